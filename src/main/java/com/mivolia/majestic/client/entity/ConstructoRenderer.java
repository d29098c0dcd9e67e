package com.mivolia.majestic.client.entity;

import com.mivolia.expeditioncore.boss.render.GeoBossRenderer;
import com.mivolia.majestic.content.entity.boss.Constructo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Geo renderer for {@link Constructo}. Uses the shared
 * {@link GeoBossRenderer} base and adds a glowmask layer so the lit parts
 * of the model render self-illuminated.
 */
public class ConstructoRenderer extends GeoBossRenderer<Constructo> {

    /**
     * The glowmask is drawn over the same baked model, so it must share the base texture's UV
     * layout.
     */
    private static final ResourceLocation GLOWMASK =
            ResourceLocation.fromNamespaceAndPath("majestic", "textures/entity/constructo_glowmask.png");

    public ConstructoRenderer(EntityRendererProvider.Context context) {
        super(context, new ConstructoModel());
        // Registered after super() so the layer can hold this fully built renderer.
        addRenderLayer(new MajesticGlowLayer<>(this, GLOWMASK));
    }
}
