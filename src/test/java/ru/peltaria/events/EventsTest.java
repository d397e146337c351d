package ru.peltaria.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import host.GameExtension;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2828;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_746;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.*;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.impl.movement.NoJumpDelay;

@ExtendWith(GameExtension.class)
class EventsTest {

    /** Records what reached it; set the flags to cancel or change events. */
    static class Seen {
        int worldLoads, updates;
        boolean cancelMotion, cancelLook;
        class_1297 cancelAttack;
        EventRender3D render3D;
        final List<Object> got = new ArrayList<>();

        @EventHandler void on(WorldLoadEvent e) { worldLoads++; }
        @EventHandler void on(EventUpdate e) { updates++; }
        @EventHandler void on(MotionEvent e) { e.ground(false).setCancelled(cancelMotion); }
        @EventHandler void on(EventRender3D e) { render3D = e; }
        @EventHandler void on(EventDisplay e) {
            e.getDrawContext().method_51433(class_310.method_1551().field_1772, "hud " + e.getPartialTicks(), 2, 2, -1, false);
        }
        @EventHandler void on(EventScreenRender e) {
            e.getDrawContext().method_51433(class_310.method_1551().field_1772, "over " + e.getScreen().method_25440().getString(), e.getMouseX(), e.getMouseY(), -1, false);
        }
        @EventHandler void on(AttackEvent e) {
            got.add(e.getTarget());
            e.setCancelled(e.getTarget() == cancelAttack);
        }
        @EventHandler void on(UsingItemEvent e) { got.add("use " + e.getType()); }
        @EventHandler void on(MousePressEvent e) { got.add(e.getKey() + ":" + e.getAction()); }
        @EventHandler void on(EventLook e) { e.setCancelled(cancelLook); }
    }

    private static Seen listen() {
        Seen seen = new Seen();
        Client.eventHandler().subscribe(seen);
        return seen;
    }

    @Test
    void textFactoryWritesTheReplacementAsItIs() {
        TextFactoryEvent event = new TextFactoryEvent("<Steve> hi steve");
        event.replaceText("STEVE", "$1 \\o/");
        assertEquals("<$1 \\o/> hi $1 \\o/", event.getText());
    }

    @Test
    void tickPostsTickUpdateAndMotionThatShapesTheMovePacket() {
        Seen seen = listen();
        NoJumpDelay noJumpDelay = Client.get().moduleManager().get(NoJumpDelay.class);
        try {
            Host.join();
            assertEquals(1, seen.worldLoads);
            class_746 player = class_310.method_1551().field_1724;
            List<class_2596<?>> sent = class_310.method_1551().method_1562().method_48296().sent;
            noJumpDelay.setEnabled(true);
            player.field_6228 = 10;
            player.field_5952 = true;
            player.method_5814(3, 64, -2);
            Host.tick(1);
            assertEquals(0, player.field_6228, "EventTick reached NoJumpDelay");
            assertEquals(1, seen.updates);
            class_2828 move = (class_2828) sent.get(sent.size() - 1);
            assertEquals(64, move.y);
            assertFalse(move.onGround, "the packet carries the ground flag the listener set");

            seen.cancelMotion = true;
            int before = sent.size();
            Host.tick(1);
            assertEquals(before, sent.size(), "a cancelled MotionEvent sends no movement packet");
        } finally {
            noJumpDelay.setEnabled(false);
            Client.eventHandler().unsubscribe(seen);
        }
    }

    @Test
    void framePostsWorldHudAndContainerScreenEvents() {
        Seen seen = listen();
        try {
            Host.join();
            class_746 player = class_310.method_1551().field_1724;
            player.method_36456(90);
            player.method_36457(30);
            Host.tick(1);
            assertTrue(Frame.shows("hud 1.0"), Frame.describe(null));
            Vector3f look = new Vector3f(-(float) Math.cos(Math.toRadians(30)), -0.5f, 0);
            seen.render3D.getMatrixStack().method_23760().method_23761().transformDirection(look);
            assertEquals(-1, look.z, 1e-4, "the stack turns the player's look into the camera's forward axis");
            assertEquals(1.0f, seen.render3D.getTickDelta());

            class_310.method_1551().method_1507(new class_465<net.minecraft.class_1703>(class_2561.method_43470("Chest")) {});
            Host.click(40, 50, 1);
            Host.tick(1);
            assertTrue(Frame.texts.contains(new Frame.Text("over Chest", 40, 50, -1)), Frame.describe(null));
        } finally {
            class_310.method_1551().method_1507(null);
            Client.eventHandler().unsubscribe(seen);
        }
    }

    @Test
    void attackItemUseMouseAndLookReachListeners() {
        Seen seen = listen();
        try {
            Host.join();
            class_310 mc = class_310.method_1551();
            class_1297 zombie = new class_1297(mc.field_1687), guard = new class_1297(mc.field_1687);
            seen.cancelAttack = guard;
            mc.field_1761.method_2918(mc.field_1724, zombie);
            mc.field_1761.method_2918(mc.field_1724, guard);
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
            Host.click(10, 10, 1);
            assertEquals(List.of(zombie, guard, "use 0", "1:1", "1:0"), seen.got);
            assertEquals(List.of(zombie), mc.field_1761.attacks, "a cancelled attack is not made");

            Host.look(100, -40);
            Host.tick(1);
            assertEquals(15, mc.field_1724.method_36454(), 1e-4);
            assertEquals(-6, mc.field_1724.method_36455(), 1e-4);
            seen.cancelLook = true;
            Host.look(100, 0);
            Host.tick(1);
            assertEquals(15, mc.field_1724.method_36454(), 1e-4, "a cancelled EventLook leaves the rotation unchanged");
        } finally {
            Client.eventHandler().unsubscribe(seen);
        }
    }
}
