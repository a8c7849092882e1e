/*
 * Stamps every outgoing request with a fixed User-Agent and, when a non-empty token is stored
 * under "token", adds a bearer Authorization header. If an authenticated call returns 401 and its
 * URL lacks "auth", the interceptor calls hsiApi.ensureSession(), closes the failed response and
 * sends the same request once more.
 */
package app.hsi

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(sharedPreferenceService: SharedPreferencesStore, hsiApiService: HsiApiService) : Interceptor{
    private var preferenceService = sharedPreferenceService
    private val hsiApi = hsiApiService
    /**
     * Reads the token afresh instead of reusing the one intercept already read, so the retry
     * carries whatever value is stored after ensureSession returns.
     */
    private fun addAuthHeader(request: Request): Request {
        val authenticatedRequest = request.newBuilder()
            .header("Authorization", "Bearer " + preferenceService.getString(
                    "token")).build()
        return authenticatedRequest
    }

    override fun intercept(chain: Interceptor.Chain): Response {
       // extract the token from sharedPreferences
       val token = preferenceService.getString("token")
        var request = chain.request()
        request = request.newBuilder().header("User-Agent", "homeisp/android/2.10.1").build()

        if (!token.isNullOrEmpty()) {
            // add the token to the request; on 401 for a non-auth call, renew the session and retry once
            val response = chain.proceed(addAuthHeader(request))
            if (response.code == 401) {
                val url = request.url.toString()
                if (!url.contains("auth")) {
                    hsiApi.ensureSession()
                    response.close()
                    return chain.proceed(addAuthHeader(request))
                }
            }
            return response
        }
        // Without a token the request goes out with only the User-Agent header, and a 401 is
        // returned as is.
        val response = chain.proceed(request)
        return response
    }
}
