package com.valdaria.dada.driver.utils;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 日期/人数选择器 in the booking dialogs.
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Thins the selection dividers to 1dp (API 29+, the first with a public setter); their colour
     * stays the theme's, as no public API sets it.
     */
    public static void setNumberPickerDividerColor(CustomNumberPicker picker) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int height = (int) (picker.getResources().getDisplayMetrics().density + 0.5f);
            picker.setSelectionDividerHeight(height);
        }
    }
}
