/*
 * Shows a signature pad in a dialog and turns the drawing into a PNG file whose uri goes to the
 * host activity. onCreateView places a SignaturePadView under the holder's other children and
 * wires Clear, Cancel and OK; the pad's first stroke enables OK and clearInput disables it again.
 * When getInputUri gives a value, OK runs deliverInput, dismiss and the callback's onOk in that
 * order, and these three protected methods are the points a subclass overrides to change what is
 * delivered. The callback is only a field, set by display or setOnDialogCallbackListener before
 * show.
 */
package com.renralin.memo.signature.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renralin.memo.R;
import com.renralin.memo.util.listener.OnDialogCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Signature pad dialog. OK (enabled once something is drawn) saves the drawing as a PNG in the
 * cache dir, hands its file uri to the host activity's OnInputListener.sendInput, closes and calls
 * the callback's onOk. Cancel closes and calls onCancel (the caller goes on without a signature).
 * The back key only closes it. Every close ends with onDismiss.
 */
public class DialogSignature extends DialogFragment {

    private static final String TAG = "DialogSignature";
    private static final String SIGNATURE_DIR = "signature";

    /**
     * Not saved with the fragment's state, so it is null after the system re-creates the dialog;
     * every use checks for null.
     */
    private OnDialogCallbackListener onDialogCallbackListener;

    protected SignaturePadView signaturePad;
    protected ImageView ivImport;
    protected Button btnOk;

    /**
     * Opens the dialog; the host activity should implement OnInputListener to get the signature.
     */
    public static void display(FragmentManager fragmentManager, OnDialogCallbackListener onDialogCallbackListener) {
        DialogSignature dialog = new DialogSignature();
        dialog.onDialogCallbackListener = onDialogCallbackListener;
        dialog.show(fragmentManager, TAG);
    }

    protected void setOnDialogCallbackListener(OnDialogCallbackListener onDialogCallbackListener) {
        this.onDialogCallbackListener = onDialogCallbackListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
        // A dialog re-created by the system has lost its callback and cannot report back.
        if (savedInstanceState != null && onDialogCallbackListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside do not close it, but the back key still does, which calls neither onOk
        // nor onCancel, only onDismiss.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_signature, container, false);

        FrameLayout padHolder = (FrameLayout) view.findViewById(R.id.fl_signature_pad);
        ivImport = (ImageView) view.findViewById(R.id.iv_signature_import);
        btnOk = (Button) view.findViewById(R.id.btn_signature_ok);
        Button btnCancel = (Button) view.findViewById(R.id.btn_signature_cancel);
        Button btnClear = (Button) view.findViewById(R.id.btn_signature_clear);

        signaturePad = new SignaturePadView(requireContext());
        // Index 0 puts the pad below any child the layout already put in the holder, so such a
        // child draws over it.
        padHolder.addView(signaturePad, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        signaturePad.setOnFirstStroke(new Runnable() {
            @Override
            public void run() {
                btnOk.setEnabled(true);
            }
        });
        // Disabled until the first stroke; the pad calls back only on its change from empty to
        // drawn.
        btnOk.setEnabled(false);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInput();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onDialogCallbackListener != null) {
                    onDialogCallbackListener.onCancel();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when the pad is empty or the file could not be written; the dialog then
                // stays open and nothing is reported.
                String input = getInputUri();
                if (input == null) {
                    return;
                }
                // Delivered before dismiss, while the fragment still has its activity.
                deliverInput(input);
                dismiss();
                if (onDialogCallbackListener != null) {
                    onDialogCallbackListener.onOk();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Set in onStart, once the dialog window exists, so the dialog spans the screen width
            // and is as tall as its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDialogCallbackListener != null) {
            onDialogCallbackListener.onDismiss();
        }
    }

    /**
     * Empties the pad and disables OK until something new is drawn.
     */
    protected void clearInput() {
        signaturePad.clear();
        btnOk.setEnabled(false);
    }

    /**
     * The uri string to hand to the host: the drawing saved as a PNG file, or null if saving
     * failed.
     */
    protected String getInputUri() {
        if (signaturePad.isEmpty()) {
            return null;
        }
        File file = saveSignature(signaturePad.getBitmap());
        return file != null ? Uri.fromFile(file).toString() : null;
    }

    /**
     * Gives the uri string to the host activity when it implements OnInputListener.
     */
    protected void deliverInput(String input) {
        FragmentActivity activity = getActivity();
        // An activity that does not implement the interface gets nothing, and OK still closes and
        // calls onOk.
        if (activity instanceof OnInputListener) {
            ((OnInputListener) activity).sendInput(input);
        }
    }

    private File saveSignature(Bitmap bitmap) {
        // Files go to a signature folder in the app cache; each save makes a new file named by the
        // current time in milliseconds, and none are deleted here.
        File dir = new File(requireContext().getCacheDir(), SIGNATURE_DIR);
        // Fails when the folder is missing and cannot be made, for example when a file already
        // holds that name.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "signature_" + System.currentTimeMillis() + ".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "cannot save signature", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    // A failing close is ignored; the file is still returned if writing succeeded.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public interface OnInputListener {
        void sendInput(String input);
    }
}
