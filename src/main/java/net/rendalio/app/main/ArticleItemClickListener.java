/*
 * Opens the detail screen for a tapped article and records which row was opened. It turns the list
 * position into an index into the fragment's articles and raises that article's browse count
 * locally. It then posts BrowseCountUpdater, which shows the new count and keeps the row for later
 * like updates.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.ArticleInfo;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {

    final IndexArticleFragment fragment;

    ArticleItemClickListener(IndexArticleFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        int position = pos;
        // the banner header occupies the first row unless loading by id
        if (!fragment.isById) position = pos - 1;
        // A tap on the banner header maps to -1 and does nothing.
        if (position >= 0) {
            ArticleInfo article = fragment.articles.get(position);
            // Card items open nothing and leave clickedPosition and the counts untouched.
            if (article.isCard() == 1) return;
            Intent intent = new Intent(fragment.activity, ArticleDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("info", article);
            intent.putExtras(bundle);
            // By-id lists start the detail screen themselves. Tab lists start it from the parent
            // fragment, so the request code 99 result goes to the parent.
            if (fragment.isById) {
                fragment.startActivityForResult(intent, 99);
            } else {
                fragment.getParentFragment().startActivityForResult(intent, 99);
            }
            fragment.clickedPosition = position;
            if (article.getStat() != null) {
                int num = article.getStat().getBrowse_num() + 1;
                article.getStat().setBrowse_num(num);
            }
            // The row label is updated 200 ms later.
            fragment.getListView().postDelayed(new BrowseCountUpdater(this, view, article), 200);
        }
    }
}
