// Stand-in for the content SDK's service registry (its own code is not in the tree): services are
// registered under their interface and looked up by it.
package com.bytedance.sdk.dp.utils.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
