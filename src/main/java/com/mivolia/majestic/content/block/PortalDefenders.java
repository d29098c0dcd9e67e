package com.mivolia.majestic.content.block;

import com.mivolia.majestic.content.worldgen.StructureKeys;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * The arcane portal's roaming defenders.
 *
 * Once the receptacle's socket has reached the "depths" stage, draconids
 * materialise every 1000 ticks (~50 seconds) on the ground around the
 * plaza centre, at a distance of 8 to 14 blocks.
 *
 * Wave size scales with world difficulty:
 *   - Peaceful: nothing spawns.
 *   - Easy/Normal: 2 per wave.
 *   - Hard: 3 per wave.
 * At most 4 draconids may be alive around the portal at once; a wave that
 * would exceed the cap only spawns up to it.
 */
public final class PortalDefenders {
    private static final int WAVE_INTERVAL_TICKS = 1000;
    /** Base per-wave group size; Hard adds one. */
    private static final int WAVE_SIZE = 2;
    /** Concurrent cap of living defenders around the portal. */
    private static final int MAX_ALIVE = 4;
    // Min/max horizontal distance from the plaza centre at which defenders spawn.
    private static final double SPAWN_MIN_RADIUS = 8.0;
    private static final double SPAWN_MAX_RADIUS = 14.0;
    private static final int SPAWN_ATTEMPTS = 12;
    private static final ResourceLocation DRACONID =
            ResourceLocation.fromNamespaceAndPath("majestic_bestiary", "draconid");

    private PortalDefenders() {}

    /**
     * Runs the wave clock for one receptacle. Self-gates so unaffected
     * receptacles cost nothing: only fires once the depths stage is reached,
     * only on the 1000-tick cadence, only inside the portal structure, only
     * when the bestiary is loaded.
     */
    public static void tick(ServerLevel level, BlockPos receptaclePos) {
        // Any stage other than exactly "depths", including null, stops here.
        if (!"depths".equals(PortalRebuild.stageOfSocket(level, receptaclePos))) return;
        if (level.getDifficulty() == Difficulty.PEACEFUL) return;
        // Keyed to the world clock, not to this receptacle, so every receptacle's wave falls on
        // the same tick. A tick that is not a multiple of 1000 never spawns, so a wave missed on
        // that tick is not made up.
        if (level.getGameTime() % WAVE_INTERVAL_TICKS != 0L) return;

        Optional<StructureStart> found =
                StructureKeys.findStartAt(level, receptaclePos, StructureKeys.ARCANE_PORTAL);
        if (found.isEmpty()) return;
        StructureStart portal = found.get();
        BlockPos plaza = PortalGaps.plazaCentre(portal, level);
        if (plaza == null) return;

        // Resolved on each wave rather than cached, so the check below runs against the current
        // registry contents.
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(DRACONID);
        // Without the bestiary the feature simply stops happening. The registry
        // may hand back its default entry for unknown keys, so check by key
        // roundtrip too.
        if (type == null || !BuiltInRegistries.ENTITY_TYPE.getKey(type).equals(DRACONID)) return;

        // Hard adds a body per wave.
        AABB search = AABB.of(StructureKeys.boundsOf(portal).inflatedBy(16));
        // Counts every living draconid in the structure bounds grown by 16, whoever spawned it, so
        // outside draconids also use up the cap.
        int alive = level.getEntitiesOfClass(Mob.class, search,
                m -> m.getType() == type && m.isAlive()).size();
        if (alive >= MAX_ALIVE) return;

        int waveSize = WAVE_SIZE + (level.getDifficulty() == Difficulty.HARD ? 1 : 0);
        int spawned = 0;
        // Never more than the room left under the cap. For example, on Hard with 2 alive, min(3, 4
        // - 2) = 2 spawn.
        int toSpawn = Math.min(waveSize, MAX_ALIVE - alive);
        for (int i = 0; i < toSpawn; i++) {
            // A failed spawn is not retried, so a wave can come out smaller than toSpawn.
            if (spawnOne(level, type, plaza)) spawned++;
        }
        // The warning and roar only play when at least one defender appeared.
        if (spawned == 0) return;

        // A warning on the action bar of nearby players.
        Component warning = Component.translatable("message.majestic.portal.defenders");
        for (ServerPlayer player : level.players()) {
            // A 3D distance from the receptacle's block centre, compared squared to avoid a square
            // root. Players within 48 blocks of any height are warned.
            if (player.distanceToSqr(
                    receptaclePos.getX() + 0.5, receptaclePos.getY() + 0.5, receptaclePos.getZ() + 0.5) <= 48.0 * 48.0) {
                player.displayClientMessage(warning, true);
            }
        }
        // A null player means every client in range hears the roar.
        level.playSound(null, receptaclePos, SoundEvents.RAVAGER_ROAR,
                SoundSource.HOSTILE, 1.0f, 1.0f);
    }

    private static boolean spawnOne(ServerLevel level, EntityType<?> type, BlockPos plaza) {
        for (int attempt = 0; attempt < SPAWN_ATTEMPTS; attempt++) {
            double angle = level.random.nextDouble() * Math.PI * 2;
            // The distance is uniform in [8, 14), not uniform by area, so spawns cluster towards
            // the inner edge of the ring.
            double distance = SPAWN_MIN_RADIUS
                    + level.random.nextDouble() * (SPAWN_MAX_RADIUS - SPAWN_MIN_RADIUS);
            // The +0.5 measures from the plaza block's centre. For example, plaza x=100, angle 0
            // and distance 8 give floor(108.5) = 108.
            int x = Mth.floor(plaza.getX() + 0.5 + Math.cos(angle) * distance);
            int z = Mth.floor(plaza.getZ() + 0.5 + Math.sin(angle) * distance);

            // Scan from a few blocks above the plaza Y downward — the
            // surrounding ground varies a couple of blocks.
            BlockPos spawn = findGround(level, x, z, plaza.getY());
            if (spawn == null) continue;
            Entity entity = type.create(level);
            // The type is the same on every attempt, so a non-Mob can never succeed and further
            // attempts are pointless.
            if (!(entity instanceof Mob mob)) return false; // not a Mob? bail
            mob.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5,
                    level.random.nextFloat() * 360.0f, 0.0f);
            // findGround only clears a 1×2 column, so the mob's full box is checked against blocks
            // and entities. On failure the created mob is dropped unadded and the next attempt
            // makes a new one.
            if (level.noCollision(mob)) {
                // Run the mob's usual spawn-time initialisation.
                mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()),
                        MobSpawnType.EVENT, null);
                level.addFreshEntity(mob);
                // A small visible arrival beat.
                level.sendParticles(ParticleTypes.END_ROD,
                        mob.getX(), mob.getY() + 0.5, mob.getZ(), 8, 0.3, 0.5, 0.3, 0.02);
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                        mob.getX(), mob.getY() + 0.5, mob.getZ(), 6, 0.3, 0.5, 0.3, 0.01);
                return true;
            }
        }
        return false;
    }

    /**
     * The cell above the first sturdy surface with 2 blocks of clearance,
     * scanning down from 3 above {@code planeY} to 6 below it; null if no
     * such surface is found.
     */
    @Nullable
    private static BlockPos findGround(ServerLevel level, int x, int z, int planeY) {
        // Ten cells, from planeY+3 down to planeY-6 inclusive. Because the cell above the surface
        // is returned, the spawn Y ranges from planeY-5 to planeY+4.
        for (int y = planeY + 3; y >= planeY - 6; y--) {
            BlockPos base = new BlockPos(x, y, z);
            // The surface needs a sturdy top face, and both cells above it must be empty for a
            // two-block-tall mob.
            if (level.getBlockState(base).isFaceSturdy(level, base, Direction.UP)
                    && level.isEmptyBlock(base.above())
                    && level.isEmptyBlock(base.above(2))) {
                return base.above();
            }
        }
        return null;
    }
}
