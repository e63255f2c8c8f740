/*
 * Shows one memo's details and lets the signed-in employee act on it, according to what the server
 * returns. onCreate reads the memo id, status and form id from the intent's "data" bundle and
 * binds the views. It then starts three independent requests: the memo detail, an export URL and
 * the memo history. The detail callback stores memoDetail, and setData fills the header,
 * recipients, amounts, body and attachments, then calls setViewVisibility. That method shows
 * action forms according to server flags, memo status and whether the user is the sender, and
 * wires their buttons. Approve, disapprove, agree, disagree, terminate and cancel each post to the
 * server, and success finishes the screen with RESULT_OK.
 */
package com.renralin.memo.memostatus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.AddAttachFileActivity;
import com.renralin.memo.MenuCreateMemo.AddCcActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoAgreeDay;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListHistory;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoAgreeDay;
import com.renralin.memo.MenuCreateMemo.CreateMemoActivity;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.adapter.ItemMemoShowMember;
import com.renralin.memo.memostatus.model.AttachFile;
import com.renralin.memo.memostatus.model.BCCEmp;
import com.renralin.memo.memostatus.model.CommandHistory;
import com.renralin.memo.memostatus.model.CommandMemoDetail;
import com.renralin.memo.memostatus.model.CommitteeEmp;
import com.renralin.memo.memostatus.model.ConcurredEmp;
import com.renralin.memo.memostatus.model.Export;
import com.renralin.memo.memostatus.model.History;
import com.renralin.memo.memostatus.model.MemoDetail;
import com.renralin.memo.memostatus.model.ToEmp;
import com.renralin.memo.memostatus.model.image;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.signature.dialog.DialogSignature;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.FileUtils;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogPhotoViewer;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.dialog.DialogShowComment;
import com.renralin.memo.util.dialog.DialogWebView;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Implements View.OnClickListener for the back, home and history buttons. It implements
 * DialogSignature.OnInputListener so that the signature dialog can hand back the captured image's
 * URI through sendInput.
 */
public class MemoStatusDetailActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {

    private Context context;
    private CoordinatorLayout rootView;
    private AppBarLayout appBar;
    private TextView appBarTitle;

    /**
     * Action buttons inside the bottom forms. They are bound lazily by setViewVisibility, only
     * when their form is shown, so any form the server did not enable leaves its buttons null.
     */
    private Button btnCopyApprove, btnApprove, btnDisapprove2, btnDisagree, btnAgree, btnAcknowledge, btnCopyTerminate, btnRevise, btnCancel, btnCopy, btnExport;
    private AppCompatImageView btnTerminateWaitApprove, btnTerminateWaitAgree;

    private Animation scaleDown;
    private Animation scaleUp;
    /**
     * Signed-in employee from getUserLogin. Its employee id is sent with every action request and
     * compared with memoDetail's employee id to tell whether the viewer is the memo's sender. Its
     * company id identifies the user in the detail request.
     */
    private Login user;
    /**
     * First element of the detail response's data list. It is null until the getMemoDetail
     * callback succeeds. Every method that reads it, including the button handlers wired in
     * setViewVisibility, can only run after that point.
     */
    private MemoDetail memoDetail;
    /**
     * Login response parsed from the "login" preference. setData reads the company name from its
     * company info.
     */
    private CommandLogin commandLogin;
    /**
     * Collects every history entry received by getMemoHistory. The RecyclerView adapter is built
     * on the response's own list rather than on this one.
     */
    private List<History> historyArrayLists;
    private ItemListHistory itemListHistory;

    private RecyclerView listHistory;
    /**
     * Header and detail labels filled by setData. tvNameComment and tvCommentDetail are filled by
     * getMemoHistory from the history entries.
     */
    private TextView tvTitle, tvTitle2, tvId, tvDate, tvFrom, tvBCC, tvTo, tvPass, tvCC, tvContent, tvForm, tvType, tvAmount, tvBudget, tvPosition, tvDescription, tvName,
            tvSubT, tvSubR, tvConfirmP, tvNameComment, tvCommentDetail, tvImageTotal, tvFormat;
    public TextView tvWatermark02;

    public TextView textViewCommittee;

    /**
     * Sections toggled by hideView, getMemoDetail and setViewVisibility. The bottom_* forms each
     * hold the controls for one kind of action.
     */
    private LinearLayout financialForm, formApprove, formWaitApprove, formTerminate, formCommittee,
            formDisapprove, formCancel, formImage, formComment, formCommentCommittee, downloadFileAll, formWaitAgree, formAcknowledge;
    private LinearLayoutManager manager;
    private RelativeLayout btnHome, viewSubT, viewSubR, viewConfirmP, formViewmemo, layout_attach_file, layout_cc, layout_bcc;
    private RelativeLayout layout_amount;
    private AppCompatImageView ivLogo, btnBack, fabBg, btnHistory;
    private NestedScrollView scrollView;
    private DialogProgressBar progressBar;

    private WebView wvDesc;
    private EditText edtCommentAcknowledge, edtCommentApprove, edtCommentAgree, edtCommentTerminate;
    private TextView count_text, count_text_approve, commentShow, count_text_acknowledge;
    public TextView tvName2, tvDate2, tvTime, tvComment, tvAlert;
    public ImageButton imageButton;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Holds the intent's "data" bundle itself, not a copy. setAddAttachFile writes extra keys into
     * it before handing it to AddAttachFileActivity.
     */
    private Bundle bundle;
    /**
     * memoStatus is the intent's "type" value, which setViewVisibility compares with "1", "3" and
     * "6". formType mirrors memoDetail's form id and is assigned in setData before
     * setViewVisibility reads it. agreeDay holds the day picked in the agree-day dialog until
     * setUpdateAgreeDay sends it.
     */
    private String memoId, memoStatus, memo_form_id, formType, agreeDay;
    public ImageView ivAlert;
    /**
     * File path of the signature image delivered by sendInput. When it is empty, each action
     * method posts without the attach_file_signture part. Cancelling the signature dialog resets
     * it to empty before the action is sent.
     */
    private String imagePathSignature = "";
    /**
     * Export URL from the latest getExportUlr success. For type attach_file it is opened
     * immediately through setExport.
     */
    private String urlExport;
    /**
     * Group value of the last CC entry seen by setData, where "0" marks a person and "1" a group.
     * It is passed to AddCcActivity and stays null when the response has no CC list.
     */
    private String group;

    private AppCompatImageView fabIcon;

    private Button buttonAddCc, buttonAddAttFile, btnCancelCommittee, btnShowMember;
    private LinearLayout linearLayout;
    private LinearLayout ivEditDay;
    public TextView text_agree, header_file_att, tv_fyi, confidential;
    /**
     * Becomes true after the agree day is changed. onBackPressed then ends through
     * onBackRefreshPage with RESULT_OK instead of a plain back.
     */
    private Boolean isBackRefresh = false;

    /**
     * Committee members from the detail response, listed by showDialogMemberAgree. The list is
     * filled only when the committee button flag is "1" and the member list is non-empty.
     */
    private ArrayList<CommitteeEmp> committeeEmps;

    private LayoutInflater inflater;

    /**
     * Comment that setCancel sends as memo_comment. It holds the trimmed reason from the committee
     * cancel dialog, or an empty string on the plain confirm path.
     */
    private String txtCommentCancel;

    /**
     * Group name of the first concurred entry, used as a suffix in the member dialog's heading. An
     * empty value selects the generic committee title.
     */
    private String concurGroupName = "";

    private EditText edt_comment_agree;

    private ViewGroup groupImage;

    public ImageView ivSignature;

    /**
     * The call order below matters. setUpView creates progressBar and inflater before getUserData
     * starts the detail request that shows progressBar. getUserData assigns user before
     * getExportUlr reads its employee id. The three requests run concurrently, and their callbacks
     * may arrive in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_memo_status_detail);
        context = this;

        // The intent must carry a "data" bundle holding "id", "type" and "memo_form_id". Each
        // getExtras().getBundle("data") call reads that same bundle.
        memoId = getIntent().getExtras().getBundle("data").getString("id");
        memoStatus = getIntent().getExtras().getBundle("data").getString("type");
        memo_form_id = getIntent().getExtras().getBundle("data").getString("memo_form_id");
        // Private preferences file whose "login" entry getUserData parses.
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);

        bindView();
        setUpView();
        // Hides the action forms so that nothing actionable appears before the detail response
        // decides which forms to show.
        hideView();
        getUserData();
        setThemeColor();
        // Fetches the PDF export URL up front so that urlExport is ready. It reads user, so it
        // must follow getUserData.
        getExportUlr("pdf");
        getMemoHistory();

    }

    /**
     * Looks up each view once. Buttons inside the bottom action forms are bound later by
     * setViewVisibility, and only for the forms it shows.
     */
    private void bindView() {
        commentShow = (TextView) findViewById(R.id.commentShow);
        listHistory = (RecyclerView) findViewById(R.id.list_history);
        count_text = (TextView) findViewById(R.id.count_text);
        count_text_approve = (TextView) findViewById(R.id.count_text_approve);
        count_text_acknowledge = (TextView) findViewById(R.id.count_text_acknowledge);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        appBarTitle = (TextView) findViewById(R.id.appbar_title);
        btnBack = (AppCompatImageView) findViewById(R.id.btn_back);
        btnHistory = (AppCompatImageView) findViewById(R.id.btn_history);
        btnHome = (RelativeLayout) findViewById(R.id.fabBtn);
        fabIcon = (AppCompatImageView) findViewById(R.id.iv_fab_icon);
        fabBg = (AppCompatImageView) findViewById(R.id.iv_bg_fab);
        scrollView = (NestedScrollView) findViewById(R.id.nest_scroll);
        ivLogo = (AppCompatImageView) findViewById(R.id.iv_logo);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle2 = (TextView) findViewById(R.id.tv_title_2);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvFrom = (TextView) findViewById(R.id.tv_from);
        tvTo = (TextView) findViewById(R.id.tv_to);
        tvPass = (TextView) findViewById(R.id.tv_pass);
        tvCC = (TextView) findViewById(R.id.tv_cc);
        tvBCC = (TextView) findViewById(R.id.tv_bcc);
        layout_bcc = (RelativeLayout) findViewById(R.id.layout_bcc);
        layout_cc = (RelativeLayout) findViewById(R.id.layout_cc);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvFormat = (TextView) findViewById(R.id.tv_format);
        tvForm = (TextView) findViewById(R.id.tv_form);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvBudget = (TextView) findViewById(R.id.tv_budget);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPosition = (TextView) findViewById(R.id.tv_position);
        financialForm = (LinearLayout) findViewById(R.id.financial_form);
        formApprove = (LinearLayout) findViewById(R.id.bottom_form_approve);
        formWaitApprove = (LinearLayout) findViewById(R.id.bottom_form_wait_approve);
        formAcknowledge = (LinearLayout) findViewById(R.id.bottom_form_acknowledge);
        formWaitAgree = (LinearLayout) findViewById(R.id.bottom_form_wait_agree);
        formDisapprove = (LinearLayout) findViewById(R.id.bottom_disapprove);
        formCancel = (LinearLayout) findViewById(R.id.bottom_cancel);
        formTerminate = (LinearLayout) findViewById(R.id.bottom_form_terminate);
        formCommittee = (LinearLayout) findViewById(R.id.bottom_form_committee);
        formCommentCommittee = (LinearLayout) findViewById(R.id.bottom_form_comment_committee);
        formImage = (LinearLayout) findViewById(R.id.form_image);
        formComment = (LinearLayout) findViewById(R.id.linear_comment);
        formViewmemo = (RelativeLayout) findViewById(R.id.view_memo);
        tvNameComment = (TextView) findViewById(R.id.txt_name_comment);
        tvCommentDetail = (TextView) findViewById(R.id.txt_comment);
        tvImageTotal = (TextView) findViewById(R.id.iv_image_total);
        layout_attach_file = (RelativeLayout) findViewById(R.id.layout_attach_file);
        groupImage = (LinearLayout) findViewById(R.id.view_image_group);
        tvSubT = (TextView) findViewById(R.id.tv_sub_t);
        tvSubR = (TextView) findViewById(R.id.tv_sub_r);
        tvConfirmP = (TextView) findViewById(R.id.tv_confirm_p);
        viewConfirmP = (RelativeLayout) findViewById(R.id.view_confirm_p);
        viewSubR = (RelativeLayout) findViewById(R.id.view_sub_r);
        viewSubT = (RelativeLayout) findViewById(R.id.view_sub_t);
        wvDesc = (WebView) findViewById(R.id.wv_description);
        // Default text size for the memo body that setData loads into the WebView.
        wvDesc.getSettings().setDefaultFontSize(12);
        // Animations played by the scroll listener when the home button hides and reappears.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);

        // The new Bundle is immediately replaced by the intent's data bundle, which becomes null
        // if the extra is absent.
        bundle = new Bundle();
        bundle = getIntent().getBundleExtra("data");
        buttonAddCc = (Button) findViewById(R.id.ButtonAddCc);
        buttonAddAttFile = (Button) findViewById(R.id.ButtonAddAttFile);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        tvAlert = (TextView) findViewById(R.id.tv_alert);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivAlert = (ImageView) findViewById(R.id.iv_alert);
        imageButton = (ImageButton) findViewById(R.id.imageButton);
        tvName2 = (TextView) findViewById(R.id.tv_name2);
        tvDate2 = (TextView) findViewById(R.id.tv_date2);
        layout_amount = (RelativeLayout) findViewById(R.id.layout_amount);

        // Created before any request is sent, because the detail and history callbacks append to
        // these lists.
        historyArrayLists = new ArrayList<>();
        committeeEmps = new ArrayList<>();

        btnCancelCommittee = (Button) findViewById(R.id.btn_cancel_committee);
        btnShowMember = (Button) findViewById(R.id.btn_show_member);

        ivEditDay = (LinearLayout) findViewById(R.id.ivEditDay);
        text_agree = (TextView) findViewById(R.id.text_agree);
        edt_comment_agree = (EditText) findViewById(R.id.edt_comment_agree);
        textViewCommittee = (TextView) findViewById(R.id.textViewCommittee);
        tvWatermark02 = (TextView) findViewById(R.id.tvWatermark02);
        tv_fyi = (TextView) findViewById(R.id.tv_fyi);
        header_file_att = findViewById(R.id.header_file_att);
        confidential = findViewById(R.id.confidential);
        downloadFileAll = (LinearLayout) findViewById(R.id.download_file_all);
        ivSignature = (ImageView) findViewById(R.id.ivSignature);

    }

    /**
     * Registers click targets and the scroll behaviour and creates the progress dialog. It must
     * run before getUserData, because getMemoDetail shows progressBar as its first step.
     */
    private void setUpView() {
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        buttonAddCc.setOnClickListener(this);
        buttonAddAttFile.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        tvComment.setOnClickListener(this);


        // Inflater that setFormImage uses to build one row per attachment.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // hide the home button while scrolling down, show it again while scrolling up
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only a change of direction toggles the button, and equal positions change
                // nothing. The visibility checks stop the animation from restarting on every
                // scroll step in the same direction.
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

        progressBar = new DialogProgressBar(this);

        setCancelCommittee();

        // These three views get this activity as their listener. A view keeps only its last click
        // listener, so the anonymous listeners below replace it for ivEditDay and btnShowMember.
        // onClick has no branch for either of them.
        btnCancelCommittee.setOnClickListener(this);
        btnShowMember.setOnClickListener(this);
        ivEditDay.setOnClickListener(this);

        ivEditDay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAgreeDay();
            }
        });

        btnShowMember.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogMemberAgree();

            }
        });

        // Requests an export URL of type attach_file. The callback opens the returned URL through
        // setExport.
        downloadFileAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getExportUlr("attach_file");
            }
        });

    }

    /**
     * Full-screen picker offering one to nine days, built on the search dialog layout with its
     * search bar hidden. Picking a day opens a confirmation. Only OK stores agreeDay, sends it and
     * closes the picker; cancel leaves the picker open for another choice.
     */
    private void showDialogAgreeDay(){
        final Dialog dialog = new Dialog(this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);

        // Makes the window background transparent, applied from KitKat up.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Touching outside does not close the picker; only the back icon or a confirmed pick
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        final ListView list_search = dialog.findViewById(R.id.list_search);
        final ImageView btnBack = dialog.findViewById(R.id.btn_back);
        final EditText edtSearch = dialog.findViewById(R.id.edittext_seach);
        LinearLayout searchbar = dialog.findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        final TextView appBarTitle = dialog.findViewById(R.id.appbar_title);
        appBarTitle.setText(getString(R.string.day_agree));

        // Fixed choices 1 to 9. The chosen entry's getDay value is both the label prefix and the
        // value sent to the server.
        final List<DataMemoAgreeDay> agreeDayList = new ArrayList<>();
        agreeDayList.add(new DataMemoAgreeDay("1", "1"));
        agreeDayList.add(new DataMemoAgreeDay("2", "2"));
        agreeDayList.add(new DataMemoAgreeDay("3", "3"));
        agreeDayList.add(new DataMemoAgreeDay("4", "4"));
        agreeDayList.add(new DataMemoAgreeDay("5", "5"));
        agreeDayList.add(new DataMemoAgreeDay("6", "6"));
        agreeDayList.add(new DataMemoAgreeDay("7", "7"));
        agreeDayList.add(new DataMemoAgreeDay("8", "8"));
        agreeDayList.add(new DataMemoAgreeDay("9", "9"));

        final ItemMemoAgreeDay itemList = new ItemMemoAgreeDay(this, agreeDayList);
        list_search.setAdapter(itemList);

        list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, final int position, long id) {

                // The label is the day, a space and the R.string.day text. It is appended to the
                // confirm message and, after success, shown in text_agree.
                final String txt = agreeDayList.get(position).getDay() + " " + getResources().getString(R.string.day);
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        // agreeDay is assigned only on OK, immediately before setUpdateAgreeDay
                        // reads it.
                        agreeDay=agreeDayList.get(position).getDay();
                        setUpdateAgreeDay(txt);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }, getString(R.string.day_agree_confirm)+ " " + txt);
            }
        });

        btnBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
                // Resets the adapter's filter to the empty query after closing the picker.
                itemList.filter("");
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the day list on each change to the search field's text.
                itemList.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }




    /**
     * When the data bundle exists and its "status" flag is true, writes status, id and type back
     * into it with the values they already hold, then logs the bundle.
     */
    private void setNoti() {
        if (bundle != null) {
            if (bundle.getBoolean("status")) {
                bundle.putBoolean("status", true);
                bundle.putString("id", bundle.getString("id"));
                bundle.putString("type", bundle.getString("type"));
                Log.e("test bundle data", bundle.toString());
            }
        }
    }


    /**
     * Builds a fresh adapter and a vertical layout manager over the given list. Each call replaces
     * the previous adapter.
     */
    private void setListHistory(List<History> historyArrayLists) {
        itemListHistory = new ItemListHistory(MemoStatusDetailActivity.this, historyArrayLists);
        manager = new LinearLayoutManager(MemoStatusDetailActivity.this);
        listHistory.setLayoutManager(manager);
        listHistory.setAdapter(itemListHistory);
    }



    /**
     * Sets a ListView's height to fit all of its rows. Each row is fetched from the adapter,
     * reusing the previous row view as convertView, and measured; divider heights are added
     * between rows. Example: rows of 40, 50 and 40 px with a 2 px divider give 130 + 2 × 2 = 134
     * px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure, and the list's height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        // Despite the name, this is a measure spec of the list's current width in AT_MOST mode. A
        // list not yet laid out has width 0 and uses UNSPECIFIED mode instead.
        int desiredWidth = android.view.View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? android.view.View.MeasureSpec.AT_MOST : android.view.View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        android.view.View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            // Only the first row view is given layout params, using the measure-spec value as
            // width and MATCH_PARENT as height, before it is measured.
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Height is measured UNSPECIFIED so that each row reports its full wrapped height.
            view.measure(desiredWidth, android.view.View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps the divider count at zero for an empty adapter instead of minus one, so
        // an empty list gets height 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Hides the financial block and the bottom action forms until setViewVisibility decides which
     * ones apply.
     */
    private void hideView() {
        financialForm.setVisibility(View.GONE);
        formApprove.setVisibility(View.GONE);
        formWaitApprove.setVisibility(View.GONE);
        formWaitAgree.setVisibility(View.GONE);
        formTerminate.setVisibility(View.GONE);
        formDisapprove.setVisibility(View.GONE);
        formCancel.setVisibility(View.GONE);
        formAcknowledge.setVisibility(View.GONE);
    }

    /**
     * Chooses the visible sections and action forms from formType, memoStatus and memoDetail's
     * show flags. It binds and wires each form's buttons only when that form is shown. It is
     * called from setData after formType is assigned. Several flags can be 1 at once, so more than
     * one form may be visible.
     */
    private void setViewVisibility() {
        // Reset before the form-type check, so that only forms "1" and "3" show the financial
        // block.
        financialForm.setVisibility(View.GONE);

        // Wires the add-attachment button on every call. Its visibility is set separately, from
        // show_button_edit_file, in getMemoDetail.
        setAddAttachFile();

        if (formType.equals("1") || formType.equals("3")) {
            financialForm.setVisibility(View.VISIBLE);
        }

        // Form "3" also shows the sub type, advance number and payment confirmation rows that
        // setData fills.
        if (formType.equals("3")) {
            viewSubT.setVisibility(View.VISIBLE);
            viewSubR.setVisibility(View.VISIBLE);
            viewConfirmP.setVisibility(View.VISIBLE);
        }

        // Acknowledge form: a live comment counter and a button that confirms and posts through
        // setAgreeAck.
        if (memoDetail.getShow_button_acknowledge() == 1) {
            formAcknowledge.setVisibility(View.VISIBLE);
            btnAcknowledge = (Button) findViewById(R.id.btn_acknowledge);
            edtCommentAcknowledge = (EditText) findViewById(R.id.edt_comment_acknowledge);
            setAcknowledge();
            edtCommentAcknowledge.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the current length against 2500; for example, 12 typed characters
                    // display "12/2500".
                    String text_l = String.valueOf(edtCommentAcknowledge.length());
                    count_text_acknowledge.setText(text_l +"/2500");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // Export, copy and revise share formApprove. The export and copy branches bind both
        // btnCopyApprove and btnExport, because setUpApproveForm sets a listener on each and would
        // fail on a null button.
        if (memoDetail.getShowExport() == 1) {
            formApprove.setVisibility(View.VISIBLE);
            btnCopyApprove = (Button) findViewById(R.id.btn_copy_approve);
            btnRevise = (Button) findViewById(R.id.btn_revise);
            btnExport = (Button) findViewById(R.id.btn_export_pdf);
            btnExport.setVisibility(View.VISIBLE);
            setUpApproveForm();
        }
        // Uses the same form as the export branch, but makes the copy button visible instead of
        // the export button.
        if (memoDetail.getShowCopy() == 1) {
            formApprove.setVisibility(View.VISIBLE);
            btnCopyApprove = (Button) findViewById(R.id.btn_copy_approve);
            btnCopyApprove.setVisibility(View.VISIBLE);
            btnRevise = (Button) findViewById(R.id.btn_revise);
            btnExport = (Button) findViewById(R.id.btn_export_pdf);
            setUpApproveForm();
        }
        // Revise shows its button in the same approve form and wires it through
        // setUpDisapproveForm, which touches only btnRevise.
        if (memoDetail.getShowRevise() == 1) {
            formApprove.setVisibility(View.VISIBLE);
            btnCopyApprove = findViewById(R.id.btn_copy_approve);
            btnExport = (Button) findViewById(R.id.btn_export_pdf);
            btnRevise = (Button) findViewById(R.id.btn_revise);
            btnRevise.setVisibility(View.VISIBLE);
            setUpDisapproveForm();
        }
        // Cancel form. setUpCancelForm chooses between the committee reason dialog and a plain
        // confirmation.
        if (memoDetail.getShowCancel() == 1) {
            formCancel.setVisibility(View.VISIBLE);
            btnCancel = (Button) findViewById(R.id.btn_cancel);
            setUpCancelForm();
        }
        // The approve form appears only for memo status "3" and only when the memo's employee id
        // differs from the signed-in user's employee id. The sender never sees approve
        // buttons on their own memo.
        if (memoStatus.equals("3") && !user.getEmpId().equals(memoDetail.getEmpId())) {
            // The server's approve flag must also be 1. The comment typed here is read by
            // setApprove, setDisapprove and, for memos not in status "1", setTerminate.
            if (memoDetail.getShowApprove() == 1) {
                formWaitApprove.setVisibility(View.VISIBLE);
                btnDisapprove2 = (Button) findViewById(R.id.btn_disapprove2 );
                btnApprove = (Button) findViewById(R.id.btn_approve);
                edtCommentApprove = (EditText) findViewById(R.id.edt_comment_approve);
                btnTerminateWaitApprove = (AppCompatImageView) findViewById(R.id.btn_terminate_wait_approve);
                setUpWaitApproveForm();
                edtCommentApprove.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String text_l = String.valueOf(edtCommentApprove.length());
                        count_text_approve.setText(text_l +"/2500");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }
        // Agree form. When show_button_verify is 1, the same buttons are relabelled verify and
        // reject with matching confirm texts, and isSecretary 1 reaches the server as
        // is_secretary; otherwise 0 is sent.
        if (memoDetail.getShowAgree() == 1) {
            formWaitAgree.setVisibility(View.VISIBLE);
            btnAgree = (Button) findViewById(R.id.btn_agree);
            btnDisagree = (Button) findViewById(R.id.btn_disagree);
            btnTerminateWaitAgree = (AppCompatImageView) findViewById(R.id.btn_terminate_wait_agree);
            edtCommentAgree = (EditText) findViewById(R.id.edt_comment_agree);

            String confirm;
            String cancel;
            int isSecretary = 0;
            if (memoDetail.getShow_button_verify() == 1) {
                btnAgree.setText(R.string.verify);
                btnDisagree.setText(R.string.reject);
                confirm = getString(R.string.want_to_verify_this_form);
                cancel = getString(R.string.want_to_reject_this_form);
                isSecretary = 1;
            } else {
                confirm = getString(R.string.agree_confirm);
                cancel = getString(R.string.disagree_confirm);
            }

            // The confirm strings chosen above make each button's dialog match its label.
            setUpWaitAgreeForm(confirm, cancel, isSecretary);
            edtCommentAgree.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text_l = String.valueOf(edtCommentAgree.length());
                    count_text.setText(text_l +"/2500");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        }
        // Add-CC is offered only for memo status "1" or "3".
        if (memoStatus.equals("3") || memoStatus.equals("1")) {
            setAddCC();
        }
        // Terminate form for status "6" when the server flag is 1. Only its visibility is set
        // here.
        if (memoStatus.equals("6")) {
            if (memoDetail.getShowTerminate() == 1) {
                Log.e("testtest", "1");
                formTerminate.setVisibility(View.VISIBLE);
            }
        }
        // Form "3" hides the copy button after the branches above may have shown it. The null
        // check covers the case where no branch bound the button.
        if (formType.equals("3")){
            if (btnCopyApprove != null){
                btnCopyApprove.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Applies the ThemeColorAis colours to the status bar, back icon, fab background, app bar and
     * title, then lets the base class style the fab.
     */
    private void setThemeColor() {
        changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
        btnBack.setColorFilter(ThemeColorAis.BACK);
        fabBg.setColorFilter(ThemeColorAis.FAB);

        appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
        appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);

        setViewFabByAis(this, true);
    }

    /**
     * Adds one thumbnail row per attachment to groupImage in list order, then updates the
     * attachment count and the download-all button. Image attachments open a photo viewer over
     * every image attachment. Any other type opens in DialogWebView with its attach info.
     */
    private void setFormImage(final List<AttachFile> attachFile) {
        for (int i = 0; i < attachFile.size(); i++) {
            // Inflated without a parent; the layout params are supplied when the row is added
            // below.
            android.view.View view = inflater.inflate(R.layout.view_item_image, null);

            AppCompatImageView ivDoc = (AppCompatImageView) view.findViewById(R.id.iv_doc);

            TextView FileName = (TextView) view.findViewById(R.id.tv_file_name);
            FileName.setText(attachFile.get(i).getFile_name());

            // Loads the thumbnail with rounded corners of radius 10 and margin 0. A failed load
            // shows the default attachment drawable.
            Glide.with(this).load(attachFile.get(i).getThumbPath()).bitmapTransform(new RoundedCornersTransformation(this, 10, 0)).error(R.drawable.attachdefaultphoto).into(ivDoc);

            final String type = attachFile.get(i).getFile_type();
            final String path = attachFile.get(i).getPath();

            // Copies the loop index into a final so that the click handler, which runs after the
            // loop has moved on, still knows its row.
            final int finalI = i;
            ivDoc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // The type check ignores case, so "IMAGE" and "image" both count as images.
                    if (type.equalsIgnoreCase("image")) {
                        // Collects the name and path of every image attachment, in list order, for
                        // the viewer.
                        ArrayList<image> image = new ArrayList<>();
                        for (int i = 0; i < attachFile.size(); i++) {
                            if (attachFile.get(i).getFile_type().equalsIgnoreCase("image")) {
                                image.add(new image(attachFile.get(i).getFile_name(), attachFile.get(i).getPath()));
                            }
                        }

                        // The viewer receives finalI, a position that counts all attachments,
                        // together with the image-only list and the full attachment list.
                        DialogPhotoViewer photo = new DialogPhotoViewer(context, image, finalI, attachFile);
                        photo.show();

                    } else {

                        // Non-image files open by path, with their attach_info text passed to the
                        // web view dialog.
                        new DialogWebView().showWebView(path, context, attachFile.get(finalI).getAttach_info());

                        isLog("file_path", path);
                        isLog("attach_info", attachFile.get(finalI).getAttach_info());

                    }
                }
            });


            // Inserted at index finalI so that the rows keep the list's order.
            groupImage.addView(view, finalI, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The header appears only once at least one row has been added; with no attachments it
            // keeps its layout state.
            header_file_att.setVisibility(View.VISIBLE);

        }

        // For example, three attachments show the attach_file text followed by " (3)".
        tvImageTotal.setText(getString(R.string.attach_file) + " (" + attachFile.size() + ")");

        // Download-all appears only when there is at least one attachment; it requests an
        // attach_file export.
        if (attachFile.size() > 0) {
            downloadFileAll.setVisibility(View.VISIBLE);
        } else {
            downloadFileAll.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the memo view from memoDetail and the full response, then calls setViewVisibility and
     * setFormImage. memoDetail must already be assigned. formType is assigned here and read by
     * setViewVisibility and the amount block, so those steps must keep their order. The progress
     * dialog is shown for the duration and dismissed at the end.
     */
    private void setData(CommandMemoDetail commandMemoDetail) {
        progressBar.show();

        confidential.setAllCaps(true);

        // type_style "0" hides the badge, "1" shows urgent and "2" shows confidential. Any other
        // value leaves the badge as laid out.
        if (memoDetail.getType_style().equals("0")) {
            confidential.setVisibility(View.GONE);
        } else if (memoDetail.getType_style().equals("1")) {
            confidential.setVisibility(View.VISIBLE);
            confidential.setText(getString(R.string.urgent));
        } else if (memoDetail.getType_style().equals("2")) {
            confidential.setVisibility(View.VISIBLE);
            confidential.setText(getString(R.string.confidential));
        }

        // The company logo loads only when show_company is "1".
        if (memoDetail.getShow_company().equals("1")) {
            Glide.with(this).load(memoDetail.getCompany_logo()).into(ivLogo);
        }

        // A null show_company_name behaves like "1": the company name from the login data is shown
        // if it exists. Any other non-null value hides the title.
        if (memoDetail.getShow_company_name() != null) {
            if (memoDetail.getShow_company_name().equals("1")) {
                if (commandLogin.getCompanyInfo().getComName() != null)
                    tvTitle.setText(commandLogin.getCompanyInfo().getComName());
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        } else {
            if (commandLogin.getCompanyInfo().getComName() != null)
                tvTitle.setText(commandLogin.getCompanyInfo().getComName());
        }

        // Form "4" shows the CC row and hides the BCC row here, before the BCC block below may
        // change it again.
        if (memoDetail.getMemoFormId() != null && memoDetail.getMemoFormId().equals("4")) {
            layout_cc.setVisibility(View.VISIBLE);
            layout_bcc.setVisibility(View.GONE);
        }

        // Any comments turn the history icon red. The count arrives as a string and is parsed
        // here.
        if (Integer.valueOf(memoDetail.getCommentCount())>0){
            btnHistory.setImageResource(R.drawable.history_red);
        }
        // Must be assigned before the amount block below and before setViewVisibility read it.
        formType = memoDetail.getMemoFormId();
        appBarTitle.setText(getString(R.string.memo_detail));
        tvId.setText(memoDetail.getMemoNo());
        tvDate.setText(memoDetail.getcreatedDateFormat());
        tvFormat.setText(memoDetail.getmemoFormFormatName());

        // All three branches set the same sender name.
        if (memoDetail.getMemoFormId().equals("4")) {

            if (memoDetail.getFrom_type() != null) {
                tvFrom.setText(memoDetail.getFromEmpName());
            } else {
                tvFrom.setText(memoDetail.getFromEmpName());
            }
        } else {
            tvFrom.setText(memoDetail.getFromEmpName());
        }


        // Joins recipient names with newlines, skipping entries whose name and company id are both
        // null. i counts only the kept entries, so the first kept name has no leading newline.
        // Example: A, an all-null entry, B gives "A\nB". A blank result shows "-".
        if (commandMemoDetail.getToEmp() != null) {
            String toEmpName = "";
            int i = 0;
            for (ToEmp toEmp : commandMemoDetail.getToEmp()) {
                if (toEmp.getEmpName() == null && toEmp.getEmpComId() == null ) {

                }else {
                    if (i == 0) {
                        if (!toEmp.getEmpName().equals("")) {
                            toEmpName = toEmpName + toEmp.getEmpName();
                        }else {
                            toEmpName = toEmpName + toEmp.getEmpName();
                        }
                    } else {
                        toEmpName = toEmpName + "\n" + toEmp.getEmpName();
                    }
                    i++;
                }

            }

            if (toEmpName.trim().equals("")) {
                tvTo.setText("-");
            } else {
                tvTo.setText(toEmpName);
            }
        }
        // Same joining for the concurring list; an entry is skipped only when all four fields are
        // null. Example: name "A", then an empty name with group "G", gives "A\nG".
        if (commandMemoDetail.getConcurredEmp() != null) {
            String toEmpName = "";
            int i = 0;
            for (ConcurredEmp toEmp : commandMemoDetail.getConcurredEmp()) {
                if (toEmp.getEmpName() == null && toEmp.getEmpComId() == null && toEmp.getEmpPosInitial() == null && toEmp.getGroup_name() == null) {

                }else {

                    // Each concurred line falls back to the group name when the person's
                    // name is null or empty.
                    String concurName = "";
                    if (toEmp.getEmpName() != null && !toEmp.getEmpName().equals("")) {
                        concurName = toEmp.getEmpName();
                    } else if (toEmp.getGroup_name() != null && !toEmp.getGroup_name().equals("")) {
                        concurName = toEmp.getGroup_name();
                    }
                    if (i == 0) {
                        toEmpName = toEmpName + concurName;
                    } else {
                        toEmpName = toEmpName + "\n" + concurName;
                    }
                    i++;
                }
            }

            if (toEmpName.trim().equals("")) {
                tvPass.setText("-");
            } else {
                tvPass.setText(toEmpName);
            }

        }
        // Joins CC entries. Group "0" adds the person's name, and at the first position a person
        // with an empty company id adds " - " instead. Group "1" adds the group name. i counts
        // every entry, including entries of another group value that add nothing, so only position
        // zero lacks a newline. The loop also leaves group holding the last entry's value.
        if (commandMemoDetail.getCcEmp() != null) {
            String cc = "";
            int i = 0;
            for (BCCEmp cCEmp : commandMemoDetail.getCcEmp()) {
                group = cCEmp.getGroup();

                if (cCEmp.getGroup().equals("0")) {

                    if (i == 0) {
                        if (cCEmp.getEmpComId().equals("")) {
                            cc = cc + " - ";
                        } else {
                            cc = cc + cCEmp.getEmpName();
                        }
                    } else {
                        cc = cc + "\n" + cCEmp.getEmpName();
                    }
                } else if (cCEmp.getGroup().equals("1")){
                    if (i == 0) {

                        cc = cc + cCEmp.getGroup_name();
                    } else {
                        cc = cc + "\n" + cCEmp.getGroup_name();
                    }
                }
                i++;
            }

            if (cc.trim().equals("")) {
                tvCC.setText("-");
            } else {
                tvCC.setText(cc);
            }
        }
        // BCC names are shown only to the sender, that is, when the user's employee id equals the
        // memo's. Everyone else, and an empty joined result, get the BCC row hidden.
        if (commandMemoDetail.getBccEmp() != null) {
            if (user.getEmpId().equals(memoDetail.getEmpId())) {
                String bcc = "";
                int i = 0;
                for (BCCEmp bCCEmp : commandMemoDetail.getBccEmp()) {
                    if (i == 0) {
                        if (bCCEmp.getEmpComId().equals("")) {
                            bcc = bcc + " - ";
                        } else {
                            bcc = bcc + bCCEmp.getEmpName();
                        }
                    } else {
                        bcc = bcc + "\n" + bCCEmp.getEmpName();
                    }
                    i++;
                }

                if (bcc.trim().equals("")) {
                    layout_bcc.setVisibility(View.GONE);
                } else {
                    tvBCC.setText(bcc);
                }
            } else {
                layout_bcc.setVisibility(View.GONE);
            }

        }



        tvContent.setText(memoDetail.getMemoSubject());
        tvForm.setText(memoDetail.getMemoFormName());
        tvType.setText(memoDetail.getMemoTypeName());

        // The pattern groups thousands and fixes two decimals; for example, amount "1234567.5"
        // displays "1,234,567.50".
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
        if (formType.equals("1") || formType.equals("3")) {
            float amount = Float.parseFloat(memoDetail.getMemoAmount());
            tvAmount.setText(decimalFormat.format(amount));

            // Upper-cases only the first character of the budget; for example, "operating" becomes
            // "Operating".
            String budget = Character.toUpperCase(memoDetail.getMemoBudget().charAt(0)) + memoDetail.getMemoBudget().substring(1);
            tvBudget.setText(budget);
        }

        if (formType.equals("3")) {
            tvConfirmP.setText(memoDetail.getConFirmPaymentName());
            tvSubR.setText(memoDetail.getAdvanceNo());
            tvSubT.setText(memoDetail.getSubTypeName());

        }


        // Newlines become <br/> and the text is wrapped in html and body tags for the WebView.
        // Both SDK branches load it the same way. An empty body shows the no-comment text in
        // tvDescription instead.
        if (!memoDetail.getMemoDetail().equals("")) {
            String lineBreak = memoDetail.getMemoDetail().replace("\n", "<br/>");
            String memo_detail = "<html><body>" + lineBreak + "</body></html>";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wvDesc.loadDataWithBaseURL(null, memo_detail, "text/html", "utf-8", null);
            } else {
                wvDesc.loadDataWithBaseURL(null, memo_detail, "text/html", "utf-8", null);
            }
        } else {
            tvDescription.setText(getString(R.string.no_comment));
        }

        tvName.setText(memoDetail.getFromEmpName());
        tvPosition.setText(memoDetail.getFromPosInitial());

        // Senders of type "committee" have no position line.
        if (memoDetail.getFrom_type() != null) {
            if (memoDetail.getFrom_type().equals("committee")) {
                tvPosition.setVisibility(View.GONE);
            }
        }

        // Runs after formType and the recipient fields are set, so its branches see the final form
        // id.
        setViewVisibility();

        setFormImage(commandMemoDetail.getAttachfile());

        // When the signature string has no comma, indexOf returns -1 and substring(0) keeps the
        // whole string. Any decode or load exception is caught, and the signature view keeps its
        // previous state.
        try {
            if (memoDetail.getMemo_signature() != null && !memoDetail.getMemo_signature().equalsIgnoreCase("")) {
                String pureBase64Encoded = memoDetail.getMemo_signature();
                // drop the data-URI prefix up to the comma
                byte[] decoded = Base64.decode(pureBase64Encoded.substring(pureBase64Encoded.indexOf(',') + 1), Base64.DEFAULT);

                Glide.with(MemoStatusDetailActivity.this).load(decoded)
                        .asBitmap()
                        .into(ivSignature);
                ivSignature.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

        // The scroll view becomes visible only after every field above has been filled.
        scrollView.setVisibility(View.VISIBLE);

        progressBar.dismiss();

    }

    /**
     * Parses the stored login JSON with nulls serialized, reads the user from the base class, then
     * starts the detail request, which needs user's company id.
     */
    private void getUserData() {
        // An empty string is used when no "login" entry is stored.
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();
        getMemoDetail();
    }

    /**
     * Posts the detail request with a 60 s timeout. On a matching command echo it reads the first
     * data element's committee, agree-day, secretary and document-type flags, stores memoDetail
     * and calls setData. A different command shows the server's message. A transport error offers
     * a dialog whose OK retries this method.
     */
    private void getMemoDetail() {

        progressBar.show();
        new Connection()
                .certificate(this)
                .build(this)
                .load(HttpRequest.URL)
                .setTimeout(60000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_DETAIL_NEW)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_form_id", memo_form_id)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_code", user.getEmpComId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        isLog("Tag json", HttpRequest.GET_MEMO_DETAIL_NEW + "->>" + result);
                        // Dismissed before parsing; setData shows it again while it fills the
                        // views.
                        progressBar.dismiss();
                        if (e == null) {
                            CommandMemoDetail commandMemoDetail = new GsonBuilder().serializeNulls().create().fromJson(result, CommandMemoDetail.class);

                            // The server echoes the command name on success; any other value is
                            // treated as an error response carrying a message.
                            if (commandMemoDetail.getCommand().equals(HttpRequest.GET_MEMO_DETAIL_NEW)) {

                                // Committee flag "1" shows the members button. Members are copied
                                // only from a non-empty list, and in that case the first concurred
                                // entry's group name becomes the member dialog's heading suffix.
                                if (commandMemoDetail.getData().get(0).getShow_button_committee() != null
                                        && commandMemoDetail.getData().get(0).getShow_button_committee().equals("1")) {
                                    btnShowMember.setVisibility(View.VISIBLE);

                                    if (commandMemoDetail.getCommittee_emp() != null && commandMemoDetail.getCommittee_emp().size() != 0) {
                                        committeeEmps.addAll(commandMemoDetail.getCommittee_emp());

                                        // Reads the first concurred entry, so the concurred list
                                        // must be non-null and non-empty whenever committee
                                        // members are present.
                                        if (commandMemoDetail.getConcurredEmp().get(0).getGroup_name() != null) {
                                            concurGroupName = commandMemoDetail.getConcurredEmp().get(0).getGroup_name();
                                        }
                                    }
                                }

                                // Shows the current agree day as the number plus the day text.
                                if (commandMemoDetail.getData().get(0).getAgree_day() != null) {
                                    text_agree.setText(commandMemoDetail.getData().get(0).getAgree_day() + " " + getResources().getString(R.string.day));
                                }

                                // Secretary flag "1" shows the edit-day control and hides the
                                // committee text.
                                if (commandMemoDetail.getData().get(0).getShow_button_secretary() != null
                                        && commandMemoDetail.getData().get(0).getShow_button_secretary().equals("1")) {
                                    ivEditDay.setVisibility(View.VISIBLE);
                                    textViewCommittee.setVisibility(View.GONE);
                                }

                                // Assigned before setData and before the form-id checks below,
                                // which all read memoDetail.
                                memoDetail = commandMemoDetail.getData().get(0);


                                // document_type "0", "1" and "2" each select an FYI text. Other
                                // values leave tv_fyi unchanged.
                                if (commandMemoDetail.getData().get(0).getDocument_type().equals("0")) {

                                    tv_fyi.setText(getString(R.string.text_fyi_app));

                                } else if (commandMemoDetail.getData().get(0).getDocument_type().equals("1")) {

                                    tv_fyi.setText(getString(R.string.text_fyi_no));

                                } else if (commandMemoDetail.getData().get(0).getDocument_type().equals("2")) {

                                    tv_fyi.setText(getString(R.string.text_fyi_yes));
                                }

                                // Form "4" shows the committee sections and a watermark naming the
                                // reading user. Other forms hide those sections and the committee
                                // text.
                                if (memoDetail.getMemoFormId().equals("4")) {

                                    formCommittee.setVisibility(View.VISIBLE);
                                    formCommentCommittee.setVisibility(View.VISIBLE);

                                    tvWatermark02.setText(getString(R.string.watermark_read_by)+" "+user.getEmpName());

                                } else {
                                    formCommittee.setVisibility(View.GONE);
                                    formCommentCommittee.setVisibility(View.GONE);
                                    textViewCommittee.setVisibility(View.GONE);
                                }

                                if (memoDetail.getShow_button_edit_file() == 1) {
                                    layout_attach_file.setVisibility(View.VISIBLE);
                                } else {
                                    layout_attach_file.setVisibility(View.GONE);

                                }

                                setData(commandMemoDetail);
                                // Records the command with a success suffix, the activity's string
                                // form and the configured user name.
                                setAppLog(commandMemoDetail.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandMemoDetail.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(commandMemoDetail.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Network or timeout failure: the exception message is shown, and OK
                            // retries the whole request.
                            showDialogConfirm(new OnDialogCallbackListener() {
                                @Override
                                public void onOk() {
                                    getMemoDetail();
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            }, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Handles only the home, back and history buttons. Any other view registered with this
     * listener falls through without action.
     */
    @Override
    public void onClick(View v) {
        if (v == btnHome) {
            goHome();
        } else if (v == btnBack) {
            onBackPressed();
        } else if (v == btnHistory) {
            // The history screen receives the memo id under "id".
            Bundle bundle = new Bundle();
            bundle.putString("id", memoId);
            openActivityWithBundle(HistoryActivity.class, bundle);
        }
    }

    /**
     * Posts the history request with a 600 000 ms (ten minute) timeout. Returned data feeds the
     * RecyclerView, and the single comment card is filled from each entry in turn. A non-matching
     * command or missing data hides the comment and view-memo sections.
     */
    private void getMemoHistory() {
        new Connection()
                .certificate(this)
                .build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_HISTORY)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            isLog("Tag json", HttpRequest.GET_MEMO_HISTORY + "->>" + result);

                            CommandHistory commandHistory = new GsonBuilder().serializeNulls().create().fromJson(result, CommandHistory.class);

                            // Entries are appended to historyArrayLists, but the adapter is built
                            // on the response's own list.
                            if (commandHistory.getData() != null){
                                historyArrayLists.addAll(commandHistory.getData());
                                setListHistory(commandHistory.getData());
                                commentShow.setVisibility(View.VISIBLE);
                            }

                            if (commandHistory.getCommand().equals(HttpRequest.GET_MEMO_HISTORY) && commandHistory.getData() != null) {
                                // Every iteration overwrites the same card views and click
                                // listeners. The last entry in the list therefore decides the
                                // final name, status, colour, date and comment dialog.
                                for (final History history : commandHistory.getData()) {

                                    tvName2.setText(history.getEmpName());

                                    tvAlert.setText(history.getMemoStatusName());

                                    // The literal string "null" marks a missing comment.
                                    if (history.getMemoComment().equals("null")) {

                                        tvComment.setText(getString(R.string.no_comment));
                                    } else {

                                        // Comments are rendered as HTML. From Android N the mode
                                        // argument is passed; older versions use the one-argument
                                        // call.
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            tvComment.setText(Html.fromHtml(history.getMemoComment(), Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            tvComment.setText(Html.fromHtml(history.getMemoComment()));
                                        }
                                    }

                                    // Both the button and the comment text open the full comment
                                    // in DialogShowComment, falling back to the no-comment text.
                                    imageButton.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogShowComment dialog = new DialogShowComment();
                                            if (history.getMemoComment().equals("null")) {
                                                dialog.showComment(getString(R.string.no_comment), context);
                                            } else {
                                                dialog.showComment(history.getMemoComment(), context);
                                            }
                                        }
                                    });

                                    tvComment.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogShowComment dialog = new DialogShowComment();
                                            if (history.getMemoComment().equals("null")) {
                                                dialog.showComment(getString(R.string.no_comment), context);
                                            } else {
                                                dialog.showComment(history.getMemoComment(), context);
                                            }
                                        }
                                    });

                                    tvDate2.setText(history.getApproveDate());

                                    tvTime.setText(history.getApproveTime());

                                    Log.e("MemoID", history.getMemoStatusID());
                                    // Status ids map to colours: 2, 5, 6, 8, 9 and 19 are red; 1,
                                    // 3, 10, 11, 12, 14, 15, 16, 20 and 21 are orange; 4, 7, 13,
                                    // 17 and 18 are green. Any other id keeps the previous icon
                                    // and colour.
                                    if (history.getMemoStatusID().equals("2") ||
                                            history.getMemoStatusID().equals("5") ||
                                            history.getMemoStatusID().equals("6") ||
                                            history.getMemoStatusID().equals("19") ||
                                            history.getMemoStatusID().equals("8") ||
                                            history.getMemoStatusID().equals("9")) {
                                        ivAlert.setBackgroundResource(R.drawable.status_danger);
                                        tvAlert.setTextColor(ContextCompat.getColor(context, R.color.red));
                                    } else if (history.getMemoStatusID().equals("1") ||
                                            history.getMemoStatusID().equals("3") ||
                                            history.getMemoStatusID().equals("10") ||
                                            history.getMemoStatusID().equals("11") ||
                                            history.getMemoStatusID().equals("12") ||
                                            history.getMemoStatusID().equals("14") ||
                                            history.getMemoStatusID().equals("15") ||
                                            history.getMemoStatusID().equals("16") ||
                                            history.getMemoStatusID().equals("20") ||
                                            history.getMemoStatusID().equals("21")) {
                                        ivAlert.setBackgroundResource(R.drawable.status_warning);
                                        tvAlert.setTextColor(ContextCompat.getColor(context, R.color.orange));
                                    } else if (history.getMemoStatusID().equals("4") ||
                                            history.getMemoStatusID().equals("7") ||
                                            history.getMemoStatusID().equals("13") ||
                                            history.getMemoStatusID().equals("17") ||
                                            history.getMemoStatusID().equals("18")) {
                                        ivAlert.setBackgroundResource(R.drawable.status_success);
                                        tvAlert.setTextColor(ContextCompat.getColor(context, R.color.green));
                                    }

                                    tvNameComment.setText(history.getEmpName() + " :");

                                    if (history.getMemoComment().equals("null")) {
                                        tvCommentDetail.setText(getString(R.string.nocomment));
                                    } else {

                                        // Shown as raw text here, without the HTML rendering used
                                        // for tvComment.
                                        tvCommentDetail.setText(history.getMemoComment());
                                    }


                                }
                                setAppLog(commandHistory.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Also dismisses progressBar, which may still be showing from the
                                // detail request.
                                progressBar.dismiss();
                                formComment.setVisibility(View.GONE);
                                formViewmemo.setVisibility(View.GONE);
                                setAppLog(commandHistory.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            progressBar.dismiss();
                        }
                    }
                });
    }

    /**
     * Asks the server for an export URL for this memo and user. Type "pdf" only stores the URL in
     * urlExport. Type "attach_file" stores it and opens it at once through setExport. A
     * non-matching command dismisses progress and shows the server's message.
     */
    private void getExportUlr(final String type) {
        new Connection()
                .certificate(this)
                .build(this)
                .load(HttpRequest.URL)
                .setTimeout(60000)
                .setMultipartParameter("command", HttpRequest.GET_EXPOR_URL)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("type", type)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            isLog("Tag json", HttpRequest.GET_EXPOR_URL + "->>" + result);

                            Export export = new GsonBuilder().serializeNulls().create().fromJson(result, Export.class);

                            if (export.getCommand().equals(HttpRequest.GET_EXPOR_URL)) {
                                if (type.equalsIgnoreCase("pdf")) {
                                    urlExport = export.getExportUrl();
                                } else if (type.equalsIgnoreCase("attach_file")) {
                                    urlExport = export.getExportUrl();

                                    setExport(urlExport);
                                }
                            } else {
                                progressBar.dismiss();
                                showAlertDialog(export.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }

                            setAppLog(export.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);

                        } else {
                            progressBar.dismiss();
                        }
                    }
                });
    }

    /**
     * Uploads a signature image as the multipart part attach_file_0 with content type "png". On
     * success, dismissing the alert finishes the screen with RESULT_OK; a failing command shows
     * the message and stays.
     */
    private void setMemoSignature(String imagePath) {
        new Connection()
                .certificate(this)
                .build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.SIGNNAME)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoDetail.getMemoId())
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartFile("attach_file_0", "png", new File(imagePath))
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Log.d("Tag json", HttpRequest.SIGNNAME + "->>" + result);

                            Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                            if (command.getCommand().equals(HttpRequest.SIGNNAME)) {
                                showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        onBackRefreshPage();
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Callback from DialogSignature that converts the content URI into a file path. The action
     * methods read imagePathSignature when they run, so this path must arrive before the signature
     * dialog's onOk triggers them.
     */
    @Override
    public void sendInput(String inputUri) {
        imagePathSignature = FileUtils.getPathFromURI(this, Uri.parse(inputUri));
    }

    /**
     * Ends the screen with RESULT_OK. It runs after every successful action and, through
     * onBackPressed, after an agree-day update.
     */
    private void onBackRefreshPage() {
        Intent intent = new Intent();
        intent.putExtra("RefreshPage", true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isBackRefresh) {
            onBackRefreshPage();
        } else {
            super.onBackPressed();
        }
        // The slide-out transition applies to both the refresh path and the plain back path.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Copy asks for confirmation, then opens the create screen as a copy. Export only shows an
     * information dialog whose button reads close; every callback on it is empty.
     */
    private void setUpApproveForm() {
        btnCopyApprove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        setCopy();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }, R.string.want_copy);
            }
        });
        btnExport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogExportPDF(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }, R.string.no_export_pdf);
            }
        });
    }

    /**
     * Revise asks for confirmation, then opens the create screen in revise mode.
     */
    private void setUpDisapproveForm() {
        btnRevise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        setRevise();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }, R.string.want_revise);
            }
        });
    }

    /**
     * With the secretary flag at "1", cancelling requires a written reason from the committee
     * dialog, which stores it in txtCommentCancel. Otherwise a plain confirmation clears the
     * reason before setCancel.
     */
    private void setUpCancelForm() {
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memoDetail.getShow_button_secretary() != null
                        && memoDetail.getShow_button_secretary().equals("1")) {
                    showDialogCancelCommittee(new OnDialogCallbackListener() {
                        @Override
                        public void onOk() {
                            setCancel();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    }, "");
                } else {
                    showDialogConfirm(new OnDialogCallbackListener() {
                        @Override
                        public void onOk() {
                            txtCommentCancel = "";
                            setCancel();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    }, R.string.want_cancel);
                }
            }
        });
    }



    /**
     * Shows the add-CC control and opens AddCcActivity with request code 201. A RESULT_OK for 201
     * recreates this screen.
     */
    private void setAddCC() {
        linearLayout.setVisibility(android.view.View.VISIBLE);
        buttonAddCc.setVisibility(android.view.View.VISIBLE);
        buttonAddCc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("memoId", memoId);
                bundle.putString("type", memoStatus);
                // Comes from the last CC entry in setData, and is null when the response had no CC
                // list.
                bundle.putString("group", group);
                bundle.putString("memoForm", memoDetail.getMemoFormId());
                bundle.putBoolean("isAddCc", true);
                openActivityWithBundleForResult(AddCcActivity.class, bundle, 201);
            }
        });
    }

    /**
     * Opens AddAttachFileActivity with request code 202, passing the intent's data bundle after
     * adding the memo keys to it. A RESULT_OK for 202 recreates this screen.
     */
    private void setAddAttachFile() {

        buttonAddAttFile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("memoId", memoId);
                bundle.putString("type", memoStatus);
                bundle.putBoolean("isAddAttachFile", true);
                bundle.putString("memo_form_id",memoDetail.getMemoFormId());
                openActivityWithBundleForResult(AddAttachFileActivity.class, bundle, 202);
            }
        });
    }

    /**
     * Only memo form "4" requires a comment. Blank or whitespace-only text shows an alert and
     * returns false. Every other form passes with any text, including none.
     */
    private Boolean checkInputComment(EditText edtComment) {
        if (memoDetail.getMemoFormId().equals("4")) {
            if (edtComment.getText().toString().trim().equalsIgnoreCase("")) {
                showAlertDialog(getString(R.string.please_comment), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                return false;
            }
        }
        return true;
    }

    /**
     * Disapprove checks the comment, then asks for confirmation, then opens the signature dialog;
     * approve skips the comment check. In the signature dialog, OK sends with the captured path,
     * and cancel clears the path and sends without a signature, so either way the action is
     * posted. Terminate needs only a confirmation.
     */
    private void setUpWaitApproveForm() {
        btnDisapprove2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (checkInputComment(edtCommentApprove)) {
                    showDialogConfirm(new OnDialogCallbackListener() {
                        @Override
                        public void onOk() {
                            DialogSignature.display(getSupportFragmentManager(), new OnDialogCallbackListener() {
                                @Override
                                public void onOk() {
                                    setDisapprove();
                                }

                                @Override
                                public void onCancel() {
                                    imagePathSignature = "";
                                    setDisapprove();
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDismiss() {
                        }
                    }, getString(R.string.disapprove_confirm));
                }
            }
        });
        btnApprove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        DialogSignature.display(getSupportFragmentManager(), new OnDialogCallbackListener() {
                            @Override
                            public void onOk() {
                                setApprove();
                            }

                            @Override
                            public void onCancel() {
                                imagePathSignature = "";
                                setApprove();
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {
                    }
                }, getString(R.string.approve_confirm));
            }
        });
        btnTerminateWaitApprove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        setTerminate();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {
                    }
                }, getString(R.string.terminate_confirm));
            }
        });
    }

    /**
     * Acknowledge confirms and posts through setAgreeAck without opening the signature dialog. A
     * signature is attached only if imagePathSignature is already non-empty.
     */
    private void setAcknowledge() {
        btnAcknowledge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        setAgreeAck();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {
                    }
                }, getString(R.string.acknowledge_confirm));
            }
        });
    }

    /**
     * Follows the same flow as the approve form. Agree goes through confirmation and then the
     * signature dialog. Disagree first applies the form "4" comment check. Terminate only
     * confirms. isSecretary is forwarded so that the server receives it as is_secretary.
     */
    private void setUpWaitAgreeForm(final String confirm, final String cancel, final int isSecretary) {
        btnAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        DialogSignature.display(getSupportFragmentManager(), new OnDialogCallbackListener() {
                            @Override
                            public void onOk() {
                                setAgree(isSecretary);
                            }

                            @Override
                            public void onCancel() {
                                imagePathSignature = "";
                                setAgree(isSecretary);
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {
                    }
                }, confirm);
            }
        });
        btnDisagree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInputComment(edtCommentAgree)) {
                    showDialogConfirm(new OnDialogCallbackListener() {
                        @Override
                        public void onOk() {
                            DialogSignature.display(getSupportFragmentManager(), new OnDialogCallbackListener() {
                                @Override
                                public void onOk() {
                                    setDisagree(isSecretary);
                                }

                                @Override
                                public void onCancel() {
                                    imagePathSignature = "";
                                    setDisagree(isSecretary);
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDismiss() {
                        }
                    }, cancel);
                }
            }
        });
        btnTerminateWaitAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        setTerminate();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {
                    }
                }, getString(R.string.terminate_confirm));
            }
        });
    }

    /**
     * Sends agreeDay for this memo. On success, the new label appears in text_agree and
     * isBackRefresh is set, but only once the success alert is dismissed. A transport error only
     * closes the progress dialog.
     */
    private void setUpdateAgreeDay(final String txt) {
        progressBar.show();
        new Connection()
                .certificate(this)
                .build(this)
                .load(HttpRequest.URL)
                .setTimeout(60000)
                .setMultipartParameter("command", HttpRequest.UPDATE_AGREE_DAY)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("memo_id", memoDetail.getMemoId())
                .setMultipartParameter("agree_day", agreeDay)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        if (e == null) {
                            Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                            if (command.getCommand().equals(HttpRequest.UPDATE_AGREE_DAY)) {
                                showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Updates the label locally instead of reloading the
                                        // detail.
                                        text_agree.setText(txt);
                                        isBackRefresh = true;
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Posts APPROVE_MEMO with the approve comment. The two requests differ only by the
     * attach_file_signture part, which is sent when imagePathSignature is non-empty. Success shows
     * the message and finishes with RESULT_OK on dismissal. A failing command shows the message
     * and stays. A transport error only closes progress.
     */
    private void setApprove() {
        progressBar.show();
        // Trims the comment and turns newlines into <br/>; for example, "ok\nthanks " becomes
        // "ok<br/>thanks".
        String memoComment = edtCommentApprove.getText().toString().trim().replace("\n", "<br/>");
        if (memoComment.equals("")) {
            memoComment = "";
        }
        if (imagePathSignature.equals("")) {

            new Connection()
                    .certificate(this)
                    .build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(60000)
                    .setMultipartParameter("command", HttpRequest.APPROVE_MEMO)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoDetail.getMemoId())
                    .setMultipartParameter("memo_comment", memoComment)
                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("memo_form_id", memoDetail.getMemoFormId())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            progressBar.dismiss();
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                                // A matching command echo counts as success; the message text
                                // comes from the server in both cases.
                                if (command.getCommand().equals(HttpRequest.APPROVE_MEMO)) {
                                    showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            onBackRefreshPage();
                                        }
                                    });

                                    setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                }
                            }
                        }
                    });
        } else {

            new Connection()
                    .certificate(this)
                    .build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(60000)
                    .setMultipartParameter("command", HttpRequest.APPROVE_MEMO)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoDetail.getMemoId())
                    .setMultipartParameter("memo_comment", memoComment)
                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                    .setMultipartParameter("memo_form_id", memoDetail.getMemoFormId())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            progressBar.dismiss();
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                                if (command.getCommand().equals(HttpRequest.APPROVE_MEMO)) {
                                    showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            onBackRefreshPage();
                                        }
                                    });

                                    setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Same shape as setApprove, using DISAPPROVE_MEMO and the same approve-form comment field.
     */
    private void setDisapprove() {
        String memoComment = edtCommentApprove.getText().toString().trim().replace("\n", "<br/>");
        if (memoComment.equals("")) {
            memoComment = "";
        }
        progressBar.show();

        if (imagePathSignature.equals("")) {
            new Connection()
                    .certificate(this)
                    .build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(60000)
                    .setMultipartParameter("command", HttpRequest.DISAPPROVE_MEMO)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoDetail.getMemoId())
                    .setMultipartParameter("memo_comment", memoComment)
                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("memo_form_id", memoDetail.getMemoFormId())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            progressBar.dismiss();
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                                if (command.getCommand().equals(HttpRequest.DISAPPROVE_MEMO)) {
                                    showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            onBackRefreshPage();
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                }
                            }
                        }
                    });
        } else {
            new Connection()
                    .certificate(this)
                    .build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(60000)
                    .setMultipartParameter("command", HttpRequest.DISAPPROVE_MEMO)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoDetail.getMemoId())
                    .setMultipartParameter("memo_comment", memoComment)
                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                    .setMultipartParameter("memo_form_id", memoDetail.getMemoFormId())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            progressBar.dismiss();
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                                if (command.getCommand().equals(HttpRequest.DISAPPROVE_MEMO)) {
                                    showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            onBackRefreshPage();
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Posts TERMINATE_MEMO with the memo's current status id. Success finishes with RESULT_OK
     * after the alert; a failing command only shows the message.
     */
    private void setTerminate() {
        // Memo status id "1" takes the comment from the agree form, and any other status takes it
        // from the approve form. The chosen form must already have been bound by
        // setViewVisibility.
        String memoComment = (memoDetail.getMemoStatusId().equals("1") ? edtCommentAgree : edtCommentApprove).getText().toString().trim().replace("\n", "<br/>");
        if (memoComment.equals("")) {
            memoComment = "";
        }
        progressBar.show();
        new Connection()
                .certificate(this)
                .build(this)
                .load(HttpRequest.URL)
                .setTimeout(60000)
                .setMultipartParameter("command", HttpRequest.TERMINATE_MEMO)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("memo_id", memoDetail.getMemoId())
                .setMultipartParameter("memo_comment", memoComment)
                .setMultipartParameter("memo_status_id", memoDetail.getMemoStatusId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        if (e == null) {
                            Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                            if (command.getCommand().equals(HttpRequest.TERMINATE_MEMO)) {
                                showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        onBackRefreshPage();
                                    }
                                });

                                setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);

                            } else {
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Posts AGREE_MEMO with the acknowledge comment and no is_secretary part. The signature part
     * is added as in setApprove.
     */
    private void setAgreeAck() {
        String memoComment = edtCommentAcknowledge.getText().toString().trim().replace("\n", "<br/>");
        if (memoComment.equals("")) {
            memoComment = "";
        }
        progressBar.show();
        if (imagePathSignature.equals("")) {
            new Connection()
                    .certificate(this)
                    .build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(60000)
                    .setMultipartParameter("command", HttpRequest.AGREE_MEMO)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoDetail.getMemoId())
                    .setMultipartParameter("memo_comment", memoComment)
                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("memo_form_id", memoDetail.getMemoFormId())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            progressBar.dismiss();
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                                if (command.getCommand().equals(HttpRequest.AGREE_MEMO)) {
                                    showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            onBackRefreshPage();
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                }
                            }
                        }
                    });
        } else {
            new Connection()
                    .certificate(this)
                    .build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(60000)
                    .setMultipartParameter("command", HttpRequest.AGREE_MEMO)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoDetail.getMemoId())
                    .setMultipartParameter("memo_comment", memoComment)
                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                    .setMultipartParameter("memo_form_id", memoDetail.getMemoFormId())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            progressBar.dismiss();
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                                if (command.getCommand().equals(HttpRequest.AGREE_MEMO)) {
                                    showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            onBackRefreshPage();
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Posts AGREE_MEMO with the agree comment and is_secretary set to 0 or 1. The signature branch
     * works as in setApprove.
     */
    private void setAgree(int secretary) {
        String memoComment = edtCommentAgree.getText().toString().trim().replace("\n", "<br/>");
        if (memoComment.equals("")) {
            memoComment = "";
        }
        progressBar.show();
        if (imagePathSignature.equals("")) {
            new Connection()
                    .certificate(this)
                    .build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(60000)
                    .setMultipartParameter("command", HttpRequest.AGREE_MEMO)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoDetail.getMemoId())
                    .setMultipartParameter("memo_comment", memoComment)
                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("memo_form_id", memoDetail.getMemoFormId())
                    .setMultipartParameter("is_secretary", String.valueOf(secretary))
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            progressBar.dismiss();
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                                if (command.getCommand().equals(HttpRequest.AGREE_MEMO)) {
                                    showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            onBackRefreshPage();
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                }
                            }
                        }
                    });
        } else {
            new Connection()
                    .certificate(this)
                    .build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(60000)
                    .setMultipartParameter("command", HttpRequest.AGREE_MEMO)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoDetail.getMemoId())
                    .setMultipartParameter("memo_comment", memoComment)
                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                    .setMultipartParameter("memo_form_id", memoDetail.getMemoFormId())
                    .setMultipartParameter("is_secretary", String.valueOf(secretary))
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            progressBar.dismiss();
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                                if (command.getCommand().equals(HttpRequest.AGREE_MEMO)) {
                                    showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            onBackRefreshPage();
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Posts DISAGREE_MEMO with the agree-form comment and is_secretary. It is otherwise the same
     * as setAgree, including the signature branch and the result handling.
     */
    private void setDisagree(int secretary) {
        String memoComment = edtCommentAgree.getText().toString().trim().replace("\n", "<br/>");
        if (memoComment.equals("")) {
            memoComment = "";
        }
        progressBar.show();
        if (imagePathSignature.equals("")) {
            new Connection()
                    .certificate(this)
                    .build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(60000)
                    .setMultipartParameter("command", HttpRequest.DISAGREE_MEMO)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoDetail.getMemoId())
                    .setMultipartParameter("memo_comment", memoComment)
                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("memo_form_id", memoDetail.getMemoFormId())
                    .setMultipartParameter("is_secretary", String.valueOf(secretary))
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            progressBar.dismiss();
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                                if (command.getCommand().equals(HttpRequest.DISAGREE_MEMO)) {
                                    showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            onBackRefreshPage();
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);

                                }
                            }
                        }
                    });
        } else {
            new Connection()
                    .certificate(this)
                    .build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(60000)
                    .setMultipartParameter("command", HttpRequest.DISAGREE_MEMO)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoDetail.getMemoId())
                    .setMultipartParameter("memo_comment", memoComment)
                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                    .setMultipartParameter("memo_form_id", memoDetail.getMemoFormId())
                    .setMultipartParameter("is_secretary", String.valueOf(secretary))
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            progressBar.dismiss();
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                                if (command.getCommand().equals(HttpRequest.DISAGREE_MEMO)) {
                                    showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            onBackRefreshPage();
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);

                                }
                            }
                        }
                    });
        }
    }

    /**
     * Posts CANCEL_MEMO with txtCommentCancel as memo_comment, so the caller must set that field
     * first. Success finishes with RESULT_OK once the alert is dismissed.
     */
    private void setCancel() {
        progressBar.show();
        new Connection()
                .certificate(this)
                .build(this)
                .load(HttpRequest.URL)
                .setTimeout(60000)
                .setMultipartParameter("command", HttpRequest.CANCEL_MEMO)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("memo_id", memoDetail.getMemoId())
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_comment", txtCommentCancel)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        if (e == null) {
                            Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);

                            if (command.getCommand().equals(HttpRequest.CANCEL_MEMO)) {

                                showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        onBackRefreshPage();

                                    }
                                });

                                setAppLog(command.getCommand() + ":" + Configs.Success, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, MemoStatusDetailActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });

    }

    /**
     * Opens CreateMemoActivity in revise mode for this memo and form. No result is requested.
     */
    private void setRevise() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRevise", true);
        bundle.putString("memoId", memoDetail.getMemoId());
        bundle.putString("memoForm", memoDetail.getMemoFormId());
        openActivityWithBundle(CreateMemoActivity.class, bundle);
    }

    /**
     * Same as setRevise, but sets isCopy instead of isRevise.
     */
    private void setCopy() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCopy", true);
        bundle.putString("memoId", memoDetail.getMemoId());
        bundle.putString("memoForm", memoDetail.getMemoFormId());
        openActivityWithBundle(CreateMemoActivity.class, bundle);
        Log.d("Log Check momNo", memoDetail.getMemoId());
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it.
     */
    private void setExport(String urlExport) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlExport));
        startActivity(intent);

    }

    /**
     * Confirmation-style dialog with the OK text changed to close. OK and the close icon dismiss
     * the dialog and then call onOk or onCancel. onDismiss also runs afterwards, because dismiss
     * triggers the dismiss listener.
     */
    public void showDialogExportPDF(final OnDialogCallbackListener onDialogCallbackListener, int resMsg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtDetailPic = dialog.findViewById(R.id.txt_dialog);
        txtDetailPic.setText(resMsg);
        RelativeLayout btnYes = (RelativeLayout) dialog.findViewById(R.id.dialog_click);
        LinearLayout mBorder = (LinearLayout) dialog.findViewById(R.id.dialog_border);
        TextView textYes = (TextView) dialog.findViewById(R.id.dialog_yes);
        textYes.setText(R.string.close);
        mBorder.setBackgroundColor(getResources().getColor(R.color.blue));
        btnYes.setBackgroundResource(R.drawable.shape_blue);

        btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onDialogCallbackListener.onOk();
            }
        });
        ImageButton btnNo = (ImageButton) dialog.findViewById(R.id.dialog_close);
        btnNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onDialogCallbackListener.onCancel();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDialogCallbackListener.onDismiss();
            }
        });
        dialog.show();


    }

    /**
     * Confirmation dialog whose OK requests an attach_file export. The close icon only dismisses
     * it.
     */
    public void showDialogExportFileZip(int resMsg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtDetailPic = dialog.findViewById(R.id.txt_dialog);
        txtDetailPic.setText(resMsg);
        RelativeLayout btnYes = (RelativeLayout) dialog.findViewById(R.id.dialog_click);
        LinearLayout mBorder = (LinearLayout) dialog.findViewById(R.id.dialog_border);
        TextView textYes = (TextView) dialog.findViewById(R.id.dialog_yes);
        textYes.setText(R.string.confirm);
        mBorder.setBackgroundColor(getResources().getColor(R.color.blue));
        btnYes.setBackgroundResource(R.drawable.shape_blue);

        btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getExportUlr("attach_file");
            }
        });
        ImageButton btnNo = (ImageButton) dialog.findViewById(R.id.dialog_close);
        btnNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Overrides the base dialog for a string-resource message, with a blue border and OK button.
     * Every close path runs onDismiss through the dismiss listener, after onOk or onCancel when
     * one of those buttons was used.
     */
    @Override
    public void showDialogConfirm(final OnDialogCallbackListener onDialogCallbackListener, int resMsg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtDetailPic = dialog.findViewById(R.id.txt_dialog);
        txtDetailPic.setText(resMsg);
        RelativeLayout btnYes = (RelativeLayout) dialog.findViewById(R.id.dialog_click);
        LinearLayout mBorder = (LinearLayout) dialog.findViewById(R.id.dialog_border);
        mBorder.setBackgroundColor(getResources().getColor(R.color.blue));
        btnYes.setBackgroundResource(R.drawable.shape_blue);

        btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onDialogCallbackListener.onOk();
            }
        });
        ImageButton btnNo = (ImageButton) dialog.findViewById(R.id.dialog_close);
        btnNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onDialogCallbackListener.onCancel();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDialogCallbackListener.onDismiss();
            }
        });
        dialog.show();
    }

    /**
     * Non-cancellable dialog that requires a cancellation reason, with a live "n/2500" counter.
     * Confirming with blank text shows an alert and keeps the dialog open. Non-blank text is
     * stored trimmed in txtCommentCancel before onOk, so setCancel sends it. The back button
     * dismisses and calls onCancel.
     */
    public void showDialogCancelCommittee(final OnDialogCallbackListener onDialogCallbackListener, String txtComment) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cancle_committee);
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnCancel = (Button) dialog.findViewById(R.id.bnt_back);
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
        final TextView count_text_cancel = (TextView) dialog.findViewById(R.id.count_text_cancel);
        final EditText edt_comment_cancel = (EditText) dialog.findViewById(R.id.edt_comment_cancel);

        edt_comment_cancel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text_l = String.valueOf(edt_comment_cancel.length());
                count_text_cancel.setText(text_l +"/2500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onDialogCallbackListener.onCancel();
            }
        });

        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String txtComment = edt_comment_cancel.getText().toString().trim();
                if (!txtComment.equalsIgnoreCase("")) {
                    txtCommentCancel = txtComment;
                    // onOk runs before dismiss, so setCancel starts while this dialog is still
                    // showing.
                    onDialogCallbackListener.onOk();
                    dialog.dismiss();
                } else {
                    showAlertDialog(getResources().getString(R.string.please_comment), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            }
        });

        dialog.show();
    }

    /**
     * Lists committeeEmps. The heading uses concurGroupName when it is set, and the generic
     * committee title otherwise.
     */
    public void showDialogMemberAgree() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_agree);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnCancel = (Button) dialog.findViewById(R.id.bnt_back);

        ListView listView = (ListView) dialog.findViewById(R.id.list_view_agree);
        TextView txtMember = (TextView) dialog.findViewById(R.id.tvMemberOf);
        if (concurGroupName.equalsIgnoreCase("")) {
            txtMember.setText(getString(R.string.committee_name));
        } else {
            txtMember.setText(getString(R.string.member_of_committee_name) + concurGroupName);
        }

        ItemMemoShowMember adapter = new ItemMemoShowMember(this, committeeEmps);
        listView.setAdapter(adapter);

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Request codes 201 (add CC) and 202 (add attachment): on RESULT_OK the activity recreates
     * itself, which runs onCreate again and reloads the detail, the export URL and the history.
     * Other codes and results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 || requestCode == 202) {
            if (resultCode == RESULT_OK) {
                recreate();
            }
        }
    }

    private void setCancelCommittee() {
    }

}
