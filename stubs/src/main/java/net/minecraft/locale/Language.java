// Minecraft stand-in.
package net.minecraft.locale;

import java.util.*;

public class Language {
    /**
     * Fixed instance here; Minecraft's can be replaced.
     */
    private static final Language INSTANCE = new Language();
    private final Map<String, String> storage = new HashMap<>();
    public static Language getInstance() { return INSTANCE; }

    /** Host: adds a translation. */
    public void put(String key, String value) { storage.put(key, value); }
    public String getOrDefault(String key) { return storage.getOrDefault(key, key); }
}
