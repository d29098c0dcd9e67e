// GeckoLib stand-in: needs the geo and animation files on the classpath.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModLoader;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.*;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);

    private static void require(ResourceLocation location) {
        ModLoader.resource("assets/" + location.getNamespace() + "/" + location.getPath());
    }

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        require(location);
        return new BakedGeoModel(location);
    }

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        require(getAnimationResource(animatable));
        for (AnimationController<T> controller : animatable.getAnimatableInstanceCache().<T>getManagerForId(instanceId)
                .getAnimationControllers().values()) {
            controller.handleAnimationState(animationState);
        }
    }
}
