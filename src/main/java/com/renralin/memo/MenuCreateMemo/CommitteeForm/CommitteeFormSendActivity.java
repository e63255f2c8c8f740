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

/*
 * Committee send screen: view binding, theme colours, reading the incoming bundle,
 * filling the labels, adding attached files and handling clicks.
 */
public class CommitteeFormSendActivity extends BaseActivity implements View.OnClickListener, DialogSignature.OnInputListener {

    private SharedPreferences sharedPreferences;
    private DialogSignature dialogSignature;

    private Context context;
    private AppBarLayout appBar;
    private DialogProgressBar dialogLoading;
    private AppCompatImageView btnBack, BntView, fabIcon, fabBg;
    private TextView appBarTitle;
    private NestedScrollView scrollView;
    private ImageView imageViewLine, ivLogo;
    private Animation scaleUp;
    private Animation scaleDown;
    private RelativeLayout btnHome, layout_amount, layout_cc, layout_bcc, relaBackToEdit, relaSend;

    private LinearLayout ViewiImage;
    private HorizontalScrollView horiviewimage;

    private TextView txtDate, txtYourmanesummary, txtTo, txtPast, txtCC, txtBCC, txtYoumane, txtYouPositon, txtMemono, confidential, textAgree,
            txtFrom, txtType, txtDetail, txtDeparmant, txtFormat,tvWatermark02,
            txtAttach, txtPrelist, tvFyi, txtAmount, txtBudget;
    private DecimalFormat format;

    private Login user;
    private CommandLogin commandLogin;

    private String dateTime, MemonoName, memoNo, memoNoId, memoFormatId, memoFormatName,
            preListStatus, preListId, preList, Type, typeJsonSend, Detail, To, Past,
            To_list, ToApproved, ToApprovedStatus, Position,
            CC, BCC, CCjsonSend = "", BCCjsonSend = "", toJsonSend, formId, memoId,
            fromName, from_type, Deparment, memoBudget, memoAmount = "", revise,
            FYIID = "", tvFYI = "", FYIID2 = "", tvFYI2 = "", typeAmountNo = "";

    private String currency = "", currencyId = "", show_company,  company_logo, show_company_name ,agreeDay;

    private ArrayList<String> To_ = new ArrayList<>();
    private ArrayList<Uri> imageView = new ArrayList<>();
    private ArrayList<Uri> imageGallery;

    private ArrayList<String> arrayListPast = new ArrayList<>();

    private String  pastJsonSend;
    private String PastNoSecretary;
    private Bundle bundle;
    private String imagePathSignature = "";

    private Boolean isFromTypeCommittee = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee_form_send);


        createProgressDialog();

        context = this;

        bundle = new Bundle();
        // Every value below is read from the nested "data" bundle, so the starting intent must
        // carry extras with that bundle.
        bundle = this.getIntent().getExtras().getBundle("data");

        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        // The format gives grouped thousands and always two decimals, with no forced leading zero.
        // For example, 1234.5 becomes "1,234.50" and 0.5 becomes ".50".
        format = new DecimalFormat("###,###,###.00");

        // Order matters here. bindView must come before the methods that touch views, getUserData
        // sets commandLogin before getDate and setViewDate read it, and getDate fills the fields
        // that setViewDate shows.
        bindView();
        setView();
        setThemeColor();
        getUserData();
        getDate();
        setViewDate();


    }

    //bindView
    private void bindView(){
        btnBack = findViewById(R.id.btn_back);
        BntView = findViewById(R.id.btn_edit);
        // Revised memos hide the edit button, so the back-to-edit dialog cannot be opened from the
        // top bar.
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

        ViewiImage = findViewById(R.id.viewimage);
        horiviewimage = findViewById(R.id.horiviewimage);
        txtAttach = findViewById(R.id.txt_c_attach);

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

        btnBack.setOnClickListener(this);
        BntView.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        ViewiImage.setOnClickListener(this);
        relaBackToEdit.setOnClickListener(this);
        relaSend.setOnClickListener(this);

        imageGallery = new ArrayList<>();
        To_ = new ArrayList<>();

        // Ais builds hide the amount, BCC and divider line and always show CC.
        if (isBuildTypeAis()) {
            layout_amount.setVisibility(View.GONE);
            layout_cc.setVisibility(View.VISIBLE);
            layout_bcc.setVisibility(View.GONE);
            imageViewLine.setVisibility(View.GONE);
        }

    }

    //setThemeColor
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

    // get user
    private void getUserData() {
        // The stored "login" JSON supplies the company list and company info used for the logo and
        // company name.
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();

        // The watermark names the logged-in employee as the reader.
        tvWatermark02.setText(getString(R.string.watermark_read_by)+" "+user.getEmpName());

    }

    //getDate
    public void getDate() {

         show_company = bundle.getString("show_company");
         company_logo = bundle.getString("company_logo");
         show_company_name = bundle.getString("show_company_name");
        agreeDay = bundle.getString("agree_day");

        from_type = bundle.getString("from_type");

        if (from_type!=null) {
            if (from_type.equalsIgnoreCase("committee")) {
                isFromTypeCommittee = true;

            }
        }


        if (isBuildTypeAis()) {

            // On Ais builds these keys must be present. show_company "1" loads the logo, and
            // show_company_name "0" hides the company name.
            if(show_company.equals("1")) {
                Glide.with(this).load(company_logo).into(ivLogo);
            }

            if (show_company_name.equals("0")) {
                txtDeparmant.setVisibility(View.GONE);
            }
        } else {

            // The logo comes from the company entry whose id equals Configs.COMPANY_ID. If several
            // entries match, the last one loaded wins. If none match, the layout's image stays.
            for (CompanyLogin companyLogin : commandLogin.getCompany()) {
                if (companyLogin.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                    Glide.with(this).load(companyLogin.getComDocLogo()).into(ivLogo);
                }
            }

        }
        typeAmountNo = bundle.getString("TypeAmount");
        memoId = bundle.getString("memoId");
        formId = bundle.getString("memoForm");
        dateTime = bundle.getString("Time");
        ToApproved = bundle.getString("ToApproved");
        ToApprovedStatus = bundle.getString("ToApprovedStatus");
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

        Detail = bundle.getString("CashDetail");
        FYIID = bundle.getString("FYIID");
        tvFYI = bundle.getString("tvFYI");
        FYIID2 = bundle.getString("FYIID2");
        textAgree.setText(agreeDay + " " + getResources().getString(R.string.day));
        // FYIID2 "0" hides the label, "1" marks the memo urgent and "2" marks it confidential. Any
        // other value leaves the label as the layout sets it.
        if (FYIID2.equals("0")) {
           confidential.setVisibility(View.GONE);
        } else if (FYIID2.equals("1")) {
           confidential.setVisibility(View.VISIBLE);
            confidential.setText(getString(R.string.urgent));
        } else if (FYIID2.equals("2")) {
           confidential.setVisibility(View.VISIBLE);
            confidential.setText(getString(R.string.confidential));
        }

        tvFYI2 = bundle.getString("tvFYI2");

        pastJsonSend = bundle.getString("EmployeePast");
        // A CC value of "{}" means no CC, and CCjsonSend then keeps its "" default. The
        // "EmployeeCC" key must be present.
        if (!bundle.getString("EmployeeCC").equalsIgnoreCase("{}")) {
            CCjsonSend = bundle.getString("EmployeeCC");
        }
        BCCjsonSend = bundle.getString("EmployeeBCC");
        arrayListPast = bundle.getStringArrayList("datepast");
        toJsonSend = bundle.getString("TojsonSend");
        Log.e("testtest", toJsonSend);

        // These keys must be present, because toString is called on what the bundle returns.
        fromName = bundle.getString("FromName").toString();
        Deparment = bundle.getString("Deparment").toString();

        Position = bundle.getString("Position").toString();

        memoBudget = bundle.getString("memoBudget").toString();

        memoAmount = bundle.getString("memoAmount").toString();
        // An empty amount becomes "0" so that Double.valueOf in setViewDate gets a number.
        if (memoAmount.equalsIgnoreCase("")) {
            memoAmount = "0";
        }

        revise = bundle.getString("revise").toString();
        currency = bundle.getString("currency");
        currencyId = bundle.getString("currencyId");

        if (isBuildTypeAis()){
            ArrayList<String> Onetext = new ArrayList<>();
            Onetext = bundle.getStringArrayList("To");
            // The list is reversed before joining, so the last recipient is shown first. The first
            // entry sets the text, or "-" if it is empty. A later non-empty entry replaces a "-"
            // or is appended after a newline, and a later empty entry adds nothing. For example,
            // ["A", "", "B"] becomes "B\nA". An empty list leaves To_list null.
            Collections.reverse(Onetext);
            int a = 0;
            for (String ar : Onetext) {
                if (a == 0) {
                    if (ar.equals("")) {
                        To_list = "-";

                    } else {
                        To_list = ar;

                    }
                } else {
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
                a++;
            }

        }else {
            To = bundle.getString("To");
        }
        // Past starts with the secretary label and ", ". The first non-empty entry is appended to
        // it and also kept alone in PastNoSecretary. An empty first entry gives "-" and drops the
        // label. For example, ["Ann", "Bob"] gives "<secretary>, Ann\nBob" with PastNoSecretary
        // "Ann". An empty list leaves only the label and ", ".
        Past = getString(R.string.secretary)+", ";

        ArrayList<String> Twotext = new ArrayList<>();
        Twotext = bundle.getStringArrayList("datepast");
        int b = 0;
        for (String ar : Twotext) {
            if (b == 0) {
                if (ar.equals("")) {
                    Past = "-";
                } else {
                    Past = Past + ar;
                    PastNoSecretary = ar;
                }
            } else {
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


        ArrayList<String> threetext = new ArrayList<>();
        threetext = bundle.getStringArrayList("dateCC");
        // An empty CC list shows "-". The loop below follows the same joining rules as the To
        // list.
        if (threetext.size() == 0){
            CC = "-";
        }
        int c = 0;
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

    private void setViewDate() {
        // Committee memos show MemonoName and others show the memo number.
        if (bundle.getBoolean("isCommittee")){
            txtMemono.setText(MemonoName.toString());
        }else {
            txtMemono.setText(memoNo.toString());
        }
        txtDate.setText(dateTime);
        // When from_type is "committee", the first past member stands in for the sender name, and
        // the position label is hidden further down.
        if (isFromTypeCommittee){
            txtYourmanesummary.setText(PastNoSecretary);
        }else {
            txtYourmanesummary.setText(fromName);
        }

        //To
        if (isBuildTypeAis()){
            txtTo.setText(String.valueOf(To_list));
        }else {
            txtTo.setText(To);
        }


        txtPast.setText(Past);
        txtCC.setText(CC);
        txtBCC.setText(BCC);
        txtPrelist.setText(preList);
        txtFrom.setText("Committee");
        txtFormat.setText(memoFormatName);
        // This shows at most the first 13 characters of Type; the second specifier formats "" and
        // adds nothing. For example, "Purchase Request Form" shows as "Purchase Requ".
        txtType.setText(String.format("%.13s%.3s", Type, ""));
        txtDetail.setText(Detail);
        // The conversion runs after the label is set, so the label keeps plain newlines while
        // Detail holds "<br/>" breaks from here on.
        Detail = Detail.replace("\n", "<br/>");
        if (isBuildTypeAis()){
            txtDeparmant.setText(commandLogin.getCompanyInfo().getComName());
        }else {
            for (CompanyLogin companyLogin : commandLogin.getCompany()) {
                if (companyLogin.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                    txtDeparmant.setText(companyLogin.getCompanyName());
                }
            }
        }
        if (isFromTypeCommittee) {
            txtYoumane.setText(PastNoSecretary);
            txtYouPositon.setVisibility(View.GONE);
        }else {
            txtYoumane.setText(fromName);
            txtYouPositon.setText(Position);
        }
        tvFyi.setText("(" + getString(R.string.text_fyi_app) + ")");
        // The label shows the attachment count. With none, the whole strip and the label are
        // hidden.
        txtAttach.setText(String.valueOf(getResources().getString(R.string.attach_file) + " (" + bundle.getStringArrayList("uriArrayList").size()) + ")");
        if (bundle.getStringArrayList("uriArrayList").size() != 0) {
            for (int i = 0; i < bundle.getStringArrayList("uriArrayList").size(); i++) {
                addViewFile(Uri.parse(bundle.getStringArrayList("uriArrayList").get(i)));
            }

        } else {
            horiviewimage.setVisibility(View.GONE);
            txtAttach.setVisibility(View.GONE);

        }

        // Only TypeAmount "1" with currency thb, usd or eur shows a formatted amount. Every other
        // case shows "-" and resets the amount to "0" and the currency to "thb".
        if (typeAmountNo.equals("1")) {
            if (currency.equals("thb")) {
                txtAmount.setText(format.format(Double.valueOf(memoAmount)) + " " + "THB");
            } else if (currency.equals("usd")) {
                txtAmount.setText(format.format(Double.valueOf(memoAmount)) + " " + "USD");
            } else if (currency.equals("eur")) {
                txtAmount.setText(format.format(Double.valueOf(memoAmount)) + " " + "EUR");
            }else {
                txtAmount.setText("-");
                memoAmount = "0";
                currency = "thb";
            }
        } else {
            txtAmount.setText("-");
            memoAmount = "0";
            currency = "thb";
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabBtn:
                goHome();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            // The top-bar edit button asks through a dialog, while the bottom back-to-edit button
            // goes straight back.
            case R.id.btn_edit:
                showDialogBackToEdit();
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
     * The gallery gets the full URI list plus the tapped index as a String under "imageID".
     */
    public void startGalleryActivity(String imagePOSITION) {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_NAME", imageView);
        intent.putExtra("imageID", imagePOSITION);
        startActivity(intent);
    }


    /**
     * Every URI goes into imageView, which feeds the gallery and the tap index. imageGallery keeps
     * only URIs that FileUtils resolves to a path.
     */
    private void addViewFile(Uri uri) {

        String path = FileUtils.getPathFromURI(CommitteeFormSendActivity.this, uri);
        imageView.add(uri);
        if (path != null) {
            imageGallery.add(uri);

        }
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent ignores layout params on the inflated root, so the item
        // takes the container's defaults when added.
        View customView = layoutInflater.inflate(R.layout.view_customviewpager, null);
        ImageView imageViewpager = (ImageView) customView.findViewById(R.id.image_fileviewpager);


        imageViewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped URI's index is found by equality. If the same URI is attached twice,
                // one tap starts the gallery once for each match.
                for (int i = 0; i < imageView.size(); i++) {
                    if (imageView.get(i).equals(uri)) {
                        startGalleryActivity(String.valueOf(i));

                    }
                }
            }
        });



        // Thumbnails get a 10 px corner radius with no margin.
        Glide.with(this)
                .load(uri)
                .bitmapTransform(new RoundedCornersTransformation(this, 10, 0))
                .into(imageViewpager);

        Button button = (Button) customView.findViewById(R.id.bnt_removefileviewpager);
        // The remove button is hidden because this screen only previews the attachments.
        button.setVisibility(View.GONE);

        ViewiImage.addView(customView);

    }
    
    /**
     * CLEAR_TOP reuses an existing instance of the target activity, and finishAffinity closes this
     * activity and the ones below it in the task.
     */
    @Override
    public void openActivityFinish(Class<?> activityClass){
        Intent intent = new Intent(getApplicationContext(), activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishAffinity();
    }


}
