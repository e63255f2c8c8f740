/*
 * Shows the list of memo form types the signed-in user can create and sends the user on to the
 * matching form screen. onCreate wires up views and theme colours and loads the user, then reads
 * the launching intent: a revise, copy or favourite request is passed straight to the form screen
 * for its form id and this activity closes. Otherwise getForm posts a multipart request, fills
 * ListForm from the JSON reply and shows it through setListview, where tapping a row opens that
 * form and typing in the search box filters the adapter. A floating home button hides while
 * scrolling down and returns while scrolling up.
 */
package com.renralin.memo.MenuCreateMemo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataFormCreateMemo;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoTypeList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemCreateMemoAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemEmployeeList;
import com.renralin.memo.MenuCreateMemo.AdvanceForm.AdvanceForm;
import com.renralin.memo.MenuCreateMemo.Model.CommandCreateMemoFrom;
import com.renralin.memo.R;
import com.renralin.memo.favoritememo.FavoritesFormActivity;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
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

/**
 * Keeps its own state in fields set during onCreate; the click listener for back, favourite and
 * home is this activity itself.
 */
public class CreateMemoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout btnHome;
    private AppCompatImageView btnBack, BntView;
    private ListView listView;
    private ItemCreateMemoAdpater itemCreateMemoAdpater;
    /**
     * ListMemoTypeList and dateEmployeeLists are created empty in setView and not filled by any
     * method here.
     */
    private ArrayList<DataMemoTypeList> ListMemoTypeList;
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    /**
     * Form rows from the server reply; getForm appends to it and the adapter and row clicks both
     * read from it.
     */
    private ArrayList<DataFormCreateMemo> ListForm;
    private Animation scaleUp,scaleDown;
    private DialogProgressBar dialogLoading;
    private Login user;
    private EditText edtSearch;
    private ItemEmployeeList itemEmployeeList;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Set only on the revise, copy or favourite path to the intent's "data" bundle, then extended
     * and forwarded by isFrom.
     */
    private Bundle bundle;
    private String formId,memoId;
    private NestedScrollView scrollView;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private AppCompatImageView fabIcon,fabBg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the progress dialog must exist before getForm shows it, views must be
        // bound before setView and setThemeColor use them, and user must be loaded before
        // getIntentData, because getForm reads user.getEmpId().
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_creatememo);
        createProgressDialog();
        // The editor is taken once here and kept for the activity's lifetime.
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        bindView();
        setView();
        setThemeColor();
        getUserData();
        getIntentData();
    }
    private void bindView(){
        btnBack = (AppCompatImageView) findViewById(R.id.btn_back);
        BntView = (AppCompatImageView) findViewById(R.id.btn_favorit);
        scrollView = (NestedScrollView) findViewById(R.id.scrollviewcreate);
        btnHome = (RelativeLayout) findViewById(R.id.fabBtn);
        fabIcon = (AppCompatImageView) findViewById(R.id.iv_fab_icon);
        fabBg = (AppCompatImageView) findViewById(R.id.iv_bg_fab);

        appBar = (AppBarLayout) findViewById(R.id.appbar);
        appBarTitle = (TextView) findViewById(R.id.appbar_title);

        // Both animations are loaded once and reused each time the home button hides or shows.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this,R.anim.scale_down);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        listView = (ListView) findViewById(R.id.list_create);
    }
    private void setView(){
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        BntView.setOnClickListener(this);
        // Lists are created before any network call, so the callback in getForm can always append
        // to ListForm.
        ListMemoTypeList = new ArrayList<>();
        dateEmployeeLists = new ArrayList<>();
        ListForm = new ArrayList<>();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Hides on downward scroll and shows on upward scroll; the visibility check makes
                // each animation run once per change of direction rather than on every scroll
                // event.
                if (scrollY > oldScrollY && btnHome.getVisibility() == View.VISIBLE) {
                    btnHome.startAnimation(scaleDown);
                    btnHome.setVisibility(View.GONE);
                } else if (scrollY < oldScrollY && btnHome.getVisibility() == View.GONE) {
                    btnHome.startAnimation(scaleUp);
                    btnHome.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void setThemeColor(){
        // Both branches colour the same views, and the boolean passed to setViewFabByAis matches
        // the branch taken.
        if (isBuildTypeAis()){
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);

            fabBg.setColorFilter(ThemeColorAis.FAB);

            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);

            setViewFabByAis(this,true);
        }else {
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColor.BACK);

            fabBg.setColorFilter(ThemeColor.FAB);

            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);

            setViewFabByAis(this,false);
        }
    }
    private void getUserData() {
        user = getUserLogin();
    }
    private void getIntentData(){
        // Requires the intent to carry a "data" bundle; a flag that is absent reads as false. The
        // flags are checked in order revise, copy, favourite, and only when none is set is the
        // form list fetched from the server.
        boolean isRevise = getIntent().getExtras().getBundle("data").getBoolean("isRevise");
        boolean isCopy = getIntent().getExtras().getBundle("data").getBoolean("isCopy");
        boolean isFavorite = getIntent().getExtras().getBundle("data").getBoolean("isFavorite");
        if(isRevise){
            bundle = new Bundle();
            // The new Bundle is replaced at once by the intent's bundle, so isFrom writes into and
            // forwards the same bundle that arrived.
            bundle = getIntent().getExtras().getBundle("data");
            formId = bundle.getString("memoForm");
            memoId = bundle.getString("memoId");
            isFrom(formId,memoId);
        }else if(isCopy){
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            formId = bundle.getString("memoForm");
            memoId = bundle.getString("memoId");
            isFrom(formId,memoId);
        }else if(isFavorite){
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            formId = bundle.getString("memoForm");
            memoId = bundle.getString("memoId");
            isFrom(formId,memoId);
        }else {
            getForm();
        }
    }
    /**
     * Expects a non-null form id. Ids "1" to "4" open the matching form screen with memoForm and
     * memoId and then finish this activity. Any other id does nothing, and because getForm is
     * skipped on this path the activity stays open with an empty list.
     */
    private void isFrom(String formId, String memoId) {
        switch (formId){
            case "1" :
                bundle.putString("memoForm",formId);
                bundle.putString("memoId",memoId);
                openActivityWithBundle(FinancialFormAvtivity.class,bundle);
                finish();
                break;

            case "2" :
                bundle.putString("memoForm",formId);
                bundle.putString("memoId",memoId);
                openActivityWithBundle(NonFinancialFormActivity.class,bundle);
                finish();
                break;

            case "3" :
                bundle.putString("memoForm",formId);
                bundle.putString("memoId",memoId);
                openActivityWithBundle(AdvanceForm.class,bundle);
                finish();
                break;

            case "4" :
                bundle.putString("memoForm",formId);
                bundle.putString("memoId",memoId);
                openActivityWithBundle(CommitteeFormActivity.class,bundle);
                finish();
                break;
        }
    }
    private void getForm() {
        // The loading dialog is dismissed at the end of the callback on both the success and the
        // failure path.
        dialogLoading.show();
        new Connection().certificate(this)
                .build(this)
                .load(HttpRequest.URL)
                .setTimeout(60 * 10000)
                .setMultipartParameter("command", HttpRequest.GET_FORM_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id",user.getEmpId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // e is non-null when the request itself failed; a reply whose command
                        // differs from GET_FORM_LIST counts as a server-side error and its message
                        // is shown.
                        if (e == null) {
                            // serializeNulls affects only serialising, so parsing here behaves as
                            // with a default Gson.
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandCreateMemoFrom commandFormList;
                            commandFormList = gson.fromJson(result, CommandCreateMemoFrom.class);
                            Log.d("Json Command: ", commandFormList.getCommand());

                            if (commandFormList.getCommand().equals(HttpRequest.GET_FORM_LIST)) {
                                // addAll appends, so the list holds a single copy only because
                                // getForm runs once per activity.
                                ListForm.addAll(commandFormList.getData());
                                setListview();
                                setAppLog(commandFormList.getCommand() + ":" + Configs.Success + "", CreateMemoActivity.this.toString(), Configs.USERNAME);

                            } else {
                                showAlertDialog(commandFormList.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(commandFormList.getCommand() + ":" + Configs.Error + "", CreateMemoActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // A fixed message with icon 0, so the error image is used; nothing is
                            // done after it is dismissed.
                            showAlertDialog("แอปพลิเคชันไม่ตอบสนอง", 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }
                        dialogLoading.dismiss();
                    }
                });
    }
    @Override
    public void showAlertDialog(String messaga, int icon, OnDialogDismissListener listener) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout viewAlert = (RelativeLayout) dialog.findViewById(R.id.view_alert);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        ImageView ivIcon = (ImageView) dialog.findViewById(R.id.iv_icon);

        if (icon == 1) {
            ivIcon.setBackgroundResource(R.drawable.success);
        } else {
            ivIcon.setBackgroundResource(R.drawable.error);
        }
        tvMessage.setText(messaga);
        viewAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
        dialog.show();
    }
    private void setListview() {
        // A new adapter is built over ListForm each time, and the list height is fixed to the
        // height of all its rows so it can sit inside the NestedScrollView without scrolling by
        // itself.
        itemCreateMemoAdpater = new ItemCreateMemoAdpater(this, ListForm);
        listView.setAdapter(itemCreateMemoAdpater);
        setListViewHeightBasedOnChildren(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String formId;
                // The form id comes from ListForm at the clicked position and selects the screen
                // in From.
                formId = ListForm.get(position).getmfIdpk();
                From(formId);
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the whole current search text to the adapter's filter.
                itemCreateMemoAdpater.filter(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Starts a new form for ids "1" to "4": each bundle carries memoForm plus a flag naming that
     * form type, but no memoId, unlike isFrom. Other ids do nothing and the activity stays open.
     */
    private void From(String formId) {
        switch (formId) {
            case "1":
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFinancialfrom", true);
                bundle.putString("memoForm", formId);
                openActivityWithBundle(FinancialFormAvtivity.class, bundle);
                finish();
                break;

            case "2":
                Bundle bundle2 = new Bundle();
                bundle2.putString("memoForm",formId);
                bundle2.putBoolean("isNonFinancial", true);
                openActivityWithBundle(NonFinancialFormActivity.class, bundle2);
                finish();
                break;

            case "3":
                Bundle bundle3 = new Bundle();
                bundle3.putString("memoForm",formId);
                bundle3.putBoolean("isAdvanceform", true);
                openActivityWithBundle(AdvanceFormActivity.class, bundle3);
                finish();
                break;
            case "4" :
                Bundle bundle4 = new Bundle();
                bundle4.putString("memoForm",formId);
                bundle4.putBoolean("isCommittee",true);
                openActivityWithBundle(CommitteeFormActivity.class,bundle4);
                finish();
                break;
        }
    }
    @Override
    public void onClick(View view) {
        // Back goes through onBackPressed so the slide transition runs; favourite opens
        // FavoritesFormActivity without finishing this one; the floating button goes home.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_favorit:
                openActivity(FavoritesFormActivity.class);
                break;
            case R.id.fabBtn:
                goHome();
                break;
        }
    }
    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }
    /**
     * Adds up the measured height of every row plus the dividers between them and sets that as the
     * list's layout height. For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × (3 −
     * 1) = 304 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure and the height stays unchanged.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // AT_MOST limits rows to the list's current width so long text wraps; before layout the
        // width is unknown and UNSPECIFIED lets rows take their natural size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so one view may be reused
            // while measuring all rows.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                // Only the first row receives layout params; a reused view keeps them for later
                // rows.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider between each pair of rows, hence count − 1 (never below 0).
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide-in-left and push-out-right transition applies to this
        // activity's exit.
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }
}
