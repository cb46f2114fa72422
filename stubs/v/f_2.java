// Player library stand-in (shrunk, not served): the media source of one URI, loaded through the stream's data-source factory.
package v;

import android.net.Uri;

public class f_2 extends a_2 {

    public final Uri uri;
    public final t2.g_2 dataSourceFactory;

    public f_2(Uri uri, t2.g_2 dataSourceFactory, h.e_2 extractorsFactory, j0.s_2 loadErrorHandlingPolicy,
               String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag, Object unused) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
