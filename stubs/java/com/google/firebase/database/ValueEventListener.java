// Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database): part
// of the small in-process replacement (the service is not served here). onCancelled is never
// called: the in-process tree refuses no read.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
