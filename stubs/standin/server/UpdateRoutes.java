/*
 * Part of the stand-in for the app's update server (see StandInServer): the version check
 * (v1/app.version/check.html) answers from this file's own small data, one version newer than the
 * app, and the package itself is served from v1/app.version/apk/ with HTTP range requests, so a
 * download can resume where it broke off.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UpdateRoutes {
    static final int VERSION_CODE = 330;
    static final String VERSION_NAME = "3.3.0";
    static final String APK_PATH = "v1/app.version/apk/";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    /** The package: 256 KiB of fixed bytes, so a download takes several progress steps. */
    static final byte[] APK = new byte[256 * 1024];

    static {
        new Random(VERSION_CODE).nextBytes(APK);
    }

    private UpdateRoutes() {
    }

    static void register(final StandInServer server) {
        server.route("v1/app.version/check.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                int current;
                try {
                    current = Integer.parseInt(request.param("version_code"));
                } catch (NumberFormatException e) {
                    current = 0;
                }
                // The newest version (or a newer one) gets no data: nothing to update.
                if (current >= VERSION_CODE) {
                    return null;
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("versionCode", VERSION_CODE);
                info.put("versionName", VERSION_NAME);
                info.put("content", "1. 新增资讯与讲座\\n2. 修复已知问题");
                info.put("downloadUrl", server.baseUrl() + APK_PATH + "txalmanac_" + VERSION_NAME + ".apk");
                info.put("md5", md5(APK));
                info.put("apkSize", String.format(java.util.Locale.US, "%.2f", APK.length / 1048576f));
                info.put("force", false);
                return info;
            }
        });
        server.rawRoute(APK_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                servePackage(exchange);
            }
        });
    }

    /** The whole package (200), or from the asked offset on (206 with Content-Range). */
    private static void servePackage(HttpExchange exchange) throws IOException {
        int from = 0;
        int to = APK.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches()) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = Math.min(to, Integer.parseInt(m.group(2)));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + APK.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + APK.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        int length = to - from + 1;
        exchange.sendResponseHeaders(m != null && m.matches() ? 206 : 200, length);
        OutputStream os = exchange.getResponseBody();
        os.write(APK, from, length);
        os.close();
    }

    static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
