// Minecraft stand-in.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Type is a plain string.
 */
public record DamageSource(String type, Entity getDirectEntity, Entity getEntity) {
    public boolean isCreativePlayer() { return getEntity instanceof Player player && player.isCreative(); }
}
