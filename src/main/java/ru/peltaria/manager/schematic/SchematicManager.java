/*
 * Holds one lazily created client-side SchematicManager that owns five hard-coded blueprints, each
 * a list of BlockNode entries pairing x, y, z with a block state and an item. A caller picks a
 * blueprint through setActiveBlueprint, then lockOrUnlock and rotate change how its preview is
 * placed, and selecting, locking and rotating post NotificationManager messages.
 * getCurrentPreviewPos resolves the anchor: the stored lockedPos while locked, otherwise a fresh
 * hit test on every call. Selecting or clearing a blueprint always drops the lock, so
 * activeBlueprint, isLocked and lockedPos change together.
 */
package ru.peltaria.manager.schematic;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2286;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2377;
import net.minecraft.class_239;
import net.minecraft.class_2426;
import net.minecraft.class_2462;
import net.minecraft.class_2665;
import net.minecraft.class_2680;
import net.minecraft.class_2747;
import net.minecraft.class_310;
import net.minecraft.class_3965;

import ru.peltaria.utils.notification.NotificationManager;

@Environment(EnvType.CLIENT)
public class SchematicManager {
    /**
     * Filled on the first getInstance call, and every later call returns the same object, so its
     * blueprint list and selection state are shared by all callers of getInstance.
     */
    private static SchematicManager instance;

    public static SchematicManager getInstance() {
        if (instance == null) instance = new SchematicManager();
        return instance;
    }

    /**
     * Entry of one blueprint holding x, y, z exactly as given to Blueprint.add, the state to show
     * there and the item paired with it; the fields are final, but state and item are the
     * references the caller passed in.
     */
    @Environment(EnvType.CLIENT)
    public static class BlockNode {
        public final int x, y, z;
        public final class_2680 state;
        public final class_1792 item;

        public BlockNode(int x, int y, int z, class_2680 state, class_1792 item) {
            this.x = x; this.y = y; this.z = z; this.state = state; this.item = item;
        }
    }

    /**
     * Named and categorised group of BlockNode entries; only blocks changes, growing through the
     * add overloads in call order with no check for repeated coordinates.
     */
    @Environment(EnvType.CLIENT)
    public static class Blueprint {
        public final String id;
        public final String name;
        public final String category;
        public final String description;
        public final class_1792 icon;
        public final List<BlockNode> blocks = new ArrayList<>();

        public Blueprint(String id, String name, String category, String description, class_1792 icon) {
            this.id = id; this.name = name; this.category = category; this.description = description; this.icon = icon;
        }

        /**
         * Block overload: takes method_9564() of the block and forwards it to the state overload,
         * so both paths end in a single BlockNode.
         */
        public Blueprint add(int x, int y, int z, class_2248 block, class_1792 item) {
            return add(x, y, z, block.method_9564(), item);
        }

        /**
         * Returns this so calls can be chained; a second add at the same x, y, z keeps both nodes.
         */
        public Blueprint add(int x, int y, int z, class_2680 state, class_1792 item) {
            blocks.add(new BlockNode(x, y, z, state, item));
            return this;
        }
    }

    /**
     * Filled once by the constructor in registration order: tnt_cannon_working, arrow_machine_gun,
     * jeb_door_2x2, item_sorter_module, cane_farm_module; getBlueprints hands out this same list,
     * not a copy.
     */
    private final List<Blueprint> blueprints = new ArrayList<>();
    private Blueprint activeBlueprint = null;
    /**
     * isLocked and lockedPos are set and cleared together; while unlocked, lockedPos stays null.
     */
    private boolean isLocked = false;
    private class_2338 lockedPos = null;
    /**
     * Kept across selections: neither setActiveBlueprint nor clearActiveBlueprint resets it.
     */
    private int rotation = 0; // 0-3

    public SchematicManager() {
        registerAllRealisticBlueprints();
    }

    private void registerAllRealisticBlueprints() {
        // Clearing first means a repeated call replaces the five entries instead of appending
        // another five.
        blueprints.clear();

        // --- 1. TNT CANNON ---
        Blueprint tntCannon = new Blueprint("tnt_cannon_working", "Рабочая TNT-Пушка (150м)", "CANNONS",
                "Точные направления: раздатчики смотрят в воду, повторители настроены по направлению выстрела.", class_1802.field_8626);
        
        // Base layer (y=0)
        tntCannon.add(-1, 0, 0, class_2246.field_10540, class_1802.field_8281);
        tntCannon.add(0, 0, 0, class_2246.field_10540, class_1802.field_8281);
        tntCannon.add(1, 0, 0, class_2246.field_10540, class_1802.field_8281);
        tntCannon.add(-1, 0, 1, class_2246.field_10540, class_1802.field_8281);
        tntCannon.add(0, 0, 1, class_2246.field_10382, class_1802.field_8705);
        tntCannon.add(1, 0, 1, class_2246.field_10540, class_1802.field_8281);
        tntCannon.add(-1, 0, 2, class_2246.field_10540, class_1802.field_8281);
        tntCannon.add(0, 0, 2, class_2246.field_10382, class_1802.field_8705);
        tntCannon.add(1, 0, 2, class_2246.field_10540, class_1802.field_8281);
        tntCannon.add(-1, 0, 3, class_2246.field_10540, class_1802.field_8281);
        tntCannon.add(0, 0, 3, class_2246.field_10454, class_1802.field_8595);
        tntCannon.add(1, 0, 3, class_2246.field_10540, class_1802.field_8281);

        // Row at x=-1 (y=1)
        class_2680 dispEast = class_2246.field_10200.method_9564().method_11657(class_2315.field_10918, class_2350.field_11034);
        tntCannon.add(-1, 1, 1, dispEast, class_1802.field_8357);
        tntCannon.add(-1, 1, 2, dispEast, class_1802.field_8357);
        
        // Row at x=1 (y=1)
        class_2680 dispWest = class_2246.field_10200.method_9564().method_11657(class_2315.field_10918, class_2350.field_11039);
        tntCannon.add(1, 1, 1, dispWest, class_1802.field_8357);
        tntCannon.add(1, 1, 2, dispWest, class_1802.field_8357);
        
        // Also reused by the second blueprint below, so it must be declared before that
        // blueprint's adds.
        class_2680 dispSouth = class_2246.field_10200.method_9564().method_11657(class_2315.field_10918, class_2350.field_11035);
        tntCannon.add(0, 1, 0, dispSouth, class_1802.field_8357);

        // Top layer (y=2)
        class_2680 repSouth = class_2246.field_10450.method_9564().method_11657(class_2462.field_11177, class_2350.field_11035).method_11657(class_2462.field_11451, 4);
        tntCannon.add(-1, 2, 1, class_2246.field_10091, class_1802.field_8725);
        tntCannon.add(-1, 2, 2, class_2246.field_10091, class_1802.field_8725);
        tntCannon.add(1, 2, 1, repSouth, class_1802.field_8619);
        tntCannon.add(1, 2, 2, repSouth, class_1802.field_8619);
        tntCannon.add(0, 2, 0, class_2246.field_10494, class_1802.field_8781);

        blueprints.add(tntCannon);

        // --- 2. ARROW MACHINE GUN ---
        Blueprint machineGun = new Blueprint("arrow_machine_gun", "Скорострельный Пулемет 20x/сек", "PVP",
                "Компаратор в режиме вычитания смотрит вперед, раздатчик стреляет на Юг.", class_1802.field_8357);

        // Chains two method_11657 calls on one state; each call's result feeds the next, so both
        // properties end up on compSouth.
        class_2680 compSouth = class_2246.field_10377.method_9564()
                .method_11657(class_2286.field_11177, class_2350.field_11035)
                .method_11657(class_2286.field_10789, class_2747.field_12578);

        machineGun.add(0, 0, 0, class_2246.field_10340, class_1802.field_20391);
        machineGun.add(0, 0, 1, compSouth, class_1802.field_8857);
        machineGun.add(0, 0, 2, class_2246.field_10340, class_1802.field_20391);
        // Reuses dispSouth from the first blueprint rather than building a new state.
        machineGun.add(0, 1, 2, dispSouth, class_1802.field_8357);
        machineGun.add(1, 0, 1, class_2246.field_10091, class_1802.field_8725);
        machineGun.add(1, 0, 0, class_2246.field_10091, class_1802.field_8725);
        machineGun.add(-1, 0, 1, class_2246.field_10363, class_1802.field_8865);

        blueprints.add(machineGun);

        // --- 3. JEB STYLE 2x2 DOOR ---
        Blueprint jebDoor = new Blueprint("jeb_door_2x2", "Скрытая Дверь Джеба 2x2", "REDSTONE",
                "Поршни направлены навстречу друг другу для выдвижения блоков стены.", class_1802.field_8105);

        // Three variants from the same base state that differ only in the class_2350 value; each
        // is added at several positions below.
        class_2680 pistonEast = class_2246.field_10615.method_9564().method_11657(class_2665.field_10927, class_2350.field_11034);
        class_2680 pistonWest = class_2246.field_10615.method_9564().method_11657(class_2665.field_10927, class_2350.field_11039);
        class_2680 pistonSouth = class_2246.field_10615.method_9564().method_11657(class_2665.field_10927, class_2350.field_11035);

        // Left side
        jebDoor.add(-2, 0, 0, pistonEast, class_1802.field_8105);
        jebDoor.add(-2, 1, 0, pistonEast, class_1802.field_8105);
        jebDoor.add(-2, 0, 1, pistonEast, class_1802.field_8105);
        jebDoor.add(-2, 1, 1, pistonEast, class_1802.field_8105);
        jebDoor.add(-1, 0, 0, pistonSouth, class_1802.field_8105);
        jebDoor.add(-1, 1, 0, pistonSouth, class_1802.field_8105);
        
        // Right side
        jebDoor.add(2, 0, 0, pistonWest, class_1802.field_8105);
        jebDoor.add(2, 1, 0, pistonWest, class_1802.field_8105);
        jebDoor.add(2, 0, 1, pistonWest, class_1802.field_8105);
        jebDoor.add(2, 1, 1, pistonWest, class_1802.field_8105);
        jebDoor.add(1, 0, 0, pistonSouth, class_1802.field_8105);
        jebDoor.add(1, 1, 0, pistonSouth, class_1802.field_8105);

        jebDoor.add(-1, 0, 1, class_2246.field_10340, class_1802.field_20391);
        jebDoor.add(-1, 1, 1, class_2246.field_10340, class_1802.field_20391);
        jebDoor.add(1, 0, 1, class_2246.field_10340, class_1802.field_20391);
        jebDoor.add(1, 1, 1, class_2246.field_10340, class_1802.field_20391);
        jebDoor.add(-2, 2, 0, class_2246.field_10340, class_1802.field_20391);

        // Top line (y=2)
        jebDoor.add(-1, 2, 0, class_2246.field_10450.method_9564().method_11657(class_2462.field_11177, class_2350.field_11035).method_11657(class_2462.field_11451, 2), class_1802.field_8619);
        jebDoor.add(0, 2, 0, class_2246.field_10091, class_1802.field_8725);
        jebDoor.add(1, 2, 0, class_2246.field_10450.method_9564().method_11657(class_2462.field_11177, class_2350.field_11035).method_11657(class_2462.field_11451, 2), class_1802.field_8619);
        jebDoor.add(2, 2, 0, class_2246.field_10340, class_1802.field_20391);

        blueprints.add(jebDoor);

        // --- 4. ITEM SORTER MODULE ---
        Blueprint itemSorter = new Blueprint("item_sorter_module", "Авто-Сортировщик (Воронки)", "FARMS",
                "Верхняя воронка смотрит в компаратор, нижняя направлена в сундук.", class_1802.field_8239);

        // Nodes need not be added in coordinate order: the last three go in at y=2, then y=3, then
        // y=1 and y=0, and the stored order follows the calls.
        itemSorter.add(0, 0, 0, class_2246.field_10034, class_1802.field_8106);
        itemSorter.add(0, 1, 0, class_2246.field_10312.method_9564().method_11657(class_2377.field_11129, class_2350.field_11033), class_1802.field_8239);
        itemSorter.add(0, 2, 0, class_2246.field_10312.method_9564().method_11657(class_2377.field_11129, class_2350.field_11035), class_1802.field_8239);
        itemSorter.add(0, 2, 1, class_2246.field_10377.method_9564().method_11657(class_2286.field_11177, class_2350.field_11035), class_1802.field_8857);
        itemSorter.add(0, 2, 2, class_2246.field_10340, class_1802.field_20391);
        itemSorter.add(0, 3, 2, class_2246.field_10091, class_1802.field_8725);
        itemSorter.add(0, 1, 2, class_2246.field_10340, class_1802.field_20391);
        itemSorter.add(0, 0, 2, class_2246.field_10523, class_1802.field_8530);

        blueprints.add(itemSorter);

        // --- 5. CANE FARM MODULE ---
        Blueprint caneFarm = new Blueprint("cane_farm_module", "Авто-Ферма Тростника / Бамбука", "FARMS",
                "Наблюдатель смотрит лицом на тростник, поршень толкает на Восток.", class_1802.field_17531);

        // All seven nodes sit at x=0, so this blueprint spans only y and z.
        caneFarm.add(0, 0, 0, class_2246.field_10382, class_1802.field_8705);
        caneFarm.add(0, 0, 1, class_2246.field_10566, class_1802.field_8831);
        caneFarm.add(0, 1, 1, class_2246.field_10424, class_1802.field_17531);
        caneFarm.add(0, 1, 2, class_2246.field_10340, class_1802.field_20391);
        caneFarm.add(0, 2, 2, class_2246.field_10091, class_1802.field_8725);
        caneFarm.add(0, 2, 1, class_2246.field_10560.method_9564().method_11657(class_2665.field_10927, class_2350.field_11043), class_1802.field_8249);
        caneFarm.add(0, 3, 1, class_2246.field_10282.method_9564().method_11657(class_2426.field_10927, class_2350.field_11043), class_1802.field_8537);

        blueprints.add(caneFarm);
    }

    public List<Blueprint> getBlueprints() { return blueprints; }
    public Blueprint getActiveBlueprint() { return activeBlueprint; }
    /**
     * Any call, even with null, unlocks and forgets lockedPos, so a newly chosen blueprint starts
     * following the hit test; only a non-null choice posts the notice, with duration argument
     * 3500L.
     */
    public void setActiveBlueprint(Blueprint bp) {
        this.activeBlueprint = bp;
        this.isLocked = false;
        this.lockedPos = null;
        if (bp != null) {
            NotificationManager.send("Выбрана схема: " + bp.name + " (Закрепить на [ F ], Повернуть на [ R ])", NotificationManager.Type.INFO, 3500L);
        }
    }
    /**
     * Unlike setActiveBlueprint(null), this always posts a notice, even when nothing was active.
     */
    public void clearActiveBlueprint() {
        this.activeBlueprint = null;
        this.isLocked = false;
        this.lockedPos = null;
        NotificationManager.send("Голограмма схемы выключена", NotificationManager.Type.INFO, 2000L);
    }
    public boolean isLocked() { return isLocked; }
    /**
     * Does nothing without an active blueprint. Locking captures getCurrentRaycastPos once, at the
     * moment of the call, and the preview stays there until the next toggle, a new selection or a
     * clear.
     */
    public void lockOrUnlock() {
        if (activeBlueprint == null) return;
        if (isLocked) {
            isLocked = false;
            lockedPos = null;
            NotificationManager.send("Голограмма откреплена (следует за взглядом)", NotificationManager.Type.INFO, 2000L);
        } else {
            lockedPos = getCurrentRaycastPos();
            isLocked = true;
            NotificationManager.send("Голограмма зафиксирована в мире!", NotificationManager.Type.INFO, 2000L);
        }
    }
    /**
     * Cycles 0, 1, 2, 3 and back to 0; from 3 the modulo gives 0 and the notice reports 0°. It
     * runs even when no blueprint is active.
     */
    public void rotate() {
        rotation = (rotation + 1) % 4;
        NotificationManager.send("Поворот: " + (rotation * 90) + "°", NotificationManager.Type.INFO, 1500L);
    }
    public int getRotation() { return rotation; }

    /**
     * While locked, returns the captured position; the null check falls back to a live hit test if
     * lockedPos were ever missing while isLocked is true.
     */
    public class_2338 getCurrentPreviewPos() {
        if (isLocked && lockedPos != null) return lockedPos;
        return getCurrentRaycastPos();
    }

    // Position next to the targeted block face, or 4 blocks ahead of the player when nothing is hit
    private class_2338 getCurrentRaycastPos() {
        class_310 mc = class_310.method_1551();
        // Returns class_2338.field_10980 instead of null when field_1724 is absent, so callers
        // always get a position.
        if (mc.field_1724 == null) return class_2338.field_10980;
        class_239 hit = mc.field_1724.method_5745(6.0, 1.0f, false);
        // Both tests are required: a class_3965 whose method_17783 is not field_1332 skips this
        // branch and uses the fallback.
        if (hit instanceof class_3965 blockHit && hit.method_17783() == class_239.class_240.field_1332) {
            // method_10093 steps one block from the hit position in the method_17780 direction, so
            // the preview sits in the open cell beside the face instead of inside the hit block.
            return blockHit.method_17777().method_10093(blockHit.method_17780());
        }
        // Fallback adds the x and z parts of method_5828(1f), each multiplied by 4 and cast to
        // int, with y unchanged; the cast truncates toward zero, so components 0.7 and -0.7 give
        // offsets 2 and -2, and a view straight along one axis gives 4 on that axis and 0 on the
        // other.
        return mc.field_1724.method_24515().method_10069((int)(mc.field_1724.method_5828(1f).field_1352 * 4), 0, (int)(mc.field_1724.method_5828(1f).field_1350 * 4));
    }
}
