/*
 * Part of the stand-in for the app's backend server (not rebuilt here; a small working replacement
 * in stubs/). The lists the forms pick from: divisions/departments/sections, forms and form
 * formats, memo types, memo numbers, prelists, approvers, employees, statuses, sub types, years,
 * form titles, and the budget check before a memo is sent.
 */
package memoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static memoserver.Context.fail;
import static memoserver.Context.ok;
import static memoserver.Store.s;

public class LookupCommands {

    private final Context ctx;
    private final Store store;

    LookupCommands(Context ctx) {
        this.ctx = ctx;
        this.store = ctx.store;
    }

    void register(Map<String, Backend.Handler> h) {
        h.put("0900", this::divisions);
        h.put("1000", this::departments);
        h.put("1100", this::sections);
        h.put("1500", this::forms);
        h.put("1600", this::memoNumbers);
        h.put("1700", this::prelists);
        h.put("1800", this::memoTypes);
        h.put("1900", this::years);
        h.put("2000", this::approvers);
        h.put("2100", this::employees);
        h.put("2700", this::checkBudget);
        h.put("3100", this::memoStatuses);
        h.put("5000", this::subTypes);
        h.put("6300", this::advanceStatuses);
        h.put("6400", this::accounting);
        h.put("7100", this::titleForm);
    }

    static JsonObject withData(Req r, JsonArray data) {
        JsonObject o = ok(r);
        o.add("data", data);
        return o;
    }

    /** "" and "0" mean "any". */
    static boolean any(String v) {
        return v == null || v.trim().isEmpty() || "0".equals(v.trim());
    }

    /** 0900 GET_DIVISION_LIST: the company's divisions. */
    JsonObject divisions(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject d : store.where("divisions", "dl_company_id", r.get("company_id"))) {
            JsonObject row = Context.pick(d, "dl_division_id", "dl_division_name", "dl_division_initial", "dl_company_id");
            row.addProperty("dl_division_name", Context.name(d, "dl_division_name", r));
            a.add(row);
        }
        if (a.size() == 0) {
            return fail(r, "No division in this company");
        }
        return withData(r, a);
    }

    /** 1000 GET_DEPARTMENT_LIST: the departments of a division. */
    JsonObject departments(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject d : store.where("departments", "division_id", r.get("division_id"))) {
            JsonObject row = new JsonObject();
            row.addProperty("department_id", s(d, "department_id"));
            row.addProperty("department_name", Context.name(d, "department_name", r));
            a.add(row);
        }
        if (a.size() == 0) {
            return fail(r, "No department in this division");
        }
        return withData(r, a);
    }

    /** 1100 GET_SECTION_LIST: the sections of a department. */
    JsonObject sections(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject d : store.where("sections", "department_id", r.get("department_id"))) {
            JsonObject row = new JsonObject();
            row.addProperty("section_id", s(d, "section_id"));
            row.addProperty("section_name", Context.name(d, "section_name", r));
            a.add(row);
        }
        if (a.size() == 0) {
            return fail(r, "No section in this department");
        }
        return withData(r, a);
    }

    /**
     * 1500 GET_FORM_LIST: with show_form_format=1 the company's form formats (and default_id);
     * with is_favorite=1 the forms the employee has favourite memos in; else the forms 1-4.
     */
    JsonObject forms(Req r) {
        String company = r.get("company_id");
        if ("1".equals(r.get("show_form_format"))) {
            JsonArray a = new JsonArray();
            String def = null;
            for (JsonObject f : store.where("form_formats", "company_id", company)) {
                a.add(Context.pick(f, "form_format_id", "form_format_name", "form_format_detail",
                        "show_company_name", "show_company", "company_logo"));
                if (def == null || f.has("default") && f.get("default").getAsBoolean()) {
                    def = s(f, "form_format_id");
                }
            }
            if (a.size() == 0) {
                return fail(r, "No form format in this company");
            }
            JsonObject o = withData(r, a);
            o.addProperty("default_id", def);
            return o;
        }
        JsonObject emp = ctx.caller(r);
        boolean favourite = "1".equals(r.get("is_favorite"));
        JsonArray a = new JsonArray();
        for (JsonObject f : store.rows("forms")) {
            if (favourite && (emp == null || favouritesIn(emp, s(f, "mf_id_pk")) == 0)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("mf_id_pk", s(f, "mf_id_pk"));
            row.addProperty("mf_form_name", Context.name(f, "mf_form_name", r));
            row.addProperty("mf_form_detail", Context.name(f, "mf_form_detail", r));
            a.add(row);
        }
        if (a.size() == 0) {
            return fail(r, favourite ? "No favourite memo yet" : "No form");
        }
        return withData(r, a);
    }

    int favouritesIn(JsonObject emp, String formId) {
        int n = 0;
        for (JsonObject m : store.rows("memos")) {
            if (s(m, "memo_form_id").equals(formId) && Store.strings(m, "favorites").contains(s(emp, "emp_id"))) {
                n++;
            }
        }
        return n;
    }

    /** 1600 GET_MEMO_NO_LIST: memo number series of the company for the type and the sender's unit. */
    JsonObject memoNumbers(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject n : store.where("memo_numbers", "company_id", r.get("company_id"))) {
            if (!any(s(n, "memo_type_id")) && !any(r.get("memo_type_id")) && !s(n, "memo_type_id").equals(r.get("memo_type_id"))) {
                continue;
            }
            if (!any(s(n, "division_id")) && !any(r.get("division_id")) && !s(n, "division_id").equals(r.get("division_id"))) {
                continue;
            }
            JsonObject row = Context.pick(n, "mno_id_pk", "mno_key_name", "mno_year", "mno_running_no", "mno_format_memoNo",
                    "mno_format_date", "prelist_concurred", "show_format", "mno_show_date");
            // the number the next memo of this series gets (see MemoCommands.nextMemoNo)
            row.addProperty("show_format", s(n, "mno_key_name") + " "
                    + String.format("%03d", (int) Store.num(s(n, "mno_running_no")) + 1) + "/" + s(n, "mno_year"));
            row.addProperty("mno_show_date", Context.today());
            a.add(row);
        }
        if (a.size() == 0) {
            return fail(r, "No memo number for this memo type");
        }
        return withData(r, a);
    }

    /** 1700 GET_PRELIST_LIST: the company's prelists of the memo type. */
    JsonObject prelists(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : store.where("prelists", "company_id", r.get("company_id"))) {
            if (any(r.get("memo_type_id")) || any(s(p, "memo_type_id")) || s(p, "memo_type_id").equals(r.get("memo_type_id"))) {
                a.add(Context.pick(p, "prelist_id", "prelist_code", "prelist_name", "memo_type_id", "company_id",
                        "prelist_approve", "prelist_concurred"));
            }
        }
        if (a.size() == 0) {
            return fail(r, "No prelist for this memo type");
        }
        return withData(r, a);
    }

    /** 1800 GET_MEMO_TYPE_LIST: the company's memo types of the form (form_id 0 = all). */
    JsonObject memoTypes(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject t : store.where("memo_types", "company_id", r.get("company_id"))) {
            if (any(r.get("form_id")) || Store.strings(t, "form_ids").contains(r.get("form_id"))) {
                JsonObject row = Context.pick(t, "memo_type_id", "memo_type_name", "memo_type_detail", "memo_type_amount");
                row.addProperty("memo_type_name", Context.name(t, "memo_type_name", r));
                a.add(row);
            }
        }
        if (a.size() == 0) {
            return fail(r, "No memo type for this form");
        }
        JsonObject o = withData(r, a);
        o.addProperty("default_id", s(a.get(0).getAsJsonObject(), "memo_type_id"));
        return o;
    }

    /** 1900 GET_YEAR: the years memos were written in, and this year, newest first. */
    JsonObject years(Req r) {
        TreeSet<String> ys = new TreeSet<>(Collections.reverseOrder());
        ys.add(Context.year());
        for (JsonObject m : store.rows("memos")) {
            String d = s(m, "created_date");
            if (d.length() >= 4) {
                ys.add(d.substring(0, 4));
            }
        }
        JsonArray a = new JsonArray();
        for (String y : ys) {
            a.add(y);
        }
        return withData(r, a);
    }

    /** A DataApproveList / DataEmployeeList row for an employee. */
    static JsonObject personRow(Store store, JsonObject e) {
        JsonObject row = new JsonObject();
        row.addProperty("employee_id", s(e, "emp_id"));
        row.addProperty("emp_com_id", s(e, "emp_com_id"));
        row.addProperty("emp_name", s(e, "emp_name"));
        row.addProperty("emp_name_eng", s(e, "emp_name_eng"));
        row.addProperty("emp_position", s(e, "emp_position"));
        row.addProperty("emp_pos_initial", s(e, "emp_pos_initial"));
        row.addProperty("division_id", s(e, "division_id"));
        row.addProperty("department_id", s(e, "department_id"));
        row.addProperty("section_id", s(e, "section_id"));
        row.addProperty("department_id_pk", s(e, "department_id"));
        row.addProperty("section_id_pk", s(e, "section_id"));
        row.addProperty("group", "0");
        row.addProperty("group_name", "");
        row.addProperty("group_id", "");
        return row;
    }

    /** 2000 GET_APPROVE_LIST: the prelist's approvers, else the company's approvers (not the sender). */
    JsonObject approvers(Req r) {
        String company = r.get("company_id");
        JsonObject me = ctx.caller(r);
        JsonObject prelist = store.find("prelists", "prelist_id", r.get("prelist_id"));
        List<JsonObject> people = new ArrayList<>();
        if (prelist != null && !Store.strings(prelist, "approvers").isEmpty()) {
            for (String code : Store.strings(prelist, "approvers")) {
                JsonObject e = store.employeeByCode(company, code);
                if (e != null) {
                    people.add(e);
                }
            }
        } else {
            for (JsonObject e : store.where("employees", "company_id", company)) {
                if (e.has("can_approve") && e.get("can_approve").getAsBoolean()) {
                    people.add(e);
                }
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject e : people) {
            if (me == null || !s(e, "emp_id").equals(s(me, "emp_id"))) {
                a.add(personRow(store, e));
            }
        }
        if (a.size() == 0) {
            return fail(r, "No approver for this prelist");
        }
        return withData(r, a);
    }

    /**
     * 2100 GET_EMPLOYEE_LIST: user_type "division" = the division's employees; "concurred"/"cc" =
     * the company's other employees and, for cc, its groups (group "1"), whose id (their
     * emp_com_id, which the forms keep a row by) is the group id.
     */
    JsonObject employees(Req r) {
        String company = r.get("company_id");
        JsonObject me = ctx.caller(r);
        String type = r.get("user_type");
        String division = r.get("division_id");
        JsonObject dv = store.find("divisions", "dl_division_id", division);
        if (dv != null && !s(dv, "dl_company_id").equals(company) && me != null) {
            // a division of the user's other company: his own division in this company is meant
            division = s(me, "division_id");
        }
        JsonArray a = new JsonArray();
        for (JsonObject e : store.where("employees", "company_id", company)) {
            if ("division".equals(type)) {
                if (any(division) || s(e, "division_id").equals(division)) {
                    a.add(personRow(store, e));
                }
            } else if (me == null || !s(e, "emp_id").equals(s(me, "emp_id"))) {
                a.add(personRow(store, e));
            }
        }
        if (!"division".equals(type)) {
            for (JsonObject g : store.where("groups", "company_id", company)) {
                JsonObject row = new JsonObject();
                row.addProperty("employee_id", "");
                row.addProperty("emp_com_id", s(g, "group_id"));
                row.addProperty("emp_name", s(g, "group_name"));
                row.addProperty("emp_name_eng", s(g, "group_name"));
                row.addProperty("emp_position", "");
                row.addProperty("emp_pos_initial", "");
                row.addProperty("division_id", "");
                row.addProperty("department_id_pk", "");
                row.addProperty("section_id_pk", "");
                row.addProperty("group", "1");
                row.addProperty("group_name", s(g, "group_name"));
                row.addProperty("group_id", s(g, "group_id"));
                a.add(row);
            }
        }
        if (a.size() == 0) {
            return fail(r, "No employee found");
        }
        return withData(r, a);
    }

    /**
     * 2700 CHECK_APPROVE_BUDGET: "2703" when the amount is over the approver's limit or over what
     * is left of the memo type's budget (memos of the type that are not stopped count as used).
     */
    JsonObject checkBudget(Req r) {
        JsonObject type = store.find("memo_types", "memo_type_id", r.get("memo_type_id"));
        if (type == null) {
            return fail(r, "Unknown memo type");
        }
        double amount = Store.num(r.get("memo_amount"));
        JsonObject approver = store.employeeByCode(r.get("company_id"), r.get("employee_code"));
        if (approver != null && approver.has("approve_limit")) {
            double limit = approver.get("approve_limit").getAsDouble();
            if (amount > limit) {
                return Context.special("2703", String.format("The amount %,.2f is over the approver's limit %,.2f", amount, limit));
            }
        }
        if (type.has("budget")) {
            double left = type.get("budget").getAsDouble() - usedBudget(s(type, "memo_type_id"));
            if (amount > left) {
                return Context.special("2703", String.format("The amount %,.2f is over the budget left %,.2f", amount, left));
            }
        }
        return ok(r);
    }

    double usedBudget(String memoTypeId) {
        double used = 0;
        for (JsonObject m : store.where("memos", "memo_type_id", memoTypeId)) {
            String st = s(m, "memo_status_id");
            if (!Context.isDraft(m) && (Context.WAIT_AGREE.equals(st) || Context.WAIT_APPROVE.equals(st)
                    || Context.APPROVE.equals(st))) {
                used += Store.num(s(m, "memo_amount"));
            }
        }
        return used;
    }

    /** 3100 GET_MEMO_STATUS_LIST: the memo statuses. */
    JsonObject memoStatuses(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject st : store.rows("memo_statuses")) {
            if (!Context.listed(st)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("memo_status_id", s(st, "memo_status_id"));
            row.addProperty("memo_status_name", Context.name(st, "memo_status_name", r));
            a.add(row);
        }
        return withData(r, a);
    }

    /** 5000 GET_SUB_TYPE_LIST: advance sub types (of the advance_form_type when the row names some). */
    JsonObject subTypes(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject t : store.rows("sub_types")) {
            List<String> types = Store.strings(t, "advance_form_types");
            if (any(r.get("advance_form_type")) || types.isEmpty() || types.contains(r.get("advance_form_type"))) {
                JsonObject row = new JsonObject();
                row.addProperty("sub_type_key", s(t, "sub_type_key"));
                row.addProperty("sub_type_name", Context.name(t, "sub_type_name", r));
                a.add(row);
            }
        }
        if (a.size() == 0) {
            return fail(r, "No sub type");
        }
        return withData(r, a);
    }

    /** 6300 GET_ADVANCE_STATUS_LIST: the advance statuses. */
    JsonObject advanceStatuses(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject st : store.rows("advance_statuses")) {
            JsonObject row = new JsonObject();
            row.addProperty("advance_status_id", s(st, "advance_status_id"));
            row.addProperty("advance_status_name", Context.name(st, "advance_status_name", r));
            a.add(row);
        }
        return withData(r, a);
    }

    /** 6400 GET_ACCOUNTING_LIST: the company's accounting staff (who confirm payments). */
    JsonObject accounting(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject e : store.where("employees", "company_id", r.get("company_id"))) {
            if (e.has("is_accounting") && e.get("is_accounting").getAsBoolean()) {
                a.add(personRow(store, e));
            }
        }
        if (a.size() == 0) {
            return fail(r, "No accounting staff in this company");
        }
        return withData(r, a);
    }

    /** 7100 GET_TITLE_FORM: the field titles of a form's example page, in the request's language. */
    JsonObject titleForm(Req r) {
        JsonObject form = store.find("forms", "mf_id_pk", r.get("memo_form_id"));
        JsonObject titles = store.root().has("titles") ? store.root().getAsJsonObject("titles") : null;
        if (form == null || titles == null || !titles.has(r.lang())) {
            return fail(r, "Unknown form " + r.get("memo_form_id"));
        }
        JsonObject t = titles.getAsJsonObject(r.lang()).deepCopy();
        t.addProperty("form", Context.name(form, "mf_form_name", r));
        JsonArray a = new JsonArray();
        a.add(t);
        return withData(r, a);
    }
}
