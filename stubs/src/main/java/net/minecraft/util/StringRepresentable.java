// Minecraft stand-in.
package net.minecraft.util;

/**
 * Lacks the game's codec helpers.
 */
public interface StringRepresentable { String getSerializedName(); }
