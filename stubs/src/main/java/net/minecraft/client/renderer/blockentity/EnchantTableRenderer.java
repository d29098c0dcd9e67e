// Minecraft stand-in.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the texture; Minecraft's renders tables.
 */
public final class EnchantTableRenderer {
    public static final Material BOOK_LOCATION = new Material(TextureAtlas.LOCATION_BLOCKS,
            ResourceLocation.withDefaultNamespace("entity/enchanting_table_book"));

    private EnchantTableRenderer() {}
}
