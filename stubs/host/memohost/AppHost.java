/*
 * The host's part, not the app's: Android itself is not rebuilt here, so this plain stand-in runs the
 * app under Robolectric the way Android would. It initialises FirebaseApp as Firebase's init provider
 * does, points the Firestore stand-in's remote config at a backend URL, launches the manifest's
 * launcher activity, grants each permission the app asks for as a user would, starts every activity
 * the app starts, hands results back to the activity that asked for them, and lets the main looper
 * run while replies arrive, its clock moving with real time as a device's does. Used by the start
 * command (AppStart) and by the tests.
 */
package memohost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public final class AppHost {

    /** The system property that the Firestore stand-in reads for the remote config's serviceURL. */
    public static final String SERVICE_URL = "firestore.AndroidConfigs/CheckConfigseMemo.serviceURL";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Asked> asked = new HashMap<>();
    private final Map<Activity, ShadowActivity.PermissionsRequest> answered = new HashMap<>();
    private final List<Intent> outside = new ArrayList<>();
    private final Map<Intent, Activity> outsideAskers = new HashMap<>();
    /** Real time (System.nanoTime) of the last step: the main looper's clock has caught up to it. */
    private long lastStep = System.nanoTime();

    /** Who asked for an activity's result, with the intent and request code it used. */
    private static final class Asked {
        final Activity parent;
        final Intent intent;

        Asked(Activity parent, Intent intent) {
            this.parent = parent;
            this.intent = intent;
        }
    }

    private AppHost() {
        // a device has an ANDROID_ID; Robolectric's has none until one is set
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        }
    }

    /** Starts the app from its launcher activity against the backend at serviceUrl. */
    public static AppHost launch(String serviceUrl) {
        System.setProperty(SERVICE_URL, serviceUrl);
        AppHost host = new AppHost();
        if (FirebaseApp.getApps(host.app).isEmpty()) {
            FirebaseApp.initializeApp(host.app);
        }
        Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        host.open(launcher, null);
        return host;
    }

    /** Starts one screen directly (a test that begins behind the start), as if another screen had. */
    public static AppHost open(Intent intent) {
        AppHost host = new AppHost();
        if (FirebaseApp.getApps(host.app).isEmpty()) {
            FirebaseApp.initializeApp(host.app);
        }
        host.open(intent, null);
        return host;
    }

    /** The activity on top that is not finishing, or null. */
    public Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** Intents the app sent outside itself (browser, camera, gallery), in order. */
    public List<Intent> outsideIntents() {
        return outside;
    }

    /**
     * Answers an intent the app sent outside for a result (e.g. a picked image), as the other app
     * would on finishing: the activity that asked gets the result code and data.
     */
    public void answerOutside(Intent sent, int resultCode, Intent data) {
        Activity asker = outsideAskers.remove(sent);
        if (asker == null || asker.isDestroyed()) {
            throw new IllegalStateException("no activity waits for the result of " + sent);
        }
        shadowOf(asker).receiveResult(sent, resultCode, data);
        step();
    }

    /** Runs the app until the top activity is of the class, or fails after the time. */
    public <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
        if (!runUntil(() -> cls.isInstance(current()), timeoutMs)) {
            throw new AssertionError("expected " + cls.getSimpleName() + " on top, found "
                    + (current() == null ? "nothing" : current().getClass().getSimpleName()));
        }
        return cls.cast(current());
    }

    /** Lets the app run (looper, started activities, permissions, results) until done or the time is up. */
    public boolean runUntil(BooleanSupplier done, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Runs for a while with no condition: lets pending replies arrive. */
    public void runFor(long ms) {
        runUntil(() -> false, ms);
    }

    private void step() {
        // time passes as on a device: work posted with a delay runs once its delay is over
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastStep));
        lastStep = now;
        grantAskedPermissions();
        startAskedActivities();
        closeFinishedActivities();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grantAskedPermissions() {
        Activity top = current();
        if (top == null) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null || answered.get(top) == request) {
            return;
        }
        answered.put(top, request);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        answerPermissions(top, request, PackageManager.PERMISSION_GRANTED);
    }

    /** Answers the activity's permission request with the one result for each permission, as the system does. */
    public static void answerPermissions(Activity asker, ShadowActivity.PermissionsRequest request, int result) {
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        // delivered as the system does, so the activity may ask again afterwards
        Intent answer = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(asker).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
    }

    private void startAskedActivities() {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            if (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                outside.add(intent);
                if (next.requestCode >= 0 && current() != null) {
                    outsideAskers.put(intent, current());
                }
                continue;
            }
            Activity parent = current();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                clearTo(intent.getComponent().getClassName());
            }
            open(intent, next.requestCode >= 0 && parent != null ? new Asked(parent, intent) : null);
        }
    }

    /** FLAG_ACTIVITY_CLEAR_TOP: the instance of the class and all above it close. */
    private void clearTo(String className) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass().getName().equals(className)) {
                for (int j = stack.size() - 1; j >= i; j--) {
                    stack.get(j).get().finish();
                }
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Asked asker) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            if (asker != null) {
                asked.put(controller.get(), asker);
            }
            controller.setup().visible();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
    }

    private void closeFinishedActivities() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity a = controller.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                stack.remove(i);
                Asked asker = asked.remove(a);
                controller.pause().stop().destroy();
                if (asker != null && !asker.parent.isDestroyed()) {
                    shadowOf(asker.parent).receiveResult(asker.intent, shadowOf(a).getResultCode(),
                            shadowOf(a).getResultIntent());
                }
            }
        }
    }

    /** Writes a PNG of the screen on top (its window's decor view) and returns the file. */
    public File screenshot(File png) throws IOException {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
