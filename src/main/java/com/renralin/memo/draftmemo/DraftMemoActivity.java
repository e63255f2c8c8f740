/*
 * Lists the signed-in employee's draft memos and lets the user search, open or delete them.
 * onCreate binds views, applies the theme and then loads the user, which starts getMemoList; that
 * request fills the ListView through setListview or shows the server's empty-list message. Tapping
 * a row goes to From, which opens the matching form activity in draft mode. A delete goes from the
 * adapter's onDeleteClick, through a confirm dialog, to getMemoDelete, which reloads the list once
 * its result alert is dismissed. Both network calls read the shared user field, so it must be set
 * before either runs.
 */
package com.renralin.memo.draftmemo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.AdvanceForm.AdvanceForm;
import com.renralin.memo.MenuCreateMemo.CommitteeFormActivity;
import com.renralin.memo.MenuCreateMemo.FinancialFormAvtivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialFormActivity;
import com.renralin.memo.R;
import com.renralin.memo.draftmemo.Adpater.DataDraftMemo;
import com.renralin.memo.draftmemo.Adpater.ItemDraftMemoAdpater;
import com.renralin.memo.draftmemo.Model.ComMandDraftMemo;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the back and home buttons and as the adapter's delete callback.
 */
public class DraftMemoActivity extends BaseActivity implements View.OnClickListener, ItemDraftMemoAdpater.OnMemoClickListener {

    private RelativeLayout btnHome;
    private AppCompatImageView btnBack;
    private NestedScrollView scrollView;
    private AppCompatImageView fabIcon, fabBg;
    private AppBarLayout appBar;
    private TextView appBarTitle, tvMassager;
    /**
     * Signed-in user from getUserLogin; its employee id is sent with every list and delete
     * request, so it must be set before either request runs.
     */
    private Login user;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Bundle bundle;
    /**
     * Shrink and grow animations played when the home button hides or reappears on scroll.
     */
    private Animation scaleUp, scaleDown;
    /**
     * Blocking progress dialog shown only while a delete request is in flight; list loads use the
     * swipe-refresh spinner instead.
     */
    private DialogProgressBar dialogLoading;
    private EditText edtSearch;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private TextWatcher searchWatcher;

    /**
     * The order matters: views are bound before setView and setThemeColor use them, and
     * getUserData comes last because it starts the first list request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_draftmemo);
        createProgressDialog();
        bundle = new Bundle();
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        sharedPreferences = getSharedPreferences("memo_prefs", 0);
        editor = sharedPreferences.edit();
        bindView();
        setView();
        setThemeColor();
        getUserData();
    }

    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        scrollView = findViewById(R.id.scrollviewdraft);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        tvMassager = findViewById(R.id.tv_massager);

        btnHome = findViewById(R.id.fabBtn);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        edtSearch = findViewById(R.id.edt_search);
        listView = findViewById(R.id.listdraftmemo);
        refreshLayout = findViewById(R.id.swipe_refresh);
    }

    /**
     * Wires the click handlers, the show/hide behaviour of the home button and pull-to-refresh.
     * The empty-list message starts hidden until a response says otherwise.
     */
    private void setView() {
        btnHome.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        tvMassager.setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A growing scrollY means the content moves down, so the button hides; a shrinking
                // one brings it back. Checking visibility first keeps each animation from
                // restarting on every scroll event in the same direction.
                if (scrollY > oldScrollY) {
                    if (btnHome.getVisibility() == View.VISIBLE) {
                        btnHome.startAnimation(scaleDown);
                        btnHome.setVisibility(View.GONE);
                    }
                } else if (scrollY < oldScrollY) {
                    if (btnHome.getVisibility() == View.GONE) {
                        btnHome.startAnimation(scaleUp);
                        btnHome.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // A pull-to-refresh simply repeats the full list request; the callback clears the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMemoList();
            }
        });
    }

    /**
     * Picks the AIS palette or the default palette from the build type and applies the same set of
     * colours either way, including the floating button style.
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
     * Loads the user before the list request because getMemoList reads user.getEmpId().
     */
    private void getUserData() {
        user = getUserLogin();
        getMemoList();
    }

    /**
     * Turns the spinner on only when it is off, since a swipe gesture has already turned it on.
     * The request is a multipart POST with a 600000 ms (ten minute) timeout.
     */
    private void getMemoList() {
        if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_DRAF_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("language",getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The spinner stops on every completion, including failures. When e is
                        // non-null the previous list stays on screen and the error is shown in the
                        // message view.
                        refreshLayout.setRefreshing(false);
                        if (e == null) {
                            isLog("Json response: ", result);
                            ComMandDraftMemo comMandDraftMemo = new GsonBuilder().serializeNulls().create().fromJson(result, ComMandDraftMemo.class);
                            // The response echoes the command it answers; only a matching echo is
                            // treated as a draft list.
                            if (comMandDraftMemo.getCommand().equals(HttpRequest.GET_DRAF_LIST)) {
                                // A non-empty list replaces the message with the list. An empty
                                // one hides the list and shows the server's own message text
                                // instead of a fixed string.
                                if (comMandDraftMemo.getData().size() != 0) {
                                    tvMassager.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    setListview(comMandDraftMemo.getData());
                                } else {
                                    tvMassager.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                    tvMassager.setText(comMandDraftMemo.getMessage());
                                }

                                setAppLog(comMandDraftMemo.getCommand() + ":" + Configs.Success, DraftMemoActivity.this.toString(), Configs.USERNAME);
                            } else {
                                tvMassager.setVisibility(View.GONE);
                                setAppLog(comMandDraftMemo.getCommand() + ":" + Configs.Error, DraftMemoActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            tvMassager.setVisibility(View.VISIBLE);
                            tvMassager.setText(e.getMessage());
                        }
                    }
                });
    }


    /**
     * Builds a new adapter on every load. The adapter gets its own copy of the response list, and
     * search text is passed to its filter as the user types.
     */
    private void setListview(final List<DataDraftMemo> dataDraftMemolist) {
        final ItemDraftMemoAdpater itemDraftMemoAdpater;
        List<DataDraftMemo> arrayList = new ArrayList<>();
        arrayList.addAll(dataDraftMemolist);
        itemDraftMemoAdpater = new ItemDraftMemoAdpater(this, arrayList);
        itemDraftMemoAdpater.notifyDataSetChanged();
        itemDraftMemoAdpater.setOnMemoClickListener(this);
        listView.setAdapter(itemDraftMemoAdpater);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row position i indexes the adapter's copy, which its filter rewrites, to find the
                // memo's form id and memo id.
                From(arrayList.get(i).getMemoFormId(), arrayList.get(i).getMemoId());
            }
        });
        // Needed because the ListView sits inside a scroll view: its height is fixed to the sum of
        // its rows so that the outer view does the scrolling.
        setListViewHeightBasedOnChildren(listView);
        if (searchWatcher != null)
            edtSearch.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString();
                itemDraftMemoAdpater.filter(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        edtSearch.addTextChangedListener(searchWatcher);

    }


    /**
     * Maps the memo form id to its form screen. Every case passes the same three extras, with
     * isDraftMemo set to true so that the form loads memo memoId as a draft. An id outside "1" to
     * "4" matches no case, so the tap does nothing.
     */
    private void From(String memoformid, String memoId) {
        switch (memoformid) {
            case "1":
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("isDraftMemo", true);
                bundle2.putString("memoForm", memoformid);
                bundle2.putString("memoId", memoId);
                openActivityWithBundle(FinancialFormAvtivity.class, bundle2);
                finish();
                break;
            case "2":
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("isDraftMemo", true);
                bundle3.putString("memoForm", memoformid);
                bundle3.putString("memoId", memoId);
                openActivityWithBundle(NonFinancialFormActivity.class, bundle3);
                finish();
                break;
            case "3":
                Bundle bundle4 = new Bundle();
                bundle4.putBoolean("isDraftMemo", true);
                bundle4.putString("memoForm", memoformid);
                bundle4.putString("memoId", memoId);
                // Unlike the other three cases, this one does not call finish(), so this list
                // activity stays open under the advance form.
                openActivityWithBundle(AdvanceForm.class, bundle4);
                break;
            case "4":
                Bundle bundle5 = new Bundle();
                bundle5.putBoolean("isDraftMemo", true);
                bundle5.putString("memoForm", memoformid);
                bundle5.putString("memoId", memoId);
                openActivityWithBundle(CommitteeFormActivity.class, bundle5);
                finish();
                break;
        }
    }


    /**
     * Both the back arrow and the floating button go through onBackPressed, which here goes home
     * instead of popping the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.fabBtn:
                onBackPressed();
                break;
        }
    }

    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    // Sizes the list to the full height of its items so it can sit inside the scroll view.
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // With no adapter set there is nothing to measure, so the height is left unchanged.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // The list's current width with AT_MOST mode, so each row is limited to that width; before
        // layout the width is unknown and UNSPECIFIED measures rows without a width constraint.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convertView, so the adapter can reuse
            // one view for every measurement instead of inflating one per row.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                // The reused view gets layout params once, before the first measure call; later
                // rows keep them.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, 3 rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Back leaves for the home screen through goHome instead of returning to the previous
     * activity.
     */
    @Override
    public void onBackPressed() {
        goHome();
    }

    /**
     * Called by the adapter's delete action. Only OK in the confirm dialog starts the delete;
     * cancel and dismiss do nothing.
     */
    @Override
    public void onDeleteClick(final String memoId) {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                getMemoDelete(memoId);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        }, R.string.tx_delete);
    }

    /**
     * Shows the blocking dialog, then posts the delete command with the employee and memo ids.
     */
    private void getMemoDelete(String memoId) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.DELETE_DRAFT_MEMO)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("language",getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // A network error skips straight to closing the progress dialog: no alert
                        // is shown and no reload happens.
                        if (e == null) {
                            Command model = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                            // On success the alert is shown with type 1, otherwise with type 0 and
                            // the server's message. In both cases the list reloads only after the
                            // alert is dismissed, so a deleted row stays visible until then.
                            if (model.getCommand().equals(HttpRequest.DELETE_DRAFT_MEMO)) {
                                showAlertDialog(model.getMessage(), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        getMemoList();
                                    }
                                });

                                setAppLog(model.getCommand() + ":" + Configs.Success, DraftMemoActivity.this.toString(), Configs.USERNAME);

                            } else {
                                showAlertDialog(model.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        getMemoList();
                                    }
                                });
                                setAppLog(model.getCommand() + ":" + Configs.Error, DraftMemoActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        // Outside the e == null check, so the progress dialog closes whatever the
                        // outcome.
                        dialogLoading.dismiss();
                    }
                });
    }
}
