/*
 * Shows a read-only example of a request memo form filled from server data. onCreate first binds
 * the views and creates the loading dialog. It then parses the stored login JSON into commandLogin
 * and shows the company logo. Next it posts a multipart request for the title data of memo form
 * "2" in the current theme language, and applies the build-specific colours. The reply arrives
 * asynchronously in getTitleForm's callback, which passes the first Title to setView. setView
 * fills the text fields and also reads commandLogin for the department name.
 */
package com.renralin.memo.MenuCreateMemo.RequestForm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.Title;
import com.renralin.memo.MenuCreateMemo.Model.CommandTitle;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.CompanyLogin;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;

public class RequestFormExampleActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatImageView btnBack;
    private TextView txtSubject, txtDetail, txtAdvanceNo, txtDate, txtMemono, txtFrom, txtTo,
            txtConcurred, txtCC, txtBCC, txtDeparment, txtForm, txtFromat, txtType, txtYourName, txtYourPos;
    private TextView txConfirmPayment, appBarTitle, txtSubType;
    private Animation scaleDown, scaleUp;
    private RelativeLayout btnHome;
    private NestedScrollView scrollView;
    private AppBarLayout appBar;
    private AppCompatImageView fabBg, fabIcon;
    private ArrayList<String> uriArrayList = new ArrayList<>();
    private ArrayList<String> arrayListPast = new ArrayList<>();
    private ImageView ivLogo;
    private DialogProgressBar dialogLoading;
    /**
     * Parsed login data set once in getUserData and read again by setView for the department name,
     * so it must be assigned before the server reply arrives.
     */
    private CommandLogin commandLogin;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_form_example);
        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        // The order matters: views must be bound before getUserData loads the logo into ivLogo,
        // and the dialog must exist before getTitleForm calls show() on it.
        bindView();
        createProgressDialog();
        getUserData();
        getTitleForm();
        setThemeColor();
    }

    private void getUserData() {
        // The login record is stored as JSON under the key "login" in the "memo_prefs"
        // preferences; an empty string is the fallback when the key is absent.
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        // AIS builds carry a single companyInfo; other builds hold a company list and use the
        // entry whose id equals Configs.COMPANY_ID, and since the loop never breaks, the last
        // matching entry wins.
        if (isBuildTypeAis()){
            Glide.with(this).load(commandLogin.getCompanyInfo().getComDocLogo()).into(ivLogo);
        }else {
            for (CompanyLogin data : commandLogin.getCompany()) {
                if (data.getCompanyIDPk().equals(Configs.COMPANY_ID)){
                    Glide.with(this).load(data.getComDocLogo()).into(ivLogo);
                }
            }
        }

    }

    private void getTitleForm() {
        // The dialog stays up until the callback ends, where it is dismissed on every path.
        dialogLoading.show();
        // The timeout is 10 * 60 * 1000 = 600000 ms, which is ten minutes. The form id is fixed at
        // "2", and the language comes from the theme setting.
        Builders.Any.M ion = (Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL)).setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.GET_TITLE_FORM)
                .setMultipartParameter("memo_form_id", "2")
                .setMultipartParameter("language", getThemeLanguage());
        ion.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(final Exception e, String result) {
                // A null exception only means the request itself completed; whether the server
                // accepted it is decided by the echoed command below.
                if (e == null) {
                    Log.e("Tag json", HttpRequest.GET_TITLE_FORM + "->>" + result);
                    CommandTitle responseData = new GsonBuilder().serializeNulls().create().fromJson(result, CommandTitle.class);
                    // The server echoes the requested command on success; any other command value
                    // means failure, and its message is shown to the user and logged as an error.
                    if (responseData.getCommand().equals(HttpRequest.GET_TITLE_FORM)) {
                        // Only the first Title in the data list is displayed.
                        Title data = responseData.getData().get(0);
                        setView(data);
                        setAppLog(responseData.getCommand() + ":" + Configs.Success, RequestFormExampleActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(responseData.getMessage(),0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(responseData.getCommand() + ":" + Configs.Error, RequestFormExampleActivity.this.toString(), Configs.USERNAME);
                    }
                } else {
                    // Transport failures show a generic error string and, unlike the server-error
                    // branch, write no app log entry.
                    showAlertDialog(getResources().getString(R.string.error),0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                }
                // Dismissing here, after both branches, keeps the dialog from staying open
                // whatever the outcome.
                dialogLoading.dismiss();
            }
        });
    }

    /**
     * Looks up every view used later; it must run before setView, setThemeColor and the logo load
     * touch these fields.
     */
    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollviewfrom);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);

        txtDeparment = findViewById(R.id.text_deparment);

        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);

        // imageView34 holds the company logo and textView37 the memo number.
        ivLogo = findViewById(R.id.imageView34);
        txtMemono = findViewById(R.id.textView37);
        txtDate = findViewById(R.id.txt_date);
        txtFrom = findViewById(R.id.txt_from);
        txtFromat = findViewById(R.id.txt_format);
        txtTo = findViewById(R.id.txt_to);
        txtConcurred = findViewById(R.id.txt_concurred);
        txtCC = findViewById(R.id.txt_cc);
        txtBCC = findViewById(R.id.txt_bcc);
        txtSubject = findViewById(R.id.txt_subject);
        txtForm = findViewById(R.id.txt_form);
        txtType = findViewById(R.id.txt_type);
        txtDetail = findViewById(R.id.txt_detail);
        txtYourName = findViewById(R.id.txt_your_name);
        txtYourPos = findViewById(R.id.txt_your_pos);
    }

    /**
     * Click and scroll listeners are attached here, so home only responds after a successful
     * load; back is also registered in bindView and responds before any reply arrives.
     */
    private void setView(Title data) {
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        // Hide the home button while scrolling down, show it again when scrolling up
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Equal old and new positions change nothing. The visibility checks stop the
                // animation from replaying on every scroll event in the same direction.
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
        // The department label uses the same company selection rule as the logo in getUserData.
        if (isBuildTypeAis()){
            txtDeparment.setText(commandLogin.getCompanyInfo().getComName());
        }else {
            for (CompanyLogin comInfoContact : commandLogin.getCompany()) {
                if (comInfoContact.getCompanyIDPk().equals(Configs.COMPANY_ID)){
                    txtDeparment.setText(comInfoContact.getCompanyName());
                }
            }
        }
        // Values are copied straight from the Title getters. getFrom also fills the "your name"
        // field below.
        txtMemono.setText(data.getmemoNo());
        txtDate.setText(data.getcreatedDate());
        txtFrom.setText(data.getFrom());
        txtTo.setText(data.getto());
        txtConcurred.setText(data.getconcurred());
        txtCC.setText(data.getcc());
        txtBCC.setText(data.getbcc());
        txtSubject.setText(data.getsubject());
        txtForm.setText(data.getform());
        txtFromat.setText(data.getFormat());
        txtType.setText(data.gettype());
        txtDetail.setText(data.getdetail());
        txtYourName.setText(data.getFrom());
        txtYourPos.setText(data.getfromPosition());
    }

    /**
     * Applies one of two fixed palettes, chosen by build type, to the status bar, back icon, FAB
     * background, app bar and its title.
     */
    private void setThemeColor() {
        if (isBuildTypeAis()) {
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
            // The flag tells the shared base-class FAB setup which build variant is active.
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
        // Back and edit both leave the screen through onBackPressed, while the floating home
        // button calls goHome instead.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.fabBtn:
                goHome();
                break;
            case R.id.btn_edit:
                onBackPressed();
                break;
        }
    }

    /**
     * It must be created before getTitleForm runs, because that method shows the dialog
     * immediately.
     */
    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
