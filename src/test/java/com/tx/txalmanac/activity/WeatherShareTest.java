/*
 * Drives the weather screen's share flow under Robolectric and checks what each share target
 * receives. Each test opens the weather screen against the weather server that is started once for
 * the class, adds a city by search, and then taps the share icon and a cell of the share sheet
 * through pick. sendToWeChat reads back the intent the WeChat SDK starts and rebuilds the request
 * from its extras. answerFromWeChat simulates WeChat's reply by building WXEntryActivity from a
 * response bundle, and Weibo's reply comes as a result returned to the weather screen. The toast
 * helper reads the app's own toast view when there is one.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dh.mysharelib.IdRes;
import com.dh.mysharelib.StringRes;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.tx.txalmanac.wxapi.WXEntryActivity;
import com.updrv.po.lifecalendar.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the weather screen: the share icon builds the day's weather message (title, text, the
 * app's link, the icon as image) and each target hands it to its SDK; WeChat's answer comes back
 * through WXEntryActivity, Weibo's through the screen's activity result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherShareTest {
    /**
     * The exact link every target's message must carry, so a change in the app's share URL fails
     * the WeChat, QQ and Weibo checks alike.
     */
    static final String LINK = "http://a.app.qq.com/o/simple.jsp?pkgname=com.tx.txalmanac";

    @BeforeClass
    public static void startWeatherServer() throws Exception {
        // Reuses WeatherActivityTest's server so both classes hit the same one, and @BeforeClass
        // runs it once before any test here.
        WeatherActivityTest.startWeatherServer();
    }

    /**
     * ButterKnife ignores clicks until a runnable it posted after the last click has run; one left
     * by an earlier test whose looper was thrown away would keep every click here ignored.
     */
    @org.junit.Before
    public void enableClicks() throws Exception {
        com.tx.txalmanac.account.AppDriver.resetLibraryState();
    }

    @Test
    public void weatherSharedToWeChatMomentsAndQq() throws Exception {
        // This has to come before the share: the WeChat SDK only starts WeChat when it finds the
        // package with the expected signature.
        installWeChat();
        WeatherActivity weather = WeatherActivityTest.openWeather();
        WeatherActivityTest.addBySearch(weather, "杭州");
        // The expected title is the app name followed by a fixed sentence naming the searched
        // city, and it is reused for chat, QQ and the seven-day share.
        String title = weather.getString(R.string.app_name) + "为你播报杭州市的天气情况";

        // WeChat chat: a web page with the title, the day's text, the app's link and the icon.
        SendMessageToWX.Req chat = sendToWeChat(weather, 0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals(title, chat.message.title);
        // The pattern asks for two entries of the form "city day weather low/high°C;", and the
        // integers may be negative, e.g. "杭州市 今天 X 3/12°C;明天 Y -1/8°C;". The description itself is
        // the failure message.
        assertTrue(chat.message.description, chat.message.description.matches("杭州市 今天 .+ -?\\d+/-?\\d+°C;明天 .+ -?\\d+/-?\\d+°C;"));
        assertEquals(LINK, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        assertTrue(chat.message.thumbData.length > 0);

        // WeChat cancelled: the answer comes back through WXEntryActivity, which closes.
        WxBeans app = new WxBeans();
        // Registering just before the reply lets the counter see the WxBean posts made while
        // WXEntryActivity handles it, and unregistering right after stops later posts from being
        // counted, so the count is exactly 1.
        org.greenrobot.eventbus.EventBus.getDefault().register(app);
        // -2 is the WeChat SDK's user-cancel error code.
        WXEntryActivity entry = answerFromWeChat(SendMessageToWX.Resp.class, -2);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(app);
        assertTrue(entry.isFinishing());
        assertEquals(1, app.count);

        // Moments: the text is the title there.
        SendMessageToWX.Req moments = sendToWeChat(weather, 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        // Moments gets no description line of its own, so the chat description is expected as the
        // title.
        assertEquals(chat.message.description, moments.message.title);
        assertEquals(LINK, ((WXWebpageObject) moments.message.mediaObject).webpageUrl);

        // QQ: the link with the icon's file; no QQ here, so the app's failure path.
        pick(weather, 2);
        // This is the bundle last recorded on Tencent's share. lastShareToQzone being false means
        // the share took the QQ path and not the Qzone one.
        Bundle qq = Tencent.lastShare;
        assertFalse(Tencent.lastShareToQzone);
        assertEquals(title, qq.getString("title"));
        assertEquals(LINK, qq.getString("targetUrl"));
        assertEquals(chat.message.description, qq.getString("summary"));
        // imageUrl is a local file path, so the icon must already be written to disk when the
        // share is made.
        assertTrue(new java.io.File(qq.getString("imageUrl")).exists());
        // With no QQ installed, the toast joins the app's failure string and the SDK's message
        // with a colon.
        assertEquals(weather.getString(StringRes.s_share_failed) + ":QQ is not available", toast());

        // The seven-day screen shares the chosen day the same way.
        WeatherActivityTest.currentPage(weather).findViewById(R.id.iv_7day).performClick();
        // Robolectric does not launch started activities itself, so the seven-day screen is built
        // from the intent the weather screen started.
        SevenDayWeatherActivity days = Robolectric.buildActivity(SevenDayWeatherActivity.class,
                shadowOf(weather).getNextStartedActivity()).setup().get();
        // Gives the seven-day screen time to load its data before its share sheet is used.
        WeatherActivityTest.settle(1500);
        // On this screen pick taps iv_header_right, because it is not a WeatherActivity.
        SendMessageToWX.Req day = sendToWeChat(days, 0);
        assertEquals(title, day.message.title);
        // Only one day is shared here: "city, day, weather, temp°C;" with a single temperature
        // instead of a low/high pair.
        assertTrue(day.message.description, day.message.description.matches("杭州市 .+ .+ -?\\d+°C;"));
        assertEquals(LINK, ((WXWebpageObject) day.message.mediaObject).webpageUrl);
        assertTrue(day.message.thumbData.length > 0);
    }

    @Test
    public void weatherSharedToWeiboTakesTheCancelAndTheFailure() throws Exception {
        // Only the package name is set, unlike installWeChat, which also adds a signature and
        // metadata.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        WeatherActivity weather = WeatherActivityTest.openWeather();
        WeatherActivityTest.addBySearch(weather, "杭州");
        // answers and errCodes go together by index. errCode 1 expects the cancel toast, 2 the
        // failure toast and 0 the success toast, and only the success round returns RESULT_OK.
        String[] answers = {weather.getString(StringRes.s_share_cancel), weather.getString(StringRes.s_share_failed),
                weather.getString(StringRes.s_share_success)};
        int[] errCodes = {1, 2, 0};
        for (int i = 0; i < answers.length; i++) {
            // Each round opens a fresh sheet before routing the share.
            weather.findViewById(R.id.iv_weather_share).performClick();
            // The sheet's labels route the share; Weibo's is sina_wb.
            weather.shareHelper.shareTo(weather.getString(StringRes.sina_wb));
            // This is the message the Weibo SDK last received. Its fields are checked against the
            // same title, text start and link as WeChat's.
            WeiboMultiMessage message = com.sina.weibo.sdk.share.b.lastMessage;
            assertEquals(weather.getString(R.string.app_name) + "为你播报杭州市的天气情况", message.mediaObject.d_3);
            assertTrue(message.mediaObject.e.startsWith("杭州市 今天 "));
            assertEquals(LINK, message.mediaObject.a);
            // The Weibo SDK starts an activity for result. Answering that same intent through
            // receiveResult runs the screen's result handling.
            Intent toWeibo = shadowOf(weather).getNextStartedActivityForResult().intent;
            assertEquals("com.sina.weibo", toWeibo.getPackage());
            shadowOf(weather).receiveResult(toWeibo, i == 2 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    new Intent().putExtra("errCode", errCodes[i]));
            // Lets the toast that the result handling posts appear before it is read.
            WeatherActivityTest.settle(100);
            assertEquals(answers[i], toast());
        }
    }

    /** A device with WeChat: its package with the signature the WeChat SDK checks for. */
    public static void installWeChat() throws Exception {
        // Reads the signature string from the WeChat SDK's class by reflection, so the installed
        // package matches whatever value that SDK checks without the test keeping its own copy.
        java.lang.reflect.Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        wx.applicationInfo = new android.content.pm.ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        // The same version number is sent as _mmessage_sdkVersion in answerFromWeChat.
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** Share icon, then the sheet's cell; returns the request the WeChat SDK hands to WeChat. */
    public static SendMessageToWX.Req sendToWeChat(Activity screen, int cell) throws Exception {
        pick(screen, cell);
        Intent toWeChat = shadowOf(screen).getNextStartedActivity();
        // Polls up to 50 times with 100 ms of settling each, about 5 s in all, before failing with
        // "WeChat is started".
        for (int i = 0; toWeChat == null && i < 50; i++) {
            // a link without an image waits for the image's download
            WeatherActivityTest.settle(100);
            toWeChat = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("WeChat is started", toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Rebuilds the request from the extras the SDK wrote into the intent.
        return new SendMessageToWX.Req(toWeChat.getExtras());
    }

    public static void pick(Activity screen, int cell) throws Exception {
        // The weather screen's share icon is iv_weather_share, and every other screen uses the
        // header's iv_header_right.
        screen.findViewById(screen instanceof WeatherActivity ? R.id.iv_weather_share : R.id.iv_header_right).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView grid = sheet.findViewById(IdRes.recyclerView_share);
        // The grid is measured and laid out by hand at 1080 px wide and up to 1000 px high.
        // Without a layout pass, findViewHolderForAdapterPosition has no holder to return for the
        // cell.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1000);
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        // Lets the work the cell's click posts run before the caller reads the result.
        WeatherActivityTest.settle(1200);
    }

    /** WeChat's answer as it sends it to the app's WXEntryActivity. */
    static WXEntryActivity answerFromWeChat(Class<? extends com.tencent.mm.opensdk.modelbase.BaseResp> type, int errCode) throws Exception {
        // newInstance needs the response type's public no-argument constructor.
        com.tencent.mm.opensdk.modelbase.BaseResp resp = type.newInstance();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        String content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER";
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", 0x27000D00);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum argument uses the same content, version and package as the extras placed
        // beside it.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        WeatherActivityTest.settle(100);
        return entry;
    }

    /** Counts the WxBeans the app's screens are posted. */
    public static class WxBeans {
        /**
         * Number of WxBean events received while the instance is registered.
         */
        int count;

        @org.greenrobot.eventbus.Subscribe
        public void on(com.tx.txalmanac.bean.WxBean bean) {
            count++;
        }
    }

    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Reads the text from the app's own toast layout when the toast has a view, and otherwise
        // falls back to the plain text Robolectric recorded.
        TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(com.dh.commonutilslib.ToastViewIds.toastMessage);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
