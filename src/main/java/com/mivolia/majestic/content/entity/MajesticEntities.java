/*
 * Registers four entity types in the "majestic" namespace through one DeferredRegister, and
 * supplies attributes for the three living ones when the attribute creation event fires. The
 * flying stone is a plain entity and needs no attributes.
 */
package com.mivolia.majestic.content.entity;

import com.mivolia.majestic.content.entity.boss.Constructo;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MajesticEntities {
    /**
     * The holders below resolve only once this register has run, so any get() on them belongs in
     * code that runs after registration, such as registerAttributes.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "majestic");

    /** Not saved with the chunk: a receptacle places a vanished stone's block itself. */
    public static final DeferredHolder<EntityType<?>, EntityType<FlyingStoneEntity>> FLYING_STONE = ENTITIES.register("flying_stone",
            () -> EntityType.Builder.<FlyingStoneEntity>of(FlyingStoneEntity::new, MobCategory.MISC)
                    .sized(0.98F, 0.98F).noSave().build("flying_stone"));
    /**
     * Sizes are width, then height, in blocks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AstralConstruct>> ASTRAL_CONSTRUCT = ENTITIES.register("astral_construct",
            () -> EntityType.Builder.of(AstralConstruct::new, MobCategory.MONSTER).sized(0.9F, 2.2F).build("astral_construct"));
    public static final DeferredHolder<EntityType<?>, EntityType<Constructo>> CONSTRUCTO = ENTITIES.register("constructo",
            () -> EntityType.Builder.of(Constructo::new, MobCategory.MONSTER).sized(1.6F, 3.4F).build("constructo"));
    /**
     * The MISC category keeps the Spectral out of the monster category that the two fighting
     * constructs use.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ConstructoSpectral>> CONSTRUCTO_SPECTRAL = ENTITIES.register(
            "constructo_spectral", () -> EntityType.Builder.of(ConstructoSpectral::new, MobCategory.MISC)
                    .sized(1.4F, 3.0F).build("constructo_spectral"));

    private MajesticEntities() {}

    /**
     * Each living type registered above needs an entry here; a test checks DefaultAttributes for
     * every type except the flying stone.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ASTRAL_CONSTRUCT.get(), AstralConstruct.createAttributes().build());
        event.put(CONSTRUCTO.get(), Constructo.createAttributes().build());
        event.put(CONSTRUCTO_SPECTRAL.get(), ConstructoSpectral.createAttributes().build());
    }
}
