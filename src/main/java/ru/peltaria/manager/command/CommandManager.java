package ru.peltaria.manager.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import ru.peltaria.Client;
import ru.peltaria.friend.FriendManager;
import ru.peltaria.manager.waypoint.Waypoint;
import ru.peltaria.manager.waypoint.WaypointManager;

/** Chat commands behind the '.' prefix: friends and waypoints. Replies go to the chat HUD. */
@Environment(EnvType.CLIENT)
public class CommandManager {
    private static final List<String> LINES = List.of(
            "friend add ", "friend remove ", "friend list", "friend clear",
            "waypoint add ", "waypoint remove ", "waypoint list", "waypoint clear");

    public char getPrefix() {
        return '.';
    }

    /** Runs a whole chat line, prefix included. */
    public void handleMessage(String message) {
        String[] args = message.substring(1).trim().split("\\s+");
        String command = args[0].toLowerCase(Locale.ROOT);
        String action = args.length > 1 ? args[1].toLowerCase(Locale.ROOT) : "";
        String name = args.length > 2 ? args[2] : "";
        switch (command) {
            case "friend", "f" -> friend(action, name);
            case "waypoint", "wp" -> waypoint(action, name);
            default -> reply("Неизвестная команда: " + command + ". Команды: " + getPrefix() + "friend, " + getPrefix() + "waypoint");
        }
    }

    private void friend(String action, String name) {
        FriendManager friends = Client.get().friendManager();
        // With no name, add answers with the usage line.
        switch (action.equals("add") && name.isEmpty() ? "" : action) {
            case "add" -> reply(friends.add(name) ? "Друг добавлен: " + name : "Не добавлен: " + name);
            case "remove" -> reply(friends.remove(name) ? "Друг удалён: " + name : "Нет такого друга: " + name);
            case "list" -> reply("Друзья (" + friends.getFriends().size() + "): " + String.join(", ", friends.getFriends()));
            case "clear" -> {
                friends.clear();
                reply("Список друзей очищен");
            }
            default -> reply("Использование: " + getPrefix() + "friend add|remove <ник>, list, clear");
        }
    }

    private void waypoint(String action, String name) {
        WaypointManager waypoints = WaypointManager.getInstance();
        class_310 mc = class_310.method_1551();
        switch (action) {
            case "add" -> {
                if (name.isEmpty() || mc.field_1724 == null) {
                    reply("Использование: " + getPrefix() + "waypoint add <имя> (в мире)");
                    return;
                }
                waypoints.addWaypoint(name, mc.field_1724.method_73189());
                reply("Метка добавлена: " + name);
            }
            case "remove" -> reply(waypoints.removeWaypoint(name) ? "Метка удалена: " + name : "Нет такой метки: " + name);
            case "list" -> {
                List<String> names = new ArrayList<>();
                for (Waypoint wp : waypoints.getAll()) names.add(wp.getName() + " " + wp.getPos());
                reply("Метки (" + names.size() + "): " + String.join(", ", names));
            }
            case "clear" -> {
                waypoints.clear();
                reply("Метки очищены");
            }
            default -> reply("Использование: " + getPrefix() + "waypoint add|remove <имя>, list, clear");
        }
    }

    /** Whole input lines that continue what was typed; empty when nothing fits. */
    public List<String> getSuggestions(String raw) {
        String typed = raw.substring(1).toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        for (String line : LINES) {
            if (line.startsWith(typed) && !line.equals(typed)) out.add(getPrefix() + line);
        }
        if (typed.startsWith("friend remove ")) {
            for (String friend : Client.get().friendManager().getFriends()) {
                String line = "friend remove " + friend;
                if (line.startsWith(typed) && !line.equals(typed)) out.add(getPrefix() + line);
            }
        }
        return out;
    }

    private static void reply(String text) {
        class_310 mc = class_310.method_1551();
        mc.field_1705.method_1743().method_1812(class_2561.method_43470("§7[§bSecurity§7] §f" + text));
    }
}
