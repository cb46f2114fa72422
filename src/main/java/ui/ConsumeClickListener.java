package ui;

import android.view.View;

/** Takes a tap and does nothing with it, so that it goes no further. */
public class ConsumeClickListener implements View.OnClickListener {

    /**
     * The listener holds no state, so one shared instance serves every view.
     */
    public static final ConsumeClickListener INSTANCE = new ConsumeClickListener();

    @Override
    public void onClick(View view) {
    }
}
