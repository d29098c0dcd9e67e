/*
 * A thin GeckoLib entity renderer for the mod's geo entities. The caller supplies the model and,
 * optionally, a shadow radius.
 */
package com.mivolia.majestic.client.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MajesticGeoRenderer<T extends Entity & GeoAnimatable> extends GeoEntityRenderer<T> {

    public MajesticGeoRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context, model);
    }

    public MajesticGeoRenderer(EntityRendererProvider.Context context, GeoModel<T> model, float shadowRadius) {
        super(context, model);
        // Set after super so it replaces the base renderer's default shadow size.
        this.shadowRadius = shadowRadius;
    }
}
