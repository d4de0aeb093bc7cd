/*
 * Shows questions in a ListView. Each recycled row carries a title, content, an author or
 * anonymous head, a mood icon, like and view counts, a like button, a day label and up to three
 * image previews. getView sets text, images and visibility on each bind so that recycled rows do
 * not keep most of another question's state. Mood and like taps go to MoodLinkClickListener and
 * QuestionLikeClickListener, which receive this adapter and the row's QuestionInfo.
 */
package net.rendalio.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.rendalio.app.MainApp;
import net.rendalio.app.R;
import net.rendalio.app.bean.QuestionInfo;
import net.rendalio.app.utils.DateUtils;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.widget.CircleImageView;

public class QuestionListAdapter extends BaseAdapter {

    Context context;

    private List<QuestionInfo> questions;

    /**
     * Fixed at construction; when it is false, the mood icon has its click listener cleared.
     */
    private boolean emotionClickable;

    public QuestionListAdapter(Context context, List<QuestionInfo> questions, boolean emotionClickable) {
        this.questions = questions;
        this.context = context;
        this.emotionClickable = emotionClickable;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public QuestionInfo getItem(int i) {
        return questions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    /**
     * Public, with likeCountTv also public unlike the other fields.
     */
    public static class ViewHolder {
        @Bind(R.id.timeTv)
        TextView timeTv;
        @Bind(R.id.emotionIv)
        ImageView emotionIv;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.contentImg)
        ImageView contentImg;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.imgCount)
        TextView imgCount;
        @Bind(R.id.moreImgLayout)
        LinearLayout moreImgLayout;
        @Bind(R.id.pointTv)
        ImageView pointTv;
        @Bind(R.id.likeCountTv)
        public TextView likeCountTv;
        @Bind(R.id.viewCountTv)
        TextView viewCountTv;
        @Bind(R.id.head)
        CircleImageView head;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated against the parent without attaching, so the layout params from the row XML
            // apply.
            view = LayoutInflater.from(context).inflate(R.layout.question_list_item_layout, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        QuestionInfo questionInfo = getItem(i);

        holder.title.setText(questionInfo.getTitle());

        holder.content.setText(questionInfo.getContent());

        // Is_anon 1 hides the author and clears the head click. With an empty anon head the head
        // view shows the default head.
        if (questionInfo.getIs_anon() == 1) {
            holder.head.setOnClickListener(null);
            if (!TextUtils.isEmpty(questionInfo.getAnon_head())) {
                Picasso.with(context).load(questionInfo.getAnon_head()).placeholder(R.drawable.default_head)
                        .into(holder.head);
            } else {
                // Loading a null String makes Picasso skip the request and show the placeholder,
                // so a recycled row drops the previous question's head.
                Picasso.with(context).load((String) null).placeholder(R.drawable.default_head).into(holder.head);
            }
        } else {
            // Only non-anonymous rows set a user id on the head.
            holder.head.setUserId(questionInfo.getUser().getUserId());
            Picasso.with(context).load(questionInfo.getUser().getHeadPath()).placeholder(R.drawable.default_head).into(holder.head);
        }

        if (emotionClickable) {
            holder.emotionIv.setOnClickListener(new MoodLinkClickListener(this, questionInfo));
        } else {
            holder.emotionIv.setOnClickListener(null);
        }
        // The mood icon is loaded for every row, so getMoodinfo() must return an object here.
        Picasso.with(context).load(questionInfo.getMoodinfo().getListIcon()).into(holder.emotionIv);

        // Without stats, the counters are cleared so a recycled row does not show another
        // question's numbers.
        if (questionInfo.getStat() != null) {
            int likeCount = questionInfo.getStat().getLike_num();
            int browseCount = questionInfo.getStat().getBrowse_num();
            holder.likeCountTv.setText(StringUtils.formatCount(likeCount));
            holder.viewCountTv.setText(StringUtils.formatCount(browseCount));
        } else {
            holder.likeCountTv.setText("");
            holder.viewCountTv.setText("");
        }
        // Only islike 1 shows the filled like icon; any other value shows the empty one. A new
        // QuestionLikeClickListener is attached on each bind so that it holds this row's question
        // and holder.
        holder.pointTv.setImageResource(questionInfo.getIslike() == 1 ? R.drawable.comment_like_on : R.drawable.comment_like);
        holder.pointTv.setOnClickListener(new QuestionLikeClickListener(this, questionInfo, holder));

        // ctime is in seconds, and the long multiply gives milliseconds; for example, 1600000000
        // becomes 1600000000000.
        holder.timeTv.setText(DateUtils.formatDayLabel(questionInfo.getCtime() * 1000L));

        // Previews are drawn only when noPicMode is false, the question has images, and a preview
        // list exists.
        if (!MainApp.getInstance().noPicMode && questionInfo.getImgNum() > 0 && questionInfo.getPreviewSmall() != null) {
            // More than one image uses the three-slot strip and hides the single preview. Exactly
            // one image shows contentImg with the first preview.
            if (questionInfo.getImgNum() > 1) {
                holder.moreImgLayout.setVisibility(View.VISIBLE);
                holder.contentImg.setVisibility(View.GONE);
                int showImgCount = questionInfo.getPreviewSmall().size();
                // Always walks three slots. Slots past the preview count become INVISIBLE and keep
                // their space; with 2 previews, slots 0 and 1 load and slot 2 is hidden.
                for (int m = 0; m < 3; m++) {
                    ImageView img = (ImageView) holder.moreImgLayout.getChildAt(m);
                    if (m >= showImgCount) {
                        img.setVisibility(View.INVISIBLE);
                    } else {
                        img.setVisibility(View.VISIBLE);
                        String url = questionInfo.getPreviewSmall().get(m);
                        Picasso.with(context).load(url).placeholder(R.drawable.default_pic).into(img);
                    }
                }
            } else {
                holder.content.setVisibility(View.VISIBLE);
                holder.moreImgLayout.setVisibility(View.GONE);
                holder.contentImg.setVisibility(View.VISIBLE);
                // Needs at least one preview entry when imgNum is 1.
                Picasso.with(context).load(questionInfo.getPreviewSmall().get(0)).placeholder(R.drawable.default_pic).into(holder.contentImg);
            }

            // The total image count badge appears only above three images, since at most three
            // previews are drawn; imgNum 5 shows the text 5.
            if (questionInfo.getImgNum() > 3) {
                holder.imgCount.setVisibility(View.VISIBLE);
                holder.imgCount.setText(String.valueOf(questionInfo.getImgNum()));
            } else {
                holder.imgCount.setVisibility(View.GONE);
            }
        } else {
            // Without previews, every image part is hidden, including when noPicMode is on.
            holder.imgCount.setVisibility(View.GONE);
            holder.contentImg.setVisibility(View.GONE);
            holder.moreImgLayout.setVisibility(View.GONE);
        }

        return view;
    }
}
