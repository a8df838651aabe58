package com.valdaria.dada.driver.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 时间戳 → "yyyy-MM-dd HH:mm:ss"
     */
    public static String getFormatData(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * 时间戳 → "yyyyMMdd": a day as a number (Integer.parseInt), later days are bigger.
     */
    public static String getFormatData4(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 时间戳 → "yyyy-MM-dd" (the date only, for query ranges)
     */
    public static String getFormatDataNoM(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
