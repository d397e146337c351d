// Stand-in for Minecraft's Entity (class_1297): position, rotation and velocity as data.
package net.minecraft;

public class class_1297 {
    protected final class_638 world;
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    public int field_6012;
    /** Position at the start of the last tick; frames between ticks interpolate from it. */
    public double field_6038, field_5971, field_5989;
    /** Hitbox size and eye height (a player's by default). */
    public float width = 0.6f, height = 1.8f, eyeHeight = 1.62f;
    public boolean field_5952;
    /** Passes through blocks; stays in the air; the entity ridden (null when none). */
    public boolean field_5960, noGravity;
    public class_1297 vehicle;
    public double field_6017;
    public boolean invisible, invulnerable, glowing;
    private final java.util.UUID uuid = java.util.UUID.randomUUID();
    private static int lastId;
    private final int id = ++lastId;

    public class_1297(class_638 world) {
        this.world = world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_17681() {
        return width;
    }

    public float method_17682() {
        return height;
    }

    public float method_5751() {
        return eyeHeight;
    }

    public class_243 method_33571() {
        return new class_243(x, y + eyeHeight, z);
    }

    /** The hitbox: width wide around the position, height tall from the feet. */
    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public boolean method_5805() {
        return !removed;
    }

    /** Whether the entity has left the world (killed, despawned, unloaded). */
    public boolean removed;

    public boolean method_31481() {
        return removed;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** The unit vector the entity looks along. */
    public class_243 method_5720() {
        double p = Math.toRadians(pitch), y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    /** Sounds the entity played, in order (the game plays them locally). */
    public final java.util.List<class_3414> sounds = new java.util.ArrayList<>();

    public void method_5783(class_3414 sound, float volume, float pitch) {
        sounds.add(sound);
    }

    /** What the entity's look meets within maxDistance: a block hit, or a miss at the end. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        // includeFluids and tickDelta are ignored. Minecraft picks the fluid handling by
        // includeFluids and starts from the eye position interpolated by tickDelta.
        class_243 eye = method_33571();
        class_243 end = eye.method_1019(method_5720().method_1021(maxDistance));
        return world.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
    }

    public boolean method_24828() {
        return field_5952;
    }

    /** Turns by a cursor move: 0.15 degrees a pixel, the pitch kept within -90..90. */
    public void method_5872(double cursorDeltaX, double cursorDeltaY) {
        pitch = Math.max(-90, Math.min(90, pitch + (float) (cursorDeltaY * 0.15)));
        yaw += (float) (cursorDeltaX * 0.15);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void method_5773() {
        field_6038 = x;
        field_5971 = y;
        field_5989 = z;
        field_6012++;
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    public double method_5649(double x, double y, double z) {
        return method_73189().method_1025(new class_243(x, y, z));
    }

    public double method_5858(class_1297 other) {
        return method_73189().method_1025(other.method_73189());
    }

    /** Sneaking. */
    public boolean sneaking;

    public boolean method_5715() {
        return sneaking;
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31478() {
        return (int) Math.floor(y);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double method_23320() {
        return y + eyeHeight;
    }

    public java.util.UUID method_5667() {
        return uuid;
    }

    /** The entity's name: its kind, unless a subclass names it. */
    public class_2561 method_5477() {
        // The Java class's simple name. Minecraft uses the entity type's name.
        return class_2561.method_43470(getClass().getSimpleName());
    }

    public boolean method_5767() {
        return invisible;
    }

    /** A name given to the entity (null for none), and whether it shows above the entity. */
    public class_2561 customName;
    public boolean customNameVisible;

    public class_2561 method_5797() {
        return customName;
    }

    /** The name shown: the given name, else the entity's name. */
    public class_2561 method_5476() {
        return customName != null ? customName : method_5477();
    }

    public class_1923 method_31476() {
        return new class_1923(method_24515().method_10263() >> 4, method_24515().method_10260() >> 4);
    }

    private final class_2945 dataTracker = new class_2945();

    public class_2945 method_5841() {
        return dataTracker;
    }

    public boolean method_16914() {
        return customName != null;
    }

    public boolean method_5807() {
        return customNameVisible;
    }

    public class_1299<?> method_5864() {
        return class_1299.of(this);
    }

    public boolean method_5756(class_1657 viewer) {
        // A spectator viewer does not see through invisibility here. In Minecraft a spectator
        // always sees invisible entities.
        return invisible;
    }

    /** The unit look vector for the yaw and pitch. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored and the current yaw and pitch are used. Minecraft interpolates from
        // the last tick's rotation.
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public int method_5628() {
        return id;
    }

    public double method_5707(class_243 pos) {
        return method_73189().method_1025(pos);
    }

    public boolean method_5655() {
        return invulnerable;
    }

    public class_4050 method_18376() {
        return class_4050.field_18076;
    }

    public float method_18381(class_4050 pose) {
        // The pose is ignored. In Minecraft the eye height changes with the pose, for example when
        // sneaking.
        return eyeHeight;
    }

    /** Only a player can be a spectator. */
    public boolean method_7325() {
        return false;
    }

    /** The colour of the entity's outline: white, as for an entity in no team. */
    public int method_22861() {
        return 0xFFFFFF;
    }

    public void method_5834(boolean glowing) {
        this.glowing = glowing;
    }

    /** In water or lava: the block at the feet is that liquid. */
    public boolean method_5799() {
        // Minecraft counts fluid anywhere in the hitbox, not just the block at the feet.
        return world.method_8320(method_24515()).method_27852(class_2246.field_10382);
    }

    public boolean method_5771() {
        return world.method_8320(method_24515()).method_27852(class_2246.field_10164);
    }
}
