/*
 * Askey command that always renders as the fixed string "reset;".
 */
package com.valsaro.homeisp.model;

public class ResetCommand implements AskeyCommand {

    @Override
    public String toAskeyString() {
        return "reset;";
    }
}
