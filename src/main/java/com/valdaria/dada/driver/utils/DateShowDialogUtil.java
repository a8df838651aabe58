/*
 * Shows a date picker that opens on today and writes the chosen day into the given TextView as
 * year-month-day text, using the theme resource passed in.
 */
package com.valdaria.dada.driver.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class DateShowDialogUtil {
    public static void showDatePickerDialog(Activity activity, int themeResId, TextView tv) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        Calendar calendar = Calendar.getInstance();
        // The picker's start year, month and day are read from this calendar, so the dialog opens
        // on the current date.
        calendar.setTime(new Date());
        new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            @Override
            // 绑定监听器(How the parent is notified that the date is set.)
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months count from 0, so one is added, and %02d pads to two digits:
                // month index 0 with day 7 gives "01" and "07" after the year.
                String s=String.format("%d-%02d-%02d", year, monthOfYear+1, dayOfMonth);
                tv.setText(s);

            }
        }
                , calendar.get(Calendar.YEAR)
                // 传入年份
                , calendar.get(Calendar.MONTH)
                // 传入月份
                , calendar.get(Calendar.DAY_OF_MONTH)// 传入天数
        ).show();
    }

}
