/* Stand-in for the Firebase Realtime Database client (not served here): reads the JSON tree in the file
 * that the system property firebase.database.json names; none set is an empty database. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    private static final Set<ValueEventListener> attached = new HashSet<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** Hands the listener this node's snapshot, or the read error, on the main thread. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        attached.add(listener);
        Object node = null;
        DatabaseError readError = null;
        try {
            String file = System.getProperty("firebase.database.json");
            node = file == null ? null : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                }
            }
        } catch (Exception e) {
            readError = new DatabaseError(e.toString());
        }
        final DatabaseError error = readError;
        final DataSnapshot snapshot = new DataSnapshot(node);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!attached.contains(listener)) {
                    return;
                }
                if (error != null) {
                    listener.onCancelled(error);
                } else {
                    listener.onDataChange(snapshot);
                }
            }
        });
        return listener;
    }

    /** Detaches the listener: it is handed nothing more. */
    public void removeEventListener(ValueEventListener listener) {
        attached.remove(listener);
    }
}
