/*
 * Lets the user build a set of memo search filters (division, department, section, memo type,
 * issue date range, status and a free-text keyword) and returns them to the calling activity as
 * result extras. onCreate fetches the division list and the status list up front. The department,
 * section, memo type and status lists are fetched from the server each time their row is tapped,
 * and each reply opens a DialogGetList whose position 0 is an "All" entry. Choices are held in
 * string fields where an empty string means no filter, and division, department and section form a
 * chain in which choosing a parent clears its children. The search button packs every field into
 * an Intent, sets RESULT_OK and finishes.
 */
package com.renralin.memo.memostatus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.CommandDepartment;
import com.renralin.memo.profile.model.CommandDivision;
import com.renralin.memo.profile.model.CommandSection;
import com.renralin.memo.profile.model.CommandStatus;
import com.renralin.memo.profile.model.CommandTypeList;
import com.renralin.memo.profile.model.Department;
import com.renralin.memo.profile.model.Division;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.profile.model.MemoType;
import com.renralin.memo.profile.model.Section;
import com.renralin.memo.profile.model.Status;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.DateUtil;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogGetDate;
import com.renralin.memo.util.dialog.DialogGetList;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OnClickListener itself, so every tappable row and button routes through the single
 * onClick dispatcher, which tells them apart by comparing view references.
 */
public class SearchMemoActivity extends BaseActivity implements View.OnClickListener {

    private AppBarLayout appBar;
    private TextView appBarTitle;
    private AppCompatImageView btnBack;
    private RelativeLayout btnHome;
    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;
    private NestedScrollView scrollView;
    private Button btnSearch;
    private RelativeLayout selectDivision;
    private RelativeLayout selectDepartment;
    private RelativeLayout selectSection;
    private RelativeLayout selectDate;
    private RelativeLayout selectStatus;
    private RelativeLayout selectMemoType;
    private TextView tvDivision;
    private TextView tvDepartment;
    private TextView tvSection;
    private TextView tvMemoType;
    private TextView tvDate;
    private TextView tvStatus;
    private EditText edtSearch;
    private AppCompatImageView statusArrow;

    private SharedPreferences sharedPreferences;

    /**
     * Dates shown in the date label. Both start as the current date, so setDate can always format
     * both ends even when only one end has been picked.
     */
    private Date start, end;

    /**
     * Labels for whichever list dialog was built last. Each showDialog method replaces this list,
     * and index 0 always holds the "All" string, so a dialog position n greater than 0 maps to
     * entry n - 1 of the matching model list.
     */
    private ArrayList<String> listName;

    private DialogProgressBar progressBar;
    private Animation scaleUp, scaleDown;

    /**
     * Server results. divisionList stays null if the startup request fails. The other lists are
     * replaced on every successful fetch and are read only by the dialog that the fetch opens.
     */
    private List<Division> divisionList;
    private List<Department> departmentList;
    private List<Section> sectionList;
    private List<MemoType> memoTypeList;
    private List<Status> statusList;

    /**
     * Filter ids returned on search, where an empty string means "All". mStart and mEnd hold dates
     * in DateUtil's send format and stay empty until their picker fires.
     */
    private String department = "";
    private String division = "";
    private String section = "";
    private String type = "";
    private String status = "";
    private String mStart = "";
    private String mEnd = "";
    /**
     * Sent with both status-list requests. It is filled only when the launching intent's
     * memo_form_id equals "4" (ignoring case); otherwise it is sent as an empty string.
     */
    private String memo_form_id = "";

    private Login user;

    /**
     * Result extra keys for the caller. Their values are the filter fields as they stand when
     * search is tapped.
     */
    public final static String KEYWORD = "keyword";
    public final static String DEPARTMENT = "department";
    public final static String MEMO_TYPE = "memo_type";
    public final static String DIVISION = "division";
    public final static String SECTION = "section";
    public final static String START_DATE = "start_date";
    public final static String END_DATE = "end_date";
    public final static String STATUS = "status";

    /**
     * Set when the intent carries a status other than "0". The status row is then fixed to that
     * value and its picker never opens.
     */
    private Boolean isFromProfile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters. setUpView creates progressBar and reads memo_form_id from the
        // intent, and both startup requests use these. getUserData must load user before
        // getDivisionList reads its employee id.
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_search_memo);
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = getSharedPreferences("memo_prefs", 0);
        bindView();
        setUpView();
        setThemeColor();
        getUserData();
        getMemoStatusListText();
    }

    private void bindView() {

        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);

        btnBack = findViewById(R.id.btn_back);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        scrollView = findViewById(R.id.nest_scroll);

        btnSearch = findViewById(R.id.btn_search);
        selectDivision = findViewById(R.id.select_division);
        selectDepartment = findViewById(R.id.select_department);
        selectSection = findViewById(R.id.select_section);
        selectDate = findViewById(R.id.select_date);
        selectStatus = findViewById(R.id.select_status);
        selectMemoType = findViewById(R.id.select_type);
        tvDivision = findViewById(R.id.tv_division);
        tvDepartment = findViewById(R.id.tv_department);
        tvSection = findViewById(R.id.tv_section);
        tvMemoType = findViewById(R.id.tv_type);
        tvDate = findViewById(R.id.tv_date);
        tvStatus = findViewById(R.id.tv_status);
        edtSearch = findViewById(R.id.edt_search);
        statusArrow = findViewById(R.id.status_arrow);
        // Loaded once and reused by the scroll listener for every hide and show of the home
        // button.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
    }

    private void setUpView() {

        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        selectDivision.setOnClickListener(this);
        selectDepartment.setOnClickListener(this);
        selectSection.setOnClickListener(this);
        selectDate.setOnClickListener(this);
        selectStatus.setOnClickListener(this);
        selectMemoType.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        // Scrolling down hides the home button with the scale-down animation, and scrolling up
        // brings it back with scale-up. The visibility checks stop the animation from replaying on
        // every scroll step in the same direction.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    if (btnHome.getVisibility() == View.VISIBLE) {
                        btnHome.startAnimation(scaleDown);
                        btnHome.setVisibility(View.GONE);
                    }
                } else if (scrollY < oldScrollY) {
                    if (btnHome.getVisibility() == View.GONE) {
                        btnHome.startAnimation(scaleUp);
                        btnHome.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        progressBar = new DialogProgressBar(this);

        // Both ends default to today so the label has dates to format. The label still reads "All"
        // and mStart/mEnd stay empty, so no date filter is returned until a date is picked.
        start = DateUtil.newInstanse().getCurrentDate();
        end = DateUtil.newInstanse().getCurrentDate();
        tvDate.setText(getString(R.string.all));

        // Any other memo_form_id value, or a missing one, leaves the field empty.
        if (getIntent().getStringExtra("memo_form_id") != null)
            if (getIntent().getStringExtra("memo_form_id").equalsIgnoreCase("4"))
                memo_form_id = getIntent().getStringExtra("memo_form_id");

        // A preset status blanks the label until setTextStatus fills it after the status list
        // arrives, and the row's arrow is hidden.
        if(getIntent().getStringExtra("status") != null && !getIntent().getStringExtra("status").equalsIgnoreCase("0")) {
            isFromProfile = true;
            tvStatus.setText("");
            statusArrow.setVisibility(View.GONE);
        }

    }

    private void setThemeColor() {
        // Chooses one of two colour palettes by build type. Both branches style the same five
        // views plus the fab, so a new themed view needs a line in each branch.
        if (isBuildTypeAis()) {
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
            setViewFabByAis(this, true);
        } else {
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColor.BACK);
            fabBg.setColorFilter(ThemeColor.FAB);
            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);
            setViewFabByAis(this, false);
        }
    }

    private void getUserData() {
        // user must be assigned before the request starts, because getDivisionList reads
        // user.getEmpId() while building the request.
        user = getUserLogin();
        getDivisionList();
    }

    @Override
    public void onClick(View view) {

        if (view == btnHome) {

            goHome();

        } else if (view == btnBack) {

            onBackPressed();

        } else if (view == selectDivision) {

            showDialogDivision();

        } else if (view == selectDepartment) {

            // Departments are requested per division id, so with no division chosen the user is
            // asked to pick one first. The dismiss listener does nothing.
            if (!division.equals("")) {
                getDepartmentList();
            } else {
                showAlertDialog(getString(R.string.select_division), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
            }

        } else if (view == selectSection) {

            // Sections are requested per department id and follow the same rule: no request until
            // a department is chosen.
            if (!department.equals("")) {
                getSectionList();
            } else {
                showAlertDialog(getString(R.string.select_department), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
            }

        } else if (view == selectDate) {

            getIssueDate();

        } else if (view == selectStatus) {

            if(!isFromProfile) // Only if it is not from profile, then only user can open Memo status
                getMemoStatusList();

        } else if (view == selectMemoType) {

            getMemoTypeList();

        } else if (view == btnSearch) {
            // Every filter is sent, empty strings included, so the caller gets all eight keys. The
            // keyword is trimmed, so an entry of only spaces comes back as an empty string.
            Intent mIntent = new Intent();
            mIntent.putExtra(DIVISION, division);
            mIntent.putExtra(DEPARTMENT, department);
            mIntent.putExtra(SECTION, section);
            mIntent.putExtra(KEYWORD, edtSearch.getText().toString().trim());
            mIntent.putExtra(MEMO_TYPE, type);
            mIntent.putExtra(START_DATE, mStart);
            mIntent.putExtra(END_DATE, mEnd);
            mIntent.putExtra(STATUS, status);
            setResult(RESULT_OK, mIntent);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-back transition after the activity begins finishing. The back button
        // in the app bar reaches this through onClick too.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    private void getDivisionList() {

        // Shown before the request and dismissed in the callback whether or not the request
        // failed. On failure divisionList stays null and the division dialog offers only "All".
        progressBar.show();
        // The timeout is 10 * 60 * 1000 = 600000 ms, or ten minutes. The same value is used by
        // every request in this activity.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(10 * 60 * 1000)
                .setMultipartParameter("command", HttpRequest.GET_DIVISION_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The raw result is logged before the error check, so logging runs for
                        // failed requests as well.
                        setAppLog(result, SearchMemoActivity.this.toString(), Configs.USERNAME);
                        if (e == null) {
                            isLog("Tag json", HttpRequest.GET_DIVISION_LIST + "->>" + result);
                            CommandDivision commandDivision = new GsonBuilder()
                                    .serializeNulls()
                                    .create().fromJson(result, CommandDivision.class);
                            // The server echoes the command name, and the list is kept only when
                            // the echo matches. Unlike the other requests, a mismatch here shows
                            // no message and leaves the list as it was.
                            if (commandDivision.getCommand().equals(HttpRequest.GET_DIVISION_LIST)) {
                                divisionList = commandDivision.getData();
                            }
                        }
                        progressBar.dismiss();
                    }
                });
    }

    private void getDepartmentList() {

        progressBar.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(10 * 60 * 1000)
                .setMultipartParameter("command", HttpRequest.GET_DEPARTMENT_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpComId())
                .setMultipartParameter("division_id", division)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // Dismissed first, so the spinner closes before a picker or alert opens.
                        // On a request error nothing else happens, and the tap has no further
                        // visible result.
                        progressBar.dismiss();
                        setAppLog(result, SearchMemoActivity.this.toString(), Configs.USERNAME);
                        if (e == null) {

                            isLog("Tag json", HttpRequest.GET_DEPARTMENT_LIST + "->>" + result);
                            CommandDepartment commandDepartment = new GsonBuilder()
                                    .serializeNulls()
                                    .create().fromJson(result, CommandDepartment.class);
                            // A matching command counts as success and opens the picker. Any other
                            // reply shows the server's message instead.
                            if (commandDepartment.getCommand().equals(HttpRequest.GET_DEPARTMENT_LIST)) {
                                departmentList = commandDepartment.getData();
                                showDialogDepartment();
                            } else {
                                showAlertDialog(commandDepartment.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }

                        }
                    }
                });
    }

    private void getSectionList() {

        progressBar.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(10 * 60 * 1000)
                .setMultipartParameter("command", HttpRequest.GET_SECTION_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpComId())
                .setMultipartParameter("department_id", department)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        setAppLog(result, SearchMemoActivity.this.toString(), Configs.USERNAME);
                        if (e == null) {

                            isLog("Tag json", HttpRequest.GET_SECTION_LIST + "->>" + result);
                            CommandSection commandSection = new GsonBuilder()
                                    .serializeNulls()
                                    .create().fromJson(result, CommandSection.class);
                            if (commandSection.getCommand().equals(HttpRequest.GET_SECTION_LIST)) {
                                sectionList = commandSection.getData();
                                showDialogSection();
                            } else {
                                showAlertDialog(commandSection.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }

                        }
                    }
                });
    }

    private void getMemoTypeList() {

        progressBar.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(10 * 60 * 1000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_TYPE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("form_id", "0")
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        setAppLog(result, SearchMemoActivity.this.toString(), Configs.USERNAME);
                        if (e == null) {

                            isLog("Tag json", HttpRequest.GET_MEMO_TYPE_LIST + "->>" + result);
                            CommandTypeList commandTypeList = new GsonBuilder()
                                    .serializeNulls()
                                    .create().fromJson(result, CommandTypeList.class);
                            if (commandTypeList.getCommand().equals(HttpRequest.GET_MEMO_TYPE_LIST)) {
                                memoTypeList = commandTypeList.getData();
                                showDialogType();
                            } else {
                                showAlertDialog(commandTypeList.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }

                        }
                    }
                });
    }

    /**
     * Sends the same request as getMemoStatusListText. On success this version opens the status
     * picker for a user choice.
     */
    private void getMemoStatusList() {

        progressBar.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(10 * 60 * 1000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_STATUS_LIST)
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", memo_form_id)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        setAppLog(result, SearchMemoActivity.this.toString(), Configs.USERNAME);
                        if (e == null) {

                            isLog("Tag json", HttpRequest.GET_MEMO_STATUS_LIST + "->>" + result);
                            CommandStatus commandStatus = new GsonBuilder()
                                    .serializeNulls()
                                    .create().fromJson(result, CommandStatus.class);
                            if (commandStatus.getCommand().equals(HttpRequest.GET_MEMO_STATUS_LIST)) {
                                statusList = commandStatus.getData();
                                showDialogStatus();
                            } else {
                                showAlertDialog(commandStatus.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }

                        }
                    }
                });
    }

    /**
     * Startup version of the status request. On success it only fills the status label from the
     * intent's preset value and opens no dialog.
     */
    private void getMemoStatusListText() {

        progressBar.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(10 * 60 * 1000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_STATUS_LIST)
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", memo_form_id)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        setAppLog(result, SearchMemoActivity.this.toString(), Configs.USERNAME);
                        if (e == null) {

                            isLog("Tag json", HttpRequest.GET_MEMO_STATUS_LIST + "->>" + result);
                            CommandStatus commandStatus = new GsonBuilder()
                                    .serializeNulls()
                                    .create().fromJson(result, CommandStatus.class);
                            if (commandStatus.getCommand().equals(HttpRequest.GET_MEMO_STATUS_LIST)) {
                                statusList = commandStatus.getData();

                                // Must run after statusList is assigned, because setTextStatus
                                // looks up the preset status id in that list.
                                setTextStatus();
                            } else {
                                showAlertDialog(commandStatus.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }

                        }
                    }
                });
    }

    /**
     * Maps the intent's status extra to the label. A null or "0" value shows "All" and leaves
     * status empty. Any other value becomes the status filter, and the label takes the name of the
     * list entry with that id. For example, an extra of "3" with an entry whose id is "3" shows
     * that entry's name. If no entry matches, the label stays blank from setUpView while status is
     * still set.
     */
    private void setTextStatus() {

        if(getIntent().getStringExtra("status") == null){
            tvStatus.setText(getString(R.string.all));
        }
        else if(getIntent().getStringExtra("status").equals("0")){
            tvStatus.setText(getString(R.string.all));

        }
        else{

            status = String.valueOf(getIntent().getStringExtra("status"));
            // The loop does not stop at the first match, so if several entries share the id, the
            // last one's name is shown.
            for (int i=0; i<statusList.size(); i++){
                if(statusList.get(i).getStatusId().equals(status)){
                    tvStatus.setText(statusList.get(i).getStatusName());
                }
            }

        }
    }

    private void showDialogDivision() {

        // Rebuilt on every open so the labels follow the latest divisionList. "All" goes first to
        // keep the position - 1 mapping.
        listName = new ArrayList<>();
        listName.add(getString(R.string.all));
        // Guards the case where the startup request failed or has not returned yet. The dialog
        // then lists only "All".
        if (divisionList != null) {
            for (Division division : divisionList) {
                listName.add(division.getDivisionName());
            }
        }

        final DialogGetList dialog = new DialogGetList(this, getString(R.string.division), listName);

        dialog.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                // Any division choice resets department and section and their labels, since both
                // depend on the division.
                if (position != 0) {
                    // position - 1 skips the "All" row. For example, tapping position 2 selects
                    // divisionList index 1.
                    tvDivision.setText(divisionList.get(position - 1).getDivisionName());
                    division = divisionList.get(position - 1).getDivisionId();
                    // listName.get(0) is the "All" string, so the children's labels go back to
                    // "All" as their ids are cleared.
                    tvDepartment.setText(listName.get(0));
                    tvSection.setText(listName.get(0));
                    section = "";
                    department = "";
                } else {
                    tvDivision.setText(listName.get(position));
                    tvDepartment.setText(listName.get(position));
                    tvSection.setText(listName.get(position));
                    division = "";
                    section = "";
                    department = "";
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void showDialogDepartment() {

        listName = new ArrayList<>();
        listName.add(getString(R.string.all));
        // No null check is needed, because this method only runs after a successful fetch has
        // assigned departmentList.
        for (Department department : departmentList) {
            listName.add(department.getDepartmentName());
        }

        final DialogGetList dialog = new DialogGetList(this, getString(R.string.department), listName);

        dialog.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                // Any choice clears the section, since sections depend on the department.
                if (position != 0) {
                    tvDepartment.setText(departmentList.get(position - 1).getDepartmentName());
                    department = departmentList.get(position - 1).getDepartmentId();
                    // Index 0 of the list is the "All" label, so the section display resets to
                    // match the cleared section id.
                    tvSection.setText(listName.get(0));
                    section = "";
                } else {
                    tvDepartment.setText(listName.get(position));
                    tvSection.setText(listName.get(position));
                    department = "";
                    section = "";
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void showDialogType() {

        listName = new ArrayList<>();
        listName.add(getString(R.string.all));
        // Called only from a successful type fetch, so memoTypeList is set. Choosing a type clears
        // no other filter.
        for(MemoType memoType : memoTypeList){
            listName.add(memoType.getTypeName());
        }

        final DialogGetList dialog = new DialogGetList(this, getString(R.string.memo_type), listName);

        dialog.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                if (position != 0) {
                    tvMemoType.setText(memoTypeList.get(position - 1).getTypeName());
                    // Position 0 is "All", so tapping position 1 selects memoTypeList index 0, and
                    // its id becomes the type filter.
                    type = memoTypeList.get(position - 1).getTypeId();
                } else {
                    tvMemoType.setText(listName.get(position));
                    type = "";
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void showDialogStatus() {

        listName = new ArrayList<>();
        listName.add(getString(R.string.all));
        // Called only from a successful status fetch, and only when the status is not preset from
        // the intent.
        for(Status status : statusList){
            listName.add(status.getStatusName());
        }

        final DialogGetList dialog = new DialogGetList(this, getString(R.string.memo_status), listName);

        dialog.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                if (position != 0) {
                    tvStatus.setText(statusList.get(position - 1).getStatusName());
                    // A status picked here replaces any value that setTextStatus took from the
                    // intent.
                    status = statusList.get(position - 1).getStatusId();
                } else {
                    tvStatus.setText(listName.get(position));
                    status = "";
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void showDialogSection() {

        listName = new ArrayList<>();
        listName.add(getString(R.string.all));
        // Called only after a successful section fetch for the current department.
        for (Section section : sectionList) {
            listName.add(section.getSectionName());
        }

        final DialogGetList dialog = new DialogGetList(this, getString(R.string.section), listName);

        dialog.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                if (position != 0) {
                    tvSection.setText(sectionList.get(position - 1).getSectionName());
                    // Section is the end of the chain, so a choice here clears nothing else.
                    section = sectionList.get(position - 1).getSectionId();
                } else {
                    tvSection.setText(listName.get(position));
                    section = "";
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Each end of the range is handled on its own: picking one date updates only its Date and
     * send-format string, then redraws the label with both ends. For example, picking only a start
     * date shows that date "to" today's date, because end still holds its default, while mEnd
     * stays empty.
     */
    private void getIssueDate() {

        final DialogGetDate dialog = new DialogGetDate(this);

        dialog.setOnDateSelectedListener(new DialogGetDate.OnDateSelectedListener() {
            @Override
            public void onStartDateSelect(Date startDate) {
                start = startDate;
                mStart = DateUtil.newInstanse().getDateFormatSent(startDate);
                setDate();
            }

            @Override
            public void onEndDateSelect(Date endDate) {
                end = endDate;
                mEnd = DateUtil.newInstanse().getDateFormatSent(endDate);
                setDate();
            }
        });
        dialog.show();

    }

    /**
     * Formats both ends with DateUtil's display format and joins them with the localized "to"
     * string. Once a date has been picked, the label shows this range in place of "All".
     */
    private void setDate() {
        tvDate.setText(DateUtil.newInstanse().getDateFormatShow(start)
                + " " + getString(R.string.date_to) + " "
                + DateUtil.newInstanse().getDateFormatShow(end));
    }

}
