/*
 * Toggles an article's like state from its list row. Once the login check passes, it flips
 * isPraise, makes sure a Stat exists, and stores the like count that ViewUtils.toggleLike returns
 * after it updates the row's button and counter.
 */
package net.rendalio.app.adapter;

import android.view.View;

import net.rendalio.app.MainApp;
import net.rendalio.app.bean.ArticleInfo;
import net.rendalio.app.bean.Stat;
import net.rendalio.app.utils.ViewUtils;

class PointClickListener implements View.OnClickListener {
    final ArticleListAdapter adapter;
    final ArticleInfo info;
    final ArticleListAdapter.ViewHolder holder;

    PointClickListener(ArticleListAdapter adapter, ArticleInfo info, ArticleListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When checkLoginOrRedirect returns true, the click is dropped before any state changes.
        if (MainApp.getInstance().checkLoginOrRedirect()) {
            return;
        }
        // Any non-zero isPraise counts as liked, so 0 becomes 1 and every other value becomes 0.
        int newLikeValue = info.getIsPraise() == 0 ? 1 : 0;
        info.setIsPraise(newLikeValue);
        if (info.getStat() == null) {
            info.setStat(new Stat());
        }
        info.getStat().setLike_num(ViewUtils.toggleLike(holder.pointBtn,
                holder.likeCountTv, newLikeValue, adapter.activity, true, info.getId()));
    }
}
