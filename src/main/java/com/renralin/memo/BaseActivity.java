/*
 * Shared base for the app's screens: it opens other activities with matching slide animations,
 * shows confirm and alert dialogs, reads the stored login, and reports soft-keyboard changes. Most
 * state lives in the "memo_prefs" preferences file: onResume and onPause flip an "isActive" flag,
 * onResume checks an "isLogout" flag, and the stored login JSON and theme language are read on
 * demand. Keyboard tracking only starts once a subclass calls attachKeyboardListeners with its
 * root layout; from then on every layout pass calls the onShowKeyboard/onHideKeyboard hooks and
 * sends a local broadcast, until onDestroy removes the listener.
 */
package com.renralin.memo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.listener.CustomLocalization;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

/**
 * Base screen with navigation, dialog and keyboard helpers shared by all activities.
 */
public class BaseActivity extends CustomLocalization {

    /**
     * Extra key under which the navigation helpers nest the caller's Bundle, so a target screen
     * reads it back with getBundleExtra(DATA_BUNDLE), not from the top-level extras.
     */
    public static final String DATA_BUNDLE = "data";
    public static final String TAG_RESPONSE = "Tag json";
    public static final String DEVICE_TYPE = "android";

    private SharedPreferences sharedPreferences;

    /**
     * Static, so every subclass and static helper shares one reference; each onCreate reassigns it
     * and its editor to the same "memo_prefs" file that the other methods open by name.
     */
    public static SharedPreferences sharePreSystem;
    public static SharedPreferences.Editor editorSystem;
    private SharedPreferences.Editor editor;

    /**
     * Guards attachKeyboardListeners against adding the listener twice and tells onDestroy whether
     * there is anything to remove.
     */
    private boolean keyboardListenersAttached = false;

    private ViewGroup rootLayout;

    /**
     * Runs on every global layout pass of rootLayout, so it fires many times and not just when the
     * keyboard changes; receivers of the broadcasts should allow for repeated show or hide events.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The gap between the window's root view and the attached layout is taken as the space
            // the keyboard uses plus whatever sits above the content frame. Example: root 1920,
            // layout 1200 gives 720.
            int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
            int contentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(BaseActivity.this);

            // The content frame's top offset counts as normal overhead, so a gap no larger than it
            // means no keyboard. With the 720 gap and a top of 72, the else branch runs and
            // reports a height of 648.
            if (heightDiff <= contentViewTop) {
                onHideKeyboard();
                Intent intent = new Intent("KeyboardWillHide");
                broadcastManager.sendBroadcast(intent);
            } else {
                int keyboardHeight = heightDiff - contentViewTop;
                onShowKeyboard(keyboardHeight);
                Intent intent = new Intent("KeyboardWillShow");
                intent.putExtra("KeyboardHeight", keyboardHeight);
                broadcastManager.sendBroadcast(intent);
            }
        }
    };

    /**
     * Empty hooks that subclasses override; they are called before the matching broadcast is sent.
     */
    protected void onShowKeyboard(int keyboardHeight) {
    }

    protected void onHideKeyboard() {
    }

    public static final int TIMEOUT_LOAD = 600000;
    public static final int TIMEOUT = 60000;
    /**
     * Values for the type argument of showAlertDialog; only SUCCESS picks the success icon, and
     * ERROR or any other number picks the error icon.
     */
    public static final int SUCCESS = 1;

    public static final int ERROR = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharePreSystem = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        editorSystem = sharePreSystem.edit();

    }

    /**
     * Rebuilds the current login from the JSON stored under "login" and returns null when nothing
     * is stored. The first entry of its data list is used, and its employee id is then replaced
     * with Configs.EMP_ID, the value CompanyActivity sets when a company is picked, so the result
     * depends on that choice.
     */
    protected Login getUserLogin(){
        SharedPreferences shareDataLogin = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        Gson gson = new GsonBuilder().serializeNulls().create();
        Login mLogin = null;
        if (!shareDataLogin.getString("login", "").equalsIgnoreCase("")) {
            CommandLogin commandLogin = gson.fromJson(shareDataLogin.getString("login", ""), CommandLogin.class);
            mLogin = commandLogin.getData().get(0);
            mLogin.setEmpId(Configs.EMP_ID);
        }
        return mLogin;

    }

    /**
     * Lets the content lay out behind the status bar; the version check keeps the call to API 21
     * and up, matching the TargetApi annotation.
     */
    @TargetApi(21)
    protected void setNotificationBarTranparent(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    //color like colorPrimaryDark
    @TargetApi(21)
    protected void changeStatusBarColor(int color){
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set or setStatusBarColor has no visible
        // effect; color is a resolved color value, not a resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Opens cls with the forward slide and finishAffinity closes this activity and the ones below
     * it in the task that share its affinity, so back cannot return to them.
     */
    public void openActivityFinish(Class<?> cls) {

        Intent intent = new Intent(this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
        finishAffinity();
    }

    /**
     * Passes bundle under DATA_BUNDLE but plays the backward slide and finishes this screen, so
     * the move looks like returning to an earlier screen.
     */
    protected void openActivityWithBundleFinishBack(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(DATA_BUNDLE, bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        finish();
    }
    /**
     * Forward navigation that keeps this screen on the stack; bundle is wrapped under DATA_BUNDLE.
     */
    protected void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(DATA_BUNDLE, bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
    }

    /**
     * As openActivityWithBundle, but the result comes back through onActivityResult with
     * requestCode.
     */
    protected void openActivityWithBundleForResult(Class<?> cls, Bundle bundle,int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(DATA_BUNDLE, bundle);
        startActivityForResult(intent,requestCode);
        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
    }

    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);

    }

    /**
     * Backward slide plus finish, with no extras.
     */
    protected void openActivityBack(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
        finish();
    }

    /**
     * CLEAR_TOP brings an existing MainActivity to the front and closes every activity above it;
     * finish also drops this screen in case it is not above MainActivity.
     */
    protected void goHome(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
        finish();
    }

    /**
     * Despite its name, returns true when the text has content: null, blank, or the word "null" in
     * any letter case (after trimming) all give false.
     */
    public static boolean isEditTextEmpty(String txt) {
        boolean result = false;
        if (txt != null){result = !txt.toLowerCase().trim().equals("") && !txt.toLowerCase().trim().equals("null");}
        return result;
    }

    /**
     * Gives the same result as isEditTextEmpty for any input: true only for non-null text that,
     * trimmed, is neither empty nor "null" in any case.
     */
    public static boolean isTextNoEmpty(String txt) {
        boolean result = false;
        if (txt != null) {result = !txt.toLowerCase().trim().equals("") && !txt.toLowerCase().trim().equals("null") && !txt.toLowerCase().trim().equals(" ");}
        return result;
    }

    /**
     * Modal confirm dialog built from dialog_confirm. The OK area and the close button each
     * dismiss the dialog and then call onOk or onCancel; onDismiss runs on every dismissal, so the
     * listener also gets it after either button and alone when the dialog closes another way.
     */
    public void showDialogConfirm(final OnDialogCallbackListener listener, String message) {

        final Dialog dialog = new Dialog(BaseActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage = (TextView) dialog.findViewById(R.id.txt_dialog);
        tvMessage.setText(message);

        RelativeLayout btnOK = (RelativeLayout) dialog.findViewById(R.id.dialog_click);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onOk();
            }
        });

        ImageButton ivClose = (ImageButton) dialog.findViewById(R.id.dialog_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same dialog as the String overload, but message is a string resource id that the TextView
     * resolves.
     */
    public void showDialogConfirm(final OnDialogCallbackListener listener, int message) {

        final Dialog dialog = new Dialog(BaseActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage = (TextView) dialog.findViewById(R.id.txt_dialog);
        tvMessage.setText(message);

        RelativeLayout btnOK = (RelativeLayout) dialog.findViewById(R.id.dialog_click);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onOk();
            }
        });

        ImageButton ivClose = (ImageButton) dialog.findViewById(R.id.dialog_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });

        dialog.show();
    }

    /**
     * One-tap alert built from dialog_alert: a tap anywhere on view_alert dismisses it, and the
     * listener's onDismiss runs once the dialog has closed, whatever closed it.
     */
    public void showAlertDialog(String message, int type, final OnDialogDismissListener listener) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RelativeLayout viewAlert = (RelativeLayout) dialog.findViewById(R.id.view_alert);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        ImageView ivIcon = (ImageView) dialog.findViewById(R.id.iv_icon);
        if (type == SUCCESS) {
            ivIcon.setBackgroundResource(R.drawable.success);
        } else {
            ivIcon.setBackgroundResource(R.drawable.error);
        }
        tvMessage.setText(message);
        viewAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });

        dialog.show();
    }

    /**
     * Alert without a callback that uses the dialog_alert_max layout; its dismiss listener does
     * nothing.
     */
    public void showAlertDialog(String message, int type) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_max);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RelativeLayout viewAlert = (RelativeLayout) dialog.findViewById(R.id.view_alert);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        ImageView ivIcon = (ImageView) dialog.findViewById(R.id.iv_icon);
        if (type == SUCCESS) {
            ivIcon.setBackgroundResource(R.drawable.success);
        } else {
            ivIcon.setBackgroundResource(R.drawable.error);
        }
        tvMessage.setText(message);
        viewAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        dialog.show();
    }

    /**
     * Called from onResume, while saveUnActive is called from onPause. Between two of these
     * screens the old one pauses before the new one resumes, so the flag stays true while any of
     * them is in front; apply writes in the background.
     */
    private void saveActive() {
        SharedPreferences settings = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isActive", true);
        editor.apply();
    }

    private void saveUnActive() {
        SharedPreferences settings = getSharedPreferences("memo_prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isActive", false);
        editor.apply();
    }

    /**
     * Counts a connecting network as available as well as a connected one. On failure it also
     * shows a toast itself, so callers need no message of their own.
     */
    public boolean isInternetAvailable() {
        // check if connectivity service is initialized
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // check for null
        boolean isAvailable = activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting();

        // show a toast if there is no connection
        if (!isAvailable) {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }

        return isAvailable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in front before the logout check below.
        saveActive();

        SharedPreferences sharePreferencesChat = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        boolean isLogOut = sharePreferencesChat.getBoolean("isLogout", false);

        // While "isLogout" is true every resume of any subclass sends the user to
        // SplashScreenActivity; this method only reads the flag and never resets it.
        if (isLogOut) {
            // Posting runs the launch after onResume returns instead of starting an activity in
            // the middle of the lifecycle call.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {

                    Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                    // NEW_TASK is set because the intent uses the application context; CLEAR_TOP
                    // removes activities above an existing splash instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        saveUnActive();

    }

    /* Listen for the soft keyboard being shown or hidden */

    protected void attachKeyboardListeners(ViewGroup layout) {
        // Only the first call takes effect; later calls with a different layout are ignored, and
        // rootLayout keeps the first layout.
        if (keyboardListenersAttached) {
            return;
        }

        rootLayout = layout;
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        keyboardListenersAttached = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is only removed when it was attached, because rootLayout is null otherwise.
        if (keyboardListenersAttached) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }

    public void setAppLog(String log, String event, String username){
         // Fire-and-forget multipart upload of a log entry with project, OS, event, user and
         // current language; the callback ignores both the error and the response, so failures are
         // silent.
         new Connection().certificate(this).build(this)
                .load(HttpRequest.URL).setMultipartParameter("command", HttpRequest.SET_APP_LOG)
                .setMultipartParameter("log", log)
                .setMultipartParameter("project", Configs.project)
                .setMultipartParameter("os", Configs.OS)
                .setMultipartParameter("event", event)
                .setMultipartParameter("username", username)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, final String result) {}
                });
    }

    /**
     * Reads the language code saved under "Theme_Test", with "en" when none is stored, and keeps
     * the preferences object in the sharedPreferences field.
     */
    public String getThemeLanguage() {
        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);

        String CurrentString = sharedPreferences.getString("Theme_Test", "en");

        return CurrentString;

    }

    public String getAppVersionName() {
        PackageInfo pInfo = null;
        PackageManager packageManager = getPackageManager();
        try {
            pInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // String.valueOf turns a null versionName into the text "null" rather than returning null.
        return  String.valueOf(pInfo.versionName);
    }

    public static boolean isBuildTypeAis(){
        // True when the build type matches any of the five listed Configs constants.
        if(BuildConfig.BUILD_TYPE.equals(Configs.APP_AIS)||
                BuildConfig.BUILD_TYPE.equals(Configs.APP_AIS_STAGING)||
                BuildConfig.BUILD_TYPE.equals(Configs.APP_AIS_PRODUCTION)||
                BuildConfig.BUILD_TYPE.equals(Configs.APP_AIS_DEMO)||
                BuildConfig.BUILD_TYPE.equals(Configs.APP_EMEMO)
        ){
            return true;
        }
        return  false;
    }

    /**
     * The activity's layout must contain both ivLogoAisEMemo and ivLogoMemo; exactly one of them
     * ends up visible.
     */
    public static void setViewFabByAis(Activity activity, boolean isAis){
        if(isAis){
            activity.findViewById(R.id.ivLogoAisEMemo).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.ivLogoMemo).setVisibility(View.GONE);
        }else{
            activity.findViewById(R.id.ivLogoAisEMemo).setVisibility(View.GONE);
            activity.findViewById(R.id.ivLogoMemo).setVisibility(View.VISIBLE);
        }
    }

    public void isLog(String TAG, String data) {
        // Logs at error level under the tag prefixed with ">>", so these lines show even when
        // lower log levels are filtered out.
        Log.e(">>" + TAG, data);
    }


}
