/*
 * Part of the stand-in for the app's own content server (see StandInServer): the official public
 * holidays (v1/base.jiejiari/getlist.html for one year, getlistbydate.html for the next ones from a
 * date), from this file's own small data: each holiday's title, its day (d), the days off
 * (start_time..end_time) and the make-up work days (work_days). 2026 is the announced schedule;
 * 2027 follows the same pattern. Other years get the fixed-date holidays only (New Year's Day,
 * Labour Day, National Day), since their lunar ones are not announced.
 */
package standin.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HolidayRoutes {

    /** title, d, start, end, make-up work days (space separated, may be empty). */
    private static final String[][] DATA = {
            {"元旦", "2026-01-01", "2026-01-01", "2026-01-03", "2026-01-04"},
            {"春节", "2026-02-17", "2026-02-15", "2026-02-23", "2026-02-14 2026-02-28"},
            {"清明节", "2026-04-05", "2026-04-04", "2026-04-06", ""},
            {"劳动节", "2026-05-01", "2026-05-01", "2026-05-05", "2026-05-09"},
            {"端午节", "2026-06-19", "2026-06-19", "2026-06-21", ""},
            {"中秋节", "2026-09-25", "2026-09-25", "2026-09-27", ""},
            {"国庆节", "2026-10-01", "2026-10-01", "2026-10-07", "2026-09-20 2026-10-10"},
            {"元旦", "2027-01-01", "2027-01-01", "2027-01-03", ""},
            {"春节", "2027-02-06", "2027-02-05", "2027-02-13", "2027-02-20"},
            {"清明节", "2027-04-05", "2027-04-03", "2027-04-05", ""},
            {"劳动节", "2027-05-01", "2027-05-01", "2027-05-05", "2027-04-25 2027-05-08"},
            {"端午节", "2027-06-09", "2027-06-09", "2027-06-09", ""},
            {"中秋节", "2027-09-15", "2027-09-15", "2027-09-15", ""},
            {"国庆节", "2027-10-01", "2027-10-01", "2027-10-07", "2027-09-26 2027-10-09"},
    };

    private HolidayRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v1/base.jiejiari/getlist.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                return year(parseInt(request.param("year"), "year"));
            }
        });
        server.route("v1/base.jiejiari/getlistbydate.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                String date = request.param("date");
                LocalDate from;
                try {
                    from = date.isEmpty() ? LocalDate.now() : LocalDate.parse(date);
                } catch (RuntimeException e) {
                    throw new StandInServer.ApiError(400, "bad date: " + date);
                }
                String limit = request.param("limit");
                return fromDate(from, limit.isEmpty() ? Integer.MAX_VALUE : parseInt(limit, "limit"));
            }
        });
    }

    private static int parseInt(String value, String name) throws StandInServer.ApiError {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError(400, "bad " + name + ": " + value);
        }
    }

    /** The holidays of one year, in date order. */
    static List<Map<String, Object>> year(int year) {
        List<Map<String, Object>> list = new ArrayList<>();
        String prefix = year + "-";
        for (String[] row : DATA) {
            if (row[1].startsWith(prefix)) list.add(item(row));
        }
        if (list.isEmpty()) {
            list.add(item(new String[]{"元旦", year + "-01-01", year + "-01-01", year + "-01-01", ""}));
            list.add(item(new String[]{"劳动节", year + "-05-01", year + "-05-01", year + "-05-05", ""}));
            list.add(item(new String[]{"国庆节", year + "-10-01", year + "-10-01", year + "-10-07", ""}));
        }
        return list;
    }

    /** The holidays not yet over on the date, from its year and the next, at most limit of them. */
    static List<Map<String, Object>> fromDate(LocalDate date, int limit) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> all = year(date.getYear());
        all.addAll(year(date.getYear() + 1));
        for (Map<String, Object> item : all) {
            if (list.size() >= limit) break;
            if (!LocalDate.parse((String) item.get("end_time")).isBefore(date)) list.add(item);
        }
        return list;
    }

    private static Map<String, Object> item(String[] row) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", row[0]);
        item.put("d", row[1]);
        item.put("start_time", row[2]);
        item.put("end_time", row[3]);
        item.put("work_days", row[4].isEmpty() ? new ArrayList<String>() : Arrays.asList(row[4].split(" ")));
        return item;
    }
}
