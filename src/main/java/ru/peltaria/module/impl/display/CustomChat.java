package ru.peltaria.module.impl.display;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.Instance;

@ModuleInfo(name = "Custom Chat", category = Category.RENDER, desc = "Кастомизация чата, анимации, размытие и утилиты")
public class CustomChat extends ru.peltaria.module.api.Module {

    public static CustomChat get() {
        return Instance.get(CustomChat.class);
    }

    public BooleanSetting smoothAnimation = new BooleanSetting(this, "Плавная анимация", true);
    public BooleanSetting blurBackground = new BooleanSetting(this, "Размытие фона", true);
    public BooleanSetting clearBackground = new BooleanSetting(this, "Чистый фон", false);
    public BooleanSetting infiniteHistory = new BooleanSetting(this, "Бесконечная история", true);
    public BooleanSetting clickToCopy = new BooleanSetting(this, "Копирование по клику", true);
    public SliderSetting animSpeed = new SliderSetting(this, "Скорость анимации", 0.4f, 0.1f, 1.0f, 0.05f)
            .setVisible(() -> smoothAnimation.getValue());
}
