/*
 * Stand-in for com.google.firebase:firebase-firestore (see FirebaseFirestore): a collection of the
 * settings file. Only the members the app calls.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class CollectionReference {

    private final String path;
    private final Map<String, Map<String, Object>> documents;

    CollectionReference(String path, Map<String, Map<String, Object>> documents) {
        this.path = path;
        this.documents = documents;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(path + "/" + documentPath,
                documents == null ? null : documents.get(documentPath));
    }
}
