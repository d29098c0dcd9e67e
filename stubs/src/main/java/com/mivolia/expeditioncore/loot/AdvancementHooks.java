// expeditioncore stand-in: advancements kept on the player; granting needs their data files.
package com.mivolia.expeditioncore.loot;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

public final class AdvancementHooks {
    private static final String KEY = "ExpeditionCoreAdvancements";
    private AdvancementHooks() {}

    public static boolean has(ServerPlayer player, ResourceLocation advancement) {
        return player.getPersistentData().getCompound(KEY).getBoolean(advancement.toString());
    }

    public static void grantAll(ServerPlayer player, ResourceLocation advancement) {
        ModLoader.resource("data/" + advancement.getNamespace() + "/advancement/" + advancement.getPath() + ".json");
        CompoundTag done = player.getPersistentData().getCompound(KEY);
        done.putBoolean(advancement.toString(), true);
        player.getPersistentData().put(KEY, done);
    }
}
