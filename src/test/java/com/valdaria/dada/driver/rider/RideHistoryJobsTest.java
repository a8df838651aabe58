package com.valdaria.dada.driver.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valdaria.dada.driver.activity.CustomeXiaoFeiDataActivity;
import com.valdaria.dada.server.Call;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** The passenger's 点点 calls (个人中心 → 我的钱包 → 点点消费, CustomeXiaoFeiDataActivity) by status tab. */
public class RideHistoryJobsTest extends RiderTestBase {
    private static final String[] PLACES = {"东门", "西门", "南门", "北门", "钟楼"};

    /** A call of the passenger made today in this state; its boarding place names it. */
    private void call(int id, String status, String place) {
        Call c = new Call();
        c.Id = id;
        c.PassengerId = "2";
        c.CarMemberId = "1";
        c.Status = status;
        c.Address = place;
        c.CallTime = c.StartTime = c.EndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        host.backend().store().goods.calls.put(id, c);
    }

    /** The list shows the calls of these places and no other. */
    private void shows(String... places) {
        String screen = host.screenText();
        for (String p : PLACES) {
            assertEquals(p + "\n" + screen, Arrays.asList(places).contains(p), screen.contains("上车地点：" + p));
        }
    }

    @Test
    public void eachStatusTabShowsOnlyItsCalls() throws Exception {
        call(1, "3", "东门");
        call(2, "4", "西门");
        call(3, "2", "南门");
        call(4, "8", "北门");
        call(5, "9", "钟楼");
        logIn("13800000002");
        host.run("tap layout_userhead");
        host.run("tap btn_layout_wdqb");
        host.run("tap layout_ddxiaofei");
        assertTrue(host.top() instanceof CustomeXiaoFeiDataActivity);
        shows("西门"); // 已完成 first
        host.run("tap btn_dsk");
        shows("东门");
        host.run("tap btn_jxz");
        shows("南门");
        host.run("tap btn_qxjj");
        shows("北门", "钟楼");
        host.run("tap btn_ywc");
        shows("西门");
    }

    /** The next page (the backend sends 50 calls a page) comes below the rows shown, and the list stays where it was. */
    @Test
    public void loadMoreKeepsThePlace() throws Exception {
        for (int i = 1; i <= 55; i++) {
            call(i, "4", "东门");
        }
        logIn("13800000002");
        host.run("tap layout_userhead");
        host.run("tap btn_layout_wdqb");
        host.run("tap layout_ddxiaofei");
        assertEquals(55, scrollToLastRow());
        assertTrue(String.valueOf(firstShownRow()), firstShownRow() > 40);
    }
}
