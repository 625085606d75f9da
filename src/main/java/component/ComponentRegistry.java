package component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the implementations of the SDK's parts that the build lists in META-INF/services; each
 * is made once and then shared.
 */
public class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();
    private final Map<Class<?>, List<?>> providers = new ConcurrentHashMap<>();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    /** Every listed implementation. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getProviders(Class<T> type) {
        return (List<T>) providers.computeIfAbsent(type, key -> {
            List<T> list = new ArrayList<>();
            for (T provider : ServiceLoader.load(type, type.getClassLoader())) {
                list.add(provider);
            }
            return list;
        });
    }

    /** The first listed implementation, or null. */
    public <T> T getComponent(Class<T> type) {
        List<T> list = getProviders(type);
        return list.isEmpty() ? null : list.get(0);
    }
}
