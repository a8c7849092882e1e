package com.valsaro.homeisq.model;

/**
 * Contract for an action that renders itself as a text command through toAskeyString.
 */
public interface Command {

    String toAskeyString();
}
