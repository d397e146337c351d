package ru.peltaria.utils.other;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Plays the mod's own WAV sounds from /assets/client/sound/. */
@Environment(EnvType.CLIENT)
public final class SoundUtil {
    private SoundUtil() {}

    /**
     * Plays /assets/client/sound/<name>.wav on a background thread at volume (0..1, a linear gain)
     * and pitch (a playback-rate factor, so 2 plays an octave higher and twice as fast). A missing
     * file or audio line is skipped without a word.
     */
    public static void playSound_wav(String name, float volume, float pitch) {
        // One thread per call, so sounds can overlap and the caller never waits on the audio line.
        Thread thread = new Thread(() -> play(name, volume, pitch), "SoundUtil " + name);
        // A daemon thread, so a sound still playing does not keep the JVM alive at exit.
        thread.setDaemon(true);
        thread.start();
    }

    private static void play(String name, float volume, float pitch) {
        try (InputStream in = SoundUtil.class.getResourceAsStream("/assets/client/sound/" + name + ".wav")) {
            if (in == null) return;
            AudioInputStream source = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
            AudioFormat base = source.getFormat();
            // Converted to 16-bit signed little-endian, so the gain loop below can read each
            // sample as a byte pair.
            AudioFormat pcm = new AudioFormat(base.getSampleRate(), 16, base.getChannels(), true, false);
            byte[] data = AudioSystem.getAudioInputStream(pcm, source).readAllBytes();
            float gain = Math.max(0f, volume);
            for (int i = 0; i + 1 < data.length; i += 2) {
                // Low byte first; the cast to short restores the sign. A volume above 1 amplifies,
                // and the next line clips the result.
                int sample = Math.round((short) ((data[i] & 0xFF) | (data[i + 1] << 8)) * gain);
                sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
                data[i] = (byte) sample;
                data[i + 1] = (byte) (sample >> 8);
            }
            // Pitch works by declaring a different sample rate: at 2x the same samples play an
            // octave up in half the time. The factor is at least 0.1.
            float rate = base.getSampleRate() * Math.max(0.1f, pitch);
            AudioFormat out = new AudioFormat(rate, 16, base.getChannels(), true, false);
            try (SourceDataLine line = AudioSystem.getSourceDataLine(out)) {
                line.open(out);
                line.start();
                // Only whole frames are written, because write rejects a length that is not a
                // multiple of the frame size.
                line.write(data, 0, data.length - data.length % out.getFrameSize());
                // Blocks until playback ends, so the line is not closed while audio is still
                // queued.
                line.drain();
            }
        } catch (Throwable ignored) {
        }
    }
}
