// Stand-in for the Mintegral ad SDK (not bundled; no ad network is rebuilt): a header of an answer.
package com.mbridge.msdk.foundation.same.net.c;

public class b_2 {
}
