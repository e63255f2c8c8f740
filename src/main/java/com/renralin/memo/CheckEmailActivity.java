/*
 * Screen that lets the user choose a company from the list saved as JSON under "Company_list" and
 * hands the chosen company id back to the screen that started it. The company list is parsed once
 * in onCreate and fills an autocomplete drop-down. Picking a row shows its company code and
 * remembers its id in Id. Confirm then returns RESULT_OK with that id under the CompanyId extra
 * and finishes, or shows an error alert if nothing was picked.
 */
package com.renralin.memo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renralin.memo.profile.model.AdapterComprany;
import com.renralin.memo.profile.model.CommandCompany;
import com.renralin.memo.profile.model.Company;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a company from the saved company list <br>
 * and returns the selected company id to the caller.
 */

public class CheckEmailActivity extends BaseActivity implements View.OnClickListener {

    private AutoCompleteTextView listEmail;
    /**
     * Extra key the caller reads from the result intent to get the chosen company id.
     */
    public final static String CompanyId = "CompanyId";
    /**
     * Empty until a drop-down row is chosen; goForgot treats the empty string as "nothing
     * selected".
     */
    private String Id = "";
    private SharedPreferences sprefs;
    private ImageView show;
    private Button btnComfirm;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_email);

        sprefs = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);

        bindView();
        setView();


    }

    private void bindView(){
        listEmail = (AutoCompleteTextView)findViewById(R.id.list_email);
        show = (ImageView)findViewById(R.id.imv_mores);
        btnComfirm = (Button)findViewById(R.id.btn_comfirm);
    }

    private void setView(){
        show.setOnClickListener(this);
        btnComfirm.setOnClickListener(this);
        listEmail.setOnClickListener(this);
        getData();
    }

    private void getData(){
        Gson gson = new GsonBuilder().serializeNulls().create();
        CommandCompany companyData = gson.fromJson(sprefs.getString("Company_list", ""), CommandCompany.class);

        List<Company> company = new ArrayList<>();

        // Only the parsed data list feeds the adapter; the drop-down rows show whatever
        // AdapterComprany renders for each Company.
        setViewList(companyData.getData());


    }

    private void setViewList(final List<Company> companyList) {

        AdapterComprany adapter = new AdapterComprany(this, R.layout.listview_row, companyList);

        listEmail.setAdapter(adapter);
        listEmail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field shows the company code while Id keeps the company id, so typing in the
                // field afterwards does not change the id that is returned.
                listEmail.setText(companyList.get(position).getCompanyCode());
                Id = companyList.get(position).getCompanyID();
            }
        });

    }

    private void goForgot(){

        // A result is only set once a row has been picked; otherwise the user stays here and sees
        // the select_company message in an error-style alert.
        if(!Id.equals("")) {

            Intent intent = new Intent();
            intent.putExtra(CompanyId, Id);
            setResult(Activity.RESULT_OK,intent);
            finish();

        }else {
            showAlertDialog(getString(R.string.select_company), ERROR, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // Plain back leaves without setResult, so the caller gets RESULT_CANCELED and no CompanyId
        // extra.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onClick(View view) {
        if(view == btnComfirm){

            goForgot();

        } else if(view == show) {
            // The arrow icon and the field itself both open the full drop-down, so the list can be
            // browsed without typing.
            listEmail.showDropDown();
        } else if(view == listEmail) {
            listEmail.showDropDown();
        }
    }

    /**
     * Show dialog message waring error.
     */
    protected void showDialogMessageError(String textMessage) {
        // Error dialog with the dialog_alert_error layout; tapping rela_alert closes it.
        final Dialog dialog = new Dialog(CheckEmailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_error);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage = (TextView)dialog.findViewById(R.id.textView_message);
        RelativeLayout relatError = (RelativeLayout) dialog.findViewById(R.id.rela_alert);
        tvMessage.setText(textMessage);
        relatError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
