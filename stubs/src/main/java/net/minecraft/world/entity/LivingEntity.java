// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.*;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    public float yBodyRot;
    public float yHeadRot;
    public int hurtTime;
    public int deathTime;
    protected boolean dead;
    protected Player lastHurtByPlayer;

    protected LivingEntity(EntityType<? extends LivingEntity> type, net.minecraft.world.level.Level level) {
        super(type, level);
        // Values come straight from the default supplier, so attribute modifiers never apply.
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override
    public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }
    @Override
    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }
    public float getYHeadRot() { return yHeadRot; }
    @Override
    public void tick() {
        super.tick();
        if (!isDeadOrDying()) aiStep();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (isDeadOrDying() && !level().isClientSide()) tickDeath();
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !isRemoved()) {
            level().broadcastEntityEvent(this, (byte) 60);
            remove(RemovalReason.KILLED);
        }
    }

    /**
     * Only runs the AI; the game's aiStep also moves the entity by its motion.
     */
    public void aiStep() { serverAiStep(); }
    protected void serverAiStep() {}

    /** The stand-in keeps no invulnerable ticks after a hit. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        if (source.getEntity() instanceof Player player) lastHurtByPlayer = player;
        setHealth(getHealth() - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        // Besides the flag and broadcast, no loot drops and no death event fires, unlike the game.
        if (isRemoved() || dead) return;
        dead = true;
        level().broadcastEntityEvent(this, (byte) 3);
    }

    protected boolean shouldDropLoot() { return true; }
    protected SoundEvent getHurtSound(DamageSource source) { return null; }
    protected SoundEvent getDeathSound() { return null; }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) return;
        Vec3 motion = getDeltaMovement();
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        // Vertical push is applied as if on the ground; the game leaves vertical motion unchanged
        // in the air.
        setDeltaMovement(motion.x / 2.0 - push.x, Math.min(0.4, motion.y / 2.0 + strength), motion.z / 2.0 - push.z);
    }

    public boolean hasLineOfSight(Entity other) {
        Vec3 from = getEyePosition();
        Vec3 to = other.getEyePosition();
        return from.distanceToSqr(to) <= 128.0 * 128.0 && level().clip(new ClipContext(from, to,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {}
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {}
}
