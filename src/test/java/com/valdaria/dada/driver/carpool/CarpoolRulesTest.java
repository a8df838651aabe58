package com.valdaria.dada.driver.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdaria.dada.driver.activity.newversion.OrderSuccessActivity;
import com.valdaria.dada.driver.activity.newversion.WaitOrderActivity;

import org.junit.Test;

/** The order states the carpool screens rest on: no open order, and a driver who gives the order back. */
public class CarpoolRulesTest extends CarpoolTestBase {

    @Test
    public void myOrdersWithoutAnOpenOrder() throws Exception {
        logInPassenger();
        host.run("tap layout_userhead");
        host.run("tap btn_layout_wddd");
        assertEquals("暂无进行中的订单", host.lastToast());
    }

    /** driverDeleteOrder (push): the carpool order goes back to waiting; the page says so and closes. */
    @Test
    public void driverGivesTheOrderBack() throws Exception {
        String id = book();
        get("goodsinfo", "action=DriverPlaceAnOrder&memberId=1&goodsId=" + id);
        logInPassenger();
        assertTrue(host.top() instanceof OrderSuccessActivity);
        get("goodsinfo", "action=CancelTheOrder&memberId=1&quickId=" + order(id).QuickId);
        for (int i = 0; i < 16 && !host.screenText().contains("当前订单已被司机取消"); i++) {
            Thread.sleep(500);
            host.run("wait 1");
        }
        assertTrue(host.screenText().contains("当前订单已被司机取消，系统正在为您重新匹配司机"));
        host.run("tap tv_sure");
        assertFalse(host.top() instanceof OrderSuccessActivity);
        assertEquals(1, order(id).GoodsStatus);
        // 我的订单 brings the order back on its waiting page
        host.run("tap layout_userhead");
        host.run("tap btn_layout_wddd");
        assertTrue(host.top() instanceof WaitOrderActivity);
    }
}
