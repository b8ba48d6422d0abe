// Stand-in for Minecraft 1.20.1: saved with Java serialisation instead of NBT.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Serializable {
    private final Map<String, Object> tags = new HashMap<>();

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public void m_128362_(String key, UUID value) {
        tags.put(key, value);
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return (UUID) tags.get(key);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    /**
     * Here a key holding another type throws ClassCastException; Minecraft's CompoundTag gives the
     * default instead, and converts between number types.
     */
    public String m_128461_(String key) {
        return (String) tags.getOrDefault(key, "");
    }

    public void m_128356_(String key, long value) {
        tags.put(key, value);
    }

    public long m_128454_(String key) {
        return (long) tags.getOrDefault(key, 0L);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public int m_128451_(String key) {
        return (int) tags.getOrDefault(key, 0);
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, value);
    }

    public boolean m_128471_(String key) {
        return (boolean) tags.getOrDefault(key, false);
    }
}
