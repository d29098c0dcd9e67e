// expeditioncore stand-in: rolls data/<ns>/loot_table/<path>.json, whose pools roll their "rolls" times
// over their item entries, once for each player, and gives that player the items.
package com.mivolia.expeditioncore.boss;

import com.google.gson.*;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.fml.ModLoader;

public class BossLootTable {
    private final ResourceKey<LootTable> key;
    public BossLootTable(ResourceKey<LootTable> key) { this.key = key; }

    public void distributeLoot(ServerLevel level, LivingEntity boss, List<ServerPlayer> players) {
        ResourceLocation id = key.location();
        JsonObject table = ModLoader.readJson("data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json");
        for (ServerPlayer player : players) {
            for (JsonElement pool : table.getAsJsonArray("pools")) {
                JsonArray entries = pool.getAsJsonObject().getAsJsonArray("entries");
                for (int roll = 0; roll < pool.getAsJsonObject().get("rolls").getAsInt(); roll++) {
                    String item = entries.get(level.random.nextInt(entries.size())).getAsJsonObject().get("name").getAsString();
                    player.getInventory().add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item))));
                }
            }
        }
    }
}
