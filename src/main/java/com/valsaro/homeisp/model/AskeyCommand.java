package com.valsaro.homeisp.model;

/**
 * Command for the Askey gateway. It can output itself into a String fragment that can be used by the command API.
 */

public interface AskeyCommand {
    /**
     * Output itself into a String fragment that can be used by the command API
     * @return String fragment form of the object
     */
    String toAskeyString();
}
