// majestic_core stand-in: registers the arcane portal's building blocks and their items.
package com.mivolia.majesticcore;

import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.*;

@Mod("majestic_core")
public class MajesticCore {
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("majestic_core");
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("majestic_core");

    public MajesticCore(IEventBus modBus) {
        for (String name : List.of("arcane_brick", "carved_keystone", "arcane_frame")) {
            DeferredBlock<Block> block = BLOCKS.register(name, () -> new Block(BlockBehaviour.Properties.of().strength(2.0F)));
            ITEMS.registerSimpleBlockItem(name, block);
        }
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
    }
}
