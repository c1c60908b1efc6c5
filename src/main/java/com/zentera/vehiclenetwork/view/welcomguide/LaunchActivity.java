/*
 * Shows a full-screen splash picture and asks for runtime permissions on Android 6.0 and later.
 * After a 2 second delay it runs splashTask, which picks the next screen from stored preferences.
 * A user who has not finished the guide goes to it, one without a stored user_id goes to login,
 * and anyone else is logged in automatically while this activity stays open. As a
 * RegisterCallback, it opens the main page on onLoginSucceeded and finishes on closeAfterLogin.
 */
package com.zentera.vehiclenetwork.view.welcomguide;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.VehicleNetWorkApplication;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.login.auto.AutoLoginAction;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.MainThreadHandler;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.loginuser.RegisterCallback;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

public class LaunchActivity extends BaseActivity implements RegisterCallback {

    /**
     * All three preference reads default to an empty string, so a missing key and an empty value
     * take the same route.
     */
    Runnable splashTask = new Runnable() {
        @Override
        public void run() {
            String isFirst = SharedPreferenceStore.getInstance(LaunchActivity.this).getString2("isFirst","");
            String phone = SharedPreferenceStore.getInstance(getApplicationContext()).getString2("mobile","");
            if (isFirst.isEmpty()){
                ActivityNavigator navigator = new ActivityNavigator(LaunchActivity.this);
                navigator.openGuide();
                // Finishing right after starting the next screen keeps the splash out of the back
                // stack.
                LaunchActivity.this.finish();
            }else {
                String userId = SharedPreferenceStore.getInstance(LaunchActivity.this).getString2("user_id","");
                if (userId.isEmpty()){
                    ActivityNavigator navigator = new ActivityNavigator(LaunchActivity.this);
                    navigator.openLogin();
                    LaunchActivity.this.finish();
                }else {
                    UserSession.setToken(userId);
                    UserSession.setUserId(phone);
                    AutoLoginAction autoLogin = new AutoLoginAction(LaunchActivity.this);
                    autoLogin.execute();
                }
            }
            ((VehicleNetWorkApplication)getApplicationContext()).initStorage();
        }
    };


    private void requestPermissionsAndStart(){
        ImageWidget backGround = new ImageWidget(this);
        backGround.setId2(1);
        backGround.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backGround.setImageResource2(R.drawable.gogo2_welcome_luach);
        pageLayout.addTo(backGround);
        // Below Android 6.0, permissions are granted at install time, so the else branch posts
        // splashTask straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only onPermissionGranted(String...) and onPermissionDenied post splashTask. The empty
            // onPermissionGranted() and onRationalShow leave the splash screen showing.
            // onPermissionDenied also warns that some permissions were not granted.
            PermissionUtil.getInstance().request(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                @Override
                public void onPermissionGranted() {

                }

                @Override
                public void onPermissionGranted(String... permissions) {
                    // The 2000 ms delay keeps the splash visible for at least two seconds after
                    // the answer.
                    MainThreadHandler.postDelayed(splashTask, 2000);
                }

                @Override
                public void onPermissionDenied(String... permissions) {
                    ToastUtil.show(LaunchActivity.this, "您有权限未通过，可能无法正常使用本软件的某些功能");
                    MainThreadHandler.postDelayed(splashTask, 2000);
                }


                @Override
                public void onRationalShow(String... permissions) {

                }
            });
        }else {
            MainThreadHandler.postDelayed(splashTask, 2000);
        }
    }

    @Override
    public void closeAfterLogin() {
        finish();
    }

    @Override
    public void onLoginSucceeded() {
        // Starts the main page without finishing; closing is left to closeAfterLogin.
        ActivityNavigator navigator = new ActivityNavigator(this);
        navigator.openMainPage();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissionsAndStart();
    }
}
