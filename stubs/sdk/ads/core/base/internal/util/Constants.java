// Stand-in for the Mimo ad SDK's internals (not served): after this long paused, a feed video starts
// again from the beginning.
package sdk.ads.core.base.internal.util;

public class Constants {
    public static final long VIDEO_RESET_INTERVAL_MILLIS = 30 * 60 * 1000L;
}
