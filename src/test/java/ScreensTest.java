/*
 * Robolectric tests of the screens other than the main one. They cover the permission screen,
 * which startup opens only while the phone-state permission is missing, and its allow and later
 * buttons. They also cover the two web screens reached from the menu, which load their pages with
 * JavaScript on and use back to step through history before closing.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvinia.paindusoirradio.pain_du_soir_activities.*;
import com.selvinia.paindusoirradioappkostenlosonlinedeutschland.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Host;
import ui.StartupRunnable;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void permissionScreenOpensOnlyWithoutThePermission() throws Exception {
        try (Host host = new Host("Artist - Title")) {
            // A one-element array lets the lambda store the started intent for the checks after
            // the wait, since a lambda can only capture effectively final locals.
            Intent[] started = new Intent[1];
            // The startup work runs in the background, so the test waits for the permission screen
            // to start instead of checking at once.
            assertTrue(Host.waitFor(() -> (started[0] = shadowOf(host.activity).getNextStartedActivity()) != null));
            assertEquals(ActivityPermission.class.getName(), started[0].getComponent().getClassName());

            shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            // Running the action directly after granting the permission shows that no second
            // permission screen is started.
            new StartupRunnable(host.activity, 0).run();
            assertNull(shadowOf(host.activity).getNextStartedActivity());
        }
    }

    @Test
    public void permissionScreenAllowsOrWaits() {
        ActivityPermission allow = Robolectric.setupActivity(ActivityPermission.class);
        TextView message = allow.findViewById(R.id.txt_permission_message);
        // The message is expected to begin with this fixed phrase.
        assertTrue(message.getText().toString().startsWith("Phone calls"));
        allow.findViewById(R.id.btn_allow_permission).performClick();
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(allow).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(allow.isFinishing());

        ActivityPermission later = Robolectric.setupActivity(ActivityPermission.class);
        later.findViewById(R.id.btn_later).performClick();
        // Later requests nothing yet still closes the screen.
        assertNull(shadowOf(later).getLastRequestedPermission());
        assertTrue(later.isFinishing());
    }

    /**
     * Shared check for a web screen: it must load the given page, enable JavaScript and set a
     * WebViewClient. With two history entries, the first back goes back inside the web view and
     * keeps the activity; the second, with no history left, finishes it.
     */
    void webScreen(Class<? extends Activity> type, String page) {
        Activity activity = Robolectric.setupActivity(type);
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(web).getWebViewClient());
        // Two pushed entries leave exactly one step to go back.
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(page + "next");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webScreensLoadTheirPagesAndGoBackFirst() {
        webScreen(GameActivity.class, "https://developer.example/game/");
        webScreen(ActivityContact.class, "https://developer.example/radio-kontaktieren/");
    }
}
