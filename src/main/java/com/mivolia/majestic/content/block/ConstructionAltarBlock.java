/*
 * The two-cell altar block. Placement takes its facing from the player and checks the neighbouring
 * cell; the server then fills that cell with the SIDE half, and removing either half clears its
 * partner. Both halves share FACING, from which otherHalf works out the partner's cell in either
 * direction. Using either half opens the menu of the MAIN half's block entity, the only half that
 * has one.
 */
package com.mivolia.majestic.content.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The construction altar, two blocks wide: the MAIN half holds the block entity and the SIDE half stands on its
 * clockwise side. Placing it sets both halves; removing either clears the other.
 */
public class ConstructionAltarBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * Says which half a state is; stored in the block state as main or side.
     */
    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);
    private static final MapCodec<ConstructionAltarBlock> CODEC = simpleCodec(ConstructionAltarBlock::new);

    public ConstructionAltarBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be declared here, or setting them on a state throws.
        builder.add(FACING, PART);
    }

    /** Where the other half of the altar stands. */
    private static BlockPos otherHalf(BlockPos pos, BlockState state) {
        // For facing south, clockwise is west. MAIN at (3,65,2) finds SIDE at (2,65,2), and SIDE
        // steps back east to (3,65,2).
        Direction toSide = state.getValue(FACING).getClockWise();
        return state.getValue(PART) == Part.MAIN ? pos.relative(toSide) : pos.relative(toSide.getOpposite());
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces back toward the placing player; refused when the side cell is taken.
        Direction facing = context.getHorizontalDirection().getOpposite();
        BlockPos side = context.getClickedPos().relative(facing.getClockWise());
        // Returning null makes the placement fail, and the item is kept.
        if (!context.getLevel().getBlockState(side).canBeReplaced(context)) {
            return null;
        }
        // The clicked cell always becomes MAIN; the SIDE half is added once placement succeeds.
        return this.defaultBlockState().setValue(FACING, facing).setValue(PART, Part.MAIN);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only the server writes the side half; the block update then carries it to clients.
        if (!level.isClientSide()) {
            level.setBlock(otherHalf(pos, state), state.setValue(PART, Part.SIDE), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        BlockPos other = otherHalf(pos, state);
        // Skipping same-block state changes keeps a property change from tearing the altar down.
        // Checking the other cell means a cell that now holds something else is left alone.
        if (!state.is(newState.getBlock()) && level.getBlockState(other).is(this)) {
            level.setBlock(other, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        BlockPos main = state.getValue(PART) == Part.MAIN ? pos : otherHalf(pos, state);
        // The menu opens only on the server. The MAIN position is written to the open packet so
        // the client menu can read it back.
        if (!level.isClientSide() && level.getBlockEntity(main) instanceof ConstructionAltarBlockEntity altar) {
            player.openMenu(altar, main);
        }
        // Returns success on the client and consume on the server, so the arm swings once.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // SIDE gets no block entity, so the book and the menu live only on MAIN.
        return state.getValue(PART) == Part.MAIN ? new ConstructionAltarBlockEntity(pos, state) : null;
    }

    public enum Part implements StringRepresentable {
        MAIN("main"),
        SIDE("side");

        private final String name;

        Part(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }
}
