/*
 * OkHttp interceptor that logs each request's URL, connection and headers, then the response
 * headers together with the round-trip time.
 */
package app.hsi;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        // The Authorization header is dropped only from the logged copy; the request passed on to
        // proceed keeps it.
        LogUtil.debug("OkHttp", String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(),
                request.headers().newBuilder().removeAll("Authorization").build()));

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // Nanoseconds divided by 1e6 give milliseconds, so 12,345,678 ns prints as 12.3ms.
        LogUtil.debug("OkHttp", String.format("Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));

        return response;
    }
}
