/*
 * Runs AppVersionManager's update check and ApkInstaller's download against a loopback HttpServer.
 * Paths ending in ".apk" get the APK bytes; any other path is treated as the version check, whose
 * raw query is saved and which answers with checkReply. setUp resets two static caches by
 * reflection before building the activity, so each test's download starts fresh. UpdateListener
 * and StateListener callbacks are logged as strings in events, and waitFor drives the main looper
 * until an expected string shows up. The check tests look at the prompt dialog; the download tests
 * look at the saved file, the install intent, or the failure toast.
 */
package com.tx.appversionmanagerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.net.NetworkClient;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.Md5Utils;
import com.dh.commonutilslib.ToastViewIds;
import com.sun.net.httpserver.HttpServer;
import com.tx.appversionmanagerlib.bean.VersionInfo;
import com.tx.appversionmanagerlib.dialog.UpdateHintDialog;
import com.tx.appversionmanagerlib.download.DownLoadService;
import com.tx.appversionmanagerlib.intent.UpdateListener;
import com.tx.txalmanac.callback.StateListener;
import com.tx.txalmanac.utils.ApkInstaller;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check against a local server, the prompt, and the download that ApkInstaller
 * verifies and installs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppVersionManagerTest {
    /**
     * The downloaded bytes; the matching-md5 test hashes these same bytes to get the expected
     * checksum.
     */
    private static final byte[] APK = "not really an apk, but bytes to download".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private String checkReply;
    private String checkQuery;
    private String base;
    private Activity activity;
    /**
     * Both recorders write here in the order the callbacks arrive.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler splits on the path: ".apk" paths return the package bytes, and every other
        // path is handled as the version check.
        server.createContext("/", exchange -> {
            byte[] body;
            if (exchange.getRequestURI().getPath().endsWith(".apk")) {
                body = APK;
            } else {
                // Only check requests overwrite checkQuery, so a download does not erase it.
                checkQuery = exchange.getRequestURI().getRawQuery();
                body = checkReply.getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The client must point at this server before checkUpdate runs.
        NetworkClient.setBaseUrl(base);
        // The download queue is process-wide, each test's app has its own files dir,
        java.lang.reflect.Field queue = DownLoadService.class.getDeclaredField("downLoadManager");
        queue.setAccessible(true);
        // A static field takes null as the instance; setting it to null makes the next download
        // create its own queue.
        queue.set(null, null);
        // so are the FileProvider's roots
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds the version object the check answers with. The escape \\\\n in the Java source
     * becomes \\n in the JSON, which parses to a backslash followed by n; the dialog is expected
     * to show a real line break there. downloadUrl ends in app.apk, so it hits the download branch
     * of the handler.
     */
    private String versionJson(int versionCode, String versionName, boolean force, String md5) {
        return "{\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionName + "\",\"content\":\"修复问题\\\\n提升速度\","
                + "\"downloadUrl\":\"" + base + "app.apk\",\"md5\":\"" + md5 + "\",\"apkSize\":\"12.5\",\"force\":" + force + "}";
    }

    /**
     * Turns each UpdateListener callback into a string in events, such as "result true" or "error
     * " plus the message.
     */
    private UpdateListener recorder() {
        return new UpdateListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onCheckResult(boolean isUdpateRequired) {
                events.add("result " + isUdpateRequired);
            }

            @Override
            public void onUrlReceived(String url) {
                events.add("url " + url);
            }

            @Override
            public void onUpdateError(String message) {
                events.add("error " + message);
            }

            @Override
            public void restartApp() {
                events.add("restart");
            }
        };
    }

    /**
     * Idles the main looper and sleeps 10 ms up to 500 times, about 5 seconds, stopping early once
     * the event is logged. It does not fail on timeout; the assertions after it do. The last idle
     * runs work posted after the event, such as showing the dialog.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsPromptedWithItsNotes() throws Exception {
        // The version code 999 is above the installed app's version, so an update should be
        // reported.
        checkReply = "{\"status\":1,\"error_code\":0,\"msg\":\"\",\"data\":" + versionJson(999, "9.9.9", false, "x") + "}";
        AppVersionManager.getInstance().checkUpdate(activity, 19, "32", "com.tx.txalmanac.fileprovider", recorder());
        waitFor("result true");

        assertEquals("start", events.get(0));
        assertTrue(events.contains("url " + base + "app.apk"));
        assertTrue(checkQuery.contains("app_id=32"));
        // The check sends the installed version code, which the same-version test also answers
        // with 320.
        assertTrue(checkQuery.contains("version_code=320"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateHintDialog);
        assertTrue(dialog.isShowing());
        // The notes are expected with the literal backslash-n turned into a line break.
        assertEquals("修复问题\n提升速度", ((TextView) dialog.findViewById(ViewIds.tv_message)).getText().toString());
    }

    @Test
    public void sameVersionIsUpToDateAndShowsNothing() throws Exception {
        // 320 equals the version code the check sends, so no update is reported and no dialog is
        // shown.
        checkReply = "{\"status\":1,\"error_code\":0,\"msg\":\"\",\"data\":" + versionJson(320, "3.2.0", false, "x") + "}";
        AppVersionManager.getInstance().checkUpdate(activity, 19, "32", "com.tx.txalmanac.fileprovider", recorder());
        waitFor("result false");

        assertTrue(events.contains("result false"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedCheckReportsTheServerMessage() throws Exception {
        // Status 0 should route the server's msg to onUpdateError.
        checkReply = "{\"status\":0,\"error_code\":500,\"msg\":\"维护中\"}";
        AppVersionManager.getInstance().checkUpdate(activity, 19, "32", "com.tx.txalmanac.fileprovider", recorder());
        waitFor("error 维护中");

        assertTrue(events.contains("error 维护中"));
    }

    @Test
    public void cancellingForcedUpdateAsksTheAppToExit() throws Exception {
        // force true should make the prompt non-cancelable and turn its cancel button into a
        // request to restart.
        checkReply = "{\"status\":1,\"error_code\":0,\"msg\":\"\",\"data\":" + versionJson(999, "9.9.8", true, "x") + "}";
        AppVersionManager.getInstance().checkUpdate(activity, 19, "32", "com.tx.txalmanac.fileprovider", recorder());
        waitFor("result true");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(ViewIds.tv_cancel).performClick();
        assertTrue(events.contains("restart"));
        assertFalse(dialog.isShowing());
    }

    /**
     * Parses the same JSON the check serves and adds the FileProvider authority, which the install
     * intent's URI uses.
     */
    private VersionInfo downloadInfo(String versionName, String md5) {
        VersionInfo info = AppVersionManager.parseVersionInfo(versionJson(999, versionName, false, md5));
        info.setFileProvider("com.tx.txalmanac.fileprovider");
        return info;
    }

    /**
     * Logs progress values and completion; onStart is ignored.
     */
    private StateListener stateRecorder() {
        return new StateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                events.add("progress " + progress);
            }

            @Override
            public void onComplete(boolean done) {
                events.add("complete");
            }
        };
    }

    @Test
    public void downloadedPackageWithMatchingMd5IsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without this permission state the installer may not start the install activity.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // A temp file with the same bytes gives the md5 that the download should produce.
        File probe = File.createTempFile("apk", ".bin");
        java.nio.file.Files.write(probe.toPath(), APK);
        VersionInfo info = downloadInfo("9.7", Md5Utils.getFileMd5(probe));

        ApkInstaller.startApkDownload(app, info, new Intent(app, DownLoadService.class), stateRecorder());
        waitFor("complete");

        assertTrue(events.contains("progress 100"));
        // The saved name is expected to be the package name plus "_release_" plus the version name
        // plus ".apk", here "9.7".
        File apk = new File(FileUtils.getDownloadDir(app), app.getPackageName() + "_release_9.7.apk");
        assertTrue(apk.exists());
        // After a matching checksum, an ACTION_VIEW with the package-archive type should open the
        // file through the FileProvider.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.tx.txalmanac.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void downloadWithWrongMd5IsDeletedAndNotInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // This checksum does not match the APK bytes, so verification should fail.
        VersionInfo info = downloadInfo("9.6", "0123456789abcdef0123456789abcdef");

        ApkInstaller.startApkDownload(app, info, new Intent(app, DownLoadService.class), stateRecorder());
        // Without a completion event to wait for, the loop waits up to about 5 seconds for the
        // failure toast.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("下载失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(ToastViewIds.toastMessage)).getText().toString());
        // The file that failed the check is expected to be deleted.
        assertFalse(new File(FileUtils.getDownloadDir(app), app.getPackageName() + "_release_9.6.apk").exists());
        // No install activity should be started for a package that failed the check.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
