package com.mivolia.majestic.client.entity;

import com.mivolia.expeditioncore.boss.render.GeoBossRenderer;
import com.mivolia.majestic.content.entity.boss.WardenOfTheGate;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Geo renderer for the Warden of the Gate, built on the shared
 * {@code GeoBossRenderer} base.
 */
public class WardenOfTheGateRenderer extends GeoBossRenderer<WardenOfTheGate> {

    /**
     * Uses GeoBossRenderer's defaults with no extra layers, unlike ConstructoRenderer.
     */
    public WardenOfTheGateRenderer(EntityRendererProvider.Context context) {
        super(context, new WardenOfTheGateModel());
    }
}
