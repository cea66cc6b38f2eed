/*
 * Part of the stand-in for the app's own servers (see StandInServer): the web store's orders
 * ("ffsm") and the pay server. Billing is not rebuilt: every order stays unpaid, whatever the app
 * asks; a launched payment only hands out the parameters the pay SDK is started with. Only a
 * test's own call (markPaid) marks an order paid. Orders belong to the account (phone, as
 * AccountRoutes.accountOf tells it from the access token) that first looks them up (a reading page
 * starts them unowned), so they stay with the account across sign-ins. Each server starts with no
 * orders and a few coupons of its own (COUPON_DATA: code, holding account's phone, amount);
 * employing one lowers an order of that account by its amount and uses it up.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderRoutes {

    private static final Map<String, Map<String, Object>> ORDERS = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());
    private static int nextId = 1000;
    private static StandInServer current;

    /** The coupons each server starts with: code, the account (phone) holding it, amount. */
    private static final Object[][] COUPON_DATA = {
            {"CP5NEW", "13900000005", 5f},
            {"CP10VIP", "13900000010", 10f},
    };
    private static final Map<String, Map<String, Object>> COUPONS = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());

    private OrderRoutes() {
    }

    static void register(final StandInServer server) {
        current = server;
        ORDERS.clear();
        COUPONS.clear();
        for (Object[] data : COUPON_DATA) {
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("code", data[0]);
            coupon.put("owner", data[1]);
            coupon.put("amount", data[2]);
            coupon.put("used", false);
            COUPONS.put((String) data[0], coupon);
        }
        server.route("v2/ffsm/getorderinfo.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                Map<String, Object> order = find(request.param("sn"));
                if ("".equals(order.get("owner"))) {
                    order.put("owner", AccountRoutes.accountOf(request.param("access_token")));
                }
                return detail(order);
            }
        });
        server.route("v2/ffsm/payinfo.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                Map<String, Object> order = find(request.param("sn"));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("order_sn", order.get("order_sn"));
                info.put("order_title", order.get("order_title"));
                info.put("business_types", 13);
                info.put("relation", order.get("id"));
                info.put("money", order.get("price"));
                info.put("price", order.containsKey("discount") ? (float) order.get("price") + (float) order.get("discount") : order.get("price"));
                return info;
            }
        });
        server.route("v1/app.tx.coupon/select.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                // An unused coupon of the order's account, for an unpaid order with none on it. The
                // app sends no token here: the caller is the order's account (a sent token must sign in as it).
                Map<String, Object> order = ORDERS.get(request.param("order_sn"));
                String token = request.param("access_token");
                Map<String, Object> find = null;
                if (order != null && !"".equals(order.get("owner")) && (token.isEmpty() || AccountRoutes.accountOf(token).equals(order.get("owner")))
                        && Integer.valueOf(0).equals(order.get("status")) && !order.containsKey("discount")) {
                    synchronized (COUPONS) {
                        for (Map<String, Object> coupon : COUPONS.values()) {
                            if (order.get("owner").equals(coupon.get("owner")) && !(Boolean) coupon.get("used")) {
                                find = Collections.singletonMap("code", coupon.get("code"));
                                break;
                            }
                        }
                    }
                }
                return Collections.singletonMap("find", find);
            }
        });
        server.route("v1/ffsm.coupon/employ.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                Map<String, Object> order = find(request.param("ordersn"));
                synchronized (COUPONS) {
                    Map<String, Object> coupon = COUPONS.get(request.param("code"));
                    if (coupon == null || (Boolean) coupon.get("used") || !coupon.get("owner").equals(order.get("owner"))
                            || order.containsKey("discount")) {
                        throw new StandInServer.ApiError(1, "优惠券不可用");
                    }
                    float discount = Math.min((float) coupon.get("amount"), (float) order.get("price"));
                    order.put("discount", discount);
                    order.put("price", (float) order.get("price") - discount);
                    coupon.put("used", true);
                }
                return true;
            }
        });
        server.route("v2/pay.launch/pay.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                String relation = request.param("relation");
                if (request.param("payment").contains("ali")) {
                    // The order string holds only app_id, method, out_trade_no and total_amount,
                    // with no sign or sign_type, whereas the order string for an Alipay app
                    // payment is signed by the merchant's server before the SDK gets it.
                    return "\"app_id=STANDIN&method=alipay.trade.app.pay&out_trade_no=" + relation + "&total_amount=" + request.param("money") + "\"";
                }
                Map<String, Object> pay = new LinkedHashMap<>();
                // The appid, partnerid and the sign "unsigned" are fixed whatever the order, and
                // prepayid is made from relation. WeChat Pay's app payment instead takes the
                // prepayid from WeChat's own prepay order and a sign computed over these fields
                // with the merchant's key.
                pay.put("appid", "WX_PAY_APP_ID_PLACEHOLDER");
                pay.put("partnerid", "standin");
                pay.put("prepayid", "prepay_" + relation);
                pay.put("package", "Sign=WXPay");
                pay.put("noncestr", Long.toHexString(System.nanoTime()));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("sign", "unsigned");
                return Collections.singletonMap("payinfo", pay);
            }
        });
        server.route("v2/ffsm/my.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                String account = AccountRoutes.accountOf(request.param("access_token"));
                if (account.isEmpty()) {
                    throw new StandInServer.ApiError(401, "请先登录");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                synchronized (ORDERS) {
                    for (Map<String, Object> order : ORDERS.values()) {
                        String status = request.param("status");
                        if (account.equals(order.get("owner")) && (status.isEmpty() || status.equals(String.valueOf(order.get("status"))))) {
                            list.add(record(order));
                        }
                    }
                }
                int limit = request.param("limit").isEmpty() ? 10 : Integer.parseInt(request.param("limit"));
                int page = request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page"));
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("count", list.size());
                answer.put("list", list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit)));
                return answer;
            }
        });
        server.route("v1/ffsm.user/delete.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                synchronized (ORDERS) {
                    for (Map<String, Object> order : ORDERS.values()) {
                        if (String.valueOf(order.get("id")).equals(request.param("ids"))
                                && AccountRoutes.accountOf(request.param("access_token")).equals(order.get("owner"))) {
                            ORDERS.remove(order.get("order_sn"));
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Pay types are data block 174; other blocks stay ContentRoutes'.
        server.route("v1/app.datablock/getlist.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                if (!"174".equals(request.param("bid"))) {
                    return ContentRoutes.blocks(request.param("bid"), request.param("big"));
                }
                List<Map<String, Object>> types = new ArrayList<>();
                types.add(payType("微信支付", "wxpay"));
                types.add(payType("支付宝支付", "alipay"));
                return types;
            }
        });
    }

    /** Starts an unpaid order for a reading, owned by the account's phone (a store page starts it unowned, ""). */
    public static Map<String, Object> create(String title, float price, String owner) {
        Map<String, Object> order = new LinkedHashMap<>();
        synchronized (ORDERS) {
            int id = ++nextId;
            order.put("id", id);
            order.put("order_sn", "TX" + id);
            order.put("order_title", title);
            order.put("price", price);
            order.put("status", 0);
            order.put("owner", owner);
            order.put("create_time", System.currentTimeMillis() / 1000);
            ORDERS.put("TX" + id, order);
        }
        return order;
    }

    /** A test's own call: the order reads as paid from now on. */
    public static void markPaid(String sn) {
        ORDERS.get(sn).put("status", 1);
    }

    static Map<String, Object> get(String sn) {
        return ORDERS.get(sn);
    }

    private static Map<String, Object> find(String sn) throws StandInServer.ApiError {
        Map<String, Object> order = ORDERS.get(sn);
        if (order == null) {
            throw new StandInServer.ApiError(1, "订单不存在");
        }
        return order;
    }

    private static String url(Map<String, Object> order) {
        return (current == null ? "" : current.baseUrl()) + "pages/reading.html?sn=" + order.get("order_sn");
    }

    private static String pic() {
        return (current == null ? "" : current.baseUrl()) + "pages/logo.png";
    }

    private static Map<String, Object> detail(Map<String, Object> order) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("order_sn", order.get("order_sn"));
        detail.put("order_title", order.get("order_title"));
        detail.put("order_url", url(order));
        detail.put("price", String.valueOf(order.get("price")));
        detail.put("status", order.get("status"));
        Map<String, Object> info = new LinkedHashMap<>();
        if (order.containsKey("discount")) {
            info.put("coupon", Collections.singletonMap("discount", order.get("discount")));
        }
        detail.put("info", info);
        detail.put("servers_info", Collections.singletonMap("pic", pic()));
        return detail;
    }

    private static Map<String, Object> record(Map<String, Object> order) {
        Map<String, Object> record = new LinkedHashMap<>(detail(order));
        record.put("id", order.get("id"));
        record.put("pay_money", String.valueOf(order.get("price")));
        record.put("money", String.valueOf(order.get("price")));
        record.put("create_time", order.get("create_time"));
        Map<String, Object> server = new LinkedHashMap<>();
        server.put("name", order.get("order_title"));
        server.put("pic", pic());
        record.put("server_info", server);
        return record;
    }

    private static Map<String, Object> payType(String title, String payType) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("paytype", payType);
        item.put("isshow", "1");
        item.put("versioncode", "1");
        return item;
    }
}
