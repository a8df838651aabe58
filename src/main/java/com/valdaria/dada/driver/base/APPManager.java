package com.valdaria.dada.driver.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的 activity: BaseActivity adds itself in onCreate and removes itself in onDestroy.
 */
public class APPManager {
    private static APPManager instance;
    private final List<Activity> activityStack = new ArrayList<>();
    /**
     * The FinishBroadcast created last and not yet given its activity.
     */
    private FinishBroadcast pendingReceiver;

    private APPManager() {
    }

    public static synchronized APPManager getInstance() {
        if (instance == null) {
            instance = new APPManager();
        }
        return instance;
    }

    void receiverCreated(FinishBroadcast receiver) {
        pendingReceiver = receiver;
    }

    /**
     * Also gives the activity the FinishBroadcast it created just before, in BaseActivity.onCreate.
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
        if (pendingReceiver != null) {
            pendingReceiver.owner = activity;
            pendingReceiver = null;
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
