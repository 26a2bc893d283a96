/*
 * Error codes that the ad listeners' failure callbacks receive.
 */
package com.common.android.ads;

public enum AdsErrorCode {
    NO_FILL,
    NETWORK_TIMEOUT,
    SERVER_ERROR,
    UNSPECIFIED
}
