// Minecraft stand-in: every block model is a unit cube.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.*;

import java.util.List;

import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private static final BakedModel CUBE = (state, side, random) -> side == null ? List.of() : List.of(new BakedQuad(face(side), side));

    private static float[] face(Direction side) {
        float fixed = side.getStepX() + side.getStepY() + side.getStepZ() > 0 ? 1 : 0;
        float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        float[] positions = new float[12];
        for (int i = 0; i < 4; i++) {
            float a = corners[i][0];
            float b = corners[i][1];
            float[] vertex = side.getStepX() != 0 ? new float[] {fixed, a, b}
                    : side.getStepY() != 0 ? new float[] {a, fixed, b} : new float[] {a, b, fixed};
            System.arraycopy(vertex, 0, positions, i * 3, 3);
        }
        return positions;
    }

    public BakedModel getBlockModel(BlockState state) { return CUBE; }

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Other shapes draw nothing, while Minecraft still draws ENTITYBLOCK_ANIMATED blocks
        // through its item renderer.
        if (state.getRenderShape() != RenderShape.MODEL) return;
        // Always takes the solid block-atlas buffer, where Minecraft picks the block's own render
        // type.
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.entitySolid(TextureAtlas.LOCATION_BLOCKS));
        for (Direction side : Direction.values()) {
            for (BakedQuad quad : getBlockModel(state).getQuads(state, side, RandomSource.create(42L))) {
                consumer.putBulkData(poseStack.last(), quad, 1.0F, 1.0F, 1.0F, 1.0F, packedLight, packedOverlay);
            }
        }
    }
}
