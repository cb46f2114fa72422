/*
 * Radio player screen: the play button starts, pauses or switches a stream on the RadioService
 * reached through the static RadioServiceHolder.service, and the UI follows playback through
 * status and metadata callbacks from PlaybackListeners. The activity registers as a listener in
 * onStart and removes itself in onStop, starts and binds the service in onResume whenever it is
 * not bound, and in onDestroy stops the service only if nothing is playing. updatePlayButton is
 * the central refresh for the icon, the now-playing labels, the artwork and the equalizer
 * animation, and it runs after each status change and toggle. The back key opens an exit overlay
 * with three choices instead of closing the screen.
 */
package com.selvinia.paindusoirradio.pain_du_soir_activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selvinia.paindusoirradio.pain_du_soir_services.RadioService;
import com.selvinia.paindusoirradio.pain_du_soir_services.RadioServiceHolder;
import com.selvinia.paindusoirradioappkostenlosonlinedeutschland.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;

import ui.BaseActivity;
import ui.ExitDialogClickListener;
import ui.ConsumeClickListener;
import ui.StartupRunnable;
import ui.NativeAdListener;

import player.PlaybackInfo;

import metadata.TrackInfo;

import callbacks.PlaybackListeners;

public class MainActivity extends BaseActivity implements View.OnClickListener, PlaybackListeners.Listener {

    /**
     * Shared holder whose bound flag and connection drive binding; it is null until onCreate
     * assigns it, which keeps isPlaying false before then.
     */
    public RadioServiceHolder serviceHolder;

    public static final int STATE_IDLE = 0x0;

    public RoundedImageView albumArt;
    public ImageView backgroundImage;
    public FloatingActionButton playButton;
    public ProgressBar progressBar;
    public EqualizerView equalizerView;
    /**
     * The only stream this screen plays. togglePlayback compares it with the service's currentUrl
     * to choose between pause or resume and switching streams; if it is null, a toggle stops
     * playback and a click shows the retry-later message.
     */
    public String streamUrl = "https://usa15.fastcast4u.com/proxy/radiopai?mp=/1";
    public MaxAdView adView;
    public MaxNativeAdLoader nativeAdLoader;
    /**
     * Released through the loader in onDestroy when it is non-null.
     */
    public MaxAd nativeAd;
    public LinearLayout lyt_exit;
    public View layoutDialog;

    public FrameLayout nativeAdLayout;


    @Override
    public void onPlaybackStatusChanged(String status) {
        // Loading shows the spinner and an error shows a retry snackbar; any other status only
        // falls through to the steps below.
        switch (status) {
            case "PlaybackStatus_LOADING":
                progressBar.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_ERROR":
                showSnackbar(R.string.error_retry);
                break;
        }
        // Every status except loading hides the bar, error included. This matters because
        // updatePlayButton shows the pause icon while the bar is visible: for example, on
        // "PlaybackStatus_LOADING" the bar is shown and isPlaying is still false, but the button
        // already shows pause.
        if (!status.equals("PlaybackStatus_LOADING")){
            progressBar.setVisibility(View.INVISIBLE);
        }

        updatePlayButton();
    }

    @Override
    public void onAudioSessionId(Integer sessionId) {

    }

    @Override
    public void onMetadataChanged(TrackInfo metadata, Bitmap bitmap) {
        final String text;
        // With no artist the text stays null, so updateNowPlaying falls back to the default
        // labels; artist "A" and title "B" give "A - B".
        if (metadata == null || metadata.artist == null) {
            text = null;
        } else {
            text = metadata.artist + " - " + metadata.title;
        }
        updateNowPlaying(text, bitmap);
    }



    public final boolean isPlaying() {
        // Stays false until both the holder and the bound service exist, so calling it before
        // binding is harmless.
        return serviceHolder != null
                && RadioServiceHolder.service != null
                && RadioServiceHolder.service.isPlaying();
    }

    public final void showSnackbar(int messageId) {
        Snackbar snack = Snackbar.make(playButton,
                playButton.getResources().getText(messageId), Snackbar.LENGTH_SHORT);
        snack.show();
        View view = snack.getView();
        TextView tv = view.findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar's own text view is recoloured white after show, through the Material
        // snackbar_text id.
        tv.setTextColor(getResources().getColor(R.color.white));

    }

    public final void togglePlayback() {
        // Until the binding has delivered the service there is nothing to play or stop.
        if (RadioServiceHolder.service == null) {
            return;
        }
        // A null stream URL turns the toggle into a plain stop.
        if (streamUrl == null) {
            RadioServiceHolder.service.stopPlayback();
        } else {
            RadioService service = RadioServiceHolder.service;
            String currentUrl = service.currentUrl;
            // Same stream as the service already holds, so it just flips between resuming
            // currentUrl and pausing.
            if (currentUrl != null && currentUrl.equals(streamUrl)) {
                if (!service.isPlaying()) {
                    service.play(service.currentUrl);
                } else {
                    service.pause();
                }
            } else {
                // Another stream is selected: stop the current one first
                if (service.isPlaying()) {
                    service.pause();
                }
                // For example, with service.currentUrl null or set to another address, anything
                // playing is paused and streamUrl is started from scratch.
                service.play(streamUrl);
            }
        }
        updatePlayButton();
    }

    public final void updatePlayButton() {
        // Not playing and not loading: show play and reset the labels and artwork to their
        // defaults.
        if (!isPlaying() && progressBar.getVisibility() != View.VISIBLE) {
            playButton.setImageResource(R.drawable.ic_play_white);
            updateNowPlaying(null, null);
        } else {
            // Something is playing or loading, but it is not this screen's stream, so the button
            // still offers play.
            if (RadioServiceHolder.service != null
                    && streamUrl != null
                    && !streamUrl.equals(RadioServiceHolder.service.currentUrl)) {
                playButton.setImageResource(R.drawable.ic_play_white);
            } else {

                if (RadioServiceHolder.service != null) {
                    // Reapplies the track info and artwork the service last stored, so the labels
                    // come back after a resume; if trackInfo is null, the current text is left as
                    // it is.
                    PlaybackInfo info = RadioServiceHolder.service.playbackInfo;
                    TrackInfo metadata = info.trackInfo;
                    Bitmap bitmap = info.artwork;
                    if (metadata != null) {
                        onMetadataChanged(metadata, bitmap);
                    }
                }
                playButton.setImageResource(R.drawable.ic_pause_white);
            }
        }

        if (isPlaying()) {
            // Start the equalizer bar animation, or resume it if it was paused
            AnimatorSet playingSet = equalizerView.d;
            // The AnimatorSet is built once and kept on the view in its d field. Later calls only
            // resume it when it is paused and never create a second set.
            if (playingSet == null) {
                // Each of the three bars runs a fixed sequence of 26 scaleY values that repeats
                // forever; the set's shared duration from equalizerView.g applies to all of them.
                ObjectAnimator firstBar = ObjectAnimator.ofFloat(equalizerView.a, "scaleY",
                        new float[]{0.2F, 0.8F, 0.1F, 0.1F, 0.3F, 0.1F, 0.2F, 0.8F, 0.7F, 0.2F, 0.4F, 0.9F, 0.7F, 0.6F,
                        0.1F, 0.3F, 0.1F, 0.4F, 0.1F, 0.8F, 0.7F, 0.9F, 0.5F, 0.6F, 0.3F, 0.1F});
                firstBar.setRepeatCount(ObjectAnimator.INFINITE);
                ObjectAnimator secondBar = ObjectAnimator.ofFloat(equalizerView.b, "scaleY",
                        new float[]{0.2F, 0.5F, 1.0F, 0.5F, 0.3F, 0.1F, 0.2F, 0.3F, 0.5F, 0.1F, 0.6F, 0.5F, 0.3F, 0.7F,
                        0.8F, 0.9F, 0.3F, 0.1F, 0.5F, 0.3F, 0.6F, 1.0F, 0.6F, 0.7F, 0.4F, 0.1F});
                secondBar.setRepeatCount(ObjectAnimator.INFINITE);
                ObjectAnimator thirdBar = ObjectAnimator.ofFloat(equalizerView.c, "scaleY",
                        new float[]{0.6F, 0.5F, 1.0F, 0.6F, 0.5F, 1.0F, 0.6F, 0.5F, 1.0F, 0.5F, 0.6F, 0.7F, 0.2F, 0.3F,
                        0.1F, 0.5F, 0.4F, 0.6F, 0.7F, 0.1F, 0.4F, 0.3F, 0.1F, 0.4F, 0.3F, 0.7F});
                thirdBar.setRepeatCount(ObjectAnimator.INFINITE);
                equalizerView.d = new AnimatorSet();
                equalizerView.d.playTogether(secondBar, thirdBar, firstBar);
                equalizerView.d.setDuration(equalizerView.g);
                equalizerView.d.setInterpolator(new LinearInterpolator());
                equalizerView.d.start();
            } else if (playingSet.isPaused()) {
                equalizerView.d.resume();
            }
        } else {
            equalizerView.a();
        }
    }

    /**
     * A non-null title replaces the description and makes both labels visible if the now-playing
     * label was GONE. A null title resets the labels to the now_playing string and the app name.
     */
    public void updateNowPlaying(String title, Bitmap bitmap) {
        TextView nowPlaying = findViewById(R.id.now_playing);
        TextView radioDescription = findViewById(R.id.radio_description);
        if (title != null) {
            radioDescription.setText(title);
        }
        if (title != null && nowPlaying.getVisibility() == View.GONE) {
            nowPlaying.setVisibility(View.VISIBLE);
            radioDescription.setVisibility(View.VISIBLE);
        } else if (title == null) {
            nowPlaying.setVisibility(View.VISIBLE);
            nowPlaying.setText(R.string.now_playing);
            radioDescription.setVisibility(View.VISIBLE);
            radioDescription.setText(R.string.app_name);

        }

        // A null bitmap puts the default album art back on both the round cover and the
        // background.
        if (bitmap != null) {
            albumArt.setImageBitmap(bitmap);
            backgroundImage.setImageBitmap(bitmap);

        } else {
            albumArt.setImageResource(R.drawable.album_art);
            backgroundImage.setImageResource(R.drawable.album_art);

        }
    }

    @Override
    public void onClick(View view) {

        // When nothing is playing and a URL is set, playback starts and a snackbar warns if the
        // music volume is 0 or 1. Without a URL the click only shows retry-later, and while
        // playing the click pauses through togglePlayback.
        if (!isPlaying()) {
            if (streamUrl != null) {
                togglePlayback();
                AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (manager.getStreamVolume(AudioManager.STREAM_MUSIC) < 2) {
                    showSnackbar(R.string.volume_low);

                }
                return;
            }
            showSnackbar(R.string.error_retry_later);
            return;

        }
        togglePlayback();
    }

    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(R.layout.activity_main);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax(100);
        // The spinner is visible from the start, which makes the refresh below choose the pause
        // icon rather than play.
        progressBar.setVisibility(View.VISIBLE);

        equalizerView = findViewById(R.id.equalizer_view);

        albumArt = findViewById(R.id.radio_album);
        backgroundImage = findViewById(R.id.bg_image_view);
        albumArt.setOval(true);
        playButton = findViewById(R.id.playBtn);
        playButton.setOnClickListener(this);
        equalizerView.a();
        // serviceHolder is still null here, so isPlaying is false. When no service has been
        // delivered yet, the visible progress bar sends this call to the pause icon until a status
        // callback hides the bar.
        updatePlayButton();


        albumArt.setImageResource(R.drawable.album_art);
        backgroundImage.setImageResource(R.drawable.album_art);

        // The holder lives in a static field, so a recreated activity reuses the same binding
        // state and connection.
        if (RadioServiceHolder.instance == null) {
            RadioServiceHolder.instance = new RadioServiceHolder();
        }
        serviceHolder = RadioServiceHolder.instance;

        // StartupRunnable runs with mode 0 on AsyncTask's background executor, not on the UI
        // thread.
        AsyncTask.execute(new StartupRunnable(this, 0));

        // Banner
        adView = findViewById(R.id.ad_view_container);
        adView.setVisibility(View.VISIBLE);
        // Load ad into Banner View
        adView.startAutoRefresh();
        adView.loadAd();

        lyt_exit =findViewById(R.id.lyt_exit);
        layoutDialog = findViewById(R.id.lyt_dialog);

        lyt_exit.setOnClickListener(ConsumeClickListener.INSTANCE);
        // One shared listener instance serves both the overlay and the dialog body.
        layoutDialog.setOnClickListener(ConsumeClickListener.INSTANCE);

        // The three exit-dialog options share one listener class and differ only by mode 0, 1 or
        // 2.
        findViewById(R.id.txt_cancel).setOnClickListener(new ExitDialogClickListener(this, 0));
        findViewById(R.id.txt_minimize_home).setOnClickListener(new ExitDialogClickListener(this, 1));
        findViewById(R.id.txt_exit_home).setOnClickListener(new ExitDialogClickListener(this, 2));

        // Native Ad
        nativeAdLayout = findViewById(R.id.native_ad_layout);

        // The loader takes the native ad unit id from a string resource and this activity as its
        // context.
        nativeAdLoader = new MaxNativeAdLoader(getString(R.string.applovin_native), this);
        nativeAdLoader.setNativeAdListener(new NativeAdListener(this));
        nativeAdLoader.loadAd();

    }

    @Override
    public void onDestroy() {
        // Native ad clean up
        if (nativeAd != null) {
            // The loaded ad is destroyed before its loader, and only when one was stored.
            nativeAdLoader.destroy(nativeAd);
        }
        nativeAdLoader.destroy();

        // The service is stopped only when nothing is playing, so audio keeps running after the
        // screen is destroyed. The binding belongs to this activity and is always released.
        if (RadioServiceHolder.service != null && !RadioServiceHolder.service.isPlaying()) {
            // If unbindService throws IllegalArgumentException, the catch leaves bound set to
            // true, so the next onResume will not rebind.
            if (serviceHolder.bound) {

                try {
                    RadioServiceHolder.service.stopPlayback();
                    unbindService(serviceHolder.connection);
                    stopService(new Intent(this, RadioService.class));
                    serviceHolder.bound = false;
                } catch (IllegalArgumentException ex) {

                    ex.printStackTrace();
                }
            }

        } else if (serviceHolder.bound) {
            unbindService(serviceHolder.connection);
            serviceHolder.bound = false;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();



    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never finishes this screen directly; it only shows the
        // exit overlay.
        lyt_exit.setVisibility(View.VISIBLE);
        return;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing before binding lets the icon reflect a service that is already running.
        updatePlayButton();
        if (!serviceHolder.bound) {
            Intent intent = new Intent(this, RadioService.class);
            // Starting the service before binding keeps it alive after a later unbindService,
            // which the playing branch of onDestroy depends on.
            startService(intent);
            bindService(intent, serviceHolder.connection, Context.BIND_AUTO_CREATE);
            // The connection delivers the service asynchronously, so on a first resume this is
            // still null and bindSession is skipped.
            if (RadioServiceHolder.service != null) {
                PlaybackListeners.bindSession(RadioServiceHolder.service.player.u);
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The static listener list is created lazily and shared process-wide; adding here and
        // removing in onStop limits callbacks to while the screen is started.
        if (PlaybackListeners.listeners == null) {
            PlaybackListeners.listeners = new ArrayList<PlaybackListeners.Listener>();
        }

        PlaybackListeners.listeners.add(this);
    }

    @Override
    public void onStop() {
        // The activity is removed before super.onStop so that no callback reaches it once it is
        // stopped.
        PlaybackListeners.listeners.remove(this);
        super.onStop();
    }
}
