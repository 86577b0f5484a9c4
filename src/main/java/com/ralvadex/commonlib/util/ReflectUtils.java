/*
 * Looks up a method by name and by whether the given arguments could be passed to its parameters,
 * then invokes it either statically or on an owner. findMethod walks from the class up through its
 * superclasses, so a method declared lower in the hierarchy is found before an inherited one.
 * accepts and fitsPrimitive decide which overload matches.
 */
package com.ralvadex.commonlib.util;

import java.lang.reflect.Method;

/**
 * Calls a method by name, found by the number of arguments and their types.
 */
public class ReflectUtils {

    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        Class<?> cls = Class.forName(className);
        // The target passed to invoke is null, which works only when the matched method is static.
        return findMethod(cls, methodName, args).invoke(null, args);
    }

    public static Object invokeMethod(Object owner, String methodName, Object[] args) throws Exception {
        return findMethod(owner.getClass(), methodName, args).invoke(owner, args);
    }

    private static Method findMethod(Class<?> cls, String methodName, Object[] args) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            // Among overloads in one class, the first one accepted in getDeclaredMethods order is
            // taken, and that order is unspecified.
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), args)) {
                    // setAccessible lets private and protected matches be invoked.
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + methodName);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument matches any parameter type, primitive ones included.
            if (args[i] != null && (types[i].isPrimitive() ? !fitsPrimitive(types[i], args[i]) : !types[i].isInstance(args[i]))) {
                return false;
            }
        }
        return true;
    }

    private static boolean fitsPrimitive(Class<?> type, Object arg) {
        if (type == boolean.class) return arg instanceof Boolean;
        if (type == char.class) return arg instanceof Character;
        if (type == byte.class) return arg instanceof Byte;
        // Widening follows Java's rules: a Byte fits short, int, long, float and double, but an
        // Integer never fits short.
        if (type == short.class) return arg instanceof Short || arg instanceof Byte;
        if (type == int.class) return arg instanceof Integer || arg instanceof Short || arg instanceof Byte || arg instanceof Character;
        if (type == long.class) return arg instanceof Long || fitsPrimitive(int.class, arg);
        if (type == float.class) return arg instanceof Float || fitsPrimitive(long.class, arg);
        if (type == double.class) return arg instanceof Double || fitsPrimitive(float.class, arg);
        return false;
    }
}
