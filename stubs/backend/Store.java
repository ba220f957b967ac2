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
    /** The text fields of a driver profile; its lengthId is a number. */
    private static final String[] PROFILE_FIELDS = {"name", "licensePlate", "modelId", "load", "vehiclePhotos", "driverLicense"};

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
    /** The payment vouchers saved, in order. */
    private final JsonArray vouchers = new JsonArray();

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
                return loggedIn(u);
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

    /** Logs in with the code sent to the mobile, then as the password log-in does; an unknown mobile answers obj.state -1. */
    synchronized JsonObject loginByCode(String mobile, String code) {
        JsonObject user = byMobile(mobile);
        if (user == null) {
            return refused(-1, null, null);
        }
        if (code == null || !code.equals(sentCodes.get(mobile))) {
            return refused(0, null, "验证码错误");
        }
        sentCodes.remove(mobile);
        return loggedIn(user);
    }

    /**
     * The log-in of a known user: refused when the account is deleted, under review (state 1) or
     * turned down (3); else the user, with the count of its usable coupons as coupons.
     */
    private JsonObject loggedIn(JsonObject u) {
        if (u.has("deleted")) {
            return refused(0, null, "该账号已注销");
        }
        int state = u.has("state") ? u.get("state").getAsInt() : 0;
        if (state == 1 || state == 3) {
            return refused(state, u.get("reason"), null);
        }
        JsonObject obj = u.deepCopy();
        obj.addProperty("coupons", String.valueOf(usableCoupons(u.get("userId").getAsString()).size()));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("msg", "登录成功");
        out.add("obj", obj);
        sessionUserId = u.get("userId").getAsString();
        return out;
    }

    /** A refused log-in; obj holds the account's state (and reason), which the log-in screen reads. */
    private static JsonObject refused(int state, JsonElement reason, String msg) {
        JsonObject obj = new JsonObject();
        obj.addProperty("state", state);
        obj.add("reason", reason);
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        out.addProperty("msg", msg);
        out.add("obj", obj);
        return out;
    }

    private JsonObject byMobile(String mobile) {
        return first(users, "mobile", mobile);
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

    /** Signs a driver up as a user who can log in, with an empty driver profile; the invitation code is the inviter's user id. */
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
        JsonObject profile = new JsonObject();
        profile.addProperty("id", String.valueOf(9001 + driverProfiles.size()));
        for (String key : PROFILE_FIELDS) {
            profile.addProperty(key, "");
        }
        profile.addProperty("lengthId", 0);
        driverProfiles.add(user.get("userId").getAsString(), profile);
        if (agentId != null && findUser(agentId) != null) {
            recordInvited(agentId, name, phone);
        }
        return ok("注册成功");
    }

    /** Counts a driver as invited by the user whose id is the invitation code. */
    private void recordInvited(String agentId, String name, String phone) {
        JsonObject driver = new JsonObject();
        driver.addProperty("inviterId", agentId);
        driver.addProperty("nickname", name);
        driver.addProperty("phone", phone);
        driver.addProperty("createTime", LocalDateTime.now().format(TIME));
        invitedDrivers.add(driver);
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
        // The prepay id is built here from the pay id. WeChat Pay issues a real prepayid only
        // through its unified-order call, so the WeChat client cannot open a payment with this
        // value.
        req.addProperty("prepayid", "prepay-" + payId);
        // The nonce is taken from the pay id's hash, so it is the same every time for one order.
        // WeChat Pay expects a fresh random string on each request.
        req.addProperty("noncestr", Long.toHexString(payId.hashCode() & 0xffffffffL));
        req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.addProperty("package", "Sign=WXPay");
        // The sign is only the hex of Java's hash of these fields, with no merchant key. WeChat
        // Pay signs the sorted fields with the merchant's key (MD5 or HMAC-SHA256), or with RSA in
        // its newer API.
        req.addProperty("sign", Integer.toHexString(req.toString().hashCode()));
        out.addProperty("success", true);
        out.add("obj", req);
        return out;
    }

    /**
     * The draw of a paid lottery order: one of the data file's prizes, drawn once per order and added
     * to the user's prize orders; code 0 while it is unpaid.
     */
    synchronized JsonObject lotteryDraw(String payId) {
        JsonObject out = new JsonObject();
        JsonObject order = payId == null ? null : lotteryOrders.getAsJsonObject(payId);
        boolean paid = order != null && order.get("paid").getAsBoolean();
        if (paid && !order.has("prize")) {
            JsonArray prizes = seed.getAsJsonArray("lotteryPrizes");
            int drawn = java.util.concurrent.ThreadLocalRandom.current().nextInt(prizes.size());
            JsonObject prize = prizes.get(drawn).getAsJsonObject().deepCopy();
            prize.add("userId", order.get("userId"));
            prize.addProperty("reward", 0);
            prize.addProperty("createTime", LocalDateTime.now().format(TIME));
            seed.getAsJsonArray("prizeOrders").add(prize);
            order.add("prize", prize.get("name"));
        }
        out.addProperty("code", paid ? 1 : 0);
        out.addProperty("msg", paid ? "恭喜您抽中" + order.get("prize").getAsString() : "订单未支付");
        return out;
    }

    /** The home tab's banners, hot goods or announcement, as the home tab reads them. */
    synchronized JsonObject homeList(String key) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("obj", seed.get(key).deepCopy());
        return out;
    }

    /** The home tab's icon entries for a purpose, as GoodsTypeBean reads them; none for an unknown purpose. */
    synchronized JsonObject icons(String purpose) {
        JsonElement icons = purpose == null ? null : seed.getAsJsonObject("icons").get(purpose);
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("obj", icons == null ? new JsonArray() : icons.deepCopy());
        return out;
    }

    /** How many of the user's system messages are unread, as data.body.read. */
    synchronized JsonObject unread(String userId) {
        int unread = 0;
        for (JsonObject m : ofUser(messages, "userId", userId)) {
            unread += m.has("read") ? 0 : 1;
        }
        JsonObject body = new JsonObject();
        body.addProperty("read", unread);
        return statusData("1", "成功", body);
    }

    /** Gives the user the data file's new-user coupon, valid for its days from now; once per user. */
    synchronized JsonObject claimNewUserCoupon(String userId) {
        if (findUser(userId) == null) {
            return statusData("0", "用户不存在", null);
        }
        for (JsonObject c : ofUser(coupons, "userId", userId)) {
            if (c.has("newUser")) {
                return statusData("0", "新人优惠券已领取过", null);
            }
        }
        JsonObject coupon = seed.getAsJsonObject("newUserCoupon").deepCopy();
        coupon.addProperty("id", String.valueOf(coupons.size() + 1));
        coupon.addProperty("userId", userId);
        coupon.addProperty("endTime", LocalDateTime.now().plusDays(coupon.remove("days").getAsLong()).format(TIME));
        coupon.addProperty("newUser", true);
        coupons.add(coupon);
        return statusData("1", "领取成功", null);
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
                list.add(couponRow(c));
            }
        }
        list.sort((a, b) -> Long.compare(a.get("end_time").getAsLong(), b.get("end_time").getAsLong()));
        JsonObject out = ok("成功");
        out.add("list", page(list, page, row));
        return out;
    }

    /** The user's conversations, newest first, in the {statusCode, statusMessage, data} form. */
    synchronized JsonObject conversations(String userId, int page, int row) {
        return statusData("1", "成功", page(newestFirst(ofUser(conversations, "userId", userId)), page, row));
    }

    /** The user's system messages, newest first; the ones listed count as read from then on. */
    synchronized JsonObject messages(String userId, int page, int row) {
        List<JsonObject> list = newestFirst(ofUser(messages, "userId", userId));
        JsonArray rows = page(list, page, row);
        for (JsonObject m : list) {
            if (rows.contains(m)) {
                m.addProperty("read", true);
            }
        }
        JsonObject out = new JsonObject();
        out.add("messageList", rows);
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
        for (String key : PROFILE_FIELDS) {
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
            list.add(couponRow(c));
        }
        JsonObject out = ok("成功");
        out.add("list", page(list, page, row));
        return out;
    }

    /** A coupon as CouponBean reads it, its end time in milliseconds. */
    private static JsonObject couponRow(JsonObject c) {
        JsonObject coupon = new JsonObject();
        for (String key : new String[]{"id", "money", "use_type", "name", "explain"}) {
            coupon.add(key, c.get(key));
        }
        coupon.addProperty("end_time", millis(c.get("endTime")));
        return coupon;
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
        return usableCoupons(userId);
    }

    /** The user's unused coupons that have not ended. */
    private List<JsonObject> usableCoupons(String userId) {
        List<JsonObject> list = new ArrayList<>();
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
            if (warehouseGoods(id) == null) {
                return failCode(2, id);
            }
        }
        if (user == null || items.size() == 0) {
            return failCode(1, user == null ? "用户不存在" : "请选择商品");
        }
        Map<String, JsonObject> orders = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> item : items.entrySet()) {
            JsonObject g = warehouseGoods(item.getKey());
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
                order.add("supplyMerchantName", g.has("storeName") ? g.get("storeName") : seed.getAsJsonObject("warehouses").get(warehouseId));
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
        // This order string holds only the trade number and the amount, and its sign is Java's
        // hash of that text. Alipay's app order string also carries the app id, method, sign type,
        // timestamp and business content, and it is signed with RSA.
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
    private JsonObject supplyItem(JsonObject g) {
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
        item.add("warehouseName", seed.getAsJsonObject("warehouses").get(g.get("warehouseId").getAsString()));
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
            if (!o.has("deleted") && ("all".equals(state) || o.get("orderState").getAsString().equals(state))
                    && (!"confirm".equals(state) || parseLong(confirmState, 0) == 0
                    || o.get("confirmState").getAsLong() == parseLong(confirmState, 0))) {
                list.add(o);
            }
        }
        JsonObject out = ok("成功");
        out.add("list", page(newestFirst(list), page, row));
        return out;
    }

    /** The total of {warehouse goods id: count}; null when a goods id is unknown. */
    private BigDecimal goodsTotal(String items) {
        BigDecimal total = BigDecimal.ZERO;
        try {
            for (Map.Entry<String, JsonElement> item : JsonParser.parseString(items).getAsJsonObject().entrySet()) {
                JsonObject g = warehouseGoods(item.getKey());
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

    /** A warehouse's goods of that warehouse goods id, or a store's (storeStock) as the goods of its goodsId, with its storeName. */
    private JsonObject warehouseGoods(String id) {
        JsonObject s = first(seed.getAsJsonArray("storeStock"), "warehouseGoodsId", id);
        if (s == null) {
            return goodsBy("warehouseGoodsId", id);
        }
        JsonObject g = goodsBy("goodsId", s.get("goodsId").getAsString()).deepCopy();
        g.add("warehouseId", s.get("warehouseId"));
        g.add("storeName", s.get("name"));
        return g;
    }

    private JsonObject goodsBy(String key, String id) {
        return first(seed.getAsJsonArray("goods"), key, id);
    }

    private static JsonObject failCode(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject byId(JsonArray list, String id) {
        return first(list, "id", id);
    }

    /** The first row of list whose key holds value, or null. */
    private static JsonObject first(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject withBody(JsonElement body) {
        return codeBody("1", body);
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
        return first(orders, "payId", payId);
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
        return first(users, "userId", userId);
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

    /** The reasons a supply order can be cancelled for (code "1", response.body [description]). */
    synchronized JsonObject cancelReasons(int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("cancelReasons")) {
            JsonObject reason = new JsonObject();
            reason.add("description", e);
            list.add(reason);
        }
        return withBody(page(list, page, row));
    }

    /** Cancels the user's paid, not yet shipped supply order payId for a reason. */
    synchronized JsonObject cancelPaidSupplyOrder(String userId, String payId, String reason) {
        JsonObject o = payId == null ? null : find(supplyOrders, payId);
        if (o == null || !o.get("userId").getAsString().equals(userId)) {
            return fail("订单不存在");
        }
        if (!"pay".equals(o.get("orderState").getAsString())) {
            return fail("该订单不能取消");
        }
        o.addProperty("orderState", "cancel");
        o.addProperty("cancelReason", reason == null ? "" : reason);
        return ok("取消成功");
    }

    /** The supply order whose id or warehouse order id is key (a scanned code may carry a prefix up to "/"), or null. */
    private JsonObject supplyOrder(String key) {
        if (key == null) {
            return null;
        }
        key = key.substring(key.lastIndexOf('/') + 1);
        for (JsonElement e : supplyOrders) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("deleted") && (o.get("id").getAsString().equals(key) || o.get("warehouseOrderId").getAsString().equals(key))) {
                return o;
            }
        }
        return null;
    }

    /** What an unpaid supply order costs by each payment method (no discounts), for the pay screen. */
    synchronized JsonObject goPayment(String orderId) {
        JsonObject o = supplyOrder(orderId);
        JsonObject out = new JsonObject();
        if (o == null || !"unpay".equals(o.get("orderState").getAsString())) {
            out.addProperty("success", false);
            out.addProperty("msg", o == null ? "订单不存在" : "该订单已不是待付款状态");
            return out;
        }
        String origin = o.get("origin").getAsString();
        JsonObject discount = new JsonObject();
        for (String method : new String[]{"wechatPay", "alipay", "banlance", "memberBanlance"}) {
            discount.addProperty(method + "Discount", "0");
            discount.addProperty(method + "Price", origin);
        }
        JsonObject iou = new JsonObject();
        iou.addProperty("state", 0);
        iou.add("baitiao", new JsonArray());
        JsonObject obj = new JsonObject();
        obj.addProperty("accountBalance", "0.00");
        obj.addProperty("merchantMoney", "0.00");
        obj.addProperty("origin", origin);
        obj.add("payId", o.get("payId"));
        obj.add("iou", iou);
        obj.add("discount", discount);
        out.addProperty("success", true);
        out.add("obj", obj);
        return out;
    }

    /**
     * A supply order's detail as SupplyOrderDetail reads it; each goods row also carries the goods as the
     * shop lists them (id, warehouseId, name, imgURL, sellPrice, inventory). No obj for an unknown order.
     */
    synchronized JsonObject supplyOrderDetail(String key) {
        JsonObject o = supplyOrder(key);
        JsonObject out = new JsonObject();
        out.addProperty("success", o != null);
        if (o == null) {
            out.addProperty("msg", "订单不存在");
            return out;
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.get("id").getAsString());
        for (String k : new String[]{"warehouseOrderId", "payId", "createTime", "orderState", "supplyMerchantName", "origin"}) {
            d.add(k, o.get(k));
        }
        for (String k : new String[]{"warehousePhone", "payType", "payTime"}) {
            d.addProperty(k, o.has(k) ? o.get(k).getAsString() : "");
        }
        d.addProperty("payState", "unpay".equals(o.get("orderState").getAsString()) ? "unpay" : "pay");
        d.addProperty("distribution", o.has("distribution") ? parseLong(o.get("distribution").getAsString(), 0) : 0);
        d.add("actualCost", o.get("origin"));
        d.addProperty("deliveryFee", "0.00");
        JsonObject user = findUser(o.get("userId").getAsString());
        d.add("merchantName", user == null ? null : user.get("merchantName"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("orderDetail")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            JsonObject g = goodsBy("jfcode", row.get("jfcode").getAsString());
            if (g != null) {
                row.add("id", g.get("warehouseGoodsId"));
                row.add("warehouseId", g.get("warehouseId"));
                row.add("name", g.get("goodsName"));
                row.add("imgURL", g.get("imgUrl"));
                row.add("sellPrice", g.get("price"));
                row.add("inventory", g.get("avlSum"));
            }
            rows.add(row);
        }
        d.add("orderDetail", rows);
        out.add("obj", d);
        return out;
    }

    /** When a shipped order counts as received unless the buyer confirms first: ten days after it was placed, three more once delayed. */
    private static long forceConfirmTime(JsonObject o) {
        long days = 10 + (o.has("delayed") ? 3 : 0);
        return LocalDateTime.parse(o.get("createTime").getAsString(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                .plusDays(days).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    synchronized JsonObject forceConfirmReciprocal(String warehouseOrderId) {
        JsonObject o = supplyOrder(warehouseOrderId);
        if (o == null) {
            return failCode(1, "订单不存在");
        }
        JsonObject body = new JsonObject();
        body.addProperty("delayStatus", o.has("delayed") ? 1 : 0);
        body.addProperty("forceConfirmTime", forceConfirmTime(o));
        return codeBody(0, body);
    }

    /** The buyer confirms a shipped order received: it becomes done, received and not yet rated (dealState 1, confirmState 1). */
    synchronized JsonObject confirmReceipt(String orderId, String warehouseOrderId) {
        JsonObject o = supplyOrder(orderId != null ? orderId : warehouseOrderId);
        JsonObject out = new JsonObject();
        boolean shipped = o != null && "delivery".equals(o.get("orderState").getAsString());
        if (shipped) {
            o.addProperty("orderState", "confirm");
            o.addProperty("dealState", 1);
            o.addProperty("confirmState", 1);
        }
        out.addProperty("success", shipped);
        out.addProperty("msg", shipped ? "收货成功" : o == null ? "订单不存在" : "该订单不是待收货状态");
        return out;
    }

    /** cancelType 0 cancels an unpaid order; 1 deletes a done or cancelled one: no list or detail shows it again. */
    synchronized JsonObject cancelOrDeleteOrder(String warehouseOrderId, String cancelType) {
        JsonObject o = supplyOrder(warehouseOrderId);
        if (o == null) {
            return failCode(1, "订单不存在");
        }
        String state = o.get("orderState").getAsString();
        if ("1".equals(cancelType) && ("confirm".equals(state) || "cancel".equals(state))) {
            o.addProperty("deleted", true);
            return failCode(0, "删除成功");
        }
        if ("0".equals(cancelType) && "unpay".equals(state)) {
            o.addProperty("orderState", "cancel");
            return failCode(0, "取消成功");
        }
        return failCode(1, "该订单不能" + ("1".equals(cancelType) ? "删除" : "取消"));
    }

    /** Puts off the automatic receipt of a shipped order by three days, once per order. */
    synchronized JsonObject delayReceipt(String userId, String warehouseOrderId) {
        JsonObject o = supplyOrder(warehouseOrderId);
        if (o == null || !o.get("userId").getAsString().equals(userId) || !"delivery".equals(o.get("orderState").getAsString())) {
            return failCode(1, "订单不存在或未发货");
        }
        if (o.has("delayed")) {
            return failCode(2, "每笔订单只能延长一次收货时间");
        }
        o.addProperty("delayed", true);
        JsonObject body = new JsonObject();
        body.addProperty("delayStatus", 1);
        body.addProperty("forceConfirmTime", forceConfirmTime(o));
        JsonObject out = codeBody(0, body);
        out.addProperty("msg", "已延长3天收货时间");
        return out;
    }

    /** The parcel of a supply order: its steps, newest first, the carrier, its phone and the waybill. */
    synchronized JsonObject logistics(String orderId) {
        JsonObject o = supplyOrder(orderId);
        if (o == null || !o.has("wuliu")) {
            return failCode(1, "暂无物流信息");
        }
        return codeBody(0, o.get("wuliu").deepCopy());
    }

    /** The user's bill rows of a month and kind, newest first, filtered by keyword (title), in the {statusCode, statusMessage, data} form. */
    synchronized JsonObject billDetails(String userId, String month, String type, String keyword, int page, int row) {
        if (findUser(userId) == null) {
            JsonObject out = new JsonObject();
            out.addProperty("statusCode", "0");
            out.addProperty("statusMessage", "用户不存在");
            return out;
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : newestFirst(ofUser(seed.getAsJsonArray("bills"), "userId", userId))) {
            if (b.get("month").getAsString().equals(month) && b.get("type").getAsString().equals(type)
                    && (keyword == null || b.get("title").getAsString().contains(keyword))) {
                JsonObject bill = new JsonObject();
                for (String k : new String[]{"id", "title", "createTime", "money"}) {
                    bill.add(k, b.get(k));
                }
                list.add(bill);
            }
        }
        return statusData("1", "成功", page(list, page, row));
    }

    // ---- The store's warehouse: areas and their stock, inbound shipments, outbound and merchant
    // transfer orders, store stock, store orders and the background poll.

    private JsonObject wh() {
        return seed.getAsJsonObject("storeWarehouse");
    }

    private JsonObject areaById(String areaId) {
        return areaId == null ? null : byId(wh().getAsJsonArray("areas"), areaId);
    }

    /** The stock row of goods in area; a missing one reads as a new row of 0 that only addStock keeps. */
    private JsonObject stock(String areaId, String goodsId) {
        for (JsonElement e : wh().getAsJsonArray("areaStock")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("areaId").getAsString().equals(areaId) && s.get("goodsId").getAsString().equals(goodsId)) {
                return s;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("areaId", areaId);
        s.addProperty("goodsId", goodsId);
        s.addProperty("sum", 0);
        return s;
    }

    private void addStock(String areaId, String goodsId, long n) {
        JsonObject s = stock(areaId, goodsId);
        if (!wh().getAsJsonArray("areaStock").contains(s)) {
            wh().getAsJsonArray("areaStock").add(s);
        }
        s.addProperty("sum", s.get("sum").getAsLong() + n);
    }

    private String barcodeOf(String goodsId) {
        for (Map.Entry<String, JsonElement> e : wh().getAsJsonObject("barcodes").entrySet()) {
            if (e.getValue().getAsString().equals(goodsId)) {
                return e.getKey();
            }
        }
        return null;
    }

    private String goodsOfBarcode(String barcode) {
        JsonElement id = barcode == null ? null : wh().getAsJsonObject("barcodes").get(barcode.trim());
        return id == null ? null : id.getAsString();
    }

    /** Adds the goods' name and code (goodsName/jfcode or goods_name/goods_jfcode) to a row. */
    private void nameGoods(JsonObject row, String goodsId, boolean underscored) {
        JsonObject g = goodsBy("goodsId", goodsId);
        row.addProperty(underscored ? "goods_name" : "goodsName", g == null ? null : g.get("goodsName").getAsString());
        row.addProperty(underscored ? "goods_jfcode" : "jfcode", g == null ? null : g.get("jfcode").getAsString());
    }

    private static JsonObject codeBody(Object code, JsonElement body) {
        JsonObject out = new JsonObject();
        if (code instanceof Number) {
            out.addProperty("code", (Number) code);
        } else {
            out.addProperty("code", (String) code);
        }
        out.addProperty("msg", "成功");
        JsonObject response = new JsonObject();
        response.add("body", body);
        out.add("response", response);
        return out;
    }

    private static JsonObject statusData(String status, String message, JsonElement body) {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", status);
        out.addProperty("statusMessage", message);
        JsonObject data = new JsonObject();
        if (body != null) {
            data.add("body", body);
        }
        out.add("data", data);
        return out;
    }

    private JsonObject shipment(String shipmentId) {
        return first(wh().getAsJsonArray("shipments"), "shipmentId", shipmentId);
    }

    /** The line of goodsId (and secondId, when given) of the shipment. */
    private static JsonObject shipmentLine(JsonObject shipment, String goodsId, String secondId) {
        if (shipment == null) {
            return null;
        }
        for (JsonElement e : shipment.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("goodsId").getAsString().equals(goodsId)
                    && (secondId == null || secondId.isEmpty() || secondId.equals(g.get("secondId").getAsString()))) {
                return g;
            }
        }
        return null;
    }

    private static boolean allDone(JsonArray lines, String stateKey) {
        for (JsonElement e : lines) {
            if (!"1".equals(e.getAsJsonObject().get(stateKey).getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** The store user's shipments in state, newest first, filtered by keyword (id or supplier). */
    synchronized JsonObject shipments(String userId, String state, String keyword, int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : wh().getAsJsonArray("shipments")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("storeUserId").getAsString().equals(userId) && s.get("state").getAsString().equals(state)
                    && (keyword == null || s.get("shipmentId").getAsString().contains(keyword)
                    || s.get("supplierName").getAsString().contains(keyword))) {
                JsonObject r = new JsonObject();
                for (String k : new String[]{"shipmentId", "orderType", "supplierName", "buierName", "supplierPhone"}) {
                    r.add(k, s.get(k));
                }
                r.addProperty("createTime", millis(s.get("createTime")));
                list.add(r);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return codeBody(0, page(list, page, row));
    }

    private static JsonObject shipmentRow(JsonObject line) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"goodsId", "secondId", "fSum", "rSum", "goodsState"}) {
            r.add(k, line.get(k));
        }
        return r;
    }

    synchronized JsonObject shipmentGoods(String shipmentId, int page, int row) {
        JsonObject s = shipment(shipmentId);
        List<JsonObject> list = new ArrayList<>();
        if (s != null) {
            for (JsonElement e : s.getAsJsonArray("goods")) {
                JsonObject r = shipmentRow(e.getAsJsonObject());
                nameGoods(r, r.get("goodsId").getAsString(), false);
                list.add(r);
            }
        }
        return codeBody(0, page(list, page, row));
    }

    /** The shipment's line of the barcode's goods, its state as orderState; [] when there is none. */
    synchronized JsonObject shipmentGoodsByBarcode(String shipmentId, String barcode) {
        JsonArray body = new JsonArray();
        String goodsId = goodsOfBarcode(barcode);
        JsonObject line = goodsId == null ? null : shipmentLine(shipment(shipmentId), goodsId, null);
        if (line != null) {
            JsonObject r = shipmentRow(line);
            r.add("orderState", line.get("goodsState"));
            body.add(r);
        }
        return codeBody("1", body);
    }

    /** The store user's areas with their stock of goodsId; with hasGoods "1" only those holding it. */
    synchronized JsonObject areas(String userId, String goodsId, boolean hasGoods, String keyword, int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : wh().getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            String id = a.get("id").getAsString();
            long sum = goodsId == null ? 0 : stock(id, goodsId).get("sum").getAsLong();
            if (a.get("storeUserId").getAsString().equals(userId) && (!hasGoods || sum > 0)
                    && (keyword == null || a.get("warechildName").getAsString().contains(keyword))) {
                JsonObject r = new JsonObject();
                r.addProperty("id", id);
                r.addProperty("wareChildID", id);
                r.addProperty("warechildId", id);
                r.add("warechildName", a.get("warechildName"));
                r.add("adminId", a.get("adminId"));
                r.add("adminNickname", a.get("adminNickname"));
                r.add("huojia", a.get("huojia"));
                r.addProperty("sum", sum);
                r.addProperty("avlSum", sum);
                list.add(r);
            }
        }
        return codeBody(0, page(list, page, row));
    }

    /** Receives number of the goods into the area: "4…" part received, "5…" line complete, "6…" shipment complete. */
    synchronized JsonObject warehousing(String number, String goodsId, String shipmentId, String secondId, String areaId) {
        JsonObject s = shipment(shipmentId);
        JsonObject line = shipmentLine(s, goodsId, secondId);
        long n = parseLong(number, -1);
        if (line == null || areaById(areaId) == null) {
            return codeBody(0, new com.google.gson.JsonPrimitive("没有该入库商品或库区"));
        }
        long left = line.get("fSum").getAsLong() - line.get("rSum").getAsLong();
        if (n <= 0 || n > left || "1".equals(line.get("goodsState").getAsString())) {
            return codeBody(0, new com.google.gson.JsonPrimitive("入库数量不合法"));
        }
        line.addProperty("rSum", line.get("rSum").getAsLong() + n);
        addStock(areaId, goodsId, n);
        String body;
        if (n < left) {
            body = "4部分入库成功";
        } else {
            line.addProperty("goodsState", "1");
            if (allDone(s.getAsJsonArray("goods"), "goodsState")) {
                s.addProperty("state", 4);
                body = "6该货单已全部入库";
            } else {
                body = "5该商品已全部入库";
            }
        }
        return codeBody(0, new com.google.gson.JsonPrimitive(body));
    }

    /** Closes the shipment's line: body "1" while lines are left, "2" when the shipment is done. */
    synchronized JsonObject closeShipmentLine(String shipmentId, String goodsId, String secondId) {
        JsonObject s = shipment(shipmentId);
        JsonObject line = shipmentLine(s, goodsId, secondId);
        if (line == null) {
            return failCode(0, "没有该入库商品");
        }
        line.addProperty("goodsState", "1");
        boolean done = allDone(s.getAsJsonArray("goods"), "goodsState");
        if (done) {
            s.addProperty("state", 4);
        }
        JsonObject out = codeBody(1, new com.google.gson.JsonPrimitive(done ? "2" : "1"));
        out.addProperty("msg", done ? "该货单商品已完全入库" : "入库完成");
        return out;
    }

    /** Adds number of the barcode's goods to the area. */
    synchronized JsonObject addGoods(String number, String areaId, String barcode) {
        String goodsId = goodsOfBarcode(barcode);
        long n = parseLong(number, -1);
        if (goodsId == null || areaById(areaId) == null) {
            return fail("没有该商品或库区");
        }
        if (n <= 0) {
            return fail("数量不合法");
        }
        addStock(areaId, goodsId, n);
        return ok("入库成功");
    }

    private JsonObject merchantItem(String itemId) {
        for (JsonElement o : wh().getAsJsonArray("merchantOrders")) {
            for (JsonElement e : o.getAsJsonObject().getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("item_id").getAsString().equals(itemId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject merchantOrderOf(JsonObject item) {
        for (JsonElement o : wh().getAsJsonArray("merchantOrders")) {
            if (o.getAsJsonObject().getAsJsonArray("items").contains(item)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sends number of a merchant line's goods out of the area. */
    synchronized JsonObject merchantOut(String number, String areaId, String itemId) {
        JsonObject item = merchantItem(itemId);
        long n = parseLong(number, -1);
        if (item == null || areaById(areaId) == null) {
            return fail("没有该出库商品或库区");
        }
        if ("1".equals(item.get("goods_state").getAsString())) {
            return fail("订单已出库");
        }
        long left = item.get("sum").getAsLong() - item.get("fsum").getAsLong();
        if (n <= 0) {
            return fail("出库数量太小");
        }
        if (n > left) {
            return fail("出库数量太大");
        }
        String goodsId = item.get("goodsId").getAsString();
        if (stock(areaId, goodsId).get("sum").getAsLong() < n) {
            return fail("出库数量太大");
        }
        addStock(areaId, goodsId, -n);
        item.addProperty("fsum", item.get("fsum").getAsLong() + n);
        if (n == left) {
            item.addProperty("goods_state", "1");
        }
        return ok(allDone(merchantOrderOf(item).getAsJsonArray("items"), "goods_state") ? "出库成功,订单已处理完" : "出库成功,订单未处理完");
    }

    private JsonObject merchantRow(JsonObject item) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"item_id", "price", "sum", "fsum", "goods_state"}) {
            r.addProperty(k, item.get(k).getAsString());
        }
        String goodsId = item.get("goodsId").getAsString();
        r.addProperty("goods_id", goodsId);
        r.add("pos_id", merchantOrderOf(item).get("orderId"));
        r.addProperty("pos_fsum", item.get("fsum").getAsString());
        r.addProperty("goods_barcode", barcodeOf(goodsId));
        JsonObject area = areaById(item.get("areaId").getAsString());
        r.addProperty("warehouse_child_name", area == null ? null : area.get("warechildName").getAsString());
        nameGoods(r, goodsId, true);
        return r;
    }

    /** The lines of a merchant transfer order; with a barcode only that goods' lines. */
    synchronized JsonObject merchantOrderLines(String orderId, String barcode, int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        String goodsId = barcode == null ? null : goodsOfBarcode(barcode);
        for (JsonElement o : wh().getAsJsonArray("merchantOrders")) {
            if (o.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                for (JsonElement e : o.getAsJsonObject().getAsJsonArray("items")) {
                    if (barcode == null || e.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                        list.add(merchantRow(e.getAsJsonObject()));
                    }
                }
            }
        }
        return codeBody(0, page(list, page, row));
    }

    /** Ends a merchant line as it stands. */
    synchronized JsonObject endMerchantLine(String itemId) {
        JsonObject item = merchantItem(itemId);
        if (item == null) {
            return statusData("0", "没有该出库商品", null);
        }
        if ("1".equals(item.get("goods_state").getAsString())) {
            return statusData("0", "该商品已经出库完毕", null);
        }
        item.addProperty("goods_state", "1");
        return statusData("1", "操作成功", null);
    }

    private JsonObject outOrder(String orderId) {
        return first(wh().getAsJsonArray("outOrders"), "orderId", orderId);
    }

    private JsonObject positionRow(JsonObject pos) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"pos_id", "price", "sum", "pos_fsum", "goods_state"}) {
            r.addProperty(k, pos.get(k).getAsString());
        }
        String goodsId = pos.get("goodsId").getAsString();
        r.addProperty("goods_id", goodsId);
        r.addProperty("goods_barcode", barcodeOf(goodsId));
        nameGoods(r, goodsId, true);
        return r;
    }

    /** The positions of an outbound order; with a barcode only that goods' positions. */
    synchronized JsonObject outOrderPositions(String orderId, String barcode, int page, int row) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject o = outOrder(orderId);
        String goodsId = barcode == null ? null : goodsOfBarcode(barcode);
        if (o != null) {
            for (JsonElement e : o.getAsJsonArray("positions")) {
                if (barcode == null || e.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                    list.add(positionRow(e.getAsJsonObject()));
                }
            }
        }
        return codeBody(0, page(list, page, row));
    }

    /**
     * Sends number of a position out of its area; msg "0" fail, "2" too many, "3" too few, "4" the
     * position is already done, "5" sent (the order is not done), "6" the order is done. Sending 0
     * ends the position as it stands.
     */
    synchronized JsonObject outOfWarehouse(String posId, String number) {
        JsonObject pos = null;
        JsonObject order = null;
        for (JsonElement o : wh().getAsJsonArray("outOrders")) {
            for (JsonElement e : o.getAsJsonObject().getAsJsonArray("positions")) {
                if (e.getAsJsonObject().get("pos_id").getAsString().equals(posId)) {
                    pos = e.getAsJsonObject();
                    order = o.getAsJsonObject();
                }
            }
        }
        long n = parseLong(number, -1);
        if (pos == null) {
            return failCode(0, "0");
        }
        long left = pos.get("sum").getAsLong() - pos.get("pos_fsum").getAsLong();
        String goodsId = pos.get("goodsId").getAsString();
        String areaId = pos.get("areaId").getAsString();
        if ("1".equals(pos.get("goods_state").getAsString())) {
            return failCode(0, "4");
        }
        if (n < 0) {
            return failCode(0, "3");
        }
        if (n > left) {
            return failCode(0, "2");
        }
        if (stock(areaId, goodsId).get("sum").getAsLong() < n) {
            return failCode(0, "0");
        }
        addStock(areaId, goodsId, -n);
        pos.addProperty("pos_fsum", pos.get("pos_fsum").getAsLong() + n);
        if (n == left || n == 0) {
            pos.addProperty("goods_state", "1");
        }
        return failCode(0, allDone(order.getAsJsonArray("positions"), "goods_state") ? "6" : "5");
    }

    /** The available count of the goods in each warehouse that holds it. */
    synchronized JsonObject warehouseAvl(String goodsId) {
        JsonArray body = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("goodsId").getAsString().equals(goodsId)) {
                JsonObject r = new JsonObject();
                r.add("warehouseName", seed.getAsJsonObject("warehouses").get(g.get("warehouseId").getAsString()));
                r.addProperty("avlSum", g.get("avlSum").getAsString());
                body.add(r);
            }
        }
        return body.size() == 0 ? statusData("0", "没有该商品的库存", null) : statusData("1", "成功", body);
    }

    /** The stock of the user's store, summed over its areas, filtered by goods name or code. */
    synchronized JsonObject storeStock(String userId, String keyword, int page, int row) {
        JsonObject user = findUser(userId);
        if (user == null || !user.has("storeUserId")) {
            return statusData("0", "该用户没有门店", null);
        }
        String store = user.get("storeUserId").getAsString();
        Map<String, Long> sums = new java.util.LinkedHashMap<>();
        for (JsonElement e : wh().getAsJsonArray("areaStock")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject area = areaById(s.get("areaId").getAsString());
            if (area.get("storeUserId").getAsString().equals(store)) {
                sums.merge(s.get("goodsId").getAsString(), s.get("sum").getAsLong(), Long::sum);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : sums.entrySet()) {
            JsonObject r = new JsonObject();
            nameGoods(r, e.getKey(), false);
            r.addProperty("avlSum", String.valueOf(e.getValue()));
            String name = r.get("goodsName").getAsString();
            if (keyword == null || keyword.isEmpty() || name.contains(keyword) || r.get("jfcode").getAsString().contains(keyword)) {
                list.add(r);
            }
        }
        return statusData("1", "成功", page(list, page, row));
    }

    /** Cancels an unpaid store order: affectedRows 1, or 0 when there is no such unpaid order. */
    synchronized JsonObject cancelUnpayOrder(String orderId) {
        JsonObject o = byId(wh().getAsJsonArray("storeOrders"), orderId);
        JsonObject out = new JsonObject();
        if (o == null || !"unpaid".equals(o.get("status").getAsString())) {
            out.addProperty("affectedRows", 0);
        } else {
            o.addProperty("status", "cancelled");
            out.addProperty("affectedRows", 1);
        }
        return out;
    }

    synchronized JsonObject deliveryStaff(int pageSize) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : wh().getAsJsonArray("deliveryStaff")) {
            list.add(e.getAsJsonObject());
        }
        JsonObject out = new JsonObject();
        out.add("list", page(list, 1, pageSize));
        return out;
    }

    /** The merchant's store orders counted by state: exception, timeout and refund. */
    synchronized JsonObject orderCounts(String merchantId) {
        JsonObject out = new JsonObject();
        for (String status : new String[]{"exception", "timeout", "refund"}) {
            int n = 0;
            for (JsonElement e : wh().getAsJsonArray("storeOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("merchantId").getAsString().equals(merchantId) && o.get("status").getAsString().equals(status)) {
                    n++;
                }
            }
            out.addProperty(status + "_count", String.valueOf(n));
        }
        return out;
    }


    /** The user of the latest log-in: the session the calls without a userId belong to. */
    private String sessionUserId;

    /** The stores (type 0) or service vehicles (type 1) within nearbyKm of the point, nearest first, with their distance in km. */
    synchronized JsonObject nearbyOperators(String userId, String lat, String lng, String type, int page, int row) {
        if (findUser(userId) == null) {
            return fail("用户不存在");
        }
        double[] point = point(lat, lng);
        if (point == null) {
            return fail("暂未获取到您的位置");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("serviceOperators")) {
            JsonObject o = e.getAsJsonObject();
            double km = km(point, o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble());
            if (o.get("type").getAsString().equals(type) && km <= seed.get("nearbyKm").getAsDouble()) {
                JsonObject near = new JsonObject();
                for (String key : new String[]{"userId", "name", "mobile", "img", "address", "latitude", "longitude"}) {
                    near.add(key, o.get(key));
                }
                near.addProperty("distance", BigDecimal.valueOf(km).setScale(2, RoundingMode.HALF_UP).toPlainString());
                list.add(near);
            }
        }
        list.sort((a, b) -> new BigDecimal(a.get("distance").getAsString()).compareTo(new BigDecimal(b.get("distance").getAsString())));
        return withBody(page(list, page, row));
    }

    /** The positions of all service vehicles. */
    synchronized JsonObject vehiclePositions() {
        JsonArray body = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("serviceOperators")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("type").getAsInt() == 1) {
                JsonObject p = new JsonObject();
                p.add("latitude", o.get("latitude"));
                p.add("longitude", o.get("longitude"));
                body.add(p);
            }
        }
        return withBody(body);
    }

    /** The service items of store or vehicle operatorId (of the type, when given) by category; none for an unknown one. */
    synchronized JsonObject serviceItems(String operatorId, String type) {
        JsonObject o = operator(operatorId);
        JsonArray body = new JsonArray();
        if (o == null || (type != null && !type.equals(o.get("type").getAsString()))) {
            return withBody(body);
        }
        Map<String, JsonArray> byCategory = new java.util.LinkedHashMap<>();
        for (JsonElement id : o.getAsJsonArray("items")) {
            JsonObject item = serviceItem(id.getAsLong());
            JsonObject second = new JsonObject();
            second.add("itemId", item.get("itemId"));
            second.add("serviceName", item.get("serviceName"));
            second.add("price", item.get("price"));
            second.addProperty("num", 0);
            byCategory.computeIfAbsent(item.get("category").getAsString(), k -> new JsonArray()).add(second);
        }
        for (Map.Entry<String, JsonArray> c : byCategory.entrySet()) {
            JsonObject category = new JsonObject();
            category.addProperty("serviceName", c.getKey());
            category.add("second", c.getValue());
            body.add(category);
        }
        return withBody(body);
    }

    /** The driving fee (by distance, for a vehicle's call) and the session user's best usable coupon for the items. */
    synchronized JsonObject placeServiceOrder(Map<String, String> p) {
        JsonObject quote = quote(sessionUserId, p.get("agentId"), p.get("orderType"), p.get("latitude"), p.get("longitude"), p.get("serviceInfo"));
        if (!quote.has("goods")) {
            return quote;
        }
        JsonObject body = new JsonObject();
        body.addProperty("drivingPrice", quote.get("drivingPrice").getAsString());
        body.addProperty("couponAmount", quote.get("couponAmount").getAsString());
        return withBody(body);
    }

    /** Adds a service order waiting for the store or vehicle (state 0), priced as placeOrder quotes it; the coupon is used. */
    synchronized JsonObject createServiceOrder(Map<String, String> p) {
        String userId = p.get("userId");
        if (findUser(userId) == null) {
            return fail("用户不存在");
        }
        if (p.get("phone") == null || p.get("phone").trim().isEmpty()) {
            return fail("请输入联系电话");
        }
        JsonObject quote = quote(userId, p.get("agentId"), p.get("orderType"), p.get("latitude"), p.get("longitude"), p.get("serviceList"));
        if (!quote.has("goods")) {
            return quote;
        }
        JsonObject o = operator(p.get("agentId"));
        String agentId = o.get("userId").getAsString();
        if (!providers.has(agentId)) {
            JsonObject provider = new JsonObject();
            for (String key : new String[]{"name", "address", "mobile", "img"}) {
                provider.add(key, o.get(key));
            }
            providers.add(agentId, provider);
        }
        if (quote.has("couponId")) {
            coupon(findUser(userId), quote.get("couponId").getAsString()).addProperty("used", true);
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject order = new JsonObject();
        order.addProperty("payId", "SV" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%03d", serviceOrders.size() + 1));
        order.addProperty("userId", userId);
        order.addProperty("orderType", o.get("type").getAsInt());
        order.addProperty("providerId", agentId);
        order.addProperty("state", 0);
        order.addProperty("invoiceState", 0);
        order.addProperty("orderAmount", quote.get("goods").getAsString());
        order.addProperty("drivingPrice", quote.get("drivingPrice").getAsString());
        order.addProperty("couponAmount", quote.get("couponAmount").getAsString());
        order.addProperty("createTime", now.format(TIME));
        for (String key : new String[]{"phone", "licensePlate", "address", "image", "voiceDescription", "estimate"}) {
            order.addProperty(key, p.containsKey(key) ? p.get(key) : "");
        }
        order.add("details", quote.get("details"));
        serviceOrders.add(order);
        JsonObject body = new JsonObject();
        body.add("payId", order.get("payId"));
        return withBody(body);
    }

    /**
     * The goods total, the details, the driving fee and the coupon of an order of the operator's items
     * ([{itemId, quantity}]); a failure answer when the operator, type or items do not fit.
     */
    private JsonObject quote(String userId, String operatorId, String orderType, String lat, String lng, String items) {
        JsonObject o = operator(operatorId);
        if (o == null || !o.get("type").getAsString().equals(orderType)) {
            return fail("服务商不存在");
        }
        JsonArray chosen;
        try {
            chosen = JsonParser.parseString(items).getAsJsonArray();
        } catch (RuntimeException e) {
            chosen = new JsonArray();
        }
        BigDecimal goods = BigDecimal.ZERO;
        JsonArray details = new JsonArray();
        for (JsonElement e : chosen) {
            JsonObject c = e.getAsJsonObject();
            long itemId = c.get("itemId").getAsLong();
            long qty = c.get("quantity").getAsLong();
            boolean offered = false;
            for (JsonElement id : o.getAsJsonArray("items")) {
                offered |= id.getAsLong() == itemId;
            }
            if (!offered || qty <= 0) {
                return fail("该服务项目不存在");
            }
            JsonObject item = serviceItem(itemId);
            goods = goods.add(new BigDecimal(item.get("price").getAsString()).multiply(BigDecimal.valueOf(qty)));
            JsonObject detail = new JsonObject();
            detail.add("serviceName", item.get("serviceName"));
            detail.addProperty("num", qty);
            details.add(detail);
        }
        if (details.size() == 0) {
            return fail("请选择服务项目");
        }
        BigDecimal driving = BigDecimal.ZERO;
        if (o.get("type").getAsInt() == 1) {
            double[] point = point(lat, lng);
            if (point == null) {
                return fail("暂未获取到您的位置");
            }
            driving = BigDecimal.valueOf(km(point, o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble())).setScale(2, RoundingMode.HALF_UP)
                    .multiply(new BigDecimal(seed.get("drivingFeePerKm").getAsString()));
        }
        JsonObject out = new JsonObject();
        out.addProperty("goods", goods.setScale(2, RoundingMode.HALF_UP).toPlainString());
        out.addProperty("drivingPrice", driving.setScale(2, RoundingMode.HALF_UP).toPlainString());
        out.add("details", details);
        JsonObject coupon = bestCoupon(userId, goods);
        out.addProperty("couponAmount", coupon == null ? "0.00" : coupon.get("money").getAsString());
        if (coupon != null) {
            out.add("couponId", coupon.get("id"));
        }
        return out;
    }

    /** The user's usable (unused, not ended) general coupon (use_type 2) of the most money whose minimum (满N元) the goods reach. */
    private JsonObject bestCoupon(String userId, BigDecimal goods) {
        JsonObject best = null;
        for (JsonObject c : usableCoupons(userId)) {
            java.util.regex.Matcher min = java.util.regex.Pattern.compile("满(\\d+)元").matcher(c.get("explain").getAsString());
            boolean usable = c.get("use_type").getAsInt() == 2 && (!min.find() || goods.compareTo(new BigDecimal(min.group(1))) >= 0);
            if (usable && (best == null || new BigDecimal(c.get("money").getAsString()).compareTo(new BigDecimal(best.get("money").getAsString())) > 0)) {
                best = c;
            }
        }
        return best;
    }

    private JsonObject operator(String id) {
        return first(seed.getAsJsonArray("serviceOperators"), "userId", id);
    }

    private JsonObject serviceItem(long itemId) {
        for (JsonElement e : seed.getAsJsonArray("serviceItems")) {
            if (e.getAsJsonObject().get("itemId").getAsLong() == itemId) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no service item " + itemId);
    }

    private static double[] point(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The great-circle distance in km from the point to (lat, lng). */
    private static double km(double[] point, double lat, double lng) {
        double lat1 = Math.toRadians(point[0]);
        double lat2 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(lng - point[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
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

    /** Keeps a feedback of the user in category typeId, under its parent's name as the seeded rows (a top category's own), with its text and pictures (a JSON array of URLs). */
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
        JsonObject parent = byId(seed.getAsJsonArray("feedbackTypes"), type.get("pid").getAsString());
        f.add("parentTypeName", (parent == null ? type : parent).get("name"));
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
        return codeBody(1, seed.getAsJsonArray("faultReasons").deepCopy());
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

    /** The merchant's shelf (sales) orders of a state and type, in their seeded order; code 0 on success. */
    synchronized JsonObject shelfOrderList(String userId, String state, String type, int page, int row) {
        if (findUser(userId) == null) {
            return failCode(1, "用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : ofUser(seed.getAsJsonArray("shelfOrders"), "userId", userId)) {
            if (o.get("state").getAsString().equals(state) && o.get("type").getAsString().equals(type)) {
                list.add(o);
            }
        }
        JsonArray body = page(list, page, row);
        for (JsonElement e : body) {
            e.getAsJsonObject().remove("lines");
        }
        return codeBody(0, body);
    }

    /** A shipped (state 2) shelf order of the user becomes received (state 3). */
    synchronized JsonObject confirmShelfReceipt(String userId, String shelfOrderId) {
        JsonObject order = byId(seed.getAsJsonArray("shelfOrders"), shelfOrderId);
        if (order == null || !order.get("userId").getAsString().equals(userId)) {
            return failCode(1, "订单不存在");
        }
        if (order.get("state").getAsInt() != 2) {
            return failCode(1, "订单未发货，不能确认收货");
        }
        order.addProperty("state", 3);
        return failCode(0, "收货成功");
    }

    /** The goods lines of a shelf order, paged. */
    synchronized JsonObject shelfOrderLines(String shelfOrderId, int page, int row) {
        JsonObject order = byId(seed.getAsJsonArray("shelfOrders"), shelfOrderId);
        if (order == null) {
            return failCode(1, "订单不存在");
        }
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("lines")) {
            lines.add(e.getAsJsonObject());
        }
        return codeBody(0, page(lines, page, row));
    }

    /** The stores holding some of a goods, nearest to lat/lon first, with their distance in km. */
    synchronized JsonObject storesHolding(String lat, String lon, String goodsId, int page, int row) {
        double[] point = point(lat, lon);
        if (point == null) {
            return failCode(1, "定位失败");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("storeStock")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("goodsId").getAsString().equals(goodsId) || s.get("avlSum").getAsInt() <= 0) {
                continue;
            }
            JsonObject store = new JsonObject();
            for (String key : new String[]{"name", "address", "img", "mobile", "userId"}) {
                store.add(key, s.get(key));
            }
            double km = km(point, s.get("lat").getAsDouble(), s.get("lon").getAsDouble());
            store.addProperty("distance", BigDecimal.valueOf(km).setScale(2, RoundingMode.HALF_UP).toPlainString());
            JsonObject stock = new JsonObject();
            stock.add("avlSum", s.get("avlSum"));
            stock.add("warehouseId", s.get("warehouseId"));
            stock.add("id", s.get("warehouseGoodsId"));
            store.add("supplyChainWarehouseGoods", stock);
            list.add(store);
        }
        list.sort((a, b) -> new BigDecimal(a.get("distance").getAsString()).compareTo(new BigDecimal(b.get("distance").getAsString())));
        JsonObject response = new JsonObject();
        response.add("list", page(list, page, row));
        JsonObject out = failCode(0, "成功");
        out.add("response", response);
        return out;
    }

    /** Records a share of a goods by a user and answers its new id. */
    synchronized JsonObject insertShare(String userId, String goodsId, String type) {
        if (findUser(userId) == null) {
            return failCode(1, "用户不存在");
        }
        JsonArray shares = seed.getAsJsonArray("shares");
        JsonObject share = new JsonObject();
        share.addProperty("shareId", String.valueOf(600001 + shares.size()));
        share.addProperty("userId", userId);
        share.addProperty("goodsId", goodsId);
        share.addProperty("type", type);
        shares.add(share);
        JsonObject body = new JsonObject();
        body.add("shareId", share.get("shareId"));
        return codeBody(0, body);
    }

    /** The user's flash-sale orders, newest first, at the root as obj[]. */
    synchronized JsonObject secKillOrders(String userId, int page, int row) {
        JsonObject out = failCode(0, "成功");
        out.add("obj", page(newestFirst(ofUser(seed.getAsJsonArray("secKillOrders"), "userId", userId)), page, row));
        return out;
    }

    /** One message of the user with its body, at the root as message. */
    synchronized JsonObject messageById(String userId, String messageId) {
        JsonObject message = byId(seed.getAsJsonArray("messageBodies"), messageId);
        if (message == null || !message.get("userId").getAsString().equals(userId)) {
            return failCode(1, "消息不存在");
        }
        JsonObject out = failCode(0, "成功");
        out.add("message", message.deepCopy());
        return out;
    }

    /** The help videos, for a known merchant. */
    synchronized JsonObject helpVideos(String merchantId) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("merchantId") && u.get("merchantId").getAsString().equals(merchantId)) {
                JsonObject out = new JsonObject();
                out.addProperty("success", true);
                out.add("list", seed.getAsJsonArray("helpVideos").deepCopy());
                return out;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        out.addProperty("msg", "商户不存在");
        return out;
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
        recordInvited(p.get("agentId"), p.get("name"), phone);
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

    /** A page of the user's income and expense records, newest first, as obj. */
    synchronized JsonObject budget(String userId, int page, int row) {
        List<JsonObject> records = ofUser(seed.getAsJsonArray("budgets"), "userId", userId);
        records.sort((a, b) -> b.get("completeTime").getAsString().compareTo(a.get("completeTime").getAsString()));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("obj", page(records, page, row));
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
    /** Saves a payment voucher of the user (amount, remark, picture), in the {statusCode, statusMessage} form. */
    synchronized JsonObject saveVoucher(String userId, String money, String detail, String img) {
        JsonObject out = new JsonObject();
        BigDecimal amount;
        try {
            amount = new BigDecimal(money.trim());
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        boolean ok = findUser(userId) != null && amount.signum() > 0 && !isEmpty(img);
        if (ok) {
            JsonObject voucher = new JsonObject();
            voucher.addProperty("userId", userId);
            voucher.addProperty("money", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
            voucher.addProperty("detail", detail);
            voucher.addProperty("img", img);
            vouchers.add(voucher);
        }
        out.addProperty("statusCode", ok ? "1" : "0");
        out.addProperty("statusMessage", ok ? "提交成功" : "回款金额有误");
        return out;
    }
}
