/*
 * Tests for the wallet, bank card, withdrawal, income and expense records, deposit refund,
 * announcements, share, push, newbie guide, charging standard and reward screens, run under
 * Robolectric against a local backend. Each test changes the backend's store first (cards,
 * withdrawals, balances, pushes), then logs in with start or login and passes the launcher. It
 * then drives the app through host commands ("tap", "type", "wait", "back") by view id or shown
 * text. Finally it checks toasts, screen text and the store's records. The store and data helpers
 * read the same backend objects the app talks to, so asserts can compare screens with server data.
 */
package com.valdaria.dada.driver.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.activity.JLHDActivity;
import com.valdaria.dada.driver.host.AppTestBase;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.server.BankCard;
import com.valdaria.dada.server.Member;
import com.valdaria.dada.server.Store;
import com.valdaria.dada.server.Withdrawal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

/**
 * Wallet, bank card, withdrawal and income records, the reservation-car
 * deposit, announcements, share, push, newbie guide, charging standard / notices / reward activity.
 */
public class WalletJobsTest extends AppTestBase {
    /**
     * Both phones are accounts already in the backend's store; every account here logs in with the
     * password 123456.
     */
    private static final String DRIVER = "13800000001", PASSENGER = "13800000002";

    /** Logs in as the Login screen would (saves the Login reply's UserInfo), then passes the launcher's 3 s. */
    private void start(String phone) throws Exception {
        // The login is saved before the launcher's wait, so its 3-second delay goes to the
        // logged-in main screen.
        login(phone);
        host.run("wait 3");
        closeStartDialogs();
    }

    /** The driver main screen's daily "升级预约车" tip and the notice (in either order). */
    private void closeStartDialogs() {
        // The loop ends as soon as no dialog is on top, so fewer than two dialogs, or none, is
        // fine; the screen text picks the button for whichever dialog shows first.
        for (int i = 0; i < 2 && host.topDialog() != null; i++) {
            host.run(host.screenText().contains("[icon_close_hightlit]") ? "tap icon_close_hightlit" : "tap tv_besure");
        }
    }

    private void login(String phone) throws Exception {
        String json;
        try (InputStream in = new URL(host.backend().url() + "/tools/memberInfo.ashx?action=Login&phone=" + phone
                + "&password=123456").openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // reply as one token.
            json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The anonymous TypeToken subclass keeps the generic type SuperModel<UserInfo>, so Gson
        // builds the nested UserInfo and not a plain map.
        SuperModel<UserInfo> m = new Gson().fromJson(json, new TypeToken<SuperModel<UserInfo>>() { }.getType());
        AccountUtils.saveUserInfo(RuntimeEnvironment.getApplication(), m.getResult());
        AccountUtils.setIsLogin(RuntimeEnvironment.getApplication(), true);
    }

    private Store store() {
        return host.backend().store();
    }

    private Member driver() {
        return store().byPhone(DRIVER);
    }

    private BankCard seedCard(Member m) {
        BankCard b = new BankCard();
        // The card is put straight into the backend's store rather than through the add-card
        // screen, under an id taken from the store's "bank" sequence.
        b.Id = store().nextId("bank");
        b.MemberId = m.Id;
        b.Name = "张三";
        b.BankOfNo = "6222020200112233445";
        b.BankOfName = "中国工商银行";
        b.OpeningBank = "西安高新支行";
        b.Phone = DRIVER;
        store().bankCards.add(b);
        return b;
    }

    private void openWallet() {
        // The personal center button on the main screen, then its wallet entry.
        host.run("tap btn_imggrzx");
        host.run("tap btn_layout_wdqb");
    }

    /** Picks a date in the date dialog that tapping `layout` opens (month 1-12). */
    private void pickDate(String layout, int year, int month, int day) {
        // Android's DatePickerDialog counts months from 0, so for October (10) updateDate gets 9.
        host.run("tap " + layout);
        ((DatePickerDialog) host.topDialog()).updateDate(year, month - 1, day);
        // button1 is the dialog's positive button, which confirms the chosen date.
        host.run("tap button1");
    }

    private Withdrawal seedWithdrawal(double money, String time) {
        Withdrawal w = new Withdrawal();
        w.Id = store().nextId("withdrawal");
        w.MemberId = driver().Id;
        w.Money = money;
        w.CreateTime = time;
        store().withdrawals.add(w);
        return w;
    }

    // ---- F. wallet

    @Test
    public void withdrawFromTheWallet() throws Exception {
        // The card is seeded before start so the wallet finds it when it first loads.
        seedCard(driver());
        start(DRIVER);
        openWallet();
        // The seeded driver's balance is 560; withdrawing 100 below leaves the 460 checked at the
        // end.
        assertTrue(host.screenText().contains("￥560元"));
        assertTrue(host.screenText().contains("中国工商银行6222020200112233445"));
        host.run("tap btn_submit");
        host.run("type et_shcode 600");
        host.run("tap tv_sure");
        // 600 is more than the balance of 560, so the request is refused before anything reaches
        // the store.
        assertEquals("提现金额不能大于余额", host.lastToast());
        // A lone "." gives no amount, so the empty-amount toast shows rather than the balance
        // check.
        host.run("type et_shcode .");
        host.run("tap tv_sure");
        assertEquals("请输入提现金额", host.lastToast());
        host.run("type et_shcode 100");
        host.run("tap tv_sure");
        assertEquals("提现申请成功,一个工作日后到您账户", host.lastToast());
        assertTrue(host.screenText().contains("￥460元"));
        assertEquals(1, store().withdrawals.size());
    }

    @Test
    public void withdrawalNeedsACardAndABalanceOf200() throws Exception {
        // 150 is below the 200 needed to withdraw, as the later toast shows.
        driver().CurrentAmount = 150;
        start(DRIVER);
        openWallet();
        host.run("tap btn_submit");
        // With no card the card check comes first, so the 200 limit is not reached yet.
        assertEquals("请先添加银行卡", host.lastToast());
        seedCard(driver());
        // Leaving and reopening the wallet makes it read the card seeded while it was open.
        host.run("back");
        host.run("tap btn_layout_wdqb");
        host.run("tap btn_submit");
        assertEquals("余额150.0元，满200元方可提现", host.lastToast());
        assertTrue(store().withdrawals.isEmpty());
    }

    @Test
    public void addThenChangeTheBankCard() throws Exception {
        start(DRIVER);
        openWallet();
        host.run("tap layout_add_bankcards");
        host.run("type et_bank_number 6222020200112233445");
        host.run("tap btn_submit");
        // The form is checked in order: holder name, then card number length, then the bank.
        assertEquals("请输入开户名", host.lastToast());
        host.run("type et_bank_username 张三");
        // Eleven digits, under the 15 the form needs.
        host.run("type et_bank_number 62220202001");
        host.run("tap btn_submit");
        assertEquals("银行卡号不能少于15位", host.lastToast());
        host.run("type et_bank_number 6222020200112233445");
        host.run("tap btn_submit");
        assertEquals("请选择开户行", host.lastToast());
        host.run("tap tv_choose_blank");
        host.run("tap \"中国工商银行\"");
        host.run("type et_bank_address 西安高新支行");
        host.run("tap btn_submit");
        assertEquals("添加成功！", host.lastToast());
        assertTrue(host.screenText().contains("中国工商银行6222020200112233445"));

        // With a card on file the same entry opens the change screen.
        host.run("tap layout_add_bankcards");
        assertTrue(host.screenText().contains("修改银行卡"));
        host.run("tap tv_choose_blank");
        host.run("tap \"招商银行\"");
        host.run("type et_bank_number 6225880011223344");
        host.run("tap btn_submit");
        assertTrue(host.screenText().contains("招商银行6225880011223344"));
        // Still one card: the change replaced the existing card instead of adding one.
        assertEquals(1, store().bankCards.size());
        assertEquals("招商银行", store().bankCards.get(0).BankOfName);
    }

    @Test
    public void withdrawalRecordsByDateRange() throws Exception {
        seedWithdrawal(50, "2024-09-30 10:00:00");
        seedWithdrawal(80, "2024-10-01 10:00:00");
        // The store's own clock stamps this one now, so it falls inside the default last-30-days
        // range, while the 2024 records do not.
        seedWithdrawal(120, store().now());
        start(DRIVER);
        openWallet();
        host.run("tap layout_txjl");
        String s = host.screenText();   // default: the last 30 days
        assertTrue(s.contains("金额：120") && s.contains("提现中"));
        assertFalse(s.contains("金额：80"));

        host.run("tap data_set_layout");
        // Start after end: 1 October against 30 September.
        pickDate("layout_kaishitime", 2024, 10, 1);
        pickDate("layout_jieshutime", 2024, 9, 30);
        host.run("tap tv_sure");
        assertEquals("开始时间不能大于", host.lastToast());
        // 2024-9-30 .. 2024-10-1 is a valid range (unpadded dates compared as numbers refused it)
        pickDate("layout_kaishitime", 2024, 9, 30);
        pickDate("layout_jieshutime", 2024, 10, 1);
        host.run("tap tv_sure");
        s = host.screenText();
        assertTrue(s.contains("2024-09-30至2024-10-01"));
        assertTrue(s.contains("金额：50") && s.contains("金额：80"));
        assertFalse(s.contains("金额：120"));
    }

    @Test
    public void incomeAndExpenseRecords() throws Exception {
        start(DRIVER);
        openWallet();
        host.run("tap layout_shouru");
        String s = host.screenText();
        assertTrue(s.contains("收入记录"));
        assertTrue(s.contains("顺风车订单收入") && s.contains("金额：300") && s.contains("西安钟楼  到  咸阳市政府"));
        assertTrue(s.contains("城际拼车收入") && s.contains("金额：260"));
        host.run("tap data_set_layout");
        // Only a start date is picked; with no end date the range is refused.
        pickDate("layout_kaishitime", 2024, 9, 30);
        host.run("tap tv_sure");
        assertEquals("请选择起止时间", host.lastToast());
    }

    @Test
    public void passengerExpenseRecords() throws Exception {
        Member p = store().byPhone(PASSENGER);
        // Records a 35 expense for the passenger in the store before login, so the expense list
        // finds it.
        store().debit(p, 35, "城际拼车支付", "西安北站", "宝鸡火车站");
        start(PASSENGER);
        host.run("tap layout_userhead");
        host.run("tap btn_layout_wdqb");
        host.run("tap layout_xiaofei");
        String s = host.screenText();
        assertTrue(s.contains("消费记录") && s.contains("城际拼车支付") && s.contains("金额：35"));
    }

    @Test
    public void refundTheReservationCarDeposit() throws Exception {
        driver().YuyPayAmount = 500;
        // The deposit row depends on both the member's paid amount and the car being a reservation
        // car.
        store().car(driver().Id).IsYuyCar = true;
        start(DRIVER);
        openWallet();
        assertTrue(host.screenText().contains("押金:500.0元"));
        host.run("tap layout_yuycar_yajin");
        assertEquals("请先添加银行卡", host.lastToast());
        seedCard(driver());
        host.run("back");
        host.run("tap btn_layout_wdqb");
        host.run("tap layout_yuycar_yajin");
        host.run("tap \"退款\"");
        assertEquals("已关闭预约车，押金将退回您的银行卡", host.lastToast());
        // After the refund the deposit row is hidden.
        assertEquals(View.GONE, host.top().findViewById(com.valdaria.dada.driver.R.id.layout_yuycar_yajin).getVisibility());
        // The delta 0 asks for an exact match of the double amount.
        assertEquals(0, driver().YuyPayAmount, 0);
        assertFalse(store().car(driver().Id).IsYuyCar);
        // The refunded deposit is recorded as a withdrawal of the full 500.
        assertEquals(500, store().withdrawals.get(0).Money, 0);
    }

    // ---- G. messages, share, push, help

    @Test
    public void systemAnnouncements() throws Exception {
        start(DRIVER);
        host.run("tap btn_imgxtgg");
        String s = host.screenText();
        assertTrue(s.contains("平台上线公告") && s.contains("春节服务安排") && s.contains("安全出行提示"));
        host.run("tap \"春节服务安排\"");
        assertTrue(host.screenText().contains("春节期间平台正常接单，客服热线4001234567。"));
    }

    @Test
    public void inviteFriendsAndShare() throws Exception {
        start(DRIVER);
        host.run("tap btn_imggrzx");
        host.run("tap img_yqhy");
        String s = host.screenText();
        assertTrue(s.contains("邀请返现"));
        assertTrue(s.contains(data("Share", "GoodsTitle")) && s.contains(data("Share", "GoodsContent")));
        host.run("tap layout_share_wxhy");    // WeChat is not installed here: nothing is sent
        host.run("tap layout_share_qr");
        assertNotNull(host.topDialog().findViewById(com.valdaria.dada.driver.R.id.iv_erweima));
        host.run("tap iv_cloose");
        host.run("tap tv_share_driver");
        assertTrue(host.screenText().contains(data("Share", "DirverContent")));
        host.run("tap \"规则\"");
        assertTrue(host.screenText().contains(data("Rules", "fxgz")));
    }

    @Test
    public void shareWithoutDataAsksToReenter() throws Exception {
        start(DRIVER);
        host.run("tap btn_imggrzx");
        // The backend stops after the personal center is open but before the share screen loads
        // its data, so that load fails.
        host.backend().stop();
        host.run("tap img_yqhy");
        host.run("tap layout_share_wxhy");
        assertEquals("加载错误，请重新进入此页面", host.lastToast());
        // The QR button gives a toast of its own when the data is missing.
        host.run("tap layout_share_qr");
        assertEquals("网络延迟，请重新进入此页面", host.lastToast());
    }

    @Test
    public void pushReachesTheAcceptedOrdersScreen() throws Exception {
        start(DRIVER);
        host.run("tap btn_imgyjdd");
        assertEquals("SongHuoListActivity", host.top().getClass().getSimpleName());
        // The push is queued for the driver in the store; the app must fetch it for the text to
        // appear.
        store().push(DRIVER, "乘客已上车", "乘客已确认上车", Collections.singletonMap("type", "userGetCar"));
        // the JPush stand-in polls every 3 s of real time
        for (int i = 0; i < 20 && !host.screenText().contains("乘客已确认上车"); i++) {
            // The loop gives the push up to 20 rounds of half a second of real time, about 10 s.
            Thread.sleep(500);
            host.run("wait 0.1");
        }
        assertTrue(host.screenText().contains("乘客已确认上车"));
        // An empty queue shows the push was taken out, not only displayed.
        assertTrue(store().pushQueue.isEmpty());
    }

    @Test
    public void newbieGuide() throws Exception {
        start(PASSENGER);
        host.run("tap btn_tvyybc");
        host.run("tap btn_xszy");
        assertTrue(host.screenText().contains("新手指引"));
        View img = host.top().findViewById(com.valdaria.dada.driver.R.id.img_url_lean);
        int w = host.top().getWindowManager().getDefaultDisplay().getWidth();
        // On a display 480 pixels wide the height is 480 * 3952 / 750, which integer division
        // makes 2529.
        assertEquals(w * 3952 / 750, img.getLayoutParams().height);   // sized for the guide image the reply names
        HttpURLConnection c = (HttpURLConnection) new URL(host.backend().url() + "/files/learn.png").openConnection();
        // The guide image itself is served by the backend, with HTTP 200.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void chargingStandard() throws Exception {
        start(PASSENGER);
        host.run("tap btn_tvyybc");
        host.run("tap btn_sfbz");
        assertTrue(host.screenText().contains(data("ChargingStandard", "Charge")));
    }

    @Test
    public void noticeAndRewardActivity() throws Exception {
        // login and the launcher's wait are done by hand, not with start, because the charging
        // notice must be checked before closeStartDialogs closes it.
        login(DRIVER);
        host.run("wait 3");
        // The reservation-car tip may show over the notice; only that dialog is closed here.
        if (host.screenText().contains("[icon_close_hightlit]")) host.run("tap icon_close_hightlit");
        assertTrue(host.screenText().contains(data("ChargingStandard", "Notice")));
        closeStartDialogs();
        // JLHDActivity belongs to the legacy MainActivity tree (HomeView5Fragment starts it)
        host.top().startActivity(new Intent(host.top(), JLHDActivity.class));
        host.run("screen");
        assertTrue(host.screenText().contains(data("ChargingStandard", "Activity")));
    }

    private String data(String key, String field) {
        // Reads one field of the backend's data object as a string; a missing key or field fails
        // with an exception instead of a false compare.
        return store().data().getAsJsonObject(key).get(field).getAsString();
    }
}
