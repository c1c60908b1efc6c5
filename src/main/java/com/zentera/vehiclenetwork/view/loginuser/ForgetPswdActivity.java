/*
 * Builds a password reset screen in code: a back control, a logo, input cards for phone number,
 * verification code and new password, a get-code button and a submit button. onCreate lays out the
 * widgets, then sends clicks on both buttons to onClick2. onClick2 reads all three inputs into
 * fields and UserSession before it checks them. A valid phone starts a ResetCodeSender, and a
 * complete, valid form hands the code to a RegisterCodeSubmitter. Through the RegisterView methods
 * the page closes after success or starts a 60 second ResendTimer tied to the get-code button,
 * which onDestroy cancels.
 */
package com.zentera.vehiclenetwork.view.loginuser;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.model.user.InputValidator;
import com.zentera.vehiclenetwork.login.verify.RegisterCodeSubmitter;
import com.zentera.vehiclenetwork.login.resetcode.ResetCodeSender;
import com.zentera.vehiclenetwork.ui.component.ActionCallback;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainButtonView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.ResendTimer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValidatedEditView;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.TextStyler;

public class ForgetPswdActivity extends BaseActivity implements LayoutItem.ClickListener,
        RegisterView {
    /**
     * Created in onCreate after initViews, so it is still null while the layout is built; onClick2
     * uses it for both the phone and the password checks.
     */
    private InputValidator validator;
    ValidatedEditView codeInput;
    /**
     * Null until startCountdown first runs, which is why startCountdown and onDestroy both test it
     * before cancelling.
     */
    ResendTimer countDownTimer;//有时间限制
    ValidatedEditView passwordInput;
    /**
     * These three hold the last values read by onClick2 on a click; they are not updated as the
     * user types.
     */
    private String phone;
    private String code;
    private String password;
    ValidatedEditView phoneInput;
    private TextWidget getCodeButton;//获取验证码
    private PlainButtonView submitButton;//提交修改

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because it creates getCodeButton and submitButton; swapping the
        // order would make the listener calls below act on null fields.
        initViews();
        validator = new InputValidator();
        getCodeButton.setOnClickListener2(this);
        submitButton.setOnClickListener2(this);
    }

    private void initViews() {
//        返回的布局
        RelativeContainer backContainer = new RelativeContainer(this);
        // The ids given with setId2 let siblings place themselves with rules such as BELOW and
        // RIGHT_OF; on this page they are 0 to 9 and 17, each used once.
        backContainer.setId2(0);
        backContainer.setSize(100, 40);
        backContainer.setTopMargin(10);
        backContainer.setLeftMargin(14);
        backContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(backContainer);
        backContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem imageWidget) {
                finish();
            }
        });
        ImageWidget backImage = new ImageWidget(this);
        backImage.setId2(1);
        backImage.setSize(50, 24);
        backImage.setImageResource2(R.drawable.gogo2_login_back);
        backImage.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backContainer.addTo(backImage);
        // The image sits inside backContainer but has its own listener that also calls finish, so
        // a tap on either the arrow or the area around it closes the page.
        backImage.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem imageWidget) {
                finish();
            }
        });
//        logo图标
        ImageWidget logoWidget = new ImageWidget(this);
        logoWidget.setId2(2);
        logoWidget.setSize(75, 93);
        logoWidget.setImageResource2(R.drawable.gogo2_login_logo);
        logoWidget.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        logoWidget.setTopMargin(44);
        pageLayout.addTo(logoWidget);
//       手机号卡片
        CardItemView phoneCardContainer = new CardItemView(this);
        phoneCardContainer.setId2(3);
        phoneCardContainer.setSize(269, 52);
        phoneCardContainer.setTopMargin(54);
        // Placed below the logo through its id 2; the next two cards each chain BELOW the card
        // before, giving the order phone, code, password.
        phoneCardContainer.addRule(RelativeLayout.BELOW, logoWidget.getId2());
        phoneCardContainer.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
//        physicAppear
        phoneCardContainer.setCornerRadius(4);
        phoneCardContainer.setCardElevation2(10);
        phoneCardContainer.setUseCompatPadding2(true);
        phoneCardContainer.setPreventCornerOverlap2(true);
        phoneCardContainer.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        //输入框
        phoneInput = new ValidatedEditView(this);
        phoneInput.setHint2("请输入手机号码");
        phoneInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        phoneInput.setId2(4);
        phoneInput.setNumericMode();
        phoneInput.setPaddingAll(0);
        phoneInput.setLeftMargin(21);
        TextStyler.applyStyle(phoneInput, 1);
        phoneInput.setBackground(null);
        phoneInput.setActionListener(11,
                new ActionCallback() {
                    @Override
                    public void perform() {
                    }
                });
        phoneCardContainer.addTo(phoneInput);
        pageLayout.addTo(phoneCardContainer);

//       验证码卡片
        CardItemView authCodeContainer = new CardItemView(this);
        authCodeContainer.setId2(5);
        authCodeContainer.addRule(RelativeLayout.BELOW, phoneCardContainer.getId2());
        authCodeContainer.addRule(RelativeLayout.ALIGN_LEFT, phoneCardContainer.getId2());
        authCodeContainer.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        authCodeContainer.setTopMargin(8);
//       physicAppear
        authCodeContainer.setCornerRadius(4);
        authCodeContainer.setSize(269, 52);
        authCodeContainer.setCardElevation2(10);
        authCodeContainer.setPreventCornerOverlap2(true);
        authCodeContainer.setUseCompatPadding2(true);
        authCodeContainer.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        pageLayout.addTo(authCodeContainer);
//      验证码输入框
        codeInput = new ValidatedEditView(this);
        codeInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        codeInput.setPaddingAll(0);
        codeInput.setId2(6);
        codeInput.setHint2("请获取验证码");
        codeInput.setLeftMargin(21);
        codeInput.setNumericMode();
        TextStyler.applyStyle(codeInput, 1);
        codeInput.setActionListener(4,
                new ActionCallback() {
                    @Override
                    public void perform() {
                    }
                });
        codeInput.setBackground(null);
        authCodeContainer.addTo(codeInput);
//        获取验证码 按钮
        RelativeContainer codeButtonLayout = new RelativeContainer(this);
        codeButtonLayout.setSize(104, 42);
        // Placed to the right of codeInput by its id 6, inside the same card as the code field.
        codeButtonLayout.addRule(RelativeLayout.RIGHT_OF, codeInput.getId2());
        codeButtonLayout.setLeftMargin(164);
        codeButtonLayout.setBackgroundColor2(Color.rgb(76, 76, 76));
        authCodeContainer.addTo(codeButtonLayout);
//        获取文字
        getCodeButton = new TextWidget(this);
        getCodeButton.setId2(7);
        getCodeButton.setSize(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        getCodeButton.setText2("获取验证码");
        TextStyler.applyStyle(getCodeButton, 3);
        getCodeButton.addWidthRule(RelativeLayout.CENTER_IN_PARENT);
        codeButtonLayout.addTo(getCodeButton);
//     密码卡片
        CardItemView passwordCardContainer = new CardItemView(this);
        passwordCardContainer.setId2(8);
        passwordCardContainer.addRule(RelativeLayout.BELOW, authCodeContainer.getId2());
        passwordCardContainer.addRule(RelativeLayout.ALIGN_LEFT, authCodeContainer.getId2());
        passwordCardContainer.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        passwordCardContainer.setTopMargin(8);
        passwordCardContainer.setCornerRadius(4);
        passwordCardContainer.setSize(269, 52);
        passwordCardContainer.setCardElevation2(10);
        passwordCardContainer.setPreventCornerOverlap2(true);
        passwordCardContainer.setUseCompatPadding2(true);
        passwordCardContainer.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        pageLayout.addTo(passwordCardContainer);
//      密码输入框
        passwordInput = new ValidatedEditView(this);
        passwordInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        passwordInput.setId2(9);
        passwordInput.setPaddingAll(0);
        passwordInput.setHint2("请输入密码");
        passwordInput.setLeftMargin(21);
        passwordInput.setPasswordMode();
        passwordInput.disallowChinese();
        InputValidator.isValidPassword(passwordInput.getText2().toString());
        passwordInput.setActionListener(14, new ActionCallback() {
            @Override
            public void perform() {

            }
        });
        passwordInput.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        TextStyler.applyStyle(passwordInput, 1);
        passwordInput.setBackground(null);
        passwordCardContainer.addTo(passwordInput);
//       提交按钮
        submitButton = new PlainButtonView(this);
        submitButton.setSize(143, 37);
        submitButton.setId2(17);
        submitButton.setBackgroundResource2(R.drawable.gogo2_registerforget_change);
        submitButton.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        submitButton.addRule(RelativeLayout.BELOW, passwordCardContainer.getId2());
        submitButton.setTopMargin(85);
        pageLayout.addTo(submitButton);
    }


    @Override
    public void onClick2(LayoutItem lt) {
        // All three inputs are read on every click, whichever button was pressed. The phone and
        // password go into UserSession before any check, so even empty or badly formed values
        // replace what the session held.
        phone = phoneInput.getText2().toString();
        code = codeInput.getText2().toString();
        password = passwordInput.getText2().toString();
        UserSession.setUserId(phone);
        UserSession.setPassword(password);
        // The clicked widget is matched by identity; a click from any other widget still reads and
        // stores the inputs but does nothing more.
        if (getCodeButton == lt) {
            // Emptiness is tested before format so the user sees the more specific message; only a
            // phone that passes isValidPhone starts a ResetCodeSender built with this activity.
            if (phone.isEmpty()) {
                ToastUtil.show(getApplicationContext(), "用户名为空");
            } else if (!validator.isValidPhone(phone)) {
                ToastUtil.show(getApplicationContext(), "用户名格式错误");
            } else {
                new ResetCodeSender(this).execute();
            }
        } else if (submitButton == lt) {
            // All three fields must be non-empty; if any one is empty, the single combined message
            // in the else branch is shown.
            if (!phone.isEmpty() && !code.isEmpty() && !password.isEmpty()) {
                // Length is checked before format: a password such as "abc" (3 characters) stops
                // here with its own message and returns without reaching the validator.
                if (password.length() < 4) {
                    ToastUtil.show(this, "密码不能低于四位");
                    return;
                }
                // Both the password and the phone must pass. Then the entered code goes to a new
                // RegisterCodeSubmitter and the method returns; otherwise control falls through to
                // the format error.
                if (validator.isValidPassword(password)
                        && validator.isValidPhone(phone)) {
                    new RegisterCodeSubmitter(this).onCodeEntered(code);
                    return;
                }
                ToastUtil.show(this, "用户名或密码格式错误");
            } else {
                ToastUtil.show(this, "用户名或验证码或密码为空");
            }
        }
    }

    @Override
    public void onRegisterSucceeded() {
        ToastUtil.show(this, "修改密码成功");
        finish();
    }

    @Override
    public void startCountdown() {
        // Total 60 * 1000 = 60000 ms with a 1000 ms tick, so 60 ticks. Each call builds a new
        // timer, and the field keeps only the latest one; an earlier one is cancelled.
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new ResendTimer(
                60 * 1000, 1000, getCodeButton);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels the latest timer so it stops once the activity is gone; the null check covers a
        // page where no code was ever requested.
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
