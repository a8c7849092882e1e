/*
 * Declares the gateway's HTTP endpoints as a Retrofit interface, and each method returns a Call
 * that sends nothing until it is executed or enqueued. Reads and writes on the same resource share
 * a path and differ by verb. Many of them take an action string, which is passed as a get, set or
 * delete query parameter. Endpoints typed Call<Void> yield no response body.
 */
package app.hsi

import app.gateway2.ApConfig
import app.gateway2.ApConfigV2
import app.gateway2.AuthAdminReset
import app.gateway2.AuthCredentials
import app.gateway2.AuthInfo
import app.gateway2.BasicGatewayInfo
import app.gateway2.HsiApiVersion
import app.gateway2.NetworkTelemetry
import app.gateway2.OnboardObject
import app.gateway2.ScheduleList
import app.gateway2.Schedules
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface HsiApi {
    @GET("version")
    fun getVersion() : Call<HsiApiVersion>

    @POST("auth/pin")
    fun createPin(): Call<Void>

    @POST("auth/logout")
    fun logout(): Call<Void>

    /**
     * Declares the JSON content type for the serialized ApConfig body, and the v2 path below does
     * the same for ApConfigV2.
     */
    @Headers("Content-Type:application/json")
    @POST("network/configuration")
    fun setNetworkConfiguration(@Body config: ApConfig, @Query("set") action: String ) : Call<Void>

    @Headers("Content-Type:application/json")
    @POST("network/configuration/v2")
    fun setNetworkConfigurationV2(@Body config: ApConfigV2, @Query("set") action: String ) : Call<Void>

    @Headers("Content-Type:application/json")
    @POST("setup/onboard")
    fun onboard(@Body onboard: OnboardObject) :Call<Void>

    @POST("gateway/reset")
    fun resetGateway(@Query("set") action: String) : Call<Void>

    @Headers("Content-Type:application/json")
    @POST("profile/schedules")
    fun setSchedules(@Body schedules: Schedules): Call<Void>

    /**
     * The path contains "auth", so AuthInterceptor neither renews the session nor retries when
     * this call gets a 401.
     */
    @Headers("Content-Type:application/json")
    @POST("auth/login")
    fun login(@Body credentials: AuthCredentials): Call<AuthInfo>

    @Headers("Content-Type:application/json")
    @POST("auth/admin/reset")
    fun resetAdminPassword(@Body reset: AuthAdminReset): Call<Void>

    @POST("auth/refresh")
    fun refreshToken(): Call<AuthInfo>


    @GET("setup/onboard")
    fun getOnboard(): Call<OnboardObject>
    @GET("network/configuration")
    fun getNetworkConfiguration(@Query("get") action: String ): Call<ApConfig>
    @GET("network/configuration/v2")
    fun getNetworkConfigurationV2(@Query("get") action: String ): Call<ApConfigV2>
    /**
     * Retrofit repeats the parameter once for each list element, so listOf("a", "b") is sent as
     * get=a&get=b.
     */
    @GET("gateway")
    fun getGateway(@Query("get") action: List<String>): Call<BasicGatewayInfo>

    @GET("network/telemetry")
    fun getTelemetry(@Query("get") action: String): Call<NetworkTelemetry>
    @GET("profile/schedules")
    fun getSchedules(): Call<ScheduleList>

    @DELETE("profile/schedules")
    fun deleteSchedules(@Query("delete") action: String): Call<Void>
}
