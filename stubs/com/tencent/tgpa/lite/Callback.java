// Stand-in for Tencent TGPA-lite's result callback (not served): a device value once known.
package com.tencent.tgpa.lite;

public interface Callback {
    void getInfo(String key, String value);
}
