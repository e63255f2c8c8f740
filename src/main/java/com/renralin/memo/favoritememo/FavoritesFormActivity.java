/*
 * Shows the signed-in user's favourite memo forms in a list with a search box and opens the
 * favourites list for a tapped form. onCreate binds views, wires the back and home buttons,
 * applies one of two colour themes, then loads the user and requests the form list from the server
 * with is_favorite set. The response callback appends the forms to ListForm, which the list
 * adapter wraps; typing in the search box filters through that adapter, and a tap passes the
 * form's id on in a bundle. The loading dialog is shown before the request and dismissed on every
 * callback path.
 */
package com.renralin.memo.favoritememo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataEmployeeList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataFormCreateMemo;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoTypeList;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemCreateMemoAdpater;
import com.renralin.memo.MenuCreateMemo.Model.CommandCreateMemoFrom;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogLoading;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;

public class FavoritesFormActivity extends BaseActivity implements View.OnClickListener {

    private AppBarLayout appBar;
    private TextView appBarTitle;
    private NestedScrollView scrollView;
    private RelativeLayout btnHome;
    private AppCompatImageView fabIcon, fabBg, btnBack;
    private Animation scaleUp, scaleDown;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ArrayList<DataMemoTypeList> ListMemoTypeList;
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    private ArrayList<DataFormCreateMemo> ListForm;
    private ListView listView;
    private DialogLoading dialogLoading;
    private Login user;
    private EditText edtSearch;
    private ItemCreateMemoAdpater  itemCreateMemoAdpater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_favorites_form);
        // The dialog must exist before getUserData, because getForm shows it immediately.
        createProgressDialog();
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Views must be bound before setView and setThemeColor touch them.
        bindView();
        setView();
        setThemeColor();
        getUserData();
    }

    private void bindView() {
        btnBack = findViewById(R.id.btn_back);
        scrollView = findViewById(R.id.scrollviewcreate);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        btnHome = findViewById(R.id.fabBtn);
        scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        edtSearch = findViewById(R.id.editText);
        listView = findViewById(R.id.list_create);

    }

    private void setView() {
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        ListMemoTypeList = new ArrayList<>();
        dateEmployeeLists = new ArrayList<>();
        ListForm = new ArrayList<>();
        // Hides the home button while scrolling down and shows it again on scrolling up; the
        // visibility checks keep the scale animation from restarting on every scroll event.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    // Scroll down
                    if (btnHome.getVisibility() == View.VISIBLE) {
                        btnHome.startAnimation(scaleDown);
                        btnHome.setVisibility(View.GONE);
                    }

                } else if (scrollY < oldScrollY) {
                    // Scroll up
                    if (btnHome.getVisibility() == View.GONE) {
                        btnHome.startAnimation(scaleUp);
                        btnHome.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    private void setThemeColor() {
        // Chooses between the ThemeColorAis and ThemeColor sets by isBuildTypeAis; both branches
        // style the same views.
        if (isBuildTypeAis()) {
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
            setViewFabByAis(this, true);
        } else {
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColor.BACK);
            fabBg.setColorFilter(ThemeColor.FAB);
            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);
            setViewFabByAis(this, false);
        }
    }

    private void getUserData() {
        // The user must be loaded first, since getForm sends its employee id.
        user = getUserLogin();
        getForm();
    }


    // Loads the favorite forms from the server
    private void getForm() {
        // Sends a multipart request naming the form-list command, company, employee, language and
        // is_favorite "1"; the timeout of 600000 ms is ten minutes.
        dialogLoading.show();
        ((Builders.Any.B) new Connection().certificate(this).build(this)
                .load(HttpRequest.URL))
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_FORM_LIST)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_id", user.getEmpComId())
                .setMultipartParameter("is_favorite", "1")
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // If result is null, as when the request fails, Gson returns null for it,
                        // so the null branch below also covers failed requests.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        CommandCreateMemoFrom formCreateMemo;
                        try {
                            formCreateMemo = gson.fromJson(result, CommandCreateMemoFrom.class);
                        } catch (JsonParseException ex) {
                            formCreateMemo = null;
                        }
                        if (formCreateMemo == null) {
                            showAlertDialog("แอปพลิเคชั่นไม่ตอบสนอง", 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            dialogLoading.dismiss();
                            return;
                        }
                        Log.d("Json Command: ", formCreateMemo.getCommand());
                        // Only a reply echoing the same command is treated as success; any other
                        // command shows the alert and is logged as an error.
                        if (formCreateMemo.getCommand().equals(HttpRequest.GET_FORM_LIST)) {
                            // Appends rather than replaces, so the list holds one copy of the
                            // forms only because this runs once per activity.
                            ListForm.addAll(formCreateMemo.getData());
                            setListview();
                            setAppLog(formCreateMemo.getCommand() + ":" + Configs.Success,FavoritesFormActivity.this.toString(),Configs.USERNAME);
                        } else {
                            showAlertDialog("แอปพลิเคชั่นไม่ตอบสนอง", 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(formCreateMemo.getCommand() + ":" + Configs.Error,FavoritesFormActivity.this.toString(),Configs.USERNAME);
                        }
                        dialogLoading.dismiss();
                    }
                });
    }

    private void setListview() {
        // The adapter is built only after data arrives, so search and clicks are wired here rather
        // than in setView.
        itemCreateMemoAdpater = new ItemCreateMemoAdpater(this, ListForm);
        listView.setAdapter(itemCreateMemoAdpater);
        // The list sits inside a NestedScrollView, so it is stretched to the full height of its
        // rows instead of scrolling by itself.
        setListViewHeightBasedOnChildren(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the form from ListForm at the tapped position and passes its id to From.
                From(ListForm.get(position).getmfIdpk().toString());
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, including deletes down to an empty query.
                itemCreateMemoAdpater.filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    //OpenActivityWithBundle
    private void From(String formId){
        // FavoritesListActivity receives the form id under the key "formId".
        Bundle bundle = new Bundle();
        bundle.putString("formId",formId);
        openActivityWithBundle(FavoritesListActivity.class,bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.fabBtn:
                goHome();
                break;
        }
    }

    private void createProgressDialog() {
        dialogLoading = new DialogLoading(this, new OnDialogCallbackListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onOk() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sums the measured heights of every row plus the dividers between them and sets that as the
     * list's fixed height; it returns early if no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Measuring with the list's current width as the limit makes long rows wrap to that width;
        // before layout the width is unknown and each row takes its natural size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passes the previous row back as convertView, which the adapter may reuse for the
            // next row.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                // Sets layout params on the first row so measure has params to read.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 100 px with a 2 px divider give 300 + 2 ×
        // 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-back transition after the activity finishes.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
