/*
 * Runs NetworkClient's calls against a loopback HttpServer whose single handler saves the last
 * request's method, path, decoded query and decoded body into the test's fields and answers with
 * the body in reply and the status in replyCode. Each test sets reply first, starts one client
 * call through await, and then checks both the captured request and the Result that the callback
 * filled. startServer has to run before any call, because setBaseUrl points the client at the port
 * the server picked. decode and readAll are public static helpers so other tests can reuse them.
 */
package com.dh.commonlibrary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.utils.JumpUrlUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's server calls go through NetworkClient to a local HTTP server: the query and form
 * parameters it sends (token, signature) and how it reads the answer envelope.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetworkClientTest {

    /**
     * The handler thread writes this and the capture fields below before it sends its response, so
     * the test thread reads them only after the callback has completed.
     */
    private HttpServer server;
    private String reply;
    private int replyCode;
    private String method;
    private String path;
    private Map<String, String> query;
    private Map<String, String> form;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so test runs never collide; a backlog of 0 asks
        // for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context on "/" catches every path, so the handler sees requests to any endpoint.
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = decode(exchange.getRequestURI().getRawQuery());
            // The body is decoded as a form even for GET; an empty body gives an empty map through
            // decode.
            form = decode(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the exact byte count; the headers must go out before the body stream
            // is written.
            exchange.sendResponseHeaders(replyCode, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // The base URL ends with "/", so relative paths such as "v1/base.jiejiari/getlist.html"
        // are appended under it.
        NetworkClient.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Each test starts from 200; a test that wants a failure overrides it before its call.
        replyCode = 200;
    }

    @After
    public void stopServer() {
        // A delay of 0 shuts the server down without waiting for open exchanges and frees the port
        // for the next test.
        server.stop(0);
    }

    @Test
    public void getSendsParamsAndDeliversEnvelopeData() {
        // The envelope has status 1 and error code 0; the test expects onSuccess to receive only
        // the data field as raw JSON text.
        reply = "{\"status\":1,\"error_code\":0,\"msg\":\"\",\"data\":[{\"name\":\"元旦\"}]}";
        Map<String, Object> params = new HashMap<>();
        // The Integer value reaches the server as the query text "2026".
        params.put("year", 2026);
        params.put("app_id", "32");
        Result result = await(callback -> NetworkClient.getInstance()
                .getWithToolApi2("v1/base.jiejiari/getlist.html", params, callback));

        assertEquals("GET", method);
        assertEquals("/v1/base.jiejiari/getlist.html", path);
        assertEquals("2026", query.get("year"));
        assertEquals("32", query.get("app_id"));
        // The path has no is_need_access_token=1 flag, so no token is expected in the query.
        assertNull("no token unless the path asks for one", query.get("access_token"));
        assertEquals("[{\"name\":\"元旦\"}]", result.data);
    }

    @Test
    public void formPostCarriesTokenAndSignature() {
        // The client reads the token from this preference and is expected to send it as the
        // access_token form field.
        PreferenceHelper.getInstance().putString("access_token", "tok");
        reply = "{\"status\":1,\"data\":\"true\"}";
        // LinkedHashMap keeps the insertion order, so the fields go out in the same order on every
        // run.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("app_id", "32");
        params.put("request_time", "5");
        params.put("id", 7);
        params.put("data[0][title]", "x");
        params.put("sign_string", "data=[h]");
        Result result = await(callback -> NetworkClient.getInstance().postFormFieldsWithCallback(
                "v1/app.txhl.alarmbeans/edit.html?is_need_access_token=1&app_id=32&request_time=5", params, callback));

        assertEquals("POST", method);
        assertEquals("5", query.get("request_time"));
        assertEquals("tok", form.get("access_token"));
        assertEquals("x", form.get("data[0][title]"));
        // indexed fields are signed through sign_string only
        List<String> signed = new ArrayList<>(Arrays.asList("app_id=32", "request_time=5", "id=7", "data=[h]", "access_token=tok"));
        assertEquals(JumpUrlUtils.buildSignature(signed, "YOUR_SIGN_KEY", true), form.get("sign2"));
        assertEquals("true", result.data);
    }

    @Test
    public void refusedTokenReportsErrorAndSessionExpiry() {
        // A refused envelope has status 0 and the session-expire error code; its msg should reach
        // both onError and the broadcast.
        reply = "{\"status\":0,\"error_code\":" + NetworkClient.SESSION_EXPIRE_CODE + ",\"msg\":\"signed in elsewhere\"}";
        Result result = await(callback -> NetworkClient.getInstance().getQueryWithCallback(
                "v2/ffsm/my.html?is_need_access_token=1", new HashMap<String, Object>(), callback));

        assertEquals(NetworkClient.SESSION_EXPIRE_CODE, result.code);
        assertEquals("signed in elsewhere", result.msg);
        Intent sent = null;
        // When several broadcasts with the session_expire action were sent, the loop keeps the
        // last one.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.tx.txalmanac.session_expire".equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertEquals("signed in elsewhere", sent.getStringExtra("msg"));
    }

    @Test
    public void failedRequestIsErrorMinusOne() {
        // A 500 with a non-JSON body should give onError with -1 and still end with onComplete.
        replyCode = 500;
        reply = "oops";
        Result result = await(callback -> NetworkClient.getInstance().getQueryWithCallback(
                "v1/app.scbz/info.html", new HashMap<String, Object>(), callback));
        assertEquals(-1, result.code);
        assertTrue(result.completed);
    }

    /**
     * Wraps one client call so that await can pass in its own callback.
     */
    interface Call {
        void start(RequestCallback<String> callback);
    }

    /**
     * Holds what the callbacks delivered; when a callback never fires its field keeps the default,
     * so data stays null and code stays 0.
     */
    static class Result {
        String data;
        int code;
        String msg;
        boolean completed;
    }

    /**
     * Starts the call, then polls for up to 10 seconds. Each round idles the Robolectric main
     * looper so callbacks posted there run, then sleeps 10 ms so the server and worker threads can
     * progress. The test fails with "request finished" if onComplete never arrives.
     */
    private static Result await(Call call) {
        final Result result = new Result();
        call.start(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                result.data = data;
            }

            @Override
            public void onError(int code, String msg) {
                result.code = code;
                result.msg = msg;
            }

            @Override
            public void onComplete() {
                result.completed = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!result.completed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into an unchecked exception so the test fails instead of
                // looping on.
                throw new RuntimeException(e);
            }
        }
        assertTrue("request finished", result.completed);
        return result;
    }

    /** A query or form body as a map (shared with SubmitPresenterTest). */
    public static Map<String, String> decode(String raw) {
        // Example: "a=1&b=x%3Dy&c" gives a→"1", b→"x=y" and c→""; a null or empty input gives an
        // empty map.
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            // The limit of 2 splits only at the first "=", so an unencoded "=" inside a value
            // stays in the value.
            String[] kv = pair.split("=", 2);
            try {
                // A repeated key keeps its last value; URLDecoder also turns "+" into a space.
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return map;
    }

    /**
     * Copies the stream into a byte array in 4096-byte chunks until read returns -1; a read that
     * returns 0 also stops the loop.
     */
    public static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
