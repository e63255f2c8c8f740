package com.renralin.memo.util.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.renralin.memo.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date range in two steps: a date picker for the start date, then, once it is set, a
 * second picker (titled "date to", not allowing days before the start) for the end date. Each
 * pick is reported as soon as it is made; cancelling a picker ends the flow.
 */
public class DialogGetDate {

    private final Context context;
    private OnDateSelectedListener onDateSelectedListener;

    public DialogGetDate(Context context) {
        this.context = context;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    /**
     * Opens the start-date picker on today.
     */
    public void show() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog startPicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Date start = toDate(year, month, dayOfMonth);
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onStartDateSelect(start);
                }
                showEndPicker(start);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        startPicker.show();
    }

    private void showEndPicker(Date start) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        DatePickerDialog endPicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onEndDateSelect(toDate(year, month, dayOfMonth));
                }
            }
        }, from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        endPicker.getDatePicker().setMinDate(from.getTimeInMillis());
        endPicker.setTitle(context.getString(R.string.date_to));
        endPicker.show();
    }

    /**
     * Midnight (local time) of the given day; month is 0-based as in Calendar.
     */
    private static Date toDate(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        return calendar.getTime();
    }

    public interface OnDateSelectedListener {
        void onStartDateSelect(Date date);

        void onEndDateSelect(Date date);
    }
}
