// Stand-in for the content SDK's playback status of a video (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.model;

public class VideoStatus {
    private final String vid;
    private final long position;

    public VideoStatus(String vid, long position) {
        this.vid = vid;
        this.position = position;
    }

    public String getVid() {
        return vid;
    }

    public long getPosition() {
        return position;
    }
}
