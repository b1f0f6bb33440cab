// Stands in for the calculator's car config server, which can't be had here:
// answers on a loopback port from car_catalogue.json.
package com.calbedor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarConfigServer {

    // Short keys of purchasecarcalculator's "t" list
    private static final Map<String, String> OPTION_KEYS = Map.of("v", "vehicletax", "tr", "trafficinsurance",
            "th", "thirdinsurance", "g", "glassinsurance", "s", "scratchinsurance", "p", "payment", "r", "repaymentperiod");

    private final HttpServer server;
    private final JSONObject catalogue;
    private final Map<Integer, JSONObject> brands = new HashMap<>();
    private final Map<Integer, JSONObject> series = new HashMap<>();
    private final Map<Integer, JSONObject> specs = new HashMap<>();

    private CarConfigServer(HttpServer server, JSONObject catalogue) throws JSONException {
        this.server = server;
        this.catalogue = catalogue;
        JSONArray bl = catalogue.getJSONObject("brands").getJSONArray("list");
        for (int i = 0; i < bl.length(); i++) {
            JSONObject b = bl.getJSONObject(i);
            brands.put(b.getInt("id"), b);
            JSONArray fl = b.getJSONArray("factories");
            for (int j = 0; j < fl.length(); j++) {
                JSONArray sl = fl.getJSONObject(j).getJSONArray("series");
                for (int k = 0; k < sl.length(); k++) {
                    JSONObject s = sl.getJSONObject(k);
                    series.put(s.getInt("id"), s);
                    JSONArray pl = s.getJSONArray("specs");
                    for (int m = 0; m < pl.length(); m++) {
                        specs.put(pl.getJSONObject(m).getInt("id"), pl.getJSONObject(m));
                    }
                }
            }
        }
    }

    public static CarConfigServer start() throws IOException {
        CarConfigServer s;
        try (InputStream in = CarConfigServer.class.getResourceAsStream("/car_catalogue.json")) {
            if (in == null) {
                throw new IOException("car_catalogue.json not on the class path");
            }
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            s = new CarConfigServer(http, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("bad car_catalogue.json", e);
        }
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            JSONObject answer = answer(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
            if (answer == null) {
                status = 404;
                answer = fail("接口不存在");
            }
            body = answer.toString();
        } catch (JSONException | RuntimeException e) {
            status = 400;
            body = "{\"returncode\":1,\"message\":\"参数错误\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Matched by the end of the path; null means unknown
    private JSONObject answer(String path, Map<String, String> q) throws JSONException {
        if (path.endsWith("/cars/brands")) {
            return ok(brandList(Long.parseLong(q.getOrDefault("ts", "0"))));
        } else if (path.endsWith("/cars/seriesprice")) {
            return ok(seriesList(q.get("b"), "1".equals(q.get("t"))));
        } else if (path.endsWith("/cars/specslistforcalculator")) {
            return ok(specList(q));
        } else if (path.endsWith("/cars/getcost")) {
            return cost(spec(q.get("specid")));
        } else if (path.endsWith("/cars/getloaninfobyspecid.ashx")) {
            JSONObject p = spec(q.get("specid"));
            JSONObject loan = p == null ? null : p.optJSONObject("loan");
            return ok(loan == null ? null : new JSONObject(loan.toString()).put("specid", p.getInt("id")));
        } else if (path.endsWith("/cars/purchasecarcalculator")) {
            return ok(options(q.get("t")));
        }
        return null;
    }

    private JSONObject brandList(long ts) throws JSONException {
        JSONObject all = catalogue.getJSONObject("brands");
        Map<String, JSONArray> byLetter = new LinkedHashMap<>();
        if (ts < all.getLong("timestamp")) {
            JSONArray bl = all.getJSONArray("list");
            for (int i = 0; i < bl.length(); i++) {
                JSONObject b = bl.getJSONObject(i);
                byLetter.computeIfAbsent(b.getString("letter"), k -> new JSONArray())
                        .put(new JSONObject().put("id", b.getInt("id")).put("name", b.getString("name")).put("imgurl", ""));
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byLetter.entrySet()) {
            list.put(new JSONObject().put("letter", e.getKey()).put("list", e.getValue()));
        }
        return new JSONObject().put("timestamp", all.getLong("timestamp")).put("brandlist", list);
    }

    private JSONObject seriesList(String brandId, boolean onSaleOnly) throws JSONException {
        JSONObject brand = brands.get(Integer.valueOf(brandId));
        if (brand == null) {
            return new JSONObject();
        }
        JSONArray fcts = new JSONArray();
        JSONArray fl = brand.getJSONArray("factories");
        for (int i = 0; i < fl.length(); i++) {
            JSONArray out = new JSONArray();
            JSONArray sl = fl.getJSONObject(i).getJSONArray("series");
            for (int j = 0; j < sl.length(); j++) {
                JSONObject s = sl.getJSONObject(j);
                // Price range over the counted specs with a single "N万" price
                BigDecimal min = null, max = null;
                boolean counted = false;
                JSONArray pl = s.getJSONArray("specs");
                for (int k = 0; k < pl.length(); k++) {
                    if (onSaleOnly && !pl.getJSONObject(k).getBoolean("onsale")) {
                        continue;
                    }
                    counted = true;
                    BigDecimal v = price(pl.getJSONObject(k));
                    if (v != null) {
                        min = min == null || v.compareTo(min) < 0 ? v : min;
                        max = max == null || v.compareTo(max) > 0 ? v : max;
                    }
                }
                if (!counted) {
                    continue;
                }
                String price = min == null ? "暂无报价" : min.compareTo(max) == 0 ? min.toPlainString() + "万"
                        : min.toPlainString() + "-" + max.toPlainString() + "万";
                out.put(new JSONObject().put("id", s.getInt("id")).put("name", s.getString("name")).put("imgurl", "")
                        .put("levelname", s.getString("level")).put("price", price));
            }
            if (out.length() > 0) {
                fcts.put(new JSONObject().put("name", fl.getJSONObject(i).getString("name")).put("serieslist", out));
            }
        }
        return new JSONObject().put("fctlist", fcts);
    }

    // t: 0x000c selects on-sale specs (in "list"), 0x0010 stopped ones (in "otherlist")
    private JSONObject specList(Map<String, String> q) throws JSONException {
        int mask = Integer.decode(q.get("t"));
        JSONObject s = series.get(Integer.valueOf(q.get("ss")));
        JSONArray pl = s == null ? new JSONArray() : s.getJSONArray("specs");
        JSONArray list = new JSONArray(), other = new JSONArray();
        for (int i = 0; i < pl.length(); i++) {
            JSONObject p = pl.getJSONObject(i);
            boolean onSale = p.getBoolean("onsale");
            if ((mask & (onSale ? 0x000c : 0x0010)) != 0) {
                addToGroup(onSale ? list : other, p);
            }
        }
        return new JSONObject().put("list", list).put("otherlist", other);
    }

    private static void addToGroup(JSONArray groups, JSONObject p) throws JSONException {
        JSONObject group = null;
        for (int i = 0; i < groups.length() && group == null; i++) {
            if (groups.getJSONObject(i).getString("name").equals(p.getString("year"))) {
                group = groups.getJSONObject(i);
            }
        }
        if (group == null) {
            group = new JSONObject().put("name", p.getString("year")).put("speclist", new JSONArray());
            groups.put(group);
        }
        group.getJSONArray("speclist").put(new JSONObject().put("id", p.getInt("id")).put("name", p.getString("name"))
                .put("price", p.getString("price")).put("description", p.getString("description"))
                .put("structure", p.getString("structure")).put("paramisshow", "1"));
    }

    private JSONObject cost(JSONObject p) throws JSONException {
        if (p == null) {
            return fail("车型不存在");
        }
        BigDecimal price = price(p);
        if (price == null) {
            return fail("该车型暂无报价");
        }
        JSONObject v = band("vehicletax", p.getDouble("disp"));
        JSONObject tr = band("trafficinsurance", p.getInt("seats"));
        boolean luxury = price.compareTo(BigDecimal.valueOf(130)) >= 0;
        return ok(new JSONObject().put("taxes", Double.parseDouble(v.getString("type"))).put("plates", "500")
                .put("trafficinsurance", tr.getString("sid")).put("traveltax", v.getString("sid"))
                .put("emissions", v.getString("name")).put("seatnum", tr.getString("name"))
                .put("excisetax", luxury ? 0.1 : 0).put("excisetaxdes", luxury ? "超豪华车消费税" : ""));
    }

    // First band whose "max" is >= value, else the last
    private JSONObject band(String key, double value) throws JSONException {
        JSONArray list = catalogue.getJSONObject("options").getJSONObject(key).getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getDouble("max") >= value) {
                return list.getJSONObject(i);
            }
        }
        return list.getJSONObject(list.length() - 1);
    }

    // t is still URL-encoded once after query decoding, e.g. "v|1,tr|1,"
    private JSONObject options(String t) throws JSONException {
        JSONObject all = catalogue.getJSONObject("options");
        JSONArray meta = new JSONArray();
        for (String pair : decode(t == null ? "" : t).split(",")) {
            String[] kv = pair.split("\\|");
            String key = OPTION_KEYS.get(kv[0]);
            if (key == null || kv.length < 2 || all.getJSONObject(key).getLong("timestamp") <= Long.parseLong(kv[1])) {
                continue;
            }
            JSONArray list = new JSONArray();
            JSONArray src = all.getJSONObject(key).getJSONArray("list");
            for (int i = 0; i < src.length(); i++) {
                JSONObject item = new JSONObject(src.getJSONObject(i).toString());
                item.remove("max");
                list.put(item);
            }
            meta.put(new JSONObject().put("key", key).put("timestamp", all.getJSONObject(key).getLong("timestamp")).put("list", list));
        }
        return new JSONObject().put("metalist", meta);
    }

    private JSONObject spec(String id) {
        try {
            return specs.get(Integer.valueOf(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // A single "N万" price, else null
    private static BigDecimal price(JSONObject p) throws JSONException {
        String s = p.getString("price");
        return s.matches("\\d+(\\.\\d+)?万") ? new BigDecimal(s.substring(0, s.length() - 1)) : null;
    }

    private static JSONObject ok(JSONObject result) throws JSONException {
        // A null result leaves the key out
        return new JSONObject().put("returncode", 0).put("message", "").put("result", result);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("returncode", 1).put("message", message);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                }
            }
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
