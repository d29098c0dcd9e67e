// Minecraft stand-in: the stand-in's mobs do no idle looking, so it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.*;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {}
    @Override
    public boolean canUse() { return false; }
}
