/*
 * Runs radio stream playback as an Android service that is both bound and started. onCreate builds
 * the player, media session, notification, Wi-Fi lock and listeners once, and play(url) swaps a
 * newly built media source into that one player for each stream. Commands arrive from intent
 * actions in onStartCommand and from media buttons, and both go through the session's transport
 * controls to mediaSessionCallback. Audio-focus changes, phone-call state and the headphone-unplug
 * broadcast call resume, pause and stopPlayback directly. State codes reaching
 * onPlayerStateChanged become the shared playbackStatus string, which isPlaying, onUnbind and the
 * focus and call handlers read, and which is pushed to the notification and to PlaybackListeners.
 */
package com.selvinia.paindusoirradio.pain_du_soir_services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;

import callbacks.PlaybackListeners;

import c.e0_2;
import c.f0_2;
import c.i_2;
import c.j_2;
import c.k_2;
import c.u_2;
import c.v_2;
import c.y_2;

import com.selvinia.paindusoirradioappkostenlosonlinedeutschland.R;
import com.selvinia.paindusoirradio.pain_du_soir_activities.MainActivity;
import com.safedk.android.utils.Logger;

import h.e_2;

import j0.n_2;
import j0.s_2;

import java.io.IOException;

import metadata.TrackInfo;
import okhttp3.OkHttpClient;
import player.PlaybackInfo;

import t2.g_2;
import t2.h_2;

import v.l_2;

public class RadioService extends Service implements y_2.a_2, AudioManager.OnAudioFocusChangeListener, h_2 {

    // IBinder object for the LocalBinder class
    public final IBinder binder = new LocalBinder();

    /**
     * Both are read from string resources in onCreate and become the album and the title of the
     * session's first metadata.
     */
    public String appName, notificationText;

    // Player instance used for playback
    public e0_2 player;
    // Current stream url of the started stream
    public String currentUrl;

    /**
     * Set only when a ringing or off-hook call stops a stream that was playing, and cleared when
     * the call ends. Because of this, a call never starts a stream that the user had paused.
     */
    public boolean resumeAfterCall = false;

    public TelephonyManager telephonyManager;
    public AudioManager audioManager;
    /**
     * Acquired in play and released in pause and stopPlayback. Each call is guarded by isHeld, so
     * the lock is held at most once and never released when not held.
     */
    public WifiManager.WifiLock wifiLock;

    public MediaSessionCompat mediaSession;
    /**
     * These are the transport controls of the service's own session, so play, pause and stop sent
     * here arrive in mediaSessionCallback below.
     */
    public MediaControllerCompat.TransportControls mediaController;

    public s2.PlaybackNotification notification;

    /**
     * Holds one of the PlaybackStatus strings set in onPlayerStateChanged: IDLE, LOADING, PLAYING,
     * PAUSED or STOPPED. It starts as IDLE at the end of onCreate, and the ERROR string is only
     * sent to listeners, never stored here.
     */
    public String playbackStatus;

    // The last track that the stream named; its artwork stays null, since nothing fetches it
    public PlaybackInfo playbackInfo = new PlaybackInfo();

    // Public boolean property to know whether the stream is playing at the moment or not
    public boolean isPlaying() {
        // Only the ready state with playWhenReady true yields PLAYING, so a buffering or paused
        // stream counts as not playing.
        return playbackStatus.equals("PlaybackStatus_PLAYING");
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Every bind gets the same LocalBinder, so every client reaches this one instance.
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // An unbind ends the service only while the status is IDLE. In LOADING, PLAYING, PAUSED or
        // STOPPED the service keeps running after the client leaves.
        if(playbackStatus.equals("PlaybackStatus_IDLE"))
            this.stopSelf();
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appName = getResources().getString(R.string.app_name);
        notificationText = getResources()
                .getString(R.string.notification_playing);

        resumeAfterCall = false;

        // Initiate the Android-AudioManager
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The notification is built around this service, and onStop and onDestroy reach back
        // through notification.service to leave the foreground.
        notification = new s2.PlaybackNotification(this);

        WifiManager wifiManager =(WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // WIFI_MODE_FULL keeps Wi-Fi fully active while the lock is held. The lock is only created
        // here; play acquires it.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mcScPAmpLock");

        // Enable the MediaSession support
        mediaSession = new MediaSessionCompat(this, this.getClass().getSimpleName());
        // Fetched once, right after the session is created, and reused by onStartCommand for every
        // command.
        mediaController = mediaSession.getController().getTransportControls();

        mediaSession.setActive(true);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // These are placeholder metadata shown before any title is known: the artist "...", the
        // app name as album, and the playing text as title.
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "...");
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, appName);
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, notificationText);
        mediaSession.setMetadata(metadataBuilder.build());
        // Without this callback, commands sent through mediaController would never reach resume,
        // pause or stopPlayback.
        mediaSession.setCallback(mediaSessionCallback);

        // Register the PhoneStateListener
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state events go to phoneStateListener until onDestroy switches listening to
        // LISTEN_NONE.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Get an instance of the player
        n_2 bandwidthMeter = new n_2();
        g0.a_2.a_3 videoTrackSelectionFactory = new g0.a_2.a_3(bandwidthMeter);
        g0.c_2 trackSelector = new g0.c_2(videoTrackSelectionFactory);
        Context context = getApplicationContext();
        c.h_2 renderersFactory =
                new c.h_2(context);
        c.f_2 loadControl = new c.f_2();
        Looper looper = Looper.myLooper();
        // Uses the calling thread's looper if it has one, else the main looper. onCreate runs on
        // the main thread, so in practice this is the main looper.
        Looper playerLooper = looper == null ? Looper.getMainLooper() : looper;
        d.a_2.a_3 analyticsCollectorFactory = new d.a_2.a_3();
        j0.d_2 sharedBandwidthMeter;
        // Lazily create the shared bandwidth meter
        synchronized (j_2.class) {
            // Checked under the class lock, so the shared meter kept in the static field is
            // created once per process and reused by any later service instance.
            if (j_2.a == null) {
                j_2.a = new n_2.b_2().a();
            }
            sharedBandwidthMeter = j_2.a;
        }

        // The shared meter, not the local bandwidthMeter, goes to the player. The local meter only
        // feeds the track-selection factory.
        player = new e0_2(context, renderersFactory, trackSelector, loadControl, null, sharedBandwidthMeter, analyticsCollectorFactory, playerLooper);

        // Add event listeners for getting events from the player
        player.N();
        // Adds this service to one of the player's listener collections; the overrides from
        // y_2.a_2 further down are what the service supplies there.
        player.c_4.h.add(this);

        d.b_2 analyticsListener = new d.b_2() {
            // Pass the player's current value to all registered listeners
            @Override public void z(a_2 eventTime, int periodIndex) {
                PlaybackListeners.bindSession(player.u);
            }

            // The remaining callbacks are intentionally left empty

               @Override public void a(a_2 eventTime, i_2 error) { }
               @Override public void b(a_2 eventTime, int bitrate, f.d_2 format) { }
               @Override public void c(a_2 eventTime, int cacheSize, String cacheKey, long bytesRemoved) { }
               @Override public void d(a_2 eventTime, int cacheSize) { }
               @Override public void e(a_2 eventTime, int track, long bytesDownloaded, long averageBitrate) { }
               @Override public void f(a_2 eventTime, l_2.b_2 loadEventInfo, l_2.c_2 mediaLoadData) { }
               @Override public void g(a_2 eventTime, int state) { }
               @Override public void h(a_2 eventTime) { }
               @Override public void i(a_2 eventTime, boolean playWhenReady, int playbackState) { }
               @Override public void j(a_2 eventTime) { }
               @Override public void k(a_2 eventTime) { }
               @Override public void l(a_2 eventTime) { }
               @Override public void m(a_2 eventTime, int cacheSize, long totalBytes, long unitBytesHit) { }
               @Override public void n(a_2 eventTime, v_2 playbackParameters) { }
               @Override public void o(a_2 eventTime, boolean state) { }
               @Override public void p(a_2 eventTime, int track, long bytesLoaded) { }
               @Override public void q(a_2 eventTime) { }
               @Override public void r(a_2 eventTime, float speed) { }
               @Override public void s(a_2 eventTime, int deltaIn, int deltaInNum, int width, float height) { }
               @Override public void t(a_2 eventTime, v.s_2 trackGroups, g0.g_2 trackSelections) { }
               @Override public void u(a_2 eventTime, l_2.b_2 loadEventInfo, l_2.c_2 mediaLoadData) { }
               @Override public void v(a_2 eventTime, int type, c.n_2 decoderCounters) { }
               @Override public void w(a_2 eventTime) { }
               @Override public void x(a_2 eventTime, l_2.b_2 loadEventInfo, l_2.c_2 mediaLoadData, IOException error, boolean willBeRetried) { }
               @Override public void y(a_2 eventTime, l_2.b_2 loadEventInfo, l_2.c_2 mediaLoadData) { }
               @Override public void C(a_2 eventTime, r.a_2 error) { }
               @Override public void D(a_2 eventTime, int deltaIn, int deltaInNum) { }
               @Override public void E(a_2 eventTime) { }
               @Override public void F(a_2 eventTime, int periodIndex) { }
               @Override public void G(a_2 eventTime, @Nullable Surface surface) { }
               @Override public void H(a_2 eventTime, boolean isLoading) { }
               @Override public void I(a_2 eventTime) { }
               @Override public void J(a_2 eventTime, int track, f.d_2 format) { }
               @Override public void K(a_2 eventTime, l_2.c_2 mediaLoadData) { }
               @Override public void A(a_2 eventTime) { }
               @Override public void B(a_2 eventTime, Exception error) { }
        };
        player.N();
        // The analytics listener is added after the service itself. onDestroy later removes only
        // the service, not this listener.
        player.m.a.add(analyticsListener);

        // Called with true once here, before any media source exists; play repeats the same call
        // after loading a stream.
        player.e(true);

        // Register the broadcast receiver to get events if headphones are unplugged
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Set last, so playbackStatus is non-null once onCreate returns; isPlaying and onUnbind
        // depend on that because they call equals on it.
        playbackStatus = "PlaybackStatus_IDLE";
    }

    @Override
    public void onDestroy() {
        // pause runs first, so audio focus and the Wi-Fi lock are given up before the player is
        // torn down.
        pause();

        player.D();
        player.N();
        player.c_4.h.remove(this);

        if (telephonyManager != null) {
            // LISTEN_NONE stops call-state events from reaching phoneStateListener after the
            // service is gone.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Passing true also removes the notification.
        notification.service.stopForeground(true);
        mediaSession.release();
        unregisterReceiver(noisyReceiver);
        super.onDestroy();
    }

    /**
     * Logs a fixed line, then returns quietly on a null intent instead of starting an activity.
     */
    public static void startActivitySafely(Service service, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Service;->startActivity(Landroid/content/Intent;)V");
        if(intent==null) return;
        service.startActivity(intent);
    }

    // Local-bound-service to get access to the service itself
    public class LocalBinder extends Binder {
        // Returns the current instance of the service
        public RadioService getServiceInstance() {
            return RadioService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        // An intent without an action is ignored. START_NOT_STICKY means the system does not
        // recreate the service for it after a kill.
        if (TextUtils.isEmpty(action))
            return START_NOT_STICKY;

        // Focus is requested for every non-empty action, pause and stop included. If the request
        // is refused, playback stops and no command is sent.
        int audioFocusResult = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (audioFocusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            stopPlayback();
            return START_NOT_STICKY;
        }

        // Actions are matched case-insensitively. An unknown action still gets the focus request
        // and then just returns.
        if (action.equalsIgnoreCase("com.vectorsol.myradioappui.ACTION_PLAY")) {
            // This reaches onPlay and so resume(), which restarts currentUrl, or does nothing if
            // no stream has ever been played.
            mediaController.play();
        } else if (action.equalsIgnoreCase("com.vectorsol.myradioappui.ACTION_PAUSE")) {
            mediaController.pause();
        } else if (action.equalsIgnoreCase("com.vectorsol.myradioappui.ACTION_RESUME")) {
            // FLAG_ACTIVITY_NEW_TASK is needed because a service has no task of its own to start
            // the activity in.
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(this, i); // Bring up the main activity

            // Restart playback (pause first, then play again)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mediaController.pause();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mediaController.play();
                        }
                    }, 10);
                }
            }, 250);
        } else if(action.equalsIgnoreCase("com.vectorsol.myradioappui.ACTION_STOP")) {
            // stop reaches onStop, which calls stopPlayback and leaves the foreground.
            mediaController.stop();
        }
        return START_NOT_STICKY;
    }

    // Plays (or resumes) playback (Or refreshes the current playback)
    public void play(String streamUrl) {
        // Stored first so that resume, a focus gain and the end of a call can all restart this
        // same stream.
        this.currentUrl = streamUrl;

        // Acquire the WifiLock; it is released when paused or stopped
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }

        // Create a bandwidth meter
        n_2 bandwidthMeter = new n_2();

        // Prepare the MediaSource based on the stream-url
        g_2 dataSourceFactory = new g_2(
                new OkHttpClient.Builder().build(),
                k0.y_2.o(this, getClass().getSimpleName()),
                bandwidthMeter,
                this);
        s_2 loadErrorHandlingPolicy = new s_2();
        e_2 extractorsFactory = new e_2();
        k0.a_2.d(true);
        // Each call builds a new source even for the same url, which is how resume and the
        // session's play restart a stream.
        v.a_2 mediaSource = new v.f_2(Uri.parse(streamUrl), dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy, null, 1048576, null, null);

        // Register the listener and add the media source to the player, so that it can load the stream
        player.N();

        // Detach the previous media source, if any
        if (player.w != null) {
            player.w.d(player.m);
            player.m.F();
        }
        // The new source is stored on the player before it is prepared, so the next play call can
        // detach it.
        player.w = mediaSource;
        mediaSource.g(player.d, player.m);

        // playerCommand is 1 when audioFocusManager.a is null. Otherwise it is -1 if playWhenReady
        // is false, and 1 if it is true, after a(true) when d is non-zero. For example, a non-null
        // a with playWhenReady false gives -1.
        boolean playWhenReady = player.k();
        e.d_2 audioFocusManager = player.n;
        int playerCommand;
        if (audioFocusManager.a != null) {
            if (!playWhenReady) {
                playerCommand = -1;
            } else {
                if (audioFocusManager.d != 0) {
                    audioFocusManager.a(true);
                }
                playerCommand = 1;
            }
        } else {
            playerCommand = 1;
        }
        player.M(player.k(), playerCommand);

        k_2 playerImpl = player.c_4;
        playerImpl.s = null;
        u_2 pl = playerImpl.D(true, true, 2);
        playerImpl.p = true;
        playerImpl.o++;
        // The media source travels as the message object, with what 0 and both args 1. The message
        // is handled on that handler's thread after sendToTarget returns, not inside this call.
        playerImpl.f.g.a.obtainMessage(0, 1, 1, mediaSource).sendToTarget();
        playerImpl.I(pl, false, 4, 1, false, false);

        // Start the playback
        player.e(true);
    }

    /**
     * Does nothing until play has been called once. After that it calls play, which builds a new
     * source for the same url.
     */
    public void resume() {
        if (currentUrl != null) {
            play(currentUrl);
        }
    }

    // Pauses (or stops playback)
    public void pause() {
        // Also gives up audio focus, so focus events stop until onStartCommand requests focus
        // again.
        player.e(false);
        audioManager.abandonAudioFocus(this);
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public void stopPlayback() {
        // Unlike pause, this calls L(false) on the player rather than e(false). Both release audio
        // focus and the Wi-Fi lock, and currentUrl stays set, so a later resume restarts the
        // stream.
        player.L(false);
        audioManager.abandonAudioFocus(this);
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unplugging headphones pauses playback but keeps currentUrl, so a later play command
            // restarts the same stream.
            pause();
        }
    };

    // A new title from the stream (on its loading thread): kept and handed to the listeners on the
    // main looper
    @Override
    public void onStreamTitle(String title) {
        final TrackInfo trackInfo = new TrackInfo(title);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                playbackInfo.trackInfo = trackInfo;
                PlaybackListeners.notifyMetadata(trackInfo, playbackInfo.artwork);
            }
        });
    }

    /**
     * These player callbacks are left empty; only state changes and errors are acted on.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) { }

    @Override
    public void onTimelineChanged(f0_2 timeline, @Nullable Object manifest, int reason) { }

    @Override
    public void onPositionDiscontinuity(int reason) { }

    @Override
    public void onPlaybackParametersChanged(v_2 playbackParameters) { }

    @Override
    public void onRepeatModeChanged(int repeatMode) { }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) { }

    // Handle changes of the PlaybackState (Updates the playbackstate-string)
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Example: code 3 with playWhenReady false gives PAUSED, so isPlaying is false and a later
        // focus gain calls resume. Any code outside 1 to 4 is treated as IDLE.
        switch (playbackState) {
            case 1: // idle
                playbackStatus = "PlaybackStatus_IDLE";
                break;
            case 2: // buffering
                playbackStatus = "PlaybackStatus_LOADING";
                break;
            case 3: // ready
                playbackStatus = playWhenReady ? "PlaybackStatus_PLAYING" : "PlaybackStatus_PAUSED";
                break;
            case 4: // ended
                playbackStatus = "PlaybackStatus_STOPPED";
                break;
            default:
                playbackStatus = "PlaybackStatus_IDLE";
                break;
        }
        // Inform the client about this event
        if (!playbackStatus.equals("PlaybackStatus_IDLE")) {
            notification.status = playbackStatus;
            notification.update();
        }
        PlaybackListeners.notifyStatus(playbackStatus);
    }

    @Override
    public void onSeekProcessed() { }

    @Override
    public void onTracksChanged(v.s_2 trackGroups, g0.g_2 trackSelections) { }

    // Handle errors which can occur during playback
    @Override
    public void onPlayerError(i_2 error) {
        // Only listeners hear of the error; playbackStatus and the notification keep their
        // previous values.
        PlaybackListeners.notifyStatus("PlaybackStatus_ERROR");
    }

    // Get notified about audio-focus change-events
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Full volume again, and playback resumes if a transient loss paused it
                player.K(1f);
                // After a transient loss, the status reads PAUSED, so the gain restarts the
                // stream. resume does nothing if no url has been played yet.
                if (!isPlaying()) {
                    resume();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Stop playback
                stopPlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // If we are playing, pause the player but keep the focus, so that its gain resumes
                if (isPlaying()) {
                    // Only the player is paused here; focus and the Wi-Fi lock are kept, so the
                    // later gain event still arrives.
                    player.e(false);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // We have lost focus, but should still play at a low volume
                if (isPlaying()) {
                    // The volume drops to a tenth; only the gain case sets it back to full.
                    player.K(0.1f);
                }
                break;
        }
    }

    // Telephone-Service: stop playback during calls and resume afterwards
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    // Stop playback while a call is active
                    if (isPlaying()) {
                        resumeAfterCall = true;
                        stopPlayback();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // Resume playback
                    if (resumeAfterCall) {
                        // Cleared before resume, so a later idle state does not restart the stream
                        // a second time.
                        resumeAfterCall = false;
                        resume();
                    }
                    break;
            }
        }
    };

    /**
     * These methods receive the commands sent through mediaController, and media-button presses
     * too, since the session has FLAG_HANDLES_MEDIA_BUTTONS set.
     */
    public MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void
        onStop() {
            stopPlayback();
            // Unlike onPause, a stop also leaves the foreground, which removes the notification.
            notification.service.stopForeground(true);
        }

        @Override
        public void
        onPause() {
            pause();
        }

        @Override
        public void
        onPlay() {
            // Play always resumes currentUrl and never takes a new url; with no earlier play it
            // does nothing.
            resume();
        }
    };
}
