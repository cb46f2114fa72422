// Player library stand-in (shrunk, not served): a media source and the listeners of its events.
package v;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class a_2 {

    public final CopyOnWriteArrayList<l_2> listeners = new CopyOnWriteArrayList<>();

    public void d(l_2 listener) {
        listeners.remove(listener);
    }

    public void g(Handler handler, l_2 listener) {
        listeners.add(listener);
    }
}
