/*
 * Comment and answer composer. The reply target comes either from a restored "faileInfo" SendInfo
 * or from separate extras, and type 3 gets the answer title while other types get the comment
 * title. submitComment rejects empty text, builds a SendInfo marked as a comment, starts
 * SendService and finishes. The keyboard is forced open on entry and hidden in onPause.
 */
package net.rendalio.app.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.utils.ToastUtils;
import net.rendalio.app.utils.ViewUtils;

public class SendCommentActivity extends BaseActivity {

    private EditText commentEdit;
    private int replyUserId;
    private String replyUserName;
    private int weiboId;
    private int commentType;

    /**
     * Used to reopen a comment send; onCreate reads the info under "faileInfo".
     */
    public static Intent createIntent(Context context, SendInfo info) {
        Intent intent = new Intent(context, SendCommentActivity.class);
        intent.putExtra("faileInfo", info);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_comment_layout);
        getWindow().setBackgroundDrawable(null);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        Intent intent = getIntent();

        initHeadView();
        commentEdit = findView(this, R.id.content);
        if (intent.hasExtra("faileInfo")) {
            SendInfo sendInfo = intent.getParcelableExtra("faileInfo");
            replyUserId = sendInfo.getCommentUserId();
            weiboId = sendInfo.getWeiboId();
            commentEdit.setText(sendInfo.getContent());
            commentType = sendInfo.getCommentType();
        } else {
            // Missing extras default the ids to 0 and the type to 1; replyUserName is set only in
            // this branch, so restored sends show no reply hint.
            replyUserId = intent.getIntExtra("reply_user_id", 0);
            weiboId = intent.getIntExtra("article_id", 0);
            replyUserName = intent.getStringExtra("reply_user_name");
            commentType = intent.getIntExtra("type", 1);
        }
        if (commentType == 3) {
            setHeadTitle("回答");
        } else {
            setHeadTitle("评论");
        }
        setupActions();
    }

    private void setupActions() {
        if (!TextUtils.isEmpty(replyUserName)) {
            commentEdit.setHint("回复@" + replyUserName);
        }
        headView.setRightTitle("发布");
        headView.setRightListenr(new SendCommentClickListener(this));
    }

    final void submitComment() {
        String content = commentEdit.getText().toString().trim();
        // Empty or whitespace-only text shows a toast and keeps the screen open.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "请输入评论内容");
        } else {
            Intent i = new Intent(this, SendService.class);
            Bundle bundle = new Bundle();
            SendInfo sendInfo = new SendInfo();
            sendInfo.setCommentType(commentType);
            sendInfo.setContent(content);
            sendInfo.setCommentUserId(replyUserId);
            sendInfo.setComment(true);
            sendInfo.setWeiboId(weiboId);
            bundle.putParcelable("sendInfo", sendInfo);
            i.putExtras(bundle);
            // Unlike BaseSendActivity.submit, no result is set before finishing.
            startService(i);

            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewUtils.hideKeyboard(commentEdit);
    }
}
