/*
 * Shows a read-only sample of a memo form, filling the layout with title data fetched from the
 * server for memo form id "1" and adding the company name and logo from the login data saved in
 * shared preferences. onCreate creates the loading dialog, binds the views, reads the login,
 * starts the request and applies the theme, in that order, because each step uses fields the
 * earlier ones set. The request is asynchronous, and its callback calls setView, which fills the
 * text views and only then attaches the click and scroll listeners. The back button returns to the
 * previous screen and the floating button goes home.
 */
package com.renralin.memo.MenuCreateMemo.FinancialForm;

import android.content.SharedPreferences;
import android.os.Bundle;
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

public class FnancialFormexamppleActivity extends BaseActivity implements View.OnClickListener {

    private AppBarLayout appBar;
    private AppCompatImageView fabBg, btnBack, fabIcon;
    private NestedScrollView scrollView;
    private RelativeLayout btnHome;
    /**
     * Loaded once in bindView and reused by the scroll listener to shrink the home button away or
     * grow it back.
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
            txtAmount,
            txtForm,
            txtConcurred,
            txtDudget,
            txtType,
            txtCC, txtBCC, txtAdvanceNo, txConfirmPayment, txtDetail;
    private ImageView ivLogo;
    private SharedPreferences sharedPreferences;
    /**
     * Parsed from the stored login JSON in getUserData, and read again by setView for the company
     * name, so it must be set before the title request completes.
     */
    private CommandLogin commandLogin;
    private TextView txtPos;
    /**
     * Created first in onCreate because getTitleForm shows it at once and the request callback
     * dismisses it.
     */
    private DialogProgressBar dialogLoading;
    private TextView txtFromat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fnancialfromexampple);
        createProgressDialog();
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        bindView();
        getUserData();
        getTitleForm();
        setThemeColor();
    }

    private void getUserData() {
        // Reads the login saved under "login" in "memo_prefs", which must already exist because
        // both branches below dereference the parsed object.
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        // In the Ais build the logo comes from the single company info, and otherwise from the
        // company list entry whose id equals Configs.COMPANY_ID.
        if (isBuildTypeAis()) {
            Glide.with(FnancialFormexamppleActivity.this).load(commandLogin.getCompanyInfo().getComDocLogo()).into(ivLogo);
        } else {

            // Every entry is checked without breaking, so if several share the id the last one's
            // logo is loaded, and if none matches the image view keeps what the layout gave it.
            for (CompanyLogin model : commandLogin.getCompany()) {
                if (model.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                    Glide.with(FnancialFormexamppleActivity.this).load(model.getComDocLogo()).into(ivLogo);
                }
            }
        }
    }

    private void getTitleForm() {
        // The dialog stays up until the callback dismisses it after either outcome.
        dialogLoading.show();
        new Connection().certificate(FnancialFormexamppleActivity.this).build(FnancialFormexamppleActivity.this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_TITLE_FORM)
                .setMultipartParameter("memo_form_id", "1")
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            CommandTitle command = new GsonBuilder().serializeNulls().create().fromJson(result, CommandTitle.class);
                            // The server echoes the command back. Only a matching echo counts as
                            // success, and any other reply shows the server's message and writes
                            // an error log entry.
                            if (command.getCommand().equals(HttpRequest.GET_TITLE_FORM)) {
                                // Only the first entry of the data list is shown, so a successful
                                // reply must carry at least one title.
                                Title title = command.getData().get(0);
                                setView(title);
                                setAppLog(command.getCommand() + ":" + Configs.Success, FnancialFormexamppleActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, FnancialFormexamppleActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // A transport failure shows the generic error string and, unlike the
                            // branches above, writes no app log entry.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Runs after every branch, so the loading dialog closes whether the load
                        // succeeded or failed.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Must run before getUserData and setThemeColor, which use ivLogo, btnBack, fabBg, appBar and
     * appBarTitle.
     */
    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollviewfinancialfrom);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);


        ivLogo = findViewById(R.id.imageView34);
        txtPos = findViewById(R.id.textView27);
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
        txtAmount = findViewById(R.id.txt_amount);
        txtDudget = findViewById(R.id.txt_budget);
        txtDetail = findViewById(R.id.txt_detail);
        txtYourName = findViewById(R.id.txt_your_name);
        txtYourPos = findViewById(R.id.txt_your_pos);
    }

    private void setView(Title title) {
        // The listeners are attached here rather than in bindView, so home and the scroll
        // behaviour work only after a successful title load. Back is also registered in bindView.
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down hides the home button and scrolling up shows it again. The
                // visibility checks keep the animation from restarting on each scroll event while
                // the button is already hidden or shown, and an unchanged scrollY does nothing.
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



        // Uses the same company choice as getUserData, here putting the company name into txtPos,
        // and again the last matching list entry wins.
        if (isBuildTypeAis()){
            txtPos.setText(commandLogin.getCompanyInfo().getComName());
        }else{
            for (CompanyLogin model : commandLogin.getCompany()) {
                if (model.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                    txtPos.setText(model.getCompanyName());
                }
            }
        }
        // Each text view takes one Title field, and the "from" value fills both txtFrom and
        // txtYourName.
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
        txtAmount.setText(title.getamount());
        txtDudget.setText(title.getbudget());
        txtDetail.setText(title.getdetail());
        txtYourName.setText(title.getFrom());
        txtYourPos.setText(title.getfromPosition());
    }

    /**
     * Both branches color the same views. The status bar and the app bar share MENU_BG_TOP, and
     * the boolean passed to setViewFabByAis matches the branch taken.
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
        // Only btn_back and fabBtn reach here, since setView gives this listener to those two
        // views alone.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.fabBtn:
                goHome();
                break;
        }
    }

    //progressBar
    private void createProgressDialog() {
        // Built before any request so that getTitleForm can show it right away.
        dialogLoading = new DialogProgressBar(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
