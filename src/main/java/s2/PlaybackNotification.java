/*
 * Builds the radio service's foreground notification from the service's app name, notification
 * text and the status field, then posts it with startForeground. A caller sets status and then
 * calls update, and each call rebuilds the whole notification. The icon and the one action button
 * switch between pause while playing and play otherwise, and tapping the notification body opens
 * MainActivity.
 */
package s2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selvinia.paindusoirradio.pain_du_soir_activities.MainActivity;
import com.selvinia.paindusoirradio.pain_du_soir_services.RadioService;
import com.selvinia.paindusoirradioappkostenlosonlinedeutschland.R;

/** The playback service's foreground notification. */
public class PlaybackNotification {

    /**
     * The same id is used both to create the channel on Android O and later and to build the
     * notification, so the notification lands in that channel.
     */
    public static final String CHANNEL_ID = "radio_playback";
    /**
     * A fixed id makes each startForeground call replace the shown notification instead of adding
     * another.
     */
    public static final int NOTIFICATION_ID = 1;

    public final RadioService service;
    // The playback status that the notification shows
    public String status;

    public PlaybackNotification(RadioService service) {
        this.service = service;
    }

    // Shows or updates the notification: pause while playing, play otherwise
    public void update() {
        // Channels exist only from Android O. Creating a channel whose id already exists adds no
        // second channel, so repeating this on every update still leaves one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, service.appName, NotificationManager.IMPORTANCE_LOW));
        }
        // Only this exact status string counts as playing. A null, loading, paused or idle status
        // all give the play icon and the play action.
        boolean playing = "PlaybackStatus_PLAYING".equals(status);
        // The two intents differ by action, so PAUSE and PLAY resolve to different pending intents
        // even though both use request code 1.
        Intent action = new Intent(service, RadioService.class).setAction(playing
                ? "com.vectorsol.myradioappui.ACTION_PAUSE" : "com.vectorsol.myradioappui.ACTION_PLAY");
        // FLAG_UPDATE_CURRENT reuses a matching pending intent and refreshes its extras.
        // FLAG_IMMUTABLE is required for pending intents on Android 12 and later.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent actionIntent = PendingIntent.getService(service, 1, action, flags);
        PendingIntent contentIntent =
                PendingIntent.getActivity(service, 0, new Intent(service, MainActivity.class), flags);
        int icon = playing ? R.drawable.ic_pause_white : R.drawable.ic_play_white;
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(service.appName)
                .setContentText(service.notificationText)
                .setContentIntent(contentIntent)
                .addAction(icon, service.getString(playing ? R.string.pause : R.string.play), actionIntent)
                .build();
        // Calling startForeground again with the same id updates the visible notification and
        // keeps the service in the foreground.
        service.startForeground(NOTIFICATION_ID, notification);
    }
}
