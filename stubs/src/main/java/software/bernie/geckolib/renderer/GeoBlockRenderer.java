// GeckoLib stand-in.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements GeoRenderer<T>, BlockEntityRenderer<T> {
    protected final GeoModel<T> model;
    private final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    public GeoBlockRenderer(GeoModel<T> model) { this.model = model; }
    @Override
    public GeoModel<T> getGeoModel() { return model; }
    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }
    @Override
    public ResourceLocation getTextureLocation(T animatable) { return model.getTextureResource(animatable); }
    @Override
    public void render(T animatable, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        defaultRender(poseStack, animatable, bufferSource, partialTick, packedLight);
    }
}
