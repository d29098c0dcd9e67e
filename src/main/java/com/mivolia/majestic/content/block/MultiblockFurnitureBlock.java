/*
 * Places and removes furniture that spans several block cells as one unit. The constructor picks a
 * part property from the width, depth and height. It hands that property through a thread-local to
 * the state definition built inside the superclass constructor, so each block's states hold only
 * its own layout's parts. Placement checks every layout cell and sets the clicked cell to the
 * origin part; on the server the other cells are then filled with the same facing. When any cell
 * turns into a different block, its offset is undone to find the origin, and the other cells still
 * holding this block become air.
 */
package com.mivolia.majestic.content.block;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jetbrains.annotations.Nullable;

/**
 * A block that occupies several cells. Placing it fills every cell of its
 * layout, each carrying its own {@link Part}; removing one cell clears the rest.
**/
public class MultiblockFurnitureBlock extends HorizontalDirectionalBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    /**
     * Both properties serialise under the same name "part" but allow only one layout's values,
     * four for wide and twelve for tall, so a state can never name a cell of the other layout.
     */
    public static final EnumProperty<Part> PART_WIDE = EnumProperty.create("part", Part.class, Part.WIDE);
    public static final EnumProperty<Part> PART_TALL = EnumProperty.create("part", Part.class, Part.TALL);

    /**
     * Rebuilds the block from its properties plus the three dimensions, from which the constructor
     * derives the same part property again.
     */
    private static final MapCodec<MultiblockFurnitureBlock> CODEC = RecordCodecBuilder.mapCodec(inst -> inst
            .group(propertiesCodec(),
                    Codec.INT.fieldOf("width").forGetter(b -> b.width),
                    Codec.INT.fieldOf("depth").forGetter(b -> b.depth),
                    Codec.INT.fieldOf("height").forGetter(b -> b.height))
            .apply(inst, MultiblockFurnitureBlock::new));

    private final int width;
    private final int depth;
    private final int height;
    /**
     * Part property of this layout; {@code null} for a single 1x1x1 block, which
     * claims no extra cells.
     */
    @Nullable
    private final EnumProperty<Part> part;

    public MultiblockFurnitureBlock(BlockBehaviour.Properties properties, int width, int depth, int height) {
        // declare must run before the superclass constructor, because that constructor calls
        // createBlockStateDefinition, which reads the thread-local; setting it afterwards would
        // leave the states without a part property.
        super(declare(properties, width, depth, height));
        this.width = width;
        this.depth = depth;
        this.height = height;
        this.part = partFor(width, depth, height);
        // The default state faces north and, for a multiblock, is the origin part, matching what
        // getStateForPlacement builds.
        BlockState base = this.stateDefinition.any().setValue(FACING, Direction.NORTH);
        this.registerDefaultState(this.part == null ? base : base.setValue(this.part, originPart()));
    }

    // Hands the part property to createBlockStateDefinition, which runs inside the super constructor.
    private static final ThreadLocal<@Nullable EnumProperty<Part>> DECLARING = new ThreadLocal<>();

    private static Properties declare(Properties properties, int width, int depth, int height) {
        DECLARING.set(partFor(width, depth, height));
        return properties;
    }

    @Nullable
    private static EnumProperty<Part> partFor(int width, int depth, int height) {
        // Chosen from the dimensions: 1x1x1 gets no property, depth 1 with height 2 gets the
        // four-cell wide layout, and any other size gets the twelve-cell tall layout; width is not
        // consulted. Example: 2, 2, 3 has depth 2, so it is tall.
        return isSingle(width, depth, height) ? null
                : (depth == 1 && height == 2 ? PART_WIDE : PART_TALL);
    }

    private static boolean isSingle(int width, int depth, int height) {
        return width == 1 && depth == 1 && height == 1;
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    /**
     * Every occupied cell as a part, origin first. Empty for a degenerate 1x1x1.
     */
    public List<Part> parts() {
        if (part == PART_WIDE)
            return Part.WIDE;
        if (part == PART_TALL)
            return Part.TALL;
        return List.of();
    }

    /** The part the anchor cell is. */
    public Part originPart() {
        return part == PART_TALL ? Part.X0_Z0_Y0 : Part.X0_Y0;
    }

    /**
     * World cell of a part, given the origin cell & facing: x across the facing,
     * z away from it, y up.
     */
    public static BlockPos cellAt(BlockPos origin, Direction facing, Part part) {
        // Example: origin (0, 64, 0) facing north, part X1_Z1_Y2. Counter-clockwise of north is
        // west, so x becomes -1; the opposite of north is south, so z becomes 1; two up gives (-1,
        // 66, 1).
        return origin.relative(facing.getCounterClockWise(), part.x)
                .relative(facing.getOpposite(), part.z)
                .relative(Direction.UP, part.y);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The block faces back toward the player, the opposite of the way the player is looking.
        Direction facing = context.getHorizontalDirection().getOpposite();
        BlockPos origin = context.getClickedPos();
        // Every layout cell, the clicked one included, must be replaceable or null refuses the
        // placement; a 1x1x1 block has no parts and skips the check.
        for (Part p : parts()) {
            if (!context.getLevel().getBlockState(cellAt(origin, facing, p)).canBeReplaced(context)) {
                return null;
            }
        }
        BlockState state = this.defaultBlockState().setValue(FACING, facing);
        return this.part == null ? state : state.setValue(this.part, originPart());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state,
            @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Cells are placed on the server only. UPDATE_ALL updates neighbours and sends each new
        // state to clients.
        if (level.isClientSide() || this.part == null)
            return;
        // The placed state is the origin part, so every other part of the layout is written beside
        // it with the same facing.
        Part origin = state.getValue(this.part);
        Direction facing = state.getValue(FACING);
        for (Part p : parts()) {
            if (p != origin) {
                level.setBlock(cellAt(pos, facing, p), state.setValue(this.part, p), Block.UPDATE_ALL);
            }
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Only a change to a different block tears the furniture down; a state change of this same
        // block, or a block without a part property, is ignored.
        if (!state.is(newState.getBlock()) && this.part != null && state.hasProperty(this.part)) {
            Part origin = state.getValue(this.part);
            Direction facing = state.getValue(FACING);
            // Step back from the removed cell to the anchor cell.
            BlockPos anchor = pos.relative(facing.getClockWise(), origin.x)
                    .relative(facing, origin.z)
                    .relative(Direction.DOWN, origin.y);
            for (Part p : parts()) {
                if (p == origin)
                    continue;
                BlockPos cell = cellAt(anchor, facing, p);
                // Only cells still holding this block are cleared, so another block standing in a
                // layout cell stays; each cleared cell runs this method for its own state.
                if (level.getBlockState(cell).is(this)) {
                    level.setBlock(cell, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
        // Null here means a single block, whose states carry only the facing.
        EnumProperty<Part> declared = DECLARING.get();
        if (declared != null)
            builder.add(declared);
    }

    /**
     * Every cell of the supported multiblock layouts: 2 wide by 2 high, and
     * 2 wide by 2 deep by 3 high.
     */
    public enum Part implements StringRepresentable {
        X0_Y0("x0_y0", 0, 0, 0),
        X1_Y0("x1_y0", 1, 0, 0),
        X0_Y1("x0_y1", 0, 0, 1),
        X1_Y1("x1_y1", 1, 0, 1),

        X0_Z0_Y0("x0_z0_y0", 0, 0, 0),
        X1_Z0_Y0("x1_z0_y0", 1, 0, 0),
        X0_Z1_Y0("x0_z1_y0", 0, 1, 0),
        X1_Z1_Y0("x1_z1_y0", 1, 1, 0),
        X0_Z0_Y1("x0_z0_y1", 0, 0, 1),
        X1_Z0_Y1("x1_z0_y1", 1, 0, 1),
        X0_Z1_Y1("x0_z1_y1", 0, 1, 1),
        X1_Z1_Y1("x1_z1_y1", 1, 1, 1),
        X0_Z0_Y2("x0_z0_y2", 0, 0, 2),
        X1_Z0_Y2("x1_z0_y2", 1, 0, 2),
        X0_Z1_Y2("x0_z1_y2", 0, 1, 2),
        X1_Z1_Y2("x1_z1_y2", 1, 1, 2);

        /**
         * Both lists start with the part that originPart returns; wide cells all lie at depth 0,
         * while tall cells fill a 2 by 2 footprint on three levels.
         */
        public static final List<Part> WIDE = List.of(X0_Y0, X1_Y0, X0_Y1, X1_Y1);
        public static final List<Part> TALL = List.of(X0_Z0_Y0, X1_Z0_Y0, X0_Z1_Y0, X1_Z1_Y0,
                X0_Z0_Y1, X1_Z0_Y1, X0_Z1_Y1, X1_Z1_Y1, X0_Z0_Y2, X1_Z0_Y2, X0_Z1_Y2, X1_Z1_Y2);

        private final String name;
        /** Across the facing. */
        private final int x;
        /** Away from the facing. */
        private final int z;
        /** Up. */
        private final int y;

        Part(String name, int x, int z, int y) {
            this.name = name;
            this.x = x;
            this.z = z;
            this.y = y;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }
}
