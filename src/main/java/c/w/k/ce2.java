package c.w.k;

import component.ComponentRegistry;

/** The SDK's parts as the providers reach them (the name is the one its callers use). */
public class ce2 {
    private static final ce2 INSTANCE = new ce2();

    public static ce2 LYkv() {
        return INSTANCE;
    }

    /** The part that serves that type, or null. */
    public <T> T mgCBi(Class<T> type) {
        return ComponentRegistry.getInstance().getComponent(type);
    }
}
