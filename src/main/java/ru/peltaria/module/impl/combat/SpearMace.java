package ru.peltaria.module.impl.combat;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2868;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3966;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7532;
import net.minecraft.class_7923;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.EventDisplay;
import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.event_impl.MousePressEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BindSetting;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.notification.NotificationManager;

@Environment(EnvType.CLIENT)
@ModuleInfo(name = "SpearMace", desc = "Умный авто-свап булавы, захват цели и аим-ассист (Spear & Mace Combo)", category = Category.COMBAT)
public class SpearMace extends ru.peltaria.module.api.Module {

    public BooleanSetting autoSwap = new BooleanSetting(this, "Авто-свап булавы", true);
    public BooleanSetting autoHit = new BooleanSetting(this, "Авто-удар булавой", true);
    public BooleanSetting autoReturn = new BooleanSetting(this, "Авто-возврат на копье", true);
    public BooleanSetting aimAssist = new BooleanSetting(this, "Резкий Аим-ассист", true);
    public BooleanSetting targetHud = new BooleanSetting(this, "Target HUD", true);
    public BooleanSetting orbitParticles = new BooleanSetting(this, "Частицы захвата", true);

    public SliderSetting maxDistance = new SliderSetting(this, "Дистанция захвата", 35.0f, 10.0f, 50.0f, 1.0f);

    public BindSetting lockTargetKey = new BindSetting(this, "Захват цели", -1);
    public BindSetting aimAssistKey = new BindSetting(this, "Вкл/Выкл Аим", -1);
    public BindSetting autoSwapKey = new BindSetting(this, "Вкл/Выкл Свап", -1);
    public BindSetting autoReturnKey = new BindSetting(this, "Вкл/Выкл Возврат", -1);

    private class_1297 lockedTarget = null;
    private class_1297 activeTargetForHud = null;
    private int lastWeaponSlot = -1;
    
    private boolean isSwappedToMace = false;
    private int cooldownTicks = 0;
    private int returnTicks = -1;

    private float animatedHealth = 20f;
    private float damageTrailHealth = 20f;
    private float hudAlpha = 0f;
    private class_1297 lastHudTarget = null;

    @Override
    public void onEnable() {
        resetState();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        if (lockedTarget != null) lockedTarget.method_5834(false);
        
        // Возвращаем игрока на исходный слот, если был свап на булаву
        if (isSwappedToMace && lastWeaponSlot != -1 && mc.field_1724 != null) {
            setSlot(lastWeaponSlot);
        }
        
        resetState();
        super.onDisable();
    }

    private void resetState() {
        if (lockedTarget != null) lockedTarget.method_5834(false);
        lockedTarget = null;
        activeTargetForHud = null;
        lastWeaponSlot = -1;
        isSwappedToMace = false;
        cooldownTicks = 0;
        returnTicks = -1;
        hudAlpha = 0f;
        lastHudTarget = null;
    }

    private void setSlot(int slot) {
        if (mc.field_1724 == null || slot < 0 || slot > 8) return;
        mc.field_1724.method_31548().method_61496(slot);
        if (mc.field_1724.field_3944 != null) {
            mc.field_1724.field_3944.method_52787(new class_2868(slot));
        }
    }

    private boolean isFriend(class_1297 entity) {
        if (entity == null || mc.field_1724 == null) return false;
        if (entity.equals(mc.field_1724)) return true;
        if (entity instanceof class_1657) {
            String targetName = entity.method_5477().getString();
            return Client.get().friendManager().isFriend(targetName);
        }
        return false;
    }

    private void setLocked(class_1297 target) {
        if (lockedTarget != null) {
            lockedTarget.method_5834(false);
        }
        lockedTarget = target;
        if (lockedTarget != null) {
            lockedTarget.method_5834(true);
        }
    }

    @EventHandler
    public void onKey(EventKey event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null) return;
        handleKey(event.getKey());
    }

    @EventHandler
    public void onMouse(MousePressEvent event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null) return;
        if (event.getAction() == 1) {
            handleKey(event.getKey());
        }
    }

    private void handleKey(int keyCode) {
        if (keyCode == -1) return;
        
        if (keyCode == autoSwapKey.get()) {
            autoSwap.set(!autoSwap.getValue());
            NotificationManager.send("SpearMace: Авто-свап " + (autoSwap.getValue() ? "ВКЛ" : "ВЫКЛ"), NotificationManager.Type.INFO, 1000L);
        } else if (keyCode == autoReturnKey.get()) {
            autoReturn.set(!autoReturn.getValue());
            NotificationManager.send("SpearMace: Авто-возврат " + (autoReturn.getValue() ? "ВКЛ" : "ВЫКЛ"), NotificationManager.Type.INFO, 1000L);
        } else if (keyCode == aimAssistKey.get()) {
            aimAssist.set(!aimAssist.getValue());
            NotificationManager.send("SpearMace: Аим-ассист " + (aimAssist.getValue() ? "ВКЛ" : "ВЫКЛ"), NotificationManager.Type.INFO, 1000L);
        } else if (keyCode == lockTargetKey.get()) {
            // При зажатой клавише приседания сбрасываем захват цели
            if (mc.field_1690.field_1832.method_1434()) {
                setLocked(null);
                NotificationManager.send("SpearMace: Таргет сброшен", NotificationManager.Type.WARNING, 1000L);
                return;
            }

            class_1297 hit = getTargetEntity();
            // Проверяем, что цель валидна и не друг
            if (hit == null || hit == mc.field_1724 || !hit.method_5805() || isFriend(hit)) {
                hit = findClosestTarget(lockedTarget);
            }
            
            if (hit != null) {
                setLocked(hit);
                snapToTarget(mc.field_1724, hit);
                String name = hit.method_5477().getString();
                double d = mc.field_1724.method_5739(hit);
                NotificationManager.send("SpearMace: Захвачен " + name + " (" + String.format("%.1f", d) + "м)", NotificationManager.Type.INFO, 1500L);
            } else {
                NotificationManager.send("SpearMace: Целей поблизости нет (" + (int) maxDistance.getValue().floatValue() + "м)", NotificationManager.Type.WARNING, 1000L);
            }
        }
    }

    @EventHandler
    public void onUpdate(EventUpdate event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        class_746 player = mc.field_1724;

        if (cooldownTicks > 0) cooldownTicks--;

        // ОБРАБОТКА АВТО-ВОЗВРАТА ПРЕДМЕТА
        if (returnTicks > 0) {
            returnTicks--;
            if (returnTicks == 0 && autoReturn.getValue() && isSwappedToMace) {
                isSwappedToMace = false;
                // Возвращаем на тот же слот, с которого брали
                int targetReturnSlot = lastWeaponSlot >= 0 && lastWeaponSlot < 9 ? lastWeaponSlot : findSpearOrWeaponSlot(player);
                if (targetReturnSlot != -1 && targetReturnSlot != player.method_31548().method_67532()) {
                    setSlot(targetReturnSlot);
                }
            }
        }

        if (lockedTarget != null) {
            if (!lockedTarget.method_5805() || player.method_5739(lockedTarget) > maxDistance.getValue() || isFriend(lockedTarget)) {
                setLocked(null);
            } else if (orbitParticles.getValue()) {
                spawnTargetSquareParticles(lockedTarget);
            }
        }

        activeTargetForHud = findBestTarget();

        class_1297 aimTarget = lockedTarget != null && lockedTarget.method_5805() ? lockedTarget : activeTargetForHud;
        if (aimAssist.getValue() && aimTarget != null && aimTarget.method_5805() && !isFriend(aimTarget)) {
            rotateTowardsTarget(player, aimTarget);
        }

        if (cooldownTicks > 0) return;

        if (autoSwap.getValue()) {
            handleAutoSwap(player, aimTarget);
        }
    }

    private void handleAutoSwap(class_746 player, class_1297 target) {
        int maceSlot = findMaceSlot(player);
        if (maceSlot == -1) return;

        if (target == null || !target.method_5805() || isFriend(target)) return;

        int activeSlot = player.method_31548().method_67532();
        class_1799 stackInHand = player.method_6047();

        // Запоминаем текущий слот (копье/меч), если мы ещё не в руке с булавой
        if (!isMace(stackInHand)) {
            lastWeaponSlot = activeSlot;
        }

        double eyeToTargetDist = getDistanceToBox(player.method_33571(), target.method_5829());
        boolean isAttackPressed = mc.field_1690.field_1886.method_1434();

        // Свап срабатывает только в пределах 3.5 блоков
        if (eyeToTargetDist <= 3.5 && canTriggerSwap(player, target, isAttackPressed, eyeToTargetDist)) {
            if (activeSlot != maceSlot) {
                setSlot(maceSlot);
                isSwappedToMace = true;
            }

            if (autoHit.getValue() && mc.field_1761 != null) {
                mc.field_1761.method_2918(player, target);
                player.method_6104(class_1268.field_5808);
            }

            if (autoReturn.getValue()) {
                returnTicks = ThreadLocalRandom.current().nextInt(2, 4); // Возврат через 2-3 тика
            }
            cooldownTicks = ThreadLocalRandom.current().nextInt(7, 10);
        }
    }

    private boolean canTriggerSwap(class_746 player, class_1297 target, boolean isAttackPressed, double eyeToTargetDist) {
        if (player.method_24828() || player.method_5799() || player.method_5771() || player.method_6101()) return false;
        if (eyeToTargetDist > 3.5) return false;
        if (!hasLineOfSight(player, target)) return false;
        if (player.method_7261(0.5f) < 0.7f) return false;

        if (!isLookingAtTarget(player, target)) return false;

        boolean isFalling = player.method_18798().field_1351 < -0.01 || player.field_6017 > 0.05;
        return isAttackPressed || isFalling;
    }

    private boolean isLookingAtTarget(class_746 player, class_1297 target) {
        class_243 startPos = player.method_33571();
        class_243 rotationVec = player.method_5828(1.0f);
        class_243 endPos = startPos.method_1019(rotationVec.method_1021(3.8));

        return target.method_5829().method_1014(0.15).method_992(startPos, endPos).isPresent();
    }

    private boolean hasLineOfSight(class_746 player, class_1297 target) {
        if (mc.field_1687 == null) return false;
        class_243 start = player.method_33571();
        class_243 end = target.method_5829().method_1005();
        class_239 result = mc.field_1687.method_17742(new class_3959(
                start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        return result.method_17783() == class_239.class_240.field_1333;
    }

    private class_1297 findBestTarget() {
        if (mc.field_1724 == null || mc.field_1687 == null) return null;
        class_746 player = mc.field_1724;

        if (lockedTarget != null && lockedTarget.method_5805() && !isFriend(lockedTarget)) {
            if (player.method_5739(lockedTarget) <= maxDistance.getValue()) {
                return lockedTarget;
            } else {
                setLocked(null);
            }
        }

        class_1297 targetEntity = getTargetEntity();
        if (targetEntity instanceof class_1309 && targetEntity.method_5805() && targetEntity != player
                && !(targetEntity instanceof class_1531) && !isFriend(targetEntity)) {
            return targetEntity;
        }

        double radius = 7.0;
        class_238 searchBox = player.method_5829().method_1014(radius);
        List<class_1309> entities = mc.field_1687.method_8390(class_1309.class, searchBox,
                e -> e != player && e.method_5805() && !(e instanceof class_1531)
                        && !isFriend(e) && player.method_5739(e) <= radius);

        if (entities.isEmpty()) return null;

        class_1309 closest = null;
        double closestAngleDiff = Double.MAX_VALUE;

        for (class_1309 entity : entities) {
            double angleDiff = getAngleDifferenceToTarget(player, entity);
            if (angleDiff < closestAngleDiff) {
                closestAngleDiff = angleDiff;
                closest = entity;
            }
        }

        return closest;
    }

    private class_1297 findClosestTarget(class_1297 exclude) {
        if (mc.field_1724 == null || mc.field_1687 == null) return null;
        class_746 player = mc.field_1724;
        double radius = maxDistance.getValue().floatValue();
        class_238 searchBox = player.method_5829().method_1014(radius);
        List<class_1309> entities = mc.field_1687.method_8390(class_1309.class, searchBox,
                e -> e != player && e.method_5805() && !(e instanceof class_1531) && !isFriend(e));

        if (entities.isEmpty()) return null;

        class_1309 closest = null;
        double closestDist = Double.MAX_VALUE;

        for (class_1309 entity : entities) {
            if (entity == exclude) continue;
            double dist = player.method_5739(entity);
            if (dist < closestDist && dist <= radius) {
                closestDist = dist;
                closest = entity;
            }
        }

        return closest;
    }

    private static double getAngleDifferenceToTarget(class_746 player, class_1297 target) {
        double targetY = target.method_23318() + target.method_17682() * 0.75;
        double dx = target.method_23317() - player.method_23317();
        double dy = targetY - player.method_23320();
        double dz = target.method_23321() - player.method_23321();

        double distXZ = Math.sqrt(dx * dx + dz * dz);
        float targetYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float targetPitch = (float) -Math.toDegrees(Math.atan2(dy, distXZ));

        float yawDiff = Math.abs(class_3532.method_15393(targetYaw - player.method_36454()));
        float pitchDiff = Math.abs(targetPitch - player.method_36455());

        return Math.sqrt(yawDiff * yawDiff + pitchDiff * pitchDiff);
    }

    private static double getDistanceToBox(class_243 point, class_238 box) {
        double x = class_3532.method_15350(point.field_1352, box.field_1323, box.field_1320);
        double y = class_3532.method_15350(point.field_1351, box.field_1322, box.field_1325);
        double z = class_3532.method_15350(point.field_1350, box.field_1321, box.field_1324);

        double dx = point.field_1352 - x;
        double dy = point.field_1351 - y;
        double dz = point.field_1350 - z;

        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    private static void spawnTargetSquareParticles(class_1297 target) {
        if (mc.field_1687 == null || target == null) return;

        double time = System.currentTimeMillis() / 350.0;
        double radius = Math.max(target.method_17681() * 0.8, 0.7);
        double yOffset = target.method_17682() * 0.5;

        double centerX = target.method_23317();
        double centerY = target.method_23318() + yOffset;
        double centerZ = target.method_23321();

        for (int i = 0; i < 4; i++) {
            double angle = time + (i * Math.PI / 2.0);
            double dotX = centerX + (Math.cos(angle) * radius);
            double dotZ = centerZ + (Math.sin(angle) * radius);

            mc.field_1687.method_8406(class_2398.field_29644, dotX, centerY, dotZ, 0.0, 0.02, 0.0);
            mc.field_1687.method_8406(class_2398.field_29643, dotX, centerY + Math.sin(time * 2.0 + i) * 0.2, dotZ, 0.0, 0.0, 0.0);
        }
    }

    private static void snapToTarget(class_746 player, class_1297 target) {
        if (player == null || target == null) return;
        double targetY = target.method_23318() + target.method_17682() * 0.75;
        double dx = target.method_23317() - player.method_23317();
        double dy = targetY - player.method_23320();
        double dz = target.method_23321() - player.method_23321();

        double distXZ = Math.sqrt(dx * dx + dz * dz);
        float targetYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float targetPitch = (float) -Math.toDegrees(Math.atan2(dy, distXZ));

        player.method_36456(targetYaw);
        player.method_36457(class_3532.method_15363(targetPitch, -90.0f, 90.0f));
    }

    private static void rotateTowardsTarget(class_746 player, class_1297 target) {
        if (player == null || target == null || !target.method_5805()) return;

        double targetY = target.method_23318() + target.method_17682() * 0.75;
        double dx = target.method_23317() - player.method_23317();
        double dy = targetY - player.method_23320();
        double dz = target.method_23321() - player.method_23321();

        double distXZ = Math.sqrt(dx * dx + dz * dz);
        float targetYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float targetPitch = (float) -Math.toDegrees(Math.atan2(dy, distXZ));

        float currentYaw = player.method_36454();
        float currentPitch = player.method_36455();

        float yawDiff = class_3532.method_15393(targetYaw - currentYaw);
        float pitchDiff = targetPitch - currentPitch;

        float mainYawDiff = yawDiff * 0.85f; 
        float mainPitchDiff = pitchDiff * 0.85f;

        if (Math.abs(yawDiff) < 3.5f) mainYawDiff = yawDiff;
        if (Math.abs(pitchDiff) < 3.5f) mainPitchDiff = pitchDiff;

        double sens = mc.field_1690.method_42495().method_41753() * 0.6 + 0.2;
        double gcd = sens * sens * sens * 1.2;

        if (gcd > 0.0001) {
            mainYawDiff = (float) (Math.round(mainYawDiff / gcd) * gcd);
            mainPitchDiff = (float) (Math.round(mainPitchDiff / gcd) * gcd);
        }

        player.method_36456(currentYaw + mainYawDiff);
        player.method_36457(class_3532.method_15363(currentPitch + mainPitchDiff, -90.0f, 90.0f));
    }

    private static class_1297 getTargetEntity() {
        if (mc.field_1692 != null) return mc.field_1692;
        if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1331) {
            return ((class_3966) mc.field_1765).method_17782();
        }
        return null;
    }

    private static int findMaceSlot(class_746 player) {
        for (int i = 0; i < 9; ++i) {
            if (isMace(player.method_31548().method_5438(i))) return i;
        }
        return -1;
    }

    private static int findSpearOrWeaponSlot(class_746 player) {
        // СНАЧАЛА ИЩЕМ КОПЬЕ
        for (int i = 0; i < 9; ++i) {
            if (isSpear(player.method_31548().method_5438(i))) return i;
        }
        // Затем предметы атаки ближнего боя
        for (int i = 0; i < 9; ++i) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7960() || isMace(stack)) continue;
            String itemId = class_7923.field_41178.method_10221(stack.method_7909()).method_12832().toLowerCase();
            if (itemId.contains("sword") || itemId.contains("axe") || itemId.contains("spear") || itemId.contains("trident")) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isSpear(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        if (stack.method_31574(class_1802.field_8547)) return true;
        String itemId = class_7923.field_41178.method_10221(stack.method_7909()).method_12832().toLowerCase();
        return itemId.contains("spear") || itemId.contains("trident"); 
    }

    private static boolean isMace(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        if (stack.method_31574(class_1802.field_49814)) return true;
        return class_7923.field_41178.method_10221(stack.method_7909()).method_12832().toLowerCase().contains("mace");
    }

    @EventHandler
    public void onDisplay(EventDisplay event) {
        if (!targetHud.getValue() || mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.field_1842) return;

        class_332 context = event.getDrawContext();
        class_1297 displayTarget = lockedTarget != null && lockedTarget.method_5805() ? lockedTarget : activeTargetForHud;

        if (displayTarget != null && displayTarget.method_5805()) {
            lastHudTarget = displayTarget;
            hudAlpha = Math.min(1.0f, hudAlpha + 0.15f);
        } else {
            hudAlpha = Math.max(0.0f, hudAlpha - 0.10f);
        }

        if (hudAlpha <= 0.01f || lastHudTarget == null) return;

        class_1297 drawTarget = displayTarget != null && displayTarget.method_5805() ? displayTarget : lastHudTarget;
        if (drawTarget == null) return;

        int screenWidth = context.method_51421();
        int screenHeight = context.method_51443();
        class_327 tr = mc.field_1772;

        int hudWidth = 186;
        int hudHeight = 54;
        int x = (screenWidth - hudWidth) / 2;
        int y = screenHeight / 2 + 38;

        int opacity = (int) (255 * hudAlpha);

        context.method_25294(x, y, x + hudWidth, y + hudHeight, ((int) (220 * hudAlpha) << 24) | 0x0D0E16);
        context.method_25294(x, y, x + hudWidth, y + 1, ((int) (40 * hudAlpha) << 24) | 0xFFFFFF);
        context.method_25294(x, y + hudHeight - 1, x + hudWidth, y + hudHeight, ((int) (40 * hudAlpha) << 24) | 0xFFFFFF);
        context.method_25294(x, y, x + 1, y + hudHeight, ((int) (40 * hudAlpha) << 24) | 0xFFFFFF);
        context.method_25294(x + hudWidth - 1, y, x + hudWidth, y + hudHeight, ((int) (40 * hudAlpha) << 24) | 0xFFFFFF);

        renderPulseGradientLine(context, x + 1, y + 1, hudWidth - 2, hudAlpha);

        int faceX = x + 7;
        int faceY = y + 9;
        int faceSize = 36;
        context.method_25294(faceX, faceY, faceX + faceSize, faceY + faceSize,
                (opacity << 24) | 0x141622);

        if (drawTarget instanceof class_742 abstractClientPlayer) {
            try {
                class_7532.method_52722(context, abstractClientPlayer.method_52814(),
                        faceX + 2, faceY + 2, 32);
            } catch (Throwable t) {
                renderFallbackAvatar(context, tr, faceX, faceY, faceSize, opacity);
            }
        } else {
            renderFallbackAvatar(context, tr, faceX, faceY, faceSize, opacity);
        }

        String name = drawTarget.method_5477().getString();
        if (name.length() > 12) name = name.substring(0, 11) + "..";
        context.method_25303(tr, "§f§l" + name, x + 49, y + 9, (opacity << 24) | 0xFFFFFF);

        double dist = mc.field_1724.method_5739(drawTarget);
        String distStr = String.format("§b%.1fm", dist);
        context.method_25303(tr, distStr, x + hudWidth - tr.method_1727(distStr) - 28, y + 9, (opacity << 24) | 0xFFFFFF);

        if (drawTarget instanceof class_1309 livingTarget) {
            class_1799 heldItem = livingTarget.method_6047();
            if (!heldItem.method_7960()) {
                context.method_51427(heldItem, x + hudWidth - 24, y + 7);
                context.method_51431(tr, heldItem, x + hudWidth - 24, y + 7);
            }
        }

        float targetHealth = 20f;
        float targetMaxHealth = 20f;
        if (drawTarget instanceof class_1309 livingEntity) {
            targetHealth = livingEntity.method_6032();
            targetMaxHealth = livingEntity.method_6063();
        }

        animatedHealth += (targetHealth - animatedHealth) * 0.18f;

        if (damageTrailHealth < targetHealth) {
            damageTrailHealth = targetHealth;
        } else {
            damageTrailHealth += (targetHealth - damageTrailHealth) * 0.08f;
        }

        float healthRatio = class_3532.method_15363(animatedHealth / targetMaxHealth, 0f, 1f);
        float trailRatio = class_3532.method_15363(damageTrailHealth / targetMaxHealth, 0f, 1f);

        float localHealth = mc.field_1724.method_6032();
        float healthDiff = localHealth - targetHealth;
        String diffStr = healthDiff > 0.5f ? "§a▲ +" + String.format("%.1f", healthDiff)
                : healthDiff < -0.5f ? "§c▼ " + String.format("%.1f", healthDiff) : "§e◆ Even";
        context.method_25303(tr, diffStr, x + 49, y + 21, (opacity << 24) | 0xFFFFFF);

        String hpStr = String.format("§d❤ %.1f §7/ %.0f", targetHealth, targetMaxHealth);
        context.method_25303(tr, hpStr, x + 104, y + 21, (opacity << 24) | 0xFFFFFF);

        int barX = x + 49;
        int barY = y + 36;
        int barWidth = hudWidth - 57;
        int barHeight = 8;

        context.method_25294(barX, barY, barX + barWidth, barY + barHeight,
                (opacity << 24) | 0x161824);

        int trailWidth = (int) (barWidth * trailRatio);
        if (trailWidth > 0) {
            context.method_25294(barX, barY, barX + trailWidth, barY + barHeight,
                    (opacity << 24) | 0x992233);
        }

        int hpWidth = (int) (barWidth * healthRatio);
        if (hpWidth > 0) {
            context.method_25296(barX, barY, barX + hpWidth, barY + barHeight,
                    (opacity << 24) | 0x7928CA, (opacity << 24) | 0x00F5D4);
        }
    }

    private static void renderPulseGradientLine(class_332 context, int x, int y, int width, float alpha) {
        int opacity = (int) (255 * alpha);
        long time = System.currentTimeMillis();
        float phase = (time % 3000) / 3000f;

        int c1 = getPulseColor(phase, opacity);
        int c2 = getPulseColor((phase + 0.5f) % 1.0f, opacity);

        context.method_25296(x, y, x + width / 2, y + 2, c1, c2);
        context.method_25296(x + width / 2, y, x + width, y + 2, c2, c1);
    }

    private static int getPulseColor(float phase, int opacity) {
        int r, g, b;
        if (phase < 0.5f) {
            float subP = phase * 2.0f;
            r = (int) (0x00 + subP * (0x79 - 0x00));
            g = (int) (0xF5 + subP * (0x28 - 0xF5));
            b = (int) (0xD4 + subP * (0xCA - 0xD4));
        } else {
            float subP = (phase - 0.5f) * 2.0f;
            r = (int) (0x79 + subP * (0xF7 - 0x79));
            g = (int) (0x28 + subP * (0x25 - 0x28));
            b = (int) (0xCA + subP * (0x85 - 0xCA));
        }
        return (opacity << 24) | (r << 16) | (g << 8) | b;
    }

    private static void renderFallbackAvatar(class_332 context, class_327 tr, int x, int y, int size, int opacity) {
        String symbol = "⚔";
        int sw = tr.method_1727(symbol);
        context.method_25303(tr, symbol, x + (size - sw) / 2, y + (size - 9) / 2, (opacity << 24) | 0x00F5D4);
    }

    @Environment(EnvType.CLIENT)
    private enum ComboState { IDLE, THROW_PEARL, THROW_WIND, SPEAR_LAUNCH, MACE_SLAM }
}
