package com.valdaria.dada.driver.host;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * Base of the screen tests: each test starts the app from its launcher with the backend replacement running
 * in-process (host.backend()), and drives it with host.run("tap btn_login") etc. An unknown id or text fails
 * the test, and so does an exception thrown by the app. -Dapp.verbose=true prints every screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppHost host;

    /** Override to deny permissions: return new AppHost(out, true).deny(...). */
    protected AppHost newHost() {
        return new AppHost(Boolean.getBoolean("app.verbose") ? System.out : null, true);
    }

    @Before
    public void startApp() throws Exception {
        host = newHost();
        host.start();
    }

    /** OkHttpUtil logs the URL of each GET ("request url :..."): none goes out in cleartext. */
    @After
    public void requestsGoOverHttps() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("request url :")) assertTrue(item.msg, item.msg.startsWith("request url :https://"));
        }
    }

    /** Scrolls the screen's xrc_shourulist to its last row, which loads the next page; returns the rows then held. */
    protected int scrollToLastRow() {
        RecyclerView list = host.top().findViewById(R.id.xrc_shourulist);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run("wait 1");
        return list.getAdapter().getItemCount();
    }

    /** The position of the first row that the screen's xrc_shourulist shows. */
    protected int firstShownRow() {
        RecyclerView list = host.top().findViewById(R.id.xrc_shourulist);
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @After
    public void stopApp() {
        if (host != null) host.stop();
        Application app = RuntimeEnvironment.getApplication();
        File[] prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs").listFiles();
        if (prefs == null) return;
        for (File f : prefs) {
            String name = f.getName().replaceAll("\\.xml$", "");
            app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }
}
