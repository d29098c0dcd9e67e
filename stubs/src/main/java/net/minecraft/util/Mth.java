// Minecraft stand-in.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static int floor(double value) { return (int) Math.floor(value); }
    /**
     * Exact Math.sin; the game reads a precomputed table, so results differ slightly.
     */
    public static float sin(float value) { return (float) Math.sin(value); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static float clamp(float value, float min, float max) { return Math.min(Math.max(value, min), max); }
    public static double clamp(double value, double min, double max) { return Math.min(Math.max(value, min), max); }

    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    public static float approachDegrees(float current, float target, float step) {
        float delta = wrapDegrees(target - current);
        return current + clamp(delta, -step, step);
    }
}
