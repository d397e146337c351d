package ru.peltaria.utils.other;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.Client;
import ru.peltaria.module.api.Module;

@Environment(EnvType.CLIENT)
public final class Instance {
    private Instance() {}

    /** The registered module of this class, or null before the modules exist. */
    public static <T extends Module> T get(Class<T> clazz) {
        Client client = Client.get();
        // Callers must null-check the result until the client and its module manager are built.
        if (client == null || client.moduleManager() == null) return null;
        return client.moduleManager().get(clazz);
    }
}
