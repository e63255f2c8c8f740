/*
 * Builds the list of CC rows: each entry of `string` becomes a numbered row whose read-only
 * AutoCompleteTextView offers an employee dropdown, and later rows also get a remove button. The
 * adapter never edits `string`. A pick from the dropdown or from the search dialog is reported
 * through GetTextCC with the row position, the chosen employee's fields and the row's text view. A
 * remove tap is reported through OnClicklinearClickCCRemove, which leaves the caller to update the
 * list and refresh. setTextCC must be called before any pick, because the pick handlers call
 * getTextCC without a null check.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.app.Dialog;
import android.content.Context;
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

public class ItemListAddCCAdpater extends BaseAdapter {

    private Context context;
    private List<String> string;
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    private List<String> listdateCC;
    /**
     * The number of leading rows that cannot be removed; rows at positions 0 to isSizeOrg-1 get no
     * remove button.
     */
    private int isSizeOrg = 0;
    private ItemEmployeeList itemEmployeeList;
    private GetTextCC getTextCC;
    private OnClicklinearClickCCRemove onClicklinearClickCCRemove;

    public ItemListAddCCAdpater(Context context, List<String> string, ArrayList<DataEmployeeList> dateEmployeeLists,int isSizeOrg){
        this.string = string;
        this.context = context;
        listdateCC = new ArrayList<>();
        this.dateEmployeeLists = new ArrayList<DataEmployeeList>();
        this.dateEmployeeLists.addAll(dateEmployeeLists);
        this.isSizeOrg = isSizeOrg;
    }
    @Override
    public int getCount() {
        return string.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder = new ViewHolder();

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.itemnonfinancial, viewGroup, false);
        }
        // A fresh dropdown adapter is built on every bind over this adapter's own employee copy.
        itemEmployeeList = new ItemEmployeeList(context, R.layout.itemdialogmemolist,dateEmployeeLists);

        holder.txt_number = (TextView) convertView.findViewById(R.id.text_item_number);
        holder.autoCompleteName =  (AutoCompleteTextView) convertView.findViewById(R.id.edit_name);
        holder.autoCompleteName.setAdapter(itemEmployeeList);
        // The watcher of the row that last used this view is kept under the edit_name tag.
        // Removing it before setText and adding the new one after means that binding fires no
        // watcher and a reused view never gathers several watchers.
        Object oldWatcher = holder.autoCompleteName.getTag(R.id.edit_name);
        if (oldWatcher instanceof TextWatcher) holder.autoCompleteName.removeTextChangedListener((TextWatcher) oldWatcher);
        holder.autoCompleteName.setText(string.get(position).toString());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // beforeTextChanged receives the text as it was before the edit, and the filter
                // runs on that text.
                itemEmployeeList.getFilter().filter(charSequence);
                Log.d("TextChanged", String.valueOf(charSequence));
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("onTextChanged", String.valueOf(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("onTexteditable", editable.toString());
            }
        };
        holder.autoCompleteName.addTextChangedListener(watcher);
        holder.autoCompleteName.setTag(R.id.edit_name, watcher);
        // With focus and key input turned off, the field cannot be typed into; its text is set
        // from `string` on each bind.
        holder.autoCompleteName.setFocusable(false);
        holder.autoCompleteName.setKeyListener(null);
        holder.autoCompleteName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the dropdown row. Because ItemEmployeeList.getItem reads a clone of this
                // same employee copy, the employee at index i here is the one that row showed.
                // position is the CC row captured for this bind.
                getTextCC.GetTextCC(position,dateEmployeeLists.get(i).getEmpPosInitial(),dateEmployeeLists.get(i).getEmpName(),i,holder.autoCompleteName,dateEmployeeLists.get(i).getEmpComId(),dateEmployeeLists.get(i).getGroup(),dateEmployeeLists.get(i).getGroup_id());
            }
        });

        // getItem returns its argument, so this prints a 1-based number: row 0 shows "1." and row
        // 4 shows "5.".
        holder.txt_number.setText(getItem(position  + 1) + ".");

        // rows from the original list cannot be removed
        holder.Bntremove = (Button) convertView.findViewById(R.id.bnt_remove);
        // With isSizeOrg 2, rows 0 and 1 hide remove and row 2 gets it; visibility is set on
        // every call, so a reused view shows the state of its new row.
        holder.Bntremove.setVisibility(position + 1 <= isSizeOrg ? View.GONE : View.VISIBLE);
        // The listener is set only on removable rows. On a reused view that became non-removable,
        // the old listener stays, but the button is GONE and gets no clicks. The remove callback
        // is optional and is skipped when unset.
        if (position + 1 > isSizeOrg) holder.Bntremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClicklinearClickCCRemove != null) onClicklinearClickCCRemove.OnClicklinearClickCCRemove(position);
            }
        });

        holder.image_search = (ImageView) convertView.findViewById(R.id.image_search);
        holder.image_search.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
            }
        });
        holder.autoCompleteName.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
            }
        });
        return convertView;
    }

    public void setOnClicklinearClickCCRemove(OnClicklinearClickCCRemove onClicklinearClickCCRemove) {
        this.onClicklinearClickCCRemove = onClicklinearClickCCRemove;
    }

    public void setTextCC(GetTextCC getTextCC) {
        this.getTextCC = getTextCC;
    }

    /**
     * Opens a full-screen search dialog over the given employees that filters as the user types. A
     * picked entry is reported through GetTextCC with the given row position and the holder's text
     * view, and then the dialog closes. The filter is reset to empty before showing and after a
     * pick, so each opening starts with the full list. The back button closes without reporting,
     * and touches outside do not close the dialog. java.util.Objects, used for the window check,
     * is available from API 19 (KITKAT).
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showDialog(Context context,List<String> string,ArrayList<DataEmployeeList> dateEmployeeLists,int position,ViewHolder holder) {
        final Dialog dialog = new Dialog(context, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        ListView listViewSearch = (ListView) dialog.findViewById(R.id.list_search);
        ImageView btnBack = (ImageView) dialog.findViewById(R.id.btn_back);
        EditText editTextSearch = (EditText) dialog.findViewById(R.id.edittext_seach);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.appbar_title);
        textViewTitle.setText(context.getString(R.string.search_emp) + " " + context.getString(R.string.cc2));

        ItemListSearchAdapter itemListPast = new ItemListSearchAdapter(context, dateEmployeeLists);
        listViewSearch.setAdapter(itemListPast);

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString();
                itemListPast.filter(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        listViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                getTextCC.GetTextCC(position,dateEmployeeLists.get(i).getEmpPosInitial(),dateEmployeeLists.get(i).getEmpName(),i,holder.autoCompleteName,dateEmployeeLists.get(i).getEmpComId(),dateEmployeeLists.get(i).getGroup(),dateEmployeeLists.get(i).getGroup_id());
                itemListPast.filter("");
                dialog.dismiss();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        itemListPast.filter("");
        dialog.show();
    }

    /**
     * A new holder is made on every bind and is never stored on the view; it only gathers this
     * bind's views so the final listeners can reach them.
     */
    private class ViewHolder{
        TextView txt_number;
        Button Bntremove;
        ImageView imageView;
        AutoCompleteTextView autoCompleteName;
        ImageView image_search;
    }

    /**
     * Receives the adapter position of the row whose remove button was tapped.
     */
    public  interface OnClicklinearClickCCRemove{
        void OnClicklinearClickCCRemove(int position);
    }

    /**
     * Receives the CC row position, the chosen entry's position initial and name, its index in the
     * employee list, the row's text view, and its getEmpComId, getGroup and getGroup_id values.
     */
    public interface GetTextCC {
        void GetTextCC(int position,String textpos,String textname,int posDB,AutoCompleteTextView autoCompleteName,String cid,String group,String emp_group_id);
    }
}
