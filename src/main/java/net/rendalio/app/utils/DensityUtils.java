/*
 * Converts dp to pixels with the system display density and reads the current screen size in
 * pixels.
 */
package net.rendalio.app.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    public static int dip2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
