package com.renralin.memo.util.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renralin.memo.util.listener.OnDialogCallbackListener;

/**
 * Spinner that reports how it closes: the back key cancels it (onCancel, then onDismiss) and
 * dismiss() closes it (onDismiss). Touches outside are ignored.
 */
public class DialogLoading extends DialogProgressBar {

    public DialogLoading(Context context, final OnDialogCallbackListener listener) {
        super(context);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }
}
