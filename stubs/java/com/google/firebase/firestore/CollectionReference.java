// Stand-in for Cloud Firestore's CollectionReference (com.google.firebase.firestore): keeps the documents added to it.
package com.google.firebase.firestore;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class CollectionReference {

    private final String path;
    private final Map<String, Object> documents = new LinkedHashMap<>();

    CollectionReference(String path) {
        this.path = path;
    }

    public synchronized Task<DocumentReference> add(Object data) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        Object stored = data instanceof Map ? new TreeMap<>((Map<?, ?>) data) : data;
        documents.put(id, stored);
        Log.i("Firestore", path + "/" + id + " " + stored);
        return Tasks.forResult(new DocumentReference(path + "/" + id));
    }
}
