/*
 * Shows the personal-information page: a title bar, a tappable account block with avatar and
 * masked phone number, city and weather text, and a menu for points, message alerts, cache
 * clearing, help and logout, with the app version at the bottom. onCreate builds the widgets
 * through initViews, sends menu taps to onClick2, and creates a LogoutPresenter given this
 * activity, which is asked to locate or to log out. Login state comes from UserSession: an empty
 * token keeps the account block and logout item hidden, while onResume shows them again and
 * refreshes the head image. The static weatherLoaded flag and SharedPreferenceStore let later
 * instances reuse the first weather values.
 */
package com.zentera.vehiclenetwork.view.personalinformation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.zentera.vehiclenetwork.ActivityStack;
import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.MessageAlertCache;
import com.zentera.vehiclenetwork.carmonitor.RealmManager;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.presenter.mainpage.MainPagePresenterImpl;
import com.zentera.vehiclenetwork.presenter.account.LogoutContract;
import com.zentera.vehiclenetwork.presenter.account.LogoutPresenter;
import com.zentera.vehiclenetwork.presenter.userinfo.UserInfoPresenter;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.CircularImageView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.ScrollContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.simple.SimpleWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.CacheUtils;
import com.zentera.vehiclenetwork.util.LogoutDialog;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.view.personalinformation.mywallet.WalletView;
import android.widget.RelativeLayout;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

/**
 * showUserInfo, onUserInfoSaved and finishEditing have empty bodies, so calls to them change
 * nothing on this page.
 */
public class PersonalInformationActivity extends BaseActivity implements LayoutItem.ClickListener, PersonalInformationView, WalletView {
    private LogoutContract presenter;
    private TextWidget pointsView;
    private TextWidget clearCacheView;
    private TextWidget messageView;
    private TextWidget logoutView;
    private TextWidget helpView;
    private CircularImageView loginSuccessView;
    /**
     * Static, so it outlives this instance: once true, new instances skip presenter.locate() and
     * show the city and weather that showWeather saved.
     */
    public static boolean weatherLoaded = false;
    TextWidget cityView;
    TextWidget weatherView;
    private TextWidget versionView;
    private RelativeContainer contentLayout;

    /**
     * Created only when MainPagePresenterImpl.alertsSynced is true while initViews runs, so it may
     * be null; onClick2 checks for that before hiding it.
     */
    SimpleWidget redDotView;

    /**
     * Assigned only when the logout item is tapped; onLogoutSuccess dismisses whatever dialog is
     * stored here at that time.
     */
    private LogoutDialog logoutDialog;
    private TextWidget phoneNumberView;
    /**
     * As assigned in onCreate, phoneNumber holds UserSession.getUserId() and userId holds
     * UserSession.getToken().
     */
    private String phoneNumber;
    private String userId;


    /**
     * Reads the versionName of this app's own package. If the lookup throws, the exception is
     * logged and the initial empty string is returned; a null or empty name also gives an empty
     * string, so the result is never null.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Builds every widget and adds it to pageLayout, wiring only the two close controls; the menu
     * listeners are attached later in onCreate, so this must run first or those fields are still
     * null.
     */
    private void initViews() {
        {
            final RelativeContainer pageTitleLayout = new RelativeContainer(this);
            pageTitleLayout.setId2(0);
            pageTitleLayout.setSize(100, 40);
            pageTitleLayout.setTopMargin(10);
            pageTitleLayout.setLeftMargin(14);
            pageTitleLayout.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
            pageLayout.addTo(pageTitleLayout);
            ImageWidget backIcon = new ImageWidget(this);
            backIcon.setSize(21, 20);
            backIcon.setImageResource2(R.drawable.gogo2_personal_information_left_title_icon);
            pageTitleLayout.addTo(backIcon);
            // overridePendingTransition is called right after finish, with 0 as the enter
            // animation, so only the personal_activity_exit animation plays.
            pageTitleLayout.setOnClickListener2(new LayoutItem.ClickListener() {
                @Override
                public void onClick2(LayoutItem e) {
                    finish();
                    overridePendingTransition(0, R.anim.personal_activity_exit);
                }
            });

            final TextWidget titleText = new TextWidget(this);
            titleText.setId2(1);
            titleText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleText.setText2("GOGO");
            titleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
            titleText.setTopMargin(10);
            TextStyler.applyStyle(titleText, 6);
            pageLayout.addTo(titleText);

            contentLayout = new RelativeContainer(this);
            contentLayout.setSize(88, LayoutParams.WRAP_CONTENT);
            // Widgets are placed by chaining getId2() values: a widget placed BELOW another relies
            // on that sibling's id already being set when the rule is added.
            contentLayout.addRule(RelativeLayout.BELOW, titleText.getId2());
            contentLayout.setTopMargin(49);
            contentLayout.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
            // Starts gone. onCreate and onResume make it visible only when a token is present.
            contentLayout.setVisibility2(View.GONE);
            pageLayout.addTo(contentLayout);

            //点击头像登陆成功后展示
            loginSuccessView = new CircularImageView(this);
            loginSuccessView.setSize(80, 83);
            loginSuccessView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
            loginSuccessView.setId2(11);
            loginSuccessView.setImageResource2(R.drawable.gogo2_personal_information_success_icon);
            contentLayout.addTo(loginSuccessView);

            //登陆成功后手机号码显示
            phoneNumberView = new TextWidget(this);
            phoneNumberView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            phoneNumberView.setId2(12);
            TextStyler.applyStyle(phoneNumberView, 16);
            phoneNumberView.addRule(RelativeLayout.BELOW, loginSuccessView.getId2());
            phoneNumberView.setTopMargin(27);
            phoneNumberView.setSingleLineMode();
            phoneNumberView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
            contentLayout.addTo(phoneNumberView);

            //  城市
            cityView = new TextWidget(this);
            cityView.setId2(4);
            cityView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextStyler.applyStyle(cityView, 7);
            // cityView sits in pageLayout, not contentLayout, and is placed from the title with a
            // 187 margin, so its position does not depend on whether the account block is shown.
            cityView.addRule(RelativeLayout.BELOW, titleText.getId2());
            cityView.setTopMargin(187);
            cityView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
            pageLayout.addTo(cityView);

            // 天气
            weatherView = new TextWidget(this);
            weatherView.setId2(5);
            weatherView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextStyler.applyStyle(weatherView, 7);
            weatherView.addRule(RelativeLayout.BELOW, cityView.getId2());
            weatherView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
            weatherView.setTopMargin(10);
            pageLayout.addTo(weatherView);

            //  分割线
            PlainView lineView = new PlainView(this);
            lineView.setSize(329, 1);
            lineView.setBackgroundColor2(0xFF000000);
            lineView.setId2(7);
            lineView.addRule(RelativeLayout.BELOW, weatherView.getId2());
            lineView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
            lineView.setTopMargin(16);
            pageLayout.addTo(lineView);

            //子页面
            ScrollContainer mainSlot = new ScrollContainer(this);
            mainSlot.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mainSlot.addRule(RelativeLayout.BELOW, lineView.getId2());
            mainSlot.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Scrolling is switched off, so the menu column does not scroll inside this container.
            mainSlot.setScrollEnabled(false);
            pageLayout.addTo(mainSlot);

            final RelativeContainer relativeContainer = new RelativeContainer(this);
            relativeContainer.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mainSlot.addTo(relativeContainer);

            //积分信息
            pointsView = new TextWidget(this);
            pointsView.setText2("积分信息");
            pointsView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            pointsView.setId2(2);
            pointsView.setTopMargin(35);
            pointsView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
            TextStyler.applyStyle(pointsView, 18);
            relativeContainer.addTo(pointsView);

            //消息提醒
            messageView = new TextWidget(this);
            messageView.setText2("消息提醒");
            messageView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            messageView.setId2(3);
            messageView.setTopMargin(40);
            messageView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
            messageView.addRule(RelativeLayout.BELOW, pointsView.getId2());
            TextStyler.applyStyle(messageView, 18);
            relativeContainer.addTo(messageView);
            // The dot is decided only at build time: if alerts are synced after this page is
            // built, no dot is added.
            if (MainPagePresenterImpl.alertsSynced) {
                redDotView = new SimpleWidget(this);
                redDotView.setSize(10, 10);
                redDotView.addRule(RelativeLayout.LEFT_OF, messageView.getId2());
                redDotView.addRule(RelativeLayout.ALIGN_BOTTOM, messageView.getId2());
                redDotView.setRightMargin(15);
                redDotView.setBottomMargin(5);
                relativeContainer.addTo(redDotView);
            }

            //清除缓存
            clearCacheView = new TextWidget(this);
            clearCacheView.setText2("清除缓存");
            clearCacheView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            clearCacheView.setId2(4);
            clearCacheView.addRule(RelativeLayout.BELOW, messageView.getId2());
            clearCacheView.setTopMargin(40);
            // From here on, each item lines up its left edge with the item above, so the column
            // follows messageView's centered left edge instead of centering each label.
            clearCacheView.addRule(RelativeLayout.ALIGN_LEFT, messageView.getId2());
            TextStyler.applyStyle(clearCacheView, 18);
            relativeContainer.addTo(clearCacheView);

            //用户帮助
            helpView = new TextWidget(this);
            helpView.setText2("用户帮助");
            helpView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            helpView.setId2(5);
            helpView.addRule(RelativeLayout.BELOW, clearCacheView.getId2());
            helpView.setTopMargin(40);
            helpView.addRule(RelativeLayout.ALIGN_LEFT, clearCacheView.getId2());
            TextStyler.applyStyle(helpView, 18);
            relativeContainer.addTo(helpView);

            //退出登录
            logoutView = new TextWidget(this);
            logoutView.setText2("退出登录");
            logoutView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            logoutView.setId2(6);
            logoutView.addRule(RelativeLayout.BELOW, helpView.getId2());
            logoutView.setTopMargin(40);
            logoutView.addRule(RelativeLayout.ALIGN_LEFT, helpView.getId2());
            TextStyler.applyStyle(logoutView, 18);
            // Starts gone, like contentLayout, and is shown only for a logged-in user.
            logoutView.setVisibility2(View.GONE);
            relativeContainer.addTo(logoutView);

            //版本号
            versionView = new TextWidget(this);
            versionView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            versionView.setId2(7);
            versionView.setTopMargin(40);
            versionView.addRule(RelativeLayout.BELOW, logoutView.getId2());
            versionView.setBottomMargin(71);
            versionView.addRule(RelativeLayout.ALIGN_LEFT, logoutView.getId2());
            TextStyler.applyStyle(versionView, 20);
            relativeContainer.addTo(versionView);

            //底部图标
            ImageWidget bottomIcon = new ImageWidget(this);
            bottomIcon.setSize(LayoutParams.MATCH_PARENT, 48);
            bottomIcon.setImageResource2(R.drawable.gogo2_personal_information_bottom);
            bottomIcon.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The negative bottom margin pushes the image 5 units past the bottom edge of the
            // page.
            bottomIcon.setBottomMargin(-5);
            pageLayout.addTo(bottomIcon);
            //底部图标点击事件
            bottomIcon.setOnClickListener2(new LayoutItem.ClickListener() {
                @Override
                public void onClick2(LayoutItem e) {
                    finish();
                    overridePendingTransition(0, R.anim.personal_activity_exit);
                }
            });

        }
    }


    /**
     * Needs logoutDialog to be set, which only the logout branch of onClick2 does. The activity
     * stack is cleared, the login page opened and this page finished; after that, the in-memory
     * alert list is emptied and the Realm store is opened with init, has all message alerts
     * deleted, and is closed again.
     */
    @Override
    public void onLogoutSuccess() {
        logoutDialog.dismiss();
        ActivityStack.finishAll();
        new ActivityNavigator(this).openLogin();
        finish();

        // wipe data
        MessageAlertCache.getMessageAlerts().clear();
        RealmManager.init(this);
        RealmManager.deleteAllMessageAlerts();
        RealmManager.close();
    }

    @Override
    public void showHeadPhoto(String headUrl) {
        loginSuccessView.loadUrl(headUrl, 79, 79, R.drawable.gogo2_personal_information_success_icon);
    }

    @Override
    public void showUserInfo(String nickName, String gender, String age) {

    }


    /**
     * Only the first call while weatherLoaded is false stores the values under personcity and
     * personweather; later calls, including the one onCreate makes with the stored values, only
     * update the text. A weather value of "25" is shown as "25℃".
     */
    @Override
    public void showWeather(final String city, final String weather) {
        if (!weatherLoaded) {
            SharedPreferenceStore.getInstance(this).putString("personcity", city);
            SharedPreferenceStore.getInstance(this).putString("personweather", weather);
            weatherLoaded = true;
        }


        cityView.setText2(city);
        weatherView.setText2(weather + "℃");
    }

    /**
     * Finds the tapped item by reference comparison with each field; an item that matches none of
     * them is ignored.
     */
    @Override
    public void onClick2(LayoutItem e) {
        if (contentLayout == e) {
            new ActivityNavigator(this).openEditPerInfo();
        } else if (pointsView == e) {
            new ActivityNavigator(this).openMyWallet();
        } else if (messageView == e) {
            new ActivityNavigator(this).openMessageAlertList();
            if (redDotView != null) {
                redDotView.setVisibility2(View.INVISIBLE);
            }
            // Clearing the static flag means the next build of this page skips the red dot until
            // something sets the flag back to true.
            MainPagePresenterImpl.alertsSynced = false;
        } else if (clearCacheView == e) {
            final LogoutDialog clearCacheDialog = new LogoutDialog(this);
            clearCacheDialog.setTitleText("清除缓存");
            clearCacheDialog.setMessageText("确定清除缓存吗？");
            clearCacheDialog.setExitText("确定");
            clearCacheDialog.setExitTextSize(29);
            clearCacheDialog.setCancelText("取消");
            clearCacheDialog.show();
            clearCacheDialog.setConfirmListener(new LogoutDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    try {
                        // The size is read before clearing so the toast reports the amount
                        // removed. The toast appears only when clearCache returns true, and the
                        // dialog is dismissed even if either call throws.
                        String cacheSize = CacheUtils.getTotalCacheSize(PersonalInformationActivity.this);
                        if (CacheUtils.clearCache(PersonalInformationActivity.this)) {
                            ToastUtil.show(PersonalInformationActivity.this, "清除缓存" + cacheSize);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clearCacheDialog.dismiss();

                }

                @Override
                public void onCancel() {
                    clearCacheDialog.dismiss();
                }
            });


        } else if (helpView == e) {
            new ActivityNavigator(this).openUserHelp();
        } else if (logoutView == e) {
            // A new dialog replaces any earlier one in the field.
            logoutDialog = new LogoutDialog(this);
            logoutDialog.setTitleText("退出");
            logoutDialog.setMessageText("您确定要退出？");
            logoutDialog.setExitText("退出");
            logoutDialog.setCancelText("取消");
            logoutDialog.setCancelTextSize(29);
            logoutDialog.show();
            logoutDialog.setConfirmListener(new LogoutDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The dialog stays open here; it is dismissed in onLogoutSuccess.
                    presenter.logout();
                }

                @Override
                public void onCancel() {
                    logoutDialog.dismiss();
                }
            });


        }
    }

    @Override
    public void onUserInfoSaved() {

    }

    @Override
    public void finishEditing() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("====", "personal  onCreate");

        initViews();
        contentLayout.setOnClickListener2(this);
        helpView.setOnClickListener2(this);
        pointsView.setOnClickListener2(this);
        messageView.setOnClickListener2(this);
        clearCacheView.setOnClickListener2(this);
        logoutView.setOnClickListener2(this);

        presenter = new LogoutPresenter(this, this);
        if (!weatherLoaded) {
            presenter.locate();
        } else {
            showWeather(SharedPreferenceStore.getInstance(this).getString2("personcity", ""), SharedPreferenceStore.getInstance(this).getString2("personweather", ""));
        }

        //获取Token
        userId = UserSession.getToken();
        phoneNumber = UserSession.getUserId();
        // An empty token makes the account block and logout item INVISIBLE. Unlike the GONE set in
        // initViews, this keeps their space in the layout.
        if (userId.isEmpty()) {
            contentLayout.setVisibility2(View.INVISIBLE);
            logoutView.setVisibility2(View.INVISIBLE);
        } else {
            contentLayout.setVisibility2(View.VISIBLE);
            String loginType = UserSession.getSessionId();
            Log.e("=====", "loginType" + loginType);

            // For phoneLogin, the characters at indices 4 to 6 are replaced: "12345678901" becomes
            // "1234* * *8901". For thirdLogin the number view is hidden, and any other login type
            // leaves its text unset.
            if (loginType.equals("phoneLogin")) {
                String startPhoneNumber = phoneNumber.substring(0, 4);
                String endPhoneNumber = phoneNumber.substring(7, phoneNumber.length());
                phoneNumberView.setText2(startPhoneNumber + "* * *" + endPhoneNumber);
            } else if (loginType.equals("thirdLogin")) {
                phoneNumberView.setVisibility2(View.INVISIBLE);
            }
            logoutView.setVisibility2(View.VISIBLE);
        }
        String versionName = getVersionName(this);
        // With an empty version name the label reads just "版本：V".
        versionView.setText2("版本：V" + versionName);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("====", "per  onResume");

        if (!UserSession.getToken().isEmpty()) {

            contentLayout.setVisibility2(View.VISIBLE);
            logoutView.setVisibility2(View.VISIBLE);
            Log.e("=============", "====boolean" + EditPerInfoActivity.photoTaken);
            if (!EditPerInfoActivity.photoTaken) {
                new UserInfoPresenter(this, 1).loadUserInfo();
            } else if (EditPerInfoActivity.photoTaken) {
                loginSuccessView.loadFile(EditPerInfoActivity.userHeadFile);
            }


        }


    }


}
