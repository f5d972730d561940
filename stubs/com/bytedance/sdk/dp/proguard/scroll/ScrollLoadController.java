// Stand-in for the content SDK's pause of image loading while a list scrolls (images are not
// loaded by the stand-in pages): nothing to pause.
package com.bytedance.sdk.dp.proguard.scroll;

import android.content.Context;

public final class ScrollLoadController {
    public static void resume(Context context) {
    }

    public static void pause(Context context) {
    }
}
