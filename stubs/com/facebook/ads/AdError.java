package com.facebook.ads;

/*
 * Stand-in for the Facebook Audience Network SDK: there is no ad network here.
 */
public class AdError {

    public final String errorMessage;

    /**
     * Takes only a message, where the SDK's AdError also takes an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
