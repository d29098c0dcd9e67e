package com.mivolia.majestic.content.event;

import com.mivolia.majestic.content.worldgen.StructureKeys;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class LanternBearerTrigger {

    private LanternBearerTrigger() {}

    /** The arcane portal with a piece at pos, if pos lies inside one. */
    public static Optional<StructureStart> findPortal(ServerLevel level, BlockPos pos) {
        return StructureKeys.findStartAt(level, pos, StructureKeys.ARCANE_PORTAL);
    }
}
