// Replacement for the Firebase Realtime Database's snapshot of a path: see FirebaseDatabase.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** A new object of the given class, built from the stored data. */
    public <T> T getValue(Class<T> valueType) {
        // Unknown stored keys throw here; Firebase only logs them.
        return DatabaseReference.MAPPER.convertValue(value, valueType);
    }
}
