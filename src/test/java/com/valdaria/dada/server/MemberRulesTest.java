package com.valdaria.dada.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The backend stand-in's account and wallet rules, through HTTP GETs as the app sends them. */
public class MemberRulesTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0);
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject get(String... kv) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/tools/memberInfo.ashx" + q).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static boolean ok(JsonObject o) {
        return o.get("Status").getAsBoolean();
    }

    @Test
    public void registerNeedsTheSentCode() throws Exception {
        String phone = "13912345678";
        JsonObject noCode = get("action", "AppRegister", "phone", phone, "password", "abc123", "code", "123456",
                "channel", "1", "memberType", "2");
        assertFalse(ok(noCode));

        assertTrue(ok(get("action", "SendPhoneCode", "phone", phone, "sendType", "1")));
        String code = server.store().smsCodes.get(phone + "|1");
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertFalse(ok(get("action", "AppRegister", "phone", phone, "password", "abc123", "code", wrong,
                "channel", "1", "memberType", "2")));

        JsonObject reg = get("action", "AppRegister", "phone", phone, "password", "abc123", "code", code,
                "channel", "1", "memberType", "2");
        assertTrue(ok(reg));
        assertTrue(reg.get("Message").getAsString().contains("成功"));
        JsonObject login = get("action", "Login", "phone", phone, "password", "abc123");
        assertTrue(ok(login));
        assertEquals("2", login.getAsJsonObject("Result").get("MemberType").getAsString());

        // the phone is taken now: asking for a register code says so
        JsonObject again = get("action", "SendPhoneCode", "phone", phone, "sendType", "1");
        assertTrue(again.get("Message").getAsString().contains("已注册"));
    }

    @Test
    public void wrongPasswordRefused() throws Exception {
        JsonObject bad = get("action", "Login", "phone", "13800000001", "password", "654321");
        assertFalse(ok(bad));
        assertTrue(bad.get("Result").isJsonNull());
        JsonObject good = get("action", "Login", "phone", "13800000001", "password", "123456");
        assertTrue(ok(good));
        assertEquals(8, good.getAsJsonObject("Ext").get("CarsStatus").getAsInt());
    }

    @Test
    public void withdrawalOverTheBalanceRefused() throws Exception {
        Member driver = server.store().byPhone("13800000001");
        String id = String.valueOf(driver.Id);
        assertTrue(ok(get("action", "AddOrUpdateMemberBank", "memberId", id, "token", driver.Token, "id", "",
                "bankOfNo", "6222020200112233445", "openingBank", "钟楼支行", "name", "张三", "phone", "13800000001",
                "bankOfName", "中国工商银行", "isDefault", "0")));
        String cardId = get("action", "GetMemberBankList", "memberId", id, "token", driver.Token)
                .getAsJsonArray("Result").get(0).getAsJsonObject().get("Id").getAsString();
        double balance = driver.CurrentAmount;

        JsonObject over = get("action", "ApplicationForCash", "memberId", id, "token", driver.Token,
                "memberBankId", cardId, "withCash", String.valueOf(balance + 1));
        assertFalse(ok(over));
        assertEquals(balance, driver.CurrentAmount, 0.001);

        assertTrue(ok(get("action", "ApplicationForCash", "memberId", id, "token", driver.Token,
                "memberBankId", cardId, "withCash", "100")));
        assertEquals(balance - 100, driver.CurrentAmount, 0.001);
        JsonObject records = get("action", "ApplicationCashRecord", "memberId", id, "token", driver.Token,
                "withCashType", "", "beginTime", "20000101", "endTime", "20991231", "pageIndex", "1", "pageSize", "50");
        assertEquals(1, records.getAsJsonArray("DataRows").size());
    }
}
