/*
 * Sends an account edit through SubmitPresenter to an in-process HTTP server on a free local port,
 * and checks what the server received (path, query, form fields) as well as what the view was
 * told. The server handler stores each request's parts in fields and answers with the reply
 * string, and NetworkClient is pointed at that server before each test. The answer can come back
 * after submitMap returns, so waitFor keeps draining the main looper until the view has heard
 * back.
 */
package com.tx.txalmanac.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.net.NetworkClient;
import com.dh.commonlibrary.net.NetworkClientTest;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The account edit (SubmitPresenter -> LoginApi.request) against a local server: what reaches the
 * server and what the view hears back. (The report form is walked from the feedback screen in
 * MeTabTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SubmitPresenterTest {

    private HttpServer server;
    private String reply;
    private String path;
    private Map<String, String> query;
    private Map<String, String> form;

    private String errorMsg;
    private Map<String, Object> submitted;

    @Before
    public void startServer() throws Exception {
        // Clears any user left by an earlier test, so the request is made without a signed-in
        // session.
        com.tx.loginmodule.session.UserSession.getInstance().clearUser();
        // Port 0 lets the system choose a free port, which is read back when setting the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            query = NetworkClientTest.decode(exchange.getRequestURI().getRawQuery());
            // The body is decoded as a form in UTF-8 by the same helper as the query, giving one
            // map of fields.
            form = NetworkClientTest.decode(new String(NetworkClientTest.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            // reply must be set by the test before the request arrives; the handler runs on the
            // server's own thread.
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, so the client reads a fixed-length body.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        NetworkClient.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void submittedMapEditsTheAccountAndComesBack() {
        // Status 1 with error_code 0 is the shape this test expects to reach showSubmitResult.
        reply = "{\"status\":1,\"error_code\":0,\"data\":\"true\"}";
        SubmitPresenter presenter = new SubmitPresenter();
        presenter.attachView(new SubmitView() {
            @Override
            public void showSubmitResult(Map<String, Object> map) {
                submitted = map;
            }

            @Override
            public void showSubmitError(int i, String str) {
                errorMsg = str;
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", "新昵称");
        presenter.submitMap(map);
        waitFor(() -> submitted != null || errorMsg != null);

        // The view gets back the same map object that was submitted.
        assertSame(map, submitted);
        assertEquals("/v1/pass.user/edit.html", path);
        assertEquals("1", query.get("is_need_access_token"));
        assertEquals("新昵称", form.get("nickname"));
        // app_id is not in the test's map, so it is added to the form by the request code.
        assertEquals("25", form.get("app_id"));
    }

    interface Condition {
        boolean met();
    }

    /**
     * Polls for up to 10000 ms, running pending main-looper tasks between 10 ms sleeps so
     * callbacks posted to the main thread can run. If the condition still fails at the end, the
     * test fails with "answer delivered".
     */
    private static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("answer delivered", condition.met());
    }
}
