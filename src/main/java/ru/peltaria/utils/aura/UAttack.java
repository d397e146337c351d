package ru.peltaria.utils.aura;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;

import ru.peltaria.Client;

@Environment(EnvType.CLIENT)
public final class UAttack {
    private UAttack() {}

    /**
     * Whether the aura should attack this target: a living entity other than the player, of a kind
     * it may hit (friends only when friends is set, other players when players is set, any other
     * living entity when mobs is set), and, when fov is 0 or more, no more than fov degrees of yaw
     * away from the given {yaw, pitch} rotation. A negative fov means any direction.
     */
    public static boolean shouldAttack(class_1309 target, boolean friends, boolean players, boolean mobs, int fov,
                                       float[] rotation) {
        class_310 mc = class_310.method_1551();
        if (target == null || mc.field_1724 == null || target == mc.field_1724 || !target.method_5805()) return false;
        if (target instanceof class_1657 player) {
            if (!players) return false;
            Client client = Client.get();
            boolean friend = client != null && client.friendManager() != null
                    && client.friendManager().isFriend(player.method_5477().getString());
            if (friend && !friends) return false;
        } else if (!mobs) {
            return false;
        }
        if (fov < 0 || rotation == null) return true;
        class_243 to = AuraUtil.getVector3(target);
        float yaw = (float) Math.toDegrees(Math.atan2(-to.field_1352, to.field_1350));
        float delta = (yaw - rotation[0]) % 360f;
        if (delta >= 180f) delta -= 360f;
        if (delta < -180f) delta += 360f;
        return Math.abs(delta) <= fov;
    }
}
