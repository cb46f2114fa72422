/*
 * Handles both buttons of the permission screen by action number. Action 0 requests the
 * phone-state permission, any other value only closes the screen.
 */
package ui;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.selvinia.paindusoirradio.pain_du_soir_activities.ActivityPermission;

/** The permission screen's buttons: 0 allow asks for READ_PHONE_STATE, 1 later; both close it. */
public class PermissionClickListener implements View.OnClickListener {

    public final ActivityPermission activity;
    public final int action;

    public PermissionClickListener(ActivityPermission activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            // The screen finishes right after asking and does not wait for the answer; request
            // code 0 is what the result callback receives.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }
        activity.finish();
    }
}
