/*
 * Plain unit tests of stream-title handling, with no Robolectric runner. They cover how TrackInfo
 * splits a title, and how IcyInputStream removes metadata blocks from a built stream with an
 * interval of 3 and reports each title.
 */
package t2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import metadata.TrackInfo;

import org.junit.Test;

import station.StreamServer;

public class StreamTitleTest {

    @Test
    public void titleSplitsAtTheFirstSeparator() {
        // Only the first spaced separator splits the title. A dash without spaces stays part of
        // the title and leaves the artist null.
        TrackInfo track = new TrackInfo("Artist - Title - Live");
        assertEquals("Artist", track.artist);
        assertEquals("Title - Live", track.title);
        TrackInfo titleOnly = new TrackInfo("Artist-Title");
        assertNull(titleOnly.artist);
        assertEquals("Artist-Title", titleOnly.title);
    }

    @Test
    public void metadataBlocksAreTakenOutOfTheAudio() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(new byte[]{1, 2, 3});
        // A length byte of 0 is an empty metadata block: it carries no title, and the next three
        // bytes are audio again.
        stream.write(0);
        stream.write(new byte[]{4, 5, 6});
        stream.write(StreamServer.metadataBlock("A - B"));
        stream.write(new byte[]{7, 8, 9});
        // The expected titles show that this block must parse to the same title as the block
        // before it, so the title is reported only once.
        stream.write(StreamServer.metadataBlock("A - B';StreamUrl='"));
        stream.write(new byte[]{10});
        // One byte a read, so that a block spans many reads
        InputStream slow = new ByteArrayInputStream(stream.toByteArray()) {
            @Override
            public synchronized int read(byte[] buffer, int offset, int length) {
                return super.read(buffer, offset, Math.min(length, 1));
            }
        };
        List<String> titles = new ArrayList<>();
        // An interval of 3 matches the three audio bytes between blocks, and the listener is the
        // list's add method, which collects every reported title.
        InputStream audio = new g_2.IcyInputStream(slow, 3, titles::add);
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buffer = new byte[16];
        for (int count; (count = audio.read(buffer)) >= 0; ) {
            read.write(buffer, 0, count);
        }
        // Only the audio bytes remain, in order, with every length byte and metadata block
        // removed.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, read.toByteArray());
        assertEquals(List.of("A - B"), titles);
    }
}
