/*
 * Validates the feedback form in ReportActivity and submits it, passing the contact text first and
 * the feedback text second.
 */
package net.rendalio.app.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.rendalio.app.utils.ToastUtils;

class ReportSubmitListener implements View.OnClickListener {
  final ReportActivity activity;
  final EditText feedbackEdit;
  final EditText contactEdit;

  ReportSubmitListener(ReportActivity activity, EditText feedbackEdit, EditText contactEdit) {
    this.activity = activity;
    this.feedbackEdit = feedbackEdit;
    this.contactEdit = contactEdit;
  }

  @Override
  public void onClick(View view) {
    String content = this.feedbackEdit.getText().toString();
    // Trimming is used only for the emptiness check: whitespace-only feedback is rejected with a
    // toast, but the untrimmed text is what gets submitted. The contact field may be empty.
    if (TextUtils.isEmpty(content.trim())) {
      ToastUtils.showToast(this.activity, "请输入反馈内容");
    } else {
      this.activity.submitReport(this.contactEdit.getText().toString(), content);
    }
  }
}
