// Minecraft stand-in.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {}
