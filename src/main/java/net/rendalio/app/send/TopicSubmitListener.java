/*
 * Finishes the picker with the trimmed topic the user typed; blank input only shows a toast and
 * keeps the picker open, while "  tea " is returned as "tea".
 */
package net.rendalio.app.send;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.rendalio.app.utils.ToastUtils;

class TopicSubmitListener implements View.OnClickListener {

    final SelectTopicListActivity activity;
    final EditText input;

    TopicSubmitListener(SelectTopicListActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String value = input.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showToast(activity, "话题不能为空");
            return;
        }
        activity.finishWithTopic(value);
    }

}
