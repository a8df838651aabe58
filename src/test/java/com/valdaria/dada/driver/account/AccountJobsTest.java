/*
 * Drives the app's account flows end to end through a scripted host, where text commands tap views
 * by id or label, type into fields, wait and go back. Each step is checked against the last toast,
 * the screen text, the top activity, the cached user and the member records in the backend's
 * store. Helpers build on each other: openLogin reaches the login screen, typeLogin submits
 * credentials and clears start-up dialogs, and openUserCenter does both and opens the profile
 * centre. Tests write store data such as car status or the edition's file name directly to steer
 * the app into each branch, and read sent SMS codes back from the store.
 */
package com.valdaria.dada.driver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.activity.MainActivity;
import com.valdaria.dada.driver.activity.RegiestVehicleInfoActivity;
import com.valdaria.dada.driver.activity.UpdateXingShiZheng;
import com.valdaria.dada.driver.activity.newversion.DriverMainActivity;
import com.valdaria.dada.driver.activity.newversion.NewMainActivity;
import com.valdaria.dada.driver.activity.newversion.NewUpdateFormalWearPhoto;
import com.valdaria.dada.driver.activity.newversion.NewverUserInfoActivity;
import com.valdaria.dada.driver.host.AppTestBase;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.server.Member;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Log in, register, agreement, passwords, profile, avatar, log out, close account, update check, become a
 * driver and customer service, from the launcher through the main screen's head (LoginActivity when logged out,
 * 个人中心 NewverUserInfoActivity when logged in).
 */
public class AccountJobsTest extends AppTestBase {

    private Member member(String phone) {
        // Gives null when no member has that phone, which the register and close-account checks
        // rely on to show nothing was stored.
        return host.backend().store().byPhone(phone);
    }

    private String smsCode(String phone, String sendType) {
        // Reads under the store's lock; keys join phone and send type with "|", and the tests use
        // type "1" for registering and "2" for a forgotten password.
        synchronized (host.backend().store()) {
            return host.backend().store().smsCodes.get(phone + "|" + sendType);
        }
    }

    private void assertShows(String text) {
        String screen = host.screenText();
        // The whole screen text is the failure message, so a miss shows what was actually on
        // screen.
        assertTrue(screen, screen.contains(text));
    }

    /** The main screens greet with the upgrade tip and the system notice: close them. */
    private void closeNotices() {
        // At most three passes, so a dialog that won't close can't loop for ever; each pass taps
        // the close icon when it is on screen and the confirm text otherwise.
        for (int i = 0; i < 3 && host.topDialog() != null; i++) {
            host.run(host.screenText().contains("[icon_close_hightlit]") ? "tap icon_close_hightlit" : "tap tv_besure");
        }
    }

    /** Past the launcher to the login screen (main screen head, not logged in). */
    private void openLogin() {
        // Lets the launcher's delay pass before the main screen's head is tapped.
        host.run("wait 3");
        host.run("tap layout_userhead");
        assertTrue(host.top() instanceof LoginActivity);
    }

    private void typeLogin(String phone, String password) {
        host.run("type et_phone " + phone);
        host.run("type et_password " + password);
        host.run("tap btn_login");
        // With no dialog up, for example after a refused login, the loop ends at once.
        closeNotices();
    }

    /** Logs the passenger in on the login screen and opens 个人中心 from the main screen's head. */
    private void openUserCenter(String phone) {
        openLogin();
        // The seeded accounts used here all log in with 123456.
        typeLogin(phone, "123456");
        host.run("tap layout_userhead");
        assertTrue(host.top() instanceof NewverUserInfoActivity);
    }

    // ---- log in

    @Test
    public void logInAsPassengerAndAsDriver() {
        openLogin();
        typeLogin("13800000002", "123456");
        assertEquals("登录成功！", host.lastToast());
        assertTrue(host.top() instanceof NewMainActivity);
        assertTrue(AccountUtils.isLogined(host.top()));
        host.run("tap layout_userhead");
        assertShows("[tv_mine_username] AppCompatTextView \"13800000002\"");

        // a driver with an approved car (status 8) goes to the driver's main screen
        AccountUtils.clearUserData(host.top());
        host.top().startActivity(new Intent(host.top(), LoginActivity.class));
        host.run("screen");
        typeLogin("13800000001", "123456");
        assertTrue(host.top() instanceof DriverMainActivity);
        assertEquals("1", AccountUtils.getUserByCache(host.top()).getMemberType());
    }

    @Test
    public void driverIsRoutedByCarStatus() {
        openLogin();
        // The car's status is written into the store before logging in, so the login routes by
        // status 3 to the screen asking for the vehicle licence photos.
        host.backend().store().car(1).CarsStatus = 3;
        typeLogin("13800000001", "123456");
        assertTrue(host.top() instanceof UpdateXingShiZheng);
        assertEquals("请提交车辆行驶证主副页照片", host.lastToast());

        // status 9 (formal-wear photo missing) opens its upload screen, as DriverStatusSwitchUtils does
        host.run("back");
        // Back returns to the login screen, whose fields still hold the credentials, so only the
        // login button is tapped again.
        host.backend().store().car(1).CarsStatus = 9;
        host.run("tap btn_login");
        assertTrue(host.top() instanceof NewUpdateFormalWearPhoto);
    }

    @Test
    public void loginChecksInputAndPassword() {
        openLogin();
        // The checks fire in order: empty phone, short phone, password under 6 or over 16
        // characters, then a wrong password refused by the server.
        host.run("tap btn_login");
        assertEquals("请输入手机号", host.lastToast());
        host.run("type et_phone 1380000");
        host.run("tap btn_login");
        assertEquals("请输入正确的手机号", host.lastToast());
        host.run("type et_phone 13800000002");
        host.run("type et_password 12345");
        host.run("tap btn_login");
        assertEquals("密码长度为6~16位之间", host.lastToast());
        host.run("type et_password 12345678901234567");
        host.run("tap btn_login");
        assertEquals("密码长度为6~16位之间", host.lastToast());
        host.run("type et_password 654321");
        host.run("tap btn_login");
        assertEquals("密码错误", host.lastToast());
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(AccountUtils.isLogined(host.top()));
    }

    // ---- register, agreement

    private void fillRegister(String type, String phone) {
        // type is the id of the register-type checkbox, cb_user or cb_driver.
        host.run("tap " + type);
        host.run("type et_phone " + phone);
        host.run("tap btn_get_vender_code");
        assertEquals("验证码已发送", host.lastToast());
        // After sending, the code button counts down while disabled; only the suffix is matched
        // because the seconds left vary.
        assertShows("s重新获取\" (disabled)");
        host.run("type et_vender_code " + smsCode(phone, "1"));
        host.run("type et_password abc123");
        host.run("type et_password_again abc123");
        // Ticks the agreement box, without which registration is refused.
        host.run("tap cb_besure");
    }

    @Test
    public void registerAsUserThenAsDriver() {
        openLogin();
        host.run("tap tv_regiest");
        fillRegister("cb_user", "13900000001");
        host.run("tap btn_regiest");
        assertEquals("注册成功!请登录", host.lastToast());
        assertTrue(host.top() instanceof LoginActivity);
        // A passenger is stored as member type "2", a driver as "1".
        assertEquals("2", member("13900000001").MemberType);
        typeLogin("13900000001", "abc123");
        assertTrue(host.top() instanceof NewMainActivity);

        // a driver is logged in at once and sent to fill in the car (no car yet)
        AccountUtils.clearUserData(host.top());
        host.top().startActivity(new Intent(host.top(), LoginActivity.class));
        host.run("screen");
        host.run("tap tv_regiest");
        fillRegister("cb_driver", "13900000002");
        host.run("tap btn_regiest");
        // A driver registration logs in at once, and with no car yet opens the vehicle details
        // screen.
        assertTrue(host.top() instanceof RegiestVehicleInfoActivity);
        assertEquals("1", AccountUtils.getUserByCache(host.top()).getMemberType());
    }

    @Test
    public void registerChecks() {
        openLogin();
        host.run("tap tv_regiest");
        host.run("tap btn_regiest");
        assertEquals("请选择注册类型", host.lastToast());
        host.run("tap cb_user");
        host.run("type et_phone 13900000003");
        // A 5-digit code fails the format check first, and the password mismatch is reported only
        // once the code has 6 digits, so each error shows on its own.
        host.run("type et_vender_code 12345");
        host.run("type et_password abc123");
        host.run("type et_password_again abc124");
        host.run("tap btn_regiest");
        assertEquals("验证码格式有误！", host.lastToast());
        host.run("type et_vender_code 123456");
        host.run("tap btn_regiest");
        assertEquals("两次密码不一致！", host.lastToast());
        host.run("type et_password_again abc123");
        host.run("tap btn_regiest");
        assertEquals("请阅读并同意《顺路达用户协议》", host.lastToast());
        // a code that was never sent is refused by the server
        host.run("tap cb_besure");
        host.run("tap btn_regiest");
        assertEquals("验证码错误", host.lastToast());
        assertNull(member("13900000003"));
    }

    @Test
    public void readAgreementForTheChosenType() {
        openLogin();
        host.run("tap tv_regiest");
        host.run("tap tv_rule");
        // The user agreement text comes from the store's Rules data under hzzcxy; the driver rules
        // are recognised by their heading.
        String users = host.backend().store().data().getAsJsonObject("Rules").get("hzzcxy").getAsString();
        assertShows(users);
        host.run("tap tv_besure");
        host.run("tap cb_driver");
        host.run("tap tv_rule");
        assertShows("司机注册规则");
    }

    // ---- forgot password, change password

    @Test
    public void forgotPasswordSetsANewOne() {
        openLogin();
        host.run("tap tv_forget_password");
        host.run("type et_phone 13800000002");
        host.run("tap btn_get_vender_code");
        host.run("type et_vender_code " + smsCode("13800000002", "2"));
        // 17 characters is one over the limit; the 16-character password below is accepted.
        host.run("type et_password 12345678901234567");
        host.run("type et_password_again 12345678901234567");
        host.run("tap btn_submit");
        assertEquals("密码限制为6~16位之间", host.lastToast());
        host.run("type et_password 1234567890123456");
        host.run("type et_password_again 1234567890123455");
        host.run("tap btn_submit");
        assertEquals("两次密码不一致！", host.lastToast());
        host.run("type et_password_again 1234567890123456");
        host.run("tap btn_submit");
        assertEquals("密码重置成功", host.lastToast());
        assertTrue(host.top() instanceof LoginActivity);
        // the 16-character password set here logs in
        typeLogin("13800000002", "1234567890123456");
        assertTrue(host.top() instanceof NewMainActivity);
    }

    @Test
    public void changePasswordClosesEveryScreenToLogin() {
        openUserCenter("13800000002");
        host.run("tap btn_layout_setting");
        host.run("tap item_change_password");
        assertShows("[et_phone] AppCompatEditText \"13800000002\"");
        // The field starts with the account's own phone; any other number is refused before the
        // passwords are checked.
        host.run("type et_phone 13800000001");
        host.run("tap btn_commit");
        assertEquals("手机号与此账号不符！", host.lastToast());
        host.run("type et_phone 13800000002");
        host.run("type et_oldpassword 123456");
        host.run("type et_newpassword 1234567890123");
        host.run("type et_newpassword_again 1234567890123");
        host.run("tap btn_commit");
        host.run("tap tv_sure");
        assertEquals("密码修改成功，请重新登录", host.lastToast());
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(AccountUtils.isLogined(host.top()));
        host.run("back");
        assertNull("every other screen was closed", host.top());
        // The store holds the new password as typed.
        assertEquals("1234567890123", member("13800000002").Password);
    }

    // ---- profile

    @Test
    public void editNicknamePhoneAndSex() {
        openUserCenter("13800000002");
        host.run("tap iv_mine_head_pic");
        host.run("tap item_nick_name");
        // Submitting the unchanged nickname is refused.
        host.run("tap \"完成\"");
        assertEquals("内容未修改！", host.lastToast());
        // Nine characters is one over the 8-character limit.
        host.run("type et_input_txt 123456789");
        host.run("tap \"完成\"");
        assertEquals("昵称长度不能超过8个字符", host.lastToast());
        host.run("type et_input_txt 小王");
        host.run("tap \"完成\"");
        host.run("tap tv_sure");
        assertShows("[tv_nick_name] AppCompatTextView \"小王\"");

        host.run("tap item_layout_phone");
        host.run("type et_input_txt 1390000");
        host.run("tap \"完成\"");
        assertEquals("手机号格式不正确", host.lastToast());
        host.run("type et_input_txt 13900000009");
        host.run("tap \"完成\"");
        host.run("tap tv_sure");
        assertShows("[tv_phone] AppCompatTextView \"13900000009\"");

        host.run("tap item_layout_sex");
        host.run("tap tv_woman");
        assertShows("[tv_sex] AppCompatTextView \"女\"");
        host.run("tap item_real_name");
        // The real name can't be edited from this screen.
        assertEquals("不可修改", host.lastToast());

        Member m = member("13800000002");
        assertEquals("小王", m.NickName);
        assertEquals("13900000009", m.Mobile);
        // Choosing 女 stores sex "2".
        assertEquals("2", m.Sex);
        assertEquals("小王", AccountUtils.getUserByCache(host.top()).getNickName());
    }

    // ---- avatar

    @Test
    public void changeAvatarThroughPickerAndCrop() throws Exception {
        // A 40x30 PNG is written to the public pictures folder so the picker lists it as me.png;
        // being non-square, it has to be cut to a 30x30 square on the crop screen.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openUserCenter("13800000002");
        host.run("tap iv_mine_head_pic");
        host.run("tap item_user_photo");
        host.run("tap \"me.png\"");
        host.run("tap \"确定\"");
        assertShows("图片裁剪");
        host.run("tap \"完成\"");
        assertEquals("上传成功", host.lastToast());
        String url = member("13800000002").ImgUrl;
        // The uploaded avatar's URL points at the scripted backend and is cached locally as well.
        assertTrue(url, url.startsWith(host.backend().url()));
        assertEquals(url, AccountUtils.getUserByCache(host.top()).getImgUrl());
    }

    @Test
    public void storagePermissionRefused() {
        openUserCenter("13800000002");
        // The permission is denied both in the host and on Robolectric's application shadow, so
        // the picker's request is refused either way.
        host.deny("WRITE_EXTERNAL_STORAGE");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        host.run("tap iv_mine_head_pic");
        host.run("tap item_user_photo");
        assertEquals("您拒绝了「图片选择」所需要的相关权限!", host.lastToast());
    }

    // ---- log out, close account, update check

    @Test
    public void logOutBackToLogin() {
        openUserCenter("13800000002");
        host.run("tap btn_layout_setting");
        host.run("tap btn_exit");
        assertShows("确认退出应用？");
        host.run("tap tv_sure");
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(AccountUtils.isLogined(host.top()));
        // logged out, the main screen's head leads to the login screen again
        typeLogin("13800000002", "123456");
        host.run("tap layout_userhead");
        assertTrue(host.top() instanceof NewverUserInfoActivity);
    }

    @Test
    public void closeAccountAfterTenSeconds() {
        openUserCenter("13800000002");
        host.run("tap btn_layout_setting");
        host.run("tap layout_unsubscribe");
        // The confirm button starts disabled with a 10 s countdown; the pattern also accepts 9 in
        // case a second passes before the screen is read.
        assertTrue(host.screenText().matches("(?s).*\\[tv_sure\\] AppCompatTextView \"确认(10|9)s\" \\(disabled\\).*"));
        host.run("wait 8");
        // Still disabled after 8 s; 2 s more enable it.
        assertShows("(disabled)");
        host.run("wait 2");
        host.run("tap tv_sure");
        assertEquals("您已注销此账户", host.lastToast());
        // Closing the account ends the app, deletes the member and clears the login state.
        assertNull("the app is closed", host.top());
        assertNull(member("13800000002"));
        assertFalse(AccountUtils.isLogined(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void manualUpdateCheck() {
        openUserCenter("13800000002");
        host.run("tap btn_layout_setting");
        host.run("tap layout_version_update");
        assertEquals("当前已是最新版本", host.lastToast());

        // a newer edition: the dialog sends the download link to the browser
        host.backend().store().data().getAsJsonObject("Edition").addProperty("FileName", "00000002_dada_driver.apk");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        String apk = host.backend().url() + "/files/dada_driver.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(apk)), browser);
        host.run("tap layout_version_update");
        assertShows("发现新版本1.0.0,是否现在更新？");
        // host.run returns its output, which lists intents sent outside the app.
        assertTrue(host.run("tap tv_sure").contains("[external] android.intent.action.CHOOSER"));
        assertEquals("请在浏览器中点击下载安装包", host.lastToast());
    }

    // ---- become a driver (legacy main screen), customer service

    /** The legacy MainActivity tree's 首页 → HomeView1 (the app opens MainActivity from a push notification). */
    private void openLegacyHome() {
        host.top().startActivity(new Intent(host.top(), MainActivity.class));
        host.run("screen");
        closeNotices();
        host.run("tap rl_home");
    }

    @Test
    public void passengerBecomesDriver() {
        // Starts logged out, past the launcher, so joining as a driver first sends the user to log
        // in.
        host.run("wait 3");
        openLegacyHome();
        host.run("tap ll_driver_join");
        assertEquals("您还未登录", host.lastToast());
        assertTrue(host.top() instanceof LoginActivity);
        typeLogin("13800000002", "123456");
        openLegacyHome();
        host.run("tap ll_driver_join");
        assertShows("请注册成为司机");
        host.run("tap tv_sure");
        // Confirming turns the member into type "1" in both the store and the cache, then asks for
        // the car details.
        assertEquals("还没有车辆信息，请提交车辆信息", host.lastToast());
        assertTrue(host.top() instanceof RegiestVehicleInfoActivity);
        assertEquals("1", member("13800000002").MemberType);
        assertEquals("1", AccountUtils.getUserByCache(host.top()).getMemberType());
    }

    @Test
    public void dialCustomerService() {
        openUserCenter("13800000002");
        host.run("tap btn_layout_lxkf");
        // The dialled number is the stored config's ServiceTelNumber.
        String tel = host.backend().store().config().get("ServiceTelNumber").getAsString();
        assertTrue(host.run("tap tv_call_custom_service").contains("android.intent.action.DIAL tel:" + tel));

        // with no config stored the tap does nothing
        AccountUtils.saveSystemConfigInfo(host.top(), null);
        host.run("tap btn_layout_lxkf");
        assertFalse(host.run("tap tv_call_custom_service").contains("DIAL"));
        // The dialog still opens and shows its title even though no dial intent is sent.
        assertShows("拨打客服电话");
    }
}
