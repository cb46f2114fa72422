/*
 * Robolectric tests of the main screen's play button, run against the app that AppTest's host
 * starts. They cover loading, playing and pausing, a refused address, low volume, a missing
 * stream, switching to another stream, and a tap made before the service binding arrives. Outcomes
 * that arrive later are polled with Host.waitFor, while states the tap sets at once are asserted
 * straight after the click.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.selvinia.paindusoirradio.pain_du_soir_activities.MainActivity;
import com.selvinia.paindusoirradio.pain_du_soir_services.RadioService;
import com.selvinia.paindusoirradio.pain_du_soir_services.RadioServiceHolder;
import com.selvinia.paindusoirradioappkostenlosonlinedeutschland.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Host;

@RunWith(RobolectricTestRunner.class)
public class ListenTest extends AppTest {

    /**
     * Reads which drawable resource the play button's image was created from, so a test can tell
     * the play icon from the pause icon.
     */
    static int icon(MainActivity activity) {
        return shadowOf(activity.playButton.getDrawable()).getCreatedFromResId();
    }

    /**
     * True only when a snackbar text view exists and shows exactly the given string; before any
     * snackbar appears, the lookup returns null.
     */
    boolean snackbarShows(int text) {
        TextView view = activity.findViewById(R.id.snackbar_text);
        return view != null && activity.getString(text).contentEquals(view.getText());
    }

    @Test
    public void playButtonPlaysAndPauses() throws Exception {
        activity.playButton.performClick();
        // The tap sets loading at once, but playing is reached only after the stream answers,
        // hence the wait that follows.
        assertEquals("PlaybackStatus_LOADING", host.service.playbackStatus);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertTrue(Host.waitFor(host.service::isPlaying));
        assertEquals(R.drawable.ic_pause_white, icon(activity));
        // While playing, the equalizer animation must run; after the second tap it must be paused,
        // not stopped.
        assertTrue(activity.equalizerView.d.isRunning());

        activity.playButton.performClick();
        assertEquals("PlaybackStatus_PAUSED", host.service.playbackStatus);
        assertEquals(R.drawable.ic_play_white, icon(activity));
        assertTrue(activity.equalizerView.d.isPaused());
    }

    @Test
    public void refusedAddressEndsInErrorRetry() throws Exception {
        // Port 1 on the loopback address refuses the connection, so playback fails and the screen
        // must return to the play icon with an error snackbar.
        activity.streamUrl = "http://127.0.0.1:1/stream";
        activity.playButton.performClick();
        assertTrue(Host.waitFor(() -> snackbarShows(R.string.error_retry)));
        // The progress bar is expected to be invisible, not gone, after the failure.
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        assertEquals(R.drawable.ic_play_white, icon(activity));
    }

    @Test
    public void lowVolumeAndMissingStreamAreShown() throws Exception {
        // The test expects a stream volume of 1 to bring up the low-volume snackbar while playback
        // still starts.
        shadowOf(activity.getSystemService(AudioManager.class)).setStreamVolume(1);
        activity.playButton.performClick();
        assertTrue(Host.waitFor(() -> snackbarShows(R.string.volume_low)));
        assertTrue(Host.waitFor(host.service::isPlaying));

        // Playing without a stream: a tap stops it, the next one asks to retry later
        activity.streamUrl = null;
        activity.playButton.performClick();
        // The stop takes effect inside the tap, so idle is asserted without waiting.
        assertEquals("PlaybackStatus_IDLE", host.service.playbackStatus);
        activity.playButton.performClick();
        assertTrue(Host.waitFor(() -> snackbarShows(R.string.error_retry_later)));
    }

    @Test
    public void anotherStreamShowsPlayAndATapSwitches() throws Exception {
        activity.playButton.performClick();
        assertTrue(Host.waitFor(host.service::isPlaying));
        // Appending a query gives a different URL for the same test station. The service is then
        // playing something other than the screen's stream, so updatePlayButton must show play.
        activity.streamUrl = host.station.url() + "?other";
        activity.updatePlayButton();
        assertEquals(R.drawable.ic_play_white, icon(activity));

        activity.playButton.performClick();
        // The tap hands the new URL to the service at once; playing follows only later.
        assertEquals(activity.streamUrl, host.service.currentUrl);
        assertTrue(Host.waitFor(host.service::isPlaying));
        assertEquals(R.drawable.ic_pause_white, icon(activity));
    }

    @Test
    public void tapBeforeTheBindingDeliversTheServiceDoesNothing() {
        // A new process whose binding has not come back yet
        RadioServiceHolder.instance = null;
        RadioServiceHolder.service = null;
        // Declaring the service unbindable keeps the new activity's binding from ever connecting,
        // so the holder stays empty and the tap must not start playback.
        shadowOf(activity.getApplication()).declareComponentUnbindable(new ComponentName(activity, RadioService.class));
        MainActivity launched = Robolectric.buildActivity(MainActivity.class).setup().get();
        launched.playButton.performClick();
        assertFalse(launched.isPlaying());
    }
}
