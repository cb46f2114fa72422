/*
 * One listener class serves the three buttons of the main screen's exit overlay, and the action
 * number given to the constructor chooses what a tap does. Cancel and minimize hide the overlay,
 * while exit stops playback through the shared service holder and then finishes the activity.
 */
package ui;

import android.view.View;

import com.selvinia.paindusoirradio.pain_du_soir_activities.MainActivity;
import com.selvinia.paindusoirradio.pain_du_soir_services.RadioServiceHolder;

/** The exit overlay's choices: 0 cancel, 1 minimize (the radio plays on), 2 exit. */
public class ExitDialogClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int action;

    public ExitDialogClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // An action other than 0, 1 or 2 makes the tap do nothing.
        switch (action) {
            case 0:
                activity.lyt_exit.setVisibility(View.GONE);
                break;
            case 1:
                activity.lyt_exit.setVisibility(View.GONE);
                // Moving the task back leaves the activity alive and keeps its binding, so the
                // radio goes on playing.
                activity.moveTaskToBack(true);
                break;
            case 2:
                // The holder can still be empty before the binding arrives, so it is checked
                // first; the activity finishes either way.
                if (RadioServiceHolder.service != null) {
                    RadioServiceHolder.service.stopPlayback();
                }
                activity.finish();
                break;
        }
    }
}
