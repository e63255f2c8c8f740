/*
 * Shows a read-only sample of an advance memo. On creation it reads the saved login to choose the
 * company logo and name, then posts a multipart request for form title data with memo_form_id "3".
 * It fills the labels from the first Title in the reply. The request is asynchronous, so the
 * palette is applied at once and the labels stay empty until the callback runs. onCreate keeps a
 * fixed order because later steps use the dialog, preferences and views that earlier steps create.
 */
package com.renralin.memo.MenuCreateMemo.AdvanceForm;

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

public class AdvanceFormexample extends BaseActivity implements View.OnClickListener {

    private AppCompatImageView btnBack;
    private TextView txtMemono,txtDate,txtFrom,txtFromat,txtTo,txtConcurred,txtCC,txConfirmPayment,txtSubject,txtForm,txtType,txtSubType,txtAdvanceNo,txtAmount,txtDudget,txtDetail,txtYourName,txtYourPos,txtPos;
    private NestedScrollView scrollView;
    private AppCompatImageView fabIcon,fabBg;
    private Animation scaleUp ,scaleDown;
    private RelativeLayout btnHome;
    private DialogProgressBar dialogLoading;
    private SharedPreferences sharedPreferences;
    private ImageView ivLogo;
    private Bundle bundle;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    /**
     * Parsed in getUserData and read again in setView to pick the company name, so it must be set
     * before the response callback fills the view.
     */
    private CommandLogin commandLogin;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advancefromexample);
        // The dialog is created first because getTitleForm shows it at once. Preferences and bound
        // views must likewise exist before getUserData and setThemeColor use them.
        createProgressDialog();
        sharedPreferences = getSharedPreferences("memo_prefs", 0);
        bindView();
        getUserData();
        getTitleForm();
        setThemeColor();


    }

    /**
     * Loads the logo into ivLogo from the stored login. One build type takes the single company
     * info record; the other scans the company list for entries whose id equals
     * Configs.COMPANY_ID. If none matches, no image is requested; if several match, each later
     * load targets the same view.
     */
    private void getUserData(){
        // If no login was stored, the empty default string is parsed and the result is
        // dereferenced right away, so this screen expects a saved login.
        commandLogin = new GsonBuilder().serializeNulls().create()
                .fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        if (isBuildTypeAis()) {
            Glide.with(AdvanceFormexample.this).load(commandLogin.getCompanyInfo().getComDocLogo()).into(ivLogo);
        } else {
            for (CompanyLogin companyLogin:commandLogin.getCompany())
            {
                if(companyLogin.getCompanyIDPk().equals(Configs.COMPANY_ID)){
                    Glide.with(AdvanceFormexample.this).load(companyLogin.getComDocLogo()).into(ivLogo);
                }
            }
        }
    }

    /**
     * Shows the loading dialog and sends the title request. The callback either fills the view or
     * shows an alert, and in every case it ends by dismissing the dialog.
     */
    private void getTitleForm(){
        dialogLoading.show();
        new Connection().certificate(AdvanceFormexample.this).build(AdvanceFormexample.this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command",  HttpRequest.GET_TITLE_FORM)
                .setMultipartParameter("memo_form_id","3")
                .setMultipartParameter("language",getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String json) {
                        // A null exception means a body arrived. The command echoed in the reply
                        // is then compared with the requested command to tell real data from a
                        // server error message.
                        if (e == null) {

                            CommandTitle commandTitle = new GsonBuilder().serializeNulls().create()
                                    .fromJson(json, CommandTitle.class);
                            if (commandTitle.getCommand().equals(HttpRequest.GET_TITLE_FORM)) {
                                // Only the first data element is used, cast to Title, so a
                                // matching reply must carry at least one item.
                                Title title = (Title) commandTitle.getData().get(0);
                                setView(title);
                                setAppLog(commandTitle.getCommand() + ":" + Configs.Success, AdvanceFormexample.this.toString(), Configs.USERNAME);
                            } else {
                                // The server message is shown with an empty dismiss listener, so
                                // closing it leaves the labels blank.
                                showAlertDialog(commandTitle.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(commandTitle.getCommand() + ":" + Configs.Error, AdvanceFormexample.this.toString(), Configs.USERNAME);
                            }

                        } else {


                            // Transport failures show a generic error string instead of a server
                            // message, and no app log entry is written.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }
                        // Placed after both branches so the dialog closes on success, on an error
                        // command and on a failed request.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Caches view references once. Every TextView must be bound here before setView writes to it.
     */
    private void bindView() {

        btnBack = (AppCompatImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        scrollView=(NestedScrollView) findViewById(R.id.scrollviewfromadvance);
        btnHome=(RelativeLayout) findViewById(R.id.fabBtn);
        fabIcon=(AppCompatImageView) findViewById(R.id.iv_fab_icon);
        fabBg =(AppCompatImageView) findViewById(R.id.iv_bg_fab);
        appBar =(AppBarLayout)findViewById(R.id.appbar);
        appBarTitle=(TextView)findViewById(R.id.appbar_title);
        btnHome=(RelativeLayout) findViewById(R.id.fabBtn);
        scaleUp = AnimationUtils.loadAnimation(this,R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this,R.anim.scale_down);


        ivLogo =(ImageView) findViewById(R.id.imv_logo);
        txtPos =(TextView) findViewById(R.id.textView27);
        txtMemono =(TextView) findViewById(R.id.textView37);
        //layout1
        txtDate =(TextView) findViewById(R.id.txt_date);
        //layout2
        txtFrom =(TextView) findViewById(R.id.txt_from);
        txtFromat =(TextView) findViewById(R.id.txt_format);
        //layout3
        txtTo =(TextView) findViewById(R.id.txt_to);
        //layout4
        txtConcurred =(TextView) findViewById(R.id.txt_concurred);
        //layout5
        txtCC =(TextView) findViewById(R.id.txt_cc);
        //layout6
        txConfirmPayment =(TextView) findViewById(R.id.tx_confirm_payment);
        //layout7
        txtSubject =(TextView) findViewById(R.id.txt_subject);
        //layout8
        txtForm =(TextView) findViewById(R.id.txt_form);
        //layout9
        txtType =(TextView) findViewById(R.id.txt_type);
        txtSubType =(TextView) findViewById(R.id.txt_sub_type);
        txtAdvanceNo =(TextView) findViewById(R.id.txt_advance_no);
        txtAmount =(TextView) findViewById(R.id.txt_amount);
        txtDudget =(TextView) findViewById(R.id.txt_budget);
        //layout10
        txtDetail =(TextView) findViewById(R.id.txt_detail);
        //layout11
        txtYourName =(TextView) findViewById(R.id.txt_your_name);
        txtYourPos =(TextView) findViewById(R.id.txt_your_pos);


    }
    private void setView(Title title){
        // The back button listener is also registered in bindView, so it responds before any
        // reply arrives. The home button is hidden on this screen.
        btnBack.setOnClickListener(this);
        btnHome.setVisibility(View.GONE);
        if (isBuildTypeAis()) {
            txtPos.setText(commandLogin.getCompanyInfo().getComName());
        } else {
            // Uses the same matching as getUserData. The last company whose id equals
            // Configs.COMPANY_ID sets txtPos; if none matches, the label keeps its layout text.
            for (CompanyLogin companyLogin:commandLogin.getCompany()) {
                if(companyLogin.getCompanyIDPk().equals(Configs.COMPANY_ID)){
                    txtPos.setText(companyLogin.getCompanyName());
                }
            }
        }
        txtMemono.setText(title.getmemoNo());
        txtDate.setText(title.getcreatedDate());
        txtFrom.setText(title.getFrom());
        txtTo.setText(title.getto());
        txtConcurred.setText(title.getconcurred());
        txtCC.setText(title.getcc());
        txConfirmPayment.setText(title.getconfirmPayment());
        txtSubject.setText(title.getsubject());
        txtForm.setText(title.getform());
        txtFromat.setText(title.getFormat());
        txtType.setText( title.gettype());
        txtSubType.setText(title.getsubType());
        txtAdvanceNo.setText(title.getadvanceNo());
        txtAmount.setText(title.getamount());
        txtDudget.setText(title.getbudget());
        txtDetail.setText(title.getdetail());
        // The name line reuses the Title's From value, so it shows the same text as txtFrom.
        txtYourName.setText( title.getFrom());
        txtYourPos.setText(title.getfromPosition());




    }

    /**
     * Chooses one of two palettes by build type and applies it to the status bar, back icon, FAB
     * background, app bar and title. setViewFabByAis gets the same flag.
     */
    private void setThemeColor() {
        if(isBuildTypeAis()){
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter( ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
            setViewFabByAis(this, true);
        }else{
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter( ThemeColor.BACK);
            fabBg.setColorFilter(ThemeColor.FAB);
            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);
            setViewFabByAis(this, false);
        }
    }


    /**
     * Only the back button is registered with this listener, so just that id is handled.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btn_back:
                onBackPressed();
                break;

        }
    }

    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
