package ru.peltaria.utils.render.font;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The client's fonts by face; every one draws through the game's text renderer. */
@Environment(EnvType.CLIENT)
public final class Fonts {
    public static Font sf_bold = new Font();
    public static Font sf_medium = new Font();
    public static Font sf_regular = new Font();
    public static Font icon = new Font();
    public static Font halalclient_2 = new Font();

    private Fonts() {}
}
