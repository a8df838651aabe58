// Stand-in for JPush's JPushInterface (cn.jpush.android.api, the Android SDK is not served). It keeps the
// alias and tags the app sets in SharedPreferences and, while one of them is set and the setting
// `backend.url` (system property) is set, polls `<backend.url>/tools/push.ashx?alias=..&tags=a,b` every
// few seconds on a background thread. Each message of the reply {"Messages":[{"Title","Content","Extras"}]}
// is sent on the main thread to the app's package as a JPush custom-message broadcast
// (ACTION_MESSAGE_RECEIVED with EXTRA_TITLE, EXTRA_MESSAGE and EXTRA_EXTRA, the extras as JSON text), and is
// shown as a notification with its Title and Content; tapping the notification sends ACTION_NOTIFICATION_OPENED
// with the same EXTRA_EXTRA to the app's package.
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final long POLL_MILLIS = 3000;
    private static final String CHANNEL = "jpush";

    private static Context appContext;
    private static Thread poller;
    private static int notificationId;

    private JPushInterface() {
    }

    /**
     * The sequence is ignored and no result is reported; the SDK sends the outcome to the app's
     * JPushMessageReceiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        save(context, alias, null);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        save(context, null, tags);
    }

    /** A null alias or null tags leave that part as it is; "" and an empty set clear it. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        save(context, alias, tags);
        // The callback always gets code 0 right after the local save, while the SDK answers only
        // after its server does and can return non-zero codes.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }

    private static synchronized void save(Context context, String alias, Set<String> tags) {
        appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = prefs(appContext).edit();
        if (alias != null) {
            editor.putString(KEY_ALIAS, alias);
        }
        if (tags != null) {
            editor.putStringSet(KEY_TAGS, new HashSet<>(tags));
        }
        editor.apply();
        if (poller == null && shouldPoll()) {
            poller = new Thread(JPushInterface::poll, "jpush-poller");
            poller.setDaemon(true);
            poller.start();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String alias() {
        return prefs(appContext).getString(KEY_ALIAS, "");
    }

    private static Set<String> tags() {
        return new TreeSet<>(prefs(appContext).getStringSet(KEY_TAGS, Collections.emptySet()));
    }

    private static String backendUrl() {
        String backend = System.getProperty("backend.url");
        return backend == null || backend.isEmpty() ? null : backend;
    }

    private static boolean shouldPoll() {
        return backendUrl() != null && (!alias().isEmpty() || !tags().isEmpty());
    }

    /**
     * The SDK receives pushes over its own connection to JPush's servers, whereas this loop polls
     * backend.url every 3 s, only while an alias or tags are set.
     */
    private static void poll() {
        OkHttpClient client = new OkHttpClient();
        while (true) {
            Context context;
            HttpUrl url;
            synchronized (JPushInterface.class) {
                if (!shouldPoll()) {
                    poller = null;
                    return;
                }
                context = appContext;
                url = HttpUrl.get(backendUrl()).newBuilder()
                        .encodedPath("/tools/push.ashx")
                        .query(null)
                        .addQueryParameter("alias", alias())
                        .addQueryParameter("tags", String.join(",", tags()))
                        .build();
            }
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    deliver(context, response.body().string());
                }
            } catch (IOException | JSONException e) {
                Log.e(TAG, "push poll failed: " + e);
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void deliver(final Context context, String reply) throws JSONException {
        JSONArray messages = new JSONObject(reply).optJSONArray("Messages");
        if (messages == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            JSONObject extras = message.optJSONObject("Extras");
            final Intent intent = new Intent(ACTION_MESSAGE_RECEIVED)
                    .setPackage(context.getPackageName())
                    .putExtra(EXTRA_TITLE, message.optString("Title"))
                    .putExtra(EXTRA_MESSAGE, message.optString("Content"))
                    .putExtra(EXTRA_EXTRA, extras != null ? extras.toString() : "{}");
            main.post(() -> {
                context.sendBroadcast(intent);
                // Every custom message is also shown as a notification here, while the SDK does
                // not display custom messages on its own.
                notify(context, intent);
            });
        }
    }

    /** Shows the message as a notification; tapping it sends ACTION_NOTIFICATION_OPENED with the message's extras. */
    private static void notify(Context context, Intent message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = ++notificationId;
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_EXTRA, message.getStringExtra(EXTRA_EXTRA));
        PendingIntent tap = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getStringExtra(EXTRA_TITLE))
                .setContentText(message.getStringExtra(EXTRA_MESSAGE))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
