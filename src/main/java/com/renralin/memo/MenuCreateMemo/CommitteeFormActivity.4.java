/*
 * Fills a committee memo form from a memo that has already been loaded, so it can be revised,
 * resumed as a draft, reused from a favorite or copied. setData reads the memoDetail field and its
 * CommandMemoDetail argument, then writes the values into the views and into string fields. The
 * mode flags in bundle decide whether the type and memo-number rows are locked and whether
 * attachments are reloaded or cleared. It then rebuilds the recipient and memo-type JSON payloads
 * and stores them in both fields and bundle. bundle, user, memoDetail, dialogLoading and every
 * view must be assigned before setData runs.
 */
package com.renralin.memo.MenuCreateMemo;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListToCommitteeAdapter;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.model.AttachFile;
import com.renralin.memo.memostatus.model.CommandMemoDetail;
import com.renralin.memo.memostatus.model.MemoDetail;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.dialog.DialogProgressBar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitteeFormActivity extends BaseActivity implements View.OnClickListener, ItemListPastAdpater.OnClicklinearClickRemove,
        ItemListCCAdpater.OnClicklinearClickCCRemove, ItemListPastAdpater.GetTextPast, ItemListCCAdpater.GetTextCC,
        ItemListBCCAdpater.OnClicklinearClickBCCRemove, ItemListBCCAdpater.GetTextBCC, ItemListToCommitteeAdapter.GetText,
        ItemListToCommitteeAdapter.OnClicklinearToClickRemove {
    private Bundle bundle;
    private Login user;
    private String ToApprovedStatus;
    private AutoCompleteTextView To;
    private TextView txtFromName, txtdate, TextCurrency, text_agree_day ;
    private TextView txtType, txtMemono;
    private ImageView imagePrelistSearch;
    private EditText Amount, EditDetail, edtDetailprelist;
    private TextView textFormat, txtFilenumber, txtDetailPrelist;
    private RelativeLayout RelativeMemono, RelativeType;
    private HorizontalScrollView horizontalScrollView;
    private String from_type;
    /**
     * tojsonSend starts as an empty string and is replaced by setData with the JSON built from the
     * first recipient.
     */
    private String tojsonSend = "", memoId, revise, memoBudget, memoAmount, Type, FormId, Memono, memoNoId, preList, preListId, format;
    private String memoTypeId, memoFormatId, memoShowComName, typeAmountNo, typeJsonSend, agreeDay = "";
    private List<AttachFile> fileList;
    private String empCodeTo, currency = "";
    private DialogProgressBar dialogLoading;
    private MemoDetail memoDetail;
    /**
     * setData sets these three flags to true together, marking type, memo number and prelist as
     * taken from a loaded memo.
     */
    private boolean isMemoNoFromType = false;
    private boolean isPrelistFromType = false;
    private boolean isSelectMemoType = false;
    /**
     * Set to true by setData only when the prelist id is "0", meaning the subject is free text.
     */
    private boolean checkOther = false;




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


}
