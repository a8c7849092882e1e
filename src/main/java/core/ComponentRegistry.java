package core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The process-wide registry of shared components, each held under its class.
 */
public final class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    private ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The component held under type, or null when there is none.
     */
    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
