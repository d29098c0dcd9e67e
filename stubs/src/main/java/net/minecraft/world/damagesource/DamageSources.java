// Minecraft stand-in.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

/**
 * Needs no registry, unlike the game's.
 */
public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }

    public DamageSource indirectMagic(Entity source, Entity cause) {
        return new DamageSource("indirect_magic", source, cause);
    }
}
