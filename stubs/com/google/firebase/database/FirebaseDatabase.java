// Replacement for the Firebase Realtime Database (a server that can't be had here): it keeps its data
// in memory, by path, for as long as the app runs.
package com.google.firebase.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    /**
     * Flat by path; unlike Firebase, parent reads miss children.
     */
    static final Map<String, Object> DATA = new ConcurrentHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
