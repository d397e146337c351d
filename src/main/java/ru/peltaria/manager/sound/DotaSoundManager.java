/*
 * Plays short hero-line emotes from a fixed registry of eight Emote records, either at a volume
 * the caller gives or scaled by distance from the local player. Both play paths resolve an Emote,
 * work out a volume, and hand playback to a background task. That task first tries a bundled WAV
 * named after the emote id and otherwise synthesises a decaying chord from the emote's base
 * frequency and duration. The single instance is created lazily by getInstance and fills its list
 * once in the constructor, and setClipVolume turns the 0..1 volume into a decibel gain for either
 * kind of clip.
 */
package ru.peltaria.manager.sound;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * DotaSoundManager - эмоции (геройские реплики) с пространственным звуком.
 *
 * Источники:
 *  1) Пытаемся проиграть WAV из ресурсов: /assets/client/sound/dota/<id>.wav
 *  2) Если WAV отсутствует или не читается - синтезируем короткую реплику.
 */
@Environment(EnvType.CLIENT)
public class DotaSoundManager {

    private static DotaSoundManager INSTANCE;

    @Environment(EnvType.CLIENT)
    public record Emote(String id, String title, String icon, String chatPhrase, float baseFreq, int durationMs) {}

    /**
     * Filled once by registerEmotes; list order decides the fallback of getById, which is the
     * first entry.
     */
    private final List<Emote> emotes = new ArrayList<>();

    public static DotaSoundManager getInstance() {
        if (INSTANCE == null) INSTANCE = new DotaSoundManager();
        return INSTANCE;
    }

    private DotaSoundManager() {
        registerEmotes();
    }

    private void registerEmotes() {
        // id, title, icon, chatPhrase, baseFreqHz, durationMs
        emotes.add(new Emote("prince_arrived", "Принц прибыл!", "👑", "👑 Принц прибыл! Склоните головы!", 440f, 1200));
        emotes.add(new Emote("king_immortal", "Короля не убить!", "🛡️", "🛡️ Короля не убить! Вы слишком слабы!", 330f, 1300));
        emotes.add(new Emote("this_is_gg", "Это ГГ!", "💀", "💀 Это ГГ! Пишите /hub!", 520f, 1000));
        emotes.add(new Emote("look_around", "Боже, посмотри вокруг!", "👏", "👏 Боже, ты посмотри вокруг! Что это было?!", 480f, 1400));
        emotes.add(new Emote("here_i_am", "А вот и я!", "🎪", "🎪 А вот и я! Не ждали?!", 580f, 1100));
        emotes.add(new Emote("stay_down", "Лежать!", "⚡", "⚡ Лежать, отдыхать на спавне!", 260f, 900));
        emotes.add(new Emote("easiest", "Легчайшая!", "🚀", "🚀 Легчайшая для величайшего!", 620f, 1150));
        emotes.add(new Emote("crushing_strike", "Сокрушительный удар!", "🔥", "🔥 Сокрушительный удар! Ваншот!", 390f, 1350));
    }

    /**
     * Returns the backing list itself, not a copy, so a caller that changes it changes what
     * getById finds.
     */
    public List<Emote> getEmotes() { return emotes; }

    public Emote getById(String id) {
        // Ids match without regard to case, so "PRINCE_ARRIVED" finds prince_arrived.
        for (Emote e : emotes) if (e.id().equalsIgnoreCase(id)) return e;
        // An unknown id falls back to the first emote rather than null, and null comes back only
        // when the list is empty; with the eight registered emotes, "nope" plays prince_arrived.
        return emotes.isEmpty() ? null : emotes.get(0);
    }

    /** Проиграть эмоцию для локального игрока (без позиции) */
    public void playEmote(Emote e, float volume) {
        // Volume is passed on unchecked here; it is clamped later, in the synthesis loop and in
        // setClipVolume.
        if (e == null) return;
        // Playback runs on the default async executor, so the caller never waits for resource
        // loading or synthesis.
        CompletableFuture.runAsync(() -> playSynthesizedEmoteSound(e, volume));
    }

    /** Проиграть пространственно: volume в 0..1, radius - максимальная слышимость */
    public void playSpatial(String emoteId, double x, double y, double z, double radius, float baseVolume) {
        Emote e = getById(emoteId);
        if (e == null) return;
        class_310 mc = class_310.method_1551();
        // With no local player there is no listener position, so nothing plays.
        if (mc.field_1724 == null) return;
        class_243 playerPos = new class_243(mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321());
        // dist is the value method_1022 gives for the player position and the emote position, and
        // it is compared directly against radius.
        double dist = playerPos.method_1022(new class_243(x, y, z));
        if (dist > radius) return;

        // затухание: линейное + минимум 0.05
        float att = (float) Math.max(0.05, 1.0 - (dist / radius));
        // Example: radius 20 and dist 15 give att = 1 - 0.75 = 0.25, so baseVolume 0.8 plays at
        // 0.2. At dist 19.5 the linear term is 0.025, and the floor lifts it to 0.05. A dist
        // exactly equal to radius still plays, at the floor.
        float v = Math.min(1f, baseVolume * att);
        CompletableFuture.runAsync(() -> playSynthesizedEmoteSound(e, v));
    }

    /** Внутренний синтез звука для эмоции (WAV resource -> synth fallback) */
    private void playSynthesizedEmoteSound(Emote e, float volume) {
        InputStream in = null;
        try {
            // 1) Пытаемся найти готовый WAV
            String resPath = "/assets/client/sound/dota/" + e.id() + ".wav";
            in = getClass().getResourceAsStream(resPath);
            if (in != null) {
                // Any decode or open failure falls through to synthesis. The clip plays on its own
                // line after start, so returning here does not cut it off. The decoder needs
                // mark/reset, which a stream from a jar lacks, hence the buffer.
                try (InputStream res = in; AudioInputStream ais = AudioSystem.getAudioInputStream(new BufferedInputStream(res))) {
                    Clip clip = AudioSystem.getClip();
                    clip.open(ais);
                    setClipVolume(clip, volume);
                    // A clip that has played to its end gives its audio line back.
                    clip.addLineListener(ev -> { if (ev.getType() == LineEvent.Type.STOP) clip.close(); });
                    clip.start();
                    return;
                } catch (Exception ignored) {
                    // упадём в синтез
                }
            }

            // 2) Синтезируем реплику
            int sampleRate = 44100;
            double dur = e.durationMs() / 1000.0;
            // total is the sample count: 1200 ms at 44100 Hz gives 52920 samples.
            int total = (int)(sampleRate * dur);
            // Two bytes per sample for 16-bit mono, so 52920 samples need 105840 bytes.
            byte[] pcm = new byte[total * 2];

            float f1 = e.baseFreq();
            float f2 = f1 * 1.25f;
            // Partials sit at 1, 1.25 and 1.5 times the base frequency, so 440 Hz gives 440, 550
            // and 660 Hz.
            float f3 = f1 * 1.5f;

            for (int i=0;i<total;i++) {
                double t = (double)i / sampleRate;
                // The envelope falls to about 0.08 after one second and about 0.05 at 1.2 s.
                double env = Math.exp(-2.5 * t); // сильное затухание
                double s1 = Math.sin(2*Math.PI*f1*t);
                double s2 = Math.sin(2*Math.PI*f2*t);
                double s3 = Math.sin(2*Math.PI*f3*t);
                // Weights 0.5, 0.3 and 0.2 sum to 1, so the chord alone stays within -1..1.
                double s = (0.5*s1 + 0.3*s2 + 0.2*s3);
                // лёгкая модуляция для "эмоциональности"
                double mod = Math.sin(2*Math.PI*(f1*2)*t) * Math.sin(10*Math.PI*t);
                // The modulation is a tone at twice the base frequency, gated by a 5 Hz sine.
                s += 0.15 * mod;

                // Each sample is scaled by the envelope, the full 16-bit range and the volume
                // clamped to 0.01..1; setClipVolume then applies the same volume again as clip
                // gain.
                short v = (short)(s * env * Short.MAX_VALUE * Math.max(0.01f, Math.min(1f, volume)));
                // The low byte is written first, matching the little-endian format declared below.
                pcm[2*i] = (byte)(v & 0xFF);
                pcm[2*i+1] = (byte)((v >> 8) & 0xFF);
            }

            // 44100 Hz, 16-bit, one channel, signed, little-endian (bigEndian false).
            AudioFormat fmt = new AudioFormat(sampleRate, 16, 1, true, false);
            // The length argument counts frames, and each mono 16-bit frame is two bytes, so total
            // frames cover the whole pcm array.
            AudioInputStream ais = new AudioInputStream(new ByteArrayInputStream(pcm), fmt, total);
            Clip clip = AudioSystem.getClip();
            clip.open(ais);
            setClipVolume(clip, volume);
            // As with the WAV clip, the line is released once playback stops.
            clip.addLineListener(ev -> { if (ev.getType() == LineEvent.Type.STOP) clip.close(); });
            clip.start();
            return;
        } catch (Exception ex) {
            // Failures in synthesis or in opening a clip are only printed; the caller returned
            // long before and learns nothing.
            ex.printStackTrace();
        }

    }

    /**
     * Does nothing when the clip has no MASTER_GAIN control, so volume then comes only from any
     * scaling baked into the samples.
     */
    private void setClipVolume(Clip clip, float volume) {
        if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
            FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
            float v = Math.max(0.0001f, Math.min(1f, volume));
            // Amplitude to decibels: 1 gives 0 dB, 0.5 gives about -6 dB, and the floor 0.0001
            // gives -80 dB.
            float db = (float)(Math.log10(v) * 20.0);
            // Since v is at most 1, db never exceeds 0 and the 6 dB ceiling is not reached; -80
            // matches the floor.
            float clamped = Math.max(-80f, Math.min(6f, db));
            gain.setValue(clamped);
        }
    }
}
