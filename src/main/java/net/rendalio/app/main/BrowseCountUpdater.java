/*
 * Runs after an article tap to refresh that row. It reads the row's ViewHolder from the view tag
 * and stores it as the fragment's currentViewHolder for updateLike. It then shows the browse count
 * that the click listener already raised.
 */
package net.rendalio.app.main;

import android.view.View;

import net.rendalio.app.adapter.ArticleListAdapter;
import net.rendalio.app.bean.ArticleInfo;

class BrowseCountUpdater implements Runnable {
    final ArticleItemClickListener itemClickListener;
    final View view;
    final ArticleInfo info;

    BrowseCountUpdater(ArticleItemClickListener itemClickListener, View view, ArticleInfo info) {
        this.itemClickListener = itemClickListener;
        this.view = view;
        this.info = info;
    }

    @Override
    public void run() {
        itemClickListener.fragment.currentViewHolder = (ArticleListAdapter.ViewHolder) view.getTag();
        // Articles without stat keep their current label.
        if (info.getStat() != null) {
            itemClickListener.fragment.currentViewHolder.viewTv.setText(String.valueOf(info.getStat().getBrowse_num()));
        }
    }
}
