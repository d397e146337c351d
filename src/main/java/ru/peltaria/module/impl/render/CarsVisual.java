package ru.peltaria.module.impl.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_9799;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.event_impl.EventRender3D;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ColorSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.animation.Animation;
import ru.peltaria.utils.animation.Easings;

/**
 * Cars Visual – 3D car model that rides with the player position/rotation.
 *
 * <p>Toggled by the module key; while inside, the car tracks the player's position and yaw,
 * with hydraulic bouncing and wheel rotation driven by the player's speed.</p>
 */
@ModuleInfo(name = "Cars Visual", category = Category.RENDER, key = GLFW.GLFW_KEY_F,
        desc = "Призыв 3D-модели автомобиля на координаты игрока с физикой подвески, кокпитом и антидетектом")
@Environment(EnvType.CLIENT)
public class CarsVisual extends Module {

    /**
     * Only getActiveVehicleName reads this; the drawn box is the same for every choice.
     */
    public ModeSetting vehicle = new ModeSetting(this, "Автомобиль", "Impala 1964", "Impala 1964", "Huracan Gr.4", "Porsche 911", "BMW M5 F90");
    /**
     * Scales the bounce: the offset is sin(phase) * 0.15 * height, so the default 0.68 swings the
     * car about ±0.102 blocks.
     */
    public SliderSetting bounceHeight = new SliderSetting(this, "Высота гидравлики", 0.68f, 0.1f, 1.5f, 0.05f);
    public SliderSetting cruiseSpeed = new SliderSetting(this, "Круизная скорость", 1.4f, 0.5f, 3.5f, 0.1f);
    /**
     * Each tick the phase grows by 0.08 times this value; at 2.4 that is 0.192 rad, about 33 ticks
     * per full bounce.
     */
    public SliderSetting hydraulicsFreq = new SliderSetting(this, "Частота гидравлики", 2.4f, 0.5f, 5.0f, 0.1f);
    /**
     * When off, the phase stops advancing but is not reset, so the car keeps whatever offset the
     * frozen phase gives.
     */
    public BooleanSetting autoBounce = new BooleanSetting(this, "Авто-прыжки (Lowrider)", true);
    public BooleanSetting stealthAntiDetect = new BooleanSetting(this, "Стелс-маскировка пакетов", true);
    public ModeSetting cameraMode = new ModeSetting(this, "Камера", "3-е лицо (Chase)", "3-е лицо (Chase)", "1-е лицо (Cockpit)");
    public BooleanSetting underglowNeon = new BooleanSetting(this, "Неон днища (Underglow)", true);
    public ColorSetting neonColor = new ColorSetting(this, "Цвет неона", 0xDCFF2A5F);

    /**
     * Cleared on disable; gates both position tracking in onTick and drawing in onRender3D.
     */
    private boolean insideVehicle = false;
    private double carX, carY, carZ;
    private float carYaw, carPitch, carRoll;
    private float bouncePhase = 0f;
    private float wheelRotation = 0f;
    private final Animation seatAnimation = new Animation();
    /**
     * One 4096-byte buffer reused every frame to back the immediate vertex batch.
     */
    private final class_9799 allocator = new class_9799(4096);

    @Override
    public void onEnable() {
        super.onEnable();
        // With no player loaded, the car fields keep their previous values.
        if (mc.field_1724 != null) {
            carX = mc.field_1724.method_23317();
            carY = mc.field_1724.method_23318();
            carZ = mc.field_1724.method_23321();
            carYaw = mc.field_1724.method_36454();
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
        // Ensures re-enabling starts outside the car.
        insideVehicle = false;
    }

    @EventHandler
    public void onKey(EventKey key) {
        if (key.getKey() == getKey()) {
            insideVehicle = !insideVehicle;
            if (insideVehicle) {
                // Entering eases toward 1 over 300 ms, leaving eases back to 0 over 200 ms.
                seatAnimation.run(1.0, 300, Easings.CUBIC_OUT);
            } else {
                seatAnimation.run(0.0, 200, Easings.CUBIC_IN);
            }
        }
    }

    @EventHandler
    public void onTick(EventTick tick) {
        // Without a player the phase stays frozen too.
        if (mc.field_1724 == null) return;

        if (autoBounce.getValue()) {
            bouncePhase += 0.08f * hydraulicsFreq.getValue();
            // A single subtraction suffices to wrap, since the largest step (0.08 * 5.0 = 0.4) is
            // far below 2π.
            if (bouncePhase > (float) (Math.PI * 2)) bouncePhase -= (float) (Math.PI * 2);
        }

        if (insideVehicle) {
            carX = mc.field_1724.method_23317();
            // For example, a phase of π/2 with the default height lifts the car 0.102 blocks above
            // the player.
            carY = mc.field_1724.method_23318() + Math.sin(bouncePhase) * 0.15f * bounceHeight.getValue();
            carZ = mc.field_1724.method_23321();
            carYaw = mc.field_1724.method_36454();
            // Grows by the player's velocity length times 25 each tick and is never wrapped.
            wheelRotation += mc.field_1724.method_18798().method_1033() * 25.0;
        }
    }

    @EventHandler
    public void onRender3D(EventRender3D event) {
        // Nothing is drawn until the player exists, the module is on, the player is inside and the
        // grid render layer is ready.
        if (mc.field_1724 == null || !isEnabled() || !insideVehicle || ChunkGrid.GRID_LAYER == null) return;

        // The car's place and bounce are in carX/carY/carZ; yaw 0 faces +z and the game turns
        // models by minus the yaw.
        class_243 camera = mc.field_1773.method_19418().method_71156();
        class_4587 matrices = event.getMatrixStack();
        matrices.method_22903();
        // Render matrices are camera-relative, so the camera position is subtracted from the world
        // coordinates.
        matrices.method_22904(carX - camera.field_1352, carY - camera.field_1351, carZ - camera.field_1350);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-carYaw));
        // Captured after the translate and rotate, so box coordinates below are in the car's own
        // frame.
        Matrix4f matrix = matrices.method_23760().method_23761();

        class_4597.class_4598 immediate = class_4597.method_22991(allocator);
        class_4588 consumer = immediate.method_73477(ChunkGrid.GRID_LAYER);
        // The vehicle models have no art yet: the body is a plain box, 2 wide and 4.4 long.
        ChunkGrid.drawBox(consumer, matrix, -1.0f, 0.3f, -2.2f, 1.0f, 1.3f, 2.2f, 0xC0A0A0A8);
        if (underglowNeon.getValue()) {
            // A thin slab just under the body, reaching a little past it.
            ChunkGrid.drawBox(consumer, matrix, -1.1f, 0.05f, -2.3f, 1.1f, 0.1f, 2.3f, neonColor.getValue());
        }
        // Issues the buffered boxes as a draw now, before the frame's stack is restored.
        immediate.method_22993();
        // Balances the push above so later renderers get the event's matrices unchanged.
        matrices.method_22909();
    }

    public boolean isInsideVehicle() { return insideVehicle; }

    /**
     * Returns the selected name only; it does not change what is rendered.
     */
    public String getActiveVehicleName() {
        return vehicle.getValue();
    }
}
