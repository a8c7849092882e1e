package com.valsaro.homeisq.model;

/**
 * Fixed after construction: no getters or setters are defined.
 */
public class LoginRequest {

    @h8.c_2("AuthCmd")
    private String authCommand;

    @h8.c_2("UserName")
    private String userName;

    @h8.c_2("UserPW")
    private String password;

    public LoginRequest(String authCommand, String userName, String password) {
        this.authCommand = authCommand;
        this.userName = userName;
        this.password = password;
    }

}
