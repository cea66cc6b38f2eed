package com.tx.txalmanac.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.ModifyUserInfoActivity;
import com.tx.txalmanac.activity.MyCsRecordListActivity;
import com.tx.txalmanac.activity.WebActivity;
import com.tx.txalmanac.wxapi.WXPayEntryActivity;
import com.updrv.po.lifecalendar.R;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.OrderRoutes;
import standin.server.StandInServer;

/**
 * My orders in two tabs (finished, unfinished) from the server's orders of the signed-in
 * user; deleting and opening one; paying an unpaid one shows the pay dialog, and the pay results
 * the stand-ins give (not installed, cancelled, still unpaid) take the app's paths.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderPayTest {
    /** The signed-in account's phone, another account's, and the stand-in's coupon holders (5 and 10 yuan). */
    private static final String PHONE = "13511223344";
    private static final String OTHER_PHONE = "13622334455";
    private static final String COUPON_PHONE = "13900000005";
    private static final String VIP_PHONE = "13900000010";
    private StandInServer server;
    /**
     * Order numbers from setUp, all owned by PHONE: paid is marked paid, while unpaid and other
     * stay unpaid.
     */
    private String paid;
    private String unpaid;
    private String other;

    @Before
    public void setUp() throws Exception {
        server = AppFlow.startServer();
        AppFlow.login(PHONE);
        // OrderRoutes.create answers the new order as a map, and sn() takes its order_sn.
        paid = sn(OrderRoutes.create("八字精批", 39.9f, PHONE));
        // Marking one order paid splits PHONE's orders into one finished and two unfinished, the
        // counts the list waits below expect.
        OrderRoutes.markPaid(paid);
        unpaid = sn(OrderRoutes.create("姻缘测算", 29.9f, PHONE));
        other = sn(OrderRoutes.create("事业运势", 19.9f, PHONE));
        // This order belongs to OTHER_PHONE, so PHONE's tabs must not count it; its order number
        // is not kept.
        OrderRoutes.create("别人的订单", 9.9f, OTHER_PHONE);
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clearUser();
        server.stop();
    }

    @Test
    public void myOrdersListsBothTabsDeletesAndOpensOne() throws Exception {
        // openOrderList() has already waited for one finished row on tab 0.
        final MyCsRecordListActivity list = openOrderList();
        final ListView finished = listOf(list, 0);
        assertEquals(1, finished.getAdapter().getCount());
        assertTrue(texts(finished.getAdapter().getView(0, null, finished)).contains("订单号：" + paid));

        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The unfinished tab holds unpaid and other; row 1 is checked for its status text and a
        // visible pay button.
        final ListView open = waitForRows(list, 1, 2);
        com.tx.txalmanac.ScreenDump.dump(list, "orders-unfinished");
        View row = open.getAdapter().getView(1, null, open);
        assertTrue(texts(row).contains("未完成"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pay).getVisibility());

        // Long press, confirm: the order is gone from the list and from the server.
        open.getOnItemLongClickListener().onItemLongClick(open, row, 1, 1);
        // The long press opens a confirm dialog, and tv_confirm accepts the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The deletion's answer comes from another thread, so the row count is polled until one
        // row is left.
        AppFlow.waitFor("the deletion", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return open.getAdapter().getCount() == 1;
            }
        });
        // The remaining row is unpaid, so the row deleted at position 1 was other.
        assertTrue(texts(open.getAdapter().getView(0, null, open)).contains("订单号：" + unpaid));

        // Tapping an order opens its page.
        open.getOnItemClickListener().onItemClick(open, open.getAdapter().getView(0, null, open), 0, 0);
        // startNext builds the Activity the tap asked for, so its intent and extras can be read.
        Activity page = AppFlow.startNext(list);
        assertTrue(page instanceof WebActivity);
        // jumpUrl points at the server's reading page for that order number.
        assertTrue(page.getIntent().getStringExtra("jumpUrl").startsWith(server.baseUrl() + "pages/reading.html?sn=" + unpaid));
    }

    @Test
    public void payingAnUnpaidOrderShowsThePayTypesAndTakesTheUnpaidResults() throws Exception {
        MyCsRecordListActivity list = openOrderList();
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        ListView open = waitForRows(list, 1, 2);
        // Row 0 of the unfinished tab is unpaid, priced 29.9.
        Dialog pay = pay(open, 0);
        // This account holds no coupon: no discount row, the order's own price.
        assertEquals(View.GONE, pay.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals("￥29.9", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        RecyclerView types = pay.findViewById(R.id.recyclerView);
        // The list of pay types in the dialog is measured and laid out by hand before its adapter
        // is read.
        types.measure(0, 0);
        types.layout(0, 0, 1000, 1000);
        assertEquals(2, types.getAdapter().getItemCount());
        // The order's name appears among all texts of the dialog's content view.
        assertTrue(texts(pay.findViewById(android.R.id.content)).contains("姻缘测算"));

        // WeChat Pay (the first type) is not on this device: the pay SDK's path for that.
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        // The flow has reached the WeChat step once the latest toast reads the not-installed
        // message.
        AppFlow.waitFor("the pay launch", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您还没有安装微信".equals(AppFlow.toast());
            }
        });

        // WeChat's answers come back through WXPayEntryActivity: cancelled, then "paid" while the
        // server still says unpaid (the order is polled, then given up), then paid for real.
        answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        // The cancel toast is read straight after answer() has run the looper, with no wait.
        assertEquals("支付取消", AppFlow.toast());
        answer(BaseResp.ErrCode.ERR_OK);
        AppFlow.waitFor("the polls to give up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "订单支付状态确认失败".equals(AppFlow.toast());
            }
        });
        // When the status check gives up, no order page is started.
        assertNull(shadowOf(list).getNextStartedActivity());

        // Now the server reports the order paid, so the next OK answer's status check can succeed.
        OrderRoutes.markPaid(unpaid);
        answer(BaseResp.ErrCode.ERR_OK);
        final MyCsRecordListActivity screen = list;
        AppFlow.waitFor("the paid order's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity
                // below still answers it.
                Intent next = shadowOf(screen).peekNextStartedActivity();
                return next != null;
            }
        });
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("jumpUrl").contains("sn=" + unpaid));
    }

    @Test
    public void aCouponLowersTheFirstOrderPaidAndIsThenUsedUp() throws Exception {
        // setUp signed PHONE in, so it is signed out before the coupon account signs in.
        signOut();
        AppFlow.login(COUPON_PHONE);
        OrderRoutes.create("流年运势", 29.9f, COUPON_PHONE);
        OrderRoutes.create("财运详批", 19.9f, COUPON_PHONE);
        // Neither of this account's orders is paid, so the finished tab is waited on for zero
        // rows.
        MyCsRecordListActivity list = openOrderList(0);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        ListView open = waitForRows(list, 1, 2);

        // The account's 5-yuan coupon is found and applied; the order read again costs 5 less.
        Dialog pay = pay(open, 0);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals("-￥5.0", ((TextView) pay.findViewById(R.id.tv_coupon_price)).getText().toString());
        // 29.9 - 5.0 = 24.9: tv_price shows the price after the coupon, and tv_total_price the
        // order's own price.
        assertEquals("￥24.9", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("￥29.9", ((TextView) pay.findViewById(R.id.tv_total_price)).getText().toString());
        // Dismissed before the next tap; pay() then waits for a dialog other than this one.
        pay.dismiss();

        // The coupon is used: the other order is paid at its own price.
        pay = pay(open, 1);
        assertEquals(View.GONE, pay.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals("￥19.9", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void aReadingPagesPayCallAppliesTheCouponStartsWeChatPayAndTakesTheCancel() throws Exception {
        // An account holding a 10-yuan coupon; the store's reading page in WebActivity, as a
        // txhl://public/go/ link opens it. The page's order is unowned until the app looks it up.
        signOut();
        AppFlow.login(VIP_PHONE);
        // Starts WebActivity directly with the extras that a go link would give it.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("jumpUrl", server.baseUrl() + "pages/reading.html?item=2");
        intent.putExtra("isShowHeader", true);
        WebActivity web = AppFlow.start(WebActivity.class, intent).get();
        android.webkit.WebView view = WebTabTest.webFragment(web).getWebView();
        // The page's markup is fetched separately from the address the WebView loaded, to find the
        // pay button's arguments.
        String page = AppFlow.fetch(shadowOf(view).getLastLoadedUrl());
        // Matches the first element whose handler is pay and whose single-quoted data-args mention
        // wechat; group 1 is the JSON handed to the pay handler.
        java.util.regex.Matcher call = java.util.regex.Pattern.compile("data-handler=\"pay\" data-args='([^']*wechat[^']*)'").matcher(page);
        assertTrue(call.find());

        // The bridge call carries callback id p1; the script it answers is not checked here.
        AppFlow.callFromPage(view, "pay", call.group(1), "p1");
        AppFlow.waitFor("the pay launch", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您还没有安装微信".equals(AppFlow.toast());
            }
        });
        answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(web.getString(R.string.s_pay_cancel), AppFlow.toast());
        // A cancelled payment leaves the web page open.
        assertTrue(!web.isFinishing());
        // Cuts order_sn out of the JSON arguments with a regex.
        String sn = call.group(1).replaceAll(".*\"order_sn\":\"([^\"]+)\".*", "$1");
        String again = AppFlow.fetch(server.baseUrl() + "pages/reading.html?sn=" + sn);
        // The order number and the fetched page form the failure message, so a failed check shows
        // both.
        assertTrue(sn + again, again.contains("姻缘测算 ￥19.9"));
    }

    @Test
    public void ordersStayWithThePhoneAcrossSignInsAndAnotherPhoneSeesNone() throws Exception {
        // Signing out and in as PHONE again must bring back the same orders, since the server
        // keeps them per phone.
        signOut();
        AppFlow.login(PHONE);
        // One finished row is expected, the order marked paid in setUp.
        MyCsRecordListActivity list = openOrderList(1);
        assertTrue(texts(listOf(list, 0).getAdapter().getView(0, null, listOf(list, 0))).contains("订单号：" + paid));
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        waitForRows(list, 1, 2);

        signOut();
        AppFlow.login(OTHER_PHONE);
        // OTHER_PHONE has no paid order, so the finished tab is waited on for zero rows.
        list = openOrderList(0);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Its one unfinished order is the one created for it in setUp, and none of PHONE's orders.
        ListView open = waitForRows(list, 1, 1);
        assertTrue(texts(open.getAdapter().getView(0, null, open)).contains("别人的订单"));
        assertEquals(0, listOf(list, 0).getAdapter().getCount());
    }

    /** Signs out from the profile screen, as the Me tab's user opens it; it closes once the account is cleared. */
    private static void signOut() throws Exception {
        final Activity profile = AppFlow.start(ModifyUserInfoActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ModifyUserInfoActivity.class)).get();
        // The logout button opens an AlertDialog whose positive button confirms the sign-out.
        profile.findViewById(R.id.tv_logout).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.waitFor("the sign-out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return profile.isFinishing();
            }
        });
        // The session must hold no user once the profile screen is finishing.
        assertTrue(!UserSession.getInstance().hasUser());
    }

    private MyCsRecordListActivity openOrderList() throws Exception {
        // Defaults to one finished row, the count for PHONE's orders from setUp.
        return openOrderList(1);
    }

    private MyCsRecordListActivity openOrderList(int finished) throws Exception {
        // Each call starts a new MainActivity with the list link and takes the screen that link
        // starts.
        MainActivity main = AppFlow.start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("txhl://user/ffsmorder/list/"))).get();
        // Runs 600 ms of looper clock so the route has started the list before startNext reads it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        MyCsRecordListActivity list = (MyCsRecordListActivity) AppFlow.startNext(main);
        // Waits on tab 0 until it shows the given count of finished orders.
        waitForRows(list, 0, finished);
        return list;
    }

    /** Taps the row's pay button and waits for the pay dialog. */
    private static Dialog pay(ListView open, int position) throws Exception {
        // Remembers the latest dialog before the tap, so an older dialog cannot end the wait.
        final Dialog before = ShadowDialog.getLatestDialog();
        // The pay button clicked belongs to a newly made row view from the adapter, not one on
        // screen.
        open.getAdapter().getView(position, null, open).findViewById(R.id.tv_pay).performClick();
        // A one-slot array lets the anonymous Callable hand the dialog it found back out.
        final Dialog[] shown = new Dialog[1];
        AppFlow.waitFor("the pay dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                shown[0] = dialog;
                // Only a new dialog that is showing and holds tv_confirm_pay counts as the pay
                // dialog.
                return dialog != null && dialog != before && dialog.isShowing() && dialog.findViewById(R.id.tv_confirm_pay) != null;
            }
        });
        return shown[0];
    }

    /**
     * The count must equal rows exactly: a tab that shows more rows than expected keeps the wait
     * going until it times out.
     */
    private static ListView waitForRows(final Activity list, final int tab, final int rows) throws Exception {
        final ViewPager pager = list.findViewById(R.id.viewPager);
        AppFlow.waitFor("tab " + tab + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tab's page may not exist yet, so the pager's child count guards the lookup
                // and the wait simply retries.
                View page = pager.getChildCount() > tab ? pageView(list, tab) : null;
                ListView lv = page == null ? null : (ListView) page.findViewById(R.id.listView);
                return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == rows;
            }
        });
        return (ListView) pageView(list, tab).findViewById(R.id.listView);
    }

    private static View pageView(Activity list, int tab) {
        // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
        // id>:<position>; the fragment is found by that tag.
        android.support.v4.app.Fragment fragment = ((android.support.v4.app.FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        // A missing fragment answers null, which the wait above treats as not ready yet.
        return fragment == null ? null : fragment.getView();
    }

    private static ListView listOf(Activity list, int tab) {
        return (ListView) pageView(list, tab).findViewById(R.id.listView);
    }

    /** What WeChat sends back after a payment: WXPayEntryActivity takes the answer. */
    private static void answer(int errCode) {
        // A fresh WXPayEntryActivity is built and created for each answer.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // onResp is called directly with the chosen errCode, then the looper runs so the app has
        // reacted before the caller checks toasts or intents.
        entry.onResp(resp);
        AppFlow.idle();
    }

    private static String texts(View view) {
        // Each text is followed by a | separator, gathered depth first, so contains() can match a
        // single label.
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            // Only TextViews contribute text; a TextView subclass that is also a ViewGroup would
            // give its own text and then its children's.
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            // Recurses into every child of a ViewGroup, covering nested layouts of a row or a
            // dialog.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    private static String sn(Map<String, Object> order) {
        // The order number is read as a String from the map's order_sn entry.
        return (String) order.get("order_sn");
    }
}
