package com.mivolia.majestic.client.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mivolia.majestic.content.block.ConstructionAltarBlock;
import com.mivolia.majestic.content.block.ConstructionAltarMarkerBlock;
import com.mivolia.majestic.content.block.ConstructionAltarMarkerBlockEntity;
import com.mivolia.majestic.content.block.MajesticBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Translucent full-block-size phantom of the sealed altar, drawn from a real {@code BakedModel}
 * resolved off a stand-in altar state so the model (and its blockstate variant) matches the
 * altar's. The breathing pulse is set by {@link #ALPHA_MIN} and {@link #ALPHA_SWING}.
 */
public class ConstructionAltarMarkerRenderer implements BlockEntityRenderer<ConstructionAltarMarkerBlockEntity> {

    /** Lowest idle alpha of the breathing pulse. */
    private static final float ALPHA_MIN = 0.25f;
    /** Full peak-to-trough alpha swing of the breathing pulse. */
    private static final float ALPHA_SWING = 0.20f;

    public ConstructionAltarMarkerRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(ConstructionAltarMarkerBlockEntity marker, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockState markerState = marker.getBlockState();
        // Reading FACING and PART below would throw on a state that lacks them, so a block entity
        // whose block has changed draws nothing.
        if (!(markerState.getBlock() instanceof ConstructionAltarMarkerBlock)) {
            return; // no longer a marker block
        }

        // Stand-in altar state carrying the marker's own facing/part, so the baked quads match the
        // sealed altar half-for-half.
        BlockState ghost = MajesticBlocks.CONSTRUCTION_ALTAR.get().defaultBlockState()
                .setValue(ConstructionAltarBlock.FACING, markerState.getValue(ConstructionAltarBlock.FACING))
                .setValue(ConstructionAltarBlock.PART, markerState.getValue(ConstructionAltarBlock.PART));

        Minecraft minecraft = Minecraft.getInstance();
        BakedModel model = minecraft.getBlockRenderer().getBlockModel(ghost);

        // Game ticks become seconds at 20 ticks per second, and partialTick smooths the pulse
        // between ticks. Without a level, time stays 0 and alpha holds at 0.35.
        float time = marker.getLevel() == null ? 0f
                : (marker.getLevel().getGameTime() + partialTick) / 20f;
        // Alpha runs from 0.25 up to 0.45. One full breath takes 2π / 1.6, about 3.9 seconds; for
        // example, sin = 0 gives 0.25 + 0.20 × 0.5 = 0.35.
        float alpha = ALPHA_MIN + ALPHA_SWING * (0.5f + 0.5f * Mth.sin(time * 1.6f));

        // Translucent buffer carrying the actual baked faces (not a box) — the real cube read.
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.entityTranslucent(TextureAtlas.LOCATION_BLOCKS));
        // The fixed seed is reset before every getQuads call, so models with random variants
        // return the same quads each frame and the ghost does not flicker.
        RandomSource random = RandomSource.create(42L);
        for (Direction direction : Direction.values()) {
            random.setSeed(42L);
            for (BakedQuad quad : model.getQuads(ghost, direction, random)) {
                // Unit colour multipliers leave the texture untinted, so only alpha changes. The
                // pose is not moved, so the quads line up with the marker's own block space.
                consumer.putBulkData(poseStack.last(), quad, 1f, 1f, 1f, alpha,
                        packedLight, packedOverlay);
            }
        }
        random.setSeed(42L);
        // The null-direction pass adds the unculled quads. Nothing is culled against neighbours,
        // so every face of the ghost is always drawn.
        for (BakedQuad quad : model.getQuads(ghost, null, random)) {
            consumer.putBulkData(poseStack.last(), quad, 1f, 1f, 1f, alpha,
                    packedLight, packedOverlay);
        }
    }

    @Override
    public boolean shouldRenderOffScreen(ConstructionAltarMarkerBlockEntity marker) {
        return false;
    }

    @Override
    public int getViewDistance() {
        // The phantom stays visible up to 128 blocks away.
        return 128;
    }
}
