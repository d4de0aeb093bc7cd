/*
 * Activity that shares one ShareInfo item to social platforms through ShareSDK, or copies a text
 * link to the clipboard. onCreate loads the item from intent extras, either complete under webInfo
 * or partial, in which case fetchDetail asks the API for the share data. The build methods turn
 * the item into per-platform ShareParams and choose titles and texts by its type: 1 and 4 count as
 * topics, 5 has its own title, and other types use QUESTION_TEXT. doShare sends the params and
 * registers this activity for the platform callbacks.
 */
package net.rendalio.app.dialog;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.bean.ActionInfo;
import net.rendalio.app.bean.ShareInfo;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.utils.ToastUtils;

public class ShareDialog extends BaseActivity implements
        PlatformActionListener {

    private static final String QUESTION_TEXT = "你会怎么回答这个问题";
    
 /**
  * One listener instance, given this activity, serves all six buttons bound in bindClickListeners.
  */
 View.OnClickListener mClickListener = new ShareClickListener(this);


    private void bindClickListeners() {
        findViewById(R.id.wechatCircleBtn).setOnClickListener(mClickListener);
        findViewById(R.id.wechatBtn).setOnClickListener(mClickListener);
        findViewById(R.id.qqBtn).setOnClickListener(mClickListener);
        findViewById(R.id.weiboBtn).setOnClickListener(mClickListener);
        findViewById(R.id.linkBtn).setOnClickListener(mClickListener);
        findViewById(R.id.closeBtn).setOnClickListener(mClickListener);
    }

    /**
     * Topic example with name N, content C and url U: the share prefix, then #N#, then C followed
     * by four dots, then the detail label, then U. The name part is skipped when empty. Other
     * types give QUESTION_TEXT, a colon, C, the answer label and U.
     */
    final void copyLink() {
        StringBuilder text = new StringBuilder();
        // 是话题
        if (isTopicType()) {
            text.append("分享:");
            if (!TextUtils.isEmpty(mShareInfo.getTopicName())) {
                text.append("#" + mShareInfo.getTopicName() + "#");
            }
            text.append(mShareInfo.getContent() + "....");
            text.append("详情网址" + mShareInfo.getUrl());
        }else{
            text.append(QUESTION_TEXT + ":"+mShareInfo.getContent());
            text.append(" 点击这里回答");
            text.append(mShareInfo.getUrl());
        }
        StringUtils.copyToClipboard(this, text.toString());
        ToastUtils.showToast(this, "链接复制成功!");
    }

    private boolean isTopicType() {
        return mShareInfo.getType() == 1
                || mShareInfo.getType() == 4;
    }


    /**
     * Set in onCreate. Every builder and copyLink read it, so they need onCreate to have run
     * first.
     */
    ShareInfo mShareInfo;
    
    /**
     * Title and text carry the same string. For a topic with a name it is the user name, a colon
     * and the topic name; otherwise it is the user name plus the content. With no image url, the
     * bundled logo bitmap is sent instead.
     */
    final Platform.ShareParams buildWechatMomentsParams() {
        StringBuilder text = new StringBuilder();
        // 是话题
        if (isTopicType()) {
            if (!TextUtils.isEmpty((mShareInfo.getTopicName()))) {
                text.append(mShareInfo.getUserName() + ":"+ mShareInfo.getTopicName());
            }else{
                text.append(mShareInfo.getUserName() + mShareInfo.getContent());
            }
        }else{
            text.append(QUESTION_TEXT +mShareInfo.getContent());
        }
        WechatMoments.ShareParams params = new WechatMoments.ShareParams();
        params.shareType = Platform.SHARE_WEBPAGE;
        params.url = mShareInfo.getUrl();
        params.text = text.toString();
        params.title = text.toString();
        if (!TextUtils.isEmpty(mShareInfo.getImgUrl())) {
            params.imageUrl = mShareInfo.getImgUrl();
        } else {
            params.imageData = BitmapFactory.decodeResource(getResources(),
                    R.drawable.logo_icon);
        }
        return params;
    }

    /**
     * Title rule: a named topic uses the topic name, an unnamed topic uses the user name plus a
     * suffix, type 5 uses its own title, and any other type uses QUESTION_TEXT. The QQ branch
     * falls back to the logo bitmap when there is no image url.
     */
    Platform.ShareParams buildShareParams(boolean isWechat) {
        String title = "";
        Platform.ShareParams sp;
        // 是话题
        if (isTopicType()) {
            if (!TextUtils.isEmpty((mShareInfo.getTopicName()))) {
                title = mShareInfo.getTopicName();
            } else {
                title = mShareInfo.getUserName() + "的恋爱说";
            }
        } else {
            //类型为物料
            if(mShareInfo.getType() == 5){
                title = mShareInfo.getTitle();
            }else{
                title = QUESTION_TEXT;
            }
        }
        if (isWechat) {
            sp = buildWechatParams(title);
        } else {
            sp = new QQ.ShareParams();
            sp.setTitle(title);
            sp.setTitleUrl(mShareInfo.getUrl()); // 标题的超链接
            sp.setText(mShareInfo.getContent());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            if (!TextUtils.isEmpty(mShareInfo.getImgUrl())) {
                sp.setImageUrl(mShareInfo.getImgUrl());
            } else {
                sp.setImageData(BitmapFactory.decodeResource(getResources(),
                        R.drawable.logo_icon));
            }
        }
        return sp;
    }

    /**
     * Unlike the other builders, no image is set when the image url is empty.
     */
    private Platform.ShareParams buildWechatParams(String title) {
        Wechat.ShareParams params = new Wechat.ShareParams();
        params.title = title;
        params.text = mShareInfo.getContent();
        params.shareType = Platform.SHARE_WEBPAGE;
        params.url = mShareInfo.getUrl();

        if (!TextUtils.isEmpty(mShareInfo.getImgUrl())) {
            params.imageUrl = mShareInfo.getImgUrl();
        }
        return params;
    }

    /**
     * Type 5 with title T, content C and url U gives T, a colon, C, U and then the fixed mention.
     * The text ends with the content and url in every case.
     */
    final Platform.ShareParams buildDefaultParams() {
        StringBuilder text = new StringBuilder();
        // 是话题
        if (isTopicType()) {
            if (!TextUtils.isEmpty((mShareInfo.getTopicName()))) {
                text.append("分享:"+ "#" +mShareInfo.getTopicName()+"#");
            } else {
                text.append("分享:"+mShareInfo.getUserName() + "的恋爱说");
            }
        }else{
            //类型为物料
            if(mShareInfo.getType() == 5){
                text.append( mShareInfo.getTitle()+":");
            }else{
                text.append(QUESTION_TEXT +":");
            }
        }
        text.append(mShareInfo.getContent()+mShareInfo.getUrl());
        text.append(" @ExampleApp");
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitleUrl(mShareInfo.getUrl()); // 标题的超链接
        sp.setText(text.toString());
        if (!TextUtils.isEmpty(mShareInfo.getImgUrl())) {
            sp.setImageUrl(mShareInfo.getImgUrl());
        }
        return sp;
    }

    /**
     * The listener is set before share so that the result reaches onComplete, onError or onCancel.
     */
    void doShare(Platform plat, Platform.ShareParams sp) {
        ToastUtils.showToast(this, "正在启动..");
        plat.setPlatformActionListener(this);
        plat.share(sp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_layout);
        bindClickListeners();
        Intent intent = getIntent();
        // Only the webInfo extra is used as given. The other two paths call fetchDetail to
        // complete the item.
        if (intent.hasExtra("webInfo")) {
            mShareInfo = intent
                    .getParcelableExtra("webInfo");
        } else  {
            if (intent.hasExtra("shareInfo")) {
                mShareInfo = intent
                        .getParcelableExtra("shareInfo");
            }else if(intent.hasExtra("card_info")){
                fillShareInfo((ActionInfo)intent.getSerializableExtra("card_info"));
            } 
            fetchDetail();
        }

    }

    /**
     * Builds a partial item from a card action: type 2 when isCard is set, otherwise 3. Only
     * content, image url, id and type are filled.
     */
    private void fillShareInfo(ActionInfo card) {
        mShareInfo = new ShareInfo();
        mShareInfo.setContent(card.title);
        mShareInfo.setImgUrl(card.img);
        mShareInfo.setId(card.id);
        mShareInfo.setType(card.isCard? 2:3);
    }

    /**
     * The request is keyed by the item's id and type. The reply goes to ShareInfoCallback, which
     * receives this activity.
     */
    private void fetchDetail() {
        app.getApi().getShareUrl(
                mShareInfo.getId(), mShareInfo.getType(),
                new ShareInfoCallback(this));
    }

    /**
     * Platform results are ignored; the only feedback is the toast shown in doShare.
     */
    @Override
    public void onComplete(Platform platform, int action,
            HashMap<String, Object> res) {

    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }


}
