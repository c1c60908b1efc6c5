/*
 * Drives a phone-number registration screen: buildLayout assembles the phone, code and password
 * fields plus the get-code, register and login-link widgets, and onCreate then wires those three
 * widgets to onClick2. Every click reads all three fields into the activity's fields and into
 * UserSession before branching on which widget was hit. The get-code branch validates the username
 * and hands this activity to RegisterCodeSender, and the register branch validates all inputs and
 * hands the code to RegisterCodeSubmitter. As a RegisterView, the activity exposes startCountdown,
 * which runs the ResendTimer bound to the get-code text, and onRegisterSucceeded, which opens the
 * main page and closes this screen.
 */
package com.zentera.vehiclenetwork.view.loginuser;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.model.user.InputValidator;
import com.zentera.vehiclenetwork.login.register.RegisterCodeSender;
import com.zentera.vehiclenetwork.login.verify.RegisterCodeSubmitter;
import com.zentera.vehiclenetwork.ui.component.ActionCallback;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainButtonView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.ResendTimer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValidatedEditView;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.TextStyler;
import android.view.ViewGroup.LayoutParams;

public class RegisterMobileActivity extends BaseActivity implements LayoutItem.ClickListener, RegisterView {

    /**
     * Copies of the three inputs, refreshed at the top of every onClick2 call before any branch
     * reads them.
     */
    private String code;
    private String password;
    private String username;
    /**
     * Created in buildLayout; onClick2 tells clicks apart by comparing the clicked item with this
     * and the other widget fields by reference, so they must be the same instances that received
     * the listener.
     */
    private TextWidget getCodeButton;
    /**
     * Null until onCreate runs; both format checks in onClick2 depend on it.
     */
    private InputValidator validator;
    private PlainButtonView registerButton;
    private TextWidget loginLink;

    /**
     * Builds the whole view tree into pageLayout and must run before anything touches
     * getCodeButton, registerButton, loginLink or the three inputs, all of which are created here.
     * Each widget's setId2 value is what later addRule calls read back through getId2, so the
     * pieces stack as icon, phone card, code card, password card, register button, login link.
     */
    private void buildLayout() {
        RelativeContainer topbar=new RelativeContainer(this);
        topbar.setId2(0);
        topbar.setSize(100,40);
        topbar.setTopMargin(10);
        topbar.setLeftMargin(14);
        topbar.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(topbar);
        // The whole top bar container, not just the back image inside it, closes the activity when
        // clicked.
        topbar.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem v) {
                finish();
            }
        });

        ImageWidget backbutton = new ImageWidget(this);
        backbutton.setId2(1);
        backbutton.setSize(50,24);
        backbutton.setImageResource2(R.drawable.gogo2_login_back);
        backbutton.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topbar.addTo(backbutton);

        ImageWidget icon = new ImageWidget(this);
        icon.setId2(2);
        icon.setSize(75, 93);
        icon.setImageResource2(R.drawable.gogo2_login_logo);
        icon.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        icon.setTopMargin(44);
        pageLayout.addTo(icon);
        CardItemView containuser = new CardItemView(this);
        containuser.setId2(3);
        containuser.setSize(269, 52);
        containuser.setTopMargin(54);
        containuser.addRule(RelativeLayout.BELOW, icon.getId2());
        containuser.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        containuser.setCornerRadius(4.00F);
        containuser.setCardElevation2(10.00F);
        containuser.setUseCompatPadding2(true);
        containuser.setPreventCornerOverlap2(true);
        containuser.setCardBackgroundColor2(Color.rgb(0x20, 0x1f, 0x1f));
        // Assigns the field that onClick2 reads the username from; besides numeric mode here, the
        // text is also checked by isValidUsername at click time.
        phoneInput = new ValidatedEditView(this);
        phoneInput.setHint2("请输入手机号码");
        phoneInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        phoneInput.setId2(4);
        phoneInput.setNumericMode();
        phoneInput.setPaddingAll(0);
        phoneInput.setLeftMargin(21);
        TextStyler.applyStyle(phoneInput, 1);
        phoneInput.setBackground(null);
        phoneInput.setActionListener(11, new ActionCallback() {
            @Override
            public void perform() {

            }
        });
        containuser.addTo(phoneInput);

        pageLayout.addTo(containuser);
        CardItemView containcode = new CardItemView(this);

        containcode.setId2(5);
        // Placed below the phone card and left-aligned with it by referring to that card's id,
        // with a top margin of 8.
        containcode.addRule(RelativeLayout.BELOW,containuser.getId2());
        containcode.addRule(RelativeLayout.ALIGN_LEFT, containuser.getId2());
        containcode.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        containcode.setTopMargin(8);
        containcode.setCornerRadius(4.00F);
        containcode.setSize(269, 52);
        containcode.setCardElevation2(10.00F);
        containcode.setPreventCornerOverlap2(true);
        containcode.setUseCompatPadding2(true);
        containcode.setCardBackgroundColor2(Color.rgb(0x20, 0x1f, 0x1f));
        pageLayout.addTo(containcode);

        codeInput =new ValidatedEditView(this);
        codeInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        codeInput.setPaddingAll(0);
        codeInput.setId2(6);
        codeInput.setHint2("请获取验证码");
        codeInput.setLeftMargin(21);
        codeInput.setNumericMode();
        TextStyler.applyStyle(codeInput, 1);
        codeInput.setActionListener(4, new ActionCallback() {
            @Override
            public void perform() {

            }
        });
        codeInput.setBackground(null);
        containcode.addTo(codeInput);
        RelativeContainer codeButtonLayout = new RelativeContainer(this);
        codeButtonLayout.setSize(104,42);
        // Sits inside the code card to the right of codeInput; the text placed in it is the
        // get-code widget that onCreate later binds both to onClick2 and to the ResendTimer.
        codeButtonLayout.addRule(RelativeLayout.RIGHT_OF,codeInput.getId2());
        codeButtonLayout.setLeftMargin(164);
        codeButtonLayout.setBackgroundColor2(Color.rgb(0x4c, 0x4c, 0x4c));
        containcode.addTo(codeButtonLayout);
        getCodeButton=new TextWidget(this);
        getCodeButton.setId2(7);
        getCodeButton.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        getCodeButton.setText2("获取验证码");
        TextStyler.applyStyle(getCodeButton, 3);
        getCodeButton.addWidthRule(RelativeLayout.CENTER_IN_PARENT);

        codeButtonLayout.addTo(getCodeButton);

        CardItemView containpawword = new CardItemView(this);
        containpawword.setId2(8);
        containpawword.addRule(RelativeLayout.BELOW,containcode.getId2());
        containpawword.addRule(RelativeLayout.ALIGN_LEFT, containcode.getId2());
        containpawword.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        containpawword.setTopMargin(8);
        containpawword.setCornerRadius(4.00F);
        containpawword.setSize(269, 52);
        containpawword.setCardElevation2(10.00F);
        containpawword.setPreventCornerOverlap2(true);
        containpawword.setUseCompatPadding2(true);
        containpawword.setCardBackgroundColor2(Color.rgb(0x20, 0x1f, 0x1f));
        pageLayout.addTo(containpawword);

        // Password field read by onClick2; it is the only input put in password mode and given
        // disallowChinese.
        passwordInput= new ValidatedEditView(this);
        passwordInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        passwordInput.setId2(9);
        passwordInput.setPaddingAll(0);
        passwordInput.setHint2("请输入密码");
        passwordInput.setLeftMargin(21);
        passwordInput.setPasswordMode();
        passwordInput.disallowChinese();
        passwordInput.setActionListener(14, new ActionCallback() {
            @Override
            public void perform() {

            }
        });        passwordInput.bindListener(4, new ActionCallback() {
            @Override
            public void perform() {

            }
        });
        passwordInput.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        TextStyler.applyStyle(passwordInput, 1);
        passwordInput.setBackground(null);
        containpawword.addTo(passwordInput);
        // Its click is routed to onClick2 in onCreate, not here.
        registerButton = new PlainButtonView(this);
        registerButton.setSize(143,37);
        registerButton.setId2(16);
        registerButton.setBackgroundResource2(R.drawable.gogo2_registerforget_register);
        registerButton.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        registerButton.addRule(RelativeLayout.BELOW,containpawword.getId2());
        registerButton.setTopMargin(76+9);
        pageLayout.addTo(registerButton);

        // Like the register button, this gets its click listener in onCreate.
        loginLink = new TextWidget(this);
        loginLink.setId2(18);
        loginLink.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        loginLink.setText2("已有账号？直接登录");
        TextStyler.applyStyle(loginLink, 4);
        loginLink.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        loginLink.addRule(RelativeLayout.BELOW,registerButton.getId2());
        loginLink.setTopMargin(21);
        pageLayout.addTo(loginLink);



    }

    /**
     * Package-private views and timer; the timer is created in onCreate after buildLayout so
     * getCodeButton already exists when it is passed in.
     */
    ValidatedEditView passwordInput;
    ResendTimer countdownTimer;
    ValidatedEditView phoneInput;
    ValidatedEditView codeInput;

    /**
     * Handles the get-code, register and login-link clicks. All three fields are read first, and
     * the username and password are stored in UserSession on every click, whichever widget was hit
     * and whether or not validation later passes.
     */
    @Override
    public void onClick2(LayoutItem v) {
        username = phoneInput.getText2().toString();
        code = codeInput.getText2().toString();
        password = passwordInput.getText2().toString();
        UserSession.setUserId(username);
        Log.e("====","注册的时候 输入的密码");
        UserSession.setPassword(password);
        // Get-code path: an empty username and a malformed one give different toasts, and only a
        // username passing isValidUsername starts RegisterCodeSender, which receives this activity
        // as its RegisterView.
        if (getCodeButton == v) {

            if (username.isEmpty()) {
                ToastUtil.show(getApplicationContext(), "用户名为空");
            } else if (!validator.isValidUsername(username)) {
                ToastUtil.show(getApplicationContext(), "用户名格式错误");
            } else {
                new RegisterCodeSender(this).execute();
            }
        } else if (registerButton == v) {
            // Checks run in this order and stop at the first failure: all three empty (early
            // return), username or code empty, password empty, password or username format, then
            // length under four. For example a username "abc" with code "" shows the empty-input
            // message before any format check, so an empty code is never reported as a format
            // error.
            if (username.isEmpty()&&code.isEmpty()&&password.isEmpty()){
                ToastUtil.show(RegisterMobileActivity.this,"用户名或验证码或密码为空");
                return;
            }
            if (username.isEmpty() || code.isEmpty()) {
                ToastUtil.show(RegisterMobileActivity.this,"用户名或验证码或密码为空");
            } else if (password.isEmpty()) {
                ToastUtil.show(RegisterMobileActivity.this,"用户名或验证码或密码为空");
            } else if (!validator.isValidPassword(password) || !validator.isValidUsername(username)) {
                ToastUtil.show(RegisterMobileActivity.this, "用户名或密码格式错误");
            } else {
                // Reached only after isValidPassword accepted the password; a three-character
                // password such as "abc" that passes that check still stops here with its own
                // toast.
                if(password.length()<4){
                    ToastUtil.show(RegisterMobileActivity.this,"密码不能小于四位");
                   return;
                }
                // Only the code is passed here; the username and password were already stored in
                // UserSession at the top of this method.
                new RegisterCodeSubmitter(this).onCodeEntered(code);
            }
        } else if (loginLink == v) {

            // Opens the login screen without finishing this activity.
            new ActivityNavigator(this).openLogin();
        }
    }


    /**
     * Called through RegisterView on success: shows a toast, opens the main page, then finishes so
     * this screen is removed from the back stack.
     */
    @Override
    public void onRegisterSucceeded() {
        ToastUtil.show(RegisterMobileActivity.this,"注册成功");
        new ActivityNavigator(this).openMainPage();
        RegisterMobileActivity.this.finish();
    }

    /**
     * Starts the ResendTimer bound to getCodeButton; the timer exists only after onCreate, so a
     * call before then would throw a NullPointerException.
     */
    @Override
    public void startCountdown() {
        countdownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first: the timer construction and the three setOnClickListener2 calls below all
        // dereference widgets that buildLayout creates.
        buildLayout();
        countdownTimer = new ResendTimer( 60000, 1000,getCodeButton);
        validator = new InputValidator();
        registerButton.setOnClickListener2(this);
        loginLink.setOnClickListener2(this);
        getCodeButton.setOnClickListener2(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer created in onCreate when the activity is destroyed, whether or not
        // startCountdown was ever called.
        countdownTimer.cancel();
    }

}
