// The host's part of the app's start under Robolectric, for the start and the tests: the app's
// process, RadioService created and its binder handed to bindService (Robolectric creates no
// bound service by itself), the station's stream stand-in on 127.0.0.1, and MainActivity
// created, started and resumed with its streamUrl pointed at that stand-in.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import callbacks.PlaybackListeners;

import com.selvinia.paindusoirradio.pain_du_soir_activities.MainActivity;
import com.selvinia.paindusoirradio.pain_du_soir_services.RadioService;
import com.selvinia.paindusoirradio.pain_du_soir_services.RadioServiceHolder;

import java.io.Closeable;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import station.StreamServer;

/**
 * Close it after each use: it destroys the service and closes the server's listening socket.
 */
public class Host implements Closeable {

    public final StreamServer station;
    public final ServiceController<RadioService> serviceController;
    public final RadioService service;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public Host(String... titles) throws IOException {
        // A new process starts with these empty; Robolectric keeps them from one test to the next
        RadioServiceHolder.instance = null;
        RadioServiceHolder.service = null;
        PlaybackListeners.listeners = null;
        // Frames (the equalizer's animation) run as the looper's clock moves, not all at once
        ShadowChoreographer.setPaused(true);
        station = new StreamServer(titles);
        serviceController = Robolectric.buildService(RadioService.class).create();
        service = serviceController.get();
        // Registered before the activity is set up, so that a bindService made during setup
        // already gets this binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RadioService.class), service.onBind(null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Only playback started after this line reaches the local server; setup has already run
        // before it is set.
        activity.streamUrl = station.url();
        // Runs what setup left on the main looper before the caller goes on.
        idle();
    }

    /**
     * Runs only tasks already due; the looper's clock does not move, so delayed tasks stay queued.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper, its clock in step with real time, until the condition holds (20 s at most)
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round moves the looper's clock 20 ms and sleeps 20 ms, so the player's and the
        // server's threads can post back. The condition is checked only after a step, so even a
        // true one costs one step. Gives false once 20 s have passed.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() throws IOException {
        // Closing the server stops only new connections; an open one ends when its client closes
        // it.
        serviceController.destroy();
        station.close();
    }
}
