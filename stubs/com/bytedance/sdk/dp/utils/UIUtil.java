// Stand-in for the content SDK's UI size helper under its other name (its own code is not in the
// tree): UIUtils.
package com.bytedance.sdk.dp.utils;

public final class UIUtil extends UIUtils {
}
