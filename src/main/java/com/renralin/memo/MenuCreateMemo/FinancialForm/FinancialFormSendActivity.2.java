/*
 * Posts a financial memo to the server as a draft, in one multipart request that carries the memo
 * fields held in this activity and up to five gallery images. saveDraftMemo chooses a branch from
 * the number of selected images. Each branch resolves every image URI to a file path, runs
 * MainActivity.convertImage on it, and builds the same parameter set; the branches differ only in
 * which attach_file parts they add. A loading dialog is shown before the request and dismissed at
 * the end of its callback. The reply is parsed into a Command. A reply that echoes the save-draft
 * command counts as success, and once the user dismisses the alert the app moves either to the
 * draft list or home, depending on the launch bundle.
 */
package com.renralin.memo.MenuCreateMemo.FinancialForm;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.R;
import com.renralin.memo.draftmemo.DraftMemoActivity;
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
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * Every memo value below is sent exactly as it stands when saveDraftMemo builds its request, so
 * all of them must hold their final values before that call.
 */
public class FinancialFormSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {



    /**
     * Some fields go out under other parameter names: toTheRelevsntStatus as notice_type,
     * typeJsonSend as memo_type, toJsonSend, pastJsonSend, CCjsonSend and BCCjsonSend as
     * to_employee, concurred_employee, cc_employee and bcc_employee, Detail as memo_detail, FYIID2
     * as type_style and ToApprovedStatus as stamp_pdf. Only FYIID2 has a declared value, the empty
     * string, so type_style is sent empty unless it is assigned; the other fields default to null.
     */
    private String memoId, memoNoId, formId, toTheRelevsntStatus, memoBudget, currency, preList, preListId, memoFormatId, typeJsonSend, toJsonSend, pastJsonSend, CCjsonSend, BCCjsonSend, Detail, ToApprovedStatus, FYIID2 = "", memoAmount;
    /**
     * Shown when saveDraftMemo begins and dismissed as the last step of each request callback, on
     * success, server error and transport failure alike.
     */
    private DialogProgressBar dialogLoading;
    /**
     * Only the employee id is read from this user here, and it is sent as employee_id.
     */
    private Login user;
    /**
     * Selected images in upload order. The image at position i becomes part attach_file_i, and the
     * list size alone decides which branch of saveDraftMemo runs.
     */
    private ArrayList<Uri> imageGallery;
    /**
     * Launch extras. The isDraftMemo flag decides where a successful save leads. Bundle.getBoolean
     * returns false for a missing key, so without the flag the user goes home.
     */
    private Bundle bundle;


    /**
     * Saves the memo as a draft. One to five images from the gallery are sent
     * as attachments; any other count sends the memo fields alone.
     */
    private void saveDraftMemo() {

        // The size is read once. For example, a size of 3 selects the third branch, which reads
        // indexes 0 to 2 and attaches three file parts.
        int size = imageGallery.size();
        // The dialog appears before any image path is resolved, so it also covers the synchronous
        // path and convert work done in each branch before the request starts.
        dialogLoading.show();
        if (size == 1) {
            // getPathFromURI turns the gallery URI into a filesystem path for the File attached
            // below. convertImage on the next line receives the URI's own path component instead.
            // Both calls finish before the request is built.
            String image1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            // Every branch sends this same parameter list; only the attach_file parts change.
            // setTimeout takes milliseconds, so 600000 gives the upload ten minutes. document_type
            // is always "0", and language comes from getThemeLanguage.
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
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
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("type_style", FYIID2)
                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                    .setMultipartParameter("currency_type", currency)
                    .setMultipartFile("attach_file_0", "jpg", new File(image1))
                    .setMultipartParameter("language", getThemeLanguage()).asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                // Receives either a transport exception in e or the reply body, decoded as UTF-8,
                // in s. Exactly one of the two paths below runs, and both end by dismissing the
                // loading dialog.
                @Override
                public void onCompleted(Exception e, String s) {
                    if (e == null) {
                        // The command field of the parsed Command decides the outcome; the message
                        // field supplies the text for the generic error alert.
                        Command response = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                        // Success means the server echoed the same command constant that was sent
                        // in the command parameter.
                        if (response.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            // Alert type 1 is used for success and 0 for every error case in this
                            // method. Navigation waits in the dismiss listener so the confirmation
                            // stays on screen until the user closes it.
                            showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // When isDraftMemo is true, openActivityFinish opens
                                    // DraftMemoActivity; otherwise goHome is called. Nothing
                                    // navigates until the alert is dismissed.
                                    if (bundle.getBoolean("isDraftMemo")) {
                                        openActivityFinish(DraftMemoActivity.class);
                                    } else {
                                        goHome();
                                    }
                                }
                            });
                            // The log entry is the returned command, a colon and Configs.Success,
                            // tagged with this activity's toString and Configs.USERNAME. The error
                            // paths use the same format with Configs.Error.
                            setAppLog(response.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else if (response.getCommand().equals("2207")) {
                            // A reply whose command is "2207" shows the fixed tv_image string, not
                            // the server's message. The empty dismiss listener leaves the user on
                            // the form.
                            showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            // Any other command shows the server's own message text, logs it as an
                            // error and keeps the form open.
                            showAlertDialog(response.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        }
                    } else
                        showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                            // Reached when the request itself failed and e is non-null. No Command
                            // is parsed, only the generic error string is shown, and no app log is
                            // written on this path.
                            @Override
                            public void onDismiss() {
                            }
                        });
                    // Runs after every alert has been requested, so the loading dialog never
                    // outlives the handled reply.
                    dialogLoading.dismiss();
                }
            });
        } else if (size == 2) {
            // With two images, each is resolved and converted in list order. image1 and image2
            // become attach_file_0 and attach_file_1.
            String image1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String image2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            // Same fields as the one-image request, plus a second file part. A field added to or
            // renamed in any of the six builders must be changed in all of them, or drafts saved
            // with different image counts will differ.
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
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
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("type_style", FYIID2)
                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                    .setMultipartParameter("currency_type", currency)
                    .setMultipartFile("attach_file_0", "jpg", new File(image1))
                    .setMultipartFile("attach_file_1", "jpg", new File(image2))
                    .setMultipartParameter("language", getThemeLanguage()).asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String s) {
                    if (e == null) {
                        Command response = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                        // The reply handling repeats the single-image case: an echoed
                        // SAVE_DRAFT_MEMO_NEW means success, "2207" shows tv_image, and anything
                        // else shows the server message.
                        if (response.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // The same isDraftMemo check as the single-image case, read
                                    // from the bundle when the alert is dismissed, not when the
                                    // request was sent.
                                    if (bundle.getBoolean("isDraftMemo")) {
                                        openActivityFinish(DraftMemoActivity.class);
                                    } else {
                                        goHome();
                                    }
                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else if (response.getCommand().equals("2207")) {
                            // The "2207" case is handled here as in the one- and
                            // three-to-five-image branches.
                            showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(response.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        }
                    } else
                        showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    // Dismissed on every path, as in the other branches.
                    dialogLoading.dismiss();
                }
            });
        } else if (size == 3) {
            // With three images, the indexes 0, 1 and 2 are resolved in order; convertImage again
            // receives the raw URI path, not the resolved image path.
            String image1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());

            String image2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());

            String image3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());

            // The request differs from the two-image one only by attach_file_2, built from image3.
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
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
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("type_style", FYIID2)
                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                    .setMultipartParameter("currency_type", currency)
                    .setMultipartFile("attach_file_0", "jpg", new File(image1))
                    .setMultipartFile("attach_file_1", "jpg", new File(image2))
                    .setMultipartFile("attach_file_2", "jpg", new File(image3))
                    .setMultipartParameter("language", getThemeLanguage()).asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String s) {
                    // A non-null e skips parsing entirely and leads to the generic error alert.
                    if (e == null) {
                        Command response = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                        if (response.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (bundle.getBoolean("isDraftMemo")) {
                                        // Success with isDraftMemo set goes to DraftMemoActivity;
                                        // otherwise goHome.
                                        openActivityFinish(DraftMemoActivity.class);
                                    } else {
                                        goHome();
                                    }
                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else if (response.getCommand().equals("2207")) {
                            showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            // "2207" replies are logged with Configs.Error, like other server-side
                            // failures.
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(response.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        }
                    } else
                        showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    // The dialog closes only here, after the alert, whatever the reply was.
                    dialogLoading.dismiss();
                }
            });
        } else if (size == 4) {
            // With four images, indexes 0 to 3 are resolved and converted one after another before
            // the builder starts.
            String image1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String image2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String image3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String image4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            // Four file parts, attach_file_0 to attach_file_3, follow the shared memo fields; the
            // parameter order matches every other branch.
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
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
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("type_style", FYIID2)
                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                    .setMultipartParameter("currency_type", currency)
                    .setMultipartFile("attach_file_0", "jpg", new File(image1))
                    .setMultipartFile("attach_file_1", "jpg", new File(image2))
                    .setMultipartFile("attach_file_2", "jpg", new File(image3))
                    .setMultipartFile("attach_file_3", "jpg", new File(image4))
                    .setMultipartParameter("language", getThemeLanguage()).asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String s) {
                    // The reply handling matches the other attachment branches; only the number of
                    // uploaded parts differs.
                    if (e == null) {
                        Command response = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                        if (response.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (bundle.getBoolean("isDraftMemo")) {
                                        openActivityFinish(DraftMemoActivity.class);
                                    } else {
                                        goHome();
                                    }
                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else if (response.getCommand().equals("2207")) {
                            showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(response.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        }
                    } else
                        showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    // The loading dialog is dismissed last in this callback too.
                    dialogLoading.dismiss();
                }
            });
        } else if (size == 5) {
            // Five is the largest count with attachments. Indexes 0 to 4 are resolved and
            // converted in order, and a list of six or more skips this branch and its images
            // entirely.
            String image1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String image2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String image3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String image4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String image5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            // The request carries five file parts, attach_file_0 to attach_file_4, one for each
            // resolved path.
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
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
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("type_style", FYIID2)
                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                    .setMultipartParameter("currency_type", currency)
                    .setMultipartFile("attach_file_0", "jpg", new File(image1))
                    .setMultipartFile("attach_file_1", "jpg", new File(image2))
                    .setMultipartFile("attach_file_2", "jpg", new File(image3))
                    .setMultipartFile("attach_file_3", "jpg", new File(image4))
                    .setMultipartFile("attach_file_4", "jpg", new File(image5))
                    .setMultipartParameter("language", getThemeLanguage()).asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String s) {
                    // As in the other branches, e decides between parsing the reply and showing
                    // the generic error alert.
                    if (e == null) {
                        Command response = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                        if (response.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (bundle.getBoolean("isDraftMemo")) {
                                        // A successful save opens DraftMemoActivity only when the
                                        // launch bundle set isDraftMemo.
                                        openActivityFinish(DraftMemoActivity.class);
                                    } else {
                                        goHome();
                                    }
                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else if (response.getCommand().equals("2207")) {
                            showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(response.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        }
                    } else
                        showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    // The dialog is closed here, after whichever alert this reply produced.
                    dialogLoading.dismiss();
                }
            });
        } else {
            // Reached for an empty list and for six or more images, for example size 0 or size 6.
            // No URI is resolved, convertImage is not called, and the request has no attach_file
            // parts.
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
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
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("type_style", FYIID2)
                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                    .setMultipartParameter("currency_type", currency)
                    .setMultipartParameter("language", getThemeLanguage()).asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String s) {
                    if (e == null) {
                        // The reply is parsed into a Command as in the attachment branches.
                        Command response = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                        // Success is recognised the same way, by the echoed SAVE_DRAFT_MEMO_NEW
                        // command.
                        if (response.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (bundle.getBoolean("isDraftMemo")) {
                                        // After a successful save, the same isDraftMemo choice
                                        // applies as in the attachment branches.
                                        openActivityFinish(DraftMemoActivity.class);
                                    } else {
                                        goHome();
                                    }
                                }
                            });
                            // Success is logged in the same command-plus-Configs.Success format.
                            setAppLog(response.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            // This handler has no separate "2207" case, so a reply with that
                            // command falls here and shows the server's message, not tv_image.
                            showAlertDialog(response.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        }
                    } else
                        showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    // The dismissal comes last here too, so the dialog closes after the alert on
                    // every outcome of the image-free request.
                    dialogLoading.dismiss();
                }
            });
        }
    }
}
