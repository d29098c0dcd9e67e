/*
 * Draws a flying stone as the full block state it carries, through the block renderer rather than
 * an entity model. Afterwards it lets the base entity renderer add its usual extras, such as the
 * name tag.
 */
package com.mivolia.majestic.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mivolia.majestic.content.entity.FlyingStoneEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class FlyingStoneRenderer extends EntityRenderer<FlyingStoneEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public FlyingStoneRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(FlyingStoneEntity stone, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        // The push and pop keep the half-block shift from reaching the base render call below.
        poseStack.pushPose();
        // The block is centred on the stone's position.
        poseStack.translate(-0.5, 0.0, -0.5);
        // No overlay means the block gets no red hurt tint or white flash.
        blockRenderer.renderSingleBlock(stone.getState(), poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
        super.render(stone, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(FlyingStoneEntity stone) {
        // The block atlas is where the block model's textures live.
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
