package com.mivolia.majestic.client.entity;

import com.mivolia.majestic.content.entity.LanternBearer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Geo mob renderer for the Lantern Bearer, built on the shared
 * {@link MajesticGeoRenderer} base.
 */
public class LanternBearerRenderer extends MajesticGeoRenderer<LanternBearer> {

    /**
     * Smaller than the 0.8 used for ConstructoSpectral.
     */
    private static final float SHADOW_RADIUS = 0.6F;

    public LanternBearerRenderer(EntityRendererProvider.Context context) {
        super(context, new LanternBearerModel(), SHADOW_RADIUS);
    }
}
