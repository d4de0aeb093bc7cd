/*
 * Click handler that opens QuestionListByMoodActivity for the mood of one question, passing the
 * mood's id as the moodId extra and starting it from the list adapter's context.
 */
package net.rendalio.app.adapter;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.bean.QuestionInfo;
import net.rendalio.app.question.QuestionListByMoodActivity;

class MoodLinkClickListener
    implements View.OnClickListener
{

    MoodLinkClickListener(QuestionListAdapter questionlistadapter, QuestionInfo questioninfo)
    {
        adapter = questionlistadapter;
        question = questioninfo;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, QuestionListByMoodActivity.class);
        // The question must carry mood info here, or the id lookup fails.
        intent.putExtra("moodId", question.getMoodinfo().getId());
        adapter.context.startActivity(intent);
    }

    private final QuestionListAdapter adapter;
    private final QuestionInfo question;
}
