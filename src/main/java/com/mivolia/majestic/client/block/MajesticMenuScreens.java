/*
 * On the client mod bus, links the receptacle and construction altar menu types to the screen
 * constructors. The client builds these screens when it is told to open those menus.
 */
package com.mivolia.majestic.client.block;

import com.mivolia.majestic.content.block.MajesticMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Binds each menu type to its client screen.
 */
@EventBusSubscriber(modid = "majestic", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class MajesticMenuScreens {
    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // Each registered menu type is resolved with get() at the time this event fires.
        event.register(MajesticMenus.RECEPTACLE.get(),
                (menu, inventory, title) -> new ReceptacleScreen(menu, inventory, title));
        event.register(MajesticMenus.CONSTRUCTION_ALTAR.get(),
                (menu, inventory, title) -> new ConstructionAltarScreen(menu, inventory, title));
    }

    /**
     * The class is never instantiated, and only its static handler is used.
     */
    private MajesticMenuScreens() {}
}
