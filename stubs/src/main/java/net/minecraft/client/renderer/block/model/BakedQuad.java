// Minecraft stand-in.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

/**
 * Float positions, unlike Minecraft's packed int vertex data.
 */
public record BakedQuad(float[] positions, Direction direction) {}
