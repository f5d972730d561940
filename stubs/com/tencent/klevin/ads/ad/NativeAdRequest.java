// Stand-in for the Klevin ad SDK's native (self-rendered or express) request (not served).
package com.tencent.klevin.ads.ad;

public class NativeAdRequest {
    final long posId;
    final int adCount;

    private NativeAdRequest(long posId, int adCount) {
        this.posId = posId;
        this.adCount = adCount;
    }

    public static class Builder {
        private long posId;
        private int adCount = 1;

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(posId, adCount);
        }
    }
}
