/*
 * Three article levels, each mapped by getLevel() to its number from 1 to 3.
 */
package com.bytedance.sdk.dp;

public enum DPArticleLevel {
    LEVEL_1(1), LEVEL_2(2), LEVEL_3(3);

    private final int level;

    DPArticleLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
