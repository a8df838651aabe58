package com.valdaria.dada.driver.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.activity.newversion.CJPCDeatailActivity;
import com.valdaria.dada.driver.activity.newversion.CommonlyUsedLineActivity;
import com.valdaria.dada.driver.activity.newversion.DriverCompletedOrderActivity;
import com.valdaria.dada.driver.activity.newversion.DriverMainActivity;
import com.valdaria.dada.driver.activity.newversion.NewMainActivity;
import com.valdaria.dada.driver.activity.newversion.OrderSuccessActivity;
import com.valdaria.dada.driver.activity.newversion.UserCompletedOrderActivity;
import com.valdaria.dada.driver.activity.newversion.WaitOrderActivity;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;
import com.valdaria.dada.server.Goods;

import org.junit.Test;

/** The carpool tab of the new main screen, from the launcher. */
public class CarpoolJobsTest extends CarpoolTestBase {

    /** The lines near the fix, a keyword search, clearing it reloads; a row asks a guest to log in. */
    @Test
    public void browseAndSearchLines() {
        host.run("wait 3");
        String list = host.run("wait 2");
        assertTrue(list, list.contains(XIANYANG) && list.contains("25元/人") && list.contains("9.0km")
                && list.contains("每天 08:00-18:00 发车") && list.contains("西安北站 - 宝鸡火车站"));
        host.run("tap btn_layout_search");
        assertEquals("请先输入搜索内容", host.lastToast());
        host.run("type et_keyword 宝鸡");
        String found = host.run("tap btn_layout_search");
        assertTrue(found.contains("宝鸡火车站") && !found.contains(XIANYANG));
        assertTrue(host.run("type et_keyword").contains(XIANYANG));
        host.run("tap \"" + XIANYANG + "\"");
        assertTrue(host.top() instanceof LoginActivity);
    }

    /** Line detail with the route length; time and people picked in the dialog book the seats. */
    @Test
    public void bookALine() throws Exception {
        logInPassenger();
        String detail = host.run("tap \"" + XIANYANG + "\"");
        assertTrue(detail, detail.contains("全程23.1km") && detail.contains("城际拼车，每人25元"));
        host.run("tap btn_ljyy");
        host.run("tap btn_submit");
        assertEquals("请选择出行时间", host.lastToast());
        host.run("tap layout_choose_time");
        host.run("tap \"确定\"");
        assertTrue(host.run("tap tv_p3").contains("75元"));
        host.run("tap btn_submit");
        assertEquals("预约成功，请等待司机接单", host.lastToast());
        assertTrue(host.top() instanceof WaitOrderActivity);
        Goods g = host.backend().store().goods.goods.values().iterator().next();
        assertEquals(3, g.Number);
        assertEquals(75.0, g.Amount, 0.001);
        assertEquals(1, g.GoodsStatus);
    }

    /** An open booking is resumed on start; the face-to-face share shows the QR; cancelling asks first. */
    @Test
    public void waitShareAndCancel() throws Exception {
        String id = book();
        logInPassenger();
        assertTrue(host.top() instanceof WaitOrderActivity);
        host.run("tap tv_face_to_face");
        assertTrue(host.screenText().contains("面对面扫码"));
        host.run("tap iv_cloose");
        String page = host.screenText();
        assertTrue(page, page.contains("2人") && page.contains("50元") && page.contains("咸阳市政府") && page.contains("全程23.1km"));
        host.run("tap btn_tvcancel");
        assertTrue(host.screenText().contains("确认删除此订单？"));
        host.run("tap tv_cancel");
        assertTrue(host.top() instanceof WaitOrderActivity);
        host.run("tap btn_tvcancel");
        host.run("tap tv_sure");
        assertTrue(host.top() instanceof NewMainActivity);
        assertTrue(get("goodsinfo", "action=GetGoodsPoolInfo&memberId=2").contains("暂无进行中的订单"));
    }

    /** The driver takes the order (push); the passenger sees the driver and the car, calls, pays, cancels. */
    @Test
    public void matchedOrder() throws Exception {
        String id = book();
        logInPassenger();
        host.run("tap tv_cancel");
        get("goodsinfo", "action=DriverPlaceAnOrder&memberId=1&goodsId=" + id);
        waitForScreen(OrderSuccessActivity.class);
        String page = host.screenText();
        assertTrue(page, page.contains("张三 陕A12345") && page.contains("白色") && page.contains("确认上车"));
        MapView map = host.top().findViewById(R.id.route_map);
        for (int i = 0; i < 10 && !hasCar(map); i++) {
            Thread.sleep(500);
            host.run("wait 1");
        }
        assertTrue("driver's car on the map", hasCar(map));
        assertTrue(host.run("tap btn_tvlxsj").contains("tel:13800000001"));
        // WeChat can't pay here: the payment stays open and the order is not boarded
        host.run("tap btn_tvqrsc");
        assertTrue(host.top() instanceof WXPayEntryActivity);
        assertTrue(host.screenText().contains("支付未完成"));
        assertEquals(7, order(id).GoodsStatus);
        host.run("back");
        host.run("tap btn_tvcancel");
        host.run("tap tv_sure");
        assertTrue(host.screenText().contains("您的订单取消成功，欢迎再次使用"));
        host.run("tap tv_sure");
        assertFalse(host.top() instanceof OrderSuccessActivity);
    }

    private static boolean hasCar(MapView map) {
        for (Marker m : map.getMap().getMapScreenMarkers()) if ("jzc1".equals(m.getSnippet())) return true;
        return false;
    }

    /** Boarding starts the trip (push), the driver completes it (push), the passenger rates it. */
    @Test
    public void rateAFinishedTrip() throws Exception {
        String id = book();
        get("goodsinfo", "action=DriverPlaceAnOrder&memberId=1&goodsId=" + id);
        logInPassenger();
        assertTrue(host.top() instanceof OrderSuccessActivity);
        // boarding as the backend records it once paid (the app's WeChat payment can't complete here)
        get("goodsinfo", "action=SaveCarpooling&memberId=2&goodsId=" + id);
        for (int i = 0; i < 16 && !host.screenText().contains("btn_tvqqrdd"); i++) {
            Thread.sleep(500);
            host.run("wait 1");
        }
        assertTrue(host.run("tap btn_tvqqrdd").contains("tel:4001234567"));
        get("goodsinfo", "action=EndSending&memberId=1&quickId=" + order(id).QuickId);
        waitForScreen(UserCompletedOrderActivity.class);
        assertTrue(host.screenText().contains("13800000002"));
        host.run("type et_comment 司机很准时");
        host.run("tap btn_tvtjpj");
        assertTrue(host.screenText().contains("确认提交评价？"));
        host.run("tap tv_sure");
        assertEquals("评价成功！感谢您的使用", host.lastToast());
        assertTrue(host.top() instanceof NewMainActivity);
    }

    /** 确认送达 on the driver's order page opens the rating screen. */
    @Test
    public void driverRatesAFinishedTrip() throws Exception {
        String id = book();
        get("goodsinfo", "action=DriverPlaceAnOrder&memberId=1&goodsId=" + id);
        get("goodsinfo", "action=SaveCarpooling&memberId=2&goodsId=" + id);
        new java.net.URL(host.backend().url() + "/tools/push.ashx?tags=13800000001").openStream().close(); // seen before
        logIn("13800000001");
        host.run("tap btn_imgyjdd");
        host.run("wait 2");
        host.run("tap btn_goto_detail");
        host.run("tap btn_tvqrsc");
        assertEquals(4, order(id).GoodsStatus);
        assertTrue(host.top() instanceof DriverCompletedOrderActivity);
        host.run("tap btn_tvtjpj");
        host.run("tap tv_sure");
        assertEquals("评价成功！感谢您的使用", host.lastToast());
        assertTrue(host.top() instanceof DriverMainActivity);
    }

    /** 个人中心 → 我的行程 lists the lines booked before; a row opens the line. */
    @Test
    public void commonlyUsedLines() throws Exception {
        get("goodsinfo", "action=DeleteGoodsPool&memberId=2&type=2&goodsId=" + book());
        logInPassenger();
        host.run("tap layout_userhead");
        String lines = host.run("tap btn_layout_wdxc");
        assertTrue(host.top() instanceof CommonlyUsedLineActivity);
        assertTrue(lines, lines.contains(XIANYANG) && !lines.contains("宝鸡") && !lines.contains("9.0km"));
        host.run("tap \"" + XIANYANG + "\"");
        assertTrue(host.top() instanceof CJPCDeatailActivity);
    }

    /**
     * The 顺风车 tab, logged in through the app: the order goes out for the people chosen (per-person price), and the
     * driver taking it reaches the fresh main screen's login by push (WaitReceipt → OrderSuccess).
     */
    @Test
    public void rideShareAfterLoggingInThroughTheApp() throws Exception {
        host.run("wait 3");
        closeNotices();
        host.run("tap layout_userhead");
        host.run("type et_phone 13800000002");
        host.run("type et_password 123456");
        host.run("tap btn_login");
        host.run("wait 2");
        closeNotices();
        host.run("tap btn_tvsfc");
        host.run("wait 2"); // the location fix gives the province the places are searched in
        for (String[] place : new String[][] {{"et_qidian", "钟楼", "西安钟楼"}, {"et_zhongdian", "鼓楼", "西安鼓楼"}}) {
            host.run("tap " + place[0]);
            host.run("type et_input_address " + place[1]);
            host.run("wait 1");
            host.run("tap \"" + place[2] + "\"");
        }
        host.run("tap tv_besure");
        host.run("wait 2");
        host.run("tap layout_choose_time");
        host.run("tap \"确定\"");
        host.run("tap tv_p2");
        host.run("tap btn_submit");
        host.run("wait 2");
        Goods g = host.backend().store().goods.goods.values().iterator().next();
        assertEquals(2, g.Number);
        assertEquals(20.0, g.Amount, 0.001);
        get("goodsinfo", "action=DriverPlaceAnOrder&memberId=1&goodsId=" + g.Id);
        waitForScreen(OrderSuccessActivity.class);
        assertTrue(host.screenText(), host.top() instanceof OrderSuccessActivity);
    }
}
