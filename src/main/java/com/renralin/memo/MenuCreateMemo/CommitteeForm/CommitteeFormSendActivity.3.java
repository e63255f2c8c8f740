package com.renralin.memo.MenuCreateMemo.CommitteeForm;
import android.content.Intent;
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
 * Screen that submits a committee-form memo to HttpRequest.URL as one multipart request. Gallery
 * images go as attach_file_0 to attach_file_4, and a drawn signature, when there is one, goes as
 * one extra file part.
 */
public class CommitteeFormSendActivity extends BaseActivity implements View.OnClickListener,
        DialogSignature.OnInputListener {

    /**
     * This must be set before InertMemo runs, because its employee id is read to build every
     * request.
     */
    private Login user;
    /**
     * This must be non-null before InertMemo runs, since size() is called first. The order of the
     * list decides the index of each part: item i is sent as attach_file_i.
     */
    private ArrayList<Uri> imageGallery;

    /**
     * This must exist before InertMemo runs, because show() is its first call and the callbacks
     * dismiss it.
     */
    private DialogProgressBar dialogLoading;

    private String memoFormatId;
    private String memoNoId;
    private String typeJsonSend;
    private String Detail;
    private String pastJsonSend;
    private String toJsonSend;
    /**
     * CC and BCC start as "" so that an untouched list goes out as an empty string part.
     */
    private String CCjsonSend = "";
    private String BCCjsonSend = "";

    private String preList;
    private String preListId;

    private String formId;
    /**
     * Sent as the is_revise part exactly as held here.
     */
    private String revise;

    private String memoBudget;
    /**
     * memoAmount, FYIID, FYIID2 and currency start as "" for the same reason; the other string
     * fields have no default value.
     */
    private String memoAmount = "";
    /**
     * FYIID is sent as document_type and FYIID2 as type_style.
     */
    private String FYIID = "";
    private String FYIID2 = "";

    /**
     * This one value feeds both the notice_type part and the stamp_pdf part, so changing it
     * changes both.
     */
    private String ToApprovedStatus;

    private String currency = "";
    /**
     * An empty string means no signature; any other value is taken as a file path and uploaded as
     * attach_file_signture.
     */
    private String imagePathSignature = "";
    private String agreeDay;
    /**
     * Sent as the from_type part exactly as held here.
     */
    private String from_type;

    /**
     * ฟังก์ชั่น insert memo
     */
    private void InertMemo() {
        // Builds and sends the insert request. Every branch sends the same form fields; the
        // branches differ only in how many attach_file_N parts are added and whether the signature
        // part is added. The loading dialog shown here is dismissed only inside the request
        // callback, on both the success and the error path, so a new branch must dismiss it too or
        // the dialog stays up.
        dialogLoading.show();
        // The gallery count picks the branch. For 1 to 5 images, that many files are attached as
        // attach_file_0 upward, in gallery order. Any other count, including an empty gallery,
        // falls into default, where no gallery file part is added.
        int size = imageGallery.size();
        // An empty signature path means no signature was drawn, and this half never adds the
        // signature part. The else half sends the same fields and images plus
        // attach_file_signture.
        if (imagePathSignature.equals("")) {
            switch (size) {
                case 1: {
                    // The upload reads the path that FileUtils resolves from the Uri.
                    // convertImage, on the next line, is given the Uri's own path.
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());
                    // The timeout is 60 * 1000 * 10 = 600000 ms, which is ten minutes, and it is
                    // set per request. Every branch repeats the same value, so a change has to be
                    // made in all twelve places.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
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
                            .setMultipartFile("attach_file_0", new File(file))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    // The raw reply is logged before e is checked, so failed calls
                                    // are logged as well. Among the shown branches, only this one
                                    // and the single-image signature branch do this.
                                    setAppLog(result, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        // The reply body must parse as a JSON object that maps
                                        // onto Command, because the next line reads its command
                                        // field directly.
                                        Command command = gson.fromJson(result, Command.class);
                                        // Success is recognised only when the reply echoes the
                                        // command that was sent. Any other command value is
                                        // treated as an error and its message is shown.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            // The status screen is opened from the callback handed
                                            // to the success alert. This screen therefore stays in
                                            // place until that callback runs.
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                // The status screen always gets the string "4" as
                                                // memo_form_id, whatever formId was sent.
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                // Finishing removes this form from the back stack,
                                                // so pressing back on the status screen does not
                                                // return to the memo that was just submitted.
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A transport failure or the ten-minute timeout arrives
                                        // here with e set. The reply is not parsed, and only the
                                        // generic error string is shown.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // This runs after every outcome of the callback, so the
                                    // loading dialog shown at the start of InertMemo is always
                                    // closed once a reply or a failure arrives.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                // Two images: both paths are resolved before the request is built.
                case 2: {
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    // Each File part is built from the path resolved just above. The index in each
                    // part name follows the gallery position.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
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
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                // Three images: same request, with one more file part than the two-image case.
                case 3: {
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    String file3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                    MainActivity.convertImage(imageGallery.get(2).getPath());

                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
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
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartFile("attach_file_2", "jpg", new File(file3))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                // Four images: the gallery indices 0 to 3 map to attach_file_0 to attach_file_3.
                case 4: {
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    String file3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                    MainActivity.convertImage(imageGallery.get(2).getPath());

                    String file4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                    MainActivity.convertImage(imageGallery.get(3).getPath());

                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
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
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartFile("attach_file_2", "jpg", new File(file3))
                            .setMultipartFile("attach_file_3", "jpg", new File(file4))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                // Five images, the largest count that gets its own case.
                case 5: {
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    String file3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                    MainActivity.convertImage(imageGallery.get(2).getPath());

                    String file4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                    MainActivity.convertImage(imageGallery.get(3).getPath());

                    String file5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                    MainActivity.convertImage(imageGallery.get(4).getPath());

                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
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
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartFile("attach_file_2", "jpg", new File(file3))
                            .setMultipartFile("attach_file_3", "jpg", new File(file4))
                            .setMultipartFile("attach_file_4", "jpg", new File(file5))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                // This branch is reached when the size is not 1 to 5. Only the form fields are
                // sent, with no gallery file part.
                default: {
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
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
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // This callback has no "2307" case; every non-echo reply
                                        // shows the server message.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
            }
        } else {
            // The same size switch as above; every branch here also uploads the signature file.
            switch (size) {
                case 1: {
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    // The request matches the unsigned single-image case except for the added
                    // signature part.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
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
                            .setMultipartFile("attach_file_0", new File(file))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    // The raw reply is logged here too, before e is checked.
                                    setAppLog(result, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                case 2: {
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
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
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                case 3: {
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    String file3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                    MainActivity.convertImage(imageGallery.get(2).getPath());

                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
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
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartFile("attach_file_2", "jpg", new File(file3))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                case 4: {
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    String file3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                    MainActivity.convertImage(imageGallery.get(2).getPath());

                    String file4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                    MainActivity.convertImage(imageGallery.get(3).getPath());

                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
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
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartFile("attach_file_2", "jpg", new File(file3))
                            .setMultipartFile("attach_file_3", "jpg", new File(file4))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                case 5: {
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    String file3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                    MainActivity.convertImage(imageGallery.get(2).getPath());

                    String file4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                    MainActivity.convertImage(imageGallery.get(3).getPath());

                    String file5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                    MainActivity.convertImage(imageGallery.get(4).getPath());

                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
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
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartFile("attach_file_2", "jpg", new File(file3))
                            .setMultipartFile("attach_file_3", "jpg", new File(file4))
                            .setMultipartFile("attach_file_4", "jpg", new File(file5))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                // With an empty or out-of-range gallery, the request carries the form fields and
                // the signature file only.
                default: {
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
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
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // As in the unsigned default, there is no "2307" case
                                        // here.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // The dialog closes after every outcome, the same as in the
                                    // other branches.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
            }
        }
    }

}
