// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the reward of a rewarded ad.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    String getRewardName();

    float getAmount();

    boolean rewardVerify();

    Map<String, Object> getCustomData();
}
