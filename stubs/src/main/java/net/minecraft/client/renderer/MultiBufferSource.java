// Minecraft stand-in: BufferSource records the vertices and needs the textures of mods.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModLoader;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        /**
         * Holds no texture coordinates, overlay or normal, which Minecraft vertices also carry.
         */
        public static final class Vertex {
            public float x;
            public float y;
            public float z;
            public int color = -1;
            public int light;
        }

        private final Map<RenderType, List<Vertex>> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            ResourceLocation texture = renderType.texture();
            if (!"minecraft".equals(texture.getNamespace())) ModLoader.resource("assets/" + texture.getNamespace() + "/" + texture.getPath());
            List<Vertex> drawn = vertices.computeIfAbsent(renderType, type -> new ArrayList<>());
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    Vertex vertex = new Vertex();
                    vertex.x = x;
                    vertex.y = y;
                    vertex.z = z;
                    drawn.add(vertex);
                    return this;
                }

                @Override
                public VertexConsumer setColor(int argb) { drawn.get(drawn.size() - 1).color = argb; return this; }
                @Override
                public VertexConsumer setLight(int packedLight) { drawn.get(drawn.size() - 1).light = packedLight; return this; }
            };
        }

        public Set<RenderType> renderTypes() { return vertices.keySet(); }
        public List<Vertex> vertices(RenderType renderType) { return vertices.getOrDefault(renderType, List.of()); }
    }
}
