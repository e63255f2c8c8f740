/*
 * Lists the chosen concurring employees as numbered, read-only rows, each with a remove button and
 * a search icon. Tapping the icon or the name opens showDialog, a full-screen search over the
 * employee list. A pick there is passed back through GetTextPast, and the remove button reports
 * its row through OnClicklinearClickRemove, leaving the caller to change the data. The search
 * adapter filters this adapter's own employee list in place, so every way out of the dialog resets
 * the filter.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renralin.memo.R;
import com.renralin.memo.util.dialog.DialogProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemListPastAdpater extends BaseAdapter {

    private Context context;
    /**
     * Private copies are made in the constructor, so later changes to the caller's lists are not
     * seen here.
     */
    private List<String> listdatePast;
    /**
     * Replaced on every getView call. The row watchers read this field when text changes, so they
     * all filter the adapter made most recently.
     */
    private ItemEmployeeList itemEmployeeList;
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    private OnClicklinearClickRemove onClicklinearClickRemove;
    private GetTextPast getTextPast;
    /**
     * When true, each name is shown with the secretary label in front of it.
     */
    private Boolean isCommittee;

    /**
     * Written by the search dialog's listeners: charText holds the latest query and text holds the
     * query left when the dialog closed.
     */
    private String charText;
    private String text;

    private SwipeRefreshLayout refreshLayout;

    public ItemListPastAdpater(Context context, List<String> listdatePast, ArrayList<DataEmployeeList> dateEmployeeLists, Boolean isCommittee) {
        this.context = context;
        this.listdatePast = new ArrayList<>();
        this.listdatePast.addAll(listdatePast);


        this.dateEmployeeLists = new ArrayList<>();
        this.dateEmployeeLists.addAll(dateEmployeeLists);

        this.isCommittee = isCommittee;
    }

    @Override
    public int getCount() {
        // Rows follow the name list, not the employee list, so the two can differ in size.
        return listdatePast.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh holder is made on each bind and not stored in the view tag, so every child view
        // is looked up again each time.
        final ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.view_itemlistconcurred, viewGroup,
                    false);
        }
        itemEmployeeList = new ItemEmployeeList(context, R.layout.itemdialogmemolist, dateEmployeeLists);
        holder.txt_number = (TextView) view.findViewById(R.id.text_item_number);
        // getItem returns its argument, so position 0 prints "1.".
        holder.txt_number.setText(getItem(position + 1) + ".");
        holder.Bntremove = (Button) view.findViewById(R.id.bnt_remove);
        holder.autoCompleteName = (AutoCompleteTextView) view.findViewById(R.id.edit_name);
        // Taking the old watcher off before setText below keeps it from reacting to the text set
        // for the new row.
        Object oldWatcher = holder.autoCompleteName.getTag();
        if (oldWatcher instanceof TextWatcher) {
            holder.autoCompleteName.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // In committee mode the shown text is the secretary string, a comma and a space, then the
        // stored name.
        if (!isCommittee)
            holder.autoCompleteName.setText(listdatePast.get(position));
        else
            holder.autoCompleteName.setText(context.getString(R.string.secretary) + ", " + listdatePast.get(position).toString());

        holder.autoCompleteName.setAdapter(itemEmployeeList);
        // The watcher added on an earlier bind of a recycled view is kept in its tag and removed
        // on the next bind.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("TextChanged", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (!s.equals("")) {
                    Log.d("onTextChanged", s.toString() + "," + String.valueOf(position));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters the dropdown suggestions by whatever text the field now holds.
                itemEmployeeList.getFilter().filter(editable);
                Log.d("onTexteditable", editable.toString());
            }
        };
        holder.autoCompleteName.addTextChangedListener(watcher);
        holder.autoCompleteName.setTag(watcher);
        // Not focusable, so the field cannot be typed into and a tap goes to the click listener
        // that opens the search.
        holder.autoCompleteName.setFocusable(false);
        holder.autoCompleteName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            }
        });
        holder.Bntremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the remove button does nothing.
                if (onClicklinearClickRemove != null) {
                    onClicklinearClickRemove.OnClicklinearClickRemove(position);
                }
            }
        });
        holder.image_search = (ImageView) view.findViewById(R.id.image_search);
        // The search icon and the name field both open the search dialog for this row.
        View.OnClickListener search = new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Passes the adapter's own employee list, which the dialog's search adapter then
                // filters in place.
                showDialog(context, listdatePast, dateEmployeeLists, position, holder);
            }
        };
        holder.image_search.setOnClickListener(search);
        holder.autoCompleteName.setOnClickListener(search);

        return view;
    }


    /**
     * Called with the row position, the picked employee's position initial and name, its index in
     * the filtered list, this row's name field, company id, group and group id.
     */
    public interface GetTextPast {
        void GetTextPast(int position, String pos, String etName, int index, AutoCompleteTextView name,
                         String empComId, String group, String group_id);
    }

    public void setTextPast(GetTextPast getTextPast) {
        this.getTextPast = getTextPast;
    }

    public interface OnClicklinearClickRemove {
        void OnClicklinearClickRemove(int positsion);
    }

    public void setOnClicklinearClickRemove(OnClicklinearClickRemove onClicklinearClickRemove) {
        this.onClicklinearClickRemove = onClicklinearClickRemove;
    }


    private class ViewHolder {
        TextView txt_number;
        Button Bntremove;
        AutoCompleteTextView autoCompleteName;
        ImageView image_search;
    }

    /**
     * Builds a new dialog on each call. A result tap, the back icon and a cancel each reset the
     * search filter, so the shared employee list is full again afterwards.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showDialog(
            Context context,
            List<String> etlname, List<DataEmployeeList> dataListPast, int position, ViewHolder holder) {
        DialogProgressBar dialogProgressBar = new DialogProgressBar(context);
        Dialog dialog = new Dialog(context, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        // Throws if the dialog has no window; otherwise the transparent background lets the layout
        // draw its own edges.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the dialog, so it ends only through the back icon, a result
        // tap or a cancel such as the back key.
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogTitle = dialog.findViewById(R.id.appbar_title);
        dialogTitle.setText(context.getString(R.string.search_emp) + " " + context.getString(R.string.concurred2));

        ListView listSearch = (ListView) dialog.findViewById(R.id.list_search);
        ImageView btnBack = (ImageView) dialog.findViewById(R.id.btn_back);

        EditText edittext_seach = (EditText) dialog.findViewById(R.id.edittext_seach);
        // This adapter keeps dataListPast itself as its visible list and clears and refills it on
        // each filter. While a search is active, the outer adapter's dateEmployeeLists therefore
        // holds only the matches.
        ItemListSearchAdapter itemListPast = new ItemListSearchAdapter(context, dataListPast);
        listSearch.setAdapter(itemListPast);
        edittext_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                charText = s.toString();
                itemListPast.filter(s.toString());
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Log.d("EmployeeList", holder.autoCompleteName.getText().toString() + "," + String.valueOf(dataListPast.get(i)));
                // dataListPast is the same filtered list the dialog shows, so index i points at
                // the tapped employee. setTextPast must have been called before a result is
                // picked.
                getTextPast.GetTextPast(position, dataListPast.get(i).getEmpPosInitial(), dataListPast.get(i).getEmpName(), i, holder.autoCompleteName, dataListPast.get(i).getEmpComId(), dataListPast.get(i).getGroup(), dataListPast.get(i).getGroup_id());
                text = edittext_seach.getText().toString();
                // Restores the full employee list before closing.
                itemListPast.filter("");
                dialog.dismiss();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = edittext_seach.getText().toString();
                itemListPast.filter("");
                dialog.dismiss();
            }
        });


        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Covers closing by the back key, which skips the two listeners above.
                itemListPast.filter("");
            }
        });

        dialog.show();
    }

}
