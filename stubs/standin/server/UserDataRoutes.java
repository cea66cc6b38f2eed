/*
 * Part of the stand-in for the app's own account data server (see StandInServer): the birth
 * profiles of an account (v1/app.txhl.userdata/add|edit|delete|get|getlist|merge.html). Each
 * access token has its own list, holding what the app sent; without a token the answer is the
 * session error (401).
 */
package standin.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserDataRoutes {

    private static final String PATH = "v1/app.txhl.userdata/";

    /** Profiles per access token, in the order they were added. */
    private final Map<String, List<Map<String, Object>>> byToken = new LinkedHashMap<>();
    private int nextId = 1;

    private UserDataRoutes() {
    }

    static void register(StandInServer server) {
        final UserDataRoutes data = new UserDataRoutes();
        for (final String name : new String[]{"add", "edit", "delete", "get", "getlist", "merge"}) {
            server.route(PATH + name + ".html", new StandInServer.Route() {
                @Override
                public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                    synchronized (data) {
                        return data.answer(name, request);
                    }
                }
            });
        }
    }

    private Object answer(String name, StandInServer.Request request) throws StandInServer.ApiError {
        String token = request.param("access_token");
        if (token.isEmpty()) {
            throw new StandInServer.ApiError(401, "请先登录");
        }
        List<Map<String, Object>> list = byToken.get(token);
        if (list == null) {
            list = new ArrayList<>();
            byToken.put(token, list);
        }
        switch (name) {
            case "add": {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", nextId++);
                fill(item, request.params, "");
                list.add(item);
                return item.get("id");
            }
            case "edit":
                fill(find(list, request.param("id")), request.params, "");
                return true;
            case "delete":
                list.remove(find(list, request.param("id")));
                return true;
            case "get":
                return find(list, request.param("id"));
            case "getlist": {
                int page = Math.max(1, toInt(request.param("page"), 1));
                int limit = Math.max(1, toInt(request.param("limit"), 20));
                // newest first
                List<Map<String, Object>> out = new ArrayList<>();
                for (int i = list.size() - 1 - (page - 1) * limit; i >= 0 && out.size() < limit; i--) {
                    out.add(list.get(i));
                }
                return out;
            }
            default: {
                // merge: data[i][field] rows; a name already there is updated, others are added.
                // The answer maps each sent username to its server id.
                Map<String, Object> ids = new LinkedHashMap<>();
                for (int i = 0; request.params.containsKey("data[" + i + "][username]"); i++) {
                    String prefix = "data[" + i + "]";
                    String username = request.param(prefix + "[username]");
                    Map<String, Object> item = null;
                    for (Map<String, Object> it : list) {
                        if (username.equals(it.get("buy_name"))) item = it;
                    }
                    if (item == null) {
                        item = new LinkedHashMap<>();
                        item.put("id", nextId++);
                        list.add(item);
                    }
                    fill(item, request.params, prefix);
                    ids.put(username, String.valueOf(item.get("id")));
                }
                return ids;
            }
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) throws StandInServer.ApiError {
        for (Map<String, Object> item : list) {
            if (String.valueOf(item.get("id")).equals(id)) return item;
        }
        throw new StandInServer.ApiError(404, "没有这个用户");
    }

    /** Takes the sent fields (username, birthday "yyyy-MM-dd HH:mm", gender, places) into item. */
    private static void fill(Map<String, Object> item, Map<String, String> params, String prefix) throws StandInServer.ApiError {
        String username = params.get(key(prefix, "username"));
        String birthday = params.get(key(prefix, "birthday"));
        if (username == null || username.isEmpty() || birthday == null) {
            throw new StandInServer.ApiError(400, "缺少姓名或生日");
        }
        long seconds;
        try {
            seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(birthday).getTime() / 1000;
        } catch (ParseException e) {
            throw new StandInServer.ApiError(400, "生日格式错误");
        }
        item.put("buy_name", username);
        item.put("buy_birthday", seconds);
        item.put("buy_gender", toInt(params.get(key(prefix, "gender")), 1));
        item.put("is_no_edit", 0);
        Map<String, Object> spread = new LinkedHashMap<>();
        spread.put("homeplace", text(params.get(key(prefix, "homeplace"))));
        spread.put("domicile", text(params.get(key(prefix, "domicile"))));
        item.put("user_spread", spread);
    }

    private static String key(String prefix, String field) {
        return prefix.isEmpty() ? field : prefix + "[" + field + "]";
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
