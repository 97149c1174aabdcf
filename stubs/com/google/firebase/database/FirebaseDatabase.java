/* Stand-in for the Firebase Realtime Database client (not served here): reads the JSON tree in the file
 * that the system property firebase.database.json names; none set is an empty database. */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
