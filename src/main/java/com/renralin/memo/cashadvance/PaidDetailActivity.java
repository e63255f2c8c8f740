/*
 * Loads the paid detail of one cash advance, identified by a memo id taken from the launching
 * intent, and fills a summary block, a stack of expense rows and a horizontal strip of
 * attachments. onCreate binds views, wires listeners and the theme, then sends one request. Its
 * callback passes the first data item, the detail list and the attachment list to setData. setData
 * fills the summary, picks the pay status look by form type, then calls setCashAdvanceDetail and
 * setAttachFile. The expense total is summed on the device from the rows. Nothing reloads after
 * the first request.
 */
package com.renralin.memo.cashadvance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.cashadvance.adapter.AttachFileAdapter;
import com.renralin.memo.cashadvance.model.CommandPaid;
import com.renralin.memo.cashadvance.model.PaidData;
import com.renralin.memo.cashadvance.model.PaidDetail;
import com.renralin.memo.memostatus.model.AttachFile;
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
import com.koushikdutta.async.future.FutureCallback;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Read-only screen: the only interactions are back, home, and scrolling, which hides and shows the
 * home button.
 */
public class PaidDetailActivity extends BaseActivity implements View.OnClickListener {

    private AppBarLayout appBar;
    private TextView appBarTitle;
    private AppCompatImageView btnBack;
    private AppCompatImageView btnSearch;
    private RelativeLayout btnHome;
    private NestedScrollView scrollView;
    private TextView tvImageTotal;
    private DialogProgressBar progressBar;

    private Animation scaleUp, scaleDown;

    /**
     * Read in onCreate and sent as the memo_id parameter of the detail request.
     */
    private String memoId;
    private String advanceFormId;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Container that setCashAdvanceDetail inserts one inflated row into per expense line.
     */
    private ViewGroup viewGroupDetail;

    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;

    private Login user;

    private RecyclerView rvAttachFile;
    private TextView tvAdvanceNo, tvAdvanceCreateDate, tvWithdrawName, tvEmpComId, tvSubject;
    private TextView tvSumAmount, tvDepartment, tvSumExpenses, tvUsed, tvUnused;
    private TextView tvPayStatus;
    private ImageView ivStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_paid_detail);

        //Get memoId from the intent's "data" bundle
        Bundle bundle = getIntent().getExtras();
        // The id sits one level down: extras, then the "data" bundle, then "memo_id".
        Bundle bd = bundle.getBundle("data");
        memoId = bd.getString("memo_id");

        context = this;

        //Get user login
        user = getUserLogin();

        // Views and the inflater must exist before getPaidDetail, because its callback writes into
        // them through setData.
        bindView();
        setUpView();
        setThemeColor();
        getPaidDetail();
    }

    private void bindView(){
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        btnBack = findViewById(R.id.btn_back);
        btnSearch = findViewById(R.id.btn_search);
        btnHome = findViewById(R.id.fabBtn);
        scrollView = findViewById(R.id.nest_scroll);
        viewGroupDetail = findViewById(R.id.view_group_detail);
        tvImageTotal = findViewById(R.id.iv_image_total);

        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);

        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);

        //bind view settle info
        tvAdvanceNo = findViewById(R.id.advance_no);
        tvAdvanceCreateDate = findViewById(R.id.advance_create_date);
        tvWithdrawName = findViewById(R.id.withdraw_name);
        tvEmpComId = findViewById(R.id.emp_com_id);
        tvSubject = findViewById(R.id.tv_subject);
        tvSumAmount = findViewById(R.id.tv_cash_pay);
        tvDepartment = findViewById(R.id.tv_department);
        tvSumExpenses = findViewById(R.id.sum_amount);
        tvUsed = findViewById(R.id.tv_used);
        tvUnused = findViewById(R.id.tv_unused);

        tvPayStatus = findViewById(R.id.tv_paid_status);
        ivStatus = findViewById(R.id.iv_paid_status);

        rvAttachFile = findViewById(R.id.rv_attach_file);
        // Attachments scroll sideways in a single row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
        rvAttachFile.setLayoutManager(mLayoutManager);
    }

    private void setUpView(){
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);

        // Kept in a field for setCashAdvanceDetail, which inflates one row view per expense line.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //scroll view event
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Same rule as the list screen, using scroll offsets. An increasing scrollY means
                // scrolling down and hides the button; a decreasing one shows it.
                if(scrollY > oldScrollY && btnHome.getVisibility() == View.VISIBLE){
                    btnHome.startAnimation(scaleDown);
                    btnHome.setVisibility(View.GONE);
                }else if (scrollY < oldScrollY && btnHome.getVisibility() == View.GONE){
                    btnHome.startAnimation(scaleUp);
                    btnHome.setVisibility(View.VISIBLE);
                }
            }
        });

        progressBar = new DialogProgressBar(this);
    }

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

    //onclick
    @Override
    public void onClick(View v) {
        if(v == btnBack){
            onBackPressed();
        }else if(v == btnHome){
            goHome();
        }
    }

    private void getPaidDetail(){
        // Requests the paid detail for memoId with the company and language. The timeout is 600000
        // ms (ten minutes), ten times the list screen's.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_CASH_ADVANCE_PAID_DETAIL)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("language",getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // On failure the error is logged and shown in an alert, and the fields
                        // keep their layout defaults.
                        if(e == null){
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // serializeNulls only affects writing JSON; here the builder is used
                            // only to read the response.
                            CommandPaid commandCashAdvance = gson.fromJson(result, CommandPaid.class);

                            String command = commandCashAdvance.getCommand();
                            // A mismatched command is only logged. The views keep their layout
                            // defaults and no message is shown.
                            if(command.equals(HttpRequest.GET_CASH_ADVANCE_PAID_DETAIL)) {
                                // Only the first element of the data array is shown; any further
                                // elements are ignored.
                                setData(commandCashAdvance.getData().get(0), commandCashAdvance.getDetail(), commandCashAdvance.getAttachfile());

                                setAppLog(commandCashAdvance.getCommand() + ":" + Configs.Success, PaidDetailActivity.this.toString(), Configs.USERNAME);
                            }else {
                                setAppLog(commandCashAdvance.getCommand() + ":" + Configs.Error, PaidDetailActivity.this.toString(), Configs.USERNAME);
                            }
                        }else {
                            // The log entry carries the command, the error marker and the
                            // exception message. The alert shows the full exception text.
                            setAppLog(HttpRequest.GET_CASH_ADVANCE_PAID_DETAIL + ":" + Configs.Error + ":" + e.getMessage(), PaidDetailActivity.this.toString(), Configs.USERNAME);
                            showAlertDialog(e.toString(), 0);
                        }
                    }
                });
    }

    private void setData(PaidData paidData, List<PaidDetail> paidDetails, List<AttachFile> attachFiles){
        // Groups thousands and always shows two decimals, with at least one integer digit:
        // 1234567.5 becomes "1,234,567.50" and 0 becomes "0.00".
        DecimalFormat df = new DecimalFormat("###,###,##0.00");
        tvAdvanceNo.setText(paidData.getAdvanceNo());
        tvAdvanceCreateDate.setText(paidData.getAdvanceCreatedDate());
        tvWithdrawName.setText(paidData.getWithdrawalName());
        tvEmpComId.setText(paidData.getWithdrawalEmpComId());
        tvSubject.setText(paidData.getMemoSubject());
        tvSumAmount.setText(df.format(paidData.getAmount()));
        tvDepartment.setText(paidData.getDepartmentName());
        advanceFormId = paidData.getAdvanceFormId();

        // Form types 1, 2 and 3 each set their own status text, colour and icon. Any other value
        // leaves the status, used and unused fields at their layout defaults.
        if (paidData.getAdvanceFormType() == 1){
            int color = ContextCompat.getColor(context, R.color.blue);
            tvPayStatus.setText(R.string.balance_paid);
            tvPayStatus.setTextColor(color);
            ivStatus.setImageResource(R.drawable.balance);
            ivStatus.setColorFilter(color);

            tvUsed.setText(df.format(paidData.getCashUse()));
            tvUnused.setText(df.format(paidData.getCashReturn()));

        } else if (paidData.getAdvanceFormType() == 2){
            int color = ContextCompat.getColor(context, R.color.green);
            tvPayStatus.setText(R.string.lees_than_paid);
            tvPayStatus.setTextColor(color);
            ivStatus.setImageResource(R.drawable.lessthanpaid);
            ivStatus.setColorFilter(color);

            tvUsed.setText(df.format(paidData.getCashUse()));
            tvUnused.setText(df.format(paidData.getCashReturn()));

        }else if (paidData.getAdvanceFormType() == 3){
            int color = ContextCompat.getColor(context, R.color.orange);
            tvPayStatus.setText(R.string.over_paid);
            tvPayStatus.setTextColor(color);
            ivStatus.setImageResource(R.drawable.overpaid);
            ivStatus.setColorFilter(color);

            tvUsed.setText(df.format(paidData.getCashUse()));
            // For type 3 the unused slot shows the over amount, not the return amount used by
            // types 1 and 2.
            tvUnused.setText(df.format(paidData.getCashOver()));

        }

        // Rows and attachments are filled after the summary fields, within the same response
        // callback.
        setCashAdvanceDetail(paidDetails);
        setAttachFile(attachFiles);
    }

    private void setCashAdvanceDetail(List<PaidDetail> paidDetails){
        DecimalFormat df = new DecimalFormat("###,###,##0.00");
        // The total is recomputed on the device from the line amounts, not taken from a server
        // field. The sum is kept in double precision so large totals keep their cents.
        double sumAmount = 0;
        // With no detail lines nothing is inflated and the total shows "0.00".
        if (paidDetails.size() > 0) {
            for (int i = 0; i < paidDetails.size(); i++) {
                // Inflated with no parent; the layout params passed to addView below decide its
                // size in the container.
                View view = inflater.inflate(R.layout.view_item_expenses, null);
                TextView tvDetailNum = view.findViewById(R.id.detail_num);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                TextView tvPrice = view.findViewById(R.id.tv_price);
                TextView tvUnit = view.findViewById(R.id.unit_total);
                TextView tvUnitPirce = view.findViewById(R.id.unit_price);
                TextView tvRemark = view.findViewById(R.id.tv_remark);

                // Row numbers start at 1: the element at index 0 is labelled "1".
                tvDetailNum.setText(String.format("%d", i + 1));
                tvTitle.setText(paidDetails.get(i).getObjective());
                tvPrice.setText(df.format(paidDetails.get(i).getAmount()));
                // The unit count also uses two decimals, so 3 becomes "3.00" followed by the
                // people label.
                tvUnit.setText(df.format(paidDetails.get(i).getUnit()) + " " + getString(R.string.people));
                tvUnitPirce.setText(df.format(paidDetails.get(i).getUnitPrice())+ " " + getString(R.string.bath));

                // An empty remark is replaced by the no-comment string so the row never shows a
                // blank remark.
                if (paidDetails.get(i).getRemark().equals("")){
                    tvRemark.setText(getString(R.string.no_comment));
                }else {
                    tvRemark.setText(paidDetails.get(i).getRemark());
                }

                // Inserting at index i keeps the rows in list order, ahead of any children the
                // container already has. Rows are only added, never removed, so this runs once per
                // screen.
                viewGroupDetail.addView(view, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Running total of line amounts, for example 1500.00 + 250.50 = 1750.50, shown as
                // "1,750.50".
                sumAmount += paidDetails.get(i).getAmount();
            }

        }

        tvSumExpenses.setText(df.format(sumAmount));
    }

    private void setAttachFile(List<AttachFile> attachFiles){
        // The adapter is set even for an empty list, so the strip simply shows nothing.
        AttachFileAdapter attachFileAdapter = new AttachFileAdapter(context, attachFiles);
        rvAttachFile.setAdapter(attachFileAdapter);

        // The count label is only written when there is at least one file; otherwise it keeps its
        // layout text.
        if (attachFiles.size() > 0){
            tvImageTotal.setText(getString(R.string.attach_file) + " " + attachFiles.size());
        }
    }



}
