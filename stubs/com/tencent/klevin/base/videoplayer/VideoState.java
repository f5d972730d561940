// Stand-in for the Klevin ad SDK's player states (not served).
package com.tencent.klevin.base.videoplayer;

public enum VideoState {
    IDLE, PREPARED, PLAY, PAUSE, END, ERROR
}
