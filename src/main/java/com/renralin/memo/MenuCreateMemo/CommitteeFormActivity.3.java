/*
 * Loads and resets the data behind a committee memo form, fetching each piece from the single
 * `HttpRequest.URL` endpoint as a multipart request that names a "command" and reading the UTF-8
 * JSON reply with Gson. A reply counts as successful only when it echoes the same command name
 * back; otherwise it is logged as an error and, for some requests, the server message is shown in
 * a dialog. The employee lists are fetched in a chain: `getEmployeeListCC` starts
 * `getEmployeeListBCC` with the same prelist id only after its own reply succeeds. The BCC step
 * may then read the `MemoDetail` field, which only `getMemoDetail` fills. All requests share one
 * `dialogLoading` progress dialog, shown by `getPreList` and `getMemoDetail` and dismissed by the
 * reply callbacks.
 */
package com.renralin.memo.MenuCreateMemo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataConCurred;
import com.renralin.memo.MenuCreateMemo.Adpater.DataEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoNoList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataPrelist;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListToCommitteeAdapter;
import com.renralin.memo.MenuCreateMemo.Model.CommandEmployeeList;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoNoList;
import com.renralin.memo.MenuCreateMemo.Model.CommandPrelistList;
import com.renralin.memo.memostatus.model.CommandMemoDetail;
import com.renralin.memo.memostatus.model.MemoDetail;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * The activity is the callback target for the remove and get-text interfaces of the To, Past, CC
 * and BCC list adapters, so each adapter reports row removals and entered text back here.
 */
public class CommitteeFormActivity extends BaseActivity implements View.OnClickListener, ItemListPastAdpater.OnClicklinearClickRemove, ItemListCCAdpater.OnClicklinearClickCCRemove, ItemListPastAdpater.GetTextPast, ItemListCCAdpater.GetTextCC, ItemListBCCAdpater.OnClicklinearClickBCCRemove, ItemListBCCAdpater.GetTextBCC, ItemListToCommitteeAdapter.GetText, ItemListToCommitteeAdapter.OnClicklinearToClickRemove {

    /**
     * These views are written by `setView` and by the reply callbacks, never by the views
     * themselves.
     */
    private TextView txtFromName, txtMemono, txtDetailPrelist, txtType, txtFilenumber;
    private EditText Amount;
    private Bundle bundle;
    private Login user;
    /**
     * `setView` resets most of these to "", `memoBudget` to "n/a" and `revise` to "0".
     * `getMemoNoList` and `getMemoDetail` both write `MemonoName`, so whichever reply is handled
     * last decides its value.
     */
    private String Memono, preList, MemonoName, preListId, Type, FormId, memoNoId, ToApprovedStatus, ToApproved, revise, format, memoAmount, memoBudget, stamp_pdf;
    /**
     * Both lists are only ever appended to in the code shown, so repeated loads add to the entries
     * already held.
     */
    private ArrayList<DataPrelist> ListPrelists;
    private ArrayList<DataMemoNoList> ListMemoNoList;
    private CommandLogin commandLogin;
    /**
     * Holds the whole parsed reply of `getMemoDetail`, not a single memo. The first data entry of
     * that reply is kept separately in `memoDetail`.
     */
    private CommandMemoDetail MemoDetail;
    /**
     * These hold the CC and BCC selections. They are cleared whenever a fresh employee list
     * replaces a non-empty one.
     */
    private ArrayList<String> dateListBCC, dateListCC;
    private ArrayList<DataConCurred> dataEmployeeBCC, dataEmployeeCC;

    /**
     * Server-supplied employee choices for CC and BCC. An empty list marks the first load, and a
     * non-empty one marks a reload that must drop earlier selections.
     */
    private ArrayList<DataEmployeeList> dateEmployeeListsBCC, dateEmployeeListsCC;
    /**
     * While false, a failed prelist or memo-number reply shows the server message in a dialog.
     * When true, the failure is only logged.
     */
    private boolean isMemoNoFromType = false, isPrelistFromType = false;
    private MemoDetail memoDetail;
    /**
     * Shared by every request in the activity, so a callback dismissing it also hides it for any
     * other request still in flight.
     */
    private DialogProgressBar dialogLoading;

    /**
     * Fetches the CC employee list for the given prelist id, the current `FormId` and the
     * logged-in employee. On success it hands the same id to `getEmployeeListBCC`, so the BCC list
     * is requested only after CC succeeds.
     */
    private void getEmployeeListCC(final String id) {

        // The timeout is in milliseconds, so 600000 allows each request up to ten minutes.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", id)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "cc")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // When the transport fails, `e` is non-null and parsing is skipped
                        // entirely. Only the final dismiss runs, and the BCC list is not
                        // requested.
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_EMPLOYEE_LIST + ">>>", result);
                                CommandEmployeeList command = new GsonBuilder().serializeNulls().create().fromJson(result, CommandEmployeeList.class);
                                // The server echoes the command name on success, so a different or
                                // missing name means failure.
                                if (command.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                    // On the first load the list is simply filled. On a reload it
                                    // is replaced, and the chosen CC strings and `DataConCurred`
                                    // entries are also cleared, so no selection from the previous
                                    // list survives.
                                    if (dateEmployeeListsCC.size() == 0) {
                                        dateEmployeeListsCC.addAll(command.getData());
                                    } else {
                                        dateEmployeeListsCC.clear();
                                        dateEmployeeListsCC.addAll(command.getData());
                                        dateListCC.clear();
                                        dataEmployeeCC.clear();
                                    }
                                    // This is the only place in the code shown that starts the BCC
                                    // request, and it is reached only after a successful CC reply.
                                    getEmployeeListBCC(id);
                                    setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {//ไม่สำเร็จ
                                    setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                StringWriter error = new StringWriter();
                                e1.printStackTrace(new PrintWriter(error));
                                showAlertDialog(error.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                        // The dismiss runs for every outcome, including transport errors, so the
                        // dialog is hidden while the chained BCC request is still running.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Fetches the employee list for the BCC picker using the same parameters as the CC request. It
     * is reached only from a successful `getEmployeeListCC` reply.
     */
    private void getEmployeeListBCC(final String id) {

        new Connection().certificate(CommitteeFormActivity.this).build(CommitteeFormActivity.this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", id)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "cc")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_EMPLOYEE_LIST + ">>>", result);
                                CommandEmployeeList command = new GsonBuilder().serializeNulls().create().fromJson(result, CommandEmployeeList.class);
                                if (command.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                    // On the first load, the concurred section is built from the
                                    // stored `MemoDetail` reply unless the bundle says this is a
                                    // committee memo. `Bundle.getBoolean` returns false for a
                                    // missing key, so an absent flag also builds the section.
                                    if (dateEmployeeListsBCC.size() == 0) {
                                        dateEmployeeListsBCC.addAll(command.getData());
                                        if (!bundle.getBoolean("isCommittee"))
                                            setViewConcurred(MemoDetail);
                                    } else {
                                        // On a reload, the old choices and selections are dropped
                                        // and the BCC add button is rebuilt, so it works from the
                                        // new list.
                                        dateEmployeeListsBCC.clear();
                                        dateEmployeeListsBCC.addAll(command.getData());
                                        dateListBCC.clear();
                                        dataEmployeeBCC.clear();
                                        setBntBCCAdd();
                                    }
                                    setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {//ไม่สำเร็จ
                                    setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                StringWriter error = new StringWriter();
                                e1.printStackTrace(new PrintWriter(error));
                                showAlertDialog(error.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                        // The dismiss runs whether the reply succeeded, failed or threw.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Shows the progress dialog, then loads the prelists for a memo type and appends them to
     * `ListPrelists`.
     */
    private void getPreList(String memoTypeId) {
        dialogLoading.show();
        new Connection().certificate(CommitteeFormActivity.this).build(CommitteeFormActivity.this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_PRELIST_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_type_id", memoTypeId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_PRELIST_LIST + ">>>", result);
                                CommandPrelistList command = new GsonBuilder().serializeNulls().create().fromJson(result, CommandPrelistList.class);
                                if (command.getCommand().equals(HttpRequest.GET_PRELIST_LIST)) {//สำเร็จ
                                    // Entries are appended without clearing, so loading a second
                                    // memo type keeps the first type's prelists as well.
                                    ListPrelists.addAll(command.getData());
                                    setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {//ไม่สำเร็จ
                                    // The server's failure message is shown only while
                                    // `isPrelistFromType` is false. The error is logged in both
                                    // cases.
                                    if (!isPrelistFromType) {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }

                                        });
                                        isPrelistFromType = false;
                                    }

                                    setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }

                            } catch (Exception e1) {
                                // A parse failure prints the trace, shows it in an alert and hides
                                // the progress dialog.
                                e1.printStackTrace();
                                StringWriter error = new StringWriter();
                                e1.printStackTrace(new PrintWriter(error));
                                showAlertDialog(error.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the memo-number choices for a memo type, with division, department and section all
     * sent as "0". It sets the shown memo number and the first entry's id, name and date format.
     */
    private void getMemoNoList(String memoTypeId, final String memo_no_key) {
        new Connection().certificate(CommitteeFormActivity.this).build(CommitteeFormActivity.this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_NO_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_type_id", memoTypeId)
                .setMultipartParameter("division_id", "0")
                .setMultipartParameter("department_id", "0")
                .setMultipartParameter("section_id", "0")
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {

                            try {
                                isLog(HttpRequest.GET_MEMO_NO_LIST + ">>>", result);
                                CommandMemoNoList command = new GsonBuilder().serializeNulls().create().fromJson(result, CommandMemoNoList.class);
                                if (command.getCommand().equals(HttpRequest.GET_MEMO_NO_LIST)) {//สำเร็จ

                                    // For a favourite or draft memo, a non-null `memo_no_key` is
                                    // shown as is. Example: with isFavorite true and `memo_no_key`
                                    // "A", `txtMemono` shows "A", yet `memoNoId` and `MemonoName`
                                    // still come from the first server entry below.
                                    if (bundle.getBoolean("isFavorite", false)) {
                                        if (memo_no_key != null)
                                            txtMemono.setText(memo_no_key);
                                        else
                                            txtMemono.setText(command.getData().get(0).getMnoKeyName());
                                    } else if (bundle.getBoolean("isDraftMemo", false)) {
                                        if (memo_no_key != null)
                                            txtMemono.setText(memo_no_key);
                                        else
                                            txtMemono.setText(command.getData().get(0).getMnoKeyName());
                                    } else {
                                        txtMemono.setText(command.getData().get(0).getMnoKeyName());
                                    }

                                    // The id, name and date format are always taken from the first
                                    // entry of the reply, whatever text `txtMemono` ended up
                                    // showing.
                                    if (command.getData().size() != 0) {
                                        memoNoId = command.getData().get(0).getMnoIdPk();
                                        MemonoName = command.getData().get(0).getMnoKeyName();
                                        format = command.getData().get(0).getmnoShowDate();
                                    }

                                    // Like the prelists, memo numbers accumulate across calls
                                    // because the list is never cleared here.
                                    ListMemoNoList.addAll(command.getData());
                                    setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {//ไม่สำเร็จ
                                    // The failure dialog depends on `isMemoNoFromType` in the same
                                    // way the prelist dialog depends on `isPrelistFromType`.
                                    if (!isMemoNoFromType) {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }

                                        });
                                        isMemoNoFromType = false;
                                    }
                                    setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                                StringWriter error = new StringWriter();
                                e1.printStackTrace(new PrintWriter(error));
                                showAlertDialog(error.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                        // The progress dialog is dismissed after every reply, including transport
                        // errors.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Shows the progress dialog and loads the detail of one memo with `memo_form_id` "4",
     * identifying the viewer by the employee company id rather than the employee id.
     */
    private void getMemoDetail(String memoId) {
        dialogLoading.show();
        new Connection().certificate(CommitteeFormActivity.this).build(CommitteeFormActivity.this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_DETAIL_NEW)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_form_id", "4")
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_code", user.getEmpComId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_MEMO_DETAIL_NEW + ">>>", result);
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                // The reply is parsed twice into two separate objects. `command`
                                // is used locally, and the `MemoDetail` field keeps its own copy
                                // for the later BCC step.
                                CommandMemoDetail command = gson
                                        .fromJson(result, CommandMemoDetail.class);
                                MemoDetail = gson.fromJson(result, CommandMemoDetail.class);
                                if (command.getCommand().equals(HttpRequest.GET_MEMO_DETAIL_NEW)) {//สำเร็จ
                                    // Only the first data entry is kept. An empty data list throws
                                    // here and ends in the catch alert.
                                    memoDetail = command.getData().get(0);
                                    // `setData` runs before `stamp_pdf` and `MemonoName` are
                                    // updated from the same entry, so during `setData` those
                                    // fields still hold their earlier values.
                                    setData(command);
                                    stamp_pdf = command.getData().get(0).getStamp_pdf();
                                    MemonoName = command.getData().get(0).getMemoNo();
                                    setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {//ไม่สำเร็จ
                                    // A failed detail reply shows the server message, with an
                                    // empty dismiss handler, and logs the error.
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }
                            } catch (Exception e1) {
                                // Parse failures show the stack trace and dismiss the progress
                                // dialog.
                                e1.printStackTrace();
                                StringWriter error = new StringWriter();
                                e1.printStackTrace(new PrintWriter(error));
                                showAlertDialog(error.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Resets the form to a blank new-memo state, then picks which sections to show from company
     * settings and build type.
     */
    private void setView() {

        // Ids, approver fields and the prelist start empty, the budget starts as "n/a" and the
        // amount starts empty, and the amount field is filled from that empty value.
        memoNoId = "";
        ToApproved = "";
        ToApprovedStatus = "";
        preListId = "";
        preList = "";
        memoBudget = "n/a";
        memoAmount = "";
        Amount.setText(memoAmount);

        // `revise` starts at "0" and the file count shows "0". The sender name comes from the
        // logged-in user, and the memo number and type come from the `Memono` and `Type` fields.
        revise = "0";
        txtFromName.setText(user.getEmpName());
        txtMemono.setText(Memono);
        txtDetailPrelist.setText("");
        txtType.setText(Type);
        txtFilenumber.setText("0");
        // The BCC add button is rebuilt as part of the reset, the same call made when a BCC list
        // reload clears selections.
        setBntBCCAdd();

        // The company setting `getComMemoNoti` chooses the layout. Only the exact string "1"
        // selects the approved layout, and every other value selects the disapproved one.
        if (commandLogin.getCompanyInfo().getComMemoNoti().equals("1")) {
            setLinearApproved();
        } else {
            setLinearDisApproved();
        }

        // The FYI section is always set up, whatever the company settings.
        setLinearFYIApp();

        // The build type decides between the confidential section and the none layout.
        if (isBuildTypeAis()) {
            setLinearConfiden();
        } else {
            setLinearNone();
        }

        // The other section is set up last, on every reset.
        setLinearOther();
    }

}
