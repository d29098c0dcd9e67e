// Minecraft stand-in: one piece filling its box.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null);
    private final BoundingBox box;
    public StructureStart(BoundingBox box) { this.box = box; }
    public BoundingBox getBoundingBox() { return box; }
    public boolean isValid() { return box != null; }
}
