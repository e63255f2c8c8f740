/*
 * Builds the recipient lists of a committee memo form: a To list, a concurred list (the "past"
 * fields), a CC list and a BCC list. Each list is held twice, as display names and as data objects
 * in a matching ArrayList, and both must stay aligned by index. Adds come from a search dialog or
 * from the add methods. Row adapters report edits through the GetText callbacks and deletions
 * through the remove callbacks. After every change the list's adapter is rebuilt and its height
 * reset, and selections are written as JSON strings and lists into the shared bundle.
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
import com.renralin.memo.MenuCreateMemo.Adpater.DataConCurred;
import com.renralin.memo.MenuCreateMemo.Adpater.DataEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataPast;
import com.renralin.memo.MenuCreateMemo.Adpater.DataTo;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListSearchAdapter;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListToCommitteeAdapter;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.Login;
import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitteeFormActivity extends BaseActivity implements View.OnClickListener, ItemListPastAdpater.OnClicklinearClickRemove, ItemListCCAdpater.OnClicklinearClickCCRemove,
        ItemListPastAdpater.GetTextPast, ItemListCCAdpater.GetTextCC, ItemListBCCAdpater.OnClicklinearClickBCCRemove,
        ItemListBCCAdpater.GetTextBCC, ItemListToCommitteeAdapter.GetText, ItemListToCommitteeAdapter.OnClicklinearToClickRemove {


    /**
     * Holds the search box text from the last time the CC search dialog closed, whether by picking
     * a row or by the back button.
     */
    private String text;
    /**
     * Source employee list for the concurred entries; setItemBtnAddPass reads it by position and
     * passes it to the concurred adapter.
     */
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    private ArrayList<DataEmployeeList> dateEmployeeListsBCC;
    /**
     * Source list shown in the CC search dialog; both the dialog's click handler and
     * setItemBtnCCAdd index into it by the clicked position.
     */
    private ArrayList<DataEmployeeList> dateEmployeeListsCC;

    private RelativeLayout rootView;
    private ListView ListTo;
    private ListView ListPast;
    private ListView ListCC;
    private ListView ListBCC;
    /**
     * The posInitial, empComId and Group fields hold the most recent values received by the
     * matching GetText callback. They are overwritten on every callback, including ones that end
     * up rejected.
     */
    private String posInitialPast;
    private String posInitialCc;
    private String posInitialBcc;
    /**
     * Shared output bundle. It must be non-null before any add or GetText method runs, since they
     * all write into it.
     */
    private Bundle bundle;
    private AutoCompleteTextView To;

    private Login user;
    private String empComIdPast;
    private String empComIdBcc;
    private String empComIdCc;

    private ItemListToCommitteeAdapter itemListToCommitteeAdapter;
    private ItemListCCAdpater itemListCC;
    private ItemListBCCAdpater itemListBCC;
    private ItemListPastAdpater itemListPast;

    /**
     * Source list for the To entries; setItemBtnAddTo reads the chosen row from it and hands it to
     * the To adapter.
     */
    private ArrayList<DataApproveList> dataApproveLists;

    /**
     * Display-name lists, one per recipient kind. Each is index-aligned with the dataEmployee list
     * of the same kind, and duplicate checks compare names against them.
     */
    private ArrayList<String> dateListTo;
    private ArrayList<String> dateListpast;
    private ArrayList<String> dateListCC;
    private ArrayList<String> dateListBCC;

    /**
     * Data-object lists, index-aligned with the display-name lists. Removes and GetText updates
     * always touch both lists at the same position.
     */
    private ArrayList<DataTo> dataEmployeeTo;
    private ArrayList<DataPast> dataEmployeePast;
    private ArrayList<DataConCurred> dataEmployeeCC;
    private ArrayList<DataConCurred> dataEmployeeBCC;

    private DataTo dataTo;
    private DataPast datePast;
    private DataConCurred dataConCurred;

    private String GroupPast;
    private String GroupIdPast;
    private String GroupBcc;
    private String GroupIdBcc;
    private String GroupCc;
    private String GroupIdCc;

    /**
     * Latest JSON strings for To, CC and concurred. They mirror the values put into the bundle and
     * start as empty strings until the first add.
     */
    private String tojsonSend = "";
    private String ccJsonSend = "";
    private String pastJsonSend = "";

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



}
