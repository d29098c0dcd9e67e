/*
 * Draws the altar menu without textures: a flat grey panel with a frame around each slot. Items,
 * labels and tooltips are left to the container screen base class.
 */
package com.mivolia.majestic.client.block;

import com.mivolia.majestic.content.block.ConstructionAltarMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** Art-free altar screen: a plain panel with the book slot and the player inventory, framed as on the receptacle. */
public class ConstructionAltarScreen extends AbstractContainerScreen<ConstructionAltarMenu> {
    /**
     * Opaque light grey in ARGB form, used to fill the whole panel.
     */
    private static final int PANEL = 0xFFC6C6C6;

    public ConstructionAltarScreen(ConstructionAltarMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Tooltips are drawn last so they sit above the panel and the items.
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, PANEL);
        for (Slot slot : this.menu.slots) {
            // Each frame starts one pixel up and left of the slot's item corner. It uses the
            // receptacle screen's helper so both screens match.
            ReceptacleScreen.drawSlotFrame(graphics, this.leftPos + slot.x - 1, this.topPos + slot.y - 1);
        }
    }
}
