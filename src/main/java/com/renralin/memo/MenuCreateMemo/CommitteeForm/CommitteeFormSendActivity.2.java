package com.renralin.memo.MenuCreateMemo.CommitteeForm;
import android.net.Uri;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity for a committee-form memo. The string fields below hold the values that saveDraftMemo
 * sends as multipart parts.
 */
public class CommitteeFormSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {

    /**
     * Supplies employee_id for every request, so it has to be set before saveDraftMemo runs.
     */
    private Login user;

    /**
     * Opened at the start of saveDraftMemo and closed at the end of each request callback.
     */
    private DialogProgressBar dialogLoading;

    //Image File
    private ArrayList<Uri> imageGallery;

    private String memoId;
    private String memoFormatId;
    private String formId;
    private String preListId;
    private String preList;
    private String memoNoId;
    /**
     * One value feeds two request parts, notice_type and stamp_pdf.
     */
    private String ToApprovedStatus;
    private String agreeDay;
    private String from_type;

    private String toJsonSend;
    /**
     * These fields start as empty strings, so their parts carry an empty value when nothing
     * assigns them. The other string fields have no initial value here.
     */
    private String CCjsonSend = "";
    private String BCCjsonSend = "";
    private String pastJsonSend;
    private String typeJsonSend;
    private String memoBudget;
    private String memoAmount = "";
    private String Detail;
    private String FYIID = "";
    private String FYIID2 = "";
    private String currency = "";

    // Saves the memo as a draft, attaching the selected images (up to five) as separate files.
    private void saveDraftMemo() {
        // The count picks a branch that attaches exactly that many files, in list order, named
        // attach_file_0 up to attach_file_(n-1). For three images the parts are attach_file_0,
        // attach_file_1 and attach_file_2. The six requests below differ only in their file parts,
        // so a change to a shared part name, the timeout or the reply handling has to be repeated
        // in every branch.
        int imagesize = imageGallery.size();
        // Shown before any path resolution or image conversion, so it covers preparing the files
        // as well as the upload. Every callback below dismisses it.
        dialogLoading.show();
        if (imagesize == 1) {
            // Each image URI is first resolved to a file path through FileUtils. The upload then
            // reads that path through new File(file1).
            String file1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
            // MainActivity.convertImage is called for each image before the request is built.
            MainActivity.convertImage(imageGallery.get(0).getPath());

            // The timeout is 600000 ms, which is ten minutes. Some fields go out under other part
            // names: ToApprovedStatus is sent twice, as notice_type and as stamp_pdf. FYIID
            // becomes document_type, FYIID2 becomes type_style, typeJsonSend becomes memo_type and
            // pastJsonSend becomes concurred_employee. The response body is decoded as UTF-8.
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoId)
                    .setMultipartParameter("memo_form_id", formId)
                    .setMultipartParameter("notice_type", ToApprovedStatus)
                    .setMultipartParameter("memo_no_id", memoNoId)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("prelist_name",preList)
                    .setMultipartParameter("memo_format_id",memoFormatId)
                    .setMultipartParameter("memo_type",typeJsonSend)
                    .setMultipartParameter("memo_budget",memoBudget)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("to_employee", toJsonSend)
                    .setMultipartParameter("concurred_employee", pastJsonSend)
                    .setMultipartParameter("cc_employee", CCjsonSend)
                    .setMultipartParameter("bcc_employee", BCCjsonSend)
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("document_type",FYIID)
                    .setMultipartParameter("type_style",FYIID2)
                    .setMultipartParameter("stamp_pdf",ToApprovedStatus)

                    .setMultipartParameter("currency_type", currency)

                    .setMultipartFile("attach_file_0", "jpg", new File(file1))

                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("agree_day", agreeDay)
                    .setMultipartParameter("from_type", from_type)
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                // The reply body is parsed into Command. Its command code picks
                                // the dialog, and its message is shown on the generic failure
                                // path.
                                Command resData = gson.fromJson(result, Command.class);
                                // Success is recognised only when the reply echoes the command
                                // code that was sent, HttpRequest.SAVE_DRAFT_MEMO_NEW. Any other
                                // code, including "2207", takes a failure path.
                                if (resData.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                                    // The success dialog is the only one whose dismiss listener
                                    // acts: closing it calls openActivityFinish with
                                    // DraftMemoActivity. The log line below is written as soon as
                                    // the dialog is shown, not when it is dismissed.
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            openActivityFinish(DraftMemoActivity.class);
                                        }
                                    });
                                    // The log entry is the reply code, a colon, then
                                    // Configs.Success. A reply code C is therefore logged as "C:"
                                    // followed by that constant.
                                    setAppLog(resData.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else if (resData.getCommand().equals("2207")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(resData.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            // Runs on every outcome, after whichever alert was shown, so the
                            // loading dialog opened at the start of the method closes once the
                            // callback fires.
                            dialogLoading.dismiss();
                        }
                    });

        } else if (imagesize == 2) {
            // Same flow as the one-image branch, with a second file sent as attach_file_1.
            String file1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String file2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoId)
                    .setMultipartParameter("memo_form_id", formId)
                    .setMultipartParameter("notice_type", ToApprovedStatus)
                    .setMultipartParameter("memo_no_id", memoNoId)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("prelist_name",preList)
                    .setMultipartParameter("memo_format_id",memoFormatId)
                    .setMultipartParameter("memo_type",typeJsonSend)
                    .setMultipartParameter("memo_budget",memoBudget)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("to_employee", toJsonSend)
                    .setMultipartParameter("concurred_employee", pastJsonSend)
                    .setMultipartParameter("cc_employee", CCjsonSend)
                    .setMultipartParameter("bcc_employee", BCCjsonSend)
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("document_type", FYIID)
                    .setMultipartParameter("type_style",FYIID2)
                    .setMultipartParameter("stamp_pdf",ToApprovedStatus)

                    .setMultipartParameter("currency_type", currency)

                    .setMultipartFile("attach_file_0", "jpg", new File(file1))
                    .setMultipartFile("attach_file_1", "jpg", new File(file2))

                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("agree_day", agreeDay)
                    .setMultipartParameter("from_type", from_type)
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Command resData = gson.fromJson(result, Command.class);
                                if (resData.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            openActivityFinish(DraftMemoActivity.class);
                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else if (resData.getCommand().equals("2207")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(resData.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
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

        } else if (imagesize == 3) {
            // Same flow with three files, sent as attach_file_0 through attach_file_2.
            String file1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String file2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String file3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoId)
                    .setMultipartParameter("memo_form_id", formId)
                    .setMultipartParameter("notice_type", ToApprovedStatus)
                    .setMultipartParameter("memo_no_id", memoNoId)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("prelist_name",preList)
                    .setMultipartParameter("memo_format_id",memoFormatId)
                    .setMultipartParameter("memo_type",typeJsonSend)
                    .setMultipartParameter("memo_budget",memoBudget)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("to_employee", toJsonSend)
                    .setMultipartParameter("concurred_employee", pastJsonSend)
                    .setMultipartParameter("cc_employee", CCjsonSend)
                    .setMultipartParameter("bcc_employee", BCCjsonSend)
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("document_type",FYIID)
                    .setMultipartParameter("type_style",FYIID2)
                    .setMultipartParameter("stamp_pdf",ToApprovedStatus)

                    .setMultipartParameter("currency_type", currency)

                    .setMultipartFile("attach_file_0", "jpg", new File(file1))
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
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Command resData = gson.fromJson(result, Command.class);
                                if (resData.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            openActivityFinish(DraftMemoActivity.class);
                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else if (resData.getCommand().equals("2207")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(resData.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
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
        } else if (imagesize == 4) {
            // Same flow with four files, sent as attach_file_0 through attach_file_3.
            String file1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
            MainActivity.convertImage(file1);
            String file2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String file3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String file4 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoId)
                    .setMultipartParameter("memo_form_id", formId)
                    .setMultipartParameter("notice_type", ToApprovedStatus)
                    .setMultipartParameter("memo_no_id", memoNoId)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("prelist_name",preList)
                    .setMultipartParameter("memo_format_id",memoFormatId)
                    .setMultipartParameter("memo_type",typeJsonSend)
                    .setMultipartParameter("memo_budget",memoBudget)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("to_employee", toJsonSend)
                    .setMultipartParameter("concurred_employee", pastJsonSend)
                    .setMultipartParameter("cc_employee", CCjsonSend)
                    .setMultipartParameter("bcc_employee", BCCjsonSend)
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("document_type",FYIID)
                    .setMultipartParameter("type_style",FYIID2)
                    .setMultipartParameter("stamp_pdf",ToApprovedStatus)

                    .setMultipartParameter("currency_type", currency)

                    .setMultipartFile("attach_file_0", "jpg", new File(file1))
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
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Command resData = gson.fromJson(result, Command.class);
                                if (resData.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            openActivityFinish(DraftMemoActivity.class);
                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else if (resData.getCommand().equals("2207")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(resData.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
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
        } else if (imagesize == 5) {
            // Same flow with five files, sent as attach_file_0 through attach_file_4. This is the
            // largest count that gets any attachments.
            String file1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String file2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String file3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String file4 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String file5 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoId)
                    .setMultipartParameter("memo_form_id", formId)
                    .setMultipartParameter("notice_type", ToApprovedStatus)
                    .setMultipartParameter("memo_no_id", memoNoId)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("prelist_name",preList)
                    .setMultipartParameter("memo_format_id",memoFormatId)
                    .setMultipartParameter("memo_type",typeJsonSend)
                    .setMultipartParameter("memo_budget",memoBudget)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("to_employee", toJsonSend)
                    .setMultipartParameter("concurred_employee", pastJsonSend)
                    .setMultipartParameter("cc_employee", CCjsonSend)
                    .setMultipartParameter("bcc_employee", BCCjsonSend)
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("document_type",FYIID)
                    .setMultipartParameter("type_style",FYIID2)
                    .setMultipartParameter("stamp_pdf",ToApprovedStatus)

                    .setMultipartParameter("currency_type", currency)

                    .setMultipartFile("attach_file_0", "jpg", new File(file1))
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
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Command resData = gson.fromJson(result, Command.class);
                                if (resData.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            openActivityFinish(DraftMemoActivity.class);
                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else if (resData.getCommand().equals("2207")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(resData.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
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
            // Reached when the list holds zero images or any count other than one to five. The
            // request carries the same fields as the other branches but has no attach_file parts
            // and converts no images. Unlike the other callbacks, this one has no separate "2207"
            // case, so that reply shows the server's own message.
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoId)
                    .setMultipartParameter("memo_form_id", formId)
                    .setMultipartParameter("notice_type", ToApprovedStatus)
                    .setMultipartParameter("memo_no_id", memoNoId)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("prelist_name",preList)
                    .setMultipartParameter("memo_format_id",memoFormatId)
                    .setMultipartParameter("memo_type",typeJsonSend)
                    .setMultipartParameter("memo_budget",memoBudget)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("to_employee", toJsonSend)
                    .setMultipartParameter("concurred_employee", pastJsonSend)
                    .setMultipartParameter("cc_employee", CCjsonSend)
                    .setMultipartParameter("bcc_employee", BCCjsonSend)
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("document_type",FYIID)
                    .setMultipartParameter("type_style",FYIID2)
                    .setMultipartParameter("stamp_pdf",ToApprovedStatus)

                    .setMultipartParameter("currency_type", currency)

                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("agree_day", agreeDay)
                    .setMultipartParameter("from_type", from_type)
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Command resData = gson.fromJson(result, Command.class);
                                // Same success check as the other branches: the reply must echo
                                // HttpRequest.SAVE_DRAFT_MEMO_NEW.
                                if (resData.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            openActivityFinish(DraftMemoActivity.class);
                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(resData.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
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

    }

}
