/*
 * Writes an order's price with a yuan suffix into a TextView, and leaves the view untouched when
 * no user is logged in.
 */
package com.valdaria.dada.driver.utils;

import android.content.Context;
import android.widget.TextView;

import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.UserInfo;

public class DriverPriceUtils {
    public static void setDriverPrice(Context context, TextView textView, OrderItemModel model) {
        if (AccountUtils.isLogined(context)) {
            String collectName = model.getCollectName();
            if (collectName != null) {
                if (collectName.equals("CJPC")) {
                    UserInfo userInfo = AccountUtils.getUserByCache(context);
                    // The driver amount is shown only when the collect name is exactly "CJPC" and
                    // the cached member type is "1"; every other case, including a null collect
                    // name, shows the order amount.
                    if (userInfo.getMemberType().equals("1")) {
                        textView.setText(model.getDirverAmount() + "元");
                    } else {
                        textView.setText(model.getAmount() + "元");
                    }
                } else {
                    textView.setText(model.getAmount() + "元");
                }
            } else {
                textView.setText(model.getAmount() + "元");
            }
        }
    }
}
