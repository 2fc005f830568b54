// Stand-in for the Firebase Realtime Database client: a place in the tree, and the writes to it.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Writes apply at once to the in-memory tree; push keys are a zero-padded counter rather than the
 * SDK's time-based random keys, and objects map through get getters only, where the SDK also reads
 * public fields and is getters.
 */
public class DatabaseReference extends Query {

    private static long pushCount;

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + DatabaseException.validPath(path));
    }

    // a new child whose key sorts after every key pushed before it
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            return child(String.format("-%019d", ++pushCount));
        }
    }

    public void setValue(Object value) {
        database.set(path, toTree(value));
    }

    public void updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            child(entry.getKey()).setValue(entry.getValue());
        }
    }

    // strings, numbers and booleans as they are, maps by key, other objects through their getters
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> node = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                node.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
        } else {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterTypes().length == 0
                        && getter.getDeclaringClass() != Object.class) {
                    try {
                        node.put(DataSnapshot.property(name), toTree(getter.invoke(value)));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        node.values().removeIf(Objects::isNull);
        return node.isEmpty() ? null : node;
    }
}
