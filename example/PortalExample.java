// The example plays the host: it loads the mods into the stand-in, places a portal start with its receptacle and
// altar, has a player stage the receptacle and close a book into the altar, then ticks the world.
import com.mivolia.majestic.Majestic;
import com.mivolia.majestic.content.block.MajesticBlocks;
import com.mivolia.majestic.content.block.PortalGaps;
import com.mivolia.majestic.content.event.ConstructoSpectralTrigger;
import com.mivolia.majestic.content.worldgen.StructureKeys;
import com.mivolia.majesticbestiary.MajesticBestiary;
import com.mivolia.majesticcore.MajesticCore;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class PortalExample {
    public static void main(String[] args) throws Exception {
        // Loads the three mods for the client dist before anything below touches their deferred
        // blocks, items or menus, since those holders resolve only after registration.
        ModLoader.load(Dist.CLIENT, MajesticCore.class, MajesticBestiary.class, Majestic.class);
        ServerLevel level = new ServerLevel(Level.OVERWORLD, 42L);
        // Lays a stone floor at y 64 over x and z from -12 to 26. That covers the 15 by 15 portal
        // footprint with a 12-block margin on every side.
        for (int x = -12; x <= 26; x++) {
            for (int z = -12; z <= 26; z++) {
                level.setBlock(new BlockPos(x, 64, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        // The portal box spans (0,64,0) to (14,73,14). Its minimum corner is the origin for the
        // layout offsets, so the receptacle offset (7,1,1) lands at (7,65,1).
        StructureStart portal = new StructureStart(new BoundingBox(0, 64, 0, 14, 73, 14));
        // Registering the start under the portal key is what lets the altar find it when its menu
        // closes.
        level.structureManager().addStart(StructureKeys.ARCANE_PORTAL, portal);
        BlockPos receptacle = new BlockPos(7, 65, 1);
        BlockPos altar = new BlockPos(3, 65, 2);
        level.setBlock(receptacle, MajesticBlocks.RECEPTACLE.get().defaultBlockState(), 3);
        // At z 3.5 with yaw 180, the player faces north toward the receptacle at z 1. That facing
        // also decides the altar's orientation.
        ServerPlayer player = new ServerPlayer(level);
        player.moveTo(7.5, 65, 3.5, 180, 0);
        level.addNewPlayer(player);
        // Placing through the block item applies the altar's placement rules. The hit is the top
        // of the stone under (3,65,2), so the altar lands at (3,65,2) facing south, back at the
        // player, with its side half to the west at (2,65,2).
        ItemStack stack = new ItemStack(MajesticBlocks.CONSTRUCTION_ALTAR_ITEM.get());
        ((BlockItem) stack.getItem()).place(new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, stack, hit(altar.below())));
        System.out.println("Portal placed, " + PortalGaps.pendingPositions(portal, level).size() + " gaps pending");

        // Hotbar slot i is menu slot 29 + i in the receptacle and 28 + i in the altar.
        player.getInventory().setItem(0, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("majestic_core:arcane_brick")), 16));
        // Hotbar slot 1 (menu slot 30 on the receptacle) holds the keystones, and slot 2 holds the
        // book meant for the altar.
        player.getInventory().setItem(1, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("majestic_core:carved_keystone")), 4));
        player.getInventory().setItem(2, new ItemStack(Items.BOOK));
        // Opening the receptacle replaces the player's container menu, so the slot numbers below
        // refer to that menu.
        level.getBlockState(receptacle).useWithoutItem(level, player, hit(receptacle));
        // Shift-clicks the bricks from hotbar slot 0, then the keystones from hotbar slot 1, into
        // the receptacle.
        player.containerMenu.quickMoveStack(player, 29);
        player.containerMenu.quickMoveStack(player, 30);
        // Renders the open receptacle screen into a 427 by 240 canvas with the mouse at (170,60),
        // then writes it to an image and lists the text drawn.
        GuiGraphics graphics = new GuiGraphics(427, 240);
        Minecraft.getInstance().screen.render(graphics, 170, 60, 0);
        graphics.save(Path.of("receptacle-screen.png"));
        System.out.println("Receptacle screen saved to receptacle-screen.png: " + graphics.texts);
        player.closeContainer();
        level.getBlockState(altar).useWithoutItem(level, player, hit(altar));
        // Menu slot 30 on the altar is hotbar slot 2, the book, which the shift-click moves into
        // the single book slot.
        player.containerMenu.quickMoveStack(player, 30);
        // This close starts the portal. The altar menu's removal calls the altar's close hook,
        // which, with a book present, looks up the portal start and begins the frame sequence.
        player.closeContainer();

        int ticks = 0;
        boolean spectral = false;
        // Ticks for at most 3000 rounds. It stops early once a Spectral stands in the portal and
        // the receptacle cell has become empty.
        while (ticks++ < 3000 && !(spectral && level.isEmptyBlock(receptacle))) {
            // The supplier always reports time left, so no tick work is cut short.
            level.tick(() -> true);
            spectral = ConstructoSpectralTrigger.hasSpectral(level, portal);
        }
        System.out.println("After " + ticks + " ticks: " + PortalGaps.pendingPositions(portal, level).size() + " gaps pending, "
                + (spectral ? "the Spectral stands" : "no Spectral") + ", receptacle evaporated: " + level.isEmptyBlock(receptacle));
        // Prints every chat message the player received during the run.
        player.messages.forEach(message -> System.out.println("Chat: " + message.text().getString()));
    }

    /**
     * Builds a hit on the top face of pos. For a placement on a block that can't be replaced, a
     * top-face hit targets the cell above, which is why the altar is placed using altar.below().
     */
    static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false);
    }
}
