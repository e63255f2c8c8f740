/*
 * Shows a read-only preview of a non-financial memo built on the previous screen, then submits it
 * as a new memo, a revision, a memo sent from a draft, or a saved draft. onCreate reads everything
 * from the "data" bundle of the launching intent: getDate copies it into the shared String fields
 * and builds the display text for the recipient lists, and setViewDate writes those fields into
 * the views and adds one thumbnail per attached URI through addViewFile. The send button opens a
 * confirmation and then the signature dialog, whose image path reaches imagePathSignature through
 * sendInput. saveDraftMemo, InertMemo, conFirmRevise and setInserFromDraft each post one multipart
 * request to HttpRequest.URL with the same memo fields, a file part for each resolvable image and,
 * when present, the signature. Each reply is judged by whether its command code echoes the command
 * that was sent.
 */
package com.renralin.memo.MenuCreateMemo.NonFinancialForm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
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
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;
import java.io.File;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.google.gson.Gson;
import com.renralin.memo.MenuCreateMemo.Model.CommandUpdate;
import com.renralin.memo.util.listener.OnDialogCallbackListener;

/**
 * Implements View.OnClickListener so one onClick handles every view registered in setView, and
 * DialogSignature.OnInputListener so sendInput can receive the drawn signature.
 */
public class ConFirmSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {
    private DialogSignature dialogSignature;

    /**
     * The nested "data" bundle from the launching intent. Every value shown on screen or sent to
     * the server comes from it, and its isNonFinancial, isRevise, isCopy, isDraftMemo and
     * isFavorite flags decide which request the send and back-to-edit dialogs make.
     */
    private Bundle bundle;

    private Context context;

    /**
     * Memo values that getDate copies out of the bundle. The strings ending in JsonSend, plus
     * Detail, FYIID, FYIID2, ToApprovedStatus and the ids, are sent to the server. To_list, Past,
     * CC and BCC are newline-joined names built only for display. FYIID, FYIID2, tvFYI, tvFYI2 and
     * currency start as empty strings and all the rest start as null.
     */
    private String MemonoName, memoNoId, company_logo, dateTime, To, To_list, toJsonSend, Detail, DetailConvert,
            memoNo, preList, Type, fromName, Deparment, Position, FYIID = "", memoAmount, revise, ToApproved,
            ToApprovedStatus, typeJsonSend, Past, CC, CCjsonSend, BCCjsonSend, tvFYI = "", FYIID2 = "", tvFYI2 = "",
            toTheRelevsnt, toTheRelevsntStatus, currency = "", currencyId, pastJsonSend, memoId, formId, memoBudget, preListId,
            preListStatus, BCC, memoFormatId, memoFormatName;
    /**
     * Opened on "memo_prefs" in onCreate; getUserData reads the saved login JSON from its "login"
     * key.
     */
    private SharedPreferences sharedPreferences;
    /**
     * The logged-in user from BaseActivity.getUserLogin; its employee id goes into the employee_id
     * field of every request this screen sends.
     */
    private Login user;
    /**
     * The saved login parsed by getUserData. Non-AIS builds take the company logo and company name
     * from its company list, and AIS builds take the company name from its company info.
     */
    private CommandLogin commandLogin;
    /**
     * Replaced by a fresh list in setView and then by the bundle's "uriArrayList" in setViewDate;
     * the thumbnails and uploads work from the Uri lists below instead.
     */
    private ArrayList<String> imageArrayList = new ArrayList<>();
    /**
     * imageView holds every attached Uri in display order and is what the gallery receives.
     * imageGallery holds only the URIs whose file path resolved, and the upload methods attach
     * those. imageView is created here, while imageGallery is created in setView, which onCreate
     * runs before setViewDate fills it.
     */
    private ArrayList<Uri> imageGallery,imageView = new ArrayList<>();
    private Animation scaleUp,scaleDown;
    /**
     * Bundle flags kept as strings. AIS builds compare them with "1" and "0" in getDate to decide
     * whether the company logo is loaded and whether the department line stays visible.
     */
    private String show_company,show_company_name;

    private ImageView ivLogo;
    private TextView tvFyi, txtMemono, txtFrom, txtTo, txtCC, txtBCC, txtType, txtDetail, txtFormat, txtYourmanesummary,
            txtTothere, txtDeparmant, txtYoumane, txtYouPositon, txtPast,
            txtDate, appBarTitle, txtAttach, txtPrelist, confidential;
    private RelativeLayout btnHome, relaBackToEdit, relaSend, layout_bcc;
    private LinearLayout ViewiImage;
    private HorizontalScrollView horiviewimage;
    private NestedScrollView scrollView;
    private AppCompatImageView btnBack, fabIcon, fabBg,BntView;
    /**
     * Created first in onCreate, so it exists before any upload method shows it. The request
     * callbacks in the four memo upload methods dismiss it after handling the reply.
     */
    private DialogProgressBar dialogLoading;
    private AppBarLayout appBar;
    private WebView wv_detail;
    /**
     * File path of the drawn signature, set by sendInput. The upload methods compare it with "" to
     * choose between requests without and with an attach_file_signture part, and the cancel path
     * of the signature dialog resets it to "" before sending.
     */
    private String imagePathSignature = "";
    /**
     * Receives the bundle's "datepast" list in getDate; the Past text shown on screen is built
     * from a second lookup of the same key.
     */
    private ArrayList<String> arrayListPast = new ArrayList<String>();

    /**
     * Setup order matters here. The progress dialog is made before anything can show it, bundle
     * and preferences are loaded before bindView and getUserData read them, views are bound before
     * setView and setThemeColor use them, getUserData fills commandLogin before getDate reads its
     * companies, and getDate fills the fields before setViewDate writes them to the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confrimsend);
        createProgressDialog();
        context = this;
        bundle = new Bundle();
        // The launching intent has to carry extras holding a "data" bundle, because the result is
        // used without a null check and every later step reads from bundle.
        bundle = getIntent().getExtras().getBundle("data");
        // Must be opened before getUserData, which reads the "login" entry from these preferences.
        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        bindView();
        setView();
        setThemeColor();
        // Runs before getDate because non-AIS builds loop over commandLogin.getCompany() there to
        // find the logo.
        getUserData();
        getDate();
        // Needs the fields from getDate; reading them any earlier would put nulls into the views.
        setViewDate();
        setHintSeeDocument();
    }

    /**
     * Finds every view used later and loads the two scale animations. It reads isRevise from the
     * bundle, so bundle has to be set first; a revision hides btn_edit, the button that leads to
     * the save-as-draft dialog, and any other case shows it.
     */
    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        BntView = findViewById(R.id.btn_edit);

        // Defaults to false, so a bundle without the flag shows the edit button.
        boolean isRevise = bundle.getBoolean("isRevise",false);
        if(isRevise)
        {
            BntView.setVisibility(View.GONE);
        }
        else
        {
            BntView.setVisibility(View.VISIBLE);
        }

        scrollView = findViewById(R.id.scrollviewsend);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        ivLogo = findViewById(R.id.imageView34);
        txtTothere = findViewById(R.id.txt_c_Tothere);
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
        ViewiImage = findViewById(R.id.viewimage);
        horiviewimage = findViewById(R.id.horiviewimage);
        txtAttach = findViewById(R.id.txt_c_attach);
        relaBackToEdit = findViewById(R.id.rela_backtoedit);
        relaSend = findViewById(R.id.rela_send);
        tvFyi = findViewById(R.id.tv_fyi);
        layout_bcc = findViewById(R.id.layout_bcc);
        // The WebView shows the HTML form of the memo detail; a default font size of 12 is set
        // here, before setViewDate loads the content.
        wv_detail = (WebView) findViewById(R.id.wv_detail);
        wv_detail.getSettings().setDefaultFontSize(12);

        // Its text and visibility are set in getDate from the FYIID2 code.
        confidential = findViewById(R.id.confidential);
    }

    /**
     * Sends clicks of the back, edit, home, image strip, back-to-edit and send views to onClick,
     * and creates the lists that addViewFile and setViewDate later fill. It must run before
     * setViewDate, since addViewFile adds to imageGallery.
     */
    private void setView() {
        btnBack.setOnClickListener(this);
        BntView.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        ViewiImage.setOnClickListener(this);
        relaBackToEdit.setOnClickListener(this);
        relaSend.setOnClickListener(this);
        imageGallery = new ArrayList<>();
        imageArrayList = new ArrayList<>();
        // AIS builds hide the whole BCC row; the BCC value is still read in getDate and sent with
        // each request.
        if (isBuildTypeAis()) {
            layout_bcc.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one of two static palettes, ThemeColorAis for AIS builds and ThemeColor otherwise,
     * to the status bar, back arrow, home button background, app bar and title; it depends on the
     * views found in bindView.
     */
    private void setThemeColor() {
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

    /**
     * AIS builds hide the bracketed line that setViewDate fills from ToTheRelevsnt; all other
     * builds show it.
     */
    private void setHintSeeDocument() {
        if (isBuildTypeAis()) {
            txtTothere.setVisibility(View.GONE);
        } else {
            txtTothere.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the "login" JSON from preferences into CommandLogin and fetches the current user.
     * Both are needed later: commandLogin by getDate and setViewDate for company details, user by
     * every request for employee_id.
     */
    private void getUserData() {
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();
    }

    /**
     * Copies the whole memo from the bundle into fields and builds display text for the To, Past,
     * CC and BCC lists, which setViewDate then shows. FYIID2, ToTheRelevsnt, CashDetail, the keys
     * read with toString, and the datepast, dateCC and (in AIS builds) To lists must be present,
     * since they are dereferenced without checks.
     */
    public void getDate() {

        show_company = bundle.getString("show_company");
        company_logo = bundle.getString("company_logo");
        show_company_name = bundle.getString("show_company_name");

        // The logo source depends on the build: AIS builds use values passed in the bundle, others
        // use the saved login.
        if (isBuildTypeAis()) {
            // show_company must be non-null in AIS builds. "1" loads the logo URL from the bundle
            // into ivLogo; any other value leaves the image the layout set.
            if (show_company.equals("1")) {
                Glide.with(this).load(company_logo).into(ivLogo);
            }
            // "0" hides the department line, which setViewDate still fills with the company name.
            if (show_company_name.equals("0")) {
                txtDeparmant.setVisibility(View.GONE);
            }
        } else {
            // Each company in the saved login whose id equals Configs.COMPANY_ID has its document
            // logo loaded into ivLogo; with no match the logo is left as the layout set it.
            for (CompanyLogin company : commandLogin.getCompany()) {
                if (company.getCompanyIDPk().equals(Configs.COMPANY_ID))
                    Glide.with(this).load(company.getComDocLogo()).into(ivLogo);
            }
        }
        memoId = bundle.getString("memoId");
        formId = bundle.getString("memoForm");
        dateTime = bundle.getString("Time");
        toTheRelevsnt = bundle.getString("ToTheRelevsnt");
        toTheRelevsntStatus = bundle.getString("ToTheRelevsntStatus");
        MemonoName = bundle.getString("MemonoName");
        memoNo = bundle.getString("Memono");
        memoNoId = bundle.getString("MemonoId");
        memoFormatId = bundle.getString("memoFormatId");
        memoFormatName = bundle.getString("memoFormatName");
        preListStatus = bundle.getString("PrelistStatus");
        preListId = bundle.getString("preListId");
        preList = bundle.getString("Prelist");
        Type = bundle.getString("Type");
        typeJsonSend = bundle.getString("TypejsonSend");
        // AIS builds receive the To recipients as a list of names that is joined here; other
        // builds receive a ready-made string.
        if (isBuildTypeAis()) {
            // Join the reversed recipient names one per line; "-" while nothing has been added
            ArrayList<String> list = new ArrayList<>();
            // In AIS builds the "To" key must hold a string list, because it is reversed and
            // iterated without a null check.
            list = bundle.getStringArrayList("To");
            // Reversal puts the last name of the list first. With ["A", "", "B"] the loop sees
            // "B", "", "A": To_list becomes "B", the empty entry leaves it unchanged, and "A"
            // gives "B\nA". With ["", "C"] the result is "C", a list holding only empty strings
            // gives "-", and an empty list leaves To_list null, which setViewDate shows as "-".
            Collections.reverse(list);
            int count = 0;
            for (String datato : list) {
                // The first entry always assigns To_list, so the earlier null value is never
                // concatenated.
                if (count == 0) {
                    if (datato.equals("")) {
                        To_list = "-";
                    } else {
                        To_list = datato;
                    }
                } else if (datato.equals("")) {
                    // An empty entry after the first changes nothing: the placeholder stays, and
                    // appending "" leaves the text as it was.
                    if (To_list.equals("-")) {
                        To_list = "-";
                    } else {
                        To_list += datato;
                    }
                } else {
                    // A real name replaces the "-" placeholder instead of joining it, so an empty
                    // first entry never leaves a leading "-" line.
                    if (To_list.equals("-")) {
                        To_list = datato;
                    } else {
                        To_list += "\n" + datato;
                    }
                }
                count++;
            }
        } else {
            // Other builds show "To" exactly as passed; setViewDate prints it without a "-"
            // fallback.
            To = bundle.getString("To");
        }
        // The recipient JSON that every request sends as to_employee; the display text above is
        // never sent.
        toJsonSend = bundle.getString("TojsonSend");

        Log.e("testtest", toJsonSend);

        // The plain-text detail must be present; it stays as typed for txtDetail, while Detail
        // gets the HTML line breaks.
        DetailConvert = bundle.getString("CashDetail");
        // Detail keeps the line breaks as HTML tags. The WebView renders Detail.
        Detail = DetailConvert.replace("\n","<br/>");
        // FYIID is sent as document_type; tvFYI is shown in brackets under it by setViewDate.
        FYIID = bundle.getString("FYIID");
        tvFYI = bundle.getString("tvFYI");
        // The three JSON strings go out unchanged as concurred_employee, cc_employee and
        // bcc_employee.
        pastJsonSend = bundle.getString("EmployeePast");
        Log.e("testtestP", pastJsonSend);
        CCjsonSend = bundle.getString("EmployeeCC");
        BCCjsonSend = bundle.getString("EmployeeBCC");
        // Stored for the screen; the Past display text below comes from a fresh lookup of the same
        // key.
        arrayListPast = bundle.getStringArrayList("datepast");
        // FromName, Deparment, Position, memoBudget and revise must all be present, since toString
        // is called on each result.
        fromName = bundle.getString("FromName").toString();
        Deparment = bundle.getString("Deparment").toString();
        Position = bundle.getString("Position").toString();
        memoBudget = bundle.getString("memoBudget").toString();
        // A missing or empty memoAmount becomes "0", so memo_amount is never sent null or blank; a
        // value such as "1500" passes through unchanged.
        if (bundle.getString("memoAmount") != null) {
            memoAmount = bundle.getString("memoAmount").toString();
            if (memoAmount.equalsIgnoreCase("")) {
                memoAmount = "0";
            }
        } else {
            memoAmount = "0";
        }

        // Sent as is_revise by InertMemo and conFirmRevise; saveDraftMemo sends "0" instead, and
        // setInserFromDraft sends no is_revise field.
        revise = bundle.getString("revise").toString();

        // ToApprovedStatus is sent as stamp_pdf; ToApproved is only stored.
        ToApproved = bundle.getString("ToApproved");
        ToApprovedStatus = bundle.getString("ToApprovedStatus");
        FYIID2 = bundle.getString("FYIID2");
        tvFYI2 = bundle.getString("tvFYI2");

        // Whatever label text FYIID2 selects below is shown in capitals.
        confidential.setAllCaps(true);
        // FYIID2 must be non-null; it is also sent as type_style. "0" hides the label, "1" and "2"
        // show it with the urgent or confidential string, and any other value leaves the label as
        // the layout set it.
        if (FYIID2.equals("0")) {
            confidential.setVisibility(View.GONE);
        } else if (FYIID2.equals("1")) {
            confidential.setVisibility(View.VISIBLE);
            confidential.setText(getString(R.string.urgent));
        } else if (FYIID2.equals("2")) {
            confidential.setVisibility(View.VISIBLE);
            confidential.setText(getString(R.string.confidential));
        }
        // currency is sent as currency_type; currencyId is only stored.
        currency = bundle.getString("currency");
        currencyId = bundle.getString("currencyId");

        // The "datepast" list must exist. Past follows the same rules as the AIS To list, reversal
        // included: ["X", "Y"] is shown as "Y\nX", an all-empty list as "-", and an empty list
        // leaves Past null.
        ArrayList<String> list = new ArrayList<>();
        list = bundle.getStringArrayList("datepast");
        Collections.reverse(list);
        int pastPosition = 0;
        for (String date : list) {
            // The first entry always assigns Past, so the null it starts with is never
            // concatenated.
            if (pastPosition == 0) {
                if (date.equals("")) {
                    Past = "-";
                } else {
                    Past = (date);
                }
            } else if (date.equals("")) {
                // An empty entry keeps the placeholder, or appends "" to a real name and so
                // changes nothing.
                if (Past.equals("-")) {
                    Past = "-";
                } else {
                    Past += (date);
                }
            } else {
                // A real name replaces the placeholder, otherwise it goes on a new line.
                if (Past.equals("-")) {
                    Past = (date);
                } else {
                    Past += "\n" + (date);
                }
            }
            pastPosition++;
        }
        // The "dateCC" list must exist. It is joined in list order without reversal, so ["P", "",
        // "Q"] gives "P\nQ" and ["", "Q"] gives "Q"; an empty list leaves CC null, shown as "-".
        ArrayList<String> CClist = new ArrayList<>();
        CClist = bundle.getStringArrayList("dateCC");
        int count = 0;
        for (String date : CClist) {
            // As in the other loops, the first entry decides between a name and the "-"
            // placeholder.
            if (count == 0) {
                if (date.equals("")) {
                    CC = "-";
                } else {
                    CC = (date);
                }
            } else if (date.equals("")) {
                // A later empty entry leaves CC as it was.
                if (CC.equals("-")) {
                    CC = "-";
                } else {
                    CC += (date);
                }
            } else {
                // A later name replaces the placeholder or is added on its own line.
                if (CC.equals("-")) {
                    CC = (date);
                } else {
                    CC += "\n" + (date);
                }
            }
            count++;
        }
        // BCC names follow the CC rule; the form may leave "dateBCC" out, which leaves BCC null.
        ArrayList<String> BCClist = bundle.getStringArrayList("dateBCC");
        // Only a present list is joined; without it BCC stays null.
        if (BCClist != null) {
            count = 0;
            for (String date : BCClist) {
                if (count == 0) {
                    // Same placement rule: ["", "R"] gives "R" and ["R", "S"] gives "R\nS"; later
                    // empty entries are skipped by the condition below.
                    BCC = date.equals("") ? "-" : date;
                } else if (!date.equals("")) {
                    BCC = BCC.equals("-") ? date : BCC + "\n" + date;
                }
                count++;
            }
        }
    }

    /**
     * Writes the values getDate prepared into the views, loads the HTML detail into the WebView,
     * sets the company name and adds one thumbnail per attachment URI. It reads the isNonFinancial
     * flag and the "uriArrayList" key straight from the bundle, and that key must exist.
     */
    private void setViewDate() {

        // ToTheRelevsnt must be non-null; a value such as "Notice" is shown as "(Notice)".
        txtTothere.setText("(" + toTheRelevsnt.toString() + ")");
        // Missing flag means false, in which case memoNo is shown instead of MemonoName.
        boolean isNonFinancial = bundle.getBoolean("isNonFinancial");
        if (isNonFinancial) {
            txtMemono.setText(MemonoName);
        } else {
            txtMemono.setText(memoNo);
        }
        txtDate.setText(dateTime);
        txtYourmanesummary.setText(fromName);

        if (isBuildTypeAis()) {
            // An AIS To list that was empty leaves To_list null, shown as "-".
            txtTo.setText(To_list != null ? To_list : "-");
        } else {
            txtTo.setText(To);
        }

        // Past and CC are null only when their lists were empty, and then "-" is shown.
        if (Past == null) {
            txtPast.setText("-");
        } else {
            txtPast.setText(Past);
        }

        if (CC == null) {
            txtCC.setText("-");
        } else {
            txtCC.setText(CC);
        }

        // BCC is passed as it is; when null the row is left blank rather than showing "-".
        txtBCC.setText(BCC);
        txtPrelist.setText(preList);
        // The From line always shows the fixed text "Non financial"; the sender's name goes into
        // txtYourmanesummary and txtYoumane instead.
        txtFrom.setText("Non financial");
        txtFormat.setText(memoFormatName);
        // "%.13s" keeps at most the first 13 characters of Type and the second conversion formats
        // "", adding nothing. "Announcement memo" becomes "Announcement " with its trailing space,
        // shorter values stay as they are, and a null Type prints "null".
        txtType.setText(String.format("%.13s%.3s",Type,""));
        // The plain-text detail, with its real line breaks, goes into the TextView.
        txtDetail.setText(DetailConvert);
        // Loads the <br/> form of the detail as HTML with no base URL, so the WebView shows the
        // same line breaks as the plain text.
        wv_detail.loadDataWithBaseURL(null,Detail,"text/html","utf-8",null);
        // The touch listener only changes how the parent treats gestures; the WebView still
        // receives every event.
        wv_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the WebView can take focus, its parent is asked not to intercept the touch,
                // so the surrounding scroll container does not take drag gestures away from the
                // WebView.
                if (wv_detail.isFocusable()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    if (event.getAction() == MotionEvent.ACTION_MASK) {
                        if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                        }
                    }
                }
                // Returning false leaves the event to the WebView's own handling.
                return false;
            }
        });
        // AIS builds take the company name from the login's company info; other builds use the
        // name of each company whose id matches Configs.COMPANY_ID.
        if (isBuildTypeAis()) {
            txtDeparmant.setText(commandLogin.getCompanyInfo().getComName());

        } else {
            for (CompanyLogin company : commandLogin.getCompany()) {
                if (company.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                    txtDeparmant.setText(company.getCompanyName());
                }
            }
        }
        // The sender's name is shown in two places, with the position text beside the second.
        txtYoumane.setText(fromName);
        txtYouPositon.setText(Position);
        // tvFYI is shown in brackets, for example "(Info)".
        tvFyi.setText("(" + tvFYI + ")");
        // The label counts every attachment string, including URIs that addViewFile later cannot
        // resolve: three entries give the attach_file text followed by " (3)".
        txtAttach.setText(getResources().getString(R.string.attach_file) + " (" + bundle.getStringArrayList("uriArrayList").size() + ")");
        // Replaces the empty list that setView created with the bundle's own list.
        imageArrayList = bundle.getStringArrayList("uriArrayList");
        // Each URI string is parsed and passed to addViewFile in list order, so thumbnail order
        // and the gallery positions follow the list.
        if (bundle.getStringArrayList("uriArrayList").size() != 0) {
            for (int i = 0; i <  bundle.getStringArrayList("uriArrayList").size(); i++) {
                Uri uri =  Uri.parse(bundle.getStringArrayList("uriArrayList").get(i));
                addViewFile(uri);
            }
        } else {
            // With no attachments both the thumbnail strip and its label are hidden.
            horiviewimage.setVisibility(View.GONE);
            txtAttach.setVisibility(View.GONE);
        }
    }

    /**
     * Back and back-to-edit both call onBackPressed and leave without saving; the edit button
     * opens the save-as-draft dialog, the round button goes home, and send opens the send dialog.
     * Clicks on the image strip itself match no case; each thumbnail has its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_edit:

                showDialogBackToEeit();
                break;
            case R.id.fabBtn:
                goHome();
                break;
            case R.id.rela_backtoedit:
                onBackPressed();
                break;
            case R.id.rela_send:
                showDialogSend();
                break;
        }
    }

    /**
     * Opens the gallery with every attached Uri, including those whose path did not resolve, under
     * "EXTRA_NAME", and the start index as a string under "imageID".
     */
    public void startGalleryActivity(String position) {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_NAME", imageView);
        intent.putExtra("imageID", position);
        startActivity(intent);
    }

    /**
     * Adds one thumbnail for a Uri and records it for viewing and, when possible, for upload.
     * setViewDate calls it once per attachment, so the lists grow in attachment order.
     */
    private void addViewFile(Uri uri) {
        // Every Uri is kept for the gallery, but only one that FileUtils resolves to a file path
        // is added to imageGallery, so an unresolvable attachment is shown here and never
        // uploaded.
        String path = FileUtils.getPathFromURI(this, uri);
        imageView.add(uri);
        if (path != null) {
            imageGallery.add(uri);
        }
        // The thumbnail layout is inflated with no parent; the InflateParams warning is silenced
        // because the view is attached by addView at the end.
        final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.view_customviewpager, null);
        ImageView image = (ImageView) view.findViewById(R.id.image_fileviewpager);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked thumbnail's position is found by comparing URIs. If a URI is attached
                // twice, the first match is used.
                for (int i = 0; i < imageView.size(); i++) {
                    if (imageView.get(i).equals(uri)) {
                        startGalleryActivity(String.valueOf(i));
                        break;
                    }
                }
            }
        });
        // Glide loads the Uri with corners rounded to a radius of 10 and no margin.
        Glide.with(this).load(uri).bitmapTransform(new RoundedCornersTransformation(this, 10, 0)).into(image);
        Button btnRemoveFile = (Button) view.findViewById(R.id.bnt_removefileviewpager);


        // This screen is a preview, so the remove button that the shared thumbnail layout carries
        // is hidden.
        btnRemoveFile.setVisibility(View.GONE);
        // Thumbnails are appended, so the strip keeps the order of the calls.
        ViewiImage.addView(view);
    }

    /**
     * Starts the target screen with FLAG_ACTIVITY_CLEAR_TOP, then finishAffinity closes this
     * activity and those below it with the same affinity, so back from the status or draft list
     * does not return to the memo forms.
     */
    @Override
    public void openActivityFinish(Class<?> openClass) {
        final Intent intent = new Intent(getApplicationContext(), openClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * Uploads the memo as a draft, attaching up to five selected images.
     * With any other number of images, none are attached.
     */
    private void saveDraftMemo() {
        // mImages, memoFullName and builder are reused by the one- to five-image branches; each
        // branch resolves its extra images into locals of its own.
        Uri mImages;
        String memoFullName;
        Builders.Any.M builder;
        // The number of resolvable images picks one of six near-identical requests that differ
        // only in how many attach_file_N parts they add. Any change to the field list has to be
        // repeated in every branch.
        int sizeUriData = imageGallery.size();
        if (sizeUriData == 1) {
            // Each branch shows the loading dialog itself; its reply callback closes it.
            dialogLoading.show();
            // The file part is built from the path FileUtils resolves here, while convertImage
            // below is given the Uri's own path.
            mImages = imageGallery.get(0);
            memoFullName = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages);
            MainActivity.convertImage(mImages.getPath());
            // Draft-save request. The cast to Builders.Any.B exposes the multipart setters on the
            // loaded builder, and 6 * 100 * 1000 sets a timeout of 600000 ms, ten minutes. memo_id
            // carries whatever showDialogBackToEeit has just set, is_revise is "0" for every
            // draft, and the one image goes out as attach_file_0 with "jpg" as its content type.
            builder = ((Builders.Any.B) new Connection().certificate(ConFirmSendActivity.this)
                            .build(ConFirmSendActivity.this)
                                    .load(HttpRequest.URL))
                                    .setTimeout(6 * 100 * 1000)
                                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                                    .setMultipartParameter("employee_id", user.getEmpId())
                                    .setMultipartParameter("memo_id", memoId)
                                    .setMultipartParameter("memo_form_id", formId)
                                    .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                                    .setMultipartParameter("document_type", FYIID)
                                    .setMultipartParameter("type_style", FYIID2)
                                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                                    .setMultipartParameter("currency_type", currency)
                                    .setMultipartParameter("is_revise", "0")
                                    .setMultipartFile("attach_file_" + 0, "jpg", new File(memoFullName))
                                    .setMultipartParameter("language", getThemeLanguage());
            // The request is sent asynchronously; the callback runs when the reply or an error
            // arrives, after saveDraftMemo has returned.
            builder.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    // A transport error skips every message and log; only the loading dialog
                    // closes, leaving the user on this screen.
                    if (e == null) {
                        // The reply is parsed as Command, and only its command code and message
                        // are used.
                        Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                        // The reply counts as success only when its command code echoes
                        // HttpRequest.SAVE_DRAFT_MEMO_NEW, the command that was sent.
                        if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            // On success the server's message is shown with 1 as the second
                            // argument; the error branches pass 0.
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Dismissing the success message opens the draft list and
                                    // closes this task's memo screens.
                                    openActivityFinish(DraftMemoActivity.class);
                                }
                            });
                            // The command code is logged with Configs.Success for the current
                            // user; error branches log it with Configs.Error in the same way.
                            setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else if (command.getCommand().equals("2207")) {
                            // The "2207" reply has its own branch, yet it shows the server message
                            // and logs an error exactly as the final else does.
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                    // Runs on success, server error and transport error alike.
                    dialogLoading.dismiss();
                }
            });

        } else if (sizeUriData == 2) {
            // Two images: same flow as one image with a second file part.
            dialogLoading.show();
            // Both images are resolved and passed to convertImage in order before the request is
            // built; index 0 becomes attach_file_0 and index 1 attach_file_1.
            mImages = imageGallery.get(0);
            memoFullName = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages);
            MainActivity.convertImage(mImages.getPath());

            // The second image uses its own locals, so the first image's path stays bound to
            // attach_file_0.
            Uri mImages1 = imageGallery.get(1);
            String memoFullName1 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages1);
            MainActivity.convertImage(mImages1.getPath());
            // Field list identical to the one-image draft request, with the second jpg part added
            // after the first.
            builder = ((Builders.Any.B) new Connection().certificate(ConFirmSendActivity.this)
                            .build(ConFirmSendActivity.this)
                                    .load(HttpRequest.URL))
                                    .setTimeout(6 * 100 * 1000)
                                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                                    .setMultipartParameter("employee_id", user.getEmpId())
                                    .setMultipartParameter("memo_id", memoId)
                                    .setMultipartParameter("memo_form_id", formId)
                                    .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                                    .setMultipartParameter("document_type", FYIID)
                                    .setMultipartParameter("type_style", FYIID2)
                                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                                    .setMultipartParameter("currency_type", currency)
                                    .setMultipartParameter("is_revise", "0")
                                    .setMultipartFile("attach_file_" + 0, "jpg", new File(memoFullName))
                                    .setMultipartFile("attach_file_" + 1, "jpg", new File(memoFullName1))
                                    .setMultipartParameter("language", getThemeLanguage());
            // Asynchronous send; the handler below mirrors the one-image case.
            builder.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    // Without a reply nothing is shown; only the dialog is closed further down.
                    if (e == null) {
                        // Parsed the same way as every draft reply, into Command.
                        Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                        // Success again means the reply echoes SAVE_DRAFT_MEMO_NEW.
                        if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // After the success message the draft list opens and the memo
                                    // screens are closed.
                                    openActivityFinish(DraftMemoActivity.class);
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else if (command.getCommand().equals("2207")) {
                            // "2207" and all other codes both end in the server's message and an
                            // error log.
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                    // Closes the dialog for every outcome of this request.
                    dialogLoading.dismiss();
                }
            });

        } else if (sizeUriData == 3) {
            // Three images: attach_file_0 to attach_file_2 in list order.
            dialogLoading.show();
            // Each image's path is resolved and convertImage is called for it before the builder
            // is created.
            mImages = imageGallery.get(0);
            memoFullName = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages);
            MainActivity.convertImage(mImages.getPath());

            Uri mImages1 = imageGallery.get(1);
            String memoFullName1 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages1);
            MainActivity.convertImage(mImages1.getPath());

            // Third image, mapped to attach_file_2 below.
            Uri mImages2 = imageGallery.get(2);
            String memoFullName2 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages2);
            MainActivity.convertImage(mImages2.getPath());
            // Same draft fields with three jpg parts; memo_id again reflects the value set just
            // before this call.
            builder = ((Builders.Any.B) new Connection().certificate(ConFirmSendActivity.this)
                            .build(ConFirmSendActivity.this)
                                    .load(HttpRequest.URL))
                                    .setTimeout(6 * 100 * 1000)
                                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                                    .setMultipartParameter("employee_id", user.getEmpId())
                                    .setMultipartParameter("memo_id", memoId)
                                    .setMultipartParameter("memo_form_id", formId)
                                    .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                                    .setMultipartParameter("document_type", FYIID)
                                    .setMultipartParameter("type_style", FYIID2)
                                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                                    .setMultipartParameter("currency_type", currency)
                                    .setMultipartParameter("is_revise", "0")
                                    .setMultipartFile("attach_file_" + 0, "jpg", new File(memoFullName))
                                    .setMultipartFile("attach_file_" + 1, "jpg", new File(memoFullName1))
                                    .setMultipartFile("attach_file_" + 2, "jpg", new File(memoFullName2))
                                    .setMultipartParameter("language", getThemeLanguage());
            // The callback runs once the upload of all three files finishes or fails.
            builder.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    // A failed transport shows nothing beyond closing the dialog.
                    if (e == null) {
                        Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                        // Only an echo of SAVE_DRAFT_MEMO_NEW leads to the draft list.
                        if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Leaving after success clears the memo screens from the task.
                                    openActivityFinish(DraftMemoActivity.class);
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else if (command.getCommand().equals("2207")) {
                            // The "2207" case keeps the user here with the server's message, like
                            // any other failure code.
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                    // Dismissed whether or not the save succeeded.
                    dialogLoading.dismiss();
                }
            });

        } else if (sizeUriData == 4) {
            // Four images, sent as attach_file_0 to attach_file_3.
            dialogLoading.show();
            // For the first image of this branch convertImage receives the resolved file path;
            // images 1 to 3 pass the Uri path, as the other branches do.
            mImages = imageGallery.get(0);
            memoFullName = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages);
            MainActivity.convertImage(memoFullName);

            // Each remaining image resolves its own path for its file part.
            Uri mImages1 = imageGallery.get(1);
            String memoFullName1 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages1);
            MainActivity.convertImage(mImages1.getPath());

            Uri mImages2 = imageGallery.get(2);
            String memoFullName2 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages2);
            MainActivity.convertImage(mImages2.getPath());

            Uri mImages3 = imageGallery.get(3);
            String memoFullName3 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages3);
            MainActivity.convertImage(mImages3.getPath());

            // Same draft request with four jpg parts, added in index order.
            builder = ((Builders.Any.B) new Connection().certificate(ConFirmSendActivity.this)
                            .build(ConFirmSendActivity.this)
                                    .load(HttpRequest.URL))
                                    .setTimeout(6 * 100 * 1000)
                                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                                    .setMultipartParameter("employee_id", user.getEmpId())
                                    .setMultipartParameter("memo_id", memoId)
                                    .setMultipartParameter("memo_form_id", formId)
                                    .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                                    .setMultipartParameter("document_type", FYIID)
                                    .setMultipartParameter("type_style", FYIID2)
                                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                                    .setMultipartParameter("currency_type", currency)
                                    .setMultipartParameter("is_revise", "0")
                                    .setMultipartFile("attach_file_" + 0, "jpg", new File(memoFullName))
                                    .setMultipartFile("attach_file_" + 1, "jpg", new File(memoFullName1))
                                    .setMultipartFile("attach_file_" + 2, "jpg", new File(memoFullName2))
                                    .setMultipartFile("attach_file_" + 3, "jpg", new File(memoFullName3))
                                    .setMultipartParameter("language", getThemeLanguage());
            // Sent asynchronously like the other draft branches.
            builder.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    // No alert on a transport failure; the dialog still closes below.
                    if (e == null) {
                        Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                        // Success is recognised only by the echoed SAVE_DRAFT_MEMO_NEW code.
                        if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // The draft list opens once the success message is dismissed.
                                    openActivityFinish(DraftMemoActivity.class);
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else if (command.getCommand().equals("2207")) {
                            // "2207" and other codes show the message and stay on this screen.
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                    // Runs for every outcome of the four-image request.
                    dialogLoading.dismiss();
                }
            });

        } else if (sizeUriData == 5) {
            // Five images, the most any branch attaches; a sixth image sends the request of the
            // final branch instead, with no files at all.
            dialogLoading.show();
            mImages = imageGallery.get(0);
            memoFullName = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages);
            MainActivity.convertImage(mImages.getPath());

            Uri mImages1 = imageGallery.get(1);
            String memoFullName1 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages1);
            MainActivity.convertImage(mImages1.getPath());

            Uri mImages2 = imageGallery.get(2);
            String memoFullName2 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages2);
            MainActivity.convertImage(mImages2.getPath());

            Uri mImages3 = imageGallery.get(3);
            String memoFullName3 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages3);
            MainActivity.convertImage(mImages3.getPath());

            // The fifth image becomes attach_file_4.
            Uri mImages4 = imageGallery.get(4);
            String memoFullName4 = FileUtils.getPathFromURI(ConFirmSendActivity.this, mImages4);
            MainActivity.convertImage(mImages4.getPath());

            // Same fields as the other draft branches with five jpg parts.
            builder = ((Builders.Any.B) new Connection().certificate(ConFirmSendActivity.this)
                            .build(ConFirmSendActivity.this)
                                    .load(HttpRequest.URL))
                                    .setTimeout(6 * 100 * 1000)
                                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                                    .setMultipartParameter("employee_id", user.getEmpId())
                                    .setMultipartParameter("memo_id", memoId)
                                    .setMultipartParameter("memo_form_id", formId)
                                    .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                                    .setMultipartParameter("document_type", FYIID)
                                    .setMultipartParameter("type_style", FYIID2)
                                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                                    .setMultipartParameter("currency_type", currency)
                                    .setMultipartParameter("is_revise", "0")
                                    .setMultipartFile("attach_file_" + 0, "jpg", new File(memoFullName))
                                    .setMultipartFile("attach_file_" + 1, "jpg", new File(memoFullName1))
                                    .setMultipartFile("attach_file_" + 2, "jpg", new File(memoFullName2))
                                    .setMultipartFile("attach_file_" + 3, "jpg", new File(memoFullName3))
                                    .setMultipartFile("attach_file_" + 4, "jpg", new File(memoFullName4))
                                    .setMultipartParameter("language", getThemeLanguage());
            // The callback fires after the five-file upload completes or fails.
            builder.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    // With a transport error only the dialog is closed.
                    if (e == null) {
                        Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                        // The reply must echo SAVE_DRAFT_MEMO_NEW to count as saved.
                        if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Leads to the draft list after the message closes.
                                    openActivityFinish(DraftMemoActivity.class);
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else if (command.getCommand().equals("2207")) {
                            // "2207" is handled like every other failure code.
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                    // Dismissed for every outcome.
                    dialogLoading.dismiss();
                }
            });

        } else {
            // Reached with zero images or more than five.
            dialogLoading.show();
            // Same draft fields as the image branches, with no file parts at all.
            builder = ((Builders.Any.B) new Connection().certificate(ConFirmSendActivity.this)
                            .build(ConFirmSendActivity.this)
                                    .load(HttpRequest.URL))
                                    .setTimeout(6 * 100 * 1000)
                                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO_NEW)
                                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                                    .setMultipartParameter("employee_id", user.getEmpId())
                                    .setMultipartParameter("memo_id", memoId)
                                    .setMultipartParameter("memo_form_id", formId)
                                    .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                                    .setMultipartParameter("document_type", FYIID)
                                    .setMultipartParameter("type_style", FYIID2)
                                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                                    .setMultipartParameter("currency_type", currency)
                                    .setMultipartParameter("is_revise", "0")
                                    .setMultipartParameter("language", getThemeLanguage());
            // Sent asynchronously with the same reply handling, minus the "2207" case.
            builder.asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    // A transport failure again only closes the dialog.
                    if (e == null) {
                        Command command = new GsonBuilder().serializeNulls().create().fromJson(result, Command.class);
                        // Success still requires the echoed SAVE_DRAFT_MEMO_NEW code.
                        if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Opens the draft list and closes the memo screens.
                                    openActivityFinish(DraftMemoActivity.class);
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            // Every code other than the echoed command lands here; this branch has
                            // no separate "2207" case.
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                    // Runs for every outcome of the file-less request.
                    dialogLoading.dismiss();
                }
            });
        }
    }

    // Sends the memo with up to five image attachments, plus the signature image when one was drawn.
    private void InertMemo() {
        // Shown once for the whole method; whichever request is sent dismisses it in its callback.
        dialogLoading.show();
        // The image count and the signature path together choose one of twelve requests: six image
        // cases without a signature and the same six with one.
        int imageSize = imageGallery.size();
        // imagePathSignature is "" until sendInput stores a path, and the cancel path of the
        // signature dialog resets it; in that case no attach_file_signture part is sent.
        if (imagePathSignature.equals("")) {
            // One image, no signature.
            if (imageSize == 1) {
                // Unlike the other branches, this single file part is added without a content type
                // argument.
                String filePath = FileUtils.getPathFromURI(this, imageGallery.get(0));
                // convertImage gets the Uri's path; the upload uses filePath resolved just above.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartFile("attach_file_0", new File(filePath))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Insert callback for the one-image request, built through the
                            // Builders.Any.B cast with a 600000 ms timeout and no memo_id field.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // Only this callback and its signed counterpart write the raw
                                // reply text to the app log before parsing it.
                                setAppLog(result, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                // A transport error skips the alert; the dialog is closed at the
                                // end.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    // The reply is parsed as Command; its command code and message
                                    // drive the branches below.
                                    Command command = gson.fromJson(result, Command.class);
                                    // The insert succeeded only when the reply echoes
                                    // HttpRequest.INSERT_MEMO_NEW.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // After the success message the memo status screen
                                                // opens and the memo screens are closed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        // The "2307" reply shows the server message and logs an
                                        // error, the same as any other code.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Runs on success, failure and transport error alike.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 2) {
                // Two images, no signature: each path is resolved for its jpg part and
                // convertImage is called on each Uri path.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the two-image insert; this one does not log the raw
                            // reply first.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // Transport failures show nothing beyond closing the dialog.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    // Success requires the echoed INSERT_MEMO_NEW code.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Opens the status screen once the message is
                                                // dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        // "2307" is treated like any other failure code.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Dismissed for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 3) {
                // Three images, no signature, mapped in order to attach_file_0 to attach_file_2.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String filePath3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartFile("attach_file_2", "jpg", new File(filePath3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handler for the three-image insert.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // Only a completed transport leads to a message.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    // The echoed INSERT_MEMO_NEW code marks success.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen replaces this task's memo
                                                // screens after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        // "2307" keeps the user here with the server's message.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Closes the dialog whatever the outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 4) {
                // Four images, no signature; each resolved path becomes one jpg part in index
                // order.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String filePath3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String filePath4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartFile("attach_file_2", "jpg", new File(filePath3))
                        .setMultipartFile("attach_file_3", "jpg", new File(filePath4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handler for the four-image insert.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    // Success again means the command code echoes INSERT_MEMO_NEW.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leads to the status screen after the success
                                                // message.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        // The "2307" case shows the message and logs an error like
                                        // the final else.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Runs for every outcome.
                                dialogLoading.dismiss();
                            }
                        });

            } else if (imageSize == 5) {
                // Five images, no signature: the largest set any insert attaches.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String filePath3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String filePath4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String filePath5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartFile("attach_file_2", "jpg", new File(filePath3))
                        .setMultipartFile("attach_file_3", "jpg", new File(filePath4))
                        .setMultipartFile("attach_file_4", "jpg", new File(filePath5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handler for the five-image insert.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    // Only the echoed INSERT_MEMO_NEW counts as sent.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens once the success message
                                                // is dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        // "2307" is handled like every other failure code.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Dismissed for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else {

                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the insert sent with no images and no signature, reached
                            // with zero or more than five resolvable images.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // A transport failure only closes the dialog.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    // Success requires the echoed INSERT_MEMO_NEW.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        // This branch has no "2307" case; every other code comes
                                        // here.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Runs for every outcome of the file-less insert.
                                dialogLoading.dismiss();
                            }
                        });
            }
        } else {
            // Signature present: the same six image cases, each request adding
            // attach_file_signture, built from imagePathSignature, after the language field.
            if (imageSize == 1) {
                // One image plus signature; as in the unsigned one-image case, the image part has
                // no content type argument.
                String filePath = FileUtils.getPathFromURI(this, imageGallery.get(0));
                // convertImage is called on the Uri's path before the request is built.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartFile("attach_file_0", new File(filePath))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the one-image signed insert.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // Like its unsigned twin, it writes the raw reply to the app log
                                // before parsing.
                                setAppLog(result, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                // No message on a transport failure.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    // The echoed INSERT_MEMO_NEW marks success.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens after the message is
                                                // dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        // "2307" shows the server message like any other failure
                                        // code.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Dismissed for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 2) {
                // Two images plus signature; both images are resolved and converted in order.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the two-image signed insert.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    // Success requires the echoed INSERT_MEMO_NEW code.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Opens the status screen after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        // "2307" keeps the user here with the server's message.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Runs whatever the outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 3) {
                // Three images plus signature.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String filePath3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartFile("attach_file_2", "jpg", new File(filePath3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the three-image signed insert.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    // The echoed command decides between success and error.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leads to the status screen once the message
                                                // closes.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        // "2307" is handled like any other failure code.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Dismissed for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 4) {
                // Four images plus signature, sent as attach_file_0 to attach_file_3 and
                // attach_file_signture.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String filePath3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String filePath4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartFile("attach_file_2", "jpg", new File(filePath3))
                        .setMultipartFile("attach_file_3", "jpg", new File(filePath4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the four-image signed insert.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    // Success means the reply echoes INSERT_MEMO_NEW.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        // "2307" shows the message and stays on this screen.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Runs for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (imageSize == 5) {
                // Five images plus signature, the largest signed insert.
                String filePath1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String filePath2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String filePath3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String filePath4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String filePath5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());
                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartFile("attach_file_0", "jpg", new File(filePath1))
                        .setMultipartFile("attach_file_1", "jpg", new File(filePath2))
                        .setMultipartFile("attach_file_2", "jpg", new File(filePath3))
                        .setMultipartFile("attach_file_3", "jpg", new File(filePath4))
                        .setMultipartFile("attach_file_4", "jpg", new File(filePath5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the five-image signed insert.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    // The echoed INSERT_MEMO_NEW marks success.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Opens the status screen after the message is
                                                // dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else if (command.getCommand().equals("2307")) {
                                        // "2307" is treated like any other failure code.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Dismissed whatever the outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else {

                ((Builders.Any.B) new Connection()
                        .certificate(ConFirmSendActivity.this)
                        .build(ConFirmSendActivity.this)
                        .load(HttpRequest.URL))
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the signed insert sent with no images, reached with zero
                            // or more than five resolvable images.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command command = gson.fromJson(result, Command.class);
                                    // Success requires the echoed INSERT_MEMO_NEW code.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leads to the status screen after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    } else {
                                        // No "2307" case here; every other code shows the server
                                        // message.
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error, "" + ConFirmSendActivity.this, Configs.USERNAME);
                                    }
                                }
                                // Runs for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }
    }

    // Builds and sends the memo update request; the attachments depend on how many images
    // were picked and on whether a signature image is present.
    private void conFirmRevise() {

        // The number of resolvable images decides how many attach_file_N parts the update carries.
        int image = imageGallery.size();
        // Writes the image count to logcat under the tag "image".
        Log.d("image",String.valueOf(image));
        // Shown once; the callback of whichever request is sent closes it.
        dialogLoading.show();
        // As in InertMemo, "" means no attach_file_signture part is added.
        if(imagePathSignature.equals("")) {
            // One image, no signature.
            if (image == 1) {
                // The resolved path is used for the jpg part; convertImage gets the Uri's path.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());

                // UPDATE_MEMO_NEW request, built directly on the loaded builder with no cast.
                // Unlike the insert requests it sends memo_id and no memo_no_id, and 10 * 60 *
                // 1000 gives the same 600000 ms timeout.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartParameter("language",getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the one-image update.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // On a transport error nothing is shown; the dialog closes at the
                                // end.
                                if(e==null) {
                                    // Update replies are parsed as CommandUpdate rather than
                                    // Command; only command and message are read.
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // The update succeeded only when the reply echoes
                                    // HttpRequest.UPDATE_MEMO_NEW.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // After the success message the status screen opens
                                                // and the memo screens are closed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        // The "2407" reply shows the server message and logs an
                                        // error, the same as the final else.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Runs on success, failure and transport error alike.
                                dialogLoading.dismiss();

                            }
                        });
            } else if (image == 2) {
                // Two images, no signature; both are resolved and converted before the builder is
                // made.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                // Same update fields with two jpg parts.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartParameter("language",getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the two-image update.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    // Parsed as CommandUpdate like every update reply.
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // Success requires the echoed UPDATE_MEMO_NEW code.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens once the message is
                                                // dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        // "2407" is handled like any other failure code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Dismissed for every outcome.
                                dialogLoading.dismiss();

                            }
                        });



            } else if (image == 3) {
                // Three images, no signature, in list order.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFile3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Update request with three jpg parts.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartFile("attach_file_2","jpg", new File(pathFile3))
                        .setMultipartParameter("language",getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the three-image update.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    // The reply is parsed as CommandUpdate.
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // Only the echoed UPDATE_MEMO_NEW counts as success.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leads to the status screen after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        // "2407" keeps the user here with the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Runs whatever the outcome.
                                dialogLoading.dismiss();

                            }
                        });
            } else if (image == 4) {
                // Four images, no signature.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFile3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathFile4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // Update request with four jpg parts, attach_file_0 to attach_file_3.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartFile("attach_file_2","jpg", new File(pathFile3))
                        .setMultipartFile("attach_file_3","jpg", new File(pathFile4))
                        .setMultipartParameter("language",getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the four-image update.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // Success means the reply echoes UPDATE_MEMO_NEW.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Opens the status screen after the message closes.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        // "2407" is treated like every other failure code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Dismissed for every outcome.
                                dialogLoading.dismiss();

                            }
                        });
            } else if (image == 5) {
                // Five images, no signature: the largest unsigned update.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFile3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathFile4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String pathFile5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Update request with five jpg parts.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartFile("attach_file_2","jpg", new File(pathFile3))
                        .setMultipartFile("attach_file_3","jpg", new File(pathFile4))
                        .setMultipartFile("attach_file_4","jpg", new File(pathFile5))
                        .setMultipartParameter("language",getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the five-image update.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // The echoed UPDATE_MEMO_NEW marks success.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        // "2407" shows the server message and stays here.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Runs for every outcome.
                                dialogLoading.dismiss();

                            }
                        });
            }
            else {
                // Reached with zero or more than five resolvable images: the update goes without
                // file parts.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language",getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the file-less unsigned update.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // Success requires the echoed UPDATE_MEMO_NEW code.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leads to the status screen after the message is
                                                // dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                    else
                                    {
                                        // No "2407" case here; every other code shows the server
                                        // message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Dismissed whatever the outcome.
                                dialogLoading.dismiss();

                            }
                        });
            }
        }
        else {

            // Signature present: the same six image cases, each adding attach_file_signture after
            // the language field.
            if(image == 1){
                // One image plus signature; the image still goes out with a "jpg" content type
                // here.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());

                // Update request with one jpg part and the signature part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture",new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the one-image signed update.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // The echoed UPDATE_MEMO_NEW decides success.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Opens the status screen after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        // "2407" is handled like any other failure code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Runs for every outcome.
                                dialogLoading.dismiss();

                            }
                        });
            } else if (image == 2) {
                // Two images plus signature.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                // Update request with two jpg parts and the signature part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture",new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the two-image signed update.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // Success requires the echoed UPDATE_MEMO_NEW.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leads to the status screen once the message
                                                // closes.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        // "2407" keeps the user on this screen with the message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Dismissed for every outcome.
                                dialogLoading.dismiss();

                            }
                        });



            } else if (image == 3) {
                // Three images plus signature.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFile3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Update request with three jpg parts and the signature part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartFile("attach_file_2","jpg", new File(pathFile3))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture",new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the three-image signed update.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // Only the echoed UPDATE_MEMO_NEW counts as success.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        // "2407" is treated like every other failure code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Runs whatever the outcome.
                                dialogLoading.dismiss();

                            }
                        });
            } else if (image == 4) {
                // Four images plus signature.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFile3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathFile4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // Update request with four jpg parts and the signature part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartFile("attach_file_2","jpg", new File(pathFile3))
                        .setMultipartFile("attach_file_3","jpg", new File(pathFile4))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture",new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the four-image signed update.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // Success means the reply echoes UPDATE_MEMO_NEW.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Opens the status screen after the message is
                                                // dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        // "2407" shows the server message like any other failure
                                        // code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Dismissed for every outcome.
                                dialogLoading.dismiss();

                            }
                        });
            } else if (image == 5) {
                // Five images plus signature, the largest signed update.
                String pathFile = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFile2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFile3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathFile4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String pathFile5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Update request with five jpg parts and the signature part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0","jpg", new File(pathFile))
                        .setMultipartFile("attach_file_1","jpg", new File(pathFile2))
                        .setMultipartFile("attach_file_2","jpg", new File(pathFile3))
                        .setMultipartFile("attach_file_3","jpg", new File(pathFile4))
                        .setMultipartFile("attach_file_4","jpg", new File(pathFile5))
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture",new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the five-image signed update.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // The echoed UPDATE_MEMO_NEW marks success.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leads to the status screen after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else if(commandUpdate.getCommand().equals("2407")) {
                                        // "2407" is handled like any other failure code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                    else
                                    {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Runs for every outcome.
                                dialogLoading.dismiss();

                            }
                        });
            }
            else {
                // Signed update with no image parts, for zero or more than five resolvable images.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(10 * 60 * 1000)
                        .setMultipartParameter("command",HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id",memoId)
                        .setMultipartParameter("memo_form_id",formId)
                        .setMultipartParameter("notice_type",toTheRelevsntStatus)
                        .setMultipartParameter("prelist_id",preListId)
                        .setMultipartParameter("prelist_name",preList)
                        .setMultipartParameter("memo_format_id",memoFormatId)
                        .setMultipartParameter("memo_type",typeJsonSend)
                        .setMultipartParameter("memo_budget",memoBudget)
                        .setMultipartParameter("memo_amount",memoAmount)
                        .setMultipartParameter("to_employee",toJsonSend)
                        .setMultipartParameter("concurred_employee",pastJsonSend)
                        .setMultipartParameter("cc_employee",CCjsonSend)
                        .setMultipartParameter("bcc_employee",BCCjsonSend)
                        .setMultipartParameter("memo_detail",Detail)
                        .setMultipartParameter("is_revise", revise)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf",ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language",getThemeLanguage())
                        .setMultipartFile("attach_file_signture",new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the file-less signed update.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if(e==null) {
                                    CommandUpdate commandUpdate = new GsonBuilder().serializeNulls().create().fromJson(result, CommandUpdate.class);
                                    // Success requires the echoed UPDATE_MEMO_NEW code.
                                    if(commandUpdate.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens once the message closes.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                    else
                                    {
                                        // No "2407" case here; every other code lands in this
                                        // branch.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Dismissed whatever the outcome.
                                dialogLoading.dismiss();

                            }
                        });
            }
        }

    }

    // Submits a draft memo with up to five attached images and, if present, the signature image,
    // then shows the server's reply.
    private void setInserFromDraft() {
        // The number of resolvable images picks the request, as in the other upload methods.
        int size = imageGallery.size();
        // Shown once; each request's callback closes it.
        dialogLoading.show();
        // "" means the request goes without an attach_file_signture part.
        if (imagePathSignature.equals("")) {
            // One image, no signature.
            if (size == 1) {
                // The resolved path is kept final for the file part; convertImage again gets the
                // Uri's path.
                final String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());

                // INSERT_MEMO_FROM_DRAFT_NEW request with a 600000 ms timeout. It sends both
                // memo_id, identifying the draft, and memo_no_id, and carries no is_revise field.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path))
                        .setMultipartParameter("language", getThemeLanguage())

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the one-image draft submission.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // A transport error shows nothing; the dialog closes at the end.
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    // Draft submission replies are parsed as CommandUpdate.
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success requires the reply to echo
                                    // HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // After the success message the status screen opens
                                                // and the memo screens are closed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        // The "2507" reply shows the server message and logs an
                                        // error, the same as the final else.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Runs on success, failure and transport error alike.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 2) {
                // Two images, no signature.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                // Same draft-submission fields, with memo_format_id earlier in the list, and two
                // jpg parts.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartParameter("language", getThemeLanguage())

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the two-image draft submission.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // This handler and its signed twin write the raw reply to the app
                                // log before parsing.
                                setAppLog(result, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // The echoed INSERT_MEMO_FROM_DRAFT_NEW marks success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Opens the status screen after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        // "2507" is handled like any other failure code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Dismissed for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 3) {
                // Three images, no signature.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                final String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Draft submission with three jpg parts.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartFile("attach_file_2", "jpg", new File(path3))
                        .setMultipartParameter("language", getThemeLanguage())

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the three-image draft submission.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Only the echoed INSERT_MEMO_FROM_DRAFT_NEW counts as
                                    // success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leads to the status screen after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        // "2507" keeps the user here with the server's message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Runs whatever the outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 4) {
                // Four images, no signature.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                final String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                final String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());


                // Draft submission with four jpg parts.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartFile("attach_file_2", "jpg", new File(path3))
                        .setMultipartFile("attach_file_3", "jpg", new File(path4))
                        .setMultipartParameter("language", getThemeLanguage())

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the four-image draft submission.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success means the reply echoes INSERT_MEMO_FROM_DRAFT_NEW.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens once the message is
                                                // dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        // "2507" is treated like every other failure code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Dismissed for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 5) {
                // Five images, no signature: the largest unsigned draft submission.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                final String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                final String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                final String path5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Draft submission with five jpg parts.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartFile("attach_file_2", "jpg", new File(path3))
                        .setMultipartFile("attach_file_3", "jpg", new File(path4))
                        .setMultipartFile("attach_file_4", "jpg", new File(path5))
                        .setMultipartParameter("language", getThemeLanguage())

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the five-image draft submission.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // The echoed INSERT_MEMO_FROM_DRAFT_NEW decides success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Opens the status screen after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        // "2507" shows the server message like any other failure
                                        // code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Runs for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else {
                // Zero or more than five resolvable images: the draft is submitted with no file
                // parts.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the file-less unsigned draft submission.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success requires the echoed INSERT_MEMO_FROM_DRAFT_NEW.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leads to the status screen after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // No "2507" case here; every other code shows the server
                                        // message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Dismissed whatever the outcome.
                                dialogLoading.dismiss();
                            }
                        });
            }
        } else {
            // Signature present: the same six image cases, each adding attach_file_signture after
            // the language field.
            if (size == 1) {
                // One image plus signature.
                final String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());

                // Draft submission with one jpg part and the signature part.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the one-image signed draft submission.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // The echoed INSERT_MEMO_FROM_DRAFT_NEW marks success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens after the message closes.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        // "2507" is handled like any other failure code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Runs for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 2) {
                // Two images plus signature.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                // Draft submission with two jpg parts and the signature part.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the two-image signed draft submission.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                // Writes the raw reply to the app log before parsing, as the
                                // unsigned two-image case does.
                                setAppLog(result, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success requires the echoed INSERT_MEMO_FROM_DRAFT_NEW.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leads to the status screen after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        // "2507" keeps the user here with the message.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Dismissed for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 3) {
                // Three images plus signature.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                final String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Draft submission with three jpg parts and the signature part.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("memo_format_id", memoFormatId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
                        .setMultipartParameter("memo_no_id", memoNoId)
                        .setMultipartParameter("prelist_id", preListId)
                        .setMultipartParameter("prelist_name", preList)
                        .setMultipartParameter("memo_type", typeJsonSend)
                        .setMultipartParameter("memo_budget", memoBudget)
                        .setMultipartParameter("memo_amount", memoAmount)
                        .setMultipartParameter("to_employee", toJsonSend)
                        .setMultipartParameter("concurred_employee", pastJsonSend)
                        .setMultipartParameter("cc_employee", CCjsonSend)
                        .setMultipartParameter("bcc_employee", BCCjsonSend)
                        .setMultipartParameter("memo_detail", Detail)
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartFile("attach_file_2", "jpg", new File(path3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the three-image signed draft submission.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Only the echoed INSERT_MEMO_FROM_DRAFT_NEW counts as
                                    // success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Opens the status screen after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        // "2507" is treated like every other failure code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Runs whatever the outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 4) {
                // Four images plus signature.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                final String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                final String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());


                // Draft submission with four jpg parts and the signature part.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartFile("attach_file_2", "jpg", new File(path3))
                        .setMultipartFile("attach_file_3", "jpg", new File(path4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the four-image signed draft submission.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success means the reply echoes INSERT_MEMO_FROM_DRAFT_NEW.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens once the message is
                                                // dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        // "2507" shows the server message like any other failure
                                        // code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Dismissed for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (size == 5) {
                // Five images plus signature, the largest signed draft submission.
                final String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                final String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                final String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                final String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                final String path5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Draft submission with five jpg parts and the signature part.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(path1))
                        .setMultipartFile("attach_file_1", "jpg", new File(path2))
                        .setMultipartFile("attach_file_2", "jpg", new File(path3))
                        .setMultipartFile("attach_file_3", "jpg", new File(path4))
                        .setMultipartFile("attach_file_4", "jpg", new File(path5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the five-image signed draft submission.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // The echoed INSERT_MEMO_FROM_DRAFT_NEW decides success.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leads to the status screen after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else if (commandUpdate.getCommand().equals("2507")) {
                                        // "2507" is handled like any other failure code.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Runs for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else {
                // Signed draft submission with no image parts, for zero or more than five
                // resolvable images.
                new Connection().certificate(this).build(this).load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", FYIID)
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))

                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Handler for the file-less signed draft submission.
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandUpdate commandUpdate = gson.fromJson(result, CommandUpdate.class);
                                    // Success requires the echoed INSERT_MEMO_FROM_DRAFT_NEW code.
                                    if (commandUpdate.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(commandUpdate.getMessage(), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens after success.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // No "2507" case here; every other code lands in this
                                        // branch.
                                        showAlertDialog(commandUpdate.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(commandUpdate.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                                    }

                                }
                                // Dismissed whatever the outcome.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }
    }

    // Uploads the signature image for the current memo.
    private void setMemoSignature(String imagePathSignature) {

        // SIGNNAME request carrying only the company, memo and employee ids, with the image as
        // attach_file_0 typed "png". The parameter hides the field of the same name, so the path
        // passed in is what gets uploaded.
        new Connection().certificate(ConFirmSendActivity.this).build(ConFirmSendActivity.this)
                .load(HttpRequest.URL)
                .setTimeout(10 * 60 * 1000)
                .setMultipartParameter("command", HttpRequest.SIGNNAME)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartFile("attach_file_0", "png", new File(imagePathSignature))
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // Only a completed transport is handled; the raw reply first goes to
                        // logcat under "Tag json".
                        if (e == null) {
                            Log.d("Tag json", HttpRequest.SIGNNAME + "->>" + result);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Command command = gson.fromJson(result, Command.class);
                            // Success means the reply echoes HttpRequest.SIGNNAME; it then leads
                            // to the status screen like the memo uploads.
                            if (command.getCommand().equals(HttpRequest.SIGNNAME)) {
                                showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Success, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Any other code shows the server message and stays here.
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, ConFirmSendActivity.this.toString(), Configs.USERNAME);
                            }

                        }
                    }
                });
    }

    /**
     * Asks for confirmation with the want_back_to_edit string and, on OK, saves the memo as a
     * draft through saveDraftMemo; cancel and dismiss do nothing.
     */
    private void showDialogBackToEeit() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                // Copied and favorite memos get id "0" and revised ones an empty id before the
                // draft save, restored after it. Other memos keep their current memoId.
                if (bundle.getBoolean("isCopy", false) == true) {
                    // With a memoId of "0" the request carries memo_id "0" instead of the source
                    // memo's id.
                    memoId = "0";
                    saveDraftMemo();
                } else if (bundle.getBoolean("isFavorite", false) == true) {
                    memoId = "0";
                    saveDraftMemo();
                } else if (bundle.getBoolean("isRevise", false) == true) {
                    // Restoring memoId right after saveDraftMemo returns does not change the
                    // request: its memo_id value was passed to the builder during the call.
                    memoId = "";
                    saveDraftMemo();
                    memoId = bundle.getString("memoId");
                } else {
                    // Other memos, such as an opened draft, are saved under their current memoId.
                    saveDraftMemo();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        }, getString(R.string.want_back_to_edit));
    }


    /**
     * Two steps: a confirmation with the want_send string, then the signature dialog. Both OK and
     * cancel on the signature dialog send the memo; cancel clears imagePathSignature first, so no
     * signature part goes out.
     */
    private void showDialogSend() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                DialogSignature.display(getSupportFragmentManager(), new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        // Flags are tested in this order, so a bundle with both isNonFinancial and
                        // isRevise inserts a new memo rather than updating. isNonFinancial, isCopy
                        // and isFavorite all lead to InertMemo. With none of the five flags set
                        // nothing is sent and the loading dialog is not shown.
                        if (bundle.getBoolean("isNonFinancial", false) == true) {
                            InertMemo();
                        } else if (bundle.getBoolean("isRevise", false) == true) {
                            conFirmRevise();
                        } else if (bundle.getBoolean("isCopy", false) == true) {
                            InertMemo();
                        } else if (bundle.getBoolean("isDraftMemo", false) == true) {
                            setInserFromDraft();
                        } else if (bundle.getBoolean("isFavorite", false) == true) {
                            InertMemo();
                        }

                    }

                    @Override
                    public void onCancel() {
                        // Dropping the path makes every upload method pick its request without a
                        // signature part.
                        imagePathSignature = "";
                        // Same dispatch as the OK path, now with no signature.
                        if (bundle.getBoolean("isNonFinancial", false) == true) {
                            InertMemo();
                        } else if (bundle.getBoolean("isRevise", false) == true) {
                            conFirmRevise();
                        } else if (bundle.getBoolean("isCopy", false) == true) {
                            InertMemo();
                        } else if (bundle.getBoolean("isDraftMemo", false) == true) {
                            setInserFromDraft();
                        } else if (bundle.getBoolean("isFavorite", false) == true) {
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

            @Override
            public void onDismiss() {

            }
        }, getString(R.string.want_send));
    }

    /**
     * Receives the signature as a URI string and stores its resolved file path, which the upload
     * methods attach as attach_file_signture.
     */
    @Override
    public void sendInput(String input) {
        imagePathSignature = FileUtils.getPathFromURI(this, Uri.parse(input));
    }

    /**
     * Called first in onCreate so dialogLoading exists before any upload starts.
     */
    private void createProgressDialog() {
        this.dialogLoading = new DialogProgressBar(this);
    }

    /**
     * Defers to the default behaviour; the back arrow and back-to-edit both end here, leaving
     * without saving a draft.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
