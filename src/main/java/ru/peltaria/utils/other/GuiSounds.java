package ru.peltaria.utils.other;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The interface's open and close cues, played from the mod's sounds. */
@Environment(EnvType.CLIENT)
public final class GuiSounds {
    private GuiSounds() {}

    /**
     * Returns at once, since playback runs on its own thread. A missing file stays silent.
     */
    public static void open() {
        SoundUtil.playSound_wav("gui/open", 1.0f, 1.0f);
    }

    public static void close() {
        SoundUtil.playSound_wav("gui/close", 1.0f, 1.0f);
    }
}
