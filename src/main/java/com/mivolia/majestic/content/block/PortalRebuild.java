package com.mivolia.majestic.content.block;

import com.mivolia.majestic.content.worldgen.StructureKeys;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.jetbrains.annotations.Nullable;

public final class PortalRebuild {

    private PortalRebuild() {}

    /** The stage of the first pending gap of the portal at pos; null without a portal or with none pending. */
    @Nullable
    public static String stageOfSocket(ServerLevel level, BlockPos pos) {
        Optional<StructureStart> portal = StructureKeys.findStartAt(level, pos, StructureKeys.ARCANE_PORTAL);
        List<PortalGaps.Gap> pending = portal.map(start -> PortalGaps.pending(start, level)).orElse(List.of());
        return pending.isEmpty() ? null : pending.get(0).stage();
    }

    /**
     * The first pending gap of the current stage that takes the item's block. Empty when none fits yet, so stones
     * for the depths wait while the frame is still pending.
     */
    public static Optional<PortalGaps.PendingGap> chooseGap(ServerLevel level, BlockPos pos, ItemStack item) {
        Optional<StructureStart> portal = StructureKeys.findStartAt(level, pos, StructureKeys.ARCANE_PORTAL);
        List<PortalGaps.Gap> pending = portal.map(start -> PortalGaps.pending(start, level)).orElse(List.of());
        Block block = Block.byItem(item.getItem());
        // The current stage is the first pending gap's.
        return pending.stream().filter(gap -> gap.stage().equals(pending.get(0).stage()) && gap.block() == block).findFirst()
                .map(gap -> new PortalGaps.PendingGap(gap, PortalGaps.world(portal.get(), gap.offset())));
    }

    /** Places the item's block straight into its gap; false when no gap fits. */
    public static boolean placeOne(ServerLevel level, BlockPos pos, ItemStack item) {
        Optional<PortalGaps.PendingGap> target = chooseGap(level, pos, item);
        target.ifPresent(gap -> level.setBlock(gap.world(), gap.gap().block().defaultBlockState(), Block.UPDATE_ALL));
        return target.isPresent();
    }

    /** Removes the receptacle with a puff and a hiss. */
    public static void evaporate(ServerLevel level, BlockPos pos) {
        level.removeBlock(pos, false);
        level.sendParticles(ParticleTypes.POOF, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 20, 0.3, 0.3, 0.3, 0.02);
        level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, 1.0F);
    }
}
