// Stand-in for the Firebase Realtime Database client: the data at one place, as it was when read.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Converts maps into classes through setters alone, narrowing numbers only for int parameters; the
 * SDK also fills public fields and converts other number types, and reports failures as
 * DatabaseException rather than IllegalArgumentException.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(at(value, DatabaseException.validPath(path)));
    }

    public boolean exists() {
        return value != null;
    }

    // a class is built through its empty constructor and its setters
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Can't convert " + value + " to " + valueType.getName());
        }
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Method setter : valueType.getMethods()) {
                String name = setter.getName();
                if (name.startsWith("set") && name.length() > 3 && setter.getParameterTypes().length == 1) {
                    Object field = ((Map<?, ?>) value).get(property(name));
                    Class<?> type = setter.getParameterTypes()[0];
                    if (field instanceof Number && (type == int.class || type == Integer.class)) {
                        field = ((Number) field).intValue();
                    }
                    if (field != null) {
                        setter.invoke(object, field);
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static Object at(Object node, String path) {
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    // getUserName and setUserName stand for userName
    static String property(String accessor) {
        return Character.toLowerCase(accessor.charAt(3)) + accessor.substring(4);
    }
}
