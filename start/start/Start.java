// The app's start under Robolectric (its host here): Host starts the app; one tap on play; the
// loopers run until the radio plays and a title shows; then it prints what the screen shows and
// draws it to target/main-screen.png. Run: mvn -q test -Dtest=Start
package start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.selvinia.paindusoirradio.pain_du_soir_activities.MainActivity;
import com.selvinia.paindusoirradioappkostenlosonlinedeutschland.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics, so drawing the decor view puts real pixels into the bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Each title lasts 20 blocks of 100 ms: the first is sent at the start, and the second
        // about 2 s later and then kept.
        try (Host host = new Host("Artist One - First Song", "Only A Title")) {
            MainActivity activity = host.activity;
            TextView nowPlaying = activity.findViewById(R.id.now_playing);
            TextView title = activity.findViewById(R.id.radio_description);
            String appName = activity.getString(R.string.app_name);
            activity.findViewById(R.id.playBtn).performClick();
            // The result is not checked: after 20 s the lines below print whatever state was
            // reached.
            Host.waitFor(() -> host.service.isPlaying() && !appName.contentEquals(title.getText()));

            // The drawable keeps no resource id; its shadow records the one it was made from.
            int icon = shadowOf(activity.playButton.getDrawable()).getCreatedFromResId();
            System.out.println("status: " + host.service.playbackStatus);
            System.out.println("now_playing: " + nowPlaying.getText());
            System.out.println("radio_description: " + title.getText());
            System.out.println("play button: " + (icon == R.drawable.ic_pause_white ? "pause" : "play")
                    + ", spinner " + (activity.progressBar.getVisibility() == View.VISIBLE ? "shown" : "hidden"));

            Host.waitFor(() -> true); // one more frame: the screen is laid out with what it shows
            View screen = activity.getWindow().getDecorView();
            // createBitmap throws on a zero width or height, so the decor view must have been laid
            // out.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory; under mvn test that is the project,
            // whose target folder exists.
            try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("screen: target/main-screen.png");
        }
    }
}
