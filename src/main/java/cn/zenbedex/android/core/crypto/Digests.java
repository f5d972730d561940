package cn.zenbedex.android.core.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digests {
    /** The MD5 of the bytes as 32 lowercase hex digits. */
    public static String digest(byte[] data) {
        try {
            return digest("MD5", data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The digest of the bytes under the named algorithm, in lowercase hex. */
    public static String digest(String algorithm, byte[] data) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
