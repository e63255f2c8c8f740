/*
 * Binds one row per entry of a string list of BCC names, each row showing its 1-based number, a
 * name field that cannot be typed into, a search icon and, on every row but the first, a remove
 * button. Each bind gives the name field its own ItemEmployeeList suggestion adapter over the
 * adapter's copy of the employee list. Tapping the field or the icon opens a full-screen search
 * dialog over the same copy. Picking an employee from either place calls GetTextBCC with the row
 * position, the employee's fields and the row's field, and remove clicks call
 * OnClicklinearClickBCCRemove with the row position; both receivers are set through setters after
 * construction.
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

public class ItemListBCCAdpater extends BaseAdapter {

    private Context context;
    /**
     * Adapter-owned copy of the employee list; the suggestion adapters, the search dialog and the
     * lookups on selection all index into it.
     */
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    /**
     * Replaced on every getView call, so it holds the suggestion adapter of the most recently
     * bound row.
     */
    private ItemEmployeeList itemEmployeeList;
    /**
     * Kept by reference, not copied, so the row count and texts follow the caller's list on the
     * next refresh.
     */
    private List<String> strings;
    private OnClicklinearClickBCCRemove onClicklinearClickBCCRemove;
    private GetTextBCC getTextBCC;
    private List<String> listdateBCC;

    /**
     * addAll copies only the list, so the employee objects are shared with the caller.
     */
    public ItemListBCCAdpater(Context context, List<String> strings, ArrayList<DataEmployeeList> dataEmployeeList) {
        this.strings = strings;
        this.context = context;
        listdateBCC = new ArrayList<>();
        dateEmployeeLists = new ArrayList<>();
        dateEmployeeLists.addAll(dataEmployeeList);
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the string; getView relies on this to build the
        // row number.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A fresh holder is filled on every call instead of being stored in the view's tag, so
        // each bind looks up the child views again.
        final ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // A recycled row keeps its old text, listeners and tags until they are replaced below.
            convertView = inflater.inflate(R.layout.itembcc, parent, false);
        }
        // A new suggestion adapter per bind, captured in a final local, lets this row's watcher
        // filter its own list even after the field is overwritten by later binds.
        itemEmployeeList = new ItemEmployeeList(context, R.layout.itemdialogmemolist, dateEmployeeLists);
        final ItemEmployeeList rowEmployeeList = itemEmployeeList;
        holder.txt_number = (TextView) convertView.findViewById(R.id.text_item_number);
        holder.autoCompleteName = (AutoCompleteTextView) convertView.findViewById(R.id.edit_name);
        holder.autoCompleteName.setAdapter(itemEmployeeList);
        // The previous bind's watcher, kept in the view's tag, is removed so a reused row fires
        // only the watcher of its current bind.
        Object oldWatcher = holder.autoCompleteName.getTag(R.id.edit_name);
        if (oldWatcher instanceof TextWatcher) holder.autoCompleteName.removeTextChangedListener((TextWatcher) oldWatcher);
        // The text is set while no watcher is attached, so binding does not run a filter; a null
        // entry in strings throws here.
        holder.autoCompleteName.setText(strings.get(position).toString());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("TextChanged", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on the text after the change, with this row's own adapter.
                rowEmployeeList.getFilter().filter(s);
                Log.d("onTextChanged", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("onTexteditable", s.toString());
            }
        };
        holder.autoCompleteName.addTextChangedListener(watcher);
        holder.autoCompleteName.setTag(R.id.edit_name, watcher);
        // With focus and key input both off, the field cannot be typed into, and its text changes
        // only through code such as setText; taps still reach the click listener set below.
        holder.autoCompleteName.setFocusable(false);
        holder.autoCompleteName.setKeyListener(null);
        holder.autoCompleteName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position is the row and position1 the clicked suggestion's index, used directly
                // on the copied list; getTextBCC must be set through setTextBCC before a
                // suggestion is picked.
                getTextBCC.GetTextBCC(position,dateEmployeeLists.get(position1).getEmpPosInitial(),dateEmployeeLists.get(position1).getEmpName(),position1, holder.autoCompleteName,
                        dateEmployeeLists.get(position1).getEmpComId(),dateEmployeeLists.get(position1).getGroup(),dateEmployeeLists.get(position1).getGroup_id());
            }
        });
        // Because getItem returns its argument, row 0 shows "1." and row 4 shows "5.".
        holder.txt_number.setText(getItem(position + 1) + ".");
        holder.Bntremove = (Button) convertView.findViewById(R.id.bnt_remove);
        // The first row never gets a remove button, so at least one BCC row stays; other rows
        // show it again, since a recycled view may come from row 0.
        if (position == 0) {
            holder.Bntremove.setVisibility(View.GONE);
        } else {
            holder.Bntremove.setVisibility(View.VISIBLE);
            holder.Bntremove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The null check lets the button exist before a receiver is registered; the
                    // position reported is the one captured at this bind.
                    if (onClicklinearClickBCCRemove != null) {
                        onClicklinearClickBCCRemove.OnClicklinearClickBCCRemove(position);
                    }
                }
            });
        }
        holder.image_search = convertView.findViewById(R.id.image_search);
        // The icon and the name field each open the same search dialog for this row.
        holder.image_search.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                showDialog(context, listdateBCC, dateEmployeeLists, position, holder);
            }
        });
        holder.autoCompleteName.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                showDialog(context, listdateBCC, dateEmployeeLists, position, holder);
            }
        });
        return convertView;
    }

    public void setOnClicklinearClickBCCRemove(OnClicklinearClickBCCRemove onClicklinearClickBCCRemove) {
        this.onClicklinearClickBCCRemove = onClicklinearClickBCCRemove;
    }

    private class ViewHolder {
        TextView txt_number;
        AutoCompleteTextView autoCompleteName;
        ImageView imageView, image_search;
        Button Bntremove;
    }

    public void setTextBCC(GetTextBCC getTextBCC) {
        this.getTextBCC = getTextBCC;
    }

    public interface GetTextBCC {
        void GetTextBCC(int position,String name,String name1, int n, AutoCompleteTextView editText,String Comid,String Grop,String glop_id);
    }

    public interface OnClicklinearClickBCCRemove {
        void OnClicklinearClickBCCRemove(int position);
    }

    /**
     * Builds a new dialog on every call, lists the employees through an ItemListSearchAdapter
     * filtered by the search box, and reports a chosen entry through getTextBCC with the row
     * position and the holder's name field.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showDialog(Context context, List<String> listdateBCC, ArrayList<DataEmployeeList> dataEmployeeLists, int position,ViewHolder holder) {
        final Dialog dialog = new Dialog(context, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        // requireNonNull throws if the dialog has no window; this java.util.Objects call is what
        // needs API 19.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the dialog, but the back key still cancels it, which the
        // cancel listener handles.
        dialog.setCanceledOnTouchOutside(false);
        ListView list_search = dialog.findViewById(R.id.list_search);
        ImageView back = dialog.findViewById(R.id.btn_back);
        EditText editname = dialog.findViewById(R.id.edittext_seach);
        TextView title = dialog.findViewById(R.id.appbar_title);
        // Joins the generic search label and the BCC label with a space.
        title.setText(context.getString(R.string.search_emp) + " " + context.getString(R.string.bcc));
        ItemListSearchAdapter itemListPast = new ItemListSearchAdapter(context, dataEmployeeLists);
        list_search.setAdapter(itemListPast);

        editname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters with the full current text.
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
                // The holder comes from the bind that opened the dialog, so the callback gets that
                // row's name field.
                getTextBCC.GetTextBCC(position,dataEmployeeLists.get(position1).getEmpPosInitial(), dataEmployeeLists.get(position1).getEmpName(), position1, holder.autoCompleteName,
                        dataEmployeeLists.get(position1).getEmpComId(),dataEmployeeLists.get(position1).getGroup(),dataEmployeeLists.get(position1).getGroup_id());
                // The filter is cleared before dismissing, as the back icon and cancel paths also
                // do.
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
        // The filter is reset to empty text before the dialog is shown.
        itemListPast.filter("");
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // A back-key cancel goes through this listener rather than the back icon's, so the
                // reset is repeated here.
                itemListPast.filter("");
            }
        });
        dialog.show();
    }
}
