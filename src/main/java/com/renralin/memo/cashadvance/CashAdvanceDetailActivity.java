/*
 * Shows one cash advance memo and lets its requester start clearing it. onCreate reads the memo id
 * from the intent, binds the views, sets listeners and theme colours, and then asks the server for
 * the advance detail. The response callback parses the JSON with Gson and hands the first data
 * record and the detail list to setData. setData fills the header texts, picks which buttons and
 * amount lines to show from the status id, builds one row per expense item with a running total,
 * and reveals each timeline row whose date is present. The memo id and the advance form id stored
 * by setData are later passed on to the paid-detail screen and the reimbursement form.
 */
package com.renralin.memo.cashadvance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.cashadvance.model.CashAdvanceDetail;
import com.renralin.memo.cashadvance.model.CashDetail;
import com.renralin.memo.cashadvance.model.CommandCashAdvanceDetail;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.reimbursementform.ReimbursementFormActivity;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Each click target is dispatched in onClick by comparing the clicked view against the bound
 * fields, so the class acts as the single listener for all four buttons.
 */
public class CashAdvanceDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once in onCreate and reused both as the request parameter and as the extra for the
     * paid-detail screen.
     */
    private String memoId;
    /**
     * Stays null until setData runs with a server response; the clear dialog passes it to the
     * reimbursement form.
     */
    private String advanceFormId;
    private Context context;
    /**
     * The logged-in user, compared against the withdrawer's employee id to decide whether the
     * clear button appears.
     */
    private Login user;
    /**
     * Obtained in setUpView and needed by setCashAdvanceDetail to inflate one row per expense
     * item.
     */
    private LayoutInflater inflater;

    private AppBarLayout appBar;
    private TextView appBarTitle;
    private NestedScrollView scrollView;
    private AppCompatImageView btnBack;
    private AppCompatImageView btnSearch;
    private RelativeLayout btnHome;
    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;
    private DialogProgressBar progressBar;
    private TextView tvAdvanceNo;
    private TextView tvAdvanceCreateDate;
    private TextView tvWithdrawName;
    private TextView tvEmpComId;
    private TextView tvSubject;
    private TextView tvCashType;
    private TextView tvPayeeName;
    private TextView tvPaidDate;
    private TextView tvDoneDate;
    private AppCompatImageView btnDetail;
    private Button btnClear;
    private TextView tvUsed;
    private TextView tvUnused;
    private TextView tvSumAmount;
    /**
     * Both animations are loaded once in bindView and replayed by the scroll listener each time
     * the home button is hidden or shown.
     */
    private Animation scaleUp;
    private Animation scaleDown;
    private ViewGroup viewGroupDetail;
    private LinearLayout viewUsedUnused;
    private RelativeLayout viewApprove;
    private RelativeLayout viewPaid;
    private RelativeLayout viewClearApprove;
    private RelativeLayout viewReceive;
    private RelativeLayout viewOverPaid;
    private RelativeLayout viewOverPaidApprove;
    private TextView tvDateApprove;
    private TextView tvDateClearApprove;
    private TextView tvDatePaid;
    private TextView tvDateReceive;
    private TextView tvDateOverPaid;
    private TextView tvDateOverPaidApprove;

    /**
     * Bundle keys under which showDialogClear passes the form id and the cashier flag to the
     * reimbursement form.
     */
    public static final String ADVANCE_FORM_ID   = "advanceFormId";
    public static final String IS_CASHIER        = "isCashier";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_cash_advance_detail);
        // The launching intent must carry a bundle under "data" holding a "memo_id" string; a
        // missing bundle makes this chained call throw.
        memoId = getIntent().getExtras().getBundle("data").getString("memo_id");
        context = this;
        user = getUserLogin();

        // Order matters: views must be bound before listeners and colours are applied to them, and
        // setUpView creates the inflater that the response handler later uses to build the item
        // rows.
        bindView();
        setUpView();
        setThemeColor();
        getAdvanceDetail();

    }

    private void bindView() {
        appBar          = findViewById(R.id.appbar);
        appBarTitle     = findViewById(R.id.appbar_title);
        btnBack         = findViewById(R.id.btn_back);
        btnSearch       = findViewById(R.id.btn_search);
        btnHome         = findViewById(R.id.fabBtn);
        fabIcon         = findViewById(R.id.iv_fab_icon);
        fabBg           = findViewById(R.id.iv_bg_fab);
        scrollView      = findViewById(R.id.nest_scroll);
        btnClear        = findViewById(R.id.view_btn_clear);
        btnDetail       = findViewById(R.id.btn_detail_top);
        tvSumAmount     = findViewById(R.id.sum_amount);
        scaleUp         = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown       = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        viewGroupDetail = findViewById(R.id.view_group_detail);
        viewApprove     = findViewById(R.id.view_approve);
        viewPaid        = findViewById(R.id.view_paid);
        viewClearApprove = findViewById(R.id.view_clear_approve);
        viewReceive     = findViewById(R.id.view_receive);
        viewOverPaid    = findViewById(R.id.view_over_paod);
        viewOverPaidApprove = findViewById(R.id.view_over_paid_approve);
        tvDateApprove   = findViewById(R.id.tv_approve_date);
        tvDateClearApprove = findViewById(R.id.tv_clear_approve_date);
        tvDatePaid          = findViewById(R.id.tv_paid_date);
        tvDateReceive   = findViewById(R.id.tv_receive_date);
        tvDateOverPaid  = findViewById(R.id.tv_over_paid_date);
        tvDateOverPaidApprove  = findViewById(R.id.tv_over_paid_approve_date);

        tvAdvanceNo     = findViewById(R.id.advance_no);
        tvAdvanceCreateDate = findViewById(R.id.advance_create_date);
        tvWithdrawName  = findViewById(R.id.withdraw_name);
        tvEmpComId      = findViewById(R.id.emp_com_id);
        tvSubject       = findViewById(R.id.tv_subject);
        tvCashType      = findViewById(R.id.tv_cash_type);
        tvPayeeName     = findViewById(R.id.payee_name);
        tvPaidDate      = findViewById(R.id.paid_date);
        tvDoneDate      = findViewById(R.id.done_date);
        tvUsed          = findViewById(R.id.tv_used);
        tvUnused        = findViewById(R.id.tv_unused);
        viewUsedUnused  = findViewById(R.id.view_used_unused);
    }

    private void setUpView() {

        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnDetail.setOnClickListener(this);

        // Kept in a field because setCashAdvanceDetail inflates a new item view for every detail
        // entry.
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down hides the home button and scrolling up shows it again; a scroll
                // with no vertical change leaves it as it is.
                if (scrollY > oldScrollY) {
                    // The visibility check makes the scale animation play once per change of
                    // direction instead of on every scroll event.
                    if (btnHome.getVisibility() == View.VISIBLE) {
                        //Zoom out
                        btnHome.startAnimation(scaleDown);
                        btnHome.setVisibility(View.GONE);
                    }
                } else if (scrollY < oldScrollY){
                    if (btnHome.getVisibility() == View.GONE) {
                        //Zoom in
                        btnHome.startAnimation(scaleUp);
                        btnHome.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        progressBar = new DialogProgressBar(CashAdvanceDetailActivity.this);
    }

    private void setThemeColor() {
        // Two fixed palettes are chosen by build type; both branches colour the same five views
        // and then set up the floating button for their variant.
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
    public void onClick(View view) {
        if (view == btnBack) {
            onBackPressed();
        } else if (view == btnHome) {
            goHome();
        } else if (view == btnClear) {
            showDialogClear();
        } else if (view == btnDetail) {
            // The paid-detail screen only needs the memo id, which is already known from the
            // intent, so it does not wait for the response.
            Bundle bundle = new Bundle();
            bundle.putString("memo_id", memoId);
            openActivityWithBundle(PaidDetailActivity.class, bundle);
        }
    }

    private void getAdvanceDetail() {
        // The request is sent as multipart parameters with a 60000 ms (60 second) timeout, and the
        // body is decoded as UTF-8 before being handed to the callback.
        new Connection().certificate(this)
                .build(this)
                .load(HttpRequest.URL)
                .setTimeout(60000)
                .setMultipartParameter("command", HttpRequest.GET_CASH_ADVANCE_DETAIL)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // A failed request is logged and a short message is shown, while the
                        // progress bar and fields stay as they are.
                        if (e == null) {
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .create();
                            CommandCashAdvanceDetail commandCashAdvanceDetail = gson.fromJson(result, CommandCashAdvanceDetail.class);
                            // The server echoes the command name with at least one data element.
                            // Anything else is logged as an error and the screen keeps its empty
                            // layout values.
                            if (commandCashAdvanceDetail.getCommand().equals(HttpRequest.GET_CASH_ADVANCE_DETAIL)
                                    && !commandCashAdvanceDetail.getData().isEmpty()) {
                                // Only the first element of the data list is used. A missing
                                // detail list is not checked for here.
                                setData(commandCashAdvanceDetail.getData().get(0), commandCashAdvanceDetail.getDetail());
                                setAppLog(commandCashAdvanceDetail.getCommand()+":"+Configs.Success, CashAdvanceDetailActivity.this.toString(), Configs.USERNAME);
                            }else {
                                setAppLog(commandCashAdvanceDetail.getCommand()+":"+Configs.Error, CashAdvanceDetailActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            setAppLog(HttpRequest.GET_CASH_ADVANCE_DETAIL+":"+Configs.Error, CashAdvanceDetailActivity.this.toString(), Configs.USERNAME);
                            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Each getter used with equals here is expected to return a non-null string; an empty paid or
     * done date is shown as "-". For example, a paid date of "" yields "-", while any other value
     * is copied as it is.
     */
    private void setData(CashAdvanceDetail cashAdvanceDetail, List<CashDetail> cashDetails) {
        advanceFormId = cashAdvanceDetail.getAdvanceFormId();
        tvAdvanceNo.setText(cashAdvanceDetail.getAdvanceNo());
        tvAdvanceCreateDate.setText(cashAdvanceDetail.getAdvanceCreatedDate());
        tvWithdrawName.setText(cashAdvanceDetail.getWithdrawalName());
        tvEmpComId.setText(cashAdvanceDetail.getWithdrawalEmpComId());
        tvSubject.setText(cashAdvanceDetail.getMemoSubject());
        tvCashType.setText(cashAdvanceDetail.getCashType());
        tvPayeeName.setText(cashAdvanceDetail.getAccountPayeeName());
        if (cashAdvanceDetail.getPaidDate().equals("")) {
            tvPaidDate.setText("-");
        } else {
            tvPaidDate.setText(cashAdvanceDetail.getPaidDate());
        }
        if (cashAdvanceDetail.getDoneDate().equals("")) {
            tvDoneDate.setText("-");
        } else {
            tvDoneDate.setText(cashAdvanceDetail.getDoneDate());
        }

        String statusId = cashAdvanceDetail.getAdvanceStatusId();

        // The clear button is shown only for status "2" when the logged-in user is the withdrawer.
        // It is never hidden here, so in every other case it keeps its visibility from the layout.
        if ("2".equals(statusId) && cashAdvanceDetail.getWithdrawalEmpComId().equals(user.getEmpComId())) {
            btnClear.setVisibility(View.VISIBLE);
        }

        // Statuses "1" and "2" hide the paid-detail button. Every other value, including unknown
        // ids or null, shows it.
        if ("1".equals(statusId)) {
            btnDetail.setVisibility(View.GONE);
        } else if ("2".equals(statusId)) {
            btnDetail.setVisibility(View.GONE);
        } else {
            btnDetail.setVisibility(View.VISIBLE);
        }

        // The used and unused line follows the same rule as the detail button: hidden for "1" and
        // "2", shown otherwise.
        if ("1".equals(statusId)) {
            viewUsedUnused.setVisibility(View.GONE);
        } else if ("2".equals(statusId)) {
            viewUsedUnused.setVisibility(View.GONE);
        } else {
            viewUsedUnused.setVisibility(View.VISIBLE);
        }

        // Groups thousands and always prints two decimals, so 1234567.5 becomes "1,234,567.50" and
        // 0 becomes "0.00".
        DecimalFormat myFormat = new DecimalFormat("###,###,##0.00");
        // For statuses "3" and "4", the second amount line shows the refunded cash from
        // getCashReturn.
        if ("3".equals(statusId) || "4".equals(statusId)) {
            tvUsed.setText(getString(R.string.amount_spent) + " " + myFormat.format(cashAdvanceDetail.getCashUse()) + " " + getString(R.string.bath));
            tvUnused.setText(getString(R.string.amount_refund) + " " + myFormat.format(cashAdvanceDetail.getCashReturn()) + " " + getString(R.string.bath));
        }

        // For statuses "5" and "6", the second line shows the overspent amount from getCashOver
        // under the requested label. Any other status leaves both texts as set in the layout.
        if ("5".equals(statusId) || "6".equals(statusId)) {
            tvUsed.setText(getString(R.string.amount_spent) + " " + myFormat.format(cashAdvanceDetail.getCashUse()) + " " + getString(R.string.bath));
            tvUnused.setText(getString(R.string.amount_requested) + " " + myFormat.format(cashAdvanceDetail.getCashOver()) + " " + getString(R.string.bath));
        }

        // The item rows and their total are built first, then the timeline rows, all from the same
        // response.
        setCashAdvanceDetail(cashDetails);
        setCashAdvanceStatus(cashAdvanceDetail);
    }

    /**
     * Builds one row per expense item and writes the total. With an empty list no rows are added
     * and the total reads "0.00".
     */
    private void setCashAdvanceDetail(List<CashDetail> cashDetails) {
        DecimalFormat myFormat = new DecimalFormat("###,###,##0.00");
        float sumAmount = 0;
        if (cashDetails.size() > 0) {
            for (int i = 0; i < cashDetails.size(); i++) {
                // The view is inflated without a parent, so explicit layout parameters are
                // supplied when it is added below.
                View view = inflater.inflate(R.layout.view_cash_advance_detail_item, null);

                TextView detailNum      = view.findViewById(R.id.detail_num);
                TextView tvTitle        = view.findViewById(R.id.tv_title);
                TextView tvPrice        = view.findViewById(R.id.tv_price);

                // Rows are numbered from 1, so the first item shows "1".
                detailNum.setText(String.format("%d", i + 1));
                tvTitle.setText(cashDetails.get(i).getObjective());
                tvPrice.setText(myFormat.format(cashDetails.get(i).getAmount()));

                // index + 1 equals i, so each new row is inserted at position i. Items stay in
                // list order and sit ahead of any children the group already had from the layout.
                int index = i - 1;
                viewGroupDetail.addView(view, index + 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // The total is accumulated as a float. For amounts 100.25 and 50 it reaches
                // 150.25, which is shown as "150.25".
                sumAmount += cashDetails.get(i).getAmount();
            }
        }
        tvSumAmount.setText(myFormat.format(sumAmount));
    }

    /**
     * Each timeline row is revealed only when its date string is non-empty, and each check is
     * independent of the others. Rows are never hidden here, so rows without a date keep their
     * layout visibility.
     */
    private void setCashAdvanceStatus(CashAdvanceDetail cashAdvanceDetail) {
        if (!cashAdvanceDetail.getApproveDate().equals("")) {
            viewApprove.setVisibility(View.VISIBLE);
            tvDateApprove.setText(cashAdvanceDetail.getApproveDate());
        }

        if (!cashAdvanceDetail.getReceivedApproveDate().equals("")) {
            viewReceive.setVisibility(View.VISIBLE);
            tvDateReceive.setText(cashAdvanceDetail.getReceivedApproveDate());
        }

        // The same paid date also feeds tvPaidDate in setData, where an empty value appears as "-"
        // instead.
        if (!cashAdvanceDetail.getPaidDate().equals("")) {
            viewPaid.setVisibility(View.VISIBLE);
            tvDatePaid.setText(cashAdvanceDetail.getPaidDate());
        }

        if (!cashAdvanceDetail.getClearedApproveDate().equals("")) {
            viewClearApprove.setVisibility(View.VISIBLE);
            tvDateClearApprove.setText(cashAdvanceDetail.getClearedApproveDate());
        }

        if (!cashAdvanceDetail.getOverPaidDate().equals("")) {
            viewOverPaid.setVisibility(View.VISIBLE);
            tvDateOverPaid.setText(cashAdvanceDetail.getOverPaidDate());
        }

        if (!cashAdvanceDetail.getOverPaidApproveDate().equals("")) {
            viewOverPaidApprove.setVisibility(View.VISIBLE);
            tvDateOverPaidApprove.setText(cashAdvanceDetail.getOverPaidApproveDate());
        }
    }

    /**
     * Asks for confirmation before clearing. Only OK acts: it opens the reimbursement form with
     * the stored form id and the cashier flag set to true, while cancel and dismiss do nothing.
     */
    private void showDialogClear() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                Bundle bundle = new Bundle();
                bundle.putString(ADVANCE_FORM_ID, advanceFormId);
                bundle.putBoolean(IS_CASHIER, true);
                openActivityWithBundle(ReimbursementFormActivity.class, bundle);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        }, getString(R.string.want_to_clear));
    }
}
