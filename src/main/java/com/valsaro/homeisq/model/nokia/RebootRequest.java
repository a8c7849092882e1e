package com.valsaro.homeisq.model.nokia;

/**
 * This is a model object that represents the JSON request naming the action
 * for the gateway to perform
 */
public class RebootRequest {

    /**
     * Action JSON request value
     */
    private String action;

    public RebootRequest(String action) {
        this.action = action;
    }
}
