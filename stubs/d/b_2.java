// Player library stand-in (shrunk, not served): the analytics listener. z gets the audio session id when playback first
// starts; the stand-in calls no other method.
package d;

import android.view.Surface;

import java.io.IOException;

import v.l_2;

public interface b_2 {

    // The time of an event
    class a_2 {
    }

    void z(a_2 eventTime, int audioSessionId);
    void a(a_2 eventTime, c.i_2 error);
    void b(a_2 eventTime, int trackType, f.d_2 format);
    void c(a_2 eventTime, int trackType, String decoderName, long initializationDurationMs);
    void d(a_2 eventTime, int state);
    void e(a_2 eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    void f(a_2 eventTime, l_2.b_2 loadEventInfo, l_2.c_2 mediaLoadData);
    void g(a_2 eventTime, int state);
    void h(a_2 eventTime);
    void i(a_2 eventTime, boolean playWhenReady, int playbackState);
    void j(a_2 eventTime);
    void k(a_2 eventTime);
    void l(a_2 eventTime);
    void m(a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);
    void n(a_2 eventTime, c.v_2 playbackParameters);
    void o(a_2 eventTime, boolean state);
    void p(a_2 eventTime, int droppedFrames, long elapsedMs);
    void q(a_2 eventTime);
    void r(a_2 eventTime, float volume);
    void s(a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    void t(a_2 eventTime, v.s_2 trackGroups, g0.g_2 trackSelections);
    void u(a_2 eventTime, l_2.b_2 loadEventInfo, l_2.c_2 mediaLoadData);
    void v(a_2 eventTime, int trackType, c.n_2 decoderCounters);
    void w(a_2 eventTime);
    void x(a_2 eventTime, l_2.b_2 loadEventInfo, l_2.c_2 mediaLoadData, IOException error, boolean wasCanceled);
    void y(a_2 eventTime, l_2.b_2 loadEventInfo, l_2.c_2 mediaLoadData);
    void C(a_2 eventTime, r.a_2 error);
    void D(a_2 eventTime, int width, int height);
    void E(a_2 eventTime);
    void F(a_2 eventTime, int reason);
    void G(a_2 eventTime, Surface surface);
    void H(a_2 eventTime, boolean isLoading);
    void I(a_2 eventTime);
    void J(a_2 eventTime, int trackType, f.d_2 format);
    void K(a_2 eventTime, l_2.c_2 mediaLoadData);
    void A(a_2 eventTime);
    void B(a_2 eventTime, Exception error);
}
