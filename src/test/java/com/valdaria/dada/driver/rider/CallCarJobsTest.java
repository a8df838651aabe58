package com.valdaria.dada.driver.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdaria.dada.driver.activity.CustomerSummaryActivity;
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.activity.MainActivity;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;
import com.valdaria.dada.server.Call;

import org.junit.Test;

/**
 * Calling a car on the 点点 map (DianDianFragment, 发布订单 → 点点 of the legacy main screen). The free car
 * is a marker of the map stand-in; tapping it shows the app's info window with 确定呼叫. Fare and payment also in
 * the new UI (预约包车 tab of NewMainActivity), which resumes a call made elsewhere.
 */
public class CallCarJobsTest extends RiderTestBase {

    /** Taps the free car, confirms and picks the current place: the call goes out and the countdown runs. */
    private void callFreeCar() {
        open(MainActivity.class);
        host.run("tap rl_fabudingdan");
        host.run("tap \"Marker\"");
        see("车型：大众朗逸");
        host.run("tap btn_sure");
        host.run("wait 7");
        see("请选择您的当前位置");
        host.run("tap item_search_address");
    }

    private Call theCall() {
        return host.backend().store().goods.calls.values().iterator().next();
    }

    /** The call's status is polled by a real-time Timer every 2 s. */
    private void poll() throws InterruptedException {
        Thread.sleep(2500);
        host.run("wait 1");
    }

    private void see(String text) {
        assertTrue(host.screenText(), host.screenText().contains(text));
    }

    @Test
    public void callAcceptedThenOnBoard() throws Exception {
        driverOnline(34.2610, 108.9423);
        logIn("13800000002");
        callFreeCar();
        Call call = theCall();
        assertEquals("呼叫成功，请等待司机响应。", host.lastToast());
        host.run("wait 2");
        see("邀请中27s...");

        get("goodsinfo", "action=ReceiveDriverIsCall&callId=" + call.Id);
        poll();
        see("您发出的邀请：已被司机接单");
        host.run("tap tv_sure");
        see("车牌号：陕A12345");
        // 联系司机 dials the driver, 紧急求助 the service line
        assertTrue(host.run("tap layout_call_customer").contains("tel:13800000001"));
        assertTrue(host.run("tap btn_warning").contains("tel:4001234567"));

        get("goodsinfo", "action=ConfirmDriving&callId=" + call.Id);
        poll();
        see("您的邀请订单状态：司机已确认您上车");
        host.run("tap tv_sure");
        see("行程中...");
        assertTrue(host.run("tap btn_yjbj").contains("tel:110"));
    }

    @Test
    public void driverCancelsTheCall() throws Exception {
        driverOnline(34.2610, 108.9423);
        logIn("13800000002");
        callFreeCar();
        get("goodsinfo", "action=DeleteDriverIsCall&callId=" + theCall().Id);
        poll();
        see("该司机取消了当前行程，请重新邀请。");
    }

    @Test
    public void notLoggedInGoesToLogin() {
        driverOnline(34.2610, 108.9423);
        host.run("wait 3");
        callFreeCar();
        assertEquals("您还未登录，请先登录。", host.lastToast());
        assertTrue(host.top() instanceof LoginActivity);
    }

    /** An arrived call resumes on the 预约包车 tab with its fare; WeChat stays unpaid, the driver takes cash. */
    @Test
    public void fareAndPaymentOfResumedCall() throws Exception {
        driverOnline(34.3400, 108.9400);
        logIn("13800000002");
        get("goodsinfo", "action=CallingCar&passenger=2&memberId=1&address=X&lat=34.3416&lon=108.9398");
        String call = "&callId=" + theCall().Id;
        get("goodsinfo", "action=ReceiveDriverIsCall" + call);
        get("goodsinfo", "action=ConfirmDriving" + call);
        get("goodsinfo", "action=DriverPollPricing&kil=5.2" + call);
        get("goodsinfo", "action=DriverArrive&kil=5.2&roadtoll=3" + call);
        host.run("tap btn_tvyybc");
        poll();
        poll();
        assertTrue(host.top() instanceof CustomerSummaryActivity);
        see("行驶公里数：5.2Km");
        see("总价格：15.4元");
        host.run("tap btn_goto_pay");
        assertTrue(host.top() instanceof WXPayEntryActivity);
        see("支付未完成");
        host.run("back");

        get("goodsinfo", "action=DriverCash" + call);
        poll();
        assertEquals("支付成功！订单已完成", host.lastToast());
        assertFalse(host.top() instanceof CustomerSummaryActivity);
    }
}
