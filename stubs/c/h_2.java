// Player library stand-in (shrunk, not served): the renderers factory. Decoding and audio output are not rebuilt.
package c;

import android.content.Context;

public class h_2 {

    public h_2(Context context) {
    }
}
