/*
 * Forwards a caught Throwable to an optional crash-reporting class that is found by name through
 * reflection, so this code runs whether or not that library is on the classpath. The lookup runs
 * once under double-checked locking. Its result is cached in static fields, and reportCrash reads
 * those fields on every call.
 */
package com.tencent.klevin.utils;

import java.lang.reflect.Method;

public class BuglyReporter {

    /**
     * Volatile so that the unlocked first check in loadCrashReportClass sees the value another
     * thread set under the lock.
     */
    private static volatile boolean initialized = false;
    private static Class crashReportClass = null;
    private static Method postCatchedExceptionMethod = null;

    private static void loadCrashReportClass() {
        if (!initialized) {
            synchronized (BuglyReporter.class) {
                if (!initialized) {
                    try {
                        if (crashReportClass == null) {
                            crashReportClass = Class.forName("com.tencent.bugly.crashreport.CrashReport");
                        }
                        if (postCatchedExceptionMethod == null) {
                            postCatchedExceptionMethod = crashReportClass.getMethod("postCatchedException", Throwable.class);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                    }

                    // Set even when the lookup failed, so a missing class or method is looked up
                    // only once and later reports are silently skipped.
                    initialized = true;
                }
            }
        }
    }

    public static void reportCrash(Throwable throwable) {
        loadCrashReportClass();

        try {
            // Either field stays null when the lookup failed, and then the report is dropped.
            if (crashReportClass != null && postCatchedExceptionMethod != null) {
                // The reported method is static, so the receiver is null.
                postCatchedExceptionMethod.invoke(null, throwable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
