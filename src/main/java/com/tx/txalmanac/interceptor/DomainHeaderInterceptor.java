package com.tx.txalmanac.interceptor;

import com.tx.txalmanac.net.weather.WeatherClient;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request to another host when it carries the header domain_header_name: the header
 * names a key of WeatherClient's base URLs (e.g. geo_weather), whose scheme, host and port
 * replace the request's. The header itself is not sent. An unknown key leaves the URL alone.
 */
public class DomainHeaderInterceptor implements Interceptor {

    private static final String DOMAIN_HEADER = "domain_header_name";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String domain = request.header(DOMAIN_HEADER);
        if (domain == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_HEADER);
        String baseUrl = WeatherClient.getInstance().getBaseUrls().get(domain);
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        if (base != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build();
            builder.url(url);
        }
        return chain.proceed(builder.build());
    }
}
