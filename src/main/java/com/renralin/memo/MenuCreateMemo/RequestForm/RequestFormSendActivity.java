/*
 * Displays the request-form send screen by inflating its layout, with no other behaviour attached.
 */
package com.renralin.memo.MenuCreateMemo.RequestForm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renralin.memo.R;

public class RequestFormSendActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_form_send);
    }
}
