package com.valdaria.dada.driver.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.valdaria.dada.driver.activity.MainActivity;
import com.valdaria.dada.driver.activity.RunningOrderDetail;
import com.valdaria.dada.driver.activity.WaitReceiptActivity;
import com.valdaria.dada.server.Goods;
import com.valdaria.dada.server.Trip;

import org.junit.Test;

import java.net.URLEncoder;

/**
 * The quick order of 发布订单 → 面包车 (HomeView2Fragment in the legacy main screen), then waiting for a
 * driver (WaitReceiptActivity). The passenger's posted orders (订单 tab, RuningFragment) and the detail
 * of a taken one (RunningOrderDetail).
 */
public class QuickOrderJobsTest extends RiderTestBase {

    private void see(String text) {
        assertTrue(host.screenText(), host.screenText().contains(text));
    }

    /** Start is the current place; end 西安钟楼; receiver phone typed; the order is posted for now. */
    private void postOrder() {
        open(MainActivity.class);
        host.run("tap rl_fabudingdan");
        host.run("tap tv_mbc");
        host.run("wait 2");
        host.run("tap et_zhongdian");
        host.run("type et_input_address 钟楼");
        host.run("tap \"西安钟楼\"");
        see("(9.2km,￥");
        host.run("tap layout_shr");
        host.run("type et_phone 1380000");
        host.run("tap tv_besure");
        assertEquals("请输入正确的手机号", host.lastToast());
        host.run("type et_phone 13800000003");
        host.run("tap tv_besure");
        host.run("tap tv_besure");
    }

    @Test
    public void postQuickOrder() throws Exception {
        logIn("13800000002");
        postOrder();
        assertEquals("发布成功！", host.lastToast());
        Goods g = host.backend().store().goods.goods.values().iterator().next();
        assertEquals("MBC", g.CarTypeCode);
        assertEquals("面包车", g.CarTypeName);
        assertEquals(1, g.GoodsType);
        assertTrue(g.Amount > 0);
        assertEquals("13800000003", g.CollectPhone);
        assertTrue(host.top() instanceof WaitReceiptActivity);
    }

    @Test
    public void waitInviteAndAddCommission() throws Exception {
        // the driver's trip from 西安市人民政府 to the Bell Tower matches the order
        Trip t = new Trip();
        t.Id = 1;
        t.MemberId = 1;
        t.MemberName = "张师傅";
        t.MemberPhone = "13800000001";
        t.BeginTime = "08:00:00";
        t.EndTime = "18:00:00";
        t.ConsignorKeyWords = "市政府";
        t.ConsignorLonLat = "108.94,34.34";
        t.CollectKeyWords = "钟楼";
        t.CollectLonLat = "108.947,34.261";
        host.backend().store().goods.trips.put(t.Id, t);
        logIn("13800000002");
        postOrder();
        see("张师傅");
        host.run("tap btn_yqjd");
        Goods g = host.backend().store().goods.goods.values().iterator().next();
        host.run("tap btn_yqjd");
        assertEquals("这位司机您已邀请过了，去看看其他司机吧", host.lastToast());

        host.run("tap btn_add_yj");
        host.run("tap tv_sure");
        assertEquals("请输入金额", host.lastToast());
        host.run("type et_shcode 5元");
        host.run("tap tv_sure");
        assertEquals("输入有误", host.lastToast());
        host.run("type et_shcode 5");
        host.run("tap tv_sure");
        assertEquals(5, g.Reward, 0.001);
        see("[item_price] AppCompatTextView \"" + (g.Amount + g.Reward) + "元\"");
    }

    @Test
    public void emptyStartIsRefused() throws Exception {
        logIn("13800000002");
        open(MainActivity.class);
        host.run("tap rl_fabudingdan");
        host.run("tap tv_jb");
        host.run("tap tv_besure");
        assertEquals("请输入起点位置", host.lastToast());
    }

    /** The passenger posts an order from one place to another (as the app's AddGoodsPool does); returns its id. */
    private int post(String from, String to) throws Exception {
        String d = "{\"ConsignorId\":\"2\",\"ConsignorKeyWords\":\"" + from + "\",\"ConsignorLat\":34.34,"
                + "\"ConsignorLon\":108.94,\"CollectKeyWords\":\"" + to + "\",\"CollectLat\":34.26,\"CollectLon\":108.95}";
        String reply = get("goodsinfo", "action=AddGoodsPool&dataParam=" + URLEncoder.encode(d, "UTF-8"));
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Result").get("Id").getAsInt();
    }

    private void myOrders() {
        open(MainActivity.class);
        host.run("tap layout_order");
    }

    /** A waiting order is deleted after its confirm (DeleteGoodsPool) and leaves the list. */
    @Test
    public void postedOrdersListedAndDeleted() throws Exception {
        logIn("13800000002");
        post("市政府", "钟楼");
        Goods g = host.backend().store().goods.goods.get(post("小寨", "大雁塔"));
        g.Amount = 10.1;
        g.Reward = 0.2;
        myOrders();
        see("大雁塔"); // the newest first
        see("\"10.3\""); // amount and reward added to the cent
        host.run("tap btn_cancel_order");
        see("确认取消此订单？");
        host.run("tap tv_sure");
        assertEquals("订单已取消", host.lastToast());
        see("钟楼");
        assertFalse(host.screenText().contains("大雁塔"));
    }

    /** A taken order opens its detail; cancelling the driver (CancelTheOrder) puts it back to 待接单. */
    @Test
    public void takenOrderDetailAndCancel() throws Exception {
        logIn("13800000002");
        int id = post("市政府", "钟楼");
        get("goodsinfo", "action=DriverPlaceAnOrder&memberId=1&goodsId=" + id);
        myOrders();
        see("行程中");
        host.run("tap \"钟楼\"");
        assertTrue(host.top() instanceof RunningOrderDetail);
        see("市政府");
        see("钟楼");
        host.run("back");

        host.run("tap btn_cancel_order");
        see("确认取消此订单？");
        host.run("tap tv_sure");
        assertEquals("订单取消成功", host.lastToast());
        see("待接单");
    }
}
