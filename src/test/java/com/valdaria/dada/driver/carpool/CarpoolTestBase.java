package com.valdaria.dada.driver.carpool;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.host.AppTestBase;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.server.Goods;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Screen tests of the intercity carpool jobs. The passenger is the seed 13800000002 (member 2), the
 * driver the seed 13800000001 (member 1); the driver's side is played by calling the backend as the driver app
 * would (DriverPlaceAnOrder, EndSending), and its pushes reach the passenger's app through the JPush stand-in,
 * which polls every 3 s of real time.
 */
public abstract class CarpoolTestBase extends AppTestBase {
    protected static final String XIANYANG = "西安钟楼 - 咸阳市政府";

    /** While the launcher waits: saves the passenger's Login reply as LoginActivity does, then passes the delay. */
    protected void logInPassenger() throws Exception {
        logIn("13800000002");
    }

    protected void logIn(String phone) throws Exception {
        UserInfo user = new Gson().<SuperModel<UserInfo>>fromJson(get("memberInfo", "action=Login&password=123456&phone=" + phone),
                new TypeToken<SuperModel<UserInfo>>() {
                }.getType()).getResult();
        AccountUtils.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        AccountUtils.setIsLogin(RuntimeEnvironment.getApplication(), true);
        host.run("wait 3");
        host.run("wait 2"); // the first location fix loads the lines
        closeNotices();
    }

    /** The passenger books line 1 for 2 people as CJPCDeatailActivity sends it; returns the order id. */
    protected String book() throws Exception {
        JsonObject r = json("goodsinfo", "action=AddCarpooling&memberId=2&LineId=1&peopleCount=2&time="
                + URLEncoder.encode("2030-01-02 08:30", "UTF-8"));
        return r.getAsJsonObject("Result").get("Id").getAsString();
    }

    protected Goods order(String id) {
        return host.backend().store().goods.goods.get(Integer.parseInt(id));
    }

    /** Waits (real time, for the JPush stand-in's poll) until the given screen is on top. */
    protected void waitForScreen(Class<? extends Activity> screen) throws InterruptedException {
        for (int i = 0; i < 20 && !screen.isInstance(host.top()); i++) {
            Thread.sleep(500);
            host.run("wait 1");
        }
    }

    /** Starts a screen directly; the app reaches MainActivity by a tapped push notification (StartJobsTest). */
    protected void open(Class<? extends Activity> screen) {
        host.top().startActivity(new Intent(host.top(), screen));
        host.run("screen");
        closeNotices();
    }

    /** The main screens greet with the system notice (and an upgrade tip): close them. */
    protected void closeNotices() {
        for (int i = 0; i < 3 && host.topDialog() != null; i++) {
            String s = host.screenText();
            if (s.contains("[icon_close_hightlit]")) host.run("tap icon_close_hightlit");
            else if (s.contains("[tv_besure]")) host.run("tap tv_besure");
            else break;
        }
    }

    protected JsonObject json(String path, String query) throws Exception {
        return new Gson().fromJson(get(path, query), JsonObject.class);
    }

    /** A GET to the backend replacement, as the apps send it. */
    protected String get(String path, String query) throws Exception {
        URL url = new URL(host.backend().url() + "/tools/" + path + ".ashx?" + query);
        try (InputStream in = url.openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
