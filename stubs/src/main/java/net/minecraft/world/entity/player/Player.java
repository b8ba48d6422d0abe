// Stand-in for Minecraft 1.20.1: a player with a game profile, always at full health.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
    private final GameProfile profile;

    protected Player(GameProfile profile) {
        super(profile.getId());
        this.profile = profile;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    public float m_21223_() {
        // Always the maximum in this stub, unlike Minecraft, which reports current health.
        return m_21233_();
    }

    public float m_21233_() {
        return 20.0F;
    }
}
