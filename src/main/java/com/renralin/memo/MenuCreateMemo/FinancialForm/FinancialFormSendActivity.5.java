/*
 * Sends a memo that was saved as a draft to the server as one multipart HTTP request built with
 * Ion. The activity holds every memo value in string fields, plus a list of picked image Uris and
 * an optional signature file path. setInserFromDraft reads all of them at call time, so they must
 * be filled before it runs. It picks one of twelve request shapes from two facts: whether a
 * signature path is set, and how many images are listed. The reply arrives later in a callback
 * that parses it into a Command, shows a dialog, logs the outcome and hides the progress dialog.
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
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;

/**
 * Besides the click and signature-input listener roles it declares, the activity is the Context
 * handed to FileUtils and to Connection. It also hosts the alert and progress dialogs used while a
 * draft is being sent.
 */
public class FinancialFormSendActivity extends BaseActivity implements View.OnClickListener,
        DialogSignature.OnInputListener {

    /**
     * Progress dialog shown when a send starts and dismissed as the last step of every reply
     * callback. It therefore stays up for the whole upload, which Ion may let run until the
     * ten-minute timeout set on each request.
     */
    private DialogProgressBar dialogLoading;
    /**
     * Signed-in user. Only getEmpId() is read here, as the employee_id part of every request, so
     * this must be set before a send starts.
     */
    private Login user;
    /**
     * Picked image Uris. Their count at call time selects the request shape: 1 to 5 entries become
     * parts attach_file_0 upward in list order. An empty list, or one with more than five entries,
     * sends no image part at all.
     */
    private ArrayList<Uri> imageGallery;
    /**
     * Sent unchanged as the memo_form_id part of every request shape.
     */
    private String formId;
    /**
     * Sent as memo_id. The reply is judged only by its command code, so this value is never read
     * back or compared after the send.
     */
    private String memoId;
    /**
     * Sent as the memo_no_id part.
     */
    private String memoNoId;
    /**
     * Sent as prelist_id. The separate prelist_name part comes from preList below, so the two
     * travel together in each request.
     */
    private String preListStatus;
    /**
     * Sent as prelist_name, alongside preListStatus as prelist_id.
     */
    private String preList;
    /**
     * Sent as memo_format_id.
     */
    private String memoFormatId;
    /**
     * Sent as memo_type, passed through as the stored text with no conversion in this method.
     */
    private String typeJsonSend;
    /**
     * Sent as memo_budget, as text.
     */
    private String memoBudget;
    /**
     * Sent as memo_amount, as text; no number parsing or formatting happens here.
     */
    private String memoAmount;
    /**
     * Sent as the to_employee part, passed through exactly as stored.
     */
    private String toJsonSend;
    /**
     * Sent as concurred_employee. The field name and the part name differ, so search by part name
     * when tracing what the server receives.
     */
    private String pastJsonSend;
    /**
     * Sent as cc_employee.
     */
    private String CCjsonSend;
    /**
     * Sent as bcc_employee.
     */
    private String BCCjsonSend;
    /**
     * Path of the signature file. An empty string selects the six request shapes without a
     * signature part. Any other value is wrapped in a File and sent as attach_file_signture. The
     * initial value keeps the equals test from meeting null before a path is stored.
     */
    private String imagePathSignature = "";
    /**
     * Sent as currency_type.
     */
    private String currency;
    /**
     * Sent as notice_type. The part name differs from the field name, which matters when matching
     * this to server-side fields.
     */
    private String toTheRelevsntStatus;
    /**
     * Sent as memo_detail, the only free-text body of the memo in the request.
     */
    private String Detail;

    /**
     * Sent as type_style. It starts as an empty string, so that empty value goes out if nothing
     * else assigns the field before a send.
     */
    private String FYIID2 = "";
    /**
     * Sent as stamp_pdf.
     */
    private String ToApprovedStatus;

    // Sends the memo from a draft as multipart data with up to five images and,
    // when one was drawn, the signature image.
    private void setInserFromDraft() {
        // The count is read once. File objects for the chosen branch are built before this method
        // returns, so changing imageGallery afterwards does not alter the pending request.
        // Example: three Uris lead to the sizeImages == 3 branch and parts attach_file_0,
        // attach_file_1 and attach_file_2.
        int sizeImages = imageGallery.size();
        // Shown before any branch is chosen, and no branch returns early. Each of the twelve
        // requests below hides it again at the end of its callback, so one show is matched by the
        // dismiss in whichever callback runs.
        dialogLoading.show();
        // True selects the six shapes that carry no signature part. The six under else add
        // attach_file_signture after the language part and are otherwise the same.
        if (imagePathSignature.equals("")) {
            // One image: its path is resolved and attached as attach_file_0 with type jpg. This
            // branch, like its twin in the signature half, does not call
            // MainActivity.convertImage, which the two-to-five image branches call for every
            // entry.
            if (sizeImages == 1) {
                // FileUtils.getPathFromURI turns the Uri into a file path for new File. The
                // builder then sets a 600000 ms (ten-minute) timeout and adds the memo fields as
                // text parts, with document_type fixed to "0". It adds the image and asks Ion for
                // the reply body as a UTF-8 string. The cast to Builders.Any.B exposes the
                // multipart setters on the result of load.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Runs once the request finishes, after setInserFromDraft has already
                            // returned. Ion hands over either a non-null exception or the decoded
                            // body, and this is the only place the outcome of the send is acted
                            // on.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // A null exception means a body arrived. Whether the server
                                // accepted the memo is decided only from that body's content
                                // below.
                                if (e == null) {
                                    // The body is parsed into a Command. Its command code chooses
                                    // among the three reply cases, and its message is what the
                                    // fallback case shows.
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Success is recognised by the server echoing back the same
                                    // command code that went out in the command part. Any other
                                    // code counts as a refusal, even when the HTTP exchange itself
                                    // worked.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        // Shows a type 1 dialog with the success text. The move to
                                        // MemoStatusActivity waits until the user dismisses it, so
                                        // the screen stays in place while the dialog is up.
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // openActivityFinish with MemoStatusActivity runs
                                                // only from this success path. Every other outcome
                                                // keeps the user on this screen.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        // Logged right after the dialog opens, not when it closes.
                                        // The entry text is the code, a colon, then
                                        // Configs.Success, and the activity's toString and
                                        // Configs.USERNAME go with it.
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // Reply code 2507 gets its own dialog with the fixed
                                        // R.string.tv_image text instead of the server's message.
                                        // This case exists only in the requests that send at least
                                        // one image.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            // Dismissing does nothing. The activity and all its
                                            // fields stay as they were, so calling
                                            // setInserFromDraft again would resend the same values
                                            // and images.
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                                        // Example entry: a 2507 reply produces the text 2507:
                                        // followed by Configs.Error.
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Any other code shows the message carried in the reply as
                                        // a type 0 dialog. The text the user sees here comes from
                                        // the server, not from app resources.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            // No follow-up on dismissal; the draft screen stays
                                            // open for another try.
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                                        // Same log format as the success case but ending in
                                        // Configs.Error, so the part after the colon tells
                                        // refusals from successes.
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // Transport failure, such as a timeout after 600000 ms or a
                                    // connection error, means there is no reply to parse. A
                                    // generic error dialog is shown, and unlike the three reply
                                    // cases, nothing is written with setAppLog.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Placed after the if/else so the progress dialog closes on all
                                // four outcomes: success, 2507, any other code, and transport
                                // failure.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 2) {
                // Two images: entry 0 and entry 1 become attach_file_0 and attach_file_1 in that
                // order. Swapping the list order swaps which part each image is sent under.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Called with the Uri's own getPath(), not with pathFromURI. The file put into the
                // request is still the one at pathFromURI, resolved just above.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second entry, handled the same way: resolve its file path, then pass its Uri
                // path to MainActivity.convertImage.
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                // Both convert calls return before the builder is created, so the request is
                // assembled only after every entry was processed.
                MainActivity.convertImage(imageGallery.get(1).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handling is identical to the single-image request; only the
                            // attached parts differ.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Same echo check as in every branch. A reply whose command
                                    // equals HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW means the
                                    // draft was accepted.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leaving for MemoStatusActivity happens only here.
                                                // After any other outcome, both images are still
                                                // listed in imageGallery.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // A 2507 reply to a two-image upload is answered with
                                        // R.string.tv_image, as in every other image-bearing
                                        // branch.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Falls back to the reply's own message for any code that
                                        // is neither the echoed command nor 2507.
                                        showAlertDialog(command.getMessage(),
                                                0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // No reply to parse, so there is no code to log; only the
                                    // generic error dialog appears.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Runs for every outcome and releases the progress dialog shown at
                                // the start of the send.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 3) {
                // Three images: entries 0 to 2 map to attach_file_0 to attach_file_2. All three
                // are sent with the jpg type argument.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Each Uri's path goes to MainActivity.convertImage right after its file path is
                // resolved, repeating the resolve-then-convert step per entry.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // The second entry follows the same two steps as the first.
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third entry. With sizeImages == 3, indices 0 to 2 exist, so get(2) stays in
                // range.
                String pathFromURI2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(2));
                // Last convert call before the three-image request is built.
                MainActivity.convertImage(imageGallery.get(2).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathFromURI2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the three-image request. It uses the same four outcomes
                            // as the other branches that attach images.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // The echo check comes first, so a reply is tested for 2507
                                    // only when it is not the success code.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        // Success dialog first, then the log entry. Both happen
                                        // before the user reacts to the dialog.
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens only after the user closes
                                                // the success dialog.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // Image-specific reply after a three-image upload. The
                                        // dialog text is the fixed R.string.tv_image resource.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Logged with Configs.Error even though a dedicated dialog
                                        // was shown.
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // The server's message is shown as it arrives, with no
                                        // local text added.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // Exception path: generic R.string.error dialog and no log
                                    // entry.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // The shared dismiss closes the loading dialog for the three-image
                                // send.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 4) {
                // Four images: entries 0 to 3 become attach_file_0 to attach_file_3.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Resolve-then-convert per entry, as in the two- and three-image branches.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFromURI2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Fourth entry. With sizeImages == 4, get(3) is the last valid index.
                String pathFromURI3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(3));
                // After this call all four entries have been passed to MainActivity.convertImage,
                // and the builder starts.
                MainActivity.convertImage(imageGallery.get(3).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathFromURI2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathFromURI3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the four-image request.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // An echoed INSERT_MEMO_FROM_DRAFT_NEW code marks the
                                    // four-image send as accepted.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Status screen opens only after the success dialog
                                                // is dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // Code 2507 after a four-image upload shows
                                        // R.string.tv_image.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Error entry for the 2507 case uses the same code, colon
                                        // and Configs.Error form.
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Fallback dialog carries the message from the reply.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // No reply body: generic error text, no setAppLog call.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Progress dialog released for every outcome of the four-image
                                // send.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 5) {
                // Five images, the most any branch attaches: attach_file_0 through attach_file_4.
                // A sixth entry sends the call to the final else branch, which attaches none.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Each of the five entries is resolved and then passed to
                // MainActivity.convertImage in list order.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFromURI2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Fourth entry, index 3.
                String pathFromURI3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                // Fifth entry, index 4, the highest index any branch reads from imageGallery.
                String pathFromURI4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(4));
                // Last convert call. Only after it does the five-image request get built.
                MainActivity.convertImage(imageGallery.get(4).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathFromURI2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathFromURI3))
                        .setMultipartFile("attach_file_4", "jpg", new File(pathFromURI4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the five-image request.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Acceptance is still judged by the echoed command code alone.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leaves for MemoStatusActivity once the success
                                                // dialog is dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // 2507 after a five-image upload: fixed R.string.tv_image
                                        // dialog.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Any other code shows the reply's own message.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // Transport failure: generic error dialog, nothing logged.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Closes the progress dialog after the five-image send.
                                dialogLoading.dismiss();
                            }
                        });
            } else {
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListStatus)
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
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback of the request with no image and no signature part, reached
                            // when imageGallery is empty or holds more than five entries. Its
                            // reply handling has no 2507 case, so any code other than the echoed
                            // command shows the server's message.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Success still means the server echoed
                                    // HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // After dismissal of the success dialog,
                                                // MemoStatusActivity is opened.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        // Success entry: command code, colon, Configs.Success.
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Every non-success code lands here, including 2507, which
                                        // in this shape shows the reply's message rather than
                                        // R.string.tv_image.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Error entry: command code, colon, Configs.Error.
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // No reply body: generic error dialog, nothing logged.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Releases the progress dialog after the imageless, unsigned send.
                                dialogLoading.dismiss();
                            }
                        });
            }
        } else {
            // A signature path is set, so the same six shapes follow with one addition. Each adds
            // attach_file_signture, the file at imagePathSignature, after the language part and
            // before the reply is requested. That part is set without the jpg content-type
            // argument the gallery images use.
            if (sizeImages == 1) {
                // One image plus signature. As in the unsigned single-image branch, no
                // convertImage call is made.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the one-image signed request. Its handling matches the
                            // unsigned one-image case.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // The echoed command code is the only success test, whether or
                                    // not a signature was attached.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Status screen opens once the user closes the
                                                // success dialog.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // 2507 after a signed one-image upload shows
                                        // R.string.tv_image.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Fallback to the server's message for any other code.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // Exception path: generic R.string.error text and no log
                                    // entry.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Loading dialog released after the signed one-image send.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 2) {
                // Two images plus signature: attach_file_0, attach_file_1 and
                // attach_file_signture.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Convert call with the Uri's own path, after the file path for the upload was
                // resolved.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                // Both convert calls return before the signed request is built.
                MainActivity.convertImage(imageGallery.get(1).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the signed two-image request.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Accepted when the reply echoes
                                    // HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // 2507 reply: fixed R.string.tv_image dialog and an error
                                        // log entry.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Other codes show the reply's message.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // No reply: generic error, no log.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Closes the progress dialog after the signed two-image send.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 3) {
                // Three images plus signature, four file parts in all.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Each entry is resolved and then converted, in index order 0, 1, 2.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFromURI2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(2));
                // Last convert call before the signed three-image request.
                MainActivity.convertImage(imageGallery.get(2).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathFromURI2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the signed three-image request.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // The echo check decides acceptance.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Status screen only after the success dialog is
                                                // dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // 2507 reply answered with R.string.tv_image.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Server message shown for any other code.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // Transport failure: generic dialog, no setAppLog.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Progress dialog released for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 4) {
                // Four images plus signature: attach_file_0 to attach_file_3, then
                // attach_file_signture.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Resolve-then-convert repeats for each of the four entries.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFromURI2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathFromURI3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(3));
                // Fourth and last convert call in this branch.
                MainActivity.convertImage(imageGallery.get(3).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathFromURI2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathFromURI3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the signed four-image request.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Acceptance by echoed command code.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Opens MemoStatusActivity after the success dialog
                                                // closes.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // 2507 reply: R.string.tv_image dialog.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Fallback to the reply's message.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // No reply body: generic error and no log entry.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Loading dialog closed after the signed four-image send.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 5) {
                // Five images plus signature: six file parts, the largest request any branch
                // builds.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Every one of the five entries is converted right after its path is resolved.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFromURI2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathFromURI3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String pathFromURI4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(4));
                // Final convert call. The signed five-image request is built only after it
                // returns.
                MainActivity.convertImage(imageGallery.get(4).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathFromURI2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathFromURI3))
                        .setMultipartFile("attach_file_4", "jpg", new File(pathFromURI4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the signed five-image request.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // The echoed command code means the draft was accepted.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // MemoStatusActivity opens once the success dialog
                                                // is dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // 2507 reply after a signed five-image upload shows
                                        // R.string.tv_image.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Any other code shows the server's message.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // Exception path: generic R.string.error dialog, nothing
                                    // logged.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Releases the progress dialog after the signed five-image send.
                                dialogLoading.dismiss();
                            }
                        });
            } else {
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListStatus)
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
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the request whose only file part is the signature, used
                            // when imageGallery is empty or longer than five. Like its unsigned
                            // twin, it has no 2507 case.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Success still hinges on the echoed command code.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens after the success dialog
                                                // is dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Every other code, 2507 included, shows the message from
                                        // the reply.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // No reply body: generic error dialog and no log entry.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Final dismiss of the progress dialog for the signature-only
                                // send.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }
    }

}
