/*
 * Stand-in of the app's server (the backend the app reaches as server.example, api.shop.example and
 * backend.example), for the tests and the local start. JDK HttpServer and Gson; users, sessions and
 * rewards live in memory, the rest comes from app-server.json beside this file. It serves the paths
 * of com.jr.money.common.network.ApiService and answers in the BaseMode form {code, msg, data}.
 */
package com.jr.money.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

    /** BaseMode codes: 1 valid, 2 locked, 3 new user; 0 a failure told in msg. */
    static final int FAILED = 0, OK = 1, LOCKED = 2, NEW_USER = 3;
    private static final Pattern GOODS = Pattern.compile("/taobao-core/api/huitao/(android)?[iI]ndexData/(\\d+)");
    private static AppServer instance;

    /** The seed data; tests may change it (a newer version, other switches). */
    public final Seed data;
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;
    private long clockOffset;

    /**
     * Starts the one server of this JVM on 127.0.0.1 (a free port) once, and points the setting
     * money.server at it.
     */
    public static synchronized AppServer start() {
        if (instance == null) {
            try {
                instance = new AppServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("money.server", instance.address());
        return instance;
    }

    private AppServer() throws IOException {
        try (Reader reader = new InputStreamReader(AppServer.class.getResourceAsStream("app-server.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Seed.class);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** A registered user with this device id. */
    public synchronized User createUser(String imei) {
        User user = new User(nextUserId++, imei);
        user.nickName = "用户" + user.id;
        user.headImg = data.config.headImg;
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(long id) {
        return users.get(id);
    }

    /** Links two users as friends, as an accepted invite code does (without its red bag). */
    public synchronized void makeFriends(User a, User b) {
        if (!a.friends.contains(b.id)) {
            a.friends.add(b.id);
            b.friends.add(a.id);
        }
    }

    /** Sets the server clock to the given time, from which it runs on. */
    public synchronized void setTime(long millis) {
        clockOffset = millis - System.currentTimeMillis();
    }

    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object result;
        try {
            Map<String, String> params = params(exchange);
            synchronized (this) {
                result = route(exchange, exchange.getRequestURI().getPath(), params);
            }
        } catch (RuntimeException e) {
            result = fail("参数错误: " + e.getMessage());
        }
        byte[] body = result == null ? new byte[0] : gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(result == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(HttpExchange exchange, String path, Map<String, String> params) {
        switch (path) {
            case "/app/init":
                return init();
            case "/user/login":
                return login(exchange, params.get("imei"));
            case "/user/register":
                return register(exchange, params);
            case "/article-core/article/list":
                return articles(params);
            case "/article-core/article/callback":
                return articleCallback(params);
            case "/taobao-core/api/huitao/user/getIndexBannerInfo":
                Map<String, Object> top = new LinkedHashMap<>();
                top.put("huiTaoBanners", data.banners);
                top.put("huiTaoIndexDatas", data.indexDatas);
                return ok(top);
            case "/taobao-core/api/huitao/getNewUserIndexGoodsInfoList":
                List<Goods> list = new ArrayList<>();
                for (Goods goods : data.goods) {
                    if (goods.newUser) list.add(goods);
                }
                return list.isEmpty() ? fail("没有新人商品") : ok(page(list));
        }
        Matcher goods = GOODS.matcher(path);
        if (goods.matches()) {
            return goods(goods.group(1) == null, Integer.parseInt(goods.group(2)), params);
        }
        if (!path.matches("/(user/(invite|info|baseInfo)|friend/\\w+|conversion/\\w+|box/\\w+)")) {
            return null;
        }
        User user = sessionUser(exchange);
        if (user == null) return fail("请先登录");
        if (user.locked) return result(LOCKED, "用户被锁定", null);
        switch (path) {
            case "/user/invite":
                return invite(user, params.get("inviteCode"));
            case "/user/info":
                return userInfo(user);
            case "/user/baseInfo":
                return baseInfo(user);
            case "/friend/names":
                List<String> names = new ArrayList<>();
                for (long id : user.friends) names.add(users.get(id).nickName);
                return ok(names);
            case "/friend/page":
                return friendPage(user, Integer.parseInt(params.get("pageIndex")), Integer.parseInt(params.get("pageSize")));
            case "/friend/time":
            case "/friend/rob":
            case "/friend/claim":
                return friendGift(user, path.substring(8), Long.parseLong(params.get("inviteId")));
            case "/friend/reward":
                return ok(String.valueOf(user.inviteBags));
            case "/friend/inviteReward":
                if (user.inviteBags == 0) return fail("没有可领取的红包");
                user.inviteBags--;
                pay(user, data.config.inviteBagPoint);
                return ok(String.valueOf(data.config.inviteBagPoint));
            case "/conversion/init":
                Map<String, Object> conversion = new LinkedHashMap<>();
                conversion.put("mayPoint", user.mayPoint);
                for (int i = 0; i < 3; i++) conversion.put("orderPoint" + (i + 1), data.config.orderPoints[i]);
                return ok(conversion);
            case "/conversion/order":
                return convert(user, params.get("type"), params.get("operatorId"), params.get("tel"));
            case "/box/status":
                Map<String, Object> box = new LinkedHashMap<>();
                box.put("status", boxStatus(user));
                return ok(box);
            case "/box/open":
                return openBox(user);
            case "/box/share":
                if (user.boxPrize == 0) return fail("没有待领取的宝箱奖励");
                int prize = user.boxPrize;
                user.boxPrize = 0;
                user.openTotalPoint += prize;
                pay(user, prize);
                return ok(String.valueOf(prize));
        }
        return null;
    }

    private Object init() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("timestamp", now());
        info.put("robInviteTime", data.config.robInviteTime);
        info.put("isAuto", data.config.isAuto);
        info.put("status", data.config.status);
        info.put("versionInfo", data.version);
        return ok(info);
    }

    private Object login(HttpExchange exchange, String imei) {
        if (imei == null || imei.isEmpty()) return fail("缺少设备号");
        User user = byImei(imei);
        if (user == null) return result(NEW_USER, "新用户", null);
        if (user.locked) return result(LOCKED, "用户被锁定", null);
        startSession(exchange, user);
        return result(OK, "登录成功", null);
    }

    /** A new device gets a user and msg "999"; a known one is logged in. */
    private Object register(HttpExchange exchange, Map<String, String> params) {
        String imei = params.get("imei");
        if (imei == null || imei.isEmpty()) return fail("缺少设备号");
        User user = byImei(imei);
        if (user != null && user.locked) return result(LOCKED, "用户被锁定", null);
        boolean created = user == null;
        if (created) {
            user = createUser(imei);
            if (params.containsKey("openId")) {
                user.openId = params.get("openId");
                user.nickName = params.get("nickName");
                user.headImg = params.get("headImg");
            }
        }
        startSession(exchange, user);
        return result(OK, created ? "999" : "已注册", null);
    }

    /** The invite code is the inviter's user id; the inviter gets a red bag. */
    private Object invite(User user, String code) {
        User inviter = code != null && code.matches("\\d{1,18}") ? users.get(Long.parseLong(code)) : null;
        if (inviter == null || inviter == user) return fail("邀请码无效");
        if (user.invitedBy != 0) return fail("已经填写过邀请码");
        user.invitedBy = inviter.id;
        makeFriends(user, inviter);
        inviter.inviteBags++;
        return result(OK, "邀请成功", null);
    }

    private Object userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", user.id);
        info.put("mayPoint", String.valueOf(user.mayPoint));
        info.put("totalPoint", String.valueOf(user.totalPoint));
        info.put("taskPoint", data.config.taskPoint);
        info.put("signPoint", data.config.signPoint);
        info.put("newOpenStatus", user.openedSlots.isEmpty() ? 1 : 0);
        info.put("openTotalPoint", user.openTotalPoint);
        return ok(info);
    }

    private Object baseInfo(User user) {
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("headImg", user.headImg);
        userInfo.put("nickName", user.nickName);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userInfo", userInfo);
        info.put("openShare", data.config.openShare);
        info.put("robShare", data.config.robShare);
        info.put("scrollBars", data.scrollBars);
        info.put("multShares", data.multShares);
        info.put("adList", data.adList);
        return ok(info);
    }

    /** msg holds the count of the user's own invite red bags. */
    private Object friendPage(User user, int pageIndex, int pageSize) {
        List<Map<String, Object>> records = new ArrayList<>();
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < user.friends.size() && i < from + pageSize; i++) {
            User friend = users.get(user.friends.get(i));
            Long lastTime = user.robTimes.get(friend.id);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("headImg", friend.headImg);
            bean.put("name", friend.nickName);
            bean.put("inviteId", friend.id);
            bean.put("status", giftReady(user, friend.id) ? 0 : 1);
            bean.put("lastTime", lastTime == null ? 0 : lastTime);
            bean.put("userPoint", friend.mayPoint);
            bean.put("robIntervalTime", data.config.robIntervalTime);
            records.add(bean);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("recordList", records);
        return result(OK, String.valueOf(user.inviteBags), page);
    }

    /**
     * A friend's gift bag: "time" tells its size, "rob" pays it, "claim" gives it up; rob and claim
     * restart the bag's interval.
     */
    private Object friendGift(User user, String action, long friendId) {
        if (!user.friends.contains(friendId)) return fail("好友不存在");
        if (action.equals("claim")) {
            user.robTimes.put(friendId, now());
            return result(OK, "礼包已放弃", null);
        }
        if (!giftReady(user, friendId)) return fail("礼包还在倒计时");
        Map<String, Object> time = new LinkedHashMap<>();
        time.put("point", data.config.robPoint);
        time.put("robIntervalTime", data.config.robIntervalTime);
        time.put("status", action.equals("time") ? data.config.giftMustShare : 0);
        if (action.equals("rob")) {
            user.robTimes.put(friendId, now());
            pay(user, data.config.robPoint);
        }
        return ok(time);
    }

    private boolean giftReady(User user, long friendId) {
        Long lastTime = user.robTimes.get(friendId);
        return lastTime == null || now() - lastTime >= data.config.robIntervalTime;
    }

    private Object convert(User user, String type, String operatorId, String tel) {
        if (type == null || !type.matches("[123]")) return fail("请选择兑换的流量");
        if (operatorId == null || !operatorId.matches("[123]")) return fail("请选择运营商");
        if (tel == null || !tel.matches("1\\d{10}")) return fail("手机号码不正确");
        int cost = data.config.orderPoints[Integer.parseInt(type) - 1];
        if (user.mayPoint < cost) return fail("流量不足,无法兑换");
        user.mayPoint -= cost;
        user.orders.add(type + "/" + operatorId + "/" + tel);
        return result(OK, "兑换成功,流量将在24小时内到账", null);
    }

    /** The box refills at each of data.config.boxTimes; before the first one of a day it is shut. */
    private int currentSlot() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now());
        int seconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        int slot = -1;
        for (int i = 0; i < data.config.boxTimes.length; i++) {
            String[] t = data.config.boxTimes[i].split(":");
            if (seconds >= Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2])) slot = i;
        }
        return slot;
    }

    private String slotKey(int slot) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now());
        return calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.DAY_OF_YEAR) + "#" + slot;
    }

    /** 1 opened in this slot, 2 waiting, 3 not yet open today. */
    private int boxStatus(User user) {
        int slot = currentSlot();
        return slot < 0 ? 3 : user.openedSlots.contains(slotKey(slot)) ? 1 : 2;
    }

    /** Opens the box once per slot; its prize is paid when the box is shared (box/share). */
    private Object openBox(User user) {
        int status = boxStatus(user);
        if (status == 3) return fail("还没到开箱时间");
        if (status == 1) return fail("这个时段的宝箱已经开过了");
        int slot = currentSlot();
        user.openedSlots.add(slotKey(slot));
        user.boxPrize = data.config.boxPoints[slot];
        return ok(String.valueOf(user.boxPrize));
    }

    private Object articles(Map<String, String> params) {
        String userId = params.get("userId"), pageIndex = params.get("pageIndex"), pageSize = params.get("pageSize");
        if (!sign(userId, pageIndex, pageSize, params.get("time")).equals(params.get("sign"))) return fail("签名错误");
        User user = users.get(Long.parseLong(userId));
        int size = Integer.parseInt(pageSize), from = Math.max(0, (Integer.parseInt(pageIndex) - 1) * size);
        List<JsonObject> records = new ArrayList<>();
        for (int i = from; i < data.articles.size() && i < from + size; i++) {
            Article article = data.articles.get(i);
            int userCount = user != null && user.paidArticles.contains(article.id) ? 1 : 0;
            JsonObject record = gson.toJsonTree(article).getAsJsonObject();
            record.addProperty("userCount", userCount);
            record.addProperty("userPrice", userCount * article.price);
            records.add(record);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageIndex", Integer.parseInt(pageIndex));
        page.put("recordList", records);
        page.put("hasMore", from + size < data.articles.size() ? 1 : 0);
        return ok(page);
    }

    /** A shared article pays its price (MB, in hundredths) once per user, while it has shares left. */
    private Object articleCallback(Map<String, String> params) {
        long id = Long.parseLong(params.get("id"));
        if (!sign(params.get("userId"), String.valueOf((int) id), params.get("time")).equals(params.get("sign"))) return fail("签名错误");
        User user = users.get(Long.parseLong(params.get("userId")));
        Article article = null;
        for (Article a : data.articles) {
            if (a.id == id) article = a;
        }
        if (user == null || article == null) return fail("文章不存在");
        if (user.paidArticles.contains(id)) return fail("已经领取过奖励");
        if (article.clickCount >= article.totalCount) return fail("任务已结束");
        article.clickCount++;
        user.paidArticles.add(id);
        pay(user, (int) Math.round(article.price * 100));
        return result(OK, "分享成功", null);
    }

    /** Goods of a category by page (pageIndex) or after a goods id (lastId); indexData with lastId gives a bare list. */
    private Object goods(boolean index, int category, Map<String, String> params) {
        int size = Integer.parseInt(params.get("pageSize"));
        List<Goods> list = new ArrayList<>();
        int skip = params.containsKey("lastId") ? 0 : (Integer.parseInt(params.get("pageIndex")) - 1) * size;
        long lastId = params.containsKey("lastId") ? Long.parseLong(params.get("lastId")) : Long.MIN_VALUE;
        for (Goods goods : data.goods) {
            if (goods.category == category && goods.id > lastId && skip-- <= 0 && list.size() < size) list.add(goods);
        }
        if (list.isEmpty()) return fail("没有更多商品了");
        return index && params.containsKey("lastId") ? ok(list) : ok(page(list));
    }

    private static Map<String, Object> page(List<Goods> list) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("recordList", list);
        return page;
    }

    private void pay(User user, int point) {
        user.mayPoint += point;
        user.totalPoint += point;
    }

    private User byImei(String imei) {
        for (User user : users.values()) {
            if (imei.equals(user.imei)) return user;
        }
        return null;
    }

    private void startSession(HttpExchange exchange, User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, user.id);
        exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/; HttpOnly");
    }

    private User sessionUser(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String cookie : header.split(";")) {
                Long id = cookie.trim().startsWith("SESSION=") ? sessions.get(cookie.trim().substring(8)) : null;
                if (id != null) return users.get(id);
            }
        }
        return null;
    }

    /**
     * The article signature as the app builds it: money.sign##part##part..., its UTF-8 bytes in
     * upper-case hex.
     */
    static String sign(String... parts) {
        StringBuilder text = new StringBuilder(System.getProperty("money.sign", ""));
        for (String part : parts) text.append("##").append(part);
        StringBuilder hex = new StringBuilder();
        for (byte b : text.toString().getBytes(StandardCharsets.UTF_8)) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static Map<String, Object> ok(Object data) {
        return result(OK, "成功", data);
    }

    private static Map<String, Object> fail(String msg) {
        return result(FAILED, msg, null);
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    /** A user of the server; tests may read and change its fields. */
    public static class User {
        public final long id;
        public final String imei;
        public String nickName, headImg, openId;
        public boolean locked;
        /** Points in hundredths of a MB: available, earned in all, earned from boxes. */
        public int mayPoint, totalPoint, openTotalPoint;
        /** Unclaimed red bags, one per accepted invite code; the id of the user who invited this one. */
        public int inviteBags;
        public long invitedBy;
        public final List<Long> friends = new ArrayList<>();
        /** Conversion orders as "type/operatorId/tel". */
        public final List<String> orders = new ArrayList<>();
        final Map<Long, Long> robTimes = new HashMap<>();
        final Set<String> openedSlots = new HashSet<>();
        final Set<Long> paidArticles = new HashSet<>();
        int boxPrize;

        User(long id, String imei) {
            this.id = id;
            this.imei = imei;
        }
    }

    public static class Seed {
        public Config config;
        public Version version;
        public List<String> scrollBars, adList;
        public List<Map<String, Object>> multShares, banners, indexDatas;
        public List<Article> articles;
        public List<Goods> goods;
    }

    public static class Config {
        /** isAuto 0: a new user picks how to register; status 0: the splash ad is on. */
        public int isAuto, status, openShare, robShare;
        public long robInviteTime, robIntervalTime;
        public String taskPoint, signPoint, headImg;
        /** A friend's gift, whether it must be shared first (1), and an invite red bag. */
        public int robPoint, giftMustShare, inviteBagPoint;
        /** Costs of the three conversion tiers; the box refill times (HH:mm:ss) and their prizes. */
        public int[] orderPoints, boxPoints;
        public String[] boxTimes;
    }

    public static class Version {
        public int code, maxCode, coerce;
        public String name, size, description, url;
        public long createTime;
    }

    public static class Article {
        public long id;
        public String title, subTitle, icon, iconUrl, shareUrl;
        public int shareType, clickCount, totalCount;
        public double price, maxPrice;
    }

    public static class Goods {
        public int id, category, amount, biz30Day, couponNum, tmall, postFree;
        public boolean newUser;
        public String title, icon, itemId, activityId;
        public double reservePrice, zkPrice;
    }
}
