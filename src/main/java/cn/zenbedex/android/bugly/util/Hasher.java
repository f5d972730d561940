package cn.zenbedex.android.bugly.util;

import cn.zenbedex.android.core.crypto.Digests;

public class Hasher {
    /** A short, stable stand-for of a long text such as the build fingerprint. */
    public static String hash(String text) {
        return Digests.digest(text.getBytes());
    }
}
