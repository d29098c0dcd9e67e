/*
 * Draws the Receptacle menu with plain fills instead of a texture. renderBg paints a bevelled grey
 * panel and an inset frame behind every slot. renderLabels puts an icon of the required item left
 * of the brick and keystone slots, with a held/cap count to their right. render adds the usual
 * hovered-slot tooltip plus one for the requirement icon under the cursor. drawRequirement and
 * requirementAt both place the icon at the slot's x minus 20, so moving one means moving the
 * other.
 */
package com.mivolia.majestic.client.block;

import com.mivolia.majestic.content.block.ReceptacleBlockEntity;
import com.mivolia.majestic.content.block.ReceptacleMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Art-free Receptacle screen: a bevelled plate, two gated slots with requirement
 * previews, and the player inventory.
 */
public class ReceptacleScreen extends AbstractContainerScreen<ReceptacleMenu> {
    private static final int PANEL = 0xFFC6C6C6;
    private static final int BORDER_DARK = 0xFF373737;
    private static final int BORDER_LIGHT = 0xFFFFFFFF;
    private static final int SLOT_FILL = 0xFF8B8B8B;
    private static final int LABEL = 0x404040;

    public ReceptacleScreen(ReceptacleMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // 176 by 166 is the standard vanilla container size that slot positions are laid out
        // against.
        this.imageWidth = 176;
        this.imageHeight = 166;
        // The inventory label sits 94 px above the bottom edge, which is y = 72.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;

        // Plain backdrop: vanilla panel grey with a bevel, no art.
        graphics.fill(x, y, x + this.imageWidth, y + this.imageHeight, PANEL);
        // A dark top and left edge with light right and bottom edges, each 1 px, give a raised
        // bevel.
        graphics.fill(x, y, x + this.imageWidth, y + 1, BORDER_DARK);
        graphics.fill(x, y, x + 1, y + this.imageHeight, BORDER_DARK);
        graphics.fill(x + this.imageWidth - 1, y, x + this.imageWidth, y + this.imageHeight, BORDER_LIGHT);
        graphics.fill(x, y + this.imageHeight - 1, x + this.imageWidth, y + this.imageHeight, BORDER_LIGHT);

        for (Slot slot : this.menu.slots) {
            // Slot x and y mark the 16 px item area, so shifting by -1 centres the 18 px frame
            // around it.
            drawSlotFrame(graphics, x + slot.x - 1, y + slot.y - 1);
        }
    }

    /**
     * Takes absolute screen coordinates and draws an 18 by 18 frame whose dark inner top and left
     * lines make it look sunken.
     */
    static void drawSlotFrame(GuiGraphics graphics, int sx, int sy) {
        // Vanilla-style inset slot frame, plain colours only.
        graphics.fill(sx, sy, sx + 18, sy + 18, BORDER_DARK);
        graphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, SLOT_FILL);
        graphics.fill(sx + 1, sy + 1, sx + 17, sy + 2, BORDER_DARK);
        graphics.fill(sx + 1, sy + 1, sx + 2, sy + 17, BORDER_DARK);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // The requirement tooltip is drawn after the slot tooltip, so it shows on top of it.
        this.renderTooltip(graphics, mouseX, mouseY);
        ItemStack preview = requirementAt(mouseX, mouseY);
        if (!preview.isEmpty()) {
            graphics.renderTooltip(this.font, preview, mouseX, mouseY);
        }
    }

    /**
     * Which requirement preview icon the cursor sits on, as a stack of the REQUIRED item —
     * not the slot's contents. Empty stack when the cursor is off the icons.
     */
    private ItemStack requirementAt(int mouseX, int mouseY) {
        // Only the brick index gets the brick item, and every other index in the range gets the
        // keystone item.
        for (int slotIndex = ReceptacleMenu.BRICK_SLOT; slotIndex <= ReceptacleMenu.KEYSTONE_SLOT; slotIndex++) {
            Slot slot = this.menu.getSlot(slotIndex);
            // Adding leftPos and topPos turns the GUI-relative icon spot into screen coordinates.
            // For example, slot.x 56 with leftPos 100 makes the icon span x 136 to 151.
            int x = this.leftPos + slot.x - 20;
            int y = this.topPos + slot.y;
            // The bounds are half-open, so each icon covers exactly 16 by 16 pixels.
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                Item required = slotIndex == ReceptacleMenu.BRICK_SLOT
                        ? ReceptacleBlockEntity.brickItem() : ReceptacleBlockEntity.keystoneItem();
                return new ItemStack(required);
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // The superclass draws the title and inventory label first.
        super.renderLabels(graphics, mouseX, mouseY);
        // What each slot takes, with current progress (held count / consumption cap).
        // Labels draw in GUI-relative coordinates.
        drawRequirement(graphics, ReceptacleMenu.BRICK_SLOT, ReceptacleBlockEntity.brickItem(), this.menu.brickCap());
        drawRequirement(graphics, ReceptacleMenu.KEYSTONE_SLOT, ReceptacleBlockEntity.keystoneItem(), this.menu.keystoneCap());
    }

    private void drawRequirement(GuiGraphics graphics, int slotIndex, Item required, int cap) {
        Slot slot = this.menu.getSlot(slotIndex);
        ItemStack preview = new ItemStack(required);
        // Label drawing is already GUI-relative, so no leftPos or topPos is added here.
        graphics.renderItem(preview, slot.x - 20, slot.y);
        // An empty slot counts as 0, so a slot showing "3 / 16" holds three items against a cap of
        // 16.
        String progress = slot.getItem().getCount() + " / " + cap;
        // The text starts 20 px right of the slot and 4 px down, so it sits level with the 16 px
        // icon, and false turns off the drop shadow.
        graphics.drawString(this.font, progress, slot.x + 20, slot.y + 4, LABEL, false);
    }
}
