/*
 * Second step of asking a question: it takes the title and emotion id from the first step, or from
 * a failed draft, and once the content is not blank hands a question-type SendInfo to submit.
 */
package net.rendalio.app.send;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import net.rendalio.app.AppConstants;
import net.rendalio.app.R;
import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.utils.ToastUtils;

public class SendQuestionActivity extends BaseSendActivity{

    private String title;

    private int emotionId;
    @Override
    public boolean usesLocation() {
        return true;
    }

    @Override
    public void validateData(View view) {
        String content = contentEdit.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            ToastUtils.showToast(this,"请输入内容");
            // The clicked view is enabled again so the user can fix the content and press send
            // once more.
            view.setEnabled(true);
        }else {
            SendInfo sendInfo = new SendInfo();
            // Type 2 makes the send service call createQuestion and, on success, open the new
            // question's detail page.
            sendInfo.setSendType(2);
            sendInfo.setScheme(AppConstants.SEND_QUESTION_PREFIX);
            sendInfo.setContent(content);
            sendInfo.setTitle(title);
            sendInfo.setEmotionId(emotionId);
            submit(sendInfo);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.send_article_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent. The first step sends -1 when it had no emotions.
        // A draft reopened from the failure notification brings both in its SendInfo.
        SendInfo failed = intent.getParcelableExtra("faileInfo");
        emotionId = failed != null ? failed.getEmotionId() : intent.getIntExtra("emotionId",0);
        title = failed != null ? failed.getTitle() : intent.getStringExtra("title");
        // Clears the header title on this screen.
        setHeadTitle("");
    }

}
