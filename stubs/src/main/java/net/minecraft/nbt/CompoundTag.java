// Minecraft stand-in.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();
    @Override
    public byte getId() { return TAG_COMPOUND; }
    /**
     * Only finds entries stored with put, since boolean, int, string and UUID values are kept
     * unwrapped, while Minecraft matches those by their own tag ids.
     */
    public boolean contains(String key, int type) { return values.get(key) instanceof Tag tag && tag.getId() == type; }

    private <T> T get(String key, Class<T> type, T fallback) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putUUID(String key, UUID value) { values.put(key, value); }
    public boolean getBoolean(String key) { return get(key, Boolean.class, false); }
    public int getInt(String key) { return get(key, Integer.class, 0); }
    public String getString(String key) { return get(key, String.class, ""); }
    public UUID getUUID(String key) { return get(key, UUID.class, null); }
    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }
    public CompoundTag getCompound(String key) { return get(key, CompoundTag.class, new CompoundTag()); }

    public ListTag getList(String key, int elementType) {
        ListTag list = get(key, ListTag.class, new ListTag());
        return list.isEmpty() || list.get(0).getId() == elementType ? list : new ListTag();
    }
}
