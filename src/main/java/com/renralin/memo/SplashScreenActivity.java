/*
 * Decides where the app goes after launch. onCreate loads the saved language and push token, then
 * getFireBaseConfigs reads a Firestore config document chosen by build flags. That document
 * supplies the service URL, the expected version and the update link, and decides between a kick
 * notice, an update dialog or the permission chain. The permissions are asked one at a time in a
 * fixed order: camera, write storage, read storage, phone state. Each grant, or a permanent
 * denial, moves on through onRequestPermissionsResult, and the chain ends in getUUID and
 * delaySplashScreen. A stored login is replayed against the server, and its answer picks the
 * company, form or main screen; the preference file "memo_prefs" is shared state for all steps.
 */
package com.renralin.memo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renralin.memo.MenuCreateMemo.AdvanceForm.AdvanceForm;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.util.BadgeUtils;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Charsets;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.koushikdutta.async.future.FutureCallback;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Handle on "memo_prefs", the file holding the login flags, credentials, kick flag and company
     * choice read throughout this class.
     */
    private SharedPreferences sharedPreferences;
    private StorageReference gsReference;
    private FirebaseStorage storage;

    /**
     * Request codes are kept distinct so onRequestPermissionsResult can tell which step of the
     * camera, write, read, phone-state chain answered.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 3000;
    public static final int REQUEST_PERMISSION_STORAGE = 3100;
    public static final int REQUEST_PERMISSION_STORAGE_READ = 3200;
    public static final int REQUEST_PERMISSION_READ_PHONE_STATE = 2900;

    /**
     * Shared editor reused by the Firestore callback, the kick dialog and the login callback; each
     * use re-creates it from sharedPreferences before writing.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNotificationBarTranparent();
        setContentView(R.layout.activity_splash_screen);
        changeStatusBarColor(ContextCompat.getColor(this, R.color.white));

        // get language
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);

        // A missing or empty "Theme_Test" value falls back to "en", so Configs.THEME_STATUS is
        // never left empty by this step.
        if (sharedPreferences.getString("Theme_Test", "").equals("")) {
            Configs.THEME_STATUS = "en";
        } else {
            Configs.THEME_STATUS = sharedPreferences.getString("Theme_Test", "");
        }
        Log.e("Tag >> ", "SplashScreenActivity " + Configs.THEME_STATUS);

        // The token is fetched only when the static is still null, so a value already set in this
        // process is kept.
        if (Configs.FCM_TOKEN == null)
            Configs.FCM_TOKEN = FirebaseInstanceId.getInstance().getToken();
        sharedPreferences = getSharedPreferences("memo_prefs", MODE_PRIVATE);

        // clear badge
        BadgeUtils.clearBadge(SplashScreenActivity.this);

        // Everything after this point runs from asynchronous callbacks, starting with the remote
        // config read.
        getFireBaseConfigs();
    }

    private void getFireBaseConfigs() {
        if (isInternetAvailable()) {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            FirebaseFirestore.setLoggingEnabled(false);

            // pick the remote config document for the current build flavour
            String strDoc = "";
            // Each flag is compared to the literal "ememo" and the first match wins, so the
            // release and debug flags take precedence over the rest; if none match, strDoc stays
            // empty.
            if ("ememo".equals(Configs.APP_RELEASE) || "ememo".equals(Configs.APP_DEBUG)) {
                strDoc = "CheckConfigsProduction";
            } else if ("ememo".equals(Configs.APP_DEMO)) {
                strDoc = "CheckConfigsDemo";
            } else if ("ememo".equals(Configs.APP_AIS)) {
                strDoc = "CheckConfigsAis";
            } else if ("ememo".equals(Configs.APP_AIS_STAGING)) {
                strDoc = "CheckConfigsAisStaging";
            } else if ("ememo".equals(Configs.APP_AIS_PRODUCTION)) {
                strDoc = "CheckConfigsAisProduction";
            } else if ("ememo".equals(Configs.APP_AIS_DEMO)) {
                strDoc = "CheckConfigsAisDemo";
            } else if ("ememo".equals(Configs.APP_DEMO_2)) {
                strDoc = "CheckConfigsDemoTest";
            } else if ("ememo".equals(Configs.APP_EMEMO)) {
                strDoc = "CheckConfigseMemo";
            }

            // Effectively final copy so the anonymous listener can log which document was read.
            String finalStrDoc = strDoc;
            db.collection("AndroidConfigs").document(strDoc)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                            if (task.isSuccessful()) {
                                DocumentSnapshot documentSnapshot = task.getResult();
                                // The document must carry isForceUpdate, urlDownload, version and
                                // serviceURL; each is read straight from the data map.
                                Boolean isForceUpdate = (Boolean) documentSnapshot.getData().get("isForceUpdate");
                                String urlDownload = documentSnapshot.getData().get("urlDownload").toString();
                                String newVersion = documentSnapshot.getData().get("version").toString();
                                String serviceURL = documentSnapshot.getData().get("serviceURL").toString();

                                // The service URL from the document is stored under "URL_API"
                                // before HttpRequest.newInstance is called with the application
                                // context.
                                sharePreSystem.edit().putString("URL_API", serviceURL).apply();
                                HttpRequest.newInstance(getApplicationContext());

                                // A pending kick is consumed here: the flag is reset and the
                                // notice shown instead of the version check, and the flow resumes
                                // only when the user confirms it in showAlertKick.
                                if (sharedPreferences.getBoolean("isKick", false)) {
                                    editor = sharedPreferences.edit();
                                    editor.putBoolean("isKick", false);
                                    editor.apply();
                                    showAlertKick();
                                } else {
                                    editor = sharedPreferences.edit();
                                    editor.putBoolean("isKick", false);
                                    editor.commit();

                                    // The versions must match as strings, ignoring case; for
                                    // example remote "2.1.0" against installed "2.1.0" goes
                                    // straight to permissions, while "2.1.1" opens the update
                                    // dialog.
                                    if (newVersion.equalsIgnoreCase(getAppVersionName())) {
                                        requestAppPermission();
                                    } else {
                                        createDialogApp(urlDownload, isForceUpdate);
                                    }
                                }
                                Log.e("FireStore : ", "BuildType:" + "ememo" + " Doc:" + finalStrDoc + " AppVersion:" + getAppVersionName() + " NewVersion: " + newVersion + " isForceUpdate: " + isForceUpdate.toString() + " UrlDownload: " + urlDownload + " serviceURL: " + serviceURL);
                            } else {
                                // A failed read only shows a retry message whose dismiss handler
                                // does nothing, so the flow stops on this screen.
                                showAlertDialog(getString(R.string.try_again_connect_server), 0,
                                        new OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        }
                                );
                            }
                        }
                    });

        } else {
            isInternetAvailable();
        }
    }

    /**
     * Last step of the chain: a stored login flag triggers an automatic server login, otherwise
     * the login screen opens.
     */
    private void delaySplashScreen() {
        if (isLogin()) {
            login();
        } else {
            openActivityFinish(LoginActivity.class);
        }
    }

    /**
     * First link of the permission chain; when camera is already granted it moves straight to
     * write storage, otherwise the answer arrives in onRequestPermissionsResult with
     * REQUEST_PERMISSION_CAMERA.
     */
    private void requestAppPermission() {
        if (ContextCompat.checkSelfPermission(SplashScreenActivity.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreenActivity.this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            } else {
                ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            }
        } else {
            requestAppPermissionWriteStorage();
        }
    }

    /**
     * Second link; a granted write permission moves on to read storage without prompting.
     */
    private void requestAppPermissionWriteStorage() {
        if (ContextCompat.checkSelfPermission(SplashScreenActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
            } else {
                ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
            }
        } else {
            requestAppPermissionReadStorage();
        }
    }

    /**
     * Third link; a granted read permission moves on to the phone-state step.
     */
    private void requestAppPermissionReadStorage() {
        if (ContextCompat.checkSelfPermission(SplashScreenActivity.this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE_READ);
            } else {
                ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE_READ);
            }
        } else {
            requestAppPermissionCall();
        }
    }

    /**
     * Fourth link; with phone state granted it goes straight to getUUID, which ends the chain.
     */
    private void requestAppPermissionCall() {
        if (ContextCompat.checkSelfPermission(SplashScreenActivity.this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreenActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION_READ_PHONE_STATE);
            } else {
                ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION_READ_PHONE_STATE);
            }
        } else {
            getUUID();
        }
    }

    /**
     * Sets Configs.DEVICE_TOKEN, later sent as "device_token" at login, then continues to
     * delaySplashScreen.
     */
    @SuppressLint("HardwareIds")
    private void getUUID() {
        TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // On SDK 28 or lower the IMEI-style id needs READ_PHONE_STATE; without it the method
        // returns and the flow does not reach delaySplashScreen.
        if (Build.VERSION.SDK_INT <= 28 && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // From SDK 29 the device id comes from Settings.Secure.ANDROID_ID instead, so for example
        // SDK 30 takes this branch whatever the phone-state permission is.
        if (Build.VERSION.SDK_INT > 28) {
            Configs.DEVICE_TOKEN = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            Configs.DEVICE_TOKEN = tMgr.getDeviceId();
        }

        delaySplashScreen();
    }

    /**
     * Advances the chain when the permission was granted or the system will no longer show a
     * rationale (a permanent denial), and asks again only while a rationale would still be shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_READ_PHONE_STATE) {
            // Phone state: granted or permanently denied goes to getUUID, which still ends the
            // flow on SDK 28 or lower without the permission.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                getUUID();
            } else
                ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION_READ_PHONE_STATE);
        } else if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // Write storage answer; advancing leads to the read-storage step.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestAppPermissionReadStorage();
            } else {
                // From Marshmallow the retry asks for write and read together under the
                // write-storage request code, so the next answer lands in this same branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
                } else {
                    ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
                }
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // Camera answer; advancing leads to the write-storage step.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                requestAppPermissionWriteStorage();
            } else {
                ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            }
        } else if (requestCode == REQUEST_PERMISSION_STORAGE_READ) {
            // Read storage answer; advancing leads to the phone-state step.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestAppPermissionCall();
            } else {
                ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE_READ);
            }
        }
    }

    /**
     * Non-cancelable notice shown after a kick; the OK handler is the only way forward.
     */
    private void showAlertKick() {
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.test_signed))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the whole file wipes "isLogin" and the stored credentials, so
                        // after the permission chain delaySplashScreen opens LoginActivity.
                        editor = sharedPreferences.edit();
                        editor.clear();
                        editor.commit();
                        requestAppPermission();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Also refreshes Configs.USERNAME from storage as a side effect, empty when no user is saved.
     */
    private boolean isLogin() {
        Configs.USERNAME = sharedPreferences.getString("username", "");
        return sharedPreferences.getBoolean("isLogin", false);
    }

    /**
     * Replays the saved username and password as a multipart login request, with a 10 × 60 × 1000
     * = 600000 ms (ten minute) timeout.
     */
    private void login() {
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(10 * 60 * 1000)
                .setMultipartParameter("command", HttpRequest.LOGIN)
                .setMultipartParameter("username", sharedPreferences.getString("username", ""))
                .setMultipartParameter("password", sharedPreferences.getString("password", ""))
                .setMultipartParameter("device_token", Configs.DEVICE_TOKEN)
                .setMultipartParameter("push_token", Configs.FCM_TOKEN)
                .setMultipartParameter("device_type", "android")
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // A JSON parse failure is moved into e, so malformed responses take the
                        // same error path as network failures.
                        CommandLogin cmd = null;
                        try {
                            cmd = new GsonBuilder().serializeNulls().create().fromJson(result, CommandLogin.class);
                        } catch (JsonParseException ex) {
                            e = ex;
                        }
                        Configs.USERNAME = sharedPreferences.getString("username", "");

                        if (e == null) {
                            // A reply counts as a login only when its command echoes
                            // HttpRequest.LOGIN; any other command sends the user back to the
                            // login screen.
                            if (cmd.getCommand().equals(HttpRequest.LOGIN)) {
                                editor = sharedPreferences.edit();
                                // The raw response is kept under "login" and the avatar comes from
                                // the first data entry, so the data list must not be empty.
                                editor.putString("login", result);
                                editor.putBoolean("isLogin", true);
                                editor.putString("username", sharedPreferences.getString("username", ""));
                                editor.putString("password", sharedPreferences.getString("password", ""));
                                editor.putString("profile_pic", cmd.getData().get(0).getEmpImg());
                                editor.commit();

                                setAppLog(cmd.getCommand() + ":" + Configs.Success, SplashScreenActivity.this.toString(), sharedPreferences.getString("username", ""));

                                // Routing depends on the company list: null or one entry takes ids
                                // from the first data entry, while several entries reuse a saved
                                // choice or ask the user.
                                if (cmd.getCompany() != null) {
                                    // With two or more companies, both the saved COMPANY_ID_TEXT
                                    // and EMP_ID must be non-empty to skip CompanyActivity; one
                                    // missing value forces a new choice.
                                    if (cmd.getCompany().size() > 1) {
                                        if (!(sharedPreferences.getString("COMPANY_ID_TEXT", "").equalsIgnoreCase("")) &&
                                                !(sharedPreferences.getString("EMP_ID", "").equalsIgnoreCase(""))) {

                                            Configs.COMPANY_ID = sharedPreferences.getString("COMPANY_ID_TEXT", "");
                                            Configs.EMP_ID = sharedPreferences.getString("EMP_ID", "");

                                            // "isCas" opens AdvanceForm with memoForm "3" and
                                            // isSplashScreen true instead of the main screen;
                                            // finish removes the splash from the back stack.
                                            if (sharedPreferences.getBoolean("isCas", false)) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("memoForm", "3");
                                                bundle.putBoolean("isSplashScreen", true);
                                                openActivityWithBundle(AdvanceForm.class, bundle);

                                                finish();
                                            } else {
                                                openActivityFinish(MainActivity.class);
                                            }
                                        } else {
                                            openActivityFinish(CompanyActivity.class);
                                        }
                                    } else {
                                        if (sharedPreferences.getBoolean("isCas", false)) {

                                            Bundle bundle = new Bundle();
                                            bundle.putString("memoForm", "3");
                                            bundle.putBoolean("isSplashScreen", true);

                                            openActivityWithBundle(AdvanceForm.class, bundle);

                                            // In this branch the ids are assigned after
                                            // AdvanceForm has been requested.
                                            Configs.COMPANY_ID = cmd.getData().get(0).getEmpCompanyId();
                                            Configs.EMP_ID = cmd.getData().get(0).getEmpId();

                                            finish();
                                        } else {
                                            Configs.COMPANY_ID = cmd.getData().get(0).getEmpCompanyId();
                                            Configs.EMP_ID = cmd.getData().get(0).getEmpId();

                                            openActivityFinish(MainActivity.class);
                                        }
                                    }
                                } else {
                                    Configs.COMPANY_ID = cmd.getData().get(0).getEmpCompanyId();
                                    Configs.EMP_ID = cmd.getData().get(0).getEmpId();
                                    if (sharedPreferences.getBoolean("isCas", false)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("memoForm", "3");
                                        bundle.putBoolean("isSplashScreen", true);
                                        openActivityWithBundle(AdvanceForm.class, bundle);

                                        finish();
                                    } else {
                                        openActivityFinish(MainActivity.class);
                                    }
                                }
                            } else {
                                openActivityFinish(LoginActivity.class);

                                setAppLog(cmd.getCommand() + ":" + Configs.Error, SplashScreenActivity.this.toString(), sharedPreferences.getString("username", ""));
                            }
                        } else {
                            // Network or parse failures show a retry message and then fall back to
                            // the login screen when it is dismissed.
                            showAlertDialog(getString(R.string.try_again_connect_server), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    openActivityFinish(LoginActivity.class);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Each time the splash resumes, "isLogout" is reset to false before the base class resumes.
     */
    @Override
    protected void onResume() {
        SharedPreferences.Editor editor = getSharedPreferences("memo_prefs", MODE_PRIVATE).edit();
        editor.putBoolean("isLogout", false);
        editor.apply();

        super.onResume();
    }

    /**
     * Reads the integer versionCode from the installed package and returns it as a decimal string,
     * for example 42 becomes "42".
     */
    private String getAppVersionCode() {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String versionCode = String.valueOf(pInfo.versionCode);
        return versionCode;
    }

    /**
     * The update dialog cannot be dismissed by back or outside taps, because setCancelable is
     * false.
     */
    private void createDialogApp(String urlDownload, Boolean isForceUpdate) {
        android.app.AlertDialog.Builder alertDialogBuilder = new
                android.app.AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(getString(R.string.titile_up));
        alertDialogBuilder.setMessage(getString(R.string.titile_tv_up));
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // OK opens the download link with ACTION_VIEW and closes the splash, so the flow
                // does not continue past this point.
                Uri uri = Uri.parse(urlDownload);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }
        });
        // a forced update offers no way to skip it
        if (!isForceUpdate) {
            alertDialogBuilder.setNegativeButton(R.string.clanel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Skipping a non-forced update continues with the same permission chain as a
                    // matching version.
                    requestAppPermission();
                }
            });
        }

        alertDialogBuilder.show();
    }
}
