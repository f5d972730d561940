/*
 * Each gender constant carries a lowercase string that getGender returns, such as "female" for
 * GENDER_FEMALE.
 */
package com.bytedance.sdk.dp;

public enum DPUserGender {
    GENDER_MALE("male"),
    GENDER_FEMALE("female"),
    GENDER_UNKNOWN("unknown");

    private final String gender;

    DPUserGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }
}
