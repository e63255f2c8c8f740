/*
 * Binds one row per objective entry, each with a 1-based number, an objective field, an amount
 * field and a remove button hidden on the first row. Typed text leaves the adapter only through
 * GetTextObjec and GetText, which receive the row position and the field's whole text, and the
 * adapter's own copy of the list is never updated. Reporting for each field kind starts once any
 * field of that kind has gained focus, through two adapter-wide flags. While a field has focus its
 * row's remove button is hidden, and on blur the button returns except on row 0.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renralin.memo.R;

import java.util.ArrayList;

public class ItemListDetailAdpater extends BaseAdapter {
    private Context context;
    /**
     * Copy of the caller's list; rows are always bound from these values, not from reported edits.
     */
    private ArrayList<Objeclive> objec;
    private OnClicklinearClickRemoveDetail onClicklinearClickRemoveDetail;
    private TextView TxtTotal;
    private GetText gettext;
    private GetTextObjec gettextObjec;
    /**
     * Turned on the first time any objective field gains focus and never reset here, so from then
     * on objective watchers on every row report changes.
     */
    private boolean isCheckobjec = false;
    /**
     * Same as isCheckobjec, but for the amount fields.
     */
    private boolean isChecAmoun = false;
    public ItemListDetailAdpater(Context context, ArrayList<Objeclive> objec) {
        this.context = context;
        this.objec = new ArrayList<>();
        this.objec.addAll(objec);
    }

    @Override
    public int getCount() {
        return objec.size();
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
        // A fresh holder per call, so child views are looked up again on each bind.
        final ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.itemadvancedetail, parent, false);
        }
        holder.txt_number = (TextView) convertView.findViewById(R.id.text_item_number);
        holder.bntRemoveDetail = (Button) convertView.findViewById(R.id.bnt_remove_detail);
        // Both branches set visibility, so a recycled view from row 0 shows the button again on
        // other rows.
        if (position == 0) {
            holder.bntRemoveDetail.setVisibility(View.GONE);
        }
        else{
            holder.bntRemoveDetail.setVisibility(View.VISIBLE);
            holder.bntRemoveDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClicklinearClickRemoveDetail != null) {
                        onClicklinearClickRemoveDetail.OnClicklinearClickRemoveDetail(position);
                    }
                }
            });
        }
        // Row 0 shows "1.", row 3 shows "4.".
        holder.txt_number.setText(getItem(position + 1) + ".");
        holder.autoObjeclive = (EditText) convertView.findViewById(R.id.autoObjeclive);
        if (holder.autoObjeclive.getTag(R.id.autoObjeclive) instanceof TextWatcher) {
            holder.autoObjeclive.removeTextChangedListener((TextWatcher) holder.autoObjeclive.getTag(R.id.autoObjeclive));
        }
        holder.autoObjeclive.setText(objec.get(position).getObjeclive().toString());
        // The watcher from an earlier binding is removed before the text is set, and the new one
        // is added after, so rebinding text here does not fire the callbacks.
        TextWatcher objecWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (isCheckobjec) {
                    // Sends the whole current text; gettextObjec must be set through
                    // setputeditObjec before any objective field gains focus, as it is called
                    // without a null check.
                    gettextObjec.GetTextObjec(position, s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        };
        holder.autoObjeclive.addTextChangedListener(objecWatcher);
        holder.autoObjeclive.setTag(R.id.autoObjeclive, objecWatcher);
        // Gaining focus turns on objective reporting and hides the remove button; losing it
        // restores the button by the same row-0 rule as the bind.
        holder.autoObjeclive.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                final EditText txtName = (EditText) view;
                if (!b) {
                    if (position == 0) {
                        holder.bntRemoveDetail.setVisibility(View.GONE);
                    } else {
                        holder.bntRemoveDetail.setVisibility(View.VISIBLE);
                    }
                } else {
                    isCheckobjec = true;
                    holder.bntRemoveDetail.setVisibility(View.GONE);
                }
            }
        });
        holder.autoAmount = (EditText) convertView.findViewById(R.id.autoAmount);
        if (holder.autoAmount.getTag(R.id.autoAmount) instanceof TextWatcher) {
            holder.autoAmount.removeTextChangedListener((TextWatcher) holder.autoAmount.getTag(R.id.autoAmount));
        }
        // Set while no amount watcher is attached, so binding sends no GetText call.
        holder.autoAmount.setText(objec.get(position).getAmount());
        TextWatcher amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reports the full amount text, not just the change, once amount reporting is on;
                // gettext must be set through setputedit first.
                if (isChecAmoun){
                    gettext.GetText(position,s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        };
        holder.autoAmount.addTextChangedListener(amountWatcher);
        holder.autoAmount.setTag(R.id.autoAmount, amountWatcher);
        // Same visibility handling as the objective field, but focus turns on amount reporting
        // instead.
        holder.autoAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                final EditText txtName = (EditText) view;
                if (!b) {
                    if (position == 0) {
                        holder.bntRemoveDetail.setVisibility(View.GONE);
                    } else {
                        holder.bntRemoveDetail.setVisibility(View.VISIBLE);
                    }
                } else {
                    isChecAmoun = true;
                    holder.bntRemoveDetail.setVisibility(View.GONE);
                }

            }
        });
        return convertView;
    }

    /**
     * Receiver for objective text, called only after isCheckobjec becomes true.
     */
    public void setputeditObjec(GetTextObjec getTextObjec){
        this.gettextObjec = getTextObjec;
    }

    /**
     * Receiver for amount text, called only after isChecAmoun becomes true.
     */
    public void setputedit(GetText gettext){
        this.gettext = gettext;
    }

    private class ViewHolder {
        TextView txt_number;
        EditText autoObjeclive, autoAmount;
        Button bntRemoveDetail;
    }

    public void setOnClicklinearClickRemoveDetail(OnClicklinearClickRemoveDetail onClicklinearClickRemoveDetail) {
        this.onClicklinearClickRemoveDetail = onClicklinearClickRemoveDetail;
    }

    /**
     * Receives the position captured when the row was bound.
     */
    public interface OnClicklinearClickRemoveDetail {
        void OnClicklinearClickRemoveDetail(int position);
    }

    public interface GetText {
        void GetText(int position, String editText);
    }

    public interface GetTextObjec {
        void GetTextObjec(int position, String editText);
    }


}
