// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database): part of the
// small in-process replacement (the service is not served here). The children come in the query's
// order (by key when there is none); getValue(Class) fills the class's fields of the same names.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sorts a map's entries by key, then stably by the ordered child's value, and keeps the last
 * limitToLast, so getChildren yields them in the query's order.
 */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value, final String orderByChild, int limitToLast) {
        this.key = key;
        if (value instanceof Map) {
            List<Map.Entry<?, ?>> entries = new ArrayList<Map.Entry<?, ?>>(((Map<?, ?>) value).entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<?, ?>>() {
                @Override
                public int compare(Map.Entry<?, ?> a, Map.Entry<?, ?> b) {
                    return compareKeys((String) a.getKey(), (String) b.getKey());
                }
            });
            if (orderByChild != null) {
                Collections.sort(entries, new Comparator<Map.Entry<?, ?>>() {
                    @Override
                    public int compare(Map.Entry<?, ?> a, Map.Entry<?, ?> b) {
                        return compareValues(childOf(a.getValue(), orderByChild), childOf(b.getValue(), orderByChild));
                    }
                });
            }
            if (limitToLast > 0 && entries.size() > limitToLast) {
                entries = entries.subList(entries.size() - limitToLast, entries.size());
            }
            Map<String, Object> ordered = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : entries) ordered.put((String) entry.getKey(), entry.getValue());
            this.value = ordered;
        } else {
            this.value = value;
        }
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue(), null, 0));
            }
        }
        return children;
    }

    /** Maps, lists, Long, Double, String or Boolean; null when there is no value here. */
    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        // Unlike the Firebase SDK, which uses public fields and setters, ValueMapper sets declared
        // fields by name, private ones included, and fails with IllegalStateException rather than
        // DatabaseException.
        return (T) ValueMapper.fromTree(value, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }

    private static Object childOf(Object node, String child) {
        return node instanceof Map ? ((Map<?, ?>) node).get(child) : null;
    }

    /** Keys that are whole numbers come first, in numeric order, then the others as text. */
    private static int compareKeys(String a, String b) {
        Long x = asLong(a);
        Long y = asLong(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    }

    private static Long asLong(String key) {
        try {
            return Long.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) return rank;
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }
}
