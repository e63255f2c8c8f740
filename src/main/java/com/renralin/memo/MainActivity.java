/*
 * The main menu screen of the memo app. It reads the login JSON kept in the "memo_prefs"
 * preferences to fill the profile header, the company picker and the server-supplied menu list. It
 * then asks the server for profile counts and builds the menu adapter with the summed badge
 * number, and when isBuildTypeAis() holds it also fetches the user's signature image. The profile
 * picture can be replaced from the camera or the gallery; the image is rotated by its EXIF tag,
 * recompressed and uploaded. In onCreate, bindView must run before getUserProfile and getSignature
 * because it sets user and fills menuList, and setUpView must run before getSignature because it
 * creates progressBar.
 */
package com.renralin.memo;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.MenuCreateMemo.CreateMemoActivity;
import com.renralin.memo.cashadvance.CashAdvanceListActivity;
import com.renralin.memo.cashier.CashierActivity;
import com.renralin.memo.draftmemo.DraftMemoActivity;
import com.renralin.memo.favoritememo.FavoritesListActivity;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.profile.ProfileActivity;
import com.renralin.memo.profile.model.AdapterCompranyLogin;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.CommandProfile;
import com.renralin.memo.profile.model.CommandUpdateProfile;
import com.renralin.memo.profile.model.CompanyLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.profile.model.Menu;
import com.renralin.memo.reimbursementform.ReimbursementFormActivity;
import com.renralin.memo.signature.CommandSignature;
import com.renralin.memo.summary.SummaryMemoActivity;
import com.renralin.memo.summaryadvance.SummaryAdvanceActivity;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.FileUtils;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.adapter.MainMenuJavaAdapter;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener both for views in the layout and for rows of the server-driven menu
 * RecyclerView.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, MainMenuJavaAdapter.OnMenuClickListener {
    /**
     * Request codes that onActivityResult uses to tell a camera capture apart from a gallery pick.
     */
    private static final int CAMERA_RQ = 1;
    private static final int GALLERY_RQ = 20001;
    Uri outputFileUri;
    private String Id="";
    private ImageView show;
    private TextView text;
    //UI Objects
    private TextView tvProfileName;
    private CircleImageView ivProfile;
    private AppCompatImageView ivNotiProfile;
    private AppCompatImageView ivSignOut;
    private AutoCompleteTextView listEmail;
    private LinearLayoutManager manager;

    /**
     * Intent extra keys; MEMO_FORM_ID is the one put on the intent when menu id 11 is chosen.
     */
    public static final String STATUS = "status";
    public static final String MEMO_FORM_ID = "memo_form_id";

    /**
     * Content URI that the camera writes into on Android N and later; it stays null on the older
     * path.
     */
    private Uri mImageUri = null;
    /**
     * Absolute path of the temp file created by createImageFile, which onActivityResult reads when
     * mImageUri is null.
     */
    private String mCurrentPhotoPath;
    /**
     * Camera-or-gallery chooser built once in captureImageInitialization and shown when the
     * profile picture is tapped.
     */
    private AlertDialog dialogChangeProfilePic;

    //COMPONENTS
    private TextView tvTh, tvEn, tvProfile, tvFavorite, tvCreate, tvDraft, tvStatus, tvCashAdvance, tvReimbursement, tvCashier, tvSummary, tvSummaryAdvance, tvAppversion;
    private RelativeLayout menuCreate, menuProfile, menuFavorites, menuDraft, menuStatus, menuCashAdvance, menuReimbursement, menuCashier, menuSummary, menuSummaryAdvance;
    /**
     * Logged-in user returned by getUserLogin in setMenuNew; the profile, signature and upload
     * requests read its employee ids, so it must be set before any of them run.
     */
    private Login user;

    private Context context;
    private AppCompatImageView ivBgBack, ivBgFront;
    private AppCompatImageView icProfile, icCreate, icFavorMemo, icDraft, icStatus, icCashAdvance, icReimbursement;
    private AppCompatImageView icCashier, icSummary, icSummaryAdvance;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private DialogProgressBar progressBar;
    /**
     * Badge count given to the menu adapter, the sum of the two waiting totals from the profile
     * response.
     */
    private int noti = 0;
    private RecyclerView rvMainMenu;
    private MainMenuJavaAdapter adapter;
    /**
     * Rows filled from the stored login's menu in setMenuNew and shown only once getUserProfile
     * succeeds and attaches the adapter.
     */
    private List<Menu> menuList = new ArrayList<>();
    private ImageView blockSignature;
    private RelativeLayout relativeLayoutSignature;
    private String signature;
    /**
     * Login data parsed from preferences in getData; setMenuNew parses the same JSON again into a
     * local variable of its own.
     */
    private CommandLogin commandLogin;

    /**
     * Builds the screen in dependency order: preferences are opened first because bindView,
     * setUpView and the network calls read them, then views are bound and filled, and the remote
     * fetches start last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_main);
        context = this;
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        initToolbar();
        initInstances();
        bindView();
        setUpView();
        setAppVersion();
        captureImageInitialization();
        // The signature request runs only for the build type that isBuildTypeAis() reports; it
        // shows the progress dialog that getUserProfile's callback later dismisses.
        if (isBuildTypeAis()) getSignature();
        getUserProfile();
    }

    /**
     * Looks up every view and ends with setMenuNew, which needs tvProfileName and ivProfile to be
     * bound already.
     */
    private void bindView() {
        listEmail = findViewById(R.id.list_email);
        show = findViewById(R.id.imv_mores);
        text = findViewById(R.id.text);
        ivBgBack = findViewById(R.id.bg_back);
        ivBgFront = findViewById(R.id.bg_front);
        ivProfile = findViewById(R.id.iv_profile);
        ivSignOut = findViewById(R.id.iv_sign_out);
        ivNotiProfile = findViewById(R.id.noti_profile);
        tvProfileName = findViewById(R.id.profile_name);
        tvTh = findViewById(R.id.tv_th);
        tvEn = findViewById(R.id.tv_en);
        tvProfile = findViewById(R.id.tv_profile);
        tvFavorite = findViewById(R.id.tv_favor_memo);
        tvCreate = findViewById(R.id.tv_create_memo);
        tvDraft = findViewById(R.id.tv_draft_memo);
        tvStatus = findViewById(R.id.tv_memo_status);
        tvCashAdvance = findViewById(R.id.tv_cash_advance_list);
        tvReimbursement = findViewById(R.id.tv_reimbursement_form);
        tvCashier = findViewById(R.id.tv_cashier);
        tvSummary = findViewById(R.id.tv_summary_memo);
        tvSummaryAdvance = findViewById(R.id.tv_summary_advance);
        tvAppversion = findViewById(R.id.app_version);
        blockSignature = (ImageView) findViewById(R.id.blockSignature);

        icProfile = findViewById(R.id.icon_profile);
        icCreate = findViewById(R.id.icon_create_memo);
        icDraft = findViewById(R.id.icon_draft_memo);
        icStatus = findViewById(R.id.icon_memo_status);
        icCashAdvance = findViewById(R.id.icon_cash_advance_list);
        icReimbursement = findViewById(R.id.icon_reimbursement_form);
        icCashier = findViewById(R.id.icon_cashier);
        icSummary = findViewById(R.id.icon_summary_memo);
        icSummaryAdvance = findViewById(R.id.icon_summary_advance);
        icFavorMemo = findViewById(R.id.icon_favor_memo);

        menuProfile = findViewById(R.id.menu_profile);
        menuFavorites = findViewById(R.id.menu_favor_memo);
        menuCreate = findViewById(R.id.menu_create_memo);
        menuDraft = findViewById(R.id.menu_draft_memo);
        menuStatus = findViewById(R.id.menu_memo_status);
        menuCashAdvance = findViewById(R.id.menu_cash_advance_list);
        menuReimbursement = findViewById(R.id.menu_reimbursement_form);
        menuCashier = findViewById(R.id.menu_cashier);
        menuSummary = findViewById(R.id.menu_summary_memo);
        menuSummaryAdvance = findViewById(R.id.menu_summary_advance);

        rvMainMenu = findViewById(R.id.rvMainMenu);

        relativeLayoutSignature = (RelativeLayout) findViewById(R.id.relativeLayoutSignature);

        setMenuNew();
    }

    /**
     * Wires the click listeners, creates the progress dialog used by the later requests, and fills
     * the company picker through getData.
     */
    private void setUpView() {
        ivSignOut.setOnClickListener(this);
        ivProfile.setOnClickListener(this);
        progressBar = new DialogProgressBar(this);
        tvTh.setOnClickListener(this);
        tvEn.setOnClickListener(this);
        show.setOnClickListener(this);
        listEmail.setOnClickListener(this);
        getData();

    }


    /**
     * Requires a login JSON stored under "login"; its company list feeds the dropdown, and when
     * the company info carries a name, that name replaces the dropdown arrow and the arrow is
     * hidden.
     */
    private void getData() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        commandLogin = gson.fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        List<CompanyLogin> listEmailList = new ArrayList<>();
        setViewList(commandLogin.getCompany());
        if (commandLogin.getCompanyInfo().getComName() != null) {
            show.setVisibility(View.GONE);
            text.setText(commandLogin.getCompanyInfo().getComName());
        }
    }

    /**
     * A language change is applied by restarting from the splash screen and finishing this
     * activity.
     */
    private void reloadChangelang() {
        openActivityFinish(SplashScreenActivity.class);
    }

    /**
     * Besides returning the stored flag (false when absent), this copies the saved username into
     * the shared Configs.USERNAME.
     */
    private boolean isLogin() {
        Configs.USERNAME = sharedPreferences.getString("username", "");
        return sharedPreferences.getBoolean("isLogin", false);
    }

    /**
     * Posts a multipart profile request for the current company and employee with a 600000 ms (ten
     * minute) timeout; the menu adapter is only created in the success callback.
     */
    private void getUserProfile() {
        // The casts narrow Ion's builder back to the types whose load, setTimeout and multipart
        // methods are needed at each step.
        Builders.Any.M ion = (Builders.Any.M) ((Builders.Any.B) ((Builders.Any.B) new Connection()
                .certificate(this).build(this)
                .load(HttpRequest.URL))
                .setTimeout(600000))
                .setMultipartParameter("command", HttpRequest.GET_MY_PROFILE)
                .setMultipartParameter("company_id", Configs.COMPANY_ID);
        ion.setMultipartParameter("employee_code", user.getEmpComId())
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // A null exception means the HTTP call completed; the response body is
                        // then checked by its echoed command name.
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandProfile commandProfile = gson.fromJson(result, CommandProfile.class);
                            if (commandProfile.getCommand().equals(HttpRequest.GET_MY_PROFILE)) {
                                // Both totals arrive as strings and are summed for the badge, e.g.
                                // "3" and "2" give noti = 5; a non-numeric value would make
                                // parseInt throw.
                                noti = Integer.parseInt(commandProfile.getWaitAgreeTotal()) + Integer.parseInt(commandProfile.getWaitApproveTotal());
                                LinearLayoutManager manager = new LinearLayoutManager(context);
                                rvMainMenu.setLayoutManager(manager);
                                // The adapter receives menuList as filled in setMenuNew together
                                // with the badge count, and reports row taps back through
                                // OnMenuClick.
                                adapter = new MainMenuJavaAdapter(context, menuList, noti);
                                adapter.setOnMenuClickListener(MainActivity.this);
                                rvMainMenu.setAdapter(adapter);
                                rvMainMenu.setHasFixedSize(true);
                                setAppLog(commandProfile.getCommand() + ":" + Configs.Success, MainActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandProfile.getMessage(), 0, () -> {
                                });
                                setAppLog(commandProfile.getCommand() + ":" + Configs.Error, MainActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            // On a network failure the exit confirmation from onBackPressed is
                            // shown instead of the menu.
                            onBackPressed();
                        }
                        // Dismissed in every branch so the dialog opened by getSignature does not
                        // stay up.
                        progressBar.dismiss();
                    }
                });
    }

    /**
     * Fetches the stored signature for the employee, publishes the raw string in
     * Configs.SIGNATURE, and shows the decoded image in blockSignature, or hides its container
     * when the value is null or the text "null".
     */
    private void getSignature() {
        progressBar.show();
        Builders.Any.M ion = (Builders.Any.M) ((Builders.Any.B) ((Builders.Any.B) new Connection()
                .certificate(this).build(this)
                .load(HttpRequest.URL))
                .setTimeout(600000))
                .setMultipartParameter("command", HttpRequest.GET_MY_SIGNATURE)
                .setMultipartParameter("company_id", Configs.COMPANY_ID);
        ion.setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The dialog is dismissed before parsing so it closes on both success and
                        // failure.
                        progressBar.dismiss();
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        CommandSignature commandLogin = gson.fromJson(result, CommandSignature.class);
                        Configs.USERNAME = sharedPreferences.getString("username", "");
                        if (e == null) {
                            if (commandLogin.getCommand().equals(HttpRequest.GET_MY_SIGNATURE)) {
                                // The raw value, prefix included, is kept both locally and in the
                                // shared Configs.SIGNATURE before any check for null.
                                signature = commandLogin.signature;
                                Configs.SIGNATURE = signature;
                                if (commandLogin.signature != null && !commandLogin.signature.equals("null")) {
                                    // Skip the data URI prefix up to the comma
                                    int index = commandLogin.signature.indexOf(",");
                                    // When there is no comma, indexOf returns -1 and substring(0)
                                    // decodes the whole string, so bare Base64 works as well.
                                    byte[] decodedString = Base64.decode(commandLogin.signature.substring(index + 1), Base64.DEFAULT);
                                    // Glide decodes the byte array straight into the ImageView, so
                                    // no temporary file is written.
                                    Glide.with(context).load(decodedString).asBitmap().into(blockSignature);
                                    relativeLayoutSignature.setVisibility(View.VISIBLE);
                                } else {
                                    relativeLayoutSignature.setVisibility(View.GONE);
                                }
                                setAppLog(commandLogin.getCommand() + ":" + Configs.Success, MainActivity.this.toString(), sharedPreferences.getString("username", ""));
                            } else {
                                setAppLog(commandLogin.getCommand() + ":" + Configs.Error, MainActivity.this.toString(), sharedPreferences.getString("username", ""));
                            }
                        } else {
                            // Shown only for a transport failure; an unexpected command name just
                            // logs an error.
                            showAlertDialog("กรุณาตรวจสอบการเชื่อมต่อ", 0, () -> {
                            });
                        }
                    }
                });
    }

    /**
     * Turns each pair of hex digits into one byte, high digit first: "1A" gives (1 << 4) + 10 =
     * 26. An odd-length string makes the last pair read past the end and throw.
     */
    public static byte[] hexStringToByteArray(String s) {
        int length = s.length();
        byte[] b = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            b[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return b;
    }

    /**
     * Sets up the company dropdown. With exactly one company the field and the arrow are disabled
     * and the arrow hidden; with an empty list the loop body never runs and the picker stays
     * enabled.
     */
    private void setViewList(List<CompanyLogin> companyList) {
        for (CompanyLogin companyLogin : companyList) {
            if (companyList.size() == 1) {
                listEmail.setEnabled(false);
                show.setEnabled(false);
                show.setVisibility(View.GONE);
            }
        }

        AdapterCompranyLogin adapter = new AdapterCompranyLogin(MainActivity.this, R.layout.listview_row, companyList);
        listEmail.setAdapter(adapter);
        // Choosing a company stores its id and employee id in Configs and in preferences, then
        // restarts this activity so everything loads again for that company.
        listEmail.setOnItemClickListener((parent, view, position, id) -> {
            String item = companyList.get(position).getCompanyName();
            text.setText(item);
            listEmail.setText("");
            Id = companyList.get(position).getCompanyIDPk();
            Configs.COMPANY_ID = companyList.get(position).getCompanyIDPk();
            Configs.EMP_ID = companyList.get(position).getEmpID();
            editor.putString("COMPANY_ID_TEXT", Configs.COMPANY_ID);
            editor.putString("EMP_ID", Configs.EMP_ID);
            // commit writes synchronously, so both values are stored before the activity is
            // restarted on the next line.
            editor.commit();
            openActivityFinish(MainActivity.class);
        });
    }


    /**
     * Loads a URL or local file path as a center-cropped bitmap and shows it as a circle; when
     * loading fails, the ic_profile drawable is shown instead.
     */
    private void setProfileImage(String url) {
        Glide.with(context).load(url).asBitmap().centerCrop().
                error(R.drawable.ic_profile).into(new BitmapImageViewTarget(ivProfile) {
            @Override
            protected void setResource(Bitmap resource) {
                // The circular drawable replaces the default bitmap assignment of
                // BitmapImageViewTarget, which is why setResource is overridden.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                ivProfile.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * Tints the header backgrounds, icons and menu labels from one of two palettes. Only the
     * isBuildTypeAis branch also tints the favorites icon, sets the badge's orange circle and
     * colors the version text.
     */
    private void setThemeColor() {
        if (isBuildTypeAis()) {
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            ivBgBack.setColorFilter(ThemeColorAis.MENU_BG_BOTTOM);
            ivBgFront.setColorFilter(ThemeColorAis.MENU_BG_TOP);
            tvTh.setTextColor(ThemeColorAis.TEXT_MENU);
            tvEn.setTextColor(ThemeColorAis.TEXT_MENU);
            ivSignOut.setColorFilter(ThemeColorAis.ICON);
            icProfile.setColorFilter(ThemeColorAis.ICON);
            icCreate.setColorFilter(ThemeColorAis.ICON);
            icDraft.setColorFilter(ThemeColorAis.ICON);
            icStatus.setColorFilter(ThemeColorAis.ICON);
            icCashAdvance.setColorFilter(ThemeColorAis.ICON);
            icReimbursement.setColorFilter(ThemeColorAis.ICON);
            icCashier.setColorFilter(ThemeColorAis.ICON);
            icSummary.setColorFilter(ThemeColorAis.ICON);
            icSummaryAdvance.setColorFilter(ThemeColorAis.ICON);
            icFavorMemo.setColorFilter(ThemeColorAis.ICON);
            ivNotiProfile.setBackgroundResource(R.drawable.circle_orange);
            tvProfile.setTextColor(ThemeColorAis.TEXT_MENU);
            tvFavorite.setTextColor(ThemeColorAis.TEXT_MENU);
            tvCreate.setTextColor(ThemeColorAis.TEXT_MENU);
            tvDraft.setTextColor(ThemeColorAis.TEXT_MENU);
            tvStatus.setTextColor(ThemeColorAis.TEXT_MENU);
            tvCashAdvance.setTextColor(ThemeColorAis.TEXT_MENU);
            tvReimbursement.setTextColor(ThemeColorAis.TEXT_MENU);
            tvCashier.setTextColor(ThemeColorAis.TEXT_MENU);
            tvSummary.setTextColor(ThemeColorAis.TEXT_MENU);
            tvSummaryAdvance.setTextColor(ThemeColorAis.TEXT_MENU);
            tvAppversion.setTextColor(ThemeColorAis.TEXT_VERSION);
        } else {
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            ivBgBack.setColorFilter(ThemeColor.MENU_BG_BOTTOM);
            ivBgFront.setColorFilter(ThemeColor.MENU_BG_TOP);
            tvTh.setTextColor(ThemeColor.TEXT_MENU);
            tvEn.setTextColor(ThemeColor.TEXT_MENU);
            ivSignOut.setColorFilter(ThemeColor.ICON);
            icProfile.setColorFilter(ThemeColor.ICON);
            icCreate.setColorFilter(ThemeColor.ICON);
            icDraft.setColorFilter(ThemeColor.ICON);
            icStatus.setColorFilter(ThemeColor.ICON);
            icCashAdvance.setColorFilter(ThemeColor.ICON);
            icReimbursement.setColorFilter(ThemeColor.ICON);
            icCashier.setColorFilter(ThemeColor.ICON);
            icSummary.setColorFilter(ThemeColor.ICON);
            icSummaryAdvance.setColorFilter(ThemeColor.ICON);
            tvProfile.setTextColor(ThemeColor.TEXT_MENU);
            tvFavorite.setTextColor(ThemeColor.TEXT_MENU);
            tvCreate.setTextColor(ThemeColor.TEXT_MENU);
            tvDraft.setTextColor(ThemeColor.TEXT_MENU);
            tvStatus.setTextColor(ThemeColor.TEXT_MENU);
            tvCashAdvance.setTextColor(ThemeColor.TEXT_MENU);
            tvReimbursement.setTextColor(ThemeColor.TEXT_MENU);
            tvCashier.setTextColor(ThemeColor.TEXT_MENU);
            tvSummary.setTextColor(ThemeColor.TEXT_MENU);
            tvSummaryAdvance.setTextColor(ThemeColor.TEXT_MENU);
        }
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    /**
     * The collapsing toolbar starts with a one-space title so that no title shows while expanded;
     * the listener swaps in the menu title only when fully collapsed.
     */
    private void initInstances() {
        //Collapsing
        final CollapsingToolbarLayout collapsingToolbar =
                findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbar.setTitle(" ");
        //AppBarLayout
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);
        //Set listener for detect scroll collapse
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once, on the first offset callback, and cached,
                // since the layout must have been measured before it is known.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 down to minus the range, so the sum reaches 0 only
                // when fully collapsed, e.g. range 400 and offset -400.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(getString(R.string.menu));
                    if (isBuildTypeAis()) {
                        collapsingToolbar.setContentScrimColor(ThemeColorAis.TOOLBAR);
                    } else {
                        collapsingToolbar.setContentScrimColor(ThemeColor.TOOLBAR);
                    }
                    collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });


    }

    /**
     * Hides all ten fixed menu rows of the layout.
     */
    private void hideMenu() {
        menuProfile.setVisibility(View.GONE);
        menuFavorites.setVisibility(View.GONE);
        menuCreate.setVisibility(View.GONE);
        menuDraft.setVisibility(View.GONE);
        menuStatus.setVisibility(View.GONE);
        menuCashAdvance.setVisibility(View.GONE);
        menuReimbursement.setVisibility(View.GONE);
        menuCashier.setVisibility(View.GONE);
        menuSummary.setVisibility(View.GONE);
        menuSummaryAdvance.setVisibility(View.GONE);

    }


    /**
     * Parses the stored login again to set the header avatar from the first data entry (so at
     * least one entry must exist) and the name as "name (employee code)". addAll appends, so
     * repeated calls would duplicate the rows.
     */
    private void setMenuNew() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        CommandLogin commandLogin = gson.fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();
        setProfileImage(commandLogin.getData().get(0).getEmpImg());
        tvProfileName.setText(user.getEmpName() + " " + "(" + user.getEmpComId() + ")");
        menuList.addAll(commandLogin.getMenu());

    }


    /**
     * menuId comes from the server-supplied Menu rows, not from the list position; ids outside 1
     * to 11 do nothing.
     */
    @Override
    public void OnMenuClick(int position, int menuId) {
        switch (menuId) {
            case 1:
                openActivity(ProfileActivity.class);
                break;
            case 2:
                Bundle bundle = new Bundle();
                // Both create paths pass isMainActivity as false to CreateMemoActivity.
                bundle.putBoolean("isMainActivity", false);
                openActivityWithBundle(CreateMemoActivity.class, bundle);
                break;
            case 3:
                openActivity(DraftMemoActivity.class);
                break;
            case 4:
                openActivity(MemoStatusActivity.class);
                break;
            case 5:
                openActivity(CashAdvanceListActivity.class);
                break;
            case 6:

                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isReimbursement", true);
                openActivityWithBundle(ReimbursementFormActivity.class, bundle1);
                break;
            case 7:
                openActivity(CashierActivity.class);
                break;
            case 8:
                openActivity(SummaryMemoActivity.class);
                break;
            case 9:
                openActivity(SummaryAdvanceActivity.class);
                break;
            case 10:
                openActivity(FavoritesListActivity.class);
                break;
            // Unlike the other entries, id 11 passes "4" as the memo form id to the status screen
            // and finishes this activity.
            case 11:
                Intent intent = new Intent(this, MemoStatusActivity.class);
                intent.putExtra(MEMO_FORM_ID, "4");
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Dispatches on view identity for the fixed layout views: language switch, sign-out, profile
     * photo and the company dropdown.
     */
    @Override
    public void onClick(View v) {
        if (v == menuProfile) {
            openActivity(ProfileActivity.class);
        } else if (v == menuCreate) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMainActivity", false);
            openActivityWithBundle(CreateMemoActivity.class, bundle);
        } else if (v == menuFavorites) {
            openActivity(FavoritesListActivity.class);
        } else if (v == menuDraft) {
            openActivity(DraftMemoActivity.class);
        } else if (v == menuStatus) {
            openActivity(MemoStatusActivity.class);
        } else if (v == menuCashAdvance) {
            openActivity(CashAdvanceListActivity.class);
        } else if (v == menuReimbursement) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isReimbursement", true);
            openActivityWithBundle(ReimbursementFormActivity.class, bundle);
        } else if (v == menuCashier) {
            openActivity(CashierActivity.class);
        } else if (v == menuSummary) {
            openActivity(SummaryMemoActivity.class);
        } else if (v == menuSummaryAdvance) {
            openActivity(SummaryAdvanceActivity.class);
        } else if (v == ivSignOut) {
            confirmSignOut();
        } else if (v == ivProfile) {
            // The chooser was built in captureImageInitialization, which onCreate runs before any
            // tap can arrive.
            dialogChangeProfilePic.show();
        } else if (v == tvTh) {
            // The chosen language is saved under "Theme_Test" and copied to Configs.THEME_STATUS
            // before the restart, so the new activity instance starts in it.
            editor.putString("Theme_Test", "th");
            editor.commit();
            Configs.THEME_STATUS = "th";
            setLanguage("th");
            reloadChangelang();

        } else if (v == tvEn) {
            editor.putString("Theme_Test", "en");
            editor.commit();
            Configs.THEME_STATUS = "en";
            setLanguage("en");
            reloadChangelang();

        } else if (v == show) {
            // Tapping either the arrow or the text field opens the same company dropdown.
            listEmail.showDropDown();
        } else if (v == listEmail) {
            listEmail.showDropDown();
        }

    }

    /**
     * Back never just pops this screen: after confirmation the whole task is finished and the
     * process is ended with System.exit(0).
     */
    @Override
    public void onBackPressed() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                finishAffinity();
                System.exit(0);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }
        }, getString(R.string.want_to_exit));
    }

    private void confirmSignOut() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                signOut();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }
        }, R.string.txt_alert_sign_out_main);
    }

    /**
     * Clears every stored preference except the language, which is written back, then sends the
     * logout request. The request reads the static Configs fields, so clearing preferences first
     * does not lose the username, device token or company id.
     */
    private void signOut() {
        editor = sharedPreferences.edit();
        editor.clear();
        if (Configs.THEME_STATUS.equals("th")) {
            editor.putString("Theme_Test", "th");
        } else {
            editor.putString("Theme_Test", "en");

        }
        editor.apply();

        Builders.Any.M ion = (Builders.Any.M) ((Builders.Any.B) ((Builders.Any.B) new Connection()
                .certificate(this).build(this)
                .load(HttpRequest.URL))
                .setTimeout(600000))
                .setMultipartParameter("command", HttpRequest.LOGOUT)
                .setMultipartParameter("username", Configs.USERNAME);
        ion.setMultipartParameter("device_token", Configs.DEVICE_TOKEN)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8).
                setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The shared signature is dropped before the response is inspected, so it
                        // is gone on every outcome.
                        Configs.SIGNATURE = null;
                        Log.d("Tag json", HttpRequest.LOGOUT + "->>" + result);
                        setAppLog(result, MainActivity.this.toString(), Configs.USERNAME);
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Command command = gson.fromJson(result, Command.class);
                        // Both branches open the splash screen, so the user is taken out even when
                        // the call fails and result is null.
                        if (command != null && command.getCommand().equals(HttpRequest.LOGOUT)) {
                            openActivityFinish(SplashScreenActivity.class);
                        }else {
                            openActivityFinish(SplashScreenActivity.class);
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mImageUri is set only on the Android N+ capture path, so a capture from the older path
        // is read from the temp file at mCurrentPhotoPath instead.
        if (requestCode == CAMERA_RQ) {
            if (resultCode == RESULT_OK) {
                if (mImageUri != null || mCurrentPhotoPath != null) {
                    String path = mImageUri != null ? FileUtils.getPathFromURI(context, mImageUri) : mCurrentPhotoPath;
                    convertImage(path);
                    setProfileImage(path);
                    uploadProfilePic(path);
                }
            }
        } else if (requestCode == GALLERY_RQ) {
            // Gallery picks come back as a content URI, which FileUtils resolves to a file path.
            if (resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();
                String path = FileUtils.getPathFromURI(context, selectedImage);
                if (path != null) {
                    // The picked file is copied into the cache first because convertImage rewrites
                    // the file at the given path, so the user's original image stays untouched; a
                    // failed copy returns null and the rest is skipped.
                    path = copyToCache(path);
                }
                if (path != null) {
                    convertImage(path);
                    setProfileImage(path);
                    uploadProfilePic(path);
                }
            }
        }
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,
                getResources().getString(R.string.choose_photo)), GALLERY_RQ);
    }

    /**
     * Copies the file into the app cache under one fixed name, overwriting the previous pick, in
     * 8192-byte chunks; both streams are closed by the nested finally blocks, and any IOException
     * yields null.
     */
    private String copyToCache(String path) {
        File copy = new File(getCacheDir(), "profile_pick.jpg");
        try {
            InputStream in = new FileInputStream(path);
            try {
                OutputStream out = new FileOutputStream(copy);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Does nothing when no app can handle the capture intent or the temp file cannot be created;
     * otherwise it starts the camera for actionCode, and the result arrives in onActivityResult.
     */
    private void dispatchTakePictureIntent(int actionCode) throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // On Android N and later, a MediaStore content URI is handed to the camera instead
                // of a file URI. The temp file is still created in either case and gates this
                // step; on that path it is deleted again once the content URI exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    long millis = System.currentTimeMillis();
                    // The MediaStore entry is titled with the current epoch milliseconds plus
                    // ".jpg", giving a new title on each capture.
                    String dateString = millis + ".jpg";
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, dateString);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    mImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    photoFile.delete();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                    startActivityForResult(takePictureIntent, actionCode);
                } else {
                    // Before Android N, the camera writes straight into the temp file, whose path
                    // was stored in mCurrentPhotoPath.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(takePictureIntent, actionCode);
                }
            }
        }

    }

    /**
     * Creates an empty file in the public Pictures directory named "JPEG_" plus the
     * yyyyMMdd_HHmmss time plus "_", to which createTempFile adds random digits and ".jpg", and
     * records its path in mCurrentPhotoPath as a side effect.
     */
    private File createImageFile() throws IOException {
        String mDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mFileName = "JPEG_" + mDate + "_";
        File mStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(mFileName, ".jpg", mStorageDir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Builds the two-item chooser once: item 0 starts the camera, and any other item opens the
     * gallery.
     */
    private void captureImageInitialization() {

        final String[] items = new String[]{getResources().getString(R.string.take_a_photo), getResources().getString(R.string.choose_photo)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.select_dialog_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.choose_photo));
        builder.setAdapter(adapter, (dialog, item) -> {
            if (item == 0) {
                try {
                    dispatchTakePictureIntent(CAMERA_RQ);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                openGallery();
            }
        });
        dialogChangeProfilePic = builder.create();
    }

    /**
     * Uploads the processed image as a multipart file. On success the server's returned image
     * value becomes the new avatar and is stored under "profile_pic"; a response that does not
     * parse stops after a connection alert.
     */
    private void uploadProfilePic(String getImagePath) {
        progressBar.show();
        Builders.Any.M ion = (Builders.Any.M) ((Builders.Any.B) ((Builders.Any.B) new Connection()
                .certificate(this).build(this)
                .load(HttpRequest.URL))
                .setTimeout(600000))
                .setMultipartParameter("command", HttpRequest.UPDATE_PROFILE_IMAGE)
                .setMultipartParameter("company_id", Configs.COMPANY_ID);
        ion.setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartFile("profile_image_path", new File(getImagePath))
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        progressBar.dismiss();
                        Log.e("Tag json", HttpRequest.UPDATE_PROFILE_IMAGE + "->>" + result);
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        CommandUpdateProfile commandUpdateProfile = gson.fromJson(result, CommandUpdateProfile.class);
                        if (commandUpdateProfile == null) {
                            showAlertDialog("กรุณาตรวจสอบการเชื่อมต่อ", 0, () -> {
                            });
                            return;
                        }
                        // The failure alert passes 0 and the success alert passes 1 as
                        // showAlertDialog's second argument.
                        if (commandUpdateProfile.getCommand().equals(HttpRequest.UPDATE_PROFILE_IMAGE)) {
                            setProfileImage(commandUpdateProfile.getUpdateProfile());
                            editor = sharedPreferences.edit();
                            editor.putString("profile_pic", commandUpdateProfile.getUpdateProfile());
                            editor.apply();
                            showAlertDialog(commandUpdateProfile.getMessage(), 1, () -> {
                            });
                            setAppLog(commandUpdateProfile.getCommand() + ":" + Configs.Success, MainActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(commandUpdateProfile.getMessage(), 0, () -> {
                            });
                            setAppLog(commandUpdateProfile.getCommand() + ":" + Configs.Error, MainActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                });
    }

    /**
     * Rewrites the image in place: EXIF orientation 90, 180 or 270 becomes that rotation and any
     * other tag means 0, then the bitmap is rotated and saved as JPEG at quality 30 over the same
     * file. Any exception or OutOfMemoryError is only printed.
     */
    public static void convertImage(String path) {
        File imgFile = new File(path);
        try {
            ExifInterface ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    Log.e("IMAGE ORIENTATION", "90");
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    Log.e("IMAGE ORIENTATION", "180");
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    Log.e("IMAGE ORIENTATION", "270");
                    break;
                default:
                    break;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationAngle);
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            // This pass fills in only the dimensions, without allocating pixels.
            BitmapFactory.decodeFile(path, bmOptions);
            int bitmapHeight = bmOptions.outHeight;
            int bitmapWidth = bmOptions.outWidth;

            // The required size passed here is the image's own size, so calculateInSampleSize
            // returns 1 and the bitmap is decoded at full resolution.
            Bitmap bitmap = decodeSampledBitmapFromFile(path,
                    bitmapWidth, bitmapHeight);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            OutputStream fOut = new FileOutputStream(imgFile);
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 30, fOut);
            fOut.flush();
            fOut.close();
            bitmap.recycle();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes in two passes: first the bounds only, to choose a power-of-two sample size, then the
     * pixels at that reduced size.
     */
    public static Bitmap decodeSampledBitmapFromFile(String imgPath,
                                                     int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * Doubles the sample size while half of each dimension, divided by it, still exceeds the
     * request. A 4000x3000 image with a request of 1000x750 has halves of 2000 and 1500; at 1 both
     * exceed, giving 2; at 2 the height gives 750, not above 750, so 2 is returned and the decode
     * is 2000x1500, never smaller than requested.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Shows the installed versionName after "V " in the footer; if the package lookup fails, the
     * label is left unchanged.
     */
    private void setAppVersion() {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            String appVersion = info.versionName;
            tvAppversion.setText(String.format("V %s", appVersion));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
