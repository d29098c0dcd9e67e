package com.mivolia.majestic.content.block;

import com.mivolia.majestic.content.entity.FlyingStoneEntity;
import com.mivolia.majestic.content.entity.MajesticEntities;
import com.mivolia.majestic.content.event.ConstructoSpectralTrigger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.Vec3;

/**
 * Builds the portal's frame as a flying-stone show, before the Spectral is
 * spawned.
 *
 * <p>The construction altar raises the frame's pending gaps one stone at a
 * time, each FlyingStoneEntity flying from the altar to its slot and placing
 * its block there.
 *
 * After the last stone is launched, a short held beat, then the Spectral
 * spawns at the plaza centre.
 *
 * Server-side only. Running sequences are kept in memory only and do not
 * survive server restarts.
 */
public final class PortalFrame {
    /** Ticks between launches. */
    private static final int LAUNCH_INTERVAL_TICKS = 2;
    /** Ticks after the last launch before the Spectral spawns — the held beat. */
    private static final int LAND_WAIT_TICKS = 80;
    /** Mouth height above the altar's position. */
    private static final double MOUTH_HEIGHT = 1.2;
    /** Vertical climb of each stone before its arc. */
    private static final double RISE_HEIGHT = 0.8;
    /** One running sequence per portal — keyed by start identity. */
    private static final Map<StructureStart, Sequence> RUNNING = new IdentityHashMap<>();

    private PortalFrame() {}

    /**
     * Opens a frame-raising sequence keyed to {@code portal}. Returns
     * false if one is already running for this portal or the structure
     * has no pending frame gaps. The stones are then launched by
     * {@link #tick} on the altar's level.
     */
    public static synchronized boolean start(ServerLevel altarLevel, BlockPos altar, StructureStart portal, ServerPlayer who) {
        // Keyed by identity, so only this exact StructureStart object counts as already running.
        if (RUNNING.containsKey(portal)) return false;
        // Clear the portal's reserved cells before queuing the frame.
        PortalReserved.clear(altarLevel, portal);
        List<PortalGaps.PendingGap> gaps = new ArrayList<>(PortalGaps.pendingGaps(portal, altarLevel, "frame"));
        if (gaps.isEmpty()) return false;
        // Stored immutable, because the caller's position could be a mutable instance.
        RUNNING.put(portal, new Sequence(altarLevel, portal, altar.immutable(), gaps));
        return true;
    }

    /** Advance all running sequences whose altar matches this level. */
    public static synchronized void tick(ServerLevel level) {
        if (RUNNING.isEmpty()) return;
        Iterator<Sequence> it = RUNNING.values().iterator();
        while (it.hasNext()) {
            Sequence s = it.next();
            // Each level ticks its own sequences and leaves the others' untouched.
            if (s.level != level) continue;
            // A launch sets cooldown to 2, giving two idle ticks, so one stone flies every 3
            // ticks. The first launch comes on the first tick after start.
            if (s.cooldown > 0) {
                s.cooldown--;
                continue;
            }
            // Every gap consumes a launch slot, even one that launchNext skips.
            if (!s.queue.isEmpty()) {
                s.launchNext();
                s.cooldown = LAUNCH_INTERVAL_TICKS;
            } else if (!s.landingWaited) {
                s.landingWaited = true;
                s.cooldown = LAND_WAIT_TICKS;
            } else {
                // Held beat over — bring the Spectral in, unless one is already there.
                wakeSpectral(level, s.portal);
                // The sequence ends whether or not wakeSpectral spawned anything. Removing through
                // the iterator keeps the loop valid.
                it.remove();
            }
        }
    }

    private static void wakeSpectral(ServerLevel level, StructureStart portal) {
        // Never spawns a second Spectral.
        if (ConstructoSpectralTrigger.hasSpectral(level, portal)) return;
        BlockPos at = ConstructoSpectralTrigger.spawnAtPlazaCentre(level, portal);
        // If placement fails, no sound or particles play.
        if (at == null) return;
        level.playSound(null, at, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1f, 1f);
        level.sendParticles(ParticleTypes.END_ROD,
                at.getX() + 0.5, at.getY() + 1.0, at.getZ() + 0.5, 60,
                0.4, 0.8, 0.4, 0.02);
    }

    /** One queue + bookkeeping per (altar × portal). */
    private static final class Sequence {
        private final ServerLevel level;
        private final StructureStart portal;
        private final BlockPos altar;
        private final Deque<PortalGaps.PendingGap> queue;
        private int cooldown;
        private boolean landingWaited;
        private Sequence(ServerLevel level, StructureStart portal, BlockPos altar, List<PortalGaps.PendingGap> gaps) {
            this.level = level;
            this.portal = portal;
            this.altar = altar;
            // Copied, so later changes to the caller's list do not affect the queue.
            this.queue = new ArrayDeque<>(gaps);
        }

        private void launchNext() {
            PortalGaps.PendingGap gap = queue.poll();
            BlockPos target = gap.world();
            BlockState at = level.getBlockState(target);
            // Air and replaceable blocks count as free targets.
            if (!at.isAir() && !at.canBeReplaced()) return; // occupied — skip silently
            FlyingStoneEntity stone = MajesticEntities.FLYING_STONE.get().create(level);
            if (stone == null) return;
            // Shift the launch mouth half a block towards the altar's right side.
            BlockState altarState = level.getBlockState(altar);
            double homeX = 0, homeZ = 0;
            // If the altar block is gone or replaced, the mouth stays at the altar's centre
            // column.
            if (altarState.getBlock() instanceof ConstructionAltarBlock) {
                Direction facing = altarState.getValue(ConstructionAltarBlock.FACING);
                // For example, an altar facing north shifts the mouth east, so homeX = +0.5.
                Direction towardSlot = facing.getClockWise();
                homeX = towardSlot.getStepX() * 0.5;
                homeZ = towardSlot.getStepZ() * 0.5;
            }
            Vec3 mouth = new Vec3(altar.getX() + 0.5 + homeX, altar.getY() + MOUTH_HEIGHT, altar.getZ() + 0.5 + homeZ);
            // The stone carries the gap block's default state, so any property values come from
            // that default.
            stone.flyFrom(altar, mouth, target, gap.gap().block().defaultBlockState());
            stone.setPlaceOnly(true);
            stone.setRiseHeight(RISE_HEIGHT);
            level.addFreshEntity(stone);
        }
    }
}
