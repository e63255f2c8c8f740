package com.renralin.memo;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.renralin.memo.util.HttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Each screen of the manifest is created: its layout inflates and its setUpView finds its views. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensCreateTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> activities() throws Exception {
        String manifest = new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        List<Object[]> names = new ArrayList<>();
        Matcher m = Pattern.compile("android:name=\"\\.([A-Za-z.]+)\"").matcher(manifest);
        while (m.find()) {
            // a send screen shows what its form screen hands it: the create-memo job tests start it from there
            if (!m.group(1).matches(".*(SendActivity|ConFirmSendActivity|AdvanceFormSend)")) {
                names.add(new Object[]{m.group(1)});
            }
        }
        return names;
    }

    private final String name;

    public ScreensCreateTest(String name) {
        this.name = name;
    }

    @Before
    public void loggedIn() {
        TestApp.storeLogin(RuntimeEnvironment.getApplication());
        // what the forgot-password screen leaves for CheckEmailActivity
        RuntimeEnvironment.getApplication().getSharedPreferences("memo_prefs", 0).edit()
                .putString("Company_list", "{\"command\":\"7300\",\"data\":[{\"company_id\":\"1\",\"company_code\":\"CA\"}]}")
                .apply();
        HttpRequest.URL = TestApp.silentServer();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void createsWithItsLayout() throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName("com.renralin.memo." + name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // what a form screen hands to its send screen about the letterhead
        Bundle data = new Bundle();
        data.putString("show_company", "0");
        data.putString("show_company_name", "0");
        data.putString("company_logo", "");
        intent.putExtra(BaseActivity.DATA_BUNDLE, data);
        Activity activity = Robolectric.buildActivity(cls, intent).create().get();
        View content = activity.findViewById(android.R.id.content);
        assertNotNull(content);
    }
}
