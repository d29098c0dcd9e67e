// GeckoLib stand-in.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class DefaultedEntityGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation model;
    private final ResourceLocation texture;
    private final ResourceLocation animation;

    /**
     * turnsHead is ignored here; GeckoLib uses it to turn the head bone toward the look direction.
     */
    public DefaultedEntityGeoModel(ResourceLocation assetSubpath, boolean turnsHead) {
        String ns = assetSubpath.getNamespace();
        String path = assetSubpath.getPath();
        this.model = ResourceLocation.fromNamespaceAndPath(ns, "geo/entity/" + path + ".geo.json");
        this.texture = ResourceLocation.fromNamespaceAndPath(ns, "textures/entity/" + path + ".png");
        this.animation = ResourceLocation.fromNamespaceAndPath(ns, "animations/entity/" + path + ".animation.json");
    }

    @Override
    public ResourceLocation getModelResource(T animatable) { return model; }
    @Override
    public ResourceLocation getTextureResource(T animatable) { return texture; }
    @Override
    public ResourceLocation getAnimationResource(T animatable) { return animation; }
}
