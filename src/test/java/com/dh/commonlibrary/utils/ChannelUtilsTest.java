/*
 * Checks ChannelUtils.getChannelName against a package file built in a temporary folder. The first
 * test writes a zip with an empty entry META-INF/channel_huawei.txt and expects the channel
 * "huawei". It then points sourceDir at a missing file and expects the same answer, now served
 * from device_channel in the preferences file named after the package plus "_preference". The
 * second test has no readable package at all and expects the fallback "txapp" for app type "25",
 * with nothing stored.
 */
package com.dh.commonlibrary.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.dh.commonutilslib.PreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The channel sent to the statistics service is read once from the package's META-INF entry and
 * then comes from the app's preferences file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void channelFromPackageIsKeptInPreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.init(app, app.getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
        File apk = tmp.newFile("app.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        // The entry has no content; only its name carries the channel.
        zip.putNextEntry(new ZipEntry("META-INF/channel_huawei.txt"));
        zip.closeEntry();
        zip.close();
        // sourceDir is the path the package is read from, so changing it changes which zip
        // ChannelUtils opens.
        app.getApplicationInfo().sourceDir = apk.getPath();

        assertEquals("huawei", ChannelUtils.getChannelName(app, "32"));

        // The package is not read again: the stored channel wins over the fallback name.
        app.getApplicationInfo().sourceDir = new File(tmp.getRoot(), "missing.apk").getPath();
        assertEquals("huawei", ChannelUtils.getChannelName(app, "32"));
        // Reading the raw SharedPreferences confirms the value landed in that file under
        // device_channel.
        assertEquals("huawei", app.getSharedPreferences(app.getPackageName() + "_preference", Context.MODE_PRIVATE)
                .getString("device_channel", null));
    }

    @Test
    public void packageWithoutChannelFallsBackByAppType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.init(app, app.getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
        app.getApplicationInfo().sourceDir = new File(tmp.getRoot(), "missing.apk").getPath();

        assertEquals("txapp", ChannelUtils.getChannelName(app, "25"));
        // No channel came from the package, so the fallback name is expected to be returned
        // without being stored.
        assertEquals("", PreferenceHelper.getInstance().getString("device_channel"));
    }
}
