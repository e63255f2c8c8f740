package com.renralin.memo.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;

import com.renralin.memo.AppTest;

import org.robolectric.annotation.Config;

import memoserver.Req;
import memoserver.Store;

/** The steps only the account tests take, on a phone-sized screen: the profile counts the backend gives, typing. */
@Config(qualifiers = "w360dp-h640dp")
abstract class AppCase extends AppTest {

    /** What the backend now answers to 1200 (profile counts) for the employee. */
    JsonObject profileOf(String companyId, String empId) {
        Req r = new Req();
        r.fields.put("command", "1200");
        r.fields.put("company_id", companyId);
        r.fields.put("employee_id", empId);
        r.fields.put("employee_code", Store.s(backend.store().employee(empId), "emp_com_id"));
        return backend.call(r);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
