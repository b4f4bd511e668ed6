package com.calvilio.union.ad.reflect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 反射用到的类型和数组辅助方法
 *
 */
public final class TypeUtils {

    /**
     * 空类型
     */
    static final Class<?>[] EMPTY_TYPES = new Class<?>[0];

    /**
     * 空参数
     */
    static final Object[] EMPTY_ARGS = new Object[0];

    /**
     * 获取该类型的所有接口类型
     * @param cls 类型
     * @return 该类型的所有接口类型列表
     */
    public static List<Class<?>> getAllInterfaces(final Class<?> cls) {
        // A null class gives null, not an empty list.
        if (cls == null) {
            return null;
        }
        // LinkedHashSet keeps discovery order and drops interfaces reached twice through diamond
        // hierarchies.
        final LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<Class<?>>();
        collectInterfaces(cls, interfacesFound);
        return new ArrayList<Class<?>>(interfacesFound);
    }

    /**
     * Walks superclasses and recurses into superinterfaces; only newly added interfaces are
     * descended, so each is visited once.
     */
    private static void collectInterfaces(final Class<?> typeToCollect, final HashSet<Class<?>> interfacesFound) {
        Class<?> current = typeToCollect;
        while (current != null) {
            final Class<?>[] interfaces = current.getInterfaces();
            for (final Class<?> cls : interfaces) {
                if (interfacesFound.add(cls)) {
                    collectInterfaces(cls, interfacesFound);
                }
            }
            current = current.getSuperclass();
        }
    }

    /**
     * 两个数组长度是否相同, null视为空数组
     */
    static boolean sameLength(final Object[] left, final Object[] right) {
        // null equals an empty array: (null, {}) is true, (null, {A}) is false, ({A}, {B, C}) is
        // false.
        return !(left == null && right != null && right.length > 0 ||
                left != null && left.length > 0 && right == null)
                && (left == null || right == null || left.length == right.length);
    }

    static Class<?>[] typesOrEmpty(final Class<?>[] types) {
        if (types == null || types.length == 0) {
            return EMPTY_TYPES;
        }
        return types;
    }

    /**
     * 获取参数的运行时类型
     * @param args 参数
     * @return 参数类型列表
     */
    static Class<?>[] typesOf(final Object... args) {
        // A null array stays null, distinct from empty; null elements become null types, which
        // isAssignable accepts for any reference parameter.
        if (args == null) {
            return null;
        } else if (args.length == 0) {
            return EMPTY_TYPES;
        }
        final Class<?>[] result = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            result[i] = args[i] == null ? null: args[i].getClass();
        }
        return result;
    }

    static Object[] argsOrEmpty(final Object[] args) {
        if (args == null || args.length == 0) {
            return EMPTY_ARGS;
        }
        return args;
    }
}
