// Stand-in for the video engine's settings listener (the engine is not bundled): 0 means the
// settings changed.
package com.bytedance.sdk.dp.proguard.cp;

public interface b_2 {
    void oNotify(int code);
}
