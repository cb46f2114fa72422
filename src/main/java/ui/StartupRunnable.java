/*
 * A runnable that MainActivity schedules with an action number. For action 0 it opens the
 * permission screen only while the phone-state permission is missing; other numbers do nothing.
 */
package ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.selvinia.paindusoirradio.pain_du_soir_activities.ActivityPermission;
import com.selvinia.paindusoirradio.pain_du_soir_activities.MainActivity;

/** Work that MainActivity starts in the background: 0 opens the permission screen when needed. */
public class StartupRunnable implements Runnable {

    public final MainActivity activity;
    public final int action;

    public StartupRunnable(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        // The permission is checked on every run, so once it is granted the screen is no longer
        // opened, which ScreensTest confirms by calling run directly.
        if (action == 0 && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(new Intent(activity, ActivityPermission.class));
        }
    }
}
