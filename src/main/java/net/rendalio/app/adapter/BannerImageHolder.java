/*
 * Supplies banner pages for ConvenientBanner by acting as both the holder factory and the per-page
 * holder. newHolder returns a fresh instance for each page. Each holder builds a stretched
 * ImageView, loads the item's img URL into it with Picasso, and attaches a click listener that
 * carries the item and this holder.
 */
package net.rendalio.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.rendalio.app.MainApp;
import net.rendalio.app.bean.ActionInfo;

/**
 * One instance per banner page. createView(Context) must run before updateUI(Context, int, ActionInfo), because
 * imageView is null until then.
 */
public class BannerImageHolder implements com.bigkoo.convenientbanner.Holder<ActionInfo>, com.bigkoo.convenientbanner.HolderCreator {

    /**
     * Set by createView. Each page's holder owns its own view, which is why newHolder always
     * returns a new instance rather than this one.
     */
    private ImageView imageView;

    public BannerImageHolder createHolder() {
        return new BannerImageHolder();
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, final ActionInfo data) {
        Picasso.with(context).load(data.img).into(imageView);
        imageView.setOnClickListener(new ActionItemClickListener(this, data,context));
    }

    void onActionClick(int id){
        // Called back from the click listener with an id, this asks the app's API object for that
        // banner's data; any result of the call is not read here.
        MainApp.getInstance().getApi().getBannerData(id);
    }

    @Override
    public Object newHolder() {
        return createHolder();
    }
}
