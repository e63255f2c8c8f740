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
import com.renralin.memo.MenuCreateMemo.Model.CommandApproveList;
import com.renralin.memo.MenuCreateMemo.Model.CommandEmployeeList;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoFrom;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoTypeList;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.common.base.Charsets;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import java.io.PrintWriter;
import java.io.StringWriter;
import org.json.JSONArray;
import org.json.JSONObject;
import com.renralin.memo.MenuCreateMemo.Model.CommandMemoNoList;
import com.renralin.memo.MenuCreateMemo.Model.CommandPrelistList;
import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.view.MotionEvent;
import org.json.JSONException;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoAgreeDay;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoAgreeDay;
import com.renralin.memo.memostatus.model.BCCEmp;
import com.renralin.memo.memostatus.model.ConcurredEmp;
import com.renralin.memo.memostatus.model.ToEmp;
import com.google.android.material.snackbar.Snackbar;
import java.util.Collections;
import java.util.Objects;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListSearchToAdapter;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.memostatus.model.image;
import com.renralin.memo.util.FileUtils;
import com.renralin.memo.util.dialog.DialogPhotoViewerCmt;
import com.renralin.memo.util.dialog.DialogWebView;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.bumptech.glide.Glide;
import java.io.File;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import androidx.core.content.ContextCompat;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemCurrency;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoFormlist;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoNo;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemPrelist;
import com.renralin.memo.util.dialog.DialogGetList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListSearchAdapter;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoTypelist;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import com.renralin.memo.MenuCreateMemo.CommitteeForm.CommitteeFormExampleActivity;
import com.renralin.memo.MenuCreateMemo.CommitteeForm.CommitteeFormSendActivity;
import com.renralin.memo.draftmemo.DraftMemoActivity;
import com.renralin.memo.memostatus.MemoStatusActivity;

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
    /**
     * Model entries kept alongside dateListTo, one per To recipient loaded, plus a blank entry
     * when the memo has none.
     */
    /**
     * Data-object lists, index-aligned with the display-name lists. Removes and GetText updates
     * always touch both lists at the same position.
     */
    private ArrayList<DataTo> dataEmployeeTo;
    /**
     * Recipient lists read by conFirmView; a null list is sent as a single placeholder entry with
     * empty strings rather than as an empty array.
     */
    private ArrayList<DataPast> dataEmployeePast;
    private ArrayList<DataConCurred> dataEmployeeCC;
    private ArrayList<DataConCurred> dataEmployeeBCC;
    /**
     * Approver list handed both to the To adapter and to the picker dialog opened by
     * checkMemoType.
     */
    /**
     * Source list for the To entries; setItemBtnAddTo reads the chosen row from it and hands it to
     * the To adapter.
     */
    private ArrayList<DataApproveList> dataApproveLists;

    /**
     * Separate employee lists for the main, CC and BCC pickers. setUpView also creates these
     * empty.
     */
    /**
     * Source employee list for the concurred entries; setItemBtnAddPass reads it by position and
     * passes it to the concurred adapter.
     */
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    /**
     * Passed to the CC adapter together with dateListCC; setViewConcurred does not add to it.
     */
    /**
     * Source list shown in the CC search dialog; both the dialog's click handler and
     * setItemBtnCCAdd index into it by the clicked position.
     */
    private ArrayList<DataEmployeeList> dateEmployeeListsCC;
    /**
     * Server-supplied employee choices for CC and BCC. An empty list marks the first load, and a
     * non-empty one marks a reload that must drop earlier selections.
     */
    private ArrayList<DataEmployeeList> dateEmployeeListsBCC;

    /**
     * Option lists for memo number, memo type, prelist and memo form. setUpView creates them
     * empty, so nothing can be chosen until they are filled.
     */
    private ArrayList<DataMemoNoList> ListMemoNoList;
    /**
     * Filled by addAll in the form and memo-type callbacks, so calling either request again
     * appends duplicates rather than replacing the list.
     */
    private ArrayList<DataMemoTypeList> ListMemoTypeList;
    /**
     * Both lists are only ever appended to in the code shown, so repeated loads add to the entries
     * already held.
     */
    private ArrayList<DataPrelist> ListPrelists;
    private ArrayList<DataMemoFormList> listMemoForm;

    /**
     * A single loading dialog is shared by every request. Any callback that dismisses it hides it
     * even while other requests are still running.
     */
    /**
     * Shared by every request in the activity, so a callback dismissing it also hides it for any
     * other request still in flight.
     */
    /**
     * Shown when a server request starts and dismissed only inside that request's callback.
     */
    private DialogProgressBar dialogLoading;
    /**
     * Holds the whole parsed reply of `getMemoDetail`, not a single memo. The first data entry of
     * that reply is kept separately in `memoDetail`.
     */
    private CommandMemoDetail MemoDetail;
    private MemoDetail memoDetail;
    /**
     * Only whether this is non-null is checked here, and that decides if the picker dialog may
     * open.
     */
    private ItemApprocveList itemApprocveList;
    private DataTo dataTo;
    private DataPast datePast;
    /**
     * Holder reused for each CC and BCC entry built in setViewConcurred before it is appended to
     * its list.
     */
    private DataConCurred dataConCurred;
    private ItemEmployeeList itemEmployeeList;
    /**
     * Radio indicator images and their labels; each setLinear* method updates a whole group
     * together so that exactly one pair in the group looks selected.
     */
    private ImageView image_approved, image_disapproved, imageFYIYes, imageFYINo, imageFYIApp,
            imageNone, imageConfiden, imageUrgent,
            imagePrelist, imageOther, imagePrelistSearch,imagegetComittee;
    private ImageView ImageSearch;

    private RelativeLayout relative_agree_day;
    private LinearLayout linearUrgent;
    /**
     * These views are written by `setView` and by the reply callbacks, never by the views
     * themselves.
     */
    private TextView txtdate, txtFromName, txtOther;

    private TextView tvFYIYes, tvFYINo, tvFYIApp, tvNone, tvConfiden, tvUrgent, textView_approved, textView_disapproved;
    private TextView TextCurrency, txtPrelist;
    private TextView textFormat, txtType;
    private TextView txtDetailPrelist;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Parsed from the "login" preference JSON. It is held apart from user, which comes from
     * BaseActivity.getUserLogin().
     */
    private CommandLogin commandLogin;
    private RelativeLayout rvFormat;
    private TextView txtMemono;
    /**
     * Assigned only in getApproveList's branch for a reply whose command does not match.
     */
    /**
     * Adapter for the To list; replaced by a new instance every time setViewConcurred rebinds that
     * list.
     */
    private ItemListToCommitteeAdapter itemListToCommitteeAdapter;
    private ItemListPastAdpater itemListPast;
    private ItemListCCAdpater itemListCC;
    private ItemListBCCAdpater itemListBCC;
    /**
     * Receives the ItemApprocveList adapter built over dataApproveLists.
     */
    private AutoCompleteTextView To;
    private Button bntAdd, bntCCAdd, bntBCCAdd, bntAddFile;
    // to
    private ListView ListTo;
    private EditText edtDetailprelist, Amount;
    // cc
    // bcc
    // concurred
    private ListView ListPast, ListCC, ListBCC;
    /**
     * dateListpast, dateListCC and dateListBCC are created in bindView and then replaced by new
     * empty lists in setUpView. dateListTo and listviewpagerdate are created only in bindView.
     * ListCurrency is created and filled in setUpView.
     */
    /**
     * Selection lists for the past and To rows. getEmployeeList clears dateListpast, and
     * getApproveList clears dateListTo, when fresh data replaces an older list.
     */
    /**
     * These hold the CC and BCC selections. They are cleared whenever a fresh employee list
     * replaces a non-empty one.
     */
    /**
     * Display names shown in the To list; its size is what caps additions at ten in onClick.
     */
    /**
     * Concurred display names; while it holds any element, onClick refuses further concurred
     * additions.
     */
    /**
     * An empty list blocks submission in the non-amount branch of clickInput.
     */
    /**
     * Display names of the concurred rows, index-aligned with dataEmployeePast; a row is removed
     * from both lists at the same position.
     */
    /**
     * Display names of the "To" rows, index-aligned with dataEmployeeTo; GetText writes both at
     * the same index, and an empty string marks a cleared row.
     */
    /**
     * Display-name lists, one per recipient kind. Each is index-aligned with the dataEmployee list
     * of the same kind, and duplicate checks compare names against them.
     */
    /**
     * Date lists passed on unchanged as "datepast", "dateCC" and "dateBCC"; dateListTo is only
     * passed on AIS builds, where it becomes the "To" value.
     */
    private ArrayList<String> dateListpast, dateListCC, dateListBCC, dateListTo,
            listviewpagerdate, ListCurrency;
    private TextView txtFilenumber;
    private EditText EditDetail;
    /**
     * These strings keep Java's default of null until some code assigns them. Code that reads them
     * must allow for null until a selection or server value has been stored.
     */
    /**
     * memoFormatId and memoShowComName come from the default form format; memoTypeId comes from
     * the default memo type.
     */
    /**
     * FormId is read from the bundle's "memoForm" key and sent as form_id and as memo_form_id.
     * Type holds the default memo type's name.
     */
    /**
     * typeAmountNo is "0" or "1", following the default type's amount field. typeJsonSend is the
     * JSON text also stored under "TypejsonSend".
     */
    /**
     * `setView` resets most of these to "", `memoBudget` to "n/a" and `revise` to "0".
     * `getMemoNoList` and `getMemoDetail` both write `MemonoName`, so whichever reply is handled
     * last decides its value.
     */
    /**
     * memoBudget equal to "yes" makes checkAmount ask the server, sending empCodeTo, memoTypeId
     * and memoAmount with that request.
     */
    /**
     * Compared with "" in clickInput without a null check, so each must be set before a submit;
     * preListStatus "0" means the subject is read from the free-text field.
     */
    /**
     * Only tojsonSend starts as ""; the other strings start null. Because memoTypeId starts null,
     * equalsIgnoreCase(null) returns false on the first pick, so the first memo type chosen always
     * goes through the change path.
     */
    /**
     * The posInitial, empComId and Group fields hold the most recent values received by the
     * matching GetText callback. They are overwritten on every callback, including ones that end
     * up rejected.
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
    /**
     * tojsonSend starts as an empty string and is replaced by setData with the JSON built from the
     * first recipient.
     */
    /**
     * Serialised To recipients; starts empty and keeps the value from the last time
     * setViewConcurred wrote it.
     */
    /**
     * Serialised CC recipients, written only when a qualifying CC entry is found.
     */
    /**
     * Serialised BCC recipients, written only when a qualifying BCC entry is found.
     */
    /**
     * Serialised concurred recipients, written by both the filled and the empty concurred branch.
     */
    /**
     * Day count picked in the agreement-day dialog, such as "3"; empty until a choice is made.
     */
    /**
     * currency is refreshed from TextCurrency in lower case on every submit; agreeDay must be
     * non-empty in the non-amount branch.
     */
    /**
     * Recipient JSON written by the search dialog, shaped as
     * {"to_emp":[{"to_emp_com_id":…,"to_emp_pos_initial":…}]}.
     */
    /**
     * Selection state filled in by the pickers and toggles; the fields without an initializer stay
     * null until the matching dialog item or radio option is chosen.
     */
    /**
     * Code and label for the urgent/confidential/none group; both start empty, so a form left
     * untouched in that group carries "" rather than a code.
     */
    /**
     * Latest JSON strings for To, CC and concurred. They mirror the values put into the bundle and
     * start as empty strings until the first add.
     */
    /**
     * The FYI and currency fields default to "" so the bundle always receives an empty string
     * instead of null when they are never set.
     */
    /**
     * Holds a copy of the last To JSON built by conFirmView, the same text stored under
     * "TojsonSend".
     */
    private String tvFYI = "", tvFYI2 = "", FYIID = "", FYIID2 = "",
            tojsonSend = "", ccJsonSend = "", bccJsonSend = "", pastJsonSend = "", currency = "",
            agreeDay = "", revise, memoBudget;
    /**
     * All selection-state flags start false when the activity is created.
     */
    /**
     * isSelectMemoType turns true after a successful form-list reply. isMemoTypeAmount is set true
     * by setThemeColor and by a memo type whose amount is "0", and no shown code sets it back to
     * false.
     */
    /**
     * While false, a failed prelist or memo-number reply shows the server message in a dialog.
     * When true, the failure is only logged.
     */
    /**
     * setData sets these three flags to true together, marking type, memo number and prelist as
     * taken from a loaded memo.
     */
    /**
     * Gate for checkMemoType: while false, tapping any To control only shows a prompt to pick a
     * memo type.
     */
    /**
     * When false, clickInput checks amount, currency and details; when true it checks recipients,
     * concurrence, agree day and details instead.
     */
    /**
     * Only chooses which Snackbar message an empty picker list shows: please_memo while false,
     * otherwise data_not_found (or error for currency).
     */
    /**
     * isMemoNoFromType and isPrelistFromType are set to true in the type dialog just before
     * getMemoNoList and getPreList are called for a new type.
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
    /**
     * Request code that onActivityResult checks; setBntAddfile passes the literal 1, so the two
     * values must stay equal.
     */
    private int PICK_IMAGE_REQUEST = 1;
    /**
     * Content URIs of the thumbnails on screen; removal finds entries here by URI equality and
     * uses the matching index into the attachment list.
     */
    private ArrayList<Uri> imageGallery;
    /**
     * String forms of the same URIs as imageGallery; its size drives the five-file limit and the
     * count label.
     */
    private ArrayList<String> images;
    /**
     * Attachment records in pick order; each new record's id is the list size just before it is
     * added, so the first is "0", the second "1".
     */
    private List<AttachFile> fileList;
    /**
     * Points at the intent's own "data" bundle, not at a copy. Every putString and putBoolean,
     * including those made later in callbacks (show_company, company_logo, TypejsonSend), writes
     * into that same object.
     */
    /**
     * Shared Bundle that setViewConcurred writes JSON strings into under the keys EmployeePast,
     * EmployeeCC, EmployeeBCC and TojsonSend; it must be assigned before that method runs.
     */
    /**
     * Shared output bundle. It must be non-null before any add or GetText method runs, since they
     * all write into it.
     */
    /**
     * One bundle is shared by conFirmView, formExample and the back dialog. Keys written here go
     * to every screen opened with it, and the navigation flags read in showDiaLogEdit come from
     * it.
     */
    private Bundle bundle;
    /**
     * Supplies the employee_id that getForm, getApproveList and getEmployeeList post, so it must
     * be set before any of them runs.
     */
    private Login user;

    /**
     * Navigation and prelist, currency and other flags all start false. No line in onCreate or the
     * setup methods changes them.
     */
    /**
     * Raised by the floating button just before onBackPressed runs.
     */
    /**
     * When true, a back press skips the confirmation dialog; the favorite branch of the dialog
     * sets it so its own back call can exit.
     */
    /**
     * When true, the dialog's OK button goes home and ignores the bundle's navigation flags.
     */
    private boolean isFromfavoritPage = false, isgoHome = false;
    /**
     * Set to true by setData only when the prelist id is "0", meaning the subject is free text.
     */
    /**
     * Flags that become true once a pre-list or currency item is picked; setLinearOther and
     * setLinearPrelist reset the pre-list and other flags, so they track the current source.
     */
    private boolean checkPrelist = false, checkCurrency = false, checkOther = false;

    private Button bnt_add_to;
    private RelativeLayout rlto, rlto_more;
    /**
     * Set while the gallery chooser is open so a second tap does not launch another chooser; every
     * activity result clears it.
     */
    private boolean isAddFile = false;
    /**
     * Holds the search box text from the last time the CC search dialog closed, whether by picking
     * a row or by the back button.
     */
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

    /**
     * Applies the theme colours and also sets layout state and click handlers. Every view field
     * used here must already be assigned, or the first call on a null view throws
     * NullPointerException.
     */
    private void setThemeColor() {
        changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
        // change drawable
        btnBack.setColorFilter(ThemeColorAis.BACK);
        fabBg.setColorFilter(ThemeColorAis.FAB);

        appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
        appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
        setViewFabByAis(this, true);

        // Shows the agree-day row and hides linearNone whatever memo type is later chosen.
        relative_agree_day.setVisibility(View.VISIBLE);
        linearNone.setVisibility(View.GONE);

        // Marks the memo as amount-free before any memo type reply arrives. getMemoTypeList can
        // only confirm this, never undo it.
        isMemoTypeAmount = true;

        // The committee picker opens from both the image and the "from" name text, so both taps
        // reach the same showDialogComittee.
        imagegetComittee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogComittee();
            }
        });

        txtFromName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogComittee();
            }
        });
    }

    /**
     * Sets the visible rows for this layout: To is shown only in its expanded rlto_more form, CC
     * is shown, and BCC, approve, amount and currency rows are hidden.
     */
    private void setHintVerAis() {
        // BCC is both disabled and hidden (further down), so it cannot receive taps even if
        // another path makes it visible again.
        layout_bcc.setEnabled(false);
        layout_approve.setVisibility(View.GONE);
        rlto.setVisibility(View.GONE);
        rlto_more.setVisibility(View.VISIBLE);
        layout_cc.setVisibility(View.VISIBLE);
        layout_bcc.setVisibility(View.GONE);
        relative_agree_day.setVisibility(View.VISIBLE);
        RelativeAmount.setVisibility(View.GONE);
        RelativeCurrent.setVisibility(View.GONE);
    }

    private void getUserData() {
        // Rebuilds the login command from the JSON stored under "login", with a Gson that keeps
        // null fields.
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();
    }

    /**
     * The flags are tested in a fixed order and only the first true one acts, so an extras bundle
     * with both isRevise and isCopy follows the revise path. Bundle.getBoolean returns false for
     * an absent key. If no flag is true, no request starts and bundle stays unassigned.
     */
    private void getIntentData() {
        // edit memo
        if (getIntent().getExtras().getBundle("data").getBoolean("isRevise")) {
            bundle = new Bundle();
            // The fresh Bundle from the previous line is replaced at once, so the writes below go
            // into the intent's own "data" bundle.
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            // Copies the memo id under "MemonoID" so later code can read it under that key.
            bundle.putString("MemonoID", bundle.getString("memoId"));
            bundle.putBoolean("isRevise", true);
            memoId = bundle.getString("memoId");
            getForm();
            // Passing true makes the memo-type callback skip the memo-number and approver fetches,
            // because getMemoDetail loads the existing memo instead.
            getMemoTypeList(true);
            getMemoDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isCopy")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            bundle.putString("MemonoID", bundle.getString("memoId"));
            memoId = bundle.getString("memoId");
            bundle.putBoolean("isCopy", true);
            getForm();
            getMemoTypeList(true);
            getMemoDetail(memoId);

        }

        else if (getIntent().getExtras().getBundle("data").getBoolean("isDraftMemo")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            bundle.putString("MemonoID", bundle.getString("memoId"));
            bundle.putBoolean("isDraftMemo", true);
            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList(true);
            getMemoDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isFavorite")) {
            // The favorite path never writes "MemonoID" or a mode flag; it only loads form, types
            // and the memo detail.
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            memoId = bundle.getString("memoId");
            getForm();
            getMemoTypeList(true);
            getMemoDetail(memoId);

        } else if (getIntent().getExtras().getBundle("data").getBoolean("isCommittee")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            FormId = bundle.getString("memoForm");
            bundle.putBoolean("isCommittee", true);

            // A new committee memo has no stored id, so "0" is used and then sent as prelist_id in
            // the employee request.
            memoId = "0";
            getForm();
            // Passing false lets the memo-type callback fetch memo numbers and approvers for the
            // default type.
            getMemoTypeList(false);
            getEmployeeList(memoId);
            // setView runs right away, before any of the three requests above has answered.
            setView();
        }
    }

    /**
     * Posts GET_FORM_LIST with show_form_format "1". The reply's default format fills textFormat,
     * memoFormatId and memoShowComName, and its company display settings go into the bundle.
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
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_FORM_LIST + ">>>", result);
                                CommandMemoFrom commandMemoFrom = new GsonBuilder().serializeNulls().create().fromJson(result, CommandMemoFrom.class);
                                // The reply echoes the command name. Any other command is treated
                                // as a server-side refusal, and its message is shown.
                                if (commandMemoFrom.getCommand().equals(HttpRequest.GET_FORM_LIST)) {
                                    listMemoForm.addAll(commandMemoFrom.getData());

                                    if (commandMemoFrom.getData().size() != 0) {
                                        for (int i = 0; i < commandMemoFrom.getData().size(); i++) {
                                            // Every entry whose id equals getDefualt_id() is
                                            // applied, so the last matching entry wins. If none
                                            // matches, the format text and ids keep their earlier
                                            // values.
                                            if (commandMemoFrom.getData().get(i).getMemoIdPk().equals(commandMemoFrom.getDefualt_id())) {
                                                textFormat.setText(commandMemoFrom.getData().get(i).getMemoFormName());
                                                memoFormatId = commandMemoFrom.getData().get(i).getMemoIdPk();
                                                memoShowComName = commandMemoFrom.getData().get(i).getShow_company_name();

                                                bundle.putString("show_company", commandMemoFrom.getData().get(i).getShow_company());
                                                bundle.putString("company_logo", commandMemoFrom.getData().get(i).getCompany_logo());
                                            }
                                        }
                                    }

                                    // Set after any matching reply, even when no default format
                                    // was found.
                                    isSelectMemoType = true;
                                    setAppLog(commandMemoFrom.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(commandMemoFrom.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                    setAppLog(commandMemoFrom.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }

                            } catch (Exception ez) {
                                ez.printStackTrace();
                                StringWriter sw = new StringWriter();
                                ez.printStackTrace(new PrintWriter(sw));
                                showAlertDialog(sw.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        } else {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        // Runs on every path, so after the catch block the dialog is dismissed a
                        // second time.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Posts GET_MEMO_TYPE_LIST for FormId. The default memo type supplies txtType, memoTypeId,
     * Type, the amount flag and a small JSON payload. Only when isEdit is false does it also start
     * the memo-number and approver requests.
     */
    private void getMemoTypeList(boolean isEdit) {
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
                        // When e is not null, an error alert is shown and the dialog is
                        // dismissed.
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_MEMO_TYPE_LIST + ">>>", result);
                                CommandMemoTypeList commandMemoTypeList = new GsonBuilder().serializeNulls().create().fromJson(result, CommandMemoTypeList.class);
                                if (commandMemoTypeList.getCommand().equals(HttpRequest.GET_MEMO_TYPE_LIST)) {
                                    ListMemoTypeList.addAll(commandMemoTypeList.getData());

                                    if (commandMemoTypeList.getData().size() != 0) {
                                        for (int i = 0; i < commandMemoTypeList.getData().size(); i++) {
                                            // Each entry whose id equals getDefualt_id() is
                                            // applied, so the last matching entry wins.
                                            if (commandMemoTypeList.getData().get(i).getMemoTypeId().equals(commandMemoTypeList.getDefualt_id())) {
                                                txtType.setText(commandMemoTypeList.getData().get(i).getMemoTypeName());
                                                memoTypeId = commandMemoTypeList.getData().get(i).getMemoTypeId();
                                                Type = commandMemoTypeList.getData().get(i).getMemoTypeName();

                                                if (isEdit == false) {
                                                    // The memo-number and approver requests start only
                                                    // after the default type is known, because both take
                                                    // its id.
                                                    getMemoNoList(commandMemoTypeList.getData().get(i).getMemoTypeId(), "");
                                                    getApproveList(commandMemoTypeList.getData().get(i).getMemoTypeId());
                                                }

                                                // Builds
                                                // {"memo_type":[{"memo_type_id":id,"memo_type_name":name}]}.
                                                // A JSONException from put falls into the catch
                                                // below.
                                                JSONObject typeTojon = new JSONObject();
                                                JSONArray jsArray = new JSONArray();
                                                JSONObject book = new JSONObject();
                                                book.put("memo_type_id", commandMemoTypeList.getData().get(i).getMemoTypeId());
                                                book.put("memo_type_name", commandMemoTypeList.getData().get(i).getMemoTypeName());
                                                jsArray.put(book);
                                                typeTojon.put("memo_type", jsArray);
                                                bundle.putString("TypejsonSend", typeTojon.toString());
                                                typeJsonSend = typeTojon.toString();

                                                // An amount value of "0" gives typeAmountNo "0" and
                                                // confirms isMemoTypeAmount; any other value gives
                                                // "1" and leaves the flag untouched.
                                                if (commandMemoTypeList.getData().get(i).getMemoTypeAmount().equals("0")) {
                                                    typeAmountNo = "0";
                                                    isMemoTypeAmount = true;

                                                } else {
                                                    typeAmountNo = "1";
                                                }
                                            }
                                        }
                                    }
                                    setAppLog(commandMemoTypeList.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    // A reply with a different command is only logged, with no
                                    // alert.
                                    setAppLog(commandMemoTypeList.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }

                            } catch (Exception ez) {
                                ez.printStackTrace();
                                StringWriter sw = new StringWriter();
                                ez.printStackTrace(new PrintWriter(sw));
                                showAlertDialog(sw.toString(), 0);
                                dialogLoading.dismiss();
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
     * Posts GET_APPROVE_LIST for memo type s with prelist_id "0", then replaces dataApproveLists
     * with the reply's rows.
     */
    private void getApproveList(String s) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_APPROVE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("prelist_id", "0")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_type_id", s)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_APPROVE_LIST + ">>>", result);
                                CommandApproveList commandApproveList = new GsonBuilder().serializeNulls().create().fromJson(result, CommandApproveList.class);
                                if (commandApproveList.getCommand().equals(HttpRequest.GET_APPROVE_LIST)) {
                                    // The first load only fills the list. A later load replaces
                                    // it and empties the To selections.
                                    if (dataApproveLists.size() == 0) {
                                        dataApproveLists.addAll(commandApproveList.getData());

                                    } else {
                                        dataApproveLists.clear();
                                        dataApproveLists.addAll(commandApproveList.getData());

                                        // Earlier To choices were made against the old approver
                                        // list, so they are dropped together with it.
                                        dateListTo.clear();
                                        dataEmployeeTo.clear();
                                    }
                                    // The To adapters are built over the new approvers; the row
                                    // adapter is attached to ListTo and the approver adapter to To.
                                    itemApprocveList = new ItemApprocveList(CommitteeFormActivity.this, R.layout.itemdialogmemolist, dataApproveLists);
                                    itemListToCommitteeAdapter = new ItemListToCommitteeAdapter(CommitteeFormActivity.this, dateListTo, dataApproveLists, 0);
                                    itemListToCommitteeAdapter.setOnClicklinearToClickRemove(CommitteeFormActivity.this);
                                    itemListToCommitteeAdapter.setTextTo(CommitteeFormActivity.this);
                                    ListTo.setAdapter(itemListToCommitteeAdapter);
                                    setListViewHeightBasedOnChildren(ListTo);
                                    To.setAdapter(itemApprocveList);
                                    setAppLog(commandApproveList.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    setAppLog(commandApproveList.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                StringWriter sw = new StringWriter();
                                ex.printStackTrace(new PrintWriter(sw));
                                showAlertDialog(sw.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                        // Dismisses the dialog on every path, including network errors, where
                        // nothing else happens.
                        dialogLoading.dismiss();
                    }
                });

    }

    /**
     * Posts GET_EMPLOYEE_LIST with user_type "concurred" for prelist id and FormId. On a matching
     * reply it refreshes dateEmployeeLists and then starts the CC employee request with the same
     * id.
     */
    private void getEmployeeList(String id) {
        dialogLoading.show();
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", id)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "concurred")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_EMPLOYEE_LIST + ">>>", result);
                                CommandEmployeeList commandEmployeeList = new GsonBuilder().serializeNulls().create().fromJson(result, CommandEmployeeList.class);
                                if (commandEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                    // The first load only fills the list. A later load replaces it
                                    // and empties the past selections that referred to the old
                                    // rows.
                                    if (dateEmployeeLists.size() == 0) {
                                        dateEmployeeLists.addAll(commandEmployeeList.getData());

                                    } else {
                                        dateEmployeeLists.clear();
                                        dateEmployeeLists.addAll(commandEmployeeList.getData());

                                        dateListpast.clear();
                                        dataEmployeePast.clear();
                                    }

                                    // The CC request starts only after a matching reply, so a
                                    // refused or failed employee request never loads CC data.
                                    getEmployeeListCC(id);
                                    setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    // A reply with a different command is only logged, and the
                                    // loading dialog is left as it is.
                                    setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                StringWriter sw = new StringWriter();
                                ex.printStackTrace(new PrintWriter(sw));
                                // Shows the stack trace text, then dismisses the shared loading
                                // dialog.
                                showAlertDialog(sw.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the CC employee list for the given prelist id, the current `FormId` and the
     * logged-in employee. On success it hands the same id to `getEmployeeListBCC`, so the BCC list
     * is requested only after CC succeeds.
     */
    private void getEmployeeListCC(final String id) {

        // The timeout is in milliseconds, so 600000 allows each request up to ten minutes.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", id)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "cc")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // When the transport fails, `e` is non-null and parsing is skipped
                        // entirely. Only the final dismiss runs, and the BCC list is not
                        // requested.
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_EMPLOYEE_LIST + ">>>", result);
                                CommandEmployeeList command = new GsonBuilder().serializeNulls().create().fromJson(result, CommandEmployeeList.class);
                                // The server echoes the command name on success, so a different or
                                // missing name means failure.
                                if (command.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                    // On the first load the list is simply filled. On a reload it
                                    // is replaced, and the chosen CC strings and `DataConCurred`
                                    // entries are also cleared, so no selection from the previous
                                    // list survives.
                                    if (dateEmployeeListsCC.size() == 0) {
                                        dateEmployeeListsCC.addAll(command.getData());
                                    } else {
                                        dateEmployeeListsCC.clear();
                                        dateEmployeeListsCC.addAll(command.getData());
                                        dateListCC.clear();
                                        dataEmployeeCC.clear();
                                    }
                                    // This is the only place in the code shown that starts the BCC
                                    // request, and it is reached only after a successful CC reply.
                                    getEmployeeListBCC(id);
                                    setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {//ไม่สำเร็จ
                                    setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                StringWriter error = new StringWriter();
                                e1.printStackTrace(new PrintWriter(error));
                                showAlertDialog(error.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                        // The dismiss runs for every outcome, including transport errors, so the
                        // dialog is hidden while the chained BCC request is still running.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Fetches the employee list for the BCC picker using the same parameters as the CC request. It
     * is reached only from a successful `getEmployeeListCC` reply.
     */
    private void getEmployeeListBCC(final String id) {

        new Connection().certificate(CommitteeFormActivity.this).build(CommitteeFormActivity.this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("prelist_id", id)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("user_type", "cc")
                .setMultipartParameter("language", getThemeLanguage())
                .setMultipartParameter("memo_form_id", FormId)
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_EMPLOYEE_LIST + ">>>", result);
                                CommandEmployeeList command = new GsonBuilder().serializeNulls().create().fromJson(result, CommandEmployeeList.class);
                                if (command.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                    // On the first load, the concurred section is built from the
                                    // stored `MemoDetail` reply unless the bundle says this is a
                                    // committee memo. `Bundle.getBoolean` returns false for a
                                    // missing key, so an absent flag also builds the section.
                                    if (dateEmployeeListsBCC.size() == 0) {
                                        dateEmployeeListsBCC.addAll(command.getData());
                                        if (!bundle.getBoolean("isCommittee"))
                                            setViewConcurred(MemoDetail);
                                    } else {
                                        // On a reload, the old choices and selections are dropped
                                        // and the BCC add button is rebuilt, so it works from the
                                        // new list.
                                        dateEmployeeListsBCC.clear();
                                        dateEmployeeListsBCC.addAll(command.getData());
                                        dateListBCC.clear();
                                        dataEmployeeBCC.clear();
                                        setBntBCCAdd();
                                    }
                                    setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {//ไม่สำเร็จ
                                    setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                StringWriter error = new StringWriter();
                                e1.printStackTrace(new PrintWriter(error));
                                showAlertDialog(error.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                        // The dismiss runs whether the reply succeeded, failed or threw.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Shows the progress dialog, then loads the prelists for a memo type and appends them to
     * `ListPrelists`.
     */
    private void getPreList(String memoTypeId) {
        dialogLoading.show();
        new Connection().certificate(CommitteeFormActivity.this).build(CommitteeFormActivity.this)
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
                            try {
                                isLog(HttpRequest.GET_PRELIST_LIST + ">>>", result);
                                CommandPrelistList command = new GsonBuilder().serializeNulls().create().fromJson(result, CommandPrelistList.class);
                                if (command.getCommand().equals(HttpRequest.GET_PRELIST_LIST)) {//สำเร็จ
                                    // Entries are appended without clearing, so loading a second
                                    // memo type keeps the first type's prelists as well.
                                    ListPrelists.addAll(command.getData());
                                    setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {//ไม่สำเร็จ
                                    // The server's failure message is shown only while
                                    // `isPrelistFromType` is false. The error is logged in both
                                    // cases.
                                    if (!isPrelistFromType) {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }

                                        });
                                        isPrelistFromType = false;
                                    }

                                    setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }

                            } catch (Exception e1) {
                                // A parse failure prints the trace, shows it in an alert and hides
                                // the progress dialog.
                                e1.printStackTrace();
                                StringWriter error = new StringWriter();
                                e1.printStackTrace(new PrintWriter(error));
                                showAlertDialog(error.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the memo-number choices for a memo type, with division, department and section all
     * sent as "0". It sets the shown memo number and the first entry's id, name and date format.
     */
    private void getMemoNoList(String memoTypeId, final String memo_no_key) {
        new Connection().certificate(CommitteeFormActivity.this).build(CommitteeFormActivity.this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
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

                            try {
                                isLog(HttpRequest.GET_MEMO_NO_LIST + ">>>", result);
                                CommandMemoNoList command = new GsonBuilder().serializeNulls().create().fromJson(result, CommandMemoNoList.class);
                                if (command.getCommand().equals(HttpRequest.GET_MEMO_NO_LIST)) {//สำเร็จ

                                    // For a favourite or draft memo, a non-null `memo_no_key` is
                                    // shown as is. Example: with isFavorite true and `memo_no_key`
                                    // "A", `txtMemono` shows "A", yet `memoNoId` and `MemonoName`
                                    // still come from the first server entry below.
                                    if (bundle.getBoolean("isFavorite", false)) {
                                        if (memo_no_key != null)
                                            txtMemono.setText(memo_no_key);
                                        else if (command.getData().size() != 0)
                                            txtMemono.setText(command.getData().get(0).getMnoKeyName());
                                    } else if (bundle.getBoolean("isDraftMemo", false)) {
                                        if (memo_no_key != null)
                                            txtMemono.setText(memo_no_key);
                                        else if (command.getData().size() != 0)
                                            txtMemono.setText(command.getData().get(0).getMnoKeyName());
                                    } else if (command.getData().size() != 0) {
                                        txtMemono.setText(command.getData().get(0).getMnoKeyName());
                                    }

                                    // The id, name and date format are always taken from the first
                                    // entry of the reply, whatever text `txtMemono` ended up
                                    // showing.
                                    if (command.getData().size() != 0) {
                                        memoNoId = command.getData().get(0).getMnoIdPk();
                                        MemonoName = command.getData().get(0).getMnoKeyName();
                                        format = command.getData().get(0).getmnoShowDate();
                                    }

                                    // Like the prelists, memo numbers accumulate across calls
                                    // because the list is never cleared here.
                                    ListMemoNoList.addAll(command.getData());
                                    setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {//ไม่สำเร็จ
                                    // The failure dialog depends on `isMemoNoFromType` in the same
                                    // way the prelist dialog depends on `isPrelistFromType`.
                                    if (!isMemoNoFromType) {
                                        showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }

                                        });
                                        isMemoNoFromType = false;
                                    }
                                    setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                                StringWriter error = new StringWriter();
                                e1.printStackTrace(new PrintWriter(error));
                                showAlertDialog(error.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                        // The progress dialog is dismissed after every reply, including transport
                        // errors.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Shows the progress dialog and loads the detail of one memo with `memo_form_id` "4",
     * identifying the viewer by the employee company id rather than the employee id.
     */
    private void getMemoDetail(String memoId) {
        dialogLoading.show();
        new Connection().certificate(CommitteeFormActivity.this).build(CommitteeFormActivity.this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_DETAIL_NEW)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_form_id", "4")
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("employee_code", user.getEmpComId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            try {
                                isLog(HttpRequest.GET_MEMO_DETAIL_NEW + ">>>", result);
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                // The reply is parsed twice into two separate objects. `command`
                                // is used locally, and the `MemoDetail` field keeps its own copy
                                // for the later BCC step.
                                CommandMemoDetail command = gson
                                        .fromJson(result, CommandMemoDetail.class);
                                MemoDetail = gson.fromJson(result, CommandMemoDetail.class);
                                if (command.getCommand().equals(HttpRequest.GET_MEMO_DETAIL_NEW)) {//สำเร็จ
                                    // Only the first data entry is kept. An empty data list throws
                                    // here and ends in the catch alert.
                                    memoDetail = command.getData().get(0);
                                    // `setData` runs before `stamp_pdf` and `MemonoName` are
                                    // updated from the same entry, so during `setData` those
                                    // fields still hold their earlier values.
                                    setData(command);
                                    stamp_pdf = command.getData().get(0).getStamp_pdf();
                                    MemonoName = command.getData().get(0).getMemoNo();
                                    setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                } else {//ไม่สำเร็จ
                                    // A failed detail reply shows the server message, with an
                                    // empty dismiss handler, and logs the error.
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                                }
                            } catch (Exception e1) {
                                // Parse failures show the stack trace and dismiss the progress
                                // dialog.
                                e1.printStackTrace();
                                StringWriter error = new StringWriter();
                                e1.printStackTrace(new PrintWriter(error));
                                showAlertDialog(error.toString(), 0);
                                dialogLoading.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Resets the form to a blank new-memo state, then picks which sections to show from company
     * settings and build type.
     */
    private void setView() {

        // Ids, approver fields and the prelist start empty, the budget starts as "n/a" and the
        // amount starts empty, and the amount field is filled from that empty value.
        memoNoId = "";
        ToApproved = "";
        ToApprovedStatus = "";
        preListId = "";
        preList = "";
        memoBudget = "n/a";
        memoAmount = "";
        Amount.setText(memoAmount);

        // `revise` starts at "0" and the file count shows "0". The sender name comes from the
        // logged-in user, and the memo number and type come from the `Memono` and `Type` fields.
        revise = "0";
        txtFromName.setText(user.getEmpName());
        txtMemono.setText(Memono);
        txtDetailPrelist.setText("");
        txtType.setText(Type);
        txtFilenumber.setText("0");
        // The BCC add button is rebuilt as part of the reset, the same call made when a BCC list
        // reload clears selections.
        setBntBCCAdd();

        // The company setting `getComMemoNoti` chooses the layout. Only the exact string "1"
        // selects the approved layout, and every other value selects the disapproved one.
        if (commandLogin.getCompanyInfo().getComMemoNoti().equals("1")) {
            setLinearApproved();
        } else {
            setLinearDisApproved();
        }

        // The FYI section is always set up, whatever the company settings.
        setLinearFYIApp();

        // The build type decides between the confidential section and the none layout.
        if (isBuildTypeAis()) {
            setLinearConfiden();
        } else {
            setLinearNone();
        }

        // The other section is set up last, on every reset.
        setLinearOther();
    }




    /**
     * setData reads most values from the memoDetail field, not from its argument, so that field
     * must be loaded first. commandMemoDetail needs at least one memo-number entry and one
     * recipient entry; get(0) on an empty list throws IndexOutOfBoundsException. Stamp_pdf,
     * type_style, the prelist id and the detail text are compared with equals or contains, so a
     * null in any of them throws NullPointerException.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setData(CommandMemoDetail commandMemoDetail) {

        // The agreed-day count is shown with a localized unit appended, for example "7" becomes "7
        // " followed by the day string.
        text_agree_day.setText(memoDetail.getAgree_day()+" "+getResources().getString(R.string.day));
        agreeDay = memoDetail.getAgree_day();
        revise = memoDetail.getMemoRevise();
        memoId = memoDetail.getMemoId();
        memoBudget = memoDetail.getMemoBudget();
        memoAmount = memoDetail.getMemoAmount();
        memoTypeId = memoDetail.getMemoTypeId();
        memoFormatId = memoDetail.getmemoFormFormatid();
        memoShowComName = memoDetail.getShow_company_name();
        textFormat.setText(memoDetail.getmemoFormFormatName());
        Amount.setText(memoAmount);
        TextCurrency.setText((memoDetail.getCurrency_type()));

        typeAmountNo = memoDetail.getMemo_type_amount();
        isMemoNoFromType = true;
        isPrelistFromType = true;
        isSelectMemoType = true;
        txtdate.setText(memoDetail.getCreateDate());
        format = memoDetail.getcreatedDateFormat();

        txtFromName.setText(memoDetail.getFromEmpName());
        // A from-type of "committee" in any letter case replaces the employee name with the
        // committee label and records from_type.
        if(memoDetail.getFrom_type()!=null && memoDetail.getFrom_type().toLowerCase().equalsIgnoreCase("committee")){
            txtFromName.setText(getString(R.string.committee_name));
            from_type = "committee";
        }

        // Only "1" counts as approved; any other value, including an empty string, selects the
        // disapproved layout. ToApprovedStatus mirrors the choice.
        if (memoDetail.getStamp_pdf().equals("1")) {
            setLinearApproved();
            ToApprovedStatus = "1";
        } else {
            setLinearDisApproved();
            ToApprovedStatus = "0";
        }

        // "1" selects urgent and "2" selects confidential; "0" or any other value leaves the style
        // untouched.
        if (!memoDetail.getType_style().equals("0")) {
            if (memoDetail.getType_style().equals("1")) {
                setLinearUrgent();
            } else if (memoDetail.getType_style().equals("2")) {
                setLinearConfiden();
            }
        }

        // When isBuildTypeAis() is true, the same "1"/"2" mapping is applied again.
        if (isBuildTypeAis()) {
            if (memoDetail.getType_style().equals("1")) {
                setLinearUrgent();
            } else if (memoDetail.getType_style().equals("2")) {
                setLinearConfiden();
            }
        }

        // Prelist id "0" means a free-text subject: the search icon is hidden and the editable
        // field shows the subject. Any other id shows the subject as a chosen prelist entry.
        if (memoDetail.getpreListId().equals("0")) {
            imagePrelistSearch.setVisibility(View.GONE);
            edtDetailprelist.setVisibility(View.VISIBLE);
            edtDetailprelist.setText(memoDetail.getMemoSubject());
            preList = memoDetail.getMemoSubject();
            checkOther = true;
            preListId = memoDetail.getPreListId();
            setLinearOther();
        } else {
            preList = memoDetail.getMemoSubject();
            preListId = memoDetail.getPreListId();
            // "%.40s" cuts the subject to its first 40 characters, so a 55-character subject shows
            // only 40; "%.3s" applied to "" adds nothing.
            txtDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            setLinearPrelist();
        }

        // Both lookups use the memo type id, and the memo-number lookup also receives the first
        // memo-number key.
        getPreList(memoDetail.getMemoTypeId());
        getMemoNoList(memoDetail.getMemoTypeId(), commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey());

        // The flags are checked in this order, so when several are set the first match wins, with
        // isRevise first. Revise forces revise to "1" and disables the type and memo-number rows
        // so they cannot be changed.
        if (bundle.getBoolean("isRevise", false)) {
            revise = "1";
            txtType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));
            Type = memoDetail.getMemoTypeName();

            memoNoId = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoId();
            // A null key becomes an empty string, so Memono is not left null in this branch.
            if (commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                txtMemono.setText("");
            } else {
                Memono = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                txtMemono.setText(commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey());
            }

            RelativeType.setEnabled(false);
            RelativeMemono.setEnabled(false);

            preList = memoDetail.getMemoSubject();
            txtDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));

            // Each attachment's thumbnail path is parsed into a Uri and added as a view. With no
            // attachments, the scroller is hidden and the count shows "0".
            if (commandMemoDetail.getAttachfile().size() != 0) {
                fileList = commandMemoDetail.getAttachfile();
                for (int i = 0; i < fileList.size(); i++) {
                    addViewFile(Uri.parse(fileList.get(i).getThumbPath()), fileList);
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                txtFilenumber.setText("0");
            }

        } else if (bundle.getBoolean("isDraftMemo", false)) {
            // A draft also restores the currency field; the other modes leave it at its default.
            currency = memoDetail.getCurrency_type();
            txtType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));
            Type = memoDetail.getMemoTypeName();

            memoNoId = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if (commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                txtMemono.setText("");
            } else {
                Memono = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                txtMemono.setText(commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey());
            }

            preList = memoDetail.getMemoSubject();
            txtDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            if (commandMemoDetail.getAttachfile().size() != 0) {
                fileList = commandMemoDetail.getAttachfile();
                for (int i = 0; i < fileList.size(); i++) {
                    addViewFile(Uri.parse(fileList.get(i).getThumbPath()), fileList);
                }
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                txtFilenumber.setText("0");
            }

        } else if (bundle.getBoolean("isFavorite", false)) {
            // Favorite mode, like copy, never reloads attachments and always shows a count of
            // zero.
            txtType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));
            Type = memoDetail.getMemoTypeName();

            memoNoId = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if (commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                txtMemono.setText("");
            } else {
                Memono = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                txtMemono.setText(commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey());
            }

            preList = memoDetail.getMemoSubject();
            txtDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            horizontalScrollView.setVisibility(View.GONE);
            txtFilenumber.setText("0");

        } else if (bundle.getBoolean("isCopy", false)) {
            // Copy mode restores the type, memo number and subject, but no attachments.
            Type = memoDetail.getMemoTypeName();
            txtType.setText(String.format("%.40s%.3s", memoDetail.getMemoTypeName(), ""));

            memoNoId = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoId();
            if (commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey() == null) {
                Memono = "";
                txtMemono.setText("");
            } else {
                Memono = commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey();
                txtMemono.setText(commandMemoDetail.getMemoNoInfo().get(0).getmemoNoKey());
            }

            preList = memoDetail.getMemoSubject();
            txtDetailPrelist.setText(String.format("%.40s%.3s", memoDetail.getMemoSubject(), ""));
            horizontalScrollView.setVisibility(View.GONE);
            txtFilenumber.setText("0");

        }

        // Only the first recipient is used, both for empCodeTo and for the text shown in To.
        empCodeTo = commandMemoDetail.getToEmp().get(0).getEmpComId();
        To.setText(commandMemoDetail.getToEmp().get(0).getEmpName());
        // Builds {"to_emp":[{"to_emp_com_id":…, "to_emp_pos_initial":…}]}. A JSONException is only
        // logged, so the stored string may be incomplete.
        JSONObject jsonTo = new JSONObject();
        JSONArray toArray;
        toArray = new JSONArray();
        try {
            JSONObject jsonObjectTo = new JSONObject();
            jsonObjectTo.put("to_emp_com_id", commandMemoDetail.getToEmp().get(0).getEmpComId());
            jsonObjectTo.put("to_emp_pos_initial", commandMemoDetail.getToEmp().get(0).getEmpPosInitial());
            toArray.put(jsonObjectTo);
            jsonTo.put("to_emp", toArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("TojsonSend", jsonTo.toString());
        tojsonSend = jsonTo.toString();

        // Text containing a newline is shown as plain text; anything else is parsed as HTML. On
        // API 24 and later, Html.fromHtml is called with flags 0, the legacy mode; older versions
        // use the single-argument overload.
        if (memoDetail.getMemoDetail().contains("\n")) {
            EditDetail.setText(memoDetail.getMemoDetail());
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                EditDetail.setText(Html.fromHtml(memoDetail.getMemoDetail(), 0));
            } else {
                EditDetail.setText(Html.fromHtml(memoDetail.getMemoDetail()));
            }
        }
        // Keep the parent from intercepting touches while the detail field is focusable
        EditDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // While the field is focusable, the parent is told not to intercept the touch, so
                // dragging scrolls the text instead of the surrounding layout.
                if (EditDetail.isFocusable()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    if (((event.getAction()) == MotionEvent.ACTION_MASK)
                            && ((event.getAction()) == MotionEvent.ACTION_SCROLL)) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
                // Returning false leaves the event to the EditText's own handling, such as cursor
                // placement and selection.
                return false;
            }
        });

        // Copies the current form state into bundle under fixed keys. Entries that put back their
        // own existing value leave it unchanged, and the TypejsonSend value put here is replaced
        // further down.
        bundle.putString("FormId", FormId);
        bundle.putString("memoId", memoId);
        bundle.putString("memoBudget", memoDetail.getMemoBudget());
        bundle.putString("memoAmount", memoDetail.getMemoAmount());
        bundle.putString("revise", memoDetail.getMemoRevise());
        bundle.putString("TypejsonSend", bundle.getString("TypejsonSend"));
        bundle.putString("Deparment", user.getEmpPosition());
        // The advance form id is stored under the key ToTheRelevsntStatus, and the raw prelist id
        // under PrelistStatus.
        bundle.putString("ToTheRelevsntStatus", memoDetail.getAdvanceFormId());
        bundle.putString("PrelistStatus", memoDetail.getpreListId());
        bundle.putString("EmployeePast", bundle.getString("EmployeePast"));
        bundle.putString("EmployeeCC", bundle.getString("EmployeeCC"));
        bundle.putString("EmployeeBCC", bundle.getString("EmployeeBCC"));

        // Builds {"memo_type":[{"memo_type_id":…, "memo_type_name":…}]}. As with the recipient
        // JSON, a JSONException is only logged.
        JSONObject jsonTypeSend = new JSONObject();
        JSONArray typeArray;
        typeArray = new JSONArray();
        try {
            JSONObject jsonTypeSend1 = new JSONObject();
            jsonTypeSend1.put("memo_type_id", memoDetail.getMemoTypeId());
            jsonTypeSend1.put("memo_type_name", memoDetail.getMemoTypeName());
            typeArray.put(jsonTypeSend1);
            jsonTypeSend.put("memo_type", typeArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("TypejsonSend", jsonTypeSend.toString());
        typeJsonSend = jsonTypeSend.toString();

        // The loading dialog is dismissed as the last step, so it stays up until every field is
        // filled. An exception thrown earlier in setData leaves it showing.
        dialogLoading.dismiss();
    }

    /**
     * Works through the four sections in order. Concurred and CC are handled only when memoDetail
     * is non-null, while BCC and To read memoDetail outside that check. A section whose list is
     * null is left untouched. A section whose list is empty sends one entry with every key blank
     * and adds a blank model entry.
     */
    private void setViewConcurred(CommandMemoDetail memoDetail) {
        if (!(memoDetail == null)) {
            if (!(memoDetail.getConcurredEmp() == null)) {
                List<ConcurredEmp> listPast = memoDetail.getConcurredEmp();
                // The JSON object and array live outside the loop, so each pass re-puts the
                // growing array and the last pass leaves every serialised entry in it.
                if (listPast.size() != 0) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();

                    for (int i = 0; i < listPast.size(); i++) {
                        // Entries with a null group are skipped entirely: no name, model entry or
                        // JSON is produced for them, though the adapter below is still rebuilt for
                        // that pass.
                        if (!(listPast.get(i).getGroup() == null)) {
                            if (listPast.get(i).getGroup().equals("0")) { // กรณีเป็นคน
                                dateListpast.add(listPast.get(i).getEmpName());
                            } else if (listPast.get(i).getGroup().equals("1")) { // กี่ เป็น Group
                                dateListpast.add(listPast.get(i).getGroup_name());
                            }
                            // The model entry is added for any non-null group, even one other than
                            // "0" or "1" that added no display name, so dataEmployeePast can grow
                            // longer than dateListpast. The fourth argument is the loop index as
                            // text, e.g. "2" for the third entry.
                            datePast = new DataPast(listPast.get(i).getEmpComId()
                                    ,listPast.get(i).getEmpName()
                                    ,listPast.get(i).getEmpPosInitial()
                                    ,String.valueOf(i)
                                    ,listPast.get(i).getGroup()
                                    ,listPast.get(i).getGroup_id());
                            dataEmployeePast.add(datePast);
                            try {
                                JSONObject jsonObj = new JSONObject();
                                // If a getter returns null, String.valueOf writes the text "null",
                                // so all four keys are present in every entry.
                                jsonObj.put("concurred_emp_com_id", String.valueOf(listPast.get(i).getEmpComId()));
                                jsonObj.put("concurred_emp_pos_initial", String.valueOf(listPast.get(i).getEmpPosInitial()));
                                jsonObj.put("group", String.valueOf(listPast.get(i).getGroup()));
                                jsonObj.put("group_id", String.valueOf(listPast.get(i).getGroup_id()));
                                jsonArray.put(jsonObj);
                                jsonObject.put("concurred_emp", jsonArray);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs on every pass, so the Bundle value and pastJsonSend are overwritten
                        // each time; after the final pass they hold the full accumulated array.
                        bundle.putString("EmployeePast", jsonObject.toString());
                        pastJsonSend = jsonObject.toString();

                        // A new adapter is built and bound on every pass; only the one from the
                        // final pass stays attached, and it sees the whole dateListpast because
                        // that list object is shared.
                        itemListPast = new ItemListPastAdpater(CommitteeFormActivity.this, dateListpast, dateEmployeeLists, true);
                        itemListPast.setOnClicklinearClickRemove(CommitteeFormActivity.this);
                        itemListPast.setTextPast(CommitteeFormActivity.this);
                        ListPast.setAdapter(itemListPast);
                        setListViewHeightBasedOnChildren(ListPast);
                    }
                } else {
                    // No concurred recipients: a single entry with all four keys blank is
                    // serialised so the payload still has the concurred_emp array.
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("concurred_emp_com_id", "");
                        jsonObj.put("concurred_emp_pos_initial", "");
                        jsonObj.put("group", "");
                        jsonObj.put("group_id", "");
                        jsonArray.put(jsonObj);
                        jsonObject.put("concurred_emp", jsonArray);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("EmployeePast", jsonObject.toString());
                    pastJsonSend = jsonObject.toString();

                    // This placeholder makes dateListpast non-empty, which is exactly what the
                    // bnt_add case in onClick checks before allowing an addition.
                    dateListpast.add("");
                    datePast = new DataPast("","","","","","");
                    dataEmployeePast.add(datePast);

                    itemListPast = new ItemListPastAdpater(CommitteeFormActivity.this, dateListpast, dateEmployeeLists, true);
                    itemListPast.setOnClicklinearClickRemove(CommitteeFormActivity.this);
                    itemListPast.setTextPast(CommitteeFormActivity.this);
                    ListPast.setAdapter(itemListPast);
                    setListViewHeightBasedOnChildren(ListPast);
                }
            }
            if (!(memoDetail.getCcEmp() == null)) {
                List<BCCEmp> CcEmp = memoDetail.getCcEmp();
                if (CcEmp.size() != 0) {
                    for (int i = 0; i < CcEmp.size(); i++) {
                        // A CC entry is used only when its id is not empty and its name is not
                        // null; getEmpComId must not return null here, or the equals call throws.
                        if ((!CcEmp.get(i).getEmpComId().equals("")) && (!(CcEmp.get(i).getEmpName() == null))) {
                            dateListCC.add(CcEmp.get(i).getEmpName());
                            dataConCurred = new DataConCurred(CcEmp.get(i).getEmpComId()
                                    ,CcEmp.get(i).getEmpName()
                                    ,CcEmp.get(i).getEmpPosInitial()
                                    ,String.valueOf(i)
                                    ,CcEmp.get(i).getGroup()
                                    ,CcEmp.get(i).getGroup_id());
                            dataEmployeeCC.add(dataConCurred);

                            // The JSON object and array are created anew for each qualifying
                            // entry, so each write to the Bundle and ccJsonSend carries a single
                            // cc_emp element, the current entry.
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            try {
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("cc_emp_com_id", CcEmp.get(i).getEmpComId().toString());
                                // Calling toString on the id and position initial requires both to
                                // be non-null.
                                jsonObj.put("cc_emp_pos_initial", CcEmp.get(i).getEmpPosInitial().toString());
                                jsonObj.put("group", String.valueOf(CcEmp.get(i).getGroup()));
                                jsonObj.put("group_id", String.valueOf(CcEmp.get(i).getGroup_id()));
                                jsonArray.put(jsonObj);
                                jsonObject.put("cc_emp", jsonArray);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            bundle.putString("EmployeeCC", jsonObject.toString());
                            ccJsonSend = jsonObject.toString();
                        }
                        // Rebuilt after every entry, qualifying or not, always over the same
                        // shared dateListCC.
                        itemListCC = new ItemListCCAdpater(CommitteeFormActivity.this, dateListCC, dateEmployeeListsCC);
                        itemListCC.setOnClicklinearClickCCRemove(CommitteeFormActivity.this);
                        itemListCC.setTextCC(CommitteeFormActivity.this);
                        ListCC.setAdapter(itemListCC);
                        setListViewHeightBasedOnChildren(ListCC);
                    }
                } else {
                    // Empty CC list: the Bundle gets one blank cc_emp entry and dataEmployeeCC one
                    // blank model entry; ccJsonSend and dateListCC are not changed in this branch.
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("cc_emp_com_id", "");
                        jsonObj.put("cc_emp_pos_initial", "");
                        jsonObj.put("group", "");
                        jsonObj.put("group_id", "");
                        jsonArray.put(jsonObj);
                        jsonObject.put("cc_emp", jsonArray);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("EmployeeCC", jsonObject.toString());
                    dataConCurred = new DataConCurred("","","","","","");
                    dataEmployeeCC.add(dataConCurred);

                    itemListCC = new ItemListCCAdpater(CommitteeFormActivity.this, dateListCC, dateEmployeeListsCC);
                    itemListCC.setOnClicklinearClickCCRemove(CommitteeFormActivity.this);
                    itemListCC.setTextCC(CommitteeFormActivity.this);
                    ListCC.setAdapter(itemListCC);
                    setListViewHeightBasedOnChildren(ListCC);
                }
            }
        }
        // BCC is read from memoDetail outside the earlier null check, so memoDetail must already
        // be non-null when this line runs.
        if(!(memoDetail.getBccEmp() == null)){
            List<BCCEmp> bccEmp = memoDetail.getBccEmp();
            if (bccEmp.size() != 0){
                for (int i = 0 ; i<bccEmp.size() ; i++){
                    // Same filter as CC, a non-empty id and a non-null name; the model entry
                    // reuses the dataConCurred field.
                    if((!bccEmp.get(i).getEmpComId().equals("")) && (!(bccEmp.get(i).getEmpName() == null))){
                        dateListBCC.add(bccEmp.get(i).getEmpName());
                        dataConCurred = new DataConCurred(bccEmp.get(i).getEmpComId()
                                ,bccEmp.get(i).getEmpName()
                                ,bccEmp.get(i).getEmpPosInitial(),String.valueOf(i)
                                ,bccEmp.get(i).getGroup()
                                ,bccEmp.get(i).getGroup_id());
                        dataEmployeeBCC.add(dataConCurred);

                        // As with CC, a fresh one-element bcc_emp payload is built for each
                        // qualifying entry and replaces the previous Bundle value and bccJsonSend.
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        try{
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("bcc_emp_com_id",bccEmp.get(i).getEmpComId().toString());
                            jsonObj.put("bcc_emp_pos_initial",bccEmp.get(i).getEmpPosInitial().toString());
                            jsonObj.put("group", String.valueOf(bccEmp.get(i).getGroup()));
                            jsonObj.put("group_id", String.valueOf(bccEmp.get(i).getGroup_id()));
                            jsonArray.put(jsonObj);
                            jsonObject.put("bcc_emp",jsonArray);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        bundle.putString("EmployeeBCC", jsonObject.toString());
                        bccJsonSend = jsonObject.toString();
                    }
                    // Rebuilt after every BCC entry over the shared dateListBCC, so the last
                    // adapter shows all names added so far.
                    itemListBCC = new ItemListBCCAdpater(CommitteeFormActivity.this,dateListBCC,dateEmployeeListsBCC);
                    itemListBCC.setOnClicklinearClickBCCRemove(CommitteeFormActivity.this);
                    itemListBCC.setTextBCC(CommitteeFormActivity.this);
                    ListBCC.setAdapter(itemListBCC);
                    setListViewHeightBasedOnChildren(ListBCC);
                }
            }else{

                // Empty BCC list: one blank bcc_emp entry, one blank name and one blank model
                // entry; bccJsonSend keeps whatever value it had.
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try{
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("bcc_emp_com_id","");
                    jsonObj.put("bcc_emp_pos_initial","");
                    jsonObj.put("group", "");
                    jsonObj.put("group_id", "");
                    jsonArray.put(jsonObj);
                    jsonObject.put("bcc_emp",jsonArray);

                }catch (JSONException e){
                    e.printStackTrace();
                }
                bundle.putString("EmployeeBCC",jsonObject.toString());

                dateListBCC.add("");
                dataConCurred = new DataConCurred("","","","","","");
                dataEmployeeBCC.add(dataConCurred);

                itemListBCC = new ItemListBCCAdpater(CommitteeFormActivity.this,dateListBCC,dateEmployeeListsBCC);
                itemListBCC.setOnClicklinearClickBCCRemove(CommitteeFormActivity.this);
                itemListBCC.setTextBCC(CommitteeFormActivity.this);
                ListBCC.setAdapter(itemListBCC);
                setListViewHeightBasedOnChildren(ListBCC);
            }
        }
        if(!(memoDetail.getToEmp() == null)){
            List<ToEmp> toEmp = memoDetail.getToEmp();
            // Reverses the list returned by getToEmp in place, so the form lists To recipients in
            // reverse order. With A, B, C loaded, dateListTo becomes C, B, A and the DataTo
            // indices "0", "1", "2" go to C, B and A.
            Collections.reverse(toEmp);
            if(toEmp.size() != 0){
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // Every To entry gets a model entry and JSON, even one whose name is null and was
                // left out of dateListTo; the two lists then differ in length.
                for (int i = 0 ; i < toEmp.size() ; i++){
                    if(!(toEmp.get(i).getEmpName() == null)){
                        dateListTo.add(toEmp.get(i).getEmpName());
                    }
                    // Group and group id are blank for To recipients, and the JSON below carries
                    // only the id and position initial.
                    dataTo = new DataTo(toEmp.get(i).getEmpComId(),toEmp.get(i).getEmpName(),toEmp.get(i).getEmpPosInitial(),String.valueOf(i),"","");
                    dataEmployeeTo.add(dataTo);
                    try{
                        JSONObject jsonObj = new JSONObject();
                        // The getter values are put directly here, not through String.valueOf;
                        // JSONObject.put with a null value removes the key instead of storing it.
                        jsonObj.put("to_emp_com_id",toEmp.get(i).getEmpComId());
                        jsonObj.put("to_emp_pos_initial",toEmp.get(i).getEmpPosInitial());
                        jsonArray.put(jsonObj);
                        jsonObject.put("to_emp",jsonArray);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // Overwritten on each pass, so after the loop the Bundle and tojsonSend hold
                    // the complete to_emp array.
                    bundle.putString("TojsonSend",jsonObject.toString());
                    tojsonSend = jsonObject.toString();

                    // Rebuilt on each pass with the current index, so the adapter left attached
                    // was built with the last index, the list size minus one; the empty branch
                    // below passes 0.
                    itemListToCommitteeAdapter = new ItemListToCommitteeAdapter(CommitteeFormActivity.this,dateListTo,dataApproveLists,i);
                    itemListToCommitteeAdapter.setOnClicklinearToClickRemove(CommitteeFormActivity.this);
                    itemListToCommitteeAdapter.setTextTo(CommitteeFormActivity.this);
                    ListTo.setAdapter(itemListToCommitteeAdapter);
                    setListViewHeightBasedOnChildren(ListTo);
                }
            }else{
                // Empty To list: one to_emp entry with both keys blank, plus one blank name and
                // one blank model entry, keeping the list at one element.
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try{
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("to_emp_com_id","");
                    jsonObj.put("to_emp_pos_initial","");
                    jsonArray.put(jsonObj);
                    jsonObject.put("to_emp",jsonArray);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                bundle.putString("TojsonSend",jsonObject.toString());
                tojsonSend = jsonObject.toString();
                dateListTo.add("");

                dataTo = new DataTo("","","","","","");
                dataEmployeeTo.add(dataTo);

                itemListToCommitteeAdapter = new ItemListToCommitteeAdapter(CommitteeFormActivity.this,dateListTo,dataApproveLists,0);
                itemListToCommitteeAdapter.setOnClicklinearToClickRemove(CommitteeFormActivity.this);
                itemListToCommitteeAdapter.setTextTo(CommitteeFormActivity.this);
                ListTo.setAdapter(itemListToCommitteeAdapter);
                setListViewHeightBasedOnChildren(ListTo);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Several ids share an action: three To controls run checkMemoType, and the currency and
        // prelist controls each have an image and a layout that open the same dialog.
        switch (view.getId()){
            case R.id.autoCompleteTo:
                checkMemoType();
                break;
            case R.id.rlto:
                checkMemoType();
                break;
            case R.id.imagesearch:
                checkMemoType();
                break;
            case R.id.relat_format:
                showDialogFormat();
                break;
            case R.id.imageCurrency:
                showDialogCurrency();
                break;
           case R.id.relative_currency:
                showDialogCurrency();
                break;
            case R.id.relative_memono:
                showDialogMemono();
                break;
            case R.id.imagePrelistSearch:
                showDialogprelist();
                break;
            case R.id.relative_prelist:
                showDialogprelist();
                break;
            case R.id.relat_type:
                showDialogType();
                break;
            case R.id.relative_agree_day:
                showDialogAgreeDay();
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
            case R.id.linear_urgent:
                setLinearUrgent();
                break;
            case R.id.linear_approved:
                setLinearApproved();
                break;
            case R.id.linear_disapproved:
                setLinearDisApproved();
                break;
            case R.id.linear_confiden:
                setLinearConfiden();
                break;
            case R.id.linear_none:
                setLinearNone();
                break;
            case R.id.linear_prelist:
                setLinearPrelist();
                break;
            case R.id.linear_other:
                setLinearOther();
                break;
            case R.id.bnt_add_to:
                // Adding is allowed while at most nine names are listed, so the list tops out at
                // ten: at size 9 the add runs, and at size 10 the max_10 message appears instead.
                if(dateListTo.size() <= 9){
                    setBntAddTo();
                }else{
                    Toast.makeText(this,R.string.max_10,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bnt_add:
                // Adds a concurred recipient only when none is listed; any existing element,
                // including the blank placeholder from setViewConcurred, leads to the max_1
                // message.
                if(dateListpast.size()<=0){
                    setBntAdd();
                }else{
                    Toast.makeText(this,R.string.max_1,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bnt_cc_add:
                setBntCCAdd();
                break;
            case R.id.bnt_bcc_add:
                setBntBCCAdd();
                break;
            case R.id.linear_confrim:
                clickInput();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.fabBtn:
                // The flag is set first so it is already true while the back handling runs.
                isgoHome = true;
                onBackPressed();
                break;
            case R.id.bnt_addfile:
                setBntAddfile();
                break;
            case R.id.btn_view:
                formExample();
                break;
        }
    }

    /**
     * Shows a full-screen pick list of agreement days 1 to 9 and, on selection, writes the day
     * both to text_agree_day and to agreeDay.
     */
    private void showDialogAgreeDay() {
        ListView listSearch;
        EditText editTextSearch;


        final Dialog dialog = new Dialog(this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        // requireNonNull makes a missing window throw NullPointerException here rather than at the
        // background call.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close the dialog; a selection or the back image does.
        dialog.setCanceledOnTouchOutside(false);

        listSearch = (ListView) dialog.findViewById(R.id.list_search);
        ImageView imageBack = dialog.findViewById(R.id.btn_back);
        editTextSearch = (EditText) dialog.findViewById(R.id.edittext_seach);
        LinearLayout linearLayout = dialog.findViewById(R.id.searchbar);
        // The search bar is hidden for this short fixed list, though the text watcher below stays
        // attached to its field.
        linearLayout.setVisibility(View.GONE);
        TextView appbar_title = dialog.findViewById(R.id.appbar_title);
        appbar_title.setText(getString(R.string.day_agree));

        // Each option carries the same value twice, e.g. ("3","3"); getDay supplies the value that
        // is both shown and stored.
        final List<DataMemoAgreeDay> agreeDayList = new ArrayList<>();
        agreeDayList.add(new DataMemoAgreeDay("1","1"));
        agreeDayList.add(new DataMemoAgreeDay("2","2"));
        agreeDayList.add(new DataMemoAgreeDay("3","3"));
        agreeDayList.add(new DataMemoAgreeDay("4","4"));
        agreeDayList.add(new DataMemoAgreeDay("5","5"));
        agreeDayList.add(new DataMemoAgreeDay("6","6"));
        agreeDayList.add(new DataMemoAgreeDay("7","7"));
        agreeDayList.add(new DataMemoAgreeDay("8","8"));
        agreeDayList.add(new DataMemoAgreeDay("9","9"));

        final ItemMemoAgreeDay itemList = new ItemMemoAgreeDay(CommitteeFormActivity.this, agreeDayList);
        listSearch.setAdapter(itemList);
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the row at position 2 shows "3" followed by a space and the day string,
                // and sets agreeDay to "3".
                text_agree_day.setText(agreeDayList.get(i).getDay() + " " + getResources().getString(R.string.day));
                agreeDay = agreeDayList.get(i).getDay();
                // The adapter filter is cleared before the dialog closes.
                itemList.filter("");
                dialog.dismiss();
            }
        });
        //ปิด dialog
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing by the back image leaves agreeDay and text_agree_day unchanged, then
                // clears the filter.
                dialog.dismiss();
                itemList.filter("");
            }
        });
        // ค้นหาตามชื่อ
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters the option list by the typed text on every change.
                itemList.filter(charSequence.toString());
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        dialog.show();
    }

    /**
     * Decides what the To controls do. Without a memo type it shows the please_memo snackbar. With
     * a memo type and a non-null itemApprocveList it opens the picker with dataApproveLists.
     * Otherwise it shows data_not_found.
     */
    private void checkMemoType(){
        if(!isSelectMemoType){
            String msg = getResources().getString(R.string.please_memo);
            // The OK action has an empty handler, so tapping it does nothing beyond the Snackbar
            // closing on its action.
            Snackbar.make(rootView, msg, Snackbar.LENGTH_SHORT)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .setActionTextColor(Color.RED)
                    .show();
        }else if(itemApprocveList != null){
             // The picker receives the same dataApproveLists that setViewConcurred passes to the
             // To adapter.
             showDialog(CommitteeFormActivity.this,dataApproveLists);

        }else{
            // Reached when a memo type is chosen but no approver adapter exists yet.
            String msg = getResources().getString(R.string.data_not_found);
            Snackbar.make(rootView, msg, Snackbar.LENGTH_SHORT)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .setActionTextColor(Color.RED)
                    .show();
        }
    }


    /**
     * Opens a full-screen search list of candidates, narrows it as the user types, and on a row
     * tap puts the chosen name in To and stores a single-entry to_emp JSON in both tojsonSend and
     * the bundle.
     */
    public void showDialog(Context context, final List<DataApproveList> dataApproveLists) {
        final Dialog dialog = new Dialog(context, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        // requireNonNull throws at once if the dialog has no window, rather than failing later on
        // the background call.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close it; only the back button or a row tap does, and both
        // clear the filter first.
        dialog.setCanceledOnTouchOutside(false);
        ListView lvEmployee = dialog.findViewById(R.id.list_search);
        ImageView btnBack = dialog.findViewById(R.id.btn_back);
        EditText edtFilterTxt = dialog.findViewById(R.id.edittext_seach);
        TextView appbar_title = dialog.findViewById(R.id.appbar_title);
        appbar_title.setText(context.getString(R.string.search_emp) + " " + context.getString(R.string.to2));
        final ItemListSearchToAdapter itemListSearchApproveadapter = new ItemListSearchToAdapter(context, dataApproveLists);
        lvEmployee.setAdapter(itemListSearchApproveadapter);
        edtFilterTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke with the full current text, so deleting
                // characters widens the list again.
                itemListSearchApproveadapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        lvEmployee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pon, long id) {

                To.setText(dataApproveLists.get(pon).getEmpName());
                // A fresh array is built on each tap, so picking a second person replaces the
                // first instead of adding to it.
                JSONObject dataToMemo = new JSONObject();
                JSONArray dataToMemoJsonArr = new JSONArray();
                try {
                    JSONObject approve2 = new JSONObject();
                    approve2.put("to_emp_com_id", dataApproveLists.get(pon).getEmpComId());
                    approve2.put("to_emp_pos_initial", dataApproveLists.get(pon).getEmpPosInitial());
                    dataToMemoJsonArr.put(approve2);

                    dataToMemo.put("to_emp", dataToMemoJsonArr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // bundle must already exist here; the same string goes into the bundle under
                // "TojsonSend" and into tojsonSend.
                bundle.putString("TojsonSend", dataToMemo.toString());
                tojsonSend = dataToMemo.toString();

                // The filter is reset before dismissing, the same as on the back button path.
                itemListSearchApproveadapter.filter("");
                dialog.dismiss();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListSearchApproveadapter.filter("");
                dialog.dismiss();

            }
        });


        dialog.show();

    }

    /**
     * Checks the form in a fixed order and shows only the first failing message, so the user fixes
     * one field per submit; only a form passing every check reaches checkAmount.
     */
    private void clickInput() {
        // The list's text form is compared later: "[]" means no entries and "[null]" means one
        // null entry, and both block the non-amount branch.
        String employePast = dataEmployeePast.toString();
        // With preListStatus "0" the subject comes from the typed field; with any other value the
        // already chosen preList is copied into the bundle under "Prelist".
        if ("0".equals(preListStatus)) {
            preList = edtDetailprelist.getText().toString();
        } else {
            bundle.putString("Prelist", preList);
        }
        memoAmount = Amount.getText().toString();
        // Lower-cased so the value sent on is the same whatever case the label shows.
        currency = TextCurrency.getText().toString().toLowerCase();
        To.getText().toString();
        // Shared checks come first: recipient status, memo name, subject status, then subject
        // text.
        if (ToApprovedStatus.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_enter), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (MemonoName.equals("")) {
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
            showAlertDialog(getResources().getString(R.string.please_select_subject), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else {
            // The amount branch needs amount, currency and detail text; the other branch needs
            // recipients, concurrence, agree day and detail text.
            if(!isMemoTypeAmount) {
                if (memoAmount.equals("")) {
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
                } else if (EditDetail.getText().toString().trim().length() == 0) {
                    showAlertDialog(getResources().getString(R.string.please_details), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else {
                    checkAmount();
                }
            }else{

                // Example: with no To entries the select-recipient alert shows even when every
                // later field is filled.
                if (dateListTo.size() == 0) {
                    showAlertDialog(getResources().getString(R.string.please_select_to), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else if (employePast.equals("[null]")) {
                    showAlertDialog(getResources().getString(R.string.please_concur), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                }else if (employePast.equals("[]")) {
                    showAlertDialog(getResources().getString(R.string.please_concur), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else if (agreeDay.equals("")) {
                    showAlertDialog(getResources().getString(R.string.please_agree_day), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else if (EditDetail.getText().toString().trim().length() == 0) {
                    showAlertDialog(getResources().getString(R.string.please_details), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else {
                    // Both branches end in the same budget step once their checks pass.
                    checkAmount();
                }
            }
        }
    }

        /**
         * Opens the system gallery chooser while fewer than five images are attached; with four it
         * opens, with five it shows the limit alert instead.
         */
        private void setBntAddfile() {
            if (images.size() < 5) {
                // Guard against a double tap; onActivityResult clears the flag on every result,
                // picked or not.
                if (!isAddFile) {
                    isAddFile = true;
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 1 has to match PICK_IMAGE_REQUEST or the result is treated as a
                    // cancel.
                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Gallery"), 1);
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
     * Turns a picked gallery image into an AttachFile record plus a thumbnail, or shows an error
     * when its path cannot be resolved; any other result, including a cancelled pick, only clears
     * isAddFile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null &&data.getData() != null) {
            isAddFile = false;
            Uri uri =  data.getData();
            // The URI is resolved to a file path, and thumbPath is that path re-read as a URI
            // path.
            String path = FileUtils.getPathFromURI(this,uri);
            if (path == null) {
                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                return;
            }
            // The File is built only to take the last segment of the URI path as the file name.
            File file = new File(uri.getPath());
            String v = file.getName();
            Uri uriPath = Uri.parse(path);
            String thumbPath = uriPath.getPath();

            // The id comes from the size before the add, giving 0, 1, 2 … for successive picks.
            AttachFile attachFile = new AttachFile(String.valueOf(fileList.size() ), thumbPath,v, "image", uri.getPath());
            fileList.add(attachFile);
            // Runs after the add, so the matching loop inside addViewFile can find the new record.
            addViewFile(uri,fileList);
        } else {
            isAddFile = false;
        }
    }

    /**
     * Records the URI in images and imageGallery, inflates one thumbnail with a remove button,
     * wires its tap and remove handlers, appends it to layoutimage and refreshes the count label
     * and strip visibility.
     */
    private void addViewFile(final Uri uriSc, final List<AttachFile> attachFile) {
        images.add(uriSc.toString());
        imageGallery.add(uriSc);
        LayoutInflater layoutInflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addView = layoutInflater.inflate(R.layout.view_customviewpager, null);
        Button btnRemove = addView.findViewById(R.id.bnt_removefileviewpager);
        ImageView image = addView.findViewById(R.id.image_fileviewpager);

        // The remove button becomes visible only when some record's thumbPath, read as a URI,
        // equals this URI; either way the image loads with rounded corners and falls back to a
        // default drawable on error.
        for (int k = 0; k < attachFile.size(); k++) {
            if (Uri.parse(fileList.get(k).getThumbPath()).equals(uriSc)) {
                btnRemove.setVisibility(View.VISIBLE);
                Glide.with(this).load(uriSc).bitmapTransform(new RoundedCornersTransformation(this, 10, 0)).error(R.drawable.attachdefaultphoto).into(image);
            } else {
                Glide.with(this).load(uriSc).bitmapTransform(new RoundedCornersTransformation(this, 10, 0)).error(R.drawable.attachdefaultphoto).into(image);
            }
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On tap the record for this thumbnail is found the same way; image records open
                // the photo viewer with every image in fileList and the found index.
                for (int i2 = 0; i2 < attachFile.size(); i2++) {
                    if (Uri.parse(fileList.get(i2).getThumbPath()).equals(uriSc)) {
                        if (attachFile.get(i2).getFile_type().equals("image")) {

                            ArrayList<image> path = new ArrayList<>();

                            for (int i = 0; i < fileList.size(); i++) {
                                if (fileList.get(i).getFile_type().equalsIgnoreCase("image")) {
                                    path.add(new image(fileList.get(i).getFile_name(), fileList.get(i).getPath()));
                                }
                            }
                            new DialogPhotoViewerCmt(CommitteeFormActivity.this, path, i2, fileList, user).show();
                        } else {

                            DialogWebView viewFile = new DialogWebView();
                            viewFile.showWebView(attachFile.get(i2).getPath(), CommitteeFormActivity.this, attachFile.get(i2).getAttach_info());
                        }
                    }
                }
            }
        });

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is removed until the user confirms the delete prompt.
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        // Walks imageGallery for this URI and uses its index i to read the
                        // matching attachment record, so the two lists are expected to share
                        // positions.
                        for (int i = 0; i < imageGallery.size(); i++) {
                            if (imageGallery.get(i).equals(uriSc)) {
                                // No local path means the file is already stored on the server
                                if (FileUtils.getPathFromURI(CommitteeFormActivity.this, imageGallery.get(i)) == null) {
                                    // The server delete runs before the local lists and view are
                                    // updated, and the screen changes without waiting for its
                                    // reply.
                                    deleteAttachFile(attachFile.get(i).getThumbPath(), attachFile.get(i).getId(), attachFile.get(i).getFile_name());
                                    attachFile.remove(i);
                                    // Both lists are trimmed by value so images and imageGallery
                                    // stay the same length.
                                    images.remove(uriSc.toString());
                                    imageGallery.remove(uriSc);

                                    ((LinearLayout) addView.getParent()).removeView(addView);
                                    // Same label rules as when adding: the strip hides at zero,
                                    // and from five up only the count changes.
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
                                    attachFile.remove(i);
                                    images.remove(uriSc.toString());
                                    imageGallery.remove(uriSc);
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

        // Example: after the third pick the strip is visible and the label reads 3; at five it
        // reads 5 and setBntAddfile refuses more.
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
     * Posts a delete for one stored attachment of memoId, sending the attachment id and file name,
     * and shows the server's message when the reply arrives.
     */
    private void deleteAttachFile(String thumbnailsPath, String attach_file_id, String fileName) {
        dialogLoading.show();
        // The 600000 ms timeout lets the request run for up to ten minutes while the loading
        // dialog stays up.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.DELETE_ATTACH_FILE)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("memo_attach_file_id", attach_file_id)
                .setMultipartParameter("memo_attach_file_name", fileName)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String s) {
                        if (e != null) {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            dialogLoading.dismiss();
                            return;
                        }
                        isLog(HttpRequest.DELETE_ATTACH_FILE + ">>>", s);
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // The reply is mapped to Command; success is when its command field equals
                        // the delete command that was sent.
                        Command command = gson.fromJson(s, Command.class);
                        if (command.getCommand().equals(HttpRequest.DELETE_ATTACH_FILE)) {
                            // Success and failure differ only in the second showAlertDialog
                            // argument, 1 versus 0, and in the log suffix.
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                        }
                        // Runs after either branch, so the loading dialog closes whatever the
                        // outcome.
                        dialogLoading.dismiss();
                    }
                });
    }


    /**
     * Goes straight to conFirmView unless memoBudget is "yes"; in that case the server first
     * checks memoAmount against the budget for empCodeTo and memoTypeId.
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
                        public void onCompleted(Exception e, String s) {
                            if (e != null) {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                dialogLoading.dismiss();
                                return;
                            }
                            isLog(HttpRequest.CHECK_APPROVE_BUDGET + ">>>", s);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Command command = gson.fromJson(s, Command.class);
                            // A reply echoing the budget command means the amount fits, and the
                            // form moves on with no prompt.
                            if (command.getCommand().equals(HttpRequest.CHECK_APPROVE_BUDGET)) {
                                conFirmView();
                                setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                            } else if (command.getCommand().equals("2703")) {
                                // Over budget: let the user confirm before going on
                                showDialogConfirm(new OnDialogCallbackListener() {
										@Override
										public void onOk() {
											// Only OK carries on to conFirmView; cancel or dismiss
											// leaves the form open and unsent.
											conFirmView();
										}

										@Override
										public void onCancel() {

										}

										@Override
										public void onDismiss() {

										}
									},getString(R.string.over_buget));
                                // Logged as an error even if the user then chooses to continue.
                                setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Any other reply shows the server's message and stops; the form
                                // stays as it was.
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                            }
                            // Runs for all three outcomes, so the loading dialog closes even while
                            // the over-budget prompt is still waiting for an answer.
                            dialogLoading.dismiss();
                        }
                    });
        } else {
            // Without a budget check the confirmation step follows at once, with no server
            // request.
            conFirmView();
        }
    }

    /**
     * Marks the approved option and records its label plus status "1"; setLinearDisApproved is its
     * mirror and records "0", so ToApprovedStatus always matches the highlighted option.
     */
    private void setLinearApproved() {
        image_approved.setImageResource(R.drawable.radioselected);
        textView_approved.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        image_disapproved.setImageResource(R.drawable.radio);
        textView_disapproved.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        ToApproved = textView_approved.getText().toString();
        ToApprovedStatus = "1";
    }

    private void setLinearDisApproved() {
        image_disapproved.setImageResource(R.drawable.radioselected);
        textView_disapproved.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        image_approved.setImageResource(R.drawable.radio);
        textView_approved.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        ToApproved = textView_disapproved.getText().toString();
        ToApprovedStatus = "0";
    }


    /**
     * Selects the "Yes" option of the FYI group; the three FYI methods map Yes to "2", No to "1"
     * and App to "0", each also copying the visible label into tvFYI.
     */
    private void setLinearFYIYes() {
        imageFYIYes.setImageResource(R.drawable.radioselected);
        tvFYIYes.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imageFYINo.setImageResource(R.drawable.radio);
        tvFYINo.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        imageFYIApp.setImageResource(R.drawable.radio);
        tvFYIApp.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        tvFYI = tvFYIYes.getText().toString();
        FYIID = "2";
    }

    private void setLinearFYINo() {
        imageFYINo.setImageResource(R.drawable.radioselected);
        tvFYINo.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imageFYIYes.setImageResource(R.drawable.radio);
        tvFYIYes.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        imageFYIApp.setImageResource(R.drawable.radio);
        tvFYIApp.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        tvFYI = tvFYINo.getText().toString();
        FYIID = "1";
    }

    private void setLinearFYIApp() {
        imageFYIApp.setImageResource(R.drawable.radioselected);
        tvFYIApp.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imageFYIYes.setImageResource(R.drawable.radio);
        tvFYIYes.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        imageFYINo.setImageResource(R.drawable.radio);
        tvFYINo.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        tvFYI = tvFYIApp.getText().toString();
        FYIID = "0";
    }

    /**
     * Selects urgent in the second group; codes are urgent "1", confidential "2", none "0", stored
     * in FYIID2 with the label in tvFYI2.
     */
    private void setLinearUrgent() {
        imageUrgent.setImageResource(R.drawable.radioselected);
        tvUrgent.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imageConfiden.setImageResource(R.drawable.radio);
        tvConfiden.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        imageNone.setImageResource(R.drawable.radio);
        tvNone.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        tvFYI2 = tvUrgent.getText().toString();
        FYIID2 = "1";
    }

    private void setLinearConfiden() {
        imageConfiden.setImageResource(R.drawable.radioselected);
        tvConfiden.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imageUrgent.setImageResource(R.drawable.radio);
        tvUrgent.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        imageNone.setImageResource(R.drawable.radio);
        tvNone.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        tvFYI2 = tvConfiden.getText().toString();
        FYIID2 = "2";

    }

    private void setLinearNone() {
        imageNone.setImageResource(R.drawable.radioselected);
        tvNone.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imageUrgent.setImageResource(R.drawable.radio);
        tvUrgent.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        imageConfiden.setImageResource(R.drawable.radio);
        tvConfiden.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        tvFYI2 = tvNone.getText().toString();
        FYIID2 = "0";
    }

    /**
     * Opens a full-screen searchable list of memo numbers; selecting a row fills the memo-number
     * fields and bundle, typing filters the adapter, and the back arrow closes without changing
     * the selection.
     */
    private void showDialogMemono()    {

        // With nothing to choose from, a Snackbar is shown instead of an empty dialog.
        if (ListMemoNoList.size() != 0) {
            final Dialog DialogMemono = new Dialog(CommitteeFormActivity.this, R.style.DialogPicFullScreen);
            DialogMemono.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogMemono.setContentView(R.layout.dialog_search);
            // Throws a NullPointerException if the dialog has no window, rather than failing later
            // on a null background call.
            Objects.requireNonNull(DialogMemono.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touches outside do not close the dialog; only a row tap or the back arrow does.
            DialogMemono.setCanceledOnTouchOutside(false);

            ImageView back =  DialogMemono.findViewById(R.id.btn_back);
            EditText edittext =  DialogMemono.findViewById(R.id.edittext_seach);

            TextView textView =  DialogMemono.findViewById(R.id.appbar_title);
            textView.setText(getString(R.string.search_emp) + " " + getString(R.string.no));

            ListView lv =  DialogMemono.findViewById(R.id.list_search);
            final ItemMemoNo countryAdapter = new ItemMemoNo(CommitteeFormActivity.this,ListMemoNoList);
            lv.setAdapter(countryAdapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The clicked position indexes ListMemoNoList directly, and the key name, show
                    // format, id and show-date string are all read from that same entry.
                    txtMemono.setText(ListMemoNoList.get(position).getMnoKeyName());
                    MemonoName = ListMemoNoList.get(position).getMnoKeyName();
                    Memono = ListMemoNoList.get(position).getShowFormat();
                    memoNoId = ListMemoNoList.get(position).getMnoIdPk();
                    // The id goes into the shared bundle under "MemonoId" as well as memoNoId.
                    bundle.putString("MemonoId", memoNoId);
                    format = ListMemoNoList.get(position).getmnoShowDate().toString();
                    // The adapter's filter is reset to an empty query before closing, on both the
                    // row-tap and back paths.
                    countryAdapter.filter("");
                    DialogMemono.dismiss();
                }
            });

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countryAdapter.filter("");
                    DialogMemono.dismiss();
                }
            });
            edittext.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // Re-filters on every keystroke using the whole current text, so deleting
                    // characters widens the list again.
                    countryAdapter.filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }


            });
            DialogMemono.show();
        } else {
            // Chooses the Snackbar text; the "OK" action has an empty handler, so it only gives
            // the user a button on the bar.
            String smgs = ((!isSelectMemoType)) ? getResources().getString(R.string.please_memo) : getResources().getString(R.string.data_not_found);

            Snackbar.make(rootView, smgs, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).setActionTextColor(Color.RED).show();
        }

    }

    /**
     * Switches the recipient source to the pre-list: hides the free-text field, shows the search
     * icon, enables the pre-list row, and clears any earlier detail text and To entry.
     */
    private void setLinearPrelist() {
        edtDetailprelist.setVisibility(View.GONE);
        imagePrelistSearch.setVisibility(View.VISIBLE);
        RelativePrelist.setEnabled(true);

        imagePrelist.setImageResource(R.drawable.radioselected);
        txtPrelist.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));
        imageOther.setImageResource(R.drawable.radio);
        txtOther.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        // Status "1" is written to both the bundle and preListStatus so they agree.
        bundle.putString("PrelistStatus", "1");
        preListStatus = "1";
        txtDetailPrelist.setText("");
        edtDetailprelist.setText("");
        checkOther = false;
        To.setText("");
        // Passes whatever preListId currently holds; after setLinearOther that is "0", and before
        // any pre-list pick it can still be null.
        getEmployeeList(preListId);

    }

    /**
     * Switches to free-text "other" recipients: shows the detail EditText, hides the search icon
     * and disables the pre-list rows so the pre-list dialog cannot change the source.
     */
    private void setLinearOther() {
        edtDetailprelist.setVisibility(View.VISIBLE);
        imagePrelistSearch.setVisibility(View.GONE);
        RelativePrelist.setEnabled(false);

        imageOther.setImageResource(R.drawable.radioselected);
        txtOther.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imagePrelist.setImageResource(R.drawable.radio);
        txtPrelist.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        txtDetailPrelist.setText("");

        bundle.putString("PrelistStatus", "0");
        preListStatus = "0";
        // preListId is set to "0" before the calls below, matching the "0" that getEmployeeList
        // receives and the "preListId" written to the bundle.
        preListId = "0";
        checkPrelist = false;
        To.setText("");
        // Passes memoTypeId to getApproveList, then "0" to getEmployeeList, in the same order as a
        // pre-list pick does.
        getApproveList(memoTypeId);
        getEmployeeList("0");
        bundle.putString("preListId", "0");
        LinearPrelist.setEnabled(false);
    }


    /**
     * Shows the pre-list choices in a cancellable dialog; picking one records its name and id,
     * clears the To field and tojsonSend, and passes the new id to getApproveList's companion
     * getEmployeeList.
     */
    private void showDialogprelist() {
        if (ListPrelists.size() != 0) {
            final Dialog Dialogprelist = new Dialog(CommitteeFormActivity.this);
            Dialogprelist.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Dialogprelist.setContentView(R.layout.dialog_prelist);
            Dialogprelist.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Dialogprelist.setCancelable(true);

            Button bntBack =  Dialogprelist.findViewById(R.id.bnt_dialogprelist_black);
            bntBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialogprelist.dismiss();
                }
            });

            ItemPrelist adapter = new ItemPrelist(CommitteeFormActivity.this, ListPrelists);
            ListView listView =  Dialogprelist.findViewById(R.id.list_dialogprelist);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // "%.40s" keeps at most 40 characters of the name and "%.3s" of "" adds
                    // nothing; a 50-character name shows as its first 40 characters.
                    txtDetailPrelist.setText(String.format("%.40s%.3s", ListPrelists.get(position).getPreListName().toString(), ""));
                    preList = ListPrelists.get(position).getPreListName().toString();
                    preListId = ListPrelists.get(position).getPreListId().toString();
                    checkPrelist = true;
                    To.setText("");
                    // tojsonSend is emptied together with the To text so nothing built for the
                    // previous pre-list remains after a new one is chosen.
                    tojsonSend = "";
                    // getApproveList gets memoTypeId and getEmployeeList gets the just-picked
                    // preListId, which is why preListId is assigned above before these calls.
                    getApproveList(memoTypeId);
                    getEmployeeList(preListId);
                    Dialogprelist.dismiss();
                }
            });

            Dialogprelist.show();
        } else {
            String smgs = ((!isSelectMemoType)) ? getResources().getString(R.string.please_memo) : getResources().getString(R.string.data_not_found);

            Snackbar.make(rootView, smgs, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).setActionTextColor(Color.RED).show();
        }
    }

    /**
     * Shows currency codes in a cancellable dialog; a pick sets the displayed text, a lowercase
     * code in currency and the bundle, the raw entry in currencyId, and checkCurrency.
     */
    private void showDialogCurrency() {
        if (ListCurrency.size() != 0) {
            final Dialog dialog = new Dialog(CommitteeFormActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_currency);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);

            Button bntBack = (Button) dialog.findViewById(R.id.bnt_dialogprelist_black);
            bntBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            ItemCurrency adapter = new ItemCurrency(CommitteeFormActivity.this,ListCurrency);
            ListView listView =  dialog.findViewById(R.id.list_dialogCurrency);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // Same 40-character cap as the pre-list label; a three-letter code such as
                    // "USD" shows unchanged.
                    TextCurrency.setText(String.format("%.40s%.3s", ListCurrency.get(position), ""));

                    // Maps the list entry to a lowercase code by exact, case-sensitive match:
                    // "THB" gives "thb", "USD" "usd", "EUR" "eur"; anything else, including "thb",
                    // gives "".
                    if ("THB".equals(ListCurrency.get(position))) {
                        currency = "thb";
                    } else if ("USD".equals(ListCurrency.get(position))) {
                        currency = "usd";
                    } else if ("EUR".equals(ListCurrency.get(position))) {
                        currency = "eur";
                    } else {
                        currency = "";
                    }

                    bundle.putString("currency", currency);
                    // currencyId keeps the entry as listed (for example "USD"), while the bundle
                    // entries above hold the lowercase form.
                    currencyId = ListCurrency.get(position).toString();
                    checkCurrency = true;

                    bundle.putString("currencyId", currency);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {
            String smgs = ((!isSelectMemoType)) ? getResources().getString(R.string.please_memo) : getResources().getString(R.string.error);

            Snackbar.make(rootView, smgs, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).setActionTextColor(Color.RED).show();
        }
    }

    /**
     * Offers two sender choices, the logged-in user's name and the committee name, and sets
     * from_type to "committee" only for the second.
     */
    private void showDialogComittee() {
        int index = 0;

        final ArrayList<String> listName = new ArrayList<>();
        // Position 0 is always the user's own name and position 1 the committee label, which is
        // what the pos == 1 test below relies on.
        listName.add(index++, user.getEmpName());
        listName.add(index++, getString(R.string.committee_name));

        final DialogGetList dialogGetList = new DialogGetList(this, getString(R.string.selece_from), listName);
        dialogGetList.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int pos) {
                txtFromName.setText(listName.get(pos));
                if (pos == 1) {
                    from_type = "committee";
                } else {
                    // Choosing the user's own name leaves from_type as an empty string rather than
                    // null.
                    from_type = "";
                }
                dialogGetList.dismiss();
            }
        });
        dialogGetList.show();
    }

    /**
     * Opens a full-screen searchable list of memo form formats; unlike the memo-number picker it
     * has no empty-list check and opens even when listMemoForm is empty.
     */
    private void showDialogFormat() {

        final Dialog dialog = new Dialog(CommitteeFormActivity.this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        ListView lv = dialog.findViewById(R.id.list_search);
        ImageView back = dialog.findViewById(R.id.btn_back);
        EditText edittext =  dialog.findViewById(R.id.edittext_seach);

        TextView textView =  dialog.findViewById(R.id.appbar_title);
        textView.setText(getString(R.string.search_emp) + " " + getString(R.string.form_format));

        final ItemMemoFormlist itemListPast = new ItemMemoFormlist(CommitteeFormActivity.this, listMemoForm);
        lv.setAdapter(itemListPast);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row position indexes listMemoForm directly; the form's name is shown and its id
                // and company-name flag are kept in fields.
                textFormat.setText(listMemoForm.get(position).getMemoFormName());
                memoFormatId=listMemoForm.get(position).getMemoIdPk();
                memoShowComName=listMemoForm.get(position).getShow_company_name();

                // Company display flag and logo go only into the bundle, under "show_company" and
                // "company_logo".
                bundle.putString("show_company",listMemoForm.get(position).getShow_company());
                bundle.putString("company_logo",listMemoForm.get(position).getCompany_logo());

                itemListPast.filter("");
                dialog.dismiss();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Here the filter is reset after dismiss; either order leaves the adapter
                // unfiltered when the dialog closes.
                itemListPast.filter("");
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                itemListPast.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

        });
        dialog.show();

    }

    /**
     * Opens the memo type picker over ListMemoTypeList. Picking a different type rebuilds all
     * type-dependent state; picking the current type only closes the dialog.
     */
    private void showDialogType() {
        final Dialog DialogType = new Dialog(CommitteeFormActivity.this, R.style.DialogPicFullScreen);
        DialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogType.setContentView(R.layout.dialog_search);
        Objects.requireNonNull(DialogType.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogType.setCanceledOnTouchOutside(false);
        DialogType.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DialogType.setCancelable(true);
        ImageView back = (ImageView) DialogType.findViewById(R.id.btn_back);
        TextView appbar_title = (TextView) DialogType.findViewById(R.id.appbar_title);
        appbar_title.setText(getString(R.string.search_emp) + " " + getString(R.string.type));
        ListView list = (ListView) DialogType.findViewById(R.id.list_search);

        final ItemMemoTypelist countryAdapter = new ItemMemoTypelist(CommitteeFormActivity.this, ListMemoTypeList);
        list.setAdapter(countryAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Compares ids without regard to case, so re-picking the selected type skips every
                // reset below.
                if(!ListMemoTypeList.get(position).getMemoTypeId().equalsIgnoreCase(memoTypeId)){
                    // A new type clears the chosen "To" text, its JSON and the memo number,
                    // because those depended on the old type.
                    To.setText("");
                    tojsonSend = "";
                    Memono = "";
                    // A memo type amount of "0" marks a type without an amount: typeAmountNo
                    // becomes "0" and the amount and currency rows are hidden. Amount is set to a
                    // single space, so its text is not empty while hidden; any other amount value
                    // shows both rows again with an empty Amount.
                    if (ListMemoTypeList.get(position).getMemoTypeAmount().equals("0")){
                        typeAmountNo = "0";
                        isMemoTypeAmount = true;
                        RelativeAmount.setVisibility(View.GONE);
                        RelativeCurrent.setVisibility(View.GONE);
                        Amount.setText(" ");

                    }else{
                        typeAmountNo = "1";
                        Amount.setText("");
                        RelativeAmount.setVisibility(View.VISIBLE);
                        RelativeCurrent.setVisibility(View.VISIBLE);
                    }
                    // memoTypeId is updated before getApproveList, so later picks are compared
                    // against the new id.
                    memoTypeId = ListMemoTypeList.get(position).getMemoTypeId();
                    getApproveList(memoTypeId);
                    isSelectMemoType = true;
                    txtType.setText(ListMemoTypeList.get(position).getMemoTypeName());
                    Type = ListMemoTypeList.get(position).getMemoTypeName();
                    // Builds {"memo_type":[{"memo_type_id":id,"memo_type_name":name}]}. If put
                    // throws, the error is printed and the partly filled object is still stored,
                    // in the bundle and in typeJsonSend.
                    JSONObject jsonOb = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    try {
                        JSONObject jsonObjs = new JSONObject();
                        jsonObjs.put("memo_type_id", ListMemoTypeList.get(position).getMemoTypeId());
                        jsonObjs.put("memo_type_name", ListMemoTypeList.get(position).getMemoTypeName());
                        jsonArray.put(jsonObjs);
                        jsonOb.put("memo_type", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("TypejsonSend", jsonOb.toString());
                    typeJsonSend = jsonOb.toString();
                    DialogType.dismiss();
                    // Both branches clear txtMemono and request memo numbers and the prelist for
                    // the new type id, with "" as the second argument. The non-empty branch also
                    // clears ListMemoNoList first; only the empty branch resets Memono,
                    // txtDetailPrelist and preList.
                    if(ListMemoNoList.size()!=0){
                        ListMemoNoList.clear();
                        isMemoNoFromType = true;
                        txtMemono.setText("");
                        getMemoNoList(ListMemoTypeList.get(position).getMemoTypeId(),"");
                        if(ListPrelists.size()!=0){
                            ListPrelists.clear();
                            isPrelistFromType = true;
                            getPreList(ListMemoTypeList.get(position).getMemoTypeId());
                        }else{
                            isMemoNoFromType = true;
                            isPrelistFromType = true;
                            getPreList(ListMemoTypeList.get(position).getMemoTypeId());
                        }
                    }else{
                        isMemoNoFromType = true;
                        txtMemono.setText("");
                        Memono = "";
                        getMemoNoList(ListMemoTypeList.get(position).getMemoTypeId(),"");
                        if(ListPrelists.size()!=0){
                            ListPrelists.clear();
                            isPrelistFromType = true;
                            txtDetailPrelist.setText("");
                            preList = "";
                            getPreList(ListMemoTypeList.get(position).getMemoTypeId());
                        }else{
                            isMemoNoFromType = true;
                            isPrelistFromType = true;
                            txtDetailPrelist.setText("");
                            preList = "";
                            getPreList(ListMemoTypeList.get(position).getMemoTypeId());
                        }
                    }
                    // Clears the filter so the shared adapter shows the full type list the next
                    // time.
                    countryAdapter.filter("");
                }else{
                    DialogType.dismiss();
                }
            }
        });
        EditText inputSearch = (EditText) DialogType.findViewById(R.id.edittext_seach);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the type list on every keystroke with the whole current query.
                countryAdapter.filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the filter before closing, the same as after a pick.
                countryAdapter.filter("");
                DialogType.dismiss();
            }
        });
        DialogType.show();
    }

    /**
     * Opens the "To" picker over dataApproveLists. A picked name is added through setItemBtnAddTo
     * only when it is not already among the "To" names or the concurred names.
     */
    private void setBntAddTo() {
        Dialog dialog = new Dialog(CommitteeFormActivity.this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        TextView appbar_title = (TextView) dialog.findViewById(R.id.appbar_title);
        appbar_title.setText(getString(R.string.search_emp) + " " + getString(R.string.to2));
        ListView list = (ListView) dialog.findViewById(R.id.list_search);
        ImageView back = (ImageView) dialog.findViewById(R.id.btn_back);
        EditText inputSearch = (EditText) dialog.findViewById(R.id.edittext_seach);
        // The adapter wraps dataApproveLists, so the position a click reports is used to index
        // dataApproveLists directly.
        final ItemListSearchToAdapter itemListPastS = new ItemListSearchToAdapter(CommitteeFormActivity.this, dataApproveLists);
        list.setAdapter(itemListPastS);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                itemListPastS.filter(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Entries with a null name are ignored. With no "To" rows yet, only the concurred
                // list is checked; otherwise the name must be absent from dateListTo (flag false)
                // and from dateListpast (flag true) before it is added.
                if(dataApproveLists.get(position).getEmpName()!=null ){
                    if(dateListTo.size()==0){
                        if(!checkListIsDuplicate(dataApproveLists.get(position).getEmpName(),dateListpast,true)){
                            setItemBtnAddTo(position);
                        }
                    }else{

                        if(!checkListIsDuplicate(dataApproveLists.get(position).getEmpName(),dateListTo,false)){
                            if(!checkListIsDuplicate(dataApproveLists.get(position).getEmpName(),dateListpast,true)){
                                setItemBtnAddTo(position);
                            }
                        }
                    }
                }
                // Keeps the last query in text, then resets the filter and closes the dialog,
                // whether or not anything was added.
                text = inputSearch.getText().toString();
                itemListPastS.filter("");
                dialog.dismiss();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does the same as a pick: it stores the query, resets the filter and closes
                // the dialog.
                text = inputSearch.getText().toString();
                itemListPastS.filter("");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Removes a "To" row at the same index from both aligned lists. It then builds a new adapter
     * over the shortened list, registers this activity's callbacks again because the new adapter
     * has none, and resizes ListTo to fit its rows.
     */
    @Override
    public void OnClicklinearToClickRemove(int position) {
        dateListTo.remove(position);
        dataEmployeeTo.remove(position);
        itemListToCommitteeAdapter = new ItemListToCommitteeAdapter(CommitteeFormActivity.this ,dateListTo,dataApproveLists,0);
        itemListToCommitteeAdapter.setOnClicklinearToClickRemove(this);
        itemListToCommitteeAdapter.setTextTo(this);
        ListTo.setAdapter(itemListToCommitteeAdapter);
        setListViewHeightBasedOnChildren(ListTo);
    }

    /**
     * Called by a "To" row when a name is chosen or cleared. The string "none" clears the row. A
     * name already present in dateListTo blanks the row and shows a snackbar. Any other name is
     * stored in the row, its DataTo entry is replaced, and tojsonSend is rebuilt.
     */
    @Override
    public void GetText(int postion, String posName, String text, String emp, int size, AutoCompleteTextView textView) {
        To.getText().toString();
        user.getEmpName();
        if(!text.equals("none")){
            ArrayList<String> emp1 = new ArrayList<>();
            emp1.add(text);
           if(dateListTo.contains(text)){
               // already chosen in another row: clear this row and warn
               textView.setText("");
               // The row is kept but emptied, and its DataTo is replaced with all-empty fields, so
               // both lists keep the same length.
               dateListTo.set(postion,"");
               dataTo = new DataTo("","","","","","");
               dataEmployeeTo.set(postion,dataTo);
               Snackbar.make(rootView, getResources().getString(R.string.please_select), Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                   }
               }).setActionTextColor(Color.RED).show();
           }else{
               textView.setText(text);
               dateListTo.set(postion,text);
               // Builds {"to_emp":[{"to_emp_com_id":emp,"to_emp_pos_initial":posName}]} from this
               // row only, so tojsonSend always holds the most recently chosen "To" entry.
               JSONObject jsonOb = new JSONObject();
               JSONArray jsonArray = new JSONArray();
               try {
                   JSONObject jsonObjs = new JSONObject();
                   jsonObjs.put("to_emp_com_id",emp);
                   jsonObjs.put("to_emp_pos_initial", posName);
                   jsonArray.put(jsonObjs);

                   jsonOb.put("to_emp", jsonArray);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
               // The fourth DataTo field comes from size, except that 0 becomes "1". For example,
               // size 0 gives "1", size 1 gives "1" and size 3 gives "3".
               if(size ==0){
                   dataTo = new DataTo(emp,text,posName,String.valueOf(size+1),"","");
               }else{
                   dataTo = new DataTo(emp,text,posName,String.valueOf(size),"","");
               }

               dataEmployeeTo.set(postion,dataTo);
               tojsonSend = jsonOb.toString();
               // Puts the updated name list in the bundle under "To". The bundle is only written
               // in this branch; clearing a row does not rewrite it.
               bundle.putStringArrayList("To",dateListTo);
           }
        }else{
            textView.setText("");
            dateListTo.set(postion,"");
            // A cleared row keeps the same index in dataEmployeeTo, holding an entry whose only
            // non-empty field is String.valueOf(size), in the third slot.
            dataTo = new DataTo("","",String.valueOf(size),"","","");
            tojsonSend = "";
            dataEmployeeTo.set(postion,dataTo);

        }

    }

    /**
     * Opens the concurred picker over dateEmployeeLists, which can list single employees and
     * groups. The chosen name is added through setItemBtnAddPass only when it is absent from both
     * the concurred and the "To" names.
     */
    private void setBntAdd() {
        Dialog dialog = new Dialog(CommitteeFormActivity.this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        TextView appbar_title = (TextView) dialog.findViewById(R.id.appbar_title);
        appbar_title.setText(getString(R.string.search_emp) + " " + getString(R.string.concurred2));
        ListView list = (ListView) dialog.findViewById(R.id.list_search);
        ImageView back = (ImageView) dialog.findViewById(R.id.btn_back);
        EditText inputSearch = (EditText) dialog.findViewById(R.id.edittext_seach);
        final ItemListSearchAdapter itemListPastS = new ItemListSearchAdapter(CommitteeFormActivity.this, dateEmployeeLists);
        list.setAdapter(itemListPastS);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                itemListPastS.filter(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Stays "" when the group field is null or is neither "0" nor "1". For example, a
                // group of "2" adds nothing and just closes the dialog.
                String newText ="";
                // group "0" is a single employee, group "1" a named group
                if (dateEmployeeLists.get(position).getGroup()!=null){
                    if (dateEmployeeLists.get(position).getGroup().equals("0")){
                        newText = dateEmployeeLists.get(position).getEmpName();
                    }else if (dateEmployeeLists.get(position).getGroup().equals("1")){
                        newText = dateEmployeeLists.get(position).getGroupName();
                    }
                }
                if(!newText.equalsIgnoreCase("")){
                    // Mirrors the "To" picker with the lists swapped. With no concurred rows yet,
                    // only dateListTo is checked (flag true); otherwise dateListpast is checked
                    // first (flag false), then dateListTo.
                    if(dateListpast.size()==0){
                        if(!checkListIsDuplicate(newText,dateListTo,true)){
                            setItemBtnAddPass(position);
                        }
                    }else{
                        if(!checkListIsDuplicate(newText,dateListpast,false)){
                            if(!checkListIsDuplicate(newText,dateListTo,true)){
                                setItemBtnAddPass(position);
                            }
                        }
                    }
                }
                // Stores the query, resets the filter and closes the dialog, whether or not a row
                // was added.
                text = inputSearch.getText().toString();
                itemListPastS.filter("");
                dialog.dismiss();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = inputSearch.getText().toString();
                itemListPastS.filter("");
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Removes a concurred row at the same index from dateListpast and dataEmployeePast. It then
     * rebuilds the past adapter over the shortened list, registers both callbacks again on the new
     * adapter, and recomputes the height of ListPast.
     */
    @Override
    public void OnClicklinearClickRemove(int postion) {
        dateListpast.remove(postion);
        dataEmployeePast.remove(postion);
        itemListPast = new ItemListPastAdpater(CommitteeFormActivity.this ,dateListpast,dateEmployeeLists,true);
        itemListPast.setOnClicklinearClickRemove(this);
        itemListPast.setTextPast(this);
        ListPast.setAdapter(itemListPast);
        setListViewHeightBasedOnChildren(ListPast);

    }

    /**
     * Opens a full-screen search dialog over dateEmployeeListsCC, so the user can pick one
     * employee to append to CC.
     */
    private void setBntCCAdd() {
        Dialog dialog = new Dialog(this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        // requireNonNull makes a missing dialog window fail right here, not later with a null
        // dereference.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside the dialog do not close it, so it closes through the back button or a row
        // pick, and both save the text and reset the filter first.
        dialog.setCanceledOnTouchOutside(false);
        TextView appbar_title = dialog.findViewById(R.id.appbar_title);
        appbar_title.setText(getString(R.string.search_emp)+" "+getString(R.string.cc2));
        ListView List_Search = dialog.findViewById(R.id.list_search);
        ImageView btn_back = dialog.findViewById(R.id.btn_back);
        EditText editext_seach = dialog.findViewById(R.id.edittext_seach);
        ItemListSearchAdapter itemListPastS = new ItemListSearchAdapter(CommitteeFormActivity.this, dateEmployeeListsCC);
        List_Search.setAdapter(itemListPastS);

        editext_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the adapter on every keystroke; the matching rule lives inside
                // ItemListSearchAdapter.
                itemListPastS.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        List_Search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A pick is added only if the name appears in none of CC, To and concurred.
                // Duplicates found in To or concurred show a snackbar, while a duplicate inside CC
                // itself is rejected silently because showPass is false.
                if (dateEmployeeListsCC.get(position).getEmpName() != null) {
                    // An empty CC list skips the CC self-check; checkListIsDuplicate would return
                    // false for an empty list anyway.
                    if (dateListCC.size() == 0) {
                        if (!checkListIsDuplicate(dateEmployeeListsCC.get(position).getEmpName(), dateListTo, true)) {
                            if (!checkListIsDuplicate(dateEmployeeListsCC.get(position).getEmpName(), dateListpast, true)) {
                                setItemBtnCCAdd(position);
                            }
                        }
                    } else {
                        if (!checkListIsDuplicate(dateEmployeeListsCC.get(position).getEmpName(), dateListCC, false)) {
                            if (!checkListIsDuplicate(dateEmployeeListsCC.get(position).getEmpName(), dateListTo, true)) {
                                if (!checkListIsDuplicate(dateEmployeeListsCC.get(position).getEmpName(), dateListpast, true)) {
                                    setItemBtnCCAdd(position);
                                }
                            }
                        }
                    }
                }
                // Runs whether or not the pick was accepted. The filter is reset to the empty
                // string so the next opening starts from the full list.
                text = editext_seach.getText().toString();
                itemListPastS.filter("");
                dialog.dismiss();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = editext_seach.getText().toString();
                itemListPastS.filter("");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns true when empName matches any entry ignoring case, and false otherwise, including
     * for an empty list. Example: "Anna" against ["bob","ANNA"] returns true at index 1, and shows
     * the snackbar only when showPass is true. empName must be non-null.
     */
    private boolean checkListIsDuplicate(String empName, ArrayList<String> dateList, Boolean showPass) {
        boolean checkName = false;

        for (int i = 0; i < dateList.size(); i++) {
            // The first match returns at once, so later entries are never examined.
            if (empName.equalsIgnoreCase(dateList.get(i))) {
                checkName = true;
                if (showPass) {
                    showEmpNameDuplicate();
                }
                return checkName;
            } else {
                // On the last index with no match it returns false; the final return covers the
                // empty list, where the loop never runs.
                if (i == dateList.size() - 1) {
                    return checkName;
                }

            }
        }
        return checkName;

    }

    /**
     * Shows the shared "please select" snackbar anchored to rootView. Its OK action has an empty
     * handler, so tapping it only dismisses the bar.
     */
    private void showEmpNameDuplicate() {
        Snackbar snackbar = Snackbar. make(rootView, getResources().getString(R.string.please_select), Snackbar. LENGTH_SHORT ).
                setAction("OK" , new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
        snackbar.setActionTextColor(Color.RED );
        snackbar.show();
    }

    /**
     * Appends the To entry at position from dataApproveLists, then rebuilds the To list view.
     */
    private void setItemBtnAddTo(int position) {

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArrayTo = new JSONArray();
        dateListTo.add(dataApproveLists.get(position).getEmpName());
        // DataTo stores the source position as a string, with empty strings for the two group
        // fields that the concurred and CC entries fill in.
        dataTo = new DataTo(dataApproveLists.get(position).getEmpComId(), dataApproveLists.get(position).getEmpName(), dataApproveLists.get(position).getEmpPosInitial(), String.valueOf(position),"","");
        dataEmployeeTo.add(dataTo);
        try {
            JSONObject jsonobjec = new JSONObject();
            jsonobjec.put("to_emp_com_id", dataApproveLists.get(position).getEmpComId());
            jsonobjec.put("to_emp_pos_initial", dataApproveLists.get(position).getEmpPosInitial());
            jsonArrayTo.put(jsonobjec);


            // The array is new on every call, so the JSON holds only this one recipient and
            // overwrites the earlier TojsonSend value in the bundle.
            jsonObject.put("to_emp", jsonArrayTo);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        bundle.putString("TojsonSend", jsonObject.toString());
        tojsonSend = jsonObject.toString();
        // A new adapter is created and both callbacks are re-registered each time, so row edits
        // and removals keep reaching this activity.
        itemListToCommitteeAdapter = new ItemListToCommitteeAdapter(CommitteeFormActivity.this, dateListTo, dataApproveLists, position);
        itemListToCommitteeAdapter.setOnClicklinearToClickRemove(this);
        itemListToCommitteeAdapter.setTextTo(this);
        ListTo.setAdapter(itemListToCommitteeAdapter);
        // Called after every adapter swap so the ListView is sized to its new row count.
        setListViewHeightBasedOnChildren(ListTo);
    }

    /**
     * Appends the concurred entry at position from dateEmployeeLists, then rebuilds the concurred
     * list view.
     */
    private void setItemBtnAddPass(int position) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArrayPast = new JSONArray();

        // Group "0" shows the employee name and group "1" shows the group name, so a group entry
        // is duplicate-checked by its group name.
        if (dateEmployeeLists.get(position).getGroup().equals("0")) {
            dateListpast.add(dateEmployeeLists.get(position).getEmpName());
        } else if(dateEmployeeLists.get(position).getGroup().equals("1")){
            dateListpast.add(dateEmployeeLists.get(position).getGroupName());
        }

        datePast = new DataPast(dateEmployeeLists.get(position).getEmpComId(), dateEmployeeLists.get(position).getEmpName(), dateEmployeeLists.get(position).getEmpPosInitial(), String.valueOf(position),dateEmployeeLists.get(position).getGroup(),dateEmployeeLists.get(position).getGroup_id());
        dataEmployeePast.add(datePast);
        try {
            JSONObject jsonobjec = new JSONObject();
            jsonobjec.put("concurred_emp_com_id", dateEmployeeLists.get(position).getEmpComId().toString());
            jsonobjec.put("concurred_emp_pos_initial", dateEmployeeLists.get(position).getEmpPosInitial().toString());
            jsonobjec.put("group", dateEmployeeLists.get(position).getGroup().toString());
            // The group and group_id keys sit beside the employee keys so the receiver can tell a
            // single employee from a group.
            jsonobjec.put("group_id", dateEmployeeLists.get(position).getGroup_id().toString());

            jsonArrayPast.put(jsonobjec);
            jsonObject.put("concurred_emp", jsonArrayPast);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like the To JSON, this holds just the newly added entry and replaces the previous
        // "EmployeePast" value.
        bundle.putString("EmployeePast", jsonObject.toString());
        pastJsonSend = jsonObject.toString();
        itemListPast = new ItemListPastAdpater(CommitteeFormActivity.this, dateListpast, dateEmployeeLists, true);
        itemListPast.setOnClicklinearClickRemove(this);
        itemListPast.setTextPast(this);
        ListPast.setAdapter(itemListPast);
        setListViewHeightBasedOnChildren(ListPast);
    }

    /**
     * Appends the CC entry at position from dateEmployeeListsCC; the search dialog calls it only
     * after its duplicate checks pass.
     */
    private void setItemBtnCCAdd(int position) {
        dateListCC.add(dateEmployeeListsCC.get(position).getEmpName());
        dataConCurred = new DataConCurred(dateEmployeeListsCC.get(position).getEmpComId(), dateEmployeeListsCC.get(position).getEmpName(), dateEmployeeListsCC.get(position).getEmpPosInitial(), String.valueOf(position),dateEmployeeListsCC.get(position).getGroup(),dateEmployeeListsCC.get(position).getGroup_id());
        dataEmployeeCC.add(dataConCurred);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArrayCC = new JSONArray();
        try {
            JSONObject jsonobjec = new JSONObject();
            jsonobjec.put("cc_emp_com_id", dateEmployeeListsCC.get(position).getEmpComId().toString());
            jsonobjec.put("cc_emp_pos_initial", dateEmployeeListsCC.get(position).getEmpPosInitial().toString());
            // String.valueOf writes a null group or group_id as the text "null" instead of
            // throwing, unlike the toString calls above it.
            jsonobjec.put("group", String.valueOf(dateEmployeeListsCC.get(position).getGroup()));
            jsonobjec.put("group_id", String.valueOf(dateEmployeeListsCC.get(position).getGroup_id()));
            jsonArrayCC.put(jsonobjec);


            jsonObject.put("cc_emp", jsonArrayCC);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stores a JSON with only this entry under "EmployeeCC" and keeps a copy in ccJsonSend.
        bundle.putString("EmployeeCC", jsonObject.toString());
        ccJsonSend = jsonObject.toString();
        itemListCC = new ItemListCCAdpater(CommitteeFormActivity.this, dateListCC, dateEmployeeListsCC);
        itemListCC.setOnClicklinearClickCCRemove(this);
        itemListCC.setTextCC(this);
        ListCC.setAdapter(itemListCC);
        setListViewHeightBasedOnChildren(ListCC);
    }

    @Override
    public void OnClicklinearClickCCRemove(int position) {
        dateListCC.remove(position);
        dataEmployeeCC.remove(position);
        itemListCC = new ItemListCCAdpater(CommitteeFormActivity.this, dateListCC, dateEmployeeListsCC);
        itemListCC.setOnClicklinearClickCCRemove(this);
        itemListCC.setTextCC(this);
        ListCC.setAdapter(itemListCC);
        setListViewHeightBasedOnChildren(ListCC);
    }



    /**
     * Appends an empty BCC slot to both lists. The row's GetTextBCC callback later fills that slot
     * in place by its index.
     */
    private void setBntBCCAdd() {
        dateListBCC.add("");
        DataConCurred dataConCurred = new DataConCurred("", "", "","","","");
        dataEmployeeBCC.add(dataConCurred);
        itemListBCC = new ItemListBCCAdpater(CommitteeFormActivity.this, dateListBCC, dateEmployeeListsBCC);
        itemListBCC.setOnClicklinearClickBCCRemove(this);
        itemListBCC.setTextBCC(this);
        ListBCC.setAdapter(itemListBCC);
        setListViewHeightBasedOnChildren(ListBCC);
    }

    /**
     * BCC*
     */
    @Override
    public void OnClicklinearClickBCCRemove(int position) {
        dateListBCC.remove(position);
        dataEmployeeBCC.remove(position);
        itemListBCC = new ItemListBCCAdpater(CommitteeFormActivity.this, dateListBCC, dateEmployeeListsBCC);
        itemListBCC.setOnClicklinearClickBCCRemove(this);
        itemListBCC.setTextBCC(this);
        ListBCC.setAdapter(itemListBCC);
        setListViewHeightBasedOnChildren(ListBCC);
    }

    @Override
    public void GetTextBCC(int position, String textBCC, String nameBCC, int positionBCC, AutoCompleteTextView autoCompleteTextView, String empComIdBcc, String group, String GroupId) {
        posInitialBcc = textBCC;
        this.empComIdBcc = empComIdBcc;
        GroupBcc = group;
        GroupIdBcc = GroupId;
        String nameTo = To.getText().toString();

        if (!nameBCC.equals("none")) {
            // contains is case-sensitive and covers every slot, unlike checkListIsDuplicate, which
            // ignores case.
            if (dateListBCC.contains(nameBCC)) {
                autoCompleteTextView.setText("");
                dataConCurred = new DataConCurred("", "", "","","","");
                dataEmployeeBCC.set(position, dataConCurred);
                dateListBCC.set(position, "");
                Snackbar snackbar = Snackbar. make(rootView, getResources().getString(R.string.please_select), Snackbar. LENGTH_SHORT ).
                        setAction("OK" , new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });
                snackbar.setActionTextColor(Color.RED );
                snackbar.show();

            } else {
                dateListBCC.set(position, nameBCC);
                // A source position of 0 is stored as "1"; other positions are kept as given. For
                // example 0 becomes "1", 1 stays "1" and 4 stays "4".
                if (positionBCC == 0){
                    dataConCurred = new DataConCurred(empComIdBcc, nameBCC, textBCC, String.valueOf(positionBCC + 1), group,GroupId);
                    dataEmployeeBCC.set(position, dataConCurred);
                } else {
                    dataConCurred = new DataConCurred(empComIdBcc, nameBCC, textBCC, String.valueOf(positionBCC), group,GroupId);
                    dataEmployeeBCC.set(position, dataConCurred);
                }
                autoCompleteTextView.setText(nameBCC);
                // The bundle gets the whole BCC lists, not a JSON string, and only when a name is
                // accepted.
                bundle.putStringArrayList("dateBCC", dateListBCC);
                bundle.putParcelableArrayList("dataEmployeeBCC", dataEmployeeBCC);
            }
        } else {
            // On "none" the slot is emptied but keeps positionBCC unchanged, with no +1 shift, in
            // its position field.
            autoCompleteTextView.setText("");
            dateListBCC.set(position, "");
            dataConCurred = new DataConCurred("", "", "",String.valueOf(positionBCC),"","");
            dataEmployeeBCC.set(position, dataConCurred);
        }
    }

    /**
     * Past*
     */

    @Override
    public void GetTextPast(int position, String textPast, String namepast, int positionName, AutoCompleteTextView autoCompleteTextView, String empComIdPast, String group, String GroupId) {
        posInitialPast = textPast;
        this.empComIdPast = empComIdPast;
        GroupPast = group;
        GroupIdPast = GroupId;

        String nameTo = To.getText().toString();
        // user must be non-null here, since its employee name is compared against the chosen name.
        String empName = user.getEmpName();
        if (!namepast.equals("none")) {
            // Exact, case-sensitive comparison with the current text of the To field.
            if (!namepast.equals(nameTo)) {

                ArrayList<String> dataListPast;
                dataListPast = new ArrayList<>();
                String nameEmp = namepast;
                dataListPast.add(nameEmp);

                if (dateListpast.contains(nameEmp)) {
                    // The same name already in this slot counts as a re-selection: the text is
                    // redrawn with the secretary prefix and the lists are left unchanged.
                    if (dateListpast.get(position).equals(namepast)) {
                        autoCompleteTextView.setText(getString(R.string.secretary) + "," + nameEmp);
                    } else {
                        // The same name in another slot clears this slot in both lists and shows
                        // the snackbar.
                        autoCompleteTextView.setText("");
                        dateListpast.set(position, "");
                        datePast = new DataPast("", "", "", "","","");
                        dataEmployeePast.set(position, datePast);
                        Snackbar snackbar = Snackbar. make(rootView, getResources().getString(R.string.please_select), Snackbar. LENGTH_SHORT ).
                                setAction("OK" , new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                        snackbar.setActionTextColor(Color.RED );
                        snackbar.show();
                    }
                } else {

                    // Choosing the logged-in user is refused with the "please select name"
                    // message, and the slot is cleared.
                    if (!namepast.equals(empName)) {
                        dateListpast.set(position, nameEmp);
                        // Applies the same 0-to-"1" position shift as the BCC and CC handlers.
                        if (positionName == 0) {
                            datePast = new DataPast(empComIdPast, nameEmp, textPast, String.valueOf(positionName + 1), group,GroupId);
                            dataEmployeePast.set(position, datePast);
                        } else {
                            datePast = new DataPast(empComIdPast, nameEmp, textPast, String.valueOf(positionName), group,GroupId);
                            dataEmployeePast.set(position, datePast);
                        }
                        autoCompleteTextView.setText(getString(R.string.secretary) + "," + nameEmp);
                        // Writes the whole concurred lists into the bundle only on a successful
                        // pick.
                        bundle.putStringArrayList("datepast", dateListpast);
                        bundle.putParcelableArrayList("dataEmployeePast", dataEmployeePast);


                    } else {
                        autoCompleteTextView.setText("");
                        datePast = new DataPast("", "", "", "","","");
                        dataEmployeePast.set(position, datePast);
                        dateListpast.set(position, "");
                        Snackbar snackbar = Snackbar. make(rootView, getResources().getString(R.string.please_select_name), Snackbar. LENGTH_SHORT ).
                                setAction("OK" , new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                        snackbar.setActionTextColor(Color.RED );
                        snackbar.show();
                    }
                }


            } else {
                // When the name matches the To field, only the text box is cleared; the stored
                // slot keeps its earlier value.
                autoCompleteTextView.setText("");
                Snackbar snackbar = Snackbar. make(rootView, getResources().getString(R.string.please_select), Snackbar. LENGTH_SHORT ).
                        setAction("OK" , new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });
                snackbar.setActionTextColor(Color.RED );
                snackbar.show();
            }
        } else {
            // "none" empties the slot and stores positionName unshifted.
            autoCompleteTextView.setText("");
            dateListpast.set(position, "");
            datePast = new DataPast("", "", "", String.valueOf(positionName),"","");
            dataEmployeePast.set(position, datePast);
        }

    }




    /**
     * CC*
     */

    @Override
    public void GetTextCC(int position, String textCC, String nameCC, int positionCC, AutoCompleteTextView autoCompleteTextView, String empComIdCc, String group, String GroupId) {
        posInitialCc = textCC;
        this.empComIdCc = empComIdCc;
        GroupCc = group;
        GroupIdCc = GroupId;

        if (!nameCC.equals("none")) {
            // Case-sensitive check over the whole CC list, including the slot being edited.
            if (dateListCC.contains(nameCC)) {
                autoCompleteTextView.setText("");
                dataConCurred = new DataConCurred("", "", "","","","");
                dataEmployeeCC.set(position, dataConCurred);
                dateListCC.set(position, "");
                Snackbar snackbar = Snackbar. make(rootView, getResources().getString(R.string.please_select), Snackbar. LENGTH_SHORT ).
                        setAction("OK" , new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });
                snackbar.setActionTextColor(Color.RED );
                snackbar.show();

            } else {
                dateListCC.set(position, nameCC);
                // Example: positionCC 0 is stored as "1", and positionCC 2 is stored as "2".
                if (positionCC == 0) {
                    dataConCurred = new DataConCurred(empComIdCc, nameCC, textCC, String.valueOf(positionCC + 1), group,GroupId);
                    dataEmployeeCC.set(position, dataConCurred);
                } else {
                    dataConCurred = new DataConCurred(empComIdCc, nameCC, textCC, String.valueOf(positionCC), group,GroupId);
                    dataEmployeeCC.set(position, dataConCurred);
                }
                autoCompleteTextView.setText(nameCC);
                // Only accepted CC picks update the bundle's "dateCC" and "dataEmployeeCC"
                // entries.
                bundle.putStringArrayList("dateCC", dateListCC);
                bundle.putParcelableArrayList("dataEmployeeCC", dataEmployeeCC);
            }
        } else {
            // Clearing keeps both CC lists the same length, since the slot is emptied in place
            // rather than removed.
            autoCompleteTextView.setText("");
            dateListCC.set(position, "");
            dataConCurred = new DataConCurred("", "", "",String.valueOf(positionCC),"","");
            dataEmployeeCC.set(position, dataConCurred);
        }

    }

    /**
     * Builds the bundle for the send screen, in order: CC-like recipient JSON for past, CC and
     * BCC, then plain memo fields, then To JSON. The new screen opens only after every step
     * succeeds, because any exception jumps to the catch and shows an alert instead.
     */
    private void conFirmView() {
        try {
            //สำหรับเก็บค่า ผู้รับทราบเหตุผล
            if (dataEmployeePast != null) {
                JSONObject main = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < dataEmployeePast.size(); i++) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("concurred_emp_com_id", String.valueOf(dataEmployeePast.get(i).getEmpComId()));
                        jsonObject.put("concurred_emp_pos_initial", String.valueOf(dataEmployeePast.get(i).getEmpPosInitial()));
                        jsonObject.put("group", String.valueOf(dataEmployeePast.get(i).getGroup()));
                        jsonObject.put("group_id", String.valueOf(dataEmployeePast.get(i).getGroup_id()));
                        jsonArray.put(jsonObject);
                        // The same array is put under the key on every pass, so only the last put
                        // matters. If the list is empty, the loop body never runs and the result
                        // is "{}" with no "concurred_emp" key. Two entries give
                        // {"concurred_emp":[{...},{...}]}.
                        main.put("concurred_emp", jsonArray);
                    } catch (JSONException e) {
                        // A JSON failure skips only this entry; the loop continues and the bundle
                        // is still written.
                        e.printStackTrace();
                    }
                }
                bundle.putString("EmployeePast", main.toString());
            } else {
                // A null list yields {"concurred_emp":[{all four fields ""}]}, so the receiver
                // always sees one element under the key. That differs from a non-null empty list,
                // which yields "{}".
                JSONObject main = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("concurred_emp_com_id", "");
                    jsonObject.put("concurred_emp_pos_initial", "");
                    jsonObject.put("group", "");
                    jsonObject.put("group_id", "");
                    jsonArray.put(jsonObject);
                    main.put("concurred_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("EmployeePast", main.toString());
            }


            //สำหรับเก็บค่า ผู้รับทราบ
            if (dataEmployeeCC != null) {
                JSONObject main = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < dataEmployeeCC.size(); i++) {
                    // Entries with an empty com id are kept as all-empty placeholder objects, not
                    // dropped, so the JSON array length always matches the list size.
                    if (!dataEmployeeCC.get(i).getEmpComId().equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("cc_emp_com_id", dataEmployeeCC.get(i).getEmpComId().toString());
                            jsonObject.put("cc_emp_pos_initial", dataEmployeeCC.get(i).getEmpPosInitial().toString());
                            jsonObject.put("group", String.valueOf(dataEmployeeCC.get(i).getGroup()));
                            jsonObject.put("group_id", String.valueOf(dataEmployeeCC.get(i).getGroup_id()));
                            jsonArray.put(jsonObject);
                            main.put("cc_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("cc_emp_com_id", "");
                            jsonObject.put("cc_emp_pos_initial", "");
                            jsonObject.put("group", "");
                            jsonObject.put("group_id", "");
                            jsonArray.put(jsonObject);
                            main.put("cc_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                bundle.putString("EmployeeCC", main.toString());
            } else {
                JSONObject main = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cc_emp_com_id", "");
                    jsonObject.put("cc_emp_pos_initial", "");
                    jsonObject.put("group", "");
                    jsonObject.put("group_id", "");
                    jsonArray.put(jsonObject);
                    main.put("cc_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("EmployeeCC", main.toString());
            }

            //สำหรับเก็บค่า ผู้รับทราบ(ลับ)
            if (dataEmployeeBCC != null) {
                JSONObject main = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < dataEmployeeBCC.size(); i++) {
                    if (!dataEmployeeBCC.get(i).getEmpComId().equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("bcc_emp_com_id", dataEmployeeBCC.get(i).getEmpComId().toString());
                            jsonObject.put("bcc_emp_pos_initial", dataEmployeeBCC.get(i).getEmpPosInitial().toString());
                            jsonObject.put("group", String.valueOf(dataEmployeeBCC.get(i).getGroup()));
                            jsonObject.put("group_id", String.valueOf(dataEmployeeBCC.get(i).getGroup_id()));
                            jsonArray.put(jsonObject);
                            main.put("bcc_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("bcc_emp_com_id", "");
                            jsonObject.put("bcc_emp_pos_initial", "");
                            jsonObject.put("group", "");
                            jsonObject.put("group_id", "");
                            jsonArray.put(jsonObject);
                            main.put("bcc_emp", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                bundle.putString("EmployeeBCC", main.toString());

            } else {
                JSONObject main = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("bcc_emp_com_id", "");
                    jsonObject.put("bcc_emp_pos_initial", "");
                    jsonObject.put("group", "");
                    jsonObject.put("group_id", "");
                    jsonArray.put(jsonObject);
                    main.put("bcc_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("EmployeeBCC", main.toString());
            }

            // The amount is read from the text field at confirm time and replaces any earlier
            // memoAmount value before being stored.
            memoAmount = Amount.getText().toString();


            bundle.putString("PrelistStatus", preListStatus);
            bundle.putString("Type", Type);
            bundle.putString("MemonoName", MemonoName);
            bundle.putString("Memono", Memono);
            bundle.putString("MemonoId", memoNoId);
            bundle.putString("memoForm", FormId);
            bundle.putString("memoFormatId", memoFormatId);

            // Stores the format name as currently shown on screen, not a value kept in a field.
            bundle.putString("memoFormatName", textFormat.getText().toString());
            bundle.putString("memoId", memoId);
            bundle.putString("memoBudget", memoBudget);
            bundle.putString("memoAmount", memoAmount);
            bundle.putString("revise", revise);
            bundle.putString("ToApproved", ToApproved);
            bundle.putString("ToApprovedStatus", ToApprovedStatus);
            bundle.putString("Prelist", preList);
            bundle.putString("preListId", preListId);
            bundle.putString("Time", format);
            bundle.putStringArrayList("datepast", dateListpast);
            bundle.putStringArrayList("dateCC", dateListCC);
            bundle.putStringArrayList("dateBCC", dateListBCC);

            // The sender's name, department and position come from the logged-in user, so user
            // must be set before confirming.
            bundle.putString("FromName", user.getEmpName());
            bundle.putString("Deparment", user.getDpName());
            bundle.putString("Position", user.getEmpPosInitial());
            bundle.putStringArrayList("uriArrayList", images);
            bundle.putString("show_company_name", memoShowComName);

            // The "To" key holds different types by build: a string list on AIS builds and the
            // text field's string otherwise. The receiving screen must read it with the matching
            // getter.
            if (isBuildTypeAis()) {
                bundle.putStringArrayList("To", dateListTo);
            } else {
                bundle.putString("To", To.getText().toString());
            }

            bundle.putString("CashDetail", EditDetail.getText().toString());

            // AIS builds always send FYIID as "0"; other builds send the stored FYIID.
            if (isBuildTypeAis()) {
                bundle.putString("FYIID", "0");
            } else {
                bundle.putString("FYIID", FYIID);
            }
            bundle.putString("tvFYI", tvFYI);

            bundle.putString("FYIID2", FYIID2);
            bundle.putString("tvFYI2", tvFYI2);
            bundle.putString("currency", currency);
            // The same currency value is stored under both "currency" and "currencyId".
            bundle.putString("currencyId", currency);

            bundle.putString("TypeAmount", typeAmountNo);

            bundle.putString("agree_day", agreeDay);

            //รายชื่อ To
            bundle.putString("from_type", from_type);
            // To entries carry no group fields and are not filtered for empty ids. The getter
            // results are put directly, and org.json drops a key whose value is null, so a null id
            // simply leaves that field out of its object.
            if (dataEmployeeTo != null) {
                JSONObject main = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < dataEmployeeTo.size(); i++) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("to_emp_com_id", dataEmployeeTo.get(i).getEmpComId());
                        jsonObject.put("to_emp_pos_initial", dataEmployeeTo.get(i).getEmpPosInitial());
                        jsonArray.put(jsonObject);
                        main.put("to_emp", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                bundle.putString("TojsonSend", main.toString());
                tojsonSend = main.toString();
            } else {
                JSONObject main = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("to_emp_com_id", "");
                    jsonObject.put("to_emp_pos_initial", "");
                    jsonArray.put(jsonObject);
                    main.put("to_emp", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bundle.putString("TojsonSend", main.toString());
                tojsonSend = main.toString();
            }

            // The send screen receives the whole shared bundle, including any keys that were
            // already in it before this method ran.
            openActivityWithBundle(CommitteeFormSendActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            showAlertDialog(errors.toString(), 0);
        }
    }

    /**
     * Opens the example screen with the shared bundle as it stands. Keys written by conFirmView
     * are present only if confirm ran earlier.
     */
    private void formExample() {
        openActivityWithBundle(CommitteeFormExampleActivity.class, bundle);
    }

    /**
     * Exits directly only after the favorite branch has set the flag; otherwise the back press
     * asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        if (isFromfavoritPage) {
            super.onBackPressed();
        } else
            showDiaLogEdit();
    }

    /**
     * Forces a ListView to be as tall as all of its rows, which is useful when the list sits
     * inside another scrolling container. With no adapter it leaves the height unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // AT_MOST limits rows to the list's current width so long text wraps; before layout the
        // width is unknown and UNSPECIFIED lets rows take their natural size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convertView, letting the adapter reuse
            // one view to measure every row.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                // Only the first view gets explicit layout params; later rows reuse that view, so
                // it keeps them.
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Row heights plus one divider between each pair: three rows of 50px with a 2px divider
        // give 150 + 2 × 2 = 154px.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Asks the user to confirm leaving the form and, on OK, picks a destination. The checks run in
     * order: home, revise, copy, draft, favorite, then create, and the first match wins.
     */
    private void showDiaLogEdit() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                if (isgoHome) {
                    goHome();
                } else {
                    // Revise and copy both return to the memo status screen; the flags are read
                    // with a false default, so a missing key counts as unset.
                    if (bundle.getBoolean("isRevise", false)) {
                        openActivityBack(MemoStatusActivity.class);
                    } else if (bundle.getBoolean("isCopy", false)) {
                        openActivityBack(MemoStatusActivity.class);
                    } else if (bundle.getBoolean("isDraftMemo", false)) {
                        openActivityBack(DraftMemoActivity.class);
                    } else if (bundle.getBoolean("isFavorite", false)) {
                        // Setting the flag first makes the following back press call the system
                        // back instead of showing this dialog again.
                        isFromfavoritPage = true;
                        onBackPressed();
                    } else {
                        // With no flag set, the form returns to CreateMemoActivity, carrying the
                        // bundle so that screen receives the entered values.
                        openActivityWithBundleFinishBack(CreateMemoActivity.class, bundle);
                    }
                }
            }

            // Cancel does nothing, so the user stays on the form.
            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {
            }
        }, getString(R.string.want_esc));
    }

    /**
     * Creates the progress dialog bound to this activity and stores it in dialogLoading.
     */
    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

}
