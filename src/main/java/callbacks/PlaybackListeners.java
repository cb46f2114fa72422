package callbacks;

import android.graphics.Bitmap;

import java.util.ArrayList;

import metadata.TrackInfo;

/**
 * The listeners of the playback service. The list is null until MainActivity.onStart makes it;
 * until then every event is dropped.
 */
public class PlaybackListeners {

    public interface Listener {
        void onPlaybackStatusChanged(String status);

        void onAudioSessionId(Integer sessionId);

        void onMetadataChanged(TrackInfo metadata, Bitmap bitmap);
    }

    /**
     * Listeners must not be added or removed from inside a callback, because the for-each loops
     * below would then throw ConcurrentModificationException.
     */
    public static ArrayList<Listener> listeners;

    // Hands a playback status to every listener
    public static void notifyStatus(String status) {
        // A null list drops the event, and nothing is replayed to listeners that register later.
        if (listeners != null) {
            for (Listener listener : listeners) {
                listener.onPlaybackStatusChanged(status);
            }
        }
    }

    // Hands the service's audio session id to every listener
    public static void bindSession(Integer sessionId) {
        if (listeners != null) {
            for (Listener listener : listeners) {
                listener.onAudioSessionId(sessionId);
            }
        }
    }

    // Hands a new track and its artwork to every listener
    public static void notifyMetadata(TrackInfo trackInfo, Bitmap artwork) {
        if (listeners != null) {
            for (Listener listener : listeners) {
                listener.onMetadataChanged(trackInfo, artwork);
            }
        }
    }
}
