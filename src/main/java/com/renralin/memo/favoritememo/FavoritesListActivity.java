/*
 * Fetches the user's favorites list from the server, shows it in a searchable list, and opens the
 * matching form screen when a row is tapped. onCreate binds the views and listeners, reads the
 * user and an optional form filter from the launching intent, then applies the theme. getMemoList
 * does the fetch and runs on every onResume and on each swipe-to-refresh. A successful reply
 * builds a new adapter and re-attaches the row click handler, and the search box filters whichever
 * adapter is current. The activity's favoritesList and the adapter's visible list are the same
 * object, so a clicked position indexes the filtered entries.
 */
package com.renralin.memo.favoritememo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.AdvanceForm.AdvanceForm;
import com.renralin.memo.MenuCreateMemo.CommitteeFormActivity;
import com.renralin.memo.MenuCreateMemo.FinancialFormAvtivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialFormActivity;
import com.renralin.memo.R;
import com.renralin.memo.favoritememo.adapter.FavoritesAdapter;
import com.renralin.memo.favoritememo.model.CommandFavorites;
import com.renralin.memo.favoritememo.model.Favorites;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.util.List;

public class FavoritesListActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatImageView btnBack, fabIcon, fabBg;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private RelativeLayout btnHome;
    private LinearLayoutManager manager;
    private SwipeRefreshLayout refreshLayout;
    private Animation scaleUp, scaleDown;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Context context;
    /**
     * Set in onCreate from getUserLogin. onResume skips loading while it is null, and getMemoList
     * sends its employee id.
     */
    private Login user;
    /**
     * Form filter sent as form_id for the whole screen. It is different from the per-row form id
     * read in the click handler.
     */
    private String formId;

    private RecyclerView rvFavorite;
    private EditText edtSearch;
    private TextView tvMessage;
    private FavoritesAdapter adapter;
    /**
     * The same list object the current adapter displays and filters. It is replaced on each
     * successful load.
     */
    private List<Favorites> favoritesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_favorite_list);
        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        context = this;
        // bindView must run first because setUpView and setThemeColor use the views it finds.
        // getUserData must finish before the first onResume so the request has a user and a form
        // id.
        bindView();
        setUpView();
        getUserData();
        setThemeColor();
    }

    private void bindView() {
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        appBarTitle = (TextView) findViewById(R.id.appbar_title);
        btnBack = (AppCompatImageView) findViewById(R.id.btn_back);
        btnHome = (RelativeLayout) findViewById(R.id.fabBtn);
        fabIcon = (AppCompatImageView) findViewById(R.id.iv_fab_icon);
        fabBg = (AppCompatImageView) findViewById(R.id.iv_bg_fab);
        rvFavorite = (RecyclerView) findViewById(R.id.rv_favorite_status);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        edtSearch = (EditText) findViewById(R.id.editText);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);

    }

    private void setUpView() {
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        manager = new LinearLayoutManager(this);

        rvFavorite.setLayoutManager(manager);
        // Hides the floating home button while scrolling down and shows it again on scrolling up.
        rvFavorite.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) {
                    // The visibility checks make each animation play once per change of direction
                    // rather than on every scroll event. A dy of 0 changes nothing.
                    if (btnHome.getVisibility() == View.VISIBLE) {
                        btnHome.startAnimation(scaleDown);
                        btnHome.setVisibility(View.GONE);
                    }
                } else if (dy < 0) {
                    if (btnHome.getVisibility() == View.GONE) {
                        btnHome.startAnimation(scaleUp);
                        btnHome.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The adapter is null until the first successful load, so typing before then
                // filters nothing.
                if (adapter != null) {
                    adapter.filter(text.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture has already turned the spinner on, so getMemoList leaves it on
                // and only clears it in the callback.
                getMemoList();
            }
        });

    }

    private void setThemeColor() {
        // Picks one of two colour palettes for the status bar, app bar, back icon and floating
        // button background.
        if(isBuildTypeAis()) {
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
        // FavoritesFormActivity passes the picked form; from the menu there is none and "0" means all forms.
        Bundle data = getIntent().getBundleExtra(DATA_BUNDLE);
        formId = data == null ? "0" : data.getString("formId", "0");
    }

    @Override
    public void onClick(View view) {
        // Compares by identity against the two views registered in setUpView.
        if (view == btnHome) {
            goHome();
        } else if (view == btnBack) {
            onBackPressed();
        }
    }

    private void getMemoList() {
        // On the onResume path nothing shows the spinner yet, so it is turned on here. The check
        // avoids resetting a spinner the swipe gesture already started.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
        // Multipart request identifying the command, company, employee, form filter and language.
        // The reply is read as a UTF-8 string.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_FAVORITE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("form_id", formId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String object) {
                        // The spinner is cleared on both success and failure. On a network error
                        // (e non-null) the previous list stays and the error is shown in the
                        // message view.
                        refreshLayout.setRefreshing(false);
                        if (e == null) {
                            CommandFavorites obj = new GsonBuilder().serializeNulls().create().fromJson(object, CommandFavorites.class);
                            // The reply counts as a success only when it echoes the favorites
                            // command. Any other command value is treated as an error, and its
                            // message is shown.
                            if (obj.getCommand().equals(HttpRequest.GET_FAVORITE_LIST)) {
                                tvMessage.setVisibility(View.GONE);
                                favoritesList = obj.getData();
                                // The adapter snapshots its full list when it is constructed, so
                                // new data needs a new adapter for search to cover it.
                                adapter = new FavoritesAdapter(context, favoritesList);
                                rvFavorite.setAdapter(adapter);
                                // This must follow adapter creation because each new adapter
                                // starts with no listener, and a row tap calls the listener
                                // directly.
                                setOnFormClick();
                                setAppLog(obj.getCommand() + ":" + Configs.Success, FavoritesListActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // The previous adapter stays attached, so the last loaded rows
                                // remain visible under the message.
                                tvMessage.setVisibility(View.VISIBLE);
                                tvMessage.setText(obj.getMessage());
                                setAppLog(obj.getCommand() + ":" + Configs.Error, FavoritesListActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            tvMessage.setVisibility(View.VISIBLE);
                            tvMessage.setText(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
                        }
                    }
                });
    }

    private void setOnFormClick() {
        adapter.setOnFormClickListener(new FavoritesAdapter.OnFormClickListener() {
            @Override
            public void OnFormClick(int position) {
                // This local formId is the tapped row's form and hides the screen-level filter
                // field.
                String formId = favoritesList.get(position).getMemoFormId();
                // Form ids "1" to "4" each open their own screen with the same three extras: the
                // favorite flag, the memo id and the form id. Any other id does nothing.
                if (formId.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFavorite", true);
                    bundle.putString("memoId", favoritesList.get(position).getMemoId());
                    bundle.putString("memoForm", favoritesList.get(position).getMemoFormId());
                    openActivityWithBundle(FinancialFormAvtivity.class, bundle);
                } else if (formId.equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFavorite", true);
                    bundle.putString("memoId", favoritesList.get(position).getMemoId());
                    bundle.putString("memoForm", favoritesList.get(position).getMemoFormId());
                    openActivityWithBundle(NonFinancialFormActivity.class, bundle);
                } else if (formId.equals("3")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFavorite", true);
                    bundle.putString("memoId", favoritesList.get(position).getMemoId());
                    bundle.putString("memoForm", favoritesList.get(position).getMemoFormId());
                    openActivityWithBundle(AdvanceForm.class, bundle);
                } else if (formId.equals("4")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFavorite", true);
                    bundle.putString("memoId", favoritesList.get(position).getMemoId());
                    bundle.putString("memoForm", favoritesList.get(position).getMemoFormId());
                    openActivityWithBundle(CommitteeFormActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-out animation after the activity finishes.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, including the first show after
        // onCreate.
        if (user != null) {
            getMemoList();
        }
    }

}
