/*
 * Screen tests of the driver's onboarding and vehicle upgrades. Each test starts either a new
 * driver at a chosen stage, with VehicleTestBase's newDriver or newDriverAtStep, or the seeded
 * driver 1. It then taps through the pages and checks the toast, the top activity and the
 * backend's Car record. Onboarding is a chain: newDriverAtStep with only the type code lands on
 * the ID photo page, and each longer code list lands one page further (vehicle licence, driving
 * licence, car photo, formal wear). The reservation-car upgrade pays through WeChat, which never
 * confirms in these tests, so that car stays unflagged.
 */
package com.valdaria.dada.driver.vehicle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdaria.dada.driver.activity.ImagePagerActivity;
import com.valdaria.dada.driver.activity.MainActivity;
import com.valdaria.dada.driver.activity.MyCarMessageActivity;
import com.valdaria.dada.driver.activity.MyYuYueCarActivity;
import com.valdaria.dada.driver.activity.RegiestVehicleInfoActivity;
import com.valdaria.dada.driver.activity.UpdateDMShenFenZhengActivity;
import com.valdaria.dada.driver.activity.UpdateJiaShiZheng;
import com.valdaria.dada.driver.activity.UpdateShenFenZheng;
import com.valdaria.dada.driver.activity.UpdateXingShiZheng;
import com.valdaria.dada.driver.activity.UpgradeCarActivity;
import com.valdaria.dada.driver.activity.UpgradeFastCarImageActivity;
import com.valdaria.dada.driver.activity.newversion.DriverMainActivity;
import com.valdaria.dada.driver.activity.newversion.NewUpdateCarPhoto;
import com.valdaria.dada.driver.activity.newversion.NewUpdateFormalWearPhoto;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;
import com.valdaria.dada.server.Car;
import com.valdaria.dada.server.PayOrder;

import android.content.Intent;

import org.junit.Test;

/**
 * The driver's onboarding steps, my vehicle, the reservation car and the express-car upgrade, from the
 * driver's main screen (that upgrade from the legacy MainActivity's 我的 tab, which a push notification opens).
 */
public class VehicleJobsTest extends VehicleTestBase {

    /** 车辆信息 asks for the car status and opens the page of the missing step. */
    @Test
    public void vehicleInfoRoutesToTheMissingStep() throws Exception {
        newDriver("XJC", "2");
        // Dialogs over the driver screen are closed first so the tap lands on btn_tvclxx.
        closeDialogs();
        // The vehicle-info button routes by the car's stage: with the code list "2" the vehicle
        // licence is next, so it toasts for it and opens that page.
        host.run("tap btn_tvclxx");
        assertToast("请上传行驶证主副页照片");
        assertTop(UpdateXingShiZheng.class);
    }

    /** Plate, driver and phone (with the city and the type from the pickers) are registered; then the ID photo page. */
    @Test
    public void registerVehicleInfo() throws Exception {
        logInNewDriver();
        // A driver with no car yet is sent straight to the registration form.
        assertToast("您还未提交车辆信息，请先提交车辆信息");
        assertTop(RegiestVehicleInfoActivity.class);
        host.run("tap city_choose");
        host.run("tap \"陕西省\"");
        host.run("tap \"西安市\"");
        host.run("tap \"碑林区\"");
        // The picker takes province, city and district in three taps and shows them joined by
        // spaces.
        assertShows("[tv_city] AppCompatTextView \"陕西省 西安市 碑林区\"");
        // The picker closes itself after the district is picked.
        assertEquals(null, host.topDialog());
        host.run("tap btn_submit");
        assertToast("请输入车牌号");
        host.run("type et_car_number 陕A1");
        host.run("tap btn_submit");
        // A plate of three characters is refused as malformed, while the full plate passes.
        assertToast("请输入正确的车牌号");
        host.run("type et_car_number 陕A88888");
        host.run("type et_driver_name 李四");
        host.run("type et_identity_id 123");
        host.run("tap btn_submit");
        // et_identity_id is checked with the phone-number message: 123 is refused and NEW_DRIVER
        // is accepted.
        assertToast("请输入正确的手机号码");
        host.run("type et_identity_id " + NEW_DRIVER);
        host.run("tap cartype_choose");
        // Picking 面包车 stores the code MBC, as checked below.
        host.run("tap \"面包车\"");
        host.run("tap btn_submit");
        assertTop(UpdateShenFenZheng.class);
        assertShows("上传手持身份证照片");
        Car c = car(NEW_DRIVER);
        assertEquals("陕A88888", c.CarNo);
        assertEquals("李四", c.DriverName);
        assertEquals("MBC", c.CarTypeCode);
        // Registration leaves CarsStatus at 2, and the ID photo step raises it to 3 in
        // uploadIdPhoto.
        assertEquals(2, c.CarsStatus);
    }

    /** The ID photo (front side, when reached from the main screen) is uploaded; then the vehicle licence. */
    @Test
    public void uploadIdPhoto() throws Exception {
        // With only the type code, the new driver stands at the ID photo page.
        newDriverAtStep("XJC");
        assertTop(UpdateShenFenZheng.class);
        host.run("tap btn_submit");
        // A submit with no picked photo toasts and stays on the page.
        assertToast("请先添加照片");
        pickPhoto("choose_photo");
        host.run("tap btn_submit");
        assertTop(UpdateXingShiZheng.class);
        assertFalse(car(NEW_DRIVER).CardOfFrontUrl.isEmpty());
        assertEquals(3, car(NEW_DRIVER).CarsStatus);
    }

    /** An express (DM) car's ID card, front then back. */
    @Test
    public void uploadIdCardBothSides() throws Exception {
        // A DM car gets the two-sided UpdateDMShenFenZhengActivity rather than UpdateShenFenZheng.
        newDriver("DM");
        closeDialogs();
        host.run("tap btn_tvclxx");
        assertTop(UpdateDMShenFenZhengActivity.class);
        pickPhoto("choose_photo");
        host.run("tap btn_submit");
        // The back side is checked on its own and is picked through choose_xsz_fu, the id the
        // licence pages use for their second page.
        assertToast("请上身份证背面照片");
        pickPhoto("choose_xsz_fu");
        host.run("tap btn_submit");
        assertTop(UpdateXingShiZheng.class);
        Car c = car(NEW_DRIVER);
        assertFalse(c.CardOfFrontUrl.isEmpty() || c.CardOfBackUrl.isEmpty());
    }

    /** The vehicle licence's two pages; then the driving licence. */
    @Test
    public void uploadVehicleLicence() throws Exception {
        newDriverAtStep("XJC", "2");
        assertTop(UpdateXingShiZheng.class);
        host.run("tap btn_submit");
        // Only the main-page toast is seen here; both pages are then picked before a single
        // submit.
        assertToast("请上传行驶证主页图片");
        pickPhoto("choose_photo");
        pickPhoto("choose_xsz_fu");
        host.run("tap btn_submit");
        assertTop(UpdateJiaShiZheng.class);
        Car c = car(NEW_DRIVER);
        assertFalse(c.TravelOfFrontUrl.isEmpty() || c.TravelOfBackUrl.isEmpty());
    }

    /** The driving licence's two pages (its own prompt); then the car photo. */
    @Test
    public void uploadDrivingLicence() throws Exception {
        newDriverAtStep("XJC", "2", "3", "4");
        assertTop(UpdateJiaShiZheng.class);
        host.run("tap btn_submit");
        assertToast("请上传驾驶证主页图片");
        pickPhoto("choose_photo");
        host.run("tap btn_submit");
        // Unlike the vehicle licence, the driving licence toasts for each missing page in turn.
        assertToast("请上传驾驶证副页图片");
        pickPhoto("choose_xsz_fu");
        host.run("tap btn_submit");
        assertTop(NewUpdateCarPhoto.class);
        Car c = car(NEW_DRIVER);
        assertFalse(c.DriverOfFrontUrl.isEmpty() || c.DriverOfBackUrl.isEmpty());
    }

    /** The car photo; then the formal-wear photo. */
    @Test
    public void uploadCarPhoto() throws Exception {
        newDriverAtStep("XJC", "2", "3", "4", "5", "6");
        assertTop(NewUpdateCarPhoto.class);
        host.run("tap btn_submit");
        assertToast("请先添加照片");
        pickPhoto("choose_photo");
        host.run("tap btn_submit");
        assertTop(NewUpdateFormalWearPhoto.class);
        assertFalse(car(NEW_DRIVER).CarImgUrl.isEmpty());
    }

    /** The formal-wear photo completes the data; 车辆信息 then says 审核中 once, later opens the car. */
    @Test
    public void uploadFormalWearPhoto() throws Exception {
        // The longest code list puts the driver on the last upload page.
        newDriverAtStep("XJC", "2", "3", "4", "5", "6", "9");
        assertTop(NewUpdateFormalWearPhoto.class);
        assertShows("请上传个人正装照片");
        host.run("tap btn_submit");
        assertToast("请先添加照片");
        pickPhoto("choose_photo");
        host.run("tap btn_submit");
        assertTop(DriverMainActivity.class);
        if (host.screenText().contains("[tv_besure]")) host.run("tap tv_besure"); // the greeting may answer last
        assertShows("您的车辆资料正在审核中");
        // tv_sure dismisses the review notice so the vehicle-info button can be tapped.
        host.run("tap tv_sure");
        closeDialogs();
        host.run("tap btn_tvclxx");
        assertToast("资料已提交，正在审核中");
        assertShows("您的资料已提交，请耐心等待");
        host.run("tap tv_cancel");
        // After the first tap reports review and tv_cancel closes its dialog, the second tap finds
        // the car approved and opens it with the plate registered for this driver.
        host.run("tap btn_tvclxx");
        assertToast("您的车辆认证已通过，禁止修改!");
        assertTop(MyCarMessageActivity.class);
        assertShows("陕A88888");
    }

    /** An approved car opens my vehicle; a certificate image opens the image pager at that image. */
    @Test
    public void myVehicleWithCertificates() throws Exception {
        logInSeededDriver();
        host.run("tap btn_tvclxx");
        assertToast("您的车辆认证已通过，禁止修改!");
        assertTop(MyCarMessageActivity.class);
        // The fields come from seeded car 1 and its fleet.
        assertShows("[tv_driver_name] AppCompatTextView \"张三\"");
        assertShows("[tv_carnumber] AppCompatTextView \"陕A12345\"");
        assertShows("[tv_cartype] AppCompatTextView \"顺风车\"");
        assertShows("[tv_fleet_name] AppCompatTextView \"一号车队\"");
        host.run("tap iv_jszzb");
        assertTop(ImagePagerActivity.class);
        Intent shown = host.top().getIntent();
        // The pager gets a one-element array holding car 1's DriverOfFrontUrl; the -1 default
        // would expose a missing index extra.
        assertArrayEquals(new String[]{host.backend().store().cars.get(1).DriverOfFrontUrl}, shown.getStringArrayExtra("image_urls"));
        assertEquals(0, shown.getIntExtra("image_index", -1));
    }

    /** The reservation-car form is sent with the car's location; the annual fee goes to WeChat and stays unpaid. */
    @Test
    public void upgradeToReservationCar() throws Exception {
        logIn("13800000001");
        // Up to two greeting dialogs are closed until the upgrade button shows.
        for (int i = 0; i < 2 && !host.screenText().contains("[btn_goto_update]"); i++) host.run("tap tv_besure");
        host.run("tap btn_goto_update");
        assertTop(UpgradeCarActivity.class);
        host.run("tap tv_upcar_cartype");
        host.run("type et_shcode 商务车");
        host.run("tap tv_sure");
        host.run("type et_upcar_start_price 10");
        host.run("type et_upcar_pre_kilometre 2");
        host.run("type et_upcar_service_introduce 电话13800000001");
        host.run("tap et_upcar_submit");
        // The introduction may hold at most 8 digits, so the 11-digit phone is refused and 七座商务,
        // with none, passes.
        assertToast("服务介绍数字不能多于8位");
        host.run("type et_upcar_service_introduce 七座商务");
        host.run("tap et_upcar_submit");
        assertToast("请先选择图片");
        pickPhoto("\"+\"");
        host.run("wait 2");
        host.run("tap et_upcar_submit");
        // Submitting shows the annual fee of 365 before any payment.
        assertShows("年费:365元");
        Car c = host.backend().store().cars.get(1);
        assertEquals("商务车", c.YuyCarName);
        // The form is stored before payment, with the car's position and a place keyword.
        assertEquals("108.9398,34.3416", c.YuyCarLonLat);
        assertFalse(c.YuyLoactionKeyWords.isEmpty());
        host.run("tap ll_confirm_to_pay");
        assertTop(WXPayEntryActivity.class);
        // Nothing is paid, so the car is not yet a reservation car and every pay order stays
        // unpaid.
        assertFalse(c.IsYuyCar);
        for (PayOrder o : host.backend().store().payOrders.values()) assertFalse(o.Paid);
    }

    /** My reservation car moves to the place found at the device's position. */
    @Test
    public void moveMyReservationCar() throws Exception {
        // c is the store's own record, so the later checks see what the app wrote to it.
        Car c = seedReservationCar();
        logInSeededDriver();
        host.run("tap btn_imgsjyyc");
        assertTop(MyYuYueCarActivity.class);
        // The seeded day price of 300 shows per day.
        assertShows("[tv_my_yyc_support_whole_day_price] AppCompatTextView \"300元/天\"");
        host.run("tap tv_besure");
        host.run("tap tv_sure");
        // Confirming before any location fix is refused, and the 3 s wait lets tv_qidian fill with
        // a place.
        assertToast("未获取到定位，无法更新位置。");
        host.run("wait 3");
        String place = ((android.widget.TextView) host.top().findViewById(com.valdaria.dada.driver.R.id.tv_qidian)).getText().toString();
        assertFalse(place.isEmpty());
        host.run("tap tv_besure");
        assertShows("确认修改位置为" + place + "？");
        host.run("tap tv_sure");
        assertToast("更新位置信息成功");
        assertTop(DriverMainActivity.class);
        assertEquals(place, c.YuyLoactionKeyWords);
        assertFalse(c.YuyCarLonLat.equals("108.90,34.30"));
        // Only the place moved: the position differs from the seeded one and the start price keeps
        // 10.
        assertEquals("10", c.YuyStartPrice);
    }

    /** The express upgrade (legacy 我的 tab): model and colour, then the two photos, then approved. */
    @Test
    public void upgradeToExpressCar() throws Exception {
        logInSeededDriver();
        // The legacy MainActivity is started directly, the way a tapped push opens it.
        host.top().startActivity(new Intent(host.top(), MainActivity.class));
        host.run("wait 1");
        closeDialogs();
        host.run("tap layout_mine");
        host.run("tap btn_up_fastcar");
        host.run("tap tv_sure");
        assertToast("请输入车辆型号");
        host.run("type et_car_brand 大众朗逸");
        host.run("type et_car_color 白色");
        host.run("tap tv_sure");
        // Once model and colour are given, tv_sure toasts for photos and opens the photo page.
        assertToast("请上传照片");
        assertTop(UpgradeFastCarImageActivity.class);
        host.run("tap btn_submit");
        assertToast("请上传个人正装照片");
        pickPhoto("choose_photo");
        pickPhoto("choose_xsz_fu");
        host.run("tap btn_submit");
        assertTop(DriverMainActivity.class);
        // Submitting leaves KcStatus at 7, while a refused upgrade keeps 0, as
        // upgradesNeedAnApprovedCar shows.
        assertEquals(7, host.backend().store().cars.get(1).KcStatus);
        closeDialogs();
        host.run("back");
        host.run("back");
        // The two backs return to MainActivity for a second try.
        assertTop(MainActivity.class);
        host.run("tap btn_up_fastcar");
        host.run("type et_car_brand 大众朗逸");
        host.run("type et_car_color 白色");
        host.run("tap tv_sure");
        // The second try with the same model is answered as approved and stays on MainActivity.
        assertToast("您的升级快车已审核通过！");
        assertTrue(host.top() instanceof MainActivity);
    }

    /** Both upgrades need an approved car: the main screen refuses the reservation car, the server the express car. */
    @Test
    public void upgradesNeedAnApprovedCar() throws Exception {
        newDriver("XJC", "2");
        closeDialogs();
        host.run("tap btn_imgsjyyc");
        // The main screen refuses the reservation car itself and stays on the driver screen.
        assertToast("您的车辆信息不完善或审核中,暂无法发布行程");
        assertTop(DriverMainActivity.class);
        host.top().startActivity(new Intent(host.top(), MainActivity.class));
        host.run("wait 1");
        closeDialogs();
        host.run("tap layout_mine");
        host.run("tap btn_up_fastcar");
        host.run("type et_car_brand 大众朗逸");
        host.run("type et_car_color 白色");
        host.run("tap tv_sure");
        assertToast("请先完成车辆认证");
        assertTop(MainActivity.class);
        // The server's refusal leaves KcStatus untouched at 0.
        assertEquals(0, car(NEW_DRIVER).KcStatus);
    }
}
