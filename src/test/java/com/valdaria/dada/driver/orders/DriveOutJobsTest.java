package com.valdaria.dada.driver.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Toast;

import com.valdaria.dada.driver.activity.DriveOutActivity;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DriveStartOrOutUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.LoadingDialog;

import com.valdaria.dada.server.Call;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Going online and the ride calls of DriveOutActivity. Its button (出车) sits in the legacy MainActivity
 * tree (HomeView5Fragment), which the app opens from a push notification: the tests tap it as HomeView5Fragment wires it.
 */
public class DriveOutJobsTest extends DriverTestBase {

    /** 出车 as HomeView5Fragment's btn_goto_drive_out does it, then the confirm dialog's 确定. */
    private void goOnline() {
        BaseActivity a = (BaseActivity) host.top();
        DriveStartOrOutUtil.showIsBeSureDialog(a, AccountUtils.getUserByCache(a), 34.3416, 108.9398, "1", "出车中...", object -> {
            MyToast.showToast(a, (String) object, Toast.LENGTH_SHORT);
            AccountUtils.setIsDriverOut(a, true);
            a.startActivity(new Intent(a, DriveOutActivity.class));
        });
        host.run("tap tv_sure");
    }

    /** The passenger 13800000002 calls this driver from near the Bell Tower (CallingCar); returns the call id. */
    private String passengerCalls() throws Exception {
        String reply = get("goodsinfo", "action=CallingCar&passenger=2&memberId=1&lat=34.3400&lon=108.9400&address="
                + java.net.URLEncoder.encode("西安市人民政府", "UTF-8"));
        assertTrue(reply, reply.contains("\"Status\":true"));
        return resultId(reply);
    }

    /** Lets real time pass (DriveOutActivity polls with a java.util.Timer every 5 s) while the looper runs. */
    private void waitReal(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            Thread.sleep(1000);
            host.run("wait 1");
        }
    }

    private Call call(String id) {
        return host.backend().store().goods.calls.get(Integer.valueOf(id));
    }

    private void invited() throws Exception {
        waitReal(6); // SelectIsCall every 5 s
        assertTrue(host.screenText(), host.screenText().contains("有新的邀请订单！"));
        assertEquals("顺路达提示您！有新的邀请订单，请立即处理！", spoken());
    }

    private void acceptCall(String id) throws Exception {
        host.run("tap btn_invitation_sure");
        assertEquals("1", call(id).Status);
        assertEquals("LanHuoNaviActivity", host.top().getClass().getSimpleName()); // off to the passenger
        host.run("wait 10"); // arrived: the navigation closes
        assertEquals("DriveOutActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void onlineAcceptMeterArriveCollectCashThenTodayData() throws Exception {
        goOnline();
        assertEquals("DriveOutActivity", host.top().getClass().getSimpleName());
        assertEquals("1", host.backend().store().member("1").DDCarStatus);
        String id = passengerCalls();
        invited();
        host.run("tap btn_driver_shou");
        host.run("tap tv_sure");
        assertEquals("当前接单中！禁止退出！完成订单后可退出！", host.lastToast());
        host.run("tap tv_cancel");
        acceptCall(id);
        host.run("tap btn_besure_start");
        assertTrue(host.screenText().contains("是否确认乘客已上车？"));
        host.run("tap tv_sure");
        assertEquals("2", call(id).Status);
        waitReal(6); // DriverPollPricing every 5 s
        assertTrue(host.screenText(), host.screenText().contains("[tv_allamount]"));
        host.run("tap btn_qrda");
        host.run("tap tv_sure");
        assertEquals("请输入过路费！若无请输入0", host.lastToast());
        host.run("type et_shcode .");
        host.run("tap tv_sure");
        assertEquals("输入有误！请重新输入", host.lastToast());
        host.run("type et_shcode -5");
        host.run("tap tv_sure");
        assertEquals("输入有误！请重新输入", host.lastToast());
        host.run("type et_shcode 5");
        host.run("tap tv_sure");
        assertEquals("3", call(id).Status);
        assertTrue(host.screenText(), host.screenText().contains("现金收款"));
        host.run("tap tv_sure"); // 现金收款
        assertTrue(host.screenText(), host.screenText().contains("确认现金收款"));
        host.run("tap tv_sure");
        assertEquals("4", call(id).Status);
        // today's rides and flow
        host.run("tap btn_jrjd");
        assertEquals("DriverTodayDataActivity", host.top().getClass().getSimpleName());
        host.run("tap btn_ywc");
        assertTrue(host.screenText(), host.screenText().contains("西安市人民政府"));
        host.run("tap \"至\"");
        host.run("tap tv_sure");
        assertEquals("请选择起止时间", host.lastToast());
        host.run("tap tv_cancel");
        host.run("back");
        waitReal(6); // DriverCarStatus brings the day's flow
        host.run("tap layout_jrls");
        assertEquals("TodayFlowingMoney", host.top().getClass().getSimpleName());
        System.out.println(host.run("screen"));
        host.run("back");
        host.run("tap btn_driver_shou");
        host.run("tap tv_sure");
        assertEquals("3", host.backend().store().member("1").DDCarStatus);
        assertEquals("DriverMainActivity", host.top().getClass().getSimpleName());
    }

    /** An invitation answered after its 30 s is refused (超时) and the screen waits for the next one. */
    @Test
    public void lateAnswerTimesOut() throws Exception {
        goOnline();
        String id = passengerCalls();
        invited();
        host.backend().store().goods.clock = () -> System.currentTimeMillis() + 31_000;
        host.run("tap btn_invitation_sure");
        assertEquals("邀请已超时，已自动取消", host.lastToast());
        assertEquals("8", call(id).Status);
        assertFalse(host.topDialog() instanceof LoadingDialog);
        host.run("wait 3"); // the next location fix reloads the passengers nearby
        assertFalse(host.screenText(), host.screenText().contains("有新的邀请订单！"));
    }

    /** The passenger is gone when the driver confirms the boarding: the refusal shows and nothing stays loading. */
    @Test
    public void boardingRefused() throws Exception {
        goOnline();
        String id = passengerCalls();
        invited();
        acceptCall(id);
        call(id).Status = "8";
        host.run("tap btn_besure_start");
        host.run("tap tv_sure");
        assertEquals("乘客已取消了订单", host.lastToast());
        assertFalse(host.topDialog() instanceof LoadingDialog);
    }

    /** A second page of today's rides (the backend sends 50 a page) comes below the rows shown, in both lists. */
    @Test
    public void todayListsKeepThePlaceOnLoadMore() throws Exception {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        for (int i = 1; i <= 55; i++) {
            Call c = new Call();
            c.Id = 100 + i;
            c.PassengerId = "2";
            c.CarMemberId = "1";
            c.Status = "4";
            c.Address = "东门";
            c.CallTime = c.StartTime = c.EndTime = now;
            host.backend().store().goods.calls.put(c.Id, c);
        }
        goOnline();
        host.run("tap btn_jrjd");
        host.run("tap btn_ywc");
        assertEquals(55, scrollToLastRow());
        assertTrue(String.valueOf(firstShownRow()), firstShownRow() > 40);
        host.run("back");
        host.run("tap layout_jrls");
        assertEquals(56, scrollToLastRow()); // a header row and the 55 rides
        assertTrue(String.valueOf(firstShownRow()), firstShownRow() > 40);
    }

    @Test
    public void rejectThenAlarmOnTheNextRide() throws Exception {
        goOnline();
        String first = passengerCalls();
        invited();
        host.run("tap btn_cancel");
        assertTrue(host.screenText().contains("是否确认拒绝此邀请订单？"));
        host.run("tap tv_sure");
        assertEquals("9", call(first).Status);
        String second = passengerCalls();
        invited();
        acceptCall(second);
        host.run("tap btn_besure_start");
        host.run("tap tv_sure");
        host.run("tap btn_yjbj");
        assertTrue(host.screenText(), host.screenText().contains("一键报警"));
        host.run("tap tv_sure");
        Field reported = Call.class.getDeclaredField("reported");
        reported.setAccessible(true);
        assertTrue((Boolean) reported.get(call(second)));
        assertTrue(host.top() == null || host.top().isFinishing()); // the app closes
    }
}
