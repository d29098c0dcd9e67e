/*
 * A boss mob whose attacks are decided and applied on the server and mirrored by GeckoLib
 * animations triggered on a controller named "main". tryPerformAttack picks one attack from the
 * distance and line of sight to a target, and startAttack resets the per-attack fields and
 * triggers its animation. After that, tick() drives tickAttack once per server tick: it advances
 * attackTick, applies the attack's effect once at its impact tick, and ends through finishAttack,
 * which sets the shared cooldown. die() sets dying, which stops all of that logic, hands out loot,
 * and leaves tickDeath to remove the body after the death animation's length.
 */
package com.mivolia.majestic.content.entity.boss;

import com.mivolia.expeditioncore.boss.BossBarController;
import com.mivolia.expeditioncore.boss.BossLootTable;
import com.mivolia.expeditioncore.boss.render.GeoBossEntity;
import com.mivolia.majestic.content.entity.AstralConstruct;
import com.mivolia.majestic.content.entity.MajesticEntities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * Constructo boss.
 *
 * The boss runs its own small combat state machine (melee / ground slam / beam /
 * summon / death) server-side and triggers the matching GeckoLib animation for
 * each attack.
 */
public class Constructo extends Monster implements GeoBossEntity {
    // Loot
    private static final BossLootTable LOOT_TABLE = new BossLootTable(
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.fromNamespaceAndPath("majestic", "boss/constructo")));

    // Animations
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.constructo.idle");
    /**
     * WALK and IDLE are looping base animations chosen by mainController; the others are triggered
     * by name, and those names must match the triggerableAnim keys in registerControllers.
     */
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.constructo.walk");
    private static final RawAnimation MELEE = RawAnimation.begin().thenPlay("animation.constructo.melee");
    private static final RawAnimation SLAM = RawAnimation.begin().thenPlay("animation.constructo.slam");
    private static final RawAnimation BEAM_CHARGE = RawAnimation.begin().thenPlay("animation.constructo.beam_charge");
    /**
     * BEAM_FIRE loops because the firing phase lasts BEAM_TICKS regardless of clip length; DEATH
     * holds its last frame until the entity is removed.
     */
    private static final RawAnimation BEAM_FIRE = RawAnimation.begin().thenLoop("animation.constructo.beam_fire");
    private static final RawAnimation SUMMON = RawAnimation.begin().thenPlay("animation.constructo.summon");
    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold("animation.constructo.death");

    // Attack ids
    private static final int ATTACK_NONE = 0;
    /**
     * Values stored in activeAttack; ATTACK_NONE means no attack is running, and startAttack's
     * default branch plays the melee animation for any id it does not list.
     */
    private static final int ATTACK_MELEE = 1;
    private static final int ATTACK_SLAM = 2;
    private static final int ATTACK_BEAM = 3;
    private static final int ATTACK_SUMMON = 4;

    // Ranges / limits
    private static final double MELEE_RANGE = 5.0;
    private static final double SLAM_RANGE = 4.0;
    private static final double SLAM_RADIUS = 5.0;
    /**
     * Only distances from 6 to 20 blocks, with line of sight, select the beam; see
     * tryPerformAttack for how the bands overlap.
     */
    private static final double BEAM_MIN_RANGE = 6.0;
    private static final double BEAM_MAX_RANGE = 20.0;
    private static final double SUMMON_RANGE = 14.0;

    // Timing (tick of impact/start of effect within each attack)
    private static final int MELEE_IMPACT_TICK = 11;
    /**
     * attackTick reads 1 on the first tickAttack call, so melee deals damage on tick 11 and frees
     * the boss on tick 24, after which ATTACK_COOLDOWN_TICKS (14) must run down before another
     * attack can start.
     */
    private static final int MELEE_LENGTH_TICKS = 24;        // 1.2s
    private static final int SLAM_IMPACT_TICK = 26;
    private static final int SLAM_LENGTH_TICKS = 44;         // 2.2s
    /**
     * The charge phase ends when attackTick reaches 24; the firing phase then counts beamFireTicks
     * down from BEAM_TICKS.
     */
    private static final int BEAM_CHARGE_TICKS = 24;         // 1.2s wind-up
    private static final int BEAM_TICKS = 40;                // 2.0s beam
    private static final int SUMMON_IMPACT_TICK = 32;
    private static final int SUMMON_LENGTH_TICKS = 60;       // 3.0s
    private static final int ATTACK_COOLDOWN_TICKS = 14;
    private static final int DEATH_TICKS = 44;               // 2.2s

    private static final float SLAM_DAMAGE = 12.0f;
    private static final double SLAM_KNOCKBACK_UP = 0.9;
    private static final double SLAM_KNOCKBACK = 0.5;
    private static final float BEAM_DAMAGE = 5.0f;
    /**
     * Over 40 firing ticks, beamImpact runs on firing ticks 5, 10, ... 40, which is 8 hits or 40
     * damage before armour.
     */
    private static final int BEAM_TICK_INTERVAL = 5;

    private static final int MINIONS_PER_SUMMON = 2;
    private static final int MAX_LIVE_MINIONS = 4;
    /**
     * Set when a summon starts and counted down in tick(), so summons are at least 600 ticks
     * apart.
     */
    private static final int SUMMON_INTERVAL_TICKS = 600;    // 30s between summons
    /**
     * countLiveMinions counts every AstralConstruct within this many blocks, not only the ones
     * this boss spawned.
     */
    private static final double MINION_TRACK_RADIUS = 32.0;

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private final BossBarController bossBar;

    private int activeAttack = ATTACK_NONE;
    /**
     * Ticks since the attack started; for the beam it is reset to 0 when firing begins.
     */
    private int attackTick;
    private int attackCooldown;
    /**
     * Makes each impact happen once, even though the impact check uses >= and stays true on every
     * later tick.
     */
    private boolean attackImpactApplied;
    private int beamFireTicks;
    private int beamHitInterval;
    /**
     * False during the beam wind-up and true once firing has begun.
     */
    private boolean beamHolding;
    private int summonCooldown;
    /**
     * Set in die(); it stops tick() logic and freezes the base animation controller.
     */
    private boolean dying;

    public Constructo(EntityType<? extends Constructo> entityType, Level level) {
        super(entityType, level);
        this.xpReward = 150;
        // Together with removeWhenFarAway returning false, this keeps the boss from despawning.
        this.setPersistenceRequired();

        this.bossBar = new BossBarController(
                Component.translatable("entity.majestic.constructo"),
                BossEvent.BossBarColor.RED,
                BossEvent.BossBarOverlay.NOTCHED_10);

        // Lower numbers take priority: floating in water first, then the attack goal, then idle
        // looking.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new ConstructoAttackGoal(this, 1.0));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 24.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // Targets the nearest player; the true argument requires the boss to see the player before
        // it picks them.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The ATTACK_DAMAGE value here is what meleeImpact deals through getAttackDamage. Full
        // knockback resistance, together with isPushable returning false, keeps the boss anchored.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 400.0)
                .add(Attributes.ATTACK_DAMAGE, 16.0)
                .add(Attributes.ARMOR, 10.0)
                .add(Attributes.MOVEMENT_SPEED, 0.22)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.FOLLOW_RANGE, 40.0);
    }

    // ---------------------------------------------------------------------
    // Ticking
    // ---------------------------------------------------------------------

    @Override
    public void tick() {
        // Vanilla ticking runs first; the attack logic below then overrides movement for this
        // tick.
        super.tick();
        // Clients only run vanilla ticking and animation. Once dying, cooldowns, attacks and boss
        // bar updates all stop.
        if (level().isClientSide() || dying) {
            return;
        }

        if (attackCooldown > 0) attackCooldown--;
        if (summonCooldown > 0) summonCooldown--;

        tickAttack();

        if (bossBar != null) {
            // Health is shown as a fraction of max; for example, 100 of 400 gives 0.25.
            bossBar.setProgress(Mth.clamp(getHealth() / getMaxHealth(), 0.0f, 1.0f));
        }
        updateBossBarPlayers();
    }

    /**
     * Every 10 ticks, adds players in this level within 48 blocks (squared distance below 2304) to
     * the bar and removes those farther away.
     */
    private void updateBossBarPlayers() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        // Only rescan nearby players every 10 ticks.
        if (tickCount % 10 != 0) {
            return;
        }
        for (ServerPlayer player : serverLevel.players()) {
            if (distanceToSqr(player) < 48.0 * 48.0) {
                bossBar.addPlayer(player);
            } else {
                bossBar.removePlayer(player);
            }
        }
    }

    // ---------------------------------------------------------------------
    // Attack state machine
    // ---------------------------------------------------------------------

    /** True while any telegraphed attack is in progress or the boss is dying. */
    public boolean isCombatBusy() {
        return activeAttack != ATTACK_NONE || dying;
    }

    /**
     * The gate checks the boss's own getTarget(), while tryPerformAttack measures distance to the
     * target it is passed.
     */
    private boolean canStartAttack() {
        return !isCombatBusy() && attackCooldown <= 0 && getTarget() != null;
    }

    /**
     * Starts the most appropriate attack for the current distance to the target.
     */
    public void tryPerformAttack(LivingEntity target) {
        if (!canStartAttack()) {
            return;
        }

        double distance = distanceTo(target);
        boolean lineOfSight = hasLineOfSight(target);

        // The order of checks sets the bands. From 6 to 20 with sight gives the beam. Up to 4
        // gives a coin flip between melee and slam, and up to 5 gives melee. Any other distance up
        // to 14, such as 5.5, or 8 without sight, gives a summon only if its cooldown is done and
        // fewer than 4 minions are counted. Otherwise nothing starts and the method can retry on a
        // later call.
        if (distance >= BEAM_MIN_RANGE && distance <= BEAM_MAX_RANGE && lineOfSight) {
            startAttack(ATTACK_BEAM);
        } else if (distance <= SLAM_RANGE) {
            startAttack(random.nextBoolean() ? ATTACK_MELEE : ATTACK_SLAM);
        } else if (distance <= MELEE_RANGE) {
            startAttack(ATTACK_MELEE);
        } else if (distance <= SUMMON_RANGE && summonCooldown <= 0 && countLiveMinions() < MAX_LIVE_MINIONS) {
            startAttack(ATTACK_SUMMON);
        }
    }

    /**
     * Clears the leftovers of the previous attack so an impact flag or beam phase never carries
     * over.
     */
    private void startAttack(int attack) {
        this.activeAttack = attack;
        this.attackTick = 0;
        this.attackImpactApplied = false;
        this.beamHolding = false;
        this.beamHitInterval = 0;

        // Freeze in place while the attack plays.
        getNavigation().stop();
        // Horizontal velocity is zeroed while vertical is kept, so the boss still falls while
        // frozen.
        setDeltaMovement(0, this.getDeltaMovement().y, 0);

        switch (attack) {
            case ATTACK_SLAM -> triggerAnim("main", "slam");
            case ATTACK_BEAM -> triggerAnim("main", "beam_charge");
            case ATTACK_SUMMON -> {
                triggerAnim("main", "summon");
                // The cooldown starts when the summon begins, so it applies even if no minion
                // finds room to spawn.
                summonCooldown = SUMMON_INTERVAL_TICKS;
            }
            default -> triggerAnim("main", "melee");
        }
    }

    private void tickAttack() {
        if (activeAttack == ATTACK_NONE) {
            return;
        }

        // Incremented before the checks, so the first tick of an attack is tick 1.
        attackTick++;
        // Repeated every tick so the boss stays rooted for the whole attack, not just on its first
        // tick.
        getNavigation().stop();
        setDeltaMovement(0, this.getDeltaMovement().y, 0);
        // tickBeam does its own aiming, including during the wind-up.
        if (activeAttack != ATTACK_BEAM && getTarget() != null) {
            getLookControl().setLookAt(getTarget(), 30.0f, 30.0f);
        }

        switch (activeAttack) {
            case ATTACK_MELEE -> {
                if (!attackImpactApplied && attackTick >= MELEE_IMPACT_TICK) {
                    attackImpactApplied = true;
                    meleeImpact();
                }
                if (attackTick >= MELEE_LENGTH_TICKS) {
                    // Clears all attack state and starts ATTACK_COOLDOWN_TICKS.
                    finishAttack();
                }
            }
            case ATTACK_SLAM -> {
                if (!attackImpactApplied && attackTick >= SLAM_IMPACT_TICK) {
                    attackImpactApplied = true;
                    slamImpact();
                }
                if (attackTick >= SLAM_LENGTH_TICKS) {
                    finishAttack();
                }
            }
            case ATTACK_BEAM -> tickBeam();
            case ATTACK_SUMMON -> {
                if (!attackImpactApplied && attackTick >= SUMMON_IMPACT_TICK) {
                    attackImpactApplied = true;
                    spawnMinions();
                }
                if (attackTick >= SUMMON_LENGTH_TICKS) {
                    finishAttack();
                }
            }
            default -> { }
        }
    }

    /**
     * Two phases share the beam attack. The wind-up waits until attackTick reaches
     * BEAM_CHARGE_TICKS, on attack ticks 1 to 23. On tick 24 it switches to firing and falls
     * through into the firing code that same tick. Firing then hits every BEAM_TICK_INTERVAL ticks
     * and ends after BEAM_TICKS ticks.
     */
    private void tickBeam() {
        if (!beamHolding) {
            if (attackTick < BEAM_CHARGE_TICKS) {
                // attackTick is 1 only on the first wind-up tick, so the charge sound plays once.
                if (attackTick == 1 && level() instanceof ServerLevel serverLevel) {
                    serverLevel.playSound(null, blockPosition(), SoundEvents.BEACON_POWER_SELECT,
                            SoundSource.HOSTILE, 1.0f, 0.8f);
                }
                if (getTarget() != null) {
                    getLookControl().setLookAt(getTarget(), 30.0f, 30.0f);
                }
                return;
            }
            beamHolding = true;
            // Resetting attackTick keeps it meaning time-in-phase; the firing phase itself is
            // timed by beamFireTicks.
            attackTick = 0;
            beamFireTicks = BEAM_TICKS;
            triggerAnim("main", "beam_fire");
        }

        LivingEntity target = getTarget();
        if (target != null) {
            getLookControl().setLookAt(target, 30.0f, 30.0f);
        }

        beamHitInterval++;
        if (beamHitInterval >= BEAM_TICK_INTERVAL) {
            beamHitInterval = 0;
            beamImpact();
        }

        beamFireTicks--;
        if (beamFireTicks <= 0) {
            finishAttack();
        }
    }

    /**
     * Leaves activeAttack at ATTACK_NONE and starts the shared cooldown, which canStartAttack
     * waits on.
     */
    private void finishAttack() {
        activeAttack = ATTACK_NONE;
        attackTick = 0;
        attackImpactApplied = false;
        beamHolding = false;
        beamFireTicks = 0;
        beamHitInterval = 0;
        attackCooldown = ATTACK_COOLDOWN_TICKS;
    }

    // ---------------------------------------------------------------------
    // Attack effects
    // ---------------------------------------------------------------------

    private void meleeImpact() {
        // Filters players in three steps: a broad box (the bounding box grown by MELEE_RANGE and
        // stretched toward the reach point), then a 5-block distance check, then a 60-degree
        // half-angle cone around facing, giving a 120-degree front arc.
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        Vec3 origin = getEyePosition();
        Vec3 forward = horizontalForward();
        Vec3 reach = origin.add(forward.x * MELEE_RANGE, 0, forward.z * MELEE_RANGE);
        AABB hitbox = getBoundingBox().inflate(MELEE_RANGE).expandTowards(
                reach.x - getX(), 0, reach.z - getZ());

        for (Player player : serverLevel.players()) {
            if (!player.getBoundingBox().intersects(hitbox)) {
                continue;
            }
            // Measured between entity positions, not eye positions, so the box test alone is not
            // enough.
            if (distanceTo(player) > MELEE_RANGE) {
                continue;
            }
            double dx = player.getX() - getX();
            double dz = player.getZ() - getZ();
            // For example, a player straight to the side gives dot 0, so 90 degrees, and is
            // skipped.
            if (horizontalAngle(forward, dx, dz) > 60.0) {
                continue;
            }
            player.hurt(damageSources().mobAttack(this), getAttackDamage());
            knockbackAway(player, 0.8);
        }

        // Sound and particles play whether or not anyone was hit.
        serverLevel.playSound(null, blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP,
                SoundSource.HOSTILE, 1.0f, 1.0f);
        serverLevel.sendParticles(ParticleTypes.SWEEP_ATTACK, reach.x, getY() + 1.6, reach.z,
                6, 0.3, 0.2, 0.3, 0.0);
    }

    /**
     * Hits every player in this level within SLAM_RADIUS, in any direction, with fixed damage, an
     * outward push and an upward push.
     */
    private void slamImpact() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        for (Player player : serverLevel.players()) {
            if (distanceTo(player) > SLAM_RADIUS) {
                continue;
            }
            player.hurt(damageSources().mobAttack(this), SLAM_DAMAGE);
            knockbackAway(player, SLAM_KNOCKBACK);
            player.push(0, SLAM_KNOCKBACK_UP, 0);
        }

        serverLevel.playSound(null, blockPosition(), SoundEvents.GENERIC_EXPLODE.value(),
                SoundSource.HOSTILE, 1.0f, 0.8f);
        serverLevel.sendParticles(ParticleTypes.EXPLOSION, getX(), getY() + 0.6, getZ(),
                3, 1.0, 0.0, 1.0, 0.0);
        serverLevel.sendParticles(ParticleTypes.CLOUD, getX(), getY() + 0.2, getZ(),
                40, SLAM_RADIUS, 0.2, SLAM_RADIUS, 0.05);

        // Shockwave ring.
        int ringParticles = 24;
        for (int i = 0; i < ringParticles; i++) {
            double angle = (Math.PI * 2.0) * i / ringParticles;
            double px = getX() + Math.cos(angle) * SLAM_RADIUS;
            double pz = getZ() + Math.sin(angle) * SLAM_RADIUS;
            serverLevel.sendParticles(ParticleTypes.CRIT, px, getY() + 0.1, pz, 2, 0.1, 0.1, 0.1, 0.05);
        }
    }

    /**
     * Casts a 20-block ray from the eyes along the look direction. It stops at the first collider
     * block (fluids are ignored), draws particles along the result, and damages any player whose
     * slightly enlarged box the segment crosses.
     */
    private void beamImpact() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 start = getEyePosition();
        Vec3 look = getLookAngle();
        Vec3 end = start.add(look.x * BEAM_MAX_RANGE, look.y * BEAM_MAX_RANGE, look.z * BEAM_MAX_RANGE);

        BlockHitResult blockHit = serverLevel.clip(new ClipContext(
                start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 beamEnd = blockHit.getType() == HitResult.Type.MISS ? end : blockHit.getLocation();

        int steps = 20;
        for (int i = 0; i < steps; i++) {
            // Dividing by steps - 1 makes t run from 0 to 1 inclusive, so particles cover both
            // ends of the beam.
            double t = i / (double) (steps - 1);
            Vec3 point = start.lerp(beamEnd, t);
            serverLevel.sendParticles(ParticleTypes.END_ROD, point.x, point.y, point.z,
                    1, 0.05, 0.05, 0.05, 0.0);
        }

        for (Player player : serverLevel.players()) {
            // Growing the box by 0.4 makes a thin ray easier to land; clip returns empty when the
            // segment misses the box.
            AABB box = player.getBoundingBox().inflate(0.4);
            if (box.clip(start, beamEnd).isEmpty()) {
                continue;
            }
            player.hurt(damageSources().indirectMagic(this, this), BEAM_DAMAGE);
            // Ignore vanilla invulnerability - the beam is rapid-fire.
            player.hurtTime = 0;
            // Clearing both timers lets the next hit, five ticks later, land in full.
            player.invulnerableTime = 0;
        }
    }

    /**
     * Makes MINIONS_PER_SUMMON separate spawn tries; each may fail, and the sound and particles
     * play regardless.
     */
    private void spawnMinions() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        for (int i = 0; i < MINIONS_PER_SUMMON; i++) {
            spawnMinion(serverLevel);
        }

        serverLevel.playSound(null, blockPosition(), SoundEvents.EVOKER_PREPARE_SUMMON,
                SoundSource.HOSTILE, 1.0f, 1.0f);
        serverLevel.sendParticles(ParticleTypes.SOUL, getX(), getY() + 1.5, getZ(),
                20, 0.6, 0.8, 0.6, 0.04);
    }

    /**
     * Tries up to 12 random spots on a ring 2.5 to 5 blocks from the boss. It skips spots with no
     * ground, a failed create, or a collision, and returns after the first minion spawned, so each
     * call adds at most one. The boss's current target, which may be null, is passed on.
     */
    private void spawnMinion(ServerLevel serverLevel) {
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = random.nextDouble() * (Math.PI * 2.0);
            double distance = 2.5 + random.nextDouble() * 2.5;
            int x = Mth.floor(getX() + Math.cos(angle) * distance);
            int z = Mth.floor(getZ() + Math.sin(angle) * distance);
            BlockPos ground = findGround(serverLevel, x, z);
            if (ground == null) {
                continue;
            }
            AstralConstruct minion = MajesticEntities.ASTRAL_CONSTRUCT.get().create(serverLevel);
            if (minion == null) {
                continue;
            }
            // Centres the minion on the block; the Y from findGround is already the standing
            // position above the ground block.
            minion.moveTo(ground.getX() + 0.5, ground.getY(), ground.getZ() + 0.5,
                    random.nextFloat() * 360.0f, 0.0f);
            if (!serverLevel.noCollision(minion)) {
                continue;
            }
            minion.setSummoned(true);
            minion.setTarget(getTarget());
            serverLevel.addFreshEntity(minion);
            serverLevel.sendParticles(ParticleTypes.END_ROD, minion.getX(), minion.getY() + 0.5, minion.getZ(),
                    12, 0.3, 0.6, 0.3, 0.02);
            return;
        }
    }

    /**
     * Scans down the column from three blocks above the boss, capped two below the build limit;
     * for example, a boss at y 64 starts at 67. It returns the space above the first block with a
     * sturdy top face and two empty blocks over it. The lowest build layer is never checked, and
     * null means no such spot.
     */
    @Nullable
    private BlockPos findGround(ServerLevel serverLevel, int x, int z) {
        int startY = Math.min(serverLevel.getMaxBuildHeight() - 2, blockPosition().getY() + 3);
        for (int y = startY; y > serverLevel.getMinBuildHeight(); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (serverLevel.getBlockState(pos).isFaceSturdy(serverLevel, pos, Direction.UP)
                    && serverLevel.isEmptyBlock(pos.above())
                    && serverLevel.isEmptyBlock(pos.above(2))) {
                return pos.above();
            }
        }
        return null;
    }

    /**
     * Returns 0 on the client; on the server, counts AstralConstructs inside the boss box grown by
     * 32 blocks.
     */
    private int countLiveMinions() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return 0;
        }
        return serverLevel.getEntitiesOfClass(AstralConstruct.class,
                getBoundingBox().inflate(MINION_TRACK_RADIUS)).size();
    }

    // ---------------------------------------------------------------------
    // Small helpers
    // ---------------------------------------------------------------------

    private float getAttackDamage() {
        return (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
    }

    /**
     * The vector points from the target to the boss, and vanilla knockback pushes opposite to it,
     * so the target moves away from the boss.
     */
    private void knockbackAway(LivingEntity target, double strength) {
        double dx = getX() - target.getX();
        double dz = getZ() - target.getZ();
        target.knockback(strength, dx, dz);
    }

    /**
     * Uses Minecraft's yaw convention, where yaw 0 faces +Z; for example, yaw 90 gives (-1, 0, 0).
     */
    private Vec3 horizontalForward() {
        double yaw = Math.toRadians(getYRot());
        return new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw));
    }

    /**
     * Returns the angle in degrees between forward and the flat offset to a target. An offset
     * shorter than 0.0001 returns 0, so a target standing on the boss counts as in front. The
     * clamp keeps rounding from pushing acos outside its domain.
     */
    private static double horizontalAngle(Vec3 forward, double dx, double dz) {
        double length = Math.sqrt(dx * dx + dz * dz);
        if (length < 0.0001) {
            return 0.0;
        }
        double nx = dx / length;
        double nz = dz / length;
        double dot = Mth.clamp(forward.x * nx + forward.z * nz, -1.0, 1.0);
        return Math.toDegrees(Math.acos(dot));
    }

    // ---------------------------------------------------------------------
    // Death
    // ---------------------------------------------------------------------

    @Override
    public void die(DamageSource damageSource) {
        // Vanilla death handling runs first; the rest is server-only.
        super.die(damageSource);
        if (level().isClientSide()) {
            return;
        }
        dying = true;
        // Aborts any running attack; with dying set, tick() no longer advances it.
        activeAttack = ATTACK_NONE;
        beamHolding = false;
        getNavigation().stop();

        bossBar.removeAllPlayers();
        bossBar.setVisible(false);

        triggerAnim("main", "death");

        level().playSound(null, blockPosition(), SoundEvents.IRON_GOLEM_DEATH, SoundSource.HOSTILE, 2.0f, 0.6f);
        if (level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.EXPLOSION, getX(), getY() + 1.0, getZ(),
                    4, 1.5, 1.0, 1.5, 0.0);
            serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE, getX(), getY() + 1.0, getZ(),
                    40, 1.2, 1.0, 1.2, 0.05);
            distributeLoot(serverLevel);
        }
    }

    /**
     * Hands the loot to the killer and to every player within 48 blocks.
     */
    private void distributeLoot(ServerLevel serverLevel) {
        // The set gives the killer a single share even when they are also within 48 blocks, and
        // the killer is paid even if farther away. No call is made when nobody qualifies.
        Set<ServerPlayer> paid = new HashSet<>();
        if (lastHurtByPlayer instanceof ServerPlayer killer) {
            paid.add(killer);
        }
        for (ServerPlayer player : serverLevel.players()) {
            if (distanceToSqr(player) <= 48.0 * 48.0) {
                paid.add(player);
            }
        }
        if (!paid.isEmpty()) {
            LOOT_TABLE.distributeLoot(serverLevel, this, new ArrayList<>(paid));
        }
    }

    /**
     * Replaces the vanilla death timer so the body stays for DEATH_TICKS (44) while the death
     * animation plays. Removal happens once, on the server, and the isRemoved check stops it
     * repeating.
     */
    @Override
    protected void tickDeath() {
        this.deathTime++;
        if (this.deathTime >= DEATH_TICKS && !level().isClientSide() && !this.isRemoved()) {
            this.level().broadcastEntityEvent(this, (byte) 60);
            this.remove(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    // ---------------------------------------------------------------------
    // Sounds
    // ---------------------------------------------------------------------

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.IRON_GOLEM_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.IRON_GOLEM_DEATH;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        this.playSound(SoundEvents.STONE_STEP, 0.5f, 0.6f);
    }

    // ---------------------------------------------------------------------
    // GeckoLib
    // ---------------------------------------------------------------------

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The name "main" must match every triggerAnim call, and 5 is the transition time in ticks
        // between animations.
        AnimationController<Constructo> controller =
                new AnimationController<>(this, "main", 5, this::mainController);
        controller
                .triggerableAnim("melee", MELEE)
                .triggerableAnim("slam", SLAM)
                .triggerableAnim("beam_charge", BEAM_CHARGE)
                .triggerableAnim("beam_fire", BEAM_FIRE)
                .triggerableAnim("summon", SUMMON)
                .triggerableAnim("death", DEATH);
        controllers.add(controller);
    }

    /**
     * Base loop animation: walk while moving, idle otherwise. While dying the
     * triggered death animation is left in place.
     */
    private PlayState mainController(AnimationState<Constructo> state) {
        // Not setting an animation while dying leaves the triggered death animation in control.
        if (dying) {
            return PlayState.CONTINUE;
        }
        state.setAnimation(state.isMoving() ? WALK : IDLE);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // ---------------------------------------------------------------------
    // Persistence / cleanup
    // ---------------------------------------------------------------------

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only the two cooldowns are saved, so an attack in progress is not restored and a
        // reloaded boss starts idle.
        tag.putInt("AttackCooldown", attackCooldown);
        tag.putInt("SummonCooldown", summonCooldown);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key reads as 0, which means no cooldown.
        attackCooldown = tag.getInt("AttackCooldown");
        summonCooldown = tag.getInt("SummonCooldown");
    }

    @Override
    public void remove(RemovalReason reason) {
        // Runs on every removal, including unloads, so the bar never stays on screen after the
        // boss is gone.
        super.remove(reason);
        if (bossBar != null) {
            bossBar.removeAllPlayers();
            bossBar.setVisible(false);
        }
    }
}
