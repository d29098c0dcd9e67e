/*
 * Wires the majestic mod into the loader. Its deferred block, item, block-entity, menu and entity
 * registers, along with the entity attribute event, go on the mod bus. A player-tick hook and a
 * level-tick hook go on the game event bus; the level-tick hook advances portal frame sequences on
 * server levels only.
 */
package com.mivolia.majestic;

import com.mivolia.majestic.content.block.MajesticBlocks;
import com.mivolia.majestic.content.block.MajesticMenus;
import com.mivolia.majestic.content.block.PortalFrame;
import com.mivolia.majestic.content.block.PortalReserved;
import com.mivolia.majestic.content.entity.MajesticEntities;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@Mod(Majestic.MOD_ID)
public class Majestic {
    public static final String MOD_ID = "majestic";

    public Majestic(IEventBus modBus) {
        // The registers have to be attached here, before registration runs; otherwise each
        // holder's get() has nothing bound to return.
        MajesticBlocks.BLOCKS.register(modBus);
        MajesticBlocks.ITEMS.register(modBus);
        MajesticBlocks.BLOCK_ENTITIES.register(modBus);
        MajesticMenus.MENUS.register(modBus);
        MajesticEntities.ENTITIES.register(modBus);
        modBus.addListener(EntityAttributeCreationEvent.class, MajesticEntities::registerAttributes);

        // The Post variants run after each player's and each level's own tick work.
        NeoForge.EVENT_BUS.addListener(PlayerTickEvent.Post.class, PortalReserved::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(LevelTickEvent.Post.class, Majestic::onLevelTick);
    }

    private static void onLevelTick(LevelTickEvent.Post event) {
        // Frame sequences run on the server only.
        if (event.getLevel() instanceof ServerLevel level) {
            PortalFrame.tick(level);
        }
    }
}
