// Stand-in for the Klevin ad SDK's ad size (not served), in dp; a height of 0 or less means "as tall as
// the ad needs".
package com.tencent.klevin.ads.ad;

public class AdSize {
    private final float width;
    private final float height;

    public AdSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
