package com.valsaro.homeisq.model;

/**
 * Command that always renders as the fixed string "reset;".
 */
public class ResetCommand implements Command {
    @Override
    public String toAskeyString() {
        return "reset;";
    }
}
