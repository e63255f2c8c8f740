/*
 * Lets the user pick summary search filters (division, department, section, a date range and a
 * year) and hands them back to the calling screen as a result intent. Division, department,
 * section and year choices come from server requests posted to one URL with a "command" parameter,
 * and each reply is parsed with Gson. The filters form a chain: a department can be picked only
 * after a division, and a section only after a department. Picking a higher level clears the lower
 * ones. The chosen ids and dates are kept as strings, where an empty string stands for "All" or
 * not yet chosen. Pressing search returns them with RESULT_OK and closes the screen.
 */
package com.renralin.memo.summary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.CommandDepartment;
import com.renralin.memo.profile.model.CommandDivision;
import com.renralin.memo.profile.model.CommandSection;
import com.renralin.memo.profile.model.Department;
import com.renralin.memo.profile.model.Division;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.profile.model.Section;
import com.renralin.memo.summary.model.CommandYear;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Handles every click itself through onClick, telling the tapped view apart by its reference.
 */
public class SearchSummaryActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout btnHome, selectDivision, selectDepartment, selectSection, selectDate, selectYear;
    private Button btnSearch;
    private Animation scaleUp, scaleDown;
    private NestedScrollView scrollView;

    /**
     * Filled from server replies. The pick dialogs put an "All" row in front of these lists, so a
     * row at position p refers to element p - 1.
     */
    private List<Division> divisionList;
    private List<Department> departmentList;
    private List<Section> sectionList;
    private TextView tvDivision, tvDepartment, tvSection, tvDate, tvYear, appBarTitle;
    /**
     * Rebuilt by whichever list dialog opened last; its selection listeners read index 0 of it to
     * get the "All" label.
     */
    private ArrayList<String> listName;
    private DialogProgressBar progressBar;
    /**
     * Shown on screen through setDate. Both start at the current date and are replaced one at a
     * time by the date dialog.
     */
    private Date start, end;
    private Login user;
    /**
     * Chosen filter values sent back by the search button. An empty string means "All" or nothing
     * chosen, and the department and section guards in onClick test against it.
     */
    private String department = "", division = "", section = "", mStart = "", mEnd = "", mYear = "";
    /**
     * Extra keys of the result intent built in onClick; the receiving screen reads the filters
     * back under these names.
     */
    public static final String YEAR = "year";
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    public static final String DEPARTMENT = "department";
    public static final String DIVISION = "division";
    public static final String SECTION = "section";
    private SharedPreferences sharedPreferences;
    private List<String> yearList;
    private AppBarLayout appBar;
    private AppCompatImageView btnBack, fabBg, fabIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_search_summary);
        sharedPreferences = getSharedPreferences("memo_prefs", 0);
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
        selectDate = findViewById(R.id.select_date);
        selectYear = findViewById(R.id.select_year);
        tvDivision = findViewById(R.id.tv_division);
        tvDepartment = findViewById(R.id.tv_department);
        tvSection = findViewById(R.id.tv_section);
        tvDate = findViewById(R.id.tv_date);
        tvYear = findViewById(R.id.tv_year);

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
        btnSearch.setOnClickListener(this);
        selectYear.setOnClickListener(this);
        // Hide the home button while scrolling down, show it again when scrolling up
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
                if (scrollY > i3) {
                    if (btnHome.getVisibility() == View.VISIBLE) {
                        btnHome.startAnimation(scaleDown);
                        btnHome.setVisibility(View.GONE);
                    }
                } else if (scrollY < i3) {
                    if (btnHome.getVisibility() == View.GONE) {
                        btnHome.startAnimation(scaleUp);
                        btnHome.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The progress dialog is shared by all four requests; each one shows it and its callback
        // dismisses it.
        progressBar = new DialogProgressBar(this);
        start = DateUtil.newInstanse().getCurrentDate();
        end = DateUtil.newInstanse().getCurrentDate();
        // The year label starts at the current year, but mYear stays empty until a year is picked
        // from the dialog.
        tvYear.setText(DateUtil.newInstanse().getCurrentYear());
        setDate();
    }

    private void setThemeColor() {
        // Picks between the ThemeColorAis and ThemeColor palettes from the build type and applies
        // the same set of colours to the status bar, back button, fab, app bar and title.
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
     * user must be set before any request, because every call except getYear sends
     * user.getEmpId(). The division list is fetched here up front, so the division dialog can open
     * at once without waiting on the network.
     */
    private void getUserData() {
        user = getUserLogin();
        getDivisionList();
    }
    /**
     * Concatenating the Date objects uses Date.toString, so the label shows the full default date
     * text rather than the server format kept in mStart and mEnd.
     */
    private void setDate() {
        tvDate.setText(start + " " + getString(R.string.date_to) + " " + end);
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
            // Department ids are fetched per division, so the list is requested only once a
            // division id is set. Otherwise an alert asks for a division first, and its dismiss
            // listener does nothing.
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
            // Same rule one level down: sections are fetched for the chosen department id.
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
        } else if (view == btnSearch) {
            // Every filter is put into the intent as a string, empty ones included, so the caller
            // always gets all six keys. setResult must come before finish for the result to be
            // delivered.
            Intent returnIntent = new Intent();
            returnIntent.putExtra(DIVISION, division);
            returnIntent.putExtra(DEPARTMENT, department);
            returnIntent.putExtra(SECTION, section);

            returnIntent.putExtra(START_DATE, mStart);
            returnIntent.putExtra(END_DATE, mEnd);

            returnIntent.putExtra(YEAR, mYear);

            setResult(RESULT_OK, returnIntent);
            finish();
        }else if (view == selectYear) {
            getYear();
        }
    }
    @Override
    public void onBackPressed() {
        // Adds a slide transition to the default back behaviour; the back arrow goes through here
        // as well.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Runs once from getUserData and only stores the list, without opening a dialog. If the
     * request fails or the command check fails, divisionList stays as it was. The dialog copes
     * with null and then shows only "All". The progress dialog is dismissed after the check,
     * whether the request succeeded or not.
     */
    private void getDivisionList() {
        progressBar.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_DIVISION_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandDivision responseData = gson.fromJson(result, CommandDivision.class);
                            // A reply counts as valid only when it echoes the command that was
                            // sent. Either way the result is written to the app log as the command
                            // name plus a success or error marker.
                            if (responseData.getCommand().equals(HttpRequest.GET_DIVISION_LIST)) {
                                divisionList = responseData.getData();
                                setAppLog(responseData.getCommand() + ":" + Configs.Success, SearchSummaryActivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(responseData.getCommand() + ":" + Configs.Error, SearchSummaryActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        progressBar.dismiss();
                    }
                });
    }

    /**
     * Fetched on every tap rather than cached, because the list depends on the current division id
     * sent as division_id. Unlike the division request, the progress dialog is closed first. The
     * pick dialog then opens straight from the callback on success, or the server's message is
     * shown in an alert on failure.
     */
    private void getDepartmentList() {
        progressBar.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_DEPARTMENT_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("division_id", division)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandDepartment responseData = gson.fromJson(result, CommandDepartment.class);
                            if (responseData.getCommand().equals(HttpRequest.GET_DEPARTMENT_LIST)) {
                                departmentList = responseData.getData();
                                showDialogDepartment();
                                setAppLog(responseData.getCommand() + ":" + Configs.Success, SearchSummaryActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(responseData.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(responseData.getCommand() + ":" + Configs.Error, SearchSummaryActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Mirrors getDepartmentList one level down: sends department_id and opens the section dialog
     * when the reply's command matches.
     */
    private void getSectionList() {
        progressBar.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_SECTION_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("department_id", department)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandSection responseData = gson.fromJson(result, CommandSection.class);
                            if (responseData.getCommand().equals(HttpRequest.GET_SECTION_LIST)) {
                                sectionList = responseData.getData();
                                showDialogSection();
                               setAppLog(responseData.getCommand() + ":" + Configs.Success, SearchSummaryActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(responseData.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(responseData.getCommand() + ":" + Configs.Error, SearchSummaryActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }
    /**
     * The year list does not depend on company or employee, so only the command and language are
     * sent.
     */
    private void getYear() {
        progressBar.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_YEAR)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        if (e == null) {

                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandYear responseData = gson.fromJson(result, CommandYear.class);
                            if (responseData.getCommand().equals(HttpRequest.GET_YEAR)) {
                                // Arrays.asList wraps the returned array as a fixed-size list,
                                // which is enough for the read-only year dialog.
                                yearList = Arrays.asList(responseData.getData());
                                showDialogSelectYear();
                                setAppLog(responseData.getCommand() + ":" + Configs.Success, SearchSummaryActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(responseData.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(responseData.getCommand() + ":" + Configs.Error, SearchSummaryActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the labels with "All" at index 0 and the division names after it. For example, with
     * divisions [A, B], tapping position 2 selects divisionList.get(1), which is B, and stores its
     * id. Tapping position 0 clears all three ids.
     */
    private void showDialogDivision() {
        listName = new ArrayList<>();
        listName.add("All");
        if (divisionList != null) {
            for (Division division : divisionList) {
                listName.add(division.getDivisionName());
            }
        }
        final DialogGetList dialogGetList = new DialogGetList(this, getString(R.string.division), listName);
        dialogGetList.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                // Any choice resets department and section, because they depend on the division.
                if (position != 0) {
                    tvDivision.setText(divisionList.get(position - 1).getDivisionName());
                    division = divisionList.get(position - 1).getDivisionId();
                    // listName.get(0) is the "All" label, so the lower levels show "All" again to
                    // match their cleared ids.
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

    private void showDialogDepartment() {
        listName = new ArrayList<>();
        listName.add("All");
        // No null check here, because this dialog opens only from the department callback right
        // after departmentList has been assigned.
        for (Department department : departmentList) {
            listName.add(department.getDepartmentName());

        }
        final DialogGetList dialogGetList = new DialogGetList(this, getString(R.string.department), listName);
        dialogGetList.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                // Any choice clears the section, which depends on the department.
                if (position != 0) {
                    tvDepartment.setText(departmentList.get(position - 1).getDepartmentName());
                    department = departmentList.get(position - 1).getDepartmentId();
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
     * Same offset-by-one mapping as the other dialogs. The section is the last level, so a choice
     * here clears nothing else.
     */
    private void showDialogSection() {
        listName = new ArrayList<>();
        listName.add("All");
        for (Section section : sectionList) {
            listName.add(section.getSectionName());
        }
        final DialogGetList dialogGetList = new DialogGetList(this, getString(R.string.section), listName);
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

    /**
     * The year list has no "All" row, so position indexes yearList directly and a year must always
     * be picked.
     */
    private void showDialogSelectYear() {
        final DialogGetList dialogGetList = new DialogGetList(this, getString(R.string.year), yearList);
        dialogGetList.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int position) {
                tvYear.setText(yearList.get(position));
                mYear = yearList.get(position);
                dialogGetList.dismiss();
            }
        });
        dialogGetList.show();
    }

    /**
     * The date dialog reports each end separately, so picking only a start date leaves end and
     * mEnd as they were. Each callback refreshes the label at once.
     */
    private void getIssueDate() {
        DialogGetDate dialogGetDate = new DialogGetDate(this);
        dialogGetDate.setOnDateSelectedListener(new DialogGetDate.OnDateSelectedListener() {
            @Override
            public void onStartDateSelect(Date date) {
                start = date;
                // Two forms are kept for each date: the Date for the on-screen label and the
                // server-format string that the search button returns.
                mStart = DateUtil.newInstanse().getDateFormatSent(date);
                setDate();
            }

            @Override
            public void onEndDateSelect(Date date) {
                end = date;
                mEnd = DateUtil.newInstanse().getDateFormatSent(date);
                setDate();
            }
        });
        dialogGetDate.show();
    }
}
