/*
 * Builds the committee memo form screen. It reads the logged-in user, then picks a mode (revise,
 * copy, draft, favorite or new committee memo) from the launching intent's "data" bundle. Each
 * mode fetches form formats and memo types as multipart posts to HttpRequest.URL, parses the
 * replies with Gson, and writes the default choices into fields and into that shared bundle. The
 * new-committee mode also loads approvers and employees, and the employee callback chains on to
 * the CC fetch. Requests read user.getEmpId() and FormId, so getUserData must run before
 * getIntentData, and the callbacks arrive asynchronously in any order.
 */
package com.renralin.memo.MenuCreateMemo;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataApproveList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoFormList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoTypeList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataPast;
import com.renralin.memo.MenuCreateMemo.Adpater.DataTo;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemApprocveList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListToCommitteeAdapter;
import com.renralin.memo.MenuCreateMemo.Model.CommandApproveList;
import com.renralin.memo.MenuCreateMemo.Model.CommandEmployeeList;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoFrom;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoTypeList;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the row callbacks of the past, CC, BCC and committee To adapters, so those lists can
 * ask this screen for text and report row removals.
 */
public class CommitteeFormActivity extends BaseActivity implements View.OnClickListener, ItemListPastAdpater.OnClicklinearClickRemove, ItemListCCAdpater.OnClicklinearClickCCRemove, ItemListPastAdpater.GetTextPast, ItemListCCAdpater.GetTextCC, ItemListBCCAdpater.OnClicklinearClickBCCRemove, ItemListBCCAdpater.GetTextBCC, ItemListToCommitteeAdapter.GetText, ItemListToCommitteeAdapter.OnClicklinearToClickRemove {

    /**
     * A single loading dialog is shared by every request. Any callback that dismisses it hides it
     * even while other requests are still running.
     */
    private DialogProgressBar dialogLoading;

    private SharedPreferences sharedPreferences;
    /**
     * Parsed from the "login" preference JSON. It is held apart from user, which comes from
     * BaseActivity.getUserLogin().
     */
    private CommandLogin commandLogin;
    /**
     * Supplies the employee_id that getForm, getApproveList and getEmployeeList post, so it must
     * be set before any of them runs.
     */
    private Login user;
    /**
     * Points at the intent's own "data" bundle, not at a copy. Every putString and putBoolean,
     * including those made later in callbacks (show_company, company_logo, TypejsonSend), writes
     * into that same object.
     */
    private Bundle bundle;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private LinearLayout layout_approve, linearNone;
    private AppCompatImageView btnBack, fabBg;
    private RelativeLayout relative_agree_day, RelativeAmount, RelativeCurrent;
    private ImageView imagegetComittee;
    private RelativeLayout layout_cc, layout_bcc;
    private RelativeLayout rlto, rlto_more;
    private TextView txtFromName;
    private TextView txtType, textFormat;

    /**
     * Assigned only in getApproveList's branch for a reply whose command does not match.
     */
    private ItemListToCommitteeAdapter itemListToCommitteeAdapter;

    /**
     * isSelectMemoType turns true after a successful form-list reply. isMemoTypeAmount is set true
     * by setThemeColor and by a memo type whose amount is "0", and no shown code sets it back to
     * false.
     */
    private boolean isSelectMemoType = false, isMemoTypeAmount = false;

    /**
     * memoFormatId and memoShowComName come from the default form format; memoTypeId comes from
     * the default memo type.
     */
    private String memoId, memoFormatId, memoTypeId, memoShowComName;
    /**
     * FormId is read from the bundle's "memoForm" key and sent as form_id and as memo_form_id.
     * Type holds the default memo type's name.
     */
    private String FormId, Type;
    /**
     * typeAmountNo is "0" or "1", following the default type's amount field. typeJsonSend is the
     * JSON text also stored under "TypejsonSend".
     */
    private String typeAmountNo, typeJsonSend;

    /**
     * Selection lists for the past and To rows. getEmployeeList clears dateListpast, and
     * getApproveList clears dateListTo, when fresh data replaces an older list.
     */
    private ArrayList<String> dateListpast, dateListTo;
    private ArrayList<DataPast> dataEmployeePast;
    private ArrayList<DataTo> dataEmployeeTo;
    private ArrayList<DataApproveList> dataApproveLists;
    /**
     * Receives the ItemApprocveList adapter built over dataApproveLists.
     */
    private AutoCompleteTextView To;
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    /**
     * Filled by addAll in the form and memo-type callbacks, so calling either request again
     * appends duplicates rather than replacing the list.
     */
    private ArrayList<DataMemoTypeList> ListMemoTypeList;
    private ArrayList<DataMemoFormList> listMemoForm;

    /**
     * Applies the theme colours and also sets layout state and click handlers. Every view field
     * used here must already be assigned, or the first call on a null view throws
     * NullPointerException.
     */
    private void setThemeColor() {
        changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
        // change drawable
        btnBack.setColorFilter(ThemeColorAis.BACK);
        fabBg.setColorFilter(ThemeColorAis.FAB);

        appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
        appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
        setViewFabByAis(this, true);

        // Shows the agree-day row and hides linearNone whatever memo type is later chosen.
        relative_agree_day.setVisibility(View.VISIBLE);
        linearNone.setVisibility(View.GONE);

        // Marks the memo as amount-free before any memo type reply arrives. getMemoTypeList can
        // only confirm this, never undo it.
        isMemoTypeAmount = true;

        // The committee picker opens from both the image and the "from" name text, so both taps
        // reach the same showDialogComittee.
        imagegetComittee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogComittee();
            }
        });

        txtFromName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogComittee();
            }
        });
    }

    /**
     * Sets the visible rows for this layout: To is shown only in its expanded rlto_more form, CC
     * is shown, and BCC, approve, amount and currency rows are hidden.
     */
    private void setHintVerAis() {
        // BCC is both disabled and hidden (further down), so it cannot receive taps even if
        // another path makes it visible again.
        layout_bcc.setEnabled(false);
        layout_approve.setVisibility(View.GONE);
        rlto.setVisibility(View.GONE);
        rlto_more.setVisibility(View.VISIBLE);
        layout_cc.setVisibility(View.VISIBLE);
        layout_bcc.setVisibility(View.GONE);
        relative_agree_day.setVisibility(View.VISIBLE);
        RelativeAmount.setVisibility(View.GONE);
        RelativeCurrent.setVisibility(View.GONE);
    }

    private void getUserData() {
        // Rebuilds the login command from the JSON stored under "login", with a Gson that keeps
        // null fields.
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();
    }

    /**
     * The flags are tested in a fixed order and only the first true one acts, so an extras bundle
     * with both isRevise and isCopy follows the revise path. Bundle.getBoolean returns false for
     * an absent key. If no flag is true, no request starts and bundle stays unassigned.
     */
    private void getIntentData() {
        // edit memo
        if (getIntent().getExtras().getBundle("data").getBoolean("isRevise")) {
            bundle = new Bundle();
            // The fresh Bundle from the previous line is replaced at once, so the writes below go
            // into the intent's own "data" bundle.
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            // Copies the memo id under "MemonoID" so later code can read it under that key.
            bundle.putString("MemonoID", bundle.getString("memoId"));
            bundle.putBoolean("isRevise", true);
            memoId = bundle.getString("memoId");
            getForm();
            // Passing true makes the memo-type callback skip the memo-number and approver fetches,
            // because getMemoDetail loads the existing memo instead.
            getMemoTypeList(true);
            getMemoDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isCopy")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            bundle.putString("MemonoID", bundle.getString("memoId"));
            memoId = bundle.getString("memoId");
            bundle.putBoolean("isCopy", true);
            getForm();
            getMemoTypeList(true);
            getMemoDetail(memoId);

        }

        else if (getIntent().getExtras().getBundle("data").getBoolean("isDraftMemo")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            bundle.putString("MemonoID", bundle.getString("memoId"));
            bundle.putBoolean("isDraftMemo", true);
            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList(true);
            getMemoDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isFavorite")) {
            // The favorite path never writes "MemonoID" or a mode flag; it only loads form, types
            // and the memo detail.
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList(true);
            getMemoDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isCommittee")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            bundle.putBoolean("isCommittee", true);

            // A new committee memo has no stored id, so "0" is used and then sent as prelist_id in
            // the employee request.
            memoId = "0";
            getForm();
            // Passing false lets the memo-type callback fetch memo numbers and approvers for the
            // default type.
            getMemoTypeList(false);
            getEmployeeList(memoId);
            // setView runs right away, before any of the three requests above has answered.
            setView();
        }
    }

    /**
     * Posts GET_FORM_LIST with show_form_format "1". The reply's default format fills textFormat,
     * memoFormatId and memoShowComName, and its company display settings go into the bundle.
     */
    private void getForm() {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_FORM_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("show_form_format", "1")
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_FORM_LIST + ">>>", result);
                                CommandMemoFrom commandMemoFrom = new GsonBuilder().serializeNulls().create().fromJson(result, CommandMemoFrom.class);
                                // The reply echoes the command name. Any other command is treated
                                // as a server-side refusal, and its message is shown.
                                if (commandMemoFrom.getCommand().equals(HttpRequest.GET_FORM_LIST)) {
                                    listMemoForm.addAll(commandMemoFrom.getData());

                                    if (commandMemoFrom.getData().size() != 0) {
                                        for (int i = 0; i < commandMemoFrom.getData().size(); i++) {
                                            // Every entry whose id equals getDefualt_id() is
                                            // applied, so the last matching entry wins. If none
                                            // matches, the format text and ids keep their earlier
                                            // values.
                                            if (commandMemoFrom.getData().get(i).getMemoIdPk().equals(commandMemoFrom.getDefualt_id())) {
                                                textFormat.setText(commandMemoFrom.getData().get(i).getMemoFormName());
                                                memoFormatId = commandMemoFrom.getData().get(i).getMemoIdPk();
                                                memoShowComName = commandMemoFrom.getData().get(i).getShow_company_name();

                                                bundle.putString("show_company", commandMemoFrom.getData().get(i).getShow_company());
                                                bundle.putString("company_logo", commandMemoFrom.getData().get(i).getCompany_logo());
                                            }
                                        }
                                    }

                                    // Set after any matching reply, even when no default format
                                    // was found.
                                    isSelectMemoType = true;
                                    setAppLog(commandMemoFrom.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(commandMemoFrom.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                    setAppLog(commandMemoFrom.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }

                            } catch (Exception ez) {
                                ez.printStackTrace();
                                StringWriter sw = new StringWriter();
                                ez.printStackTrace(new PrintWriter(sw));
                                showAlertDialog(sw.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Runs on every path, so after the catch block the dialog is dismissed a
                        // second time.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Posts GET_MEMO_TYPE_LIST for FormId. The default memo type supplies txtType, memoTypeId,
     * Type, the amount flag and a small JSON payload. Only when isEdit is false does it also start
     * the memo-number and approver requests.
     */
    private void getMemoTypeList(boolean isEdit) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_TYPE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("form_id", FormId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // When e is not null, nothing is shown or changed, and the dialog is
                        // dismissed only from the catch block below.
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_MEMO_TYPE_LIST + ">>>", result);
                                CommandMemoTypeList commandMemoTypeList = new GsonBuilder().serializeNulls().create().fromJson(result, CommandMemoTypeList.class);
                                if (commandMemoTypeList.getCommand().equals(HttpRequest.GET_MEMO_TYPE_LIST)) {
                                    ListMemoTypeList.addAll(commandMemoTypeList.getData());

                                    if (commandMemoTypeList.getData().size() != 0) {
                                        for (int i = 0; i < commandMemoTypeList.getData().size(); i++) {
                                            // Each entry whose id equals getDefualt_id() is
                                            // applied, so the last matching entry wins.
                                            if (commandMemoTypeList.getData().get(i).getMemoTypeId().equals(commandMemoTypeList.getDefualt_id())) {
                                                txtType.setText(commandMemoTypeList.getData().get(i).getMemoTypeName());
                                                memoTypeId = commandMemoTypeList.getData().get(i).getMemoTypeId();
                                                Type = commandMemoTypeList.getData().get(i).getMemoTypeName();

                                                if (isEdit == false) {
                                                    // The memo-number and approver requests start only
                                                    // after the default type is known, because both take
                                                    // its id.
                                                    getMemoNoList(commandMemoTypeList.getData().get(i).getMemoTypeId(), "");
                                                    getApproveList(commandMemoTypeList.getData().get(i).getMemoTypeId());
                                                }

                                                // Builds
                                                // {"memo_type":[{"memo_type_id":id,"memo_type_name":name}]}.
                                                // A JSONException from put falls into the catch
                                                // below.
                                                JSONObject typeTojon = new JSONObject();
                                                JSONArray jsArray = new JSONArray();
                                                JSONObject book = new JSONObject();
                                                book.put("memo_type_id", commandMemoTypeList.getData().get(i).getMemoTypeId());
                                                book.put("memo_type_name", commandMemoTypeList.getData().get(i).getMemoTypeName());
                                                jsArray.put(book);
                                                typeTojon.put("memo_type", jsArray);
                                                bundle.putString("TypejsonSend", typeTojon.toString());
                                                typeJsonSend = typeTojon.toString();

                                                // An amount value of "0" gives typeAmountNo "0" and
                                                // confirms isMemoTypeAmount; any other value gives
                                                // "1" and leaves the flag untouched.
                                                if (commandMemoTypeList.getData().get(i).getMemoTypeAmount().equals("0")) {
                                                    typeAmountNo = "0";
                                                    isMemoTypeAmount = true;

                                                } else {
                                                    typeAmountNo = "1";
                                                }
                                            }
                                        }
                                    }
                                    setAppLog(commandMemoTypeList.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    // A reply with a different command is only logged, with no
                                    // alert.
                                    setAppLog(commandMemoTypeList.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }

                            } catch (Exception ez) {
                                ez.printStackTrace();
                                StringWriter sw = new StringWriter();
                                ez.printStackTrace(new PrintWriter(sw));
                                showAlertDialog(sw.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Posts GET_APPROVE_LIST for memo type s with prelist_id "0", then replaces dataApproveLists
     * with the reply's rows.
     */
    private void getApproveList(String s) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_APPROVE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("prelist_id", "0")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_type_id", s)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_APPROVE_LIST + ">>>", result);
                                CommandApproveList commandApproveList = new GsonBuilder().serializeNulls().create().fromJson(result, CommandApproveList.class);
                                if (commandApproveList.getCommand().equals(HttpRequest.GET_APPROVE_LIST)) {
                                    // The reply is appended first, so the check below reaches the
                                    // else branch whenever the list is non-empty afterwards. For
                                    // example, 2 old rows plus 3 new ones gives 5, so the list is
                                    // cleared, refilled with the 3 new rows, and the To selections
                                    // are emptied.
                                    dataApproveLists.addAll(commandApproveList.getData());
                                    if (dataApproveLists.size() == 0) {
                                        dataApproveLists.addAll(commandApproveList.getData());

                                    } else {
                                        dataApproveLists.clear();
                                        dataApproveLists.addAll(commandApproveList.getData());

                                        // Earlier To choices were made against the old approver
                                        // list, so they are dropped together with it.
                                        dateListTo.clear();
                                        dataEmployeeTo.clear();
                                    }
                                    setAppLog(commandApproveList.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    // In this branch the To adapters are built over whatever
                                    // dataApproveLists already holds, and the approver adapter is
                                    // attached to To.
                                    ItemApprocveList adapter = new ItemApprocveList(CommitteeFormActivity.this, R.layout.itemdialogmemolist, dataApproveLists);
                                    itemListToCommitteeAdapter = new ItemListToCommitteeAdapter(CommitteeFormActivity.this, dateListTo, dataApproveLists, 0);
                                    To.setAdapter(adapter);
                                    setAppLog(commandApproveList.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                StringWriter sw = new StringWriter();
                                ex.printStackTrace(new PrintWriter(sw));
                                showAlertDialog(sw.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                        // Dismisses the dialog on every path, including network errors, where
                        // nothing else happens.
                        dialogLoading.dismiss();
                    }
                });

    }

    /**
     * Posts GET_EMPLOYEE_LIST with user_type "concurred" for prelist id and FormId. On a matching
     * reply it refreshes dateEmployeeLists and then starts the CC employee request with the same
     * id.
     */
    private void getEmployeeList(String id) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", id)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "concurred")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_EMPLOYEE_LIST + ">>>", result);
                                CommandEmployeeList commandEmployeeList = new GsonBuilder().serializeNulls().create().fromJson(result, CommandEmployeeList.class);
                                if (commandEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                    // The first load only fills the list. A later load replaces it
                                    // and empties the past selections that referred to the old
                                    // rows.
                                    if (dateEmployeeLists.size() == 0) {
                                        dateEmployeeLists.addAll(commandEmployeeList.getData());

                                    } else {
                                        dateEmployeeLists.clear();
                                        dateEmployeeLists.addAll(commandEmployeeList.getData());

                                        dateListpast.clear();
                                        dataEmployeePast.clear();
                                    }

                                    // The CC request starts only after a matching reply, so a
                                    // refused or failed employee request never loads CC data.
                                    getEmployeeListCC(id);
                                    setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    // A reply with a different command is only logged, and the
                                    // loading dialog is left as it is.
                                    setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                StringWriter sw = new StringWriter();
                                ex.printStackTrace(new PrintWriter(sw));
                                // Shows the stack trace text, then dismisses the shared loading
                                // dialog.
                                showAlertDialog(sw.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                    }
                });
    }

}
