package cn.zenbedex.android.runtime.env;

import android.content.Context;

import app.context.ContextHolder;

/**
 * The shell's view of the app context: the one that ContextHolder holds.
 */
public class ContextProvider {
    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
