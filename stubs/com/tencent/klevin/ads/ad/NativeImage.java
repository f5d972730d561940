// Stand-in for the Klevin ad SDK's native ad image (not served).
package com.tencent.klevin.ads.ad;

public class NativeImage {
    private final String imageUrl;

    NativeImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
