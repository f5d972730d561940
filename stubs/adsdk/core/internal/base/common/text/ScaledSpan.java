// Stand-in for the Mimo ad SDK's internals (not served): the text size span of the ad mark's first
// characters, in pixels.
package adsdk.core.internal.base.common.text;

import android.text.style.AbsoluteSizeSpan;

public class ScaledSpan extends AbsoluteSizeSpan {

    public ScaledSpan(int size) {
        super(size);
    }
}
