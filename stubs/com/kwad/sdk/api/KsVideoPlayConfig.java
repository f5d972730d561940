// Stand-in for the Kuaishou ad SDK (not bundled; no ad network is rebuilt): how an ad's video plays.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    protected boolean landscape;
    protected boolean soundEnable = true;

    public boolean isVideoSoundEnable() {
        return soundEnable;
    }

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            config.landscape = landscape;
            return this;
        }

        public Builder videoSoundEnable(boolean enable) {
            config.soundEnable = enable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
