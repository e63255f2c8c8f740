/*
 * Shows the history entries of one advance form, named by the advanceFormId in the "data" bundle
 * of the starting intent. onCreate binds and styles the views, then getIntentData loads the
 * history only when that bundle has isCashier set. Pull-to-refresh loads it again for the same id.
 * A successful reply replaces the adapter and sizes the ListView to its full content for the
 * NestedScrollView. An error reply or a network failure shows a message in txtStatus and leaves
 * the rows as they were.
 */
package com.renralin.memo.cashier;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.cashier.Adpater.itemListCashierHistory;
import com.renralin.memo.cashier.Model.CommandCashierHistory;
import com.renralin.memo.cashier.Model.History;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

public class CashierHistoryActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rootView, btnHome;
    private NestedScrollView scrollView;
    private ListView listHistory;
    private TextView appBarTitle, txtStatus;
    private AppBarLayout appBar;
    private SwipeRefreshLayout refreshLayout;
    private AppCompatImageView btnBack, fabIcon, fabBg;
    private DialogProgressBar dialogLoading;
    private Animation scaleUp, scaleDown;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private boolean isgoHome = false;
    private Bundle bundle;
    private Login user;
    /**
     * Rows from the last successful reply. Each load replaces the list rather than appending to
     * it.
     */
    private ArrayList<History> historyArrayList;
    /**
     * Form whose history is requested. Only getIntentData sets it, so it stays null when the
     * bundle's isCashier flag is false.
     */
    private String advanceFormId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashierhistory);
        createProgressDialog();
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        getUserData();
        bindView();
        setView();
        setThemeColor();
        // Runs last because it may start a request that uses refreshLayout and txtStatus, which
        // are bound above.
        getIntentData();
    }

    private void getUserData() {
        user = getUserLogin();
    }

    private void bindView() {
        btnBack = (AppCompatImageView) findViewById(R.id.btn_back);
        btnHome = (RelativeLayout) findViewById(R.id.fabBtn);
        fabIcon = (AppCompatImageView) findViewById(R.id.iv_fab_icon);
        fabBg = (AppCompatImageView) findViewById(R.id.iv_bg_fab);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        appBarTitle = (TextView) findViewById(R.id.appbar_title);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview_cashierhistory);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        listHistory = (ListView) findViewById(R.id.list_history);
        txtStatus = (TextView) findViewById(R.id.txt_status);

    }

    private void setView() {
        btnHome.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // Hidden until a reply or a network failure supplies a message.
        txtStatus.setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Same rule as in CashierActivity: scrolling down hides btnHome, scrolling up shows
            // it.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scroll down
                if (scrollY > oldScrollY && CashierHistoryActivity.this.btnHome.getVisibility() == View.VISIBLE) {
                    CashierHistoryActivity.this.btnHome.startAnimation(scaleDown);
                    CashierHistoryActivity.this.btnHome.setVisibility(View.GONE);
                }
                // scroll up
                else if (scrollY < oldScrollY && CashierHistoryActivity.this.btnHome.getVisibility() == View.GONE) {
                    CashierHistoryActivity.this.btnHome.startAnimation(scaleUp);
                    CashierHistoryActivity.this.btnHome.setVisibility(View.VISIBLE);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Clears an earlier message. The refresh reuses the advanceFormId taken from the
                // intent.
                txtStatus.setVisibility(View.GONE);
                CashierHistoryActivity.this.getCashierDetail();
            }
        });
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

    private void getIntentData() {
        // Reads the nested "data" bundle. The history is requested on start only when its
        // isCashier flag is true.
        if (getIntent().getExtras().getBundle("data").getBoolean("isCashier")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            // getString gives null if the bundle has no such key.
            advanceFormId = bundle.getString("advanceFormId");
            getCashierDetail();
        }
    }

    private void getCashierDetail() {
        // Pull-to-refresh already shows the spinner, so only the start-up call turns it on here.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        // Uses the same connection setup and ten-minute timeout as the cashier list request. It
        // sends the form id instead of the employee and search filters.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_CASHIER_HISTORY)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("advance_form_id", advanceFormId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The spinner is stopped before any early return, so every path below
                        // leaves it off.
                        refreshLayout.setRefreshing(false);
                        // On a network error the list is left as it was and the error is shown in
                        // the status text.
                        if (e != null) {
                            txtStatus.setVisibility(View.VISIBLE);
                            txtStatus.setText(e.getMessage());
                            return;
                        }

                        Gson gson = new GsonBuilder().serializeNulls().create();
                        CommandCashierHistory response;
                        try {
                            // Malformed JSON returns silently, and the rows and status text keep
                            // their earlier state.
                            response = gson.fromJson(result, CommandCashierHistory.class);
                        } catch (JsonParseException ex) {
                            return;
                        }
                        // A reply without a command is dropped the same way as malformed JSON.
                        if (response == null || response.getCommand() == null) {
                            return;
                        }
                        // A reply whose command matches GET_CASHIER_HISTORY carries the rows. Any
                        // other command is an error, and its message is shown.
                        if (response.getCommand().equals(HttpRequest.GET_CASHIER_HISTORY)) {
                            txtStatus.setVisibility(View.GONE);
                            historyArrayList = new ArrayList<History>();
                            historyArrayList.addAll(response.getData());
                            setViewData(historyArrayList);
                            setAppLog(response.getCommand() + ":" + Configs.Success, CashierHistoryActivity.this.toString(), Configs.USERNAME);
                        } else {
                            // Unlike the cashier list, the rows are not cleared on an error reply,
                            // so earlier entries stay under the message.
                            txtStatus.setVisibility(View.VISIBLE);
                            txtStatus.setText(response.getMessage());
                            setAppLog(response.getCommand() + ":" + Configs.Error, CashierHistoryActivity.this.toString(), Configs.USERNAME);
                        }

                    }
                });
    }

    private void setViewData(ArrayList<History> historyArrayList) {
        // Creates a new adapter per load. The height has to be recomputed after setAdapter because
        // it is measured from the adapter's rows.
        final itemListCashierHistory itemListCashierHistory = new itemListCashierHistory(this, historyArrayList);
        listHistory.setAdapter(itemListCashierHistory);
        setListViewHeightBasedOnChildren(listHistory);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btnBack and btnHome share this listener and are told apart by id.
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.fabBtn) {
            goHome();
        }
    }

    /**
     * Measures the same way as CashierActivity.setListViewHeightBasedOnChildren: row heights plus
     * one divider between each pair, and no change when no adapter is set. For example, two rows
     * of 90 px with a 1 px divider give 181.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams_Listview = listView.getLayoutParams();
        layoutParams_Listview.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(layoutParams_Listview);

    }

    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    @Override
    public void onBackPressed() {
        // Unlike CashierActivity, back runs the default behavior and then swaps in the
        // pull_in_left and push_out_right animations for the transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }
}
