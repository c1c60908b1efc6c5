/*
 * Builds the login screen in code and routes all its clicks through onClick2. Phone login reads
 * the two inputs, stores them in UserSession, validates them and runs a PhoneLoginAction; the
 * register and forget-password controls open other screens through ActivityNavigator. Each
 * third-party icon looks up its ShareSDK Platform and authorizes it through a new
 * ShareSdkAuthListener. ShareSDK is initialised in onStart and stopped in onDetachedFromWindow.
 * The jumpTarget read in onCreate decides which screen, if any, closeAfterLogin opens.
 */
package com.zentera.vehiclenetwork.view.loginuser;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.model.user.InputValidator;
import com.zentera.vehiclenetwork.login.phone.LoginAction;
import com.zentera.vehiclenetwork.login.phone.PhoneLoginAction;
import com.zentera.vehiclenetwork.login.thirdparty.AuthorizeAction;
import com.zentera.vehiclenetwork.login.thirdparty.ShareSdkAuthListener;
import com.zentera.vehiclenetwork.ui.component.ActionCallback;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainButtonView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValidatedEditView;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.TextStyler;

/**
 * Login screen. It offers phone and password login plus QQ, WeChat and Weibo login through
 * ShareSDK. RegisterCallback reports the result through onLoginSucceeded and closeAfterLogin.
 */
public class LoginActivity extends BaseActivity implements
        LayoutItem.ClickListener, RegisterCallback {
    /**
     * Read only when the login button is clicked, and their text goes into UserSession before
     * validation.
     */
    private ValidatedEditView usernameInput;
    private ValidatedEditView passwordInput;
    private PlainButtonView loginButton;
    private PlainButtonView registerButton;
    private TextWidget forgetButton;
    /**
     * One icon per ShareSDK platform; each click builds a new listener for that platform.
     */
    private ImageWidget qqButton;
    private ImageWidget weixinButton;
    private ImageWidget weiboButton;

    /**
     * Null when the intent has no toIntent extra; closeAfterLogin then only finishes.
     */
    private String jumpTarget;
    /**
     * These keep the latest request and listener, and each click replaces them with new instances.
     */
    private LoginAction loginRequest;
    /**
     * Set to "qq", "weixin" or "weibo" just before the listener is created, and passed to it.
     */
    private String platformName;
    private AuthorizeAction thirdPartyLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first because it creates every widget the next lines attach
        // listeners to; before it runs they are null.
        initViews();
        loginButton.setOnClickListener2(this);
        registerButton.setOnClickListener2(this);
        forgetButton.setOnClickListener2(this);
        qqButton.setOnClickListener2(this);
        weiboButton.setOnClickListener2(this);
        weixinButton.setOnClickListener2(this);
        // The "toIntent" extra chooses where closeAfterLogin goes next. It may be absent, and then
        // it is null.
        this.jumpTarget = getIntent().getStringExtra("toIntent");

    }

    private void initViews() {
        // logo图标
        ImageWidget logoWidget = new ImageWidget(this);
        // Ids 2 to 5, 7 to 9 and 16 to 21 are each given once on this page so that rules such as
        // BELOW, ALIGN_RIGHT and RIGHT_OF can refer to siblings.
        logoWidget.setId2(2);
        logoWidget.setSize(75, 93);
        logoWidget.setImageResource2(R.drawable.gogo2_login_logo);
        logoWidget.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        logoWidget.setTopMargin(44);
        pageLayout.addTo(logoWidget);
        //        手机号卡片
        CardItemView phoneCardContainer = new CardItemView(this);
        phoneCardContainer.setId2(3);
        phoneCardContainer.setSize(269, 52);
        phoneCardContainer.setTopMargin(54);
        phoneCardContainer.addRule(RelativeLayout.BELOW, logoWidget.getId2());
        phoneCardContainer.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
//        physicAppear
        phoneCardContainer.setCornerRadius(4);
        phoneCardContainer.setCardElevation2(10);
        phoneCardContainer.setUseCompatPadding2(true);
        phoneCardContainer.setPreventCornerOverlap2(true);
        phoneCardContainer.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        pageLayout.addTo(phoneCardContainer);

        //        输入账号
        usernameInput = new ValidatedEditView(this);
        usernameInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        usernameInput.setHint2("请输入手机号码");
        usernameInput.setId2(4);
        usernameInput.setNumericMode();
        usernameInput.setPaddingAll(0);
        usernameInput.setLeftMargin(21);
        usernameInput.setEnabled2(true);
        TextStyler.applyStyle(usernameInput, 1);
        usernameInput.setActionListener(11,
                new ActionCallback() {
                    @Override
                    public void perform() {
                    }
                });
        usernameInput.setBackground(null);
        phoneCardContainer.addTo(usernameInput);

//        请输入密码
        CardItemView passwordCardContainer = new CardItemView(this);
        passwordCardContainer.setId2(5);
        passwordCardContainer.addRule(RelativeLayout.CENTER_HORIZONTAL, phoneCardContainer.getId2());
        // Placed below the phone card by its id 3; the forget link and the login button then
        // position themselves from this card's id 5.
        passwordCardContainer.addRule(RelativeLayout.BELOW, phoneCardContainer.getId2());
        passwordCardContainer.setTopMargin(8);
        passwordCardContainer.setSize(269, 52);
//        physicAppear
        passwordCardContainer.setCornerRadius(4);
        passwordCardContainer.setCardElevation2(10);
        passwordCardContainer.setPreventCornerOverlap2(true);
        passwordCardContainer.setUseCompatPadding2(true);
        passwordCardContainer.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        pageLayout.addTo(passwordCardContainer);

//        密码输入框
        passwordInput = new ValidatedEditView(this);
        passwordInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        passwordInput.setId2(7);
        passwordInput.setLeftMargin(21);
        passwordInput.setMasked2(false);
        passwordInput.setHint2("请输入密码");
        passwordInput.setPaddingAll(0);
        passwordInput.setPasswordMode();
        // Caps the password at 32 characters; onClick2 still checks the format with
        // isValidPassword.
        passwordInput.setMaxLength(32);
        passwordInput.setPasswordMode();
        passwordInput.disallowChinese();
        passwordInput.bindListener(4,
                new ActionCallback() {
                    @Override
                    public void perform() {
                    }
                });
        passwordInput.setActionListener(14,
                new ActionCallback() {
                    @Override
                    public void perform() {
                    }
                });
        TextStyler.applyStyle(passwordInput, 1);
        passwordInput.setBackground(null);
        passwordCardContainer.addTo(passwordInput);

//        忘记密码的按钮
        forgetButton = new TextWidget(this);
        forgetButton.setId2(8);
        forgetButton.setSize(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        forgetButton.setText2("忘记密码");
        forgetButton.setSingleLine2(true);
        TextStyler.applyStyle(forgetButton, 4);
        // Aligns the link's right edge with the password card and places it just under the card,
        // so it sits at the card's right side.
        forgetButton.addRule(RelativeLayout.ALIGN_RIGHT, passwordCardContainer.getId2());
        forgetButton.addRule(RelativeLayout.BELOW, passwordCardContainer.getId2());
        forgetButton.setTopMargin(15);
        pageLayout.addTo(forgetButton);
//       登入按钮
        loginButton = new PlainButtonView(this);
        loginButton.setId2(9);
        loginButton.setSize(143, 37);
        loginButton.addRule(RelativeLayout.BELOW, passwordCardContainer.getId2());
        loginButton.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 71 top margin below the password card leaves room for the forget link, which sits 15
        // below the same card.
        loginButton.setTopMargin(71);
        loginButton.setBackgroundResource2(R.drawable.gogo2_login_login);
        TextStyler.applyStyle(loginButton, 2);
        pageLayout.addTo(loginButton);

//        注册按钮
        registerButton = new PlainButtonView(this);
        registerButton.setId2(16);
        registerButton.setText2("注册");
        registerButton.setSize(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        registerButton.setTopMargin(30);
        registerButton.setBackground(null);
        TextStyler.applyStyle(registerButton, 3);
        // Chained below the login button through its id 9.
        registerButton.addRule(RelativeLayout.BELOW, loginButton.getId2());
        registerButton.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        pageLayout.addTo(registerButton);
//        其他方式登入
        TextWidget loginModuleText = new TextWidget(this);
        loginModuleText.setId2(17);
        loginModuleText.setSize(294, 13);
        loginModuleText.setBackgroundResource2(R.drawable.gogo2_login_other);
        // The caption and the icon row are both anchored to the bottom; their bottom margins of 65
        // and 23 keep the caption above the icons.
        loginModuleText.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        loginModuleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        loginModuleText.setBottomMargin(65);
        pageLayout.addTo(loginModuleText);

//        第三方登入
        RelativeContainer loginModuleContainer = new RelativeContainer(this);
        loginModuleContainer.setId2(18);
        loginModuleContainer.setSize(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        loginModuleContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        loginModuleContainer.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        loginModuleContainer.setBottomMargin(23);
        pageLayout.addTo(loginModuleContainer);
//        qq登入图标
        qqButton = new ImageWidget(this);
        qqButton.setId2(19);
        qqButton.setSize(17, 18);
        qqButton.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The icons form a row through RIGHT_OF: QQ starts 81 from the left, WeChat is 72 right of
        // QQ, and Weibo is 65 right of WeChat.
        qqButton.setLeftMargin(81);
        qqButton.setImageResource2(R.drawable.gogo2_login_qq);
        loginModuleContainer.addTo(qqButton);
//        微信登入图标
        weixinButton = new ImageWidget(this);
        weixinButton.setId2(20);
        weixinButton.setSize(22, 18);
        weixinButton.addRule(RelativeLayout.RIGHT_OF, qqButton.getId2());
        weixinButton.setLeftMargin(72);
        weixinButton.setImageResource2(R.drawable.gogo2_login_weixin);
        loginModuleContainer.addTo(weixinButton);
//        新浪微博登入图标
        weiboButton = new ImageWidget(this);
        weiboButton.setId2(21);
        weiboButton.setSize(23, 19);
        weiboButton.setLeftMargin(65);
        weiboButton.addRule(RelativeLayout.RIGHT_OF, weixinButton.getId2());
        weiboButton.setImageResource2(R.drawable.gogo2_login_weibo);
        loginModuleContainer.addTo(weiboButton);
    }

    @Override
    public void closeAfterLogin() {
        // finish does not end this method, so the navigation below still runs. Putting the
        // constant first in equals handles a null jumpTarget, which matches nothing and only
        // closes the screen; "messageAlert", for example, opens the message alert list.
        finish();
        if ("myIndent".equals(jumpTarget)) {
            new ActivityNavigator(this).openMyIndent();
        } else if ("personalInformation".equals(jumpTarget)) {
            new ActivityNavigator(this).openPersonalInformation();
        } else if ("messageAlert".equals(jumpTarget)) {
            new ActivityNavigator(this).openMessageAlertList();
        } else if ("myCarMyFoucsCar".equals(jumpTarget)) {
            new ActivityNavigator(this).openCarListing();
        }
    }

    @Override
    public void onClick2(LayoutItem lt) {
        // The branches are separate ifs, but each widget is a distinct object, so a click matches
        // at most one of them.
        if (loginButton == lt) {
            String username = usernameInput.getText2().toString();
            String password = passwordInput.getText2().toString();
            InputValidator validator = new InputValidator();
            // The values are stored in UserSession before any check, so a failed attempt still
            // replaces what the session held.
            UserSession.setUserId(username);
            UserSession.setPassword(password);
            // This message appears only when both fields are empty; if just one is empty, the
            // input goes on to the format checks.
            if (username.isEmpty() && password.isEmpty()) {
                ToastUtil.show(getApplicationContext(), "用户名与密码为空");
            } else if (!validator.isValidPhone(username) || !validator.isValidPassword(password)) {
                ToastUtil.show(getApplicationContext(), "用户名或密码格式错误");
            } else {
                // Each attempt builds a new PhoneLoginAction with this activity and keeps it in
                // loginRequest.
                loginRequest = new PhoneLoginAction(this);
                loginRequest.execute();
            }
        }
        if (registerButton == lt) {
            new ActivityNavigator(this).openRegisterMobile();
        }
        if (forgetButton == lt) {
            new ActivityNavigator(this).openForgetPswd();
        }

        if (qqButton == lt) {
            platformName = "qq";
            // getPlatform relies on ShareSDK.initSDK from onStart having already run.
            Platform platform = ShareSDK.getPlatform(LoginActivity.this,
                   QQ.NAME);
            // Each click creates a fresh listener that gets this activity and the label "qq"; the
            // WeChat and Weibo branches below follow the same steps with their own platform.
            thirdPartyLogin = new ShareSdkAuthListener(LoginActivity.this,
                    this, platformName);
            thirdPartyLogin.authorize(platform);
        }
        if (weixinButton == lt) {
            platformName = "weixin";
            Platform platform = ShareSDK.getPlatform(LoginActivity.this,
                    Wechat.NAME);
            thirdPartyLogin = new ShareSdkAuthListener(LoginActivity.this,
                    this, platformName);
            thirdPartyLogin.authorize(platform);
        }
        if (weiboButton == lt) {
            platformName = "weibo";
            Platform platform = ShareSDK.getPlatform(LoginActivity.this,
                    SinaWeibo.NAME);
            thirdPartyLogin = new ShareSdkAuthListener(LoginActivity.this,
                    this, platformName);
            thirdPartyLogin.authorize(platform);
        }
    }

    @Override
    public void onLoginSucceeded() {
        // Opens the main page, then finishes so this login screen is not left behind it.
        new ActivityNavigator(this).openMainPage();
        finish();
    }

    @Override
    protected void onStart() {
        // initSDK runs before super.onStart, and again every time the screen restarts;
        // onDetachedFromWindow pairs it with stopSDK.
        ShareSDK.initSDK(this);
        super.onStart();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops ShareSDK when the window detaches, so the SDK has to be started again in onStart
        // before the next platform click can use it.
        ShareSDK.stopSDK();
        super.onDetachedFromWindow();
    }
}
