/*
 * A stationary entity whose logic runs only on the server. Each tick it cancels its motion, turns
 * toward the nearest player within ten blocks, and advances a small action state machine that goes
 * from wake to idle, then from idle to greet and back to idle. Every ten ticks it grants a story
 * advancement to players within five blocks who lack it, then starts a per-player countdown that
 * reveals the next story entry about five seconds later. Whether a player has been greeted is
 * stored in that player's own persistent data, so each player is greeted once, not once per
 * construct.
 */
package com.mivolia.majestic.content.entity;

import com.mivolia.expeditioncore.loot.AdvancementHooks;
import com.mivolia.majestic.content.MajesticOrderHooks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * Constructo, the spectral construct.
 *
 * <p>Stationary — never moves. It floats in place (its {@code MOVEMENT_SPEED} is zero and it
 * only turns toward the nearest player), and it never leaves: no despawn, no gravity, no shove, no
 * leash, no loot. It greets each player once with a soft chime, and players who come close are
 * granted the phase-two step of the story, with phase three revealed a little later.
 */
public class ConstructoSpectral extends PathfinderMob implements GeoEntity {

    /**
     * Ticks the wake phase lasts; at 20 ticks per second this is 2.2 seconds.
     */
    private static final int WAKE_TICKS = 44;
    private static final int GREET_TICKS = 48;
    private static final double GREET_RADIUS = 6.0D;
    private static final double LOOK_RADIUS = 10.0D;
    /**
     * Maximum change in yaw, in degrees per tick; a half turn of 180 degrees takes 36 ticks.
     */
    private static final float TURN_SPEED = 5.0F;
    /**
     * Boolean key stored inside the player's "PlayerPersisted" compound.
     */
    private static final String MET_KEY = "ConstructoSpectralMet";
    // Tick within the wake animation at which the end-rod burst fires.
    private static final int WAKE_FLARE_TICK = 14;
    // How often and within what range nearby players are checked for phase two.
    private static final int STORY_INTERVAL_TICKS = 10;
    private static final double STORY_RADIUS = 5.0D;
    // Delay after phase two before phase three is revealed.
    private static final int PHASE3_DELAY_TICKS = 100;
    private static final ResourceLocation PHASE_TWO =
        ResourceLocation.fromNamespaceAndPath("majestic", "journey/portal_phase_two");
    private static final ResourceLocation CHAPTER_3_PHASE2_6 =
        ResourceLocation.fromNamespaceAndPath("majestic", "journey/chapter_3_phase2_6");
    private static final ResourceLocation CHAPTER_3_PHASE3 =
        ResourceLocation.fromNamespaceAndPath("majestic", "journey/chapter_3_phase3");
    private static final RawAnimation IDLE =
        RawAnimation.begin().thenLoop("animation.constructo_spectral.idle");
    private static final RawAnimation WAKE =
        RawAnimation.begin().thenPlay("animation.constructo_spectral.wake");
    private static final RawAnimation GREET =
        RawAnimation.begin().thenPlay("animation.constructo_spectral.greet");

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * A newly built construct starts in WAKE; one loaded from a save is forced to IDLE in
     * readAdditionalSaveData.
     */
    private Action action = Action.WAKE;
    /**
     * Ticks spent in the current action, reset to 0 on every transition.
     */
    private int actionTicks;
    // Ticks left until phase three for each player who just completed phase two.
    private final Map<UUID, Integer> phase3Countdown = new HashMap<>();

    public ConstructoSpectral(EntityType<? extends ConstructoSpectral> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
        this.setPersistenceRequired();
        this.setInvulnerable(true);
    }

    /**
     * A movement speed of zero leaves pathfinding unable to move the mob, and a knockback
     * resistance of 1 cancels knockback.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 40.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.0D)
            .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * Rejects null and dead players; distanceTo is the straight 3D distance, and the test includes
     * the radius itself.
     */
    public boolean playerIsNear(Player player, double radius) {
        return player != null && player.isAlive() && this.distanceTo(player) <= radius;
    }

    @Override
    public void tick() {
        // Vanilla ticking, including the tickCount increment, runs first; everything after the
        // client check is server-only.
        super.tick();
        if (this.level().isClientSide()) {
            return;
        }
        // Clearing velocity every tick stops any push or knockback from carrying over.
        this.setDeltaMovement(Vec3.ZERO);
        this.lookAtNearestPlayer();
        // The counter is incremented before the switch, so the first tick of an action sees 1 and
        // the flare fires on the 14th wake tick.
        this.actionTicks++;
        switch (action) {
            case WAKE -> {
                if (actionTicks == WAKE_FLARE_TICK && level() instanceof ServerLevel server) {
                    // End-rod burst above the head partway through the wake animation.
                    server.sendParticles(
                        ParticleTypes.END_ROD,
                        this.getX(), this.getY() + this.getBbHeight(), this.getZ(),
                        12, 0.4D, 0.6D, 0.4D, 0.02D);
                }
                if (actionTicks >= WAKE_TICKS) {
                    action = Action.IDLE;
                    actionTicks = 0;
                }
            }
            // Only the idle state looks for someone to greet, so no new greeting can start during
            // a wake or greet.
            case IDLE -> tryGreet();
            case GREET -> {
                if (actionTicks >= GREET_TICKS) {
                    action = Action.IDLE;
                    actionTicks = 0;
                }
            }
        }
        // Periodically grant phase two to nearby players who don't have it yet.
        if (tickCount % STORY_INTERVAL_TICKS == 0) {
            closePhaseTwo();
        }
        tickPhaseThree();
    }

    private void closePhaseTwo() {
        if (level() instanceof ServerLevel server) {
            // server.players() lists only the players in this construct's level.
            for (ServerPlayer player : server.players()) {
                if (player.isSpectator()
                    || !playerIsNear(player, STORY_RADIUS)
                    || AdvancementHooks.has(player, PHASE_TWO)) {
                    continue;
                }
                AdvancementHooks.grantAll(player, PHASE_TWO);
                MajesticOrderHooks.reveal(player, CHAPTER_3_PHASE2_6, "book.majestic.almanac.chapter_3_phase2_6");
                // put replaces any running countdown for the same player with a fresh 100.
                phase3Countdown.put(player.getUUID(), PHASE3_DELAY_TICKS);
            }
        }
    }

    private void tickPhaseThree() {
        if (phase3Countdown.isEmpty() || !(level() instanceof ServerLevel server)) {
            return;
        }
        // An explicit iterator lets it.remove() drop entries during the loop; removing through the
        // map instead would throw ConcurrentModificationException.
        Iterator<Map.Entry<UUID, Integer>> it = phase3Countdown.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            // Trace: closePhaseTwo stores 100 on tick T, and this method runs later on that same
            // tick, leaving 99; the value reaches 0 and triggers the reveal on tick T+99.
            int left = entry.getValue() - 1;
            if (left > 0) {
                entry.setValue(left);
                continue;
            }
            it.remove();
            // The entry is removed even if the player cannot be found in this level, for example
            // after logging out, so that player never gets this reveal.
            if (server.getPlayerByUUID(entry.getKey()) instanceof ServerPlayer player) {
                MajesticOrderHooks.reveal(player, CHAPTER_3_PHASE3, "book.majestic.almanac.chapter_3_phase3");
            }
        }
    }

    private void lookAtNearestPlayer() {
        if (!(level() instanceof ServerLevel server)) {
            return;
        }
        Player nearest = null;
        // The search starts at the squared radius and compares squared distances, which avoids a
        // square root; on a tie, the later player in the list wins.
        double best = LOOK_RADIUS * LOOK_RADIUS;
        for (ServerPlayer player : server.players()) {
            if (!player.isSpectator() && player.isAlive()) {
                double d = this.distanceToSqr(player);
                if (d <= best) {
                    best = d;
                    nearest = player;
                }
            }
        }
        if (nearest == null) {
            return;
        }
        double dx = nearest.getX() - this.getX();
        double dz = nearest.getZ() - this.getZ();
        // Converts atan2 from radians to degrees and subtracts 90 to get Minecraft yaw. Example: a
        // player due +Z has dx=0, dz=1, giving atan2 = 90 degrees and a target of 0, which faces
        // +Z.
        float target = Mth.wrapDegrees((float) (Mth.atan2(dz, dx) * 57.2957795D) - 90.0F);
        // Moves at most TURN_SPEED degrees, in the shorter direction around the circle.
        float yaw = Mth.approachDegrees(this.getYRot(), target, TURN_SPEED);
        this.setYRot(yaw);
        // Body and head are set to the same yaw so the model turns as one piece; the look control
        // also adds pitch toward the player's eyes.
        this.yBodyRot = yaw;
        this.setYHeadRot(yaw);
        this.getLookControl().setLookAt(nearest.getX(), nearest.getEyeY(), nearest.getZ());
    }

    private void tryGreet() {
        if (!(level() instanceof ServerLevel server)) {
            return;
        }
        // Only the first eligible player in list order is greeted; any others wait for the next
        // idle tick after this greeting ends.
        for (ServerPlayer player : server.players()) {
            if (!playerIsNear(player, GREET_RADIUS) || hasMet(player)) {
                continue;
            }
            action = Action.GREET;
            actionTicks = 0;
            // "main" and "greet" must match the controller name and the triggerable key registered
            // in registerControllers.
            this.triggerAnim("main", "greet");
            markMet(player);
            // Soft chime on greeting.
            server.playSound(null, this.blockPosition(),
                SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.HOSTILE, 0.6F, 1.2F);
            return;
        }
    }

    /**
     * A missing compound or key reads back as false, so players with no stored data count as not
     * yet met.
     */
    private static boolean hasMet(ServerPlayer player) {
        return player.getPersistentData().getCompound("PlayerPersisted").getBoolean(MET_KEY);
    }

    private static void markMet(ServerPlayer player) {
        CompoundTag data = player.getPersistentData().getCompound("PlayerPersisted");
        data.putBoolean(MET_KEY, true);
        // Writing the compound back is required because getCompound may hand back a new empty tag
        // that is not attached to the player data.
        player.getPersistentData().put("PlayerPersisted", data);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Only damage caused by a creative-mode player reaches normal damage handling; every other
        // source is refused.
        if (source.getEntity() instanceof Player player && player.isCreative()) {
            return super.hurt(source, amount);
        }
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean canBeLeashed() {
        return false;
    }

    @Override
    public boolean removeWhenFarAway(double distanceToNearestPlayer) {
        return false;
    }

    @Override
    protected boolean shouldDropLoot() {
        return false;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        AnimationController<ConstructoSpectral> controller =
            new AnimationController<>(this, "main", 5, this::mainController);
        controller.triggerableAnim("wake", WAKE);
        controller.triggerableAnim("greet", GREET);
        controllers.add(controller);
    }

    /**
     * Always requests the looping idle; a triggered wake or greet plays over it until that
     * animation finishes.
     */
    private PlayState mainController(AnimationState<ConstructoSpectral> state) {
        state.setAnimation(IDLE);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("Action", action.name());
        tag.putInt("ActionTicks", actionTicks);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Whatever was saved, a loaded construct resumes in IDLE with the counter at 0, so it
        // never replays wake or continues a half-finished greet.
        action = actionOf(tag.getString("Action"));
        actionTicks = tag.getInt("ActionTicks");
        if (action != Action.IDLE) {
            action = Action.IDLE;
            actionTicks = 0;
        }
    }

    /**
     * A linear search rather than valueOf, so a missing or unknown name returns WAKE instead of
     * throwing.
     */
    private static Action actionOf(String name) {
        for (Action value : Action.values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return Action.WAKE;
    }

    private enum Action {
        WAKE, IDLE, GREET
    }
}
