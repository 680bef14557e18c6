// Stand-in for the app's backend server, which cannot be had: a small HTTP server (the JDK's
// com.sun.net.httpserver and fastjson) that answers every path of com.prirevio.constant.URLConstant
// as shared/api-contract.md describes, from state seeded by stubs/server/data.json. It also serves
// the images, web pages, share pages and update download that its answers point at.
// Tests call StubServer.start(port) / stop(); `main` starts it on port 8062 (or args[0]).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public static final String DATA_FILE = "stubs/server/data.json";
    /** Status changes updateOrderStatus accepts: current status -> allowed new statuses. */
    private static final String[][] TRANSITIONS = {{"10", "0", "20"}, {"20", "0", "21"}, {"21", "22"},
            {"22", "23"}, {"23", "25"}};
    private static final String REFUNDABLE = ",21,22,23,";

    /** checkVersion answers "2" (update) while latestVersion is above the version the app sends. */
    public volatile int latestVersion;
    /** With an update, whether it must be installed (updateInstall "1") or may wait ("0"). */
    public volatile boolean forceUpdate;

    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final JSONObject seed;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final List<JSONObject> designers = new ArrayList<>();
    private final Map<String, JSONObject> sets = new LinkedHashMap<>();
    private final Map<String, JSONObject> articles = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * All state lives in these in-memory collections and is never written back to data.json, so
     * each start begins again from the seed and every change is lost on stop.
     */
    private int nextId = 1;

    private StubServer(int port) throws IOException {
        base = "http://localhost:" + port;
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        latestVersion = seed.getIntValue("latestVersion");
        forceUpdate = seed.getBooleanValue("forceUpdate");
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            u.put("memberPicture", img("avatar" + u.getString("memberId"), 120, 120));
            for (String k : new String[]{"collectSets", "collectArticles", "collectDesigners"}) {
                if (u.getJSONArray(k) == null) u.put(k, new JSONArray());
            }
            users.put(u.getString("memberId"), u);
            if ("1".equals(u.getString("memberType"))) designers.add(u);
        }
        for (Object o : seed.getJSONArray("pictureSets")) sets.put(((JSONObject) o).getString("no"), (JSONObject) o);
        for (Object o : seed.getJSONArray("articles")) articles.put(((JSONObject) o).getString("articleNo"), (JSONObject) o);
        for (Object o : seed.getJSONArray("orders")) orders.put(((JSONObject) o).getString("no"), (JSONObject) o);
        if (System.getProperty("sun.net.httpserver.maxReqHeaderSize") == null) {
            // uploadPic carries the whole Base64 image in the query string: lift the JDK's 380 KB cap
            System.setProperty("sun.net.httpserver.maxReqHeaderSize", "0");
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server with fresh seed state from stubs/server/data.json (relative to the working dir). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last sent to this phone (null if none was asked for). */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** A copy of an order's stored state (refund reason, review), for tests. */
    public synchronized JSONObject order(String no) {
        return JSON.parseObject(orders.get(no).toJSONString());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8062;
        start(port);
        System.out.println("Stub server on http://localhost:" + port + "/api (seed: " + DATA_FILE + ")");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body;
            String type = "text/html; charset=utf-8";
            int status = 200;
            synchronized (this) {
                if (path.startsWith("/api/")) {
                    JSONObject r = api(path.substring(5), q);
                    body = r == null ? null : JSON.toJSONString(r).getBytes(StandardCharsets.UTF_8);
                    type = "application/json; charset=utf-8";
                } else if (path.startsWith("/img/")) {
                    body = png(path.substring(5), intOr(q.get("w"), 240), intOr(q.get("h"), 160));
                    type = "image/png";
                } else if (path.startsWith("/upload/")) {
                    body = files.get(path);
                    type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                } else if (path.equals("/download/prirevio-" + latestVersion + ".apk")) {
                    // The update download is a short fixed text rather than an installable
                    // package.
                    body = "stand-in update package".getBytes(StandardCharsets.UTF_8);
                    type = "application/vnd.android.package-archive";
                } else {
                    String html = page(path);
                    body = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
                }
            }
            if (body == null) {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Query parameters, percent-decoded as UTF-8 ("+" stays "+": callers put free text in unencoded). */
    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
                    && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---- API ----

    private JSONObject api(String name, Map<String, String> q) {
        JSONObject me = tokens.containsKey(q.get("token")) ? users.get(tokens.get(q.get("token"))) : null;
        int page = Math.max(1, intOr(q.get("pageNumber"), 1));
        int size = Math.max(1, intOr(q.get("pageSize"), 10));
        JSONObject data = new JSONObject();
        switch (name) {
            case "getBanner": {
                JSONArray list = new JSONArray();
                for (Object o : seed.getJSONArray("banners")) {
                    JSONObject b = ((JSONObject) o).clone();
                    b.put("bannerImg", img(b.getString("bannerImg"), 720, 320));
                    b.put("bannerValue", abs(b.getString("bannerValue")));
                    list.add(b);
                }
                return ok("", data.fluentPut("list", list));
            }
            case "getExampleList": {
                List<Object> list = new ArrayList<>();
                for (JSONObject s : sets.values()) {
                    if (matches(q.get("styleNo"), s.getString("styleNo")) && matches(q.get("houseTypeNo"), s.getString("houseTypeNo"))) {
                        list.add(set(s, me));
                    }
                }
                return ok("", data.fluentPut("list", page(list, page, size)));
            }
            case "getExampleListHouse": {
                List<Object> list = new ArrayList<>();
                for (JSONObject s : sets.values()) {
                    JSONArray rooms = s.getJSONArray("rooms");
                    for (int i = 0; i < rooms.size(); i++) {
                        if (matches(q.get("roomTypeNo"), rooms.getJSONArray(i).getString(0))) {
                            list.add(new JSONObject().fluentPut("pictureSetNo", s.getString("no"))
                                    .fluentPut("REMARKS", rooms.getJSONArray(i).getString(1))
                                    .fluentPut("thumimg", img("set" + s.getString("no") + "-" + i, 480, 320)));
                        }
                    }
                }
                return ok("", data.fluentPut("list", page(list, page, size)));
            }
            case "getArticleList": {
                List<Object> list = new ArrayList<>();
                for (JSONObject a : articles.values()) list.add(article(a, me));
                return ok("", data.fluentPut("list", page(list, page, size)));
            }
            case "getDesignerList": {
                List<Object> list = new ArrayList<>();
                for (JSONObject d : designers) list.add(designer(d, true));
                return ok("", data.fluentPut("list", page(list, page, size)));
            }
            case "getDesignerSearch": {
                JSONArray list = new JSONArray();
                String text = q.containsKey("memberName") ? q.get("memberName").trim() : "";
                for (JSONObject d : designers) {
                    if (d.getString("memberName").contains(text)) list.add(designer(d, false));
                }
                return ok("", list.isEmpty() ? data : data.fluentPut("list", list));
            }
            case "getDesignerDetail": {
                JSONObject d = designerById(q.get("designerNo"));
                if (d == null) return fail("0", "设计师不存在");
                d.put("browseNumber", d.getIntValue("browseNumber") + 1);
                JSONObject e = designer(d, false);
                JSONArray projects = new JSONArray();
                for (Object p : d.getJSONArray("projects")) projects.add(project((String) p));
                e.put("list", projects);
                return ok("", data.fluentPut("entity", new JSONArray().fluentAdd(e))
                        .fluentPut("pictureSetList", setsOf(d.getString("memberId"), me))
                        .fluentPut("isCollection", flag(me, "collectDesigners", d.getString("memberId"))));
            }
            case "getExampleDetail": {
                JSONObject s = sets.get(q.get("pictureSetNo"));
                if (s == null) return fail("0", "案例不存在");
                JSONArray pictures = new JSONArray();
                JSONArray rooms = s.getJSONArray("rooms");
                for (int i = 0; i < rooms.size(); i++) {
                    String roomNo = rooms.getJSONArray(i).getString(0);
                    pictures.add(new JSONObject().fluentPut("img", img("set" + s.getString("no") + "-" + i, 960, 640))
                            .fluentPut("thumimg", img("set" + s.getString("no") + "-" + i, 480, 320))
                            .fluentPut("pictureScale", "1.5").fluentPut("remarks", rooms.getJSONArray(i).getString(1))
                            .fluentPut("roomTypeNo", roomNo).fluentPut("roomTypeName", seed.getJSONObject("rooms").getString(roomNo)));
                }
                JSONObject set = set(s, me);
                return ok("", data.fluentPut("pictureSetEntiy", new JSONArray().fluentAdd(set))
                        .fluentPut("pictureList", pictures).fluentPut("isCollection", set.getString("isCollection")));
            }
            case "designerCollect":
                return collect(me, "collectDesigners", designerById(q.get("designerNo")), q.get("designerNo"));
            case "exampleCollect":
                return collect(me, "collectSets", sets.get(q.get("pictureSetNo")), q.get("pictureSetNo"));
            case "articleCollect":
                return collect(me, "collectArticles", articles.get(q.get("articleNo")), q.get("articleNo"));
            case "sendCode": {
                String phone = q.get("telephone");
                if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) return fail("0", "请输入正确的手机号");
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(phone, code);
                // The code is only stored and printed to standard output; no SMS is sent, so tests
                // read it back through codeFor.
                System.out.println("[stub server] SMS code for " + phone + ": " + code);
                return ok("验证码已发送", null);
            }
            case "login": {
                String phone = q.get("telephone");
                if (phone == null || q.get("code") == null || !q.get("code").equals(codes.get(phone))) {
                    return fail("0", "验证码错误").fluentPut("data", data);
                }
                JSONObject u = null;
                for (JSONObject x : users.values()) if (phone.equals(x.getString("telephone"))) u = x;
                if (u == null) {
                    String id = String.valueOf(300 + nextId++);
                    u = new JSONObject().fluentPut("memberId", id).fluentPut("memberType", "2").fluentPut("telephone", phone)
                            .fluentPut("memberName", "用户" + phone.substring(7)).fluentPut("memberPicture", img("avatar" + id, 120, 120))
                            .fluentPut("designOrderRemind", "0").fluentPut("houseOrderRemind", "0").fluentPut("collectSets", new JSONArray())
                            .fluentPut("collectArticles", new JSONArray()).fluentPut("collectDesigners", new JSONArray());
                    users.put(id, u);
                }
                String token = randomHex();
                tokens.put(token, u.getString("memberId"));
                return ok("登录成功", data.fluentPut("token", token).fluentPut("memberId", u.getString("memberId"))
                        .fluentPut("memberName", u.getString("memberName")).fluentPut("memberPicture", u.getString("memberPicture"))
                        .fluentPut("memberType", u.getString("memberType")).fluentPut("dataFlag", "1")
                        .fluentPut("rongToken", "rong-" + randomHex()));
            }
            case "getInformation":
                if (me == null) return fail("-1", "请先登录");
                return ok("", data.fluentPut("member", new JSONObject().fluentPut("memberName", me.getString("memberName"))
                        .fluentPut("designOrderRemind", remind(me, "designOrderRemind"))
                        .fluentPut("houseOrderRemind", remind(me, "houseOrderRemind"))));
            case "saveMemberName": {
                if (me == null) return fail("-1", "请先登录");
                String newName = q.containsKey("memberName") ? q.get("memberName").trim() : "";
                if (newName.isEmpty()) return fail("0", "昵称不能为空");
                me.put("memberName", newName);
                return ok("修改成功", null);
            }
            case "uploadPic": {
                if (me == null) return fail("-1", "请先登录");
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(q.containsKey("file") ? q.get("file") : "");
                } catch (IllegalArgumentException e) {
                    bytes = new byte[0];
                }
                boolean jpg = bytes.length > 2 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8;
                boolean png = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P';
                if (!jpg && !png) return fail("0", "图片格式不正确");
                String path = "/upload/" + me.getString("memberId") + "-" + nextId++ + (jpg ? ".jpg" : ".png");
                // Uploaded avatars are kept only in memory under their /upload/ path, and handle
                // serves them from the same map that caches the generated images.
                files.put(path, bytes);
                me.put("memberPicture", base + path);
                return ok("头像上传成功", data.fluentPut("picture", base + path));
            }
            case "getCollection": {
                if (me == null) return fail("-1", "请先登录");
                List<Object> list = new ArrayList<>();
                for (Object no : me.getJSONArray("collectSets")) list.add(set(sets.get(no), me));
                return ok("", null).fluentPut("list", page(list, page, size));
            }
            case "getCollectionArticle": {
                if (me == null) return fail("-1", "请先登录");
                List<Object> list = new ArrayList<>();
                for (Object no : me.getJSONArray("collectArticles")) list.add(article(articles.get(no), me));
                return ok("", data.fluentPut("list", page(list, page, size)));
            }
            case "getCollectionDesigner": {
                if (me == null) return fail("-1", "请先登录");
                List<Object> list = new ArrayList<>();
                for (Object id : me.getJSONArray("collectDesigners")) list.add(designer(users.get(id), false));
                return ok("", null).fluentPut("list", page(list, page, size));
            }
            case "getGroupOrder": {
                JSONArray list = new JSONArray();
                data.put("ServiceOrderlist", list);
                if (me == null) return fail("-1", "请先登录").fluentPut("data", data);
                String type = q.get("serviceOrderType");
                for (JSONObject o : orders.values()) {
                    if (o.getString("type").equals(type) && isParty(me, o)) list.add(group(o));
                }
                list.sort((a, b) -> ((JSONObject) b).getString("createdon").compareTo(((JSONObject) a).getString("createdon")));
                me.put("2".equals(type) ? "houseOrderRemind" : "designOrderRemind", "0");
                return ok("", data);
            }
            case "getOrderDetail": {
                JSONObject o = orders.get(q.get("serviceOrderNo"));
                if (me == null) return fail("-1", "请先登录");
                if (o == null || !isParty(me, o)) return fail("0", "订单不存在");
                JSONObject d = users.get(o.getString("designerNo"));
                JSONArray projects = new JSONArray();
                for (Object p : o.getJSONArray("projects")) projects.add(project((String) p));
                JSONObject district = district(o.getString("districtNo"));
                JSONObject e = new JSONObject().fluentPut("no", o.getString("no")).fluentPut("createdon", createdon(o))
                        .fluentPut("aeraName", district.getString("cityName")).fluentPut("districtName", district.getString("areaName"))
                        .fluentPut("communityName", o.getString("communityName")).fluentPut("memberName", o.getString("memberName"))
                        .fluentPut("memeberpicture", users.get(o.getString("memberId")).getString("memberPicture"))
                        .fluentPut("sellAmount", o.getString("sellAmount")).fluentPut("serviceOrderStatusNo", status(o))
                        .fluentPut("statusName", statusText(status(o), 0)).fluentPut("telephone", d.getString("telephone"))
                        .fluentPut("typeName", typeName(o));
                return ok("", data.fluentPut("entity", new JSONArray().fluentAdd(e)).fluentPut("ServiceProject", projects));
            }
            case "updateOrderStatus": {
                JSONObject o = orders.get(q.get("serviceOrderNo"));
                String to = q.get("serviceOrderStatusNo");
                JSONObject err = orderError(me, o);
                if (err != null) return err;
                for (String[] t : TRANSITIONS) {
                    if (t[0].equals(status(o))) {
                        for (int i = 1; i < t.length; i++) {
                            if (t[i].equals(to)) return step(o, me, to, "0".equals(to) ? "订单已取消" : "操作成功");
                        }
                    }
                }
                return fail("0", "当前订单状态不能进行此操作");
            }
            case "CreateRefund": {
                JSONObject o = orders.get(q.get("serviceOrderNo"));
                JSONObject err = orderError(me, o);
                if (err != null) return err;
                if (!REFUNDABLE.contains("," + status(o) + ",")) return fail("0", "当前订单状态不能申请退款");
                return ok("", data.fluentPut("ServiceOrder", new JSONObject().fluentPut("no", o.getString("no"))
                        .fluentPut("designerName", users.get(o.getString("designerNo")).getString("memberName"))
                        .fluentPut("sellAmount", o.getString("sellAmount"))));
            }
            case "SaveRefund": {
                JSONObject o = orders.get(q.get("serviceOrderNo"));
                JSONObject err = orderError(me, o);
                if (err != null) return err;
                if (!REFUNDABLE.contains("," + status(o) + ",")) return fail("0", "当前订单状态不能申请退款");
                o.put("refundReason", q.containsKey("reason") ? q.get("reason") : "");
                return step(o, me, "24", "退款申请已提交");
            }
            case "CreateComment": {
                JSONObject o = orders.get(q.get("serviceOrderNo"));
                JSONObject err = orderError(me, o);
                if (err != null) return err;
                if (!"25".equals(status(o))) return fail("0", "当前订单状态不能评价");
                JSONObject d = users.get(o.getString("designerNo"));
                return ok("", data.fluentPut("serviceOrderNo", o.getString("no")).fluentPut("designer",
                        new JSONObject().fluentPut("designerName", d.getString("memberName")).fluentPut("picture", d.getString("memberPicture"))));
            }
            case "SaveComment": {
                JSONObject o = orders.get(q.get("serviceOrderNo"));
                JSONObject err = orderError(me, o);
                if (err != null) return err;
                if (!"25".equals(status(o))) return fail("0", "当前订单状态不能评价");
                JSONObject comment = new JSONObject().fluentPut("remarks", q.get("remarks"));
                for (String k : new String[]{"punctual", "communicate", "proKnowledge"}) {
                    int v = intOr(q.get(k), 0);
                    if (v < 1 || v > 5) return fail("0", "请为设计师打分");
                    comment.put(k, v);
                }
                if (comment.getString("remarks") == null || comment.getString("remarks").trim().isEmpty()) return fail("0", "请填写文字评论");
                o.put("comment", comment);
                return step(o, me, "26", "评价成功");
            }
            case "createOrder": {
                if (me == null) return fail("-1", "请先登录");
                JSONObject d = designerById(q.get("designerNo"));
                if (d == null) return fail("0", "设计师不存在");
                JSONArray areas = new JSONArray();
                for (Object a : seed.getJSONArray("areas")) {
                    JSONObject area = ((JSONObject) a).clone();
                    area.remove("districts");
                    areas.add(area);
                }
                return ok("", data.fluentPut("designer", new JSONArray().fluentAdd(new JSONObject().fluentPut("designerNo", d.getString("memberId"))
                                .fluentPut("designerName", d.getString("memberName")).fluentPut("picture", d.getString("memberPicture"))))
                        .fluentPut("areaList", areas).fluentPut("member", new JSONArray().fluentAdd(new JSONObject()
                                .fluentPut("memberName", me.getString("memberName")).fluentPut("telephone", me.getString("telephone")))));
            }
            case "saveOrder": {
                if (me == null) return fail("-1", "请先登录");
                if (!"2".equals(me.getString("memberType"))) return fail("0", "设计师无法进行此操作");
                JSONObject d = designerById(q.get("designerNo"));
                JSONObject district = district(q.get("districtNo"));
                if (d == null) return fail("0", "设计师不存在");
                if (district == null || !district.getString("cityId").equals(q.get("areaNo"))) return fail("0", "请选择所在区域");
                for (String k : new String[]{"memberName", "telephone", "communityName", "squareType"}) {
                    if (q.get(k) == null || q.get(k).trim().isEmpty()) return fail("0", "信息填写不完整");
                }
                String no = "SO" + (3000 + nextId++);
                JSONObject o = new JSONObject().fluentPut("no", no).fluentPut("type", "2").fluentPut("memberId", me.getString("memberId"))
                        .fluentPut("designerNo", d.getString("memberId")).fluentPut("memberName", q.get("memberName"))
                        .fluentPut("telephone", q.get("telephone")).fluentPut("districtNo", q.get("districtNo"))
                        .fluentPut("communityName", q.get("communityName")).fluentPut("squareType", q.get("squareType"))
                        .fluentPut("sellAmount", "0.00").fluentPut("projects", new JSONArray()).fluentPut("log", new JSONArray());
                orders.put(no, o);
                step(o, me, "10", "");
                return ok("预约成功", data.fluentPut("designerTelephone", d.getString("telephone")).fluentPut("serviceOrderNo", no));
            }
            case "getAreaSon": {
                JSONArray list = new JSONArray();
                for (Object a : seed.getJSONArray("areas")) {
                    if (((JSONObject) a).getString("areaId").equals(q.get("areaId"))) list = ((JSONObject) a).getJSONArray("districts");
                }
                return ok("", data.fluentPut("list", list));
            }
            case "checkVersion": {
                if (latestVersion <= intOr(q.get("versionCode"), 0)) return ok("已是最新版本", null);
                return fail("2", "发现新版本").fluentPut("checkversion", new JSONObject()
                        .fluentPut("downloadUrl", base + "/download/prirevio-" + latestVersion + ".apk")
                        .fluentPut("updateInstall", forceUpdate ? "1" : "0").fluentPut("remark", seed.getString("updateRemark")));
            }
            default:
                return null;
        }
    }

    // ---- JSON views of the state ----

    private JSONObject set(JSONObject s, JSONObject me) {
        JSONObject d = users.get(s.getString("memberId"));
        JSONObject district = district(s.getString("districtNo"));
        String key = "set" + s.getString("no");
        String houseType = seed.getJSONObject("houseTypes").getString(s.getString("houseTypeNo"));
        JSONArray cover = s.containsKey("cover") ? s.getJSONArray("cover") : new JSONArray().fluentAdd(960).fluentAdd(640);
        int w = cover.getIntValue(0), h = cover.getIntValue(1);
        return new JSONObject().fluentPut("no", s.getString("no")).fluentPut("memberId", d.getString("memberId"))
                .fluentPut("memberName", d.getString("memberName")).fluentPut("picture", d.getString("memberPicture"))
                .fluentPut("community", s.getString("community")).fluentPut("square", s.getString("square"))
                .fluentPut("styleNo", s.getString("styleNo")).fluentPut("styleName", seed.getJSONObject("styles").getString(s.getString("styleNo")))
                .fluentPut("houseTypeNo", s.getString("houseTypeNo")).fluentPut("houseName", houseType).fluentPut("hName", houseType)
                .fluentPut("areaNo", district.getString("cityId")).fluentPut("districtNo", s.getString("districtNo"))
                .fluentPut("areaName", district.getString("areaName")).fluentPut("districtName", district.getString("areaName"))
                .fluentPut("coverImg", img(key, w, h)).fluentPut("thumcoverImg", img(key, w / 2, h / 2)).fluentPut("pictureScale", String.valueOf((float) w / h))
                .fluentPut("designerAmount", s.getString("designerAmount")).fluentPut("renovationAmount", s.getString("renovationAmount"))
                .fluentPut("pictureExplain", s.getString("pictureExplain")).fluentPut("remarks", s.getString("pictureExplain"))
                .fluentPut("collection", s.getString("collection")).fluentPut("isCollection", flag(me, "collectSets", s.getString("no")));
    }

    private JSONArray setsOf(String memberId, JSONObject me) {
        JSONArray list = new JSONArray();
        for (JSONObject s : sets.values()) if (s.getString("memberId").equals(memberId)) list.add(set(s, me));
        return list;
    }

    private JSONObject article(JSONObject a, JSONObject me) {
        String no = a.getString("articleNo");
        return new JSONObject().fluentPut("articleNo", no).fluentPut("title", a.getString("title"))
                .fluentPut("introduce", a.getString("introduce")).fluentPut("createDon", a.getString("createDon"))
                .fluentPut("article_Img", img("article" + no, 240, 160)).fluentPut("url", base + "/page/article/" + no)
                .fluentPut("collection", a.getString("collection")).fluentPut("isCollection", flag(me, "collectArticles", no));
    }

    private JSONObject designer(JSONObject d, boolean withSets) {
        JSONObject e = new JSONObject();
        for (String k : new String[]{"memberId", "memberName", "memberType", "telephone", "signature", "introduction", "areaId",
                "browseNumber", "consult", "collection"}) {
            e.put(k, d.getString(k));
        }
        e.put("id", d.getString("memberId"));
        e.put("picture", d.getString("memberPicture"));
        e.put("areaName", area(d.getString("areaId")).getString("areaName"));
        JSONArray own = setsOf(d.getString("memberId"), null);
        e.put("pictureSetTotal", String.valueOf(own.size()));
        if (withSets) e.put("pictureSetList", own);
        return e;
    }

    private JSONObject group(JSONObject o) {
        JSONObject d = users.get(o.getString("designerNo"));
        JSONArray log = new JSONArray();
        for (Object step : o.getJSONArray("log")) {
            String code = ((JSONArray) step).getString(1);
            log.add(new JSONObject().fluentPut("serviceOrderNo", o.getString("no")).fluentPut("createdon", ((JSONArray) step).getString(0))
                    .fluentPut("dealStatus", statusText(code, 0)).fluentPut("dealContent", statusText(code, 1)));
        }
        String sname = ("2".equals(o.getString("type")) ? "预约看房-" : "设计服务-") + o.getString("communityName");
        return new JSONObject().fluentPut("no", o.getString("no")).fluentPut("typeName", typeName(o)).fluentPut("sname", sname)
                .fluentPut("serviceOrderStatusNo", status(o)).fluentPut("designerName", d.getString("memberName"))
                .fluentPut("picture", d.getString("memberPicture")).fluentPut("telephone", d.getString("telephone"))
                .fluentPut("sellAmount", o.getString("sellAmount")).fluentPut("createdon", createdon(o)).fluentPut("LogList", log);
    }

    private JSONObject project(String projectNo) {
        return new JSONObject().fluentPut("id", projectNo).fluentPut("projectNo", projectNo)
                .fluentPut("name", seed.getJSONObject("projects").getString(projectNo));
    }

    // ---- state helpers ----

    private JSONObject collect(JSONObject me, String field, JSONObject item, String id) {
        if (me == null) return fail("-1", "请先登录");
        if (item == null) return fail("0", "收藏对象不存在");
        JSONArray mine = me.getJSONArray(field);
        boolean had = mine.remove(id);
        if (!had) mine.add(0, id);
        item.put("collection", item.getIntValue("collection") + (had ? -1 : 1));
        return ok(had ? "已取消收藏" : "收藏成功", null);
    }

    private static String flag(JSONObject me, String field, String id) {
        return me != null && me.getJSONArray(field).contains(id) ? "1" : "0";
    }

    private JSONObject designerById(String id) {
        JSONObject u = id == null ? null : users.get(id);
        return u != null && "1".equals(u.getString("memberType")) ? u : null;
    }

    private static boolean isParty(JSONObject me, JSONObject o) {
        String id = me.getString("memberId");
        return id.equals(o.getString("memberId")) || id.equals(o.getString("designerNo"));
    }

    private JSONObject orderError(JSONObject me, JSONObject o) {
        if (me == null) return fail("-1", "请先登录");
        return o == null || !isParty(me, o) ? fail("0", "订单不存在") : null;
    }

    /** Moves the order to a new status: a LogList step at index 0, and a remind flag for the other party. */
    private JSONObject step(JSONObject o, JSONObject me, String status, String message) {
        o.getJSONArray("log").add(0, new JSONArray().fluentAdd(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).fluentAdd(status));
        String other = me.getString("memberId").equals(o.getString("memberId")) ? o.getString("designerNo") : o.getString("memberId");
        users.get(other).put("2".equals(o.getString("type")) ? "houseOrderRemind" : "designOrderRemind", "1");
        return ok(message, null);
    }

    private static String status(JSONObject o) {
        return o.getJSONArray("log").getJSONArray(0).getString(1);
    }

    private static String createdon(JSONObject o) {
        JSONArray log = o.getJSONArray("log");
        return log.getJSONArray(log.size() - 1).getString(0);
    }

    private static String typeName(JSONObject o) {
        return "2".equals(o.getString("type")) ? "预约看房" : "设计订单";
    }

    private String statusText(String code, int index) {
        return seed.getJSONObject("statuses").getJSONArray(code).getString(index);
    }

    private static String remind(JSONObject u, String key) {
        return "1".equals(u.getString(key)) ? "1" : "0";
    }

    private JSONObject area(String areaId) {
        for (Object a : seed.getJSONArray("areas")) if (((JSONObject) a).getString("areaId").equals(areaId)) return (JSONObject) a;
        return new JSONObject();
    }

    /** The district with this id, plus cityId / cityName of the area it lies in; null if unknown. */
    private JSONObject district(String districtNo) {
        for (Object a : seed.getJSONArray("areas")) {
            for (Object x : ((JSONObject) a).getJSONArray("districts")) {
                if (((JSONObject) x).getString("areaId").equals(districtNo)) {
                    return ((JSONObject) x).clone().fluentPut("cityId", ((JSONObject) a).getString("areaId"))
                            .fluentPut("cityName", ((JSONObject) a).getString("areaName"));
                }
            }
        }
        return null;
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || "0".equals(filter) || filter.equals(value);
    }

    private static JSONArray page(List<Object> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        return new JSONArray(new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
    }

    private static JSONObject ok(String message, JSONObject data) {
        JSONObject r = new JSONObject().fluentPut("code", "1").fluentPut("message", message);
        return data == null ? r : r.fluentPut("data", data);
    }

    private static JSONObject fail(String code, String message) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message);
    }

    private static int intOr(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private String randomHex() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private String img(String key, int w, int h) {
        return base + "/img/" + key + ".png?w=" + w + "&h=" + h;
    }

    private String abs(String url) {
        return url != null && url.startsWith("/") ? base + url : url;
    }

    // ---- images and pages ----

    /** A solid PNG whose colour follows the key, so different pictures look different. */
    private byte[] png(String name, int w, int h) {
        String key = name + "@" + w + "x" + h;
        if (!files.containsKey(key)) {
            BufferedImage image = new BufferedImage(Math.min(Math.max(w, 1), 1600), Math.min(Math.max(h, 1), 1600), BufferedImage.TYPE_INT_RGB);
            // Every generated picture is one flat colour taken from the hash of its key, so the
            // images carry no real picture content.
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.35f, 0.85f);
            Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            files.put(key, out.toByteArray());
        }
        return files.get(key);
    }

    private String page(String path) {
        String[] parts = path.split("/");
        if (parts.length == 3 && "page".equals(parts[1]) && seed.getJSONObject("pages").containsKey(parts[2])) {
            JSONArray p = seed.getJSONObject("pages").getJSONArray(parts[2]);
            return html(p.getString(0), p.getString(1));
        }
        if (parts.length == 4 && "page".equals(parts[1]) && "article".equals(parts[2]) && articles.containsKey(parts[3])) {
            JSONObject a = articles.get(parts[3]);
            return html(a.getString("title"), a.getString("introduce") + "<br><img src=\"" + img("article" + parts[3], 480, 320) + "\">");
        }
        if (parts.length == 3 && "share".equals(parts[1])) {
            JSONObject d = designerById(parts[2]);
            if (d != null) return html(d.getString("memberName"), d.getString("signature") + "<br>" + d.getString("introduction"));
            if (articles.containsKey(parts[2])) return page("/page/article/" + parts[2]);
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }
}
