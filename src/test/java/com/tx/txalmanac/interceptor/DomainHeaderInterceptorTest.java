/*
 * Checks that DomainHeaderInterceptor sends a request carrying the geo_weather domain header to
 * the geo base host with the header removed, and passes an unmarked request through as it came.
 * Each call runs through a new client whose second interceptor takes the place of the network.
 * That interceptor records the request it receives in the shared field and answers 200 at once, so
 * no socket is opened. Each assertion reads that recorded request back.
 */
package com.tx.txalmanac.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Weather requests go to the weather host; the one marked with the geo_weather domain header
 * goes to the geo host, without the header.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainHeaderInterceptorTest {

    private Request sent;

    /**
     * The capturing interceptor is added after DomainHeaderInterceptor, so it sees the request
     * that interceptor produced rather than the one passed in.
     */
    private Request send(Request request) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DomainHeaderInterceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) {
                        // Nothing calls chain.proceed, so the call ends here and the recorded
                        // request is the last one the chain produced.
                        sent = chain.request();
                        return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                    }
                }).build();
        // The request is recorded before execute returns; closing the response releases its empty
        // body.
        client.newCall(request).execute().close();
        return sent;
    }

    @Test
    public void geoRequestGoesToTheGeoHost() throws IOException {
        Request geo = send(new Request.Builder().url("http://webapi.weather.com.cn/ag9n/?lon=1&lat=2")
                .header("domain_header_name", "geo_weather").build());
        // The geo base is geo.weathercn.com unless the weather.baseUrl setting points it elsewhere.
        okhttp3.HttpUrl base = okhttp3.HttpUrl.parse(System.getProperty("weather.baseUrl", "http://geo.weathercn.com/"));
        // Host and port are compared together, so a weather.baseUrl with a non-default port is
        // checked as well; the default base gives its host at port 80.
        assertEquals(base.host() + ":" + base.port(), geo.url().host() + ":" + geo.url().port());
        // The original path and query are kept unchanged after the move to the new host.
        assertEquals("/ag9n/?lon=1&lat=2", geo.url().encodedPath() + "?" + geo.url().query());
        assertNull(geo.header("domain_header_name"));

        Request plain = send(new Request.Builder().url("http://webapi.weather.com.cn/data/?areaid=1").build());
        // A request without the header comes out with exactly the URL it went in with.
        assertEquals("http://webapi.weather.com.cn/data/?areaid=1", plain.url().toString());
    }
}
