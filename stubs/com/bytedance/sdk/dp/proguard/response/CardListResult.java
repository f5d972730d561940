// Stand-in for the content SDK's live card answer (not rebuilt).
package com.bytedance.sdk.dp.proguard.response;

public class CardListResult {
}
