// Stand-in for the app's backend server (not available here): the /tools/goodsinfo.ashx actions:
// goods orders (owner and driver side), driver trips and invitations, carpool lines and bookings, ride-hail calls
// (passenger and driver side), yuyue car and the inline phone unlock, positions and notices.
//
// Push messages (store.push, target = the member's phone, the tag the app sets next to alias "Alias1"/"Alias2").
// Extras always carry "type"; the app's push receiver turns them into these events:
//   type "Add_Order"             to drivers: a new goods order in the pool (AddGoodsPool, AddCarpooling, a paid order)
//                                or an owner's invitation (MemberInviteReceipt). Extras orderId and Order_Id = goods id:
//                                broadcast "Add_Order" with extra "Order_Id" (DriveOutActivity); opening the notice
//                                starts the main screen with come_frome_JPush = true and orderId (NearlyOrderDetail).
//   type "alreadyReceipt"        to the owner / passenger: a driver took the order (DriverPlaceAnOrder). Extra orderId.
//                                EventBus MessageEventBus("alreadyReceipt") (WaitOrder/WaitReceipt -> OrderSuccess).
//   type "driverDeleteOrder"     to the owner: the driver gave the order back (CancelTheOrder by the driver). orderId.
//   type "orderCompleted"        to the owner: the driver confirmed delivery (EndSending). orderId.
//   type "userGetCar"            to the driver: the passenger confirmed boarding (SaveCarpooling, carpool order paid).
//                                Extras orderId, quickId. EventBus "userGetCar" (SongHuoList).
//   type "updateData"            to the passenger: the same boarding, the trip started. Extra orderId. EventBus
//                                "updateData" (OrderSuccessActivity reloads the order).
//   type "userDleteMsg"          to the driver: the owner cancelled or deleted a taken order (CancelTheOrder by the
//                                owner, DeleteGoodsPool). Extras orderId, quickId. EventBus "userDleteMsg".
//   type "updateDriverOrderData" to the driver: the owner changed a taken order (UpdateGoodsReward, reward paid).
//                                Extras orderId, quickId. EventBus "updateDriverOrderData".
//   type "Customer_Delete_Order" to the driver: the passenger cancelled a ride call (DeletePassengerIsCall).
//                                Extra callId: broadcast "Customer_Delete_Order" with extra "callId" (DriveOutActivity).
// Ride calls reach the driver by polling (SelectIsCall), their states reach the passenger by polling too.
package com.valdaria.dada.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.LongSupplier;

public class GoodsActions {
    private final Store store;
    public final Map<Integer, Goods> goods = new LinkedHashMap<>();
    public final Map<Integer, Quick> quicks = new LinkedHashMap<>();
    public final Map<Integer, Trip> trips = new LinkedHashMap<>();
    /** "goodsId|tripId" of the owner's invitations. */
    public final Set<String> invites = new HashSet<>();
    public final Map<Integer, Call> calls = new LinkedHashMap<>();
    /** Saved consignor / consignee addresses (GetGoodsPerList). */
    public final List<Addr> addresses = new ArrayList<>();
    /** The clock of calls, inline unlock and times written here (tests move it instead of sleeping). */
    public LongSupplier clock = System::currentTimeMillis;

    /** A saved address (UserLocationAddressModel keys). */
    public static class Addr {
        public int Id;
        public String KeyWords = "";
        public String Name = "";
        public String Phone = "";
        public String Address = "";
        public double Latitude, Longitude;
        transient int memberId;
    }

    GoodsActions(Store store) {
        this.store = store;
    }

    static void register(BackendServer s) {
        GoodsActions g = new GoodsActions(s.store());
        s.store().goods = g;
        String p = "goodsinfo";
        // goods orders, owner side
        s.on(p, "GetQuickGoodsPrice", g::getQuickGoodsPrice);
        s.on(p, "AddGoodsPool", g::addGoodsPool);
        s.on(p, "GetGoodsPoolModel", g::getGoodsPoolModel);
        s.on(p, "GetOwnGoodsPoolList", g::getOwnGoodsPoolList);
        s.on(p, "DeleteGoodsPool", g::deleteGoodsPool);
        s.on(p, "UpdateGoodsReward", g::updateGoodsReward);
        s.on(p, "GetCanGoodsDriverTripList", g::getCanGoodsDriverTripList);
        s.on(p, "MemberInviteReceipt", g::memberInviteReceipt);
        s.on(p, "GetQuickLastLonAndLat", g::getQuickLastLonAndLat);
        s.on(p, "GetGoodsPerList", g::getGoodsPerList);
        s.on(p, "DeleteGoodsPerInfo", g::deleteGoodsPerInfo);
        // goods orders, driver side
        s.on(p, "GetNearGoodsPoolList", g::getNearGoodsPoolList);
        s.on(p, "DriverPlaceAnOrder", g::driverPlaceAnOrder);
        s.on(p, "GetDriverPlaceOrderList", g::getDriverPlaceOrderList);
        s.on(p, "EndSending", g::endSending);
        s.on(p, "CancelTheOrder", g::cancelTheOrder);
        s.on(p, "GetCanDriverTripGoodsList", g::getCanDriverTripGoodsList);
        // driver trips
        s.on(p, "MemberAddOrUpdateTrip", g::memberAddOrUpdateTrip);
        s.on(p, "GetMembersTripList", g::getMembersTripList);
        s.on(p, "DeleteMemberTrip", g::deleteMemberTrip);
        // carpool lines
        s.on(p, "GetAuctionList", g::getAuctionList);
        s.on(p, "GetMemberLineList", g::getMemberLineList);
        s.on(p, "GetTimeList", g::getTimeList);
        s.on(p, "GetLineDriverList", g::getLineDriverList);
        s.on(p, "AddCarpooling", g::addCarpooling);
        s.on(p, "GetGoodsPoolInfo", g::getGoodsPoolInfo);
        s.on(p, "SaveCarpooling", g::saveCarpooling);
        // ride calls, passenger side
        s.on(p, "NearOpenCarList", g::nearOpenCarList);
        s.on(p, "CallingCar", g::callingCar);
        s.on(p, "PassengerCallStatus", g::passengerCall);
        s.on(p, "PassengerPollPricing", g::passengerCall);
        s.on(p, "DeletePassengerIsCall", g::deletePassengerIsCall);
        s.on(p, "PassengerCallInfo", g::passengerCallInfo);
        s.on(p, "CarByCarMemberId", g::carByCarMemberId);
        s.on(p, "MemberPayGoodsAppPay", g::memberPayGoodsAppPay);
        s.on(p, "PassengerCallList", g::passengerCallList);
        // ride calls, driver side
        s.on(p, "DriverOpenCloseCar", g::driverOpenCloseCar);
        s.on(p, "TrajectoryCar", g::trajectoryCar);
        s.on(p, "NearPassengerList", g::nearPassengerList);
        s.on(p, "SelectIsCall", g::selectIsCall);
        s.on(p, "ReceiveDriverIsCall", g::receiveDriverIsCall);
        s.on(p, "DeleteDriverIsCall", g::deleteDriverIsCall);
        s.on(p, "ConfirmDriving", g::confirmDriving);
        s.on(p, "DriverPollPricing", g::driverPollPricing);
        s.on(p, "DriverArrive", g::driverArrive);
        s.on(p, "DriverCash", g::driverCash);
        s.on(p, "IsCallReport", g::isCallReport);
        s.on(p, "DriverCallInfo", g::driverCallInfo);
        s.on(p, "DriverPollCall", g::driverPollCall);
        s.on(p, "DriverCarStatus", g::driverCarStatus);
        s.on(p, "DriverCallList", g::driverCallList);
        s.on(p, "RewardList", g::rewardList);
        // yuyue car, inline phone unlock
        s.on(p, "MemberUpToYuyDriver", g::memberUpToYuyDriver);
        s.on(p, "MemberUpToYuyDriverPay", g::memberUpToYuyDriverPay);
        s.on(p, "GetNearDriverList", g::getNearDriverList);
        s.on(p, "InlineGoodsGetDriversPhone", g::inlineGoodsGetDriversPhone);
        s.on(p, "MemberOpeningInlineFun", g::memberOpeningInlineFun);
        // positions, notices
        s.on(p, "UploadLastLonAndLat", g::uploadLastLonAndLat);
        s.on(p, "GetMemberLonLat", g::getMemberLonLat);
        s.on(p, "SelectNotice", g::selectNotice);

        // what the pay orders of memberInfo.ashx (MemberCreateGoodsAppPay, MemberRewardAppPay, MemberOrderPay) pay
        s.store().payTargets.put("goods", new Store.PayTarget() {
            public Double due(Member m, String id, Req r) {
                Goods o = g.goods(id);
                if (o == null || o.ConsignorId != m.Id || o.paid) return null;
                return o.GoodsStatus == 2 || o.GoodsStatus == 7 ? o.Amount : null;
            }

            public void paid(PayOrder o) {
                g.goodsPaid(g.goods(o.TargetId));
            }
        });
        s.store().payTargets.put("reward", new Store.PayTarget() {
            public Double due(Member m, String id, Req r) {
                Goods o = g.goods(id);
                double reward = r.d("reward", 0);
                if (o == null || o.ConsignorId != m.Id || reward <= 0 || o.GoodsStatus == 4) return null;
                return reward;
            }

            public void paid(PayOrder o) {
                g.addReward(g.goods(o.TargetId), o.Amount);
            }
        });
        s.store().payTargets.put("order", new Store.PayTarget() {
            public Double due(Member m, String id, Req r) {
                Goods o = g.goods(id);
                if (o == null || o.paid || o.GoodsStatus != 3) return null;
                return o.Amount + (o.isCarpool() ? 0 : o.Reward);
            }

            public void paid(PayOrder o) {
                Goods x = g.goods(o.TargetId);
                if (x != null) x.paid = true;
            }
        });
        s.store().payTargets.put("call", new Store.PayTarget() {
            public Double due(Member m, String id, Req r) {
                Call c = g.call(id);
                return c == null || !"3".equals(c.Status) ? null : Double.parseDouble(c.Amont);
            }

            public void paid(PayOrder o) {
                g.callPaid(g.call(o.TargetId), "5".equals(o.PayType) ? 2 : 1);
            }
        });
        s.store().payTargets.put("inline", new Store.PayTarget() {
            public Double due(Member m, String id, Req r) {
                return g.cfg("OpenInlinePrice", 0);
            }

            public void paid(PayOrder o) {
                Member m = g.store.member(String.valueOf(o.MemberId));
                if (m != null) {
                    long from = Math.max(m.InlineUntil, g.ms());
                    m.InlineUntil = from + (long) (g.cfg("OpenInlineHour", 24) * 3600_000L);
                }
            }
        });
        s.store().payTargets.put("yuyue", new Store.PayTarget() {
            public Double due(Member m, String id, Req r) {
                return g.cfg("UpToYuyDriverPrice", 0);
            }

            public void paid(PayOrder o) {
                Member m = g.store.member(String.valueOf(o.MemberId));
                if (m == null) return;
                m.YuyPayAmount = Store.round2(m.YuyPayAmount + o.Amount);
                Car c = g.store.car(m.Id);
                if (c != null) c.IsYuyCar = true;
            }
        });
    }

    // ================= goods orders, owner side =================

    /** N: the price of a goods order from the route km and the car type (data "Prices"). */
    Reply getQuickGoodsPrice(Req r) {
        Double price = goodsPrice(r.p("carsTypeCode", ""), r.d("distance", -1));
        if (price == null) return Reply.fail("无法计算价格");
        return Reply.ok(price);
    }

    /** POST dataParam (JSON): a new goods order, waiting for a driver (or unpaid when not paid on delivery). */
    Reply addGoodsPool(Req r) {
        JsonObject d;
        try {
            d = JsonParser.parseString(r.p("dataParam", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.fail("订单数据有误");
        }
        Member me = store.member(str(d, "ConsignorId"));
        if (me == null) me = store.byToken(str(d, "Token"));
        if (me == null) return Reply.fail("请先登录");
        Goods g = new Goods();
        g.ConsignorLon = num(d, "ConsignorLon", 0);
        g.ConsignorLat = num(d, "ConsignorLat", 0);
        g.CollectLon = num(d, "CollectLon", 0);
        g.CollectLat = num(d, "CollectLat", 0);
        if (g.ConsignorLat == 0 && g.ConsignorLon == 0 || g.CollectLat == 0 && g.CollectLon == 0) {
            return Reply.fail("请选择起点和终点");
        }
        g.Id = store.nextId("goods");
        g.GoodsOrderNo = "G" + g.Id;
        g.ConsignorId = me.Id;
        g.ConsignorName = str(d, "ConsignorName");
        g.ConsignorPhone = str(d, "ConsignorPhone");
        g.ConsignorAddress = str(d, "ConsignorAddress");
        g.ConsignorKeyWords = str(d, "ConsignorKeyWords");
        g.CollectName = str(d, "CollectName");
        g.CollectPhone = str(d, "CollectPhone");
        g.CollectAddress = str(d, "CollectAddress");
        g.CollectKeyWords = str(d, "CollectKeyWords");
        g.CarTypeCode = str(d, "CarTypeCode").isEmpty() ? "XJC" : str(d, "CarTypeCode");
        g.CarTypeName = str(d, "CarTypeName").isEmpty() ? carTypeName(g.CarTypeCode) : str(d, "CarTypeName");
        g.CarsTypeName = g.CarTypeName;
        g.GoodsChannel = str(d, "GoodsChannel");
        g.Distance = num(d, "Distance", -1);
        if (g.Distance < 0) g.Distance = round1(Geo.km(g.ConsignorLat, g.ConsignorLon, g.CollectLat, g.CollectLon));
        g.Number = (int) num(d, "Number", 1);
        Double price = goodsPrice(g.CarTypeCode, g.Distance);
        // the quoted price (GetQuickGoodsPrice) is for each person on board
        g.Amount = price != null ? Store.round2(price * g.Number) : Store.round2(num(d, "Amount", 0));
        g.DirverAmount = g.Amount;
        g.Remarks = str(d, "Remarks");
        g.CreateBy = str(d, "CreateBy").isEmpty() ? me.NickName : str(d, "CreateBy");
        g.GoodsType = (int) num(d, "GoodsType", 1);
        g.GoodsAppiontTime = g.GoodsType == 2 ? fullTime(str(d, "GoodsAppiontTime")) : "";
        g.IsPayByDelivery = !d.has("IsPayByDelivery") || d.get("IsPayByDelivery").getAsBoolean();
        g.GoodsStatus = g.IsPayByDelivery ? 1 : 2;
        g.CreateTime = now();
        g.UpdateTime = g.CreateTime;
        g.DelayDtime = g.CreateTime;
        goods.put(g.Id, g);
        saveAddress(me, g.ConsignorKeyWords, g.ConsignorName, g.ConsignorPhone, g.ConsignorAddress, g.ConsignorLat, g.ConsignorLon);
        saveAddress(me, g.CollectKeyWords, g.CollectName, g.CollectPhone, g.CollectAddress, g.CollectLat, g.CollectLon);
        if (g.GoodsStatus == 1) announce(g);
        return Reply.okMsg(g, "发布成功");
    }

    /** R: one order (detail). */
    Reply getGoodsPoolModel(Req r) {
        Goods g = goods(r.p("goodsId"));
        if (g == null) return Reply.fail("订单不存在");
        return Reply.ok(g);
    }

    /** P: the owner's orders of the asked states, newest first. */
    Reply getOwnGoodsPoolList(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        Set<String> states = csv(r.p("goodsStatus", ""));
        List<Object> rows = new ArrayList<>();
        for (Goods g : live()) {
            if (g.ConsignorId != me.Id) continue;
            if (!states.isEmpty() && !states.contains(String.valueOf(g.GoodsStatus))) continue;
            rows.add(0, g);
        }
        return Reply.paged(rows, r.i("pageIndex", 1), r.i("pageSize", 50));
    }

    /** M: the owner deletes (cancels) an order; it leaves every list. */
    Reply deleteGoodsPool(Req r) {
        Member me = me(r);
        Goods g = goods(r.p("goodsId"));
        if (g == null) return Reply.fail("订单不存在");
        if (me == null || g.ConsignorId != me.Id) return Reply.fail("无权操作此订单");
        Quick q = activeQuick(g);
        if (q != null) {
            q.QuickStatus = "0";
            q.UpdateTime = now();
            pushTo(store.member(String.valueOf(q.MemberId)), "订单已取消", "乘客取消了一条订单", "userDleteMsg",
                    "orderId", String.valueOf(g.Id), "quickId", String.valueOf(q.Id));
        }
        g.deleted = true;
        g.UpdateTime = now();
        return Reply.msg("订单已取消");
    }

    /** M: the owner adds a commission (paid on delivery, so no payment here). */
    Reply updateGoodsReward(Req r) {
        Member me = me(r);
        Goods g = goods(r.p("goodsId"));
        double reward = r.d("reward", 0);
        if (g == null) return Reply.fail("订单不存在");
        if (me == null || g.ConsignorId != me.Id) return Reply.fail("无权操作此订单");
        if (reward <= 0) return Reply.fail("请输入正确的金额");
        if (g.GoodsStatus == 4) return Reply.fail("订单已完成");
        addReward(g, reward);
        return Reply.msg("佣金添加成功");
    }

    /** P: driver trips that match the order; IsRelease tells whether the owner already invited the trip. */
    Reply getCanGoodsDriverTripList(Req r) {
        Goods g = goods(r.p("goodsId"));
        if (g == null) return Reply.fail("订单不存在");
        List<JsonObject> rows = new ArrayList<>();
        double max = rule("TripMatchKm", 20);
        for (Trip t : trips.values()) {
            if (t.MemberId == g.ConsignorId || expired(t)) continue;
            double[] a = lonLat(t.ConsignorLonLat), b = lonLat(t.CollectLonLat);
            if (a == null || b == null) continue;
            double from = Geo.km(a[1], a[0], g.ConsignorLat, g.ConsignorLon);
            double to = Geo.km(b[1], b[0], g.CollectLat, g.CollectLon);
            boolean invited = invites.contains(g.Id + "|" + t.Id);
            if (!invited && (from > max || to > max)) continue;
            Member d = store.member(String.valueOf(t.MemberId));
            Car c = store.car(t.MemberId);
            JsonObject o = row(t);
            o.addProperty("IsRelease", invited ? "1" : "0");
            o.addProperty("ImgUrl", d == null ? "" : d.ImgUrl);
            o.addProperty("MemberName", t.MemberName);
            o.addProperty("CarTypeCode", c == null ? "XJC" : c.CarTypeCode);
            o.addProperty("CarTypeName", carTypeName(c == null ? "XJC" : c.CarTypeCode));
            o.addProperty("FromDeliveryKM", km(from));
            o.addProperty("ToDeliveryKM", km(to));
            o.addProperty("TotalDeliveryKM", km(from + to));
            o.addProperty("sortKm", from);
            rows.add(o);
        }
        rows.sort(Comparator.comparingDouble(o -> o.get("sortKm").getAsDouble()));
        for (JsonObject o : rows) o.remove("sortKm");
        return Reply.paged(rows, r.i("pageIndex", 1), r.i("pageSize", 50));
    }

    /** M: the owner invites a driver's trip to take the order; the driver gets the order pushed. */
    Reply memberInviteReceipt(Req r) {
        Member me = me(r);
        Goods g = goods(r.p("goodsId"));
        Trip t = trips.get(intId(r.p("tripId")));
        if (g == null) return Reply.fail("订单不存在");
        if (t == null) return Reply.fail("行程不存在");
        if (me == null || g.ConsignorId != me.Id) return Reply.fail("无权操作此订单");
        if (g.GoodsStatus != 1) return Reply.fail("订单已被接单");
        if (!invites.add(g.Id + "|" + t.Id)) return Reply.fail("这位司机您已邀请过了，去看看其他司机吧");
        pushTo(store.member(String.valueOf(t.MemberId)), "邀请接单", "货主邀请您接单：" + g.ConsignorKeyWords + " → "
                + g.CollectKeyWords, "Add_Order", "orderId", String.valueOf(g.Id), "Order_Id", String.valueOf(g.Id));
        return Reply.msg("邀请成功，请等待司机接单");
    }

    /** S: "lon,lat" of the driver who took the order. */
    Reply getQuickLastLonAndLat(Req r) {
        Quick q = quicks.get(intId(r.p("quickId")));
        Member d = q == null ? null : store.member(String.valueOf(q.MemberId));
        if (d == null || d.Lat == 0 && d.Lon == 0) return Reply.fail("暂无司机位置");
        return Reply.ok(d.Lon + "," + d.Lat);
    }

    /** L: the member's saved addresses (from the orders published). */
    Reply getGoodsPerList(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        List<Addr> rows = new ArrayList<>();
        for (Addr a : addresses) if (a.memberId == me.Id) rows.add(a);
        return Reply.ok(rows);
    }

    /** M: deletes a saved address. */
    Reply deleteGoodsPerInfo(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        int id = intId(r.p("id"));
        if (!addresses.removeIf(a -> a.Id == id && a.memberId == me.Id)) return Reply.fail("地址不存在");
        return Reply.msg("删除成功");
    }

    // ================= goods orders, driver side =================

    /** P: orders near the driver, filtered (goodsStatus, priceAre, carTypeCode), nearest first for orderByCode 2. */
    Reply getNearGoodsPoolList(Req r) {
        Member me = me(r);
        double lat = r.d("nowLat", 0), lon = r.d("nowLon", 0);
        boolean here = lat != 0 || lon != 0;
        Set<String> states = csv(r.p("goodsStatus", "1"));
        String car = r.p("carTypeCode", "");
        double[] price = range(r.p("priceAre", ""));
        boolean near = "1".equals(r.p("nearBy", "")) && here;
        double max = rule("NearKm", 50);
        List<JsonObject> rows = new ArrayList<>();
        for (Goods g : live()) {
            if (!states.isEmpty() && !states.contains(String.valueOf(g.GoodsStatus))) continue;
            if (me != null && g.ConsignorId == me.Id) continue;
            if (!car.isEmpty() && !car.equals(g.CarTypeCode)) continue;
            if (price != null && (g.DirverAmount < price[0] || g.DirverAmount > price[1])) continue;
            double km = here ? Geo.km(lat, lon, g.ConsignorLat, g.ConsignorLon) : 0;
            if (near && km > max) continue;
            JsonObject o = row(g);
            o.addProperty("DeliveryKM", km(km));
            o.addProperty("sortKm", km);
            rows.add(0, o);
        }
        if ("2".equals(r.p("orderByCode", "2"))) {
            rows.sort(Comparator.comparingDouble(o -> o.get("sortKm").getAsDouble()));
        }
        for (JsonObject o : rows) o.remove("sortKm");
        return Reply.paged(rows, r.i("pageIndex", 1), r.i("pageSize", 50));
    }

    /** R: a driver takes an order (a quick). A taken order answers "…抢走…" so the app reloads its list. */
    Reply driverPlaceAnOrder(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        Goods g = goods(r.p("goodsId"));
        if (g == null) return Reply.fail("订单不存在或已被取消");
        if (g.GoodsStatus != 1) return Reply.fail("手慢了，该订单已被抢走");
        Car car = store.car(me.Id);
        if (!"1".equals(me.MemberType) || car == null || car.CarsStatus != 8) {
            return Reply.fail("您的车辆尚未通过审核，暂不能接单");
        }
        if (g.ConsignorId == me.Id) return Reply.fail("不能接自己发布的订单");
        Quick q = new Quick();
        q.Id = store.nextId("quick");
        q.GoodsId = g.Id;
        q.MemberId = me.Id;
        // a carpool passenger confirms boarding (and pays) first; a goods order has no one to board
        q.QuickStatus = g.isCarpool() ? "1" : "2";
        q.RealAmount = g.DirverAmount;
        q.OrderNo = "Q" + q.Id;
        q.CreateTime = now();
        q.UpdateTime = q.CreateTime;
        quicks.put(q.Id, q);
        g.GoodsStatus = g.isCarpool() ? 7 : 3;
        g.QuickId = String.valueOf(q.Id);
        g.DirverId = String.valueOf(me.Id);
        g.DirverName = car.DriverName.isEmpty() ? name(me) : car.DriverName;
        g.DirverPhone = car.DriverPhone.isEmpty() ? me.Phone : car.DriverPhone;
        g.DriverName = g.DirverName;
        g.DriverPhone = g.DirverPhone;
        g.DirverCarNo = car.CarNo;
        g.CarsNo = car.CarNo;
        g.DirverLeven = car.CarGradeCode;
        g.DirverHead = path(me.ImgUrl);
        g.CarHead = path(car.CarImgUrl);
        g.CarColor = car.CarColor;
        g.CarsTypeName = carTypeName(car.CarTypeCode);
        g.UpdateTime = now();
        pushTo(store.member(String.valueOf(g.ConsignorId)), "订单已被接单",
                "司机" + g.DirverName + "已接单，请尽快联系司机确认上车时间和地点", "alreadyReceipt", "orderId", String.valueOf(g.Id));
        return Reply.okMsg(quickRow(q), "接单成功");
    }

    /** P: the driver's quicks in the asked states (DriverRunningOrderModel). */
    Reply getDriverPlaceOrderList(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        Set<String> states = csv(r.p("quickStatus", "1,2"));
        List<JsonObject> rows = new ArrayList<>();
        for (Quick q : quicks.values()) {
            if (q.MemberId != me.Id || !states.contains(q.QuickStatus)) continue;
            if (goods.get(q.GoodsId) == null || goods.get(q.GoodsId).deleted) continue;
            rows.add(0, quickRow(q));
        }
        return Reply.paged(rows, r.i("pageIndex", 1), r.i("pageSize", 50));
    }

    /** M: the driver confirms delivery: the quick is done and the order completed. */
    Reply endSending(Req r) {
        Member me = me(r);
        Quick q = quicks.get(intId(r.p("quickId")));
        if (q == null) return Reply.fail("订单不存在");
        if (me == null || q.MemberId != me.Id) return Reply.fail("无权操作此订单");
        Goods g = goods.get(q.GoodsId);
        if (g == null || g.deleted || "0".equals(q.QuickStatus)) return Reply.fail("订单已取消");
        if ("3".equals(q.QuickStatus)) return Reply.fail("订单已完成");
        if (!"2".equals(q.QuickStatus)) return Reply.fail("乘客点击确认上车后您方可点击确认送达");
        q.QuickStatus = "3";
        q.UpdateTime = now();
        g.GoodsStatus = 4;
        g.UpdateTime = q.UpdateTime;
        // paid online: the driver's share goes to the balance; on delivery the driver took the money
        if (g.paid) store.credit(me, q.RealAmount, g.isCarpool() ? "城际拼车收入" : "顺风车订单收入", g.ConsignorKeyWords, g.CollectKeyWords);
        Member owner = store.member(String.valueOf(g.ConsignorId));
        if (g.isCarpool() && g.Reward > 0 && owner != null) {
            store.credit(owner, g.Reward, "拼车返现", g.ConsignorKeyWords, g.CollectKeyWords);
        }
        pushTo(owner, "订单已完成", "司机已确认送达，感谢您的使用", "orderCompleted", "orderId", String.valueOf(g.Id));
        return Reply.msg("确认送达成功");
    }

    /** M: the driver gives the order back, or the owner cancels the driver; the order returns to the pool. */
    Reply cancelTheOrder(Req r) {
        Member me = me(r);
        Quick q = quicks.get(intId(r.p("quickId")));
        if (q == null) return Reply.fail("订单不存在");
        Goods g = goods.get(q.GoodsId);
        boolean byDriver = me != null && q.MemberId == me.Id;
        boolean byOwner = me != null && g != null && g.ConsignorId == me.Id;
        if (!byDriver && !byOwner) return Reply.fail("无权操作此订单");
        if (!"1".equals(q.QuickStatus) && !"2".equals(q.QuickStatus)) return Reply.fail("订单已结束，无法取消");
        q.QuickStatus = "0";
        q.UpdateTime = now();
        if (g != null && !g.deleted) {
            release(g);
            if (byDriver) {
                pushTo(store.member(String.valueOf(g.ConsignorId)), "司机取消了订单", "当前订单已被司机取消，系统正在为您重新匹配司机",
                        "driverDeleteOrder", "orderId", String.valueOf(g.Id));
                announce(g);
            } else {
                pushTo(store.member(String.valueOf(q.MemberId)), "订单已取消", "乘客取消了一条订单", "userDleteMsg",
                        "orderId", String.valueOf(g.Id), "quickId", String.valueOf(q.Id));
            }
        }
        return Reply.msg("订单取消成功");
    }

    /** P: waiting orders that match the driver's trip (or that the owner invited the trip to). */
    Reply getCanDriverTripGoodsList(Req r) {
        Trip t = trips.get(intId(r.p("tripId")));
        if (t == null) return Reply.fail("行程不存在");
        double[] a = lonLat(t.ConsignorLonLat), b = lonLat(t.CollectLonLat);
        double max = rule("TripMatchKm", 20);
        List<JsonObject> rows = new ArrayList<>();
        for (Goods g : live()) {
            if (g.GoodsStatus != 1 || g.ConsignorId == t.MemberId || a == null || b == null) continue;
            double from = Geo.km(a[1], a[0], g.ConsignorLat, g.ConsignorLon);
            double to = Geo.km(b[1], b[0], g.CollectLat, g.CollectLon);
            if (!invites.contains(g.Id + "|" + t.Id) && (from > max || to > max)) continue;
            JsonObject o = row(g);
            o.addProperty("FromDeliveryKM", km(from));
            o.addProperty("ToDeliveryKM", km(to));
            o.addProperty("TotalDeliveryKM", km(from + to));
            o.addProperty("DeliveryKM", km(from));
            o.addProperty("sortKm", from);
            rows.add(o);
        }
        rows.sort(Comparator.comparingDouble(o -> o.get("sortKm").getAsDouble()));
        for (JsonObject o : rows) o.remove("sortKm");
        return Reply.paged(rows, r.i("pageIndex", 1), r.i("pageSize", 50));
    }

    // ================= driver trips =================

    /** R: publishes (tripId "") or updates a trip. */
    Reply memberAddOrUpdateTrip(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        if (lonLat(r.p("consignorLonLat")) == null) return Reply.fail("请输入起点位置");
        if (lonLat(r.p("collectLonLat")) == null) return Reply.fail("请输入终点位置");
        Trip t;
        String id = r.p("tripId", "");
        if (id.isEmpty()) {
            t = new Trip();
            t.Id = store.nextId("trip");
            t.TripOrderNo = "T" + t.Id;
            t.MemberId = me.Id;
            t.CreateTime = now();
        } else {
            t = trips.get(intId(id));
            if (t == null || t.MemberId != me.Id) return Reply.fail("行程不存在");
        }
        t.MemberName = name(me);
        t.MemberPhone = me.Phone;
        t.BeginTime = fullTime(r.p("beginTime", ""));
        t.EndTime = fullTime(r.p("endTime", ""));
        if (t.BeginTime.isEmpty()) t.BeginTime = now();
        if (t.EndTime.isEmpty()) t.EndTime = t.BeginTime;
        t.ConsignorKeyWords = r.p("consignorKeyWords", "");
        t.ConsignorAddress = r.p("consignorAddress", "");
        t.ConsignorLonLat = r.p("consignorLonLat");
        t.CollectKeyWords = r.p("collectKeyWords", "");
        t.CollectAddress = r.p("collectAddress", "");
        t.CollectLonLat = r.p("collectLonLat");
        t.TripType = "1".equals(r.p("type")) ? "1" : "0";
        t.UpdateTime = now();
        trips.put(t.Id, t);
        return Reply.okMsg(t, "发布行程成功");
    }

    /** P: the member's trips, newest first. */
    Reply getMembersTripList(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        List<Trip> rows = new ArrayList<>();
        for (Trip t : trips.values()) if (t.MemberId == me.Id) rows.add(0, t);
        return Reply.paged(rows, r.i("pageIndex", 1), r.i("pageSize", 50));
    }

    /** M: deletes one of the member's trips. */
    Reply deleteMemberTrip(Req r) {
        Member me = me(r);
        Trip t = trips.get(intId(r.p("tripId")));
        if (t == null || me == null || t.MemberId != me.Id) return Reply.fail("行程不存在");
        trips.remove(t.Id);
        return Reply.msg("删除成功");
    }

    // ================= carpool lines (CJPC) =================

    /** P: the lines (data "CarpoolLines"), nearest start first, with the caller's booking in IsVideo. */
    Reply getAuctionList(Req r) {
        Member me = store.member(r.p("memberId"));
        String kw = r.p("keywords", "").trim();
        double lat = r.d("lat", 0), lon = r.d("lon", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : lines()) {
            JsonObject line = e.getAsJsonObject();
            if (!kw.isEmpty() && !(str(line, "SchoolName") + str(line, "Pic1") + str(line, "Pic3")).contains(kw)) continue;
            JsonObject o = lineRow(line, me);
            double[] s = lonLat(str(line, "Pic2"));
            double km = s == null || lat == 0 && lon == 0 ? 0 : Geo.km(lat, lon, s[1], s[0]);
            o.addProperty("AdFontColor", km(km));
            o.addProperty("sortKm", km);
            rows.add(o);
        }
        rows.sort(Comparator.comparingDouble(o -> o.get("sortKm").getAsDouble()));
        for (JsonObject o : rows) o.remove("sortKm");
        return Reply.paged(rows, r.i("pageIndex", 1), r.i("pageSize", 50));
    }

    /** P: the lines the member booked before. */
    Reply getMemberLineList(Req r) {
        Member me = store.member(r.p("memberId"));
        List<JsonObject> rows = new ArrayList<>();
        if (me != null) {
            for (JsonElement e : lines()) {
                JsonObject line = e.getAsJsonObject();
                boolean used = false;
                for (Goods g : goods.values()) used |= g.ConsignorId == me.Id && g.lineId.equals(str(line, "Id"));
                if (used) rows.add(lineRow(line, me));
            }
        }
        return Reply.paged(rows, r.i("pageIndex", 1), r.i("pageSize", 50));
    }

    /** P: a line's departure times (SpreadTel time, SpreadType driver id). */
    Reply getTimeList(Req r) {
        JsonObject line = line(r.p("sId"));
        if (line == null) return Reply.fail("线路不存在");
        return Reply.paged(numbered(line.getAsJsonArray("Times")), 1, 0);
    }

    /** P: a line's drivers (TeachIntroduction text, SchoolAge driver id). */
    Reply getLineDriverList(Req r) {
        JsonObject line = line(r.p("sId"));
        if (line == null) return Reply.fail("线路不存在");
        return Reply.paged(numbered(line.getAsJsonArray("Drivers")), 1, 0);
    }

    /** R: books seats on a line: a CJPC goods order waiting for a driver. */
    Reply addCarpooling(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        JsonObject line = line(r.p("LineId"));
        if (line == null) return Reply.fail("线路不存在");
        int people = r.i("peopleCount", 0);
        if (people < 1) return Reply.fail("请选择乘坐人数");
        double[] s = lonLat(str(line, "Pic2")), e = lonLat(str(line, "Pic4"));
        if (s == null || e == null) return Reply.fail("线路数据有误");
        Goods g = new Goods();
        g.Id = store.nextId("goods");
        g.GoodsOrderNo = "G" + g.Id;
        g.lineId = str(line, "Id");
        g.preferDriverId = r.p("driverId", "");
        g.ConsignorId = me.Id;
        g.CreateBy = r.p("nikename", "").isEmpty() ? name(me) : r.p("nikename");
        g.ConsignorName = g.CreateBy;
        g.ConsignorPhone = r.p("phone", "").isEmpty() ? me.Phone : r.p("phone");
        g.ConsignorKeyWords = str(line, "Pic1");
        g.ConsignorLon = s[0];
        g.ConsignorLat = s[1];
        g.CollectName = "CJPC";
        g.CollectKeyWords = str(line, "Pic3");
        g.CollectLon = e[0];
        g.CollectLat = e[1];
        g.CarTypeCode = "XJC";
        g.CarTypeName = "城际拼车";
        g.CarsTypeName = g.CarTypeName;
        g.Number = people;
        g.Distance = round1(Geo.km(s[1], s[0], e[1], e[0]));
        g.Amount = Store.round2(num(line, "VideoUpdate", 0) * people);
        g.DirverAmount = g.Amount;
        g.Reward = Store.round2(num(line, "Reward", 0) * people);
        g.IsPayByDelivery = false;
        g.GoodsType = 2;
        g.GoodsAppiontTime = departure(r.p("time", ""), r.i("day", 0));
        g.CreateTime = now();
        g.UpdateTime = g.CreateTime;
        g.DelayDtime = g.CreateTime;
        g.GoodsStatus = 1;
        goods.put(g.Id, g);
        announce(g);
        return Reply.okMsg(g, "预约成功，请等待司机接单");
    }

    /** R: the member's current order (carpool or goods): waiting, accepted or riding. */
    Reply getGoodsPoolInfo(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        Goods cur = null;
        for (Goods g : live()) {
            if (g.ConsignorId == me.Id && (g.GoodsStatus == 1 || g.GoodsStatus == 7 || g.GoodsStatus == 3)) cur = g;
        }
        if (cur == null) return Reply.fail("暂无进行中的订单");
        return Reply.ok(cur);
    }

    /** M: the passenger confirms boarding an accepted carpool order. */
    Reply saveCarpooling(Req r) {
        Member me = me(r);
        Goods g = goods(r.p("goodsId"));
        if (g == null) return Reply.fail("订单不存在");
        if (me == null || g.ConsignorId != me.Id) return Reply.fail("无权操作此订单");
        if (g.GoodsStatus != 7) return Reply.fail(g.GoodsStatus == 1 ? "司机尚未接单" : "订单状态已改变");
        boarded(g);
        return Reply.msg("确认上车成功");
    }

    // ================= ride calls, passenger side =================

    /** P: drivers near (lat, lon): online ones (DDCarStatus 1/2) and yuyue cars, nearest first. */
    Reply nearOpenCarList(Req r) {
        double lat = r.d("lat", 0), lon = r.d("lon", 0);
        double max = rule("NearKm", 50);
        List<JsonObject> rows = new ArrayList<>();
        for (Car c : store.cars.values()) {
            Member d = store.member(String.valueOf(c.MemberId));
            if (d == null || store.car(d.Id).CarsStatus != 8) continue;
            boolean online = "1".equals(d.DDCarStatus) || "2".equals(d.DDCarStatus);
            if (!online && !c.IsYuyCar) continue;
            double[] at = online ? new double[]{d.Lon, d.Lat} : yuyPlace(c, d);
            if (at[0] == 0 && at[1] == 0) continue;
            double km = Geo.km(lat, lon, at[1], at[0]);
            if ((lat != 0 || lon != 0) && km > max) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", String.valueOf(c.Id));
            o.addProperty("MemberId", String.valueOf(d.Id));
            o.addProperty("CarGradeCode", c.CarGradeCode);
            o.addProperty("CarNo", c.CarNo);
            o.addProperty("CarColor", c.CarColor);
            o.addProperty("CarVersion", c.CarVersion);
            o.addProperty("DriverName", c.DriverName.isEmpty() ? name(d) : c.DriverName);
            o.addProperty("DriverPhone", c.DriverPhone.isEmpty() ? d.Phone : c.DriverPhone);
            o.addProperty("DDCarStatus", d.DDCarStatus);
            o.addProperty("NowLon", at[0]);
            o.addProperty("NowLat", at[1]);
            o.addProperty("IsYuyCar", c.IsYuyCar);
            o.addProperty("sortKm", km);
            rows.add(o);
        }
        rows.sort(Comparator.comparingDouble(o -> o.get("sortKm").getAsDouble()));
        for (JsonObject o : rows) o.remove("sortKm");
        return Reply.paged(rows, 1, 0);
    }

    /** R: the passenger calls a free driver (Status 0); it times out unless accepted in time. */
    Reply callingCar(Req r) {
        Member p = store.member(r.p("passenger"));
        if (p == null) return Reply.fail("请先登录");
        Member d = store.member(r.p("memberId"));
        Car car = d == null ? null : store.car(d.Id);
        if (car == null) return Reply.fail("司机不存在");
        for (Call c : calls.values()) {
            expire(c);
            if (c.PassengerId.equals(String.valueOf(p.Id)) && "012".contains(c.Status)) {
                return Reply.fail("您有未完成的订单，请先完成");
            }
        }
        if (!"1".equals(d.DDCarStatus) || runningCall(d) != null) return Reply.fail("该司机正忙，请选择其他司机");
        Call c = new Call();
        c.Id = store.nextId("call");
        c.PassengerId = String.valueOf(p.Id);
        c.PassengerPhone = r.p("passengerphone", "").isEmpty() ? p.Phone : r.p("passengerphone");
        c.Address = r.p("address", "");
        c.AddressDetail = r.p("addressdetail", "");
        c.StartLat = r.d("lat", p.Lat);
        c.StartLon = r.d("lon", p.Lon);
        c.EndLat = String.valueOf(c.StartLat);
        c.EndLon = String.valueOf(c.StartLon);
        c.CarId = String.valueOf(car.Id);
        c.CarMemberId = String.valueOf(d.Id);
        c.CarMemberName = r.p("membername", "").isEmpty() ? car.DriverName : r.p("membername");
        c.CarMemberPhone = r.p("memberphone", "").isEmpty() ? car.DriverPhone : r.p("memberphone");
        c.callMs = ms();
        c.CallTime = time(c.callMs);
        c.StartTime = c.CallTime;
        c.EndTime = c.CallTime;
        calls.put(c.Id, c);
        return Reply.okMsg(c, "呼叫成功");
    }

    /** R: the call as it stands (PassengerCallStatus, PassengerPollPricing). */
    Reply passengerCall(Req r) {
        Call c = call(r.p("callId"));
        if (c == null) return Reply.fail("订单不存在");
        return Reply.ok(c);
    }

    /** M: the passenger cancels a call not yet running (Status 8); the driver is told. */
    Reply deletePassengerIsCall(Req r) {
        Call c = call(r.p("callId"));
        if (c == null) return Reply.fail("订单不存在");
        if ("8".equals(c.Status)) return Reply.msg("订单已取消");
        if (!"0".equals(c.Status) && !"1".equals(c.Status)) return Reply.fail("行程已开始，无法取消");
        c.Status = "8";
        c.EndTime = now();
        Member d = store.member(c.CarMemberId);
        freeDriver(d);
        pushTo(d, "乘客取消了订单", "乘客已取消了订单，请重新等待其他邀请。", "Customer_Delete_Order", "callId", String.valueOf(c.Id));
        return Reply.msg("订单已取消");
    }

    /** R: the passenger's unfinished call (only Id is used), or Status false when there is none. */
    Reply passengerCallInfo(Req r) {
        Call cur = null;
        for (Call c : calls.values()) {
            expire(c);
            if (c.PassengerId.equals(r.p("memberId", "")) && "0123".contains(c.Status)) cur = c;
        }
        return cur == null ? Reply.fail("暂无未完成的订单") : Reply.ok(cur);
    }

    /** R: the car of a driver (InvationCarModel); YuyCarImgUrl as paths (the app puts its host in front). */
    Reply carByCarMemberId(Req r) {
        Member d = store.member(r.p("carmemberId"));
        Car c = d == null ? null : store.car(d.Id);
        if (c == null) return Reply.fail("车辆不存在");
        JsonObject o = row(c);
        StringBuilder imgs = new StringBuilder();
        for (String u : c.YuyCarImgUrl.split(",")) {
            if (u.trim().isEmpty()) continue;
            if (imgs.length() > 0) imgs.append(',');
            imgs.append(path(u.trim()));
        }
        o.addProperty("YuyCarImgUrl", imgs.toString());
        o.addProperty("DDCarStatus", d.DDCarStatus);
        return Reply.ok(o);
    }

    /** R: a pay order for an arrived call (WeChat stays unpaid; balance "5" pays at once and completes it). */
    Reply memberPayGoodsAppPay(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        Call c = call(r.p("callId"));
        if (c == null) return Reply.fail("订单不存在");
        if ("4".equals(c.Status)) return Reply.fail("订单已支付");
        if (!"3".equals(c.Status)) return Reply.fail("司机尚未确认到达");
        PayOrder o = store.payOrder(me, r.p("payType", "2"), Double.parseDouble(c.Amont), "call",
                String.valueOf(c.Id), "点点打车费用");
        if (o == null) return Reply.fail("余额不足");
        store.settle(o);
        return Reply.okMsg(o, o.Paid ? "支付成功" : "请完成支付");
    }

    /** P: the passenger's calls between starttime and endtime (dates), newest first; "page" style. */
    Reply passengerCallList(Req r) {
        return callList(r, false);
    }

    // ================= ride calls, driver side =================

    /** M: the driver goes online (ddcarstatus 1) or offline (3); not offline while a call is running. */
    Reply driverOpenCloseCar(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        Car car = store.car(me.Id);
        if (car == null || car.CarsStatus != 8) return Reply.fail("您的车辆尚未通过审核");
        at(me, r.d("lat", 0), r.d("lon", 0));
        Call running = runningCall(me);
        if ("3".equals(r.p("ddcarstatus"))) {
            if (running != null) return Reply.fail("当前接单中！禁止退出！完成订单后可退出！");
            me.DDCarStatus = "3";
            return Reply.msg("收车成功");
        }
        me.DDCarStatus = running != null ? "2" : "1";
        return Reply.msg("出车成功");
    }

    /** M: the driver's position (every fix while online). */
    Reply trajectoryCar(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        at(me, r.d("lat", 0), r.d("lon", 0));
        return Reply.msg("");
    }

    /** P: passengers with a known position near (lat, lon). */
    Reply nearPassengerList(Req r) {
        double lat = r.d("lat", 0), lon = r.d("lon", 0);
        double max = rule("NearKm", 50);
        List<JsonObject> rows = new ArrayList<>();
        for (Member m : store.members.values()) {
            if (m.deleted || !"2".equals(m.MemberType) || m.Lat == 0 && m.Lon == 0) continue;
            if (Geo.km(lat, lon, m.Lat, m.Lon) > max) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", String.valueOf(m.Id));
            o.addProperty("Name", m.NickName);
            o.addProperty("NowLat", m.Lat);
            o.addProperty("NowLon", m.Lon);
            rows.add(o);
        }
        return Reply.paged(rows, 1, 0);
    }

    /** R: a call waiting for this driver (Status 0, not timed out), or Status false. */
    Reply selectIsCall(Req r) {
        for (Call c : calls.values()) {
            expire(c);
            if ("0".equals(c.Status) && c.CarMemberId.equals(r.p("memberId", ""))) return Reply.ok(c);
        }
        return Reply.fail("暂无邀请");
    }

    /** R: the driver accepts a call (0 -> 1); after the timeout the answer contains 超时. */
    Reply receiveDriverIsCall(Req r) {
        Call c = call(r.p("callId"));
        if (c == null) return Reply.fail("订单不存在");
        if (c.timedOut) return Reply.fail("邀请已超时，已自动取消");
        if ("8".equals(c.Status)) return Reply.fail("乘客已取消了订单");
        if (!"0".equals(c.Status)) return Reply.fail("订单状态已改变");
        c.Status = "1";
        Member d = store.member(c.CarMemberId);
        if (d != null) d.DDCarStatus = "2";
        return Reply.okMsg(c, "接单成功");
    }

    /** M: the driver rejects or cancels a call (Status 9); after the timeout the answer contains 超时. */
    Reply deleteDriverIsCall(Req r) {
        Call c = call(r.p("callId"));
        if (c == null) return Reply.fail("订单不存在");
        if (c.timedOut) return Reply.fail("邀请已超时，已自动取消");
        if ("8".equals(c.Status)) return Reply.fail("乘客已取消了订单");
        if (!"012".contains(c.Status)) return Reply.fail("订单无法取消");
        c.Status = "9";
        c.EndTime = now();
        freeDriver(store.member(c.CarMemberId));
        return Reply.msg("已取消");
    }

    /** R: the passenger boarded (1 -> 2); the meter starts. */
    Reply confirmDriving(Req r) {
        Call c = call(r.p("callId"));
        if (c == null) return Reply.fail("订单不存在");
        if (!"1".equals(c.Status)) return Reply.fail("8".equals(c.Status) ? "乘客已取消了订单" : "订单状态已改变");
        c.Status = "2";
        c.startMs = ms();
        c.StartTime = time(c.startMs);
        c.EndTime = c.StartTime;
        moved(c, r);
        return Reply.okMsg(c, "乘客已上车");
    }

    /** R: the running fare from the km so far (kil) and the minutes since boarding. */
    Reply driverPollPricing(Req r) {
        Call c = call(r.p("callId"));
        if (c == null) return Reply.fail("订单不存在");
        if ("2".equals(c.Status)) {
            meter(c, r.d("kil", c.Kilometre), c.Roadtoll);
            moved(c, r);
        }
        return Reply.ok(c);
    }

    /** R: arrived (2 -> 3): the final fare and the passenger's pay order (PayOrderModel). */
    Reply driverArrive(Req r) {
        Call c = call(r.p("callId"));
        if (c == null) return Reply.fail("订单不存在");
        if (!"2".equals(c.Status)) return Reply.fail("订单状态已改变");
        Member p = store.member(c.PassengerId);
        if (p == null) return Reply.fail("乘客不存在");
        meter(c, r.d("kil", c.Kilometre), Math.max(0, r.d("roadtoll", 0)));
        moved(c, r);
        c.Status = "3";
        c.EndTime = now();
        PayOrder o = store.payOrder(p, "2", Double.parseDouble(c.Amont), "call", String.valueOf(c.Id), "点点打车费用");
        c.OrderNo = o.OrderNo;
        freeDriver(store.member(c.CarMemberId));
        return Reply.okMsg(o, "确认到达成功");
    }

    /** M: the driver took the fare in cash (3 -> 4); the platform fee is taken from the driver's balance. */
    Reply driverCash(Req r) {
        Call c = call(r.p("callId"));
        if (c == null) return Reply.fail("订单不存在");
        if ("4".equals(c.Status)) return Reply.fail("订单已支付");
        if (!"3".equals(c.Status)) return Reply.fail("订单状态已改变");
        PayOrder o = store.payOrders.get(r.p("orderNo", c.OrderNo));
        if (o != null) o.Paid = true;
        callPaid(c, 0);
        return Reply.msg("现金收款成功，订单已完成");
    }

    /** M: the driver's one-tap alarm on a call. */
    Reply isCallReport(Req r) {
        Call c = call(r.p("callId"));
        if (c == null) return Reply.fail("订单不存在");
        c.reported = true;
        System.out.println("[server] ALARM on call " + c.Id + " at " + c.EndLon + "," + c.EndLat);
        return Reply.msg("报警成功");
    }

    /** R: the driver's unfinished call (Status 0..3 picks the resume path), or Status false. */
    Reply driverCallInfo(Req r) {
        Call cur = null;
        for (Call c : calls.values()) {
            expire(c);
            if (c.CarMemberId.equals(r.p("memberId", "")) && "0123".contains(c.Status)) cur = c;
        }
        return cur == null ? Reply.fail("暂无未完成的订单") : Reply.ok(cur);
    }

    /** R: the call as it stands, with the driver's position. */
    Reply driverPollCall(Req r) {
        Call c = call(r.p("callId"));
        if (c == null) return Reply.fail("订单不存在");
        at(store.member(c.CarMemberId), r.d("lat", 0), r.d("lon", 0));
        return Reply.ok(c);
    }

    /** R: today's figures of the driver (DDMyCarStatusModel); Message: what the contribution value means. */
    Reply driverCarStatus(Req r) {
        Member me = store.member(r.p("memberId"));
        if (me == null) return Reply.fail("请先登录");
        int min = r.i("mincount", -1);
        if (min >= 0) me.OnlineMinutes = min;
        String today = time(ms()).substring(0, 10);
        double amount = 0;
        int count = 0, done = 0;
        for (Call c : calls.values()) {
            if (!c.CarMemberId.equals(String.valueOf(me.Id)) || !"4".equals(c.Status)) continue;
            done++;
            if (c.EndTime.startsWith(today)) {
                count++;
                amount += Double.parseDouble(c.Amont);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("CarMemberId", String.valueOf(me.Id));
        o.addProperty("Contribution", me.Contribution.isEmpty() ? String.valueOf(done) : me.Contribution);
        o.addProperty("Duration", me.OnlineMinutes);
        o.addProperty("Amont", money(amount));
        o.addProperty("OrderCount", String.valueOf(count));
        o.addProperty("DayTime", today);
        o.addProperty("RewardStatus", 0);
        o.addProperty("RewardMsg", "");
        o.addProperty("RewardAmont", 0);
        for (RewardRow w : store.rewards) {
            if (w.MemberId != me.Id || !w.CreateTime.startsWith(today)) continue;
            o.addProperty("RewardStatus", "处罚".equals(w.CreateBy) ? 2 : 1);
            o.addProperty("RewardMsg", w.Content);
            o.addProperty("RewardAmont", w.Amount);
        }
        String desc = data().has("GoodsRules") && data().getAsJsonObject("GoodsRules").has("ContributionText")
                ? str(data().getAsJsonObject("GoodsRules"), "ContributionText") : "贡献值：累计完成的点点订单数";
        return Reply.okMsg(o, desc);
    }

    /** P: the driver's calls between starttime and endtime (dates), newest first; "page" style. */
    Reply driverCallList(Req r) {
        return callList(r, true);
    }

    /** P: the member's reward / penalty records (DDJFModel), newest first; "page" style. */
    Reply rewardList(Req r) {
        Member me = store.member(r.p("memberId"));
        List<RewardRow> rows = new ArrayList<>();
        if (me != null) for (RewardRow w : store.rewards) if (w.MemberId == me.Id) rows.add(0, w);
        return Reply.paged(rows, r.i("page", 1), 50);
    }

    // ================= yuyue car, inline phone unlock =================

    /** Ext {IsPriceForUpYuyDriver, UpToYuyDriverPrice}: saves the yuyue car; the annual fee (config) comes first. */
    Reply memberUpToYuyDriver(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        Car c = store.car(me.Id);
        if (c == null || c.CarsStatus != 8) return Reply.fail("您的车辆尚未通过审核");
        c.YuyStartPrice = r.p("yuyStartPrice", c.YuyStartPrice);
        c.YuyUnitPrice = r.p("yuyUnitPrice", c.YuyUnitPrice);
        c.YuyCharteredCarPrice = r.p("yuyCharteredCarPrice", c.YuyCharteredCarPrice);
        if (c.YuyCharteredCarPrice.isEmpty()) c.YuyCharteredCarPrice = "0";
        c.YuyCarName = r.p("yuyCarName", c.YuyCarName);
        c.YuyContent = r.p("yuyContent", c.YuyContent);
        if (lonLat(r.p("yuyCarLonLat")) != null) c.YuyCarLonLat = r.p("yuyCarLonLat");
        if (r.p("loactionKeyWords") != null) c.YuyLoactionKeyWords = r.p("loactionKeyWords");
        if (r.p("imgUrl") != null && !r.p("imgUrl").isEmpty()) c.YuyCarImgUrl = r.p("imgUrl");
        double fee = cfg("UpToYuyDriverPrice", 0);
        boolean mustPay = !c.IsYuyCar && fee > 0 && me.YuyPayAmount < fee;
        if (!mustPay) c.IsYuyCar = true;
        JsonObject ext = new JsonObject();
        ext.addProperty("IsPriceForUpYuyDriver", mustPay);
        ext.addProperty("UpToYuyDriverPrice", money(fee));
        return Reply.okMsg(null, mustPay ? "请先支付年费" : "提交成功").ext(ext);
    }

    /** R: the pay order of the yuyue-car annual fee (WeChat stays unpaid; "5" pays from the balance at once). */
    Reply memberUpToYuyDriverPay(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        if (store.car(me.Id) == null) return Reply.fail("请先完善车辆信息");
        PayOrder o = store.payOrder(me, r.p("payType", "2"), cfg("UpToYuyDriverPrice", 0), "yuyue", "", "预约车年费");
        if (o == null) return Reply.fail("余额不足");
        store.settle(o);
        return Reply.okMsg(o, o.Paid ? "支付成功，已升级为预约车" : "请完成支付");
    }

    /** P: yuyue cars near (nowLat, nowLon) of a car type, nearest first. */
    Reply getNearDriverList(Req r) {
        Member me = me(r);
        double lat = r.d("nowLat", 0), lon = r.d("nowLon", 0);
        String type = r.p("carTypeCode", "");
        double max = rule("NearKm", 50);
        List<JsonObject> rows = new ArrayList<>();
        for (Car c : store.cars.values()) {
            Member d = store.member(String.valueOf(c.MemberId));
            if (d == null || !c.IsYuyCar || me != null && d.Id == me.Id) continue;
            if (!type.isEmpty() && !type.equals(c.CarTypeCode)) continue;
            double[] at = yuyPlace(c, d);
            double km = lat == 0 && lon == 0 ? 0 : Geo.km(lat, lon, at[1], at[0]);
            if (km > max) continue;
            JsonObject o = new JsonObject();
            o.addProperty("MemberId", String.valueOf(d.Id));
            o.addProperty("CarsId", String.valueOf(c.Id));
            o.addProperty("NickName", name(d));
            o.addProperty("CarNo", c.CarNo);
            o.addProperty("CarTypeCode", c.CarTypeCode);
            o.addProperty("CartTypeName", carTypeName(c.CarTypeCode));
            o.addProperty("IsYuyCar", true);
            o.addProperty("YuyCarName", c.YuyCarName);
            o.addProperty("YuyStartPrice", c.YuyStartPrice);
            o.addProperty("YuyUnitPrice", c.YuyUnitPrice);
            o.addProperty("YuyCharteredCarPrice", c.YuyCharteredCarPrice.isEmpty() ? "0" : c.YuyCharteredCarPrice);
            o.addProperty("YuyContent", c.YuyContent);
            o.addProperty("YuyCarImgUrl", c.YuyCarImgUrl);
            o.addProperty("YuyLoactionKeyWords", c.YuyLoactionKeyWords);
            o.addProperty("LastLonlat", at[0] + "," + at[1]);
            o.addProperty("DeliveryKM", km(km));
            o.addProperty("sortKm", km);
            rows.add(o);
        }
        if ("2".equals(r.p("orderByCode", "2"))) rows.sort(Comparator.comparingDouble(o -> o.get("sortKm").getAsDouble()));
        for (JsonObject o : rows) o.remove("sortKm");
        return Reply.paged(rows, r.i("pageIndex", 1), r.i("pageSize", 50));
    }

    /** S: a driver's phone, or "" while the caller has no valid inline unlock. */
    Reply inlineGoodsGetDriversPhone(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        Member d = store.member(r.p("driverId"));
        if (d == null) return Reply.fail("司机不存在");
        if (me.InlineUntil <= ms()) return Reply.ok("");
        Car c = store.car(d.Id);
        return Reply.ok(c != null && !c.DriverPhone.isEmpty() ? c.DriverPhone : d.Phone);
    }

    /** R + M: the pay order of the inline unlock (OpenInlinePrice for OpenInlineHour hours). */
    Reply memberOpeningInlineFun(Req r) {
        Member me = me(r);
        if (me == null) return Reply.fail("请先登录");
        PayOrder o = store.payOrder(me, r.p("payType", "2"), cfg("OpenInlinePrice", 0), "inline", "", "开通议价功能");
        if (o == null) return Reply.fail("余额不足");
        store.settle(o);
        return Reply.okMsg(o, o.Paid ? "支付成功" : "请完成支付");
    }

    // ================= positions, notices =================

    /** M: the member's last position. */
    Reply uploadLastLonAndLat(Req r) {
        Member m = store.member(r.p("memberId"));
        if (m == null) return Reply.fail("用户不存在");
        at(m, r.d("lat", 0), r.d("lon", 0));
        return Reply.msg("");
    }

    /** S: "lon,lat" of a member (a driver being tracked). */
    Reply getMemberLonLat(Req r) {
        Member m = store.member(r.p("memberId"));
        if (m == null || m.Lat == 0 && m.Lon == 0) return Reply.fail("暂无位置");
        return Reply.ok(m.Lon + "," + m.Lat);
    }

    /** R: ChargingStandard (Notice, Charge, Activity) from the data file. */
    Reply selectNotice(Req r) {
        JsonElement cs = data().get("ChargingStandard");
        return Reply.ok(cs != null && cs.isJsonObject() ? cs : new JsonObject());
    }

    // ================= effects (also used by memberInfo.ashx pay orders) =================

    /** A goods order is paid: an unpaid order enters the pool; an accepted carpool order is boarded. */
    void goodsPaid(Goods g) {
        if (g == null) return;
        g.paid = true;
        g.UpdateTime = now();
        if (g.GoodsStatus == 2) {
            g.GoodsStatus = 1;
            announce(g);
        } else if (g.GoodsStatus == 7) {
            boarded(g);
        }
    }

    /** The owner's commission grows; the driver of a goods order gets it. */
    void addReward(Goods g, double reward) {
        if (g == null) return;
        g.Reward = Store.round2(g.Reward + reward);
        if (!g.isCarpool()) g.DirverAmount = Store.round2(g.Amount + g.Reward);
        g.UpdateTime = now();
        Quick q = activeQuick(g);
        if (q != null) {
            q.RealAmount = g.DirverAmount;
            pushTo(store.member(String.valueOf(q.MemberId)), "订单佣金已增加", "货主为订单增加了佣金" + money(reward) + "元",
                    "updateDriverOrderData", "orderId", String.valueOf(g.Id), "quickId", String.valueOf(q.Id));
        }
    }

    /** The passenger of an accepted carpool order boarded: order riding (3), the driver may end it (quick 2). */
    void boarded(Goods g) {
        g.GoodsStatus = 3;
        g.UpdateTime = now();
        Quick q = activeQuick(g);
        if (q == null) return;
        q.QuickStatus = "2";
        q.UpdateTime = g.UpdateTime;
        pushTo(store.member(String.valueOf(q.MemberId)), "乘客已确认上车", "乘客已确认上车", "userGetCar",
                "orderId", String.valueOf(g.Id), "quickId", String.valueOf(q.Id));
        // the passenger's order page reloads: the trip has started (GoodsStatus 3)
        pushTo(store.member(String.valueOf(g.ConsignorId)), "行程已开始", "您已上车，行程开始", "updateData",
                "orderId", String.valueOf(g.Id));
    }

    /** A call is paid (way 0 cash, 1 WeChat, 2 balance): completed, platform fee off the driver's share. */
    void callPaid(Call c, int way) {
        if (c == null || "4".equals(c.Status)) return;
        double amount = Double.parseDouble(c.Amont);
        double fee = Store.round2(amount * rule("CallPlatformRate", 0.1));
        c.Status = "4";
        c.Startkilometre = way;
        c.Startprice = fee;
        c.Price = way == 0 ? amount : Store.round2(amount - fee);
        Member d = store.member(c.CarMemberId);
        if (d != null) {
            if (way == 0) store.debit(d, fee, "点点订单平台扣费", c.Address, "");
            else store.credit(d, c.Price, "点点订单收入", c.Address, "");
        }
    }

    // ================= helpers =================

    /** A live goods order by id text, or null. */
    public Goods goods(String id) {
        Goods g = goods.get(intId(id));
        return g == null || g.deleted ? null : g;
    }

    /** A call by id text (timed out when left unanswered too long), or null. */
    public Call call(String id) {
        Call c = calls.get(intId(id));
        if (c != null) expire(c);
        return c;
    }

    long ms() {
        return clock.getAsLong();
    }

    String now() {
        return time(ms());
    }

    private static String time(long ms) {
        return Store.time(ms);
    }

    private JsonObject data() {
        return store.data();
    }

    private Member me(Req r) {
        Member m = store.member(r.p("memberId"));
        return m != null ? m : store.byToken(r.p("token"));
    }

    private List<Goods> live() {
        List<Goods> out = new ArrayList<>();
        for (Goods g : goods.values()) if (!g.deleted) out.add(g);
        return out;
    }

    private Quick activeQuick(Goods g) {
        Quick q = quicks.get(intId(g.QuickId));
        return q != null && ("1".equals(q.QuickStatus) || "2".equals(q.QuickStatus)) ? q : null;
    }

    /** Back to the pool: waiting for a driver, the driver's fields cleared. */
    private void release(Goods g) {
        g.GoodsStatus = 1;
        g.QuickId = "";
        g.DirverId = g.DirverName = g.DirverPhone = g.DirverCarNo = g.DirverLeven = "";
        g.DirverHead = g.CarHead = g.CarColor = g.DriverName = g.DriverPhone = g.CarsNo = "";
        g.CarsTypeName = g.CarTypeName;
        g.UpdateTime = now();
    }

    /** A new order in the pool: pushed to the driver the passenger picked, or to every approved driver. */
    private void announce(Goods g) {
        for (Member d : store.members.values()) {
            if (d.deleted || !"1".equals(d.MemberType) || d.Id == g.ConsignorId) continue;
            if (!g.preferDriverId.isEmpty() && !g.preferDriverId.equals(String.valueOf(d.Id))) continue;
            Car c = store.car(d.Id);
            if (c == null || c.CarsStatus != 8) continue;
            pushTo(d, "有新的订单", g.ConsignorKeyWords + " → " + g.CollectKeyWords, "Add_Order",
                    "orderId", String.valueOf(g.Id), "Order_Id", String.valueOf(g.Id));
        }
    }

    private void pushTo(Member m, String title, String content, String type, String... kv) {
        if (m == null || m.Phone.isEmpty()) return;
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("type", type);
        for (int i = 0; i + 1 < kv.length; i += 2) extras.put(kv[i], kv[i + 1]);
        store.push(m.Phone, title, content, extras);
    }

    private JsonObject quickRow(Quick q) {
        Goods g = goods.get(q.GoodsId);
        Member d = store.member(String.valueOf(q.MemberId));
        JsonObject o = row(g);
        o.addProperty("Id", String.valueOf(q.Id));
        o.addProperty("GoodsId", String.valueOf(g.Id));
        o.addProperty("QuickStatus", q.QuickStatus);
        o.addProperty("RealAmount", money(q.RealAmount));
        o.addProperty("OrderNo", q.OrderNo);
        o.addProperty("MemberId", String.valueOf(q.MemberId));
        o.addProperty("MemberName", d == null ? "" : name(d));
        o.addProperty("MemberPhone", d == null ? "" : d.Phone);
        o.addProperty("LastLongitude", d == null ? "" : String.valueOf(d.Lon));
        o.addProperty("LastLatitude", d == null ? "" : String.valueOf(d.Lat));
        o.addProperty("ConsignorLonAndLat", g.ConsignorLon + "," + g.ConsignorLat);
        o.addProperty("CollectLonAndLat", g.CollectLon + "," + g.CollectLat);
        o.addProperty("CreateTime", q.CreateTime);
        return o;
    }

    private void saveAddress(Member m, String kw, String name, String phone, String address, double lat, double lon) {
        if (kw.isEmpty()) return;
        for (Addr a : addresses) {
            if (a.memberId == m.Id && a.KeyWords.equals(kw) && a.Phone.equals(phone)) return;
        }
        Addr a = new Addr();
        a.Id = store.nextId("address");
        a.memberId = m.Id;
        a.KeyWords = kw;
        a.Name = name;
        a.Phone = phone;
        a.Address = address;
        a.Latitude = lat;
        a.Longitude = lon;
        addresses.add(a);
    }

    /** A trip for today only is over once its end time passed. */
    private boolean expired(Trip t) {
        if (!"1".equals(t.TripType)) return false;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t.EndTime).getTime() < ms();
        } catch (ParseException e) {
            return false;
        }
    }

    private JsonArray lines() {
        JsonElement e = data().get("CarpoolLines");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private JsonObject line(String id) {
        for (JsonElement e : lines()) {
            if (str(e.getAsJsonObject(), "Id").equals(id == null ? "" : id.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** A line row (ChengJiZXModel) with the member's booking on it: IsVideo state, IntroductionVideo goods id. */
    private JsonObject lineRow(JsonObject line, Member me) {
        JsonObject o = line.deepCopy();
        o.remove("Times");
        o.remove("Drivers");
        o.remove("Reward");
        String id = str(line, "Id");
        o.addProperty("Id", id);
        int used = (int) num(line, "VideoTime", 0);
        Goods mine = null;
        for (Goods g : goods.values()) {
            if (!g.lineId.equals(id)) continue;
            if (g.GoodsStatus == 4) used++;
            if (me != null && g.ConsignorId == me.Id && !g.deleted && (g.GoodsStatus == 1 || g.GoodsStatus == 7
                    || g.GoodsStatus == 3)) mine = g;
        }
        o.addProperty("VideoTime", used);
        o.addProperty("IsVideo", mine == null ? 0 : mine.GoodsStatus == 1 ? 1 : mine.GoodsStatus == 7 ? 2 : 3);
        o.addProperty("IntroductionVideo", mine == null ? "" : String.valueOf(mine.Id));
        if (!o.has("AdFontColor")) o.addProperty("AdFontColor", "0");
        return o;
    }

    private static List<JsonObject> numbered(JsonArray a) {
        List<JsonObject> rows = new ArrayList<>();
        if (a == null) return rows;
        int n = 0;
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("Id", String.valueOf(++n));
            o.addProperty("row_number", n);
            rows.add(o);
        }
        return rows;
    }

    /** Departure of a booking: a full time as sent, or "HH:mm" on today + day. */
    private String departure(String t, int day) {
        t = t == null ? "" : t.trim();
        if (t.length() >= 16 && t.charAt(4) == '-') return fullTime(t);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms());
        c.add(Calendar.DAY_OF_MONTH, Math.max(0, day));
        String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        if (t.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
            String[] p = t.split(":");
            return date + String.format(" %02d:%s:%s", Integer.parseInt(p[0]), p[1], p.length > 2 ? p[2] : "00");
        }
        return time(c.getTimeInMillis());
    }

    /** "yyyy-MM-dd HH:mm" gets its seconds (the app cuts the last 3 characters off). */
    private static String fullTime(String t) {
        t = t == null ? "" : t.trim();
        if (t.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}")) return t + ":00";
        if (t.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return t + " 00:00:00";
        return t;
    }

    private Reply callList(Req r, boolean driver) {
        String who = r.p("memberId", "");
        int from = day(r.p("starttime", "")), to = day(r.p("endtime", ""));
        List<Call> rows = new ArrayList<>();
        for (Call c : calls.values()) {
            expire(c);
            if (!(driver ? c.CarMemberId : c.PassengerId).equals(who)) continue;
            int d = day(c.CallTime);
            if (from > 0 && d < from || to > 0 && d > to) continue;
            rows.add(0, c);
        }
        return Reply.paged(rows, r.i("page", 1), 50);
    }

    /** yyyymmdd of "2024-3-5", "2024-03-05 10:00:00", "20240305" or "2024/3/5"; -1 when unreadable. */
    private static int day(String s) {
        if (s == null) return -1;
        s = s.trim();
        if (s.matches("\\d{8}")) return Integer.parseInt(s);
        String[] p = s.split("[ T]")[0].split("[-/.]");
        if (p.length != 3) return -1;
        try {
            return Integer.parseInt(p[0]) * 10000 + Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[2]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void expire(Call c) {
        if ("0".equals(c.Status) && ms() - c.callMs > (long) (rule("CallTimeoutSeconds", 30) * 1000)) {
            c.Status = "8";
            c.timedOut = true;
            c.EndTime = now();
        }
    }

    /** The driver's accepted or running call. */
    private Call runningCall(Member d) {
        if (d == null) return null;
        for (Call c : calls.values()) {
            if (c.CarMemberId.equals(String.valueOf(d.Id)) && ("1".equals(c.Status) || "2".equals(c.Status))) return c;
        }
        return null;
    }

    private void freeDriver(Member d) {
        if (d != null && "2".equals(d.DDCarStatus) && runningCall(d) == null) d.DDCarStatus = "1";
    }

    /** Fare: start price (covers Startkilometre) + CallPrice per further km + road toll (data "ChargingStandard"). */
    private void meter(Call c, double km, double toll) {
        JsonObject cs = data().has("ChargingStandard") ? data().getAsJsonObject("ChargingStandard") : new JsonObject();
        double start = num(cs, "Startprice", 8), incl = num(cs, "Startkilometre", 0), per = num(cs, "CallPrice", 2);
        c.Kilometre = Store.round2(Math.max(0, km));
        c.Roadtoll = Store.round2(toll);
        c.Duration = String.valueOf(Math.max(0, (ms() - c.startMs) / 60000));
        c.Amont = money(start + Math.max(0, c.Kilometre - incl) * per + c.Roadtoll);
    }

    private void moved(Call c, Req r) {
        double lat = r.d("lat", 0), lon = r.d("lon", 0);
        if (lat == 0 && lon == 0) return;
        c.EndLat = String.valueOf(lat);
        c.EndLon = String.valueOf(lon);
        at(store.member(c.CarMemberId), lat, lon);
    }

    private static void at(Member m, double lat, double lon) {
        if (m == null || lat == 0 && lon == 0) return;
        m.Lat = lat;
        m.Lon = lon;
    }

    /** Where a yuyue car waits: its YuyCarLonLat, else the driver's last position ({lon, lat}). */
    private static double[] yuyPlace(Car c, Member d) {
        double[] p = lonLat(c.YuyCarLonLat);
        return p != null ? p : new double[]{d.Lon, d.Lat};
    }

    /** Goods price from data "Prices": StartPrice covers StartKm, then KmPrice per km. */
    private Double goodsPrice(String code, double km) {
        JsonElement p = data().has("Prices") ? data().getAsJsonObject("Prices").get(code) : null;
        if (p == null || !p.isJsonObject() || km < 0) return null;
        JsonObject o = p.getAsJsonObject();
        return Store.round2(num(o, "StartPrice", 0) + Math.max(0, km - num(o, "StartKm", 0)) * num(o, "KmPrice", 0));
    }

    private String carTypeName(String code) {
        JsonElement types = data().get("CarTypes");
        if (types != null && types.isJsonArray()) {
            for (JsonElement e : types.getAsJsonArray()) {
                if (code.equals(str(e.getAsJsonObject(), "Code"))) return str(e.getAsJsonObject(), "Name");
            }
        }
        return code;
    }

    /** A number of data "SystemConfig". */
    double cfg(String key, double def) {
        return num(store.config(), key, def);
    }

    /** A number of data "GoodsRules" (radius, trip match, call timeout, platform rate). */
    private double rule(String key, double def) {
        JsonElement e = data().get("GoodsRules");
        return e != null && e.isJsonObject() ? num(e.getAsJsonObject(), key, def) : def;
    }

    private static String name(Member m) {
        return !m.NickName.isEmpty() ? m.NickName : !m.Name.isEmpty() ? m.Name : m.Phone;
    }

    private static JsonObject row(Object o) {
        return Reply.GSON.toJsonTree(o).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key, double def) {
        try {
            String s = str(o, key).trim();
            return s.isEmpty() ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int intId(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Set<String> csv(String s) {
        Set<String> out = new HashSet<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    /** "20-50" -> {20, 50}; null for "" or unreadable. */
    private static double[] range(String s) {
        String[] p = s.split("-");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "lon,lat" -> {lon, lat}; null when unreadable. */
    static double[] lonLat(String s) {
        if (s == null) return null;
        String[] p = s.split(",");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The path of a URL ("" stays ""): the app puts its own host in front. */
    private static String path(String url) {
        if (url == null || url.isEmpty()) return "";
        int s = url.indexOf("://");
        if (s < 0) return url;
        int p = url.indexOf('/', s + 3);
        return p < 0 ? "/" : url.substring(p);
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static String km(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    private static String money(double v) {
        return BigDecimal.valueOf(Store.round2(v)).stripTrailingZeros().toPlainString();
    }
}
