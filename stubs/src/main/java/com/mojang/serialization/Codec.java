// DataFixerUpper stand-in.
package com.mojang.serialization;

public class Codec<A> {
    public static final Codec<Integer> INT = new Codec<>();
    /**
     * Gives a MapCodec that cannot encode or decode, unlike DataFixerUpper.
     */
    public MapCodec<A> fieldOf(String name) { return new MapCodec<>(); }
}
