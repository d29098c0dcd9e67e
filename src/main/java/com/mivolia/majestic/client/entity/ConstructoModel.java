/*
 * Binds Constructo to fixed GeckoLib geo and animation files in the majestic namespace, the same
 * files for every instance; anything not overridden here comes from the base class via the
 * constructo asset id.
 */
package com.mivolia.majestic.client.entity;

import com.mivolia.majestic.content.entity.boss.Constructo;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class ConstructoModel extends DefaultedEntityGeoModel<Constructo> {

    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("majestic", "geo/constructo.geo.json");
    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("majestic", "animations/constructo.animation.json");

    public ConstructoModel() {
        // Passing true makes the base class turn the model's head with the entity's look
        // direction.
        super(ResourceLocation.fromNamespaceAndPath("majestic", "constructo"),
                /* turnsHead = */ true);
    }

    @Override
    public ResourceLocation getModelResource(Constructo animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(Constructo animatable) {
        return ANIMATION;
    }
}
