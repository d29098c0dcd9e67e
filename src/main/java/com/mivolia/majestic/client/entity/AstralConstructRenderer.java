package com.mivolia.majestic.client.entity;

import com.mivolia.majestic.content.entity.AstralConstruct;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Geo renderer for {@link AstralConstruct}, built on the shared
 * {@link MajesticGeoRenderer} base.
 */
public class AstralConstructRenderer extends MajesticGeoRenderer<AstralConstruct> {

    /**
     * Uses the two-argument base constructor, so the shadow radius is whatever the base class
     * defaults to.
     */
    public AstralConstructRenderer(EntityRendererProvider.Context context) {
        super(context, new AstralConstructModel());
    }
}
