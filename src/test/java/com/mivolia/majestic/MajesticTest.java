/*
 * Exercises the mod end to end in a built level. Each test instance gets a fresh level with a
 * stone floor, the arcane portal start registered and one player inside the box. Helpers place
 * blocks, use menus and shift-click into them, close containers, tick the level, and render
 * entities and block entities. The tests then check the registries, the receptacle's staged
 * rebuild, defender waves, the sweep, the altar's frame build, the Spectral, Constructo's attacks
 * and death, the renderers and multiblock furniture. The field initialisers depend on their order:
 * world() reads portal, and player() reads level.
 */
package com.mivolia.majestic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.expeditioncore.boss.BossBarController;
import com.mivolia.expeditioncore.loot.AdvancementHooks;
import com.mivolia.majestic.content.block.ConstructionAltarBlock;
import com.mivolia.majestic.content.block.MajesticBlocks;
import com.mivolia.majestic.content.block.MajesticMenus;
import com.mivolia.majestic.content.block.MultiblockFurnitureBlock;
import com.mivolia.majestic.content.block.PortalFrame;
import com.mivolia.majestic.content.block.PortalGaps;
import com.mivolia.majestic.content.block.ReceptacleBlockEntity;
import com.mivolia.majestic.content.entity.AstralConstruct;
import com.mivolia.majestic.content.entity.ConstructoSpectral;
import com.mivolia.majestic.content.entity.FlyingStoneEntity;
import com.mivolia.majestic.content.entity.MajesticEntities;
import com.mivolia.majestic.content.entity.boss.Constructo;
import com.mivolia.majestic.content.event.ConstructoSpectralTrigger;
import com.mivolia.majestic.content.worldgen.StructureKeys;
import com.mivolia.majesticbestiary.MajesticBestiary;
import com.mivolia.majesticbestiary.MajesticBestiary.Draconid;
import com.mivolia.majesticcore.MajesticCore;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** Each test plays the host: a level with a stone floor at y 64, a portal from (0, 64, 4) and a player in it. */
class MajesticTest {
    static {
        // Loads the core, bestiary and main mods on the client side before any static field below
        // reads the registries; if loading fails, class initialisation aborts and every test in
        // the class errors.
        try {
            ModLoader.load(Dist.CLIENT, MajesticCore.class, MajesticBestiary.class, Majestic.class);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Both items come from the core namespace and exist only after the load above.
     */
    static final Item BRICK = BuiltInRegistries.ITEM.get(ResourceLocation.parse("majestic_core:arcane_brick"));
    static final Item KEYSTONE = BuiltInRegistries.ITEM.get(ResourceLocation.parse("majestic_core:carved_keystone"));
    static final BlockState STONE = Blocks.STONE.defaultBlockState();
    /**
     * at(7, 1, 1) is world (7, 65, 5), inside the box and north of the frame ring, which stands at
     * world z 16.
     */
    static final BlockPos RECEPTACLE = at(7, 1, 1);
    static final BlockPos ALTAR = at(3, 1, 2);

    /**
     * The box spans 15 x 10 x 15 cells, from 0 to 14 in x, 64 to 73 in y and 4 to 18 in z.
     */
    final StructureStart portal = new StructureStart(new BoundingBox(0, 64, 4, 14, 73, 18));
    /**
     * world() assigns level itself and returns it, so this line needs portal to be initialised
     * above it.
     */
    ServerLevel level = world();
    /**
     * x 7.5, z 8.5 is cell offset (7, 1, 4), on the plaza between the receptacle and the frame.
     */
    ServerPlayer player = player(7.5, 8.5);

    /** A cell of the portal, as an offset from its box's minimum corner. */
    static BlockPos at(int dx, int dy, int dz) {
        // For example, at(7, 1, 7) gives (7, 65, 11), the plaza centre cell the Spectral spawns
        // on.
        return new BlockPos(dx, 64 + dy, 4 + dz);
    }

    ServerLevel world() {
        // Replaces the level outright, which the beam test uses to start over partway through one
        // test.
        level = new ServerLevel(Level.OVERWORLD, 7L);
        for (int x = -16; x <= 30; x++) {
            for (int z = -12; z <= 34; z++) {
                level.setBlock(new BlockPos(x, 64, z), STONE, 3);
            }
        }
        // Registering this same portal instance lets StructureKeys.findStartAt find it from any
        // position inside the box.
        level.structureManager().addStart(StructureKeys.ARCANE_PORTAL, portal);
        return level;
    }

    ServerPlayer player(double x, double z) {
        ServerPlayer added = new ServerPlayer(level);
        added.moveTo(x, 65, z, 0, 0);
        level.addNewPlayer(added);
        return added;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The supplier always reports time left, so each call runs a full server tick.
            level.tick(() -> true);
        }
    }

    void set(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
    }

    void use(BlockPos pos) {
        // Only the hit's block position is used to pick whose use handler runs.
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
    }

    /** Raises every pending gap of a stage at once. */
    void build(String stage) {
        // Sets the blocks directly, with no flying stones, so a test can skip past a whole stage
        // in one call.
        PortalGaps.pendingGaps(portal, level, stage).forEach(gap -> set(gap.world(), gap.gap().block()));
    }

    <T extends Entity> List<T> all(Class<T> type) {
        // One fixed box, wide enough for every entity the tests spawn and count.
        return level.getEntitiesOfClass(type, new AABB(-99, 0, -99, 99, 199, 299));
    }

    long played(SoundEvent sound) {
        // Counts by identity how often the level recorded that sound.
        return level.sounds.stream().filter(played -> played == sound).count();
    }

    /** Puts the stacks in the hotbar and shift-clicks them into the open menu, which puts its own slots first. */
    void shiftClick(ItemStack... stacks) {
        for (int i = 0; i < stacks.length; i++) {
            player.getInventory().setItem(i, stacks[i]);
            // The last nine menu slots are the hotbar, so index size - 9 + i is hotbar slot i,
            // which was just filled.
            player.containerMenu.quickMoveStack(player, player.containerMenu.slots.size() - 9 + i);
        }
    }

    ReceptacleBlockEntity receptacle() {
        return (ReceptacleBlockEntity) level.getBlockEntity(RECEPTACLE);
    }

    /**
     * Leaves the menu open; the tests close it themselves when they want the receptacle to act on
     * its counts.
     */
    void stage(int bricks, int keystones) {
        set(RECEPTACLE, MajesticBlocks.RECEPTACLE.get());
        use(RECEPTACLE);
        shiftClick(new ItemStack(BRICK, bricks), new ItemStack(KEYSTONE, keystones));
    }

    /** A player facing north places it, so the altar faces south and its side half stands west of it. */
    void placeAltar() {
        player.setYRot(180);
        // Placing against the top face of the block under ALTAR puts the altar at ALTAR itself.
        ItemStack stack = new ItemStack(MajesticBlocks.CONSTRUCTION_ALTAR_ITEM.get());
        ((BlockItem) stack.getItem()).place(new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(Vec3.ZERO, Direction.UP, ALTAR.below(), false)));
    }

    void closeAltar(boolean withBook) {
        use(ALTAR.relative(Direction.WEST));
        // An Items.AIR stack is empty, so no book goes in and the altar is closed empty.
        shiftClick(new ItemStack(withBook ? Items.BOOK : Items.AIR));
        player.closeContainer();
    }

    BufferSource render(Entity entity) {
        BufferSource buffers = new BufferSource();
        PoseStack pose = new PoseStack();
        Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity).render(entity, 0, 0, pose, buffers, 0x20);
        // The renderer must pop every pose it pushes, leaving the stack as it was when fresh.
        assertEquals(new PoseStack().last(), pose.last());
        return buffers;
    }

    BufferSource render(BlockEntity blockEntity) {
        BufferSource buffers = new BufferSource();
        Minecraft.getInstance().getBlockEntityRenderDispatcher().getRenderer(blockEntity).render(blockEntity, 0, new PoseStack(), buffers, 15, 0);
        return buffers;
    }

    static ResourceLocation texture(String path) {
        return ResourceLocation.fromNamespaceAndPath("majestic", "textures/" + path + ".png");
    }

    /** Constructo in an empty level, with only the players the test adds. */
    Constructo boss(CompoundTag saved, ServerPlayer target) {
        player.discard();
        Constructo boss = MajesticEntities.CONSTRUCTO.get().create(level);
        // An empty tag gives a fresh boss; a saved tag restores state such as the summon cooldown,
        // and moveTo afterwards overrides any saved position.
        boss.load(saved);
        boss.moveTo(5.5, 65, 20.5, 0, 0);
        // A null target leaves the boss to find one itself, which the beam and slam tests depend
        // on.
        boss.setTarget(target);
        level.addFreshEntity(boss);
        return boss;
    }

    void wall() {
        // Stone at x 10, y 65 to 69, z 17 to 24 stands between the boss at x 5.5 and a target at x
        // 15.5, z 20.5, blocking sight.
        for (int y = 65; y <= 69; y++) {
            for (int z = 17; z <= 24; z++) {
                set(new BlockPos(10, y, z), Blocks.STONE);
            }
        }
    }

    // Job 1: the start.

    @Test
    void startRegistersContentAttributesScreensAndRenderers() {
        for (String id : List.of("receptacle", "construction_altar", "construction_altar_marker", "arcane_safe")) {
            ResourceLocation key = ResourceLocation.fromNamespaceAndPath("majestic", id);
            // && binds looser than !=, so each id needs a block entity type, and it needs an item
            // exactly when it is not a marker.
            assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(key) && BuiltInRegistries.ITEM.containsKey(key) != id.endsWith("marker"));
        }
        for (var type : List.of(MajesticEntities.FLYING_STONE, MajesticEntities.ASTRAL_CONSTRUCT, MajesticEntities.CONSTRUCTO, MajesticEntities.CONSTRUCTO_SPECTRAL)) {
            Entity entity = type.get().create(level);
            // The flying stone is not a living entity, so it is the only type allowed to lack an
            // attribute supplier.
            assertTrue(entity instanceof FlyingStoneEntity || DefaultAttributes.hasSupplier(type.get()));
        }
        assertTrue(MenuScreens.hasScreen(MajesticMenus.RECEPTACLE.get()) && MenuScreens.hasScreen(MajesticMenus.CONSTRUCTION_ALTAR.get()));
    }

    // Jobs 2 to 7: the receptacle, its screen, the defenders and the sweep.

    @Test
    void receptacleSlotsTakeOnlyTheirBlockUpToThePortalsCountAndShiftClickBack() {
        set(RECEPTACLE, MajesticBlocks.RECEPTACLE.get());
        use(RECEPTACLE);
        // The layout takes 8 bricks and 2 keystones (two floor rows of five with a keystone in the
        // middle), so 16 and 5 are capped and the book is refused.
        shiftClick(new ItemStack(BRICK, 16), new ItemStack(KEYSTONE, 5), new ItemStack(Items.BOOK));
        assertEquals(List.of(8, 2), List.of(receptacle().getItem(0).getCount(), receptacle().getItem(1).getCount()));
        assertEquals(1, player.getInventory().countItem(Items.BOOK));
        // Slot 0 shifts back, and its 8 bricks join the 8 left in the hotbar, giving 16.
        player.containerMenu.quickMoveStack(player, 0);
        assertEquals(16, player.getInventory().countItem(BRICK));
    }

    @Test
    void exactCountsRebuildTheDepthsOnceTheFrameStandsThenTheReceptacleEvaporates() {
        stage(8, 2);
        player.closeContainer();
        // Closing with exact counts starts the rebuild once, marked by a single beacon sound.
        assertEquals(1, played(SoundEvents.BEACON_ACTIVATE));
        tick(200);
        assertTrue(all(FlyingStoneEntity.class).isEmpty(), "depths stones wait for the frame");
        build("frame");
        tick(500);
        assertTrue(PortalGaps.pendingPositions(portal, level).isEmpty());
        // With every gap filled, the receptacle removes itself.
        assertTrue(level.isEmptyBlock(RECEPTACLE));
    }

    @Test
    void wrongCountsStartNothingAndAVanishedStoneIsPlacedDirectly() {
        // Seven bricks is one short, so closing does not start the rebuild.
        stage(7, 2);
        player.closeContainer();
        assertFalse(receptacle().hasStarted());
        build("frame");
        use(RECEPTACLE);
        // One more brick brings the slot to 8, so this close starts the depths stage.
        shiftClick(new ItemStack(BRICK));
        player.closeContainer();
        tick(42);
        // A stone is discarded mid-flight; one tick later nine of the ten depths gaps remain, so
        // its cell was filled even though it never landed.
        all(FlyingStoneEntity.class).get(0).discard();
        tick(1);
        assertEquals(9, PortalGaps.pendingGaps(portal, level, "depths").size());
    }

    @Test
    void receptacleStateLoadsAndALegacyPayloadFoldsIntoTheSlots() {
        stage(8, 2);
        player.closeContainer();
        ReceptacleBlockEntity loaded = new ReceptacleBlockEntity(RECEPTACLE, receptacle().getBlockState());
        // A save and load round trip keeps the started flag.
        loaded.loadWithComponents(receptacle().saveWithoutMetadata(null), null);
        assertTrue(loaded.hasStarted());
        CompoundTag legacy = new CompoundTag();
        ListTag payload = new ListTag();
        // A legacy "Payload" list folds its bricks into slot 0, giving 3 + 4 = 7, and the loaded
        // entity is not started.
        for (ItemStack stack : List.of(new ItemStack(BRICK, 3), new ItemStack(Items.BOOK), new ItemStack(BRICK, 4))) {
            payload.add(stack.save(null));
        }
        legacy.put("Payload", payload);
        loaded.loadWithComponents(legacy, null);
        assertFalse(loaded.hasStarted());
        assertEquals(7, loaded.getItem(0).getCount());
    }

    @Test
    void receptacleScreenShowsHeldOverCapAndTheRequiredItemsTooltip() {
        stage(3, 0);
        GuiGraphics graphics = new GuiGraphics(427, 240);
        // The panel's corner is at (125, 37); the brick icon sits 20 pixels left of slot 0 at (62, 20).
        Minecraft.getInstance().screen.render(graphics, 125 + 46, 37 + 24, 0);
        List<String> texts = graphics.texts;
        // Held counts are shown against each slot's cap, 3 of 8 bricks and 0 of 2 keystones; the
        // last text drawn is the hovered tooltip.
        assertTrue(texts.contains("3 / 8") && texts.contains("0 / 2"), texts.toString());
        assertEquals("Arcane Brick", texts.get(texts.size() - 1));
        // At x 66 the mouse is over slot 0 itself, which holds bricks, so the tooltip is the same.
        Minecraft.getInstance().screen.render(graphics, 125 + 66, 37 + 24, 0);
        assertEquals("Arcane Brick", texts.get(texts.size() - 1));
    }

    @Test
    void defendersComeEveryThousandTicksAtTheDepthsStageUpToFour() {
        set(RECEPTACLE, MajesticBlocks.RECEPTACLE.get());
        // With only the receptacle placed, the frame is still pending, so no wave comes.
        tick(1000);
        assertTrue(all(Draconid.class).isEmpty(), "not at the frame stage");
        build("frame");
        tick(1000);
        List<Draconid> wave = all(Draconid.class);
        // (7.5, 11.5) is the centre of the plaza centre cell at(7, 1, 7); the wave must land 8 to
        // 14.5 blocks from it, on the floor top at y 65.
        double distance = Math.hypot(wave.get(0).getX() - 7.5, wave.get(0).getZ() - 11.5);
        assertTrue(wave.size() == 2 && distance >= 8 && distance <= 14.5 && wave.get(0).getY() == 65, "distance " + distance);
        assertTrue(player.messages.get(0).actionBar());
        assertEquals(1, played(SoundEvents.RAVAGER_ROAR));
        level.setDifficulty(Difficulty.HARD);
        // On Hard three more would make five, but the cap holds the count at four.
        tick(1000);
        assertEquals(4, all(Draconid.class).size(), "three on Hard, capped at four");
        level.setDifficulty(Difficulty.PEACEFUL);
        // Discarding the first wave's two leaves two, and on Peaceful none are added over another
        // thousand ticks.
        wave.forEach(Draconid::discard);
        tick(1000);
        assertEquals(2, all(Draconid.class).size(), "none on Peaceful");
    }

    @Test
    void theSweepClearsForeignBlocksOnceKeepsOwnOnesAndRetriesUnloadedChunks() {
        // plaza is a cell above the plaza floor, and gap is a depths cell, world (6, 64, 17),
        // which starts out as floor stone.
        BlockPos plaza = at(7, 3, 7);
        BlockPos gap = at(6, 0, 13);
        set(plaza, Blocks.STONE);
        set(at(8, 1, 7), MajesticBlocks.ARCANE_SAFE.get());
        level.setChunkLoaded(gap, false);
        tick(20);
        // The sweep clears the stone on the plaza, keeps the mod's safe and the floor at at(7, 0,
        // 7), and leaves the unloaded gap for later.
        assertTrue(level.isEmptyBlock(plaza) && !level.isEmptyBlock(at(8, 1, 7)) && !level.isEmptyBlock(at(7, 0, 7)));
        level.setChunkLoaded(gap, true);
        tick(20);
        assertTrue(level.isEmptyBlock(gap), "retried once the chunk is loaded");
        // After a new start with the same box is registered, stone put back on the plaza survives.
        level.structureManager().addStart(StructureKeys.ARCANE_PORTAL, new StructureStart(portal.getBoundingBox()));
        set(plaza, Blocks.STONE);
        tick(20);
        assertFalse(level.isEmptyBlock(plaza), "swept once");
    }

    // Jobs 8 to 11: the altar, the frame and the Spectral.

    @Test
    void placingTheAltarSetsBothHalvesAndBreakingOneClearsTheOther() {
        placeAltar();
        assertEquals(Direction.SOUTH, level.getBlockState(ALTAR).getValue(ConstructionAltarBlock.FACING));
        assertEquals(ConstructionAltarBlock.Part.SIDE, level.getBlockState(ALTAR.relative(Direction.WEST)).getValue(ConstructionAltarBlock.PART));
        level.removeBlock(ALTAR.relative(Direction.WEST), false);
        assertTrue(level.isEmptyBlock(ALTAR));
    }

    @Test
    void aBookClosedIntoTheAltarRaisesTheFrameStoneByStoneThenTheSpectral() {
        placeAltar();
        // at(5, 3, 12) is a frame cell on the ring's west column; the safe there is left in place,
        // so that cell stays pending.
        BlockPos occupied = at(5, 3, 12);
        set(occupied, MajesticBlocks.ARCANE_SAFE.get());
        set(at(7, 2, 9), Blocks.STONE);
        closeAltar(true);
        assertTrue(level.isEmptyBlock(at(7, 2, 9)), "reserved cells are cleared first");
        tick(3);
        assertEquals(1, all(FlyingStoneEntity.class).size(), "one stone every 3 ticks");
        // The ring has 25 - 9 = 16 cells and one is occupied, so 15 stones launch one every 3
        // ticks, plus 40 ticks of slack for the last flight.
        tick(3 * 15 + 40);
        assertEquals(List.of(occupied), PortalGaps.pendingGaps(portal, level, "frame").stream().map(PortalGaps.PendingGap::world).toList());
        assertTrue(all(ConstructoSpectral.class).isEmpty());
        tick(80);
        // The Spectral stands on the plaza centre cell, world (7, 65, 11).
        assertEquals(at(7, 1, 7), all(ConstructoSpectral.class).get(0).blockPosition());
        assertEquals(1, played(SoundEvents.BEACON_ACTIVATE));
    }

    @Test
    void noBookASecondStartOrASecondSpectralStartNothing() {
        placeAltar();
        closeAltar(false);
        tick(5);
        assertTrue(all(FlyingStoneEntity.class).isEmpty());
        closeAltar(true);
        // While the build is running, a second start is refused.
        assertFalse(PortalFrame.start(level, ALTAR, portal, player));
        tick(300);
        // Removing the finished frame cell at(7, 1, 12) reopens a gap, so a start is allowed
        // again.
        level.removeBlock(at(7, 1, 12), false);
        assertTrue(PortalFrame.start(level, ALTAR, portal, player));
        tick(300);
        // The second completed build adds no second Spectral.
        assertEquals(1, all(ConstructoSpectral.class).size());
    }

    @Test
    void theAltarScreenAndRenderersDrawTheBookSlotTheBookAndThePhantom() {
        placeAltar();
        closeAltar(true);
        use(ALTAR);
        GuiGraphics graphics = new GuiGraphics(427, 240);
        // Hovering the book slot shows the book's name key as the last text drawn.
        Minecraft.getInstance().screen.render(graphics, 125 + 84, 37 + 39, 0);
        assertEquals("item.minecraft.book", graphics.texts.get(graphics.texts.size() - 1));
        assertEquals(0xFF373737, graphics.image().getRGB(125 + 96, 37 + 40), "the book slot's frame");
        // The altar's renderer draws one solid quad of four vertices for the book it holds.
        assertEquals(4, render(level.getBlockEntity(ALTAR)).vertices(RenderType.entitySolid(TextureAtlas.LOCATION_BLOCKS)).size());
        set(BlockPos.ZERO, MajesticBlocks.CONSTRUCTION_ALTAR_MARKER.get());
        var phantom = render(level.getBlockEntity(BlockPos.ZERO)).vertices(RenderType.entityTranslucent(TextureAtlas.LOCATION_BLOCKS));
        int alpha = phantom.get(0).color >>> 24;
        // 24 vertices make six quads, a cube, drawn translucent with alpha between 63 and 115.
        assertTrue(phantom.size() == 24 && alpha >= 63 && alpha <= 115, "alpha " + alpha);
    }

    @Test
    void theSpectralWakesTurnsGreetsOnceAndRevealsTheStory() {
        ConstructoSpectralTrigger.spawnAtPlazaCentre(level, portal);
        ConstructoSpectral spectral = all(ConstructoSpectral.class).get(0);
        assertEquals("animation.constructo_spectral.wake", spectral.getAnimatableInstanceCache().getManagerForId(0)
                .getAnimationControllers().get("main").getCurrentRawAnimation().getAnimationStages().get(0).animationName());
        // The player now stands eight blocks east of the Spectral at (7.5, 11.5).
        player.moveTo(15.5, 65, 11.5, 0, 0);
        // The Spectral must cancel this push and end up still.
        spectral.setDeltaMovement(1, 0, 0);
        tick(54);
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.END_ROD && p.count() == 12), "wake flare");
        assertEquals(Vec3.ZERO, spectral.getDeltaMovement());
        // A yaw of -90 faces east, toward the player.
        assertEquals(-90, spectral.getYRot(), 1.0);
        assertEquals(0, played(SoundEvents.AMETHYST_BLOCK_CHIME), "eight blocks off is too far to greet");
        // other stands 6 blocks north of the Spectral, and the main player 3 blocks south of it.
        ServerPlayer other = player(7.5, 5.5);
        player.moveTo(7.5, 65, 14.5, 0, 0);
        tick(10);
        ResourceLocation phaseTwo = ResourceLocation.fromNamespaceAndPath("majestic", "journey/portal_phase_two");
        assertTrue(AdvancementHooks.has(player, phaseTwo));
        assertFalse(AdvancementHooks.has(other, phaseTwo), "six blocks off is outside the story radius");
        tick(90);
        assertEquals(1, player.messages.size(), "phase three comes 100 ticks after phase two");
        tick(200);
        assertEquals(List.of("book.majestic.almanac.chapter_3_phase2_6", "book.majestic.almanac.chapter_3_phase3"),
                player.messages.stream().map(m -> m.text().getKey()).toList());
        // Both messages went to the main player, and each of the two players heard exactly one
        // chime.
        assertEquals(2, played(SoundEvents.AMETHYST_BLOCK_CHIME), "each player is greeted once");
    }

    @Test
    void onlyCreativePlayersHurtTheSpectralAndAReloadResumesIdle() {
        ConstructoSpectral spectral = MajesticEntities.CONSTRUCTO_SPECTRAL.get().create(level);
        // A survival player's attack does no damage; a creative player's does.
        assertFalse(spectral.hurt(spectral.damageSources().playerAttack(player), 5));
        player.setGameMode(GameType.CREATIVE);
        assertTrue(spectral.hurt(spectral.damageSources().playerAttack(player), 5));
        ConstructoSpectral reloaded = MajesticEntities.CONSTRUCTO_SPECTRAL.get().create(level);
        reloaded.load(spectral.saveWithoutId(new CompoundTag()));
        reloaded.moveTo(7.5, 65, 11.5, 0, 0);
        level.addFreshEntity(reloaded);
        tick(1);
        assertEquals(1, played(SoundEvents.AMETHYST_BLOCK_CHIME), "greets at once, with no wake to sit through");
    }

    // Jobs 12 to 15: Constructo, the renderers, the arcane safe and the furniture.

    @Test
    void constructoBeamsAVisiblePlayerTenBlocksAwayUnlessABlockStopsIt() {
        // The boss stands at (5.5, 65, 20.5) and the target 10 blocks east at (15.5, 20.5).
        boss(new CompoundTag(), null);
        ServerPlayer target = player(15.5, 20.5);
        tick(64);
        assertTrue(target.getHealth() <= 10, "beam hits land: " + target.getHealth());
        // A fresh level for the second half, where the wall goes up 10 ticks after the boss
        // appears.
        world();
        boss(new CompoundTag(), null);
        target = player(15.5, 20.5);
        tick(10);
        wall();
        tick(54);
        assertEquals(1, played(SoundEvents.BEACON_POWER_SELECT));
        // The beam sound plays once, but the wall stops the beam, so health stays at 20.
        assertEquals(20, target.getHealth());
    }

    @Test
    void constructoSlamsOrStrikesOnceAtThreeBlocks() {
        boss(new CompoundTag(), null);
        // The target is 3 blocks east (8.5 - 5.5), and exactly one of the two melee attacks lands
        // within 44 ticks.
        ServerPlayer target = player(8.5, 20.5);
        tick(44);
        assertEquals(1, played(SoundEvents.PLAYER_ATTACK_SWEEP) + played(SoundEvents.GENERIC_EXPLODE.value()));
        assertTrue(target.getHealth() < 20);
    }

    @Test
    void constructoSummonsForAnUnseenTargetUpToTheCapAndTheCooldownSurvivesAReload() {
        wall();
        ServerPlayer target = player(15.5, 20.5);
        Constructo boss = boss(new CompoundTag(), target);
        tick(33);
        // Behind the wall the target is unseen, so the boss summons two constructs.
        assertEquals(2, all(AstralConstruct.class).size());
        boss.discard();
        // The reloaded boss carries its cooldown from the save, so no second summon sound plays.
        boss(boss.saveWithoutId(new CompoundTag()), target);
        tick(40);
        assertEquals(1, played(SoundEvents.EVOKER_PREPARE_SUMMON), "the cooldown was saved");
        // Two more constructs join the two summoned earlier, making four.
        for (int i = 0; i < 2; i++) {
            AstralConstruct minion = MajesticEntities.ASTRAL_CONSTRUCT.get().create(level);
            minion.moveTo(2.5, 65, 20.5 + i * 2, 0, 0);
            level.addFreshEntity(minion);
        }
        // Even a fresh boss with no cooldown does not summon while four constructs stand.
        boss(new CompoundTag(), target);
        tick(40);
        assertEquals(1, played(SoundEvents.EVOKER_PREPARE_SUMMON), "four minions are the cap");
    }

    @Test
    void constructoShowsItsBarWithin48BlocksAndDiesOver44TicksPayingKillerAndNearPlayers() throws Exception {
        Constructo boss = boss(new CompoundTag(), null);
        // Distances from the boss at z 20.5 are 40 for near, 60 for far and 179.5 for killer; only
        // near is within 48.
        ServerPlayer near = player(5.5, 60.5);
        ServerPlayer far = player(5.5, 80.5);
        ServerPlayer killer = player(5.5, 200.5);
        tick(10);
        // The bar is a private field, so reflection reads it.
        var field = Constructo.class.getDeclaredField("bossBar");
        field.setAccessible(true);
        BossBarController bar = (BossBarController) field.get(boss);
        assertEquals(Set.of(near), bar.getPlayers());
        boss.hurt(boss.damageSources().playerAttack(killer), 1000);
        Item safe = MajesticBlocks.ARCANE_SAFE_ITEM.get();
        // The killer and the near player each get a safe; far gets none.
        assertEquals(List.of(1, 0, 1), List.of(near, far, killer).stream().map(p -> p.getInventory().countItem(safe)).toList());
        assertFalse(bar.isVisible());
        tick(43);
        assertFalse(boss.isRemoved());
        // The boss is removed on the 44th tick after the killing hit.
        tick(1);
        assertTrue(boss.isRemoved());
    }

    @Test
    void creatureRenderersDrawTheirModelsGlowLayersAndCarriedBlocks() {
        BufferSource buffers = render(MajesticEntities.CONSTRUCTO.get().create(level));
        RenderType glow = RenderType.eyes(texture("entity/constructo_glowmask"));
        assertEquals(List.of(RenderType.entityCutoutNoCull(texture("entity/constructo")), glow), List.copyOf(buffers.renderTypes()));
        assertEquals(15728640, buffers.vertices(glow).get(0).light);
        buffers = render(MajesticEntities.CONSTRUCTO_SPECTRAL.get().create(level));
        assertEquals(0.5f, buffers.vertices(RenderType.entityTranslucent(texture("entity/constructo_spectral"))).get(0).y);
        assertEquals(4, buffers.vertices(RenderType.eyes(texture("entity/constructo_spectral_glowmask"))).size());
        assertEquals(4, render(MajesticEntities.ASTRAL_CONSTRUCT.get().create(level))
                .vertices(RenderType.entityCutoutNoCull(texture("entity/astral_construct"))).size());
        FlyingStoneEntity stone = MajesticEntities.FLYING_STONE.get().create(level);
        stone.flyFrom(BlockPos.ZERO, Vec3.ZERO, BlockPos.ZERO, STONE);
        var cube = render(stone).vertices(RenderType.entitySolid(TextureAtlas.LOCATION_BLOCKS));
        // 24 vertices make the carried block's cube, centred on the entity so its least x is -0.5.
        assertEquals(24, cube.size());
        assertEquals(-0.5f, cube.stream().map(v -> v.x).min(Float::compare).get());
    }

    @Test
    void theArcaneSafeIsPlacedAndDrawnByItsModel() {
        set(BlockPos.ZERO, MajesticBlocks.ARCANE_SAFE.get());
        assertEquals(4, render(level.getBlockEntity(BlockPos.ZERO)).vertices(RenderType.entityCutoutNoCull(texture("block/arcane_safe"))).size());
    }

    @Test
    void furniturePlacementFillsEveryCellUnlessOneIsTakenAndBreakingOneClearsAll() {
        // A 2 x 2 x 3 block takes 12 cells.
        MultiblockFurnitureBlock tall = new MultiblockFurnitureBlock(BlockBehaviour.Properties.of(), 2, 2, 3);
        BlockPos origin = new BlockPos(0, 65, 0);
        player.setYRot(180);
        ItemStack stack = new ItemStack(new BlockItem(tall, new Item.Properties()), 2);
        BlockPlaceContext context = new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(Vec3.ZERO, Direction.UP, origin.below(), false));
        set(origin.offset(1, 1, -1), Blocks.STONE);
        // A stone in one of its cells makes placement fail.
        assertEquals(InteractionResult.FAIL, ((BlockItem) stack.getItem()).place(context));
        level.removeBlock(origin.offset(1, 1, -1), false);
        ((BlockItem) stack.getItem()).place(context);
        // Facing south, x runs east and z north.
        assertEquals(12, MultiblockFurnitureBlock.Part.TALL.stream()
                .filter(part -> level.getBlockState(MultiblockFurnitureBlock.cellAt(origin, Direction.SOUTH, part)).is(tall)).count());
        // Removing any one cell clears every cell, down to origin.
        level.removeBlock(origin.offset(1, 2, -1), false);
        assertTrue(level.isEmptyBlock(origin));
    }
}
