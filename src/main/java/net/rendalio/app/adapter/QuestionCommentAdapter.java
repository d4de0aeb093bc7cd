/*
 * Lists the comments on a question in a ListView, one recycled row per CommentInfo, with agree and
 * disagree voting. getView fills the row, using a fixed name and the anonymous head when anonymous
 * mode matches the comment's author, and it wires both vote buttons to toggleVote. toggleVote
 * changes the CommentInfo in place (answerlike and both counts), repaints the row through
 * updateVoteButtons and updateVoteCounts, and then reports the new vote through the app API. The
 * list passed to the constructor is kept by reference and read on each adapter call.
 */
package net.rendalio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.rendalio.app.MainApp;
import net.rendalio.app.R;
import net.rendalio.app.bean.CommentInfo;
import net.rendalio.app.utils.DateUtils;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.widget.CircleImageView;
import net.rendalio.app.widget.MedalImageView;

public class QuestionCommentAdapter extends BaseAdapter {

    Context context;

    /**
     * Must not be null, because getCount and getItem call it directly.
     */
    List<CommentInfo> comments;

    public QuestionCommentAdapter(Context context, List<CommentInfo> comments) {
        this.comments = comments;
        this.context = context;
    }

    /**
     * Set only by setAnonymous and never cleared, so once anonymous mode is on it stays on for
     * this adapter.
     */
    private boolean anonymous;
    private String anonHeadUrl;
    private int anonUserId;

    /**
     * Turns on anonymous display for the comments of one user id; getView compares this id with
     * each comment's author id.
     */
    public void setAnonymous(String anonymousHeadUrl, int anonymousUserId) {
        anonymous = true;
        this.anonHeadUrl = anonymousHeadUrl;
        this.anonUserId = anonymousUserId;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public CommentInfo getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the list changes.
        return i;
    }

    /**
     * ButterKnife.bind fills these fields from the inflated row in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.head)
        CircleImageView head;
        @Bind(R.id.nickName)
        TextView nickName;
        @Bind(R.id.timeTv)
        TextView timeTv;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.agreeTv)
        TextView agreeTv;
        @Bind(R.id.disagreeTv)
        TextView disagreeTv;
        @Bind(R.id.agreeBtn)
        View agreeBtn;
        @Bind(R.id.disagreeBtn)
        View disagreeBtn;
        @Bind(R.id.commentCountTv)
        TextView commentCountTv;
        @Bind(R.id.medalIv)
        MedalImageView medalImageView;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the layout params of the row's XML root are not
            // applied against the ListView.
            view = LayoutInflater.from(context).inflate(R.layout.question_comment_list_item, null);
            holder = new ViewHolder(view);
            // The holder is stored in the view's tag so that a recycled row reuses its bound views
            // instead of looking them up again.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final CommentInfo commentInfo = getItem(i);

        // Anonymous rows get a fixed name, the anonymous head and no head click; other rows get
        // the author's id, name, medal and head path.
        if (anonymous && anonUserId == commentInfo.getUserInfo().getUserId()) {
            holder.nickName.setText("匿名大大");
            holder.medalImageView.setMedalImage(commentInfo.getUserInfo().getMedal(), 0, true);
            Picasso.with(context).load(anonHeadUrl).placeholder(R.drawable.default_head).into(holder.head);
            holder.head.setOnClickListener(null);
        } else {
            holder.head.setUserId(commentInfo.getUserInfo().getUserId());
            holder.nickName.setText(commentInfo.getUserInfo().getNickName());
            holder.medalImageView.setMedal(commentInfo.getUserInfo().getMedal(), 0);
            Picasso.with(context).load(commentInfo.getUserInfo().getHeadPath()).placeholder(R.drawable.default_head).into(holder.head);
        }

        holder.content.setText(commentInfo.getContent());

        // createTime is in seconds. Multiplying by 1000L in long arithmetic gives milliseconds
        // without int overflow; for example, 1500000000 becomes 1500000000000.
        holder.timeTv.setText(DateUtils.formatDayLabel(commentInfo.getCreateTime() * 1000L));

        // Buttons and counts are repainted from the model on every bind, because a recycled row
        // still shows the previous comment's vote state.
        updateVoteButtons(holder, commentInfo.getAnswerlike());
        updateVoteCounts(holder, commentInfo);

        // Zero hides the counter; any other value shows it, formatted into the
        // answer_comment_count_tips string.
        if (commentInfo.getComment_num() == 0) {
            holder.commentCountTv.setVisibility(View.GONE);
        } else {
            holder.commentCountTv.setVisibility(View.VISIBLE);
            holder.commentCountTv.setText(context.getString(R.string.answer_comment_count_tips,
                    StringUtils.formatCount(commentInfo.getComment_num())));
        }

        // New listeners capture this row's commentInfo and holder, replacing the ones set when the
        // view showed another comment.
        holder.disagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVote(false, commentInfo, holder);
            }
        });
        holder.agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVote(true, commentInfo, holder);
            }
        });

        return view;
    }

    // vote: 0 = none, 1 = agree, 2 = disagree
    private void updateVoteButtons(ViewHolder holder, int vote) {
        // Any vote other than 0 or 1 is drawn as disagree.
        if (vote == 0) {
            holder.agreeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.answer_agree, 0, 0, 0);
            holder.disagreeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.answer_disagree, 0, 0, 0);
            holder.agreeTv.setTextColor(context.getResources().getColor(R.color.list_subtitle_color));
            holder.disagreeTv.setTextColor(context.getResources().getColor(R.color.list_subtitle_color));
        } else if (vote == 1) {
            holder.agreeTv.setTextColor(context.getResources().getColor(R.color.app_base_color));
            holder.disagreeTv.setTextColor(context.getResources().getColor(R.color.list_subtitle_color));
            holder.agreeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.answer_agree_on, 0, 0, 0);
            holder.disagreeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.answer_disagree, 0, 0, 0);
        } else {
            holder.agreeTv.setTextColor(context.getResources().getColor(R.color.list_subtitle_color));
            holder.disagreeTv.setTextColor(context.getResources().getColor(R.color.app_base_color));
            holder.agreeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.answer_agree, 0, 0, 0);
            holder.disagreeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.answer_disagree_on, 0, 0, 0);
        }
    }

    /**
     * A positive count shows the formatted number; zero or less shows a fixed word label in its
     * place.
     */
    private void updateVoteCounts(ViewHolder holder, CommentInfo commentInfo) {
        if (commentInfo.getAgree_num() > 0) {
            holder.agreeTv.setText(StringUtils.formatCount(commentInfo.getAgree_num()));
        } else {
            holder.agreeTv.setText("同感");
        }
        if (commentInfo.getDisagree_num() > 0) {
            holder.disagreeTv.setText(StringUtils.formatCount(commentInfo.getDisagree_num()));
        } else {
            holder.disagreeTv.setText("反对");
        }
    }

    // Decrements (not below zero) when reduce is set, otherwise increments.
    private int adjustCount(int cnt, boolean reduce) {
        // For example, adjustCount(0, true) returns 0 and adjustCount(0, false) returns 1, so a
        // repeated decrement cannot drive a shown count negative.
        if (reduce && cnt >= 1) {
            --cnt;
        }
        if (!reduce) {
            ++cnt;
        }
        return cnt;
    }

    /**
     * On an agree tap, a current vote of 2 first lowers the disagree count. Then a current vote of
     * 1 clears to 0 and lowers agree, and any other vote becomes 1 and raises agree; the disagree
     * branch mirrors this. For example, answerlike 2 with agree 4 and disagree 3 becomes
     * answerlike 1 with agree 5 and disagree 2.
     */
    void toggleVote(boolean isAgree, CommentInfo commentInfo, ViewHolder holder) {
        // When checkLoginOrRedirect returns true, nothing happens, not even a repaint.
        if (MainApp.getInstance().checkLoginOrRedirect()) {
            return;
        }
        int newVote;
        if (isAgree) {
            if (commentInfo.getAnswerlike() == 2) {
                commentInfo.setDisagree_num(adjustCount(commentInfo.getDisagree_num(), true));
            }

            if (commentInfo.getAnswerlike() == 1) {
                newVote = 0;
                commentInfo.setAnswerlike(0);
            } else {
                newVote = 1;
                commentInfo.setAnswerlike(1);
            }
            commentInfo.setAgree_num(adjustCount(commentInfo.getAgree_num(), newVote == 0));
        } else {
            if (commentInfo.getAnswerlike() == 1) {
                commentInfo.setAgree_num(adjustCount(commentInfo.getAgree_num(), true));
            }

            if (commentInfo.getAnswerlike() == 2) {
                newVote = 0;
                commentInfo.setAnswerlike(0);
            } else {
                newVote = 2;
                commentInfo.setAnswerlike(2);
            }
            commentInfo.setDisagree_num(adjustCount(commentInfo.getDisagree_num(), newVote == 0));
        }

        // The row is repainted from the changed model before the vote is sent.
        updateVoteButtons(holder, newVote);
        updateVoteCounts(holder, commentInfo);
        // Sends 0 to clear a vote, 1 for agree or 2 for disagree.
        sendVote(newVote, commentInfo.getQuestion_id(), commentInfo.getId());
    }

    private void sendVote(int vote, int questionId, int commentId) {
        // Passes the current user token along with the comment id, vote and question id; the
        // call's result is not read here.
        MainApp.getInstance().getApi().likeAnswer(MainApp.getInstance().getUserToken(), commentId, vote, questionId);
    }
}
