/*
 * Part of the stand-in for the app's own content server (see StandInServer): the personal fortune
 * (v1/txhl.yunshi/index.html) of a birth time (time "yyyy-MM-dd HH:mm", sex 1/0) on a day (otime
 * "yyyy-MM-dd"): scores for the day, tomorrow, its week (Monday to Sunday, a trend point per day)
 * and month, in love, work and money, with lucky number, colour and direction. The scores are worked
 * out from the birth time, sex and date (the same question always gets the same answer); the
 * words come from this file's small lists.
 */
package standin.server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class YunshiRoutes {

    private static final String[] COLORS = {"红色", "黄色", "绿色", "蓝色", "白色", "紫色", "橙色", "青色"};
    private static final String[] DIRECTIONS = {"正东", "东南", "正南", "西南", "正西", "西北", "正北", "东北"};
    private static final String[] ASPECTS = {"all", "ganqing", "shiye", "caiyun"};

    private YunshiRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v1/txhl.yunshi/index.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                String birth = request.param("time");
                LocalDate day;
                try {
                    LocalDate.parse(birth.length() >= 10 ? birth.substring(0, 10) : birth);
                    day = LocalDate.parse(request.param("otime"));
                } catch (DateTimeParseException e) {
                    throw new StandInServer.ApiError(400, "bad time or otime");
                }
                return fortune(birth + "|" + request.param("sex"), day);
            }
        });
    }

    static Map<String, Object> fortune(String person, LocalDate day) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("day", day(person, day));
        data.put("tomorrow", day(person, day.plusDays(1)));
        data.put("kaiyun", kaiyun(person, day));
        data.put("tomorrow_kaiyun", kaiyun(person, day.plusDays(1)));

        LocalDate monday = day.with(DayOfWeek.MONDAY);
        Map<String, Object> week = new LinkedHashMap<>();
        week.put("start", monday.toString());
        week.put("end", monday.plusDays(6).toString());
        for (String aspect : ASPECTS) {
            Map<String, Object> item = item(person, "week" + monday, aspect);
            List<Integer> trend = new ArrayList<>();
            for (int i = 0; i < 7; i++) trend.add(score(person, monday.plusDays(i).toString(), aspect));
            item.put("qushifen", trend);
            week.put(aspect, item);
        }
        data.put("week", week);

        String monthKey = day.getYear() + "-" + day.getMonthValue();
        Map<String, Object> month = new LinkedHashMap<>();
        month.put("month", String.format("%d-%02d", day.getYear(), day.getMonthValue()));
        month.put("fen", score(person, "month" + monthKey, "all"));
        month.put("gangqing", item(person, "month" + monthKey, "ganqing"));
        month.put("shiye", item(person, "month" + monthKey, "shiye"));
        month.put("caiyun", item(person, "month" + monthKey, "caiyun"));
        data.put("month", month);
        return data;
    }

    private static Map<String, Object> day(String person, LocalDate day) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("day", day.toString());
        bean.put("fen", score(person, day.toString(), "all"));
        for (int i = 1; i < ASPECTS.length; i++) bean.put(ASPECTS[i], item(person, day.toString(), ASPECTS[i]));
        return bean;
    }

    private static Map<String, Object> item(String person, String period, String aspect) {
        int fen = score(person, period, aspect);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("fen", fen);
        item.put("info", fen >= 85 ? "大吉，顺势而为。" : fen >= 70 ? "小吉，稳中有进。" : fen >= 55 ? "平稳，守成为宜。" : "低迷，宜静不宜动。");
        return item;
    }

    private static Map<String, Object> kaiyun(String person, LocalDate day) {
        int h = hash(person + day);
        Map<String, Object> luck = new LinkedHashMap<>();
        luck.put("number", String.valueOf(h % 10));
        luck.put("color", COLORS[(h / 10) % COLORS.length]);
        luck.put("color_info", "今日宜多用" + COLORS[(h / 10) % COLORS.length] + "。");
        luck.put("info", "幸运数字" + (h % 10) + "。");
        Map<String, Object> kaiyun = new LinkedHashMap<>();
        kaiyun.put("luck", luck);
        kaiyun.put("taohua", DIRECTIONS[(h / 100) % DIRECTIONS.length]);
        kaiyun.put("fanwei", DIRECTIONS[(h / 1000) % DIRECTIONS.length]);
        return kaiyun;
    }

    /** A score from 40 to 99 for the person, period and aspect. */
    private static int score(String person, String period, String aspect) {
        return 40 + hash(person + "|" + period + "|" + aspect) % 60;
    }

    private static int hash(String s) {
        int h = 17;
        for (int i = 0; i < s.length(); i++) h = h * 31 + s.charAt(i);
        h ^= h >>> 13;
        return (h * 0x5bd1e995 >>> 1) % 1000003;
    }
}
