package com.dh.commonutilslib;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class PropertyCopyUtils {

    /**
     * Copies every instance field that from's class and its superclasses declare into to, where to
     * has that field too (to is of the declaring class or a subclass of it). Static and final
     * fields are left alone.
     */
    public static void copy(Object from, Object to) {
        for (Class<?> clazz = from.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            if (!clazz.isInstance(to)) {
                continue;
            }
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    LogUtils.error("PropertyCopyUtils", "copy " + field + ": " + e);
                }
            }
        }
    }
}
