/*
 * Two kinds of secondary page, one for text news details and one for video news details.
 */
package com.bytedance.sdk.dp;

public enum DPSecondaryPageType {

    NEWS_TEXT_DETAIL_PAGE,
    NEWS_VIDEO_DETAIL_PAGE
}
