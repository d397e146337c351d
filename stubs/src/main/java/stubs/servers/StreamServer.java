// Stand-in for the internet radio stations MusicManager plays: every station streams a sine tone, generated
// on the fly, as 16-bit mono PCM WAV.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StreamServer {
    static final String HOST = "stream.zeno.fm";
    private static final int RATE = 44100;

    /** The station URLs asked for, in order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    private StreamServer() {}

    static void handle(HttpExchange exchange) throws IOException {
        String url = exchange.getRequestURI().toString();
        requests.add(url);
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, 0); // chunked: a station never ends
        OutputStream out = exchange.getResponseBody();
        out.write(header());
        double hz = 220 + Math.floorMod(url.hashCode(), 8) * 55; // each station has its own tone
        byte[] chunk = new byte[RATE / 10 * 2];
        long start = System.currentTimeMillis();
        try {
            for (long sample = 0; ; ) {
                for (int i = 0; i < chunk.length; i += 2, sample++) {
                    short v = (short) (Math.sin(2 * Math.PI * hz * sample / RATE) * 8000);
                    chunk[i] = (byte) v;
                    chunk[i + 1] = (byte) (v >> 8);
                }
                out.write(chunk);
                out.flush();
                // Paced like a live broadcast: at most half a second ahead of real time.
                long ahead = sample * 1000 / RATE - (System.currentTimeMillis() - start) - 500;
                if (ahead > 0) Thread.sleep(ahead);
            }
        } catch (IOException | InterruptedException listenerLeft) {
            // the player closed the connection
        }
    }

    // RIFF/WAVE header; a live stream has no length, so it claims the largest one.
    private static byte[] header() {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(-1).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(-1 - 36 - 1);
        return b.array();
    }
}
