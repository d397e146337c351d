package ru.peltaria;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.friend.FriendManager;
import ru.peltaria.manager.command.CommandManager;
import ru.peltaria.manager.events.orbit.EventBus;
import ru.peltaria.manager.events.orbit.IEventBus;
import ru.peltaria.module.api.ModuleManager;
import ru.peltaria.security.IntegrityGuard;
import ru.peltaria.utils.notification.NotificationManager;

/**
 * The client entrypoint. The bus is static, so it is ready before any Handler or module is built.
 */
@Environment(EnvType.CLIENT)
public class Client implements ClientModInitializer {
    private static final IEventBus EVENT_BUS = new EventBus();

    public static Client get;

    private FriendManager friendManager;
    private ModuleManager moduleManager;
    private CommandManager commandManager;

    public static Client get() {
        return get;
    }

    public static IEventBus eventHandler() {
        return EVENT_BUS;
    }

    @Override
    public void onInitializeClient() {
        get = this;
        IntegrityGuard.start();
        EVENT_BUS.subscribe(NotificationManager.class);
        friendManager = new FriendManager();
        friendManager.init();
        commandManager = new CommandManager();
        moduleManager = new ModuleManager();
    }

    public FriendManager friendManager() {
        return friendManager;
    }

    public ModuleManager moduleManager() {
        return moduleManager;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public CommandManager commandManager() {
        return commandManager;
    }
}
