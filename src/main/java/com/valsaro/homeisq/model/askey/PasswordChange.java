/*
 * Carries an old and a new password and renders them as one command string with a semicolon after
 * each value. For example, old a and new b give a;b;.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.Command;

public class PasswordChange implements Command {
    private String oldPassword;
    private String newPassword;

    public PasswordChange(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public String toAskeyString() {
        return oldPassword + ";" + newPassword + ";";
    }
}
