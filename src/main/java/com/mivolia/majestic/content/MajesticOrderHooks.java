package com.mivolia.majestic.content;

import com.mivolia.expeditioncore.loot.AdvancementHooks;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class MajesticOrderHooks {

    private MajesticOrderHooks() {}

    /**
     * Grants the advancement that opens the almanac entry and names the entry to the player in chat. A player who
     * already has the advancement gets nothing.
     */
    public static void reveal(ServerPlayer player, ResourceLocation advancement, String bookKey) {
        if (AdvancementHooks.has(player, advancement)) {
            return;
        }
        AdvancementHooks.grantAll(player, advancement);
        player.sendSystemMessage(Component.translatable(bookKey));
    }
}
