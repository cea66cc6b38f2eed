/*
 * Computes MD5 digests of strings or of file contents and renders them as lowercase hex. Each call
 * makes its own MessageDigest, and a file is fed through it in 8 KB chunks.
 */
package com.dh.commonutilslib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex digits.
 */
public class Md5Utils {

    /**
     * A fresh instance per call, since a MessageDigest keeps state between update and digest; the
     * checked exception is rethrown unchecked.
     */
    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf drops the sign bits that shifting a negative byte carries in: for
            // -1 (0xff), b >> 4 is -1, masked to 15, giving "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** MD5 of the UTF-8 bytes of text, e.g. "abc" gives "900150983cd24fb0d6963f7d28e17f72". */
    public static String md5(String text) {
        return hex(newDigest().digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    /** MD5 of the file's content; "" when it can't be read. */
    public static String getFileMd5(File file) {
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (IOException e) {
            return "";
        } finally {
            // in stays null when opening the file failed; a failure while closing is dropped, so
            // the digest or "" is still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String fileMd5(File file) {
        return getFileMd5(file);
    }
}
