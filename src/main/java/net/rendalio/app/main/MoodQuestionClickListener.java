/*
 * Opens QuestionListByMoodActivity with isNew set to true. It uses the fragment's activity as the
 * context and starts through the fragment itself.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.question.QuestionListByMoodActivity;

class MoodQuestionClickListener implements View.OnClickListener {
	final QuestionListFragment owner;

	MoodQuestionClickListener(QuestionListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, QuestionListByMoodActivity.class);
		intent.putExtra("isNew", true);
		owner.startActivity(intent);
	}
}
