/*
 * Drives the carpool list on the legacy main screen as the logged-in passenger. It checks the
 * nearest line and books two seats at a chosen departure time, with each required choice first
 * refused by a toast. It then takes the order as the driver through the backend, tries boarding
 * and cancels. The saved order is checked straight in the backend store. Dialled numbers are
 * checked in the text run() returns, where AppHost prints an intent that leaves the app as an
 * external line.
 */
package com.valdaria.dada.driver.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.MainActivity;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;
import com.valdaria.dada.server.Goods;

import org.junit.Test;

/** The carpool list of the legacy main screen (MainActivity → HomeFragment 城际拼车, HomeView6Fragment). */
public class LegacyCarpoolTest extends CarpoolTestBase {

    @Test
    public void bookConfirmAndCancelOnTheLegacyList() throws Exception {
        logInPassenger();
        // The launcher leads to the new main screen, so the legacy MainActivity is started
        // directly and its greeting dialogs are closed by open().
        open(MainActivity.class);
        host.run("tap rl_chengjipinche");
        String list = host.run("wait 2");
        // the nearest line first: 西安北站 → 宝鸡火车站, times 09:00 and 15:00
        assertTrue(list, list.contains("宝鸡火车站") && list.contains("单价：60元") && list.contains("距我3.8km"));
        // Searching with an empty destination field only raises a toast; nothing is booked.
        host.run("tap btn_search");
        assertEquals("请输入目的地名称", host.lastToast());
        host.run("tap btn_cjyy");
        host.run("tap \"15:00\"");
        // Submitting before a people count is chosen is refused, even though a time is already
        // picked.
        host.run("tap btn_submit");
        assertEquals("请选择乘坐人数", host.lastToast());
        host.run("tap tv_2people");
        host.run("tap btn_submit");
        assertEquals("预约成功，请等待司机接单", host.lastToast());
        assertTrue(host.screenText().contains("待接单..."));
        // The test does not call book(), so the first order in the store is taken to be the only
        // one, the one just made.
        Goods g = host.backend().store().goods.goods.values().iterator().next();
        assertEquals(2, g.Number);
        // The picked time 15:00 is saved with seconds, so only the end of the stored date-time
        // string is compared.
        assertTrue(g.GoodsAppiontTime, g.GoodsAppiontTime.endsWith(" 15:00:00"));

        // a driver takes it; a pull on the list shows 确认上车, which pays by WeChat: it stays unpaid
        get("goodsinfo", "action=DriverPlaceAnOrder&memberId=1&goodsId=" + g.Id);
        XRecyclerView xrc = host.top().findViewById(R.id.xrc_chengji_datalist);
        // A pull-to-refresh reloads the list, and the "screen" command then steps the host so the
        // reply is shown.
        xrc.refresh();
        host.run("screen");
        host.run("tap \"确认上车\"");
        assertTrue(host.top() instanceof WXPayEntryActivity);
        // After the payment screen opens and nothing completes, the order stays at status 7, the
        // same value matchedOrder asserts in the new-screen flow.
        assertEquals(7, g.GoodsStatus);
        host.run("back");
        host.run("tap \"取消预约\"");
        // Once the booking is cancelled, the row shows its booking button again.
        assertTrue(host.screenText().contains("btn_cjyy"));
        assertTrue(get("goodsinfo", "action=GetGoodsPoolInfo&memberId=2").contains("暂无进行中的订单"));
        // Dialling leaves the app, so the tel: URI appears in the returned output as an [external]
        // line printed by hostActivity.
        assertTrue(host.run("tap layout_zxsq").contains("tel:4001234567"));
    }
}
