/*
 * Part of the stand-in for the app's own content server (see StandInServer): the holiday list of
 * the holidays screen (v2/rili/jiejiari.html, one year), worked out from the same arrangements
 * that HolidayRoutes serves: each holiday's day, its weekday, the days off and how many.
 */
package standin.server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ToolRoutes {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private ToolRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v2/rili/jiejiari.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                int year;
                try {
                    year = Integer.parseInt(request.param("year").trim());
                } catch (NumberFormatException e) {
                    throw new StandInServer.ApiError(400, "bad year: " + request.param("year"));
                }
                return year(year);
            }
        });
    }

    static List<Map<String, Object>> year(int year) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> holiday : HolidayRoutes.year(year)) {
            LocalDate day = LocalDate.parse((String) holiday.get("d"));
            LocalDate start = LocalDate.parse((String) holiday.get("start_time"));
            LocalDate end = LocalDate.parse((String) holiday.get("end_time"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", holiday.get("title"));
            item.put("ri", monthDay(day));
            item.put("week", WEEK[day.getDayOfWeek().getValue() - 1]);
            item.put("time", start.equals(end) ? monthDay(start) : monthDay(start) + "~" + monthDay(end));
            item.put("tian", (ChronoUnit.DAYS.between(start, end) + 1) + "天");
            list.add(item);
        }
        return list;
    }

    private static String monthDay(LocalDate date) {
        return date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
    }
}
