/*
 * Matches phone numbers and email addresses against fixed patterns, and checks text for emptiness,
 * toasting through ToastUtils.
 */
package com.telriria.gamingcommunity.utils;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks. The empty checks answer true when the text is empty, after toasting the message.
 */
public class ValidationUtils {

    /**
     * Eleven digits, starting with 1 and then 3 to 9: "13912345678" matches, while "12345678901"
     * fails on its second digit.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean showIfEmpty(String text, @StringRes int message) {
        // TextUtils.isEmpty is true for null and "", but a string of spaces counts as filled.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(message);
            return true;
        }
        return false;
    }
}
