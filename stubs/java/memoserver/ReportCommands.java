/*
 * Part of the stand-in for the app's backend server (not rebuilt here; a small working replacement
 * in stubs/). Summaries: memos (1400) and advances (6900) of the company counted per status, one
 * page per section of the sender / withdrawer, filtered by division, department, section, year and
 * date range.
 */
package memoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static memoserver.Context.fail;
import static memoserver.Context.ok;
import static memoserver.Store.s;

public class ReportCommands {

    /** The memo statuses a summary page shows, in the order the app reads them. */
    static final String[] MEMO_STATUSES = {"1", "2", "3", "4", "5", "6"};
    static final String[] ADVANCE_STATUSES = {"1", "2", "3", "4", "5", "6", "7"};

    private final Context ctx;
    private final Store store;

    ReportCommands(Context ctx) {
        this.ctx = ctx;
        this.store = ctx.store;
    }

    void register(Map<String, Backend.Handler> h) {
        h.put("1400", this::memoSummary);
        h.put("6900", this::advanceSummary);
    }

    /** Whether the person's unit and the row's date pass the request's filters. */
    boolean passes(Req r, JsonObject person, String date) {
        if (!LookupCommands.any(r.get("division_id")) && !s(person, "division_id").equals(r.get("division_id"))
                || !LookupCommands.any(r.get("department_id")) && !s(person, "department_id").equals(r.get("department_id"))
                || !LookupCommands.any(r.get("section_id")) && !s(person, "section_id").equals(r.get("section_id"))) {
            return false;
        }
        if (r.has("year") && !date.startsWith(r.get("year").trim())) {
            return false;
        }
        return Context.inRange(date, r.get("start_date"), r.get("end_date"));
    }

    /** A page head: the names of the person's division, department and section. */
    JsonObject page(JsonObject person, Req r) {
        JsonObject p = new JsonObject();
        JsonObject dv = store.find("divisions", "dl_division_id", s(person, "division_id"));
        JsonObject dp = store.find("departments", "department_id", s(person, "department_id"));
        JsonObject st = store.find("sections", "section_id", s(person, "section_id"));
        p.addProperty("division_name", dv == null ? "" : Context.name(dv, "dl_division_name", r));
        p.addProperty("department_name", dp == null ? "" : Context.name(dp, "department_name", r));
        p.addProperty("section_name", st == null ? "" : Context.name(st, "section_name", r));
        return p;
    }

    static String unit(JsonObject person) {
        return s(person, "division_id") + "/" + s(person, "department_id") + "/" + s(person, "section_id");
    }

    /** 1400 GET_SUMMARY_MEMO_REPORT: the company's sent memos counted per status and section. */
    JsonObject memoSummary(Req r) {
        Map<String, JsonObject> heads = new LinkedHashMap<>();
        Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject m : store.where("memos", "company_id", r.get("company_id"))) {
            JsonObject from = store.employee(s(m, "from_emp_id"));
            if (Context.isDraft(m) || from == null || !passes(r, from, s(m, "created_date"))
                    || !java.util.Arrays.asList(MEMO_STATUSES).contains(s(m, "memo_status_id"))) {
                continue;
            }
            String key = unit(from);
            if (!heads.containsKey(key)) {
                heads.put(key, page(from, r));
                counts.put(key, new LinkedHashMap<String, Integer>());
            }
            Map<String, Integer> c = counts.get(key);
            c.put(s(m, "memo_status_id"), c.getOrDefault(s(m, "memo_status_id"), 0) + 1);
            total++;
        }
        if (heads.isEmpty()) {
            return fail(r, "th".equals(r.lang()) ? "ไม่พบข้อมูล" : "No memo in this period");
        }
        JsonArray data = new JsonArray();
        for (String key : heads.keySet()) {
            JsonObject p = heads.get(key);
            Map<String, Integer> c = counts.get(key);
            JsonArray list = new JsonArray();
            int sum = 0;
            for (String id : MEMO_STATUSES) {
                JsonObject st = new JsonObject();
                st.addProperty("memo_status_id", id);
                st.addProperty("memo_status_name", ctx.statusName(id, r));
                st.addProperty("memo_status_sum", String.valueOf(c.getOrDefault(id, 0)));
                list.add(st);
            }
            for (int n : c.values()) {
                sum += n;
            }
            p.addProperty("sm_total", String.valueOf(sum));
            p.add("show_status", list);
            data.add(p);
        }
        JsonObject o = ok(r);
        o.add("data", data);
        o.addProperty("sum_total", String.valueOf(total));
        return o;
    }

    /** 6900 GET_ADVANCE_SUMMARY: the company's advances counted per advance status and section. */
    JsonObject advanceSummary(Req r) {
        Map<String, JsonObject> heads = new LinkedHashMap<>();
        Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
        int total = 0;
        List<JsonObject> advs = store.where("advances", "company_id", r.get("company_id"));
        for (JsonObject adv : advs) {
            JsonObject w = store.employee(s(adv, "withdrawal_emp_id"));
            if (s(adv, "advance_status_id").isEmpty() || w == null || !passes(r, w, s(adv, "created_date"))) {
                continue;
            }
            String key = unit(w);
            if (!heads.containsKey(key)) {
                heads.put(key, page(w, r));
                counts.put(key, new LinkedHashMap<String, Integer>());
            }
            Map<String, Integer> c = counts.get(key);
            c.put(s(adv, "advance_status_id"), c.getOrDefault(s(adv, "advance_status_id"), 0) + 1);
            total++;
        }
        if (heads.isEmpty()) {
            return fail(r, "th".equals(r.lang()) ? "ไม่พบข้อมูล" : "No advance in this period");
        }
        JsonArray data = new JsonArray();
        for (String key : heads.keySet()) {
            JsonObject p = heads.get(key);
            Map<String, Integer> c = counts.get(key);
            JsonArray list = new JsonArray();
            int sum = 0;
            for (String id : ADVANCE_STATUSES) {
                JsonObject st = new JsonObject();
                JsonObject row = store.find("advance_statuses", "advance_status_id", id);
                st.addProperty("advance_status_id", id);
                st.addProperty("advance_status_name", row == null ? "" : Context.name(row, "advance_status_name", r));
                st.addProperty("advance_status_sum", String.valueOf(c.getOrDefault(id, 0)));
                list.add(st);
            }
            for (int n : c.values()) {
                sum += n;
            }
            p.addProperty("total", String.valueOf(sum));
            p.add("status_list", list);
            data.add(p);
        }
        JsonObject o = ok(r);
        o.add("data", data);
        o.addProperty("sum_total", String.valueOf(total));
        return o;
    }
}
