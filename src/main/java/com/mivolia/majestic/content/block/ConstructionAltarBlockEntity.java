/*
 * Keeps the altar's single book slot, saves it with the block, and pushes it to clients on every
 * change so they can draw the book. The altar menu edits the slot directly. When that menu closes
 * on the server with a book inside, the altar looks up an arcane portal start at its position and,
 * if one exists, starts the frame sequence for the closing player.
 */
package com.mivolia.majestic.content.block;

import com.mivolia.majestic.content.worldgen.StructureKeys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The altar's book slot, saved and synced to clients, which draw the book. */
public class ConstructionAltarBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Any change to the slot runs the block entity's setChanged, which marks it for saving and
     * also syncs clients.
     */
    final SimpleContainer book = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            ConstructionAltarBlockEntity.this.setChanged();
        }
    };

    public ConstructionAltarBlockEntity(BlockPos pos, BlockState state) {
        super(MajesticBlocks.CONSTRUCTION_ALTAR_BE.get(), pos, state);
    }

    public ItemStack getBook() {
        return book.getItem(0);
    }

    /** The menu is closing on the server: with a book in the slot, the frame sequence starts. */
    public void onClosed(ServerPlayer player) {
        // An empty slot or a client level does nothing. The book is left in the slot either way.
        if (!getBook().isEmpty() && this.level instanceof ServerLevel serverLevel) {
            StructureKeys.findStartAt(serverLevel, this.worldPosition, StructureKeys.ARCANE_PORTAL)
                    .ifPresent(portal -> PortalFrame.start(serverLevel, this.worldPosition, portal, player));
        }
    }

    @Override
    public void setChanged() {
        super.setChanged();
        // Level is null before the entity joins a world, so the sync is skipped then.
        if (this.level != null) {
            // Old and new state are the same: only the block-entity data packet is wanted, sent to
            // clients that track this cell.
            this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("menu.majestic.construction_altar");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new ConstructionAltarMenu(containerId, playerInventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, book.getItems(), registries);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Clearing first matters because loading fills only the slots present in the tag. Without
        // it, a slot saved empty would keep its old book.
        book.getItems().clear();
        ContainerHelper.loadAllItems(tag, book.getItems(), registries);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The chunk-load sync tag is the full saved data, book included.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
