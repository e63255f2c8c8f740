/*
 * Runs a memo request form. It either reloads an existing memo to revise, copy, resume as a draft
 * or reuse as a favorite, or opens an empty form for a committee memo. The user then picks a
 * format, memo type, memo number, subject, "To" approver and three recipient lists (concurred, CC,
 * BCC), and can attach gallery images. onCreate binds the views, then getIntentData picks the mode
 * from flags in the intent's "data" bundle and starts server requests through Connection. Each
 * FutureCallback parses the reply with Gson and fills shared lists and fields. The `bundle` field
 * is the running state: selectors write keys into it as the user picks, and conFirmView adds the
 * rest before RequestFormSendActivity is opened. Employee lists load as a chain (concurred starts
 * CC, CC starts BCC), and each recipient section keeps a names list and a data list aligned by
 * index.
 */
package com.renralin.memo.MenuCreateMemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataApproveList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataConCurred;
import com.renralin.memo.MenuCreateMemo.Adpater.DataEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoFormList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoNoList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoTypeList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataPast;
import com.renralin.memo.MenuCreateMemo.Adpater.DataPrelist;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemApprocveList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoFormlist;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoNo;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoTypelist;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemPrelist;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.MenuCreateMemo.Model.CommandApproveList;
import com.renralin.memo.MenuCreateMemo.Model.CommandEmployeeList;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoFrom;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoNoList;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoTypeList;
import com.renralin.memo.MenuCreateMemo.Model.CommandPrelistList;
import com.renralin.memo.MenuCreateMemo.NonFinancialForm.FormExampleActivity;
import com.renralin.memo.MenuCreateMemo.RequestForm.RequestFormSendActivity;
import com.renralin.memo.R;
import com.renralin.memo.draftmemo.DraftMemoActivity;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.memostatus.model.AttachFile;
import com.renralin.memo.memostatus.model.BCCEmp;
import com.renralin.memo.memostatus.model.CommandMemoDetail;
import com.renralin.memo.memostatus.model.ConcurredEmp;
import com.renralin.memo.memostatus.model.MemoDetail;
import com.renralin.memo.memostatus.model.image;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.DateUtil;
import com.renralin.memo.util.FileUtils;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogPhotoViewer;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.dialog.DialogWebView;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestFormActivity extends BaseActivity implements View.OnClickListener,
        ItemListPastAdpater.OnClicklinearClickRemove,
        ItemListCCAdpater.OnClicklinearClickCCRemove,
        ItemListPastAdpater.GetTextPast, ItemListCCAdpater.GetTextCC, ItemListBCCAdpater.OnClicklinearClickBCCRemove, ItemListBCCAdpater.GetTextBCC {

    /**
     * Approver field. It is made non-focusable in setUpView, so the keyboard never opens for it. A
     * click is routed to checkMemoType, which shows the dropdown filled by getApproveList. A pick
     * writes the approver JSON into tojsonSend.
     */
    private AutoCompleteTextView To;

    /**
     * Root layout used as the anchor for every Snackbar this screen shows.
     */
    private RelativeLayout rootView;

    /**
     * Date label, sender name label and attachment counter. txtFilenumber shows how many
     * thumbnails are in images, and "0" when there are none.
     */
    private TextView txtdate
            , txtFromName,
            txtFilenumber;

    /**
     * Label text of the selected FYI option (yes, no or app). It is copied from the option's
     * TextView and sent as "tvFYI".
     */
    private String tvFYI = "";
    /**
     * Label text of the selected urgency option (urgent, confidential or none), sent as "tvFYI2".
     */
    private String tvFYI2 = "";
    /**
     * Code of the FYI option: "2" for yes, "1" for no, "0" for app. Set only by the three
     * setLinearFYI* methods.
     */
    private String FYIID = "";
    /**
     * Code of the urgency option: "1" for urgent, "2" for confidential, "0" for none.
     */
    private String FYIID2 = "";
    private EditText EditDetail;
    /**
     * Subject mode: "1" when the subject comes from the prelist dialog, "0" when it is typed into
     * edtDetailprelist. clickInput reads it and conFirmView sends it as "PrelistStatus".
     */
    private String preListStatus;
    /**
     * Notice-type code: "2" for the relevant option, "1" for respectively. clickInput rejects the
     * form while it is "".
     */
    private String ToTheRelevsntStatus;
    /**
     * JSON of the chosen memo type in the form {"memo_type":[{memo_type_id, memo_type_name}]}. It
     * is built in showDialogType and setData.
     */
    private String typeJsonSend;

    /**
     * Date display format sent as "Time". It comes from the memo detail in setData or from the
     * picked memo-number entry in showDialogMemono, so it stays null on a committee form until a
     * number is picked.
     */
    private String format;
    /**
     * Memo form id from the intent bundle. It selects the format in getForm and is sent with the
     * type-list and employee-list requests.
     */
    private String FormId;
    /**
     * Id of the memo being edited. It is "0" for a committee form; otherwise it comes from the
     * intent and is then replaced by the id in the memo detail. deleteAttachFile sends it.
     */
    private String memoId;
    private RelativeLayout btnHome;
    private AppCompatImageView btnBack, bntView, fabIcon, fabBg;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private NestedScrollView scrollView;
    private Calendar myCalendar;
    /**
     * The intent's "data" bundle. It is read for the mode flags and then used as shared scratch
     * space: selectors put keys into it as the user picks, and the same object is passed on to
     * RequestFormSendActivity and FormExampleActivity.
     */
    private Bundle bundle;
    private Animation scaleUp;
    private Animation scaleDown;
    private SimpleDateFormat DateFormat;
    private SimpleDateFormat DateFormats;
    private SimpleDateFormat sdfCalendar;
    private TextView txtToTheRelevsnt;
    private TextView txtTotherelevantrespectively;
    private TextView tvFYIYes;
    private TextView tvFYINo;
    private TextView tvFYIApp;
    private TextView textView_approved;
    private TextView textView_disapproved;
    private TextView tvNone;
    private TextView tvConfiden;
    private TextView tvUrgent;
    private ImageView imageTotheRelevsnt;
    private ImageView imageTotherelevantrespectively;
    private ImageView imageFYIYes;
    private ImageView imageFYINo;
    private ImageView imageFYIApp;
    private ImageView image_approved;
    private ImageView image_disapproved;
    private ImageView imageNone;
    private ImageView imageConfiden;
    private ImageView imageUrgent;
    private ListView ListPast;
    private ListView ListCC;
    private ListView ListBCC;
    /**
     * Adapters for the three recipient sections. Each is replaced by a new instance whenever a row
     * is added, removed or filled from a loaded memo.
     */
    private ItemListPastAdpater itemListPast;
    private ItemListCCAdpater itemListCC;
    private ItemListBCCAdpater itemListBCC;
    private String memoBudget;
    private String memoAmount;
    private String revise;
    private Button bntAdd, bntCCAdd, bntBCCAdd;
    /**
     * Display names of the recipient rows, one entry per row, with "" for an empty row. Each list
     * stays index-aligned with dataEmployeePast, dataEmployeeCC or dataEmployeeBCC: every add,
     * remove and set is done on both lists at the same index.
     */
    private ArrayList<String> dateListpast;
    private ArrayList<String> dateListCC;
    private ArrayList<String> dateListBCC;
    private DataPast datePast;
    private DataConCurred dataConCurred;
    /**
     * Full records (company id, position initial, group and group id) of the recipient rows.
     * conFirmView turns these into JSON, writing empty objects for rows whose company id is "".
     */
    private ArrayList<DataPast> dataEmployeePast;
    private ArrayList<DataConCurred> dataEmployeeCC;
    private ArrayList<DataConCurred> dataEmployeeBCC;
    private ArrayList<String> listviewpagerdate;
    private Button bntAddFile;

    private LinearLayout LinearToTheRelevsnt;
    private LinearLayout LinearTotheRelevantRespectively;
    private LinearLayout LinearPrelist;
    private LinearLayout LinearOther;
    private TextView txtDetailPrelist;

    private EditText edtDetailprelist;


    private ImageView imagePrelist;
    private ImageView imagePrelistSearch;
    private ImageView imageOther;
    private TextView txtPrelist;
    private TextView textFormat;
    private TextView txtType;
    private TextView txtOther;

    private RelativeLayout RelativePrelist;
    private RelativeLayout rvFormat;
    private RelativeLayout RelativeType;
    private RelativeLayout RelativeMemono;

    private RelativeLayout LinearConfrim;

    /**
     * Adapter of the approver dropdown. checkMemoType treats a non-null value as "the approver
     * list has loaded".
     */
    private ItemApprocveList itemApprocveList;
    /**
     * Current text watcher on To. It is kept so the next getApproveList can remove it before
     * adding a new one, which stops watchers from piling up and filtering a replaced adapter.
     */
    private TextWatcher toTextWatcher;


    /**
     * Server lists backing the format, type, memo-number and prelist dialogs. The format and type
     * lists are only appended to. The memo-number and prelist lists are cleared in showDialogType
     * before they are refetched.
     */
    private ArrayList<DataMemoFormList> listMemoForm;

    private ArrayList<DataMemoTypeList> ListMemoTypeList;

    private ArrayList<DataMemoNoList> ListMemoNoList;

    private ArrayList<DataPrelist> ListPrelists;

    /**
     * Id of the chosen memo-number entry, sent as "MemonoId".
     */
    private String memoNoId;
    /**
     * Memo number shown on the form. clickInput blocks submission while it is "". A dialog pick
     * stores the entry's show format here; a loaded memo stores its existing number.
     */
    private String Memono;
    /**
     * Key name of the picked memo-number entry. It is only set from the dialog, so it is null when
     * the number came from a loaded memo.
     */
    private String MemonoName;

    /**
     * Logged-in user from the base activity. It supplies the employee id and code for requests and
     * the names sent on confirm.
     */
    private Login user;
    /**
     * Login reply restored from preferences. Its company rows feed getMemoNoList and its company
     * info picks the default notice option in setView.
     */
    private CommandLogin commandLogin;
    /**
     * Loading dialog shared by all requests. Several requests may show it at once and any callback
     * may dismiss it.
     */
    private DialogProgressBar dialogLoading;

    /**
     * String forms of the thumbnail URIs, in the order the thumbnails were added. Its size drives
     * the counter and the five-image limit, and it is sent as "uriArrayList".
     */
    private ArrayList<String> images;
    private String memoFormatId;
    private String memoTypeId;
    private String preList;
    /**
     * Approver JSON {"to_emp":[{to_emp_com_id, to_emp_pos_initial}]}. "" means no approver has
     * been chosen, and it is reset to "" whenever the subject changes.
     */
    private String tojsonSend = "";
    private String ccJsonSend = "";
    private String bccJsonSend = "";
    private String pastJsonSend = "";

    /**
     * Label and code of the approved/disapproved option. The code is "1" for approved and "0" for
     * disapproved.
     */
    private String ToApproved;
    private String ToApprovedStatus;
    private ImageView ImageSearch;

    /**
     * Preferences file "memo_prefs", which holds the login JSON under the key "login".
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Selected prelist id. It is "0" for a typed subject and is passed to the approver and
     * employee requests.
     */
    private String preListId;
    /**
     * Name of the chosen memo type. clickInput rejects the form while it is "".
     */
    private String Type;
    /**
     * Uri objects parallel to images. The remove handler looks up a thumbnail's index here and
     * uses the same index into fileList, so the two lists must stay aligned.
     */
    private ArrayList<Uri> imageGallery;

    /**
     * Candidate employees for the concurred, CC and BCC pickers. After every load, index 0 is a
     * placeholder entry named "none" and the server entries follow. The adapters' position values
     * index into these lists.
     */
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    private ArrayList<DataEmployeeList> dateEmployeeListsCC;
    private ArrayList<DataEmployeeList> dateEmployeeListsBCC;

    /**
     * When true, a failed memo-number reply is logged without an alert. It is set while refetching
     * after a type change or a memo load.
     */
    private boolean isMemoNoFromType = false;
    /**
     * When true, a failed prelist reply is logged without an alert, for the same reason as
     * isMemoNoFromType.
     */
    private boolean isPrelistFromType = false;
    /**
     * True once a memo type is picked or a memo is loaded. Until then, the approver, memo-number
     * and prelist pickers show "please choose a memo type" instead of opening.
     */
    private boolean isSelectMemoType = false;
    /**
     * Request code of the gallery picker, matched in onActivityResult.
     */
    private int PICK_IMAGE_REQUEST = 1;

    private HorizontalScrollView horizontalScrollView;

    /**
     * Set just before leaving back to the favorites screen, so that onBackPressed calls the
     * platform back instead of showing the exit confirmation again.
     */
    private boolean isFromfavoritPage = false;
    /**
     * Set by the floating home button, so the exit confirmation goes home rather than to the
     * screen chosen by the mode flags.
     */
    private boolean isgoHome = false;
    /**
     * Label text of the selected notice option, sent as "ToTheRelevsnt".
     */
    private String ToTheRelevsnt;
    private RelativeLayout viewGetTo;

    private boolean checkPrelist = false;
    private boolean checkOther = false;
    /**
     * First entry of the loaded memo detail. setData reads every field from it.
     */
    private MemoDetail memoDetail;
    /**
     * Whole memo-detail reply, kept so setViewConcurred can fill the recipient rows once the BCC
     * employee list has arrived. It stays null on a committee form.
     */
    private CommandMemoDetail MemoDetail;

    /**
     * Guards against opening the gallery picker twice before a result comes back. It is cleared on
     * every onActivityResult call.
     */
    private boolean isAddFile = false;
    /**
     * Horizontal strip that holds one inflated thumbnail view per attachment.
     */
    private LinearLayout layoutimage;


    /**
     * The setup order matters. Views are bound before setUpView adds listeners. getUserData must
     * run before getIntentData, because every request reads user. createProgressDialog must also
     * run first, because the requests call dialogLoading.show().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_form);

        // Open the preferences and create the date formatters and the calendar before the views
        // are set up, because setUpView reads myCalendar for today's date.
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        sdfCalendar = new SimpleDateFormat("dd MMM yyyy");
        DateFormats = new SimpleDateFormat("dd MM yyyy");
        myCalendar = Calendar.getInstance();

        bindView();
        setUpView();
        setThemeColor();
        getUserData();
        createProgressDialog();
        getIntentData();
    }

    /**
     * Looks up every view and loads the two animations used for the home button. Nothing here
     * reads data; setUpView wires the listeners afterwards.
     */
    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        bntView = findViewById(R.id.btn_view);
        scrollView = findViewById(R.id.scrollviewnon);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);

        // scaleDown plays when the home button is hidden on a downward scroll, and scaleUp plays
        // when it is shown again.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);

        rootView = findViewById(R.id.activity_nonfinancial);

        viewGetTo = findViewById(R.id.rlto);

        txtdate = findViewById(R.id.text_date);
        txtFromName = findViewById(R.id.text_from_name);
        txtToTheRelevsnt = findViewById(R.id.text_totherelevsnt);
        txtTotherelevantrespectively = findViewById(R.id.text_Totherelevantrespectively);
        LinearTotheRelevantRespectively = findViewById(R.id.linear_Totherelevantrespectively);

        tvFYIYes = findViewById(R.id.text_fyi_yes);
        tvFYINo = findViewById(R.id.text_fyi_no);
        tvFYIApp = findViewById(R.id.text_fyi_app);
        textView_approved = findViewById(R.id.textView_approved);
        textView_disapproved = findViewById(R.id.textView_disapproved);

        tvNone = findViewById(R.id.text_none);
        tvConfiden = findViewById(R.id.text_confiden);
        tvUrgent = findViewById(R.id.text_urgent);


        imageTotheRelevsnt = findViewById(R.id.image_totherelevsnt);
        imageTotherelevantrespectively = findViewById(R.id.image_Totherelevantrespectively);
        imageFYIYes = findViewById(R.id.image_fyi_yes);
        imageFYINo = findViewById(R.id.image_fyi_no);
        imageFYIApp = findViewById(R.id.image_fyi_app);
        image_approved = findViewById(R.id.image_approved);
        image_disapproved = findViewById(R.id.image_disapproved);
        imageNone = findViewById(R.id.image_none);
        imageConfiden = findViewById(R.id.image_confiden);
        imageUrgent = findViewById(R.id.image_urgent);

        txtPrelist = findViewById(R.id.text_prelist);

        textFormat = findViewById(R.id.text_format);
        txtType = findViewById(R.id.text_type);
        txtDetailPrelist = findViewById(R.id.text_detail_prelist);

        imagePrelist = findViewById(R.id.image_prelist);
        imagePrelistSearch = findViewById(R.id.imagePrelistSearch);

        txtOther = findViewById(R.id.text_other);
        imageOther = findViewById(R.id.image_other);

        RelativeMemono = findViewById(R.id.relative_memono);
        txtMemono = findViewById(R.id.text_memono);
        LinearPrelist = findViewById(R.id.linear_prelist);
        LinearOther = findViewById(R.id.linear_other);

        RelativePrelist = findViewById(R.id.relative_prelist);
        rvFormat = findViewById(R.id.relat_format);
        RelativeType = findViewById(R.id.relat_type);

        ListPast = findViewById(R.id.list_past);
        ListCC = findViewById(R.id.list_cc_past);
        ListBCC = findViewById(R.id.list_bcc_past);
        // These lists are created here and created again in setUpView. The copies from setUpView
        // are the ones later code uses.
        dateListpast = new ArrayList<>();
        dateListCC = new ArrayList<>();
        dateListBCC = new ArrayList<>();

        bntAdd = findViewById(R.id.bnt_add);
        bntCCAdd = findViewById(R.id.bnt_cc_add);
        bntBCCAdd = findViewById(R.id.bnt_bcc_add);

        listviewpagerdate = new ArrayList<>();

        txtFilenumber = findViewById(R.id.text_filenumber);
        EditDetail = findViewById(R.id.edit_detail);

        edtDetailprelist = findViewById(R.id.edt_detailprelist);

        LinearConfrim = findViewById(R.id.linear_confrim);

        bntAddFile = findViewById(R.id.bnt_addfile);

        To = findViewById(R.id.autoCompleteTo);
        ImageSearch = findViewById(R.id.imagesearch);
        layoutimage = findViewById(R.id.thumbnails);
        horizontalScrollView = findViewById(R.id.ho);
    }

    /**
     * Registers this activity as the click listener for the form controls. It then shows today's
     * date and creates every working list, so later callbacks can append to them without null
     * checks.
     */
    private void setUpView() {
        btnBack.setOnClickListener(this);
        bntView.setOnClickListener(this);
        viewGetTo.setOnClickListener(this);
        To.setOnClickListener(this);
        // With focus disabled, tapping To fires onClick, and checkMemoType decides whether the
        // dropdown may open.
        To.setFocusable(false);


        RelativeMemono.setOnClickListener(this);
        LinearPrelist.setOnClickListener(this);
        LinearOther.setOnClickListener(this);
        RelativePrelist.setOnClickListener(this);
        imagePrelistSearch.setOnClickListener(this);

        rvFormat.setOnClickListener(this);
        RelativeType.setOnClickListener(this);
        LinearConfrim.setOnClickListener(this);
        bntAddFile.setOnClickListener(this);

        layoutimage.setOnClickListener(this);

        // The same instant is formatted twice: once for display on the form and once in the send
        // format kept in datetime.
        txtdate.setText(DateUtil.newInstanse().getDateFormatShow(myCalendar.getTime()));
        datetime = DateUtil.newInstanse().getDateFormatSent(myCalendar.getTime());


        bntAdd.setOnClickListener(this);
        bntCCAdd.setOnClickListener(this);
        bntBCCAdd.setOnClickListener(this);

        // All collections start empty. Committee mode relies on setView adding the first blank row
        // to each recipient section.
        images = new ArrayList<>();
        imageGallery = new ArrayList<>();
        fileList = new ArrayList<>();
        dateListpast = new ArrayList<>();
        dateListCC = new ArrayList<>();
        dateListBCC = new ArrayList<>();

        listMemoForm = new ArrayList<>();
        ListMemoTypeList = new ArrayList<>();
        ListMemoNoList = new ArrayList<>();
        ListPrelists = new ArrayList<>();

        dataEmployeePast = new ArrayList<>();
        dataEmployeeCC = new ArrayList<>();
        dataEmployeeBCC = new ArrayList<>();


        dateEmployeeLists = new ArrayList<>();
        dateEmployeeListsCC = new ArrayList<>();
        dateEmployeeListsBCC = new ArrayList<>();

        btnHome.setOnClickListener(this);
        ImageSearch.setOnClickListener(this);

        // Hides the home button when the content scrolls down and shows it when it scrolls up. The
        // visibility checks stop the animation from restarting on every scroll event in the same
        // direction.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    if (btnHome.getVisibility() == View.VISIBLE){
                        btnHome.startAnimation(scaleDown);
                        btnHome.setVisibility(View.GONE);
                    }
                } else if (scrollY < oldScrollY) {
                    if (btnHome.getVisibility() == View.GONE){
                        btnHome.startAnimation(scaleUp);
                        btnHome.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Initial state: the typed-subject box and the attachment strip are hidden and the counter
        // shows "0".
        edtDetailprelist.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);
        txtFilenumber.setText("0");

    }

    /**
     * The build-type check chooses one of two color palettes. Both branches style the same views:
     * status bar, back icon, FAB background, app bar and title.
     */
    private void setThemeColor() {

        if (isBuildTypeAis()) {
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
            setViewFabByAis(this, true);
        } else {
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColor.BACK);
            fabBg.setColorFilter(ThemeColor.FAB);
            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);
            setViewFabByAis(this, false);
        }
    }

    /**
     * Rebuilds commandLogin from the JSON stored at login, with nulls kept by serializeNulls. It
     * then takes the user object from the base activity; both are needed by every request.
     */
    private void getUserData() {
        String json = sharedPreferences.getString("login", "");
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(json, CommandLogin.class);
        user = getUserLogin();
    }

    /**
     * Picks the form mode from flags in the "data" bundle, checked in this order: isRevise,
     * isCopy, isDraftMemo, isFavorite, isCommittee. The first true flag wins. The first four load
     * the format list, type list and memo detail, and the detail reply drives setData. Committee
     * starts a new memo with id "0" and fills defaults synchronously through setView. If no flag
     * is set, nothing is loaded and bundle stays null.
     */
    private void getIntentData() {

        if (getIntent().getExtras().getBundle("data").getBoolean("isRevise")){
            bundle = getIntent().getExtras().getBundle("data");

            FormId = bundle.getString("memoForm");
            // Copy the source memo id under the key "MemonoID" for the next screens; the revise,
            // copy and draft modes all do this.
            bundle.putString("MemonoID", bundle.getString("memoId"));
            bundle.putBoolean("isRevise", true);

            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList();
            getMemoDetail(memoId);
        }else if (getIntent().getExtras().getBundle("data").getBoolean("isCopy")){
            bundle = getIntent().getExtras().getBundle("data");

            FormId = bundle.getString("memoForm");
            bundle.putString("MemonoID", bundle.getString("memoId"));

            memoId = bundle.getString("memoId");
            bundle.putBoolean("isCopy",true);
            getForm();
            getMemoTypeList();
            getMemoDetail(memoId);
        }else if (getIntent().getExtras().getBundle("data").getBoolean("isDraftMemo")) {
            bundle = getIntent().getExtras().getBundle("data");

            FormId = bundle.getString("memoForm");
            bundle.putString("MemonoID", bundle.getString("memoId"));
            bundle.putBoolean("isDraftMemo",true);

            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList();
            getMemoDetail(memoId);
        }else  if (getIntent().getExtras().getBundle("data").getBoolean("isFavorite")) {
            bundle = getIntent().getExtras().getBundle("data");

            FormId = bundle.getString("memoForm");
            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList();
            getMemoDetail(memoId);
        }else  if (getIntent().getExtras().getBundle("data").getBoolean("isCommittee")){
            bundle = getIntent().getExtras().getBundle("data");

            FormId = bundle.getString("memoForm");
            bundle.putBoolean("isCommittee",true);
            // A committee form is a new memo, so its id is "0" rather than an existing one. Its
            // employee list is requested with the current preListId before setView resets the
            // fields.
            memoId = "0";
            getForm();
            getMemoTypeList();
            getEmployeeList(preListId);

            setView();

        }

    }

    /**
     * Fetches the form list with show_form_format "1" and appends it to listMemoForm. It then
     * selects the entry whose id equals FormId, setting memoFormatId and the format label; if
     * several entries match, the last one wins. The timeout of 600000 ms is ten minutes.
     */
    private void getForm() {
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_FORM_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("show_form_format", "1")
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {

                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandMemoFrom commandMemoForm = gson.fromJson(result, CommandMemoFrom.class);

                            // Every request here treats a reply as successful only when its
                            // "command" echoes the command that was sent; any other reply shows
                            // the server message.
                            if (commandMemoForm.getCommand().equals(HttpRequest.GET_FORM_LIST)) {
                                listMemoForm.addAll(commandMemoForm.getData());

                                for (int i = 0; i < listMemoForm.size(); i++) {
                                    if (listMemoForm.get(i).getMemoIdPk().equals(FormId)) {
                                        memoFormatId = listMemoForm.get(i).getMemoIdPk();
                                        textFormat.setText(listMemoForm.get(i).getMemoFormName());
                                    }
                                }

                                // An app log line is written as "<command>:" plus the success or
                                // error marker, tagged with this activity and the configured user
                                // name.
                                setAppLog(commandMemoForm.getCommand() + ":" + Configs.Success, RequestFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandMemoForm.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(commandMemoForm.getCommand() + ":" + Configs.Error, RequestFormActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Dismisses the shared loading dialog on success and on failure. getForm
                        // never shows it itself; it is shown by getMemoTypeList, which starts
                        // right after this request.
                        dialogLoading.dismiss();

                    }

                });

    }

    /**
     * Shows the loading dialog and appends the memo types for FormId to ListMemoTypeList, which
     * backs showDialogType. A failed reply is only logged. This callback does not dismiss the
     * dialog, so it closes when another request's callback dismisses it.
     */
    private void getMemoTypeList() {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_TYPE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("form_id", FormId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandMemoTypeList commandMemoTypeList = gson.fromJson(result, CommandMemoTypeList.class);
                            if (commandMemoTypeList.getCommand().equals(HttpRequest.GET_MEMO_TYPE_LIST)) {

                                ListMemoTypeList.addAll(commandMemoTypeList.getData());

                                setAppLog(commandMemoTypeList.getCommand() + ":" + Configs.Success, RequestFormActivity.this.toString(), Configs.USERNAME);

                            } else {
                                setAppLog(commandMemoTypeList.getCommand() + ":" + Configs.Error, RequestFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }

                    }
                });
    }

    /**
     * Loads the approvers for the chosen memo type and subject id, and installs them as the
     * dropdown of To. It is called again whenever the subject changes, and each reply replaces the
     * adapter, the text watcher and the item listener.
     */
    private void getApproveList(String preliId) {

        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_APPROVE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_type_id", memoTypeId)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("prelist_id", preliId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandApproveList commandApproveList = gson.fromJson(result, CommandApproveList.class);
                            if (commandApproveList.getCommand().equals(HttpRequest.GET_APPROVE_LIST)) {
                                final ArrayList<DataApproveList> dataApproveLists = new ArrayList<>();
                                dataApproveLists.addAll(commandApproveList.getData());

                                // A new adapter on the field replaces the old one, so
                                // checkMemoType sees that approvers are available.
                                itemApprocveList = new ItemApprocveList(RequestFormActivity.this, R.layout.itemdialogmemolist, dataApproveLists);
                                To.setAdapter(itemApprocveList);

                                // Removing the old watcher before adding a new one keeps a single
                                // filter-driving watcher attached to To.
                                To.setFocusable(false);
                                if (toTextWatcher != null) {
                                    To.removeTextChangedListener(toTextWatcher);
                                }
                                toTextWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        // Typing in To filters the dropdown through the adapter's
                                        // filter, using the text as it was before the edit.
                                        itemApprocveList.getFilter().filter(s);
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                };
                                To.addTextChangedListener(toTextWatcher);
                                // Picking an approver shows the name and builds
                                // {"to_emp":[{to_emp_com_id, to_emp_pos_initial}]}. The JSON is
                                // saved both in the bundle and in tojsonSend; a non-empty
                                // tojsonSend is what clickInput checks for an approver.
                                To.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        To.setText(dataApproveLists.get(position).getEmpName());
                                        JSONObject jsonObject = new JSONObject();
                                        JSONArray jsonArray = new JSONArray();
                                        try {
                                            JSONObject jsonObject2 = new JSONObject();
                                            jsonObject2.put("to_emp_com_id", dataApproveLists.get(position).getEmpComId());
                                            jsonObject2.put("to_emp_pos_initial", dataApproveLists.get(position).getEmpPosInitial());
                                            jsonArray.put(jsonObject2);
                                            jsonObject.put("to_emp", jsonArray);
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                        bundle.putString("TojsonSend", jsonObject.toString());
                                        tojsonSend = jsonObject.toString();
                                    }
                                });
                                setAppLog(commandApproveList.getCommand() + ":" + Configs.Success, RequestFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // On a failed reply, a local empty adapter clears the dropdown's
                                // suggestions; the itemApprocveList field keeps its previous
                                // value.
                                final ArrayList<DataApproveList> dataApproveLists = new ArrayList<>();
                                ItemApprocveList itemApprocveList = new ItemApprocveList(RequestFormActivity.this, R.layout.itemdialogmemolist, dataApproveLists);
                                To.setAdapter(itemApprocveList);
                                setAppLog(commandApproveList.getCommand() + ":" + Configs.Error, RequestFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        // Dismisses the loading dialog whether or not the request itself failed.
                        dialogLoading.dismiss();
                    }

                });
    }

    /**
     * Loads the concurred-employee candidates for a subject id and the current form, then chains
     * to the CC and BCC loads. The first load only fills the candidate list. Later loads also
     * clear the chosen concurred rows and add one fresh blank row, because the earlier picks
     * belonged to the old candidate list.
     */
    private void getEmployeeList(String preLi) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", preLi)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "concurred")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {

                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandEmployeeList commandViewEmployeeList = gson.fromJson(result, CommandEmployeeList.class);

                            if (commandViewEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {

                                // Example: on the first call the list is empty, so it becomes
                                // ["none", e1..eN] and the rows are left alone. When a different
                                // subject is picked, the list is rebuilt the same way,
                                // dateListpast and dataEmployeePast are emptied, and setBntAdd
                                // adds a single blank row.
                                if (dateEmployeeLists.size() == 0) {
                                    DataEmployeeList dataEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeLists.add(dataEmployeeList);
                                    dateEmployeeLists.addAll(commandViewEmployeeList.getData());
                                    getEmployeeListCC(preLi);
                                } else if (dateEmployeeLists.size() != 0) {

                                    dateEmployeeLists.clear();
                                    DataEmployeeList dataEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeLists.add(dataEmployeeList);
                                    dateEmployeeLists.addAll(commandViewEmployeeList.getData());
                                    dateListpast.clear();
                                    dataEmployeePast.clear();
                                    getEmployeeListCC(preLi);
                                    setBntAdd();
                                }

                                setAppLog(commandViewEmployeeList.getCommand() + ":" + Configs.Success, RequestFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(commandViewEmployeeList.getCommand() + ":" + Configs.Error, RequestFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }

                });
    }

    /**
     * Same as getEmployeeList but with user_type "cc". It rebuilds dateEmployeeListsCC with the
     * "none" placeholder at index 0 and chains to the BCC load. On a reload it also clears the CC
     * rows and adds one blank row.
     */
    private void getEmployeeListCC(String preLi) {
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", preLi)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "cc")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {

                            Log.e(HttpRequest.GET_EMPLOYEE_LIST + ">>>", result);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandEmployeeList commandViewEmployeeList = gson.fromJson(result, CommandEmployeeList.class);

                            if (commandViewEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {

                                if (dateEmployeeListsCC.size() == 0) {
                                    DataEmployeeList dataEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeListsCC.add(dataEmployeeList);
                                    dateEmployeeListsCC.addAll(commandViewEmployeeList.getData());
                                    getEmployeeListBCC(preLi);
                                } else if (dateEmployeeListsCC.size() != 0) {
                                    dateEmployeeListsCC.clear();
                                    DataEmployeeList dataEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeListsCC.add(dataEmployeeList);
                                    dateEmployeeListsCC.addAll(commandViewEmployeeList.getData());
                                    dateListCC.clear();
                                    dataEmployeeCC.clear();
                                    getEmployeeListBCC(preLi);
                                    setBntCCAdd();
                                }
                                setAppLog(commandViewEmployeeList.getCommand() + ":" + Configs.Success, RequestFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(commandViewEmployeeList.getCommand() + ":" + Configs.Error, RequestFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        // Dismisses the loading dialog shown by getEmployeeList, whose own
                        // callback does not dismiss it.
                        dialogLoading.dismiss();

                    }

                });
    }

    /**
     * Loads the BCC candidates with the same parameters as the CC request. On the first load,
     * outside committee mode, it fills all three recipient sections from the stored memo detail.
     * This is the last request in the chain, so the candidate lists the row adapters need are in
     * place by then. On a reload it clears the BCC rows and adds one blank row.
     */
    private void getEmployeeListBCC(String preLi) {
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", preLi)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "cc")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {

                            Log.e(HttpRequest.GET_EMPLOYEE_LIST + ">>>", result);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandEmployeeList commandViewEmployeeList = gson.fromJson(result, CommandEmployeeList.class);

                            if (commandViewEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {

                                if (dateEmployeeListsBCC.size() == 0) {
                                    DataEmployeeList dataEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeListsBCC.add(dataEmployeeList);
                                    dateEmployeeListsBCC.addAll(commandViewEmployeeList.getData());
                                    // setViewConcurred runs only on this first load. A committee
                                    // form has no stored detail, and its blank rows come from
                                    // setView instead.
                                    if (!bundle.getBoolean("isCommittee")){
                                        setViewConcurred(MemoDetail);
                                    }
                                } else if (dateEmployeeListsBCC.size() != 0) {
                                    dateEmployeeListsBCC.clear();
                                    DataEmployeeList dataEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeListsBCC.add(dataEmployeeList);
                                    dateEmployeeListsBCC.addAll(commandViewEmployeeList.getData());
                                    dateListBCC.clear();
                                    dataEmployeeBCC.clear();
                                    setBntBCCAdd();
                                }
                                setAppLog(commandViewEmployeeList.getCommand() + ":" + Configs.Success, RequestFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(commandViewEmployeeList.getCommand() + ":" + Configs.Error, RequestFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        dialogLoading.dismiss();

                    }

                });
    }

    /**
     * Appends the prelist entries for a memo type to ListPrelists, which backs showDialogprelist.
     * A failed reply shows the server message only when isPrelistFromType is false; refetches
     * after a type change or a memo load fail silently.
     */
    private void getPreList(String typeId) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_PRELIST_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_type_id", typeId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandPrelistList commandPrelistList = gson.fromJson(result, CommandPrelistList.class);
                            if (commandPrelistList.getCommand().equals(HttpRequest.GET_PRELIST_LIST)) {

                                ListPrelists.addAll(commandPrelistList.getData());
                                setAppLog(commandPrelistList.getCommand() + ":" + Configs.Success, RequestFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                if (!isPrelistFromType) {
                                    showAlertDialog(commandPrelistList.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                    isPrelistFromType = false;
                                }
                                setAppLog(commandPrelistList.getCommand() + ":" + Configs.Error, RequestFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }


                });
    }


    /**
     * Requests memo numbers for the memo type once for every company row in the login data whose
     * company id equals the configured one. Each request sends that row's division, department and
     * section ids. All replies are appended to ListMemoNoList; with two matching rows, both rows'
     * numbers appear in the dialog.
     */
    private void getMemoNoList(String memoId) {
        for (int i = 0; i < commandLogin.getCompany().size(); i++) {
            if (commandLogin.getCompany().get(i).getCompanyIDPk().equals(Configs.COMPANY_ID)) {

                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.GET_MEMO_NO_LIST)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("memo_type_id", memoId)
                        .setMultipartParameter("division_id", commandLogin.getCompany().get(i).getDvIdPk())
                        .setMultipartParameter("department_id", commandLogin.getCompany().get(i).getDp_id_pk())
                        .setMultipartParameter("section_id", commandLogin.getCompany().get(i).getSt_id_pk())
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {

                                if (e == null) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    CommandMemoNoList commandMemoNoList = gson.fromJson(result, CommandMemoNoList.class);
                                    if (commandMemoNoList.getCommand().equals(HttpRequest.GET_MEMO_NO_LIST)) {

                                        ListMemoNoList.addAll(commandMemoNoList.getData());
                                        setAppLog(commandMemoNoList.getCommand() + ":" + Configs.Success, RequestFormActivity.this.toString(), Configs.USERNAME);

                                    } else {

                                        if (!isMemoNoFromType) {
                                            showAlertDialog(commandMemoNoList.getMessage(), 0, new OnDialogDismissListener() {
                                                @Override
                                                public void onDismiss() {
                                                }
                                            });
                                            isMemoNoFromType = false;
                                        }
                                        setAppLog(commandMemoNoList.getCommand() + ":" + Configs.Error, RequestFormActivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                // Dismisses the loading dialog after each reply.
                                dialogLoading.dismiss();
                            }
                        });
            }
        }

    }

    /**
     * Loads one memo by id for the current employee code. The reply is parsed twice: the local
     * copy drives setData, and the field MemoDetail is kept for setViewConcurred, which runs later
     * from the BCC callback. On success the first data entry becomes memoDetail and setData fills
     * the form.
     */
    private void getMemoDetail(String id) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_DETAIL_NEW)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", id)
                .setMultipartParameter("employee_code", user.getEmpComId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {


                        if (e == null) {
                            Log.e(HttpRequest.GET_MEMO_DETAIL_NEW + ">>>", result);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandMemoDetail memoDetail = gson.fromJson(result, CommandMemoDetail.class);
                            MemoDetail = gson.fromJson(result, CommandMemoDetail.class);
                            if (memoDetail.getCommand().equals(HttpRequest.GET_MEMO_DETAIL_NEW)) {

                                // Only the first entry of the reply's data list is used; the form
                                // edits a single memo.
                                RequestFormActivity.this.memoDetail = memoDetail.getData().get(0);

                                setData(memoDetail);
                                setAppLog(memoDetail.getCommand() + ":" + Configs.Success, RequestFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(memoDetail.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(memoDetail.getCommand() + ":" + Configs.Error, RequestFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Committee defaults: empty type, memo number and subject, memoBudget "yes", memoAmount "0",
     * revise "0", and the user's name as sender. Each recipient section gets one blank row.
     */
    private void setView() {

        Memono = "";
        memoNoId = "";
        Type = "";
        preListId = "";
        preList = "";
        memoBudget = "yes";
        memoAmount = "0";
        revise = "0";
        txtFromName.setText(user.getEmpName());
        txtMemono.setText(Memono);
        txtDetailPrelist.setText("");
        txtType.setText(Type);
        txtFilenumber.setText("0");

        setBntAdd();
        setBntCCAdd();
        setBntBCCAdd();

        // The company setting picks the default notice option: "1" selects respectively, any other
        // value selects relevant.
        if (commandLogin.getCompanyInfo().getComMemoNoti().equals("1")){
            setLinearTotheRelevantRespectively();
        }else {
            setLinearToTheRelevsnt();
        }

        // Defaults are approved, FYI app and no urgency. setLinearPrelist also clears the approver
        // and reloads the approver and employee lists.
        setLinearApproved();
        setLinearFYIApp();
        setLinearPrelist();
        setLinearNone();
    }

    /**
     * Copies a loaded memo into the form and state fields, selects the radio options, reloads the
     * lists that depend on the memo type and subject, and applies the mode-specific parts. At the
     * end it writes the To and type JSON and the scalar keys into bundle, and dismisses the
     * loading dialog.
     */
    private void setData(CommandMemoDetail memoDetail) {
        if (getIntent().getExtras().getBundle("data").getBoolean("isRevise")) {
            TextView appbar_title = (TextView) findViewById(R.id.appbar_title);
        }

        revise = this.memoDetail.getMemoRevise();
        memoId = this.memoDetail.getMemoId();
        memoBudget = this.memoDetail.getMemoBudget();
        memoAmount = this.memoDetail.getMemoAmount();
        memoTypeId = this.memoDetail.getMemoTypeId();
        memoFormatId = this.memoDetail.getmemoFormFormatid();
        textFormat.setText(this.memoDetail.getmemoFormFormatName());

        // A loaded memo already has a type, so failed memo-number and prelist refetches stay
        // silent, and the approver dropdown is allowed to open.
        isMemoNoFromType = true;
        isPrelistFromType = true;
        isSelectMemoType = true;

        txtdate.setText(this.memoDetail.getCreateDate());
        format = this.memoDetail.getcreatedDateFormat();
        txtFromName.setText(this.memoDetail.getFromEmpName());

        // Notice type "2" selects relevant and approved; any other value selects respectively and
        // disapproved.
        if (this.memoDetail.getMemoNoticeType().equals("2")) {
            setLinearToTheRelevsnt();
            ToTheRelevsntStatus = "2";

            setLinearApproved();
            ToApprovedStatus = "1";
        } else {
            setLinearTotheRelevantRespectively();
            ToTheRelevsntStatus = "1";

            setLinearDisApproved();
            ToApprovedStatus = "0";
        }
        // Status ids "10" to "13" select FYI yes and urgent, "14" to "17" select FYI no and
        // confidential, and any other id selects app and none. FYI yes and no also force the
        // relevant notice option. Example: notice "1" with status "12" first selects respectively,
        // then setLinearFYIYes switches to relevant, so ToTheRelevsntStatus ends as "2".
        if (this.memoDetail.getMemoStatusId().equalsIgnoreCase("10") ||
                this.memoDetail.getMemoStatusId().equalsIgnoreCase("11") ||
                this.memoDetail.getMemoStatusId().equalsIgnoreCase("12") ||
                this.memoDetail.getMemoStatusId().equalsIgnoreCase("13")) {
            setLinearFYIYes();
            setLinearUrgent();
        } else if (this.memoDetail.getMemoStatusId().equalsIgnoreCase("14") ||
                this.memoDetail.getMemoStatusId().equalsIgnoreCase("15") ||
                this.memoDetail.getMemoStatusId().equalsIgnoreCase("16") ||
                this.memoDetail.getMemoStatusId().equalsIgnoreCase("17")) {
            setLinearFYINo();
            setLinearConfiden();
        } else {
            setLinearFYIApp();
            setLinearNone();
        }

        // A prelist id of "0" means the subject was typed. The subject goes into the editable box
        // before setLinearOther runs, and setLinearOther does not clear that box, so the text
        // stays. Any other id shows the subject as the chosen prelist text.
        if (this.memoDetail.getpreListId().equals("0")) {
            imagePrelistSearch.setVisibility(View.GONE);
            edtDetailprelist.setVisibility(View.VISIBLE);
            edtDetailprelist.setText(this.memoDetail.getMemoSubject());
            preList = this.memoDetail.getMemoSubject();
            checkOther = true;
            preListId = this.memoDetail.getPreListId();
            setLinearOther();
        } else {
            preList = this.memoDetail.getMemoSubject();
            preListId = this.memoDetail.getPreListId();
            // The format "%.40s%.3s" with an empty second argument keeps at most the first 40
            // characters of the subject. For example, a 55-character subject shows its first 40.
            txtDetailPrelist.setText(String.format("%.40s%.3s", this.memoDetail.getMemoSubject(), ""));
            setLinearPrelist();
        }
        // Reload the approvers for the memo's subject, and the prelist and memo-number lists for
        // its type, so that the dialogs offer the matching choices.
        getApproveList(preListId);
        getPreList(this.memoDetail.getMemoTypeId());
        getMemoNoList(this.memoDetail.getMemoTypeId());
        // Revise mode sends revise "1" and locks the type and memo-number pickers. It keeps the
        // existing memo number and rebuilds a thumbnail for each stored attachment from its thumb
        // path.
        if (bundle.getBoolean("isRevise",false)) {
            revise = "1";
            txtType.setText(String.format("%.40s%.3s", this.memoDetail.getMemoTypeName(), ""));
            Type = this.memoDetail.getMemoTypeName();
            memoNoId = memoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if (this.memoDetail.getMemoId() == null) {
                Memono = "";
                txtMemono.setText(Memono);
            }else {
                Memono = this.memoDetail.getMemoNo();
                txtMemono.setText(Memono);
            }
            RelativeType.setEnabled(false);
            RelativeMemono.setEnabled(false);
            preList = this.memoDetail.getMemoSubject();
            txtDetailPrelist.setText(String.format("%.40s%.3s", this.memoDetail.getMemoSubject(), ""));

            if (memoDetail.getAttachfile().size() != 0) {
                fileList = memoDetail.getAttachfile();

                for (int i = 0; i < fileList.size(); i++) {

                    addViewFile(Uri.parse(fileList.get(i).getThumbPath()), fileList);
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                txtFilenumber.setText("0");
            }

        }else if (bundle.getBoolean("isDraftMemo",false)){
            txtType.setText(String.format("%.40s%.3s", this.memoDetail.getMemoTypeName(), ""));
            Type = this.memoDetail.getMemoTypeName();
            memoNoId = memoDetail.getMemoNoInfo().get(0).getmemoNoId();

            if (memoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                txtMemono.setText(Memono);
            }else {
                Memono = memoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                txtMemono.setText(Memono);
            }
            preList = this.memoDetail.getMemoSubject();
            txtDetailPrelist.setText(String.format("%.40s%.3s", this.memoDetail.getMemoSubject(), ""));

            if (memoDetail.getAttachfile().size() != 0) {
                fileList = memoDetail.getAttachfile();

                for (int i = 0; i < fileList.size(); i++) {

                    addViewFile(Uri.parse(fileList.get(i).getThumbPath()), fileList);
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                txtFilenumber.setText("0");
            }
        }else if (bundle.getBoolean("isFavorite",false)) {
            txtType.setText(String.format("%.40s%.3s", this.memoDetail.getMemoTypeName(), ""));
            Type = this.memoDetail.getMemoTypeName();
            memoNoId = memoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if (memoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                txtMemono.setText(Memono);
            }else {
                Memono = memoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                txtMemono.setText(Memono);
            }
            preList = this.memoDetail.getMemoSubject();
            txtDetailPrelist.setText(String.format("%.40s%.3s", this.memoDetail.getMemoSubject(), ""));

            if (memoDetail.getAttachfile().size() != 0) {
                fileList = memoDetail.getAttachfile();

                for (int i = 0; i < fileList.size(); i++) {
                    Uri.parse(fileList.get(i).getThumbPath());
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                txtFilenumber.setText("0");
            }
        }else if (bundle.getBoolean("isCopy",false)){
            Type = this.memoDetail.getMemoTypeName();
            txtType.setText(String.format("%.40s%.3s", this.memoDetail.getMemoTypeName(), ""));
            memoNoId = memoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if (memoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                txtMemono.setText(Memono);
            }else {
                Memono = memoDetail.getMemoNoInfo().get(0).getmemoNoKey();

                txtMemono.setText(Memono);
            }
            preList = this.memoDetail.getMemoSubject();
            txtDetailPrelist.setText(String.format("%.40s%.3s", this.memoDetail.getMemoSubject(), ""));
            if (memoDetail.getAttachfile().size() != 0) {
                fileList = memoDetail.getAttachfile();

                for (int i = 0; i < fileList.size(); i++) {
                    Uri.parse(fileList.get(i).getPath());

                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                txtFilenumber.setText("0");
            }
        }

        // Pre-select the memo's first To employee and build the same to_emp JSON that a dropdown
        // pick builds, so clickInput treats the approver as chosen.
        To.setText(memoDetail.getToEmp().get(0).getEmpName());
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("to_emp_com_id", memoDetail.getToEmp().get(0).getEmpComId());
            jsonObject2.put("to_emp_pos_initial", memoDetail.getToEmp().get(0).getEmpPosInitial());
            jsonArray.put(jsonObject2);
            jsonObject.put("to_emp", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("TojsonSend", jsonObject.toString());
        tojsonSend = jsonObject.toString();

        // The memo detail is stored as HTML. API 24 and later use the flagged fromHtml overload;
        // older releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            EditDetail.setText(Html.fromHtml(this.memoDetail.getMemoDetail(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            EditDetail.setText(Html.fromHtml(this.memoDetail.getMemoDetail()));
        }

        bundle.putString("FormId", FormId);
        bundle.putString("memoId", memoId);
        bundle.putString("memoBudget", this.memoDetail.getMemoBudget());
        bundle.putString("memoAmount", this.memoDetail.getMemoAmount());
        bundle.putString("revise", this.memoDetail.getMemoRevise());
        bundle.putString("TypejsonSend", bundle.getString("TypejsonSend"));
        bundle.putString("Deparment", user.getEmpPosition());
        // The notice key gets the memo's advance form id here. conFirmView later overwrites it
        // with ToTheRelevsntStatus.
        bundle.putString("ToTheRelevsntStatus", this.memoDetail.getAdvanceFormId());
        bundle.putString("PrelistStatus", this.memoDetail.getpreListId());
        bundle.putString("EmployeePast", bundle.getString("EmployeePast"));
        bundle.putString("EmployeeCC", bundle.getString("EmployeeCC"));

        // Type JSON in the same shape showDialogType builds, so the send screen reads it the same
        // way in every mode.
        JSONObject jsonObject1 = new JSONObject();
        JSONArray jsonArray1 = new JSONArray();
        try {
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("memo_type_id", this.memoDetail.getMemoTypeId());
            jsonObject2.put("memo_type_name", this.memoDetail.getMemoTypeName());
            jsonArray1.put(jsonObject2);
            jsonObject1.put("memo_type", jsonArray1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("TypejsonSend", jsonObject1.toString());
        typeJsonSend = jsonObject1.toString();
        dialogLoading.dismiss();
    }

    /**
     * Fills the concurred, CC and BCC rows from a loaded memo and puts their JSON into bundle. A
     * null detail leaves all three sections unchanged. An entry counts as valid when its company
     * id is non-empty and its name is non-null.
     */
    private void setViewConcurred(CommandMemoDetail memoDetail) {
        Boolean x = false;
        int i;

        if (memoDetail != null) {
            List<ConcurredEmp> concurredEmp = memoDetail.getConcurredEmp();
            if (concurredEmp.size() != 0) {
                JSONObject concurredJsonSendobj = new JSONObject();
                JSONArray concurredJsonSendarry = new JSONArray();
                // Each valid concurred entry adds a row. A group "0" entry shows the person's name
                // and a group "1" entry shows the group name, and a record with its index as a
                // string goes to dataEmployeePast. All entries are appended to one shared JSON
                // array, so the final "EmployeePast" lists every entry. Example: two valid entries
                // give two rows and two objects.
                for (i = 0; i < concurredEmp.size(); i++) {
                    if (!concurredEmp.get(i).getEmpComId().equals("") && concurredEmp.get(i).getEmpName() != null) {
                        if (concurredEmp.get(i).getGroup().equals("0")) {
                            dateListpast.add(concurredEmp.get(i).getEmpName());

                        } else if (concurredEmp.get(i).getGroup().equals("1")) {
                            dateListpast.add(concurredEmp.get(i).getGroup_name());
                        }
                        datePast = new DataPast(concurredEmp.get(i).getEmpComId(),
                                concurredEmp.get(i).getEmpName(),
                                concurredEmp.get(i).getEmpPosInitial(),
                                String.valueOf(i),
                                concurredEmp.get(i).getGroup(),
                                concurredEmp.get(i).getGroup_id());
                        dataEmployeePast.add(datePast);
                        try {
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("concurred_emp_com_id", concurredEmp.get(i).getEmpComId().toString());
                            jsonObject2.put("concurred_emp_pos_initial", concurredEmp.get(i).getEmpPosInitial().toString());
                            jsonObject2.put("group", concurredEmp.get(i).getGroup().toString());
                            jsonObject2.put("group_id", concurredEmp.get(i).getGroup_id().toString());
                            concurredJsonSendarry.put(jsonObject2);
                            concurredJsonSendobj.put("concurred_emp", concurredJsonSendarry);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeePast", concurredJsonSendobj.toString());
                        pastJsonSend = concurredJsonSendobj.toString();
                        // The adapter is rebuilt and the list re-measured after every entry, so
                        // the last iteration leaves an adapter over all rows.
                        itemListPast = new ItemListPastAdpater(this, dateListpast, dateEmployeeLists, x);
                        itemListPast.setOnClicklinearClickRemove(this);
                        itemListPast.setTextPast(this);
                        ListPast.setAdapter(itemListPast);
                        setListViewHeightBasedOnChildren(ListPast);
                    } else {
                        try {
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("concurred_emp_com_id", "");
                            jsonObject2.put("concurred_emp_pos_initial", "");
                            jsonObject2.put("group", "");
                            jsonObject2.put("group_id", "");
                            concurredJsonSendarry.put(jsonObject2);
                            concurredJsonSendobj.put("concurred_emp", concurredJsonSendarry);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeePast", concurredJsonSendobj.toString());
                        pastJsonSend = concurredJsonSendobj.toString();

                        dateListpast.add("");
                        datePast = new DataPast("",
                                "",
                                "",
                                "",
                                "",
                                "");

                        dataEmployeePast.add(datePast);

                        itemListPast = new ItemListPastAdpater(this, dateListpast, dateEmployeeLists, x);
                        itemListPast.setOnClicklinearClickRemove(this);
                        itemListPast.setTextPast(this);
                        ListPast.setAdapter(itemListPast);
                        setListViewHeightBasedOnChildren(ListPast);
                    }

                }
            } else {
                JSONObject concurredJsonSendobj = new JSONObject();
                JSONArray concurredJsonSendarry = new JSONArray();
                try {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("concurred_emp_com_id", "");
                    jsonObject2.put("concurred_emp_pos_initial", "");
                    jsonObject2.put("group", "");
                    jsonObject2.put("group_id", "");
                    concurredJsonSendarry.put(jsonObject2);
                    concurredJsonSendobj.put("concurred_emp", concurredJsonSendarry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("EmployeePast", concurredJsonSendobj.toString());
                pastJsonSend = concurredJsonSendobj.toString();

                dateListpast.add("");
                datePast = new DataPast("",
                        "",
                        "",
                        "",
                        "",
                        "");

                dataEmployeePast.add(datePast);

                itemListPast = new ItemListPastAdpater(this, dateListpast, dateEmployeeLists, x);
                itemListPast.setOnClicklinearClickRemove(this);
                itemListPast.setTextPast(this);
                ListPast.setAdapter(itemListPast);
                setListViewHeightBasedOnChildren(ListPast);
            }

            List<BCCEmp> ccEmp = memoDetail.getCcEmp();

            if (ccEmp.size() != 0) {
                // CC entries are handled like concurred ones, but invalid entries are skipped
                // without a row. A fresh JSON object is built for each valid entry, so
                // "EmployeeCC" holds only the latest one until conFirmView rebuilds it from
                // dataEmployeeCC.
                for (i = 0; i < ccEmp.size(); i++) {

                    if (!ccEmp.get(i).getEmpComId().equals("") && ccEmp.get(i).getEmpName() != null) {
                        dateListCC.add(ccEmp.get(i).getEmpName());

                        dataConCurred = new DataConCurred(ccEmp.get(i).getEmpComId(),
                                ccEmp.get(i).getEmpName(),
                                ccEmp.get(i).getEmpPosInitial(),
                                String.valueOf(i),
                                ccEmp.get(i).getGroup(),
                                ccEmp.get(i).getGroup_id());

                        dataEmployeeCC.add(dataConCurred);

                        JSONObject concurredJsonSendobj = new JSONObject();
                        JSONArray concurredJsonSendarry = new JSONArray();
                        try {
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("cc_emp_com_id", ccEmp.get(i).getEmpComId().toString());
                            jsonObject2.put("cc_emp_pos_initial", ccEmp.get(i).getEmpPosInitial().toString());
                            jsonObject2.put("group", String.valueOf(ccEmp.get(i).getGroup()));
                            jsonObject2.put("group_id", String.valueOf(ccEmp.get(i).getGroup_id()));
                            concurredJsonSendarry.put(jsonObject2);
                            concurredJsonSendobj.put("cc_emp", concurredJsonSendarry);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeeCC", concurredJsonSendobj.toString());
                        ccJsonSend = concurredJsonSendobj.toString();
                    }
                    itemListCC = new ItemListCCAdpater(this, dateListCC, dateEmployeeListsCC);
                    itemListCC.setOnClicklinearClickCCRemove(this);
                    itemListCC.setTextCC(this);
                    ListCC.setAdapter(itemListCC);
                    setListViewHeightBasedOnChildren(ListCC);

                }
            } else {
                JSONObject concurredJsonSendobj = new JSONObject();
                JSONArray concurredJsonSendarry = new JSONArray();
                try {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("cc_emp_com_id", "");
                    jsonObject2.put("cc_emp_pos_initial", "");
                    jsonObject2.put("group", "");
                    jsonObject2.put("group_id", "");
                    concurredJsonSendarry.put(jsonObject2);
                    concurredJsonSendobj.put("cc_emp", concurredJsonSendarry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                bundle.putString("EmployeeCC", concurredJsonSendobj.toString());

                dateListCC.add("");
                dataConCurred = new DataConCurred("",
                        "",
                        "",
                        "",
                        "",
                        "");
                dataEmployeeCC.add(dataConCurred);

                itemListCC = new ItemListCCAdpater(this, dateListCC, dateEmployeeListsCC);
                itemListCC.setOnClicklinearClickCCRemove(this);
                itemListCC.setTextCC(this);
                ListCC.setAdapter(itemListCC);
                setListViewHeightBasedOnChildren(ListCC);
            }
        }

        if (memoDetail == null) {
            return;
        }
        List<BCCEmp> bccEmp = memoDetail.getBccEmp();

        // BCC entries follow the CC rules: invalid entries add no row, and "EmployeeBCC" holds the
        // latest valid entry until conFirmView rebuilds it.
        if (bccEmp.size() != 0) {
            for (i = 0; i < bccEmp.size(); i++) {
                if (!bccEmp.get(i).getEmpComId().equals("") && bccEmp.get(i).getEmpName() != null) {
                    dateListBCC.add(bccEmp.get(i).getEmpName());

                    dataConCurred = new DataConCurred(bccEmp.get(i).getEmpComId(),
                            bccEmp.get(i).getEmpName(),
                            bccEmp.get(i).getEmpPosInitial(),
                            String.valueOf(i),
                            bccEmp.get(i).getGroup(),
                            bccEmp.get(i).getGroup_id());

                    dataEmployeeBCC.add(dataConCurred);

                    JSONObject concurredJsonSendobj = new JSONObject();
                    JSONArray concurredJsonSendarry = new JSONArray();
                    try {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("bcc_emp_com_id", bccEmp.get(i).getEmpComId().toString());
                        jsonObject2.put("bcc_emp_pos_initial", bccEmp.get(i).getEmpPosInitial().toString());
                        jsonObject2.put("group", String.valueOf(bccEmp.get(i).getGroup()));
                        jsonObject2.put("group_id", String.valueOf(bccEmp.get(i).getGroup_id()));
                        concurredJsonSendarry.put(jsonObject2);
                        concurredJsonSendobj.put("bcc_emp", concurredJsonSendarry);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("EmployeeBCC", concurredJsonSendobj.toString());
                    bccJsonSend = concurredJsonSendobj.toString();
                }
                itemListBCC = new ItemListBCCAdpater(this, dateListBCC, dateEmployeeListsBCC);
                itemListBCC.setOnClicklinearClickBCCRemove(this);
                itemListBCC.setTextBCC(this);
                ListBCC.setAdapter(itemListBCC);
                setListViewHeightBasedOnChildren(ListBCC);

            }
        } else {
            JSONObject concurredJsonSendobj = new JSONObject();
            JSONArray concurredJsonSendarry = new JSONArray();
            try {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("bcc_emp_com_id", "");
                jsonObject2.put("bcc_emp_pos_initial", "");
                jsonObject2.put("group", "");
                jsonObject2.put("group_id", "");
                concurredJsonSendarry.put(jsonObject2);
                concurredJsonSendobj.put("bcc_emp", concurredJsonSendarry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bundle.putString("EmployeeBCC", concurredJsonSendobj.toString());

            dateListBCC.add("");
            dataConCurred = new DataConCurred("",
                    "",
                    "",
                    "",
                    "",
                    "");
            dataEmployeeBCC.add(dataConCurred);
            itemListBCC = new ItemListBCCAdpater(this, dateListBCC, dateEmployeeListsBCC);
            itemListBCC.setOnClicklinearClickBCCRemove(this);
            itemListBCC.setTextBCC(this);
            ListBCC.setAdapter(itemListBCC);
            setListViewHeightBasedOnChildren(ListBCC);
        }
    }

    /**
     * Sends each click to its handler by view id. The radio rows select options, the relative rows
     * open the picker dialogs, the add buttons append recipient rows, confirm validates, and back
     * and the FAB both lead to the exit confirmation.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.linear_totherelevsnt:
                setLinearToTheRelevsnt();
                break;
            case R.id.linear_Totherelevantrespectively:
                setLinearTotheRelevantRespectively();
                break;
            case R.id.linear_fyi_yes:
                setLinearFYIYes();
                break;
            case R.id.linear_fyi_no:
                setLinearFYINo();
                break;
            case R.id.linear_fyi_app:
                setLinearFYIApp();
                break;
            case R.id.linear_approved:
                setLinearApproved();
                break;
            case R.id.linear_disapproved:
                setLinearDisApproved();
                break;
            case R.id.linear_none:
                setLinearNone();
                break;
            case R.id.linear_confiden:
                setLinearConfiden();
                break;
            case R.id.linear_urgent:
                setLinearUrgent();
                break;
            case R.id.relative_memono:
                showDialogMemono();
                break;
            case R.id.linear_prelist:
                setLinearPrelist();
                break;
            case R.id.linear_other:
                setLinearOther();
                break;

            case R.id.btn_view:
                formExample();
                break;
            case R.id.linear_confrim:
                clickInput();
                break;
            case R.id.relative_prelist:
                showDialogprelist();
                break;
            case R.id.imagePrelistSearch:
                showDialogprelist();
                break;
            case R.id.relat_format:
                showDialogFormat();
                break;
            case R.id.relat_type:
                showDialogType();
                break;
            case R.id.bnt_addfile:
                setBntAddfile();
                break;
            // The approver row, the field itself and its search icon all go through the same check
            // before the dropdown opens.
            case R.id.rlto:
                checkMemoType();
                break;
            case R.id.autoCompleteTo:
                checkMemoType();
                break;
            case R.id.imagesearch:
                checkMemoType();
                break;
            case R.id.bnt_add:
                setBntAdd();
                break;
            case R.id.bnt_cc_add:
                setBntCCAdd();
                break;
            case R.id.bnt_bcc_add:
                setBntBCCAdd();
                break;
            // The home button sets isgoHome, so the exit confirmation goes home instead of to the
            // screen chosen by the mode flags.
            case R.id.fabBtn:
                isgoHome = true;
                onBackPressed();
                break;
        }
    }

    /**
     * Opens the approver dropdown only when a memo type is chosen and the approver adapter exists.
     * Otherwise it shows a Snackbar asking for a memo type, or a "data not found" Snackbar when
     * the type is set but no approver list has arrived yet.
     */
    private void checkMemoType() {
        if (!isSelectMemoType) {
            String message = getResources().getString(R.string.please_memo);
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).setActionTextColor(Color.RED).show();
        } else if (itemApprocveList != null) {
            To.showDropDown();
            To.requestFocus();
        } else {
            String message = getResources().getString(R.string.data_not_found);
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).setActionTextColor(Color.RED).show();
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with an alert: notice
     * option, memo type, memo number, subject mode, subject, approver, detail text. conFirmView
     * runs only if every check passes. Example: with a type chosen but Memono "", the memo-number
     * alert appears and later fields are not checked.
     */
    private void clickInput() {

        dataEmployeePast.toString();
        if (preListStatus == "0") {
            preList = edtDetailprelist.getText().toString();

        } else {
            bundle.putString("Prelist", preList);
        }

        To.getText().toString();

        if (ToTheRelevsntStatus.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_enter), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (Type.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_type), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (Memono.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_memo), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (preListStatus.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_enter), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (preList.equals("")) {
            if (preListStatus.equals("0")) {
                showAlertDialog(getResources().getString(R.string.please_select_subject), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            } else {
                showAlertDialog(getResources().getString(R.string.please_select_subject), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        }
        else if (tojsonSend.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_to), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (EditDetail.getText().length() == 0) {
            showAlertDialog(getResources().getString(R.string.please_details), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else {
            conFirmView();
        }

    }

    /**
     * Opens the image picker through a chooser. isAddFile stays true until onActivityResult, so a
     * second tap cannot stack a second picker.
     */
    private void setBntAddfile() {
        if (!isAddFile) {
            isAddFile = true;
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent, "Select Gallery"), PICK_IMAGE_REQUEST);
        }

    }

    /**
     * Accepts only a successful pick with a data URI, and clears isAddFile for any result. It
     * resolves the URI to a file path and shows an error if that fails. Otherwise it records an
     * AttachFile whose id is the current list size (with two files, the new one gets "2") and adds
     * its thumbnail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            isAddFile = false;
            final Uri mImageUri = data.getData();
            String path = FileUtils.getPathFromURI(this, mImageUri);
            if (path == null) {
                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                return;
            }
            Uri uri = Uri.parse(path);

            String imageName = new File(mImageUri.getPath()).getName();

            AttachFile attachFile;

            // The arguments are the id, the resolved file path, the name taken from the content
            // URI's last segment, the type "image", and the content URI's path as the thumb path.
            // The thumbnail click handler later matches on that thumb path.
            attachFile = new AttachFile(String.valueOf(fileList.size()), uri.getPath(), imageName, "image",mImageUri.getPath());
            fileList.add(attachFile);

            addViewFile(mImageUri, fileList);

        }else {
            isAddFile = false;
        }

    }

    /**
     * Adds one thumbnail to the strip and records its URI in images and imageGallery. Tapping the
     * thumbnail opens its attachment. The remove button, after confirmation, drops the attachment,
     * its URI and its view. The counter and add button then follow the image count.
     */
    private void addViewFile(Uri imageUri, List<AttachFile> fileList) {

        images.add(imageUri.toString());
        imageGallery.add(imageUri);
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View addView = layoutInflater.inflate(R.layout.view_customviewpager, null);
        final ImageView imageLayout = (ImageView) addView.findViewById(R.id.image_fileviewpager);
        // Glide loads the thumbnail with corner radius 10 and margin 0, and shows a default photo
        // if the load fails.
        Glide.with(this)
                .load(imageUri)
                .bitmapTransform(new RoundedCornersTransformation(this, 10, 0))
                .error(R.drawable.attachdefaultphoto)
                .into(imageLayout);

        imageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finds the attachment whose thumb path parses to this thumbnail's URI. An image
                // opens in a photo viewer built from every image attachment, starting at index j.
                // Any other type opens its path in a web view with its attach info.
                for (int j = 0; j < fileList.size(); j++) {
                    if (Uri.parse(RequestFormActivity.this.fileList.get(j).getThumbPath()).equals(imageUri)) {

                        if (fileList.get(j).getFile_type().equals("image")) {
                            ArrayList<image> imageArrayList = new ArrayList<>();

                            for (int i = 0; i < RequestFormActivity.this.fileList.size(); i++) {

                                if (RequestFormActivity.this.fileList.get(i).getFile_type().equalsIgnoreCase("image")) {

                                    imageArrayList.add(new image(RequestFormActivity.this.fileList.get(i).getFile_name(),
                                            RequestFormActivity.this.fileList.get(i).getPath()));
                                }
                            }

                            DialogPhotoViewer dialogPhotoViewer = new DialogPhotoViewer(RequestFormActivity.this, imageArrayList, j, RequestFormActivity.this.fileList);
                            dialogPhotoViewer.show();
                        } else {
                            DialogWebView mDialogWebView = new DialogWebView();
                            mDialogWebView.showWebView(fileList.get(j).getPath(),RequestFormActivity.this,fileList.get(j).getAttach_info());

                        }
                    }
                }
            }
        });

        Button button = (Button) addView.findViewById(R.id.bnt_removefileviewpager);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        // Finds this URI's index in imageGallery and removes the fileList entry at
                        // the same index. If the URI cannot be resolved to a local file, the
                        // attachment is taken to be stored on the server, and deleteAttachFile is
                        // asked to delete it there first.
                        for (int i = 0; i < imageGallery.size(); i++) {
                            if (imageGallery.get(i).equals(imageUri)) {
                                if (FileUtils.getPathFromURI(RequestFormActivity.this, imageGallery.get(i)) == null) {

                                    deleteAttachFile(fileList.get(i).getThumbPath(), fileList.get(i).getId(), fileList.get(i).getFile_name());
                                    fileList.remove(i);

                                    images.remove(imageUri.toString());
                                    imageGallery.remove(imageUri);
                                    ((LinearLayout) addView.getParent()).removeView(addView);
                                    // Same count rules as after adding: none hides the strip and
                                    // shows "0", exactly five disables the add button, any other
                                    // count re-enables it and shows the number.
                                    if (images.size() == 0) {
                                        horizontalScrollView.setVisibility(View.GONE);
                                        txtFilenumber.setText("0");
                                    } else if (images.size() == 5) {
                                        bntAddFile.setEnabled(false);
                                        txtFilenumber.setText(String.valueOf(images.size()));
                                    } else {
                                        bntAddFile.setEnabled(true);
                                        horizontalScrollView.setVisibility(View.VISIBLE);
                                        txtFilenumber.setVisibility(View.VISIBLE);
                                        txtFilenumber.setText(String.valueOf(images.size()));
                                    }
                                } else {
                                    fileList.remove(i);
                                    ((LinearLayout) addView.getParent()).removeView(addView);
                                    images.remove(imageUri.toString());
                                    imageGallery.remove(imageUri);
                                    if (images.size() == 0) {
                                        horizontalScrollView.setVisibility(View.GONE);
                                        txtFilenumber.setText("0");
                                    } else if (images.size() == 5) {
                                        bntAddFile.setEnabled(false);
                                        txtFilenumber.setText(String.valueOf(images.size()));
                                    } else {
                                        bntAddFile.setEnabled(true);
                                        horizontalScrollView.setVisibility(View.VISIBLE);
                                        txtFilenumber.setVisibility(View.VISIBLE);
                                        txtFilenumber.setText(String.valueOf(images.size()));
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }, getString(R.string.want_delete));


            }
        });
        // Counter rules: zero images hides the strip, exactly five disables the add button, any
        // other count enables the button and shows the strip. Example: adding the fifth image sets
        // the counter to "5" and disables the button; removing one brings it back to "4" and
        // enabled.
        layoutimage.addView(addView);
        if (images.size() == 0) {
            horizontalScrollView.setVisibility(View.GONE);
            txtFilenumber.setText("0");
        } else if (images.size() == 5) {
            bntAddFile.setEnabled(false);
            txtFilenumber.setText(String.valueOf(images.size()));
        } else {
            bntAddFile.setEnabled(true);
            horizontalScrollView.setVisibility(View.VISIBLE);
            txtFilenumber.setVisibility(View.VISIBLE);
            txtFilenumber.setText(String.valueOf(images.size()));
        }

    }

    /**
     * Asks the server to delete one stored attachment of memoId by its id and file name. The reply
     * is parsed whether or not the request failed: an unparseable reply shows a generic error, a
     * command echo shows the message as a success alert (type 1), and anything else shows it as an
     * error (type 0).
     */
    private void deleteAttachFile(String path, String id, String file_name) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.DELETE_ATTACH_FILE)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("memo_attach_file_id", id)
                .setMultipartParameter("memo_attach_file_name", file_name)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {

                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Command command = gson.fromJson(result, Command.class);
                        if (command == null) {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            dialogLoading.dismiss();
                            return;
                        }

                        if (command.getCommand().equals(HttpRequest.DELETE_ATTACH_FILE)) {

                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, RequestFormActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, RequestFormActivity.this.toString(), Configs.USERNAME);
                        }

                        dialogLoading.dismiss();
                    }
                });
    }


    /**
     * Selects the relevant option: this radio is marked and its label darkened, the respectively
     * radio is reset, and the label text and code "2" are saved.
     */
    private void setLinearToTheRelevsnt() {
        imageTotheRelevsnt.setImageResource(R.drawable.radioselected);
        txtToTheRelevsnt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageTotherelevantrespectively.setImageResource(R.drawable.radio);
        txtTotherelevantrespectively.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        ToTheRelevsnt = txtToTheRelevsnt.getText().toString();
        ToTheRelevsntStatus = "2";
    }

    /**
     * Selects the respectively option with code "1" and resets the relevant radio.
     */
    private void setLinearTotheRelevantRespectively() {
        imageTotherelevantrespectively.setImageResource(R.drawable.radioselected);
        txtTotherelevantrespectively.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageTotheRelevsnt.setImageResource(R.drawable.radio);
        txtToTheRelevsnt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        ToTheRelevsnt = txtTotherelevantrespectively.getText().toString();
        ToTheRelevsntStatus = "1";
    }

    /**
     * Selects FYI yes (code "2") and resets the other two FYI radios. It also forces the relevant
     * notice option and disables the respectively row, so FYI yes always goes with relevant.
     */
    private void setLinearFYIYes() {
        imageFYIYes.setImageResource(R.drawable.radioselected);
        tvFYIYes.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageFYINo.setImageResource(R.drawable.radio);
        tvFYINo.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        imageFYIApp.setImageResource(R.drawable.radio);
        tvFYIApp.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        tvFYI = tvFYIYes.getText().toString();
        FYIID = "2";
        setLinearToTheRelevsnt();
        LinearTotheRelevantRespectively.setEnabled(false);
    }

    /**
     * Selects FYI no (code "1"), resets the other FYI radios, forces the relevant option and
     * disables the respectively row, just as FYI yes does.
     */
    private void setLinearFYINo() {
        imageFYINo.setImageResource(R.drawable.radioselected);
        tvFYINo.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageFYIYes.setImageResource(R.drawable.radio);
        tvFYIYes.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        imageFYIApp.setImageResource(R.drawable.radio);
        tvFYIApp.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        tvFYI = tvFYINo.getText().toString();
        FYIID = "1";
        setLinearToTheRelevsnt();
        LinearTotheRelevantRespectively.setEnabled(false);
    }

    /**
     * Selects FYI app (code "0") and re-enables the respectively row. The current notice option is
     * left as it is.
     */
    private void setLinearFYIApp() {
        imageFYIApp.setImageResource(R.drawable.radioselected);
        tvFYIApp.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageFYIYes.setImageResource(R.drawable.radio);
        tvFYIYes.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        imageFYINo.setImageResource(R.drawable.radio);
        tvFYINo.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        tvFYI = tvFYIApp.getText().toString();
        FYIID = "0";

        LinearTotheRelevantRespectively.setEnabled(true);
    }

    /**
     * Selects approved (code "1") and resets disapproved.
     */
    private void setLinearApproved() {
        image_approved.setImageResource(R.drawable.radioselected);
        textView_approved.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        image_disapproved.setImageResource(R.drawable.radio);
        textView_disapproved.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        ToApproved = textView_approved.getText().toString();
        ToApprovedStatus = "1";
    }

    /**
     * Selects disapproved (code "0") and resets approved.
     */
    private void setLinearDisApproved() {
        image_disapproved.setImageResource(R.drawable.radioselected);
        textView_disapproved.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        image_approved.setImageResource(R.drawable.radio);
        textView_approved.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        ToApproved = textView_disapproved.getText().toString();
        ToApprovedStatus = "0";
    }

    /**
     * Selects urgent (code "1") and resets confidential and none.
     */
    private void setLinearUrgent() {
        imageUrgent.setImageResource(R.drawable.radioselected);
        tvUrgent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageConfiden.setImageResource(R.drawable.radio);
        tvConfiden.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        imageNone.setImageResource(R.drawable.radio);
        tvNone.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        tvFYI2 = tvUrgent.getText().toString();
        FYIID2 = "1";
    }

    /**
     * Selects confidential (code "2") and resets urgent and none.
     */
    private void setLinearConfiden() {
        imageConfiden.setImageResource(R.drawable.radioselected);
        tvConfiden.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageUrgent.setImageResource(R.drawable.radio);
        tvUrgent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        imageNone.setImageResource(R.drawable.radio);
        tvNone.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        tvFYI2 = tvConfiden.getText().toString();
        FYIID2 = "2";
    }

    /**
     * Selects no urgency (code "0") and resets urgent and confidential.
     */
    private void setLinearNone() {
        imageNone.setImageResource(R.drawable.radioselected);
        tvNone.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageUrgent.setImageResource(R.drawable.radio);
        tvUrgent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        imageConfiden.setImageResource(R.drawable.radio);
        tvConfiden.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        tvFYI2 = tvNone.getText().toString();
        FYIID2 = "0";
    }

    /**
     * Label showing the chosen memo number's key name, or the stored number for a loaded memo.
     */
    private TextView txtMemono;

    /**
     * Opens a dialog of the loaded memo numbers. A pick saves the key name, the show format as
     * Memono, the entry id (also in the bundle as "MemonoId") and its show-date format. With an
     * empty list, a Snackbar asks for a memo type first, or reports no data when a type is set.
     */
    private void showDialogMemono() {

        if (ListMemoNoList.size() != 0) {

            final Dialog DialogMemono = new Dialog(this);
            DialogMemono.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogMemono.setContentView(R.layout.dialog_memono);
            DialogMemono.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            DialogMemono.setCancelable(true);
            Button bntdialog = (Button) DialogMemono.findViewById(R.id.bnt_dialogmemono_black);
            bntdialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogMemono.dismiss();
                }
            });

            ListView listView = (ListView) DialogMemono.findViewById(R.id.list_dialogmemono);
            ItemMemoNo itemMemoNo = new ItemMemoNo(this, ListMemoNoList);
            listView.setAdapter(itemMemoNo);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    txtMemono.setText(ListMemoNoList.get(position).getMnoKeyName());
                    MemonoName = ListMemoNoList.get(position).getMnoKeyName();
                    Memono = ListMemoNoList.get(position).getShowFormat();
                    memoNoId = ListMemoNoList.get(position).getMnoIdPk();
                    bundle.putString("MemonoId", memoNoId);
                    format = ListMemoNoList.get(position).getmnoShowDate().toString();
                    DialogMemono.dismiss();

                }
            });
            DialogMemono.show();
        } else {
            String message = "";
            if (!isSelectMemoType) {
                message = getResources().getString(R.string.please_memo);
            } else {
                message = getResources().getString(R.string.data_not_found);
            }
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).setActionTextColor(Color.RED).show();
        }

    }

    /**
     * Switches the subject to prelist mode: shows the search icon, hides the text box and sets
     * status "1". It clears both subject texts and the approver, because approvers depend on the
     * subject, then reloads approvers with "001" and employees with the current preListId.
     */
    private void setLinearPrelist() {
        edtDetailprelist.setVisibility(View.GONE);
        imagePrelistSearch.setVisibility(View.VISIBLE);
        RelativePrelist.setEnabled(true);
        imagePrelist.setImageResource(R.drawable.radioselected);
        txtPrelist.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageOther.setImageResource(R.drawable.radio);
        txtOther.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        bundle.putString("PrelistStatus", "1");
        preListStatus = "1";
        txtDetailPrelist.setText("");
        edtDetailprelist.setText("");
        checkOther = false;
        To.setText("");
        tojsonSend = "";
        getApproveList("001");
        getEmployeeList(preListId);
    }

    /**
     * Switches the subject to typed mode: shows the text box, disables the prelist row and sets
     * status and preListId to "0". It clears the approver and reloads approvers and employees with
     * "0". The typed text itself is kept.
     */
    private void setLinearOther() {
        edtDetailprelist.setVisibility(View.VISIBLE);
        imagePrelistSearch.setVisibility(View.GONE);
        RelativePrelist.setEnabled(false);
        imageOther.setImageResource(R.drawable.radioselected);
        txtOther.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imagePrelist.setImageResource(R.drawable.radio);
        txtPrelist.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        txtDetailPrelist.setText("");
        bundle.putString("PrelistStatus", "0");
        preListStatus = "0";
        preListId = "0";
        checkPrelist = false;
        To.setText("");
        tojsonSend = "";
        getApproveList("0");
        getEmployeeList("0");
        bundle.putString("preListId", "0");

    }

    /**
     * Opens a dialog of the loaded prelist entries. A pick shows the name cut to 40 characters,
     * saves the name and id, clears the approver, and reloads the approvers and employees for that
     * id. With an empty list it shows the same Snackbars as showDialogMemono.
     */
    private void showDialogprelist() {
        if (ListPrelists.size() != 0) {
            final Dialog Dialogprelist = new Dialog(this);
            Dialogprelist.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Dialogprelist.setContentView(R.layout.dialog_prelist);
            Dialogprelist.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Dialogprelist.setCancelable(true);
            Button bntdialog = (Button) Dialogprelist.findViewById(R.id.bnt_dialogprelist_black);
            bntdialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialogprelist.dismiss();
                }
            });

            ListView listView = (ListView) Dialogprelist.findViewById(R.id.list_dialogprelist);
            ItemPrelist itemDialogmemop = new ItemPrelist(this, ListPrelists);
            listView.setAdapter(itemDialogmemop);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    txtDetailPrelist.setText(String.format("%.40s%.3s", ListPrelists.get(position).getPreListName().toString(), ""));
                    preList = ListPrelists.get(position).getPreListName().toString();
                    preListId = ListPrelists.get(position).getPreListId().toString();

                    checkPrelist = true;
                    To.setText("");
                    tojsonSend = "";
                    getApproveList(preListId);
                    getEmployeeList(preListId);
                    Dialogprelist.dismiss();

                }
            });
            Dialogprelist.show();
        } else {
            String message = "";
            if (!isSelectMemoType) {
                message = getResources().getString(R.string.please_memo);
            } else {
                message = getResources().getString(R.string.data_not_found);
            }
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).setActionTextColor(Color.RED).show();
        }

    }

    /**
     * Opens a dialog of the loaded memo formats. A pick only changes the format label and
     * memoFormatId; no other list is reloaded.
     */
    private void showDialogFormat() {

        final Dialog DialogFormat = new Dialog(this);
        DialogFormat.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogFormat.setContentView(R.layout.dialog_form);
        DialogFormat.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DialogFormat.setCancelable(true);
        Button bntdialog = (Button) DialogFormat.findViewById(R.id.bnt_dialogtype_black);
        bntdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFormat.dismiss();
            }
        });

        ListView listView = (ListView) DialogFormat.findViewById(R.id.list_dialogform);
        ItemMemoFormlist itemListForm = new ItemMemoFormlist(this, listMemoForm);
        listView.setAdapter(itemListForm);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                textFormat.setText(listMemoForm.get(position).getMemoFormName());
                memoFormatId = listMemoForm.get(position).getMemoIdPk();
                DialogFormat.dismiss();
            }
        });
        DialogFormat.show();
    }

    /**
     * Attachment records. Those added here stay index-aligned with images and imageGallery, and
     * deleting a thumbnail relies on that alignment. In favorite and copy modes it also holds
     * stored attachments that have no thumbnail.
     */
    private List<AttachFile> fileList;
    /**
     * Today's date in the send format, set once in setUpView.
     */
    private String datetime;

    /**
     * Opens the memo-type dialog. A pick saves the type id and name, builds the type JSON and
     * marks a type as chosen. It then refetches memo numbers and prelist entries for the new type
     * with the "from type" flags set, so failed replies stay silent.
     */
    private void showDialogType() {

        final Dialog DialogType = new Dialog(this);
        DialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogType.setContentView(R.layout.dialo_type);
        DialogType.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DialogType.setCancelable(true);
        Button bntdialog = (Button) DialogType.findViewById(R.id.bnt_dialogtype_black);
        bntdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogType.dismiss();
            }
        });

        ListView listView = (ListView) DialogType.findViewById(R.id.list_dialogtype);
        ItemMemoTypelist itemMemoTypelist = new ItemMemoTypelist(this, ListMemoTypeList);
        listView.setAdapter(itemMemoTypelist);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                memoTypeId = ListMemoTypeList.get(position).getMemoTypeId();
                isSelectMemoType = true;
                txtType.setText(ListMemoTypeList.get(position).getMemoTypeName());
                Type = ListMemoTypeList.get(position).getMemoTypeName();

                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("memo_type_id", ListMemoTypeList.get(position).getMemoTypeId());
                    jsonObject2.put("memo_type_name", ListMemoTypeList.get(position).getMemoTypeName());
                    jsonArray.put(jsonObject2);
                    jsonObject.put("memo_type", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("TypejsonSend", jsonObject.toString());
                typeJsonSend = jsonObject.toString();

                DialogType.dismiss();

                // If memo numbers were loaded, they are cleared before the refetch so the old
                // type's numbers cannot be picked. The branch for an empty list also blanks Memono
                // and the subject before refetching.
                if (ListMemoNoList.size() != 0) {
                    ListMemoNoList.clear();
                    isMemoNoFromType = true;

                    txtMemono.setText("");
                    getMemoNoList(ListMemoTypeList.get(position).getMemoTypeId());

                    if (ListPrelists.size() != 0) {
                        ListPrelists.clear();
                        isPrelistFromType = true;
                        getPreList(ListMemoTypeList.get(position).getMemoTypeId());

                    } else {

                        isMemoNoFromType = true;
                        isPrelistFromType = true;
                        getPreList(ListMemoTypeList.get(position).getMemoTypeId());

                    }

                } else {

                    isMemoNoFromType = true;
                    txtMemono.setText("");
                    Memono="";
                    getMemoNoList(ListMemoTypeList.get(position).getMemoTypeId());

                    if (ListPrelists.size() != 0) {
                        ListPrelists.clear();
                        isPrelistFromType = true;
                        txtDetailPrelist.setText("");
                        preList = "";
                        getPreList(ListMemoTypeList.get(position).getMemoTypeId());

                    } else {

                        isMemoNoFromType = true;
                        isPrelistFromType = true;
                        txtDetailPrelist.setText("");
                        preList = "";
                        getPreList(ListMemoTypeList.get(position).getMemoTypeId());

                    }

                }


            }
        });
        DialogType.show();
    }

    /**
     * Adds an empty concurred row. It appends "" and a blank record at the same index, rebuilds
     * the adapter over the candidate list and re-measures the list so the new row is visible
     * inside the scroll view.
     */
    private void setBntAdd() {

        dateListpast.add("");

        DataPast past = new DataPast("",
                "",
                "",
                "",
                "",
                "");

        dataEmployeePast.add(past);

        itemListPast = new ItemListPastAdpater(this, dateListpast, dateEmployeeLists, false);
        itemListPast.setOnClicklinearClickRemove(this);
        itemListPast.setTextPast(this);
        ListPast.setAdapter(itemListPast);
        setListViewHeightBasedOnChildren(ListPast);

    }

    /**
     * Removes the row at the given index from both parallel lists, keeping them aligned, then
     * rebuilds and re-measures the list.
     */
    @Override
    public void OnClicklinearClickRemove(int position) {
        dateListpast.remove(position);
        dataEmployeePast.remove(position);
        itemListPast = new ItemListPastAdpater(this, dateListpast, dateEmployeeLists, false);
        itemListPast.setOnClicklinearClickRemove(this);
        itemListPast.setTextPast(this);
        ListPast.setAdapter(itemListPast);
        setListViewHeightBasedOnChildren(ListPast);

    }

    /**
     * Adds an empty CC row in the same way setBntAdd does for concurred rows.
     */
    private void setBntCCAdd() {

        dateListCC.add("");

        DataConCurred curred = new DataConCurred("",
                "",
                "",
                "",
                "",
                "");

        dataEmployeeCC.add(curred);

        itemListCC = new ItemListCCAdpater(this, dateListCC, dateEmployeeListsCC);
        itemListCC.setOnClicklinearClickCCRemove(this);
        itemListCC.setTextCC(this);
        ListCC.setAdapter(itemListCC);
        setListViewHeightBasedOnChildren(ListCC);

    }

    /**
     * Removes a CC row from both parallel lists at the same index, then rebuilds and re-measures
     * the list.
     */
    @Override
    public void OnClicklinearClickCCRemove(int position) {
        dateListCC.remove(position);
        dataEmployeeCC.remove(position);
        itemListCC = new ItemListCCAdpater(this, dateListCC, dateEmployeeListsCC);
        itemListCC.setOnClicklinearClickCCRemove(this);
        itemListCC.setTextCC(this);
        ListCC.setAdapter(itemListCC);
        setListViewHeightBasedOnChildren(ListCC);

    }

    /**
     * Adds an empty BCC row in the same way as the other sections.
     */
    private void setBntBCCAdd() {

        dateListBCC.add("");

        DataConCurred curred = new DataConCurred("",
                "",
                "",
                "",
                "",
                "");

        dataEmployeeBCC.add(curred);

        itemListBCC = new ItemListBCCAdpater(this, dateListBCC, dateEmployeeListsBCC);
        itemListBCC.setOnClicklinearClickBCCRemove(this);
        itemListBCC.setTextBCC(this);
        ListBCC.setAdapter(itemListBCC);
        setListViewHeightBasedOnChildren(ListBCC);

    }

    /**
     * Removes a BCC row from both parallel lists, then rebuilds and re-measures the list.
     */
    @Override
    public void OnClicklinearClickBCCRemove(int position) {
        dateListBCC.remove(position);
        dataEmployeeBCC.remove(position);
        itemListBCC = new ItemListBCCAdpater(this, dateListBCC, dateEmployeeListsBCC);
        itemListBCC.setOnClicklinearClickBCCRemove(this);
        itemListBCC.setTextBCC(this);
        ListBCC.setAdapter(itemListBCC);
        setListViewHeightBasedOnChildren(ListBCC);

    }

    /**
     * Called by the BCC adapter when a row's picker changes. page is the row index, arrayList the
     * picked display name, and position the index in dateEmployeeListsBCC. Picking "none" blanks
     * the row. A name already present among the BCC rows is refused with a Snackbar and blanks the
     * row. Any other name fills the row from the candidate at position and saves both lists to the
     * bundle.
     */
    @Override
    public void GetTextBCC(int page, String s, String arrayList, int position, AutoCompleteTextView textView, String s2, String s3, String s4) {

        To.getText().toString();
        if (!arrayList.equals("none")) {

            if (dateListBCC.contains(arrayList)) {
                textView.setText("");
                dataConCurred = new DataConCurred("",
                        "",
                        "",
                        "",
                        "",
                        "");
                dataEmployeeBCC.set(page, dataConCurred);
                dateListBCC.set(page, "");
                String message = getResources().getString(R.string.please_select);
                Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                        .setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).setActionTextColor(Color.RED).show();
            } else {

                dateListBCC.set(page, arrayList);

                dataConCurred = new DataConCurred(dateEmployeeListsBCC.get(position).getEmpComId(),
                        dateEmployeeListsBCC.get(position).getEmpName(),
                        dateEmployeeListsBCC.get(position).getEmpPosInitial(),
                        String.valueOf(position),
                        dateEmployeeListsBCC.get(position).getGroup(),
                        dateEmployeeListsBCC.get(position).getGroup_id());
                dataEmployeeBCC.set(page, dataConCurred);
                textView.setText(arrayList);

                bundle.putStringArrayList("dateBCC", dateListBCC);
                bundle.putParcelableArrayList("dataEmployeeBCC", dataEmployeeBCC);
            }
        } else {

            textView.setText("");
            dateListBCC.set(page, "");
            dataConCurred = new DataConCurred("",
                    "",
                    "",
                    String.valueOf(position),
                    "",
                    "");
            dataEmployeeBCC.set(page, dataConCurred);
        }
    }

    /**
     * Called by the concurred adapter when a row's picker changes. A name is refused, with the row
     * blanked and a Snackbar, if it equals the current approver, is already in another concurred
     * row, is the logged-in user, or is already a CC recipient. Re-picking the name this row
     * already holds keeps it. "none" blanks the row.
     */
    @Override
    public void GetTextPast(int page, String s, String arrayList, int position, AutoCompleteTextView textView, String s2, String s3, String s4) {

        String to = To.getText().toString();
        String empName = user.getEmpName();

        if (!arrayList.equals("none")) {

            if (!arrayList.equals(to)) {
                ArrayList<String> a = new ArrayList<>();
                a.add(arrayList);
                // Example: with rows ["A", ""], picking A in row 1 finds A in row 0, so row 1 is
                // blanked and the Snackbar is shown. Picking A again in row 0 just keeps it.
                if (dateListpast.contains(arrayList)) {

                    if (dateListpast.get(page).equals(arrayList)) {
                        textView.setText(arrayList);
                    } else {
                        textView.setText("");
                        dateListpast.set(page, "");
                        datePast = new DataPast("",
                                "",
                                "",
                                "",
                                "",
                                "");

                        dataEmployeePast.set(page, datePast);
                        String message = getResources().getString(R.string.please_select);
                        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                                .setAction("OK", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }).setActionTextColor(Color.RED).show();
                    }
                } else {
                    if (arrayList.equals(empName)) {
                        textView.setText("");

                        datePast = new DataPast("",
                                "",
                                "",
                                "",
                                "",
                                "");

                        dataEmployeePast.set(page, datePast);

                        dateListpast.set(page, "");
                        String message = getResources().getString(R.string.please_select_name);
                        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                                .setAction("OK", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }).setActionTextColor(Color.RED).show();

                    } else {
                        if (dateListCC.contains(arrayList)) {
                            textView.setText("");

                            datePast = new DataPast("",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "");

                            dataEmployeePast.set(page, datePast);
                            dateListpast.set(page, "");

                            String message = getResources().getString(R.string.please_select);
                            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                                    .setAction("OK", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    }).setActionTextColor(Color.RED).show();

                        } else {

                            // The row's record is copied from the candidate at position, with that
                            // position kept as a string in the index field. Both lists are then
                            // saved to the bundle.
                            dateListpast.set(page, arrayList);

                            datePast = new DataPast(dateEmployeeLists.get(position).getEmpComId(),
                                    dateEmployeeLists.get(position).getEmpName(),
                                    dateEmployeeLists.get(position).getEmpPosInitial(),
                                    String.valueOf(position),
                                    dateEmployeeLists.get(position).getGroup(),
                                    dateEmployeeLists.get(position).getGroup_id());

                            dataEmployeePast.set(page, datePast);

                            textView.setText(arrayList);

                            bundle.putStringArrayList("datepast", dateListpast);

                            bundle.putParcelableArrayList("dataEmployeePast", dataEmployeePast);
                        }
                    }
                }
            } else {

                textView.setText("");
                String message = getResources().getString(R.string.please_select);
                Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                        .setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).setActionTextColor(Color.RED).show();
            }

        } else {
            textView.setText("");
            dateListpast.set(page, "");
            datePast = new DataPast("",
                    "",
                    "",
                    String.valueOf(position),
                    "",
                    "");

            dataEmployeePast.set(page, datePast);
        }

    }

    /**
     * Called by the CC adapter when a row's picker changes. It follows the BCC rules: "none"
     * blanks the row, a name already among the CC rows is refused, and any other name fills the
     * row and saves the CC lists to the bundle.
     */
    @Override
    public void GetTextCC(int page, String s, String arrayList, int position, AutoCompleteTextView textView, String s2, String s3, String s4) {
        To.getText().toString();

        if (!arrayList.equals("none")) {

            if (dateListCC.contains(arrayList)) {
                textView.setText("");
                dataConCurred = new DataConCurred("",
                        "",
                        "",
                        "",
                        "",
                        "");
                dataEmployeeCC.set(page, dataConCurred);
                dateListCC.set(page, "");
                String message = getResources().getString(R.string.please_select);
                Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                        .setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).setActionTextColor(Color.RED).show();
            } else {

                dateListCC.set(page, arrayList);

                dataConCurred = new DataConCurred(dateEmployeeListsCC.get(position).getEmpComId(),
                        dateEmployeeListsCC.get(position).getEmpName(),
                        dateEmployeeListsCC.get(position).getEmpPosInitial(),
                        String.valueOf(position),
                        dateEmployeeListsCC.get(position).getGroup(),
                        dateEmployeeListsCC.get(position).getGroup_id());
                dataEmployeeCC.set(page, dataConCurred);
                textView.setText(arrayList);

                bundle.putStringArrayList("dateCC", dateListCC);
                bundle.putParcelableArrayList("dataEmployeeCC", dataEmployeeCC);
            }
        } else {

            textView.setText("");
            dateListCC.set(page, "");
            dataConCurred = new DataConCurred("",
                    "",
                    "",
                    String.valueOf(position),
                    "",
                    "");
            dataEmployeeCC.set(page, dataConCurred);
        }

    }

    /**
     * Rebuilds the concurred, CC and BCC JSON from the row records, puts every form value into
     * bundle and opens RequestFormSendActivity. A blank row becomes an object with empty strings,
     * so each array has one object per row; for example, rows [A, blank] give two concurred_emp
     * objects. With zero rows the loop adds nothing and the object stays {}.
     */
    private void conFirmView() {

        if (dataEmployeePast != null) {
            JSONObject concurredJsonSend = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataEmployeePast.size(); i++) {
                if (!dataEmployeePast.get(i).getEmpComId().equals("")) {
                    try {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("concurred_emp_com_id", dataEmployeePast.get(i).getEmpComId().toString());
                        jsonObject2.put("concurred_emp_pos_initial", dataEmployeePast.get(i).getEmpPosInitial().toString());
                        jsonObject2.put("group", dataEmployeePast.get(i).getGroup().toString());
                        jsonObject2.put("group_id", dataEmployeePast.get(i).getGroup_id().toString());
                        jsonArray.put(jsonObject2);
                        concurredJsonSend.put("concurred_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("concurred_emp_com_id", "");
                        jsonObject2.put("concurred_emp_pos_initial", "");
                        jsonObject2.put("group", "");
                        jsonObject2.put("group_id", "");
                        jsonArray.put(jsonObject2);
                        concurredJsonSend.put("concurred_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            bundle.putString("EmployeePast", concurredJsonSend.toString());
        } else {
            JSONObject concurredJsonSend = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("concurred_emp_com_id", "");
                jsonObject2.put("concurred_emp_pos_initial", "");
                jsonObject2.put("group", "");
                jsonObject2.put("group_id", "");
                jsonArray.put(jsonObject2);
                concurredJsonSend.put("concurred_emp", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bundle.putString("EmployeePast", concurredJsonSend.toString());
        }

        if (dataEmployeeCC != null) {
            JSONObject concurredJsonSend = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataEmployeeCC.size(); i++) {
                if (!dataEmployeeCC.get(i).getEmpComId().equals("")) {
                    try {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("cc_emp_com_id", dataEmployeeCC.get(i).getEmpComId().toString());
                        jsonObject2.put("cc_emp_pos_initial", dataEmployeeCC.get(i).getEmpPosInitial().toString());
                        jsonObject2.put("group", String.valueOf(dataEmployeeCC.get(i).getGroup()));
                        jsonObject2.put("group_id", String.valueOf(dataEmployeeCC.get(i).getGroup_id()));
                        jsonArray.put(jsonObject2);
                        concurredJsonSend.put("cc_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("cc_emp_com_id", "");
                        jsonObject2.put("cc_emp_pos_initial", "");
                        jsonObject2.put("group", "");
                        jsonObject2.put("group_id", "");
                        jsonArray.put(jsonObject2);
                        concurredJsonSend.put("cc_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
            bundle.putString("EmployeeCC", concurredJsonSend.toString());

        } else {
            JSONObject concurredJsonSend = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("cc_emp_com_id", "");
                jsonObject2.put("cc_emp_pos_initial", "");
                jsonObject2.put("group", "");
                jsonObject2.put("group_id", "");
                jsonArray.put(jsonObject2);
                concurredJsonSend.put("cc_emp", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            bundle.putString("EmployeeCC", concurredJsonSend.toString());
        }


        if (dataEmployeeBCC != null) {
            JSONObject concurredJsonSend = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataEmployeeBCC.size(); i++) {
                if (!dataEmployeeBCC.get(i).getEmpComId().equals("")) {
                    try {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("bcc_emp_com_id", dataEmployeeBCC.get(i).getEmpComId().toString());
                        jsonObject2.put("bcc_emp_pos_initial", dataEmployeeBCC.get(i).getEmpPosInitial().toString());
                        jsonObject2.put("group", String.valueOf(dataEmployeeBCC.get(i).getGroup()));
                        jsonObject2.put("group_id", String.valueOf(dataEmployeeBCC.get(i).getGroup_id()));
                        jsonArray.put(jsonObject2);
                        concurredJsonSend.put("bcc_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("bcc_emp_com_id", "");
                        jsonObject2.put("bcc_emp_pos_initial", "");
                        jsonObject2.put("group", "");
                        jsonObject2.put("group_id", "");
                        jsonArray.put(jsonObject2);
                        concurredJsonSend.put("bcc_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
            bundle.putString("EmployeeBCC", concurredJsonSend.toString());

        } else {
            JSONObject concurredJsonSend = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("bcc_emp_com_id", "");
                jsonObject2.put("bcc_emp_pos_initial", "");
                jsonObject2.put("group", "");
                jsonObject2.put("group_id", "");
                jsonArray.put(jsonObject2);
                concurredJsonSend.put("bcc_emp", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            bundle.putString("EmployeeBCC", concurredJsonSend.toString());
        }

        // The scalar keys written here overwrite the ones set during loading, such as the notice
        // status and department. So the next screen sees the values as they stand at confirm time.
        bundle.putString("PrelistStatus", preListStatus);
        bundle.putString("Type", Type);
        bundle.putString("MemonoName", MemonoName);
        bundle.putString("Memono", Memono);
        bundle.putString("MemonoId", memoNoId);
        bundle.putString("memoForm", FormId);
        bundle.putString("memoFormatId", memoFormatId);
        bundle.putString("memoFormatName", textFormat.getText().toString());
        bundle.putString("memoId", memoId);
        bundle.putString("memoBudget", memoBudget);
        bundle.putString("memoAmount", memoAmount);
        bundle.putString("revise", revise);
        bundle.putString("ToTheRelevsnt", ToTheRelevsnt);
        bundle.putString("ToTheRelevsntStatus", ToTheRelevsntStatus);
        bundle.putString("Prelist", preList);
        bundle.putString("preListId", preListId);
        bundle.putString("Time", format);

        bundle.putStringArrayList("datepast", dateListpast);
        bundle.putStringArrayList("dateCC", dateListCC);
        bundle.putStringArrayList("dateBCC", dateListBCC);

        bundle.putString("FromName", user.getEmpName());
        bundle.putString("Deparment", user.getDpName());
        bundle.putString("Position", user.getEmpPosition());

        bundle.putStringArrayList("uriArrayList", images);


        bundle.putString("To", To.getText().toString());
        bundle.putString("CashDetail", EditDetail.getText().toString());

        bundle.putString("FYIID", FYIID);
        bundle.putString("tvFYI", tvFYI);
        bundle.putString("FYIID2", FYIID2);
        bundle.putString("tvFYI2", tvFYI2);
        bundle.putString("ToApproved", ToApproved);
        bundle.putString("ToApprovedStatus", ToApprovedStatus);

        // The shared bundle, with all the keys gathered so far, is passed on to the send screen.
        openActivityWithBundle(RequestFormSendActivity.class, bundle);

    }

    /**
     * Opens the form example screen with the current bundle.
     */
    private void formExample() {
        openActivityWithBundle(FormExampleActivity.class, bundle);
    }

    /**
     * Sizes a ListView to fit all of its rows, so it shows every row inside the outer
     * NestedScrollView without scrolling on its own. Each row view is measured, reusing one view
     * as the convert view, and the height is set to the sum plus the dividers between rows.
     * Example: three 120 px rows with a 2 px divider give 360 + 2 × 2 = 364 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // The width is measured AT_MOST the list's current width once it has been laid out, and
        // UNSPECIFIED before the first layout, when the width is still 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listItem = listAdapter.getView(i, listItem, listView);
            // The first row view is given layout params before measuring, and later rows reuse
            // that view as the convert view.
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * Asks before leaving the form. On OK the destination is home when the FAB was used, the memo
     * status screen for revise or copy, the draft list for drafts, and the platform back for
     * favorites. Any other case goes to CreateMemoActivity with the bundle, finishing this screen.
     */
    private void showDiaLogEdit() {

        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                if (isgoHome) {
                    goHome();
                } else if (bundle.getBoolean("isRevise",false)) {
                    openActivityBack(MemoStatusActivity.class);
                }else if (bundle.getBoolean("isCopy",false)){
                    openActivityBack(MemoStatusActivity.class);
                }else if (bundle.getBoolean("isDraftMemo", false)){
                    openActivityBack(DraftMemoActivity.class);
                } else if (bundle.getBoolean("isFavorite",false)) {
                    // Setting the flag first makes the onBackPressed call below take the platform
                    // back, rather than showing this confirmation again.
                    isFromfavoritPage = true;
                    onBackPressed();
                } else {
                    openActivityWithBundleFinishBack(CreateMemoActivity.class, bundle);
                }

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }
        }, getString(R.string.want_esc));

    }

    /**
     * Creates the shared loading dialog. It must exist before any request calls show or dismiss on
     * it.
     */
    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    /**
     * Back shows the exit confirmation, except after the favorite branch of that confirmation has
     * set isFromfavoritPage.
     */
    @Override
    public void onBackPressed() {
        if (isFromfavoritPage) {
            super.onBackPressed();
        } else
            showDiaLogEdit();
    }

}
