/*
 * Logs each request's URL, connection and headers before passing it on. It then logs the
 * response's URL, elapsed time, headers, success flag and status code at debug level.
 */
package app.hsi

import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor2() : Interceptor {
    // Log Request and Response
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val t1: Long = System.nanoTime()
        val logger = LogUtil

        // keep the bearer token out of the logs
        val headers = if (request.header("Authorization") != null)
            request.headers.newBuilder().set("Authorization", "<redacted>").build()
        else request.headers

        logger.debug("OkHttp", String.format("Sending request %s on %s%n%s",
            request.url, chain.connection(), headers))

        val response: Response = chain.proceed(request)
        val t2: Long = System.nanoTime()
        // Nanoseconds divided by 1e6 give milliseconds, so 12,500,000 ns prints as 12.5ms.
        logger.debug("OkHttp", String.format("Received response for %s in %.1fms%n%s%s%s",
            response.request.url, (t2 - t1) / 1e6, response.headers,
            response.isSuccessful, response.code)
        )
        return response
    }
}
