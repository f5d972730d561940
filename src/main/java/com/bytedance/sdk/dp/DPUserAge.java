package com.bytedance.sdk.dp;

/**
 * The user's age band, passed with DPUserGender to DPUpdate.setUserLabel.
 */
public enum DPUserAge {
    AGE_UNDER_18,
    AGE_18_TO_23,
    AGE_24_TO_30,
    AGE_31_TO_40,
    AGE_41_TO_49,
    AGE_ABOVE_50,
    AGE_UNKNOWN
}
