/*
 * Gives the root reference that holds every account; callers add a uid child and then PROFILE_REF
 * to reach one profile, as the test's ref helper does.
 */
package net.peltenix.util;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseUtil {
    /** The child under an account that holds its profile. */
    public static final String PROFILE_REF = "profile";

    public static DatabaseReference getAccountRef() {
        return FirebaseDatabase.getInstance().getReference("accounts");
    }
}
