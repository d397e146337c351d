package ru.peltaria.module.impl.combat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2868;
import net.minecraft.class_2879;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.manager.rotation.Rotation;
import ru.peltaria.manager.rotation.RotationProcess;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.MathUtil;
import ru.peltaria.utils.math.StopWatchP;

@ModuleInfo(
        name = "Crystal Aura",
        desc = "Автоматическая кристалл-аура с защитой от слива ресурсов и 0-тик подрывом",
        category = Category.COMBAT
)
@Environment(EnvType.CLIENT)
public class CrystalAura extends ru.peltaria.module.api.Module {

    private final SliderSetting range = new SliderSetting(this, "Дальность", 5.0F, 1.0F, 6.0F, 0.5F);
    private final SliderSetting placeDelay = new SliderSetting(this, "Задержка установки (мс)", 40.0F, 0.0F, 300.0F, 5.0F);
    private final SliderSetting breakDelay = new SliderSetting(this, "Задержка взрыва (мс)", 20.0F, 0.0F, 300.0F, 5.0F);
    public final BooleanSetting antiWaste = new BooleanSetting(this, "Защита от слива (Anti-Waste)", true);
    public final BooleanSetting offhandFirst = new BooleanSetting(this, "Вторая рука (Offhand)", true);
    public final BooleanSetting silentSwap = new BooleanSetting(this, "Быстрый возврат слота", true);
    public final BooleanSetting wallPenetrate = new BooleanSetting(this, "Прострел через щели/блоки", true);
    public final ModeSetting rotateMode = new ModeSetting(this, "Наведение", "Legit", "Silent", "Отключено");

    public final BooleanSetting safetyCheck = new BooleanSetting(this, "Защита от самоподрыва", true);
    public final SliderSetting maxSelfDamage = new SliderSetting(this, "Макс. урон себе (HP)", 6.0F, 1.0F, 20.0F, 0.5F).setVisible(safetyCheck::getValue);
    public final BooleanSetting antiSuicide = new BooleanSetting(this, "Анти-суицид", true).setVisible(safetyCheck::getValue);
    public final SliderSetting minDamageRatio = new SliderSetting(this, "Перевес урона врагу", 1.2F, 0.5F, 3.0F, 0.1F).setVisible(safetyCheck::getValue);
    public final SliderSetting minEnemyDamage = new SliderSetting(this, "Мин. урон врагу (HP)", 4.0F, 1.0F, 20.0F, 0.5F);

    private final SliderSetting enemyRange = new SliderSetting(this, "Дальность до врага", 9.0F, 2.0F, 15.0F, 0.5F);
    private final BooleanSetting obsidianOnly = new BooleanSetting(this, "Только обсидиан", false);

    private final StopWatchP placeTimer = new StopWatchP();
    private final StopWatchP breakTimer = new StopWatchP();
    private final Map<class_2338, Long> pendingPlacements = new ConcurrentHashMap<>();
    private final Map<Integer, Long> brokenCrystals = new ConcurrentHashMap<>();
    private int prevSlot = -1;

    @Override
    protected void onEnable() {
        pendingPlacements.clear();
        brokenCrystals.clear();
        prevSlot = -1;
        placeTimer.reset();
        breakTimer.reset();
        super.onEnable();
    }

    @Override
    protected void onDisable() {
        restoreSlot();
        pendingPlacements.clear();
        brokenCrystals.clear();
        placeTimer.reset();
        breakTimer.reset();
        super.onDisable();
    }

    @EventHandler
    public void update(EventUpdate e) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        long now = System.currentTimeMillis();
        cleanupCaches(now);

        // Подрыв до установки
        breakNearbyCrystals(now);

        PlacementTarget target = findBestPlacement();
        if (target == null) {
            restoreSlot();
            return;
        }

        boolean useOffhand = offhandFirst.getValue() && mc.field_1724.method_6079().method_31574(class_1802.field_8301);
        int slot = useOffhand ? -1 : findCrystalSlot();

        if (!useOffhand && slot == -1) {
            restoreSlot();
            return;
        }

        // РОТАЦИЯ
        handleRotation(target.pos, target.direction);
        if (placeTimer.isReached(placeDelay.getValue().longValue())) {
            class_1268 hand = useOffhand ? class_1268.field_5810 : class_1268.field_5808;
            if (!useOffhand) selectSlot(slot);

            placeCrystal(target.pos, target.direction, hand);
            pendingPlacements.put(target.pos, now);

            if (!useOffhand && silentSwap.getValue()) restoreSlot();
            placeTimer.reset();
        }
    }

    private void cleanupCaches(long now) {
        pendingPlacements.entrySet().removeIf(entry -> now - entry.getValue() > 200);
        brokenCrystals.entrySet().removeIf(entry -> now - entry.getValue() > 400);
    }

    private void breakNearbyCrystals(long now) {
        if (!breakTimer.isReached(breakDelay.getValue().longValue())) return;

        class_1511 bestCrystal = null;
        double maxScore = -999;
        float myHealth = mc.field_1724.method_6032() + mc.field_1724.method_6067();

        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (!(entity instanceof class_1511 crystal) || crystal.method_31481() || brokenCrystals.containsKey(crystal.method_5628())) continue;

            class_243 pos = new class_243(crystal.method_23317(), crystal.method_23318(), crystal.method_23321());
            if (Math.sqrt(mc.field_1724.method_5707(pos)) > range.getValue()) continue;

            double selfDmg = calculateDamage(pos, mc.field_1724);

            if (safetyCheck.getValue()) {
                if (selfDmg > maxSelfDamage.getValue()) continue;
                if (antiSuicide.getValue()) {
                    if (selfDmg >= (myHealth - 1.0f)) continue;
                    if (myHealth <= 6.0f && selfDmg > 2.0) continue;
                }
            }

            double enemyDmg = getMaxEnemyDamage(pos);
            if (safetyCheck.getValue() && selfDmg > 1.5 && enemyDmg < (selfDmg * minDamageRatio.getValue())) continue;

            double score = (enemyDmg * 1.5) - selfDmg;
            if (score > maxScore) {
                maxScore = score;
                bestCrystal = crystal;
            }
        }

        if (bestCrystal != null) {
            mc.field_1761.method_2918(mc.field_1724, bestCrystal);
            if (mc.field_1724.field_3944 != null)
                mc.field_1724.field_3944.method_52787(new class_2879(class_1268.field_5808));
            mc.field_1724.method_6104(class_1268.field_5808);

            brokenCrystals.put(bestCrystal.method_5628(), now);
            breakTimer.reset();
        }
    }

    private PlacementTarget findBestPlacement() {
        int r = (int) range.getValue().floatValue();

        class_2338 playerPos = mc.field_1724.method_24515();
        double maxScore = -999;
        PlacementTarget best = null;
        float myHealth = mc.field_1724.method_6032() + mc.field_1724.method_6067();

        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    class_2338 blockPos = playerPos.method_10069(x, y, z);

                    class_2248 b = mc.field_1687.method_8320(blockPos).method_26204();
                    boolean valid = b == class_2246.field_10540 || (!obsidianOnly.getValue() && b == class_2246.field_9987);
                    if (!valid) continue;

                    class_2338 above = blockPos.method_10084();
                    if (!mc.field_1687.method_8320(above).method_26215()) continue;

                    // Место над блоком должно быть свободно от сущностей
                    class_238 clearanceBox = new class_238(blockPos.method_10263(), blockPos.method_10264() + 1, blockPos.method_10260(), blockPos.method_10263() + 1, blockPos.method_10264() + 3, blockPos.method_10260() + 1);
                    if (!mc.field_1687.method_8335(null, clearanceBox).isEmpty()) continue;

                    if (antiWaste.getValue() && pendingPlacements.containsKey(blockPos)) continue;

                    class_243 targetVec = new class_243(blockPos.method_10263() + 0.5, blockPos.method_10264() + 1.0, blockPos.method_10260() + 0.5);
                    if (Math.sqrt(mc.field_1724.method_5707(targetVec)) > range.getValue()) continue;

                    class_2350 bestDir = findBestDirection(blockPos);
                    if (bestDir == null && !wallPenetrate.getValue()) continue;
                    if (bestDir == null) bestDir = class_2350.field_11036;

                    double selfDmg = calculateDamage(targetVec, mc.field_1724);

                    // Проверка на самоподрыв
                    if (safetyCheck.getValue()) {
                        if (selfDmg > maxSelfDamage.getValue()) continue;
                        if (antiSuicide.getValue()) {
                            if (selfDmg >= (myHealth - 1.0f)) continue;
                            if (myHealth <= 6.0f && selfDmg > 2.0) continue;
                        }
                    }
                    double enemyDmg = getMaxEnemyDamage(targetVec);

                    if (enemyDmg < minEnemyDamage.getValue()) continue;
                    if (safetyCheck.getValue() && selfDmg > 1.5 && enemyDmg < (selfDmg * minDamageRatio.getValue())) continue;

                    double score = (enemyDmg * 1.5) - selfDmg;
                    if (score > maxScore) {
                        maxScore = score;
                        best = new PlacementTarget(blockPos, bestDir);
                    }
                }
            }
        }
        return best;
    }

    private class_2350 findBestDirection(class_2338 pos) {
        class_243 eye = mc.field_1724.method_33571();
        for (class_2350 dir : new class_2350[]{class_2350.field_11036, class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039}) {
            class_243 hitVec = new class_243(pos.method_10263() + 0.5 + dir.method_10148() * 0.5, pos.method_10264() + 0.5 + dir.method_10164() * 0.5, pos.method_10260() + 0.5 + dir.method_10165() * 0.5);
            class_3965 ray = mc.field_1687.method_17742(new class_3959(eye, hitVec, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, mc.field_1724));
            if (ray.method_17783() == class_239.class_240.field_1332 && ray.method_17777().equals(pos)) return dir;
        }
        return null;
    }

    private double getMaxEnemyDamage(class_243 pos) {
        double max = 0;
        double enemyRadius = enemyRange.getValue();
        for (class_1657 p : mc.field_1687.method_18456()) {
            if (p == mc.field_1724 || !p.method_5805() || p.method_7325() || isFriend(p)) continue;
            if (Math.sqrt(p.method_5707(pos)) > enemyRadius) continue;

            double d = calculateDamage(pos, p);
            if (d > max) max = d;
        }
        return max;
    }

    public double calculateDamage(class_243 explosion, class_1657 player) {
        double dist = Math.sqrt(player.method_5707(explosion));
        if (dist > 12.0) return 0.0;

        double exposure = getExposure(explosion, player);
        if (exposure <= 0.0) return 0.0;

        double impact = (1.0 - dist / 12.0) * exposure;
        double rawDmg = (impact * impact + impact) / 2.0 * 7.0 * 12.0 + 1.0;

        double armor = player.method_6096();
        double finalDmg = rawDmg * (1.0 - Math.min(20.0, Math.max(armor / 5.0, armor - rawDmg / 2.0)) / 25.0);

        try {
            for (class_1293 effect : player.method_6026()) {
                String effectName = effect.method_5579().toString().toLowerCase();
                if (effectName.contains("resistance") && !effectName.contains("fire")) {
                    finalDmg *= Math.max(0.0, 1.0 - (effect.method_5578() + 1) * 0.2);
                }
            }
        } catch (Exception ignored) {}

        return Math.max(0.0, finalDmg);
    }

    private double getExposure(class_243 source, class_1297 entity) {
        class_238 box = entity.method_5829();
        double w = box.field_1320 - box.field_1323, h = box.field_1325 - box.field_1322, d = box.field_1324 - box.field_1321;
        double sX = 1.0 / (w * 2.0 + 1.0), sY = 1.0 / (h * 2.0 + 1.0), sZ = 1.0 / (d * 2.0 + 1.0);

        if (sX <= 0.0 || sY <= 0.0 || sZ <= 0.0) return 0.0;

        double gX = (1.0 - Math.floor(1.0 / sX) * sX) / 2.0;
        double gZ = (1.0 - Math.floor(1.0 / sZ) * sZ) / 2.0;
        int total = 0, visible = 0;

        for (double x = 0.0; x <= 1.0; x += sX)
            for (double y = 0.0; y <= 1.0; y += sY)
                for (double z = 0.0; z <= 1.0; z += sZ) {
                    double px = class_3532.method_16436(x, box.field_1323, box.field_1320);
                    double py = class_3532.method_16436(y, box.field_1322, box.field_1325);
                    double pz = class_3532.method_16436(z, box.field_1321, box.field_1324);
                    class_243 vec = new class_243(px + gX, py, pz + gZ);
                    if (mc.field_1687.method_17742(new class_3959(source, vec, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity)).method_17783() == class_239.class_240.field_1333) visible++;
                    total++;
                }
        return total == 0 ? 0.0 : (double) visible / total;
    }

    private boolean isFriend(class_1297 entity) {
        // Безопасное использование API
        if (Client.get() != null && Client.get().friendManager() != null) {
            try {
                return Client.get().friendManager().isFriend(entity.method_5477().getString());
            } catch (Exception ignored) {}
        }
        return false;
    }

    private int findCrystalSlot() {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && stack.method_31574(class_1802.field_8301)) return i;
        }
        return -1;
    }

    private void selectSlot(int slot) {
        if (mc.field_1724 == null || slot < 0 || slot >= 9) return;
        if (mc.field_1724.method_31548().method_67532() == slot) return;
        if (prevSlot == -1) prevSlot = mc.field_1724.method_31548().method_67532();
        mc.field_1724.method_31548().method_61496(slot);
        if (mc.field_1724.field_3944 != null) mc.field_1724.field_3944.method_52787(new class_2868(slot));
    }

    private void restoreSlot() {
        if (prevSlot != -1 && mc.field_1724 != null) {
            mc.field_1724.method_31548().method_61496(prevSlot);
            if (mc.field_1724.field_3944 != null) mc.field_1724.field_3944.method_52787(new class_2868(prevSlot));
            prevSlot = -1;
        }
    }

    private void handleRotation(class_2338 pos, class_2350 dir) {
        if (rotateMode.is("Отключено")) return;
        double x = pos.method_10263() + 0.5 + dir.method_10148() * 0.5 - mc.field_1724.method_23317();
        double y = (pos.method_10264() + 0.5 + dir.method_10164() * 0.5) - (mc.field_1724.method_23318() + mc.field_1724.method_5751());
        double z = pos.method_10260() + 0.5 + dir.method_10165() * 0.5 - mc.field_1724.method_23321();
        double dist = Math.sqrt(x * x + z * z);

        float yaw = (float) (Math.toDegrees(Math.atan2(z, x)) - 90.0);
        float pitch = (float) (-Math.toDegrees(Math.atan2(y, dist)));

        if (rotateMode.is("Legit")) {
            RotationProcess.update(new Rotation(yaw + MathUtil.random(-0.8, 0.8), pitch + MathUtil.random(-0.8, 0.8)), 110f, 110f, 2, 1);
        } else if (rotateMode.is("Silent")) {
            RotationProcess.update(new Rotation(yaw, pitch), 180f, 180f, 3, 1);
        }
    }

    private void placeCrystal(class_2338 pos, class_2350 dir, class_1268 hand) {
        class_243 hitVec = new class_243(pos.method_10263() + 0.5 + dir.method_10148() * 0.5, pos.method_10264() + 0.5 + dir.method_10164() * 0.5, pos.method_10260() + 0.5 + dir.method_10165() * 0.5);
        class_3965 hit = new class_3965(hitVec, dir, pos, false);
        mc.field_1761.method_2896(mc.field_1724, hand, hit);
        if (mc.field_1724.field_3944 != null) {
            mc.field_1724.field_3944.method_52787(new class_2879(hand));
        }
        mc.field_1724.method_6104(hand);
    }

    private record PlacementTarget(class_2338 pos, class_2350 direction) {}
}
