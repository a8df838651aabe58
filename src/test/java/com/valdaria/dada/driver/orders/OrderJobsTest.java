/*
 * Covers the driver's order flows against the backend store. Most tests publish an order as the
 * passenger through placeOrder and drop the queued pushes so no new-order notice opens a screen
 * mid-test. They drive the screens with host.run taps and waits, then check the screen text and
 * the order's GoodsStatus in the store. The tests assert 1 while an order is untaken, 3 once it is
 * taken and 4 once it is delivered. When a test needs an already accepted order, grab takes it
 * with a direct backend request instead of the grab screen.
 */
package com.valdaria.dada.driver.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.server.Goods;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The nearby order pool, order detail, grabbing, the pushed order, accepted orders, navigation, delivery. */
public class OrderJobsTest extends DriverTestBase {

    private Goods goods(String id) {
        // The store keys goods by Integer, so the string id from resultId is converted; an unknown
        // id gives null.
        return host.backend().store().goods.goods.get(Integer.valueOf(id));
    }

    @Test
    public void browseNearbyPoolWithFilter() throws Exception {
        // The two orders differ in destination and car type code, so the car-type filter can show
        // one and hide the other.
        placeOrder("大雁塔", 34.2192, 108.9642, "XJC");
        placeOrder("咸阳机场", 34.4471, 108.7516, "MBC");
        dropPushes();
        // Cleared here so the token check below sees only the logs written while the list loads.
        ShadowLog.clear();
        host.run("tap btn_imgfjdd");
        host.run("wait 2"); // the first location fix loads the list
        assertTrue(host.screenText(), host.screenText().contains("咸阳机场"));
        String token = AccountUtils.getUserByCache(host.top()).getToken();
        // No log message may contain the driver's token.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains(token));
        assertTrue(host.screenText().contains("96.3元"));
        host.run("tap tv_shaixuan");
        // This car-type choice keeps the XJC order and hides the MBC one, as the next two
        // assertions show.
        host.run("tap tv_chexing_sjc");
        host.run("tap tv_besure");
        assertTrue(host.screenText(), host.screenText().contains("大雁塔"));
        assertFalse(host.screenText().contains("咸阳机场"));
        host.run("tap tv_shaixuan");
        // No order matches this price choice, so the list shows its empty text.
        host.run("tap tv_price_20");
        host.run("tap tv_besure");
        assertTrue(host.screenText(), host.screenText().contains("暂无数据"));
        host.run("tap tv_shaixuan");
        // Reset clears the filters and brings the airport order back.
        host.run("tap tv_chongzhi");
        host.run("tap tv_besure");
        assertTrue(host.screenText().contains("咸阳机场"));
        // fewer than 10 orders: the link to publish a trip
        host.run("tap \"去发布行程\"");
        assertEquals("ReleaseTripActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void orderDetailOnMap() throws Exception {
        placeOrder("咸阳机场", 34.4471, 108.7516, "MBC");
        dropPushes();
        host.run("tap btn_imgfjdd");
        host.run("wait 2");
        // Rows are tapped by their visible text.
        host.run("tap \"咸阳机场\"");
        assertEquals("OrderDetailActivity", host.top().getClass().getSimpleName());
        String s = host.screenText();
        assertTrue(s, s.contains("西安市碑林区钟楼") && s.contains("西安市咸阳机场") && s.contains("两件行李"));
        assertTrue(s, s.contains("面包车") && s.contains("96.3"));
        assertTrue(s, s.contains("实时:")); // an immediate order, not an appointment
        // host.run returns the output of the tap, which includes the tel: URI that was dialed.
        String out = host.run("tap btn_call_fhr");
        assertTrue(out, out.contains("tel:13800000002"));
    }

    @Test
    public void grabOrderSpeaksAndShowsTheAcceptedOrder() throws Exception {
        String id = resultId(placeOrder("咸阳机场", 34.4471, 108.7516, "MBC"));
        dropPushes();
        host.run("tap btn_imgfjdd");
        host.run("wait 2");
        host.run("tap btn_get_order");
        assertTrue(host.screenText().contains("是否确认接此单？"));
        // Cancelling the confirm dialog must leave the order untaken, still at status 1.
        host.run("tap tv_cancel");
        assertEquals(1, goods(id).GoodsStatus);
        host.run("tap btn_get_order");
        host.run("tap tv_sure");
        assertEquals("DriverRecOrderSuccessActivity", host.top().getClass().getSimpleName());
        assertTrue(host.screenText(), host.screenText().contains("咸阳机场"));
        assertEquals(3, goods(id).GoodsStatus);
        // Taking an order successfully also speaks a confirmation through the TTS engine read by
        // spoken.
        assertEquals("您已接单成功！请联系乘客确认上车时间和地点", spoken());
    }

    @Test
    public void orderTakenMeanwhileRefreshesTheList() throws Exception {
        String id = resultId(placeOrder("咸阳机场", 34.4471, 108.7516, "MBC"));
        dropPushes();
        host.run("tap btn_imgfjdd");
        host.run("wait 2");
        // Changed in the store after the list has loaded, so the backend refuses the grab and the
        // list reloads empty.
        goods(id).GoodsStatus = 3; // another driver was quicker
        host.run("tap btn_get_order");
        host.run("tap tv_sure");
        assertEquals("手慢了，该订单已被抢走", host.lastToast());
        assertTrue(host.screenText(), host.screenText().contains("暂无数据"));
    }

    @Test
    public void orderSentByPushIsGrabbedFromItsDetail() throws Exception {
        String id = resultId(placeOrder("咸阳机场", 34.4471, 108.7516, "MBC"));
        // the push stand-in polls every 3 s; the order shows as a notification and the driver stays where he is
        for (int i = 0; i < 20 && !host.run("wait 0.1").contains("notification: 有新的订单"); i++) Thread.sleep(500);
        assertEquals("DriverMainActivity", host.top().getClass().getSimpleName());
        host.run("tap \"有新的订单\"");
        assertEquals("NearlyOrderDetailActivity", host.top().getClass().getSimpleName());
        String s = host.screenText();
        // The consignor's name is shown masked.
        assertTrue(s, s.contains("王**") && s.contains("96.3元") && s.contains("咸阳机场"));
        // From this detail screen the grab needs no confirm dialog and goes straight to the
        // accepted list.
        host.run("tap btn_get_order");
        assertEquals(3, goods(id).GoodsStatus);
        assertEquals("SongHuoListActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void acceptedOrdersAndConfirmDelivered() throws Exception {
        String id = resultId(placeOrder("咸阳机场", 34.4471, 108.7516, "MBC"));
        dropPushes();
        grab(id);
        host.run("tap btn_imgyjdd");
        host.run("wait 2"); // the list loads on the first location fix
        String s = host.screenText();
        assertTrue(s, s.contains("咸阳机场") && s.contains("96.3元"));
        // Delivery moves the order from status 3 to 4 and removes its row from the list.
        host.run("tap btn_besure_success");
        assertEquals("确认送达成功", host.lastToast());
        assertEquals(4, goods(id).GoodsStatus);
        assertFalse(host.screenText().contains("咸阳机场"));
    }

    @Test
    public void notBoardedYetCannotBeDelivered() throws Exception {
        String id = resultId(placeOrder("咸阳机场", 34.4471, 108.7516, "MBC"));
        dropPushes();
        grab(id);
        // Takes the first quick record in the store; with QuickStatus "1" the delivery is refused
        // and the order stays at 3.
        host.backend().store().goods.quicks.values().iterator().next().QuickStatus = "1";
        host.run("tap btn_imgyjdd");
        host.run("wait 2");
        host.run("tap btn_besure_success");
        assertEquals("乘客点击确认上车后您方可点击确认送达", host.lastToast());
        assertEquals(3, goods(id).GoodsStatus);
    }

    @Test
    public void navigateToPickupClosesAfterArrival() throws Exception {
        String id = resultId(placeOrder("咸阳机场", 34.4471, 108.7516, "MBC"));
        dropPushes();
        grab(id);
        host.run("tap btn_imgyjdd");
        host.run("wait 2"); // the list screen's location fix
        host.run("tap btn_qulanhuo");
        assertEquals("LanHuoNaviActivity", host.top().getClass().getSimpleName());
        // Ten seconds lets the navigation finish and close back to the list.
        host.run("wait 10");
        assertEquals("SongHuoListActivity", host.top().getClass().getSimpleName());
    }

    /** The driver takes the order as the app's grab does it (DriverPlaceAnOrder with its member and token). */
    private void grab(String goodsId) throws Exception {
        UserInfo u = AccountUtils.getUserByCache(host.top());
        // The cached driver's member id and token go in the query; the reply must report Status
        // true.
        String reply = get("goodsinfo", "action=DriverPlaceAnOrder&memberId=" + u.getId() + "&token=" + u.getToken() + "&goodsId=" + goodsId);
        assertTrue(reply, reply.contains("\"Status\":true"));
    }

}
