// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (third-party sign-in; not served), with
// the calls LoginActivity makes. A plain stand-in: getPlatform hands out the platform of that
// name (QQ, Wechat, SinaWeibo); see Platform for how it signs in.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public final class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    private ShareSDK() {}

    /**
     * Does nothing in this stub, whereas ShareSDK's initSDK initializes the SDK before any
     * platform is used.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }

    public static Platform getPlatform(Context context, String name) {
        Context app = context.getApplicationContext();
        Platform platform = platforms.get(name);
        if (platform == null || platform.getContext() != app) {
            if (QQ.NAME.equals(name)) platform = new QQ(app);
            else if (Wechat.NAME.equals(name)) platform = new Wechat(app);
            else if (SinaWeibo.NAME.equals(name)) platform = new SinaWeibo(app);
            else return null;
            platforms.put(name, platform);
        }
        return platform;
    }
}
