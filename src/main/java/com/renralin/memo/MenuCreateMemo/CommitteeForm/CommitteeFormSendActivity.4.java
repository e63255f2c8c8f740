package com.renralin.memo.MenuCreateMemo.CommitteeForm;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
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
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * Sends a revised committee-form memo to HttpRequest.URL as one multipart request. Implements the
 * click and signature-input callbacks. The chosen branch depends on whether a signature image path
 * is set and on how many gallery images are attached.
 */
public class CommitteeFormSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {

    /**
     * Shown when a send starts and dismissed in each request callback. Each call to conFirmRevise
     * shows it once and queues exactly one request.
     */
    private DialogProgressBar dialogLoading;
    /**
     * Read by index 0 to 4, so list order fixes which file becomes attach_file_0 to attach_file_4.
     * It must be non-null before conFirmRevise runs, because size() is read first thing.
     */
    private ArrayList<Uri> imageGallery;
    /**
     * Its getEmpId() is sent as employee_id in every request, so it must be set before sending.
     */
    private Login user;

    /**
     * CCjsonSend, BCCjsonSend and currency start as "", so the cc_employee, bcc_employee and
     * currency_type parts have a value even if never assigned. The other fields in this
     * declaration stay null until assigned.
     */
    private String memoId, formId, toJsonSend, pastJsonSend, CCjsonSend = "",
            BCCjsonSend = "", Detail, revise,
        ToApprovedStatus, preListId, preList, typeJsonSend, memoBudget, currency = "", memoFormatId, agreeDay, from_type;
    private String imagePathSignature = "";//upLoad Signature
    /**
     * FYIID is sent as document_type and FYIID2 as type_style. Both start as "".
     */
    private String FYIID = "", FYIID2 = "";
    /**
     * memo_amount is sent as "" until this is assigned.
     */
    private String memoAmount = "";

    // Sends the revised memo with up to five gallery images and, when one was drawn, the signature image
    private void conFirmRevise() {
        // The count is read once and alone picks the branch. Only counts 1 to 5 attach gallery
        // files. A count of 0 and any count above 5 both fall through to the final else of each
        // half, which sends the memo with no attach_file_N parts at all. For example, 6 selected
        // images upload as zero images, and so does an empty list.
        int attachFileSize = imageGallery.size();
        // Logs the image count under the tag "image". This is the same number that picks the
        // branch below.
        Log.d("image", String.valueOf(attachFileSize));
        // The spinner opens before any path is resolved or image converted, so it covers that work
        // as well as the upload. It closes only inside the request callbacks.
        dialogLoading.show();
        // A signature counts as present only when the path differs from "". The field starts as
        // "", so unless a signature path has been assigned since, the first half runs and no
        // attach_file_signture part is sent. Apart from that one part, both halves send the same
        // parameters in the same order for the same image count.
        if(imagePathSignature.equals("")) {
            if (attachFileSize == 1) {
                // The upload path comes from FileUtils.getPathFromURI, but convertImage is handed
                // Uri.getPath(). These are two separate derivations of the same Uri. Both calls
                // run before the request is built, one image at a time, in list order.
                String attachFile = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // The timeout is 1000 * 60 * 10 = 600,000 ms, which is ten minutes. Every branch
                // in both halves uses the same value. ToApprovedStatus is sent twice, as
                // notice_type and as stamp_pdf, so both parts always carry the same value. The
                // single gallery image goes out as attach_file_0 with the content type "jpg",
                // whatever the picked file's real format.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(attachFile))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // This runs once the request ends. A non-null e sends control to the
                            // generic error below without parsing s. Otherwise s is parsed as the
                            // response body.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // The transport-failure branch below shows only R.string.error and
                                // calls no setAppLog. Only outcomes where the server answered
                                // leave a log entry.
                                if (e == null) {
                                    // The whole response body is read as one JSON object into
                                    // CommandUpdate. getCommand() and getMessage() on it drive
                                    // every outcome below.
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // Success means the parsed body echoes
                                    // HttpRequest.UPDATE_MEMO_NEW in its command field. Any other
                                    // command string, including one the server sends with a
                                    // successful HTTP response, is treated as an error. The
                                    // exception is "2407", which only changes the text shown.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        // The second argument is 1 on this success dialog and 0 on
                                        // every error dialog in this method.
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Navigation happens only from onDismiss, so the
                                                // user sees the success dialog before leaving.
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                // The extra is always the literal "4" in every
                                                // branch, never the formId value sent as
                                                // memo_form_id in the request.
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                // finish() takes this form off the back stack, so
                                                // Back from MemoStatusActivity does not return to a
                                                // memo that was already sent.
                                                finish();
                                            }
                                        });
                                        // The log entry is written as soon as showAlertDialog
                                        // returns, not from onDismiss, so it does not wait for the
                                        // user to close the dialog.
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // The server's message is shown as-is. The empty onDismiss
                                        // leaves the user on this form with every field still set,
                                        // so sending again repeats the same request.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // The request failed before any body was parsed, so only the
                                    // generic error text is shown, with no command to log.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // This sits after both arms of the outer if, so the loading dialog
                                // shown at the start closes on success, on an error command, and
                                // on transport failure alike.
                                dialogLoading.dismiss();
                            }
                        });

            } else if (attachFileSize == 2) {
                // Two images: index 0 goes to attach_file_0 and index 1 to attach_file_1. Each
                // path is resolved and converted before the request is built.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                // This matches the one-image request with an extra attach_file_1 part. The
                // ten-minute timeout and all non-file parameters are unchanged.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // Outcome handling here matches the one-image branch: the echoed
                                // command means success, "2407" shows the tv_image text, any other
                                // command shows the server's message, and a failed request shows
                                // the generic error.
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });
            } else if (attachFileSize == 3) {
                // Three images map to attach_file_0, attach_file_1 and attach_file_2 by list
                // index. All three are converted before the request starts.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathAttachFile2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // This is the two-image request plus attach_file_2, sent with the same "jpg"
                // content type as the others.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathAttachFile2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // Same outcome handling as the one-image branch, including the
                                // "2407" case.
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });
            } else if (attachFileSize == 4) {
                // Four images map in list order to attach_file_0 through attach_file_3.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathAttachFile2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathAttachFile3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // This is the three-image request plus attach_file_3. Parameter values and the
                // ten-minute timeout do not change with the image count.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathAttachFile2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathAttachFile3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // Same outcome handling as the one-image branch, including the
                                // "2407" case.
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });
            } else if (attachFileSize == 5) {
                // Five is the highest count that attaches files. Indices 0 to 4 map to
                // attach_file_0 through attach_file_4, and a sixth image would send this memo with
                // none.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathAttachFile2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathAttachFile3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String pathAttachFile4 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // This carries the most file parts of any request in the first half: five gallery
                // images, each typed "jpg".
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathAttachFile2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathAttachFile3))
                        .setMultipartFile("attach_file_4", "jpg", new File(pathAttachFile4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // Same outcome handling as the one-image branch, including the
                                // "2407" case.
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });
            } else {
                // This branch is reached for 0 images and for more than 5. It sends every
                // parameter but no file parts, because no signature path is set in this half.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // Success still depends only on the echoed command. Because no
                                // image was sent, "2407" has no case of its own here.
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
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
            if (attachFileSize == 1) {
                // The signature half begins. Paths are resolved and converted exactly as in the
                // one-image branch above, and only the request gains a signature part.
                String attachFile = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // attach_file_signture carries the file at imagePathSignature. It uses the
                // overload without a content type, unlike the gallery parts, which pass "jpg".
                // Renaming the part changes what the server receives.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(attachFile))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // Same outcome handling as the one-image branch of the first half,
                                // including the "2407" case.
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });

            } else if (attachFileSize == 2) {
                // Two gallery images plus the signature: attach_file_0 and attach_file_1 come from
                // list indices 0 and 1.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                // This is the two-image request with the signature part added after the language
                // parameter.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // Same outcome handling as the one-image branch, including the
                                // "2407" case.
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });
            } else if (attachFileSize == 3) {
                // Three gallery images plus the signature. Each image is converted before the
                // request starts.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathAttachFile2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Carries attach_file_0 to attach_file_2, then the signature part.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathAttachFile2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // Same outcome handling as the one-image branch, including the
                                // "2407" case.
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });
            } else if (attachFileSize == 4) {
                // Four gallery images plus the signature, mapped in list order to attach_file_0
                // through attach_file_3.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathAttachFile2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathAttachFile3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // Carries four "jpg" parts and the signature part, with the same ten-minute
                // timeout.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathAttachFile2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathAttachFile3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // Same outcome handling as the one-image branch, including the
                                // "2407" case.
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });
            } else if (attachFileSize == 5) {
                // Five gallery images plus the signature is the largest upload this method sends:
                // six file parts in one request.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathAttachFile2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathAttachFile3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String pathAttachFile4 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Carries attach_file_0 to attach_file_4, then attach_file_signture.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathAttachFile2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathAttachFile3))
                        .setMultipartFile("attach_file_4", "jpg", new File(pathAttachFile4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // Same outcome handling as the one-image branch, including the
                                // "2407" case.
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                dialogLoading.dismiss();
                            }
                        });
            } else {
                // This branch is reached for 0 images and for more than 5 while a signature path
                // is set. The signature is the only file part sent.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // e is non-null only when the request itself failed. In that case
                                // s is not parsed and the generic error below is shown.
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // This closes the spinner on every outcome of the signature-only
                                // request, as in every other branch.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }
    }
}
