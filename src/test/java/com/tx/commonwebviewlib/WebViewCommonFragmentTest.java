/*
 * Drives the web page fragment under Robolectric against a local HTTP server on a free port. The
 * server answers the white-list path with a two-host list and every other path with a failure
 * body. Each test builds a fresh activity and fragment through open and waits for the web view to
 * report a URL. It then acts as the page by reflectively calling the bridge object's callHandler,
 * and reads the last script the web view evaluated. setUp resets the server, the network base URL,
 * the stored white list and the user session, so the request count and the cached list start empty
 * in each test.
 */
package com.tx.commonwebviewlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.net.NetworkClient;
import com.sun.net.httpserver.HttpServer;
import com.tx.commonwebviewlib.bean.WebWhiteListData;
import com.tx.loginmodule.session.UserSession;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The web page fragment loads its page, answers the page's bridge calls, gives the login
 * token only to white-listed hosts, hands other schemes to the system and shows its error page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WebViewCommonFragmentTest {
    private HttpServer server;
    /**
     * Counts hits on the white-list path; the caching test expects it to stay at one after a
     * second fragment opens.
     */
    private final AtomicInteger whiteListRequests = new AtomicInteger();
    private String pageUrl;
    private WebViewCommonFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress for both
        // the base URL and the page URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The default reply for any path is a status-0 body, so a request other than the white
            // list gets a failure answer; the HTTP status is 200 either way.
            String reply = "{\"status\":0,\"error_code\":404,\"msg\":\"no route\"}";
            // Matched by path suffix, so whatever prefix the client puts before the route still
            // reaches the list.
            if (exchange.getRequestURI().getPath().endsWith("app.whitelist/atdomain.html")) {
                whiteListRequests.incrementAndGet();
                reply = "{\"status\":1,\"error_code\":0,\"msg\":\"\",\"data\":{\"list\":[\"127.0.0.1\",\"example.org\"]}}";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The declared length is the byte count of the UTF-8 body, so the client reads exactly
            // that many bytes.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // Set before any fragment opens, so its white-list request goes to this server.
        NetworkClient.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
        // Emptying the stored list makes the first fragment of each test fetch it, which the
        // request count relies on.
        DataSupport.deleteAll(WebWhiteListData.class);
        // Each test starts logged out; tearDown clears the session again so a saved token does not
        // carry into the next test.
        UserSession.getInstance().clearUser();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clearUser();
        server.stop(0);
    }

    /**
     * Overwrites the shared fragment field, so after a second call every later assertion reaches
     * the new fragment.
     */
    private void open(String from) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new WebViewCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("jumpUrl", pageUrl);
        bundle.putBoolean("isNeedShowBottomNav", true);
        fragment.setArguments(bundle);
        // commitNow attaches the fragment synchronously, so its views exist before polling begins.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until the web view reports a URL, that is, until the fragment has started its
        // load.
        idleUntil(() -> fragment.webView.getUrl() != null);
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about 3 s, so the server thread can answer between looper
        // runs; on timeout it returns quietly and leaves the failure to the assertions.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last run of the main looper handles anything posted by work that finished during the
        // final poll.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a bridge handler as the page would and returns the script that carries the answer. */
    private String callFromPage(String name, String data) throws Exception {
        Object nativeSide = shadowOf(fragment.webView).getJavascriptInterface("JsBridgeNative");
        Method call = nativeSide.getClass().getMethod("callHandler", String.class, String.class, String.class);
        call.setAccessible(true);
        // "cb_1" is the callback id echoed in the answer script, as in _reply("cb_1", ...).
        call.invoke(nativeSide, name, data, "cb_1");
        // The answer is evaluated on the main thread, so the looper must run before the last
        // evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(fragment.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageLoadsAndBridgeAnswersLoginState() throws Exception {
        open("main_cs");

        assertEquals(pageUrl, shadowOf(fragment.webView).getLastLoadedUrl());
        assertTrue(fragment.progressBar.getVisibility() == View.VISIBLE);
        // With no user signed in, isLogin answers "0".
        assertEquals("WebViewJavascriptBridge._reply(\"cb_1\",\"0\")", callFromPage("isLogin", "{}"));
        // The page's sign-out answers with no user signed in too.
        assertEquals("WebViewJavascriptBridge._reply(\"cb_1\",\"退出成功\")", callFromPage("logout", "{}"));
    }

    @Test
    public void tokenGoesOnlyToWhiteListedHostsAndListIsCached() throws Exception {
        // The token (3600 s lifetime) is saved before the fragment opens, so the page sees a
        // logged-in session.
        UserSession.getInstance().saveToken("tok-1", 3600L);
        open("main_cs");
        // Waits until the fetched list is stored as a single row.
        idleUntil(() -> DataSupport.findAll(WebWhiteListData.class).size() == 1);

        assertEquals("WebViewJavascriptBridge._reply(\"cb_1\",\"tok-1\")", callFromPage("getCurrentAccessToken", "{}"));
        // ads.example.com is not in the list (only example.org is), so the same call now answers
        // with an empty string.
        fragment.loadUrl("http://ads.example.com/landing.html");
        assertEquals("WebViewJavascriptBridge._reply(\"cb_1\",\"\")", callFromPage("getCurrentAccessToken", "{}"));

        // A second page within the hour reads the stored list and asks the server nothing.
        open("main_cs");
        // The second fragment finds the page trusted from the stored row alone, so the request
        // count stays at 1.
        idleUntil(() -> fragment.isTrustedPage());
        assertEquals(1, whiteListRequests.get());
        // The token saved earlier makes isLogin answer "1" this time.
        assertEquals("WebViewJavascriptBridge._reply(\"cb_1\",\"1\")", callFromPage("isLogin", "{}"));
    }

    @Test
    public void confirmDialogAnswersWithTheButtonPressed() throws Exception {
        open("main_cs");
        callFromPage("showModal", "{\"content\":\"确定删除?\",\"showCancel\":true,\"cancelText\":\"取消\",\"confirmText\":\"确定\"}");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the negative button is expected to answer "0" and close the dialog; the
        // positive button below answers "1".
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WebViewJavascriptBridge._reply(\"cb_1\",\"0\")", shadowOf(fragment.webView).getLastEvaluatedJavascript());
        assertFalse(dialog.isShowing());

        // Without a cancel button the page leaves cancelText out.
        callFromPage("showModal", "{\"content\":\"已保存\",\"showCancel\":false,\"confirmText\":\"好\"}");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WebViewJavascriptBridge._reply(\"cb_1\",\"1\")", shadowOf(fragment.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void otherSchemesGoToTheSystemAndWebLinksStay() throws Exception {
        open("main_cs");
        // Builds a client over the opened fragment so its handlers can be called directly.
        FragmentWebViewClient client = new FragmentWebViewClient(fragment);

        // The test expects false for an https link and true for a link with another scheme.
        assertFalse(client.a(fragment.webView, "https://example.org/next.html"));
        assertTrue(client.a(fragment.webView, "weixin://wap/pay?prepayid=1"));
        // After the true result, the test expects a VIEW intent carrying the same URL string to
        // have been started from the fragment's activity.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", intent.getDataString());
    }

    @Test
    public void loadErrorShowsErrorPageAndRetryReloads() throws Exception {
        // A null from value: this test does not depend on the caller.
        open(null);
        FragmentWebViewClient client = new FragmentWebViewClient(fragment);

        // Passes an error code, a description and the failing URL as they stand; the test expects
        // the error view shown and the progress bar hidden.
        client.a(fragment.webView, -2, "net::ERR_NAME_NOT_RESOLVED", pageUrl);
        assertEquals(View.VISIBLE, fragment.errorView.getVisibility());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());

        // Tapping retry is expected to hide the error view and show the progress bar again.
        fragment.getView().findViewById(WebViewIds.tv_retry).performClick();
        assertEquals(View.GONE, fragment.errorView.getVisibility());
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
    }
}
