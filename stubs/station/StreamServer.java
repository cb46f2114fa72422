// Stand-in for the station's stream server (it can't be reached here): an HTTP server on
// 127.0.0.1 that streams audio bytes and, to a client that asks with Icy-MetaData: 1, the titles
// it is given in a metadata block after every METAINT audio bytes. Each title is sent once, in
// the block where it starts; blocks without a new title have length 0. Every connection goes
// through the titles from the first, BLOCKS_PER_TITLE blocks each, and keeps the last.
package station;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

public class StreamServer implements Closeable {

    public static final int METAINT = 4096;
    public static final int BLOCKS_PER_TITLE = 20;
    // Pause after each block: about 40 kB of audio a second
    public static final int BLOCK_MS = 100;

    final ServerSocket server;
    final String[] titles;

    public StreamServer(String... titles) throws IOException {
        this.titles = titles;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept, "stream-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/stream";
    }

    void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread client = new Thread(() -> serve(socket), "stream-client");
                client.setDaemon(true);
                client.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    void serve(Socket socket) {
        try (Socket client = socket) {
            BufferedReader request = new BufferedReader(
                    new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            boolean metadata = false;
            for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                metadata |= line.toLowerCase(Locale.ROOT).replace(" ", "").equals("icy-metadata:1");
            }
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\n"
                    + (metadata ? "icy-metaint: " + METAINT + "\r\n" : "") + "\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            byte[] audio = new byte[METAINT];
            Arrays.fill(audio, (byte) 0x55);
            String sent = null;
            for (int block = 0; ; block++) {
                out.write(audio);
                if (metadata) {
                    String title = titles[Math.min(block / BLOCKS_PER_TITLE, titles.length - 1)];
                    out.write(metadataBlock(title.equals(sent) ? null : title));
                    sent = title;
                }
                out.flush();
                Thread.sleep(BLOCK_MS);
            }
        } catch (IOException | InterruptedException clientLeft) {
            // The client closed the stream
        }
    }

    // One length byte (in units of 16 bytes), then StreamTitle='...'; padded with zeros
    public static byte[] metadataBlock(String title) {
        if (title == null) {
            return new byte[1];
        }
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int length = (text.length + 15) / 16;
        byte[] block = new byte[1 + length * 16];
        block[0] = (byte) length;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
