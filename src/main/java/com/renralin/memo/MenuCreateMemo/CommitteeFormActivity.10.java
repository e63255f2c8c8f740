/*
 * Collects a committee memo form and hands it to CommitteeFormSendActivity. The form holds
 * recipient lists (past/concurred, CC, BCC, To), amount, detail and format text. conFirmView turns
 * each recipient list into a JSON string and copies the memo's string fields and the logged-in
 * user's details into the shared bundle. It then starts the send screen with that bundle. The same
 * bundle drives back navigation: a back press asks for confirmation, and the dialog's OK button
 * picks where to go from boolean flags in the bundle. setListViewHeightBasedOnChildren is a static
 * helper that sizes a ListView to fit all of its rows.
 */
package com.renralin.memo.MenuCreateMemo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataConCurred;
import com.renralin.memo.MenuCreateMemo.Adpater.DataPast;
import com.renralin.memo.MenuCreateMemo.Adpater.DataTo;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListToCommitteeAdapter;
import com.renralin.memo.MenuCreateMemo.CommitteeForm.CommitteeFormExampleActivity;
import com.renralin.memo.MenuCreateMemo.CommitteeForm.CommitteeFormSendActivity;
import com.renralin.memo.R;
import com.renralin.memo.draftmemo.DraftMemoActivity;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as the remove-click and text callback target for the Past, CC, BCC and To list
 * adapters, so those adapters report back into this activity.
 */
public class CommitteeFormActivity extends BaseActivity implements View.OnClickListener, ItemListPastAdpater.OnClicklinearClickRemove,
        ItemListCCAdpater.OnClicklinearClickCCRemove, ItemListPastAdpater.GetTextPast, ItemListCCAdpater.GetTextCC,
        ItemListBCCAdpater.OnClicklinearClickBCCRemove, ItemListBCCAdpater.GetTextBCC, ItemListToCommitteeAdapter.GetText,
        ItemListToCommitteeAdapter.OnClicklinearToClickRemove {

    private DialogProgressBar dialogLoading;
    private Login user;
    private EditText Amount;

    private String typeAmountNo;
    private EditText EditDetail;
    private String memoShowComName, memoNoId;
    private String Type, MemonoName, Memono, FormId, memoFormatId;
    private String memoId, preList, ToApproved, ToApprovedStatus, memoBudget, memoAmount, preListId, revise, preListStatus;
    /**
     * Date lists passed on unchanged as "datepast", "dateCC" and "dateBCC"; dateListTo is only
     * passed on AIS builds, where it becomes the "To" value.
     */
    private ArrayList<String> dateListpast, dateListCC, dateListBCC, dateListTo;

    /**
     * Recipient lists read by conFirmView; a null list is sent as a single placeholder entry with
     * empty strings rather than as an empty array.
     */
    private ArrayList<DataPast> dataEmployeePast;
    private ArrayList<DataConCurred> dataEmployeeCC, dataEmployeeBCC;
    private ArrayList<DataTo> dataEmployeeTo;

    private TextView textFormat;
    private String format, from_type;
    /**
     * One bundle is shared by conFirmView, formExample and the back dialog. Keys written here go
     * to every screen opened with it, and the navigation flags read in showDiaLogEdit come from
     * it.
     */
    private Bundle bundle;

    /**
     * The FYI and currency fields default to "" so the bundle always receives an empty string
     * instead of null when they are never set.
     */
    private String tvFYI = "";
    private String tvFYI2 = "";
    private String FYIID = "";
    private String FYIID2 = "";
    /**
     * Holds a copy of the last To JSON built by conFirmView, the same text stored under
     * "TojsonSend".
     */
    private String tojsonSend = "";
    private String currency = "";
    private String agreeDay = "";
    /**
     * When true, a back press skips the confirmation dialog; the favorite branch of the dialog
     * sets it so its own back call can exit.
     */
    private boolean isFromfavoritPage = false;

    /**
     * When true, the dialog's OK button goes home and ignores the bundle's navigation flags.
     */
    private boolean isgoHome = false;
    private AutoCompleteTextView To;

    private ArrayList<String> images;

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

        // The list's current width is wrapped with UNSPECIFIED mode, so rows are measured without
        // a width limit.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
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
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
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
