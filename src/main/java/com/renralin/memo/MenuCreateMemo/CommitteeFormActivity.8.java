/*
 * Drives the committee memo form: a full-screen search dialog picks the memo type, a second one
 * picks "To" approvers from dataApproveLists, and a third picks concurred employees or groups from
 * dateEmployeeLists. Changing the memo type resets the "To" entry, the amount fields, the memo
 * number and the prelist, then requests a new approve list, memo number list and prelist for that
 * type. Picked names go into the string lists dateListTo and dateListpast, which must stay
 * index-aligned with the DataTo and DataPast lists beside them. Row adapters call back into this
 * class to edit or remove rows, and each removal rebuilds the adapter and recomputes the list
 * height.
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
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataApproveList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoNoList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoTypeList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataPast;
import com.renralin.memo.MenuCreateMemo.Adpater.DataPrelist;
import com.renralin.memo.MenuCreateMemo.Adpater.DataTo;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListSearchAdapter;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListSearchToAdapter;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListToCommitteeAdapter;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoTypelist;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.Login;
import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the remove and get-text callbacks of the "To", past, CC and BCC row adapters, so each
 * adapter built here must be given this activity again through its setters.
 */
public class CommitteeFormActivity extends BaseActivity implements View.OnClickListener,ItemListPastAdpater.OnClicklinearClickRemove,ItemListCCAdpater.OnClicklinearClickCCRemove,ItemListPastAdpater.GetTextPast,ItemListCCAdpater.GetTextCC,ItemListBCCAdpater.OnClicklinearClickBCCRemove,ItemListBCCAdpater.GetTextBCC, ItemListToCommitteeAdapter.GetText, ItemListToCommitteeAdapter.OnClicklinearToClickRemove{

    /**
     * Only tojsonSend starts as ""; the other strings start null. Because memoTypeId starts null,
     * equalsIgnoreCase(null) returns false on the first pick, so the first memo type chosen always
     * goes through the change path.
     */
    private String memoTypeId,typeJsonSend,Memono,Type,typeAmountNo, tojsonSend = "";
    private ArrayList<DataMemoTypeList> ListMemoTypeList;
    private AutoCompleteTextView To;
    private ItemListToCommitteeAdapter itemListToCommitteeAdapter;
    /**
     * isMemoNoFromType and isPrelistFromType are set to true in the type dialog just before
     * getMemoNoList and getPreList are called for a new type.
     */
    private boolean isSelectMemoType = false, isMemoTypeAmount = false, isMemoNoFromType = false, isPrelistFromType = false ;
    private String text;
    private ArrayList<DataApproveList> dataApproveLists;
    /**
     * Display names of the concurred rows, index-aligned with dataEmployeePast; a row is removed
     * from both lists at the same position.
     */
    private ArrayList<String> dateListpast;
    /**
     * Display names of the "To" rows, index-aligned with dataEmployeeTo; GetText writes both at
     * the same index, and an empty string marks a cleared row.
     */
    private ArrayList<String> dateListTo;
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    private ItemListPastAdpater itemListPast;
    private ArrayList<DataPast> dataEmployeePast;
    private ArrayList<DataPrelist> ListPrelists;
    private ArrayList<DataMemoNoList> ListMemoNoList;
    private DataTo dataTo;
    private ArrayList<DataTo> dataEmployeeTo;
    private ListView ListTo;
    private Bundle bundle;
    private ListView ListPast;
    private Login user;
    private TextView txtMemono,txtType;
    private RelativeLayout rootView;
    private EditText Amount;
    private RelativeLayout RelativeAmount,RelativeCurrent;
    private String preList;

    private TextView txtDetailPrelist;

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

}
