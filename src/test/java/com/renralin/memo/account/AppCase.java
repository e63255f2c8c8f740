package com.renralin.memo.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import com.renralin.memo.AppTest;

import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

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

    /** A server in the backend's place that answers every request with an HTML page, as a proxy's sign-in page does. */
    static HttpServer errorPage() throws IOException {
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html><body>Sign in to the network</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        return page;
    }

    static String urlOf(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
