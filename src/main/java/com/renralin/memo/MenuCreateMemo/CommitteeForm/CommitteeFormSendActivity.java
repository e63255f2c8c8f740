/*
 * Shows a read-only preview of a committee memo assembled on an earlier screen, then uploads it.
 * onCreate reads the "data" bundle, binds the views, applies one of two colour palettes and loads
 * the stored login. getDate then copies the bundle values into fields and setViewDate renders
 * them, so these calls must run in that order. The same fields later become multipart parameters:
 * saveDraftMemo stores a draft, while InertMemo, conFirmRevise and setInserFromDraft send the
 * memo, chosen by bundle flags in showDialogSend. Attachments live in two lists, one for display
 * and one for upload, and sendInput supplies an optional signature path.
 */
package com.renralin.memo.MenuCreateMemo.CommitteeForm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.GalleryActivity;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.CompanyLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.signature.dialog.DialogSignature;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.FileUtils;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.GsonBuilder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import com.renralin.memo.MainActivity;
import com.renralin.memo.draftmemo.DraftMemoActivity;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import java.io.File;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.MenuCreateMemo.Model.CommandUpdate;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.koushikdutta.ion.builder.Builders;

/*
 * Committee send screen: view binding, theme colours, reading the incoming bundle,
 * filling the labels, adding attached files and handling clicks.
 */
public class CommitteeFormSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {

    /**
     * Opened on the "memo_prefs" file in onCreate. getUserData reads the "login" JSON from it, so
     * it must be assigned before that call runs.
     */
    private SharedPreferences sharedPreferences;
    private DialogSignature dialogSignature;

    private Context context;
    private AppBarLayout appBar;
    /**
     * Progress dialog created first in onCreate. Each of the four upload methods shows it before
     * building its request, and the response callback dismisses it on success, on a server error
     * and on a network error alike.
     */
    private DialogProgressBar dialogLoading;
    /**
     * BntView is the edit button that bindView hides during a revise. fabBg receives the theme
     * colour filter, and fabIcon is only looked up.
     */
    private AppCompatImageView btnBack, BntView, fabIcon, fabBg;
    private TextView appBarTitle;
    private NestedScrollView scrollView;
    private ImageView imageViewLine, ivLogo;
    /**
     * Both animations are loaded in bindView from the scale_up and scale_down resources.
     */
    private Animation scaleUp;
    private Animation scaleDown;
    /**
     * btnHome, relaBackToEdit and relaSend send their clicks to onClick. layout_amount, layout_cc
     * and layout_bcc have their visibility changed only for the Ais build type, in setView.
     */
    private RelativeLayout btnHome, layout_amount, layout_cc, layout_bcc, relaBackToEdit, relaSend;

    /**
     * Container that addViewFile appends one inflated thumbnail view to for each attachment. It
     * sits inside horiviewimage, which setViewDate hides when there are no attachments.
     */
    private LinearLayout ViewiImage;
    private HorizontalScrollView horiviewimage;

    /**
     * Labels filled by setViewDate and getUserData. txtAmount, confidential, textAgree and
     * tvWatermark02 show text built from bundle values and resources rather than a plain copy of
     * one value.
     */
    private TextView txtDate, txtYourmanesummary, txtTo, txtPast, txtCC, txtBCC, txtYoumane, txtYouPositon, txtMemono, confidential, textAgree,
            txtFrom, txtType, txtDetail, txtDeparmant, txtFormat,tvWatermark02,
            txtAttach, txtPrelist, tvFyi, txtAmount, txtBudget;
    /**
     * Used only in setViewDate, and only when the amount type is "1" and the currency is one of
     * the three recognised codes.
     */
    private DecimalFormat format;

    /**
     * Logged-in user from getUserLogin. Its employee id is sent as employee_id in every request
     * this screen makes, and its name goes into the watermark.
     */
    private Login user;
    /**
     * Parsed login record. The non-Ais logo and department lookups walk its company list and
     * compare each company id with Configs.COMPANY_ID.
     */
    private CommandLogin commandLogin;

    /**
     * Values copied from the bundle in getDate and sent largely as read. The exceptions are
     * Detail, whose newlines become <br/> in setViewDate; memoAmount and currency, which are reset
     * to "0" and "thb" when no recognised amount applies; memoId, which showDialogBackToEdit can
     * change; and the display strings To_list, Past, CC and BCC, which are built by joining lists.
     * CCjsonSend keeps its "" default when the bundle holds "{}".
     */
    private String dateTime, MemonoName, memoNo, memoNoId, memoFormatId, memoFormatName,
            preListStatus, preListId, preList, Type, typeJsonSend, Detail, To, Past,
            To_list, ToApproved, ToApprovedStatus, Position,
            CC, BCC, CCjsonSend = "", BCCjsonSend = "", toJsonSend, formId, memoId,
            fromName, from_type, Deparment, memoBudget, memoAmount = "", revise,
            FYIID = "", tvFYI = "", FYIID2 = "", tvFYI2 = "", typeAmountNo = "";

    /**
     * show_company, company_logo and show_company_name control the Ais logo and department
     * display. agreeDay is shown with a day suffix and also sent as agree_day. currency holds a
     * lower-case code that is compared with thb, usd and eur.
     */
    private String currency = "", currencyId = "", show_company,  company_logo, show_company_name ,agreeDay;

    private ArrayList<String> To_ = new ArrayList<>();
    /**
     * Every attachment URI in arrival order, including URIs that FileUtils cannot resolve to a
     * path. The whole list goes to GalleryActivity, so thumbnail index i opens entry i.
     */
    private ArrayList<Uri> imageView = new ArrayList<>();
    //Image File
    private ArrayList<Uri> imageGallery;

    /**
     * Holds the "datepast" list. getDate builds the Past display from the same key through a
     * separate local list.
     */
    private ArrayList<String> arrayListPast = new ArrayList<>();

    /**
     * Concurred-employee JSON read from EmployeePast and sent unchanged as concurred_employee.
     */
    private String  pastJsonSend;
    /**
     * The first datepast entry, without the secretary prefix, when that entry is non-empty. It is
     * shown as the sender and signer when from_type is committee, and it stays null if the first
     * entry is empty.
     */
    private String PastNoSecretary;
    /**
     * The nested "data" bundle from the launching intent. Every setup step and both dialog
     * handlers read their flags and values from it.
     */
    private Bundle bundle;
    /**
     * File path of the drawn signature, stored by sendInput. An empty value selects the upload
     * branches without an attach_file_signture part, and the cancel path in showDialogSend resets
     * it to empty before sending.
     */
    private String imagePathSignature = "";

    /**
     * True only when from_type equals "committee", ignoring case. It switches the sender shown in
     * setViewDate from fromName to PastNoSecretary.
     */
    private Boolean isFromTypeCommittee = false;

    /**
     * Runs setup in a fixed order. The progress dialog and bundle come first because later steps
     * use them. bindView must precede setView, setThemeColor and getUserData, which use the bound
     * views. getUserData must precede getDate, whose non-Ais branch reads commandLogin. getDate
     * fills the fields that setViewDate renders.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee_form_send);


        // Created before anything else, so every upload method can call show on it.
        createProgressDialog();

        context = this;

        bundle = new Bundle();
        // The launching intent must carry a "data" bundle in its extras. The empty Bundle assigned
        // just above is replaced here.
        bundle = this.getIntent().getExtras().getBundle("data");

        // Opened here because getUserData, three calls later, reads the stored login from this
        // file.
        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        // The format gives grouped thousands and always two decimals, with a leading zero.
        // For example, 1234.5 becomes "1,234.50" and 0.5 becomes "0.50".
        format = new DecimalFormat("###,###,##0.00");

        // Must run before setView, setThemeColor and getUserData, all of which call methods on the
        // views it assigns.
        bindView();
        setView();
        setThemeColor();
        getUserData();
        // Runs after getUserData because, for non-Ais builds, it loops over commandLogin's
        // companies to pick the logo.
        getDate();
        // Runs last because it renders the joined strings, Detail and amount that getDate
        // prepared. It also calls addViewFile, which needs the imageGallery list that setView
        // created.
        setViewDate();


    }

    //bindView
    private void bindView(){
        // Each lookup resolves against the layout set by setContentView in onCreate. That call
        // must come first, or findViewById returns null.
        btnBack = findViewById(R.id.btn_back);
        BntView = findViewById(R.id.btn_edit);
        // When the bundle marks this as a revise, the edit button is hidden. btn_edit is the only
        // view whose click opens showDialogBackToEdit, so during a revise that draft-save dialog
        // cannot be reached.
        if (bundle.getBoolean("isRevise", false) == true){
            BntView.setVisibility(View.GONE);
        }else {
            BntView.setVisibility(View.VISIBLE);
            
        }
        scrollView = findViewById(R.id.scrollviewsend);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);

        // Loaded for the scale effects; both are kept in fields for the lifetime of the activity.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        ivLogo = findViewById(R.id.imageView34);
        txtDeparmant = findViewById(R.id.text_c_deparmant);
        txtMemono = findViewById(R.id.text_con_memono);
        txtDate = findViewById(R.id.txt_c_datemod);
        txtYourmanesummary = findViewById(R.id.txt_c_yourmanesummary);
        txtTo = findViewById(R.id.txt_c_to);
        txtPast = findViewById(R.id.txt_c_past);
        txtCC = findViewById(R.id.txt_c_cc);
        txtBCC = findViewById(R.id.txt_c_bcc);
        txtPrelist = findViewById(R.id.txt_c_prelist);
        txtFrom = findViewById(R.id.txt_c_from);
        txtFormat = findViewById(R.id.txt_format);
        txtType = findViewById(R.id.txt_c_type);
        txtDetail = findViewById(R.id.txt_c_detail);
        txtYoumane = findViewById(R.id.txt_c_youmane);
        txtYouPositon = findViewById(R.id.txt_c_youpositon);

        // Thumbnails are added to this container one by one in addViewFile; it starts empty from
        // the layout.
        ViewiImage = findViewById(R.id.viewimage);
        horiviewimage = findViewById(R.id.horiviewimage);
        txtAttach = findViewById(R.id.txt_c_attach);

        // The back-to-edit row and the send row; setView routes both to onClick, where the first
        // acts as back and the second opens the send dialog.
        relaBackToEdit = findViewById(R.id.rela_backtoedit);
        relaSend = findViewById(R.id.rela_send);

        tvFyi = findViewById(R.id.tv_fyi);
        txtAmount = findViewById(R.id.amount);
        layout_amount = findViewById(R.id.layout_amount);
        layout_bcc = findViewById(R.id.layout_bcc);
        layout_cc = findViewById(R.id.layout_cc);
        imageViewLine = findViewById(R.id.imageView37);
        confidential = findViewById(R.id.confidential);
        textAgree = findViewById(R.id.text_agree);
        tvWatermark02 = findViewById(R.id.tvWatermark02);

    }

    //setView
    private void setView(){

        // Every listener is this activity, so the clicks are told apart by view id in onClick.
        btnBack.setOnClickListener(this);
        BntView.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        ViewiImage.setOnClickListener(this);
        relaBackToEdit.setOnClickListener(this);
        relaSend.setOnClickListener(this);

        // imageGallery starts empty here and is filled only by addViewFile, which setViewDate
        // calls later. Because of that, setView must run before setViewDate.
        imageGallery = new ArrayList<>();
        To_ = new ArrayList<>();

        // For the Ais build type the amount row, the BCC row and the divider line are hidden and
        // the CC row is shown. Other builds keep whatever the layout declares.
        if (isBuildTypeAis()) {
            layout_amount.setVisibility(View.GONE);
            layout_cc.setVisibility(View.VISIBLE);
            layout_bcc.setVisibility(View.GONE);
            imageViewLine.setVisibility(View.GONE);
        }

    }

    //setThemeColor
    private void setThemeColor() {
        // The Ais build type takes all five colours from ThemeColorAis: status bar, back icon, FAB
        // background, app bar background and title. Any other build takes the same five from
        // ThemeColor.
        if (isBuildTypeAis()) {
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
        } else {
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColor.BACK);
            fabBg.setColorFilter(ThemeColor.FAB);
            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);
        }
    }

    // get user
    private void getUserData() {
        // Parses the stored "login" JSON into CommandLogin. When nothing is stored the default is
        // an empty string, for which Gson returns null, and the company loops in getDate and
        // setViewDate need a non-null record.
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        // Comes from the BaseActivity helper. It must be non-null, because the watermark below and
        // every request read it.
        user = getUserLogin();

        // Watermark text is the watermark_read_by string, one space, then the employee name, for
        // example "<read by> <employee name>".
        tvWatermark02.setText(getString(R.string.watermark_read_by)+" "+user.getEmpName());

    }

    //getDate
    public void getDate() {

         // Ais-only display settings. For the Ais build, show_company and show_company_name must
         // be present, because equals is called on both below.
         show_company = bundle.getString("show_company");
         company_logo = bundle.getString("company_logo");
         show_company_name = bundle.getString("show_company_name");
        agreeDay = bundle.getString("agree_day");

        // from_type is also sent unchanged as the from_type parameter in every request.
        from_type = bundle.getString("from_type");

        // A missing from_type leaves isFromTypeCommittee false, so the sender shown stays
        // fromName.
        if (from_type!=null) {
            if (from_type.equalsIgnoreCase("committee")) {
                isFromTypeCommittee = true;

            }
        }


        // For the Ais build, the logo comes straight from the bundle URL when show_company is "1".
        // The department line is hidden when show_company_name is "0". Other values leave both as
        // laid out.
        if (isBuildTypeAis()) {

            if(show_company.equals("1")) {
                Glide.with(this).load(company_logo).into(ivLogo);
            }

            if (show_company_name.equals("0")) {
                txtDeparmant.setVisibility(View.GONE);
            }
        } else {

            // For other builds, the document logo of each company whose id equals
            // Configs.COMPANY_ID is loaded. If several companies match, each later Glide load into
            // ivLogo replaces the earlier one, so the last match wins.
            for (CompanyLogin companyLogin : commandLogin.getCompany()) {
                if (companyLogin.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                    Glide.with(this).load(companyLogin.getComDocLogo()).into(ivLogo);
                }
            }

        }
        // Only "1" makes setViewDate format and show an amount; any other value shows "-".
        typeAmountNo = bundle.getString("TypeAmount");
        memoId = bundle.getString("memoId");
        formId = bundle.getString("memoForm");
        dateTime = bundle.getString("Time");
        ToApproved = bundle.getString("ToApproved");
        ToApprovedStatus = bundle.getString("ToApprovedStatus");
        // MemonoName is shown for committee memos and memoNo otherwise; memoNoId is the value sent
        // as memo_no_id.
        MemonoName = bundle.getString("MemonoName");
        memoNo = bundle.getString("Memono");
        memoNoId = bundle.getString("MemonoId");
        memoFormatId = bundle.getString("memoFormatId");
        memoFormatName = bundle.getString("memoFormatName");
        preListStatus = bundle.getString("PrelistStatus");
        preListId = bundle.getString("preListId");
        preList = bundle.getString("Prelist");
        // Type is only displayed; typeJsonSend just below is what the requests send as memo_type.
        Type = bundle.getString("Type");

        typeJsonSend = bundle.getString("TypejsonSend");

        // Detail is read from the CashDetail key. setViewDate shows it first and then rewrites its
        // newlines for upload.
        Detail = bundle.getString("CashDetail");
        FYIID = bundle.getString("FYIID");
        tvFYI = bundle.getString("tvFYI");
        FYIID2 = bundle.getString("FYIID2");
        // For example, agree_day "7" displays as "7 " followed by the day string.
        textAgree.setText(agreeDay + " " + getResources().getString(R.string.day));
        // FYIID2 must be present. "0" hides the label, "1" shows the urgent text and "2" shows the
        // confidential text, and any other value leaves the label as laid out. The same value is
        // sent as type_style.
        if (FYIID2.equals("0")) {
           confidential.setVisibility(View.GONE);
        } else if (FYIID2.equals("1")) {
           confidential.setVisibility(View.VISIBLE);
            confidential.setText(getString(R.string.urgent));
        } else if (FYIID2.equals("2")) {
           confidential.setVisibility(View.VISIBLE);
            confidential.setText(getString(R.string.confidential));
        }

        // tvFYI and tvFYI2 are only stored; the fyi label below is built from a resource string
        // instead.
        tvFYI2 = bundle.getString("tvFYI2");

        pastJsonSend = bundle.getString("EmployeePast");
        // EmployeeCC must be present. A value of exactly "{}" is skipped, so CCjsonSend keeps its
        // "" default and cc_employee goes out as an empty string.
        if (!bundle.getString("EmployeeCC").equalsIgnoreCase("{}")) {
            CCjsonSend = bundle.getString("EmployeeCC");
        }
        // BCC JSON is taken as is, with no "{}" check like the one applied to CC.
        BCCjsonSend = bundle.getString("EmployeeBCC");
        arrayListPast = bundle.getStringArrayList("datepast");
        toJsonSend = bundle.getString("TojsonSend");
        // Logs the To JSON under the tag "testtest" at error level.
        Log.e("testtest", toJsonSend);

        // FromName, Deparment, Position, memoBudget, memoAmount and revise must all be present.
        // Calling toString on a String returns the same text.
        fromName = bundle.getString("FromName").toString();
        Deparment = bundle.getString("Deparment").toString();

        Position = bundle.getString("Position").toString();

        memoBudget = bundle.getString("memoBudget").toString();

        // An empty amount becomes "0" so that Double.valueOf in setViewDate can parse it. For
        // example, "" becomes "0", which is shown as "0.00" when an amount is displayed.
        memoAmount = bundle.getString("memoAmount").toString();
        if (memoAmount.equalsIgnoreCase("")) {
            memoAmount = "0";
        }

        // Sent as is_revise by InertMemo and conFirmRevise.
        revise = bundle.getString("revise").toString();
        currency = bundle.getString("currency");
        currencyId = bundle.getString("currencyId");

        // For the Ais build, the To display is joined from the "To" string list. For other builds
        // it is read as a single string.
        if (isBuildTypeAis()){
            ArrayList<String> Onetext = new ArrayList<>();
            Onetext = bundle.getStringArrayList("To");
            // Collections.reverse reorders the list in place, so the entries are joined from last
            // to first.
            Collections.reverse(Onetext);
            int a = 0;
            // The first entry sets To_list to itself, or to "-" when it is empty. Each later
            // non-empty entry either replaces a lone "-" or is appended after a newline, and later
            // empty entries change nothing. For example, the reversed list ["", "A", "B"] gives
            // "-", then "A", then "A\nB".
            for (String ar : Onetext) {
                if (a == 0) {
                    if (ar.equals("")) {
                        To_list = "-";

                    } else {
                        To_list = ar;

                    }
                } else {
                    // An empty entry after the first appends nothing, so To_list keeps its value.
                    // A "-" stays "-".
                    if (ar.equals("")) {
                        if (To_list.equals("-")){
                            To_list = "-";
                        } else{
                            To_list = To_list + ar;
                        }

                    } else {
                        if (To_list.equals("-")){
                            To_list = ar;
                        } else{
                            To_list = To_list + "\n" + ar;
                        }

                    }
                }
                // a only tells the first entry apart from the rest.
                a++;
            }

        }else {
            // Non-Ais builds receive To already formatted as one string; To_list stays null for
            // them.
            To = bundle.getString("To");
        }
        // Past starts with the secretary label and a comma so that the first concurred name
        // follows it. An empty first entry discards this prefix.
        Past = getString(R.string.secretary)+", ";

        ArrayList<String> Twotext = new ArrayList<>();
        Twotext = bundle.getStringArrayList("datepast");
        int b = 0;
        // Same joining rule as To_list, but the first entry keeps the secretary prefix. For
        // example, ["A", "B"] gives "<secretary>, A\nB". ["", "B"] gives "-" and then just "B",
        // without the prefix.
        for (String ar : Twotext) {
            if (b == 0) {
                if (ar.equals("")) {
                    Past = "-";
                } else {
                    // Only the first entry is stored in PastNoSecretary. Later entries do not
                    // change it.
                    Past = Past + ar;
                    PastNoSecretary = ar;
                }
            } else {
                // An empty later entry leaves Past as it is, because appending "" adds nothing.
                if (ar.equals("")) {
                    if(Past.equals("-")) {
                        Past = "-";
                    }else {
                        Past = Past + ar;
                    }
                } else {
                    if(Past.equals("-")) {
                        Past = ar;
                    }else {
                        Past = Past + "\n" + ar;
                    }
                }
            }
            b++;
        }


        // CC is built from the "dateCC" list, which must be present.
        ArrayList<String> threetext = new ArrayList<>();
        threetext = bundle.getStringArrayList("dateCC");
        // An empty list sets CC to "-" here, since the loop below would not run.
        if (threetext.size() == 0){
            CC = "-";
        }
        int c = 0;
        // Same rule as Past, without a prefix. For example, ["X", "", "Y"] gives "X", then "X",
        // then "X\nY".
        for (String ar : threetext) {
            if (c == 0) {
                if (ar.equals("")) {
                    CC = "-";
                } else {
                    CC = ar;
                }
            } else {
                if (ar.equals("")) {
                    if(CC.equals("-")) {
                        CC = "-";
                    }else {
                        CC = CC + ar;
                    }
                } else {
                    if(CC.equals("-")) {
                        CC = ar;
                    }else {
                        CC = CC + "\n" + ar;
                    }
                }
            }
            c++;
        }

        ArrayList<String> Fourtext = new ArrayList<>();
        // BCC follows the CC joining rule, but has no empty-list default, so an empty "dateBCC"
        // list leaves BCC unassigned.
        Fourtext = bundle.getStringArrayList("dateBCC");
        int d = 0;
        for (String ar : Fourtext) {
            if (d == 0) {
                if (ar.equals("")) {
                    BCC = "-";
                } else {
                    BCC = ar;
                }
            } else {
                if (ar.equals("")) {
                    if(BCC.equals("-")) {
                        BCC = "-";
                    }else {
                        BCC = BCC + ar;
                    }
                } else {
                    if(BCC.equals("-")) {
                        BCC = ar;
                    }else {
                        BCC = BCC + "\n" + ar;
                    }
                }
            }
            d++;
        }
    }

    /**
     * Copies the fields prepared by getDate into the labels, builds the attachment thumbnails, and
     * settles memoAmount and currency. The requests later send those last two, so this method must
     * run before any upload.
     */
    private void setViewDate() {
        // Committee memos show MemonoName and others show memoNo. Whichever is chosen must be
        // non-null, since toString is called on it.
        if (bundle.getBoolean("isCommittee")){
            txtMemono.setText(MemonoName.toString());
        }else {
            txtMemono.setText(memoNo.toString());
        }
        txtDate.setText(dateTime);
        // For committee memos the summary shows the first concurred name instead of the sender's
        // name.
        if (isFromTypeCommittee){
            txtYourmanesummary.setText(PastNoSecretary);
        }else {
            txtYourmanesummary.setText(fromName);
        }

        //To
        if (isBuildTypeAis()){
            // To_list is null when the Ais "To" list was empty, so "-" is shown in that case.
            txtTo.setText(To_list != null ? To_list : "-");
        }else {
            txtTo.setText(To);
        }


        txtPast.setText(Past);
        txtCC.setText(CC);
        txtBCC.setText(BCC);
        txtPrelist.setText(preList);
        // The From line is always the literal "Committee", whatever FromName holds.
        txtFrom.setText("Committee");
        txtFormat.setText(memoFormatName);
        // Type is cut to at most 13 characters; the second argument is empty and adds nothing. For
        // example, "Purchase request form" becomes "Purchase requ".
        txtType.setText(String.format("%.13s%.3s", Type, ""));
        txtDetail.setText(Detail);
        // The label is set first, so it shows the real newlines. Only the later uploads send the
        // <br/> form, for example "a\nb" is sent as "a<br/>b".
        Detail = Detail.replace("\n", "<br/>");
        if (isBuildTypeAis()){
            // For the Ais build, the department line shows the company name from the login's
            // company info. For other builds, it shows the name of each company matching
            // Configs.COMPANY_ID, so the last match wins.
            txtDeparmant.setText(commandLogin.getCompanyInfo().getComName());
        }else {
            for (CompanyLogin companyLogin : commandLogin.getCompany()) {
                if (companyLogin.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                    txtDeparmant.setText(companyLogin.getCompanyName());
                }
            }
        }
        // A committee memo is signed with the first concurred name and hides the position line.
        // Other memos show the sender's name and position.
        if (isFromTypeCommittee) {
            txtYoumane.setText(PastNoSecretary);
            txtYouPositon.setVisibility(View.GONE);
        }else {
            txtYoumane.setText(fromName);
            txtYouPositon.setText(Position);
        }
        // The label is the text_fyi_app string in parentheses.
        tvFyi.setText("(" + getString(R.string.text_fyi_app) + ")");
        // The count comes from the "uriArrayList" size, which must be present. For example, three
        // URIs show "<attach file> (3)".
        txtAttach.setText(String.valueOf(getResources().getString(R.string.attach_file) + " (" + bundle.getStringArrayList("uriArrayList").size()) + ")");
        // Each stored string is parsed back into a Uri and handed to addViewFile in order, which
        // fills both attachment lists.
        if (bundle.getStringArrayList("uriArrayList").size() != 0) {
            for (int i = 0; i < bundle.getStringArrayList("uriArrayList").size(); i++) {
                addViewFile(Uri.parse(bundle.getStringArrayList("uriArrayList").get(i)));
            }

        } else {
            // With no attachments, both the thumbnail strip and its caption are hidden.
            horiviewimage.setVisibility(View.GONE);
            txtAttach.setVisibility(View.GONE);

        }

        // An amount is shown only when TypeAmount is "1" and the currency is thb, usd or eur. In
        // that case memoAmount must parse as a number. For example, "2500000" with usd shows
        // "2,500,000.00 USD".
        if (typeAmountNo.equals("1")) {
            if (currency.equals("thb")) {
                txtAmount.setText(format.format(Double.valueOf(memoAmount)) + " " + "THB");
            } else if (currency.equals("usd")) {
                txtAmount.setText(format.format(Double.valueOf(memoAmount)) + " " + "USD");
            } else if (currency.equals("eur")) {
                txtAmount.setText(format.format(Double.valueOf(memoAmount)) + " " + "EUR");
            }else {
                // An unrecognised currency shows "-". It also resets memoAmount to "0" and
                // currency to "thb", and those values are what the requests send.
                txtAmount.setText("-");
                memoAmount = "0";
                currency = "thb";
            }
        } else {
            // With any TypeAmount other than "1", the same reset applies, so uploads always carry
            // a numeric amount and a currency code.
            txtAmount.setText("-");
            memoAmount = "0";
            currency = "thb";
        }

    }


    /**
     * Routes clicks by view id. The listeners were registered in setView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The floating button leaves through goHome without saving anything.
            case R.id.fabBtn:
                goHome();
                break;
            // The app-bar back icon and the back-to-edit row both act exactly like the system back
            // key.
            case R.id.btn_back:
                onBackPressed();
                break;
            // The edit icon asks for confirmation and then saves a draft. It is hidden during a
            // revise.
            case R.id.btn_edit:
                showDialogBackToEdit();
                break;
            case R.id.rela_backtoedit:
                onBackPressed();
                break;
            // Send first asks for confirmation, then offers the signature dialog, and only after
            // that starts an upload.
            case R.id.rela_send:
                showDialogSend();
                break;

        }

    }


    /**
     * Opens the gallery with every attachment URI under "EXTRA_NAME". The tapped index is passed
     * as a string under "imageID", for example "2" for the third thumbnail.
     */
    public void startGalleryActivity(String imagePOSITION) {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_NAME", imageView);
        intent.putExtra("imageID", imagePOSITION);
        startActivity(intent);
    }


    /**
     * Records one attachment and appends its thumbnail. Every URI goes into imageView for viewing,
     * but only URIs that resolve to a file path go into imageGallery for upload, so the two lists
     * can differ in length and index.
     */
    private void addViewFile(Uri uri) {

        // A null path means the URI cannot be turned into a file. Such an attachment is shown but
        // not uploaded.
        String path = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, uri);
        imageView.add(uri);
        if (path != null) {
            imageGallery.add(uri);

        }
        // Inflates a fresh thumbnail view for each attachment, with no parent, because it is
        // attached to ViewiImage at the end.
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.view_customviewpager, null);
        ImageView imageViewpager = (ImageView) customView.findViewById(R.id.image_fileviewpager);


        // Each thumbnail opens the gallery at its own position in imageView rather than at a
        // stored index.
        imageViewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped URI's index is found by equality. If the same URI is attached twice,
                // the first match is used.
                for (int i = 0; i < imageView.size(); i++) {
                    if (imageView.get(i).equals(uri)) {
                        startGalleryActivity(String.valueOf(i));
                        break;
                    }
                }
            }
        });



        // Glide draws the image with rounded corners of radius 10 and margin 0.
        Glide.with(this)
                .load(uri)
                .bitmapTransform(new RoundedCornersTransformation(this, 10, 0))
                .into(imageViewpager);

        Button button = (Button) customView.findViewById(R.id.bnt_removefileviewpager);
        // The remove button from the shared thumbnail layout is hidden, because this preview
        // cannot change the attachments.
        button.setVisibility(View.GONE);

        // Thumbnails appear in the order addViewFile is called, which matches the order of the URI
        // list.
        ViewiImage.addView(customView);

    }
    
    /**
     * Starts the target activity and then finishes this one along with the activities below it
     * that share its affinity. After a draft is saved, back therefore does not return to the memo
     * screens.
     */
    @Override
    public void openActivityFinish(Class<?> activityClass){
        Intent intent = new Intent(getApplicationContext(), activityClass);
        // CLEAR_TOP closes any activities above an existing instance of the target in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishAffinity();
    }

    // Saves the memo as a draft, attaching the selected images (up to five) as separate files.
    private void saveDraftMemo() {
        // Chooses a branch by upload count. Counts 1 to 5 attach that many files as attach_file_0
        // upward, in imageGallery order. Any other count, including 0 and anything above 5, sends
        // the same fields with no file parts.
        int imagesize = imageGallery.size();
        // Shown before the request is built. Every callback outcome dismisses it again.
        dialogLoading.show();
        if (imagesize == 1) {
            // The multipart file uses the path resolved by FileUtils, while convertImage on the
            // next line receives the URI's own path component.
            String file1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());

            // Unlike the send methods, the draft request carries memo_id, which
            // showDialogBackToEdit may have just set to "0" or "". The timeout of 600000 ms is ten
            // minutes. The response arrives through the callback after this method has returned.
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoId)
                    .setMultipartParameter("memo_form_id", formId)
                    .setMultipartParameter("notice_type", ToApprovedStatus)
                    .setMultipartParameter("memo_no_id", memoNoId)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("prelist_name",preList)
                    .setMultipartParameter("memo_format_id",memoFormatId)
                    .setMultipartParameter("memo_type",typeJsonSend)
                    .setMultipartParameter("memo_budget",memoBudget)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("to_employee", toJsonSend)
                    .setMultipartParameter("concurred_employee", pastJsonSend)
                    .setMultipartParameter("cc_employee", CCjsonSend)
                    .setMultipartParameter("bcc_employee", BCCjsonSend)
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("document_type",FYIID)
                    .setMultipartParameter("type_style",FYIID2)
                    .setMultipartParameter("stamp_pdf",ToApprovedStatus)

                    .setMultipartParameter("currency_type", currency)

                    .setMultipartFile("attach_file_0", "jpg", new File(file1))

                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("agree_day", agreeDay)
                    .setMultipartParameter("from_type", from_type)
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Handles the one-image draft response. Each of the six draft branches
                        // repeats this same handling.
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // A null exception means a response body arrived. It is then parsed
                            // even when it reports a failure.
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                // serializeNulls only affects writing JSON, so parsing here
                                // behaves as it would with a default Gson.
                                Command resData = gson.fromJson(result, Command.class);
                                // Success is when the server echoes the command that was sent. Any
                                // other command value is treated as an error.
                                if (resData.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                                    // The second argument is 1 for the success dialog and 0 for
                                    // the error dialogs throughout this class.
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            // Dismissing the success dialog opens the draft list
                                            // and clears the screens below it.
                                            openActivityFinish(DraftMemoActivity.class);
                                        }
                                    });
                                    // Log entries take the form "<command>:<Configs.Success>" or
                                    // "<command>:<Configs.Error>", tagged with this activity's
                                    // toString and Configs.USERNAME.
                                    setAppLog(resData.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else if (resData.getCommand().equals("2207")) {
                                    // A response command of "2207" shows the tv_image string
                                    // instead of the server's message. Dismissing it keeps the
                                    // user on this screen.
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    // Any other command shows the message text the server
                                    // returned, and the user stays here to retry.
                                    showAlertDialog(resData.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                // A transport failure shows the generic error string. Unlike the
                                // other outcomes, it writes no app log entry.
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            // Runs after every outcome, so the progress dialog never stays up once
                            // a response or failure arrives.
                            dialogLoading.dismiss();
                        }
                    });

        } else if (imagesize == 2) {
            // The first and second images become attach_file_0 and attach_file_1, in the order
            // they were added to imageGallery.
            String file1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
            // Each image is passed to convertImage before the request is built, so the files
            // already exist in their converted form when the upload reads them.
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String file2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            // Same draft fields as the one-image branch, with two "jpg" file parts in place of
            // one.
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoId)
                    .setMultipartParameter("memo_form_id", formId)
                    .setMultipartParameter("notice_type", ToApprovedStatus)
                    .setMultipartParameter("memo_no_id", memoNoId)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("prelist_name",preList)
                    .setMultipartParameter("memo_format_id",memoFormatId)
                    .setMultipartParameter("memo_type",typeJsonSend)
                    .setMultipartParameter("memo_budget",memoBudget)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("to_employee", toJsonSend)
                    .setMultipartParameter("concurred_employee", pastJsonSend)
                    .setMultipartParameter("cc_employee", CCjsonSend)
                    .setMultipartParameter("bcc_employee", BCCjsonSend)
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("document_type", FYIID)
                    .setMultipartParameter("type_style",FYIID2)
                    .setMultipartParameter("stamp_pdf",ToApprovedStatus)

                    .setMultipartParameter("currency_type", currency)

                    .setMultipartFile("attach_file_0", "jpg", new File(file1))
                    .setMultipartFile("attach_file_1", "jpg", new File(file2))

                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("agree_day", agreeDay)
                    .setMultipartParameter("from_type", from_type)
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Response handling identical to the one-image draft branch.
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Command resData = gson.fromJson(result, Command.class);
                                // A matching echo of SAVE_DRAFT_MEMO_NEW counts as a saved draft.
                                if (resData.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            // Leads to DraftMemoActivity, where the saved draft is
                                            // listed.
                                            openActivityFinish(DraftMemoActivity.class);
                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else if (resData.getCommand().equals("2207")) {
                                    // Response code "2207" gets the tv_image message, as in the
                                    // other draft branches.
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(resData.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                // A network failure shows only the generic error text.
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            // Dismissing here covers all three response outcomes and the failure
                            // case.
                            dialogLoading.dismiss();
                        }
                    });

        } else if (imagesize == 3) {
            // Three images map to attach_file_0 through attach_file_2 in imageGallery order.
            String file1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String file2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String file3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            // Same draft request with three file parts. The content-type argument is "jpg" for
            // each.
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoId)
                    .setMultipartParameter("memo_form_id", formId)
                    .setMultipartParameter("notice_type", ToApprovedStatus)
                    .setMultipartParameter("memo_no_id", memoNoId)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("prelist_name",preList)
                    .setMultipartParameter("memo_format_id",memoFormatId)
                    .setMultipartParameter("memo_type",typeJsonSend)
                    .setMultipartParameter("memo_budget",memoBudget)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("to_employee", toJsonSend)
                    .setMultipartParameter("concurred_employee", pastJsonSend)
                    .setMultipartParameter("cc_employee", CCjsonSend)
                    .setMultipartParameter("bcc_employee", BCCjsonSend)
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("document_type",FYIID)
                    .setMultipartParameter("type_style",FYIID2)
                    .setMultipartParameter("stamp_pdf",ToApprovedStatus)

                    .setMultipartParameter("currency_type", currency)

                    .setMultipartFile("attach_file_0", "jpg", new File(file1))
                    .setMultipartFile("attach_file_1", "jpg", new File(file2))
                    .setMultipartFile("attach_file_2", "jpg", new File(file3))

                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("agree_day", agreeDay)
                    .setMultipartParameter("from_type", from_type)
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // The three-image draft response is handled like the others.
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Command resData = gson.fromJson(result, Command.class);
                                // Success is recognised only by an exact match with the draft
                                // command constant.
                                if (resData.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            // On dismiss, the draft list replaces the whole stack
                                            // of memo screens.
                                            openActivityFinish(DraftMemoActivity.class);
                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else if (resData.getCommand().equals("2207")) {
                                    // The "2207" response shows the tv_image text and stays on
                                    // this screen.
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    // Any other echoed command shows the server's message.
                                    showAlertDialog(resData.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                // A transport exception shows the generic error dialog.
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            // The loading dialog closes after every outcome.
                            dialogLoading.dismiss();
                        }
                    });
        } else if (imagesize == 4) {
            // Four images map to attach_file_0 through attach_file_3.
            String file1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
            // In this branch the first image passes its resolved path file1 to convertImage, while
            // the other three pass their URI path.
            MainActivity.convertImage(file1);
            String file2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String file3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String file4 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            // Same draft request with four "jpg" parts.
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoId)
                    .setMultipartParameter("memo_form_id", formId)
                    .setMultipartParameter("notice_type", ToApprovedStatus)
                    .setMultipartParameter("memo_no_id", memoNoId)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("prelist_name",preList)
                    .setMultipartParameter("memo_format_id",memoFormatId)
                    .setMultipartParameter("memo_type",typeJsonSend)
                    .setMultipartParameter("memo_budget",memoBudget)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("to_employee", toJsonSend)
                    .setMultipartParameter("concurred_employee", pastJsonSend)
                    .setMultipartParameter("cc_employee", CCjsonSend)
                    .setMultipartParameter("bcc_employee", BCCjsonSend)
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("document_type",FYIID)
                    .setMultipartParameter("type_style",FYIID2)
                    .setMultipartParameter("stamp_pdf",ToApprovedStatus)

                    .setMultipartParameter("currency_type", currency)

                    .setMultipartFile("attach_file_0", "jpg", new File(file1))
                    .setMultipartFile("attach_file_1", "jpg", new File(file2))
                    .setMultipartFile("attach_file_2", "jpg", new File(file3))
                    .setMultipartFile("attach_file_3", "jpg", new File(file4))

                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("agree_day", agreeDay)
                    .setMultipartParameter("from_type", from_type)
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Four-image draft response, handled as in the smaller branches.
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Command resData = gson.fromJson(result, Command.class);
                                // Echoing SAVE_DRAFT_MEMO_NEW means the draft was stored.
                                if (resData.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            openActivityFinish(DraftMemoActivity.class);
                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else if (resData.getCommand().equals("2207")) {
                                    // Response "2207" shows the tv_image text.
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    // Other responses show the server's message text.
                                    showAlertDialog(resData.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                // A network failure shows the generic error.
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            // Closes the loading dialog after the outcome dialog is shown.
                            dialogLoading.dismiss();
                        }
                    });
        } else if (imagesize == 5) {
            // Five images, the largest count with a branch of its own, map to attach_file_0
            // through attach_file_4.
            String file1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String file2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String file3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String file4 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String file5 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            // Same draft request with five file parts. A sixth image would fall into the no-file
            // branch below.
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoId)
                    .setMultipartParameter("memo_form_id", formId)
                    .setMultipartParameter("notice_type", ToApprovedStatus)
                    .setMultipartParameter("memo_no_id", memoNoId)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("prelist_name",preList)
                    .setMultipartParameter("memo_format_id",memoFormatId)
                    .setMultipartParameter("memo_type",typeJsonSend)
                    .setMultipartParameter("memo_budget",memoBudget)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("to_employee", toJsonSend)
                    .setMultipartParameter("concurred_employee", pastJsonSend)
                    .setMultipartParameter("cc_employee", CCjsonSend)
                    .setMultipartParameter("bcc_employee", BCCjsonSend)
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("document_type",FYIID)
                    .setMultipartParameter("type_style",FYIID2)
                    .setMultipartParameter("stamp_pdf",ToApprovedStatus)

                    .setMultipartParameter("currency_type", currency)

                    .setMultipartFile("attach_file_0", "jpg", new File(file1))
                    .setMultipartFile("attach_file_1", "jpg", new File(file2))
                    .setMultipartFile("attach_file_2", "jpg", new File(file3))
                    .setMultipartFile("attach_file_3", "jpg", new File(file4))
                    .setMultipartFile("attach_file_4", "jpg", new File(file5))

                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("agree_day", agreeDay)
                    .setMultipartParameter("from_type", from_type)
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Five-image draft response, handled like the others.
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Command resData = gson.fromJson(result, Command.class);
                                // A matching command echo is the only success signal.
                                if (resData.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            // Dismissing the success dialog opens the draft list.
                                            openActivityFinish(DraftMemoActivity.class);
                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else if (resData.getCommand().equals("2207")) {
                                    // Response "2207" shows the tv_image message.
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    // Other codes show the server's message.
                                    showAlertDialog(resData.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                // A transport error shows the generic error text.
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            // The progress dialog closes after each outcome.
                            dialogLoading.dismiss();
                        }
                    });
        } else {
            // Reached with no uploadable image or with more than five. No attach_file part is
            // added, so with more than five images the draft is saved without any of them.
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("memo_id", memoId)
                    .setMultipartParameter("memo_form_id", formId)
                    .setMultipartParameter("notice_type", ToApprovedStatus)
                    .setMultipartParameter("memo_no_id", memoNoId)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("prelist_name",preList)
                    .setMultipartParameter("memo_format_id",memoFormatId)
                    .setMultipartParameter("memo_type",typeJsonSend)
                    .setMultipartParameter("memo_budget",memoBudget)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("to_employee", toJsonSend)
                    .setMultipartParameter("concurred_employee", pastJsonSend)
                    .setMultipartParameter("cc_employee", CCjsonSend)
                    .setMultipartParameter("bcc_employee", BCCjsonSend)
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("document_type",FYIID)
                    .setMultipartParameter("type_style",FYIID2)
                    .setMultipartParameter("stamp_pdf",ToApprovedStatus)

                    .setMultipartParameter("currency_type", currency)

                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartParameter("agree_day", agreeDay)
                    .setMultipartParameter("from_type", from_type)
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // The no-file draft response has no "2207" case. Every non-matching
                        // command shows the server's message.
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Command resData = gson.fromJson(result, Command.class);
                                // Success still requires the exact SAVE_DRAFT_MEMO_NEW echo.
                                if (resData.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            // On dismiss, the draft list opens with the stack
                                            // cleared.
                                            openActivityFinish(DraftMemoActivity.class);
                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    // Any non-success command shows the server's text.
                                    showAlertDialog(resData.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(resData.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                // A transport failure shows the generic error.
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            // Closes the loading dialog after the response dialog.
                            dialogLoading.dismiss();
                        }
                    });
        }

    }

    /**
     * ฟังก์ชั่น insert memo
     */
    private void InertMemo() {
        // Shown before the request is built. Each callback dismisses it.
        dialogLoading.show();
        // Sending also uses the filtered upload list, so attachments without a resolvable path are
        // left out.
        int size = imageGallery.size();
        // An empty signature path selects the unsigned switch. Otherwise every case also uploads
        // attach_file_signture from imagePathSignature.
        if (imagePathSignature.equals("")) {
            // Cases 1 to 5 attach that many images. The default covers 0 and any count above 5,
            // and sends no image parts.
            switch (size) {
                case 1: {
                    // The single image's resolved path is uploaded, and convertImage runs on its
                    // URI path first.
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());
                    // Sends a new memo with INSERT_MEMO_NEW, so no memo_id is included, but
                    // memo_no_id and is_revise are. 60 * 1000 * 10 is 600000 ms, ten minutes. In
                    // this case the file part omits the content-type argument that the other cases
                    // pass as "jpg".
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
                            .setMultipartParameter("memo_no_id", memoNoId)
                            .setMultipartParameter("prelist_id", preListId)
                            .setMultipartParameter("prelist_name", preList)
                            .setMultipartParameter("memo_format_id", memoFormatId)
                            .setMultipartParameter("memo_type", typeJsonSend)
                            .setMultipartParameter("memo_budget", memoBudget)
                            .setMultipartParameter("memo_amount", memoAmount)
                            .setMultipartParameter("to_employee", toJsonSend)
                            .setMultipartParameter("concurred_employee", pastJsonSend)
                            .setMultipartParameter("cc_employee", CCjsonSend)
                            .setMultipartParameter("bcc_employee", BCCjsonSend)
                            .setMultipartParameter("memo_detail", Detail)
                            .setMultipartParameter("is_revise", revise)
                            .setMultipartParameter("document_type", FYIID)
                            .setMultipartParameter("type_style", FYIID2)
                            .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                            .setMultipartParameter("currency_type", currency)
                            .setMultipartFile("attach_file_0", new File(file))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                // Handles the one-image send response.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    // Logs the raw response before the exception is checked, so
                                    // this entry is written even when the request failed.
                                    setAppLog(result, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // Success is the server echoing INSERT_MEMO_NEW.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            // Success dialog, marked with 1 as in the draft flow.
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                // After success, the memo status screen opens with
                                                // memo_form_id "4" and this screen finishes, so back
                                                // does not return here.
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            // Any other command shows the server's message and
                                            // leaves the memo unsent on this screen.
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A transport error shows the generic error text.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // Runs after every branch above, so the loading dialog always
                                    // closes once the callback fires.
                                    dialogLoading.dismiss();
                                }
                            });
                    // Each case ends with break; the request runs asynchronously after the switch
                    // has finished.
                    break;
                }
                case 2: {
                    // First of two images, resolved and converted before the request.
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    // The second image becomes attach_file_1.
                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    // Same send request as case 1, but both files carry a "jpg" content type.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
                            .setMultipartParameter("memo_no_id", memoNoId)
                            .setMultipartParameter("prelist_id", preListId)
                            .setMultipartParameter("prelist_name", preList)
                            .setMultipartParameter("memo_format_id", memoFormatId)
                            .setMultipartParameter("memo_type", typeJsonSend)
                            .setMultipartParameter("memo_budget", memoBudget)
                            .setMultipartParameter("memo_amount", memoAmount)
                            .setMultipartParameter("to_employee", toJsonSend)
                            .setMultipartParameter("concurred_employee", pastJsonSend)
                            .setMultipartParameter("cc_employee", CCjsonSend)
                            .setMultipartParameter("bcc_employee", BCCjsonSend)
                            .setMultipartParameter("memo_detail", Detail)
                            .setMultipartParameter("is_revise", revise)
                            .setMultipartParameter("document_type", FYIID)
                            .setMultipartParameter("type_style", FYIID2)
                            .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                            .setMultipartParameter("currency_type", currency)
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                // Two-image send response. Unlike case 1, it does not log the raw
                                // body first.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // A matching INSERT_MEMO_NEW echo means the memo was sent.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                // Opens memo status with memo_form_id "4" and closes
                                                // this screen.
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            // Other codes show the server's message.
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A network failure shows the generic error.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // The progress dialog closes on every path.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                case 3: {
                    // Three images go up as attach_file_0 to attach_file_2, in imageGallery order.
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    String file3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                    MainActivity.convertImage(imageGallery.get(2).getPath());

                    // Same unsigned send request with three file parts.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
                            .setMultipartParameter("memo_no_id", memoNoId)
                            .setMultipartParameter("prelist_id", preListId)
                            .setMultipartParameter("prelist_name", preList)
                            .setMultipartParameter("memo_format_id", memoFormatId)
                            .setMultipartParameter("memo_type", typeJsonSend)
                            .setMultipartParameter("memo_budget", memoBudget)
                            .setMultipartParameter("memo_amount", memoAmount)
                            .setMultipartParameter("to_employee", toJsonSend)
                            .setMultipartParameter("concurred_employee", pastJsonSend)
                            .setMultipartParameter("cc_employee", CCjsonSend)
                            .setMultipartParameter("bcc_employee", BCCjsonSend)
                            .setMultipartParameter("memo_detail", Detail)
                            .setMultipartParameter("is_revise", revise)
                            .setMultipartParameter("document_type", FYIID)
                            .setMultipartParameter("type_style", FYIID2)
                            .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                            .setMultipartParameter("currency_type", currency)
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartFile("attach_file_2", "jpg", new File(file3))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                // Three-image send response.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // The echoed INSERT_MEMO_NEW command signals success.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                // The status screen opens once the success dialog is
                                                // dismissed.
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            // The "2307" code maps to the tv_image text.
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            // Any other code shows the server's text.
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A transport error shows the generic error.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // Closes the loading dialog.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                case 4: {
                    // Four images go up as attach_file_0 to attach_file_3.
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    String file3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                    MainActivity.convertImage(imageGallery.get(2).getPath());

                    String file4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                    MainActivity.convertImage(imageGallery.get(3).getPath());

                    // Same unsigned send request with four file parts.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
                            .setMultipartParameter("memo_no_id", memoNoId)
                            .setMultipartParameter("prelist_id", preListId)
                            .setMultipartParameter("prelist_name", preList)
                            .setMultipartParameter("memo_format_id", memoFormatId)
                            .setMultipartParameter("memo_type", typeJsonSend)
                            .setMultipartParameter("memo_budget", memoBudget)
                            .setMultipartParameter("memo_amount", memoAmount)
                            .setMultipartParameter("to_employee", toJsonSend)
                            .setMultipartParameter("concurred_employee", pastJsonSend)
                            .setMultipartParameter("cc_employee", CCjsonSend)
                            .setMultipartParameter("bcc_employee", BCCjsonSend)
                            .setMultipartParameter("memo_detail", Detail)
                            .setMultipartParameter("is_revise", revise)
                            .setMultipartParameter("document_type", FYIID)
                            .setMultipartParameter("type_style", FYIID2)
                            .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                            .setMultipartParameter("currency_type", currency)
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartFile("attach_file_2", "jpg", new File(file3))
                            .setMultipartFile("attach_file_3", "jpg", new File(file4))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                // Four-image send response.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // Success requires the exact INSERT_MEMO_NEW echo.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                // The status screen follows success, and this
                                                // activity finishes.
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            // Response "2307" shows the tv_image message.
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            // Other codes show the server's message.
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A network failure shows the generic error.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // The loading dialog is closed here.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                case 5: {
                    // Five images, the highest count with its own case, go up as attach_file_0 to
                    // attach_file_4.
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    String file3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                    MainActivity.convertImage(imageGallery.get(2).getPath());

                    String file4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                    MainActivity.convertImage(imageGallery.get(3).getPath());

                    String file5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                    MainActivity.convertImage(imageGallery.get(4).getPath());

                    // Same unsigned send request with five file parts.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
                            .setMultipartParameter("memo_no_id", memoNoId)
                            .setMultipartParameter("prelist_id", preListId)
                            .setMultipartParameter("prelist_name", preList)
                            .setMultipartParameter("memo_format_id", memoFormatId)
                            .setMultipartParameter("memo_type", typeJsonSend)
                            .setMultipartParameter("memo_budget", memoBudget)
                            .setMultipartParameter("memo_amount", memoAmount)
                            .setMultipartParameter("to_employee", toJsonSend)
                            .setMultipartParameter("concurred_employee", pastJsonSend)
                            .setMultipartParameter("cc_employee", CCjsonSend)
                            .setMultipartParameter("bcc_employee", BCCjsonSend)
                            .setMultipartParameter("memo_detail", Detail)
                            .setMultipartParameter("is_revise", revise)
                            .setMultipartParameter("document_type", FYIID)
                            .setMultipartParameter("type_style", FYIID2)
                            .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                            .setMultipartParameter("currency_type", currency)
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartFile("attach_file_2", "jpg", new File(file3))
                            .setMultipartFile("attach_file_3", "jpg", new File(file4))
                            .setMultipartFile("attach_file_4", "jpg", new File(file5))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                // Five-image send response.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // An INSERT_MEMO_NEW echo marks success.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                // After dismissal, the memo status screen opens and
                                                // this one finishes.
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            // The "2307" code shows the tv_image text.
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            // Any other code shows the server's message.
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A transport exception shows the generic error.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // Dismisses the progress dialog after the outcome.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                default: {
                    // Reached with zero images or more than five. The memo is sent with no
                    // attach_file parts, so any selected images beyond that are not uploaded.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
                            .setMultipartParameter("memo_no_id", memoNoId)
                            .setMultipartParameter("prelist_id", preListId)
                            .setMultipartParameter("prelist_name", preList)
                            .setMultipartParameter("memo_format_id", memoFormatId)
                            .setMultipartParameter("memo_type", typeJsonSend)
                            .setMultipartParameter("memo_budget", memoBudget)
                            .setMultipartParameter("memo_amount", memoAmount)
                            .setMultipartParameter("to_employee", toJsonSend)
                            .setMultipartParameter("concurred_employee", pastJsonSend)
                            .setMultipartParameter("cc_employee", CCjsonSend)
                            .setMultipartParameter("bcc_employee", BCCjsonSend)
                            .setMultipartParameter("memo_detail", Detail)
                            .setMultipartParameter("is_revise", revise)
                            .setMultipartParameter("document_type", FYIID)
                            .setMultipartParameter("type_style", FYIID2)
                            .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                            .setMultipartParameter("currency_type", currency)
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                // This callback has no "2307" case. Every non-matching command
                                // shows the server's message.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // Success still means the INSERT_MEMO_NEW echo.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                // Opens memo status with memo_form_id "4" and
                                                // finishes.
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            // Non-success commands show the server's text.
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A transport failure shows the generic error.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // The progress dialog closes after the outcome.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
            }
        } else {
            // Signed sends. Each case mirrors the unsigned one and adds an attach_file_signture
            // part built from imagePathSignature, placed after language.
            switch (size) {
                case 1: {
                    // The single image is resolved and converted as in the unsigned case.
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    // Same INSERT_MEMO_NEW fields plus the signature file. Like the unsigned case
                    // 1, the image part has no content-type argument.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
                            .setMultipartParameter("memo_no_id", memoNoId)
                            .setMultipartParameter("prelist_id", preListId)
                            .setMultipartParameter("prelist_name", preList)
                            .setMultipartParameter("memo_format_id", memoFormatId)
                            .setMultipartParameter("memo_type", typeJsonSend)
                            .setMultipartParameter("memo_budget", memoBudget)
                            .setMultipartParameter("memo_amount", memoAmount)
                            .setMultipartParameter("to_employee", toJsonSend)
                            .setMultipartParameter("concurred_employee", pastJsonSend)
                            .setMultipartParameter("cc_employee", CCjsonSend)
                            .setMultipartParameter("bcc_employee", BCCjsonSend)
                            .setMultipartParameter("memo_detail", Detail)
                            .setMultipartParameter("is_revise", revise)
                            .setMultipartParameter("document_type", FYIID)
                            .setMultipartParameter("type_style", FYIID2)
                            .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                            .setMultipartParameter("currency_type", currency)
                            .setMultipartFile("attach_file_0", new File(file))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                // Signed one-image send response.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    // As in the unsigned case 1, the raw body is logged before the
                                    // exception is checked.
                                    setAppLog(result, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // Success is the INSERT_MEMO_NEW echo.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                // The status screen opens after the success dialog.
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            // Other codes show the server's message.
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A network failure shows the generic error.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // Closes the loading dialog.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                case 2: {
                    // Two images for the signed send.
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    // Signed request with two "jpg" image parts and the signature part.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
                            .setMultipartParameter("memo_no_id", memoNoId)
                            .setMultipartParameter("prelist_id", preListId)
                            .setMultipartParameter("prelist_name", preList)
                            .setMultipartParameter("memo_format_id", memoFormatId)
                            .setMultipartParameter("memo_type", typeJsonSend)
                            .setMultipartParameter("memo_budget", memoBudget)
                            .setMultipartParameter("memo_amount", memoAmount)
                            .setMultipartParameter("to_employee", toJsonSend)
                            .setMultipartParameter("concurred_employee", pastJsonSend)
                            .setMultipartParameter("cc_employee", CCjsonSend)
                            .setMultipartParameter("bcc_employee", BCCjsonSend)
                            .setMultipartParameter("memo_detail", Detail)
                            .setMultipartParameter("is_revise", revise)
                            .setMultipartParameter("document_type", FYIID)
                            .setMultipartParameter("type_style", FYIID2)
                            .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                            .setMultipartParameter("currency_type", currency)
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                // Signed two-image send response.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // An INSERT_MEMO_NEW echo signals success.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                // Moves to memo status with memo_form_id "4".
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            // The "2307" code shows the tv_image text.
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            // Other codes show the server's text.
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A transport error shows the generic error.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // The loading dialog closes on every outcome.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                case 3: {
                    // Three images for the signed send.
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    String file3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                    MainActivity.convertImage(imageGallery.get(2).getPath());

                    // Signed request with three image parts and the signature part.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
                            .setMultipartParameter("memo_no_id", memoNoId)
                            .setMultipartParameter("prelist_id", preListId)
                            .setMultipartParameter("prelist_name", preList)
                            .setMultipartParameter("memo_format_id", memoFormatId)
                            .setMultipartParameter("memo_type", typeJsonSend)
                            .setMultipartParameter("memo_budget", memoBudget)
                            .setMultipartParameter("memo_amount", memoAmount)
                            .setMultipartParameter("to_employee", toJsonSend)
                            .setMultipartParameter("concurred_employee", pastJsonSend)
                            .setMultipartParameter("cc_employee", CCjsonSend)
                            .setMultipartParameter("bcc_employee", BCCjsonSend)
                            .setMultipartParameter("memo_detail", Detail)
                            .setMultipartParameter("is_revise", revise)
                            .setMultipartParameter("document_type", FYIID)
                            .setMultipartParameter("type_style", FYIID2)
                            .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                            .setMultipartParameter("currency_type", currency)
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartFile("attach_file_2", "jpg", new File(file3))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                // Signed three-image send response.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // Success needs the exact INSERT_MEMO_NEW echo.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                // The status screen follows success.
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            // Response "2307" shows the tv_image message.
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            // Other responses show the server's message.
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A network failure shows the generic error.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // Dismisses the progress dialog.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                case 4: {
                    // Four images for the signed send.
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    String file3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                    MainActivity.convertImage(imageGallery.get(2).getPath());

                    String file4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                    MainActivity.convertImage(imageGallery.get(3).getPath());

                    // Signed request with four image parts and the signature part.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
                            .setMultipartParameter("memo_no_id", memoNoId)
                            .setMultipartParameter("prelist_id", preListId)
                            .setMultipartParameter("prelist_name", preList)
                            .setMultipartParameter("memo_format_id", memoFormatId)
                            .setMultipartParameter("memo_type", typeJsonSend)
                            .setMultipartParameter("memo_budget", memoBudget)
                            .setMultipartParameter("memo_amount", memoAmount)
                            .setMultipartParameter("to_employee", toJsonSend)
                            .setMultipartParameter("concurred_employee", pastJsonSend)
                            .setMultipartParameter("cc_employee", CCjsonSend)
                            .setMultipartParameter("bcc_employee", BCCjsonSend)
                            .setMultipartParameter("memo_detail", Detail)
                            .setMultipartParameter("is_revise", revise)
                            .setMultipartParameter("document_type", FYIID)
                            .setMultipartParameter("type_style", FYIID2)
                            .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                            .setMultipartParameter("currency_type", currency)
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartFile("attach_file_2", "jpg", new File(file3))
                            .setMultipartFile("attach_file_3", "jpg", new File(file4))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                // Signed four-image send response.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // An INSERT_MEMO_NEW echo counts as sent.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                // Memo status opens and this screen finishes.
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            // The "2307" code shows the tv_image text.
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            // Any other code shows the server's message.
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A transport exception shows the generic error.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // The loading dialog closes here.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                case 5: {
                    // Five images for the signed send.
                    String file = FileUtils.getPathFromURI(this, imageGallery.get(0));
                    MainActivity.convertImage(imageGallery.get(0).getPath());

                    String file2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                    MainActivity.convertImage(imageGallery.get(1).getPath());

                    String file3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                    MainActivity.convertImage(imageGallery.get(2).getPath());

                    String file4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                    MainActivity.convertImage(imageGallery.get(3).getPath());

                    String file5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                    MainActivity.convertImage(imageGallery.get(4).getPath());

                    // Signed request with five image parts and the signature part.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
                            .setMultipartParameter("memo_no_id", memoNoId)
                            .setMultipartParameter("prelist_id", preListId)
                            .setMultipartParameter("prelist_name", preList)
                            .setMultipartParameter("memo_format_id", memoFormatId)
                            .setMultipartParameter("memo_type", typeJsonSend)
                            .setMultipartParameter("memo_budget", memoBudget)
                            .setMultipartParameter("memo_amount", memoAmount)
                            .setMultipartParameter("to_employee", toJsonSend)
                            .setMultipartParameter("concurred_employee", pastJsonSend)
                            .setMultipartParameter("cc_employee", CCjsonSend)
                            .setMultipartParameter("bcc_employee", BCCjsonSend)
                            .setMultipartParameter("memo_detail", Detail)
                            .setMultipartParameter("is_revise", revise)
                            .setMultipartParameter("document_type", FYIID)
                            .setMultipartParameter("type_style", FYIID2)
                            .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                            .setMultipartParameter("currency_type", currency)
                            .setMultipartFile("attach_file_0", "jpg", new File(file))
                            .setMultipartFile("attach_file_1", "jpg", new File(file2))
                            .setMultipartFile("attach_file_2", "jpg", new File(file3))
                            .setMultipartFile("attach_file_3", "jpg", new File(file4))
                            .setMultipartFile("attach_file_4", "jpg", new File(file5))
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                // Signed five-image send response.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // Success is the INSERT_MEMO_NEW echo.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                // Memo status opens after the dialog is dismissed.
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else if (command.getCommand().equals("2307")) {
                                            // Response "2307" shows the tv_image message.
                                            showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            // Other codes show the server's message.
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A network failure shows the generic error.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // Closes the progress dialog.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
                default: {
                    // Signed send with zero images or more than five. Only the signature file is
                    // attached.
                    new Connection().certificate(this).build(this)
                            .load(HttpRequest.URL)
                            .setTimeout(60 * 1000 * 10)
                            .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                            .setMultipartParameter("company_id", Configs.COMPANY_ID)
                            .setMultipartParameter("employee_id", user.getEmpId())
                            .setMultipartParameter("memo_form_id", formId)
                            .setMultipartParameter("notice_type", ToApprovedStatus)
                            .setMultipartParameter("memo_no_id", memoNoId)
                            .setMultipartParameter("prelist_id", preListId)
                            .setMultipartParameter("prelist_name", preList)
                            .setMultipartParameter("memo_format_id", memoFormatId)
                            .setMultipartParameter("memo_type", typeJsonSend)
                            .setMultipartParameter("memo_budget", memoBudget)
                            .setMultipartParameter("memo_amount", memoAmount)
                            .setMultipartParameter("to_employee", toJsonSend)
                            .setMultipartParameter("concurred_employee", pastJsonSend)
                            .setMultipartParameter("cc_employee", CCjsonSend)
                            .setMultipartParameter("bcc_employee", BCCjsonSend)
                            .setMultipartParameter("memo_detail", Detail)
                            .setMultipartParameter("is_revise", revise)
                            .setMultipartParameter("document_type", FYIID)
                            .setMultipartParameter("type_style", FYIID2)
                            .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                            .setMultipartParameter("currency_type", currency)
                            .setMultipartParameter("language", getThemeLanguage())
                            .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                            .setMultipartParameter("agree_day", agreeDay)
                            .setMultipartParameter("from_type", from_type)
                            .asString(Charsets.UTF_8)
                            .setCallback(new FutureCallback<String>() {
                                // Like the unsigned default, there is no "2307" case here.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    if (e == null) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        Command command = gson.fromJson(result, Command.class);
                                        // Success is the INSERT_MEMO_NEW echo.
                                        if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                            showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                                // Memo status opens with memo_form_id "4".
                                                Intent back = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                back.putExtra("memo_form_id", "4");
                                                startActivity(back);
                                                finish();
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        } else {
                                            // Non-success commands show the server's message.
                                            showAlertDialog(command.getMessage(), 0, () -> {
                                            });
                                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                        }
                                    } else {
                                        // A transport failure shows the generic error.
                                        showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                        });
                                    }
                                    // The loading dialog closes after the outcome.
                                    dialogLoading.dismiss();
                                }
                            });
                    break;
                }
            }
        }
    }

    // Sends the revised memo with up to five gallery images and, when one was drawn, the signature image
    private void conFirmRevise() {
        // Counts only the attachments whose path resolved, the same list the other uploads use.
        int attachFileSize = imageGallery.size();
        // Logs the upload count under the tag "image" at debug level.
        Log.d("image", String.valueOf(attachFileSize));
        // Shown before the request and dismissed in every callback.
        dialogLoading.show();
        // The unsigned branches come first. When imagePathSignature is set, every branch in the
        // else block adds attach_file_signture.
        if(imagePathSignature.equals("")) {
            // Counts 1 to 5 attach that many images. The final else covers 0 and more than 5, and
            // sends none.
            if (attachFileSize == 1) {
                // The single image path is resolved, then its URI path is converted before upload.
                String attachFile = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Updates the existing memo with UPDATE_MEMO_NEW, so memo_id is sent and
                // memo_no_id is not. 1000 * 60 * 10 is 600000 ms, ten minutes.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(attachFile))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handles the revise response, parsed as CommandUpdate rather than
                            // Command.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    // serializeNulls has no effect on reading, so the parse works
                                    // as it would with a plain Gson.
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // A matching UPDATE_MEMO_NEW echo means the revision was
                                    // saved.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // After success, memo status opens with memo_form_id
                                                // "4" and this screen finishes.
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Any other code shows the server's message text.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // A transport failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // The loading dialog closes on every outcome.
                                dialogLoading.dismiss();
                            }
                        });

            } else if (attachFileSize == 2) {
                // Two images for the unsigned revise, uploaded as attach_file_0 and attach_file_1.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                // Same update fields with two image parts.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Two-image revise response.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // Success means the UPDATE_MEMO_NEW echo.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status follows success.
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        // The "2407" code shows the tv_image text.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Other codes show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // A network failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // Dismisses the progress dialog.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (attachFileSize == 3) {
                // Three images for the unsigned revise.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathAttachFile2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Update request with three image parts.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathAttachFile2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Three-image revise response.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // An UPDATE_MEMO_NEW echo signals success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status opens and this screen finishes.
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        // Response "2407" shows the tv_image message.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Other codes show the server's text.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // A transport error shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // The loading dialog closes here.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (attachFileSize == 4) {
                // Four images for the unsigned revise.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathAttachFile2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathAttachFile3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // Update request with four image parts.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathAttachFile2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathAttachFile3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Four-image revise response.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // Success requires the exact UPDATE_MEMO_NEW echo.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status opens after the dialog is dismissed.
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        // The "2407" code shows the tv_image text.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Other responses show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // A network failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // Closes the progress dialog.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (attachFileSize == 5) {
                // Five images for the unsigned revise.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathAttachFile2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathAttachFile3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String pathAttachFile4 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Update request with five image parts.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathAttachFile2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathAttachFile3))
                        .setMultipartFile("attach_file_4", "jpg", new File(pathAttachFile4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Five-image revise response.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // An UPDATE_MEMO_NEW echo marks success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status follows success.
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        // Response "2407" shows the tv_image message.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Other codes show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // A transport exception shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // The loading dialog closes after the outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else {
                // Unsigned revise with no images, or with more than five; no attach_file parts are
                // sent.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // This response handler has no "2407" case.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // Success is the UPDATE_MEMO_NEW echo.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status opens with memo_form_id "4".
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Non-success commands show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // A transport failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // Dismisses the progress dialog.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }else {
            // Signed revise branches. Each mirrors the unsigned one and adds attach_file_signture
            // after language.
            if (attachFileSize == 1) {
                // The single image is resolved and converted before the signed update.
                String attachFile = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Update request with one "jpg" image part and the signature part.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(attachFile))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Signed one-image revise response.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // An UPDATE_MEMO_NEW echo means success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status follows success.
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        // The "2407" code shows the tv_image text.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Other codes show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // A network failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // The loading dialog closes on every outcome.
                                dialogLoading.dismiss();
                            }
                        });

            } else if (attachFileSize == 2) {
                // Two images for the signed revise.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                // Signed update with two image parts.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Signed two-image revise response.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // Success means the UPDATE_MEMO_NEW echo.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status opens and this screen finishes.
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        // Response "2407" shows the tv_image message.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Other responses show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // A transport error shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // Closes the loading dialog.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (attachFileSize == 3) {
                // Three images for the signed revise.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathAttachFile2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Signed update with three image parts.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathAttachFile2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Signed three-image revise response.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // An UPDATE_MEMO_NEW echo signals success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status follows success.
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        // The "2407" code shows the tv_image text.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Other codes show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // A network failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // Dismisses the progress dialog.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (attachFileSize == 4) {
                // Four images for the signed revise.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathAttachFile2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathAttachFile3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // Signed update with four image parts.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathAttachFile2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathAttachFile3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Signed four-image revise response.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // Success requires the UPDATE_MEMO_NEW echo.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status opens after the dialog is dismissed.
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        // Response "2407" shows the tv_image message.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Other codes show the server's text.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // A transport exception shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // The loading dialog closes here.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (attachFileSize == 5) {
                // Five images for the signed revise.
                String pathAttachFile0 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathAttachFile1 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathAttachFile2 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathAttachFile3 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String pathAttachFile4 = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Signed update with five image parts.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathAttachFile0))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathAttachFile1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathAttachFile2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathAttachFile3))
                        .setMultipartFile("attach_file_4", "jpg", new File(pathAttachFile4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Signed five-image revise response.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // An UPDATE_MEMO_NEW echo marks success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status follows success.
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2407")) {
                                        // The "2407" code shows the tv_image text.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Other responses show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // A network failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // Closes the progress dialog.
                                dialogLoading.dismiss();
                            }
                        });
            } else {
                // Signed revise with no images, or with more than five: only the signature file is
                // attached.
                new Connection().certificate(CommitteeFormSendActivity.this).build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(1000 * 60 * 10)
                        .setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day", agreeDay)
                        .setMultipartParameter("from_type", from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // No "2407" case in this handler.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(s, CommandUpdate.class);
                                    // Success is the UPDATE_MEMO_NEW echo.
                                    if (commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status opens with memo_form_id "4".
                                                Intent i = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                i.putExtra("memo_form_id", "4");
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // Non-success commands show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                } else {
                                    // A transport failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }

                                // The loading dialog closes after the outcome.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }
    }

    // Sends the draft memo with up to five gallery images and, when one was drawn, the signature image.
    private void setInserFromDraft(){
        // Uses the same filtered upload list as the other senders.
        int sizeSetDraft = imageGallery.size();
        // Shown before the request and dismissed in each callback.
        dialogLoading.show();

        // An empty signature path selects the unsigned branches. Otherwise each branch adds
        // attach_file_signture.
        if (imagePathSignature.equals("")){
            // Counts 1 to 5 attach that many images. The final else covers 0 and more than 5, and
            // attaches none.
            if (sizeSetDraft == 1){
                // The single draft image is resolved, then converted through its URI path.
                String imagePatch = FileUtils.getPathFromURI(this,imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // INSERT_MEMO_FROM_DRAFT_NEW sends both memo_id and memo_no_id, turning the stored
                // draft into a sent memo. Unlike the insert and update requests, it has no
                // is_revise. The timeout is 600000 ms.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)

                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handles the draft-send response, parsed as CommandUpdate.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success is the server echoing INSERT_MEMO_FROM_DRAFT_NEW.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // After success, memo status opens with memo_form_id
                                                // "4" and this screen finishes.
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        // A response command of "2507" shows the tv_image string
                                        // instead of the server's message.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        // Any other command shows the server's message text.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // A transport failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // The loading dialog closes on every outcome.
                                dialogLoading.dismiss();
                            }
                        });


            }else if (sizeSetDraft == 2){
                // Two draft images, uploaded as attach_file_0 and attach_file_1.
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Same draft-send fields; here memo_format_id comes earlier in the chain, which
                // does not change what is sent.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Two-image draft-send response.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // Logs the raw body before the exception check, so the entry is
                                // written even on failure.
                                setAppLog(result, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // An INSERT_MEMO_FROM_DRAFT_NEW echo means success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status follows success.
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);

                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        // The "2507" code shows the tv_image text.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        // Other codes show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // A network failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // Dismisses the progress dialog.
                                dialogLoading.dismiss();
                            }
                        });



            }else if (sizeSetDraft == 3){
                // Three draft images, attach_file_0 to attach_file_2.
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imagePatch2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Draft-send request with three image parts.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartFile("attach_file_2", "jpg", new File(imagePatch2))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Three-image draft-send response.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success requires the INSERT_MEMO_FROM_DRAFT_NEW echo.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status opens and this screen finishes.
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        // Response "2507" shows the tv_image message.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        // Other responses show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // A transport error shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // The loading dialog closes here.
                                dialogLoading.dismiss();
                            }
                        });




            }else if (sizeSetDraft == 4){
                // Four draft images, attach_file_0 to attach_file_3.
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imagePatch2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                String imagePatch3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // Draft-send request with four image parts.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)

                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartFile("attach_file_2", "jpg", new File(imagePatch2))
                        .setMultipartFile("attach_file_3", "jpg", new File(imagePatch3))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Four-image draft-send response.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // An INSERT_MEMO_FROM_DRAFT_NEW echo signals success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status follows success.
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        // The "2507" code shows the tv_image text.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        // Other codes show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // A network failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // Closes the loading dialog.
                                dialogLoading.dismiss();
                            }
                        });



            }else if (sizeSetDraft == 5){
                // Five draft images, attach_file_0 to attach_file_4.
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imagePatch2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                String imagePatch3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                String imagePatch4 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Draft-send request with five image parts.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartFile("attach_file_2", "jpg", new File(imagePatch2))
                        .setMultipartFile("attach_file_3", "jpg", new File(imagePatch3))
                        .setMultipartFile("attach_file_4", "jpg", new File(imagePatch4))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Five-image draft-send response.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success is the INSERT_MEMO_FROM_DRAFT_NEW echo.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status opens after the dialog is dismissed.
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        // Response "2507" shows the tv_image message.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        // Other codes show the server's text.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // A transport exception shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // Dismisses the progress dialog.
                                dialogLoading.dismiss();
                            }
                        });



            }else {

                // Unsigned draft send with no images, or with more than five: no attach_file
                // parts.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // This handler has no "2507" case.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success is the INSERT_MEMO_FROM_DRAFT_NEW echo.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status opens with memo_form_id "4".
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);

                                    }else {
                                        // Non-success commands show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // A transport failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // The loading dialog closes after the outcome.
                                dialogLoading.dismiss();
                            }
                        });


            }
        }else {
            // Signed draft-send branches. Each mirrors the unsigned one and adds
            // attach_file_signture after language.
            if (sizeSetDraft == 1){
                // The single image is resolved and converted before the signed request.
                String imagePatch = FileUtils.getPathFromURI(this,imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Signed draft-send request with one image part.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Signed one-image draft-send response.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // An INSERT_MEMO_FROM_DRAFT_NEW echo means success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status follows success.
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        // The "2507" code shows the tv_image text.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        // Other codes show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // A network failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // Closes the loading dialog.
                                dialogLoading.dismiss();
                            }
                        });
            }else if (sizeSetDraft == 2){
                // Two images for the signed draft send.
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Signed draft-send request with two image parts.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Signed two-image draft-send response.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // As in the unsigned two-image branch, the raw body is logged
                                // before the exception is checked.
                                setAppLog(result, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success requires the INSERT_MEMO_FROM_DRAFT_NEW echo.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status opens and this screen finishes.
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);

                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        // Response "2507" shows the tv_image message.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        // Other responses show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // A transport error shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // Dismisses the progress dialog.
                                dialogLoading.dismiss();
                            }
                        });



            }else if (sizeSetDraft == 3){
                // Three images for the signed draft send.
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imagePatch2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Signed draft-send request with three image parts.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartFile("attach_file_2", "jpg", new File(imagePatch2))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Signed three-image draft-send response.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // An INSERT_MEMO_FROM_DRAFT_NEW echo signals success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status follows success.
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        // The "2507" code shows the tv_image text.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        // Other codes show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // A network failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // The loading dialog closes here.
                                dialogLoading.dismiss();
                            }
                        });




            }else if (sizeSetDraft == 4){
                // Four images for the signed draft send.
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imagePatch2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                String imagePatch3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // Signed draft-send request with four image parts.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartFile("attach_file_2", "jpg", new File(imagePatch2))
                        .setMultipartFile("attach_file_3", "jpg", new File(imagePatch3))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Signed four-image draft-send response.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success is the INSERT_MEMO_FROM_DRAFT_NEW echo.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status opens after the dialog is dismissed.
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        // Response "2507" shows the tv_image message.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        // Other codes show the server's text.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // A transport exception shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // Closes the progress dialog.
                                dialogLoading.dismiss();
                            }
                        });



            }else if (sizeSetDraft == 5){
                // Five images for the signed draft send.
                String imagePatch = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imagePatch1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imagePatch2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                String imagePatch3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                String imagePatch4 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Signed draft-send request with five image parts.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imagePatch))
                        .setMultipartFile("attach_file_1", "jpg", new File(imagePatch1))
                        .setMultipartFile("attach_file_2", "jpg", new File(imagePatch2))
                        .setMultipartFile("attach_file_3", "jpg", new File(imagePatch3))
                        .setMultipartFile("attach_file_4", "jpg", new File(imagePatch4))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Signed five-image draft-send response.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // An INSERT_MEMO_FROM_DRAFT_NEW echo marks success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status follows success.
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);


                                    }else if (commandUpdate.getCommand().equals("2507")){
                                        // The "2507" code shows the tv_image text.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }else {
                                        // Other responses show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // A network failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // Dismisses the progress dialog.
                                dialogLoading.dismiss();
                            }
                        });



            }else {

                // Signed draft send with no images, or with more than five: only the signature
                // file is attached.
                new Connection()
                        .certificate(CommitteeFormSendActivity.this)
                        .build(CommitteeFormSendActivity.this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", ToApprovedStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter( "prelist_name", preList)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type",FYIID)
                        .setMultipartParameter("type_style",FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type",currency)
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .setMultipartParameter("agree_day",agreeDay)
                        .setMultipartParameter("from_type",from_type)
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // No "2507" case in this handler.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null){
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success is the INSERT_MEMO_FROM_DRAFT_NEW echo.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {

                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Memo status opens with memo_form_id "4".
                                                Intent log = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                                log.putExtra("memo_form_id", "4");
                                                startActivity(log);
                                                finish();
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);

                                    }else {
                                        // Non-success commands show the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }else {
                                    // A transport failure shows the generic error.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                }

                                // The loading dialog closes after the outcome.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }

    }

    /**
     * Uploads a signature image on its own for the current memoId with the SIGNNAME command. It
     * neither shows nor dismisses dialogLoading. On success it opens memo status like the send
     * methods; when the request fails with an exception, no dialog is shown.
     */
    private void setMemoSignature(String imagePath_) {
        // The builder is cast to the Ion multipart type so the file part can be added as a
        // separate step below.
        Builders.Any.M ion = ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.SIGNNAME)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_id", user.getEmpId());
        // The signature is sent as attach_file_0 with the "png" content-type argument, unlike the
        // "jpg" memo images.
        ion.setMultipartFile("attach_file_0", "png", new File(imagePath_));
        ion.asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String response) {
                        // Only a completed response is handled. A transport exception falls
                        // through with no dialog and no log.
                        if (e == null) {
                            // Logs the command and the raw response at debug level before parsing.
                            Log.d("Tag json", HttpRequest.SIGNNAME + "->>" + response);
                            Command command = new GsonBuilder().serializeNulls().create().fromJson(response, Command.class);
                            // Success is the server echoing SIGNNAME.
                            if (command.getCommand().equals(HttpRequest.SIGNNAME)) {
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // After success, memo status opens with memo_form_id "4"
                                        // and this screen finishes.
                                        Intent intent = new Intent(CommitteeFormSendActivity.this, MemoStatusActivity.class);
                                        intent.putExtra("memo_form_id", "4");
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Any other command shows the server's message.
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Asks for confirmation with the want_back_to_edit text, then saves the current memo as a
     * draft through saveDraftMemo. Cancel and dismiss do nothing.
     */
    private void showDialogBackToEdit() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                // Re-reads TypeAmount from the bundle, so the field holds the bundle value again
                // before the draft is saved.
                typeAmountNo = bundle.getString("TypeAmount");
                // Copy is checked before favorite, and favorite before revise. Copy and favorite
                // reset memoId to "0", revise sets it to "" for the draft and then restores it, and
                // any other case keeps the current memoId.
                if (bundle.getBoolean("isCopy", false)) {
                    memoId = "0";
                    saveDraftMemo();
                } else if (bundle.getBoolean("isFavorite", false)) {
                    memoId = "0";
                    saveDraftMemo();
                } else if (bundle.getBoolean("isRevise", false)) {
                    // saveDraftMemo reads memoId while it builds its request, so this draft
                    // carries "". The restore right after only affects later calls, such as a
                    // subsequent send.
                    memoId = "";
                    saveDraftMemo();
                    // Puts back the bundle's memoId so that later requests from this screen use
                    // the original id.
                    memoId = bundle.getString("memoId");
                }else {
                    // With none of the three flags set, the draft is saved under the memoId
                    // already held, for example the id of an existing draft.
                    saveDraftMemo();
                }
            }

            // Cancelling leaves the screen unchanged and sends nothing.
            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {
            }
        }, getString(R.string.want_back_to_edit));
    }

    /**
     * Two-step send. After the want_send confirmation, the signature dialog opens. Both its OK and
     * its cancel choose the upload method by the same ordered bundle flags: isCommittee, isRevise,
     * isCopy, isDraftMemo, then isFavorite. If none is set, nothing is sent.
     */
    private void showDialogSend() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                // imagePathSignature holds whatever sendInput last stored. That value decides
                // whether the chosen method attaches the signature.
                DialogSignature.display(getSupportFragmentManager(), new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        // isCommittee is checked first, so a committee memo goes through InertMemo
                        // even if revise or draft flags are also set.
                        if (bundle.getBoolean("isCommittee", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isRevise", false)) {
                            conFirmRevise();
                        } else if (bundle.getBoolean("isCopy", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isDraftMemo", false)) {
                            // Only the isDraftMemo flag leads to setInserFromDraft, which converts
                            // the stored draft using memo_id.
                            setInserFromDraft();
                        } else if (bundle.getBoolean("isFavorite", false)) {
                            InertMemo();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Declining to sign clears any stored path, so the upload takes its
                        // unsigned branch.
                        imagePathSignature = "";
                        // Same flag order as the OK path, so cancelling changes only whether a
                        // signature is attached.
                        if (bundle.getBoolean("isCommittee", false)) {
                            InertMemo();
                        }else if (bundle.getBoolean("isRevise", false)) {
                            conFirmRevise();
                        } else if (bundle.getBoolean("isCopy", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isDraftMemo", false)) {
                            setInserFromDraft();
                        } else if (bundle.getBoolean("isFavorite", false)) {
                            InertMemo();
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }

            @Override
            public void onCancel() {

            }

            // Dismissing the first confirmation sends nothing.
            @Override
            public void onDismiss() {
            }
        }, getString(R.string.want_send));

    }

    /**
     * Receives the signature image location as a URI string and stores its resolved file path for
     * the next upload.
     */
    @Override
    public void sendInput(String imagePath) {
        // The string is parsed into a Uri and resolved by FileUtils. The result replaces any
        // earlier signature path.
        imagePathSignature = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, Uri.parse(imagePath));
        // Logs the resolved path at error level under "test signature".
        Log.e("test signature", imagePathSignature);
    }

    /**
     * Defers entirely to the default back handling; the app-bar back icon and the back-to-edit row
     * also come here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called first in onCreate so that dialogLoading exists before any upload method calls show on
     * it.
     */
    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }


}
