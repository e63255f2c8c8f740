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

/**
 * Read-only confirmation screen for a non-financial memo. Everything it shows comes from the
 * "data" bundle in the launching intent and from the stored login. Edit and send only open dialogs
 * from here.
 */
public class ConFirmSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {
    private DialogSignature dialogSignature;

    private Bundle bundle;

    private Context context;

    private String MemonoName, memoNoId, company_logo, dateTime, To, To_list, toJsonSend, Detail, DetailConvert,
            memoNo, preList, Type, fromName, Deparment, Position, FYIID = "", memoAmount, revise, ToApproved,
            ToApprovedStatus, typeJsonSend, Past, CC, CCjsonSend, BCCjsonSend, tvFYI = "", FYIID2 = "", tvFYI2 = "",
            toTheRelevsnt, toTheRelevsntStatus, currency = "", currencyId, pastJsonSend, memoId, formId, memoBudget, preListId,
            preListStatus, BCC, memoFormatId, memoFormatName;
    private SharedPreferences sharedPreferences;
    private Login user;
    private CommandLogin commandLogin;
    private ArrayList<String> imageArrayList = new ArrayList<>();
    private ArrayList<Uri> imageGallery,imageView = new ArrayList<>();
    private Animation scaleUp,scaleDown;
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
    private DialogProgressBar dialogLoading;
    private AppBarLayout appBar;
    private WebView wv_detail;
    private String imagePathSignature = "";
    private ArrayList<String> arrayListPast = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. bindView must run before setView attaches listeners. getUserData
        // must run before getDate and setViewDate, because both read commandLogin. getDate fills
        // the fields that setViewDate displays.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confrimsend);
        createProgressDialog();
        context = this;
        bundle = new Bundle();
        // The launching intent must carry extras with a "data" bundle. Every later read in this
        // screen goes through it.
        bundle = getIntent().getExtras().getBundle("data");
        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        bindView();
        setView();
        setThemeColor();
        getUserData();
        getDate();
        setViewDate();
        setHintSeeDocument();
    }

    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        BntView = findViewById(R.id.btn_edit);

        // Revising a memo hides the edit button. Any other launch shows it.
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
        wv_detail = (WebView) findViewById(R.id.wv_detail);
        // This sets the base size for the memo detail rendered as HTML in the WebView.
        wv_detail.getSettings().setDefaultFontSize(12);

        confidential = findViewById(R.id.confidential);
    }

    private void setView() {
        btnBack.setOnClickListener(this);
        BntView.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        ViewiImage.setOnClickListener(this);
        relaBackToEdit.setOnClickListener(this);
        relaSend.setOnClickListener(this);
        imageGallery = new ArrayList<>();
        imageArrayList = new ArrayList<>();
        // The Ais build has no BCC section, so the whole row is hidden.
        if (isBuildTypeAis()) {
            layout_bcc.setVisibility(View.GONE);
        }
    }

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

    private void setHintSeeDocument() {
        if (isBuildTypeAis()) {
            txtTothere.setVisibility(View.GONE);
        } else {
            txtTothere.setVisibility(View.VISIBLE);
        }
    }

    private void getUserData() {
        // Gson returns null for an empty string, so a missing "login" entry leaves commandLogin
        // null. getDate and setViewDate call methods on it without checking.
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();
    }

    public void getDate() {

        show_company = bundle.getString("show_company");
        company_logo = bundle.getString("company_logo");
        show_company_name = bundle.getString("show_company_name");

        if (isBuildTypeAis()) {
            // In the Ais build, "show_company" and "show_company_name" must be present. A value of
            // "1" loads the logo, and "0" for the name hides the department line.
            if (show_company.equals("1")) {
                Glide.with(this).load(company_logo).into(ivLogo);
            }
            if (show_company_name.equals("0")) {
                txtDeparmant.setVisibility(View.GONE);
            }
        } else {
            // Outside Ais, the logo comes only from the company entry whose id equals
            // Configs.COMPANY_ID.
            for (CompanyLogin company : commandLogin.getCompany()) {
                if (company.getCompanyIDPk().equals(Configs.COMPANY_ID))
                    Glide.with(this).load(company.getComDocLogo()).into(ivLogo);
            }
        }
        memoId = bundle.getString("memoId");
        formId = bundle.getString("memoForm");
        dateTime = bundle.getString("Time");
        toTheRelevsnt = bundle.getString("ToTheRelevsnt");
        // This status is fixed at "1" whatever the bundle holds.
        toTheRelevsntStatus = "1";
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
        if (isBuildTypeAis()) {
            // Join the reversed recipient names one per line; "-" while nothing has been added
            ArrayList<String> list = new ArrayList<>();
            list = bundle.getStringArrayList("To");
            // Reversing puts the last entry first.
            Collections.reverse(list);
            int count = 0;
            for (String datato : list) {
                if (count == 0) {
                    if (datato.equals("")) {
                        To_list = "-";
                    } else {
                        To_list = datato;
                    }
                } else if (datato.equals("")) {
                    if (To_list.equals("-")) {
                        To_list = "-";
                    } else {
                        To_list += datato;
                    }
                } else {
                    if (To_list.equals("-")) {
                        To_list = datato;
                    } else {
                        To_list += "\n" + datato;
                    }
                }
                count++;
            }
        } else {
            To = bundle.getString("To");
        }
        toJsonSend = bundle.getString("TojsonSend");

        Log.e("testtest", toJsonSend);

        DetailConvert = bundle.getString("CashDetail");
        // Detail keeps the line breaks as HTML tags. The screen itself renders DetailConvert.
        Detail = DetailConvert.replace("\n","<br/>");
        FYIID = bundle.getString("FYIID");
        tvFYI = bundle.getString("tvFYI");
        pastJsonSend = bundle.getString("EmployeePast");
        Log.e("testtestP", pastJsonSend);
        CCjsonSend = bundle.getString("EmployeeCC");
        BCCjsonSend = bundle.getString("EmployeeBCC");
        arrayListPast = bundle.getStringArrayList("datepast");
        // These keys must be present. Calling toString on a missing value throws before anything
        // is shown.
        fromName = bundle.getString("FromName").toString();
        Deparment = bundle.getString("Deparment").toString();
        Position = bundle.getString("Position").toString();
        memoBudget = bundle.getString("memoBudget").toString();
        if (memoAmount != null) {
            memoAmount = bundle.getString("memoAmount").toString();
            if (memoAmount.equalsIgnoreCase("")) {
                memoAmount = "0";
            }
        } else {
            memoAmount = "0";
        }

        revise = bundle.getString("revise").toString();

        ToApproved = bundle.getString("ToApproved");
        ToApprovedStatus = bundle.getString("ToApprovedStatus");
        FYIID2 = bundle.getString("FYIID2");
        tvFYI2 = bundle.getString("tvFYI2");

        confidential.setAllCaps(true);
        // "0" hides the label, "1" marks the memo urgent and "2" marks it confidential. Any other
        // value leaves the label as laid out. A missing FYIID2 throws.
        if (FYIID2.equals("0")) {
            confidential.setVisibility(View.GONE);
        } else if (FYIID2.equals("1")) {
            confidential.setVisibility(View.VISIBLE);
            confidential.setText(getString(R.string.urgent));
        } else if (FYIID2.equals("2")) {
            confidential.setVisibility(View.VISIBLE);
            confidential.setText(getString(R.string.confidential));
        }
        currency = bundle.getString("currency");
        currencyId = bundle.getString("currencyId");

        // Same join rule as for recipients, applied to "datepast". For example, ["", "A", "", "B"]
        // gives "-", then "A", then "A", then "A\nB". Empty entries after the first never add
        // anything. An empty list leaves Past null, which setViewDate shows as "-".
        ArrayList<String> list = new ArrayList<>();
        list = bundle.getStringArrayList("datepast");
        Collections.reverse(list);
        int pastPosition = 0;
        for (String date : list) {
            if (pastPosition == 0) {
                if (date.equals("")) {
                    Past = "-";
                } else {
                    Past = (date);
                }
            } else if (date.equals("")) {
                if (Past.equals("-")) {
                    Past = "-";
                } else {
                    Past += (date);
                }
            } else {
                if (Past.equals("-")) {
                    Past = (date);
                } else {
                    Past += "\n" + (date);
                }
            }
            pastPosition++;
        }
        // CC entries keep their bundle order and are not reversed. Otherwise they follow the same
        // join rule, and an empty list leaves CC null.
        ArrayList<String> CClist = new ArrayList<>();
        CClist = bundle.getStringArrayList("dateCC");
        int count = 0;
        for (String date : CClist) {
            if (count == 0) {
                if (date.equals("")) {
                    CC = "-";
                } else {
                    CC = (date);
                }
            } else if (date.equals("")) {
                if (CC.equals("-")) {
                    CC = "-";
                } else {
                    CC += (date);
                }
            } else {
                if (CC.equals("-")) {
                    CC = (date);
                } else {
                    CC += "\n" + (date);
                }
            }
            count++;
        }
    }

    private void setViewDate() {

        // "ToTheRelevsnt" must be present, or this throws.
        txtTothere.setText("(" + toTheRelevsnt.toString() + ")");
        boolean isNonFinancial = bundle.getBoolean("isNonFinancial");
        // Non-financial memos show the memo name. Others show the memo number.
        if (isNonFinancial) {
            txtMemono.setText(MemonoName);
        } else {
            txtMemono.setText(memoNo);
        }
        txtDate.setText(dateTime);
        txtYourmanesummary.setText(fromName);

        if (isBuildTypeAis()) {
            txtTo.setText(String.valueOf(To_list));
        } else {
            txtTo.setText(To);
        }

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

        txtBCC.setText(BCC);
        txtPrelist.setText(preList);
        txtFrom.setText("Non financial");
        txtFormat.setText(memoFormatName);
        // This cuts Type to at most 13 characters, and the second part adds nothing.
        // "Announcement-General" shows as "Announcement-".
        txtType.setText(String.format("%.13s%.3s",Type,""));
        txtDetail.setText(DetailConvert);
        // A null base URL with "text/html" renders the detail string as markup, not as plain text.
        wv_detail.loadDataWithBaseURL(null,DetailConvert,"text/html","utf-8",null);
        wv_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the WebView is focusable, the enclosing scroll view is told not to
                // intercept touches, so drags scroll the detail itself.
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
                // Returning false lets the WebView still handle every touch.
                return false;
            }
        });
        // Ais takes the name from the company info. Other builds take it from the company entry
        // that matches Configs.COMPANY_ID.
        if (isBuildTypeAis()) {
            txtDeparmant.setText(commandLogin.getCompanyInfo().getComName());

        } else {
            for (CompanyLogin company : commandLogin.getCompany()) {
                if (company.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                    txtDeparmant.setText(company.getCompanyName());
                }
            }
        }
        txtYoumane.setText(fromName);
        txtYouPositon.setText(Position);
        tvFyi.setText("(" + tvFYI + ")");
        // "uriArrayList" must be present even when empty, since its size is read directly.
        txtAttach.setText(getResources().getString(R.string.attach_file) + " (" + bundle.getStringArrayList("uriArrayList").size() + ")");
        imageArrayList = bundle.getStringArrayList("uriArrayList");
        // With no attachments, both the thumbnail strip and its label are hidden.
        if (bundle.getStringArrayList("uriArrayList").size() != 0) {
            for (int i = 0; i <  bundle.getStringArrayList("uriArrayList").size(); i++) {
                Uri uri =  Uri.parse(bundle.getStringArrayList("uriArrayList").get(i));
                addViewFile(uri);
            }
        } else {
            horiviewimage.setVisibility(View.GONE);
            txtAttach.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the toolbar back button and "back to edit" leave through onBackPressed.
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

    public void startGalleryActivity(String position) {
        Intent intent = new Intent(this, GalleryActivity.class);
        // The gallery gets imageView, so the position string passed with it indexes into that same
        // list.
        intent.putParcelableArrayListExtra("EXTRA_NAME", imageView);
        intent.putExtra("imageID", position);
        startActivity(intent);
    }

    /**
     * Adds one thumbnail for an attachment. imageView receives every URI, while imageGallery
     * receives only URIs that FileUtils resolves to a path.
     */
    private void addViewFile(Uri uri) {
        String path = FileUtils.getPathFromURI(this, uri);
        imageView.add(uri);
        if (path != null) {
            imageGallery.add(uri);
        }
        final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout params on the inflated root are dropped. The view then
        // takes the container's defaults when added.
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.view_customviewpager, null);
        ImageView image = (ImageView) view.findViewById(R.id.image_fileviewpager);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked thumbnail's position is found by comparing URIs. Each equal entry
                // starts the gallery, so a URI attached twice opens it twice.
                for (int i = 0; i < imageView.size(); i++) {
                    if (imageView.get(i).equals(uri)) {
                        startGalleryActivity(String.valueOf(i));
                    }
                }
            }
        });
        // The thumbnail is drawn with corners rounded by 10 and no margin.
        Glide.with(this).load(uri).bitmapTransform(new RoundedCornersTransformation(this, 10, 0)).into(image);
        Button btnRemoveFile = (Button) view.findViewById(R.id.bnt_removefileviewpager);


        // Attachments cannot be removed on this read-only screen.
        btnRemoveFile.setVisibility(View.GONE);
        ViewiImage.addView(view);
    }

    @Override
    public void openActivityFinish(Class<?> openClass) {
        final Intent intent = new Intent(getApplicationContext(), openClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishAffinity();
    }
}
