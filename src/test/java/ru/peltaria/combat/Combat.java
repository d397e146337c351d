package ru.peltaria.combat;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_742;

import ru.peltaria.movement.Game;

/** Beside movement.Game, what the combat tests add: other players and the hotbar slots told to the server. */
final class Combat {
    private Combat() {}

    static class_742 enemy(String name, double x, double y, double z) {
        return Game.spawn(new class_742(class_310.method_1551().field_1687, name), x, y, z);
    }

    /** The hotbar slots told to the server, a repeat of the same slot counted once. */
    static List<Integer> slots() {
        List<Integer> out = new java.util.ArrayList<>();
        for (net.minecraft.class_2868 p : Game.sent(net.minecraft.class_2868.class))
            if (out.isEmpty() || out.get(out.size() - 1) != p.slot()) out.add(p.slot());
        return out;
    }
}
