/*
 * Adds two entries to the options menu of every screen that extends this class, and starts the
 * game or contact screen when one of them is chosen; any other item goes to the default handling.
 */
package ui;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.selvinia.paindusoirradio.pain_du_soir_activities.ActivityContact;
import com.selvinia.paindusoirradio.pain_du_soir_activities.GameActivity;
import com.selvinia.paindusoirradioappkostenlosonlinedeutschland.R;

/** The main screen's base: its options menu leads to the game and contact screens. */
public class BaseActivity extends AppCompatActivity {

    /**
     * These ids are matched in onOptionsItemSelected and clicked directly by tests, so they must
     * stay distinct from each other.
     */
    public static final int MENU_GAME = 1;
    public static final int MENU_CONTACT = 2;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_GAME, Menu.NONE, R.string.game);
        menu.add(Menu.NONE, MENU_CONTACT, Menu.NONE, R.string.contact);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_GAME) {
            startActivity(new Intent(this, GameActivity.class));
            return true;
        }
        if (item.getItemId() == MENU_CONTACT) {
            startActivity(new Intent(this, ActivityContact.class));
            return true;
        }
        // Items other than the two entries fall back to the AppCompat handling.
        return super.onOptionsItemSelected(item);
    }
}
