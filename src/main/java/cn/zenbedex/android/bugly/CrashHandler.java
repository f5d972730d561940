/*
 * Writes each uncaught Throwable through a new LogWriter, then hands it to the handler that was
 * the default before, so existing crash behavior continues.
 */
package cn.zenbedex.android.bugly;

import cn.zenbedex.android.bugly.CrashLogger.LogWriter;

/**
 * Records uncaught exceptions, then passes them on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler eh) {
        this.defaultHandler = eh;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogWriter writer = new LogWriter();
        writer.write(e);
        // With no earlier handler, the exception is only recorded.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
