/*
 * A plain block whose look comes entirely from its block entity. Every state creates an
 * ArcaneSafeBlockEntity and asks for animated entity rendering.
 */
package com.mivolia.majestic.content.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ArcaneSafeBlock extends Block implements EntityBlock {

    public ArcaneSafeBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // No baked block model is drawn; only the registered block-entity renderer shows the
        // arcane safe.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ArcaneSafeBlockEntity(pos, state);
    }
}
