// Minecraft stand-in.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component {
    private final String key;
    private Component(String key) { this.key = key; }
    public static Component translatable(String key) { return new Component(key); }
    public String getKey() { return key; }
    public String getString() { return Language.getInstance().getOrDefault(key); }
    /**
     * Gives the translated text, while Minecraft's toString gives a debug form.
     */
    @Override
    public String toString() { return getString(); }
}
