// Minecraft stand-in.
package net.minecraft.network.syncher;

import net.minecraft.world.level.block.state.BlockState;

public final class EntityDataSerializers {
    /**
     * Encodes nothing, unlike Minecraft's serializer.
     */
    public static final EntityDataSerializer<BlockState> BLOCK_STATE = new EntityDataSerializer<>() {
    };
    private EntityDataSerializers() {}
}
