/*
 * Wraps the HsiApi Retrofit interface behind NetworkCallbacks and offers both suspend calls and
 * callback-style calls. The callback-style methods run a blocking execute in an IO coroutine, then
 * report to a ResultCallback on the main dispatcher by setting success or error and calling run.
 * The suspend methods bridge enqueue into a continuation. All request paths except ensureSession
 * and fetchApiVersion go through one shared Mutex. The session token, its JSON form and a scaled
 * API version are kept in the preference store, and clear must run createApi before anything
 * touches api.
 */
package app.hsi

import android.content.res.Resources
import app.gateway.ResultCallback
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.errors.AccountLockedException
import app.errors.AuthException
import app.errors.ForbiddenException
import app.errors.GatewayErrorException
import app.errors.InvalidPinException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.gateway2.ApConfig
import app.gateway2.ApConfigV2
import app.gateway2.AuthAdminReset
import app.gateway2.AuthCredentials
import app.gateway2.AuthInfo
import app.gateway2.AuthToken
import app.gateway2.HsiApiVersion
import app.gateway2.OnboardObject
import app.gateway2.Schedules
import app.network.NetworkCallback
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class HsiApiService(
    private val passwordService: AdminSessionApi,
    private val sharedPreferenceService: SharedPreferencesStore
) : NetworkCallbacks {

    companion object {
        /**
         * Maps an HTTP status to a typed exception, and any other code, including null, gives a
         * plain Exception. For example, a 423 becomes AccountLockedException and a 418 becomes a
         * bare Exception.
         */
        private fun toException(code: Int?): Exception =
            when (code) {
                401 -> AuthException()
                404 -> Resources.NotFoundException()
                500 -> GatewayErrorException()
                403 -> ForbiddenException()
                423 -> AccountLockedException()
                else -> Exception()
            }
    }

    /**
     * Resumes the continuation from whichever of onResponse or onFailure Retrofit calls. A non-2xx
     * resumes with the mapped exception, a transport failure resumes with the raw throwable, and
     * only a 2xx reaches onSuccess.
     */
    abstract class ApiCallback<TIn, TOut>(private val cont: Continuation<TOut>) : Callback<TIn> {
        protected fun getContinuation() = cont

        abstract fun onSuccess(call: Call<TIn>, response: Response<TIn>)

        override fun onResponse(call: Call<TIn>, response: Response<TIn>) {
            if (response.isSuccessful) {
                onSuccess(call, response)
            } else {
                cont.resumeWithException(toException(response.code()))
            }
        }

        override fun onFailure(call: Call<TIn>, t: Throwable) {
            cont.resumeWithException(t)
        }
    }

    /**
     * A 2xx whose body is null fails with "Success without result" rather than resuming with null.
     */
    class ValueCallback<T>(cont: Continuation<T>) : ApiCallback<T, T>(cont) {
        override fun onSuccess(call: Call<T>, response: Response<T>) {
            val value = response.body()
            if (value != null) {
                getContinuation().resume(value)
            } else {
                getContinuation().resumeWithException(Exception("Success without result"))
            }
        }
    }

    /**
     * Ignores the body, so any 2xx, including one with no content, resumes with Unit.
     */
    class UnitCallback(cont: Continuation<Unit>) : ApiCallback<Void, Unit>(cont) {
        override fun onSuccess(call: Call<Void>, response: Response<Void>) {
            getContinuation().resume(Unit)
        }
    }

    /**
     * Assigned only in createApi, so any use before clear has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var api: HsiApi
    /**
     * Guarded requests run one at a time. Kotlin's Mutex is not reentrant, so code holding it must
     * not call callApi, callApiVoid or callApiWithHandler.
     */
    private val mutex = Mutex()

    private fun createApi() {
        val gson = GsonBuilder()
            .setLenient()
            .create()
        // All three timeouts are 3 seconds. The interceptors run in the order they are added, and
        // AuthInterceptor is handed this service.
        val client = OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor(sharedPreferenceService, this))
            .addInterceptor(LoggingInterceptor2())
            .build()
        // The host comes from GatewayAddress.get with the given default. The scalars converter is
        // registered before Gson, so Retrofit tries it first for String and primitive bodies.
        api = Retrofit.Builder()
            .baseUrl("http://" + GatewayAddress.get("192.168.12.1:8080") + "/TMI/v1/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
            .create(HsiApi::class.java)
    }

    /**
     * Switches to IO, takes the mutex and suspends until ValueCallback resumes. The lock is held
     * for the whole round trip, not just for enqueue.
     */
    private suspend fun <T> callApi(call: Call<T>): T = withContext(Dispatchers.IO) {
        mutex.withLock {
            suspendCoroutine<T> { cont ->
                call.enqueue(ValueCallback(cont))
            }
        }
    }

    /**
     * Works like callApi for bodiless responses and resumes with Unit on any 2xx.
     */
    private suspend fun callApiVoid(call: Call<Void>) = withContext(Dispatchers.IO) {
        mutex.withLock {
            suspendCoroutine<Unit> { cont ->
                call.enqueue(UnitCallback(cont))
            }
        }
    }

    /**
     * The response body is discarded, so only success or failure reaches the callback.
     */
    private fun <T> callApiWithCallback(callback: ResultCallback?, call: Call<T>?) {
        callApiWithHandler(callback, call, null)
    }

    // The network callback is also the completion callback; the body is handed to it first
    private fun <T> callApiWithResult(callback: NetworkCallback?, call: Call<T>?) {
        callApiWithHandler(callback, call) { callback?.onResult(it) }
    }

    /**
     * A null call reports failure on the main dispatcher without launching anything. Otherwise a
     * blocking execute runs under the mutex on IO. On a 2xx the handler gets the body, possibly
     * null, before success is reported, so its side effects finish first. A non-2xx goes through
     * toException.
     */
    private fun <T> callApiWithHandler(
        callback: ResultCallback?,
        call: Call<T>?,
        handler: ((T?) -> Unit)?
    ) {
        if (call == null) {
            completeWithException(
                callback,
                UnsupportedOperationException("Something went wrong - call is null")
            )
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                mutex.withLock {
                    call.execute()
                }
            } catch (t: Throwable) {
                completeWithException(callback, t)
                return@launch
            }
            if (response.isSuccessful) {
                handler?.invoke(response.body())
                completeSuccess(callback)
            } else {
                completeWithException(callback, toException(response.code()))
            }
        }
    }

    /**
     * A null callback makes this a no-op. Otherwise the callback's state is set and run is called
     * on the main dispatcher.
     */
    private fun completeSuccess(callback: ResultCallback?) {
        callback?.apply {
            CoroutineScope(Dispatchers.Main).launch {
                setSuccess(true)
                run()
            }
        }
    }

    private fun completeWithException(callback: ResultCallback?, t: Throwable) {
        callback?.apply {
            CoroutineScope(Dispatchers.Main).launch {
                // Throwables that are not Exceptions are wrapped, so setError is given an
                // Exception.
                val ex = (t as? Exception) ?: UnsupportedOperationException("Something went wrong", t)
                setError(ex)
                setSuccess(false)
                run()
            }
        }
    }

    /**
     * Blocking and without the mutex. A thrown failure keeps the stored version, while a non-2xx
     * saves null, which stores 0.
     */
    private fun fetchApiVersion() {
        var response: Response<HsiApiVersion>? = null
        try {
            response = api.getVersion().execute()
        } catch (t: Throwable) {
            // Keep the stored version
            return
        }
        saveApiVersion(if (response?.isSuccessful == true) response.body() else null)
    }

    private fun saveApiVersion(version: HsiApiVersion?) {
        // Stores the version multiplied by 100 and truncated, so "1.25" stores 125 and "2" stores
        // 200. A missing or unparsable version stores 0.
        val verNum = version?.run { this.version?.toFloatOrNull() } ?: 0f
        sharedPreferenceService.putInt("hsi_api_version", (verNum * 100).toInt())
    }

    private fun storeAuth(info: AuthInfo?) {
        val token = info?.auth
        sharedPreferenceService.putString("token", token?.token)
        // A null info stores null under token, and Gson writes the text "null" under auth.
        sharedPreferenceService.putString("auth", Gson().toJson(token))
    }

    /**
     * Blocking and without the mutex. With a stored token whose saved AuthToken has
     * refreshCountLeft above zero, it tries a refresh. In every other case, including no token or
     * a failed refresh, it logs in as admin with the stored password. Errors are swallowed, so the
     * caller gets no signal either way.
     */
    fun ensureSession() {
        // If we have a token...
        var confirmed = sharedPreferenceService.getString("token")?.run {
            val authToken = sharedPreferenceService.getString("auth")
            // ...with enough refresh count...
            if (Gson().fromJson(authToken, AuthToken::class.java).refreshCountLeft!! > 0) {
                // ...refresh the token...
                var response: Response<AuthInfo>? = null
                try {
                    response = api.refreshToken()?.execute()
                } catch (e: Exception) {
                }
                // If success, store the return auth info and return
                if (response?.isSuccessful == true) {
                    storeAuth(response.body())
                    fetchApiVersion()
                    // A non-local return from ensureSession, which skips the login below.
                    return
                }
            }
            // ...otherwise, log in again
            true
        } ?: true
        // Reached only when no refresh succeeded.
        if (confirmed) {
            val credentials = AuthCredentials("admin", passwordService.adminUser)
            var response: Response<AuthInfo>? = null
            try {
                response = api.login(credentials).execute()
            } catch (e: Exception) {
            }
            if (response?.isSuccessful == true) {
                storeAuth(response.body())
                fetchApiVersion()
                return
            }
        }
    }

    /**
     * Rebuilds the Retrofit client and its interceptors. This is also the only place that first
     * initialises api.
     */
    override fun clear() {
        createApi()
    }

    /**
     * Sends the logout request. Only on a 2xx are the stored credentials and both session keys
     * cleared, and this happens before the callback reports success.
     */
    override fun addListener(resultCallback: ResultCallback) {
        callApiWithHandler(resultCallback, api.logout()) {
            // Clear session data on logout
            passwordService.clearCredentials()
            sharedPreferenceService.putString("token", null)
            sharedPreferenceService.putString("auth", null)
        }
    }

    /**
     * Clears the session keys locally without a request, and the stored credentials are kept.
     */
    override fun cancel() {
        sharedPreferenceService.putString("token", null)
        sharedPreferenceService.putString("auth", null)
    }

    override fun removeListener(resultCallback: ResultCallback) {
        callApiWithCallback(resultCallback, api.createPin())
    }

    override fun getHosts(query: String, networkCallback: NetworkCallback) {
        callApiWithResult(networkCallback, api.getTelemetry(query))
    }

    /**
     * Sends "reboot" under the mutex and reports success even when the request throws or returns a
     * non-2xx. The response is never inspected.
     */
    override fun resetGateway(resultCallback: ResultCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            mutex.withLock {
                try {
                    api.resetGateway("reboot")?.execute()
                } catch (t: Throwable) {
                    // Failures are ignored
                }
            }
            completeSuccess(resultCallback)
        }
    }

    override fun setCallback(networkCallback: NetworkCallback?) {
        callApiWithResult(networkCallback, api.getOnboard())
    }

    override fun search(macAddress: String, networkCallback: NetworkCallback) {
        callApiWithResult(networkCallback, api.getGateway(listOf(macAddress ?: "all")))
    }

    override fun submitQuery(query: String, resultCallback: ResultCallback) {
        callApiWithCallback(resultCallback, api.deleteSchedules(query))
    }

    override fun setAccessPoint(ap: ApConfig, resultCallback: ResultCallback) {
        callApiWithCallback(resultCallback, api.setNetworkConfiguration(ap, "ap"))
    }

    override fun onboardDevice(onboard: OnboardObject, resultCallback: ResultCallback) {
        callApiWithCallback(resultCallback, api.onboard(onboard))
    }

    override fun getNetworkInfo(networkCallback: NetworkCallback) {
        callApiWithResult(networkCallback, api.getSchedules())
    }

    /**
     * Suspends until the V2 AP config arrives. A non-2xx throws the mapped exception, and a null
     * body throws.
     */
    override suspend fun getAccessPointStatus(): ApConfigV2 {
        return callApi(api.getNetworkConfigurationV2("ap"))
    }

    /**
     * Any 2xx counts as success, and a non-2xx throws the mapped exception.
     */
    override suspend fun updateAccessPointConfig(apConfig: ApConfigV2) {
        callApiVoid(api.setNetworkConfigurationV2(apConfig, "ap"))
    }

    override fun getAccessPointInfo(networkCallback: NetworkCallback) {
        callApiWithResult(networkCallback, api.getNetworkConfiguration("ap"))
    }

    /**
     * A non-null pin logs in with the PIN alone, otherwise as admin with the stored password. The
     * version is fetched first, under the mutex, before the login request.
     */
    override fun login(pin: Int?, resultCallback: ResultCallback?) {
        val credentials = if (pin != null)
            AuthCredentials(pin = pin) else
                AuthCredentials("admin", passwordService.adminUser)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                try {
                    // Only a 404 is tolerated here and stores 0. Any other failure jumps to the
                    // outer catch and no login is attempted.
                    saveApiVersion(callApi(api.getVersion()))
                } catch (t: Resources.NotFoundException) {
                    saveApiVersion(null)
                }
                val info = callApi(api.login(credentials))
                val token = info.auth
                // A 2xx whose AuthInfo carries no auth token counts as an authentication failure.
                if (token == null) {
                    val exception: Exception = AuthException()
                    completeWithException(
                        resultCallback,
                        if (pin != null) InvalidPinException() else exception
                    )
                    return@launch
                }
                // Writes the same two keys as storeAuth, but only with a non-null token.
                sharedPreferenceService.putString("token", token.token)
                sharedPreferenceService.putString("auth", Gson().toJson(token))
                completeSuccess(resultCallback)
            } catch (t: Throwable) {
                val exception =
                    (t as? Exception) ?: UnsupportedOperationException("Something went wrong", t)
                // For example, a 401 on a PIN login becomes InvalidPinException, a 401 on an admin
                // login stays AuthException, and a 423 stays AccountLockedException in both cases.
                val ex =
                    if ((exception is AuthException) && (pin != null)) InvalidPinException() else exception
                completeWithException(resultCallback, ex)
            }
        }
    }

    override fun resetAdmin(adminReset: AuthAdminReset, resultCallback: ResultCallback) {
        callApiWithCallback(resultCallback, api.resetAdminPassword(adminReset))
    }

    override fun setSchedule(schedule: Schedules, resultCallback: ResultCallback) {
        callApiWithCallback(resultCallback, api.setSchedules(schedule))
    }

    /**
     * Returns the scaled version saved by saveApiVersion, for example 125 for "1.25", or 0 when
     * nothing is stored.
     */
    override fun getStatus(): Int {
        return sharedPreferenceService.getInt("hsi_api_version") ?: 0
    }
}
