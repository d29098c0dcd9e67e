package com.mivolia.majestic.content.block;

import com.mivolia.majestic.content.event.LanternBearerTrigger;
import com.mivolia.majestic.content.worldgen.StructureKeys;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Clears the cells a portal structure reserves — its gap positions, the
 * receptacle and lantern-bearer spots, and the plaza volume — of any block
 * that is not from the majestic mods. Our own blocks and air are kept.
 *
 * <pre>
 * plazaVolume = { (x, z) : (x - cx)² + (z - cz)² ≤ PLAZA_RADIUS² }
 * clearance   = every (x, y, z) where plazaY ≤ y ≤ structureTopY AND (x, z) ∈ plazaVolume
 * </pre>
 *
 * Each portal is swept once when a player in the Overworld first comes near
 * it; the sweep is retried until every chunk in the volume was loaded.
 */
public final class PortalReserved {
    /** Radius of the plaza volume in blocks — a disc within a 9×9 square. */
    private static final int PLAZA_RADIUS = 4;

    /** Sweep-check cadence per player, in ticks. */
    private static final int CHECK_INTERVAL_TICKS = 20;
    /** Portals we've fully cleared once, keyed by level and bounds. */
    private static final Set<List<Object>> SWEPT = new HashSet<>();

    private PortalReserved() {}

    /** Every {@link #CHECK_INTERVAL_TICKS} for any player in the Overworld,
     *  clears the portal the player is near, once per portal. */
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Uses each player's own tick count, so different players check on different ticks.
        if (player.tickCount % CHECK_INTERVAL_TICKS != 0) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        if (level.dimension() != Level.OVERWORLD) return;

        LanternBearerTrigger.findPortal(level, player.blockPosition()).ifPresent(portal -> {
            List<Object> key = List.of(level, StructureKeys.boundsOf(portal));
            // Guards only this check-and-add. PortalFrame.start calls clear without taking this
            // lock.
            synchronized (SWEPT) {
                if (SWEPT.contains(key)) return;
                // Only mark the portal as swept if the clear actually completed —
                // otherwise cells in not-yet-loaded chunks would stay uncleared.
                if (clear(level, portal)) {
                    SWEPT.add(key);
                }
            }
        });

    }

    /**
     * Clears a portal's reserved cells of foreign blocks.
     *
     * <p>The filter is block identity: only blocks from our own namespaces
     * are kept.
     *
     * <p>Returns {@code false} if any chunk in the volume isn't loaded —
     * those cells are skipped and the portal must be swept again later.
     */
    public static boolean clear(ServerLevel level, StructureStart portal) {
        // A set, so gap cells that also lie inside the plaza or on an anchor are visited once.
        Set<BlockPos> clearance = new HashSet<>(PortalGaps.allPositions(portal));
        // The receptacle and lantern-bearer spots reserve their cell and the one above.
        BlockPos rc = PortalAnchors.receptacleSpot(portal, level);
        if (rc != null) {
            clearance.add(rc);
            clearance.add(rc.above());
        }
        for (BlockPos lb : PortalAnchors.lanternBearerSpots(portal, level)) {
            clearance.add(lb);
            clearance.add(lb.above());
        }

        // Plaza volume — a cylinder of radius PLAZA_RADIUS from the plaza Y up
        // to the structure's top Y.
        BlockPos centre = PortalGaps.plazaCentre(portal, level);
        if (centre != null) {
            // Inclusive top. If the plaza Y is above topY, the plaza adds no cells.
            int topY = StructureKeys.boundsOf(portal).maxY();
            for (int dx = -PLAZA_RADIUS; dx <= PLAZA_RADIUS; dx++) {
                for (int dz = -PLAZA_RADIUS; dz <= PLAZA_RADIUS; dz++) {
                    // With radius 4 this keeps 49 of the 81 columns in the 9×9 square.
                    if (dx * dx + dz * dz > PLAZA_RADIUS * PLAZA_RADIUS) continue;
                    for (int y = centre.getY(); y <= topY; y++) {
                        clearance.add(new BlockPos(centre.getX() + dx, y, centre.getZ() + dz));
                    }
                }
            }
        }

        boolean clean = true;
        for (BlockPos p : clearance) {
            // Keeps going, so cells in loaded chunks are still cleared this pass.
            if (!level.hasChunkAt(p)) {
                clean = false;
                continue;
            }
            BlockState cur = level.getBlockState(p);
            if (cur.isAir()) continue;
            // Keep our own blocks; everything else inside the volume is removed.
            if (isOwn(cur)) continue;
            // UPDATE_CLIENTS sends the change to clients without notifying neighbouring blocks.
            level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        return clean;
    }

    /** A block is never cleared if its registry namespace is one of the
     *  majestic mods. */
    private static boolean isOwn(BlockState state) {
        String ns = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getNamespace();
        // Exact namespace match, so other namespaces that merely start with "majestic" are still
        // cleared.
        return ns.equals("majestic") || ns.equals("majestic_core");
    }

}
