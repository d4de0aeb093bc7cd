// Small working replacement of the banner library: one page of a ConvenientBanner.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /** Makes the page's view; runs before updateUI. */
    View createView(Context context);

    /** Shows the page's data in the view made by createView. */
    void updateUI(Context context, int position, T data);
}
