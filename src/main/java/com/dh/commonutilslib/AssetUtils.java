/*
 * Copies an asset's bytes into memory through an 8 KB buffer; read errors are logged and turned
 * into an empty array rather than thrown, and readBytes is readAsset under a second name.
 */
package com.dh.commonutilslib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files shipped in assets/.
 */
public class AssetUtils {

    /** All bytes of the asset; an empty array when it is missing or can't be read. */
    public static byte[] readAsset(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            LogUtils.error("AssetUtils", "readAsset " + fileName + ": " + e);
            return new byte[0];
        } finally {
            // in stays null when open fails, so only an opened stream is closed; an error while
            // closing is dropped because the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static byte[] readBytes(Context context, String fileName) {
        return readAsset(context, fileName);
    }
}
