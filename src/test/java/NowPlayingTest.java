/*
 * Checks that stream titles from the host's station reach the main screen's description text, and
 * that a title without an artist shows the app name instead. It also checks that a screen stopped
 * during a title change catches up with the service's last title when it comes back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.selvinia.paindusoirradioappkostenlosonlinedeutschland.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Host;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {

    @Test
    public void streamTitlesReachTheScreen() throws Exception {
        // The host is given three titles, and the assertions expect them to arrive in this order;
        // the middle one has no separator, so it gives no artist.
        try (Host host = new Host("Artist One - First Song", "Only A Title", "Artist Two - Second Song")) {
            TextView title = host.activity.findViewById(R.id.radio_description);
            String appName = host.activity.getString(R.string.app_name);
            host.activity.playButton.performClick();
            assertTrue(Host.waitFor(() -> "Artist One - First Song".contentEquals(title.getText())));
            // For a title without an artist the screen falls back to the app name, while the
            // service still keeps the title itself.
            assertTrue(Host.waitFor(() -> appName.contentEquals(title.getText())));
            assertEquals("Only A Title", host.service.playbackInfo.trackInfo.title);

            // Stopped, the screen misses the next title; back in front, it shows the service's last
            host.controller.pause().stop();
            assertTrue(Host.waitFor(() -> "Artist Two".equals(host.service.playbackInfo.trackInfo.artist)));
            assertEquals(appName, title.getText().toString());
            // Resuming must read the service's stored playbackInfo, because the listener event was
            // missed while the screen was stopped.
            host.controller.start().resume();
            assertEquals("Artist Two - Second Song", title.getText().toString());
        }
    }
}
