// Replacement for the Firebase Realtime Database's reference to a path: see FirebaseDatabase.
package com.google.firebase.database;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

public class DatabaseReference {
    // Like the real database, it stores a bean's properties as data, leaving out those that are null.
    static final ObjectMapper MAPPER = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(this.path + "/" + path);
    }

    public void setValue(Object value) {
        // A null value throws here, since the map holds no nulls; Firebase would delete the path
        // instead.
        FirebaseDatabase.DATA.put(path, MAPPER.convertValue(value, Object.class));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Answers after a round trip, on the main thread, as the real one does.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> listener.onDataChange(new DataSnapshot(FirebaseDatabase.DATA.get(path))), 100);
    }
}
