// Stand-in for Firebase Authentication (sign-in is a service that can't be had here). Who is signed in
// is the setting firebase.auth.uid: the uid of the signed-in user, or unset when nobody is.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        String uid = System.getProperty("firebase.auth.uid", "");
        return uid.isEmpty() ? null : new FirebaseUser(uid);
    }
}
