/*
 * Stand-in for the two outside weather servers the app names (webapi.weather.com.cn: data/ with
 * type observe, hourfc, forecast7d, index, pastweather; geo.weathercn.com: ag9n/), which can't be
 * reached from here: a small HTTP server on this machine (127.0.0.1). It checks each query's
 * signature the way WeatherClient makes it (HMAC-SHA1 of the full original URL with the app's key,
 * Base64) and refuses a bad one with HTTP 403. Its weather is pseudo-weather computed from the area
 * id and the date, from this file's own small city table, in the short-key JSON the app parses.
 * WeatherClient's setting (system property weather.baseUrl) points both weather bases at it.
 * Run alone: java standin.weather.WeatherStandIn [port]
 */
package standin.weather;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class WeatherStandIn {

    /** Registered apps: the 6-character appid sent in the query -> {full app id, sign key}. */
    private final Map<String, String[]> apps = new HashMap<>();
    private HttpServer server;
    private static final Gson GSON = new Gson();

    /** areaid, name, province, latitude, longitude. */
    private static final String[][] CITIES = {
            {"101010100", "北京", "北京", "39.90", "116.40"},
            {"101010200", "海淀", "北京", "39.96", "116.30"},
            {"101020100", "上海", "上海", "31.23", "121.47"},
            {"101030100", "天津", "天津", "39.13", "117.20"},
            {"101040100", "重庆", "重庆", "29.56", "106.55"},
            {"101050101", "哈尔滨", "黑龙江", "45.75", "126.63"},
            {"101110101", "西安", "陕西", "34.27", "108.95"},
            {"101120201", "青岛", "山东", "36.07", "120.38"},
            {"101190101", "南京", "江苏", "32.06", "118.80"},
            {"101200101", "武汉", "湖北", "30.59", "114.31"},
            {"101210101", "杭州", "浙江", "30.27", "120.16"},
            {"101250101", "长沙", "湖南", "28.23", "112.94"},
            {"101270101", "成都", "四川", "30.67", "104.07"},
            {"101280101", "广州", "广东", "23.13", "113.26"},
            {"101280601", "深圳", "广东", "22.54", "114.06"},
            {"101290101", "昆明", "云南", "25.04", "102.71"},
            {"101310101", "海口", "海南", "20.04", "110.35"},
            {"101010300", "朝阳", "北京", "39.92", "116.44"},
            {"101060101", "长春", "吉林", "43.82", "125.32"},
            {"101070101", "沈阳", "辽宁", "41.80", "123.43"},
            {"101070201", "大连", "辽宁", "38.91", "121.61"},
            {"101080101", "呼和浩特", "内蒙古", "40.84", "111.75"},
            {"101090101", "石家庄", "河北", "38.04", "114.51"},
            {"101100101", "太原", "山西", "37.87", "112.55"},
            {"101120101", "济南", "山东", "36.65", "117.12"},
            {"101130101", "乌鲁木齐", "新疆", "43.83", "87.62"},
            {"101140101", "拉萨", "西藏", "29.65", "91.13"},
            {"101150101", "西宁", "青海", "36.62", "101.78"},
            {"101160101", "兰州", "甘肃", "36.06", "103.83"},
            {"101170101", "银川", "宁夏", "38.49", "106.23"},
            {"101180101", "郑州", "河南", "34.75", "113.62"},
            {"101190401", "苏州", "江苏", "31.30", "120.58"},
            {"101210401", "宁波", "浙江", "29.87", "121.54"},
            {"101220101", "合肥", "安徽", "31.82", "117.23"},
            {"101230101", "福州", "福建", "26.07", "119.30"},
            {"101230201", "厦门", "福建", "24.48", "118.09"},
            {"101240101", "南昌", "江西", "28.68", "115.86"},
            {"101260101", "贵阳", "贵州", "26.65", "106.63"},
            {"101300101", "南宁", "广西", "22.82", "108.37"},
            {"101320101", "香港", "香港", "22.32", "114.17"},
            {"101330101", "澳门", "澳门", "22.20", "113.55"},
            {"101340101", "台北", "台湾", "25.03", "121.57"},
    };
    /** Weather codes this server reports (they name rows of the app's weather_code table). */
    private static final String[] SKY = {"00", "01", "02", "03", "07", "08", "18"};
    private static final String[] INDEX_KEYS = {"ys", "ct", "xc", "tr", "yd", "gm", "co", "fs", "lk", "dy"};
    private static final String[][] INDEX_WORDS = {
            {"不带伞", "带伞"}, {"薄外套", "毛衣"}, {"适宜", "不宜"}, {"适宜", "较不宜"}, {"适宜", "较不宜"},
            {"少发", "易发"}, {"舒适", "较不舒适"}, {"弱", "强"}, {"干燥", "潮湿"}, {"适宜", "不宜"}};

    public WeatherStandIn() {
        // The app id and sign key the app ships with.
        addApp("YOUR_APP_ID", "YOUR_SIGN_KEY");
    }

    public void addApp(String appId, String key) {
        apps.put(appId.substring(0, 6), new String[]{appId, key});
    }

    /** Starts on 127.0.0.1 at the port (0: any free one) and returns the base URL for the app. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int status = 200;
        Object answer;
        String[] app = apps.get(value(q, "appid"));
        if ("data/".equals(path) || "data".equals(path)) {
            String signed = app == null ? null : String.format("http://webapi.weather.com.cn/data/?areaid=%1$s&type=%2$s&date=%3$s&appid=%4$s",
                    value(q, "areaid"), value(q, "type"), value(q, "date"), app[0]);
            if (!signedBy(signed, app, value(q, "key"), value(q, "date"))) {
                status = 403;
                answer = error("invalid key");
            } else {
                answer = data(value(q, "areaid"), value(q, "type"), Calendar.getInstance());
                if (answer == null) {
                    status = 400;
                    answer = error("unknown type");
                }
            }
        } else if ("ag9n/".equals(path) || "ag9n".equals(path)) {
            String signed = app == null ? null : String.format("http://geo.weathercn.com/ag9n/?lon=%1$s&lat=%2$s&date=%3$s&appid=%4$s",
                    value(q, "lon"), value(q, "lat"), value(q, "date"), app[0]);
            if (!signedBy(signed, app, value(q, "key"), value(q, "date"))) {
                status = 403;
                answer = error("invalid key");
            } else {
                answer = geo(value(q, "lon"), value(q, "lat"));
            }
        } else {
            status = 404;
            answer = error("no such path: " + path);
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String value(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null ? "" : v;
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "1");
        m.put("msg", msg);
        return m;
    }

    /** The key must be Base64(HMAC-SHA1(signed URL, app key)) and the date 12 digits. */
    private static boolean signedBy(String url, String[] app, String key, String date) {
        if (url == null || !date.matches("\\d{12}")) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(app[1].getBytes("UTF-8"), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(url.getBytes("UTF-8")));
            return expected.equals(key);
        } catch (Exception e) {
            return false;
        }
    }

    /** The geo answer: the table's city nearest to the point. */
    static Object geo(String lon, String lat) {
        double x;
        double y;
        try {
            x = Double.parseDouble(lon);
            y = Double.parseDouble(lat);
        } catch (NumberFormatException e) {
            return error("bad position");
        }
        String[] best = null;
        double bestD = Double.MAX_VALUE;
        // Only the cities in CITIES can be returned, so any point, even one far outside them, is
        // matched to the nearest table city by squared difference in degrees, with no correction
        // for longitude shrinking at higher latitudes. A real reverse-geocoding service instead
        // names the area that the point actually lies in.
        for (String[] c : CITIES) {
            double d = Math.pow(Double.parseDouble(c[3]) - y, 2) + Math.pow(Double.parseDouble(c[4]) - x, 2);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", best[0]);
        g.put("namecn", best[1]);
        g.put("provcn", best[2]);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "0");
        m.put("msg", "success");
        m.put("geo", g);
        return m;
    }

    private static String[] city(String areaId) {
        for (String[] c : CITIES) {
            if (c[0].equals(areaId)) {
                return c;
            }
        }
        return null;
    }

    /** One data/ answer for the area at the time now; null for an unknown type. */
    static Object data(String areaId, String type, Calendar now) {
        if ("observe".equals(type)) {
            return observe(areaId, now);
        } else if ("hourfc".equals(type)) {
            return hourly(areaId, now);
        } else if ("forecast7d".equals(type)) {
            return sevenDays(areaId, now);
        } else if ("index".equals(type)) {
            return index(areaId, now);
        } else if ("pastweather".equals(type)) {
            return past(areaId, now);
        }
        return null;
    }

    /** A number 0..n-1 fixed by the area, the day and a salt. */
    private static int pick(String areaId, Calendar day, String salt, int n) {
        String s = areaId + "/" + new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + "/" + salt;
        int h = s.hashCode() * 0x9E3779B1;
        return ((h >>> 7) % n + n) % n;
    }

    /** Day temperature: warmer towards the equator and in summer, plus a daily swing. */
    private static int dayTemp(String areaId, Calendar day) {
        String[] c = city(areaId);
        double lat = c == null ? 32 : Double.parseDouble(c[3]);
        double season = Math.cos((day.get(Calendar.DAY_OF_YEAR) - 200) * 2 * Math.PI / 365);
        return (int) Math.round(27 - (lat - 20) * 0.55 + season * (4 + (lat - 20) * 0.5)) + pick(areaId, day, "t", 5) - 2;
    }

    private static int nightTemp(String areaId, Calendar day) {
        return dayTemp(areaId, day) - 6 - pick(areaId, day, "n", 5);
    }

    private static String sky(String areaId, Calendar day, String salt) {
        return SKY[pick(areaId, day, salt, SKY.length)];
    }

    private static Calendar shifted(Calendar now, int field, int amount) {
        Calendar c = (Calendar) now.clone();
        c.add(field, amount);
        return c;
    }

    private static Object observe(String areaId, Calendar now) {
        String[] c = city(areaId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("areaid", areaId);
        info.put("districtcn", c == null ? "" : c[1]);
        info.put("dst", "0");
        info.put("lat", c == null ? "" : c[3]);
        info.put("lon", c == null ? "" : c[4]);
        info.put("namecn", c == null ? "" : c[1]);
        info.put("nationcn", "中国");
        info.put("provcn", c == null ? "" : c[2]);
        info.put("time", new SimpleDateFormat("yyyyMMddHHmm").format(now.getTime()));
        info.put("time_zone", "8");
        info.put("zone_abb", "CST");
        int hour = now.get(Calendar.HOUR_OF_DAY);
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("l1", String.valueOf(hourTemp(areaId, now, hour)));
        l.put("l2", String.valueOf(40 + pick(areaId, now, "wet" + hour, 50)));
        l.put("l3", String.valueOf(1 + pick(areaId, now, "wl", 4)));
        l.put("l4", String.valueOf(1 + pick(areaId, now, "wd", 8)));
        l.put("l5", hour >= 6 && hour < 18 ? sky(areaId, now, "d") : sky(areaId, now, "n"));
        l.put("l6", "0");
        l.put("l7", String.format("%02d:00", hour));
        l.put("l9", String.valueOf(5 + pick(areaId, now, "vis", 20)));
        l.put("l10", String.valueOf(1000 + pick(areaId, now, "p", 25)));
        l.put("l11", String.valueOf(1 + pick(areaId, now, "ws" + hour, 8)));
        List<Object> list = new ArrayList<>();
        list.add(one("cityinfo", info));
        list.add(one("l", l));
        return list;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    /** Between night and day temperature: lowest at 5, highest at 14. */
    private static int hourTemp(String areaId, Calendar day, int hour) {
        int hi = dayTemp(areaId, day);
        int lo = nightTemp(areaId, day);
        double phase = (Math.cos((hour - 14) * Math.PI / 12) + 1) / 2;
        return (int) Math.round(lo + (hi - lo) * phase);
    }

    /** 24 entries, one an hour, from this hour on. */
    private static Object hourly(String areaId, Calendar now) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHH00");
        List<Object> jh = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            Calendar t = shifted(now, Calendar.HOUR_OF_DAY, i);
            int hour = t.get(Calendar.HOUR_OF_DAY);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("ja", hour >= 6 && hour < 18 ? sky(areaId, t, "d") : sky(areaId, t, "n"));
            e.put("jb", String.valueOf(hourTemp(areaId, t, hour)));
            e.put("jc", String.valueOf(1 + pick(areaId, t, "wd", 8)));
            e.put("jd", String.valueOf(1 + pick(areaId, t, "ws" + hour, 8)));
            e.put("je", String.valueOf(40 + pick(areaId, t, "wet" + hour, 50)));
            e.put("jf", f.format(t.getTime()));
            jh.add(e);
        }
        return one("jh", jh);
    }

    /** Seven days from today: sky day/night, temperatures, wind direction and level, sun times. */
    private static Object sevenDays(String areaId, Calendar now) {
        List<Object> f1 = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Calendar d = shifted(now, Calendar.DATE, i);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("fa", sky(areaId, d, "d"));
            e.put("fb", sky(areaId, d, "n"));
            e.put("fc", String.valueOf(dayTemp(areaId, d)));
            e.put("fd", String.valueOf(nightTemp(areaId, d)));
            e.put("fe", String.valueOf(1 + pick(areaId, d, "wd", 8)));
            e.put("ff", String.valueOf(1 + pick(areaId, d, "wn", 8)));
            e.put("fg", String.valueOf(pick(areaId, d, "wl", 4)));
            e.put("fh", String.valueOf(pick(areaId, d, "wm", 4)));
            int shift = (int) Math.round(45 * Math.cos((d.get(Calendar.DAY_OF_YEAR) - 172) * 2 * Math.PI / 365));
            int up = 6 * 60 + 15 - shift;
            int down = 18 * 60 + 15 + shift;
            e.put("fi", String.format("%02d:%02d|%02d:%02d", up / 60, up % 60, down / 60, down % 60));
            f1.add(e);
        }
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("f0", new SimpleDateFormat("yyyyMMdd0800").format(now.getTime()));
        f.put("f1", f1);
        return one("f", f);
    }

    /** The ten indices of the day, worded from the day's sky and temperature. */
    private static Object index(String areaId, Calendar now) {
        String skyDay = sky(areaId, now, "d");
        boolean wet = "03".equals(skyDay) || "07".equals(skyDay) || "08".equals(skyDay);
        int t = dayTemp(areaId, now);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < INDEX_KEYS.length; i++) {
            boolean bad = i == 1 ? t < 15 : i == 5 ? t < 10 : i == 7 ? "00".equals(skyDay) : wet;
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("i1", INDEX_KEYS[i]);
            e.put("i4", INDEX_WORDS[i][bad ? 1 : 0]);
            list.add(e);
        }
        return one("i", list);
    }

    /** The last seven days up to today: date and day temperature. */
    private static Object past(String areaId, Calendar now) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        List<Object> p = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            Calendar d = shifted(now, Calendar.DATE, -i);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("pj", f.format(d.getTime()));
            e.put("pc", String.valueOf(dayTemp(areaId, d)));
            e.put("pa", sky(areaId, d, "d"));
            p.add(e);
        }
        return one("p", p);
    }

    public static void main(String[] args) throws Exception {
        WeatherStandIn server = new WeatherStandIn();
        System.out.println("weather stand-in at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8081));
    }
}
