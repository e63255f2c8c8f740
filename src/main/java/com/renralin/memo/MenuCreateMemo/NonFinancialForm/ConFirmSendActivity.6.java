package com.renralin.memo.MenuCreateMemo.NonFinancialForm;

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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

/**
 * Confirmation screen that either sends the memo, with or without a signature, or goes back to
 * editing by saving it as a draft.
 */
public class ConFirmSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {

    private Login user;
    private Bundle bundle;
    private DialogProgressBar dialogLoading;
    /**
     * Empty means no signature is chosen. sendInput sets it, and skipping the signature resets it.
     */
    private String imagePathSignature = "";
    private String memoId;

    // Uploads the signature image for the current memo.
    private void setMemoSignature(String imagePathSignature) {

        new Connection().certificate(ConFirmSendActivity.this).build(ConFirmSendActivity.this)
                .load(HttpRequest.URL)
                .setTimeout(10 * 60 * 1000)
                .setMultipartParameter("command", HttpRequest.SIGNNAME)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartFile("attach_file_0", "png", new File(imagePathSignature))
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // On a transport failure (e != null) nothing is shown or logged.
                        if (e == null) {
                            Log.d("Tag json", HttpRequest.SIGNNAME + "->>" + result);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Command command = gson.fromJson(result, Command.class);
                            // A reply whose command echoes SIGNNAME counts as success. Any other
                            // command is shown as an error and the user stays on this screen.
                            if (command.getCommand().equals(HttpRequest.SIGNNAME)) {
                                showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Only after the user dismisses the success alert does the
                                        // app open memo status and finish this screen.
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                // The log entry pairs the command with a success or error marker,
                                // tagged with this activity and the configured user name.
                                setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                            }

                        }
                    }
                });
    }

    private void showDialogBackToEeit() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                // Copied and favorite memos get id "0" and revised ones an empty id before the
                // draft save. Other memos keep their current memoId.
                if (bundle.getBoolean("isCopy", false) == true) {
                    memoId = "0";
                    saveDraftMemo();
                } else if (bundle.getBoolean("isFavorite", false) == true) {
                    memoId = "0";
                    saveDraftMemo();
                } else if (bundle.getBoolean("isRevise", false) == true) {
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
                DialogSignature.display(getSupportFragmentManager(), new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        // The flags are checked in this order, so when several are set the first
                        // match decides the call. If none is set, nothing is sent.
                        if (bundle.getBoolean("isNonFinancial", false) == true) {
                            InertMemo();
                        } else if (bundle.getBoolean("isRevise", false) == true) {
                            conFirmRevise();
                        } else if (bundle.getBoolean("isCopy", false) == true) {
                            InertMemo();
                        } else if (bundle.getBoolean("isDraftMemo", false) == true) {
                            setInserFromDraft();
                        } else if (bundle.getBoolean("isFavorite", false) == true) {
                            InertMemo();
                        }

                    }

                    @Override
                    public void onCancel() {
                        // Skipping the signature clears any chosen path, then sends the memo the
                        // same way as onOk.
                        imagePathSignature = "";
                        if (bundle.getBoolean("isNonFinancial", false) == true) {
                            InertMemo();
                        } else if (bundle.getBoolean("isRevise", false) == true) {
                            conFirmRevise();
                        } else if (bundle.getBoolean("isCopy", false) == true) {
                            InertMemo();
                        } else if (bundle.getBoolean("isDraftMemo", false) == true) {
                            setInserFromDraft();
                        } else if (bundle.getBoolean("isFavorite", false) == true) {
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
        // The input is a URI string from the signature dialog. It is resolved to a file path for
        // the later multipart upload.
        imagePathSignature = FileUtils.getPathFromURI(this, Uri.parse(input));
    }

    private void createProgressDialog() {
        this.dialogLoading = new DialogProgressBar(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
