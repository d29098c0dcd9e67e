/*
 * Moves a carried block state along a scripted path, on the server only. flyFrom sets the owner,
 * start, target and state. Each tick, the stone first lerps straight up by riseHeight for
 * RISE_TICKS, then follows a sine-lifted line to the target's bottom centre for ARC_TICKS. On the
 * tick the arc completes, it sets the block, calls onStoneArrived with its UUID on the owner's
 * ReceptacleBlockEntity unless placeOnly is set, and discards itself. Clients only receive the
 * synced state to draw.
 */
package com.mivolia.majestic.content.entity;

import com.mivolia.majestic.content.block.ReceptacleBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A block in flight: it rises, arcs to its cell and places its block, then tells the receptacle that launched it,
 * unless it only places.
 */
public class FlyingStoneEntity extends Entity {
    /** The carried block, synced so the client can draw it. */
    private static final EntityDataAccessor<BlockState> STATE =
            SynchedEntityData.defineId(FlyingStoneEntity.class, EntityDataSerializers.BLOCK_STATE);
    /**
     * With these values a stone sets its block on its 30th server tick: ages 1 to 10 rise, and age
     * 30 gives t = (30 - 10) / 20 = 1.
     */
    private static final int RISE_TICKS = 10;
    private static final int ARC_TICKS = 20;
    private static final double ARC_HEIGHT = 2.0;

    /**
     * Stays at the origin until flyFrom runs; the owner only matters when placeOnly is false.
     */
    private BlockPos owner = BlockPos.ZERO;
    private Vec3 from = Vec3.ZERO;
    private BlockPos target = BlockPos.ZERO;
    private boolean placeOnly;
    private double riseHeight = 1.5;
    /**
     * Counts server ticks since spawn and is not saved, like the rest of the flight state.
     */
    private int age;

    public FlyingStoneEntity(EntityType<? extends FlyingStoneEntity> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    public void flyFrom(BlockPos owner, Vec3 from, BlockPos target, BlockState state) {
        this.owner = owner.immutable();
        this.from = from;
        this.target = target.immutable();
        this.entityData.set(STATE, state);
        this.setPos(from.x, from.y, from.z);
    }

    public void setPlaceOnly(boolean placeOnly) {
        this.placeOnly = placeOnly;
    }

    public void setRiseHeight(double riseHeight) {
        this.riseHeight = riseHeight;
    }

    public BlockState getState() {
        return this.entityData.get(STATE);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            return;
        }
        age++;
        Vec3 top = from.add(0, riseHeight, 0);
        if (age <= RISE_TICKS) {
            // At age 5 with the default rise of 1.5, the stone sits 0.75 above from.
            Vec3 at = from.lerp(top, age / (double) RISE_TICKS);
            setPos(at.x, at.y, at.z);
            return;
        }
        // A straight line from the top of the rise to the cell, lifted by half a sine.
        double t = Math.min(1.0, (age - RISE_TICKS) / (double) ARC_TICKS);
        // At t = 0.5 the stone is 2.0 above the line's midpoint; at t = 1 the sine is zero, so it
        // lands on the cell's bottom centre.
        Vec3 at = top.lerp(Vec3.atBottomCenterOf(target), t).add(0, Math.sin(Math.PI * t) * ARC_HEIGHT, 0);
        setPos(at.x, at.y, at.z);
        if (t < 1.0) {
            return;
        }
        level().setBlock(target, getState(), Block.UPDATE_ALL);
        if (!placeOnly && level().getBlockEntity(owner) instanceof ReceptacleBlockEntity receptacle) {
            receptacle.onStoneArrived(getUUID());
        }
        // Discarding right after placement keeps the block from being set or reported twice.
        discard();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(STATE, Blocks.AIR.defaultBlockState());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
