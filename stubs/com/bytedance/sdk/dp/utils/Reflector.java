// Stand-in for the content SDK's reflection helper (its own code is not in the tree):
// on(class name, initialize, loader).method(name, parameter types).call(arguments) on a static method.
package com.bytedance.sdk.dp.utils;

import java.lang.reflect.Method;

public final class Reflector {
    private final Class<?> type;
    private Method method;

    private Reflector(Class<?> type) {
        this.type = type;
    }

    public static Reflector on(String name, boolean initialize, ClassLoader loader) throws ClassNotFoundException {
        return new Reflector(Class.forName(name, initialize, loader));
    }

    public Reflector method(String name, Class<?>... types) throws NoSuchMethodException {
        method = type.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T call(Object... args) throws Exception {
        return (T) method.invoke(null, args);
    }
}
