package com.valdaria.dada.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The goodsinfo.ashx rules the order, carpool and ride-hail jobs rest on, through HTTP as the app sends them.
 * Seeds (data.json): driver 1 (13800000001, car approved, at 108.94,34.34), passenger 2 (13800000002).
 */
public class GoodsActionsTest {
    private BackendServer server;
    /** The goods clock (calls time out on it). */
    private final long[] now = {System.currentTimeMillis()};

    @Before
    public void start() throws Exception {
        server = new BackendServer(0);
        server.start();
        server.store().goods.clock = () -> now[0];
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject get(String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/tools/goodsinfo.ashx?" + form(kv)).openConnection();
        return read(c);
    }

    private JsonObject post(String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/tools/goodsinfo.ashx").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form(kv).getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static String form(String... kv) {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            q.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return q.toString();
    }

    private static JsonObject read(HttpURLConnection c) throws Exception {
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static boolean ok(JsonObject o) {
        return o.get("Status").getAsBoolean();
    }

    private static String msg(JsonObject o) {
        return o.get("Message").getAsString();
    }

    private static JsonObject result(JsonObject o) {
        assertTrue(msg(o), ok(o));
        return o.getAsJsonObject("Result");
    }

    /** The push messages queued for a phone tag (as the JPush stand-in fetches them). */
    private JsonArray pushes(String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/tools/push.ashx?alias=none&tags=" + phone).openConnection();
        return read(c).getAsJsonArray("Messages");
    }

    private static boolean hasType(JsonArray msgs, String type) {
        for (JsonElement e : msgs) {
            if (type.equals(e.getAsJsonObject().getAsJsonObject("Extras").get("type").getAsString())) return true;
        }
        return false;
    }

    /** A second approved driver at (lat, lon). */
    private Member addDriver(int id, String phone, double lat, double lon) {
        Member m = new Member();
        m.Id = id;
        m.Phone = phone;
        m.MemberType = "1";
        m.NickName = "王师傅";
        m.Lat = lat;
        m.Lon = lon;
        server.store().members.put(id, m);
        Car c = new Car();
        c.Id = id;
        c.MemberId = id;
        c.CarNo = "陕A54321";
        c.CarsStatus = 8;
        server.store().cars.put(id, c);
        return m;
    }

    /** The owner (member 2) publishes an order as HomeView2Fragment does (POST dataParam). */
    private int publish(double fromLat, double fromLon, String carType, String km) throws Exception {
        JsonObject d = new JsonObject();
        d.addProperty("Amount", 0);
        d.addProperty("ConsignorId", "2");
        d.addProperty("ConsignorName", "李女士");
        d.addProperty("ConsignorPhone", "13800000002");
        d.addProperty("ConsignorAddress", "钟楼东北角");
        d.addProperty("ConsignorLon", fromLon);
        d.addProperty("ConsignorLat", fromLat);
        d.addProperty("ConsignorKeyWords", "西安钟楼");
        d.addProperty("CollectName", "王先生");
        d.addProperty("CollectPhone", "13900000000");
        d.addProperty("CollectAddress", "北门");
        d.addProperty("CollectLon", 108.709);
        d.addProperty("CollectLat", 34.329);
        d.addProperty("CollectKeyWords", "咸阳市政府");
        d.addProperty("CarTypeCode", carType);
        d.addProperty("GoodsChannel", "2");
        d.addProperty("CarTypeName", "顺风车");
        d.addProperty("Distance", km);
        d.addProperty("Remarks", "");
        d.addProperty("CreateBy", "李女士");
        d.addProperty("GoodsType", 1);
        d.addProperty("IsPayByDelivery", true);
        JsonObject r = result(post("action", "AddGoodsPool", "dataParam", d.toString()));
        assertEquals(1, r.get("GoodsStatus").getAsInt());
        return r.get("Id").getAsInt();
    }

    @Test
    public void aTakenOrderCannotBeTakenAgain() throws Exception {
        addDriver(3, "13800000003", 34.30, 108.90);
        int id = publish(34.261, 108.947, "XJC", "22.7");
        pushes("13800000003"); // the new-order notices

        JsonObject first = get("action", "DriverPlaceAnOrder", "memberId", "1", "token", "", "goodsId", "" + id);
        assertEquals("" + id, result(first).get("GoodsId").getAsString());
        JsonObject second = get("action", "DriverPlaceAnOrder", "memberId", "3", "token", "", "goodsId", "" + id);
        assertFalse(ok(second));
        assertTrue(msg(second), msg(second).contains("抢走"));

        // the owner learns it by push; the order is in progress with driver 1's details
        assertTrue(hasType(pushes("13800000002"), "alreadyReceipt"));
        JsonObject detail = result(get("action", "GetGoodsPoolModel", "memberId", "2", "goodsId", "" + id));
        assertEquals(3, detail.get("GoodsStatus").getAsInt());
        assertEquals("1", detail.get("DirverId").getAsString());
        // it left the pool of waiting orders
        JsonObject pool = get("action", "GetNearGoodsPoolList", "memberId", "3", "nowLat", "34.30", "nowLon", "108.90",
                "orderByCode", "2", "nearBy", "1", "goodsStatus", "1", "priceAre", "", "carTypeCode", "",
                "pageIndex", "1", "pageSize", "50");
        assertEquals(0, pool.getAsJsonArray("DataRows").size());

        // the driver gives it back: waiting again, and the other driver may take it
        JsonObject mine = get("action", "GetDriverPlaceOrderList", "memberId", "1", "quickStatus", "1,2",
                "pageIndex", "1", "pageSize", "50");
        String quickId = mine.getAsJsonArray("DataRows").get(0).getAsJsonObject().get("Id").getAsString();
        assertTrue(ok(get("action", "CancelTheOrder", "memberId", "1", "quickId", quickId)));
        assertTrue(hasType(pushes("13800000002"), "driverDeleteOrder"));
        assertTrue(ok(get("action", "DriverPlaceAnOrder", "memberId", "3", "goodsId", "" + id)));
    }

    @Test
    public void nearbyOrdersAreFilteredAndSortedByDistance() throws Exception {
        int far = publish(34.40, 108.94, "XJC", "20");
        int near = publish(34.341, 108.941, "XJC", "20");
        int other = publish(34.342, 108.942, "JBC", "20");
        int away = publish(39.90, 116.40, "XJC", "20"); // Beijing: not nearby

        JsonArray rows = get("action", "GetNearGoodsPoolList", "memberId", "1", "nowLat", "34.34", "nowLon", "108.94",
                "orderByCode", "2", "nearBy", "1", "goodsStatus", "1", "priceAre", "", "carTypeCode", "XJC",
                "pageIndex", "1", "pageSize", "50").getAsJsonArray("DataRows");
        assertEquals(2, rows.size());
        assertEquals("" + near, rows.get(0).getAsJsonObject().get("Id").getAsString());
        assertEquals("" + far, rows.get(1).getAsJsonObject().get("Id").getAsString());
        double k0 = rows.get(0).getAsJsonObject().get("DeliveryKM").getAsDouble();
        double k1 = rows.get(1).getAsJsonObject().get("DeliveryKM").getAsDouble();
        assertTrue(k0 < k1);

        // price 20 km XJC = 10 + (20-3)*2 = 44: outside "50-100", inside "20-50"
        assertEquals(0, get("action", "GetNearGoodsPoolList", "memberId", "1", "nowLat", "34.34", "nowLon", "108.94",
                "orderByCode", "2", "nearBy", "1", "goodsStatus", "1", "priceAre", "50-100", "carTypeCode", "XJC",
                "pageIndex", "1", "pageSize", "50").getAsJsonArray("DataRows").size());
        JsonArray cheap = get("action", "GetNearGoodsPoolList", "memberId", "1", "nowLat", "34.34", "nowLon", "108.94",
                "orderByCode", "2", "nearBy", "1", "goodsStatus", "1", "priceAre", "20-50", "carTypeCode", "",
                "pageIndex", "1", "pageSize", "50").getAsJsonArray("DataRows");
        assertEquals(2, cheap.size()); // the JBC one costs 40 + 15*4 = 100
        JsonArray any = get("action", "GetNearGoodsPoolList", "memberId", "1", "nowLat", "34.34", "nowLon", "108.94",
                "orderByCode", "2", "nearBy", "1", "goodsStatus", "1", "priceAre", "", "carTypeCode", "",
                "pageIndex", "1", "pageSize", "50").getAsJsonArray("DataRows");
        assertEquals(3, any.size());
        assertEquals("" + other, any.get(1).getAsJsonObject().get("Id").getAsString());
        for (JsonElement e : any) assertFalse(("" + away).equals(e.getAsJsonObject().get("Id").getAsString()));
    }

    @Test
    public void theQuotedPriceGrowsWithDistanceAndCarType() throws Exception {
        double shortTrip = get("action", "GetQuickGoodsPrice", "distance", "2.0", "carsTypeCode", "XJC").get("Result").getAsDouble();
        double longTrip = get("action", "GetQuickGoodsPrice", "distance", "12.5", "carsTypeCode", "XJC").get("Result").getAsDouble();
        double van = get("action", "GetQuickGoodsPrice", "distance", "12.5", "carsTypeCode", "JBC").get("Result").getAsDouble();
        assertEquals(10, shortTrip, 0.001); // start price covers 3 km
        assertEquals(29, longTrip, 0.001);  // 10 + 9.5 * 2
        assertTrue(van > longTrip);
    }

    /** Driver 1 online, passenger 2 calls it; returns the call id. */
    private String call() throws Exception {
        assertTrue(ok(get("action", "DriverOpenCloseCar", "memberId", "1", "token", "", "lat", "34.34", "lon", "108.94",
                "ddcarstatus", "1")));
        JsonObject c = result(get("action", "CallingCar", "passenger", "2", "passengerphone", "13800000002",
                "address", "钟楼", "addressdetail", "东大街1号", "carId", "1", "memberId", "1", "membername", "张三",
                "memberphone", "13800000001", "lat", "34.26", "lon", "108.95"));
        assertEquals("0", c.get("Status").getAsString());
        return c.get("Id").getAsString();
    }

    @Test
    public void aCallNotAcceptedInTimeTimesOut() throws Exception {
        String callId = call();
        JsonObject invite = result(get("action", "SelectIsCall", "memberId", "1"));
        assertEquals(callId, invite.get("Id").getAsString());

        now[0] += 31_000;
        JsonObject late = get("action", "ReceiveDriverIsCall", "callId", callId);
        assertFalse(ok(late));
        assertTrue(msg(late), msg(late).contains("超时"));
        JsonObject reject = get("action", "DeleteDriverIsCall", "callId", callId);
        assertTrue(msg(reject), msg(reject).contains("超时"));
        assertFalse(ok(get("action", "SelectIsCall", "memberId", "1")));
        // the passenger's screen resets silently on 8 and may call again
        assertEquals("8", result(get("action", "PassengerCallStatus", "callId", callId)).get("Status").getAsString());
        String again = call();
        now[0] += 29_000;
        assertEquals("1", result(get("action", "ReceiveDriverIsCall", "callId", again)).get("Status").getAsString());
    }

    @Test
    public void theFareGrowsWithTheKilometresAndCashCompletesTheCall() throws Exception {
        String callId = call();
        result(get("action", "ReceiveDriverIsCall", "callId", callId));
        result(get("action", "ConfirmDriving", "callId", callId, "memberId", "1", "lon", "108.95", "lat", "34.26"));

        now[0] += 10 * 60_000;
        JsonObject at2 = result(get("action", "DriverPollPricing", "callId", callId, "lon", "108.95", "lat", "34.27", "kil", "2"));
        JsonObject at10 = result(get("action", "DriverPollPricing", "callId", callId, "lon", "108.95", "lat", "34.33", "kil", "10"));
        assertEquals("10", at2.get("Duration").getAsString());
        assertEquals(8, at2.get("Amont").getAsDouble(), 0.001);   // start price covers 3 km
        assertEquals(22, at10.get("Amont").getAsDouble(), 0.001); // 8 + 7 * 2
        assertEquals(10, at10.get("Kilometre").getAsDouble(), 0.001);
        // the passenger polls the same fare
        assertEquals("22", result(get("action", "PassengerPollPricing", "callId", callId)).get("Amont").getAsString());

        // going offline is refused while the call runs
        JsonObject off = get("action", "DriverOpenCloseCar", "memberId", "1", "lat", "34.33", "lon", "108.95", "ddcarstatus", "3");
        assertFalse(ok(off));
        assertTrue(msg(off).contains("禁止退出"));

        JsonObject pay = result(get("action", "DriverArrive", "memberId", "1", "payType", "2", "callId", callId,
                "lon", "108.95", "lat", "34.34", "kil", "10", "roadtoll", "5"));
        assertEquals(27, pay.get("Amount").getAsDouble(), 0.001);
        assertEquals("2", pay.get("PayType").getAsString());
        assertEquals("3", result(get("action", "PassengerCallStatus", "callId", callId)).get("Status").getAsString());

        // WeChat can't complete here: the passenger's pay order stays unpaid and the call awaits payment
        JsonObject wx = result(get("action", "MemberPayGoodsAppPay", "memberId", "2", "callId", callId));
        assertEquals("2", wx.get("PayType").getAsString());
        assertEquals("3", result(get("action", "PassengerCallStatus", "callId", callId)).get("Status").getAsString());

        double before = server.store().member("1").CurrentAmount;
        assertTrue(ok(get("action", "DriverCash", "callId", callId, "orderNo", pay.get("OrderNo").getAsString())));
        assertEquals("4", result(get("action", "PassengerCallStatus", "callId", callId)).get("Status").getAsString());
        assertEquals(before - 2.7, server.store().member("1").CurrentAmount, 0.001); // 10% platform fee
        JsonObject row = get("action", "DriverCallList", "memberId", "1", "starttime", "2000-1-1", "endtime", "2099-12-31",
                "page", "1").getAsJsonArray("DataRows").get(0).getAsJsonObject();
        assertEquals(0, row.get("Startkilometre").getAsInt());
        assertEquals(2.7, row.get("Startprice").getAsDouble(), 0.001);
        assertTrue(ok(get("action", "DriverOpenCloseCar", "memberId", "1", "lat", "34.34", "lon", "108.95", "ddcarstatus", "3")));
    }

    @Test
    public void aCarpoolBookingMovesThroughTheLineRow() throws Exception {
        JsonObject booked = result(get("action", "AddCarpooling", "memberId", "2", "token", "", "LineId", "1", "time", "08:00",
                "driverId", "", "phone", "13800000002", "nikename", "李女士", "peopleCount", "2", "day", "1"));
        String goodsId = booked.get("Id").getAsString();
        assertEquals("CJPC", booked.get("CollectName").getAsString());
        assertEquals(50, booked.get("Amount").getAsDouble(), 0.001);
        assertEquals(1, lineRow().get("IsVideo").getAsInt());
        assertEquals(goodsId, lineRow().get("IntroductionVideo").getAsString());
        assertTrue(hasType(pushes("13800000001"), "Add_Order"));

        assertTrue(ok(get("action", "DriverPlaceAnOrder", "memberId", "1", "goodsId", goodsId)));
        assertEquals(2, lineRow().get("IsVideo").getAsInt());
        assertEquals("7", result(get("action", "GetGoodsPoolInfo", "memberId", "2")).get("GoodsStatus").getAsString());
        assertTrue(hasType(pushes("13800000002"), "alreadyReceipt"));

        // the driver may not end the trip before the passenger boards
        String quickId = get("action", "GetDriverPlaceOrderList", "memberId", "1", "quickStatus", "1,2", "pageIndex", "1",
                "pageSize", "50").getAsJsonArray("DataRows").get(0).getAsJsonObject().get("Id").getAsString();
        assertFalse(ok(get("action", "EndSending", "memberId", "1", "quickId", quickId)));

        assertTrue(ok(get("action", "SaveCarpooling", "memberId", "2", "goodsId", goodsId)));
        assertEquals(3, lineRow().get("IsVideo").getAsInt());
        assertTrue(hasType(pushes("13800000001"), "userGetCar"));
        assertTrue(ok(get("action", "EndSending", "memberId", "1", "quickId", quickId)));
        assertTrue(hasType(pushes("13800000002"), "orderCompleted"));
        assertEquals(0, lineRow().get("IsVideo").getAsInt());
        assertFalse(ok(get("action", "GetGoodsPoolInfo", "memberId", "2")));
    }

    private JsonObject lineRow() throws Exception {
        for (JsonElement e : get("action", "GetAuctionList", "memberId", "2", "lon", "108.95", "lat", "34.27",
                "pageIndex", "1", "pageSize", "50").getAsJsonArray("DataRows")) {
            if ("1".equals(e.getAsJsonObject().get("Id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("line 1 missing");
    }

    @Test
    public void driverPhonesStayLockedUntilTheUnlockIsPaidAndExpireAfterItsHours() throws Exception {
        assertEquals("", get("action", "InlineGoodsGetDriversPhone", "memberId", "2", "token", "", "driverId", "1")
                .get("Result").getAsString());
        // WeChat can't complete here: still locked
        JsonObject wx = result(get("action", "MemberOpeningInlineFun", "memberId", "2", "token", "", "payType", "2"));
        assertEquals("2", wx.get("PayType").getAsString());
        assertEquals("", get("action", "InlineGoodsGetDriversPhone", "memberId", "2", "driverId", "1").get("Result").getAsString());

        // paid from the balance: unlocked for OpenInlineHour (24) hours
        JsonObject bal = result(get("action", "MemberOpeningInlineFun", "memberId", "2", "payType", "5"));
        assertEquals(5, bal.get("Amount").getAsDouble(), 0.001);
        assertEquals("13800000001", get("action", "InlineGoodsGetDriversPhone", "memberId", "2", "driverId", "1")
                .get("Result").getAsString());
        now[0] += 25 * 3600_000L;
        assertEquals("", get("action", "InlineGoodsGetDriversPhone", "memberId", "2", "driverId", "1").get("Result").getAsString());
    }

    @Test
    public void anInvitedTripSeesTheOrderAndIsMarkedReleased() throws Exception {
        JsonObject trip = result(get("action", "MemberAddOrUpdateTrip", "memberId", "1", "token", "", "tripId", "",
                "beginTime", "2099-01-01 08:00", "endTime", "2099-01-01 18:00", "consignorKeyWords", "钟楼",
                "consignorAddress", "", "consignorLonLat", "108.94,34.26", "collectKeyWords", "咸阳",
                "collectAddress", "", "collectLonLat", "108.71,34.33", "type", "1"));
        String tripId = trip.get("Id").getAsString();
        int id = publish(34.261, 108.947, "XJC", "22.7");

        JsonObject t = get("action", "GetCanGoodsDriverTripList", "memberId", "2", "goodsId", "" + id, "pageIndex", "1",
                "pageSize", "50").getAsJsonArray("DataRows").get(0).getAsJsonObject();
        assertEquals(tripId, t.get("Id").getAsString());
        assertEquals("0", t.get("IsRelease").getAsString());
        pushes("13800000001");
        assertTrue(ok(get("action", "MemberInviteReceipt", "memberId", "2", "goodsId", "" + id, "tripId", tripId)));
        assertTrue(hasType(pushes("13800000001"), "Add_Order"));
        assertFalse(ok(get("action", "MemberInviteReceipt", "memberId", "2", "goodsId", "" + id, "tripId", tripId)));
        assertEquals("1", get("action", "GetCanGoodsDriverTripList", "memberId", "2", "goodsId", "" + id, "pageIndex", "1",
                "pageSize", "50").getAsJsonArray("DataRows").get(0).getAsJsonObject().get("IsRelease").getAsString());
        JsonArray matching = get("action", "GetCanDriverTripGoodsList", "memberId", "1", "tripId", tripId, "pageIndex", "1",
                "pageSize", "50").getAsJsonArray("DataRows");
        assertEquals("" + id, matching.get(0).getAsJsonObject().get("Id").getAsString());
    }
}
