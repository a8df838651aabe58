/*
 * Checks which ParsedRequestCallBack method OkHttpUtil calls for each kind of reply. Each test
 * starts a local BackendServer and publishes its address in the "backend.url" system property. It
 * clears the shared outcome field, sends one request whose callback records the method that ran,
 * and polls in await while idling Robolectric's main looper.
 */
package com.valdaria.dada.driver.httputil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.valdaria.dada.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** OkHttpUtil hands a reply with Status true to onSuccess, Status false to onError, a failed request to onFailure. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {
    private BackendServer server;
    /**
     * Null means no callback has run yet; the callback writes it and await reads it.
     */
    private String outcome;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which url() then reports.
        server = new BackendServer(0);
        server.start();
        // Set only after start, so the address carries the port that was actually bound.
        System.setProperty("backend.url", server.url());
    }

    @After
    public void stopServer() {
        // Cleared before stopping so that no later test sees the address of a dead server.
        System.clearProperty("backend.url");
        server.stop();
    }

    private final ParsedRequestCallBack callBack = new ParsedRequestCallBack() {
        public void onSuccess(Object bean) { outcome = "success"; }
        public void onError(Object bean) { outcome = "error"; }
        public void onFailure(ANError anError) { outcome = "failure"; }
    };

    /**
     * Allows at most 100 rounds of 50 ms, about 5 s; if nothing arrives it returns null and the
     * assertion fails.
     */
    private String await() throws InterruptedException {
        for (int i = 0; i < 100 && outcome == null; i++) {
            Thread.sleep(50);
            // Callbacks posted to the main looper run only when Robolectric idles it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    private String login(String password) throws InterruptedException {
        Map<String, String> map = new HashMap<>();
        map.put("action", "Login");
        map.put("phone", "13800000002");
        map.put("password", password);
        // Reset before each request, so the second login is not satisfied by the first one's
        // result.
        outcome = null;
        new OkHttpUtil().GetMD5("http://www.app.example/tools/memberInfo.ashx", map, callBack);
        return await();
    }

    @Test
    public void statusPicksTheCallback() throws Exception {
        assertEquals("success", login("123456"));
        assertEquals("error", login("wrong-password"));
    }

    @Test
    public void unreachableServerGoesToOnFailure() throws Exception {
        // With the server down the connection fails, so only onFailure can fire.
        server.stop();
        outcome = null;
        new OkHttpUtil().PostMd5("http://www.app.example/tools/memberInfo.ashx", new HashMap<>(), callBack);
        assertEquals("failure", await());
    }
}
