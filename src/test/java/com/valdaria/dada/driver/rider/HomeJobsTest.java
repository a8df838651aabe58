/*
 * Screen tests of the passenger's home page in the older MainActivity. Each test seeds the backend
 * where needed (an online driver, a waiting order, a reservation car) and logs in a seeded
 * account. It then opens the home tab through home and drives it with host.run commands. The
 * checks cover screen text, the top activity, the last toast and saved account data.
 */
package com.valdaria.dada.driver.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valdaria.dada.driver.activity.BaoCheServiceActivity;
import com.valdaria.dada.driver.activity.CouponActivity;
import com.valdaria.dada.driver.activity.DriverOnlineActivity;
import com.valdaria.dada.driver.activity.MainActivity;
import com.valdaria.dada.driver.activity.YuyCarDetailActivity;
import com.valdaria.dada.driver.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** The home page of the legacy main screen (HomeView1Fragment). */
public class HomeJobsTest extends RiderTestBase {

    private void see(String text) {
        // The whole screen text is the failure message, so a miss shows what was on screen.
        assertTrue(host.screenText(), host.screenText().contains(text));
    }

    private void home() {
        open(MainActivity.class);
        host.run("tap rl_home");
    }

    @Test
    public void countersAndNewsTicker() throws Exception {
        driverOnline(34.2610, 108.9423);
        logIn("13800000002");
        get("goodsinfo", "action=AddGoodsPool&dataParam=" + URLEncoder.encode("{\"ConsignorId\":2,"
                + "\"ConsignorLat\":34.34,\"ConsignorLon\":108.94,\"CollectLat\":34.26,\"CollectLon\":108.95}", "UTF-8"));
        // The home page opens only after the driver and the order are seeded, so both counters
        // read 1.
        home();
        see("[tv_zxsj] AppCompatTextView \"1\""); // the driver online
        see("[tv_zxhj] AppCompatTextView \"1\""); // the order waiting for a driver
        // the newest news is ticked and marks the red dot (not the second one)
        see("请司机师傅出车前检查车况，安全驾驶。");
        // The stored shown-news time is the time of the newest item, the one ticked above.
        assertEquals("2024-02-01 08:30:00", AccountUtils.getShowNewsTime(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void nearbyDriversAndCharter() throws Exception {
        // Car 1 becomes a reservation car priced at 10 to start, 2.5 a km and 300 a day, which are
        // the prices the lists show below.
        yuyCar();
        logIn("13800000002");
        home();
        host.run("tap ll_driver_online1");
        assertTrue(host.top() instanceof DriverOnlineActivity);
        host.run("wait 3");
        see("每公里 : 2.5元");
        see("支持包车服务    300元/每天");
        // The van filter finds no car, and the private-car filter brings the seeded car back for
        // its detail.
        host.run("tap tv_driver_type_mianbaoche");
        see("暂无数据");
        host.run("tap tv_driver_type_sijiache");
        host.run("tap tv_list_car_type");
        assertTrue(host.top() instanceof YuyCarDetailActivity);
        see("陕A12345");
        host.run("back");
        host.run("tap tv_list_discuss_price_with_driver");
        see("本次服务需预支付费用:");
        host.run("back");
        // The backs leave the detail, the price prompt and the nearby list, returning to the home
        // page for the charter entry.
        host.run("back");

        host.run("tap ll_driver_way_to");
        assertTrue(host.top() instanceof BaoCheServiceActivity);
        host.run("wait 3");
        see("包车服务：附近可预约的车辆");
        see("每公里 : 2.5元");
    }

    @Test
    public void driverMayNotSeeOtherDrivers() throws Exception {
        logIn("13800000001");
        home();
        host.run("tap ll_driver_online1");
        // A driver account is refused with a toast instead of the nearby list.
        assertEquals("您的身份是司机，暂不能查看附近其他的司机", host.lastToast());
    }

    @Test
    public void coupons() throws Exception {
        logIn("13800000002");
        home();
        host.run("tap img_lqdjq");
        assertTrue(host.top() instanceof CouponActivity);
        see("代金券");
    }
}
