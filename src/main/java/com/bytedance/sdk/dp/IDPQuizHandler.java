package com.bytedance.sdk.dp;

/**
 * Receives the answer outcome for a quiz item as an int.
 */
public interface IDPQuizHandler {

    /**
     * 上报答题结果
     *
     * @param result 结果
     */
    void reportResult(int result);
}
