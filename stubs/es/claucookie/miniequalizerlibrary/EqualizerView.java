// Stand-in for the mini equalizer library's EqualizerView (not served by any registry): three
// bars that MainActivity animates through d.
package es.claucookie.miniequalizerlibrary;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class EqualizerView extends LinearLayout {

    public static final float IDLE_SCALE = 0.1f;

    public View a, b, c;
    // The bars' animation, built by MainActivity on first play
    public AnimatorSet d;
    // The animation's duration in ms
    public int g = 3000;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = addBar(context);
        b = addBar(context);
        c = addBar(context);
    }

    private View addBar(Context context) {
        View bar = new View(context);
        bar.setBackgroundColor(Color.parseColor("#FF6F00"));
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        params.setMargins(2, 0, 2, 0);
        addView(bar, params);
        return bar;
    }

    // Stops the bars: pauses the animation while it runs and sets them back to the idle height
    public void a() {
        if (d != null && d.isRunning()) {
            d.pause();
        }
        a.setScaleY(IDLE_SCALE);
        b.setScaleY(IDLE_SCALE);
        c.setScaleY(IDLE_SCALE);
    }
}
