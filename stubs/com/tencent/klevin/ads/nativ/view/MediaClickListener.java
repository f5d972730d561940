// Stand-in for the Klevin ad SDK's media click listener (not served): the only click listener that
// NativeMediaView takes.
package com.tencent.klevin.ads.nativ.view;

import android.view.View;

public interface MediaClickListener extends View.OnClickListener {
}
