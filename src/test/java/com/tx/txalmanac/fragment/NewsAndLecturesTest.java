/*
 * Runs MainActivity with NetworkClient pointed at a local server and checks the news tab, the
 * article screen and the lectures tab through what they show. Tabs are opened by clicking children
 * of main_tab_group. Lists fill only after network replies, so the tests poll with waitUntil,
 * which alternates 600 ms of main-looper time with 10 ms real sleeps. ScreenDump.dump records
 * named screens along the way.
 */
package com.tx.txalmanac.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.commonlibrary.net.NetworkClient;
import com.dh.commonutilslib.ToastViewIds;
import com.tx.txalmanac.ScreenDump;
import com.tx.txalmanac.activity.ArticleActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.updrv.po.lifecalendar.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * News and lectures as a user runs them: the news tab lists the recommended articles, a category
 * tab lists its own, a tapped article opens with its title and page; an unknown article shows the
 * server's message; the lectures tab shows block 101's lectures as tabs of pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsAndLecturesTest {
    /**
     * A new server for each test method; its base URL is set on NetworkClient before the activity
     * is built.
     */
    private final StandInServer server = new StandInServer();
    private Activity main;

    @Before
    public void startServer() throws Exception {
        NetworkClient.setBaseUrl(server.start(0));
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newsTabsListArticlesAndOneOpensWithItsTitleAndPage() throws Exception {
        // Tab index 4 is the news tab; pageList waits for the news sub-fragment with "currentItem"
        // 0 and its view.
        tab(4);
        ViewPager pager = main.findViewById(R.id.viewPager_zx);
        RecyclerView list = pageList(pager, 0);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        ScreenDump.dump(main, "news-1-recommended");
        assertTrue(ScreenDump.visibleTexts(list).contains("今日宜忌怎么看"));

        pager.setCurrentItem(1);
        RecyclerView fortune = pageList(pager, 1);
        waitUntil(() -> fortune.getAdapter().getItemCount() > 0);
        // Measures and lays the list out at 720×1000 so getChildAt(0) returns a laid-out row.
        layout(fortune);
        ScreenDump.dump(main, "news-2-fortune");
        assertEquals("本周星座运势", ((TextView) fortune.getChildAt(0).findViewById(R.id.tv_zx_normal_title)).getText().toString());
        assertEquals("341评", ((TextView) fortune.getChildAt(0).findViewById(R.id.tv_zx_normal_comment)).getText().toString());

        fortune.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
        // The tapped article's id, "2001", must reach ArticleActivity, and the WebView must load
        // that article's page path.
        assertEquals("2001", open.getStringExtra("articleId"));
        Activity article = Robolectric.buildActivity(ArticleActivity.class, open).setup().get();
        idle();
        assertEquals("本周星座运势", ((TextView) article.findViewById(R.id.tv_header_mid)).getText().toString());
        WebViewFragment page = (WebViewFragment) ((android.support.v4.app.FragmentActivity) article)
                .getSupportFragmentManager().findFragmentById(R.id.layout_webview_container);
        waitUntil(() -> shadowOf(page.getWebView()).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().contains("pages/article/2001.html"));
        // the article's info comes back without the error toast
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void anUnknownArticleShowsTheServersMessage() throws Exception {
        // Built directly with an id the server does not know. The toast text is read from its
        // custom view through ToastViewIds.toastMessage.
        Intent open = new Intent(main, ArticleActivity.class);
        open.putExtra("articleId", "9999");
        open.putExtra("url", server.baseUrl() + "pages/article/9999.html");
        open.putExtra("subtitle", "已下架的文章");
        Robolectric.buildActivity(ArticleActivity.class, open).setup();
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("文章不存在", ((TextView) ShadowToast.getLatestToast().getView().findViewById(ToastViewIds.toastMessage)).getText().toString());
    }

    @Test
    public void lecturesTabShowsBlock101AsTabsOfPages() throws Exception {
        // Tab index 5 is the lectures tab; its header gains children once block 101's lectures
        // load, one per lecture tab.
        tab(5);
        LinearLayout header = main.findViewById(R.id.layout_lecture_header);
        waitUntil(() -> header.getChildCount() > 0);
        ScreenDump.dump(main, "lectures-1");
        assertEquals(2, header.getChildCount());
        assertEquals("名师讲堂", ((TextView) header.getChildAt(0)).getText().toString());
        // The home tab has a pager with the same id: look inside the lectures tab.
        ViewPager pager = lectureTab().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());

        // Clicking the second header child must move the lecture pager to page 1.
        header.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("国学入门", pager.getAdapter().getPageTitle(1).toString());
    }

    /**
     * View of the first LectureFragment among the activity's support fragments; throws
     * AssertionError when there is none.
     */
    private android.view.View lectureTab() {
        for (android.support.v4.app.Fragment fragment : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LectureFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no lectures tab");
    }

    private void tab(int position) {
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(position).performClick();
        idle();
    }

    private RecyclerView pageList(ViewPager pager, int position) throws Exception {
        // A one-element array lets the lambda store the fragment it finds, since a lambda may only
        // capture effectively final locals.
        ZXSubFragment[] page = new ZXSubFragment[1];
        waitUntil(() -> (page[0] = subFragment(position)) != null && page[0].getView() != null);
        return page[0].getView().findViewById(R.id.listView_zx);
    }

    /**
     * Searches the child fragments of each ZXFragment for the ZXSubFragment whose "currentItem"
     * argument equals position; returns null until one is attached.
     */
    private ZXSubFragment subFragment(int position) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ZXFragment) {
                for (android.support.v4.app.Fragment sub : f.getChildFragmentManager().getFragments()) {
                    if (sub instanceof ZXSubFragment && sub.getArguments().getInt("currentItem") == position) {
                        return (ZXSubFragment) sub;
                    }
                }
            }
        }
        return null;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1000);
    }

    /**
     * Up to 300 rounds, always followed by one more idle. It does not fail when the condition
     * never holds; the caller's next assertion reports that.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /**
     * Advances the main looper's clock by 600 ms and runs every task that falls due in that time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }
}
