package ru.peltaria.module.api;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.event_impl.MousePressEvent;
import ru.peltaria.manager.events.orbit.EventHandler;

/** One instance of every module; a module toggles when its key or mouse button is pressed. */
@Environment(EnvType.CLIENT)
public class ModuleManager {
    private final Map<Class<? extends Module>, Module> modules = new LinkedHashMap<>();

    public ModuleManager() {
        for (Module module : List.<Module>of(
                new ru.peltaria.module.impl.combat.AutoClicker(),
                new ru.peltaria.module.impl.display.ArmorHud(),
                new ru.peltaria.module.impl.display.CustomChat(),
                new ru.peltaria.module.impl.movement.AirStuck(),
                new ru.peltaria.module.impl.movement.Blink(),
                new ru.peltaria.module.impl.movement.FakeLag(),
                new ru.peltaria.module.impl.movement.NoJumpDelay(),
                new ru.peltaria.module.impl.movement.NoWeb(),
                new ru.peltaria.module.impl.player.AutoRegear(),
                new ru.peltaria.module.impl.player.PvpSafe(),
                new ru.peltaria.module.impl.render.CarsVisual(),
                new ru.peltaria.module.impl.render.Cosmetics(),
                new ru.peltaria.module.impl.render.ItemPhysics(),
                new ru.peltaria.module.impl.render.NameTag(),
                new ru.peltaria.module.impl.render.NoRender(),
                new ru.peltaria.module.impl.render.PlayerChams(),
                new ru.peltaria.module.impl.render.SwingAnimation(),
                new ru.peltaria.module.impl.render.WorldTweaks(),
                new ru.peltaria.module.impl.utils.AuctionSniperBot(),
                new ru.peltaria.module.impl.utils.AutoCrafter(),
                new ru.peltaria.module.impl.utils.BaseFinder(),
                new ru.peltaria.module.impl.utils.ChatFilter(),
                new ru.peltaria.module.impl.utils.CleanUnHook(),
                new ru.peltaria.module.impl.utils.IrcChat(),
                new ru.peltaria.module.impl.utils.ItemScroller(),
                new ru.peltaria.module.impl.utils.LogisticsBot(),
                new ru.peltaria.module.impl.utils.Macros(),
                new ru.peltaria.module.impl.utils.PanicModule(),
                new ru.peltaria.module.impl.utils.StreamBypass(),
                new ru.peltaria.module.impl.utils.UnHook()
        )) {
            modules.put(module.getClass(), module);
        }
        for (Module module : modules.values()) {
            if (module.isAutoEnabled()) module.setEnabled(true, false);
        }
        Client.eventHandler().subscribe(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends Module> T get(Class<T> clazz) {
        return (T) modules.get(clazz);
    }

    /** The module with this name, ignoring case, or null. */
    public Module get(String name) {
        for (Module module : modules.values()) {
            if (module.getName().equalsIgnoreCase(name)) return module;
        }
        return null;
    }

    public Collection<Module> values() {
        return Collections.unmodifiableCollection(modules.values());
    }

    @EventHandler
    public void onKey(EventKey event) {
        toggleBound(event.getKey());
    }

    @EventHandler
    public void onMouse(MousePressEvent event) {
        if (event.getAction() == 1 && event.getKey() >= 0 && event.getKey() <= 7) toggleBound(event.getKey());
    }

    private void toggleBound(int key) {
        if (key < 0) return;
        for (Module module : modules.values()) {
            if (module.getKey() == key) module.toggle();
        }
    }
}
