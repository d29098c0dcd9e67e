/*
 * A data-free block entity whose only job is to give the marker block something for its renderer
 * to draw at.
 */
package com.mivolia.majestic.content.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ConstructionAltarMarkerBlockEntity extends BlockEntity {

    public ConstructionAltarMarkerBlockEntity(BlockPos pos, BlockState state) {
        super(MajesticBlocks.CONSTRUCTION_ALTAR_MARKER_BE.get(), pos, state);
    }
}
