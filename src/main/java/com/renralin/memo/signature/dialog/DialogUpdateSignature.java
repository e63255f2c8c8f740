/*
 * Extends the signature dialog with a picker for an existing image and makes a picked image win
 * over the pad. The import button starts a content picker, and onActivityResult stores the
 * returned uri, shows it and enables OK. getInputUri then returns that uri unchanged instead of
 * saving the drawing. clearInput drops the import before the pad is cleared, so OK ends disabled.
 */
package com.renralin.memo.signature.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.R;

/**
 * Dialog for replacing the stored signature: the user either draws it, as in DialogSignature, or
 * imports an image with "choose photo". OK hands the drawing's file uri, or the picked image's
 * content uri, to the host activity's OnInputListener and calls onOk.
 */
public class DialogUpdateSignature extends DialogSignature {

    private static final String TAG = "DialogUpdateSignature";
    private static final int PICK_SIGNATURE_IMAGE = 7301;

    /**
     * Set only by a successful pick and cleared only by clearInput; while set, later drawing on
     * the pad is not delivered.
     */
    private Uri importedUri;

    public static void display(FragmentManager fragmentManager, OnDialogCallbackListener onDialogCallbackListener) {
        DialogUpdateSignature dialog = new DialogUpdateSignature();
        // The parent's field is private, so the callback goes through its setter.
        dialog.setOnDialogCallbackListener(onDialogCallbackListener);
        dialog.show(fragmentManager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Button btnImport = (Button) view.findViewById(R.id.btn_signature_import);
        btnImport.setVisibility(View.VISIBLE);
        btnImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Started from the fragment, so the result comes back to this onActivityResult
                // with the same request code.
                startActivityForResult(intent, PICK_SIGNATURE_IMAGE);
            }
        });
        return view;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_SIGNATURE_IMAGE && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            // The picked image replaces any drawing and is shown over the pad.
            signaturePad.clear();
            importedUri = data.getData();
            ivImport.setImageURI(importedUri);
            ivImport.setVisibility(View.VISIBLE);
            // The pad is empty after clear, so OK is enabled here by hand for the image.
            btnOk.setEnabled(true);
        }
    }

    @Override
    protected void clearInput() {
        importedUri = null;
        ivImport.setImageDrawable(null);
        ivImport.setVisibility(View.GONE);
        super.clearInput();
    }

    @Override
    protected String getInputUri() {
        if (importedUri != null) {
            return importedUri.toString();
        }
        return super.getInputUri();
    }

    @Override
    protected void deliverInput(String input) {
        FragmentActivity activity = getActivity();
        // Checks this class's own OnInputListener, so the host must implement
        // DialogUpdateSignature.OnInputListener; an activity implementing only
        // DialogSignature.OnInputListener receives nothing.
        if (activity instanceof OnInputListener) {
            ((OnInputListener) activity).sendInput(input);
        }
    }

    public interface OnInputListener {
        void sendInput(String input);
    }
}
