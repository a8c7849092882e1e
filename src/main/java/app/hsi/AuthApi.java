/*
 * Retrofit endpoints: auth.fcgi exchanges a LoginRequest for an AuthResponse; wrcp.fcgi posts a
 * raw string body under an AuthID header and returns raw text.
 */
package app.hsi;

import com.valsaro.homeisq.model.AuthResponse;
import com.valsaro.homeisq.model.LoginRequest;

public interface AuthApi {
    @retrofit2.http.POST("auth.fcgi")
    retrofit2.Call<AuthResponse> authenticate(@retrofit2.http.Body LoginRequest loginRequest);

    @retrofit2.http.POST("wrcp.fcgi")
    retrofit2.Call<String> postModule(@retrofit2.http.Header("AuthID") String cookie, @retrofit2.http.Body String request);
}
