/*
 * Gives GeckoLib one fixed set of Arcane Safe geometry, animation and texture locations. Each
 * getter ignores the animatable passed in and returns the same constant, so every instance of any
 * GeoAnimatable type draws with identical assets.
 */
package com.mivolia.majestic.client.block;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

/** Points GeckoLib at the Arcane Safe's model, animations and texture. */
public class ArcaneSafeModel<T extends GeoAnimatable> extends GeoModel<T> {
    /**
     * All three paths sit in the majestic namespace, so the files load from that namespace's
     * assets folder.
     */
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(
            "majestic", "geo/arcane_safe.geo.json");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath(
            "majestic", "animations/arcane_safe.animation.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "majestic", "textures/block/arcane_safe.png");

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return ANIMATION;
    }
}
