// Plain stand-in of the cloud SDK's entry point, for runs and tests: initialize keeps the context
// (the installation is saved under it) and accepts the application keys.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    static Context applicationContext;

    public static void initialize(Context context, String appId, String appKey) {
        // appId and appKey are ignored here, unlike the real SDK.
        applicationContext = context.getApplicationContext();
    }
}
