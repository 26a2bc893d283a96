// Stand-in for the Chartboost SDK's errors, with the impression errors the app handles and one
// other.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        INTERNAL, INTERNET_UNAVAILABLE, NO_AD_FOUND, INVALID_RESPONSE
    }
}
