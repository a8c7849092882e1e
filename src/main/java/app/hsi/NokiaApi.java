/*
 * Retrofit endpoints of the gateway's CGI interface, resolved against the base URL that
 * NokiaGatewayClient builds from its current host. Most calls send form-encoded String bodies,
 * which the scalars converter passes on as raw text; postServiceFunction sends an object converted
 * to JSON. Cookies are attached by the client's cookie jar, not by these declarations.
 */
package app.hsi;

import com.valsaro.homeisq.model.nokia.CellStatus;
import com.valsaro.homeisq.model.nokia.GatewayInfo;
import com.valsaro.homeisq.model.nokia.GatewayStatus;
import com.valsaro.homeisq.model.nokia.GroupScheduleResponse;
import com.valsaro.homeisq.model.nokia.NokiaConfigWlanRequest;
import com.valsaro.homeisq.model.nokia.NokiaConfigWlanResponse;
import com.valsaro.homeisq.model.nokia.OnboardingResponse;
import com.valsaro.homeisq.model.nokia.ParentalControlResponse;
import com.valsaro.homeisq.model.nokia.RebootRequest;
import com.valsaro.homeisq.model.nokia.RebootStatus;
import com.valsaro.homeisq.model.nokia.ResultResponse;
import com.valsaro.homeisq.model.nokia.SimStatusResponse;
import com.valsaro.homeisq.model.nokia.TimeZoneInfo;
import com.valsaro.homeisq.model.nokia.WlanNetworksResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NokiaApi {
    /**
     * The only path with no query part, so this is the request that CookieStore sends without
     * cookies and whose response cookies it keeps; the body is the name/pswd form built in
     * ensureLoggedIn.
     */
    @POST("login_app.cgi")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<GatewayStatus> login(@Body String data);

    @POST("login_password_reset_app.cgi")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<ResultResponse> loginPasswordReset(@Body String data);

    @GET("cell_status_app.cgi")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<CellStatus> getCellStatus();

    @GET("sim_status_app.cgi")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<SimStatusResponse> getSimStatus();

    @POST("whw_onboarding_app.cgi")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<OnboardingResponse> whwOnboarding(@Body String data);

    /**
     * OkHttp counts the bare out query as a query parameter, so this request carries the session
     * cookies.
     */
    @GET("login_app.cgi?out")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<GatewayInfo> logout();

    @GET("wlan_list_app.cgi")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<WlanNetworksResponse> getWlanList();

    /**
     * The getallinfo mode is fixed in the path, so this call takes no arguments.
     */
    @GET("parental_ctrl_nok_status_app.cgi?gmode=getallinfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<ParentalControlResponse> getParentalStatus();

    /**
     * Same path as login, but the chk query makes CookieStore send the stored cookies and ignore
     * any that come back.
     */
    @GET("login_app.cgi?chk")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<GatewayInfo> checkLogin();

    @GET("sntp_status_app.cgi")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<TimeZoneInfo> getSntpStatus();

    @POST("websoc_session_app.cgi")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<ResultResponse> websocSession(@Body String data);

    /**
     * The only endpoint declared with a JSON content type.
     */
    @Headers("Content-Type:application/json")
    @POST("service_function_app.cgi")
    Call<NokiaConfigWlanResponse> postServiceFunction(@Body NokiaConfigWlanRequest wifiConfig);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("service_function_app.cgi")
    Call<RebootStatus> postServiceFunctionForm(@Body RebootRequest reboot);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("parental_ctrl_nok_app.cgi?chk")
    Call<GroupScheduleResponse> parentalCheck(@Body String data);

}
