package ru.peltaria.module.impl.movement;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(name = "JumpReset", desc = "Сброс кнокбека прыжком при получении урона", category = Category.MOVEMENT)
public class JumpReset extends Module {

    public SliderSetting chance = new SliderSetting(this, "Шанс %", 80f, 10f, 100f, 5f);
    public BooleanSetting onlyGround = new BooleanSetting(this, "Только на земле", true);

    private int prevHurtTime = 0;

    @Override
    public void onEnable() {
        prevHurtTime = 0;
    }

    @EventHandler
    public void onTick(EventTick e) {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;

        int hurtTime = mc.field_1724.field_6235;

        // Реагируем сразу, когда hurtTime только что установился
        if (hurtTime > prevHurtTime && hurtTime >= 9) {
            boolean onGround = mc.field_1724.method_24828();
            if (onlyGround.getValue() && !onGround) {
                prevHurtTime = hurtTime;
                return;
            }

            if (Math.random() * 100 < chance.getValue()) {
                mc.field_1724.method_6043();
            }
        }

        prevHurtTime = hurtTime;
    }
}
