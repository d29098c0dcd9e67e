// Minecraft stand-in: every item stacks to 64.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Item {
    /**
     * Properties are ignored, unlike Minecraft, which reads stack size from them.
     */
    public Item(Properties properties) {}
    public int getDefaultMaxStackSize() { return 64; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public static class Properties {}
}
