package com.renralin.memo.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.renralin.memo.R;
import com.renralin.memo.util.listener.OnDialogCallbackListener;

/**
 * Spinner that reports how it closes: the back key cancels it (onCancel, then onDismiss) and
 * dismiss() closes it (onDismiss). Touches outside are ignored.
 */
public class DialogLoading {

    private final Context context;
    private final Dialog dialog;

    public DialogLoading(Context context, final OnDialogCallbackListener listener) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress_bar);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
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

    public void show() {
        if ((context instanceof Activity && ((Activity) context).isFinishing()) || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    public void dismiss() {
        if (!dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The activity window is already gone; nothing left to close.
        }
    }
}
