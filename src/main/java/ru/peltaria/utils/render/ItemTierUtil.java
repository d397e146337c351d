/*
 * Sorts an item stack into a loot category and gives it a short label, both based on the path of
 * the identifier looked up for its item. getItemPath turns any stack into that path, or an empty
 * string, and getCategory and getDisplayName compare it against fixed name lists. The order of
 * these checks decides which list wins. Each category carries a title and a colour for rendering,
 * and isValuable counts every category other than COMMON.
 */
package ru.peltaria.utils.render;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Определяет категорию и короткое название предмета по его идентификатору.
 */
public class ItemTierUtil {

    // ========== КАТЕГОРИИ ==========
    public enum ItemCategory {
        TOTEMS (
                "Тотемы",
                0xFFFFD700
        ),
        ELYTRA (
                "Элитры",
                0xFFC084FC
        ),
        APPLES (
                "Чарки и гепы",
                0xFFFFB300
        ),
        CRYSTALS (
                "Кристаллы и обса",
                0xFFE879F9
        ),
        MACE (
                "Булава и вихри",
                0xFFF97316
        ),
        ARMOR (
                "Броня и оружие",
                0xFF38BDF8
        ),
        VALUABLES (
                "Ценный лут",
                0xFF34D399
        ),
        COMMON (
                "Обычные",
                0xFFAAAAAA
        );

        public final String title;
        /**
         * ARGB colour packed into one int; every constant sets the top byte to 0xFF, so each
         * default colour is fully opaque.
         */
        public final int defaultColor;

        ItemCategory(String title, int defaultColor) {
            this.title = title;
            this.defaultColor = defaultColor;
        }
    }

    /**
     * Returns the identifier path of the stack's item, or an empty string when the stack is null
     * or empty, the item or identifier is null, or the lookup throws anything.
     */
    public static String getItemPath(class_1799 stack) {
        if (stack == null || stack.method_7960()) return "";
        class_1792 item = stack.method_7909();
        if (item == null) return "";
        try {
            class_2960 id = class_7923.field_41178.method_10221(item);
            if (id == null) return "";
            return id.method_12832();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Checks run from top to bottom and the first match wins, so an item named in an earlier list
     * never reaches a later one; a stack whose path cannot be found is COMMON.
     */
    public static ItemCategory getCategory(class_1799 stack) {
        if (stack == null || stack.method_7960()) return ItemCategory.COMMON;
        String path = getItemPath(stack);
        if (path.isEmpty()) return ItemCategory.COMMON;

        if (path.equals("totem_of_undying"))
            return ItemCategory.TOTEMS;

        if (path.equals("elytra"))
            return ItemCategory.ELYTRA;

        if (path.equals("enchanted_golden_apple") || path.equals("golden_apple") || path.equals("golden_carrot"))
            return ItemCategory.APPLES;

        if (path.equals("end_crystal") || path.equals("obsidian") || path.equals("crying_obsidian")
                || path.equals("respawn_anchor") || path.equals("glowstone"))
            return ItemCategory.CRYSTALS;

        if (path.equals("mace") || path.equals("heavy_core")
                || path.equals("wind_charge") || path.equals("breeze_rod"))
            return ItemCategory.MACE;

        // The substring tests accept any path that contains netherite_ or diamond_, so
        // netherite_sword and diamond_boots both land here without being listed by name.
        if (path.contains("netherite_") || path.contains("diamond_")
                || path.equals("trident") || path.equals("bow") || path.equals("crossbow"))
            return ItemCategory.ARMOR;

        // Coloured shulker boxes are caught by the _shulker_box suffix, and the plain box is
        // caught by the exact match.
        if (path.endsWith("_shulker_box") || path.equals("shulker_box")
                || path.equals("ender_pearl") || path.equals("ender_eye")
                || path.equals("experience_bottle") || path.equals("potion")
                || path.equals("splash_potion") || path.equals("lingering_potion")
                || path.equals("chorus_fruit") || path.equals("tnt")
                || path.equals("beacon") || path.equals("nether_star")
                || path.equals("dragon_egg") || path.equals("dragon_head"))
            return ItemCategory.VALUABLES;

        // Зачарованная броня и инструменты
        try {
            // Reached only by items that no name list matched: an enchanted iron_sword becomes
            // ARMOR, while the same sword without enchantments falls through to COMMON; an
            // exception from this check is swallowed and also ends in COMMON.
            if (stack.method_7942()) {
                if (path.contains("helmet") || path.contains("chestplate")
                        || path.contains("leggings") || path.contains("boots")
                        || path.contains("sword") || path.contains("axe")
                        || path.contains("pickaxe")) {
                    return ItemCategory.ARMOR;
                }
            }
        } catch (Throwable ignored) {}

        return ItemCategory.COMMON;
    }

    /**
     * True for every category except COMMON, including ARMOR reached through the enchantment rule.
     */
    public static boolean isValuable(class_1799 stack) {
        return getCategory(stack) != ItemCategory.COMMON;
    }

    /**
     * Returns a fixed short label for each listed path, otherwise the stack's own name text; a
     * null or empty stack gives an empty string.
     */
    public static String getDisplayName(class_1799 stack) {
        if (stack == null || stack.method_7960()) return "";
        String path = getItemPath(stack);

        if (path.equals("totem_of_undying")) return "Тотем";
        if (path.equals("elytra"))           return "Элитры";
        if (path.equals("enchanted_golden_apple")) return "Чарка";
        if (path.equals("golden_apple"))     return "Гепл";
        if (path.equals("end_crystal"))      return "Кристалл";
        if (path.equals("obsidian"))         return "Обсидиан";
        if (path.equals("crying_obsidian"))  return "Плач. обса";
        if (path.equals("respawn_anchor"))   return "Якорь";
        if (path.equals("mace"))             return "Булава";
        if (path.equals("wind_charge"))      return "Вихрь";
        if (path.equals("heavy_core"))       return "Тяж. ядро";
        if (path.equals("breeze_rod"))       return "Стержень";
        if (path.equals("ender_pearl"))      return "Эндер-жемчуг";
        if (path.equals("golden_carrot"))    return "Морковь";
        // Uses the same suffix-or-exact rule as getCategory, so every shulker box colour shares
        // one label.
        if (path.endsWith("_shulker_box") || path.equals("shulker_box")) return "Шалкер";
        if (path.equals("netherite_helmet")) return "Незер. шлем";
        if (path.equals("netherite_chestplate")) return "Незер. нагрудник";
        if (path.equals("netherite_leggings"))   return "Незер. поножи";
        if (path.equals("netherite_boots"))      return "Незер. ботинки";
        if (path.equals("netherite_sword"))      return "Незер. меч";
        if (path.equals("netherite_axe"))        return "Незер. топор";
        if (path.equals("netherite_pickaxe"))    return "Незер. кирка";
        if (path.equals("diamond_helmet"))       return "Алм. шлем";
        if (path.equals("diamond_chestplate"))   return "Алм. нагрудник";
        if (path.equals("diamond_leggings"))     return "Алм. поножи";
        if (path.equals("diamond_boots"))        return "Алм. ботинки";
        if (path.equals("diamond_sword"))        return "Алм. меч";
        if (path.equals("diamond_axe"))          return "Алм. топор";
        if (path.equals("diamond_pickaxe"))      return "Алм. кирка";

        // Unlisted paths such as iron_sword show the stack's name; if that call throws, the path
        // is returned instead, and it is empty when getItemPath could not resolve it.
        try {
            return stack.method_7964().getString();
        } catch (Throwable ignored) {
            return path;
        }
    }
}
