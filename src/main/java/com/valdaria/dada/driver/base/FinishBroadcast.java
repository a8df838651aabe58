package com.valdaria.dada.driver.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭页面的广播: every BaseActivity registers one in onCreate; sending mAction finishes each
 * activity whose receiver was registered when it was sent.
 */
public class FinishBroadcast extends BroadcastReceiver {
    public static String mAction = "com.valdaria.dada.driver.FINISH_ACTIVITY";

    /**
     * The activity that registered this receiver. BaseActivity.onCreate creates the receiver and
     * then calls APPManager.addActivity, which sets it.
     */
    Activity owner;

    public FinishBroadcast() {
        APPManager.getInstance().receiverCreated(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // On a device the context is the registering activity; some hosts hand over its base
        // context instead, so the owner is the fallback.
        Activity activity = context instanceof Activity ? (Activity) context : owner;
        if (activity != null) {
            activity.finish();
        }
    }
}
