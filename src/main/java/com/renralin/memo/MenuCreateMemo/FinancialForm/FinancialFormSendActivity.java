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
import com.renralin.memo.MainActivity;
import com.renralin.memo.draftmemo.DraftMemoActivity;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.common.base.Charsets;
import com.koushikdutta.async.future.FutureCallback;
import java.io.File;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.google.gson.Gson;
import android.util.Log;
import com.renralin.memo.MenuCreateMemo.Model.CommandUpdate;
import com.koushikdutta.ion.builder.Builders;
import com.renralin.memo.util.listener.OnDialogCallbackListener;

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
    // Built with the pattern "###,###,##0.00", which requires one integer digit, so 1234567.5
    // shows as "1,234,567.50" while 0 shows as "0.00".
    private DecimalFormat format;

    // Holds only the attachments whose URI resolves to a file path, while imageView holds every
    // attachment in display order.
    /**
     * Selected images in upload order. The image at position i becomes part attach_file_i, and the
     * list size alone decides which branch of saveDraftMemo runs.
     */
    /**
     * Gallery images for the memo. Only the list's size selects the upload branch: 1 to 5 entries
     * become attach_file_0 upward, while 0 or more than 5 entries send no gallery file. The list
     * must be non-null when InertMemo runs, since size() is called on it directly.
     */
    /**
     * Picked images in upload order. The item at index i is sent as the part attach_file_i, so
     * index 0 becomes attach_file_0. Only sizes one through five attach anything. An empty list,
     * or one longer than five, takes the branch that sends no gallery parts at all. It must be
     * non-null, since its size is read first thing.
     */
    /**
     * Picked image Uris. Their count at call time selects the request shape: 1 to 5 entries become
     * parts attach_file_0 upward in list order. An empty list, or one with more than five entries,
     * sends no image part at all.
     */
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
    /**
     * Starts as an empty string and is sent unchanged as type_style in every one of the twelve
     * requests.
     */
    /**
     * Starts as an empty string and is sent as type_style. If nothing assigns it, the request
     * still carries the parameter, with an empty value instead of a missing one.
     */
    /**
     * Sent as type_style. It starts as an empty string, so that empty value goes out if nothing
     * else assigns the field before a send.
     */
    private String FYIID2 = "";
    // Replaced in setViewDate by the attachment list from the bundle, so its initial empty list is
    // never used once the screen is shown.
    private ArrayList<String> uriArrayList = new ArrayList<>();
    /**
     * Shown when saveDraftMemo begins and dismissed as the last step of each request callback, on
     * success, server error and transport failure alike.
     */
    /**
     * Shown at the very start of InertMemo and dismissed only inside the request callbacks, so it
     * stays visible through the upload and through every outcome. It must be created before
     * InertMemo is called, because show() is invoked on it with no null check.
     */
    /**
     * Loading dialog that conFirmRevise shows before touching the images and dismisses as the last
     * step of every callback branch. A request that never completes leaves it showing until the
     * ten-minute timeout turns into an exception and reaches the error branch.
     */
    /**
     * Progress dialog shown when a send starts and dismissed as the last step of every reply
     * callback. It therefore stays up for the whole upload, which Ion may let run until the
     * ten-minute timeout set on each request.
     */
    private DialogProgressBar dialogLoading;
    /**
     * Some fields go out under other parameter names: toTheRelevsntStatus as notice_type,
     * typeJsonSend as memo_type, toJsonSend, pastJsonSend, CCjsonSend and BCCjsonSend as
     * to_employee, concurred_employee, cc_employee and bcc_employee, Detail as memo_detail, FYIID2
     * as type_style and ToApprovedStatus as stamp_pdf. Only FYIID2 has a declared value, the empty
     * string, so type_style is sent empty unless it is assigned; the other fields default to null.
     */
    /**
     * Identifies the memo being updated and is sent as memo_id. Together with formId and
     * memoFormatId, it tells the server which record the multipart update applies to.
     */
    /**
     * Sent as memo_id. The reply is judged only by its command code, so this value is never read
     * back or compared after the send.
     */
    /**
     * Sent to the server as memo_id; showDialogBackToEeit blanks it for copied, favorite or
     * revised memos before saving a draft.
     */
    private String memoId;
    private String memoNo;
    /**
     * Sent as the memo_no_id part.
     */
    private String memoNoId;
    private String fromName;
    private String dateTime;
    private String MemonoName;
    /**
     * Sent as memo_format_id, separate from formId, which goes as memo_form_id.
     */
    /**
     * Sent as memo_format_id.
     */
    private String memoFormatId;
    private String memoFormatName;
    private String preListStatus;
    /**
     * Sent as prelist_id, while preList below goes as prelist_name. The two are separate
     * parameters, so changing one does not update the other.
     */
    private String preListId;
    /**
     * Sent as prelist_name, next to preListId as prelist_id.
     */
    /**
     * Sent as prelist_name, alongside preListId as prelist_id.
     */
    private String preList;
    private String Type;
    private String To;
    /**
     * Body text of the memo, sent as memo_detail.
     */
    /**
     * Sent as memo_detail, the only free-text body of the memo in the request.
     */
    private String Detail;
    private String Past;
    private String Deparment;
    private String Position;
    private String CC;
    private String BCC;
    /**
     * Financial and status values, sent as is_revise (revise), memo_budget (memoBudget),
     * memo_amount (memoAmount), stamp_pdf (ToApprovedStatus) and currency_type (currency), in
     * every branch.
     */
    /**
     * Sent as is_revise, passed through as a string with no conversion to a boolean here.
     */
    private String revise;
    /**
     * Identifiers and labels of the memo, each sent unchanged as one multipart parameter: formId
     * as memo_form_id, toTheRelevsntStatus as notice_type, memoNoId as memo_no_id, preListId as
     * prelist_id, preList as prelist_name and memoFormatId as memo_format_id.
     */
    /**
     * Sent as memo_form_id. It is distinct from memoFormatId even though the names are close.
     */
    /**
     * Sent unchanged as the memo_form_id part of every request shape.
     */
    private String formId;
    /**
     * Sent as memo_budget as a string. No number formatting or range check happens on the client.
     */
    /**
     * Sent as memo_budget, as text.
     */
    private String memoBudget;
    /**
     * Sent as memo_amount as a string. As with the budget, the server receives exactly the text
     * stored here.
     */
    /**
     * Sent as memo_amount, as text; no number parsing or formatting happens here.
     */
    private String memoAmount;
    // Overwritten in getDate with the bundle's "datepast" list.
    private ArrayList<String> arrayListPast = new ArrayList<>();
    /**
     * Launch extras. The isDraftMemo flag decides where a successful save leads. Bundle.getBoolean
     * returns false for a missing key, so without the flag the user goes home.
     */
    private Bundle bundle;
    private SharedPreferences sharedPreferences;
    private CommandLogin commandLogin;
    /**
     * Only the employee id is read from this user here, and it is sent as employee_id.
     */
    /**
     * Logged-in user. Only its getEmpId() result is used, as employee_id, so the field must be set
     * before InertMemo runs.
     */
    /**
     * Logged-in user whose getEmpId() becomes the employee_id parameter. It is dereferenced in
     * every request shape, so it must be non-null before conFirmRevise is called, or the send
     * fails before any dialog or request work finishes.
     */
    /**
     * Signed-in user. Only getEmpId() is read here, as the employee_id part of every request, so
     * this must be set before a send starts.
     */
    private Login user;
    private String toTheRelevsnt;
    /**
     * Sent as notice_type. The field and parameter names differ, so search by parameter name when
     * tracing the server side.
     */
    /**
     * Sent as notice_type. The part name differs from the field name, which matters when matching
     * this to server-side fields.
     */
    private String toTheRelevsntStatus;
    private String ToApproved;
    /**
     * Sent as stamp_pdf, passed through as is.
     */
    /**
     * Sent as stamp_pdf.
     */
    private String ToApprovedStatus;
    /**
     * Recipient and content values, sent as memo_type (typeJsonSend), to_employee (toJsonSend),
     * concurred_employee (pastJsonSend), cc_employee (CCjsonSend), bcc_employee (BCCjsonSend) and
     * memo_detail (Detail). They are passed as plain strings; nothing here parses or validates
     * them.
     */
    /**
     * Sent unchanged as the memo_type parameter; no parsing or checking is done here, so whatever
     * string the caller stored, null included, goes to the builder as is.
     */
    /**
     * Sent as memo_type, passed through as the stored text with no conversion in this method.
     */
    private String typeJsonSend;
    /**
     * Sent as to_employee. The recipient lists are passed through as already-built strings; this
     * class never builds or validates them.
     */
    /**
     * Sent as the to_employee part, passed through exactly as stored.
     */
    private String toJsonSend;
    /**
     * Sent under the parameter name concurred_employee, not under a name built from the field
     * name. Keep that pairing if either side is renamed.
     */
    /**
     * Sent as concurred_employee. The field name and the part name differ, so search by part name
     * when tracing what the server receives.
     */
    private String pastJsonSend;
    /**
     * Sent as cc_employee, in the same pass-through way as the other recipient lists.
     */
    /**
     * Sent as cc_employee.
     */
    private String CCjsonSend;
    /**
     * Sent as bcc_employee, passed through unchanged like the other recipient strings.
     */
    /**
     * Sent as bcc_employee.
     */
    private String BCCjsonSend;
    /**
     * Sent as currency_type, passed through unchanged.
     */
    /**
     * Sent as currency_type.
     */
    private String currency;
    private String currencyId;
    // Every attachment URI in the order its thumbnail was added, so a thumbnail's index here is
    // the position handed to the gallery.
    private ArrayList<Uri> imageView = new ArrayList<>();

    /**
     * Path of the signature image. InertMemo compares it with the empty string: when they match,
     * it uses the branches without a signature part; any other value is opened as a File and
     * uploaded as attach_file_signture. Because equals is called on the field, it must not be null
     * when InertMemo runs.
     */
    /**
     * Path of the signature image. The empty string is the "no signature" state: conFirmRevise
     * compares against it to choose between the two halves of its branching. Any non-empty value
     * is wrapped in a File and uploaded as the part attach_file_signture, so it must point to a
     * readable file by the time of sending.
     */
    /**
     * Path of the signature file. An empty string selects the six request shapes without a
     * signature part. Any other value is wrapped in a File and sent as attach_file_signture. The
     * initial value keeps the equals test from meeting null before a path is stored.
     */
    /**
     * An empty string means no signature; it is reset to empty when the signature dialog is
     * cancelled.
     */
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
        format = new DecimalFormat("###,###,##0.00");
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
                // The position is found by comparing URIs; if a URI is listed twice, the first match
                // is used.
                for (int i = 0; i < imageView.size(); i++) {
                    if (imageView.get(i).equals(uri)) {
                        startGalleryActivity(String.valueOf(i));
                        break;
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


    /**
     * Saves the memo as a draft. One to five images from the gallery are sent
     * as attachments; any other count sends the memo fields alone.
     */
    private void saveDraftMemo() {

        // The size is read once. For example, a size of 3 selects the third branch, which reads
        // indexes 0 to 2 and attaches three file parts.
        int size = imageGallery.size();
        // The dialog appears before any image path is resolved, so it also covers the synchronous
        // path and convert work done in each branch before the request starts.
        dialogLoading.show();
        if (size == 1) {
            // getPathFromURI turns the gallery URI into a filesystem path for the File attached
            // below. convertImage on the next line receives the URI's own path component instead.
            // Both calls finish before the request is built.
            String image1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            // Every branch sends this same parameter list; only the attach_file parts change.
            // setTimeout takes milliseconds, so 600000 gives the upload ten minutes. document_type
            // is always "0", and language comes from getThemeLanguage.
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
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
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("type_style", FYIID2)
                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                    .setMultipartParameter("currency_type", currency)
                    .setMultipartFile("attach_file_0", "jpg", new File(image1))
                    .setMultipartParameter("language", getThemeLanguage()).asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                // Receives either a transport exception in e or the reply body, decoded as UTF-8,
                // in s. Exactly one of the two paths below runs, and both end by dismissing the
                // loading dialog.
                @Override
                public void onCompleted(Exception e, String s) {
                    if (e == null) {
                        // The command field of the parsed Command decides the outcome; the message
                        // field supplies the text for the generic error alert.
                        Command response = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                        // Success means the server echoed the same command constant that was sent
                        // in the command parameter.
                        if (response.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            // Alert type 1 is used for success and 0 for every error case in this
                            // method. Navigation waits in the dismiss listener so the confirmation
                            // stays on screen until the user closes it.
                            showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // When isDraftMemo is true, openActivityFinish opens
                                    // DraftMemoActivity; otherwise goHome is called. Nothing
                                    // navigates until the alert is dismissed.
                                    if (bundle.getBoolean("isDraftMemo")) {
                                        openActivityFinish(DraftMemoActivity.class);
                                    } else {
                                        goHome();
                                    }
                                }
                            });
                            // The log entry is the returned command, a colon and Configs.Success,
                            // tagged with this activity's toString and Configs.USERNAME. The error
                            // paths use the same format with Configs.Error.
                            setAppLog(response.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else if (response.getCommand().equals("2207")) {
                            // A reply whose command is "2207" shows the fixed tv_image string, not
                            // the server's message. The empty dismiss listener leaves the user on
                            // the form.
                            showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            // Any other command shows the server's own message text, logs it as an
                            // error and keeps the form open.
                            showAlertDialog(response.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        }
                    } else
                        showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                            // Reached when the request itself failed and e is non-null. No Command
                            // is parsed, only the generic error string is shown, and no app log is
                            // written on this path.
                            @Override
                            public void onDismiss() {
                            }
                        });
                    // Runs after every alert has been requested, so the loading dialog never
                    // outlives the handled reply.
                    dialogLoading.dismiss();
                }
            });
        } else if (size == 2) {
            // With two images, each is resolved and converted in list order. image1 and image2
            // become attach_file_0 and attach_file_1.
            String image1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String image2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            // Same fields as the one-image request, plus a second file part. A field added to or
            // renamed in any of the six builders must be changed in all of them, or drafts saved
            // with different image counts will differ.
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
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
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("type_style", FYIID2)
                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                    .setMultipartParameter("currency_type", currency)
                    .setMultipartFile("attach_file_0", "jpg", new File(image1))
                    .setMultipartFile("attach_file_1", "jpg", new File(image2))
                    .setMultipartParameter("language", getThemeLanguage()).asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String s) {
                    if (e == null) {
                        Command response = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                        // The reply handling repeats the single-image case: an echoed
                        // SAVE_DRAFT_MEMO_NEW means success, "2207" shows tv_image, and anything
                        // else shows the server message.
                        if (response.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // The same isDraftMemo check as the single-image case, read
                                    // from the bundle when the alert is dismissed, not when the
                                    // request was sent.
                                    if (bundle.getBoolean("isDraftMemo")) {
                                        openActivityFinish(DraftMemoActivity.class);
                                    } else {
                                        goHome();
                                    }
                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else if (response.getCommand().equals("2207")) {
                            // The "2207" case is handled here as in the one- and
                            // three-to-five-image branches.
                            showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(response.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        }
                    } else
                        showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    // Dismissed on every path, as in the other branches.
                    dialogLoading.dismiss();
                }
            });
        } else if (size == 3) {
            // With three images, the indexes 0, 1 and 2 are resolved in order; convertImage again
            // receives the raw URI path, not the resolved image path.
            String image1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());

            String image2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());

            String image3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());

            // The request differs from the two-image one only by attach_file_2, built from image3.
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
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
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("type_style", FYIID2)
                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                    .setMultipartParameter("currency_type", currency)
                    .setMultipartFile("attach_file_0", "jpg", new File(image1))
                    .setMultipartFile("attach_file_1", "jpg", new File(image2))
                    .setMultipartFile("attach_file_2", "jpg", new File(image3))
                    .setMultipartParameter("language", getThemeLanguage()).asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String s) {
                    // A non-null e skips parsing entirely and leads to the generic error alert.
                    if (e == null) {
                        Command response = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                        if (response.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (bundle.getBoolean("isDraftMemo")) {
                                        // Success with isDraftMemo set goes to DraftMemoActivity;
                                        // otherwise goHome.
                                        openActivityFinish(DraftMemoActivity.class);
                                    } else {
                                        goHome();
                                    }
                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else if (response.getCommand().equals("2207")) {
                            showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            // "2207" replies are logged with Configs.Error, like other server-side
                            // failures.
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(response.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        }
                    } else
                        showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    // The dialog closes only here, after the alert, whatever the reply was.
                    dialogLoading.dismiss();
                }
            });
        } else if (size == 4) {
            // With four images, indexes 0 to 3 are resolved and converted one after another before
            // the builder starts.
            String image1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String image2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String image3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String image4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            // Four file parts, attach_file_0 to attach_file_3, follow the shared memo fields; the
            // parameter order matches every other branch.
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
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
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("type_style", FYIID2)
                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                    .setMultipartParameter("currency_type", currency)
                    .setMultipartFile("attach_file_0", "jpg", new File(image1))
                    .setMultipartFile("attach_file_1", "jpg", new File(image2))
                    .setMultipartFile("attach_file_2", "jpg", new File(image3))
                    .setMultipartFile("attach_file_3", "jpg", new File(image4))
                    .setMultipartParameter("language", getThemeLanguage()).asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String s) {
                    // The reply handling matches the other attachment branches; only the number of
                    // uploaded parts differs.
                    if (e == null) {
                        Command response = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                        if (response.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (bundle.getBoolean("isDraftMemo")) {
                                        openActivityFinish(DraftMemoActivity.class);
                                    } else {
                                        goHome();
                                    }
                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else if (response.getCommand().equals("2207")) {
                            showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(response.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        }
                    } else
                        showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    // The loading dialog is dismissed last in this callback too.
                    dialogLoading.dismiss();
                }
            });
        } else if (size == 5) {
            // Five is the largest count with attachments. Indexes 0 to 4 are resolved and
            // converted in order, and a list of six or more skips this branch and its images
            // entirely.
            String image1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String image2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String image3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String image4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String image5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            // The request carries five file parts, attach_file_0 to attach_file_4, one for each
            // resolved path.
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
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
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("type_style", FYIID2)
                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                    .setMultipartParameter("currency_type", currency)
                    .setMultipartFile("attach_file_0", "jpg", new File(image1))
                    .setMultipartFile("attach_file_1", "jpg", new File(image2))
                    .setMultipartFile("attach_file_2", "jpg", new File(image3))
                    .setMultipartFile("attach_file_3", "jpg", new File(image4))
                    .setMultipartFile("attach_file_4", "jpg", new File(image5))
                    .setMultipartParameter("language", getThemeLanguage()).asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String s) {
                    // As in the other branches, e decides between parsing the reply and showing
                    // the generic error alert.
                    if (e == null) {
                        Command response = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                        if (response.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (bundle.getBoolean("isDraftMemo")) {
                                        // A successful save opens DraftMemoActivity only when the
                                        // launch bundle set isDraftMemo.
                                        openActivityFinish(DraftMemoActivity.class);
                                    } else {
                                        goHome();
                                    }
                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else if (response.getCommand().equals("2207")) {
                            showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(response.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        }
                    } else
                        showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    // The dialog is closed here, after whichever alert this reply produced.
                    dialogLoading.dismiss();
                }
            });
        } else {
            // Reached for an empty list and for six or more images, for example size 0 or size 6.
            // No URI is resolved, convertImage is not called, and the request has no attach_file
            // parts.
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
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
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("type_style", FYIID2)
                    .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                    .setMultipartParameter("currency_type", currency)
                    .setMultipartParameter("language", getThemeLanguage()).asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String s) {
                    if (e == null) {
                        // The reply is parsed into a Command as in the attachment branches.
                        Command response = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                        // Success is recognised the same way, by the echoed SAVE_DRAFT_MEMO_NEW
                        // command.
                        if (response.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO_NEW)) {
                            showAlertDialog(getResources().getString(R.string.successกdraft), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (bundle.getBoolean("isDraftMemo")) {
                                        // After a successful save, the same isDraftMemo choice
                                        // applies as in the attachment branches.
                                        openActivityFinish(DraftMemoActivity.class);
                                    } else {
                                        goHome();
                                    }
                                }
                            });
                            // Success is logged in the same command-plus-Configs.Success format.
                            setAppLog(response.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        } else {
                            // This handler has no separate "2207" case, so a reply with that
                            // command falls here and shows the server's message, not tv_image.
                            showAlertDialog(response.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(response.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                        }
                    } else
                        showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    // The dismissal comes last here too, so the dialog closes after the alert on
                    // every outcome of the image-free request.
                    dialogLoading.dismiss();
                }
            });
        }
    }


    // Sends the memo with up to five gallery images and, when one was drawn, the signature image.
    private void InertMemo() {

        // Shown before any path resolution or request building, so the user sees progress for the
        // whole send. Each callback below dismisses it as its final step.
        dialogLoading.show();

        // Read once. This count, together with whether a signature path exists, picks exactly one
        // request shape. For example, 3 images and an empty signature path take the sizeImage == 3
        // branch of this first half and send attach_file_0, attach_file_1 and attach_file_2.
        int sizeImage = imageGallery.size();

        // An empty path means there is no signature, so this half never adds attach_file_signture.
        // The else half further down repeats the same image cases and adds the signature file to
        // each.
        if (imagePathSignature.equals("")) {
            // Single-image case. It attaches its file without a content-type argument, whereas the
            // two-to-five image cases pass "jpg" for every file part.
            if (sizeImage == 1) {
                // Turns the gallery URI into a path string that new File(...) can open. The upload
                // reads the file at this path, not the URI itself.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                // convertImage gets the URI's own getPath() value rather than the resolved path
                // above, and its return value is not used. It runs before the request is built, so
                // any effect it has on the image happens before the upload is queued.
                MainActivity.convertImage(imageGallery.get(0).getPath());

                // Each branch builds a new request to HttpRequest.URL with a 600000 ms timeout,
                // which is 600 s or ten minutes. The command parameter,
                // HttpRequest.INSERT_MEMO_NEW, is also the value the callback expects back on
                // success. asString(UTF_8) decodes the reply as text, and setCallback delivers it
                // later, so InertMemo returns before the server answers.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", new File(imageGalleryItem))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Runs once when the request ends. e is non-null on failure; otherwise
                            // s holds the UTF-8 reply text.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // A null exception means a reply arrived; it is then read as JSON
                                // mapping onto Command.
                                if (e == null) {
                                    // A new Gson instance is built for each reply; here it only
                                    // reads the Command fields from the text.
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    // The command code echoed in the reply decides which alert is
                                    // shown; getMessage() supplies the text for generic failures.
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success is recognised only when the reply echoes the same
                                    // INSERT_MEMO_NEW code that was sent as the command parameter.
                                    // Any other echoed code is handled as a failure.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        // Success alert with flag 1, the value only the success
                                        // alerts here use. Leaving the screen waits until the user
                                        // dismisses it.
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Runs only when the success alert is dismissed, so
                                                // the status screen opens after the user has
                                                // acknowledged the result. Success is the only
                                                // outcome that leaves this activity.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        // Logged right after the alert is shown, not after it is
                                        // dismissed. The entry joins the echoed command and
                                        // Configs.Success with a colon, and tags it with this
                                        // activity's toString() and Configs.USERNAME.
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // Reply code 12307 gets its own alert, built from the
                                        // R.string.tv_image resource instead of the server's
                                        // message. Its dismiss listener is empty, so the user
                                        // stays on this screen.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Failure entries use the same command:status format as
                                        // success entries, with Configs.Error as the status.
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Any other echoed code shows the server's message text
                                        // unchanged, with flag 0 and no navigation when it is
                                        // dismissed.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Logged for every unrecognised code, so the log keeps the
                                        // server's actual code even when only its message was
                                        // shown.
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request failure: there is no reply to parse, so a generic
                                    // error resource is shown. Unlike the server-error paths,
                                    // nothing is logged here.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Reached on every path after the alert is shown, so the progress
                                // dialog is dismissed once for each request, whatever the outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 2) {
                // Two images. Both URIs are resolved before the request is built, in list order,
                // so index 0 becomes attach_file_0 and index 1 becomes attach_file_1.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                // Each image gets its own convertImage call on its raw URI path, right after its
                // path is resolved.
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Same parameters as the one-image request; only the file parts differ. From here
                // on each file part passes "jpg" as its content-type argument.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Same reply handling as the single-image branch. A change to how
                            // replies are read or shown has to be repeated in all twelve callbacks
                            // to keep the branches alike.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // The success test is a plain string equality on the echoed
                                    // code; nothing else in the reply is checked.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Navigation after dismissal, as in every success
                                                // path: the current activity is replaced by
                                                // MemoStatusActivity.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // The 12307 alert in the two-image request, built from the
                                        // same resource as in the other image branches.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // The text comes straight from getMessage() on the parsed
                                        // reply, so whatever the server writes there is what the
                                        // user sees.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Reached when the request itself fails, for example on a
                                    // timeout after the ten-minute limit.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Dismissed last, after the alert, so the progress dialog
                                // disappears only once the outcome is on screen.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 3) {
                // Three images. Indices 0, 1 and 2 are resolved in order and become attach_file_0,
                // attach_file_1 and attach_file_2.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());

                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());

                String imageGalleryItem3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                // The third image goes through the same resolve-then-convert pair as the first
                // two.
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Request for three attachments. The parameter order matches the other branches,
                // and language is added after the last file part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartFile("attach_file_2", "jpg", new File(imageGalleryItem3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // The reply handling matches the one- and two-image callbacks:
                            // success, 12307, any other code, and request failure.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Compares the echoed code with the constant sent as the
                                    // command parameter above.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // Shows the resource text for code 12307; nothing else
                                        // happens when it is dismissed.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Shows the server's own message for any code that is
                                        // neither success nor 12307.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Generic error alert; the exception itself is not shown or
                                    // logged.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Final step of the three-image callback, reached from all four
                                // outcomes.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 4) {
                // Four images. Indices 0 to 3 map to attach_file_0 through attach_file_3, each
                // resolved and converted before the request is built.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String imageGalleryItem3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String imageGalleryItem4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // Same parameters again, with four "jpg" file parts.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartFile("attach_file_2", "jpg", new File(imageGalleryItem3))
                        .setMultipartFile("attach_file_3", "jpg", new File(imageGalleryItem4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // The callback receives the text reply for the four-image request; its
                            // handling is the same as the smaller image counts.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Only an echo of INSERT_MEMO_NEW leads to the success alert
                                    // and the later move to the status screen.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the four-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Server-supplied message for any other code; the user
                                        // stays on this screen.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request-level failure shows the generic error resource and
                                    // skips logging.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Dismissal happens on every outcome of the four-image upload.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 5) {
                // Five images, the largest count with its own branch. A sixth entry sends the call
                // to the else branch below, which uploads none of the gallery images.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String imageGalleryItem3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String imageGalleryItem4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // The fifth URI, index 4, becomes attach_file_4 below.
                String imageGalleryItem5 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Five "jpg" file parts plus the same parameters as every other branch.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartFile("attach_file_2", "jpg", new File(imageGalleryItem3))
                        .setMultipartFile("attach_file_3", "jpg", new File(imageGalleryItem4))
                        .setMultipartFile("attach_file_4", "jpg", new File(imageGalleryItem5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Same callback structure as the other image branches.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success check against the constant that was sent as the
                                    // command.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the five-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Falls back to the server's message for unrecognised
                                        // codes.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Reached when the five-image request fails without a reply.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Ends the five-image callback by dismissing the progress dialog.
                                dialogLoading.dismiss();
                            }
                        });
            } else {
                // Reached with 0 images or more than 5. The request carries no file parts at all,
                // and no URI is resolved or converted. For example, a list of 6 URIs uploads
                // nothing from the gallery.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // The callback for the request without file parts has no 12307 case;
                            // that code, if returned here, shows the server's message like any
                            // other failure.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Same success test and redirect as the image branches.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else {
                                        // Every non-success code ends here in this branch,
                                        // including 12307.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request failure without a reply shows the generic error
                                    // resource.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Dismissed on every outcome, as in the image branches.
                                dialogLoading.dismiss();
                            }
                        });
            }
        } else {

            // Signature half, one image: the same request as the unsigned one-image case plus an
            // attach_file_signture part read from imagePathSignature.
            if (sizeImage == 1) {
                // The gallery path is resolved just as in the unsigned branch; the signature path
                // is already a file path and is used directly.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                // Only gallery images go through convertImage; the signature file is uploaded as
                // it is.
                MainActivity.convertImage(imageGallery.get(0).getPath());

                // The one-image signed request. Its image part has no content-type argument, and
                // language is set before the signature part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", new File(imageGalleryItem))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // The reply handling matches the unsigned branches; the signature
                            // changes only what is sent.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // A signed memo counts as sent only when INSERT_MEMO_NEW is
                                    // echoed back.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the signed one-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Server message for any other code; the signature path is
                                        // kept, so a second send would upload the same signature
                                        // again.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request failure alert; nothing is logged.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Dismisses the progress dialog on every outcome of the signed
                                // request.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 2) {
                // Signed, two images: indices 0 and 1 map to attach_file_0 and attach_file_1, and
                // the signature is added as a third file part.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                // The second image is converted just like the first, by its raw URI path.
                MainActivity.convertImage(imageGallery.get(1).getPath());


                // Three file parts in all: two "jpg" images and the signature file, which has no
                // content-type argument.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Same four outcomes as every other callback.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success check on the echoed code.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the signed two-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Server message for other codes.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Generic error on request failure.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Last step of the signed two-image callback.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 3) {
                // Signed, three images: attach_file_0 to attach_file_2 plus attach_file_signture,
                // four file parts in total.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String imageGalleryItem3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                // The third gallery image goes through the same resolve and convert steps as the
                // first two.
                MainActivity.convertImage(imageGallery.get(2).getPath());

                // Same parameters as the unsigned three-image request, with the signature part
                // after language.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartFile("attach_file_2", "jpg", new File(imageGalleryItem3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handling matches the other callbacks.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success only on the echoed INSERT_MEMO_NEW code.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the signed three-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Other codes show the server's message.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request failure without a reply.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Progress dialog dismissed on all outcomes.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 4) {
                // Signed, four images: attach_file_0 to attach_file_3 plus the signature, five
                // file parts in total.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String imageGalleryItem3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String imageGalleryItem4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                // Last of the four resolve and convert pairs.
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // Four "jpg" parts, then language, then the signature part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartFile("attach_file_2", "jpg", new File(imageGalleryItem3))
                        .setMultipartFile("attach_file_3", "jpg", new File(imageGalleryItem4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Same callback logic as the other branches.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success check against the sent command constant.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the signed four-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Server message for any other code.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Generic error when the request fails.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Dismissed last in the signed four-image callback.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImage == 5) {
                // Signed, five images, the largest request: five image parts plus the signature,
                // six files sent under one ten-minute timeout.
                String imageGalleryItem = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String imageGalleryItem2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String imageGalleryItem3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String imageGalleryItem4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());

                // The fifth URI, index 4, becomes attach_file_4.
                String imageGalleryItem5 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());

                // Five "jpg" parts, language, then attach_file_signture.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(imageGalleryItem))
                        .setMultipartFile("attach_file_1", "jpg", new File(imageGalleryItem2))
                        .setMultipartFile("attach_file_2", "jpg", new File(imageGalleryItem3))
                        .setMultipartFile("attach_file_3", "jpg", new File(imageGalleryItem4))
                        .setMultipartFile("attach_file_4", "jpg", new File(imageGalleryItem5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Same reply handling as all other branches.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success when the reply echoes INSERT_MEMO_NEW.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else if (status.getCommand().equals("12307")) {
                                        // 12307 alert for the signed five-image request.
                                        showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    } else {
                                        // Other codes show the server's message.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request failure alert.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Dismissal ends the signed five-image callback.
                                dialogLoading.dismiss();
                            }
                        });
            } else {

                // Signature with 0 or more than 5 images: the signature is the only file uploaded.
                // For example, with an empty gallery the memo goes out with attach_file_signture
                // as its only file part.
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Like the unsigned request without images, this callback has no 12307
                            // case.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    Command status = gson.fromJson(s, Command.class);
                                    // Success test and redirect, the same as in every branch.
                                    if (status.getCommand().equals(HttpRequest.INSERT_MEMO_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Success,FinancialFormSendActivity.this.toString() , Configs.USERNAME );
                                    } else {
                                        // Every non-success code, including 12307, shows the
                                        // server's message here.
                                        showAlertDialog(status.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(status.getCommand() + ":" + Configs.Error,FinancialFormSendActivity.this.toString() , Configs.USERNAME );

                                    }
                                } else {
                                    // Request failure shows the generic error resource.
                                    showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Final dismissal for the signature-only request; every one of the
                                // twelve callbacks ends the same way.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * Sends the memo update. The outer test on imagePathSignature selects whether a signature part
     * is added. The inner test on the gallery size selects how many attach_file_N parts are added.
     * Each of the twelve branches repeats the full parameter list and its own callback, so a
     * parameter added or renamed must be changed in every branch to keep the requests the same.
     * The method returns right after queuing the request. All results are handled later in the
     * callback.
     */
    private void conFirmRevise() {
        // The size is read once and drives every branch below. Changing the list after this point
        // does not change which branch runs.
        int size = imageGallery.size();
        // Debug log under the tag "image" of how many images are queued, which tells which of the
        // size branches will run.
        Log.d("image", String.valueOf(size));
        // Shown before image conversion and path resolution, so the user sees progress while that
        // synchronous work runs on the calling thread. The matching dismiss exists only in the
        // callbacks.
        dialogLoading.show();
        // An empty string means no signature was captured. This half never adds
        // attach_file_signture. The else half adds it after every branch's language parameter.
        if (imagePathSignature.equals("")) {
            // One image: only attach_file_0 is sent. The callback for this shape checks for the
            // "2407" reply, as do all the one-to-five shapes.
            if (size == 1) {
                // Resolves the content URI to a file path with FileUtils.getPathFromURI. That
                // path, not the URI's own path, is what gets wrapped in a File and uploaded as
                // attach_file_0.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                // Runs MainActivity.convertImage on the URI's raw getPath() before the upload. The
                // request built next uses a ten-minute timeout: 10 * 60 * 1000 = 600000 ms. It
                // passes "jpg" as the content-type argument of each image part and sends the reply
                // body decoded as UTF-8.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Handles the single reply for this request. A non-null exception means no
                    // usable response and goes to the generic error alert. Otherwise the body is
                    // parsed and its command field chooses among success, the "2407" image case
                    // and any other server message.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // A null exception means a response body arrived. Its content still
                        // decides whether the update actually succeeded.
                        if (e == null) {
                            // Parses the whole body into CommandUpdate. The branches below rely
                            // only on its command and message fields.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            // Success is signalled by the reply echoing back the same command
                            // value that was sent, HttpRequest.UPDATE_MEMO_NEW. Any other command
                            // value is treated as a failure of some kind.
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Passes 1 for the success case and 0 for the failures. Navigation
                                // is deferred to the dismiss listener, so the user reads the alert
                                // before leaving.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Runs only after the success alert is dismissed. It hands
                                        // off to openActivityFinish with MemoStatusActivity.
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                // Writes a log line such as the command, a colon, then
                                // Configs.Success, tagged with this activity's toString() and
                                // Configs.USERNAME. It runs right after the alert is queued, not
                                // after it is dismissed.
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                // A reply whose command is exactly "2407" shows the local tv_image
                                // string instead of the server message. The dismiss listener is
                                // empty, so the user stays on this screen and can send again.
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                // Logs the "2407" reply with Configs.Error, in the same format as
                                // the other failure logs.
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Any other command shows the server's own message text. The empty
                                // listener keeps the user on the form.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                // Logs an unrecognised command with Configs.Error so it can be
                                // told apart from the success log.
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // The exception path shows the local error string. Neither the
                            // exception nor its message is shown or logged here.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Dismissed in every outcome, after the alert has been queued, so the
                        // loading dialog never sits over the result alert.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 2) {
                // Two images: index 0 becomes attach_file_0 and index 1 becomes attach_file_1.
                // Paths are resolved and images converted strictly in index order before the
                // request is built.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second image, handled like the first. If the URI cannot be resolved, the File
                // built from this path is what the upload will try to read.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Same reply handling as the one-image case. Success opens MemoStatusActivity
                    // after the alert, "2407" shows tv_image, and any other command shows the
                    // server message.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Last step of the two-image callback. It closes the loading dialog
                        // whatever the outcome was.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 3) {
                // Three images, sent as attach_file_0 through attach_file_2. Each image is
                // resolved and converted before the next one is read.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second of three. The name suffix 2 matches part index 1, which is off by one, so
                // keep that in mind when editing.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third image, which becomes attach_file_2.
                String sampleFilePathImage3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartFile("attach_file_2", "jpg", new File(sampleFilePathImage3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Reply handling for three images. It is identical to the other shapes, so any
                    // change to success or error handling must be copied here too.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog once the three-image reply or error has been
                        // handled.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 4) {
                // Four images, sent as attach_file_0 through attach_file_3. Since the loop over
                // images is written out by hand, adding a fifth-or-later case means adding both a
                // path line and a setMultipartFile line.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second of four, giving the path for attach_file_1.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third of four, giving the path for attach_file_2.
                String sampleFilePathImage3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Fourth of four, giving the path for attach_file_3.
                String sampleFilePathImage4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartFile("attach_file_2", "jpg", new File(sampleFilePathImage3))
                        .setMultipartFile("attach_file_3", "jpg", new File(sampleFilePathImage4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Callback for four images. It has the same three outcomes on a parsed reply
                    // and the generic error alert on exception.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Ends the four-image callback by closing the loading dialog.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 5) {
                // Five images, the largest count handled. A gallery of six or more does not reach
                // here. It falls to the final else, which attaches no gallery images.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second of five, resolved to the path for attach_file_1.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third of five, resolved to the path for attach_file_2.
                String sampleFilePathImage3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Fourth of five, resolved to the path for attach_file_3.
                String sampleFilePathImage4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                // Fifth image, resolved to the path for attach_file_4. It is the last gallery part
                // any branch sends.
                String sampleFilePathImage5 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartFile("attach_file_2", "jpg", new File(sampleFilePathImage3))
                        .setMultipartFile("attach_file_3", "jpg", new File(sampleFilePathImage4))
                        .setMultipartFile("attach_file_4", "jpg", new File(sampleFilePathImage5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Callback for five images, handled like the smaller counts.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog for the five-image case.
                        dialogLoading.dismiss();
                    }
                });
            } else {
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Reached for a gallery size of zero or above five with no signature. The
                    // request carries only text parameters. Its callback has no "2407" check, so
                    // every non-success command goes straight to the server-message alert.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // Same exception test as the image branches. A null exception means a body
                        // came back to parse.
                        if (e == null) {
                            // Parsed the same way as in the other shapes, into CommandUpdate.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            // Success again means the reply echoes HttpRequest.UPDATE_MEMO_NEW.
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Success alert, with navigation to MemoStatusActivity deferred
                                // until the alert is dismissed.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                // Logs success with this activity's toString() and
                                // Configs.USERNAME.
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // All other commands, "2407" included, land here and show the
                                // server's message text.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                // Logs the failure command with Configs.Error.
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Transport failure with no parsed reply. It shows the local error
                            // string only.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog for the text-only request.
                        dialogLoading.dismiss();
                    }
                });
            }
        } else {
            // Signature half, one image. It matches the no-signature one-image request, plus
            // attach_file_signture added after language. That part is added without the "jpg"
            // argument, so its content type is left to the builder.
            if (size == 1) {
                // Path for attach_file_0. The signature part does not go through getPathFromURI,
                // because imagePathSignature is already a file path.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                // Converts the single gallery image before upload, as in the no-signature branch.
                // The signature file is not passed to convertImage.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Reply handling for one image plus signature. It has the same outcomes as the
                    // no-signature shapes, including the "2407" alert.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The exception test decides between parsing the body and the generic
                        // error alert.
                        if (e == null) {
                            // Parses the reply into CommandUpdate for the command comparison
                            // below.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            // A matching UPDATE_MEMO_NEW command is the only success case.
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Success alert, with MemoStatusActivity opened on dismiss.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                // Logs success using the same format as the other branches.
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                // "2407" shows tv_image and leaves the user on the form with the
                                // signature still set, so a resend includes it again.
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Other commands show the server message.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // The exception branch shows the local error string.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog after handling the one-image-with-signature
                        // reply.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 2) {
                // Two images plus signature. The gallery parts come first, then language, then
                // attach_file_signture.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second image, resolved to the path for attach_file_1.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Callback for two images with signature, with the same branches as its
                    // no-signature counterpart.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            // Body parsed into CommandUpdate before the command checks.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Success alert, with navigation deferred to the dismiss listener.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                // "2407" again maps to the local tv_image text rather than the
                                // server message.
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Any other command shows the message the server returned.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Exception path with the generic error alert.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Final dismiss of the loading dialog for this shape.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 3) {
                // Three images plus signature, sent as attach_file_0 to attach_file_2 and then
                // attach_file_signture.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second of three, resolved to the path for attach_file_1.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third of three, resolved to the path for attach_file_2.
                String sampleFilePathImage3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartFile("attach_file_2", "jpg", new File(sampleFilePathImage3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Reply handling for three images with signature. Keep it in step with the
                    // other eleven copies.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            // Parses the reply body for the checks below.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // On success, the alert is shown and MemoStatusActivity opens
                                // after the user dismisses it.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                // "2407" shows tv_image, with an empty listener that stays on the
                                // form.
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Any other command shows the server message.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Exception path with the local error alert.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog whatever the outcome was.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 4) {
                // Four images plus signature, sent as attach_file_0 to attach_file_3 and then
                // attach_file_signture.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second of four, resolved to the path for attach_file_1.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third of four, resolved to the path for attach_file_2.
                String sampleFilePathImage3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Fourth of four, resolved to the path for attach_file_3.
                String sampleFilePathImage4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartFile("attach_file_2", "jpg", new File(sampleFilePathImage3))
                        .setMultipartFile("attach_file_3", "jpg", new File(sampleFilePathImage4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Callback for four images with signature. It works the same way as the other
                    // callbacks.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            // Parses the reply into CommandUpdate.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Success alert, with MemoStatusActivity opened on dismiss.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                // "2407" maps to the tv_image message.
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Other commands show the server message.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Exception path with the generic error text.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog for the four-image signed request.
                        dialogLoading.dismiss();
                    }
                });
            } else if (size == 5) {
                // Five images plus signature, the largest request: six file parts in all, five
                // gallery and one signature.
                String sampleFilePathImage1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(0));
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second of five, resolved to the path for attach_file_1.
                String sampleFilePathImage2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third of five, resolved to the path for attach_file_2.
                String sampleFilePathImage3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Fourth of five, resolved to the path for attach_file_3.
                String sampleFilePathImage4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                // Fifth of five, resolved to the path for attach_file_4.
                String sampleFilePathImage5 = FileUtils.getPathFromURI(FinancialFormSendActivity.this, imageGallery.get(4));
                MainActivity.convertImage(imageGallery.get(4).getPath());
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(sampleFilePathImage1))
                        .setMultipartFile("attach_file_1", "jpg", new File(sampleFilePathImage2))
                        .setMultipartFile("attach_file_2", "jpg", new File(sampleFilePathImage3))
                        .setMultipartFile("attach_file_3", "jpg", new File(sampleFilePathImage4))
                        .setMultipartFile("attach_file_4", "jpg", new File(sampleFilePathImage5))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Callback for the five-image signed request, with the same outcome handling.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            // Parses the reply body.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Success alert, with navigation deferred until dismiss.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else if (value.getCommand().equals("2407")) {
                                // "2407" shows the local tv_image string.
                                showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Other commands show the server's message.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Exception path with the local error string.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog for the five-image signed case.
                        dialogLoading.dismiss();
                    }
                });
            } else {
                ((Builders.Any.B) new Connection().certificate(FinancialFormSendActivity.this).build(FinancialFormSendActivity.this).load(HttpRequest.URL))
                        .setTimeout(10 * 60 * 1000).setMultipartParameter("command", HttpRequest.UPDATE_MEMO_NEW)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("employee_id", user.getEmpId())
                        .setMultipartParameter("memo_id", memoId)
                        .setMultipartParameter("memo_form_id", formId)
                        .setMultipartParameter("notice_type", toTheRelevsntStatus)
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                    // Signature present but the gallery size is zero or above five. Only the text
                    // parameters and attach_file_signture are sent. As in the unsigned text-only
                    // case, this callback has no "2407" branch.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            // Parses the reply into CommandUpdate for the success check.
                            CommandUpdate value = new GsonBuilder().serializeNulls()
                                    .create().fromJson(result, CommandUpdate.class);
                            if (value.getCommand().equals(HttpRequest.UPDATE_MEMO_NEW)) {
                                // Success alert, with MemoStatusActivity opened when the user
                                // dismisses it.
                                showAlertDialog(getResources().getString(R.string.success), 1, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        openActivityFinish(MemoStatusActivity.class);
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Success, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Every non-success command, "2407" included, shows the server
                                // message here.
                                showAlertDialog(value.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(value.getCommand() + ":" + Configs.Error, FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // Exception path with the local error alert.
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Closes the loading dialog. This is the last of the twelve matching
                        // dismiss calls, one per request shape.
                        dialogLoading.dismiss();
                    }
                });
            }

        }
    }

    // Sends the memo from a draft as multipart data with up to five images and,
    // when one was drawn, the signature image.
    private void setInserFromDraft() {
        // The count is read once. File objects for the chosen branch are built before this method
        // returns, so changing imageGallery afterwards does not alter the pending request.
        // Example: three Uris lead to the sizeImages == 3 branch and parts attach_file_0,
        // attach_file_1 and attach_file_2.
        int sizeImages = imageGallery.size();
        // Shown before any branch is chosen, and no branch returns early. Each of the twelve
        // requests below hides it again at the end of its callback, so one show is matched by the
        // dismiss in whichever callback runs.
        dialogLoading.show();
        // True selects the six shapes that carry no signature part. The six under else add
        // attach_file_signture after the language part and are otherwise the same.
        if (imagePathSignature.equals("")) {
            // One image: its path is resolved and attached as attach_file_0 with type jpg. This
            // branch, like its twin in the signature half, does not call
            // MainActivity.convertImage, which the two-to-five image branches call for every
            // entry.
            if (sizeImages == 1) {
                // FileUtils.getPathFromURI turns the Uri into a file path for new File. The
                // builder then sets a 600000 ms (ten-minute) timeout and adds the memo fields as
                // text parts, with document_type fixed to "0". It adds the image and asks Ion for
                // the reply body as a UTF-8 string. The cast to Builders.Any.B exposes the
                // multipart setters on the result of load.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Runs once the request finishes, after setInserFromDraft has already
                            // returned. Ion hands over either a non-null exception or the decoded
                            // body, and this is the only place the outcome of the send is acted
                            // on.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                // A null exception means a body arrived. Whether the server
                                // accepted the memo is decided only from that body's content
                                // below.
                                if (e == null) {
                                    // The body is parsed into a Command. Its command code chooses
                                    // among the three reply cases, and its message is what the
                                    // fallback case shows.
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Success is recognised by the server echoing back the same
                                    // command code that went out in the command part. Any other
                                    // code counts as a refusal, even when the HTTP exchange itself
                                    // worked.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        // Shows a type 1 dialog with the success text. The move to
                                        // MemoStatusActivity waits until the user dismisses it, so
                                        // the screen stays in place while the dialog is up.
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // openActivityFinish with MemoStatusActivity runs
                                                // only from this success path. Every other outcome
                                                // keeps the user on this screen.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        // Logged right after the dialog opens, not when it closes.
                                        // The entry text is the code, a colon, then
                                        // Configs.Success, and the activity's toString and
                                        // Configs.USERNAME go with it.
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // Reply code 2507 gets its own dialog with the fixed
                                        // R.string.tv_image text instead of the server's message.
                                        // This case exists only in the requests that send at least
                                        // one image.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            // Dismissing does nothing. The activity and all its
                                            // fields stay as they were, so calling
                                            // setInserFromDraft again would resend the same values
                                            // and images.
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                                        // Example entry: a 2507 reply produces the text 2507:
                                        // followed by Configs.Error.
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Any other code shows the message carried in the reply as
                                        // a type 0 dialog. The text the user sees here comes from
                                        // the server, not from app resources.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            // No follow-up on dismissal; the draft screen stays
                                            // open for another try.
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                                        // Same log format as the success case but ending in
                                        // Configs.Error, so the part after the colon tells
                                        // refusals from successes.
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // Transport failure, such as a timeout after 600000 ms or a
                                    // connection error, means there is no reply to parse. A
                                    // generic error dialog is shown, and unlike the three reply
                                    // cases, nothing is written with setAppLog.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Placed after the if/else so the progress dialog closes on all
                                // four outcomes: success, 2507, any other code, and transport
                                // failure.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 2) {
                // Two images: entry 0 and entry 1 become attach_file_0 and attach_file_1 in that
                // order. Swapping the list order swaps which part each image is sent under.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Called with the Uri's own getPath(), not with pathFromURI. The file put into the
                // request is still the one at pathFromURI, resolved just above.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // Second entry, handled the same way: resolve its file path, then pass its Uri
                // path to MainActivity.convertImage.
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                // Both convert calls return before the builder is created, so the request is
                // assembled only after every entry was processed.
                MainActivity.convertImage(imageGallery.get(1).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Reply handling is identical to the single-image request; only the
                            // attached parts differ.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Same echo check as in every branch. A reply whose command
                                    // equals HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW means the
                                    // draft was accepted.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leaving for MemoStatusActivity happens only here.
                                                // After any other outcome, both images are still
                                                // listed in imageGallery.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // A 2507 reply to a two-image upload is answered with
                                        // R.string.tv_image, as in every other image-bearing
                                        // branch.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Falls back to the reply's own message for any code that
                                        // is neither the echoed command nor 2507.
                                        showAlertDialog(command.getMessage(),
                                                0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // No reply to parse, so there is no code to log; only the
                                    // generic error dialog appears.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Runs for every outcome and releases the progress dialog shown at
                                // the start of the send.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 3) {
                // Three images: entries 0 to 2 map to attach_file_0 to attach_file_2. All three
                // are sent with the jpg type argument.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Each Uri's path goes to MainActivity.convertImage right after its file path is
                // resolved, repeating the resolve-then-convert step per entry.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                // The second entry follows the same two steps as the first.
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                // Third entry. With sizeImages == 3, indices 0 to 2 exist, so get(2) stays in
                // range.
                String pathFromURI2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(2));
                // Last convert call before the three-image request is built.
                MainActivity.convertImage(imageGallery.get(2).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathFromURI2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the three-image request. It uses the same four outcomes
                            // as the other branches that attach images.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // The echo check comes first, so a reply is tested for 2507
                                    // only when it is not the success code.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        // Success dialog first, then the log entry. Both happen
                                        // before the user reacts to the dialog.
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens only after the user closes
                                                // the success dialog.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // Image-specific reply after a three-image upload. The
                                        // dialog text is the fixed R.string.tv_image resource.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Logged with Configs.Error even though a dedicated dialog
                                        // was shown.
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // The server's message is shown as it arrives, with no
                                        // local text added.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // Exception path: generic R.string.error dialog and no log
                                    // entry.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // The shared dismiss closes the loading dialog for the three-image
                                // send.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 4) {
                // Four images: entries 0 to 3 become attach_file_0 to attach_file_3.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Resolve-then-convert per entry, as in the two- and three-image branches.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFromURI2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Fourth entry. With sizeImages == 4, get(3) is the last valid index.
                String pathFromURI3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(3));
                // After this call all four entries have been passed to MainActivity.convertImage,
                // and the builder starts.
                MainActivity.convertImage(imageGallery.get(3).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathFromURI2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathFromURI3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the four-image request.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // An echoed INSERT_MEMO_FROM_DRAFT_NEW code marks the
                                    // four-image send as accepted.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Status screen opens only after the success dialog
                                                // is dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // Code 2507 after a four-image upload shows
                                        // R.string.tv_image.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Error entry for the 2507 case uses the same code, colon
                                        // and Configs.Error form.
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Fallback dialog carries the message from the reply.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // No reply body: generic error text, no setAppLog call.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Progress dialog released for every outcome of the four-image
                                // send.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 5) {
                // Five images, the most any branch attaches: attach_file_0 through attach_file_4.
                // A sixth entry sends the call to the final else branch, which attaches none.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Each of the five entries is resolved and then passed to
                // MainActivity.convertImage in list order.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFromURI2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                // Fourth entry, index 3.
                String pathFromURI3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                // Fifth entry, index 4, the highest index any branch reads from imageGallery.
                String pathFromURI4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(4));
                // Last convert call. Only after it does the five-image request get built.
                MainActivity.convertImage(imageGallery.get(4).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathFromURI2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathFromURI3))
                        .setMultipartFile("attach_file_4", "jpg", new File(pathFromURI4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the five-image request.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Acceptance is still judged by the echoed command code alone.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Leaves for MemoStatusActivity once the success
                                                // dialog is dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // 2507 after a five-image upload: fixed R.string.tv_image
                                        // dialog.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Any other code shows the reply's own message.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // Transport failure: generic error dialog, nothing logged.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Closes the progress dialog after the five-image send.
                                dialogLoading.dismiss();
                            }
                        });
            } else {
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback of the request with no image and no signature part, reached
                            // when imageGallery is empty or holds more than five entries. Its
                            // reply handling has no 2507 case, so any code other than the echoed
                            // command shows the server's message.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Success still means the server echoed
                                    // HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // After dismissal of the success dialog,
                                                // MemoStatusActivity is opened.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        // Success entry: command code, colon, Configs.Success.
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Every non-success code lands here, including 2507, which
                                        // in this shape shows the reply's message rather than
                                        // R.string.tv_image.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        // Error entry: command code, colon, Configs.Error.
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // No reply body: generic error dialog, nothing logged.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Releases the progress dialog after the imageless, unsigned send.
                                dialogLoading.dismiss();
                            }
                        });
            }
        } else {
            // A signature path is set, so the same six shapes follow with one addition. Each adds
            // attach_file_signture, the file at imagePathSignature, after the language part and
            // before the reply is requested. That part is set without the jpg content-type
            // argument the gallery images use.
            if (sizeImages == 1) {
                // One image plus signature. As in the unsigned single-image branch, no
                // convertImage call is made.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the one-image signed request. Its handling matches the
                            // unsigned one-image case.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // The echoed command code is the only success test, whether or
                                    // not a signature was attached.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Status screen opens once the user closes the
                                                // success dialog.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // 2507 after a signed one-image upload shows
                                        // R.string.tv_image.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Fallback to the server's message for any other code.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // Exception path: generic R.string.error text and no log
                                    // entry.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Loading dialog released after the signed one-image send.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 2) {
                // Two images plus signature: attach_file_0, attach_file_1 and
                // attach_file_signture.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Convert call with the Uri's own path, after the file path for the upload was
                // resolved.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                // Both convert calls return before the signed request is built.
                MainActivity.convertImage(imageGallery.get(1).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the signed two-image request.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Accepted when the reply echoes
                                    // HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // 2507 reply: fixed R.string.tv_image dialog and an error
                                        // log entry.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Other codes show the reply's message.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // No reply: generic error, no log.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Closes the progress dialog after the signed two-image send.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 3) {
                // Three images plus signature, four file parts in all.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Each entry is resolved and then converted, in index order 0, 1, 2.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFromURI2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(2));
                // Last convert call before the signed three-image request.
                MainActivity.convertImage(imageGallery.get(2).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathFromURI2))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the signed three-image request.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // The echo check decides acceptance.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Status screen only after the success dialog is
                                                // dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // 2507 reply answered with R.string.tv_image.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Server message shown for any other code.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // Transport failure: generic dialog, no setAppLog.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Progress dialog released for every outcome.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 4) {
                // Four images plus signature: attach_file_0 to attach_file_3, then
                // attach_file_signture.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Resolve-then-convert repeats for each of the four entries.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFromURI2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathFromURI3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(3));
                // Fourth and last convert call in this branch.
                MainActivity.convertImage(imageGallery.get(3).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathFromURI2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathFromURI3))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the signed four-image request.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Acceptance by echoed command code.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Opens MemoStatusActivity after the success dialog
                                                // closes.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // 2507 reply: R.string.tv_image dialog.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Fallback to the reply's message.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // No reply body: generic error and no log entry.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Loading dialog closed after the signed four-image send.
                                dialogLoading.dismiss();
                            }
                        });
            } else if (sizeImages == 5) {
                // Five images plus signature: six file parts, the largest request any branch
                // builds.
                String pathFromURI = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(0));
                // Every one of the five entries is converted right after its path is resolved.
                MainActivity.convertImage(imageGallery.get(0).getPath());
                String pathFromURI1 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(1));
                MainActivity.convertImage(imageGallery.get(1).getPath());
                String pathFromURI2 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(2));
                MainActivity.convertImage(imageGallery.get(2).getPath());
                String pathFromURI3 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(3));
                MainActivity.convertImage(imageGallery.get(3).getPath());
                String pathFromURI4 = FileUtils.getPathFromURI(FinancialFormSendActivity.this,
                        imageGallery.get(4));
                // Final convert call. The signed five-image request is built only after it
                // returns.
                MainActivity.convertImage(imageGallery.get(4).getPath());
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartFile("attach_file_0", "jpg", new File(pathFromURI))
                        .setMultipartFile("attach_file_1", "jpg", new File(pathFromURI1))
                        .setMultipartFile("attach_file_2", "jpg", new File(pathFromURI2))
                        .setMultipartFile("attach_file_3", "jpg", new File(pathFromURI3))
                        .setMultipartFile("attach_file_4", "jpg", new File(pathFromURI4))
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the signed five-image request.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // The echoed command code means the draft was accepted.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // MemoStatusActivity opens once the success dialog
                                                // is dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else if (command.getCommand().equals("2507")) {
                                        // 2507 reply after a signed five-image upload shows
                                        // R.string.tv_image.
                                        showAlertDialog(getString(R.string.tv_image),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Any other code shows the server's message.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // Exception path: generic R.string.error dialog, nothing
                                    // logged.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Releases the progress dialog after the signed five-image send.
                                dialogLoading.dismiss();
                            }
                        });
            } else {
                ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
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
                        .setMultipartParameter("document_type", "0")
                        .setMultipartParameter("type_style", FYIID2)
                        .setMultipartParameter("stamp_pdf", ToApprovedStatus)
                        .setMultipartParameter("currency_type", currency)
                        .setMultipartParameter("language", getThemeLanguage())
                        .setMultipartFile("attach_file_signture", new File(imagePathSignature))
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            // Callback for the request whose only file part is the signature, used
                            // when imageGallery is empty or longer than five. Like its unsigned
                            // twin, it has no 2507 case.
                            @Override
                            public void onCompleted(Exception e, String s) {
                                if (e == null) {
                                    Command command = new GsonBuilder().serializeNulls().create().fromJson(s, Command.class);
                                    // Success still hinges on the echoed command code.
                                    if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT_NEW)) {
                                        showAlertDialog(getResources().getString(R.string.success),
                                                1,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The status screen opens after the success dialog
                                                // is dismissed.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Success,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    } else {
                                        // Every other code, 2507 included, shows the message from
                                        // the reply.
                                        showAlertDialog(command.getMessage(),
                                                0,
                                                new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        setAppLog(command.getCommand() + ":" + Configs.Error,
                                                FinancialFormSendActivity.this.toString(),
                                                Configs.USERNAME);
                                    }
                                } else {
                                    // No reply body: generic error dialog and no log entry.
                                    showAlertDialog(getResources().getString(R.string.error),
                                            0,
                                            new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                }
                                // Final dismiss of the progress dialog for the signature-only
                                // send.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }
    }

    private void setMemoSignature(String path) {
        // Multipart POST carrying the command, company, memo and employee ids plus the file at
        // path as attach_file_0; the 600000 ms timeout is ten minutes.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)

                .setMultipartParameter("command", HttpRequest.SIGNNAME)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartFile("attach_file_0", "png", new File(path))
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String json) {
                        // Only a completed request is handled; when e is non-null the callback
                        // does nothing, so no dialog or log appears.
                        if (e == null) {
                            Log.d("Tag json", HttpRequest.SIGNNAME + "->>" + json);
                            Command command = new GsonBuilder()
                                    .serializeNulls()
                                    .create()
                                    .fromJson(json, Command.class);
                            // Success is judged by the reply echoing the SIGNNAME command; any
                            // other command value shows the server message and logs an error entry
                            // instead.
                            if (command.getCommand().equals(HttpRequest.SIGNNAME)) {
                                showAlertDialog(getResources().getString(R.string.success), 1,
                                        new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Navigation waits until the user dismisses the
                                                // success dialog.
                                                openActivityFinish(MemoStatusActivity.class);
                                            }
                                        });
                                setAppLog(command.getCommand() + ":" + Configs.Success,
                                        FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(), 0,
                                        new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                setAppLog(command.getCommand() + ":" + Configs.Error,
                                        FinancialFormSendActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    private void showDialogBackToEeit() {

        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                // For copy, favorite and revise, memoId is blanked so saveDraftMemo runs without
                // the current memo's id (revise restores it afterwards), while a plain edit keeps it.
                if (bundle.getBoolean("isCopy", false)) {
                    memoId = "";
                    saveDraftMemo();
                } else if (bundle.getBoolean("isFavorite", false)) {
                    memoId = "";
                    saveDraftMemo();
                } else if (bundle.getBoolean("isRevise", false)) {
                    memoId = "";
                    saveDraftMemo();
                    memoId = bundle.getString("memoId");
                } else {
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

    private void showDialogSend() {

        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                // The signature dialog opens only after the send is confirmed, and both its OK and
                // cancel paths go on to send the memo.
                DialogSignature.display(getSupportFragmentManager(), new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        // Flags are checked in a fixed order and only the first true one acts; for
                        // example, with isFinancialfrom and isRevise both true, only InertMemo
                        // runs, and with no flag set nothing is sent.
                        if (bundle.getBoolean("isFinancialfrom", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isRevise", false)) {
                            conFirmRevise();
                        } else if (bundle.getBoolean("isCopy", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isDraftMemo", false)) {
                            setInserFromDraft();
                        } else if ((bundle.getBoolean("isFavorite", false))) {
                            InertMemo();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cleared so that a path stored by an earlier sendInput is not reused when
                        // the user skips signing.
                        imagePathSignature = "";
                        if (bundle.getBoolean("isFinancialfrom", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isRevise", false)) {
                            conFirmRevise();
                        } else if (bundle.getBoolean("isCopy", false)) {
                            InertMemo();
                        } else if (bundle.getBoolean("isDraftMemo", false)) {
                            setInserFromDraft();
                        } else if ((bundle.getBoolean("isFavorite", false))) {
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

    @Override
    public void sendInput(String input) {
        // input is a URI string; it is turned into a file path because setMemoSignature builds a
        // File from a path.
        imagePathSignature = FileUtils.getPathFromURI(this, Uri.parse(input));
        Log.e("test signature", String.valueOf(imagePathSignature));
    }

    private void createProgressDialog() {
        // Only creates the dialog and does not show it; dialogLoading stays null until this runs.
        dialogLoading = new DialogProgressBar(this);
    }

    @Override
    public void onBackPressed() {
        // Hands off to the default back behaviour, with no prompt to save a draft.
        super.onBackPressed();
    }


}
