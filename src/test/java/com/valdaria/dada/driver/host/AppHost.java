/*
 * Runs the app under Robolectric as a small device would. start() brings up a local BackendServer
 * unless backend.url is already set, sets the location property, grants or denies the app's
 * permissions and launches the launcher activity. Each command given to run() acts on the top
 * window: a popup, else a dialog, else the top activity. step() then idles the main looper, starts
 * the activities the app asked for, pops finished ones and hands back their results, answers
 * permission prompts and waits briefly for network replies. The back stack lives in stack. Output
 * collects in log and is echoed to out, and failures pass through report().
 */
package com.valdaria.dada.driver.host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.GenericDraweeView;
import com.valdaria.dada.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The host part of the app's start under Robolectric: starts the backend replacement and the launcher
 * activity, starts the activities that intents ask for, keeps the back stack, answers permission requests,
 * idles the main looper and waits for network replies. Driven by text commands (see {@link #run}).
 * Used by StartApp (typed commands) and by the screen tests (AppTestBase).
 */
public class AppHost {
    /**
     * The launcher class is used only when the package manager offers no launch intent for the
     * package.
     */
    private static final String LAUNCHER = "com.valdaria.dada.driver.activity.AppStartActivity";
    /**
     * This value is given to the amap.location system property when it is unset; stop() clears the
     * property only if start() set it.
     */
    private static final String XIAN = "34.3416,108.9398";
    /**
     * This is the action of the intent Robolectric records for a permission request. hostActivity
     * ignores it because answerPermissions replies.
     */
    private static final String PERMISSION_DIALOG = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * step() returns once nothing has happened for QUIET_MS, or after REPLY_WAIT_MS in all. For
     * example, activity every 200 ms keeps it waiting until the 5 s cap.
     */
    private static final long QUIET_MS = 300, REPLY_WAIT_MS = 5000;

    /** One activity of the back stack: its controller, and whom to give its result to. */
    private static class Entry {
        final ActivityController<? extends Activity> ctrl;
        final Intent intent;
        /**
         * The code is -1 for a plain start and for the launcher, and then popFinished delivers no
         * result.
         */
        final int requestCode;
        /**
         * The caller is the activity that was on top when this one started. It receives the result
         * if requestCode is 0 or more and it is still alive.
         */
        final Activity caller;

        Entry(ActivityController<? extends Activity> ctrl, Intent intent, int requestCode, Activity caller) {
            this.ctrl = ctrl;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }
    }

    private final PrintStream out;
    private final boolean strict;
    /**
     * Index 0 is the bottom and the last entry is the top. Only hostActivity adds entries and only
     * popFinished removes them.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Holds full permission names. deny() adds the android.permission. prefix to bare names.
     */
    private final Set<String> denied = new HashSet<>();
    /**
     * Robolectric keeps returning the last permission request, so each request object is answered
     * only once. Requests are compared by identity.
     */
    private final Map<Object, Boolean> answered = new IdentityHashMap<>();
    /**
     * Holds what the current command printed. run() clears it first and returns it.
     */
    private final StringBuilder log = new StringBuilder();
    private Application app;
    private BackendServer backend;
    /**
     * These flags record which system properties this host set, so stop() clears only those.
     */
    private boolean setUrl, setLocation;
    /**
     * Counts the toasts already reported. screen() adds a toast line only when the count has grown
     * since.
     */
    private int toastsSeen;

    /**
     * @param out    where commands print their output and the screen (null: nowhere, run() still returns it)
     * @param strict true for tests: an unknown id/text fails with AssertionError and an app exception is rethrown;
     *               false for a person: both are printed and the session goes on
     */
    public AppHost(PrintStream out, boolean strict) {
        this.out = out;
        this.strict = strict;
    }

    /** Permissions to deny instead of grant (call before start). */
    public AppHost deny(String... permissions) {
        for (String p : permissions) {
            // A name without a dot is prefixed, so "CAMERA" becomes android.permission.CAMERA.
            // Blank names are skipped. start() reads this set, so the call must come first.
            if (!p.trim().isEmpty()) denied.add(p.trim().contains(".") ? p.trim() : "android.permission." + p.trim());
        }
        return this;
    }

    /** Starts the backend (unless backend.url is set), grants permissions and starts the launcher activity. */
    public AppHost start() throws IOException {
        app = RuntimeEnvironment.getApplication();
        if (System.getProperty("backend.url") == null) {
            // Port 0 lets the server pick a free port. Its URL is then published through the
            // backend.url property.
            backend = new BackendServer(0);
            backend.start();
            System.setProperty("backend.url", backend.url());
            setUrl = true;
        }
        if (System.getProperty("amap.location") == null) {
            System.setProperty("amap.location", XIAN);
            setLocation = true;
        }
        ShadowApplication sa = shadowOf(app);
        for (String p : appPermissions()) {
            if (denied.contains(p)) sa.denyPermissions(p);
            else sa.grantPermissions(p);
        }
        // Toasts shown before this host started are never reported as new.
        toastsSeen = ShadowToast.shownToastCount();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) launch = new Intent(Intent.ACTION_MAIN).setClassName(app, LAUNCHER);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launch failure goes through report(): strict mode throws it, otherwise it is printed
        // and the screen is still shown.
        try {
            hostActivity(launch, -1);
            step();
        } catch (Throwable t) {
            report(t);
        }
        print(screen());
        return this;
    }

    /** Destroys the activities (top first), stops the backend and restores the settings it set. */
    public void stop() {
        // Only the top activity is resumed, so only it needs pause(). The ones below were stopped
        // when they were covered.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i).ctrl;
            try {
                if (i == stack.size() - 1) c.pause();
                c.stop().destroy();
            } catch (Throwable t) {
                report(t);
            }
        }
        stack.clear();
        if (backend != null) backend.stop();
        if (setUrl) System.clearProperty("backend.url");
        if (setLocation) System.clearProperty("amap.location");
    }

    /** Reads commands one a line until quit or the end of input. */
    public void runAll(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped. quit is echoed, then ends the
            // loop.
            if (line.isEmpty() || line.startsWith("#")) continue;
            print("> " + line);
            if (line.equals("quit")) break;
            run(line);
        }
    }

    /** Runs one command, then prints the screen; returns what it printed. */
    public String run(String command) {
        log.setLength(0);
        // The limit of 3 keeps the spaces in the text of type: "type et_keyword a b" gives the
        // field the text "a b".
        String[] w = command.trim().split("\\s+", 3);
        try {
            switch (w[0]) {
                case "tap":
                    if (w.length < 2) throw new Miss("usage: tap <id> | tap \"<text>\"");
                    // Everything after "tap" is kept, so quoted texts that contain spaces still
                    // match.
                    tap(command.trim().substring(3).trim());
                    break;
                case "type":
                    if (w.length < 2) throw new Miss("usage: type <id> <text>");
                    // "type id" with no text clears the field; the search test uses this to reset
                    // its keyword.
                    type(w[1], w.length > 2 ? unquote(w[2]) : "");
                    break;
                case "back":
                    back();
                    break;
                case "wait":
                    // Seconds may have a decimal part, such as 0.5. A sign or a missing number is
                    // a usage error.
                    if (w.length < 2 || !w[1].matches("\\d+(\\.\\d+)?")) throw new Miss("usage: wait <seconds>");
                    waitSeconds(Double.parseDouble(w[1]));
                    break;
                // This does nothing itself, but step() and the screen print below still run.
                case "screen":
                    break;
                case "shot":
                    shot(new File(unquote(command.trim().substring(4).trim())));
                    break;
                case "quit":
                    // quit skips step() and the print.
                    return "";
                default:
                    throw new Miss("unknown command: " + w[0] + " (tap, type, back, wait, screen, shot, quit)");
            }
            step();
        } catch (Throwable t) {
            report(t);
        }
        print(screen());
        return log.toString();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).ctrl.get();
    }

    public BackendServer backend() {
        return backend;
    }

    /** The visible texts and ids of the top window, one line a view. */
    public String screenText() {
        View root = topRoot();
        StringBuilder sb = new StringBuilder();
        if (root instanceof ViewGroup) {
            // The children of the content view are dumped, not the view itself, so the outer
            // container adds no line and no indent.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) dump(((ViewGroup) root).getChildAt(i), 0, sb);
        } else if (root != null) {
            dump(root, 0, sb);
        }
        return sb.toString();
    }

    /** Text of the latest toast, or null. */
    public String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String s = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view has no text of its own, so the texts of its visible non-empty
        // TextViews are joined with spaces.
        if (s == null && t.getView() != null) {
            StringBuilder sb = new StringBuilder();
            for (View v : visible(t.getView())) {
                if (v instanceof TextView && ((TextView) v).length() > 0) sb.append(sb.length() > 0 ? " " : "").append(((TextView) v).getText());
            }
            s = sb.toString();
        }
        return s;
    }

    /** The showing dialog of the top activity, if any. */
    public Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first. Dialogs whose context belongs to a covered activity are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && ownedByTop(d.getContext())) return d;
        }
        return null;
    }

    /** The showing popup window of the top activity, if any. */
    public PopupWindow topPopup() {
        // Only the latest popup is considered. Older ones still showing are not looked at.
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView() != null && ownedByTop(p.getContentView().getContext()) ? p : null;
    }

    // ---- commands

    private void tap(String what) throws PendingIntent.CanceledException {
        // Quoted text first tries notification titles, so a notification wins over a view with the
        // same text.
        if (what.startsWith("\"") && tapNotification(unquote(what))) return;
        View v = what.startsWith("\"") ? findText(unquote(what)) : findId(what);
        if (!v.isEnabled()) throw new Miss("disabled: " + describe(v));
        // Climbs to the first clickable ancestor. A row of an AdapterView gets an item click at
        // its position, and a RecyclerView row gets a plain click.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            Object parent = c.getParent();
            if (c.isClickable()) {
                c.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (parent instanceof RecyclerView) {
                c.performClick();
                return;
            }
        }
        // Nothing up the chain was clickable or a list row, so the view is clicked anyway.
        v.performClick();
    }

    /** Taps the newest notification with this title, as Android does: its content intent, then auto-cancel. */
    private boolean tapNotification(String title) throws PendingIntent.CanceledException {
        StatusBarNotification hit = null;
        for (StatusBarNotification s : notifications().getActiveNotifications()) {
            // Every match overwrites hit, so the last matching entry in the returned array is
            // tapped.
            if (title.equals(String.valueOf(s.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)))) hit = s;
        }
        if (hit == null) return false;
        // An auto-cancel notification is removed before its intent is sent, as a tap on the device
        // does.
        if ((hit.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) notifications().cancel(hit.getTag(), hit.getId());
        hit.getNotification().contentIntent.send();
        return true;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void type(String id, String text) {
        View v = findId(id);
        if (!(v instanceof EditText)) throw new Miss("not an EditText: " + describe(v));
        EditText e = (EditText) v;
        // The field is focused before setText, so focus listeners run first. Any TextWatchers see
        // the whole text at once.
        e.requestFocus();
        e.setText(text);
        e.setSelection(e.length());
    }

    private void back() {
        PopupWindow p = topPopup();
        Dialog d = topDialog();
        // Uses the same order as topRoot: popup, then dialog, then activity.
        if (p != null) p.dismiss();
        else if (d != null) d.onBackPressed();
        else if (top() != null) top().onBackPressed();
    }

    private void waitSeconds(double seconds) {
        // The clock moves in steps of at most 1 s, with a step() after each, so replies arriving
        // in real time are handled in between. For example, 2.5 s runs as 1000, 1000 and 500 ms.
        long ms = (long) (seconds * 1000);
        while (ms > 0) {
            long s = Math.min(ms, 1000);
            ms -= s;
            try {
                shadowMainLooper().idleFor(Duration.ofMillis(s));
            } catch (Throwable t) {
                report(t);
            }
            step();
        }
    }

    private void shot(File file) throws IOException {
        View root = topRoot();
        if (root == null) throw new Miss("no window");
        root = root.getRootView();
        int w = root.getWidth(), h = root.getHeight();
        // A window that was never laid out is measured and laid out to the display size, so the
        // bitmap is not empty.
        if (w == 0 || h == 0) {
            DisplayMetrics dm = app.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, dm.widthPixels, dm.heightPixels);
            w = dm.widthPixels;
            h = dm.heightPixels;
        }
        root.jumpDrawablesToCurrentState(); // the clock stands still: show drawables' end states
        for (View v : visible(root)) {
            if (v instanceof GenericDraweeView) ((GenericDraweeView) v).getHierarchy().setFadeDuration(0); // Fresco's fade-in too
        }
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        ImageIO.write(img, "png", file);
        // Under the legacy graphics mode the saved picture is blank, and the message says so.
        boolean legacy = ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE;
        print("saved " + file + " (" + w + "x" + h + (legacy ? ", LEGACY graphics: drawing is not rendered, the picture is blank" : "") + ")");
    }

    // ---- the host's step: looper, started activities, finished activities, permission requests, replies

    /** After every command: settle, then wait until no network reply or picture has come for QUIET_MS (at most a few seconds). */
    private void step() {
        settle();
        // quiet starts now, so an idle app returns after about QUIET_MS.
        long end = System.currentTimeMillis() + REPLY_WAIT_MS, quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < QUIET_MS) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            // If the looper has work again, a background thread has posted a reply: handle it and
            // restart the quiet period.
            if (!shadowMainLooper().isIdle()) {
                settle();
                quiet = System.currentTimeMillis();
            }
            if (loadingPictures()) quiet = System.currentTimeMillis(); // it ends on the main looper
        }
    }

    /** Whether Fresco or Glide is at work on a picture (their threads are named so). */
    private static boolean loadingPictures() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only RUNNABLE threads count, so parked pool threads of Fresco or Glide do not hold
            // up step().
            if (t.getState() == Thread.State.RUNNABLE && (t.getName().startsWith("Fresco") || t.getName().startsWith("glide-"))) return true;
        }
        return false;
    }

    /** Idles the main looper (no clock change) and handles what the app asked for, until nothing changes. */
    private void settle() {
        // Capped at 100 rounds, so an app that keeps posting work cannot hang the host.
        for (int round = 0; round < 100; round++) {
            try {
                shadowMainLooper().idle();
            } catch (Throwable t) {
                report(t);
            }
            boolean changed = answerPermissions();
            changed |= startRequested();
            changed |= popFinished();
            // Ends when a whole round started, popped and answered nothing and the looper is still
            // idle.
            if (!changed && shadowMainLooper().isIdle()) return;
        }
    }

    /** Starts each activity an intent asked for, in the order asked. */
    private boolean startRequested() {
        ShadowApplication sa = shadowOf(app);
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // Drains every recorded start, including plain startActivity calls, which come back with
        // request code -1.
        for (ShadowActivity.IntentForResult r; (r = sa.getNextStartedActivityForResult()) != null; ) started.add(r);
        // Clears the record so the same starts are not handled twice.
        sa.clearNextStartedActivities();
        Collections.reverse(started); // Robolectric hands out the latest first
        for (ShadowActivity.IntentForResult r : started) {
            try {
                hostActivity(r.intent, r.requestCode);
            } catch (Throwable t) {
                report(t);
            }
        }
        return !started.isEmpty();
    }

    private void hostActivity(Intent intent, int requestCode) {
        if (PERMISSION_DIALOG.equals(intent.getAction())) return; // answered by answerPermissions
        ComponentName cn = intent.getComponent();
        // An implicit intent is resolved only to this package's own activities. Others, such as a
        // tel: dial, keep cn null and are printed as external.
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null && ri.activityInfo != null && app.getPackageName().equals(ri.activityInfo.packageName)) {
                cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
        }
        Class<?> cls = null;
        if (cn != null) {
            try {
                cls = Class.forName(cn.getClassName());
            } catch (ClassNotFoundException e) {
                cls = null;
            }
        }
        // An activity of the app's own package whose class cannot be loaded is a Miss, which
        // strict mode turns into an AssertionError.
        if (cls == null && cn != null && app.getPackageName().equals(cn.getPackageName())) {
            throw new Miss("activity not in the build: " + cn.getClassName());
        }
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            print("[external] " + intent.getAction() + " " + (intent.getData() != null ? intent.getData() : cn != null ? cn.flattenToShortString() : ""));
            return;
        }
        int flags = intent.getFlags();
        int existing = -1;
        // Searches from the top for the newest instance of the same class.
        for (int i = stack.size() - 1; i >= 0 && existing < 0; i--) {
            if (stack.get(i).ctrl.get().getClass() == cls) existing = i;
        }
        if (existing >= 0 && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && existing == stack.size() - 1))) {
            // as Android does: close the screens above it and hand it the intent (onNewIntent)
            for (int i = stack.size() - 1; i > existing; i--) stack.get(i).ctrl.get().finish();
            popFinished();
            ActivityController<? extends Activity> kept = stack.get(existing).ctrl;
            // SINGLE_TOP keeps that instance and delivers the intent to it. CLEAR_TOP alone also
            // finishes it, and a fresh instance is started below.
            if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                kept.pause().newIntent(intent).resume();
                return;
            }
            kept.get().finish();
            popFinished();
        }
        Activity caller = top();
        // The caller pauses before the new activity is created, matching Android's order of
        // callbacks.
        if (caller != null) stack.get(stack.size() - 1).ctrl.pause();
        ActivityController<? extends Activity> c;
        try {
            // setup() runs the new activity through create, start and resume.
            c = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
        } catch (RuntimeException e) {
            // If creation fails, the caller is resumed again and the error goes on to report().
            if (caller != null) stack.get(stack.size() - 1).ctrl.resume();
            throw e;
        }
        // The caller is stopped only after the new activity has resumed.
        if (caller != null) stack.get(stack.size() - 1).ctrl.stop();
        stack.add(new Entry(c, intent, requestCode, caller));
    }

    /** Destroys finished activities; when the top one finished, gives its result back and resumes the one below. */
    private boolean popFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            Activity a = e.ctrl.get();
            // Live activities are skipped; only finishing or destroyed ones leave the stack.
            if (!a.isFinishing() && !a.isDestroyed()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            changed = true;
            try {
                // An activity that is already destroyed is only removed from the stack.
                if (a.isDestroyed()) continue;
                // A finished activity under the top is destroyed without giving a result or
                // resuming anything.
                if (!wasTop) {
                    e.ctrl.destroy();
                    continue;
                }
                e.ctrl.pause();
                // A result goes back only for a start with a request code, and only to a caller
                // that is still alive.
                if (e.requestCode >= 0 && e.caller != null && !e.caller.isDestroyed()) {
                    ShadowActivity s = shadowOf(a);
                    shadowOf(e.caller).receiveResult(e.intent, s.getResultCode(), s.getResultIntent());
                }
                // The activity below restarts and resumes before the finished one is stopped and
                // destroyed.
                if (!stack.isEmpty()) stack.get(stack.size() - 1).ctrl.restart().resume();
                e.ctrl.stop().destroy();
            } catch (Throwable t) {
                report(t);
            }
        }
        return changed;
    }

    /** Answers a permission request of the top activity as a person would: allow, except the denied ones. */
    private boolean answerPermissions() {
        Activity a = top();
        if (a == null) return false;
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // put() returns the previous value, so a request seen before returns false here.
        if (r == null || answered.put(r, true) != null) return false;
        int[] results = new int[r.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String p = r.requestedPermissions[i];
            if (denied.contains(p)) {
                results[i] = PackageManager.PERMISSION_DENIED;
            } else {
                // The permission is granted in the shadow too, so later checks by the app agree
                // with the answer.
                shadowOf(app).grantPermissions(p);
                results[i] = PackageManager.PERMISSION_GRANTED;
            }
        }
        // The message shows the whole denied set, not just the permissions of this request.
        print("[permission] " + String.join(", ", r.requestedPermissions) + (denied.isEmpty() ? ": allowed" : ": denied " + denied));
        try {
            a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        } catch (Throwable t) {
            report(t);
        }
        return true;
    }

    private List<String> appPermissions() {
        try {
            PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Uses the permissions the package declares. The four below are used only if there are
            // none or the package is unknown.
            if (pi.requestedPermissions != null) return Arrays.asList(pi.requestedPermissions);
        } catch (PackageManager.NameNotFoundException ignored) {
            // the four below
        }
        return Arrays.asList("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
    }

    // ---- windows and views

    private boolean ownedByTop(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        // Wrappers are unwrapped down to an Activity. A context that is not an activity, such as
        // the application, counts as belonging to the top.
        return !(c instanceof Activity) || c == top();
    }

    private View topRoot() {
        PopupWindow p = topPopup();
        // A popup beats a dialog, and a dialog beats the activity.
        if (p != null) return p.getContentView().getRootView();
        Dialog d = topDialog();
        // The content view is used so the window decor adds no lines.
        if (d != null && d.getWindow() != null) return content(d.getWindow().getDecorView());
        Activity a = top();
        return a == null || a.getWindow() == null ? null : content(a.getWindow().getDecorView());
    }

    private static View content(View decor) {
        View c = decor.findViewById(android.R.id.content);
        return c != null ? c : decor;
    }

    private String screen() {
        Activity a = top();
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName());
        if (topPopup() != null) sb.append(" + popup");
        else if (topDialog() != null) sb.append(" + dialog ").append(topDialog().getClass().getSimpleName());
        sb.append('\n').append(screenText());
        for (StatusBarNotification s : notifications().getActiveNotifications()) {
            Bundle n = s.getNotification().extras;
            sb.append("notification: ").append(n.getCharSequence(Notification.EXTRA_TITLE)).append(" - ")
                    .append(n.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        // A toast is reported once, on the first screen print after it was shown.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            sb.append("toast: ").append(lastToast()).append('\n');
        }
        return sb.toString().trim();
    }

    private void dump(View v, int depth, StringBuilder sb) {
        // Views that are gone or invisible are skipped with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String line = line(v);
        if (line != null) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(line).append('\n');
            // Depth grows only below a printed view, so unnamed containers add no indent.
            depth++;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (onPage(g, g.getChildAt(i))) dump(g.getChildAt(i), depth, sb);
            }
        }
    }

    /** A ViewPager shows one page: the child at its scroll position. */
    private static boolean onPage(ViewGroup g, View child) {
        // While the pager has no width, every page is shown. After layout, only the child whose
        // left edge equals scrollX is shown; with a width of 1080 and scrollX 1080, that is the
        // second page.
        return !(g instanceof ViewPager) || g.getWidth() == 0 || child.getLeft() == g.getScrollX();
    }

    /** "[id] Class "text" hint=.. [x]", or null for a view with neither id nor text. */
    private String line(View v) {
        String id = idName(v.getId());
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        // Reads as (no id, no text and not an EditText) or a Space. EditTexts are always listed so
        // that empty fields can still be found.
        if (id == null && text.isEmpty() && !(v instanceof EditText) || v instanceof Space) return null;
        return describe(v);
    }

    private String describe(View v) {
        StringBuilder sb = new StringBuilder();
        String id = idName(v.getId());
        if (id != null) sb.append('[').append(id).append("] ");
        sb.append(v.getClass().getSimpleName());
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An EditText shows its text even when empty, as "", next to its hint.
            if (t.length() > 0 || v instanceof EditText) sb.append(" \"").append(oneLine(t.getText())).append('"');
            if (v instanceof EditText && t.getHint() != null) sb.append(" hint=\"").append(oneLine(t.getHint())).append('"');
        }
        if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        if (!v.isEnabled()) sb.append(" (disabled)");
        return sb.toString();
    }

    private String idName(int id) {
        // Resource ids carry a package byte in their top 8 bits, and generated ids have none. For
        // example, 0x7f0a0012 >>> 24 is 0x7f and is looked up, while 5 gives 0 and has no name.
        if (id == View.NO_ID || (id >>> 24) == 0) return null;
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String oneLine(CharSequence s) {
        return s.toString().replace("\n", "\\n");
    }

    /** Visible views of a tree, in drawing order. */
    private static List<View> visible(View root) {
        List<View> list = new ArrayList<>();
        collect(root, list);
        return list;
    }

    private static void collect(View v, List<View> list) {
        if (v.getVisibility() != View.VISIBLE) return;
        list.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (onPage(g, g.getChildAt(i))) collect(g.getChildAt(i), list);
            }
        }
    }

    private View findId(String name) {
        View root = topRoot();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // Falls back to the framework's ids, such as android:id/content. 0 means no such name
        // exists.
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        if (id == 0) throw new Miss("no id " + name);
        if (root != null) {
            for (View v : visible(root)) if (v.getId() == id) return v;
        }
        throw new Miss("no visible view with id " + name);
    }

    private View findText(String text) {
        View root = topRoot();
        List<View> views = root == null ? Collections.emptyList() : visible(root);
        // Exact matches are tried before substring matches, so "15:00" picks a view reading
        // exactly that over a longer text that contains it.
        for (View v : views) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        }
        for (View v : views) {
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        }
        throw new Miss("no visible view with text \"" + text + "\"");
    }

    private static String unquote(String s) {
        s = s.trim();
        // Quotes are stripped only when both ends have one; a lone " is kept.
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    // ---- output

    /** A command that names what isn't there. */
    private static class Miss extends RuntimeException {
        Miss(String m) {
            super(m);
        }
    }

    private void report(Throwable t) {
        if (t instanceof Miss) {
            // In strict mode a Miss becomes an AssertionError that carries the current screen.
            if (strict) throw new AssertionError(t.getMessage() + "\n" + screen());
            print("error: " + t.getMessage());
            return;
        }
        if (strict) {
            // Runtime exceptions and errors are rethrown as they are; checked throwables are
            // wrapped.
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            if (t instanceof Error) throw (Error) t;
            throw new RuntimeException(t);
        }
        StringBuilder sb = new StringBuilder("exception: ").append(t);
        StackTraceElement[] st = t.getStackTrace();
        // Prints at most 6 frames, then each cause, stopping at a cause that is its own cause.
        for (int i = 0; i < Math.min(6, st.length); i++) sb.append("\n    at ").append(st[i]);
        for (Throwable c = t.getCause(); c != null && c != c.getCause(); c = c.getCause()) sb.append("\n  caused by: ").append(c);
        print(sb.toString());
    }

    private void print(String s) {
        // Empty strings are dropped, so an empty screen adds nothing to log.
        if (s.isEmpty()) return;
        log.append(s).append('\n');
        if (out != null) {
            out.println(s);
            out.flush();
        }
    }
}
