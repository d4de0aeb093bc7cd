/*
 * Opens the question composer, SendQuesActivity, from QuestionListByMoodActivity's add button,
 * with no extras, so no mood id is passed.
 */
package net.rendalio.app.question;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.send.SendQuesActivity;

class SendQuestionClickListener implements View.OnClickListener {
    final QuestionListByMoodActivity activity;

    SendQuestionClickListener(QuestionListByMoodActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SendQuesActivity.class);
        activity.startActivity(intent);
    }
}
