package com.calvilio.union.ad.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 方法参数匹配的辅助工具
 *
 */
final class MethodResolver {
    /**
     * 比较specific
     *
     * @param left   the parameter types of one candidate
     * @param right  the parameter types of the other candidate
     * @param actual the types of the arguments given
     * @return 比较特殊的, 返回-1, 不特殊的, 返回1, 相同的返回0
     */
    static int compareSpecificity(Class<?>[] left, Class<?>[] right, Class<?>[] actual) {
        // The actual argument types are the source for both costs; a lower cost means fewer
        // conversions, so that candidate is the more specific match.
        float cost1 = matchCost(actual, left);
        float cost2 = matchCost(actual, right);
        return cost1 < cost2 ? -1 : cost2 < cost1 ? 1 : 0;
    }

    //Primitive helper functions
    //-----------------------------------------------------------------------

    /**
     * 基本类型转换顺序byte, short, char, int, long, float, double
     */
    private static final Class<?>[] widenOrder = {
            byte.class, short.class, char.class, int.class, long.class, float.class,
            double.class};

    /**
     * 类型对应的包装类的map
     */
    private static final Map<Class<?>, Class<?>> primitiveToWrapper = new HashMap<Class<?>, Class<?>>();

    static {
        // Boolean
        primitiveToWrapper.put(boolean.class, Boolean.class);
        // Byte
        primitiveToWrapper.put(byte.class, Byte.class);
        // Char
        primitiveToWrapper.put(char.class, Character.class);
        // Short
        primitiveToWrapper.put(short.class, Short.class);
        // Int
        primitiveToWrapper.put(int.class, Integer.class);
        // Long
        primitiveToWrapper.put(long.class, Long.class);
        // Double
        primitiveToWrapper.put(double.class, Double.class);
        // Float
        primitiveToWrapper.put(float.class, Float.class);
        // Void
        primitiveToWrapper.put(void.class, void.class);
    }

    /**
     * 包装类型转基本类型的map
     */
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive =
            new HashMap<Class<?>, Class<?>>();
    static {
        // Builds the reverse map. void maps to itself and is skipped, leaving the eight wrapper
        // classes as keys.
        for (Class<?> key : primitiveToWrapper.keySet()) {
            Class<?> value = primitiveToWrapper.get(key);
            if (!key.equals(value)) {
                wrapperToPrimitive.put(value, key);
            }
        }
    }

    /**
     * 包装类获取基本类型
     *
     * @param type 类
     * @return 基本类型
     */
    private static Class<?> toPrimitive(final Class<?> type) {
        // Returns null for any class that is not one of the eight wrappers, including primitives
        // themselves.
        return wrapperToPrimitive.get(type);
    }

    /**
     * 两个类型是否可以赋值
     *
     * @param sourceClass  要赋值的类型
     * @param targetClass 赋值成的类型
     * @return 可以转换, 返回true
     */
    private static boolean isAssignable(final Class<?> sourceClass,
                                        final Class<?> targetClass) {
        if (targetClass == null) {
            return false;
        }
        // May be null
        if (sourceClass == null) {
            // A null source stands for a null argument, which fits any reference type but no
            // primitive.
            return !targetClass.isPrimitive();
        }

        Class<?> from = sourceClass;
        Class<?> to = targetClass;

        // Box the source when it is primitive and the target is not
        if (from.isPrimitive() && !to.isPrimitive()) {
            from = primitiveToWrapper.get(from);
            if (from == null) {
                return false;
            }
        }

        // Non-Primitive -> Primitive: unbox the source
        if (to.isPrimitive() && !from.isPrimitive()) {
            // Unboxing a non-wrapper yields null, so for example String to int is rejected here.
            from = toPrimitive(from);
            if (from == null) {
                return false;
            }
        }

        if (from.equals(to)) {
            return true;
        }

        // Primitive widening only. boolean and double widen to nothing, narrowing such as int to
        // short is rejected, and char and short do not widen into each other.
        if (from.isPrimitive()) {
            if (!to.isPrimitive()) {
                return false;
            }

            if (int.class.equals(from)) {
                return long.class.equals(to)
                        || float.class.equals(to)
                        || double.class.equals(to);
            }

            if (long.class.equals(from)) {
                return float.class.equals(to) || double.class.equals(to);
            }

            if (boolean.class.equals(from)) {
                return false;
            }

            if (double.class.equals(from)) {
                return false;
            }

            if (float.class.equals(from)) {
                return double.class.equals(to);
            }

            if (char.class.equals(from)) {
                return int.class.equals(to) || long.class.equals(to) ||
                        float.class.equals(to) || double.class.equals(to);
            }

            if (short.class.equals(from)) {
                return int.class.equals(to) || long.class.equals(to) ||
                        float.class.equals(to) || double.class.equals(to);
            }

            if (byte.class.equals(from)) {
                return short.class.equals(to) || int.class.equals(to) ||
                        long.class.equals(to) || float.class.equals(to) ||
                        double.class.equals(to);
            }

            return false;
        }

        // Reference types fit when the source is the target, a subclass of it or an implementation
        // of it.
        return to.isAssignableFrom(from);
    }

    //Permission check/setting helper functions
    //-----------------------------------------------------------------------
    static boolean makeAccessible(final AccessibleObject accessibleObject) {
        // Returns true only when this call actually changed accessibility; null or an already
        // accessible object gives false.
        if (accessibleObject == null || accessibleObject.isAccessible()) {
            return false;
        }
        // Assumes a Method, Field or Constructor; any other AccessibleObject fails this cast.
        final Member m = (Member) accessibleObject;
        // public member declared in a package-private class
        if (!accessibleObject.isAccessible() &&
                Modifier.isPublic(m.getModifiers()) &&
                (m.getDeclaringClass().getModifiers()
                        & (Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE)) == 0) {
            // A SecurityException is swallowed and reported as false.
            try {
                accessibleObject.setAccessible(true);
                return true;
            } catch (final SecurityException e) {
                // not permitted, leave it inaccessible
            }
        }
        return false;
    }

    /**
     * Synthetic members, such as bridge methods, are excluded even when public.
     */
    static boolean isPublicMember(final Member member) {
        return member != null && Modifier.isPublic(member.getModifiers()) &&
                (!member.isSynthetic());
    }

    //Method lookup
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Checks if the specified <code>paramClassArray</code> can be assigned to the
     * <code>class array </code> by widening conversion.
     * </p>
     *
     * <p>
     * <code>null, null</code> is considered to be applicable.
     * </p>
     *
     * @param paramClassArray The parameter list to match.
     * @param parameters The invocation parameters.
     * @return <code>true</code> if the assignment conditions are fulfilled.
     */
    static boolean isApplicable(Class<?>[] paramClassArray, Class<?>[] parameters) {
        // null and an empty array count as the same length; both are then normalized so the loop
        // can index them.
        if (TypeUtils.sameLength(paramClassArray, parameters)) {
            if (paramClassArray == null) {
                paramClassArray = TypeUtils.EMPTY_TYPES;
            }
            if (parameters == null) {
                parameters = TypeUtils.EMPTY_TYPES;
            }
            int i = 0;
            // The i-th type of the first array must be assignable to the i-th type of the second.
            for (; i < paramClassArray.length; i++) {
                if (!isAssignable(paramClassArray[i], parameters[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Gets the number of steps required needed to turn the source <code>Class[]</code> into target
     * <code>Class[]</code>.
     *
     * 需要从源类型转换成目标类型需要更多的转换步骤
     *
     * @param must  源类型
     * @param maybe 目标类型
     * @return 转换的过程
     */
    private static float matchCost(final Class<?>[] must, final Class<?>[] maybe) {
        // Cost per position: each superclass step costs 1, a matching interface adds 0.25, running
        // past Object adds 1.5, and unboxing and each widening step cost 0.1. Examples: Integer
        // against Number costs 1, int against long costs 0.1, Integer against long costs 0.2, byte
        // against int costs 0.3 (via short and char).
        float result = 0;
        // The length comes from must, so maybe needs at least as many entries, and none of them
        // may be null.
        int paramsLength = must.length;
        for (int i = 0; i < paramsLength; i++) {
            Class<?> mustClass = must[i];
            Class<?> maybeClass = maybe[i];
            float cost = 0;
            if (!maybeClass.isPrimitive()) {
                while (mustClass != null && !maybeClass.equals(mustClass)) {
                    if (maybeClass.isInterface() && isAssignable(mustClass, maybeClass)) {
                        cost += 0.25F;
                        break;
                    }
                    cost++;
                    mustClass = mustClass.getSuperclass();
                }
                // The chain ended without a match, which includes a null actual type: add 1.5.
                if (mustClass == null) {
                    cost += 1.5F;
                }
            } else {
                if (!mustClass.isPrimitive()) {
                    // unboxing costs 0.1
                    mustClass = toPrimitive(mustClass);
                    cost += 0.1F;
                }
                // Stops once the target is reached or the order is exhausted; if unboxing gave
                // null, nothing matches and only the 0.1 remains.
                for (int j = 0; mustClass != maybeClass && j < widenOrder.length; j++) {
                    if (mustClass == widenOrder[j]) {
                        cost += 0.1F;
                        if (j < widenOrder.length - 1) {
                            mustClass = widenOrder[j + 1];
                        }
                    }
                }
            }
            result += cost;
        }
        return result;
    }
}
