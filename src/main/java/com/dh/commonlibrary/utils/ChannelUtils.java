/*
 * Finds the app's channel name. A value cached in preferences under device_channel wins; otherwise
 * the installed APK is opened as a zip, and the first entry whose name contains META-INF/channel_
 * supplies the name, which is then cached. If no entry matches, type "25", "32" or "22" picks a
 * fixed name that is returned but not cached. Any other type leaves the result null, or empty when
 * an empty string was stored.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.PreferenceHelper;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    public static String getChannelName(Context context, String type) {

        String channelName = PreferenceHelper.getInstance().getString("device_channel", null);
        if (TextUtils.isEmpty(channelName)) {

            String sourceDir = context.getApplicationInfo().sourceDir;

            ZipFile zipFile = null;

            try {
                zipFile = new ZipFile(sourceDir);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();

                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    String name = zipEntry.getName();
                    // For example, the entry "META-INF/channel_abc.txt" gives "abc". The match
                    // uses contains, so the prefix may sit anywhere in the entry name.
                    if (name.contains("META-INF/channel_")) {
                        LogUtils.debug("ManifestUtil entryName:" + name);
                        channelName = name.replaceAll("META-INF/channel_", "");
                        if (channelName.endsWith(".txt")) {
                            channelName = channelName.substring(0, channelName.length() - ".txt".length());
                        }
                        LogUtils.debug("ManifestUtil channel:" + channelName);
                        PreferenceHelper.getInstance().putString("device_channel", channelName);
                        // Returning here still runs the finally block, which closes the zip.
                        return channelName;
                    }
                }

            } catch (IOException e) {
                // A read failure is printed and then falls through to the type-based default
                // below.
                e.printStackTrace();
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Only a channel found in the APK is saved to preferences. These defaults are
            // recomputed on every call.
            if (TextUtils.isEmpty(channelName)) {
                if (String.valueOf(25).equals(type)) {
                    channelName = "txapp";
                } else if (String.valueOf(32).equals(type)) {
                    channelName = "txhlapp";
                } else if (String.valueOf(22).equals(type)) {
                    channelName = "czsyapp";
                }
            }
        }
        return channelName;
    }

}
