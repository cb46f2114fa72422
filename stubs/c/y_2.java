// Player library stand-in (shrunk, not served): the player's listener interface.
package c;

public interface y_2 {

    interface a_2 {
        void onLoadingChanged(boolean isLoading);

        void onTimelineChanged(f0_2 timeline, Object manifest, int reason);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(v_2 playbackParameters);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        // playbackState: 1 idle, 2 buffering, 3 ready, 4 ended
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onSeekProcessed();

        void onTracksChanged(v.s_2 trackGroups, g0.g_2 trackSelections);

        void onPlayerError(i_2 error);
    }
}
