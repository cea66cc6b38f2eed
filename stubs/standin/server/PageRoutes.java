/*
 * Part of the stand-in for the app's own servers (see StandInServer): the web store's plain pages
 * that the app's web tab and WebActivity load (the real store can't be reached), and the domain
 * white list of the pages that may read the login. The pages call the app through JsBridge's
 * WebViewJavascriptBridge.callHandler under the names WebViewCommonFragment registers, and show
 * each answer. Each reading page starts an unpaid order (OrderRoutes) that its pay buttons name.
 */
package standin.server;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

final class PageRoutes {

    private PageRoutes() {
    }

    static void register(final StandInServer server) {
        server.route("v1/app.whitelist/atdomain.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                return Collections.singletonMap("list", Arrays.asList("127.0.0.1", "localhost"));
            }
        });
        server.route("pages/ffsm.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                return page("测算", "<ul>"
                        + "<li><a href=\"reading.html?item=1\">八字精批</a></li>"
                        + "<li><a href=\"reading.html?item=2\">姻缘测算</a></li>"
                        + "<li><a href=\"txhl://public/go/?url=" + encode(server.baseUrl() + "pages/reading.html?item=1") + "\">新窗口打开</a></li>"
                        + "<li><a href=\"txhl://user/ffsmorder/list/\">我的订单</a></li>"
                        + "</ul>"
                        + button("isLogin", "{}")
                        + button("getCurrentAccessToken", "{}")
                        + button("getCurrentUserInfo", "{}")
                        + button("login", "{\"backUrl\":\"txhl://user/ffsmorder/list/\"}")
                        + button("showLoading", "{\"content\":\"加载中\",\"mask\":true}")
                        + button("hideLoading", "{}")
                        + button("showModal", "{\"content\":\"确定？\",\"showCancel\":true,\"cancelText\":\"取消\",\"confirmText\":\"确定\"}")
                        + button("openPage", "{\"page\":\"register\"}")
                        + button("shareAppMessage", "{\"title\":\"测算\",\"desc\":\"看看你的运势\",\"link\":\"reading.html?item=1\"}")
                        + button("shareUrl", "{\"url\":\"reading.html?item=1\"}")
                        + button("logout", "{}")
                        + button("closePage", "{}"));
            }
        });
        server.route("pages/reading.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                // An order's own page (its order_url) or a new unpaid order for the item.
                String item = request.param("item");
                String title = "2".equals(item) ? "姻缘测算" : "八字精批";
                Map<String, Object> order = request.param("sn").isEmpty()
                        ? OrderRoutes.create(title, "2".equals(item) ? 29.9f : 39.9f, "") : OrderRoutes.get(request.param("sn"));
                if (order == null) {
                    return page("订单不存在", "");
                }
                String sn = (String) order.get("order_sn");
                title = (String) order.get("order_title");
                if (Integer.valueOf(1).equals(order.get("status"))) {
                    return page(title, "<p>订单号：" + sn + "</p><p>测算结果已生成。</p>");
                }
                return page(title, "<p>" + title + " ￥" + order.get("price") + "</p><p>订单号：" + sn + "</p>"
                        + button("pay", "{\"pay_type\":\"wechat\",\"order_sn\":\"" + sn + "\",\"topic_id\":\"" + item + "\"}")
                        + button("pay", "{\"pay_type\":\"alipay\",\"order_sn\":\"" + sn + "\",\"topic_id\":\"" + item + "\"}"));
            }
        });
    }

    private static String encode(String url) {
        try {
            return java.net.URLEncoder.encode(url, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A button that calls the app's handler with data and shows the answer below it. */
    private static String button(String handler, String data) {
        return "<p><button data-handler=\"" + handler + "\" data-args='" + data + "'>" + handler + "</button>"
                + " <span class=\"answer\"></span></p>";
    }

    private static StandInServer.Raw page(String title, String body) {
        return new StandInServer.Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body
                + "<script>document.addEventListener('click',function(e){var b=e.target;"
                + "if(!b.dataset||!b.dataset.handler||!window.WebViewJavascriptBridge)return;"
                + "WebViewJavascriptBridge.callHandler(b.dataset.handler,JSON.parse(b.dataset.args),function(r){"
                + "b.nextElementSibling.textContent=r==null?'null':r;});});</script></body></html>");
    }
}
