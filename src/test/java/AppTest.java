import com.selvinia.paindusoirradio.pain_du_soir_activities.MainActivity;

import org.junit.After;
import org.junit.Before;

import start.Host;

/** Starts the app as the start does before each test, and stops its service and stream after. */
public abstract class AppTest {

    Host host;
    MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // The station sends this one stream title. NowPlayingTest builds its own Host with several
        // titles.
        host = new Host("Artist - Title");
        activity = host.activity;
    }

    @After
    public void closeApp() throws Exception {
        host.close();
    }
}
