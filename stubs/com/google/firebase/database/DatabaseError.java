/* Stand-in for the Firebase Realtime Database client (not served here): reads the JSON tree in the file
 * that the system property firebase.database.json names; none set is an empty database. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
