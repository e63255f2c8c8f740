/*
 * Shows the advance memo summary as swipeable pages with a page indicator and an overall total.
 * onCreate binds the views, wires the listeners, applies the theme, sets the starting filters and
 * then runs the first request. The search button opens SearchSummaryActivity for a result. A
 * returned result replaces the filter fields and requests again. Each response is parsed into
 * CommandSummaryAdvance: a matching command fills the pager and total, and anything else shows an
 * alert that clears the view when it closes.
 */
package com.renralin.memo.summaryadvance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.summary.SearchSummaryActivity;
import com.renralin.memo.summaryadvance.adapter.SummaryAdvanceAdapter;
import com.renralin.memo.summaryadvance.model.CommandSummaryAdvance;
import com.renralin.memo.summaryadvance.model.SummaryAdvance;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.DateUtil;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class SummaryAdvanceActivity extends BaseActivity implements View.OnClickListener {
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private AppCompatImageView btnBack;
    private AppCompatImageView btnSearch;
    private RelativeLayout btnHome;
    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;
    private NestedScrollView scrollView;
    private CircleIndicator indicator;
    private ViewPager viewPager;
    private TextView tvNum;

    private SummaryAdvanceAdapter adapter;

    /**
     * Kept so the anonymous network callback can build adapters, since inside that callback this
     * refers to the callback object.
     */
    private Context context;
    private DialogProgressBar progressBar;

    /**
     * Filter values sent with every request; setRequestParameter gives their starting values and
     * onActivityResult replaces them from the search screen.
     */
    private String startDate;
    private String endDate;
    private String year;
    private String divisionId;
    private String departmentId;
    private String sectionId;

    private Animation scaleUp;
    private Animation scaleDown;
    private Login user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();

        setContentView(R.layout.activity_summary_advance);

        context = this;

        user = getUserLogin();

        bindView();
        setUpView();
        setThemeColor();
        setRequestParameter();

        getSummaryMemoReport();
    }

    /**
     * Starting filters: every value is an empty string except year, which is the current year from
     * DateUtil.
     */
    private void setRequestParameter() {
        startDate = "";
        endDate = "";
        year = DateUtil.newInstanse().getCurrentYear();
        divisionId = "";
        departmentId = "";
        sectionId = "";
    }

    private void bindView() {
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        btnBack = findViewById(R.id.btn_back);
        btnSearch = findViewById(R.id.btn_search);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        viewPager = findViewById(R.id.view_pager_summary);
        scrollView = findViewById(R.id.scrollView);
        tvNum = findViewById(R.id.tv_num);
        indicator = findViewById(R.id.indicator);

        // Loaded once here and reused by the scroll listener on every hide or show of the home
        // button.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
    }

    private void setUpView() {
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        // Hide the home button while scrolling down, show it again when scrolling up
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The visibility checks make each animation run only on a change of direction; for
                // example, further downward scrolling while the button is already GONE does
                // nothing.
                if (scrollY > oldScrollY && btnHome.getVisibility() == View.VISIBLE) {
                    btnHome.startAnimation(scaleDown);
                    btnHome.setVisibility(View.GONE);
                } else if (scrollY < oldScrollY && btnHome.getVisibility() == View.GONE) {
                    btnHome.startAnimation(scaleUp);
                    btnHome.setVisibility(View.VISIBLE);
                }
            }
        });

        progressBar = new DialogProgressBar(this);
    }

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

    @Override
    public void onClick(View view) {
        // Views are compared by identity against the bound fields, so only these three views
        // trigger actions.
        if (view == btnHome) {
            goHome();
        } else if (view == btnBack) {
            onBackPressed();
        } else if (view == btnSearch) {
            // Request code 10000 is the one onActivityResult checks, so the two values must stay
            // equal.
            startActivityForResult(new Intent(this, SearchSummaryActivity.class), 10000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search screen changes anything; a cancel keeps the current
        // pages and filters.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            // Old pages and total are cleared before the new filters are read and the request is
            // sent, so stale data is not shown while loading.
            clearView();
            divisionId = data.getStringExtra("division");
            departmentId = data.getStringExtra("department");
            sectionId = data.getStringExtra("section");
            startDate = data.getStringExtra("start_date");
            endDate = data.getStringExtra("end_date");
            // An empty year from the search screen falls back to the current year, the same
            // default setRequestParameter uses.
            if (data.getStringExtra("year").equals("")) {
                year = DateUtil.newInstanse().getCurrentYear();
            } else {
                year = data.getStringExtra("year");
            }

            getSummaryMemoReport();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the slide-out transition applies to this finishing
        // activity.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Posts the advance summary command with the current filters and fills the pager on success.
     * The progress dialog is dismissed on every completion; on a transport error (e non-null) the
     * error is shown and the view is cleared when the alert closes.
     */
    private void getSummaryMemoReport() {
        // Shown before the request starts; the callback dismisses it first thing on every
        // completion.
        progressBar.show();

        // Sent as a multipart POST with a timeout of 600000 milliseconds, which is ten minutes,
        // and the body is read as UTF-8 text.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_ADVANCE_SUMMARY)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("start_date", startDate)
                .setMultipartParameter("end_date", endDate)
                .setMultipartParameter("year", year)
                .setMultipartParameter("division_id", divisionId)
                .setMultipartParameter("department_id", departmentId)
                .setMultipartParameter("section_id", sectionId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // Dismissed before any branching, so success, server error and transport
                        // error all close the progress dialog.
                        progressBar.dismiss();
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandSummaryAdvance command = gson.fromJson(result, CommandSummaryAdvance.class);
                            // The server echoes the command name; only an echo of
                            // GET_ADVANCE_SUMMARY is treated as success, and any other value leads
                            // to its message being shown.
                            if (command.getCommand().equals(HttpRequest.GET_ADVANCE_SUMMARY)) {
                                // A fresh adapter is built for each response instead of updating
                                // the old one, and the indicator is re-bound because the pager's
                                // adapter changed.
                                adapter = new SummaryAdvanceAdapter(context, command.getData());
                                viewPager.setAdapter(adapter);
                                indicator.setViewPager(viewPager);
                                // The overall total is shown exactly as the server sent it.
                                tvNum.setText(command.getSumTotal());

                                setAppLog(command.getCommand() + ":" + Configs.Success,
                                        SummaryAdvanceActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // The view is cleared only after the user dismisses the alert, so
                                // the old pages stay visible behind it.
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        clearView();
                                    }
                                });

                                setAppLog(command.getCommand() + ":" + Configs.Error,
                                        SummaryAdvanceActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // On a transport failure there is no parsed response, so the exception
                            // text is shown and the log uses the constant command name.
                            showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    clearView();
                                }
                            });

                            setAppLog(HttpRequest.GET_ADVANCE_SUMMARY + ":" + Configs.Error,
                                    SummaryAdvanceActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                });
    }

    /**
     * Resets the screen with an empty adapter, which gives zero pages, and sets the total to "0";
     * used before a new search and after any failed request.
     */
    private void clearView() {
        ArrayList<SummaryAdvance> data = new ArrayList<>();
        adapter = new SummaryAdvanceAdapter(context, data);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        tvNum.setText("0");
    }
}
