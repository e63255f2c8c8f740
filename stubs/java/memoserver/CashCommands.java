/*
 * Part of the stand-in for the app's backend server (not rebuilt here; a small working replacement
 * in stubs/). Cash advances: the advance form, reimbursement (clearing) forms, the cashier's list,
 * detail, payment confirmation and history, and the employee's advance list and details.
 *
 * Advance status: 1 wait for payment, 2 paid (to be cleared), 3 clearing to check, 4 cleared,
 * 5 over-paid to pay, 6 over-paid paid, 7 cancelled. A payment confirmed (5500) moves 1->2,
 * 3->4, 5->6 and adds a history entry.
 */
package memoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static memoserver.Context.fail;
import static memoserver.Context.ok;
import static memoserver.Store.s;

public class CashCommands {

    private final Context ctx;
    private final Store store;

    CashCommands(Context ctx) {
        this.ctx = ctx;
        this.store = ctx.store;
    }

    void register(Map<String, Backend.Handler> h) {
        h.put("5100", this::insertAdvanceForm);
        h.put("5200", this::insertReimbursement);
        h.put("5300", this::updateReimbursement);
        h.put("5400", this::reimbursementDetail);
        h.put("5500", this::confirmPayment);
        h.put("5600", this::cashierList);
        h.put("5700", this::cashierDetail);
        h.put("5800", this::cashierHistory);
        h.put("6000", this::cashAdvanceList);
        h.put("6100", this::cashAdvanceDetail);
        h.put("6200", this::paidDetail);
    }

    /** Called when the advance's memo is approved: the advance now waits for the cashier. */
    static void approved(Context ctx, JsonObject adv, JsonObject memo) {
        String type = s(adv, "advance_form_type");
        String st = s(adv, "advance_status_id");
        if (st.isEmpty()) {
            adv.addProperty("advance_status_id", "3".equals(type) ? "5" : ("1".equals(type) || "2".equals(type)) ? "3" : "1");
            adv.addProperty("approve_date", Context.today());
        } else {
            adv.addProperty("cleared_approve_date", Context.today());
        }
        addHistory(ctx, adv, ctx.store.employee(s(memo, "from_emp_id")), "Approved", "");
    }

    static void addHistory(Context ctx, JsonObject adv, JsonObject emp, String what, String remark) {
        JsonObject h = new JsonObject();
        h.addProperty("emp_id", s(emp, "emp_id"));
        h.addProperty("advance_status", what);
        h.addProperty("remark", remark);
        h.addProperty("date", Context.today());
        h.addProperty("time", Context.nowTime());
        Store.arr(adv, "history").add(h);
        adv.addProperty("advance_last_update", Context.today() + " " + Context.nowTime());
    }

    String statusName(String id, Req r) {
        JsonObject st = store.find("advance_statuses", "advance_status_id", id);
        return st == null ? "" : Context.name(st, "advance_status_name", r);
    }

    /** 5100 INSERT_ADVANCE_FORM: a new advance request (its memo is sent next with advance_form_id). */
    JsonObject insertAdvanceForm(Req r) {
        return newAdvance(r, "0");
    }

    /** 5200 INSERT_REIMBURSEMENT_FORM: a new reimbursement (type 1 balance, 2 less, 3 over). */
    JsonObject insertReimbursement(Req r) {
        return newAdvance(r, r.get("advance_form_type"));
    }

    JsonObject newAdvance(Req r, String type) {
        JsonObject emp = ctx.caller(r);
        if (emp == null) {
            return fail(r, "Unknown employee");
        }
        JsonObject withdrawer = r.has("withdrawal_emp_id") ? store.employeeByIdOrCode(r.get("company_id"), r.get("withdrawal_emp_id")) : emp;
        if (withdrawer == null) {
            return fail(r, "Please choose who withdraws");
        }
        double total = Store.num(r.get("total_amount"));
        if (total <= 0) {
            return fail(r, "Please enter the amount");
        }
        JsonObject adv = new JsonObject();
        adv.addProperty("advance_form_id", store.nextId("advances", "advance_form_id"));
        JsonObject company = store.company(r.get("company_id"));
        String prefix = s(company, "advance_no_format").isEmpty() ? "ADV-" : s(company, "advance_no_format").replaceAll("x+$", "");
        adv.addProperty("advance_no", prefix + String.format("%04d", (int) Store.num(s(adv, "advance_form_id"))));
        adv.addProperty("company_id", r.get("company_id"));
        adv.addProperty("creator_emp_id", s(emp, "emp_id"));
        adv.addProperty("withdrawal_emp_id", s(withdrawer, "emp_id"));
        adv.addProperty("advance_form_type", type);
        adv.addProperty("amount", r.has("amount") ? r.get("amount") : r.get("total_amount"));
        adv.addProperty("total_amount", r.get("total_amount"));
        adv.addProperty("advance_status_id", "");
        adv.addProperty("memo_id", "");
        adv.addProperty("created_date", Context.today());
        adv.addProperty("created_time", Context.nowTime());
        adv.addProperty("advance_last_update", Context.today() + " " + Context.nowTime());
        adv.add("history", new JsonArray());
        String err = setDetail(adv, r, emp);
        if (err != null) {
            return err.startsWith("520") || err.startsWith("530") ? Context.special(err, "An attached picture could not be read") : fail(r, err);
        }
        store.add("advances", adv);
        addHistory(ctx, adv, emp, "Created", "");
        return insetReply(r, adv);
    }

    /** Copies paid/done dates, use/return/over, the detail lines and pictures; an error text or null. */
    String setDetail(JsonObject adv, Req r, JsonObject emp) {
        for (String k : new String[]{"paid_date", "done_date", "use", "return", "over"}) {
            if (r.fields.containsKey(k)) {
                adv.addProperty(k, r.get(k));
            }
        }
        for (Req.Part p : r.filesStartingWith("attach_file_")) {
            if (p.data.length == 0 || p.data.length > MemoCommands.MAX_FILE) {
                return r.command().substring(0, r.command().length() - 1) + "7";
            }
        }
        JsonObject detail = Context.parseObject(r.get("advance_detail"));
        if (detail.has("adv_detail")) {
            JsonArray lines = new JsonArray();
            for (JsonObject l : Store.objects(detail, "adv_detail")) {
                JsonObject line = new JsonObject();
                line.addProperty("objective", s(l, "objective"));
                line.addProperty("amount", Store.num(s(l, "amount")));
                line.addProperty("unit", s(l, "unit"));
                line.addProperty("unit_price", s(l, "unit_price"));
                line.addProperty("remark", s(l, "remark"));
                lines.add(line);
            }
            adv.add("0".equals(s(adv, "advance_form_type")) ? "detail" : "clear_detail", lines);
        }
        for (Req.Part p : r.filesStartingWith("attach_file_")) {
            Store.StoredFile f = store.putFile(p.fileName, p.contentType, p.data);
            JsonObject a = new JsonObject();
            a.addProperty("memo_attach_file_id", f.id);
            a.addProperty("file_name", f.name);
            a.addProperty("file_type", "image");
            a.addProperty("path", ctx.fileUrl(f));
            a.addProperty("thumb_path", ctx.fileUrl(f));
            a.addProperty("attach_info", f.data.length + " bytes");
            a.addProperty("employee_id", s(emp, "emp_id"));
            Store.arr(adv, "attachfile").add(a);
        }
        return null;
    }

    JsonObject insetReply(Req r, JsonObject adv) {
        JsonObject row = new JsonObject();
        row.addProperty("advance_form_id", s(adv, "advance_form_id"));
        row.addProperty("advance_no", s(adv, "advance_no"));
        row.addProperty("form_id", "3");
        row.addProperty("total_amount", s(adv, "total_amount"));
        row.addProperty("current_date", Context.today());
        row.addProperty("withdrawal_emp_id", s(adv, "withdrawal_emp_id"));
        JsonObject fmt = null;
        for (JsonObject f : store.where("form_formats", "company_id", s(adv, "company_id"))) {
            fmt = fmt == null ? f : fmt;
        }
        row.addProperty("form_format_id", s(fmt, "form_format_id"));
        row.addProperty("form_format_name", s(fmt, "form_format_name"));
        JsonObject o = ok(r);
        JsonArray data = new JsonArray();
        data.add(row);
        o.add("data", data);
        return o;
    }

    /**
     * 5300 UPDATE_REIMBURSEMENT_FORM: the withdrawer clears a paid advance (status 2): balance or
     * less goes to 3 (the cashier checks the refund), over goes to 5 (the cashier pays the rest).
     */
    JsonObject updateReimbursement(Req r) {
        JsonObject adv = store.advance(r.get("advance_form_id"));
        JsonObject emp = ctx.caller(r);
        if (adv == null || emp == null) {
            return fail(r, adv == null ? "Unknown advance" : "Unknown employee");
        }
        if (!"2".equals(s(adv, "advance_status_id"))) {
            return fail(r, "Only a paid advance can be cleared");
        }
        String type = r.get("advance_form_type");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            return fail(r, "Please choose balance, less or over");
        }
        adv.addProperty("advance_form_type", type);
        String err = setDetail(adv, r, emp);
        if (err != null) {
            return err.startsWith("530") ? Context.special(err, "An attached picture could not be read") : fail(r, err);
        }
        adv.addProperty("advance_status_id", "3".equals(type) ? "5" : "3");
        adv.addProperty("done_date", Context.today());
        addHistory(ctx, adv, emp, "Clear", "");
        return insetReply(r, adv);
    }

    /** 5400 GET_REIMBURSEMENT_FORM_DETAIL: who made the advance, who withdraws, how much. */
    JsonObject reimbursementDetail(Req r) {
        JsonObject adv = store.advance(r.get("advance_form_id"));
        if (adv == null) {
            return fail(r, "Unknown advance");
        }
        JsonObject creator = store.employee(s(adv, "creator_emp_id"));
        JsonObject w = store.employee(s(adv, "withdrawal_emp_id"));
        JsonObject row = new JsonObject();
        row.addProperty("advance_no", s(adv, "advance_no"));
        row.addProperty("creator_emp_id", s(creator, "emp_id"));
        row.addProperty("creator_emp_name", s(creator, "emp_name"));
        row.addProperty("creator_emp_com_id", s(creator, "emp_com_id"));
        row.addProperty("creator_position", s(creator, "emp_position"));
        row.addProperty("withdrawal_emp_id", s(w, "emp_id"));
        row.addProperty("withdrawal_name", s(w, "emp_name"));
        row.addProperty("amount", String.valueOf(Store.num(s(adv, "amount"))));
        JsonObject o = ok(r);
        JsonArray data = new JsonArray();
        data.add(row);
        o.add("data", data);
        return o;
    }

    static String next(String status) {
        switch (status) {
            case "1":
                return "2";
            case "3":
                return "4";
            case "5":
                return "6";
            default:
                return null;
        }
    }

    /** 5500 CONFIRM_PAYMENT: the cashier confirms the step the advance waits for. */
    JsonObject confirmPayment(Req r) {
        JsonObject adv = store.advance(r.get("advance_form_id"));
        JsonObject emp = ctx.caller(r);
        if (adv == null || emp == null) {
            return fail(r, adv == null ? "Unknown advance" : "Unknown employee");
        }
        if (!(emp.has("is_accounting") && emp.get("is_accounting").getAsBoolean())) {
            return fail(r, "Only the cashier can confirm a payment");
        }
        String st = s(adv, "advance_status_id");
        String to = next(st);
        if (to == null || r.has("advance_status_id") && !r.get("advance_status_id").equals(st)) {
            return fail(r, "This advance does not wait for a payment");
        }
        if (!r.has("comment")) {
            return fail(r, "Please enter a comment");
        }
        adv.addProperty("advance_status_id", to);
        String what;
        if ("2".equals(to)) {
            adv.addProperty("payment_date", Context.today());
            adv.addProperty("paid_date", Context.today());
            what = "Payment";
        } else if ("4".equals(to)) {
            adv.addProperty("received_approve_date", Context.today());
            what = "Clear";
        } else {
            adv.addProperty("over_paid_approve_date", Context.today());
            adv.addProperty("over_paid_date", Context.today());
            what = "Pay over paid";
        }
        adv.addProperty("confirm_payment_emp_id", s(emp, "emp_id"));
        addHistory(ctx, adv, emp, what, r.get("comment").trim());
        JsonObject o = ok(r, "th".equals(r.lang()) ? "ยืนยันการจ่ายเงินแล้ว" : "The payment was confirmed");
        JsonArray data = new JsonArray();
        data.add(detailRow(adv, r));
        o.add("data", data);
        return o;
    }

    static String[] dayParts(String date, String time) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new String[]{time.length() >= 5 ? time.substring(0, 5) : time,
                    new SimpleDateFormat("dd", Locale.US).format(d),
                    new SimpleDateFormat("MMM yyyy", Locale.US).format(d)};
        } catch (Exception e) {
            return new String[]{"", "-", ""};
        }
    }

    JsonObject memoOf(JsonObject adv) {
        return store.memo(s(adv, "memo_id"));
    }

    /** The advance of its own memo or of its clearing memo. */
    JsonObject advanceOfMemo(String memoId) {
        JsonObject adv = store.find("advances", "memo_id", memoId);
        return adv != null ? adv : store.find("advances", "clear_memo_id", memoId);
    }

    /** Whether the advance's sub type (key) matches a filter given as key or display name. */
    boolean subTypeMatches(JsonObject adv, String filter) {
        if (LookupCommands.any(filter)) {
            return true;
        }
        JsonObject st = store.find("sub_types", "sub_type_key", s(adv, "sub_type"));
        return filter.equals(s(adv, "sub_type")) || st != null && (filter.equals(s(st, "sub_type_name")) || filter.equals(s(st, "sub_type_name_th")));
    }

    /** 5600 GET_CASHIER_LIST: the company's advances waiting for or past the cashier, filtered. */
    JsonObject cashierList(Req r) {
        JsonArray a = new JsonArray();
        List<JsonObject> advs = new ArrayList<>(store.where("advances", "company_id", r.get("company_id")));
        java.util.Collections.reverse(advs);
        for (JsonObject adv : advs) {
            JsonObject m = memoOf(adv);
            if (s(adv, "advance_status_id").isEmpty() || m == null
                    || !LookupCommands.any(r.get("advance_status_id")) && !s(adv, "advance_status_id").equals(r.get("advance_status_id"))
                    || !subTypeMatches(adv, r.get("sub_type"))
                    || !(Context.matches(s(adv, "advance_no"), r.get("advance_key")) || Context.matches(s(m, "memo_subject"), r.get("advance_key")))) {
                continue;
            }
            JsonObject w = store.employee(s(adv, "withdrawal_emp_id"));
            JsonObject pay = store.employee(s(adv, "confirm_payment_emp_id"));
            String[] issue = dayParts(s(m, "created_date"), s(m, "created_time"));
            String last = s(adv, "advance_last_update");
            String[] mod = dayParts(last.length() >= 10 ? last.substring(0, 10) : last, last.length() > 11 ? last.substring(11) : "");
            JsonObject row = new JsonObject();
            row.addProperty("id", (int) Store.num(s(adv, "advance_form_id")));
            row.addProperty("memo_id", s(m, "memo_id"));
            row.addProperty("advance_form_id", s(adv, "advance_form_id"));
            row.addProperty("advance_no", s(adv, "advance_no"));
            row.addProperty("memo_subject", s(m, "memo_subject"));
            row.addProperty("advance_status_id", s(adv, "advance_status_id"));
            row.addProperty("advance_status_name", statusName(s(adv, "advance_status_id"), r));
            row.addProperty("memo_status_name", ctx.statusName(s(m, "memo_status_id"), r));
            row.addProperty("memo_issue_time", issue[0]);
            row.addProperty("memo_issue_day", issue[1]);
            row.addProperty("memo_issue_month_year", issue[2]);
            row.addProperty("advance_modified_time", mod[0]);
            row.addProperty("advance_modified_day", mod[1]);
            row.addProperty("advance_modified_month_year", mod[2]);
            row.addProperty("advance_last_update", last);
            row.addProperty("withdrawal_name", s(w, "emp_name"));
            row.addProperty("confirm_payment_name", s(pay, "emp_name"));
            a.add(row);
        }
        if (a.size() == 0) {
            return fail(r, "th".equals(r.lang()) ? "ไม่พบรายการ" : "No advance found");
        }
        JsonObject o = ok(r);
        o.add("data", a);
        return o;
    }

    JsonObject detailRow(JsonObject adv, Req r) {
        JsonObject m = memoOf(adv);
        JsonObject w = store.employee(s(adv, "withdrawal_emp_id"));
        JsonObject dp = store.find("departments", "department_id", s(w, "department_id"));
        JsonObject row = new JsonObject();
        row.addProperty("memo_id", s(adv, "memo_id"));
        row.addProperty("advance_form_id", s(adv, "advance_form_id"));
        row.addProperty("withdrawal_name", s(w, "emp_name"));
        row.addProperty("withdrawal_emp_com_id", s(w, "emp_com_id"));
        row.addProperty("department_name", s(dp, "department_name"));
        row.addProperty("amount", Store.num(s(adv, "amount")));
        row.addProperty("advance_no", s(adv, "advance_no"));
        row.addProperty("memo_no", s(m, "memo_no"));
        String nx = next(s(adv, "advance_status_id"));
        row.addProperty("show_next_advance_status", nx == null ? "" : statusName(nx, r));
        row.addProperty("advance_status_id", s(adv, "advance_status_id"));
        row.addProperty("advance_status_name", statusName(s(adv, "advance_status_id"), r));
        row.addProperty("use", s(adv, "use"));
        row.addProperty("return", s(adv, "return"));
        row.addProperty("over", s(adv, "over"));
        return row;
    }

    /** 5700 GET_CASHIER_DETAIL: the advance of the memo. */
    JsonObject cashierDetail(Req r) {
        JsonObject adv = advanceOfMemo(r.get("memo_id"));
        if (adv == null) {
            return fail(r, "No advance for this memo");
        }
        JsonObject o = ok(r);
        JsonArray data = new JsonArray();
        data.add(detailRow(adv, r));
        o.add("data", data);
        return o;
    }

    /** 5800 GET_CASHIER_HISTORY: the advance's steps, oldest first. */
    JsonObject cashierHistory(Req r) {
        JsonObject adv = store.advance(r.get("advance_form_id"));
        if (adv == null) {
            return fail(r, "Unknown advance");
        }
        JsonObject m = memoOf(adv);
        String[] issue = dayParts(s(m, "created_date"), s(m, "created_time"));
        JsonArray a = new JsonArray();
        for (JsonObject h : Store.objects(adv, "history")) {
            JsonObject e = store.employee(s(h, "emp_id"));
            String[] at = dayParts(s(h, "date"), s(h, "time"));
            JsonObject row = new JsonObject();
            row.addProperty("avf_id_pk", s(adv, "advance_form_id"));
            row.addProperty("emp_com_id", s(e, "emp_com_id"));
            row.addProperty("emp_name", s(e, "emp_name"));
            row.addProperty("emp_position", s(e, "emp_position"));
            row.addProperty("advance_status", s(h, "advance_status"));
            row.addProperty("memo_issue_time", issue[0]);
            row.addProperty("memo_issue_day", issue[1]);
            row.addProperty("memo_issue_month_year", issue[2]);
            row.addProperty("avh_created_time", at[0]);
            row.addProperty("avh_created_day", at[1]);
            row.addProperty("avh_advance_month_year", at[2]);
            row.addProperty("remark", s(h, "remark"));
            a.add(row);
        }
        if (a.size() == 0) {
            return fail(r, "No history yet");
        }
        JsonObject o = ok(r);
        o.add("data", a);
        return o;
    }

    /** 6000 GET_CASH_ADVANCE_LIST: the caller's advances (made or withdrawn by him), filtered. */
    JsonObject cashAdvanceList(Req r) {
        JsonObject emp = ctx.caller(r);
        if (emp == null) {
            return fail(r, "Unknown employee");
        }
        List<JsonObject> advs = new ArrayList<>(store.where("advances", "company_id", r.get("company_id")));
        java.util.Collections.reverse(advs);
        JsonArray a = new JsonArray();
        for (JsonObject adv : advs) {
            JsonObject m = memoOf(adv);
            JsonObject w = store.employee(s(adv, "withdrawal_emp_id"));
            boolean mine = s(adv, "withdrawal_emp_id").equals(s(emp, "emp_id")) || s(adv, "creator_emp_id").equals(s(emp, "emp_id"));
            if (!mine || m == null
                    || !LookupCommands.any(r.get("division_id")) && !s(w, "division_id").equals(r.get("division_id"))
                    || !LookupCommands.any(r.get("department_id")) && !s(w, "department_id").equals(r.get("department_id"))
                    || !LookupCommands.any(r.get("section_id")) && !s(w, "section_id").equals(r.get("section_id"))
                    || !LookupCommands.any(r.get("advance_status_id")) && !s(adv, "advance_status_id").equals(r.get("advance_status_id"))
                    || !subTypeMatches(adv, r.get("sub_type"))
                    || !(Context.matches(s(adv, "advance_no"), r.get("advance_key")) || Context.matches(s(m, "memo_subject"), r.get("advance_key")))) {
                continue;
            }
            String[] appr = dayParts(s(adv, "approve_date"), "");
            String last = s(adv, "advance_last_update");
            String[] mod = dayParts(last.length() >= 10 ? last.substring(0, 10) : last, last.length() > 11 ? last.substring(11) : "");
            JsonObject pay = store.employee(s(adv, "confirm_payment_emp_id"));
            JsonObject row = new JsonObject();
            row.addProperty("memo_id", s(m, "memo_id"));
            row.addProperty("advance_form_id", s(adv, "advance_form_id"));
            row.addProperty("advance_no", s(adv, "advance_no"));
            row.addProperty("withdrawal_emp_com_id", s(w, "emp_com_id"));
            row.addProperty("memo_subject", s(m, "memo_subject"));
            row.addProperty("memo_status_id", s(m, "memo_status_id"));
            // an advance whose memo still waits has no advance status yet: shown as 1
            row.addProperty("advance_status_id", s(adv, "advance_status_id").isEmpty() ? "1" : s(adv, "advance_status_id"));
            row.addProperty("advance_status_name", s(adv, "advance_status_id").isEmpty()
                    ? ctx.statusName(s(m, "memo_status_id"), r) : statusName(s(adv, "advance_status_id"), r));
            row.addProperty("advance_approve_time", s(m, "created_time").length() >= 5 ? s(m, "created_time").substring(0, 5) : "");
            row.addProperty("advance_approve_day", appr[1]);
            row.addProperty("advance_approve_month_year", appr[2]);
            row.addProperty("advance_modified_time", mod[0]);
            row.addProperty("advance_modified_day", mod[1]);
            row.addProperty("advance_modified_month_year", mod[2]);
            row.addProperty("withdrawal_name", s(w, "emp_name"));
            row.addProperty("confirm_payment_name", s(pay, "emp_name"));
            a.add(row);
        }
        if (a.size() == 0) {
            return fail(r, "th".equals(r.lang()) ? "ไม่พบรายการ" : "No advance found");
        }
        JsonObject o = ok(r);
        o.add("data", a);
        return o;
    }

    /** 6100 GET_CASH_ADVANCE_DETAIL: the advance of the memo and its requested lines. */
    JsonObject cashAdvanceDetail(Req r) {
        JsonObject adv = advanceOfMemo(r.get("memo_id"));
        if (adv == null) {
            return fail(r, "No advance for this memo");
        }
        JsonObject m = memoOf(adv);
        JsonObject w = store.employee(s(adv, "withdrawal_emp_id"));
        JsonObject dp = store.find("departments", "department_id", s(w, "department_id"));
        JsonObject row = new JsonObject();
        row.addProperty("memo_id", s(adv, "memo_id"));
        row.addProperty("advance_form_id", s(adv, "advance_form_id"));
        row.addProperty("advance_no", s(adv, "advance_no"));
        row.addProperty("advance_created_date", s(adv, "created_date"));
        row.addProperty("withdrawal_name", s(w, "emp_name"));
        row.addProperty("withdrawal_emp_com_id", s(w, "emp_com_id"));
        row.addProperty("department_name", s(dp, "department_name"));
        row.addProperty("memo_subject", s(m, "memo_subject"));
        row.addProperty("cash_type", s(adv, "cash_type"));
        row.addProperty("account_payee_name", s(adv, "account_payee_name"));
        for (String k : new String[]{"paid_date", "done_date", "approve_date", "payment_date", "cleared_approve_date",
                "received_approve_date", "over_paid_approve_date", "over_paid_date"}) {
            row.addProperty(k, s(adv, k));
        }
        row.addProperty("amount", String.valueOf(Store.num(s(adv, "amount"))));
        row.addProperty("use", Store.num(s(adv, "use")));
        row.addProperty("return", Store.num(s(adv, "return")));
        row.addProperty("over", Store.num(s(adv, "over")));
        row.addProperty("advance_status_id", s(adv, "advance_status_id").isEmpty() ? "1" : s(adv, "advance_status_id"));
        JsonArray lines = new JsonArray();
        for (JsonObject l : Store.objects(adv, "detail")) {
            JsonObject line = new JsonObject();
            line.addProperty("objective", s(l, "objective"));
            line.addProperty("amount", Store.num(s(l, "amount")));
            lines.add(line);
        }
        JsonObject o = ok(r);
        JsonArray data = new JsonArray();
        data.add(row);
        o.add("data", data);
        o.add("detail", lines);
        return o;
    }

    /** 6200 GET_CASH_ADVANCE_PAID_DETAIL: the clearing of the advance: lines and pictures. */
    JsonObject paidDetail(Req r) {
        JsonObject adv = advanceOfMemo(r.get("memo_id"));
        if (adv == null) {
            return fail(r, "No advance for this memo");
        }
        JsonObject m = memoOf(adv);
        JsonObject w = store.employee(s(adv, "withdrawal_emp_id"));
        JsonObject dp = store.find("departments", "department_id", s(w, "department_id"));
        JsonObject row = new JsonObject();
        row.addProperty("advance_form_type", (int) Store.num(s(adv, "advance_form_type")));
        row.addProperty("memo_id", s(adv, "memo_id"));
        row.addProperty("advance_form_id", s(adv, "advance_form_id"));
        row.addProperty("advance_no", s(adv, "advance_no"));
        row.addProperty("advance_created_date", s(adv, "created_date"));
        row.addProperty("withdrawal_name", s(w, "emp_name"));
        row.addProperty("withdrawal_emp_com_id", s(w, "emp_com_id"));
        row.addProperty("department_name", s(dp, "department_name"));
        row.addProperty("memo_subject", s(m, "memo_subject"));
        row.addProperty("total_file", Store.arr(adv, "attachfile").size());
        row.addProperty("amount", Store.num(s(adv, "amount")));
        row.addProperty("use", Store.num(s(adv, "use")));
        row.addProperty("return", Store.num(s(adv, "return")));
        row.addProperty("over", Store.num(s(adv, "over")));
        JsonArray lines = new JsonArray();
        for (JsonObject l : Store.objects(adv, "clear_detail")) {
            JsonObject line = new JsonObject();
            line.addProperty("objective", s(l, "objective"));
            line.addProperty("unit", s(l, "unit"));
            line.addProperty("unit_pric", s(l, "unit_price"));
            line.addProperty("amount", Store.num(s(l, "amount")));
            line.addProperty("remark", s(l, "remark"));
            lines.add(line);
        }
        JsonObject o = ok(r);
        JsonArray data = new JsonArray();
        data.add(row);
        o.add("data", data);
        o.add("detail", lines);
        o.add("attachfile", Store.arr(adv, "attachfile").deepCopy());
        return o;
    }
}
