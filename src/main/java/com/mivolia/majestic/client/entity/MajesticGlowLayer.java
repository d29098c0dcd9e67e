/*
 * Draws a glowmask overlay as a second pass over an already baked GeckoLib model. The owning
 * renderer runs it as a layer; it takes an eyes-type buffer from the shared buffer source and
 * re-renders the same model, pose stack and animatable through the renderer, so the overlay lines
 * up with the base pass.
 */
package com.mivolia.majestic.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Self-illumination overlay. Re-renders the whole model with an
 * {@code RenderType.eyes} pipeline and the given glowmask texture, so the
 * lit parts of the model stand out regardless of world light.
 */
public class MajesticGlowLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {

    private final ResourceLocation texture;

    public MajesticGlowLayer(GeoRenderer<T> renderer, ResourceLocation texture) {
        super(renderer);
        this.texture = texture;
    }

    @Override
    public void render(PoseStack poseStack, T animatable, BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource,
                       VertexConsumer buffer, float partialTick, int packedLight,
                       int packedOverlay) {
        // The incoming renderType and buffer are ignored, so the layer draws through its own
        // pipeline instead of the base one.
        RenderType glowType = RenderType.eyes(texture);
        VertexConsumer glowBuffer = bufferSource.getBuffer(glowType);
        // A fixed light value replaces packedLight, which is used only to get the tint colour from
        // the renderer.
        getRenderer().reRender(
                bakedModel, poseStack, bufferSource, animatable, glowType, glowBuffer,
                partialTick, 15728640, packedOverlay,
                getRenderer().getRenderColor(animatable, partialTick, packedLight).argbInt());
    }
}
