/*
 * Shows the cashier list of memos for the logged-in user and lets the user filter it, refresh it
 * and open an entry. onCreate binds views, sets the search filters to empty strings and requests
 * the list. Pull-to-refresh and a result from SearchActivity request it again with the current
 * key, subtype and status fields. A reply that carries the list command replaces cashierArrayList
 * and rebuilds the adapter. The ListView is then sized to its full content so that the surrounding
 * NestedScrollView scrolls it. Tapping a row passes its memo id to ConfirmPageActivity.
 */
package com.renralin.memo.cashier;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.cashier.Adpater.itemListCashier;
import com.renralin.memo.cashier.Model.Cashier;
import com.renralin.memo.cashier.Model.CommandCashierList;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CashierActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rootView, btnHome;
    private NestedScrollView scrollView;
    private ListView listCashier;
    private TextView appBarTitle, txtStatus;
    private AppBarLayout appBar;
    private SwipeRefreshLayout refreshLayout;
    private AppCompatImageView btnBack, btnSearch, fabIcon, fabBg;
    private DialogProgressBar dialogLoading;
    private Animation scaleUp, scaleDown;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private boolean isgoHome = false;
    private Calendar myCalendar;
    private SimpleDateFormat sdfCalendar, DateFormat, DateFormats;
    private Bundle bundle;
    private itemListCashier itemListCashier;
    private Login user;
    /**
     * Search filters sent with every list request. setView sets them to empty strings, and
     * onActivityResult replaces them with the values returned by the search screen.
     */
    private String key, subtype, status;
    /**
     * Rows last loaded from the server. The error branch of getCashierList reads its size, so
     * setView must create it before the first reply is handled.
     */
    private ArrayList<Cashier> cashierArrayList;
    private LinearLayoutManager manager;
    private Parcelable rvScrollState;

    /**
     * Request code for SearchActivity. onActivityResult acts only on results that carry this code.
     */
    public static final int REQUEST_SEARCH = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);
        createProgressDialog();
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        bundle = new Bundle();
        sdfCalendar = new SimpleDateFormat("dd MMM yyyy");
        DateFormats = new SimpleDateFormat("dd MM yyyy");
        myCalendar = Calendar.getInstance();
        // The user is read before any request because getCashierList sends user.getEmpId().
        getUserData();
        bindView();
        setView();
        setThemeColor();
        // Runs last because it needs refreshLayout from bindView, plus the filter strings and list
        // from setView. Those would still be null if the request were built earlier.
        getCashierList();
    }

    private void getUserData() {
        user = getUserLogin();
    }

    private void bindView() {
        btnBack = (AppCompatImageView) findViewById(R.id.btn_back);
        btnHome = (RelativeLayout) findViewById(R.id.fabBtn);
        fabIcon = (AppCompatImageView) findViewById(R.id.iv_fab_icon);
        fabBg = (AppCompatImageView) findViewById(R.id.iv_bg_fab);

        btnSearch = (AppCompatImageView) findViewById(R.id.btn_search);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        appBarTitle = (TextView) findViewById(R.id.appbar_title);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        rootView = (RelativeLayout) findViewById(R.id.activity_cashier);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview_cashier);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        listCashier = (ListView) findViewById(R.id.list_cashier);
        txtStatus = (TextView) findViewById(R.id.txt_status);
    }

    private void setView() {
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        // The status text stays hidden until a reply brings an error message.
        txtStatus.setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            // Only changes btnHome when its visibility differs from the target state: scrolling
            // down hides it, scrolling up shows it again.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scroll down
                if (scrollY > oldScrollY && CashierActivity.this.btnHome.getVisibility() == View.VISIBLE) {
                    CashierActivity.this.btnHome.startAnimation(scaleDown);
                    CashierActivity.this.btnHome.setVisibility(View.GONE);
                }
                // scroll up
                else if (scrollY < oldScrollY && CashierActivity.this.btnHome.getVisibility() == View.GONE) {
                    CashierActivity.this.btnHome.startAnimation(scaleUp);
                    CashierActivity.this.btnHome.setVisibility(View.VISIBLE);
                }

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides any earlier error before reloading. The swipe has already turned the
                // spinner on, so getCashierList does not set it again.
                CashierActivity.this.txtStatus.setVisibility(View.GONE);
                CashierActivity.this.getCashierList();
            }
        });
        // Starting with an empty list and empty filters means the first request asks for the
        // unfiltered list.
        cashierArrayList = new ArrayList<>();
        key = "";
        subtype = "";
        status = "";
    }

    private void setThemeColor() {
        // Picks one of two fixed color sets. Both branches style the same views and differ only in
        // the palette and the flag passed to setViewFabByAis.
        if (isBuildTypeAis()) {
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
            setViewFabByAis(CashierActivity.this, true);
        } else {
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColor.BACK);
            fabBg.setColorFilter(ThemeColor.FAB);
            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);

            setViewFabByAis(CashierActivity.this, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH) {
            // A cancelled search leaves the filters and the shown list unchanged.
            if (resultCode == RESULT_OK) {
                key = data.getStringExtra("keyword");
                subtype = data.getStringExtra("sub_type");
                status = data.getStringExtra("status");
                getCashierList();
            }
        }

    }

    private void getCashierList() {
        // Pull-to-refresh already shows the spinner, so only a call from onCreate or from a search
        // result turns it on here.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        // Builds a multipart request with a timeout of 600000 ms, which is ten minutes. The reply
        // is read as a UTF-8 string and handled in the callback.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_CASHIER_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("advance_key", key)
                .setMultipartParameter("sub_type", subtype)
                .setMultipartParameter("advance_status_id", status)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {

                        // On a network failure only the spinner changes, and the list and status
                        // text keep their earlier state.
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandCashierList response;
                            try {
                                // Malformed JSON becomes a null response, which is handled the
                                // same way as a reply without a command.
                                response = gson.fromJson(result, CommandCashierList.class);
                            } catch (JsonParseException ex) {
                                response = null;
                            }
                            if (response == null || response.getCommand() == null) {
                                // This path returns early and never reaches the final
                                // setRefreshing call below, so the spinner has to be stopped here.
                                refreshLayout.setRefreshing(false);
                                return;
                            }
                            // The server echoes the command name on success. Any other value is
                            // treated as an error, and its message is shown.
                            if (response.getCommand().equals(HttpRequest.GET_CASHIER_LIST)) {
                                txtStatus.setVisibility(View.GONE);
                                // The reply replaces the rows entirely, so nothing from the
                                // earlier list is kept.
                                cashierArrayList = new ArrayList<Cashier>();
                                cashierArrayList.addAll(response.getData());
                                setListCashier(cashierArrayList);
                                setAppLog(response.getCommand() + ":" + Configs.Success, CashierActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Only a non-empty list needs clearing and a new adapter. In both
                                // branches the server message is shown in place of the rows.
                                if (cashierArrayList.size() != 0) {
                                    cashierArrayList.clear();
                                    setListCashier(cashierArrayList);
                                    txtStatus.setVisibility(View.VISIBLE);
                                    txtStatus.setText(response.getMessage());

                                } else {
                                    txtStatus.setVisibility(View.VISIBLE);
                                    txtStatus.setText(response.getMessage());
                                }
                                setAppLog(response.getCommand() + ":" + Configs.Error, CashierActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        // Reached after a success, an error reply or a network failure.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void setListCashier(final ArrayList<Cashier> cashierArrayList) {
        // Creates a new adapter on each load instead of updating the old one. The height is
        // recomputed after the adapter is attached because the measuring reads rows from it.
        itemListCashier = new itemListCashier(this, cashierArrayList);
        listCashier.setAdapter(itemListCashier);
        setListViewHeightBasedOnChildren(listCashier);
        // The listener reads the list passed to this method, so positions match the rows of the
        // adapter just set.
        listCashier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The shared bundle field is reused, so each tap overwrites the memoId from the
                // previous one.
                bundle.putString("memoId", cashierArrayList.get(position).getMemoId());
                bundle.putBoolean("isCashier", true);
                openActivityWithBundle(ConfirmPageActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // btnBack, btnSearch and btnHome share this listener and are told apart by id.
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_search) {
            Intent intent = new Intent(CashierActivity.this, SearchActivity.class);
            // The result comes back through onActivityResult with REQUEST_SEARCH.
            startActivityForResult(intent, REQUEST_SEARCH);
        } else if (id == R.id.fabBtn) {
            goHome();
        }
    }

    @Override
    public void onBackPressed() {
        // Back calls goHome instead of the default finish, so the system back key and btnBack act
        // like btnHome.
        goHome();
    }

    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    /**
     * Fixes the ListView height to the sum of its rows so that every row shows at full height
     * inside the NestedScrollView. Does nothing if no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Width uses AT_MOST mode, so rows are limited to the list's width; before layout the width
        // is unknown and UNSPECIFIED measures them without a width limit.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row after the first is built with the previous row passed as convertView, so an
            // adapter that reuses it does not create one view per row.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                // Gives the first row layout params before it is measured. Later rows keep
                // whatever params the adapter returns.
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Height is UNSPECIFIED, so each row reports its full natural height. For example,
            // rows of 100, 120 and 80 px add up to 300.
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams_Listview = listView.getLayoutParams();
        // Adds one divider between each pair of rows: 3 rows of 100 px with 2 px dividers give 300
        // + 2 * 2 = 304. With no rows, no divider is added.
        layoutParams_Listview.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(layoutParams_Listview);

    }
}
