// Stand-in for the content SDK's check of feed params (its own code is not in the tree): the
// content and channel types must be ones that DPWidgetDrawParams names.
package com.bytedance.sdk.dp.proguard.helper;

import com.bytedance.sdk.dp.DPWidgetDrawParams;

public final class ParamsValidator {
    public static boolean isValid(DPWidgetDrawParams params) {
        return params.mDrawContentType >= DPWidgetDrawParams.DRAW_CONTENT_TYPE_ONLY_VIDEO
                && params.mDrawContentType <= DPWidgetDrawParams.DRAW_CONTENT_TYPE_ALL
                && params.mDrawChannelType >= DPWidgetDrawParams.DRAW_CHANNEL_TYPE_ALL
                && params.mDrawChannelType <= DPWidgetDrawParams.DRAW_CHANNEL_TYPE_FOLLOW;
    }
}
