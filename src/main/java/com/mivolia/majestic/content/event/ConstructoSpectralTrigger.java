/*
 * Provides two helpers for the portal's Spectral. One checks the portal's bounding box for an
 * existing Spectral. The other spawns one at the plaza centre and starts its wake animation,
 * returning null if the chunk is unloaded, the type creates no entity, or the level refuses it.
 */
package com.mivolia.majestic.content.event;

import com.mivolia.majestic.content.block.PortalGaps;
import com.mivolia.majestic.content.entity.ConstructoSpectral;
import com.mivolia.majestic.content.entity.MajesticEntities;
import com.mivolia.majestic.content.worldgen.StructureKeys;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public final class ConstructoSpectralTrigger {

    private ConstructoSpectralTrigger() {}

    /** True if a Spectral already stands inside the portal's bounds. */
    public static boolean hasSpectral(ServerLevel level, StructureStart portal) {
        return !level.getEntitiesOfClass(ConstructoSpectral.class, AABB.of(StructureKeys.boundsOf(portal))).isEmpty();
    }

    /** Spawns a Spectral at the plaza centre, waking; returns where, or null if it could not. */
    @Nullable
    public static BlockPos spawnAtPlazaCentre(ServerLevel level, StructureStart portal) {
        BlockPos centre = PortalGaps.plazaCentre(portal, level);
        if (centre == null) {
            return null;
        }
        ConstructoSpectral spectral = MajesticEntities.CONSTRUCTO_SPECTRAL.get().create(level);
        if (spectral == null) {
            return null;
        }
        // The 0.5 offsets centre it on the block; the y is the plaza centre cell, one above the
        // box floor.
        spectral.moveTo(centre.getX() + 0.5, centre.getY(), centre.getZ() + 0.5, 0.0f, 0.0f);
        if (!level.addFreshEntity(spectral)) {
            return null;
        }
        // The "wake" animation on the "main" controller is triggered only after the entity has
        // joined the level.
        spectral.triggerAnim("main", "wake");
        return centre;
    }
}
