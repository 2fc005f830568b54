// Stand-in for the Firebase Realtime Database client: a read of one path, filtered or whole.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * An equalTo without orderByChild filters nothing here, and a repeated orderByChild or equalTo
 * call just replaces the earlier one, where the SDK filters by priority and throws on a repeat.
 */
public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final String equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    // the data as it is now (or a refusal), handed to the listener on the main thread once this call has returned
    @SuppressWarnings("unchecked")
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final boolean refused = database.refused(path);
        Object value = database.get(path);
        if (orderBy != null) {
            Map<String, Object> matches = new TreeMap<>();
            if (value instanceof Map) {
                for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                    if (Objects.equals(DataSnapshot.at(child.getValue(), orderBy), equalTo)) {
                        matches.put(child.getKey(), child.getValue());
                    }
                }
            }
            value = matches.isEmpty() ? null : matches;
        }
        final DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (refused) {
                    listener.onCancelled(new DatabaseError("Permission denied"));
                } else {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }
}
