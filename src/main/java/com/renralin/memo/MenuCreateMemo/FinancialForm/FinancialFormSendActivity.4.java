/*
 * Builds and sends one multipart update request for a memo, attaching up to five gallery images
 * and, when present, a signature image file. conFirmRevise reads the form values held in the
 * fields and picks one of twelve request shapes: whether imagePathSignature is empty, times
 * whether the gallery holds one to five images or some other count. Every shape sends the same
 * text parameters to HttpRequest.URL through Connection, with a ten-minute timeout. The
 * asynchronous callback parses the reply into CommandUpdate and shows an alert. On success it
 * moves to MemoStatusActivity. The loading dialog shown before sending is dismissed only inside
 * that callback.
 */
package com.renralin.memo.MenuCreateMemo.FinancialForm;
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
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity that holds the memo's form values as string fields and sends them in conFirmRevise. It
 * is registered as a click listener and as the input listener of DialogSignature. Its fields must
 * all be filled before conFirmRevise runs, because the request builder reads them directly when
 * the call is made, not when the reply arrives.
 */
public class FinancialFormSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {

    /**
     * Logged-in user whose getEmpId() becomes the employee_id parameter. It is dereferenced in
     * every request shape, so it must be non-null before conFirmRevise is called, or the send
     * fails before any dialog or request work finishes.
     */
    private Login user;
    /**
     * Loading dialog that conFirmRevise shows before touching the images and dismisses as the last
     * step of every callback branch. A request that never completes leaves it showing until the
     * ten-minute timeout turns into an exception and reaches the error branch.
     */
    private DialogProgressBar dialogLoading;
    /**
     * Picked images in upload order. The item at index i is sent as the part attach_file_i, so
     * index 0 becomes attach_file_0. Only sizes one through five attach anything. An empty list,
     * or one longer than five, takes the branch that sends no gallery parts at all. It must be
     * non-null, since its size is read first thing.
     */
    private ArrayList<Uri> imageGallery;
    /**
     * Sent unchanged as the memo_type parameter; no parsing or checking is done here, so whatever
     * string the caller stored, null included, goes to the builder as is.
     */
    private String typeJsonSend;
    /**
     * Sent as to_employee. The recipient lists are passed through as already-built strings; this
     * class never builds or validates them.
     */
    private String toJsonSend;
    /**
     * Sent as cc_employee, in the same pass-through way as the other recipient lists.
     */
    private String CCjsonSend;
    /**
     * Sent as bcc_employee, passed through unchanged like the other recipient strings.
     */
    private String BCCjsonSend;
    /**
     * Sent under the parameter name concurred_employee, not under a name built from the field
     * name. Keep that pairing if either side is renamed.
     */
    private String pastJsonSend;
    /**
     * Sent as prelist_id, while preList below goes as prelist_name. The two are separate
     * parameters, so changing one does not update the other.
     */
    private String preListStatus;
    /**
     * Sent as notice_type. The field and parameter names differ, so search by parameter name when
     * tracing the server side.
     */
    private String toTheRelevsntStatus;
    /**
     * Sent as stamp_pdf, passed through as is.
     */
    private String ToApprovedStatus;

    /**
     * Identifies the memo being updated and is sent as memo_id. Together with formId and
     * memoFormatId, it tells the server which record the multipart update applies to.
     */
    private String memoId;
    /**
     * Sent as memo_format_id, separate from formId, which goes as memo_form_id.
     */
    private String memoFormatId;
    /**
     * Sent as memo_budget as a string. No number formatting or range check happens on the client.
     */
    private String memoBudget;
    /**
     * Sent as memo_amount as a string. As with the budget, the server receives exactly the text
     * stored here.
     */
    private String memoAmount;
    /**
     * Sent as memo_form_id. It is distinct from memoFormatId even though the names are close.
     */
    private String formId;
    /**
     * Starts as an empty string and is sent as type_style. If nothing assigns it, the request
     * still carries the parameter, with an empty value instead of a missing one.
     */
    private String FYIID2 = "";
    /**
     * Sent as prelist_name, next to preListStatus, which supplies prelist_id.
     */
    private String preList;
    /**
     * Sent as is_revise, passed through as a string with no conversion to a boolean here.
     */
    private String revise;
    /**
     * Body text of the memo, sent as memo_detail.
     */
    private String Detail;
    /**
     * Sent as currency_type, passed through unchanged.
     */
    private String currency;

    /**
     * Path of the signature image. The empty string is the "no signature" state: conFirmRevise
     * compares against it to choose between the two halves of its branching. Any non-empty value
     * is wrapped in a File and uploaded as the part attach_file_signture, so it must point to a
     * readable file by the time of sending.
     */
    private String imagePathSignature = "";

    /**
     * Sends the memo update. The outer test on imagePathSignature selects whether a signature part
     * is added. The inner test on the gallery size selects how many attach_file_N parts are added.
     * Each of the twelve branches repeats the full parameter list and its own callback, so a
     * parameter added or renamed must be changed in every branch to keep the requests the same.
     * The method returns right after queuing the request. All results are handled later in the
     * callback.
     */
    private void conFirmRevise() {
        // The size is read once and drives every branch below. Changing the list after this point
        // does not change which branch runs.
        int size = imageGallery.size();
        // Debug log under the tag "image" of how many images are queued, which tells which of the
        // size branches will run.
        Log.d("image", String.valueOf(size));
        // Shown before image conversion and path resolution, so the user sees progress while that
        // synchronous work runs on the calling thread. The matching dismiss exists only in the
        // callbacks.
        dialogLoading.show();
        // An empty string means no signature was captured. This half never adds
        // attach_file_signture. The else half adds it after every branch's language parameter.
        if (imagePathSignature.equals("")) {
            // One image: only attach_file_0 is sent. The callback for this shape checks for the
            // "2407" reply, as do all the one-to-five shapes.
            if (size == 1) {
                // Resolves the content URI to a file path with FileUtils.getPathFromURI. That
                // path, not the URI's own path, is what gets wrapped in a File and uploaded as
                // attach_file_0.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                // Runs MainActivity.convertImage on the URI's raw getPath() before the upload. The
                // request built next uses a ten-minute timeout: 10 * 60 * 1000 = 600000 ms. It
                // passes "jpg" as the content-type argument of each image part and sends the reply
                // body decoded as UTF-8.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Handles the single reply for this request. A non-null exception means no
                    // usable response and goes to the generic error alert. Otherwise the body is
                    // parsed and its command field chooses among success, the "2407" image case
                    // and any other server message.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // A null exception means a response body arrived. Its content still
                        // decides whether the update actually succeeded.
                        if (e == null) {
                            // Parses the whole body into CommandUpdate. The branches below rely
                            // only on its command and message fields.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            // Success is signalled by the reply echoing back the same command
                            // value that was sent, HttpRequest.UPDATE_MEMO_NEW. Any other command
                            // value is treated as a failure of some kind.
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Passes 1 for the success case and 0 for the failures. Navigation
                                // is deferred to the dismiss listener, so the user reads the alert
                                // before leaving.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Runs only after the success alert is dismissed. It hands
                                        // off to openActivityFinish with MemoStatusActivity.
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                // Writes a log line such as the command, a colon, then
                                // Configs.Success, tagged with this activity's toString() and
                                // Configs.USERNAME. It runs right after the alert is queued, not
                                // after it is dismissed.
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                // A reply whose command is exactly "2407" shows the local tv_image
                                // string instead of the server message. The dismiss listener is
                                // empty, so the user stays on this screen and can send again.
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                // Logs the "2407" reply with Configs.Error, in the same format as
                                // the other failure logs.
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Any other command shows the server's own message text. The empty
                                // listener keeps the user on the form.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                // Logs an unrecognised command with Configs.Error so it can be
                                // told apart from the success log.
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // The exception path shows the local error string. Neither the
                            // exception nor its message is shown or logged here.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Dismissed in every outcome, after the alert has been queued, so the
                        // loading dialog never sits over the result alert.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 2) {
                // Two images: index 0 becomes attach_file_0 and index 1 becomes attach_file_1.
                // Paths are resolved and images converted strictly in index order before the
                // request is built.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second image, handled like the first. If the URI cannot be resolved, the File
                // built from this path is what the upload will try to read.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Same reply handling as the one-image case. Success opens MemoStatusActivity
                    // after the alert, "2407" shows tv_image, and any other command shows the
                    // server message.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Last step of the two-image callback. It closes the loading dialog
                        // whatever the outcome was.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 3) {
                // Three images, sent as attach_file_0 through attach_file_2. Each image is
                // resolved and converted before the next one is read.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second of three. The name suffix 2 matches part index 1, which is off by one, so
                // keep that in mind when editing.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third image, which becomes attach_file_2.
                String sampleFilePathImage3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartFile("attach_file_2", "jpg", new File(sampleFilePathImage3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Reply handling for three images. It is identical to the other shapes, so any
                    // change to success or error handling must be copied here too.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog once the three-image reply or error has been
                        // handled.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 4) {
                // Four images, sent as attach_file_0 through attach_file_3. Since the loop over
                // images is written out by hand, adding a fifth-or-later case means adding both a
                // path line and a setMultipartFile line.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second of four, giving the path for attach_file_1.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third of four, giving the path for attach_file_2.
                String sampleFilePathImage3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Fourth of four, giving the path for attach_file_3.
                String sampleFilePathImage4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartFile("attach_file_2", "jpg", new File(sampleFilePathImage3))
                        .setMultipartFile("attach_file_3", "jpg", new File(sampleFilePathImage4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Callback for four images. It has the same three outcomes on a parsed reply
                    // and the generic error alert on exception.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Ends the four-image callback by closing the loading dialog.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 5) {
                // Five images, the largest count handled. A gallery of six or more does not reach
                // here. It falls to the final else, which attaches no gallery images.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second of five, resolved to the path for attach_file_1.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third of five, resolved to the path for attach_file_2.
                String sampleFilePathImage3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Fourth of five, resolved to the path for attach_file_3.
                String sampleFilePathImage4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                // Fifth image, resolved to the path for attach_file_4. It is the last gallery part
                // any branch sends.
                String sampleFilePathImage5 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartFile("attach_file_2", "jpg", new File(sampleFilePathImage3))
                        .setMultipartFile("attach_file_3", "jpg", new File(sampleFilePathImage4))
                        .setMultipartFile("attach_file_4", "jpg", new File(sampleFilePathImage5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Callback for five images, handled like the smaller counts.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog for the five-image case.
                        dialogLoading.dismiss();
                    }
                });
            } else {
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Reached for a gallery size of zero or above five with no signature. The
                    // request carries only text parameters. Its callback has no "2407" check, so
                    // every non-success command goes straight to the server-message alert.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // Same exception test as the image branches. A null exception means a body
                        // came back to parse.
                        if (e == null) {
                            // Parsed the same way as in the other shapes, into CommandUpdate.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            // Success again means the reply echoes HttpRequest.UPDATE_MEMO_NEW.
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Success alert, with navigation to MemoStatusActivity deferred
                                // until the alert is dismissed.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                // Logs success with this activity's toString() and
                                // Configs.USERNAME.
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // All other commands, "2407" included, land here and show the
                                // server's message text.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                // Logs the failure command with Configs.Error.
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Transport failure with no parsed reply. It shows the local error
                            // string only.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog for the text-only request.
                        dialogLoading.dismiss();
                    }
                });
            }
        } else {
            // Signature half, one image. It matches the no-signature one-image request, plus
            // attach_file_signture added after language. That part is added without the "jpg"
            // argument, so its content type is left to the builder.
            if (size == 1) {
                // Path for attach_file_0. The signature part does not go through getPathFromURI,
                // because imagePathSignature is already a file path.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                // Converts the single gallery image before upload, as in the no-signature branch.
                // The signature file is not passed to convertImage.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Reply handling for one image plus signature. It has the same outcomes as the
                    // no-signature shapes, including the "2407" alert.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The exception test decides between parsing the body and the generic
                        // error alert.
                        if (e == null) {
                            // Parses the reply into CommandUpdate for the command comparison
                            // below.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            // A matching UPDATE_MEMO_NEW command is the only success case.
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Success alert, with MemoStatusActivity opened on dismiss.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                // Logs success using the same format as the other branches.
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                // "2407" shows tv_image and leaves the user on the form with the
                                // signature still set, so a resend includes it again.
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Other commands show the server message.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // The exception branch shows the local error string.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog after handling the one-image-with-signature
                        // reply.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 2) {
                // Two images plus signature. The gallery parts come first, then language, then
                // attach_file_signture.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second image, resolved to the path for attach_file_1.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Callback for two images with signature, with the same branches as its
                    // no-signature counterpart.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            // Body parsed into CommandUpdate before the command checks.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Success alert, with navigation deferred to the dismiss listener.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                // "2407" again maps to the local tv_image text rather than the
                                // server message.
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Any other command shows the message the server returned.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Exception path with the generic error alert.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Final dismiss of the loading dialog for this shape.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 3) {
                // Three images plus signature, sent as attach_file_0 to attach_file_2 and then
                // attach_file_signture.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second of three, resolved to the path for attach_file_1.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third of three, resolved to the path for attach_file_2.
                String sampleFilePathImage3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartFile("attach_file_2", "jpg", new File(sampleFilePathImage3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Reply handling for three images with signature. Keep it in step with the
                    // other eleven copies.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            // Parses the reply body for the checks below.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // On success, the alert is shown and MemoStatusActivity opens
                                // after the user dismisses it.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                // "2407" shows tv_image, with an empty listener that stays on the
                                // form.
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Any other command shows the server message.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Exception path with the local error alert.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog whatever the outcome was.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 4) {
                // Four images plus signature, sent as attach_file_0 to attach_file_3 and then
                // attach_file_signture.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second of four, resolved to the path for attach_file_1.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third of four, resolved to the path for attach_file_2.
                String sampleFilePathImage3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Fourth of four, resolved to the path for attach_file_3.
                String sampleFilePathImage4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartFile("attach_file_2", "jpg", new File(sampleFilePathImage3))
                        .setMultipartFile("attach_file_3", "jpg", new File(sampleFilePathImage4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Callback for four images with signature. It works the same way as the other
                    // callbacks.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            // Parses the reply into CommandUpdate.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Success alert, with MemoStatusActivity opened on dismiss.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                // "2407" maps to the tv_image message.
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Other commands show the server message.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Exception path with the generic error text.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog for the four-image signed request.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 5) {
                // Five images plus signature, the largest request: six file parts in all, five
                // gallery and one signature.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second of five, resolved to the path for attach_file_1.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third of five, resolved to the path for attach_file_2.
                String sampleFilePathImage3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Fourth of five, resolved to the path for attach_file_3.
                String sampleFilePathImage4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                // Fifth of five, resolved to the path for attach_file_4.
                String sampleFilePathImage5 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartFile("attach_file_2", "jpg", new File(sampleFilePathImage3))
                        .setMultipartFile("attach_file_3", "jpg", new File(sampleFilePathImage4))
                        .setMultipartFile("attach_file_4", "jpg", new File(sampleFilePathImage5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Callback for the five-image signed request, with the same outcome handling.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            // Parses the reply body.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Success alert, with navigation deferred until dismiss.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                // "2407" shows the local tv_image string.
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Other commands show the server's message.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Exception path with the local error string.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog for the five-image signed case.
                        dialogLoading.dismiss();
                    }
                });
            } else {
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Signature present but the gallery size is zero or above five. Only the text
                    // parameters and attach_file_signture are sent. As in the unsigned text-only
                    // case, this callback has no "2407" branch.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            // Parses the reply into CommandUpdate for the success check.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Success alert, with MemoStatusActivity opened when the user
                                // dismisses it.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Every non-success command, "2407" included, shows the server
                                // message here.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Exception path with the local error alert.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog. This is the last of the twelve matching
                        // dismiss calls, one per request shape.
                        dialogLoading.dismiss();
                    }
                });
            }

        }
    }

}
