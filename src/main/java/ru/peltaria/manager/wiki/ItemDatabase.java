/*
 * Builds a fixed, in-memory catalogue of entries, each pairing a class_1792 value with Russian
 * display text, a category label, an optional three-by-three grid and an ordered list of ways to
 * obtain it. The static map is filled once by init, and every lookup calls init first, so callers
 * never have to initialise it themselves. Each entry is built with chained addSource calls and
 * then handed to register, which keys it by id and keeps insertion order. Lookups go either by id
 * through the map or by item through a linear scan that returns the first entry holding the same
 * reference.
 */
package ru.peltaria.manager.wiki;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1802;

/**
 * Offline Item Database with recipes and obtain methods (pro items/effects).
 */
@Environment(EnvType.CLIENT)
public class ItemDatabase {

    /**
     * One way of getting an item, with all three fields fixed at construction; an entry keeps
     * these in the order addSource was called, so the list reads as ordered steps.
     */
    @Environment(EnvType.CLIENT)
    public static class ObtainSource {
        /**
         * Heading shown for the source; potion titles carry step numbers such as "Шаг 1", but the
         * displayed order comes from list position, not from this text.
         */
        public final String title;
        /**
         * Free-form string that nothing validates; the values used in init are exactly these five,
         * so code branching on type sees only them unless new entries add others.
         */
        public final String type; // CRAFT, BREWING, MOB, DUNGEON, MINING
        public final String description;

        /**
         * Stores the three strings as given with no null or value checks.
         */
        public ObtainSource(String title, String type, String description) {
            this.title = title;
            this.type = type;
            this.description = description;
        }
    }

    @Environment(EnvType.CLIENT)
    public static class ItemEntry {
        /**
         * Key under which register stores the entry and getById finds it; ids must be unique,
         * because a second entry with the same id replaces the first.
         */
        public final String id;
        public final String name;
        /**
         * Free-form grouping label; the eight potion entries share one value, and this class never
         * reads the field itself.
         */
        public final String category;
        /**
         * Compared by reference in getByItem, not with equals, and several entries hold the very
         * same value.
         */
        public final class_1792 item;
        public final String description; // PvP-effect details
        /**
         * Outer array holds the rows as laid out in init, inner arrays hold the cells; a null cell
         * is an empty slot, and a null grid, as for the elytra and totem entries, means there is
         * no grid. Nothing checks the shape, but every non-null grid in init is three arrays of
         * three.
         */
        public final class_1792[][] recipeGrid; // 3x3 grid, or null
        /**
         * The field is final but the list is mutable; it starts empty and init fills it only
         * through addSource.
         */
        public final List<ObtainSource> sources = new ArrayList<>();

        /**
         * Keeps every argument as passed, with no checks, so description and recipeGrid may be
         * null and the grid array is stored as-is rather than copied.
         */
        public ItemEntry(String id, String name, String category, class_1792 item, String description, class_1792[][] recipeGrid) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.item = item;
            this.description = description;
            this.recipeGrid = recipeGrid;
        }

        /**
         * Appends rather than replaces, then returns the same entry, which lets init chain several
         * calls inside one register(...) argument; the call order becomes the order in which the
         * sources are listed.
         */
        public ItemEntry addSource(String title, String type, String desc) {
            this.sources.add(new ObtainSource(title, type, desc));
            return this;
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so getAll and getByItem walk entries in the order init
     * registers them, from potion_strength first to crafter_121 last.
     */
    private static final Map<String, ItemEntry> ENTRIES = new LinkedHashMap<>();
    /**
     * Guards init so the catalogue is built only once per class load; it is read and written only
     * inside the synchronized init.
     */
    private static boolean initialized = false;

    /**
     * Synchronized on the class, so two concurrent first callers cannot both populate the map. The
     * flag is set before any entry is built, so every later call, including the one made by each
     * lookup method, returns immediately. Clearing first means the map then holds exactly the 18
     * entries registered below.
     */
    public static synchronized void init() {
        if (initialized) return;
        initialized = true;
        ENTRIES.clear();

        // Reusable items
        class_1792 obsidian = class_1802.field_8281;
        // Local aliases for class_1802 fields, so the grids below stay short; entries still refer
        // to class_1802 fields directly wherever no alias exists.
        class_1792 enderEye = class_1802.field_8449;
        class_1792 blazePowder = class_1802.field_8183;
        class_1792 enderPearl = class_1802.field_8634;
        class_1792 blazeRod = class_1802.field_8894;
        class_1792 goldIngot = class_1802.field_8695;
        class_1792 diamond = class_1802.field_8477;
        class_1792 netherite = class_1802.field_22020;
        class_1792 netheriteScrap = class_1802.field_22021;
        class_1792 witherSkull = class_1802.field_8791;
        class_1792 soulSand = class_1802.field_8067;
        class_1792 ironIngot = class_1802.field_8620;
        class_1792 redstone = class_1802.field_8725;
        class_1792 glassBottle = class_1802.field_8469;
        class_1792 netherWart = class_1802.field_8790;
        class_1792 gunpowder = class_1802.field_8054;
        class_1792 dragonBreath = class_1802.field_8613;
        class_1792 glisteringMelon = class_1802.field_8597;
        class_1792 fermentedSpiderEye = class_1802.field_8711;
        class_1792 spiderEye = class_1802.field_8680;
        class_1792 ghastTear = class_1802.field_8070;
        class_1792 magmaCream = class_1802.field_8135;
        class_1792 sugar = class_1802.field_8479;
        class_1792 glowstoneDust = class_1802.field_8601;
        class_1792 goldenCarrot = class_1802.field_8071;
        class_1792 rabbitFoot = class_1802.field_8073;
        class_1792 turtleHelmet = class_1802.field_8090;

        // 1.21 Upgrades
        class_1792 breezeRod = class_1802.field_49821;
        // Like breezeRod above, this alias is shared by the wind-charged potion, mace and wind
        // charge entries, so all three grids point at the same class_1792 values.
        class_1792 heavyCore = class_1802.field_49813;

        // 1. Strength II Potion
        register(new ItemEntry("potion_strength", "Зелье Силы II (+3 Урона / +260%)", "ЗЕЛЬЕВАРЕНИЕ",
            class_1802.field_8574,
            "Увеличивает урон в ближнем бою на 3 единицы (Сила II). Обязательно для PvP.",
            new class_1792[][]{
                {netherWart, blazePowder, glowstoneDust},
                {null, class_1802.field_8574, null},
                {null, null, null}
            })
            .addSource("Шаг 1: Неловкое зелье", "BREWING", "Колба воды + Адский нарост в варочной стойке.")
            .addSource("Шаг 2: Сила I", "BREWING", "Неловкое зелье + Огненный порошок.")
            .addSource("Шаг 3: Сила II", "BREWING", "Зелье Силы I + Светопыль (Glowstone Dust).")
            .addSource("Взрывное / Оседающее", "BREWING", "Добавьте Порох для взрывного или Дыхание дракона для тумана."));

        // 2. Speed II Potion
        register(new ItemEntry("potion_speed", "Зелье Скорости II (+40% Speed)", "ЗЕЛЬЕВАРЕНИЕ",
            class_1802.field_8574,
            "Дает ускорение бега на 40% и расширяет поле зрения (FOV).",
            new class_1792[][]{
                {netherWart, sugar, glowstoneDust},
                {null, class_1802.field_8574, null},
                {null, null, null}
            })
            .addSource("Шаг 1: Неловкое зелье", "BREWING", "Колба воды + Адский нарост.")
            .addSource("Шаг 2: Скорость I", "BREWING", "Неловкое зелье + Сахар.")
            .addSource("Шаг 3: Скорость II", "BREWING", "Зелье Скорости I + Светопыль.")
            .addSource("Увеличение длительности (8:00)", "BREWING", "Добавьте Редстоун вместо светопыли для Скорости I на 8 минут."));

        // 3. Harming II Potion (Ваншот - Instant!)
        register(new ItemEntry("potion_harming", "Зелье Урона II (Harming II - Ваншот)", "ЗЕЛЬЕВАРЕНИЕ",
            class_1802.field_8436,
            "Наносит 12 ед. прямого магического урона (6 сердец), игнорируя любую броню!",
            new class_1792[][]{
                {netherWart, glisteringMelon, fermentedSpiderEye},
                {null, glowstoneDust, gunpowder},
                {null, class_1802.field_8436, null}
            })
            .addSource("Шаг 1: Зелье Лечения", "BREWING", "Неловкое зелье + Сверкающий арбуз.")
            .addSource("Шаг 2: Урон I", "BREWING", "Зелье Лечения + Маринованный паучий глаз (инверсия эффекта).")
            .addSource("Шаг 3: Урон II (Ваншот)", "BREWING", "Зелье Урона I + Светопыль.")
            .addSource("Шаг 4: Взрывное (PvP)", "BREWING", "Добавьте Порох, чтобы кидать во врагов."));

        // 4. Invisibility Potion
        register(new ItemEntry("potion_invisibility", "Зелье Невидимости (8:00)", "ЗЕЛЬЕВАРЕНИЕ",
            class_1802.field_8574,
            "Делает модельку игрока полностью невидимой для мобов и игроков без брони.",
            new class_1792[][]{
                {netherWart, goldenCarrot, fermentedSpiderEye},
                {null, redstone, null},
                {null, class_1802.field_8574, null}
            })
            .addSource("Шаг 1: Ночное зрение", "BREWING", "Неловкое зелье + Золотая морковь.")
            .addSource("Шаг 2: Невидимость", "BREWING", "Зелье Ночного зрения + Маринованный паучий глаз.")
            .addSource("Шаг 3: Продление (8 минут)", "BREWING", "Добавьте Редстоун."));

        // 5. Fire Resistance Potion
        register(new ItemEntry("potion_fire_res", "Зелье Огнестойкости (8:00)", "ЗЕЛЬЕВАРЕНИЕ",
            class_1802.field_8574,
            "Полная невосприимчивость к лаве, огню, испепелению и атакам Ифритов.",
            new class_1792[][]{
                {netherWart, magmaCream, redstone},
                {null, class_1802.field_8574, null},
                {null, null, null}
            })
            .addSource("Шаг 1: Неловкое зелье", "BREWING", "Колба воды + Адский нарост.")
            .addSource("Шаг 2: Огнестойкость (3:00)", "BREWING", "Неловкое зелье + Сгусток магмы (Magma Cream).")
            .addSource("Шаг 3: Продление до 8 минут", "BREWING", "Зелье Огнестойкости + Редстоун."));

        // 6. Regeneration II Potion
        register(new ItemEntry("potion_regen", "Зелье Регенерации II", "ЗЕЛЬЕВАРЕНИЕ",
            class_1802.field_8574,
            "Быстро восстанавливает здоровье в тяжелых дуэлях и замесах.",
            new class_1792[][]{
                {netherWart, ghastTear, glowstoneDust},
                {null, class_1802.field_8574, null},
                {null, null, null}
            })
            .addSource("Шаг 1: Регенерация I", "BREWING", "Неловкое зелье + Слеза гаста (Ghast Tear).")
            .addSource("Шаг 2: Регенерация II", "BREWING", "Зелье Регенерации I + Светопыль."));

        // 7. Turtle Master Potion
        register(new ItemEntry("potion_turtle", "Зелье Черепашьей Мощи II", "ЗЕЛЬЕВАРЕНИЕ",
            class_1802.field_8574,
            "Дает Сопротивление IV (уменьшает входящий урон на 80%!) и Замедление IV.",
            new class_1792[][]{
                {netherWart, turtleHelmet, glowstoneDust},
                {null, class_1802.field_8574, null},
                {null, null, null}
            })
            .addSource("Рецепт", "BREWING", "Неловкое зелье + Черепаший панцирь (Turtle Helmet) + Светопыль."));

        // 8. Wind Charged Potion (1.21)
        register(new ItemEntry("potion_wind_charged", "Зелье Ветреного Заряда (1.21)", "ЗЕЛЬЕВАРЕНИЕ",
            class_1802.field_8574,
            "Новое зелье 1.21: при смерти сущность выпускает мощный взрыв ветра (Wind Burst).",
            new class_1792[][]{
                {netherWart, breezeRod, null},
                {null, class_1802.field_8574, null},
                {null, null, null}
            })
            .addSource("Рецепт 1.21", "BREWING", "Неловкое зелье + Стержень вихря (Breeze Rod)."));

        // 9. Mace (1.21)
        register(new ItemEntry("mace_121", "Булава (Mace 1.21 - Смертельный урон)", "ОРУЖИЕ 1.21",
            class_1802.field_49814,
            "Легендарное оружие 1.21: урон растет пропорционально высоте падения! Наносит свыше 100+ урона с высоты.",
            new class_1792[][]{
                {null, heavyCore, null},
                {null, breezeRod, null},
                {null, null, null}
            })
            .addSource("Тяжелое ядро (Heavy Core)", "DUNGEON", "Добывается из Зловещего хранилища (Ominous Vault) в Дворце испытаний.")
            .addSource("Стержень вихря (Breeze Rod)", "MOB", "Выбивается из моба Вихрь (Breeze) в Дворце испытаний."));

        // 10. Wind Charge (1.21)
        register(new ItemEntry("wind_charge", "Ветряной Заряд (Wind Charge)", "ОРУЖИЕ 1.21",
            class_1802.field_49098,
            "Снаряд для отталкивания врагов, супер-прыжков и активации кнопок/рычагов на расстоянии.",
            new class_1792[][]{
                {null, breezeRod, null},
                {null, null, null},
                {null, null, null}
            })
            .addSource("Крафт", "CRAFT", "1 Стержень вихря = 4 Ветряных заряда в верстаке."));

        // 11. Netherite Sword
        register(new ItemEntry("netherite_sword", "Незеритовый меч", "ОРУЖИЕ",
            class_1802.field_22022,
            "Самый прочный меч в игре (+8 Урона). Не сгорает в лаве.",
            new class_1792[][]{
                {null, netherite, null},
                {null, class_1802.field_8802, null},
                {null, null, null}
            })
            .addSource("Кузнечный стол", "CRAFT", "Кузнечный шаблон улучшения + Алмазный меч + Незеритовый слиток."));

        // 12. Netherite Chestplate
        register(new ItemEntry("netherite_chestplate", "Незеритовый нагрудник", "БРОНЯ",
            class_1802.field_22028,
            "+8 Брони, +3 Твердости брони, +1 Сопротивление отбрасыванию.",
            new class_1792[][]{
                {null, netherite, null},
                {null, class_1802.field_8058, null},
                {null, null, null}
            })
            .addSource("Кузнечный стол", "CRAFT", "Кузнечный шаблон + Алмазный нагрудник + Незеритовый слиток."));

        // 13. Elytra
        register(new ItemEntry("elytra", "Элитры (Elytra)", "БРОНЯ",
            class_1802.field_8833,
            "Крылья для полета на фейерверках. Находятся на воздушных кораблях Края.",
            null)
            .addSource("Города Края (End City)", "DUNGEON", "Генерируются в рамке внутри каюты Корабля Края (End Ship)."));

        // 14. Totem of Undying
        register(new ItemEntry("totem_of_undying", "Тотем Бессмертия", "АРТЕФАКТЫ",
            class_1802.field_8288,
            "Спасает от верной смерти, даруя вторую жизнь, Регенерацию II и Огнестойкость.",
            null)
            .addSource("Вызыватель (Evoker)", "MOB", "100% дроп при убийстве Вызывателя в Лесном особняке или Рейде."));

        // 15. Ender Chest
        register(new ItemEntry("ender_chest", "Эндер-сундук", "МЕХАНИЗМЫ", class_1802.field_8466,
            "Глобальный сейф: предметы внутри привязаны к игроку и доступны из любого эндер-сундука мира.",
            new class_1792[][]{
                {obsidian, obsidian, obsidian},
                {obsidian, enderEye, obsidian},
                {obsidian, obsidian, obsidian}
            })
            .addSource("Крафт в верстаке", "CRAFT", "8x Обсидиан вокруг 1x Око Края.")
            .addSource("Добыча киркой", "MINING", "Добывается только киркой на Шелковое касание (Silk Touch)."));

        // 16. Respawn Anchor
        register(new ItemEntry("respawn_anchor", "Якорь Возрождения", "PVP КИЛЛЕР", class_1802.field_23141,
            "Точка возрождения в Незере. В Обычном мире взрывается с чудовищной силой (ваншот-оружие).",
            new class_1792[][]{
                {class_1802.field_22421, class_1802.field_22421, class_1802.field_22421},
                {class_1802.field_8801, class_1802.field_8801, class_1802.field_8801},
                {class_1802.field_22421, class_1802.field_22421, class_1802.field_22421}
            })
            .addSource("Крафт", "CRAFT", "6x Плачущий обсидиан + 3x Светокамень."));

        // 17. End Crystal
        register(new ItemEntry("end_crystal", "Кристалл Энда (Crystal PvP)", "PVP КИЛЛЕР",
            class_1802.field_8301,
            "Основа Crystal PvP: детонирует на обсидиане или бедроке от любого удара с огромным радиусом взрыва.",
            new class_1792[][]{
                {class_1802.field_8280, class_1802.field_8280, class_1802.field_8280},
                {class_1802.field_8280, enderEye, class_1802.field_8280},
                {class_1802.field_8280, ghastTear, class_1802.field_8280}
            })
            .addSource("Крафт", "CRAFT", "7x Стекло + 1x Око Края + 1x Слеза Гаста."));

        // 18. Redstone AutoCrafter
        register(new ItemEntry("crafter_121", "Авто-Верстак (Crafter 1.21)", "РЕДСТОУН 1.21", class_1802.field_46791,
            "Революционный блок 1.21: автоматически крафтит любые предметы по редстоун-сигналу!",
            new class_1792[][]{
                {ironIngot, ironIngot, ironIngot},
                {ironIngot, class_1802.field_8465, ironIngot},
                {redstone, class_1802.field_8878, redstone}
            })
            .addSource("Крафт 1.21", "CRAFT", "5x Железо + Верстак + 2x Редстоун + Выбрасыватель."));
    }

    /**
     * Stores the entry under entry.id. A repeated id would overwrite the earlier entry but keep
     * that earlier entry's position in iteration order, because LinkedHashMap does not reorder a
     * key on re-insertion.
     */
    private static void register(ItemEntry entry) {
        ENTRIES.put(entry.id, entry);
    }

    /**
     * Runs init first, then returns the map's live values view rather than a copy, in registration
     * order; after init it holds 18 entries.
     */
    public static Collection<ItemEntry> getAll() {
        init();
        return ENTRIES.values();
    }

    /**
     * Runs init first, then looks the id up directly in the map. An unknown id yields null, and so
     * does a null id, because no entry is ever stored under a null key. For example,
     * getById("elytra") returns the entry whose recipeGrid is null and whose only source is of
     * type DUNGEON.
     */
    public static ItemEntry getById(String id) {
        init();
        return ENTRIES.get(id);
    }

    /**
     * Runs init first, then scans every entry in registration order and returns the first whose
     * item is the same reference, or null when none matches. Seven entries (strength, speed,
     * invisibility, fire resistance, regeneration, turtle and wind-charged potions) all use
     * class_1802.field_8574. Passing that value therefore always returns potion_strength, because
     * it was registered first; the other six cannot be reached this way and need getById.
     */
    public static ItemEntry getByItem(class_1792 item) {
        init();
        for (ItemEntry e : ENTRIES.values()) {
            // Uses == rather than equals, so only the identical instance matches; an equal-looking
            // but distinct object would not be found.
            if (e.item == item) return e;
        }
        // Reached when no entry holds this reference, including when item is null, since every
        // item in init is a field reference rather than a literal null.
        return null;
    }
}
