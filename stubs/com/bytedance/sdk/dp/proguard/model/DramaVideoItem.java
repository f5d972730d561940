// Stand-in for the content SDK's episode model (its own code is not in the tree): the episode number
// and its video.
package com.bytedance.sdk.dp.proguard.model;

public class DramaVideoItem {
    public static class Video {
        private final String vid;
        private final long duration;

        public Video(String vid, long duration) {
            this.vid = vid;
            this.duration = duration;
        }

        public String getVid() {
            return vid;
        }

        /** Milliseconds. */
        public long getDuration() {
            return duration;
        }
    }

    private final int index;
    private final Video video;
    private long position;

    public DramaVideoItem(int index, Video video) {
        this.index = index;
        this.video = video;
    }

    public int getIndex() {
        return index;
    }

    public Video getVideo() {
        return video;
    }

    /** Where playback of this episode stands, in milliseconds. */
    public long getPosition() {
        return position;
    }

    public void updateStatus(VideoStatus status) {
        position = status.getPosition();
    }
}
