// Player library stand-in (shrunk, not served): the internal player. Its handler runs on its own
// thread; message 0 hands it a media source, which it loads on a loading thread of its own until
// the stream ends or breaks, or until stop, release or a new source. The audio bytes are read and
// dropped: decoding and audio output are a renderer and are not rebuilt.
package c;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

public class m_2 implements Handler.Callback {

    public final k0.w_2 g;
    final e0_2 player;
    final HandlerThread thread = new HandlerThread("player-internal");
    // The thread that loads the current source; null when nothing loads
    volatile Thread loader;

    m_2(e0_2 player) {
        this.player = player;
        thread.start();
        g = new k0.w_2(new Handler(thread.getLooper(), this));
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 0) {
            load((v.f_2) message.obj);
        }
        return true;
    }

    void load(final v.f_2 source) {
        Thread thread = new Thread("player-loader") {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                boolean started = false;
                try (InputStream stream = source.dataSourceFactory.open(source.uri)) {
                    while (loader == this) {
                        if (stream.read(buffer) < 0) {
                            post(this, 4, null);
                            return;
                        }
                        if (!started) {
                            started = true;
                            post(this, 3, null);
                        }
                    }
                } catch (IOException e) {
                    post(this, 0, new i_2(e));
                }
            }
        };
        loader = thread;
        thread.start();
    }

    // Hands a state, or an error, to the player's looper while the loader is still the current one
    void post(final Thread from, final int state, final i_2 error) {
        player.d.post(new Runnable() {
            @Override
            public void run() {
                if (loader != from) {
                    return;
                }
                if (error != null) {
                    loader = null;
                    player.c_4.setError(error);
                } else {
                    player.c_4.setPlaybackState(state);
                    if (state == 3) {
                        player.onPlaybackStarted();
                    }
                }
            }
        });
    }

    void stop() {
        loader = null;
    }

    void release() {
        loader = null;
        thread.quit();
    }
}
