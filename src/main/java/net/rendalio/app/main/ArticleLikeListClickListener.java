/*
 * Opens the list of users who liked the article shown by ArticleDetailActivity, passing its id and
 * like users as extras.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.view.View;

class ArticleLikeListClickListener implements View.OnClickListener {
    final ArticleDetailActivity activity;

    ArticleLikeListClickListener(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ArticleLikeListActivity.class);
        // Both extras are read at click time, so they include any changes the activity made
        // earlier.
        intent.putExtra("id", activity.articleId);
        intent.putExtra("likeList", activity.likeUsers);
        activity.startActivity(intent);
    }
}
