/*
 * Opens the personal center, then the wallet, then the reward and penalty list, and checks one
 * reward and one penalty with their amounts.
 */
package com.valdaria.dada.driver.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The driver's rewards and penalties, from the wallet. */
public class RewardJobsTest extends DriverTestBase {

    @Test
    public void rewardsAndPenalties() {
        host.run("tap btn_imggrzx");
        host.run("tap btn_layout_wdqb");
        host.run("tap layout_ddjf");
        assertEquals("DDJFActivity", host.top().getClass().getSimpleName());
        String s = host.screenText();
        // Amounts show with the ￥ sign and one decimal place.
        assertTrue(s, s.contains("本周完成点点订单10单奖励") && s.contains("￥20.0"));
        assertTrue(s, s.contains("无故取消订单处罚") && s.contains("￥5.0"));
    }
}
