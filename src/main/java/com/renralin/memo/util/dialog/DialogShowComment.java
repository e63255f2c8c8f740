/*
 * Builds a fresh dialog on each showComment call, renders the comment as HTML in its text view,
 * and closes it with the close button. Nothing is kept between calls.
 */
package com.renralin.memo.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renralin.memo.R;

/**
 * Shows a full comment (which may hold HTML markup) in a scrollable dialog with a close button.
 */
public class DialogShowComment {

    /**
     * Does nothing when context is null; a null comment shows an empty dialog.
     */
    @SuppressWarnings("deprecation")
    public void showComment(String comment, Context context) {
        if (context == null) {
            return;
        }
        // The caller receives no reference to this dialog, so it cannot dismiss it; the close
        // button does.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_comment);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tvComment = (TextView) dialog.findViewById(R.id.tv_show_comment);
        String text = comment != null ? comment : "";
        // The two-argument fromHtml exists only from API 24, so older devices use the one-argument
        // form. FROM_HTML_MODE_LEGACY gives the same block spacing as that older form. Because the
        // text is parsed as HTML, plain newlines in a comment collapse into spaces.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvComment.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvComment.setText(Html.fromHtml(text));
        }

        Button btnClose = (Button) dialog.findViewById(R.id.btn_show_comment_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
