/*
 * Part of the stand-in for the app's backend server (not rebuilt here; a small working replacement
 * in stubs/). Account and profile commands: login/logout, forgotten password by OTP mail, profile
 * counts and notice settings, profile picture, signature, read notifications, app log.
 */
package memoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static memoserver.Context.fail;
import static memoserver.Context.need;
import static memoserver.Context.ok;
import static memoserver.Store.s;

public class AccountCommands {

    private final Context ctx;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    AccountCommands(Context ctx) {
        this.ctx = ctx;
        this.store = ctx.store;
    }

    void register(Map<String, Backend.Handler> h) {
        h.put("0100", this::login);
        h.put("0200", this::logout);
        h.put("0300", this::forgotPassword);
        h.put("0400", this::checkOtp);
        h.put("0500", this::setLogout);
        h.put("0600", this::changePassword);
        h.put("1200", this::myProfile);
        h.put("4000", this::updateProfileImage);
        h.put("4200", this::setMemoNotice);
        h.put("7000", this::setReadNoti);
        h.put("7300", this::checkEmail);
        h.put("9100", this::uploadSignature);
        h.put("9200", this::mySignature);
        h.put("9900", this::appLog);
    }

    /** The employee rows (one per company) of an account. */
    List<JsonObject> employeesOf(String username) {
        return store.where("employees", "username", username);
    }

    JsonObject accountByEmail(String email) {
        for (JsonObject a : store.rows("accounts")) {
            if (s(a, "email").equalsIgnoreCase(email.trim())) {
                return a;
            }
        }
        return null;
    }

    /** 0100 LOGIN: checks the password; "0104" when the account is signed in on another device. */
    JsonObject login(Req r) {
        JsonObject miss = need(r, "username", "password");
        if (miss != null) {
            return miss;
        }
        JsonObject acc = store.account(r.get("username").trim());
        if (acc == null || !s(acc, "password").equals(r.get("password"))) {
            return fail(r, "th".equals(r.lang()) ? "ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง" : "Wrong username or password");
        }
        List<JsonObject> emps = employeesOf(s(acc, "username"));
        if (emps.isEmpty()) {
            return fail(r, "This user has no company");
        }
        String device = r.get("device_token");
        String onDevice = s(acc, "logged_in_device");
        if (!onDevice.isEmpty() && !onDevice.equals(device)) {
            JsonObject o = Context.special("0104", "th".equals(r.lang())
                    ? "ผู้ใช้นี้เข้าสู่ระบบอยู่บนอุปกรณ์อื่น" : "This user is signed in on another device");
            o.addProperty("company_id", s(emps.get(0), "company_id"));
            return o;
        }
        if (!device.isEmpty()) {
            acc.addProperty("logged_in_device", device);
        }
        acc.addProperty("push_token", r.get("push_token"));

        JsonObject first = emps.get(0);
        JsonObject company = store.company(s(first, "company_id"));
        JsonObject o = ok(r);
        JsonArray data = new JsonArray();
        data.add(loginRow(first));
        o.add("data", data);
        JsonArray menu = new JsonArray();
        List<String> allowed = Store.strings(first, "menus");
        for (JsonObject m : store.rows("menus")) {
            if (allowed.isEmpty() || allowed.contains(s(m, "menu_id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("menu_id", m.get("menu_id").getAsInt());
                row.addProperty("menu_name", Context.name(m, "menu_name", r));
                menu.add(row);
            }
        }
        o.add("emp_menu", menu);
        o.addProperty("check_notice", unread(first) > 0 ? 1 : 0);
        o.addProperty("advance_no_fornamt", s(company, "advance_no_format"));
        JsonObject info = new JsonObject();
        // one company: its name is shown and the picker hidden; several: the picker stays
        info.addProperty("com_name", emps.size() == 1 ? s(company, "company_name") : null);
        info.addProperty("com_doc_logo", s(company, "com_doc_logo"));
        info.addProperty("com_memo_noti", s(company, "com_memo_noti"));
        o.add("company_info", info);
        JsonArray companies = new JsonArray();
        for (JsonObject e : emps) {
            JsonObject c = store.company(s(e, "company_id"));
            JsonObject row = new JsonObject();
            row.addProperty("com_id_pk", s(e, "company_id"));
            row.addProperty("company_name", s(c, "company_name"));
            row.addProperty("emp_id_pk", s(e, "emp_id"));
            row.addProperty("com_logo", s(c, "com_logo"));
            row.addProperty("com_doc_logo", s(c, "com_doc_logo"));
            row.addProperty("dv_id_pk", s(e, "division_id"));
            row.addProperty("dp_id_pk", s(e, "department_id"));
            row.addProperty("st_id_pk", s(e, "section_id"));
            companies.add(row);
        }
        o.add("company", companies);
        return o;
    }

    JsonObject loginRow(JsonObject e) {
        JsonObject row = new JsonObject();
        row.addProperty("emp_id", s(e, "emp_id"));
        row.addProperty("emp_com_id", s(e, "emp_com_id"));
        row.addProperty("emp_company_id", s(e, "company_id"));
        row.addProperty("emp_name", s(e, "emp_name"));
        row.addProperty("emp_position", s(e, "emp_position"));
        row.addProperty("emp_pos_initial", s(e, "emp_pos_initial"));
        JsonObject dp = store.find("departments", "department_id", s(e, "department_id"));
        row.addProperty("dp_name", s(dp, "department_name"));
        row.addProperty("emp_img", s(e, "emp_img"));
        return row;
    }

    int unread(JsonObject emp) {
        return emp.has("unread_noti") ? emp.get("unread_noti").getAsInt() : 0;
    }

    /** 0200 LOGOUT: the account is no longer signed in on a device. */
    JsonObject logout(Req r) {
        JsonObject acc = store.account(r.get("username"));
        if (acc == null) {
            return fail(r, "Unknown user");
        }
        acc.addProperty("logged_in_device", "");
        return ok(r);
    }

    /** 0500 SET_LOGOUT: signs the account out of the other device, so the next login goes through. */
    JsonObject setLogout(Req r) {
        JsonObject acc = store.account(r.get("username"));
        if (acc == null) {
            return fail(r, "Unknown user");
        }
        boolean inCompany = false;
        for (JsonObject e : employeesOf(s(acc, "username"))) {
            inCompany |= s(e, "company_id").equals(r.get("company_id"));
        }
        if (!inCompany) {
            return fail(r, "The user is not in this company");
        }
        acc.addProperty("logged_in_device", "");
        return ok(r);
    }

    /** 7300 CHECK_EMAIL: the companies of the account with this email. */
    JsonObject checkEmail(Req r) {
        JsonObject acc = r.has("email") ? accountByEmail(r.get("email")) : null;
        if (acc == null) {
            return fail(r, "th".equals(r.lang()) ? "ไม่พบอีเมลนี้ในระบบ" : "This email is not registered");
        }
        JsonArray data = new JsonArray();
        for (JsonObject e : employeesOf(s(acc, "username"))) {
            JsonObject c = store.company(s(e, "company_id"));
            JsonObject row = new JsonObject();
            row.addProperty("company_id", s(c, "company_id"));
            row.addProperty("company_code", s(c, "company_code"));
            data.add(row);
        }
        JsonObject o = ok(r);
        o.add("data", data);
        return o;
    }

    String otpKey(Req r, String emailField) {
        return r.get(emailField).trim().toLowerCase() + "|" + r.get("company_id");
    }

    /** 0300 FORGOT_PASSWORD: mails a new OTP (appended to the outbox file and printed). */
    JsonObject forgotPassword(Req r) {
        JsonObject miss = need(r, "email", "company_id");
        if (miss != null) {
            return miss;
        }
        JsonObject acc = accountByEmail(r.get("email"));
        if (acc == null || !hasCompany(acc, r.get("company_id"))) {
            return fail(r, "This email is not registered in the company");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.otps.put(otpKey(r, "email"), code);
        store.otpChecked.remove(otpKey(r, "email"));
        String mail = "To: " + s(acc, "email") + "\nSubject: OTP for a new password\nCompany: "
                + r.get("company_id") + "\nOTP: " + code + "\n\n";
        System.out.print("[memoserver outbox] " + mail);
        try {
            if (ctx.outbox.getParent() != null) {
                Files.createDirectories(ctx.outbox.getParent());
            }
            Files.write(ctx.outbox, mail.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            return fail(r, "Could not send the mail: " + e.getMessage());
        }
        return ok(r, "th".equals(r.lang()) ? "ส่งรหัส OTP ไปที่อีเมลแล้ว" : "The OTP was sent to your email");
    }

    boolean hasCompany(JsonObject acc, String companyId) {
        for (JsonObject e : employeesOf(s(acc, "username"))) {
            if (s(e, "company_id").equals(companyId)) {
                return true;
            }
        }
        return false;
    }

    /** 0400 CHECK_OTP_FORGOT_PASSWORD: the code must be the last one mailed. */
    JsonObject checkOtp(Req r) {
        String key = otpKey(r, "otp_email");
        String code = store.otps.get(key);
        if (code == null) {
            return fail(r, "No OTP was sent to this email");
        }
        if (!code.equals(r.get("otp_code").trim())) {
            return fail(r, "th".equals(r.lang()) ? "รหัส OTP ไม่ถูกต้อง" : "Wrong OTP");
        }
        store.otpChecked.put(key, true);
        return ok(r);
    }

    /** 0600 CHANGE_PASSWORD_BY_FORGOT_PASSWORD: needs a checked OTP; "0603" asks for another password. */
    JsonObject changePassword(Req r) {
        String key = otpKey(r, "email");
        JsonObject acc = accountByEmail(r.get("email"));
        if (acc == null || !Boolean.TRUE.equals(store.otpChecked.get(key))) {
            return fail(r, "Please check the OTP first");
        }
        String pw = r.get("password");
        if (pw.length() < 8 || pw.equals(s(acc, "password"))) {
            return Context.special("0603", pw.length() < 8 ? "The password is too short, please try again"
                    : "The new password must differ from the old one, please try again");
        }
        acc.addProperty("password", pw);
        store.otps.remove(key);
        store.otpChecked.remove(key);
        return ok(r);
    }

    /** 1200 GET_MY_PROFILE: waiting counts, notice settings and document counts per status. */
    JsonObject myProfile(Req r) {
        JsonObject emp = ctx.caller(r);
        if (emp == null) {
            return fail(r, "Unknown employee");
        }
        JsonObject o = ok(r);
        // the same memos the status list shows for status 1 / 3 with my_action "1"
        o.addProperty("wait_for_agree_total", String.valueOf(ctx.actionMemos(emp, Context.WAIT_AGREE, false).size()));
        o.addProperty("wait_for_approve_total", String.valueOf(ctx.actionMemos(emp, Context.WAIT_APPROVE, false).size()));
        JsonArray notice = new JsonArray();
        for (JsonObject n : Store.objects(emp, "notices")) {
            notice.add(Context.pick(n, "notice_type_id", "notice_status"));
        }
        o.add("notice", notice);
        o.add("current_documents", documents(emp, false, r));
        o.add("current_documents_comittee", documents(emp, true, r));
        return o;
    }

    JsonArray documents(JsonObject emp, boolean committee, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject st : store.rows("memo_statuses")) {
            String id = s(st, "memo_status_id");
            if (!Context.listed(st)) {
                continue;
            }
            int n = ctx.actionMemos(emp, id, committee).size();
            if (n > 0) {
                JsonObject d = new JsonObject();
                d.addProperty("status_id", id);
                d.addProperty("status_name", Context.name(st, "memo_status_name", r));
                d.addProperty("document_total", n);
                a.add(d);
            }
        }
        return a;
    }

    /** 4000 UPDATE_PROFILE_IMAGE: keeps the picture and answers its URL. */
    JsonObject updateProfileImage(Req r) {
        JsonObject emp = ctx.caller(r);
        Req.Part p = r.files.get("profile_image_path");
        if (emp == null) {
            return fail(r, "Unknown employee");
        }
        if (p == null || p.data.length == 0) {
            return fail(r, "No picture was received");
        }
        String url = ctx.keep(p);
        for (JsonObject e : employeesOf(s(emp, "username"))) {
            e.addProperty("emp_img", url);
        }
        JsonObject o = ok(r);
        o.addProperty("emp_profile_image", url);
        return o;
    }

    /** 4200 SET_MEMO_NOTICE: notice_status is the flag before the switch was toggled; it flips. */
    JsonObject setMemoNotice(Req r) {
        JsonObject emp = ctx.caller(r);
        if (emp == null) {
            return fail(r, "Unknown employee");
        }
        for (JsonObject n : Store.objects(emp, "notices")) {
            if (s(n, "notice_type_id").equals(r.get("notice_type_id"))) {
                int before = "0".equals(r.get("notice_status").trim()) ? 0 : 1;
                n.addProperty("notice_status", before == 0 ? 1 : 0);
                return ok(r);
            }
        }
        return fail(r, "Unknown notice type " + r.get("notice_type_id"));
    }

    /** 7000 SET_READ_NOTI: marks the employee's notifications read. */
    JsonObject setReadNoti(Req r) {
        JsonObject emp = ctx.caller(r);
        if (emp == null) {
            return fail(r, "Unknown employee");
        }
        emp.addProperty("unread_noti", 0);
        return ok(r);
    }

    /** 9100 UPLOAD_MY_SIGNATURE: keeps the signature picture; with no file the signature is removed. */
    JsonObject uploadSignature(Req r) {
        JsonObject emp = ctx.caller(r);
        if (emp == null) {
            return fail(r, "Unknown employee");
        }
        Req.Part p = r.files.get("signature");
        if (p != null && p.data.length == 0) {
            return fail(r, "The signature file is empty");
        }
        if (p == null) {
            emp.addProperty("signature_file", "");
        } else {
            Store.StoredFile f = store.putFile(p.fileName, p.contentType, p.data);
            emp.addProperty("signature_file", f.id);
        }
        JsonObject o = ok(r);
        o.add("signature", signatureOf(emp));
        return o;
    }

    /** 9200 GET_MY_SIGNATURE: the signature as a data URI, or null. */
    JsonObject mySignature(Req r) {
        JsonObject emp = ctx.caller(r);
        if (emp == null) {
            return fail(r, "Unknown employee");
        }
        JsonObject o = ok(r);
        o.add("signature", signatureOf(emp));
        return o;
    }

    JsonElement signatureOf(JsonObject emp) {
        Store.StoredFile f = store.file(s(emp, "signature_file"));
        if (f == null) {
            return JsonNull.INSTANCE;
        }
        return new com.google.gson.JsonPrimitive("data:" + Context.mimeOf(f.name, f.contentType) + ";base64,"
                + Base64.getEncoder().encodeToString(f.data));
    }

    /** 9900 SET_APP_LOG: keeps the log line. */
    JsonObject appLog(Req r) {
        store.appLog.add(r.get("username") + " " + r.get("event") + " " + r.get("log"));
        return ok(r);
    }
}
