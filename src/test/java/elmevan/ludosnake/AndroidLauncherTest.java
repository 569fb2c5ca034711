/*
 * Starts the real AndroidLauncher activity under Robolectric and checks that it hands libGDX a
 * StartGame built with the launcher's own PlayServices.
 */
package elmevan.ludosnake;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import elmevan.ludosnake.Menu.StartGame;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    /** EGL is native and has no surface here, so the GL 2.0 check is answered yes. */
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    @Test
    public void launcherHandsLibGdxTheLudoAppWithPlayServices() {
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertTrue(activity.getApplicationListener() instanceof StartGame);
        // playServices is static, so this reads the value set by the last StartGame constructor,
        // here the launcher's.
        assertTrue(StartGame.playServices instanceof PlayServicesStandIn);
    }
}
