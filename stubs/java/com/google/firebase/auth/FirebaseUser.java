// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication): a sign-in service
// that is not served here; the signed-in user's id.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();
}
