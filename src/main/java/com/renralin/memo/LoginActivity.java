/*
 * Runs the sign-in screen: it sends the typed credentials to the server, reads the JSON reply and
 * moves the user on to company choice or the main screen. A tap on the login button goes through
 * checkInput to login, whose callback branches on the command echoed in the reply. A normal login
 * stores the reply and credentials in the memo_prefs preferences and sets the global employee and
 * company ids. It then marks notifications read through readNoti, whose success opens
 * MainActivity. A reply of IS_LOGIN leads, after confirmation, to setLogOut, which on success
 * calls login again. Configs.USERNAME, set in the login callback, is the name that the later
 * logout and log calls send.
 */
package com.renralin.memo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renralin.memo.profile.model.Command;
import com.renralin.memo.profile.model.CommandCompanyId;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.dialog.DialogLoading;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.common.base.Charsets;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    private Button btnLogin;
    private EditText edtUser;
    private EditText edtPass;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Created in onCreate; login shows it before the request, and its callback dismisses it once
     * the reply has been handled.
     */
    private DialogLoading dialogLoading;
    private TextView tvForgotPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setLanguage(Configs.THEME_STATUS);

        setNotificationBarTranparent();
        setContentView(R.layout.activity_login);
        changeStatusBarColor(ContextCompat.getColor(this, R.color.white));

        // The push token is read here only if no earlier screen set it; checkInput repeats the
        // check because getToken can return null while registration is still pending.
        if (Configs.FCM_TOKEN == null)
            Configs.FCM_TOKEN = FirebaseInstanceId.getInstance().getToken();
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        attachKeyboardListeners((ViewGroup) findViewById(R.id.rootView));

        // Order matters: setUpView registers listeners on the views bindView looks up, and
        // createProgressDialog must run before a click can reach login.
        bindView();
        setUpView();
        createProgressDialog();

    }

    private void bindView() {


        btnLogin = findViewById(R.id.btn_login);
        tvForgotPass = findViewById(R.id.forgot_password);
        edtUser = findViewById(R.id.username);
        edtPass = findViewById(R.id.password);

    }


    private void setUpView() {

        btnLogin.setOnClickListener(this);
        tvForgotPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Compares view identity with the bound fields, so only these two views act here.
        if (view == btnLogin) {
            checkInput();
        } else if (view == tvForgotPass) {
            openActivity(ForgotPasswordActivity.class);
        }
    }

    private void checkInput() {

        // The token is fetched again before each attempt, since the value taken in onCreate may
        // still be null; the request then sends whatever is present.
        if (Configs.FCM_TOKEN == null)
            Configs.FCM_TOKEN = FirebaseInstanceId.getInstance().getToken();

        // Any exception thrown while building or sending the request is only printed to the stack
        // trace.
        try {
            login();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void login() {
        dialogLoading.show();
        Builders.Any.M m = null;
        // Builds one multipart request to the shared endpoint; both fields are trimmed, and the
        // timeout of 600000 ms is ten minutes.
        m = new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.LOGIN)
                .setMultipartParameter("username", edtUser.getText().toString().trim())
                .setMultipartParameter("password", edtPass.getText().toString().trim())
                .setMultipartParameter("device_token",Configs.DEVICE_TOKEN)
                .setMultipartParameter("push_token",Configs.FCM_TOKEN)
                .setMultipartParameter("device_type","android")
                .setMultipartParameter("language", getThemeLanguage());

        m.asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {

                        Log.e("Tag json", HttpRequest.LOGIN + "->>" + result);
                        Gson gson = new GsonBuilder().serializeNulls().create();

                        CommandLogin commandLogin = null;
                        // A JsonParseException is folded into e, so malformed replies take the
                        // same error branch as network failures.
                        try {
                            commandLogin = gson.fromJson(result, CommandLogin.class);
                        } catch (JsonParseException ex) {
                            e = ex;
                        }
                        // Set before the outcome is known, so setLogOut and readNoti, which read
                        // Configs.USERNAME, send the name typed for this attempt.
                        Configs.USERNAME = edtUser.getText().toString().trim();

                        if (e == null) {

                            // The server echoes a command: LOGIN continues the sign-in, IS_LOGIN
                            // leads to the logout prompt, and any other value is treated as a
                            // failure carrying a message.
                            if (commandLogin.getCommand().equals(HttpRequest.LOGIN)) {

                                // Stores the raw reply together with the trimmed credentials and
                                // the first data entry's image; commit writes synchronously, so
                                // the values are saved before the next screen opens.
                                editor.putString("login", result);

                                editor.putBoolean("isLogin", true);
                                editor.putString("username", edtUser.getText().toString().trim());
                                editor.putString("password", edtPass.getText().toString().trim());
                                editor.putString("profile_pic", commandLogin.getData().get(0).getEmpImg());

                                editor.commit();

                                setAppLog(commandLogin.getCommand() + ":"+ Configs.Success, LoginActivity.this.toString(), edtUser.getText().toString().trim());

                                if (commandLogin.getCompany() != null) {

                                    // With two or more companies the user picks one in
                                    // CompanyActivity; with exactly one, or with no company list
                                    // at all, the first data entry supplies the ids and readNoti
                                    // finishes the login. Example: a list of size 2 opens
                                    // CompanyActivity, while a list of size 1 calls readNoti with
                                    // that entry's employee id.
                                    if (commandLogin.getCompany().size() > 1) {
                                        openActivityFinish(CompanyActivity.class);
                                    } else {
                                        Configs.EMP_ID = commandLogin.getData().get(0).getEmpId();
                                        Configs.COMPANY_ID = commandLogin.getData().get(0).getEmpCompanyId();
                                        readNoti(commandLogin.getData().get(0).getEmpId());

                                    }

                                } else {

                                    Configs.EMP_ID = commandLogin.getData().get(0).getEmpId();
                                    Configs.COMPANY_ID = commandLogin.getData().get(0).getEmpCompanyId();
                                    readNoti(commandLogin.getData().get(0).getEmpId());

                                }

                            } else if (commandLogin.getCommand().equals(HttpRequest.IS_LOGIN)) {

                                // User is already logged in elsewhere; offer to log out that session first
                                showDialogConfirm(new OnDialogCallbackListener() {
                                    @Override
                                    public void onOk() {
                                        // The same JSON is parsed a second time as
                                        // CommandCompanyId to read the company id that the logout
                                        // request needs.
                                        CommandCompanyId model = gson.fromJson(result, CommandCompanyId.class);
                                        setLogOut(model.getCompanyId());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }


                                    @Override
                                    public void onDismiss() {

                                    }
                                }, R.string.is_user_login);

                                setAppLog(commandLogin.getCommand() + ":"+ Configs.Success, LoginActivity.this.toString(), edtUser.getText().toString().trim());

                            } else {

                                // The server's message is shown as is, and the attempt is logged
                                // with the error suffix instead of the success one.
                                showAlertDialog(commandLogin.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });

                                setAppLog(commandLogin.getCommand() + ":"+ Configs.Error, LoginActivity.this.toString(), edtUser.getText().toString().trim());

                            }

                        } else {
                            // e holds either the request failure or the parse error from above;
                            // its text is shown to the user as the alert body.
                            Log.e("Tag json", HttpRequest.LOGIN, e);
                            showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }
                        // Runs after every branch, including the one that only opens the confirm
                        // dialog, so the loading dialog is closed once the reply is handled.
                        dialogLoading.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back does not return to an earlier screen; confirming ends the whole process with
        // System.exit(0), and cancelling leaves the screen open.
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                System.exit(0);
            }

            @Override
            public void onCancel() {

            }


            @Override
            public void onDismiss() {

            }
        }, getString(R.string.want_to_exit));
    }

    private void createProgressDialog() {
        // The callbacks are empty; the dialog serves only as the busy indicator that login shows
        // and dismisses.
        dialogLoading = new DialogLoading(this, new OnDialogCallbackListener() {
            @Override
            public void onOk() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Ends the other session for the user saved in Configs.USERNAME at the given company, then
     * retries login with the field text still on screen.
     */
    public void setLogOut(final String companyId) {

        Builders.Any.M m = new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.SET_LOGOUT)
                .setMultipartParameter("username", Configs.USERNAME)
                .setMultipartParameter("company_id", companyId)
                .setMultipartParameter("language", getThemeLanguage());

        m.asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {

                        Gson gson = new GsonBuilder().serializeNulls().create();

                        // A transport failure stops here with an alert, so no second login attempt
                        // is made.
                        if (e != null) {
                            Log.e("Tag json", HttpRequest.SET_LOGOUT, e);
                            showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            return;
                        }
                        Command commandLogin = gson.fromJson(result, Command.class);
                        if (commandLogin.getCommand().equals(HttpRequest.SET_LOGOUT)) {
                            // The retry runs login again from the start and shows the loading
                            // dialog anew; a reply of LOGIN this time continues on the usual path,
                            // while another IS_LOGIN would prompt again.
                            login();
                            setAppLog(commandLogin.getCommand() + ":"+ Configs.Success, LoginActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(commandLogin.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(commandLogin.getCommand() + ":"+ Configs.Error, LoginActivity.this.toString(), Configs.USERNAME);
                        }


                    }
                });
    }

    /**
     * Final step of a single-company login: tells the server the employee's notifications are
     * read, and opens MainActivity only when the reply echoes the same command.
     */
    private void readNoti(final String employeeId) {
        Builders.Any.M m = new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.SET_READ_NOTI)
                .setMultipartParameter("employee_id", employeeId)
                .setMultipartParameter("language", getThemeLanguage());
        m.asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {

                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // Errors follow the same pattern as setLogOut: a transport failure shows
                        // an alert and returns, otherwise the echoed command decides the outcome.
                        if (e != null) {
                            Log.e("Tag json", HttpRequest.SET_READ_NOTI, e);
                            showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            return;
                        }
                        Command read = gson.fromJson(result, Command.class);
                        if (read.getCommand().equals(HttpRequest.SET_READ_NOTI)) {

                            openActivityFinish(MainActivity.class);
                            setAppLog(read.getCommand() + ":"+ Configs.Success, LoginActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(read.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(read.getCommand() + ":"+ Configs.Error, LoginActivity.this.toString(), Configs.USERNAME);
                        }

                    }
                });
    }


    @Override
    protected void onHideKeyboard() {

        // Restores the forgot-password link once the keyboard closes, except when isBuildTypeAis
        // is true, in which case the link stays gone.
        if (isBuildTypeAis()) {
            tvForgotPass.setVisibility(View.GONE);
        } else {
            tvForgotPass.setVisibility(View.VISIBLE);
        }

    }
}
