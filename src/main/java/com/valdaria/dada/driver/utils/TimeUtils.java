package com.valdaria.dada.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * Compares two times written "yyyy-MM-dd HH:mm" (anything after the minutes, such as ":ss",
     * is ignored).
     *
     * @return true when endTime is later than startTime; false when it is not or a time can't be read
     */
    public static boolean compareNowTime2(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            return format.parse(endTime).getTime() > format.parse(startTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
