package com.renralin.memo.MenuCreateMemo.NonFinancialForm;

import android.net.Uri;
import android.view.View;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.MenuCreateMemo.Model.CommandUpdate;
import com.renralin.memo.memostatus.MemoStatusActivity;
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
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;

/**
 * Confirmation screen for a non-financial memo form. It also takes signature input through
 * DialogSignature.OnInputListener and uploads the memo built from the fields below.
 */
public class ConFirmSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {

    /**
     * Each of these strings is sent as a multipart field exactly as held: toTheRelevsntStatus as
     * notice_type, typeJsonSend as memo_type, pastJsonSend as concurred_employee, toJsonSend,
     * CCjsonSend and BCCjsonSend as the to, cc and bcc employee fields, and Detail as memo_detail.
     * They must be assigned before setInserFromDraft runs.
     */
    private String Detail, memoId, formId, toTheRelevsntStatus, memoNoId, memoBudget, memoAmount, toJsonSend, pastJsonSend, CCjsonSend, BCCjsonSend, memoFormatId;
    /**
     * Sent as prelist_id. The matching name, preList, is sent as prelist_name.
     */
    private String preListId;
    /**
     * Gallery index i is uploaded as part attach_file_i. Only lists of one to five entries get any
     * gallery parts, and the list must be non-null because its size is read right away.
     */
    private ArrayList<Uri> imageGallery;
    /**
     * Only getEmpId() is used here, as employee_id, so user must be set before sending.
     */
    private Login user;
    /**
     * FYIID and FYIID2 start empty and are sent as document_type and type_style, so an empty value
     * goes out when they are never assigned.
     */
    private String typeJsonSend, preList, FYIID = "", FYIID2 = "";
    /**
     * ToApprovedStatus is sent as stamp_pdf. currency starts empty, so currency_type is empty
     * unless it is assigned first.
     */
    private String ToApprovedStatus, currency = "";
    /**
     * Holds the signature file path. While it stays the empty string it starts as, no signature
     * part is attached to the upload.
     */
    private String imagePathSignature = "";
    /**
     * Shown once at the start of every send and dismissed in every response callback. It must
     * exist before setInserFromDraft is called.
     */
    private DialogProgressBar dialogLoading;

    // Submits a draft memo with up to five attached images and, if present, the signature image,
    // then shows the server's reply.
    private void setInserFromDraft() {
        // The size is read once, and it alone chooses the branch and so how many attach_file_N
        // parts go out. With 3 images the parts are attach_file_0, attach_file_1 and
        // attach_file_2.
        int size = imageGallery.size();
        // The loading dialog goes up before any branch runs. Each branch's callback is the only
        // place that takes it down, so every new branch needs its own dismiss.
        dialogLoading.show();
        // The outer split is on the signature. Both halves repeat the same six size cases with the
        // same fields, and the second half only adds attach_file_signture. Edit both halves
        // together, or uploads with and without a signature will drift apart.
        if (imagePathSignature.equals("")) {
            // One image: a single part, attach_file_0.
            if (size == 1) {
                // The uploaded file is built from this resolved path, not from the Uri itself.
                final String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
                // convertImage is given the Uri's raw getPath(), not the path resolved on the line
                // above.
                MainActivity.convertImage(imageGallery.get(0).getPath());

                // The timeout is 600000 ms, which is 10 minutes, so the loading dialog can stay up
                // that long on a stalled upload. Every part is labelled "jpg" whatever the source
                // file format. The reply is read as a UTF-8 string.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path))
                        .setMultipartParameter("language", getThemeLanguage())

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // This callback handles the reply for the one-image upload. The reply
                            // is parsed only when no exception came back.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    // serializeNulls changes only how JSON is written. Here Gson
                                    // only reads the reply.
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    // The reply body must be JSON that maps to CommandUpdate,
                                    // since getCommand() is called on the result right away.
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // The send counts as a success only when the server echoes
                                    // back the same command constant that went out in the
                                    // "command" field. Any other value goes to an error branch.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        // 1 is passed only on success and 0 on every other reply.
                                        // The move to the status screen waits until this dialog is
                                        // dismissed, so the user reads the server message first.
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Runs only after the user closes the success
                                                // dialog.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        // The log line is written right after the dialog is shown,
                                        // without waiting for its dismissal. It takes the form
                                        // command, a colon, then Configs.Success.
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        // The empty dismiss listener leaves the user on this
                                        // screen. Nothing in this method clears the fields, so the
                                        // same send can be started again.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Logged as command, a colon, then Configs.Error.
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // This sits outside the e == null check, so the loading dialog
                                // closes whether the request failed or succeeded.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 2) {
                // Two images: parts attach_file_0 and attach_file_1, in gallery order. Each path
                // is resolved before its image is passed to convertImage, as in the one-image
                // case.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                // Same fields as the one-image request. Only the order of memo_format_id differs,
                // and the extra attach_file_1 part is added.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartParameter("language", getThemeLanguage())

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the two-image upload. It matches the others apart from
                            // the raw log line below.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // Only the two-image branches log the raw reply body, and they do
                                // it before e is checked.
                                setAppLog(result, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Closes the loading dialog on every outcome, as in each branch.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 3) {
                // Three images: parts attach_file_0 to attach_file_2.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                final String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Same fields as the smaller cases, plus the attach_file_2 part.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartFile("attach_file_2", "jpg", new File(path3))
                        .setMultipartParameter("language", getThemeLanguage())

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handling is the same as in the one-image branch.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 4) {
                // Four images: parts attach_file_0 to attach_file_3.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                final String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                final String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());


                // Same fields again, with the attach_file_3 part added.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartFile("attach_file_2", "jpg", new File(path3))
                        .setMultipartFile("attach_file_3", "jpg", new File(path4))
                        .setMultipartParameter("language", getThemeLanguage())

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handling is the same as in the one-image branch.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 5) {
                // Five images is the largest count that gets gallery parts: attach_file_0 to
                // attach_file_4.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                final String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                final String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                final String path5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Same fields, with the attach_file_4 part added.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartFile("attach_file_2", "jpg", new File(path3))
                        .setMultipartFile("attach_file_3", "jpg", new File(path4))
                        .setMultipartFile("attach_file_4", "jpg", new File(path5))
                        .setMultipartParameter("language", getThemeLanguage())

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handling is the same as in the one-image branch.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                dialogLoading.dismiss();
                            }
                        });
            } else {
                // Reached for an empty gallery and for any size other than one to five. No
                // attach_file_N parts are added in either case.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // This callback has no separate "2507" branch, but that case already
                            // behaves like the general error branch, so the user sees the same
                            // result.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // The same success rule applies: the returned command must
                                    // equal the one sent.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Every reply without the matching command shows dialog
                                        // type 0 and keeps the user on this screen.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Closes the loading dialog on every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            }
        } else {
            // Signature present: the same size cases as above, each with attach_file_signture
            // added.
            if (size == 1) {
                // The path is resolved exactly as in the unsigned one-image branch.
                final String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());

                // The signature is added as the last part, after language. Unlike the gallery
                // parts, it is set without the "jpg" label, so its file path must point to a
                // readable file, or the upload cannot attach it.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handling is the same as in the unsigned branches.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Closes the loading dialog whether or not the request failed.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 2) {
                // Two images plus the signature.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                // Same fields as the unsigned two-image request, with attach_file_signture last.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // As in the unsigned two-image branch, the raw reply is logged before
                            // e is checked.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // Only this branch and its unsigned twin write this raw-body log.
                                setAppLog(result, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Closes the loading dialog on every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 3) {
                // Three images plus the signature.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                final String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Gallery parts attach_file_0 to attach_file_2, then the signature part.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartFile("attach_file_2", "jpg", new File(path3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handling is the same as in the other branches.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 4) {
                // Four images plus the signature.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                final String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                final String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());


                // Gallery parts attach_file_0 to attach_file_3, then the signature part.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartFile("attach_file_2", "jpg", new File(path3))
                        .setMultipartFile("attach_file_3", "jpg", new File(path4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handling is the same as in the other branches.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 5) {
                // Five images plus the signature, the largest signed upload: six file parts in
                // all.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                final String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                final String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                final String path5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Gallery parts attach_file_0 to attach_file_4, then the signature part.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartFile("attach_file_2", "jpg", new File(path3))
                        .setMultipartFile("attach_file_3", "jpg", new File(path4))
                        .setMultipartFile("attach_file_4", "jpg", new File(path5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handling is the same as in the other branches.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                dialogLoading.dismiss();
                            }
                        });
            } else {
                // A signature with an empty gallery, or with any size other than one to five. The
                // signature is then the only file part sent.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Like the unsigned no-image callback, this one has only the success
                            // and general error branches.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success again requires the returned command to equal the one
                                    // sent.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Every non-matching reply shows dialog type 0 and keeps
                                        // the user on this screen.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Closes the loading dialog on every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }
    }
}
