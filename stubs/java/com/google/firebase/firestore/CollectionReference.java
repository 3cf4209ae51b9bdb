// Stand-in for Cloud Firestore's CollectionReference (com.google.firebase.firestore): logs each document added to it under a new id.
package com.google.firebase.firestore;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class CollectionReference {

    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public Task<DocumentReference> add(Object data) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        Object stored = data instanceof Map ? new TreeMap<>((Map<?, ?>) data) : data;
        Log.i("Firestore", path + "/" + id + " " + stored);
        return Tasks.forResult(new DocumentReference());
    }
}
