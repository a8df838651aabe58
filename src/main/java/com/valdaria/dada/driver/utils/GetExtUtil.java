package com.valdaria.dada.driver.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the car state from the Ext object of a reply (Login, GetCarsStatus, UpdateMemberToDirver,
 * AddOrUpdateMemberCars, uploads): {"Ext": {"CarsStatus": 8, "CarsCodeType": "XJC", "StatusName": "..."}};
 * the express (快车) upgrade status of DirverUpToKcOper and of its photo uploads in Ext.CarsStatus2.
 */
public class GetExtUtil {

    /**
     * @return the car's review status (8 = approved), -1 when the reply carries none
     */
    public static int getCarsStatus(Context context, String json) {
        return readStatus(json, "CarsStatus");
    }

    /**
     * Express (快车) upgrade status (Ext.CarsStatus2) of a DirverUpToKcOper reply (8 approved, 9/10 upload
     * photos, 92/93 photos rejected) or of an upgrade photo upload (7 submitted), -1 when the reply carries none.
     */
    public static int getCarsStatus2(Context context, String json) {
        return readStatus(json, "CarsStatus2");
    }

    /**
     * @return the car type code (e.g. "DM"), "" when the reply carries none
     */
    public static String getCarsCodeType(Context context, String json) {
        JSONObject ext = ext(json);
        return ext == null ? "" : ext.optString("CarsCodeType", "");
    }

    private static int readStatus(String json, String key) {
        JSONObject ext = ext(json);
        return ext == null ? -1 : ext.optInt(key, -1);
    }

    private static JSONObject ext(String json) {
        try {
            return new JSONObject(json).optJSONObject("Ext");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
