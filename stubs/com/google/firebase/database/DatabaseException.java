// Stand-in for the Firebase Realtime Database client: what a path that it can't hold throws.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }

    // paths hold no '.', '#', '$', '[' or ']'
    static String validPath(String path) {
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new DatabaseException("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
        return path;
    }
}
