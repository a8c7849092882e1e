package app.hsi;

import com.valsaro.homeisq.model.AuthResponse;
import com.valsaro.homeisq.model.LoginRequest;

public interface AuthApi {
    @lb.o_2("auth.fcgi")
    ib.b_2<AuthResponse> auth(@lb.a_2 LoginRequest loginRequest);

    @lb.o_2("wrcp.fcgi")
    ib.b_2<String> wrcp(@lb.t_2("AuthID") String cookie, @lb.a_2 String request);
}
