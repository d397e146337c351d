// Stand-in host: creates the game and runs it, 20 ticks and frames a second. Lines on stdin stand in for
// the player's keyboard, mouse and chat (see HELP). Tests call the same methods directly.
package net.minecraft.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_638;

public final class Host {
    static final String HELP = """
            commands: key <glfw code> | hold <code> | release <code> | type <text> | click <x> <y> [button] | move <x> <y> | drag <x1> <y1> <x2> <y2> | scroll <x> <y> <amount> | look <dx> <dy>
                      chat <line> | join | tick [n] | frame | quit""";

    private static class_310 client;

    private Host() {}

    /** Creates the game once (the launcher's client entrypoints run in its constructor). */
    public static synchronized class_310 start() {
        if (client == null) client = new class_310();
        return client;
    }

    public static void main(String[] args) throws Exception {
        start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
            }
            lines.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        System.out.println("Minecraft 1.21.11 stand-in running. " + HELP);
        while (client.running) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line != null && !command(line.trim())) break;
            tick(1);
        }
        System.exit(0);
    }

    /** Runs one typed line; false on quit. */
    static boolean command(String line) {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        try {
            switch (w[0]) {
                case "" -> { }
                case "key" -> key(Integer.parseInt(rest));
                case "hold" -> hold(Integer.parseInt(rest), true);
                case "release" -> hold(Integer.parseInt(rest), false);
                case "type" -> type(rest);
                case "click" -> {
                    String[] p = rest.split("\\s+");
                    click(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 0);
                }
                case "move" -> {
                    String[] p = rest.split("\\s+");
                    move(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
                }
                case "drag" -> {
                    String[] p = rest.split("\\s+");
                    drag(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]), 0);
                }
                case "scroll" -> {
                    String[] p = rest.split("\\s+");
                    scroll(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Double.parseDouble(p[2]));
                }
                case "look" -> {
                    String[] p = rest.split("\\s+");
                    look(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
                }
                case "chat" -> chat(rest);
                case "join" -> join();
                case "tick" -> tick(rest.isEmpty() ? 1 : Integer.parseInt(rest));
                case "frame" -> System.out.println(frame());
                case "quit" -> {
                    return false;
                }
                default -> System.out.println(HELP);
            }
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
        return true;
    }

    /** Holds or releases a key; codes 0 to 7 are the mouse buttons. */
    public static void hold(int key, boolean down) {
        if (key <= 7) button(key, down ? 1 : 0);
        else client.field_1774.method_1466(client.method_22683().method_4490(), down ? 1 : 0, new class_11908(key, 0, 0));
    }

    /** Presses and releases a key. */
    public static void key(int key) {
        hold(key, true);
        hold(key, false);
    }

    public static void type(String text) {
        text.codePoints().forEach(c -> client.field_1774.method_1457(client.method_22683().method_4490(), new class_11905(c, 0)));
    }

    /** Presses and releases a mouse button at x y on the open screen, or in game with none open. */
    public static void click(int x, int y, int button) {
        move(x, y);
        button(button, 1);
        button(button, 0);
    }

    /** A mouse button event (action 1 press, 0 release), through the game's mouse. */
    private static void button(int button, int action) {
        client.field_1729.method_1601(client.method_22683().method_4490(), new class_11910(button, 0), action);
    }

    /** Moves the mouse over the open screen to x y (screen coordinates), with no button down. */
    public static void move(int x, int y) {
        if (client.field_1755 == null) return;
        int scale = client.method_22683().method_4495();
        client.field_1729.method_1600(client.method_22683().method_4490(), x * scale, y * scale);
    }

    /** Presses a button at x1 y1 on the open screen, drags to x2 y2 and releases there. */
    public static void drag(int x1, int y1, int x2, int y2, int button) {
        move(x1, y1);
        button(button, 1);
        move(x2, y2);
        if (client.field_1755 != null) client.field_1755.method_25403(new class_11909(x2, y2, button), x2 - x1, y2 - y1);
        button(button, 0);
    }

    /** Turns the mouse wheel by amount steps (positive away from the player) with the mouse at x y. */
    public static void scroll(int x, int y, double amount) {
        move(x, y);
        client.field_1729.method_1598(client.method_22683().method_4490(), 0, amount);
    }

    /** Moves the mouse by dx dy window pixels; with no screen open the next frame turns the player. */
    public static void look(double dx, double dy) {
        client.field_1729.method_1600(client.method_22683().method_4490(), client.field_1729.method_1603() + dx, client.field_1729.method_1604() + dy);
    }

    /** Opens the chat, types the line and presses Enter, as a player would. */
    public static void chat(String line) {
        client.method_1507(new class_408(""));
        type(line);
        key(257);
    }

    /** Joins a plain world. */
    public static void join() {
        client.method_1481(new class_638());
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            client.method_1574();
            render();
        }
    }

    /** Draws a frame and tells what it shows. */
    public static String frame() {
        render();
        return Frame.describe(client.field_1755);
    }

    /** Draws a frame with the mouse where the game's mouse has it. */
    private static void render() {
        int scale = client.method_22683().method_4495();
        client.render((int) (client.field_1729.method_1603() / scale), (int) (client.field_1729.method_1604() / scale));
    }
}
