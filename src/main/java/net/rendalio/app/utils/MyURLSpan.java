/*
 * Replaces the platform's default link handling so a clicked link opens inside WebViewActivity,
 * with the address passed in the url extra.
 */
package net.rendalio.app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import net.rendalio.app.main.WebViewActivity;

/**
 * A link in text, handled by widget/UrlMovementMethod: a click opens it in the app's browser, a
 * long press copies it.
 */
public class MyURLSpan extends URLSpan {

    public MyURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", getURL());
        context.startActivity(intent);
    }

    /**
     * Not an override of URLSpan; it runs only when a caller invokes it.
     */
    public void onLongClick(View widget) {
        StringUtils.copyToClipboard(widget.getContext(), getURL());
        ToastUtils.showToast(widget.getContext(), "链接已复制");
    }
}
