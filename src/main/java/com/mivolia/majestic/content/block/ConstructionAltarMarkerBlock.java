/*
 * An invisible marker that carries an altar facing and half. Its block entity gives a renderer
 * something to draw the matching half at.
 */
package com.mivolia.majestic.content.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** Marks where an altar half belongs; only its renderer draws it, as a phantom of that half. */
public class ConstructionAltarMarkerBlock extends Block implements EntityBlock {

    public ConstructionAltarMarkerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Reuses the altar's FACING and PART properties, so a marker holds the same facing and
        // half values an altar state does.
        builder.add(ConstructionAltarBlock.FACING, ConstructionAltarBlock.PART);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Nothing is drawn from a block model.
        return RenderShape.INVISIBLE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ConstructionAltarMarkerBlockEntity(pos, state);
    }
}
