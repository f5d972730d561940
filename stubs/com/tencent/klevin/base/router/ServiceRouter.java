// Stand-in for the Klevin ad SDK's service registry (not served): the modules register their services
// by interface; callers get null for a service that nobody registered.
package com.tencent.klevin.base.router;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRouter {
    private static final ServiceRouter INSTANCE = new ServiceRouter();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceRouter getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public void unregister(Class<?> type) {
        services.remove(type);
    }
}
