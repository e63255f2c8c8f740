package com.renralin.memo.MenuCreateMemo.NonFinancialForm;
import android.net.Uri;
import android.view.View;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MainActivity;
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
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;

/**
 * Confirmation screen that posts a memo as a single multipart request. The picked gallery images
 * and an optional signature image are uploaded in the same request as the memo fields.
 */
public class ConFirmSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {

    /**
     * Gallery images to attach. Only lists of one to five entries are uploaded. The entry at index
     * N goes out as part "attach_file_N", so reordering the list reorders the attachments the
     * server receives.
     */
    private ArrayList<Uri> imageGallery;
    /**
     * Shown when sending starts and dismissed in each response callback, whatever the outcome.
     */
    private DialogProgressBar dialogLoading;
    /**
     * Sent as "document_type". It starts as an empty string, so the server receives an empty value
     * unless this is assigned before sending.
     */
    private String FYIID = "";
    /**
     * Sent as "type_style", with the same empty-string default as FYIID.
     */
    private String FYIID2 = "";
    /**
     * Source of "employee_id". It must be set before InertMemo runs, because every branch calls
     * user.getEmpId() while building the request.
     */
    private Login user;
    /**
     * Each of these is copied unchanged into a multipart parameter of the same request. Only
     * currency starts as an empty string; the others stay null until they are assigned.
     */
    private String formId,  preList, preListId, revise, Detail, memoNoId, toJsonSend, CCjsonSend,
            currency = "", BCCjsonSend, pastJsonSend, typeJsonSend, memoAmount, memoBudget, toTheRelevsntStatus,
            ToApprovedStatus, memoFormatId;
    /**
     * Holds "" while there is no signature. InertMemo compares it with "" to choose between the
     * unsigned and the signed request ladders, and a path here also becomes the file of the
     * "attach_file_signture" part.
     */
    private String imagePathSignature = "";

    // Sends the memo with up to five image attachments, plus the signature image when one was drawn.
    private void InertMemo() {
        // Opened once per send and closed only inside the response callbacks. Every request built
        // below must reach a callback that calls dismiss, or the dialog stays on screen.
        dialogLoading.show();
        // The count picks the branch. Sizes 1 to 5 upload exactly that many images. Any other
        // size, including an empty list or six and more images, sends the memo with no gallery
        // parts at all.
        int imageSize = imageGallery.size();
        // An empty path means no signature was drawn, so this side adds no "attach_file_signture"
        // part. A null path would throw NullPointerException on this equals call, so a cleared
        // signature must be reset to "" and never to null.
        if (imagePathSignature.equals("")) {
            // One image. Unlike the two-to-five image branches, this part is sent without the
            // "jpg" content type argument.
            if (imageSize == 1) {
                // The file that is uploaded is the one at the path resolved from the Uri.
                // convertImage below receives the Uri's path component instead, which for a
                // content Uri is not a filesystem path.
                String filePath = FileUtils.getPathFromURI(this, imageGallery.get(0));
                // Called for every attached image before the request is built, in the same order
                // as the attachment indices.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", new File(filePath))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Ion calls this once per request with either a failure in e or the
                            // decoded UTF-8 body in result.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // Logs the raw body before the failure check, so on a failed
                                // request the log receives whatever result came with the
                                // exception. Only the two single-image callbacks write this extra
                                // log line.
                                setAppLog(result, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                // A transport failure or timeout skips every alert. The loading
                                // dialog closes, nothing is shown, and the activity stays open
                                // with all its fields intact, so the same memo can be sent again.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    // Gson returns null for an empty body. The getCommand() call
                                    // below would then throw inside the callback, before the
                                    // loading dialog at the end is dismissed.
                                    Command command = gson.fromJson(result, Command.class);
                                    // Success is recognised only when the server echoes the
                                    // request command back. Every other command value, including
                                    // "2307", is shown to the user as an error message.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        // Alert type 1 is passed only for the success message;
                                        // every error path passes 0.
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            // Navigation happens in the dismiss listener. Showing
                                            // the alert alone does not leave the screen.
                                            @Override
                                            public void onDismiss() {
                                                // Moves to the memo status screen only after the
                                                // user closes the success alert, not as soon as the
                                                // response arrives.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        // The success entry is logged after the alert is shown, as
                                        // the command, a colon, and Configs.Success.
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        // "2307" has its own branch, but it is handled exactly
                                        // like the generic error branch below: the server's
                                        // message is shown and the form stays open.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            // Dismissing an error alert does nothing, so the user
                                            // is returned to the same form with the same data.
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Error entries use the same command-and-colon prefix as
                                        // the success entry, followed by Configs.Error.
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        // Any other command value: the server's message is shown
                                        // and the screen stays open for another attempt.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Called for success, error and transport failure alike, and after
                                // showAlertDialog, so the alert is already up when the loading
                                // dialog closes.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 2) {
                // Two images. Both paths are resolved and converted in list order, and both parts
                // go out with the "jpg" content type.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // The second entry becomes "attach_file_1". Part names follow list order, starting
                // at attach_file_0.
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // This callback, like those for three to five images, does not write
                            // the raw-response log line that the single-image branch writes.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // On failure no alert appears; only the loading dialog closes.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    // An empty body parses to null here, so getCommand() below
                                    // throws before the dismiss at the end runs.
                                    Command command = gson.fromJson(result, Command.class);
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        // Same outcome as the generic error branch: the message is
                                        // shown and the form stays open.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Closes the loading dialog for every outcome that reaches this
                                // point.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 3) {
                // Three images go out as attach_file_0 to attach_file_2, each with the "jpg"
                // content type.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // The third entry maps to "attach_file_2", again in list order.
                String filePath3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartFile("attach_file_2", "jpg", new File(filePath3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // The response handling here matches the two-image branch line for
                            // line. A change to one callback has to be repeated in all twelve.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // A failed request shows nothing and leaves the form as it was.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Runs after any of the three alerts, or directly after a
                                // transport failure.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 4) {
                // Four images are sent as attach_file_0 to attach_file_3, each with the "jpg"
                // content type.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String filePath3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // The fourth entry becomes "attach_file_3".
                String filePath4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartFile("attach_file_2", "jpg", new File(filePath3))
                        .setMultipartFile("attach_file_3", "jpg", new File(filePath4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Same response handling as the other multi-image callbacks, with no
                            // raw-response log.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // No alert on failure; the memo can be resent from this screen.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Closes the loading dialog whatever the outcome.
                                dialogLoading.dismiss();
                            }
                        });

            } else if (imageSize == 5) {
                // Five images is the largest count that is uploaded. A sixth entry would send the
                // request down the no-attachment branch instead.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String filePath3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String filePath4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                // The fifth entry is sent as "attach_file_4", the highest index any branch uses.
                String filePath5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartFile("attach_file_2", "jpg", new File(filePath3))
                        .setMultipartFile("attach_file_3", "jpg", new File(filePath4))
                        .setMultipartFile("attach_file_4", "jpg", new File(filePath5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Same response handling as the other multi-image callbacks.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // A transport failure skips every alert; only the loading dialog
                                // closes.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Dismisses the loading dialog after the alert, or directly on
                                // failure.
                                dialogLoading.dismiss();
                            }
                        });
            } else {

                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // With no gallery parts, this callback has no "2307" branch. That code
                            // falls into the generic error branch, which behaves the same way.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // A failure shows no alert here either.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    // Success still requires the echoed command, exactly as in the
                                    // attachment branches.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Closes the loading dialog for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            }
        } else {
            // Signed, one image: same request as the unsigned single-image branch, with the
            // signature part added after the language parameter.
            if (imageSize == 1) {
                // The gallery image still goes out as "attach_file_0" with no content type
                // argument; only the signature part is extra.
                String filePath = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", new File(filePath))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // Like the unsigned single-image callback, this one logs the raw
                                // body before checking for failure.
                                setAppLog(result, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                // On failure no alert is shown, and the signature path is left as
                                // it was for the next attempt.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Only a successful send leaves this screen. On any
                                                // error the signature and all fields stay in place.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Closes the loading dialog for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 2) {
                // Signed, two images. The signature part is always added after the gallery parts
                // and the language parameter.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // No alert on a transport failure.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Closes the loading dialog in every case.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 3) {
                // Signed, three images: attach_file_0 to attach_file_2, then language, then the
                // signature part.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String filePath3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartFile("attach_file_2", "jpg", new File(filePath3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // A failure leaves the form and the signature untouched.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Closes the loading dialog in every case.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 4) {
                // Signed, four images: attach_file_0 to attach_file_3, followed by language and
                // the signature part.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String filePath3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String filePath4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartFile("attach_file_2", "jpg", new File(filePath3))
                        .setMultipartFile("attach_file_3", "jpg", new File(filePath4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // No alert on a transport failure.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Closes the loading dialog in every case.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 5) {
                // Signed, five images: five gallery parts, then language, then the signature part,
                // which makes six file parts in all.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String filePath3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String filePath4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String filePath5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartFile("attach_file_2", "jpg", new File(filePath3))
                        .setMultipartFile("attach_file_3", "jpg", new File(filePath4))
                        .setMultipartFile("attach_file_4", "jpg", new File(filePath5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // No alert on a transport failure.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Closes the loading dialog in every case.
                                dialogLoading.dismiss();
                            }
                        });
            } else {

                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Signature only. With an empty list or more than five images, the
                            // signature is the sole file part. There is no "2307" branch, so that
                            // code takes the generic error path.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // No alert on a transport failure.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        // Logged only after the success alert has been shown.
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Closes the loading dialog for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }
    }

}
