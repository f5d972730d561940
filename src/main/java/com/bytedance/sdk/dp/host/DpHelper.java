/*
 * Holds one process-wide boolean flag and one host source string in a lazily created shared
 * instance; the setters overwrite the values without checks.
 */
package com.bytedance.sdk.dp.host;

import com.bytedance.sdk.dp.utils.LG;

public class DpHelper {

    private static volatile DpHelper instance;

    private boolean fromLuckycat = false;

    private String hostSource;

    /**
     * Double-checked locking: the volatile field makes the unlocked check safe, and the second
     * check inside the lock stops two threads from both creating an instance.
     */
    public static DpHelper getInstance() {
        if (instance == null) {
            synchronized (DpHelper.class) {
                if (instance == null) {
                    instance = new DpHelper();
                }
            }
        }
        return instance;
    }

    public void setFromLuckycat(boolean fromLuckycat) {
        LG.d("DpHelper", "setIsFromLuckycat" + fromLuckycat);
        this.fromLuckycat = fromLuckycat;
    }

    public boolean isFromLuckycat() {
        return fromLuckycat;
    }

    public void setHostSource(String source) {
        this.hostSource = source;
    }

    public String getHostSource() {
        return hostSource;
    }



}
