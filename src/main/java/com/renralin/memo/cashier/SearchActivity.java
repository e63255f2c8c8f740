/*
 * Screen where the cashier builds search criteria: a subject keyword, a sub type chosen from a
 * dialog list, and an advance status chosen from a second dialog list. On creation it starts two
 * server requests that fill the sub type and status lists, and the dialogs read those lists when
 * opened. Pressing search returns the three criteria to the calling activity in a result intent
 * and finishes, so this screen does no searching itself. Both requests share one loading dialog,
 * shown when each starts and dismissed in each callback.
 */
package com.renralin.memo.cashier;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataSubTypeList;
import com.renralin.memo.MenuCreateMemo.Adpater.itemSubTypeList;
import com.renralin.memo.MenuCreateMemo.Model.CommandSubTypeList;
import com.renralin.memo.R;
import com.renralin.memo.cashier.Adpater.itemAdvanceStatusList;
import com.renralin.memo.cashier.Model.AdvanceStatusList;
import com.renralin.memo.cashier.Model.CommandGetAdvanceStatusList;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Extra keys of the result intent. The caller reads the keyword, the chosen sub type name and
     * the chosen status id under these keys.
     */
    public static final String KEYWORD = "keyword";
    public static final String SUB_TYPE = "sub_type";
    public static final String STATUS = "status";
    private AppCompatImageView btnBack;
    private RelativeLayout btnHome;
    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;
    private RelativeLayout rootView;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private Animation scaleUp;
    private Animation scaleDown;
    private EditText edtSearchSubject;
    private TextView txtSubtype;
    private TextView txtStatus;
    private Button bntSearch;
    private RelativeLayout relaSubType;
    private RelativeLayout relaStatue;
    /**
     * Sub type entries, filled by getSubTypeList and listed by the sub type dialog.
     */
    private ArrayList<DataSubTypeList> listviewpagerdate;
    /**
     * Status entries, filled by getAdvanceStatusLists. The status dialog's adapter copies this
     * list when the dialog opens.
     */
    private ArrayList<AdvanceStatusList> advanceStatusLists;
    private DialogProgressBar dialogLoading;
    /**
     * The chosen sub type name and status id. They stay empty strings until the user picks an
     * item, and are sent that way on search.
     */
    private String subtype = "";
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_cashier);
        // The loading dialog must exist before the two requests below call show on it, and setView
        // must create both lists before the callbacks append to them.
        createProgressDialog();
        bindView();
        setView();
        setThemeColor();
        // The two requests run at the same time and may finish in either order. Nothing waits for
        // them, so a dialog opened early lists only what has arrived.
        getSubTypeList();
        getAdvanceStatusLists();
    }

    private void bindView() {
        btnBack = (AppCompatImageView) findViewById(R.id.btn_back);
        btnHome = (RelativeLayout) findViewById(R.id.fabBtn);
        fabIcon = (AppCompatImageView) findViewById(R.id.iv_fab_icon);
        fabBg = (AppCompatImageView) findViewById(R.id.iv_bg_fab);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        appBarTitle = (TextView) findViewById(R.id.appbar_title);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        edtSearchSubject = (EditText) findViewById(R.id.edt_search_subject);
        txtSubtype = (TextView) findViewById(R.id.txt_subtype);
        txtStatus = (TextView) findViewById(R.id.txt_status);
        bntSearch = (Button) findViewById(R.id.bnt_search);
        relaSubType = (RelativeLayout) findViewById(R.id.rela_subtype);
        relaStatue = (RelativeLayout) findViewById(R.id.rela_statue);
    }

    private void setView() {
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        bntSearch.setOnClickListener(this);
        relaSubType.setOnClickListener(this);
        relaStatue.setOnClickListener(this);
        listviewpagerdate = new ArrayList<>();
        advanceStatusLists = new ArrayList<>();
    }

    private void setThemeColor() {
        // Picks either the ThemeColorAis or the ThemeColor palette for the status bar, back icon,
        // fab, app bar and title, and tells setViewFabByAis which one is in use.
        if (isBuildTypeAis()) {
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
            setViewFabByAis(SearchActivity.this, true);
        } else {
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColor.BACK);
            fabBg.setColorFilter(ThemeColor.FAB);
            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);
            setViewFabByAis(SearchActivity.this, false);
        }
    }

    private void getSubTypeList() {
        dialogLoading.show();
        // Every data request goes to the single HttpRequest.URL endpoint; the command multipart
        // field selects the operation.
        Builders.Any.B b = (Builders.Any.B) new Connection().certificate(SearchActivity.this).build(SearchActivity.this)
                .load(HttpRequest.URL);
        // The timeout is 600000 ms, which is ten minutes. advance_form_type is sent as "4" here
        // and as "0" for the status request.
        Builders.Any.M m = (Builders.Any.M) ((Builders.Any.M) b
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_SUB_TYPE_LIST)
                .setMultipartParameter("advance_form_type", "4"))
                .setMultipartParameter("language", getThemeLanguage());
                m.asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {

                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The callback runs whether or not the request failed. On failure result
                        // may be null, and then only the dialog is dismissed.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        CommandSubTypeList commandSubTypeList = e == null ? gson.fromJson(result, CommandSubTypeList.class) : null;
                        if (commandSubTypeList == null) {
                            dialogLoading.dismiss();
                            return;
                        }
                        String command = commandSubTypeList.getCommand();
                        // The response echoes its command. Only a matching command adds data; a
                        // mismatch is just logged as an error and leaves the list as it was.
                        if (HttpRequest.GET_SUB_TYPE_LIST.equals(command)) {
                            // Appends rather than replaces; the list holds each entry once because
                            // this request runs only once per onCreate.
                            listviewpagerdate.addAll(commandSubTypeList.getData());
                            setAppLog(commandSubTypeList.getCommand() + ":" + Configs.Success, SearchActivity.this.toString(), Configs.USERNAME);
                        } else {
                            setAppLog(commandSubTypeList.getCommand() + ":" + Configs.Error, SearchActivity.this.toString(), Configs.USERNAME);
                        }
                        dialogLoading.dismiss();
                    }
                });
    }

    private void getAdvanceStatusLists() {
        dialogLoading.show();
        Builders.Any.B b = (Builders.Any.B) new Connection().certificate(SearchActivity.this).build(SearchActivity.this)
                .load(HttpRequest.URL);
        Builders.Any.M m = (Builders.Any.M) ((Builders.Any.M) b
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_ADVANCE_STATUS_LIST)
                .setMultipartParameter("advance_form_type", "0"))
                .setMultipartParameter("language", getThemeLanguage());
                m.asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {

                    @Override
                    public void onCompleted(Exception e, String result) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // A failed request, or a body that parses to null, dismisses the loading
                        // dialog and leaves advanceStatusLists untouched.
                        CommandGetAdvanceStatusList commandGetAdvanceStatusList = e == null ? gson.fromJson(result, CommandGetAdvanceStatusList.class) : null;
                        if (commandGetAdvanceStatusList == null) {
                            dialogLoading.dismiss();
                            return;
                        }
                        String command = commandGetAdvanceStatusList.getCommand();
                        // The status ids added here are what a later pick stores into status.
                        if (HttpRequest.GET_ADVANCE_STATUS_LIST.equals(command)) {
                            advanceStatusLists.addAll(commandGetAdvanceStatusList.getData());
                            setAppLog(commandGetAdvanceStatusList.getCommand() + ":" + Configs.Success, SearchActivity.this.toString(), Configs.USERNAME);
                        } else {
                            setAppLog(commandGetAdvanceStatusList.getCommand() + ":" + Configs.Error, SearchActivity.this.toString(), Configs.USERNAME);
                        }
                        dialogLoading.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super starts closing the screen, so the exit uses the pull_in_left
        // and push_out_right slide. btn_back goes through this method as well.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.fabBtn:
                goHome();
                break;
            case R.id.rela_subtype:
                showDialogSubType();
                break;
            case R.id.rela_statue:
                showDialogStatue();
                break;
            case R.id.bnt_search:
                // Returns the criteria instead of searching. The keyword is trimmed, so an entry
                // of only spaces comes back as an empty string; an empty subtype or status means
                // nothing was chosen.
                Intent intent = new Intent();
                intent.putExtra(KEYWORD, edtSearchSubject.getText().toString().trim());
                intent.putExtra(SUB_TYPE, subtype);
                intent.putExtra(STATUS, status);
                setResult(RESULT_OK, intent);
                // finish comes after setResult so that the caller receives RESULT_OK with these
                // extras.
                finish();
                break;
        }
    }

    private void showDialogSubType() {
        // A new dialog is built on each open. The sub type and status dialogs share the dialo_type
        // layout and differ only in title, adapter and how a pick is handled.
        Dialog DialogType = new Dialog(SearchActivity.this);
        DialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogType.setContentView(R.layout.dialo_type);
        DialogType.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DialogType.setCancelable(true);
        TextView textView = (TextView) DialogType.findViewById(R.id.textView15);
        textView.setText(getResources().getString(R.string.cas_sub_type));
        Button bntbalck = (Button) DialogType.findViewById(R.id.bnt_dialogtype_black);
        bntbalck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogType.dismiss();
            }
        });
        ListView listView = (ListView) DialogType.findViewById(R.id.list_dialogtype);
        // Row positions index into listviewpagerdate, which the click handler below relies on.
        itemSubTypeList item = new itemSubTypeList(SearchActivity.this, listviewpagerdate);
        listView.setAdapter(item);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the sub type's name, not an id, so SUB_TYPE carries a display name.
                subtype = listviewpagerdate.get(position).getsubTypeName().toString();
                // %.40s keeps at most the first 40 characters, so a 55-character name shows as its
                // first 40; %.3s of an empty string adds nothing.
                txtSubtype.setText(String.format("%.40s%.3s", subtype,""));
                DialogType.dismiss();
            }
        });

        DialogType.show();

    }

    private void showDialogStatue() {
        Dialog Dialogstatus = new Dialog(SearchActivity.this);
        Dialogstatus.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dialogstatus.setContentView(R.layout.dialo_type);
        Dialogstatus.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Dialogstatus.setCancelable(true);
        TextView textView = (TextView) Dialogstatus.findViewById(R.id.textView15);
        textView.setText(getResources().getString(R.string.cas_status));
        Button bntbalck = (Button) Dialogstatus.findViewById(R.id.bnt_dialogtype_black);
        bntbalck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialogstatus.dismiss();
            }
        });
        ListView listView = (ListView) Dialogstatus.findViewById(R.id.list_dialogtype);
        // This adapter copies advanceStatusLists now, so statuses that arrive after the dialog
        // opens are not listed until it is reopened.
        itemAdvanceStatusList itemAdvanceStatusList = new itemAdvanceStatusList(SearchActivity.this, advanceStatusLists);
        listView.setAdapter(itemAdvanceStatusList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the sub type pick, the stored value is the status id, while the label
                // shows the status name.
                status = advanceStatusLists.get(position).getadvanceStatusId().toString();
                // The same 40-character cut as the sub type label.
                txtStatus.setText(String.format("%.40s%.3s", advanceStatusLists.get(position).getadvanceStatusName().toString(),""));
                Dialogstatus.dismiss();
            }
        });
        Dialogstatus.show();

    }
    private void createProgressDialog() {
        // Created once and shared by both requests.
        dialogLoading = new DialogProgressBar(this);
    }
}
