/*
 * Shows the approval history of one memo as a scrolling list. onCreate reads the memo id from the
 * launching intent, binds the views, applies the theme colors and then starts the first request.
 * The server reply is parsed into CommandHistory, and its data goes to a fresh HistoryAdapter; a
 * failure fills the error panel instead. A swipe-to-refresh repeats the same request, and
 * scrolling hides or reveals the home button.
 */
package com.renralin.memo.memostatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.renralin.memo.memostatus.adapter.HistoryAdapter;
import com.renralin.memo.memostatus.model.CommandHistory;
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

public class HistoryActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private Animation scaleUp;
    private Animation scaleDown;
    private AppCompatImageView btnBack;
    private RecyclerView rvMemoStatus;
    private RelativeLayout btnHome;

    private LinearLayoutManager manager;
    private DialogProgressBar progressBar;
    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private SwipeRefreshLayout refreshLayout;
    private HistoryAdapter adapter;
    private RelativeLayout viewError;
    private TextView tvError;
    private Login user;
    private String memoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_history);

        context = this;

        // The intent must carry a Bundle under "data" holding the memo id under "id"; without the
        // extras or the "data" bundle this line throws a NullPointerException.
        memoId = getIntent().getExtras().getBundle("data").getString("id");
        sharedPreferences = getSharedPreferences("memo_prefs",Context.MODE_PRIVATE);

        // Order matters: the later steps use fields that bindView assigns, and getUserData starts
        // a request that drives refreshLayout and the list.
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
        rvMemoStatus = findViewById(R.id.rv_memo_status);
        refreshLayout = findViewById(R.id.swipe_refresh);
        viewError = findViewById(R.id.view_error);
        tvError = findViewById(R.id.tv_error);
        // The error panel starts hidden and is shown only by a failed or unrecognised response.
        viewError.setVisibility(View.GONE);

        // Both animations are loaded once here and reused by the scroll listener on every show or
        // hide.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
    }

    private void setUpView(){
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);

        manager = new LinearLayoutManager(this);
        rvMemoStatus.setLayoutManager(manager);
        rvMemoStatus.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Positive dy means the list moved toward later rows, which hides the button; the
                // visibility checks make the animation run only when the state actually flips, not
                // on every scroll event.
                if (dy > 0 && btnHome.getVisibility() == View.VISIBLE) {
                    btnHome.startAnimation(scaleDown);
                    btnHome.setVisibility(View.GONE);

                } else if (dy < 0 && btnHome.getVisibility() == View.GONE) {
                    btnHome.startAnimation(scaleUp);
                    btnHome.setVisibility(View.VISIBLE);
                }
            }
        });

        progressBar = new DialogProgressBar(this);

        // Pulling down reissues the same request, and each successful reply replaces the adapter
        // with a new one.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMemoHistory();
            }
        });
    }

    private void setThemeColor(){
        // Both branches style the same views and differ only in the palette used and the flag
        // passed to setViewFabByAis.
        if(isBuildTypeAis()){

            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
            setViewFabByAis(this,true);
        }else{
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColor.BACK);
            fabBg.setColorFilter(ThemeColor.FAB);
            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);
            setViewFabByAis(this,false);
        }
    }

    /**
     * Stores the logged-in user, then starts the first history load.
     */
    private void getUserData(){
        user = getUserLogin();
        getMemoHistory();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the two buttons registered in setUpView.
        if(v == btnHome){
            goHome();
        }else if(v == btnBack){
            onBackPressed();
        }
    }

    private void getMemoHistory(){
        // The spinner is turned on before sending and is cleared first thing in the callback, so
        // it stops on success and on every failure path.
        refreshLayout.setRefreshing(true);
        // Sends a multipart request with the history command, company id, memo id and UI language;
        // the timeout is 600000 ms, which is ten minutes, and the reply body is decoded as UTF-8
        // text.
        new Connection().certificate(this)
                .build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_HISTORY)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        refreshLayout.setRefreshing(false);
                        // On a transport error the error view is shown with the exception message.
                        if (e != null) {
                            viewError.setVisibility(View.VISIBLE);
                            tvError.setText(e.getMessage());
                        } else {
                            isLog("Tag json", HttpRequest.GET_MEMO_HISTORY+"->>" + result);

                            // A null or malformed body is shown as an error instead of being read.
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandHistory commandHistory = null;
                            try {
                                // Gson gives null for a null or empty body; malformed JSON throws,
                                // the message goes to tvError, and commandHistory stays null, so
                                // the check below shows the panel.
                                commandHistory = gson.fromJson(result, CommandHistory.class);
                            } catch (JsonParseException ex) {
                                tvError.setText(ex.getMessage());
                            }
                            if (commandHistory == null) {
                                viewError.setVisibility(View.VISIBLE);
                                return;
                            }
                            // The server echoes the command it handled; only a match counts as
                            // success, and any other value shows the server's message. Both
                            // outcomes write an app log entry of the command plus Success or
                            // Error.
                            if (HttpRequest.GET_MEMO_HISTORY.equals(commandHistory.getCommand())) {
                                viewError.setVisibility(View.GONE);
                                adapter = new HistoryAdapter(context, commandHistory.getData());
                                rvMemoStatus.setAdapter(adapter);
                                setAppLog(commandHistory.getCommand() + ":" + Configs.Success, HistoryActivity.this.toString(), Configs.USERNAME);
                            } else {
                                viewError.setVisibility(View.VISIBLE);
                                tvError.setText(commandHistory.getMessage());
                                setAppLog(commandHistory.getCommand() + ":" + Configs.Error, HistoryActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Plays the slide-back transition after the activity finishes.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
