/*
 * Opens the detail screen for a tapped question. It keeps the tapped index so QuestionListFragment
 * can remove that question when the detail returns result 99.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.QuestionInfo;
import net.rendalio.app.question.QuestionDetailActivity;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    final QuestionListFragment fragment;

    QuestionItemClickListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as the index into questions.
        QuestionInfo question = fragment.questions.get(position);
        Intent intent = new Intent(fragment.activity, QuestionDetailActivity.class);
        intent.putExtra("info", question);
        // Request code 99 routes the result to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 99);
        fragment.removePosition = position;
    }
}
