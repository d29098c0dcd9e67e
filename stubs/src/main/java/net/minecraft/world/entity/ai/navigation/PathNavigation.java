// Minecraft stand-in: records where the mob was sent; the stand-in finds no paths.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 goal;
    public boolean moveTo(Entity entity, double speed) { this.goal = entity.position(); return true; }
    public void stop() { this.goal = null; }
}
