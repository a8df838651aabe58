/*
 * Shows a date picker above a 24-hour time picker in an AlertDialog. It starts from initTime when
 * that string is long enough to hold minutes, and from the current time otherwise. Only 确定 calls
 * GetSubmitTime, always with seconds fixed at ":00". 取消 closes the dialog without calling back.
 */
package com.valdaria.dada.driver.utils;

import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.valdaria.dada.driver.base.BaseActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期+时间选择框，确定后把 "yyyy-MM-dd HH:mm:00" 交给 GetSubmitTime。
 */
public class TimeSelectUtils {
    private BaseActivity activity;
    private String initTime;    // "yyyy-MM-dd HH:mm"，为空时从当前时间开始
    private GetSubmitTime getSubmitTime;

    public interface GetSubmitTime {
        void selectTime(String time);
    }

    public TimeSelectUtils(BaseActivity activity, String initTime, GetSubmitTime getSubmitTime) {
        this.activity = activity;
        this.initTime = initTime;
        this.getSubmitTime = getSubmitTime;
    }

    public AlertDialog dateTimePicKDialog() {
        Calendar calendar = Calendar.getInstance();
        // Fields are cut by fixed position: year 0-4, month 5-7, day 8-10, hour 11-13, minute
        // 14-16. The month is made zero-based for Calendar. Non-digits in those places throw
        // NumberFormatException.
        if (initTime != null && initTime.length() >= 16) {
            calendar.set(Integer.parseInt(initTime.substring(0, 4)), Integer.parseInt(initTime.substring(5, 7)) - 1,
                    Integer.parseInt(initTime.substring(8, 10)), Integer.parseInt(initTime.substring(11, 13)),
                    Integer.parseInt(initTime.substring(14, 16)));
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        // No change listener is set; the date is read only when 确定 is pressed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        // setHour and setMinute need API 23 or later.
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(layout)
                .setPositiveButton("确定", (d, which) -> getSubmitTime.selectTime(String.format(Locale.CHINA,
                        "%04d-%02d-%02d %02d:%02d:00", datePicker.getYear(), datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute())))
                .setNegativeButton("取消", null)
                .create();
        // It is returned already showing, so the caller can dismiss it.
        dialog.show();
        return dialog;
    }
}
