/*
 * Stand-in for com.google.firebase:firebase-firestore, which no registry here serves. It answers
 * document reads from the settings file firestore.json (in stubs/, on the class path): an object of
 * collections, each an object of documents, each an object of fields. A system property
 * "firestore.<collection>/<document>.<field>" replaces that field's value (a run or a test points
 * the app's serviceURL at its own backend replacement this way). Only the members the app calls.
 */
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FirebaseFirestore {

    static final String SETTINGS = "/firestore.json";

    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Map<String, Object>>> collections;

    @SuppressWarnings("unchecked")
    private FirebaseFirestore() {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream(SETTINGS)) {
            if (in == null) {
                throw new IllegalStateException(SETTINGS + " is not on the class path");
            }
            collections = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + SETTINGS, e);
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath, collections.get(collectionPath));
    }
}
