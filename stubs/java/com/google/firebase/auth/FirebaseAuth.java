// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication): a sign-in service
// that is not served here, so a plain stand-in with the members the app calls. An anonymous
// sign-in gives a user with a new id, kept until signOut.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        if (currentUser == null) {
            final String uid = UUID.randomUUID().toString();
            currentUser = new FirebaseUser() {
                @Override
                public String getUid() {
                    return uid;
                }
            };
        }
        final FirebaseUser user = currentUser;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        currentUser = null;
    }
}
