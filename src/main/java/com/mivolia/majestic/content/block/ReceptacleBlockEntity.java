/*
 * Stages bricks and keystones for rebuilding the portal structure around this block, then places
 * them one flying stone at a time. When the menu closes on the server, onClosed compares the slot
 * counts with the portal's pending gaps and, on an exact match, turns the slots into a queue of
 * single items and starts a particle column. serverTick then drains the queue: it launches a stone
 * at a gap for the front item and waits for onStoneArrived or for the stone to vanish. It pauses,
 * then repeats. Once the queue is empty and no gap remains, a short fuse ends in
 * PortalRebuild.evaporate.
 */
package com.mivolia.majestic.content.block;

import com.mivolia.majestic.content.entity.FlyingStoneEntity;
import com.mivolia.majestic.content.entity.MajesticEntities;
import com.mivolia.majestic.content.worldgen.StructureKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ReceptacleBlockEntity extends BlockEntity implements Container, MenuProvider {

    public static final int SLOT_BRICK = 0;
    public static final int SLOT_KEYSTONE = 1;
    public static final int SLOT_COUNT = 2;

    private static final ResourceLocation BRICK_ID = ResourceLocation.fromNamespaceAndPath("majestic_core",
            "arcane_brick");
    private static final ResourceLocation KEYSTONE_ID = ResourceLocation.fromNamespaceAndPath("majestic_core",
            "carved_keystone");

    /**
     * Tick counts: 40 ticks of particle column, 10 ticks between a placement and the next launch,
     * and 25 ticks of fuse once the portal is whole.
     */
    private static final int ACTIVATION_TICKS = 40;
    private static final int RELAUNCH_DELAY_TICKS = 10;
    private static final int FUSE_AFTER_EMPTY = 25;
    private static final double COLUMN_HEIGHT = 8.0;

    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
    /** One item per cell still to place, taken from the front. */
    private final List<ItemStack> payload = new ArrayList<>();

    /**
     * Counts fuse ticks after the queue is empty and the portal is complete; set to zero when the
     * rebuild starts and saved with the block.
     */
    private int timer;
    /** Remaining activation ticks; > 0 means the column is playing. */
    private int activation;
    /** Stone currently in flight; {@code null} when none. */
    @Nullable
    private UUID flight;
    private int waitTicks;
    /**
     * Only onClosed sets this true; serverTick does nothing while it is false.
     */
    private boolean started;

    public ReceptacleBlockEntity(BlockPos pos, BlockState state) {
        super(MajesticBlocks.RECEPTACLE_BE.get(), pos, state);
    }

    public static Item brickItem() {
        return BuiltInRegistries.ITEM.get(BRICK_ID);
    }

    public static Item keystoneItem() {
        return BuiltInRegistries.ITEM.get(KEYSTONE_ID);
    }

    public static Block brickBlock() {
        return BuiltInRegistries.BLOCK.get(BRICK_ID);
    }

    public static Block keystoneBlock() {
        return BuiltInRegistries.BLOCK.get(KEYSTONE_ID);
    }

    /** Capacity for a slot = the portal's count of that block. */
    public static int capFor(int slot) {
        // Any other slot index gets capacity 0.
        return switch (slot) {
            case SLOT_BRICK -> PortalGaps.countFor(brickBlock());
            case SLOT_KEYSTONE -> PortalGaps.countFor(keystoneBlock());
            default -> 0;
        };
    }

    /** True once the activation has been triggered; false while still staging. */
    public boolean hasStarted() {
        return started;
    }

    /**
     * The menu is closing. If the contents exactly match what the portal expects,
     * start the rebuild; otherwise leave the staged items in the slots.
     */
    public void onClosed() {
        // Once started, later closes by any player end here.
        if (started)
            return;
        if (!(this.level instanceof ServerLevel serverLevel))
            return;
        StructureStart portal = findPortal(serverLevel, this.worldPosition);
        if (portal == null)
            return;

        int needBrick = 0;
        int needKey = 0;
        // Pending gaps are counted by block; gaps of any other block count toward neither slot.
        for (PortalGaps.Gap gap : PortalGaps.pending(portal, serverLevel)) {
            if (gap.block() == brickBlock())
                needBrick++;
            else if (gap.block() == keystoneBlock())
                needKey++;
        }
        // With nothing pending there is no rebuild, whatever the slots hold.
        if (needBrick + needKey == 0)
            return;

        // The slots must match the need exactly. Example: 5 brick gaps and 1 keystone gap start
        // only with 5 bricks and 1 keystone; 6 bricks, or 5 bricks with no keystone, leave
        // everything staged.
        if (items.get(SLOT_BRICK).getCount() != needBrick || items.get(SLOT_KEYSTONE).getCount() != needKey)
            return;

        // Spill the slots into the dispatch payload, one item per entry.
        for (ItemStack slot : items) {
            // The brick slot comes first, so bricks are queued before keystones; 5 bricks and 1
            // keystone give six entries with the keystone last.
            for (int i = 0; i < slot.getCount(); i++) {
                payload.add(new ItemStack(slot.getItem(), 1));
            }
        }
        // Both slots become empty while the list keeps its two entries, so the staged items now
        // exist only in the queue.
        items.clear();

        started = true;
        this.timer = 0;
        // This makes serverTick spend the next 40 ticks on the column before any launch.
        this.activation = ACTIVATION_TICKS;
        serverLevel.playSound(null, this.worldPosition, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1.0F, 1.0F);
        setChanged();
    }

    /**
     * A stone we launched has reached its cell & placed: drop it from the payload
     * (FIFO, it carried the first pending item) & clear the flight lock.
     */
    public void onStoneArrived(UUID stone) {
        // Arrivals from any stone but the one recorded in flight are ignored, so an unknown or
        // stale stone cannot pop the queue.
        if (flight == null || !flight.equals(stone))
            return;
        clearFlight();
    }

    private void clearFlight() {
        flight = null;
        if (!payload.isEmpty()) {
            payload.remove(0);
        }
        // The delay spaces out launches: serverTick counts it down before choosing the next gap.
        waitTicks = RELAUNCH_DELAY_TICKS;
        setChanged();
    }

    /** Server work each tick: play the column, then launch stones & trigger the decay. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ReceptacleBlockEntity be) {
        if (!(level instanceof ServerLevel serverLevel))
            return;
        if (!be.started)
            return;

        // The column phase holds back everything else; each tick shortens it by one and redraws
        // the column at the new height.
        if (be.activation > 0) {
            be.activation--;
            activationColumn(serverLevel, pos, be.activation);
            return;
        }

        if (be.payload.isEmpty()) {
            StructureStart portal = findPortal(serverLevel, pos);
            // Wait until every cell is built.
            if (portal == null || !PortalGaps.pendingPositions(portal, serverLevel).isEmpty())
                return;
            // The fuse only advances on ticks where the queue is empty and no gap is pending, so
            // evaporate first runs on the 25th such tick.
            if (++be.timer >= FUSE_AFTER_EMPTY) {
                PortalRebuild.evaporate(serverLevel, pos);
            }
            return;
        }

        if (be.flight != null) {
            // A stone is in the air: if it is gone without arriving, place its block directly.
            if (serverLevel.getEntity(be.flight) == null) {
                if (PortalRebuild.placeOne(serverLevel, pos, be.payload.get(0))) {
                    be.clearFlight();
                } else {
                    be.flight = null;
                    be.setChanged();
                }
            }
            return;
        }

        if (be.waitTicks > 0) {
            be.waitTicks--;
            return;
        }

        ItemStack head = be.payload.get(0);
        // With no suitable gap for the front item the tick ends and the choice is retried next
        // tick; the queue is not reordered.
        var target = PortalRebuild.chooseGap(serverLevel, pos, head);
        if (target.isEmpty())
            return;

        FlyingStoneEntity stone = MajesticEntities.FLYING_STONE.get().create(serverLevel);
        if (stone == null)
            return;
        BlockPos mouth = pos.above();
        // The stone starts horizontally centred in the cell above the receptacle, at that cell's
        // floor.
        Vec3 from = new Vec3(mouth.getX() + 0.5, mouth.getY(), mouth.getZ() + 0.5);
        stone.flyFrom(pos, from, target.get().world(), target.get().gap().block().defaultBlockState());
        // The lock is taken only if the world accepted the entity; otherwise the next tick tries
        // again.
        if (serverLevel.addFreshEntity(stone)) {
            be.flight = stone.getUUID();
            be.setChanged();
        }
    }

    /** Column of rising sparks that grows with the activation timer. */
    private static void activationColumn(ServerLevel level, BlockPos pos, int activationLeft) {
        // Progress climbs from 1/40 to 1 as activation counts down. Example: with 30 ticks left
        // progress is 0.25 and height 2.0, so rows are drawn 1, 2 and 3 blocks up; with 0 left the
        // height is 8 and nine rows are drawn.
        double progress = (ACTIVATION_TICKS - activationLeft) / (double) ACTIVATION_TICKS;
        double height = COLUMN_HEIGHT * progress;
        double cx = pos.getX() + 0.5;
        double cz = pos.getZ() + 0.5;
        for (double y = 1.0; y <= 1.0 + height; y += 1.0) {
            level.sendParticles(ParticleTypes.END_ROD, cx, pos.getY() + y, cz, 1, 0.1, 0.0, 0.1, 0.0);
            level.sendParticles(ParticleTypes.ENCHANT, cx, pos.getY() + y, cz, 2, 0.15, 0.0, 0.15, 0.0);
        }
        // One burst of flames at the base each tick, whatever the progress.
        level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, cx, pos.getY() + 1.0, cz, 3, 0.3, 0.0, 0.3, 0.01);
    }

    @Nullable
    private static StructureStart findPortal(ServerLevel level, BlockPos receptaclePos) {
        // Null when the lookup finds no portal start for this position, which makes both onClosed
        // and the fuse wait.
        return StructureKeys.findStartAt(level, receptaclePos, StructureKeys.ARCANE_PORTAL).orElse(null);
    }

    @Override
    public int getContainerSize() {
        return SLOT_COUNT;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.isEmpty())
                return false;
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack out = ContainerHelper.removeItem(items, slot, amount);
        if (!out.isEmpty())
            setChanged();
        return out;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The clamp changes the stack already stored in the slot, since items holds that same
        // object.
        if (stack.getCount() > getMaxStackSize()) {
            stack.setCount(getMaxStackSize());
        }
        setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // The same gate as the menu's slots: bricks only in slot 0, keystones only in slot 1.
        return switch (slot) {
            case SLOT_BRICK -> stack.is(brickItem());
            case SLOT_KEYSTONE -> stack.is(keystoneItem());
            default -> false;
        };
    }

    @Override
    public void clearContent() {
        items.clear();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("menu.majestic.receptacle");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new ReceptacleMenu(containerId, playerInventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only started, timer, the slots and the queue are saved; activation, flight and waitTicks
        // are not.
        tag.putBoolean("Started", started);
        tag.putInt("Timer", timer);
        ContainerHelper.saveAllItems(tag, items, registries);
        ListTag queue = new ListTag();
        for (ItemStack stack : payload) {
            queue.add(stack.save(registries));
        }
        tag.put("Queue", queue);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Transient fields are reset, so a block loaded mid-run resumes with no column phase, no
        // flight lock and no delay.
        items.clear();
        payload.clear();
        activation = 0;
        flight = null;
        waitTicks = 0;
        // An Items list selects the current layout; without one the tag is read as the older
        // layout holding a Payload list.
        if (tag.contains("Items", Tag.TAG_LIST)) {
            started = tag.getBoolean("Started");
            timer = tag.getInt("Timer");
            ContainerHelper.loadAllItems(tag, items, registries);
            for (Tag entry : tag.getList("Queue", Tag.TAG_COMPOUND)) {
                // Queue entries that fail to parse are dropped.
                ItemStack.parse(registries, (CompoundTag) entry).ifPresent(payload::add);
            }
        } else {
            // Migration: an old multi-stack payload absorbs into the slots, unstarted.
            started = false;
            timer = 0;
            for (Tag entry : tag.getList("Payload", Tag.TAG_COMPOUND)) {
                ItemStack.parse(registries, (CompoundTag) entry).ifPresent(this::absorbLegacy);
            }
        }
    }

    private void absorbLegacy(ItemStack stack) {
        // Stacks of any other item are discarded; matching ones add to the slot's count, so legacy
        // entries of 16 and 8 bricks leave 24 in the brick slot with no cap applied.
        int slot = stack.is(brickItem()) ? SLOT_BRICK : stack.is(keystoneItem()) ? SLOT_KEYSTONE : -1;
        if (slot < 0)
            return;
        ItemStack existing = items.get(slot);
        items.set(slot, new ItemStack(stack.getItem(), existing.getCount() + stack.getCount()));
    }
}
