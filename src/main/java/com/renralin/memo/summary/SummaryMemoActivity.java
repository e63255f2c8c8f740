/*
 * Shows a pager of memo status counts for each division, department and section, with a grand
 * total, fetched from a server as a multipart command request. onCreate binds the views, wires the
 * listeners, applies one of two colour sets chosen by build type, sets default filters (the
 * current year, all other filters empty) and then runs the first fetch. The search button opens a
 * filter screen, and its result replaces the filter fields and starts a new fetch. Each fetch
 * parses the JSON reply into a CommandSummary and installs a new pager adapter when the echoed
 * command matches. Otherwise an alert is shown, and dismissing it empties the pager and resets the
 * total to "0".
 */
package com.renralin.memo.summary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.summary.adapter.SummaryViewPagerAdapter;
import com.renralin.memo.summary.model.CommandSummary;
import com.renralin.memo.summary.model.Summary;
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
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class SummaryMemoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept so the anonymous network callback can pass the activity to the adapter it creates.
     */
    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private TextView appBarTitle;
    private AppBarLayout appBar;
    private AppCompatImageView btnBack, btnSearch, fabIcon, fabBg;
    private RelativeLayout btnHome;
    private Login user;

    private SummaryViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TextView tvNum;
    private CircleIndicator indicator;
    private NestedScrollView scrollView;

    /**
     * Filter values sent unchanged as request parameters on every fetch; after setRequestParameter
     * only year is non-empty.
     */
    private String startDate, endDate, year;
    private String divisionId, departmentId, sectionId;
    private Animation scaleUp, scaleDown;

    private DialogProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNotificationBarTranparent();
        setContentView(R.layout.activity_summary_memo);

        context = this;
        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);

        // Order matters: bindView must fill the view fields before setUpView and setThemeColor use
        // them, setUpView creates the progress dialog that getSummaryMemoReport shows, and
        // setRequestParameter must set the filters before getUserData starts the first request.
        bindView();
        setUpView();
        setThemeColor();
        setRequestParameter();
        getUserData();
    }

    private void bindView() {
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        appBarTitle = (TextView) findViewById(R.id.appbar_title);
        btnBack = (AppCompatImageView) findViewById(R.id.btn_back);
        btnSearch = (AppCompatImageView) findViewById(R.id.btn_search);
        btnHome = (RelativeLayout) findViewById(R.id.fabBtn);
        fabIcon = (AppCompatImageView) findViewById(R.id.iv_fab_icon);
        fabBg = (AppCompatImageView) findViewById(R.id.iv_bg_fab);

        viewPager = (ViewPager) findViewById(R.id.view_pager_summary);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        tvNum = (TextView) findViewById(R.id.tv_num);
        indicator = (CircleIndicator) findViewById(R.id.indicator);

        // Loaded once and reused each time the home button is hidden or shown.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
    }

    private void setUpView() {
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Hides the home button while scrolling down and shows it while scrolling up; the
                // visibility check stops the animation from restarting on every scroll event, e.g.
                // a scroll from 100 to 140 hides a visible button, and a further scroll from 140
                // to 180 does nothing.
                if(scrollY>oldScrollY && btnHome.getVisibility() == View.VISIBLE){
                    btnHome.startAnimation(scaleDown);
                    btnHome.setVisibility(View.GONE);
                }else if(scrollY<oldScrollY && btnHome.getVisibility() == View.GONE){
                    btnHome.startAnimation(scaleUp);
                    btnHome.setVisibility(View.VISIBLE);
                }
            }
        });

        // Created once here, because every fetch calls show and dismiss on this same dialog.
        progressBar = new DialogProgressBar(this);
    }

    private void setThemeColor() {
        // Both branches style the same views and differ only in the colour class used and the flag
        // passed to setViewFabByAis.
        if(isBuildTypeAis()){
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);

            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);

            setViewFabByAis(this, true);
        }else {
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColor.BACK);
            fabBg.setColorFilter(ThemeColor.FAB);

            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);

            setViewFabByAis(this, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the fields set in bindView.
        if(v == btnHome){
            goHome();
        } else if(v == btnBack){
            onBackPressed();
        } else if(v == btnSearch){
            // The request code 10000 must equal the one checked in onActivityResult, or the search
            // result is ignored.
            startActivityForResult(new Intent(this, SearchSummaryActivity.class), 10000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancelled search, leaves the filters and the current pages
        // as they are.
        if(requestCode==10000 && resultCode== RESULT_OK){
            // Empties the pager before the new request, so results for the old filters are not
            // shown while it runs.
            clearView();
            divisionId = data.getStringExtra("division");
            departmentId = data.getStringExtra("department");
            sectionId = data.getStringExtra("section");
            startDate = data.getStringExtra("start_date");
            endDate = data.getStringExtra("end_date");

            // An empty year extra falls back to the current year, the same default
            // setRequestParameter uses.
            if(data.getStringExtra("year").equals("")){
                year = DateUtil.newInstanse().getCurrentYear();
            }else {
                year = data.getStringExtra("year");
            }

            getSummaryMemoReport();
        }
    }

    private void setRequestParameter() {
        startDate = "";
        endDate = "";
        year = DateUtil.newInstanse().getCurrentYear();
        divisionId = "";
        departmentId = "";
        sectionId = "";
    }

    private void getUserData() {
        user = getUserLogin();

        getSummaryMemoReport();
    }

    @Override
    public void onBackPressed() {
        // The transition is set after super.onBackPressed so that it applies to the finish that
        // call starts.
        super.onBackPressed();

        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    private void getSummaryMemoReport() {
        // The dialog stays up until the callback dismisses it; the request below waits up to
        // 600000 ms, which is ten minutes.
        progressBar.show();

        ((Builders.Any.B) new Connection().certificate(this).build(this)
                .load(HttpRequest.URL))
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_SUMMARY_MEMO_REPORT)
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
                        // Dismissed before anything else so the dialog closes on failure too. When
                        // e is not null, the error is shown and the view is left empty.
                        progressBar.dismiss();
                        // A null exception means a reply string arrived, though the reply may
                        // still report an error through its command field.
                        if(e==null){
                            CommandSummary commandSummary;
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            commandSummary = gson.fromJson(result, CommandSummary.class);
                            // A reply whose command equals the one sent counts as success; any
                            // other command is shown as an error using the reply's message.
                            if(commandSummary.getCommand().equals(HttpRequest.GET_SUMMARY_MEMO_REPORT)){
                                // A fresh adapter is installed rather than updating the old one,
                                // and the indicator is attached again so its dots match the new
                                // page count.
                                adapter = new SummaryViewPagerAdapter(context, commandSummary.getData());
                                viewPager.setAdapter(adapter);
                                indicator.setViewPager(viewPager);
                                tvNum.setText(commandSummary.getSumTotal());

                                setAppLog(commandSummary.getCommand()+":"+Configs.Success, SummaryMemoActivity.this.toString(), Configs.USERNAME);
                            }else {
                                showAlertDialog(commandSummary.getMessage(), Toast.LENGTH_SHORT, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        clearView();
                                    }
                                });

                                // The log entry uses the command taken from the reply, while the
                                // branch below uses the sent command because no reply could be
                                // parsed.
                                setAppLog(commandSummary.getCommand()+":"+Configs.Error, SummaryMemoActivity.this.toString(), Configs.USERNAME);
                            }
                        }else {
                            showAlertDialog(e.toString(), Toast.LENGTH_SHORT, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    clearView();
                                }
                            });

                            setAppLog(HttpRequest.GET_SUMMARY_MEMO_REPORT+":"+Configs.Error, SummaryMemoActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                });
    }

    /**
     * An empty list gives the adapter zero pages, so the indicator shows no dots and the total
     * reads "0".
     */
    private void clearView() {
        List<Summary> summaries = new ArrayList<>();
        adapter = new SummaryViewPagerAdapter(context, summaries);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        tvNum.setText("0");
    }
}
