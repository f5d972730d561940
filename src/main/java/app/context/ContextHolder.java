package app.context;

import android.content.Context;

/**
 * Holds a static reference to a {@link Context}.
 * <p>
 * Based on the Singleton Design Pattern -- you can get a unique
 * instance of the class.
 */
public class ContextHolder {

    private Object lock = new Object();
    private static volatile ContextHolder instance;
    private static Context context;
    public static Object sharedLock;

    /**
     * Returns null until setContext is called, and the stored context does not depend on
     * getInstance.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Returns the single instance, creating it lazily with double-checked locking.
     */
    public static ContextHolder getInstance() {
        ContextHolder result = instance;
        if (result == null) {
            synchronized (ContextHolder.class) {
                // Checked again under the class lock so concurrent first callers create only one
                // instance.
                if (instance == null) {
                    instance = new ContextHolder();
                }
                result = instance;
            }
        }
        return result;
    }

    /**
     * Replaces any earlier context, and null is stored as given.
     */
    public static void setContext(Context c) {
        context = c;
    }
}
