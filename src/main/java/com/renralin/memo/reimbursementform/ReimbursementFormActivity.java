/*
 * Runs the screen where a reimbursement is entered and sent to the server, either as a new form or
 * as an edit of an existing advance form. The mode comes from the intent's "data" bundle:
 * "isReimbursement" fills the header from the logged-in user, while "isCashier" first loads the
 * saved form by its advanceFormId. The user picks the withdrawing employee from a list fetched
 * from the server, edits expense rows through ItemListExpenses callbacks that write into
 * listExpenses, chooses one of three settlement modes held in statusAmount, and attaches up to
 * five images. Submitting runs in a fixed order: checkAmount, then setStatusAmount, then
 * checkDate, then clickSubmit, and finally InsertAdvanceForm or updateReimbursementForm. Each step
 * reads string fields that the step before it left behind (testAmount, amountUse, amountRetum,
 * amountOver, SUM, Amount, advanceDetail). A successful reply hands its data to AdvanceForm
 * through the shared bundle.
 */
package com.renralin.memo.reimbursementform;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renralin.memo.MainActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.InsetAdvanceForm;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemEmployeeList;
import com.renralin.memo.MenuCreateMemo.AdvanceForm.AdvanceForm;
import com.renralin.memo.MenuCreateMemo.GalleryActivity;
import com.renralin.memo.MenuCreateMemo.Model.CommandEmployeeList;
import com.renralin.memo.MenuCreateMemo.Model.CommandInsetAdvanceForm;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.CompanyLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.reimbursementform.adpater.ItemListExpenses;
import com.renralin.memo.reimbursementform.model.CashAdvancePaidDetail;
import com.renralin.memo.reimbursementform.model.CommandCashAdvancePaidDetail;
import com.renralin.memo.reimbursementform.model.Expenses;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.FileUtils;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The six ItemListExpenses interfaces are how each expense row reports its edits and its remove
 * taps back to this activity. The activity passes itself to every new adapter, and the callbacks
 * write into listExpenses by row position.
 */
public class ReimbursementFormActivity extends BaseActivity implements View.OnClickListener,
        ItemListExpenses.OnClicklinearRemove, ItemListExpenses.getAmount, ItemListExpenses.getDescription, ItemListExpenses.getUnit,
        ItemListExpenses.getPrie, ItemListExpenses.getRemark {

    /**
     * Logged-in user returned by getUserLogin. Its employee id is sent as employee_id for new
     * forms, and its name, code and position fill the header in new-form mode.
     */
    private Login user;
    /**
     * Login data parsed from the JSON that SharedPreferences keeps under "login". Its company list
     * decides how many employee-list requests getEmployeeList sends, and setView reads the header
     * number from it.
     */
    private CommandLogin commandLogin;
    /**
     * Adapter behind the withdrawer dropdown. It stays null until the first employee-list reply
     * arrives, and that null test is how the reply handler tells whether the text watcher still
     * has to be attached.
     */
    private ItemEmployeeList itemEmployeeList;
    /**
     * Employees from the most recent employee-list reply. Item-click positions in the dropdown are
     * resolved against this list.
     */
    private ArrayList<DataEmployeeList> dateEmployeeLists;

    private AppCompatImageView btnBack;
    private NestedScrollView scrollView;
    private RelativeLayout btnHome;
    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    /**
     * Played on btnHome (the floating home button) when scrolling up shows it again.
     */
    private Animation scaleUp;//fab icon
    /**
     * Played on btnHome when scrolling down hides it.
     */
    private Animation scaleDown;//fab icon
    private RelativeLayout rootView;

    private TextView textSub;
    private TextView textName;
    private TextView textPass;
    private TextView textDivition;
    /**
     * Shows only the bare attachment count. It is hidden in cashier mode until an image is added.
     */
    private TextView txtNumberfile;
    /**
     * Shows the attach-file label followed by the count in parentheses, for example "(2)". It is
     * updated together with txtNumberfile.
     */
    private TextView txtNumberFile;
    private TextView txtBalance;
    private TextView txtLess;
    private TextView txtOver;
    private TextView txtTotal;
    private TextView txtPaid;
    /**
     * Amount spent. It is read only in settlement modes "2" and "3", where viewAmount is visible.
     */
    private EditText edtAmountUse;
    /**
     * Second amount field of viewAmount. In mode "2" it is read as the refund (amountRetum), and
     * in mode "3" as the extra amount requested (amountOver). txtPaid's label changes to match the
     * mode.
     */
    private EditText edtAmountRteun;
    /**
     * Advance amount. In cashier mode it is filled from the server and disabled, and checkAmount
     * rounds its text into testAmount.
     */
    private EditText edtAmount;
    /**
     * Withdrawer name field. It is made non-focusable once the employee list arrives, so the only
     * way to fill it is picking from the dropdown.
     */
    private AutoCompleteTextView fromName;
    private ImageView imageBalance;
    private ImageView imageLess;
    private ImageView imageOver;
    /**
     * Holds edtAmountUse and edtAmountRteun. It is hidden in mode "1" and shown in modes "2" and
     * "3".
     */
    private LinearLayout viewAmount;
    private LinearLayout viewFile;
    private LinearLayout linearBalance;
    private LinearLayout linearLess;
    private LinearLayout linearOver;
    private LinearLayout viewExpen;
    /**
     * Horizontal strip of attachment thumbnails. It is visible only while at least one image is
     * attached.
     */
    private HorizontalScrollView scroView;
    private RelativeLayout subMit;
    private Button bntAddViewExpenses;
    private Button bntAddFile;
    private RelativeLayout relaFormname;
    private ListView listViewExpanses;
    private Expenses expenses;
    private ItemListExpenses itemListExpenses;
    /**
     * Backing list of expense rows, shared by reference with every ItemListExpenses adapter
     * created here. Callback positions index into it, so adding or removing a row always rebuilds
     * the adapter to keep the positions aligned.
     */
    private List<Expenses> listExpenses;
    private List<String> listDescr = new ArrayList<String>();
    private List<String> listUnit = new ArrayList<String>();
    private List<String> listPrice = new ArrayList<String>();
    private List<String> listAmount = new ArrayList<String>();
    private List<String> listRemark = new ArrayList<String>();

    /**
     * String form of each attached Uri, kept in the same order as imageGallery. Its size drives
     * the counters, and removal takes out the first matching string.
     */
    private ArrayList<String> images;
    /**
     * Attached image Uris. The size is capped at five by setBntAddFile, and the insert and update
     * requests upload files in this list's order as attach_file_0 to attach_file_4.
     */
    private ArrayList<Uri> imageGallery;

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private int PICK_IMAGE = 1;
    private int view = 0;
    private int viewSum = 0;

    private Calendar myCalendar;
    private SimpleDateFormat sdfCalendar;
    private DecimalFormat format;
    private SimpleDateFormat DateFormat;
    private SimpleDateFormat DateFormats;
    boolean isCheck = false;

    /**
     * The intent's own "data" bundle, not a copy. It stays null until getIntentData assigns it,
     * and setAmount and openAdvanceForm both write into it before it is forwarded to AdvanceForm.
     */
    private Bundle bundle;
    /**
     * Sum of the expense-row amounts as an integer string, set by setAmount. It is sent as
     * total_amount, and checkDate requires it to equal amountUse.
     */
    private String Amount;
    private String memoForm = "";
    /**
     * Employee id of the chosen withdrawer. It is set by a dropdown pick or from the loaded form,
     * and cleared to "" for a new form.
     */
    private String withdrawalEmpId = "";
    /**
     * Both paidDate and doneDate are today's date formatted as yyyy-MM-dd, set once when the form
     * is initialised.
     */
    private String paidDate;
    private String doneDate;
    /**
     * Attachment count as a string, sent as total_file.
     */
    private String totalFile = "";
    /**
     * JSON of the expense rows built by checkDate just before clickSubmit, and sent as
     * advance_detail.
     */
    private String advanceDetail;
    private DialogProgressBar dialogLoading;
    /**
     * Advance amount rounded to a whole number with no grouping, for example "1500". An empty
     * string means the amount field was blank.
     */
    private String testAmount;
    private String amountUse = "0";
    private String amountRetum = "0";
    private String amountOver = "0";
    /**
     * Settlement mode: "1" for the balance view, "2" for the less view and "3" for the over view.
     * It is sent as advance_form_type and chooses which validation branch runs. It is null until
     * setViewAmountBalance first runs, so onClick's equals calls depend on setView or
     * setAdvanceDetail having run.
     */
    private String statusAmount;
    /**
     * Amount the entered figures add up to, as an integer string. checkDate compares it with
     * testAmount.
     */
    private String SUM = "0";
    /**
     * Creator's employee id from the loaded form. It is sent as employee_id by
     * updateReimbursementForm instead of the logged-in user's id.
     */
    private String EmpId;
    private String advanceNo;
    /**
     * Id of the form being edited in cashier mode. It is read from the "data" bundle and sent as
     * advance_form_id.
     */
    private String advanceFormId;
    private ArrayList<CashAdvancePaidDetail> advancePaidDetails;
    /**
     * Set only after the user confirms leaving; until then onBackPressed asks for confirmation
     * instead of closing.
     */
    private boolean isBack = false;
    /**
     * True in cashier mode. It makes mode switches keep the entered amounts, and it routes
     * submission to updateReimbursementForm.
     */
    private boolean isCheckadvanceForm = false;

    private DecimalFormat myFormatter;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Setup order matters here. The progress dialog and preferences must exist before getUserData
     * starts network calls, views must be bound before listeners and theme are applied, and
     * getIntentData runs last because setView and setAdvanceDetail write into bound views and read
     * user and commandLogin.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reimbursementform);
        createProgressDialog();
        // Mode 0 is Context.MODE_PRIVATE. The same file holds the "login" JSON that getUserData
        // parses.
        sharedPreferences = getSharedPreferences("memo_prefs", 0);
        editor = sharedPreferences.edit();

        // Used for the expense total, for example 1234 becomes "1,234.00" and 1234567 becomes
        // "1,234,567.00". Zero would come out as ".00", which is why setAmount writes "0.00"
        // itself in that case.
        format = new DecimalFormat("###,###,###.00");
        sdfCalendar = new SimpleDateFormat("dd MMM yyyy");
        DateFormats = new SimpleDateFormat("yyyy-MM-dd");
        myCalendar = Calendar.getInstance();
        myFormatter = new DecimalFormat("#,###");
        bindView();
        getUserData();
        setUpView();
        setThemeColor();
        getIntentData();
    }

    /**
     * Looks up every view, loads the FAB animations and creates the empty listExpenses. It must
     * run before setView or setAdvanceDetail add the first expense row.
     */
    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        scrollView =   findViewById(R.id.scrollview_reimbursementform);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this,R.anim.scale_down);
        rootView = findViewById(R.id.activity_reimbursementform);

        textSub = (TextView) findViewById(R.id.text_sub);
        textName = (TextView) findViewById(R.id.text_name);
        textPass = (TextView) findViewById(R.id.text_pass);
        textDivition = (TextView) findViewById(R.id.text_divition);
        txtNumberfile = (TextView) findViewById(R.id.txt_numberfile);
        txtNumberFile = (TextView) findViewById(R.id.txt_number_file);
        txtBalance = (TextView) findViewById(R.id.txt_balance);
        txtLess = (TextView) findViewById(R.id.txt_less);
        txtOver = (TextView) findViewById(R.id.txt_over);
        txtTotal = (TextView) findViewById(R.id.txt_total);
        txtPaid = (TextView) findViewById(R.id.txt_paid);
        edtAmountUse = (EditText) findViewById(R.id.edt_amountnew);
        edtAmountRteun = (EditText) findViewById(R.id.edt_amountpiv);
        edtAmount = (EditText) findViewById(R.id.edt_amount);
        fromName = (AutoCompleteTextView) findViewById(R.id.fromname);

        imageBalance = (ImageView) findViewById(R.id.image_balance);
        imageLess = (ImageView) findViewById(R.id.image_less);
        imageOver = (ImageView) findViewById(R.id.image_over);
        viewAmount = (LinearLayout) findViewById(R.id.view_amount);
        viewFile = (LinearLayout) findViewById(R.id.view_file);
        linearBalance = (LinearLayout) findViewById(R.id.linear_balance);
        linearLess = (LinearLayout) findViewById(R.id.linear_less);
        linearOver = (LinearLayout) findViewById(R.id.linear_over);
        viewExpen = (LinearLayout) findViewById(R.id.view_expen);
        scroView = (HorizontalScrollView) findViewById(R.id.scroview);
        subMit = (RelativeLayout) findViewById(R.id.submit);
        relaFormname = (RelativeLayout) findViewById(R.id.rela_formname);
        listViewExpanses = (ListView) findViewById(R.id.list_expanses);
        listExpenses = new ArrayList<Expenses>();
        bntAddViewExpenses = (Button) findViewById(R.id.bnt_addviewexpenses);
        bntAddFile = (Button) findViewById(R.id.bnt_add_file);
    }

    /**
     * Wires every clickable view to onClick and sets the home-button scroll behaviour. It also
     * creates advancePaidDetails before a cashier-mode reply can add to it.
     */
    private void setUpView() {
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        bntAddViewExpenses.setOnClickListener(this);
        linearBalance.setOnClickListener(this);
        linearLess.setOnClickListener(this);
        linearOver.setOnClickListener(this);
        viewFile.setOnClickListener(this);
        subMit.setOnClickListener(this);
        bntAddFile.setOnClickListener(this);
        relaFormname.setOnClickListener(this);

        // The lambda's second and fourth values are the new and old vertical scroll positions.
        // Scrolling down (new greater than old) hides the home button and scrolling up shows it.
        // The visibility checks keep each animation from restarting on every scroll event.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, i, i1, i2, i3) -> {
            if (i1 > i3 && this.btnHome.getVisibility() == View.VISIBLE) {
                btnHome.startAnimation(scaleDown);
                btnHome.setVisibility(View.GONE);
                Log.d("scrollY", String.valueOf(i1));
                Log.d("oldScrollY", String.valueOf(i3));
            } else if (i1 < i3 && this.btnHome.getVisibility() == View.GONE) {
                btnHome.startAnimation(scaleUp);
                btnHome.setVisibility(View.VISIBLE);
            }
        });

        advancePaidDetails = new ArrayList<>();

        // Starts the attachment label at a count of zero, before any image is added.
        txtNumberFile.setText(getString(R.string.attach_file) + " (0)");
    }

    /**
     * Picks one of two colour sets depending on isBuildTypeAis and applies it to the status bar,
     * back icon, FAB background, app bar and title. The same flag is passed on to setViewFabByAis.
     */
    private void setThemeColor(){
        if(isBuildTypeAis()){
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
            setViewFabByAis(this, true);
        }else{
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColor.BACK);
            fabBg.setColorFilter(ThemeColor.FAB);
            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);
            setViewFabByAis(this, false);
        }
    }

    /**
     * Parses the stored login JSON, fetches the user, then requests the employee list with prelist
     * id "0". Both commandLogin and user must be set before setView or any request uses them.
     */
    private void getUserData() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        commandLogin = gson.fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();
        getEmployeeList("0");
    }

    /**
     * Sends one request per company entry in the login data, each with that entry's division id.
     * Replies arrive asynchronously, and each successful one replaces dateEmployeeLists and the
     * adapter, so the dropdown ends up showing whichever reply arrived last. The loading dialog is
     * shown per request and dismissed by each reply.
     */
    private void getEmployeeList(String prelistId) {
        for (int i = 0; i < commandLogin.getCompany().size(); i++) {
            dialogLoading.show();
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("prelist_id", prelistId)
                    .setMultipartParameter("division_id", ((CompanyLogin) commandLogin.getCompany().get(i)).getDvIdPk())
                    .setMultipartParameter("user_type", "division")
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (e == null) {
                        Log.d("Json response: ", string);
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        CommandEmployeeList commandEmployeeList = gson.fromJson(string, CommandEmployeeList.class);
                        if (commandEmployeeList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                            // Captured before the adapter is replaced, so the text watcher below
                            // is attached only for the first successful reply and later replies do
                            // not stack extra watchers.
                            boolean isFirstReply = itemEmployeeList == null;
                            dateEmployeeLists = new ArrayList<>();
                            dateEmployeeLists.addAll(commandEmployeeList.getData());
                            itemEmployeeList = new ItemEmployeeList(ReimbursementFormActivity.this, R.layout.itemdialogmemolist, dateEmployeeLists);
                            fromName.setAdapter(itemEmployeeList);
                            // The field cannot take keyboard focus, so the click listener that
                            // opens the dropdown is the way to choose a withdrawer.
                            fromName.setFocusable(false);
                            fromName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fromName.showDropDown();
                                }
                            });
                            fromName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The name is shown as initial, a space, then the name. The
                                    // matching employee id is stored for the submit requests, and
                                    // both are looked up by position in dateEmployeeLists.
                                    fromName.setText(dateEmployeeLists.get(position).getEmpPosInitial() + " "
                                            + dateEmployeeLists.get(position).getEmpName());
                                    withdrawalEmpId = dateEmployeeLists.get(position).getEmployeeId();
                                }
                            });
                            if (isFirstReply) fromName.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    // Passes the character sequence given to beforeTextChanged to
                                    // the adapter's filter, narrowing the dropdown entries.
                                    itemEmployeeList.getFilter().filter(s);
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            // A reply is treated as a success only when it echoes back the same
                            // command name. Any other command is shown as an error using the
                            // server's message.
                            setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(commandEmployeeList.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            setAppLog(commandEmployeeList.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                        }
                    } else {
                        // Reached when the request itself failed (no reply), as opposed to the
                        // server answering with an error.
                        showAlertDialog(getString(R.string.not_response), 0, new OnDialogDismissListener() {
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

    /**
     * Reads the "data" bundle from the intent extras. "isReimbursement" starts a blank form at
     * once, while "isCashier" marks edit mode and waits for the saved form to load. If neither
     * flag is set, nothing is initialised and bundle stays null. The first branch's new Bundle is
     * immediately replaced, so writes go into the intent's own bundle.
     */
    private void getIntentData() {
        if (getIntent().getExtras().getBundle("data").getBoolean("isReimbursement")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            bundle.putBoolean("isReimbursement", true);
            setView();
        } else if (getIntent().getExtras().getBundle("data").getBoolean("isCashier")) {
            bundle = new Bundle();
            bundle = getIntent().getExtras().getBundle("data");
            advanceFormId = bundle.getString("advanceFormId");
            bundle.putBoolean("isCashier", true);
            isCheckadvanceForm = true;
            getCashAdvancePaidDetail(advanceFormId);
        }
    }

    /**
     * Loads the saved reimbursement form by id. On success it appends the returned rows to
     * advancePaidDetails and fills the screen through setAdvanceDetail. On a network failure,
     * isRequestFailed has already dismissed the dialog and shown the alert, so the callback just
     * returns.
     */
    private void getCashAdvancePaidDetail(String advanceFormId) {
        dialogLoading.show();
        new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_REIMBURSEMENT_FORM_DETAIL)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("advance_form_id", advanceFormId)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String string) {
                if (isRequestFailed(e)) {
                    return;
                }
                Gson gson = new GsonBuilder().serializeNulls().create();
                CommandCashAdvancePaidDetail commandCashAdvancePaidDetail = gson.fromJson(string, CommandCashAdvancePaidDetail.class);
                if (commandCashAdvancePaidDetail.getCommand().equals(HttpRequest.GET_REIMBURSEMENT_FORM_DETAIL)) {
                    advancePaidDetails.addAll(commandCashAdvancePaidDetail.getData());
                    setAdvanceDetail(advancePaidDetails);
                    setAppLog(commandCashAdvancePaidDetail.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                } else {
                    showAlertDialog(commandCashAdvancePaidDetail.getMessage(), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                    setAppLog(commandCashAdvancePaidDetail.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                }
                dialogLoading.dismiss();
            }
        });
    }

    /**
     * Prepares a blank new form: header from the login data and user, one empty expense row,
     * balance mode "1", no withdrawer, no attachments, an empty advance amount, and today's date
     * for both dates.
     */
    private void setView() {
        textSub.setText(commandLogin.getAdvanceNoFornamt());
        textName.setText(user.getEmpName());
        textPass.setText(user.getEmpComId());
        textDivition.setText(user.getEmpPosition());
        scroView.setVisibility(View.GONE);
        addViewExpenses();
        setViewAmountBalance();
        fromName.setText("");
        images = new ArrayList<>();
        imageGallery = new ArrayList<>();
        withdrawalEmpId = "";
        Amount = "0";
        testAmount = "";
        edtAmount.setText(testAmount);
        paidDate = DateFormats.format(myCalendar.getTime());
        doneDate = DateFormats.format(myCalendar.getTime());
    }

    /**
     * Fills the screen from the first returned detail only. It takes the header, withdrawer,
     * advance number and creator id for the update request, and locks the advance amount so the
     * user cannot edit it. Balance mode is selected here too, which sets statusAmount before any
     * click can read it.
     */
    private void setAdvanceDetail(ArrayList<CashAdvancePaidDetail> advancePaidDetails) {
        textSub.setText(advancePaidDetails.get(0).getAdvanceNo());
        textName.setText(advancePaidDetails.get(0).getCreatorEmpName());
        textPass.setText(advancePaidDetails.get(0).getCreatorEmpComId());
        textDivition.setText(advancePaidDetails.get(0).getCreatorPosition());
        txtNumberfile.setVisibility(View.GONE);
        scroView.setVisibility(View.GONE);
        addViewExpenses();
        setViewAmountBalance();
        fromName.setText(advancePaidDetails.get(0).getWithdrawalEmpName());
        images = new ArrayList<>();
        imageGallery = new ArrayList<>();
        advanceNo = advancePaidDetails.get(0).getAdvanceNo();
        withdrawalEmpId = advancePaidDetails.get(0).getwithdrawalEmpId();
        Amount = "0";
        DecimalFormat dcFormat = new DecimalFormat("#######");
        // Rounds the server amount to a whole number with no grouping, for example "1500.00"
        // becomes "1500". checkAmount recomputes it the same way from the field.
        testAmount = dcFormat.format(Double.valueOf(advancePaidDetails.get(0).getAmount()));
        EmpId = advancePaidDetails.get(0).getcreatorEmpId();
        edtAmount.setText(advancePaidDetails.get(0).getAmount());
        edtAmount.setTextIsSelectable(true);
        edtAmount.setEnabled(false);
        paidDate = DateFormats.format(myCalendar.getTime());
        doneDate = DateFormats.format(myCalendar.getTime());
    }

    /**
     * Routes every click registered in setUpView. The back button goes through onBackPressed, so
     * it also asks for confirmation.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.bnt_addviewexpenses:
                addViewExpenses();
                break;
            case R.id.linear_balance:
                // Re-selecting the mode that is already active does nothing, so the amounts
                // already typed are not cleared.
                if (!statusAmount.equals("1")) {
                    setViewAmountBalance();
                }
                break;
            case R.id.linear_less:
                if (!statusAmount.equals("2")) {
                    setViewAmountLass();
                }
                break;
            case R.id.linear_over:
                if (!statusAmount.equals("3")) {
                    setViewAmountOver();
                }
                break;
            case R.id.submit:
                checkAmount();
                break;
            case R.id.bnt_add_file:
                setBntAddFile();
                break;
            case R.id.rela_formname:
                fromName.showDropDown();
                break;

            // The home button leaves the form only after the user confirms in the exit dialog.
            case R.id.fabBtn:
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        goHome();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }, getString(R.string.want_esc));
                break;
        }
    }

    /**
     * Selects mode "1" by swapping radio images and label colours and hiding the
     * spent/second-amount fields. In new-form mode it also resets the three amount strings and
     * clears both fields. In cashier mode those values are left as they are.
     */
    private void setViewAmountBalance() {
        viewAmount.setVisibility(View.GONE);
        imageBalance.setImageResource(R.drawable.radioselected);
        txtBalance.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageLess.setImageResource(R.drawable.radio);
        txtLess.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        imageOver.setImageResource(R.drawable.radio);
        txtOver.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        statusAmount = "1";

        if (!isCheckadvanceForm) {
            amountUse = "0";
            amountRetum = "0";
            amountOver = "0";
            edtAmountUse.setText("");
            edtAmountRteun.setText("");
            if (edtAmount.getText().length() != 0) {
                edtAmount.getText().toString();
            }
        }
    }

    /**
     * Selects mode "2", shows the amount fields and labels the second field as the refund. In
     * new-form mode it clears both fields and resets the amount strings.
     */
    private void setViewAmountLass() {
        imageLess.setImageResource(R.drawable.radioselected);
        txtLess.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        viewAmount.setVisibility(View.VISIBLE);
        imageBalance.setImageResource(R.drawable.radio);
        txtBalance.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        imageOver.setImageResource(R.drawable.radio);
        txtOver.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        statusAmount = "2";
        txtPaid.setText(getString(R.string.amount_refund));

        if (!isCheckadvanceForm) {
            edtAmountUse.setText("");
            edtAmountRteun.setText("");
            amountUse = "0";
            amountRetum = "0";
            amountOver = "0";
        }
    }

    /**
     * Selects mode "3", shows the amount fields and labels the second field as the amount
     * requested. In new-form mode it clears both fields and resets the amount strings.
     */
    private void setViewAmountOver() {
        viewAmount.setVisibility(View.VISIBLE);
        imageOver.setImageResource(R.drawable.radioselected);
        txtOver.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageBalance.setImageResource(R.drawable.radio);
        txtBalance.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        imageLess.setImageResource(R.drawable.radio);
        txtLess.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        statusAmount = "3";
        txtPaid.setText(getString(R.string.amount_requested));

        if (!isCheckadvanceForm) {
            edtAmountUse.setText("");
            edtAmountRteun.setText("");
            amountUse = "0";
            amountRetum = "0";
            amountOver = "0";
        }
    }

    /**
     * Appends an empty row and rebuilds the adapter over the same list. Each new adapter must get
     * all six callbacks again, or its rows would stop reporting edits. The ListView is then
     * resized to its full content height, since it scrolls inside the NestedScrollView, and the
     * page scrolls down toward the new row.
     */
    private void addViewExpenses() {
        expenses = new Expenses("", "", "", "", "");
        listExpenses.add(expenses);

        itemListExpenses = new ItemListExpenses(this, listExpenses);
        listViewExpanses.setAdapter(itemListExpenses);
        itemListExpenses.setOnClicklinearRemove(this);
        itemListExpenses.setAmount(this);
        itemListExpenses.setDescription(this);
        itemListExpenses.setUnit(this);
        itemListExpenses.setPrie(this);
        itemListExpenses.setRemark(this);

        setListViewHeightBasedOnChildren(listViewExpanses);
        Log.d("Height", String.valueOf(this.scrollView.getBottom()));
        NestedScrollView scrollView = this.scrollView;
        scrollView.scrollTo(0, scrollView.getBottom() + 1500);
    }

    /**
     * Removes the row at the adapter position and rebuilds the adapter, so the rows after it move
     * down one position. The height is recomputed and the total is redone without the removed
     * amount.
     */
    @Override
    public void OnClicklinearRemove(int position) {
        listExpenses.remove(position);
        itemListExpenses = new ItemListExpenses(this, listExpenses);
        listViewExpanses.setAdapter(itemListExpenses);
        itemListExpenses.setOnClicklinearRemove(this);
        itemListExpenses.setAmount(this);
        itemListExpenses.setDescription(this);
        itemListExpenses.setUnit(this);
        itemListExpenses.setPrie(this);
        itemListExpenses.setRemark(this);

        setListViewHeightBasedOnChildren(listViewExpanses);
        setAmount();
    }

    /**
     * Each row callback stores its edited text into the matching Expenses object. Only the amount
     * callback also recomputes the total, because the other fields are read only at submit time.
     */
    @Override
    public void getAmount(int position, String amount) {
        listExpenses.get(position).setAmount(amount);
        setAmount();
    }

    @Override
    public void getDescription(int position, String description) {
        listExpenses.get(position).setDescription(description);
    }

    @Override
    public void getUnit(int position, String unit) {
        listExpenses.get(position).setUnit(unit);
    }

    @Override
    public void getPrie(int position, String prie) {
        listExpenses.get(position).setPrie(prie);
    }

    @Override
    public void getRemark(int position, String remark) {
        listExpenses.get(position).setRemark(remark);
    }

    /**
     * The inner loop assigns the first row's amount and adds each later one, skipping empty
     * strings. For amounts "100", "" and "250" it gives 350, so Amount becomes "350" and the total
     * shows "350.00". The outer loop repeats this once per row with the same result. Each
     * non-empty amount must parse as an int. Amount is also written into bundle, which must
     * already be set.
     */
    private void setAmount() {
        for (int j = 0; j < listExpenses.size(); j++) {
            int min = 0;
            for (int i = 0, k = 0; i < listExpenses.size(); i++) {
                if (k == 0) {
                    if (!listExpenses.get(i).getAmount().equals("")) {
                        min = Integer.parseInt(listExpenses.get(i).getAmount());
                    }
                } else {
                    if (!listExpenses.get(i).getAmount().equals("")) {
                        min += Integer.parseInt(listExpenses.get(i).getAmount());
                    }
                }
                k++;
            }
            Amount = String.valueOf(min);
            // A zero sum is written as "0.00" directly, because the "###,###,###.00" pattern would
            // format zero as ".00".
            if (!Amount.equals("0")) {
                txtTotal.setText(format.format(min));
            } else {
                txtTotal.setText("0.00");
            }
            bundle.putString("Amount", Amount);
        }
    }

    /**
     * At five attachments, it shows the limit alert instead of opening the picker. Below that, it
     * opens a chooser for any image type, and the result comes back to onActivityResult under
     * PICK_IMAGE.
     */
    private void setBntAddFile() {
        if (imageGallery.size() >= 5) {
            showAlertDialog(getString(R.string.attached_5_limit), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    /**
     * Only a successful pick that carries a single Uri in getData is attached. A cancelled pick or
     * a result without data changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                addViewFile (data.getData());
            }
        }
    }

    /**
     * Records the Uri in both lists, then adds a rounded thumbnail (corner radius 10, margin 0) to
     * viewFile. Tapping the thumbnail opens the gallery at this image's index. Its remove button,
     * after confirmation, removes the thumbnail and the list entries and updates the counters.
     */
    private void addViewFile(final Uri uri) {
        images.add(uri.toString());
        imageGallery.add(uri);
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addView = inflater.inflate(R.layout.view_customimagefile, null);
        ImageView imagefile = (ImageView) addView.findViewById(R.id.image_file);
        Glide.with(this).load(uri)
                .bitmapTransform(new RoundedCornersTransformation(this, 10, 0))
                .into(imagefile);
        imagefile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is looked up at click time rather than captured when the image is
                // added, because earlier removals shift positions.
                for (int i = 0; i<imageGallery.size(); i ++){
                    if(imageGallery.get(i).equals(uri)){
                        showViewFile(String.valueOf(i));
                    }
                }
            }
        });

        Button btnRemove = (Button) addView.findViewById(R.id.bnt_removefile);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        ((LinearLayout) addView.getParent()).removeView(addView);
                        for (int i = 0; i < imageGallery.size(); i++) {
                            if (imageGallery.get(i).equals(uri)) {
                                FileUtils.getPathFromURI(ReimbursementFormActivity.this, imageGallery.get(i));
                            }
                        }
                        // Both remove calls take out only the first equal entry, so if the same
                        // image was attached twice, one copy remains.
                        images.remove(uri.toString());
                        imageGallery.remove(uri);

                        // Refreshes visibility and both counters from the new size. The strip
                        // hides when the last image is gone.
                        if (images.size() == 0) {
                            scroView.setVisibility(View.GONE);
                            txtNumberfile.setText(String.valueOf(images.size()));
                            txtNumberFile.setText(getString(R.string.attach_file) + " (" + String.valueOf(images.size()) + ")");
                        } else {
                            scroView.setVisibility(View.VISIBLE);
                            txtNumberfile.setVisibility(View.VISIBLE);
                            txtNumberfile.setText(String.valueOf(images.size()));
                            txtNumberFile.setText(getString(R.string.attach_file) + " (" + String.valueOf(images.size()) + ")");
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

        viewFile.addView(addView);

        // Refreshes the strip and both counters after the image is added.
        if (images.size() == 0) {
            scroView.setVisibility(View.GONE);
            txtNumberFile.setText(getString(R.string.attach_file) + " (" + String.valueOf(images.size()) + ")");
        } else {
            scroView.setVisibility(View.VISIBLE);
            txtNumberfile.setVisibility(View.VISIBLE);
            txtNumberfile.setText(String.valueOf(images.size()));
            txtNumberFile.setText(getString(R.string.attach_file) + " (" + String.valueOf(images.size()) + ")");
        }
    }

    /**
     * Opens the gallery with every attached Uri, plus the tapped index as a string under
     * "imageID".
     */
    private void showViewFile(String uri) {
        Intent mIntent = new Intent(this, GalleryActivity.class);
        mIntent.putParcelableArrayListExtra("EXTRA_NAME", imageGallery);
        mIntent.putExtra("imageID",uri);
        startActivity(mIntent);
    }

    /**
     * Works out what the entered figures add up to, for comparison with the advance. Mode "2" adds
     * spent and refund: with 800 spent and 200 refunded, SUM is "1000". The other modes subtract:
     * with 1200 spent and 200 requested, SUM is "1000". Both arguments must be integer strings.
     */
    private void setStatusAmount(String amusr, String amap) {
        int amusr_1, amap_1;
        amusr_1 = Integer.parseInt(amusr);
        amap_1 = Integer.parseInt(amap);

        int sumAmoun = 0;

        if (statusAmount.equals("2")) {//บวก
            sumAmoun = amusr_1 + amap_1;
        } else {
            sumAmoun = amusr_1 - amap_1;
        }
        SUM = String.valueOf(sumAmoun);
    }

    /**
     * Checks the withdrawer and advance amount first, then the mode's own fields, and shows one
     * alert for the first check that fails. Only when all pass does it set SUM and call checkDate,
     * which runs the row and total checks.
     */
    private void checkAmount() {
        String fromname = fromName.getText().toString();
        // The pattern "#######" has no fraction digits, so decimals are rounded away with
        // DecimalFormat's default HALF_EVEN rounding. For example, 1500.5 becomes "1500" and
        // 1501.5 becomes "1502". An empty amount field stays "" and gets its own alert.
        DecimalFormat dcFormat = new DecimalFormat("#######");

        if (edtAmount.getText().toString().equals("")) {
            testAmount = "";
        } else {
            double doubleamount = Double.valueOf(edtAmount.getText().toString());
            testAmount = dcFormat.format(doubleamount);
        }

        if (fromname.equals("")) {
            showAlertDialog(getString(R.string.select_req_name), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        } else if (testAmount.equals("")) {
            showAlertDialog(getString(R.string.enter_trial_paid), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        } else {
            // In mode "1" both the spent amount and SUM are the rounded advance, so checkDate's
            // SUM check always passes here, and what remains is that the expense total must equal
            // the advance.
            if (statusAmount.equals("1")) {
                double doubleAmont = Double.valueOf(edtAmount.getText().toString());
                amountUse = dcFormat.format(doubleAmont);
                amountRetum = "0";
                amountOver = "0";

                SUM = dcFormat.format(Double.valueOf(edtAmount.getText().toString()));
                checkDate();
            } else if (statusAmount.equals("2")) {
                amountUse = edtAmountUse.getText().toString();
                amountRetum = edtAmountRteun.getText().toString();
                amountOver = "0";

                // Mode "2" requires a spent amount and a refund that is neither empty nor the
                // exact string "0".
                if (amountUse.equals("")) {
                    showAlertDialog(getString(R.string.enter_amount_spent), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });

                } else if (amountRetum.equals("")) {
                    showAlertDialog(getString(R.string.enter_anuunt_refund), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });

                } else if (amountRetum.equals("0")) {
                    showAlertDialog(getString(R.string.refund_more_than_0), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });

                } else {
                    setStatusAmount(amountUse, amountRetum);
                    checkDate();
                }
            } else if (statusAmount.equals("3")) {
                amountUse = edtAmountUse.getText().toString();
                amountRetum = "0";
                amountOver = edtAmountRteun.getText().toString();
                if (amountUse.equals("")) {
                    showAlertDialog(getString(R.string.enter_amount_spent), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });

                } else if (amountOver.equals("")) {
                    showAlertDialog(getString(R.string.enter_amount_request), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });

                } else if (amountOver.equals("0")) {
                    showAlertDialog(getString(R.string.refund_more_than_0), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });

                } else if (Integer.parseInt(amountUse) < Integer.parseInt(testAmount)) {
                    showAlertDialog(getString(R.string.spent_more_then_trial), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });

                } else {
                    setStatusAmount(amountUse, amountOver);
                    checkDate();
                }
            }
        }
    }

    /**
     * Collects each row's fields and rejects the form if any row has an empty description, unit,
     * unit price or amount, checked in that order. Remarks may be empty. Next it requires SUM to
     * equal testAmount and the expense total to equal the spent amount, both compared as strings.
     * For example, rows of 300 and 500 give Amount "800", which passes only if amountUse is "800".
     * Only then does it build advance_detail and ask for confirmation.
     */
    private void checkDate() {
        List<String> lisdes = new ArrayList<String>();
        List<String> liscountAmount = new ArrayList<String>();
        List<String> liscountUnit = new ArrayList<String>();
        List<String> liscountPrie = new ArrayList<String>();
        for (int l = 0; l < listExpenses.size(); l++) {
            String descripti = listExpenses.get(l).getDescription();
            lisdes.add(descripti);
            String amount = listExpenses.get(l).getAmount();
            liscountAmount.add(amount);
            String unit = listExpenses.get(l).getUnit();
            liscountUnit.add(unit);
            String prie = listExpenses.get(l).getPrie();
            liscountPrie.add(prie);
        }

        if (lisdes.contains("")){
            showAlertDialog(getString(R.string.enter_description), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (liscountUnit.contains("")){
            showAlertDialog(getString(R.string.enter_unit), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (liscountPrie.contains("")){
            showAlertDialog(getString(R.string.enter_unit_price), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (liscountAmount.contains("")) {
            showAlertDialog(getString(R.string.reim_enter_amount), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (!testAmount.equals(SUM)) {
            if (statusAmount.equals("2")) {
                showAlertDialog(getString(R.string.spent_and_refund__trailpaid), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            } else if (statusAmount.equals("3")) {
                showAlertDialog(getString(R.string.request_spent__trialpaid), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        } else if (!Amount.equals(amountUse)) {
            if (statusAmount.equals("1")) {
                showAlertDialog(getString(R.string.trialpaid__total), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            } else if (statusAmount.equals("2")) {
                showAlertDialog(getString(R.string.spent__total), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });

            } else if (statusAmount.equals("3")) {
                showAlertDialog(getString(R.string.spent__total), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }

        } else {
            // Builds {"adv_detail":[{"objective","amount","unit","unit_price","remark"}, ...]}
            // with one object per row in list order. The same array is re-put under the key on
            // each pass. With no rows the result is "{}".
            JSONObject jsObject = new JSONObject();

            JSONArray addArray = new JSONArray();
            for (int i = 0; i < listExpenses.size(); i++) {
                try {
                    final JSONObject json = new JSONObject();
                    json.put("objective", listExpenses.get(i).getDescription().toString());
                    json.put("amount", listExpenses.get(i).getAmount().toString());
                    json.put("unit", listExpenses.get(i).getUnit().toString());
                    json.put("unit_price", listExpenses.get(i).getPrie().toString());
                    json.put("remark", listExpenses.get(i).getRemark().toString());

                    addArray.put(json);
                    jsObject.put("adv_detail", addArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            advanceDetail = jsObject.toString();
            Log.d("Objeclive", advanceDetail);
            clickSubmit();
        }
    }

    /**
     * After confirmation, a new form is inserted and a cashier-mode form is updated. Both read the
     * fields prepared by checkAmount and checkDate.
     */
    private void clickSubmit() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                if (!isCheckadvanceForm) {
                    InsertAdvanceForm();
                } else {
                    updateReimbursementForm();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        }, getString(R.string.want_reim));
    }

    /**
     * Sends the new form with the logged-in user as employee_id, both dates, the amount strings,
     * the mode, the file count and the rows JSON. The branch chosen by attachment count (one to
     * five) adds that many files as attach_file_0 onward, and any other count sends none. Each
     * image first goes through MainActivity.convertImage on the Uri path, then FileUtils resolves
     * a file path for upload.
     */
    private void InsertAdvanceForm() {
        totalFile = String.valueOf(imageGallery.size());
        if (imageGallery.size() == 1) {
            dialogLoading.show();
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.INSERT_REIMBURSEMENT_FORM)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                    .setMultipartParameter("paid_date", paidDate)
                    .setMultipartParameter("done_date", doneDate)
                    .setMultipartParameter("total_amount", Amount)
                    .setMultipartParameter("amount", testAmount)
                    .setMultipartParameter("use", amountUse)
                    .setMultipartParameter("return", amountRetum)
                    .setMultipartParameter("over", amountOver)
                    .setMultipartParameter("advance_form_type", statusAmount)
                    .setMultipartParameter("total_file", totalFile)
                    .setMultipartParameter("advance_detail", advanceDetail)
                    .setMultipartFile("attach_file_0", "jpg", new File(path))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (isRequestFailed(e)) {
                        return;
                    }
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandInsetAdvanceForm commandInsetAdvanceForm = gson.fromJson(string, CommandInsetAdvanceForm.class);
                    // A reply that echoes the insert command opens AdvanceForm with the returned
                    // data. Otherwise the server's message is shown and logged as an error.
                    if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.INSERT_REIMBURSEMENT_FORM)) {
                        openAdvanceForm(commandInsetAdvanceForm);
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    }
                    dialogLoading.dismiss();
                }
            });
        } else if (imageGallery.size() == 2) {
            dialogLoading.show();
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path = FileUtils.getPathFromURI(this, imageGallery.get(0));

            MainActivity.convertImage(imageGallery.get(1).getPath());
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(1));

            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.INSERT_REIMBURSEMENT_FORM)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                    .setMultipartParameter("paid_date", paidDate)

                    .setMultipartParameter("done_date", doneDate)
                    .setMultipartParameter("total_amount", Amount)
                    .setMultipartParameter("amount", testAmount)
                    .setMultipartParameter("use", amountUse)
                    .setMultipartParameter("return", amountRetum)
                    .setMultipartParameter("over", amountOver)
                    .setMultipartParameter("advance_form_type", statusAmount)
                    .setMultipartParameter("total_file", totalFile)
                    .setMultipartParameter("advance_detail", advanceDetail)
                    .setMultipartFile("attach_file_0", "jpg", new File(path))
                    .setMultipartFile("attach_file_1", "jpg", new File(path1))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (isRequestFailed(e)) {
                        return;
                    }
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandInsetAdvanceForm commandInsetAdvanceForm = gson.fromJson(string, CommandInsetAdvanceForm.class);
                    if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.INSERT_REIMBURSEMENT_FORM)) {
                        openAdvanceForm(commandInsetAdvanceForm);
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    }
                    dialogLoading.dismiss();
                }
            });
        } else if (imageGallery.size() == 3) {
            dialogLoading.show();
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(1));

            MainActivity.convertImage(imageGallery.get(2).getPath());
            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(2));

            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.INSERT_REIMBURSEMENT_FORM)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                    .setMultipartParameter("paid_date", paidDate)

                    .setMultipartParameter("done_date", doneDate)
                    .setMultipartParameter("total_amount", Amount)
                    .setMultipartParameter("amount", testAmount)
                    .setMultipartParameter("use", amountUse)
                    .setMultipartParameter("return", amountRetum)
                    .setMultipartParameter("over", amountOver)
                    .setMultipartParameter("advance_form_type", statusAmount)
                    .setMultipartParameter("total_file", totalFile)
                    .setMultipartParameter("advance_detail", advanceDetail)
                    .setMultipartFile("attach_file_0", "jpg", new File(path))
                    .setMultipartFile("attach_file_1", "jpg", new File(path1))
                    .setMultipartFile("attach_file_2", "jpg", new File(path2))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (isRequestFailed(e)) {
                        return;
                    }
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandInsetAdvanceForm commandInsetAdvanceForm = gson.fromJson(string, CommandInsetAdvanceForm.class);
                    if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.INSERT_REIMBURSEMENT_FORM)) {
                        openAdvanceForm(commandInsetAdvanceForm);
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    }
                    dialogLoading.dismiss();
                }
            });
        } else if (imageGallery.size() == 4) {
            dialogLoading.show();
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String path3 = FileUtils.getPathFromURI(this, imageGallery.get(3));

            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.INSERT_REIMBURSEMENT_FORM)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                    .setMultipartParameter("paid_date", paidDate)

                    .setMultipartParameter("done_date", doneDate)
                    .setMultipartParameter("total_amount", Amount)
                    .setMultipartParameter("amount", testAmount)
                    .setMultipartParameter("use", amountUse)
                    .setMultipartParameter("return", amountRetum)
                    .setMultipartParameter("over", amountOver)
                    .setMultipartParameter("advance_form_type", statusAmount)
                    .setMultipartParameter("total_file", totalFile)
                    .setMultipartParameter("advance_detail", advanceDetail)
                    .setMultipartFile("attach_file_0", "jpg", new File(path))
                    .setMultipartFile("attach_file_1", "jpg", new File(path1))
                    .setMultipartFile("attach_file_2", "jpg", new File(path2))
                    .setMultipartFile("attach_file_3", "jpg", new File(path3))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (isRequestFailed(e)) {
                        return;
                    }
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandInsetAdvanceForm commandInsetAdvanceForm = gson.fromJson(string, CommandInsetAdvanceForm.class);
                    if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.INSERT_REIMBURSEMENT_FORM)) {
                        openAdvanceForm(commandInsetAdvanceForm);
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    }
                    dialogLoading.dismiss();
                }
            });
        } else if (imageGallery.size() == 5) {
            dialogLoading.show();
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(1));

            MainActivity.convertImage(imageGallery.get(2).getPath());
            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(2));

            MainActivity.convertImage(imageGallery.get(3).getPath());
            String path3 = FileUtils.getPathFromURI(this, imageGallery.get(3));

            MainActivity.convertImage(imageGallery.get(4).getPath());
            String path4 = FileUtils.getPathFromURI(this, imageGallery.get(4));

            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.INSERT_REIMBURSEMENT_FORM)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                    .setMultipartParameter("paid_date", paidDate)

                    .setMultipartParameter("done_date", doneDate)
                    .setMultipartParameter("total_amount", Amount)
                    .setMultipartParameter("amount", testAmount)
                    .setMultipartParameter("use", amountUse)
                    .setMultipartParameter("return", amountRetum)
                    .setMultipartParameter("over", amountOver)
                    .setMultipartParameter("advance_form_type", statusAmount)
                    .setMultipartParameter("total_file", totalFile)
                    .setMultipartParameter("advance_detail", advanceDetail)
                    .setMultipartFile("attach_file_0", "jpg", new File(path))
                    .setMultipartFile("attach_file_1", "jpg", new File(path1))
                    .setMultipartFile("attach_file_2", "jpg", new File(path2))
                    .setMultipartFile("attach_file_3", "jpg", new File(path3))
                    .setMultipartFile("attach_file_4", "jpg", new File(path4))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (isRequestFailed(e)) {
                        return;
                    }
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandInsetAdvanceForm commandInsetAdvanceForm = gson.fromJson(string, CommandInsetAdvanceForm.class);
                    if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.INSERT_REIMBURSEMENT_FORM)) {
                        openAdvanceForm(commandInsetAdvanceForm);
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    }
                    dialogLoading.dismiss();
                }
            });
        } else {
            dialogLoading.show();
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.INSERT_REIMBURSEMENT_FORM)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                    .setMultipartParameter("paid_date", paidDate)
                    .setMultipartParameter("done_date", doneDate)
                    .setMultipartParameter("total_amount", Amount)
                    .setMultipartParameter("amount", testAmount)
                    .setMultipartParameter("use", amountUse)
                    .setMultipartParameter("return", amountRetum)
                    .setMultipartParameter("over", amountOver)
                    .setMultipartParameter("advance_form_type", statusAmount)
                    .setMultipartParameter("total_file", totalFile)
                    .setMultipartParameter("advance_detail", advanceDetail)
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (isRequestFailed(e)) {
                        return;
                    }
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandInsetAdvanceForm commandInsetAdvanceForm = gson.fromJson(string, CommandInsetAdvanceForm.class);
                    if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.INSERT_REIMBURSEMENT_FORM)) {
                        openAdvanceForm(commandInsetAdvanceForm);
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    }
                    dialogLoading.dismiss();
                }
            });
        }
    }

    /**
     * Sends the edited form under the update command. It uses the creator's id as employee_id and
     * adds advance_form_id and advance_no, but sends no paid or done dates. As with inserting, the
     * branch chosen by attachment count (one to five) adds that many files, and any other count
     * sends none. Here each file path is resolved before convertImage is called.
     */
    private void updateReimbursementForm() {
        totalFile = String.valueOf(imageGallery.size());
        if (imageGallery.size() == 1) {
            dialogLoading.show();
            String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_REIMBURSEMENT_FORM)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", EmpId)
                    .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                    .setMultipartParameter("advance_form_id", advanceFormId)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("total_amount", Amount)
                    .setMultipartParameter("amount", testAmount)
                    .setMultipartParameter("use", amountUse)
                    .setMultipartParameter("return", amountRetum)
                    .setMultipartParameter("over", amountOver)
                    .setMultipartParameter("advance_form_type", statusAmount)
                    .setMultipartParameter("total_file", totalFile)
                    .setMultipartParameter("advance_detail", advanceDetail)
                    .setMultipartFile("attach_file_0", "jpg", new File(path))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (isRequestFailed(e)) {
                        return;
                    }
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandInsetAdvanceForm commandInsetAdvanceForm = gson.fromJson(string, CommandInsetAdvanceForm.class);
                    // Success is judged by the reply echoing the update command. It then opens
                    // AdvanceForm just as an insert does.
                    if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.UPDATE_REIMBURSEMENT_FORM)) {
                        openAdvanceForm(commandInsetAdvanceForm);
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    }
                    dialogLoading.dismiss();
                }
            });

        } else if (imageGallery.size() == 2) {
            dialogLoading.show();
            String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());

            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_REIMBURSEMENT_FORM)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", EmpId)
                    .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                    .setMultipartParameter("advance_form_id", advanceFormId)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("total_amount", Amount)
                    .setMultipartParameter("amount", testAmount)
                    .setMultipartParameter("use", amountUse)
                    .setMultipartParameter("return", amountRetum)
                    .setMultipartParameter("over", amountOver)
                    .setMultipartParameter("advance_form_type", statusAmount)
                    .setMultipartParameter("total_file", totalFile)
                    .setMultipartParameter("advance_detail", advanceDetail)
                    .setMultipartFile("attach_file_0", "jpg", new File(path))
                    .setMultipartFile("attach_file_1", "jpg", new File(path1))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (isRequestFailed(e)) {
                        return;
                    }
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandInsetAdvanceForm commandInsetAdvanceForm = gson.fromJson(string, CommandInsetAdvanceForm.class);
                    if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.UPDATE_REIMBURSEMENT_FORM)) {
                        openAdvanceForm(commandInsetAdvanceForm);
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    }
                    dialogLoading.dismiss();
                }
            });

        } else if (imageGallery.size() == 3) {
            dialogLoading.show();
            String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());

            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());

            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_REIMBURSEMENT_FORM)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", EmpId)
                    .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                    .setMultipartParameter("advance_form_id", advanceFormId)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("total_amount", Amount)
                    .setMultipartParameter("amount", testAmount)
                    .setMultipartParameter("use", amountUse)
                    .setMultipartParameter("return", amountRetum)
                    .setMultipartParameter("over", amountOver)
                    .setMultipartParameter("advance_form_type", statusAmount)
                    .setMultipartParameter("total_file", totalFile)
                    .setMultipartParameter("advance_detail", advanceDetail)
                    .setMultipartFile("attach_file_0", "jpg", new File(path))
                    .setMultipartFile("attach_file_1", "jpg", new File(path1))
                    .setMultipartFile("attach_file_2", "jpg", new File(path2))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (isRequestFailed(e)) {
                        return;
                    }
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandInsetAdvanceForm commandInsetAdvanceForm = gson.fromJson(string, CommandInsetAdvanceForm.class);
                    if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.UPDATE_REIMBURSEMENT_FORM)) {
                        openAdvanceForm(commandInsetAdvanceForm);
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    }
                    dialogLoading.dismiss();
                }
            });

        } else if (imageGallery.size() == 4) {
            dialogLoading.show();
            String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());

            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());

            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());

            String path3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_REIMBURSEMENT_FORM)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", EmpId)
                    .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                    .setMultipartParameter("advance_form_id", advanceFormId)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("total_amount", Amount)
                    .setMultipartParameter("amount", testAmount)
                    .setMultipartParameter("use", amountUse)
                    .setMultipartParameter("return", amountRetum)
                    .setMultipartParameter("over", amountOver)
                    .setMultipartParameter("advance_form_type", statusAmount)
                    .setMultipartParameter("total_file", totalFile)
                    .setMultipartParameter("advance_detail", advanceDetail)
                    .setMultipartFile("attach_file_0", "jpg", new File(path))
                    .setMultipartFile("attach_file_1", "jpg", new File(path1))
                    .setMultipartFile("attach_file_2", "jpg", new File(path2))
                    .setMultipartFile("attach_file_3", "jpg", new File(path3))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (isRequestFailed(e)) {
                        return;
                    }
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandInsetAdvanceForm commandInsetAdvanceForm = gson.fromJson(string, CommandInsetAdvanceForm.class);
                    if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.UPDATE_REIMBURSEMENT_FORM)) {
                        openAdvanceForm(commandInsetAdvanceForm);
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    }
                    dialogLoading.dismiss();
                }
            });

        } else if (imageGallery.size() == 5) {
            dialogLoading.show();
            String path = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());

            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());

            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());

            String path3 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());

            String path4 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());

            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_REIMBURSEMENT_FORM)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", EmpId)
                    .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                    .setMultipartParameter("advance_form_id", advanceFormId)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("total_amount", Amount)
                    .setMultipartParameter("amount", testAmount)
                    .setMultipartParameter("use", amountUse)
                    .setMultipartParameter("return", amountRetum)
                    .setMultipartParameter("over", amountOver)
                    .setMultipartParameter("advance_form_type", statusAmount)
                    .setMultipartParameter("total_file", totalFile)
                    .setMultipartParameter("advance_detail", advanceDetail)
                    .setMultipartFile("attach_file_0", "jpg", new File(path))
                    .setMultipartFile("attach_file_1", "jpg", new File(path1))
                    .setMultipartFile("attach_file_2", "jpg", new File(path2))
                    .setMultipartFile("attach_file_3", "jpg", new File(path3))
                    .setMultipartFile("attach_file_4", "jpg", new File(path4))
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (isRequestFailed(e)) {
                        return;
                    }
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandInsetAdvanceForm commandInsetAdvanceForm = gson.fromJson(string, CommandInsetAdvanceForm.class);
                    if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.UPDATE_REIMBURSEMENT_FORM)) {
                        openAdvanceForm(commandInsetAdvanceForm);
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    }
                    dialogLoading.dismiss();
                }
            });

        } else {
            dialogLoading.show();
            new Connection().certificate(this).build(this).load(HttpRequest.URL).setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_REIMBURSEMENT_FORM)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", EmpId)
                    .setMultipartParameter("advance_form_id", advanceFormId)
                    .setMultipartParameter("advance_no", advanceNo)
                    .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                    .setMultipartParameter("total_amount", Amount)
                    .setMultipartParameter("amount", testAmount)
                    .setMultipartParameter("use", amountUse)
                    .setMultipartParameter("return", amountRetum)
                    .setMultipartParameter("over", amountOver)
                    .setMultipartParameter("advance_form_type", statusAmount)
                    .setMultipartParameter("advance_detail", advanceDetail)
                    .setMultipartParameter("total_file", totalFile)
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String string) {
                    if (isRequestFailed(e)) {
                        return;
                    }
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    CommandInsetAdvanceForm commandInsetAdvanceForm = gson.fromJson(string, CommandInsetAdvanceForm.class);
                    if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.UPDATE_REIMBURSEMENT_FORM)) {
                        openAdvanceForm(commandInsetAdvanceForm);
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    } else {
                        showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, ReimbursementFormActivity.this.toString(), Configs.USERNAME);
                    }
                    dialogLoading.dismiss();
                }
            });
        }
    }

    /**
     * Copies the ids, totals, form format and withdrawer from the first item of the reply into the
     * shared bundle, together with the current mode and the logged-in user's name, and marks it as
     * a reimbursement before opening AdvanceForm. The reply must contain at least one data item.
     */
    private void openAdvanceForm(CommandInsetAdvanceForm commandInsetAdvanceForm) {
        bundle.putString("FromName", user.getEmpName());
        bundle.putString("advanceformid", ((InsetAdvanceForm) commandInsetAdvanceForm.getData().get(0)).getadvanceFormId());
        bundle.putString("advanceNo", ((InsetAdvanceForm) commandInsetAdvanceForm.getData().get(0)).getadvanceNo());
        bundle.putString("Amount", ((InsetAdvanceForm) commandInsetAdvanceForm.getData().get(0)).gettotalAmount());
        bundle.putString("memoForm", ((InsetAdvanceForm) commandInsetAdvanceForm.getData().get(0)).getformId());
        bundle.putString("withdrawalEmpId", ((InsetAdvanceForm) commandInsetAdvanceForm.getData().get(0)).getWithdrawalEmpId());
        bundle.putString("statusFormType", statusAmount);
        bundle.putString("formFormatId", ((InsetAdvanceForm) commandInsetAdvanceForm.getData().get(0)).getformFormatId());
        bundle.putString("formFormatName", ((InsetAdvanceForm) commandInsetAdvanceForm.getData().get(0)).getformFormatName());

        bundle.putBoolean("isReimbursement", true);
        openActivityWithBundle(AdvanceForm.class, bundle);
    }

    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    /**
     * Returns false when there was no exception. Otherwise it dismisses the loading dialog and
     * shows the no-response alert before returning true, so callers only need to return.
     */
    private boolean isRequestFailed(Exception e) {
        if (e == null) {
            return false;
        }
        dialogLoading.dismiss();
        showAlertDialog(getString(R.string.not_response), 0, new OnDialogDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        return true;
    }

    /**
     * Works out the height the ListView needs to show every row at once, since it sits inside a
     * scrolling parent. Each row is measured at the list's width (or without a width limit if the
     * list is not laid out yet) and the heights are added, plus one divider between each pair of
     * rows. For example, three rows of 120 px with 2 px dividers give 364 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row's view is passed back as the convertView, and only the first view
            // is given layout params before measuring.
            view = listAdapter.getView(i, view, listView);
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
     * Asks before leaving. On OK it sets isBack so the next onBackPressed call closes the screen
     * instead of asking again.
     */
    private void showDiaLogEdit() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                isBack = true;
                onBackPressed();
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
     * The first back press (including the toolbar back button) only shows the confirm dialog.
     * After the user confirms, the activity closes with a slide-out transition.
     */
    @Override
    public void onBackPressed() {
        if (!isBack) {
            showDiaLogEdit();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }
}
