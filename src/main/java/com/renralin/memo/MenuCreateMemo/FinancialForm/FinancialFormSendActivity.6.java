/*
 * Sends a financial memo after two confirmations and an optional signature, or saves it back as a
 * draft instead. The send path is chosen from boolean flags in bundle. Confirming a send opens
 * DialogSignature, whose result arrives through sendInput and is kept as a file path in
 * imagePathSignature. One of InertMemo, conFirmRevise or setInserFromDraft then runs, depending on
 * the first flag that is true. setMemoSignature uploads a signature file for memoId and, on a
 * matching reply, shows a success dialog that leads to MemoStatusActivity. bundle, user, memoId
 * and imagePathSignature are read inside these callbacks, so they must be set before the dialogs
 * fire.
 */
package com.renralin.memo.MenuCreateMemo.FinancialForm;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.signature.dialog.DialogSignature;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.FileUtils;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.common.base.Charsets;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

/**
 * Implements DialogSignature.OnInputListener so the signature dialog can hand its result back
 * through sendInput.
 */
public class FinancialFormSendActivity extends BaseActivity implements View.OnClickListener,
        DialogSignature.OnInputListener {


    private DialogProgressBar dialogLoading;
    private Bundle bundle;
    /**
     * Sent to the server as memo_id; showDialogBackToEeit blanks it for copied, favorite or
     * revised memos before saving a draft.
     */
    private String memoId;
    /**
     * An empty string means no signature; it is reset to empty when the signature dialog is
     * cancelled.
     */
    private String imagePathSignature = "";
    private Login user;

    private void setMemoSignature(String path) {
        // Multipart POST carrying the command, company, memo and employee ids plus the file at
        // path as attach_file_0; the 600000 ms timeout is ten minutes.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)

                .setMultipartParameter("command", HttpRequest.SIGNNAME)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartFile("attach_file_0", "png", new File(path))
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String json) {
                        // Only a completed request is handled; when e is non-null the callback
                        // does nothing, so no dialog or log appears.
                        if (e == null) {
                            Log.d("Tag json", HttpRequest.SIGNNAME + "->>" + json);
                            Command command = new GsonBuilder()
                                    .serializeNulls()
                                    .create()
                                    .fromJson(json, Command.class);
                            // Success is judged by the reply echoing the SIGNNAME command; any
                            // other command value shows the server message and logs an error entry
                            // instead.
                            if (command.getCommand().equals(HttpRequest.SIGNNAME)) {
                                showAlertDialog(getResources().getString(R.string.success), 1,
                                        new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Navigation waits until the user dismisses the
                                                // success dialog.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                setAppLog(command.getCommand() + ":" + Configs.Success,
                                        FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(), 0,
                                        new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                setAppLog(command.getCommand() + ":" + Configs.Error,
                                        FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    private void showDialogBackToEeit() {

        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                // For copy, favorite and revise, memoId is blanked so saveDraftMemo runs without
                // the current memo's id, while a plain edit keeps it.
                if (bundle.getBoolean("isCopy", false)) {
                    memoId = "";
                    saveDraftMemo();
                } else if (bundle.getBoolean("isFavorite", false)) {
                    memoId = "";
                    saveDraftMemo();
                } else if (bundle.getBoolean("isRevise", false)) {
                    memoId = "";
                    saveDraftMemo();
                } else {
                    saveDraftMemo();
                }

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        }, getString(R.string.want_back_to_edit));
    }

    private void showDialogSend() {

        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                // The signature dialog opens only after the send is confirmed, and both its OK and
                // cancel paths go on to send the memo.
                DialogSignature.display(getSupportFragmentManager(), new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        // Flags are checked in a fixed order and only the first true one acts; for
                        // example, with isFinancialfrom and isRevise both true, only InertMemo
                        // runs, and with no flag set nothing is sent.
                        if (bundle.getBoolean("isFinancialfrom", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isRevise", false)) {
                            conFirmRevise();
                        } else if (bundle.getBoolean("isCopy", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isDraftMemo", false)) {
                            setInserFromDraft();
                        } else if ((bundle.getBoolean("isFavorite", false))) {
                            InertMemo();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cleared so that a path stored by an earlier sendInput is not reused when
                        // the user skips signing.
                        imagePathSignature = "";
                        if (bundle.getBoolean("isFinancialfrom", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isRevise", false)) {
                            conFirmRevise();
                        } else if (bundle.getBoolean("isCopy", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isDraftMemo", false)) {
                            setInserFromDraft();
                        } else if ((bundle.getBoolean("isFavorite", false))) {
                            InertMemo();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        }, getString(R.string.want_send));
    }

    @Override
    public void sendInput(String input) {
        // input is a URI string; it is turned into a file path because setMemoSignature builds a
        // File from a path.
        imagePathSignature = FileUtils.getPathFromURI(this, Uri.parse(input));
        Log.e("test signature", String.valueOf(imagePathSignature));
    }

    private void createProgressDialog() {
        // Only creates the dialog and does not show it; dialogLoading stays null until this runs.
        dialogLoading = new DialogProgressBar(this);
    }

    @Override
    public void onBackPressed() {
        // Hands off to the default back behaviour, with no prompt to save a draft.
        super.onBackPressed();
    }
}
