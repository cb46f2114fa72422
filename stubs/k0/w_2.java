// Player library stand-in (shrunk, not served): the wrapper of a handler.
package k0;

import android.os.Handler;

public class w_2 {

    public final Handler a;

    public w_2(Handler handler) {
        a = handler;
    }
}
