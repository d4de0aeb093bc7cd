// Plain stand-in of the sharing and sign-in SDK: hands out the platforms; sign-in answers with the account set here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static PlatformDb account;

    public static void initSDK(Context context) {
    }

    /**
     * Sets the account that sign-in answers with on every platform; null makes sign-in report a
     * cancel. A run may instead set the system property "rendalio.signin" = "userId,name,gender,icon".
     */
    public static void setTestAccount(String userId, String userName, String gender, String icon) {
        account = userId == null ? null : new PlatformDb(userId, userName, gender, icon);
    }

    static PlatformDb getAccount() {
        String setting = System.getProperty("rendalio.signin");
        if (account == null && setting != null && !setting.isEmpty()) {
            String[] parts = (setting + ",,,").split(",", -1);
            return new PlatformDb(parts[0], parts[1], parts[2], parts[3]);
        }
        return account;
    }

    public static Platform getPlatform(String name) {
        // The name is ignored: each call gives a new plain Platform, unlike the real SDK's
        // platform for that name.
        return new Platform();
    }

    public static Platform[] getPlatformList() {
        return new Platform[]{getPlatform("Wechat"), getPlatform("WechatMoments"),
                getPlatform("QQ"), getPlatform("SinaWeibo")};
    }
}
