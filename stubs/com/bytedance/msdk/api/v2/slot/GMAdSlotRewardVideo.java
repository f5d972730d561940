// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the host's rewarded ad slot.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotRewardVideo {
    private final String userID;
    private final Map<String, String> customData;
    private final String rewardName;
    private final int rewardAmount;
    private final boolean muted;
    private final int orientation;

    /** orientation: 1 portrait, 2 landscape. */
    public GMAdSlotRewardVideo(String userID, Map<String, String> customData, String rewardName, int rewardAmount,
                               boolean muted, int orientation) {
        this.userID = userID;
        this.customData = customData;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.muted = muted;
        this.orientation = orientation;
    }

    public String getUserID() {
        return userID;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getOrientation() {
        return orientation;
    }
}
