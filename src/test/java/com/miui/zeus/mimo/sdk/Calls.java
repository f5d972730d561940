package com.miui.zeus.mimo.sdk;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A listener of any interface that writes down the callbacks it gets, in order: the name, with the
 * arguments when they are plain values, e.g. "onAdLoadError(204,没有可展示的广告)".
 */
public final class Calls {
    private Calls() {
    }

    public static <T> T record(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(calls, args);
            }
            String call = method.getName();
            if (args != null && Arrays.stream(args).allMatch(a -> a instanceof String || a instanceof Number)) {
                call += Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(",", "(", ")"));
            }
            calls.add(call);
            return null;
        }));
    }
}
