/*
 * Shows a read-only sample of a committee memo in the same sequence as the advance sample, but
 * requests memo_form_id "4". onCreate binds views, reads the saved login for the logo, sends the
 * title request and applies the palette. The callback passes the first Title to setView, which
 * also installs the click and scroll listeners. The back and home buttons therefore respond only
 * after a successful reply. While scrolling, the home button's own visibility is the state that
 * decides whether it shrinks away or grows back.
 */
package com.renralin.memo.MenuCreateMemo.CommitteeForm;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;

public class CommitteeFormExampleActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatImageView btnBack;
    private RelativeLayout blockCC;
    private TextView txtDeparment,txtMemono,txtDate,txtFrom,txtFromat,textAgree,txtTo,txtConcurred,txtCC,txtBCC,txConfirmPayment,txtSubject,txtForm,txtType,txtSubType,txtAdvanceNo,txtDetail,txtYourName,txtYourPos,tvFyi;
    private NestedScrollView scrollView;
    private AppCompatImageView fabIcon,fabBg;
    private Animation scaleUp ,scaleDown;
    private RelativeLayout btnHome;
    private DialogProgressBar dialogLoading;
    private SharedPreferences sharedPreferences;
    private ImageView ivLogo;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private ArrayList<String> uriArrayList =new ArrayList<>();
    private ArrayList<String> arrayListPast=new ArrayList<>();
    private CommandLogin commandLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee_form_example);
        // The dialog must exist before getTitleForm shows it. Preferences and views must exist
        // before getUserData and setThemeColor read them.
        createProgressDialog();
        sharedPreferences = getSharedPreferences("memo_prefs", 0);
        bindView();
        getUserData();
        getTitleForm();
        setThemeColor();


    }

    /**
     * Picks the logo the same way as the company name in setView. One build type uses the company
     * info record; the other uses the entry whose id equals Configs.COMPANY_ID, where a later
     * match replaces an earlier one and no match loads nothing.
     */
    private void getUserData(){
        commandLogin = new GsonBuilder().serializeNulls().create()
                .fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        if (isBuildTypeAis()) {
            Glide.with(CommitteeFormExampleActivity.this).load(commandLogin.getCompanyInfo().getComDocLogo()).into(ivLogo);
        } else {
            for (CompanyLogin companyLogin:commandLogin.getCompany())
            {
                if(companyLogin.getCompanyIDPk().equals(Configs.COMPANY_ID)){
                    Glide.with(CommitteeFormExampleActivity.this).load(companyLogin.getComDocLogo()).into(ivLogo);
                }
            }
        }
    }

    /**
     * Sends the title request with a ten-minute timeout, given in milliseconds. Every branch of
     * the callback ends by dismissing the loading dialog.
     */
    private void getTitleForm(){
        dialogLoading.show();
        new Connection().certificate(CommitteeFormExampleActivity.this).build(CommitteeFormExampleActivity.this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command",  HttpRequest.GET_TITLE_FORM)
                .setMultipartParameter("memo_form_id","4")
                .setMultipartParameter("language",getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String json) {
                        if (e == null) {
                            // Logs the raw reply at error level before parsing, only when no
                            // exception occurred.
                            Log.e("Tag json",HttpRequest.GET_TITLE_FORM+"->>"+json);

                            CommandTitle commandTitle = new GsonBuilder().serializeNulls().create()
                                    .fromJson(json, CommandTitle.class);
                            // A reply whose command does not echo the request is treated as a
                            // server error, and its message is shown.
                            if (commandTitle.getCommand().equals(HttpRequest.GET_TITLE_FORM)) {
                                // Only the first element is used, so a matching reply must carry
                                // at least one item.
                                Title title = (Title) commandTitle.getData().get(0);
                                setView(title);
                                setAppLog(commandTitle.getCommand() + ":" + Configs.Success, CommitteeFormExampleActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandTitle.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(commandTitle.getCommand() + ":" + Configs.Error, CommitteeFormExampleActivity.this.toString(), Configs.USERNAME);
                            }

                        } else {


                            // A transport failure shows the generic error string and writes no app
                            // log entry.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }
                        // Sits after both branches so the dialog closes on every outcome.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Caches view references and loads the scale animations that the scroll listener plays on the
     * home button.
     */
    private void bindView() {

        btnBack = (AppCompatImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        scrollView=(NestedScrollView) findViewById(R.id.scrollviewfrom);
        btnHome=(RelativeLayout) findViewById(R.id.fabBtn);
        fabIcon=(AppCompatImageView) findViewById(R.id.iv_fab_icon);
        fabBg =(AppCompatImageView) findViewById(R.id.iv_bg_fab);
        appBar =(AppBarLayout)findViewById(R.id.appbar);
        appBarTitle=(TextView)findViewById(R.id.appbar_title);
        txtDeparment=(TextView) findViewById(R.id.text_deparment);
        scaleUp = AnimationUtils.loadAnimation(this,R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this,R.anim.scale_down);


        ivLogo =(ImageView) findViewById(R.id.imageView34);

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
        txtBCC =(TextView) findViewById(R.id.txt_bcc);
        //layout7
        txtSubject =(TextView) findViewById(R.id.txt_subject);
        //layout8
        txtForm =(TextView) findViewById(R.id.txt_form);
        //layout9
        txtType =(TextView) findViewById(R.id.txt_type);

        //layout10
        txtDetail =(TextView) findViewById(R.id.txt_detail);
        //layout11
        txtYourName =(TextView) findViewById(R.id.txt_your_name);
        txtYourPos =(TextView) findViewById(R.id.txt_your_pos);
        textAgree =(TextView) findViewById(R.id.text_agree);
        tvFyi =(TextView) findViewById(R.id.tv_fyi);
        // This row is hidden by setView when the memo has no CC value.
        blockCC =(RelativeLayout) findViewById(R.id.block_cc);


    }
    /**
     * Wires the listeners and fills the labels. It runs only from a successful reply, so no click
     * or scroll handling exists before that, except back, which bindView also registers.
     */
    @SuppressLint("SetTextI18n")
    private void setView(Title title){
        btnBack.setOnClickListener(this);

        btnHome.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: moving from oldScrollY 120 to scrollY 180 scrolls down, so a visible
                // button shrinks and is hidden. The visibility checks make later downward events
                // do nothing until an upward scroll shows it again.
                if(scrollY>oldScrollY&& btnHome.getVisibility()==View.VISIBLE){
                    //scroll down
                    btnHome.startAnimation(scaleDown);
                    btnHome.setVisibility(View.GONE);
                }else if(scrollY<oldScrollY && btnHome.getVisibility()==View.GONE){
                    //scroll up
                    btnHome.startAnimation(scaleUp);
                    btnHome.setVisibility(View.VISIBLE);
                }
            }
        });

        // The last company whose id equals Configs.COMPANY_ID names the department. If none
        // matches, the label keeps its layout text.
        if (isBuildTypeAis()) {
            txtDeparment.setText(commandLogin.getCompanyInfo().getComName());
        } else {
            for (CompanyLogin companyLogin:commandLogin.getCompany()) {
                if(companyLogin.getCompanyIDPk().equals(Configs.COMPANY_ID)){
                    txtDeparment.setText(companyLogin.getCompanyName());
                }
            }
        }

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
        txtType.setText( title.gettype());
        txtDetail.setText(title.getdetail());
        txtYourName.setText( title.getFrom());
        txtYourPos.setText(title.getfromPosition());
        // due time
        textAgree.setText("3 "+getResources().getString(R.string.day));
        // The FYI note is the localized text wrapped in parentheses.
        tvFyi.setText("("+getString(R.string.text_fyi_app)+")");

        // A null or empty CC hides the whole CC row. A value made only of spaces is not empty
        // here, so it keeps the row visible.
        if (title.getcc() == null || title.getcc().equalsIgnoreCase("")) {
            blockCC.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses one palette by build type for the status bar, back icon, FAB background, app bar and
     * title. setViewFabByAis gets the same flag.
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


    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_edit:
                onBackPressed();
                break;
            // Reached only after setView has registered the home button with this listener.
            case R.id.fabBtn:
                goHome();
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
