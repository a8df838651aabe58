/*
 * Small string helpers: a null-or-empty check, a shared order id string and an HTML builder that
 * colors the end of a text.
 */
package com.valdaria.dada.driver.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.valdaria.dada.driver.R;

public class StringUtils {

    /**
     * 判断字符串是否为null或空
     */
    public static boolean isEmpty(String s) {
        // Whitespace counts as content, so " " is not empty.
        return s == null || s.length() == 0;
    }





    public static String notificationOrderId = "0";






    //字体变颜色，Html.fromHtml

    /**
     * @param context     资源
     * @param defaultText 默认字体
     * @param coloredText 变色字体
     */
    public static Spanned getRegiexColorText(Context context, String defaultText, String coloredText) {
        StringBuilder textSB = new StringBuilder(defaultText);
        textSB.append("<font color='").append(context.getResources().getColor(R.color.warning_color))
                .append("'>").append(coloredText).append("</font>");
        // The color resource's int is written in decimal, and both texts go into the HTML
        // unescaped, so any markup inside them is parsed too.
        return Html.fromHtml(textSB.toString());
    }




}
