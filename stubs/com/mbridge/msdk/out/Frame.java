// Stand-in for the Mintegral ad SDK (not bundled; no ad network is rebuilt): a frame of campaigns.
package com.mbridge.msdk.out;

public class Frame {
}
