/*
 * Immutable timing and animation settings for a toast, made through Builder. The builder sets only
 * the duration, so the in and out animation ids stay 0. CustomToast then builds its animations
 * through AnimationFactory instead of loading resources.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.toast;

/**
 * 控制动画和显示时间
 */
public class ToastConfiguration {
    /**
     * Shared default showing a toast for 3000 ms, the same as an untouched Builder.
     */
    public static final ToastConfiguration DEFAULT = new Builder().setDuration(3000).build();

    final int durationMillis;
    final int inAnimResId;
    final int outAnimResId;

    private ToastConfiguration(Builder builder) {
        durationMillis = builder.durationMillis;
        inAnimResId = builder.inAnimResId;
        outAnimResId = builder.outAnimResId;
    }

    public static class Builder{

        private int durationMillis = 3000;
        private int inAnimResId = 0;
        private int outAnimResId = 0;

        public Builder setDuration(int durationMillis){
            this.durationMillis = durationMillis;
            return this;
        }

        public ToastConfiguration build(){
            return new ToastConfiguration(this);
        }
    }

    @Override
    public String toString() {
        return "Configuration{" +
                "durationInMilliseconds=" + durationMillis +
                ", inAnimationResId=" + inAnimResId +
                ", outAnimationResId=" + outAnimResId +
                '}';
    }
}
