// Stand-in of the shop's back end for local runs and tests: the in-memory store
// (users, points records, sign-in days) loaded from backend/seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Store {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonArray users;
    private final JsonObject signRules;
    private final JsonArray scoreRecords;
    private final JsonObject signDays;

    private Store(JsonObject seed) {
        users = seed.getAsJsonArray("users");
        signRules = seed.getAsJsonObject("signRules");
        scoreRecords = seed.getAsJsonArray("scoreRecords");
        signDays = seed.getAsJsonObject("signDays");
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
        JsonArray body = new JsonArray();
        long from = (long) (page - 1) * row;
        for (long i = from; i < Math.min(list.size(), from + row); i++) {
            body.add(list.get((int) i).deepCopy());
        }
        JsonObject response = new JsonObject();
        response.add("body", body);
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
}
