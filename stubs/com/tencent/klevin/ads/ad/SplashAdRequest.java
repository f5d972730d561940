// Stand-in for the Klevin ad SDK's splash request (not served): timeout (ms) and view size (px).
package com.tencent.klevin.ads.ad;

public class SplashAdRequest {
    final long posId;
    final int timeOut;
    final int width;
    final int height;
    final int adCount;

    private SplashAdRequest(Builder b) {
        posId = b.posId;
        timeOut = b.timeOut;
        width = b.width;
        height = b.height;
        adCount = b.adCount;
    }

    public static class Builder {
        private long posId;
        private int timeOut;
        private int width;
        private int height;
        private int adCount = 1;

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setViewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(this);
        }
    }
}
