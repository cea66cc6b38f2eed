package com.dh.commonutilslib;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils {

    /**
     * The query parameters of url, decoded, in their order: "http://h/p?a=1&b=x%20y" gives
     * {a=1, b=x y}. A name given twice keeps its first value.
     */
    public static Map<String, String> parseUrl(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (url == null) {
            return params;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
