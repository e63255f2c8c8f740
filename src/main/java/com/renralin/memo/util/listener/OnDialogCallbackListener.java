/*
 * Callback contract for a dialog's ok, cancel and dismiss outcomes.
 */
package com.renralin.memo.util.listener;

public interface OnDialogCallbackListener {
    void onOk();
    void onCancel();
    void onDismiss();
}
