/*
 * Menu that lets a player stage bricks and keystones in a receptacle's two slots next to the usual
 * 27 inventory and 9 hotbar slots. On the server it wraps the block entity directly. On the client
 * it finds the block entity at the position read from the open packet, or falls back to an empty
 * two-slot container. Each receptacle slot accepts only its item and caps its stack at the count
 * from capFor, and closing the menu on the server calls onClosed, which decides whether the
 * rebuild starts.
 */
package com.mivolia.majestic.content.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class ReceptacleMenu extends AbstractContainerMenu {

    public static final int BRICK_SLOT = 0;
    public static final int KEYSTONE_SLOT = 1;

    @Nullable
    private final ReceptacleBlockEntity receptacle;
    private final Container container;
    private final int brickCap;
    private final int keystoneCap;

    public ReceptacleMenu(int containerId, Inventory playerInventory, ReceptacleBlockEntity receptacle) {
        super(MajesticMenus.RECEPTACLE.get(), containerId);
        this.receptacle = receptacle;
        // When resolve finds no receptacle, a local two-slot container keeps the slot layout
        // intact.
        this.container = receptacle != null ? receptacle : new SimpleContainer(ReceptacleBlockEntity.SLOT_COUNT);
        // Caps are read once, when the menu is built.
        this.brickCap = ReceptacleBlockEntity.capFor(ReceptacleBlockEntity.SLOT_BRICK);
        this.keystoneCap = ReceptacleBlockEntity.capFor(ReceptacleBlockEntity.SLOT_KEYSTONE);

        this.addSlot(new ReceptacleSlot(this.container, ReceptacleBlockEntity.SLOT_BRICK, 62, 20, brickCap));
        this.addSlot(new ReceptacleSlot(this.container, ReceptacleBlockEntity.SLOT_KEYSTONE, 62, 44, keystoneCap));

        // Menu indexes 2 to 28 are inventory indexes 9 to 35; menu indexes 29 to 37 are the
        // hotbar, inventory indexes 0 to 8.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
    }

    /** Client constructor, fed by the block's position in the open packet. */
    public ReceptacleMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf.readBlockPos()));
    }

    @Nullable
    private static ReceptacleBlockEntity resolve(Inventory playerInventory, BlockPos pos) {
        return playerInventory.player.level().getBlockEntity(pos) instanceof ReceptacleBlockEntity be ? be : null;
    }

    public int brickCap() {
        return brickCap;
    }

    public int keystoneCap() {
        return keystoneCap;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Only the server copy triggers the check; each close by any player calls onClosed, which
        // returns early once started.
        if (player.level() instanceof ServerLevel && receptacle != null) {
            receptacle.onClosed();
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // Without a receptacle the menu counts as valid.
        return receptacle == null || receptacle.stillValid(player);
    }

    /** Shift-click: receptacle slots <-> the player's inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem())
            return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        int containerSlots = ReceptacleBlockEntity.SLOT_COUNT;

        if (index < containerSlots) {
            // From a receptacle slot the stack goes to the player slots, filling from the end, so
            // the hotbar is tried first.
            if (!this.moveItemStackTo(stack, containerSlots, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (!this.moveItemStackTo(stack, BRICK_SLOT, containerSlots, false)) {
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // The copy of the stack before the move reports that something moved; an empty stack
        // reports that nothing did.
        return copy;
    }

    /** A receptacle slot with its own (portal-need) cap and a gate on the accepted item. */
    private static final class ReceptacleSlot extends Slot {

        private final int cap;

        ReceptacleSlot(Container container, int slot, int x, int y, int cap) {
            super(container, slot, x, y);
            this.cap = cap;
        }

        @Override
        public int getMaxStackSize() {
            // The cap comes from capFor, so a slot holds at most the portal's count of its block.
            return cap;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return switch (this.getContainerSlot()) {
                case ReceptacleBlockEntity.SLOT_BRICK -> stack.is(ReceptacleBlockEntity.brickItem());
                case ReceptacleBlockEntity.SLOT_KEYSTONE -> stack.is(ReceptacleBlockEntity.keystoneItem());
                default -> false;
            };
        }
    }
}
