package com.dradafen.radar.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

/**
 * Copies field values between two objects of the same class by reflection (a shallow copy).
 */
public class CopyBeanUtil {

    /**
     * Copies every non-static, non-final field of source's class and its superclasses into target,
     * except the fields named in ignoreFields (may be null).
     */
    public static void copyFields(Object source, Object target, String[] ignoreFields) throws IllegalAccessException {
        List<String> ignore = ignoreFields == null ? null : Arrays.asList(ignoreFields);
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                if (ignore != null && ignore.contains(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(target, field.get(source));
            }
        }
    }
}
