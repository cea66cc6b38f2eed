package com.dh.commonutilslib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileNameUtils {

    /**
     * The name with every character that is not a letter, digit or one of ".-*_" percent-encoded
     * (UTF-8), so it is safe as a file name: "a b/c.aac" gives "a+b%2Fc.aac".
     */
    public static String encodeName(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }
}
