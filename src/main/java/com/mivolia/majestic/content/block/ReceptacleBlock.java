/*
 * Makes the receptacle block. Using it with an empty hand opens its block entity's menu on the
 * server. On the server, each tick runs the block entity's serverTick and then
 * PortalDefenders.tick at the same position. The client gets no ticker, so neither of them runs
 * client side.
 */
package com.mivolia.majestic.content.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** The receptacle: opens its menu on use and runs the rebuild and the defenders' clock on the server. */
public class ReceptacleBlock extends Block implements EntityBlock {

    public ReceptacleBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReceptacleBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The position goes into the open buffer, where the client menu looks the block entity up.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof ReceptacleBlockEntity receptacle) {
            player.openMenu(receptacle, pos);
        }
        // sidedSuccess reports success to the client, so the hand swings, while the server side
        // consumes the interaction.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The type check is what lets the cast below hold; any other block entity type, and any
        // client level, gets no ticker at all.
        if (level.isClientSide() || type != MajesticBlocks.RECEPTACLE_BE.get()) {
            return null;
        }
        return (tickLevel, pos, tickState, blockEntity) -> {
            ReceptacleBlockEntity.serverTick(tickLevel, pos, tickState, (ReceptacleBlockEntity) blockEntity);
            PortalDefenders.tick((ServerLevel) tickLevel, pos);
        };
    }
}
