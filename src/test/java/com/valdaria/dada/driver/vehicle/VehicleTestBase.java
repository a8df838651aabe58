package com.valdaria.dada.driver.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.host.AppTestBase;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.server.Car;
import com.valdaria.dada.server.Member;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Scanner;

/**
 * Screen tests of the vehicle jobs. A driver is logged in as LoginActivity does it (the Login reply's
 * Result saved by AccountUtils, the login flag set) while the launcher waits, so its 3-second delay leads to
 * DriverMainActivity: the seeded approved driver 13800000001, or a new driver registered through the backend's
 * SendPhoneCode / AppRegister as RegiestActivity does it, brought to a step of the onboarding by the requests the
 * earlier steps' screens send.
 */
public abstract class VehicleTestBase extends AppTestBase {
    protected static final String NEW_DRIVER = "13900000009";
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /** Logs in the seeded driver 13800000001 (car approved), passes the launcher and closes the greetings. */
    protected void logInSeededDriver() throws Exception {
        logIn("13800000001");
        closeDialogs();
    }

    /** Registers a new driver (no car yet). */
    protected Member registerDriver(String phone) throws Exception {
        get("SendPhoneCode", "phone=" + phone + "&sendType=1");
        String code = host.backend().store().smsCodes.get(phone + "|1");
        get("AppRegister", "phone=" + phone + "&password=123456&memberType=1&channel=1&code=" + code);
        return member(phone);
    }

    /**
     * A new driver whose car info (car type typeCode) and the given photo types are sent as the onboarding
     * screens send them; logs in and goes on from the main screen's "complete your data" dialog to the screen
     * of the missing step.
     */
    protected void newDriverAtStep(String typeCode, String... uploadTypes) throws Exception {
        newDriver(typeCode, uploadTypes);
        for (int i = 0; i < 3 && host.topDialog() != null; i++) {
            boolean route = host.screenText().contains("请确认前往补充修改");
            host.run(route ? "tap tv_sure" : host.screenText().contains("[icon_close_hightlit]") ? "tap icon_close_hightlit" : "tap tv_besure");
            if (route) return;
        }
    }

    /** As newDriverAtStep, but stays on the main screen (its dialogs open). */
    protected void newDriver(String typeCode, String... uploadTypes) throws Exception {
        Member m = registerDriver(NEW_DRIVER);
        get("AddOrUpdateMemberCars", "memberId=" + m.Id + "&carTypeCode=" + typeCode + "&carNo=" + enc("陕A88888")
                + "&driverName=" + enc("李四") + "&DriverPhone=" + NEW_DRIVER + "&carGroupId=0");
        for (String type : uploadTypes) {
            post("UpLoadMemberImg", "memberId=" + m.Id + "&uploadType=" + type + "&imgType=.png&imgData=" + enc(PNG));
        }
        logIn(NEW_DRIVER);
    }

    /** Logs in a newly registered driver, who has no car yet. */
    protected void logInNewDriver() throws Exception {
        registerDriver(NEW_DRIVER);
        logIn(NEW_DRIVER);
    }

    protected void logIn(String phone) throws Exception {
        String reply = get("Login", "phone=" + phone + "&password=123456");
        SuperModel<UserInfo> model = new Gson().fromJson(reply, new TypeToken<SuperModel<UserInfo>>() {
        }.getType());
        AccountUtils.saveUserInfo(RuntimeEnvironment.getApplication(), model.getResult());
        AccountUtils.setIsLogin(RuntimeEnvironment.getApplication(), true);
        host.run("wait 3");
    }

    /** Closes the main screens' dialogs: the reservation-car tip, the system notice, "complete your data" (取消). */
    protected void closeDialogs() {
        for (int i = 0; i < 3 && host.topDialog() != null; i++) {
            String screen = host.screenText();
            host.run(screen.contains("[icon_close_hightlit]") ? "tap icon_close_hightlit"
                    : screen.contains("请确认前往补充修改") ? "tap tv_cancel" : "tap tv_besure");
        }
    }

    /**
     * Makes the seeded driver's car a reservation car, as MemberUpToYuyDriver does once the annual fee is paid
     * (WeChat can't pay it here).
     */
    protected Car seedReservationCar() {
        Car c = host.backend().store().cars.get(1);
        c.IsYuyCar = true;
        c.YuyCarName = "商务车";
        c.YuyStartPrice = "10";
        c.YuyUnitPrice = "2";
        c.YuyCharteredCarPrice = "300";
        c.YuyContent = "七座商务";
        c.YuyCarImgUrl = host.backend().url() + "/files/car.png";
        c.YuyCarLonLat = "108.90,34.30";
        c.YuyLoactionKeyWords = "西安北站";
        host.backend().store().member("1").YuyPayAmount = 365;
        return c;
    }

    /** Opens the photo picker with the button and takes the photo there (one PNG in the device's Pictures). */
    protected void pickPhoto(String button) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.write(new File(dir, "photo.png").toPath(), Base64.getDecoder().decode(PNG));
        host.run("tap " + button);
        host.run("tap \"photo.png\"");
        host.run("tap \"确定\"");
    }

    protected void assertTop(Class<? extends Activity> screen) {
        assertEquals(host.screenText(), screen, host.top().getClass());
    }

    protected void assertToast(String text) {
        assertEquals(text, host.lastToast());
    }

    protected void assertShows(String text) {
        String screen = host.screenText();
        assertTrue(screen, screen.contains(text));
    }

    protected Member member(String phone) {
        return host.backend().store().byPhone(phone);
    }

    protected Car car(String phone) {
        return host.backend().store().cars.get(member(phone).Id);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** A GET of a memberInfo.ashx action, as the app sends it. */
    protected String get(String action, String query) throws Exception {
        URL url = new URL(host.backend().url() + "/tools/memberInfo.ashx?action=" + action + "&" + query);
        return read(url.openStream());
    }

    /** A form POST of a memberInfo.ashx action, as the app sends uploads. */
    private String post(String action, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host.backend().url() + "/tools/memberInfo.ashx").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("action=" + action + "&" + form).getBytes(StandardCharsets.UTF_8));
        }
        return read(c.getInputStream());
    }

    private static String read(InputStream in) throws Exception {
        try (Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
