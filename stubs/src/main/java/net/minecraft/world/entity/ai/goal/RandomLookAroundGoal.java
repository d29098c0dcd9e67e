// Minecraft stand-in: the stand-in's mobs do no idle looking, so it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) {}
    @Override
    public boolean canUse() { return false; }
}
