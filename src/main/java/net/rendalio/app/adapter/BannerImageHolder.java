package net.rendalio.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.b.a.ae;

import net.rendalio.app.MainApp;
import net.rendalio.app.bean.ActionInfo;

/**
 * One instance per banner page. a(Context) must run before a(Context, int, ActionInfo), because
 * imageView is null until then.
 */
public class BannerImageHolder implements com.bigkoo.convenientbanner.d.a_2<ActionInfo>, com.bigkoo.convenientbanner.f {

    private ImageView imageView;

    public BannerImageHolder createHolder() {
        return new BannerImageHolder();
    }

    @Override
    public View a(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void a(Context context, int position, final ActionInfo data) {
        ae.a(context).a(data.img).a(imageView);
        imageView.setOnClickListener(new ActionItemClickListener(this, data,context));
    }

    private void onBannerClick(int position){
        MainApp.getInstance().getApi().reportActionClick(position);
    }

    /**
     * Returns a fresh holder each call, so pages never share one ImageView.
     */
    @Override
    public Object a() {
        return createHolder();
    }
}
