/*
 * Feeds a list with rows of two kinds: cards with up to two action buttons, and article posts with
 * author, images, topic and counters. getView reads isCard() for the article at a position, then
 * inflates or recycles the matching layout. It keeps a holder in the row's tag so the ButterKnife
 * lookups run once per inflated row. Card rows are filled inline, and article rows go through
 * bindArticle. The list is kept by reference, so the caller must call notifyDataSetChanged after
 * changing it.
 */
package net.rendalio.app.adapter;

import android.app.Activity;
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

import net.rendalio.app.AppConstants;
import net.rendalio.app.MainApp;
import net.rendalio.app.R;
import net.rendalio.app.bean.ActionInfo;
import net.rendalio.app.bean.ArticleInfo;
import net.rendalio.app.bean.CardInfo;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.utils.ActionClickListener;
import net.rendalio.app.utils.DateUtils;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.widget.CircleImageView;
import net.rendalio.app.widget.MedalImageView;

public class ArticleListAdapter extends BaseAdapter {
    /**
     * Stored as given, not copied; getCount and getView read it directly.
     */
    private List<ArticleInfo> articles;
    private LayoutInflater inflater;
    /**
     * Package-private; it is passed to each ActionClickListener and used as the Picasso context in
     * bindArticle.
     */
    Activity activity;

    private int pendingIndex;

    public ArticleListAdapter(Activity activity, List<ArticleInfo> articles) {
        initialize(activity, articles);
    }

    private void initialize(Activity activity, List<ArticleInfo> articles) {
        this.articles = articles;
        this.activity = activity;

        // Created once from the activity, so rows are inflated without a lookup each time.
        this.inflater = LayoutInflater.from(activity);

    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return getArticle(position);
    }

    public ArticleInfo getArticle(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two row layouts: article rows (type 0) and card rows (type 1).
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires types in 0..getViewTypeCount()-1, so isCard() must return 0 or 1.
        // Because a recycled row always has the same type, the holder casts in getView succeed.
        return getArticle(position).isCard();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleInfo temp = articles.get(position);
        if (temp.isCard() == 1) {
            CardHolder holder = null;
            if (convertView == null) {
                // Inflating with a null parent means the root layout params from the XML are not
                // applied.
                convertView = inflater.inflate(R.layout.article_list_card_item, null);
                holder = new CardHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CardHolder) convertView.getTag();
            }
            final CardInfo card = temp.getCardInfo();
            Picasso.with(parent.getContext()).load(card.getImgPath()).placeholder(R.drawable.default_pic).into(holder.cardIv);
            holder.cardTitleTv.setText(card.getTitle());
            // Example: one button leaves button1 visible and hides button2, while two buttons show
            // both. Entries after the second each rebind button2, so button2 shows the last entry.
            if (card.getButtonList() != null && card.getButtonList().size() > 0) {
                holder.button1.setVisibility(View.VISIBLE);
                if (card.getButtonList().size() <= 1) {
                    holder.button2.setVisibility(View.GONE);
                }
                for (int i = 0; i < card.getButtonList().size(); i++) {
                    ActionInfo button = card.getButtonList().get(i);
                    //fill in default info
                    if (button.id == 0) {
                        button.title = card.getTitle();
                        button.img = card.getImgPath();
                        button.isCard = true;
                        button.id = card.getId();
                    }
                    if (i == 0) {
                        holder.button1.setText(button.bname);
                        // The last argument of ActionClickListener is the button's slot, 1 or 2.
                        holder.button1.setOnClickListener(new ActionClickListener(activity, button, card.getId(), 1));
                    } else {
                        holder.button2.setVisibility(View.VISIBLE);
                        holder.button2.setOnClickListener(new ActionClickListener(activity, button, card.getId(), 2));
                        holder.button2.setText(button.bname);
                    }
                }

            } else {
                // A card without buttons shows none, though a recycled row may have shown some.
                holder.button1.setVisibility(View.GONE);
                holder.button2.setVisibility(View.GONE);
            }
        } else {
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.topic_list_item, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            bindArticle(temp, vh);
        }
        return convertView;
    }

    /**
     * Sets every view of an article row. Each check sets the view in both branches, because a
     * recycled holder still shows the previous article's state.
     */
    public void bindArticle(ArticleInfo temp, ViewHolder vh) {
        UserInfo u = temp.getUserInfo();
        // The last argument tells the medal view whether the post is anonymous.
        vh.medalIv.setMedalImage(u.getMedal(), 0, temp.getIsHidden()==1);
        Picasso.with(activity).load(u.getHeadPath()).placeholder(R.drawable.default_head).into(vh.head);
        //匿名发帖
        if (temp.getIsHidden() == 1) {
            // An anonymous post with no anon_head shows a default avatar picked from the author's
            // gender.
            if (TextUtils.isEmpty(temp.getAnon_head())) {
        Picasso.with(activity).load(AppConstants.getAvatarByGender(temp.getUserInfo().getGender())).placeholder(R.drawable.default_head).into(vh.head);
            } else {
                Picasso.with(activity).load(temp.getAnon_head()).placeholder(R.drawable.default_head).into(vh.head);
            }
            // Removes any head click handler left on a recycled row; the name becomes a fixed
            // placeholder.
            vh.head.setOnClickListener(null);
            vh.nickName.setText("\u533f\u540d\u5927\u5927");
        } else {
            vh.nickName.setText(u.getNickName());
            Picasso.with(activity).load(u.getHeadPath()).placeholder(R.drawable.default_head).into(vh.head);
            vh.head.setUserId(u.getUserId());
        }
        // getPreviewsSmall() must not be null here, since its size is read whenever noPicMode is
        // false.
        if (MainApp.getInstance().noPicMode || temp.getImgNum() <= 0 || temp.getPreviewsSmall().size() <= 0) {
            vh.imgNumTv.setVisibility(View.GONE);
            vh.contentImg.setVisibility(View.GONE);
            vh.moreImgLayout.setVisibility(View.GONE);
        } else {
        // Several images use the three-slot strip, and a single image uses the large contentImg
        // view.
        if (temp.getImgNum() > 1) {
            vh.moreImgLayout.setVisibility(View.VISIBLE);
            vh.contentImg.setVisibility(View.GONE);

            int startPos = 0;
            int previewCount = temp.getPreviewsSmall().size();
            // Example: imgNum 5 with 2 previews shows children 0 and 1 and sets child 2 to
            // INVISIBLE. INVISIBLE keeps its space, so the strip does not shift.
            for (int i = startPos; i < 3; i++) {
                ImageView previewIv = (ImageView) vh.moreImgLayout.getChildAt(i);
                if (i >= previewCount) {
                    previewIv.setVisibility(View.INVISIBLE);
                } else {
                    previewIv.setVisibility(View.VISIBLE);
                    String previewUrl = temp.getPreviewsSmall().get(i);
                    Picasso.with(activity).load(previewUrl).placeholder(R.drawable.default_pic).into(previewIv);
                }
            }

        } else {
            vh.content.setVisibility(View.VISIBLE);
            vh.moreImgLayout.setVisibility(View.GONE);
            vh.contentImg.setVisibility(View.VISIBLE);
            // Reached only when imgNum is 1, and the earlier check guarantees at least one
            // preview.
            Picasso.with(activity).load(temp.getPreviewsSmall().get(0)).placeholder(R.drawable.default_pic).into(vh.contentImg);
        }
        // The count badge appears only past three images; for example, seven images show 7, since
        // the strip holds at most three.
        if (temp.getImgNum() > 3) {
            vh.imgNumTv.setText(String.valueOf(temp.getImgNum()));
            vh.imgNumTv.setVisibility(View.VISIBLE);
        } else {
            vh.imgNumTv.setVisibility(View.GONE);
        }
    }

        // createTime is in seconds, and the 1000l literal makes the product a long millisecond
        // value that cannot overflow int.
        vh.time.setText(DateUtils.formatDayLabel(temp.getCreateTime() * 1000l));
        if (!TextUtils.isEmpty(temp.getTopicName())) {
            vh.topicName.setVisibility(View.VISIBLE);
            vh.topicName.setText(temp.getTopicName());
            vh.topicName.setOnClickListener(new TopicNameClickListener(this, temp));
        } else {
            vh.topicName.setVisibility(View.GONE);
        }
        // Newlines are removed, so the preview text runs as one line of prose.
        vh.content.setText(temp.getContent().replaceAll("\n", ""));
        if (temp.getIsPraise() == 1) {
            vh.pointBtn.setImageResource(R.drawable.comment_like_on);
        } else {
            vh.pointBtn.setImageResource(R.drawable.comment_like);
        }
        // A new listener on each bind ties the like button to this article rather than to the
        // recycled row's previous one.
        vh.pointBtn.setOnClickListener(new PointClickListener(this, temp, vh));
        // Without stats, both counters are blanked instead of keeping a recycled row's numbers.
        if (temp.getStat() != null) {
            int viewCount = temp.getStat().getBrowse_num();
            vh.viewTv.setText(StringUtils.formatCount(viewCount));
            int pointCount = temp.getStat().getLike_num();
            vh.likeCountTv.setText(StringUtils.formatCount(pointCount));
        } else {
            vh.likeCountTv.setText("");
            vh.viewTv.setText("");
        }
    }

    /**
     * Filled by the generated ViewBinder; medalIv is package-private while the other fields are
     * public.
     */
    public static class ViewHolder {
        @Bind(R.id.head)
        public CircleImageView head;
        @Bind(R.id.nickName)
        public TextView nickName;
        @Bind(R.id.timeTv)
        public TextView time;
        @Bind(R.id.contentImg)
        public ImageView contentImg;
        @Bind(R.id.content)
        public TextView content;
        @Bind(R.id.viewTv)
        public TextView viewTv;
        @Bind(R.id.pointTv)
        public ImageView pointBtn;
        @Bind(R.id.topicName)
        public TextView topicName;
        @Bind(R.id.likeCountTv)
        public TextView likeCountTv;
        @Bind(R.id.imgCount)
        public TextView imgNumTv;
        @Bind(R.id.moreImgLayout)
        public LinearLayout moreImgLayout;
        @Bind(R.id.medalIv)
        MedalImageView medalIv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the card row's views, bound the same way; the cardTitleTv field maps to the title id.
     */
    public static class CardHolder {
        @Bind(R.id.cardIv)
        ImageView cardIv;
        @Bind(R.id.button1)
        TextView button1;
        @Bind(R.id.button2)
        TextView button2;
        @Bind(R.id.title)
        TextView cardTitleTv;

        public CardHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
