package player;

import android.graphics.Bitmap;

import metadata.TrackInfo;

/** What the service last played: the track and its artwork (null until something sets it). */
public class PlaybackInfo {

    /**
     * Kept while the screen is stopped, so a returning screen can show the last title.
     */
    public TrackInfo trackInfo;
    public Bitmap artwork;
}
