// Minecraft stand-in: ticks entities, then block entities, then posts LevelTickEvent.Post.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public record Particle(ParticleOptions type, int count) {}
    public final List<Particle> particles = new ArrayList<>();
    private final StructureManager structureManager = new StructureManager();
    public ServerLevel(ResourceKey<Level> dimension, long seed) { super(dimension, false, seed); }
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tickCount++;
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
        for (Map.Entry<BlockPos, BlockEntity> entry : List.copyOf(blockEntities.entrySet())) {
            BlockEntity blockEntity = entry.getValue();
            BlockState state = getBlockState(entry.getKey());
            if (!blockEntity.isRemoved() && state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.getTicker(this, state, (BlockEntityType) blockEntity.getType());
                if (ticker != null) ticker.tick(this, entry.getKey(), state, blockEntity);
            }
        }
        // Only the Post event is posted; NeoForge also fires a Pre event before each level tick.
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTimeLeft, this));
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && !player.isRemoved()) players.add(player);
        }
        return players;
    }

    public boolean addNewPlayer(ServerPlayer player) { return addFreshEntity(player); }
    public Entity getEntity(UUID uuid) {
        for (Entity entity : entities) if (!entity.isRemoved() && entity.getUUID().equals(uuid)) return entity;
        return null;
    }

    public StructureManager structureManager() { return structureManager; }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        // Records the particle and returns count without sending anything, ignoring position,
        // spread and speed, whereas the game returns how many players it reached.
        particles.add(new Particle(type, count));
        return count;
    }

    /** Host: sets the world difficulty. */
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    /** Host: loads or unloads the chunk holding a position. */
    public void setChunkLoaded(BlockPos pos, boolean loaded) {
        if (loaded) {
            unloadedChunks.remove(chunkKey(pos));
        } else {
            unloadedChunks.add(chunkKey(pos));
        }
    }
}
