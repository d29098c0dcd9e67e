// Minecraft stand-in.
package net.minecraft.world;

/**
 * No effective difficulty kept.
 */
public record DifficultyInstance(Difficulty getDifficulty) {}
