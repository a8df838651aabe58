package com.valdaria.dada.driver.rider;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.host.AppTestBase;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.server.Car;
import com.valdaria.dada.server.Member;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Screen tests of the passenger's jobs. logIn saves the Login reply of the seeded passenger
 * 13800000002 as LoginActivity does (AccountUtils, login flag) while the launcher waits, so its 3-second
 * delay leads to NewMainActivity.
 */
public abstract class RiderTestBase extends AppTestBase {

    protected UserInfo logIn(String phone) throws Exception {
        String reply = get("memberInfo", "action=Login&phone=" + phone + "&password=123456");
        UserInfo user = new Gson().<SuperModel<UserInfo>>fromJson(reply, new TypeToken<SuperModel<UserInfo>>() {
        }.getType()).getResult();
        AccountUtils.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        AccountUtils.setIsLogin(RuntimeEnvironment.getApplication(), true);
        host.run("wait 3");
        closeNotices();
        return user;
    }

    /** The main screens greet with the upgrade tip and the system notice: close them. */
    protected void closeNotices() {
        for (int i = 0; i < 3 && host.topDialog() != null; i++) {
            host.run(host.screenText().contains("[icon_close_hightlit]") ? "tap icon_close_hightlit" : "tap tv_besure");
        }
    }

    /** Starts a screen directly; the app reaches MainActivity by a tapped push notification (StartJobsTest). */
    protected void open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(host.top(), screen);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        host.top().startActivity(intent);
        host.run("screen");
        closeNotices();
    }

    /** The seeded driver 13800000001 with its car open for calls (DDCarStatus 1) at this place. */
    protected Member driverOnline(double lat, double lon) {
        Member d = host.backend().store().member("1");
        d.DDCarStatus = "1";
        d.Lat = lat;
        d.Lon = lon;
        return d;
    }

    /** The seeded driver's car as a reservation car (预约车) at Xi'an's Bell Tower. */
    protected Car yuyCar() {
        Car car = host.backend().store().car(1);
        car.IsYuyCar = true;
        car.YuyCarLonLat = "108.9423,34.2610";
        car.YuyLoactionKeyWords = "钟楼";
        car.YuyStartPrice = "10";
        car.YuyUnitPrice = "2.5";
        car.YuyCharteredCarPrice = "300";
        return car;
    }

    /** A GET to the backend replacement, as the app sends it. */
    protected String get(String path, String query) throws Exception {
        URL url = new URL(host.backend().url() + "/tools/" + path + ".ashx?" + query);
        try (InputStream in = url.openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
