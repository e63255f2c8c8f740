/*
 * The start command's runner, the host's part and not the app's: starts the backend replacement as
 * stubs/backend.properties says, then runs the app under Robolectric from its launcher activity
 * (AppHost) and writes a PNG of the screen it reaches to target/app-start.png (the login screen on
 * a first run). Run it with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dmemohost.seconds=N lets the app run longer before the picture).
 */
package memohost;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import memoserver.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void run() throws Exception {
        Backend backend = Backend.startConfigured(null);
        try {
            AppHost host = AppHost.launch(backend.url());
            host.runFor(Long.getLong("memohost.seconds", 3) * 1000);
            Activity screen = host.current();
            File png = host.screenshot(new File("target/app-start.png"));
            System.out.println("AppStart: " + screen.getClass().getSimpleName() + " shown, picture at "
                    + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
