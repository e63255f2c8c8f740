/*
 * Shows the signed-in employee's profile screen: pending agree and approve totals, lists of
 * current documents, and four notification switches, all filled from one server call made when the
 * screen is created. onCreate binds views, wires click handlers and the progress dialog, applies
 * one of two colour themes, then requests the profile. The response drives setData, which sets the
 * switches before attaching their listeners, and the two document lists, which are sized to show
 * every row. Each later switch change posts a notice setting, and the signature dialog's chosen
 * image path is uploaded by saveSignature. Tapping a count, a list row or a committee row opens
 * MemoStatusActivity with status extras and closes this screen.
 */
package com.renralin.memo.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.profile.adapter.ItemListCommitteeProfile;
import com.renralin.memo.profile.adapter.ItemListProfile;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.profile.model.CommandProfile;
import com.renralin.memo.profile.model.Documents;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.profile.model.Notice;
import com.renralin.memo.signature.CommandSignature;
import com.renralin.memo.signature.dialog.DialogUpdateSignature;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.FileUtils;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.ThemeColor;
import com.renralin.memo.util.ThemeColorAis;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that also receives the picked signature URI from DialogUpdateSignature and the row taps
 * from both document list adapters, so the adapters and dialog call back into this instance.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener, DialogUpdateSignature.OnInputListener, ItemListProfile.OnClickStatus, ItemListCommitteeProfile.OnClickStatusCommittee {

    /**
     * Intent extra keys read by MemoStatusActivity; every launch from this screen sets STATUS and
     * MY_ACTION, and only the committee path adds MEMO_FORM_ID.
     */
    public static final String STATUS = "status";
    public static final String MEMO_FORM_ID = "memo_form_id";
    public static final String MY_ACTION = "my_action";

    public static final String AGREE = "agree";
    public static final String APPROVAL = "approval";

    /**
     * Pending agree and approve totals as strings copied from the profile response in setData;
     * they stay null until that response arrives.
     */
    private String agree;
    private String approval;

    private Login user;
    private AppBarLayout appBar;
    private TextView appBarTitle;
    private AppCompatImageView btnBack;
    private ItemListProfile itemListProfile;
    private ItemListCommitteeProfile itemListCommitteeProfile;
    private AppCompatImageView fabIcon;
    private AppCompatImageView fabBg;
    private AppCompatImageView ivNotiSetting;
    private RelativeLayout btnHome;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private DialogProgressBar progressBar;

    private TextView tvWaitRead;
    private TextView tvWaitApprove;
    private SwitchButton switchEmail;
    private SwitchButton switchLine;
    private SwitchButton switchVerk;
    private SwitchButton switchMemo;
    private LinearLayout blockProfileAll;
    private LinearLayout blockStatusMemo;
    private LinearLayout blockStatusCommittee;
    private LinearLayout btn_import_signature;
    private LinearLayout img_line;
    private NestedScrollView viewPro;
    private NestedScrollView committeePro;
    private ListView list;
    private ListView listCommittee;

    /**
     * Local file path of the signature image chosen in the dialog; the empty string means no file
     * was picked, which makes saveSignature send the upload command without a file part.
     */
    private String imagePathSignature = "";

    /**
     * Row data for the two lists; they are created in bindView and only appended to, so a second
     * profile load would add the same rows again.
     */
    private ArrayList<Documents> documentsArrayList;
    private ArrayList<Documents> documentsCommitteeArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: bindView creates the lists and views, setUpView creates
        // progressBar, and getUserData needs both because getUserProfile shows the progress dialog
        // and appends to the lists.
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_profile);

        sharedPreferences = this.getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);

        bindView();
        setUpView();
        setThemeColor();
        getUserData();
    }

    /**
     * Builds a fresh adapter over the given list, registers this activity for row taps, and then
     * fixes the ListView height so every row is visible at once.
     */
    private void setList(ArrayList<Documents> documentsArrayList) {
        itemListProfile = new ItemListProfile(this, documentsArrayList);
        itemListProfile.setOnClick(ProfileActivity.this);
        list.setAdapter(itemListProfile);
        setListViewHeightBasedOnChildren(list);
    }

    /**
     * Same as setList for committee rows, using the committee adapter and its own click callback.
     */
    private void setListCommittee(ArrayList<Documents> documentsCommitteeArrayList) {
        itemListCommitteeProfile = new ItemListCommitteeProfile(this, documentsCommitteeArrayList);
        itemListCommitteeProfile.setOnClickCommittee(ProfileActivity.this);
        listCommittee.setAdapter(itemListCommitteeProfile);
        setListViewHeightBasedOnChildren(listCommittee);
    }

    /**
     * Gives the ListView a fixed height equal to the sum of its measured rows plus the dividers
     * between them, so the list lays out at full height instead of scrolling inside its own
     * bounds. With no adapter set it leaves the view unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        View view = null;
        // When the list already has a width, rows are measured with that width as an upper bound;
        // before the first layout the width is 0, so rows are measured with no width limit.
        int listWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so the adapter can reuse
            // one view for measuring instead of inflating one per row.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(listWidth, ViewGroup.LayoutParams.MATCH_PARENT));

            view.measure(listWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows, hence count minus one; for example three rows of 100 px
        // with a 2 px divider give 300 + 2 * 2 = 304 px, and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Plain accessors for the pending totals, filled by setData from the profile response.
     */
    public void setAgree(String agree) {
        this.agree = agree;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public String getAgree() {
        return agree;
    }

    public String getApproval() {
        return approval;
    }

    /**
     * Looks up every view this screen uses and allocates the two document lists; must run before
     * any method that touches these fields.
     */
    private void bindView() {
        appBar = findViewById(R.id.appbar);
        appBarTitle = findViewById(R.id.appbar_title);
        tvWaitRead = findViewById(R.id.tv_wait_read);
        tvWaitApprove = findViewById(R.id.tv_wait_approve);
        btnBack = findViewById(R.id.btn_back);
        btnHome = findViewById(R.id.fabBtn);
        fabIcon = findViewById(R.id.iv_fab_icon);
        fabBg = findViewById(R.id.iv_bg_fab);
        ivNotiSetting = findViewById(R.id.iv_noti_setting);
        switchEmail = findViewById(R.id.switch_email);
        switchVerk = findViewById(R.id.switch_verk);
        switchMemo = findViewById(R.id.switch_memo);
        switchLine = findViewById(R.id.switch_line);
        list = findViewById(R.id.list_view_profile);
        listCommittee = findViewById(R.id.list_view_profile_commitee);
        blockProfileAll = findViewById(R.id.block_profile_all);
        blockStatusMemo = findViewById(R.id.block_status_memo);
        blockStatusCommittee = findViewById(R.id.block_status_committee);
        documentsArrayList = new ArrayList<>();
        documentsCommitteeArrayList = new ArrayList<>();
        btn_import_signature = findViewById(R.id.btn_import_signature);
        img_line = findViewById(R.id.img_line);

        // The import-signature button and its separator line are shown only for the AIS build type
        // and hidden otherwise, so saveSignature can only be reached in that build.
        if (isBuildTypeAis()) {
            btn_import_signature.setVisibility(View.VISIBLE);
            img_line.setVisibility(View.VISIBLE);
        } else {
            btn_import_signature.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
        }
    }

    /**
     * Click handling for back, home and import-signature is routed to onClick below; the progress
     * dialog is created here and reused by every request.
     */
    private void setUpView() {
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btn_import_signature.setOnClickListener(ProfileActivity.this);
        progressBar = new DialogProgressBar(this);
    }

    /**
     * Picks colours from ThemeColorAis or ThemeColor depending on the build type; the
     * notification-settings icon is tinted only in the AIS branch.
     */
    private void setThemeColor() {
        if (isBuildTypeAis()) {
            changeStatusBarColor(ThemeColorAis.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColorAis.BACK);
            fabBg.setColorFilter(ThemeColorAis.FAB);
            appBar.setBackgroundColor(ThemeColorAis.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColorAis.APP_BAR_TITLE);
            ivNotiSetting.setColorFilter(ThemeColorAis.ICON);
            setViewFabByAis(ProfileActivity.this, true);
        } else {
            changeStatusBarColor(ThemeColor.MENU_BG_TOP);
            btnBack.setColorFilter(ThemeColor.BACK);
            fabBg.setColorFilter(ThemeColor.FAB);
            appBar.setBackgroundColor(ThemeColor.MENU_BG_TOP);
            appBarTitle.setTextColor(ThemeColor.APP_BAR_TITLE);
            setViewFabByAis(ProfileActivity.this, false);
        }
    }

    /**
     * Reads the stored login first, because getUserProfile and later requests read its employee
     * code and id, then starts the profile request and wires the two count images.
     */
    private void getUserData() {
        user = getUserLogin();
        getUserProfile();

        AppCompatImageView vWaitForApprove = findViewById(R.id.view_wait_for_approve);
        AppCompatImageView vWaitForAgree = findViewById(R.id.view_wait_for_agree);
        // Tapping the wait-for-agree image opens MemoStatusActivity with status "1" and closes
        // this screen, so going back from there does not return here.
        vWaitForAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, MemoStatusActivity.class);
                intent.putExtra(STATUS, "1");
                intent.putExtra(MY_ACTION, "1");
                startActivity(intent);
                finish();
            }
        });
        // Same as the agree path but sends status "3" for the wait-for-approve image.
        vWaitForApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, MemoStatusActivity.class);
                intent.putExtra(STATUS, "3");
                intent.putExtra(MY_ACTION, "1");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Called by ItemListProfile with the tapped row's status string, which is passed through
     * unchanged as the STATUS extra before this screen finishes.
     */
    @Override
    public void OnClickStatus(String status) {
        itemListProfile.setOnClick(ProfileActivity.this);
        Intent intent = new Intent(ProfileActivity.this, MemoStatusActivity.class);
        intent.putExtra(STATUS, status);
        intent.putExtra(MY_ACTION, "1");
        startActivity(intent);
        finish();
    }

    /**
     * Called by ItemListCommitteeProfile; unlike the personal list it also sets MEMO_FORM_ID to
     * "4" so the status screen receives a form id along with the status.
     */
    @Override
    public void OnClickStatusCommittee(String memo_status) {
        itemListCommitteeProfile.setOnClickCommittee(this);
        Intent intent = new Intent(ProfileActivity.this, MemoStatusActivity.class);
        intent.putExtra(STATUS, memo_status);
        intent.putExtra(MY_ACTION, "1");
        intent.putExtra(MEMO_FORM_ID, "4");
        startActivity(intent);
        finish();
    }

    /**
     * Posts the get-my-profile command with company, employee code, employee id and language, and
     * fills the screen from the JSON reply. The progress dialog shown here is dismissed at the end
     * of the callback in every outcome.
     */
    private void getUserProfile() {

        progressBar.show();

        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MY_PROFILE)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_code", user.getEmpComId())
                .setMultipartParameter("employee_id", user.getEmpId())
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        isLog("Tag json", HttpRequest.GET_MY_PROFILE + "->>" + result);
                        // On a network or transport error the screen closes through onBackPressed;
                        // otherwise the reply is parsed with nulls kept so the command name can be
                        // checked.
                        if (e == null) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandProfile command = gson.fromJson(result, CommandProfile.class);

                            // The reply counts as successful only when it echoes the same command
                            // name; any other command shows the server message and logs an error
                            // without filling the profile.
                            if (command.getCommand().equals(HttpRequest.GET_MY_PROFILE)) {
                                setData(command);

                                // Each document block is shown only when its list is non-null and
                                // non-empty, so a user with no current documents sees neither
                                // header nor empty list.
                                if (command.getCurrent_documents() != null && !command.getCurrent_documents().isEmpty()) {
                                    documentsArrayList.addAll(command.getCurrent_documents());
                                    setList(documentsArrayList);
                                    blockStatusMemo.setVisibility(View.VISIBLE);
                                } else {
                                    blockStatusMemo.setVisibility(View.GONE);
                                }

                                if (command.getCurrent_documents_comittee() != null && !command.getCurrent_documents_comittee().isEmpty()) {
                                    documentsCommitteeArrayList.addAll(command.getCurrent_documents_comittee());
                                    setListCommittee(documentsCommitteeArrayList);
                                    blockStatusCommittee.setVisibility(View.VISIBLE);
                                } else {
                                    blockStatusCommittee.setVisibility(View.GONE);
                                }

                                // The profile section is made visible only on the success path.
                                blockProfileAll.setVisibility(View.VISIBLE);
                                setAppLog(command.getCommand() + ":" + Configs.Success, ProfileActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, ProfileActivity.this.toString(), Configs.USERNAME);
                            }
                        } else {
                            onBackPressed();
                        }

                        progressBar.dismiss();
                    }
                });

    }

    /**
     * Sends the upload-my-signature command and reports the outcome. The two branches differ only
     * in the multipart file: with an empty path no "signature" part is attached, otherwise the
     * file at imagePathSignature is sent.
     */
    private void saveSignature() {

        progressBar.show();

        if (imagePathSignature.equals("")) {
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPLOAD_MY_SIGNATURE)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // The progress dialog is closed before parsing, so it is gone whatever
                            // the reply holds.
                            progressBar.dismiss();

                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandSignature command = gson.fromJson(result, CommandSignature.class);

                            // Refreshes the shared username from preferences, falling back to an
                            // empty string when none is stored.
                            Configs.USERNAME = sharedPreferences.getString("username", "");

                            if (e == null) {
                                // A matching command name means success: the message is shown as
                                // dialog type 1, and dismissing it reopens ProfileActivity through
                                // openActivityBack; a different command shows the message as type
                                // 0 and logs an error.
                                if (command.getCommand().equals(HttpRequest.UPLOAD_MY_SIGNATURE)) {

                                    showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            openActivityBack(ProfileActivity.class);
                                        }
                                    });

                                    setAppLog(command.getCommand() + ":" + Configs.Success, ProfileActivity.this.toString(), sharedPreferences.getString("username", ""));
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, ProfileActivity.this.toString(), sharedPreferences.getString("username", ""));
                                }

                            } else {
                                // For a request error the exception message is shown, or its
                                // toString when the message is null, so the dialog always has
                                // text.
                                showAlertDialog(e.getMessage() != null ? e.getMessage() : e.toString(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                            }

                        }
                    });
        } else {
            // Same flow as the branch above, but with the chosen image attached as the "signature"
            // file part.
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPLOAD_MY_SIGNATURE)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_id", user.getEmpId())
                    .setMultipartParameter("language", getThemeLanguage())
                    .setMultipartFile("signature", new File(imagePathSignature))
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            progressBar.dismiss();

                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CommandSignature command = gson.fromJson(result, CommandSignature.class);

                            Configs.USERNAME = sharedPreferences.getString("username", "");

                            if (e == null) {
                                if (command.getCommand().equals(HttpRequest.UPLOAD_MY_SIGNATURE)) {

                                    showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            openActivityBack(ProfileActivity.class);
                                        }
                                    });

                                    setAppLog(command.getCommand() + ":" + Configs.Success, ProfileActivity.this.toString(), sharedPreferences.getString("username", ""));
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, ProfileActivity.this.toString(), sharedPreferences.getString("username", ""));
                                }

                            } else {
                                showAlertDialog(e.getMessage() != null ? e.getMessage() : e.toString(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                            }

                        }
                    });
        }

    }

    /**
     * Copies the pending totals into the fields and text views, then sets each switch from the
     * notice list before any change listener exists, so these programmatic setChecked calls send
     * nothing to the server.
     */
    private void setData(CommandProfile command) {
        setAgree(command.getWaitAgreeTotal());
        setApproval(command.getWaitApproveTotal());

        tvWaitRead.setText(command.getWaitAgreeTotal());
        tvWaitApprove.setText(command.getWaitApproveTotal());

        List<Notice> noticeList = command.getData();

        // Notice ids map to switches by value: "1" to Verk, "2" to email, "3" to memo, "4" to
        // Line; any other id is ignored, and a non-zero send value means checked.
        for (final Notice notice : noticeList) {
            if (notice.getId().equals("1")) {
                if (notice.getSend() != 0) {
                    switchVerk.setChecked(true);
                } else {
                    switchVerk.setChecked(false);
                }
            } else if (notice.getId().equals("2")) {
                if (notice.getSend() != 0) {
                    switchEmail.setChecked(true);
                } else {
                    switchEmail.setChecked(false);
                }
            } else if (notice.getId().equals("3")) {
                if (notice.getSend() != 0) {
                    switchMemo.setChecked(true);
                } else {
                    switchMemo.setChecked(false);
                }
            } else if (notice.getId().equals("4")) {
                if (notice.getSend() != 0) {
                    switchLine.setChecked(true);
                } else {
                    switchLine.setChecked(false);
                }
            }
        }

        // Listeners are attached only after all switches hold their server state, which is why
        // this call comes last.
        setCheckChange(noticeList);
    }

    /**
     * Each listener reads and updates the notice at a fixed position, 0 to 3, not by id, so the
     * server list must hold at least four entries in the same order as the ids above; fewer
     * entries throw when a switch is toggled.
     */
    private void setCheckChange(final List<Notice> noticeList) {
        switchVerk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Posts the notice id with its send value as held before this change, then flips
                // the stored value between 0 and 1; for example a stored 0 is sent as "0" and
                // becomes 1.
                setMemoNotice(noticeList.get(0).getId(), String.valueOf(noticeList.get(0).getSend()));
                if (noticeList.get(0).getSend() == 0) {
                    noticeList.get(0).setSend(1);
                } else {
                    noticeList.get(0).setSend(0);
                }
            }
        });
        // Email switch, bound to the second entry of the notice list.
        switchEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setMemoNotice(noticeList.get(1).getId(), String.valueOf(noticeList.get(1).getSend()));
                if (noticeList.get(1).getSend() == 0) {
                    noticeList.get(1).setSend(1);
                } else {
                    noticeList.get(1).setSend(0);
                }
            }
        });
        // Memo switch, bound to the third entry.
        switchMemo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setMemoNotice(noticeList.get(2).getId(), String.valueOf(noticeList.get(2).getSend()));
                if (noticeList.get(2).getSend() == 0) {
                    noticeList.get(2).setSend(1);
                } else {
                    noticeList.get(2).setSend(0);
                }
            }
        });
        // Line switch, bound to the fourth entry.
        switchLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setMemoNotice(noticeList.get(3).getId(), String.valueOf(noticeList.get(3).getSend()));
                if (noticeList.get(3).getSend() == 0) {
                    noticeList.get(3).setSend(1);
                } else {
                    noticeList.get(3).setSend(0);
                }
            }
        });
    }

    /**
     * Posts the set-memo-notice command with the notice type id and status string. It shows no
     * progress and no dialog; a request error returns quietly, and the result is only logged, so
     * the switch keeps its new position either way.
     */
    private void setMemoNotice(String id, String statusSwitch) {
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.SET_MEMO_NOTICE)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("employee_code", user.getEmpComId())
                .setMultipartParameter("notice_type_id", id)
                .setMultipartParameter("notice_status", statusSwitch)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        Log.e("Tag json", HttpRequest.SET_MEMO_NOTICE + "->>" + result);
                        if (e != null) {
                            return;
                        }
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Command command = gson.fromJson(result, Command.class);

                        // As with the other calls, success means the reply names the same command,
                        // and that only decides which app log entry is written.
                        if (command.getCommand().equals(HttpRequest.SET_MEMO_NOTICE)) {
                            setAppLog(command.getCommand() + ":" + Configs.Success, ProfileActivity.this.toString(), Configs.USERNAME);
                        } else {
                            setAppLog(command.getCommand() + ":" + Configs.Error, ProfileActivity.this.toString(), Configs.USERNAME);
                        }
                    }
                });
    }

    /**
     * Home and the FAB icon go back through onBackPressed with its slide animation, while the back
     * arrow opens MainActivity through openActivityBack.
     */
    @Override
    public void onClick(View view) {
        if (view == btnHome) {
            onBackPressed();
        } else if (view == btnBack) {
            openActivityBack(MainActivity.class);
        } else if (view == fabIcon) {
            onBackPressed();
        } else if (view == btn_import_signature) {
            // The signature dialog delivers the chosen image through sendInput before OK is
            // pressed; OK then starts the upload, and cancel or dismiss do nothing.
            DialogUpdateSignature.display(getSupportFragmentManager(), new OnDialogCallbackListener() {
                @Override
                public void onOk() {
                    saveSignature();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * Adds a slide-in-from-left and push-out-to-right transition to every back navigation,
     * including the one taken when the profile request fails.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Receives the picked image URI as a string and resolves it to a file path with FileUtils;
     * saveSignature uploads whatever path is stored here when the user confirms.
     */
    @Override
    public void sendInput(String input) {
        imagePathSignature = FileUtils.getPathFromURI(this, Uri.parse(input));
        Log.e("test signature", String.valueOf(imagePathSignature));
    }
}
