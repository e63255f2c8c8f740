/*
 * Shows a read-only sample of a memo form, filled from server title data for memo form id "2"
 * along with the company name and logo taken from the stored login. onCreate creates the loading
 * dialog, binds the views, parses the login, sends the request and colors the views, and each step
 * relies on fields set before it. When the asynchronous reply succeeds, setView writes each title
 * field into its text view and then attaches the click and scroll listeners. The back and edit ids
 * both go back, and the floating button goes home.
 */
package com.renralin.memo.MenuCreateMemo.NonFinancialForm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

import java.util.ArrayList;

public class FormExampleActivity extends BaseActivity implements View.OnClickListener {

    private AppBarLayout appBar;
    private AppCompatImageView fabBg, btnBack, fabIcon;
    private NestedScrollView scrollView;
    private RelativeLayout btnHome;
    /**
     * Loaded in bindView and used by the scroll listener when the home button is hidden or shown.
     */
    private Animation scaleUp, scaleDown;

    private TextView appBarTitle;
    private TextView txtSubject,
            txtSubType,
            txtFrom,
            txtTo,
            txtYourName,
            txtYourPos,
            txtMemono,
            txtDate,
            txtForm,
            txtConcurred,
            txtType,
            txtCC, txtBCC, txtAdvanceNo, txConfirmPayment, txtDetail;
    private ImageView ivLogo;

    private SharedPreferences sharedPreferences;
    /**
     * Filled by getUserData before the request starts, and read by setView when the reply arrives
     * to pick the company name.
     */
    private CommandLogin commandLogin;
    /**
     * Must exist before getTitleForm runs, because that method shows it before sending the
     * request.
     */
    private DialogProgressBar dialogLoading;
    private TextView txtFromat;
    /**
     * Receives the company name in setView, in the spot the financial example screen fills through
     * txtPos.
     */
    private TextView txtDeparment;
    private ArrayList<String> uriArrayList = new ArrayList<>();
    private ArrayList<String> arrayListPast = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fromexmple);
        createProgressDialog();
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        bindView();
        getUserData();
        getTitleForm();

        setThemeColor();
    }

    private void getUserData() {
        // Expects a login JSON saved earlier under "login" in "memo_prefs", because the branches
        // below call methods on the parsed result.
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        // The Ais build takes the logo from the one company info, and other builds search the
        // company list for Configs.COMPANY_ID.
        if (isBuildTypeAis()) {
            Glide.with(FormExampleActivity.this).load(commandLogin.getCompanyInfo().getComDocLogo()).into(ivLogo);
        } else {

            // The loop never breaks, so the last matching entry decides the logo, and with no
            // match the layout's own image stays.
            for (CompanyLogin model : commandLogin.getCompany()) {
                if (model.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                    Glide.with(FormExampleActivity.this).load(model.getComDocLogo()).into(ivLogo);
                }
            }
        }
    }

    private void getTitleForm() {
        // Remains visible until the callback closes it, after either outcome.
        dialogLoading.show();
        new Connection().certificate(FormExampleActivity.this).build(FormExampleActivity.this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_TITLE_FORM)
                .setMultipartParameter("memo_form_id", "2")
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            // Logs the raw reply under "Tag json" before parsing, so the server
                            // text is visible even when the reply is not a success.
                            Log.e("Tag json", HttpRequest.GET_TITLE_FORM + "->>" + result);
                            CommandTitle command = new GsonBuilder().serializeNulls().create().fromJson(result, CommandTitle.class);
                            // Success means the reply repeats the requested command. Any other
                            // command value shows the server's message and logs an error entry.
                            if (command.getCommand().equals(HttpRequest.GET_TITLE_FORM)) {
                                // Only index 0 is used, so a matching reply must hold at least one
                                // title.
                                Title title = command.getData().get(0);
                                setView(title);
                                setAppLog(command.getCommand() + ":" + Configs.Success, FormExampleActivity.this.toString(), Configs.USERNAME);

                            } else {
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, FormExampleActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // A network or transport exception shows only the generic error text,
                            // and no app log entry is written here.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Reached after every branch, so the dialog always closes once the
                        // callback has run.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Runs before getUserData, setView and setThemeColor, which all use the views found here.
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


    private void setView(Title title) {
        // Listeners are set only when a title loads successfully, so before that, or after a
        // failed load, home and scrolling have no effect from this class. Back is also
        // registered in bindView, so it always responds.
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A larger scrollY means the content moved down, which hides the home button, and
                // a smaller one shows it. Checking the visibility first keeps each animation to
                // one run per direction change, and an equal scrollY leaves the button as it is.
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


        // Picks the company name the same way getUserData picks the logo, writing it into
        // txtDeparment.
        if (isBuildTypeAis()) {
            txtDeparment.setText(commandLogin.getCompanyInfo().getComName());
        } else {
            for (CompanyLogin model : commandLogin.getCompany()) {
                if (model.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                    txtDeparment.setText(model.getCompanyName());
                }
            }
        }
        // Copies the title fields into the layout, and the "from" value is shown both as the
        // sender and as the signer's name.
        txtMemono.setText(title.getmemoNo());
        txtDate.setText(title.getcreatedDate());
        txtFrom.setText(title.getFrom());
        txtTo.setText(title.getto());
        txtConcurred.setText(title.getconcurred());
        txtCC.setText(title.getcc());
        txtBCC.setText(title.getbcc());
        txtSubject.setText(title.getsubject());
        txtForm.setText(title.getform());
        txtFromat.setText(title.getFormat());
        txtType.setText(title.gettype());
        txtDetail.setText(title.getdetail());
        txtYourName.setText(title.getFrom());
        txtYourPos.setText(title.getfromPosition());
    }

    /**
     * Chooses the ThemeColorAis or ThemeColor palette by build type. The status bar and app bar
     * both take MENU_BG_TOP, and setViewFabByAis gets the matching boolean.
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

    @Override
    public void onClick(View v) {
        // The btn_edit case behaves exactly like btn_back, and fabBtn leads home.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_edit:
                onBackPressed();
                break;
            case R.id.fabBtn:
                goHome();
                break;
        }
    }

    //progressBar
    private void createProgressDialog() {
        // Made before the first request so that getTitleForm can show it at once.
        dialogLoading = new DialogProgressBar(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
