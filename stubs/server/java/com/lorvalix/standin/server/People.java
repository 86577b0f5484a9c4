// Stand-in for the app's backend, which can't be had: the actions about people and the state they
// change (device ids, login and logout, members, sign-in and missions, phone numbers, reservations,
// lower-price requests, a seller's car published and its status, uploads, reports, analytics).
package com.lorvalix.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvalix.standin.server.StandInData.Car;
import com.lorvalix.standin.server.StandInData.Dealer;
import com.lorvalix.standin.server.StandInData.Device;
import com.lorvalix.standin.server.StandInData.Member;
import com.lorvalix.standin.server.StandInData.Mission;
import com.lorvalix.standin.server.StandInData.MissionGroup;
import com.lorvalix.standin.server.StandInData.Type;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lorvalix.standin.server.Cars.obj;

class People {
    private final StandInData d;
    private final Cars cars;

    People(StandInData d, Cars cars) {
        this.d = d;
        this.cars = cars;
    }

    static long today() {
        Calendar c = Calendar.getInstance();
        return (c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
    }

    static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    // ---------------------------------------------------------------- device, login, member

    /** The same device (uniqueid, else imei, else guid) always gets the same ids; a member's session (appuk) goes on. */
    Map<String, Object> mobileDeviceId(Req r) {
        String key = !r.s("uniqueid").isEmpty() ? r.s("uniqueid") : !r.s("imei").isEmpty() ? r.s("imei") : r.s("guid");
        if (key.isEmpty()) {
            throw new StandInServer.Fail("缺少设备标识");
        }
        Device dev = d.devices.get(key);
        if (dev == null) {
            dev = new Device();
            dev.yiDaId = "YD" + (100000 + d.devices.size() + 1);
            dev.deviceId = String.valueOf(500000 + d.devices.size() + 1);
            dev.appuk = d.newToken("anon");
            d.devices.put(key, dev);
        }
        Member m = d.member(r);
        return obj("YiDaId", dev.yiDaId, "DeviceId", dev.deviceId, "Appuk", m != null ? m.appuk : dev.appuk);
    }

    /** The same type and uid always log in the same member, whose AppUK then names it in later requests. */
    Map<String, Object> oauthLogin(Req r) {
        String type = r.s("type");
        String uid = r.s("uid");
        if (type.isEmpty() || uid.isEmpty()) {
            throw new StandInServer.Fail("登录参数不完整");
        }
        Member m = d.membersByKey.get(type + ":" + uid);
        if (m == null) {
            m = new Member();
            m.id = d.membersByKey.size() + 1;
            m.key = type + ":" + uid;
            m.appuk = d.newToken("uk");
            m.ticket = d.newToken("tk");
            m.nickname = "车友" + m.id;
            d.membersByKey.put(m.key, m);
        }
        if (!r.s("nickname").isEmpty()) {
            m.nickname = r.s("nickname");
        }
        d.sessions.put(m.appuk, m);
        return obj("Username", m.nickname, "Ticket", m.ticket, "AppUK", m.appuk);
    }

    /** The app's own login form: a phone's first login sets its password, later ones must give the same. */
    Map<String, Object> userLogin(Req r) {
        String phone = r.s("phone");
        String password = r.s("password");
        if (!validPhone(phone)) {
            throw new StandInServer.Fail("请输入正确的手机号");
        }
        if (password.length() < 6) {
            throw new StandInServer.Fail("密码至少6位");
        }
        Member m = d.membersByKey.get("phone:" + phone);
        if (m == null) {
            m = new Member();
            m.id = d.membersByKey.size() + 1;
            m.key = "phone:" + phone;
            m.appuk = d.newToken("uk");
            m.ticket = d.newToken("tk");
            m.nickname = phone;
            m.password = password;
            d.membersByKey.put(m.key, m);
        } else if (!m.password.equals(password)) {
            throw new StandInServer.Fail("手机号或密码错误");
        }
        d.sessions.put(m.appuk, m);
        return obj("Username", m.nickname, "Ticket", m.ticket, "AppUK", m.appuk);
    }

    Map<String, Object> userLogout(Req r) {
        d.sessions.remove(r.appuk);
        return obj("AppUK", d.newToken("anon"));
    }

    private Member loggedIn(Req r) {
        Member m = d.member(r);
        if (m == null) {
            throw new StandInServer.Fail("请先登录");
        }
        return m;
    }

    Map<String, Object> userInfo(Req r) {
        Member m = loggedIn(r);
        return obj("DeviceId", "", "Username", m.nickname, "Ticket", m.ticket, "AppUK", m.appuk, "Photograph", d.img("avatar" + m.id));
    }

    Map<String, Object> memberInfo(Member m) {
        long today = today();
        return obj("UserCoinNumber", m.coins, "SignInNumber", m.lastSignDay >= today - 1 ? m.signNumber : 0,
                "SignInStatus", m.lastSignDay == today ? 1 : 0, "ShoppingMallUrl", "/page/" + d.missions.shoppingMallUrl + ".html",
                "ChargedCoinNumber", m.charged, "IsShowCoinSystem", 1);
    }

    Map<String, Object> memberInfo(Req r) {
        Member m = loggedIn(r);
        m.charged = 0;
        return memberInfo(m);
    }

    /** Mission status: 0 not done, 2 done (its coins given). */
    Map<String, Object> missionList(Req r) {
        Member m = loggedIn(r);
        m.charged = 0;
        long today = today();
        int streak = m.lastSignDay >= today - 1 ? m.signNumber : 0;
        List<Object> signs = new ArrayList<>();
        for (int i = 0; i < d.missions.signCoins.size(); i++) {
            signs.add(obj("MissionId", d.missions.signInId, "MissionTypeId", 0, "MissionTypeName", "签到", "Name", "第" + (i + 1) + "天",
                    "Description", "连续签到第" + (i + 1) + "天", "CoinNumber", d.missions.signCoins.get(i), "MissionStatus", i < streak ? 2 : 0));
        }
        List<Object> groups = new ArrayList<>();
        for (MissionGroup g : d.missions.groups) {
            List<Object> items = new ArrayList<>();
            for (Mission ms : g.items) {
                items.add(obj("MissionId", ms.id, "MissionTypeId", ms.typeId, "MissionTypeName", ms.typeName, "Name", ms.name,
                        "Description", ms.description, "CoinNumber", ms.coins, "MissionStatus", m.done.contains(ms.id) ? 2 : 0));
            }
            groups.add(obj("Name", g.name, "ItemList", items));
        }
        return obj("MemberInfo", memberInfo(m), "SignList", signs, "GroupList", groups, "CoinHelpUrl", d.page(d.missions.coinHelpUrl));
    }

    /** Sign-in once a day (coins by the streak day), any other mission's coins once; ChargedCoinNumber is what this call gave. */
    Map<String, Object> completeMission(Req r) {
        Member m = loggedIn(r);
        String id = r.s("missionid");
        m.charged = 0;
        if (id.equals(d.missions.signInId)) {
            long today = today();
            if (m.lastSignDay == today) {
                throw new StandInServer.Fail("今天已签到");
            }
            m.signNumber = (m.lastSignDay == today - 1 ? m.signNumber % d.missions.signCoins.size() : 0) + 1;
            m.lastSignDay = today;
            m.charged = d.missions.signCoins.get(m.signNumber - 1);
        } else {
            Mission ms = mission(id);
            if (ms == null) {
                throw new StandInServer.Fail("任务不存在");
            }
            if (r.i("activetype", 1) > 0 && m.done.add(id)) {
                m.charged = ms.coins;
            }
        }
        m.coins += m.charged;
        return memberInfo(m);
    }

    private Mission mission(String id) {
        for (MissionGroup g : d.missions.groups) {
            for (Mission ms : g.items) {
                if (ms.id.equals(id)) {
                    return ms;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- seller contact

    /** The seller's number: of the car (ucarid), else of the dealer named by its number or its TvaID/id (userid). */
    Map<String, Object> phoneNumber(Req r) {
        String number = null;
        int ucarId = r.i("ucarid", 0);
        if (ucarId > 0) {
            Car c = cars.car(ucarId);
            number = c.dealerId > 0 ? d.dealer(c).tel : c.tel;
            d.add("call:" + ucarId);
        } else {
            for (Dealer dl : d.dealers) {
                if (dl.tel.equals(r.s("phone")) || String.valueOf(dl.tvaId).equals(r.s("userid")) || String.valueOf(dl.id).equals(r.s("userid"))) {
                    number = dl.tel;
                    d.add("call:dealer" + dl.id);
                    break;
                }
            }
        }
        if (number == null) {
            throw new StandInServer.Fail("未找到卖家电话");
        }
        return obj("Number", number);
    }

    Object checkPhoneNumber(Req r) {
        if (!validPhone(r.s("phone"))) {
            throw new StandInServer.Fail("请输入正确的手机号");
        }
        return null;
    }

    /** Records the reservation (an empty ordertime means the date is chosen later). */
    Map<String, Object> makeReservation(Req r) {
        Car c = cars.car(r.i("ucarid", 0));
        if (!validPhone(r.s("phone"))) {
            throw new StandInServer.Fail("请输入正确的手机号");
        }
        d.reservations.add(obj("ucarid", c.ucarId, "phone", r.s("phone"), "ordertime", r.s("ordertime")));
        List<Car> selling = cars.sellerCars(c);
        List<String> images = new ArrayList<>();
        for (Car s : selling) {
            if (images.size() < 3) {
                images.add(d.pictures(s).get(0));
            }
        }
        return obj("SellingCount", selling.size(), "SellingCarImageList", images);
    }

    /** Records the request, completes the ask-price mission for a logged-in member, and offers similar cars. */
    /** Whether this phone has asked the lowest price of the car. */
    private boolean asked(Car c, String phone) {
        for (Map<String, Object> request : d.priceRequests) {
            if (request.get("ucarid").equals(c.ucarId) && request.get("phone").equals(phone)) {
                return true;
            }
        }
        return false;
    }

    Map<String, Object> lowerPrice(Req r) {
        Car car = cars.car(r.i("ucarid", 0));
        if (!validPhone(r.s("phone"))) {
            throw new StandInServer.Fail("请输入正确的手机号");
        }
        double want = r.d("wantprice", 0);
        if (want <= 0) {
            throw new StandInServer.Fail("请输入期望价格");
        }
        d.priceRequests.add(obj("ucarid", car.ucarId, "phone", r.s("phone"), "wantprice", want));
        Member m = d.member(r);
        if (m != null) {
            m.charged = 0;
            Mission ms = mission("3005");
            if (ms != null && m.done.add(ms.id)) {
                m.charged = ms.coins;
                m.coins += ms.coins;
            }
        }
        int series = d.type(car).series.id;
        List<Car> similar = new ArrayList<>();
        for (Car c : d.carsById.values()) {
            if (c != car && d.onSale(c) && d.type(c) != null) {
                similar.add(c);
            }
        }
        similar.sort(Comparator.comparingInt((Car c) -> d.type(c).series.id == series ? 0 : 1)
                .thenComparingDouble(c -> Math.abs(c.price - car.price)));
        List<Object> list = new ArrayList<>();
        for (Car c : similar) {
            if (list.size() < 4) {
                Type t = d.type(c);
                Dealer dl = d.dealer(c);
                list.add(obj("UcarId", String.valueOf(c.ucarId), "Image", d.pictures(c).get(0), "BuyCarDate", Cars.buyDate(c, "yyyy年M月"),
                        "DrivingMileage", String.valueOf(c.mileage), "DisplayPrice", Cars.money(c.price),
                        "VendersName", dl == null ? "个人" : dl.shortName, "IsGuaranteed", c.service == 1 ? "1" : "0",
                        "IsAuthentication", c.service == 2 ? "1" : "0", "ShowLableLessMileage", c.mileage < 10000 ? "1" : "0",
                        "CarName", t.series.name + " " + t.name, "askState", asked(c, r.s("phone")) ? 1 : 0));
            }
        }
        return obj("MemberInfo", m == null ? null : memberInfo(m), "CarList", list);
    }

    // ---------------------------------------------------------------- a seller's car

    /** The seller's status codes of the app for each car status: on sale, sold (off the shelf), deleted. */
    private static final Map<String, Object> SELLER_STATUS = obj("onsale", "1", "sold", "2", "deleted", "0");

    /**
     * The cars this device published (devicetoken), newest first, grouped by their phone as
     * {mobile, carlist}; UcarStatus is SELLER_STATUS of the car's status.
     */
    Map<String, Object> myCarList(Req r) {
        String token = r.s("devicetoken");
        List<Car> mine = new ArrayList<>();
        for (Car c : d.carsById.values()) {
            if (!token.isEmpty() && token.equals(c.deviceToken)) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparingLong((Car c) -> c.publishTime).reversed());
        Map<String, List<Object>> byPhone = new LinkedHashMap<>();
        for (Car c : mine) {
            Type t = d.type(c);
            List<String> pics = d.pictures(c);
            String time = Cars.date(c.publishTime, "yyyy-MM-dd HH:mm:ss");
            byPhone.computeIfAbsent(c.tel, k -> new ArrayList<>()).add(obj(
                    "UcarID", String.valueOf(c.ucarId), "CarID", String.valueOf(t.id), "CarName", t.series.name + " " + t.name,
                    "SeriesId", String.valueOf(t.series.id), "SeriesName", t.series.name,
                    "CityID", String.valueOf(c.cityId), "CityName", d.city(c.cityId).name, "BuyCarDate", Cars.buyDate(c, "yyyy-MM"),
                    "DrivingMileage", String.valueOf(c.mileage), "DisPlayPrice", Cars.money(c.price), "CarColor", c.colorName,
                    "LinkMan", c.linkMan, "sex", String.valueOf(c.sex), "loan", String.valueOf(c.loan),
                    "IsIncTransfer", String.valueOf(c.incTransfer), "CarType", String.valueOf(c.carType),
                    "CarOwnerDistribution", StandInData.b64(c.description), "ImageURL", String.join("|", pics), "PictureCount", String.valueOf(pics.size()),
                    "CarPublishTime", time, "StatusModifyTime", time, "UcarStatus", SELLER_STATUS.get(c.status), "VisRecord", ""));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byPhone.entrySet()) {
            list.add(obj("mobile", e.getKey(), "carlist", e.getValue()));
        }
        return obj("appkey", r.s("appkey"), "appuk", r.appuk, "mycarlist", list);
    }

    /** Keeps a report against the car: reason is a key of data.json reportReasons, usertel the reporter's phone. */
    Object reportCar(Req r) {
        Car c = cars.car(r.i("ucarid", 0));
        String reason = d.reportReasons.get(r.s("reason"));
        if (reason == null) {
            throw new StandInServer.Fail("请选择举报理由");
        }
        if (!validPhone(r.s("usertel"))) {
            throw new StandInServer.Fail("请输入正确的手机号");
        }
        d.reports.add(obj("ucarid", c.ucarId, "phone", r.s("usertel"), "TypeName", reason, "Remark", r.s("remark"),
                "CreateTime", Cars.date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), "SourceType", r.s("usertype")));
        return null;
    }

    /** Raw {status, msg, AllCount, CarFalseInfoList: [{TypeName, Remark, CreateTime, SourceType}]}: the car's reports, newest first. */
    Object carReportList(Req r) {
        Car c = cars.car(r.i("ucarid", 0));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> report : cars.reports(c)) {
            list.add(obj("TypeName", report.get("TypeName"), "Remark", report.get("Remark"),
                    "CreateTime", report.get("CreateTime"), "SourceType", report.get("SourceType")));
        }
        return new StandInServer.Raw(obj("status", "100", "msg", "成功", "AllCount", String.valueOf(list.size()), "CarFalseInfoList", list));
    }

    /** carid is the ucar id; the action is one of data.json carStatusActions (deleted, sold, onsale, and republished: onsale). */
    Object updateCarStatus(Req r) {
        Car c = cars.car(r.i("carid", 0));
        String status = d.carStatusActions.get(r.s("action"));
        if (status == null) {
            throw new StandInServer.Fail("不支持的操作");
        }
        if (!c.deviceToken.isEmpty() && !c.deviceToken.equals(r.s("devicetoken"))) {
            throw new StandInServer.Fail("无权操作该车源");
        }
        c.status = status;
        return null;
    }

    /** Publishes (or, with a known UcarId of the same device, updates) a private seller's car from car_informations; photos come as file parts. */
    Map<String, Object> createOrUpdateCarInfo(Req r) {
        JsonObject info;
        try {
            JsonArray arr = JsonParser.parseString(r.s("car_informations")).getAsJsonObject().getAsJsonArray("Car_Informations");
            info = arr.get(0).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new StandInServer.Fail("车源信息格式错误");
        }
        Type t = d.typesById.get((int) num(info, "CarID"));
        if (t == null) {
            throw new StandInServer.Fail("请选择车型");
        }
        if (d.city((int) num(info, "CityID")) == null) {
            throw new StandInServer.Fail("请选择所在城市");
        }
        String phone = !str(info, "Phone").isEmpty() ? str(info, "Phone") : r.s("mobile");
        if (!validPhone(phone)) {
            throw new StandInServer.Fail("请输入正确的手机号");
        }
        double price = num(info, "PurchaseMoney");
        if (price <= 0) {
            throw new StandInServer.Fail("请填写售价");
        }
        String[] ym = str(info, "OnTheCarYear").replaceAll("[^0-9]", " ").trim().split("\\s+");
        if (ym.length == 0 || ym[0].length() != 4) {
            throw new StandInServer.Fail("请填写上牌时间");
        }
        Car c = d.carsById.get((int) num(info, "UcarId"));
        if (c == null || c.deviceToken.isEmpty() || !c.deviceToken.equals(r.s("devicetoken"))) {
            c = new Car();
            c.ucarId = d.nextUcarId++;
            c.deviceToken = r.s("devicetoken");
            d.carsById.put(c.ucarId, c);
        }
        Calendar now = Calendar.getInstance();
        int month = ym.length > 1 ? Math.max(1, Math.min(12, Integer.parseInt(ym[1]))) : 1;
        c.carId = t.id;
        c.cityId = (int) num(info, "CityID");
        c.price = price;
        c.mileage = (int) Math.round(num(info, "Mileage"));
        c.ageMonths = Math.max(0, (now.get(Calendar.YEAR) - Integer.parseInt(ym[0])) * 12 + now.get(Calendar.MONTH) + 1 - month);
        c.colorName = str(info, "CarColor").isEmpty() ? "其他" : str(info, "CarColor");
        c.color = d.colors.indexOf(c.colorName) + 1;
        c.linkMan = str(info, "LinkMan").isEmpty() ? "车主" : str(info, "LinkMan");
        c.tel = phone;
        c.description = str(info, "CarOwnerDistribution");
        c.sex = (int) num(info, "sex");
        c.loan = (int) num(info, "loan");
        c.incTransfer = (int) num(info, "IsIncTransfer");
        c.carType = (int) num(info, "CarType");
        c.transfers = 0;
        c.record = num(info, "MaintainRecord") == 1;
        c.publishTime = System.currentTimeMillis();
        c.status = "onsale";
        if (!r.files.isEmpty()) {
            c.photos = new ArrayList<>();
            for (byte[] photo : r.files) {
                c.photos.add(store(photo));
            }
        }
        c.pictures = c.photos.size();
        return obj("UcarId", c.ucarId);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- uploads, reports, analytics

    private String store(byte[] bytes) {
        String name = "u" + (d.uploads.size() + 1);
        d.uploads.put(name, bytes);
        return name;
    }

    /** Stores the file parts (and a base64 picture, if sent) and answers the first one's path. */
    Map<String, Object> uploadImage(Req r) {
        List<byte[]> images = new ArrayList<>(r.files);
        String b64 = r.s("base64");
        if (!b64.isEmpty()) {
            try {
                images.add(Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1)));
            } catch (IllegalArgumentException e) {
                throw new StandInServer.Fail("图片数据错误");
            }
        }
        if (images.isEmpty() || images.get(0).length == 0) {
            throw new StandInServer.Fail("没有收到图片");
        }
        String first = null;
        for (byte[] img : images) {
            String name = store(img);
            first = first == null ? name : first;
        }
        String url = d.base + "/upload/" + first + ".jpg";
        return obj("OriginalPicturePath", url, "PictureMd5", md5(images.get(0)), "PicturePath", url, "UppId", first.substring(1));
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Footprints, logs, page clicks and app cc reports: counted by kind and by key. */
    Object count(Req r, String kind, String key) {
        d.add(kind);
        d.add(kind + ":" + key);
        return null;
    }

    /** The analytics SDK's upload: counts the events of requestInfo.list and behaviourInfo.list. */
    Map<String, Object> analytics(String body) {
        int events = 0;
        try {
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            for (String part : new String[]{"requestInfo", "behaviourInfo"}) {
                if (o.has(part) && o.getAsJsonObject(part).has("list") && o.getAsJsonObject(part).get("list").isJsonArray()) {
                    events += o.getAsJsonObject(part).getAsJsonArray("list").size();
                }
            }
        } catch (RuntimeException e) {
            return obj("code", 400, "msg", "bad json");
        }
        d.add("analytics:uploads");
        for (int i = 0; i < events; i++) {
            d.add("analytics:events");
        }
        return obj("code", 200, "msg", "ok", "received", events, "total", d.count("analytics:events"));
    }
}
