/*
 * Part of the stand-in for the app's backend server (not rebuilt here; a small working replacement
 * in stubs/). Memos: save as draft / send / update / send a draft (new 12xxx and old 2xxx codes),
 * drafts and favourites, the status list, detail and history, the actions (agree, disagree,
 * approve, disapprove, terminate, cancel, acknowledge), and changes to CC, attachments, agree days.
 *
 * A memo waits first for its concurred employees (status 1, wait agree) and then for its approvers
 * (status 3, wait approve); approve gives 4, disagree 2, disapprove 5, terminate 6, cancel 9.
 */
package memoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static memoserver.Context.fail;
import static memoserver.Context.ok;
import static memoserver.Store.s;

/**
 * Maps numeric command codes, new and old pairs alike, to handlers that read request fields and
 * files, change memo records in the shared Store, and answer with ok or fail replies built by
 * Context. Writing goes through newMemo and fill, then checkSend, then send, which numbers the
 * memo from its series, keeps only concurred rows that name a person, sets wait-agree or
 * wait-approve, and raises the unread count of each employee the memo now waits for. Updating a
 * memo or sending a draft fills a deep copy first, so a failed check leaves the stored memo as it
 * was. Each action checks the memo's status and whom it waits for, then sets the new status and
 * adds a history entry. keepSignature writes onto the last history entry, so it runs after
 * ctx.history.
 */
public class MemoCommands {

    /** Largest attachment accepted; bigger (or empty) images get the "image error" code. */
    static final int MAX_FILE = 10 * 1024 * 1024;
    /** History-only status ids. */
    static final String SENT = "0";
    static final String AGREED = "7";
    static final String ACKNOWLEDGED = "10";
    static final String AGREED_BY_SECRETARY = "18";
    static final String DISAGREED_BY_SECRETARY = "19";

    private final Context ctx;
    private final Store store;

    MemoCommands(Context ctx) {
        this.ctx = ctx;
        this.store = ctx.store;
    }

    void register(Map<String, Backend.Handler> h) {
        h.put("12200", this::saveDraft);
        h.put("2200", this::saveDraft);
        h.put("12300", this::insertMemo);
        h.put("2300", this::insertMemo);
        h.put("12400", this::updateMemo);
        h.put("2400", this::updateMemo);
        h.put("12500", this::insertFromDraft);
        h.put("2500", this::insertFromDraft);
        h.put("1300", this::draftList);
        h.put("7200", this::deleteDraft);
        h.put("2600", this::favoriteList);
        h.put("3200", this::favoriteMemo);
        h.put("2800", this::memoList);
        h.put("12900", this::memoDetail);
        h.put("2900", this::memoDetail);
        h.put("3000", this::memoHistory);
        h.put("3300", this::resendMemo);
        h.put("3400", this::exportUrl);
        h.put("3500", this::agreeMemo);
        h.put("3600", this::disagreeMemo);
        h.put("3700", this::approveMemo);
        h.put("3800", this::disapproveMemo);
        h.put("3900", this::terminateMemo);
        h.put("8100", this::cancelMemo);
        h.put("19000", this::signName);
        h.put("19100", this::updateCc);
        h.put("19200", this::updateAttachFiles);
        h.put("19300", this::updateAgreeDay);
        h.put("4100", this::deleteAttachFile);
    }

    // ---- writing memos ----

    /** The image-error code of a send command ("12300" -> "12307"), or null when all files are fine. */
    static String imageError(Req r) {
        for (Req.Part p : r.filesStartingWith("attach_file_")) {
            if (p.data.length == 0 || p.data.length > MAX_FILE) {
                String c = r.command();
                return c.substring(0, c.length() - 1) + "7";
            }
        }
        return null;
    }

    /** Copies the form fields of a save/send request into the memo (only the fields sent). */
    void fill(JsonObject memo, Req r, JsonObject sender) {
        String[] plain = {"memo_form_id", "notice_type", "memo_no_id", "prelist_id", "prelist_name", "memo_format_id",
                "memo_budget", "memo_amount", "memo_detail", "document_type", "type_style", "stamp_pdf",
                "currency_type", "agree_day", "from_type", "advance_form_id", "advance_no", "sub_type"};
        for (String k : plain) {
            if (r.fields.containsKey(k)) {
                memo.addProperty(k, r.get(k));
            }
        }
        if (r.fields.containsKey("memo_type")) {
            JsonObject t = first(Context.parseObject(r.get("memo_type")), "memo_type");
            memo.addProperty("memo_type_id", s(t, "memo_type_id"));
            JsonObject type = store.find("memo_types", "memo_type_id", s(t, "memo_type_id"));
            memo.addProperty("memo_type_name", type != null ? s(type, "memo_type_name") : s(t, "memo_type_name"));
        }
        if (r.fields.containsKey("to_employee")) {
            JsonArray to = new JsonArray();
            for (JsonObject e : objects(Context.parseObject(r.get("to_employee")), "to_emp")) {
                if (!s(e, "to_emp_com_id").isEmpty()) {
                    to.add(s(e, "to_emp_com_id"));
                }
            }
            memo.add("to", to);
        }
        if (r.fields.containsKey("concurred_employee")) {
            memo.add("concurred", people(Context.parseObject(r.get("concurred_employee")), "concurred_emp", "concurred_"));
        }
        if (r.fields.containsKey("cc_employee")) {
            memo.add("cc", people(Context.parseObject(r.get("cc_employee")), "cc_emp", "cc_"));
        }
        if (r.fields.containsKey("bcc_employee")) {
            memo.add("bcc", people(Context.parseObject(r.get("bcc_employee")), "bcc_emp", "bcc_"));
        }
        if (r.fields.containsKey("confirm_payment_employee")) {
            JsonObject c = first(Context.parseObject(r.get("confirm_payment_employee")), "confirm_payment_emp");
            memo.addProperty("confirm_payment_emp_com_id", s(c, "confirm_payment_emp_com_id"));
        }
        if (r.fields.containsKey("is_revise")) {
            memo.addProperty("is_revise", r.get("is_revise"));
        }
        // the subject is the prelist's name, or the text typed in its place (prelist_id "0")
        String subject = s(memo, "prelist_name").trim();
        if (subject.isEmpty()) {
            subject = s(memo, "memo_type_name");
        }
        if (subject.isEmpty()) {
            String text = s(memo, "memo_detail").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            subject = text.length() > 60 ? text.substring(0, 60) : text;
        }
        memo.addProperty("memo_subject", subject);
        for (Req.Part p : r.filesStartingWith("attach_file_")) {
            addAttachment(memo, p, sender);
        }
        Req.Part sign = r.files.get("attach_file_signture");
        if (sign != null && sign.data.length > 0) {
            memo.addProperty("signature_file", store.putFile(sign.fileName, sign.contentType, sign.data).id);
        }
    }

    static JsonObject first(JsonObject o, String key) {
        List<JsonObject> l = objects(o, key);
        return l.isEmpty() ? new JsonObject() : l.get(0);
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? Store.objects(o, key) : new ArrayList<JsonObject>();
    }

    /** Rows {emp_com_id, group, group_id, agree} from a client list such as cc_emp[{cc_emp_com_id,...}]. */
    static JsonArray people(JsonObject o, String listKey, String prefix) {
        JsonArray a = new JsonArray();
        for (JsonObject e : objects(o, listKey)) {
            String code = s(e, prefix + "emp_com_id");
            String group = s(e, "group").isEmpty() ? "0" : s(e, "group");
            if (code.isEmpty() && s(e, "group_id").isEmpty()) {
                continue; // an empty row
            }
            JsonObject row = new JsonObject();
            row.addProperty("emp_com_id", code);
            row.addProperty("group", group);
            row.addProperty("group_id", s(e, "group_id"));
            row.addProperty("agree", "0");
            a.add(row);
        }
        return a;
    }

    void addAttachment(JsonObject memo, Req.Part p, JsonObject by) {
        Store.StoredFile f = store.putFile(p.fileName, p.contentType, p.data);
        JsonObject a = new JsonObject();
        a.addProperty("memo_attach_file_id", f.id);
        a.addProperty("file_name", f.name);
        boolean image = Context.isImage(f.name, f.contentType);
        a.addProperty("file_type", image ? "image" : extension(f.name));
        a.addProperty("path", ctx.fileUrl(f));
        a.addProperty("thumb_path", ctx.fileUrl(f));
        a.addProperty("attach_info", f.data.length + " bytes");
        a.addProperty("employee_id", s(by, "emp_id"));
        Store.arr(memo, "attachfile").add(a);
    }

    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "file" : name.substring(dot + 1).toLowerCase();
    }

    JsonObject newMemo(JsonObject sender, Req r) {
        JsonObject m = new JsonObject();
        m.addProperty("memo_id", store.nextId("memos", "memo_id"));
        m.addProperty("company_id", r.has("company_id") ? r.get("company_id") : s(sender, "company_id"));
        m.addProperty("from_emp_id", s(sender, "emp_id"));
        m.addProperty("memo_no", "");
        m.addProperty("memo_status_id", "");
        m.addProperty("memo_revise", "0");
        m.addProperty("created_date", Context.today());
        m.addProperty("created_time", Context.nowTime());
        m.addProperty("memo_last_update", Context.today() + " " + Context.nowTime());
        m.add("to", new JsonArray());
        m.add("concurred", new JsonArray());
        m.add("cc", new JsonArray());
        m.add("bcc", new JsonArray());
        m.add("favorites", new JsonArray());
        m.add("attachfile", new JsonArray());
        m.add("history", new JsonArray());
        return m;
    }

    /** Checks a memo can be sent; the failure message, or null. */
    String checkSend(JsonObject memo) {
        if (s(memo, "memo_type_id").isEmpty() || store.find("memo_types", "memo_type_id", s(memo, "memo_type_id")) == null) {
            return "Please choose the memo type";
        }
        List<String> to = Store.strings(memo, "to");
        if (to.isEmpty()) {
            return "Please choose who approves the memo";
        }
        for (String code : to) {
            if (store.employeeByCode(s(memo, "company_id"), code) == null) {
                return "Unknown approver " + code;
            }
        }
        String form = s(memo, "memo_form_id");
        if (store.find("forms", "mf_id_pk", form) == null) {
            return "Unknown form " + form;
        }
        if (("1".equals(form) || "3".equals(form)) && Store.num(s(memo, "memo_amount")) <= 0) {
            return "Please enter the amount";
        }
        return null;
    }

    /** Gives the memo its number (when it has none) and its first waiting status, and records it. */
    void send(JsonObject memo, JsonObject sender) {
        memo.addProperty("is_draft", false);
        if (s(memo, "memo_no").isEmpty()) {
            memo.addProperty("memo_no", nextMemoNo(memo));
        }
        boolean concurred = false;
        for (JsonObject c : Store.objects(memo, "concurred")) {
            c.addProperty("agree", "0");
            concurred |= !s(c, "emp_com_id").isEmpty();
        }
        // groups cannot agree by themselves: only persons are waited for
        JsonArray persons = new JsonArray();
        for (JsonObject c : Store.objects(memo, "concurred")) {
            if (!s(c, "emp_com_id").isEmpty()) {
                persons.add(c);
            }
        }
        memo.add("concurred", persons);
        memo.addProperty("memo_status_id", concurred ? Context.WAIT_AGREE : Context.WAIT_APPROVE);
        memo.addProperty("sent_date", Context.today());
        ctx.history(memo, sender, SENT, "");
        for (String code : waitingCodes(memo)) {
            JsonObject e = store.employeeByCode(s(memo, "company_id"), code);
            if (e != null) {
                e.addProperty("unread_noti", (e.has("unread_noti") ? e.get("unread_noti").getAsInt() : 0) + 1);
            }
        }
    }

    List<String> waitingCodes(JsonObject memo) {
        String st = s(memo, "memo_status_id");
        if (Context.WAIT_AGREE.equals(st)) {
            return Context.pendingConcurred(memo);
        }
        if (Context.WAIT_APPROVE.equals(st)) {
            return Context.approvers(memo);
        }
        return Collections.emptyList();
    }

    /** The next number of the memo's number series: "KEY 001/YEAR". */
    String nextMemoNo(JsonObject memo) {
        JsonObject series = store.find("memo_numbers", "mno_id_pk", s(memo, "memo_no_id"));
        if (series == null) {
            for (JsonObject n : store.where("memo_numbers", "company_id", s(memo, "company_id"))) {
                if (LookupCommands.any(s(n, "memo_type_id")) || s(n, "memo_type_id").equals(s(memo, "memo_type_id"))) {
                    series = n;
                    break;
                }
            }
        }
        if (series == null) {
            return "M-" + s(memo, "memo_id");
        }
        int running = (int) Store.num(s(series, "mno_running_no")) + 1;
        series.addProperty("mno_running_no", String.valueOf(running));
        memo.addProperty("memo_no_id", s(series, "mno_id_pk"));
        return s(series, "mno_key_name") + " " + String.format("%03d", running) + "/" + s(series, "mno_year");
    }

    JsonObject sentReply(Req r, JsonObject memo, String message) {
        JsonObject o = ok(r, message);
        JsonArray data = new JsonArray();
        JsonObject d = new JsonObject();
        d.addProperty("memo_id", s(memo, "memo_id"));
        data.add(d);
        o.add("data", data);
        o.addProperty("send_email_status", "1");
        o.addProperty("memo_id", s(memo, "memo_id"));
        return o;
    }

    /** 12200 / 2200 SAVE_DRAFT_MEMO: a new draft, or the same draft (memo_id) saved again. */
    JsonObject saveDraft(Req r) {
        JsonObject sender = ctx.caller(r);
        if (sender == null) {
            return fail(r, "Unknown employee");
        }
        String bad = imageError(r);
        if (bad != null) {
            return Context.special(bad, "An attached picture could not be read");
        }
        JsonObject memo = r.has("memo_id") ? store.memo(r.get("memo_id")) : null;
        if (memo != null && !(Context.isDraft(memo) && s(memo, "from_emp_id").equals(s(sender, "emp_id")))) {
            memo = null; // not his draft: saved as a new draft
        }
        if (memo == null) {
            memo = newMemo(sender, r);
            store.add("memos", memo);
        }
        memo.addProperty("is_draft", true);
        fill(memo, r, sender);
        return sentReply(r, memo, "th".equals(r.lang()) ? "บันทึกแบบร่างแล้ว" : "The draft was saved");
    }

    /** 12300 / 2300 INSERT_MEMO: a new memo, sent at once. */
    JsonObject insertMemo(Req r) {
        JsonObject sender = ctx.caller(r);
        if (sender == null) {
            return fail(r, "Unknown employee");
        }
        String bad = imageError(r);
        if (bad != null) {
            return Context.special(bad, "An attached picture could not be read");
        }
        JsonObject memo = newMemo(sender, r);
        fill(memo, r, sender);
        String why = checkSend(memo);
        if (why != null) {
            return fail(r, why);
        }
        store.add("memos", memo);
        if ("1".equals(s(memo, "is_revise")) && r.has("memo_id")) {
            JsonObject old = store.memo(r.get("memo_id"));
            memo.addProperty("memo_revise", String.valueOf((int) Store.num(s(old, "memo_revise")) + 1));
        }
        send(memo, sender);
        linkAdvance(memo);
        return sentReply(r, memo, "th".equals(r.lang()) ? "ส่งบันทึกแล้ว" : "The memo was sent");
    }

    /**
     * A memo of the advance form takes the advance it names: the first memo is the advance's own
     * (memo_id); a later one, sent after the advance was cleared, is its clearing memo.
     */
    void linkAdvance(JsonObject memo) {
        JsonObject adv = store.advance(s(memo, "advance_form_id"));
        if (adv != null) {
            boolean own = s(adv, "memo_id").isEmpty() || s(adv, "memo_id").equals(s(memo, "memo_id"));
            adv.addProperty(own ? "memo_id" : "clear_memo_id", s(memo, "memo_id"));
            if (!s(memo, "confirm_payment_emp_com_id").isEmpty()) {
                adv.addProperty("confirm_payment_emp_com_id", s(memo, "confirm_payment_emp_com_id"));
            }
            if (!s(memo, "sub_type").isEmpty()) {
                adv.addProperty("sub_type", s(memo, "sub_type"));
            }
        }
    }

    /**
     * 12400 / 2400 UPDATE_MEMO: the sender changes a memo that was sent back (disagree, disapprove)
     * or still waits; it is sent again as a revision.
     */
    JsonObject updateMemo(Req r) {
        JsonObject sender = ctx.caller(r);
        JsonObject memo = store.memo(r.get("memo_id"));
        if (sender == null || memo == null) {
            return fail(r, sender == null ? "Unknown employee" : "Unknown memo");
        }
        if (!s(memo, "from_emp_id").equals(s(sender, "emp_id"))) {
            return fail(r, "Only the sender can change this memo");
        }
        String st = s(memo, "memo_status_id");
        if (Context.APPROVE.equals(st) || Context.TERMINATE.equals(st) || Context.CANCEL.equals(st)) {
            return fail(r, "This memo can no longer be changed");
        }
        String bad = imageError(r);
        if (bad != null) {
            return Context.special(bad, "An attached picture could not be read");
        }
        JsonObject copy = memo.deepCopy();
        fill(copy, r, sender);
        String why = checkSend(copy);
        if (why != null) {
            return fail(r, why);
        }
        for (String k : copy.keySet()) {
            memo.add(k, copy.get(k));
        }
        memo.addProperty("memo_revise", String.valueOf((int) Store.num(s(memo, "memo_revise")) + 1));
        send(memo, sender);
        linkAdvance(memo);
        return sentReply(r, memo, "th".equals(r.lang()) ? "แก้ไขบันทึกแล้ว" : "The memo was updated and sent");
    }

    /** 12500 / 2500 INSERT_MEMO_FROM_DRAFT: the draft (memo_id) is sent and leaves the draft list. */
    JsonObject insertFromDraft(Req r) {
        JsonObject sender = ctx.caller(r);
        JsonObject memo = store.memo(r.get("memo_id"));
        if (sender == null || memo == null || !Context.isDraft(memo)) {
            return fail(r, sender == null ? "Unknown employee" : "Unknown draft");
        }
        if (!s(memo, "from_emp_id").equals(s(sender, "emp_id"))) {
            return fail(r, "This draft is not yours");
        }
        String bad = imageError(r);
        if (bad != null) {
            return Context.special(bad, "An attached picture could not be read");
        }
        JsonObject copy = memo.deepCopy();
        fill(copy, r, sender);
        String why = checkSend(copy);
        if (why != null) {
            return fail(r, why);
        }
        for (String k : copy.keySet()) {
            memo.add(k, copy.get(k));
        }
        send(memo, sender);
        linkAdvance(memo);
        return sentReply(r, memo, "th".equals(r.lang()) ? "ส่งบันทึกแล้ว" : "The memo was sent");
    }

    // ---- drafts and favourites ----

    /** 1300 GET_DRAF_LIST: the caller's drafts, newest first; an empty list is a success with a message. */
    JsonObject draftList(Req r) {
        JsonObject emp = ctx.caller(r);
        if (emp == null) {
            return fail(r, "Unknown employee");
        }
        JsonArray a = new JsonArray();
        for (JsonObject m : newestFirst(store.rows("memos"))) {
            if (Context.isDraft(m) && s(m, "from_emp_id").equals(s(emp, "emp_id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("memo_id", s(m, "memo_id"));
                row.addProperty("memo_subject", s(m, "memo_subject"));
                row.addProperty("memo_form_id", s(m, "memo_form_id"));
                row.addProperty("memo_create_date", s(m, "created_date"));
                row.addProperty("memo_create_time", s(m, "created_time"));
                row.addProperty("memo_type_name", typeName(m, r));
                a.add(row);
            }
        }
        JsonObject o = ok(r, a.size() == 0 ? ("th".equals(r.lang()) ? "ไม่มีแบบร่าง" : "No draft memo") : "");
        o.add("data", a);
        return o;
    }

    /** 7200 DELETE_DRAFT_MEMO. */
    JsonObject deleteDraft(Req r) {
        JsonObject emp = ctx.caller(r);
        JsonObject memo = store.memo(r.get("memo_id"));
        if (emp == null || memo == null || !Context.isDraft(memo) || !s(memo, "from_emp_id").equals(s(emp, "emp_id"))) {
            return fail(r, "No such draft");
        }
        store.remove("memos", memo);
        return ok(r, "th".equals(r.lang()) ? "ลบแบบร่างแล้ว" : "The draft was deleted");
    }

    /** 2600 GET_FAVORITE_LIST: the caller's favourite memos (form_id 0 = all forms). */
    JsonObject favoriteList(Req r) {
        JsonObject emp = ctx.caller(r);
        if (emp == null) {
            return fail(r, "Unknown employee");
        }
        JsonArray a = new JsonArray();
        for (JsonObject m : newestFirst(store.rows("memos"))) {
            if (!Store.strings(m, "favorites").contains(s(emp, "emp_id"))
                    || !LookupCommands.any(r.get("form_id")) && !s(m, "memo_form_id").equals(r.get("form_id"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("favorite_id", s(m, "memo_id") + "-" + s(emp, "emp_id"));
            row.addProperty("memo_id", s(m, "memo_id"));
            row.addProperty("memo_no", s(m, "memo_no"));
            row.addProperty("memo_subject", s(m, "memo_subject"));
            row.addProperty("memo_form_id", s(m, "memo_form_id"));
            row.addProperty("memo_type_name", typeName(m, r));
            row.addProperty("memo_create_date", s(m, "created_date"));
            row.addProperty("memo_create_time", s(m, "created_time"));
            a.add(row);
        }
        if (a.size() == 0) {
            return fail(r, "th".equals(r.lang()) ? "ไม่มีบันทึกที่ชื่นชอบ" : "No favourite memo");
        }
        JsonObject o = ok(r);
        o.add("data", a);
        return o;
    }

    /** 3200 FAVORITE_MEMO: toggles the memo in the caller's favourites. */
    JsonObject favoriteMemo(Req r) {
        JsonObject emp = ctx.caller(r);
        JsonObject memo = store.memo(r.get("memo_id"));
        if (emp == null || memo == null) {
            return fail(r, emp == null ? "Unknown employee" : "Unknown memo");
        }
        JsonArray fav = Store.arr(memo, "favorites");
        JsonPrimitive id = new JsonPrimitive(s(emp, "emp_id"));
        if (!fav.remove(id)) {
            fav.add(id);
        }
        return ok(r);
    }

    static List<JsonObject> newestFirst(List<JsonObject> memos) {
        List<JsonObject> l = new ArrayList<>(memos);
        Collections.sort(l, (a, b) -> Long.compare((long) Store.num(s(b, "memo_id")), (long) Store.num(s(a, "memo_id"))));
        return l;
    }

    String typeName(JsonObject memo, Req r) {
        JsonObject t = store.find("memo_types", "memo_type_id", s(memo, "memo_type_id"));
        return t != null ? Context.name(t, "memo_type_name", r) : s(memo, "memo_type_name");
    }

    // ---- status list, detail, history ----

    /**
     * 2800 GET_MEMO_LIST: my_action "1" = the memos in my action list (waiting for me for statuses
     * 1 and 3); else the memos I sent or receive. memo_form_id "4" = committee memos only, else
     * all forms. Then the search filters, newest first, paged by offset/limit.
     */
    JsonObject memoList(Req r) {
        JsonObject emp = ctx.caller(r);
        if (emp == null) {
            return fail(r, "Unknown employee");
        }
        boolean committee = "4".equals(r.get("memo_form_id"));
        String status = r.get("memo_status_id");
        List<JsonObject> memos;
        if ("1".equals(r.get("my_action"))) {
            memos = ctx.actionMemos(emp, status, committee);
        } else {
            memos = new ArrayList<>();
            String code = s(emp, "emp_com_id");
            for (JsonObject m : store.rows("memos")) {
                if (Context.isDraft(m) || !s(m, "company_id").equals(s(emp, "company_id"))
                        || committee && !"4".equals(s(m, "memo_form_id"))) {
                    continue;
                }
                boolean mine = s(m, "from_emp_id").equals(s(emp, "emp_id")) || Context.actsOn(m, code) || Context.copied(m, code);
                if (mine && (LookupCommands.any(status) || s(m, "memo_status_id").equals(status))) {
                    memos.add(m);
                }
            }
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : newestFirst(memos)) {
            JsonObject from = store.employee(s(m, "from_emp_id"));
            if (!LookupCommands.any(r.get("division_id")) && !s(from, "division_id").equals(r.get("division_id"))
                    || !LookupCommands.any(r.get("department_id")) && !s(from, "department_id").equals(r.get("department_id"))
                    || !LookupCommands.any(r.get("section_id")) && !s(from, "section_id").equals(r.get("section_id"))
                    || !LookupCommands.any(r.get("memo_type_id")) && !s(m, "memo_type_id").equals(r.get("memo_type_id"))
                    || !(Context.matches(s(m, "memo_subject"), r.get("memo_key")) || Context.matches(s(m, "memo_no"), r.get("memo_key")))
                    || !Context.inRange(s(m, "created_date"), r.get("start_date"), r.get("end_date"))) {
                continue;
            }
            hits.add(m);
        }
        int offset = (int) Store.num(r.get("offset"));
        int limit = r.has("limit") ? (int) Store.num(r.get("limit")) : hits.size();
        JsonArray a = new JsonArray();
        for (int i = offset; i < hits.size() && i < offset + limit; i++) {
            a.add(statusRow(hits.get(i), emp, r));
        }
        if (a.size() == 0 && offset == 0) {
            return fail(r, "th".equals(r.lang()) ? "ไม่พบบันทึก" : "No memo found");
        }
        // a later page past the end is an empty success: the app then stops paging quietly
        JsonObject o = ok(r);
        o.add("data", a);
        return o;
    }

    JsonObject statusRow(JsonObject m, JsonObject viewer, Req r) {
        JsonObject from = store.employee(s(m, "from_emp_id"));
        String st = s(m, "memo_status_id");
        JsonObject row = new JsonObject();
        row.addProperty("memo_id", s(m, "memo_id"));
        row.addProperty("memo_no", s(m, "memo_no"));
        row.addProperty("memo_subject", s(m, "memo_subject"));
        row.addProperty("memo_form_id", s(m, "memo_form_id"));
        row.addProperty("memo_status_id", st);
        row.addProperty("memo_status_name", ctx.statusName(st, r));
        row.addProperty("memo_type_name", typeName(m, r));
        row.addProperty("memo_create_date", s(m, "created_date"));
        row.addProperty("memo_create_time", s(m, "created_time"));
        row.addProperty("memo_last_update", s(m, "memo_last_update"));
        row.addProperty("memo_favorite_status", Store.strings(m, "favorites").contains(s(viewer, "emp_id")) ? "1" : "0");
        row.addProperty("show_resent_button", Context.APPROVE.equals(st) && s(m, "from_emp_id").equals(s(viewer, "emp_id")) ? "1" : "0");
        row.addProperty("memo_from_name", s(from, "emp_name"));
        row.addProperty("show_view_icon", Store.arr(m, "read_by").size() > 0 ? "1" : "0");
        List<String> waiting = waitingCodes(m);
        row.addProperty("memo_action_name", waiting.isEmpty() ? "" : ctx.empName(s(m, "company_id"), waiting.get(0)));
        row.addProperty("memo_revise", s(m, "memo_revise"));
        row.addProperty("mst_status_name", ctx.statusName(st, r));
        row.addProperty("agree_day", s(m, "agree_day").isEmpty() ? null : s(m, "agree_day"));
        return row;
    }

    /** 12900 / 2900 GET_MEMO_DETAIL: the memo with its people and attachments; buttons per viewer. */
    JsonObject memoDetail(Req r) {
        JsonObject m = store.memo(r.get("memo_id"));
        if (m == null) {
            return fail(r, "Unknown memo");
        }
        String company = s(m, "company_id");
        JsonObject viewer = store.employeeByCode(company, r.get("employee_code"));
        if (viewer == null) {
            viewer = ctx.caller(r);
        }
        String code = s(viewer, "emp_com_id");
        if (viewer != null && !Context.isDraft(m) && !s(m, "from_emp_id").equals(s(viewer, "emp_id"))) {
            JsonArray read = Store.arr(m, "read_by");
            if (!read.contains(new JsonPrimitive(code))) {
                read.add(code);
            }
        }
        JsonObject from = store.employee(s(m, "from_emp_id"));
        String st = s(m, "memo_status_id");
        String form = s(m, "memo_form_id");
        boolean isSender = viewer != null && s(m, "from_emp_id").equals(s(viewer, "emp_id"));
        boolean waits = viewer != null && Context.waitsFor(m, code);
        boolean stopped = !(Context.WAIT_AGREE.equals(st) || Context.WAIT_APPROVE.equals(st));
        // the sender of a committee memo acts as its secretary while it waits: agree days, cancel
        // with a reason, and verify (agree) or reject for the committee while it waits for agreement
        boolean secretary = isSender && "4".equals(form) && !stopped;
        boolean verify = secretary && Context.WAIT_AGREE.equals(st) && !waits;

        JsonObject d = new JsonObject();
        for (String k : new String[]{"memo_id", "memo_no", "memo_subject", "memo_type_id", "memo_amount", "memo_budget",
                "from_type", "prelist_id", "advance_form_id", "advance_no", "memo_revise", "memo_detail", "memo_status_id",
                "agree_day", "memo_form_id", "company_id", "currency_type", "document_type", "stamp_pdf", "type_style"}) {
            d.addProperty(k, s(m, k));
        }
        JsonObject adv = store.advance(s(m, "advance_form_id"));
        if (adv != null && s(m, "advance_no").isEmpty()) {
            d.addProperty("advance_no", s(adv, "advance_no"));
        }
        d.addProperty("memo_type_name", typeName(m, r));
        JsonObject type = store.find("memo_types", "memo_type_id", s(m, "memo_type_id"));
        d.addProperty("memo_type_amount", type != null ? s(type, "memo_type_amount") : "0");
        JsonObject sub = store.find("sub_types", "sub_type_key", s(m, "sub_type"));
        d.addProperty("sub_type_name", sub != null ? Context.name(sub, "sub_type_name", r) : s(m, "sub_type"));
        if (s(m, "memo_amount").isEmpty()) {
            d.addProperty("memo_amount", "0");
        }
        if (s(m, "memo_budget").isEmpty()) {
            d.addProperty("memo_budget", "-");
        }
        List<String> to = Context.approvers(m);
        JsonObject to0 = to.isEmpty() ? null : store.employeeByCode(company, to.get(0));
        d.addProperty("to_pos_initial", s(to0, "emp_pos_initial"));
        d.addProperty("to_emp_com_id", s(to0, "emp_com_id"));
        List<JsonObject> conc = Store.objects(m, "concurred");
        JsonObject c0 = conc.isEmpty() ? null : store.employeeByCode(company, s(conc.get(0), "emp_com_id"));
        d.addProperty("concurred_pos_initial", s(c0, "emp_pos_initial"));
        d.addProperty("concurred_emp_com_id", s(c0, "emp_com_id"));
        List<JsonObject> cc = Store.objects(m, "cc");
        JsonObject cc0 = cc.isEmpty() ? null : store.employeeByCode(company, s(cc.get(0), "emp_com_id"));
        d.addProperty("cc_pos_initial", s(cc0, "emp_pos_initial"));
        d.addProperty("cc_emp_com_id", s(cc0, "emp_com_id"));
        d.addProperty("memo_comfirm_payment", s(m, "confirm_payment_emp_com_id").isEmpty() ? "0" : "1");
        d.addProperty("from_pos_initial", s(from, "emp_pos_initial"));
        d.addProperty("from_emp_com_id", s(from, "emp_com_id"));
        d.addProperty("from_emp_name", s(from, "emp_name"));
        JsonObject pay = store.employeeByCode(company, s(m, "confirm_payment_emp_com_id"));
        d.addProperty("confirm_payment_name", s(pay, "emp_name"));
        d.addProperty("confirm_payment_emp_com_id", s(pay, "emp_com_id"));
        d.addProperty("confirm_payment_pos_initial", s(pay, "emp_pos_initial"));
        boolean ccMe = false;
        boolean acknowledged = false;
        for (JsonObject c : cc) {
            if (s(c, "emp_com_id").equals(code)) {
                ccMe = true;
                acknowledged = "1".equals(s(c, "agree"));
            }
        }
        d.addProperty("show_button_terminate", waits ? 1 : 0);
        d.addProperty("show_button_agree", waits && Context.WAIT_AGREE.equals(st) || verify ? 1 : 0);
        d.addProperty("show_button_disagree", waits && Context.WAIT_AGREE.equals(st) || verify ? 1 : 0);
        d.addProperty("show_button_approve", waits && Context.WAIT_APPROVE.equals(st) ? 1 : 0);
        d.addProperty("show_button_disapprove", waits && Context.WAIT_APPROVE.equals(st) ? 1 : 0);
        d.addProperty("show_button_revise", isSender && (Context.DISAGREE.equals(st) || Context.DISAPPROVE.equals(st)) ? 1 : 0);
        d.addProperty("show_button_copy", isSender && !"3".equals(form) ? 1 : 0);
        d.addProperty("show_button_export", Context.APPROVE.equals(st) ? 1 : 0);
        d.addProperty("show_form", 1);
        d.addProperty("show_button_cancel", isSender && !stopped ? 1 : 0);
        d.addProperty("show_button_acknowledge", ccMe && !acknowledged && Context.APPROVE.equals(st) ? 1 : 0);
        d.addProperty("show_button_edit_file", isSender && !stopped ? 1 : 0);
        d.addProperty("show_button_verify", verify ? 1 : 0);
        d.addProperty("show_button_committee", "4".equals(form) && !conc.isEmpty() ? "1" : "0");
        d.addProperty("show_button_secretary", secretary ? "1" : "0");
        d.addProperty("created_date", s(m, "created_date"));
        d.addProperty("created_date_format", s(m, "created_date"));
        d.addProperty("modified_date", s(m, "memo_last_update"));
        d.addProperty("memo_status_name", ctx.statusName(st, r));
        JsonObject f = store.find("forms", "mf_id_pk", form);
        d.addProperty("memo_form_name", f == null ? "" : Context.name(f, "mf_form_name", r));
        d.addProperty("emp_id", s(from, "emp_id"));
        d.addProperty("emp_com_id", s(from, "emp_com_id"));
        d.addProperty("employee_id", s(from, "emp_id"));
        d.addProperty("approve_date", s(m, "approve_date"));
        JsonObject fmt = store.find("form_formats", "form_format_id", s(m, "memo_format_id"));
        d.addProperty("memo_form_format_id", s(m, "memo_format_id"));
        d.addProperty("memo_form_format_name", s(fmt, "form_format_name"));
        d.addProperty("show_company", fmt == null ? "0" : s(fmt, "show_company"));
        d.addProperty("company_logo", s(fmt, "company_logo"));
        d.addProperty("show_company_name", s(fmt, "show_company_name"));
        d.addProperty("memo_notice_type", s(m, "notice_type"));
        d.addProperty("bcc_pos_initial", "");
        d.addProperty("bcc_emp_com_id", "");
        d.addProperty("show_attach_file", Store.arr(m, "attachfile").size() > 0 ? "1" : "0");
        d.addProperty("attach_info", Store.arr(m, "attachfile").size() + "");
        d.add("memo_signature", signature(s(m, "signature_file")));
        int comments = 0;
        for (JsonObject h : Store.objects(m, "history")) {
            if (!"null".equals(s(h, "memo_comment"))) {
                comments++;
            }
        }
        d.addProperty("comment_count", String.valueOf(comments));
        d.addProperty("read_date", s(m, "memo_last_update"));
        for (String k : new String[]{"document_type", "stamp_pdf", "type_style", "currency_type", "from_type"}) {
            if (s(d, k).isEmpty()) {
                d.addProperty(k, "0");
            }
        }
        if (s(d, "agree_day").isEmpty()) {
            d.add("agree_day", JsonNull.INSTANCE);
        }

        JsonObject o = ok(r);
        JsonArray data = new JsonArray();
        data.add(d);
        o.add("data", data);
        JsonArray toEmp = new JsonArray();
        for (String c : to) {
            toEmp.add(person(company, c, null));
        }
        if (toEmp.size() == 0) {
            // a draft saved before an approver was chosen: the forms read to_emp[0]
            toEmp.add(person(company, "", null));
        }
        o.add("to_emp", toEmp);
        JsonArray concEmp = new JsonArray();
        JsonArray committeeEmp = new JsonArray();
        for (JsonObject c : conc) {
            concEmp.add(person(company, s(c, "emp_com_id"), c));
            JsonObject ce = person(company, s(c, "emp_com_id"), c);
            committeeEmp.add(Context.pick(ce, "emp_com_id", "emp_name", "emp_pos_initial", "agree"));
        }
        o.add("concurred_emp", concEmp);
        o.add("committee_emp", "4".equals(form) ? committeeEmp : new JsonArray());
        JsonArray ccEmp = new JsonArray();
        for (JsonObject c : cc) {
            ccEmp.add(person(company, s(c, "emp_com_id"), c));
        }
        o.add("cc_emp", ccEmp);
        JsonArray bccEmp = new JsonArray();
        if (isSender) {
            for (JsonObject c : Store.objects(m, "bcc")) {
                bccEmp.add(person(company, s(c, "emp_com_id"), c));
            }
        }
        o.add("bcc_emp", bccEmp);
        d.add("bcc_emp", bccEmp.deepCopy());
        o.add("attachfile", Store.arr(m, "attachfile").deepCopy());
        d.add("attachfile", Store.arr(m, "attachfile").deepCopy());
        JsonArray noInfo = new JsonArray();
        JsonObject ni = new JsonObject();
        JsonObject series = store.find("memo_numbers", "mno_id_pk", s(m, "memo_no_id"));
        ni.addProperty("memo_no_id", s(m, "memo_no_id"));
        ni.addProperty("memo_no_key", series != null ? s(series, "mno_key_name") : s(m, "memo_no"));
        noInfo.add(ni);
        o.add("memo_no_info", noInfo);
        return o;
    }

    /** A person (or group) row of the detail: emp_com_id, emp_name, emp_pos_initial, group..., agree. */
    JsonObject person(String company, String code, JsonObject entry) {
        JsonObject e = store.employeeByCode(company, code);
        JsonObject row = new JsonObject();
        String group = entry == null ? "0" : s(entry, "group");
        JsonObject g = store.find("groups", "group_id", entry == null ? "" : s(entry, "group_id"));
        row.addProperty("emp_com_id", code);
        row.addProperty("emp_name", e != null ? s(e, "emp_name") : s(g, "group_name"));
        row.addProperty("emp_pos_initial", s(e, "emp_pos_initial"));
        row.addProperty("emp_name_eng", s(e, "emp_name_eng"));
        row.addProperty("group", group.isEmpty() ? "0" : group);
        row.addProperty("group_id", entry == null ? "" : s(entry, "group_id"));
        row.addProperty("group_name", s(g, "group_name"));
        row.addProperty("agree", entry == null ? "0" : s(entry, "agree"));
        return row;
    }

    com.google.gson.JsonElement signature(String fileId) {
        Store.StoredFile f = store.file(fileId);
        if (f == null) {
            return JsonNull.INSTANCE;
        }
        return new JsonPrimitive("data:" + Context.mimeOf(f.name, f.contentType) + ";base64,"
                + Base64.getEncoder().encodeToString(f.data));
    }

    /** 3000 GET_MEMO_HISTORY: the memo's entries, oldest first. */
    JsonObject memoHistory(Req r) {
        JsonObject m = store.memo(r.get("memo_id"));
        if (m == null) {
            return fail(r, "Unknown memo");
        }
        JsonArray a = new JsonArray();
        for (JsonObject h : Store.objects(m, "history")) {
            JsonObject e = store.employee(s(h, "emp_id"));
            JsonObject row = new JsonObject();
            row.addProperty("memo_history_id", s(h, "memo_history_id"));
            row.addProperty("memo_id", s(m, "memo_id"));
            row.addProperty("memo_status_id", s(h, "memo_status_id"));
            row.addProperty("memo_status_name", ctx.statusName(s(h, "memo_status_id"), r));
            row.addProperty("memo_comment", s(h, "memo_comment").isEmpty() ? "null" : s(h, "memo_comment"));
            row.addProperty("emp_name", s(e, "emp_name"));
            row.addProperty("emp_pos_initial", s(e, "emp_pos_initial"));
            row.addProperty("emp_id", s(e, "emp_id"));
            row.addProperty("emp_com_id", s(e, "emp_com_id"));
            row.addProperty("approve_date", s(h, "date"));
            row.addProperty("approve_time", s(h, "time"));
            row.addProperty("issue_date", s(h, "date"));
            row.addProperty("issue_time", s(h, "time"));
            row.addProperty("company_id", s(m, "company_id"));
            row.addProperty("emp_pos_committee", "4".equals(s(m, "memo_form_id")) && Context.actsOn(m, s(e, "emp_com_id"))
                    ? s(e, "emp_position") : "");
            a.add(row);
        }
        JsonObject o = ok(r);
        o.add("data", a);
        return o;
    }

    /** 3300 RESENT_MEMO: the sender sends the approved memo's mail again. */
    JsonObject resendMemo(Req r) {
        JsonObject m = store.memo(r.get("memo_id"));
        if (m == null || !Context.APPROVE.equals(s(m, "memo_status_id"))) {
            return fail(r, m == null ? "Unknown memo" : "Only an approved memo can be sent again");
        }
        m.addProperty("resent_count", (int) Store.num(s(m, "resent_count")) + 1);
        return ok(r, "th".equals(r.lang()) ? "ส่งอีกครั้งแล้ว" : "The memo was sent again");
    }

    /** 3400 GET_EXPOR_URL: builds the memo page ("pdf") or the attachment index ("attach_file") and answers its URL. */
    JsonObject exportUrl(Req r) {
        JsonObject m = store.memo(r.get("memo_id"));
        if (m == null) {
            return fail(r, "Unknown memo");
        }
        StringBuilder html = new StringBuilder("<html><body>");
        String name;
        if ("attach_file".equals(r.get("type"))) {
            if (Store.arr(m, "attachfile").size() == 0) {
                return fail(r, "This memo has no attachment");
            }
            html.append("<h3>").append(s(m, "memo_no")).append("</h3><ul>");
            for (JsonObject a : Store.objects(m, "attachfile")) {
                html.append("<li><a href=\"").append(s(a, "path")).append("\">").append(s(a, "file_name")).append("</a></li>");
            }
            html.append("</ul>");
            name = "memo-" + s(m, "memo_id") + "-files.html";
        } else {
            JsonObject from = store.employee(s(m, "from_emp_id"));
            html.append("<h2>").append(s(m, "memo_no")).append("</h2><p>").append(s(m, "memo_subject"))
                    .append("</p><p>From: ").append(s(from, "emp_name")).append("</p><p>Status: ")
                    .append(ctx.statusName(s(m, "memo_status_id"), r)).append("</p><div>")
                    .append(s(m, "memo_detail")).append("</div>");
            name = "memo-" + s(m, "memo_id") + ".html";
        }
        html.append("</body></html>");
        Store.StoredFile f = store.putFile(name, "text/html", html.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject o = ok(r);
        o.addProperty("export_url", ctx.fileUrl(f));
        return o;
    }

    // ---- actions ----

    /** The memo and the caller of an action, or a failure reply in [0]. */
    Object[] actor(Req r) {
        JsonObject m = store.memo(r.get("memo_id"));
        JsonObject emp = ctx.caller(r);
        if (m == null || emp == null) {
            return new Object[]{fail(r, m == null ? "Unknown memo" : "Unknown employee")};
        }
        return new Object[]{null, m, emp};
    }

    void keepSignature(Req r, JsonObject memo, JsonObject emp) {
        Req.Part p = r.files.get("attach_file_signture");
        if (p != null && p.data.length > 0) {
            Store.StoredFile f = store.putFile(p.fileName, p.contentType, p.data);
            JsonArray h = Store.arr(memo, "history");
            h.get(h.size() - 1).getAsJsonObject().addProperty("signature_file", f.id);
        }
    }

    static String comment(Req r) {
        return r.get("memo_comment");
    }

    /** is_secretary=1 from the sender of a committee memo: he verifies or rejects for the committee. */
    static boolean bySecretary(Req r, JsonObject memo, JsonObject emp) {
        return "1".equals(r.get("is_secretary")) && "4".equals(s(memo, "memo_form_id"))
                && s(memo, "from_emp_id").equals(s(emp, "emp_id"));
    }

    /** 3500 AGREE_MEMO: a concurred employee agrees (the memo goes on to approval when all have); a cc acknowledges. */
    JsonObject agreeMemo(Req r) {
        Object[] a = actor(r);
        if (a[0] != null) {
            return (JsonObject) a[0];
        }
        JsonObject m = (JsonObject) a[1];
        JsonObject emp = (JsonObject) a[2];
        String code = s(emp, "emp_com_id");
        if (Context.APPROVE.equals(s(m, "memo_status_id"))) {
            for (JsonObject c : Store.objects(m, "cc")) {
                if (s(c, "emp_com_id").equals(code) && !"1".equals(s(c, "agree"))) {
                    c.addProperty("agree", "1");
                    ctx.history(m, emp, ACKNOWLEDGED, comment(r));
                    keepSignature(r, m, emp);
                    return ok(r, "th".equals(r.lang()) ? "รับทราบแล้ว" : "Acknowledged");
                }
            }
        }
        boolean secretary = bySecretary(r, m, emp);
        if (!Context.WAIT_AGREE.equals(s(m, "memo_status_id")) || !secretary && !Context.waitsFor(m, code)) {
            return fail(r, "This memo does not wait for your agreement");
        }
        for (JsonObject c : Store.objects(m, "concurred")) {
            if (secretary || s(c, "emp_com_id").equals(code)) {
                c.addProperty("agree", "1");
            }
        }
        ctx.history(m, emp, secretary ? AGREED_BY_SECRETARY : AGREED, comment(r));
        keepSignature(r, m, emp);
        if (Context.pendingConcurred(m).isEmpty()) {
            m.addProperty("memo_status_id", Context.WAIT_APPROVE);
        }
        return ok(r, "th".equals(r.lang()) ? "เห็นชอบแล้ว" : "Agreed");
    }

    /** 3600 DISAGREE_MEMO: a concurred employee disagrees; the memo goes back to the sender. */
    JsonObject disagreeMemo(Req r) {
        Object[] a = actor(r);
        if (a[0] != null) {
            return (JsonObject) a[0];
        }
        JsonObject m = (JsonObject) a[1];
        JsonObject emp = (JsonObject) a[2];
        String code = s(emp, "emp_com_id");
        boolean secretary = bySecretary(r, m, emp);
        if (!Context.WAIT_AGREE.equals(s(m, "memo_status_id")) || !secretary && !Context.waitsFor(m, code)) {
            return fail(r, "This memo does not wait for your agreement");
        }
        for (JsonObject c : Store.objects(m, "concurred")) {
            if (s(c, "emp_com_id").equals(code)) {
                c.addProperty("agree", "2");
            }
        }
        m.addProperty("memo_status_id", Context.DISAGREE);
        ctx.history(m, emp, secretary ? DISAGREED_BY_SECRETARY : Context.DISAGREE, comment(r));
        keepSignature(r, m, emp);
        return ok(r, "th".equals(r.lang()) ? "ไม่เห็นชอบแล้ว" : "Disagreed");
    }

    /** 3700 APPROVE_MEMO: an approver approves; an advance memo's advance then waits for payment. */
    JsonObject approveMemo(Req r) {
        Object[] a = actor(r);
        if (a[0] != null) {
            return (JsonObject) a[0];
        }
        JsonObject m = (JsonObject) a[1];
        JsonObject emp = (JsonObject) a[2];
        if (!Context.WAIT_APPROVE.equals(s(m, "memo_status_id")) || !Context.waitsFor(m, s(emp, "emp_com_id"))) {
            return fail(r, "This memo does not wait for your approval");
        }
        m.addProperty("memo_status_id", Context.APPROVE);
        m.addProperty("approve_date", Context.today());
        ctx.history(m, emp, Context.APPROVE, comment(r));
        keepSignature(r, m, emp);
        JsonObject adv = store.advance(s(m, "advance_form_id"));
        if (adv != null) {
            CashCommands.approved(ctx, adv, m);
        }
        return ok(r, "th".equals(r.lang()) ? "อนุมัติแล้ว" : "Approved");
    }

    /** 3800 DISAPPROVE_MEMO. */
    JsonObject disapproveMemo(Req r) {
        Object[] a = actor(r);
        if (a[0] != null) {
            return (JsonObject) a[0];
        }
        JsonObject m = (JsonObject) a[1];
        JsonObject emp = (JsonObject) a[2];
        if (!Context.WAIT_APPROVE.equals(s(m, "memo_status_id")) || !Context.waitsFor(m, s(emp, "emp_com_id"))) {
            return fail(r, "This memo does not wait for your approval");
        }
        m.addProperty("memo_status_id", Context.DISAPPROVE);
        ctx.history(m, emp, Context.DISAPPROVE, comment(r));
        keepSignature(r, m, emp);
        return ok(r, "th".equals(r.lang()) ? "ไม่อนุมัติแล้ว" : "Disapproved");
    }

    /** 3900 TERMINATE_MEMO: the one the memo waits for ends it. */
    JsonObject terminateMemo(Req r) {
        Object[] a = actor(r);
        if (a[0] != null) {
            return (JsonObject) a[0];
        }
        JsonObject m = (JsonObject) a[1];
        JsonObject emp = (JsonObject) a[2];
        if (!Context.waitsFor(m, s(emp, "emp_com_id"))) {
            return fail(r, "This memo does not wait for you");
        }
        m.addProperty("memo_status_id", Context.TERMINATE);
        ctx.history(m, emp, Context.TERMINATE, comment(r));
        return ok(r, "th".equals(r.lang()) ? "ยุติบันทึกแล้ว" : "Terminated");
    }

    /** 8100 CANCEL_MEMO: the sender withdraws a memo that still waits. */
    JsonObject cancelMemo(Req r) {
        Object[] a = actor(r);
        if (a[0] != null) {
            return (JsonObject) a[0];
        }
        JsonObject m = (JsonObject) a[1];
        JsonObject emp = (JsonObject) a[2];
        String st = s(m, "memo_status_id");
        if (!s(m, "from_emp_id").equals(s(emp, "emp_id"))) {
            return fail(r, "Only the sender can cancel this memo");
        }
        if (!Context.WAIT_AGREE.equals(st) && !Context.WAIT_APPROVE.equals(st)) {
            return fail(r, "This memo can no longer be cancelled");
        }
        m.addProperty("memo_status_id", Context.CANCEL);
        ctx.history(m, emp, Context.CANCEL, comment(r));
        return ok(r, "th".equals(r.lang()) ? "ยกเลิกบันทึกแล้ว" : "Cancelled");
    }

    /** 19300 UPDATE_AGREE_DAY: days (1-9) the concurred employees have to agree. */
    JsonObject updateAgreeDay(Req r) {
        Object[] a = actor(r);
        if (a[0] != null) {
            return (JsonObject) a[0];
        }
        JsonObject m = (JsonObject) a[1];
        int days = (int) Store.num(r.get("agree_day"));
        if (days < 1 || days > 9) {
            return fail(r, "The days must be 1 to 9");
        }
        m.addProperty("agree_day", String.valueOf(days));
        return ok(r);
    }

    /** 19100 UPDATE_CC: replaces the memo's CC list. */
    JsonObject updateCc(Req r) {
        Object[] a = actor(r);
        if (a[0] != null) {
            return (JsonObject) a[0];
        }
        JsonObject m = (JsonObject) a[1];
        m.add("cc", people(Context.parseObject(r.get("cc_employee")), "cc_emp", "cc_"));
        return ok(r, "th".equals(r.lang()) ? "แก้ไขสำเนาถึงแล้ว" : "The CC list was updated");
    }

    /** 19200 UPDATE_ATTACH_FILES: adds the files to the memo. */
    JsonObject updateAttachFiles(Req r) {
        Object[] a = actor(r);
        if (a[0] != null) {
            return (JsonObject) a[0];
        }
        JsonObject m = (JsonObject) a[1];
        JsonObject emp = (JsonObject) a[2];
        List<Req.Part> parts = r.filesStartingWith("attach_file_");
        String bad = imageError(r);
        if (bad != null) {
            return Context.special(parts.size() == 1 ? "19207" : "2307", "An attached picture could not be read");
        }
        for (Req.Part p : parts) {
            addAttachment(m, p, emp);
        }
        return ok(r, parts.size() + " file(s) added");
    }

    /** 4100 DELETE_ATTACH_FILE. */
    JsonObject deleteAttachFile(Req r) {
        JsonObject m = store.memo(r.get("memo_id"));
        if (m == null) {
            return fail(r, "Unknown memo");
        }
        JsonArray files = Store.arr(m, "attachfile");
        for (JsonObject f : Store.objects(m, "attachfile")) {
            if (s(f, "memo_attach_file_id").equals(r.get("memo_attach_file_id"))) {
                files.remove(f);
                return ok(r, "th".equals(r.lang()) ? "ลบไฟล์แล้ว" : "The file was deleted");
            }
        }
        return fail(r, "No such file on this memo");
    }

    /** 19000 SIGNNAME: the sender's signature picture for the memo. */
    JsonObject signName(Req r) {
        JsonObject m = store.memo(r.get("memo_id"));
        Req.Part p = r.files.get("attach_file_0");
        if (m == null || p == null || p.data.length == 0) {
            return fail(r, m == null ? "Unknown memo" : "No signature received");
        }
        m.addProperty("signature_file", store.putFile(p.fileName, p.contentType, p.data).id);
        return ok(r);
    }
}
