/*
 * Pairs the altar's one-item book slot with the player's 36 inventory slots. On the server it
 * edits the altar's container directly. On the client the altar comes from the position in the
 * open packet, with a detached one-slot container if none is found. Closing on the server hands
 * off to the altar.
 */
package com.mivolia.majestic.content.block;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

public class ConstructionAltarMenu extends AbstractContainerMenu {

    @Nullable
    private final ConstructionAltarBlockEntity altar;

    public ConstructionAltarMenu(int containerId, Inventory playerInventory, @Nullable ConstructionAltarBlockEntity altar) {
        super(MajesticMenus.CONSTRUCTION_ALTAR.get(), containerId);
        this.altar = altar;
        // Without an altar the slot still needs a container, so the slot numbering stays the same.
        Container book = altar != null ? altar.book : new SimpleContainer(1);
        // Slot 0 takes a single book; 1 to 27 are the main inventory and 28 to 36 the hotbar.
        this.addSlot(new Slot(book, 0, 80, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(Items.BOOK);
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        // i runs from 9 to 44, so i % 36 gives inventory slots 9 to 35 and then hotbar slots 0 to
        // 8. For example, i = 38 is hotbar slot 2 at menu slot 30, drawn at x 44, y 142.
        for (int i = 9; i < 45; i++) {
            this.addSlot(new Slot(playerInventory, i % 36, 8 + i % 9 * 18, i < 36 ? 84 + (i / 9 - 1) * 18 : 142));
        }
    }

    /** Client constructor, fed by the altar's position in the open packet. */
    public ConstructionAltarMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, playerInventory.player.level().getBlockEntity(buf.readBlockPos())
                instanceof ConstructionAltarBlockEntity found ? found : null);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Only a close on the server starts the portal check.
        if (player instanceof ServerPlayer serverPlayer && altar != null) {
            altar.onClosed(serverPlayer);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // A menu without an altar is never closed for distance.
        return altar == null || Container.stillValidBlockEntity(altar, player);
    }

    /** Shift-click: the book slot <-> the player's inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // From the book slot, items go to the player slots, filling from the hotbar end. From any
        // player slot they go only to slot 0, where the book-only rule and the limit of one apply.
        boolean moved = index == 0
                ? this.moveItemStackTo(stack, 1, this.slots.size(), true)
                : this.moveItemStackTo(stack, 0, 1, false);
        // An empty return ends the shift-click.
        if (!moved) {
            return ItemStack.EMPTY;
        }
        slot.setByPlayer(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return copy;
    }
}
