/*
 * Login request body whose three fields Gson serializes under the keys AuthCmd, UserName and
 * UserPW.
 */
package com.valsaro.homeisp.model;

import com.google.gson.annotations.SerializedName;

public class AuthRequest {

    @SerializedName("AuthCmd")
    private String authCommand;

    @SerializedName("UserPW")
    private String password;

    @SerializedName("UserName")
    private String userName;

    /**
     * Note the argument order: user name comes before password.
     */
    public AuthRequest(String authCommand, String userName, String password) {
        this.authCommand = authCommand;
        this.userName = userName;
        this.password = password;
    }
}
