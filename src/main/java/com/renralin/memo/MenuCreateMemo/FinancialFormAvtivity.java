/*
 * Runs the screen for creating or reworking a financial memo. It loads form formats, memo types,
 * memo numbers, prelists, approvers and three employee pick lists from the server. The user then
 * fills in recipients, notice and approval choices, urgency, budget, amount, currency, detail text
 * and image attachments. getIntentData picks the mode (revise, copy, draft, favorite or a new
 * financial form) from the "data" extras. For an existing memo, getMemoDetail fetches it and
 * setData and setViewConcurred copy it into the widgets and row lists. Every request goes through
 * Connection to HttpRequest.URL with a multipart "command", and each callback uses the data only
 * when the returned command echoes the one sent. The shared field bundle carries all state
 * forward: choices write keys into it as they happen, and viewSend adds the recipient JSON and
 * remaining fields before opening FinancialFormSendActivity or the preview.
 */
package com.renralin.memo.MenuCreateMemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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
import com.renralin.memo.MenuCreateMemo.Adpater.ItemCurrency;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListSearchToAdapter;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoFormlist;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoNo;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoTypelist;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemPrelist;
import com.renralin.memo.MenuCreateMemo.Adpater.MemoNoInfo;
import com.renralin.memo.MenuCreateMemo.FinancialForm.FinancialFormSendActivity;
import com.renralin.memo.MenuCreateMemo.FinancialForm.FnancialFormexamppleActivity;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.MenuCreateMemo.Model.CommandApproveList;
import com.renralin.memo.MenuCreateMemo.Model.CommandEmployeeList;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoFrom;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoNoList;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoTypeList;
import com.renralin.memo.MenuCreateMemo.Model.CommandPrelistList;
import com.renralin.memo.R;
import com.renralin.memo.draftmemo.DraftMemoActivity;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.memostatus.model.AttachFile;
import com.renralin.memo.memostatus.model.BCCEmp;
import com.renralin.memo.memostatus.model.CommandMemoDetail;
import com.renralin.memo.memostatus.model.ConcurredEmp;
import com.renralin.memo.memostatus.model.MemoDetail;
import com.renralin.memo.memostatus.model.ToEmp;
import com.renralin.memo.memostatus.model.image;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.CompanyLogin;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for every tappable view, and the listener for the three
 * recipient-row adapters. Those adapters call back with a row position when a row's name is picked
 * (GetTextPast, GetTextCC, GetTextBCC) or removed (the OnClicklinear... methods), so the activity
 * keeps the row lists and rebuilds adapters itself.
 */
public class FinancialFormAvtivity extends BaseActivity implements View.OnClickListener, ItemListPastAdpater.OnClicklinearClickRemove ,ItemListCCAdpater.OnClicklinearClickCCRemove,
        ItemListPastAdpater.GetTextPast,ItemListCCAdpater.GetTextCC,ItemListBCCAdpater.GetTextBCC,ItemListBCCAdpater.OnClicklinearClickBCCRemove{

    private LinearLayout LinearToTheRelevsnt,LinearTotheRelevantRespectively,LinearBudjetyes,LinearBudjetyno,LinearBudjetnone,LinearPrelist,LinearOther;
    private LinearLayout linear_approved, linear_disapproved,linearNone,linearConfiden,linearUrgent,viewfile;
    private RelativeLayout  totherelevsnt,RelativePrelist,RelativeCurrent,RelativeType,RelativeMemono,LinearConfrim,viewGetTo;
    private EditText Amount,EditDetail,edtDetailprelist;
    private TextView textView_approved, textView_disapproved,Textdate;
    private TextView txtFromName;
    private ImageView image_approved, image_disapproved,imagesearch,imagePrelistSearch,imageNone,imageConfiden,imageUrgent;
    private ImageView imageTotheRelevsnt,imageTotherelevantrespectively,imageBudjetyes,imageBudjetyno,imageBudjetynone;
    private TextView TextToTheRelevsnt,TextTotherelevantrespectively,TextFilenumber, TextDetailPrelist,TextPrelist,TextCurrency,TextOther,tvNone,tvConfiden,tvUrgent;
    private TextView TextBudjetyes, TextBudjetyno,TextBudjetynone,TextMemono,TextType,textFormat;
    private ImageView imagePrelist,imageOther;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ItemEmployeeList itemEmployeeList;
    private ItemApprocveList itemApprocveList;
    private ItemListPastAdpater itemListPast;
    private ItemListCCAdpater itemListCC;
    private ItemListBCCAdpater itemListBCC;
    private AutoCompleteTextView To;
    private ListView ListPast, ListBCC, ListCC;
    private Button BntAdd,BntBCCAdd,BntCCAdd,BntAddFile;
    /**
     * Type holds the chosen memo type name, revise the revision flag sent forward ("0" for a new
     * form, "1" when revising, otherwise the server's value), and format the date-format value
     * sent as "Time". memoFormatId must be non-empty before ClickInput lets the user continue.
     */
    private String empCodeTo, Type,revise,memoFormatId,memoTypeId,currencyId,format,datetime;
    /**
     * Holds the fixed currency codes added in setUpView; showDialogCurrency maps a picked entry to
     * its lower-case code.
     */
    private ArrayList<String> ListCurrency;
    /**
     * Attachment records, shared by index with the thumbnails built in addViewFile; a new pick
     * gets the current list size as its id.
     */
    private List<AttachFile> fileList;
    /**
     * Display names for the concurred, CC and BCC rows, one string per visible row, with ""
     * marking a blank row. Each list must stay the same length and order as its matching
     * dataEmployee list, because adapters and remove callbacks address both by the same position.
     */
    private ArrayList<String> dateListpast, dateListCC,dateListBCC;
    /**
     * One DataPast per concurred row, index-aligned with dateListpast; viewSend turns these into
     * the "EmployeePast" JSON.
     */
    private ArrayList<DataPast>  dataEmployeePast;
    /**
     * Row data for CC and BCC, index-aligned with dateListCC and dateListBCC; viewSend reads them
     * to build "EmployeeCC" and "EmployeeBCC".
     */
    private ArrayList<DataConCurred> dataEmployeeCC,dataEmployeeBCC;
    /**
     * Employee choices handed to the concurred, CC and BCC row adapters. After a successful load
     * each list starts with a DataEmployeeList(0, "none") entry, and the GetText callbacks treat
     * the name "none" as clearing the row.
     */
    private ArrayList<DataEmployeeList> dateEmployeeLists, dateEmployeeListsCC,dateEmployeeListsBCC;
    /**
     * Approver candidates for the To field, refilled by getApproveList and listed by showDialog.
     */
    private ArrayList<DataApproveList> dataApproveLists;
    /**
     * datePast and dataConCurred are scratch holders reused by the row-building code; only the
     * lists they are added to matter.
     */
    private DataPast datePast;
    private DataConCurred dataConCurred;
    /**
     * When true, onBackPressed goes straight to the default back behaviour. Only the favorite
     * branch of showDiaLogEdit sets it, just before calling onBackPressed again.
     */
    private boolean isFromfavoritPage = false;
    /**
     * Set by the home button so the exit confirmation calls goHome instead of returning to the
     * screen that opened this one.
     */
    private boolean isgoHome = false;
    /**
     * While false, a failed memo-number request shows the server's message. setData and
     * showDialogType set it to true, which silences that alert for later reloads.
     */
    private boolean isMemoNoFromType = false;
    /**
     * Set to true by setData and showDialogType when prelists are reloaded for a memo type.
     */
    private boolean isPrelistFromType = false;
    /**
     * Gates the To picker in checkMemoType. It also picks which Snackbar text the memo-number,
     * prelist and currency pickers show when their list is empty.
     */
    private boolean isSelectMemoType = false;
    private boolean Overbuget = false;
    /**
     * One progress dialog shared by all requests. Several calls show it and several callbacks
     * dismiss it, so it hides when the first of those callbacks finishes.
     */
    private DialogProgressBar dialogLoading;
    private RelativeLayout rootView, btnHome;
    private NestedScrollView scrollView;
    /**
     * Request code checked in onActivityResult; setBntAddFile starts the picker with the literal
     * 1, so the two values must stay equal.
     */
    private int PICK_IMAGE = 1;
    /**
     * Label of the chosen urgency option, sent as "tvFYI2" next to its code in FYIID2.
     */
    private String tvFYI2 = "";
    private Calendar myCalendar;
    private HorizontalScrollView horizontalScrollView;
    private RelativeLayout rvFormat;
    /**
     * Login data parsed from shared preferences. getMemoNoList reads its company rows and setView
     * reads its notification setting.
     */
    private CommandLogin commandLogin;
    /**
     * Form formats from getForm, appended on each successful load and listed by showDialogFormat.
     */
    private ArrayList<DataMemoFormList> listMemoForm;
    /**
     * Memo types from getMemoTypeList; showDialogType reads the picked entry's id, name and amount
     * setting.
     */
    private ArrayList<DataMemoTypeList> ListMemoTypeList;
    /**
     * Memo numbers for the current type. They are appended by getMemoNoList and cleared by
     * showDialogType before it reloads them.
     */
    private ArrayList<DataMemoNoList> ListMemoNoList;
    /**
     * Prelists for the current type; showDialogprelist shows them and showDialogType clears them
     * before reloading.
     */
    private ArrayList<DataPrelist> ListPrelists;

    /**
     * Whole memo-detail response, kept so setViewConcurred can build recipient rows later from the
     * BCC employee callback. It stays null in new-form mode.
     */
    private CommandMemoDetail MemoDetail;
    /**
     * First data row of the memo-detail response; setData reads most of the form's values from it.
     */
    private MemoDetail memoDetail;
    /**
     * The "data" bundle from the launching intent. It is changed in place throughout and passed
     * whole to the preview and send screens, so any key written anywhere here reaches them.
     */
    private Bundle bundle;
    private String FormId, memoId;
    /**
     * preListStatus is "1" for a prelist subject and "0" for a free-text subject.
     * toTheRelevsntStatus is "2" or "1" for the two notice options, and ToApprovedStatus is "1" or
     * "0". memoBudget is "yes", "no" or "n/a". ClickInput rejects an empty value in any of these.
     */
    private String Memono, MemonoName, memoNoId, preList, preListId, preListStatus, toTheRelevsntStatus, ToApprovedStatus, memoBudget,memoAmount;
    /**
     * Urgency code: "1" urgent, "2" confidential, "0" none, as set by the three setLinear urgency
     * methods.
     */
    private String FYIID2 = "";
    /**
     * tojsonSend holds the To recipient as {"to_emp":[...]} JSON. It is empty until an approver is
     * chosen or loaded, and ClickInput refuses to go on while it is empty.
     */
    private String ToApproved, ToTheRelevsnt ,tojsonSend ="";
    /**
     * Last values reported by the row adapters' GetText callbacks; the rows themselves are stored
     * in the dataEmployee lists.
     */
    private String GroupPast,posInitialPast,GroupCc,posInitialCc,empComIdPast,empComIdCc,GroupBcc,posInitialBcc,empComIdBcc,GroupIdPast,GroupIdCc,GroupIdBcc;
    /**
     * JSON strings built while restoring recipients in setViewConcurred.
     */
    private String pastJsonSend = "", ccJsonSend = "", bccJsonSend = "";
    /**
     * Attachment URIs as strings; its size drives the counter text and the five-file limit on the
     * add button.
     */
    private ArrayList<String> images;
    /**
     * The same attachments as Uri objects, in the same order as images; removal looks entries up
     * here by equality.
     */
    private ArrayList<Uri> imageGallery;
    private Animation scaleUp;
    private Animation scaleDown;
    private AppCompatImageView fabIcon, fabBg;
    /**
     * Set to true once a prelist or a currency is picked.
     */
    private boolean checkPrelist = false;
    private boolean checkCurrency = false;
    private boolean checkOther = true;
    /**
     * Guards the image picker so a second tap cannot open another chooser before onActivityResult
     * clears it.
     */
    private boolean isAddFile = false;
    /**
     * Lower-case currency code sent forward; ClickInput rebuilds it from the currency text before
     * validating.
     */
    private String currency = "";
    /**
     * Memo type JSON, {"memo_type":[{"memo_type_id","memo_type_name"}]}, written by whichever of
     * getMemoTypeList, setData or showDialogType ran last.
     */
    private String typeJsonSend;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private AppCompatImageView btnBack;
    private AppCompatImageView BntView;
    private Login user;

    /**
     * The call order matters. The progress dialog must exist before any request starts,
     * preferences must be open before getUserData reads the login, and views must be bound before
     * setUpView and setThemeColor touch them. getUserData must also run before getIntentData,
     * because every request reads user.getEmpId() or user.getEmpComId().
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.financialfrom);
        createProgressDialog();
        // The "login" key of this preferences file holds the JSON that getUserData parses into
        // commandLogin.
        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Current time; setUpView shows it as the memo date and formats it for sending.
        myCalendar = Calendar.getInstance();
        bindView();
        setUpView();
        getUserData();
        setThemeColor();
        getIntentData();
        setHintSeeDocument();

    }
    /**
     * Looks up every widget by id; no listeners are attached here. It also creates the three
     * row-name lists, which setUpView creates again.
     */
    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        BntView = findViewById(R.id.btn_view);
        scrollView = findViewById(R.id.scrollviewfinancial);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        // Scale animations played when the floating home button hides or reappears during
        // scrolling.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        rootView = findViewById(R.id.activity_financial);
        viewGetTo = findViewById(R.id.viewGetTo);
        Textdate = findViewById(R.id.text_date);
        TextToTheRelevsnt = findViewById(R.id.text_totherelevsnt);
        TextTotherelevantrespectively = findViewById(R.id.text_Totherelevantrespectively);
        textView_approved = findViewById(R.id.textView_approved);
        textView_disapproved = findViewById(R.id.textView_disapproved);
        tvNone = findViewById(R.id.text_none);
        tvConfiden = findViewById(R.id.text_confiden);
        tvUrgent = findViewById(R.id.text_urgent);
        imageTotheRelevsnt = findViewById(R.id.image_totherelevsnt);
        imageTotherelevantrespectively = findViewById(R.id.image_Totherelevantrespectively);
        imagesearch = findViewById(R.id.imagesearch);
        imagePrelistSearch  = findViewById(R.id.image_p);
        image_approved = findViewById(R.id.image_approved);
        image_disapproved = findViewById(R.id.image_disapproved);
        imageNone = findViewById(R.id.image_none);
        imageConfiden= findViewById(R.id.image_confiden);
        imageUrgent = findViewById(R.id.image_urgent);
        TextPrelist = findViewById(R.id.text_prelist);
        textFormat = findViewById(R.id.text_format);//set text format
        TextType = findViewById(R.id.text_type);//set text type
        TextDetailPrelist = findViewById(R.id.text_detail_prelist);
        TextCurrency = findViewById(R.id.text_currency);
        imagePrelist = findViewById(R.id.image_prelist);
        TextOther = findViewById(R.id.text_other);
        imageOther = findViewById(R.id.image_other);
        LinearToTheRelevsnt = findViewById(R.id.linear_totherelevsnt);
        LinearTotheRelevantRespectively = findViewById(R.id.linear_Totherelevantrespectively);
        LinearBudjetyes = findViewById(R.id.linear_budjetyes);
        linear_approved = findViewById(R.id.linear_approved);
        linear_disapproved = findViewById(R.id.linear_disapproved);
        linearNone = findViewById(R.id.linear_none);
        linearConfiden = findViewById(R.id.linear_confiden);
        linearUrgent = findViewById(R.id.linear_urgent);
        TextBudjetyes = findViewById(R.id.text_budjetyes);
        imageBudjetyes = findViewById(R.id.image_budjetyes);
        LinearBudjetyno = findViewById(R.id.linear_budjetyno);
        TextBudjetyno = findViewById(R.id.text_budjetyno);
        imageBudjetyno = findViewById(R.id.image_budjetyno);
        LinearBudjetnone = findViewById(R.id.linear_budjetnone);
        TextBudjetynone = findViewById(R.id.text_budjetnone);
        imageBudjetynone = findViewById(R.id.image_budjetnone);
        RelativeMemono = findViewById(R.id.relative_memono);
        TextMemono = findViewById(R.id.text_memono);
        txtFromName = findViewById(R.id.text_from_name);
        LinearPrelist = findViewById(R.id.linear_prelist);
        LinearOther = findViewById(R.id.linear_other);
        RelativePrelist = findViewById(R.id.relative_prelist);
        RelativeCurrent = findViewById(R.id.relative_currency);
        rvFormat = findViewById(R.id.relat_format);
        RelativeType = findViewById(R.id.relat_type);
        ListPast = findViewById(R.id.list_past);
        ListCC = findViewById(R.id.list_cc_past);
        ListBCC = findViewById(R.id.list_bcc_past);
        dateListpast = new ArrayList<>();
        dateListCC = new ArrayList<>();
        dateListBCC = new ArrayList<>();
        BntAdd = findViewById(R.id.bnt_add);
        BntCCAdd = findViewById(R.id.bnt_cc_add);
        BntBCCAdd = findViewById(R.id.bnt_bcc_add);
        horizontalScrollView = findViewById(R.id.hofinancial);
        viewfile = findViewById(R.id.viewfile);//view file
        TextFilenumber = findViewById(R.id.text_filenumber);//view number
        EditDetail = findViewById(R.id.edit_detail);
        edtDetailprelist = findViewById(R.id.edt_detailprelist);
        LinearConfrim = findViewById(R.id.linear_confrim);
        BntAddFile = findViewById(R.id.bnt_addfile);//add file
        To = findViewById(R.id.autoCompleteTo);
        Amount = findViewById(R.id.edit_text_amount);
        totherelevsnt = findViewById(R.id.totherelevsnt);
    }
    /**
     * Registers this activity as the click handler and puts every list into a known empty state
     * before any request callback can add to it. The To field is made non-focusable, so a tap
     * opens the approver search dialog instead of the keyboard.
     */
    private void setUpView() {
        To.setOnClickListener(this);
        To.setFocusable(false);
        viewGetTo.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        BntView.setOnClickListener(this);
        LinearToTheRelevsnt.setOnClickListener(this);
        LinearTotheRelevantRespectively.setOnClickListener(this);
        LinearBudjetyes.setOnClickListener(this);
        LinearBudjetyno.setOnClickListener(this);
        LinearBudjetnone.setOnClickListener(this);
        linear_approved.setOnClickListener(this);
        linear_disapproved.setOnClickListener(this);
        linearNone.setOnClickListener(this);
        linearConfiden.setOnClickListener(this);
        linearUrgent.setOnClickListener(this);
        RelativeMemono.setOnClickListener(this);
        LinearPrelist.setOnClickListener(this);
        LinearOther.setOnClickListener(this);
        RelativePrelist.setOnClickListener(this);
        RelativeCurrent.setOnClickListener(this);
        RelativeType.setOnClickListener(this);
        rvFormat.setOnClickListener(this);
        LinearConfrim.setOnClickListener(this);
        BntAddFile.setOnClickListener(this);
        imagesearch.setOnClickListener(this);
        imagePrelistSearch.setOnClickListener(this);
        viewfile.setOnClickListener(this);
        // The date is formatted twice: once for display and once in the format stored in datetime
        // for sending.
        Textdate.setText(DateUtil.newInstanse().getDateFormatShow(myCalendar.getTime()));
        datetime = DateUtil.newInstanse().getDateFormatSent(myCalendar.getTime());
        BntAdd.setOnClickListener(this);
        BntCCAdd.setOnClickListener(this);
        BntBCCAdd.setOnClickListener(this);
        // Lists are created here, before getIntentData starts requests whose callbacks call addAll
        // on them.
        images = new ArrayList<>();
        imageGallery = new ArrayList<>();
        fileList = new ArrayList<>();
        dateListpast =new ArrayList<>();
        dateListCC = new ArrayList<>();
        dateListBCC = new ArrayList<>();
        listMemoForm = new ArrayList<>();
        ListMemoTypeList = new ArrayList<>();
        ListMemoNoList = new ArrayList<>();
        ListPrelists = new ArrayList<>();
        ListCurrency = new ArrayList<>();
        // Only these three codes exist. showDialogCurrency maps them to "thb", "usd" and "eur".
        ListCurrency.add("THB");
        ListCurrency.add("USD");
        ListCurrency.add("EUR");
        dataEmployeePast = new ArrayList<>();
        dataEmployeeCC = new ArrayList<>();
        dataEmployeeBCC = new ArrayList<>();
        dateEmployeeLists = new ArrayList<>();
        dateEmployeeListsCC = new ArrayList<>();
        dateEmployeeListsBCC = new ArrayList<>();
        dataApproveLists = new ArrayList<>();
        btnHome.setOnClickListener(this);
        // Hides the home button while scrolling down and shows it while scrolling up. The
        // visibility checks stop each scroll event from replaying the animation.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    if (btnHome.getVisibility() == View.VISIBLE) {
                        btnHome.startAnimation(scaleDown);
                        btnHome.setVisibility(View.GONE);
                    }
                } else if (scrollY < oldScrollY) {
                    if (btnHome.getVisibility() == View.GONE) {
                        btnHome.startAnimation(scaleUp);
                        btnHome.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Starting state: the free-text subject box is hidden, the attachment strip is hidden and
        // the file count shows 0. setLinearOther and addViewFile change these later.
        edtDetailprelist.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);
        TextFilenumber.setText("0");

    }

    /**
     * Colours the status bar, back arrow, home button and app bar from ThemeColorAis when
     * isBuildTypeAis() is true, and from ThemeColor otherwise.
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
     * The totherelevsnt row is hidden when isBuildTypeAis() is true and shown otherwise.
     */
    private void setHintSeeDocument() {
        if (isBuildTypeAis()) {
            totherelevsnt.setVisibility(View.GONE);
        } else {
            totherelevsnt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gson is built with serializeNulls, matching every other parse in this class. An empty
     * default is passed when no "login" entry is stored.
     */
    private void getUserData() {
        Gson mGson = new GsonBuilder().serializeNulls().create();
        commandLogin = mGson.fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();
    }
    /**
     * Reads the "data" extras bundle and checks the flags in a fixed order: isRevise, isCopy,
     * isDraftMemo, isFavorite, isFinancialfrom. Only the first true flag acts. The four edit modes
     * load the form list, memo types and the existing memo. The new-form mode uses memoId "0",
     * loads employees for prelist "0" and resets fields with setView. If no flag is set, nothing
     * is loaded and bundle stays null.
     */
    private void getIntentData() {
        if (getIntent().getExtras().getBundle("data").getBoolean("isRevise")) {
            bundle = new Bundle();
            // The fresh Bundle from the line above is replaced at once, so every later write goes
            // into the intent's own "data" bundle.
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            // Copies the memo id under "MemonoID" for the screens that receive this bundle.
            bundle.putString("MemonoID", bundle.getString("memoId"));
            bundle.putBoolean("isRevise", true);
            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList();
            getMemoDetail(memoId);
        } else if(getIntent().getExtras().getBundle("data").getBoolean("isCopy")){
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            memoId = bundle.getString("memoId");
            bundle.putBoolean("isCopy", true);
            getForm();
            getMemoTypeList();
            getMemoDetail(memoId);
        }else if (getIntent().getExtras().getBundle("data").getBoolean("isDraftMemo")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            bundle.putBoolean("isDraftMemo", true);
            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList();
            getMemoDetail(memoId);
        } else if (getIntent().getExtras().getBundle("data").getBoolean("isFavorite")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList();
            getMemoDetail(memoId);
        } else if (getIntent().getExtras().getBundle("data").getBoolean("isFinancialfrom")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            bundle.putBoolean("isFinancialfrom", true);
            // "0" marks a memo that does not exist yet; deleteAttachFile and the send screen
            // receive it as memoId.
            memoId = "0";
            getForm();
            getMemoTypeList();
            getEmployeeList("0");
            // setView runs at once, before any of the three requests above answer, so it fills
            // defaults that the callbacks may later overwrite.
            setView();

        }
    }
    /**
     * Fetches approvers for the current memoTypeId, the given prelist id and this employee. A
     * reply that echoes the command replaces dataApproveLists and creates itemApprocveList.
     * checkMemoType needs that adapter to exist before it opens the To picker. A failed request
     * shows a generic error, and the loading dialog is dismissed in every case.
     */
    private void getApproveList(String preListId) {
        dialogLoading.show();
        // 600000 ms gives each request up to ten minutes. The same timeout is used for every call
        // in this class.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_APPROVE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_type_id", memoTypeId)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("prelist_id", preListId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String ApproveList) {
                        if (e == null) {
                            Gson mGson = new GsonBuilder().serializeNulls().create();
                            CommandApproveList commandApproveList = mGson.fromJson(ApproveList, CommandApproveList.class);
                            if (commandApproveList.getCommand().equals(HttpRequest.GET_APPROVE_LIST)) {
                                // Cleared before refilling, because the same list object is held
                                // by the search adapter that showDialog builds.
                                dataApproveLists.clear();
                                dataApproveLists.addAll(commandApproveList.getData());
                                itemApprocveList = new ItemApprocveList(FinancialFormAvtivity.this, R.layout.itemdialogmemolist, dataApproveLists);
                                setAppLog(commandApproveList.getCommand() + ":" + Configs.Success, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            } else {
                                // If the reply carries a different command, the To field gets an
                                // adapter over the list as it already stands.
                                ItemApprocveList approveListAdapter = new ItemApprocveList(FinancialFormAvtivity.this, R.layout.itemdialogmemolist, dataApproveLists);
                                To.setAdapter(approveListAdapter);
                                setAppLog(commandApproveList.getCommand() + ":" + Configs.Error, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }
                        dialogLoading.dismiss();
                    }
                });
    }
    /**
     * Starts a chain of three employee requests: concurred here, then CC, then BCC. Each one is
     * started only from the previous one's success branch. This callback never dismisses the
     * loading dialog; the CC and BCC callbacks do. A network error shows a generic alert and stops
     * the chain.
     */
    private void getEmployeeList(String prelistId){
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", prelistId)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type","concurred")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String employeeList) {
                        if (e == null) {
                            Gson mGson = new GsonBuilder().serializeNulls().create();
                            CommandEmployeeList commandEmployeeList = mGson.fromJson(employeeList, CommandEmployeeList.class);
                            if (commandEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                // First load (list still empty): fill it without touching existing
                                // rows, so rows that setViewConcurred or setView add are kept. A
                                // reload, for example after a prelist change, also wipes every
                                // concurred row and then adds one blank row through setBntAdd.
                                if (dateEmployeeLists.size() == 0){
                                    DataEmployeeList dataEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeLists.add(dataEmployeeList);
                                    dateEmployeeLists.addAll(commandEmployeeList.getData());
                                    getEmployeeListCC(prelistId);
                                }else {
                                    dateEmployeeLists.clear();
                                    DataEmployeeList dataEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeLists.add(dataEmployeeList);
                                    dateEmployeeLists.addAll(commandEmployeeList.getData());
                                    // Both row lists are cleared together so names and data stay
                                    // index-aligned.
                                    dateListpast.clear();
                                    dataEmployeePast.clear();
                                    getEmployeeListCC(prelistId);
                                    setBntAdd();
                                }
                                setAppLog(commandEmployeeList.getCommand()+":"+Configs.Success, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(commandEmployeeList.getCommand()+":"+Configs.Error, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            }
                        }  else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }
                    }
                });
    }
    /**
     * Second step of the chain, with user_type "cc". It follows the same first-load and reload
     * rules as getEmployeeList, then starts getEmployeeListBCC.
     */
    private void getEmployeeListCC(String prelistId) {
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", prelistId)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "cc")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String employeeList) {
                        if (e == null) {
                            Gson mGson = new GsonBuilder().serializeNulls().create();
                            CommandEmployeeList commandEmployeeList = mGson.fromJson(employeeList, CommandEmployeeList.class);
                            if (commandEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                if (dateEmployeeListsCC.size() == 0) {
                                    DataEmployeeList dataEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeListsCC.add(dataEmployeeList);
                                    dateEmployeeListsCC.addAll(commandEmployeeList.getData());
                                    getEmployeeListBCC(prelistId);
                                }else {
                                    dateEmployeeListsCC.clear();
                                    DataEmployeeList dataEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeListsCC.add(dataEmployeeList);
                                    dateEmployeeListsCC.addAll(commandEmployeeList.getData());
                                    dateListCC.clear();
                                    dataEmployeeCC.clear();
                                    getEmployeeListBCC(prelistId);
                                    setBntCCAdd();
                                }
                                setAppLog(commandEmployeeList.getCommand()+":"+Configs.Success, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(commandEmployeeList.getCommand()+":"+Configs.Error, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        // Dismissed even when the reply carries a different command, which is why
                        // the concurred step can leave the dialog showing.
                        dialogLoading.dismiss();
                    }
                });
    }
    /**
     * Last step of the chain. It sends the same parameters as getEmployeeListCC and fills the BCC
     * choices.
     */
    private void getEmployeeListBCC(String prelistId) {
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", prelistId)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "cc")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String employeeList) {
                        if (e == null) {
                            Gson mGson = new GsonBuilder().serializeNulls().create();
                            CommandEmployeeList commandEmployeeList = mGson.fromJson(employeeList, CommandEmployeeList.class);
                            if (commandEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                if (dateEmployeeListsBCC.size() == 0) {
                                    DataEmployeeList dataEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeListsBCC.add(dataEmployeeList);
                                    dateEmployeeListsBCC.addAll(commandEmployeeList.getData());
                                    // On the first load in any edit mode, the saved memo's
                                    // recipients are restored only now. All three choice lists
                                    // exist at this point, and the row adapters need them.
                                    // MemoDetail can still be null if the detail request has not
                                    // finished; setViewConcurred then does nothing.
                                    if (bundle.getBoolean("isFinancialfrom", false)==false){
                                        setViewConcurred(MemoDetail);
                                    }
                                }else {
                                    // A reload clears the BCC rows and adds one blank row, like
                                    // the other two steps.
                                    dateEmployeeListsBCC.clear();
                                    DataEmployeeList dataEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeListsBCC.add(dataEmployeeList);
                                    dateEmployeeListsBCC.addAll(commandEmployeeList.getData());
                                    dateListBCC.clear();
                                    dataEmployeeBCC.clear();
                                    setBntBCCAdd();
                                }
                                setAppLog(commandEmployeeList.getCommand()+":"+Configs.Success, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(commandEmployeeList.getCommand()+":"+Configs.Error, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        dialogLoading.dismiss();
                    }
                });
    }
    /**
     * Loads form formats with show_form_format "1". The entry whose getMemoIdPk equals the reply's
     * getDefualt_id becomes the shown and selected format. listMemoForm is appended and never
     * cleared here, so it grows by one full set per successful call.
     */
    private void getForm() {
        dialogLoading.show();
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
                        Log.e("Tag json", HttpRequest.GET_FORM_LIST + " >>> " + result);
                        if (e == null) {
                            Gson mGson = new GsonBuilder().serializeNulls().create();
                            CommandMemoFrom commandMemoForm = mGson.fromJson(result, CommandMemoFrom.class);
                            if (commandMemoForm.getCommand().equals(HttpRequest.GET_FORM_LIST)) {
                                listMemoForm.addAll(commandMemoForm.getData());
                                // If several entries match the default id, the last one wins; if
                                // none match, memoFormatId stays unset.
                                for (int i = 0; i < commandMemoForm.getData().size(); i++) {
                                    if (commandMemoForm.getData().get(i).getMemoIdPk().equals(commandMemoForm.getDefualt_id())) {
                                        textFormat.setText(commandMemoForm.getData().get(i).getMemoFormName());
                                        memoFormatId = commandMemoForm.getData().get(i).getMemoIdPk();
                                    }
                                }
                                setAppLog(commandMemoForm.getCommand()+":"+Configs.Success, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandMemoForm.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(commandMemoForm.getCommand()+":"+Configs.Error, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Loads memo types for FormId and makes the first one the default. It sets the type text,
     * memoTypeId and isSelectMemoType, then starts the memo-number and prelist requests for that
     * type. In edit modes this races with getMemoDetail: setData also writes memoTypeId and
     * typeJsonSend, and whichever callback runs last decides the value.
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
                    public void onCompleted(Exception e, String onListType) {
                        if (e != null) {
                            dialogLoading.dismiss();
                            return;
                        }
                        Gson mGson = new GsonBuilder().serializeNulls().create();
                        CommandMemoTypeList commandMemoTypeList = mGson.fromJson(onListType, CommandMemoTypeList.class);
                        if (commandMemoTypeList.getCommand().equals(HttpRequest.GET_MEMO_TYPE_LIST)) {
                            // Index 0 is read without a size check, so the reply is expected to
                            // hold at least one type.
                            TextType.setText(commandMemoTypeList.getData().get(0).getMemoTypeName());
                            memoTypeId = commandMemoTypeList.getData().get(0).getMemoTypeId();
                            isSelectMemoType = true;
                            ListMemoTypeList.addAll(commandMemoTypeList.getData());
                            Type = commandMemoTypeList.getData().get(0).getMemoTypeName();
                            getMemoNoList(commandMemoTypeList.getData().get(0).getMemoTypeId());
                            getPreList(commandMemoTypeList.getData().get(0).getMemoTypeId());
                            // Builds {"memo_type":[{"memo_type_id": id, "memo_type_name": name}]}
                            // for the default type and stores it both in the bundle and in
                            // typeJsonSend.
                            JSONObject jsonObj_ = new JSONObject();
                            JSONArray jsonArray_ = new JSONArray();
                            try {
                                JSONObject jsonObj1_ = new JSONObject();
                                jsonObj1_.put("memo_type_id", commandMemoTypeList.getData().get(0).getMemoTypeId());
                                jsonObj1_.put("memo_type_name", commandMemoTypeList.getData().get(0).getMemoTypeName());
                                jsonArray_.put(jsonObj1_);
                                jsonObj_.put("memo_type", jsonArray_);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            bundle.putString("TypejsonSend", jsonObj_.toString());
                            typeJsonSend = jsonObj_.toString();
                            // Among replies, the loading dialog is dismissed only on this success path.
                            dialogLoading.dismiss();
                            setAppLog(commandMemoTypeList.getCommand() + ":" + Configs.Success, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                        } else {
                            setAppLog(commandMemoTypeList.getCommand() + ":" + Configs.Error, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                        }
                    }
                });
    }
    /**
     * Fetches prelists for the given type and appends them. Callers that switch type clear
     * ListPrelists first, so the list holds only the current type's entries.
     */
    private void getPreList(String memoTypeId) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_PRELIST_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_type_id", memoTypeId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson mGson = new GsonBuilder().serializeNulls().create();
                            CommandPrelistList commandPreListList = mGson.fromJson(result, CommandPrelistList.class);
                            if (commandPreListList.getCommand().equals(HttpRequest.GET_PRELIST_LIST)) {
                                ListPrelists.addAll(commandPreListList.getData());
                                setAppLog(commandPreListList.getCommand() + ":" + Configs.Success, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            } else {
                                if (!isPrelistFromType) {
                                    isPrelistFromType = false;
                                }
                                setAppLog(commandPreListList.getCommand() + ":" + Configs.Error, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Sends one memo-number request for each login company row whose id equals Configs.COMPANY_ID,
     * passing that row's division, department and section ids. With one matching row, exactly one
     * request is sent; with none, no request is sent and the list stays empty.
     */
    private void getMemoNoList(String memoTypeId) {
        for (int i = 0; i < commandLogin.getCompany().size(); i++) {
            if (commandLogin.getCompany().get(i).getCompanyIDPk().equals(Configs.COMPANY_ID)) {
                new Connection().certificate(this).build(this)
                        .load(HttpRequest.URL)
                        .setTimeout(600000)
                        .setMultipartParameter("command", HttpRequest.GET_MEMO_NO_LIST)
                        .setMultipartParameter("company_id", Configs.COMPANY_ID)
                        .setMultipartParameter("memo_type_id", memoTypeId)
                        .setMultipartParameter("division_id", commandLogin.getCompany().get(i).getDvIdPk())
                        .setMultipartParameter("department_id", commandLogin.getCompany().get(i).getDp_id_pk())
                        .setMultipartParameter("section_id", commandLogin.getCompany().get(i).getSt_id_pk())
                        .setMultipartParameter("language", getThemeLanguage())
                        .asString(Charsets.UTF_8)
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    Gson mGson = new GsonBuilder().serializeNulls().create();
                                    CommandMemoNoList commandMemoNoList = mGson.fromJson(result, CommandMemoNoList.class);
                                    if (commandMemoNoList.getCommand().equals(HttpRequest.GET_MEMO_NO_LIST)) {
                                        // The first returned number becomes the default. It sets
                                        // the shown key name, memoNoId, MemonoName and the date
                                        // format later sent as "Time".
                                        ListMemoNoList.addAll(commandMemoNoList.getData());
                                        if (commandMemoNoList.getData().size() != 0) {
                                            TextMemono.setText(commandMemoNoList.getData().get(0).getMnoKeyName());
                                            memoNoId = commandMemoNoList.getData().get(0).getMnoIdPk();
                                            MemonoName = commandMemoNoList.getData().get(0).getMnoKeyName();
                                            format = commandMemoNoList.getData().get(0).getmnoShowDate();
                                        }
                                        setAppLog(commandMemoNoList.getCommand() + ":" + Configs.Success, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                                    } else {
                                        // An error reply shows the server message only before
                                        // setData or a type change has run; after that, failures
                                        // only go to the app log.
                                        if (isMemoNoFromType == false) {
                                            showAlertDialog(commandMemoNoList.getMessage(), 0, new OnDialogDismissListener() {
                                                @Override
                                                public void onDismiss() {
                                                }
                                            });
                                            isMemoNoFromType =false;
                                        }
                                        setAppLog(commandMemoNoList.getCommand() + ":" + Configs.Error, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                                    }
                                }
                                dialogLoading.dismiss();
                            }
                        });
            }

        }
    }

    /**
     * Fetches one memo by id for the current employee code. The reply is parsed twice: once into a
     * local object used right away, and once into the MemoDetail field kept for setViewConcurred.
     * On a matching command, the first data row goes into memoDetail and setData fills the form. A
     * network error shows nothing, and the loading dialog is then dismissed only by setData.
     */
    private void getMemoDetail(String memoId) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_DETAIL_NEW)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_code", user.getEmpComId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String json) {
                        if (e == null) {
                            Gson mGson = new GsonBuilder().serializeNulls().create();
                            CommandMemoDetail commandMemoDetail = mGson.fromJson(json, CommandMemoDetail.class);
                            MemoDetail = mGson.fromJson(json, CommandMemoDetail.class);
                            if (commandMemoDetail.getCommand().equals(HttpRequest.GET_MEMO_DETAIL_NEW)) {
                                memoDetail = commandMemoDetail.getData().get(0);
                                setData(commandMemoDetail);
                                setAppLog(commandMemoDetail.getCommand() + ":" + Configs.Success, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandMemoDetail.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(commandMemoDetail.getCommand() + ":" + Configs.Error, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });

    }
    /**
     * Defaults for a new memo. Ids, subject, budget and amount are blanked, revise is "0", the
     * sender is the logged-in user, and one blank row goes into each of the concurred, CC and BCC
     * lists. The notice option follows the company's getComMemoNoti ("1" selects the respectively
     * option). Approved, prelist mode, budget yes and urgency none are then selected.
     */
    private void setView() {

        memoNoId = "";
        preList = "";
        preListId="";
        memoBudget = "";
        memoAmount ="";
        Amount.setText(memoAmount);
        revise = "0";
        txtFromName.setText(user.getEmpName());
        // Memono and Type are usually still null here; the memo-number and memo-type callbacks
        // fill the shown values later.
        TextMemono.setText(Memono);
        TextDetailPrelist.setText(preList);
        TextType.setText(Type);
        TextFilenumber.setText("0");
        TextCurrency.setText(currency);
        setBntAdd();
        setBntCCAdd();
        setBntBCCAdd();
        if (commandLogin.getCompanyInfo().getComMemoNoti().equals("1")) {
            setLinearTotheRelevantRespectively();
        } else {
            setLinearToTheRelevsnt();
        }
        setLinearApproved();
        // setLinearPrelist itself starts an approver request and an employee-list reload, so a new
        // form makes these requests again on top of the ones started in getIntentData.
        setLinearPrelist();
        setLinearBudjetYes();
        setLinearNone();
    }

    /**
     * Copies an existing memo into the form. First it resets urgency to none (the urgent and
     * confidential calls above it are immediately overridden), then reads the shared fields. Next
     * it branches on notice type and subject kind, starts the approver, prelist and memo-number
     * requests for this memo, and applies mode-specific rules for type, number and attachments.
     * Finally it sets budget, To, detail text and the bundle keys.
     */
    private void setData(CommandMemoDetail commandMemoDetail) {
        setLinearUrgent();
        setLinearConfiden();
        setLinearNone();

        // Marks the memo number, prelist and type as coming from an existing memo, which stops
        // error alerts from the reloads started below.
        isMemoNoFromType = true;
        isPrelistFromType = true;
        isSelectMemoType = true;

        revise = memoDetail.getMemoRevise();
        memoId = memoDetail.getMemoId();
        memoTypeId = memoDetail.getMemoTypeId();
        memoFormatId = memoDetail.getmemoFormFormatid();
        textFormat.setText(memoDetail.getmemoFormFormatName());
        TextCurrency.setText(memoDetail.getCurrency_type());
        Textdate.setText(memoDetail.getCreateDate());
        format = memoDetail.getcreatedDateFormat();
        txtFromName.setText(memoDetail.getFromEmpName());

        // Notice type "2" selects the to-the-relevant option with approved. Any other value
        // selects the respectively option with disapproved, so status and radio buttons always
        // change together.
        if (memoDetail.getMemoNoticeType().equals("2")) {
            setLinearToTheRelevsnt();
            toTheRelevsntStatus = "2";
            setLinearApproved();
            ToApprovedStatus = "1";
        } else {
            setLinearTotheRelevantRespectively();
            toTheRelevsntStatus = "1";
            setLinearDisApproved();
            ToApprovedStatus = "0";
        }

        // Prelist id "0" means a free-text subject. The edit box is shown with the subject, the
        // search icon is hidden, and setLinearOther switches the radio buttons. setLinearOther
        // also starts approver and employee requests for "0".
        if(memoDetail.getpreListId().equals("0")){
            edtDetailprelist.setVisibility(View.VISIBLE);
            imagePrelistSearch.setVisibility(View.GONE);
            edtDetailprelist.setText(memoDetail.getMemoSubject());
            preList = memoDetail.getMemoSubject();
            preListId = memoDetail.getPreListId();
            checkOther = true;
            setLinearOther();
        }else{
            preList = memoDetail.getMemoSubject();
            preListId = memoDetail.getPreListId();
            // "%.40s" keeps at most 40 characters, and "%.3s" with an empty argument adds nothing.
            // A 55-character subject therefore shows its first 40 characters, and a 12-character
            // one shows unchanged.
            TextDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(),""));
            setLinearPrelist();
        }

        // These three requests start after the subject branch, so they use the prelist id and memo
        // type just read from the memo.
        getApproveList(preListId);
        getPreList(memoDetail.getMemoTypeId());
        getMemoNoList(memoDetail.getMemoTypeId());
        // Revise mode sets revise to "1", shows the stored memo number and locks the type and
        // number pickers so they cannot change. It also restores existing attachments as
        // thumbnails through addViewFile.
        if (bundle.getBoolean("isRevise", false)) {

            revise = "1";
            Type = memoDetail.getMemoTypeName();
            TextType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(),""));
            // getMemoNoInfo() must hold at least one entry in every mode branch, because index 0
            // is read without a check.
            memoNoId = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if (memoDetail.getMemoId()==null){
                Memono = "";
                TextMemono.setText(Memono);
            }else{
                Memono = memoDetail.getMemoNo();
                TextMemono.setText(Memono);
            }
            RelativeType.setEnabled(false);
            RelativeMemono.setEnabled(false);
            preList = memoDetail.getMemoSubject();
            TextDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(),""));
            // Each existing attachment becomes a thumbnail built from its thumbnail path; an empty
            // list hides the strip and shows 0.
            if (commandMemoDetail.getAttachfile().size() != 0) {
                fileList = commandMemoDetail.getAttachfile();
                for (int i =0 ; i <fileList.size(); i++){
                    addViewFile(Uri.parse(fileList.get(i).getThumbPath()), fileList);
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                TextFilenumber.setText("0");
            }

        } else if (bundle.getBoolean("isDraftMemo", false)) {

            // Draft mode takes the memo number key from getMemoNoInfo rather than from the memo
            // row, and shows an empty number when that key is null. The type stays changeable.
            Type = memoDetail.getMemoTypeName();
            TextType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(),""));
            memoNoId = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if (commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                TextMemono.setText(Memono);
            } else {
                Memono = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                TextMemono.setText(Memono);
            }

            preList = memoDetail.getMemoSubject();
            TextDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(),""));
            // Drafts restore their attachments as thumbnails, the same way revise does.
            if (commandMemoDetail.getAttachfile().size()!= 0) {
                fileList = commandMemoDetail.getAttachfile();
                for (int i =0 ; i <fileList.size(); i++){
                    addViewFile(Uri.parse(fileList.get(i).getThumbPath()), fileList);
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                TextFilenumber.setText("0");
            }

        } else if (bundle.getBoolean("isFavorite", false)) {

            // Favorite mode restores type and number like draft mode, but attachment thumbnails
            // are not shown: the strip stays hidden and the count stays 0, although fileList still
            // receives the server list.
            Type = memoDetail.getMemoTypeName();
            TextType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(),""));
            memoNoId = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if (commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                TextMemono.setText(Memono);
            } else {
                Memono = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                TextMemono.setText(Memono);
            }
            preList = memoDetail.getMemoSubject();
            TextDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(),""));
            if (commandMemoDetail.getAttachfile().size()!= 0) {
                fileList = commandMemoDetail.getAttachfile();
                for (int i =0 ; i <fileList.size(); i++){
                     Uri.parse(fileList.get(i).getPath());
                }
                horizontalScrollView.setVisibility(View.GONE);
                TextFilenumber.setText("0");
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                TextFilenumber.setText("0");
            }

        } else if(bundle.getBoolean("isCopy", false)){

            // Copy mode follows the same rules as favorite mode for type, number and attachments.
            Type = memoDetail.getMemoTypeName();
            TextType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(),""));
            memoNoId = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if (commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                TextMemono.setText(Memono);
            } else {
                Memono = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                TextMemono.setText(Memono);
            }
            preList = memoDetail.getMemoSubject();
            TextDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(),""));
            if (commandMemoDetail.getAttachfile().size()!= 0) {
                fileList = commandMemoDetail.getAttachfile();
                for (int i =0 ; i <fileList.size(); i++){
                    Uri.parse(fileList.get(i).getPath());
                }
                horizontalScrollView.setVisibility(View.GONE);
                TextFilenumber.setText("0");
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                TextFilenumber.setText("0");
            }
        }
        memoAmount = memoDetail.getMemoAmount();
        Amount.setText(memoAmount);
        memoBudget = memoDetail.getMemoBudget();
        // Lower-cased so that stored values such as "Yes" or "N/A" match the three branches below.
        // Any other value leaves the default budget choice in place.
        memoBudget = memoBudget.toLowerCase();
        if (memoBudget.equals("yes")) {
            setLinearBudjetYes();
        } else if (memoBudget.equals("no")) {
            setLinearBudjetNo();
        } else if (memoBudget.equals("n/a")) {
            setLinearBudjetNone();
        }
        // The first To employee becomes both the shown name and empCodeTo, which checkAmount sends
        // with the budget check.
        empCodeTo = commandMemoDetail.getToEmp().get(0).getEmpComId();
        To.setText(commandMemoDetail.getToEmp().get(0).getEmpName());

        // Builds {"to_emp":[{"to_emp_com_id", "to_emp_pos_initial"}]}, the same shape showDialog
        // writes when a new approver is picked.
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObj1 = new JSONObject();
            jsonObj1.put("to_emp_com_id", commandMemoDetail.getToEmp().get(0).getEmpComId());
            jsonObj1.put("to_emp_pos_initial", commandMemoDetail.getToEmp().get(0).getEmpPosInitial());
            jsonArray.put(jsonObj1);
            jsonObj.put("to_emp", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("TojsonSend", jsonObj.toString());
        tojsonSend = jsonObj.toString();
        // On API 24 and later the flag-taking Html.fromHtml overload is used. Older versions only
        // have the one-argument form, which converts the same stored HTML into styled text.
        if(Build.VERSION.SDK_INT >= 24){
            EditDetail.setText(Html.fromHtml(memoDetail.getMemoDetail(), 0));
        }else{
            EditDetail.setText(Html.fromHtml(memoDetail.getMemoDetail()));
        }
        // Keys written here give the preview screen current data before anything is sent; viewSend
        // writes most of them again just before leaving.
        bundle.putString("FormId", FormId);
        bundle.putString("memoId", memoId);
        bundle.putString("memoBudget", memoDetail.getMemoBudget());
        bundle.putString("memoAmount", memoDetail.getMemoAmount());
        bundle.putString("revise", memoDetail.getMemoRevise());
        // The "TypejsonSend", "EmployeePast" and "EmployeeCC" lines write back the values they
        // read, so they only keep whatever those keys already hold.
        bundle.putString("TypejsonSend", bundle.getString("TypejsonSend"));
        bundle.putString("Deparment", user.getEmpPosition());
        bundle.putString("ToTheRelevsntStatus", memoDetail.getAdvanceFormId());
        bundle.putString("PrelistStatus", memoDetail.getpreListId());
        bundle.putString("EmployeePast", bundle.getString("EmployeePast"));
        bundle.putString("EmployeeCC", bundle.getString("EmployeeCC"));
        // The memo-type JSON is rebuilt from the memo itself and overrides the default that
        // getMemoTypeList may have stored.
        JSONObject jsonObj_ = new JSONObject();
        JSONArray jsonArray_ = new JSONArray();
        try {
            JSONObject jsonObj1_ = new JSONObject();
            jsonObj1_.put("memo_type_id", memoDetail.getMemoTypeId());
            jsonObj1_.put("memo_type_name", memoDetail.getMemoTypeName());
            jsonArray_.put(jsonObj1_);
            jsonObj_.put("memo_type", jsonArray_);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        bundle.putString("TypejsonSend", jsonObj_.toString());
        typeJsonSend = jsonObj_.toString();
        // Closes the dialog that getMemoDetail opened, since that callback does not dismiss it.
        dialogLoading.dismiss();
    }

    /**
     * Rebuilds the concurred, CC and BCC rows from a memo-detail reply; a null reply is ignored.
     * Each recipient list is handled the same way. A valid entry (non-empty company id and
     * non-null name) becomes a named row plus a JSON entry, an invalid one becomes a blank row,
     * and an empty list gets one blank row. The adapter is rebuilt and the ListView resized each
     * time so its height follows the current rows.
     */
    private void setViewConcurred(CommandMemoDetail memoDetail) {
        if (memoDetail != null) {
            List<ConcurredEmp> listPast = memoDetail.getConcurredEmp();
            if (listPast.size() != 0){
                // The JSON object and array are created once, outside the loop, so every concurred
                // entry accumulates. Two valid entries give "concurred_emp" an array of two
                // objects, and an invalid entry adds an all-empty object to the same array.
                JSONObject jsonObj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < listPast.size(); i++) {
                    if (listPast.get(i).getEmpComId().equals("") == false && listPast.get(i).getEmpName()!=null ){
                       // Group "0" shows the employee's own name and group "1" shows the group
                       // name. Any other value adds no display name but still adds a data row, so
                       // the two lists can fall out of step.
                       if (listPast.get(i).getGroup().equals("0")){
                           dateListpast.add(listPast.get(i).getEmpName());
                       } else if (listPast.get(i).getGroup().equals("1")){
                           dateListpast.add(listPast.get(i).getGroup_name());
                       }
                       // The row's position index, String.valueOf(i), is stored in the
                       // group-number slot that GetTextPast otherwise fills from the adapter.
                       datePast = new DataPast(listPast.get(i).getEmpComId(), listPast.get(i).getEmpName(),listPast.get(i).getEmpPosInitial(), String.valueOf(i),listPast.get(i).getGroup(),listPast.get(i).getGroup_id());
                       dataEmployeePast.add(datePast);
                        try {
                            JSONObject jsonObj1 = new JSONObject();
                            jsonObj1.put("concurred_emp_com_id", listPast.get(i).getEmpComId().toString());
                            jsonObj1.put("concurred_emp_pos_initial", listPast.get(i).getEmpPosInitial().toString());
                            jsonObj1.put("group", listPast.get(i).getGroup().toString());
                            jsonObj1.put("group_id", listPast.get(i).getGroup_id().toString());
                            jsonArray.put(jsonObj1);
                            jsonObj.put("concurred_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeePast", jsonObj.toString());
                        pastJsonSend = jsonObj.toString();
                        // The adapter is created again after every entry, so the final one sees
                        // the complete list.
                        itemListPast = new ItemListPastAdpater(FinancialFormAvtivity.this, dateListpast, dateEmployeeLists,false);
                        itemListPast.setOnClicklinearClickRemove(FinancialFormAvtivity.this);
                        itemListPast.setTextPast(FinancialFormAvtivity.this);
                        ListPast.setAdapter(itemListPast);
                        setListViewHeightBasedOnChildren(ListPast);
                        }else{
                        try {
                            JSONObject jsonObj1 = new JSONObject();
                            jsonObj1.put("concurred_emp_com_id", "");
                            jsonObj1.put("concurred_emp_pos_initial", "");
                            jsonObj1.put("group", "");
                            jsonObj1.put("group_id", "");
                            jsonArray.put(jsonObj1);
                            jsonObj.put("concurred_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeePast", jsonObj.toString());
                        pastJsonSend = jsonObj.toString();
                        dateListpast.add("");
                        datePast = new DataPast("", "", "", "","","");
                        dataEmployeePast.add(datePast);
                        itemListPast = new ItemListPastAdpater(FinancialFormAvtivity.this, dateListpast, dateEmployeeLists,false);
                        itemListPast.setOnClicklinearClickRemove(FinancialFormAvtivity.this);
                        itemListPast.setTextPast(FinancialFormAvtivity.this);
                        ListPast.setAdapter(itemListPast);
                        setListViewHeightBasedOnChildren(ListPast);
                    }
                }
            }else {
                // With no concurred recipients, the bundle still receives {"concurred_emp":[{all
                // fields ""}]} and the screen shows one blank row to fill.
                JSONObject jsonObj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonObj1 = new JSONObject();
                    jsonObj1.put("concurred_emp_com_id", "");
                    jsonObj1.put("concurred_emp_pos_initial", "");
                    jsonObj1.put("group", "");
                    jsonObj1.put("group_id", "");
                    jsonArray.put(jsonObj1);
                    jsonObj.put("concurred_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("EmployeePast", jsonObj.toString());
                pastJsonSend = jsonObj.toString();
                dateListpast.add("");
                datePast = new DataPast("", "", "","","","");
                dataEmployeePast.add(datePast);
                itemListPast = new ItemListPastAdpater(FinancialFormAvtivity.this, dateListpast, dateEmployeeLists,false);
                itemListPast.setOnClicklinearClickRemove(FinancialFormAvtivity.this);
                itemListPast.setTextPast(FinancialFormAvtivity.this);
                ListPast.setAdapter(itemListPast);
                setListViewHeightBasedOnChildren(ListPast);
            }

            // CC rows are built as concurred rows are, except that a fresh JSON object is created
            // for each valid entry. Each valid entry therefore overwrites "EmployeeCC" with a
            // one-element array; viewSend rebuilds that key from the rows before sending.
            List<BCCEmp> listCC = memoDetail.getCcEmp();
            if (listCC.size() != 0) {
                for (int i = 0; i < listCC.size(); i++) {
                    // Invalid CC entries add no row here, unlike the concurred list.
                    if (listCC.get(i).getEmpComId().equals("") == false && listCC.get(i).getEmpName()!=null ) {
                        dateListCC.add(listCC.get(i).getEmpName());
                        dataConCurred = new DataConCurred(listCC.get(i).getEmpComId(), listCC.get(i).getEmpName(),listCC.get(i).getEmpPosInitial(), String.valueOf(i),listCC.get(i).getGroup(),listCC.get(i).getGroup_id() );
                        dataEmployeeCC.add(dataConCurred);
                        JSONObject jsonObj = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        try {
                            JSONObject jsonObj1 = new JSONObject();
                            jsonObj1.put("cc_emp_com_id", listCC.get(i).getEmpComId().toString());
                            jsonObj1.put("cc_emp_pos_initial", listCC.get(i).getEmpPosInitial().toString());
                            jsonObj1.put("group",String.valueOf(listCC.get(i).getGroup()));
                            jsonObj1.put("group_id", String.valueOf(listCC.get(i).getGroup_id()));
                            jsonArray.put(jsonObj1);
                            jsonObj.put("cc_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeeCC", jsonObj.toString());
                        ccJsonSend = jsonObj.toString();
                    }

                    itemListCC = new ItemListCCAdpater(FinancialFormAvtivity.this, dateListCC, dateEmployeeListsCC);
                    itemListCC.setOnClicklinearClickCCRemove(FinancialFormAvtivity.this);
                    itemListCC.setTextCC(FinancialFormAvtivity.this);
                    ListCC.setAdapter(itemListCC);
                    setListViewHeightBasedOnChildren(ListCC);
                }
            } else {
                // With no CC recipients, one blank row and an all-empty "cc_emp" entry are
                // produced, matching the concurred case.
                JSONObject jsonObj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonObj1 = new JSONObject();
                    jsonObj1.put("cc_emp_com_id", "");
                    jsonObj1.put("cc_emp_pos_initial", "");
                    jsonObj1.put("group", "");
                    jsonObj1.put("group_id", "");
                    jsonArray.put(jsonObj1);
                    jsonObj.put("cc_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("EmployeeCC", jsonObj.toString());
                dateListCC.add("");
                dataConCurred = new DataConCurred("", "","","","","");
                dataEmployeeCC.add(dataConCurred);
                itemListCC = new ItemListCCAdpater(FinancialFormAvtivity.this, dateListCC, dateEmployeeListsCC);
                itemListCC.setOnClicklinearClickCCRemove(FinancialFormAvtivity.this);
                itemListCC.setTextCC(FinancialFormAvtivity.this);
                ListCC.setAdapter(itemListCC);
                setListViewHeightBasedOnChildren(ListCC);
            }

            // BCC rows follow the CC rules, writing "EmployeeBCC" and bccJsonSend.
            List<BCCEmp> listBCC = memoDetail.getBccEmp();
            if (listBCC.size()!= 0){
                for (int i = 0; i < listBCC.size(); i++) {
                    if (listBCC.get(i).getEmpComId().equals("") == false && listBCC.get(i).getEmpName()!=null ) {
                        dateListBCC.add(listBCC.get(i).getEmpName());
                        dataConCurred = new DataConCurred(listBCC.get(i).getEmpComId(), listBCC.get(i).getEmpName(),listBCC.get(i).getEmpPosInitial(), String.valueOf(i),listBCC.get(i).getGroup(),listBCC.get(i).getGroup_id() );
                        dataEmployeeBCC.add(dataConCurred);
                        JSONObject jsonObj = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        try {
                            JSONObject jsonObj1 = new JSONObject();
                            jsonObj1.put("bcc_emp_com_id", listBCC.get(i).getEmpComId().toString());
                            jsonObj1.put("bcc_emp_pos_initial", listBCC.get(i).getEmpPosInitial().toString());
                            jsonObj1.put("group",String.valueOf(listBCC.get(i).getGroup()));
                            jsonObj1.put("group_id", String.valueOf(listBCC.get(i).getGroup_id()));
                            jsonArray.put(jsonObj1);
                            jsonObj.put("bcc_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeeBCC", jsonObj.toString());
                        bccJsonSend = jsonObj.toString();
                    }

                    itemListBCC = new ItemListBCCAdpater(FinancialFormAvtivity.this, dateListBCC, dateEmployeeListsBCC);
                    itemListBCC.setOnClicklinearClickBCCRemove(FinancialFormAvtivity.this);
                    itemListBCC.setTextBCC(FinancialFormAvtivity.this);
                    ListBCC.setAdapter(itemListBCC);
                    setListViewHeightBasedOnChildren(ListBCC);
                }

            }else {
                JSONObject jsonObj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonObj1 = new JSONObject();
                    jsonObj1.put("bcc_emp_com_id", "");
                    jsonObj1.put("bcc_emp_pos_initial", "");
                    jsonObj1.put("group", "");
                    jsonObj1.put("group_id", "");
                    jsonArray.put(jsonObj1);
                    jsonObj.put("bcc_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("EmployeeBCC", jsonObj.toString());
                dateListBCC.add("");
                dataConCurred = new DataConCurred("", "","","","","");
                dataEmployeeBCC.add(dataConCurred);
                itemListBCC = new ItemListBCCAdpater(FinancialFormAvtivity.this, dateListBCC, dateEmployeeListsBCC);
                itemListBCC.setOnClicklinearClickBCCRemove(FinancialFormAvtivity.this);
                itemListBCC.setTextBCC(FinancialFormAvtivity.this);
                ListBCC.setAdapter(itemListBCC);
                setListViewHeightBasedOnChildren(ListBCC);
            }
        }
    }

    /**
     * Routes each registered view id to its handler. The home button sets isgoHome before the
     * normal back path, so the exit confirmation then goes to the home screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_view:
                FnancialFromexampple();
                break;
            case R.id.linear_totherelevsnt:
                setLinearToTheRelevsnt();
                break;
            case R.id.linear_Totherelevantrespectively:
                setLinearTotheRelevantRespectively();
                break;
            case R.id.linear_approved:
                setLinearApproved();
                break;
            case R.id.linear_disapproved:
                setLinearDisApproved();
                break;
            case R.id.linear_urgent:
                setLinearUrgent();
                break;
            case R.id.linear_confiden:
                setLinearConfiden();
                break;
            case R.id.linear_none:
                setLinearNone();
                break;
            case R.id.linear_budjetyes:
                setLinearBudjetYes();
                break;
            case R.id.linear_budjetyno:
                setLinearBudjetNo();
                break;
            case R.id.linear_budjetnone:
                setLinearBudjetNone();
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
            case R.id.relative_prelist:
                showDialogprelist();
                break;
            case R.id.relative_currency:
                showDialogCurrency();
                break;
            case R.id.imageCurrency:
                showDialogCurrency();
                break;
            case R.id.relat_format:
                showDialogFormat();
                break;
            case R.id.relat_type:
                showDialogType();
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
            case R.id.linear_confrim:
                ClickInput();
                break;
            case R.id.bnt_addfile:
                setBntAddFile();
                break;
            // The To field, its search icon and the viewGetTo area all lead to checkMemoType, so
            // each one opens the same approver search.
            case R.id.autoCompleteTo:
                checkMemoType();
                break;
            case R.id.image_p:
                showDialogprelist();
                break;
            case R.id.imagesearch:
                checkMemoType();
                break;
            case R.id.fabBtn:
                isgoHome = true;
                onBackPressed();
                break;
            case R.id.viewGetTo:
                checkMemoType();
                break;
        }

    }

    /**
     * Opens the approver picker only after a memo type is chosen and getApproveList has succeeded
     * at least once (itemApprocveList is non-null). Otherwise it shows a Snackbar with "please
     * choose memo type" or "data not found".
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void checkMemoType() {
        if (!isSelectMemoType) {
            String message = getResources().getString(R.string.please_memo);
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                public void onClick(View v) {
                }
            }).setActionTextColor(Color.RED).show();
        } else {
            if (itemApprocveList != null) {
                showDialog(this , dataApproveLists);
            } else {
                String message = getResources().getString(R.string.data_not_found);
                Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                }).setActionTextColor(Color.RED).show();
            }
        }
    }

    /**
     * Full-screen search over the given approvers. Each keystroke filters the adapter. Picking a
     * row sets the To text and tojsonSend to {"to_emp":[{com id, position initial}]}, resets the
     * filter and closes the dialog. The back arrow also resets the filter, so the next search
     * starts unfiltered.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showDialog(Context context, List<DataApproveList> list){
        Dialog dialog = new Dialog(context, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the dialog; only a pick or the back arrow does.
        dialog.setCanceledOnTouchOutside(false);

        ListView listSearch = dialog.findViewById( R.id.list_search);
        ImageView btnBack = dialog.findViewById(R.id.btn_back);
        EditText txtSearch = dialog.findViewById(R.id.edittext_seach);
        TextView appBarTitle = dialog.findViewById(R.id.appbar_title);

        String search = context.getString(R.string.search_emp) + " " + context.getString(R.string.to);
        appBarTitle.setText(search);
        ItemListSearchToAdapter itemListSearchToAdapter = new ItemListSearchToAdapter(context,list);
        listSearch.setAdapter(itemListSearchToAdapter);
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                itemListSearchToAdapter.filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                To.setText(list.get(i).getEmpName());
                empCodeTo = list.get(i).getEmpComId();
                JSONObject jsonObj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonObj1 = new JSONObject();
                    jsonObj1.put("to_emp_com_id", list.get(i).getEmpComId());
                    jsonObj1.put("to_emp_pos_initial", list.get(i).getEmpPosInitial());
                    jsonArray.put(jsonObj1);
                    jsonObj.put("to_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The bundle and tojsonSend are written together so preview and send see the same
                // recipient.
                bundle.putString("TojsonSend", jsonObj.toString());
                tojsonSend = jsonObj.toString();
                itemListSearchToAdapter.filter("");
                dialog.dismiss();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListSearchToAdapter.filter("");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Validates the form before sending, in a fixed order. The first failing rule shows its alert
     * and stops. Only a form that passes every rule reaches checkAmount.
     */
    private void ClickInput() {
        dataEmployeePast.toString();
        if(preListStatus=="0"){
            preList=edtDetailprelist.getText().toString();
        }else{
            bundle.putString("Prelist", preList);
        }
        // Amount and currency are read from the widgets here, so typed or picked values always win
        // over values stored earlier.
        memoAmount = Amount.getText().toString();
        currency = TextCurrency.getText().toString().toLowerCase();
        To.getText().toString();
        ArrayList employeePast =new ArrayList<>();
        ArrayList employeePastComId = new ArrayList<>();
        for (int i = 0; i < dataEmployeePast.size(); i++) {
            employeePast.add(dataEmployeePast.get(i).getEmpComId());
            employeePastComId.add(dataEmployeePast.get(i).getEmpPosInitial());
        }

        // Rules in order: notice status set, subject mode set, subject non-empty, amount
        // non-empty, currency set, amount not the exact text "0", budget chosen, To chosen, form
        // format chosen, detail non-empty. The "0" test compares text, so "0" fails but "0.00"
        // passes.
        if (toTheRelevsntStatus.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_enter), 0, new OnDialogDismissListener() {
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
            if(preListStatus.equals("0")){
                showAlertDialog(getResources().getString(R.string.please_select_subject), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });

            }else{
                showAlertDialog(getResources().getString(R.string.please_select_subject), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        } else if (memoAmount.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_amount), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        } else if (memoAmount.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_amount), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        } else if (currency.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_currency), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        } else if (memoAmount.equals("0")) {
            showAlertDialog(getResources().getString(R.string.please_select_amount), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        } else if (currency.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_currency), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        } else if (memoBudget.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_enter), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        } else if (tojsonSend.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_to), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        } else if (memoFormatId.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_form_format), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        } else if (EditDetail.getText().length()==0) {
            showAlertDialog(getResources().getString(R.string.please_details), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        }

        else {
            // Reached only when every rule above passed.
            checkAmount();
        }
    }

    /**
     * With budget "yes", asks the server to check the amount against the To employee (empCodeTo)
     * and memo type. A matching reply goes straight to viewSend. A reply with command "2703" asks
     * for confirmation with the over_buget text and continues on OK, and any other reply shows its
     * message and stops. Budget "no" or "n/a" skips the check.
     */
    private void checkAmount(){
        if (memoBudget.equals("yes")) {
            dialogLoading.show();
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.CHECK_APPROVE_BUDGET)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_code", empCodeTo)
                    .setMultipartParameter("memo_type_id", memoTypeId)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String json) {
                            // A network error shows a generic alert and stops before parsing.
                            if (e != null) {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                dialogLoading.dismiss();
                                return;
                            }
                            Gson mGson = new GsonBuilder().serializeNulls().create();
                            Command commandChackTo = mGson.fromJson(json, Command.class);
                            if (commandChackTo.getCommand().equals(HttpRequest.CHECK_APPROVE_BUDGET)) {
                                viewSend();
                                setAppLog(commandChackTo.getCommand() + ":" + Configs.Success, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            } else if (commandChackTo.getCommand().equals("2703")) {
                                showDialogConfirm(new OnDialogCallbackListener() {
                                    @Override
                                    public void onOk() {
                                        viewSend();
                                    }
                                    @Override
                                    public void onCancel() {

                                    }
                                    @Override
                                    public void onDismiss() {

                                    }
                                }, getString(R.string.over_buget));
                                setAppLog(commandChackTo.getCommand() + ":" + Configs.Error, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandChackTo.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(commandChackTo.getCommand() + ":" + Configs.Error, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                            }
                            // Dismissed after each of the three outcomes, so it also closes behind
                            // the confirmation dialog.
                            dialogLoading.dismiss();
                        }
                    });

        } else {
            viewSend();
        }
    }

    /**
     * Opens a gallery chooser for images only. isAddFile stays true until onActivityResult clears
     * it, so repeated taps start only one chooser.
     */
    private void setBntAddFile() {
        if (isAddFile == false) {
            isAddFile = true;
            Intent gallery_intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(gallery_intent, "Select Gallery"), 1);
        }
    }
    /**
     * Adds a picked image as a new attachment. The new AttachFile gets the current list size as
     * id, the resolved file path, the last path segment as name, type "image", and the URI path as
     * its thumbnail path. The guard is cleared on every result, including cancel, so the add
     * button works again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            isAddFile = false;
            final Uri uri = data.getData();
            // FileUtils resolves the content URI to a file path; addViewFile later uses a null
            // path from the same call to tell server-held attachments from local ones.
            String filePath = FileUtils.getPathFromURI(this, uri);
            String fileName = new File(uri.getPath()).getName();
            AttachFile attachFile = new AttachFile(String.valueOf(fileList.size()),filePath, fileName, "image",uri.getPath() );
            fileList.add(attachFile);
            addViewFile(uri, fileList);
        } else {
            isAddFile = false;
        }
    }

    /**
     * Adds one thumbnail to the attachment strip and records its URI in images and imageGallery.
     * It wires two actions: tapping opens a viewer, and the remove button deletes after
     * confirmation. Finally it updates the counter and the add button from the new count: 0 hides
     * the strip, exactly 5 disables adding, and any other count shows the strip and enables
     * adding.
     */
    private void addViewFile(Uri uri, List<AttachFile> files) {
        images.add(uri.toString());
        imageGallery.add(uri);
        LayoutInflater mInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = mInflater.inflate(R.layout.view_customimagefile, null);
        ImageView mImageView = (ImageView) addView.findViewById(R.id.image_file);
        // Glide loads the image with corners rounded by radius 10 and margin 0, and shows the
        // default attachment drawable if loading fails.
        Glide.with(this).load(uri).bitmapTransform(new RoundedCornersTransformation(this, 10, 0)).error(R.drawable.attachdefaultphoto).into(mImageView);
        // On tap, finds the attachment whose thumbnail path parses to this thumbnail's URI. An
        // image opens DialogPhotoViewer over every image attachment, starting at that attachment's
        // index. Any other type opens a web view of that attachment.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < files.size(); i++) {
                    if (Uri.parse(fileList.get(i).getThumbPath()).equals(uri)) {
                        if(files.get(i).getFile_type().equals("image")){
                            ArrayList<image> imageArrayList = new ArrayList<>();
                            for (int j =0; j< fileList.size(); j++) {
                                if (fileList.get(j).getFile_type().equalsIgnoreCase("image")) {
                                    imageArrayList.add(new image(fileList.get(j).getFile_name(),fileList.get(j).getPath()));
                                }
                            }
                            new DialogPhotoViewer(FinancialFormAvtivity.this, imageArrayList, i, fileList).show();
                        }else {
                            for (AttachFile file : fileList){
                                if (file == files.get(i)) {
                                    new DialogWebView().showWebView(files.get(i).getPath(), FinancialFormAvtivity.this, file.getAttach_info());
                                }
                            }
                        }
                    }
                }
            }
        });

        Button btnRemoveimage = (Button) addView.findViewById(R.id.bnt_removefile);
        btnRemoveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal always asks for confirmation first.
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        // Finds this thumbnail's entry by URI. If the URI does not resolve to a
                        // local path, the file is taken to be on the server and deleteAttachFile
                        // is called with the attachment at the same index. Both branches then
                        // remove the URI from the two lists, remove the view and update the
                        // counter.
                        for (int i = 0; i < imageGallery.size(); i++) {
                            if (imageGallery.get(i).equals(uri)) {
                                if (FileUtils.getPathFromURI(FinancialFormAvtivity.this, imageGallery.get(i)) == null) {
                                    // Uses index i from imageGallery to read files, so the two
                                    // lists must stay in the same order.
                                    deleteAttachFile(files.get(i).getThumbPath(), files.get(i).getId(), files.get(i).getFile_name());
                                    files.remove(i);
                                    images.remove(uri.toString());
                                    imageGallery.remove(uri);
                                    LinearLayout layout = (LinearLayout) addView.getParent();
                                    layout.removeView(addView);
                                    // Worked example after a removal: 3 thumbnails become 2, so
                                    // the strip stays visible and the count reads 2. Going from 1
                                    // to 0 hides the strip and resets the count to "0".
                                    if (images.size() == 0) {
                                        horizontalScrollView.setVisibility(View.GONE);
                                        TextFilenumber.setText("0");
                                    } else if (images.size() == 5) {
                                        BntAddFile.setEnabled(false);
                                        TextFilenumber.setText(String.valueOf(images.size()));
                                    } else {
                                        BntAddFile.setEnabled(true);
                                        horizontalScrollView.setVisibility(View.VISIBLE);
                                        TextFilenumber.setVisibility(View.VISIBLE);
                                        TextFilenumber.setText(String.valueOf(images.size()));
                                    }
                                } else {
                                    LinearLayout layout = (LinearLayout) addView.getParent();
                                    layout.removeView(addView);
                                    images.remove(uri.toString());
                                    imageGallery.remove(uri);
                                    files.remove(i);
                                    if (images.size() == 0) {
                                        horizontalScrollView.setVisibility(View.GONE);
                                        TextFilenumber.setText("0");
                                    } else if (images.size() == 5) {
                                        BntAddFile.setEnabled(false);
                                        TextFilenumber.setText(String.valueOf(images.size()));
                                    } else {
                                        BntAddFile.setEnabled(true);
                                        horizontalScrollView.setVisibility(View.VISIBLE);
                                        TextFilenumber.setVisibility(View.VISIBLE);
                                        TextFilenumber.setText(String.valueOf(images.size()));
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
                }, FinancialFormAvtivity.this.getString(R.string.want_delete));
            }
        });

        // The view is added before the count is read, so the first attachment gives size 1 and
        // makes the strip visible.
        viewfile.addView(addView);
        if (images.size() == 0) {
            horizontalScrollView.setVisibility(View.GONE);
            TextFilenumber.setText("0");
        } else if (images.size() == 5) {
            BntAddFile.setEnabled(false);
            TextFilenumber.setText(String.valueOf(images.size()));
        } else {
            BntAddFile.setEnabled(true);
            horizontalScrollView.setVisibility(View.VISIBLE);
            TextFilenumber.setVisibility(View.VISIBLE);
            TextFilenumber.setText(String.valueOf(images.size()));
        }

    }

    /**
     * Asks the server to delete one stored attachment of this memo by id and name. Success shows
     * the server message with style 1, and failure shows it with style 0. The thumbnail is already
     * gone from the screen whichever reply comes back.
     */
    private void deleteAttachFile(String path, String id, String name) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.DELETE_ATTACH_FILE)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("memo_attach_file_id", id)
                .setMultipartParameter("memo_attach_file_name", name)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String json) {
                        if (e != null) {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            dialogLoading.dismiss();
                            return;
                        }
                        Gson mGson = new GsonBuilder().serializeNulls().create();
                        Command commandDeleteAttachFile = mGson.fromJson(json, Command.class);
                        if (commandDeleteAttachFile.getCommand().equals(HttpRequest.DELETE_ATTACH_FILE)) {
                            showAlertDialog(commandDeleteAttachFile.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(commandDeleteAttachFile.getCommand() + ":" + Configs.Success, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(commandDeleteAttachFile.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(commandDeleteAttachFile.getCommand() + ":" + Configs.Error, FinancialFormAvtivity.this.toString(), Configs.USERNAME);
                        }
                        dialogLoading.dismiss();
                    }
                });
    }

    private void showViewFile(String posImage) {
        Intent i = new Intent(this, GalleryActivity.class);
        i.putParcelableArrayListExtra("EXTRA_NAME", imageGallery);
        i.putExtra("imageID", posImage);
        startActivity(i);

    }

    /**
     * Selects the to-the-relevant notice option. It highlights its radio, dims the other, keeps
     * the label text in ToTheRelevsnt and sets status "2".
     */
    private void setLinearToTheRelevsnt() {
        imageTotheRelevsnt.setImageResource(R.drawable.radioselected);
        TextToTheRelevsnt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageTotherelevantrespectively.setImageResource(R.drawable.radio);
        TextTotherelevantrespectively.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        ToTheRelevsnt = TextToTheRelevsnt.getText().toString();
        toTheRelevsntStatus = "2";

    }

    /**
     * Selects the respectively notice option: status "1", with the other radio cleared.
     */
    private void setLinearTotheRelevantRespectively() {
        imageTotherelevantrespectively.setImageResource(R.drawable.radioselected);
        TextTotherelevantrespectively.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageTotheRelevsnt.setImageResource(R.drawable.radio);
        TextToTheRelevsnt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        ToTheRelevsnt = TextTotherelevantrespectively.getText().toString();
        toTheRelevsntStatus = "1";

    }

    /**
     * Opens a searchable list of memo numbers for the current type. A pick shows the key name and
     * stores the show-format value as Memono, along with the id and the date format. An empty list
     * shows a Snackbar instead, asking for a memo type if none is chosen yet and otherwise saying
     * no data was found.
     */
    private void showDialogMemono() {
        if (ListMemoNoList.size() != 0) {
            Dialog DialogMemono = new Dialog(this, R.style.DialogPicFullScreen);
            DialogMemono.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogMemono.setContentView(R.layout.dialog_search);
            Objects.requireNonNull(DialogMemono.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogMemono.setCanceledOnTouchOutside(false);
            ImageView btnBack = DialogMemono.findViewById(R.id.btn_back);
            EditText txtSearch = DialogMemono.findViewById(R.id.edittext_seach);
            TextView appBarTitle = DialogMemono.findViewById(R.id.appbar_title);
            String search = getString(R.string.search_emp) + " " + getString(R.string.no);
            appBarTitle.setText(search);
            ListView listView = DialogMemono.findViewById(R.id.list_search);
            final ItemMemoNo countryAdapter = new ItemMemoNo(this, ListMemoNoList);
            listView.setAdapter(countryAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    TextMemono.setText(ListMemoNoList.get(i).getMnoKeyName());
                    MemonoName = ListMemoNoList.get(i).getMnoKeyName();
                    // The shown text and the value sent as "Memono" come from different getters:
                    // the key name is displayed, and the show format is sent.
                    Memono= ListMemoNoList.get(i).getShowFormat();
                    memoNoId = ListMemoNoList.get(i).getMnoIdPk();
                    format = ListMemoNoList.get(i).getmnoShowDate().toString();
                    // The filter is reset before closing so the shared adapter is unfiltered if
                    // reused.
                    countryAdapter.filter("");
                    DialogMemono.dismiss();
                }

            });
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    countryAdapter.filter("");
                    DialogMemono.dismiss();
                }
            });

            txtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    countryAdapter.filter(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            DialogMemono.show();
        } else {
            String message;
            if (!isSelectMemoType) {
                message = getResources().getString(R.string.please_memo);
            } else {
                message = getResources().getString(R.string.data_not_found);
            }
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                public void onClick(View v) {
                }
            }).setActionTextColor(Color.RED).show();
        }


    }

    /**
     * Switches the subject to prelist mode. It hides the free-text box, enables the prelist
     * picker, and sets status "1" in both the field and the bundle. It also clears the subject,
     * the To text and the approver list, then starts an approver request with the fixed id "001"
     * and reloads the employees for the current preListId.
     */
    private void setLinearPrelist() {

        edtDetailprelist.setVisibility(View.GONE);
        imagePrelistSearch.setVisibility(View.VISIBLE);
        RelativePrelist.setEnabled(true);
        bundle.putString("PrelistStatus", "1");
        imagePrelist.setImageResource(R.drawable.radioselected);
        TextPrelist.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageOther.setImageResource(R.drawable.radio);
        TextOther.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        preListStatus = "1";
        TextDetailPrelist.setText("");
        edtDetailprelist.setText("");
        checkOther=false;
        // Only the To text is cleared; tojsonSend keeps its last value.
        To.setText("");
        dataApproveLists.clear();
        // getApproveList rebuilds dataApproveLists only after a successful reply, so until then
        // the picker shows an empty list.
        getApproveList("001");
        getEmployeeList(preListId);

    }

    /**
     * Switches to a free-text subject. It shows the edit box, disables the prelist picker, sets
     * status "0" in the field and bundle, and uses prelist id "0". It then reloads approvers and
     * employees for "0", and the employee reload wipes the recipient rows to one blank row.
     */
    private void setLinearOther() {
        edtDetailprelist.setVisibility(View.VISIBLE);
        imagePrelistSearch.setVisibility(View.GONE);
        RelativePrelist.setEnabled(false);
        bundle.putString("PrelistStatus", "0");
        imageOther.setImageResource(R.drawable.radioselected);
        TextOther.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imagePrelist.setImageResource(R.drawable.radio);
        TextPrelist.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        TextDetailPrelist.setText("");
        preListStatus = "0";
        preListId ="0";
        checkOther=false;

        To.setText("");
        getApproveList("0");
        getEmployeeList("0");

    }

    /**
     * Budget yes: memoBudget "yes", bundle "BudjetStatus" "1". Only this choice makes checkAmount
     * ask the server.
     */
    private void setLinearBudjetYes() {
        imageBudjetyes.setImageResource(R.drawable.radioselected);
        TextBudjetyes.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageBudjetyno.setImageResource(R.drawable.radio);
        TextBudjetyno.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        imageBudjetynone.setImageResource(R.drawable.radio);
        TextBudjetynone.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        memoBudget = "yes";
        bundle.putString("BudjetStatus", "1");

    }

    /**
     * Budget no: memoBudget "no", "BudjetStatus" "2".
     */
    private void setLinearBudjetNo() {
        imageBudjetyno.setImageResource(R.drawable.radioselected);
        TextBudjetyno.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageBudjetyes.setImageResource(R.drawable.radio);
        TextBudjetyes.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        imageBudjetynone.setImageResource(R.drawable.radio);
        TextBudjetynone.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        memoBudget = "no";
        bundle.putString("BudjetStatus", "2");

    }

    /**
     * Budget not applicable: memoBudget "n/a", "BudjetStatus" "3".
     */
    private void setLinearBudjetNone() {
        imageBudjetynone.setImageResource(R.drawable.radioselected);
        TextBudjetynone.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageBudjetyes.setImageResource(R.drawable.radio);
        TextBudjetyes.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        imageBudjetyno.setImageResource(R.drawable.radio);
        TextBudjetyno.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        memoBudget = "n/a";
        bundle.putString("BudjetStatus", "3");
    }

    /**
     * Approved option: ToApproved gets the label text and ToApprovedStatus "1".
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
     * Disapproved option: ToApprovedStatus "0".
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
     * Urgent option: FYIID2 "1". Each urgency method resets the other two radios, so exactly one
     * stays selected.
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
     * Confidential option: FYIID2 "2".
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
     * No urgency: FYIID2 "0", the default used by setView and setData.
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
     * Shows the prelists for the current type. A pick shows the name truncated to 40 characters
     * and stores the name and id. It then clears the To text and tojsonSend, so an approver chosen
     * for the old prelist cannot be sent with the new one, and reloads approvers and employees for
     * the new id.
     */
    private void showDialogprelist() {
        if (ListPrelists.size() != 0) {
            final Dialog Dialogprelist = new Dialog(this);
            Dialogprelist.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Dialogprelist.setContentView(R.layout.dialog_prelist);
            Dialogprelist.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Dialogprelist.setCancelable(true);
            Button bntDialogprelistblack = Dialogprelist.findViewById(R.id.bnt_dialogprelist_black);
            bntDialogprelistblack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialogprelist.dismiss();
                }
            });
            ListView listMemoPrelist = Dialogprelist.findViewById(R.id.list_dialogprelist);
            ItemPrelist adapter = new ItemPrelist(this, ListPrelists);
            listMemoPrelist.setAdapter(adapter);
            listMemoPrelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                    TextDetailPrelist.setText(String.format("%.40s%.3s", ListPrelists.get(position).getPreListName().toString(),""));
                    preList = ListPrelists.get(position).getPreListName().toString();
                    bundle.putString("Prelist", ListPrelists.get(position).getPreListName().toString());
                    preListId = ListPrelists.get(position).getPreListId().toString();
                    checkPrelist = true;
                    To.setText("");
                    tojsonSend = "";
                    // The employee reload started here wipes the concurred, CC and BCC rows back
                    // to one blank row each.
                    getApproveList(preListId);
                    getEmployeeList(preListId);
                    bundle.putString("preListId", ListPrelists.get(position).getPreListId().toString());
                    Dialogprelist.dismiss();
                }
            });
            Dialogprelist.show();
        } else {
            String message;
            if (!isSelectMemoType) {
                message = getResources().getString(R.string.please_memo);
            } else {
                message = getResources().getString(R.string.data_not_found);
            }
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                public void onClick(View v) {
                }
            }).setActionTextColor(Color.RED).show();
        }
    }


    /**
     * Lists the fixed currency codes. A pick shows the code and maps it to its lower-case form,
     * which is stored in currency and in both the "currency" and "currencyId" bundle keys.
     * ClickInput later derives currency again from the shown text.
     */
    private void showDialogCurrency() {
        if (ListCurrency.size() != 0) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_currency);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
            Button bntDialogprelistblack = dialog.findViewById(R.id.bnt_dialogprelist_black);
            bntDialogprelistblack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ListView listMemoPrelist = dialog.findViewById(R.id.list_dialogCurrency);
            ItemCurrency adapter = new ItemCurrency(this, ListCurrency);
            listMemoPrelist.setAdapter(adapter);
            listMemoPrelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                    TextCurrency.setText(String.format("%.40s%.3s", ListCurrency.get(position),""));
                    // The == tests compare references; they match because ListCurrency holds these
                    // same string literals, added in setUpView.
                    if (ListCurrency.get(position) == "THB") {
                        currency = "thb";
                    } else if (ListCurrency.get(position) == "USD") {
                        currency = "usd";
                    } else if (ListCurrency.get(position) == "EUR") {
                        currency = "eur";
                    } else {
                        currency = "";
                    }
                    bundle.putString("currency", currency);
                    currencyId = ListCurrency.get(position).toString();
                    checkCurrency = true;
                    bundle.putString("currencyId", currency);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            String message;
            if (!isSelectMemoType) {
                message = getResources().getString(R.string.please_memo);
            } else {
                message = getResources().getString(R.string.data_not_found);
            }
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                public void onClick(View v) {
                }
            }).setActionTextColor(Color.RED).show();
        }

    }

    /**
     * Full-screen search over form formats. A pick sets the shown name and memoFormatId, and
     * ClickInput requires that id to be set.
     */
    private void showDialogFormat() {
        final Dialog dialog = new Dialog(this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        ListView listMemoreal = dialog.findViewById( R.id.list_search);
        ImageView btnBack = dialog.findViewById(R.id.btn_back);
        EditText txtSearch = dialog.findViewById(R.id.edittext_seach);
        TextView appBarTitle = dialog.findViewById(R.id.appbar_title);
        String search = getString(R.string.search_emp) + " " + getString(R.string.form_format);
        appBarTitle.setText(search);
        final ItemMemoFormlist itemListPast = new ItemMemoFormlist(this, listMemoForm);
        listMemoreal.setAdapter(itemListPast);
        listMemoreal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i , long l) {
                textFormat.setText(listMemoForm.get(i).getMemoFormName());
                memoFormatId = listMemoForm.get(i).getMemoIdPk();
                itemListPast.filter("");
                dialog.dismiss();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                itemListPast.filter("");
            }
        });

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                itemListPast.filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }
    /**
     * Lets the user change the memo type. The subject and To text are cleared as soon as the
     * dialog opens, even if it is then closed without a pick. A type whose amount setting is "N/A"
     * disables the amount field and currency picker, and any other type enables them.
     */
    private void showDialogType() {
        TextDetailPrelist.setText("");
        To.setText("");
        Dialog DialogType = new Dialog(this, R.style.DialogPicFullScreen);
        DialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogType.setContentView(R.layout.dialog_search);
        Objects.requireNonNull(DialogType.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogType.setCanceledOnTouchOutside(false);
        DialogType.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DialogType.setCancelable(true);
        ImageView btnClose = DialogType.findViewById(R.id.btn_back);
        TextView appBarTitle = DialogType.findViewById(R.id.appbar_title);
        String search = getString(R.string.search_emp) + " " + getString(R.string.type);
        appBarTitle.setText(search);
        ListView listView = DialogType.findViewById(R.id.list_search);
        final ItemMemoTypelist countryAdapter = new ItemMemoTypelist(this, ListMemoTypeList);
        listView.setAdapter(countryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {

                if (ListMemoTypeList.get(position).getMemoTypeAmount().equals("N/A")) {
                    Amount.setEnabled(false);
                    RelativeCurrent.setEnabled(false);

                } else {
                    Amount.setEnabled(true);
                    RelativeCurrent.setEnabled(true);

                }

                // A pick records the type in the fields and in the bundle ("Type" and
                // "TypejsonSend"), then closes the dialog.
                isSelectMemoType = true;
                memoTypeId = ListMemoTypeList.get(position).getMemoTypeId();
                TextType.setText(ListMemoTypeList.get(position).getMemoTypeName());
                Type=ListMemoTypeList.get(position).getMemoTypeName();
                bundle.putString("Type", ListMemoTypeList.get(position).getMemoTypeName().toString());
                JSONObject jsonObj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonObj1 = new JSONObject();
                    jsonObj1.put("memo_type_id", ListMemoTypeList.get(position).getMemoTypeId());
                    jsonObj1.put("memo_type_name", ListMemoTypeList.get(position).getMemoTypeName());
                    jsonArray.put(jsonObj1);
                    jsonObj.put("memo_type", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("TypejsonSend", jsonObj.toString());
                typeJsonSend = jsonObj.toString();
                DialogType.dismiss();
                // Every branch below does the same work: clear any old memo numbers and prelists,
                // blank their shown values, mark both as type-driven and request both lists for
                // the new type. The size checks only decide whether a clear is needed.
                if (ListMemoNoList.size() != 0) {
                    ListMemoNoList.clear();
                    isMemoNoFromType = true;
                    TextMemono.setText("");
                    Memono = "";
                    getMemoNoList(ListMemoTypeList.get(position).getMemoTypeId());
                    if (ListPrelists.size() != 0) {
                        ListPrelists.clear();
                        isPrelistFromType = true;
                        TextDetailPrelist.setText("");
                        preList = "";
                        getPreList(ListMemoTypeList.get(position).getMemoTypeId());
                    } else {
                        isMemoNoFromType = true;
                        isPrelistFromType = true;
                        TextDetailPrelist.setText("");
                        preList = "";
                        getPreList(ListMemoTypeList.get(position).getMemoTypeId());
                    }
                } else {
                    isMemoNoFromType = true;
                    TextMemono.setText("");
                    Memono = "";
                    getMemoNoList(ListMemoTypeList.get(position).getMemoTypeId());
                    if (ListPrelists.size() != 0) {
                        ListPrelists.clear();
                        isPrelistFromType = true;
                        TextDetailPrelist.setText("");
                        preList = "";
                        getPreList(ListMemoTypeList.get(position).getMemoTypeId());
                    } else {
                        isMemoNoFromType = true;
                        isPrelistFromType = true;
                        TextDetailPrelist.setText("");
                        preList = "";
                        getPreList(ListMemoTypeList.get(position).getMemoTypeId());
                    }
                }
                // Resets the search filter so reopening the dialog shows every type.
                countryAdapter.filter("");
            }
        });

        final EditText edittext = DialogType.findViewById(R.id.edittext_seach);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countryAdapter.filter(s.toString());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countryAdapter.filter("");
                DialogType.dismiss();
            }
        });
        DialogType.show();
    }

    /**
     * Appends a blank concurred row to both aligned lists, then builds a new adapter over them and
     * resizes the ListView to fit every row. Example: with two rows present, this makes three rows
     * and the ListView grows to three row heights plus two dividers.
     */
    private void setBntAdd() {
        dateListpast.add("");
        DataPast emptyPast = new DataPast("", "", "","","","");
        dataEmployeePast.add(emptyPast);
        itemListPast = new ItemListPastAdpater(this, dateListpast, dateEmployeeLists,false);
        itemListPast.setOnClicklinearClickRemove(this);
        itemListPast.setTextPast(this);
        ListPast.setAdapter(itemListPast);
        setListViewHeightBasedOnChildren(ListPast);

    }
    /**
     * Removes the same index from both concurred lists so names and data stay aligned, then
     * rebuilds the adapter and height. Position must be a current row index, or the list throws.
     */
    @Override
    public void OnClicklinearClickRemove(int Position) {
        dateListpast.remove(Position);
        dataEmployeePast.remove(Position);
        itemListPast = new ItemListPastAdpater(FinancialFormAvtivity.this, dateListpast, dateEmployeeLists,false);
        itemListPast.setOnClicklinearClickRemove(FinancialFormAvtivity.this);
        itemListPast.setTextPast(FinancialFormAvtivity.this);
        ListPast.setAdapter(itemListPast);
        setListViewHeightBasedOnChildren(ListPast);

    }
    /**
     * Appends a blank CC row to both aligned lists and rebuilds the CC adapter and height.
     */
    private void setBntCCAdd() {
        dateListCC.add("");
        DataConCurred emptyCC = new DataConCurred("", "","","","","");
        dataEmployeeCC.add(emptyCC);
        itemListCC = new ItemListCCAdpater(this, dateListCC, dateEmployeeListsCC);
        itemListCC.setOnClicklinearClickCCRemove(this);
        itemListCC.setTextCC(this);
        ListCC.setAdapter(itemListCC);
        setListViewHeightBasedOnChildren(ListCC);
    }

    /**
     * Removes one CC row from both lists at the same index and rebuilds the view.
     */
    @Override
    public void OnClicklinearClickCCRemove(int Position) {
        dateListCC.remove(Position);
        dataEmployeeCC.remove(Position);
        itemListCC = new ItemListCCAdpater(FinancialFormAvtivity.this, dateListCC, dateEmployeeListsCC);
        itemListCC.setOnClicklinearClickCCRemove(FinancialFormAvtivity.this);
        itemListCC.setTextCC(FinancialFormAvtivity.this);
        ListCC.setAdapter(itemListCC);
        setListViewHeightBasedOnChildren(ListCC);
    }

    /**
     * Appends a blank BCC row to both aligned lists and rebuilds the BCC adapter and height.
     */
    private void setBntBCCAdd() {
        dateListBCC.add("");
        DataConCurred emptyBCC = new DataConCurred("", "","","","","");
        dataEmployeeBCC.add(emptyBCC);
        itemListBCC = new ItemListBCCAdpater(this, dateListBCC, dateEmployeeListsBCC);
        itemListBCC.setOnClicklinearClickBCCRemove(this);
        itemListBCC.setTextBCC(this);
        ListBCC.setAdapter(itemListBCC);
        setListViewHeightBasedOnChildren(ListBCC);
    }
    /**
     * Called by the BCC adapter when a row's name is picked. "none" blanks the row but keeps its
     * group number. A name already present in the BCC rows blanks the row and shows a warning. Any
     * other name is stored in both lists at Position.
     */
    @Override
    public void GetTextBCC(int Position, String posInitialBcc,String name, int group, AutoCompleteTextView autoCompleteTextViewEmployee_bcc, String emp_com_id,String Tag, String GroupId) {
        this.posInitialBcc = posInitialBcc;
        empComIdBcc= emp_com_id ;
        GroupBcc = Tag;
        GroupIdBcc = GroupId;

        String empname = To.getText().toString();
        if (name.equals("none") == false) {
            if (dateListBCC.contains(name)) {
                autoCompleteTextViewEmployee_bcc.setText("");
                dateListBCC.set(Position, "");
                dataConCurred = new DataConCurred("", "","","","","");
                dataEmployeeBCC.set(Position, dataConCurred);
                Snackbar.make(rootView, getResources().getString(R.string.please_select), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setActionTextColor(Color.RED).show();

            }else{
                dateListBCC.set(Position, name);

                // Group 0 is stored as "1" and other values as given. Example: group 0 becomes
                // "1", and group 2 stays "2".
                if(group==0){
                    dataConCurred = new DataConCurred(emp_com_id, name, posInitialBcc, String.valueOf(group+1),Tag,GroupId);
                }else{
                    dataConCurred = new DataConCurred(emp_com_id, name, posInitialBcc, String.valueOf(group),Tag,GroupId);
                }

                dataEmployeeBCC.set(Position, dataConCurred);
                autoCompleteTextViewEmployee_bcc.setText(name);
                bundle.putStringArrayList("dateBCC", dateListBCC);
                bundle.putParcelableArrayList("dataEmployeeBCC", dataEmployeeBCC);
            }

        } else {
            autoCompleteTextViewEmployee_bcc.setText("");
            dateListBCC.set(Position, "");
            dataConCurred = new DataConCurred("", "","",String.valueOf(group),"","");
            dataEmployeeBCC.set(Position, dataConCurred);
        }
    }
    /**
     * Removes one BCC row from both lists at the same index and rebuilds the view.
     */
    @Override
    public void OnClicklinearClickBCCRemove(int Position) {
        dateListBCC.remove(Position);
        dataEmployeeBCC.remove(Position);
        itemListBCC = new ItemListBCCAdpater(FinancialFormAvtivity.this, dateListBCC, dateEmployeeListsBCC);
        itemListBCC.setOnClicklinearClickBCCRemove(FinancialFormAvtivity.this);
        itemListBCC.setTextBCC(FinancialFormAvtivity.this);
        ListBCC.setAdapter(itemListBCC);
        setListViewHeightBasedOnChildren(ListBCC);

    }
    /**
     * Called by the concurred adapter when a row's name is picked. The checks run in order. A name
     * equal to the To text is refused, and a name already in another concurred row is refused
     * (re-selecting the row's own name is kept). The sender's own name is refused, and so is a
     * name already in CC. Only a name that passes every check is stored at Position. "none" blanks
     * the row but keeps its group number.
     */
    @Override
    public void GetTextPast(int Position, String posInitialPast,String name, int group, AutoCompleteTextView autoCompleteTextViewEmployee, String emp_com_id,String Tag, String groupId) {
        this.posInitialPast = posInitialPast;
        empComIdPast= emp_com_id ;
        GroupPast = Tag;
        GroupIdPast = groupId;
        String empname = To.getText().toString();
        String name_emp = user.getEmpName();

        if (name.equals("none") == false) {
            // Comparing against the To text keeps the approver from also appearing as a concurrer.
            if(name.equals(empname) == false){
                ArrayList<String> sp = new ArrayList<>();
                sp.add(name);

                if (dateListpast.contains(name)) {
                    // The duplicate test matches the row's own current value too, so that case
                    // just shows the name again instead of warning.
                    if(dateListpast.get(Position).equals(name)){
                        autoCompleteTextViewEmployee.setText(name);
                    }else{
                        autoCompleteTextViewEmployee.setText("");
                        datePast = new DataPast("", "", "", "","","");
                        dataEmployeePast.set(Position, datePast);
                        dateListpast.set(Position, "");
                        Snackbar.make(rootView, getResources().getString(R.string.please_select), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setActionTextColor(Color.RED).show();
                    }

                } else if(name.equals(name_emp)){
                    // Both the display name and the row's DataPast entry are blanked in this
                    // branch.
                    autoCompleteTextViewEmployee.setText("");
                    dateListpast.set(Position, "");
                    datePast = new DataPast("", "", "", "","","");
                    dataEmployeePast.set(Position, datePast);
                    Snackbar.make(rootView, getResources().getString(R.string.please_select_name), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setActionTextColor(Color.RED).show();
                }else if(dateListCC.contains(name)){
                    // The CC list is checked so one person is not both concurrer and CC.
                    autoCompleteTextViewEmployee.setText("");
                    datePast = new DataPast("", "", "", "","","");
                    dataEmployeePast.set(Position, datePast);
                    dateListpast.set(Position, "");
                    Snackbar.make(rootView, getResources().getString(R.string.please_select), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setActionTextColor(Color.RED).show();
                }else {
                    dateListpast.set(Position, name);
                    // Group 0 is stored as "1" and other values unchanged, matching the CC and BCC
                    // callbacks.
                    if(group==0){
                        datePast = new DataPast(emp_com_id, name, posInitialPast, String.valueOf(group+1),Tag,groupId);
                    }else{
                        datePast = new DataPast(emp_com_id, name, posInitialPast, String.valueOf(group),Tag,groupId);
                    }

                    dataEmployeePast.set(Position, datePast);
                    autoCompleteTextViewEmployee.setText(name);
                    // Updated lists go to the bundle at once so the preview screen sees the
                    // current rows.
                    bundle.putStringArrayList("datepast", dateListpast);
                    bundle.putParcelableArrayList("dataEmployeePast", dataEmployeePast);}

                }
            else{
                autoCompleteTextViewEmployee.setText("");
                datePast = new DataPast("", "", "", "","","");
                dataEmployeePast.set(Position, datePast);
                dateListpast.set(Position, "");
                Snackbar.make(rootView, getResources().getString(R.string.please_select), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setActionTextColor(Color.RED).show();
            }

        } else {
            autoCompleteTextViewEmployee.setText("");
            dateListpast.set(Position, "");
            datePast = new DataPast("", "", "", String.valueOf(group),"","");
            dataEmployeePast.set(Position, datePast);
        }
    }
    /**
     * Called by the CC adapter when a row's name is picked. "none" blanks the row but keeps its
     * group number. A name already in the CC rows blanks the row and warns. Any other name is
     * stored in both aligned lists and in the bundle under "dateCC" and "dataEmployeeCC".
     */
    @Override
    public void GetTextCC(int Position, String posInitialCc,String name, int group, AutoCompleteTextView autoCompleteTextViewEmployee_cc, String emp_com_id,String Tag, String GroupId) {
        this.posInitialCc = posInitialCc;
        empComIdCc= emp_com_id ;
        GroupCc = Tag;
        GroupIdCc = GroupId;

        String empname = To.getText().toString();
        if (name.equals("none") == false) {
            if (dateListCC.contains(name)) {
                autoCompleteTextViewEmployee_cc.setText("");
                dateListCC.set(Position, "");
                dataConCurred = new DataConCurred("", "","","","","");
                dataEmployeeCC.set(Position, dataConCurred);
                Snackbar.make(rootView, getResources().getString(R.string.please_select), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setActionTextColor(Color.RED).show();

            }else{
                dateListCC.set(Position, name);

                if(group==0){
                    dataConCurred = new DataConCurred(emp_com_id, name, posInitialCc, String.valueOf(group+1),Tag,GroupId);
                }else{
                    dataConCurred = new DataConCurred(emp_com_id, name, posInitialCc, String.valueOf(group),Tag,GroupId);
                }

                dataEmployeeCC.set(Position, dataConCurred);
                autoCompleteTextViewEmployee_cc.setText(name);
                bundle.putStringArrayList("dateCC", dateListCC);
                bundle.putParcelableArrayList("dataEmployeeCC", dataEmployeeCC);
            }


        } else {
            autoCompleteTextViewEmployee_cc.setText("");
            dateListCC.set(Position, "");
            dataConCurred = new DataConCurred("", "","",String.valueOf(group),"","");
            dataEmployeeCC.set(Position, dataConCurred);
        }
    }

    /**
     * Opens the preview with the bundle as it stands. Nothing is rebuilt first, so recipient JSON
     * reflects whatever was last written by loading, picking or an earlier viewSend.
     */
    private void FnancialFromexampple() {
        openActivityWithBundle(FnancialFormexamppleActivity.class, bundle);
    }

    /**
     * Builds the final recipient JSON for all three lists from the data rows, writes every form
     * value into the bundle and opens the send screen. Each list uses one of two paths. A single
     * row always gives one object, filled or all-empty. Several rows give one object per filled
     * row, plus a blank object added by a running counter.
     */
    private void viewSend() {
        if (dataEmployeePast.size()==1) {
            JSONObject jsonObj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataEmployeePast.size(); i++) {
                // A row counts as filled when its company id is non-empty, whatever its name or
                // group.
                if (dataEmployeePast.get(i).getEmpComId().equals("")==false){
                    try {
                        JSONObject jsonObj1 = new JSONObject();
                        jsonObj1.put("concurred_emp_com_id", dataEmployeePast.get(i).getEmpComId().toString());
                        jsonObj1.put("concurred_emp_pos_initial", dataEmployeePast.get(i).getEmpPosInitial().toString());
                        jsonObj1.put("group", dataEmployeePast.get(i).getGroup().toString());
                        jsonObj1.put("group_id", dataEmployeePast.get(i).getGroup_id().toString());
                    jsonArray.put(jsonObj1);
                    jsonObj.put("concurred_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }                }else{
                    try {
                        JSONObject jsonObj1 = new JSONObject();
                        jsonObj1.put("concurred_emp_com_id", "");
                        jsonObj1.put("concurred_emp_pos_initial", "");
                        jsonObj1.put("group", "");
                        jsonObj1.put("group_id", "");
                        jsonArray.put(jsonObj1);
                        jsonObj.put("concurred_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

        }
            bundle.putString("EmployeePast", jsonObj.toString());
    }else{
            // Multi-row concurred entries carry each row's own "group" and "group_id" values, as
            // the single-row path above does.
            JSONObject jsonObj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // count starts at 1, drops by one per filled row and rises by one per blank row, and
            // the blank object is written when count equals the row count. For three all-blank
            // rows count goes 2, 3, 4, so the blank object is written once, at the second row. For
            // rows [filled, blank, blank] it goes 0, 1, 2, and none is written.
            int count =1 ;
        for (int i = 0; i < dataEmployeePast.size(); i++) {
            if (dataEmployeePast.get(i).getEmpComId().equals("")==false){
                count = count-1;
                try {
                    JSONObject jsonObj1 = new JSONObject();
                    jsonObj1.put("concurred_emp_com_id", dataEmployeePast.get(i).getEmpComId().toString());
                    jsonObj1.put("concurred_emp_pos_initial", dataEmployeePast.get(i).getEmpPosInitial().toString());
                    jsonObj1.put("group", dataEmployeePast.get(i).getGroup().toString());
                    jsonObj1.put("group_id", dataEmployeePast.get(i).getGroup_id().toString());
                    jsonArray.put(jsonObj1);
                    jsonObj.put("concurred_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                count = count+1;
                if(count==dataEmployeePast.size()){
                    try {
                        JSONObject jsonObj1 = new JSONObject();
                        jsonObj1.put("concurred_emp_com_id", "");
                        jsonObj1.put("concurred_emp_pos_initial", "");
                        jsonObj1.put("group", "");
                        jsonObj1.put("group_id", "");
                        jsonArray.put(jsonObj1);
                        jsonObj.put("concurred_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // An empty row list takes this path with no iterations, so the key receives "{}".
        bundle.putString("EmployeePast", jsonObj.toString());
    }

        // CC uses the same single-row and counter rules as the concurred list, but keeps each
        // row's group and group_id in both paths.
        if (dataEmployeeCC.size()==1){
            JSONObject jsonObj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataEmployeeCC.size(); i++) {
                if (dataEmployeeCC.get(i).getEmpComId().equals("")==false){
                    try {
                        JSONObject jsonObj1 = new JSONObject();
                        jsonObj1.put("cc_emp_com_id", dataEmployeeCC.get(i).getEmpComId().toString());
                        jsonObj1.put("cc_emp_pos_initial", dataEmployeeCC.get(i).getEmpPosInitial().toString());
                        jsonObj1.put("group",String.valueOf(dataEmployeeCC.get(i).getGroup()));
                        jsonObj1.put("group_id", String.valueOf(dataEmployeeCC.get(i).getGroup_id()));
                        jsonArray.put(jsonObj1);
                        jsonObj.put("cc_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }}else{
                    try {
                        JSONObject jsonObj1 = new JSONObject();
                        jsonObj1.put("cc_emp_com_id", "");
                        jsonObj1.put("cc_emp_pos_initial", "");
                        jsonObj1.put("group", "");
                        jsonObj1.put("group_id", "");
                        jsonArray.put(jsonObj1);
                        jsonObj.put("cc_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            bundle.putString("EmployeeCC", jsonObj.toString());
        }else{
            JSONObject jsonObj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            int count =1 ;
        for (int i = 0; i < dataEmployeeCC.size(); i++) {
            if (dataEmployeeCC.get(i).getEmpComId().equals("")==false){
                count = count-1;
                try {
                    JSONObject jsonObj1 = new JSONObject();
                    jsonObj1.put("cc_emp_com_id", dataEmployeeCC.get(i).getEmpComId().toString());
                    jsonObj1.put("cc_emp_pos_initial", dataEmployeeCC.get(i).getEmpPosInitial().toString());
                    jsonObj1.put("group", String.valueOf(dataEmployeeCC.get(i).getGroup()));
                    jsonObj1.put("group_id", String.valueOf(dataEmployeeCC.get(i).getGroup_id()));
                    jsonArray.put(jsonObj1);
                    jsonObj.put("cc_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                count = count+1;
                if(count==dataEmployeeCC.size()){
                    try {
                        JSONObject jsonObj1 = new JSONObject();
                        jsonObj1.put("cc_emp_com_id", "");
                        jsonObj1.put("cc_emp_pos_initial", "");
                        jsonObj1.put("group", "");
                        jsonObj1.put("group_id", "");
                        jsonArray.put(jsonObj1);
                        jsonObj.put("cc_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        bundle.putString("EmployeeCC", jsonObj.toString());
}
        // BCC follows the CC rules exactly, writing "bcc_emp" entries into "EmployeeBCC".
        if (dataEmployeeBCC.size()==1){
            JSONObject jsonObj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataEmployeeBCC.size(); i++) {
                if (dataEmployeeBCC.get(i).getEmpComId().equals("")==false){
                    try {
                        JSONObject jsonObj1 = new JSONObject();
                        jsonObj1.put("bcc_emp_com_id", dataEmployeeBCC.get(i).getEmpComId().toString());
                        jsonObj1.put("bcc_emp_pos_initial", dataEmployeeBCC.get(i).getEmpPosInitial().toString());
                        jsonObj1.put("group",String.valueOf(dataEmployeeBCC.get(i).getGroup()));
                        jsonObj1.put("group_id", String.valueOf(dataEmployeeBCC.get(i).getGroup_id()));
                        jsonArray.put(jsonObj1);
                        jsonObj.put("bcc_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        JSONObject jsonObj1 = new JSONObject();
                        jsonObj1.put("bcc_emp_com_id", "");
                        jsonObj1.put("bcc_emp_pos_initial", "");
                        jsonObj1.put("group", "");
                        jsonObj1.put("group_id", "");
                        jsonArray.put(jsonObj1);
                        jsonObj.put("bcc_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            bundle.putString("EmployeeBCC", jsonObj.toString());
        }else{
            JSONObject jsonObj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            int count =1 ;
            for (int i = 0; i < dataEmployeeBCC.size(); i++) {
                if (dataEmployeeBCC.get(i).getEmpComId().equals("")==false){
                    count = count-1;
                    try {
                        JSONObject jsonObj1 = new JSONObject();
                        jsonObj1.put("bcc_emp_com_id", dataEmployeeBCC.get(i).getEmpComId().toString());
                        jsonObj1.put("bcc_emp_pos_initial", dataEmployeeBCC.get(i).getEmpPosInitial().toString());
                        jsonObj1.put("group", String.valueOf(dataEmployeeBCC.get(i).getGroup()));
                        jsonObj1.put("group_id", String.valueOf(dataEmployeeBCC.get(i).getGroup_id()));

                        jsonArray.put(jsonObj1);
                        jsonObj.put("bcc_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    count = count+1;
                    if(count==dataEmployeeBCC.size()){
                        try {
                            JSONObject jsonObj1 = new JSONObject();
                            jsonObj1.put("bcc_emp_com_id", "");
                            jsonObj1.put("bcc_emp_pos_initial", "");
                            jsonObj1.put("group", "");
                            jsonObj1.put("group_id", "");
                            jsonArray.put(jsonObj1);
                            jsonObj.put("bcc_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            bundle.putString("EmployeeBCC", jsonObj.toString());
        }

        // Read again from the widget so the sent amount matches what is shown, even if ClickInput
        // was bypassed through the over-budget confirmation.
        memoAmount = Amount.getText().toString();
        // These keys overwrite any earlier values in the shared bundle, making this the last word
        // on what the send screen receives.
        bundle.putString("PrelistStatus", preListStatus);
        bundle.putString("MemonoName", MemonoName);
        bundle.putString("Memono", Memono);
        bundle.putString("MemonoId", memoNoId);
        bundle.putString("FormId", FormId);
        bundle.putString("memoId", memoId);
        bundle.putString("memoFormatId", memoFormatId);
        bundle.putString("memoFormatName", textFormat.getText().toString());
        bundle.putString("memoBudget", memoBudget);
        bundle.putString("memoAmount", memoAmount);
        bundle.putString("revise", revise);
        bundle.putString("ToTheRelevsnt", ToTheRelevsnt);
        bundle.putString("ToTheRelevsntStatus", toTheRelevsntStatus);
        bundle.putString("ToApproved", ToApproved);
        bundle.putString("ToApprovedStatus", ToApprovedStatus);
        bundle.putString("FYIID2", FYIID2);
        bundle.putString("tvFYI2", tvFYI2);
        bundle.putString("Prelist", preList);
        bundle.putString("preListId", preListId);
        bundle.putString("Type", Type);
        bundle.putStringArrayList("datepast", dateListpast);
        bundle.putStringArrayList("dateCC", dateListCC);
        bundle.putStringArrayList("dateBCC", dateListBCC);
        bundle.putString("FromName", user.getEmpName());
        bundle.putString("Deparment", user.getDpName());
        bundle.putString("Position", user.getEmpPosition());
        // "Time" carries the date-format value from the chosen memo number or the loaded memo, not
        // the datetime set in setUpView.
        bundle.putString("Time", format);
        // Sends the attachment URIs as strings in the order shown, matching the thumbnails.
        bundle.putStringArrayList("uriArrayList", images);
        bundle.putString("To", To.getText().toString());
        bundle.putString("TojsonSend", tojsonSend);
        bundle.putString("CashDetail", EditDetail.getText().toString());
        // Both currency keys get the same lower-case code.
        bundle.putString("currency", currency);
        bundle.putString("currencyId", currency);

        openActivityWithBundle(FinancialFormSendActivity.class, bundle);
    }

    /**
     * Sets a ListView's height to the sum of its rows so it shows every row inside the scroll view
     * without scrolling itself. Each row is measured with an unspecified height and at most the
     * list's width, and one divider is added between each pair of rows. Example: three rows of
     * 120 px with a 2 px divider give 120×3 + 2×2 = 364 px. It returns without change if the list
     * has no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
            return;

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing the previous row as the convert view lets the adapter reuse one view while
            // measuring; only the heights are kept.
            view = adapter.getView(i, view, listView);

            // The first row has no layout params yet in some adapters, so it gets explicit width
            // and wrap-content params before measuring.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Asks whether to leave, then picks the exit by priority. The home button goes home. Revise
     * and copy go back to MemoStatusActivity, draft goes back to DraftMemoActivity, and favorite
     * sets isFromfavoritPage and calls onBackPressed again so the default back behaviour runs. Any
     * other case reopens CreateMemoActivity with the bundle and finishes.
     */
    private void showDiaLogEdit() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                if (isgoHome) {
                    goHome();
                } else if (bundle.getBoolean("isRevise", false)) {
                    openActivityBack(MemoStatusActivity.class);
                } else if (bundle.getBoolean("isCopy")){
                    openActivityBack(MemoStatusActivity.class);
                } else if (bundle.getBoolean("isDraftMemo", false)) {
                    openActivityBack(DraftMemoActivity.class);
                } else if (bundle.getBoolean("isFavorite", false)) {
                    // The flag must be set before onBackPressed, otherwise that call would show
                    // this confirmation again instead of leaving.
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
     * Created once in onCreate before any request, because every network method calls show or
     * dismiss on it.
     */
    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    /**
     * Back always asks for confirmation first, unless the favorite path has already confirmed and
     * set isFromfavoritPage.
     */
    @Override
    public void onBackPressed() {
        if (isFromfavoritPage) {
            super.onBackPressed();
        } else {
            showDiaLogEdit();
        }
    }
}
