// Minecraft stand-in: paints into an image savable as PNG and records text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.*;

import javax.imageio.ImageIO;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public PoseStack pose() { return pose; }
    public BufferedImage image() { return image; }
    public void save(Path file) throws IOException { ImageIO.write(image, "png", file.toFile()); }
    private Vector3f at(int x, int y) { return pose.last().pose().transformPosition(new Vector3f(x, y, 0)); }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector3f from = at(x1, y1);
        Vector3f to = at(x2, y2);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(color, true));
        // Reversed corners paint nothing here, whereas Minecraft's fill swaps them.
        g.fillRect((int) from.x, (int) from.y, (int) (to.x - from.x), (int) (to.y - from.y));
        g.dispose();
    }

    /**
     * dropShadow is ignored here, while Minecraft draws a shadow copy when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        paintText(text, x, y, color);
        return x + font.width(text);
    }

    private void paintText(String text, int x, int y, int color) {
        Vector3f at = at(x, y);
        texts.add(text);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(color | 0xFF000000, true));
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
        g.drawString(text, at.x, at.y + 8);
        g.dispose();
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        // Paints a colored square with the path's first letter instead of the item's model.
        fill(x, y, x + 16, y + 16, 0xFF000000 | path.hashCode() & 0x7F7F7F);
        paintText(path.substring(0, 1).toUpperCase(), x + 5, y + 4, 0xFFFFFF);
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        String name = stack.getHoverName().getString();
        fill(mouseX + 12, mouseY - 12, mouseX + 18 + font.width(name), mouseY, 0xF0100010);
        drawString(font, name, mouseX + 15, mouseY - 10, 0xFFFFFF, true);
    }
}
