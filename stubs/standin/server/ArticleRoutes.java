/*
 * Part of the stand-in for the app's own content server (see StandInServer): news lists
 * (v1/app.scbz/yunshilist.html, by page; v1/app.scbz/infobig.html, by category "big" and page),
 * articles (v1/app.scbz/info.html) and their pages, the promoted news block 75 and the lecture
 * block 101 with its pages, from this file's own small data. Other block ids and categories go
 * on to the route registered before (ContentRoutes' blocks).
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves news lists, article info and article pages from the fixed ARTICLES table. It also wraps
 * the infobig and getlist routes registered before it: only the categories in CATEGORIES and the
 * block ids 75 and 101 are answered here, and everything else goes to the earlier route.
 * page(server, ...) cuts lists into pages, and a missing or non-numeric pid or limit falls back to
 * page 1 of 15 items; for example, pid 2 with limit 1 in category 88 gives only the item for 2002.
 * Each article also gets its own HTML page under PAGE_PATH, which the items' url fields point to.
 */
final class ArticleRoutes {
    static final String PAGE_PATH = "pages/article/";
    /** News categories by "big" (the tabs after the first; the recommended list is "0"). */
    private static final List<String> CATEGORIES = java.util.Arrays.asList("88", "8", "2", "1", "5");
    private static final String[][] ARTICLES = {
            // id, category, title, source, hits, body
            {"1001", "0", "今日宜忌怎么看", "黄历小编", "128", "宜是适合做的事，忌是不宜做的事，按日查看即可。"},
            {"1002", "0", "二十四节气的由来", "民俗百科", "96", "节气按太阳在黄道上的位置划分，一年二十四个。"},
            {"2001", "88", "本周星座运势", "运势频道", "341", "本周宜稳中求进，财运平稳，注意休息。"},
            {"2002", "88", "生肖运程提示", "运势频道", "205", "属相不同，运程各异，保持平常心。"},
            {"3001", "8", "客厅摆设的讲究", "风水堂", "77", "客厅宜明亮整洁，沙发背后宜有靠。"},
            {"4001", "2", "春节习俗知多少", "民俗百科", "412", "贴春联、守岁、拜年，是春节的传统习俗。"},
    };

    private ArticleRoutes() {
    }

    static void register(final StandInServer server) {
        server.route("v1/app.scbz/yunshilist.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                return page(server, "0", request.param("pid"), request.param("limit"));
            }
        });
        final StandInServer.Route infobig = server.routeOf("v1/app.scbz/infobig.html");
        server.route("v1/app.scbz/infobig.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                if (CATEGORIES.contains(request.param("big"))) {
                    return page(server, request.param("big"), request.param("pid"), request.param("limit"));
                }
                return infobig.answer(request);
            }
        });
        final StandInServer.Route blocks = server.routeOf("v1/app.datablock/getlist.html");
        server.route("v1/app.datablock/getlist.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                if ("75".equals(request.param("bid"))) {
                    List<Map<String, Object>> items = new ArrayList<>();
                    items.add(csItem("黄历测算：一年运程", "", server.baseUrl() + "pages/ffsm.html"));
                    return items;
                }
                if ("101".equals(request.param("bid"))) {
                    List<Map<String, Object>> items = new ArrayList<>();
                    items.add(csItem("名师讲堂", "", server.baseUrl() + "pages/lecture/masters.html"));
                    items.add(csItem("国学入门", "", server.baseUrl() + "pages/lecture/basics.html"));
                    return items;
                }
                return blocks.answer(request);
            }
        });
        server.route("v1/app.scbz/info.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                String[] article = find(request.param("article_id"));
                if (article == null) {
                    throw new StandInServer.ApiError(404, "文章不存在");
                }
                Map<String, Object> info = item(server, article);
                info.put("content", article[5]);
                return info;
            }
        });
        for (final String[] article : ARTICLES) {
            server.route(PAGE_PATH + article[0] + ".html", new StandInServer.Route() {
                @Override
                public Object answer(StandInServer.Request request) {
                    return page(article[2], "<p>" + article[3] + "</p><p>" + article[5] + "</p>");
                }
            });
        }
        server.route("pages/lecture/masters.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                return page("名师讲堂", "<p>第一讲：黄历里的宜与忌</p><p>第二讲：节气与农事</p>");
            }
        });
        server.route("pages/lecture/basics.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                return page("国学入门", "<p>天干地支、五行与生肖</p>");
            }
        });
    }

    private static StandInServer.Raw page(String title, String body) {
        return new StandInServer.Raw("text/html; charset=utf-8", "<html><head><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    /** One page (1-based "pid") of a category's articles, "limit" to a page. */
    private static List<Map<String, Object>> page(StandInServer server, String category, String pid, String limit) {
        int pageNo = parse(pid, 1);
        int size = parse(limit, 15);
        List<Map<String, Object>> all = new ArrayList<>();
        for (String[] article : ARTICLES) {
            if (article[1].equals(category)) {
                all.add(item(server, article));
            }
        }
        int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> item(StandInServer server, String[] article) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("article_id", article[0]);
        item.put("title", article[2]);
        item.put("pic", "");
        item.put("from", article[3]);
        item.put("hits", article[4]);
        item.put("url", server.baseUrl() + PAGE_PATH + article[0] + ".html");
        return item;
    }

    private static Map<String, Object> csItem(String title, String image, String url) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("subtitle", "");
        item.put("image", image);
        item.put("url", url);
        return item;
    }

    private static String[] find(String id) {
        for (String[] article : ARTICLES) {
            if (article[0].equals(id)) {
                return article;
            }
        }
        return null;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
