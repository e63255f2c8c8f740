/*
 * Shows a read-only summary of a financial memo before it is sent, filled entirely from the "data"
 * bundle that the starting intent carries plus the saved login JSON. onCreate binds the views,
 * applies the theme, parses the login, copies the bundle values into fields and only then writes
 * them into the views, so the loading steps must run before setViewDate. Attachments become a
 * horizontal strip of rounded thumbnails, each opening GalleryActivity at its own position. The
 * footer buttons go back, go home, or hand off to the edit and send dialogs.
 */
package com.renralin.memo.MenuCreateMemo.FinancialForm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The screen implements its own click listener for every button and also takes signature-dialog
 * input through DialogSignature.OnInputListener.
 */
@SuppressLint({"StaticFieldLeak", "SetTextI18n"})
public class FinancialFormSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {
    private RelativeLayout btnHome;
    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;
    private Animation scaleUp;
    private Animation scaleDown;
    private LinearLayout ViewiImage;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private ImageView ivLogo;
    private HorizontalScrollView horiviewimage;
    private AppCompatImageView btnBack;
    private AppCompatImageView BntView;
    private NestedScrollView scrollView;
    // Built with the pattern "###,###,###.00", which has no required integer digit, so 1234567.5
    // shows as "1,234,567.50" while 0 shows as ".00".
    private DecimalFormat format;

    // Holds only the attachments whose URI resolves to a file path, while imageView holds every
    // attachment in display order.
    private ArrayList<Uri> imageGallery;
    private TextView txtTothere;
    private TextView txtDeparmant;
    private TextView txtMemono;
    private TextView txtDate;
    private TextView txtYourmanesummary;
    private TextView txtTo;
    private TextView txtPast;
    private TextView txtCC;
    private TextView txtBCC;
    private TextView txtPrelist;
    private TextView txtFrom;
    private TextView txtFromat;
    private TextView txtType;
    private TextView txtAmount;
    private TextView txtBudget;
    private TextView txtDetail;
    private TextView txtYoumane;
    private TextView txtYouPositon;
    private TextView txtAttach;
    private RelativeLayout relaBackToEdit;
    private RelativeLayout relaSend;
    // These two default to empty strings and are overwritten from the bundle in getDate, which
    // yields null if the keys are absent.
    private String tvFYI2 = "";
    private String FYIID2 = "";
    // Replaced in setViewDate by the attachment list from the bundle, so its initial empty list is
    // never used once the screen is shown.
    private ArrayList<String> uriArrayList = new ArrayList<>();
    private DialogProgressBar dialogLoading;
    private String memoId;
    private String memoNo;
    private String memoNoId;
    private String fromName;
    private String dateTime;
    private String MemonoName;
    private String memoFormatId;
    private String memoFormatName;
    private String preListStatus;
    private String preListId;
    private String preList;
    private String Type;
    private String To;
    private String Detail;
    private String Past;
    private String Deparment;
    private String Position;
    private String CC;
    private String BCC;
    private String revise;
    private String formId;
    private String memoBudget;
    private String memoAmount;
    // Overwritten in getDate with the bundle's "datepast" list.
    private ArrayList<String> arrayListPast = new ArrayList<>();
    private Bundle bundle;
    private SharedPreferences sharedPreferences;
    private CommandLogin commandLogin;
    private Login user;
    private String toTheRelevsnt;
    private String toTheRelevsntStatus;
    private String ToApproved;
    private String ToApprovedStatus;
    private String typeJsonSend;
    private String toJsonSend;
    private String pastJsonSend;
    private String CCjsonSend;
    private String BCCjsonSend;
    private String currency;
    private String currencyId;
    // Every attachment URI in the order its thumbnail was added, so a thumbnail's index here is
    // the position handed to the gallery.
    private ArrayList<Uri> imageView = new ArrayList<>();

    private String imagePathSignature = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.financialfromsend);
        createProgressDialog();
        bundle = new Bundle();
        // The caller must put a "data" bundle in the intent extras, since everything below reads
        // from it without a null check.
        bundle = getIntent().getExtras().getBundle("data");
        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        // Precedes setViewDate, which uses this format for the amount text.
        format = new DecimalFormat("###,###,###.00");
        // Views must be found before setView attaches listeners and setThemeColor tints them.
        bindView();
        setView();
        setThemeColor();
        // Must run before setViewDate, which reads commandLogin to fill the department line.
        getUserData();
        // Copies the bundle into fields, and setViewDate relies on them being set first.
        getDate();
        setViewDate();
        setHintSeeDocument();

    }

    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        BntView = findViewById(R.id.btn_edit);
        scrollView = findViewById(R.id.scrollviewfinancilsend);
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
        txtFromat = findViewById(R.id.txt_fromat);
        txtType = findViewById(R.id.txt_c_type);
        txtAmount = findViewById(R.id.amount);
        txtBudget = findViewById(R.id.budget);
        txtDetail = findViewById(R.id.txt_c_detail);
        txtYoumane = findViewById(R.id.txt_c_youmane);
        txtYouPositon = findViewById(R.id.txt_c_youpositon);
        ViewiImage = findViewById(R.id.viewimage);
        horiviewimage = findViewById(R.id.horiviewimage);
        txtAttach = findViewById(R.id.txt_c_attach);
        relaBackToEdit = findViewById(R.id.rela_backtoedit);
        relaSend = findViewById(R.id.rela_send);
    }

    private void setView() {
        btnBack.setOnClickListener(this);
        BntView.setOnClickListener(this);
        ViewiImage.setOnClickListener(this);
        relaBackToEdit.setOnClickListener(this);
        relaSend.setOnClickListener(this);
        imageGallery = new ArrayList<>();
        btnHome.setOnClickListener(this);
    }

    private void setThemeColor() {
        // The AIS build and the default build use separate colour tables for the status bar, back
        // button, floating home button and app bar.
        if (isBuildTypeAis()) {
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP); //status bar or the time bar at the top
            btnBack.setColorFilter(ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
        } else {
            changeStatusBarColor(ThemeColor.MENU_BG_TOP); //status bar or the time bar at the top
            btnBack.setColorFilter(ThemeColor.BACK);
            fabBg.setColorFilter(ThemeColor.FAB);
            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);
        }
    }


    private void setHintSeeDocument() {
        if (isBuildTypeAis()) {
            // The AIS build hides the "to the relevant" label entirely, and other builds show it.
            txtTothere.setVisibility(View.GONE);
        } else {
            txtTothere.setVisibility(View.VISIBLE);

        }
    }

    private void getUserData() {
        // The "login" preference is parsed into CommandLogin, and an empty default gives no object
        // to loop over below.
        commandLogin = new GsonBuilder()
                .serializeNulls()
                .create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();
        // Loads the logo of the company whose id equals Configs.COMPANY_ID, and if several entries
        // match, the last one loaded into ivLogo is what stays.
        for (CompanyLogin companyLogin : commandLogin.getCompany()) {
            if (companyLogin.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                Glide.with(this).load(companyLogin.getComDocLogo()).into(ivLogo);

            }

        }


    }

    // Keys read here with toString() are required, because a missing key returns null and the call
    // throws.
    public void getDate() {
        memoId = bundle.getString("memoId");
        formId = bundle.getString("memoForm");
        dateTime = bundle.getString("Time");
        toTheRelevsnt = bundle.getString("ToTheRelevsnt");
        toTheRelevsntStatus = bundle.getString("ToTheRelevsntStatus");
        MemonoName = bundle.getString("MemonoName");
        memoFormatId = bundle.getString("memoFormatId");
        memoFormatName = bundle.getString("memoFormatName");
        memoNo = bundle.getString("Memono");
        memoNoId = bundle.getString("MemonoId");
        preListStatus = bundle.getString("PrelistStatus");
        preListId = bundle.getString("preListId");
        preList = bundle.getString("Prelist");
        Type = bundle.getString("Type");
        typeJsonSend = bundle.getString("TypejsonSend");
        To = bundle.getString("To");
        toJsonSend = bundle.getString("TojsonSend");
        Detail = bundle.getString("CashDetail");
        pastJsonSend = bundle.getString("EmployeePast");
        CCjsonSend = bundle.getString("EmployeeCC");
        BCCjsonSend = bundle.getString("EmployeeBCC");
        arrayListPast = bundle.getStringArrayList("datepast");
        fromName = bundle.getString("FromName").toString();
        Deparment = bundle.getString("Deparment").toString();
        Position = bundle.getString("Position").toString();
        // memoId and formId are read a second time here, so memoId keeps the same key while formId
        // ends up holding "FormId" rather than "memoForm".
        memoId = bundle.getString("memoId").toString();
        formId = bundle.getString("FormId").toString();
        memoBudget = bundle.getString("memoBudget").toString();
        memoAmount = bundle.getString("memoAmount").toString();
        // An empty amount becomes "0" so Double.valueOf in setViewDate parses it instead of
        // throwing NumberFormatException.
        if (memoAmount.equalsIgnoreCase("")) {
            memoAmount = "0";
        }

        revise = bundle.getString("revise").toString();
        ToApproved = bundle.getString("ToApproved");
        ToApprovedStatus = bundle.getString("ToApprovedStatus");
        FYIID2 = bundle.getString("FYIID2");
        tvFYI2 = bundle.getString("tvFYI2");
        currency = bundle.getString("currency");
        currencyId = bundle.getString("currencyId");
        ArrayList<String> datepastArrayList = new ArrayList<String>();
        int i;

        // Join the non-empty entries line by line, "-" when none is set
        i = 0;
        // Example: ["", "A", "", "B"] gives "-" then "A", then an empty step adds nothing, then
        // "A\nB". An all-empty list stays "-", and an empty list leaves Past null.
        for (String step : bundle.getStringArrayList("datepast")) {
            if (i == 0) {
                if (step.equals("")) {
                    Past = "-";
                } else {
                    Past = step;
                }
            } else if (step.equals("")) {

                // Once a real entry is present, an empty step is appended as "", so the joined
                // text does not change.
                if (Past.equals("-")) {
                    Past = "-";
                } else {
                    Past += step;
                }
            } else {
                if (Past.equals("-")) {
                    Past = step;
                } else {
                    Past += "\n" + step;
                }
            }
            i++;
        }
        datepastArrayList = new ArrayList<String>();
        i = 0;
        // Builds CC the same way as Past from the "dateCC" list, so the key must be present or the
        // loop throws.
        for (String step : bundle.getStringArrayList("dateCC")) {
            if (i == 0) {
                if (step.equals("")) {
                    CC = "-";
                } else {
                    CC = step;
                }
            } else if (step.equals("")) {
                if (CC.equals("-")) {
                    CC = "-";
                } else {
                    CC += step;
                }
            } else {
                if (CC.equals("-")) {
                    CC = step;
                } else {
                    CC += "\n" + step;
                }
            }
            i++;
        }
        datepastArrayList = new ArrayList<String>();
        i = 0;
        // Builds BCC the same way from "dateBCC", one recipient per line or "-" when every entry
        // is empty.
        for (String step : bundle.getStringArrayList("dateBCC")) {
            if (i == 0) {
                if (step.equals("")) {
                    BCC = "-";
                } else {
                    BCC = step;
                }
            } else if (step.equals("")) {
                if (BCC.equals("-")) {
                    BCC = "-";
                } else {
                    BCC += step;
                }
            } else {
                if (BCC.equals("-")) {
                    BCC = step;
                } else {
                    BCC += "\n" + step;
                }
            }
            i++;
        }
    }

    private void setViewDate() {
        txtTothere.setText("(" + toTheRelevsnt.toString() + ")");
        // The isFinancialfrom flag picks the memo-number text from MemonoName rather than Memono,
        // and the chosen one must be non-null.
        if (bundle.getBoolean("isFinancialfrom")) {
            txtMemono.setText(MemonoName.toString());
        } else {
            txtMemono.setText(memoNo.toString());
        }
        txtDate.setText(dateTime);
        txtYourmanesummary.setText(fromName);
        txtTo.setText(To);
        txtPast.setText(Past);
        txtCC.setText(CC);
        txtBCC.setText(BCC);
        txtPrelist.setText(preList);
        txtFrom.setText(Type);
        txtFromat.setText(memoFormatName);
        // "%.13s" cuts Type to 13 characters and "%.3s" of an empty string adds nothing, so
        // "Reimbursement fee" shows as "Reimbursement" and a null Type shows as "null".
        txtType.setText(String.format("%.13s%.3s", Type, ""));
        // Only the lowercase codes thb, usd and eur get a suffix. For example, amount "1500" with
        // "usd" shows "1,500.00 USD", and any other code shows the bare number.
        if (currency.equals("thb")) {
            txtAmount.setText(format.format(Double.valueOf(memoAmount)) + " THB");
        } else if (currency.equals("usd")) {
            txtAmount.setText(format.format(Double.valueOf(memoAmount)) + " USD");
        } else if (currency.equals("eur")) {
            txtAmount.setText(format.format(Double.valueOf(memoAmount)) + " EUR");
        } else {
            txtAmount.setText(format.format(Double.valueOf(memoAmount)));
        }
        // Any budget value other than "yes" or "no", including an empty one, shows the "none"
        // text.
        if (memoBudget.equals("yes")) {
            txtBudget.setText(getString(R.string.budget_yes2));
        } else if (memoBudget.equals("no")) {
            txtBudget.setText(getString(R.string.budget_no2));
        } else {
            txtBudget.setText(getString(R.string.budget_none2));
        }
        txtDetail.setText(Detail);
        // The AIS build takes the name from the login's company info, while other builds take the
        // name of the company whose id matches Configs.COMPANY_ID.
        if (isBuildTypeAis()) {
            txtDeparmant.setText(commandLogin.getCompanyInfo().getComName());

        } else {
            for (CompanyLogin companyLogin : commandLogin.getCompany()) {
                if (companyLogin.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                    txtDeparmant.setText(companyLogin.getCompanyName());
                }

            }
        }
        txtYoumane.setText(fromName);
        txtYouPositon.setText(Position);
        // The label counts every URI in "uriArrayList", so "Attach file (3)" for three entries,
        // whether or not each one resolves to a file path.
        txtAttach.setText(String.valueOf(getResources().getString(R.string.attach_file) + " (" + bundle.getStringArrayList("uriArrayList").size() + ")"));
        uriArrayList = bundle.getStringArrayList("uriArrayList");
        // Each string is parsed back into a Uri and added as a thumbnail in list order, and that
        // order sets the gallery index. With no attachments, both the strip and its label are
        // hidden.
        if (bundle.getStringArrayList("uriArrayList").size() != 0) {

            for (int i = 0; i < bundle.getStringArrayList("uriArrayList").size(); i++) {
                addViewFile(Uri.parse(bundle.getStringArrayList("uriArrayList").get(i)));
            }
        } else {
            horiviewimage.setVisibility(View.GONE);
            txtAttach.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The image strip also has this listener registered, but no case matches its id, so
        // tapping it does nothing here.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.fabBtn:
                goHome();
                break;
            case R.id.btn_edit:
                // Editing and sending are both confirmed through dialogs before anything happens.
                showDialogBackToEeit();
                break;

            case R.id.rela_backtoedit:
                onBackPressed();
                break;
            case R.id.rela_send:
                showDialogSend();
                break;
        }

    }

    // Passes the full attachment list plus the tapped position as a string, so the gallery can
    // open at that image.
    public void startGalleryActivity(String par) {
        Intent intent = new Intent(FinancialFormSendActivity.this, GalleryActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_NAME", imageView);
        intent.putExtra("imageID", par);
        startActivity(intent);
    }

    // Adds one read-only thumbnail for the URI and records it in imageView, and in imageGallery
    // only when FileUtils can resolve a path.
    private void addViewFile(Uri uri) {
        String path = FileUtils.getPathFromURI(this, uri);
        imageView.add(uri);
        if (path != null) {
            imageGallery.add(uri);


        }
        LayoutInflater inflater2 = (LayoutInflater) this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("ResourceType") View v3 = inflater2.inflate(R.layout.view_customviewpager, null);
        ImageView image_fileviewpager = (ImageView) v3.findViewById(R.id.image_fileviewpager);
        image_fileviewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is found by comparing URIs, so a URI listed twice matches twice and
                // starts the gallery once for each match.
                for (int i = 0; i < imageView.size(); i++) {
                    if (imageView.get(i).equals(uri)) {
                        startGalleryActivity(String.valueOf(i));
                    }
                }


            }
        });
        // RoundedCornersTransformation takes a corner radius of 10 and a margin of 0.
        Glide.with(this).load(uri)
                .bitmapTransform(new RoundedCornersTransformation(this, 10, 0)).into(image_fileviewpager);
        Button bnt_removefileviewpager = (Button) v3.findViewById(R.id.bnt_removefileviewpager);
        // The remove button from the shared thumbnail layout is hidden because this preview does
        // not allow attachments to be changed.
        bnt_removefileviewpager.setVisibility(View.GONE);
        ViewiImage.addView(v3);

    }







    @Override
    public void openActivityFinish(Class<?> activity) {
        Intent intent = new Intent(getApplicationContext(), activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        FinancialFormSendActivity.this.finishAffinity();

    }


}
