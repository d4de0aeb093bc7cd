/*
 * Toggles a question's like for a logged-in user, updating the model's islike flag and like count
 * together with the row's like views through ViewUtils.toggleLike.
 */
package net.rendalio.app.adapter;

import android.view.View;

import net.rendalio.app.MainApp;
import net.rendalio.app.bean.QuestionInfo;
import net.rendalio.app.bean.Stat;
import net.rendalio.app.utils.ToastUtils;
import net.rendalio.app.utils.ViewUtils;

class QuestionLikeClickListener
    implements View.OnClickListener
{

    QuestionLikeClickListener(QuestionListAdapter questionlistadapter, QuestionInfo questioninfo, QuestionListAdapter.ViewHolder viewholder)
    {
        adapter = questionlistadapter;
        question = questioninfo;
        holder = viewholder;
    }

    public void onClick(View view)
    {
        if (!MainApp.getInstance().isLoggedIn())
        {
            ToastUtils.showToast(adapter.context, "请先登录");
            return;
        }
        // Only 1 means liked, so 1 becomes 0 and any other value becomes 1.
        int like = question.getIslike() == 1 ? 0 : 1;
        question.setIslike(like);
        // Stat is created when missing so the returned count has somewhere to go.
        if (question.getStat() == null)
        {
            question.setStat(new Stat());
        }
        int likeCount = ViewUtils.toggleLike(holder.pointTv, holder.likeCountTv,
                like, adapter.context, false, question.getId());
        // The count toggleLike returns is written back so a rebind shows the same number.
        question.getStat().setLike_num(likeCount);
    }

    private final QuestionListAdapter adapter;
    private final QuestionInfo question;
    private final QuestionListAdapter.ViewHolder holder;
}
