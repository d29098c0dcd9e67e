// Minecraft stand-in.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;

import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(int argb);
    VertexConsumer setLight(int packedLight);

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f v = pose.pose().transformPosition(new Vector3f(x, y, z));
        return addVertex(v.x, v.y, v.z);
    }

    /**
     * packedOverlay is ignored and no UV or normal is written, unlike Minecraft's full vertex
     * format.
     */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, float alpha,
            int packedLight, int packedOverlay) {
        int argb = (int) (alpha * 255) << 24 | (int) (red * 255) << 16 | (int) (green * 255) << 8 | (int) (blue * 255);
        float[] v = quad.positions();
        for (int i = 0; i < v.length; i += 3) {
            addVertex(pose, v[i], v[i + 1], v[i + 2]).setColor(argb).setLight(packedLight);
        }
    }
}
