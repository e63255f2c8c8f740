/*
 * Stand-in for com.google.firebase:firebase-firestore (see FirebaseFirestore): one document of the
 * settings file, read through a real play-services Task. A document that the file lacks fails the
 * task, as a read that the server refuses would.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final String path;
    private final Map<String, Object> fields;

    DocumentReference(String path, Map<String, Object> fields) {
        this.path = path;
        this.fields = fields;
    }

    public Task<DocumentSnapshot> get() {
        if (fields == null) {
            return Tasks.forException(new IllegalStateException("no document " + path));
        }
        Map<String, Object> data = new LinkedHashMap<>(fields);
        for (String field : fields.keySet()) {
            String value = System.getProperty("firestore." + path + "." + field);
            if (value != null) {
                // a true/false field stays a Boolean, as Firestore gives it
                data.put(field, fields.get(field) instanceof Boolean ? (Object) Boolean.valueOf(value) : value);
            }
        }
        return Tasks.forResult(new DocumentSnapshot(data));
    }
}
