/*
 * Reads the installed app's versionCode from the package manager, falling back to 0 when the
 * package can't be found.
 */
package com.valdaria.dada.driver.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * 当前 app 的 versionCode (0 if it can't be read)
     */
    public static int getAppVersionCode(Context context) {
        try {
            // Flags 0: only the basic PackageInfo is needed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
