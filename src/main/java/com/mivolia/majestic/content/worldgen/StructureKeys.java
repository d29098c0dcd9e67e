/*
 * Holds the key of the arcane_portal structure and two helpers for it. findStartAt asks the
 * structure manager for the start that has a piece at a position. boundsOf gives the box whose
 * minimum corner PortalGaps adds its offsets to.
 */
package com.mivolia.majestic.content.worldgen;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class StructureKeys {
    public static final ResourceKey<Structure> ARCANE_PORTAL =
            ResourceKey.create(Registries.STRUCTURE, ResourceLocation.fromNamespaceAndPath("majestic", "arcane_portal"));

    private StructureKeys() {}

    /** The start of that structure with a piece at pos; empty if there is none. */
    public static Optional<StructureStart> findStartAt(ServerLevel level, BlockPos pos, ResourceKey<Structure> key) {
        StructureStart start = level.structureManager().getStructureWithPieceAt(pos, key);
        // The manager answers with an invalid start rather than nothing when no piece is there, so
        // isValid decides between a value and empty.
        return start.isValid() ? Optional.of(start) : Optional.empty();
    }

    public static BoundingBox boundsOf(StructureStart start) {
        return start.getBoundingBox();
    }
}
