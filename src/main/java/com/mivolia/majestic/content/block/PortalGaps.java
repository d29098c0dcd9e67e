package com.mivolia.majestic.content.block;

import com.mivolia.majestic.content.worldgen.StructureKeys;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.jetbrains.annotations.Nullable;

/**
 * The portal's fixed layout, as offsets from its box's minimum corner (it fits in 15 x 10 x 15). Stages build in
 * order: the "frame" ring, then the "depths" floor under it. A gap is pending while its cell lacks its block.
 */
public final class PortalGaps {
    private static final ResourceLocation FRAME_ID = ResourceLocation.fromNamespaceAndPath("majestic_core", "arcane_frame");
    private static final BlockPos PLAZA_CENTRE = new BlockPos(7, 1, 7);

    public record Gap(BlockPos offset, Block block, String stage) {}

    public record PendingGap(Gap gap, BlockPos world) {}

    private PortalGaps() {}

    /** Built on each call, as blocks are looked up by id. Frame gaps come first, then the depths. */
    private static List<Gap> layout() {
        List<Gap> gaps = new ArrayList<>();
        Block frame = BuiltInRegistries.BLOCK.get(FRAME_ID);
        // A ring five wide and five high standing on the plaza floor at z 12.
        for (int y = 1; y <= 5; y++) {
            for (int x = 5; x <= 9; x++) {
                if (y == 1 || y == 5 || x == 5 || x == 9) {
                    gaps.add(new Gap(new BlockPos(x, y, 12), frame, "frame"));
                }
            }
        }
        // Two rows of floor under the ring, each with a keystone in the middle.
        for (int z = 12; z <= 13; z++) {
            for (int x = 5; x <= 9; x++) {
                Block block = x == 7 ? ReceptacleBlockEntity.keystoneBlock() : ReceptacleBlockEntity.brickBlock();
                gaps.add(new Gap(new BlockPos(x, 0, z), block, "depths"));
            }
        }
        return gaps;
    }

    /** How many gaps of the layout take that block. */
    public static int countFor(Block block) {
        return (int) layout().stream().filter(gap -> gap.block() == block).count();
    }

    static BlockPos world(StructureStart portal, BlockPos offset) {
        BoundingBox bounds = StructureKeys.boundsOf(portal);
        return new BlockPos(bounds.minX() + offset.getX(), bounds.minY() + offset.getY(), bounds.minZ() + offset.getZ());
    }

    public static List<BlockPos> allPositions(StructureStart portal) {
        return layout().stream().map(gap -> world(portal, gap.offset())).toList();
    }

    public static List<Gap> pending(StructureStart portal, ServerLevel level) {
        return layout().stream().filter(gap -> !level.getBlockState(world(portal, gap.offset())).is(gap.block())).toList();
    }

    public static List<BlockPos> pendingPositions(StructureStart portal, ServerLevel level) {
        return pending(portal, level).stream().map(gap -> world(portal, gap.offset())).toList();
    }

    public static List<PendingGap> pendingGaps(StructureStart portal, ServerLevel level, String stage) {
        return pending(portal, level).stream().filter(gap -> gap.stage().equals(stage))
                .map(gap -> new PendingGap(gap, world(portal, gap.offset()))).toList();
    }

    /** The centre of the plaza floor's top; null while its chunk is not loaded. */
    @Nullable
    public static BlockPos plazaCentre(StructureStart portal, ServerLevel level) {
        BlockPos centre = world(portal, PLAZA_CENTRE);
        return level.hasChunkAt(centre) ? centre : null;
    }
}
