// Stand-in for Minecraft's MinecraftClient (class_310): the game's state as plain data, its tick and its
// frame. Like Fabric Loader, the launcher's client entrypoints run while this is being created.
package net.minecraft;

import net.fabricmc.loader.Launcher;
import net.minecraft.host.Frame;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public class_636 field_1761;
    public class_1297 field_1692;
    /** Ticks until the use key may use an item again. */
    public int field_1752;
    public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    private class_642 currentServer;
    public final class_1041 window = new class_1041();
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774;
    public final class_312 field_1729;
    public final class_329 field_1705;
    public final class_757 field_1773;
    public final class_761 field_1769 = new class_761();
    public final class_702 field_1713 = new class_702();
    private class_634 networkHandler;
    /** Cleared by scheduleStop: the host loop ends. */
    public volatile boolean running = true;
    private final java.util.Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private final class_3283 resourcePackManager = new class_3283();
    private final class_1060 textureManager = new class_1060();
    private final class_320 field_1726 = new class_320("Player");
    /** The frame clock: the stand-in's time moves 50 ms (one tick) per game tick. */
    public final class_9779.class_9781 renderTickCounter = new class_9779.class_9781();
    public long clockMillis;
    public class_4071 overlay;

    public class_310() {
        instance = this;
        field_1774 = new class_309(this);
        field_1729 = new class_312(this);
        field_1705 = new class_329(this);
        field_1773 = new class_757(this);
        Launcher.invokeClientEntrypoints();
        method_1507(new class_442());
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /**
     * Never set in this class, so always null: every world joined counts as singleplayer.
     */
    public class_642 method_1558() {
        return currentServer;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** The stand-in's window always has the focus. */
    public boolean method_1569() {
        return true;
    }

    /** Whether the entity is drawn with an outline: while it glows. */
    public boolean method_27022(class_1297 entity) {
        return entity.glowing;
    }

    private class_276 framebuffer;
    private final class_4599 bufferBuilders = new class_4599();
    private final class_776 blockRenderManager = new class_776();

    public class_776 method_1541() {
        return blockRenderManager;
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }

    /** The main framebuffer, the window's size. */
    public class_276 method_1522() {
        // Sized once, on the first call; the game resizes it with the window.
        if (framebuffer == null) framebuffer = new class_276(window.method_4489(), window.method_4506());
        return framebuffer;
    }

    public class_320 method_1548() {
        return field_1726;
    }

    /** Leaves the world (as the game's disconnect), so nothing is under the crosshair, and opens the given screen. */
    public void disconnect(class_437 next) {
        field_1687 = null;
        field_1724 = null;
        field_1761 = null;
        field_1692 = null;
        field_1765 = null;
        networkHandler = null;
        method_1507(next);
    }

    public void method_18502(class_4071 overlay) {
        this.overlay = overlay;
    }

    /** Reloads the resources (F3+T or a resource pack change): the splash overlay shows while it runs; the stand-in's resources are in memory, so it is done at once. */
    public void method_1521() {
        class_4011 done = new class_4011() {
            public float method_18229() {
                return 1.0F;
            }

            public boolean method_18787() {
                return true;
            }
        };
        method_18502(new class_425(this, done, error -> {}, true));
    }

    /** Escape in game: the pause menu. */
    public void method_20539(boolean pauseOnly) {
        if (field_1755 == null && field_1687 != null) method_1507(new class_433(!pauseOnly));
    }

    /** Runs the task on the game thread, at the start of the next tick. */
    public void execute(Runnable task) {
        // Always queued, even from the game thread, where the game runs the task at once.
        tasks.add(task);
    }

    public void method_1592() {
        running = false;
    }

    /** A world joined without a server entry is the integrated (singleplayer) one. */
    public boolean method_1496() {
        return field_1687 != null && currentServer == null;
    }

    public class_3283 method_1520() {
        return resourcePackManager;
    }

    /**
     * Relative to the working directory; the game resolves it under its run directory.
     */
    public java.nio.file.Path method_1479() {
        return java.nio.file.Path.of("resourcepacks");
    }

    /**
     * A new manager on each call, where the game keeps one.
     */
    public class_1076 method_1526() {
        return new class_1076(field_1690);
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    /** Sets the open screen; null closes it. A screen opened from play frees the cursor at the window's centre. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        else if (screen != null && field_1687 != null) field_1729.method_1610();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** Joins a world: the level-loading screen shows (one frame) while it loads, then a plain flat world with the player standing at the origin. */
    public void method_1481(class_638 world) {
        disconnect(new class_3928());
        render(0, 0);
        networkHandler = new class_634(new class_2535());
        field_1687 = world;
        field_1724 = new class_746(this, world, networkHandler);
        world.method_53875(field_1724);
        field_1761 = new class_636(this, networkHandler);
        method_1507(null);
    }

    /** One game tick: the crosshair, the open screen, the attack and use keys in game, then the player. */
    public void method_1574() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        clockMillis += 50;
        if (field_1752 > 0) field_1752--;
        if (field_1724 != null) updateCrosshair();
        if (overlay != null) overlay.tick();
        if (field_1755 != null) field_1755.method_25393();
        // Only the attack and use keys are read; the game's input step also handles the hotbar,
        // inventory and chat keys.
        if (overlay == null && field_1755 == null && field_1724 != null) handleInputEvents();
        if (field_1724 != null) field_1724.method_5773();
        if (field_1724 != null && !field_1724.method_5805() && !(field_1755 instanceof class_418))
            method_1507(new class_418(null, field_1687.hardcore));
        if (field_1687 != null) {
            field_1769.tick(this, field_1773.method_19418());
            field_1713.method_3057();
        }
    }

    /** What the player looks at: the nearest entity box the look meets within 3 blocks, else the first solid block within 4.5, else a miss. */
    private void updateCrosshair() {
        class_243 eye = field_1724.method_33571();
        field_1765 = field_1724.method_5745(4.5, 1.0f, false);
        field_1692 = null;
        double reach = field_1765.method_17783() == class_239.class_240.field_1332 ? Math.min(3, eye.method_1022(field_1765.field_1329)) : 3;
        class_243 end = eye.method_1019(field_1724.method_5720().method_1021(reach));
        for (class_1297 entity : field_1687.method_18112()) {
            if (entity == field_1724) continue;
            java.util.Optional<class_243> at = entity.method_5829().method_992(eye, end);
            if (at.isPresent() && eye.method_1022(at.get()) <= reach) {
                reach = eye.method_1022(at.get());
                field_1692 = entity;
            }
        }
        if (field_1692 != null) field_1765 = new class_3966(field_1692);
    }

    /** Each press of the attack key attacks once, each press of the use key uses once; a held use key repeats as the use cooldown allows. */
    private void handleInputEvents() {
        while (field_1690.field_1886.wasPressed()) doAttack();
        while (field_1690.field_1904.wasPressed()) doItemUse();
        if (field_1690.field_1904.method_1434() && field_1752 == 0) doItemUse();
    }

    /** Attacks the entity under the crosshair or starts breaking the block there, and swings. */
    private void doAttack() {
        if (field_1765 instanceof class_3966 hit) field_1761.method_2918(field_1724, hit.method_17782());
        else if (field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332)
            field_1761.method_2910(hit.method_17777(), hit.method_17780());
        field_1724.method_6104(class_1268.field_5808);
    }

    /** Uses the block under the crosshair, else the item in hand (the off hand's when the main hand is empty). */
    private void doItemUse() {
        field_1752 = 4;
        if (field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332)
            field_1761.method_2896(field_1724, class_1268.field_5808, hit);
        else if (!field_1724.method_6047().method_7960()) field_1761.method_2919(field_1724, class_1268.field_5808);
        else if (!field_1724.method_6079().method_7960()) field_1761.method_2919(field_1724, class_1268.field_5810);
    }

    /** One frame: world, HUD, then the open screen; the frame's record keeps what was drawn. */
    public void render(int mouseX, int mouseY) {
        Frame.begin();
        class_332 context = new class_332(this);
        field_1729.method_1606(1.0);
        renderTickCounter.method_60639(clockMillis);
        if (field_1687 != null) field_1773.method_3188(renderTickCounter);
        if (field_1687 != null) field_1705.method_1753(context, renderTickCounter);
        if (overlay != null) overlay.method_25394(context, mouseX, mouseY, 1.0f);
        else if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, 1.0f);
    }
}
