/*
 * Gives the arcane safe a GeckoLib animatable so its renderer can draw the geo model. It holds no
 * items and saves no data of its own.
 */
package com.mivolia.majestic.content.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

public class ArcaneSafeBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * A block entity is a single animatable, so the singleton cache fits.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public ArcaneSafeBlockEntity(BlockPos pos, BlockState state) {
        super(MajesticBlocks.ARCANE_SAFE_BE.get(), pos, state);
    }

    /**
     * Registers no controllers, so no animation plays on the model.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
