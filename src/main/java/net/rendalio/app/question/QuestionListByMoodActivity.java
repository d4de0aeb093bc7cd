/*
 * Hosts a QuestionListFragment under a fixed title bar, filtered either to new questions or to one
 * mood. The filter comes from the isNew extra, a moodId extra or the launching URI's query, and
 * goes into the fragment's arguments. The add button opens the question composer.
 */
package net.rendalio.app.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import net.rendalio.app.R;
import net.rendalio.app.main.QuestionListFragment;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.widget.swipelayout.BaseActivity;

public class QuestionListByMoodActivity extends BaseActivity {

	private int moodId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frgment_layout);

		Intent intent = getIntent();
		boolean showNew = false;
		// isNew is checked first, so an intent carrying both isNew and moodId shows new questions
		// and leaves moodId at 0.
		if (intent.hasExtra("isNew")) {
			showNew = true;
		} else if (intent.hasExtra("moodId")) {
			moodId = intent.getIntExtra("moodId", 0);
		} else {
			moodId = StringUtils.parseQueryInt(intent.getData().toString(),
					this);
		}

		initTitleBar();
		setHeadTitle("问答");
		QuestionListFragment questionListFragment = new QuestionListFragment();
		Bundle args = new Bundle();
		if (showNew) {
			args.putBoolean("isNew", true);
		} else {
			args.putInt("moodId", moodId);
		}
		questionListFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, questionListFragment, "").commit();

		ImageView addBtn = (ImageView) findViewById(R.id.addBtn);
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setOnClickListener(new SendQuestionClickListener(this));
	}
}
