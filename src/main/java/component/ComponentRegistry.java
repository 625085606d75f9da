package component;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Serves the implementations of the login module's parts that the build lists in
 * META-INF/services.
 */
public class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    /** Every listed implementation, each new. */
    public <T> List<T> getProviders(Class<T> type) {
        List<T> providers = new ArrayList<>();
        for (T provider : ServiceLoader.load(type, type.getClassLoader())) {
            providers.add(provider);
        }
        return providers;
    }

    /** The first listed implementation, or null. */
    public <T> T getComponent(Class<T> type) {
        List<T> providers = getProviders(type);
        return providers.isEmpty() ? null : providers.get(0);
    }
}
