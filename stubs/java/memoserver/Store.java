/*
 * Part of the stand-in for the app's backend server (not rebuilt here; a small working replacement
 * in stubs/). The data the server holds: the seed file's tables (JSON arrays of objects), loaded at
 * start and changed in memory by the requests, plus the files received and the OTP codes sent.
 * Tests read it to check what the server now holds (e.g. store.memo("7"), store.rows("memos")).
 */
package memoserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** A file received from the app, served back by GET /files/{id}/{name}. */
    public static class StoredFile {
        public final String id;
        public final String name;
        public final String contentType;
        public final byte[] data;

        StoredFile(String id, String name, String contentType, byte[] data) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final JsonObject root;
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** OTP code sent per email (the last one). */
    public final Map<String, String> otps = new LinkedHashMap<>();
    /** Emails whose OTP was checked, so a new password may be set. */
    public final Map<String, Boolean> otpChecked = new LinkedHashMap<>();
    /** SET_APP_LOG lines. */
    public final List<String> appLog = Collections.synchronizedList(new ArrayList<String>());
    private int fileSeq = 0;

    public Store(JsonObject root) {
        this.root = root;
    }

    public static Store fromJson(String json) {
        return new Store(JsonParser.parseString(json).getAsJsonObject());
    }

    public static Store load(Path seed) throws java.io.IOException {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    /** Reads /seed.json from the class path (stubs/ is on it when the tests run). */
    public static Store loadResource(String name) throws java.io.IOException {
        InputStream in = Store.class.getResourceAsStream(name);
        if (in == null) {
            throw new java.io.FileNotFoundException(name);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    /** The whole held data as JSON (for a look in a test or a dump). */
    public synchronized String toJson() {
        return new Gson().toJson(root);
    }

    public JsonObject root() {
        return root;
    }

    /** The table's array (created empty when the seed has none). */
    public synchronized JsonArray table(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            root.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** The table's rows (a copy of the list, the rows themselves are live). */
    public synchronized List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first row whose key equals value, or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonObject o : rows(table)) {
            if (value != null && value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** The rows whose key equals value. */
    public synchronized List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table)) {
            if (value != null && value.equals(s(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized void add(String table, JsonObject row) {
        table(table).add(row);
    }

    public synchronized boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    /** One more than the largest numeric value of key in the table. */
    public synchronized String nextId(String table, String key) {
        long max = 0;
        for (JsonObject o : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(s(o, key)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not count
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- convenience lookups used by the commands and by tests ----

    public JsonObject memo(String memoId) {
        return find("memos", "memo_id", memoId);
    }

    public JsonObject employee(String empId) {
        return find("employees", "emp_id", empId);
    }

    public JsonObject account(String username) {
        return find("accounts", "username", username);
    }

    public JsonObject company(String companyId) {
        return find("companies", "company_id", companyId);
    }

    public JsonObject advance(String advanceFormId) {
        return find("advances", "advance_form_id", advanceFormId);
    }

    /** The employee of a company by his employee code (emp_com_id), or null. */
    public synchronized JsonObject employeeByCode(String companyId, String empComId) {
        for (JsonObject e : rows("employees")) {
            if (s(e, "emp_com_id").equals(empComId) && (companyId == null || companyId.isEmpty()
                    || s(e, "company_id").equals(companyId))) {
                return e;
            }
        }
        return null;
    }

    /** The employee by id, or else by employee code within the company (callers send either). */
    public JsonObject employeeByIdOrCode(String companyId, String idOrCode) {
        JsonObject e = employee(idOrCode);
        if (e != null && (companyId == null || companyId.isEmpty() || s(e, "company_id").equals(companyId))) {
            return e;
        }
        JsonObject byCode = employeeByCode(companyId, idOrCode);
        return byCode != null ? byCode : e;
    }

    // ---- files ----

    public synchronized StoredFile putFile(String name, String contentType, byte[] data) {
        fileSeq++;
        String safe = name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        StoredFile f = new StoredFile(String.valueOf(fileSeq), safe, contentType, data);
        files.put(f.id, f);
        return f;
    }

    public synchronized StoredFile file(String id) {
        return files.get(id);
    }

    public synchronized List<StoredFile> files() {
        return new ArrayList<>(files.values());
    }

    // ---- JSON helpers ----

    /** The string value of key, "" when absent or null. */
    public static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    /** The array under key (created empty when absent). */
    public static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** The strings of an array of strings under key. */
    public static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(o, key)) {
            out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        return out;
    }

    public static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(o, key)) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public static double num(String s) {
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
