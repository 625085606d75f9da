/*
 * Package helpers that decide whether a reflective member counts as public, and that open public
 * members of package-private classes to reflective access. A static block builds
 * primitive-to-wrapper and reverse tables plus an array of the seven primitive types other than
 * boolean.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

class ReflectionUtils {
    private static final Map<Class<?>, Class<?>> primitiveToWrapper;
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive;
    private static final Class<?>[] primitiveTypes;

    static {
        primitiveTypes = new Class[] {byte.class, short.class, char.class, int.class, long.class, float.class, double.class};
        primitiveToWrapper = new HashMap<>();
        primitiveToWrapper.put(boolean.class, Boolean.class);
        primitiveToWrapper.put(byte.class, Byte.class);
        primitiveToWrapper.put(char.class, Character.class);
        primitiveToWrapper.put(short.class, Short.class);
        primitiveToWrapper.put(int.class, Integer.class);
        primitiveToWrapper.put(long.class, Long.class);
        primitiveToWrapper.put(double.class, Double.class);
        primitiveToWrapper.put(float.class, Float.class);

        // void maps to itself, and the equals check below keeps it out of the reverse map, which
        // therefore holds only the eight real wrappers.
        primitiveToWrapper.put(void.class, void.class);

        wrapperToPrimitive = new HashMap<>();
        for (Class<?> primitive : primitiveToWrapper.keySet()) {
            Class<?> wrapper = primitiveToWrapper.get(primitive);
            if (!primitive.equals(wrapper)) {
                wrapperToPrimitive.put(wrapper, primitive);
            }
        }
    }

    private static boolean isPackagePrivate(int modifier) {
        return !Modifier.isPrivate(modifier) && !Modifier.isProtected(modifier) && !Modifier.isPublic(modifier);
    }

    /**
     * Returns true only when it turned access on. Null objects, objects that are already
     * accessible, non-public members, and members whose declaring class is public, private or
     * protected all give false, and so does a SecurityException. For example, a public method of a
     * package-private class is opened and returns true.
     */
    static boolean makeAccessible(AccessibleObject object) {
        if (object == null || object.isAccessible()) {
            return false;
        }
        Member member = (Member) object;
        boolean isMethodAccessible = Modifier.isPublic(member.getModifiers())
                && isPackagePrivate(member.getDeclaringClass().getModifiers());

        if (!object.isAccessible() && isMethodAccessible) {
            try {
                object.setAccessible(true);
                return true;
            } catch (final SecurityException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Null and synthetic members count as non-public even when their public bit is set.
     */
    static boolean isPublicMember(Member member) {
        return member != null && Modifier.isPublic(member.getModifiers()) && !member.isSynthetic();
    }
}
