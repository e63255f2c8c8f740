package com.renralin.memo.MenuCreateMemo.AdvanceForm;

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
import com.renralin.memo.MenuCreateMemo.Adpater.DataSubTypeList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemApprocveList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoFormlist;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoNo;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoTypelist;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemPrelist;
import com.renralin.memo.MenuCreateMemo.Adpater.itemSubTypeList;
import com.renralin.memo.MenuCreateMemo.GalleryActivity;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.MenuCreateMemo.Model.CommandAccountingList;
import com.renralin.memo.MenuCreateMemo.Model.CommandApproveList;
import com.renralin.memo.MenuCreateMemo.Model.CommandEmployeeList;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoFrom;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoNoList;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoTypeList;
import com.renralin.memo.MenuCreateMemo.Model.CommandPrelistList;
import com.renralin.memo.MenuCreateMemo.Model.CommandSubTypeList;
import com.renralin.memo.R;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the callback target of both row adapters: GetTextPast and GetTextCC receive
 * a name picked in a concurred or CC row, and the two remove callbacks drop a row by position.
 * Every adapter rebuild registers this instance again, so these four methods are the only places
 * where row selections change the paired lists.
 */
public class AdvanceForm extends BaseActivity implements View.OnClickListener
        ,  ItemListCCAdpater.GetTextCC, ItemListCCAdpater.OnClicklinearClickCCRemove
        ,ItemListPastAdpater.GetTextPast, ItemListPastAdpater.OnClicklinearClickRemove{
    private AppCompatImageView btnBack;
    private AppCompatImageView BntView;
    private NestedScrollView scrollView;
    private RelativeLayout btnHome;
    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private Animation scaleUp;
    private Animation scaleDown;
    private RelativeLayout rootView;
    private TextView txtsubreferene;
    private TextView txtamount;
    private TextView Textdate;
    private TextView TextToTheRelevsnt;
    private TextView TextTotherelevantrespectively;
    private ImageView imageTotheRelevsnt;
    private ImageView imageTotherelevantrespectively;
    private TextView TextMemono;
    private TextView TextPrelist;
    private TextView textFormat;
    private TextView TextType;
    private TextView TextDetailPrelist;
    private TextView txtFromName;
    private ImageView imagePrelist;
    private TextView TextOther;
    private ImageView imageOther;
    private TextView TextBudjetyes;
    private ImageView imageBudjetyes;
    private TextView TextBudjetyno;
    private ImageView imageBudjetyno;
    private LinearLayout LinearToTheRelevsnt;
    private LinearLayout LinearTotheRelevantRespectively;
    private LinearLayout LinearBudjetyes;
    private LinearLayout LinearBudjetyno;
    private LinearLayout LinearPrelist;
    private LinearLayout LinearOther;


    /**
     * Becomes true when a memo type is chosen in showDialogType or a saved memo is replayed in
     * setData. While it is false, checkMemoType refuses to open the To dropdown, and the
     * empty-list snackbars ask the user to choose a memo type instead of reporting that no data
     * was found.
     */
    private boolean isSelectMemoType = false;
    private RelativeLayout RelativeMemono;
    private RelativeLayout RelativePrelist;
    private RelativeLayout rvFormat;
    private RelativeLayout RelativeType;
    private RelativeLayout SubType;
    private RelativeLayout relaConfirmpay;


    /**
     * Tapping this layout runs ClickInput, which validates the form and, if every check passes,
     * continues through checkAmount to advanceSend.
     */
    private RelativeLayout LinearConfrim;

    private ListView ListCC;

    private EditText edtDetailprelist;

    private ImageView imageSearch;
    private ImageView imagePrelistSearch;


    /**
     * Memo numbers for the chosen type. getMemoNoList appends to this list with addAll, so
     * showDialogType clears it before asking for the numbers of a newly chosen type; otherwise the
     * numbers of both types would be mixed.
     */
    private ArrayList<DataMemoNoList> ListMemoNoList;
    /**
     * Filled once per launch by getMemoTypeList and never cleared, since that request runs only
     * once from getIntentData.
     */
    private ArrayList<DataMemoTypeList> ListMemoTypeList;
    /**
     * Prelist subjects for the current memo type, appended by getPreList and cleared by
     * showDialogType before a refetch. showDialogprelist shows a snackbar instead of a dialog
     * while it is empty.
     */
    private ArrayList<DataPrelist> ListPrelists;

    /**
     * Candidates for concurred rows. After every successful fetch, index 0 holds the placeholder
     * named "none", followed by the server list, so a row's index i in GetTextPast counts that
     * placeholder as entry 0.
     */
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    /**
     * Rebuilt whenever the concurred rows change, because the rows are kept in plain lists and
     * each change gives the ListView a new adapter over them.
     */
    private ItemListPastAdpater itemListPast;
    private DataPast datePast;
    /**
     * Full records of the concurred rows, paired by position with dateListpast. Removing, adding
     * or setting a row must touch both lists at the same index, or advanceSend would pair names
     * and ids from different rows.
     */
    private ArrayList<DataPast> dataEmployeePast;
    /**
     * Display names of the concurred rows, one per row, with "" for a row that has no selection.
     * GetTextPast uses contains on this list to detect duplicates, and it is passed to
     * AdvanceFormSend under "datepast".
     */
    private ArrayList<String> dateListpast;
    private AutoCompleteTextView To;
    private ListView ListPast;
    private ItemListCCAdpater itemListCC;
    /**
     * Full records of the CC rows, paired by position with dateListCC exactly as dataEmployeePast
     * is paired with dateListpast.
     */
    private ArrayList<DataConCurred> dataEmployeeCC;
    /**
     * CC candidates, starting with a "none" placeholder after each successful fetch, requested by
     * getEmployeeListCC with user_type "cc".
     */
    private ArrayList<DataEmployeeList> dateEmployeeListsCC;
    /**
     * Display names of the CC rows, "" for an empty row. GetTextPast also checks it, so a name
     * already used as CC cannot be picked as concurred.
     */
    private ArrayList<String> dateListCC;
    /**
     * Memo forms returned by getForm. showDialogFormat lists them, and getForm matches formId
     * against their ids.
     */
    private ArrayList<DataMemoFormList>listMemoForm;
    /**
     * Logged-in user provided by BaseActivity. Its employee id, company id, name, position and
     * department go into requests and into the Bundle for the send screen.
     */
    private Login user;
    /**
     * JSON for the chosen To approver in the form
     * {"to_emp":[{"to_emp_com_id":…,"to_emp_pos_initial":…}]}. It is set on item click or replayed
     * in setData, and it is reset to "" when a new prelist is picked, because the approver list
     * depends on the prelist.
     */
    private String tojsonSend = "";
    /**
     * Concurred JSON built in setViewConcurred while a saved memo is replayed. advanceSend builds
     * the value it sends again from dataEmployeePast.
     */
    private String pastJsonSend;
    /**
     * CC JSON built in setViewConcurred. It keeps the last CC entry written there, since each loop
     * pass creates a fresh array.
     */
    private String ccJsonSend = "";
    /**
     * Memo-type JSON in the form {"memo_type":[{"memo_type_id":…,"memo_type_name":…}]}, also
     * stored under "TypejsonSend" in the Bundle.
     */
    private String typeJsonSend;


    private DataConCurred dataConCurred;
    private Button BntAdd;
    private Button BntCCAdd;

    /**
     * Chosen memo type name. It is "" on a new form until a type is picked, and ClickInput rejects
     * "".
     */
    private String Type;
    /**
     * Advance form id taken from the bundle, from SharedPreferences or from the saved memo, then
     * passed to the send screen and saved in onStop.
     */
    private String advanceformid;
    /**
     * Id of the chosen memo number. In revise mode setData fills it with the memo's own id instead
     * of a memo-number id.
     */
    private String memoNoId;
    private String preListId;
    /**
     * Form id from the intent bundle. getForm matches it against the loaded forms, and the
     * employee requests send it as memo_form_id.
     */
    private String formId;
    /**
     * Memo number in its display format. ClickInput rejects "", so a memo number must be chosen or
     * restored before sending.
     */
    private String Memono;
    /**
     * Advance reference number shown in txtsubreferene and forwarded under "advanceNo".
     */
    private String advanceNo;
    private String Budjet;
    /**
     * Budget flag "yes" or "no" set by the budget radios. checkAmount asks the server about the
     * budget only for "yes", and ClickInput rejects "".
     */
    private String memoBudget;
    /**
     * Subject mode: "1" for a prelist subject, "0" for free text, "" before either radio has run.
     * ClickInput reads the free-text box only in mode "0".
     */
    private String preListStatus;
    /**
     * Amount as a string, formatted for display with decimalFormat. ClickInput rejects only the
     * exact strings "" and "0", since it compares strings rather than numbers.
     */
    private String memoAmount;
    /**
     * Date format taken from the chosen memo number or from the saved memo, sent to the send
     * screen under "Time".
     */
    private String formatDate;
    /**
     * "0" on a new form; otherwise the saved memo's id, used by deleteAttachFile and
     * GET_MEMO_DETAIL.
     */
    private String memoId;
    /**
     * Chosen memo type id. getApproveList and checkAmount read this field rather than a parameter,
     * so it must be set before those requests mean anything.
     */
    private String memoTypeId;
    /**
     * Memo form format id. getForm, setview, showDialogFormat and setData all write it, and the
     * last writer wins.
     */
    private String memoFormatId;
    /**
     * Sent as advance_form_type to load sub types. setData derives it from the saved sub-type
     * name, and onStop saves it for a later launch.
     */
    private String statusFormType = "0";
    /**
     * Label text of the selected notice radio, copied from the visible TextView, so its value
     * depends on the current language.
     */
    private String ToTheRelevsnt;
    private String MemonoName;
    private String preList;
    /**
     * "0" on a new form, "1" in revise mode, otherwise the saved memo's revise value.
     */
    private String revise;
    /**
     * Notice type code: "2" for the single-relevant radio, "1" for the respectively radio.
     * ClickInput rejects "".
     */
    private String toTheRelevsntStatus;
    private AutoCompleteTextView ConFirmPaymant;
    private TextView txtSubtype;
    /**
     * Chosen sub-type name. setData also maps it to statusFormType, and ClickInput rejects "".
     */
    private String subType;
    /**
     * Login data parsed from SharedPreferences. getMemoNoList reads its company entries and
     * setview reads its company info.
     */
    private CommandLogin commandLogin;

    /**
     * Shared bag of values that collects selections and JSON fragments through the whole session
     * and is finally handed to AdvanceFormSend. getIntentData replaces it with the intent's own
     * "data" bundle, so the entry flags stay readable later, for example in onBackPressed and
     * onStop.
     */
    private Bundle bundle;


    private Button BntAddFile;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout viewfile;

    private LinearLayout linnerDetait;
    private TextView TextFilenumber;
    /**
     * Sub types for the chosen form type, replaced on each successful getSubTypeList and listed by
     * showDialogSubType.
     */
    private ArrayList<DataSubTypeList> listviewpagerdate;
    private EditText EditDetail;

    private RelativeLayout searchto;


    /**
     * Request code that ties onActivityResult to the gallery picker launched by Addviewfile.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * String form of every attachment Uri shown in the strip. Its size drives the counter label
     * and the five-file limit in addViewFile, and it is forwarded under "uriArrayList".
     */
    private ArrayList<String> images;
    /**
     * Uri objects parallel to images. The remove handler searches this list to find the tile's
     * position.
     */
    private ArrayList<Uri> imageGallery;
    private String datetime;

    /**
     * Employee who requested the withdrawal. The confirm-payment dropdown refuses this employee,
     * so the confirmer is always someone else.
     */
    private String withdrawalEmpId;
    /**
     * Pattern "###,###,##0.00" groups thousands and always prints two decimals and at least one
     * integer digit: 1234.5 becomes "1,234.50" and 0.5 becomes "0.50".
     */
    private DecimalFormat decimalFormat;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat sdfCalendar;

    private String conFirm;


    private DialogProgressBar dialogLoading;
    /**
     * Adapter of whichever dropdown was filled last, the To approvers or the accounting list.
     * checkMemoType only tests it for null before opening the To dropdown.
     */
    private ItemApprocveList itemApprocveList;
    /**
     * Employee code of the chosen To approver, sent as employee_code in the budget check.
     */
    private String empCodeTo;
    /**
     * Accounting employees for the confirm-payment dropdown. getApproveList uses a local list with
     * the same name, so the two dropdowns never share positions.
     */
    private ArrayList<DataApproveList>dataApproveLists;
    private ItemEmployeeList itemEmployeeList;
    /**
     * When true, a failed memo-number response is only logged, not shown. The sub-type and
     * accounting lookups read the same flag. It is set true whenever lists are refetched after a
     * type change or a memo replay.
     */
    private boolean isMemoNoFromType = false;
    /**
     * When true, a failed prelist response is only logged without an alert. It is set alongside
     * isMemoNoFromType for refetches.
     */
    private boolean isPrelistFromType = false;
    /**
     * Attachment records. New entries take their id from the list size, so with three server files
     * the next local id is "3".
     */
    private List<AttachFile> fileList;
    /**
     * First data entry of the loaded memo detail. setData reads almost every field from it.
     */
    private MemoDetail memoDetail ;
    /**
     * Calendar fixed at creation time. It supplies the date label and datetime.
     */
    private Calendar myCalendar;
    private boolean Overbuget = false;


    private boolean checkPrelist = false ;
    private boolean checkOther = false ;

    /**
     * Keeps a second picker from opening while one is pending. onActivityResult clears it on every
     * result, including cancel.
     */
    private boolean isAddFile = false;
    /**
     * Confirm-payment JSON in the form
     * {"confirm_payment_emp":[{"confirm_payment_emp_com_id":…,"confirm_payment_emp_name":…}]},
     * with empty strings when the chosen person was refused.
     */
    private String conFirmJson;
    /**
     * Whole detail response kept for setViewConcurred. It differs from memoDetail, which holds
     * only the first data entry, and the two names differ only in case.
     */
    private CommandMemoDetail MemoDetail;


    /**
     * The order of these calls matters. The progress dialog must exist before any request calls
     * show, preferences must be open before getUserData and getIntentData read them, decimalFormat
     * and setdate must run before setview formats the amount and setUpView reads myCalendar, and
     * the views must be bound before listeners and themes are applied. getIntentData runs last
     * because it needs the views, the user and the prefs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advancefrom);
        createProgressDialog();
        bundle = new Bundle();
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        decimalFormat = new DecimalFormat("###,###,##0.00");
        setdate();
        getUserData();
        bindView();
        setUpView();
        setThemeColor();
        getGetAccountingList();
        getIntentData();

    }

    /**
     * Chooses a Thai or US locale for sdfCalendar from Configs.THEME_STATUS, and creates the
     * calendar whose current time becomes the displayed date.
     */
    private void setdate(){

        sdfCalendar = new SimpleDateFormat("dd MMM yyyy");
        myCalendar = Calendar.getInstance();
        // The theme code "th" selects the Thai locale. Any other code falls back to US month
        // names.
        if (Configs.THEME_STATUS.equals("th")) {
            sdfCalendar = new SimpleDateFormat("dd MMM yyyy", new Locale("th", "TH"));

        } else {
            sdfCalendar = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        }
    }


    /**
     * Looks up every widget in the advancefrom layout, so each id must exist there or the field
     * stays null and the first use throws. It also creates dateListpast, dateListCC and
     * listviewpagerdate, although setUpView creates the two row lists again.
     */
    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        BntView = findViewById(R.id.btn_view);
        scrollView = findViewById(R.id.scrollviewadvanceform);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        rootView = findViewById(R.id.advanceform);
        txtsubreferene = findViewById(R.id.subreferene);
        txtSubtype= findViewById(R.id.subtype);
        txtamount = findViewById(R.id.amount);
        Textdate = findViewById(R.id.text_date);
        TextToTheRelevsnt = findViewById(R.id.text_totherelevsnt);
        TextTotherelevantrespectively = findViewById(R.id.text_Totherelevantrespectively);
        imageTotheRelevsnt = findViewById(R.id.image_totherelevsnt);
        imageTotherelevantrespectively = findViewById(R.id.image_Totherelevantrespectively);
        TextPrelist = findViewById(R.id.text_prelist);
        textFormat = findViewById(R.id.text_format);
        TextType = findViewById(R.id.text_type);
        TextDetailPrelist = findViewById(R.id.text_detail_prelist);
        imagePrelist = findViewById(R.id.image_prelist);
        TextOther =findViewById(R.id.text_other);
        imageOther = findViewById(R.id.image_other);
        LinearToTheRelevsnt = findViewById(R.id.linear_totherelevsnt);
        LinearTotheRelevantRespectively = findViewById(R.id.linear_Totherelevantrespectively);
        LinearBudjetyes = findViewById(R.id.linear_budjetyes);
        TextBudjetyes = findViewById(R.id.text_budjetyes);
        imageBudjetyes = findViewById(R.id.image_budjetyes);
        LinearBudjetyno = findViewById(R.id.linear_budjetyno);
        TextBudjetyno = findViewById(R.id.text_budjetyno);
        imageBudjetyno = findViewById(R.id.image_budjetyno);
        imagePrelistSearch = findViewById(R.id.imv_serack);
        imageSearch = findViewById(R.id.imagesearch);
        edtDetailprelist = findViewById(R.id.edt_prelist);
        RelativeMemono = findViewById(R.id.relative_memono);
        TextMemono = findViewById(R.id.text_memono);
        txtFromName = findViewById(R.id.text_from_name);
        LinearPrelist = findViewById(R.id.linear_prelist);
        LinearOther = findViewById(R.id.linear_other);
        RelativePrelist = findViewById(R.id.relative_prelist);
        rvFormat = findViewById(R.id.relat_format);
        RelativeType = findViewById(R.id.relat_type);
        SubType = findViewById(R.id.relat_subtype);
        relaConfirmpay = findViewById(R.id.rela_confirmpay);
        searchto = findViewById(R.id.searchto);
        ListPast = findViewById(R.id.list_past);
        ListCC = findViewById(R.id.list_cc_past);
        dateListpast = new ArrayList<>();
        dateListCC = new ArrayList<>();
        BntAdd = findViewById(R.id.bnt_add);
        BntCCAdd = findViewById(R.id.bnt_cc_add);
        horizontalScrollView = findViewById(R.id.hofinancial);
        viewfile = findViewById(R.id.viewfile);
        linnerDetait = findViewById(R.id.linner_detait);
        listviewpagerdate = new ArrayList<>();
        TextFilenumber = findViewById(R.id.text_filenumber);
        EditDetail = findViewById(R.id.edit_detail);
        LinearConfrim = findViewById(R.id.linear_confrim);
        BntAddFile = findViewById(R.id.bnt_addfile);
        To = findViewById(R.id.advanceto);
        ConFirmPaymant = findViewById(R.id.confirmpaymant);
    }

    /**
     * Routes every interactive view through this activity's onClick switch and creates all list
     * fields empty, so later callbacks can call addAll and the dialogs can test size without a
     * null check.
     */
    private void setUpView() {
        //Listener Button
        btnBack.setOnClickListener(this);
        BntView.setOnClickListener(this);
        LinearToTheRelevsnt.setOnClickListener(this);
        LinearTotheRelevantRespectively.setOnClickListener(this);
        LinearBudjetyes.setOnClickListener(this);
        LinearBudjetyno.setOnClickListener(this);
        linnerDetait.setOnClickListener(this);
        RelativeMemono.setOnClickListener(this);
        LinearPrelist.setOnClickListener(this);
        LinearOther.setOnClickListener(this);
        RelativePrelist.setOnClickListener(this);
        rvFormat.setOnClickListener(this);
        RelativeType.setOnClickListener(this);
        searchto.setOnClickListener(this);
        SubType.setOnClickListener(this);
        relaConfirmpay.setOnClickListener(this);
        LinearConfrim.setOnClickListener(this);
        BntAddFile.setOnClickListener(this);
        viewfile.setOnClickListener(this);
        // The date label shows the creation time formatted by DateUtil. setData later replaces it
        // with the saved memo's create date.
        Textdate.setText(DateUtil.newInstanse().getDateFormatShow(myCalendar.getTime()));
        BntAdd.setOnClickListener(this);
        BntCCAdd.setOnClickListener(this);



        // These lists must be created before getIntentData starts requests, because the callbacks
        // and setview add to them directly.
        images = new ArrayList<>();
        imageGallery = new ArrayList<>();
        fileList = new ArrayList<>();
        dateListpast = new ArrayList<>();
        dateListCC = new ArrayList<>();
        dataEmployeePast = new ArrayList<>();
        dataEmployeeCC = new ArrayList<>();
        dateEmployeeListsCC = new ArrayList<>();
        listMemoForm  =  new ArrayList<>();
        ListMemoTypeList  =  new ArrayList<>();
        ListPrelists =  new ArrayList<>();
        ListMemoNoList =  new ArrayList<>();
        dateEmployeeLists  =  new ArrayList<>();
        // The free-text subject box starts hidden. setLinearOther shows it and setLinearPrelist
        // hides it again.
        edtDetailprelist.setVisibility(View.GONE);
        // With focus turned off, tapping To cannot open the keyboard. Its click listener opens the
        // dropdown through checkMemoType, so the approver can only be picked from the list.
        To.setFocusable(false);
        horizontalScrollView.setVisibility(View.GONE);
        // The attachment counter starts at "0". addViewFile and the remove handler keep it in step
        // with images.size().
        TextFilenumber.setText("0");

    }

    /**
     * Reads the "data" bundle from the intent extras, so both must be present. The flags are
     * tested in a fixed order and only the first true one runs. New-form modes (isAdvanceform,
     * isSplashScreen, isReimbursement) set memoId "0", load sub types and employees, then call
     * setview. Saved-memo modes (isRevise, isCopy, isDraftMemo, isFavorite) fetch the memo, and
     * its callback replays it through setData. If no flag is true, nothing is loaded.
     */
    private void getIntentData(){
        if (getIntent().getExtras().getBundle("data").getBoolean("isAdvanceform")) {
            // The fresh Bundle is replaced at once by the intent's bundle, so every later put
            // lands in the bundle that carries the entry flags and values to the send screen.
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            formId = bundle.getString("memoForm");
            // Marks the session as a new advance form. onBackPressed then ignores Back, onStop
            // saves seed values, and getEmployeeListCC skips replaying saved concurred rows.
            bundle.putBoolean("isAdvanceform",true);
            memoId = "0";
            getSubTypeList(statusFormType);
            getForm();
            getMemoTypeList();
            getEmployeeList("0");
            setview();

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isSplashScreen")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            formId = bundle.getString("memoForm");
            bundle.putBoolean("isAdvanceform",true);
            // "isCas" is true after onStop has saved a new form earlier. The sub-type status then
            // comes from SharedPreferences instead of the bundle, and setview makes the same
            // choice for the other seed values.
            if(! sharedPreferences.getBoolean("isCas",false)){
                statusFormType = bundle.getString("statusFormType");
                getSubTypeList(statusFormType);
            }else {
                statusFormType = sharedPreferences.getString("statusFormType", "");
                getSubTypeList(statusFormType);
            }
            memoId = "0";
            getForm();
            getMemoTypeList();
            getEmployeeList("0");
            setview();

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isRevise")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            formId = bundle.getString("memoForm");
            // Revise mode also stores the memo id under "MemonoID" for the screens that follow.
            bundle.putString("MemonoID",bundle.getString("memoId"));
            bundle.putBoolean("isRevise",true);
            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList();
            getMemoListDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isCopy")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            formId = bundle.getString("memoForm");
            memoId = bundle.getString("memoId");
            bundle.putBoolean("isCopy",true);
            getForm();
            getMemoTypeList();
            getMemoListDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isDraftMemo")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            formId = bundle.getString("memoForm");
            bundle.putBoolean("isDraftMemo",true);
            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList();
            getMemoListDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isFavorite")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            formId = bundle.getString("memoForm");
            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList();
            getMemoListDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isReimbursement")) {
            // Reimbursement also follows the new-form path, but always takes statusFormType from
            // the bundle, without the SharedPreferences fallback.
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            bundle.putBoolean("isAdvanceform",true);
            statusFormType = bundle.getString("statusFormType");
            formId = bundle.getString("memoForm");
            memoId = "0";
            getSubTypeList(statusFormType);
            getForm();
            getMemoTypeList();
            getEmployeeList("0");
            setview();

        }
    }
    /**
     * Parses the login JSON saved under "login" into commandLogin. Gson returns null for an empty
     * string, so this screen assumes a login was stored earlier, because getMemoNoList and setview
     * read the parsed data without a check.
     */
    private void getUserData(){
        Gson gson = new GsonBuilder().serializeNulls().create();
        String jsonLogin = sharedPreferences.getString("login", "");
        commandLogin = gson.fromJson(jsonLogin, CommandLogin.class);
        user = getUserLogin();
    }

    /**
     * The isBuildTypeAis check from BaseActivity chooses between the two palettes. Both branches
     * color the same views, so a new themed view must be added to both.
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
     * Every request in this activity follows this pattern: a multipart POST to HttpRequest.URL
     * with a ten-minute timeout (600000 ms), read as UTF-8. A transport error shows the generic
     * error alert. Otherwise the response counts as a success only when its echoed command equals
     * the requested one. Here the memo types are appended to ListMemoTypeList, and the loading
     * dialog is dismissed on every path.
     */
    private void getMemoTypeList(){

        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_TYPE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("form_id",formId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandMemoTypeList commandMemoTypeList = gson.fromJson(result, CommandMemoTypeList.class);
                            // The server reports success by echoing the command constant back. Any
                            // other value is logged with Configs.Error and the data is left
                            // unused.
                            if (commandMemoTypeList.getCommand().equals(HttpRequest.GET_MEMO_TYPE_LIST)) {
                                ListMemoTypeList.addAll(commandMemoTypeList.getData());
                                setAppLog(commandMemoTypeList.getCommand() + ":" + Configs.Success, AdvanceForm.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(commandMemoTypeList.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                            }
                        }else{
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
     * Loads the approvers allowed for the current memo type, user and the given prelist, then
     * rebuilds the To dropdown. setOnClickListener and setOnItemClickListener replace the earlier
     * listeners on each call, but addTextChangedListener adds one more watcher per call.
     * memoTypeId is read from the field, not from a parameter.
     */
    private void getApproveList( final String preListId){


        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_APPROVE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_type_id",memoTypeId)
                .setMultipartParameter("employee_id",user.getEmpId())
                .setMultipartParameter("prelist_id",preListId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandApproveList commandApproveList = gson.fromJson(result, CommandApproveList.class);
                            if (commandApproveList.getCommand().equals(HttpRequest.GET_APPROVE_LIST)) {

                                // A local list shadows the dataApproveLists field. The item
                                // listener below captures this copy, so To positions always refer
                                // to the approvers from this response and not to the accounting
                                // list.
                                final ArrayList<DataApproveList> dataApproveLists = new ArrayList<>();
                                dataApproveLists.addAll(commandApproveList.getData());
                                itemApprocveList = new ItemApprocveList(AdvanceForm.this,R.layout.itemdialogmemolist,dataApproveLists);
                                // The field adapter is reassigned here. That makes
                                // itemApprocveList non-null, which is the condition checkMemoType
                                // uses to open the dropdown.
                                To.setAdapter(itemApprocveList);
                                To.setFocusable(false);
                                To.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        checkMemoType();
                                    }
                                });
                                To.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        // Filters the dropdown with the text as it stood before
                                        // each edit, since beforeTextChanged receives the old
                                        // text.
                                        itemApprocveList.getFilter().filter(s);
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                To.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The chosen row gives the approver code used later by the
                                        // budget check, and the visible name that ClickInput
                                        // requires to be non-empty.
                                        empCodeTo =  dataApproveLists.get(position).getEmpComId();
                                        To.setText(dataApproveLists.get(position).getEmpName());
                                        JSONObject jsonon = new JSONObject();
                                        JSONArray jsonArray = new JSONArray();
                                        try {
                                            JSONObject jsonobj = new JSONObject();
                                            jsonobj.put("to_emp_com_id", dataApproveLists.get(position).getEmpComId() );
                                            jsonobj.put("to_emp_pos_initial", dataApproveLists.get(position).getEmpPosInitial());
                                            jsonArray.put(jsonobj);
                                            jsonon.put("to_emp", jsonArray);
                                        } catch (JSONException a) {
                                            a.printStackTrace();
                                        }
                                        // The same To JSON goes into the Bundle and into
                                        // tojsonSend, so both always hold the latest pick.
                                        bundle.putString("TojsonSend", jsonon.toString());
                                        tojsonSend = jsonon.toString();

                                    }
                                });

                                setAppLog(commandApproveList.getCommand() + ":" + Configs.Success, AdvanceForm.this.toString(), Configs.USERNAME);
                            } else {
                                // A failed response gives To an empty adapter, so approvers from
                                // an earlier prelist no longer appear. itemApprocveList keeps its
                                // previous value.
                                final ArrayList<DataApproveList> dataApproveList = new ArrayList<>();

                                ItemApprocveList emptyApproveList = new ItemApprocveList(AdvanceForm.this,R.layout.itemdialogmemolist,dataApproveList);
                                To.setAdapter(emptyApproveList);

                                setAppLog(commandApproveList.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                            }
                        }else{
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
     * Loads the prelist subjects for a memo type into ListPrelists. showDialogprelist lists them.
     * A failure alert appears only while isPrelistFromType is false.
     */
    private void getPreList(final String typeID){

        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_PRELIST_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_type_id",typeID)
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
                                setAppLog(commandPrelistList.getCommand() + ":" + Configs.Success, AdvanceForm.this.toString(), Configs.USERNAME);
                            } else {
                                if (!isPrelistFromType) {
                                    showAlertDialog(commandPrelistList.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() { }
                                    });
                                        isPrelistFromType = false;
                                }
                                setAppLog(commandPrelistList.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                            }
                        }else{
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
     * Loads the concurred candidates for a prelist. The first fill leaves the existing rows alone.
     * A refill also clears every concurred row and adds one blank row through setBntAdd, because
     * names picked for the old prelist may no longer be valid. Either way it then chains
     * getEmployeeListCC, so the CC list always loads after this one. Example: first call gives
     * ["none", A, B]; a later call gives ["none", C] and a single empty row.
     */
    private void   getEmployeeList(final String perlistID){
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("prelist_id", perlistID)
                .setMultipartParameter("user_type", "concurred")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", formId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandEmployeeList commandEmployeeList = gson.fromJson(result, CommandEmployeeList.class);
                            if (commandEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {

                                if (dateEmployeeLists.size() == 0) {
                                    // The "none" placeholder is the entry GetTextPast treats as
                                    // clearing a row, so it must stay at index 0.
                                    DataEmployeeList dateEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeLists.add(dateEmployeeList);
                                    dateEmployeeLists.addAll(commandEmployeeList.getData());
                                    getEmployeeListCC(perlistID);

                                } else {
                                    dateEmployeeLists.clear();
                                    DataEmployeeList dateEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeLists.add(dateEmployeeList);
                                    dateEmployeeLists.addAll(commandEmployeeList.getData());
                                    dateListpast.clear();
                                    dataEmployeePast.clear();
                                    getEmployeeListCC(perlistID);
                                    setBntAdd();
                                }

                                setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Success, AdvanceForm.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                            }
                        }else{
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
     * Loads the CC candidates with user_type "cc", using the same first-fill and refill rules as
     * getEmployeeList. The refill clears the CC rows and adds one blank row. It dismisses the
     * loading dialog shown by getEmployeeList, which chains this call.
     */
    private void  getEmployeeListCC(String perlistID){


        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("prelist_id", perlistID)
                .setMultipartParameter("user_type", "cc")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", formId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandEmployeeList commandEmployeeList = gson.fromJson(result, CommandEmployeeList.class);
                            if (commandEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {

                                if (dateEmployeeListsCC.size() == 0) {
                                    DataEmployeeList dateEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeListsCC.add(dateEmployeeList);
                                    dateEmployeeListsCC.addAll(commandEmployeeList.getData());
                                    // For a saved memo, the stored concurred and CC rows are
                                    // replayed only here, after both candidate lists exist,
                                    // because the row adapters are built over those lists.
                                    // MemoDetail may still be null if the detail response has not
                                    // arrived, and setViewConcurred checks for that.
                                    if (!bundle.getBoolean("isAdvanceform",false)){
                                        setViewConcurred(MemoDetail);
                                    }

                                } else {
                                    dateEmployeeListsCC.clear();
                                    DataEmployeeList dateEmployeeList = new DataEmployeeList(0, "none");
                                    dateEmployeeListsCC.add(dateEmployeeList);
                                    dateEmployeeListsCC.addAll(commandEmployeeList.getData());
                                    dateListCC.clear();
                                    dataEmployeeCC.clear();
                                    setBntCCAdd();
                                }

                                setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Success, AdvanceForm.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                            }
                        }else{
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
     * Sends one request per company entry in the login whose id equals Configs.COMPANY_ID, each
     * using that entry's division, department and section ids. If no entry matches, no request is
     * made. Results are appended to ListMemoNoList.
     */
    private void getMemoNoList(final String memoTypeId) {


        for (int i = 0 ; i < commandLogin.getCompany().size();i++){
        if (commandLogin.getCompany().get(i).getCompanyIDPk().equals(Configs.COMPANY_ID)){
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_NO_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_type_id", memoTypeId)
                .setMultipartParameter("division_id", commandLogin.getCompany().get(i).getDvIdPk() )
                .setMultipartParameter("department_id", commandLogin.getCompany().get(i).getDp_id_pk() )
                .setMultipartParameter("section_id",commandLogin.getCompany().get(i).getSt_id_pk() )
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
                                setAppLog(commandMemoNoList.getCommand() + ":" + Configs.Success, AdvanceForm.this.toString(), Configs.USERNAME);
                            } else {
                                // After a type change or a memo replay, an empty memo-number list
                                // is logged without an alert, so picking a type with no numbers
                                // does not raise a popup.
                                if (!isMemoNoFromType) {
                                    showAlertDialog(commandMemoNoList.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() { }
                                    });
                                    isMemoNoFromType = false;
                                }
                                setAppLog(commandMemoNoList.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                            }
                        }else{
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
    }
    }

    /**
     * Loads the forms the user may use with their formats, and shows the name of the form whose id
     * equals formId. This callback runs after setview's synchronous assignments, so a matching
     * form here replaces the format id and label that setview took from the bundle or preferences.
     */
    private void getForm(){
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_FORM_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("show_form_format", "1")
                .setMultipartParameter("language",getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandMemoFrom commandMemoFrom = gson.fromJson(result, CommandMemoFrom.class);
                            if (commandMemoFrom.getCommand().equals(HttpRequest.GET_FORM_LIST)) {
                                listMemoForm.addAll(commandMemoFrom.getData());

                                for (int i = 0; i < listMemoForm.size(); i++) {
                                    if (listMemoForm.get(i).getMemoIdPk().equals(formId)) {
                                        memoFormatId = listMemoForm.get(i).getMemoIdPk();
                                        textFormat.setText(listMemoForm.get(i).getMemoFormName());
                                    }
                                }

                                setAppLog(commandMemoFrom.getCommand() + ":" + Configs.Success, AdvanceForm.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandMemoFrom.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() { }
                                });
                                setAppLog(commandMemoFrom.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                            }
                        }else{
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
     * Loads the sub types for an advance form type without sending company_id. Both branches end
     * with the list holding exactly this response.
     */
    private void getSubTypeList(String statusFormType) {

        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_SUB_TYPE_LIST)
                .setMultipartParameter("advance_form_type", statusFormType)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandSubTypeList commandTypeList = gson.fromJson(result, CommandSubTypeList.class);
                            if (commandTypeList.getCommand().equals(HttpRequest.GET_SUB_TYPE_LIST)) {
                                if (listviewpagerdate.size() == 0) {
                                    listviewpagerdate.addAll(commandTypeList.getData());
                                } else {
                                    listviewpagerdate.clear();
                                    listviewpagerdate.addAll(commandTypeList.getData());
                                }
                                setAppLog(commandTypeList.getCommand() + ":" + Configs.Success, AdvanceForm.this.toString(), Configs.USERNAME);
                            } else {
                                if (!isMemoNoFromType) {
                                    showAlertDialog(commandTypeList.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() { }
                                    });
                                    isMemoNoFromType = false;
                                }
                                setAppLog(commandTypeList.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                            }
                        }else{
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
     * Loads the accounting employees into the confirm-payment dropdown. Picking the withdrawal
     * employee clears the field, writes empty strings into conFirmJson and shows a prompt, so the
     * confirmer can never be the person who withdraws the money. ClickInput then rejects the empty
     * field.
     */
    private void getGetAccountingList(){

        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_ACCOUNTING_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandAccountingList commandAccountingList = gson.fromJson(result, CommandAccountingList.class);
                            if (commandAccountingList.getCommand().equals(HttpRequest.GET_ACCOUNTING_LIST)) {

                                dataApproveLists = new ArrayList<>();
                                dataApproveLists.addAll(commandAccountingList.getData());
                                itemApprocveList = new ItemApprocveList(AdvanceForm.this,R.layout.itemdialogmemolist,dataApproveLists);
                                ConFirmPaymant.setAdapter(itemApprocveList);
                                ConFirmPaymant.setFocusable(false);
                                ConFirmPaymant.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ConFirmPaymant.showDropDown();
                                    }
                                });

                                ConFirmPaymant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        JSONObject jsonon1 = new JSONObject();
                                        JSONArray jsonArray = new JSONArray();

                                        // Comparing by employee id means a null withdrawalEmpId
                                        // never matches, so no entry is refused in that case.
                                        if (dataApproveLists.get(position).getEmployeeId().equals(withdrawalEmpId)) {
                                            ConFirmPaymant.setText("");
                                            try {
                                                JSONObject jsonobj = new JSONObject();
                                                jsonobj.put("confirm_payment_emp_com_id", "");
                                                jsonobj.put("confirm_payment_emp_name", "");
                                                jsonArray.put(jsonobj);
                                                jsonon1.put("confirm_payment_emp", jsonArray);
                                            } catch (JSONException a) {
                                                a.printStackTrace();
                                            }
                                            showAlertDialog(getResources().getString(R.string.please_select_confirm) + "\n" + getResources().getString(R.string.select_confirm), 0, new OnDialogDismissListener() {
                                                @Override
                                                public void onDismiss() {
                                                }
                                            });
                                        } else {
                                            ConFirmPaymant.setText(dataApproveLists.get(position).getEmpName());
                                            try {
                                                JSONObject jsonobj = new JSONObject();
                                                jsonobj.put("confirm_payment_emp_com_id", dataApproveLists.get(position).getEmpComId().toString());
                                                jsonobj.put("confirm_payment_emp_name", dataApproveLists.get(position).getEmpName().toString());
                                                jsonArray.put(jsonobj);
                                                jsonon1.put("confirm_payment_emp", jsonArray);
                                            } catch (JSONException a) {
                                                a.printStackTrace();
                                            }

                                        }

                                        // conFirmJson is written on both paths, so after a refused
                                        // pick it holds the empty entry and not the previous
                                        // confirmer.
                                        conFirmJson = jsonon1.toString();


                                    }

                                });
                                setAppLog(commandAccountingList.getCommand() + ":" + Configs.Success, AdvanceForm.this.toString(), Configs.USERNAME);
                            } else {
                                if (!isMemoNoFromType) {
                                    showAlertDialog(commandAccountingList.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() { }
                                    });
                                    isMemoNoFromType = false;
                                }
                                setAppLog(commandAccountingList.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                            }
                        }else{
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
     * Fetches a saved memo and replays it. The response is parsed twice: the local copy feeds
     * setData, and the field MemoDetail is kept for setViewConcurred, which getEmployeeListCC
     * calls later. memoDetail takes the first data entry, so a successful response must hold at
     * least one. The dialog shown here is dismissed later by setViewConcurred or by the other
     * callbacks.
     */
    private void getMemoListDetail(String memoId){
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_DETAIL)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_code", user.getEmpComId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandMemoDetail commandMemoDetail = gson.fromJson(result, CommandMemoDetail.class);
                             MemoDetail = gson.fromJson(result, CommandMemoDetail.class);
                            if (commandMemoDetail.getCommand().equals(HttpRequest.GET_MEMO_DETAIL)) {
                                memoDetail = commandMemoDetail.getData().get(0);
                                setData(commandMemoDetail);
                                setAppLog(commandMemoDetail.getCommand() + ":" + Configs.Success, AdvanceForm.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandMemoDetail.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() { }
                                });
                                setAppLog(commandMemoDetail.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                            }
                        }else{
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
     * Prepares a new form. It hides the home and back buttons, reads the seed values from the
     * bundle or, after an earlier onStop, from SharedPreferences, and resets every selection to ""
     * so ClickInput can see what is still unanswered. Double.valueOf throws on a null or
     * non-numeric amount, so the seed must carry a numeric "Amount".
     */
    private void setview(){
        btnHome.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
        if (!sharedPreferences.getBoolean("isCas",false)) {
            txtFromName.setText(bundle.getString("FromName"));
            memoAmount = bundle.getString("Amount");
            advanceNo = bundle.getString("advanceNo");
            advanceformid = bundle.getString("advanceformid");
            withdrawalEmpId = bundle.getString("withdrawalEmpId");
            memoFormatId = bundle.getString("formFormatId");
            textFormat.setText(bundle.getString("formFormatName"));

        } else {
            txtFromName.setText(sharedPreferences.getString("FromName",""));
            memoAmount = sharedPreferences.getString("Amount","");
            advanceNo = sharedPreferences.getString("advanceNo","");
            advanceformid = sharedPreferences.getString("advanceformid","");
            withdrawalEmpId = sharedPreferences.getString("withdrawalEmpId","");
            memoFormatId = sharedPreferences.getString("formFormatId","");
            textFormat.setText(sharedPreferences.getString("formFormatName",""));
        }

         txtamount.setText(decimalFormat.format(Double.valueOf(memoAmount)));
        txtsubreferene.setText(advanceNo);
        ToTheRelevsnt = "";
        preListId = "";
        preList = "";
        Budjet = "";
        memoBudget = "";
        subType = "";
        // A new form is never a revision.
        revise = "0";
        conFirm = "";
        toTheRelevsntStatus = "";
        Type = "";
        Memono = "";
        preListStatus = "";
        datetime = String.valueOf(myCalendar.getTime());
        // One blank concurred row and one blank CC row give the user a first row to fill in.
        setBntAdd();
        setBntCCAdd();
        // The company setting "1" selects the respectively radio (status "1"). Any other value
        // selects the single-relevant radio (status "2").
        if (commandLogin.getCompanyInfo().getComMemoNoti().equals("1")){
            setLinearTotheRelevantRespectively();
        }else{
            setLinearToTheRelevsnt();
        }
        // setLinearPrelist also starts the approver and concurred-candidate requests, so a new
        // form gets its To list here.
        setLinearPrelist();
        setLinearBudjetYes();
        TextFilenumber.setText("0");

    }

    /**
     * Replays a saved memo into the widgets and fields. It restores the sub type and its status,
     * the confirm payment, amount, date, notice type, budget and subject mode, then starts the
     * approver, prelist and memo-number requests for the saved type. Next come a branch per entry
     * mode for the type label, memo number and attachments, then the To JSON, the HTML detail and
     * the Bundle keys.
     */
    private void setData(CommandMemoDetail commandMemoDetail) {

        btnHome.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down hides the home button and scrolling up shows it again. The
                // visibility test stops the animation from restarting on every scroll event in the
                // same direction.
                if (scrollY > oldScrollY && btnHome.getVisibility() == View.VISIBLE) {
                    btnHome.startAnimation(scaleUp);
                    btnHome.setVisibility(View.GONE);
                } else if (scrollY < oldScrollY && btnHome.getVisibility() == View.GONE) {
                    btnHome.startAnimation(scaleDown);
                    btnHome.setVisibility(View.VISIBLE);
                }
            }
        });


        // Lookups refetched during replay report their failures only to the log, and the To
        // dropdown is allowed to open because a type is already known.
        isMemoNoFromType = true;
        isPrelistFromType = true;
        isSelectMemoType = true;



        revise = memoDetail.getMemoRevise();
        memoId = memoDetail.getMemoId();
        memoTypeId = memoDetail.getMemoTypeId();
        memoFormatId = memoDetail.getmemoFormFormatid();
        textFormat.setText(memoDetail.getmemoFormFormatName());
        subType = memoDetail.getSubTypeName();
        // "%.40s%.3s" cuts the name to 40 characters and appends the empty second argument, which
        // adds nothing: a 50-character name shows its first 40 characters, and a null name shows
        // "null".
        txtSubtype.setText(String.format("%.40s%.3s", subType, ""));
        // Sub-type names map to statusFormType "0", "1" and "3", and the matching sub-type list is
        // reloaded. Any other name leaves statusFormType unchanged and loads nothing.
        if (memoDetail.getSubTypeName().equals("Approve")){
            statusFormType = "0";
            getSubTypeList(statusFormType);
        }else if(memoDetail.getSubTypeName().equals("Receive")){
            statusFormType = "1";
            getSubTypeList(statusFormType);
        }else if(memoDetail.getSubTypeName().equals("Over paid")){
            statusFormType = "3";
            getSubTypeList(statusFormType);
        }

        JSONObject jsonon1 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("confirm_payment_emp_com_id", memoDetail.getConfirmPaymentEmpComId().toString());
            jsonobj.put("confirm_payment_emp_name", memoDetail.getConFirmPaymentName().toString());
            jsonArray.put(jsonobj);
            jsonon1.put("confirm_payment_emp", jsonArray);
        } catch (JSONException a) {
            a.printStackTrace();
        }
        // The saved confirmer is replayed as JSON, so the form can be sent again without picking
        // from the accounting list.
        conFirmJson = jsonon1.toString();
        conFirm = memoDetail.getConFirmPaymentName();
        ConFirmPaymant.setText(conFirm);
        advanceNo = memoDetail.getAdvanceNo();
        txtsubreferene.setText(advanceNo);
        memoAmount = memoDetail.getMemoAmount();
        // The amount is reformatted for display, while memoAmount keeps the raw server string that
        // is sent on.
        txtamount.setText(decimalFormat.format(Double.valueOf(memoAmount)));
        advanceformid = memoDetail.getAdvanceFormId();
        Textdate.setText(memoDetail.getCreateDate());
        formatDate = memoDetail.getcreatedDateFormat();
        txtFromName.setText(memoDetail.getFromEmpName());

        // Notice type "2" selects the single-relevant radio. Every other value selects
        // respectively. The helpers already set the status, so these assignments repeat the same
        // codes.
        if (memoDetail.getMemoNoticeType().equals("2")){
            setLinearToTheRelevsnt();
            toTheRelevsntStatus = "2";
        }else {
            setLinearTotheRelevantRespectively();
            toTheRelevsntStatus = "1";
        }

        memoBudget = memoDetail.getMemoBudget();
        // Only "yes" and "no", in any case, move the budget radio. Any other value stays in
        // memoBudget as received.
        if (memoBudget.equalsIgnoreCase("yes")) {
            setLinearBudjetYes();
        } else if (memoBudget.equalsIgnoreCase("no")) {
            setLinearBudjetNo();
        }
        // Prelist id "0" marks a free-text subject. The text goes into the edit box and
        // setLinearOther switches to that mode, resetting preListId to "0" and reloading approvers
        // and candidates for "0".
        if (memoDetail.getpreListId().equals("0")) {
            edtDetailprelist.setVisibility(View.VISIBLE);
            imagePrelistSearch.setVisibility(View.GONE);
            edtDetailprelist.setText(memoDetail.getMemoSubject());
            preList = memoDetail.getMemoSubject();
            preListId = memoDetail.getPreListId();
            checkOther = true;
            setLinearOther();
        } else {
            preList = memoDetail.getMemoSubject();
            preListId = memoDetail.getPreListId();
            TextDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            // setLinearPrelist blanks TextDetailPrelist and reloads approvers with "001", so the
            // mode branches below write the subject label again.
            setLinearPrelist();
        }

        // These requests use the restored ids. Their callbacks fill the To dropdown, the prelist
        // list and the memo-number list, so the user can change any of these selections later.
        getApproveList(preListId);
        getPreList( memoDetail.getMemoTypeId());
        getMemoNoList(memoDetail.getMemoTypeId());



        // Revise mode marks the memo as a revision, fills the memo number from the memo itself and
        // disables the type and memo-number pickers, so neither can change. Saved attachments are
        // shown as tiles built from their thumbnail paths.
        if (bundle.getBoolean("isRevise", false)) {
            revise = "1";
            Type = memoDetail.getMemoTypeName();
            TextType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));
            memoNoId = memoDetail.getMemoId();

            if(memoDetail.getMemoNo() == null){
                Memono = "";
                TextMemono.setText(Memono);
            }else {
                Memono = memoDetail.getMemoNo();
                TextMemono.setText(Memono);
            }
            RelativeType.setEnabled(false);
            RelativeMemono.setEnabled(false);
            preList = memoDetail.getMemoSubject();
            TextDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            if (commandMemoDetail.getAttachfile().size() != 0) {
                fileList = commandMemoDetail.getAttachfile();
                for (int i = 0; i < fileList.size(); i++) {
                    addViewFile(Uri.parse(fileList.get(i).getThumbPath()),fileList);
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                TextFilenumber.setText("0");
            }
        } else if (bundle.getBoolean("isDraftMemo", false)) {

            Type = memoDetail.getMemoTypeName();
            TextType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));
            memoNoId = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if(commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null){
                Memono = "";
                TextMemono.setText(Memono);
            }else {
                Memono = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                TextMemono.setText(Memono);
            }
            preList = memoDetail.getMemoSubject();
            TextDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));

            if (commandMemoDetail.getAttachfile().size() != 0) {
                fileList = commandMemoDetail.getAttachfile();
                for (int i = 0; i < fileList.size(); i++) {
                    addViewFile(Uri.parse(fileList.get(i).getThumbPath()),fileList);
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                TextFilenumber.setText("0");
            }
        } else if (bundle.getBoolean("isFavorite", false)){

            Type = memoDetail.getMemoTypeName();
            TextType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));
            memoNoId = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if(commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null){
                Memono = "";
                TextMemono.setText(Memono);
            }else {
                Memono = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                TextMemono.setText(Memono);
            }
            preList = memoDetail.getMemoSubject();
            TextDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            if (commandMemoDetail.getAttachfile().size() != 0) {
                fileList = commandMemoDetail.getAttachfile();
                for (int i = 0; i < fileList.size(); i++) {
                     Uri.parse(fileList.get(i).getPath());
                    TextFilenumber.setText("0");
                }

            } else {
                horizontalScrollView.setVisibility(View.GONE);
                TextFilenumber.setText("0");
            }

        } else if (bundle.getBoolean("isReimbursement", false)) {

            Type = memoDetail.getMemoTypeName();
            TextType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));
            memoNoId = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if(commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null){
                Memono = "";
                TextMemono.setText(Memono);
            }else {
                Memono = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                TextMemono.setText(Memono);
            }
            preList = memoDetail.getMemoSubject();
            TextDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            if (commandMemoDetail.getAttachfile().size() != 0) {
                fileList = commandMemoDetail.getAttachfile();
                for (int i = 0; i < fileList.size(); i++) {
                    addViewFile(Uri.parse(fileList.get(i).getThumbPath()),fileList);
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                TextFilenumber.setText("0");
            }


        }else if (bundle.getBoolean("isCopy", false)) {

            Type = memoDetail.getMemoTypeName();
            TextType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));
            memoNoId = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if(commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null){
                Memono = "";
                TextMemono.setText(Memono);
            }else {
                Memono = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                TextMemono.setText(Memono);
            }
            preList = memoDetail.getMemoSubject();
            TextDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            if (commandMemoDetail.getAttachfile().size() != 0) {
                fileList = commandMemoDetail.getAttachfile();
                for (int i = 0; i < fileList.size(); i++) {
                    Uri.parse(fileList.get(i).getPath());
                }
                horizontalScrollView.setVisibility(View.GONE);
                TextFilenumber.setText("0");
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                TextFilenumber.setText("0");
            }
        }


        // The first to_emp entry becomes the To approver, so a saved memo must carry at least one.
        empCodeTo = commandMemoDetail.getToEmp().get(0).getEmpComId();
        To.setText(commandMemoDetail.getToEmp().get(0).getEmpName());

        JSONObject jsonon = new JSONObject();
        JSONArray jsonArray1 = new JSONArray();
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("to_emp_com_id", commandMemoDetail.getToEmp().get(0).getEmpComId() );
            jsonobj.put("to_emp_pos_initial", commandMemoDetail.getToEmp().get(0).getEmpPosInitial());
            jsonArray1.put(jsonobj);
            jsonon.put("to_emp", jsonArray1);
        } catch (JSONException a) {
            a.printStackTrace();
        }
        bundle.putString("TojsonSend", jsonon.toString());
        tojsonSend = jsonon.toString();




        // From API 24 onward the two-argument fromHtml with legacy mode is used. Older versions
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            EditDetail.setText(Html.fromHtml(memoDetail.getMemoDetail(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            EditDetail.setText(Html.fromHtml(memoDetail.getMemoDetail()));
        }

        // Restored values go into the Bundle, so they reach the send screen even if the user
        // changes nothing.
        bundle.putString("FormId", formId);
        bundle.putString("memoId", memoId);
        bundle.putString("memoBudget", memoDetail.getMemoBudget());
        bundle.putString("memoAmount", memoDetail.getMemoAmount());
        bundle.putString("revise", memoDetail.getMemoRevise());
        bundle.putString("TypejsonSend", bundle.getString("TypejsonSend"));
        bundle.putString("Deparment", user.getEmpPosition());
        bundle.putString("ToTheRelevsntStatus", memoDetail.getAdvanceFormId());
        bundle.putString("PrelistStatus", memoDetail.getpreListId());
        bundle.putString("EmployeePast",bundle.getString("EmployeePast"));
        bundle.putString("EmployeeCC",bundle.getString("EmployeeCC"));



        // The type JSON has the same shape that showDialogType builds, so a replayed memo and a
        // newly typed one send the same structure.
        JSONObject jsonType = new JSONObject();
        JSONArray jsonArray11 = new JSONArray();
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("memo_type_id", memoDetail.getMemoTypeId());
            jsonobj.put("memo_type_name", memoDetail.getMemoTypeName());
            jsonArray11.put(jsonobj);
            jsonType.put("memo_type", jsonArray11);
        } catch (JSONException a) {
            a.printStackTrace();
        }
        bundle.putString("TypejsonSend", jsonType.toString());
        typeJsonSend = jsonType.toString();

    }

    /**
     * Rebuilds the concurred and CC rows of a saved memo after both candidate lists have loaded.
     * An entry with an employee id becomes a filled row, labelled with the employee name for group
     * "0" or the group name for group "1". An entry without an id becomes a blank row, and a memo
     * with no entries gets one blank row. It ends by dismissing the loading dialog.
     */
    private void setViewConcurred(CommandMemoDetail commandMemoDetail) {

        if (commandMemoDetail != null) {
            if (commandMemoDetail.getConcurredEmp().size() != 0) {
                final List<ConcurredEmp> Emp = commandMemoDetail.getConcurredEmp();
                JSONObject jsonon = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                for (int i = 0; i < Emp.size(); i++) {
                    if (!Emp.get(i).getEmpComId().equals("")){

                        if (Emp.get(i).getGroup().equals("0")) {
                            dateListpast.add(Emp.get(i).getEmpName());
                        } else if (Emp.get(i).getGroup().equals("1")) {
                            dateListpast.add(Emp.get(i).getGroup_name());
                        }
                        // The fourth value is the entry's position in the saved list. The other
                        // values are copied from the saved entry.
                        datePast = new DataPast(Emp.get(i).getEmpComId(), Emp.get(i).getEmpName(), Emp.get(i).getEmpPosInitial(), String.valueOf(i),Emp.get(i).getGroup(),Emp.get(i).getGroup_id());
                        dataEmployeePast.add(datePast);
                        try {
                            JSONObject jsonobj = new JSONObject();
                            jsonobj.put("concurred_emp_com_id", Emp.get(i).getEmpComId().toString());
                            jsonobj.put("concurred_emp_pos_initial", Emp.get(i).getEmpPosInitial().toString());
                            jsonobj.put("group", Emp.get(i).getGroup().toString());
                            jsonobj.put("group_id", Emp.get(i).getGroup_id().toString());
                            jsonArray.put(jsonobj);
                            // put replaces the key with the same growing array, so after two
                            // employees the string is {"concurred_emp":[{…},{…}]}.
                            jsonon.put("concurred_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeePast", jsonon.toString());
                        pastJsonSend = jsonon.toString();
                        // The adapter is rebuilt on each pass, so after the loop the list shows
                        // every row added.
                        itemListPast = new ItemListPastAdpater(AdvanceForm.this, dateListpast, dateEmployeeLists,false);
                        itemListPast.setOnClicklinearClickRemove(this);
                        itemListPast.setTextPast(this);
                        ListPast.setAdapter(itemListPast);
                        setListViewHeightBasedOnChildren(ListPast);

                    } else {
                        try {
                            JSONObject jsonobj = new JSONObject();
                            jsonobj.put("concurred_emp_com_id", "");
                            jsonobj.put("concurred_emp_pos_initial", "");
                            jsonobj.put("group", "");
                            jsonobj.put("group_id", "");
                            jsonArray.put(jsonobj);
                            jsonon.put("concurred_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeePast", jsonon.toString());
                        pastJsonSend = jsonon.toString();
                        dateListpast.add("");
                        datePast = new DataPast("", "", "", "","","");
                        dataEmployeePast.add(datePast);
                        itemListPast = new ItemListPastAdpater(AdvanceForm.this, dateListpast, dateEmployeeLists,false);
                        itemListPast.setOnClicklinearClickRemove(this);
                        itemListPast.setTextPast(this);
                        ListPast.setAdapter(itemListPast);
                        setListViewHeightBasedOnChildren(ListPast);
                    }



                }
            } else {
                JSONObject jsonon = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonobj = new JSONObject();
                    jsonobj.put("concurred_emp_com_id", "");
                    jsonobj.put("concurred_emp_pos_initial", "");
                    jsonobj.put("group", "");
                    jsonobj.put("group_id", "");
                    jsonArray.put(jsonobj);
                    jsonon.put("concurred_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("EmployeePast", jsonon.toString());
                pastJsonSend = jsonon.toString();
                dateListpast.add("");
                datePast = new DataPast("", "", "", "","","");
                dataEmployeePast.add(datePast);
                itemListPast = new ItemListPastAdpater(AdvanceForm.this, dateListpast, dateEmployeeLists,false);
                itemListPast.setOnClicklinearClickRemove(this);
                itemListPast.setTextPast(this);
                ListPast.setAdapter(itemListPast);
                setListViewHeightBasedOnChildren(ListPast);
            }

            if (commandMemoDetail.getCcEmp().size() != 0) {
                final List<BCCEmp> cc = commandMemoDetail.getCcEmp();
                for (int i = 0; i < cc.size(); i++) {
                    // CC entries without an id or with a null name are skipped. The adapter is
                    // still rebuilt, so the list appears either way.
                    if (! cc.get(i).getEmpComId().equals("")&& cc.get(i).getEmpName()!= null){
                        dateListCC.add(cc.get(i).getEmpName());
                        dataConCurred = new DataConCurred(cc.get(i).getEmpComId(), cc.get(i).getEmpName(), cc.get(i).getEmpPosInitial(), String.valueOf(i),cc.get(i).getGroup(),cc.get(i).getGroup_id());
                        dataEmployeeCC.add(dataConCurred);
                        JSONObject jsonon = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        try {
                            JSONObject jsonobj = new JSONObject();
                            jsonobj.put("cc_emp_com_id", cc.get(i).getEmpComId().toString());
                            jsonobj.put("cc_emp_pos_initial", cc.get(i).getEmpPosInitial().toString());
                            jsonobj.put("group", String.valueOf(cc.get(i).getGroup()));
                            jsonobj.put("group_id", String.valueOf(cc.get(i).getGroup_id()));
                            jsonArray.put(jsonobj);
                            jsonon.put("cc_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeeCC", jsonon.toString());
                        ccJsonSend = jsonon.toString();
                    }
                    itemListCC = new ItemListCCAdpater(AdvanceForm.this, dateListCC, dateEmployeeListsCC);
                    itemListCC.setOnClicklinearClickCCRemove(this);
                    itemListCC.setTextCC(this);
                    ListCC.setAdapter(itemListCC);
                    setListViewHeightBasedOnChildren(ListCC);
                }
            } else {
                JSONObject jsonon = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonobj = new JSONObject();
                    jsonobj.put("cc_emp_com_id", "");
                    jsonobj.put("cc_emp_pos_initial", "");
                    jsonobj.put("group", "");
                    jsonobj.put("group_id", "");
                    jsonArray.put(jsonobj);
                    jsonon.put("cc_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("EmployeeCC", jsonon.toString());
                dateListCC.add("");
                dataConCurred = new DataConCurred("", "", "", "","","");
                dataEmployeeCC.add(dataConCurred);
                itemListCC = new ItemListCCAdpater(AdvanceForm.this, dateListCC, dateEmployeeListsCC);
                itemListCC.setOnClicklinearClickCCRemove(this);
                itemListCC.setTextCC(this);
                ListCC.setAdapter(itemListCC);
                setListViewHeightBasedOnChildren(ListCC);
            }
            dialogLoading.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // The switch covers every view registered in setUpView, plus fabBtn, which setData
        // registers. An id without a case is ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_view:
                openActivity(AdvanceFormexample.class);
                break;
            case R.id.fabBtn:
                goHome();
                break;
            case R.id.linear_totherelevsnt:
                setLinearToTheRelevsnt();
                break;
            case R.id.linear_Totherelevantrespectively:
                setLinearTotheRelevantRespectively();
                break;
            case R.id.linear_budjetyes:
                setLinearBudjetYes();
                break;
            case R.id.linear_budjetyno:
                setLinearBudjetNo();
                break;
            case R.id.linner_detait:
                // Makes the detail box focusable when its container is tapped.
                EditDetail.setFocusable(true);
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
            case R.id.bnt_add:
                setBntAdd();
                break;
            case R.id.bnt_cc_add:
                setBntCCAdd();
                break;
            case R.id.relat_format:
                showDialogFormat();
                break;
            case R.id.relat_type:
                showDialogType();
                break;
            case R.id.relat_subtype:
                showDialogSubType();
                break;
            case R.id.relative_memono:
                showDialogMemono();
                break;
            case R.id.bnt_addfile:
                Addviewfile();
                break;
            case R.id.searchto:
                checkMemoType();
                break;
            case R.id.rela_confirmpay:
                ConFirmPaymant.showDropDown();
                break;
            case R.id.linear_confrim:
                ClickInput();
                break;


        }
    }



    /**
     * The two notice helpers act as one radio group. Each selects its own image and colour,
     * deselects the other, and records its label and status code, "2" here and "1" in the
     * respectively helper.
     */
    private void setLinearToTheRelevsnt() {
        imageTotheRelevsnt.setImageResource(R.drawable.radioselected);
        TextToTheRelevsnt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageTotherelevantrespectively.setImageResource(R.drawable.radio);
        TextTotherelevantrespectively.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        ToTheRelevsnt = TextToTheRelevsnt.getText().toString();
        toTheRelevsntStatus = "2";
    }

    private void setLinearTotheRelevantRespectively() {
        imageTotherelevantrespectively.setImageResource(R.drawable.radioselected);
        TextTotherelevantrespectively.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageTotheRelevsnt.setImageResource(R.drawable.radio);
        TextToTheRelevsnt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        ToTheRelevsnt = TextTotherelevantrespectively.getText().toString();
        toTheRelevsntStatus = "1";
    }

    /**
     * Switches the subject to prelist mode: hides the free-text box, enables the prelist picker,
     * sets preListStatus "1" and clears the label and the To text. It then reloads approvers with
     * "001" and concurred candidates for the current preListId, which on a new form is still "".
     */
    private void setLinearPrelist() {
        edtDetailprelist.setVisibility(View.GONE);
        imagePrelistSearch.setVisibility(View.VISIBLE);
        RelativePrelist.setEnabled(true);
        imagePrelist.setImageResource(R.drawable.radioselected);
        TextPrelist.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageOther.setImageResource(R.drawable.radio);
        TextOther.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        preListStatus = "1";
        TextDetailPrelist.setText("");
        checkOther = false;

        To.setText("");
        getApproveList("001");
        getEmployeeList(preListId);


    }

    /**
     * Switches the subject to free text: shows the edit box, disables the picker and sets both
     * preListStatus and preListId to "0". ClickInput later reads the subject from the box.
     * Approvers and candidates are reloaded for prelist "0".
     */
    private void setLinearOther() {
        edtDetailprelist.setVisibility(View.VISIBLE);
        imagePrelistSearch.setVisibility(View.GONE);
        RelativePrelist.setEnabled(false);
        imageOther.setImageResource(R.drawable.radioselected);
        TextOther.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imagePrelist.setImageResource(R.drawable.radio);
        TextPrelist.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        preListStatus = "0";
        preListId = "0";
        checkOther = false;
        To.setText("");
        getApproveList("0");
        getEmployeeList("0");
    }

    /**
     * The budget helpers act as one radio group. memoBudget "yes" makes checkAmount ask the server
     * about the budget before sending, while "no" sends at once.
     */
    private void setLinearBudjetYes() {
        imageBudjetyes.setImageResource(R.drawable.radioselected);
        TextBudjetyes.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageBudjetyno.setImageResource(R.drawable.radio);
        TextBudjetyno.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        memoBudget = "yes";

    }

    private void setLinearBudjetNo() {
        imageBudjetyno.setImageResource(R.drawable.radioselected);
        TextBudjetyno.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageBudjetyes.setImageResource(R.drawable.radio);
        TextBudjetyes.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        memoBudget = "no";

    }

    /**
     * Shows the memo numbers for the chosen type. A pick stores the key name, the display format
     * that ClickInput requires, the id and the date format sent as "Time". With an empty list, the
     * snackbar asks for a memo type first, or reports that no data was found once a type is
     * chosen.
     */
    private void showDialogMemono() {
        if (ListMemoNoList.size() != 0) {
            final Dialog DialogMemono = new Dialog(this);
            DialogMemono.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogMemono.setContentView(R.layout.dialog_memono);
            DialogMemono.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            DialogMemono.setCancelable(true);
            Button bntMemono = DialogMemono.findViewById(R.id.bnt_dialogmemono_black);
            bntMemono.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogMemono.dismiss();
                }
            });
            ListView listView = DialogMemono.findViewById(R.id.list_dialogmemono);

            listView.setAdapter(new ItemMemoNo(this, ListMemoNoList));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    TextMemono.setText(ListMemoNoList.get(pos).getMnoKeyName());
                    MemonoName = ListMemoNoList.get(pos).getMnoKeyName();
                    Memono = ListMemoNoList.get(pos).getShowFormat();
                    memoNoId = ListMemoNoList.get(pos).getMnoIdPk();
                    formatDate = ListMemoNoList.get(pos).getmnoShowDate().toString();
                    DialogMemono.dismiss();
                }
            });

            DialogMemono.show();
        } else {

            String text = "";
            if (!isSelectMemoType) {
                text = getResources().getString(R.string.please_memo);
            } else {
                text = getResources().getString(R.string.data_not_found);
            }
            Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setActionTextColor(Color.RED).show();
        }
    }

    /**
     * Shows the prelist subjects. A pick stores a 40-character label and the full subject and id,
     * clears the To text and JSON because the allowed approvers depend on the prelist, and reloads
     * approvers and concurred candidates for that prelist. An empty list gives the same snackbar
     * as the memo-number dialog.
     */
    private void showDialogprelist() {
        if (ListPrelists.size() != 0) {
            final Dialog Dialogprelist = new Dialog(this);
            Dialogprelist.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Dialogprelist.setContentView(R.layout.dialog_prelist);
            Dialogprelist.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Dialogprelist.setCancelable(true);
            Button bntMemono = Dialogprelist.findViewById(R.id.bnt_dialogprelist_black);
            bntMemono.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialogprelist.dismiss();
                }
            });
            ListView listView = Dialogprelist.findViewById(R.id.list_dialogprelist);
            listView.setAdapter(new ItemPrelist(this, ListPrelists));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    TextDetailPrelist.setText(String.format("%.40s%.3s", ListPrelists.get(pos).getPreListName().toString(), ""));
                    preList = ListPrelists.get(pos).getPreListName().toString();
                    preListId = ListPrelists.get(pos).getPreListId().toString();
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
            String text = "";
            if (!isSelectMemoType) {
                text = getResources().getString(R.string.please_memo);
            } else {
                text = getResources().getString(R.string.data_not_found);
            }
            Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setActionTextColor(Color.RED).show();
        }
    }

    /**
     * Lets the user change the form format. Only memoFormatId and its label change. formId, used
     * by the requests, stays the same.
     */
    private void showDialogFormat() {
        final Dialog DialogFormat = new Dialog(this);
        DialogFormat.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogFormat.setContentView(R.layout.dialog_form);
        DialogFormat.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DialogFormat.setCancelable(true);
        Button bntDataSubtype = DialogFormat.findViewById(R.id.bnt_dialogtype_black);
        bntDataSubtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFormat.dismiss();
            }
        });

        ListView listView = DialogFormat.findViewById(R.id.list_dialogform);
        listView.setAdapter(new ItemMemoFormlist(this, listMemoForm));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                textFormat.setText(listMemoForm.get(pos).getMemoFormName());
                memoFormatId = listMemoForm.get(pos).getMemoIdPk();
                DialogFormat.dismiss();
            }
        });

        DialogFormat.show();
    }

    /**
     * Lets the user choose a memo type. A pick records the id (which getApproveList reads), the
     * name and the type JSON. It then clears the memo number and subject and refetches memo
     * numbers and prelists for the new type, with the from-type flags set so an empty result gives
     * no alert. All four inner paths start the same two requests and differ only in which lists
     * are cleared first.
     */
    private void showDialogType() {
        final Dialog DialogType = new Dialog(this);
        DialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogType.setContentView(R.layout.dialo_type);
        DialogType.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DialogType.setCancelable(true);
        Button bntDataSubtype = DialogType.findViewById(R.id.bnt_dialogtype_black);
        bntDataSubtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogType.dismiss();
            }
        });
        ListView listView = DialogType.findViewById(R.id.list_dialogtype);
        listView.setAdapter(new ItemMemoTypelist(this, ListMemoTypeList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                isSelectMemoType = true;
                memoTypeId = ListMemoTypeList.get(pos).getMemoTypeId();
                TextType.setText(ListMemoTypeList.get(pos).getMemoTypeName());
                Type = ListMemoTypeList.get(pos).getMemoTypeName();
                JSONObject jsonon = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonobj = new JSONObject();
                    jsonobj.put("memo_type_id", ListMemoTypeList.get(pos).getMemoTypeId() );
                    jsonobj.put("memo_type_name", ListMemoTypeList.get(pos).getMemoTypeName() );
                    jsonArray.put(jsonobj);
                    jsonon.put("memo_type", jsonArray);
                } catch (JSONException a) {
                    a.printStackTrace();
                }
                bundle.putString("TypejsonSend", jsonon.toString());
                typeJsonSend = jsonon.toString();


                DialogType.dismiss();
                if (ListMemoNoList.size() != 0) {
                    ListMemoNoList.clear();
                    isMemoNoFromType = true;
                    TextMemono.setText("");
                    Memono = "";
                    getMemoNoList(ListMemoTypeList.get(pos).getMemoTypeId());
                    if (ListPrelists.size() != 0) {
                        ListPrelists.clear();
                        isPrelistFromType = true;
                        TextDetailPrelist.setText("");
                        preList = "";
                        getPreList(ListMemoTypeList.get(pos).getMemoTypeId());
                    } else {
                        isMemoNoFromType = true;
                        isPrelistFromType = true;
                        TextDetailPrelist.setText("");
                        preList = "";
                        getPreList(ListMemoTypeList.get(pos).getMemoTypeId());
                    }

                } else {

                    isMemoNoFromType = true;
                    TextMemono.setText("");
                    Memono = "";
                    getMemoNoList(ListMemoTypeList.get(pos).getMemoTypeId());
                    if (ListPrelists.size() != 0) {
                        ListPrelists.clear();
                        isPrelistFromType = true;
                        TextDetailPrelist.setText("");
                        preList = "";
                        getPreList(ListMemoTypeList.get(pos).getMemoTypeId());
                    } else {
                        isMemoNoFromType = true;
                        isPrelistFromType = true;
                        TextDetailPrelist.setText("");
                        preList = "";
                        getPreList(ListMemoTypeList.get(pos).getMemoTypeId());
                    }

                }
                DialogType.dismiss();
            }
        });

        DialogType.show();

    }

    /**
     * Reuses the type dialog layout with its title changed to the sub-type label. A pick sets only
     * subType and its truncated label. statusFormType is not changed here.
     */
    private void showDialogSubType() {
        final Dialog DialogType = new Dialog(this);
        DialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogType.setContentView(R.layout.dialo_type);
        DialogType.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DialogType.setCancelable(true);
        TextView textView = DialogType.findViewById(R.id.textView15);
        textView.setText(getResources().getString(R.string.sub_type));
       Button bntDataType = DialogType.findViewById(R.id.bnt_dialogtype_black);
        bntDataType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogType.dismiss();
            }
        });

        ListView listView = DialogType.findViewById(R.id.list_dialogtype);

        listView.setAdapter(new itemSubTypeList(this, listviewpagerdate));


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                subType = listviewpagerdate.get(pos).getsubTypeName().toString();
                txtSubtype.setText(String.format("%.40s%.3s", subType, ""));
                DialogType.dismiss();
            }
        });

        DialogType.show();
    }

    /**
     * Opens a gallery chooser for one image. The isAddFile guard blocks repeat taps until
     * onActivityResult runs, and addViewFile disables the add button at five tiles.
     */
    private void Addviewfile() {

        if (!isAddFile) {
            isAddFile = true;
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent, "Select Gallery"), PICK_IMAGE);
        }
    }

    /**
     * Only a successful result of the image request that carries a Uri adds a file. Every other
     * result just re-enables the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            isAddFile = false;
            Uri uri = data.getData();
            String path = FileUtils.getPathFromURI(this, uri);
            String name = new File(uri.getPath()).getName();
            // The new record's id is fileList's current size as text. Its name is the last segment
            // of the Uri path, its type is "image", and the raw Uri path is stored as its thumb
            // path.
            AttachFile attachFile = new AttachFile(String.valueOf(fileList.size()),
                    path, name, "image", uri.getPath());
            fileList.add(attachFile);
            addViewFile(uri,fileList);
        } else {
            isAddFile = false;
        }
    }

    /**
     * Adds one attachment tile. The Uri is appended to images and imageGallery, and the thumbnail
     * is loaded with Glide using 10-pixel rounded corners and a default photo on error. Tapping
     * opens the photo viewer or a web view. Removing asks for confirmation and takes the tile out.
     * The counter rule: 0 tiles hides the strip, 5 disables the add button, other counts enable it
     * and show the strip.
     */
    private void addViewFile(final Uri uri, final List<AttachFile>fileimge) {
        images.add(uri.toString());
        imageGallery.add(uri);
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addView = layoutInflater.inflate(R.layout.view_customimagefile, null);
        final ImageView imgaeviewfile = addView.findViewById(R.id.image_file);


        Glide.with(this)
                .load(uri)
                .bitmapTransform(new RoundedCornersTransformation(this, 10, 0))
                .error(R.drawable.attachdefaultphoto)
                .into(imgaeviewfile);

        imgaeviewfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every call in this activity passes fileList as fileimge, so both names index the
                // same list while the tile finds its record by comparing parsed thumb paths with
                // its Uri.
                for(int i = 0 ; i<fileimge.size(); i++){
                    if (Uri.parse(fileList.get(i).getThumbPath()).equals(uri)){
                        if (fileimge.get(i).getFile_type().equals("image")) {

                            // The viewer gets every image-type attachment, together with position
                            // i of the tapped record in fileList.
                            ArrayList<image> imageAry = new ArrayList<>();
                            for (int j = 0; j < fileList.size(); j++) {
                                if (fileList.get(j).getFile_type().equalsIgnoreCase("image")) {

                                    image images = new image
                                            (fileList.get(j).getFile_name()
                                                    ,fileList.get(j).getPath());
                                    imageAry.add(images);
                                }
                            }

                            DialogPhotoViewer dialogPhotoViewer = new DialogPhotoViewer(AdvanceForm.this, imageAry, i, fileList);
                            dialogPhotoViewer.show();

                        } else  {
                            DialogWebView dialog = new DialogWebView();
                            dialog.showWebView(fileimge.get(i).getPath(),AdvanceForm.this, fileimge.get(i).getAttach_info());
                        }
                    }
                }

            }
        });


        Button bntRemove = addView.findViewById(R.id.bnt_removefile);
        bntRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {

                        // The tile is found in imageGallery by Uri equality, and the same index i
                        // is used to read fileimge, so both lists must keep their entries in
                        // matching order. A Uri for which FileUtils gives no local path is removed
                        // on the server through deleteAttachFile. A local pick is only removed
                        // from the screen.
                        for (int i = 0; i < imageGallery.size(); i++) {
                            if (imageGallery.get(i).equals(uri)) {
                                if (FileUtils.getPathFromURI(AdvanceForm.this, imageGallery.get(i)) == null) {
                                    deleteAttachFile(fileimge.get(i).getThumbPath(), fileimge.get(i).getId(), fileimge.get(i).getFile_name());
                                    fileimge.remove(i);
                                    images.remove(uri.toString());
                                    imageGallery.remove(uri);
                                    ((LinearLayout) addView.getParent()).removeView(addView);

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
                                    ((LinearLayout) addView.getParent()).removeView(addView);
                                    images.remove(uri.toString());
                                    imageGallery.remove(uri);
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
                }, getString(R.string.want_delete));
            }
        });


        // After the tile is added, the same counter rule decides the label and button state:
        // adding a fifth tile turns the count to "5" and disables the add button.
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
     * Asks the server to delete a saved attachment of this memo by file id and name. A success
     * alert is shown with type 1 and a failure alert with type 0.
     */
    private void deleteAttachFile(final String ImagePath, String id, String fileName) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.DELETE_ATTACH_FILE)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("memo_attach_file_id", id)
                .setMultipartParameter("memo_attach_file_name", fileName)
                .setMultipartParameter("language",getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e != null) {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() { }});
                            dialogLoading.dismiss();
                            return;
                        }
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Command command = gson.fromJson(result, Command.class);
                        if (command.getCommand().equals(HttpRequest.DELETE_ATTACH_FILE)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() { }});
                            setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceForm.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() { }});
                            setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                        }
                        dialogLoading.dismiss();
                    }
                });
    }

    private void showviewfile(String ImagePath) {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_NAME", imageGallery);
        intent.putExtra("imageID", ImagePath);
        startActivity(intent);
    }

    /**
     * Appends an empty concurred row to both paired lists, then gives the ListView a new adapter
     * and fits its height to the rows, because the list sits inside a NestedScrollView and does
     * not scroll by itself.
     */
    private void setBntAdd() {
        dateListpast.add("");
        final DataPast past = new DataPast("", "", "", "","","");
        dataEmployeePast.add(past);
        itemListPast = new ItemListPastAdpater(this, dateListpast, dateEmployeeLists,false);
        itemListPast.setOnClicklinearClickRemove(this);
        itemListPast.setTextPast(this);
        ListPast.setAdapter(itemListPast);
        setListViewHeightBasedOnChildren(ListPast);
    }

    /**
     * Removes the row at the same position from both paired lists, so names and records stay
     * aligned, then rebuilds the adapter and height.
     */
    @Override
    public void OnClicklinearClickRemove(int position) {
        dateListpast.remove(position);
        dataEmployeePast.remove(position);
        itemListPast = new ItemListPastAdpater(AdvanceForm.this, dateListpast, dateEmployeeLists,false);
        itemListPast.setOnClicklinearClickRemove(AdvanceForm.this);
        itemListPast.setTextPast(AdvanceForm.this);
        ListPast.setAdapter(itemListPast);
        setListViewHeightBasedOnChildren(ListPast);
    }

    /**
     * CC counterpart of setBntAdd: one empty entry in both CC lists, a new adapter and a refitted
     * height.
     */
    private void setBntCCAdd() {
        dateListCC.add("");
        final DataConCurred curred = new DataConCurred("", "", "", "","","");
        dataEmployeeCC.add(curred);
        itemListCC = new ItemListCCAdpater(this, dateListCC, dateEmployeeListsCC);
        itemListCC.setOnClicklinearClickCCRemove(this);
        itemListCC.setTextCC(this);
        ListCC.setAdapter(itemListCC);
        setListViewHeightBasedOnChildren(ListCC);
    }

    /**
     * CC counterpart of the concurred row removal, keeping dateListCC and dataEmployeeCC aligned.
     */
    @Override
    public void OnClicklinearClickCCRemove(int position) {
        dateListCC.remove(position);
        dataEmployeeCC.remove(position);
        itemListCC = new ItemListCCAdpater(AdvanceForm.this, dateListCC, dateEmployeeListsCC);
        itemListCC.setOnClicklinearClickCCRemove(AdvanceForm.this);
        itemListCC.setTextCC(AdvanceForm.this);
        ListCC.setAdapter(itemListCC);
        setListViewHeightBasedOnChildren(ListCC);
    }

    /**
     * Validates a concurred pick for row position, where i indexes dateEmployeeLists. "none"
     * clears the row. A name equal to the To text is refused. A name already in another concurred
     * row is refused and that row cleared, while re-picking a row's own name keeps it. The current
     * user is refused. A name already used as CC is refused. Otherwise the row gets the name and
     * the candidate's record. Example: rows ["Ann", ""]; picking Ann in row 1 clears row 1 and
     * shows a snackbar.
     */
    @Override
    public void GetTextPast(final int position, String id, String name, int i, final AutoCompleteTextView textView, String empid, String poscode, String selectName) {
        String to = To.getText().toString();
        String name1 = user.getEmpName();
        if (!name.equals("none")) {
            if (!name.equals(to)) {

                ArrayList<String> list = new ArrayList<>();
                list.add(name);

                if (dateListpast.contains(name) == true) {
                    if (dateListpast.get(position).equals(name)){
                        textView.setText(name);
                    }else {
                        textView.setText("");
                        datePast = new DataPast("","","","","","");
                        dataEmployeePast.set(position,datePast);
                        dateListpast.set(position, "");
                        Snackbar.make(rootView, getResources().getString(R.string.please_select), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setActionTextColor(Color.RED).show();
                    }

                }else if (name.equals(name1)) {
                    textView.setText("");
                    datePast = new DataPast("","","","","","");
                    dataEmployeePast.set(position,datePast);
                    dateListpast.set(position, "");
                    Snackbar.make(rootView, getResources().getString(R.string.please_select_name), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setActionTextColor(Color.RED).show();
                } else

                {
                    if(dateListCC.contains(name) == true){
                        textView.setText("");
                        datePast = new DataPast("","","","","","");
                        dataEmployeePast.set(position,datePast);
                        dateListpast.set(position, "");
                        Snackbar.make(rootView, getResources().getString(R.string.please_select), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setActionTextColor(Color.RED).show();
                    }else {
                        dateListpast.set(position, name);
                        datePast = new DataPast(  dateEmployeeLists.get(i).getEmpComId(),dateEmployeeLists.get(i).getEmpName(),dateEmployeeLists.get(i).getEmpPosInitial(),String.valueOf(i),dateEmployeeLists.get(i).getGroup(),dateEmployeeLists.get(i).getGroup_id());
                        dataEmployeePast.set(position, datePast);
                        textView.setText(name);
                    }
                }
            } else {
                textView.setText("");
                Snackbar.make(rootView, getResources().getString(R.string.please_select), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setActionTextColor(Color.RED).show();
            }


        } else {
            textView.setText("");
            dateListpast.set(position, "");
            // A cleared row keeps the candidate index as its fourth value, while every id field is
            // empty, so advanceSend treats it as blank.
            datePast = new DataPast("","",""  ,String.valueOf(i),"","");
            dataEmployeePast.set(position, datePast);
        }
    }

    /**
     * Validates a CC pick. "none" clears the row. A name already present in the CC list clears the
     * row with a snackbar. Any other name stores the name and the record from dateEmployeeListsCC
     * at index i. Unlike GetTextPast, it compares only with the CC list.
     */
    @Override
    public void GetTextCC(int position, String id, String name, int i, AutoCompleteTextView textView, String empid, String poscode, String selectName) {
        String to = To.getText().toString();
        if (!name.equals("none")) {

            if (dateListCC.contains(name) == true) {
                textView.setText("");
                dateListCC.set(position, name);
                dataConCurred = new DataConCurred("","","","","","");
                dataEmployeeCC.set(position,dataConCurred);
                dateListCC.set(position, "");
                Snackbar.make(rootView, getResources().getString(R.string.please_select), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setActionTextColor(Color.RED).show();
            } else {
                dateListCC.set(position, name);
                dataConCurred = new DataConCurred(dateEmployeeListsCC.get(i).getEmpComId(),dateEmployeeListsCC.get(i).getEmpName(),dateEmployeeListsCC.get(i).getEmpPosInitial() ,String.valueOf(i),dateEmployeeListsCC.get(i).getGroup(),dateEmployeeListsCC.get(i).getGroup_id());
                dataEmployeeCC.set(position,dataConCurred);
                textView.setText(name);
            }
        } else {
            textView.setText("");
            dateListCC.set(position, "");
            dataConCurred = new DataConCurred("","","",String.valueOf(i),"","");
            dataEmployeeCC.set(position,dataConCurred);
        }
    }


    /**
     * Opens the To dropdown only after a memo type is known and an approver adapter exists, and
     * shows a snackbar for the missing step otherwise.
     */
    private void checkMemoType() {
        String text = "";
        if (!isSelectMemoType) {
            text = getResources().getString(R.string.please_memo);
            Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setActionTextColor(Color.RED).show();
        } else {
            if (itemApprocveList != null){
                To.showDropDown();
                To.requestFocus();
            }else {
                text = getResources().getString(R.string.data_not_found);
                Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setActionTextColor(Color.RED).show();
            }

        }
    }



    /**
     * Validates the form in a fixed order and stops at the first failure with its alert: notice
     * type, memo type, memo number, subject mode, subject, amount, budget, sub type, To, confirm
     * payment and detail. Only when all pass does it call checkAmount. In free-text mode the
     * subject is first read from the edit box, so typed text counts as the subject.
     */
    private void ClickInput() {
        dataEmployeePast.toString();
        if (preListStatus.equals("0")) {
            preList = edtDetailprelist.getText().toString();
            }else {
            bundle.putString("Prelist", preList);
        }
        String to = To.getText().toString();
        conFirm = ConFirmPaymant.getText().toString();




        if (toTheRelevsntStatus.equals("")){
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
        } else if (preListStatus.equals("")){
            showAlertDialog(getResources().getString(R.string.please_enter), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }else if(preList.equals("")){
            if (preListStatus.equals("0")){
                showAlertDialog(getResources().getString(R.string.please_select_subject), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }else {
                showAlertDialog(getResources().getString(R.string.please_select_subject), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        } else if (memoAmount.equals("")) {
            // Amounts are compared as strings, so only exactly "" and "0" are refused here.
            showAlertDialog(getResources().getString(R.string.please_select_amount), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (memoAmount.equals("0")){
            showAlertDialog(getResources().getString(R.string.please_select_amount), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }else if(memoBudget.equals("")){
            showAlertDialog(getResources().getString(R.string.please_enter), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }else if (subType.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_subtype), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (to.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_to), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (conFirm.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_confirm_payment), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        else if (EditDetail.getText().length() == 0) {
            showAlertDialog(getResources().getString(R.string.please_details), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else {
            checkAmount();
        }
    }

    /**
     * With budget "yes", the server checks the amount against the To approver's budget for this
     * type. The echoed command sends at once. Code "2703" asks the user to confirm with the
     * over_buget message and sends only on OK. Any other reply shows the server message and
     * nothing is sent. With any other budget value the form is sent directly.
     */
    private void checkAmount() {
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
                        public void onCompleted(Exception e, String result) {

                            if (e != null) {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                dialogLoading.dismiss();
                                return;
                            }
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Command command = gson.fromJson(result, Command.class);
                            if (command.getCommand().equals(HttpRequest.CHECK_APPROVE_BUDGET)) {
                                advanceSend();
                                setAppLog(command.getCommand() + ":" + Configs.Success, AdvanceForm.this.toString(), Configs.USERNAME);
                            } else if (command.getCommand().equals("2703")) {
                                showDialogConfirm(new OnDialogCallbackListener() {
                                    @Override
                                    public void onOk() {
                                        advanceSend();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                }, getString(R.string.over_buget));
                                setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(),0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, AdvanceForm.this.toString(), Configs.USERNAME);
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else {
            advanceSend();
        }
    }

    /**
     * Rebuilds the concurred and CC JSON from the current rows, overwrites the Bundle keys set
     * during replay, copies every field into the Bundle and opens AdvanceFormSend. A single row is
     * written whether filled or blank. With several rows, filled rows are written, and a counter
     * (cou or EmIsnum) adds one blank entry when it reaches the row count, so all-blank rows still
     * produce a placeholder entry.
     */
    private void advanceSend() {
        int cou = 1 ;
        int  EmIsnum = 1;
        if (dataEmployeePast.size() == 1){
            JSONObject jsonon = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0 ; i< dataEmployeePast.size(); i++){
                if (!dataEmployeePast.get(i).getEmpComId().equals("")){

                    try {
                        JSONObject jsonobj = new JSONObject();
                        jsonobj.put("concurred_emp_com_id", dataEmployeePast.get(i).getEmpComId().toString());
                        jsonobj.put("concurred_emp_pos_initial", dataEmployeePast.get(i).getEmpPosInitial().toString());
                        jsonobj.put("group", dataEmployeePast.get(i).getGroup().toString());
                        jsonobj.put("group_id", dataEmployeePast.get(i).getGroup_id().toString());
                        jsonArray.put(jsonobj);
                        jsonon.put("concurred_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        JSONObject jsonobj = new JSONObject();
                        jsonobj.put("concurred_emp_com_id", "");
                        jsonobj.put("concurred_emp_pos_initial", "");
                        jsonobj.put("group", "");
                        jsonobj.put("group_id", "");
                        jsonArray.put(jsonobj);
                        jsonon.put("concurred_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            bundle.putString("EmployeePast", jsonon.toString());
        }else {
            JSONObject jsonon = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0 ; i< dataEmployeePast.size(); i++){
                if (!dataEmployeePast.get(i).getEmpComId().equals("")){
                    // Trace with three blank rows: cou goes 2, 3, 4, and the blank entry is added
                    // when it equals 3. With rows [filled, blank] cou goes 0, 1, so only the
                    // filled entry is written.
                    cou--;
                    try {
                        JSONObject jsonobj = new JSONObject();
                        jsonobj.put("concurred_emp_com_id", dataEmployeePast.get(i).getEmpComId().toString());
                        jsonobj.put("concurred_emp_pos_initial", dataEmployeePast.get(i).getEmpPosInitial().toString());
                        jsonobj.put("group", dataEmployeePast.get(i).getGroup().toString());
                        jsonobj.put("group_id", dataEmployeePast.get(i).getGroup_id().toString());
                        jsonArray.put(jsonobj);
                        jsonon.put("concurred_emp", jsonArray);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    cou++;
                    if ( cou == dataEmployeePast.size()){
                        try {
                            JSONObject jsonobj = new JSONObject();
                            jsonobj.put("concurred_emp_com_id", "");
                            jsonobj.put("concurred_emp_pos_initial", "");
                            jsonobj.put("group", "");
                            jsonobj.put("group_id", "");
                            jsonArray.put(jsonobj);
                            jsonon.put("concurred_emp", jsonArray);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
             // If there are no rows at all, the key is never put and the stored value is "{}".
             bundle.putString("EmployeePast", jsonon.toString());
        }
        if (dataEmployeeCC.size() == 1) {
            JSONObject jsonon = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataEmployeeCC.size(); i++) {
                if (!dataEmployeeCC.get(i).getEmpComId().equals("")){
                    try {
                        JSONObject jsonobj = new JSONObject();
                        jsonobj.put("cc_emp_com_id", dataEmployeeCC.get(i).getEmpComId().toString());
                        jsonobj.put("cc_emp_pos_initial", dataEmployeeCC.get(i).getEmpPosInitial().toString());
                        jsonobj.put("group", String.valueOf(dataEmployeeCC.get(i).getGroup()));
                        jsonobj.put("group_id", String.valueOf(dataEmployeeCC.get(i).getGroup_id()));
                        jsonArray.put(jsonobj);
                        jsonon.put("cc_emp", jsonArray);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    try {
                        JSONObject jsonobj = new JSONObject();
                        jsonobj.put("cc_emp_com_id", "");
                        jsonobj.put("cc_emp_pos_initial", "");
                        jsonobj.put("group", "");
                        jsonobj.put("group_id", "");
                        jsonArray.put(jsonobj);
                        jsonon.put("cc_emp", jsonArray);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            bundle.putString("EmployeeCC", jsonon.toString());
        } else {
            JSONObject jsonon = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataEmployeeCC.size(); i++) {
                if (!dataEmployeeCC.get(i).getEmpComId().equals("")) {
                    EmIsnum--;
                    try {
                        JSONObject jsonobj = new JSONObject();
                        jsonobj.put("cc_emp_com_id", dataEmployeeCC.get(i).getEmpComId().toString());
                        jsonobj.put("cc_emp_pos_initial", dataEmployeeCC.get(i).getEmpPosInitial().toString());
                        jsonobj.put("group", String.valueOf(dataEmployeeCC.get(i).getGroup()));
                        jsonobj.put("group_id", String.valueOf(dataEmployeeCC.get(i).getGroup_id()));
                        jsonArray.put(jsonobj);
                        jsonon.put("cc_emp", jsonArray);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    EmIsnum++;
                    if(EmIsnum == dataEmployeeCC.size()){
                        try {
                            JSONObject jsonobj = new JSONObject();
                            jsonobj.put("cc_emp_com_id", "");
                            jsonobj.put("cc_emp_pos_initial", "");
                            jsonobj.put("group", "");
                            jsonobj.put("group_id", "");
                            jsonArray.put(jsonobj);
                            jsonon.put("cc_emp", jsonArray);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            bundle.putString("EmployeeCC", jsonon.toString());
        }
        // These keys carry every selection to the send screen, including the row names, the raw
        // amount, the subject mode and the attachment Uri strings.
        bundle.putStringArrayList("datepast", dateListpast);
        bundle.putStringArrayList("dateCC", dateListCC);
        bundle.putString("memoBudget", memoBudget);
        bundle.putString("memoAmount", memoAmount);
        bundle.putString("revise",  revise);
        bundle.putString("Time", formatDate);
        bundle.putString("ToTheRelevsnt", ToTheRelevsnt);
        bundle.putString("ToTheRelevsntStatus", toTheRelevsntStatus);
        bundle.putString("MemonoName", MemonoName);
        bundle.putString("Memono", Memono);
        bundle.putString("MemonoId", memoNoId);
        bundle.putString("memoId", memoId);
        bundle.putString("memoFormatId", memoFormatId);
        bundle.putString("memoFormatName", textFormat.getText().toString());
        bundle.putString("advanceNo", advanceNo);
        bundle.putString("advanceformid", advanceformid);
        bundle.putString("Type", Type);
        bundle.putString("PrelistStatus", preListStatus);
        bundle.putString("Prelist", preList);
        bundle.putString("preListId", preListId);
        bundle.putString("SubType", subType);
        bundle.putString("To", To.getText().toString());
        bundle.putString("ConFirmPaymant", conFirm);
        bundle.putString("ConFirmPaymantJson", conFirmJson);
        bundle.putString("FromName", txtFromName.getText().toString());
        bundle.putString("CashDetail", EditDetail.getText().toString());
        // Overwrites the "Deparment" value that setData stored, replacing the position with the
        // department name.
        bundle.putString("Deparment", user.getDpName());
        bundle.putString("Position", user.getEmpPosition());
        bundle.putStringArrayList("uriArrayList", images);



        openActivityWithBundle(AdvanceFormSend.class, bundle);
    }

    /**
     * Gives a ListView inside a scroll view a fixed height equal to its rows. Each row is measured
     * within the list's width, and the heights are summed with one divider between rows. Example:
     * three rows of 48 px with a 2 px divider give 144 + 2 × 2 = 148 px. Without an adapter it
     * returns without changing anything.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convertView, so the adapter may reuse
            // one view for every measurement.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new
                        ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Must run before any request, because all of them share this one dialog through show and
     * dismiss.
     */
    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    /**
     * A new advance form ignores Back entirely, so the user leaves only through the form flow.
     * Other modes use the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (!bundle.getBoolean("isAdvanceform")) {
            super.onBackPressed();
        }
    }

    /**
     * Only for new advance forms, saves the seed values and sets "isCas" true, so a later launch
     * through isSplashScreen, or setview, reads them back from SharedPreferences instead of the
     * bundle. commit writes synchronously, before the activity stops.
     */
    @Override
    protected void onStop() {
        if (bundle.getBoolean("isAdvanceform", false)) {
            editor.putBoolean("isCas", true);
            editor.putString("FromName", txtFromName.getText().toString());
            editor.putString("Amount", memoAmount);
            editor.putString("advanceNo", advanceNo);
            editor.putString("advanceformid", advanceformid);
            editor.putString("withdrawalEmpId", withdrawalEmpId);
            editor.putString("statusFormType", statusFormType);
            editor.putString("formFormatId", memoFormatId);
            editor.putString("formFormatName", textFormat.getText().toString());
            editor.commit();
        }
        super.onStop();
    }
}
