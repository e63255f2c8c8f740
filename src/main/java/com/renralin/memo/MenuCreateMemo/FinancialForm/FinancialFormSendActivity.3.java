/*
 * Builds and sends a financial memo to the server as one multipart request, then reacts to the
 * server's reply. The activity's fields hold the memo values, the logged-in user, the chosen
 * gallery URIs and an optional signature path, and InertMemo reads all of them when it sends.
 * These fields must therefore be filled before InertMemo runs. The method first splits on whether
 * a signature path is set, then on how many gallery URIs there are. Each of the twelve resulting
 * branches sends the same parameters with a different set of file parts. Every branch registers
 * its own callback, which parses the reply into a Command, shows an alert, logs the outcome and
 * dismisses the progress dialog shown at the start.
 */
package com.renralin.memo.MenuCreateMemo.FinancialForm;
import android.net.Uri;
import android.view.View;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MainActivity;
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
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity for the memo-sending step. It implements View.OnClickListener and
 * DialogSignature.OnInputListener, so the instance itself can be registered as the listener for
 * clicks and for signature input. showAlertDialog, setAppLog, openActivityFinish and
 * getThemeLanguage are called without a receiver and are not declared here, so they come from
 * BaseActivity or its supertypes.
 */
public class FinancialFormSendActivity extends BaseActivity implements View.OnClickListener,
        DialogSignature.OnInputListener {

    /**
     * Shown at the very start of InertMemo and dismissed only inside the request callbacks, so it
     * stays visible through the upload and through every outcome. It must be created before
     * InertMemo is called, because show() is invoked on it with no null check.
     */
    private DialogProgressBar dialogLoading;


    /**
     * Identifiers and labels of the memo, each sent unchanged as one multipart parameter: formId
     * as memo_form_id, toTheRelevsntStatus as notice_type, memoNoId as memo_no_id, preListId as
     * prelist_id, preList as prelist_name and memoFormatId as memo_format_id.
     */
    private String formId, toTheRelevsntStatus, memoNoId, preListId, preList, memoFormatId;
    /**
     * Recipient and content values, sent as memo_type (typeJsonSend), to_employee (toJsonSend),
     * concurred_employee (pastJsonSend), cc_employee (CCjsonSend), bcc_employee (BCCjsonSend) and
     * memo_detail (Detail). They are passed as plain strings; nothing here parses or validates
     * them.
     */
    private String typeJsonSend, toJsonSend, pastJsonSend, CCjsonSend, BCCjsonSend, Detail;
    /**
     * Financial and status values, sent as is_revise (revise), memo_budget (memoBudget),
     * memo_amount (memoAmount), stamp_pdf (ToApprovedStatus) and currency_type (currency), in
     * every branch.
     */
    private String revise, memoBudget, memoAmount, ToApprovedStatus, currency;
    /**
     * Logged-in user. Only its getEmpId() result is used, as employee_id, so the field must be set
     * before InertMemo runs.
     */
    private Login user;
    /**
     * Starts as an empty string and is sent unchanged as type_style in every one of the twelve
     * requests.
     */
    private String FYIID2 = "";
    /**
     * Path of the signature image. InertMemo compares it with the empty string: when they match,
     * it uses the branches without a signature part; any other value is opened as a File and
     * uploaded as attach_file_signture. Because equals is called on the field, it must not be null
     * when InertMemo runs.
     */
    private String imagePathSignature = "";
    /**
     * Gallery images for the memo. Only the list's size selects the upload branch: 1 to 5 entries
     * become attach_file_0 upward, while 0 or more than 5 entries send no gallery file. The list
     * must be non-null when InertMemo runs, since size() is called on it directly.
     */
    private ArrayList<Uri> imageGallery;


    // Sends the memo with up to five gallery images and, when one was drawn, the signature image.
    private void InertMemo() {

        // Shown before any path resolution or request building, so the user sees progress for the
        // whole send. Each callback below dismisses it as its final step.
        dialogLoading.show();

        // Read once. This count, together with whether a signature path exists, picks exactly one
        // request shape. For example, 3 images and an empty signature path take the sizeImage == 3
        // branch of this first half and send attach_file_0, attach_file_1 and attach_file_2.
        int sizeImage = imageGallery.size();

        // An empty path means there is no signature, so this half never adds attach_file_signture.
        // The else half further down repeats the same image cases and adds the signature file to
        // each.
        if (imagePathSignature.equals("")) {
            // Single-image case. It attaches its file without a content-type argument, whereas the
            // two-to-five image cases pass "jpg" for every file part.
            if (sizeImage == 1) {
                // Turns the gallery URI into a path string that new File(...) can open. The upload
                // reads the file at this path, not the URI itself.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                // convertImage gets the URI's own getPath() value rather than the resolved path
                // above, and its return value is not used. It runs before the request is built, so
                // any effect it has on the image happens before the upload is queued.
                MainActivity.convertImage(imageGallery.get(0).getPath());

                // Each branch builds a new request to HttpRequest.URL with a 600000 ms timeout,
                // which is 600 s or ten minutes. The command parameter,
                // HttpRequest.INSERT_MEMO_NEW, is also the value the callback expects back on
                // success. asString(UTF_8) decodes the reply as text, and setCallback delivers it
                // later, so InertMemo returns before the server answers.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", new File(imageGalleryItem))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Runs once when the request ends. e is non-null on failure; otherwise
                            // s holds the UTF-8 reply text.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // A null exception means a reply arrived; it is then read as JSON
                                // mapping onto Command.
                                if (e == null) {
                                    // A new Gson instance is built for each reply; here it only
                                    // reads the Command fields from the text.
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    // The command code echoed in the reply decides which alert is
                                    // shown; getMessage() supplies the text for generic failures.
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success is recognised only when the reply echoes the same
                                    // INSERT_MEMO_NEW code that was sent as the command parameter.
                                    // Any other echoed code is handled as a failure.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        // Success alert with flag 1, the value only the success
                                        // alerts here use. Leaving the screen waits until the user
                                        // dismisses it.
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Runs only when the success alert is dismissed, so
                                                // the status screen opens after the user has
                                                // acknowledged the result. Success is the only
                                                // outcome that leaves this activity.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        // Logged right after the alert is shown, not after it is
                                        // dismissed. The entry joins the echoed command and
                                        // Configs.Success with a colon, and tags it with this
                                        // activity's toString() and Configs.USERNAME.
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // Reply code 12307 gets its own alert, built from the
                                        // R.string.tv_image resource instead of the server's
                                        // message. Its dismiss listener is empty, so the user
                                        // stays on this screen.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Failure entries use the same command:status format as
                                        // success entries, with Configs.Error as the status.
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Any other echoed code shows the server's message text
                                        // unchanged, with flag 0 and no navigation when it is
                                        // dismissed.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Logged for every unrecognised code, so the log keeps the
                                        // server's actual code even when only its message was
                                        // shown.
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request failure: there is no reply to parse, so a generic
                                    // error resource is shown. Unlike the server-error paths,
                                    // nothing is logged here.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Reached on every path after the alert is shown, so the progress
                                // dialog is dismissed once for each request, whatever the outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 2) {
                // Two images. Both URIs are resolved before the request is built, in list order,
                // so index 0 becomes attach_file_0 and index 1 becomes attach_file_1.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                // Each image gets its own convertImage call on its raw URI path, right after its
                // path is resolved.
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Same parameters as the one-image request; only the file parts differ. From here
                // on each file part passes "jpg" as its content-type argument.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Same reply handling as the single-image branch. A change to how
                            // replies are read or shown has to be repeated in all twelve callbacks
                            // to keep the branches alike.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // The success test is a plain string equality on the echoed
                                    // code; nothing else in the reply is checked.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Navigation after dismissal, as in every success
                                                // path: the current activity is replaced by
                                                // MemoStatusActivity.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // The 12307 alert in the two-image request, built from the
                                        // same resource as in the other image branches.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // The text comes straight from getMessage() on the parsed
                                        // reply, so whatever the server writes there is what the
                                        // user sees.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Reached when the request itself fails, for example on a
                                    // timeout after the ten-minute limit.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Dismissed last, after the alert, so the progress dialog
                                // disappears only once the outcome is on screen.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 3) {
                // Three images. Indices 0, 1 and 2 are resolved in order and become attach_file_0,
                // attach_file_1 and attach_file_2.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());

                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imageGalleryItem3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                // The third image goes through the same resolve-then-convert pair as the first
                // two.
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Request for three attachments. The parameter order matches the other branches,
                // and language is added after the last file part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartFile("attach_file_2", "jpg", new File(imageGalleryItem3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // The reply handling matches the one- and two-image callbacks:
                            // success, 12307, any other code, and request failure.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Compares the echoed code with the constant sent as the
                                    // command parameter above.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // Shows the resource text for code 12307; nothing else
                                        // happens when it is dismissed.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Shows the server's own message for any code that is
                                        // neither success nor 12307.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Generic error alert; the exception itself is not shown or
                                    // logged.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Final step of the three-image callback, reached from all four
                                // outcomes.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 4) {
                // Four images. Indices 0 to 3 map to attach_file_0 through attach_file_3, each
                // resolved and converted before the request is built.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String imageGalleryItem3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String imageGalleryItem4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // Same parameters again, with four "jpg" file parts.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartFile("attach_file_2", "jpg", new File(imageGalleryItem3))
                        .setMultipartFile("attach_file_3", "jpg", new File(imageGalleryItem4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // The callback receives the text reply for the four-image request; its
                            // handling is the same as the smaller image counts.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Only an echo of INSERT_MEMO_NEW leads to the success alert
                                    // and the later move to the status screen.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the four-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Server-supplied message for any other code; the user
                                        // stays on this screen.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request-level failure shows the generic error resource and
                                    // skips logging.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Dismissal happens on every outcome of the four-image upload.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 5) {
                // Five images, the largest count with its own branch. A sixth entry sends the call
                // to the else branch below, which uploads none of the gallery images.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String imageGalleryItem3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String imageGalleryItem4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // The fifth URI, index 4, becomes attach_file_4 below.
                String imageGalleryItem5 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Five "jpg" file parts plus the same parameters as every other branch.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartFile("attach_file_2", "jpg", new File(imageGalleryItem3))
                        .setMultipartFile("attach_file_3", "jpg", new File(imageGalleryItem4))
                        .setMultipartFile("attach_file_4", "jpg", new File(imageGalleryItem5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Same callback structure as the other image branches.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success check against the constant that was sent as the
                                    // command.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the five-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Falls back to the server's message for unrecognised
                                        // codes.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Reached when the five-image request fails without a reply.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Ends the five-image callback by dismissing the progress dialog.
                                dialogLoading.dismiss();
                            }
                        });
            } else {
                // Reached with 0 images or more than 5. The request carries no file parts at all,
                // and no URI is resolved or converted. For example, a list of 6 URIs uploads
                // nothing from the gallery.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // The callback for the request without file parts has no 12307 case;
                            // that code, if returned here, shows the server's message like any
                            // other failure.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Same success test and redirect as the image branches.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else {
                                        // Every non-success code ends here in this branch,
                                        // including 12307.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request failure without a reply shows the generic error
                                    // resource.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Dismissed on every outcome, as in the image branches.
                                dialogLoading.dismiss();
                            }
                        });
            }
        } else {

            // Signature half, one image: the same request as the unsigned one-image case plus an
            // attach_file_signture part read from imagePathSignature.
            if (sizeImage == 1) {
                // The gallery path is resolved just as in the unsigned branch; the signature path
                // is already a file path and is used directly.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                // Only gallery images go through convertImage; the signature file is uploaded as
                // it is.
                MainActivity.convertImage(imageGallery.get(0).getPath());

                // The one-image signed request. Its image part has no content-type argument, and
                // language is set before the signature part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", new File(imageGalleryItem))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // The reply handling matches the unsigned branches; the signature
                            // changes only what is sent.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // A signed memo counts as sent only when INSERT_MEMO_NEW is
                                    // echoed back.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the signed one-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Server message for any other code; the signature path is
                                        // kept, so a second send would upload the same signature
                                        // again.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request failure alert; nothing is logged.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Dismisses the progress dialog on every outcome of the signed
                                // request.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 2) {
                // Signed, two images: indices 0 and 1 map to attach_file_0 and attach_file_1, and
                // the signature is added as a third file part.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                // The second image is converted just like the first, by its raw URI path.
                MainActivity.convertImage(imageGallery.get(1).getPath());


                // Three file parts in all: two "jpg" images and the signature file, which has no
                // content-type argument.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Same four outcomes as every other callback.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success check on the echoed code.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the signed two-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Server message for other codes.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Generic error on request failure.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Last step of the signed two-image callback.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 3) {
                // Signed, three images: attach_file_0 to attach_file_2 plus attach_file_signture,
                // four file parts in total.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String imageGalleryItem3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                // The third gallery image goes through the same resolve and convert steps as the
                // first two.
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Same parameters as the unsigned three-image request, with the signature part
                // after language.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartFile("attach_file_2", "jpg", new File(imageGalleryItem3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handling matches the other callbacks.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success only on the echoed INSERT_MEMO_NEW code.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the signed three-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Other codes show the server's message.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request failure without a reply.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Progress dialog dismissed on all outcomes.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 4) {
                // Signed, four images: attach_file_0 to attach_file_3 plus the signature, five
                // file parts in total.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String imageGalleryItem3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String imageGalleryItem4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                // Last of the four resolve and convert pairs.
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // Four "jpg" parts, then language, then the signature part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartFile("attach_file_2", "jpg", new File(imageGalleryItem3))
                        .setMultipartFile("attach_file_3", "jpg", new File(imageGalleryItem4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Same callback logic as the other branches.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success check against the sent command constant.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the signed four-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Server message for any other code.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Generic error when the request fails.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Dismissed last in the signed four-image callback.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 5) {
                // Signed, five images, the largest request: five image parts plus the signature,
                // six files sent under one ten-minute timeout.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String imageGalleryItem3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String imageGalleryItem4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // The fifth URI, index 4, becomes attach_file_4.
                String imageGalleryItem5 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Five "jpg" parts, language, then attach_file_signture.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartFile("attach_file_2", "jpg", new File(imageGalleryItem3))
                        .setMultipartFile("attach_file_3", "jpg", new File(imageGalleryItem4))
                        .setMultipartFile("attach_file_4", "jpg", new File(imageGalleryItem5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Same reply handling as all other branches.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success when the reply echoes INSERT_MEMO_NEW.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the signed five-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Other codes show the server's message.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request failure alert.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Dismissal ends the signed five-image callback.
                                dialogLoading.dismiss();
                            }
                        });
            } else {

                // Signature with 0 or more than 5 images: the signature is the only file uploaded.
                // For example, with an empty gallery the memo goes out with attach_file_signture
                // as its only file part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Like the unsigned request without images, this callback has no 12307
                            // case.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success test and redirect, the same as in every branch.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else {
                                        // Every non-success code, including 12307, shows the
                                        // server's message here.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request failure shows the generic error resource.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Final dismissal for the signature-only request; every one of the
                                // twelve callbacks ends the same way.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }
    }

}
