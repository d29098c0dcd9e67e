// Minecraft stand-in.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    protected abstract MapCodec<? extends Block> codec();

    public static <B extends Block> RecordCodecBuilder<B, Properties> propertiesCodec() {
        return new RecordCodecBuilder<>();
    }

    /**
     * Empty in this stub, whereas Minecraft's default removes the block entity at the position
     * when the block turns into another block.
     */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {}

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public static class Properties {
        boolean hasCollision = true;
        boolean isAir;
        boolean replaceable;
        public static Properties of() { return new Properties(); }
        /** The stand-in breaks no blocks by hand. */
        public Properties strength(float strength) { return this; }
        public Properties noCollission() { this.hasCollision = false; return this; }
        /**
         * Also makes the block replaceable and without collision, where Minecraft's air() only
         * marks it as air.
         */
        public Properties air() { this.isAir = true; this.replaceable = true; return noCollission(); }
    }
}
