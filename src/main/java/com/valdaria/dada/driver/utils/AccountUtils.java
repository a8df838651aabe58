package com.valdaria.dada.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdaria.dada.driver.model.FastCarMessageModel;
import com.valdaria.dada.driver.model.NewsModel;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UserInfo;

/**
 * 本地保存的账号信息 (SharedPreferences): the logged-in member, the login flag, the system
 * config and the member's car / driving state. Models are kept as JSON.
 */
public class AccountUtils {
    private static final String PREFS_NAME = "account";

    private static final String KEY_USER = "user_info";
    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_SYSTEM_CONFIG = "system_config";
    private static final String KEY_FAST_CAR_MESSAGE = "fast_car_message";
    private static final String KEY_SHOW_NEWS = "show_news";
    private static final String KEY_CAR_EXAMINE_STATUS = "car_examine_status";
    private static final String KEY_CAR_GRADE_CODE = "car_grade_code";
    private static final String KEY_CAR_TYPE = "car_type";
    private static final String KEY_FLEET_NUMBER = "fleet_number";
    private static final String KEY_IS_DRIVER_OUT = "is_driver_out";
    private static final String KEY_DRIVER_CALL_ID = "driver_call_id";
    private static final String KEY_GB_MESSAGE_COUNT = "gb_message_count";
    private static final String KEY_IS_YUY_CAR = "is_yuy_car";
    private static final String KEY_SHOW_YUY_CAR_DIALOG_TIME = "show_yuycar_dialog_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static <T> T readJson(Context context, String key, Class<T> type) {
        String json = prefs(context).getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }

    private static void writeJson(Context context, String key, Object value) {
        prefs(context).edit().putString(key, value == null ? null : new Gson().toJson(value)).apply();
    }

    // ---- 用户信息 ----

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        writeJson(context, KEY_USER, userInfo);
    }

    /**
     * @return the saved member, or null when none is saved
     */
    public static UserInfo getUserByCache(Context context) {
        return readJson(context, KEY_USER, UserInfo.class);
    }

    public static void setIsLogin(Context context, boolean isLogin) {
        prefs(context).edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    public static boolean isLogined(Context context) {
        return prefs(context).getBoolean(KEY_IS_LOGIN, false);
    }

    /**
     * 退出登录: drops the member, the login flag and everything saved for that member. The system
     * config stays.
     */
    public static void clearUserData(Context context) {
        prefs(context).edit()
                .remove(KEY_USER)
                .remove(KEY_IS_LOGIN)
                .remove(KEY_FAST_CAR_MESSAGE)
                .remove(KEY_SHOW_NEWS)
                .remove(KEY_CAR_EXAMINE_STATUS)
                .remove(KEY_CAR_GRADE_CODE)
                .remove(KEY_CAR_TYPE)
                .remove(KEY_FLEET_NUMBER)
                .remove(KEY_IS_DRIVER_OUT)
                .remove(KEY_DRIVER_CALL_ID)
                .remove(KEY_GB_MESSAGE_COUNT)
                .remove(KEY_IS_YUY_CAR)
                .remove(KEY_SHOW_YUY_CAR_DIALOG_TIME)
                .apply();
    }

    // ---- 系统配置, 快车信息, 新闻 ----

    public static void saveSystemConfigInfo(Context context, SystemConfigModel model) {
        writeJson(context, KEY_SYSTEM_CONFIG, model);
    }

    /**
     * @return the saved config, or null before the first GetSystemConfig reply
     */
    public static SystemConfigModel getSystemConfigInfo(Context context) {
        return readJson(context, KEY_SYSTEM_CONFIG, SystemConfigModel.class);
    }

    public static void saveFastCarMessage(Context context, FastCarMessageModel model) {
        writeJson(context, KEY_FAST_CAR_MESSAGE, model);
    }

    public static FastCarMessageModel getFastCarMessage(Context context) {
        return readJson(context, KEY_FAST_CAR_MESSAGE, FastCarMessageModel.class);
    }

    /**
     * Keeps the latest news shown, so a newer one can be told from it.
     */
    public static void saveShowNewsContent(Context context, NewsModel news) {
        writeJson(context, KEY_SHOW_NEWS, news);
    }

    /**
     * @return CreateTime of the saved news, or "" when none is saved (HomeView1 parses it at once)
     */
    public static String getShowNewsTime(Context context) {
        NewsModel news = readJson(context, KEY_SHOW_NEWS, NewsModel.class);
        return news == null || news.getCreateTime() == null ? "" : news.getCreateTime();
    }

    public static void saveGBMessageCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_GB_MESSAGE_COUNT, count).apply();
    }

    // ---- 车辆信息 ----

    /**
     * @param status CarsStatus of the member's car ("8" = approved)
     */
    public static void saveCarExamineStatus(Context context, String status) {
        prefs(context).edit().putString(KEY_CAR_EXAMINE_STATUS, status).apply();
    }

    public static String getCarExamineStatus(Context context) {
        return prefs(context).getString(KEY_CAR_EXAMINE_STATUS, "");
    }

    /**
     * @param gradeCode VIP1 silver, VIP2 gold, VIP3 diamond
     */
    public static void saveCarGradeCode(Context context, String gradeCode) {
        prefs(context).edit().putString(KEY_CAR_GRADE_CODE, gradeCode).apply();
    }

    public static String getCarGradeCode(Context context) {
        return prefs(context).getString(KEY_CAR_GRADE_CODE, "");
    }

    /**
     * @param carType CarTypeCode: JBC, MBC, XJC or DM
     */
    public static void saveCarType(Context context, String carType) {
        prefs(context).edit().putString(KEY_CAR_TYPE, carType).apply();
    }

    public static String getCarType(Context context) {
        return prefs(context).getString(KEY_CAR_TYPE, "");
    }

    /**
     * @param fleetNumber the chosen fleet's Id, 0 for none
     */
    public static void saveFleetNumber(Context context, int fleetNumber) {
        prefs(context).edit().putInt(KEY_FLEET_NUMBER, fleetNumber).apply();
    }

    public static int getFleetNumber(Context context) {
        return prefs(context).getInt(KEY_FLEET_NUMBER, 0);
    }

    public static void setYuyCar(Context context, boolean isYuyCar) {
        prefs(context).edit().putBoolean(KEY_IS_YUY_CAR, isYuyCar).apply();
    }

    public static boolean isYuyCar(Context context) {
        return prefs(context).getBoolean(KEY_IS_YUY_CAR, false);
    }

    /**
     * @param day the day (yyyyMMdd as a number) the upgrade-to-yuyue-car tip was last shown
     */
    public static void saveShowYuyCarDialogTime(Context context, int day) {
        prefs(context).edit().putInt(KEY_SHOW_YUY_CAR_DIALOG_TIME, day).apply();
    }

    /**
     * @return the day saved by saveShowYuyCarDialogTime, 0 when never shown
     */
    public static int getShowYuyCarDialogTime(Context context) {
        return prefs(context).getInt(KEY_SHOW_YUY_CAR_DIALOG_TIME, 0);
    }

    // ---- 出车状态 ----

    /**
     * @param isDriverOut true while the driver is out taking ride-hail calls (出车)
     */
    public static void setIsDriverOut(Context context, boolean isDriverOut) {
        prefs(context).edit().putBoolean(KEY_IS_DRIVER_OUT, isDriverOut).apply();
    }

    /**
     * @return true while the driver is out (setIsDriverOut)
     */
    public static boolean getDriverStatus(Context context) {
        return prefs(context).getBoolean(KEY_IS_DRIVER_OUT, false);
    }

    /**
     * @return the ride-hail call the driver is serving, "" when none is saved
     */
    public static String getDriverCallId(Context context) {
        return prefs(context).getString(KEY_DRIVER_CALL_ID, "");
    }
}
