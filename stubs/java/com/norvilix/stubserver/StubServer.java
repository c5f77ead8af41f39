/*
 * Stand-in for the store's servers (api.shop.example, api.store.example, service.example, shop-api.example).
 * Routes by path; keeps its state in memory, loaded from stubserver/data.json on the class path.
 * SMS codes go to an outbox: printed to stdout and readable through lastCode(phone).
 */
package com.norvilix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer implements HttpHandler {
    private static final Map<String, String> SMS_OUTBOX = new ConcurrentHashMap<>();
    private static final int PAGE_SIZE = 10;
    private static final Comparator<JsonObject> NEWEST_FIRST = new Comparator<JsonObject>() {
        @Override
        public int compare(JsonObject a, JsonObject b) {
            return Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong());
        }
    };

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // verificationId -> phone, code, key
    private final Random random = new Random();
    private long nextId = 5000;

    /** Thrown by a rule that refuses the request; its reply is sent as it is. */
    private static class Refused extends RuntimeException {
        final JsonObject reply;

        Refused(String code, String msg) {
            super(msg);
            reply = reply(code, msg, null);
        }
    }

    private StubServer(int port) throws IOException {
        db = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (String list : new String[]{"users", "orders", "messages", "incomes"}) {
            for (JsonElement e : db.getAsJsonArray(list)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("hoursAgo")) {
                    long time = now - o.remove("hoursAgo").getAsLong() * 3600000L;
                    if (list.equals("users")) {
                        o.addProperty("createTime", String.valueOf(time));
                    } else {
                        o.addProperty("createTime", time);
                    }
                }
            }
        }
        db.add("withdrawals", new JsonArray());
        db.add("feedbacks", new JsonArray());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to the phone, or null. */
    public static String lastCode(String phone) {
        return SMS_OUTBOX.get(phone);
    }

    /** Opens a session for an existing user without SMS (for tests); null for an unknown phone. */
    public synchronized String tokenFor(String phone) {
        JsonObject user = userByPhone(phone);
        return user == null ? null : newSession(user);
    }

    /** The user's balance as the server holds it, or null. */
    public synchronized String balanceOf(String phone) {
        JsonObject user = userByPhone(phone);
        return user == null ? null : user.get("balance").getAsString();
    }

    /** The live data the server keeps (for tests that need more of it). */
    public synchronized JsonObject data() {
        return db;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stub server running at " + server.baseUrl());
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        JsonObject reply;
        synchronized (this) {
            try {
                reply = route(ex.getRequestURI().getPath(), p, ex.getRequestHeaders().getFirst("token"));
            } catch (Refused r) {
                reply = r.reply;
            }
        }
        byte[] out = (reply == null ? reply("404", "接口不存在", null) : reply).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, Map<String, String> p, String token) {
        JsonObject user = token == null ? null : sessions.get(token);
        switch (path) {
            case "/api/admin/v1/account/sendVerificationCode":
                return sendCode(p);
            case "/api/admin/v1/account/login":
                return login(p);
            case "/api/admin/v1/account/register":
                return register(p);
            case "/api/admin/v1/account/quitLogin":
                sessions.remove(token);
                return ok(null);
            case "/api/admin/v1/account/checkInivteNum":
                inviter(p.get("inviteNum"));
                return ok(null);
            case "/api/front/v1/user/getAccount":
                return ok(userView(need(user)));
            case "/api/front/v1/user/getFunsNum":
                return fans(need(user), p);
            case "/api/front/v1.1/user/updateTaobao":
                need(user).addProperty("taobaoNick", p.get("nick"));
                user.addProperty("taobaoUserId", p.get("userId"));
                return ok(null);
            case "/api/front/v1.1/user/bindingAlipay":
                return bindAlipay(need(user), p);
            case "/api/front/v1.2/user/withdrawDeposit":
                return withdraw(need(user), p);
            case "/api/front/v1/user/order/list":
                return orders(need(user), p);
            case "/api/front/v1/user/order/checkOwnOrder":
                return checkOwnOrder(need(user), p);
            case "/api/front/v1/user/crash/gift/consume":
                return consume(need(user), p);
            case "/api/front/v1/user/order/openRedPacket":
                return openRedPacket(need(user), p);
            case "/api/front/v1/user/notifyMessage/list":
                return messages(user);
            case "/api/front/v1/user/income/list":
                return incomes(need(user), p);
            case "/api/front/v1/user/feedback":
                return feedback(need(user), p);
            case "/getDefaultInviteInfo":
                return inviteInfo();
            case "/api/front/v1/category/list":
                return ok(db.get("categories"));
            case "/api/front/v1/banner/list":
                return ok(db.get("banners"));
            case "/api/front/v1/property/list":
                return ok(toArray(where("properties", "categoryId", p.get("categoryId"))));
            case "/api/front/v1/config":
                return ok(db.get("config"));
            case "/api/front/v1/merchandise/list":
                return merchandiseList(p);
            case "/api/front/v1/merchandise/search":
                return search(p);
            case "/api/front/v1/merchandise/detail":
                return detail(p);
            case "/item/detail":
                JsonObject item = merchandise(p.get("numIid"));
                return ok(item.has("detailImages") ? item.get("detailImages") : item.get("smallImages"));
            case "/api/front/v1/merchandise/shareBuy":
                return shareBuy(user, p);
            case "/api/front/v1/theme/list":
                return themeList(p);
            case "/api/front/v1/exclusive/list":
                return ok(page(where("merchandise", "exclusive", "true"), num(p, "pageNo", 1), PAGE_SIZE));
            case "/api/front/v1/shop/search":
                return shopSearch(p);
            default:
                return null;
        }
    }

    // ---- account ----

    private JsonObject sendCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refused("2", "手机号格式不正确");
        }
        if ("1".equals(p.get("isRegister")) && userByPhone(phone) == null) {
            throw new Refused("1", "该手机号尚未注册，请先注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String id = String.valueOf(nextId++);
        String key = UUID.randomUUID().toString().replace("-", "");
        codes.put(id, new String[]{phone, code, key});
        SMS_OUTBOX.put(phone, code);
        System.out.println("[SMS to " + phone + "] 您的验证码是 " + code + "。");
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("verificationKey", key);
        return ok(data);
    }

    /** Checks the code against the one issued to the phone; an accepted code is used up. */
    private void checkCode(String phone, Map<String, String> p) {
        String[] issued = codes.get(p.get("verificationId"));
        if (issued == null || !issued[0].equals(phone) || !issued[1].equals(p.get("verificationCode"))
                || !issued[2].equals(p.get("verificationKey"))) {
            throw new Refused("2", "验证码错误");
        }
        codes.remove(p.get("verificationId"));
    }

    private JsonObject login(Map<String, String> p) {
        checkCode(p.get("phone"), p);
        JsonObject user = userByPhone(p.get("phone"));
        if (user == null) {
            return reply("1", "该手机号尚未注册", null);
        }
        return ok(account(user));
    }

    private JsonObject register(Map<String, String> p) {
        String phone = p.get("phone");
        JsonObject inviter = inviter(p.get("inviteNum"));
        if (userByPhone(phone) != null) {
            throw new Refused("3", "该手机号已注册，请直接登录");
        }
        checkCode(phone, p);
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId++);
        user.addProperty("phone", phone);
        user.addProperty("nick", "用户" + phone.substring(7));
        user.addProperty("name", "");
        user.addProperty("avatar", "");
        user.addProperty("city", "");
        String inviteNum;
        do {
            inviteNum = randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (userByInviteNum(inviteNum) != null);
        user.addProperty("inviteNum", inviteNum);
        user.addProperty("inviterPhone", inviter.get("phone").getAsString());
        user.addProperty("balance", "0.00");
        user.addProperty("crashGift", 0);
        user.addProperty("accruedIncome", "0.00");
        user.addProperty("todayAccruedIncome", "0.00");
        user.addProperty("lastAccruedIncome", "0.00");
        user.addProperty("userVip", false);
        user.addProperty("userStatus", "000000");
        user.addProperty("alipayNo", "");
        user.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        db.getAsJsonArray("users").add(user);
        return ok(account(user));
    }

    private JsonObject account(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", newSession(user));
        data.addProperty("phone", user.get("phone").getAsString());
        return data;
    }

    private String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    private JsonObject inviter(String inviteNum) {
        JsonObject inviter = userByInviteNum(inviteNum);
        if (inviter == null) {
            throw new Refused("1", "邀请码不存在");
        }
        return inviter;
    }

    // ---- user ----

    private JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("inviterPhone");
        view.addProperty("alipayStatus", user.get("alipayNo").getAsString().isEmpty() ? 0 : 1);
        view.addProperty("newUser", isNew(user));
        view.addProperty("funsNum", where("users", "inviterPhone", user.get("phone").getAsString()).size());
        return view;
    }

    /** New for 48 hours after registering, until the 0-yuan offer is used. */
    private static boolean isNew(JsonObject user) {
        return !user.has("redPacketOrder")
                && System.currentTimeMillis() - user.get("createTime").getAsLong() < 48 * 3600000L;
    }

    private JsonObject fans(JsonObject user, Map<String, String> p) {
        List<JsonObject> fans = new ArrayList<>();
        for (JsonObject fan : where("users", "inviterPhone", user.get("phone").getAsString())) {
            fans.add(userView(fan));
        }
        return ok(page(fans, num(p, "pageNum", 1), num(p, "pageSize", 30)));
    }

    private JsonObject bindAlipay(JsonObject user, Map<String, String> p) {
        String account = p.get("accountNo");
        if (account == null || account.isEmpty() || p.get("name") == null || p.get("name").isEmpty()) {
            throw new Refused("1", "请填写支付宝账号和真实姓名");
        }
        checkCode(user.get("phone").getAsString(), p);
        user.addProperty("alipayNo", account);
        user.addProperty("name", p.get("name"));
        return reply("0", "绑定成功", null);
    }

    private JsonObject withdraw(JsonObject user, Map<String, String> p) {
        if (user.get("alipayNo").getAsString().isEmpty()) {
            throw new Refused("1", "请先绑定支付宝账号");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.get("amount")).setScale(2, RoundingMode.DOWN);
        } catch (RuntimeException e) {
            throw new Refused("1", "提现金额不正确");
        }
        BigDecimal balance = new BigDecimal(user.get("balance").getAsString());
        if (amount.signum() <= 0) {
            throw new Refused("1", "提现金额不正确");
        }
        if (amount.compareTo(balance) > 0) {
            throw new Refused("1", "余额不足，当前余额" + balance + "元");
        }
        user.addProperty("balance", balance.subtract(amount).toPlainString());
        JsonObject record = new JsonObject();
        record.addProperty("phone", user.get("phone").getAsString());
        record.addProperty("amount", amount.toPlainString());
        record.addProperty("extractAmount", amount.toPlainString());
        // Small amounts are paid at once (2), others are under way (1).
        int status = amount.compareTo(new BigDecimal(50)) <= 0 ? 2 : 1;
        record.addProperty("status", status);
        record.addProperty("createTime", System.currentTimeMillis());
        db.getAsJsonArray("withdrawals").add(record);
        return ok(record);
    }

    private JsonObject incomes(JsonObject user, Map<String, String> p) {
        List<JsonObject> list = where("incomes", "phone", user.get("phone").getAsString());
        for (JsonObject w : where("withdrawals", "phone", user.get("phone").getAsString())) {
            JsonObject income = new JsonObject();
            income.addProperty("title", "支付宝提现");
            income.addProperty("amount", "-" + w.get("amount").getAsString());
            income.addProperty("createTime", w.get("createTime").getAsLong());
            list.add(income);
        }
        list.sort(NEWEST_FIRST);
        return ok(page(list, num(p, "pageNo", 1), PAGE_SIZE));
    }

    private JsonObject feedback(JsonObject user, Map<String, String> p) {
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Refused("1", "请输入反馈内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("phone", user.get("phone").getAsString());
        f.addProperty("content", content);
        db.getAsJsonArray("feedbacks").add(f);
        return reply("0", "感谢您的反馈", null);
    }

    private JsonObject messages(JsonObject user) {
        List<JsonObject> list = where("messages", "phone", "");
        if (user != null) {
            list.addAll(where("messages", "phone", user.get("phone").getAsString()));
        }
        list.sort(NEWEST_FIRST);
        return ok(toArray(list));
    }

    private JsonObject inviteInfo() {
        JsonArray list = new JsonArray();
        for (JsonElement phone : db.getAsJsonArray("suggestedInviters")) {
            JsonObject user = userByPhone(phone.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("avatar", user.get("avatar").getAsString());
            item.addProperty("name", user.get("nick").getAsString());
            item.addProperty("inviteNum", user.get("inviteNum").getAsString());
            list.add(item);
        }
        return ok(list);
    }

    // ---- orders ----

    private JsonObject orders(JsonObject user, Map<String, String> p) {
        boolean mine = "1".equals(p.get("operateType"));
        String phone = user.get("phone").getAsString();
        int status = num(p, "tkStatus", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            String owner = o.get("phone").getAsString();
            JsonElement ownerInviter = userByPhone(owner) == null ? null : userByPhone(owner).get("inviterPhone");
            boolean own = owner.equals(phone);
            boolean team = ownerInviter != null && ownerInviter.getAsString().equals(phone);
            int tk = o.get("tkStatus").getAsInt();
            // 3 is the own-order form of "paid" (12).
            boolean statusMatches = status == 0 || tk == status || (status == 12 && tk == 3);
            if ((own || (!mine && team)) && statusMatches) {
                JsonObject view = o.deepCopy();
                view.remove("phone");
                if (!own) {
                    view.addProperty("operateType", -2);
                }
                list.add(view);
            }
        }
        list.sort(NEWEST_FIRST);
        return ok(page(list, num(p, "pageNo", 1), PAGE_SIZE));
    }

    private JsonObject order(String tradeId) {
        List<JsonObject> found = where("orders", "tradeParentId", tradeId == null ? "" : tradeId);
        if (found.isEmpty()) {
            throw new Refused("1", "订单不存在");
        }
        return found.get(0);
    }

    private JsonObject ownOrder(JsonObject user, String tradeId) {
        JsonObject order = order(tradeId);
        if (!order.get("phone").equals(user.get("phone"))) {
            throw new Refused("1", "不是您的订单");
        }
        return order;
    }

    /** An unclaimed paid order becomes the user's; a 0-yuan shop order (isZeroShop=3) gets a red packet while the user is new. */
    private JsonObject checkOwnOrder(JsonObject user, Map<String, String> p) {
        JsonObject order = order(p.get("tradeId"));
        boolean zeroShop = "3".equals(p.get("isZeroShop"));
        boolean state;
        if (order.get("phone").getAsString().isEmpty()) {
            state = !zeroShop || isNew(user);
            if (state) {
                order.addProperty("phone", user.get("phone").getAsString());
                order.addProperty("operateType", zeroShop ? 3 : 1);
                if (zeroShop) {
                    user.addProperty("redPacketOrder", order.get("tradeParentId").getAsString());
                }
            }
        } else {
            state = order.get("phone").equals(user.get("phone"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("state", state);
        return reply("0", state ? "订单已归属到您的账户" : "该订单不属于您", data);
    }

    private JsonObject consume(JsonObject user, Map<String, String> p) {
        JsonObject order = ownOrder(user, p.get("tradeId"));
        BigDecimal gift = new BigDecimal(user.get("crashGift").getAsString());
        if (order.get("operateType").getAsInt() != 1) {
            throw new Refused("1", "该订单的礼金已提取");
        }
        if (gift.signum() <= 0) {
            throw new Refused("1", "您暂无可提取的礼金");
        }
        BigDecimal amount = gift.min(new BigDecimal(order.get("crashGift").getAsString()));
        user.addProperty("crashGift", gift.subtract(amount));
        user.addProperty("balance", new BigDecimal(user.get("balance").getAsString()).add(amount).toPlainString());
        order.addProperty("operateType", 2);
        JsonObject data = new JsonObject();
        data.addProperty("cashgift", amount.toPlainString());
        return ok(data);
    }

    private JsonObject openRedPacket(JsonObject user, Map<String, String> p) {
        JsonObject order = ownOrder(user, p.get("tradeId"));
        if (order.get("operateType").getAsInt() != 3) {
            throw new Refused("1", "该红包已领取");
        }
        // The red packet returns what was paid for the 0-yuan item, at most the amount asked.
        BigDecimal amount = new BigDecimal(order.get("payPrice").getAsString());
        try {
            amount = amount.min(new BigDecimal(p.get("amount")));
        } catch (RuntimeException ignored) {
            // no amount asked: the whole price
        }
        amount = amount.setScale(2, RoundingMode.DOWN);
        user.addProperty("balance", new BigDecimal(user.get("balance").getAsString()).add(amount).toPlainString());
        order.addProperty("operateType", 2);
        JsonObject data = new JsonObject();
        data.addProperty("amount", amount.toPlainString());
        return ok(data);
    }

    // ---- merchandise ----

    private JsonObject merchandiseList(Map<String, String> p) {
        String categoryId = p.get("categoryId");
        String id = null;
        for (JsonElement e : db.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(categoryId) || c.get("cid").getAsString().equals(categoryId)) {
                id = c.get("id").getAsString();
            }
        }
        if (id == null) {
            throw new Refused("1", "分类不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("merchandise")) {
            if (e.getAsJsonObject().get("categoryId").getAsString().equals(id)) {
                list.add(e.getAsJsonObject());
            }
        }
        return ok(page(list, num(p, "pageNo", 1), PAGE_SIZE));
    }

    private JsonObject search(Map<String, String> p) {
        String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
        if (keyword.isEmpty()) {
            throw new Refused("1", "请输入搜索关键词");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("merchandise")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("title").getAsString().contains(keyword) || m.get("nick").getAsString().contains(keyword)) {
                list.add(m);
            }
        }
        return ok(page(list, num(p, "pageNo", 1), PAGE_SIZE));
    }

    private JsonObject merchandise(String numIid) {
        List<JsonObject> found = where("merchandise", "numIid", numIid == null ? "" : numIid);
        if (found.isEmpty()) {
            throw new Refused("1", "商品不存在或已下架");
        }
        return found.get(0);
    }

    private JsonObject detail(Map<String, String> p) {
        JsonObject item = merchandise(p.get("numIid")).deepCopy();
        for (JsonElement e : db.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(item.get("categoryId").getAsString())) {
                item.addProperty("catName", e.getAsJsonObject().get("name").getAsString());
            }
        }
        JsonObject data = new JsonObject();
        data.add("item", item);
        data.addProperty("detaiUrl", "https://h5.shop.example/item/detail?numIid=" + item.get("numIid").getAsString());
        return ok(data);
    }

    private JsonObject shareBuy(JsonObject user, Map<String, String> p) {
        JsonObject item = merchandise(p.get("numIid"));
        String numIid = item.get("numIid").getAsString();
        String pid = user == null ? "0" : user.get("id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("numIid", item.get("numIid").getAsLong());
        data.addProperty("couponClickUrl", "https://uland.shop.example/coupon?itemId=" + numIid + "&pid=" + pid);
        data.addProperty("qrItemUrl", "https://uland.shop.example/qr?itemId=" + numIid + "&pid=" + pid);
        data.addProperty("tbkPwd", "￥" + randomText("ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789", 11) + "￥");
        return ok(data);
    }

    private JsonObject themeList(Map<String, String> p) {
        if (where("themes", "favoritesId", p.get("favoritesId")).size() == 0) {
            throw new Refused("1", "专题不存在");
        }
        return ok(page(where("merchandise", "favoritesId", p.get("favoritesId")), num(p, "pageNo", 1), PAGE_SIZE));
    }

    /** The cart items that CartUtils encodes: data is Base64 of the JSON; the sign must match it. */
    private JsonObject shopSearch(Map<String, String> p) {
        String json;
        try {
            json = new String(Base64.getDecoder().decode(p.get("data")), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            throw new Refused("1", "数据格式错误");
        }
        if (!sign(json).equals(p.get("sign"))) {
            throw new Refused("1", "签名校验失败");
        }
        JsonArray cart = JsonParser.parseString(json).getAsJsonArray();
        JsonArray found = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("merchandise")) {
            JsonObject m = e.getAsJsonObject();
            for (JsonElement c : cart) {
                JsonElement title = c.getAsJsonObject().get("title");
                String t = title == null ? "" : title.getAsString().trim();
                String mt = m.get("title").getAsString();
                if (!t.isEmpty() && (mt.contains(t) || t.contains(mt)) && m.has("couponInfo") && !found.contains(m)) {
                    found.add(m);
                }
            }
        }
        return ok(found);
    }

    /** CartUtils.signData: lowercase hex MD5 of json + "nicestore-cart-9f2c". */
    private static String sign(String json) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((json + "nicestore-cart-9f2c").getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    private JsonObject userByPhone(String phone) {
        List<JsonObject> found = where("users", "phone", phone == null ? "" : phone);
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonObject userByInviteNum(String inviteNum) {
        List<JsonObject> found = where("users", "inviteNum", inviteNum == null ? "" : inviteNum.trim().toUpperCase());
        return found.isEmpty() ? null : found.get(0);
    }

    /** The items of a list whose key has the value (all items for a null value). */
    private List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || (o.has(key) && o.get(key).getAsString().equals(value))) {
                found.add(o);
            }
        }
        return found;
    }

    private String randomText(String chars, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(random.nextInt(chars.length())));
        }
        return text.toString();
    }

    private static JsonObject need(JsonObject user) {
        if (user == null) {
            throw new Refused("1001", "登录已失效，请重新登录");
        }
        return user;
    }

    private static JsonArray page(List<JsonObject> list, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        return toArray(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    private static int num(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JsonObject ok(JsonElement data) {
        return reply("0", "成功", data);
    }

    private static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
