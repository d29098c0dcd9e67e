/*
 * Defines a hostile melee mob animated through GeckoLib. It targets the nearest player it can see
 * and walks in to strike, while one controller switches between looped walk and idle animations
 * depending on whether it moves. A summoned flag decides whether it drops loot; the flag is kept
 * in the entity's save data under "Summoned". Whoever spawns it must call setSummoned for the flag
 * to apply.
 */
package com.mivolia.majestic.content.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * Astral Construct, a melee construct. Those Constructo summons are marked as summoned and drop no loot.
 */
public class AstralConstruct extends Monster implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.astral_construct.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.astral_construct.walk");

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Defaults to false, so a construct that nobody marks drops loot as usual.
     */
    private boolean summoned;

    public AstralConstruct(EntityType<? extends AstralConstruct> type, Level level) {
        super(type, level);
    }

    /**
     * Adds thirty health, six attack damage, 0.25 speed and a 32-block follow range on top of the
     * monster defaults; MajesticEntities.registerAttributes builds this for the entity type.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.ATTACK_DAMAGE, 6.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    protected void registerGoals() {
        // The false argument means it stops pursuing a target it can no longer see.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
        // The true argument requires line of sight before a player can be picked as target.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public void setSummoned(boolean summoned) {
        this.summoned = summoned;
    }

    @Override
    protected boolean shouldDropLoot() {
        return !summoned;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller, named "main", with a five-tick blend between animations.
        controllers.add(new AnimationController<>(this, "main", 5, this::mainController));
    }

    private PlayState mainController(AnimationState<AstralConstruct> state) {
        // Re-evaluated each animation frame, so the construct switches to walk as soon as it
        // moves; CONTINUE keeps the controller playing.
        state.setAnimation(state.isMoving() ? WALK : IDLE);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Summoned", summoned);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without the key reads as false, so saves that lack it leave the construct dropping
        // loot.
        summoned = tag.getBoolean("Summoned");
    }
}
