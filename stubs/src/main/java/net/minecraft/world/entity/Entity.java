// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity;

import java.util.UUID;

public abstract class Entity {
    private final UUID uuid;

    protected Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }
}
