// Stand-in for the Klevin ad SDK's reward video request (not served). rewardTime: seconds of play
// after which the reward is given (0: at the end); rewardTrigger is kept with the request.
package com.tencent.klevin.ads.ad;

public class RewardAdRequest {
    final long posId;
    final boolean autoMute;
    final int rewardTime;
    final int rewardTrigger;

    private RewardAdRequest(Builder b) {
        posId = b.posId;
        autoMute = b.autoMute;
        rewardTime = b.rewardTime;
        rewardTrigger = b.rewardTrigger;
    }

    public static class Builder {
        private long posId;
        private boolean autoMute;
        private int rewardTime;
        private int rewardTrigger;

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public Builder autoMute(boolean autoMute) {
            this.autoMute = autoMute;
            return this;
        }

        public Builder setRewardTime(int rewardTime) {
            this.rewardTime = rewardTime;
            return this;
        }

        public Builder setRewardTrigger(int rewardTrigger) {
            this.rewardTrigger = rewardTrigger;
            return this;
        }

        public RewardAdRequest build() {
            return new RewardAdRequest(this);
        }
    }
}
