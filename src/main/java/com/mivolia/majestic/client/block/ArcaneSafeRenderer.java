/*
 * Draws Arcane Safe block entities through GeckoLib's block renderer, fed by the fixed-asset
 * model.
 */
package com.mivolia.majestic.client.block;

import com.mivolia.majestic.content.block.ArcaneSafeBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/** Renders the Arcane Safe with its GeckoLib model. */
public class ArcaneSafeRenderer extends GeoBlockRenderer<ArcaneSafeBlockEntity> {
    public ArcaneSafeRenderer(BlockEntityRendererProvider.Context context) {
        // The provider context is unused, and each renderer instance builds its own model.
        super(new ArcaneSafeModel<>());
    }
}
