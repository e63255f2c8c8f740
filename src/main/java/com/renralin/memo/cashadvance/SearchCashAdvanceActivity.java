/*
 * Lets the user build a filter for a cash advance search and returns it to the calling screen as
 * intent extras. On creation it fetches the division list from the server. Department, section,
 * sub type and status lists are fetched only when their selector is tapped, and each arrives
 * through an asynchronous callback that then opens a pick list dialog. Each pick stores an id, or
 * an empty string for "All", in fields that the search button packs into the result. Division,
 * department and section are chained: department requires a division, section requires a
 * department, and choosing a parent resets its children.
 */
package com.renralin.memo.cashadvance;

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
import com.renralin.memo.cashadvance.model.AdvanceType;
import com.renralin.memo.cashadvance.model.CommandAdvanceType;
import com.renralin.memo.cashadvance.model.CommandSubType;
import com.renralin.memo.cashadvance.model.SubType;
import com.renralin.memo.profile.model.CommandDepartment;
import com.renralin.memo.profile.model.CommandDivision;
import com.renralin.memo.profile.model.CommandSection;
import com.renralin.memo.profile.model.Department;
import com.renralin.memo.profile.model.Division;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.profile.model.Section;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogGetList;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened for a result. It finishes with RESULT_OK and an intent holding the six filter extras
 * whenever the search button is pressed.
 */
public class SearchCashAdvanceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared with the screen that reads the result. Each value is a string, and an
     * empty string means no filter was chosen.
     */
    public static final String DIVISION = "division";
    public static final String DEPARTMENT = "department";
    public static final String SECTION = "section";
    public static final String MEMO_TYPE = "memo_type";
    public static final String STATUS = "status";
    public static final String KEYWORD = "keyword";

    private AppBarLayout appBar;
    private TextView appBarTitle;
    private AppCompatImageView btnBack;
    private RelativeLayout btnHome;

    private Button btnSearch;
    private EditText edtSearch;
    private RelativeLayout selectDivision;
    private RelativeLayout selectDepartment;
    private RelativeLayout selectSection;
    private RelativeLayout selectStatus;
    private RelativeLayout selectMemoType;

    private TextView tvDivision;
    private TextView tvDepartment;
    private TextView tvSection;
    private TextView tvMemoType;
    private TextView tvStatus;

    private Animation scaleUp;
    private Animation scaleDown;
    private NestedScrollView scrollView;
    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;
    private List<Division> divisionList;
    private List<Department> departmentList;
    private List<Section> sectionList;
    private List<AdvanceType> statusList;
    private List<SubType> memoTypeList;
    private DialogProgressBar progressBar;
    /**
     * Selected organisation ids. An empty string means "All", and the department and section
     * selectors check for it before allowing a fetch.
     */
    private String department = "";
    private String division = "";
    private String section = "";
    private Login user;
    /**
     * Labels for whichever dialog is open. Every show method rebuilds it with the localized "All"
     * label at index 0 and item names after it, so index 0 always means "All".
     */
    private ArrayList<String> listName;
    /**
     * Holds the selected sub type key and advance status id. An empty string means "All".
     */
    private String type = "";
    private String status = "";
    private String mStart = "";
    private String mEnd = "";
    private SharedPreferences sharedPreferences;


    /**
     * Calls must stay in this order. setUpView creates progressBar, and getUserData starts the
     * division request, which shows that progress bar and reads user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_search_advance);
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        bindView();
        setUpView();
        setThemeColor();
        getUserData();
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
        selectStatus = findViewById(R.id.select_status);
        selectMemoType = findViewById(R.id.select_type);

        tvDivision = findViewById(R.id.tv_division);
        tvDepartment = findViewById(R.id.tv_department);
        tvSection = findViewById(R.id.tv_section);
        tvMemoType = findViewById(R.id.tv_type);
        tvStatus = findViewById(R.id.tv_status);
        edtSearch = findViewById(R.id.edt_search);

        // Played on the home button when the scroll listener hides or shows it.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
    }

    private void setUpView() {
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        selectDivision.setOnClickListener(this);
        selectDepartment.setOnClickListener(this);
        selectSection.setOnClickListener(this);
        selectStatus.setOnClickListener(this);
        selectMemoType.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        // Hides the home button while the content scrolls down and restores it when it scrolls up.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Checking visibility first means each animation starts once per direction change
                // instead of on every scroll event.
                if (scrollY > oldScrollY && btnHome.getVisibility() == View.VISIBLE) {
                    btnHome.startAnimation(scaleDown);
                    btnHome.setVisibility(View.GONE);
                } else if (scrollY < oldScrollY && btnHome.getVisibility() == View.GONE) {
                    btnHome.startAnimation(scaleUp);
                    btnHome.setVisibility(View.VISIBLE);
                }
            }
        });

        // Must exist before getUserData runs, because every request shows and dismisses this
        // dialog.
        progressBar = new DialogProgressBar(this);

    }

    /**
     * Applies one of two colour sets to the status bar, back icon, home button background, app bar
     * and title, depending on isBuildTypeAis.
     */
    private void setThemeColor() {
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

    /**
     * Loads the logged-in user first because getDivisionList sends the user's employee id.
     * Divisions are fetched up front, so the division selector opens without a network call.
     */
    private void getUserData() {
        user = getUserLogin();
        getDivisionList();
    }

    /**
     * Dispatches every click registered in setUpView. List selectors start a network fetch, and
     * the list dialog opens only from that fetch's callback. The division selector is the
     * exception and opens at once from the cached divisionList.
     */
    @Override
    public void onClick(View v) {
        if (v == btnHome) {
            goHome();
        } else if (v == btnBack) {
            onBackPressed();
        } else if (v == selectDivision) {
            showDialogDivision();
        } else if (v == selectDepartment) {
            // Departments are requested per division id, so no request is made until a division is
            // chosen. Otherwise an alert asks for a division.
            if (!division.equals("")) {
                getDepartmentList();
            } else {
                showAlertDialog(getString(R.string.select_division), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        } else if (v == selectSection) {
            // Sections are requested per department id, so a department must be chosen first.
            if (!department.equals("")) {
                getSectionList();
            } else {
                showAlertDialog(getString(R.string.select_department), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        } else if (v == selectStatus) {
            getMemoStatusList();
        } else if (v == selectMemoType) {
            getMemoTypeList();
        } else if (v == btnSearch) {
            // Packs the current selections into the result. The keyword is trimmed, so input made
            // only of spaces is sent as an empty string.
            Intent intent = new Intent();
            intent.putExtra(DIVISION, division);
            intent.putExtra(DEPARTMENT, department);
            intent.putExtra(SECTION, section);
            intent.putExtra(KEYWORD, edtSearch.getText().toString().trim());
            intent.putExtra(MEMO_TYPE, type);
            intent.putExtra(STATUS, status);
            // Closing with RESULT_OK hands the intent to the caller's result handler.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Pairs the default back behaviour with a left-in, right-out transition. The back button in
     * the app bar also routes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }


    /**
     * Requests the division list, sending the company id, the user's employee id and the UI
     * language. On success it only caches the list in divisionList and shows no dialog.
     */
    private void getDivisionList() {
        progressBar.show();
        // The timeout is in milliseconds, so 600000 allows a request up to ten minutes.
        new Connection().certificate(this).build(this).load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_DIVISION_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String s) {
                        // A non-null exception means the request itself failed. In that case
                        // nothing is parsed or logged, and only the progress dialog is closed.
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandDivision commandDivision = gson.fromJson(s, CommandDivision.class);
                            // The server echoes the command. A matching command is treated as
                            // success, and any other value is logged as an error.
                            if (commandDivision.getCommand().equals(HttpRequest.GET_DIVISION_LIST)) {
                                divisionList = commandDivision.getData();
                                setAppLog(commandDivision.getCommand() + ":" + Configs.Success, SearchCashAdvanceActivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(commandDivision.getCommand() + ":" + Configs.Error, SearchCashAdvanceActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        // This sits outside the exception check, so it runs on success, on a
                        // server error and on a failed request alike.
                        progressBar.dismiss();
                    }
                });
    }

    /**
     * Sends the selected division id together with the user's employee company id. A successful
     * reply is stored and immediately shown as a dialog.
     */
    private void getDepartmentList() {
        progressBar.show();
        new Connection().certificate(this).build(this).load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_DEPARTMENT_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpComId())
                .setMultipartParameter("division_id", division)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String s) {
                        // Dismissed before parsing, so the spinner closes even when the request
                        // fails.
                        progressBar.dismiss();
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandDepartment commandDepartment = gson.fromJson(s, CommandDepartment.class);
                            if (commandDepartment.getCommand().equals(HttpRequest.GET_DEPARTMENT_LIST)) {
                                departmentList = commandDepartment.getData();
                                showDialogDepartment();
                                setAppLog(commandDepartment.getCommand() + ":" + Configs.Success, SearchCashAdvanceActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // A mismatched command shows the server's message in an alert that
                                // takes no action when dismissed.
                                showAlertDialog(commandDepartment.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(commandDepartment.getCommand() + ":" + Configs.Error, SearchCashAdvanceActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }


    /**
     * Same flow as the department fetch, except it sends the selected department id and fills
     * sectionList before showing the section dialog.
     */
    private void getSectionList() {
        progressBar.show();
        new Connection().certificate(this).build(this).load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_SECTION_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpComId())
                .setMultipartParameter("department_id", department)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String s) {
                        progressBar.dismiss();
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandSection commandSection = gson.fromJson(s, CommandSection.class);
                            if (commandSection.getCommand().equals(HttpRequest.GET_SECTION_LIST)) {
                                sectionList = commandSection.getData();
                                showDialogSection();
                                setAppLog(commandSection.getCommand() + ":" + Configs.Success, SearchCashAdvanceActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandSection.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(commandSection.getCommand() + ":" + Configs.Error, SearchCashAdvanceActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the sub type list with a fixed advance form type value and the UI language. Unlike
     * the organisation requests, it sends no company or employee ids.
     */
    private void getMemoTypeList() {
        progressBar.show();
        new Connection().certificate(this).build(this).load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_SUB_TYPE_LIST)
                .setMultipartParameter("advance_form_type", "4")
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String s) {
                        progressBar.dismiss();
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandSubType commandSubType = gson.fromJson(s, CommandSubType.class);
                            if (commandSubType.getCommand().equals(HttpRequest.GET_SUB_TYPE_LIST)) {
                                memoTypeList = commandSubType.getData();
                                showDialogType();
                                setAppLog(commandSubType.getCommand() + ":" + Configs.Success, SearchCashAdvanceActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandSubType.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(commandSubType.getCommand() + ":" + Configs.Error, SearchCashAdvanceActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the advance status list, sending only the command and the language. The reply is
     * parsed into AdvanceType items whose ids become the status filter.
     */
    private void getMemoStatusList() {
        progressBar.show();
        new Connection().certificate(this).build(this).load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_ADVANCE_STATUS_LIST)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String s) {
                        progressBar.dismiss();
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandAdvanceType commandMemoType = gson.fromJson(s, CommandAdvanceType.class);
                            if (commandMemoType.getCommand().equals(HttpRequest.GET_ADVANCE_STATUS_LIST)) {
                                statusList = commandMemoType.getData();
                                showDialogStatus();
                                setAppLog(commandMemoType.getCommand() + ":" + Configs.Success, SearchCashAdvanceActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandMemoType.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(commandMemoType.getCommand() + ":" + Configs.Error, SearchCashAdvanceActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Builds its labels from the cached division list. If that fetch has not finished or failed,
     * divisionList is null and the dialog offers only "All".
     */
    private void showDialogDivision() {
        listName = new ArrayList<>();
        listName.add(getString(R.string.all));
        if (divisionList != null) {
            for (Division division : divisionList) {
                listName.add(division.getDivisionName());
            }
        }
        DialogGetList dialogGetList = new DialogGetList(this, "Division", listName);
        dialogGetList.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                // Choosing a specific division updates the division and resets department and
                // section to "All".
                if (position != 0) {
                    // Labels are shifted by one because of the leading "All". With labels "All",
                    // A, B, tapping position 2 maps to divisionList index 1, which is B.
                    tvDivision.setText(divisionList.get(position - 1).getDivisionName());
                    division = divisionList.get(position - 1).getDivisionId();
                    tvDepartment.setText(listName.get(0));
                    tvSection.setText(listName.get(0));
                    department = "";
                    section = "";
                } else {
                    tvDivision.setText(listName.get(position));
                    tvDepartment.setText(listName.get(position));
                    tvSection.setText(listName.get(position));
                    division = "";
                    section = "";
                    department = "";
                }
                dialogGetList.dismiss();
            }
        });
        dialogGetList.show();
    }

    /**
     * Called only from a successful department callback, so departmentList has just been assigned.
     */
    private void showDialogDepartment() {
        listName = new ArrayList<>();
        listName.add(getString(R.string.all));
        for (Department department : departmentList) {
            listName.add(department.getDepartmentName());
        }

        DialogGetList dialogGetList = new DialogGetList(this, "Department", listName);
        dialogGetList.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                if (position != 0) {
                    tvDepartment.setText(departmentList.get(position - 1).getDepartmentName());
                    department = departmentList.get(position - 1).getDepartmentId();
                    // A new department invalidates the chosen section, so the section is reset to
                    // the "All" label at index 0 and to an empty id.
                    tvSection.setText(listName.get(0));
                    section = "";
                } else {
                    tvDepartment.setText(listName.get(position));
                    tvSection.setText(listName.get(position));
                    department = "";
                    section = "";
                }
                dialogGetList.dismiss();
            }
        });
        dialogGetList.show();

    }

    /**
     * Uses each SubType name as its label and stores that item's key, not its name, as the type
     * filter.
     */
    private void showDialogType() {
        listName = new ArrayList<>();
        listName.add(getString(R.string.all));
        for (SubType type : memoTypeList) {
            listName.add(type.getName());
        }

        DialogGetList dialogGetList = new DialogGetList(this, getString(R.string.sub_type), listName);
        dialogGetList.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                if (position != 0) {
                    tvMemoType.setText(memoTypeList.get(position - 1).getName());
                    type = memoTypeList.get(position - 1).getKey();
                } else {
                    tvMemoType.setText(listName.get(position));
                    type = "";
                }
                dialogGetList.dismiss();
            }
        });
        dialogGetList.show();
    }

    /**
     * Same position-minus-one mapping as the other dialogs. The stored value is the AdvanceType
     * id, which the result carries under STATUS.
     */
    private void showDialogStatus() {
        listName = new ArrayList<>();
        listName.add(getString(R.string.all));
        for (AdvanceType status : statusList) {
            listName.add(status.getName());
        }

        DialogGetList dialogGetList = new DialogGetList(this, getString(R.string.advance_status), listName);
        dialogGetList.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                if (position != 0) {
                    tvStatus.setText(statusList.get(position - 1).getName());
                    status = statusList.get(position - 1).getId();
                } else {
                    tvStatus.setText(listName.get(position));
                    status = "";
                }
                dialogGetList.dismiss();
            }
        });
        dialogGetList.show();
    }

    /**
     * Section is the last level of the chain, so picking a section resets no other field.
     */
    private void showDialogSection() {
        listName = new ArrayList<>();
        listName.add(getString(R.string.all));
        for (Section section : sectionList) {
            listName.add(section.getSectionName());
        }
        DialogGetList dialogGetList = new DialogGetList(this, getString(R.string.section), listName);
        dialogGetList.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                if (position != 0) {
                    tvSection.setText(sectionList.get(position - 1).getSectionName());
                    section = sectionList.get(position - 1).getSectionId();
                } else {
                    tvSection.setText(listName.get(position));
                    section = "";
                }
                dialogGetList.dismiss();
            }
        });
        dialogGetList.show();
    }


}
