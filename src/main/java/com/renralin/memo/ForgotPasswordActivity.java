/*
 * Runs a password-reset flow as four chained requests to one server endpoint: an email check, a
 * reset request, OTP verification, and submitting the new password. A valid email starts
 * CheckEmail. If exactly one company comes back, the reset is requested at once; otherwise the
 * company list is saved in preferences and CheckEmailActivity is started, and its choice returns
 * through onActivityResult. Each step's success alert opens the next step when it is dismissed, so
 * companyID is passed through every call, while the email is reread from edtEmail each time. The
 * new-password dialog's text watchers and its confirm button share the isInputPassword,
 * isInputPasswordCon and stError fields.
 */
package com.renralin.memo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.renralin.memo.profile.model.Command;
import com.renralin.memo.profile.model.CommandCompany;
import com.renralin.memo.profile.model.Company;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Charsets;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.util.regex.Pattern;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText edtEmail;
    private Button btnComfirm;
    /**
     * Request code for starting CheckEmailActivity; onActivityResult acts only on this code, and
     * only when the result is RESULT_OK.
     */
    public static final int REQUEST_SEARCH = 10000;
    private DialogProgressBar progressBar;
    private SharedPreferences sprefs;
    private SharedPreferences.Editor editor;
    /**
     * Set by the new-password watcher when the text passes isValidPassword and the watcher's own
     * length test; the confirm button submits only while this is true.
     */
    boolean isInputPassword = false;
    /**
     * Set by both text watchers whenever the two password fields match, ignoring surrounding
     * whitespace.
     */
    boolean isInputPasswordCon = false;
    /**
     * Holds the message for the first rule isValidPassword found broken; it stays empty until some
     * input fails, and the confirm button shows it as the field error.
     */
    private String stError = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_forgot_password);
        changeStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // The editor obtained here is kept for CheckEmail, which stores the raw company list under
        // Company_list.
        sprefs = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        editor = sprefs.edit();
        // bindView must run before setUpView, because setUpView attaches the click listener to the
        // button that bindView looks up.
        bindView();
        setUpView();
    }


    private void bindView() {
        edtEmail = findViewById(R.id.edt_email);
        btnComfirm = findViewById(R.id.btn_confirm);
        progressBar = new DialogProgressBar(this);
    }

    private void setUpView() {
        btnComfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnComfirm) {
            if (edtEmail.getText().toString().length() == 0 || !isValidEmail(edtEmail.getText().toString().trim())) {
                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            } else {
                CheckEmail();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH) {
            if (resultCode == RESULT_OK) {
                // The company comes from the CompanyId extra of the returned Intent, and the email
                // is read again from the field rather than carried with the result.
                forgoPassword(edtEmail.getText().toString().trim(), data.getStringExtra("CompanyId"));
            }

        }
    }

    /**
     * Posts the email check as a multipart form. The progress bar shown here is dismissed first
     * thing in the callback, whatever the outcome.
     */
    private void CheckEmail() {
        progressBar.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.CHECK_EMAIL)
                .setMultipartParameter("email", edtEmail.getText().toString().trim())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        // When the request fails, e is non-null and an alert shows the failure.
                        if (e != null) {
                            showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        if (e == null) {

                            CommandCompany commandCompany = new GsonBuilder().serializeNulls().create().fromJson(result, CommandCompany.class);
                            // Success is recognised only by the response echoing the command that
                            // was sent; any other command is shown as an error using the server's
                            // message.
                            if (commandCompany.getCommand().equals(HttpRequest.CHECK_EMAIL)) {
                                // Any count other than one, including zero, saves the raw JSON and
                                // opens the picker. commit() writes synchronously, so the list is
                                // stored before the new activity starts.
                                if (commandCompany.getData().size() == 1) {
                                    forgoPassword(edtEmail.getText().toString().trim(), ((Company) commandCompany.getData().get(0)).getCompanyID());
                                } else {
                                    editor.putString("Company_list", result);
                                    editor.commit();
                                    Intent i = new Intent(ForgotPasswordActivity.this, CheckEmailActivity.class);
                                    startActivityForResult(i, REQUEST_SEARCH);
                                }
                                setAppLog(commandCompany.getCommand() + ":" + Configs.Success, ForgotPasswordActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandCompany.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(commandCompany.getCommand() + ":" + Configs.Error, ForgotPasswordActivity.this.toString(), Configs.USERNAME);
                            }

                        }
                    }
                });

    }

    /**
     * Requests the reset for the given company. On success the alert's dismissal opens the OTP
     * dialog with the same companyID; on failure the alert is the end of the flow.
     */
    private void forgoPassword(String email, String companyID) {
        progressBar.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.FORGOT_PASSWORD)
                .setMultipartParameter("email", edtEmail.getText().toString().trim())
                .setMultipartParameter("company_id", companyID)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        if (e != null) {
                            showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        if (e == null) {

                            // Parsed as a plain Command, because this response is only checked for
                            // its echoed command and message.
                            Command commandCompany = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                            if (commandCompany.getCommand().equals(HttpRequest.FORGOT_PASSWORD)) {
                                showAlertDialog(commandCompany.getMessage(), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        createDialogVerify(companyID);
                                    }
                                });
                                setAppLog(commandCompany.getCommand() + ":" + Configs.Success, ForgotPasswordActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandCompany.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(commandCompany.getCommand() + ":" + Configs.Error, ForgotPasswordActivity.this.toString(), Configs.USERNAME);
                            }

                        }
                    }
                });
    }

    /**
     * Sends the typed OTP together with the field email and the company. Success leads to the
     * new-password dialog; failure reopens the OTP dialog after the alert, so the user can retry
     * until the code is accepted or they cancel.
     */
    private void verifyOTP(String otp, String companyID) {
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.CHECK_OTP_FORGOT_PASSWORD)
                .setMultipartParameter("otp_code", otp)
                .setMultipartParameter("otp_email", edtEmail.getText().toString().trim())
                .setMultipartParameter("company_id", companyID)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        if (e != null) {
                            showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        if (e == null) {

                            // Same echo check as the other calls: only a response carrying
                            // CHECK_OTP_FORGOT_PASSWORD counts as success.
                            Command commandCompany = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                            if (commandCompany.getCommand().equals(HttpRequest.CHECK_OTP_FORGOT_PASSWORD)) {
                                showAlertDialog(commandCompany.getMessage(), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        createDialogChangePassword(companyID);
                                    }
                                });
                                setAppLog(commandCompany.getCommand() + ":" + Configs.Success, ForgotPasswordActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandCompany.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        createDialogVerify(companyID);
                                    }
                                });
                                setAppLog(commandCompany.getCommand() + ":" + Configs.Error, ForgotPasswordActivity.this.toString(), Configs.USERNAME);
                            }

                        }
                    }
                });
    }

    /**
     * Submits the new password and handles three outcomes: the echoed command finishes the screen
     * through onBackPressed, the literal "0603" reopens the password dialog for another try, and
     * any other command shows a final alert and leaves the user on this screen.
     */
    private void changePassword(String pass, String companyID) {
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.CHANGE_PASSWORD_BY_FORGOT_PASSWORD)
                .setMultipartParameter("email", edtEmail.getText().toString().trim())
                .setMultipartParameter("password", pass)
                .setMultipartParameter("company_id", companyID)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        if (e != null) {
                            showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        if (e == null) {

                            Command commandCompany = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                            // Success dismissal calls onBackPressed, which closes this activity.
                            if (commandCompany.getCommand().equals(HttpRequest.CHANGE_PASSWORD_BY_FORGOT_PASSWORD)) {
                                showAlertDialog(commandCompany.getMessage(), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        onBackPressed();
                                    }
                                });
                                setAppLog(commandCompany.getCommand() + ":" + Configs.Success, ForgotPasswordActivity.this.toString(), Configs.USERNAME);
                            } else if (commandCompany.getCommand().equals("0603")) {
                                showAlertDialog(commandCompany.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        createDialogChangePassword(companyID);
                                    }
                                });
                                setAppLog(commandCompany.getCommand() + ":" + Configs.Error, ForgotPasswordActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandCompany.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(commandCompany.getCommand() + ":" + Configs.Error, ForgotPasswordActivity.this.toString(), Configs.USERNAME);
                            }

                        }
                    }
                });
    }

    /**
     * TextUtils.isEmpty handles null and empty input before Android's EMAIL_ADDRESS pattern is
     * applied; the method is static, so it needs no activity instance.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


	/**
	 * Builds the OTP prompt in code around a single EditText. setCancelable(false) means only the
	 * two buttons close it, and companyID is captured for the verify call.
	 */
	private void createDialogVerify(String companyID) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(getResources().getString(R.string.ver_otp));
		alert.setMessage(getString(R.string.txt_otp_email));
		// Builder setters overwrite each other, so the dialog shows verify_otp and OTP_email
		// rather than the values set just above.
		alert.setTitle(getString(R.string.verify_otp));
		alert.setMessage(getString(R.string.OTP_email));
		alert.setCancelable(false);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(15, 15, 15, 15);

		final EditText input = new EditText(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(20, 0, 20, 0);

		input.setLayoutParams(params);
		// The password variation masks the OTP on screen as it is typed.
		input.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		input.setHint(getResources().getString(R.string.en_otp));
		// This second setHint replaces the first, so enter_otp is the hint shown.
		input.setHint(getString(R.string.enter_otp));

		alert.setView(input);
		alert.setPositiveButton(getResources().getString(R.string.Confirmsend), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// AlertDialog buttons close the dialog after this runs. The trimmed OTP is sent
				// even if it is empty, and the server's answer decides whether the prompt returns.
				verifyOTP(input.getText().toString().trim(), companyID);
			}
		});

		alert.setNegativeButton(getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancelling ends the flow, since nothing reopens the dialog afterwards.
				dialog.cancel();
			}
		});

		alert.show();
	}

    /**
     * Shows the custom new-password dialog for the given company. The check icons start hidden and
     * appear only when the watchers accept the input, and the confirm button reads the flags those
     * watchers set.
     */
    private void createDialogChangePassword(String companyID) {
        final Dialog dialog = new Dialog(this);
        // requestWindowFeature must be called before setContentView, or Android throws an
        // exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // *** must be
        // before
        // addContentView ***
        dialog.setContentView(R.layout.dialog_change_password);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Replaces the default dialog window background with a transparent one.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        final ImageView imgPassword = dialog.findViewById(R.id.img_password);
        imgPassword.setVisibility(View.GONE);
        final ImageView imgPasswordConfirm = dialog.findViewById(R.id.img_confirm);
        imgPasswordConfirm.setVisibility(View.GONE);
        final TextInputLayout in = dialog.findViewById(R.id.in);
        final TextInputLayout inCon = dialog.findViewById(R.id.in_con);

        final EditText inputPassword = dialog.findViewById(R.id.edt_password);
        final EditText inputPasswordConfirm = dialog.findViewById(R.id.edt_password_confirm);

        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The same 8 to 16 range as isValidPassword. isValidPassword runs first, so it
                // updates stError on every keystroke.
                if (isValidPassword(s.toString()) && s.length() >= 8 && s.length() <= 16) {
                    imgPassword.setVisibility(View.VISIBLE);
                    isInputPassword = true;

                } else {
                    isInputPassword = false;
                    imgPassword.setVisibility(View.GONE);
                }

                // The match is checked again from this field, so editing the first password after
                // the confirmation also updates the match flag and icon. An empty first field
                // never counts as a match.
                if (inputPassword.getText().toString().trim().equals(inputPasswordConfirm.getText().toString().trim()) &&
                        !inputPassword.getText().toString().trim().equalsIgnoreCase("")) {
                    imgPasswordConfirm.setVisibility(View.VISIBLE);
                    isInputPasswordCon = true;

                } else {
                    isInputPasswordCon = false;
                    imgPasswordConfirm.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // This watcher has no non-empty test, so two empty fields set isInputPasswordCon.
                // Submission is still blocked, because an empty password can never set
                // isInputPassword.
                if (inputPasswordConfirm.getText().toString().trim().equals(inputPassword.getText().toString().trim())) {
                    imgPasswordConfirm.setVisibility(View.VISIBLE);
                    isInputPasswordCon = true;

                } else {
                    isInputPasswordCon = false;
                    imgPasswordConfirm.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here ends the flow; nothing reopens the dialog.
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, password rules first and then the match. The dialog
                // stays open with an error until both flags are true.
                if (!isInputPassword) {
                    inputPassword.requestFocus();
                    // Focuses the password field and raises the keyboard, so the user can correct
                    // it straight away.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputPassword, InputMethodManager.SHOW_IMPLICIT);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    // Shows the reason from the most recent rejected password; it is empty if
                    // isValidPassword has not rejected anything yet.
                    inputPassword.setError(stError, getResources().getDrawable(R.drawable.error));
                } else if (!isInputPasswordCon) {
                    inputPasswordConfirm.setError(getString(R.string.tv_error_confirm), getResources().getDrawable(R.drawable.error));
                    Toast.makeText(getApplicationContext(), getString(R.string.tv_error_confirm), Toast.LENGTH_LONG).show();
                } else {
                    changePassword(inputPassword.getText().toString().trim(), companyID);
                    // The dialog closes before the response arrives. A retryable failure in
                    // changePassword builds a new dialog with empty fields.
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Checks the length (8 to 16), then for at least one uppercase, one lowercase and one digit
     * character, using find() so the match can be anywhere in the string. It stops at the first
     * failed rule and records its message in stError. On success stError is left as it was. The
     * patterns are compiled again on every call, which here means every keystroke.
     */
    private boolean isValidPassword(String password) {
        boolean isValid = false;

        Pattern upperCasePattern = Pattern.compile("[A-Z]");
        Pattern lowerCasePattern = Pattern.compile("[a-z]");
        Pattern digitCasePattern = Pattern.compile("[0-9]");
        int length = password.length();
        if (length >= 8 && password.length() <= 16) {
            if (upperCasePattern.matcher(password).find()) {
                if (lowerCasePattern.matcher(password).find()) {
                    if (digitCasePattern.matcher(password).find()) {
                        isValid = true;
                    } else {
                        stError = getString(R.string.tv_error_digitcharacter);
                    }
                } else {
                    stError = getString(R.string.tv_error_lowercasecharacter);
                }
            } else {
                stError = getString(R.string.tv_error_uppercasecharacter);
            }
        } else {
            stError = getString(R.string.tv_error_character);
        }
        return isValid;
    }
}
