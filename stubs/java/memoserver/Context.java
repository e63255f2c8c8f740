/*
 * Part of the stand-in for the app's backend server (not rebuilt here; a small working replacement
 * in stubs/). What the command handlers share: the store, the base URL, reply helpers (success =
 * the request's code, failure = the code with its last digit raised by one), dates, names in the
 * request's language, and the memo roles (who still has to act on a memo).
 */
package memoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static memoserver.Store.s;

public class Context {

    /** Memo status ids (summary order 1..6: wait agree, disagree, wait approve, approve, disapprove, terminate). */
    public static final String WAIT_AGREE = "1";
    public static final String DISAGREE = "2";
    public static final String WAIT_APPROVE = "3";
    public static final String APPROVE = "4";
    public static final String DISAPPROVE = "5";
    public static final String TERMINATE = "6";
    public static final String CANCEL = "9";

    public final Store store;
    public final String url;
    public final Path outbox;

    Context(Store store, String url, Path outbox) {
        this.store = store;
        this.url = url;
        this.outbox = outbox;
    }

    // ---- replies ----

    public static JsonObject ok(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("command", r.command());
        o.addProperty("message", "th".equals(r.lang()) ? "สำเร็จ" : "Success");
        return o;
    }

    public static JsonObject ok(Req r, String message) {
        JsonObject o = ok(r);
        o.addProperty("message", message);
        return o;
    }

    /** The failure code for a request code: its last digit raised by one ("0100" -> "0101"). */
    public static String failCode(String code) {
        if (code == null || code.isEmpty()) {
            return "0001";
        }
        char last = code.charAt(code.length() - 1);
        char next = Character.isDigit(last) ? (char) ('0' + (last - '0' + 1) % 10) : '1';
        return code.substring(0, code.length() - 1) + next;
    }

    public static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("command", failCode(code));
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject fail(Req r, String message) {
        return fail(r.command(), message);
    }

    /** A reply with a special code (e.g. "0104", "0603", "2703"). */
    public static JsonObject special(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("command", code);
        o.addProperty("message", message);
        return o;
    }

    /** Checks the named fields are present; the first missing one gives a failure reply, else null. */
    public static JsonObject need(Req r, String... names) {
        for (String n : names) {
            if (!r.has(n)) {
                return fail(r, "Missing " + n);
            }
        }
        return null;
    }

    // ---- values ----

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String nowTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    public static String year() {
        return new SimpleDateFormat("yyyy", Locale.US).format(new Date());
    }

    /** The value of key in the language: key_th when the request is in Thai and the row has it. */
    public static String name(JsonObject row, String key, Req r) {
        if ("th".equals(r.lang()) && row.has(key + "_th")) {
            return s(row, key + "_th");
        }
        return s(row, key);
    }

    /** Parses a JSON text field (e.g. to_employee), or an empty object when blank or broken. */
    public static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    public static String mimeOf(String name, String given) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (given != null && given.contains("/")) {
            return given;
        }
        if ("jpg".equals(given) || "png".equals(given)) {
            return "image/" + ("jpg".equals(given) ? "jpeg" : "png");
        }
        return "application/octet-stream";
    }

    public static boolean isImage(String name, String type) {
        return mimeOf(name, type).startsWith("image/");
    }

    /** Keeps a received file and gives its URL. */
    public String keep(Req.Part p) {
        Store.StoredFile f = store.putFile(p.fileName, p.contentType, p.data);
        return fileUrl(f);
    }

    public String fileUrl(Store.StoredFile f) {
        return url + "files/" + f.id + "/" + f.name;
    }

    // ---- people ----

    /** The employee sending the request: employee_id, else employee_code, within company_id. */
    public JsonObject caller(Req r) {
        String company = r.get("company_id");
        if (r.has("employee_id")) {
            JsonObject e = store.employeeByIdOrCode(company, r.get("employee_id"));
            if (e != null) {
                return e;
            }
        }
        if (r.has("employee_code")) {
            return store.employeeByCode(company, r.get("employee_code"));
        }
        return null;
    }

    /** "Name" of an employee by code in a company, "" when unknown. */
    public String empName(String companyId, String empComId) {
        return s(store.employeeByCode(companyId, empComId), "emp_name");
    }

    // ---- memos ----

    public String statusName(String statusId, Req r) {
        JsonObject st = store.find("memo_statuses", "memo_status_id", statusId);
        return st == null ? "" : name(st, "memo_status_name", r);
    }

    /** Whether a memo status row is a real status (history-only rows such as "Sent" are not). */
    public static boolean listed(JsonObject status) {
        return !status.has("listed") || status.get("listed").getAsBoolean();
    }

    /** Codes of the concurred employees who have not agreed yet. */
    public static List<String> pendingConcurred(JsonObject memo) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : Store.objects(memo, "concurred")) {
            if (!"1".equals(s(c, "agree"))) {
                out.add(s(c, "emp_com_id"));
            }
        }
        return out;
    }

    /** Codes of the approvers (to). */
    public static List<String> approvers(JsonObject memo) {
        return Store.strings(memo, "to");
    }

    /** Whether the employee (by code) is the one the memo waits for now. */
    public static boolean waitsFor(JsonObject memo, String empComId) {
        if (isDraft(memo)) {
            return false;
        }
        String st = s(memo, "memo_status_id");
        if (WAIT_AGREE.equals(st)) {
            return pendingConcurred(memo).contains(empComId);
        }
        if (WAIT_APPROVE.equals(st)) {
            return approvers(memo).contains(empComId);
        }
        return false;
    }

    /** Whether the employee (by code) is an approver or concurred employee of the memo. */
    public static boolean actsOn(JsonObject memo, String empComId) {
        if (approvers(memo).contains(empComId)) {
            return true;
        }
        for (JsonObject c : Store.objects(memo, "concurred")) {
            if (s(c, "emp_com_id").equals(empComId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the employee (by code) gets a copy (cc or bcc) of the memo. */
    public static boolean copied(JsonObject memo, String empComId) {
        for (String key : new String[]{"cc", "bcc"}) {
            for (JsonObject c : Store.objects(memo, key)) {
                if (s(c, "emp_com_id").equals(empComId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isDraft(JsonObject memo) {
        return memo.has("is_draft") && memo.get("is_draft").getAsBoolean();
    }

    /**
     * The memos "in my action list" for a status: waiting for me (statuses 1 and 3) or, for the
     * other statuses, the memos I act on. committee = committee memos (form 4) only, else all forms.
     */
    public List<JsonObject> actionMemos(JsonObject emp, String status, boolean committee) {
        List<JsonObject> out = new ArrayList<>();
        String code = s(emp, "emp_com_id");
        for (JsonObject m : store.rows("memos")) {
            if (isDraft(m) || !s(m, "company_id").equals(s(emp, "company_id"))
                    || committee && !"4".equals(s(m, "memo_form_id"))) {
                continue;
            }
            String st = s(m, "memo_status_id");
            if (!status.isEmpty() && !"0".equals(status) && !st.equals(status)) {
                continue;
            }
            boolean mine = WAIT_AGREE.equals(st) || WAIT_APPROVE.equals(st) ? waitsFor(m, code) : actsOn(m, code);
            if (mine) {
                out.add(m);
            }
        }
        return out;
    }

    /** Adds a history entry to the memo. */
    public void history(JsonObject memo, JsonObject emp, String statusId, String comment) {
        JsonObject h = new JsonObject();
        h.addProperty("memo_history_id", String.valueOf(Store.arr(memo, "history").size() + 1));
        h.addProperty("memo_status_id", statusId);
        h.addProperty("emp_id", s(emp, "emp_id"));
        h.addProperty("memo_comment", comment == null || comment.trim().isEmpty() ? "null" : comment.trim());
        h.addProperty("date", today());
        h.addProperty("time", nowTime());
        Store.arr(memo, "history").add(h);
        memo.addProperty("memo_last_update", today() + " " + nowTime());
    }

    public static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    /** A copy of the row holding only the keys. */
    public static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = row.get(k);
            o.add(k, e == null ? null : e.deepCopy());
        }
        return o;
    }

    /** Case-insensitive "contains" for search filters; an empty needle matches everything. */
    public static boolean matches(String hay, String needle) {
        return needle == null || needle.trim().isEmpty()
                || (hay != null && hay.toLowerCase().contains(needle.trim().toLowerCase()));
    }

    /** Whether the date (yyyy-MM-dd...) lies within start..end (either may be blank). */
    public static boolean inRange(String date, String start, String end) {
        String d = date.length() >= 10 ? date.substring(0, 10) : date;
        if (!start.trim().isEmpty() && d.compareTo(start.trim()) < 0) {
            return false;
        }
        return end.trim().isEmpty() || d.compareTo(end.trim()) <= 0;
    }
}
