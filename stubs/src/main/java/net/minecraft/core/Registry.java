// Minecraft stand-in.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private final ResourceLocation defaultKey;
    public Registry(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }

    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        // Never refuses a value, where Minecraft throws once the registry is frozen.
        registry.byKey.put(id, value);
        registry.keys.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        T value = byKey.get(id);
        return value != null || defaultKey == null ? value : byKey.get(defaultKey);
    }

    public ResourceLocation getKey(T value) {
        ResourceLocation key = keys.get(value);
        return key != null ? key : defaultKey;
    }

    public boolean containsKey(ResourceLocation id) { return byKey.containsKey(id); }
}
