/*
 * Binds one row per entry of a string list of CC names, each row showing a 1-based number, a name
 * field that cannot be typed into, a search icon and a remove button on every row. Each bind gives
 * the name field a new ItemEmployeeList over the adapter's copy of the employee list, and the
 * field and the icon both open a full-screen search dialog over that copy. Choosing an employee
 * from the suggestions or the dialog calls GetTextCC with the row position, the employee's fields
 * and the row's field. Remove clicks call OnClicklinearClickCCRemove with the row position; both
 * receivers are set through setters after construction.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.renralin.memo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemListCCAdpater extends BaseAdapter {

    private Context context;
    /**
     * Copy made in the constructor; suggestion adapters, the dialog and selection lookups all
     * index into it.
     */
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    /**
     * Replaced on every getView call, so when a watcher fires it reads the adapter made for the
     * most recently bound row.
     */
    private ItemEmployeeList itemEmployeeList;
    /**
     * Kept by reference, so getCount and the row texts follow the caller's list on the next
     * refresh.
     */
    private List<String> strings;
    private OnClicklinearClickCCRemove onClicklinearClickCCRemove;
    private GetTextCC getTextCC;
    private List<String> listdateCC;

    /**
     * Only the employee list is copied, and the element objects stay shared with the caller.
     */
    public ItemListCCAdpater(Context context, List<String> strings, ArrayList<DataEmployeeList> dataEmployeeList) {
        this.strings = strings;
        this.context = context;
        listdateCC = new ArrayList<>();
        dateEmployeeLists = new ArrayList<>();
        dateEmployeeLists.addAll(dataEmployeeList);
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, which getView turns into the row number.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder on every call means child views are looked up again on each bind.
        final ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.itemnonfinancial, parent, false);
        }
        // The new adapter is stored only in the shared field, not in a per-row local.
        itemEmployeeList = new ItemEmployeeList(context, R.layout.itemdialogmemolist, dateEmployeeLists);
        holder.txt_number = (TextView) convertView.findViewById(R.id.text_item_number);
        holder.autoCompleteName = (AutoCompleteTextView) convertView.findViewById(R.id.edit_name);
        holder.autoCompleteName.setAdapter(itemEmployeeList);
        // The previous bind's watcher, kept in the view's tag, is removed so recycled rows keep one.
        Object oldWatcher = holder.autoCompleteName.getTag(R.id.edit_name);
        if (oldWatcher instanceof TextWatcher) holder.autoCompleteName.removeTextChangedListener((TextWatcher) oldWatcher);
        // Set while no watcher is attached, so binding does not trigger the filter; a null entry
        // throws.
        holder.autoCompleteName.setText(strings.get(position).toString());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Filters with the text as it was before the change, through the shared field, so
                // it uses whichever row's adapter getView created last.
                itemEmployeeList.getFilter().filter(s);
                Log.d("TextChanged", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("onTexteditable", s.toString());
            }
        };
        holder.autoCompleteName.addTextChangedListener(watcher);
        holder.autoCompleteName.setTag(R.id.edit_name, watcher);
        // Focus and key input are off, so text changes only through code, while taps still reach
        // the search click listener.
        holder.autoCompleteName.setFocusable(false);
        holder.autoCompleteName.setKeyListener(null);
        holder.autoCompleteName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position1 indexes the copied list directly; getTextCC must be set through
                // setTextCC before any suggestion is picked.
                getTextCC.GetTextCC(position,dateEmployeeLists.get(position1).getEmpPosInitial(),dateEmployeeLists.get(position1).getEmpName(), position1, holder.autoCompleteName,
                        dateEmployeeLists.get(position1).getEmpComId(),dateEmployeeLists.get(position1).getGroup(),dateEmployeeLists.get(position1).getGroup_id());
            }
        });
        // getItem returns its argument, so row 2 shows "3.".
        holder.txt_number.setText(getItem(position + 1) + ".");
        holder.Bntremove = (Button) convertView.findViewById(R.id.bnt_remove);
        // Every row, the first included, gets an active remove button; with no receiver registered
        // the click does nothing.
        holder.Bntremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                if (onClicklinearClickCCRemove != null) {
                    onClicklinearClickCCRemove.OnClicklinearClickCCRemove(position);
                }
            }
        });
        holder.image_search = convertView.findViewById(R.id.image_search);
        // The search icon and the name field both open the search dialog for this row.
        View.OnClickListener search = new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                showDialog(context, dateEmployeeLists, position, holder);
            }
        };
        holder.image_search.setOnClickListener(search);
        holder.autoCompleteName.setOnClickListener(search);

        return convertView;
    }

    public void setOnClicklinearClickCCRemove(OnClicklinearClickCCRemove onClicklinearClickCCRemove) {
        this.onClicklinearClickCCRemove = onClicklinearClickCCRemove;
    }

    private class ViewHolder {
        TextView txt_number;
        AutoCompleteTextView autoCompleteName;
        ImageView imageView, image_search;
        Button Bntremove;
    }

    public void setTextCC(GetTextCC getTextCC) {
        this.getTextCC = getTextCC;
    }

    public interface GetTextCC {
        void GetTextCC(int position,String name,String name1,int n, AutoCompleteTextView editText,String Comid,String Grop,String glop_id);
    }

    public interface OnClicklinearClickCCRemove {
        void OnClicklinearClickCCRemove(int position);
    }

    /**
     * Builds a new search dialog per call over an ItemListSearchAdapter, filters it as the search
     * box changes and reports a chosen entry through getTextCC with the holder's name field.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showDialog(Context context, ArrayList<DataEmployeeList> dataEmployeeLists, int position, ViewHolder holder) {
        final Dialog dialog = new Dialog(context, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        // requireNonNull throws if there is no window; this java.util.Objects call is why API 19
        // is required.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are ignored, but the back key still cancels, which runs the cancel
        // listener.
        dialog.setCanceledOnTouchOutside(false);
        ListView list_search = dialog.findViewById(R.id.list_search);
        ImageView back = dialog.findViewById(R.id.btn_back);
        EditText editname = dialog.findViewById(R.id.edittext_seach);
        TextView title = dialog.findViewById(R.id.appbar_title);
        // Title is the search label and the CC label joined by a space.
        title.setText(context.getString(R.string.search_emp) + " " + context.getString(R.string.cc2));
        ItemListSearchAdapter itemListPast = new ItemListSearchAdapter(context, dataEmployeeLists);
        list_search.setAdapter(itemListPast);

        editname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters with the whole current text on each change.
                itemListPast.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                list_search.setFocusable(true);
                // The row position and name field come from the bind that opened the dialog, not
                // from the clicked list row.
                getTextCC.GetTextCC(position,dataEmployeeLists.get(position1).getEmpPosInitial(), dataEmployeeLists.get(position1).getEmpName(), position1, holder.autoCompleteName,
                        dataEmployeeLists.get(position1).getEmpComId(),dataEmployeeLists.get(position1).getGroup(),dataEmployeeLists.get(position1).getGroup_id());
                // The filter is cleared before dismissing, matching the back and cancel paths.
                itemListPast.filter("");
                dialog.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListPast.filter("");
                dialog.dismiss();
            }
        });
        // The filter starts from empty text before the dialog is shown.
        itemListPast.filter("");
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Cancelling with the back key skips the back icon's listener, so the filter is
                // reset here as well.
                itemListPast.filter("");
            }
        });
        dialog.show();
    }
}
