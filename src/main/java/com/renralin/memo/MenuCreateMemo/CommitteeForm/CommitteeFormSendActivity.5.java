package com.renralin.memo.MenuCreateMemo.CommitteeForm;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.MenuCreateMemo.Model.CommandUpdate;
import com.renralin.memo.R;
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

import java.io.File;
import java.util.ArrayList;

/**
 * Activity that sends a committee-form memo with the INSERT_MEMO_FROM_DRAFT_NEW command as one
 * multipart request. Gallery images and an optional signature image are uploaded as file parts.
 */
public class CommitteeFormSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {

    /**
     * These six fields start as empty strings, while the fields below start as null until
     * assigned. CCjsonSend and BCCjsonSend are sent as cc_employee and bcc_employee.
     */
    private String CCjsonSend = "";
    private String BCCjsonSend = "";
    /**
     * Sent as memo_amount, alongside memo_budget.
     */
    private String memoAmount = "";
    /**
     * Sent as document_type.
     */
    private String FYIID = "";
    /**
     * Sent as type_style.
     */
    private String FYIID2 = "";
    /**
     * Sent as currency_type.
     */
    private String currency = "";

    /**
     * Sent as memo_no_id, separate from memoId, which is sent as memo_id.
     */
    private String  memoNoId;
    private String memoId;
    /**
     * Sent as to_employee.
     */
    private String toJsonSend;
    /**
     * Sent as memo_type.
     */
    private String typeJsonSend;
    /**
     * Sent as memo_form_id in the request only. The status screen extra does not use it.
     */
    private String formId;
    private String memoFormatId;
    /**
     * Sent as memo_detail.
     */
    private String Detail;
    private String memoBudget;
    /**
     * Sent twice, as notice_type and as stamp_pdf, so both parameters always carry the same value.
     */
    private String ToApprovedStatus;
    /**
     * preListId is sent as prelist_id, and preList below as prelist_name.
     */
    private String preListId;
    private String preList;
    /**
     * Sent as concurred_employee.
     */
    private String pastJsonSend;
    /**
     * from_type is sent under the same name, and agreeDay below as agree_day.
     */
    private String from_type;
    private String agreeDay;
    /**
     * Its size picks the request branch, and entry i is uploaded as attach_file_i. It must be
     * non-null before setInserFromDraft runs, since size() is read first.
     */
    private ArrayList<Uri> imageGallery;

    /**
     * Read through getEmpId() for employee_id in every branch, so it must be set before sending.
     */
    private Login user;
    /**
     * An empty value selects the branches that send no signature part. Any other value is opened
     * as a File and uploaded as attach_file_signture.
     */
    private String imagePathSignature = "";
    /**
     * Shown at the start of setInserFromDraft and dismissed at the end of each request callback.
     */
    private DialogProgressBar dialogLoading;

    // Sends the draft memo with up to five gallery images and, when one was drawn, the signature image.
    private void setInserFromDraft(){
        // Every branch below builds the same request with the same parameter list. Only the
        // attach_file_N parts and the attach_file_signture part differ between branches. A
        // parameter added, renamed or removed has to be changed in all twelve builders, or the
        // server receives different fields depending on image count and signature.
        int sizeSetDraft = imageGallery.size();
        // Shown before any file path is resolved or the request is queued. Only the request
        // callbacks dismiss it, so it stays up for the whole upload.
        dialogLoading.show();

        // The outer split is by signature. An empty imagePathSignature selects the six builders
        // without an attach_file_signture part, and any other value selects the six that upload
        // that path as a file. The inner split is by gallery size, 1 to 5, with a final fallback.
        if (imagePathSignature.equals("")){
            if (sizeSetDraft == 1){
                // new File needs a filesystem path, so the content Uri is resolved first. The
                // resolved path is what gets uploaded as attach_file_0.
                String imagePatch = FileUtils.getPathFromURI(this,imageGallery.get(0));
                // convertImage is given the Uri's own path, not the resolved imagePatch. It runs
                // once per gallery entry before the request is built.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // 600000 ms is 600 s, i.e. ten minutes. The same timeout is used in every branch,
                // signed or not.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)

                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // A non-null e means the request itself failed. In that case the
                                // reply is not parsed and the generic error dialog is shown.
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success is recognised only by the reply echoing the
                                    // request's own command value. Any other command value in the
                                    // reply is treated as an error.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        // Navigation happens only when the success dialog is
                                        // dismissed. finish() then removes this activity, so Back
                                        // from the status screen does not return to the sent form.
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                // The extra is always the literal "4", not the
                                                // formId field sent as memo_form_id. Changing formId
                                                // does not change what MemoStatusActivity receives
                                                // here.
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        // This log line runs right after the dialog is shown, not
                                        // after it is dismissed. It is written even if the user
                                        // never closes the dialog.
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        // Any other command shows the server-supplied message
                                        // text. The activity stays on screen so the user can
                                        // retry.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // Transport failures write no app log entry, unlike the
                                    // parsed-reply paths above.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // Placed after the whole if/else, so the loading dialog closes on
                                // every outcome, including success, where the result dialog is
                                // already showing.
                                dialogLoading.dismiss();
                            }
                        });


            }else if (sizeSetDraft == 2){
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // Only the two-image branches log the raw reply, and they do it
                                // before e is checked. When the request failed, this call receives
                                // whatever result Ion passed alongside the exception.
                                setAppLog(result, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Same reply handling as the one-image branch: the echoed
                                    // command means success, and "2507" shows the tv_image text.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Opens the status screen with the fixed "4" extra,
                                                // then closes this form.
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);

                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // Closes the loading dialog whether the two-image request
                                // succeeded or failed.
                                dialogLoading.dismiss();
                            }
                        });



            }else if (sizeSetDraft == 3){
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imagePatch2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartFile("attach_file_2", "jpg", new File(imagePatch2))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Same success test as the other branches; only an echoed
                                    // request command counts.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });




            }else if (sizeSetDraft == 4){
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imagePatch2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                String imagePatch3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)

                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartFile("attach_file_2", "jpg", new File(imagePatch2))
                        .setMultipartFile("attach_file_3", "jpg", new File(imagePatch3))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Same success test; any other command is reported as an
                                    // error.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });



            }else if (sizeSetDraft == 5){
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imagePatch2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                String imagePatch3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                String imagePatch4 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartFile("attach_file_2", "jpg", new File(imagePatch2))
                        .setMultipartFile("attach_file_3", "jpg", new File(imagePatch3))
                        .setMultipartFile("attach_file_4", "jpg", new File(imagePatch4))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Same success test for the five-image request.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });



            }else {

                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // This fallback has no "2507" case, unlike the counted
                                    // branches. Every command other than the request command shows
                                    // the server's message here.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);

                                    }else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });


            }
        }else {
            // Same one-image request as the unsigned branch, plus the signature part.
            if (sizeSetDraft == 1){
                String imagePatch = FileUtils.getPathFromURI(this,imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Signed one-image reply, handled exactly as the unsigned one.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });
            }else if (sizeSetDraft == 2){
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // As in the unsigned two-image branch, the raw reply is logged
                                // before e is checked. The other signed branches do not log it at
                                // all.
                                setAppLog(result, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);

                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // Closes the loading dialog on every outcome of the signed
                                // two-image request.
                                dialogLoading.dismiss();
                            }
                        });



            }else if (sizeSetDraft == 3){
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imagePatch2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartFile("attach_file_2", "jpg", new File(imagePatch2))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Signed three-image reply, handled as in the other counted
                                    // branches.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });




            }else if (sizeSetDraft == 4){
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imagePatch2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                String imagePatch3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartFile("attach_file_2", "jpg", new File(imagePatch2))
                        .setMultipartFile("attach_file_3", "jpg", new File(imagePatch3))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Signed four-image reply, handled as in the other counted
                                    // branches.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });



            }else if (sizeSetDraft == 5){
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imagePatch2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                String imagePatch3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                String imagePatch4 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartFile("attach_file_2", "jpg", new File(imagePatch2))
                        .setMultipartFile("attach_file_3", "jpg", new File(imagePatch3))
                        .setMultipartFile("attach_file_4", "jpg", new File(imagePatch4))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Signed five-image reply, handled as in the other counted
                                    // branches.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });



            }else {

                // Signature-only upload, used when the gallery count is not 1 to 5. As in the
                // unsigned fallback, no "2507" case is checked.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Only the echoed request command counts as success. Every
                                    // other command shows the server's message.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                // Closing here means Back from the status screen
                                                // skips the sent form.
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);

                                    }else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // Closes the loading dialog on every outcome of the signature-only
                                // request.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }

    }
}
