// Stand-in for Cloud Firestore's DocumentReference (com.google.firebase.firestore).
package com.google.firebase.firestore;

public class DocumentReference {

    DocumentReference() {
    }
}
