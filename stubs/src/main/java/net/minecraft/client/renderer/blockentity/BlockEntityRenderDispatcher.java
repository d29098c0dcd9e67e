// Minecraft stand-in.
package net.minecraft.client.renderer.blockentity;

import java.util.*;

import net.minecraft.world.level.block.entity.*;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers = new HashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    /** Host: what the renderer registration event was given. */
    public <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        providers.put(type, provider);
    }

    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        // An unregistered type throws here, while Minecraft's lookup gives null.
        return (BlockEntityRenderer<E>) renderers.computeIfAbsent(blockEntity.getType(),
                type -> providers.get(type).create(new BlockEntityRendererProvider.Context()));
    }
}
