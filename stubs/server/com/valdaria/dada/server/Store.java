// Stand-in for the app's backend server (not available here): all server state, in memory, with the fixed
// content from the data file /server/data.json (stubs/resources/server/data.json). One lock: the Store itself
// (the server runs each action inside synchronized (store)).
package com.valdaria.dada.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {
    public final Map<Integer, Member> members = new LinkedHashMap<>();
    /** One car per driver, by member id. */
    public final Map<Integer, Car> cars = new LinkedHashMap<>();
    public final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    public final List<BankCard> bankCards = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<LedgerRow> ledger = new ArrayList<>();
    public final List<RewardRow> rewards = new ArrayList<>();
    /** SMS codes by phone + "|" + sendType. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final List<PushMsg> pushQueue = new ArrayList<>();
    /** Uploaded files by name, served at /files/name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, Integer> counters = new LinkedHashMap<>();
    public final Random random = new Random();
    /**
     * What a pay order of a kind pays for, registered by the owner of that entity (e.g. GoodsActions registers
     * "goods" for MemberCreateGoodsAppPay, "reward" for MemberRewardAppPay, "order" for MemberOrderPay).
     */
    public final Map<String, PayTarget> payTargets = new LinkedHashMap<>();
    /** "http://127.0.0.1:PORT" of the server. */
    public final String baseUrl;
    private final JsonObject data;

    public interface PayTarget {
        /** The amount due for target id (r: the pay request), or null when there is no such payable target. */
        Double due(Member m, String id, Req r);

        /** Applies the payment (called once the order is paid). */
        void paid(PayOrder o);
    }

    /** baseUrl ("http://127.0.0.1:PORT") replaces "{base}" in the data file's texts. */
    public Store(String baseUrl) {
        this.baseUrl = baseUrl;
        try (InputStream in = Store.class.getResourceAsStream("/server/data.json")) {
            if (in == null) throw new IllegalStateException("class-path resource /server/data.json missing");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            data = JsonParser.parseString(text).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : arr("Members")) {
            Member m = Reply.GSON.fromJson(e, Member.class);
            if (m.CreateTime.isEmpty()) m.CreateTime = now();
            members.put(m.Id, m);
        }
        for (JsonElement e : arr("Cars")) {
            Car c = Reply.GSON.fromJson(e, Car.class);
            if (c.CreateTime.isEmpty()) c.CreateTime = now();
            cars.put(c.MemberId, c);
        }
        for (JsonElement e : arr("BankCards")) bankCards.add(Reply.GSON.fromJson(e, BankCard.class));
        for (JsonElement e : arr("Ledger")) {
            LedgerRow l = Reply.GSON.fromJson(e, LedgerRow.class);
            if (l.CreateTime.isEmpty()) l.CreateTime = now();
            ledger.add(l);
        }
        for (JsonElement e : arr("Rewards")) {
            RewardRow w = Reply.GSON.fromJson(e, RewardRow.class);
            if (w.CreateTime.isEmpty()) w.CreateTime = now();
            rewards.add(w);
        }
    }

    private JsonArray arr(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The fixed content (SystemConfig, Edition, Rules, ChargingStandard, News, Share, ...). */
    public synchronized JsonObject data() {
        return data;
    }

    /** data().SystemConfig */
    public synchronized JsonObject config() {
        return data.getAsJsonObject("SystemConfig");
    }

    /** Ids per kind ("member", "car", "goods", ...), from 100 on (seeds use lower ids). */
    public synchronized int nextId(String kind) {
        int n = counters.getOrDefault(kind, 100) + 1;
        counters.put(kind, n);
        return n;
    }

    public synchronized String now() {
        return time(System.currentTimeMillis());
    }

    public static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** A live (not cancelled) member by id text, or null. */
    public synchronized Member member(String id) {
        if (id == null) return null;
        try {
            Member m = members.get(Integer.parseInt(id.trim()));
            return m == null || m.deleted ? null : m;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized Member byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Member m : members.values()) {
            if (!m.deleted && token.equals(m.Token)) return m;
        }
        return null;
    }

    public synchronized Member byPhone(String phone) {
        if (phone == null) return null;
        for (Member m : members.values()) {
            if (!m.deleted && phone.trim().equals(m.Phone)) return m;
        }
        return null;
    }

    /** A new token for a member. */
    public synchronized String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The member's car, or null. A car under review (7) is approved (8) when read after GetCarsStatus told it so. */
    public synchronized Car car(int memberId) {
        Car c = cars.get(memberId);
        if (c != null && c.CarsStatus == 7 && c.reviewTold) {
            c.CarsStatus = 8;
            c.reviewTold = false;
        }
        return c;
    }

    /** Stores a file and returns its name (served at /files/name). */
    public synchronized String putFile(byte[] bytes, String ext) {
        if (ext == null || ext.isEmpty()) ext = ".png";
        if (!ext.startsWith(".")) ext = "." + ext;
        String name = "f" + nextId("file") + ext;
        files.put(name, bytes);
        return name;
    }

    /** Balance in: adds money and an income row. */
    public synchronized void credit(Member m, double money, String title, String from, String to) {
        m.CurrentAmount = round2(m.CurrentAmount + money);
        addLedger(m, 1, money, title, from, to);
    }

    /** Balance out: takes money and adds an expense row. */
    public synchronized void debit(Member m, double money, String title, String from, String to) {
        m.CurrentAmount = round2(m.CurrentAmount - money);
        addLedger(m, -1, money, title, from, to);
    }

    private void addLedger(Member m, int type, double money, String title, String from, String to) {
        LedgerRow l = new LedgerRow();
        l.Id = nextId("ledger");
        l.MemberId = m.Id;
        l.Type = type;
        l.Money = round2(money);
        l.GoodsTitle = title == null ? "" : title;
        l.ConsignorKeyWords = from == null ? "" : from;
        l.CollectKeyWords = to == null ? "" : to;
        l.CreateTime = now();
        ledger.add(l);
    }

    /** Money as text: "560" when whole, else "100.5". */
    public static String money(double v) {
        v = round2(v);
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    public static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /**
     * A pay order for member m. payType "5" pays from the balance at once (Paid = true, expense row), or returns
     * null when the balance is short; any other type ("2" WeChat) stays unpaid: WeChat can't complete here.
     */
    public synchronized PayOrder payOrder(Member m, String payType, double amount, String target, String targetId,
                                          String remarks) {
        PayOrder o = new PayOrder();
        o.OrderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId("payorder");
        o.PayType = payType == null || payType.isEmpty() ? "2" : payType;
        o.Amount = round2(amount);
        o.MemberId = m.Id;
        o.Target = target;
        o.TargetId = targetId == null ? "" : targetId;
        o.Remarks = remarks == null ? "" : remarks;
        o.CreateTime = now();
        if ("5".equals(o.PayType)) {
            if (m.CurrentAmount < o.Amount) return null;
            debit(m, o.Amount, o.Remarks, "", "");
            o.Paid = true;
        } else {
            o.PrepayId = "wx" + o.OrderNo;
            o.PayUrl = baseUrl + "/files/qr.png";
        }
        payOrders.put(o.OrderNo, o);
        return o;
    }

    /** Applies a paid order through its registered target (no-op when unpaid or the kind is not registered). */
    public synchronized void settle(PayOrder o) {
        PayTarget t = payTargets.get(o.Target);
        if (o.Paid && t != null) t.paid(o);
    }

    /** Queues a push message for an alias or tag (fetched by the JPush stand-in at /tools/push.ashx). */
    public synchronized void push(String aliasOrTag, String title, String content, Map<String, String> extras) {
        PushMsg p = new PushMsg();
        p.Target = aliasOrTag == null ? "" : aliasOrTag;
        p.Title = title == null ? "" : title;
        p.Content = content == null ? "" : content;
        if (extras != null) p.Extras.putAll(extras);
        pushQueue.add(p);
        System.out.println("[server] push to " + p.Target + ": " + p.Title + " " + p.Content + " " + p.Extras);
    }

    /** Takes the queued messages for this alias or any of these tags off the queue. */
    public synchronized List<PushMsg> takePush(String alias, Collection<String> tags) {
        List<PushMsg> out = new ArrayList<>();
        for (Iterator<PushMsg> it = pushQueue.iterator(); it.hasNext(); ) {
            PushMsg p = it.next();
            if ((alias != null && !alias.isEmpty() && alias.equals(p.Target)) || (tags != null && tags.contains(p.Target))) {
                out.add(p);
                it.remove();
            }
        }
        return out;
    }

    /** The goodsinfo.ashx state (goods orders, quicks, trips, calls), set by GoodsActions.register. */
    public GoodsActions goods;
}
