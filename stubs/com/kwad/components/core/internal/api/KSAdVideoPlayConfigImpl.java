// Stand-in for the Kuaishou ad SDK (not bundled; no ad network is rebuilt): a video play config set field by field.
package com.kwad.components.core.internal.api;

import com.kwad.sdk.api.KsVideoPlayConfig;

public class KSAdVideoPlayConfigImpl extends KsVideoPlayConfig {
    public void setVideoSoundEnable(boolean enable) {
        soundEnable = enable;
    }
}
