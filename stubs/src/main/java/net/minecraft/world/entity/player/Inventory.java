// Minecraft stand-in: a player's 36 main and hotbar slots.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.*;

/**
 * Only the 36 main slots exist; Minecraft's inventory also holds four armor slots and the offhand.
 */
public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    public boolean add(ItemStack stack) {
        for (ItemStack held : getItems()) {
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                held.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
            if (getItem(i).isEmpty()) setItem(i, stack.split(stack.getMaxStackSize()));
        }
        return stack.isEmpty();
    }

    public int countItem(Item item) { return getItems().stream().filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum(); }
    public Component getDisplayName() { return Component.translatable("container.inventory"); }
}
