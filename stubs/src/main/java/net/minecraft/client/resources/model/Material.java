// Minecraft stand-in.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Function;

import net.minecraft.client.renderer.*;
import net.minecraft.resources.ResourceLocation;

public record Material(ResourceLocation atlasLocation, ResourceLocation texture) {
    /**
     * Returns the buffer unwrapped, while Minecraft remaps UVs to the sprite.
     */
    public VertexConsumer buffer(MultiBufferSource bufferSource, Function<ResourceLocation, RenderType> renderTypeGetter) {
        return bufferSource.getBuffer(renderTypeGetter.apply(atlasLocation));
    }
}
