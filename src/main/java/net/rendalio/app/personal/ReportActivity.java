/*
 * Feedback screen. A button click hands the contact and feedback fields to ReportSubmitListener.
 * submitReport sends contact and content through the API's sendFeedback, and ReportSubmitCallback
 * receives the result with this activity.
 */
package net.rendalio.app.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.rendalio.app.R;
import net.rendalio.app.widget.swipelayout.BaseActivity;

public class ReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_layout);
        initTitleBar();
        setTitle("意见反馈");
        EditText contactEdit = findView(this, R.id.contactEdit);
        EditText feedbackEdit = findView(this, R.id.contentEdit);
        View reportBtn = findViewById(R.id.reportBtn);
        // Argument order is feedback, then contact; submitReport takes contact first.
        reportBtn.setOnClickListener(new ReportSubmitListener(this, feedbackEdit, contactEdit));
    }

    /**
     * Contact comes first here, as sendFeedback takes it in that position.
     */
    void submitReport(String contact, String content) {
        app.getApi().sendFeedback(contact, content, new ReportSubmitCallback(this));
    }
}
