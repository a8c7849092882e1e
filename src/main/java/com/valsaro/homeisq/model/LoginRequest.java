/*
 * Login request body: Gson writes authCommand, userName and password under the keys AuthCmd,
 * UserName and UserPW, and all three are fixed at construction.
 */
package com.valsaro.homeisq.model;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("AuthCmd")
    private String authCommand;

    @SerializedName("UserName")
    private String userName;

    @SerializedName("UserPW")
    private String password;

    public LoginRequest(String authCommand, String userName, String password) {
        this.authCommand = authCommand;
        this.userName = userName;
        this.password = password;
    }

}
