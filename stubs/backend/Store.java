// Stand-in of the shop's back end for local runs and tests: the in-memory store (users, points
// records, sign-in days, service and supply orders, invoices, coupons, conversations, system
// messages, invited drivers, driver profiles) loaded from backend/seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class Store {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonArray users;
    private final JsonObject signRules;
    private final JsonArray scoreRecords;
    private final JsonObject signDays;
    private final JsonObject providers;
    private final JsonArray serviceOrders;
    private final JsonArray supplyOrders;
    private final JsonArray invoiceHeaders;
    private final JsonObject invoices;
    private final JsonArray coupons;
    private final JsonArray conversations;
    private final JsonArray messages;
    private final JsonArray invitedDrivers;
    private final JsonArray invitePoints;
    private final long pointsPerYuan;
    private final JsonArray motorcycles;
    private final JsonArray conductors;
    private final JsonObject driverProfiles;
    private final String smsCode;
    private final Map<String, String> sentCodes = new java.util.HashMap<>();
    private final JsonObject seed;
    /** The lottery orders by pay id: user, money and whether the payment service reported them paid. */
    final JsonObject lotteryOrders = new JsonObject();

    private Store(JsonObject seed) {
        users = seed.getAsJsonArray("users");
        signRules = seed.getAsJsonObject("signRules");
        scoreRecords = seed.getAsJsonArray("scoreRecords");
        signDays = seed.getAsJsonObject("signDays");
        providers = seed.getAsJsonObject("providers");
        serviceOrders = seed.getAsJsonArray("serviceOrders");
        supplyOrders = seed.getAsJsonArray("supplyOrders");
        invoiceHeaders = seed.getAsJsonArray("invoiceHeaders");
        invoices = seed.getAsJsonObject("invoices");
        coupons = seed.getAsJsonArray("coupons");
        conversations = seed.getAsJsonArray("conversations");
        messages = seed.getAsJsonArray("messages");
        invitedDrivers = seed.getAsJsonArray("invitedDrivers");
        invitePoints = seed.getAsJsonArray("invitePoints");
        pointsPerYuan = seed.get("pointsPerYuan").getAsLong();
        motorcycles = seed.getAsJsonArray("motorcycles");
        conductors = seed.getAsJsonArray("conductors");
        driverProfiles = seed.getAsJsonObject("driverProfiles");
        smsCode = seed.get("smsCode").getAsString();
        this.seed = seed;
    }

    static Store load() throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/seed.json");
        if (in == null) {
            throw new IOException("resource backend/seed.json not found");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    synchronized JsonObject login(String username, String password) {
        JsonObject out = new JsonObject();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equals(username)
                    && u.get("password").getAsString().equals(password)) {
                if (u.has("deleted")) {
                    out.addProperty("success", false);
                    out.addProperty("msg", "该账号已注销");
                    return out;
                }
                int state = u.has("state") ? u.get("state").getAsInt() : 0;
                if (state == 1 || state == 3) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("state", state);
                    obj.add("reason", u.get("reason"));
                    out.addProperty("success", false);
                    out.add("obj", obj);
                    return out;
                }
                out.addProperty("success", true);
                out.addProperty("msg", "登录成功");
                out.add("obj", u.deepCopy());
                return out;
            }
        }
        out.addProperty("success", false);
        out.addProperty("msg", "用户名或密码错误");
        return out;
    }

    /** Sends the log-in code to a known mobile: the seed's code, kept for that mobile. */
    synchronized JsonObject sendLoginCode(String mobile) {
        JsonObject out = new JsonObject();
        if (byMobile(mobile) == null) {
            out.addProperty("success", false);
            out.addProperty("msg", "该手机号未注册");
            return out;
        }
        sentCodes.put(mobile, smsCode);
        out.addProperty("success", true);
        out.addProperty("msg", "验证码已发送");
        return out;
    }

    /** Logs in with the code sent to the mobile; an unknown mobile answers obj.state -1. */
    synchronized JsonObject loginByCode(String mobile, String code) {
        JsonObject user = byMobile(mobile);
        JsonObject out = new JsonObject();
        if (user == null) {
            JsonObject obj = new JsonObject();
            obj.addProperty("state", -1);
            out.addProperty("success", false);
            out.add("obj", obj);
            return out;
        }
        if (code == null || !code.equals(sentCodes.get(mobile))) {
            out.addProperty("success", false);
            out.addProperty("msg", "验证码错误");
            return out;
        }
        sentCodes.remove(mobile);
        out.addProperty("success", true);
        out.addProperty("msg", "登录成功");
        out.add("obj", user.deepCopy());
        return out;
    }

    private JsonObject byMobile(String mobile) {
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sends a sign-up code to a mobile no account has: the seed's code, kept for it and answered in obj. */
    synchronized JsonObject sendSignUpCode(String mobile) {
        JsonObject out = new JsonObject();
        if (mobile == null || byMobile(mobile) != null) {
            out.addProperty("success", false);
            out.addProperty("msg", "该手机号已注册");
            return out;
        }
        sentCodes.put(mobile, smsCode);
        out.addProperty("success", true);
        out.addProperty("obj", smsCode);
        return out;
    }

    /** Signs a driver up as a user who can log in; the invitation code is the inviter's user id. */
    synchronized JsonObject signUpDriver(String name, String phone, String agentId, String passWord) {
        if (phone == null || byMobile(phone) != null) {
            return fail("该手机号已注册");
        }
        long maxId = 0;
        for (JsonElement e : users) {
            maxId = Math.max(maxId, parseLong(e.getAsJsonObject().get("userId").getAsString(), 0));
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(maxId + 1));
        user.addProperty("username", phone);
        user.addProperty("password", passWord);
        user.addProperty("mobile", phone);
        user.addProperty("merchantName", name);
        user.addProperty("score", 0);
        users.add(user);
        if (agentId != null && findUser(agentId) != null) {
            JsonObject driver = new JsonObject();
            driver.addProperty("inviterId", agentId);
            driver.addProperty("nickname", name);
            driver.addProperty("phone", phone);
            driver.addProperty("createTime", LocalDateTime.now().format(TIME));
            invitedDrivers.add(driver);
        }
        return ok("注册成功");
    }

    /** The user's income, as text, and membership (vip 2 for a member). */
    synchronized JsonObject userScore(String userId) {
        JsonObject user = findUser(userId);
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject out = withBody(new com.google.gson.JsonPrimitive(user.has("income") ? user.get("income").getAsString() : "0.00"));
        out.addProperty("vip", user.has("vip") ? user.get("vip").getAsInt() : 1);
        return out;
    }

    /** Deletes the account: its log-ins are refused from now on. */
    synchronized JsonObject deleteUser(String userId) {
        JsonObject user = findUser(userId);
        if (user == null) {
            return fail("用户不存在");
        }
        user.addProperty("deleted", true);
        return ok("注销成功");
    }

    /** A new, unpaid lottery order of 0.10 yuan. */
    synchronized JsonObject createLotteryOrder(String userId) {
        if (findUser(userId) == null) {
            return fail("用户不存在");
        }
        String payId = "LT" + (System.currentTimeMillis() % 100000000L) + lotteryOrders.size();
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("money", "0.10");
        order.addProperty("paid", false);
        lotteryOrders.add(payId, order);
        JsonObject body = new JsonObject();
        body.addProperty("money", "0.10");
        body.addProperty("payId", payId);
        return withBody(body);
    }

    /** WeChat's payment request for a lottery order, signed from its fields. */
    synchronized JsonObject lotteryPayRequest(String payId) {
        JsonObject out = new JsonObject();
        if (payId == null || !lotteryOrders.has(payId)) {
            out.addProperty("success", false);
            out.addProperty("msg", "订单不存在");
            return out;
        }
        return weChatPayRequest(payId);
    }

    /** WeChat's payment fields for an order, signed from them. */
    private static JsonObject weChatPayRequest(String payId) {
        JsonObject out = new JsonObject();
        JsonObject req = new JsonObject();
        req.addProperty("appid", "wx-app");
        req.addProperty("partnerid", "partner");
        req.addProperty("prepayid", "prepay-" + payId);
        req.addProperty("noncestr", Long.toHexString(payId.hashCode() & 0xffffffffL));
        req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.addProperty("package", "Sign=WXPay");
        req.addProperty("sign", Integer.toHexString(req.toString().hashCode()));
        out.addProperty("success", true);
        out.add("obj", req);
        return out;
    }

    /** The draw of a paid lottery order; code 0 while it is unpaid. */
    synchronized JsonObject lotteryDraw(String payId) {
        JsonObject out = new JsonObject();
        boolean paid = payId != null && lotteryOrders.has(payId)
                && lotteryOrders.getAsJsonObject(payId).get("paid").getAsBoolean();
        out.addProperty("code", paid ? 1 : 0);
        out.addProperty("msg", paid ? "恭喜您抽中" + seed.get("lotteryPrize").getAsString() : "订单未支付");
        return out;
    }

    /** The home tab's banners, hot goods or announcement, as the home tab reads them. */
    synchronized JsonObject homeList(String key) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("obj", seed.get(key).deepCopy());
        return out;
    }

    synchronized JsonObject broadcast() {
        JsonObject out = ok("成功");
        out.add("title", seed.get("broadcast"));
        return out;
    }

    synchronized JsonObject shareInfo() {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("obj", seed.get("shareInfo").deepCopy());
        return out;
    }

    synchronized JsonObject scoreList(String userId, String type, int page, int row) {
        if (findUser(userId) == null) {
            return fail("用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : scoreRecords) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("userId").getAsString().equals(userId)) {
                continue;
            }
            boolean signIn = r.get("type").getAsInt() == 2;
            if (type == null || type.isEmpty() || signIn == "2".equals(type)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> {
            int c = b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString());
            return c != 0 ? c : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
        });
        JsonObject response = new JsonObject();
        response.add("body", page(list, page, row));
        response.addProperty("page", page);
        response.addProperty("row", row);
        response.addProperty("total", list.size());
        JsonObject out = ok("成功");
        out.add("response", response);
        return out;
    }

    synchronized JsonObject signMsg(String userId) {
        JsonObject user = findUser(userId);
        if (user == null) {
            return fail("用户不存在");
        }
        LocalDate today = LocalDate.now();
        String month = today.toString().substring(0, 7);
        List<Integer> days = new ArrayList<>();
        for (JsonElement e : days(userId)) {
            String d = e.getAsString();
            if (d.startsWith(month + "-")) {
                days.add(LocalDate.parse(d).getDayOfMonth());
            }
        }
        Collections.sort(days);
        JsonArray record = new JsonArray();
        for (int d : days) {
            JsonObject o = new JsonObject();
            o.addProperty("day", d);
            record.add(o);
        }
        JsonObject out = ok("成功");
        out.addProperty("userSignToday", signedOn(userId, today));
        out.add("signMsg", signRules.deepCopy());
        out.add("userSignRecord", record);
        out.add("score", user.get("score"));
        return out;
    }

    synchronized JsonObject addSign(String userId, String score) {
        JsonObject user = findUser(userId);
        if (user == null) {
            return fail("用户不存在");
        }
        LocalDate today = LocalDate.now();
        if (signedOn(userId, today)) {
            return fail("今日已签到，请明天再来");
        }
        long points = parseLong(score, parseLong(signRules.get("score").getAsString(), 0));
        days(userId).add(today.toString());
        long maxId = 0;
        for (JsonElement e : scoreRecords) {
            maxId = Math.max(maxId, e.getAsJsonObject().get("id").getAsLong());
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", maxId + 1);
        r.addProperty("userId", userId);
        r.addProperty("type", 2);
        r.addProperty("score", points);
        r.addProperty("explain", "每日签到");
        r.addProperty("createTime", LocalDateTime.now().format(TIME));
        scoreRecords.add(r);
        user.addProperty("score", user.get("score").getAsLong() + points);
        JsonObject out = ok("签到成功");
        out.addProperty("score", points);
        return out;
    }

    /** The user's service orders of a tab: 0 waiting (state 0), 1 in service (1 to 3), 2 done (4); newest first. */
    synchronized JsonObject serviceOrderList(String userId, String tab, int page, int row) {
        if (findUser(userId) == null) {
            return fail("用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : serviceOrders) {
            JsonObject o = e.getAsJsonObject();
            int state = o.get("state").getAsInt();
            String orderTab = state == 0 ? "0" : state == 4 ? "2" : "1";
            if (o.get("userId").getAsString().equals(userId) && orderTab.equals(tab)) {
                list.add(o);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : newestFirst(list)) {
            JsonObject b = new JsonObject();
            b.add("payId", o.get("payId"));
            b.add("orderType", o.get("orderType"));
            b.addProperty("paymentAmount", paymentAmount(o));
            b.addProperty("createTime", millis(o.get("createTime")));
            b.add("state", o.get("state"));
            b.add("invoiceState", o.get("invoiceState"));
            rows.add(b);
        }
        return withBody(page(rows, page, row));
    }

    synchronized JsonObject serviceOrderDetail(String payId, String userId) {
        JsonObject o = find(serviceOrders, payId);
        if (o == null || !o.get("userId").getAsString().equals(userId)) {
            return fail("订单不存在");
        }
        JsonObject order = new JsonObject();
        for (String key : new String[]{"payId", "address", "phone", "licensePlate", "orderAmount",
                "drivingPrice", "couponAmount", "image"}) {
            order.addProperty(key, o.has(key) ? o.get(key).getAsString() : "");
        }
        order.addProperty("paymentAmount", paymentAmount(o));
        for (String key : new String[]{"createTime", "arrivalTime", "overTime"}) {
            order.addProperty(key, o.has(key) ? String.valueOf(millis(o.get(key))) : "");
        }
        JsonObject body = new JsonObject();
        body.add("provider", providers.get(o.get("providerId").getAsString()).deepCopy());
        body.add("detailsList", o.get("details").deepCopy());
        body.add("order", order);
        return withBody(body);
    }

    /** The saved invoice headers whose company name holds name. */
    synchronized JsonObject invoiceHeaders(String name) {
        JsonArray found = new JsonArray();
        for (JsonElement e : invoiceHeaders) {
            if (name != null && !name.isEmpty()
                    && e.getAsJsonObject().get("operatingPermit").getAsString().contains(name)) {
                found.add(e.deepCopy());
            }
        }
        JsonObject out = ok("成功");
        out.add("invoiceOperatingGet", found);
        return out;
    }

    /** Files an invoice application (state 0) for the service or supply order p.orderId and saves its header. */
    synchronized JsonObject saveInvoice(Map<String, String> p) {
        String payId = p.get("orderId");
        JsonObject order = find(serviceOrders, payId);
        if (order == null) {
            order = find(supplyOrders, payId);
        }
        String userId = p.get("creUserId");
        if (order == null || !order.get("userId").getAsString().equals(userId)) {
            return fail("订单不存在");
        }
        if (invoices.has(payId)) {
            return fail("该订单已申请开票");
        }
        String name = p.get("operatingPermit");
        if (name == null || name.trim().isEmpty()) {
            return fail("请填写发票抬头");
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("expType", Store.parseLong(p.get("expType"), 2));
        invoice.addProperty("expTitle", Store.parseLong(p.get("expTitle"), 1));
        invoice.addProperty("orderInvoiceType", Store.parseLong(p.get("orderInvoiceType"), 1));
        invoice.addProperty("name", name);
        invoice.addProperty("number", "");
        invoice.addProperty("s", 0);
        invoice.addProperty("money", p.get("money"));
        for (String key : new String[]{"operatingParagraph", "email", "collName", "collPhone", "collAddress"}) {
            if (p.containsKey(key)) {
                invoice.addProperty(key, p.get(key));
            }
        }
        invoices.add(payId, invoice);
        order.addProperty("invoiceState", 1);
        String taxNo = p.get("operatingParagraph");
        if (taxNo != null && !taxNo.isEmpty() && !hasHeader(name)) {
            JsonObject header = new JsonObject();
            for (String key : new String[]{"operatingPermit", "operatingParagraph", "operatingAddress",
                    "mobile", "bankName", "bankNo"}) {
                header.addProperty(key, p.containsKey(key) ? p.get(key) : "");
            }
            invoiceHeaders.add(header);
        }
        return ok("提交成功");
    }

    /** The invoice of order payId, as the invoice screens show it. */
    synchronized JsonObject invoice(String payId) {
        if (payId == null || !invoices.has(payId)) {
            return fail("暂无发票信息");
        }
        JsonObject i = invoices.getAsJsonObject(payId);
        JsonObject apply = new JsonObject();
        for (String key : new String[]{"expType", "name", "number", "s", "money", "invoiceUrl",
                "collName", "collPhone", "collAddress"}) {
            if (i.has(key)) {
                apply.add(key, i.get(key));
            }
        }
        apply.addProperty("content", i.get("orderInvoiceType").getAsInt() == 1 ? "汽车维修服务" : "商品明细");
        JsonObject out = ok("成功");
        out.add("merchantInvoiceApply", apply);
        return out;
    }

    /** The driver's rating (1 to 5 stars) of the installation of their finished supply order. */
    synchronized JsonObject rateInstallation(String userId, String payId, String star, String remark) {
        JsonObject o = find(supplyOrders, payId);
        if (o == null || !o.get("userId").getAsString().equals(userId)) {
            return fail("订单不存在");
        }
        if (o.get("confirmState").getAsInt() != 1) {
            return fail("该订单已确认安装");
        }
        long stars = Store.parseLong(star, 0);
        if (stars < 1 || stars > 5) {
            return fail("请对本次安装服务打分");
        }
        o.addProperty("confirmState", 2);
        o.addProperty("confirmStar", stars);
        o.addProperty("confirmRem", remark == null ? "" : remark);
        return ok("确认成功");
    }

    /** The user's coupons of a state: 1 usable (unused, not yet ended), 2 used, 3 expired. */
    synchronized JsonObject coupons(String userId, String status, int page, int row) {
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : ofUser(coupons, "userId", userId)) {
            long end = millis(c.get("endTime"));
            boolean used = c.has("used") && c.get("used").getAsBoolean();
            String state = used ? "2" : end < now ? "3" : "1";
            if (state.equals(status)) {
                JsonObject coupon = new JsonObject();
                for (String key : new String[]{"id", "money", "use_type", "name", "explain"}) {
                    coupon.add(key, c.get(key));
                }
                coupon.addProperty("end_time", end);
                list.add(coupon);
            }
        }
        list.sort((a, b) -> Long.compare(a.get("end_time").getAsLong(), b.get("end_time").getAsLong()));
        JsonObject out = ok("成功");
        out.add("list", page(list, page, row));
        return out;
    }

    /** The user's conversations, newest first, in the {statusCode, statusMessage, data} form. */
    synchronized JsonObject conversations(String userId, int page, int row) {
        JsonObject data = new JsonObject();
        data.add("body", page(newestFirst(ofUser(conversations, "userId", userId)), page, row));
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", "1");
        out.addProperty("statusMessage", "成功");
        out.add("data", data);
        return out;
    }

    /** The user's system messages, newest first. */
    synchronized JsonObject messages(String userId, int page, int row) {
        JsonObject out = new JsonObject();
        out.add("messageList", page(newestFirst(ofUser(messages, "userId", userId)), page, row));
        return out;
    }

    /** How many drivers signed up with the user's invitation code, the points they earned the user, and their cash value. */
    synchronized JsonObject invitations(String userId) {
        long points = invitePoints(userId);
        JsonObject out = ok("成功");
        out.addProperty("driverCount", ofUser(invitedDrivers, "inviterId", userId).size());
        out.addProperty("scoreSum", points);
        out.addProperty("moneySum", BigDecimal.valueOf(points).divide(BigDecimal.valueOf(pointsPerYuan), 2, RoundingMode.HALF_UP).toPlainString());
        return out;
    }

    synchronized JsonObject invitedDrivers(String userId, int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : newestFirst(ofUser(invitedDrivers, "inviterId", userId))) {
            JsonObject driver = new JsonObject();
            driver.add("nickname", d.get("nickname"));
            driver.add("phone", d.get("phone"));
            driver.addProperty("createTime", millis(d.get("createTime")) / 1000);
            list.add(driver);
        }
        JsonObject out = new JsonObject();
        out.add("userDriverList", page(list, page, row));
        return out;
    }

    synchronized JsonObject invitePointList(String userId, int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : newestFirst(ofUser(invitePoints, "userId", userId))) {
            JsonObject record = r.deepCopy();
            record.remove("userId");
            record.addProperty("createTime", millis(r.get("createTime")) / 1000);
            list.add(record);
        }
        JsonObject out = new JsonObject();
        out.addProperty("scoreSum", String.valueOf(invitePoints(userId)));
        out.add("userScoreList", page(list, page, row));
        return out;
    }

    /** The driver's profile, with the names of its vehicle model and length. */
    synchronized JsonObject driverProfile(String userId) {
        if (userId == null || !driverProfiles.has(userId)) {
            return fail("暂无司机信息");
        }
        JsonObject body = driverProfiles.getAsJsonObject(userId).deepCopy();
        JsonObject model = byId(motorcycles, body.get("modelId").getAsString());
        JsonObject length = byId(conductors, body.get("lengthId").getAsString());
        body.addProperty("motorcycle", model == null ? "" : model.get("motorcycle").getAsString());
        body.addProperty("conductor", length == null ? "" : length.get("conductor").getAsString());
        return withBody(body);
    }

    synchronized JsonObject vehicleLists() {
        JsonObject body = new JsonObject();
        body.add("motorcycle", motorcycles.deepCopy());
        body.add("conductor", conductors.deepCopy());
        return withBody(body);
    }

    /** Changes the driver's profile p.id to the form's values; the model and length must be known ones. */
    synchronized JsonObject updateDriverProfile(Map<String, String> p) {
        String userId = p.get("userId");
        if (userId == null || !driverProfiles.has(userId)
                || !driverProfiles.getAsJsonObject(userId).get("id").getAsString().equals(p.get("id"))) {
            return fail("司机信息不存在");
        }
        String name = p.get("name");
        if (name == null || name.isEmpty()) {
            return fail("请输入姓名");
        }
        if (byId(motorcycles, p.get("modelId")) == null || byId(conductors, p.get("lengthId")) == null) {
            return fail("请选择车型和车长");
        }
        JsonObject profile = driverProfiles.getAsJsonObject(userId);
        for (String key : new String[]{"name", "licensePlate", "modelId", "load", "vehiclePhotos", "driverLicense"}) {
            profile.addProperty(key, p.containsKey(key) ? p.get(key) : "");
        }
        profile.addProperty("lengthId", Store.parseLong(p.get("lengthId"), 0));
        return ok("修改成功");
    }

    /** The user's best usable coupon (code "1", coupon.{money, id}) for known goods. */
    synchronized JsonObject bestCoupon(String userId, String goodsIds) {
        JsonObject best = null;
        for (JsonObject c : usableCoupons(userId, goodsIds)) {
            if (best == null || new BigDecimal(c.get("money").getAsString()).compareTo(new BigDecimal(best.get("money").getAsString())) > 0) {
                best = c;
            }
        }
        if (best == null) {
            return fail("无可用优惠券");
        }
        JsonObject coupon = new JsonObject();
        coupon.add("money", best.get("money"));
        coupon.add("id", best.get("id"));
        JsonObject out = ok("成功");
        out.add("coupon", coupon);
        return out;
    }

    /** The user's usable coupons for known goods, as CouponBean reads them, in a root list. */
    synchronized JsonObject usableCouponList(String userId, String goodsIds, int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : usableCoupons(userId, goodsIds)) {
            JsonObject coupon = new JsonObject();
            for (String key : new String[]{"id", "money", "use_type", "name", "explain"}) {
                coupon.add(key, c.get(key));
            }
            coupon.addProperty("end_time", millis(c.get("endTime")));
            list.add(coupon);
        }
        JsonObject out = ok("成功");
        out.add("list", page(list, page, row));
        return out;
    }

    private List<JsonObject> usableCoupons(String userId, String goodsIds) {
        List<JsonObject> list = new ArrayList<>();
        if (goodsIds == null || goodsIds.isEmpty()) {
            return list;
        }
        for (String id : goodsIds.split(",")) {
            if (goodsBy("goodsId", id) == null) {
                return list;
            }
        }
        for (JsonObject c : ofUser(coupons, "userId", userId)) {
            if (!(c.has("used") && c.get("used").getAsBoolean()) && millis(c.get("endTime")) >= System.currentTimeMillis()) {
                list.add(c);
            }
        }
        return list;
    }

    /** The checkout sums: the goods' total, the user's points and what one point is worth. */
    synchronized JsonObject paymentMsg(String userId, String items) {
        JsonObject user = findUser(userId);
        BigDecimal total = goodsTotal(items);
        if (user == null || total == null) {
            return failCode(1, "订单信息获取失败");
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("userScore", user.has("score") ? user.get("score").getAsLong() : 0);
        msg.addProperty("userIntegral", BigDecimal.ONE.divide(BigDecimal.valueOf(pointsPerYuan), 4, RoundingMode.HALF_UP).toPlainString());
        msg.addProperty("totalPrice", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject response = new JsonObject();
        response.add("paymentMsg", msg);
        JsonObject out = failCode(0, "成功");
        out.add("response", response);
        return out;
    }

    /**
     * An unpaid supply order of the goods {warehouse goods id: count}; it spends the coupon
     * ("id-warehouseId", an id "null" is none) and the points. Code 2 when a goods id is unknown.
     */
    synchronized JsonObject tryCreateOrder(Map<String, String> p) {
        JsonObject user = findUser(p.get("userId"));
        BigDecimal total = goodsTotal(p.get("itemInfos"));
        if (total == null) {
            return failCode(2, "该商品不存在");
        }
        if (user == null) {
            return failCode(1, "用户不存在");
        }
        JsonObject items = JsonParser.parseString(p.get("itemInfos")).getAsJsonObject();
        JsonArray details = new JsonArray();
        String warehouseId = null;
        for (Map.Entry<String, JsonElement> item : items.entrySet()) {
            JsonObject g = goodsBy("warehouseGoodsId", item.getKey());
            warehouseId = g.get("warehouseId").getAsString();
            BigDecimal price = new BigDecimal(g.get("price").getAsString());
            JsonObject d = new JsonObject();
            d.addProperty("goodsNum", item.getValue().getAsString());
            d.add("image", g.get("imgUrl"));
            d.add("goodsName", g.get("goodsName"));
            d.add("jfcode", g.get("jfcode"));
            d.add("price", g.get("price"));
            d.addProperty("totalPrice", price.multiply(new BigDecimal(item.getValue().getAsString())).setScale(2, RoundingMode.HALF_UP).toPlainString());
            details.add(d);
        }
        String couponId = p.getOrDefault("couponId", "").split("-")[0];
        for (JsonObject c : ofUser(coupons, "userId", user.get("userId").getAsString())) {
            if (c.get("id").getAsString().equals(couponId) && !(c.has("used") && c.get("used").getAsBoolean())) {
                c.addProperty("used", true);
                total = total.subtract(new BigDecimal(c.get("money").getAsString()));
            }
        }
        long score = parseLong(p.get("score"), 0);
        user.addProperty("score", (user.has("score") ? user.get("score").getAsLong() : 0) - score);
        total = total.subtract(new BigDecimal(p.getOrDefault("scoreMoney", "0")));
        int id = 7001 + supplyOrders.size();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("payId", "SO" + LocalDate.now().toString().replace("-", "") + id);
        order.addProperty("warehouseOrderId", "W" + id);
        order.add("userId", user.get("userId"));
        order.addProperty("orderState", "unpay");
        order.addProperty("dealState", 0);
        order.addProperty("confirmState", 0);
        order.addProperty("invoiceState", 0);
        order.addProperty("origin", total.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        order.add("supplyMerchantName", seed.getAsJsonObject("warehouses").get(warehouseId));
        order.addProperty("logistics", false);
        order.addProperty("distribution", p.get("distribution"));
        order.add("orderDetail", details);
        supplyOrders.add(order);
        JsonObject response = new JsonObject();
        response.add("payId", order.get("payId"));
        JsonObject out = failCode(0, "成功");
        out.add("response", response);
        return out;
    }

    /** WeChat's payment request for an unpaid supply order. */
    synchronized JsonObject supplyPayRequest(String payId) {
        JsonObject order = payId == null ? null : find(supplyOrders, payId);
        if (order == null || !"unpay".equals(order.get("orderState").getAsString())) {
            JsonObject out = new JsonObject();
            out.addProperty("success", false);
            out.addProperty("msg", order == null ? "订单不存在" : "订单已支付");
            return out;
        }
        return weChatPayRequest(payId);
    }

    /** The user's supply orders of a state (all: every state; confirm with confirmState 1 or 2), newest first. */
    synchronized JsonObject supplyOrderList(String userId, String state, String confirmState, int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : ofUser(supplyOrders, "userId", userId)) {
            if (("all".equals(state) || o.get("orderState").getAsString().equals(state))
                    && (!"confirm".equals(state) || parseLong(confirmState, 0) == 0
                    || o.get("confirmState").getAsLong() == parseLong(confirmState, 0))) {
                list.add(o);
            }
        }
        list.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        JsonObject out = ok("成功");
        out.add("list", page(list, page, row));
        return out;
    }

    /** The total of {warehouse goods id: count}; null when a goods id is unknown. */
    private BigDecimal goodsTotal(String items) {
        BigDecimal total = BigDecimal.ZERO;
        try {
            for (Map.Entry<String, JsonElement> item : JsonParser.parseString(items).getAsJsonObject().entrySet()) {
                JsonObject g = goodsBy("warehouseGoodsId", item.getKey());
                if (g == null) {
                    return null;
                }
                total = total.add(new BigDecimal(g.get("price").getAsString()).multiply(new BigDecimal(item.getValue().getAsString())));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return total;
    }

    private JsonObject goodsBy(String key, String id) {
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject failCode(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject withBody(JsonElement body) {
        JsonObject response = new JsonObject();
        response.add("body", body);
        JsonObject out = ok("成功");
        out.add("response", response);
        return out;
    }

    private long invitePoints(String userId) {
        long sum = 0;
        for (JsonObject r : ofUser(invitePoints, "userId", userId)) {
            sum += r.get("type").getAsInt() == 1 ? r.get("score").getAsLong() : -r.get("score").getAsLong();
        }
        return sum;
    }

    private static List<JsonObject> ofUser(JsonArray all, String key, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get(key).getAsString().equals(userId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return list;
    }

    /** Copies of the rows of page (from 1) when the list is cut into pages of row rows. */
    private static JsonArray page(List<JsonObject> list, int page, int row) {
        JsonArray out = new JsonArray();
        long from = (long) (page - 1) * row;
        for (long i = Math.max(0, from); i < Math.min(list.size(), from + row); i++) {
            out.add(list.get((int) i).deepCopy());
        }
        return out;
    }

    private boolean hasHeader(String name) {
        for (JsonElement e : invoiceHeaders) {
            if (e.getAsJsonObject().get("operatingPermit").getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(JsonArray orders, String payId) {
        for (JsonElement e : orders) {
            if (e.getAsJsonObject().get("payId").getAsString().equals(payId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** orderAmount + drivingPrice - couponAmount, with two decimals. */
    private static String paymentAmount(JsonObject o) {
        BigDecimal sum = new BigDecimal(o.get("orderAmount").getAsString())
                .add(new BigDecimal(o.get("drivingPrice").getAsString()))
                .subtract(new BigDecimal(o.get("couponAmount").getAsString()));
        return sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A seed time (yyyy-MM-dd HH:mm:ss) as the app's timestamps give it: milliseconds since 1970. */
    private static long millis(JsonElement time) {
        return LocalDateTime.parse(time.getAsString(), TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private JsonObject findUser(String userId) {
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray days(String userId) {
        if (!signDays.has(userId)) {
            signDays.add(userId, new JsonArray());
        }
        return signDays.getAsJsonArray(userId);
    }

    private boolean signedOn(String userId, LocalDate day) {
        for (JsonElement e : days(userId)) {
            if (e.getAsString().equals(day.toString())) {
                return true;
            }
        }
        return false;
    }

    static long parseLong(String s, long dflt) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", msg);
        return o;
    }

    /** The catalogue entries (plantList) of a car's models; none for an unknown car. */
    synchronized JsonObject carModels(String carId) {
        JsonObject models = seed.getAsJsonObject("carModels");
        JsonObject out = new JsonObject();
        out.add("plantList", carId != null && models.has(carId) ? models.get(carId).deepCopy() : new JsonArray());
        return out;
    }

    /** The catalogue entries (plantList) of a brand's series key; none for an unknown pair. */
    synchronized JsonObject carSeries(String key, String brand) {
        JsonObject out = new JsonObject();
        out.add("plantList", new JsonArray());
        for (JsonElement e : seed.getAsJsonArray("carSeries")) {
            JsonObject series = e.getAsJsonObject();
            if (series.get("key").getAsString().equals(key) && series.get("brand").getAsString().equals(brand)) {
                out.add("plantList", series.get("plantList").deepCopy());
            }
        }
        return out;
    }

    /** The model years and their sales names of a series (models) of a brand in a hosts segment. */
    synchronized JsonObject salesNames(String models, String brand, String hosts) {
        JsonObject out = new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("salesNames")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("models").getAsString().equals(models) && s.get("brand").getAsString().equals(brand)
                    && s.get("hosts").getAsString().equals(hosts)) {
                out.addProperty("success", true);
                out.add("paragraphSalesName", s.get("paragraphSalesName").deepCopy());
                return out;
            }
        }
        out.addProperty("success", false);
        out.addProperty("message", "暂无该车系的年款");
        return out;
    }

    /** The EPC part groups of a vehicle (mcid, brandcode, num), each carrying the keys and the vin asked with. */
    synchronized JsonObject epcGroups(String mcid, String brandcode, String num, String vin) {
        JsonObject out = new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("epcVehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("mcid").getAsString().equals(mcid) && v.get("brandcode").getAsString().equals(brandcode)
                    && v.get("num").getAsString().equals(num)) {
                JsonArray list = new JsonArray();
                for (JsonElement g : v.getAsJsonArray("groups")) {
                    JsonObject group = g.getAsJsonObject().deepCopy();
                    group.addProperty("mcid", mcid);
                    group.addProperty("brandcode", brandcode);
                    group.addProperty("num", num);
                    group.addProperty("vin", vin == null ? "" : vin);
                    list.add(group);
                }
                out.addProperty("success", true);
                out.add("list", list);
                return out;
            }
        }
        out.addProperty("success", false);
        out.addProperty("message", "未找到该车辆的分组");
        return out;
    }

    /** The user's enquiries in a state (0 open, 1 quoted), newest first. */
    synchronized JsonObject enquiries(String userId, String state, int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : newestFirst(ofUser(seed.getAsJsonArray("enquiries"), "userId", userId))) {
            if (q.get("state").getAsString().equals(state)) {
                list.add(q);
            }
        }
        return withBody(page(list, page, row));
    }

    /** Stops an open enquiry of the user: it leaves the open list (state 2). */
    synchronized JsonObject cancelEnquiry(String userId, String enquiryId) {
        for (JsonObject q : ofUser(seed.getAsJsonArray("enquiries"), "userId", userId)) {
            if (q.get("id").getAsString().equals(enquiryId) && q.get("state").getAsInt() == 0) {
                q.addProperty("state", 2);
                return ok("已停止求购");
            }
        }
        return fail("该询价单不能停止求购");
    }

    /** The user's lottery prize orders of a reward state, newest first. */
    synchronized JsonObject prizeOrders(String userId, String reward, int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : newestFirst(ofUser(seed.getAsJsonArray("prizeOrders"), "userId", userId))) {
            if (o.get("reward").getAsString().equals(reward)) {
                list.add(o);
            }
        }
        return withBody(page(list, page, row));
    }

    /** The feedback categories under pid. */
    synchronized JsonObject feedbackTypes(String pid, int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("feedbackTypes")) {
            if (e.getAsJsonObject().get("pid").getAsString().equals(pid)) {
                list.add(e.getAsJsonObject());
            }
        }
        return withBody(page(list, page, row));
    }

    /** Keeps a feedback of the user in category typeId with its text and pictures (a JSON array of URLs). */
    synchronized JsonObject applyFeedback(Map<String, String> p) {
        JsonObject type = byId(seed.getAsJsonArray("feedbackTypes"), p.get("typeId"));
        if (findUser(p.get("userId")) == null || type == null) {
            return fail("反馈类别不存在");
        }
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) {
            return fail("请输入问题描述");
        }
        try {
            JsonParser.parseString(p.getOrDefault("img", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("图片地址有误");
        }
        JsonArray feedbacks = seed.getAsJsonArray("feedbacks");
        JsonObject f = new JsonObject();
        f.addProperty("feedbackId", 9001 + feedbacks.size());
        f.addProperty("userId", p.get("userId"));
        f.add("parentTypeName", type.get("name"));
        f.addProperty("feedbackState", 0);
        f.addProperty("createTime", LocalDateTime.now().format(TIME));
        f.add("templateViewId", type.get("type"));
        f.addProperty("content", content.trim());
        f.addProperty("img", p.get("img"));
        feedbacks.add(f);
        return ok("反馈已提交");
    }

    /** The user's feedback, newest first, with its time in milliseconds. */
    synchronized JsonObject feedbackLog(String userId, int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : newestFirst(ofUser(seed.getAsJsonArray("feedbacks"), "userId", userId))) {
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"feedbackId", "parentTypeName", "feedbackState", "templateViewId"}) {
                entry.add(key, f.get(key));
            }
            entry.addProperty("ctime", millis(f.get("createTime")));
            list.add(entry);
        }
        return withBody(page(list, page, row));
    }

    /** The faults a tyre can be reported for (code 1 as a number). */
    synchronized JsonObject faultReasons() {
        JsonObject out = withBody(seed.getAsJsonArray("faultReasons").deepCopy());
        out.addProperty("code", 1);
        return out;
    }

    /** Keeps the user's after-sales report of known goods: quantity, tyre number, a known fault and three pictures. */
    synchronized JsonObject saveAfterSalesReport(Map<String, String> p) {
        if (findUser(p.get("userId")) == null || goodsBy("goodsId", p.getOrDefault("goodsId", "")) == null) {
            return fail("商品不存在");
        }
        if (parseLong(p.get("num"), 0) < 1 || p.getOrDefault("number", "").isEmpty()
                || byId(seed.getAsJsonArray("faultReasons"), p.getOrDefault("descriptionId", "")) == null) {
            return fail("报修信息不完整");
        }
        JsonArray reports = seed.getAsJsonArray("afterSalesReports");
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(8001 + reports.size()));
        for (String key : new String[]{"userId", "goodsId", "num", "number", "descriptionId", "description", "img", "img2", "img3"}) {
            r.addProperty(key, p.getOrDefault(key, ""));
        }
        r.addProperty("inspectionReport", "");
        r.addProperty("compenSate", 0);
        r.addProperty("compenSateText", "");
        r.addProperty("inspectionImage", "");
        r.addProperty("inspectionImage1", "");
        r.addProperty("inspectionImage2", "");
        reports.add(r);
        return ok("已报修");
    }

    /** One after-sales report of the user, with its appraisal. */
    synchronized JsonObject afterSalesReport(String userId, String id) {
        for (JsonObject r : ofUser(seed.getAsJsonArray("afterSalesReports"), "userId", userId)) {
            if (r.get("id").getAsString().equals(id)) {
                return withBody(r.deepCopy());
            }
        }
        return fail("鉴定报告不存在");
    }

    /** The user's surprise (pop-up) messages, under obj. */
    synchronized JsonObject bombMessages(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject m : ofUser(seed.getAsJsonArray("bombMessages"), "userId", userId)) {
            list.add(m.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("obj", list);
        return out;
    }
}
