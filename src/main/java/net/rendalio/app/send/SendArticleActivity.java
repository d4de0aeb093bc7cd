/*
 * Article composer built on BaseSendActivity, with location on, its own layout and an optional
 * topic. The topic can come from the launch "name" extra, saved state, a restored failed send, or
 * SelectTopicListActivity through request code 2, and is shown in topicNameTv. validateData reads
 * the text and topic, rejects empty content, and builds the SendInfo for submit.
 */
package net.rendalio.app.send;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import net.rendalio.app.AppConstants;
import net.rendalio.app.R;
import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.utils.ToastUtils;

public class SendArticleActivity extends BaseSendActivity {

    /**
     * Starts empty; hasExtraContent checks it, and validateData overwrites it with the edited
     * field text.
     */
    String topicName = "";
    @Bind(R.id.topicNameTv)
    EditText topicNameTv;
    @Bind(R.id.addTopic)
    ImageButton addTopic;

    @Override
    public boolean usesLocation() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.send_article_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate binds the views and may already restore a failed send, so the topic
        // sources below are applied after it.
        super.onCreate(savedInstanceState);
        initViews();
        if (getIntent().hasExtra("name")) {
            topicName = getIntent().getStringExtra("name");
            showTopic(topicName);
        }
        if (savedInstanceState != null) {
            String s = savedInstanceState.getString("topicName");
            if (!TextUtils.isEmpty(s)) {
                showTopic(s);
            }
        }
        contentEdit.requestFocus();
    }

    @Override
    protected void restoreFromInfo(SendInfo sendInfo) {
        super.restoreFromInfo(sendInfo);
        if (!TextUtils.isEmpty(sendInfo.getTopicName())) {
            showTopic(sendInfo.getTopicName());
        }
    }

    @OnClick(R.id.addTopic)
    public void openTopicPicker(View view) {
        Intent intent = new Intent(this, SelectTopicListActivity.class);
        // Request code 2 differs from the base picker's 99, and onActivityResult calls super
        // first, so both results are handled.
        startActivityForResult(intent, 2);
    }

    private void initViews() {
        setHeadTitle("我的恋爱说");
        addTopic.setVisibility(View.VISIBLE);
        topicNameTv.addTextChangedListener(new TopicNameWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2) {
            topicName = data.getStringExtra("name");
            if (!TextUtils.isEmpty(topicName)) {
                showTopic(topicName);
            }
        }
    }

    public void showTopic(String topicName) {
        topicNameTv.setVisibility(View.VISIBLE);
        topicNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_topic_icon, 0, 0, 0);
        topicNameTv.setText(topicName);
    }

    @Override
    public boolean hasExtraContent() {
        return !TextUtils.isEmpty(topicName);
    }

    @Override
    public void validateData(View button) {
        String content = contentEdit.getText().toString().trim();
        // The topic is read from the editable field, so a user's edits or deletion take effect.
        topicName = topicNameTv.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this,"请输入内容");
            // Re-enables the button that startSend disabled, so the user can try again.
            button.setEnabled(true);
            return;
        }
        SendInfo  info = new SendInfo();
        info.setScheme(AppConstants.SEND_ARTICLE_PREFIX);
        // 0: plain article, 1: article with a topic
        info.setSendType(TextUtils.isEmpty(topicName) ? 0 : 1);
        info.setTopicName(topicName);
        info.setContent(content);

        submit(info);
    }
}
