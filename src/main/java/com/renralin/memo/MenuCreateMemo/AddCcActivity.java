/*
 * Lets the user view and change the CC list of an existing memo, then send it to the server.
 * Startup reads the memo and form ids from the intent's "data" bundle and runs three requests in a
 * chain: memo detail, then employees of type "concurred", then employees of type "cc". The last
 * reply fills the search candidates and builds the first rows from the memo's current CC entries.
 * The user adds rows through a search dialog and edits or removes them through adapter callbacks,
 * and three parallel lists stay index-aligned throughout. Save builds a "cc_emp" JSON array, posts
 * UPDATE_CC and, on success, finishes with RESULT_OK.
 */
package com.renralin.memo.MenuCreateMemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataConCurred;
import com.renralin.memo.MenuCreateMemo.Adpater.DataEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListAddCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListSearchAdapter;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.MenuCreateMemo.Model.CommandEmployeeList;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.model.BCCEmp;
import com.renralin.memo.memostatus.model.CommandMemoDetail;
import com.renralin.memo.memostatus.model.MemoDetail;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on its own buttons and both callbacks of ItemListAddCCAdpater, so a row's remove
 * action and text edit arrive in OnClicklinearClickCCRemove and GetTextCC on this instance.
 */
public class AddCcActivity extends BaseActivity implements View.OnClickListener, ItemListAddCCAdpater.OnClicklinearClickCCRemove, ItemListAddCCAdpater.GetTextCC {

    /**
     * The "data" bundle from the starting intent, also used as a scratch store that gains
     * "isAddCc", "EmployeeCC", "dateCC" and "dataEmployeeCC" entries as the user works.
     */
    private Bundle bundle;
    private AppCompatImageView btnBack;
    private Button bntCCAdd, buttonCcSend;
    private ListView ListCC;
    /**
     * dateListCC holds the row labels shown in ListCC and dateListIdCC the matching ids; a group
     * row stores its group name as the id. Every add, remove and edit touches the same index in
     * both lists and in dataEmployeeCC, which keeps them aligned.
     */
    private ArrayList<String> dateListCC, dateListIdCC;
    /**
     * One DataConCurred per row, carrying id, name, position initial, sequence, group and group
     * id; conFirmView turns these into the request payload.
     */
    private ArrayList<DataConCurred> dataEmployeeCC;
    private ItemListAddCCAdpater itemListCC;
    private DataConCurred dataConCurred;
    /**
     * Candidates from the request with user type "concurred". Each reply of that request replaces
     * the whole list.
     */
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    /**
     * Candidates from the request with user type "cc". The search dialog shows this list, and
     * setItemBtnCCAdd reads from it by position.
     */
    private ArrayList<DataEmployeeList> dateEmployeeListsCC;
    private DialogProgressBar dialogLoading;
    private CommandLogin commandLogin;
    private Login user;
    private SharedPreferences sharedPreferences;
    private RelativeLayout rootView;
    private SharedPreferences.Editor editor;
    /**
     * Number of rows built from the memo's existing CC entries in setViewConcurred. It is passed
     * to every new adapter and stays 0 until that method runs.
     */
    private int isSizeOrgCC = 0;

    public static final String ID = "id";
    public static final String TYPE = "type";

    /**
     * memoId, formId, group and type come from the intent bundle. posInitial, empComId, Group and
     * GroupId are overwritten by each GetTextCC call and read when setViewConcurred writes its
     * JSON.
     */
    String memoId, formId, posInitial, empComId, group, type, Group, GroupId;
    /**
     * memoDetail keeps the first record of the detail reply; MemoDetail below keeps the whole
     * parsed reply, which setViewConcurred reads later.
     */
    private MemoDetail memoDetail;
    private CommandMemoDetail MemoDetail;
    /**
     * Text in the search field at the moment the search dialog closed.
     */
    private String text;
    /**
     * Payload sent as "cc_employee" by updateCc. Several methods write it, but conFirmView
     * rebuilds it right before every send.
     */
    String ccJsonSend = "";


    /**
     * Order matters here. The progress dialog, the lists and the user must exist before
     * getIntentData, because it starts the first request, whose callbacks show the dialog, fill
     * the lists and read the user's ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cc);
        createProgressDialog();
        // getUserData reads the stored "login" entry from these preferences.
        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        bindView();
        setUpView();
        getUserData();
        getIntentData();

    }


    private void bindView() {
        ListCC = findViewById(R.id.list_cc_past);
        bntCCAdd = findViewById(R.id.bnt_cc_add);
        // rootView anchors the duplicate-name Snackbar shown by GetTextCC.
        rootView = findViewById(R.id.activity_add_cc);
        btnBack = findViewById(R.id.btn_back);
        buttonCcSend = findViewById(R.id.buttonSave);
    }

    private void setUpView() {
        btnBack.setOnClickListener(this);
        bntCCAdd.setOnClickListener(this);
        buttonCcSend.setOnClickListener(this);
        // These lists are created once here and later only cleared and refilled, never reassigned,
        // so adapters built on them keep seeing the same objects.
        dateListCC = new ArrayList<>();
        dateListIdCC = new ArrayList<>();
        dataEmployeeCC = new ArrayList<>();
        dateEmployeeLists = new ArrayList<>();
        dateEmployeeListsCC = new ArrayList<>();
    }

    /**
     * Parses the stored login JSON and takes the user from the base class; user supplies the
     * employee ids sent with every request on this screen.
     */
    private void getUserData() {
        commandLogin = new GsonBuilder().serializeNulls().create()
                .fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();

    }


    /**
     * Reads the memo identifiers and starts the load chain. The intent must carry a bundle under
     * "data"; otherwise the lookup yields null and reading memoId throws.
     */
    private void getIntentData() {
        bundle = new Bundle();
        bundle = getIntent().getExtras().getBundle("data");
        memoId = bundle.getString("memoId");
        group = bundle.getString("group");
        type = bundle.getString("type");
        formId = bundle.getString("memoForm");
        bundle.putBoolean("isAddCc", true);
        getMemoDetail(memoId);

    }

    /**
     * Back goes through normal back navigation, the add button opens the search dialog, and save
     * goes to conFirmView, which builds the payload and sends it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.bnt_cc_add:
                setBntCCAdd();
                break;

            case R.id.buttonSave:
                conFirmView();
                break;
        }
    }

    private void setData(CommandMemoDetail memoDetail) {
        String employeeCC = bundle.getString("EmployeeCC");
        bundle.putString("EmployeeCC", employeeCC);
    }

    /**
     * Builds the first rows from the memo's CC entries once the candidate list has arrived. An
     * entry with a non-empty id and a name becomes a person row labelled by name. Otherwise, an
     * entry of group "1" becomes a group row whose group name is both label and id. Any other
     * entry is skipped, so the three lists stay aligned. Each row's sequence is the entry's index
     * in the reply, so skipped entries leave gaps, e.g. sequences "0" and "2".
     */
    private void setViewConcurred(CommandMemoDetail mMemoDetail) {
        if (mMemoDetail != null) {

            // The add and save buttons become visible only once a detail reply is available.
            bntCCAdd.setVisibility(View.VISIBLE);
            buttonCcSend.setVisibility(View.VISIBLE);
            List<BCCEmp> ccEmp = mMemoDetail.getCcEmp();
            // With no CC entries no adapter is set, so ListCC stays empty until the user adds a
            // row.
            if (ccEmp.size() != 0) {

                for (int i = 0; i < ccEmp.size(); i++) {
                    if (!ccEmp.get(i).getEmpComId().equals("") && ccEmp.get(i).getEmpName() != null) {
                        dateListCC.add(ccEmp.get(i).getEmpName());
                        dateListIdCC.add(ccEmp.get(i).getEmpComId());
                        dataConCurred = new DataConCurred(ccEmp.get(i).getEmpComId(), ccEmp.get(i).getEmpName(),
                                ccEmp.get(i).getEmpPosInitial(), String.valueOf(i), ccEmp.get(i).getGroup(), ccEmp.get(i).getGroup_id());
                        dataEmployeeCC.add(dataConCurred);
                        JSONObject employeeCC = new JSONObject();
                        JSONArray ccemp = new JSONArray();
                        // The JSON written here goes into the bundle and ccJsonSend; conFirmView
                        // replaces ccJsonSend before updateCc sends anything.
                        try {
                            JSONObject item = new JSONObject();
                            item.put("cc_emp_com_id", empComId);
                            item.put("cc_emp_pos_initial", posInitial);
                            item.put("group", Group);
                            item.put("group_id", GroupId);
                            ccemp.put(item);
                            employeeCC.put("cc_emp", ccemp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeeCC", employeeCC.toString());
                        ccJsonSend = employeeCC.toString();

                    } else if (ccEmp.get(i).getGroup().equals("1")) {
                        dateListCC.add(ccEmp.get(i).getGroup_name());
                        dateListIdCC.add(ccEmp.get(i).getGroup_name());
                        dataConCurred = new DataConCurred(ccEmp.get(i).getEmpComId(), ccEmp.get(i).getEmpName(),
                                ccEmp.get(i).getEmpPosInitial(), String.valueOf(i), ccEmp.get(i).getGroup(), ccEmp.get(i).getGroup_id());
                        dataEmployeeCC.add(dataConCurred);
                        JSONObject employeeCC = new JSONObject();
                        JSONArray ccemp = new JSONArray();
                        try {
                            JSONObject item = new JSONObject();
                            item.put("cc_emp_com_id", empComId);
                            item.put("cc_emp_pos_initial", posInitial);
                            item.put("group", Group);
                            item.put("group_id", GroupId);
                            ccemp.put(item);
                            employeeCC.put("cc_emp", ccemp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeeCC", employeeCC.toString());
                        ccJsonSend = employeeCC.toString();

                    }
                    // The adapter is rebuilt on every pass of the loop, including skipped entries.
                    // The last pass therefore shows all rows and leaves isSizeOrgCC at the final
                    // row count; for example, 4 entries with 3 kept give 3.
                    isSizeOrgCC = dateListCC.size();
                    itemListCC = new ItemListAddCCAdpater(this, dateListCC, dateEmployeeListsCC,isSizeOrgCC);
                    itemListCC.setOnClicklinearClickCCRemove(this);
                    itemListCC.setTextCC(this);
                    ListCC.setAdapter(itemListCC);
                    // The list height is recomputed after each new adapter, because it is the sum
                    // of the current rows.
                    setListViewHeightBasedOnChildren(ListCC);
                }
            }
        }
    }

    /**
     * Opens a full-screen search dialog over dateEmployeeListsCC, and typing filters its adapter.
     * Tapping a candidate with a name appends it as a new row, unless its id is already in
     * dateListIdCC; then the duplicate toast shows and nothing is added. A tap or the back button
     * both save the typed text, reset the filter to "" and dismiss.
     */
    private void setBntCCAdd() {
        final Dialog dialog = new Dialog(this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the dialog, so it closes only through a list tap or its own
        // back button.
        dialog.setCanceledOnTouchOutside(false);
        TextView textView = dialog.findViewById(R.id.appbar_title);
        textView.setText(getString(R.string.search_emp) + " " + getString(R.string.cc2));

        ListView listSearch = dialog.findViewById(R.id.list_search);
        ImageView btnBackSearch = dialog.findViewById(R.id.btn_back);
        final EditText edittext_seach = dialog.findViewById(R.id.edittext_seach);

        final ItemListSearchAdapter itemListPastS = new ItemListSearchAdapter(this, dateEmployeeListsCC);
        listSearch.setAdapter(itemListPastS);

        edittext_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                itemListPastS.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Candidates without a name are ignored. For an empty id list the duplicate scan
                // is skipped, which gives the same outcome because the scan returns false on an
                // empty list.
                if (dateEmployeeListsCC.get(position).getEmpName() != null) {
                    if (dateListIdCC.size() == 0) {
                        setItemBtnCCAdd(position);
                    } else if (!checkListIsDuplicate(dateEmployeeListsCC
                            .get(position).getEmpComId(), dateListIdCC, true)) {
                        setItemBtnCCAdd(position);
                    }
                }
                text = edittext_seach.getText().toString();
                itemListPastS.filter("");
                dialog.dismiss();
            }

        });
        btnBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = edittext_seach.getText().toString();
                itemListPastS.filter("");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Compares empComId with each entry ignoring case and returns true at the first match, showing
     * the toast when isShow is true. For "e07" against ["E01", "E07"] it matches at index 1 and
     * returns true. For an empty list the loop never runs and the result is false. Returning false
     * at the last index gives the same result as finishing the loop.
     */
    private boolean checkListIsDuplicate(String empComId, ArrayList<String> list, Boolean isShow) {
        for (int i = 0; i < list.size(); i++) {
            if (empComId.equalsIgnoreCase(list.get(i))) {
                if (isShow) {
                    showEmpNameDuplicate();
                }
                return true;
            } else {
                if (i == list.size() - 1) {
                    return false;
                }
            }
        }
        return false;
    }

    private void showEmpNameDuplicate() {
        Toast.makeText(this, R.string.please_select, Toast.LENGTH_LONG).show();
    }

    /**
     * Appends the candidate at position to all three row lists, with position as its sequence,
     * then rebuilds the adapter and height. The JSON stored here holds only this one candidate.
     * position must be a valid index into dateEmployeeListsCC.
     */
    private void setItemBtnCCAdd(int position) {
        dateListCC.add(dateEmployeeListsCC.get(position).getEmpName());
        dateListIdCC.add(dateEmployeeListsCC.get(position).getEmpComId());
        dataConCurred = new DataConCurred(dateEmployeeListsCC.get(position).getEmpComId(), dateEmployeeListsCC.get(position).getEmpName(),
                dateEmployeeListsCC.get(position).getEmpPosInitial(), String.valueOf(position), dateEmployeeListsCC.get(position).getGroup(),
                dateEmployeeListsCC.get(position).getGroup_id());
        dataEmployeeCC.add(dataConCurred);
        JSONObject employeeCC = new JSONObject();
        JSONArray ccemp = new JSONArray();
        try {
            JSONObject item = new JSONObject();
            item.put("cc_emp_com_id", dateEmployeeListsCC.get(position).getEmpComId().toString());
            item.put("cc_emp_pos_initial", dateEmployeeListsCC.get(position).getEmpPosInitial().toString());
            item.put("group", String.valueOf(dateEmployeeListsCC.get(position).getGroup()));
            item.put("group_id", String.valueOf(dateEmployeeListsCC.get(position).getGroup_id()));
            ccemp.put(item);
            employeeCC.put("cc_emp", ccemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("EmployeeCC", employeeCC.toString());
        ccJsonSend = employeeCC.toString();

        // A new adapter replaces the old one rather than notifying it, and the height is
        // recomputed for the new row count.
        itemListCC = new ItemListAddCCAdpater(this, dateListCC, dateEmployeeListsCC,isSizeOrgCC);
        itemListCC.setOnClicklinearClickCCRemove(this);
        itemListCC.setTextCC(this);
        ListCC.setAdapter(itemListCC);
        setListViewHeightBasedOnChildren(ListCC);
    }

    /**
     * Called by a row's remove action. It removes that index from all three lists so they stay
     * aligned, then rebuilds adapter and height. position must be valid in each list.
     */
    @Override
    public void OnClicklinearClickCCRemove(int position) {
        dateListCC.remove(position);
        dateListIdCC.remove(position);
        dataEmployeeCC.remove(position);
        itemListCC = new ItemListAddCCAdpater(this, dateListCC, dateEmployeeListsCC,isSizeOrgCC);
        itemListCC.setOnClicklinearClickCCRemove(this);
        itemListCC.setTextCC(this);
        ListCC.setAdapter(itemListCC);
        setListViewHeightBasedOnChildren(ListCC);
    }

    /**
     * A callback from a row's text field. The name "none" clears row seq. A name already held by
     * another row of dateListCC blanks the row and shows a Snackbar. Any other name replaces row seq. seq must be
     * a valid index, because set() throws otherwise.
     */
    @Override
    public void GetTextCC(int seq, String empPosInitial, String empName, int size, AutoCompleteTextView editText, String empComId, String group, String groupId) {
        // These fields keep the latest selection for setViewConcurred's JSON, whichever branch
        // runs below.
        posInitial = empPosInitial;
        this.empComId = empComId;
        Group = group;
        GroupId = groupId;
        if (!empName.equals("none")) {

            // The row's own current name is not counted, so re-selecting the same person on a row
            // keeps that row.
            if (dateListCC.contains(empName) && !empName.equals(dateListCC.get(seq))) {
                editText.setText("");
                dataConCurred = new DataConCurred("", "", "", "", "", "");
                dataEmployeeCC.set(seq, dataConCurred);
                dateListCC.set(seq, "");
                dateListIdCC.set(seq, "");
                Snackbar.make(rootView, getResources().getString(R.string.please_select), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).setActionTextColor(Color.RED).show();

            } else {
                dateListCC.set(seq, empName);
                dateListIdCC.set(seq, empComId);
                // Sequence rule: size 0 becomes "1" and any other size is used as given, so 0 and
                // 1 both give "1" and 4 gives "4".
                if (size == 0) {
                    dataConCurred = new DataConCurred(empComId, empName, empPosInitial, String.valueOf(size + 1), group, groupId);
                } else {
                    dataConCurred = new DataConCurred(empComId, empName, empPosInitial, String.valueOf(size), group, groupId);
                }
                dataEmployeeCC.set(seq, dataConCurred);
                editText.setText(empName);
                // The bundle copies are refreshed only on a successful pick; the blanking paths
                // leave them unchanged.
                bundle.putStringArrayList("dateCC", dateListCC);
                bundle.putParcelableArrayList("dataEmployeeCC", dataEmployeeCC);
            }

        } else {
            // "none" keeps the row but blanks it with an empty group. conFirmView will then send
            // it as an item of empty strings.
            editText.setText("");
            dateListCC.set(seq, "");
            dateListIdCC.set(seq, "");
            dataConCurred = new DataConCurred("", "", "", String.valueOf(size), "", "");
            dataEmployeeCC.set(seq, dataConCurred);
        }

    }

    /**
     * Measures every row with an unspecified height and adds dividers. For 3 rows of 100px and a
     * 2px divider, the height is 300 + 2×2 = 304. A list with no rows gives 0.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        View listItem = null;
        int totalHeight = 0;
        // AT_MOST limits rows to the list's current width so they wrap; before layout the width is
        // unknown and UNSPECIFIED lets each row take its natural size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so the adapter may reuse
            // one view for every measurement.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                // Only the first view is given explicit layout params (list width, wrap-content
                // height); later rows are measured with whatever params their views carry.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(listView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }


    // get memo detail
    private void getMemoDetail(final String memo_id) {
        // First step of the load chain: posts GET_MEMO_DETAIL_NEW for this memo and form with a
        // 600000 ms (ten-minute) timeout. If the reply's command matches, the reply is kept and
        // getEmployeeList runs with the loading dialog still showing. A mismatched command or a
        // transport error dismisses the dialog and shows the reply message or the exception text.
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_DETAIL_NEW)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_form_id", formId)
                .setMultipartParameter("memo_id", memo_id)
                .setMultipartParameter("employee_code", user.getEmpComId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Log.e(HttpRequest.GET_MEMO_DETAIL_NEW + ">>>", result);
                            final Gson gson = new GsonBuilder().serializeNulls().create();
                            // The reply is parsed twice: this local copy drives the checks below,
                            // and the field copy waits for setViewConcurred, which runs two
                            // requests later.
                            CommandMemoDetail memoDetail = gson.fromJson(result, CommandMemoDetail.class);

                            AddCcActivity.this.MemoDetail = gson.fromJson(result, CommandMemoDetail.class);
                            if (memoDetail.getCommand().equals(HttpRequest.GET_MEMO_DETAIL_NEW)) {
                                // Only the first data record is kept; an empty data list would
                                // throw here.
                                AddCcActivity.this.memoDetail = memoDetail.getData().get(0);
                                setData(memoDetail);
                                getEmployeeList();
                                setAppLog(memoDetail.getCommand() + ":" + Configs.Success, AddCcActivity.this.toString(), Configs.USERNAME);
                            } else {
                                dialogLoading.dismiss();
                                showAlertDialog(memoDetail.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(memoDetail.getCommand() + ":" + Configs.Error, AddCcActivity.this.toString(), Configs.USERNAME);

                            }

                        } else {
                            dialogLoading.dismiss();
                            showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }
                    }
                });
    }

    /*employee list*/
    private void getEmployeeList() {
        // Second step: asks for employees of user type "concurred" with prelist "0", replaces
        // dateEmployeeLists with the reply and continues with getEmployeeListCC("0"). On success
        // the loading dialog stays up, and the next step dismisses it.
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", "0")
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "concurred")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", formId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            CommandEmployeeList commandEmployeeList = new GsonBuilder().serializeNulls().create()
                                    .fromJson(result, CommandEmployeeList.class);
                            if (commandEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                // Both branches end the same way: the list holds only this reply
                                // and the chain continues.
                                if (dateEmployeeLists.size() == 0) {
                                    dateEmployeeLists.addAll(commandEmployeeList.getData());
                                    getEmployeeListCC("0");
                                } else {
                                    dateEmployeeLists.clear();
                                    dateEmployeeLists.addAll(commandEmployeeList.getData());
                                    getEmployeeListCC("0");
                                }
                                setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Success, AddCcActivity.this.toString(), Configs.USERNAME);
                            } else {
                                dialogLoading.dismiss();
                                setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Error, AddCcActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            dialogLoading.dismiss();
                            showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }
                    }
                });
    }

    /**
     * Third step: asks for employees of user type "cc" for prelist_id. If the candidate list is
     * still empty, it is filled and setViewConcurred builds the rows from MemoDetail. If it
     * already has entries, they are replaced and the row labels and entries are cleared without
     * rebuilding the rows. A transport error shows no alert here.
     */
    private void getEmployeeListCC(String prelist_id) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", prelist_id)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "cc")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", formId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Log.e(HttpRequest.GET_EMPLOYEE_LIST + ">>>", result);

                            CommandEmployeeList commandEmployeeList = new GsonBuilder().serializeNulls().create()
                                    .fromJson(result, CommandEmployeeList.class);

                            if (commandEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                if (dateEmployeeListsCC.size() == 0) {
                                    dateEmployeeListsCC.addAll(commandEmployeeList.getData());
                                    setViewConcurred(AddCcActivity.this.MemoDetail);
                                } else {
                                    dateEmployeeListsCC.clear();
                                    dateEmployeeListsCC.addAll(commandEmployeeList.getData());
                                    dateListCC.clear();
                                    dataEmployeeCC.clear();
                                }
                                setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Success, AddCcActivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Error, AddCcActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        // Dismissal sits outside the branches, so the dialog closes after success,
                        // a command mismatch and a transport error alike.
                        dialogLoading.dismiss();

                    }
                });
    }

    /**
     * Posts UPDATE_CC with ccJsonSend as "cc_employee", so conFirmView must have built it first. A
     * matching reply shows the server message with dialog type 1, and dismissing it returns
     * RESULT_OK and closes the screen. A mismatch or transport error shows a type 0 alert and
     * keeps the screen open.
     */
    private void updateCc(final String memo_id) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.UPDATE_CC)
                .setMultipartParameter("memo_id", memo_id)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("cc_employee", ccJsonSend)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The loading dialog is dismissed before any branch runs, so it never sits
                        // under the alert.
                        dialogLoading.dismiss();
                        if (e == null) {

                            Log.e(HttpRequest.UPDATE_CC + ">>>", result);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Command command = gson.fromJson(result, Command.class);
                            if (command.getCommand().equals(HttpRequest.UPDATE_CC)) {
                                showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        setBackRefresh();
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Success, AddCcActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, AddCcActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds the "cc_emp" array from dataEmployeeCC in row order, then sends it. A row with an id
     * is sent with its id, position initial, group and group id. A row without an id but with
     * group "1" is sent the same way, its values passed through String.valueOf. Any other row
     * becomes an item of empty strings. For rows [E01, a blanked row, a group row] the array holds
     * a full item, an empty item and a group item.
     */
    private void conFirmView() {
        if (dataEmployeeCC != null) {
            JSONObject employeeCC = new JSONObject();
            JSONArray ccemp = new JSONArray();
            for (int i = 0; i < dataEmployeeCC.size(); i++) {
                if (!dataEmployeeCC.get(i).getEmpComId().equals("")) {
                    try {
                        JSONObject item = new JSONObject();
                        item.put("cc_emp_com_id", dataEmployeeCC.get(i).getEmpComId().toString());
                        item.put("cc_emp_pos_initial", dataEmployeeCC.get(i).getEmpPosInitial().toString());
                        item.put("group", dataEmployeeCC.get(i).getGroup());
                        item.put("group_id", dataEmployeeCC.get(i).getGroup_id());
                        ccemp.put(item);
                        // "cc_emp" is set only inside the loop, so with zero rows the payload is
                        // {} and has no array at all.
                        employeeCC.put("cc_emp", ccemp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (dataEmployeeCC.get(i).getGroup().equals("1")) {
                    try {
                        JSONObject item = new JSONObject();
                        item.put("cc_emp_com_id", String.valueOf(dataEmployeeCC.get(i).getEmpComId()));
                        item.put("cc_emp_pos_initial", String.valueOf(dataEmployeeCC.get(i).getEmpPosInitial()));
                        item.put("group", dataEmployeeCC.get(i).getGroup());
                        item.put("group_id", dataEmployeeCC.get(i).getGroup_id());
                        ccemp.put(item);
                        employeeCC.put("cc_emp", ccemp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        JSONObject item = new JSONObject();
                        item.put("cc_emp_com_id", "");
                        item.put("cc_emp_pos_initial", "");
                        item.put("group", "");
                        item.put("group_id", "");
                        ccemp.put(item);
                        employeeCC.put("cc_emp", ccemp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            bundle.putString("EmployeeCC", employeeCC.toString());
            ccJsonSend = employeeCC.toString();
        } else {
            // Without a list, the payload holds one item of empty strings.
            JSONObject employeeCC = new JSONObject();
            JSONArray ccemp = new JSONArray();
            try {
                JSONObject item = new JSONObject();
                item.put("cc_emp_com_id", "");
                item.put("cc_emp_pos_initial", "");
                item.put("group", "");
                item.put("group_id", "");
                ccemp.put(item);
                employeeCC.put("cc_emp", ccemp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bundle.putString("EmployeeCC", employeeCC.toString());
            ccJsonSend = employeeCC.toString();
        }

        updateCc(memoId);

    }

    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    /**
     * The result intent has no extras, so the caller learns only from RESULT_OK that the save
     * succeeded.
     */
    private void setBackRefresh() {
        setResult(RESULT_OK, new Intent());
        this.finish();
    }

    private void setView() {

    }
}
