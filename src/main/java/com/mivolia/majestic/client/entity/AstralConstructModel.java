/*
 * Points GeckoLib's default asset lookup at majestic:astral_construct for geometry, animations and
 * texture, with head turning enabled.
 */
package com.mivolia.majestic.client.entity;

import com.mivolia.majestic.content.entity.AstralConstruct;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class AstralConstructModel extends DefaultedEntityGeoModel<AstralConstruct> {

    public AstralConstructModel() {
        super(ResourceLocation.fromNamespaceAndPath("majestic", "astral_construct"), /* turnsHead = */ true);
    }
}
