// GeckoLib stand-in.
package software.bernie.geckolib.util;

public record Color(int argbInt) { public static final Color WHITE = new Color(0xFFFFFFFF); }
