// Stand-in for Cloud Firestore (com.google.firebase.firestore): an in-memory database of collections.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Map<String, CollectionReference> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public synchronized CollectionReference collection(String collectionPath) {
        return collections.computeIfAbsent(collectionPath, CollectionReference::new);
    }
}
