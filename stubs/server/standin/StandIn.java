/*
 * StandIn: one small HTTP server on 127.0.0.1 that stands in for the three servers 优乐 calls.
 *  - Recipe server (youle.recipe.url): /juhe/food/listBill.do (search and paging over stubs/data/recipes.json),
 *    /juhe/food/detail.do?id= (the recipe's HTML page), /img/* (a 64x64 PNG of one colour that the path picks).
 *  - LeanCloud storage (youle.leancloud.url): GET /1.1/classes/{class}?where={json}, equality query over the rows
 *    of stubs/data/leancloud.json plus putRow().
 *  - Shop API (youle.api.url): SMS codes, login/register/password change, WeChat verify/bind/register
 *    (stubs/data/users.json), notification centre (stubs/data/notifications.json), goods/store search and
 *    version check (stubs/data/shop.json), and the APK download.
 * Parameters come from the query string and urlencoded form bodies, as the app's OkHttp client and the LeanCloud SDK send them.
 * Every start() loads the data files afresh; changes (new users, passwords, read flags, codes) live in memory.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.*;

import javax.imageio.ImageIO;

public class StandIn {
    private static final String JSON_TYPE = "application/json;charset=utf-8";
    private static final String TEXT_TYPE = "text/plain;charset=utf-8";
    private static final int PAGE = 10;  // page size of the notification and goods/store lists (the app sends none)
    private static final int[] COLOURS = {0xE57373, 0x4DB6AC, 0xFFD54F, 0x7986CB, 0xDCE775, 0xBA68C8,
            0xA1887F, 0xF06292, 0x4FC3F7, 0xFFB74D, 0x9575CD, 0x81C784};  // the pictures' colours, as in res/drawable
    private static final byte[] APK = "PK\3\4 youle stand-in apk".getBytes(StandardCharsets.ISO_8859_1);

    private final HttpServer server;
    private final Random rnd = new Random();
    private final JSONArray recipes, users, types, notes, goods, stores;
    private final Map<String, List<JSONObject>> rows = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private String version;
    private boolean forced;
    private boolean smsDown;
    private volatile boolean chunkedApk;

    private StandIn() throws IOException {
        recipes = JSON.parseArray(read("recipes.json"));
        users = JSON.parseArray(read("users.json"));
        JSONObject n = JSON.parseObject(read("notifications.json")), shop = JSON.parseObject(read("shop.json"));
        types = n.getJSONArray("types");
        notes = n.getJSONArray("list");
        goods = shop.getJSONArray("goods");
        stores = shop.getJSONArray("stores");
        version = shop.getJSONObject("version").getString("version");
        forced = shop.getJSONObject("version").getBooleanValue("forced");
        JSONObject lc = JSON.parseObject(read("leancloud.json"));
        for (String cls : lc.keySet())
            for (Object row : lc.getJSONArray(cls)) putRow(cls, (JSONObject) row);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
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

    public synchronized void putRow(String className, Map<String, Object> row) {
        JSONObject r = new JSONObject();
        r.putAll(row);
        rows.computeIfAbsent(className, k -> new ArrayList<>()).add(r);
    }

    public synchronized void clearRows(String className) {
        rows.remove(className);
    }

    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public synchronized String password(String mobile) {
        JSONObject u = find(users, "mobile", mobile);
        return u == null ? null : u.getString("password");
    }

    public synchronized void setVersion(String version, boolean forced) {
        this.version = version;
        this.forced = forced;
    }

    /** While down, /message/sendSMS171915788 answers 200 with a failure text and sends no code. */
    public synchronized void setSmsDown(boolean down) {
        smsDown = down;
    }

    /** Serves the APK without a length (chunked transfer). */
    public void setChunkedApk(boolean chunked) {
        chunkedApk = chunked;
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
            Map<String, String> p = new HashMap<>();
            form(uri.getRawQuery(), p);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            synchronized (this) {
                r = route(uri.getPath(), p);
            }
        } catch (Exception e) {
            r = json(500, res("500", "服务器错误: " + e, null));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, chunkedApk && r.body == APK ? 0 : r.body.length);
        ex.getResponseBody().write(r.body);
        ex.close();
    }

    /** Adds the pairs of an urlencoded query string or form body. */
    private static void form(String s, Map<String, String> p) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            p.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private Reply route(String path, Map<String, String> p) {
        switch (path) {
            case "/juhe/food/listBill.do": return json(200, listBill(p));
            case "/juhe/food/detail.do": return detail(p.get("id"));
            case "/download/youle.apk": return new Reply(200, "application/vnd.android.package-archive", APK);
            case "/message/sendSMS171915788": return sendSms(p.getOrDefault("phone", ""));
            case "/people/user/login": return json(200, login(p));
            case "/people/user/register": return json(200, register(p));
            case "/people/user/updateUser": return json(200, updateUser(p));
            case "/people/weChat/verifySmsCode": return json(200, wechatVerify(p));
            case "/people/weChat/bound": return json(200, wechatBind(p));
            case "/people/weChat/register": return json(200, register(p));
            case "/message/notifyCentre/notifyCentreList": return json(200, notifyCentre(p.getOrDefault("userId", "")));
            case "/message/notifyCentre/allRead": return json(200, allRead(p.getOrDefault("userId", "")));
            case "/message/notifyCentre/notifyPageList": return json(200, notifyPage(p));
            case "/basic/appHomepage/homepageSearch": return json(200, search(p));
            case "/admin/api/version/check": return json(200, versionCheck(p.getOrDefault("version", "")));
            default:
        }
        if (path.startsWith("/img/")) return new Reply(200, "image/png", png(path));
        if (path.startsWith("/1.1/classes/")) return leanQuery(path.substring(13), p.get("where"));
        return json(404, res("404", "接口不存在: " + path, null));
    }

    // ---- recipe server ----

    /** The picture at an /img/ path: one solid colour that the path picks, so that neighbouring pictures differ. */
    private static byte[] png(String path) {
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)]);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private JSONObject listBill(Map<String, String> p) {
        String name = p.getOrDefault("name", "").trim();
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject r : each(recipes)) {
            String text = r.getString("title") + "|" + r.getString("gredient") + "|" + String.join(",", r.getJSONArray("tags").toJavaList(String.class));
            if (text.contains(name))
                hits.add(obj("id", r.get("id"), "title", r.get("title"), "imgurl", url() + "img/" + r.get("id") + ".png", "gredient", r.get("gredient")));
        }
        return obj("info", obj("listItems", page(hits, num(p.get("page")), num(p.get("pageSize")))));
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

    private Reply leanQuery(String cls, String where) {
        JSONObject w = JSON.parseObject(where);
        List<JSONObject> hits = new ArrayList<>();
        // The where object is matched only by plain equality on whole field values. LeanCloud's
        // query operators, such as $gt or $in, are not understood here, so a condition that uses
        // them matches no row. The limit, skip and order parameters are ignored as well.
        for (JSONObject row : rows.getOrDefault(cls, Collections.emptyList()))
            if (w.entrySet().stream().allMatch(e -> Objects.equals(row.get(e.getKey()), e.getValue()))) hits.add(row);
        return json(200, obj("results", hits));
    }

    // ---- shop API: accounts ----

    private Reply sendSms(String phone) {
        if (smsDown) return new Reply(200, TEXT_TYPE, "短信发送失败".getBytes(StandardCharsets.UTF_8));
        codes.put(phone, String.format("%06d", rnd.nextInt(1000000)));
        return new Reply(200, TEXT_TYPE, "短信发送成功".getBytes(StandardCharsets.UTF_8));  // YanzhengActivity checks this text
    }

    /** By SMS code (unknown number: "201") or by password. */
    private JSONObject login(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", ""), sms = p.getOrDefault("smsCode", "");
        JSONObject u = find(users, "mobile", mobile);
        if (!sms.isEmpty()) {
            if (!sms.equals(codes.get(mobile))) return res("400", "验证码错误", null);
            return u == null ? res("201", "该手机号未注册，请设置密码", null) : res("200", "登录成功", session(u));
        }
        if (u == null || !p.getOrDefault("password", "").equals(u.getString("password"))) return res("400", "手机号或密码错误", null);
        return res("200", "登录成功", session(u));
    }

    /** /people/user/register and /people/weChat/register (with openId): success is code "203". */
    private JSONObject register(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (find(users, "mobile", mobile) != null) return res("400", "该手机号已经注册", null);
        int id = 0;
        for (JSONObject u : each(users)) id = Math.max(id, u.getIntValue("id"));
        JSONObject u = obj("id", id + 1, "mobile", mobile, "password", p.getOrDefault("password", ""), "openId", p.getOrDefault("openId", ""));
        users.add(u);
        return res("203", "注册成功", session(u));
    }

    private JSONObject updateUser(Map<String, String> p) {
        JSONObject u = find(users, "mobile", p.get("mobile"));
        if (u == null) return res("400", "用户不存在", null);
        u.put("password", p.getOrDefault("password", ""));
        return res("200", "修改成功", null);
    }

    /** "200" unknown number (set a password), "201" wrong code, "202" registered but not bound (with the session), "203" bound. */
    private JSONObject wechatVerify(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!p.getOrDefault("smsCode", "").equals(codes.get(mobile))) return res("201", "验证码错误", null);
        JSONObject u = find(users, "mobile", mobile);
        if (u == null) return res("200", "验证成功，请设置密码", null);
        if (Objects.toString(u.getString("openId"), "").isEmpty()) return res("202", "该手机号已注册，请绑定", session(u));
        return res("203", "该手机号已绑定微信", null);
    }

    private JSONObject wechatBind(Map<String, String> p) {
        JSONObject u = find(users, "id", p.get("userId"));
        if (u == null) return res("400", "用户不存在", null);
        u.put("openId", p.getOrDefault("openId", ""));
        return res("200", "绑定成功", null);
    }

    private static JSONObject session(JSONObject u) {
        return obj("id", u.getIntValue("id"), "mobile", u.getString("mobile"), "token", UUID.randomUUID().toString().replace("-", ""));
    }

    // ---- shop API: notification centre ----

    /** The user's notifications (of one type, or all if typeId is null), newest first. */
    private List<JSONObject> notesOf(String userId, String typeId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : each(notes))
            if (n.getString("userId").equals(userId) && (typeId == null || n.getString("notifyTypeId").equals(typeId))) l.add(n);
        l.sort(Comparator.comparing((JSONObject n) -> n.getString("createTime")).reversed());
        return l;
    }

    private JSONObject notifyCentre(String userId) {
        JSONArray out = new JSONArray();
        for (Object type : types) {
            List<JSONObject> l = notesOf(userId, type.toString());
            if (l.isEmpty()) continue;  // a type the user has no notification of is not listed
            JSONObject last = l.get(0);
            out.add(obj("id", type, "unreadCount", (int) l.stream().filter(n -> !n.getBooleanValue("read")).count(),
                    "lastNotify", last.getString("content"), "lastNotifyDate", last.getString("createTime").substring(0, 16)));
        }
        return res("200", "成功", out);
    }

    private JSONObject allRead(String userId) {
        for (JSONObject n : notesOf(userId, null)) n.put("read", true);
        return res("200", "成功", null);
    }

    private JSONObject notifyPage(Map<String, String> p) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : notesOf(p.getOrDefault("userId", ""), p.getOrDefault("notifyTypeId", "")))
            list.add(obj("title", n.get("title"), "content", n.get("content"), "createTime", n.get("createTime"), "read", n.getBooleanValue("read")));
        return res("200", "成功", obj("list", page(list, num(p.get("pageNum")), PAGE)));
    }

    // ---- shop API: search, version ----

    /** searchText arrives URL-encoded twice: the app encodes it before its client does. */
    private JSONObject search(Map<String, String> p) {
        String key = dec(p.getOrDefault("searchText", "")).trim();
        List<JSONObject> hits = new ArrayList<>();
        if (p.getOrDefault("searchType", "").equals("goods")) {
            for (JSONObject g : each(goods))
                if (g.getString("title").contains(key))
                    hits.add(obj("title", g.get("title"), "price", g.get("price"), "displayPrice", g.get("displayPrice"), "total", g.get("total"), "img", goodsImg(g)));
        } else {
            for (JSONObject s : each(stores)) {
                if (!s.getString("name").contains(key)) continue;
                JSONArray hot = new JSONArray();
                for (Object gid : s.getJSONArray("hotGoods")) {
                    JSONObject g = find(goods, "id", gid.toString());
                    hot.add(obj("title", g.get("title"), "price", g.get("price"), "img", goodsImg(g)));
                }
                // the app sends no location (App.latitude/longitude stay ""), so the distance is unknown
                hits.add(obj("name", s.get("name"), "distance", "未知", "headPortrait", url() + "img/store" + s.get("id") + ".png", "hotGoods", hot));
            }
        }
        return res("200", "成功", page(hits, num(p.get("pageNum")), PAGE));
    }

    private String goodsImg(JSONObject g) {
        return url() + "img/goods" + g.get("id") + ".png";
    }

    private JSONObject versionCheck(String appVersion) {
        JSONObject d = obj("version", version, "downloadLink", url() + "download/youle.apk");
        if (compare(appVersion, version) >= 0) return res("200", "当前已是最新版本", d);
        return forced ? res("301", "此版本有重大更新", d) : res("200", "发现新版本", d);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(num(i < x.length ? x[i] : "0"), num(i < y.length ? y[i] : "0"));
            if (c != 0) return c;
        }
        return 0;
    }

    // ---- helpers ----

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/data", name)), StandardCharsets.UTF_8);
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
        for (JSONObject o : each(a)) if (value != null && value.equals(o.getString(field))) return o;
        return null;
    }

    /** Page 1 (or less) is the first page; past the end an empty list. */
    private static <T> List<T> page(List<T> l, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    /** The number in s, or 0. */
    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
