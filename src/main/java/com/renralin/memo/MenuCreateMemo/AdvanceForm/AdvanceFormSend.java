/*
 * Shows a read-only preview of an advance form memo built on an earlier screen, then posts it to
 * the memo server in one of four ways: as a draft, as a new memo, as a revision, or as a memo sent
 * from an existing draft. All input comes from the "data" bundle of the launching intent. onCreate
 * binds the views, loads the logged-in user and company logo from shared preferences, copies the
 * bundle values into fields and renders them. Attachment URIs go into a display list and an upload
 * list, and the size of the upload list decides how many file parts the multipart request carries.
 * Every request ends in a callback that shows a dialog, writes an app log entry and, on success,
 * clears the back stack into another screen.
 */
package com.renralin.memo.MenuCreateMemo.AdvanceForm;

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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.MenuCreateMemo.GalleryActivity;
import com.renralin.memo.MenuCreateMemo.Model.CommandUpdate;
import com.renralin.memo.R;
import com.renralin.memo.draftmemo.DraftMemoActivity;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.CompanyLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.FileUtils;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Preview-and-submit screen whose state lives in instance fields that getDate fills once. The
 * submit methods read those fields rather than the bundle. Two exceptions read the bundle again at
 * click time: the flags that pick the send path in showDialogSend, and the isDraftMemo flag that
 * picks where a saved draft leads. Because onCreate does everything in one pass, the fields are
 * ready before any click can reach a submit method.
 */
public class AdvanceFormSend extends BaseActivity implements View.OnClickListener {

    private AppBarLayout appBar;
    /**
     * Read-only text views that setviewdate fills. txtAttach is also the attachment counter label.
     * getDate hides it, together with the thumbnail strip, when the bundle carries no attachment
     * URIs.
     */
    private TextView appBarTitle, txtAs_Tothere, txtmemono, txtDate, txtmanesummary, txtTo, txtPathcry, txtCC,
            txtPrelist, txtFomat, txtfrom, txtType, txtAmount, txtBudget, txtDetail, txtyouname, txtyouPositon, txtDeparmant, subtype, txtconfrimPayment, txtSubreferenceno, txtAttach;
    /**
     * btnSaveDraftMemo opens the save-draft confirmation. fabIcon is bound in bindView, but
     * setThemeColor tints only fabBg and never touches the icon.
     */
    private AppCompatImageView btnBack, btnSaveDraftMemo, fabIcon, fabBg;
    /**
     * Clickable containers routed through onClick. btnHome calls goHome, relaBacktoEdit calls
     * onBackPressed, and relasend opens the send confirmation. btnHome is hidden for advance
     * forms.
     */
    private RelativeLayout btnHome, relaBacktoEdit, relasend;
    /**
     * Display values copied from the bundle in getDate. Past and CC are not read directly: they
     * are built by joining the "datepast" and "dateCC" string lists with newlines, and each
     * becomes "-" when every entry is empty.
     */
    private String dateTime, Past, CC, preListStatus, preList, Deparment, ConFirmPaymant, FromName, SubType, advanceNo, advanceformid,
            Type, To, Position, Detail, toTheRelevsnt, toTheRelevsntStatus;
    /**
     * Kept as strings because they go to the server as multipart text. An empty memoAmount is
     * replaced by "0", so both the formatted display and every request get a number.
     */
    private String memoBudget, memoAmount;
    /**
     * Loaded in bindView from the scale_up and scale_down animation resources.
     */
    private Animation scaleUp, scaleDown;
    private ImageView ivLogo;
    /**
     * Parsed login payload from the "login" preference. getUserData and setviewdate both walk its
     * company list for the entry whose id equals Configs.COMPANY_ID, and setviewdate also reads
     * its company info on AIS builds.
     */
    private CommandLogin commandLogin;
    /**
     * The single loading dialog. Each submit method shows it before its request, and each request
     * callback dismisses it at the end. It is created first in onCreate, so it exists before any
     * click can reach a submit method.
     */
    private DialogProgressBar dialogLoading;
    private NestedScrollView scrollView;
    /**
     * Editor the success callbacks use to write "isCas" as false. They commit synchronously before
     * showing the result dialog.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    /**
     * Created in onCreate and used only by setviewdate to print the amount line.
     */
    private DecimalFormat format;
    /**
     * Provides the employee id that every request sends as employee_id. It is fetched once in
     * getUserData.
     */
    private Login user;
    private HorizontalScrollView horiviewimage;
    /**
     * Container inside horiviewimage that receives one inflated thumbnail per attachment URI, in
     * the order addViewFile runs.
     */
    private LinearLayout ViewiImage;
    /**
     * The "data" bundle from the launching intent. getDate copies values out of it, and it is
     * consulted again at click time for the isAdvanceform, isRevise, isCopy, isDraftMemo and
     * isFavorite flags.
     */
    private Bundle bundle;
    /**
     * Every attachment URI in arrival order, whether or not it resolves to a file path. It backs
     * the thumbnails and is what startGalleryActivity hands to the gallery, so its indices match
     * thumbnail positions one for one.
     */
    private ArrayList<Uri> imageView = new ArrayList<>();
    /**
     * Only the URIs for which FileUtils found a path. Its size, not that of imageView, picks the
     * upload branch. For example, with three URIs where the middle one has no path, imageView
     * holds three, imageGallery holds two, and the two-file variant is sent.
     */
    private ArrayList<Uri> imageGallery;
    /**
     * Request values copied from the bundle. The *JsonSend strings, ConFirmPaymantJson and the id
     * fields are passed to the server unchanged as multipart text. revise feeds is_revise, which
     * only InertMemo and conFirmRevise send.
     */
    private String revise, Time, ToTheRelevsnt, ToTheRelevsntStatus, formId, memoId, memoNo, memoNoId, preListId, ConFirmPaymantJson, toJsonSend, typeJsonSend, pastJsonSend, CCjsonSend, memoFormatId, memoFormatName, Memono, MemonoName;


    /**
     * The call order matters. The loading dialog and bundle come first. bindView must run before
     * getUserData and setview, because both touch bound view fields that are null until then.
     * setview must create imageGallery before getDate adds to it. getDate runs last, because the
     * setviewdate call at its end reads commandLogin and every bound text view.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advancefromsend);
        createProgressDialog();
        bundle = new Bundle();
        // The launching intent must carry extras with a "data" bundle. Without them getExtras() or
        // the later bundle reads throw, so this screen cannot be opened without the earlier form
        // step.
        bundle = getIntent().getExtras().getBundle("data");
        // getUserData reads the "login" JSON from this private preference file, and the request
        // callbacks write "isCas" through the editor created next.
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Grouping separators and exactly two decimals. A memoAmount of "1234.5" prints as
        // "1,234.50", "1000000" as "1,000,000.00", and "2500" as "2,500.00".
        format = new DecimalFormat("###,###,##0.00");
        bindView();
        getUserData();
        setview();
        setThemeColor();
        getDate();

    }

    /**
     * Deserialises the stored login with Gson and loads the logo of the configured company into
     * ivLogo. Gson turns an empty or missing "login" value into a null object, and the loop below
     * then throws, so a stored login is a precondition of this screen. Each company whose id
     * equals Configs.COMPANY_ID starts a Glide load into the same view. When several match, the
     * last request targets ivLogo; when none match, the layout's own image stays.
     */
    private void getUserData() {
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        // getUserLogin is inherited from BaseActivity. Its result is used here only for the
        // employee id sent with every request.
        user = getUserLogin();

        for (CompanyLogin companyLogin : commandLogin.getCompany()) {
            if (companyLogin.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                // Glide is bound to this activity, so the load follows the activity's lifecycle.
                // The logo source is whatever getComDocLogo returns for the matching company.
                Glide.with(this)
                        .load(companyLogin.getComDocLogo())
                        .into(ivLogo);
            }
        }
    }

    /**
     * Looks up every view field and loads the two scale animations. It must run before any method
     * that reads a view field, since those fields stay null until this method assigns them.
     */
    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        btnSaveDraftMemo = findViewById(R.id.btn_save_draft_emo);
        scrollView = findViewById(R.id.scrollviewfinancilsend);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        ivLogo = findViewById(R.id.imageView34);
        horiviewimage = findViewById(R.id.horiviewimage);
        ViewiImage = findViewById(R.id.viewimage);
        txtAs_Tothere = findViewById(R.id.txt_as_Tothere);
        subtype = findViewById(R.id.subtype);
        txtDeparmant = findViewById(R.id.text_as_deparmant);
        txtmemono = findViewById(R.id.text_as_memono);
        txtDate = findViewById(R.id.txt_as_datemod);
        txtmanesummary = findViewById(R.id.txt_as_yourmanesummary);
        txtTo = findViewById(R.id.txt_as_to);
        txtPathcry = findViewById(R.id.txt_as_past);
        txtCC = findViewById(R.id.txt_as_cc);
        txtPrelist = findViewById(R.id.txt_as_prelist);
        txtFomat = findViewById(R.id.txt_format);
        txtfrom = findViewById(R.id.txt_as_from);
        txtType = findViewById(R.id.txt_as_type);
        txtAmount = findViewById(R.id.amount);
        txtBudget = findViewById(R.id.budget);
        txtconfrimPayment = findViewById(R.id.confirmp);
        txtDetail = findViewById(R.id.txt_as_detail);
        txtSubreferenceno = findViewById(R.id.sub_reference);
        txtyouname = findViewById(R.id.txt_as_youmane);
        txtyouPositon = findViewById(R.id.txt_as_youpositon);
        relaBacktoEdit = findViewById(R.id.rela_backtoedit);
        relasend = findViewById(R.id.rela_send);
        txtAttach = findViewById(R.id.txt_c_attach);
    }

    /**
     * Wires every click listener to onClick and creates the upload list. imageGallery is created
     * here rather than at its declaration, so getDate, which fills it through addViewFile, must
     * run after this method.
     */
    private void setview() {
        btnBack.setOnClickListener(this);
        relaBacktoEdit.setOnClickListener(this);
        relasend.setOnClickListener(this);
        btnSaveDraftMemo.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        // Reads the isAdvanceform flag through the intent again instead of the bundle field; both
        // point at the same "data" bundle. A missing key reads as false, which keeps the home
        // button visible.
        if (getIntent().getExtras().getBundle("data").getBoolean("isAdvanceform")) {
            btnHome.setVisibility(View.GONE);
        }
        imageGallery = new ArrayList<>();
    }

    /**
     * Applies one of two fixed palettes, chosen by isBuildTypeAis(), to the status bar, back
     * arrow, floating button background, app bar and title. Both branches set the same five
     * targets, so a newly themed view has to be added to both.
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
     * Copies the bundle into fields, builds the concurred and CC text, creates one thumbnail per
     * attachment URI, and finally renders everything through setviewdate. Keys read with getString
     * and then toString() must be present: Position, ConFirmPaymant, ConFirmPaymantJson, FromName,
     * SubType, memoBudget, memoAmount and revise. A missing key returns null and the toString()
     * call throws. The other keys may be absent and simply leave their field null.
     */
    public void getDate() {
        Time = bundle.getString("Time");
        ToTheRelevsnt = bundle.getString("ToTheRelevsnt");
        ToTheRelevsntStatus = bundle.getString("ToTheRelevsntStatus");
        MemonoName = bundle.getString("MemonoName");
        Memono = bundle.getString("Memono");
        memoFormatId = bundle.getString("memoFormatId");
        memoFormatName = bundle.getString("memoFormatName");
        Type = bundle.getString("Type");
        To = bundle.getString("To");
        Deparment = bundle.getString("Deparment");
        // Position is shown in txtyouPositon and is never sent to the server.
        Position = bundle.getString("Position").toString();
        Detail = bundle.getString("CashDetail");
        advanceNo = bundle.getString("advanceNo");
        advanceformid = bundle.getString("advanceformid");
        ArrayList<String> EmployeePast = new ArrayList<String>();
        int i = 0;
        // Join the concurred names line by line, "-" when empty
        for (String lineDate : bundle.getStringArrayList("datepast")) {

            // The first entry seeds Past, so later iterations can compare it against "-" without a
            // null check.
            if (i == 0) {
                if (lineDate.equals("")) {
                    Past = "-";
                } else {
                    Past = lineDate;
                }
            } else {
                // An empty later entry changes nothing visible: "-" stays "-", and a real value
                // gets an empty string appended.
                if (lineDate.equals("")) {
                    if (Past.equals("-")) {
                        Past = "-";
                    } else {
                        Past = Past + lineDate;
                    }
                } else {
                    // The first non-empty entry after only empty ones replaces the placeholder
                    // rather than being appended to it, so "-" never appears in front of a name.
                    if (Past.equals("-")) {
                        Past = lineDate;
                    } else {
                        // Names after the first are separated by newlines, which shows one name
                        // per line in txtPathcry.
                        Past = Past + "\n" + lineDate;
                    }

                }


            }
            i = i + 1;

        }
        ArrayList<String> dateCC = new ArrayList<String>();
        int j = 0;
        // Same joining rule as for Past, applied to "dateCC". For ["B", "", "C"] the result is
        // "B\nC", and for ["", ""] it is "-". The key must be present, or the loop throws.
        for (String linecc : bundle.getStringArrayList("dateCC")) {
            if (j == 0) {
                if (linecc.equals("")) {
                    CC = "-";
                } else {
                    CC = linecc;
                }
            } else {
                if (linecc.equals("")) {
                    if (CC.equals("-")) {
                        CC = "-";
                    } else {
                        CC = CC + linecc;
                    }


                } else {
                    if (CC.equals("-")) {
                        CC = linecc;
                    } else {
                        CC = CC + "\n" + linecc;
                    }


                }
            }
            j = j + 1;
        }

        // The plain ConFirmPaymant text is what txtconfrimPayment displays. The Json variant read
        // next is what the requests send as confirm_payment_employee.
        ConFirmPaymant = bundle.getString("ConFirmPaymant").toString();
        ConFirmPaymantJson = bundle.getString("ConFirmPaymantJson").toString();
        FromName = bundle.getString("FromName").toString();
        SubType = bundle.getString("SubType").toString();
        // The label is the attach_file string followed by the count of all passed URIs, so three
        // URIs give the label text plus " (3)". That count includes URIs that later fail to
        // resolve to a path and are not uploaded.
        txtAttach.setText(String.valueOf(getResources().getString(R.string.attach_file) + " (" + bundle.getStringArrayList("uriArrayList").size()) + ")");
        // With no URIs, both the thumbnail strip and its label are hidden. imageGallery then stays
        // empty, so every submit method takes its branch with no file parts.
        if (bundle.getStringArrayList("uriArrayList").size() != 0) {
            // URIs are added in bundle order. That order fixes both the thumbnail order and the
            // attach_file_N numbering of the upload.
            for (int s = 0; s < bundle.getStringArrayList("uriArrayList").size(); s++) {
                String Add = bundle.getStringArrayList("uriArrayList").get(s);
                Uri uri = Uri.parse(Add);
                addViewFile(uri);
            }
        } else {
            horiviewimage.setVisibility(View.GONE);
            txtAttach.setVisibility(View.GONE);
        }
        // memoId is sent as memo_id by draft saves, updates and draft inserts; InertMemo never
        // sends it. showDialogBackToEeit may set it to an empty string before a draft save.
        memoId = bundle.getString("memoId");
        // Read from the "memoForm" key, not "formId", and sent as memo_form_id by every request.
        formId = bundle.getString("memoForm");
        // Re-reads "Time", "ToTheRelevsnt" and "ToTheRelevsntStatus" into lower-case fields.
        // setviewdate shows toTheRelevsnt, and every request sends toTheRelevsntStatus as
        // notice_type.
        dateTime = bundle.getString("Time");
        toTheRelevsnt = bundle.getString("ToTheRelevsnt");
        toTheRelevsntStatus = bundle.getString("ToTheRelevsntStatus");
        memoNo = bundle.getString("Memono");
        // Sent as memo_no_id by draft saves, inserts and draft inserts, but not by conFirmRevise.
        memoNoId = bundle.getString("MemonoId");
        preListStatus = bundle.getString("PrelistStatus");
        // preListId and preList travel as prelist_id and prelist_name. preList is also what
        // txtPrelist shows.
        preListId = bundle.getString("preListId");
        preList = bundle.getString("Prelist");
        // Pre-encoded strings sent unchanged as memo_type, to_employee, concurred_employee and
        // cc_employee. The display uses the separate Type, To, Past and CC values instead.
        typeJsonSend = bundle.getString("TypejsonSend");
        toJsonSend = bundle.getString("TojsonSend");
        pastJsonSend = bundle.getString("EmployeePast");
        CCjsonSend = bundle.getString("EmployeeCC");
        memoBudget = bundle.getString("memoBudget").toString();
        memoAmount = bundle.getString("memoAmount").toString();
        // An empty amount becomes "0". That keeps Double.valueOf in setviewdate from throwing and
        // sends "0" as memo_amount. Any other non-numeric text still throws there.
        if (memoAmount.equalsIgnoreCase("")) {
            memoAmount = "0";
        }
        // Sent as is_revise, but only by InertMemo and conFirmRevise. Draft saves and draft
        // inserts leave it out.
        revise = bundle.getString("revise").toString();
        // Runs last because it reads almost every field assigned above, including Past, CC and
        // memoAmount after their adjustments.
        setviewdate();

    }

    /**
     * Opens GalleryActivity with the full imageView list under "EXTRA_NAME" and the tapped
     * position as a decimal string under "imageID", for example "2" for the third thumbnail.
     */
    public void startGalleryActivity(String arg1) {
        // Creating intent object
        Intent intent = new Intent(this, GalleryActivity.class);
        // The whole list is passed, including URIs that had no resolvable path and will not be
        // uploaded, so the gallery shows exactly what the thumbnail strip shows.
        intent.putParcelableArrayListExtra("EXTRA_NAME", imageView);
        intent.putExtra("imageID", arg1);
        // Starting Gallery Activity
        startActivity(intent);
    }

    /**
     * Records one attachment and appends its thumbnail. The URI always joins imageView, but joins
     * imageGallery only when FileUtils returns a path, because the upload methods build File
     * objects from those paths. The thumbnail is inflated from view_customviewpager and loaded by
     * Glide with rounded corners of radius 10 and no margin. Its remove button is hidden, since
     * nothing on this screen removes attachments.
     */
    private void addViewFile(final Uri uri) {
        // Resolved here only to decide membership in imageGallery. The submit methods resolve the
        // path again from the URI when they build the request.
        String realPath = FileUtils.getPathFromURI(this, uri);
        imageView.add(uri);
        if (realPath != null) {
            imageGallery.add(uri);
        }
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout parameters are not applied. addView on
        // ViewiImage supplies the container's default parameters instead.
        View addView = inflater.inflate(R.layout.view_customviewpager, null);
        ImageView imageFile = addView.findViewById(R.id.image_fileviewpager);
        // The position is found at click time by comparing URIs with equals rather than being
        // captured when the thumbnail is built. The index passed on is therefore the URI's place
        // in imageView.
        imageFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                for (int i = 0; i < imageView.size(); i++) {
                    if (imageView.get(i).equals(uri)) {
                        startGalleryActivity(String.valueOf(i));
                        break;
                    }
                }
            }
        });
        Glide.with(this).load(uri)
                .bitmapTransform(new RoundedCornersTransformation(this, 10, 0)).into(imageFile);
        Button buttonRemove = addView.findViewById(R.id.bnt_removefileviewpager);
        buttonRemove.setVisibility(View.GONE);
        // Appended at the end of the container, so thumbnails appear in the order getDate reads
        // the URIs.
        ViewiImage.addView(addView);

    }

    /**
     * Writes the copied values into the text views. The memo number shows MemonoName for advance
     * forms and Memono otherwise. The sender line is fixed to "Advance", and FromName fills both
     * txtmanesummary and txtyouname. The amount goes through the two-decimal formatter. memoBudget
     * shows "Yes" only for the exact lower-case value "yes" and "No" for anything else.
     */
    private void setviewdate() {
        // toTheRelevsnt must be non-null because toString() is called on it. The text is wrapped
        // in parentheses: a value v is shown as "(v)".
        txtAs_Tothere.setText("(" + toTheRelevsnt.toString() + ")");
        // Uses the same isAdvanceform flag as setview. Whichever memo number field is chosen must
        // be present, because toString() is called on it.
        if (bundle.getBoolean("isAdvanceform")) {
            txtmemono.setText(MemonoName.toString());
        } else {
            txtmemono.setText(Memono.toString());
        }
        txtDate.setText(Time);
        txtmanesummary.setText(FromName);
        txtTo.setText(To);
        txtPathcry.setText(Past);
        txtCC.setText(CC);
        txtconfrimPayment.setText(ConFirmPaymant);
        txtPrelist.setText(preList);
        txtfrom.setText("Advance");
        txtFomat.setText(memoFormatName);
        txtType.setText(Type);
        subtype.setText(SubType);
        // Double.valueOf accepts plain decimal text such as "2500" or "2500.5", shown as
        // "2,500.00" and "2,500.50". Text that already contains grouping commas, such as "2,500",
        // throws NumberFormatException here.
        txtAmount.setText(format.format(Double.valueOf(memoAmount)));
        // A case-sensitive comparison: only "yes" yields "Yes", and every other string yields
        // "No".
        if (memoBudget.equals("yes")) {
            txtBudget.setText("Yes");

        } else {
            txtBudget.setText("No");
        }
        txtDetail.setText(Detail);
        txtyouname.setText(FromName);
        txtyouPositon.setText(Position);
        // AIS builds take the department line from the single company info object. Other builds
        // search the company list for Configs.COMPANY_ID and leave the text unchanged when no
        // entry matches.
        if (isBuildTypeAis()) {
            txtDeparmant.setText(commandLogin.getCompanyInfo().getComName());
        } else {
            for (CompanyLogin companyLogin : commandLogin.getCompany()) {
                if (companyLogin.getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                    txtDeparmant.setText(companyLogin.getCompanyName());
                }
            }
        }

        // advanceNo is shown as the sub-reference number and is also sent as advance_no by every
        // request.
        txtSubreferenceno.setText(advanceNo);
    }

    /**
     * Routes the five registered clicks. The back arrow and the back-to-edit container both call
     * onBackPressed directly, with no confirmation. Send and save-draft each open a confirmation
     * dialog, and only that dialog's OK starts a request. A switch on R.id values requires them to
     * be compile-time constants, as they are in an application module.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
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

            case R.id.btn_save_draft_emo:
                showDialogBackToEeit();
                break;

            default:
                break;
        }
    }

    /**
     * Saves the preview as a draft with the SAVE_DRAFT_MEMO command. The number of resolvable
     * attachments in imageGallery picks one of six request builds that differ only in how many
     * attach_file_N parts they carry. All six send memo_id (possibly emptied by
     * showDialogBackToEeit), memo_no_id and the advance fields, but none sends is_revise or
     * document_type. The loading dialog is shown before the branch, and each callback dismisses
     * it.
     */
    private void saveDraftMemo() {
        // Counts only URIs that resolved to a path, so a thumbnail without a path never adds a
        // file part.
        int draftimage = imageGallery.size();
        dialogLoading.show();
        // One attachment. Its path is resolved, MainActivity.convertImage is called with the URI's
        // own path string, and the resolved file is attached as attach_file_0.
        if (draftimage == 1) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            // The Connection helper applies its certificate setup and builds the client before
            // load. The request goes to HttpRequest.URL as multipart form data with a timeout of
            // 600 * 1000 ms, which is 600,000 ms or ten minutes. The response is read as a UTF-8
            // string.
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Callback for the one-file draft request. A null exception means a
                        // response body arrived, and it is parsed into Command. Success is
                        // recognised by the server echoing SAVE_DRAFT_MEMO as the command. A
                        // transport failure shows the generic error string and writes no app log
                        // entry. The loading dialog is dismissed after whichever branch ran.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(json, Command.class);
                                // On success, "isCas" is cleared with a synchronous commit before
                                // the dialog appears. The dialog's callback then opens
                                // DraftMemoActivity when the form came from a draft (isDraftMemo)
                                // and goes home otherwise. The log records the command, a colon
                                // and Configs.Success.
                                if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, () -> {
                                        if (bundle.getBoolean("isDraftMemo")) {
                                            openActivityFinish(DraftMemoActivity.class);
                                        } else {
                                            goHome();
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2207")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (draftimage == 2) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Same handling as the one-file draft callback: a SAVE_DRAFT_MEMO echo is
                        // success, "2207" shows tv_image, and everything else shows the server
                        // message.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(json, Command.class);
                                if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, () -> {
                                        if (bundle.getBoolean("isDraftMemo")) {
                                            openActivityFinish(DraftMemoActivity.class);
                                        } else {
                                            goHome();
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2207")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (draftimage == 3) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String realPath2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartFile("attach_file_2", "jpg", new File(realPath2))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Draft callback for three files. The success path again chooses
                        // DraftMemoActivity or home from the isDraftMemo flag of the original
                        // bundle.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(json, Command.class);
                                if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, () -> {
                                        if (bundle.getBoolean("isDraftMemo")) {
                                            openActivityFinish(DraftMemoActivity.class);
                                        } else {
                                            goHome();
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2207")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (draftimage == 4) {
            String realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(realPath);
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String realPath2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String realPath3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartFile("attach_file_2", "jpg", new File(realPath2))
                    .setMultipartFile("attach_file_3", "jpg", new File(realPath3))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Draft callback for four files, with the same three outcomes plus the
                        // generic error on a transport failure.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(json, Command.class);
                                if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, () -> {
                                        if (bundle.getBoolean("isDraftMemo")) {
                                            openActivityFinish(DraftMemoActivity.class);
                                        } else {
                                            goHome();
                                        }
                                    });

                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2207")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (draftimage == 5) {
            String realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String realPath2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String realPath3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String realPath4 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartFile("attach_file_2", "jpg", new File(realPath2))
                    .setMultipartFile("attach_file_3", "jpg", new File(realPath3))
                    .setMultipartFile("attach_file_4", "jpg", new File(realPath4))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Draft callback for five files. It dismisses the loading dialog on every
                        // outcome it reaches.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(json, Command.class);
                                if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, () -> {
                                        if (bundle.getBoolean("isDraftMemo")) {
                                            openActivityFinish(DraftMemoActivity.class);
                                        } else {
                                            goHome();
                                        }
                                    });

                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2207")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else {
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.SAVE_DRAFT_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // The callback for a request without files has no "2207" case. Any command
                        // other than SAVE_DRAFT_MEMO shows the server's message.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(json, Command.class);
                                if (command.getCommand().equals(HttpRequest.SAVE_DRAFT_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.successกdraft), 1, () -> {
                                        if (bundle.getBoolean("isDraftMemo")) {
                                            openActivityFinish(DraftMemoActivity.class);
                                        } else {
                                            goHome();
                                        }
                                    });

                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        }


    }

    /**
     * Starts the target with FLAG_ACTIVITY_CLEAR_TOP and then calls finishAffinity. That finishes
     * this activity and the activities below it in the task that share its affinity, so going back
     * from the target does not return to the memo screens. startActivity comes first so the launch
     * is issued before finishing. Every success dialog in this class navigates through this
     * override.
     */
    @Override
    public void openActivityFinish(Class<?> className) {
        Intent intent = new Intent(getApplicationContext(), className);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * Sends the memo as new with INSERT_MEMO. showDialogSend uses it for advance forms, copies and
     * favourites. It carries no memo_id, but it does carry memo_no_id, is_revise and document_type
     * "0". Success always leads to MemoStatusActivity, whatever the form's source, and a "2307"
     * command shows tv_image.
     */
    private void InertMemo() {
        dialogLoading.show();
        int Memo = imageGallery.size();
        // One attachment. Unlike every other file part in the class, this one is added without the
        // "jpg" argument, so the builder's two-argument form decides its content type.
        if (Memo == 1) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.INSERT_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("is_revise", revise)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", new File(realPath))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Parses the insert response into Command. An INSERT_MEMO echo counts as
                        // success, clears "isCas" and, through the dialog callback, replaces the
                        // task with MemoStatusActivity.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(json, Command.class);
                                if (command.getCommand().equals(HttpRequest.INSERT_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (Memo == 2) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.INSERT_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("is_revise", revise)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Insert callback for two files, with the same success, "2307" and
                        // server-message outcomes as the one-file case.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(json, Command.class);
                                if (command.getCommand().equals(HttpRequest.INSERT_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (Memo == 3) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String realPath2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.INSERT_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("is_revise", revise)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartFile("attach_file_2", "jpg", new File(realPath2))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Insert callback for three files. A transport failure shows the generic
                        // error string and is not logged.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(json, Command.class);
                                if (command.getCommand().equals(HttpRequest.INSERT_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (Memo == 4) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String realPath2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String realPath3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.INSERT_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("is_revise", revise)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartFile("attach_file_2", "jpg", new File(realPath2))
                    .setMultipartFile("attach_file_3", "jpg", new File(realPath3))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Insert callback for four files. Success navigation does not depend on
                        // any bundle flag.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(json, Command.class);
                                if (command.getCommand().equals(HttpRequest.INSERT_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (Memo == 5) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String realPath2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String realPath3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String realPath4 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.INSERT_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("is_revise", revise)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartFile("attach_file_2", "jpg", new File(realPath2))
                    .setMultipartFile("attach_file_3", "jpg", new File(realPath3))
                    .setMultipartFile("attach_file_4", "jpg", new File(realPath4))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Insert callback for five files, identical in outcome to the smaller
                        // counts.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(json, Command.class);
                                if (command.getCommand().equals(HttpRequest.INSERT_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });


        } else {
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.INSERT_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("is_revise", revise)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Without files there is no "2307" case, so any command other than
                        // INSERT_MEMO shows the server's message.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Command command = new GsonBuilder().serializeNulls().create().fromJson(json, Command.class);
                                if (command.getCommand().equals(HttpRequest.INSERT_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        }
    }

    /**
     * Resubmits an existing memo with UPDATE_MEMO. showDialogSend chooses it when isRevise is set
     * and isAdvanceform is not. It sends memo_id and is_revise but, unlike the other three
     * senders, no memo_no_id. Responses are parsed into CommandUpdate rather than Command, a
     * "2407" command shows tv_image, and success leads to MemoStatusActivity.
     */
    private void conFirmRevise() {
        int Memo = imageGallery.size();
        String parames = String.valueOf(Memo);
        // Writes the upload count to the debug log under the tag "image" before the branch is
        // chosen.
        Log.d("image", parames);
        dialogLoading.show();
        if (Memo == 1) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("is_revise", revise)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Parses the update response into CommandUpdate. An UPDATE_MEMO echo is
                        // success: "isCas" is committed as false and the dialog callback replaces
                        // the task with MemoStatusActivity.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                CommandUpdate command = new GsonBuilder().serializeNulls().create().fromJson(json, CommandUpdate.class);
                                if (command.getCommand().equals(HttpRequest.UPDATE_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2407")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (Memo == 2) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("is_revise", revise)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Update callback for two files, with the same outcomes as the one-file
                        // case.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                CommandUpdate command = new GsonBuilder().serializeNulls().create().fromJson(json, CommandUpdate.class);
                                if (command.getCommand().equals(HttpRequest.UPDATE_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2407")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (Memo == 3) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String realPath2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("is_revise", revise)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartFile("attach_file_2", "jpg", new File(realPath2))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Update callback for three files. A transport failure shows only the
                        // generic error.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                CommandUpdate command = new GsonBuilder().serializeNulls().create().fromJson(json, CommandUpdate.class);
                                if (command.getCommand().equals(HttpRequest.UPDATE_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2407")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (Memo == 4) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String realPath2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String realPath3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("is_revise", revise)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartFile("attach_file_2", "jpg", new File(realPath2))
                    .setMultipartFile("attach_file_3", "jpg", new File(realPath3))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Update callback for four files.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                CommandUpdate command = new GsonBuilder().serializeNulls().create().fromJson(json, CommandUpdate.class);
                                if (command.getCommand().equals(HttpRequest.UPDATE_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2407")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (Memo == 5) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String realPath2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String realPath3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String realPath4 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("is_revise", revise)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartFile("attach_file_2", "jpg", new File(realPath2))
                    .setMultipartFile("attach_file_3", "jpg", new File(realPath3))
                    .setMultipartFile("attach_file_4", "jpg", new File(realPath4))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Update callback for five files.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                CommandUpdate command = new GsonBuilder().serializeNulls().create().fromJson(json, CommandUpdate.class);
                                if (command.getCommand().equals(HttpRequest.UPDATE_MEMO)) {
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2407")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else {
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_MEMO)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("is_revise", revise)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                CommandUpdate command = new GsonBuilder().serializeNulls().create().fromJson(json, CommandUpdate.class);
                                // The server message and, on success, the echoed command are
                                // written to the debug log. There is no "2407" case in this
                                // branch.
                                Log.d("Json Message: ", command.getMessage());
                                if (command.getCommand().equals(HttpRequest.UPDATE_MEMO)) {
                                    Log.d("Json Command: ", command.getCommand());
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        }
    }

    /**
     * Sends a memo that was saved as a draft, using INSERT_MEMO_FROM_DRAFT. showDialogSend chooses
     * it when isDraftMemo is set and none of isAdvanceform, isRevise or isCopy is. It sends
     * memo_id, memo_no_id and document_type "0", but no is_revise. Responses are parsed into
     * CommandUpdate, a "2507" command shows tv_image, and several branches also write the raw
     * response to the debug log.
     */
    private void setInserFromDraft() {
        int Memo = imageGallery.size();
        dialogLoading.show();

        if (Memo == 1) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                // Writes the raw JSON response to the debug log before it is
                                // parsed.
                                Log.d("Json response: ", json);
                                CommandUpdate command = new GsonBuilder().serializeNulls().create().fromJson(json, CommandUpdate.class);
                                Log.d("Json Message: ", command.getMessage());
                                // An INSERT_MEMO_FROM_DRAFT echo is success. It commits "isCas" as
                                // false and, through the dialog callback, replaces the task with
                                // MemoStatusActivity.
                                if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT)) {
                                    Log.d("Json Command: ", command.getCommand());
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2507")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (Memo == 2) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Draft-insert callback for two files. It logs the message but not the raw
                        // response.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                CommandUpdate command = new GsonBuilder().serializeNulls().create().fromJson(json, CommandUpdate.class);
                                Log.d("Json Message: ", command.getMessage());
                                if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT)) {
                                    Log.d("Json Command: ", command.getCommand());
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2507")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (Memo == 3) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String realPath2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartFile("attach_file_2", "jpg", new File(realPath2))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Draft-insert callback for three files, logging the raw response, the
                        // message and, on success, the command.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Log.d("Json response: ", json);
                                CommandUpdate command = new GsonBuilder().serializeNulls().create().fromJson(json, CommandUpdate.class);
                                Log.d("Json Message: ", command.getMessage());
                                if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT)) {
                                    Log.d("Json Command: ", command.getCommand());
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2507")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (Memo == 4) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String realPath2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String realPath3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartFile("attach_file_2", "jpg", new File(realPath2))
                    .setMultipartFile("attach_file_3", "jpg", new File(realPath3))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Draft-insert callback for four files, with the same outcomes as the
                        // smaller counts.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Log.d("Json response: ", json);
                                CommandUpdate command = new GsonBuilder().serializeNulls().create().fromJson(json, CommandUpdate.class);
                                Log.d("Json Message: ", command.getMessage());
                                if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT)) {
                                    Log.d("Json Command: ", command.getCommand());
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2507")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (Memo == 5) {
            String realPath;
            realPath = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String realPath1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String realPath2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String realPath3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String realPath4 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartFile("attach_file_0", "jpg", new File(realPath))
                    .setMultipartFile("attach_file_1", "jpg", new File(realPath1))
                    .setMultipartFile("attach_file_2", "jpg", new File(realPath2))
                    .setMultipartFile("attach_file_3", "jpg", new File(realPath3))
                    .setMultipartFile("attach_file_4", "jpg", new File(realPath4))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Draft-insert callback for five files.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Log.d("Json response: ", json);
                                CommandUpdate command = new GsonBuilder().serializeNulls().create().fromJson(json, CommandUpdate.class);
                                Log.d("Json Message: ", command.getMessage());
                                if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT)) {
                                    Log.d("Json Command: ", command.getCommand());
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2507")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else {
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600 * 1000)
                    .setMultipartParameter("command", HttpRequest.INSERT_MEMO_FROM_DRAFT)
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
                    .setMultipartParameter("memo_detail", Detail)
                    .setMultipartParameter("advance_form_id", advanceformid)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("confirm_payment_employee", ConFirmPaymantJson)
                    .setMultipartParameter("sub_type", SubType)
                    .setMultipartParameter("document_type", "0")
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        // Without files there is no "2507" case. Any command other than
                        // INSERT_MEMO_FROM_DRAFT shows the server's message.
                        @Override
                        public void onCompleted(Exception e, String json) {
                            if (e == null) {
                                Log.d("Json response: ", json);
                                CommandUpdate command = new GsonBuilder().serializeNulls().create().fromJson(json, CommandUpdate.class);
                                Log.d("Json Message: ", command.getMessage());
                                if (command.getCommand().equals(HttpRequest.INSERT_MEMO_FROM_DRAFT)) {
                                    Log.d("Json Command: ", command.getCommand());
                                    editor.putBoolean("isCas", false);
                                    editor.commit();
                                    showAlertDialog(getResources().getString(R.string.success), 1, () -> {
                                        openActivityFinish(MemoStatusActivity.class);
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, () -> {
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceFormSend.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, () -> {
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        }
    }


    /**
     * Confirmation dialog with the want_back_to_edit text. Its OK calls BaseActivity's
     * onBackPressed through AdvanceFormSend.super, which bypasses this class's override. Cancel
     * and dismiss do nothing.
     */
    private void showdialogbacktoedit() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                AdvanceFormSend.super.onBackPressed();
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
     * Shown with the want_back_to_edit text; its OK saves a draft. For copies and revisions,
     * memoId is first set to an empty string, so memo_id goes out empty instead of carrying the
     * bundle's id. Every other source keeps the id read in getDate. isCopy is checked before
     * isRevise, but both lead to the same steps. Cancel and dismiss do nothing.
     */
    private void showDialogBackToEeit() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                if (bundle.getBoolean("isCopy", false)) {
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

    /**
     * On OK, picks the send path by checking flags in a fixed order: isAdvanceform, then isRevise,
     * isCopy, isDraftMemo and isFavorite. The first true flag wins, so a bundle with both
     * isAdvanceform and isRevise inserts rather than updates. With no flag set, OK does nothing
     * and no loading dialog appears.
     */
    private void showDialogSend() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                if (bundle.getBoolean("isAdvanceform", false)) {
                    InertMemo();
                } else if (bundle.getBoolean("isRevise", false)) {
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
            public void onCancel() {
            }

            @Override
            public void onDismiss() {

            }
        }, getString(R.string.want_send));
    }

    /**
     * Creates the loading dialog once. Each submit method shows it and the matching callback
     * dismisses it.
     */
    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    /**
     * Only delegates to BaseActivity, so back behaves as in the base class. The back arrow and the
     * back-to-edit container both arrive here without a confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
