/*
 * Suspending transport that posts one JSON body and returns an integer result.
 */
package splunk

import org.json.JSONObject

interface SplunkApi {
    suspend fun send(body: JSONObject): Int
}
