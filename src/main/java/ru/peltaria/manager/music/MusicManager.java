/*
 * Plays internet radio streams on a background thread through Java Sound, with one lazily created
 * shared instance that holds a fixed station list and the index of the current station. play()
 * stops any running playback, posts a notification and starts a daemon worker. The worker connects
 * over HTTP, decodes the stream to 16-bit signed little-endian PCM and writes it to a
 * SourceDataLine in chunks. The worker, play() and stop() coordinate through the instance's
 * monitor: playThread marks the current worker, and only that worker may publish its line or clear
 * the flags. next() and prev() move the index cyclically and restart playback, while toggle()
 * switches on the isPlaying flag.
 */
package ru.peltaria.manager.music;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.utils.notification.NotificationManager;

@Environment(EnvType.CLIENT)
public class MusicManager {
    /**
     * Created by the first getInstance() call; the private constructor leaves that call as the
     * only way to get an instance.
     */
    private static MusicManager instance;

    @Environment(EnvType.CLIENT)
    public static class Station {
        public final String name;
        public final String genre;
        public final String streamUrl;

        public Station(String name, String genre, String streamUrl) {
            this.name = name;
            this.genre = genre;
            this.streamUrl = streamUrl;
        }
    }

    /**
     * Filled by the constructor; getStations() returns this list itself, not a copy.
     */
    private final List<Station> stations = new ArrayList<>();
    private int currentStationIndex = 0;

    /**
     * Set only once the current worker has opened and started its line, so that stop() can stop
     * and close it from the caller's thread.
     */
    private SourceDataLine currentLine = null;
    /**
     * Volatile because the worker reads it in its read loop without holding the lock.
     */
    private volatile Thread playThread = null;
    /**
     * Volatile so that the worker's loop sees the false that stop() writes.
     */
    private volatile boolean isPlaying = false;
    /**
     * True from play() until the current worker has started its line or has exited.
     */
    private boolean isLoading = false;

    public static MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    private MusicManager() {
        initStations();
    }

    private void initStations() {
        // Ссылки на интернет-радио потоки
        stations.add(new Station("PHONK MANIA", "Drift / Phonk", "http://stream.zeno.fm/5y48f8r194zuv"));
        stations.add(new Station("LOFI HIP HOP", "Chill / Relax", "http://stream.zeno.fm/f3wvbbqmdg8uv"));
        stations.add(new Station("GAMING TRAP & BASS", "Bass / Trap", "http://stream.zeno.fm/0r0xa792kwzuv"));
        stations.add(new Station("SYNTHWAVE 80s", "Retro / Synth", "http://stream.zeno.fm/7cvg4a1234zuv"));
        stations.add(new Station("HARDSTYLE RADIO", "EDM / Energy", "http://stream.zeno.fm/w0621y92kwzuv"));
        stations.add(new Station("DEEP HOUSE CLUB", "Club / House", "http://stream.zeno.fm/u8wfvkm7d18uv"));
    }

    /**
     * Synchronized so that stopping the old worker, resetting state and starting the new worker
     * happen as one step against other callers.
     */
    public synchronized void play() {
        // Nulling playThread makes the old worker's identity checks fail, so it stops writing and
        // leaves the shared state alone.
        stop(); // Останавливаем старый поток

        // On an empty list nothing starts, and the flags stay as stop() cleared them.
        if (stations.isEmpty()) return;
        Station station = stations.get(currentStationIndex);

        // Both flags are set before the worker starts, so toggle() treats a station that is still
        // connecting as playing.
        isLoading = true;
        isPlaying = true;
        NotificationManager.send("Радио: " + station.name + " (" + station.genre + ")", NotificationManager.Type.INFO, 2000L);

        playThread = new Thread(() -> {
            try {
                URL url = URI.create(station.streamUrl).toURL();
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                // Connecting may take up to 6 s and each read up to 10 s; a stalled stream then
                // throws, and the worker ends through the outer catch.
                conn.setConnectTimeout(6000);
                conn.setReadTimeout(10000);
                conn.connect();

                // Открываем поток и декодируем его в PCM
                InputStream rawIn = new BufferedInputStream(conn.getInputStream(), 65536);

                try {
                    // getAudioInputStream on a raw stream needs mark and reset to probe the
                    // format, which the BufferedInputStream wrapper provides.
                    javax.sound.sampled.AudioInputStream in = AudioSystem.getAudioInputStream(rawIn);
                    javax.sound.sampled.AudioFormat baseFormat = in.getFormat();
                    // Keeps the source rate and channel count; the frame size is channels*2 bytes,
                    // so stereo at 44100 Hz gives 4-byte frames at 44100 frames per second.
                    javax.sound.sampled.AudioFormat decodedFormat = new javax.sound.sampled.AudioFormat(
                            javax.sound.sampled.AudioFormat.Encoding.PCM_SIGNED,
                            baseFormat.getSampleRate(),
                            16,
                            baseFormat.getChannels(),
                            baseFormat.getChannels() * 2,
                            baseFormat.getSampleRate(),
                            false
                    );
                    // This throws if no installed decoder can convert the source encoding. The
                    // catch below then ends playback, and isPlaying is cleared.
                    javax.sound.sampled.AudioInputStream din = AudioSystem.getAudioInputStream(decodedFormat, in);

                    DataLine.Info info = new DataLine.Info(SourceDataLine.class, decodedFormat);
                    // getLine throws if no mixer supports the decoded format, and the inner catch
                    // then ends the worker.
                    SourceDataLine line = (SourceDataLine) AudioSystem.getLine(info);
                    line.open(decodedFormat);
                    line.start();

                    // Inside the lambda, this is the MusicManager, so this is the same lock that
                    // play() and stop() hold. A worker replaced while it loaded leaves the state
                    // to the current one.
                    synchronized (this) {
                        if (playThread == Thread.currentThread()) {
                            // A replaced worker never stores its line here, so stop() never closes
                            // that line; the replaced worker leaves the loop at its next check and
                            // closes the line itself.
                            currentLine = line;
                            isLoading = false;
                        }
                    }

                    // Читаем PCM данные и проигрываем
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    // isPlaying, and that this worker is still the current one (play() after stop()
                    // sets isPlaying again), are checked once per 4096-byte chunk. stop() also stops
                    // and closes the line so a pending write returns.
                    while (isPlaying && playThread == Thread.currentThread() && (bytesRead = din.read(buffer, 0, buffer.length)) != -1) {
                        line.write(buffer, 0, bytesRead);
                    }

                    // Reached when the stream ends or a loop check fails; any exception from these
                    // calls goes to the catch below.
                    line.drain();
                    line.stop();
                    line.close();
                } catch (Exception e) {
                    // Ошибка при декодировании или потоке
                } finally {
                    // Closing the buffered stream also closes the HTTP input stream; an exception
                    // here goes to the outer catch.
                    rawIn.close();
                }

            } catch (Exception e) {
            } finally {
                // This runs on every exit path, so a failed connect or decode, or the stream's end,
                // never leaves the current worker's isLoading or isPlaying set.
                synchronized (this) {
                    if (playThread == Thread.currentThread()) {
                        isLoading = false;
                        isPlaying = false;
                    }
                }
            }
        }, "HalalMusicPlayerThread");

        // Daemon, so the worker does not keep the JVM alive at exit.
        playThread.setDaemon(true);
        playThread.start();
    }

    /**
     * playThread is nulled under the lock the worker uses to publish its line, so a worker that
     * finishes loading after stop() never sets currentLine.
     */
    public synchronized void stop() {
        isPlaying = false;
        isLoading = false;

        // Null while a worker is still loading; that worker exits at its next check instead.
        if (currentLine != null) {
            try {
                currentLine.stop();
                currentLine.close();
            } catch (Exception ignored) {
            }
            currentLine = null;
        }
        if (playThread != null) {
            // The read loop does not test the interrupt flag; the worker ends through its
            // isPlaying and playThread checks.
            playThread.interrupt();
            playThread = null;
        }
    }

    /**
     * Not synchronized; it reads the volatile flag, so a station that is still loading counts as
     * playing and is stopped.
     */
    public void toggle() {
        if (isPlaying) {
            stop();
            NotificationManager.send("Музыка выключена", NotificationManager.Type.INFO, 1500L);
        } else {
            play();
        }
    }

    public void next() {
        // Wraps forward: with the six stations, index 5 becomes 0.
        currentStationIndex = (currentStationIndex + 1) % stations.size();
        play();
    }

    public void prev() {
        // Adding the size keeps the operand non-negative: from index 0 with six stations,
        // (0-1+6)%6 = 5.
        currentStationIndex = (currentStationIndex - 1 + stations.size()) % stations.size();
        play();
    }

    public Station getCurrentStation() {
        return stations.get(currentStationIndex);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Returns the live list, so a caller's changes affect what play() and next() use.
     */
    public List<Station> getStations() {
        return stations;
    }
}
