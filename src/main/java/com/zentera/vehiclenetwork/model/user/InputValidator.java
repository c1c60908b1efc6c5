/*
 * Static checks built on precompiled patterns. The phone, mobile and username checks all delegate
 * to isPhoneNumber, so changing it changes every screen at once. Every check except hasNoChinese
 * returns false for null.
 */
package com.zentera.vehiclenetwork.model.user;

import java.util.regex.Pattern;

/**
 * Input checks for the login, registration, car and parking screens and the input widget.
 */
public class InputValidator {
    /**
     * For example, 13812345678 passes (1, then 3, then nine digits), while 12812345678 fails on
     * its second digit and twelve digits fail the anchors.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * Matches one character in the CJK unified ideograph range. hasNoChinese uses find, so a
     * single such character anywhere makes it false.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * A null argument throws NullPointerException here, so validate checks for null before calling
     * this.
     */
    public static boolean hasNoChinese(String s) {
        return !CHINESE.matcher(s).find();
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isPhoneNumber(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isValidPhone(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isValidMobile(String s) {
        return isPhoneNumber(s);
    }

    /** The user name is the phone number. */
    public static boolean isValidUsername(String s) {
        return isPhoneNumber(s);
    }

    /** At least four characters (密码不能小于四位), at most the 32 the field takes. */
    public static boolean isValidPassword(String s) {
        return s != null && s.length() >= 4 && s.length() <= 32;
    }

    /** An 18-character ID number: 17 digits and a digit or X. */
    public static boolean isIdCardNumber(String s) {
        return s != null && ID_CARD.matcher(s).matches();
    }

    /** Something typed, with no Chinese in it. */
    public static boolean validate(String s) {
        return s != null && !s.isEmpty() && hasNoChinese(s);
    }
}
