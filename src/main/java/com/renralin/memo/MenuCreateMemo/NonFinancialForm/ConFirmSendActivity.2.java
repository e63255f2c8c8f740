package com.renralin.memo.MenuCreateMemo.NonFinancialForm;
import android.net.Uri;
import android.view.View;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MainActivity;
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
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;

/**
 * Confirmation screen for a non-financial memo. It receives clicks and signature input. The method
 * here saves the memo as a draft through a multipart request, with the gallery images as file
 * parts.
 */
public class ConFirmSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {
    /**
     * Uploads the memo as a draft, attaching up to five selected images.
     * With any other number of images, none are attached.
     */
    private void saveDraftMemo() {
        // mImages, memoFullName and builder are shared by all six branches. The second and later
        // images use locals declared inside their own branch.
        Uri mImages;
        String memoFullName;
        Builders.Any.M builder;
        // imageGallery must be non-null by the time a draft is saved, since its size is read
        // before anything else.
        int sizeUriData = imageGallery.size();
        // The branch is picked by exact image count. Counts 1 to 5 each have their own request.
        // Any other count falls through to the final branch, so supporting a sixth image needs a
        // new branch, not just a longer list.
        if (sizeUriData == 1) {
            // The loading dialog is shown before any image path is resolved or converted, and is
            // closed only inside the request callback.
            dialogLoading.show();
            mImages = imageGallery.get(0);
            // Each image is converted before the request is built. The file attached below is the
            // one at the path resolved from its URI.
            memoFullName = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages);
            MainActivity.convertImage(mImages.getPath());
            // Every branch builds this same request with the same memo parameters in the same
            // order; only the attach_file_N parts differ. A field added, renamed or removed here
            // has to be changed in all six builders. Otherwise drafts saved with a different image
            // count reach the server without it.
            builder = ((Builders.Any.B) new Connection().certificate(ConFirmSendActivity.this)
                            .build(ConFirmSendActivity.this)
                                    .load(HttpRequest.URL))
                                    .setTimeout(6 * 100 * 1000)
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
                                    .setMultipartParameter("document_type", FYIID)
                                    .setMultipartParameter("type_style", FYIID2)
                                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                                    .setMultipartParameter("currency_type", currency)
                                    .setMultipartParameter("is_revise", "0")
                                    .setMultipartFile("attach_file_" + 0, "jpg", new File(memoFullName))
                                    .setMultipartParameter("language", getThemeLanguage());
            // The response is read as a UTF-8 string and parsed into a Command. The callback runs
            // once, after the upload finishes or fails.
            builder.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    // When e is non-null, no message is shown and nothing is logged. The only
                    // visible effect of a failed upload is that the loading dialog closes.
                    if (e == null) {
                        Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                        // A save counts as successful only when the response echoes
                        // HttpRequest.SAVE_DRAFT_MEMO_NEW back as its command. Any other value is
                        // handled as an error, and the server's message is shown unchanged.
                        if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            // Dialog type 1 is the success case. Only its dismiss listener leaves
                            // this screen for DraftMemoActivity, so the user reads the server
                            // message before the draft list opens.
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    openActivityFinish(DraftMemoActivity.class);
                                }
                            });
                            // The log entry is written as soon as the dialog is shown, not when it
                            // is dismissed. It is recorded whether or not the user closes the
                            // dialog.
                            setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else if (command.getCommand().equals("2207")) {
                            // Error dialogs use type 0 and an empty dismiss listener, so the user
                            // stays on this screen. This method does not change any of the fields
                            // it reads, so the same values are sent if the draft is saved again.
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                    // This dismiss runs on every path, success, error code or transport failure,
                    // so every show() above is matched by exactly one dismiss().
                    dialogLoading.dismiss();
                }
            });

        } else if (sizeUriData == 2) {
            // Same steps as the single-image branch for two images. Gallery index 0 becomes
            // attach_file_0 and index 1 becomes attach_file_1.
            dialogLoading.show();
            mImages = imageGallery.get(0);
            memoFullName = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages);
            MainActivity.convertImage(mImages.getPath());

            Uri mImages1 = imageGallery.get(1);
            String memoFullName1 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages1);
            MainActivity.convertImage(mImages1.getPath());
            builder = ((Builders.Any.B) new Connection().certificate(ConFirmSendActivity.this)
                            .build(ConFirmSendActivity.this)
                                    .load(HttpRequest.URL))
                                    .setTimeout(6 * 100 * 1000)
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
                                    .setMultipartParameter("document_type", FYIID)
                                    .setMultipartParameter("type_style", FYIID2)
                                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                                    .setMultipartParameter("currency_type", currency)
                                    .setMultipartParameter("is_revise", "0")
                                    .setMultipartFile("attach_file_" + 0, "jpg", new File(memoFullName))
                                    .setMultipartFile("attach_file_" + 1, "jpg", new File(memoFullName1))
                                    .setMultipartParameter("language", getThemeLanguage());
            // Handles the response exactly like the single-image branch: success opens the draft
            // list, any other command shows the message and stays here.
            builder.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    if (e == null) {
                        Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                        if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    openActivityFinish(DraftMemoActivity.class);
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else if (command.getCommand().equals("2207")) {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                    dialogLoading.dismiss();
                }
            });

        } else if (sizeUriData == 3) {
            // Same steps for three images. Indexes 0 to 2 map to attach_file_0 to attach_file_2,
            // in gallery order.
            dialogLoading.show();
            mImages = imageGallery.get(0);
            memoFullName = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages);
            MainActivity.convertImage(mImages.getPath());

            Uri mImages1 = imageGallery.get(1);
            String memoFullName1 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages1);
            MainActivity.convertImage(mImages1.getPath());

            Uri mImages2 = imageGallery.get(2);
            String memoFullName2 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages2);
            MainActivity.convertImage(mImages2.getPath());
            builder = ((Builders.Any.B) new Connection().certificate(ConFirmSendActivity.this)
                            .build(ConFirmSendActivity.this)
                                    .load(HttpRequest.URL))
                                    .setTimeout(6 * 100 * 1000)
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
                                    .setMultipartParameter("document_type", FYIID)
                                    .setMultipartParameter("type_style", FYIID2)
                                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                                    .setMultipartParameter("currency_type", currency)
                                    .setMultipartParameter("is_revise", "0")
                                    .setMultipartFile("attach_file_" + 0, "jpg", new File(memoFullName))
                                    .setMultipartFile("attach_file_" + 1, "jpg", new File(memoFullName1))
                                    .setMultipartFile("attach_file_" + 2, "jpg", new File(memoFullName2))
                                    .setMultipartParameter("language", getThemeLanguage());
            // Same response handling as the single-image branch.
            builder.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    if (e == null) {
                        Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                        if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    openActivityFinish(DraftMemoActivity.class);
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else if (command.getCommand().equals("2207")) {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                    dialogLoading.dismiss();
                }
            });

        } else if (sizeUriData == 4) {
            // Same steps for four images. Indexes 0 to 3 map to attach_file_0 to attach_file_3.
            dialogLoading.show();
            mImages = imageGallery.get(0);
            memoFullName = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages);
            MainActivity.convertImage(memoFullName);

            Uri mImages1 = imageGallery.get(1);
            String memoFullName1 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages1);
            MainActivity.convertImage(mImages1.getPath());

            Uri mImages2 = imageGallery.get(2);
            String memoFullName2 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages2);
            MainActivity.convertImage(mImages2.getPath());

            Uri mImages3 = imageGallery.get(3);
            String memoFullName3 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages3);
            MainActivity.convertImage(mImages3.getPath());

            builder = ((Builders.Any.B) new Connection().certificate(ConFirmSendActivity.this)
                            .build(ConFirmSendActivity.this)
                                    .load(HttpRequest.URL))
                                    .setTimeout(6 * 100 * 1000)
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
                                    .setMultipartParameter("document_type", FYIID)
                                    .setMultipartParameter("type_style", FYIID2)
                                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                                    .setMultipartParameter("currency_type", currency)
                                    .setMultipartParameter("is_revise", "0")
                                    .setMultipartFile("attach_file_" + 0, "jpg", new File(memoFullName))
                                    .setMultipartFile("attach_file_" + 1, "jpg", new File(memoFullName1))
                                    .setMultipartFile("attach_file_" + 2, "jpg", new File(memoFullName2))
                                    .setMultipartFile("attach_file_" + 3, "jpg", new File(memoFullName3))
                                    .setMultipartParameter("language", getThemeLanguage());
            // Same response handling as the single-image branch.
            builder.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    if (e == null) {
                        Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                        if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    openActivityFinish(DraftMemoActivity.class);
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else if (command.getCommand().equals("2207")) {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                    dialogLoading.dismiss();
                }
            });

        } else if (sizeUriData == 5) {
            // Same steps for five, the largest count that is uploaded. Indexes 0 to 4 map to
            // attach_file_0 to attach_file_4.
            dialogLoading.show();
            mImages = imageGallery.get(0);
            memoFullName = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages);
            MainActivity.convertImage(mImages.getPath());

            Uri mImages1 = imageGallery.get(1);
            String memoFullName1 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages1);
            MainActivity.convertImage(mImages1.getPath());

            Uri mImages2 = imageGallery.get(2);
            String memoFullName2 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages2);
            MainActivity.convertImage(mImages2.getPath());

            Uri mImages3 = imageGallery.get(3);
            String memoFullName3 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages3);
            MainActivity.convertImage(mImages3.getPath());

            Uri mImages4 = imageGallery.get(4);
            String memoFullName4 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages4);
            MainActivity.convertImage(mImages4.getPath());

            builder = ((Builders.Any.B) new Connection().certificate(ConFirmSendActivity.this)
                            .build(ConFirmSendActivity.this)
                                    .load(HttpRequest.URL))
                                    .setTimeout(6 * 100 * 1000)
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
                                    .setMultipartParameter("document_type", FYIID)
                                    .setMultipartParameter("type_style", FYIID2)
                                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                                    .setMultipartParameter("currency_type", currency)
                                    .setMultipartParameter("is_revise", "0")
                                    .setMultipartFile("attach_file_" + 0, "jpg", new File(memoFullName))
                                    .setMultipartFile("attach_file_" + 1, "jpg", new File(memoFullName1))
                                    .setMultipartFile("attach_file_" + 2, "jpg", new File(memoFullName2))
                                    .setMultipartFile("attach_file_" + 3, "jpg", new File(memoFullName3))
                                    .setMultipartFile("attach_file_" + 4, "jpg", new File(memoFullName4))
                                    .setMultipartParameter("language", getThemeLanguage());
            // Same response handling as the single-image branch.
            builder.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    if (e == null) {
                        Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                        if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    openActivityFinish(DraftMemoActivity.class);
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else if (command.getCommand().equals("2207")) {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                    dialogLoading.dismiss();
                }
            });

        } else {
            // Reached with an empty gallery or with six or more images. No attach_file part is
            // added. Its callback has no separate "2207" test: every non-success command takes the
            // else branch, which shows the same type 0 dialog and error log as the other branches.
            dialogLoading.show();
            builder = ((Builders.Any.B) new Connection().certificate(ConFirmSendActivity.this)
                            .build(ConFirmSendActivity.this)
                                    .load(HttpRequest.URL))
                                    .setTimeout(6 * 100 * 1000)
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
                                    .setMultipartParameter("document_type", FYIID)
                                    .setMultipartParameter("type_style", FYIID2)
                                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                                    .setMultipartParameter("currency_type", currency)
                                    .setMultipartParameter("is_revise", "0")
                                    .setMultipartParameter("language", getThemeLanguage());
            // Success handling matches the other branches. All other commands, "2207" included, go
            // to the single else branch.
            builder.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    if (e == null) {
                        Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                        if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    openActivityFinish(DraftMemoActivity.class);
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                    dialogLoading.dismiss();
                }
            });
        }
    }

    /**
     * Images chosen for the memo. List position sets the part name, so element 0 is sent as
     * attach_file_0. Each part is sent with the content type "jpg", whatever the image's format.
     */
    private ArrayList<Uri> imageGallery;
    private String memoId;
    private String formId;
    private String memoNoId;
    private String preListId;
    /**
     * Sent as prelist_name. The field above goes as prelist_id.
     */
    private String preList;
    private String memoFormatId;
    /**
     * Sent as memo_budget, alongside memo_amount below, in every branch.
     */
    private String memoBudget;
    private String memoAmount;
    /**
     * Sent as notice_type.
     */
    private String toTheRelevsntStatus;
    /**
     * Sent as stamp_pdf.
     */
    private String ToApprovedStatus;
    /**
     * Starts as an empty string, so currency_type is sent empty when it is never assigned.
     */
    private String currency = "";
    /**
     * Shown when a save starts and dismissed in that save's callback. Each call to saveDraftMemo
     * shows it once and dismisses it once.
     */
    private DialogProgressBar dialogLoading;
    /**
     * Provides employee_id through getEmpId(). It must be set before a draft is saved, because
     * every branch reads it while building the request.
     */
    private Login user;

    /**
     * Sent as to_employee. The fields below go as concurred_employee, cc_employee and
     * bcc_employee, in that order.
     */
    private String toJsonSend;
    /**
     * Sent as concurred_employee.
     */
    private String pastJsonSend;
    private String CCjsonSend;
    private String BCCjsonSend;
    /**
     * Sent as memo_detail.
     */
    private String Detail;
    /**
     * Sent as memo_type.
     */
    private String typeJsonSend;
    /**
     * Sent as document_type. It starts empty, so the server receives an empty string when it is
     * never assigned.
     */
    private String FYIID = "";
    /**
     * Sent as type_style, with the same empty default as the field above.
     */
    private String FYIID2 = "";
}
