/*
 * Turns fixed layout offsets into world positions for one portal start, using the same
 * offset-to-world mapping as PortalGaps.
 */
package com.mivolia.majestic.content.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** Fixed spots of the portal layout, as offsets from its bounding-box minimum corner like {@link PortalGaps}. */
public final class PortalAnchors {
    /**
     * With the box starting at (0,64,0), this offset gives (7,65,1).
     */
    private static final BlockPos RECEPTACLE = new BlockPos(7, 1, 1);
    /**
     * Two bearers, mirrored about x 7, on the far side of the layout from the receptacle.
     */
    private static final List<BlockPos> LANTERN_BEARERS = List.of(new BlockPos(2, 1, 12), new BlockPos(12, 1, 12));

    private PortalAnchors() {}

    public static BlockPos receptacleSpot(StructureStart portal, ServerLevel level) {
        return PortalGaps.world(portal, RECEPTACLE);
    }

    public static List<BlockPos> lanternBearerSpots(StructureStart portal, ServerLevel level) {
        return LANTERN_BEARERS.stream().map(spot -> PortalGaps.world(portal, spot)).toList();
    }
}
