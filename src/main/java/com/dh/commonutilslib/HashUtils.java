package com.dh.commonutilslib;

/**
 * The digest used for request signatures: MD5 as lowercase hex.
 */
public class HashUtils {

    public static String hash(String text) {
        return Md5Utils.md5(text);
    }
}
