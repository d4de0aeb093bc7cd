// Plain stand-in of the sharing SDK: the name and share parameters of the WechatMoments platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Not a Platform here, unlike the real SDK's class.
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";

    public static class ShareParams extends Platform.ShareParams {
    }
}
