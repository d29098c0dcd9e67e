// Minecraft stand-in.
package net.minecraft.network;

import java.util.*;

import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();
    /**
     * Queues objects instead of writing bytes.
     */
    public RegistryFriendlyByteBuf writeBlockPos(BlockPos pos) { values.add(pos); return this; }
    public BlockPos readBlockPos() { return (BlockPos) values.remove(); }
}
