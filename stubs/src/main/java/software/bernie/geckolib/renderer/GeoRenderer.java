// GeckoLib stand-in: draws the model as a unit quad, then the layers.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.*;

import java.util.List;

import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.Color;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();
    List<GeoRenderLayer<T>> getRenderLayers();
    ResourceLocation getTextureLocation(T animatable);

    default long getInstanceId(T animatable) {
        return animatable.hashCode();
    }

    default boolean isMoving(T animatable) {
        return false;
    }

    default RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.entityCutoutNoCull(texture);
    }

    default Color getRenderColor(T animatable, float partialTick, int packedLight) {
        return Color.WHITE;
    }

    default void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, float partialTick, int packedLight) {
        poseStack.pushPose();
        GeoModel<T> model = getGeoModel();
        BakedGeoModel bakedModel = model.getBakedModel(model.getModelResource(animatable));
        // Limb swing values are passed as zero here, unlike GeckoLib, which computes them from the
        // entity.
        model.handleAnimations(animatable, getInstanceId(animatable),
                new AnimationState<>(animatable, 0, 0, partialTick, isMoving(animatable)));
        RenderType renderType = getRenderType(animatable, getTextureLocation(animatable), bufferSource, partialTick);
        VertexConsumer buffer = bufferSource.getBuffer(renderType);
        reRender(bakedModel, poseStack, bufferSource, animatable, renderType, buffer, partialTick, packedLight,
                OverlayTexture.NO_OVERLAY, getRenderColor(animatable, partialTick, packedLight).argbInt());
        for (GeoRenderLayer<T> layer : getRenderLayers()) {
            layer.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight,
                    OverlayTexture.NO_OVERLAY);
        }
        poseStack.popPose();
    }

    /**
     * The baked model and packedOverlay are ignored here, and vertices get no UV or normal, unlike
     * GeckoLib, which emits every bone's cubes.
     */
    default void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable,
            RenderType renderType, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay, int colour) {
        float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (float[] corner : corners) {
            buffer.addVertex(poseStack.last(), corner[0], corner[1], 0).setColor(colour).setLight(packedLight);
        }
    }
}
