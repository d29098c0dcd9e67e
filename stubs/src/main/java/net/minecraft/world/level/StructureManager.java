// Minecraft stand-in.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.*;

public class StructureManager {
    private final List<Map.Entry<ResourceKey<Structure>, StructureStart>> starts = new ArrayList<>();

    /** Host: places a structure start; the newest is found first. */
    public void addStart(ResourceKey<Structure> structure, StructureStart start) {
        starts.add(0, Map.entry(structure, start));
    }

    public StructureStart getStructureWithPieceAt(BlockPos pos, ResourceKey<Structure> structure) {
        for (Map.Entry<ResourceKey<Structure>, StructureStart> entry : starts) {
            // Tests the whole start box; Minecraft needs a single piece's box to contain the
            // position.
            if (entry.getKey() == structure && entry.getValue().getBoundingBox().isInside(pos)) return entry.getValue();
        }
        return StructureStart.INVALID_START;
    }
}
