/*
 * Lists the chosen recipients as numbered, read-only rows, each with a remove button and a search
 * icon. Tapping the icon or the name opens showDialog, a full-screen search over the approver
 * list, and the pick is reported through GetText. The remove button reports its row through
 * OnClicklinearToClickRemove, and the caller updates the data. The dialog's search adapter
 * rewrites this adapter's approver list in place while filtering, which is why every way out of
 * the dialog resets the filter.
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

public class ItemListToCommitteeAdapter extends BaseAdapter {
    private Context context;
    private List<String> listdatePast;
    private ItemEmployeeList itemEmployeeList;
    /**
     * Copied in the constructor, then shared with each search dialog, whose filter changes its
     * contents.
     */
    private ArrayList<DataApproveList> dataApproveLists;
    private OnClicklinearToClickRemove onClicklinearClickRemove;
    private GetText getText;
    private String charText;
    private String text;
    private int index;

    private SwipeRefreshLayout refreshLayout;

    public ItemListToCommitteeAdapter(Context context, List<String> listdatePast,
                                      ArrayList<DataApproveList> dataApproveLists, int index) {
        this.context = context;
        this.listdatePast = new ArrayList<>();
        this.listdatePast.addAll(listdatePast);
        this.dataApproveLists = new ArrayList<>();
        this.dataApproveLists.addAll(dataApproveLists);
        this.index = index;
    }

    @Override
    public int getCount() {
        // Row count is the size of the name list.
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
        final ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.view_itemlist_to, viewGroup,
                    false);
        }

        holder.txt_number = (TextView) view.findViewById(R.id.text_item_number);
        // getItem returns its argument, so position 2 prints "3.".
        holder.txt_number.setText(getItem(position + 1) + ".");
        holder.Bntremove = (Button) view.findViewById(R.id.bnt_remove);
        holder.autoCompleteName = (AutoCompleteTextView) view.findViewById(R.id.edit_name);
        // Set before the previous watcher is removed, so that watcher still sees this text, though
        // it only logs.
        holder.autoCompleteName.setText(listdatePast.get(position).toString());


        // The watcher from the previous bind is removed before a new one is added to a recycled
        // view.
        TextWatcher previous = (TextWatcher) holder.autoCompleteName.getTag(R.id.edit_name);
        if (previous != null) {
            holder.autoCompleteName.removeTextChangedListener(previous);
        }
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
                // Unlike the concurred list there is no dropdown adapter here, so text changes are
                // only logged.
                Log.d("onTexteditable", editable.toString());
            }
        };
        holder.autoCompleteName.addTextChangedListener(watcher);
        // Stored under the R.id.edit_name key so it does not clash with other tags on the view.
        holder.autoCompleteName.setTag(R.id.edit_name, watcher);
        // Keeps the field from taking typed input, so a tap reaches the search click listener
        // instead.
        holder.autoCompleteName.setFocusable(false);
        holder.autoCompleteName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            }
        });
        holder.Bntremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no remove listener set, the button does nothing.
                if (onClicklinearClickRemove != null) {
                    onClicklinearClickRemove.OnClicklinearToClickRemove(position);
                }
            }
        });
        holder.image_search = (ImageView) view.findViewById(R.id.image_search);
        // The search icon and the name field both open the search dialog for this row.
        View.OnClickListener search = new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Hands over dataApproveLists itself, not a copy, for the dialog to filter.
                showDialog(context, listdatePast, dataApproveLists, position, holder);
            }
        };
        holder.image_search.setOnClickListener(search);
        holder.autoCompleteName.setOnClickListener(search);

        return view;
    }


    /**
     * Receives the row position, the pick's position initial, name and company id, its index in
     * the filtered list, and this row's name field.
     */
    public interface GetText {
        void GetText(int position, String pos, String etName, String empComId, int index, AutoCompleteTextView name);
    }

    public void setTextTo(GetText getText) {
        this.getText = getText;
    }

    public interface OnClicklinearToClickRemove {
        void OnClicklinearToClickRemove(int positsion);
    }

    public void setOnClicklinearToClickRemove(OnClicklinearToClickRemove onClicklinearClickRemove) {
        this.onClicklinearClickRemove = onClicklinearClickRemove;
    }


    private class ViewHolder {
        TextView txt_number;
        Button Bntremove;
        AutoCompleteTextView autoCompleteName;
        ImageView image_search;
    }

    /**
     * Creates a new dialog on each call, titled with the search and recipient strings.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showDialog(
            Context context,
            List<String> etlname, List<DataApproveList> dataListPast, int position, ViewHolder holder) {
        DialogProgressBar dialogProgressBar = new DialogProgressBar(context);
        Dialog dialog = new Dialog(context, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are ignored, so the dialog closes only through the back icon, a result
        // tap or a cancel.
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogTitle = dialog.findViewById(R.id.appbar_title);
        dialogTitle.setText(context.getString(R.string.search_emp) + " " + context.getString(R.string.to2));

        ListView listSearch = (ListView) dialog.findViewById(R.id.list_search);
        ImageView btnBack = (ImageView) dialog.findViewById(R.id.btn_back);

        EditText edittext_seach = (EditText) dialog.findViewById(R.id.edittext_seach);
        // Shows and filters dataListPast in place, so the outer list holds only the matches until
        // filter("") restores it.
        ItemListSearchToAdapter itemListPast = new ItemListSearchToAdapter(context, dataListPast);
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
                // i indexes the filtered list the dialog shows, so it selects the tapped approver.
                // setTextTo must have been called first.
                getText.GetText(position, dataListPast.get(i).getEmpPosInitial(), dataListPast.get(i).getEmpName(), dataListPast.get(i).getEmpComId(), i, holder.autoCompleteName);
                text = edittext_seach.getText().toString();
                // Refills the shared list with every approver before the dialog goes away.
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
                // The back key cancels without passing through the listeners above, so the list is
                // reset here too.
                itemListPast.filter("");
            }
        });

        dialog.show();
    }

}
