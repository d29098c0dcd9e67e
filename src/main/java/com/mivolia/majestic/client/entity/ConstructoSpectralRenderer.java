package com.mivolia.majestic.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mivolia.majestic.content.entity.ConstructoSpectral;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Geo renderer for {@link ConstructoSpectral}. Renders translucent, lifted
 * 0.5 blocks off the floor, with a glowmask layer on top.
 */
public class ConstructoSpectralRenderer extends MajesticGeoRenderer<ConstructoSpectral> {

    private static final float LIFT = 0.5f;
    private static final float SHADOW_RADIUS = 0.8f;
    private static final ResourceLocation GLOWMASK =
            ResourceLocation.fromNamespaceAndPath("majestic", "textures/entity/constructo_spectral_glowmask.png");

    public ConstructoSpectralRenderer(EntityRendererProvider.Context context) {
        super(context, new ConstructoSpectralModel(), SHADOW_RADIUS);
        // Self-illumination overlay from the glowmask texture.
        addRenderLayer(new MajesticGlowLayer<>(this, GLOWMASK));
    }

    @Override
    public RenderType getRenderType(ConstructoSpectral animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        return RenderType.entityTranslucent(texture);
    }

    @Override
    public void render(ConstructoSpectral entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Lift the model off the floor so it renders hovering.
        poseStack.pushPose();
        poseStack.translate(0.0, LIFT, 0.0);
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
