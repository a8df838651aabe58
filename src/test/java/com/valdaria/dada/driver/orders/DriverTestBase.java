package com.valdaria.dada.driver.orders;

import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.host.AppTestBase;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;

import android.speech.tts.TextToSpeech;

import com.valdaria.dada.driver.utils.IFlyTTS;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Screen tests of the driver's order jobs: the seeded driver 13800000001 is logged in as LoginActivity does it
 * (the Login reply's Result saved by AccountUtils, the login flag set) while the launcher waits, so its 3-second
 * delay leads to DriverMainActivity.
 */
public abstract class DriverTestBase extends AppTestBase {

    @Before
    public void logInDriver() throws Exception {
        String reply = get("memberInfo", "action=Login&phone=13800000001&password=123456");
        SuperModel<UserInfo> model = new Gson().fromJson(reply, new TypeToken<SuperModel<UserInfo>>() {
        }.getType());
        AccountUtils.saveUserInfo(RuntimeEnvironment.getApplication(), model.getResult());
        AccountUtils.setIsLogin(RuntimeEnvironment.getApplication(), true);
        host.run("wait 3");
        // the main screen greets with the upgrade tip and the system notice: close both
        for (int i = 0; i < 3 && host.topDialog() != null; i++) {
            host.run(host.screenText().contains("[icon_close_hightlit]") ? "tap icon_close_hightlit" : "tap tv_besure");
        }
    }

    /**
     * The passenger 13800000002 publishes a goods order paid on delivery (AddGoodsPool, as the passenger's
     * quick-order screen sends it) from Xi'an's Bell Tower to the given point; returns the reply.
     */
    protected String placeOrder(String keyWords, double lat, double lon, String carTypeCode) throws Exception {
        String login = get("memberInfo", "action=Login&phone=13800000002&password=123456");
        UserInfo p = new Gson().<SuperModel<UserInfo>>fromJson(login, new TypeToken<SuperModel<UserInfo>>() {
        }.getType()).getResult();
        JsonObject d = new JsonObject();
        d.addProperty("ConsignorId", p.getId());
        d.addProperty("Token", p.getToken());
        d.addProperty("ConsignorName", "王乘客");
        d.addProperty("ConsignorPhone", "13800000002");
        d.addProperty("ConsignorKeyWords", "钟楼");
        d.addProperty("ConsignorAddress", "西安市碑林区钟楼");
        d.addProperty("ConsignorLat", 34.2610);
        d.addProperty("ConsignorLon", 108.9423);
        d.addProperty("CollectName", "李收货");
        d.addProperty("CollectPhone", "13800000003");
        d.addProperty("CollectKeyWords", keyWords);
        d.addProperty("CollectAddress", "西安市" + keyWords);
        d.addProperty("CollectLat", lat);
        d.addProperty("CollectLon", lon);
        d.addProperty("CarTypeCode", carTypeCode);
        d.addProperty("Remarks", "两件行李");
        return get("goodsinfo", "action=AddGoodsPool&dataParam=" + URLEncoder.encode(d.toString(), "UTF-8"));
    }

    /** Drops the queued pushes (the new-order notices that would open the push detail screen). */
    protected void dropPushes() {
        synchronized (host.backend().store()) {
            host.backend().store().pushQueue.clear();
        }
    }

    /** The id in a reply's Result. */
    protected static String resultId(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Result").get("Id").getAsString();
    }

    /** What IFlyTTS said last. */
    protected static String spoken() throws Exception {
        Field f = IFlyTTS.class.getDeclaredField("tts");
        f.setAccessible(true);
        return shadowOf((TextToSpeech) f.get(IFlyTTS.getInstance(null))).getLastSpokenText();
    }

    /** A GET to the backend replacement, as the app sends it. */
    protected String get(String path, String query) throws Exception {
        URL url = new URL(host.backend().url() + "/tools/" + path + ".ashx?" + query);
        try (InputStream in = url.openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
