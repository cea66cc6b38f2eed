/*
 * Part of the stand-in for the app's own content server (see StandInServer): the home tab's
 * holiday card, the coming festivals from the date the app sends, from this file's own small table
 * of fixed-date festivals and their days off.
 */
package standin.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeRoutes {

    /** Month-day, name, days off from that day (0: a working day). */
    private static final Object[][] FESTIVALS = {
            {"01-01", "元旦", 1}, {"02-14", "情人节", 0}, {"03-08", "妇女节", 0}, {"03-12", "植树节", 0},
            {"04-01", "愚人节", 0}, {"05-01", "劳动节", 5}, {"05-04", "青年节", 0}, {"06-01", "儿童节", 0},
            {"07-01", "建党节", 0}, {"08-01", "建军节", 0}, {"09-10", "教师节", 0}, {"10-01", "国庆节", 7},
            {"12-24", "平安夜", 0}, {"12-25", "圣诞节", 0},
    };

    private HomeRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v1/base.jiejiari/getlistbydate.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                int limit = request.param("limit").isEmpty() ? 3 : Integer.parseInt(request.param("limit"));
                return holidaysFrom(request.param("date"), limit);
            }
        });
    }

    /** The first limit festivals on or after date (yyyy-MM-dd), running into the next year. */
    static List<Map<String, Object>> holidaysFrom(String date, int limit) throws StandInServer.ApiError {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        Calendar from = Calendar.getInstance();
        try {
            from.setTime(format.parse(date));
        } catch (ParseException e) {
            throw new StandInServer.ApiError(1, "date must be yyyy-MM-dd");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        int year = from.get(Calendar.YEAR);
        for (int y = year; y <= year + 1 && items.size() < limit; y++) {
            for (Object[] festival : FESTIVALS) {
                String day = y + "-" + festival[0];
                if (items.size() >= limit || day.compareTo(date) < 0) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", festival[1]);
                item.put("d", day);
                int off = (Integer) festival[2];
                if (off > 0) {
                    Calendar end = Calendar.getInstance();
                    try {
                        end.setTime(format.parse(day));
                    } catch (ParseException e) {
                        throw new IllegalStateException(e);
                    }
                    end.add(Calendar.DAY_OF_MONTH, off - 1);
                    item.put("start_time", day);
                    item.put("end_time", format.format(end.getTime()));
                }
                items.add(item);
            }
        }
        return items;
    }
}
