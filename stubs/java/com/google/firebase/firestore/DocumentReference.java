// Stand-in for Cloud Firestore's DocumentReference (com.google.firebase.firestore).
package com.google.firebase.firestore;

public class DocumentReference {

    final String path;

    DocumentReference(String path) {
        this.path = path;
    }
}
