/*
 * Robolectric tests that open WebActivity on pages from a local server and check what each share
 * target does. setUp starts the server before each test, and tearDown clears the logged-in user
 * and stops it, so no login or server carries over between tests. The first test runs with no
 * WeChat or QQ client and checks the toast each target gives. The second installs WeChat first and
 * checks the message handed to WeChat.
 */
package com.tx.txalmanac.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dh.mysharelib.IdRes;
import com.dh.mysharelib.StringRes;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.ScreenDump;
import com.tx.txalmanac.activity.Screens;
import com.tx.txalmanac.activity.WeatherShareTest;
import com.tx.txalmanac.activity.WebActivity;
import com.updrv.po.lifecalendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * A web page names its share link; the share icon opens the share sheet with its four
 * targets, and each target takes the app's path for this device (no WeChat or QQ client).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Started fresh for each test; its baseUrl() prefixes every page URL the tests load and
     * compare.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppFlow.startServer();
        new WeatherShareTest().enableClicks();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clearUser();
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPageSharedToEachTargetTakesThatTargetsPath() throws Exception {
        // As UrlRouter.openCsItemPage opens a store page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        // WebActivity reads these extras: jumpUrl is the page to load, and isShowHeader shows the
        // header that holds the share icon. The title is checked later as the QQ share title.
        intent.putExtra("jumpUrl", server.baseUrl() + "pages/ffsm.html");
        intent.putExtra("isShowHeader", true);
        intent.putExtra("title", "黄历");
        intent.putExtra("subtitle", "测算");
        WebActivity web = AppFlow.start(WebActivity.class, intent).get();
        View shareIcon = web.findViewById(R.id.iv_header_right);

        WebView page = WebTabTest.webFragment(web).getWebView();
        // The page calls its shareUrl handler with callback id s1. idle() then runs the queued UI
        // work before the share icon's visibility is checked.
        AppFlow.callFromPage(page, "shareUrl", "{\"url\":\"" + server.baseUrl() + "pages/reading.html?item=1\"}", "s1");
        AppFlow.idle();
        assertEquals(View.VISIBLE, shareIcon.getVisibility());

        // The order must match the grid's adapter positions, because the loop below clicks
        // position i and expects targets[i] there. Positions 0 and 1 are the WeChat targets, and 2
        // and 3 are QQ and Qzone.
        String[] targets = {web.getString(StringRes.wx), web.getString(StringRes.wx_friends), web.getString(StringRes.qq),
                web.getString(StringRes.qzone)};
        // paths[i] is the toast expected for targets[i]. Both WeChat targets give the
        // not-installed text. Both QQ targets give the share-failed text, a colon, and the message
        // the Tencent class reports.
        String[] paths = {web.getString(StringRes.s_un_isWXAppInstalled), web.getString(StringRes.s_un_isWXAppInstalled),
                web.getString(StringRes.s_share_failed) + ":QQ is not available",
                web.getString(StringRes.s_share_failed) + ":QQ is not available"};
        // The sheet shows the four targets and 取消, which closes it.
        shareIcon.performClick();
        // The dialog the click just opened; idle() lets it lay out before the screen dump.
        Dialog shown = ShadowDialog.getLatestDialog();
        AppFlow.idle();
        ScreenDump.dump(web, "share-sheet", shown.getWindow().getDecorView());
        for (String target : targets) {
            Screens.word(shown.getWindow().getDecorView(), target);
        }
        Screens.word(shown.getWindow().getDecorView(), "取消").performClick();
        // Tapping 取消 must close the sheet without picking any target.
        assertTrue(!shown.isShowing());

        // The sheet is reopened for each target, because a target's click closes it (checked
        // below).
        for (int i = 0; i < targets.length; i++) {
            shareIcon.performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            RecyclerView grid = sheet.findViewById(IdRes.recyclerView_share);
            // A RecyclerView creates view holders only after a layout pass. Without this measure
            // and layout at 1080 by up to 1000 pixels, findViewHolderForAdapterPosition would find
            // no holder.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            grid.layout(0, 0, 1080, 1000);
            assertEquals(4, grid.getAdapter().getItemCount());
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(texts(item).contains(targets[i]));
            item.performClick();
            AppFlow.idle();
            // The target's name is the assertion message, so a failure names the target whose
            // toast was wrong.
            assertEquals(targets[i], paths[i], AppFlow.toast());
            assertTrue(!sheet.isShowing());
            // Only positions 2 (QQ) and 3 (Qzone) reach the Tencent class, which keeps the last
            // share in static fields. lastShareToQzone must be true only for i == 3.
            if (i >= 2) {
                // what reached the QQ SDK: the page's link with its title and subtitle
                Bundle share = Tencent.lastShare;
                assertEquals(i == 3, Tencent.lastShareToQzone);
                assertEquals(server.baseUrl() + "pages/reading.html?item=1", share.getString("targetUrl"));
                assertEquals("黄历", share.getString("title"));
                assertEquals(web.getString(R.string.app_name), share.getString("appName"));
                // The summary key is only required to be present; its value is not checked.
                assertTrue(share.containsKey("summary"));
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withWeChatAPagesLinkReachesWeChatWithItsImage() throws Exception {
        // With WeChat installed, the share reaches the WeChat API instead of producing the
        // not-installed toast.
        WeatherShareTest.installWeChat();
        // As UrlRouter.openCsItemPage opens a store item with its image (here one already on the device).
        java.io.File image = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "item.png");
        android.graphics.Bitmap art = android.graphics.Bitmap.createBitmap(240, 240, android.graphics.Bitmap.Config.ARGB_8888);
        art.eraseColor(0xFFCC3333);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            art.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("jumpUrl", server.baseUrl() + "pages/ffsm.html");
        intent.putExtra("isShowHeader", true);
        intent.putExtra("shareImageUrl", image.getAbsolutePath());
        intent.putExtra("title", "黄历");
        // This subtitle, not the title, is what WeChat receives: it is the chat description and
        // the Moments title.
        intent.putExtra("subtitle", "姻缘测算");
        WebActivity web = AppFlow.start(WebActivity.class, intent).get();
        String link = server.baseUrl() + "pages/reading.html?item=1";
        AppFlow.callFromPage(WebTabTest.webFragment(web).getWebView(), "shareUrl", "{\"url\":\"" + link + "\"}", "s1");
        AppFlow.idle();

        // The image is fetched first; then the web page message goes to WeChat.
        SendMessageToWX.Req chat = WeatherShareTest.sendToWeChat(web, 0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals(link, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        assertEquals("姻缘测算", chat.message.description);
        assertTrue(chat.message.thumbData.length > 0);
        SendMessageToWX.Req moments = WeatherShareTest.sendToWeChat(web, 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("姻缘测算", moments.message.title);
    }

    /**
     * Collects the text of a view tree. A TextView gives its own text, and a ViewGroup joins its
     * children's results, each followed by '|'. Any other view gives "". For example, a holder
     * with an ImageView and a TextView "QQ" gives "|QQ|".
     */
    private static String texts(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }
}
