/*
 * Opens the photo preview for a question, passing the question's image URLs as netPic and this
 * picture's index so the preview starts there. bindDetail makes one per shown thumbnail, with
 * index equal to its slot in picLayout.
 */
package net.rendalio.app.question;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.bean.QuestionInfo;
import net.rendalio.app.pickpicture.PhotoPreviewActivity;

class PhotoClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    final QuestionInfo info;
    final int index;

    PhotoClickListener(QuestionDetailActivity activity, QuestionInfo info, int index) {
        this.activity =  activity;
        this.info = info;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent photoIntent = new Intent(activity,
                PhotoPreviewActivity.class);
        photoIntent.putStringArrayListExtra("netPic",
                info.getImages());
        photoIntent.putExtra("index",
                index);
        activity.startActivity(photoIntent);
    }
}
