// Minecraft stand-in.
package net.minecraft.client.renderer.entity;

import java.util.*;

import net.minecraft.world.entity.*;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Host: what the renderer registration event was given. */
    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        providers.put(type, provider);
    }

    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // An unregistered type throws here, while Minecraft's lookup gives null.
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.getType(),
                type -> providers.get(type).create(new EntityRendererProvider.Context()));
    }
}
