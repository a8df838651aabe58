// Stand-in for the app's backend server (not available here): the /tools/memberInfo.ashx actions:
// accounts and SMS codes, member info, the driver's car and its review steps, uploads, bank cards, wallet and
// member payments.
package com.valdaria.dada.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemberActions {
    private final Store st;

    MemberActions(Store st) {
        this.st = st;
    }

    static void register(BackendServer s) {
        MemberActions a = new MemberActions(s.store());
        String p = "memberInfo";
        s.on(p, "Login", a::login);
        s.on(p, "AppRegister", a::appRegister);
        s.on(p, "SendPhoneCode", a::sendPhoneCode);
        s.on(p, "RetrievePassword", a::retrievePassword);
        s.on(p, "ChangePassword", a::changePassword);
        s.on(p, "MemberCancellation", a::memberCancellation);
        s.on(p, "GetMemberInfo", a::getMemberInfo);
        s.on(p, "UpdateMemberInfo", a::updateMemberInfo);
        s.on(p, "UpLoadMemberImg", a::upLoadMemberImg);
        s.on(p, "GetCarsStatus", a::getCarsStatus);
        s.on(p, "UpdateMemberToDirver", a::updateMemberToDirver);
        s.on(p, "DirverUpToKcOper", a::dirverUpToKcOper);
        s.on(p, "AddOrUpdateMemberCars", a::addOrUpdateMemberCars);
        s.on(p, "GetMemberCars", a::getMemberCars);
        s.on(p, "GetBaseDataList", a::getBaseDataList);
        s.on(p, "GetProvincialCityTable", a::getProvincialCityTable);
        s.on(p, "GetMemberRule", a::getMemberRule);
        s.on(p, "GetPerLearningMaterials", r -> Reply.ok(a.st.data().get("LearningMaterial").getAsString()));
        s.on(p, "GetSystemConfigInfo", r -> Reply.ok(a.st.config()));
        s.on(p, "GetShareInfo", a::getShareInfo);
        s.on(p, "GetMemberBankList", a::getMemberBankList);
        s.on(p, "AddOrUpdateMemberBank", a::addOrUpdateMemberBank);
        s.on(p, "GetMemberCurrentAmount", a::getMemberCurrentAmount);
        s.on(p, "ApplicationForCash", a::applicationForCash);
        s.on(p, "ApplicationCashRecord", a::applicationCashRecord);
        s.on(p, "GetIncomeMemberDataTable", a::getIncomeMemberDataTable);
        s.on(p, "MemberUnUpYuyDriver", a::memberUnUpYuyDriver);
        s.on(p, "MemberCreateGoodsAppPay", r -> a.pay(r, "goods", r.p("goodsId"), "订单支付"));
        s.on(p, "MemberRewardAppPay", r -> a.pay(r, "reward", r.p("goodsId"), "订单加价"));
        s.on(p, "MemberOrderPay", r -> a.pay(r, "order", r.p("goodsId"), "送货订单支付"));
        s.on(p, "QueryPayOrderStatus", a::queryPayOrderStatus);
    }

    // ---- helpers (public static ones may be used by the other action classes) ----

    /** The calling member: memberId, else token. Tokens are checked loosely. */
    public static Member me(Store st, Req r) {
        Member m = st.member(r.p("memberId"));
        return m != null ? m : st.byToken(r.p("token"));
    }

    /** UserInfo as the app reads it (no password). */
    public static Map<String, Object> userInfo(Member m) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("Id", String.valueOf(m.Id));
        u.put("Token", m.Token);
        u.put("MemberType", m.MemberType);
        u.put("Phone", m.Phone);
        u.put("Mobile", m.Mobile);
        u.put("NickName", m.NickName);
        u.put("Name", m.Name);
        u.put("Sex", m.Sex);
        u.put("ImgUrl", m.ImgUrl);
        u.put("CurrentAmount", Store.money(m.CurrentAmount));
        return u;
    }

    /** The next review step of a car: what is missing, else 7 (under review) or 8 (approved). */
    public static int step(Car c) {
        if (c == null) return -1;
        if (c.CarNo.isEmpty() || c.DriverName.isEmpty()) return 1;
        if ("DM".equals(c.CarTypeCode)) {
            if (c.CardOfFrontUrl.isEmpty() || c.CardOfBackUrl.isEmpty()) return 6;
        } else if (c.HandhelCardUrl.isEmpty() && c.CardOfFrontUrl.isEmpty()) {
            return 2;
        }
        if (c.TravelOfFrontUrl.isEmpty() || c.TravelOfBackUrl.isEmpty()) return 3;
        if (c.DriverOfFrontUrl.isEmpty() || c.DriverOfBackUrl.isEmpty()) return 4;
        if (c.CarImgUrl.isEmpty()) return 5;
        if (c.FormalWearImgUrl.isEmpty()) return 9;
        return c.CarsStatus == 8 ? 8 : 7;
    }

    static String statusName(int s) {
        switch (s) {
            case -1: return "还没有车辆信息，请提交车辆信息";
            case 1: return "请完善车辆信息";
            case 2: return "请上传手持身份证照片";
            case 3: return "请上传行驶证主副页照片";
            case 4: return "请上传驾驶证照片";
            case 5: return "请上传车辆照片";
            case 6: return "请上传身份证照片";
            case 7: return "资料已提交，正在审核中";
            case 8: return "审核通过";
            case 9: return "请上传正装照片";
            default: return "";
        }
    }

    /** Car-status Ext (read by the app's GetExtUtil): CarsStatus, CarsCodeType / CarTypeCode, StatusName. */
    public static Map<String, Object> carExt(Car c, int status) {
        Map<String, Object> e = new LinkedHashMap<>();
        String code = c == null ? "" : c.CarTypeCode;
        e.put("CarsStatus", status);
        e.put("CarsCodeType", code);
        e.put("CarTypeCode", code);
        e.put("StatusName", statusName(status));
        return e;
    }

    private Map<String, Object> carExt(Member m) {
        Car c = st.car(m.Id);
        return carExt(c, c == null ? -1 : c.CarsStatus);
    }

    private static String t(String s) {
        return s == null ? "" : s.trim();
    }

    private static final Reply NOT_LOGGED_IN = Reply.fail("请先登录");

    // ---- accounts ----

    Reply login(Req r) {
        Member m = st.byPhone(t(r.p("phone")));
        if (m == null) return Reply.fail("该手机号未注册");
        if (!m.Password.equals(t(r.p("password")))) return Reply.fail("密码错误");
        if (m.Token.isEmpty()) m.Token = st.newToken();
        return Reply.okMsg(userInfo(m), "登录成功").ext(carExt(m));
    }

    Reply sendPhoneCode(Req r) {
        String phone = t(r.p("phone"));
        String type = t(r.p("sendType"));
        if (!phone.matches("1\\d{10}")) return Reply.fail("请输入正确的手机号");
        Member m = st.byPhone(phone);
        if ("1".equals(type) && m != null) return Reply.msg("该手机号已注册，请直接登录");
        if ("2".equals(type) && m == null) return Reply.fail("该手机号未注册");
        if (!"1".equals(type) && !"2".equals(type)) return Reply.fail("发送类型错误");
        String code = String.format("%06d", st.random.nextInt(1000000));
        st.smsCodes.put(phone + "|" + type, code);
        // In this stub the code is only printed to the server console, while the real backend
        // sends it to the phone by SMS.
        System.out.println("[server] SMS to " + phone + ": 您的验证码是 " + code + " (sendType " + type + ")");
        return Reply.msg("验证码已发送");
    }

    /** True when code is the one last sent to phone for sendType; a used code is spent. */
    private boolean takeCode(String phone, String sendType, String code) {
        String key = phone + "|" + sendType;
        String sent = st.smsCodes.get(key);
        if (sent == null || !sent.equals(code)) return false;
        st.smsCodes.remove(key);
        return true;
    }

    Reply appRegister(Req r) {
        String phone = t(r.p("phone"));
        String password = t(r.p("password"));
        String type = t(r.p("memberType"));
        if (!phone.matches("1\\d{10}")) return Reply.fail("请输入正确的手机号");
        if (password.isEmpty()) return Reply.fail("请输入密码");
        if (!"1".equals(type) && !"2".equals(type)) return Reply.fail("会员类型错误");
        if (st.byPhone(phone) != null) return Reply.fail("该手机号已注册");
        if (!takeCode(phone, "1", t(r.p("code")))) return Reply.fail("验证码错误");
        Member m = new Member();
        m.Id = st.nextId("member");
        m.Phone = phone;
        m.Mobile = phone;
        m.Password = password;
        m.MemberType = type;
        m.NickName = "用户" + phone.substring(7);
        m.CreateTime = st.now();
        st.members.put(m.Id, m);
        return Reply.msg("注册成功");
    }

    Reply retrievePassword(Req r) {
        String phone = t(r.p("phone"));
        Member m = st.byPhone(phone);
        if (m == null) return Reply.fail("该手机号未注册");
        String password = t(r.p("password"));
        if (password.isEmpty()) return Reply.fail("请输入新密码");
        if (!takeCode(phone, "2", t(r.p("code")))) return Reply.fail("验证码错误");
        m.Password = password;
        return Reply.msg("密码重置成功");
    }

    Reply changePassword(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        if (!m.Password.equals(t(r.p("oldPassword")))) return Reply.fail("原密码错误");
        String pw = t(r.p("newPassword"));
        if (pw.isEmpty()) return Reply.fail("请输入新密码");
        m.Password = pw;
        m.Token = st.newToken();
        return Reply.msg("密码修改成功，请重新登录");
    }

    Reply memberCancellation(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        m.deleted = true;
        m.Token = "";
        m.DDCarStatus = "0";
        return Reply.msg("账号已注销");
    }

    // ---- member info ----

    Reply getMemberInfo(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        int need = st.config().has("UpToKcCount") ? st.config().get("UpToKcCount").getAsInt() : 0;
        Map<String, Object> fast = new LinkedHashMap<>();
        fast.put("UpToKcCount", need);
        fast.put("UpToKcViewStr", "邀请满" + need + "人可升级快车");
        fast.put("ShareMemberCount", 0);
        fast.put("ShareMemberStr", "您已邀请0人，邀请满" + need + "人可升级快车");
        return Reply.ok(userInfo(m), fast);
    }

    Reply updateMemberInfo(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        if (r.p("nickName") != null) m.NickName = t(r.p("nickName"));
        if (r.p("mobile") != null) m.Mobile = t(r.p("mobile"));
        if (r.p("sex") != null) m.Sex = t(r.p("sex"));
        if (r.p("name") != null) m.Name = t(r.p("name"));
        return Reply.okMsg(userInfo(m), "修改成功");
    }

    Reply updateMemberToDirver(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        m.MemberType = "1";
        Map<String, Object> ext = carExt(m);
        String msg = (int) ext.get("CarsStatus") == 8 ? "您已是认证司机" : (String) ext.get("StatusName");
        return Reply.okMsg(userInfo(m), msg).ext(ext);
    }

    /** Decodes imgData (base64, optionally as a data: URI), else the multipart file part "image". */
    static byte[] image(Req r) {
        String data = r.p("imgData");
        if (data != null && !data.isEmpty()) {
            int comma = data.startsWith("data:") ? data.indexOf(',') : -1;
            return Base64.getMimeDecoder().decode(data.substring(comma + 1).replace(' ', '+'));
        }
        if (r.files.containsKey("image")) return r.files.get("image");
        return r.files.isEmpty() ? null : r.files.values().iterator().next();
    }

    /** Stores the uploaded image; Result = its URL on this server. */
    static String store(Store st, Req r, byte[] img) {
        return r.fileUrl(st.putFile(img, r.p("imgType", ".png")));
    }

    Reply upLoadMemberImg(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        byte[] img;
        try {
            img = image(r);
        } catch (IllegalArgumentException e) {
            return Reply.fail("图片数据错误");
        }
        if (img == null || img.length == 0) return Reply.fail("请选择图片");
        int type = r.i("uploadType", 0);
        if (type == 1) {
            m.ImgUrl = store(st, r, img);
            return Reply.okMsg(m.ImgUrl, "上传成功");
        }
        Car c = st.cars.get(m.Id);
        String url = store(st, r, img);
        if (c == null) return Reply.okMsg(url, statusName(-1)).ext(carExt(null, -1));
        // express (快车) upgrade photos: formal wear (13) and car (9) while the upgrade waits for them
        if ((type == 13 || type == 9) && (c.KcStatus == 9 || c.KcStatus == 10)) {
            if (type == 13) c.FormalWearImgUrl = url; else c.CarImgUrl = url;
            if (!c.KcPhotos.contains("," + type + ",")) c.KcPhotos += "," + type + ",";
            c.KcStatus = c.KcPhotos.contains(",9,") && c.KcPhotos.contains(",13,") ? 7 : 10;
            Map<String, Object> ext = carExt(c, c.CarsStatus);
            ext.put("CarsStatus2", c.KcStatus);
            return Reply.okMsg(url, "上传成功").ext(ext);
        }
        switch (type) {
            case 2: c.HandhelCardUrl = url; break;
            case 3: c.TravelOfFrontUrl = url; break;
            case 4: c.TravelOfBackUrl = url; break;
            case 5: c.DriverOfFrontUrl = url; break;
            case 6: c.DriverOfBackUrl = url; break;
            case 7: c.CardOfFrontUrl = url; break;
            case 8: c.CardOfBackUrl = url; break;
            case 9: c.CarImgUrl = url; break;
            case 13: c.FormalWearImgUrl = url; break;
            default: return Reply.fail("上传类型错误");
        }
        if (c.CarsStatus == 8) c.CarsStatus = 7; // a changed document is reviewed again
        c.CarsStatus = step(c);
        return Reply.okMsg(url, "上传成功").ext(carExt(c, c.CarsStatus));
    }

    // ---- car ----

    Reply getCarsStatus(Req r) {
        Member m = st.member(r.p("memberId"));
        if (m == null) m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        Car c = st.car(m.Id);
        if (c != null && c.CarsStatus == 7) c.reviewTold = true; // told once: the next read approves it
        return Reply.ok(null, carExt(c, c == null ? -1 : c.CarsStatus));
    }

    Reply addOrUpdateMemberCars(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        String carNo = t(r.p("carNo"));
        String driverName = t(r.p("driverName"));
        if (carNo.isEmpty()) return Reply.fail("请输入车牌号");
        if (driverName.isEmpty()) return Reply.fail("请输入司机姓名");
        Car c = st.cars.get(m.Id);
        if (c == null) {
            c = new Car();
            c.Id = st.nextId("car");
            c.MemberId = m.Id;
            c.CreateTime = st.now();
            st.cars.put(m.Id, c);
        }
        c.CarTypeCode = r.p("carTypeCode", "XJC").isEmpty() ? "XJC" : t(r.p("carTypeCode"));
        c.CarNo = carNo;
        c.DriverName = driverName;
        c.DriverPhone = t(r.p("DriverPhone", r.p("driverPhone", m.Phone)));
        c.CarGroupId = r.p("carGroupId", "0");
        c.CarsGroupName = "";
        for (JsonElement e : st.data().getAsJsonArray("Fleets")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("Id").getAsString().equals(c.CarGroupId)) c.CarsGroupName = f.get("CarGroupName").getAsString();
        }
        if (m.Name.isEmpty()) m.Name = driverName;
        m.MemberType = "1";
        if (c.CarsStatus == 8) c.CarsStatus = 7; // changed car info is reviewed again
        c.CarsStatus = step(c);
        return Reply.msg("车辆信息提交成功").ext(carExt(c, c.CarsStatus));
    }

    Reply getMemberCars(Req r) {
        Member m = st.member(r.p("memberId"));
        if (m == null) m = me(st, r);
        if (m == null) return Reply.fail("会员不存在");
        Car c = st.car(m.Id);
        List<Object> list = new ArrayList<>();
        if (c != null) list.add(c);
        return Reply.ok(list);
    }

    Reply dirverUpToKcOper(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        Car c = st.car(m.Id);
        if (c == null || c.CarsStatus != 8) {
            return Reply.fail("请先完成车辆认证").ext(kcExt(c == null ? 0 : c.KcStatus));
        }
        if (r.p("carVersion") != null && !t(r.p("carVersion")).isEmpty()) c.CarVersion = t(r.p("carVersion"));
        if (r.p("carColor") != null && !t(r.p("carColor")).isEmpty()) c.CarColor = t(r.p("carColor"));
        if (c.KcStatus == 7) c.KcStatus = 8; // submitted photos: approved when read
        if (c.KcStatus == 8) return Reply.msg("您的升级快车已审核通过").ext(kcExt(8));
        if (c.KcStatus != 10) {
            c.KcStatus = 9;
            c.KcPhotos = "";
        }
        return Reply.msg("请上传照片").ext(kcExt(c.KcStatus));
    }

    /** Ext of DirverUpToKcOper: CarsStatus2 (read by the app's GetExtUtil.getCarsStatus2). */
    static Map<String, Object> kcExt(int kc) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("CarsStatus2", kc);
        e.put("StatusName", kc == 8 ? "审核通过" : kc == 9 || kc == 10 ? "请上传照片" : "");
        return e;
    }

    // ---- fixed content ----

    Reply getBaseDataList(Req r) {
        String b = t(r.p("baseData"));
        if ("1".equals(b)) return Reply.ok(st.data().getAsJsonArray("CarTypes"));
        if ("2".equals(b)) return Reply.ok(st.data().getAsJsonArray("Fleets"));
        return Reply.fail("基础数据类型错误");
    }

    Reply getProvincialCityTable(Req r) {
        String parent = r.p("parentId", "0").trim();
        if (parent.isEmpty()) parent = "0";
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : st.data().getAsJsonArray("Provinces")) {
            if (e.getAsJsonObject().get("ParentId").getAsString().equals(parent)) rows.add(e);
        }
        return Reply.ok(rows);
    }

    Reply getMemberRule(Req r) {
        JsonElement e = st.data().getAsJsonObject("Rules").get(t(r.p("ruleCode")));
        if (e == null) return Reply.fail("规则不存在");
        return Reply.ok(e.getAsString());
    }

    Reply getShareInfo(Req r) {
        return Reply.ok(st.data().getAsJsonObject("Share"));
    }

    // ---- bank cards and wallet ----

    Reply getMemberBankList(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        List<BankCard> list = new ArrayList<>();
        for (BankCard b : st.bankCards) if (b.MemberId == m.Id) list.add(b);
        return Reply.ok(list);
    }

    private BankCard card(Member m, String id) {
        for (BankCard b : st.bankCards) {
            if (b.MemberId == m.Id && String.valueOf(b.Id).equals(t(id))) return b;
        }
        return null;
    }

    Reply addOrUpdateMemberBank(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        String no = t(r.p("bankOfNo"));
        String name = t(r.p("name"));
        if (no.isEmpty()) return Reply.fail("请输入银行卡号");
        if (name.isEmpty()) return Reply.fail("请输入开户名");
        String id = t(r.p("id"));
        BankCard b;
        if (id.isEmpty()) {
            b = new BankCard();
            b.Id = st.nextId("bank");
            b.MemberId = m.Id;
            st.bankCards.add(b);
        } else {
            b = card(m, id);
            if (b == null) return Reply.fail("银行卡不存在");
        }
        b.BankOfNo = no;
        b.Name = name;
        b.Phone = t(r.p("phone"));
        b.BankOfName = t(r.p("bankOfName"));
        b.OpeningBank = t(r.p("openingBank"));
        b.IsDefault = r.p("isDefault", "0");
        return Reply.msg(id.isEmpty() ? "添加成功" : "修改成功");
    }

    Reply getMemberCurrentAmount(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("YuyPayAmount", m.YuyPayAmount);
        o.put("CurrentAmount", m.CurrentAmount);
        return Reply.ok(o);
    }

    /** Minimum balance for a withdrawal (the wallet: "满200元方可提现"). */
    static final double CASH_MIN_BALANCE = 200;

    Reply applicationForCash(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        BankCard b = card(m, r.p("memberBankId"));
        if (b == null) return Reply.fail("请先添加银行卡");
        double cash = r.d("withCash", -1);
        if (cash <= 0) return Reply.fail("请输入正确的提现金额");
        if (cash > m.CurrentAmount) return Reply.fail("提现金额不能大于余额");
        if (m.CurrentAmount < CASH_MIN_BALANCE) return Reply.fail("余额满200元方可提现");
        Withdrawal w = new Withdrawal();
        w.Id = st.nextId("withdrawal");
        w.MemberId = m.Id;
        w.MemberBankId = b.Id;
        w.Money = Store.round2(cash);
        w.CreateTime = st.now();
        st.withdrawals.add(w);
        m.CurrentAmount = Store.round2(m.CurrentAmount - cash);
        return Reply.msg("提现申请成功");
    }

    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D*(\\d{1,2})\\D*(\\d{1,2})");

    /** A date text ("yyyyMMdd", "yyyy-MM-dd", "yyyy年M月d日", with or without a time) as yyyyMMdd, or null. */
    static String day(String s) {
        if (s == null) return null;
        s = s.trim();
        if (s.matches("\\d{8}.*")) return s.substring(0, 8);
        Matcher mt = DATE.matcher(s);
        if (!mt.find()) return null;
        return mt.group(1) + String.format("%02d%02d", Integer.parseInt(mt.group(2)), Integer.parseInt(mt.group(3)));
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" time lies within the begin..end dates (inclusive; a missing bound is open). */
    static boolean within(String time, Req r) {
        String d = day(time);
        String b = day(r.p("beginTime"));
        String e = day(r.p("endTime"));
        return d != null && (b == null || d.compareTo(b) >= 0) && (e == null || d.compareTo(e) <= 0);
    }

    Reply applicationCashRecord(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        List<Withdrawal> rows = new ArrayList<>();
        for (Withdrawal w : st.withdrawals) if (w.MemberId == m.Id && within(w.CreateTime, r)) rows.add(w);
        Collections.reverse(rows);
        return Reply.paged(rows, r.i("pageIndex", 1), r.i("pageSize", 0));
    }

    Reply getIncomeMemberDataTable(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        int type = r.i("incomeType", 0);
        List<LedgerRow> rows = new ArrayList<>();
        for (LedgerRow l : st.ledger) {
            if (l.MemberId == m.Id && (type != 1 && type != -1 || l.Type == type) && within(l.CreateTime, r)) rows.add(l);
        }
        Collections.reverse(rows);
        return Reply.paged(rows, r.i("pageIndex", 1), r.i("pageSize", 0));
    }

    Reply memberUnUpYuyDriver(Req r) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        BankCard b = card(m, r.p("memberBankId"));
        if (b == null) return Reply.fail("请先添加银行卡");
        Car c = st.car(m.Id);
        if ((c == null || !c.IsYuyCar) && m.YuyPayAmount <= 0) return Reply.fail("您还不是预约车");
        if (c != null) c.IsYuyCar = false;
        if (m.YuyPayAmount > 0) {
            // the deposit goes back to the card like a withdrawal
            Withdrawal w = new Withdrawal();
            w.Id = st.nextId("withdrawal");
            w.MemberId = m.Id;
            w.MemberBankId = b.Id;
            w.Money = Store.round2(m.YuyPayAmount);
            w.CreateTime = st.now();
            st.withdrawals.add(w);
            m.YuyPayAmount = 0;
            return Reply.msg("已关闭预约车，押金将退回您的银行卡");
        }
        return Reply.msg("已关闭预约车");
    }

    // ---- payments ----

    /**
     * A pay order for a registered target kind (Store.payTargets). payType 5 pays from the balance at once and
     * applies the payment; 2 (WeChat) stays unpaid: WeChat can't complete here.
     */
    Reply pay(Req r, String kind, String id, String title) {
        Member m = me(st, r);
        if (m == null) return NOT_LOGGED_IN;
        Store.PayTarget t = st.payTargets.get(kind);
        Double due = t == null ? null : t.due(m, id, r);
        if (due == null) return Reply.fail("订单不存在或无需支付");
        String payType = r.p("payType", "2");
        PayOrder o = st.payOrder(m, payType, due, kind, id, title);
        if (o == null) return Reply.fail("余额不足，请选择其他支付方式");
        if (o.Paid) {
            st.settle(o);
            return Reply.okMsg(o, "支付成功");
        }
        return Reply.okMsg(o, "请完成支付");
    }

    Reply queryPayOrderStatus(Req r) {
        PayOrder o = st.payOrders.get(t(r.p("orderNo")));
        if (o == null) return Reply.fail("订单不存在");
        return o.Paid ? Reply.okMsg(o, "支付成功") : Reply.fail("未支付");
    }
}
