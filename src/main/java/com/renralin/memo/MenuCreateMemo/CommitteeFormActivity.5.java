/*
 * Fills and drives the committee memo form. setViewConcurred takes a loaded CommandMemoDetail and
 * handles each recipient kind in turn: concurred, CC, BCC and To. For each kind it appends display
 * names to the string list an adapter shows and model objects to a parallel data list. It also
 * serialises ids and position initials into JSON, kept in a String field and in the shared Bundle.
 * Each list is then bound to its ListView through a fresh adapter that reports back to this
 * activity, and its height is recomputed. onClick routes every control to its handler, enforcing
 * count limits on the To and concurred lists.
 */
package com.renralin.memo.MenuCreateMemo;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataApproveList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataConCurred;
import com.renralin.memo.MenuCreateMemo.Adpater.DataEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoAgreeDay;
import com.renralin.memo.MenuCreateMemo.Adpater.DataPast;
import com.renralin.memo.MenuCreateMemo.Adpater.DataTo;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemApprocveList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListToCommitteeAdapter;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoAgreeDay;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.model.BCCEmp;
import com.renralin.memo.memostatus.model.CCEmp;
import com.renralin.memo.memostatus.model.CommandMemoDetail;
import com.renralin.memo.memostatus.model.ConcurredEmp;
import com.renralin.memo.memostatus.model.ToEmp;
import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the whole form and as the remove and text callback target for all
 * four recipient adapters; each adapter is handed this activity right after it is built.
 */
public class CommitteeFormActivity extends BaseActivity implements
        View.OnClickListener
        ,ItemListPastAdpater.OnClicklinearClickRemove
        ,ItemListCCAdpater.OnClicklinearClickCCRemove
        ,ItemListPastAdpater.GetTextPast
        ,ItemListCCAdpater.GetTextCC
        ,ItemListBCCAdpater.OnClicklinearClickBCCRemove
        ,ItemListBCCAdpater.GetTextBCC
        ,ItemListToCommitteeAdapter.GetText
        ,ItemListToCommitteeAdapter.OnClicklinearToClickRemove {

    // to
    private ListView ListTo;
    /**
     * Adapter for the To list; replaced by a new instance every time setViewConcurred rebinds that
     * list.
     */
    private ItemListToCommitteeAdapter itemListToCommitteeAdapter;
    /**
     * Display names shown in the To list; its size is what caps additions at ten in onClick.
     */
    private ArrayList<String> dateListTo;
    private DataTo dataTo;
    /**
     * Model entries kept alongside dateListTo, one per To recipient loaded, plus a blank entry
     * when the memo has none.
     */
    private ArrayList<DataTo> dataEmployeeTo;

    // cc
    private ListView ListCC;
    private ItemListCCAdpater itemListCC;
    private ArrayList<String> dateListCC;
    /**
     * Passed to the CC adapter together with dateListCC; setViewConcurred does not add to it.
     */
    private ArrayList<DataEmployeeList> dateEmployeeListsCC;
    private ArrayList<DataConCurred> dataEmployeeCC;
    /**
     * Holder reused for each CC and BCC entry built in setViewConcurred before it is appended to
     * its list.
     */
    private DataConCurred dataConCurred;

    // bcc
    private ListView ListBCC;
    private ItemListBCCAdpater itemListBCC;
    private ArrayList<String> dateListBCC;
    private ArrayList<DataEmployeeList> dateEmployeeListsBCC;
    private ArrayList<DataConCurred> dataEmployeeBCC;

    // concurred
    private ListView ListPast;
    private ItemListPastAdpater itemListPast;
    /**
     * Concurred display names; while it holds any element, onClick refuses further concurred
     * additions.
     */
    private ArrayList<String> dateListpast;
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    private ArrayList<DataPast> dataEmployeePast;
    private DataPast datePast;

    private RelativeLayout rootView;

    private TextView text_agree_day;

    /**
     * Serialised To recipients; starts empty and keeps the value from the last time
     * setViewConcurred wrote it.
     */
    private String tojsonSend = "";
    /**
     * Serialised CC recipients, written only when a qualifying CC entry is found.
     */
    private String ccJsonSend = "";
    /**
     * Serialised BCC recipients, written only when a qualifying BCC entry is found.
     */
    private String bccJsonSend = "";
    /**
     * Serialised concurred recipients, written by both the filled and the empty concurred branch.
     */
    private String pastJsonSend = "";
    /**
     * Day count picked in the agreement-day dialog, such as "3"; empty until a choice is made.
     */
    private String agreeDay = "";

    /**
     * Shared Bundle that setViewConcurred writes JSON strings into under the keys EmployeePast,
     * EmployeeCC, EmployeeBCC and TojsonSend; it must be assigned before that method runs.
     */
    private Bundle bundle;
    /**
     * Gate for checkMemoType: while false, tapping any To control only shows a prompt to pick a
     * memo type.
     */
    private boolean isSelectMemoType = false;
    /**
     * Approver list handed both to the To adapter and to the picker dialog opened by
     * checkMemoType.
     */
    private ArrayList<DataApproveList> dataApproveLists;
    /**
     * Only whether this is non-null is checked here, and that decides if the picker dialog may
     * open.
     */
    private ItemApprocveList itemApprocveList;
    /**
     * Raised by the floating button just before onBackPressed runs.
     */
    private boolean isgoHome = false;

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
                List<CCEmp> CcEmp = memoDetail.getCcEmp();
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

}
