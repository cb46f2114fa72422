/*
 * Robolectric tests of RadioService, each starting with playback running: the before-method plays
 * the host's station and waits until it plays. The tests then drive the service through
 * start-command actions, audio focus changes, call states and the headphones-unplugged broadcast.
 * They check the status string, the notification's action and the foreground state.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.selvinia.paindusoirradio.pain_du_soir_activities.MainActivity;
import com.selvinia.paindusoirradio.pain_du_soir_services.RadioService;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Host;

@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest extends AppTest {

    /**
     * The tests append PLAY, PAUSE, STOP or RESUME to this prefix to form the actions that the
     * notification and start commands use.
     */
    static final String ACTION = "com.vectorsol.myradioappui.ACTION_";

    RadioService service;

    @Before
    public void play() throws Exception {
        service = host.service;
        service.play(host.station.url());
        assertTrue(Host.waitFor(service::isPlaying));
    }

    /**
     * Delivers an action as a start command, then runs the queued looper work so that its effects
     * are visible to the assertions.
     */
    void start(String action) {
        service.onStartCommand(new Intent(ACTION + action), 0, 1);
        Host.idle();
    }

    /**
     * Reads the action saved in the first notification button's pending intent, which is what a
     * tap on that button would send.
     */
    String notificationAction() {
        return shadowOf(shadowOf(service).getLastForegroundNotification().actions[0].actionIntent)
                .getSavedIntent().getAction();
    }

    @Test
    public void actionsReachTheSessionCallback() throws Exception {
        assertEquals(ACTION + "PAUSE", notificationAction());
        start("PAUSE");
        // After the pause, the player's k() must be false and the notification must offer play
        // instead of pause.
        assertFalse(service.player.k());
        assertEquals("PlaybackStatus_PAUSED", service.playbackStatus);
        assertEquals(ACTION + "PLAY", notificationAction());

        start("PLAY");
        assertTrue(Host.waitFor(service::isPlaying));

        start("STOP");
        assertEquals("PlaybackStatus_IDLE", service.playbackStatus);
        // Stop must also take the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());

        // Resume starts MainActivity with FLAG_ACTIVITY_NEW_TASK, which a start from a
        // non-activity context needs. Playback is expected to restart after 300 ms of main looper
        // time.
        start("RESUME");
        Intent main = shadowOf(host.activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        shadowOf(host.activity.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(Host.waitFor(service::isPlaying));
    }

    @Test
    public void refusedFocusStopsAndUnbindWhileIdleStopsTheService() {
        // A start command without an action must leave playback running.
        service.onStartCommand(new Intent(), 0, 1);
        assertTrue(service.isPlaying());
        // With audio focus refused, a play command must end in idle instead of playing.
        shadowOf(service.audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        start("PLAY");
        assertEquals("PlaybackStatus_IDLE", service.playbackStatus);

        // Unbinding while idle must make the service stop itself.
        service.onUnbind(new Intent());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void audioFocusChanges() throws Exception {
        // Ducking lowers the player volume to 0.1. A transient loss pauses without abandoning
        // focus, a gain restores full volume and resumes, and a permanent loss stops to idle.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.1f, service.player.volume, 0);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals("PlaybackStatus_PAUSED", service.playbackStatus);
        assertNull(shadowOf(service.audioManager).getLastAbandonedAudioFocusListener());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, service.player.volume, 0);
        assertTrue(Host.waitFor(service::isPlaying));
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals("PlaybackStatus_IDLE", service.playbackStatus);
    }

    @Test
    public void callsAndHeadphones() throws Exception {
        // A ringing call stops playback and the idle call state brings it back; an empty number is
        // enough for these calls.
        service.phoneStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "");
        assertEquals("PlaybackStatus_IDLE", service.playbackStatus);
        service.phoneStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        assertTrue(Host.waitFor(service::isPlaying));

        // The noisy-audio broadcast goes through the system, so the test waits for the pause.
        service.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue(Host.waitFor(() -> "PlaybackStatus_PAUSED".equals(service.playbackStatus)));
    }
}
