package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BindSetting;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.StringSetting;

@ModuleInfo(
        name = "Macros",
        desc = "Bystrye komandy (/heal, /home, /near, /ah, /pvp, /pay) i slova po knopkam",
        category = Category.OTHER
)
@Environment(EnvType.CLIENT)
public class Macros extends Module {

    // Predefined Macros settings
    public BooleanSetting healMacro = new BooleanSetting(this, "Auto /heal", false);
    public BindSetting healBind = new BindSetting(this, "Bind /heal", -1);

    public BooleanSetting homeMacro = new BooleanSetting(this, "Auto /home", false);
    public BindSetting homeBind = new BindSetting(this, "Bind /home", -1);

    public BooleanSetting nearMacro = new BooleanSetting(this, "Auto /near", false);
    public BindSetting nearBind = new BindSetting(this, "Bind /near", -1);

    public BooleanSetting ahMacro = new BooleanSetting(this, "Auto /ah", false);
    public BindSetting ahBind = new BindSetting(this, "Bind /ah", -1);

    public BooleanSetting clanHomeMacro = new BooleanSetting(this, "Auto /clan home", false);
    public BindSetting clanHomeBind = new BindSetting(this, "Bind /clan home", -1);

    // Custom Macros
    public BooleanSetting customMacro1 = new BooleanSetting(this, "Custom 1", false);
    public StringSetting customCommand1 = new StringSetting(this, "Command 1", "/feed");
    public BindSetting customBind1 = new BindSetting(this, "Bind 1", -1);

    public BooleanSetting customMacro2 = new BooleanSetting(this, "Custom 2", false);
    public StringSetting customCommand2 = new StringSetting(this, "Command 2", "/pvp");
    public BindSetting customBind2 = new BindSetting(this, "Bind 2", -1);

    public BooleanSetting customMacro3 = new BooleanSetting(this, "Custom 3", false);
    public StringSetting customCommand3 = new StringSetting(this, "Command 3", "ez");
    public BindSetting customBind3 = new BindSetting(this, "Bind 3", -1);

    @EventHandler
    public void onKey(EventKey event) {
        if (mc.field_1724 == null || mc.field_1755 != null) return;
        int key = event.getKey();

        if (healMacro.getValue() && healBind.getValue() == key && key != -1) {
            sendCommand("/heal");
        } else if (homeMacro.getValue() && homeBind.getValue() == key && key != -1) {
            sendCommand("/home");
        } else if (nearMacro.getValue() && nearBind.getValue() == key && key != -1) {
            sendCommand("/near");
        } else if (ahMacro.getValue() && ahBind.getValue() == key && key != -1) {
            sendCommand("/ah");
        } else if (clanHomeMacro.getValue() && clanHomeBind.getValue() == key && key != -1) {
            sendCommand("/clan home");
        } else if (customMacro1.getValue() && customBind1.getValue() == key && key != -1) {
            sendCommand(customCommand1.getValue());
        } else if (customMacro2.getValue() && customBind2.getValue() == key && key != -1) {
            sendCommand(customCommand2.getValue());
        } else if (customMacro3.getValue() && customBind3.getValue() == key && key != -1) {
            sendCommand(customCommand3.getValue());
        }
    }

    private void sendCommand(String cmd) {
        if (mc.field_1724 != null && cmd != null && !cmd.trim().isEmpty()) {
            if (cmd.startsWith("/")) {
                mc.field_1724.field_3944.method_45730(cmd.substring(1));
            } else {
                mc.field_1724.field_3944.method_45729(cmd);
            }
        }
    }
}
