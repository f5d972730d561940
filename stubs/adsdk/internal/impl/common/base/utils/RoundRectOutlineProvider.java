// Stand-in for the Mimo ad SDK's internals (not served): clips a view to a rectangle with rounded
// corners of the given radius in pixels.
package adsdk.internal.impl.common.base.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundRectOutlineProvider extends ViewOutlineProvider {
    private final int radius;

    public RoundRectOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
