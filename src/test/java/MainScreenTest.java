/*
 * Robolectric tests of the main screen: the exit overlay's three choices, leaving the screen while
 * the radio plays and then exiting from a new instance, the native ad swap, and the options menu.
 * Each test starts from the activity and service that AppTest's host provides, and several drive
 * the activity lifecycle through the host's controller.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.selvinia.paindusoirradio.pain_du_soir_activities.*;
import com.selvinia.paindusoirradioappkostenlosonlinedeutschland.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.Host;
import ui.BaseActivity;
import ui.NativeAdListener;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    /**
     * Back must open the exit overlay instead of leaving the screen; the helper checks this, then
     * taps the overlay button with the given id.
     */
    void backThenTap(int id) {
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.lyt_exit.getVisibility());
        activity.findViewById(id).performClick();
    }

    @Test
    public void exitOverlayCancelsMinimizesAndExits() throws Exception {
        backThenTap(R.id.txt_cancel);
        assertEquals(View.GONE, activity.lyt_exit.getVisibility());
        assertFalse(activity.isFinishing());

        // Playback starts before minimizing so the test can show that minimizing keeps it playing.
        activity.playButton.performClick();
        assertTrue(Host.waitFor(host.service::isPlaying));
        backThenTap(R.id.txt_minimize_home);
        assertEquals(View.GONE, activity.lyt_exit.getVisibility());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTrue(host.service.isPlaying());

        backThenTap(R.id.txt_exit_home);
        // Exit brings playback to idle and finishes the activity, but the binding is expected to
        // end only once the lifecycle reaches destroy.
        assertEquals("PlaybackStatus_IDLE", host.service.playbackStatus);
        assertTrue(activity.isFinishing());
        host.controller.pause().stop().destroy();
        assertFalse(activity.serviceHolder.bound);
    }

    @Test
    public void screenLeftWhilePlayingReleasesItsBindingAndTheNextOneExits() throws Exception {
        Application app = activity.getApplication();
        activity.playButton.performClick();
        assertTrue(Host.waitFor(host.service::isPlaying));
        host.controller.pause().stop().destroy();
        // Destroying the screen while it plays must release its service connection, which
        // Robolectric records as unbound.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(activity.serviceHolder.connection));

        // A fresh MainActivity binds to the service that is still playing. Exiting from it must
        // stop the service itself once that activity is destroyed, not only the playback.
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        activity = next.get();
        assertTrue(activity.serviceHolder.bound);
        assertTrue(host.service.isPlaying());
        backThenTap(R.id.txt_exit_home);
        next.pause().stop().destroy();
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertFalse(activity.serviceHolder.bound);
    }

    @Test
    public void nativeAdTakesThePlaceOfTheOneBefore() {
        // Setup is expected to have shown one native ad view already; the listener is then handed
        // a new view directly.
        assertTrue(activity.nativeAdLayout.getChildAt(0) instanceof MaxNativeAdView);
        MaxNativeAdView view = new MaxNativeAdView(activity);
        new NativeAdListener(activity).onNativeAdLoaded(view, new MaxAd());
        // A single child that is the new view shows that the old view was removed, not kept beside
        // it.
        assertEquals(1, activity.nativeAdLayout.getChildCount());
        assertSame(view, activity.nativeAdLayout.getChildAt(0));
    }

    @Test
    public void menuOpensGameAndContact() {
        // Each click records one started activity and getNextStartedActivity consumes it, so the
        // second check sees only the contact screen.
        shadowOf(activity).clickMenuItem(BaseActivity.MENU_GAME);
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(BaseActivity.MENU_CONTACT);
        assertEquals(ActivityContact.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
