// Player library stand-in (shrunk, not served): the player's state, its listeners and its internal player.
package c;

import java.util.concurrent.CopyOnWriteArrayList;

public class k_2 {

    public final CopyOnWriteArrayList<y_2.a_2> h = new CopyOnWriteArrayList<>();
    // The internal player, whose handler takes the media source as message 0
    public final m_2 f;
    // The last playback error
    public i_2 s;
    // True once a source waits to be prepared
    public boolean p;
    // Operations sent to the internal player
    public int o;
    public boolean playWhenReady;
    public int playbackState = 1;

    k_2(e0_2 player) {
        f = new m_2(player);
    }

    // The playback info after a reset, in the given state
    public u_2 D(boolean resetPosition, boolean resetState, int playbackState) {
        return new u_2(playbackState);
    }

    public void I(u_2 playbackInfo, boolean positionDiscontinuity, int discontinuityReason,
                  int timelineChangeReason, boolean seekProcessed, boolean playWhenReadyChanged) {
        setPlaybackState(playbackInfo.playbackState);
    }

    void setPlaybackState(int state) {
        if (state != playbackState) {
            playbackState = state;
            for (y_2.a_2 listener : h) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }

    void setPlayWhenReady(boolean value) {
        if (value != playWhenReady) {
            playWhenReady = value;
            for (y_2.a_2 listener : h) {
                listener.onPlayerStateChanged(value, playbackState);
            }
        }
    }

    void setError(i_2 error) {
        s = error;
        for (y_2.a_2 listener : h) {
            listener.onPlayerError(error);
        }
    }
}
