// majestic_bestiary stand-in: registers the draconid, a plain monster two blocks tall.
package com.mivolia.majesticbestiary;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.*;

@Mod("majestic_bestiary")
public class MajesticBestiary {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "majestic_bestiary");
    private static final DeferredHolder<EntityType<?>, EntityType<Draconid>> DRACONID = ENTITIES.register("draconid",
            () -> EntityType.Builder.of(Draconid::new, MobCategory.MONSTER).sized(0.9F, 2.0F).build("draconid"));

    public MajesticBestiary(IEventBus modBus) {
        ENTITIES.register(modBus);
        modBus.addListener(EntityAttributeCreationEvent.class,
                event -> event.put(DRACONID.get(), Monster.createMonsterAttributes().build()));
    }

    public static class Draconid extends Monster {
        public Draconid(EntityType<? extends Draconid> type, Level level) { super(type, level); }
    }
}
