package splunk

import app.hsi.SharedPreferencesStore
import app.errors.HttpStatusException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class SplunkService(
    private val okHttpClient: OkHttpClient,
    private val sharedPreferenceService: SharedPreferencesStore
) : SplunkApi {

    companion object

    private val JSON = "application/json; charset=utf-8".toMediaType()
    /**
     * Read once when the service is built, so later changes to the stored URL are not seen.
     */
    private var splunkUrl: String = loadSplunkUrl()

    override suspend fun send(postBody: JSONObject): Int {
        val bodyWrapper: RequestBody =
            RequestBody.create(JSON, postBody.toString())
        val request = Request.Builder()
            .url(splunkUrl)
            .addHeader("X-API-Key", "")
            .addHeader("HSI-ClientID", "")
            .addHeader("Content-Type", "application/json")
            .post(bodyWrapper)
            .build()

        // execute() blocks, so the call runs on the IO dispatcher instead of the caller's thread.
        // Only the status is read, so the response is closed at once, which frees the connection.
        val res = withContext(Dispatchers.IO) {
            okHttpClient.newCall(request).execute().apply { close() }
        }

        // Any status outside 200..299 becomes HttpStatusException, so only success codes are
        // returned.
        if (res.code !in 200..299) {
            throw HttpStatusException()
        }

        return res.code
    }

    fun loadSplunkUrl(): String {
        // A null and an empty stored value both give an empty string.
        return sharedPreferenceService.getString("com.valsaro.homeisq.splunkUrl").takeIf { !it.isNullOrEmpty() }
            ?: ""
    }
}
