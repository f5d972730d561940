// Stand-in for the Klevin ad SDK's ad protocol messages (not served): the ones the code builds.
package com.tencent.klevin.protocol.sspservice.nano;

public final class Sspservice {
    /** The ad position asked for. */
    public static class Position {
        public long posId;
        public int adCount;
    }

    /** Device facts the SDK sends with a request. */
    public static class DeviceComp {
        public String dc10;
        public String dc11;
        public String dc15;
        public String dc16;
    }
}
