/*
 * Binds ConstructoSpectral to fixed GeckoLib geo and animation files in the majestic namespace;
 * both getters ignore the entity passed in, so every instance shares one model and one animation
 * set.
 */
package com.mivolia.majestic.client.entity;

import com.mivolia.majestic.content.entity.ConstructoSpectral;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

/**
 * Geo model binding for {@link ConstructoSpectral}, using its own geo and
 * animation files.
 */
public class ConstructoSpectralModel extends DefaultedEntityGeoModel<ConstructoSpectral> {

    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("majestic", "geo/constructo_spectral.geo.json");
    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("majestic", "animations/constructo_spectral.animation.json");

    public ConstructoSpectralModel() {
        // The constructo_spectral asset id lets the base class supply what isn't overridden here,
        // such as the texture, and true turns the head with the look direction.
        super(ResourceLocation.fromNamespaceAndPath("majestic", "constructo_spectral"),
                /* turnsHead = */ true);
    }

    @Override
    public ResourceLocation getModelResource(ConstructoSpectral animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(ConstructoSpectral animatable) {
        return ANIMATION;
    }
}
