/*
 * Binds client renderers to the mod's entity and block-entity types when the client's renderer
 * registration event fires. It subscribes on the mod bus for the client dist only, so a dedicated
 * server never registers these.
 */
package com.mivolia.majestic.client;

import com.mivolia.majestic.client.block.ArcaneSafeRenderer;
import com.mivolia.majestic.client.block.ConstructionAltarMarkerRenderer;
import com.mivolia.majestic.client.block.ConstructionAltarRenderer;
import com.mivolia.majestic.client.entity.AstralConstructRenderer;
import com.mivolia.majestic.client.entity.ConstructoRenderer;
import com.mivolia.majestic.client.entity.ConstructoSpectralRenderer;
import com.mivolia.majestic.client.entity.FlyingStoneRenderer;
import com.mivolia.majestic.content.block.MajesticBlocks;
import com.mivolia.majestic.content.entity.MajesticEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "majestic", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class MajesticRenderers {
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each renderer constructor is passed as a factory. The types' get() resolves here because
        // the registries are filled before this event fires.
        event.registerEntityRenderer(MajesticEntities.CONSTRUCTO.get(), ConstructoRenderer::new);
        event.registerEntityRenderer(MajesticEntities.CONSTRUCTO_SPECTRAL.get(), ConstructoSpectralRenderer::new);
        event.registerEntityRenderer(MajesticEntities.ASTRAL_CONSTRUCT.get(), AstralConstructRenderer::new);
        event.registerEntityRenderer(MajesticEntities.FLYING_STONE.get(), FlyingStoneRenderer::new);
        // The arcane safe and the marker have no block model of their own, so these block-entity
        // renderers are the only thing that draws them.
        event.registerBlockEntityRenderer(MajesticBlocks.ARCANE_SAFE_BE.get(), ArcaneSafeRenderer::new);
        event.registerBlockEntityRenderer(MajesticBlocks.CONSTRUCTION_ALTAR_BE.get(), ConstructionAltarRenderer::new);
        event.registerBlockEntityRenderer(MajesticBlocks.CONSTRUCTION_ALTAR_MARKER_BE.get(), ConstructionAltarMarkerRenderer::new);
    }

    /**
     * No instances; only the static handler is used.
     */
    private MajesticRenderers() {}
}
