/*
 * Single-method callback for when a dialog is dismissed.
 */
package com.renralin.memo.util.listener;

public interface OnDialogDismissListener {
    void onDismiss();
}
