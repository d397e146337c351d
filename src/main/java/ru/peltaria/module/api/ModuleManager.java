package ru.peltaria.module.api;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.event_impl.MousePressEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.screen.Menu;

/** One instance of every module; a module toggles when its key or mouse button is pressed. */
@Environment(EnvType.CLIENT)
public class ModuleManager {
    private final Map<Class<? extends Module>, Module> modules = new LinkedHashMap<>();

    public ModuleManager() {
        for (Module module : List.<Module>of(
                new ru.peltaria.module.impl.combat.AimBot(),
                new ru.peltaria.module.impl.combat.AirCrystal(),
                new ru.peltaria.module.impl.combat.AnchorTap(),
                new ru.peltaria.module.impl.combat.AntiBot(),
                new ru.peltaria.module.impl.combat.AttackAura(),
                new ru.peltaria.module.impl.combat.AutoCart(),
                new ru.peltaria.module.impl.combat.AutoClicker(),
                new ru.peltaria.module.impl.combat.AutoCrystal(),
                new ru.peltaria.module.impl.combat.AutoPotion(),
                new ru.peltaria.module.impl.combat.AutoSurround(),
                new ru.peltaria.module.impl.combat.AutoTotem(),
                new ru.peltaria.module.impl.combat.AutoWeb(),
                new ru.peltaria.module.impl.combat.Criticals(),
                new ru.peltaria.module.impl.combat.CrystalAura(),
                new ru.peltaria.module.impl.combat.CrystalTap(),
                new ru.peltaria.module.impl.combat.ElytraMace(),
                new ru.peltaria.module.impl.combat.ShieldBreaker(),
                new ru.peltaria.module.impl.combat.ShieldTap(),
                new ru.peltaria.module.impl.combat.ShiftTap(),
                new ru.peltaria.module.impl.combat.SpearMace(),
                new ru.peltaria.module.impl.combat.SpearSwap(),
                new ru.peltaria.module.impl.combat.WebTrap(),
                new ru.peltaria.module.impl.display.ArmorHud(),
                new ru.peltaria.module.impl.display.CustomChat(),
                new ru.peltaria.module.impl.display.InterFace(),
                new ru.peltaria.module.impl.movement.AirStuck(),
                new ru.peltaria.module.impl.movement.Blink(),
                new ru.peltaria.module.impl.movement.BoatFly(),
                new ru.peltaria.module.impl.movement.ElytraAutoPilot(),
                new ru.peltaria.module.impl.movement.FakeLag(),
                new ru.peltaria.module.impl.movement.FastWind(),
                new ru.peltaria.module.impl.movement.JumpReset(),
                new ru.peltaria.module.impl.movement.LagRange(),
                new ru.peltaria.module.impl.movement.NoJumpDelay(),
                new ru.peltaria.module.impl.movement.NoWeb(),
                new ru.peltaria.module.impl.movement.PearlBoost(),
                new ru.peltaria.module.impl.player.AutoBuy(),
                new ru.peltaria.module.impl.player.AutoHealthPot(),
                new ru.peltaria.module.impl.player.AutoRegear(),
                new ru.peltaria.module.impl.player.ClickPearl(),
                new ru.peltaria.module.impl.player.ContainerHelper(),
                new ru.peltaria.module.impl.player.FastSearch(),
                new ru.peltaria.module.impl.player.FastUse(),
                new ru.peltaria.module.impl.player.PanicLeave(),
                new ru.peltaria.module.impl.player.PingSpoof(),
                new ru.peltaria.module.impl.player.PvpSafe(),
                new ru.peltaria.module.impl.player.RPSpoofer(),
                new ru.peltaria.module.impl.player.ShulkerStealer(),
                new ru.peltaria.module.impl.player.SwapWheel(),
                new ru.peltaria.module.impl.render.CarsVisual(),
                new ru.peltaria.module.impl.render.ChunkAnimator(),
                new ru.peltaria.module.impl.render.ChunkGrid(),
                new ru.peltaria.module.impl.render.Cosmetics(),
                new ru.peltaria.module.impl.render.HitColor(),
                new ru.peltaria.module.impl.render.HitSounds(),
                new ru.peltaria.module.impl.render.ItemPhysics(),
                new ru.peltaria.module.impl.render.ItemRadius(),
                new ru.peltaria.module.impl.render.JumpCircles(),
                new ru.peltaria.module.impl.render.KillSound(),
                new ru.peltaria.module.impl.render.MotionBlur(),
                new ru.peltaria.module.impl.render.NameTag(),
                new ru.peltaria.module.impl.render.NoRender(),
                new ru.peltaria.module.impl.render.Optimization(),
                new ru.peltaria.module.impl.render.PlayerChams(),
                new ru.peltaria.module.impl.render.ReachRings(),
                new ru.peltaria.module.impl.render.ShulkerPreview(),
                new ru.peltaria.module.impl.render.TargetESP(),
                new ru.peltaria.module.impl.render.TntTimer(),
                new ru.peltaria.module.impl.render.Waypoints(),
                new ru.peltaria.module.impl.render.WorldTweaks(),
                new ru.peltaria.module.impl.render.ZakoHealth(),
                new ru.peltaria.module.impl.render.Zoom(),
                new ru.peltaria.module.impl.utils.AuctionSniperBot(),
                new ru.peltaria.module.impl.utils.AutoBuy(),
                new ru.peltaria.module.impl.utils.AutoCrafter(),
                new ru.peltaria.module.impl.utils.AutoDrop(),
                new ru.peltaria.module.impl.utils.AutoFish(),
                new ru.peltaria.module.impl.utils.AutoMine(),
                new ru.peltaria.module.impl.utils.AutoWarden(),
                new ru.peltaria.module.impl.utils.BaseFinder(),
                new ru.peltaria.module.impl.utils.ChatFilter(),
                new ru.peltaria.module.impl.utils.CleanUnHook(),
                new ru.peltaria.module.impl.utils.CombatStats(),
                new ru.peltaria.module.impl.utils.CropHarvester(),
                new ru.peltaria.module.impl.utils.DotaEmotes(),
                new ru.peltaria.module.impl.utils.IrcChat(),
                new ru.peltaria.module.impl.utils.ItemScroller(),
                new ru.peltaria.module.impl.utils.ItemWiki(),
                new ru.peltaria.module.impl.utils.LogisticsBot(),
                new ru.peltaria.module.impl.utils.Macros(),
                new ru.peltaria.module.impl.utils.MobGrinder(),
                new ru.peltaria.module.impl.utils.PanicModule(),
                new ru.peltaria.module.impl.utils.SPJoiner(),
                new ru.peltaria.module.impl.utils.Schematics(),
                new ru.peltaria.module.impl.utils.SmartMobGrinder(),
                new ru.peltaria.module.impl.utils.StaffAlert(),
                new ru.peltaria.module.impl.utils.StreamBypass(),
                new ru.peltaria.module.impl.utils.TreeAssist(),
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
        // Right Shift opens the click GUI; key events only come with no screen open.
        if (event.getKey() == 344) class_310.method_1551().method_1507(new Menu());
        toggleBound(event.getKey());
    }

    @EventHandler
    public void onMouse(MousePressEvent event) {
        // As key binds, mouse binds toggle only in game with no screen open.
        if (class_310.method_1551().field_1755 != null) return;
        if (event.getAction() == 1 && event.getKey() >= 0 && event.getKey() <= 7) toggleBound(event.getKey());
    }

    private void toggleBound(int key) {
        if (key < 0) return;
        for (Module module : modules.values()) {
            if (module.getKey() == key) module.toggle();
        }
    }
}
