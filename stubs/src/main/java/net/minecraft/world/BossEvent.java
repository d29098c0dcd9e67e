// Minecraft stand-in.
package net.minecraft.world;

public abstract class BossEvent {
    public enum BossBarColor {
        /**
         * Only RED of the game's colors.
         */
        RED
    }

    public enum BossBarOverlay {
        NOTCHED_10
    }
}
