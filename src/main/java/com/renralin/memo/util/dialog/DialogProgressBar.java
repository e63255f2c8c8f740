package com.renralin.memo.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.renralin.memo.R;

/**
 * Blocking spinner shown while a request runs. show and dismiss may be called any number of times
 * and in any order; extra calls do nothing.
 */
public class DialogProgressBar {

    private final Context context;
    protected final Dialog dialog;

    public DialogProgressBar(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress_bar);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only dismiss() closes it, so the screen stays blocked until the request ends.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        if (isActivityGone() || dialog.isShowing()) {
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

    private boolean isActivityGone() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
