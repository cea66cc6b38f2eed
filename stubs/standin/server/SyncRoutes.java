/*
 * Part of the stand-in for the app's own sync server (see StandInServer): the signed-in user's
 * reminders (alarmbeans add, edit, delete, getlist, merge) and the upload of their attachments.
 * It keeps what it is sent, per access token, and answers it back in the shape the app parses.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SyncRoutes {

    /** The account's uid of each access token it handed out (see signedIn). */
    private static final Map<String, Integer> UIDS = new ConcurrentHashMap<>();

    /** Reminders by uid, each by server id: the fields as the app sent them. */
    private final Map<Integer, Map<Integer, Map<String, String>>> alarms = new ConcurrentHashMap<>();
    /** Uploaded files by the url handed back. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int nextId = 1;

    /** The account server's part: a token it issued now stands for that uid. */
    public static void signedIn(String token, int uid) {
        UIDS.put(token, uid);
    }

    private SyncRoutes() {
    }

    static void register(final StandInServer server) {
        final SyncRoutes sync = new SyncRoutes();
        server.route("v1/app.txhl.alarmbeans/add.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                return sync.store(sync.of(request), 0, fields(request.params, ""));
            }
        });
        server.route("v1/app.txhl.alarmbeans/edit.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                Map<Integer, Map<String, String>> mine = sync.of(request);
                int id = toInt(request.param("id"));
                if (!mine.containsKey(id)) {
                    throw new StandInServer.ApiError(404, "no such reminder");
                }
                sync.store(mine, id, fields(request.params, ""));
                return true;
            }
        });
        server.route("v1/app.txhl.alarmbeans/delete.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                return sync.of(request).remove(toInt(request.param("id"))) != null;
            }
        });
        server.route("v1/app.txhl.alarmbeans/getlist.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                return sync.list(request);
            }
        });
        server.route("v1/app.txhl.alarmbeans/merge.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                Map<Integer, Map<String, String>> mine = sync.of(request);
                for (int i = 0; request.params.containsKey("data[" + i + "][stype]"); i++) {
                    Map<String, String> sent = fields(request.params, "data[" + i + "]");
                    sync.store(mine, toInt(sent.get("id")), sent);
                }
                return sync.list(request);
            }
        });
        server.route("v1/app.txhl.upload.file/upload.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                return sync.upload(server, request);
            }
        });
    }

    /** The reminders of the request's access token's account; none sent means the session has expired. */
    private Map<Integer, Map<String, String>> of(StandInServer.Request request) throws StandInServer.ApiError {
        String token = request.param("access_token");
        if (token.isEmpty()) {
            throw new StandInServer.ApiError(401, "login expired");
        }
        synchronized (this) {
            // A token the account stand-in did not announce keeps reminders of its own.
            if (!UIDS.containsKey(token)) {
                UIDS.put(token, 100000 + UIDS.size());
            }
            int uid = UIDS.get(token);
            if (!alarms.containsKey(uid)) {
                alarms.put(uid, new ConcurrentHashMap<Integer, Map<String, String>>());
            }
            return alarms.get(uid);
        }
    }

    /** The fields under prefix (prefix[key] or, without one, the plain keys the app sends). */
    private static Map<String, String> fields(Map<String, String> params, String prefix) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            if (prefix.isEmpty() || key.startsWith(prefix + "[")) {
                String name = prefix.isEmpty() ? key : key.substring(prefix.length() + 1).replaceFirst("]", "");
                out.put(name, entry.getValue());
            }
        }
        return out;
    }

    /** Keeps the sent fields over the stored ones (a new reminder when id is 0 or unknown). */
    private synchronized int store(Map<Integer, Map<String, String>> mine, int id, Map<String, String> sent) {
        Map<String, String> row = mine.get(id);
        if (row == null) {
            id = nextId++;
            row = new LinkedHashMap<>();
            row.put("create_time", String.valueOf(System.currentTimeMillis() / 1000L));
            mine.put(id, row);
        }
        if (sent.containsKey("option[0][path]") || sent.containsKey("stype")) {
            row.keySet().removeIf(key -> key.startsWith("option["));
        }
        row.putAll(sent);
        row.remove("id");
        return id;
    }

    private List<Map<String, Object>> list(StandInServer.Request request) throws StandInServer.ApiError {
        Map<Integer, Map<String, String>> mine = of(request);
        int uid = UIDS.get(request.param("access_token"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, String>> entry : new java.util.TreeMap<>(mine).entrySet()) {
            Map<String, String> row = entry.getValue();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", entry.getKey());
            item.put("uid", uid);
            item.put("stype", toInt(row.get("stype")));
            item.put("title", text(row.get("title")));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("msg", text(row.get("msg")));
            List<Map<String, String>> option = new ArrayList<>();
            for (int i = 0; row.containsKey("option[" + i + "][path]"); i++) {
                Map<String, String> file = new LinkedHashMap<>();
                file.put("path", row.get("option[" + i + "][path]"));
                file.put("type", text(row.get("option[" + i + "][type]")));
                file.put("second", row.containsKey("option[" + i + "][second]") ? row.get("option[" + i + "][second]") : "0");
                option.add(file);
            }
            body.put("option", option);
            // The app reads the message and the attachments under content.stype.
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("stype", body);
            item.put("content", content);
            item.put("bgfilepath", text(row.get("bgfilepath")));
            item.put("alarmrule", text(row.get("alarmrule")));
            item.put("repeat", toInt(row.get("repeat")));
            item.put("custom_repeat_days", text(row.get("crdays")));
            item.put("remark", text(row.get("remark")));
            item.put("ringpath", text(row.get("ringpath")));
            item.put("uselunar", toInt(row.get("uselunar")));
            item.put("delay_time", toInt(row.get("dtime")) * 1000);
            item.put("status", toInt(row.get("status")));
            long start = seconds(row.get("stime"));
            item.put("start_time", start);
            item.put("remind_time", start);
            item.put("create_time", toInt(row.get("create_time")));
            out.add(item);
        }
        return out;
    }

    /** Keeps each file[] part of the multipart body and answers its url, in the order sent. */
    private List<Map<String, String>> upload(StandInServer server, StandInServer.Request request) {
        List<Map<String, String>> out = new ArrayList<>();
        String type = request.contentType == null ? "" : request.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return out;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.contains("name=\"file[]\"")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String fileName = name.find() ? name.group(1) : "file";
            String data = part.substring(headerEnd + 4, part.length() - 2);
            String url = server.baseUrl() + "files/" + (files.size() + 1) + "/" + fileName;
            files.put(url, data.getBytes(StandardCharsets.ISO_8859_1));
            Map<String, String> item = new LinkedHashMap<>();
            item.put("url", url);
            out.add(item);
        }
        return out;
    }

    private static long seconds(String stime) {
        if (stime == null || stime.isEmpty()) {
            return System.currentTimeMillis() / 1000L;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(stime).getTime() / 1000L;
        } catch (ParseException e) {
            return System.currentTimeMillis() / 1000L;
        }
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
