/*
 * Shows the signed-in employee's cash advance records in a swipe-to-refresh list, fetched through
 * a multipart request that also carries six search criteria. The criteria fields start empty.
 * onCreate restores them from saved state before the first load, a successful search screen result
 * replaces them, and onSaveInstanceState writes them back, so every reload sends the current
 * filters. The list's scroll position is saved with the instance state and reapplied after the
 * next successful load, while a swipe refresh clears it. Tapping a row opens the detail screen
 * with that row's memo id.
 */
package com.renralin.memo.cashadvance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.cashadvance.adapter.CashAdvanceListAdapter;
import com.renralin.memo.cashadvance.model.CashAdvance;
import com.renralin.memo.cashadvance.model.CommandCashAdvance;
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
import java.util.List;

public class CashAdvanceListActivity extends BaseActivity
        implements View.OnClickListener, CashAdvanceListAdapter.OnCashAdvanceItemClickListener {

    /**
     * Request code for the search screen; onActivityResult only reads criteria when the result
     * comes back with this code.
     */
    public static final int SEARCH_MEMO = 6000;
    /**
     * Bundle key for the memo id handed to the detail screen; it has the same text as the key
     * PaidDetailActivity reads.
     */
    public static final String MEMO_ID = "memo_id";

    private AppBarLayout appBar;
    private TextView appBarTitle;
    private AppCompatImageView btnBack;
    private AppCompatImageView btnSearch;
    private RelativeLayout btnHome;
    private RecyclerView rvCashAdvance;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvError;
    private DialogProgressBar progressBar;

    private Animation scaleUp, scaleDown;

    private Context context;
    private LinearLayoutManager manager;

    private List<CashAdvance> cashAdvanceList;
    private CashAdvanceListAdapter advanceListAdapter;

    private Login user;

    /**
     * Layout manager scroll state; null means there is no position to reapply after the next load.
     * It is set by onSaveInstanceState and onRestoreInstanceState and cleared by a swipe refresh.
     */
    private Parcelable rvScrollState;

    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;

    //SearchCriteria
    private String divisionId = "";
    /**
     * Each criterion starts as an empty string and is sent unchanged as a multipart parameter, so
     * an unset filter goes out as an empty field.
     */
    private String departmentId = "";
    private String sectionId = "";
    private String advanceKey = "";
    private String subType = "";
    private String advanceStatusId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_cash_advance_list);

        context = this;

        //Get user login
        user = getUserLogin();

        //Restore SearchCriteria before the first load
        if (savedInstanceState != null) {
            divisionId = savedInstanceState.getString("division", "");
            departmentId = savedInstanceState.getString("department", "");
            sectionId = savedInstanceState.getString("section", "");
            advanceKey = savedInstanceState.getString("keyword", "");
            subType = savedInstanceState.getString("memo_type", "");
            advanceStatusId = savedInstanceState.getString("status", "");
        }

        // bindView must run first because setUpView, setThemeColor and getCashAdvanceList all use
        // the views it assigns. The load also needs user and the restored criteria, which are set
        // above.
        bindView();
        setUpView();
        setThemeColor();
        getCashAdvanceList();
    }

    private void bindView(){
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        btnBack = findViewById(R.id.btn_back);
        btnSearch = findViewById(R.id.btn_search);
        btnHome = findViewById(R.id.fabBtn);

        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);

        rvCashAdvance = findViewById(R.id.rv_cash_advance);
        refreshLayout = findViewById(R.id.swipe_refresh);
        tvError = findViewById(R.id.tv_error);

        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
    }

    private void setUpView(){
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        manager = new LinearLayoutManager(this);
        rvCashAdvance.setLayoutManager(manager);

        // Hides the home button while the list scrolls down (dy > 0) and shows it again on scroll
        // up. The visibility checks keep the animation from restarting on every scroll event in
        // the same direction.
        rvCashAdvance.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(dy > 0 && btnHome.getVisibility() == View.VISIBLE){
                    btnHome.startAnimation(scaleDown);
                    btnHome.setVisibility(View.GONE);
                }else if(dy < 0 && btnHome.getVisibility() == View.GONE){
                    btnHome.startAnimation(scaleUp);
                    btnHome.setVisibility(View.VISIBLE);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Dropping the saved position makes a manual refresh show the rebuilt list from
                // the top instead of jumping back to the old offset.
                rvScrollState = null;
                getCashAdvanceList();
            }
        });

        progressBar = new DialogProgressBar(this);
    }

    private void setThemeColor(){
        // Both branches colour the same five targets, so a view that should follow the theme needs
        // to be added to each branch.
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
    public void onClick(View v) {
        if(v == btnBack){
            onBackPressed();
        }else if(v == btnHome){
            goHome();
        }else if (v == btnSearch){
            // The chosen criteria come back through onActivityResult under SEARCH_MEMO.
            startActivityForResult(new Intent(this, SearchCashAdvanceActivity.class), SEARCH_MEMO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result replaces the criteria and reloads; a cancelled search keeps the
        // current filters and the list as it is.
        if (requestCode == SEARCH_MEMO && resultCode == Activity.RESULT_OK){
            //Get SearchCriteria
            divisionId = data.getStringExtra("division");
            departmentId = data.getStringExtra("department");
            sectionId = data.getStringExtra("section");
            advanceKey = data.getStringExtra("keyword");
            subType = data.getStringExtra("memo_type");
            advanceStatusId = data.getStringExtra("status");

            // rvScrollState is not cleared here, so a position saved earlier is reapplied once
            // this filtered load succeeds.
            getCashAdvanceList();
        }
    }

    private void getCashAdvanceList(){
        // A swipe has already turned the spinner on; loads started from onCreate or a search
        // result turn it on here.
        if(!refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(true);
        }

        // Sends the list command with the company, employee, language and all six criteria. The
        // timeout is 60000 ms, which is 60 seconds.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(60000)
                .setMultipartParameter("command", HttpRequest.GET_CASH_ADVANCE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("division_id", divisionId)
                .setMultipartParameter("department_id", departmentId)
                .setMultipartParameter("section_id", sectionId)
                .setMultipartParameter("advance_key", advanceKey)
                .setMultipartParameter("sub_type", subType)
                .setMultipartParameter("advance_status_id", advanceStatusId)
                .setMultipartParameter("language",getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The spinner is cleared before the error check, so it stops even when the
                        // request fails. On failure the previous list stays on screen and the
                        // error is shown in the error text.
                        refreshLayout.setRefreshing(false);
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // If result is not valid JSON or is empty, the callback ends here and
                            // the previous list stays on screen.
                            CommandCashAdvance commandCashAdvance;
                            try {
                                commandCashAdvance = gson.fromJson(result, CommandCashAdvance.class);
                            } catch (JsonParseException ex) {
                                return;
                            }
                            if (commandCashAdvance == null) {
                                return;
                            }

                            String command = commandCashAdvance.getCommand();
                            // The response must echo the list command. Any other command,
                            // including a null one (the constant is on the left of equals), is
                            // treated as a server-side error and its message is shown.
                            if (HttpRequest.GET_CASH_ADVANCE_LIST.equals(command)) {

                                tvError.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);

                                cashAdvanceList = commandCashAdvance.getData();
                                // Each load builds a new adapter rather than updating the old one.
                                // Setting an adapter resets the scroll position, which is why the
                                // restore step comes after it.
                                advanceListAdapter = new CashAdvanceListAdapter(context, cashAdvanceList);
                                advanceListAdapter.setListener(CashAdvanceListActivity.this);
                                rvCashAdvance.setAdapter(advanceListAdapter);

                                // Reapplied only after setAdapter; done earlier, the new adapter
                                // would reset it.
                                if (rvScrollState != null) {
                                    manager.onRestoreInstanceState(rvScrollState);
                                }

                                setAppLog(commandCashAdvance.getCommand() + ":" + Configs.Success, CashAdvanceListActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // An empty adapter replaces the old rows so stale records are not
                                // left behind the error text.
                                cashAdvanceList = new ArrayList<>();
                                advanceListAdapter = new CashAdvanceListAdapter(context, cashAdvanceList);
                                advanceListAdapter.setListener(CashAdvanceListActivity.this);
                                rvCashAdvance.setAdapter(advanceListAdapter);

                                refreshLayout.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText(commandCashAdvance.getMessage());

                                setAppLog(commandCashAdvance.getCommand() + ":" + Configs.Error, CashAdvanceListActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onCashAdvanceClick(String memoId) {
        // The memo id is put under MEMO_ID and passed on through openActivityWithBundle.
        Bundle bundle = new Bundle();
        bundle.putString(MEMO_ID, memoId);

        openActivityWithBundle(CashAdvanceDetailActivity.class, bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current position in the field as well as in the bundle, so a later load in
        // the same instance, such as after returning from the search screen, can reapply it.
        rvScrollState = manager.onSaveInstanceState();
        outState.putParcelable("rv_state", rvScrollState);
        // These keys must match the ones onCreate reads, or the filters are lost when the activity
        // is recreated.
        outState.putString("division", divisionId);
        outState.putString("department", departmentId);
        outState.putString("section", sectionId);
        outState.putString("keyword", advanceKey);
        outState.putString("memo_type", subType);
        outState.putString("status", advanceStatusId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Read here rather than in onCreate. The asynchronous list callback applies it when
            // the adapter is rebuilt.
            rvScrollState = savedInstanceState.getParcelable("rv_state");
        }
    }
}
