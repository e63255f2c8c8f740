/*
 * Shows a form for requesting an advance. The signed-in user's details come from stored login
 * data, the requester is picked from an employee dropdown loaded from the server, and the user
 * adds rows of objective and amount whose running total is shown. Row edits arrive through adapter
 * callbacks that update the shared row list and recompute the total. Paid and done dates come from
 * two date pickers. On send, the inputs are checked in a fixed order and the rows are turned into
 * JSON; after confirmation a multipart request inserts the form, and on success the returned
 * identifiers are added to the incoming bundle and the AdvanceForm screen opens.
 */
package com.renralin.memo.MenuCreateMemo;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListDetailAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.Objeclive;
import com.renralin.memo.MenuCreateMemo.AdvanceForm.AdvanceForm;
import com.renralin.memo.MenuCreateMemo.Model.CommandEmployeeList;
import com.renralin.memo.MenuCreateMemo.Model.CommandInsetAdvanceForm;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.DateUtil;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the receiver of the detail adapter's three callbacks: row
 * removal, amount text and objective text, each reported with the row position.
 */
public class AdvanceFormActivity extends BaseActivity implements View.OnClickListener,
        ItemListDetailAdpater.OnClicklinearClickRemoveDetail, ItemListDetailAdpater.GetText, ItemListDetailAdpater.GetTextObjec {
    private Animation scaleUp, scaleDown;
    private DecimalFormat myFormatter;
    private SimpleDateFormat dateFormat;
    private RelativeLayout send, RelatDatestra, RelatDatefodons;
    private TextView TxtName, TxtPass, TxtDivition,
            TxtTotal, Txtsub, TxtDatestra, TxtDatefodons, appBarTitle;
    private AppBarLayout appBar;
    private Button bntAddDetail;
    private AppCompatImageView fabIcon, fabBg, btnBack;
    private ListView ListDetail;
    private DatePickerDialog startDatePicker, endDatePicker;
    /**
     * newDatepaid and newDatedone hold the chosen paid and done dates; both start at the current
     * time in onCreate and are compared in milliseconds when the done date is picked.
     */
    private Calendar myCalendar, newDatepaid, newDatedone;
    /**
     * The bundle received under the "data" extra; picked dates and the total are written into it,
     * and it is forwarded to whichever screen opens next.
     */
    private Bundle bundle;
    /**
     * Detail rows in display order; an index here is the same position the adapter reports in its
     * callbacks.
     */
    private ArrayList<Objeclive> Objeclive;
    private Objeclive objeclive;
    private ItemListDetailAdpater itemListDetail;
    private RelativeLayout btnHome, relaFromname;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private AutoCompleteTextView Pathfinder;
    private CommandLogin commandLogin;
    private Login user;
    /**
     * paidDate and doneDate hold dates in DateUtil's send format; Amount is the integer total as
     * text; withdrawalEmpId stays empty until an employee is picked, and while it is empty sending
     * is refused.
     */
    private String paidDate, doneDate, Amount, withdrawalEmpId, advanceDetail;
    /**
     * Employees gathered from every division request, appended as each response arrives.
     */
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    private ItemEmployeeList itemEmployeeList;
    private SimpleDateFormat sdfCalendar;
    private NestedScrollView scrollView;
    private ImageView imageSearch;
    /**
     * Chooses where a confirmed exit goes: home when set by the home button, otherwise back to
     * CreateMemoActivity.
     */
    private boolean isgoHome;
    private DialogProgressBar dialogLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_advancefrom);
        isgoHome = false;
        // The loading dialog must exist before getUserData runs, because that method shows it
        // while employee lists load.
        createProgressDialog();
        bundle = new Bundle();
        // getExtras() is dereferenced directly, so the activity must be started with extras; the
        // empty Bundle made above is replaced by the one passed under "data".
        bundle = getIntent().getExtras().getBundle("data");
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        myFormatter = new DecimalFormat("#,###");
        dateFormat = new SimpleDateFormat("dd MMM yyyy");
        sdfCalendar = new SimpleDateFormat("yyyy-MM-dd");
        myCalendar = Calendar.getInstance();
        newDatepaid = Calendar.getInstance();
        newDatedone = Calendar.getInstance();

        // Order matters: views are bound before getUserData fills the dropdown, and setUpView
        // reads the commandLogin and user that getUserData sets.
        bindView();
        getUserData();
        setUpView();
        setThemeColor();
        createDatePicker();
    }

    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        scrollView = findViewById(R.id.scrollviewadvance);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        imageSearch = findViewById(R.id.imagesearch);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        send = findViewById(R.id.send);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        TxtName = findViewById(R.id.text_name);
        TxtPass = findViewById(R.id.text_pass);
        TxtDivition = findViewById(R.id.text_divition);
        Txtsub = findViewById(R.id.text_sub);
        TxtTotal = findViewById(R.id.text_total);
        TxtDatestra = findViewById(R.id.text_datestra);
        TxtDatefodons = findViewById(R.id.text_datefodons);
        bntAddDetail = findViewById(R.id.bnt_add_detail);
        RelatDatestra = findViewById(R.id.relat_datestra);
        RelatDatefodons = findViewById(R.id.relat_datefodons);
        relaFromname = findViewById(R.id.rela_fromname);
        Pathfinder = findViewById(R.id.fromname);
        ListDetail = findViewById(R.id.list_detail);
        Objeclive = new ArrayList<>();
    }

    /**
     * Colours the status bar, back icon, home button background and app bar from one of two
     * palettes chosen by build type, and passes the same flag to setViewFabByAis.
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
     * Wires the click handlers, the scroll-driven home button, default dates and user fields, then
     * adds the first empty detail row so the form never starts with zero rows.
     */
    private void setUpView() {
        btnBack.setOnClickListener(this);
        bntAddDetail.setOnClickListener(this);
        RelatDatestra.setOnClickListener(this);
        RelatDatefodons.setOnClickListener(this);
        send.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        relaFromname.setOnClickListener(this);
        dateEmployeeLists = new ArrayList<>();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down hides the home button with the shrink animation and scrolling up
                // brings it back; the visibility checks keep the animation from replaying on every
                // scroll step.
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
        // Both dates default to today: the shown text uses the display format and
        // paidDate/doneDate use the send format, so the form can be sent without opening either
        // picker.
        TxtDatestra.setText(DateUtil.newInstanse().getDateFormatShow(myCalendar.getTime()));
        paidDate = DateUtil.newInstanse().getDateFormatSent(myCalendar.getTime());
        TxtDatefodons.setText(DateUtil.newInstanse().getDateFormatShow(myCalendar.getTime()));
        doneDate = DateUtil.newInstanse().getDateFormatSent(myCalendar.getTime());
        Txtsub.setText(commandLogin.getAdvanceNoFornamt());
        TxtName.setText(user.getEmpName());
        TxtPass.setText(user.getEmpComId());
        TxtDivition.setText(user.getEmpPosition());
        // The total starts at 0.00 while Amount and withdrawalEmpId start empty, which the checks
        // in cleckSend reject until the user supplies values.
        TxtTotal.setText("0.00");
        Amount = "";
        withdrawalEmpId = "";
        AddItemDetail();
    }

    /**
     * Parses the stored "login" JSON into commandLogin, reads the user, then requests employees
     * with prelist id "0".
     */
    private void getUserData() {
        commandLogin = new GsonBuilder().serializeNulls().create().fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();
        getEmployeeList("0");
    }

    /**
     * Sends one multipart request per company entry of the login, each carrying that entry's
     * division id, and merges every successful reply into dateEmployeeLists.
     */
    private void getEmployeeList(String preListId) {
        for (int i = 0; i < commandLogin.getCompany().size(); i++) {
            // The loading dialog is shown once per request and dismissed in each callback, failed
            // ones included.
            dialogLoading.show();
            ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.GET_EMPLOYEE_LIST)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("prelist_id", preListId)
                    .setMultipartParameter("division_id", commandLogin.getCompany().get(i).getDvIdPk())
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("user_type", "division")
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // A transport error skips parsing and logging; only the dialog is
                            // dismissed.
                            if (e == null) {
                                CommandEmployeeList commandList = new GsonBuilder().serializeNulls().create().fromJson(result, CommandEmployeeList.class);
                                // The reply is accepted only when it echoes the same command name;
                                // otherwise only an error log entry is written.
                                if (commandList.getCommand().equals(HttpRequest.GET_EMPLOYEE_LIST)) {
                                    // Each successful reply adds to the shared list and a fresh
                                    // adapter is set over it, so the dropdown holds all employees
                                    // received so far; 4 from one division and then 6 from another
                                    // gives 10.
                                    dateEmployeeLists.addAll(commandList.getData());
                                    itemEmployeeList = new ItemEmployeeList(AdvanceFormActivity.this, R.layout.itemdialogmemolist, dateEmployeeLists);
                                    Pathfinder.setAdapter(itemEmployeeList);
                                    // Not focusable, so tapping the field opens the dropdown
                                    // rather than the keyboard.
                                    Pathfinder.setFocusable(false);
                                    Pathfinder.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Pathfinder.showDropDown();

                                        }
                                    });
                                    Pathfinder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
                                            // The picked row supplies the id later sent as
                                            // withdrawal_emp_id and the name shown in the field.
                                            withdrawalEmpId = dateEmployeeLists.get(pos).getEmployeeId();
                                            Pathfinder.setText(dateEmployeeLists.get(pos).getEmpName());
                                        }
                                    });
                                    Pathfinder.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            // Filters the adapter with the field's text as it is
                                            // after each change.
                                            itemEmployeeList.getFilter().filter(s);
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                    setAppLog(commandList.getCommand() + ":" + Configs.Success, AdvanceFormActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    setAppLog(commandList.getCommand() + ":" + Configs.Error, AdvanceFormActivity.this.toString(), Configs.USERNAME);
                                }
                            }
                            dialogLoading.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Back and home both go through the exit confirmation; the home case sets isgoHome first
        // so a confirmed exit goes home instead of back.
        switch (v.getId()) {
            case R.id.btn_back:
                isgoHome = false;
                showDiaLogEdit();
                break;
            case R.id.relat_datestra:
                setDataStre();
                break;
            case R.id.relat_datefodons:
                setDatafodons();
                break;
            case R.id.bnt_add_detail:
                AddItemDetail();
                break;
            case R.id.send:
                cleckSend();
                break;
            case R.id.fabBtn:
                isgoHome = true;
                showDiaLogEdit();
                break;
            case R.id.rela_fromname:
                Pathfinder.showDropDown();
                break;
        }
    }

    private void setDataStre() {
        startDatePicker.show();
    }

    private void setDatafodons() {
        endDatePicker.show();

    }

    /**
     * Builds both pickers once, each opening on today's date; their listeners write the chosen
     * dates into the visible fields, the strings sent to the server and the bundle.
     */
    private void createDatePicker() {
        final Calendar newCalendar = Calendar.getInstance();
        startDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Calendar.set keeps the time of day from when newDatepaid was created, so only
                // the date part changes.
                newDatepaid.set(year, monthOfYear, dayOfMonth);
                dateFormat.format(newDatepaid.getTime());
                TxtDatestra.setText(DateUtil.newInstanse().getDateFormatShow(newDatepaid.getTime()));
                paidDate = DateUtil.newInstanse().getDateFormatSent(newDatepaid.getTime());
                // Stored under "Datestra" so the paid date travels with the bundle to the next
                // screen.
                bundle.putString("Datestra", paidDate);
                // A paid date after the done date already chosen clears the done date, as the done
                // picker does.
                if (!doneDate.equals("") && newDatepaid.getTimeInMillis() > newDatedone.getTimeInMillis()) {
                    showAlertDialog(getResources().getString(R.string.timeInmillis), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                            TxtDatefodons.setText("");
                            doneDate = "";
                            bundle.putString("Datefodons", doneDate);
                        }
                    });
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        final Calendar newCalendar1 = Calendar.getInstance();
        endDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                newDatedone.set(year, monthOfYear, dayOfMonth);
                doneDate = DateUtil.newInstanse().getDateFormatSent(newDatedone.getTime());
                // Compares full timestamps, so only a paid date later than the done date is
                // rejected; paid on the 10th with done on the 8th shows the alert.
                if (newDatepaid.getTimeInMillis() > newDatedone.getTimeInMillis()) {
                    showAlertDialog(getResources().getString(R.string.timeInmillis), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Clearing the done field on dismissal makes the date check in
                            // cleckSend refuse to send until a new done date is chosen.
                            TxtDatefodons.setText("");
                            doneDate = "";
                            bundle.putString("Datefodons", doneDate);
                        }
                    });
                } else {
                    TxtDatefodons.setText(DateUtil.newInstanse().getDateFormatShow(newDatedone.getTime()));
                    doneDate = DateUtil.newInstanse().getDateFormatSent(newDatedone.getTime());
                    bundle.putString("Datefodons", doneDate);
                }
            }

        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Appends a blank row, then rebuilds the adapter over the whole list and reattaches the three
     * callbacks, because a new adapter carries none of them; finally resizes the list so every row
     * shows.
     */
    private void AddItemDetail() {
        objeclive = new Objeclive("", "");
        Objeclive.add(objeclive);
        itemListDetail = new ItemListDetailAdpater(this, Objeclive);
        ListDetail.setAdapter(itemListDetail);
        itemListDetail.setOnClicklinearClickRemoveDetail(this);
        itemListDetail.setputedit(this);
        itemListDetail.setputeditObjec(this);
        setListViewHeightBasedOnChildren(ListDetail);
    }

    @Override
    public void OnClicklinearClickRemoveDetail(int postion) {
        Objeclive.remove(postion);
        itemListDetail = new ItemListDetailAdpater(this, Objeclive);
        ListDetail.setAdapter(itemListDetail);
        itemListDetail.setOnClicklinearClickRemoveDetail(this);
        itemListDetail.setputedit(this);
        itemListDetail.setputeditObjec(this);
        setListViewHeightBasedOnChildren(ListDetail);
        setAmount();
    }

    /**
     * Sums the rows' amounts as integers, skipping blank ones, and publishes the result as Amount,
     * as the formatted TxtTotal and under "Amount" in the bundle. For rows "100", "" and "250" the
     * sum is 350, Amount becomes "350" and the total reads 350.00.
     */
    private void setAmount() {
        int Value = 0;
        for (Objeclive item : Objeclive) {
            // While the sum is still zero, a row's value is assigned rather than added, which
            // gives the same result as adding it to zero.
            if (Value == 0) {
                if (item.getAmount().equals("")) {
                    Value = 0;
                } else {
                    Value = Integer.valueOf(item.getAmount());
                }
            } else {
                if (!item.getAmount().equals("")) {
                    Value += Integer.valueOf(item.getAmount());
                }
            }
        }
        // Two decimal places with comma grouping, so 1500 is shown as 1,500.00.
        DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
        Amount = String.valueOf(Value);
        TxtTotal.setText(formatter.format(Value));
        bundle.putString("Amount", Amount);
    }

    @Override
    public void GetTextObjec(int postion, String text) {
        Objeclive.get(postion).setObjeclive(text);
    }

    @Override
    public void GetText(int postion, String text) {
        Objeclive.get(postion).setAmount(text);
        setAmount();
    }

    /**
     * Collects each row's objective and amount, then checks in order: requester chosen, no empty
     * objective, no empty amount, no amount equal to "0", both date fields filled, and a
     * non-empty, non-zero total. The first failing check shows its message and stops the send.
     */
    private void cleckSend() {
        ArrayList<String> listObjec = new ArrayList<>();
        ArrayList<String> listAmount = new ArrayList<>();
        for (int i = 0; i < Objeclive.size(); i++) {
            listObjec.add(Objeclive.get(i).getObjeclive());
            listAmount.add(Objeclive.get(i).getAmount());
        }
        if (withdrawalEmpId.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_requested_name), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else if (listObjec.contains("")) {
            showAlertDialog(getResources().getString(R.string.please_objective), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else if (listAmount.contains("")) {
            showAlertDialog(getResources().getString(R.string.please_enter_amount), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else if (listAmount.contains("0")) {
            showAlertDialog(getResources().getString(R.string.please_enter_amount), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else if (TxtDatestra.getText().equals("")) {
            showAlertDialog(getResources().getString(R.string.please_enter), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else if (TxtDatefodons.getText().equals("")) {
            showAlertDialog(getResources().getString(R.string.please_enter), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else if (Amount.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_enter), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else if (Amount.equals("0")) {
            showAlertDialog(getResources().getString(R.string.Enteramount), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else {
            // Builds {"adv_detail":[{"objective":...,"amount":...}, ...]} with one element per row
            // in row order; the key is put on every pass, but always with the same growing array.
            JSONObject json = new JSONObject();
            JSONArray Array = new JSONArray();
            for (int i = 0; i < Objeclive.size(); i++) {
                try {
                    JSONObject item = new JSONObject();
                    item.put("objective", Objeclive.get(i).getObjeclive());
                    item.put("amount", Objeclive.get(i).getAmount());
                    Array.put(item);
                    json.put("adv_detail", Array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Kept in a field because the insert request runs later, from the confirmation
            // callback.
            advanceDetail = json.toString();
            Log.d("Objeclive", advanceDetail);

            // Nothing is sent until the user confirms; cancel and dismiss leave the form as it is.
            showDialogConfirm(new OnDialogCallbackListener() {
                @Override
                public void onOk() {
                    getInsertAdvanceForm();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {

                }
            }, getString(R.string.want_send));
        }
    }

    /**
     * Posts the form as a multipart request with a ten-minute timeout (600000 ms), carrying the
     * requester, both dates, the total and the JSON rows built in cleckSend.
     */
    private void getInsertAdvanceForm() {
        dialogLoading.show();
        ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.INSERT_ADVANCE_FORM)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("withdrawal_emp_id", withdrawalEmpId)
                .setMultipartParameter("paid_date", paidDate)
                .setMultipartParameter("done_date", doneDate)
                .setMultipartParameter("total_amount", Amount)
                .setMultipartParameter("advance_detail", advanceDetail)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            CommandInsetAdvanceForm commandInsetAdvanceForm = new GsonBuilder().serializeNulls().create().fromJson(result, CommandInsetAdvanceForm.class);
                            // A reply that echoes the insert command opens the created form; any
                            // other command shows the server's message and keeps the user on this
                            // screen.
                            if (commandInsetAdvanceForm.getCommand().equals(HttpRequest.INSERT_ADVANCE_FORM)) {
                                openAdvanceForm(commandInsetAdvanceForm);
                                setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Success, AdvanceFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(commandInsetAdvanceForm.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(commandInsetAdvanceForm.getCommand() + ":" + Configs.Error, AdvanceFormActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            showAlertDialog(e.toString(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }
                        // Dismissed on every outcome; a transport error is also shown in an alert.
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Adds the first returned record's id, number, withdrawal employee and form format to the
     * incoming bundle, marks it as an advance form and opens AdvanceForm; finish removes this
     * screen so back does not return to the sent form.
     */
    private void openAdvanceForm(CommandInsetAdvanceForm commandInsetAdvanceForm) {
        bundle.putString("memoForm", bundle.getString("memoForm"));
        bundle.putString("FromName", TxtName.getText().toString());
        bundle.putString("advanceformid", commandInsetAdvanceForm.getData().get(0).getadvanceFormId());
        bundle.putString("advanceNo", commandInsetAdvanceForm.getData().get(0).getadvanceNo());
        bundle.putString("withdrawalEmpId", commandInsetAdvanceForm.getData().get(0).getWithdrawalEmpId());
        bundle.putString("Amount", Amount);
        bundle.putString("formFormatId", commandInsetAdvanceForm.getData().get(0).getformFormatId());
        bundle.putString("formFormatName", commandInsetAdvanceForm.getData().get(0).getformFormatName());
        bundle.putBoolean("isAdvanceform", true);
        openActivityWithBundle(AdvanceForm.class, bundle);
        finish();
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus the dividers between
     * them, so every row is laid out at once inside the scroll view. With three 120-pixel rows and
     * a 2-pixel divider the height becomes 360 + 2 × 2 = 364.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Measured at most the list's width so long text wraps; unspecified before layout.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is handed back to getView for reuse while measuring.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    /**
     * Asks the user to confirm leaving; on OK it either goes home or returns to CreateMemoActivity
     * with the bundle, depending on isgoHome.
     */
    private void showDiaLogEdit() {
        showDialogConfirm(new OnDialogCallbackListener() {
            @Override
            public void onOk() {
                if (isgoHome) {
                    goHome();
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

    @Override
    public void onBackPressed() {
        isgoHome = false;
        showDiaLogEdit();
    }
}
