// Part of the stand-in for Firebase Realtime Database (the service is not served here): turns the
// app's objects into the tree's values by their field names, and back. Whole numbers are kept as
// Long and fractions as Double; null fields are left out.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts objects by field name into the tree's maps, lists, Long, Double, String and Boolean,
 * and back, reading and writing declared fields directly.
 */
final class ValueMapper {

    private ValueMapper() {
    }

    static Object toTree(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        if (o instanceof Float || o instanceof Double) return ((Number) o).doubleValue();
        if (o instanceof Number) return ((Number) o).longValue();
        // The Firebase SDK rejects a Character and stores an enum by name(); this stub stores both
        // by toString().
        if (o instanceof Character || o instanceof Enum) return o.toString();
        Map<String, Object> map = new LinkedHashMap<>();
        if (o instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) o) list.add(toTree(item));
            return list.isEmpty() ? null : list;
        } else if (o instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                Object child = toTree(entry.getValue());
                // The Firebase SDK rejects maps with non-string keys; here String.valueOf turns
                // any key into one.
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
        } else {
            for (Field field : fields(o.getClass())) {
                Object child;
                try {
                    child = toTree(field.get(o));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e.getMessage());
                }
                if (child != null) map.put(field.getName(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    static Object fromTree(Object node, Type type) {
        if (node == null) return null;
        if (type instanceof ParameterizedType) {
            List<Object> list = new ArrayList<>();
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            for (Object child : (List<?>) node) list.add(fromTree(child, item));
            return list;
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class || c == String.class || c == Boolean.class || c == boolean.class) return node;
        if (c == Long.class || c == long.class) return ((Number) node).longValue();
        // The Firebase SDK throws for a number outside int range; intValue() here silently wraps
        // it.
        if (c == Integer.class || c == int.class) return ((Number) node).intValue();
        if (c == Double.class || c == double.class) return ((Number) node).doubleValue();
        if (c == Float.class || c == float.class) return ((Number) node).floatValue();
        if (List.class.isAssignableFrom(c)) return new ArrayList<Object>((List<?>) node);
        if (!(node instanceof Map)) {
            throw new IllegalStateException("Can't convert object of type " + node.getClass().getName()
                    + " to type " + c.getName());
        }
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            Map<?, ?> map = (Map<?, ?>) node;
            for (Field field : fields(c)) {
                Object child = map.get(field.getName());
                if (child != null) field.set(object, fromTree(child, field.getGenericType()));
            }
            return object;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Class " + c.getName()
                    + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
