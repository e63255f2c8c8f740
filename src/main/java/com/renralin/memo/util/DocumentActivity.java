package com.renralin.memo.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renralin.memo.R;

public class DocumentActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);

        // Opens a fixed address in an external viewer over plain HTTP instead of showing it in
        // this layout.
        String url = "http://203.0.113.10/var_www/webapp/sub-app/memo/web/library/tcpdf/examples/example_006.php";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
