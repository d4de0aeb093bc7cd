// Plain stand-in of the analytics SDK: the members the app calls, under the names it calls them by; records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Page start. */
    public static void a(String page) {
    }

    /** Page end. */
    public static void b(String page) {
    }

    /** Activity pause. */
    public static void a(Context context) {
    }

    /** Activity resume. */
    public static void b(Context context) {
    }

    /** Activity duration tracking switch. */
    public static void d(boolean enabled) {
    }

    /** Online configuration update. */
    public static void d(Context context) {
    }

    /** Process about to be killed. */
    public static void e(Context context) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
