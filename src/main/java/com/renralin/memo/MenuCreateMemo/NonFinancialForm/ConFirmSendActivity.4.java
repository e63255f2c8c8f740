package com.renralin.memo.MenuCreateMemo.NonFinancialForm;
import android.net.Uri;
import android.util.Log;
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
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * Confirmation screen that sends a non-financial memo update to the server in one multipart
 * request. It listens for view clicks and for input from DialogSignature. The memo fields below
 * are sent without change as request parameters.
 */
public class ConFirmSendActivity extends BaseActivity implements View.OnClickListener , DialogSignature.OnInputListener{
    /**
     * This must be set before conFirmRevise runs, because every request reads user.getEmpId() and
     * sends it as employee_id.
     */
    private Login user;
    /**
     * These fields are null until assigned, and each is sent as-is. memoId goes to memo_id, formId
     * to memo_form_id and memoFormatId to memo_format_id. preListId and preList go to prelist_id
     * and prelist_name. toTheRelevsntStatus goes to notice_type and typeJsonSend to memo_type.
     * memoBudget and memoAmount go to memo_budget and memo_amount. toJsonSend goes to to_employee
     * and pastJsonSend to concurred_employee. CCjsonSend and BCCjsonSend go to cc_employee and
     * bcc_employee. Detail goes to memo_detail, revise to is_revise, and ToApprovedStatus to
     * stamp_pdf.
     */
    private String memoId
            ,formId,memoFormatId
            ,preListId,preList
            ,toTheRelevsntStatus
            ,typeJsonSend
            ,memoBudget
            ,memoAmount
            ,toJsonSend
            ,CCjsonSend
            ,BCCjsonSend
            ,pastJsonSend
            ,Detail
            ,revise
            ,ToApprovedStatus;
    /**
     * This is sent as document_type. It starts as "", so the parameter is present in every request
     * even if it is never assigned.
     */
    private String FYIID="";
    /**
     * This is sent as type_style. It defaults to "" in the same way as FYIID.
     */
    private String FYIID2="";
    /**
     * This is sent as currency_type. It is "" unless assigned before the request is built.
     */
    private String currency="";
    /**
     * This must exist before conFirmRevise runs. It is shown at the start of that method and
     * dismissed in every request callback.
     */
    private DialogProgressBar dialogLoading;
    /**
     * This must be non-null when conFirmRevise runs. Its order decides the attach_file index:
     * entry 0 becomes attach_file_0, and so on up to entry 4. Only lists of size 1 to 5 have their
     * images uploaded.
     */
    private ArrayList<Uri> imageGallery;
    /**
     * The empty string means no signature. Any other value is opened as a File and sent as
     * attach_file_signture, whatever image count branch runs.
     */
    private String imagePathSignature="";

    // Builds and sends the memo update request; the attachments depend on how many images
    // were picked and on whether a signature image is present.
    private void conFirmRevise() {

        // The count is read once and only the exact values 1 to 5 select a branch that attaches
        // images. For example, a size of 3 attaches indices 0, 1 and 2 as attach_file_0 to
        // attach_file_2.
        int image = imageGallery.size();
        // This logs the number of picked images under the tag "image". That number decides which
        // request below is sent.
        Log.d("image",String.valueOf(image));
        // The loading dialog is shown before any branch is chosen. Every request below must
        // therefore dismiss it in its callback, and each one does.
        dialogLoading.show();
        // The signature check comes first and the image count second, which gives twelve separate
        // requests: one for each count from 1 to 5, plus the fallback, each with and without a
        // signature. The signature part is added only when imagePathSignature is no longer the
        // empty string it starts as.
        if(imagePathSignature.equals("")) {
            if (image == 1) {
                // FileUtils.getPathFromURI resolves the picked Uri to the path whose file is
                // uploaded as attach_file_0. convertImage is instead given the Uri's own
                // getPath(). Both calls run before the request is built, so whatever convertImage
                // does happens before the upload starts.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());

                // 10 * 60 * 1000 ms is 600,000 ms, so the request may run for up to ten minutes
                // before it fails with a timeout. The reply body is decoded as UTF-8 before it
                // reaches the callback.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartParameter("language",getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // This is called once when the request completes or fails. e is
                            // non-null when the request or the decoding of the reply failed, and
                            // then result is not read.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    // serializeNulls only changes how Gson writes JSON and has no
                                    // effect on fromJson. The reply is therefore parsed exactly as
                                    // a plain Gson instance would parse it into CommandUpdate.
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // Success is recognised only when the server echoes back the
                                    // same command string that was sent,
                                    // HttpRequest.UPDATE_MEMO_NEW. Any other command value is
                                    // treated as a failure.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        // Success dialogs are shown with 1 and failure dialogs
                                        // with 0. The switch to MemoStatusActivity happens only
                                        // from the dismiss listener, so the server's message is on
                                        // screen before the navigation runs.
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // This runs only when the user dismisses the success
                                                // alert, never on failure replies.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        // The log entry is written right after the dialog is
                                        // shown, not after it is dismissed. It records the
                                        // returned command joined to Configs.Success with ":",
                                        // together with this activity's toString() and
                                        // Configs.USERNAME.
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        // Here a "2407" reply and any other unrecognised reply are
                                        // handled identically: an alert with 0 whose dismiss
                                        // listener does nothing, and an Error log entry. This
                                        // screen stays open in both cases.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Failure entries join the returned command to
                                        // Configs.Error with ":". The same form is used for every
                                        // non-success reply.
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // This runs whether or not the request failed, so the loading
                                // dialog shown before the branching is closed on every path. When
                                // e is not null this is the only thing that happens: no alert is
                                // shown and no log entry is written.
                                dialogLoading.dismiss();

                            }
                        });
            } else if (image == 2) {
                // Two images: entry 0 is resolved and converted first, then entry 1, and both
                // happen before the upload starts. They go out as attach_file_0 and attach_file_1.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                // Apart from the attach_file parts and the signature part, every one of the twelve
                // requests sends the same parameters in the same order. Adding, removing or
                // renaming a field therefore has to be done in all twelve builders, or the
                // requests will differ by image count.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartParameter("language",getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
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



            } else if (image == 3) {
                // Three images: entries 0 to 2 are resolved and converted in list order. They are
                // sent as attach_file_0 to attach_file_2.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFile3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // The only difference from the two-image request is the attach_file_2 part. The
                // reply handling is identical.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartFile("attach_file_2","jpg", new File(pathFile3))
                        .setMultipartParameter("language",getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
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
            } else if (image == 4) {
                // Four images: entries 0 to 3 are resolved and converted in list order. They are
                // sent as attach_file_0 to attach_file_3.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFile3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathFile4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // This is the same request as the three-image one plus attach_file_3.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartFile("attach_file_2","jpg", new File(pathFile3))
                        .setMultipartFile("attach_file_3","jpg", new File(pathFile4))
                        .setMultipartParameter("language",getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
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
            } else if (image == 5) {
                // Five images, the largest count with its own branch: entries 0 to 4 become
                // attach_file_0 to attach_file_4.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFile3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathFile4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String pathFile5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // This is the same request as the four-image one plus attach_file_4.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartFile("attach_file_2","jpg", new File(pathFile3))
                        .setMultipartFile("attach_file_3","jpg", new File(pathFile4))
                        .setMultipartFile("attach_file_4","jpg", new File(pathFile5))
                        .setMultipartParameter("language",getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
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
            }
            else {
                // Reached when imageGallery is empty and also when it holds more than five
                // entries, because only the counts 1 to 5 have their own branch. Either way this
                // request carries no attach_file part, so with six or more picked images none of
                // them is uploaded.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language",getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // There is no separate "2407" test in this branch. Such a
                                    // reply falls into the else below and gets the same alert with
                                    // 0 and the same Error log entry as in the image branches, so
                                    // what the user sees is the same.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                    else
                                    {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // The loading dialog is closed here as well, after any reply or
                                // error, matching the image branches.
                                dialogLoading.dismiss();

                            }
                        });
            }
        }
        else {

            // With a signature the same per-count layout is repeated. The only difference is the
            // extra attach_file_signture part, added after language. Unlike the gallery images it
            // is attached without the "jpg" content type argument.
            if(image == 1){
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());

                // The part key is spelled attach_file_signture, and that exact string is what the
                // receiving side gets. Changing the spelling here alone changes the part name in
                // every signed request that uses it.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture",new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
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
            } else if (image == 2) {
                // Two images plus the signature. Indices 0 and 1 go to attach_file_0 and
                // attach_file_1, and the signature is the last part.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                // The signature part comes after the gallery parts and language, as in every
                // signed request.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture",new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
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



            } else if (image == 3) {
                // Three images plus the signature. The gallery parts use indices 0 to 2, and the
                // signature follows language.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFile3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // This matches the unsigned three-image request except for the trailing signature
                // part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartFile("attach_file_2","jpg", new File(pathFile3))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture",new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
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
            } else if (image == 4) {
                // Four images plus the signature. The gallery parts use indices 0 to 3.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFile3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathFile4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // This matches the unsigned four-image request except for the trailing signature
                // part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartFile("attach_file_2","jpg", new File(pathFile3))
                        .setMultipartFile("attach_file_3","jpg", new File(pathFile4))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture",new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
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
            } else if (image == 5) {
                // Five images plus the signature. This is the largest signed request, with six
                // file parts in all.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFile3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathFile4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String pathFile5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // This matches the unsigned five-image request except for the trailing signature
                // part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartFile("attach_file_2","jpg", new File(pathFile3))
                        .setMultipartFile("attach_file_3","jpg", new File(pathFile4))
                        .setMultipartFile("attach_file_4","jpg", new File(pathFile5))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture",new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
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
            }
            else {
                // This branch covers zero images and also more than five, as in the unsigned case
                // above. The request then carries the signature file as its only attachment, and
                // none of the gallery images.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture",new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // As in the unsigned fallback, there is no "2407" case here.
                                    // Every reply other than the echoed UPDATE_MEMO_NEW command
                                    // takes the single failure path below.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                    else
                                    {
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
            }
        }

    }
}
