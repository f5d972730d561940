// Stand-in for the Klevin ad SDK's video creative (not served): where it is, how long it plays (ms), its
// size, and its cover image.
package com.tencent.klevin.ads.bean;

public class AdVideoInfo {
    public static class CoverInfo {
        private final String url;

        CoverInfo(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String url;
    private final long duration;
    private final int width;
    private final int height;
    private final CoverInfo coverInfo;

    public AdVideoInfo(String url, long duration, int width, int height, String coverUrl) {
        this.url = url;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.coverInfo = new CoverInfo(coverUrl);
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public CoverInfo getCoverInfo() {
        return coverInfo;
    }
}
