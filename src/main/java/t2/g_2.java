package t2;

import android.net.Uri;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import j0.n_2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The stream's data-source factory. It opens the station's URL with OkHttp and asks for in-stream
 * metadata; where the answer carries icy-metaint, the metadata blocks are taken out of the audio
 * and each new StreamTitle goes to the listener.
 */
public class g_2 {

    public final OkHttpClient client;
    public final String userAgent;
    public final h_2 listener;

    public g_2(OkHttpClient client, String userAgent, n_2 transferListener, h_2 listener) {
        this.client = client;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    // Opens the stream; what it gives is audio only
    public InputStream open(Uri uri) throws IOException {
        Request request = new Request.Builder().url(uri.toString())
                .header("User-Agent", userAgent)
                .header("Icy-MetaData", "1")
                .build();
        Response response = client.newCall(request).execute();
        // The response is closed before throwing, so its connection is released.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + uri);
        }
        InputStream body = response.body().byteStream();
        String metaInt = response.header("icy-metaint");
        // A non-numeric icy-metaint makes open throw NumberFormatException.
        return metaInt == null ? body : new IcyInputStream(body, Integer.parseInt(metaInt.trim()), listener);
    }

    /** After every interval audio bytes: one length byte, then length * 16 bytes of metadata. */
    static class IcyInputStream extends FilterInputStream {

        final int interval;
        final h_2 listener;
        /**
         * Audio bytes left before the next metadata length byte. It starts at interval and is
         * reset after each block.
         */
        int remaining;
        /**
         * The last title that was reported, so a repeated title reaches the listener only once.
         */
        String lastTitle;

        IcyInputStream(InputStream in, int interval, h_2 listener) {
            super(in);
            this.interval = interval;
            this.listener = listener;
            remaining = interval;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            // Going through the array read means single-byte reads skip metadata too. The & 0xFF
            // keeps bytes 128 to 255 from reading as -1, which would mean end of stream.
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // At a block boundary the metadata is consumed first. An end of stream inside the
            // block also ends the audio.
            if (remaining == 0 && !readMetadata()) {
                return -1;
            }
            // Capping at remaining keeps a read from running into the next metadata block.
            int count = in.read(buffer, offset, Math.min(length, remaining));
            if (count > 0) {
                remaining -= count;
            }
            return count;
        }

        // False at the end of the stream
        boolean readMetadata() throws IOException {
            // A length byte of 0 is an empty block, and audio resumes straight away.
            int length = in.read();
            if (length < 0) {
                return false;
            }
            // For example, a length byte of 2 gives a 32-byte block. At most 255 * 16 = 4080
            // bytes.
            byte[] block = new byte[length * 16];
            // in.read may return fewer bytes than asked for, so loop until the whole block is in.
            for (int done = 0; done < block.length; ) {
                int count = in.read(block, done, block.length - done);
                if (count < 0) {
                    return false;
                }
                done += count;
            }
            remaining = interval;
            String text = new String(block, StandardCharsets.UTF_8);
            int start = text.indexOf("StreamTitle='");
            // The title ends at the first "';" after its start. Without that closing mark, no
            // title is reported.
            int end = start < 0 ? -1 : text.indexOf("';", start);
            if (end >= 0) {
                // 13 is the length of "StreamTitle='".
                String title = text.substring(start + 13, end);
                if (!title.equals(lastTitle)) {
                    lastTitle = title;
                    listener.onStreamTitle(title);
                }
            }
            return true;
        }
    }
}
