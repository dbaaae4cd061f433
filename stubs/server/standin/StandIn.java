/*
 * StandIn: one small HTTP server on 127.0.0.1 that stands in for the three servers 优乐 calls.
 *  - Recipe server (youle.recipe.url, normally http://203.0.113.10:8095/): /juhe/food/listBill.do (search and
 *    paging over stubs/data/recipes.json), /juhe/food/detail.do?id= (an HTML recipe page), /img/*.png (a blank PNG).
 *  - LeanCloud storage (youle.leancloud.url): GET /1.1/classes/{class}?where={json}, equality query over the rows
 *    of stubs/data/leancloud.json plus putRow().
 *  - Shop API (youle.api.url): SMS codes, login/register/password change, WeChat verify/bind/register
 *    (stubs/data/users.json), notification centre (stubs/data/notifications.json), goods/store search and
 *    version check (stubs/data/shop.json), and the APK download.
 * Every start() loads the data files afresh; changes (new users, passwords, read flags, codes) live in memory.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StandIn {
    private static final String JSON_TYPE = "application/json;charset=utf-8";
    private static final int PAGE = 10;

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Random rnd = new Random();
    private final JSONArray recipes, users, types, notes, goods, stores;
    private final Map<String, List<JSONObject>> rows = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private String version;
    private boolean forced;
    private final byte[] png, apk = new byte[4096];

    private StandIn() throws IOException {
        recipes = JSON.parseArray(read("recipes.json"));
        users = JSON.parseArray(read("users.json"));
        JSONObject n = obj(read("notifications.json")), shop = obj(read("shop.json"));
        types = n.getJSONArray("types");
        notes = n.getJSONArray("list");
        goods = shop.getJSONArray("goods");
        stores = shop.getJSONArray("stores");
        version = shop.getJSONObject("version").getString("version");
        forced = shop.getJSONObject("version").getBooleanValue("forced");
        JSONObject lc = obj(read("leancloud.json"));
        for (String cls : lc.keySet())
            for (Object row : lc.getJSONArray(cls)) putRow(cls, (JSONObject) row);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0xEEEEEE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        png = out.toByteArray();
        byte[] head = "PK\3\4youle-standin-apk".getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(head, 0, apk, 0, head.length);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    // ---- public API ----

    public static StandIn start() {
        try {
            return new StandIn();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void useForApp() {
        for (String k : new String[]{"youle.api.url", "youle.recipe.url", "youle.leancloud.url"}) System.setProperty(k, url());
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public synchronized void putRow(String className, Map<String, Object> row) {
        JSONObject r = new JSONObject(true);
        r.putAll(row);
        String now = iso(new Date());
        r.putIfAbsent("objectId", String.format("%016x%08x", rnd.nextLong(), rnd.nextInt()));
        r.putIfAbsent("createdAt", now);
        r.putIfAbsent("updatedAt", now);
        List<JSONObject> list = rows.computeIfAbsent(className, k -> new ArrayList<>());
        list.removeIf(o -> o.getString("objectId").equals(r.getString("objectId")));
        list.add(r);
    }

    public synchronized void clearRows(String className) {
        rows.remove(className);
    }

    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public synchronized String password(String mobile) {
        JSONObject u = user("mobile", mobile);
        return u == null ? null : u.getString("password");
    }

    public synchronized void setVersion(String version, boolean forced) {
        this.version = version;
        this.forced = forced;
    }

    public static void main(String[] a) throws InterruptedException {
        StandIn s = start();
        s.useForApp();
        System.out.println("StandIn " + s.url() + "  (-Dyoule.api.url=" + s.url() + " -Dyoule.recipe.url=" + s.url()
                + " -Dyoule.leancloud.url=" + s.url() + ")");
        new CountDownLatch(1).await();
    }

    // ---- HTTP plumbing ----

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            URI uri = ex.getRequestURI();
            // "//people/x" parses as authority "people": take the raw text instead of getPath()
            String target = uri.getScheme() == null ? uri.getRawSchemeSpecificPart()
                    : uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            Map<String, String> p = new HashMap<>();
            if (q >= 0) form(target.substring(q + 1).replace('?', '&'), p);
            params(ex, p);
            synchronized (this) {
                r = route(path, p);
            }
        } catch (Exception e) {
            r = json(500, res("500", "服务器错误: " + e, null));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        ex.getResponseBody().write(r.body);
        ex.close();
    }

    private static void params(HttpExchange ex, Map<String, String> p) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.isEmpty()) return;
        if (body.startsWith("{")) {
            JSON.parseObject(body).forEach((k, v) -> p.put(k, v == null ? "" : v.toString()));
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                int n = part.indexOf("name=\"");
                if (h < 0 || n < 0 || n > h) continue;
                String v = part.substring(h + 4);
                p.put(part.substring(n + 6, part.indexOf('"', n + 6)), v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v);
            }
        } else {
            form(body, p);
        }
    }

    private static void form(String s, Map<String, String> p) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            p.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private Reply route(String path, Map<String, String> p) {
        switch (path) {
            case "/juhe/food/listBill.do": return json(200, listBill(p));
            case "/juhe/food/detail.do": return detail(p.get("id"));
            case "/download/youle.apk": return new Reply(200, "application/vnd.android.package-archive", apk);
            case "/message/sendSMS171915788": return sendSms(p.getOrDefault("phone", ""));
            case "/people/user/login": return json(200, login(p));
            case "/people/user/register": return json(200, register(p, ""));
            case "/people/user/updateUser": return json(200, updateUser(p));
            case "/people/weChat/verifySmsCode": return json(200, wechatVerify(p));
            case "/people/weChat/bound": return json(200, wechatBind(p));
            case "/people/weChat/register": return json(200, register(p, p.getOrDefault("openId", "")));
            case "/message/notifyCentre/notifyCentreList": return json(200, notifyCentre(p.getOrDefault("userId", "")));
            case "/message/notifyCentre/allRead": return json(200, allRead(p.getOrDefault("userId", "")));
            case "/message/notifyCentre/notifyPageList": return json(200, notifyPage(p));
            case "/basic/appHomepage/homepageSearch": return json(200, search(p));
            case "/admin/api/version/check": return json(200, versionCheck(p.getOrDefault("version", "")));
            default:
        }
        if (path.startsWith("/img/")) return new Reply(200, "image/png", png);
        if (path.startsWith("/1.1/classes/")) return leanQuery(dec(path.substring(13)), p);
        return json(404, res("404", "接口不存在: " + path, null));
    }

    // ---- recipe server ----

    private JSONObject listBill(Map<String, String> p) {
        String name = p.getOrDefault("name", "").trim();
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject r : each(recipes)) {
            String text = r.getString("title") + "|" + r.getString("gredient") + "|" + String.join(",", r.getJSONArray("tags").toJavaList(String.class));
            if (name.isEmpty() || text.contains(name))
                hits.add(obj("id", r.get("id"), "title", r.get("title"), "imgurl", url() + "img/" + r.get("id") + ".png", "gredient", r.get("gredient")));
        }
        int size = num(p.get("pageSize"), 20);
        return obj("info", obj("listItems", page(hits, num(p.get("page"), 1), size > 0 ? size : 20)));
    }

    private Reply detail(String id) {
        JSONObject r = find(recipes, "id", id);
        if (r == null) return new Reply(404, "text/html;charset=utf-8", "<html><body>404 菜谱不存在</body></html>".getBytes(StandardCharsets.UTF_8));
        String t = esc(r.getString("title"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + t + "</title></head><body><h1>" + t + "</h1><img src=\"" + url() + "img/" + r.get("id") + ".png\" alt=\"" + t
                + "\" style=\"width:100%\"><h3>主料</h3><p>" + esc(r.getString("gredient")) + "</p><p>分类："
                + esc(String.join(" ", r.getJSONArray("tags").toJavaList(String.class))) + "</p></body></html>";
        return new Reply(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- LeanCloud ----

    private Reply leanQuery(String cls, Map<String, String> p) {
        String w = p.getOrDefault("where", "").trim();
        JSONObject where = w.isEmpty() ? new JSONObject() : JSON.parseObject(w);
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject row : rows.getOrDefault(cls, Collections.emptyList()))
            if (where.entrySet().stream().allMatch(e -> same(row.get(e.getKey()), e.getValue()))) hits.add(row);
        int skip = Math.min(hits.size(), Math.max(0, num(p.get("skip"), 0)));
        int limit = num(p.get("limit"), 100);
        hits = hits.subList(skip, Math.min(hits.size(), skip + Math.max(0, limit)));
        return json(200, obj("results", hits));
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return Objects.equals(a, b);
    }

    // ---- shop API: accounts ----

    private Reply sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) return new Reply(400, "text/plain;charset=utf-8", "手机号格式不正确".getBytes(StandardCharsets.UTF_8));
        codes.put(phone, String.format("%06d", rnd.nextInt(1000000)));
        return new Reply(200, "text/plain;charset=utf-8", "短信发送成功".getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject login(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", ""), sms = p.getOrDefault("smsCode", ""), pwd = p.getOrDefault("password", "");
        JSONObject u = user("mobile", mobile);
        if (!sms.isEmpty()) {
            if (!sms.equals(codes.get(mobile))) return res("400", "验证码错误", null);
            return u == null ? res("201", "该手机号未注册，请设置密码", null) : res("200", "登录成功", session(u));
        }
        if (pwd.isEmpty()) return res("400", "请输入密码或验证码", null);
        if (u == null || !pwd.equals(u.getString("password"))) return res("400", "手机号或密码错误", null);
        return res("200", "登录成功", session(u));
    }

    /** /people/user/register (openId "") and /people/weChat/register: success is code "203". */
    private JSONObject register(Map<String, String> p, String openId) {
        String mobile = p.getOrDefault("mobile", ""), pwd = p.getOrDefault("password", "");
        if (!mobile.matches("1\\d{10}")) return res("400", "手机号格式不正确", null);
        if (pwd.isEmpty()) return res("400", "密码不能为空", null);
        if (user("mobile", mobile) != null) return res("400", "该手机号已经注册", null);
        if (!openId.isEmpty() && user("openId", openId) != null) return res("400", "该微信已绑定其他手机号", null);
        int id = 0;
        for (JSONObject u : each(users)) id = Math.max(id, u.getIntValue("id"));
        JSONObject u = obj("id", id + 1, "mobile", mobile, "password", pwd, "openId", openId);
        users.add(u);
        return res("203", "注册成功", session(u));
    }

    private JSONObject updateUser(Map<String, String> p) {
        String id = p.getOrDefault("id", ""), mobile = p.getOrDefault("mobile", ""), pwd = p.getOrDefault("password", "");
        JSONObject u = id.isEmpty() ? user("mobile", mobile) : user("id", id);
        if (u == null || !mobile.isEmpty() && !mobile.equals(u.getString("mobile"))) return res("400", "用户不存在", null);
        if (pwd.isEmpty()) return res("400", "密码不能为空", null);
        u.put("password", pwd);
        return res("200", "修改成功", null);
    }

    private JSONObject wechatVerify(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!p.getOrDefault("smsCode", "").equals(codes.get(mobile))) return res("201", "验证码错误", null);
        JSONObject u = user("mobile", mobile);
        if (u == null) return res("200", "验证成功，请设置密码", null);
        if (u.getString("openId") == null || u.getString("openId").isEmpty()) return res("202", "该手机号已注册，请绑定", session(u));
        return res("203", "该手机号已绑定微信", null);
    }

    private JSONObject wechatBind(Map<String, String> p) {
        JSONObject u = user("id", p.getOrDefault("userId", ""));
        String openId = p.getOrDefault("openId", "");
        if (u == null) return res("400", "用户不存在", null);
        if (openId.isEmpty()) return res("400", "微信信息缺失", null);
        JSONObject other = user("openId", openId);
        if (other != null && other != u) return res("400", "该微信已绑定其他手机号", null);
        u.put("openId", openId);
        return res("200", "绑定成功", null);
    }

    private JSONObject session(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.put("token", token);
        return obj("id", u.getIntValue("id"), "mobile", u.getString("mobile"), "token", token);
    }

    private JSONObject user(String field, String value) {
        return value == null || value.isEmpty() ? null : find(users, field, value);
    }

    // ---- shop API: notification centre ----

    private List<JSONObject> notesOf(String userId, Object typeId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : each(notes))
            if (n.getString("userId").equals(userId) && (typeId == null || n.getString("notifyTypeId").equals(String.valueOf(typeId)))) l.add(n);
        l.sort(Comparator.comparing((JSONObject n) -> n.getString("createTime")).thenComparing(n -> n.getIntValue("id")).reversed());
        return l;
    }

    private JSONObject notifyCentre(String userId) {
        JSONArray out = new JSONArray();
        for (JSONObject t : each(types)) {
            List<JSONObject> l = notesOf(userId, t.get("id"));
            long unread = l.stream().filter(n -> !n.getBooleanValue("read")).count();
            JSONObject last = l.isEmpty() ? null : l.get(0);
            out.add(obj("id", t.get("id"), "name", t.get("name"), "unreadCount", (int) unread,
                    "lastNotify", last == null ? "" : last.getString("content"),
                    "lastNotifyDate", last == null ? "" : last.getString("createTime").substring(0, 16)));
        }
        return res("200", "成功", out);
    }

    private JSONObject allRead(String userId) {
        for (JSONObject n : notesOf(userId, null)) n.put("read", true);
        return res("200", "成功", true);
    }

    private JSONObject notifyPage(Map<String, String> p) {
        List<JSONObject> l = notesOf(p.getOrDefault("userId", ""), p.getOrDefault("notifyTypeId", ""));
        int num = Math.max(1, num(p.get("pageNum"), 1)), size = Math.max(1, num(p.get("pageSize"), PAGE));
        int pages = (l.size() + size - 1) / size;
        return res("200", "成功", obj("pageNum", num, "pageSize", size, "total", l.size(), "pages", pages,
                "hasNextPage", num < pages, "list", page(l, num, size)));
    }

    // ---- shop API: search, version ----

    private JSONObject search(Map<String, String> p) {
        String text = p.getOrDefault("searchText", "").trim(), type = p.getOrDefault("searchType", "");
        for (int i = 0; i < 2 && text.matches(".*%[0-9A-Fa-f]{2}.*"); i++) text = dec(text);  // the app encodes it itself
        String key = text;
        List<JSONObject> hits = new ArrayList<>();
        if (type.equals("goods")) {
            for (JSONObject g : each(goods)) if (g.getString("title").contains(key)) hits.add(goodsItem(g));
        } else if (type.equals("store")) {
            double lat = dbl(p.get("latitude")), lon = dbl(p.get("longitude"));
            boolean located = !Double.isNaN(lat) && !Double.isNaN(lon);
            for (JSONObject s : each(stores)) {
                if (!s.getString("name").contains(key)) continue;
                double d = located ? metres(lat, lon, s.getDoubleValue("latitude"), s.getDoubleValue("longitude")) : 0;
                JSONArray hot = new JSONArray();
                for (Object gid : s.getJSONArray("hotGoods")) {
                    JSONObject g = find(goods, "id", String.valueOf(gid));
                    if (g != null) hot.add(obj("id", g.get("id"), "title", g.get("title"), "price", g.get("price"), "img", url() + "img/goods" + g.get("id") + ".png"));
                }
                hits.add(obj("id", s.get("id"), "name", s.get("name"), "distance", !located ? "未知" : d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000),
                        "headPortrait", url() + "img/store" + s.get("id") + ".png", "hotGoods", hot, "_m", d));
            }
            hits.sort(Comparator.comparingDouble(h -> h.getDoubleValue("_m")));  // nearest first
            hits.forEach(h -> h.remove("_m"));
        } else {
            return res("400", "搜索类型错误", null);
        }
        return res("200", "成功", page(hits, num(p.get("pageNum"), 1), Math.max(1, num(p.get("pageSize"), PAGE))));
    }

    private JSONObject goodsItem(JSONObject g) {
        return obj("id", g.get("id"), "title", g.get("title"), "price", g.get("price"), "displayPrice", g.get("displayPrice"),
                "total", g.get("total"), "img", url() + "img/goods" + g.get("id") + ".png");
    }

    private JSONObject versionCheck(String appVersion) {
        JSONObject d = obj("version", version, "downloadLink", url() + "download/youle.apk");
        if (compare(appVersion, version) >= 0) return res("200", "当前已是最新版本", d);
        return forced ? res("301", "此版本有重大更新", d) : res("200", "发现新版本", d);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(num(i < x.length ? x[i] : "0", 0), num(i < y.length ? y[i] : "0", 0));
            if (c != 0) return c;
        }
        return 0;
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- helpers ----

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("youle.standin.data", "stubs/data"), name)), StandardCharsets.UTF_8);
    }

    private static JSONObject obj(String text) {
        return JSON.parseObject(text, Feature.OrderedField);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject res(String code, String message, Object data) {
        return obj("code", code, "message", message, "data", data);
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, JSON_TYPE, JSON.toJSONString(body, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    private static List<JSONObject> each(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : a) l.add((JSONObject) o);
        return l;
    }

    private static JSONObject find(JSONArray a, String field, String value) {
        Predicate<JSONObject> hit = o -> value != null && value.equals(o.getString(field));
        return each(a).stream().filter(hit).findFirst().orElse(null);
    }

    /** Page 0 and 1 are both the first page; past the end an empty list. */
    private static <T> List<T> page(List<T> l, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }
}
