// Stand-in for the Firebase Realtime Database client, which is not served here (nor is its server):
// one in-memory JSON tree for the app's process.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // maps of child keys, and String, Long, Double or Boolean leaves; replaced, never changed in place
    private Object root;
    private String refusedPath;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        // The path goes unchecked here, while the real client rejects '.', '#', '$', '[' and ']'.
        return new DatabaseReference(this, path);
    }

    // for tests only: while set, the database's rules refuse reads of exactly this path (null for none)
    public static void setReadRefusedForTesting(String path) {
        getInstance().refusedPath = path;
    }

    synchronized boolean refused(String path) {
        return path.replaceAll("^/+|/+$", "").equals(refusedPath);
    }

    synchronized Object get(String path) {
        return DataSnapshot.at(root, path);
    }

    synchronized void set(String path, Object value) {
        root = with(root, path.split("/"), 0, value);
    }

    // a copy of node with value at keys[i..]; empty nodes vanish, as in the real database
    @SuppressWarnings("unchecked")
    private static Object with(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        if (keys[i].isEmpty()) {
            return with(node, keys, i + 1, value);
        }
        Map<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = with(copy.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            copy.remove(keys[i]);
        } else {
            copy.put(keys[i], child);
        }
        return copy.isEmpty() ? null : copy;
    }
}
