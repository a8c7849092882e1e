/*
 * Holds an old and a new password and joins them into a command string; for example "a" and "b"
 * give "a;b;", trailing semicolon included.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.AskeyCommand;

public class PasswordChange implements AskeyCommand {

    private String oldPassword;

    private String newPassword;


    public PasswordChange( String oldPassword, String newPassword ) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public String toAskeyString() {
        return oldPassword + ";" + newPassword + ";";
    }
}
