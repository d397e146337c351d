// Stand-in for Fabric Loader: reads fabric.mod.json, boots Sponge Mixin, loads the game and the mod
// through a transforming class loader and calls the mod's client entrypoint where Fabric would.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import stubs.servers.OutsideServers;

public final class Launcher {
    private static final List<String> clientEntrypoints = new ArrayList<>();
    private static GameClassLoader gameLoader;
    private static boolean entrypointsCalled;

    private Launcher() {
    }

    public static synchronized ClassLoader boot() {
        if (gameLoader != null) {
            return gameLoader;
        }
        ClassLoader own = Launcher.class.getClassLoader();
        // Only the first fabric.mod.json this loader finds is read, whereas Fabric gathers the
        // metadata of every mod it discovers.
        JsonObject mod = readModJson(own.getResource("fabric.mod.json"));
        List<String> configs = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Only the client list is read, so a mod's main entrypoints never run. Fabric runs every
        // main entrypoint before the client ones.
        collect(entrypoints == null ? null : entrypoints.get("client"), "value", clientEntrypoints);
        collect(mod.get("mixins"), "config", configs);

        MixinBootstrap.init();
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        // Without the side the "client" mixin list is dropped; without phase DEFAULT nothing applies.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);

        gameLoader = new GameClassLoader(own);
        Thread.currentThread().setContextClassLoader(gameLoader);
        return gameLoader;
    }

    public static ClassLoader gameLoader() {
        return gameLoader;
    }

    public static synchronized void invokeClientEntrypoints() {
        if (entrypointsCalled) {
            return;
        }
        if (gameLoader == null) {
            throw new IllegalStateException("Launcher.boot() has not run");
        }
        entrypointsCalled = true;
        for (String name : clientEntrypoints) {
            try {
                // Each entry must name a class with a no-argument constructor. Fabric's default
                // adapter also accepts a Class::member reference, which fails here as a class not
                // found.
                Class<?> type = Class.forName(name, true, gameLoader);
                ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
            } catch (InvocationTargetException e) {
                throw sneaky(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create client entrypoint " + name, e);
            }
        }
    }

    public static void main(String[] args) throws Throwable {
        // The outside servers' stand-ins, reached through the JVM's HTTP proxy settings.
        OutsideServers.start();
        Class<?> host = Class.forName("net.minecraft.host.Host", true, boot());
        Method main = host.getMethod("main", String[].class);
        try {
            main.invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static JsonObject readModJson(URL url) {
        if (url == null) {
            throw new IllegalStateException("fabric.mod.json is not on the classpath");
        }
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + url, e);
        }
    }

    // Entries are either plain strings or objects holding the string under the given key.
    private static void collect(JsonElement list, String key, List<String> out) {
        if (list == null || !list.isJsonArray()) {
            return;
        }
        for (JsonElement entry : list.getAsJsonArray()) {
            out.add(entry.isJsonObject() ? entry.getAsJsonObject().get(key).getAsString() : entry.getAsString());
        }
    }

    // MixinEnvironment.gotoPhase is package-private; Fabric Loader calls it the same way.
    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method method = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            method.setAccessible(true);
            method.invoke(null, phase);
        } catch (InvocationTargetException e) {
            throw sneaky(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot move Mixin to phase " + phase, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
