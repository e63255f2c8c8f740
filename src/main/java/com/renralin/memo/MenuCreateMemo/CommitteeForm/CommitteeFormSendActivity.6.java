package com.renralin.memo.MenuCreateMemo.CommitteeForm;

import android.content.Intent;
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
import com.koushikdutta.ion.builder.Builders;

import java.io.File;

/**
 * Final step of the committee memo form: confirms sending, collects an optional signature, uploads
 * it, or saves the memo back as a draft for editing.
 */
public class CommitteeFormSendActivity extends BaseActivity implements View.OnClickListener,
        DialogSignature.OnInputListener {

    private Bundle bundle;
    private DialogProgressBar dialogLoading;
    private Login user;
    /**
     * Empty means no signature was given; the signature dialog's cancel path resets it to this
     * value.
     */
    private String imagePathSignature = "";
    private String memoId;
    private String typeAmountNo = "";

    /**
     * Sends the signature image as a multipart request with a 600000 ms (10 minute) timeout.
     */
    private void setMemoSignature(String imagePath_) {
        Builders.Any.M ion = ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.SIGNNAME)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_id", user.getEmpId());
        // The file part is named "attach_file_0" and its content type is given as "png".
        ion.setMultipartFile("attach_file_0", "png", new File(imagePath_));
        ion.asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String response) {
                        // Only a completed request is handled; when e is set, no dialog or log
                        // entry follows.
                        if (e == null) {
                            Log.d("Tag json", HttpRequest.SIGNNAME + "->>" + response);
                            Command command = new GsonBuilder().serializeNulls().create().fromJson(response, Command.class);
                            // Success means the server echoed the same command name; any other
                            // command shows the server's message instead.
                            if (command.getCommand().equals(HttpRequest.SIGNNAME)) {
                                // Navigation waits for the dialog's dismissal so the user sees the
                                // success message first; finish() then removes this screen from
                                // the back stack.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        Intent intent = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                        intent.putExtra("memo_form_id", "4");
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    private void showDialogBackToEdit() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                typeAmountNo = bundle.getString("TypeAmount");
                // Copy is checked before favorite, and favorite before revise. Copy and favorite
                // reset memoId to "0", revise sets it to "", and any other case keeps the current
                // memoId.
                if (bundle.getBoolean("isCopy", false)) {
                    memoId = "0";
                    saveDraftMemo();
                } else if (bundle.getBoolean("isFavorite", false)) {
                    memoId = "0";
                    saveDraftMemo();
                } else if (bundle.getBoolean("isRevise", false)) {
                    memoId = "";
                    saveDraftMemo();
                }else {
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
                // Confirming and cancelling the signature dialog both continue sending with the
                // same branch order. If none of the flags is set, nothing is sent.
                DialogSignature.display(getSupportFragmentManager(), new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        if (bundle.getBoolean("isCommittee", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isRevise", false)) {
                            conFirmRevise();
                        } else if (bundle.getBoolean("isCopy", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isDraftMemo", false)) {
                            setInserFromDraft();
                        } else if (bundle.getBoolean("isFavorite", false)) {
                            InertMemo();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling continues without a signature, so a path from an earlier
                        // input is cleared first.
                        imagePathSignature = "";
                        if (bundle.getBoolean("isCommittee", false)) {
                            InertMemo();
                        }else if (bundle.getBoolean("isRevise", false)) {
                            conFirmRevise();
                        } else if (bundle.getBoolean("isCopy", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isDraftMemo", false)) {
                            setInserFromDraft();
                        } else if (bundle.getBoolean("isFavorite", false)) {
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
    public void sendInput(String imagePath) {
        // Stores a file-system path resolved from the URI string rather than the URI itself.
        imagePathSignature = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, Uri.parse(imagePath));
        Log.e("test signature", imagePathSignature);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

}
