/*
 * Static helpers for reflection code: shared empty arrays, a null-safe CharSequence emptiness
 * check, stack-trace printing for non-null throwables, and a walk that gathers every interface of
 * a class.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

class ClassUtils {
    static final Object[] EMPTY_OBJECT_ARRAY = {};
    static final Class<?>[] EMPTY_CLASS_ARRAY = {};

    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        if (cls == null) {
            return null;
        }

        LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<>();
        collectInterfaces(cls, interfacesFound);
        return new ArrayList<>(interfacesFound);
    }

    private static void collectInterfaces(Class<?> cls, HashSet<Class<?>> interfacesFound) {
        while (cls != null) {
            Class<?>[] interfaces = cls.getInterfaces();
            for (final Class<?> i : interfaces) {
                if (interfacesFound.add(i)) {
                    collectInterfaces(i, interfacesFound);
                }
            }
            // An interface's superclass is null, so the recursive calls for interfaces stop after
            // a single pass.
            cls = cls.getSuperclass();
        }
    }

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static void logThrowable(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
    }
}
