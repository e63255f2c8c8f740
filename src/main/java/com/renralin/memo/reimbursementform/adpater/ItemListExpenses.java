/*
 * Binds a list of Expenses to editable rows and turns each keystroke into a callback carrying the
 * row position and the field's new text. getView fills a new or recycled row from the list. The
 * ViewHolder, built once per row view, owns the click and text listeners and reads its own
 * position and binding fields, so one set of listeners serves every position the view is reused
 * for. The adapter never writes edits back into the list itself: the listeners set through the
 * setters must store them, or the next getView puts the old list value back into the field.
 */
package com.renralin.memo.reimbursementform.adpater;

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
import com.renralin.memo.reimbursementform.model.Expenses;

import java.util.List;

/**
 * Editable expense rows (description, amount, unit, unit price, remark). Every edit is reported
 * with the row's position through the matching callback; the remove button (absent on the first
 * row, so one row always stays) reports the position to OnClicklinearRemove. Rows show the
 * current values of the list they were given.
 */
public class ItemListExpenses extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied, so values the callbacks store in it and a later
     * notifyDataSetChanged are seen by the next getView.
     */
    private final List<Expenses> expensesList;

    /**
     * Each listener may be null; the holder checks before every call, so an unset one just drops
     * that event.
     */
    private OnClicklinearRemove onClicklinearRemove;
    private getAmount amountListener;
    private getDescription descriptionListener;
    private getUnit unitListener;
    private getPrie prieListener;
    private getRemark remarkListener;

    public ItemListExpenses(Context context, List<Expenses> expensesList) {
        this.context = context;
        this.expensesList = expensesList;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return expensesList == null ? 0 : expensesList.size();
    }

    @Override
    public Object getItem(int position) {
        return expensesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a row above is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row view is inflated only when there is none to reuse; its holder, and with it every
        // listener, is created once and kept in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_expenses, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The watchers read holder.position, so a recycled row reports its new position, and are
        // muted while the row's values are written in.
        holder.position = position;
        holder.binding = true;

        Expenses expenses = expensesList.get(position);
        // Numbers rows from 1, so position 2 shows "3.".
        holder.tvNumber.setText((position + 1) + ".");
        // Null values become empty text; setText still fires the watchers here, and binding keeps
        // them silent.
        holder.edtDescription.setText(textOf(expenses.getDescription()));
        holder.edtAmount.setText(textOf(expenses.getAmount()));
        holder.edtUnit.setText(textOf(expenses.getUnit()));
        holder.edtPrice.setText(textOf(expenses.getPrie()));
        holder.edtRemark.setText(textOf(expenses.getRemark()));

        // Only the first row lacks a remove button, so a one-row list cannot be emptied from the
        // row; a recycled view that was row 0 gets the button back.
        holder.btnRemove.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Cleared before returning so that later typing by the user is reported.
        holder.binding = false;
        return convertView;
    }

    private static String textOf(String value) {
        return value == null ? "" : value;
    }

    /**
     * Each setter replaces any earlier listener; the holders read these fields at event time, so a
     * listener set after rows are shown still receives their edits.
     */
    public void setOnClicklinearRemove(OnClicklinearRemove onClicklinearRemove) {
        this.onClicklinearRemove = onClicklinearRemove;
    }

    public void setAmount(getAmount amountListener) {
        this.amountListener = amountListener;
    }

    public void setDescription(getDescription descriptionListener) {
        this.descriptionListener = descriptionListener;
    }

    public void setUnit(getUnit unitListener) {
        this.unitListener = unitListener;
    }

    public void setPrie(getPrie prieListener) {
        this.prieListener = prieListener;
    }

    public void setRemark(getRemark remarkListener) {
        this.remarkListener = remarkListener;
    }

    /**
     * One per row view; the anonymous listeners below read position and binding from this holder
     * and the listener fields from the enclosing adapter at the moment of each event.
     */
    private class ViewHolder {
        final TextView tvNumber;
        final Button btnRemove;
        final EditText edtDescription;
        final EditText edtAmount;
        final EditText edtUnit;
        final EditText edtPrice;
        final EditText edtRemark;
        /**
         * The row index this view currently shows, set in each getView.
         */
        int position;
        /**
         * True only while getView writes values into the fields.
         */
        boolean binding;

        ViewHolder(View view) {
            tvNumber = (TextView) view.findViewById(R.id.tv_expenses_number);
            btnRemove = (Button) view.findViewById(R.id.btn_expenses_remove);
            edtDescription = (EditText) view.findViewById(R.id.edt_expenses_description);
            edtAmount = (EditText) view.findViewById(R.id.edt_expenses_amount);
            edtUnit = (EditText) view.findViewById(R.id.edt_expenses_unit);
            edtPrice = (EditText) view.findViewById(R.id.edt_expenses_price);
            edtRemark = (EditText) view.findViewById(R.id.edt_expenses_remark);

            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position shown now, not the one at creation time.
                    if (onClicklinearRemove != null) {
                        onClicklinearRemove.OnClicklinearRemove(position);
                    }
                }
            });
            edtDescription.addTextChangedListener(new FieldWatcher() {
                @Override
                void onEdit(String text) {
                    if (descriptionListener != null) {
                        descriptionListener.getDescription(position, text);
                    }
                }
            });
            edtAmount.addTextChangedListener(new FieldWatcher() {
                @Override
                void onEdit(String text) {
                    if (amountListener != null) {
                        amountListener.getAmount(position, text);
                    }
                }
            });
            edtUnit.addTextChangedListener(new FieldWatcher() {
                @Override
                void onEdit(String text) {
                    if (unitListener != null) {
                        unitListener.getUnit(position, text);
                    }
                }
            });
            edtPrice.addTextChangedListener(new FieldWatcher() {
                @Override
                void onEdit(String text) {
                    if (prieListener != null) {
                        prieListener.getPrie(position, text);
                    }
                }
            });
            edtRemark.addTextChangedListener(new FieldWatcher() {
                @Override
                void onEdit(String text) {
                    if (remarkListener != null) {
                        remarkListener.getRemark(position, text);
                    }
                }
            });
        }

        /**
         * Reports user edits only, not the text written in while binding.
         */
        private abstract class FieldWatcher implements TextWatcher {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!binding) {
                    onEdit(s.toString());
                }
            }

            abstract void onEdit(String text);
        }
    }

    public interface OnClicklinearRemove {
        void OnClicklinearRemove(int position);
    }

    public interface getAmount {
        void getAmount(int position, String amount);
    }

    public interface getDescription {
        void getDescription(int position, String description);
    }

    public interface getUnit {
        void getUnit(int position, String unit);
    }

    public interface getPrie {
        void getPrie(int position, String prie);
    }

    public interface getRemark {
        void getRemark(int position, String remark);
    }
}
