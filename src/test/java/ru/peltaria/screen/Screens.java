package ru.peltaria.screen;

import net.minecraft.host.Frame;
import net.minecraft.host.Host;

/** Finds what the last frame drew and clicks on it, as a player aiming at a label would. */
public final class Screens {
    private Screens() {}

    /**
     * Returns the first drawn text starting with the given string; when there is none, the error
     * dumps the frame.
     */
    public static Frame.Text text(String start) {
        return Frame.texts.stream().filter(t -> t.text().startsWith(start)).findFirst()
                .orElseThrow(() -> new AssertionError(start + " is not drawn:\n" + Frame.describe(null)));
    }

    public static void click(String label, int button) {
        Frame.Text t = text(label);
        // The 2 px offset aims inside the label rather than at its corner.
        Host.click((int) t.x() + 2, (int) t.y() + 2, button);
    }
}
