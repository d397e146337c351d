/*
 * Applies a set of client performance tweaks while the module is on and undoes them when it is
 * turned off. Enabling snapshots several values from mc.field_1690, overwrites them from the
 * settings below, pushes matching flags into an external ZakoOpt config found by reflection, and
 * turns off three other modules by name. Each update then runs a timed heap check and swaps the
 * frame cap between a foreground and a background value when focus changes, with wasUnfocused
 * recording which cap is in force. Disabling writes the snapshot back, and a world load repeats
 * the module shutdown and may request a collection.
 */
package ru.peltaria.module.impl.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_315;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_5365;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.event_impl.WorldLoadEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.Instance;

@ModuleInfo(name = "Optimization", desc = "Ультра-оптимизация FPS: умный каллинг сущностей, сундуков, частиц и срез лагов", category = Category.RENDER, autoEnabled = true)
@Environment(EnvType.CLIENT)
public class Optimization extends Module {

    /**
     * Static mirror of the enabled state, set at the start of onEnable and cleared at the start of
     * onDisable, so code without a module instance can query it through isOptimizationActive.
     */
    public static boolean active = false;

    // ==== Профили ====
    public final ModeSetting profile = new ModeSetting(this, "Пресет",
            "Киберспорт (Max FPS)", "Баланс", "Кастом");

    // ==== Основные настройки FPS ====
    public final BooleanSetting enableFpsBoost = new BooleanSetting(this, "FPS Boost", true);
    /**
     * Foreground frame cap; every place that writes it clamps it again to 10..260 first.
     */
    public final SliderSetting targetFps = new SliderSetting(this, "Макс FPS", 260, 60, 260, 10);
    public final BooleanSetting fastGraphics = new BooleanSetting(this, "Быстрая графика", true);
    public final BooleanSetting noShadows = new BooleanSetting(this, "Без теней", true);
    public final BooleanSetting fastHud2D = new BooleanSetting(this, "Быстрый HUD (2D рендер)", true);
    public final BooleanSetting noHeavyShaders = new BooleanSetting(this, "Снять тяжелые шейдеры", true);

    // ==== Умный каллинг сущностей ====
    public final BooleanSetting cullEntities = new BooleanSetting(this, "Каллинг мобов", true);
    public final SliderSetting cullDistance = new SliderSetting(this, "Дистанция мобов", 36.0f, 16.0f, 96.0f, 4.0f);
    public final BooleanSetting cullArmorStands = new BooleanSetting(this, "Каллинг стендов", true);
    public final SliderSetting armorStandDistance = new SliderSetting(this, "Дистанция стендов", 18.0f, 8.0f, 48.0f, 2.0f);
    public final BooleanSetting cullItems = new BooleanSetting(this, "Каллинг предметов", true);
    public final SliderSetting itemDistance = new SliderSetting(this, "Дистанция предметов", 20.0f, 8.0f, 48.0f, 2.0f);
    public final BooleanSetting cullDecorations = new BooleanSetting(this, "Каллинг рамок/картин", true);
    public final SliderSetting decorationDistance = new SliderSetting(this, "Дистанция рамок", 16.0f, 6.0f, 48.0f, 2.0f);
    public final BooleanSetting cullExpOrbs = new BooleanSetting(this, "Каллинг сфер опыта", true);

    // ==== Тайлы и Эффекты ====
    public final BooleanSetting cullMobNametags = new BooleanSetting(this, "Скрыть имена мобов", true);
    public final BooleanSetting cullTileEntities = new BooleanSetting(this, "Каллинг сундуков", true);
    public final SliderSetting tileCullDistance = new SliderSetting(this, "Дистанция сундуков", 32.0f, 16.0f, 64.0f, 4.0f);
    public final BooleanSetting noParticles = new BooleanSetting(this, "Лимит частиц", true);
    public final SliderSetting particleDistance = new SliderSetting(this, "Дистанция частиц", 16.0f, 8.0f, 48.0f, 2.0f);
    public final BooleanSetting noWeather = new BooleanSetting(this, "Отключить погоду", true);

    // ==== Оптимизация ОЗУ (GC) ====
    public final BooleanSetting gcOptimizer = new BooleanSetting(this, "Очистка ОЗУ (Auto GC)", true);

    // ==== Фоновый режим ====
    public final BooleanSetting limitBackgroundFps = new BooleanSetting(this, "FPS в фоне", true);
    /**
     * Background frame cap, clamped to 10..60 when it is written on losing focus.
     */
    public final SliderSetting backgroundFps = new SliderSetting(this, "Фоновый FPS", 30, 10, 60, 5);

    // ==== Двигатель ZakoOpt ====
    public final BooleanSetting zakoEngine = new BooleanSetting(this, "Движок ZakoOpt", true);
    /**
     * Each Zako toggle feeds one or more ZakoOpt fields in applyZakoOptSettings, where it is ANDed
     * with zakoEngine and the module's enabled state.
     */
    public final BooleanSetting zakoFrameFence = new BooleanSetting(this, "Zako: 1 Fence на кадр (NVIDIA)", true).setVisible(zakoEngine::getValue);
    public final BooleanSetting zakoRingBuffers = new BooleanSetting(this, "Zako: Persistent VBO (Zero-Copy)", true).setVisible(zakoEngine::getValue);
    public final BooleanSetting zakoHudCache = new BooleanSetting(this, "Zako: Кэш интерфейса (Monitor Hz)", true).setVisible(zakoEngine::getValue);
    public final BooleanSetting zakoTextCache = new BooleanSetting(this, "Zako: Кэш текста и глифов", true).setVisible(zakoEngine::getValue);
    public final BooleanSetting zakoParallelParticles = new BooleanSetting(this, "Zako: Многопоточные частицы", true).setVisible(zakoEngine::getValue);
    public final BooleanSetting zakoSkinAtlas = new BooleanSetting(this, "Zako: Атлас скинов игроков", true).setVisible(zakoEngine::getValue);
    public final BooleanSetting zakoEntityLod = new BooleanSetting(this, "Zako: LOD сущностей и предметов", true).setVisible(zakoEngine::getValue);

    /**
     * True from the update that lowered the cap for an unfocused window until the cap is restored;
     * the focus logic acts only when this flag changes, so the cap is written once per transition
     * rather than on every update.
     */
    private boolean wasUnfocused = false;
    /** The FPS cap in force when the background cap was applied. */
    private int foregroundMaxFps;
    /**
     * Starts at zero, so the first update with gcOptimizer on passes the 150 s gate at once.
     */
    private long lastGcTime = 0L;

    // Памятки настроечек
    private Boolean previousEntityShadows;
    /**
     * previousEntityShadows above marks the whole snapshot: these fields are filled together only
     * while it is null and restored one by one in onDisable, where a null field is skipped.
     */
    private Boolean previousVsync;
    private Integer previousMaxFps;
    private class_4063 previousClouds;
    private class_5365 previousGraphics;
    private class_4066 previousParticles;

    public static Optimization get() {
        return Instance.get(Optimization.class);
    }

    public static boolean isOptimizationActive() {
        return active;
    }

    @Override
    public void onEnable() {
        // active is raised before super.onEnable and the option changes, so readers see the module
        // as active while its settings are being applied.
        active = true;
        super.onEnable();
        // applyBoostSettings calls applyZakoOptSettings first as well, so the ZakoOpt flags are
        // written twice here; each call reads isEnabled() at that moment.
        applyBoostSettings();
        applyZakoOptSettings();
        silenceHeavyShaders();
    }

    private void applyBoostSettings() {
        applyZakoOptSettings();
        // Without an options object nothing can be captured or changed, so the method stops after
        // the Zako step.
        if (mc.field_1690 == null) return;
        class_315 options = mc.field_1690;

        try {
            // Only the first enable after a restore takes the snapshot; capturing again would
            // record the boosted values instead of the user's own.
            if (previousEntityShadows == null) {
                previousEntityShadows = options.method_42435().method_41753();
                previousVsync = options.method_42433().method_41753();
                previousMaxFps = options.method_42524().method_41753();
                previousClouds = options.method_42528().method_41753();
                previousParticles = options.method_42475().method_41753();
                // method_75329 is read in its own try so a failure there leaves the other five
                // values captured and previousGraphics null, which onDisable then skips.
                try {
                    previousGraphics = options.method_75329().method_41753();
                } catch (Throwable ignored) {
                }
            }

            if (enableFpsBoost.getValue()) {
                if (noShadows.getValue()) {
                    options.method_42435().method_41748(false);
                }
                // method_42433 is forced to false whenever enableFpsBoost is on, regardless of the
                // sub-toggles.
                options.method_42433().method_41748(false);
                // Clamp to 10..260: a value of 300 would write 260, 5 would write 10, and 144
                // stays 144.
                int currentMax = Math.min(260, Math.max(10, targetFps.getValue().intValue()));
                options.method_42524().method_41748(currentMax);

                if (fastGraphics.getValue()) {
                    options.method_42528().method_41748(class_4063.field_18162);
                    // Each optional write has its own try so one failing option does not stop the
                    // ones after it.
                    try {
                        options.method_75329().method_41748(class_5365.field_25427);
                    } catch (Throwable ignored) {
                    }
                    try {
                        options.method_42503().method_41748(0);
                    } catch (Throwable ignored) {
                    }
                    try {
                        options.method_42517().method_41748(0.0);
                    } catch (Throwable ignored) {
                    }
                }
                if (noParticles.getValue()) {
                    options.method_42475().method_41748(class_4066.field_18199);
                }
            }
        } catch (Throwable e) {
            // A failure outside the inner guards aborts the remaining writes but keeps whatever
            // snapshot was already taken.
            e.printStackTrace();
        }
    }

    private void silenceHeavyShaders() {
        // Does nothing unless noHeavyShaders is on; names that the module manager does not resolve
        // come back null and are skipped.
        if (!noHeavyShaders.getValue()) return;
        try {
            if (Client.get() == null || Client.get().moduleManager() == null) return;

            Module scanWorld = Client.get().moduleManager().get("Scan World");
            if (scanWorld != null && scanWorld.isEnabled()) {
                scanWorld.setEnabled(false, false);
            }

            Module shaderSky = Client.get().moduleManager().get("Shader Sky");
            if (shaderSky != null && shaderSky.isEnabled()) {
                shaderSky.setEnabled(false, false);
            }

            Module shaderESP = Client.get().moduleManager().get("Shader ESP");
            if (shaderESP != null && shaderESP.isEnabled()) {
                shaderESP.setEnabled(false, false);
            }
        } catch (Throwable ignored) {
        }
    }

    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        // Both handlers return at once while the module is off.
        if (!isEnabled()) return;
        // Runs the shutdown on every world load, so any of those modules turned on again since
        // enable is switched off again.
        silenceHeavyShaders();

        if (gcOptimizer.getValue()) {
            cleanRamAsync();
        }
    }

    @EventHandler
    public void onUpdate(EventUpdate event) {
        // Stops when the module is off or there is no options object to edit.
        if (!isEnabled() || mc == null || mc.field_1690 == null) return;

        // Умная чистка Minecraft Heap (Вызываем Garbage Collector, если заполнено больше 75%)
        if (gcOptimizer.getValue()) {
            // Heap check at most once per 150,000 ms; lastGcTime moves even when no collection is
            // requested, so the next check also waits the full interval.
            long now = System.currentTimeMillis();
            if (now - lastGcTime > 150_000L) { // Раз в 2.5 минуты
                lastGcTime = now;
                Runtime rt = Runtime.getRuntime();
                long used = rt.totalMemory() - rt.freeMemory();
                // Ratio of used heap to the maximum the JVM may grow to: 3.2 GB used of a 4 GB max
                // gives 0.8 and requests a collection, while 2.8 GB gives 0.7 and does not.
                if ((double) used / (double) rt.maxMemory() > 0.75) {
                    cleanRamAsync();
                }
            }
        }

        // With the background limit off, a still-lowered cap is restored once and the focus logic
        // is skipped; this covers switching the setting off while the window is unfocused.
        if (!limitBackgroundFps.getValue()) {
            if (wasUnfocused) {
                wasUnfocused = false;
                int currentMax = enableFpsBoost.getValue() ? Math.min(260, Math.max(10, targetFps.getValue().intValue())) : foregroundMaxFps;
                mc.field_1690.method_42524().method_41748(currentMax);
            }
            return;
        }

        boolean isFocused = mc.method_1569();

        if (!isFocused && !wasUnfocused) {
            wasUnfocused = true;
            // The cap in force is saved before lowering so it can be put back when enableFpsBoost
            // is off.
            foregroundMaxFps = mc.field_1690.method_42524().method_41753();
            // A backgroundFps of 30 writes 30; values outside 10..60 are clamped to the nearer
            // end.
            int bgMax = Math.min(60, Math.max(10, backgroundFps.getValue().intValue()));
            mc.field_1690.method_42524().method_41748(bgMax);
        } else if (isFocused && wasUnfocused) {
            wasUnfocused = false;
            // With enableFpsBoost on, the clamped target is written instead of the saved value,
            // matching what applyBoostSettings sets.
            int currentMax = enableFpsBoost.getValue() ? Math.min(260, Math.max(10, targetFps.getValue().intValue())) : foregroundMaxFps;
            mc.field_1690.method_42524().method_41748(currentMax);
        }
    }

    /**
     * Runs System.gc() on a separate thread so the caller does not wait for it; the call only
     * requests a collection.
     */
    public static void cleanRamAsync() {
        Thread t = new Thread(() -> {
            try {
                System.gc();
            } catch (Throwable ignored) {
            }
        }, "Halal-MemoryOptimizer");
        // Daemon, so this thread cannot keep the JVM from exiting, and at lowest priority.
        t.setDaemon(true);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    @Override
    public void onDisable() {
        active = false;
        // Runs after active is cleared but before super.onDisable; the flags it writes depend on
        // isEnabled() at this point.
        applyZakoOptSettings();

        // Undoes a lowered background cap first; if a max-FPS snapshot exists, the restore below
        // overwrites this value.
        if (wasUnfocused && mc != null && mc.field_1690 != null) {
            int currentMax = Math.min(260, Math.max(10, targetFps.getValue().intValue()));
            mc.field_1690.method_42524().method_41748(currentMax);
        }
        wasUnfocused = false;

        // Restores in the same order as the capture, writing each field only if it was captured.
        if (mc.field_1690 != null) {
            try {
                if (previousEntityShadows != null) mc.field_1690.method_42435().method_41748(previousEntityShadows);
                if (previousVsync != null) mc.field_1690.method_42433().method_41748(previousVsync);
                if (previousMaxFps != null) mc.field_1690.method_42524().method_41748(previousMaxFps);
                if (previousClouds != null) mc.field_1690.method_42528().method_41748(previousClouds);
                if (previousParticles != null) mc.field_1690.method_42475().method_41748(previousParticles);
                if (previousGraphics != null) {
                    try {
                        mc.field_1690.method_75329().method_41748(previousGraphics);
                    } catch (Throwable ignored) {
                    }
                }
            } catch (Throwable ignored) {
            }
            // The snapshot is spent, so the next enable takes a fresh one.
            previousEntityShadows = null;
        }
        super.onDisable();
    }

    /**
     * Mirrors the module settings into the static values object of zako.opt.ZakoOptConfig by
     * reflection. If the class or field is absent the outer catch makes the call a no-op, and a
     * null values object stops it before any write. Sub-toggles are ANDed with enabled, so turning
     * the engine or the module off clears every flag; some flags follow enabled alone, and
     * noEntitySort is always written false.
     */
    public void applyZakoOptSettings() {
        try {
            Class<?> configClass = Class.forName("zako.opt.ZakoOptConfig");
            Object opts = configClass.getField("values").get(null);
            if (opts == null) return;

            boolean enabled = zakoEngine.getValue() && this.isEnabled();
            setZakoField(opts, "frameFence", enabled && zakoFrameFence.getValue());
            setZakoField(opts, "immediateRing", enabled && zakoRingBuffers.getValue());
            setZakoField(opts, "ringZeroCopy", enabled && zakoRingBuffers.getValue());
            setZakoField(opts, "hudCache", enabled && zakoHudCache.getValue());
            setZakoField(opts, "preparedTextCache", enabled && zakoTextCache.getValue());
            setZakoField(opts, "bidiCache", enabled && zakoTextCache.getValue());
            setZakoField(opts, "parallelParticles", enabled && zakoParallelParticles.getValue());
            setZakoField(opts, "particleLod", enabled && zakoParallelParticles.getValue());
            setZakoField(opts, "particlePhysics", enabled);
            setZakoField(opts, "particleLight", enabled);
            setZakoField(opts, "skinAtlas", enabled && zakoSkinAtlas.getValue());
            setZakoField(opts, "entityLod", enabled && zakoEntityLod.getValue());
            setZakoField(opts, "itemLod", enabled && zakoEntityLod.getValue());
            setZakoField(opts, "spawnerCull", enabled);
            setZakoField(opts, "spawnerTickCache", enabled);
            setZakoField(opts, "spawnerReplay", enabled);
            setZakoField(opts, "movingBlockFlatLight", enabled);
            setZakoField(opts, "movingBlockCache", enabled);
            setZakoField(opts, "lookupCaches", enabled);
            setZakoField(opts, "microOpts", enabled);
            setZakoField(opts, "writerCache", enabled);
            setZakoField(opts, "signCache", enabled);
            setZakoField(opts, "fboShare", enabled);
            setZakoField(opts, "outlineSkip", enabled);

            setZakoField(opts, "blockEntityCache", enabled);
            setZakoField(opts, "guiAnimatedItems", enabled);
            setZakoField(opts, "lazyClear", enabled);
            setZakoField(opts, "noEntitySort", false);

            // refresh and save are invoked only after every field is set, so they see the complete
            // set of values.
            configClass.getMethod("refresh").invoke(null);
            configClass.getMethod("save").invoke(null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * A missing or non-boolean field throws here and is swallowed per name, so one absent field
     * does not stop the rest.
     */
    private static void setZakoField(Object opts, String fieldName, boolean value) {
        try {
            opts.getClass().getField(fieldName).setBoolean(opts, value);
        } catch (Throwable ignored) {
        }
    }
}
