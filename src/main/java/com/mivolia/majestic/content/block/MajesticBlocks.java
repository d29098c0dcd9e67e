/*
 * Declares the mod's blocks, block items and block-entity types as deferred entries under the
 * majestic namespace. The registers must be attached to the mod bus before any holder here is
 * read. Each block-entity type is bound to the one block that may host it, and those block
 * entities' constructors read their type back from here. The marker block gets no item.
 */
package com.mivolia.majestic.content.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MajesticBlocks {
    /**
     * Three registers, one per registry, all in the same namespace, so IDs read
     * majestic:receptacle and so on.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("majestic");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("majestic");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "majestic");

    /**
     * Hardness is 3 for the receptacle and the altar, and 5 for the arcane safe.
     */
    public static final DeferredBlock<ReceptacleBlock> RECEPTACLE = BLOCKS.register("receptacle",
            () -> new ReceptacleBlock(BlockBehaviour.Properties.of().strength(3.0F)));
    public static final DeferredBlock<ConstructionAltarBlock> CONSTRUCTION_ALTAR = BLOCKS.register("construction_altar",
            () -> new ConstructionAltarBlock(BlockBehaviour.Properties.of().strength(3.0F)));
    /**
     * The marker has no collision, so players and entities pass through it.
     */
    public static final DeferredBlock<ConstructionAltarMarkerBlock> CONSTRUCTION_ALTAR_MARKER = BLOCKS.register(
            "construction_altar_marker", () -> new ConstructionAltarMarkerBlock(BlockBehaviour.Properties.of().noCollission()));
    public static final DeferredBlock<ArcaneSafeBlock> ARCANE_SAFE = BLOCKS.register("arcane_safe",
            () -> new ArcaneSafeBlock(BlockBehaviour.Properties.of().strength(5.0F)));

    /**
     * Each block item places its block through that block's placement rules.
     */
    public static final DeferredItem<BlockItem> RECEPTACLE_ITEM = ITEMS.registerSimpleBlockItem("receptacle", RECEPTACLE);
    public static final DeferredItem<BlockItem> CONSTRUCTION_ALTAR_ITEM =
            ITEMS.registerSimpleBlockItem("construction_altar", CONSTRUCTION_ALTAR);
    public static final DeferredItem<BlockItem> ARCANE_SAFE_ITEM = ITEMS.registerSimpleBlockItem("arcane_safe", ARCANE_SAFE);

    /**
     * A block-entity type accepts only the listed block; build(null) gives no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ReceptacleBlockEntity>> RECEPTACLE_BE =
            BLOCK_ENTITIES.register("receptacle",
                    () -> BlockEntityType.Builder.of(ReceptacleBlockEntity::new, RECEPTACLE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ConstructionAltarBlockEntity>> CONSTRUCTION_ALTAR_BE =
            BLOCK_ENTITIES.register("construction_altar",
                    () -> BlockEntityType.Builder.of(ConstructionAltarBlockEntity::new, CONSTRUCTION_ALTAR.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ConstructionAltarMarkerBlockEntity>> CONSTRUCTION_ALTAR_MARKER_BE =
            BLOCK_ENTITIES.register("construction_altar_marker", () -> BlockEntityType.Builder
                    .of(ConstructionAltarMarkerBlockEntity::new, CONSTRUCTION_ALTAR_MARKER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ArcaneSafeBlockEntity>> ARCANE_SAFE_BE =
            BLOCK_ENTITIES.register("arcane_safe",
                    () -> BlockEntityType.Builder.of(ArcaneSafeBlockEntity::new, ARCANE_SAFE.get()).build(null));

    /**
     * No instances; the class only holds registry entries.
     */
    private MajesticBlocks() {}
}
