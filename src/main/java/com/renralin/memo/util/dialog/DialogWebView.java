/*
 * Shows a remote document full-screen in a dialog, through the Google Docs viewer inside a
 * WebView. showWebView builds the dialog and URL-encodes the given address into the viewer's url
 * parameter. Once a page with a title finishes loading, it hides the loading views and removes the
 * viewer's toolbar and menu. The close button dismisses the dialog, and nothing is shown when the
 * context is null.
 */
package com.renralin.memo.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renralin.memo.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DialogWebView {

    /**
     * Kept as a field so each call overwrites it; if encoding throws, the value from before the
     * try is used.
     */
    String encodedUrl = null;

    public void showWebView(String url, Context context, String name){

        if (context != null) {

            final Dialog dialog = new Dialog(context, R.style.DialogFull);
            dialog.setCanceledOnTouchOutside(false);
            // Android requires window features to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.webview_layout);

            final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);

            TextView txt_loading = (TextView) dialog.findViewById(R.id.txt_loading);
            TextView textInfo = (TextView) dialog.findViewById(R.id.textViewInfo);
            WebView webView = (WebView) dialog.findViewById(R.id.webView);

            textInfo.setText(name);

            // URL-encode the document address for the Google Docs viewer
            try {
                // Encoding stops the document's own query characters from leaking into the viewer
                // URL, e.g. "a b&c" becomes "a+b%26c".
                encodedUrl = URLEncoder.encode(url, "UTF-8");
                Log.e("testtest2", "https://docs.google.com/gview?embedded=true&url="+ encodedUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Log.e("testtest2", "error");
            }

            // JavaScript must be on for the viewer page and for the script injected after loading.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);

            webView.getSettings().setBuiltInZoomControls(true);  // Enable Multitouch if supported
            webView.getSettings().setDisplayZoomControls(false); // Hide zoom controls

            webView.loadUrl("https://docs.google.com/gview?embedded=true&url="+ encodedUrl);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, final String url) {
                    // The viewer sometimes returns an empty page; retry until it has a title
                    if(view.getTitle().equals("")) {
                        view.reload();
                    }
                    else {
                        progressBar.setVisibility(View.GONE);
                        txt_loading.setVisibility(View.GONE);

                        // Runs only after a titled page loads, so the toolbar and menu elements
                        // should exist.
                        String js = "javascript:(function() {" +
                                "document.querySelector('[role=\"toolbar\"]').remove();" +
                                "document.querySelector('[role=\"menu\"]').remove(); " +
                                "})()";
                        view.loadUrl(js);
                    }
                }
            });

            ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.imageButton7);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }
}
