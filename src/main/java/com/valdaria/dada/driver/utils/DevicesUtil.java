/*
 * Two static checks: whether the app may post notifications, and whether a string is a mainland
 * mobile number.
 */
package com.valdaria.dada.driver.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import java.util.regex.Pattern;

public class DevicesUtil {
    /**
     * Anchored at both ends, so a 12-digit string, a "+86" prefix or spaces all fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否允许通知
     */
    public static boolean getNotificationStatus(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 是否为大陆手机号: 11 digits starting 13-19.
     */
    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
