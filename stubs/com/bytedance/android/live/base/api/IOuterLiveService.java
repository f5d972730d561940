// Stand-in for the live plugin's API (the live plugin is not bundled and is never installed).
package com.bytedance.android.live.base.api;

import android.content.Context;
import android.os.Bundle;

public interface IOuterLiveService {
    ILiveOuterPreviewCoverView makePreviewCoverView(Context context, Bundle params);
}
