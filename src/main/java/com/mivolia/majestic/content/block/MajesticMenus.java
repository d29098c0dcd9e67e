/*
 * Registers the two menu types. Each is built through the extension factory, so the client
 * constructs the menu from extra data the server writes when opening it.
 */
package com.mivolia.majestic.content.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MajesticMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "majestic");

    public static final DeferredHolder<MenuType<?>, MenuType<ReceptacleMenu>> RECEPTACLE =
            MENUS.register("receptacle", () -> IMenuTypeExtension.create(ReceptacleMenu::new));
    /**
     * For the altar, that extra data is its position, read back by the altar menu's buffer
     * constructor.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ConstructionAltarMenu>> CONSTRUCTION_ALTAR =
            MENUS.register("construction_altar", () -> IMenuTypeExtension.create(ConstructionAltarMenu::new));

    private MajesticMenus() {}
}
