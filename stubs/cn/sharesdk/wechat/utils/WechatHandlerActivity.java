// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (not served): the
// activity WeChat starts with a request. It hands a request carried by its starting intent to
// onGetMessageFromWXReq or onShowMessageFromWXReq and finishes. The intent's extras follow
// WeChat's: "_wxapi_command_type" 3 (get message) or 4 (show message), and for an app-data
// payload "_wxobject_identifier_" = "WXAppExtendObject" with "_wxappextendobject_extInfo".
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    private static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    private static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    private void handle(Intent intent) {
        if (intent == null) return;
        int command = intent.getIntExtra("_wxapi_command_type", 0);
        WXMediaMessage msg = new WXMediaMessage();
        String identifier = intent.getStringExtra("_wxobject_identifier_");
        // Only an app-data payload becomes a media object here, and any other identifier leaves
        // mediaObject null, whereas WeChat's SDK builds whichever media object the identifier
        // names.
        if (identifier != null && identifier.endsWith("WXAppExtendObject")) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
            msg.mediaObject = obj;
        }
        if (command == COMMAND_GETMESSAGE_FROM_WX) onGetMessageFromWXReq(msg);
        else if (command == COMMAND_SHOWMESSAGE_FROM_WX) onShowMessageFromWXReq(msg);
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
