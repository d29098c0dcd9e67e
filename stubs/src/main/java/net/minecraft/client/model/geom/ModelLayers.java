// Minecraft stand-in.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation BOOK = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("book"), "main");
    private ModelLayers() {}
}
