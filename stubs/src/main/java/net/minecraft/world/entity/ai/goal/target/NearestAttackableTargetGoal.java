// Minecraft stand-in.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final boolean mustSee;
    private LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
    }

    private double followRange() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }

    private boolean attackable(LivingEntity entity) {
        return entity != mob && entity.isAlive() && mob.distanceTo(entity) <= followRange()
                && !(entity instanceof Player player && (player.isCreative() || player.isSpectator()));
    }

    @Override
    public boolean canUse() {
        // Searches on every call and over the full follow range vertically; Minecraft checks only
        // on random ticks and only four blocks up or down.
        target = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(followRange()),
                entity -> attackable(entity) && (!mustSee || mob.hasLineOfSight(entity)))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return target != null;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity current = mob.getTarget();
        return current != null && attackable(current);
    }

    @Override
    public void start() { mob.setTarget(target); }
    @Override
    public void stop() { mob.setTarget(null); }
}
