// Stand-in for the content SDK's filling of params from its server settings (not rebuilt): the
// params keep the values the host gave.
package com.bytedance.sdk.dp.proguard.init;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;

public final class ParamsInitializer {
    public static void init(DPWidgetDrawParams params) {
    }

    public static void init(DPWidgetGridParams params) {
    }

    public static void init(DPWidgetNewsParams params) {
    }

    public static void init(DPWidgetVideoCardParams params) {
    }

    public static void init(DPWidgetVideoSingleCardParams params) {
    }
}
