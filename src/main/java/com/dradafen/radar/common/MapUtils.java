/*
 * Creates a new bean with its no-argument constructor, then walks the class and each superclass
 * and sets every non-static, non-final field whose name is a key in the map. Numbers are parsed by
 * SafeUtils or the local parsers, so a bad number stores 0 instead of failing. A null map returns
 * null.
 */
package com.dradafen.radar.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Fills a bean from a map of texts: each entry goes into the field of the same name, converted to
 * the field's type (numbers, boolean, String). Entries without a field are skipped.
 */
public class MapUtils {

    public static <T> T map2Object(Map<String, String> map, Class<T> beanClass) throws ReflectiveOperationException {
        if (map == null) {
            return null;
        }
        // The bean class needs an accessible no-argument constructor; without one, the reflective
        // error is thrown to the caller.
        T object = beanClass.getDeclaredConstructor().newInstance();
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                String value = map.get(field.getName());
                // A missing key leaves the field at the value the constructor gave it.
                if (value == null) {
                    continue;
                }
                // This is needed so that private fields can be set too.
                field.setAccessible(true);
                // A field of any type not listed below keeps its constructed value, even when the
                // map has an entry for it.
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(object, value);
                } else if (type == int.class || type == Integer.class) {
                    field.set(object, SafeUtils.parseInt(value));
                } else if (type == long.class || type == Long.class) {
                    field.set(object, parseLong(value));
                } else if (type == float.class || type == Float.class) {
                    field.set(object, SafeUtils.parseFloat(value));
                } else if (type == double.class || type == Double.class) {
                    field.set(object, parseDouble(value));
                } else if (type == boolean.class || type == Boolean.class) {
                    // Both "1" and "true" (in any case) give true; every other text, such as "0"
                    // or "yes", gives false.
                    field.set(object, "1".equals(value.trim()) || Boolean.parseBoolean(value.trim()));
                } else if (type == short.class || type == Short.class) {
                    field.set(object, (short) SafeUtils.parseInt(value));
                } else if (type == byte.class || type == Byte.class) {
                    // The narrowing cast wraps out-of-range numbers. For example, "300" stored in
                    // a byte becomes 44.
                    field.set(object, (byte) SafeUtils.parseInt(value));
                }
            }
        }
        return object;
    }

    /**
     * The caller has already skipped null values. Text that is not a number gives 0, as in
     * SafeUtils.
     */
    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
