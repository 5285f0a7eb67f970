/*
 * Stand-in for ShareSDK's entry point, which no registry here serves: the platforms it offers.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    private static final String[] NAMES = {"Wechat", "WechatMoments", "QQ", "SinaWeibo"};

    public static Platform[] getPlatformList() {
        Platform[] platforms = new Platform[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            platforms[i] = new Platform(NAMES[i]);
        }
        return platforms;
    }
}
