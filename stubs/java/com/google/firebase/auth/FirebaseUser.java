// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication): a sign-in service
// that is not served here; the app only names the type.
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
