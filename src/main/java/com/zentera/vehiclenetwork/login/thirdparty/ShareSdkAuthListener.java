/*
 * Runs a ShareSDK platform authorization and, when it completes, passes the platform's user id and
 * the third-party name given at construction to a ThirdPartyLoginPresenter. authorize registers
 * this object as the platform listener before starting, so onComplete, onCancel and onError all
 * arrive here. Cancel and error are only logged. The login call is posted through
 * MainThreadHandler rather than made directly inside the SDK callback.
 */
package com.zentera.vehiclenetwork.login.thirdparty;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zentera.vehiclenetwork.util.MainThreadHandler;
import com.zentera.vehiclenetwork.view.loginuser.RegisterCallback;

import java.util.HashMap;

public class ShareSdkAuthListener implements PlatformActionListener , AuthorizeAction {
    Context context = null;
    RegisterCallback loginView = null;
    String thirdParty = null;
    ThirdPartyLoginAction thirdPartyLogin  = null;
    /**
     * This field is written in onComplete and read later by the posted Runnable. A second
     * completion before that Runnable runs would replace the id it sends.
     */
    private String userId ;

    public ShareSdkAuthListener(Context context , RegisterCallback loginView , String thirdParty) {
        this.context = context;
        this.loginView = loginView;
        this.thirdParty = thirdParty;
        thirdPartyLogin = new ThirdPartyLoginPresenter(context, loginView);
    }


    @Override
    public void authorize(Platform platform) {
        // The listener is set before authorize so that the result callbacks reach this object.
        platform.setPlatformActionListener(this);
        platform.authorize();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.e("=======", "===取消授权=====");
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hasMap) {
        Log.e("=====", "===授权成功==");
        // The id comes from the platform's stored data, not from the hasMap argument, which is
        // only logged.
        userId = platform.getDb().getUserId();
        Log.e("===", "hasMap:"+hasMap);
        Log.e("==", "=userId=" + userId+"mSthird_party:"+thirdParty);

        //执行三方登陆请求
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                thirdPartyLogin.loginThirdParty(userId ,thirdParty);
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.e("=====", "===授权失败==");
    }

}
