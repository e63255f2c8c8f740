/*
 * Screen shown after login where the user picks one of the companies stored in the saved login
 * JSON before reaching MainActivity. Each drop-down choice at once updates the static
 * Configs.COMPANY_ID and Configs.EMP_ID and writes them to "memo_prefs" under "COMPANY_ID_TEXT"
 * and "EMP_ID". BaseActivity.getUserLogin later copies Configs.EMP_ID into the login it returns,
 * so this choice sets the employee id that later screens see. Confirm opens MainActivity and
 * clears the back stack only after a company has been picked.
 */
package com.renralin.memo;

import android.app.Dialog;
import android.content.Context;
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

import com.renralin.memo.profile.model.AdapterCompranyLogin;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.CompanyLogin;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the logged-in user pick one of their companies, <br>
 * stores the selected company and employee ids and opens the main screen.
 */

public class CompanyActivity extends BaseActivity implements View.OnClickListener {

    private AutoCompleteTextView listEmail;
    public final static String CompanyId = "CompanyId";
    /**
     * Stays empty until a row is chosen; goMenu uses it only to check that a selection happened.
     */
    private String Id = "";
    private SharedPreferences sprefs;
    private ImageView show;
    private Button btnComfirm;
    private SharedPreferences.Editor editor;
    private TextView text;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the layout of CheckEmailActivity, plus a text view that shows the chosen company
        // name.
        setContentView(R.layout.activity_check_email);

        sprefs = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        editor = sprefs.edit();

        bindView();
        setView();


    }

    private void bindView(){
        listEmail = (AutoCompleteTextView)findViewById(R.id.list_email);
        show = (ImageView)findViewById(R.id.imv_mores);
        btnComfirm = (Button)findViewById(R.id.btn_comfirm);
        text = (TextView)findViewById(R.id.text);
    }

    private void setView(){
        show.setOnClickListener(this);
        btnComfirm.setOnClickListener(this);
        listEmail.setOnClickListener(this);
        getData();
    }

    private void getData(){
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Reads the same "login" entry that BaseActivity.getUserLogin parses, but takes its
        // company list instead of the user data.
        CommandLogin companyData = gson.fromJson(sprefs.getString("login", ""), CommandLogin.class);

        List<CompanyLogin> company = new ArrayList<>();

        setViewList(companyData.getCompany());

    }

    private void setViewList(final List<CompanyLogin> companyList) {

        AdapterCompranyLogin adapter = new AdapterCompranyLogin(this, R.layout.listview_row, companyList);

        listEmail.setAdapter(adapter);
        listEmail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name goes to the separate text view and the input is cleared, so the field
                // is ready for another search while the choice stays visible.
                text.setText(companyList.get(position).getCompanyName());
                listEmail.setText("");
                Id = companyList.get(position).getCompanyIDPk();
                // These static values change on every pick, not on confirm, so the last row picked
                // wins even if the user leaves without confirming.
                Configs.COMPANY_ID = companyList.get(position).getCompanyIDPk();
                Configs.EMP_ID = companyList.get(position).getEmpID();

                editor.putString("COMPANY_ID_TEXT", Configs.COMPANY_ID);
                editor.putString("EMP_ID", Configs.EMP_ID);
                // commit writes at once, so the stored ids match the static values before
                // MainActivity can read them.
                editor.commit();

            }
        });

    }

    private void goMenu(){

        if(!Id.equals("")) {

            // Uses openActivityFinish, so finishAffinity also closes the screens that led here and
            // back cannot return to this picker or the login.
            openActivityFinish(MainActivity.class);

        }else {
            showAlertDialog(getString(R.string.select_company), ERROR, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }

    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        if(view == btnComfirm){

            goMenu();

        } else if(view == show) {
            // Arrow icon and field both open the whole list without typing.
            listEmail.showDropDown();
        } else if(view == listEmail) {
            listEmail.showDropDown();
        }
    }

    /**
     * Show dialog message waring error.
     */
    protected void showDialogMessageError(String textMessage) {
        // Error dialog with the dialog_alert_error layout that closes when rela_alert is tapped.
        final Dialog dialog = new Dialog(CompanyActivity.this);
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
