/*
 * Part of the stand-in for the app's own content server (see StandInServer): data blocks (CMS
 * items by block id) and the global configuration, from this file's own small data.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ContentRoutes {

    private ContentRoutes() {
    }

    /** The running server, whose own address the store page's setting names. */
    private static StandInServer current;

    static void register(StandInServer server) {
        current = server;
        StandInServer.Route blocks = new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                return blocks(request.param("bid"), request.param("big"));
            }
        };
        server.route("v1/app.datablock/getlist.html", blocks);
        server.route("v1/app.scbz/infobig.html", blocks);
    }

    /** A single block id answers its item list; several (comma separated) an object keyed by id. */
    static Object blocks(String bid, String big) {
        String ids = bid.isEmpty() ? big : bid;
        String[] parts = ids.split(",");
        if (parts.length == 1) {
            return block(parts[0].trim());
        }
        Map<String, Object> byId = new LinkedHashMap<>();
        for (String id : parts) {
            byId.put(id.trim(), block(id.trim()));
        }
        return byId;
    }

    static List<Map<String, Object>> block(String id) {
        List<Map<String, Object>> items = new ArrayList<>();
        if ("153".equals(id)) {
            items.add(config("ffsmurl", (current == null ? "http://127.0.0.1:8080/" : current.baseUrl()) + "pages/ffsm.html"));
            items.add(config("m_driver", "Sendcloud"));
            items.add(config("m_template", "16098"));
            items.add(config("oneclicklogin", "0"));
            items.add(config("feedback_mobile", "1"));
        }
        return items;
    }

    private static Map<String, Object> config(String name, String value) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", name);
        item.put("value", value);
        return item;
    }
}
