// Minecraft stand-in: drawn as one quad.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.model.geom.ModelPart;

public class BookModel {
    private float openAmount;
    public BookModel(ModelPart root) {}

    /**
     * Ignores time and page flips, which Minecraft uses to animate the pages.
     */
    public void setupAnim(float time, float rightPageFlipAmount, float leftPageFlipAmount, float bookOpenAmount) {
        this.openAmount = bookOpenAmount;
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        float half = 0.3F * Math.min(openAmount, 1.0F);
        float[][] corners = {{-half, 0}, {half, 0}, {half, 0.6F}, {-half, 0.6F}};
        for (float[] corner : corners) {
            buffer.addVertex(poseStack.last(), corner[0], corner[1], 0).setColor(color).setLight(packedLight);
        }
    }
}
