/*
 * Stand-in for com.google.firebase:firebase-firestore (see FirebaseFirestore): the fields of a
 * document that was read. Only the members the app calls.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
