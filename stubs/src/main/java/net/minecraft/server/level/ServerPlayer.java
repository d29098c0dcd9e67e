// Minecraft stand-in: opening a menu also opens its screen on the integrated client.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public record Message(Component text, boolean actionBar) {}
    public final List<Message> messages = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;
    private int containerCounter;
    public ServerPlayer(ServerLevel level) { super(level); }

    /**
     * Only stores the mode and reports a change; the game's method also updates abilities and
     * informs clients.
     */
    public boolean setGameMode(GameType gameMode) {
        boolean changed = this.gameMode != gameMode;
        this.gameMode = gameMode;
        return changed;
    }

    @Override
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        // Recorded in messages instead of sent to the client.
        messages.add(new Message(message, actionBar));
    }

    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }
    @Override
    public OptionalInt openMenu(MenuProvider menuProvider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (menuProvider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = menuProvider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf();
        extraDataWriter.accept(extraData);
        if (Minecraft.getInstance() != null) {
            MenuScreens.open(menu.getType(), containerCounter, getInventory(), menuProvider.getDisplayName(), extraData);
        }
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
            // Left null, whereas the game falls back to the inventory menu.
            containerMenu = null;
        }
        if (Minecraft.getInstance() != null) Minecraft.getInstance().setScreen(null);
    }
}
