/*
 * Turns a TextWidget into a countdown button: each tick disables it and shows the whole seconds
 * left, and the finish puts back the label and makes it clickable again. Counting starts only when
 * start() is called.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.os.CountDownTimer;

/**
 * Counts down on the 获取验证码 button, which stays unclickable until the count ends and its label
 * comes back.
 */
public class ResendTimer extends CountDownTimer {
    private final TextWidget button;

    public ResendTimer(long millisInFuture, long countDownInterval, TextWidget button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable2(false);
        // Integer division drops the remainder, so 59999 ms left shows as 59.
        button.setText2(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText2("获取验证码");
        button.setClickable2(true);
    }
}
