// Replacement for the base library's com.velreren.baselib.utils.ReflectionUtils (the library is not
// available): a small fluent reflection helper: on(className).create(args...).get() builds an
// instance with the first public or declared constructor that takes the arguments.
package com.velreren.baselib.utils;

import java.lang.reflect.Constructor;

public class ReflectionUtils {

    public static class ReflectException extends RuntimeException {
        public ReflectException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private final Class<?> mType;
    private final Object mObject;

    private ReflectionUtils(Class<?> type, Object object) {
        mType = type;
        mObject = object;
    }

    public static ReflectionUtils on(String className) throws ReflectException {
        try {
            return new ReflectionUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new ReflectException("no class " + className, e);
        }
    }

    public ReflectionUtils create(Object... args) throws ReflectException {
        Object[] a = args == null ? new Object[0] : args;
        for (Constructor<?> c : mType.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length != a.length || !accepts(types, a)) {
                continue;
            }
            try {
                c.setAccessible(true);
                return new ReflectionUtils(mType, c.newInstance(a));
            } catch (Exception e) {
                throw new ReflectException("can't create " + mType.getName(), e);
            }
        }
        throw new ReflectException("no constructor of " + mType.getName() + " takes " + a.length + " arguments",
                null);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            Class<?> t = wrap(types[i]);
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) mObject;
    }
}
