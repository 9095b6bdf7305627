// Stand-in for the app's backend server (members, drivers and deliveries, home content, areas, file store), in memory from data.json.
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Backend {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset RAW = Charset.forName("ISO-8859-1");
    private static final String LOCAL = "BASE-SERVE/sys/oss/local/";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpServer server;
    private static JsonObject db;
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();
    private static final Set<String> devices = new HashSet<String>();
    private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private static int uploads;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend on http://127.0.0.1:" + port + "/");
    }

    public static synchronized int start(int port) {
        try {
            load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    private static void load() throws IOException {
        byte[] text = Files.readAllBytes(Paths.get(System.getProperty("backend.data", "stubs/backend/data.json")));
        db = new JsonParser().parse(new String(text, UTF8)).getAsJsonObject();
        codes.clear();
        sessions.clear();
        devices.clear();
        files.clear();
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Map<String, String> p = new HashMap<String, String>();
        form(ex.getRequestURI().getRawQuery(), p);
        int status = 200;
        String mime = "application/json;charset=UTF-8";
        byte[] out;
        synchronized (Backend.class) {
            try {
                if (type.startsWith("multipart/")) {
                    multipart(buf.toByteArray(), type.substring(type.indexOf("boundary=") + 9), p);
                } else if (type.contains("json")) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(buf.toString("UTF-8")).getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            p.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } else {
                    form(buf.toString("UTF-8"), p);
                }
                String token = p.containsKey("token") && !p.get("token").isEmpty() ? p.get("token") : ex.getRequestHeaders().getFirst("token");
                if (path.startsWith(LOCAL)) {
                    out = files.get(path.substring(LOCAL.length()));
                    if (out == null) {
                        throw new Fail(404, "文件不存在");
                    }
                    mime = path.endsWith(".png") ? "image/png" : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
                } else if (path.equals("INTERFACE-SERVE/app/electronic/contract/downloadPDF")) {
                    JsonObject m = user(token, "mbrId");
                    out = pdf("Contract " + p.get("fileId") + " for " + str(m, "mbrMobile"));
                    mime = "application/pdf";
                } else {
                    out = envelope(200, "操作成功", route(path.replaceFirst("^INTERFACE-SERVE/app/", ""), p, token, base));
                }
            } catch (Fail f) {
                if (path.startsWith(LOCAL) || path.endsWith("downloadPDF")) {
                    status = f.code;
                }
                out = envelope(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = envelope(500, "服务器错误", null);
            }
        }
        ex.getResponseHeaders().set("Content-Type", mime);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static JsonElement route(String path, Map<String, String> p, String token, String base) {
        String mobile = p.get("mobile");
        switch (path) {
            case "phone/sys/login": {
                JsonObject m = find("members", "mbrMobile", mobile);
                String pwd = m == null ? null : str(m, "mbrPwd");
                if (pwd == null || !pwd.equals(p.get("pwd"))) {
                    throw new Fail(500, "手机号或密码错误");
                }
                return login(m, "mbrId", mobile, p);
            }
            case "phone/sys/verifyCodeLogin":
            case "_COMMON/loginNoAuth/verifyCodeLogin":
                return login(checkCode(find("members", "mbrMobile", mobile), p, mobile), "mbrId", mobile, p);
            case "loginNoAuth/driverLogin":
                return login(checkCode(find("drivers", "mobile", mobile), p, mobile), "driverId", mobile, p);
            case "loginNoAuth/memberAutoLogin":
            case "loginNoAuth/driverAutoLogin": {
                boolean driver = path.contains("driver");
                JsonObject u = find(driver ? "drivers" : "members", driver ? "mobile" : "mbrMobile", mobile);
                String idKey = driver ? "driverId" : "mbrId";
                if (u == null || !devices.contains(idKey + mobile + "|" + p.get("mobileNo"))) {
                    throw new Fail(401, "请重新登录");
                }
                return login(u, idKey, mobile, p);
            }
            case "loginNoAuth/sendVerifyCode":
            case "loginNoAuth/sendCodeByForgetPwd":
            case "loginNoAuth/sendVerifyCodeRegist": {
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    throw new Fail(500, "手机号格式不正确");
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                return null;
            }
            case "loginNoAuth/findPwdReset": {
                JsonObject m = checkCode(find("members", "mbrMobile", mobile), p, mobile);
                m.addProperty("mbrPwd", p.get("pwd"));
                return null;
            }
            case "ec/member/registEcMember":
            case "ec/member/registCompanyMember": {
                mobile = p.containsKey("mbrMobile") ? p.get("mbrMobile") : p.get("contactTel");
                if (mobile == null || find("members", "mbrMobile", mobile) != null) {
                    throw new Fail(500, "该手机号已注册");
                }
                checkCode(new JsonObject(), p, mobile);
                JsonObject m = new JsonObject();
                for (Map.Entry<String, String> e : p.entrySet()) {
                    m.addProperty(e.getKey(), e.getValue());
                }
                m.remove("verifyCode");
                m.addProperty("mbrMobile", mobile);
                m.addProperty("mbrId", nextId("members", "mbrId"));
                m.addProperty("mbrRegDate", now());
                if (!m.has("realName")) {
                    m.addProperty("realName", p.get("contact"));
                }
                db.getAsJsonArray("members").add(m);
                JsonObject r = m.deepCopy();
                r.remove("mbrPwd");
                return r;
            }
            case "comm/notice/homePage":
                return page(db.getAsJsonArray("notices"), "1", p.get("count"));
            case "comm/notice/all":
                return page(db.getAsJsonArray("notices"), p.get("page"), p.get("limit"));
            case "eshop/cat/getShopCat":
                return filter(db.getAsJsonArray("cats"), "shopId", p.get("shopId"));
            case "eshop/goods/machinePageList": {
                JsonArray goods = filter(db.getAsJsonArray("goods"), "goodsType", p.get("goodsType"));
                if (p.get("shopCatIds") != null && !p.get("shopCatIds").isEmpty()) {
                    JsonArray sel = new JsonArray();
                    for (String id : p.get("shopCatIds").split(",")) {
                        sel.addAll(filter(goods, "catId", id));
                    }
                    goods = sel;
                }
                JsonObject r = new JsonObject();
                r.add("list", page(goods, p.get("page"), p.get("limit")));
                r.addProperty("count", goods.size());
                return r;
            }
            case "ec/stationMessage/stationMsgCnt": {
                JsonObject r = new JsonObject();
                JsonElement n = user(token, "mbrId").get("unreadMsg");
                r.addProperty("msg", n == null ? "0" : n.getAsString());
                return r;
            }
            case "ec/settings/getOne": {
                JsonElement v = db.getAsJsonObject("settings").get(p.get("scKey"));
                if (v == null) {
                    throw new Fail(500, "没有该设置");
                }
                JsonObject r = new JsonObject();
                r.addProperty("scKey", p.get("scKey"));
                r.add("scValue", v);
                return r;
            }
            case "ec/settings/getMaxVersion": {
                JsonObject r = db.getAsJsonObject("version").deepCopy();
                byte[] apk = files.get(str(r, "url"));
                r.addProperty("fileSize", String.valueOf(apk == null ? 0 : apk.length));
                return r;
            }
            case "ec/sitemap":
                return "1".equals(p.get("isMobile")) ? filter(db.getAsJsonArray("sitemap"), "isAppShow", "1") : db.getAsJsonArray("sitemap");
            case "communit/news/agree/getNewsInfo": {
                JsonObject n = db.getAsJsonObject("news").getAsJsonObject(String.valueOf(p.get("typeNo")));
                if (n == null) {
                    throw new Fail(500, "没有该协议");
                }
                n = n.deepCopy();
                n.addProperty("typeNo", p.get("typeNo"));
                return n;
            }
            case "API-SERVE/api/syn/Authentication/getAuthUrl": {
                if (mobile == null) {
                    throw new Fail(500, "缺少手机号");
                }
                JsonObject r = new JsonObject();
                r.addProperty("authUrl", base + db.get("authUrl").getAsString() + enc(mobile));
                return r;
            }
            case "INTERFACE-SERVE/comm/area/all":
                return db.getAsJsonArray("areas");
            case "common/doLoadAllArea.do":
                return tree(1, null, "");
            case "BASE-SERVE/sys/oss/upload":
            case "BASE-SERVE/sys/oss/uploadVideo": {
                String name = p.get("file.name");
                if (name == null) {
                    throw new Fail(500, "没有文件");
                }
                name = "u" + (++uploads) + System.currentTimeMillis() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                files.put(name, p.get("file").getBytes(RAW));
                JsonObject r = new JsonObject();
                if (path.endsWith("Video")) {
                    r.addProperty("fullPath", base + LOCAL + name);
                } else {
                    r.addProperty("realPath", name);
                }
                return r;
            }
        }
        if (path.startsWith("ec/sysWidgetInst/")) {
            JsonObject w = db.getAsJsonObject("widgets").getAsJsonObject(path.substring(17));
            if (w == null) {
                throw new Fail(500, "组件不存在");
            }
            JsonObject r = w.deepCopy();
            if (w.has("goodsIds")) {
                JsonArray g = new JsonArray();
                for (JsonElement id : w.getAsJsonArray("goodsIds")) {
                    g.add(find("goods", "goodsId", id.getAsString()));
                }
                r.add("goodsDetailList", g);
            }
            return r;
        }
        if (path.startsWith("equipment/")) {
            return delivery(path.substring(10), p, user(token, "driverId"));
        }
        throw new Fail(404, "接口不存在");
    }

    private static JsonElement delivery(String path, Map<String, String> p, JsonObject driver) {
        String me = str(driver, "driverId");
        JsonArray mine = filter(db.getAsJsonArray("deliveries"), "driverId", me);
        switch (path) {
            case "orderDriver/getByDriver":
                return view(filter(mine, "status", "1"), driver);
            case "orderDriver/getAllByDriver": {
                String s = p.get("searchStr");
                JsonArray sel = new JsonArray();
                for (JsonElement e : mine) {
                    JsonObject d = e.getAsJsonObject();
                    if (s == null || (str(d, "productName") + str(d, "productNo") + str(d, "productPublicno") + str(d, "vbeln") + str(d, "mbrName")).contains(s)) {
                        sel.add(e);
                    }
                }
                JsonObject r = new JsonObject();
                r.add("list", view(page(sel, p.get("page"), p.get("limit")), driver));
                r.addProperty("count", sel.size());
                return r;
            }
            case "orderDriver/getMachineDetail": {
                for (JsonElement e : machines(mine, p.get("id"))) {
                    String seq = p.get("seqId");
                    if (seq == null || seq.isEmpty() || seq.equals(str(e.getAsJsonObject(), "seqId")) || seq.equals(me)) {
                        return view(e.getAsJsonObject(), driver);
                    }
                }
                throw new Fail(500, "没有该设备");
            }
            case "orderDriver/getDriverInfo":
                return driver;
            case "orderLogi/getMachineByNo": {
                for (JsonElement e : machines(db.getAsJsonArray("deliveries"), p.get("machineNo"))) {
                    JsonObject d = e.getAsJsonObject();
                    if ((p.get("vbeln") == null || p.get("vbeln").equals(str(d, "vbeln"))) && (p.get("posnr") == null || p.get("posnr").equals(str(d, "posnr")))) {
                        return d;
                    }
                }
                throw new Fail(500, "没有该设备");
            }
            case "orderDriver/bindDriverNew": {
                JsonArray found = machines(db.getAsJsonArray("deliveries"), p.get("machineId"));
                if (found.size() == 0) {
                    throw new Fail(500, "没有该设备");
                }
                JsonObject d = found.get(0).getAsJsonObject();
                if ("1".equals(str(d, "status")) && !me.equals(str(d, "driverId"))) {
                    throw new Fail(500, "该设备已由其他司机绑定");
                }
                if (!"1".equals(str(d, "status"))) {
                    d.addProperty("seqId", nextId("deliveries", "seqId"));
                    d.addProperty("driverId", driver.get("driverId").getAsInt());
                    d.addProperty("status", 1);
                    d.addProperty("logiStatus", 0);
                    d.addProperty("bindDate", now());
                }
                JsonObject r = new JsonObject();
                r.add("seqId", d.get("seqId"));
                return r;
            }
            case "orderDriver/untieDriver": {
                JsonObject d = one(mine, "seqId", p.get("seqId"));
                d.addProperty("status", 2);
                d.addProperty("unbindDate", now());
                return null;
            }
            case "orderLogi/updateLogiById": {
                String type = String.valueOf(p.get("type"));
                if (type.equals("4")) {
                    driver.addProperty("location", p.get("location"));
                    driver.addProperty("locationDate", now());
                    return null;
                }
                if (!type.matches("[123]")) {
                    throw new Fail(500, "物流类型不正确");
                }
                JsonObject d = p.get("seqId") != null ? one(mine, "seqId", p.get("seqId")) : one(mine, "machineId", p.get("machineId"));
                d.addProperty("logiStatus", Integer.parseInt(type));
                if (type.equals("3")) {
                    d.addProperty("endDate", now());
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("type", Integer.parseInt(type));
                entry.addProperty("createDate", now());
                entry.addProperty("location", p.get("location"));
                // The app draws the first step as the current one: newest first.
                JsonArray logi = new JsonArray();
                logi.add(entry);
                logi.addAll(d.getAsJsonArray("machineLogi"));
                d.add("machineLogi", logi);
                return null;
            }
        }
        throw new Fail(404, "接口不存在");
    }

    private static JsonObject login(JsonObject u, String idKey, String mobile, Map<String, String> p) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        String device = p.get("mobileNo");
        if (device != null && !device.isEmpty()) {
            devices.add(idKey + mobile + "|" + device);
        }
        JsonObject r = new JsonObject();
        r.addProperty("token", token);
        r.add("mbrId", u.get(idKey));
        return r;
    }

    private static JsonObject checkCode(JsonObject u, Map<String, String> p, String mobile) {
        if (u == null) {
            throw new Fail(500, "该手机号未注册");
        }
        String code = codes.get(mobile);
        if (code == null || !code.equals(p.get("verifyCode"))) {
            throw new Fail(500, "验证码错误");
        }
        codes.remove(mobile);
        return u;
    }

    private static JsonObject user(String token, String idKey) {
        JsonObject u = token == null ? null : sessions.get(token);
        if (u == null || !u.has(idKey)) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return u;
    }

    private static JsonArray machines(JsonArray list, String no) {
        if (no == null || no.isEmpty()) {
            throw new Fail(500, "缺少设备号");
        }
        JsonArray r = filter(list, "machineId", no);
        r.addAll(filter(list, "productNo", no));
        return r;
    }

    private static JsonObject one(JsonArray list, String key, String value) {
        JsonArray r = filter(list, key, value);
        if (value == null || r.size() == 0) {
            throw new Fail(500, "没有该发货单");
        }
        return r.get(0).getAsJsonObject();
    }

    private static JsonElement view(JsonElement e, JsonObject driver) {
        if (e.isJsonArray()) {
            JsonArray r = new JsonArray();
            for (JsonElement d : e.getAsJsonArray()) {
                r.add(view(d, driver));
            }
            return r;
        }
        JsonObject d = e.getAsJsonObject().deepCopy();
        d.add("driverName", driver.get("name"));
        d.add("driverMobile", driver.get("mobile"));
        return d;
    }

    private static JsonObject find(String list, String key, String value) {
        JsonArray r = filter(db.getAsJsonArray(list), key, value);
        return r.size() == 0 ? null : r.get(0).getAsJsonObject();
    }

    private static JsonArray filter(JsonArray list, String key, String value) {
        if (value == null || value.isEmpty()) {
            return list;
        }
        JsonArray r = new JsonArray();
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                r.add(e);
            }
        }
        return r;
    }

    private static JsonArray page(JsonArray list, String page, String limit) {
        int size = limit == null ? list.size() : Integer.parseInt(limit);
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * size;
        JsonArray r = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && i < from + size; i++) {
            r.add(list.get(i));
        }
        return r;
    }

    private static JsonArray tree(int level, String parent, String parentName) {
        JsonArray r = new JsonArray();
        for (JsonElement e : filter(db.getAsJsonArray("areas"), "levelId", String.valueOf(level))) {
            JsonObject a = e.getAsJsonObject();
            if (parent == null || parent.equals(str(a, "parentAreaId"))) {
                JsonObject n = new JsonObject();
                n.add("areaId", a.get("orderNum"));
                n.add("value", a.get("areaName"));
                String fullName = parentName + str(a, "areaName");
                n.addProperty("nodeFullName", fullName);
                if (level < 3) {
                    n.add("children", tree(level + 1, str(a, "orderNum"), fullName));
                }
                r.add(n);
            }
        }
        return r;
    }

    private static int nextId(String list, String key) {
        int max = 0;
        for (JsonElement e : db.getAsJsonArray(list)) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void form(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    // Each part lands in p under its name (bytes as ISO-8859-1 text); a file part also gives "<name>.name".
    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        for (String part : new String(body, RAW).split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String h = part.substring(0, head);
            String name = h.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            p.put(name, part.substring(head + 4, Math.max(head + 4, part.length() - 2)));
            if (h.contains("filename=\"")) {
                p.put(name + ".name", h.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            }
        }
    }

    private static byte[] envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return new GsonBuilder().disableHtmlEscaping().create().toJson(o).getBytes(UTF8);
    }

    private static byte[] pdf(String text) {
        String line = "BT /F1 14 Tf 20 60 Td (" + text.replaceAll("[^\\w .-]", "") + ") Tj ET";
        String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 420 120]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + line.length() + ">>stream\n" + line + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(RAW);
    }
}
