/*
 * Checks the two start screens: the one with a start button opens the scanner when tapped and
 * finishes, and the timed splash opens the scanner once after about three seconds. Time is
 * advanced on the paused main looper, so the delays are checked without real waiting. A splash
 * destroyed before its delay must open nothing.
 */
package fenritec.com.allfilesrecoverynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import fenritec.com.allfilesrecoverynew.audios.saif_Activitics.SplashActivity;
import fenritec.com.allfilesrecoverynew.audios.saif_Activitics.Splash_Screen;
import fenritec.com.allfilesrecoverynew.audios.saif_Activitics.saif_Scanner;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Test
    public void startButtonOpensScannerAndClosesStartScreen() {
        Splash_Screen start = Robolectric.setupActivity(Splash_Screen.class);
        assertNotNull(start.findViewById(R.id.adView));

        start.findViewById(R.id.btn_set).performClick();

        assertEquals(saif_Scanner.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The start screen finishes so that back from the scanner does not return to it.
        assertTrue(start.isFinishing());
    }

    @Test
    public void timedSplashOpensScannerOnceAfterThreeSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // At 2.9 seconds the delay has not yet passed, so nothing has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(saif_Scanner.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second poll finds nothing, so the scanner was started exactly once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void timedSplashDestroyedEarlyOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Destroyed one second in, well before the delay ends; later looper time must not start
        // the scanner.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
