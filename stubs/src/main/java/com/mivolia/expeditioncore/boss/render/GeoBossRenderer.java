// expeditioncore stand-in.
package com.mivolia.expeditioncore.boss.render;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GeoBossRenderer<T extends Entity & GeoAnimatable> extends GeoEntityRenderer<T> {
    public GeoBossRenderer(EntityRendererProvider.Context context, GeoModel<T> model) { super(context, model); }
}
