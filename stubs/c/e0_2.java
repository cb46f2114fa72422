// Player library stand-in (shrunk, not served): the player that RadioService drives.
package c;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public class e0_2 {

    final Context context;
    // The player's looper, on which listeners are called
    public final Handler d;
    public final d.a_2 m;
    public final e.d_2 n;
    public final k_2 c_4;
    // The current media source
    public v.a_2 w;
    // The audio session id, 0 until playback first starts
    public int u;
    public float volume = 1f;

    public e0_2(Context context, h_2 renderersFactory, g0.c_2 trackSelector, f_2 loadControl,
                Object drmSessionManager, j0.d_2 bandwidthMeter, d.a_2.a_3 analyticsCollectorFactory,
                Looper looper) {
        this.context = context;
        d = new Handler(looper);
        m = new d.a_2();
        n = new e.d_2();
        c_4 = new k_2(this);
    }

    // The library checks here that it is called on its looper; nothing else is needed
    public void N() {
    }

    public void e(boolean playWhenReady) {
        c_4.setPlayWhenReady(playWhenReady);
    }

    public boolean k() {
        return c_4.playWhenReady;
    }

    // playerCommand -1: do not play
    public void M(boolean playWhenReady, int playerCommand) {
        c_4.setPlayWhenReady(playWhenReady && playerCommand != -1);
    }

    // Stops loading and goes back to idle
    public void L(boolean reset) {
        c_4.f.stop();
        c_4.setPlaybackState(1);
    }

    public void D() {
        c_4.f.release();
    }

    public void K(float volume) {
        this.volume = volume;
    }

    void onPlaybackStarted() {
        if (u == 0) {
            u = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
            for (d.b_2 listener : m.a) {
                listener.z(new d.b_2.a_2(), u);
            }
        }
    }
}
