/*
 * Declares a client-side render module that only holds configuration for cosmetics: wings, cape,
 * shoulder pet, head accessory, colour scheme, size, animation speed and two toggles. Each setting
 * is built with this module as its owner. The fields are public and final, so other code reads
 * them through the shared instance that getInstance returns; no logic here uses them. The wing,
 * cape, pet and head lists each end with an off option, but the colour list has none.
 */
package ru.peltaria.module.impl.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.Instance;

/**
 * The annotation gives the module system the name, render category and description for this class,
 * and the Environment mark limits it to the client side.
 */
@ModuleInfo(
        name = "Cosmetics",
        category = Category.RENDER,
        desc = "Премиальная 3D косметика: Крылья, Наплечные 3D-Питомцы, 3D Физические Плащи, Нимбы и Короны."
)
@Environment(EnvType.CLIENT)
public class Cosmetics extends Module {

    // === КРЫЛЬЯ ===
    public final ModeSetting wingsType = new ModeSetting(this, "Крылья",
            "Крылья Дракона",
            "Крылья Ангела",
            "Крылья Демона",
            "Кибер Лезвия",
            "Крылья Феи",
            "Выключены"           // Отключено
    );

    // === 3D ПЛАЩ С ФИЗИКОЙ ===
    public final ModeSetting capeType = new ModeSetting(this, "3D Плащ с физикой",
            "Космический Неон",
            "Волна Halal",
            "Багровый Шторм",
            "Хроматик",
            "Аметистовый Поток",
            "Выключен"             // Отключено
    );

    // === НАПЛЕЧНЫЙ 3D-ПИТОМЕЦ ===
    public final ModeSetting companion = new ModeSetting(this, "3D Питомец на плечо",
            "Крылатый Дракончик",
            "Огненный Феникс",
            "Астральная Фея",
            "Боевой Кибер-Дрон",
            "Священная Кицунэ",
            "Парящий Кристалл",
            "Выключен"             // Отключено
    );

    // === HEAD ACCESSORY ===
    public final ModeSetting headAccessory = new ModeSetting(this, "На голову",
            "Двойной Нимб",
            "Кошачьи Ушки",
            "Рожки Демона",
            "Корона Монарха",
            "Выключено"
    );

    // === ЦВЕТОВАЯ СХЕМА ===
    public final ModeSetting colorMode = new ModeSetting(this, "Цвет",
            "Цвет Клиента",
            "Радуга",
            "Неоновый Бирюзовый",
            "Багровый",
            "Белоснежный",
            "Золотой",
            "Фиолетовый",
            "Изумрудный"
    );

    // === НАСТРОЙКИ АНИМАЦИИ ===
    public final SliderSetting wingScale = new SliderSetting(this, "Размер косметики", 1.15f, 0.5f, 2.2f, 0.05f);
    /**
     * This class applies neither the size slider above nor this speed slider; any effect they have
     * comes from the code that reads these fields.
     */
    public final SliderSetting animSpeed = new SliderSetting(this, "Скорость анимации", 1.0f, 0.2f, 2.5f, 0.1f);
    public final BooleanSetting dynamicPhysics = new BooleanSetting(this, "Физика движения", true);
    public final BooleanSetting glow = new BooleanSetting(this, "Неоновое свечение", true);

    /**
     * Returns whatever object Instance holds for this class, so callers share the same setting
     * objects the module system registered.
     */
    public static Cosmetics getInstance() {
        return Instance.get(Cosmetics.class);
    }
}
