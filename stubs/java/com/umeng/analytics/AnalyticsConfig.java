// Plain stand-in of the analytics SDK's configuration: b(Context) answers the app's channel.
package com.umeng.analytics;

import android.content.Context;

import net.rendalio.app.utils.ChannelUtils;

public class AnalyticsConfig {

    /** The channel the app was built for. */
    public static String b(Context context) {
        return ChannelUtils.getChannel(context);
    }
}
