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
    private final java.util.Set<String> sessionKeys = new java.util.HashSet<>();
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

    /**
     * The checkout sums: the goods' total, the user's points and what one point is worth, the
     * chosen coupon ("id-warehouseId") and each payment method's price (no method has a discount).
     */
    synchronized JsonObject paymentMsg(String userId, String items, String couponId) {
        JsonObject user = findUser(userId);
        BigDecimal total = goodsTotal(items);
        if (user == null || total == null) {
            return failCode(1, "订单信息获取失败");
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("userScore", user.has("score") ? user.get("score").getAsLong() : 0);
        msg.addProperty("userIntegral", BigDecimal.ONE.divide(BigDecimal.valueOf(pointsPerYuan), 4, RoundingMode.HALF_UP).toPlainString());
        String price = total.setScale(2, RoundingMode.HALF_UP).toPlainString();
        msg.addProperty("totalPrice", price);
        JsonObject coupon = coupon(user, couponId);
        msg.addProperty("couponsMoney", coupon == null ? "0.00" : coupon.get("money").getAsString());
        msg.addProperty("couponsNum", coupon == null ? 0 : 1);
        for (String method : new String[]{"wechatPay", "alipay", "banlance", "memberBanlance"}) {
            msg.addProperty(method + "Discount", "0.00");
            msg.addProperty(method + "Price", price);
        }
        JsonObject response = new JsonObject();
        response.add("paymentMsg", msg);
        JsonObject out = failCode(0, "成功");
        out.add("response", response);
        return out;
    }

    /**
     * Unpaid supply orders of the goods {warehouse goods id: count}, one per warehouse, under one
     * payment; they spend the coupon ("id-warehouseId", an id "null" is none) and the points. Code 2
     * with the unknown goods id in msg.
     */
    synchronized JsonObject tryCreateOrder(Map<String, String> p) {
        JsonObject user = findUser(p.get("userId"));
        JsonObject items;
        try {
            items = JsonParser.parseString(p.get("itemInfos")).getAsJsonObject();
        } catch (RuntimeException e) {
            return failCode(1, "商品信息有误");
        }
        for (String id : items.keySet()) {
            if (goodsBy("warehouseGoodsId", id) == null) {
                return failCode(2, id);
            }
        }
        if (user == null || items.size() == 0) {
            return failCode(1, user == null ? "用户不存在" : "请选择商品");
        }
        Map<String, JsonObject> orders = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> item : items.entrySet()) {
            JsonObject g = goodsBy("warehouseGoodsId", item.getKey());
            String warehouseId = g.get("warehouseId").getAsString();
            if (!orders.containsKey(warehouseId)) {
                int id = 7001 + supplyOrders.size() + orders.size();
                JsonObject order = new JsonObject();
                order.addProperty("id", id);
                order.addProperty("payId", "SO" + LocalDate.now().toString().replace("-", "") + id);
                order.addProperty("warehouseOrderId", "W" + id);
                order.add("userId", user.get("userId"));
                order.addProperty("orderState", "unpay");
                order.addProperty("dealState", 0);
                order.addProperty("confirmState", 0);
                order.addProperty("invoiceState", 0);
                order.addProperty("origin", "0.00");
                order.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                order.add("supplyMerchantName", seed.getAsJsonObject("warehouses").get(warehouseId));
                order.addProperty("logistics", false);
                order.addProperty("distribution", p.get("distribution"));
                JsonElement remark = p.get("warehouseInfos") == null ? null
                        : JsonParser.parseString(p.get("warehouseInfos")).getAsJsonObject().get(warehouseId);
                order.addProperty("remark", remark == null ? "" : remark.getAsString());
                order.add("orderDetail", new JsonArray());
                orders.put(warehouseId, order);
            }
            JsonObject order = orders.get(warehouseId);
            BigDecimal total = new BigDecimal(g.get("price").getAsString()).multiply(new BigDecimal(item.getValue().getAsString()));
            JsonObject d = new JsonObject();
            d.addProperty("goodsNum", item.getValue().getAsString());
            d.add("image", g.get("imgUrl"));
            d.add("goodsName", g.get("goodsName"));
            d.add("jfcode", g.get("jfcode"));
            d.add("price", g.get("price"));
            d.addProperty("totalPrice", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            order.getAsJsonArray("orderDetail").add(d);
            order.addProperty("origin", new BigDecimal(order.get("origin").getAsString()).add(total).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        JsonObject first = orders.values().iterator().next();
        JsonObject coupon = coupon(user, p.get("couponId"));
        BigDecimal off = new BigDecimal(p.getOrDefault("scoreMoney", "0"));
        if (coupon != null) {
            coupon.addProperty("used", true);
            off = off.add(new BigDecimal(coupon.get("money").getAsString()));
        }
        first.addProperty("origin", new BigDecimal(first.get("origin").getAsString()).subtract(off).max(BigDecimal.ZERO)
                .setScale(2, RoundingMode.HALF_UP).toPlainString());
        user.addProperty("score", (user.has("score") ? user.get("score").getAsLong() : 0) - parseLong(p.get("score"), 0));
        String mainOrderId = "M" + first.get("id").getAsString();
        String payId = orders.size() == 1 ? first.get("payId").getAsString() : "P" + first.get("id").getAsString();
        for (JsonObject order : orders.values()) {
            order.addProperty("mainOrderId", mainOrderId);
            order.addProperty("mainPayId", payId);
            supplyOrders.add(order);
        }
        JsonObject response = new JsonObject();
        response.addProperty("mainOrderId", mainOrderId);
        response.addProperty("merchantMoney", "0.00");
        response.addProperty("payId", payId);
        JsonObject out = failCode(0, "成功");
        out.add("response", response);
        return out;
    }

    /** The user's unused coupon of "id-warehouseId", or null. */
    private JsonObject coupon(JsonObject user, String couponId) {
        String id = couponId == null ? "" : couponId.split("-")[0];
        for (JsonObject c : user == null ? new ArrayList<JsonObject>() : ofUser(coupons, "userId", user.get("userId").getAsString())) {
            if (c.get("id").getAsString().equals(id) && !(c.has("used") && c.get("used").getAsBoolean())) {
                return c;
            }
        }
        return null;
    }

    /** WeChat's payment fields (wechat) or Alipay's order string for the unpaid supply orders of a payment. */
    synchronized JsonObject supplyPayRequest(String payId, boolean wechat) {
        BigDecimal total = BigDecimal.ZERO;
        boolean unpaid = false;
        for (JsonElement e : supplyOrders) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("payId").getAsString().equals(payId) || (o.has("mainPayId") && o.get("mainPayId").getAsString().equals(payId))) {
                unpaid |= "unpay".equals(o.get("orderState").getAsString());
                total = total.add(new BigDecimal(o.get("origin").getAsString()));
            }
        }
        if (!unpaid) {
            JsonObject out = new JsonObject();
            out.addProperty("success", false);
            out.addProperty("msg", "订单不存在或已支付");
            return out;
        }
        if (wechat) {
            return weChatPayRequest(payId);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        String order = "out_trade_no=" + payId + "&total_amount=" + total.setScale(2, RoundingMode.HALF_UP).toPlainString();
        out.addProperty("obj", order + "&sign=" + Integer.toHexString(order.hashCode()));
        return out;
    }

    /** The goods of a category, series, brand or keyword, filtered, sorted (sortType 1-6) and paged, with the filter groups of their scope. */
    synchronized JsonObject pageGoods(Map<String, String> p, int page, int row) {
        List<JsonObject> scope = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>();
        String keyword = p.getOrDefault("keyword", "");
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (parseLong(p.get("firstItemTypeId"), 0) != 0 && parseLong(p.get("firstItemTypeId"), 0) != g.get("firstItemTypeId").getAsLong()
                    || parseLong(p.get("secondItemTypeId"), 0) != 0
                    || !g.get("goodsName").getAsString().contains(keyword) && !g.get("jfcode").getAsString().contains(keyword)
                    || !isEmpty(p.get("productSeries")) && !p.get("productSeries").equals(g.get("productSeries").getAsString())) {
                continue;
            }
            scope.add(g);
            BigDecimal price = new BigDecimal(g.get("price").getAsString());
            if (anyOf(p.get("brandId"), g.get("brandId").getAsString(), "0") && anyOf(p.get("productId"), g.get("productId").getAsString(), null)
                    && anyOf(p.get("formulaType"), g.get("formulaType").getAsString(), null)
                    && anyOf(only(p.get("relationshipIds"), "wheelPositions"), g.get("sylw").getAsString(), null)
                    && anyOf(only(p.get("relationshipIds"), "distances"), g.get("yj").getAsString(), null)
                    && anyOf(p.get("warehouseIds"), g.get("warehouseId").getAsString(), null)
                    && (isEmpty(p.get("startPrice")) || price.compareTo(new BigDecimal(p.get("startPrice"))) >= 0)
                    && (isEmpty(p.get("endPrice")) || price.compareTo(new BigDecimal(p.get("endPrice"))) <= 0)
                    && (!"1".equals(p.get("inStock")) || g.get("avlSum").getAsInt() > 0)) {
                list.add(supplyItem(g));
            }
        }
        int sort = (int) parseLong(p.get("sortType"), 5);
        String key = sort <= 2 ? "discountShowPrice" : sort <= 4 ? "sales" : "id";
        list.sort((a, b) -> new BigDecimal(a.get(key).getAsString()).compareTo(new BigDecimal(b.get(key).getAsString())) * (sort % 2 == 0 ? 1 : -1));
        JsonObject groups = new JsonObject();
        JsonArray brands = new JsonArray();
        JsonArray sizes = new JsonArray();
        JsonArray treads = new JsonArray();
        JsonArray wheels = new JsonArray();
        JsonArray distances = new JsonArray();
        for (JsonObject g : scope) {
            JsonObject brand = new JsonObject();
            brand.add("brandId", g.get("brandId"));
            brand.add("name", g.get("brandName"));
            addOnce(brands, brand);
            addOnce(sizes, g.get("productId"));
            addOnce(treads, g.get("formulaType"));
            addOnce(wheels, named("wheelPositions", g.get("sylw").getAsString()));
            addOnce(distances, named("distances", g.get("yj").getAsString()));
        }
        groups.add("brandList", brands);
        groups.add("productIdListByDriver", sizes);
        groups.add("formulaTypeListByDriver", treads);
        groups.add("sylw", wheels);
        groups.add("yj", distances);
        JsonObject response = new JsonObject();
        response.add("body", page(list, page, row));
        response.add("body1", groups);
        JsonObject out = failCode(1, "成功");
        out.add("response", response);
        return out;
    }

    /** The vehicles a goods code fits, under obj, with success false when none are known. */
    synchronized JsonObject fitAutos(String itemNo) {
        JsonObject out = new JsonObject();
        JsonElement autos = itemNo == null ? null : seed.getAsJsonObject("fitAutos").get(itemNo);
        out.addProperty("success", autos != null);
        if (autos != null) {
            out.add("obj", autos.deepCopy());
        }
        return out;
    }

    /** The most a recharge gives the merchant, when the data file offers it. */
    synchronized JsonObject rechargeGift(String merchantId) {
        JsonElement gift = merchantId == null ? null : seed.getAsJsonObject("rechargeGifts").get(merchantId);
        JsonObject out = new JsonObject();
        out.addProperty("success", gift != null);
        if (gift != null) {
            JsonObject obj = new JsonObject();
            obj.add("giveWorthTotal", gift);
            out.add("obj", obj);
        }
        return out;
    }

    /** The user's receiver addresses, the default first, in a root list. */
    synchronized JsonObject addresses(String userId, int page, int row) {
        List<JsonObject> list = ofUser(seed.getAsJsonArray("addresses"), "userId", userId);
        list.sort((a, b) -> b.get("isDefault").getAsString().compareTo(a.get("isDefault").getAsString()));
        JsonObject out = ok("成功");
        out.add("list", page(list, page, row));
        return out;
    }

    /** Adds a receiver address, or changes the user's one of the id; the first is the default. */
    synchronized JsonObject saveAddress(Map<String, String> p) {
        JsonObject out = new JsonObject();
        String[] keys = {"receiverName", "receiverMobile", "receiverAddress", "receiverDetailAddress"};
        for (String key : keys) {
            if (isEmpty(p.get(key))) {
                out.addProperty("success", false);
                out.addProperty("msg", "请填写完整的收货信息");
                return out;
            }
        }
        JsonArray all = seed.getAsJsonArray("addresses");
        List<JsonObject> own = ofUser(all, "userId", p.get("userId"));
        JsonObject address = null;
        for (JsonObject a : own) {
            if (a.get("id").getAsString().equals(p.get("id"))) {
                address = a;
            }
        }
        if (address == null) {
            address = new JsonObject();
            address.addProperty("id", all.size() + 1);
            address.addProperty("userId", p.get("userId"));
            address.addProperty("receiverSex", "");
            address.addProperty("isDefault", own.isEmpty() ? "Y" : "N");
            all.add(address);
        }
        for (String key : keys) {
            address.addProperty(key, p.get(key));
        }
        out.addProperty("success", true);
        out.addProperty("msg", "保存成功");
        return out;
    }

    /** The goods as SupplyItem reads them. */
    private static JsonObject supplyItem(JsonObject g) {
        JsonObject item = new JsonObject();
        item.add("id", g.get("warehouseGoodsId"));
        item.add("goodsId", g.get("goodsId"));
        item.add("name", g.get("goodsName"));
        item.add("imgURL", g.get("imgUrl"));
        item.add("jfcode", g.get("jfcode"));
        item.add("discountShowPrice", g.get("price"));
        item.addProperty("sellPriceMsg", "会员价");
        item.add("sellPrice", g.get("sellPrice"));
        item.add("parentStock", g.get("avlSum"));
        item.add("inventory", g.get("avlSum"));
        item.add("warehouseId", g.get("warehouseId"));
        item.add("labelList", g.get("labelList"));
        item.addProperty("minSales", 1);
        item.add("sales", g.get("sales"));
        return item;
    }

    /** Whether the comma list is empty (or only ignore) or holds value. */
    private static boolean anyOf(String list, String value, String ignore) {
        if (isEmpty(list) || list.equals(ignore)) {
            return true;
        }
        for (String part : list.split(",")) {
            if (part.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The ids of the comma list that are of the data file's group (wheel positions or distances). */
    private String only(String ids, String group) {
        StringBuilder out = new StringBuilder();
        for (String id : isEmpty(ids) ? new String[0] : ids.split(",")) {
            if (seed.getAsJsonObject(group).has(id.trim())) {
                out.append(out.length() == 0 ? "" : ",").append(id.trim());
            }
        }
        return out.toString();
    }

    private JsonObject named(String group, String id) {
        if (!seed.getAsJsonObject(group).has(id)) {
            return null;
        }
        JsonObject type = new JsonObject();
        type.addProperty("id", id);
        type.add("name", seed.getAsJsonObject(group).get(id));
        return type;
    }

    private static void addOnce(JsonArray list, JsonElement value) {
        if (value != null && !(value.isJsonPrimitive() && value.getAsString().isEmpty()) && !list.contains(value)) {
            list.add(value);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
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

    /** Saves a driver registered by an agent; the phone must be new and the invitation code a user's id. */
    synchronized JsonObject saveDriver(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || byMobile(phone) != null || !ofUser(seed.getAsJsonArray("drivers"), "phone", phone).isEmpty()) {
            return fail("该手机号已注册");
        }
        if (findUser(p.get("agentId")) == null) {
            return fail("邀请码不存在");
        }
        JsonObject driver = new JsonObject();
        for (String key : new String[]{"name", "phone", "cardId", "licensePlate", "cityId", "modelId", "lengthId", "load",
                "driverLicense", "vehiclePhotos", "travelPhotos", "agentId"}) {
            driver.addProperty(key, p.containsKey(key) ? p.get(key) : "");
        }
        seed.getAsJsonArray("drivers").add(driver);
        return ok("提交成功");
    }

    /** The provinces with their cities (code "1", response.body.province). */
    synchronized JsonObject provinces() {
        JsonObject body = new JsonObject();
        body.add("province", seed.getAsJsonArray("provinces").deepCopy());
        return withBody(body);
    }

    /** Every city of the provinces as obj[] {orgName, cityId}. */
    synchronized JsonObject cities() {
        JsonArray list = new JsonArray();
        for (JsonElement province : seed.getAsJsonArray("provinces")) {
            for (JsonElement e : province.getAsJsonObject().getAsJsonArray("city")) {
                JsonObject city = new JsonObject();
                city.add("orgName", e.getAsJsonObject().get("org_name"));
                city.add("cityId", e.getAsJsonObject().get("id"));
                list.add(city);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("obj", list);
        return out;
    }

    /** Sends a code to a well-formed mobile: the seed's code, kept for it and answered in obj. */
    synchronized JsonObject sendSmsCode(String phone) {
        JsonObject out = new JsonObject();
        if (phone == null || !phone.matches("1\\d{10}")) {
            out.addProperty("success", false);
            out.addProperty("msg", "手机号码格式错误");
            return out;
        }
        sentCodes.put(phone, smsCode);
        out.addProperty("success", true);
        out.addProperty("obj", smsCode);
        return out;
    }

    /** The user's saved credit cards as list[] {bankCard, bankInfo, bankLogo, bankName}. */
    synchronized JsonObject creditCards(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject card : ofUser(seed.getAsJsonArray("creditCards"), "userId", userId)) {
            JsonObject c = card.deepCopy();
            c.remove("userId");
            list.add(c);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("list", list);
        return out;
    }

    /** A new session key (stateCode 0) for a pay account the store holds; stateCode 1 otherwise. */
    synchronized JsonObject access(String loginName, String password) {
        JsonObject out = new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("payAccounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("login_name").getAsString().equals(loginName) && a.get("password").getAsString().equals(password)) {
                String key = java.util.UUID.randomUUID().toString();
                sessionKeys.add(key);
                out.addProperty("stateCode", 0);
                out.addProperty("sessionkey", key);
                return out;
            }
        }
        out.addProperty("stateCode", 1);
        return out;
    }

    /** With a live session key, a new unpaid pay order whose number is obj.qrcode. */
    synchronized JsonObject payOrder(Map<String, String> p) {
        JsonObject out = new JsonObject();
        if (!sessionKeys.contains(p.get("sessionkey"))) {
            out.addProperty("success", false);
            out.addProperty("msg", "会话已失效，请重新支付");
            return out;
        }
        JsonArray orders = seed.getAsJsonArray("payOrders");
        JsonObject order = new JsonObject();
        order.addProperty("qrcode", "UP" + (900001 + orders.size()));
        for (String key : new String[]{"merchantId", "payMoney", "payType", "expand"}) {
            order.addProperty(key, p.get(key));
        }
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject obj = new JsonObject();
        obj.add("qrcode", order.get("qrcode"));
        out.addProperty("success", true);
        out.add("obj", obj);
        return out;
    }

    /** The pay orders made so far, oldest first. */
    JsonArray payOrders() {
        return seed.getAsJsonArray("payOrders");
    }

    /** The user's income and expense records, newest first, as obj. */
    synchronized JsonObject budget(String userId) {
        JsonArray list = new JsonArray();
        List<JsonObject> records = ofUser(seed.getAsJsonArray("budgets"), "userId", userId);
        records.sort((a, b) -> b.get("completeTime").getAsString().compareTo(a.get("completeTime").getAsString()));
        for (JsonObject r : records) {
            list.add(r.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("obj", list);
        return out;
    }

    /** The user's pop-up messages, newest first, as obj. */
    synchronized JsonObject bombMessages(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject m : newestFirst(ofUser(seed.getAsJsonArray("bombMessages"), "userId", userId))) {
            list.add(m.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("obj", list);
        return out;
    }

    /** Stores the printer device code of a known merchant: affectedRows 1, or 0 for an unknown one. */
    synchronized JsonObject updatePrintCode(String merchantId, String printCode) {
        int rows = 0;
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("merchantId") && u.get("merchantId").getAsString().equals(merchantId)) {
                u.addProperty("printCode", printCode);
                rows = 1;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("affectedRows", rows);
        return out;
    }

    /** Renames the merchant's payment QR code. */
    synchronized JsonObject renameQrCode(String merchantId, String qrCodeId, String name) {
        JsonObject out = new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("qrCodes")) {
            JsonObject code = e.getAsJsonObject();
            if (code.get("merchantId").getAsString().equals(merchantId) && code.get("id").getAsString().equals(qrCodeId)) {
                if (name == null || name.isEmpty()) {
                    break;
                }
                code.addProperty("codeName", name);
                out.addProperty("success", true);
                out.addProperty("msg", "修改成功");
                return out;
            }
        }
        out.addProperty("success", false);
        out.addProperty("msg", "修改失败");
        return out;
    }
}
