// Minecraft stand-in.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps only slots, id and type; Minecraft's menu also tracks a carried stack, synced data and
 * remote copies for clients.
 */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }
    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    public Slot getSlot(int index) { return slots.get(index); }
    /**
     * Does nothing here; Minecraft hands the carried stack back to the player when the menu
     * closes.
     */
    public void removed(Player player) {}
    public abstract boolean stillValid(Player player);
    public abstract ItemStack quickMoveStack(Player player, int index);

    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        int step = reverseDirection ? -1 : 1;
        int first = reverseDirection ? endIndex - 1 : startIndex;
        if (stack.isStackable()) {
            for (int i = first; !stack.isEmpty() && i >= startIndex && i < endIndex; i += step) {
                Slot slot = slots.get(i);
                ItemStack held = slot.getItem();
                int max = slot.getMaxStackSize(held);
                if (!held.isEmpty() && ItemStack.isSameItemSameComponents(stack, held) && held.getCount() < max) {
                    int taken = Math.min(stack.getCount(), max - held.getCount());
                    stack.shrink(taken);
                    held.grow(taken);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int i = first; !stack.isEmpty() && i >= startIndex && i < endIndex; i += step) {
            Slot slot = slots.get(i);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                slot.setChanged();
                moved = true;
                break;
            }
        }
        return moved;
    }
}
