package com.valdaria.dada.driver.rider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdaria.dada.driver.activity.DDYuyCarDetailActivity;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;
import com.valdaria.dada.server.PayOrder;

import org.junit.Test;

/**
 * The blue reservation car on the 预约包车 map (NewDianDianFragment) → its detail → 联系司机, which first
 * asks to pay for the phone unlock (WeChat: stays unpaid).
 */
public class YuyCarJobsTest extends RiderTestBase {

    private void see(String text) {
        assertTrue(host.screenText(), host.screenText().contains(text));
    }

    @Test
    public void reservationCarDetailAndPaidContact() throws Exception {
        yuyCar();
        logIn("13800000002");
        host.run("tap btn_tvyybc");
        host.run("tap \"yuyuecar,1\"");
        host.run("tap btn_sure");
        assertTrue(host.top() instanceof DDYuyCarDetailActivity);
        see("陕A12345");
        see("10元");
        see("2.5元/公里");
        see("钟楼");

        host.run("tap btn_call_driver");
        see("本次服务需预支付费用:");
        see("议价有效期为");
        host.run("tap tv_confirm_to_pay");
        assertTrue(host.top() instanceof WXPayEntryActivity);
        see("支付未完成");
        host.run("back");
        assertTrue(host.top() instanceof DDYuyCarDetailActivity);
        assertFalse(host.run("tap btn_call_driver").contains("tel:"));

        // paid outside (as WeChat would confirm): the next tap dials the driver
        PayOrder order = host.backend().store().payOrders.values().iterator().next();
        order.Paid = true;
        host.backend().store().settle(order);
        host.run("back");
        assertTrue(host.run("tap btn_call_driver").contains("tel:13800000001"));
    }
}
