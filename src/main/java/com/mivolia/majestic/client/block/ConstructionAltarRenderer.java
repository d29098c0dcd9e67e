/*
 * Draws an open enchanting book above the altar while its block entity holds a non-empty book. The
 * pose stack is pushed, moved on top of the block and toward its clockwise side, and turned to
 * match the block's FACING. The baked book model is then posed and drawn with vanilla's
 * enchanting-table book texture before the pose is popped.
 */
package com.mivolia.majestic.client.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.mivolia.majestic.content.block.ConstructionAltarBlock;
import com.mivolia.majestic.content.block.ConstructionAltarBlockEntity;

import net.minecraft.client.model.BookModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.EnchantTableRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Client-side rendering for the live Construction Altar.
 *
 * <p>While the altar holds a book, the vanilla enchanting book is rendered above it using vanilla's
 * own book model and texture, held in a fixed open pose.</p>
 */
public class ConstructionAltarRenderer implements BlockEntityRenderer<ConstructionAltarBlockEntity> {
    private final BookModel bookModel;

    public ConstructionAltarRenderer(BlockEntityRendererProvider.Context context) {
        // The book layer is baked once per renderer, so each frame only re-poses it.
        bookModel = new BookModel(context.bakeLayer(ModelLayers.BOOK));
    }

    @Override
    public void render(ConstructionAltarBlockEntity altar, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack book = altar.getBook();
        if (book.isEmpty()) {
            return;
        }
        BlockState state = altar.getBlockState();
        // This guards the FACING lookup below, which would fail if the block at this spot lacked
        // that property.
        if (!(state.getBlock() instanceof ConstructionAltarBlock)) {
            return;
        }

        Direction facing = state.getValue(ConstructionAltarBlock.FACING);
        Direction rightSide = facing.getClockWise();

        poseStack.pushPose();
        // Centring horizontally first makes the later rotations pivot about the block's middle.
        poseStack.translate(0.5D, 0.0D, 0.5D);
        // Shift the book half a block toward the altar's clockwise side, keeping the facing orientation.
        poseStack.translate(rightSide.getStepX() * 0.5D, 0.0D, rightSide.getStepZ() * 0.5D);
        // Raising one block puts the book on the altar's top surface. For example, facing NORTH
        // gives a clockwise side of EAST (step x = 1), so the book ends at (1.0, 1.0, 0.5) before
        // rotation.
        poseStack.translate(0.0D, 1.0D, 0.0D);
        poseStack.mulPose(Axis.YP.rotationDegrees(facing.getOpposite().toYRot()));
        poseStack.mulPose(Axis.XP.rotationDegrees(-22.5F));

        // Constant arguments keep the book in the same open pose every frame, with no page-flip
        // animation.
        bookModel.setupAnim(0.0F, 0.1F, 0.9F, 1.2F);
        VertexConsumer consumer = EnchantTableRenderer.BOOK_LOCATION.buffer(bufferSource, RenderType::entitySolid);
        // The opaque white tint leaves the texture colours unchanged.
        bookModel.render(poseStack, consumer, packedLight, packedOverlay, 0xFFFFFFFF);
        // Popping restores the caller's pose so that later renderers are not offset.
        poseStack.popPose();
    }
}
