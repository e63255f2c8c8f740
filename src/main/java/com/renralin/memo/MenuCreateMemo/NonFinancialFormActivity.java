/*
 * Lets a user compose a non-financial memo, either new or loaded from an existing memo, and hands
 * the result to ConFirmSendActivity. It loads form formats, memo types, memo numbers, prelist
 * subjects, To approvers and concurred/CC employees from HttpRequest.URL through multipart
 * requests. The user then picks values through radio rows and full-screen search dialogs. onCreate
 * binds the views, makes this activity the click listener, applies the theme and reads the
 * logged-in user; getIntentData then picks the mode and starts the requests. Chosen recipients
 * live in index-aligned pairs of lists, display names plus Data objects, which conFirmView turns
 * into JSON strings in one shared Bundle. The network callbacks write shared fields and that
 * bundle in whatever order they finish.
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
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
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
import com.renralin.memo.MenuCreateMemo.Adpater.DataTo;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemApprocveList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListSearchAdapter;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListSearchToAdapter;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListToCommitteeAdapter;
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
import com.renralin.memo.MenuCreateMemo.NonFinancialForm.ConFirmSendActivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialForm.FormExampleActivity;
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
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the row-adapter callback interfaces so each recipient row (To, concurred, CC, BCC)
 * reports removals and chosen names back here. The adapters receive this activity through their
 * set...() methods every time they are rebuilt.
 */
public class NonFinancialFormActivity extends BaseActivity implements View.OnClickListener, ItemListPastAdpater.OnClicklinearClickRemove,
        ItemListCCAdpater.OnClicklinearClickCCRemove, ItemListPastAdpater.GetTextPast, ItemListCCAdpater.GetTextCC,
        ItemListBCCAdpater.OnClicklinearClickBCCRemove, ItemListBCCAdpater.GetTextBCC, ItemListToCommitteeAdapter.GetText, ItemListToCommitteeAdapter.OnClicklinearToClickRemove {

    /**
     * Label and icon pairs of the two notice radio rows. setLinearToTheRelevsnt and
     * setLinearTotheRelevantRespectively swap which icon shows radioselected and copy the selected
     * row's label into ToTheRelevsnt.
     */
    private TextView txtTotherelevantrespectively, txtToTheRelevsnt;
    private ImageView imageTotherelevantrespectively, imageTotheRelevsnt;
    /**
     * FYIID holds the code of the selected FYI row ("0" App, "1" No, "2" Yes). FYIID2 holds the
     * code of the selected style row ("0" None, "1" Urgent, "2" Confiden). Both start empty and
     * conFirmView forwards them under the same key names.
     */
    private String FYIID = "", FYIID2 = "";
    /**
     * Labels of the same two selections, read from the selected row's TextView so they follow the
     * current language resources.
     */
    private String tvFYI = "", tvFYI2 = "";
    private TextView txtMemono, txtDetailPrelist, txtdate, txtType, txtFromName, txtPrelist, textFormat;
    private ImageView imageNone, imageUrgent, imageConfiden, imageFYIApp, imageFYIYes, imageFYINo,
            imageOther, imagePrelist;
    private TextView tvFYIYes, tvFYINo, tvFYIApp;
    private TextView tvNone, tvConfiden, tvUrgent;
    private TextView txtOther;
    private LinearLayout linearNone, linearUrgent, linearConfiden, linearFYIApp,
            linearFYIYes, linearFYINo, LinearPrelist, LinearOther,
            LinearToTheRelevsnt, LinearTotheRelevantRespectively;
    /**
     * Clickable containers wired in setUpView; rootView also anchors every Snackbar this screen
     * shows.
     */
    private RelativeLayout LinearConfrim, RelativePrelist, RelativeMemono, RelativeType, rvFormat;
    private RelativeLayout rootView, viewGetTo;
    /**
     * Memo-number text: "" for a new memo, the memo-number key when an existing memo is loaded, or
     * the show format of the entry picked in showDialogMemono. It is sent as "Memono".
     */
    private String Memono;
    /**
     * First record of the GET_MEMO_DETAIL_NEW reply; setData reads every memo field from it.
     */
    private MemoDetail memoDetail;
    /**
     * Whole GET_MEMO_DETAIL_NEW reply, differing from memoDetail only by case. getEmployeeListCC
     * passes it to setViewConcurred to prefill the recipients once the CC candidates have arrived.
     */
    private CommandMemoDetail MemoDetail;
    /**
     * Choices for the type, memo-number and prelist dialogs. The request callbacks append to these
     * lists, so showDialogType clears the number and prelist lists before asking again.
     */
    private ArrayList<DataMemoTypeList> ListMemoTypeList;
    private ArrayList<DataMemoNoList> ListMemoNoList;
    private ArrayList<DataPrelist> ListPrelists;
    /**
     * Label and code of the stamp radio pair: "1" for approved, "0" for disapproved.
     */
    private String ToApproved, ToApprovedStatus;
    /**
     * Label and code of the notice radio pair: "2" for the relevant row, "1" for the respectively
     * row. clickInput refuses to continue while the code is empty.
     */
    private String ToTheRelevsnt, ToTheRelevsntStatus;
    /**
     * Name of the chosen memo type, shown in txtType and sent as "Type".
     */
    private String Type;
    /**
     * Last Data object built for a recipient row; the add and GetText methods use it as scratch
     * before storing it in a list.
     */
    private DataConCurred dataConCurred;
    private DataPast datePast;
    private DataTo dataTo;

    private ListView ListPast;
    private ListView ListTo;
    private ListView ListCC;
    private ListView ListBCC;
    private SimpleDateFormat sdfCalendar, DateFormats;
    private Calendar myCalendar;
    /**
     * Creation time formatted by DateUtil for sending, taken from the same Calendar instant as the
     * shown date.
     */
    private String datetime;
    /**
     * preList holds the subject text, taken from a prelist entry or from the free-text box. format
     * holds the date-format string of the memo number and is sent as "Time".
     */
    private String preList, format;
    private Button bntAdd, bnt_add_to, bntCCAdd, bntAddFile;
    /**
     * Adapters of the recipient lists. Each add or remove builds a new adapter over the same
     * backing lists instead of notifying the old one.
     */
    private ItemListPastAdpater itemListPast;
    private ItemListCCAdpater itemListCC;
    private ItemListBCCAdpater itemListBCC;
    private ItemListToCommitteeAdapter itemListToCommitteeAdapter;
    private ArrayList<String> listviewpagerdate;
    /**
     * Display names of the chosen concurred and CC recipients. dateListIdCC runs parallel to
     * dateListCC with employee company ids, and the CC duplicate check compares against it.
     */
    private ArrayList<String> dateListpast, dateListCC, dateListIdCC;
    private ArrayList<String> dateListBCC;
    private ArrayList<String> dateListTo;
    /**
     * Candidate employees. dateEmployeeLists comes from GET_EMPLOYEE_LIST with user_type
     * concurred; the CC and BCC candidate lists come from user_type cc.
     */
    private ArrayList<DataEmployeeList> dateEmployeeLists, dateEmployeeListsCC, dateEmployeeListsBCC;
    /**
     * Data objects of the chosen To, concurred and CC/BCC recipients, kept index-aligned with the
     * matching name lists. Every add, set and remove touches both lists, so a row position
     * addresses the same person in each.
     */
    private ArrayList<DataTo> dataEmployeeTo;
    private ArrayList<DataPast> dataEmployeePast;
    private ArrayList<DataConCurred> dataEmployeeCC, dataEmployeeBCC;
    /**
     * Candidate To recipients from GET_APPROVE_LIST; its content is swapped whenever the prelist
     * or memo type changes.
     */
    ArrayList<DataApproveList> dataApproveLists;
    private TextView textView_approved, textView_disapproved;
    private ImageView image_disapproved, image_approved;
    /**
     * EditDetail holds the memo body, which must be non-empty before sending. edtDetailprelist is
     * the free-text subject box, shown only in Other mode.
     */
    private EditText EditDetail, edtDetailprelist;
    private LinearLayout linear_approved, linear_disapproved;
    /**
     * Web view given a default font size of 12; setData keeps it hidden and shows the body in
     * EditDetail instead.
     */
    private WebView wv_detail;

    /**
     * preListId is "0" in Other mode and the chosen prelist's id otherwise. preListStatus is "1"
     * in prelist mode and "0" in Other mode, and clickInput requires it to be non-empty.
     */
    private String preListId, preListStatus;
    /**
     * Single-recipient To field holding the chosen approver's name. Its text is sent as "To" when
     * isBuildTypeAis() is false.
     */
    private AutoCompleteTextView To;
    /**
     * memoTypeId is the selected type's id, used by the approver, prelist and memo-number
     * requests. pastJsonSend and ccJsonSend keep the last JSON built for the concurred and CC
     * rows.
     */
    private String memoTypeId, pastJsonSend = "", ccJsonSend = "";
    /**
     * Uris of the attached images in display order, parallel to images, which holds the same Uris
     * as strings.
     */
    private ArrayList<Uri> imageGallery;
    /**
     * Logged-in user whose employee id, code and name go into most requests and checks. It is set
     * in getUserData, so it must be read before any request starts.
     */
    private Login user;
    private HorizontalScrollView horizontalScrollView;
    /**
     * Last values reported by the CC, concurred and BCC row callbacks.
     */
    private String empComIdCc, posInitialCc, GroupIdCc, GroupCc;
    private String GroupIdPast, GroupPast, empComIdPast, posInitialPast;
    /**
     * JSON strings holding a single memo_type or to_emp array. A tojsonSend of "" means there is
     * no To recipient, and clickInput stops on it.
     */
    private String typeJsonSend, tojsonSend = "";
    private String empComIdBcc, posInitialBcc, GroupIdBcc, GroupBcc;
    /**
     * isMemoNoFromType silences the alert for a failed memo-number request after a type change or
     * memo load. isSelectMemoType gates the approver, memo-number and prelist pickers.
     */
    private boolean isMemoNoFromType = false, isPrelistFromType = false, isSelectMemoType = false;

    /**
     * Form formats from GET_FORM_LIST, listed by showDialogFormat.
     */
    private List<DataMemoFormList> listMemoForm;
    /**
     * memoNoId is the chosen memo number's id. MemonoName is its key name, sent as "MemonoName".
     */
    private String memoNoId, MemonoName;
    /**
     * Budget and amount carried through from a loaded memo; a new memo uses "n/a" and "".
     */
    private String memoBudget;
    private String memoAmount;
    /**
     * Revise flag passed on. It is "0" for a new memo, the memo's own value for drafts, copies and
     * favorites, and "1" in revise mode.
     */
    private String revise;
    /**
     * memoId is "0" for a new memo and the loaded memo's id otherwise; it is also the memo_id sent
     * by deleteAttachFile. stamp_pdf is copied from the loaded memo.
     */
    private String memoId, memoFormatId, stamp_pdf;
    /**
     * Form id from the intent's "memoForm" key, sent as form_id and memo_form_id in the requests.
     */
    private String FormId;
    /**
     * Attachment Uris as strings. Its size drives the five-file limit and the txtFilenumber
     * counter, and conFirmView forwards it as "uriArrayList".
     */
    private ArrayList<String> images;
    /**
     * Views whose visibility setHintSeeDocument and setHintVerAis switch according to
     * isBuildTypeAis().
     */
    private RelativeLayout totherelevsnt;
    private RelativeLayout rlto, rlto_more;

    private LinearLayout layoutimage;
    private TextView txtFilenumber;
    /**
     * Preferences file holding the "login" JSON that getUserData parses into commandLogin.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private CommandLogin commandLogin;
    /**
     * Search text left in the last picker dialog that was closed.
     */
    private String text;


    /**
     * Request code that onActivityResult matches for the gallery picker.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private ImageView ImageSearch;

    /**
     * Attachments, either from the loaded memo or picked here. New picks get the list size as
     * their id, so on an empty list ids run "0", "1", "2" in pick order.
     */
    private List<AttachFile> fileList;
    private String memoShowComName;
    /**
     * The intent's "data" bundle. Every step writes its results here, and the same object is
     * passed to ConFirmSendActivity, FormExampleActivity or CreateMemoActivity.
     */
    private Bundle bundle;
    private ItemApprocveList itemApprocveList;
    private ImageView ImagePrelistSearch;


    /**
     * isFromfavoritPage lets onBackPressed leave without asking. isgoHome makes the exit
     * confirmation go home instead of back.
     */
    private boolean isFromfavoritPage = false, isgoHome = false, checkPrelist = false, checkOther = false;
    /**
     * One loading dialog shared by all requests. Each callback that dismisses it closes it, so the
     * dialog can close when the first of several parallel requests finishes.
     */
    private DialogProgressBar dialogLoading;
    private LayoutInflater inflater;
    /**
     * Blocks a second gallery picker until onActivityResult clears the flag.
     */
    private boolean isAddFile = false;
    private NestedScrollView scrollView;
    /**
     * Animations the scroll listener plays to hide and reveal the home button.
     */
    private Animation scaleUp, scaleDown;
    private RelativeLayout fabBtn;
    private AppCompatImageView ivFabIcon;
    private AppCompatImageView ivBgFab;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private AppCompatImageView btnBack;
    private AppCompatImageView bntView;

    /**
     * Set-up order matters. The layout must be set before bindView looks up views, and the
     * progress dialog must exist before getIntentData starts requests that show it. getUserData
     * must run before getIntentData because the requests read user.getEmpId() and
     * user.getEmpComId().
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.nonfinancialform);
        createProgressDialog();
        // shared to keep data
        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        sdfCalendar = new SimpleDateFormat("dd MMM yyyy");
        DateFormats = new SimpleDateFormat("dd MM yyyy");
        // One Calendar instant feeds both the shown date and the sent date in setUpView.
        myCalendar = Calendar.getInstance();
        bindView();
        setUpView();
        setThemeColor();
        getUserData();
        getIntentData();
        setHintSeeDocument();
        setHintVerAis();
    }

    /**
     * Looks up every view of the nonfinancialform layout and loads the two scale animations. It
     * also creates some recipient lists, which setUpView later replaces with fresh instances.
     */
    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        bntView = findViewById(R.id.btn_view);
        scrollView = findViewById(R.id.scrollviewnon);
        fabBtn = findViewById(R.id.fabBtn);
        ivFabIcon = findViewById(R.id.iv_fab_icon);
        ivBgFab = findViewById(R.id.iv_bg_fab);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        // Loaded once here and reused by every scroll event instead of being reloaded.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);

        rootView = findViewById(R.id.activity_nonfinancial);
        viewGetTo = findViewById(R.id.rlto);
        txtdate = findViewById(R.id.text_date);
        txtFromName = findViewById(R.id.text_from_name);
        txtToTheRelevsnt = findViewById(R.id.text_totherelevsnt);
        txtTotherelevantrespectively = findViewById(R.id.text_Totherelevantrespectively);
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
        ImagePrelistSearch = findViewById(R.id.imagePrelistSearch);
        txtOther = findViewById(R.id.text_other);
        imageOther = findViewById(R.id.image_other);

        LinearToTheRelevsnt = findViewById(R.id.linear_totherelevsnt);
        LinearTotheRelevantRespectively = findViewById(R.id.linear_Totherelevantrespectively);
        linearFYIYes = findViewById(R.id.linear_fyi_yes);
        linearFYINo = findViewById(R.id.linear_fyi_no);
        linearFYIApp = findViewById(R.id.linear_fyi_app);
        linear_approved = findViewById(R.id.linear_approved);
        linear_disapproved = findViewById(R.id.linear_disapproved);
        linearNone = findViewById(R.id.linear_none);
        linearConfiden = findViewById(R.id.linear_confiden);
        linearUrgent = findViewById(R.id.linear_urgent);

        RelativeMemono = findViewById(R.id.relative_memono);
        txtMemono = findViewById(R.id.text_memono);
        LinearPrelist = findViewById(R.id.linear_prelist);
        LinearOther = findViewById(R.id.linear_other);
        RelativePrelist = findViewById(R.id.relative_prelist);
        rvFormat = findViewById(R.id.relat_format);
        RelativeType = findViewById(R.id.relat_type);

        ListPast = findViewById(R.id.list_past);
        ListCC = findViewById(R.id.list_cc_past);
        dateListpast = new ArrayList<>();
        dateListCC = new ArrayList<>();
        dateListIdCC = new ArrayList<>();

        bntAdd = findViewById(R.id.bnt_add);
        bntCCAdd = findViewById(R.id.bnt_cc_add);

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

        totherelevsnt = findViewById(R.id.totherelevsnt);
        rlto = findViewById(R.id.rlto);
        rlto_more = findViewById(R.id.rlto_more);
        ListTo = findViewById(R.id.list_to);
        bnt_add_to = findViewById(R.id.bnt_add_to);

        wv_detail = findViewById(R.id.wv_detail);
        wv_detail.getSettings().setDefaultFontSize(12);
    }

    /**
     * Routes every clickable control to onClick and sets the date. It also creates the empty
     * lists, wires the scroll and subject watchers, and puts the attachment strip into its empty
     * state.
     */
    private void setUpView() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rlto.setOnClickListener(this);
        bnt_add_to.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        bntView.setOnClickListener(this);
        viewGetTo.setOnClickListener(this);
        To.setOnClickListener(this);
        // Without focus the field opens no keyboard, so the tap goes through onClick to
        // checkMemoType and the approver search.
        To.setFocusable(false);

        LinearToTheRelevsnt.setOnClickListener(this);
        LinearTotheRelevantRespectively.setOnClickListener(this);
        linearFYIYes.setOnClickListener(this);
        linearFYINo.setOnClickListener(this);
        linearFYIApp.setOnClickListener(this);
        linear_approved.setOnClickListener(this);
        linear_disapproved.setOnClickListener(this);
        linearNone.setOnClickListener(this);
        linearConfiden.setOnClickListener(this);
        linearUrgent.setOnClickListener(this);
        RelativeMemono.setOnClickListener(this);
        LinearPrelist.setOnClickListener(this);
        LinearOther.setOnClickListener(this);
        RelativePrelist.setOnClickListener(this);
        ImagePrelistSearch.setOnClickListener(this);
        rvFormat.setOnClickListener(this);
        RelativeType.setOnClickListener(this);
        LinearConfrim.setOnClickListener(this);
        bntAddFile.setOnClickListener(this);
        layoutimage.setOnClickListener(this);

        // The shown and sent forms of the same instant come from DateUtil's show and sent formats.
        txtdate.setText(DateUtil.newInstanse().getDateFormatShow(myCalendar.getTime()));
        datetime = DateUtil.newInstanse().getDateFormatSent(myCalendar.getTime());

        bntAdd.setOnClickListener(this);
        bntCCAdd.setOnClickListener(this);

        // Fresh empty lists. The request callbacks append to these, so they must exist before
        // getIntentData starts any request.
        images = new ArrayList<>();
        imageGallery = new ArrayList<>();
        fileList = new ArrayList<>();
        dateListpast = new ArrayList<>();
        dateListCC = new ArrayList<>();
        dateListIdCC = new ArrayList<>();

        listMemoForm = new ArrayList<>();
        ListMemoTypeList = new ArrayList<>();
        ListMemoNoList = new ArrayList<>();
        ListPrelists = new ArrayList<>();

        dataEmployeePast = new ArrayList<>();
        dataEmployeeCC = new ArrayList<>();

        dateEmployeeLists = new ArrayList<>();
        dateEmployeeListsCC = new ArrayList<>();
        dataApproveLists = new ArrayList<>();
        dateListTo = new ArrayList<>();
        dataEmployeeTo = new ArrayList<>();

        fabBtn.setOnClickListener(this);

        ImageSearch.setOnClickListener(this);

        // hide the home button while scrolling down, show it again while scrolling up
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A growing scrollY means the user is moving down the content, so the home button
                // shrinks out; moving up brings it back. The visibility checks start each
                // animation once per change of direction instead of on every scroll event.
                if (scrollY > oldScrollY) {
                    if (fabBtn.getVisibility() == View.VISIBLE) {
                        fabBtn.startAnimation(scaleDown);
                        fabBtn.setVisibility(View.GONE);
                    }

                } else if (scrollY < oldScrollY) {
                    if (fabBtn.getVisibility() == View.GONE) {
                        fabBtn.startAnimation(scaleUp);
                        fabBtn.setVisibility(View.VISIBLE);
                    }


                }
            }
        });

        // Start state: free-text subject hidden, no thumbnails, counter at 0.
        edtDetailprelist.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);
        txtFilenumber.setText("0");

        edtDetailprelist.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips single quotes, double quotes and commas from the free-text subject. Each
                // s.replace fires afterTextChanged again; the nested call finds that character
                // gone, so the recursion stops. Example: typing a,"b leaves ab.
                if (s.toString().contains("\'")) {
                    SpannableStringBuilder newStr = new SpannableStringBuilder(s.toString().replace("\'", ""));
                    s.replace(0, s.length(), newStr);
                }
                if (s.toString().contains("\"")) {
                    SpannableStringBuilder newStr = new SpannableStringBuilder(s.toString().replace("\"", ""));
                    s.replace(0, s.length(), newStr);
                }
                if (s.toString().contains(",")) {
                    SpannableStringBuilder newStr = new SpannableStringBuilder(s.toString().replace(",", ""));
                    s.replace(0, s.length(), newStr);
                }
            }
        });

    }

    /**
     * When isBuildTypeAis() is true, the multi-recipient To block (rlto_more, a list with an add
     * button) replaces the single To field. conFirmView then sends To as a name list instead of
     * the field text.
     */
    private void setHintVerAis() {
        if (isBuildTypeAis()) {
            rlto.setVisibility(View.GONE);
            rlto_more.setVisibility(View.VISIBLE);
        } else {
            rlto.setVisibility(View.VISIBLE);
            rlto_more.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the ThemeColorAis or ThemeColor palette for the status bar, back arrow, floating
     * button and app bar, and tells setViewFabByAis which variant is active.
     */
    private void setThemeColor() {
        if (isBuildTypeAis()) {
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);
            ivBgFab.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
            setViewFabByAis(this, true);
        } else {
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColor.BACK);
            ivBgFab.setColorFilter(ThemeColor.FAB);
            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);
            setViewFabByAis(this, false);
        }
    }

    /**
     * Hides the "to the relevant" block when isBuildTypeAis() is true and shows it otherwise.
     */
    private void setHintSeeDocument() {
        if (isBuildTypeAis()) {
            totherelevsnt.setVisibility(View.GONE);
        } else {
            totherelevsnt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the stored login JSON into commandLogin, whose company info decides the default
     * notice option in setView. It then fetches the logged-in user through getUserLogin().
     */
    private void getUserData() {
        String login = sharedPreferences.getString("login", "");
        Gson gson = new GsonBuilder().serializeNulls().create();
        commandLogin = gson.fromJson(login, CommandLogin.class);
        user = getUserLogin();
    }


    /**
     * Chooses the mode from the first true flag among isRevise, isCopy, isDraftMemo, isFavorite
     * and isNonFinancial in the intent's "data" bundle, checked in that order. Existing-memo modes
     * fetch formats, types with isEdit true and the memo detail, and setData later fills the form.
     * The new-memo mode fetches formats, types with isEdit false and the employee lists for
     * prelist "0", then fills defaults through setView. If no flag is true, nothing is loaded.
     */
    private void getIntentData() {
        if (getIntent().getExtras().getBundle("data").getBoolean("isRevise") == true) {
            // The new Bundle is replaced at once. From here on, bundle is the bundle stored under
            // "data", so keys put on it travel to the next screen.
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            // Copies the memo id under "MemonoID" and restates the mode flag for the screens that
            // read the bundle later.
            bundle.putString("MemonoID", bundle.getString("memoId"));
            bundle.putBoolean("isRevise", true);
            memoId = bundle.getString("memoId");

            getForm();
            // isEdit true skips the memo-number request here; setData requests it with the memo's
            // own number key.
            getMemoTypeList(true);
            getMemoDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isCopy") == true) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            bundle.putString("MemonoID", bundle.getString("memoId"));
            memoId = bundle.getString("memoId");
            bundle.putBoolean("isCopy", true);

            getForm();
            getMemoTypeList(true);
            getMemoDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isDraftMemo") == true) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            bundle.putString("MemonoID", bundle.getString("memoId"));
            bundle.putBoolean("isDraftMemo", true);
            memoId = bundle.getString("memoId");

            getForm();
            getMemoTypeList(true);
            getMemoDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isFavorite") == true) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            // The favorite branch adds no keys. Its flag is already in the bundle, since the
            // branch runs only when that flag is true.
            FormId = bundle.getString("memoForm");
            memoId = bundle.getString("memoId");

            getForm();
            getMemoTypeList(true);
            getMemoDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isNonFinancial") == true) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            bundle.putBoolean("isNonFinancial", true);
            // A new memo uses id "0"; this is the memo_id later forwarded to the next screen.
            memoId = "0";

            getForm();
            getMemoTypeList(false);
            // Loads concurred candidates for prelist "0", which chains into loading the CC
            // candidates.
            getEmployeeList("0");
            // setView fills the defaults synchronously, while the format and type requests above
            // are still running.
            setView();
        }
    }

    /**
     * Requests the form formats with show_form_format "1", appends them to listMemoForm and
     * preselects the one whose id equals the reply's default id. The preselected format sets
     * textFormat, memoFormatId and memoShowComName and stores show_company and company_logo in the
     * bundle. If no id matches, those values stay as they were.
     */
    private void getForm() {
        dialogLoading.show();
        // The timeout argument evaluates to 600000; every request in this class passes the same
        // value.
        new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(60 * 10000)
                .setMultipartParameter("command", HttpRequest.GET_FORM_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("show_form_format", "1")
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // A transport error gets the generic error alert, and a reply whose
                        // command differs from the request shows the server's message. In every
                        // case the loading dialog is dismissed at the end.
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandMemoFrom data = gson.fromJson(result, CommandMemoFrom.class);
                            if (data.getCommand().equals(HttpRequest.GET_FORM_LIST)) {
                                listMemoForm.addAll(data.getData());
                                for (int i = 0; i < data.getData().size(); i++) {
                                    if (data.getData().get(i).getMemoIdPk().equals(data.getDefualt_id())) {
                                        textFormat.setText(data.getData().get(i).getMemoFormName());
                                        memoFormatId = data.getData().get(i).getMemoIdPk();
                                        memoShowComName = data.getData().get(i).getShow_company_name();
                                        bundle.putString("show_company", data.getData().get(i).getShow_company());
                                        bundle.putString("company_logo", data.getData().get(i).getCompany_logo());
                                    }
                                }
                                // setAppLog records the command with Configs.Success or
                                // Configs.Error, the activity's name and Configs.USERNAME; every
                                // request here logs the same way.
                                setAppLog(data.getCommand() + ":" + Configs.Success, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(data.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(data.getCommand() + ":" + Configs.Error, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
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
     * Loads the memo types of FormId. For a new memo the first one becomes the default: it becomes
     * txtType, memoTypeId and Type, and triggers the approver, prelist and memo-number requests
     * for that type. The edit modes only keep the list; setData takes these from the loaded memo.
     */
    private void getMemoTypeList(boolean isEdit) {
        dialogLoading.show();
        new Connection().certificate(NonFinancialFormActivity.this).build(NonFinancialFormActivity.this)
                .load(HttpRequest.URL).setTimeout(60 * 10000)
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
                            CommandMemoTypeList data = gson.fromJson(result, CommandMemoTypeList.class);
                            if (isEdit && data.getCommand().equals(HttpRequest.GET_MEMO_TYPE_LIST)) {
                                // The edit modes take the type, approvers and prelists from the loaded memo.
                                ListMemoTypeList.addAll(data.getData());
                                setAppLog(data.getCommand() + ":" + Configs.Success, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            } else if (data.getCommand().equals(HttpRequest.GET_MEMO_TYPE_LIST)) {

                                getApproveList("0", data.getData().get(0).getMemoTypeId());

                                ListMemoTypeList.addAll(data.getData());
                                txtType.setText(data.getData().get(0).getMemoTypeName());
                                memoTypeId = data.getData().get(0).getMemoTypeId();
                                isSelectMemoType = true;
                                getPreList(data.getData().get(0).getMemoTypeId());
                                Type = data.getData().get(0).getMemoTypeName();
                                if (!isEdit) {
                                    getMemoNoList(data.getData().get(0).getMemoTypeId(), "");
                                }

                                // Builds typeJsonSend from the default type and stores it under
                                // "TypejsonSend". For example, a first type with id 7 named
                                // General gives
                                // {"memo_type":[{"memo_type_id":"7","memo_type_name":"General"}]}.
                                JSONObject object = new JSONObject();
                                JSONArray jsonArray = new JSONArray();
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("memo_type_id", data.getData().get(0).getMemoTypeId());
                                    json.put("memo_type_name", data.getData().get(0).getMemoTypeName());
                                    jsonArray.put(json);
                                    object.put("memo_type", jsonArray);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                bundle.putString("TypejsonSend", object.toString());
                                typeJsonSend = object.toString();

                                setAppLog(data.getCommand() + ":" + Configs.Success, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(data.getCommand() + ":" + Configs.Error, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Fetches the To candidates for a prelist id and memo type into dataApproveLists, which the To
     * pickers list.
     */
    private void getApproveList(String listid, String typeId) {
        dialogLoading.show();
        new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(60 * 10000)
                .setMultipartParameter("command", HttpRequest.GET_APPROVE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_type_id", memoTypeId)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("prelist_id", listid)
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_type_id", typeId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandApproveList data = gson.fromJson(result, CommandApproveList.class);
                            if (data.getCommand().equals(HttpRequest.GET_APPROVE_LIST)) {
                                // After these steps dataApproveLists holds exactly the new reply.
                                // Unless the old list was empty, the chosen To names and DataTo
                                // objects are cleared too, so switching prelist or type drops
                                // earlier To picks.
                                if (dataApproveLists.size() == 0) {
                                    dataApproveLists.addAll(data.getData());
                                } else {
                                    dataApproveLists.clear();
                                    dataApproveLists.addAll(data.getData());
                                    dateListTo.clear();
                                    dataEmployeeTo.clear();
                                    if (!bundle.getBoolean("isDraftMemo", false)) {
                                        bundle.getBoolean("isFavorite", false);
                                    }
                                }

                                itemApprocveList = new ItemApprocveList(NonFinancialFormActivity.this, R.layout.itemdialogmemolist, dataApproveLists);
                                itemListToCommitteeAdapter = new ItemListToCommitteeAdapter(NonFinancialFormActivity.this, dateListTo, dataApproveLists, 0);
                                itemListToCommitteeAdapter.setOnClicklinearToClickRemove(NonFinancialFormActivity.this);
                                itemListToCommitteeAdapter.setTextTo(NonFinancialFormActivity.this);
                                ListTo.setAdapter(itemListToCommitteeAdapter);
                                setListViewHeightBasedOnChildren(ListTo);
                                To.setAdapter(itemApprocveList);

                                setAppLog(data.getCommand() + ":" + Configs.Success, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(data.getCommand() + ":" + Configs.Error, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Loads the concurred candidates (user_type concurred) for a prelist id, then always chains
     * getEmployeeListCC with the same id, so the CC list refreshes after the concurred list. On a
     * reload the chosen concurred names and Data objects are cleared together, keeping the
     * parallel lists aligned.
     */
    private void getEmployeeList(String listid) {
        // The callback below has no dismiss of its own; on success the chained getEmployeeListCC
        // callback closes the dialog.
        dialogLoading.show();
        new Connection().certificate(NonFinancialFormActivity.this).build(NonFinancialFormActivity.this)
                .load(HttpRequest.URL).setTimeout(60 * 10000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", listid)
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
                            CommandEmployeeList data = gson.fromJson(result, CommandEmployeeList.class);
                            if (data.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                if (dateEmployeeLists.size() == 0) {
                                    dateEmployeeLists.addAll(data.getData());
                                    getEmployeeListCC(listid);
                                } else {
                                    dateEmployeeLists.clear();
                                    dateEmployeeLists.addAll(data.getData());
                                    dateListpast.clear();
                                    dataEmployeePast.clear();
                                    getEmployeeListCC(listid);
                                }
                                setAppLog(data.getCommand() + ":" + Configs.Success, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(data.getCommand() + ":" + Configs.Error, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the CC candidates (user_type cc). The first successful load outside the new-memo mode
     * prefills every recipient list from MemoDetail through setViewConcurred, so it relies on the
     * getMemoDetail reply having arrived first. Later loads replace the candidates and clear the
     * chosen CC names and Data objects.
     */
    private void getEmployeeListCC(String listid) {
        dialogLoading.show();
        new Connection().certificate(NonFinancialFormActivity.this).build(NonFinancialFormActivity.this)
                .load(HttpRequest.URL).setTimeout(60 * 10000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", listid)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "cc")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            // Logs the raw reply at error level, tagged with the command name.
                            Log.e(HttpRequest.GET_EMPLOYEE_LIST + ">>>", result);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandEmployeeList data = gson.fromJson(result, CommandEmployeeList.class);
                            if (data.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                if (dateEmployeeListsCC.size() == 0) {
                                    dateEmployeeListsCC.addAll(data.getData());
                                    if (!bundle.getBoolean("isNonFinancial", false)) {
                                        setViewConcurred(MemoDetail);
                                    }

                                } else {
                                    dateEmployeeListsCC.clear();
                                    dateEmployeeListsCC.addAll(data.getData());
                                    dateListCC.clear();
                                    dateListIdCC.clear();
                                    dataEmployeeCC.clear();
                                }
                                setAppLog(data.getCommand() + ":" + Configs.Success, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(data.getCommand() + ":" + Configs.Error, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Same request as getEmployeeListCC, also sending user_type cc, but it fills the BCC candidate
     * list. On a first load outside the new-memo mode it likewise prefills through
     * setViewConcurred; on a reload it clears the chosen BCC rows.
     */
    private void getEmployeeListBCC(String listid) {
        dialogLoading.show();
        new Connection().certificate(NonFinancialFormActivity.this).build(NonFinancialFormActivity.this)
                .load(HttpRequest.URL).setTimeout(60 * 10000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", listid)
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
                            CommandEmployeeList data = gson.fromJson(result, CommandEmployeeList.class);
                            if (data.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                if (dateEmployeeListsBCC.size() == 0) {
                                    dateEmployeeListsBCC.addAll(data.getData());
                                    if (!bundle.getBoolean("isNonFinancial", false)) {
                                        setViewConcurred(MemoDetail);
                                    }

                                } else {
                                    dateEmployeeListsBCC.clear();
                                    dateEmployeeListsBCC.addAll(data.getData());
                                    dateListBCC.clear();
                                    dataEmployeeBCC.clear();
                                }
                                setAppLog(data.getCommand() + ":" + Configs.Success, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                setAppLog(data.getCommand() + ":" + Configs.Error, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Appends the prelist subjects of a memo type to ListPrelists for showDialogprelist; callers
     * clear the list first when the type changes. The callback does not close the loading dialog,
     * leaving that to the other requests.
     */
    private void getPreList(String memoTypeId) {
        dialogLoading.show();
        new Connection().certificate(NonFinancialFormActivity.this).build(NonFinancialFormActivity.this)
                .load(HttpRequest.URL).setTimeout(60 * 10000)
                .setMultipartParameter("command", HttpRequest.GET_PRELIST_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_type_id", memoTypeId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandPrelistList data = gson.fromJson(result, CommandPrelistList.class);
                            if (data.getCommand().equals(HttpRequest.GET_PRELIST_LIST)) {
                                ListPrelists.addAll(data.getData());
                                setAppLog(data.getCommand() + ":" + Configs.Success, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                if (!isPrelistFromType) {
                                    isPrelistFromType = false;
                                }
                                setAppLog(data.getCommand() + ":" + Configs.Error, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                    }
                });
    }

    /**
     * Loads memo numbers for a type, with division, department and section all "0", appends them
     * to ListMemoNoList and shows one in txtMemono. Favorite and draft modes show memo_no_key when
     * it is non-null and the first entry otherwise. Revise keeps the loaded memo's number when
     * given its key; other calls, copy included, show the first entry. Unless the number is kept,
     * the first entry also becomes the default memoNoId, MemonoName and format. No loading dialog
     * is shown here, but the callback dismisses it.
     */
    private void getMemoNoList(String memoTypeId, String memo_no_key) {
        new Connection().certificate(NonFinancialFormActivity.this).build(NonFinancialFormActivity.this)
                .load(HttpRequest.URL).setTimeout(60 * 10000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_NO_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_type_id", memoTypeId)
                .setMultipartParameter("division_id", "0")
                .setMultipartParameter("department_id", "0")
                .setMultipartParameter("section_id", "0")
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandMemoNoList data = gson.fromJson(result, CommandMemoNoList.class);
                            if (data.getCommand().equals(HttpRequest.GET_MEMO_NO_LIST)) {
                                ListMemoNoList.addAll(data.getData());
                                // Revise keeps the loaded memo's own number when called with its key; a copy gets a new one.
                                boolean keepMemoNo = !"".equals(memo_no_key) && bundle.getBoolean("isRevise", false);

                                if (bundle.getBoolean("isFavorite", false)) {
                                    if (memo_no_key != null) {
                                        txtMemono.setText(memo_no_key);
                                    } else if (data.getData().size() != 0) {
                                        txtMemono.setText(data.getData().get(0).getMnoKeyName());
                                    }
                                } else {
                                    if (bundle.getBoolean("isDraftMemo", false)) {
                                        if (memo_no_key != null) {
                                            txtMemono.setText(memo_no_key);
                                        } else if (data.getData().size() != 0) {
                                            txtMemono.setText(data.getData().get(0).getMnoKeyName());
                                        }
                                    } else if (!keepMemoNo && data.getData().size() != 0) {
                                        txtMemono.setText(data.getData().get(0).getMnoKeyName());
                                    }
                                }

                                if (!keepMemoNo && data.getData().size() != 0) {

                                    memoNoId = data.getData().get(0).getMnoIdPk();
                                    MemonoName = data.getData().get(0).getMnoKeyName();
                                    format = data.getData().get(0).getmnoShowDate();


                                }
                                setAppLog(data.getCommand() + ":" + Configs.Success, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // A failed reply raises an alert only when isMemoNoFromType is
                                // false; both a type change and a loaded memo set it to true
                                // beforehand.
                                if (!isMemoNoFromType) {
                                    showAlertDialog(data.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                    isMemoNoFromType = false;
                                }
                                setAppLog(data.getCommand() + ":" + Configs.Error, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            }
                        }
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Fetches one memo by id and the user's employee code. The reply is parsed twice: data feeds
     * setData, and the MemoDetail field keeps the whole response for setViewConcurred. On success
     * setData closes the loading dialog shown here.
     */
    private void getMemoDetail(String memoId) {
        dialogLoading.show();
        new Connection().certificate(NonFinancialFormActivity.this).build(NonFinancialFormActivity.this)
                .load(HttpRequest.URL).setTimeout(60 * 10000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_DETAIL_NEW)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_code", user.getEmpComId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            Log.e(HttpRequest.GET_MEMO_DETAIL_NEW + ">>>", result);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandMemoDetail data = gson.fromJson(result, CommandMemoDetail.class);

                            MemoDetail = gson.fromJson(result, CommandMemoDetail.class);
                            if (data.getCommand().equals(HttpRequest.GET_MEMO_DETAIL_NEW)) {
                                memoDetail = data.getData().get(0);
                                // The stamp flag is kept from the first record for later use.
                                stamp_pdf = data.getData().get(0).getStamp_pdf();
                                setData(data);
                                // MemonoName is read from the memo itself after setData, replacing
                                // whatever default had been written before.
                                MemonoName = data.getData().get(0).getMemoNo();
                                setAppLog(data.getCommand() + ":" + Configs.Success, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(data.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(data.getCommand() + ":" + Configs.Error, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            dialogLoading.dismiss();
                        }
                    }
                });
    }


    /**
     * Fills the defaults for a new memo: empty number, type and subject, budget "n/a", revise "0",
     * and the sender name from the logged-in user. A company getComMemoNoti of "1" preselects the
     * respectively option (code "1"); anything else preselects the relevant option (code "2").
     * Stamp approved, FYI App, Other subject mode and style None follow.
     */
    private void setView() {
        Memono = "";
        memoNoId = "";
        Type = "";
        preListId = "";
        preList = "";
        memoBudget = "n/a";
        memoAmount = "";
        revise = "0";
        txtFromName.setText(user.getEmpName());
        txtMemono.setText(Memono);
        txtDetailPrelist.setText("");
        txtType.setText(Type);
        txtFilenumber.setText("0");
        if (commandLogin.getCompanyInfo().getComMemoNoti().equals("1")) {
            setLinearTotheRelevantRespectively();
        } else {
            setLinearToTheRelevsnt();
        }

        setLinearApproved();

        setLinearFYIApp();

        // Other mode fires approver and employee requests for prelist "0" with the current
        // memoTypeId.
        setLinearOther(memoTypeId);

        setLinearNone();
    }

    /**
     * Copies a loaded memo into fields and controls and maps its codes onto the radio rows. It
     * requests the approvers, prelists and memo numbers of its type, then applies the
     * mode-specific part: type text, memo number, subject and attachments. It finishes by putting
     * the carry-over values and typeJsonSend into the bundle and closing the loading dialog.
     */
    private void setData(CommandMemoDetail data) {

        if (getIntent().getExtras().getBundle("data").getBoolean("isRevise") == true) {
            TextView app = findViewById(R.id.appbar_title);

        }

        revise = memoDetail.getMemoRevise();


        memoId = memoDetail.getMemoId();

        memoBudget = memoDetail.getMemoBudget();
        memoAmount = memoDetail.getMemoAmount();
        memoTypeId = memoDetail.getMemoTypeId();
        memoFormatId = memoDetail.getmemoFormFormatid();
        textFormat.setText(memoDetail.getmemoFormFormatName());
        memoShowComName = memoDetail.getShow_company_name();

        // Set before the requests below, so a failed memo-number reply raises no alert and the
        // pickers treat the type as already chosen.
        isMemoNoFromType = true;
        isPrelistFromType = true;
        isSelectMemoType = true;
        txtdate.setText(memoDetail.getCreateDate());
        format = memoDetail.getcreatedDateFormat();
        txtFromName.setText(memoDetail.getFromEmpName());


        // Notice type "2" selects the relevant row; any other value selects respectively.
        if (memoDetail.getMemoNoticeType().equals("2")) {

            setLinearToTheRelevsnt();
            ToTheRelevsntStatus = "2";
        } else {
            setLinearTotheRelevantRespectively();
            ToTheRelevsntStatus = "1";
        }
        // A stamp flag of "1" selects approved; any other value selects disapproved.
        if (memoDetail.getStamp_pdf().equals("1")) {

            setLinearApproved();
            ToApprovedStatus = "1";
        } else {
            setLinearDisApproved();
            ToApprovedStatus = "0";
        }
        // document_type 0, 1 and 2 map to App, No and Yes. No and Yes call setLinearToTheRelevsnt,
        // so they override the notice set above. For example, a memo with notice "1" and
        // document_type "2" ends with ToTheRelevsntStatus "2".
        if (memoDetail.getDocument_type().equals("0")) {

            setLinearFYIApp();
        } else if (memoDetail.getDocument_type().equals("1")) {

            setLinearFYINo();
        } else if (memoDetail.getDocument_type().equals("2")) {

            setLinearFYIYes();
        }

        // type_style 0, 1 and 2 map to None, Urgent and Confiden; any other value leaves FYIID2 at
        // its previous value.
        if (memoDetail.getType_style().equals("0")) {

            setLinearNone();
        } else if (memoDetail.getType_style().equals("1")) {

            setLinearUrgent();
        } else if (memoDetail.getType_style().equals("2")) {

            setLinearConfiden();
        }

        // A prelist id of "0" means the subject was typed freely: the free-text box gets the
        // subject and Other mode is selected. Any other id selects prelist mode and shows the
        // subject as the chosen prelist.
        if (memoDetail.getpreListId().equals("0")) {

            ImagePrelistSearch.setVisibility(View.GONE);
            edtDetailprelist.setVisibility(View.VISIBLE);
            edtDetailprelist.setText(memoDetail.getMemoSubject());
            preList = memoDetail.getMemoSubject();
            checkOther = true;
            preListId = memoDetail.getPreListId();
            setLinearOther(memoDetail.getMemoTypeId());
        } else {

            preList = memoDetail.getMemoSubject();
            preListId = memoDetail.getPreListId();
            // %.40s cuts the subject to its first 40 characters, and %.3s of an empty string adds
            // nothing. A 55-character subject therefore shows 40 characters, while preList keeps
            // all 55.
            txtDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            // setLinearPrelist clears txtDetailPrelist and To and fires its own approver and
            // employee requests; the mode branches below write the subject text again.
            setLinearPrelist(memoDetail.getMemoTypeId());
        }
        getApproveList(preListId, memoDetail.getMemoTypeId());

        getPreList(memoDetail.getMemoTypeId());
        // Passes the memo's own number key, so the favorite and draft modes show it instead of the
        // first entry.
        getMemoNoList(memoDetail.getMemoTypeId(), data.getMemoNoInfo().get(0).getmemoNoKey());

        // Revise mode also sets revise to "1" and disables the type and number pickers, so a
        // revised memo keeps its type and number.
        if (bundle.getBoolean("isRevise", false)) {
            revise = "1";
            txtType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));
            Type = memoDetail.getMemoTypeName();

            memoNoId = data.getMemoNoInfo().get(0).getmemoNoId();

            // A null key leaves the memo number empty, both in Memono and on screen.
            if (data.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                txtMemono.setText("");
            } else {
                Memono = data.getMemoNoInfo().get(0).getmemoNoKey();
                txtMemono.setText(data.getMemoNoInfo().get(0).getmemoNoKey());
            }
            RelativeType.setEnabled(false);
            RelativeMemono.setEnabled(false);

            preList = memoDetail.getMemoSubject();
            txtDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            // Rebuilds a thumbnail from each stored attachment's thumb path; addViewFile also
            // refills images and imageGallery.
            if (data.getAttachfile().size() != 0) {

                fileList = data.getAttachfile();
                for (int i = 0; i < fileList.size(); i++) {
                    addViewFile(Uri.parse(fileList.get(i).getThumbPath()), fileList);
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                txtFilenumber.setText("0");
            }
        } else if (bundle.getBoolean("isDraftMemo", false)) {

            txtType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));
            Type = memoDetail.getMemoTypeName();
            memoNoId = data.getMemoNoInfo().get(0).getmemoNoId();
            if (data.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                txtMemono.setText("");
            } else {
                Memono = data.getMemoNoInfo().get(0).getmemoNoKey();
                txtMemono.setText(data.getMemoNoInfo().get(0).getmemoNoKey());
            }
            preList = memoDetail.getMemoSubject();
            txtDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));

            if (data.getAttachfile().size() != 0) {
                fileList = data.getAttachfile();
                for (int i = 0; i < fileList.size(); i++) {
                    addViewFile(Uri.parse(fileList.get(i).getThumbPath()), fileList);
                }

            } else {
                horizontalScrollView.setVisibility(View.GONE);
                txtFilenumber.setText("0");
            }


        } else if (bundle.getBoolean("isFavorite", false)) {

            txtType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));
            Type = memoDetail.getMemoTypeName();

            memoNoId = data.getMemoNoInfo().get(0).getmemoNoId();
            if (data.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                txtMemono.setText("");
            } else {
                Memono = data.getMemoNoInfo().get(0).getmemoNoKey();
                txtMemono.setText(data.getMemoNoInfo().get(0).getmemoNoKey());
            }
            preList = memoDetail.getMemoSubject();
            txtDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            if (data.getAttachfile().size() != 0) {
                fileList = data.getAttachfile();
                for (int i = 0; i < fileList.size(); i++) {
                    Uri.parse(fileList.get(i).getThumbPath());
                }

            } else {
                horizontalScrollView.setVisibility(View.GONE);
                txtFilenumber.setText("0");
            }

        } else if (bundle.getBoolean("isCopy", false)) {

            Type = memoDetail.getMemoTypeName();
            txtType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));
            memoNoId = data.getMemoNoInfo().get(0).getmemoNoId();
            if (data.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                txtMemono.setText("");
            } else {
                Memono = data.getMemoNoInfo().get(0).getmemoNoKey();
                txtMemono.setText(data.getMemoNoInfo().get(0).getmemoNoKey());
            }
            preList = memoDetail.getMemoSubject();
            txtDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            if (data.getAttachfile().size() != 0) {
                fileList = data.getAttachfile();
                for (int i = 0; i < fileList.size(); i++) {
                    Uri.parse(fileList.get(i).getPath());
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                txtFilenumber.setText("0");
            }
        }

        // The single To field shows the first To recipient, and tojsonSend starts out with that
        // recipient alone, when the memo has one.
        if (data.getToEmp().size() != 0) {
            To.setText(data.getToEmp().get(0).getEmpName());

            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject object1 = new JSONObject();
                object1.put("to_emp_com_id", data.getToEmp().get(0).getEmpComId());
                object1.put("to_emp_pos_initial", data.getToEmp().get(0).getEmpPosInitial());
                jsonArray.put(object1);
                object.put("to_emp", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bundle.putString("TojsonSend", object.toString());
            tojsonSend = object.toString();
        }

        // The body is shown in the editable EditDetail rather than the web view. Newlines become
        // <br/> because Html.fromHtml treats raw newlines as spaces; API 24 and above use
        // FROM_HTML_MODE_COMPACT.
        wv_detail.getSettings().setJavaScriptEnabled(true);
        wv_detail.setVisibility(View.GONE);
        EditDetail.setVisibility(View.VISIBLE);
        String created = "<html><body>" + memoDetail.getMemoDetail().replace("\n", "<br/>") + "</body></html>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            EditDetail.setText(Html.fromHtml(created, Html.FROM_HTML_MODE_COMPACT));
        } else {
            EditDetail.setText(Html.fromHtml(created));
        }

        EditDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the body is focusable, its parent is told not to intercept touches, so the
                // body can scroll itself inside the NestedScrollView.
                if (EditDetail.isFocusable()) {
                    // Disallow ScrollView to intercept touch events.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == 0xff && event.getAction() == 8) {
                    // Allow ScrollView to intercept touch events.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }

                return false;
            }
        });

        // These values are provisional. conFirmView rewrites most of the same keys, including
        // ToTheRelevsntStatus, memoBudget, memoAmount, revise, EmployeePast and EmployeeCC, before
        // the next screen opens.
        bundle.putString("FormId", FormId);
        bundle.putString("memoId", memoId);
        bundle.putString("memoBudget", memoDetail.getMemoBudget());
        bundle.putString("memoAmount", memoDetail.getMemoAmount());
        bundle.putString("revise", memoDetail.getMemoRevise());
        bundle.putString("TypejsonSend", bundle.getString("TypejsonSend"));
        bundle.putString("Deparment", user.getEmpPosition());
        bundle.putString("ToTheRelevsntStatus", memoDetail.getAdvanceFormId());
        bundle.putString("PrelistStatus", memoDetail.getpreListId());
        bundle.putString("EmployeePast", bundle.getString("EmployeePast"));
        bundle.putString("EmployeeCC", bundle.getString("EmployeeCC"));
        // Rebuilds typeJsonSend from the memo's own type, replacing the default first type that
        // getMemoTypeList may have stored.
        JSONObject object2 = new JSONObject();
        JSONArray jsonArray3 = new JSONArray();
        try {
            JSONObject object1 = new JSONObject();
            object1.put("memo_type_id", memoDetail.getMemoTypeId());
            object1.put("memo_type_name", memoDetail.getMemoTypeName());
            jsonArray3.put(object1);
            object2.put("memo_type", jsonArray3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("TypejsonSend", object2.toString());
        typeJsonSend = object2.toString();


        // Closes the loading dialog that getMemoDetail opened.
        dialogLoading.dismiss();

    }

    /**
     * Builds tojsonSend from every To recipient of a memo detail. The array grows on each pass and
     * the object is stored after each pass, so the last store holds all recipients; two recipients
     * give {"to_emp":[{...},{...}]}. An empty list stores one entry of empty strings, and a null
     * detail changes nothing.
     */
    private void setViewTo(CommandMemoDetail detail) {
        if (detail != null) {
            List<ToEmp> listTo = detail.getToEmp();
            if (listTo.size() != 0) {
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < listTo.size(); i++) {
                    try {
                        JSONObject object1 = new JSONObject();
                        object1.put("to_emp_com_id", listTo.get(i).getEmpComId());
                        object1.put("to_emp_pos_initial", listTo.get(i).getEmpPosInitial());
                        jsonArray.put(object1);
                        object.put("to_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("TojsonSend", object.toString());
                    tojsonSend = object.toString();
                }

            } else {
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject object1 = new JSONObject();
                    object1.put("to_emp_com_id", "");
                    object1.put("to_emp_pos_initial", "");
                    jsonArray.put(object1);
                    object.put("to_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("TojsonSend", object.toString());
                tojsonSend = object.toString();
            }
        }
    }

    /**
     * Prefills the concurred, CC and To lists from an existing memo. Each entry adds a display
     * name and a Data object whose order is its loop index, the JSON strings are rebuilt, and each
     * list gets a new adapter sized to its rows.
     */
    private void setViewConcurred(CommandMemoDetail detail) {
        if (detail != null) {
            List<ConcurredEmp> listPast = detail.getConcurredEmp();
            // Reverses the reply's own list in place, so rows appear in the opposite order from
            // the reply.
            Collections.reverse(listPast);
            if (listPast.size() != 0) {
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < listPast.size(); i++) {
                    // An entry with an empty company id or a null name becomes a blank row: an
                    // empty DataPast and an all-empty JSON entry. This keeps the row count equal
                    // to the reply's.
                    if (!listPast.get(i).getEmpComId().equals("") && listPast.get(i).getEmpName() != null) {
                        // Group "0" rows show the employee name; group "1" rows show the group
                        // name.
                        if (listPast.get(i).getGroup().equals("0")) {
                            dateListpast.add(listPast.get(i).getEmpName());
                        } else if (listPast.get(i).getGroup().equals("1")) {
                            dateListpast.add(listPast.get(i).getGroup_name());
                        }

                        datePast = new DataPast(listPast.get(i).getEmpComId(), listPast.get(i).getEmpName(), listPast.get(i).getEmpPosInitial(), String.valueOf(i),
                                listPast.get(i).getGroup(), listPast.get(i).getGroup_id());
                        dataEmployeePast.add(datePast);
                        try {
                            JSONObject object1 = new JSONObject();
                            object1.put("concurred_emp_com_id", listPast.get(i).getEmpComId().toString());
                            object1.put("concurred_emp_pos_initial", listPast.get(i).getEmpPosInitial().toString());
                            object1.put("group", listPast.get(i).getGroup().toString());
                            object1.put("group_id", listPast.get(i).getGroup_id().toString());
                            jsonArray.put(object1);
                            object.put("concurred_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeePast", object.toString());
                        pastJsonSend = object.toString();

                        // A new adapter is built on each pass; only the last one, holding every
                        // row, stays on the ListView.
                        itemListPast = new ItemListPastAdpater(NonFinancialFormActivity.this, dateListpast, dateEmployeeLists, false);
                        itemListPast.setOnClicklinearClickRemove(NonFinancialFormActivity.this);
                        itemListPast.setTextPast(NonFinancialFormActivity.this);
                        ListPast.setAdapter(itemListPast);
                        setListViewHeightBasedOnChildren(ListPast);
                    } else {
                        try {
                            JSONObject object1 = new JSONObject();
                            object1.put("concurred_emp_com_id", "");
                            object1.put("concurred_emp_pos_initial", "");
                            object1.put("group", "");
                            object1.put("group_id", "");
                            jsonArray.put(object1);
                            object.put("concurred_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeePast", object.toString());
                        pastJsonSend = object.toString();


                        dateListpast.add("");
                        datePast = new DataPast("", "", "", "", "", "");
                        dataEmployeePast.add(datePast);


                        itemListPast = new ItemListPastAdpater(NonFinancialFormActivity.this, dateListpast, dateEmployeeLists, false);
                        itemListPast.setOnClicklinearClickRemove(NonFinancialFormActivity.this);
                        itemListPast.setTextPast(NonFinancialFormActivity.this);
                        ListPast.setAdapter(itemListPast);
                        setListViewHeightBasedOnChildren(ListPast);
                    }
                }
            }
            List<BCCEmp> listCC = detail.getCcEmp();
            if (listCC.size() != 0) {
                for (int i = 0; i < listCC.size(); i++) {
                    if (!listCC.get(i).getEmpComId().equals("") && listCC.get(i).getEmpName() != null) {
                        dateListCC.add(listCC.get(i).getEmpName());
                        dateListIdCC.add(listCC.get(i).getEmpComId());
                        dataConCurred = new DataConCurred(listCC.get(i).getEmpComId(), listCC.get(i).getEmpName(), listCC.get(i).getEmpPosInitial(), String.valueOf(i),
                                listCC.get(i).getGroup(), listCC.get(i).getGroup_id());
                        dataEmployeeCC.add(dataConCurred);
                        // Each CC pass starts a new JSON object, so ccJsonSend ends up with the
                        // last CC only. conFirmView rebuilds EmployeeCC from dataEmployeeCC before
                        // sending.
                        JSONObject object = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        try {
                            JSONObject object1 = new JSONObject();
                            object1.put("cc_emp_com_id", listCC.get(i).getEmpComId().toString());
                            object1.put("cc_emp_pos_initial", listCC.get(i).getEmpPosInitial().toString());
                            object1.put("group", String.valueOf(listCC.get(i).getGroup()));
                            object1.put("group_id", String.valueOf(listCC.get(i).getGroup_id()));
                            jsonArray.put(object1);
                            object.put("cc_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeeCC", object.toString());
                        ccJsonSend = object.toString();


                    }
                    itemListCC = new ItemListCCAdpater(NonFinancialFormActivity.this, dateListCC, dateEmployeeListsCC);
                    itemListCC.setOnClicklinearClickCCRemove(NonFinancialFormActivity.this);
                    itemListCC.setTextCC(NonFinancialFormActivity.this);
                    ListCC.setAdapter(itemListCC);
                    setListViewHeightBasedOnChildren(ListCC);
                }
            }
        }

        if (detail.getToEmp() != null) {

            List<ToEmp> listTo = detail.getToEmp();
            // The To recipients are also reversed in place before the rows are built.
            Collections.reverse(listTo);
            if (listTo.size() != 0) {
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < listTo.size(); i++) {
                    if (listTo.get(i).getEmpName() != null) {
                        dateListTo.add(listTo.get(i).getEmpName());
                    }


                    dataTo = new DataTo(listTo.get(i).getEmpComId(), listTo.get(i).getEmpName(), listTo.get(i).getEmpPosInitial(), String.valueOf(i),
                            "", "");
                    dataEmployeeTo.add(dataTo);

                    try {
                        JSONObject object1 = new JSONObject();
                        object1.put("to_emp_com_id", listTo.get(i).getEmpComId());
                        object1.put("to_emp_pos_initial", listTo.get(i).getEmpPosInitial());
                        jsonArray.put(object1);
                        object.put("to_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("TojsonSend", object.toString());
                    tojsonSend = object.toString();


                    // The adapter's last argument is the loop index, so the adapter that stays on
                    // the list receives the final index.
                    itemListToCommitteeAdapter = new ItemListToCommitteeAdapter(NonFinancialFormActivity.this, dateListTo, dataApproveLists, i);
                    itemListToCommitteeAdapter.setOnClicklinearToClickRemove(NonFinancialFormActivity.this);
                    itemListToCommitteeAdapter.setTextTo(NonFinancialFormActivity.this);
                    ListTo.setAdapter(itemListToCommitteeAdapter);
                    setListViewHeightBasedOnChildren(ListTo);
                }

            } else {
                // With no To recipient, one blank row with an empty DataTo and an all-empty to_emp
                // entry is shown, so the user can fill it in.
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                try {
                    JSONObject object1 = new JSONObject();
                    object1.put("to_emp_com_id", "");
                    object1.put("to_emp_pos_initial", "");
                    jsonArray.put(object1);
                    object.put("to_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("TojsonSend", object.toString());
                tojsonSend = object.toString();

                dateListTo.add("");
                dataTo = new DataTo("", "", "", "", "", "");
                dataEmployeeTo.add(dataTo);
                itemListToCommitteeAdapter = new ItemListToCommitteeAdapter(NonFinancialFormActivity.this, dateListTo, dataApproveLists, 0);
                itemListToCommitteeAdapter.setOnClicklinearToClickRemove(NonFinancialFormActivity.this);
                itemListToCommitteeAdapter.setTextTo(NonFinancialFormActivity.this);
                ListTo.setAdapter(itemListToCommitteeAdapter);
                setListViewHeightBasedOnChildren(ListTo);
            }
        }
    }


    /**
     * Dispatches every view registered in setUpView by its id. The add buttons check the row
     * limits before opening their pickers.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlto:
                checkMemoType();
                break;
            case R.id.bnt_add_to:
                // At most ten To rows. A list of 9 still opens the picker, making 10; a list of 10
                // shows the max_10 alert.
                if (dateListTo.size() <= 9) {
                    setBntAddTo();
                } else {
                    showAlertDialog(getString(R.string.max_10), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                break;

            case R.id.autoCompleteTo:
                checkMemoType();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.fabBtn:
                // Marks the exit as going home, then runs the same confirmation as the back
                // button.
                isgoHome = true;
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

            case R.id.linear_confiden:
                setLinearConfiden();
                break;
            case R.id.linear_urgent:
                setLinearUrgent();
                break;
            case R.id.linear_none:
                setLinearNone();
                break;
            case R.id.linear_other:
                setLinearOther(memoTypeId);
                break;
            case R.id.linear_prelist:
                setLinearPrelist(memoTypeId);
                break;
            case R.id.relative_memono:
                showDialogMemono();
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
            case R.id.linear_disapproved:
                setLinearDisApproved();
                break;

            case R.id.bnt_add:
                // Concurred and CC rows are each limited to 50: a size of 49 still adds the 50th.
                // The CC check counts dateListIdCC, which grows in step with dateListCC.
                if (dateListpast.size() <= 49) {
                    setBntAdd();
                } else {
                    showAlertDialog(getString(R.string.max_50), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                break;
            case R.id.bnt_cc_add:
                if (dateListIdCC.size() <= 49) {
                    setBntCCAdd();
                } else {
                    showAlertDialog(getString(R.string.max_50), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                break;
            case R.id.imagesearch:
                checkMemoType();
                break;
            case R.id.linear_confrim:
                // Validates the form and, if it is complete, opens the confirmation screen.
                clickInput();

                break;
            case R.id.btn_view:
                formExample();
                break;
            case R.id.bnt_addfile:
                setBntAddfile();
                break;


        }
    }

    /**
     * Opens the To search only after a memo type has been chosen and itemApprocveList is set.
     * Otherwise a Snackbar shows please_memo or data_not_found.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void checkMemoType() {
        if (!isSelectMemoType) {
            String message = getResources().getString(R.string.please_memo);
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setActionTextColor(Color.RED).show();
        } else {
            if (itemApprocveList != null) {
                showDialog(NonFinancialFormActivity.this, dataApproveLists);
            } else {
                String message = getResources().getString(R.string.data_not_found);
                Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setActionTextColor(Color.RED).show();
            }

        }
    }

    /**
     * Full-screen search over the To candidates. Typing filters the adapter. Tapping a row puts
     * its name into the To field and replaces tojsonSend with that single recipient; both exits
     * reset the filter before closing.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showDialog(Context context, List<DataApproveList> dataApproveLists) {
        Dialog dialog = new Dialog(context, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        ListView listview = dialog.findViewById(R.id.list_search);
        ImageView ImageBack = dialog.findViewById(R.id.btn_back);
        EditText edittext_seach = dialog.findViewById(R.id.edittext_seach);
        TextView txt_appbar = dialog.findViewById(R.id.appbar_title);
        txt_appbar.setText(context.getString(R.string.search_emp) + " " + context.getString(R.string.to2));

        ItemListSearchToAdapter itemListPast = new ItemListSearchToAdapter(context, dataApproveLists);
        listview.setAdapter(itemListPast);

        edittext_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                itemListPast.filter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                To.setText(dataApproveLists.get(position).getEmpName());

                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject object1 = new JSONObject();
                    object1.put("to_emp_com_id", dataApproveLists.get(position).getEmpComId());
                    object1.put("to_emp_pos_initial", dataApproveLists.get(position).getEmpPosInitial());
                    jsonArray.put(object1);
                    object.put("to_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("TojsonSend", object.toString());
                tojsonSend = object.toString();

                itemListPast.filter("");

                dialog.dismiss();
            }


        });


        ImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListPast.filter("");
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Validates in a fixed order and alerts on the first missing item: notice option, subject
     * mode, subject, To recipient, body. Only a complete form reaches conFirmView.
     */
    private void clickInput() {
        // In the multi-To mode, an empty dateListTo prints as "[]", which clears tojsonSend; the
        // To check below then reports please_select_to.
        if (isBuildTypeAis() && String.valueOf(dateListTo).equals("[]")) {
            tojsonSend = "";
        }

        String empPast = dataEmployeePast.toString();

        if (preListStatus == "0") {
            preList = edtDetailprelist.getText().toString();
        } else {
            bundle.putString("Prelist", preList);
        }

        String empTo2 = To.getText().toString();

        if (ToTheRelevsntStatus.equals("")) {
            String message = getResources().getString(R.string.please_enter);
            showAlertDialog(message, 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (preListStatus.equals("")) {
            String message = getResources().getString(R.string.please_enter);
            showAlertDialog(message, 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (preList.equals("")) {
            String message = getResources().getString(R.string.please_select_subject);
            showAlertDialog(message, 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (tojsonSend.equals("")) {
            String message = getResources().getString(R.string.please_select_to);
            showAlertDialog(message, 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (EditDetail.getText().length() == 0) {
            String message = getResources().getString(R.string.please_details);
            showAlertDialog(message, 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        } else {
            conFirmView();

        }
    }

    /**
     * Opens the gallery picker while fewer than five images are attached; with five, the
     * attached_5_limit alert shows. isAddFile stops a second tap from opening another chooser
     * before the result returns.
     */
    private void setBntAddfile() {
        if (images.size() < 5) {
            if (!isAddFile) {
                isAddFile = true;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent, "Select Gallery"), PICK_IMAGE_REQUEST);
            }
        } else {
            showAlertDialog(getString(R.string.attached_5_limit), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

        }
    }

    /**
     * Accepts only a successful picker result that carries a Uri; any other result just re-enables
     * the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            isAddFile = false;
            Uri filePath = data.getData();
            // path_file is the file-system path resolved by FileUtils; name_image is the last
            // segment of the Uri's path.
            String path_file = FileUtils.getPathFromURI(NonFinancialFormActivity.this, data.getData());
            if (path_file == null) {
                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                return;
            }

            String name_image = new File(filePath.getPath()).getName();


            Uri uri_thumb = Uri.parse(path_file);
            // The new entry's id is the list size before adding, so with two attachments it gets
            // "2". Its thumb path is the resolved file path.
            AttachFile attachFile = new AttachFile(String.valueOf(fileList.size()), uri_thumb.getPath(), name_image, "image", filePath.getPath());
            fileList.add(attachFile);

            // Shows the picked Uri itself, not the resolved path.
            addViewFile(data.getData(), fileList);


        } else {
            isAddFile = false;
        }
    }

    /**
     * Adds one thumbnail for imgUri to the strip. It records the Uri in images and imageGallery
     * and loads it with Glide using a 10-pixel corner radius and an error drawable. It then wires
     * viewing and removal and refreshes the counter.
     */
    private void addViewFile(Uri imgUri, List<AttachFile> fileimge) {
        images.add(String.valueOf(imgUri.toString()));
        imageGallery.add(imgUri);
        LayoutInflater mLayoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = mLayoutInflater.inflate(R.layout.view_customviewpager, null);
        ImageView Imgfileviewpager = (ImageView) addView.findViewById(R.id.image_fileviewpager);
        Glide.with(this)
                .load(imgUri)
                .bitmapTransform(new RoundedCornersTransformation(this, 10, 0))
                .error(R.drawable.attachdefaultphoto)
                .into(Imgfileviewpager);

        Imgfileviewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks for the attachment whose thumb path parses to this Uri. Images open in
                // DialogPhotoViewer together with every image in fileList; other file types open
                // in DialogWebView.
                for (int i = 0; i < fileimge.size(); i++) {
                    if (Uri.parse(fileList.get(i).getThumbPath()).equals(imgUri)) {

                        if (fileimge.get(i).getFile_type().equals("image")) {
                            ArrayList<image> img = new ArrayList<>();
                            for (int j = 0; j < fileList.size(); j++) {
                                if (fileList.get(j).getFile_type().equalsIgnoreCase("image")) {
                                    img.add(new image(fileList.get(j).getFile_name(), fileList.get(j).getPath()));

                                }
                            }
                            DialogPhotoViewer addViewPagerImage = new DialogPhotoViewer(NonFinancialFormActivity.this, img, i, fileList);
                            addViewPagerImage.show();
                        } else {
                            DialogWebView dialogWebView = new DialogWebView();
                            dialogWebView.showWebView(fileimge.get(i).getPath(), NonFinancialFormActivity.this, fileimge.get(i).getAttach_info());

                        }
                    }
                }
            }
        });
        Button btnViewpager = (Button) addView.findViewById(R.id.bnt_removefileviewpager);
        // The remove button is visible only when the attachment's employee id equals the logged-in
        // user's id; a null id hides it.
        for (int i = 0; i < fileimge.size(); i++) {
            if (Uri.parse(fileList.get(i).getThumbPath()).equals(imgUri)) {
                if (fileList.get(i).getEmployee_id() != null && fileList.get(i).getEmployee_id().equals(user.getEmpId())) {
                    btnViewpager.setVisibility(View.VISIBLE);
                } else {
                    btnViewpager.setVisibility(View.GONE);
                }
            }
        }
        btnViewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        // After confirmation the Uri is located in imageGallery. If FileUtils
                        // resolves no local path, DELETE_ATTACH_FILE is sent for that entry before
                        // the thumbnail is removed. If a path exists, only the thumbnail and the
                        // two Uri lists change.
                        for (int j = 0; j < imageGallery.size(); j++) {
                            if (imageGallery.get(j).equals(imgUri)) {
                                String path_file = FileUtils.getPathFromURI(NonFinancialFormActivity.this, imageGallery.get(j));
                                if (path_file == null) {

                                    for (AttachFile attachFile : fileimge) {
                                        if (Uri.parse(attachFile.getThumbPath()).equals(imgUri)) {
                                            deleteAttachFile(attachFile.getThumbPath(), attachFile.getId(), attachFile.getFile_name());
                                            break;
                                        }
                                    }
                                    images.remove(imgUri.toString());
                                    imageGallery.remove(imgUri);
                                    ((LinearLayout) addView.getParent()).removeView(addView);
                                    // Counter rule shared by add and remove. A count of 0 hides
                                    // the strip and shows "0"; 5 or more only updates the number;
                                    // 1 to 4 shows the strip and the number. For example, removing
                                    // one of three images shows "2".
                                    if (images.size() == 0) {
                                        horizontalScrollView.setVisibility(View.GONE);
                                        txtFilenumber.setText("0");
                                    } else if (images.size() >= 5) {
                                        txtFilenumber.setText(String.valueOf(images.size()));

                                    } else {
                                        horizontalScrollView.setVisibility(View.VISIBLE);
                                        txtFilenumber.setVisibility(View.VISIBLE);
                                        txtFilenumber.setText(String.valueOf(images.size()));
                                    }
                                } else {
                                    ((LinearLayout) addView.getParent()).removeView(addView);
                                    images.remove(imgUri.toString());
                                    imageGallery.remove(imgUri);
                                    if (images.size() == 0) {
                                        horizontalScrollView.setVisibility(View.GONE);
                                        txtFilenumber.setText("0");
                                    } else if (images.size() >= 5) {
                                        txtFilenumber.setText(String.valueOf(images.size()));

                                    } else {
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
        layoutimage.addView(addView);
        if (images.size() == 0) {
            horizontalScrollView.setVisibility(View.GONE);
            txtFilenumber.setText("0");
        } else if (images.size() >= 5) {
            txtFilenumber.setText(String.valueOf(images.size()));

        } else {
            horizontalScrollView.setVisibility(View.VISIBLE);
            txtFilenumber.setVisibility(View.VISIBLE);
            txtFilenumber.setText(String.valueOf(images.size()));
        }
    }

    /**
     * Asks the server to delete one stored attachment of memoId by id and file name. The reply's
     * message shows as a success alert (type 1) or an error alert (type 0), and the loading dialog
     * then closes.
     */
    private void deleteAttachFile(String path_file, String id, String file_name) {
        dialogLoading.show();
        new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(60 * 10000)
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
                        if (command.getCommand().equals(HttpRequest.DELETE_ATTACH_FILE)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, NonFinancialFormActivity.this.toString(), Configs.USERNAME);
                        }
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Selects the relevant notice row: its icon becomes radioselected and its text
     * colorPrimaryDark, while the other row reverts. Code "2" and the row's label are stored.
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
     * Selects the respectively notice row with code "1", reverting the relevant row.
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
     * Selects FYI Yes (code "2"). It also forces the relevant notice row and disables the
     * respectively row, so Yes cannot be combined with respectively.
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
     * Selects FYI No (code "1"), with the same forced notice row and disabled respectively row as
     * Yes.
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
     * Selects FYI App (code "0") and re-enables the respectively row; the current notice choice is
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
     * Selects the approved stamp row and stores code "1" with its label.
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
     * Selects the disapproved stamp row and stores code "0" with its label.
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
     * Style setters share one pattern: the chosen row is highlighted and the other two revert.
     * Urgent stores "1", Confiden "2" and None "0" in FYIID2, with the row's label in tvFYI2.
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
     * Selects Confiden, code "2".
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
     * Selects None, code "0", which is the default for a new memo.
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
     * Opens a searchable list of memo numbers when any have loaded. A pick sets txtMemono and
     * MemonoName to the key name, Memono to the show format, memoNoId (also stored as "MemonoId")
     * and format to its date string. With an empty list, a Snackbar shows please_memo if no type
     * is chosen and data_not_found otherwise.
     */
    private void showDialogMemono() {
        if (ListMemoNoList.size() != 0) {
            Dialog DialogMemono = new Dialog(this, R.style.DialogPicFullScreen);
            DialogMemono.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogMemono.setContentView(R.layout.dialog_search);
            DialogMemono.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogMemono.setCanceledOnTouchOutside(false);

            ImageView ImageBack = DialogMemono.findViewById(R.id.btn_back);
            EditText ed_seach_memo = DialogMemono.findViewById(R.id.edittext_seach);
            TextView txt_appbar = DialogMemono.findViewById(R.id.appbar_title);
            txt_appbar.setText(getString(R.string.search_emp) + " " + getString(R.string.no));

            ListView listView = DialogMemono.findViewById(R.id.list_search);
            ItemMemoNo countryAdapter = new ItemMemoNo(this, ListMemoNoList);
            listView.setAdapter(countryAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    txtMemono.setText(ListMemoNoList.get(position).getMnoKeyName());
                    MemonoName = ListMemoNoList.get(position).getMnoKeyName();
                    Memono = ListMemoNoList.get(position).getShowFormat();
                    memoNoId = ListMemoNoList.get(position).getMnoIdPk();
                    bundle.putString("MemonoId", memoNoId);


                    format = ListMemoNoList.get(position).getmnoShowDate().toString();
                    countryAdapter.filter("");
                    DialogMemono.dismiss();
                }
            });
            ImageBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countryAdapter.filter("");
                    DialogMemono.dismiss();
                }
            });

            ed_seach_memo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = s.toString();
                    countryAdapter.filter(text);

                }

                @Override
                public void afterTextChanged(Editable s) {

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
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).setActionTextColor(Color.RED).show();
        }
    }

    /**
     * Switches the subject to prelist mode: search icon shown, free-text box hidden, code "1",
     * subject and To text cleared. The approvers are then cleared and re-requested with prelist id
     * "001" for the given type, and the employee candidates for the current preListId.
     */
    private void setLinearPrelist(String id) {
        edtDetailprelist.setVisibility(View.GONE);
        ImagePrelistSearch.setVisibility(View.VISIBLE);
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

        dataApproveLists.clear();
        getApproveList("001", id);
        getEmployeeList(preListId);
    }

    /**
     * Switches to free-text subject mode with code "0" and preListId "0" and clears the prelist
     * text and the To field. It reloads approvers and employee candidates for prelist "0";
     * clickInput reads the typed subject later.
     */
    private void setLinearOther(String id) {
        edtDetailprelist.setVisibility(View.VISIBLE);
        ImagePrelistSearch.setVisibility(View.GONE);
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

        getApproveList("0", id);
        getEmployeeList("0");
        bundle.putString("preListId", "0");
    }

    /**
     * Lists the prelist subjects of the current type. A pick stores the full name in preList and a
     * 40-character cut in txtDetailPrelist, sets preListId and clears the To choice. It then
     * reloads approvers and employees for that prelist; when those candidate lists were already
     * filled, the reloads also drop the chosen To, concurred and CC rows.
     */
    private void showDialogprelist() {
        if (ListPrelists.size() != 0) {

            Dialog Dialogprelist = new Dialog(this);
            Dialogprelist.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Dialogprelist.setContentView(R.layout.dialog_prelist);
            Dialogprelist.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Dialogprelist.setCancelable(true);
            Button BntBlack = Dialogprelist.findViewById(R.id.bnt_dialogprelist_black);
            BntBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialogprelist.dismiss();
                }
            });
            ListView listView = Dialogprelist.findViewById(R.id.list_dialogprelist);
            ItemPrelist countryAdapter = new ItemPrelist(this, ListPrelists);
            listView.setAdapter(countryAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    txtDetailPrelist.setText(String.format("%.40s%.3s", ListPrelists.get(position).getPreListName().toString(), ""));
                    preList = ListPrelists.get(position).getPreListName().toString();
                    preListId = ListPrelists.get(position).getPreListId().toString();
                    checkPrelist = true;
                    To.setText("");
                    tojsonSend = "";


                    getApproveList(preListId, ListPrelists.get(position).getMemoTypeId());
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
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).setActionTextColor(Color.RED).show();
        }
    }


    /**
     * Searchable list of form formats. A pick sets the format text, memoFormatId and
     * memoShowComName and stores show_company and company_logo. Both exits record the search text
     * in text and reset the filter.
     */
    private void showDialogFormat() {

        //CustomDialog
        Dialog dialog = new Dialog(NonFinancialFormActivity.this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        ListView listview = dialog.findViewById(R.id.list_search);
        ImageView ImageBack = dialog.findViewById(R.id.btn_back);
        EditText edittext_seach = dialog.findViewById(R.id.edittext_seach);
        TextView txt_appbar = dialog.findViewById(R.id.appbar_title);
        txt_appbar.setText(getString(R.string.search_emp) + " " + getString(R.string.form_format));

        ItemMemoFormlist itemListPast = new ItemMemoFormlist(NonFinancialFormActivity.this, listMemoForm);
        listview.setAdapter(itemListPast);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                textFormat.setText(listMemoForm.get(position).getMemoFormName());
                memoFormatId = listMemoForm.get(position).getMemoIdPk();
                memoShowComName = listMemoForm.get(position).getShow_company_name();
                bundle.putString("show_company", listMemoForm.get(position).getShow_company());
                bundle.putString("company_logo", listMemoForm.get(position).getCompany_logo());
                text = edittext_seach.getText().toString();

                itemListPast.filter("");

                dialog.dismiss();
            }


        });


        ImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                text = edittext_seach.getText().toString();
                itemListPast.filter("");
            }
        });

        edittext_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                itemListPast.filter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }


    /**
     * Clears the subject text and the To field before the dialog even opens. Picking a different
     * type resets the To choice and stores the new type and typeJsonSend. It then reloads memo
     * numbers and prelists for that type with isMemoNoFromType set, so a missing number raises no
     * alert. Picking the current type only closes the dialog.
     */
    private void showDialogType() {
        txtDetailPrelist.setText("");
        To.setText("");


        Dialog DialogType = new Dialog(this, R.style.DialogPicFullScreen);
        DialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogType.setContentView(R.layout.dialog_search);
        DialogType.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogType.setCanceledOnTouchOutside(false);

        DialogType.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DialogType.setCancelable(true);

        ImageView ImageBack = DialogType.findViewById(R.id.btn_back);
        TextView txt_appbar = DialogType.findViewById(R.id.appbar_title);
        txt_appbar.setText(getString(R.string.search_emp) + " " + getString(R.string.type));

        ListView listSearch = DialogType.findViewById(R.id.list_search);
        ItemMemoTypelist countryAdapter = new ItemMemoTypelist(this, ListMemoTypeList);
        listSearch.setAdapter(countryAdapter);
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ListMemoTypeList.get(position).getMemoTypeId().equalsIgnoreCase(memoTypeId)) {
                    To.setText("");
                    tojsonSend = "";

                    memoTypeId = ListMemoTypeList.get(position).getMemoTypeId();
                    isSelectMemoType = true;
                    txtType.setText(ListMemoTypeList.get(position).getMemoTypeName());
                    Type = ListMemoTypeList.get(position).getMemoTypeName();

                    JSONObject object = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    try {

                        JSONObject object1 = new JSONObject();
                        object1.put("memo_type_id", ListMemoTypeList.get(position).getMemoTypeId());
                        object1.put("memo_type_name", ListMemoTypeList.get(position).getMemoTypeName());
                        jsonArray.put(object1);
                        object.put("memo_type", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("TypejsonSend", object.toString());
                    typeJsonSend = object.toString();


                    DialogType.dismiss();

                    // Both branches request memo numbers and prelists. They differ only in which
                    // lists are cleared first and whether Memono, preList and the prelist text are
                    // reset.
                    if (ListMemoNoList.size() != 0) {
                        ListMemoNoList.clear();
                        isMemoNoFromType = true;
                        txtMemono.setText("");
                        getMemoNoList(ListMemoTypeList.get(position).getMemoTypeId(), "");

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
                        Memono = "";

                        getMemoNoList(ListMemoTypeList.get(position).getMemoTypeId(), "");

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

                    countryAdapter.filter("");
                } else {
                    DialogType.dismiss();
                }
            }
        });
        EditText edittext_seach = DialogType.findViewById(R.id.edittext_seach);
        edittext_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                countryAdapter.filter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryAdapter.filter("");
                DialogType.dismiss();
            }
        });
        DialogType.show();
    }


    /**
     * Searchable picker over the To candidates. A row with a name is added unless it is already a
     * To row (skipped silently) or already a concurred row (Snackbar). With no To rows yet, only
     * the concurred check runs.
     */
    private void setBntAddTo() {
        //CustomDialog
        Dialog dialog = new Dialog(NonFinancialFormActivity.this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        TextView txt_appbar = dialog.findViewById(R.id.appbar_title);
        txt_appbar.setText(getString(R.string.search_emp) + " " + getString(R.string.to2));

        ListView listview = dialog.findViewById(R.id.list_search);
        ImageView ImageBack = dialog.findViewById(R.id.btn_back);
        EditText edittext_seach = dialog.findViewById(R.id.edittext_seach);


        ItemListSearchToAdapter itemListPastS = new ItemListSearchToAdapter(NonFinancialFormActivity.this, dataApproveLists);
        listview.setAdapter(itemListPastS);

        edittext_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                itemListPastS.filter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (dataApproveLists.get(position).getEmpName() != null) {
                    if (dateListTo.size() == 0) {
                        if (!checkListIsDuplicate(dataApproveLists.get(position).getEmpName(), dateListpast, true)) {
                            setItemBtnAddTo(position);
                        }

                    } else {
                        if (!checkListIsDuplicate(dataApproveLists.get(position).getEmpName(), dateListTo, false)) {
                            if (!checkListIsDuplicate(dataApproveLists.get(position).getEmpName(), dateListpast, true)) {
                                setItemBtnAddTo(position);
                            }
                        }
                    }
                }

                text = edittext_seach.getText().toString();
                itemListPastS.filter("");
                dialog.dismiss();
            }


        });


        ImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = edittext_seach.getText().toString();
                itemListPastS.filter("");
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Case-insensitive search for a name in a list. It returns true at the first match, showing
     * the duplicate Snackbar if asked, and false when nothing matches. An empty list returns false
     * without a Snackbar. Example: "Ann" against ["ann"] returns true.
     */
    private boolean checkListIsDuplicate(String tvNameList, ArrayList<String> dateList, Boolean showDialog) {
        boolean userIslist = false;
        for (int j = 0; j < dateList.size(); j++) {
            if (tvNameList.equalsIgnoreCase(dateList.get(j))) {
                if (showDialog) {
                    showEmpNameDuplicate();
                }
                userIslist = true;
                break;
            } else {
                if (j == dateList.size() - 1) {
                    userIslist = false;
                    break;
                }
            }
        }
        return userIslist;
    }

    /**
     * Shared Snackbar with the please_select message, used for every rejected duplicate.
     */
    private void showEmpNameDuplicate() {
        String message = getResources().getString(R.string.please_select);
        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setActionTextColor(Color.RED).show();
    }

    /**
     * Appends a To row, adding the name and its DataTo together; the DataTo's order field is the
     * row's position in the candidate list. tojsonSend holds only this newest recipient until
     * conFirmView rebuilds it from dataEmployeeTo.
     */
    private void setItemBtnAddTo(int position) {

        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        dateListTo.add(dataApproveLists.get(position).getEmpName());
        dataTo = new DataTo(dataApproveLists.get(position).getEmpComId(),
                dataApproveLists.get(position).getEmpName(), dataApproveLists.get(position).getEmpPosInitial(), String.valueOf(position),
                "", "");
        dataEmployeeTo.add(dataTo);

        try {

            JSONObject object1 = new JSONObject();
            object1.put("to_emp_com_id", dataApproveLists.get(position).getEmpComId());
            object1.put("to_emp_pos_initial", dataApproveLists.get(position).getEmpPosInitial());
            jsonArray.put(object1);
            object.put("to_emp", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("TojsonSend", object.toString());
        tojsonSend = object.toString();


        // A fresh adapter over the grown lists replaces the old one, and the ListView is resized
        // to show every row.
        itemListToCommitteeAdapter = new ItemListToCommitteeAdapter(NonFinancialFormActivity.this, dateListTo, dataApproveLists, position);
        itemListToCommitteeAdapter.setOnClicklinearToClickRemove(NonFinancialFormActivity.this);
        itemListToCommitteeAdapter.setTextTo(NonFinancialFormActivity.this);
        ListTo.setAdapter(itemListToCommitteeAdapter);
        setListViewHeightBasedOnChildren(ListTo);
    }

    /**
     * Removes a To row from both parallel lists at the same index, then rebuilds and resizes the
     * list.
     */
    @Override
    public void OnClicklinearToClickRemove(int position) {
        dateListTo.remove(position);
        dataEmployeeTo.remove(position);

        itemListToCommitteeAdapter = new ItemListToCommitteeAdapter(NonFinancialFormActivity.this, dateListTo, dataApproveLists, 0);
        itemListToCommitteeAdapter.setOnClicklinearToClickRemove(NonFinancialFormActivity.this);
        itemListToCommitteeAdapter.setTextTo(NonFinancialFormActivity.this);
        ListTo.setAdapter(itemListToCommitteeAdapter);
        setListViewHeightBasedOnChildren(ListTo);
    }

    /**
     * Called by the To row adapter when a row's text is set to a candidate. A name equal to a
     * concurred name is cleared with the duplicate Snackbar,
     * and "none" empties the row and tojsonSend. A name already among the To rows empties the row.
     * Otherwise the row takes the name and a DataTo whose order is i, or 1 when i is 0.
     */
    @Override
    public void GetText(int position, String posInitialTo, String empName, String empComIdTo, int i,
                        AutoCompleteTextView txt) {
        String toText = To.getText().toString();
        String currentUserName = user.getEmpName();
            if (!dateListpast.contains(empName)) {
                if (!empName.equals("none")) {
                    ArrayList<String> pass = new ArrayList<>();
                    pass.add(empName);

                    if (dateListTo.contains(empName)) {
                        txt.setText("");
                        dateListTo.set(position, "");
                        dataTo = new DataTo("", "", "", "", "", "");
                        dataEmployeeTo.set(position, dataTo);
                        showEmpNameDuplicate();
                    } else {
                        txt.setText(empName);
                        dateListTo.set(position, empName);

                        JSONObject object = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        try {
                            JSONObject object1 = new JSONObject();
                            object1.put("to_emp_com_id", empComIdTo);
                            object1.put("to_emp_pos_initial", posInitialTo);
                            jsonArray.put(object1);
                            object.put("to_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Order values start at 1: an i of 0 becomes "1", and any other i is kept.
                        if (i == 0) {
                            dataTo = new DataTo(empComIdTo, empName, posInitialTo, String.valueOf(i + 1),
                                    "", "");
                        } else {
                            dataTo = new DataTo(empComIdTo, empName, posInitialTo, String.valueOf(i),
                                    "", "");
                        }
                        dataEmployeeTo.set(position, dataTo);

                        tojsonSend = object.toString();
                        bundle.putStringArrayList("To", dateListTo);
                    }
                } else {
                    txt.setText("");
                    dateListTo.set(position, "");
                    dataTo = new DataTo("", "", String.valueOf(i), "", "", "");
                    tojsonSend = "";
                    dataEmployeeTo.set(position, dataTo);
                }
            } else {
                txt.setText("");
                showEmpNameDuplicate();
            }
    }

    /**
     * Searchable picker over the concurred candidates. Group "0" rows use the employee name and
     * group "1" rows the group name. The result is added unless it is already a concurred row
     * (silent) or a To row (Snackbar).
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)

    private void setBntAdd() {
        Dialog dialog = new Dialog(NonFinancialFormActivity.this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        TextView txt_appbar = dialog.findViewById(R.id.appbar_title);
        txt_appbar.setText(getString(R.string.search_emp) + " " + getString(R.string.concurred2));

        ListView listview = dialog.findViewById(R.id.list_search);
        ImageView ImageBack = dialog.findViewById(R.id.btn_back);
        EditText edittext_seach = dialog.findViewById(R.id.edittext_seach);


        ItemListSearchAdapter itemListPastS = new ItemListSearchAdapter(NonFinancialFormActivity.this, dateEmployeeLists);
        listview.setAdapter(itemListPastS);

        edittext_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                itemListPastS.filter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String empNameValue = "";
                if (dateEmployeeLists.get(position).getGroup().equals("0")) {
                    empNameValue = dateEmployeeLists.get(position).getEmpName();
                } else if (dateEmployeeLists.get(position).getGroup().equals("1")) {
                    empNameValue = dateEmployeeLists.get(position).getGroupName();
                }
                if (empNameValue != null) {
                    if (dateListpast.size() == 0) {
                        if (!checkListIsDuplicate(empNameValue, dateListTo, true)) {
                            setItemBtnAddPass(position);
                        }
                    } else {
                        if (!checkListIsDuplicate(empNameValue, dateListpast, false)) {
                            if (!checkListIsDuplicate(empNameValue, dateListTo, true)) {
                                setItemBtnAddPass(position);
                            }
                        }
                    }
                }
                text = edittext_seach.getText().toString();
                itemListPastS.filter("");
                dialog.dismiss();
            }
        });


        ImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = edittext_seach.getText().toString();

                itemListPastS.filter("");
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Appends a concurred row: the display name, chosen by the group flag, plus a DataPast with
     * the candidate's ids, group fields and list position. EmployeePast and pastJsonSend hold only
     * this newest row until conFirmView rebuilds them.
     */
    private void setItemBtnAddPass(int position) {
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        if (dateEmployeeLists.get(position).getGroup().equals("0")) {
            dateListpast.add(dateEmployeeLists.get(position).getEmpName());
        } else if (dateEmployeeLists.get(position).getGroup().equals("1")) {
            dateListpast.add(dateEmployeeLists.get(position).getGroupName());
        }
        datePast = new DataPast(dateEmployeeLists.get(position).getEmpComId(), dateEmployeeLists.get(position).getEmpName(),
                dateEmployeeLists.get(position).getEmpPosInitial(), String.valueOf(position),
                dateEmployeeLists.get(position).getGroup(), dateEmployeeLists.get(position).getGroup_id());
        dataEmployeePast.add(datePast);
        try {
            JSONObject object1 = new JSONObject();
            object1.put("concurred_emp_com_id", dateEmployeeLists.get(position).getEmpComId().toString());
            object1.put("concurred_emp_pos_initial", dateEmployeeLists.get(position).getEmpPosInitial().toString());
            object1.put("group", dateEmployeeLists.get(position).getGroup().toString());
            object1.put("group_id", dateEmployeeLists.get(position).getGroup_id().toString());
            jsonArray.put(object1);
            object.put("concurred_emp", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("EmployeePast", object.toString());
        pastJsonSend = object.toString();


        itemListPast = new ItemListPastAdpater(NonFinancialFormActivity.this, dateListpast, dateEmployeeLists, false);
        itemListPast.setOnClicklinearClickRemove(NonFinancialFormActivity.this);
        itemListPast.setTextPast(NonFinancialFormActivity.this);
        ListPast.setAdapter(itemListPast);
        setListViewHeightBasedOnChildren(ListPast);
    }

    /**
     * Removes a concurred row from both parallel lists at one index, then rebuilds and resizes the
     * list.
     */
    @Override
    public void OnClicklinearClickRemove(int position) {
        dateListpast.remove(position);
        dataEmployeePast.remove(position);

        itemListPast = new ItemListPastAdpater(NonFinancialFormActivity.this, dateListpast, dateEmployeeLists, false);
        itemListPast.setOnClicklinearClickRemove(NonFinancialFormActivity.this);
        itemListPast.setTextPast(NonFinancialFormActivity.this);
        ListPast.setAdapter(itemListPast);
        setListViewHeightBasedOnChildren(ListPast);
    }


    /**
     * Searchable picker over the CC candidates. A row with a name is added unless its company id
     * is already among the CC ids (silent) or its name is among the To or concurred rows
     * (Snackbar). With no CC rows yet, only the name checks run.
     */
    private void setBntCCAdd() {
        Dialog dialog = new Dialog(NonFinancialFormActivity.this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        TextView txt_appbar = dialog.findViewById(R.id.appbar_title);
        txt_appbar.setText(getString(R.string.search_emp) + " " + getString(R.string.cc2));

        ListView listview = dialog.findViewById(R.id.list_search);
        ImageView ImageBack = dialog.findViewById(R.id.btn_back);
        EditText edittext_seach = dialog.findViewById(R.id.edittext_seach);


        ItemListSearchAdapter itemListPastS = new ItemListSearchAdapter(NonFinancialFormActivity.this, dateEmployeeListsCC);
        listview.setAdapter(itemListPastS);

        edittext_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                itemListPastS.filter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dateEmployeeListsCC.get(position).getEmpName() != null) {
                    if (dateListIdCC.size() == 0) {
                        if (!checkListIsDuplicate(dateEmployeeListsCC.get(position).getEmpName(), dateListTo, true)) {
                            if (!checkListIsDuplicate(dateEmployeeListsCC.get(position).getEmpName(), dateListpast, true)) {
                                setItemBtnCCAdd(position);
                            }
                        }

                    } else {
                        if (!checkListIsDuplicate(dateEmployeeListsCC.get(position).getEmpComId(), dateListIdCC, false)) {
                            if (!checkListIsDuplicate(dateEmployeeListsCC.get(position).getEmpName(), dateListTo, true)) {
                                if (!checkListIsDuplicate(dateEmployeeListsCC.get(position).getEmpName(), dateListpast, true)) {
                                    setItemBtnCCAdd(position);
                                }
                            }
                        }
                    }
                }

                text = edittext_seach.getText().toString();
                itemListPastS.filter("");
                dialog.dismiss();
            }
        });

        ImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = edittext_seach.getText().toString();

                itemListPastS.filter("");
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Appends a CC row to the three parallel lists (name, company id, DataConCurred) together, so
     * a later removal by index stays aligned. EmployeeCC holds only this newest row until
     * conFirmView rebuilds it.
     */
    private void setItemBtnCCAdd(int position) {
        dateListCC.add(dateEmployeeListsCC.get(position).getEmpName());
        dateListIdCC.add(dateEmployeeListsCC.get(position).getEmpComId());
        dataConCurred = new DataConCurred(dateEmployeeListsCC.get(position).getEmpComId(), dateEmployeeListsCC.get(position).getEmpName(),
                dateEmployeeListsCC.get(position).getEmpPosInitial(), String.valueOf(position),
                dateEmployeeListsCC.get(position).getGroup(), dateEmployeeListsCC.get(position).getGroup_id());
        dataEmployeeCC.add(dataConCurred);
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject object1 = new JSONObject();
            object1.put("cc_emp_com_id", dateEmployeeListsCC.get(position).getEmpComId().toString());
            object1.put("cc_emp_pos_initial", dateEmployeeListsCC.get(position).getEmpPosInitial().toString());
            object1.put("group", String.valueOf(dateEmployeeListsCC.get(position).getGroup()));
            object1.put("group_id", String.valueOf(dateEmployeeListsCC.get(position).getGroup_id()));
            jsonArray.put(object1);
            object.put("cc_emp", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("EmployeeCC", object.toString());
        ccJsonSend = object.toString();

        itemListCC = new ItemListCCAdpater(NonFinancialFormActivity.this, dateListCC, dateEmployeeListsCC);
        itemListCC.setOnClicklinearClickCCRemove(NonFinancialFormActivity.this);
        itemListCC.setTextCC(NonFinancialFormActivity.this);
        ListCC.setAdapter(itemListCC);
        setListViewHeightBasedOnChildren(ListCC);
    }

    /**
     * Removes a CC row from all three parallel lists at the same index, then rebuilds and resizes
     * the list.
     */
    @Override
    public void OnClicklinearClickCCRemove(int position) {
        dateListCC.remove(position);
        dateListIdCC.remove(position);
        dataEmployeeCC.remove(position);

        itemListCC = new ItemListCCAdpater(NonFinancialFormActivity.this, dateListCC, dateEmployeeListsCC);
        itemListCC.setOnClicklinearClickCCRemove(NonFinancialFormActivity.this);
        itemListCC.setTextCC(NonFinancialFormActivity.this);
        ListCC.setAdapter(itemListCC);
        setListViewHeightBasedOnChildren(ListCC);
    }


    /**
     * Adds an empty BCC row with an empty DataConCurred, to be filled through GetTextBCC, then
     * rebuilds the BCC list.
     */
    private void setBntBCCAdd() {

        dateListBCC.add("");
        DataConCurred dataConCurred = new DataConCurred("", "",
                "", "", "", "");
        dataEmployeeBCC.add(dataConCurred);
        itemListBCC = new ItemListBCCAdpater(NonFinancialFormActivity.this, dateListBCC, dateEmployeeListsBCC);
        itemListBCC.setOnClicklinearClickBCCRemove(NonFinancialFormActivity.this);
        itemListBCC.setTextBCC(NonFinancialFormActivity.this);
        ListBCC.setAdapter(itemListBCC);
        setListViewHeightBasedOnChildren(ListBCC);
    }

    /**
     * Removes a BCC row from both parallel lists at one index, then rebuilds and resizes the list.
     */
    @Override
    public void OnClicklinearClickBCCRemove(int position) {
        dateListBCC.remove(position);
        dataEmployeeBCC.remove(position);

        itemListBCC = new ItemListBCCAdpater(NonFinancialFormActivity.this, dateListBCC, dateEmployeeListsBCC);
        itemListBCC.setOnClicklinearClickBCCRemove(NonFinancialFormActivity.this);
        itemListBCC.setTextBCC(NonFinancialFormActivity.this);
        ListBCC.setAdapter(itemListBCC);
        setListViewHeightBasedOnChildren(ListBCC);
    }

    /**
     * Called by the BCC row adapter. "none" empties the row and keeps only the order i. A name
     * already in another BCC row empties this row with the duplicate Snackbar. Otherwise the row
     * takes the name and a DataConCurred with order i, or 1 when i is 0, and both lists are copied
     * into the bundle.
     */
    @Override
    public void GetTextBCC(int position, String posInitial, String empName, int i, AutoCompleteTextView txt
            , String empComId, String group, String group_id) {

        this.posInitialBcc = posInitial;
        this.empComIdBcc = empComId;
        GroupBcc = group;
        GroupIdBcc = group_id;
        String toText = To.getText().toString();
        if (!empName.equals("none")) {

            if (dateListBCC.contains(empName)) {
                txt.setText("");
                dataConCurred = new DataConCurred
                        ("", "", "", "", "", "");
                dataEmployeeBCC.set(position, dataConCurred);
                dateListBCC.set(position, "");
                showEmpNameDuplicate();
            } else {
                dateListBCC.set(position, empName);

                if (i == 0) {
                    dataConCurred = new DataConCurred
                            (empComId, empName, posInitial, String.valueOf(i + 1),
                                    group, group_id);
                } else {
                    dataConCurred = new DataConCurred
                            (empComId, empName, posInitial, String.valueOf(i),
                                    group, group_id);
                }
                dataEmployeeBCC.set(position, dataConCurred);


                txt.setText(empName);
                bundle.putStringArrayList("dateBCC", dateListBCC);
                bundle.putParcelableArrayList("dataEmployeeBCC", dataEmployeeBCC);
            }
        } else {
            txt.setText("");
            dateListBCC.set(position, "");
            dataConCurred = new DataConCurred
                    ("", "", "",
                            String.valueOf(i), "", "");
            dataEmployeeBCC.set(position, dataConCurred);
        }
    }

    /**
     * Called by the concurred row adapter; the checks run once per To name, or once when there is
     * no To row. A name containing that
     * To name, or equal to the To field text, empties the row with the duplicate Snackbar, and "none"
     * empties the row. A name in another concurred row empties this row, and the logged-in user's
     * own name is refused with please_select_name. Otherwise the row takes the name and a DataPast
     * with order i, or 1 when i is 0.
     */
    @Override
    public void GetTextPast(int position, String posInitial, String empName, int i, AutoCompleteTextView txt
            , String empComId, String group, String group_id) {

        this.posInitialPast = posInitial;
        this.empComIdPast = empComId;
        GroupPast = group;
        GroupIdPast = group_id;
        String toText = To.getText().toString();
        String currentUserName = user.getEmpName();
        Log.e("testtestt", String.valueOf(dateListTo));
        for (String toName : dateListTo.isEmpty() ? Collections.singletonList((String) null) : dateListTo) {
            if (toName == null || !empName.contains(toName)) {
                if (!empName.equals("none")) {
                    if (!empName.equals(toText)) {
                        ArrayList<String> pass = new ArrayList<>();
                        pass.add(empName);

                        if (dateListpast.contains(empName)) {
                            // A name already at this same row is kept, so re-selecting the current
                            // value does not count as a duplicate.
                            if (dateListpast.get(position).equals(empName)) {
                                txt.setText(empName);
                            } else {
                                txt.setText("");
                                dateListpast.set(position, "");
                                datePast = new DataPast("", "", "", "", "", "");
                                dataEmployeePast.set(position, datePast);
                                showEmpNameDuplicate();
                            }
                        } else if (empName.equals(currentUserName)) {
                            txt.setText("");
                            datePast = new DataPast("", "", "", "", "", "");
                            dataEmployeePast.set(position, datePast);
                            dateListpast.set(position, "");
                            String message = getResources().getString(R.string.please_select_name);
                            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setActionTextColor(Color.RED).show();
                        } else {
                            dateListpast.set(position, empName);

                            if (i == 0) {
                                datePast = new DataPast(empComId, empName, posInitial, String.valueOf(i + 1),
                                        group, group_id);
                            } else {
                                datePast = new DataPast(empComId, empName, posInitial, String.valueOf(i),
                                        group, group_id);
                            }
                            dataEmployeePast.set(position, datePast);

                            txt.setText(empName);
                            bundle.putStringArrayList("datepast", dateListpast);
                            bundle.putParcelableArrayList("dataEmployeePast", dataEmployeePast);
                        }
                    } else {
                        txt.setText("");
                        dateListpast.set(position, "");
                        datePast = new DataPast("", "", "", "", "", "");
                        dataEmployeePast.set(position, datePast);
                        showEmpNameDuplicate();
                    }
                } else {
                    txt.setText("");
                    dateListpast.set(position, "");
                    datePast = new DataPast("", "", "", String.valueOf(i), "", "");
                    dataEmployeePast.set(position, datePast);
                }
            } else {
                Log.e("testtestt2", toName);
                txt.setText("");
                dateListpast.set(position, "");
                datePast = new DataPast("", "", "", "", "", "");
                dataEmployeePast.set(position, datePast);
                showEmpNameDuplicate();
            }
        }
    }

    /**
     * Called by the CC row adapter. "none" empties the row and keeps only the order i. A name
     * already in another CC row empties this row with the duplicate Snackbar. Otherwise the row
     * takes the name and a DataConCurred with order i, or 1 when i is 0, and both lists are copied
     * into the bundle.
     */
    @Override
    public void GetTextCC(int position, String posInitial, String empName, int i, AutoCompleteTextView txt
            , String empComId, String group, String group_id) {

        this.posInitialCc = posInitial;
        this.empComIdCc = empComId;
        GroupCc = group;
        GroupIdCc = group_id;
        if (!empName.equals("none")) {

            if (dateListCC.contains(empName)) {
                txt.setText("");
                dataConCurred = new DataConCurred
                        ("", "", "", "", "", "");
                dataEmployeeCC.set(position, dataConCurred);
                dateListCC.set(position, "");
                showEmpNameDuplicate();
            } else {
                dateListCC.set(position, empName);

                if (i == 0) {
                    dataConCurred = new DataConCurred
                            (empComId, empName, posInitial, String.valueOf(i + 1),
                                    group, group_id);
                } else {
                    dataConCurred = new DataConCurred
                            (empComId, empName, posInitial, String.valueOf(i),
                                    group, group_id);
                }
                dataEmployeeCC.set(position, dataConCurred);


                txt.setText(empName);
                bundle.putStringArrayList("dateCC", dateListCC);
                bundle.putParcelableArrayList("dataEmployeeCC", dataEmployeeCC);
            }
        } else {
            txt.setText("");
            dateListCC.set(position, "");
            dataConCurred = new DataConCurred
                    ("", "", "",
                            String.valueOf(i), "", "");
            dataEmployeeCC.set(position, dataConCurred);
        }
    }

    /**
     * Assembles everything the confirmation screen needs. The concurred, CC and (multi-To) To JSON are
     * rebuilt from their Data lists, so removals and in-row edits are included, and blank rows
     * keep their place as entries of empty strings. For example, concurred rows [A, blank] give
     * {"concurred_emp":[{A's fields},{"concurred_emp_com_id":"",...}]}. Scalars, name lists,
     * attachment Uris and the sender's name, department and position follow, then
     * ConFirmSendActivity opens with the bundle.
     */
    private void conFirmView() {
        if (dataEmployeePast != null) {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // With no rows the array is never put, so EmployeePast becomes "{}".
            for (int i = 0; i < dataEmployeePast.size(); i++) {
                if (!dataEmployeePast.get(i).getEmpComId().equals("")) {
                    try {
                        JSONObject object1 = new JSONObject();
                        object1.put("concurred_emp_com_id", dataEmployeePast.get(i).getEmpComId().toString());
                        object1.put("concurred_emp_pos_initial", dataEmployeePast.get(i).getEmpPosInitial().toString());
                        object1.put("group", dataEmployeePast.get(i).getGroup().toString());
                        object1.put("group_id", dataEmployeePast.get(i).getGroup_id().toString());
                        jsonArray.put(object1);
                        object.put("concurred_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject object1 = new JSONObject();
                        object1.put("concurred_emp_com_id", "");
                        object1.put("concurred_emp_pos_initial", "");
                        object1.put("group", "");
                        object1.put("group_id", "");
                        jsonArray.put(object1);
                        object.put("concurred_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
            bundle.putString("EmployeePast", object.toString());

        } else {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject object1 = new JSONObject();
                object1.put("concurred_emp_com_id", "");
                object1.put("concurred_emp_pos_initial", "");
                object1.put("group", "");
                object1.put("group_id", "");
                jsonArray.put(object1);
                object.put("concurred_emp", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bundle.putString("EmployeePast", object.toString());
        }

        if (dataEmployeeCC != null) {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataEmployeeCC.size(); i++) {
                if (!dataEmployeeCC.get(i).getEmpComId().equals("")) {
                    try {
                        JSONObject object1 = new JSONObject();
                        object1.put("cc_emp_com_id", dataEmployeeCC.get(i).getEmpComId().toString());
                        object1.put("cc_emp_pos_initial", dataEmployeeCC.get(i).getEmpPosInitial().toString());
                        object1.put("group", String.valueOf(dataEmployeeCC.get(i).getGroup()));
                        object1.put("group_id", String.valueOf(dataEmployeeCC.get(i).getGroup_id()));
                        jsonArray.put(object1);
                        object.put("cc_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject object1 = new JSONObject();
                        object1.put("cc_emp_com_id", "");
                        object1.put("cc_emp_pos_initial", "");
                        object1.put("group", "");
                        object1.put("group_id", "");
                        jsonArray.put(object1);
                        object.put("cc_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
            bundle.putString("EmployeeCC", object.toString());
        } else {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject object1 = new JSONObject();
                object1.put("cc_emp_com_id", "");
                object1.put("cc_emp_pos_initial", "");
                object1.put("group", "");
                object1.put("group_id", "");
                jsonArray.put(object1);
                object.put("cc_emp", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bundle.putString("EmployeeCC", object.toString());
        }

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
        bundle.putString("Position", user.getEmpPosInitial());
        bundle.putStringArrayList("uriArrayList", images);

        // When isBuildTypeAis() is true, To is sent as the list of To names; otherwise it is the
        // single To field's text.
        if (isBuildTypeAis()) {
            bundle.putStringArrayList("To", dateListTo);
        } else {
            bundle.putString("To", To.getText().toString());
        }
        bundle.putString("TojsonSend", tojsonSend);


        // The body is sent as plain text from EditDetail under "CashDetail".
        bundle.putString("CashDetail", EditDetail.getText().toString());
        bundle.putString("FYIID", FYIID);
        bundle.putString("tvFYI", tvFYI);
        bundle.putString("FYIID2", FYIID2);
        bundle.putString("tvFYI2", tvFYI2);
        bundle.putString("ToApproved", ToApproved);
        bundle.putString("ToApprovedStatus", ToApprovedStatus);
        bundle.putString("show_company_name", memoShowComName);
        // In the multi-To mode tojsonSend is replaced by the JSON of every To Data object, so an
        // empty dataEmployeeTo yields "{}". The single To field keeps its picked recipient.
        if (!isBuildTypeAis()) {
            bundle.putString("TojsonSend", tojsonSend);
        } else if (dataEmployeeTo != null) {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataEmployeeTo.size(); i++) {
                try {
                    JSONObject object1 = new JSONObject();
                    object1.put("to_emp_com_id", dataEmployeeTo.get(i).getEmpComId());
                    object1.put("to_emp_pos_initial", dataEmployeeTo.get(i).getEmpPosInitial());
                    jsonArray.put(object1);
                    object.put("to_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            bundle.putString("TojsonSend", object.toString());
            tojsonSend = object.toString();
        } else {

            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject object1 = new JSONObject();
                object1.put("to_emp_com_id", "");
                object1.put("to_emp_pos_initial", "");
                jsonArray.put(object1);
                object.put("to_emp", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bundle.putString("TojsonSend", object.toString());
            tojsonSend = object.toString();

        }

        openActivityWithBundle(ConFirmSendActivity.class, bundle);
    }

    /**
     * Opens the form example screen with the current bundle.
     */
    private void formExample() {
        openActivityWithBundle(FormExampleActivity.class, bundle);
    }

    /**
     * Gives a ListView the full height of its rows so it can sit inside the NestedScrollView
     * without scrolling on its own. Each row is measured within the list's current width (AT_MOST,
     * or UNSPECIFIED before layout), and the heights are summed plus one divider between each pair
     * of rows. Three 100-pixel rows with 2-pixel dividers give 304. Each row reuses the previous
     * view as convertView; without an adapter nothing changes.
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
            view = listAdapter.getView(i, view, listView);
            // Only the first row gets explicit layout params of that width and WRAP_CONTENT height
            // before it is measured.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Asks for confirmation with want_esc; on OK the destination depends on how the screen was
     * opened. isgoHome goes home; revise and copy go to MemoStatusActivity, and drafts to
     * DraftMemoActivity. Favorites return to the previous screen, and a new memo goes to
     * CreateMemoActivity with the bundle.
     */
    private void showDiaLogEdit() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                if (isgoHome) {
                    goHome();
                } else if (bundle.getBoolean("isRevise", false)) {
                    openActivityBack(MemoStatusActivity.class);
                } else if (bundle.getBoolean("isCopy", false)) {
                    openActivityBack(MemoStatusActivity.class);
                } else if (bundle.getBoolean("isDraftMemo", false)) {
                    openActivityBack(DraftMemoActivity.class);
                } else if (bundle.getBoolean("isFavorite", false)) {
                    // The flag is set first, so the repeated onBackPressed skips this dialog and
                    // leaves.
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
     * Builds the shared loading dialog; onCreate calls this before any request can show it.
     */
    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    /**
     * Back always asks for confirmation unless the favorite path has already set
     * isFromfavoritPage.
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
