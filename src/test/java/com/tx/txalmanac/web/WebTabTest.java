/*
 * Robolectric tests of the JavaScript bridge between the app's web pages and its handlers, run
 * against a local server. startMain launches MainActivity and waits until the saved store-page
 * setting names the server's page, so clicking tab 2 loads a known URL. Each page call carries a
 * callback id, and its answer is compared with the string reply() builds. Handlers that answer at
 * once return that string from callFromPage. Handlers that answer later return null, and their
 * answer is read from the WebView's last evaluated JavaScript. Bridge calls are made only after
 * the white list rows are stored.
 */
package com.tx.txalmanac.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dh.commonutilslib.PreferenceHelper;
import com.tx.commonwebviewlib.bean.WebWhiteListData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.WebActivity;
import com.tx.txalmanac.fragment.WebViewFragment;
import com.updrv.po.lifecalendar.R;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The web tab loads the store page the server's configuration names; the page's calls reach
 * the app's handlers and the answers go back to the page; a link opens WebActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabTest {
    private StandInServer server;
    /**
     * Cached from server.baseUrl() in setUp; every expected URL is built from it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        server = AppFlow.startServer();
        base = server.baseUrl();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clearUser();
        server.stop();
    }

    @Test
    public void webTabShowsTheStorePageAndAnswersItsCalls() throws Exception {
        MainActivity main = startMain().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(2).performClick();
        AppFlow.idle();
        final WebViewFragment tab = webFragment(main);
        WebView web = tab.getWebView();
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The tab adds a spread query parameter to the configured page, so only the prefix is
        // fixed.
        assertTrue(loaded, loaded.startsWith(base + "pages/ffsm.html?spread="));
        // The served page must declare each handler in a data-handler attribute. The handler name
        // is the message, so a failure names the missing one.
        String page = AppFlow.fetch(loaded);
        for (String handler : new String[]{"isLogin", "getCurrentAccessToken", "getCurrentUserInfo", "login",
                "showLoading", "hideLoading", "showModal", "openPage", "shareAppMessage", "logout"}) {
            assertTrue(handler, page.contains("data-handler=\"" + handler + "\""));
        }
        // Waits until the white list is stored in the database before any login call. The last
        // test shows that a page off that list is answered as if no one were logged in.
        AppFlow.waitFor("the white list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !DataSupport.findAll(WebWhiteListData.class).isEmpty();
            }
        });

        assertEquals(reply("c1", "0"), AppFlow.callFromPage(web, "isLogin", "{}", "c1"));
        // Before login isLogin answers "0" and after it "1". The token returned by AppFlow.login
        // must come back unchanged from getCurrentAccessToken.
        String token = AppFlow.login("13511223344");
        assertEquals(reply("c2", "1"), AppFlow.callFromPage(web, "isLogin", "{}", "c2"));
        assertEquals(reply("c3", token), AppFlow.callFromPage(web, "getCurrentAccessToken", "{}", "c3"));
        assertTrue(AppFlow.callFromPage(web, "getCurrentUserInfo", "{}", "c4").contains(token));
        assertEquals(reply("c5", "1"), AppFlow.callFromPage(web, "showLoading", "{\"content\":\"加载中\",\"mask\":true}", "c5"));
        assertEquals(reply("c6", "1"), AppFlow.callFromPage(web, "hideLoading", "{}", "c6"));

        // showModal answers only when a button is pressed, so the call returns null. The negative
        // button sends "0" back to the page.
        assertNull(AppFlow.callFromPage(web, "showModal",
                "{\"content\":\"确定？\",\"showCancel\":true,\"cancelText\":\"取消\",\"confirmText\":\"确定\"}", "c7"));
        AlertDialog modal = (AlertDialog) ShadowDialog.getLatestDialog();
        modal.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.idle();
        assertEquals(reply("c7", "0"), shadowOf(web).getLastEvaluatedJavascript());

        assertEquals(reply("c8", "1"), AppFlow.callFromPage(web, "openPage", "{\"page\":\"register\"}", "c8"));
        assertEquals("com.tx.txalmanac.activity.RegisterActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The chooser wraps the real send intent. Its text is desc, a newline, then link; the
        // title does not appear in it.
        assertEquals(reply("c9", "1"), AppFlow.callFromPage(web, "shareAppMessage",
                "{\"title\":\"测算\",\"desc\":\"看看你的运势\",\"link\":\"reading.html\"}", "c9"));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("看看你的运势\nreading.html", send.getStringExtra(Intent.EXTRA_TEXT));

        // A login asked for with a way back: the login screen opens (one-click login is off).
        assertNull(AppFlow.callFromPage(web, "login", "{\"backUrl\":\"txhl://user/remind/\"}", "c10"));
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginActivity"));
        com.tx.txalmanac.bean.LoginEvent loggedIn = new com.tx.txalmanac.bean.LoginEvent();
        loggedIn.setAction(4); // what LoginActivity posts when that login succeeds
        org.greenrobot.eventbus.EventBus.getDefault().post(loggedIn);
        AppFlow.idle();
        assertEquals(reply("c10", "1"), shadowOf(web).getLastEvaluatedJavascript());
        assertEquals("com.tx.txalmanac.activity.RemindActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // logout answers with the message 退出成功 and clears the stored user.
        assertEquals(reply("c11", "退出成功"), AppFlow.callFromPage(web, "logout", "{}", "c11"));
        assertFalse(UserSession.getInstance().hasUser());
    }

    @Test
    public void aTxhlLinkInThePageOpensWebActivity() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(2).performClick();
        AppFlow.idle();
        WebView web = webFragment(main).getWebView();
        String reading = base + "pages/reading.html?item=1";
        // URLEncoder percent-encodes the reading URL, so it stays a single url parameter. For
        // example, "?item=1" becomes "%3Fitem%3D1" and cannot be read as a query of the txhl link.
        String link = "txhl://public/go/?url=" + URLEncoder.encode(reading, "UTF-8");
        assertTrue(AppFlow.fetch(shadowOf(web).getLastLoadedUrl()).contains(link));

        // The user taps the link: the system hands it to the activity that takes txhl:// links.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse(link), view.getData());
        // The package manager resolves that intent to MainActivity, which receives txhl links.
        assertEquals(MainActivity.class.getName(),
                main.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        controller.newIntent(view);
        // Delivers the link to the running MainActivity and runs main-thread work due within 600
        // ms before the next started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));

        WebActivity webActivity = (WebActivity) AppFlow.startNext(main);
        String opened = shadowOf(webFragment(webActivity).getWebView()).getLastLoadedUrl();
        // The reading URL already has a query, so spread is added with '&'. The tab's own page at
        // the start got "?spread=" instead.
        assertTrue(opened, opened.startsWith(reading + "&spread="));
    }

    @Test
    public void aPageOutsideTheWhiteListDoesNotGetTheLogin() throws Exception {
        AppFlow.login("13511223344");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebActivity.class);
        // A page host that is not on the white list.
        intent.putExtra("jumpUrl", "https://other.example/page.html");
        WebActivity activity = AppFlow.start(WebActivity.class, intent).get();
        AppFlow.waitFor("the white list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !DataSupport.findAll(WebWhiteListData.class).isEmpty();
            }
        });
        WebView web = webFragment(activity).getWebView();
        // Even with a logged-in user, this page gets "0" from isLogin and an empty token.
        assertEquals(reply("w1", "0"), AppFlow.callFromPage(web, "isLogin", "{}", "w1"));
        assertEquals(reply("w2", ""), AppFlow.callFromPage(web, "getCurrentAccessToken", "{}", "w2"));
    }

    /** Main screen, once the server's configuration (block 153) has named the store page. */
    private ActivityController<MainActivity> startMain() throws Exception {
        ActivityController<MainActivity> controller = AppFlow.start(MainActivity.class, new Intent());
        // Returning only after this setting matches lets the tests compare the loaded URL against
        // base.
        AppFlow.waitFor("the store page setting", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (base + "pages/ffsm.html").equals(PreferenceHelper.getInstance().getString("ffsmurl"));
            }
        });
        return controller;
    }

    static String reply(String id, String data) {
        // Builds the exact JavaScript the bridge evaluates. For example, reply("c1", "0") gives
        // WebViewJavascriptBridge._reply("c1","0"), with data placed between the quotes as given.
        return "WebViewJavascriptBridge._reply(\"" + id + "\",\"" + data + "\")";
    }

    /**
     * Returns the first WebViewFragment in the activity's support fragment manager. If there is
     * none it throws AssertionError, so the test fails naming the activity. ShareTest also uses
     * it.
     */
    static WebViewFragment webFragment(android.support.v4.app.FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewFragment) {
                return (WebViewFragment) fragment;
            }
        }
        throw new AssertionError("no web page on " + activity);
    }
}
