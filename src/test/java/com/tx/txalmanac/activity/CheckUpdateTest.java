/*
 * Drives the update check from the app's screens to the installed file under Robolectric, with a
 * local HTTP server answering the version query. Each test clicks through a screen, then pumps the
 * main looper with waitUntil until a dialog, toast or started intent shows up. setUp points
 * NetworkClient at a fresh server and resets two process-wide statics, the download queue and the
 * FileProvider root cache, so that state from a previous test's application does not carry over.
 * The last test skips the screens and feeds DownLoadManager from its own HttpServer to cover
 * retries and a reply with no length.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.commonlibrary.net.NetworkClient;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.ToastViewIds;
import com.tx.appversionmanagerlib.ViewIds;
import com.tx.appversionmanagerlib.dialog.UpdateHintDialog;
import com.tx.appversionmanagerlib.dialog.UpdateProgressDialog;
import com.tx.appversionmanagerlib.download.DownLoadManager;
import com.tx.appversionmanagerlib.download.DownLoadService;
import com.tx.appversionmanagerlib.download.DownloadCallback;
import com.tx.appversionmanagerlib.download.SQLDownLoadInfo;
import com.updrv.po.lifecalendar.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * From Settings' "check update" against the update server stand-in: the offer of 3.3.0, its
 * download with progress, the install intent through the FileProvider; a stale package whose MD5
 * doesn't match is refused; the newest version is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {
    /**
     * Started per test on a free port and stopped in tearDown, so every test gets a fresh server.
     */
    private final StandInServer server = new StandInServer();
    private Application app;
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the returned base URL becomes the root for
        // every API call the app makes.
        NetworkClient.setBaseUrl(server.start(0));
        app = RuntimeEnvironment.getApplication();
        // The install step runs only if PackageManager.canRequestPackageInstalls answers true, so
        // it is granted here.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The download queue is process-wide, each test's app has its own files dir,
        java.lang.reflect.Field queue = DownLoadService.class.getDeclaredField("downLoadManager");
        queue.setAccessible(true);
        // Clearing the static field means the next DownLoadService.getDownLoadManager call works
        // with this test's application rather than one left from an earlier test.
        queue.set(null, null);
        // so are the FileProvider's roots
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openSettingsAndCheck() throws InterruptedException {
        // setup() runs the whole create-start-resume cycle, so the check-update row is laid out
        // and clickable right away.
        settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.layout_check_update).performClick();
    }

    /**
     * Polls for at most 500 rounds of idle plus a 10 ms sleep, about 5 seconds, then idles once
     * more. It returns quietly on timeout, so the caller's asserts are what report a missing
     * result.
     */
    private void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File apkFile() {
        // The path the download is expected to land in: the download dir plus the package name and
        // "_release_3.3.0.apk".
        return new File(FileUtils.getDownloadDir(app), app.getPackageName() + "_release_3.3.0.apk");
    }

    /**
     * Shared first half of the flow: open Settings, click check, wait for the offer dialog, and
     * check that its title names 3.3.0.
     */
    private UpdateHintDialog offer() throws Exception {
        openSettingsAndCheck();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateHintDialog);
        UpdateHintDialog hint = (UpdateHintDialog) ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals("发现新版本3.3.0", ((TextView) hint.findViewById(ViewIds.tv_title)).getText().toString());
        return hint;
    }

    @Test
    public void olderVersionDownloadsTheOfferWithProgressAndInstallsIt() throws Exception {
        UpdateHintDialog hint = offer();
        assertEquals("1. 新增资讯与讲座\n2. 修复已知问题", ((TextView) hint.findViewById(ViewIds.tv_message)).getText().toString());

        hint.findViewById(ViewIds.tv_confirm).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateProgressDialog);
        Intent[] install = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in the array for the asserts below.
        waitUntil(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);

        assertNotNull("the installer is started", install[0]);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.tx.txalmanac.fileprovider", install[0].getData().getAuthority());
        assertEquals(100, ((ProgressBar) progress.findViewById(ViewIds.progressbar_update)).getProgress());
        assertEquals("100%", ((TextView) progress.findViewById(ViewIds.tv_update_progress)).getText().toString());
        assertTrue(apkFile().exists());
        // 256 * 1024 = 262144 bytes, the full size of the package the server sends.
        assertEquals(256 * 1024, apkFile().length());
    }

    @Test
    public void theMainScreenChecksAtStartAndOffersTheNewVersion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        UpdateHintDialog[] shown = new UpdateHintDialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof UpdateHintDialog) shown[0] = (UpdateHintDialog) d;
            }
            return shown[0] != null;
        });

        UpdateHintDialog hint = shown[0];
        assertTrue(hint.isShowing());
        assertEquals("发现新版本3.3.0", ((TextView) hint.findViewById(ViewIds.tv_title)).getText().toString());
        hint.findViewById(ViewIds.tv_cancel).performClick();
        assertFalse(hint.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void stalePackageWithWrongMd5IsDeletedNotInstalled() throws Exception {
        // A 27-byte file is planted at the download path before the offer is accepted, so its MD5
        // cannot match the offered package's.
        File stale = apkFile();
        stale.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(stale);
        out.write("an earlier, broken download".getBytes("UTF-8"));
        out.close();

        offer().findViewById(ViewIds.tv_confirm).performClick();
        // One idle runs the posted work, which deletes the bad file and shows the error toast
        // without downloading or starting the installer.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("文件错误", toastText());
        assertFalse(stale.exists());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void newestVersionIsToldItIsUpToDate() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Raising the installed versionCode to 330 makes the app count itself as no older than the
        // offered 3.3.0, so it answers with a toast and opens no dialog.
        info.versionCode = 330;
        openSettingsAndCheck();
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("当前已是最新版", toastText());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedDownloadCanBeQueuedAgainAndOneWithoutALengthFinishes() throws Exception {
        // Three failed tries end the first download; the next answer is chunked, with no length.
        byte[] body = new byte[10000];
        AtomicInteger requests = new AtomicInteger();
        // A separate server on a free local port, so each request can be answered by hand.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/app.apk", exchange -> {
            // Requests 0, 1 and 2 get a 500 with no body, which ends the first download with
            // onError. Request 3 and any later ones get the payload.
            if (requests.getAndIncrement() < 3) {
                exchange.sendResponseHeaders(500, -1);
            } else {
                // A length of 0 makes HttpServer send a chunked reply, so the downloader sees no
                // Content-Length.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        http.start();
        try {
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/app.apk";
            String[] outcome = new String[1];
            DownloadCallback callback = new DownloadCallback() {
                public void onStart(SQLDownLoadInfo info) { }
                public void onProgress(SQLDownLoadInfo info, boolean isResumable) { }
                public void onStop(SQLDownLoadInfo info, boolean isResumable) { }
                public void onError(SQLDownLoadInfo info) { outcome[0] = "error"; }
                public void onSuccess(SQLDownLoadInfo info) { outcome[0] = "done"; }
            };
            DownLoadManager manager = DownLoadService.getDownLoadManager();
            // enqueue is expected to return 1 both times; the second call shows the failed entry
            // can be queued again under the same file name.
            assertEquals(1, manager.enqueue("", url, "app.apk", true, callback));
            waitUntil(() -> outcome[0] != null);
            assertEquals("error", outcome[0]);

            outcome[0] = null;
            assertEquals(1, manager.enqueue("", url, "app.apk", true, callback));
            waitUntil(() -> outcome[0] != null);
            assertEquals("done", outcome[0]);
            // The file must hold all 10000 bytes even though the reply gave no total length.
            assertEquals(body.length, new File(FileUtils.getDownloadDir(app), "app.apk").length());
        } finally {
            // Stopped in finally so the port is freed even when an assert fails.
            http.stop(0);
        }
    }

    /**
     * Reads the message text from the latest toast's custom view. A toast must already have been
     * shown.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ToastViewIds.toastMessage)).getText().toString();
    }
}
