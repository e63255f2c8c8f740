/*
 * Shows a paged list of memos fetched with the server's GET_MEMO_LIST command, filtered by fields
 * that start empty and are replaced by results from SearchMemoActivity. onCreate reads the user
 * and intent extras, then getMemoList loads the first page at offset 0; after that first success,
 * onScrollRecyclerView binds a Paginate helper whose onLoadMore fetches later pages at the offset
 * kept in isSizeList, until a short page or a failure reply ends the list. The filter strings,
 * paging counters and memoStatusList are shared by both request paths and are reset together when
 * a search result comes back. Row taps open MemoStatusDetailActivity, and the resend and star
 * actions post their own commands. A successful detail result or a swipe refresh restarts the
 * activity with its launching intent.
 */
package com.renralin.memo.memostatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.adapter.MemoStatusAdapter;
import com.renralin.memo.memostatus.model.CommandMemoStatus;
import com.renralin.memo.memostatus.model.MemoStatus;
import com.renralin.memo.profile.ProfileActivity;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's row listener, so memo taps and resend and star clicks from
 * MemoStatusAdapter come back here, and its own click listener for the back, search and home
 * buttons.
 */
public class MemoStatusActivity extends BaseActivity implements View.OnClickListener, MemoStatusAdapter.OnMemoStatusClickListener {

    /**
     * Intent and bundle keys shared with the search and detail screens; STATUS and MEMO_FORM_ID
     * are read from this activity's launching intent and passed on to SearchMemoActivity.
     */
    public static final String STATUS = "status";
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String MEMO_FORM_ID = "memo_form_id";

    /**
     * Memo status codes are kept as strings, the same form as the memo_status_id request field;
     * none of them is read within this class.
     */
    public static final String TYPE_WAIT_AGREE = "1";
    public static final String Type_DISAGREE = "2";
    public static final String TYPE_WAIT_APPROVE = "3";
    public static final String TYPE_APPROVE = "4";
    public static final String Type_DISAPPROVE = "5";
    public static final String TYPE_TERMINATE = "6";
    public static final String TYPE_AGREE = "7";
    public static final String TYPE_DELETE = "8";
    public static final String TYPE_CANCELED = "9";
    public static final String TYPE_WAITING_FOR_ACKNOWLEDGEMENT = "10";
    public static final String TYPE_ACKNOWLEDED = "11";
    public static final String TYPE_SOME_RECIPIENTS_ACKNOWLEDED = "12";
    public static final String TYPE_ALL_RECIPIENT_ACKNOWLEDED = "13";
    public static final String TYPE_WAITING_RECIPIENT = "14";
    public static final String TYPE_READ = "15";
    public static final String TYPE_SOME_RECIPIENT_READ = "16";
    public static final String TYPE_RECIPIENT ="17";

    /**
     * FINANCIAL_TYPE and the codes below are also declared here without being read in this class.
     */
    public static final String FINANCIAL_TYPE = "financial";
    public static final String AGREED_FROM_SECRETARY = "18";
    public static final String DISAGREED_FROM_SECRETARY = "19";
    public static final String CREATED = "20";
    public static final String NO_ACTION = "21";
    public static final String TYPE_WAIT_FOR_RECIPIENT = "22";


    private SharedPreferences sharedPreferences;
    private Context context;
    /**
     * Logged-in user from getUserLogin; its employee id goes into every list and favorite request,
     * so it must be set before getMemoList runs.
     */
    private Login user;
    private DialogProgressBar progressBar;

    private AppBarLayout appBar;
    private AppCompatImageView btnBack;
    private AppCompatImageView btnSearch;
    private RelativeLayout btnHome;
    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;
    private TextView tvError;

    private RecyclerView rvMemoStatus;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager manager;
    private MemoStatusAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; both request paths append to it, and the
     * search reset clears it in place so the adapter keeps the same object.
     */
    private List<MemoStatus> memoStatusList = new ArrayList<>();

    /**
     * Search filters sent as multipart fields on every list request; they stay empty until a
     * search result replaces them, and they live only in this instance, so a restart through
     * getIntent() drops them.
     */
    private String department = "";
    private String division = "";
    private String section = "";
    private String type = "";
    /**
     * Starts from the STATUS extra, if any, and may be overwritten by a search result;
     * onBackPressed reads it.
     */
    private String status = "";
    private String start = "";
    private String end = "";
    private String key = "";
    private String action = "";
    /**
     * Copied from the my_action extra and sent unchanged with every list request; a value of "1"
     * sends the back button to ProfileActivity.
     */
    private String my_action = "";
    private String memo_form_id = "";

    public static final int REQUEST_SEARCH = 10000;
    public static final int REQUEST_DETAIL = 20000;
    private android.view.animation.Animation scaleUp, scaleDown;

    /**
     * Paging state for Paginate: mIsLoading is true between onLoadMore and its reply, isFirst
     * makes the first successful load bind Paginate once, and isListLast stops further requests
     * after a short or failed page.
     */
    private boolean mIsLoading = false;
    private boolean isFirst = true;
    private int mCreatedItems;
    /**
     * Bound checked against the adapter's item count in hasLoadedAllItems; 9999 keeps that check
     * false in practice until a failed page sets it to 0, which makes it true for any count.
     */
    private int mTotal_Items = 9999;
    private int pageCount = 1;
    /**
     * Page size sent as limit; a reply with fewer rows than this ends paging.
     */
    private int itemCount = 8;
    /**
     * Rows received so far, used as the next offset: after two pages of 8 it is 16, so the third
     * request asks for offset 16, limit 8.
     */
    private int isSizeList = 0;
    private boolean isListLast = false;

    private TextView appBarTitle;
    /**
     * LayoutManager state saved across recreation and applied again after a first-page reply, so
     * the list reopens at the same scroll position.
     */
    private Parcelable rvScrollState;
    public static final String RV_STATE = "rv_state";
    /**
     * Built on the first successful load, so it stays null if no page has loaded yet; the search
     * reset guards its unbind for that case.
     */
    private Paginate paginate;

    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: views must be bound before setUpView wires them,
        // getUserData must set user before getMemoList reads user.getEmpId(), and
        // setMyWaitingStatus must fill my_action before the first request sends it.
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_memo_status);

        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        context = this;

        bindView();
        setUpView();
        getUserData();
        setThemeColor();
        setMyWaitingStatus();
        getMemoList();
    }

    private void bindView() {
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        btnBack = findViewById(R.id.btn_back);
        btnSearch = findViewById(R.id.btn_search);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        rvMemoStatus = findViewById(R.id.rv_memo_status);
        refreshLayout = findViewById(R.id.swipe_refresh);
        tvError = findViewById(R.id.tv_error);

        // Loaded once and reused by the scroll listener to shrink and grow the home button.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
    }

    private void setUpView() {
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        // The adapter gets the same list object that the requests append to.
        adapter = new MemoStatusAdapter(context, memoStatusList);
        adapter.setOnMemoStatusClickListener(this);
        rvMemoStatus.setAdapter(adapter);

        manager = new LinearLayoutManager(this);
        rvMemoStatus.setLayoutManager(manager);
        rvMemoStatus.setHasFixedSize(true);

        rvMemoStatus.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The visibility checks make each animation run once per change of direction
                // rather than on every scroll event.
                super.onScrolled(recyclerView, dx, dy);

                // Hide the home button while scrolling down, show it again when scrolling up
                if (dy > 0 && btnHome.getVisibility() == View.VISIBLE) {
                    btnHome.startAnimation(scaleDown);
                    btnHome.setVisibility(View.GONE);
                } else if (dy < 0 && btnHome.getVisibility() == View.GONE) {
                    btnHome.startAnimation(scaleUp);
                    btnHome.setVisibility(View.VISIBLE);
                }

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts the activity with its launching intent instead of reloading in
                // place, so paging state and any search filters start over; the fade pair replaces
                // the default transition.
                rvScrollState = null;
                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
            }
        });

        progressBar = new DialogProgressBar(this);
    }

    private void setMyWaitingStatus() {

        // Returns null when the launching intent has no my_action extra.
        my_action = getIntent().getStringExtra("my_action");

    }



    private void setThemeColor() {
        // Picks one of the two palettes by build type; each branch colors the status bar, back
        // icon, floating button, app bar and title, then passes the same choice to
        // setViewFabByAis.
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
        user = getUserLogin();
        // memo_form_id comes straight from the extra and is forwarded to the search screen, the
        // detail screen and every list request.
        memo_form_id = getIntent().getStringExtra(MEMO_FORM_ID);
        // The status filter applies only when the caller supplied one; otherwise status stays
        // empty, which onBackPressed treats as a reason to go home.
        if (getIntent().hasExtra(STATUS)) {
            status = getIntent().getStringExtra(STATUS);
            action = user.getEmpComId();
        }
        appBarTitle.setText(getString(R.string.memo_txt));

        // The null check guards the equals call; only the AIS build with form id "4" gets the
        // committee title, and every other case keeps the memo title set just above.
        if (isBuildTypeAis() && memo_form_id != null) {
            if(memo_form_id.equals("4")){
                appBarTitle.setText(getString(R.string.memo_Committee));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the three views given this listener in setUpView.
        if (view == btnHome) {
            goHome();
        } else if (view == btnBack) {
            onBackPressed();
        } else if (view == btnSearch) {
            // Without a STATUS extra the search screen receives "0"; otherwise it receives the
            // caller's status, not a status chosen by an earlier search.
            if (getIntent().getStringExtra(STATUS) == null){
                Intent intent = new Intent(this, SearchMemoActivity.class);
                intent.putExtra(STATUS, "0");
                intent.putExtra(MEMO_FORM_ID, memo_form_id);
                startActivityForResult(intent, REQUEST_SEARCH);
            }else {
                Intent intent = new Intent(this, SearchMemoActivity.class);
                intent.putExtra(STATUS, getIntent().getStringExtra(STATUS));
                intent.putExtra(MEMO_FORM_ID, memo_form_id);
                startActivityForResult(intent, REQUEST_SEARCH);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH){
            if (resultCode == RESULT_OK){
                // Every filter, status included, is overwritten from the result; a key the search
                // screen leaves out becomes null here.
                division = data.getStringExtra("division");
                department = data.getStringExtra("department");
                section = data.getStringExtra("section");
                key = data.getStringExtra("keyword");
                type = data.getStringExtra("memo_type");
                start = data.getStringExtra("start_date");
                end = data.getStringExtra("end_date");
                status = data.getStringExtra("status");

                reloadList();
            }
        }else if (requestCode==REQUEST_DETAIL) {
            if (resultCode == RESULT_OK) {
                // A successful result from the detail screen restarts this activity the same way
                // as a swipe refresh, reloading from the first page.
                rvScrollState = null;
                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
            }
        }
    }

    /** Starts the list over from the first page with the current filters (after a search or a resend). */
    private void reloadList() {
        tvError.setVisibility(View.GONE);
        // Paging returns to the starting values so the next load acts as a first load:
        // offset 0, isFirst true so Paginate is bound again, and mTotal_Items back to
        // 9999.
        memoStatusList.clear();
        pageCount = 1;
        isSizeList = 0;
        mIsLoading = false;
        mTotal_Items = 9999;
        isFirst = true;
        isListLast = false;
        // unbind throws when no earlier load ever succeeded, because paginate is then
        // still null; the catch lets the new load go ahead.
        try {
            paginate.unbind();
        }catch (Exception e){
            e.printStackTrace();
        }
        getMemoList();
    }

    private void getMemoList() {
        // Shows the spinner unless a swipe already did; the callback stops it in every case,
        // failures included.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
        // First-page request: offset is always 0 and limit is itemCount, while the filters come
        // from the current fields.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(60000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("division_id", division)
                .setMultipartParameter("department_id", department)
                .setMultipartParameter("section_id", section)
                .setMultipartParameter("memo_key", key)
                .setMultipartParameter("memo_type_id", type)
                .setMultipartParameter("start_date", start)
                .setMultipartParameter("end_date", end)
                .setMultipartParameter("memo_status_id", status)
                .setMultipartParameter("action_emp_com_id", "")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("my_action", my_action)
                .setMultipartParameter("memo_form_id", memo_form_id)
                .setMultipartParameter("offset", "0")
                .setMultipartParameter("limit", String.valueOf(itemCount))
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        refreshLayout.setRefreshing(false);
                        // A transport error leaves the list unchanged and shows the exception
                        // message in the error text.
                        if (e == null) {
                            isLog("Tag json", HttpRequest.GET_MEMO_LIST + "->>1" + result);
                            final CommandMemoStatus memoStatus = new GsonBuilder()
                                    .serializeNulls().create().fromJson(result, CommandMemoStatus.class);
                            // A reply whose command echoes GET_MEMO_LIST counts as success; any
                            // other command means its message holds the text to show.
                            if (memoStatus.getCommand().equals(HttpRequest.GET_MEMO_LIST)) {
                                tvError.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                // Rows are appended to the shared list, and isSizeList becomes
                                // this page's size, which is the offset for the next page.
                                memoStatusList.addAll(memoStatus.getData());
                                isSizeList = memoStatus
                                        .getData().size();

                                pageCount++;
                                // Binding Paginate before the size check below means it already
                                // exists when setHasMoreDataToLoad is called.
                                if (isFirst) {
                                    onScrollRecyclerView();
                                    isFirst = false;
                                }
                                // A short first page, for example 5 rows against a limit of 8,
                                // means nothing more to fetch, so paging is closed at once.
                                if (memoStatus.getData().size() < itemCount) {
                                    paginate.setHasMoreDataToLoad(false);
                                    isListLast = true;
                                }
                                // Applies the scroll position saved before recreation once rows
                                // exist to scroll to.
                                if (rvScrollState != null) manager.onRestoreInstanceState(rvScrollState);

                                setAppLog(memoStatus.getCommand() + ":" + Configs.Success, MemoStatusActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // On a failure reply a new empty list, adapter and layout manager
                                // replace the old ones, the list is hidden and the server's
                                // message is shown in its place.
                                memoStatusList = new ArrayList<>();
                                adapter = new MemoStatusAdapter(context, memoStatusList);
                                adapter.setOnMemoStatusClickListener(MemoStatusActivity.this);
                                rvMemoStatus.setAdapter(adapter);
                                manager = new LinearLayoutManager(context);
                                rvMemoStatus.setLayoutManager(manager);
                                rvMemoStatus.setHasFixedSize(true);
                                refreshLayout.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText(memoStatus.getMessage());
                                setAppLog(memoStatus.getCommand() + ":" + Configs.Error, MemoStatusActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(e.getMessage());
                        }

                    }
                });
    }

    private void onScrollRecyclerView() {
        Paginate.Callbacks callbacks = new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                // After isListLast is set by a short or failed page, further triggers from
                // Paginate are ignored.
                if (!isListLast) {
                    mIsLoading = true;
                    // The request starts one second after the trigger, and mIsLoading stays true
                    // meanwhile so isLoading reports a fetch in progress.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter's size before this page arrives is where the inserted
                            // range starts.
                            final int nextItem = manager.getItemCount();
                            // Same request as getMemoList except that offset is isSizeList, the
                            // number of rows already received.
                            new Connection().certificate(context).build(context)
                                    .load(HttpRequest.URL)
                                    .setTimeout(60000)
                                    .setMultipartParameter("command", HttpRequest.GET_MEMO_LIST)
                                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                                    .setMultipartParameter("employee_id", user.getEmpId())
                                    .setMultipartParameter("division_id", division)
                                    .setMultipartParameter("department_id", department)
                                    .setMultipartParameter("section_id", section)
                                    .setMultipartParameter("memo_key", key)
                                    .setMultipartParameter("memo_type_id", type)
                                    .setMultipartParameter("start_date", start)
                                    .setMultipartParameter("end_date", end)
                                    .setMultipartParameter("memo_status_id", status)
                                    .setMultipartParameter("action_emp_com_id", "")
                                    .setMultipartParameter("language", getThemeLanguage())
                                    .setMultipartParameter("my_action", my_action)
                                    .setMultipartParameter("memo_form_id", memo_form_id)
                                    .setMultipartParameter("offset", String.valueOf(isSizeList))
                                    .setMultipartParameter("limit", String.valueOf(itemCount))
                                    .asString(Charsets.UTF_8)
                                    .setCallback(new FutureCallback<String>() {
                                        @Override
                                        public void onCompleted(Exception e, String result) {
                                            // Cleared before anything else so that a failed
                                            // request does not leave Paginate reporting a load in
                                            // progress.
                                            mIsLoading = false;
                                            isLog("Tag json", HttpRequest.GET_MEMO_LIST + "->>2" + result);
                                            if (e == null) {
                                                final CommandMemoStatus memoStatus = new GsonBuilder()
                                                        .serializeNulls().create()
                                                        .fromJson(result, CommandMemoStatus.class);
                                                // Success here also needs a non-null data list,
                                                // which the first-page path does not check.
                                                if (memoStatus.getCommand().equals(HttpRequest.GET_MEMO_LIST) && memoStatus.getData() != null) {
                                                    tvError.setVisibility(View.GONE);
                                                    memoStatusList.addAll(memoStatus.getData());
                                                    adapter.notifyItemRangeInserted(nextItem, memoStatus.getData().size());
                                                    // isSizeList grows by the rows actually returned:
                                                    // after pages of 8 and 3 it holds 11, and 3 < 8 also
                                                    // ends paging.
                                                    isSizeList += memoStatus.getData().size() ;
                                                    if (memoStatus.getData().size() < itemCount) {
                                                        paginate.setHasMoreDataToLoad(false);
                                                        isListLast = true;
                                                    }
                                                    pageCount++;
                                                    setAppLog(memoStatus.getCommand() + ":" + Configs.Success, MemoStatusActivity.this.toString(), Configs.USERNAME);
                                                } else {
                                                    // A failure reply ends paging: isListLast blocks
                                                    // onLoadMore, mTotal_Items of 0 makes
                                                    // hasLoadedAllItems true, and the server's message
                                                    // appears while the rows already loaded stay in the
                                                    // list.
                                                    paginate.setHasMoreDataToLoad(false);
                                                    isListLast = true;
                                                    mTotal_Items = 0;
                                                    tvError.setVisibility(View.VISIBLE);
                                                    tvError.setText(memoStatus.getMessage());
                                                    pageCount++;
                                                    setAppLog(memoStatus.getCommand() + ":" + Configs.Error, MemoStatusActivity.this.toString(), Configs.USERNAME);
                                                }
                                            }
                                        }
                                    });
                        }
                    }, 1000);
                }
            }

            @Override
            public boolean isLoading() {
                // While fewer than one page of rows has loaded, this reports false and clears the
                // flag, for example when the first page had 5 of 8 rows.
                if (isSizeList < itemCount) {
                    mIsLoading = false;
                    return false;
                }
                return mIsLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Compares the adapter's item count with mTotal_Items, which is only reachable
                // after a failed page set it to 0.
                mCreatedItems = manager.getItemCount();
                return mCreatedItems >= mTotal_Items;
            }
        };

        // addLoadingListItem(true) asks Paginate to add a loading row at the end of the list.
        paginate = Paginate.with(rvMemoStatus, callbacks)
                .addLoadingListItem(true)
                .build();

    }

    @Override
    public void onBackPressed() {
        // Back goes home when no status filter is set or the screen was opened without one, to
        // ProfileActivity when my_action is "1", and otherwise uses the default back behaviour.
        if (status.equals("")){
            goHome();
        }else if (getIntent().getStringExtra(STATUS) == null){
            goHome();
        }else if ("1".equalsIgnoreCase(my_action)) {
            openActivityBack(ProfileActivity.class);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onMemoClick(String id, String type) {
        // The detail screen receives id, type and memo_form_id in a bundle under the "data" extra;
        // RESULT_OK from it triggers the restart in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putString(TYPE, type);
        bundle.putString(MEMO_FORM_ID, memo_form_id);
        Intent intent = new Intent(this, MemoStatusDetailActivity.class);
        intent.putExtra("data", bundle);
        startActivityForResult(intent, REQUEST_DETAIL);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    public void onResendClick(final String id) {
        // Nothing is sent unless the user confirms; cancel and dismiss do nothing.
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                resendMemo(id);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        }, R.string.txt_resend);
    }

    @Override
    public void onStartClick(String id) {
            // Each star click sends one FAVORITE_MEMO request; the list is not reloaded
            // afterwards.
            setFavoriteMemo(id);
    }

    private void setFavoriteMemo(String id) {
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(60000)
                .setMultipartParameter("command", HttpRequest.FAVORITE_MEMO)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("memo_id", id)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // Success only writes an app log entry; a reply carrying another command
                        // shows its message in an alert, and a transport error shows nothing.
                        if (e == null) {
                            final Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                            if (command.getCommand().equals(HttpRequest.FAVORITE_MEMO)) {
                                setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    private void resendMemo(final String id) {
        // The progress dialog stays up until the reply; the callback dismisses it first, so a
        // transport error hides it too.
        progressBar.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(60000)
                .setMultipartParameter("command", HttpRequest.RESENT_MEMO)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", id)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        if (e == null) {
                            final Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                            if (command.getCommand().equals(HttpRequest.RESENT_MEMO)) {
                                // After a successful resend the list starts over from the first
                                // page once the user dismisses the alert.
                                showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        reloadList();
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keeps the latest scroll position both in the field and in the saved bundle.
        rvScrollState = manager.onSaveInstanceState();
        savedInstanceState.putParcelable(RV_STATE, rvScrollState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored state waits in rvScrollState until the next successful first-page load
        // applies it.
        if (savedInstanceState != null) rvScrollState = savedInstanceState.getParcelable(RV_STATE);
    }
}
