// Player library stand-in (shrunk, not served): the playback info, here only its state.
package c;

public class u_2 {

    // 1 idle, 2 buffering, 3 ready, 4 ended
    public final int playbackState;

    public u_2(int playbackState) {
        this.playbackState = playbackState;
    }
}
