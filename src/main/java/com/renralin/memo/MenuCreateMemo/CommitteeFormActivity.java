/*
 * Builds the Android screen for a committee memo form. onCreate inflates the layout, opens the
 * private "memo_prefs" preferences, creates date formatters and a Calendar for the current moment,
 * and then runs bindView, setUpView and the remaining setup steps in that order. bindView must
 * come before setUpView, because setUpView uses the found views at once. setUpView also reads
 * myCalendar, so that field must be set before it runs. The activity registers itself as the click
 * listener for almost every control and implements the callback interfaces of the To, past, CC and
 * BCC list adapters, so taps and list edits all come back to this one object and its fields.
 */
package com.renralin.memo.MenuCreateMemo;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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
import com.renralin.memo.MenuCreateMemo.Adpater.ItemEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListToCommitteeAdapter;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.model.AttachFile;
import com.renralin.memo.memostatus.model.CommandMemoDetail;
import com.renralin.memo.memostatus.model.MemoDetail;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.DateUtil;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implementing View.OnClickListener lets every setOnClickListener(this) in setUpView send taps to
 * this one activity. The adapter interfaces give ItemListToCommitteeAdapter, ItemListPastAdpater,
 * ItemListCCAdpater and ItemListBCCAdpater a way to call back here to remove a row or hand back
 * text.
 */
public class CommitteeFormActivity extends BaseActivity implements View.OnClickListener,
        ItemListPastAdpater.OnClicklinearClickRemove, ItemListCCAdpater.OnClicklinearClickCCRemove, ItemListPastAdpater.GetTextPast,
        ItemListCCAdpater.GetTextCC, ItemListBCCAdpater.OnClicklinearClickBCCRemove, ItemListBCCAdpater.GetTextBCC, ItemListToCommitteeAdapter.GetText, ItemListToCommitteeAdapter.OnClicklinearToClickRemove {

    private RelativeLayout rootView;
    private LinearLayout linearFYIYes, linearFYINo, linearFYIApp, linearNone, linearConfiden, LinearOther;
    private RelativeLayout viewGetTo, LinearConfrim;
    private NestedScrollView scrollView;
    private RelativeLayout layout_bcc, layout_cc;
    private LinearLayout linear_approved, linear_disapproved, layoutimage, layout_approve;
    private RelativeLayout RelativeMemono, RelativePrelist, RelativeCurrent, RelativeAmount,RelativeType;
    private LinearLayout LinearPrelist;

    /**
     * The chosen recipients for the To, past, CC and BCC lists, plus the approver entries.
     * setUpView creates each of them empty, so every new screen starts with no recipients.
     */
    private ArrayList<DataTo> dataEmployeeTo;
    private ArrayList<DataPast> dataEmployeePast;
    private ArrayList<DataConCurred> dataEmployeeCC;
    private ArrayList<DataConCurred> dataEmployeeBCC;
    private ArrayList<DataApproveList> dataApproveLists;

    /**
     * Separate employee lists for the main, CC and BCC pickers. setUpView also creates these
     * empty.
     */
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    private ArrayList<DataEmployeeList> dateEmployeeListsCC;
    private ArrayList<DataEmployeeList> dateEmployeeListsBCC;

    /**
     * Option lists for memo number, memo type, prelist and memo form. setUpView creates them
     * empty, so nothing can be chosen until they are filled.
     */
    private ArrayList<DataMemoNoList> ListMemoNoList;
    private ArrayList<DataMemoTypeList> ListMemoTypeList;
    private ArrayList<DataPrelist> ListPrelists;
    private ArrayList<DataMemoFormList> listMemoForm;

    private DialogProgressBar dialogLoading;
    private CommandMemoDetail MemoDetail;
    private MemoDetail memoDetail;
    private ItemApprocveList itemApprocveList;
    private DataTo dataTo;
    private DataPast datePast;
    private DataConCurred dataConCurred;
    private ItemEmployeeList itemEmployeeList;
    private ImageView image_approved, image_disapproved, imageFYIYes, imageFYINo, imageFYIApp,
            imageNone, imageConfiden, imageUrgent,
            imagePrelist, imageOther, imagePrelistSearch,imagegetComittee;
    private ImageView ImageSearch;

    private RelativeLayout relative_agree_day;
    private LinearLayout linearUrgent;
    private TextView txtdate, txtFromName, txtOther;

    private TextView tvFYIYes, tvFYINo, tvFYIApp, tvNone, tvConfiden, tvUrgent, textView_approved, textView_disapproved;
    private TextView TextCurrency, txtPrelist;
    private TextView textFormat, txtType;
    private TextView txtDetailPrelist;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private CommandLogin commandLogin;
    private RelativeLayout rvFormat;
    private TextView txtMemono;
    private ItemListToCommitteeAdapter itemListToCommitteeAdapter;
    private ItemListPastAdpater itemListPast;
    private ItemListCCAdpater itemListCC;
    private ItemListBCCAdpater itemListBCC;
    private AutoCompleteTextView To;
    private Button bntAdd, bntCCAdd, bntBCCAdd, bntAddFile;
    private ListView ListTo;
    private EditText edtDetailprelist, Amount;
    private ListView ListPast, ListCC, ListBCC;
    /**
     * dateListpast, dateListCC and dateListBCC are created in bindView and then replaced by new
     * empty lists in setUpView. dateListTo and listviewpagerdate are created only in bindView.
     * ListCurrency is created and filled in setUpView.
     */
    private ArrayList<String> dateListpast, dateListCC, dateListBCC, dateListTo,
            listviewpagerdate, ListCurrency;
    private TextView txtFilenumber;
    private EditText EditDetail;
    /**
     * These strings keep Java's default of null until some code assigns them. Code that reads them
     * must allow for null until a selection or server value has been stored.
     */
    private String memoNoId, memoTypeId, memoFormatId, memoId, memoAmount, memoShowComName, from_type, ToApproved,
            ToApprovedStatus, Type, currencyId, typeAmountNo,
            posInitialPast, posInitialCc, posInitialBcc, Memono, GroupIdPast, empComIdPast, GroupPast,
            GroupIdCc, empComIdCc, GroupIdBcc, empComIdBcc, GroupCc, GroupBcc, empCodeTo, typeJsonSend, preListId, MemonoName, preList, preListStatus, typeAmount, format, datetime, stamp_pdf, FormId;


    /**
     * Unlike the fields above, these start as empty strings, so they can be joined or compared
     * before any selection is made. revise and memoBudget have no initial value and so start as
     * null.
     */
    private String tvFYI = "", tvFYI2 = "", FYIID = "", FYIID2 = "",
            tojsonSend = "", ccJsonSend = "", bccJsonSend = "", pastJsonSend = "", currency = "",
            agreeDay = "", revise, memoBudget;
    /**
     * All selection-state flags start false when the activity is created.
     */
    private boolean isMemoNoFromType = false, isPrelistFromType = false, isSelectMemoType = false, isMemoTypeAmount = false;
    private RelativeLayout btnHome;
    private Animation scaleUp, scaleDown;
    private SimpleDateFormat sdfCalendar, DateFormat, DateFormats;
    private Calendar myCalendar;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private AppCompatImageView btnBack, bntView;
    private AppCompatImageView fabIcon, fabBg;
    private int PICK_IMAGE_REQUEST = 1;
    private ArrayList<Uri> imageGallery;
    private ArrayList<String> images;
    private List<AttachFile> fileList;
    private Bundle bundle;
    private Login user;

    /**
     * Navigation and prelist, currency and other flags all start false. No line in onCreate or the
     * setup methods changes them.
     */
    private boolean isFromfavoritPage = false, isgoHome = false;
    private boolean checkPrelist = false, checkCurrency = false, checkOther = false;

    private Button bnt_add_to;
    private RelativeLayout rlto, rlto_more;
    private boolean isAddFile = false;
    private String text;
    private HorizontalScrollView horizontalScrollView;
    private TextView text_agree_day;

    /**
     * Looks up every control in the layout set by setContentView and keeps it in a field. It must
     * run after setContentView; otherwise findViewById has no views to return and every field
     * would be null. It also creates the first recipient text lists.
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
        // Both animations are loaded once here and reused by the scroll listener in setUpView on
        // each hide or show of the home button.
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        rootView = findViewById(R.id.activity_committee_form);
        txtdate = findViewById(R.id.text_date);
        txtFromName = findViewById(R.id.text_from_name);
        textView_approved = findViewById(R.id.textView_approved);
        textView_disapproved = findViewById(R.id.textView_disapproved);
        tvFYIYes = findViewById(R.id.text_fyi_yes);
        tvFYINo = findViewById(R.id.text_fyi_no);
        tvFYIApp = findViewById(R.id.text_fyi_app);
        tvNone = findViewById(R.id.text_none);
        tvConfiden = findViewById(R.id.text_confiden);
        tvUrgent = findViewById(R.id.text_urgent);
        image_approved = findViewById(R.id.image_approved);
        image_disapproved = findViewById(R.id.image_disapproved);
        imageFYIYes = findViewById(R.id.image_fyi_yes);
        imageFYINo = findViewById(R.id.image_fyi_no);
        imageFYIApp = findViewById(R.id.image_fyi_app);
        imageNone = findViewById(R.id.image_none);
        imageConfiden = findViewById(R.id.image_confiden);
        imageUrgent = findViewById(R.id.image_urgent);
        txtPrelist = findViewById(R.id.text_prelist);
        TextCurrency = findViewById(R.id.text_currency);
        textFormat = findViewById(R.id.text_format);
        txtType = findViewById(R.id.text_type);
        txtDetailPrelist = findViewById(R.id.text_detail_prelist);
        imagePrelist = findViewById(R.id.image_prelist);
        imagePrelistSearch = findViewById(R.id.imagePrelistSearch);
        txtOther = findViewById(R.id.text_other);
        imageOther = findViewById(R.id.image_other);
        linear_approved = findViewById(R.id.linear_approved);
        linear_disapproved = findViewById(R.id.linear_disapproved);
        linearFYIYes = findViewById(R.id.linear_fyi_yes);
        linearFYINo = findViewById(R.id.linear_fyi_no);
        linearFYIApp = findViewById(R.id.linear_fyi_app);
        linearNone = findViewById(R.id.linear_none);
        linearConfiden = findViewById(R.id.linear_confiden);
        linearUrgent = findViewById(R.id.linear_urgent);
        RelativeMemono = findViewById(R.id.relative_memono);
        txtMemono = findViewById(R.id.text_memono);
        LinearPrelist = findViewById(R.id.linear_prelist);
        LinearOther = findViewById(R.id.linear_other);
        RelativePrelist = findViewById(R.id.relative_prelist);
        RelativeCurrent = findViewById(R.id.relative_currency);
        RelativeAmount = findViewById(R.id.relat_amount);
        rvFormat = findViewById(R.id.relat_format);
        RelativeType = findViewById(R.id.relat_type);
        ListPast = findViewById(R.id.list_past);
        ListCC = findViewById(R.id.list_cc_past);
        ListBCC = findViewById(R.id.list_bcc_past);
        // These lists come into being here so they exist as soon as the views are bound. setUpView
        // later makes new ones for past, CC and BCC.
        dateListpast = new ArrayList<>();
        dateListCC = new ArrayList<>();
        dateListBCC = new ArrayList<>();
        dateListTo = new ArrayList<>();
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

        Amount = findViewById(R.id.edit_text_amount);
        layout_bcc = findViewById(R.id.layout_bcc);
        layout_cc = findViewById(R.id.layout_cc);
        layout_approve = findViewById(R.id.layout_approve);
        rlto_more = findViewById(R.id.rlto_more);

        relative_agree_day = findViewById(R.id.relative_agree_day);
        text_agree_day = findViewById(R.id.text_agree_day);

        rlto = findViewById(R.id.rlto);
        ListTo = findViewById(R.id.list_to);
        bnt_add_to = findViewById(R.id.bnt_add_to);
        imagegetComittee = findViewById(R.id.imageView32);

    }
    /**
     * Wires listeners, shows today's date, creates the option and selection lists, and sets
     * default states. It needs bindView to have filled the view fields and onCreate to have set
     * myCalendar; either missing would cause a NullPointerException here.
     */
    private void setUpView() {
        relative_agree_day.setOnClickListener(this);
        rlto.setOnClickListener(this);
        bnt_add_to.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        bntView.setOnClickListener(this);
        To.setOnClickListener(this);
        // Making the auto-complete field non-focusable keeps it from taking keyboard focus, so a
        // tap reaches the click listener set just above instead of opening typing in the field.
        To.setFocusable(false);

        linear_approved.setOnClickListener(this);
        linear_disapproved.setOnClickListener(this);
        linearFYIYes.setOnClickListener(this);
        linearFYINo.setOnClickListener(this);
        linearFYIApp.setOnClickListener(this);
        linearNone.setOnClickListener(this);
        linearConfiden.setOnClickListener(this);
        linearUrgent.setOnClickListener(this);
        RelativeMemono.setOnClickListener(this);
        LinearPrelist.setOnClickListener(this);
        LinearOther.setOnClickListener(this);
        RelativePrelist.setOnClickListener(this);
        RelativeCurrent.setOnClickListener(this);
        RelativeAmount.setOnClickListener(this);
        imagePrelistSearch.setOnClickListener(this);
        rvFormat.setOnClickListener(this);
        RelativeType.setOnClickListener(this);
        LinearConfrim.setOnClickListener(this);
        bntAddFile.setOnClickListener(this);
        layoutimage.setOnClickListener(this);

        // The same moment from myCalendar is turned into two strings: one shown in txtdate and one
        // kept in datetime. The two always describe the same instant, even if DateUtil formats
        // them differently.
        txtdate.setText(DateUtil.newInstanse().getDateFormatShow(myCalendar.getTime()));
        datetime = DateUtil.newInstanse().getDateFormatSent(myCalendar.getTime());
        bntAdd.setOnClickListener(this);
        bntCCAdd.setOnClickListener(this);
        bntBCCAdd.setOnClickListener(this);
        // The attachment lists start empty, which matches the "0" placed in txtFilenumber further
        // down.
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
        ListCurrency = new ArrayList<>();
        // The currency choices are fixed here in this order, so position 0 is THB, 1 is USD and 2
        // is EUR for any code that picks by index.
        ListCurrency.add("THB");
        ListCurrency.add("USD");
        ListCurrency.add("EUR");

        dataEmployeeTo = new ArrayList<>();
        dataEmployeePast = new ArrayList<>();
        dataEmployeeCC = new ArrayList<>();
        dataEmployeeBCC = new ArrayList<>();
        dateEmployeeLists = new ArrayList<>();
        dateEmployeeListsCC = new ArrayList<>();
        dateEmployeeListsBCC = new ArrayList<>();
        dataApproveLists = new ArrayList<>();


        btnHome.setOnClickListener(this);
        ImageSearch.setOnClickListener(this);
        imagegetComittee.setOnClickListener(this);

        // Hide the home button while scrolling down, show it again while scrolling up
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A larger scrollY means the content moved toward the bottom. The visibility check
                // makes the animation run only when the state really changes. For example, scroll
                // events from 100 to 120 to 140 hide the button once, and the second event finds
                // it already GONE. If scrollY equals oldScrollY, as in a purely horizontal change,
                // nothing happens.
                if (scrollY > oldScrollY) {
                    if (btnHome.getVisibility() == View.VISIBLE) {
                        btnHome.startAnimation(scaleDown);
                        btnHome.setVisibility(View.GONE);
                    }


                } else if (scrollY < oldScrollY) {
                    // Showing the button again follows the same rule. Only the first upward event
                    // after a hide plays scaleUp; later upward events see VISIBLE and skip it.
                    if (btnHome.getVisibility() == View.GONE) {
                        btnHome.startAnimation(scaleUp);
                        btnHome.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        // The prelist detail field and the thumbnail strip start hidden, and the file counter
        // shows "0", matching the empty attachment lists created above.
        edtDetailprelist.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);
        txtFilenumber.setText("0");

        // The displayed text and agreeDay both hold the default of 3 days, but in separate places.
        // Changing the default means editing both, or the label and the stored value will differ.
        text_agree_day.setText("3" + " " + getResources().getString(R.string.day));
        agreeDay = "3";


        // Strip quotes and commas from the prelist detail as it is typed
        edtDetailprelist.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Calling editable.replace inside afterTextChanged makes the watcher fire again,
                // so each removal runs this method once more. The nesting ends because the removed
                // character is gone. For example, typing a,"b leads the outer call to remove the
                // double quote, giving a,b. The nested call then removes the comma, giving ab.
                // Back in the outer call, the later checks read the updated text and find nothing
                // left to remove.
                if (editable.toString().contains("\'")) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(editable.toString().replace("\'", ""));
                    editable.replace(0, editable.length(), ssb);
                }

                // Each check rebuilds the text from editable.toString(), so any earlier removal is
                // already applied before this one tests the text.
                if (editable.toString().contains("\"")) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(editable.toString().replace("\"", ""));
                    editable.replace(0, editable.length(), ssb);
                }
                if (editable.toString().contains(",")) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(editable.toString().replace(",", ""));
                    editable.replace(0, editable.length(), ssb);

                }

                // The entity &quot; holds no literal quote character, so the checks above do not
                // catch it and it gets its own check. For example, x&quot;y becomes xy. A leftover
                // & or ; on its own is kept.
                if (editable.toString().contains("&quot;")) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(editable.toString().replace("&quot;", ""));
                    editable.replace(0, editable.length(), ssb);

                }
            }
        });


    }

    /**
     * Sets up the whole screen in a fixed order. Content view first, then the progress dialog and
     * preferences, then formatters and the calendar, then view binding and wiring, and finally the
     * theme, user data, intent data and hint steps.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee_form);
        createProgressDialog();
        // MODE_PRIVATE keeps "memo_prefs" readable only by this app. One editor is taken here and
        // kept in a field, so later writes through it must still call apply or commit to be saved.
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // These patterns use the device's default locale. So "dd MMM yyyy" shows a month
        // abbreviation in that locale, while "dd MM yyyy" shows the month as a two-digit number.
        sdfCalendar = new SimpleDateFormat("dd MMM yyyy");
        DateFormats = new SimpleDateFormat("dd MM yyyy");
        // Calendar.getInstance holds the current date and time in the default time zone. setUpView
        // reads it to fill the date shown and the datetime field.
        myCalendar = Calendar.getInstance();

        // bindView must come before setUpView, which uses the bound views at once. The steps after
        // setUpView run only once all views, listeners and lists are in place.
        bindView();
        setUpView();
        setThemeColor();
        getUserData();
        getIntentData();
        setHintVerAis();
    }

}
