package cn.zenbedex.android.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.core.crypto.Digests;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.Arrays;

/**
 * The app's signing data.
 */
public class SignatureFacade {

    public static class PackageSignatures {
        /** The lookups that callHandler runs: the signing block, the package info. */
        public static final String[] KEYS = {"signingInfo", "packageInfo"};

        /** Runs the lookup that key names; an unknown key is refused. */
        public static Object callHandler(String key, InvokeHandler handler) {
            if (!Arrays.asList(KEYS).contains(key)) {
                throw new IllegalArgumentException("unknown lookup " + key);
            }
            return handler.invoke();
        }

        /** The first signing certificate's digest under the named algorithm, in hex. */
        public static String getValue(final Context context, String algorithm) throws Exception {
            PackageInfo info = (PackageInfo) callHandler(KEYS[1], new InvokeHandler() {
                @Override
                public Object invoke() {
                    try {
                        return context.getPackageManager().getPackageInfo(context.getPackageName(),
                                PackageManager.GET_SIGNATURES);
                    } catch (PackageManager.NameNotFoundException e) {
                        return null;
                    }
                }
            });
            return Digests.digest(algorithm, info.signatures[0].toByteArray());
        }
    }
}
