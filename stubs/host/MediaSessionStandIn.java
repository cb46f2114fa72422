// Stand-in for the system's media-session service under Robolectric (the app's host here): the
// system hands each command of a session's controller to that session, and Robolectric's own
// stand-in drops them. Installed for every Robolectric run through robolectric.properties.
package host;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Process;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(MediaSession.class)
public class MediaSessionStandIn {

    static final Map<MediaSession.Token, MediaSession> SESSIONS =
            Collections.synchronizedMap(new IdentityHashMap<MediaSession.Token, MediaSession>());

    @RealObject
    MediaSession session;

    // The constructor that the media library calls on these SDKs
    @Implementation
    protected void __constructor__(Context context, String tag, Bundle sessionInfo) {
        Shadow.invokeConstructor(MediaSession.class, session, ClassParameter.from(Context.class, context),
                ClassParameter.from(String.class, tag), ClassParameter.from(Bundle.class, sessionInfo));
        SESSIONS.put(session.getSessionToken(), session);
    }

    /** A controller's transport controls: each command goes to its session's callback. */
    @Implements(MediaController.TransportControls.class)
    public static class Controls {

        @RealObject
        MediaController.TransportControls controls;

        @Implementation
        protected void play() {
            dispatch("dispatchPlay");
        }

        @Implementation
        protected void pause() {
            dispatch("dispatchPause");
        }

        @Implementation
        protected void stop() {
            dispatch("dispatchStop");
        }

        /**
         * Only play, pause and stop come here; the platform hands the session every other
         * transport command too.
         */
        void dispatch(String method) {
            MediaController controller = ReflectionHelpers.getField(controls, "this$0");
            MediaSession target = SESSIONS.get(controller.getSessionToken());
            if (target != null) {
                MediaSessionManager.RemoteUserInfo caller = new MediaSessionManager.RemoteUserInfo(
                        controller.getPackageName(), Process.myPid(), Process.myUid());
                ReflectionHelpers.callInstanceMethod(target, method,
                        ClassParameter.from(MediaSessionManager.RemoteUserInfo.class, caller));
            }
        }
    }
}
