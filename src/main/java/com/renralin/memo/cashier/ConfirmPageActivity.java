/*
 * Shows one cash-advance record to a cashier and lets the cashier submit a confirmation with a
 * comment. onCreate wires the views and theme, then reads the "data" bundle from the starting
 * intent. When that bundle is flagged isCashier, getCashierDetail posts a multipart request with
 * the memo id, and the first record of the reply fills the screen and is copied into fields.
 * onClick later reuses those fields and the same bundle: it forwards the bundle to the detail and
 * history screens, and the confirm path checks the comment, asks for confirmation, then posts the
 * stored values back. A progress dialog covers each request until its callback runs.
 */
package com.renralin.memo.cashier;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.cashadvance.CashAdvanceDetailActivity;
import com.renralin.memo.cashier.Model.CommandCashierDetail;
import com.renralin.memo.cashier.Model.Detail;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own click listener, so every registered view reaches onClick, which routes by view
 * id.
 */
public class ConfirmPageActivity extends BaseActivity implements View.OnClickListener  {

    private AppBarLayout appBar;
    private AppCompatImageView btnBack, fabIcon, fabBg, btnView, btnHistory;
    private TextView appBarTitle,txtName,txtPosInitial,txtPass,txtAmount,
            txtAdvanceNo,txMemoNo,txtadvanceStatus,txtOver,
            txtMony,txtMonyend;
    private Animation scaleUp, scaleDown;
    private RelativeLayout btnHome;
    /**
     * Taken from the intent's "data" extra, then written to (advanceFormId, memo_id, isCashier)
     * and forwarded to other screens, so what it holds at a click depends on what ran before.
     */
    private Bundle bundle;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private DialogProgressBar dialogLoading;
    private boolean isgoHome = false;
    private RelativeLayout rootView;
    private Login user;
    private Calendar myCalendar;
    private LinearLayout realMonny,realMonnyend,realOver,linerComment;
    /**
     * Each successful detail reply is appended here with addAll, and setViewData reads only
     * element 0.
     */
    private ArrayList<Detail> detailArrayList;
    private Button bntConfirm;
    private EditText editComment;
    /**
     * Copied from the first detail record, except memoId, which comes from the intent bundle;
     * advanceFormId, advanceStatusId, use, Return and Over are sent unchanged in the confirm
     * request.
     */
    private String name,pass,department,//ค่าข้อมูล
            advanceFormId,advanceStatusId,use,Return,Over,memoId;//ค่าข้อมูล


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmpage);
        // Created first because getCashierDetail, reached through getIntentData, calls
        // dialogLoading.show().
        createProgressDialog();
        sharedPreferences = getSharedPreferences("memo_prefs",MODE_PRIVATE);
        editor = sharedPreferences.edit();
        myCalendar = Calendar.getInstance();

        getUserData();//ดึงข้อมูลผู้ใช้
        bindView();//เชื่อม widget
        setView();//ตั้งค่า layout
        setThemeColor();//ตั้งค่าสีธีม
        // Runs last because it may start the detail request, whose callback writes into the views
        // bound above.
        getIntentData();//ดึงข้อมูล intent
    }

    private void getUserData(){
        user = getUserLogin();
    }

    private void bindView(){
        btnBack = (AppCompatImageView) findViewById(R.id.btn_back);
        btnHome = (RelativeLayout) findViewById(R.id.fabBtn);
        fabIcon = (AppCompatImageView) findViewById(R.id.iv_fab_icon);
        fabBg = (AppCompatImageView) findViewById(R.id.iv_bg_fab);
        btnView = (AppCompatImageView) findViewById(R.id.btn_view);
        btnHistory = (AppCompatImageView) findViewById(R.id.btn_history);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        appBarTitle = (TextView) findViewById(R.id.appbar_title);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        //เชื่อมข้อมูลผู้เบิก
        txtName = (TextView) findViewById(R.id.txt_name);
        txtPass = (TextView) findViewById(R.id.txt_pass);
        txtPosInitial = (TextView) findViewById(R.id.txt_posInitial);
        txtAmount = (TextView) findViewById(R.id.txt_amount);
        //เชื่อมข้อมูลเลขที่เอกสาร
        txtAdvanceNo = (TextView) findViewById(R.id.txt_advance_no);
        txMemoNo = (TextView) findViewById(R.id.tx_memo_no);
        txtadvanceStatus = (TextView) findViewById(R.id.advance_status);
        //เชื่อมข้อมูลยอดเงิน
        txtMony = (TextView) findViewById(R.id.txt_mony);
        txtMonyend = (TextView) findViewById(R.id.txt_monyend);
        txtOver = (TextView) findViewById(R.id.txt_Over);
        editComment = (EditText) findViewById(R.id.edit_comment);
        realMonny = (LinearLayout) findViewById(R.id.real_monny);
        realMonnyend = (LinearLayout) findViewById(R.id.real_monnyend);
        realOver = (LinearLayout) findViewById(R.id.real_over);
        linerComment = (LinearLayout) findViewById(R.id.liner_comment);
        bntConfirm = (Button) findViewById(R.id.bnt_confirm);
    }

    /**
     * Must follow bindView, since the five clickable fields are null until then; the list is also
     * created here, before any reply can add to it.
     */
    private void setView(){
        btnHome.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnView.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        bntConfirm.setOnClickListener(this);
        detailArrayList = new ArrayList<>();
    }

    /**
     * Chooses one of two colour sets from isBuildTypeAis() and passes the same flag on to
     * setViewFabByAis, so the floating button always matches the bar colours.
     */
    private void setThemeColor(){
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

    private void getIntentData(){
        // Requires the starting intent to carry a "data" bundle; Bundle.getBoolean returns false
        // when "isCashier" is absent.
        boolean isBoolean = (getIntent().getExtras().getBundle("data").getBoolean("isCashier"));
        // Only the cashier case loads details; otherwise the bundle is kept, but memoId and the
        // record fields stay unset.
        if (isBoolean){
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            memoId = bundle.getString("memoId");
            getCashierDetail();
        } else {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
        }
    }

    private void getCashierDetail(){
        dialogLoading.show();
        Connection conn = new Connection();
        Builders.Any.B ionRequestBuilder;
        ionRequestBuilder = conn.certificate(this).build(this).load(HttpRequest.URL);
        // Ion timeouts are in milliseconds, so 600000 gives the request ten minutes; the reply is
        // read as a UTF-8 string and parsed in the callback.
        ionRequestBuilder.setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_CASHIER_DETAIL)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {

                // When the request fails with an exception, the error is shown, confirm is disabled
                // and the loading dialog is closed.
                if (e == null) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandCashierDetail json = gson.fromJson(result, CommandCashierDetail.class);

                    // A reply counts as success only when it echoes the requested command name;
                    // any other command shows the server's message and logs an error instead of
                    // filling the screen.
                    if (json.getCommand().equals(HttpRequest.GET_CASHIER_DETAIL)) {
                        // Appends rather than replaces, so setViewData always sees the record from
                        // the first reply at index 0.
                        detailArrayList.addAll(json.getData());
                        setViewData(detailArrayList);
                        setAppLog(json.getCommand() + ":" + Configs.Success, ConfirmPageActivity.this.toString(), Configs.USERNAME);

                    } else {
                        showAlertDialog(json.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {

                            }
                        });
                        setAppLog(json.getCommand() + ":" + Configs.Error, ConfirmPageActivity.this.toString(), Configs.USERNAME);
                    }
                } else {
                    bntConfirm.setEnabled(false);
                    showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                }
                // Reached on every branch, so the loading dialog closes whether the request
                // succeeded, failed, or returned an error command.
                dialogLoading.dismiss();
            }
        });
    }

    /**
     * Uses only datas.get(0), so an empty list throws IndexOutOfBoundsException; it stores display
     * strings in the views and the raw values in fields for the confirm request.
     */
    private void setViewData(ArrayList<Detail> datas){

        // Put into the shared bundle so the detail and history screens opened from onClick receive
        // the form id.
        bundle.putString("advanceFormId", datas.get(0).getAdvanceFormId());

        txtName.setText(datas.get(0).getwithdrawalName());
        name = datas.get(0).getwithdrawalName();
        txtPass.setText(datas.get(0).gewithdrawalEmpComId());
        pass = datas.get(0).gewithdrawalEmpComId();
        txtPosInitial.setText(datas.get(0).gedepartmentName());
        department = datas.get(0).gedepartmentName();
        // Groups thousands and always shows two decimals, for example 1234.5 becomes "1,234.50"
        // and 0 becomes "0.00".
        DecimalFormat myFormatter = new DecimalFormat("###,###,##0.00");
        txtAmount.setText(myFormatter.format(datas.get(0).geAmount()));
        // Shrinks long amounts: "1,234.50" has 8 characters and drops to 18sp, while "999.00" has
        // 6 and keeps the layout size.
        if (txtAmount.getText().length() > 6){
            txtAmount.setTextSize(18f);
        }

        txtAdvanceNo.setText(datas.get(0).getadvanceNo());
        txMemoNo.setText(datas.get(0).getmemoNo());
        txtadvanceStatus.setText(datas.get(0).getadvanceStatusName());

        advanceFormId = datas.get(0).getAdvanceFormId();
        advanceStatusId = datas.get(0).getadvanceStatusId();
        use = datas.get(0).getUse();
        Return = datas.get(0).getReturn();
        Over = datas.get(0).getOver();

        // An empty use, return or over string shows 0.00; any other text goes through
        // Double.valueOf, which throws NumberFormatException on non-numeric input, and the raw
        // string, not the formatted one, is what gets sent later.
        if (!datas.get(0).getUse().equals("")){
            txtMony.setText(myFormatter.format(Double.valueOf(datas.get(0).getUse())));
        } else {
            txtMony.setText(myFormatter.format(0));
        }
        if (!datas.get(0).getReturn().equals("")){
            txtMonyend.setText(myFormatter.format(Double.valueOf(datas.get(0).getReturn())));
        } else {
            txtMonyend.setText(myFormatter.format(0));
        }
        if (!datas.get(0).getOver().equals("")){
            txtOver.setText(myFormatter.format(Double.valueOf(datas.get(0).getOver())));
        } else {
            txtOver.setText(myFormatter.format(0));
        }
        // Status ids "1", "3" and "5" hide some amount rows but keep the comment box and confirm
        // button; "2", "4" and "6" also hide the comment box and the button; any other id leaves
        // every row visible.
        if (datas.get(0).getadvanceStatusId().equals("1")) {
            realMonny.setVisibility(View.GONE);
            realMonnyend.setVisibility(View.GONE);
            realOver.setVisibility(View.GONE);
        } else if (datas.get(0).getadvanceStatusId().equals("2")){
            realMonny.setVisibility(View.GONE);
            realMonnyend.setVisibility(View.GONE);
            realOver.setVisibility(View.GONE);
            linerComment.setVisibility(View.GONE);
            bntConfirm.setVisibility(View.GONE);
        } else if (datas.get(0).getadvanceStatusId().equals("3")){
            realOver.setVisibility(View.GONE);
        } else if (datas.get(0).getadvanceStatusId().equals("4")){
            realOver.setVisibility(View.GONE);
            linerComment.setVisibility(View.GONE);
            bntConfirm.setVisibility(View.GONE);
        } else if (datas.get(0).getadvanceStatusId().equals("5")){
            realMonnyend.setVisibility(View.GONE);
        } else if (datas.get(0).getadvanceStatusId().equals("6")){
            realMonnyend.setVisibility(View.GONE);
            linerComment.setVisibility(View.GONE);
            bntConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Cases compare against resource ids registered in setView.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.fabBtn:
                goHome();
                break;
            case R.id.btn_view:
                // Adds the memo id under the key "memo_id" (the intent supplied it as "memoId")
                // before forwarding the shared bundle.
                bundle.putString("memo_id", memoId);
                openActivityWithBundle(CashAdvanceDetailActivity.class,bundle);
                break;
            case R.id.bnt_confirm:
                checkDataConfirm();
                break;
            case R.id.btn_history:
                // Writes isCashier into the shared bundle, where it stays for any later click.
                bundle.putBoolean("isCashier",true);
                openActivityWithBundle(CashierHistoryActivity.class, bundle);
                break;
            default:
                break;

        }
    }

    private void checkDataConfirm(){
        // Only the length is checked, so an empty comment stops here with an alert while
        // whitespace-only text passes.
        if (editComment.getText().length() == 0) {
            showAlertDialog(getResources().getString(R.string.please_details), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else {
            // The payment request is sent only from onOk; cancelling or dismissing the
            // confirmation does nothing.
            showDialogConfirm(new OnDialogCallbackListener() {
                @Override
                public void onOk() {
                    setBntConfirmPayment();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {

                }
            }, getString(R.string.want_confirm));
        }
    }

    /**
     * Sends the values captured by setViewData together with the current comment text and the
     * logged-in user's employee id.
     */
    private void setBntConfirmPayment(){
        dialogLoading.show();
        Connection conn = new Connection();
        Builders.Any.B ionRequestBuilder;
        ionRequestBuilder = conn.certificate(this).build(this).load(HttpRequest.URL);
        ionRequestBuilder.setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.CONFIRM_PAYMENT)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id",user.getEmpId())
                .setMultipartParameter("advance_form_id",advanceFormId)
                .setMultipartParameter("advance_status_id",advanceStatusId)
                .setMultipartParameter("use",use)
                .setMultipartParameter("return",Return)
                .setMultipartParameter("over",Over)
                .setMultipartParameter("comment",editComment.getText().toString())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {

                if (e == null) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandCashierDetail json = gson.fromJson(result, CommandCashierDetail.class);

                    // On success, moving on to CashierActivity happens from the alert's dismiss
                    // callback, so the user sees the completion message first.
                    if (json.getCommand().equals(HttpRequest.CONFIRM_PAYMENT)) {
                        showAlertDialog(getResources().getString(R.string.complete), 1, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                                openActivityFinish(CashierActivity.class);
                            }
                        });
                        setAppLog(json.getCommand() + ":" + Configs.Success, ConfirmPageActivity.this.toString(), Configs.USERNAME);

                    } else {
                        showAlertDialog(json.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(json.getCommand() + ":" + Configs.Error, ConfirmPageActivity.this.toString(), Configs.USERNAME);
                    }
                } else {
                    showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                }
                // The loading dialog closes on every path, before the user dismisses whatever
                // alert was shown.
                dialogLoading.dismiss();
            }
        });
    }

    private void createProgressDialog(){
        dialogLoading = new DialogProgressBar(this);
    }

    @Override
    public void onBackPressed() {
        // The slide animation is set after super.onBackPressed() so it replaces the default exit
        // transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }


}
