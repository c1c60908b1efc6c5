/*
 * Handles requests forwarded by ShareSDK's WeChat handler activity. A request for a message brings
 * up the app's own launch screen, and a show request that carries an app-extend object displays
 * its extInfo as a short toast.
 */
package com.zentera.vehiclenetwork.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent iLaunchMyself = getPackageManager()
                .getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }


    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // A null message, or any other media type, shows nothing.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof cn.sharesdk.wechat.utils.WXAppExtendObject)) {
            cn.sharesdk.wechat.utils.WXAppExtendObject obj = (cn.sharesdk.wechat.utils.WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

}
