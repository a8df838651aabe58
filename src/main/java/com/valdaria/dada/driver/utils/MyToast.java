/*
 * Shows a toast with the given text, passing duration straight to Toast.makeText.
 */
package com.valdaria.dada.driver.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
