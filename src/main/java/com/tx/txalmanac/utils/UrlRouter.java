/*
 * Turns content items and app-specific links into screen launches. openArticle, openWebPage and
 * openCsItemPage pack extras into intents for ArticleActivity or WebActivity. Each of them first
 * rewrites the URL through JumpUrlUtils.getJumpUrl with 32. routeUrl is the dispatcher. A "txhl"
 * URL is matched by host and exact path to a local screen or to a stored preference, and any other
 * scheme opens in WebActivity unless the call came from a browser. toCsItem adapts an order record
 * to the BaseCSItem that these methods take. isAppRunning scans the running processes.
 */
package com.tx.txalmanac.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dh.commonlibrary.utils.JumpUrlUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.ArticleActivity;
import com.tx.txalmanac.activity.CompassActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.MyCsRecordListActivity;
import com.tx.txalmanac.activity.RemindActivity;
import com.tx.txalmanac.activity.WebActivity;
import com.tx.txalmanac.activity.YiJiCategoryActivity;
import com.tx.txalmanac.activity.YunshiActivity;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.ZXItemBean;
import com.tx.txalmanac.callback.ShareListener;
import com.tx.txalmanac.delegate.LoginManager;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.List;

public class UrlRouter {

    /**
     * 打开文章
     */
    public static void openArticle(Context context, ZXItemBean bean, int from) {
        Intent articleIntent = new Intent(context, ArticleActivity.class);
        articleIntent.putExtra("articleId", bean.getArticle_id());
        articleIntent.putExtra("pic", bean.getPic());
        articleIntent.putExtra("url", JumpUrlUtils.getJumpUrl(context, bean.getUrl(), 32));
        articleIntent.putExtra("title", context.getString(R.string.app_name));
        articleIntent.putExtra("subtitle", bean.getTitle());
        articleIntent.putExtra("from", from);
        context.startActivity(articleIntent);
    }

    /**
     * 打开文章
     */
    public static void openArticle(Context context, ZXItemBean bean) {
        // Opens the article with a from value of 0.
        openArticle(context, bean, 0);
    }

    /**
     * 将订单信息转为测算项信息
     */
    public static BaseCSItem toCsItem(FFSMOrderInfoDetail rec) {
        BaseCSItem item = new BaseCSItem();
        item.setTitle(rec.getOrder_title());
        item.setUrl(rec.getOrder_url());
        // The image is only set when servers_info exists; the subtitle repeats the order title.
        if (rec.getServers_info() != null)
            item.setImage(rec.getServers_info().getPic());
        item.setSubtitle(rec.getOrder_title());
        return item;
    }

    /**
     * 打开网页
     */
    public static void openWebPage(Context context, String url, String shareImage, String description, boolean isNeedShowHeader, String headerTitle) {
        Intent webIntent = new Intent(context, WebActivity.class);
        webIntent.putExtra("jumpUrl", JumpUrlUtils.getJumpUrl(context, url, 32));
        webIntent.putExtra("isShowHeader", isNeedShowHeader);
        webIntent.putExtra("shareImageUrl", shareImage);
        webIntent.putExtra("headerTitle", headerTitle);
        webIntent.putExtra("title", context.getString(R.string.app_name));
        webIntent.putExtra("subtitle", description);
        // Always asks WebActivity to show its bottom refresh button.
        webIntent.putExtra("isNeedShowBottomRefreshBtn", true);
        context.startActivity(webIntent);
    }

    /**
     * 打开某一个项目
     */
    public static void openCsItemPage(Context context, BaseCSItem rec, String headTitle) {
        if (rec != null) {
            Intent csIntent = new Intent(context, WebActivity.class);

            csIntent.putExtra("jumpUrl", JumpUrlUtils.getJumpUrl(context, rec.getUrl(), 32));
            csIntent.putExtra("isShowHeader", true);
            csIntent.putExtra("shareImageUrl", rec.getImage());
            csIntent.putExtra("headerTitle", headTitle);
            csIntent.putExtra("title", context.getString(R.string.app_name));
            // An empty item title falls back to "测算".
            csIntent.putExtra("subtitle", TextUtils.isEmpty(rec.getTitle()) ? "测算" : rec.getTitle());
            csIntent.putExtra("isNeedShowBottomRefreshBtn", true);
            context.startActivity(csIntent);
        }
    }

    /**
     * 根据不同URL，打开不同页面
     * */
    public static void openCsItem(Context context, BaseCSItem rec) {
        routeUrl(context, rec, false, null);
    }

    /**
     * onRouteFailed is reported only for a null item, an empty URL or a URL without a scheme. A
     * txhl URL with a known host but an unmatched path does nothing and calls no listener.
     */
    public static void routeUrl(Context context, BaseCSItem rec, boolean fromBrower, ShareListener listener) {
        if (rec == null) {
            if (listener != null)
                listener.onRouteFailed();
            return;
        }
        String url = rec.getUrl();
        if (TextUtils.isEmpty(url)) {
            if (listener != null)
                listener.onRouteFailed();
            return;
        }
        Uri uri = Uri.parse(url);
        //不管URL路径是什么，只启动本地能处理的路由
        String protocol = uri.getScheme();
        if (TextUtils.isEmpty(protocol)) {
            if (listener != null)
                listener.onRouteFailed();
            return;
        } else if (protocol.equals("txhl")) {
            String host = uri.getHost();
            String path = uri.getPath();

            if ("public".equals(host)) { //参数url指定的页面在内置网页中打开
                if (path != null && path.equals("/go/")) {
                    String innerUrl = uri.getQueryParameter("url");
                    rec.setUrl(innerUrl);
                    String text = TextUtils.isEmpty(rec.getTitle()) ? "测算" : rec.getTitle();
                    openCsItemPage(context, rec, text);
                }
            } else if ("huangli".equals(host)) {
                if (path != null && path.equals("/home/")) {
                    Intent toAlmanacIntent = new Intent(context, MainActivity.class);
                    // The same MainActivity is opened on tab 0 for huangli and tab 1 for wnl
                    // below.
                    toAlmanacIntent.putExtra("currentIndex", 0);
                    context.startActivity(toAlmanacIntent);
                }
            } else if ("wnl".equals(host)) {
                if (path != null && path.equals("/home/")) {
                    Intent toAlmanacIntent = new Intent(context, MainActivity.class);
                    toAlmanacIntent.putExtra("currentIndex", 1);
                    context.startActivity(toAlmanacIntent);
                }
            } else if ("user".equals(host)) {
                if (path != null) {
                    if (path.equals("/ffsmorder/list/")) {
                        //需判断是否已登录
                        boolean loginResult = UserSession.getInstance().hasUser();
                        if (loginResult) {
                            Intent ffsmIntent = new Intent(context, MyCsRecordListActivity.class);
                            context.startActivity(ffsmIntent);
                        } else {
                            LoginManager.getInstance().init(context);
                            LoginManager.getInstance().login();
                        }
                    } else if (path.equals("/remind/")) {
                        Intent remindIntent = new Intent(context, RemindActivity.class);
                        context.startActivity(remindIntent);
                    }
                }
            } else if ("tool".equals(host)) {
                if (path != null) {
                    if (path.equals("/jinriyunshi/")) {
                        Intent yunshiIntent = new Intent(context, YunshiActivity.class);
                        context.startActivity(yunshiIntent);
                    } else if (path.equals("/jirichaxun/")) {
                        Intent jishichaxunIntent = new Intent(context, YiJiCategoryActivity.class);
                        context.startActivity(jishichaxunIntent);
                    } else if (path.equals("/jishenluopan/")) {
                        Calendar calendar = Calendar.getInstance();
                        // Calendar.MONTH is zero-based, hence the +1. The first character of
                        // today's day GanZhi selects the matching direction entry; if none
                        // matches, nothing opens.
                        String dayGanZhi = LunarCalendar.getDayGanZhi(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                        String dayGan = dayGanZhi.substring(0, 1);
                        for (AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean : AlmanacManager.getInstance().getLocalData().getData().getShen_fangwei()) {
                            if (shenFangweiBean.getDay_gan().equals(dayGan)) {
                                CompassActivity.start(context, calendar, shenFangweiBean);
                                break;
                            }
                        }
                    }
                }
            } else if ("spread".equals(host)) {
                if (!TextUtils.isEmpty(path)) {
                    String path1 = path.substring(1, path.length());
                    PreferenceHelper.getInstance().putString("spread", path1);
                    PreferenceHelper.getInstance().putLong("spread_create_time", System.currentTimeMillis());
                }
            } else {
                // Unrecognised txhl hosts go to the listener's onUnknownRoute, if a listener was
                // given.
                if (listener != null)
                    listener.onUnknownRoute(context, rec, uri);
            }
        } else {
            //其他协议的链接在内置网页中打开
            if (fromBrower) {
                // Links from a browser with a non-txhl scheme are ignored without notifying the
                // listener.
                return;
            }
            String text = TextUtils.isEmpty(rec.getTitle()) ? "测算" : rec.getTitle();
            openCsItemPage(context, rec, text);
        }
    }

    /**
     * 判断指定进程是否在运行
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            for (int i = 0; i < list.size(); i++) {
                ActivityManager.RunningAppProcessInfo info = list.get(i);
                // The process name must equal packageName exactly, so a secondary process such as
                // "pkg:remote" does not count.
                if (info.processName.equals(packageName)) {
                    LogUtils.debug("PushLaunch", String.format("the %s is running, isAppAlive return true", packageName));
                    return true;
                }
            }
            LogUtils.debug("PushLaunch", String.format("the %s is not running, isAppAlive return false", packageName));
        } else {
            // Without an ActivityManager the app is assumed to be running.
            return true;
        }
        return false;
    }
}
