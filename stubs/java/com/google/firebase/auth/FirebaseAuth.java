// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication): a sign-in service
// that is not served here, so a plain stand-in with the members the app calls. No one is signed in.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }
}
