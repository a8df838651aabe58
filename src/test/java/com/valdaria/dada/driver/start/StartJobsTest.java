/*
 * Start-up tests run the app from its launcher in a fresh AppHost, and each begins with wait 3 to
 * pass the launcher's delay. They check where the launcher lands and that a login survives a new
 * host. They also check that a pushed order notification opens the orders tab and that a newer
 * edition's prompt can close the app.
 */
package com.valdaria.dada.driver.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.MainActivity;
import com.valdaria.dada.driver.activity.newversion.DriverMainActivity;
import com.valdaria.dada.driver.activity.newversion.NewMainActivity;
import com.valdaria.dada.driver.host.AppHost;
import com.valdaria.dada.driver.host.AppTestBase;
import com.valdaria.dada.driver.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Start from the launcher, the main screen's start-up services, a push's notification opening the app. */
public class StartJobsTest extends AppTestBase {

    @Test
    public void launcherReachesTheMainScreenAfterThreeSeconds() {
        host.run("wait 3");
        assertEquals(NewMainActivity.class, host.top().getClass());
    }

    @Test
    public void aDriverWhoLoggedInBeforeReachesTheDriverScreenWithTheConfigSaved() throws Exception {
        host.run("wait 3");
        host.run("tap layout_userhead");
        host.run("type et_phone 13800000001");
        host.run("type et_password 123456");
        host.run("tap btn_login");
        // The first host is stopped and a new one started, so the second launch sees only what the
        // first run saved.
        host.stop();

        host = new AppHost(null, true).start();
        host.run("wait 3");
        assertEquals(DriverMainActivity.class, host.top().getClass());
        // Reaching the driver screen also leaves the system config saved, with a service phone
        // number.
        assertNotNull(AccountUtils.getSystemConfigInfo(RuntimeEnvironment.getApplication()).getServiceTelNumber());
    }

    @Test
    public void aPassengersOrderNotificationOpensTheOrdersTabOfTheOlderMainScreen() throws Exception {
        host.run("wait 3");
        host.run("tap layout_userhead");
        host.run("type et_phone 13800000002");
        host.run("type et_password 123456");
        host.run("tap btn_login");
        host.backend().store().push("13800000002", "订单已被接单", "司机张三已接单",
                Collections.singletonMap("type", "alreadyReceipt"));
        // the JPush stand-in polls every 3 s of real time
        for (int i = 0; i < 20 && !host.run("wait 0.1").contains("notification: 订单已被接单"); i++) Thread.sleep(500);
        // The loop above gives the push about 10 s of real time (20 rounds of 500 ms sleep) to
        // show as a notification before it is tapped.
        host.run("tap \"订单已被接单\"");
        assertEquals(MainActivity.class, host.top().getClass());
        host.run("wait 2");
        // Page 1 of main_viewpager is the orders tab that the alreadyReceipt notification leads
        // to.
        assertEquals(1, ((ViewPager) host.top().findViewById(R.id.main_viewpager)).getCurrentItem());
    }

    @Test
    public void aNewerEditionAsksForTheUpdateAndCancelClosesTheApp() {
        // The edition file name is changed before the launcher's wait ends, so the start-up check
        // sees a newer edition.
        host.backend().store().data().getAsJsonObject("Edition").addProperty("FileName", "00000002_driver.apk");
        host.run("wait 3");
        assertTrue(host.screenText(), host.screenText().contains("发现新版本"));
        host.run("tap tv_cancel");
        // Cancelling the update prompt leaves no top activity at all.
        assertNull(host.top());
    }
}
