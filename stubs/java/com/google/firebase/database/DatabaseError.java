// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database): part of the
// small in-process replacement (the service is not served here); the app only names the type.
package com.google.firebase.database;

public final class DatabaseError {

    private DatabaseError() {
    }
}
