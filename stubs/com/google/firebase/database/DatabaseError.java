// Replacement for the Firebase Realtime Database's error: this in-memory database raises none.
package com.google.firebase.database;

public class DatabaseError {
}
