/*
 * Fixed build constants for the app: package name, build type, distribution channel, version code
 * and name, the debug and logging switches, and a fixed success code string.
 */
package net.rendalio.app;

public final class AppConfig {

    public static final String APP_PACKAGE = "net.rendalio.app";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "wandoujia";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME ="1.2.1";
    public static final boolean DEBUG = false;
    public static final boolean ENABLE_LOG = false;
    public static final String SUCCESS_CODE = "LT68SUCCESS2015";
}
