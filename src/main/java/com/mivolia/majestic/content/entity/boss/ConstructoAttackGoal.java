package com.mivolia.majestic.content.entity.boss;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/** While the target lives: watch it, close in between attacks and try to start one. */
public class ConstructoAttackGoal extends Goal {
    private final Constructo boss;
    private final double speed;

    public ConstructoAttackGoal(Constructo boss, double speed) {
        this.boss = boss;
        this.speed = speed;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = boss.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void stop() {
        boss.getNavigation().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = boss.getTarget();
        if (target == null) {
            return;
        }
        boss.getLookControl().setLookAt(target, 30.0f, 30.0f);
        // An attack in progress holds the boss in place itself.
        if (!boss.isCombatBusy()) {
            boss.getNavigation().moveTo(target, speed);
        }
        boss.tryPerformAttack(target);
    }
}
